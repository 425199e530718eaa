/*
 * Declares a callback contract that receives a single string per invocation.
 */
package app.ui.cache.log.util.callback.util;

public interface MessageCallback {
    /**
     * Being the sole abstract method, it lets a lambda implement the interface.
     */
    public void onMessage(String message);
}
