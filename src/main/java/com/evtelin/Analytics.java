/*
 * Forwards named events, with optional parameters, to the AnalyticsManager singleton, passing the
 * application held by ContextHolder. trackEvent turns map values into strings, sendEvent passes a
 * string map through as given, and trackDeviceEvent adds four config values when the event name
 * matches one set name. Each sending method catches any Throwable and prints its stack trace, so a
 * failure in analytics never reaches the caller.
 */
package com.evtelin;

import android.text.TextUtils;

import com.talmetec.hub.AnalyticsManager;
import com.config.ConfigLoader;

import java.util.HashMap;
import java.util.Map;

import sdk.base.common.text.codec.StringDecoder;
import sdk.base.common.text.codec.TextDecoder;
import app.cache.base.app.state.ContextHolder;

public final class Analytics {
    private static boolean enabled;

    private Analytics() {}

    public static void trackEvent(String event, Map<String, Object> params) {
        try {
            HashMap<String, String> eventParams = new HashMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    // Each value becomes its string form by concatenation, so a null value is
                    // stored as the text "null" instead of throwing.
                    eventParams.put(key, params.get(key) + "");
                }
            }
            AnalyticsManager.getInstance().event(ContextHolder.getInstance().getApplication(), event, eventParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void init(){
        if (!enabled)return;

    }

    public static void sendEvent(String event, HashMap<String, String> params) {
        try {
            AnalyticsManager.getInstance().event(ContextHolder.getInstance().getApplication(), event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // One specific event is sent with extra properties; all others are sent plain.
    public static void trackDeviceEvent(String event) {
        try {
            // Any name other than the decoded one is sent through the event overload that takes no
            // parameter map.
            if (!TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 81))) {
                AnalyticsManager.getInstance().event(ContextHolder.getInstance().getApplication(), event);
            } else {
                HashMap<String, String> params = new HashMap<>();
                // Each entry pairs a decoded key with the value ConfigLoader returns for another
                // decoded config name.
                params.put(StringDecoder.decode(new byte[]{}, 68), ConfigLoader.getConfigValue(TextDecoder.decode(new byte[]{}, 225)));
                params.put(TextDecoder.decode(new byte[]{}, 207), ConfigLoader.getConfigValue(StringDecoder.decode(new byte[]{}, 234)));
                params.put(StringDecoder.decode(new byte[]{}, 46), ConfigLoader.getConfigValue(StringDecoder.decode(new byte[]{}, 3)));
                params.put(TextDecoder.decode(new byte[]{}, 152), ConfigLoader.getConfigValue(TextDecoder.decode(new byte[]{}, 136)));
                AnalyticsManager.getInstance().event(ContextHolder.getInstance().getApplication(),
                        event, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
