/*
 * A ValueEvent whose value is a name, tagged with an integer kind.
 */
package analytics;

public final class NameEvent extends ValueEvent {

    public NameEvent(EventTime eventTime, String name, int kind) {
        super(eventTime, name, kind);
    }
}
