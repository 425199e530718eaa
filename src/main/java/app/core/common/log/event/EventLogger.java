package app.core.common.log.event;

import android.util.Log;

public class EventLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        Log.i(tag, msg);
    }
}
