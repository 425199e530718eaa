package ad.sdk.common.core.activity;

import android.app.Activity;

import app.cache.base.app.state.AdContainer;

public class ActivityTracker {
    public static ActivityTracker instance;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getLoadActivity() {
        return AdContainer.getInstance().getActivity();
    }

    public Activity getShowActivity() {
        return AdContainer.getInstance().getActivity();
    }
}
