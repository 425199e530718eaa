/*
 * Adapts a splash-ad agent to the AdAdapter contract by forwarding each load, open, close and
 * timeout-clearing call unchanged to the SplashAgent singleton. init runs the base initialisation,
 * logs, and reports success. loadAdSource also refreshes the static isAcBackOpen flag from a
 * config lookup, so every instance shares that flag and it can only change when a source is
 * loaded.
 */
package com.ads.adapter;

import android.app.Activity;

import com.config.ConfigLoader;

import app.ads.manager.SplashAgent;
import app.base.util.text.codec.StringDecoder;
import app.base.util.text.codec.TextDecoder;
import app.core.ad.impl.ActivityCallback;
import app.core.ad.impl.AdAdapter;
import app.core.ad.impl.AdConfig;
import ads.loader.AdListener;
import app.core.ad.impl.AdSource;
import sdk.support.core.util.common.Logger2;

public class SplashAdAdapter extends AdAdapter {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 247);
    public static final String adapterName = TextDecoder.decode(new byte[]{}, 58);
    /**
     * Defaults to false; loadAdSource overwrites it with the result of a config comparison each
     * time it runs.
     */
    public static boolean isAcBackOpen = false;

    /**
     * Has no body, so checks requested through this adapter have no effect.
     */
    @Override
    public void checkAD(AdConfig adConfig) {

    }

    @Override
    public void clearTimeOutAd(AdConfig adConfig) {
        SplashAgent.getInstance().clearTimeOut(adConfig);
    }

    @Override
    public void closeAD(AdConfig adConfig) {
        SplashAgent.getInstance().close(adConfig);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 108);
    }

    @Override
    public boolean init(Activity activity) {
        // Base initialisation runs first; the method returns true whatever that call did.
        super.init(activity);
        Logger2.log(StringDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 33));
        return true;
    }

    @Override
    public void loadAD(AdConfig adConfig) {
        SplashAgent.getInstance().load(adConfig);
    }

    // Loads the source, then reads the back-open switch from the config.
    @Override
    public void loadAdSource(AdSource adSource) {
        SplashAgent.getInstance().loadSource(adSource.getSource());
        // The flag becomes true only when the fetched config value equals the second decoded
        // string exactly; any other value sets it back to false on the next load.
        isAcBackOpen =  ConfigLoader.fetchConfig(TextDecoder.decode(new byte[]{}, 60)).equals(TextDecoder.decode(new byte[]{}, 148));
    }

    @Override
    public void onDestroy() {
        // The agent handles teardown with the current ad callback before the base class runs its
        // own onDestroy.
        SplashAgent.getInstance().handleDestroy(ActivityCallback.getInstance().getAdCallback());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 110));
    }

    @Override
    public void openAD(AdConfig adConfig, AdListener adListener) {
        SplashAgent.getInstance().open(adConfig,adListener);
    }

    @Override
    public void openSplash(String adAppId, String adSplashId, String fetExpress, String used) {
        SplashAgent.getInstance().openSplash(adAppId, adSplashId, fetExpress,used);
    }

    /**
     * Overload taking an AdConfig instead of separate ids; it is not an override, so callers need
     * a SplashAdAdapter reference to reach it.
     */
    public void openSplash(AdConfig adConfig, String used) {
        SplashAgent.getInstance().openSplash(adConfig,used);
    }
}
