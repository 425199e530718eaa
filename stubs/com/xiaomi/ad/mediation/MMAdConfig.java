package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Stand-in for the Xiaomi mediation ad SDK's ad request settings (com.xiaomi.ad.mediation.MMAdConfig). */
public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public String rewardName;
    public int rewardCount;
    public String userId;
    public Orientation videoOrientation;
    public boolean supportDeeplink;
    public Activity activity;

    public enum Orientation {
        ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }
}
