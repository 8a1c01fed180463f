/*
 * Checked exception a PlayerMessage target may throw while handling a message.
 */
package player;

public final class PlayerFailure extends Exception {

    public PlayerFailure(String message) {
        super(message);
    }
}
