/*
 * Analytics payload pairing an exception with the moment it was reported.
 */
package events;

import analytics.EventTime;

public final class ErrorEvent {

    public final EventTime eventTime;
    public final Exception error;

    public ErrorEvent(EventTime eventTime, Exception error) {
        this.eventTime = eventTime;
        this.error = error;
    }
}
