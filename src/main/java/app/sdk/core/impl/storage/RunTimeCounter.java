/*
 * Singleton that gives the whole number of seconds since the process started.
 */
package app.sdk.core.impl.storage;

import app.sdk.core.internal.runtime.ProcessInfo;

/**
 * Counts the seconds the app has been running.
 */
public final class RunTimeCounter {
    private static final RunTimeCounter INSTANCE = new RunTimeCounter();

    private RunTimeCounter() {
    }

    public static RunTimeCounter getInstance() {
        return INSTANCE;
    }

    public int getSeconds() {
        // Integer division truncates, so 2,999 ms since start gives 2 seconds.
        return (int) ((System.currentTimeMillis() - ProcessInfo.getStartTime()) / 1000);
    }
}
