/*
 * Registers a DefaultMainThreadPoster under the MainThreadPoster interface at slot 0. This happens
 * in a static map built once when the class loads, and getServices hands out that map.
 */
package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import app.ui.core.common.router.thread.MainThreadPoster;
import app.ui.core.common.router.ServiceRegistry;
import app.core.storage.DefaultMainThreadPoster;

public final class ServiceModule implements ServiceRegistry {
    /**
     * Keyed by service interface, with each SparseArray mapping an integer slot to an
     * implementation.
     */
    private final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> serviceMap = new SparseArray<>();
        serviceMap.put(0, new DefaultMainThreadPoster());
        services.put(MainThreadPoster.class, serviceMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared map itself, so a change made by one caller is seen by every later
        // caller.
        return services;
    }
}
