/*
 * Non-instantiable holder for the CountListener callback interface.
 */
package app.core.storage;

import java.util.HashMap;

public final class EventCallbacks {

    private EventCallbacks() {
    }

    /** Told of each counted event whose key was chosen with EventCounter.setKeys. */
    public interface CountListener {
        void onEvent(String key, HashMap<String, String> values);
    }
}
