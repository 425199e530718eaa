package ad.sdk.common.util.log;

import android.util.Log;

public class AdLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
