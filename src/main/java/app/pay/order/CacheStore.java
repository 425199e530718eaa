/*
 * Keeps maps of order id to parameter map in private SharedPreferences named after this class.
 * save writes them under a key as a JSON object of JSON objects, and load reads that back into
 * nested string maps. Both need ContextHolder to hold a context: without one, save does nothing
 * and load returns null.
 */
package app.pay.order;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cache.base.app.state.ContextHolder;

/**
 * Keeps the per-order parameter maps as one JSON object in the app's preferences.
 */
public class CacheStore {

    private static SharedPreferences prefs() {
        Context context = ContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(CacheStore.class.getName(), Context.MODE_PRIVATE);
    }

    public static HashMap<String, HashMap<String, String>> load(String key) {
        SharedPreferences prefs = prefs();
        // A missing key and a missing context both end in null, not an empty map.
        String json = prefs == null ? null : prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                // Each value is read as a string and parsed again into a flat string map; if any
                // value is not an object, the whole load returns null.
                map.put(id, JsonUtils.jsonToMap(object.getString(id)));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    public static HashMap<String, HashMap<String, String>> loadMap(String key) {
        return load(key);
    }

    public static void save(String key, HashMap<String, JSONObject> map) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but a load made right afterwards already
            // sees the new value from the in-memory preferences.
            prefs.edit().putString(key, new JSONObject(map).toString()).apply();
        }
    }

    public static void saveMap(String key, HashMap<String, JSONObject> map) {
        save(key, map);
    }

    /**
     * Widens the flat string map to Object values; malformed JSON throws.
     */
    public static Map<String, Object> toMap(String json) throws JSONException {
        return new HashMap<String, Object>(JsonUtils.jsonToMap(json));
    }
}
