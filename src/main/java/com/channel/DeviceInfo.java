/*
 * Every lookup fetches the context from ContextHolder at call time. context() and prefs() throw a
 * NullPointerException while there is no context, so each getter relies on its own catch block or
 * null check to fall back. Values read from preferences share one private file. getCachedSerial is
 * the only method that writes to it. Wi-Fi and battery values come fresh from the system on every
 * call.
 */
package com.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;

import app.cache.base.app.state.ContextHolder;
import app.ui.lifecycle.account.AccountInfo;
import app.ui.lifecycle.account.AccountManager;
import com.xiaomi.onetrack.crypto.DigestUtils;

/**
 * Device, app and channel values for the SDK code: system values are read from Android, configured
 * values from the application's meta-data, the account from the channel's sign-in, stored values from
 * the "DeviceInfo" preferences.
 * Every getter answers "" (or 0) when the value cannot be had.
 */
public final class DeviceInfo {
    /**
     * Name of the SharedPreferences file shared by every stored getter and by getCachedSerial.
     */
    private static final String PREFS = "DeviceInfo";

    private DeviceInfo() {
    }

    private static Context context() {
        return ContextHolder.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key and a missing context both give "".
     */
    private static String stored(String key) {
        try {
            return prefs().getString(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    /** The configured value for key (application meta-data), else def. */
    public static String getConfigValue(String key, String def) {
        // GET_META_DATA is needed, or metaData comes back null. A meta-data value may be an int,
        // boolean or string and is turned into text, so an integer 5 becomes "5".
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Throwable e) {
            // Any failure, including a missing context, is printed and falls through to def.
            e.printStackTrace();
        }
        return def;
    }

    /** The configured (URL or sign) value for key, else def. */
    public static String encryptValue(String key, String def) {
        // Returns the configured value unchanged. No transformation happens here.
        return getConfigValue(key, def);
    }

    /** The configured (JSON) value for key, else def. */
    public static String encodeWithSalt(String key, String def) {
        return getConfigValue(key, def);
    }

    public static String getAppKey() {
        return getConfigValue("appKey", "");
    }

    public static String getAppName() {
        try {
            return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersion() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Lower-case MD5 hex of the app's first signing certificate. */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignature() {
        try {
            PackageInfo info = context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts. MD5 gives 16 bytes, so the result has 32 hex
            // characters.
            return DigestUtils.toHex(MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray()), true);
        } catch (Throwable e) {
            return "";
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getBootTimeMillis() {
        // Wall-clock time minus the time since boot gives the boot instant. For example, now
        // 1,000,000 ms with 400,000 ms since boot gives 600,000. Changing the device clock moves
        // this value.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getSystemProperty(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get, which has no caller-supplied default. Any reflection
            // failure gives "".
            return (String) cls.getMethod("get", String.class).invoke(null, name);
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        try {
            // From Android O on, the serial comes from Build.getSerial, which throws
            // SecurityException without phone-state access; that exception is caught and gives "".
            // Earlier versions read the static Build.SERIAL field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The serial number kept from the first time it could be read. */
    public static String getCachedSerial() {
        String serial = stored("serial");
        if (TextUtils.isEmpty(serial)) {
            serial = getSerialNumber();
            // Only a real serial is saved. An empty value, Build.UNKNOWN or a missing context
            // skips saving, so the next call tries reading again. Build.UNKNOWN is still returned
            // to this caller.
            if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial) && context() != null) {
                prefs().edit().putString("serial", serial).apply();
            }
        }
        return serial;
    }

    /** IMEI, where the phone lets the app read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            // getDeviceId needs phone-state access and throws SecurityException without it. Both
            // that exception and a null id give "".
            String id = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Android id. */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** IMEI if readable, else the Android id. */
    public static String resolveDeviceId() {
        // The Android id is used only when the IMEI comes back empty.
        String id = getImei();
        return TextUtils.isEmpty(id) ? getAndroidId() : id;
    }

    public static String loadCachedId() {
        return stored("cachedId");
    }

    public static String getExternalStoredId() {
        return stored("externalId");
    }

    public static String getStoredId() {
        return stored("storedId");
    }

    public static String getSavedValue() {
        return stored("savedValue");
    }

    /** The id of the account the channel signed in with. */
    public static String resolveAccountId() {
        // Both account getters read the account at call time, so they give "" whenever
        // AccountManager holds no account.
        AccountInfo account = AccountManager.getInstance().getAccount();
        return account == null ? "" : account.getUid();
    }

    /** The session token of the account the channel signed in with. */
    public static String getSavedToken() {
        AccountInfo account = AccountManager.getInstance().getAccount();
        return account == null || account.getSessionId() == null ? "" : account.getSessionId();
    }

    public static String getStoredToken2() {
        return stored("token2");
    }

    public static int getStoredInt() {
        try {
            // A value stored under this key with another type makes getInt throw
            // ClassCastException, which is caught and gives 0.
            return prefs().getInt("storedInt", 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        WifiInfo info = wifiInfo();
        String ssid = info == null ? null : info.getSSID();
        // getSSID wraps the name in double quotes, which are removed here. For example, "\"home\""
        // becomes home.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public static int getSignalLevel() {
        WifiInfo info = wifiInfo();
        // The RSSI is bucketed into 5 levels, 0 to 4. No Wi-Fi info also gives 0, the same as the
        // weakest level.
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    private static WifiInfo wifiInfo() {
        try {
            // Uses the application context for the Wi-Fi service.
            return ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** How the battery is charged (BatteryManager.BATTERY_PLUGGED_*), 0 when not plugged. */
    public static int getChargingType() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Battery level in percent. */
    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return 0;
        }
        // The percent is level*100/scale with integer division. For example, level 37 on scale 50
        // gives 74. A missing scale counts as 100, and a non-positive scale gives 0 instead of
        // dividing by zero.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
    }

    private static Intent batteryStatus() {
        try {
            // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
            // registering anything, so nothing needs to be unregistered later.
            return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }
}
