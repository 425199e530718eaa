/*
 * Singleton that records the class name of the package's launch activity once init has been
 * called.
 */
package app.lifecycle.sdk.sdk.delegate;

import android.app.Activity;
import android.content.Intent;

/** Knows the app's launch activity, whose intents carry deep-link parameters. */
public class LaunchManager {
    private static final LaunchManager INSTANCE = new LaunchManager();
    /**
     * Stays empty until init runs, so anything that reads it before init gets an empty name.
     */
    private String activityName = "";

    public static LaunchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the package manager for the launch intent; if there is none, or it names no component,
     * the calling activity's own class name is used.
     */
    public void init(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activityName = launch != null && launch.getComponent() != null
                ? launch.getComponent().getClassName() : activity.getClass().getName();
    }

    public String getActivityName() {
        return activityName;
    }
}
