package sdk.core.module.feature.remote;

import com.config.ConfigLoader;

// Values the remote config sets over the built-in page addresses; empty when it sets none
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private String enabled = "";
    private String settings = "";
    private String versionText = "";
    private String params = "";

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getSettings() {
        return settings;
    }

    public String getVersionText() {
        return versionText;
    }

    public String getParams() {
        return params;
    }

    public String getValue(String key) {
        return ConfigLoader.getConfigValue(key);
    }
}
