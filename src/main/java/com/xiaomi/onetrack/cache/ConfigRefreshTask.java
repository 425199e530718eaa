/*
 * Runs one event's delayed config refresh. It first drops the event from ConfigFetcher's set of
 * scheduled refreshes, then requests the config for that event alone, as a one-element list.
 */
package com.xiaomi.onetrack.cache;

import java.util.Collections;

/**
 * Fetches the config of one event again when its delayed refresh comes due, and frees the event
 * for the next refresh.
 */
public class ConfigRefreshTask implements Runnable {
    public final ConfigFetcher.ConfigHandler handler;
    public final String eventName;

    public ConfigRefreshTask(ConfigFetcher.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        // The entry is removed before the request, so the event is freed for its next refresh even
        // if the request below throws.
        ConfigFetcher.getScheduledRefreshes().remove(eventName);
        ConfigFetcher.requestConfigs(Collections.singletonList(eventName));
    }
}
