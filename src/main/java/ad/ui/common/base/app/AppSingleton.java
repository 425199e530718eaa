package ad.ui.common.base.app;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the game's activity for the ad code; the ad registry sets it when ads are started.
 */
public class AppSingleton {
    public static AppSingleton instance;
    public Activity activity;

    public static AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplication() {
        return activity == null ? null : activity.getApplication();
    }
}
