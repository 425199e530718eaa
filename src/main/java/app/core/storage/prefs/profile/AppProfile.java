/*
 * Lazily created singleton holding the config array, a number for its source and the ready flag.
 */
package app.core.storage.prefs.profile;

import org.json.JSONArray;

/**
 * The app config the server answered (or the cached copy): its entries, where they came from, and whether the
 * config step is over.
 */
public class AppProfile {
    public static AppProfile instance;
    /**
     * Starts as an empty array rather than null, and applyConfig never sets it to null.
     */
    public JSONArray configs = new JSONArray();
    public int source;
    public boolean ready;

    public static AppProfile getInstance() {
        if (instance == null) {
            instance = new AppProfile();
        }
        return instance;
    }

    /**
     * A null array keeps the previous entries and source but still sets ready, so ready alone
     * doesn't prove that new config arrived.
     */
    public void applyConfig(JSONArray configs, int source) {
        if (configs != null) {
            this.configs = configs;
            this.source = source;
        }
        setReady(true);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
