/*
 * Singleton whose getValue passes each lookup to DeviceInfo.getConfigValue, with no caching.
 */
package app.sdk.core.setting.provider;

import com.channel.DeviceInfo;

/**
 * The app's configured values.
 */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static ConfigProvider getConfig() {
        return INSTANCE;
    }

    /** The configured value for key, "" when none. */
    public String getValue(String key) {
        return DeviceInfo.getConfigValue(key, "");
    }
}
