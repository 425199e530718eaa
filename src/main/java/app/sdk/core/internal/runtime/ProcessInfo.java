/*
 * Works out the process start as a wall-clock time, using the elapsed-realtime clock.
 */
package app.sdk.core.internal.runtime;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/**
 * Process-wide run-time values.
 */
public final class ProcessInfo {
    // before Android 7 the process start is not known: the first use of this class stands for it
    private static final long LOADED = SystemClock.elapsedRealtime();

    private ProcessInfo() {
    }

    /** Wall-clock time in ms at which this app process started. */
    public static long getStartTime() {
        long started = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Process.getStartElapsedRealtime() : LOADED;
        // Subtracts the time elapsed since start from now; for example, with now at 1,000,000 ms,
        // elapsed realtime 50,000 and start 20,000, the result is 970,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - started);
    }
}
