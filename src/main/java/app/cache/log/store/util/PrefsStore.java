/*
 * Wraps one MMKV store, named by an id built once at class load, behind static typed get, put and
 * remove calls that each reopen it through getMMKV. init must run before the accessors. It sets up
 * the MMKV root only when none exists and, once per process, runs a one-time migration that fills
 * this store from the default MMKV store or from a SharedPreferences file. A boolean flag written
 * into the store stops the migration from repeating on later launches.
 */
package app.cache.log.store.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.text.codec.strings.TextDecoder;
import app.core.text.codec.strings.TextUnmasker;
import app.ui.core.core.ui.UuidManager;

import com.tencent.mmkv.MMKV;

public final class PrefsStore {
    private static boolean initialized = false;
    private static final String storeId = new String(unscramble(new byte[]{}, 29));

    private PrefsStore() {
    }

    private static void migrate(Context context) {
        // Migration runs only while the target int is still 0 and the done-flag is unset; both are
        // read from this store, so MMKV must already be initialized when this runs.
        if (getInt(TextDecoder.decode(new byte[]{}, 195), 0) == 0 && !getBoolean(TextUnmasker.decode(new byte[]{}, 32), false)) {
            // When the default store's int is 0, only a single int is copied across; otherwise the
            // whole SharedPreferences file is imported.
            if (MMKV.defaultMMKV().getInt(TextDecoder.decode(new byte[]{}, 51), 0) == 0) {
                int legacyValue = MMKV.defaultMMKV().getInt(TextUnmasker.decode(new byte[]{}, 211), 0);
                putInt(TextDecoder.decode(new byte[]{}, 245), legacyValue);
            } else {
                SharedPreferences sp = context.getSharedPreferences(TextUnmasker.decode(new byte[]{}, 183), 0);
                getMMKV().importFromSharedPreferences(sp);
            }
            // Set after either branch, so later launches skip the migration.
            putBoolean(TextDecoder.decode(new byte[]{}, 80), true);
        }
    }

    // Undoes a chained XOR: each byte with its predecessor, the first one with the key
    private static byte[] unscramble(byte[] factors, Integer key) {
        // Runs from the end so each XOR uses its predecessor's still-scrambled value; for example
        // {x, y} with key k becomes {x^k, y^x}. Works in place on the passed array, and an empty
        // array comes back unchanged.
        for (int i = factors.length - 1; i > 0; i--) {
            factors[i] = (byte) (factors[i] ^ factors[i - 1]);
        }
        if (factors.length > 0) factors[0] = (byte) (factors[0] ^ key.intValue());
        return factors;
    }

    public static void clear() {
        MMKV kv = getMMKV();
        kv.clearAll();
    }

    public static boolean contains(String key) {
        MMKV kv = getMMKV();
        return kv.contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        MMKV kv = getMMKV();
        return kv.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        MMKV kv = getMMKV();
        return kv.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        MMKV kv = getMMKV();
        return kv.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        MMKV kv = getMMKV();
        return kv.getLong(key, defValue);
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode; the handle is looked up on every call rather than
        // cached.
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String key, String defValue) {
        MMKV kv = getMMKV();
        return kv.getString(key, defValue);
    }

    public static void init(Context context) {
        // The flag guards only MMKV setup and migration; the id lookup below runs on every init
        // call.
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrate(context);
        }
        UuidManager.getInstance().getId();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        MMKV kv = getMMKV();
        kv.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        MMKV kv = getMMKV();
        kv.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV kv = getMMKV();
        kv.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV kv = getMMKV();
        kv.putLong(key, value);
    }

    public static void putString(String key, String value) {
        MMKV kv = getMMKV();
        kv.putString(key, value);
    }

    public static void remove(String key) {
        MMKV kv = getMMKV();
        kv.remove(key);
    }
}
