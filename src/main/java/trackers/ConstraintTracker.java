/*
 * Holds the latest constraint state in a volatile field for reads from other threads.
 */
package trackers;

public final class ConstraintTracker<T> {

    public volatile T currentState;
}
