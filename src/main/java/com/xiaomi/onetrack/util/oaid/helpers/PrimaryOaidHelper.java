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
import java.util.function.Function;

/**
 * Reads the OAID from the vendor's identifier service: binds it, waits for its binder (so it
 * must run off the main thread), asks it through {@link IdentifierService}, and unbinds.
 */
public class PrimaryOaidHelper {
    private static final String TAG = "PrimaryOaidHelper";
    // The vendor service's action and package are not in the tree.
    private static final String SERVICE_ACTION = null;
    private static final String SERVICE_PACKAGE = null;
    private static final long BIND_TIMEOUT_MS = 3000;

    public String getOaid(Context context) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        return read(context, intent, binder -> new IdentifierService.IdentifierServiceProxy(binder).getOaid());
    }

    static String read(Context context, Intent intent, Function<IBinder, String> query) {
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
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            try {
                IBinder binder = binders.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                String oaid = binder == null ? null : query.apply(binder);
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
