/*
 * Shares one cached thread pool across the process. It creates threads on demand and reuses idle
 * ones, so submitted tasks do not wait for each other.
 */
package app.ui.core.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Background threads for work that must not run on the main thread
public final class Threads {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Threads() {
    }

    public static ExecutorService get() {
        return EXECUTOR;
    }
}
