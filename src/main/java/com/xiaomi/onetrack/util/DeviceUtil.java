/*
 * Static helpers for header ids. The device id is ANDROID_ID from Settings.Secure, the recommend
 * id is the per-install id in PrefsStore, and build values come from Build or DeviceInfo. Every
 * getter maps a missing value to an empty string.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device ids and build values for the event header.
 */
public class DeviceUtil {

    /** The device id: the Android id, "" when the device has none. */
    public static String getDeviceId(Context context) {
        // context must not be null. From Android O on, ANDROID_ID is scoped to the app signing key
        // and user.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The recommend id: a per-install id, kept apart from the device id. */
    public static String getRecommendId(Context context) {
        // Ignores context. PrefsStore.getInstallId creates and stores the id on the first call.
        return PrefsStore.getInstallId();
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    /** The subscriber id; an app without carrier privileges can't read it, so it stays "". */
    public static String getImsi() {
        return "";
    }

    public static String getModel() {
        return DeviceInfo.getModel();
    }

    public static String getDeviceProperty() {
        // Guards against a null or empty Build value.
        return TextUtils.isEmpty(Build.DEVICE) ? "" : Build.DEVICE;
    }

    public static String getHardwareId() {
        return TextUtils.isEmpty(Build.HARDWARE) ? "" : Build.HARDWARE;
    }
}
