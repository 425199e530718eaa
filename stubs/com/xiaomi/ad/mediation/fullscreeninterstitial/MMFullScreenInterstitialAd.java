package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.ShownAd;

/** Stand-in for the Xiaomi mediation ad SDK's loaded full-screen interstitial; it plays as ShownAd says. */
public class MMFullScreenInterstitialAd extends ShownAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private boolean destroyed;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and nothing is drawn, unlike the real SDK, which shows the ad in it;
     * onAdVideoSkipped is never called here.
     */
    public void showAd(Activity activity) {
        if (destroyed) {
            listener.onAdRenderFail(this, -2, "ad destroyed");
            return;
        }
        play(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(MMFullScreenInterstitialAd.this);
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        stop();
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }
}
