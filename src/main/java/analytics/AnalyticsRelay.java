/*
 * Relays analytics events to its own ListenerSet and stamps them with the device's elapsed
 * realtime.
 */
package analytics;

import android.os.SystemClock;
import core.ListenerSet;

public final class AnalyticsRelay {

    public final ListenerSet listeners = new ListenerSet();

    public EventTime currentEventTime() {
        // Counts since boot, including sleep, so wall-clock changes do not move it.
        return new EventTime(SystemClock.elapsedRealtime());
    }

    public void dispatch(EventTime eventTime, int eventId, Object event) {
        listeners.sendEvent(eventId, event);
    }
}
