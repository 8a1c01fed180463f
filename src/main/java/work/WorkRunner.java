package work;

import futures.ResultFuture;

public final class WorkRunner {

    public final ResultFuture<Object> resultFuture = new ResultFuture<>();
    /** Why the work was stopped; 0 while it was not. */
    public int stopReason;
}
