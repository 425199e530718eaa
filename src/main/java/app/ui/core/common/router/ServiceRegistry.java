/*
 * Implementers return one map; each SparseArray in it holds that service type's implementations by
 * int key.
 */
package app.ui.core.common.router;

import android.util.SparseArray;

import java.util.HashMap;

// A registry of services: service type -> implementations by index
public interface ServiceRegistry {
    HashMap<Class, SparseArray<Object>> getServices();
}
