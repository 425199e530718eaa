/*
 * Synchronized handoff between the ad start-up result and a single listener.
 */
package app.sdk.core.ad.init;

/**
 * Tells the waiting part when the ad SDK's start-up has ended, with its result code;
 * a callback set after that is told at once.
 */
public class AdInitResult {
    private static final AdInitResult instance = new AdInitResult();

    private OnInitListener callback;
    /**
     * Null until setResult runs, which tells "no result yet" apart from a result code of 0.
     */
    private Integer result;

    public static AdInitResult getInstance() {
        return instance;
    }

    /**
     * Setting a new callback replaces the old one, and the listener runs while this object's lock
     * is held.
     */
    public synchronized void setCallback(OnInitListener callback) {
        this.callback = callback;
        if (result != null && callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * A later setResult overwrites the code and notifies the current callback again.
     */
    public synchronized void setResult(int code) {
        result = code;
        if (callback != null) {
            callback.onResult(code);
        }
    }

    public interface OnInitListener {
        void onResult(int code);
    }
}
