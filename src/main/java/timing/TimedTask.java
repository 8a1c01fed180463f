/*
 * An action plus the handle it is given once it starts.
 */
package timing;

public final class TimedTask {

    public final Runnable action;
    public TaskHandle handle;

    public TimedTask(Runnable action) {
        this.action = action;
    }
}
