package app.sdk.core.internal.runtime;

import android.os.Process;
import android.os.SystemClock;

/**
 * Process-wide run-time values.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** Wall-clock time in ms at which this app process started. */
    public static long getStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
