/*
 * Base for per-ad-type adapters. init stores the activity, and subclasses implement loading,
 * opening, closing and splash calls on AdConfig and AdSource. onDestroy drops the activity
 * reference.
 */
package app.core.ad.impl;

import android.app.Activity;

import ads.loader.AdListener;

/**
 * Base of an ad-type adapter: it loads, opens and closes that type's ads for the activity it is started on.
 */
public abstract class AdAdapter {
    public Activity activity;

    public abstract void checkAD(AdConfig adConfig);

    public abstract void clearTimeOutAd(AdConfig adConfig);

    public abstract void closeAD(AdConfig adConfig);

    public abstract String getName();

    /**
     * Returns true in this base version.
     */
    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public abstract void loadAD(AdConfig adConfig);

    public abstract void loadAdSource(AdSource adSource);

    public void onDestroy() {
        // Clearing the reference lets the destroyed activity be collected; subclass code running
        // afterwards sees null.
        activity = null;
    }

    public void onPause() {
    }

    public abstract void openAD(AdConfig adConfig, AdListener adListener);

    public abstract void openSplash(String adAppId, String adSplashId, String fetExpress, String used);
}
