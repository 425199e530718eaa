/*
 * Static facade over android.util.Log. Debug and info output is gated by on(), which is true when
 * any of five flags is set, while warn and error always log. log and logDebug go to debug; e,
 * logError and logException go to error. Every tag passes through tag(), which turns null into an
 * empty string, and every message through String.valueOf, which turns null into "null".
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log output of the analytics pipeline. Debug output is written only while a debug flag is on;
 * warnings and errors always are. Every flag is off by default: {@link #disabled} drops the upload
 * intervals to 0 and {@link #sDebug} makes an OAID read on the main thread throw.
 */
public class Logger2 {
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean sDebug = false;
    public static boolean enabled = false;
    public static boolean disabled = false;

    private static boolean on() {
        // disabled is not part of this check; in the code shown it only affects
        // UploadPolicy.getInterval.
        return debug || debugEnabled || debugMode || sDebug || enabled;
    }

    public static String tag(String name) {
        return name == null ? "" : name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        if (on()) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (on()) Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (on()) Log.i(tag(tag), String.valueOf(msg));
    }

    /**
     * Not gated, so warnings reach logcat even when every flag is off.
     */
    public static void warn(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag(tag), String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
