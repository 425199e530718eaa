package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the game-center SDK's report session: startEvent marks the start of a reporting
 * session in the Android log (there is no statistics server here).
 */
public class ReportData {
    public static void startEvent() {
        Log.i("ReportData", "start");
    }
}
