/*
 * Precondition checks that throw IllegalStateException or NullPointerException, and thin wrappers
 * over Android's error and warning logs.
 */
package util;

import android.util.Log;

public final class Diagnostics {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Only a null reference throws, with the given message; any other reference passes silently.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logWarning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
