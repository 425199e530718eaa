/*
 * Parses JSON object text and copies each top-level member into a string map.
 */
package app.pay.order;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A flat JSON object as a map of strings.
 */
public class JsonUtils {
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns numbers, booleans and nested values into text, so the map stays
            // flat; malformed text throws JSONException to the caller.
            map.put(key, object.getString(key));
        }
        return map;
    }
}
