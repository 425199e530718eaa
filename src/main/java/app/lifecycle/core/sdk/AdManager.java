/*
 * Eagerly created singleton; LifecycleDelegate calls requestAd on it through getInstance.
 */
package app.lifecycle.core.sdk;

/** Requests the ads shown while the game runs. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void requestAd() {
    }
}
