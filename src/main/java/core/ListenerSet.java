/*
 * Copy-on-write listener list; sendEvent calls each listener in insertion order.
 */
package core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet extends CopyOnWriteArrayList<ListenerSet.Listener> {

    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    public void sendEvent(int eventId, Object event) {
        // Iterates a snapshot, so listeners added or removed during dispatch count only from the
        // next send.
        for (Listener listener : this) {
            listener.onEvent(eventId, event);
        }
    }
}
