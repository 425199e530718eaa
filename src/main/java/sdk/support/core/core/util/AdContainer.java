package sdk.support.core.core.util;

import com.config.ConfigLoader;

// Guard of the native config reader: available once the native part of ConfigLoader is linked
public final class AdContainer {
    private static final AdContainer INSTANCE = new AdContainer();
    private Boolean available;

    private AdContainer() {
    }

    public static AdContainer getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAvailable() {
        if (available == null) {
            try {
                ConfigLoader.nsIZ("");
                available = true;
            } catch (UnsatisfiedLinkError e) {
                available = false;
            }
        }
        return available;
    }
}
