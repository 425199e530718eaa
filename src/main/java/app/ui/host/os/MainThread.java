/*
 * Lazily builds one Handler on the main looper; synchronized so that concurrent first calls share
 * a single instance.
 */
package app.ui.host.os;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class MainThread {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
