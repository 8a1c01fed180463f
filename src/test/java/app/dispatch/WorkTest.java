/*
 * Checks, under Robolectric, the work and future tasks that PlayerTest.run dispatches by number,
 * mostly how cancellation and results pass between outer and inner futures, plus listener, timing
 * and scheduler tasks. Inner writes the mayInterruptIfRunning flag of each cancel it receives into
 * seen, so a test can tell which inner futures were cancelled and how. Each test builds real
 * objects, runs one or more tasks, then checks fields, future states or the order of entries in
 * seen.
 */
package app.dispatch;

import static app.dispatch.PlayerTest.run;
import static org.junit.Assert.*;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import concurrent.*;
import constraints.ConstraintListener;
import core.Holder;
import display.LayoutInfo;
import futures.*;
import java.util.ArrayList;
import java.util.List;
import layout.LayoutInfoCallback;
import observers.ValueListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import relay.CallbackHost;
import results.WorkOutcome;
import scheduling.StopScheduler;
import tasks.WorkTask;
import timing.*;
import trackers.ConstraintTracker;
import util.ValueProvider;
import work.*;

/** Tasks 7, 8, 12, 14 and 15, on work and futures; tasks 6, 9, 10, 11 and 13. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * Shared log for callback values and for Inner's cancel flags, new for each test method.
     */
    final List<Object> seen = new ArrayList<>();

    /** Records how it was cancelled. */
    final class Inner extends AbstractObservableFuture<Object> {
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            seen.add(mayInterruptIfRunning);
            // Still delegates, so the inner future really ends up cancelled.
            return super.cancel(mayInterruptIfRunning);
        }
    }

    @Test
    public void cancelledResultsCancelInnerWork() {
        WorkRunner runner = new WorkRunner();
        SettableObservableFuture<Object> settable = new SettableObservableFuture<>();
        run(7, runner, new Inner());
        run(14, settable, new Inner());
        // The outer futures are cancelled only now, so the expected flags come from the later
        // runs: task 7 cancels its Inner with true, task 14 with false.
        runner.resultFuture.cancel(false);
        settable.cancel(false);
        run(7, runner, new Inner());
        run(14, settable, new Inner());
        assertEquals(List.of(true, false), seen);
    }

    @Test
    public void stopSchedulerStopsWorkWithReasonThree() {
        WorkRunner runner = new WorkRunner();
        // Task 8 stops the runner named by the token with reason 3, leaving its result future in a
        // cancelled state.
        run(8, new StopScheduler(new CallbackHost(null)), new StartToken(runner));
        assertEquals(3, runner.stopReason);
        assertTrue(runner.resultFuture.state instanceof CancelledState);
    }

    @Test
    public void resultFollowsProducedFutureUnlessOuterCancelled() throws Exception {
        SettableObservableFuture<Object> produced = new SettableObservableFuture<>();
        ResultFuture<Object> result = new ResultFuture<>();
        // Result adopts the produced future at once, so it rejects a direct set and later takes x
        // when produced completes.
        run(12, new WorkTask(new ResultFuture<>(), () -> produced), result);
        assertFalse(result.set("late"));
        produced.set("x");
        assertEquals("x", result.get());
        ResultFuture<Object> outer = new ResultFuture<>();
        outer.cancel(false);
        // With the outer future already cancelled, the producer must never be called, which the
        // throwing lambda enforces; result is cancelled instead.
        run(12, new WorkTask(outer, () -> {
            throw new AssertionError();
        }), result = new ResultFuture<>());
        assertTrue(result.isCancelled());
        result = new ResultFuture<>();
        SettableObservableFuture<Object> followed = new SettableObservableFuture<>();
        // Cancelling a future that follows another passes the cancel on to the followed future.
        result.setFuture(followed);
        result.cancel(true);
        assertTrue(followed.isCancelled());
    }

    @Test
    public void workerCompletesWhenConstraintsUnmetElseFollowsInner() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        // Unmet constraints complete the worker's future with a WorkOutcome without any inner
        // future, so null is passed.
        worker.areConstraintsUnmet = true;
        run(15, worker, null);
        assertTrue(worker.future.get() instanceof WorkOutcome);
        worker = new ConstraintTrackingWorker();
        SettableObservableFuture<Object> inner = new SettableObservableFuture<>();
        // Otherwise the worker's future follows the inner one and completes with its value.
        run(15, worker, inner);
        inner.set("done");
        assertEquals("done", worker.future.get());
    }

    @Test
    public void layoutStatesAndValuesReachTheirListeners() {
        LayoutInfo info = new LayoutInfo();
        run(6, new LayoutInfoCallback(seen::add), info);
        ConstraintTracker<String> tracker = new ConstraintTracker<>();
        tracker.currentState = "met";
        ConstraintListener<String> listener = seen::add;
        // Task 9 gives each listener in the list the tracker's current state, so the same listener
        // twice yields "met" twice.
        run(9, List.of(listener, listener), tracker);
        // Task 13 passes the provider's value, 7, to the listener.
        run(13, (ValueProvider) () -> 7, (ValueListener) seen::add);
        assertEquals(List.of(info, "met", "met", 7), seen);
    }

    @Test
    public void onStartRunsBeforeHandleIsAttachedAndAction() {
        // The one-element array lets the action lambda read the task after the task is built.
        TimedTask[] task = {null};
        task[0] = new TimedTask(() -> seen.add("action " + task[0].handle));
        TaskHandle handle = new TaskHandle(null, null, () -> seen.add("start " + task[0].handle));
        // "start null" and then "action" with the handle show that task 10 calls the handle's
        // start callback before setting task.handle, and runs the action afterwards.
        run(10, task[0], handle);
        assertEquals(List.of("start null", "action " + handle), seen);
    }

    static TimedTask task(String key, boolean active) {
        TimedTask task = new TimedTask(null);
        // The lambda acts as the owner, whose answer decides whether the task's key is kept.
        task.handle = new TaskHandle(key, new Holder<TaskOwner>(() -> active), null);
        return task;
    }

    @Test
    public void startedTaskDropsKeyOnlyWhileOwnerInactive() {
        TaskScheduler scheduler = new TaskScheduler();
        TimedTask idle = task("idle", false);
        TimedTask active = task("active", true);
        TimedTask running = task("running", true);
        // Setup: one task already running, two pending, and only idle registered by key.
        scheduler.running.add(running);
        scheduler.pending.add(idle);
        scheduler.pending.add(active);
        scheduler.handlesByKey.put("idle", idle.handle);
        run(11, scheduler, idle);
        run(11, scheduler, active);
        // After both starts, pending is empty and all three tasks run; the key map keeps active
        // and running but not idle, whose owner is inactive.
        assertTrue(scheduler.pending.isEmpty());
        assertEquals(3, scheduler.running.size());
        // The TreeSet sorts the keys so that the check does not depend on the map's iteration
        // order.
        assertEquals(List.of("active", "running"), List.copyOf(new java.util.TreeSet<>(scheduler.handlesByKey.keySet())));
    }
}
