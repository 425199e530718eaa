package app.ui.host.os.util;

import app.ui.host.os.MainThread;

/**
 * Runs a task on the main thread after a delay.
 */
public class UiHandler {
    public static void loading(Runnable runnable, long delayMillis) {
        MainThread.getHandler().postDelayed(runnable, delayMillis);
    }
}
