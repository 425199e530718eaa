package com.xiaomi.ad.mediation.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.ShownAd;

/**
 * Stand-in for the Xiaomi mediation ad SDK's splash ad (com.xiaomi.ad.mediation.splash.MMAdSplash): a load answers
 * on the main thread; for an ad unit id the ad is loaded and shown, and plays as ShownAd says, its end being
 * dismissed; an empty id fails.
 */
public class MMAdSplash extends ShownAd {
    public final String adUnitId;

    public MMAdSplash(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (TextUtils.isEmpty(adUnitId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new MMAdError(-1, "no ad unit id"));
                }
            });
            return;
        }
        play(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
