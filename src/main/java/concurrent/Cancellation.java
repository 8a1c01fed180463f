/*
 * Marker that AbstractObservableFuture stores as its value after a cancellation.
 */
package concurrent;

public final class Cancellation {
}
