package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the game-center SDK's code reporter (it sends numbered client events to its
 * statistics server). There is no server here: each code is written to the Android log.
 */
public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i("ReporterUtils", "report " + code);
    }
}
