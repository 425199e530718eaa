package app.cache.sdk.common.base;

import java.util.HashMap;

/**
 * Base of the class-keyed singletons: one instance per subclass, made on first use.
 */
public class ExtensionBase {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
