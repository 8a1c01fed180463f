/*
 * Runnable that reports an audio track config to the analytics relay of the player behind a
 * ListenerHandle, so it can be posted to that handle's Handler and run there.
 */
package audio;

import analytics.AnalyticsRelay;
import analytics.EventTime;
import analytics.ValueEvent;
import relay.ListenerHandle;

/** Reports an audio track's config to the analytics of the handle's player (event 1031). */
public final class AudioEventTask implements Runnable {

    private final ListenerHandle handle;
    private final AudioTrackConfig config;
    private final int kind;

    public AudioEventTask(ListenerHandle handle, AudioTrackConfig config, int kind) {
        this.handle = handle;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        AnalyticsRelay relay = handle.listener.player.analytics;
        // One stamp serves both the dispatch call and the event it carries.
        EventTime eventTime = relay.currentEventTime();
        relay.dispatch(eventTime, 1031, new ValueEvent(eventTime, config, kind));
    }
}
