package media;

import java.util.HashMap;
import java.util.Map;

public class MediaTimeline {

    public static final class Period {
        public long positionInWindowUs;
    }

    /** Each period's uid mapped to its position in its window, in microseconds. */
    public final Map<Object, Long> periods = new HashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public Period fillPeriod(Object periodUid, Period period) {
        period.positionInWindowUs = periods.get(periodUid);
        return period;
    }
}
