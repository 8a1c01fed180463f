/*
 * Callback that reaches its owner through a Link.
 */
package playlist;

import holders.Link;

public final class PlaylistLoaderCallback {

    public final Link owner;

    public PlaylistLoaderCallback(Link owner) {
        this.owner = owner;
    }
}
