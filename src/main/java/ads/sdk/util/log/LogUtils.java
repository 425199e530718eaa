package ads.sdk.util.log;

import android.util.Log;

public class LogUtils {
    public static class Logger2 {
        public static void log(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
