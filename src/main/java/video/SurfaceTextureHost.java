/*
 * Holds the current SurfaceTexture, its Surface and the listeners whose players should receive
 * that Surface.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import player.PlayerListener;

public final class SurfaceTextureHost {

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
}
