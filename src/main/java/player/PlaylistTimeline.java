package player;

import media.MediaTimeline;

/** The timeline of a playlist: its periods are those of its children. */
public final class PlaylistTimeline extends MediaTimeline {

    public final MediaTimeline[] childTimelines;

    public PlaylistTimeline(MediaTimeline... childTimelines) {
        this.childTimelines = childTimelines;
        for (MediaTimeline child : childTimelines) {
            periods.putAll(child.periods);
        }
    }
}
