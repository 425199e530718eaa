/*
 * Eager singleton. initialize starts AnalyticsManager with the application held by ContextHolder.
 * onEvent passes each event name and parameter map to Analytics.sendEvent unchanged.
 */
package app.core.storage.tracking;

import com.evtelin.Analytics;
import com.talmetec.hub.AnalyticsManager;

import java.util.HashMap;

import app.cache.base.app.state.ContextHolder;

/**
 * Hands the activity hub's events to the analytics hub.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    public void initialize() {
        AnalyticsManager.getInstance().init(ContextHolder.getInstance().getApplication());
    }

    public void onEvent(String eventName, HashMap<String, String> params) {
        Analytics.sendEvent(eventName, params);
    }
}
