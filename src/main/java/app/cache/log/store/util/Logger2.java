package app.cache.log.store.util;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
