/*
 * Payload of listener event 11: the discontinuity reason and the position, in microseconds, that
 * playback moved to.
 */
package player;

public final class DiscontinuityEvent {

    public final int reason;
    public final long positionUs;

    public DiscontinuityEvent(int reason, long positionUs) {
        this.reason = reason;
        this.positionUs = positionUs;
    }
}
