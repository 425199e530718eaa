package app.cache.log.core.fee;

import java.util.HashMap;

// The shared component container behind FeeInfo: one instance per component type
public class AdContainer {
    public static final AdContainer count = new AdContainer();
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public synchronized <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
