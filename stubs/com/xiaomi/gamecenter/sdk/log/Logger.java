package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * Stand-in for the game-center SDK's logger: writes to the Android log.
 */
public class Logger {
    public static String DEF_TAG = "gamecenter";

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
