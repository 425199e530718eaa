/*
 * Refreshes the remote config the first time a task runs for a given RetryHandler.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.cache.RemoteConfigManager;

/**
 * Runs once per uploader: brings the upload intervals from the server up to date.
 */
public class StartTask implements Runnable {
    public final RetryHandler retryHandler;

    public StartTask(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void run() {
        // compareAndSet turns the handler's started flag from false to true only once, so later or
        // concurrent runs for the same handler skip the refresh.
        if (RetryHandler.getStarted(retryHandler).compareAndSet(false, true)) {
            RemoteConfigManager.refreshIfStale();
        }
    }
}
