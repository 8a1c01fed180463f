/*
 * Mutable holder for one media source's timeline.
 */
package player;

import media.MediaTimeline;

public final class SourceHolder {

    public MediaTimeline timeline;
}
