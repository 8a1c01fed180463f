/*
 * Holds one stream period's preparation state. finishPrepare sets prepared and then reports the
 * stored duration, the position map's seekability and the live flag to the listener, so
 * positionMap must be set before it is called.
 */
package app.dispatch;

import extractor.PositionMap;
import metadata.StreamMetadata;

public final class StreamPeriod {

    /** Told of the source info when the period is prepared and at each later refresh. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public final Listener listener;
    public StreamMetadata streamMetadata;
    public PositionMap positionMap;
    /**
     * Starts as Long.MIN_VALUE + 1, the value the test treats as unset.
     */
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean live;
    public boolean prepared;
    public int dataType;

    public StreamPeriod(Listener listener) {
        this.listener = listener;
    }

    public void finishPrepare() {
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, positionMap.isSeekable(), live);
    }
}
