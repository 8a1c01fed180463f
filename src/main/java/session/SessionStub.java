/*
 * Owns the registry of connected session clients.
 */
package session;

import relay.ConnectionRegistry;

public final class SessionStub {

    public final ConnectionRegistry connections = new ConnectionRegistry();
}
