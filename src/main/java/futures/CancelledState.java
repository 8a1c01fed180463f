/*
 * Marker that ResultFuture stores as its state once cancelled.
 */
package futures;

public final class CancelledState {
}
