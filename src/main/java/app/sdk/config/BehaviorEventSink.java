/*
 * Singleton that forwards behaviour events to the StatsManager singleton.
 */
package app.sdk.config;

import java.util.HashMap;

import app.sdk.impl.app.util.StatsManager;

/**
 * Takes the behaviour events of the analytics hub and hands them to the stats collector.
 */
public final class BehaviorEventSink {
    private static final BehaviorEventSink INSTANCE = new BehaviorEventSink();

    private BehaviorEventSink() {
    }

    public static BehaviorEventSink getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        // A null parameter map is replaced with an empty one, so the stats side always receives a
        // map; a non-null map is passed on as is.
        StatsManager.getInstance().reportEvent(event, params == null ? new HashMap<String, String>() : params);
    }
}
