package app.ui.loader.base.log;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void report(String tag, String msg) {
        Log.i(tag, msg);
    }
}
