/*
 * Many aliases map onto four DebugLog levels: debug, info, warning and error. The method chosen
 * changes only the level, never the tag or the message. Every call forwards straight to DebugLog
 * with no formatting of its own.
 */
package sdk.support.core.util.common;

import Item.lib.lib.lib.lib.lib.DebugLog;

/**
 * The SDK's log wrapper: every call takes a tag and a message, and is written while the SDK's debug log is on.
 */
public class Logger2 {
    /**
     * Protected, so the class is used through its static methods yet can still be subclassed.
     */
    protected Logger2() {
    }

    public static void debug(String tag, String msg) {
        DebugLog.logD(tag, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.logI(tag, msg);
    }

    /**
     * Same level as debug; the two differ only in name.
     */
    public static void log(String tag, String msg) {
        DebugLog.logD(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        DebugLog.logD(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        DebugLog.logI(tag, msg);
    }

    public static void trace(String tag, String msg) {
        DebugLog.logD(tag, msg);
    }

    /**
     * Writes at info level, not error.
     */
    public static void report(String tag, String msg) {
        DebugLog.logI(tag, msg);
    }

    public static void d(String tag, String msg) {
        DebugLog.logD(tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.logI(tag, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.logE(tag, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.logE(tag, msg);
    }

    public static void logError(String tag, String msg) {
        DebugLog.logE(tag, msg);
    }

    /**
     * Events are written at info level.
     */
    public static void logEvent(String tag, String msg) {
        DebugLog.logI(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        DebugLog.logW(tag, msg);
    }

    public static void warn(String tag, String msg) {
        DebugLog.logW(tag, msg);
    }
}
