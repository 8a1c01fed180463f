/*
 * A one-shot future: set, setFuture and cancel each fill state under the object's monitor and wake
 * waiters. While it follows another future, isDone, isCancelled and get defer to that future, and
 * cancelling this one also cancels it. get blocks on the monitor until state is filled or its
 * deadline passes.
 */
package futures;

import concurrent.ObservableFuture;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future set once from outside. state is null while pending, then the value, the future it
 * follows, or a CancelledState.
 */
public final class ResultFuture<V> implements ObservableFuture<V> {

    public volatile Object state;

    /**
     * Only the first completion wins; later set or setFuture calls return false and leave state
     * unchanged.
     */
    private synchronized boolean complete(Object newState) {
        if (state != null) {
            return false;
        }
        state = newState;
        notifyAll();
        return true;
    }

    public boolean set(V value) {
        return complete(value);
    }

    /** From now on the result is that of future, and cancelling this cancels it. */
    public boolean setFuture(ObservableFuture<? extends V> future) {
        return complete(future);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object followed;
        synchronized (this) {
            followed = state;
            // A plain value or a finished followed future blocks cancelling; a pending followed
            // future does not, so cancel replaces a non-null state there.
            if (isDone()) {
                return false;
            }
            state = new CancelledState();
            notifyAll();
        }
        // Done after leaving the lock, so this monitor is not held while the other future cancels.
        if (followed != null) {
            ((Future<?>) followed).cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        Object s = state;
        return s instanceof CancelledState || s instanceof Future && ((Future<?>) s).isCancelled();
    }

    @Override
    public boolean isDone() {
        Object s = state;
        return s != null && (!(s instanceof Future) || ((Future<?>) s).isDone());
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        try {
            // Long.MAX_VALUE nanoseconds means no practical timeout; the deadline sum may wrap,
            // but differences of nanoTime stay correct.
            return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        Object s;
        synchronized (this) {
            while ((s = state) == null) {
                // Recomputed on each pass, so spurious or early wakeups wait only for the time
                // that is left.
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        if (s instanceof CancelledState) {
            throw new CancellationException();
        }
        if (s instanceof Future) {
            // Uses what remains of the same deadline: a 100 ms timeout with 30 ms already spent
            // leaves about 70 ms here.
            return ((Future<V>) s).get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
        }
        return (V) s;
    }
}
