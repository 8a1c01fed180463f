/*
 * Empty player type that holds no state of its own.
 */
package player;

public final class InternalPlayer {
}
