package ads.sdk.bridge.loader;

import java.util.ArrayList;

/**
 * The native ad slots in use.
 */
public class AppConfig {
    public static AppConfig instance;
    public final ArrayList<SettingsBridge> slots = new ArrayList<>();

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void remove(SettingsBridge slot) {
        slots.remove(slot);
    }
}
