/*
 * Provides CDN domain strings as constants that are set once when the class loads. Two of them are
 * fixed, and cdnDomain is chosen from the platform version of the running device.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import protect.strings.runtime.codec.impl.FeeInfo;
import protect.strings.runtime.codec.impl.StringDecoder;

public class CdnDomainUrl {
    public static final String cdnDomain;
    public static final String cdnDomainPrimary = FeeInfo.decode(new byte[]{}, 191);
    public static final String cdnDomainSecondary = StringDecoder.decode(new byte[]{}, 6);
    private static final int sizeMedium = 680;
    private static final int sizeLarge = 1020;
    private static final int sizeSmall = 454;

    // The domain depends on the platform version (API level 18 and above use a different one).
    static {
        String domain;
        // Below 18 the StringDecoder result is used, and 18 and up the FeeInfo result. Because
        // cdnDomain is final, the choice holds for the rest of the process.
        if (Build.VERSION.SDK_INT < 18) {
            domain = StringDecoder.decode(new byte[]{}, 117);
        } else {
            domain = FeeInfo.decode(new byte[]{}, 245);
        }
        cdnDomain = domain;
    }

}
