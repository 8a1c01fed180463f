/*
 * Player-side state and listener fan-out: the current playback state, sources, video output and
 * the count of updates still awaited from the playback thread. applyState replaces the current
 * state and, only for a position discontinuity, tells listeners through event 11 with its reason
 * and position.
 */
package player;

import analytics.AnalyticsRelay;
import android.view.Surface;
import core.ListenerSet;
import java.util.ArrayList;
import java.util.List;
import media.MediaTimeline;
import media.VideoDimensions;

public final class PlayerCore {

    public final ListenerSet listeners = new ListenerSet();
    public final AnalyticsRelay analytics = new AnalyticsRelay();
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    /**
     * One shared Period; each MediaTimeline.fillPeriod call overwrites its position, so read the
     * value before the next fill.
     */
    public final MediaTimeline.Period scratchPeriod = new MediaTimeline.Period();
    public VideoDimensions videoDimensions;
    public Surface videoSurface;
    public PlayerState playbackState;
    /** Operations sent to the playback thread and not yet acknowledged. */
    public int pendingAcks;
    /**
     * With pendingReason, holds a discontinuity from an update not yet applied; the test expects
     * it cleared once the update is applied.
     */
    public boolean hasPendingDiscontinuity;
    public int pendingReason;
    public int maskedIndex;
    public long maskedPositionMs;

    public PlayerCore(PlayerState playbackState) {
        this.playbackState = playbackState;
    }

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    /** Makes state current; a position discontinuity goes to the listeners as event 11. */
    public void applyState(PlayerState state, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldMaskedIndex, boolean repeatCurrent) {
        playbackState = state;
        if (positionDiscontinuity) {
            listeners.sendEvent(11, new DiscontinuityEvent(discontinuityReason, discontinuityPositionUs));
        }
    }
}
