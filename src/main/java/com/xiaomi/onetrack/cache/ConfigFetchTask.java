/*
 * Runnable that asks RemoteConfigManager to refresh its config if stale, so that the refresh can
 * be posted as a task.
 */
package com.xiaomi.onetrack.cache;

public class ConfigFetchTask implements Runnable {

    @Override
    public void run() {
        RemoteConfigManager.refreshIfStale();
    }
}
