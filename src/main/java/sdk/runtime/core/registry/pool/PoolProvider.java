/*
 * Raw Class keys let any pool type map to its SparseArray of implementations, indexed by int.
 */
package sdk.runtime.core.registry.pool;

import android.util.SparseArray;

import java.util.HashMap;

// A registry of pools: pool type -> implementations by index
public interface PoolProvider {
    HashMap<Class, SparseArray<Object>> getPools();
}
