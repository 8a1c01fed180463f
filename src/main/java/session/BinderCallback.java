/*
 * CallbackBase subtype identified by the IBinder it holds.
 */
package session;

import android.os.IBinder;

public final class BinderCallback extends CallbackBase {

    public final IBinder binder;

    public BinderCallback(IBinder binder) {
        this.binder = binder;
    }
}
