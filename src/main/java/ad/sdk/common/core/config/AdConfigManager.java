/*
 * Lazily created singleton that passes through SettingsStore's requested orientation, which is 0
 * when no activity is present.
 */
package ad.sdk.common.core.config;

import ad.ui.common.base.settings.SettingsStore;

public class AdConfigManager {
    public static AdConfigManager instance;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public int getScreenOrientation() {
        return SettingsStore.getInstance().getOrientation();
    }
}
