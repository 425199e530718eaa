/*
 * Static device facts read at call time from Build, Locale, Settings and system services, plus the
 * background-data check. isDisabled, isRestricted and isEnabled all run that same check, and true
 * means the request is held back. Most getters read AppContext's context and need AppContext.init
 * to have run.
 */
package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;

import java.util.Locale;

/**
 * Device and app facts for the event header and the request parameters, and the gate that
 * keeps the pipeline off the network while the system restricts the app's background data.
 */
public class DeviceInfo {
    private static final String CHINA = "CN";

    /** True when the system restricts the app's background data (Data Saver): no request is sent. */
    public static boolean isDisabled(String tag) {
        Context context = AppContext.getContext();
        // A null context, before init, or a missing service counts as not restricted.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getRestrictBackgroundStatus exists only from API 24 (N); older devices count as
        // unrestricted. Only STATUS_ENABLED blocks; WHITELISTED and DISABLED both let requests
        // through.
        boolean restricted = cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        if (restricted) {
            Logger2.debug(tag, "background data restricted");
        }
        return restricted;
    }

    public static boolean isRestricted(String tag) {
        return isDisabled(tag);
    }

    /** Same check as {@link #isDisabled}: true means blocked. */
    public static boolean isEnabled(String tag) {
        return isDisabled(tag);
    }

    /** True when the device has no real id of its own (none, or all zeros). */
    public static boolean isVirtualId(String tag) {
        String id = getDeviceId();
        // Example: "0000" is empty once the zeros are removed, so it counts as virtual; "00a0"
        // leaves "a" and does not.
        return TextUtils.isEmpty(id) || id.replace("0", "").isEmpty();
    }

    public static boolean isSystemOaidSupported() {
        // Android offers no system OAID; the id comes from the vendor services (oaid.helpers).
        return false;
    }

    public static String getDeviceId() {
        // Reads the context at call time; before init it is null, and DeviceUtil then throws on
        // it.
        return DeviceUtil.getDeviceId(AppContext.getContext());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    /** The hardware serial can't be read from Android 10 on; another id type stands in for it. */
    public static boolean useAlternateSerialType() {
        // Q is API 29; a device at or above it returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getRegion() {
        // The default locale's country code. It can be empty, for example for a locale built from
        // just "en".
        return Locale.getDefault().getCountry();
    }

    public static String getCountry() {
        return getRegion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isInternationalBuild() {
        // Only "CN", in any case, returns false. Example: "cn" gives false, while "US" and an
        // empty region give true.
        return !CHINA.equalsIgnoreCase(getRegion());
    }

    /** The device's own region decides "overseas" when it has one. */
    public static boolean isOverseasEnabled() {
        // True for any non-empty country code, "CN" included.
        return !TextUtils.isEmpty(getRegion());
    }

    public static boolean isOverseas() {
        return isInternationalBuild();
    }

    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            // Reads the app's own package info; a null versionName becomes an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMemoryInfo() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes and is returned as a decimal string.
        return Long.toString(info.totalMem);
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in the importance of this process. Only IMPORTANCE_FOREGROUND
        // counts, so visible or lower states give false.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The active connection's type (ConnectivityManager.TYPE_*), -1 when there is none. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no operator name. The name is read twice,
        // once to check it and once to return it.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }
}
