/*
 * Reuses the whole bind, wait, query and unbind path of PrimaryOaidHelper, and changes only the
 * system property that names the service and the proxy that reads its binder.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.OaidService;

/**
 * Reads the OAID from the second vendor service, through {@link OaidService}; its name is the
 * setting {@code analytics.oaid.fallback.service}.
 */
public class FallbackOaidHelper extends PrimaryOaidHelper {
    private static final String SERVICE_SETTING = "analytics.oaid.fallback.service";

    @Override
    protected String serviceSetting() {
        return SERVICE_SETTING;
    }

    @Override
    protected String query(IBinder binder) {
        // getOaid calls this only with a non-null binder, on the thread that called getOaid.
        return new OaidService.OaidServiceProxy(binder).getOaid();
    }
}
