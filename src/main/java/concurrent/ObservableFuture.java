/*
 * Future type shared by ResultFuture and AbstractObservableFuture; it adds no methods.
 */
package concurrent;

import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
}
