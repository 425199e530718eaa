package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad SDK's preference store: a named SharedPreferences file.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
