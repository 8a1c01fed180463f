/*
 * Immutable holder of a single target reference of any type.
 */
package holders;

public final class Link {

    public final Object target;

    public Link(Object target) {
        this.target = target;
    }
}
