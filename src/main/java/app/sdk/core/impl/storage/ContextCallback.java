package app.sdk.core.impl.storage;

import app.sdk.core.internal.runtime.AppConfig;

/**
 * Counts the seconds the app has been running.
 */
public final class ContextCallback {
    private static final ContextCallback INSTANCE = new ContextCallback();

    private ContextCallback() {
    }

    public static ContextCallback getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return (int) ((System.currentTimeMillis() - AppConfig.getStartTime()) / 1000);
    }
}
