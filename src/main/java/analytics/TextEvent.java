/*
 * A ValueEvent whose value is a text string, tagged with an integer kind.
 */
package analytics;

public final class TextEvent extends ValueEvent {

    public TextEvent(EventTime eventTime, String text, int kind) {
        super(eventTime, text, kind);
    }
}
