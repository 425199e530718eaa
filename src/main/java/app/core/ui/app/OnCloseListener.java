package app.core.ui.app;

import com.evtelin.Analytics;

import java.util.HashMap;

/**
 * The event tracker of the ad-event bridge: events go to the app's analytics.
 */
public class OnCloseListener {
    public static OnCloseListener instance;

    public static OnCloseListener getInstance() {
        if (instance == null) {
            instance = new OnCloseListener();
        }
        return instance;
    }

    public void track(String name, HashMap<String, String> params) {
        Analytics.sendEvent(name, params);
    }
}
