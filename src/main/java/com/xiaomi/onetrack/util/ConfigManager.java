/*
 * Singleton that reads the server addresses from Java system properties on every call, so a
 * changed property applies to the next request; an unset property gives an empty string. It also
 * keeps the latest rules object from the config server in a volatile field, so other threads see a
 * replacement.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The server addresses. They are settings: the system properties {@code analytics.config.url}
 * (config and key exchange) and {@code analytics.upload.url} (event upload); nothing is sent
 * while they are unset.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile JSONObject rules = new JSONObject();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        // Read fresh each time, never cached.
        return System.getProperty("analytics.config.url", "");
    }

    /** The event upload address. */
    public String getUploadUrl() {
        return System.getProperty("analytics.upload.url", "");
    }

    /** Keeps the rules the config server sent. */
    public void updateRules(JSONObject rules) {
        this.rules = rules;
    }
}
