/*
 * Contract for a component that is attached to a Context, registered on an Application,
 * initialised, fed activity lifecycle events and finally released.
 */
package app.ui.cache.log.util.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Only started, resumed, paused and destroyed activity events have hooks; created and stopped do
 * not.
 */
public interface LifecycleHooks {
    void release();

    void attach(Context context);

    void register(Application application);

    void init(Application application, Context context);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
    void onActivityDestroyed(Activity activity);
}
