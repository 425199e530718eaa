/*
 * Runnable that requests the config of one named event through ConfigFetcher.requestConfig when it
 * runs.
 */
package com.xiaomi.onetrack.cache;

public class FetchTask implements Runnable {
    public final String eventName;

    public FetchTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        ConfigFetcher.requestConfig(eventName);
    }
}
