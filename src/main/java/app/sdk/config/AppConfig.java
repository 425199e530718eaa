package app.sdk.config;

import java.util.HashMap;

import app.sdk.impl.app.util.StatsManager;

/**
 * Takes the behaviour events of the analytics hub and hands them to the stats collector.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        StatsManager.getInstance().reportEvent(event, params == null ? new HashMap<String, String>() : params);
    }
}
