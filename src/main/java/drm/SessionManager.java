/*
 * Tracks preparation, the playback looper and reservations; acquireSession builds a fresh
 * DrmSession on every call.
 */
package drm;

import android.os.Looper;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import media.TrackFormat;

public final class SessionManager {

    /** Nonzero while the manager is prepared. */
    public int prepareCount;
    public Looper playbackLooper;
    /**
     * Copy-on-write, so it can be iterated while reservations are added or removed.
     */
    public final Set<SessionReservation> reservations = new CopyOnWriteArraySet<>();

    public DrmSession acquireSession(Looper looper, Object eventDispatcher, TrackFormat format, boolean shouldReleaseOnError) {
        return new DrmSession(looper, eventDispatcher, format);
    }
}
