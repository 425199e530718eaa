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
    public void sendPayload(Context context, String str, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if(!TextUtils.isEmpty(str2)){
                hashMap.put(str,str2);
            }
            trackEvent(context,str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void saveValue(Context context, String str) {
        sendPayload(context, str, "");
    }

    @Override
    public void trackEvent(Context context, String str, HashMap<String, String> hashMap) {
        EventTracker.get().onEvent(str,hashMap);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void recordSample(double v, String string, int anInt, double v1, int anInt1) {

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
