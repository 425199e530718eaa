package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import app.ui.core.common.router.thread.MainThreadPoster;
import app.ui.core.common.router.ServiceRegistry;
import app.core.storage.LifecycleForwarder;

public final class ServiceModule implements ServiceRegistry {
    private final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> seviceHandlerMap = new SparseArray<>();
        seviceHandlerMap.put(0, new LifecycleForwarder());
        services.put(MainThreadPoster.class, seviceHandlerMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
