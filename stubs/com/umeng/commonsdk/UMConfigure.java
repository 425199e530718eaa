package com.umeng.commonsdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for UMeng's common SDK (UMConfigure): it keeps the settings it is given, as a local
 * report would, and answers its getters from them. Only the members the project calls.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;
    private static String zid = "";

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        if (zid.isEmpty()) {
            zid = UUID.randomUUID().toString();
        }
        System.out.println("UMeng init appkey=" + appkey + " channel=" + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The id this install got at init; "" before init. */
    public static String getUmengZID(Context context) {
        return zid;
    }
}
