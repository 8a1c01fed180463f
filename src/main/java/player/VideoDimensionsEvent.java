/*
 * Event payload carrying a player's new video dimensions.
 */
package player;

import media.VideoDimensions;

public final class VideoDimensionsEvent {

    public final VideoDimensions dimensions;

    public VideoDimensionsEvent(VideoDimensions dimensions) {
        this.dimensions = dimensions;
    }
}
