/*
 * Always returns an empty string, whatever the context, so callers get no OAID from here.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * The OAID from the system. Android offers none ({@link DeviceInfo#isSystemOaidSupported()} is
 * false), so there is nothing to read here; the id comes from the vendor services instead.
 */
public class OaidUtil {

    public static String getOaid(Context context) {
        return "";
    }
}
