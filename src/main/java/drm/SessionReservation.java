/*
 * One reservation against a SessionManager: its event dispatcher, a released flag and the
 * DrmSession, if any, obtained for it.
 */
package drm;

public final class SessionReservation {

    public final SessionManager manager;
    public final Object eventDispatcher;
    public boolean released;
    public DrmSession session;

    public SessionReservation(SessionManager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
