/*
 * Exposes one static map, built once when the class loads, in which the PoolKey class maps to a
 * SparseArray holding a DefaultPool at index 0. getPools returns that same map instance to every
 * caller.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.runtime.core.registry.pool.PoolProvider;
import sdk.runtime.core.registry.pool.keys.PoolKey;
import sdk.runtime.impl.pool.DefaultPool;

public final class ProviderRegistry implements PoolProvider {

    private static final HashMap<Class, SparseArray<Object>> pools;

    static {
        pools = new HashMap<>();

        SparseArray<Object> poolMap = new SparseArray<>();
        poolMap.put(0, new DefaultPool());
        pools.put(PoolKey.class, poolMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getPools() {
        return pools;
    }

}
