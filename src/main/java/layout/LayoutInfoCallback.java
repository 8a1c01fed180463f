/*
 * Keeps the Consumer to which each LayoutInfo value is handed.
 */
package layout;

import display.LayoutInfo;
import java.util.function.Consumer;

public final class LayoutInfoCallback {

    public final Consumer<LayoutInfo> consumer;

    public LayoutInfoCallback(Consumer<LayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
