/*
 * Single-method callback signalling that some piece of work has finished.
 */
package app.ui.cache.log.util.callback;

public interface FinishCallback {
    /**
     * Takes no arguments, so implementers learn of completion but receive no result.
     */
    void onFinish();
}
