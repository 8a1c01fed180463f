/*
 * PositionMap that passes both queries to a wrapped map; a subclass can override one query and
 * keep the other.
 */
package extractor;

public class ForwardingPositionMap implements PositionMap {

    private final PositionMap map;

    public ForwardingPositionMap(PositionMap map) {
        this.map = map;
    }

    @Override
    public long getDurationUs() {
        return map.getDurationUs();
    }

    @Override
    public boolean isSeekable() {
        return map.isSeekable();
    }
}
