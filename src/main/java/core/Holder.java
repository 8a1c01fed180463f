/*
 * A mutable box around one value, so every holder of the box sees updates.
 */
package core;

public final class Holder<T> {

    public T value;

    public Holder(T value) {
        this.value = value;
    }
}
