/*
 * Links a listener to the PlayerCore whose state and analytics it reaches.
 */
package player;

public final class PlayerListener {

    public final PlayerCore player;

    public PlayerListener(PlayerCore player) {
        this.player = player;
    }
}
