/*
 * Immutable holder of six analytics settings, all set once by the constructor and read back
 * through getters with no checks, so nulls pass through unchanged. The mode is a OneTrack.Mode
 * whose getType gives its text form; international is a plain flag read by isInternational.
 */
package com.xiaomi.onetrack;

/**
 * The app's analytics settings that go into every event header.
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final boolean international;
    private final OneTrack.Mode mode;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId,
                         boolean international, OneTrack.Mode mode) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.international = international;
        this.mode = mode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }
}
