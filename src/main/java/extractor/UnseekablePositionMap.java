/*
 * PositionMap with a duration fixed at construction that never reports itself seekable.
 */
package extractor;

public final class UnseekablePositionMap implements PositionMap {

    private final long durationUs;

    public UnseekablePositionMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
