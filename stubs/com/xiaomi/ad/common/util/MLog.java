package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger: writes to the Android log.
 */
public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}
