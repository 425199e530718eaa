package com.xiaomi.ad.mediation.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Xiaomi mediation ad SDK stand-in: how a shown ad plays. On show it reports shown at once, then a click
 * when the system property "mimo.click" is true (as a user would tap it), and after the play time
 * (PLAY_MILLIS) its end: video complete, reward, closed. Destroying the ad stops what is still to come.
 */
public abstract class ShownAd {
    public static final long PLAY_MILLIS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void play(final Runnable shown, final Runnable clicked, Runnable ended) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown.run();
                if (Boolean.getBoolean("mimo.click")) {
                    clicked.run();
                }
            }
        });
        handler.postDelayed(ended, PLAY_MILLIS);
    }

    protected void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
