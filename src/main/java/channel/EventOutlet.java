/*
 * Callback that receives each event object pushed out through success.
 */
package channel;

public interface EventOutlet {
    void success(Object event);
}
