/*
 * Static-only helper that writes events to the info log under one tag; the private constructor
 * blocks instances.
 */
package app.ui.loader.loader.base;

import android.util.Log;

import java.util.Map;

/**
 * Puts the rate counter's events in the log.
 */
public final class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    private EventDispatcher() {
    }

    public static void send(String eventName) {
        Log.i(TAG, eventName);
    }

    public static void sendWithParams(String eventName, Map<String, String> params) {
        // Params print through Map.toString, e.g. "pay {sku=a1}".
        Log.i(TAG, eventName + " " + params);
    }
}
