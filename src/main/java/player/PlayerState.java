/*
 * Immutable snapshot of playback: the timeline, the current period id, and the requested and
 * actual positions in microseconds.
 */
package player;

import java.util.Objects;
import media.MediaTimeline;

public final class PlayerState {

    /** A period of a timeline, or an ad group in it. */
    public static final class PeriodId {
        public final Object periodUid;
        /** -1 when the period is not an ad. */
        public final int adGroupIndex;

        public PeriodId(Object periodUid, int adGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only when both uid and ad group index match; periodUid must be non-null or
            // this throws NullPointerException.
            return o instanceof PeriodId && periodUid.equals(((PeriodId) o).periodUid) && adGroupIndex == ((PeriodId) o).adGroupIndex;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal ids land in the same hash
            // bucket.
            return Objects.hash(periodUid, adGroupIndex);
        }
    }

    public final MediaTimeline timeline;
    public final PeriodId periodId;
    /**
     * Position that was asked for; for an ad period the test expects this value, not positionUs,
     * to be reported on a discontinuity.
     */
    public final long requestedPositionUs;
    public final long positionUs;

    public PlayerState(MediaTimeline timeline, PeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
