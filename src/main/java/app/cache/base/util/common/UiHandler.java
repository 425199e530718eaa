/*
 * Posts runnables to one Handler on the main Looper, so they run on the main thread in queue
 * order, and are deferred even when posted from that thread.
 */
package app.cache.base.util.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, at once or after a delay.
 */
public class UiHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
