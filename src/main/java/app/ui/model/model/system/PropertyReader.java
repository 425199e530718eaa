/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class,
 * through one shared instance. Any failure to find or call that class gives back the caller's
 * default instead of throwing.
 */
package app.ui.model.model.system;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, reached by reflection). */
public class PropertyReader {
    private static final PropertyReader INSTANCE = new PropertyReader();

    public static PropertyReader getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key) {
        return getProperty(key, "");
    }

    public String getProperty(String key, String def) {
        try {
            // The class and method are looked up again on every call. Nothing is cached.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
