/*
 * Base class for ad plugins. Subclasses supply availability, display, placement id, retry limit
 * and ad type, while this class drives loading and reacts to click events. startLoad installs
 * loadCallback into the ReloadManager singleton and creates a fresh FeeInfo for the placement, and
 * load events then reach SdkManager through that callback. Each ClickAction passes through
 * handleEvent, which tracks it, logs it, may schedule a delayed reload through scheduleRetry, and
 * then forwards it to SdkManager and the optional listener.
 */
package com.ads.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.strings.codec.runtime.impl.AltDecoder;
import app.strings.codec.runtime.impl.Decoder;
import app.ui.ads.callback.LoadCallback;
import app.ui.ads.loader.LoadRequest;
import app.ui.ads.loader.LoadResult;
import app.ui.ads.manager.FeeInfo;
import app.ui.ads.manager.ResultTracker;
import app.ui.ads.manager.ReloadManager;
import app.ui.ads.manager.SdkManager;
import app.ui.ads.manager.AdSource;
import app.pay.order.ClickAction;
import app.pay.order.ad.AdOpenListener;
import sdk.support.core.util.common.Logger2;
import app.cache.base.util.common.UiHandler;

public abstract class AbstractAdPlugin implements AdOpenListener {

    public interface Listener {
        void onEvent(ClickAction action);
    }

    /**
     * Optional; handleEvent skips it when it is null.
     */
    public Listener listener;
    /**
     * Stays null until startLoad runs, and each successful startLoad replaces it with a new
     * FeeInfo.
     */
    public FeeInfo loader = null;

    /**
     * Only markLoaded sets this flag, together with loaded, and nothing in this class clears
     * either flag.
     */
    public boolean started = false;

    public boolean loaded = false;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract boolean isAvailable(Context context);

    public void onCreate(Activity activity) {

    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public abstract void showAd(Activity activity, ClickAction action);

    public FeeInfo getLoader() {
        return loader;
    }

    /**
     * Returns false without touching any state when context is null. Otherwise it re-registers
     * loadCallback, drops any previous FeeInfo, starts loading the given placement and returns
     * true once the load has been started.
     */
    public boolean startLoad(Context context, String placement) {
        if (context == null) {
            return false;
        }
        // Installed before the load starts, so events from this load can be routed through
        // loadCallback.
        ReloadManager.getInstance().setCallback(loadCallback);
        loader = new FeeInfo();
        loader.startLoad(context, placement);
        loader.markLoaded();
        return true;
    }

    // Tracks known event types, then schedules a delayed reload for the tag unless it is excluded.
    public final void scheduleRetry(final String unitId, int type) {
        // A blocked ReloadManager suppresses everything below, including the tracking.
        if (ReloadManager.getInstance().isBlocked()) {
            return;
        }

        // Codes 104, 106 and 107 are tracked under one key, and codes 10 and 11 under another. Any
        // other type is not tracked but can still lead to a reload.
        switch (type) {
            case 104:
            case 106:
            case 107:
                ReloadManager.getInstance().track(Decoder.decode(new byte[]{}, 1), unitId);
                break;
            case 10:
            case 11:
                ReloadManager.getInstance().track(Decoder.decode(new byte[]{}, 110), unitId);
                break;
        }


        // A unitId that matches here is logged and gets no reload.
        if (ReloadManager.getInstance().matches(Decoder.decode(new byte[]{}, 73), unitId)) {
            ReloadManager.getInstance().log(AltDecoder.decode(new byte[]{}, 79), unitId);
            return;
        }


        if (!AdSource.isAvailable()) {
            return;
        }
        // The reload runs 2000 ms later on the UI handler. A successful result logs and reports
        // the fee for the returned ad id, while a null or failed result is ignored.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ReloadManager.getInstance().loadWithCallback(unitId, new LoadCallback() {
                    @Override
                    public void onResult(LoadResult result, LoadRequest request) {
                        if (result != null && result.isSuccess()) {
                            ReloadManager.getInstance().log(AltDecoder.decode(new byte[]{}, 200), unitId);
                            ReloadManager.getInstance().reportFee(result.getAdId(), unitId);
                        }
                    }
                });
            }
        }, 2 * 1000);

    }

    /**
     * Uses the subclass's placement id as the placement passed to startLoad.
     */
    public boolean loadAd(Context context) {
        return startLoad(context, getPlacementId());
    }


    public abstract String getPlacementId();

    /**
     * Reads from the current loader, so it needs a prior successful startLoad, because loader is
     * null before that.
     */
    public String getAdUnitId() {
        return loader.getPlacementId();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Besides setting both flags, this registers the plugin with SdkManager.
     */
    public void markLoaded() {
        this.started = true;
        this.loaded = true;
        SdkManager.getInstance().register(this);
    }

    public ResultTracker tracker = null;

    public void onAdInfo(String placementId, String channel, int adType, String temp, String advertiser,
                         String adInfo, int width, int height, String creativeId) {
    }

    /**
     * Shared with ReloadManager by startLoad, and it forwards every load event unchanged to
     * SdkManager.dispatch.
     */
    public volatile ReloadManager.Callback loadCallback = new ReloadManager.Callback() {
        @Override
        public void onEvent(LoadResult result, LoadRequest request) {
            SdkManager.getInstance().dispatch(result, request);

        }
    };

    /**
     * Steps run in this order: the tracker, then a log line ending in the type, then a reload only
     * when the action's code is 0, then SdkManager, then the listener.
     */
    public void handleEvent(ClickAction action) {
        if (tracker != null) {
            tracker.track(action);
        }

        String unitId = action.getTag();
        int type = action.getType();
        String message = Decoder.decode(new byte[]{}, 135) + type;
        Logger2.log(Decoder.decode(new byte[]{}, 35), message);
        if (action.getCode() == 0) {
            scheduleRetry(unitId, type);
        }
        SdkManager.getInstance().dispatchClick(action);
        if (listener != null) {
            listener.onEvent(action);
        }
    }

    public abstract int getRetryLimit();

    public abstract int getAdType();

}
