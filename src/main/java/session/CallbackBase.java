/*
 * Empty base type for session callbacks.
 */
package session;

public class CallbackBase {
}
