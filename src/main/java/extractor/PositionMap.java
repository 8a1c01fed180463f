/*
 * Gives a stream's duration in microseconds and whether it can seek.
 */
package extractor;

public interface PositionMap {
    long getDurationUs();

    boolean isSeekable();
}
