/*
 * Lazily created, unsynchronized singleton holding one untyped callback. The public adCallback
 * field is null until someone assigns it.
 */
package app.core.ad.impl;

/**
 * Holds the callback of the activity the ads are shown on, which the adapters hand on when they are destroyed.
 */
public class ActivityCallback {
    public static ActivityCallback instance;
    public Object adCallback;

    public static ActivityCallback getInstance() {
        if (instance == null) {
            instance = new ActivityCallback();
        }
        return instance;
    }

    public Object getAdCallback() {
        return adCallback;
    }
}
