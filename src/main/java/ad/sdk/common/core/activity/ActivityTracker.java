package ad.sdk.common.core.activity;

import android.app.Activity;

import ad.ui.common.base.app.AppSingleton;

public class ActivityTracker {
    public static ActivityTracker instance;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getLoadActivity() {
        return AppSingleton.getInstance().getActivity();
    }

    public Activity getShowActivity() {
        return AppSingleton.getInstance().getActivity();
    }
}
