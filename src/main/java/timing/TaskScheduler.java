package timing;

import java.util.HashMap;
import java.util.HashSet;

public final class TaskScheduler {

    public final HashSet<TimedTask> pending = new HashSet<>();
    public final HashSet<TimedTask> running = new HashSet<>();
    public final HashMap<Object, TaskHandle> handlesByKey = new HashMap<>();

    /** Keeps the task's handle under its key while the handle has a key and an active owner. */
    public synchronized void update(TimedTask task) {
        TaskHandle handle = task.handle;
        if (handle != null && handle.getKey() != null && handle.owner != null && handle.owner.value.isActive()) {
            handlesByKey.put(handle.getKey(), handle);
        }
    }
}
