package app.sdk.core.base.sdk;

import java.util.HashMap;

/**
 * Base of the SDK managers: one instance per manager class.
 */
public class BaseManager {
    private static final HashMap<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }
}
