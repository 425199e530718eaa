/*
 * Acts as the game's single ad controller. init records the activity, registers itself as
 * AdSource.adSource, starts the SDK and opens the splash. find creates each position's AdInfo on
 * demand, using a video subclass for video names. open marks the slot opening and either shows it
 * at once or loads it; the source then calls back onReady. close hands a slot to its source, and
 * onConfigChanged drops idle loaded ads after the orientation changes.
 */
package ad.ui.core.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import ad.fullscreen.impl.AdSdkInitializer;
import ad.fullscreen.impl.AdSource;
import ad.fullscreen.impl.InterstitialAdSource;
import ads.loader.AdListener;
import ads.sdk.bridge.loader.AdConfig;
import ads.sdk.bridge.loader.AdManagerHolder;
import ads.sdk.bridge.loader.NativeSlotRegistry;
import ads.sdk.bridge.loader.MessageSlot;
import app.ui.model.util.api.sdk.AdController;
import com.ads.adapter.SplashAdAdapter;
import com.channel.DeviceInfo;

/**
 * The ad positions the game opens by name. A position is of the ad type its name starts with ("video" for the
 * rewarded video, "plaque" for the full-screen interstitial, e.g. "video_revive"); each position has one slot,
 * loaded when it is opened and shown once loaded. A message (native) ad is asked of the native-ad service for its
 * position's slot; the splash opens when the ad parts start.
 */
public class AdRegistry implements AdListener, AdController {
    public static final String VIDEO = "video";
    public static final String PLAQUE = "plaque";
    public static AdRegistry instance;
    /**
     * Keyed by the position string exactly as given; find adds entries and removeAd drops them.
     */
    public final HashMap<String, AdInfo> ads = new HashMap<>();
    public final AdSource video = new AdSource();
    public final InterstitialAdSource plaque = new InterstitialAdSource();
    public final SplashAdAdapter splash = new SplashAdAdapter();
    /**
     * The activity passed to init; the sources show video and plaque ads on it through
     * getActivity.
     */
    public Activity activity;

    public static AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.activity = activity;
        app.ui.model.util.api.AdSource.adSource = this;
        // The callback fires whether the SDK start succeeded or failed, so the waiting parts
        // always go on.
        AdSdkInitializer.getInstance().initSdk(appId, new AdSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // the ad SDK's start-up has ended: the parts waiting for it (the device real-name query) go on
                app.sdk.core.ad.init.AdInitResult.getInstance().setResult(0);
            }
        });
        splash.init(activity);
        // The splash opens right away, not after the SDK callback, using the adSplashId config
        // value or "" if it is unset.
        splash.openSplash(appId, DeviceInfo.getConfigValue("adSplashId", ""), "", "");
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Lowercases only for the prefix test, so "Video_Revive" is video, while a name with neither
     * prefix, such as "banner_x", gives null.
     */
    public String typeOf(String position) {
        if (position == null) {
            return null;
        }
        String name = position.toLowerCase();
        for (String type : new String[]{VIDEO, PLAQUE}) {
            if (name.startsWith(type)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Compares ignoring case, so "VIDEO" and "Plaque" are accepted too.
     */
    public boolean isTypeExist(String type) {
        return VIDEO.equalsIgnoreCase(type) || PLAQUE.equalsIgnoreCase(type);
    }

    /**
     * Video positions ask the video source. Plaque positions are always ready because
     * InterstitialAdSource.isReady returns true, and unknown names give false.
     */
    public boolean isReady(String position) {
        String type = typeOf(position);
        if (VIDEO.equals(type)) {
            return video.isAvailable(position);
        }
        return PLAQUE.equals(type) && plaque.isReady(position);
    }

    /**
     * An unknown prefix with no entry returns null and stores nothing. Lookup uses the exact
     * string while the type test ignores case, so "video_a" and "VIDEO_a" become two separate
     * slots.
     */
    public AdInfo find(String position) {
        AdInfo ad = ads.get(position);
        String type = typeOf(position);
        if (ad == null && type != null) {
            ad = VIDEO.equals(type) ? new ad.sdk.loader.base.AdInfo(position, type) : new AdInfo(position, type);
            ads.put(position, ad);
        }
        return ad;
    }

    /**
     * Setting opening first lets the source's later onReady go on to show; a slot that is already
     * loaded is shown at once.
     */
    public void open(String position) {
        AdInfo ad = find(position);
        if (ad == null) {
            Log.w("AdRegistry", "unknown ad position " + position);
            return;
        }
        ad.opening = true;
        if (ad.loaded) {
            onReady(ad);
        } else {
            load(ad);
        }
    }

    /**
     * Any AdInfo that is not the video subclass goes to the interstitial source.
     */
    public void load(AdInfo ad) {
        if (ad instanceof ad.sdk.loader.base.AdInfo) {
            video.loadAd((ad.sdk.loader.base.AdInfo) ad);
        } else {
            plaque.loadAd(ad);
        }
    }

    /**
     * Ignores slots that are not being opened, such as a reload after a close, so they stay loaded
     * until the next open.
     */
    public void onReady(AdInfo ad) {
        if (!ad.opening) {
            return;
        }
        if (ad instanceof ad.sdk.loader.base.AdInfo) {
            video.showAd((ad.sdk.loader.base.AdInfo) ad, this);
        } else {
            plaque.showAd(ad, this);
        }
    }

    /**
     * A video slot is destroyed and then dismissed. A plaque slot goes through closeAd, which also
     * removes it from ads. An unknown position does nothing.
     */
    public void close(String position) {
        AdInfo ad = ads.get(position);
        if (ad instanceof ad.sdk.loader.base.AdInfo) {
            video.destroyAd((ad.sdk.loader.base.AdInfo) ad);
            video.dismissAd((ad.sdk.loader.base.AdInfo) ad);
        } else if (ad != null) {
            plaque.closeAd(ad);
        }
    }

    // A message ad: its slot asks the native-ad service for an ad and shows it once attached; its display reaches
    // Unity as type 21 with the position's key.
    public void openMessage(String position) {
        // Each call creates and registers a new slot, and the native-ad service is asked with a
        // fresh default AdConfig.
        MessageSlot slot = new MessageSlot(position);
        NativeSlotRegistry.getInstance().slots.add(slot);
        AdManagerHolder.getInstance().dispatchNative(new AdConfig(), slot);
    }

    public void removeAd(String key) {
        ads.remove(key);
    }

    // Ads are loaded for the screen orientation; after a change the idle ones are dropped and load anew when opened.
    @Override
    public void onConfigChanged() {
        // Slots being opened are kept, so an ad on screen is not torn down; clearing loaded makes
        // the next open load again for the new orientation.
        for (AdInfo ad : ads.values()) {
            if (ad.loaded && !ad.opening) {
                if (ad instanceof ad.sdk.loader.base.AdInfo) {
                    video.destroyAd((ad.sdk.loader.base.AdInfo) ad);
                } else {
                    plaque.destroyAd(ad);
                }
                ad.loaded = false;
            }
        }
    }
}
