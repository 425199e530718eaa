/*
 * Exposes the shared device identifier through DeviceIdSource and checks two system properties.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyUtils;

import protect.core.core.strings.strings.FeeInfo;
import protect.core.core.strings.strings.StringDecoder;

public class DeviceInfoProvider extends DeviceIdSource {
    public static final String ID_PROP_KEY = null;
    public static final String ID_PROP_ALT_KEY = null;

    /**
     * Returns true only when both looked-up properties are non-empty.
     */
    public static boolean hasIdentifiers() {
        return !TextUtils.isEmpty(PropertyUtils.get(StringDecoder.decode(new byte[0], 13))) && !TextUtils.isEmpty(PropertyUtils.get(FeeInfo.decode(new byte[0], 214)));
    }

    @Override
    public String getDeviceId(Context context) {
        // Delegates to the singleton, so the first context passed anywhere decides the identifier.
        return DeviceIdProvider.getInstance(context).getDeviceId();
    }
}
