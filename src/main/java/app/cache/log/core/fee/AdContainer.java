package app.cache.log.core.fee;

import java.util.HashMap;

// The shared component container behind ComponentLocator: one instance per component type
public class AdContainer {
    public static final AdContainer instance = new AdContainer();
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public synchronized <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
