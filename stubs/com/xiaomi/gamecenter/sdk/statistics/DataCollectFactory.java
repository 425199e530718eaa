package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

/**
 * Stand-in for the game-center SDK's statistics collector. There is no statistics server here:
 * each tracked click is written to the Android log.
 */
public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackClick(OneTrackEventBean bean) {
        Log.i("DataCollectFactory", "click " + bean);
    }
}
