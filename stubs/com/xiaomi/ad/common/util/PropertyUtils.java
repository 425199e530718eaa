package com.xiaomi.ad.common.util;

/**
 * Stand-in for the ad SDK's system-property reader: reads android.os.SystemProperties by
 * reflection (it is not public API) and gives "" when the property is unset or unreadable.
 */
public class PropertyUtils {
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
