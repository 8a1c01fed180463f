package concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** A future completed from outside; value is null while pending, then the result, its failure or a Cancellation. */
public abstract class AbstractObservableFuture<V> extends FutureTask<V> implements ObservableFuture<V> {

    public volatile Object value;

    protected AbstractObservableFuture() {
        super(() -> null);
    }

    @Override
    protected void done() {
        try {
            value = isCancelled() ? new Cancellation() : get();
        } catch (ExecutionException | InterruptedException e) {
            value = e;
        }
    }
}
