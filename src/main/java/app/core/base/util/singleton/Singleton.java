/*
 * Keeps one instance per class in a static map, created by reflection on first request.
 */
package app.core.base.util.singleton;

import java.util.HashMap;

/**
 * Base of the managers that live once per class: getInstance(cls) creates it on first use.
 */
public class Singleton {
    private static final HashMap<Class<?>, Object> INSTANCES = new HashMap<>();

    /**
     * synchronized so two threads can't create twice for one class. The class needs an accessible
     * no-argument constructor. A failure is wrapped and nothing is stored, so the next call
     * retries.
     */
    public static synchronized Object getInstance(Class<?> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                instance = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(cls, instance);
        }
        return instance;
    }
}
