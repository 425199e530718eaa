/*
 * Static store for the application context, app id and channel, filled by init and read across the
 * pipeline. Before init the context is null and both ids are empty strings. Later init calls
 * overwrite all three.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.os.Build;

/**
 * The application context and the app's analytics identity, set once when the pipeline starts.
 */
public class AppContext {
    private static Context sContext;
    private static String sAppId = "";
    private static String sChannel = "";

    public static void init(Context context, String appId, String channel) {
        // Keeps the application context, not the one passed in, so an Activity passed here is not
        // held. context must not be null.
        sContext = context.getApplicationContext();
        sAppId = appId;
        sChannel = channel;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * get and getApplicationContext return the same field as getContext.
     */
    public static Context get() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getPackageName() {
        // Returns an empty string before init instead of failing.
        return sContext == null ? "" : sContext.getPackageName();
    }

    public static int getSdkVersionCode() {
        // The device's platform API level, not a version of this library.
        return Build.VERSION.SDK_INT;
    }

    /** The app's identity for the upload request header. */
    public static String getHeaderInfo() {
        // Returns the same value as getAppId.
        return sAppId;
    }
}
