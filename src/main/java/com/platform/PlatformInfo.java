/*
 * Both methods give the ad type of the channel plugin from AdConfig's manager, or 0 when there is
 * no channel plugin. marketType returns payType's value.
 */
package com.platform;

import com.ads.plugin.AbstractAdPlugin;

import app.sdk.pay.order.AdConfig;

/**
 * The platform this build pays and is sold through: its channel plugin's type.
 */
public class PlatformInfo {
    public static int payType() {
        AbstractAdPlugin plugin = AdConfig.getManager().getChannel();
        return plugin == null ? 0 : plugin.getAdType();
    }

    public static int marketType() {
        return payType();
    }
}
