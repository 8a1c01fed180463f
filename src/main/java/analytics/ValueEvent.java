/*
 * Immutable analytics payload: when it happened, an arbitrary value, and an integer kind that
 * listeners read alongside it.
 */
package analytics;

public class ValueEvent {

    public final EventTime eventTime;
    public final Object value;
    public final int kind;

    public ValueEvent(EventTime eventTime, Object value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
