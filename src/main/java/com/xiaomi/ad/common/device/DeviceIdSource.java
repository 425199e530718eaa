/*
 * Abstract source of a device id string for a given Context. Each subclass decides how to obtain
 * it.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class DeviceIdSource {
    public abstract String getDeviceId(Context context);
}
