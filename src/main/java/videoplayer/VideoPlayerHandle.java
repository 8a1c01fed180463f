/*
 * Tracks whether the player is in picture-in-picture and keeps its media session.
 */
package videoplayer;

import android.support.v4.media.session.MediaSessionCompat;

public final class VideoPlayerHandle {

    public boolean pictureInPicture;
    public MediaSessionCompat mediaSession;

    public void setPictureInPicture(boolean pictureInPicture) {
        this.pictureInPicture = pictureInPicture;
    }
}
