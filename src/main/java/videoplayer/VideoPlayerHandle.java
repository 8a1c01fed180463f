package videoplayer;

import android.support.v4.media.session.t_2;

public final class VideoPlayerHandle {

    public boolean pictureInPicture;
    public t_2 mediaSession;

    public void setPictureInPicture(boolean pictureInPicture) {
        this.pictureInPicture = pictureInPicture;
    }
}
