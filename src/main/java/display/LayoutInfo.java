/*
 * Empty value type handed to a LayoutInfoCallback's consumer.
 */
package display;

public class LayoutInfo {
}
