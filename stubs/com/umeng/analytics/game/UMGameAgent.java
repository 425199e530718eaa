package com.umeng.analytics.game;

import android.content.Context;

/**
 * Stand-in for UMeng's game analytics entry (UMGameAgent): it only notes that it was started.
 */
public class UMGameAgent {
    public static boolean inited;

    public static void init(Context context) {
        inited = true;
    }
}
