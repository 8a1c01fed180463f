package relay;

import android.os.Handler;
import player.PlayerListener;

public final class ListenerHandle {

    /** Null when events are to be dropped. */
    public final Handler handler;
    public final PlayerListener listener;

    public ListenerHandle(Handler handler, PlayerListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
