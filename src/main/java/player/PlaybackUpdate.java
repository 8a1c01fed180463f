/*
 * Immutable bundle that PlayerCore receives from the playback thread; discontinuityReason matters
 * only when positionDiscontinuity is true.
 */
package player;

/** A new state from the playback thread, acknowledging operationAcks pending operations. */
public final class PlaybackUpdate {

    public final PlayerState newState;
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;

    public PlaybackUpdate(PlayerState newState, int operationAcks, boolean positionDiscontinuity, int discontinuityReason) {
        this.newState = newState;
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
