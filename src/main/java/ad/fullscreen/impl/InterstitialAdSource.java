/*
 * Loads and shows full-screen interstitial ads from the MiMo mediation SDK for AdRegistry's plaque
 * slots, reporting each step back into the slot's AdInfo. loadAd builds an MMAdConfig sized for
 * the current orientation. On success it keeps the ad in ads under the slot's id and tells the
 * slot it is ready. showAd takes that ad, attaches an interaction listener and shows it after half
 * a second. Every close or render failure removes and destroys the ad, so a slot must load again
 * before its next show.
 */
package ad.fullscreen.impl;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.res.text.codec.impl.StringCipher;
import ad.res.text.codec.impl.StringDecoder;
import app.cache.base.app.state.ContextHolder;
import ad.ui.common.base.settings.SettingsStore;
import sdk.support.core.util.common.Logger2;
import ad.ui.common.util.helper.UiHandler;
import ad.ui.core.ads.AdInfo;
import ads.loader.AdListener;
import ad.ui.core.ads.AdRegistry;

public class InterstitialAdSource {

    /**
     * Keyed by AdInfo.getId(); put replaces an earlier entry, so each slot holds at most one ad.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * Shared by all slots: reset by every showAd, set by onAdShown, and read in onAdClosed to
     * decide whether to reload.
     */
    public boolean shown;


    public void loadAd(final AdInfo adInfo) {
        final String message = StringCipher.decode(new byte[]{}, 38) + adInfo.getId();
        Logger2.d(StringCipher.decode(new byte[]{}, 28), message);

        // The config needs the current activity as its insert activity; without one, the load ends
        // at once as a show failure.
        Activity activity = ContextHolder.getInstance().getActivity();

        if (activity == null) {
            Logger2.e(StringCipher.decode(new byte[]{}, 198), StringCipher.decode(new byte[]{}, 138));
            adInfo.showFail(StringCipher.decode(new byte[]{}, 19), StringCipher.decode(new byte[]{}, 207), "", "");
            return ;
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.setInsertActivity(activity);
        // A requested orientation of 0 (landscape in ActivityInfo) selects the horizontal
        // 1920x1080 size; any other value, such as portrait 1, selects vertical 1080x1920.
        boolean isVertical = SettingsStore.getInstance().getOrientation() == 0;
        if (isVertical) {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mmAdConfig.imageHeight = 1080;
            mmAdConfig.imageWidth = 1920;
            mmAdConfig.viewWidth = 1920;
            mmAdConfig.viewHeight = 1080;
        } else {
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.viewWidth = 1080;
            mmAdConfig.viewHeight = 1920;
        }

        // Built on the application context with the slot's placement id; onCreate is called before
        // load.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(ContextHolder.getInstance().getApplication(), adInfo.getPlacementId());
        interstitial.onCreate();
        interstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            // A load failure fails the slot, which ends a pending open with result 1; nothing is
            // stored in ads.
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String msg = StringDecoder.decode(new byte[]{}, 191) + error.errorCode + StringCipher.decode(new byte[]{}, 204) + error.toString()
                        + StringCipher.decode(new byte[]{}, 104) + error.errorMessage;
                Logger2.d(StringCipher.decode(new byte[]{}, 53), msg);
                adInfo.fail(StringDecoder.decode(new byte[]{}, 57), "", "" + error.errorCode, StringDecoder.decode(new byte[]{}, 218) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 247) + error.errorMessage);
            }

            // The ad is stored before showLoaded, because showLoaded leads through
            // AdRegistry.onReady into showAd, which looks the ad up in ads.
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                String msg = StringCipher.decode(new byte[]{}, 78) + adInfo.getId();
                Logger2.d(StringCipher.decode(new byte[]{}, 100), msg);
                // 广告加载成功
                ads.put(adInfo.getId(), ad);

                adInfo.markLoaded();
                adInfo.showLoaded();
            }
        });
    }

    public void showAd(final AdInfo adInfo, final AdListener adListener) {
        String message = StringDecoder.decode(new byte[]{}, 238) + adInfo.getId();
        Logger2.d(StringCipher.decode(new byte[]{}, 203), message);

        // Null when the slot never loaded, or when its ad was already closed or destroyed.
        final MMFullScreenInterstitialAd fullScreenInterstitialAd = ads.get(adInfo.getId());

        // The ad is shown on the activity from the AdListener, not on ContextHolder's.
        Activity activity = adListener.getActivity();

        if (activity == null) {
            Logger2.d(StringCipher.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 103));
            adInfo.showFail(StringDecoder.decode(new byte[]{}, 255), StringCipher.decode(new byte[]{}, 14), "", "");
            return;
        }
        // With no stored ad, the open ends as a show failure with result 1.
        if (fullScreenInterstitialAd == null || adListener.getActivity() == null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 137));
            adInfo.showFail(StringCipher.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 192), "", "");
            return;
        }

        // Cleared before the listener is set, so a close that comes before onAdShown counts as
        // unseen.
        shown = false;

        fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            // A render failure also removes and destroys the ad, so the next open loads a new one.
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) {
                String msg = StringDecoder.decode(new byte[]{}, 46) + errCode + StringCipher.decode(new byte[]{}, 115)
                        + errMsg;
                Logger2.d(StringCipher.decode(new byte[]{}, 6), msg);
                adInfo.showFail(StringDecoder.decode(new byte[]{}, 63), "", "" + errCode, errMsg);

                ads.remove(adInfo.getId());
                ad.onDestroy();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.d(StringCipher.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 179));
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                String msg = StringDecoder.decode(new byte[]{}, 174) + adInfo.getId();
                Logger2.d(StringDecoder.decode(new byte[]{}, 42), msg);
                // 广告展示成功，点击、关闭等操作会回传事件。
                shown = true;

                adInfo.markShown();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Logger2.d(StringCipher.decode(new byte[]{}, 99), StringCipher.decode(new byte[]{}, 178));

                adInfo.markClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Logger2.d(StringCipher.decode(new byte[]{}, 182), StringCipher.decode(new byte[]{}, 39));

                // After a shown ad, reload starts the next load right away. When that ad arrives,
                // onReady finds opening already cleared by markClosed, so the ad stays loaded for
                // the next open.
                if (shown) {
                    //复位状态
                    adInfo.reload();
                }

                adInfo.markClosed();
                // The closed ad is dropped from ads and destroyed, so it cannot be shown a second
                // time.
                ads.remove(adInfo.getId());
                ad.onDestroy();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.d(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 21));
            }

        });


        // Shows on the main thread after 500 ms; the activity is read again when the runnable
        // runs.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenInterstitialAd.showAd(adListener.getActivity());
            }
        }, 500L);

    }


    /**
     * Always true whatever is passed, so AdRegistry reports plaque positions ready even before a
     * load.
     */
    public boolean isReady(String... params) {
        return true;
    }

    /**
     * Ends a pending open (0 if the ad was shown, 1 if not), destroys the stored ad and drops the
     * slot from AdRegistry by its key, so the next open creates a fresh AdInfo.
     */
    public void closeAd(AdInfo adInfo) {
        if (adInfo != null) {

            adInfo.markClosed();

            MMFullScreenInterstitialAd ad = ads.get(adInfo.getId());
            if (ad != null) {
                ad.onDestroy();
            }
            ads.remove(adInfo.getId());

            AdRegistry.getInstance().removeAd(adInfo.getAdKey());
        }
    }

    /**
     * If nothing is stored, ad.onDestroy throws a NullPointerException that is caught, so the call
     * simply does nothing; the same holds for a null adInfo.
     */
    public void destroyAd(AdInfo adInfo) {
        try {
            int id = adInfo.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception ignored) {
        }
    }
}
