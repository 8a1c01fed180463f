/*
 * Widens FutureTask's protected set to public so outside code can complete it.
 */
package concurrent;

public final class SettableObservableFuture<V> extends AbstractObservableFuture<V> {

    @Override
    public void set(V result) {
        super.set(result);
    }
}
