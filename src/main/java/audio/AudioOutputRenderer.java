/*
 * Holds the ListenerHandle through which audio events reach a player's listener.
 */
package audio;

import relay.ListenerHandle;

public final class AudioOutputRenderer {

    public final ListenerHandle listenerHandle;

    public AudioOutputRenderer(ListenerHandle listenerHandle) {
        this.listenerHandle = listenerHandle;
    }
}
