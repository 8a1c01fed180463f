/*
 * A session client, known by its IBinder.
 */
package session;

import android.os.IBinder;

public final class SessionClient {

    public final IBinder binder;

    public SessionClient(IBinder binder) {
        this.binder = binder;
    }
}
