/*
 * Keeps the Application and an ordered list of activities, fed by its own lifecycle callbacks,
 * whose last entry is the one most recently created or resumed. init must run before the getters
 * return anything; it registers the callbacks and seeds the list. When a destroy leaves no
 * activity that is not finishing, every Listener gets onNoActivityLeft(0).
 */
package app.cache.base.app.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the application and its live activities, for the parts that have no context of their own.
 * The current activity is the last one created or resumed that is not finishing; listeners are told when none is left.
 */
public class ContextHolder implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onNoActivityLeft(int eventType);
    }

    private static final ContextHolder instance = new ContextHolder();

    private final ArrayList<Activity> activities = new ArrayList<>();
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private Application application;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Callbacks are registered once per Application object; a different Application also
        // clears the list.
        if (application != app) {
            application = app;
            activities.clear();
            application.registerActivityLifecycleCallbacks(this);
        }
        // The callbacks report only activities created or resumed after registration, so an
        // Activity passed in here is moved to the end of the list by hand.
        if (context instanceof Activity) {
            toFront((Activity) context);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public synchronized Activity getActivity() {
        // Scans newest first and skips finishing activities. With [A, B] and B finishing, A is
        // returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private synchronized void toFront(Activity activity) {
        // Remove then add keeps each activity in the list once and moves it to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        toFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Finishing activities still in the list do not count: destroying A from [A, B] while B is
        // finishing notifies the listeners. Looping over a copy lets a listener add listeners
        // during the loop.
        if (getActivity() == null) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onNoActivityLeft(0);
            }
        }
    }
}
