/*
 * Keeps a CallbackHost, named launcher, for stopping work.
 */
package scheduling;

import relay.CallbackHost;

public final class StopScheduler {

    public final CallbackHost launcher;

    public StopScheduler(CallbackHost launcher) {
        this.launcher = launcher;
    }
}
