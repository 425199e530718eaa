/*
 * Holds one process-wide instance with page addresses and parameters that each start as an empty
 * string, while getValue skips these fields and asks ConfigLoader directly.
 */
package sdk.core.module.feature.remote;

import com.config.ConfigLoader;

// Values the remote config sets over the built-in page addresses; empty when it sets none
public final class RemoteConfig {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private String privacyUrl = "";
    private String settingsUrl = "";
    private String pageUrl = "";
    private String params = "";

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getSettingsUrl() {
        return settingsUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getParams() {
        return params;
    }

    /**
     * Each call reads through ConfigLoader, so it returns whatever that loader gives back now.
     */
    public String getValue(String key) {
        return ConfigLoader.getConfigValue(key);
    }
}
