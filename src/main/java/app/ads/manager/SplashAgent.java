/*
 * Tracks splash requests as AdConfig objects: a loaded list that holds no duplicates, and the
 * single opened one. openSplash with ids makes a fresh AdConfig, marks it opened and loads an
 * MMAdSplash on the activity that ActivityTracker reports as showing. The SDK's dismiss or error
 * callback then closes that config and posts a ResultEvent on the default EventBus. The other open
 * methods and loadSource only record state and start no load.
 */
package app.ads.manager;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splash.MMAdSplash;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import ad.sdk.common.core.activity.ActivityTracker;
import ads.loader.AdListener;
import app.core.ad.impl.AdConfig;
import app.ui.event.ResultEvent;

/**
 * The splash-ad agent: it keeps the splash requests that are loaded and the one that is open. A splash opened by
 * its ids is shown through the ad SDK; its outcome (code 0 when it was shown and dismissed, else the SDK's error
 * code, and the error message) reaches Unity as type 25.
 */
public class SplashAgent {
    public static SplashAgent instance;
    public final ArrayList<AdConfig> loaded = new ArrayList<>();
    public AdConfig opened;
    public Object source;

    public static SplashAgent getInstance() {
        if (instance == null) {
            instance = new SplashAgent();
        }
        return instance;
    }

    public void load(AdConfig adConfig) {
        // contains uses equals, so a config equal to one already loaded is not added a second
        // time.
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
        final AdConfig adConfig = new AdConfig();
        // This fresh config is never added to loaded, so the later close only clears opened, and
        // only if no other open call has replaced it in the meantime.
        opened = adConfig;
        Activity activity = ActivityTracker.getInstance().getShowActivity();
        new MMAdSplash(activity, adSplashId).load(new MMAdConfig(), new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                // Closing before posting means anything that reacts to the event already sees
                // opened cleared.
                close(adConfig);
                EventBus.getDefault().post(new ResultEvent(25, "0", ""));
            }

            @Override
            public void onError(MMAdError error) {
                close(adConfig);
                EventBus.getDefault().post(new ResultEvent(25, String.valueOf(error.errorCode), error.errorMessage));
            }
        });
    }

    public void openSplash(AdConfig adConfig, String used) {
        opened = adConfig;
    }

    public void close(AdConfig adConfig) {
        loaded.remove(adConfig);
        // Compares by identity, so closing an older config leaves a newer opened one in place.
        if (opened == adConfig) {
            opened = null;
        }
    }

    /**
     * Drops the config from loaded but leaves opened untouched, unlike close.
     */
    public void clearTimeOut(AdConfig adConfig) {
        loaded.remove(adConfig);
    }

    public void handleDestroy(Object adCallback) {
        loaded.clear();
        opened = null;
    }
}
