// Stand-in for the WorkManager library's worker, which no registry reached here serves. It keeps
// only the fields that DispatchTask reads, under the shrunk names the code uses.
package androidx.work.impl.workers;

import futures.ResultFuture;

public class ConstraintTrackingWorker {

    /** The lock that guards x and y. */
    public final Object w = new Object();
    /** Whether the work's constraints are unmet. */
    public volatile boolean x;
    public final ResultFuture<Object> y = new ResultFuture<>();
}
