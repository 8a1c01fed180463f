/*
 * Reports whether an owner is still active; TaskScheduler stores a handle under its key only while
 * this returns true.
 */
package timing;

public interface TaskOwner {
    boolean isActive();
}
