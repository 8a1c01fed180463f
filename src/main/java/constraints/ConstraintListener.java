/*
 * Callback given each changed state, of type T.
 */
package constraints;

public interface ConstraintListener<T> {
    void onChanged(T state);
}
