package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi mediation ad SDK's entry point (com.xiaomi.ad.mediation.mimonew.MiMoNewSdk).
 * Init answers on the main thread: success for an app id, failure (code -1) for an empty one.
 */
public class MiMoNewSdk {
    public static String appId;

    public static void init(Context context, final String id, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    listener.onFailed(-1);
                } else {
                    appId = id;
                    listener.onSuccess();
                }
            }
        });
    }
}
