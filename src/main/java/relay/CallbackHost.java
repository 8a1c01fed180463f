/*
 * Forwards callbacks to a PlayerListener; stop records the reason on the token's runner before
 * cancelling its result future.
 */
package relay;

import player.PlayerListener;
import work.StartToken;

public final class CallbackHost {

    public final PlayerListener delegate;

    public CallbackHost(PlayerListener delegate) {
        this.delegate = delegate;
    }

    public void stop(StartToken token, int reason) {
        token.runner.stopReason = reason;
        token.runner.resultFuture.cancel(true);
    }
}
