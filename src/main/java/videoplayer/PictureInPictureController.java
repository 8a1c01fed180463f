package videoplayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import app.dispatch.DispatchTask;

/** Watches an activity in picture-in-picture: post exitWatcher to handler to start. */
public final class PictureInPictureController {

    public final Activity activity;
    public Handler handler = new Handler(Looper.getMainLooper());
    public DispatchTask exitWatcher;

    public PictureInPictureController(Activity activity, VideoPlayerHandle videoPlayer) {
        this.activity = activity;
        exitWatcher = new DispatchTask(1, this, videoPlayer);
    }
}
