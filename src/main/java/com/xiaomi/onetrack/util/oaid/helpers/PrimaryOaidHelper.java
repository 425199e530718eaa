/*
 * Turns a system property that names a service into an OAID string. getOaid parses the property,
 * binds that component and waits up to three seconds for the binder that the connection callback
 * hands over, then passes the binder to query. Subclasses override query together with
 * serviceSetting to reach another service. Every failure ends in an empty string, never null: an
 * unset or unparsable property, a refused bind, a timeout, a null reply or a thrown exception.
 * Once the bind has succeeded, the connection is always unbound.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.aidl.IdentifierService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID from the vendor's identifier service: binds it, waits for its binder (so it
 * must run off the main thread), asks it through {@link IdentifierService}, and unbinds.
 * The service's name is not in the tree: it is the setting {@code analytics.oaid.service}
 * (a system property, "package/class"); while it is unset there is no OAID.
 */
public class PrimaryOaidHelper {
    private static final String TAG = "PrimaryOaidHelper";
    private static final String SERVICE_SETTING = "analytics.oaid.service";
    private static final long BIND_TIMEOUT_MS = 3000;

    /**
     * Hook for subclasses: each returns its own property name here.
     */
    protected String serviceSetting() {
        return SERVICE_SETTING;
    }

    protected String query(IBinder binder) {
        return new IdentifierService.IdentifierServiceProxy(binder).getOaid();
    }

    public String getOaid(Context context) {
        ComponentName service = ComponentName.unflattenFromString(System.getProperty(serviceSetting(), ""));
        if (service == null) {
            return "";
        }
        // Capacity one keeps only the first binder; later offers from onServiceConnected are
        // dropped without blocking the thread that runs the callback.
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(new Intent().setComponent(service), connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            try {
                // Blocks the calling thread. The connection callback arrives on the main thread,
                // so a call made from the main thread would always reach the timeout.
                IBinder binder = binders.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                String oaid = binder == null ? null : query(binder);
                return oaid == null ? "" : oaid;
            } finally {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            Logger2.debug(TAG, e.toString());
            return "";
        }
    }
}
