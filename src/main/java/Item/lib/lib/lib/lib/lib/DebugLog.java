/*
 * Gates Android logcat output behind one process-wide static switch. Each logX method writes at
 * its level only while debugEnabled is true, so nothing is logged until setDebugEnabled(true) is
 * called.
 */
package Item.lib.lib.lib.lib.lib;

import android.util.Log;

public class DebugLog {

    // debug开关
    public static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 设置打印开关
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        DebugLog.debugEnabled = debugEnabled;
    }

    public static void logI(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void logD(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void logE(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }


}
