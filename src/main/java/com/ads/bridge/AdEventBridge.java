/*
 * Routes activity-listener events to the EventTracker singleton. sendPayload builds a parameter
 * map and hands it to trackEvent, which passes the name and map to EventTracker. saveValue takes
 * the same path with an empty value, so it records the event with no parameters. The lifecycle,
 * sample and location callbacks have empty bodies, and isEnabled returns true.
 */
package com.ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.storage.ActivityListener;
import app.core.storage.tracking.EventTracker;

public class AdEventBridge extends ActivityListener {
    // Reports an event; a non-empty value is attached under the event name.
    @Override
    public void sendPayload(Context context, String event, String value) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Null or empty values are skipped, leaving an empty map; event "open" with value "x"
            // becomes {open=x}.
            if(!TextUtils.isEmpty(value)){
                params.put(event,value);
            }
            trackEvent(context,event, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void saveValue(Context context, String event) {
        sendPayload(context, event, "");
    }

    @Override
    public void trackEvent(Context context, String event, HashMap<String, String> params) {
        EventTracker.get().onEvent(event,params);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void recordSample(double sampleFactor, String sampleLabel, int count, double totalFactor, int totalCount) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void recordLocation(double v, double v1, int i) {
    }
}
