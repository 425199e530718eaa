/*
 * Static accessors over one private SharedPreferences file, looked up through AppContext on every
 * call, so AppContext.init must run first. A missing string reads as empty and a missing long as
 * 0. Most writes use apply, which returns before the disk write ends; setLocalSecret uses commit
 * and waits for it. getInstallId creates its id on first use.
 */
package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.onetrack.event.AppContext;

import java.util.UUID;

/**
 * The pipeline's own settings and state, kept in SharedPreferences.
 */
public class PrefsStore {
    /**
     * Renaming the file or any key below loses the existing values: the local secret and the
     * install id would be made again and the key config fetched again.
     */
    private static final String PREFS_NAME = "analytics_prefs";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_FETCH = "next_fetch_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_SECRET_CONFIG = "secret_config";
    private static final String KEY_SECRET_CONFIG_TIME = "secret_config_time";
    private static final String KEY_LOCAL_SECRET = "local_secret";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";

    private static SharedPreferences prefs() {
        // Context caches the instance for a name, so repeated lookups are cheap.
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A missing key reads as the empty default.
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply queues the disk write, but the new value is visible in memory at once.
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getCachedConfig() {
        return getString(KEY_CONFIG);
    }

    public static void setConfigData(String data) {
        putString(KEY_CONFIG, data);
    }

    public static void setConfigVersion(String version) {
        putString(KEY_CONFIG_VERSION, version);
    }

    public static long getNextFetchTime() {
        // 0 when never set, which is earlier than any real time.
        return prefs().getLong(KEY_NEXT_FETCH, 0);
    }

    public static void setNextFetchTime(long time) {
        putLong(KEY_NEXT_FETCH, time);
    }

    public static void saveTimestamp(long time) {
        putLong(KEY_EVENT_TIME, time);
    }

    public static String getSecretConfig() {
        return getString(KEY_SECRET_CONFIG);
    }

    public static void setSecretConfig(String config) {
        putString(KEY_SECRET_CONFIG, config);
    }

    public static void setSecretConfigTime(long time) {
        putLong(KEY_SECRET_CONFIG_TIME, time);
    }

    public static String getLocalSecret() {
        return getString(KEY_LOCAL_SECRET);
    }

    public static void setLocalSecret(String secret) {
        // commit blocks until the write is done, so the secret is on disk as soon as the call
        // returns.
        prefs().edit().putString(KEY_LOCAL_SECRET, secret).commit();
    }

    /** An id made once per install. */
    public static synchronized String getInstallId() {
        String id = getString(KEY_INSTALL_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(KEY_INSTALL_ID, id);
        }
        return id;
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API 28 (P); below that the name is an empty
        // string.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : "";
    }
}
