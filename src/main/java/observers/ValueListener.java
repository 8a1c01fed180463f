/*
 * Callback given one integer value at a time.
 */
package observers;

public interface ValueListener {
    void onValue(int value);
}
