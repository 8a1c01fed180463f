/*
 * Callback that receives the result of a method call through success.
 */
package channel;

public interface MethodReply {
    void success(Object result);
}
