/*
 * Lazily created singleton that reads the current activity's requested orientation each time it is
 * asked. With no activity it returns 0, the same value as landscape, so callers cannot tell the
 * two cases apart.
 */
package ad.ui.common.base.settings;

import android.app.Activity;

import app.cache.base.app.state.ContextHolder;

/**
 * The game's screen orientation as the activity requests it (ActivityInfo values: 0 is landscape).
 */
public class SettingsStore {
    public static SettingsStore instance;

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public int getOrientation() {
        Activity activity = ContextHolder.getInstance().getActivity();
        return activity == null ? 0 : activity.getRequestedOrientation();
    }
}
