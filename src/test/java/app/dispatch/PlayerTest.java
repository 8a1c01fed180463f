/*
 * Robolectric tests that run DispatchTask by task id and check its effects on stream periods, the
 * player core, analytics and video surfaces. Each test gets a fresh core whose state sits in
 * period "a" of an empty timeline, and a playlist whose single child places period "a" 2,000,000
 * µs into its window. The seen list records what listeners hear in order, so each list assertion
 * also checks ordering.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.ValueEvent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import audio.*;
import events.ErrorEvent;
import extractor.PositionMap;
import holders.Link;
import java.util.ArrayList;
import java.util.List;
import media.*;
import metadata.StreamMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.*;
import player.PlayerState.PeriodId;
import relay.*;
import video.SurfaceTextureHost;

/** Task 0 and the position holder; tasks 2 to 5, 20 and 21; tasks 16 and 17. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Long.MIN_VALUE + 1, the value StreamPeriod starts durationUs with.
     */
    static final long UNSET = -9223372036854775807L;
    final List<Object> seen = new ArrayList<>();
    final PlayerCore core = new PlayerCore(new PlayerState(new MediaTimeline(), new PeriodId("a", -1), 0, 0));
    final PlayerListener listener = new PlayerListener(core);
    final MediaTimeline child = new MediaTimeline();
    final PlaylistTimeline playlist;

    public PlayerTest() {
        // Period "a" lies 2 s into its window; discontinuity positions below add this offset to a
        // 500,000 µs position.
        child.periods.put("a", 2_000_000L);
        playlist = new PlaylistTimeline(child);
        // One holder to match the playlist's single child timeline; the empty-timeline test clears
        // it to force a count mismatch.
        core.sourceHolders.add(new SourceHolder());
    }

    /**
     * Builds a task and runs it at once on the test thread.
     */
    static void run(int taskId, Object target, Object argument) {
        new DispatchTask(taskId, target, argument).run();
    }

    /**
     * Test map with the given duration that always allows seeking, so any unseekable result comes
     * from the code under test.
     */
    static PositionMap map(long durationUs) {
        return new PositionMap() {
            public long getDurationUs() {
                return durationUs;
            }

            public boolean isSeekable() {
                return true;
            }
        };
    }

    /**
     * Records each refresh as duration, seekability and liveness joined by spaces.
     */
    final StreamPeriod period = new StreamPeriod((durationUs, seekable, live) -> seen.add(durationUs + " " + seekable + " " + live));

    @Test
    public void firstRefreshPreparesAndLaterOnesReport() {
        PositionMap first = map(5);
        // The first task 0 is expected to adopt the given map, mark the period prepared and report
        // once.
        run(0, period, first);
        assertTrue(period.prepared);
        assertSame(first, period.positionMap);
        assertEquals(1, period.dataType);
        // A later refresh with the unset duration is expected to report again, now as live.
        run(0, period, map(UNSET));
        assertEquals(List.of("5 true false", UNSET + " true true"), seen);
        assertEquals(7, period.dataType);
    }

    @Test
    public void metadataBlocksSeekingAndKnownLengthIsNotLive() {
        period.streamMetadata = new StreamMetadata();
        period.lengthKnown = true;
        // With metadata present, the stored map must refuse seeking although the given map allows
        // it, and a known length keeps the period from being live despite the unset duration.
        run(0, period, map(UNSET));
        assertFalse(period.positionMap.isSeekable());
        assertEquals(UNSET, period.positionMap.getDurationUs());
        assertFalse(period.live);
    }

    @Test
    public void holderReadsDurationFromPeriodOnEachCall() {
        // The map passed here reports 5, yet the holder is expected to follow period.durationUs on
        // every call.
        PlaybackPositionHolder holder = new PlaybackPositionHolder(period, map(5));
        period.durationUs = 9;
        assertEquals(9, holder.getDurationUs());
        period.durationUs = 11;
        assertEquals(11, holder.getDurationUs());
    }

    @Test
    public void sizeIsStoredBeforeListenersHearOfIt() {
        VideoDimensions size = new VideoDimensions(640, 480);
        // Records, at dispatch time, whether the core already holds the new size.
        core.listeners.add((id, event) -> seen.add(id + " " + (core.videoDimensions == size)));
        run(2, new CallbackHost(listener), size);
        // Event 25 must arrive with the size already stored in the core.
        assertEquals(List.of("25 true"), seen);
        // A null target is expected to fail with NullPointerException.
        assertThrows(NullPointerException.class, () -> run(2, null, size));
    }

    @Test
    public void errorAndDecoderNamesReachAnalytics() {
        // The first listener records the event id and the second the payload, so each event adds
        // its id and then its payload to seen.
        core.analytics.listeners.add((id, event) -> seen.add(id));
        core.analytics.listeners.add((id, e) -> seen.add(e instanceof ErrorEvent ? ((ErrorEvent) e).error : ((ValueEvent) e).value + " " + ((ValueEvent) e).kind));
        Exception error = new Exception();
        run(3, new CallbackHost(listener), error);
        run(4, new CallbackHost(listener), "video");
        // Task 20 is expected to deliver even through a handle whose Handler is null.
        run(20, new ListenerHandle(null, listener), "audio");
        // Expected order: the error under 1030, the name "video" with kind 4 under 1019, and
        // "audio" with kind 13 under 1012.
        assertEquals(List.of(1030, error, 1019, "video 4", 1012, "audio 13"), seen);
    }

    @Test
    public void newSurfaceGoesToEveryPlayer() {
        SurfaceTextureHost host = new SurfaceTextureHost();
        // An existing texture, so the test checks replacement rather than a first assignment.
        host.surfaceTexture = new SurfaceTexture(1);
        host.listeners.add(listener);
        SurfaceTexture texture = new SurfaceTexture(2);
        run(5, host, texture);
        assertSame(texture, host.surfaceTexture);
        // The host's new Surface must be the one set on the listener's player.
        assertSame(host.surface, core.videoSurface);
    }

    @Test
    public void audioConfigIsPostedOrDropped() {
        core.analytics.listeners.add((id, event) -> seen.add(id + " " + ((ValueEvent) event).value));
        AudioTrackConfig config = new AudioTrackConfig();
        // With a null Handler the config event is expected to be dropped.
        run(21, new Link(new AudioOutputRenderer(new ListenerHandle(null, listener))), config);
        // With a main-looper Handler the task is expected to be posted rather than run inline.
        run(21, new Link(new AudioOutputRenderer(new ListenerHandle(new Handler(Looper.getMainLooper()), listener))), config);
        // Still empty, because the posted task has not run yet.
        assertEquals(List.of(), seen);
        // Running the main looper delivers exactly one 1031 event, from the posted task.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1031 " + config), seen);
    }

    /**
     * Sends task 16 with a state in period "a" of the playlist, requested at 500,000 µs and at
     * position 0; listeners are reset so only event 11 payloads are recorded.
     */
    PlayerState apply(int adGroup, int acks, boolean discontinuity, int reason) {
        core.listeners.clear();
        core.listeners.add((id, e) -> seen.add(id + " " + ((DiscontinuityEvent) e).reason + " " + ((DiscontinuityEvent) e).positionUs));
        PlayerState state = new PlayerState(playlist, new PeriodId("a", adGroup), 500_000, 0);
        run(16, core, new PlaybackUpdate(state, acks, discontinuity, reason));
        return state;
    }

    @Test
    public void updateAppliesAtZeroAcksWithWindowPositionAndEarlierReason() {
        // Three operations outstanding: the first update acknowledges two and must not be applied
        // yet.
        core.pendingAcks = 3;
        apply(-1, 2, true, 4);
        assertNotSame(playlist, core.playbackState.timeline);
        // The second update acknowledges the last operation, so it is applied and the source
        // holder gets the child timeline.
        assertSame(apply(-1, 1, false, 0), core.playbackState);
        assertSame(child, core.sourceHolders.get(0).timeline);
        // One event only: reason 4 from the earlier update, at 2,000,000 + 500,000 = 2,500,000 µs
        // in the window.
        assertEquals(List.of("11 4 2500000"), seen);
        assertFalse(core.hasPendingDiscontinuity);
    }

    @Test
    public void adUsesRequestedPositionAndSamePositionIsNotReported() {
        // Ad group 0, so the reported position is the requested 500,000 µs rather than positionUs
        // 0.
        apply(0, 0, true, 2);
        // A non-ad current state at 500,000 µs, the same as the next update's requested position;
        // no second event 11 is expected.
        core.playbackState = new PlayerState(playlist, new PeriodId("a", -1), 0, 500_000);
        assertSame(apply(-1, 0, true, 3), core.playbackState);
        assertEquals(List.of("11 2 500000"), seen);
    }

    @Test
    public void emptyTimelineResetsMaskAndCountMismatchThrows() {
        core.playbackState = new PlayerState(playlist, new PeriodId("a", -1), 0, 0);
        core.maskedIndex = 3;
        core.maskedPositionMs = 9;
        // An update with an empty timeline and a null period id is expected to reset the mask to
        // index -1 and position 0.
        run(16, core, new PlaybackUpdate(new PlayerState(new MediaTimeline(), null, 0, 0), 0, false, 0));
        assertEquals(-1, core.maskedIndex);
        assertEquals(0, core.maskedPositionMs);
        // With no source holders left, the playlist's one child no longer matches and task 16 is
        // expected to throw IllegalStateException.
        core.sourceHolders.clear();
        assertThrows(IllegalStateException.class, () -> apply(-1, 0, false, 0));
    }

    @Test
    public void messageIsMarkedDeliveredAndFailureRethrown() {
        // The target records type and payload, so the test can see the message was handled.
        PlayerMessage message = new PlayerMessage((type, payload) -> seen.add(type + " " + payload), 5, "p");
        run(17, new InternalPlayer(), message);
        assertEquals(List.of("5 p"), seen);
        assertTrue(message.delivered);
        PlayerFailure failure = new PlayerFailure("x");
        PlayerMessage failing = new PlayerMessage((type, payload) -> {
            throw failure;
        }, 5, null);
        // A PlayerFailure from the target is expected to come back as the cause of a
        // RuntimeException, with the message still marked delivered.
        assertSame(failure, assertThrows(RuntimeException.class, () -> run(17, new InternalPlayer(), failing)).getCause());
        assertTrue(failing.delivered);
    }
}
