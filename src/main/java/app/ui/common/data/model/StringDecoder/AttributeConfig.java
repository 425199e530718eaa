/*
 * Reads string and int attributes from a map once, in the constructor. A missing key falls back to
 * a default, which is the empty string for the text fields and a fixed value for the int fields. A
 * null map leaves the strings null and the ints 0. running and attached are never read from the
 * map and change only through their setters.
 */
package app.ui.common.data.model.StringDecoder;

import java.util.HashMap;

import app.util.text.codec.impl.StringCodec;
import app.util.text.codec.impl.TextCodec;

public class AttributeConfig {
    public String created;
    public String baseAttached;
    public String settings;
    public String pendingActivity;
    public String enabled;
    public boolean running;
    public boolean attached;
    public int keywords;
    public int limit;
    public int offset;

    public AttributeConfig(HashMap<String, String> hashMap) {
        if (hashMap != null) {
            created = value(hashMap, StringCodec.decode(new byte[]{}, 99), "");
            baseAttached = value(hashMap, TextCodec.decode(new byte[]{}, 108), "");
            settings = value(hashMap, StringCodec.decode(new byte[]{}, 213), "");
            pendingActivity = value(hashMap, StringCodec.decode(new byte[]{}, 87), "");
            enabled = value(hashMap, TextCodec.decode(new byte[]{}, 149), "");
            // Each int field parses the mapped text or a fixed default with Integer.parseInt, so a
            // present but non-numeric or null value throws NumberFormatException from the
            // constructor.
            keywords = Integer.parseInt(value(hashMap, TextCodec.decode(new byte[]{}, 82), StringCodec.decode(new byte[]{}, 11)));
            limit = Integer.parseInt(value(hashMap, StringCodec.decode(new byte[]{}, 43), StringCodec.decode(new byte[]{}, 24)));
            offset = Integer.parseInt(value(hashMap, StringCodec.decode(new byte[]{}, 52), TextCodec.decode(new byte[]{}, 181)));
        }
    }

    // *** G E T T E R S  A N D  S E T T E R S ***
    public String getCreated() {
        return created;
    }

    public String getBaseAttached() {
        return baseAttached;
    }

    public String getSettings() {
        return settings;
    }

    public String getPendingActivity() {
        return pendingActivity;
    }

    public String getEnabled() {
        return enabled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setTimeout(long timeout) {
        // Intentionally does nothing.
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public int getKeywords() {
        return keywords;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public final String value(HashMap<String, String> map, String key, String def) {
        // Uses containsKey, so a key present with a null value yields null instead of def.
        return map.containsKey(key) ? map.get(key) : def;
    }
}
