package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

/**
 * Stand-in for the Xiaomi game-center data SDK entry (DataSDK): only the application it was
 * started with, which the SDK sets when it starts.
 */
public class DataSDK {
    public static Application application;
}
