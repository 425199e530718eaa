/*
 * Single-method callback delivering a string result together with an int level.
 */
package app.ui.cache.log.util.callback;

public interface ResultCallback {

    /**
     * Nothing here bounds level, so implementers must accept any int value.
     */
    void onResult(String result, int level);
}
