/*
 * Runs a runnable on the main thread after the given delay in milliseconds.
 */
package ad.ui.common.util.helper;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    public static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
