// Stand-in for the WorkManager library's worker, which no registry reached here serves. It keeps
// only the fields that DispatchTask reads.
package androidx.work.impl.workers;

import futures.ResultFuture;

public class ConstraintTrackingWorker {

    /** Guards areConstraintsUnmet and future. */
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final ResultFuture<Object> future = new ResultFuture<>();
}
