package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the Xiaomi mediation ad SDK's reward of a watched video. */
public class MMAdReward {
    public String rewardName;
    public int rewardCount;

    public MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
