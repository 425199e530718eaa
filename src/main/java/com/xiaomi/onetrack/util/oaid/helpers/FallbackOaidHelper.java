package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.aidl.OaidService;

/**
 * Reads the OAID from the second vendor service, through {@link OaidService}.
 */
public class FallbackOaidHelper {
    // The vendor service's action and package are not in the tree.
    private static final String SERVICE_ACTION = null;
    private static final String SERVICE_PACKAGE = null;

    public String getOaid(Context context) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        return PrimaryOaidHelper.read(context, intent, binder -> new OaidService.OaidServiceProxy(binder).getOaid());
    }
}
