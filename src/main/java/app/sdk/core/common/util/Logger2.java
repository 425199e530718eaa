package app.sdk.core.common.util;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
