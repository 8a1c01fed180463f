package tasks;

import concurrent.ObservableFuture;
import futures.ResultFuture;

/** Work whose result follows what its source produces, unless future was cancelled first. */
public final class WorkTask {

    public interface Source {
        ObservableFuture<?> produce();
    }

    public final ResultFuture<Object> future;
    public final Source source;

    public WorkTask(ResultFuture<Object> future, Source source) {
        this.future = future;
        this.source = source;
    }
}
