/*
 * Lazily created singleton whose load and show activities are both ContextHolder's current
 * activity, so they are always the same object and may be null.
 */
package ad.sdk.common.core.activity;

import android.app.Activity;

import app.cache.base.app.state.ContextHolder;

public class ActivityTracker {
    public static ActivityTracker instance;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getLoadActivity() {
        return ContextHolder.getInstance().getActivity();
    }

    public Activity getShowActivity() {
        return ContextHolder.getInstance().getActivity();
    }
}
