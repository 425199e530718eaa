package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.ShownAd;

/** Stand-in for the Xiaomi mediation ad SDK's loaded rewarded video; it plays as ShownAd says. */
public class MMRewardVideoAd extends ShownAd {
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private boolean destroyed;

    public MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and nothing is drawn, unlike the real SDK, which plays the video in
     * it; here any show not stopped by destroy pays the config's reward.
     */
    public void showAd(Activity activity) {
        if (destroyed) {
            listener.onAdError(this, new MMAdError(-2, "ad destroyed"));
            return;
        }
        play(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        stop();
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
