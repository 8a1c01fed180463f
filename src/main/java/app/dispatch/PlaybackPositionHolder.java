/*
 * Keeps the given position map in its superclass but reports duration from the stream period's
 * durationUs, which is read on every call.
 */
package app.dispatch;

import extractor.ForwardingPositionMap;
import extractor.PositionMap;

public final class PlaybackPositionHolder extends ForwardingPositionMap {

    public final StreamPeriod period;

    public PlaybackPositionHolder(StreamPeriod period, PositionMap positionMap) {
        super(positionMap);
        this.period = period;
    }

    @Override
    public final long getDurationUs() {
        return period.durationUs;
    }
}
