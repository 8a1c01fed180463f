/*
 * Supplies one integer value on demand.
 */
package util;

public interface ValueProvider {
    int getValue();
}
