/*
 * Null-tolerant wrappers over org.json's opt methods, so the config parsers never throw on a null
 * object or an absent key.
 */
package app.ui.core.common.json;

import org.json.JSONObject;

// Reads a JSON value, or the default when the object or the key is missing
public final class JsonHelper {
    private JsonHelper() {
    }

    public static String optString(JSONObject json, String key, String def) {
        return json == null ? def : json.optString(key, def);
    }

    public static int optInt(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }
}
