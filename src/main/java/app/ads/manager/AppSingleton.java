package app.ads.manager;

import java.util.ArrayList;

import ads.loader.AdListener;
import app.core.ad.impl.AdConfig;

/**
 * The splash-ad agent: it keeps the splash requests that are loaded and the one that is open. The ad SDK here
 * serves no splash ads, so an open splash shows nothing until it is closed.
 */
public class AppSingleton {
    public static AppSingleton instance;
    public final ArrayList<AdConfig> loaded = new ArrayList<>();
    public AdConfig opened;
    public Object source;

    public static AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

    public void load(AdConfig adConfig) {
        if (!loaded.contains(adConfig)) {
            loaded.add(adConfig);
        }
    }

    public void loadSource(Object source) {
        this.source = source;
    }

    public void open(AdConfig adConfig, AdListener adListener) {
        opened = adConfig;
    }

    public void openSplash(String adAppId, String adSplashId, String fetExpress, String used) {
        opened = new AdConfig();
    }

    public void openSplash(AdConfig adConfig, String used) {
        opened = adConfig;
    }

    public void close(AdConfig adConfig) {
        loaded.remove(adConfig);
        if (opened == adConfig) {
            opened = null;
        }
    }

    public void clearTimeOut(AdConfig adConfig) {
        loaded.remove(adConfig);
    }

    public void handleDestroy(Object adCallback) {
        loaded.clear();
        opened = null;
    }
}
