package app.pay.order.api;

import app.ui.host.os.MainThread;

/**
 * Runs a task on the main thread.
 */
public class MainThreadPoster {
    public static void post(Runnable runnable) {
        MainThread.getHandler().post(runnable);
    }
}
