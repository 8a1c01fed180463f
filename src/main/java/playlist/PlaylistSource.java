/*
 * Owns a PlaylistTracker created together with the source.
 */
package playlist;

import tracking.PlaylistTracker;

public final class PlaylistSource {

    public final PlaylistTracker tracker = new PlaylistTracker();
}
