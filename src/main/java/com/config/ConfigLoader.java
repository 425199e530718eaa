/*
 * Static entry point for configuration values that come from the native nsIZ lookup, which is
 * called only when NativeConfigGuard reports it is available. fetchConfig returns an empty string
 * when the guard says no or the native call gives null, so callers never get null. getConfigValue
 * fetches one fixed config entry, parses it as JSON and returns a single field as text.
 * notifyReady invokes the one ReadyCallback stored by setCallback, and a later setCallback
 * replaces the earlier one.
 */
package com.config;

import android.text.TextUtils;

import com.bridge.AppBridge;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.core.util.util.FeeInfo;
import sdk.core.core.util.util.StringDecoder;
import sdk.support.core.core.util.NativeConfigGuard;
import sdk.support.core.util.common.Logger2;

public final class ConfigLoader {
    private static ReadyCallback callback;
    private ConfigLoader() {
    }

    public static String fetchConfig(String key) {
        String message = FeeInfo.httpClient(new byte[]{}, 157) + key;
        Logger2.info(FeeInfo.httpClient(new byte[]{}, 127), message);
        String ret = "";
        if (NativeConfigGuard.getInstance().isAvailable()) {
            ret = ConfigLoader.nsIZ(key);
            message = FeeInfo.httpClient(new byte[]{}, 195) + key + StringDecoder.decode(new byte[]{}, 36) + ret;
            Logger2.info(StringDecoder.decode(new byte[]{}, 38), message);
            ret = ret != null ? ret : "";
        }
        return ret;
    }

    public static String fetchDefaultConfig() {
        return fetchConfig(StringDecoder.decode(new byte[]{}, 217));
    }

    public static void notifyReady() {
        // With no callback registered, the notification is simply dropped.
        if (callback != null) {
            callback.onReady();
        }
    }

    public static void initModule() {
        AppBridge.initialize();
    }

    // Implemented in the native library
    public static native String nsIZ(String key);

    public static void setCallback(ReadyCallback cb) {
        callback = cb;
    }

    public static String getConfigValue(String key) {
        String config = fetchConfig(FeeInfo.httpClient(new byte[]{}, 38));
        String ret = "";
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has(key)) {
                    // String.valueOf turns any JSON value into text, so a number 5 is returned as
                    // "5" and a nested object as its JSON text.
                    ret = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and ret stays empty, so the caller sees the same
                // result as a missing key.
                e.printStackTrace();
            }
        }
        String message = FeeInfo.httpClient(new byte[]{}, 219) + key + StringDecoder.decode(new byte[]{}, 69) + ret;
        Logger2.info(StringDecoder.decode(new byte[]{}, 114), message);
        return ret;
    }

    public interface ReadyCallback {
        void onReady();
    }
}
