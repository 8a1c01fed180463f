// Stand-in for a DRM session: the device's DRM is not rebuilt, so this only holds what the
// session was acquired with.
package drm;

import android.os.Looper;
import media.TrackFormat;

public final class DrmSession {

    public final Looper looper;
    public final Object eventDispatcher;
    public final TrackFormat format;

    public DrmSession(Looper looper, Object eventDispatcher, TrackFormat format) {
        this.looper = looper;
        this.eventDispatcher = eventDispatcher;
        this.format = format;
    }
}
