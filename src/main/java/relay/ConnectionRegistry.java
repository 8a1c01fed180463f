/*
 * Copy-on-write list of session clients, searched by binder.
 */
package relay;

import android.os.IBinder;
import java.util.concurrent.CopyOnWriteArrayList;
import session.SessionClient;

public final class ConnectionRegistry extends CopyOnWriteArrayList<SessionClient> {

    /** The client with that binder, or null. */
    public SessionClient find(IBinder binder) {
        for (SessionClient client : this) {
            // Compares references, not equals, so only the very same IBinder object matches.
            if (client.binder == binder) {
                return client;
            }
        }
        return null;
    }
}
