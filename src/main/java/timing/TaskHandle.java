package timing;

import core.Holder;

/** What a started TimedTask is known by: its key (or null), its owner, and what runs first. */
public final class TaskHandle {

    public final Object key;
    public final Holder<TaskOwner> owner;
    public final Runnable onStart;

    public TaskHandle(Object key, Holder<TaskOwner> owner, Runnable onStart) {
        this.key = key;
        this.owner = owner;
        this.onStart = onStart;
    }

    public Object getKey() {
        return key;
    }
}
