package app.core.base.config.settings;

import app.lifecycle.sdk.sdk.delegate.LaunchManager;

/**
 * The app's own settings read from its package.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Class name of the activity the launcher starts, "" if none. */
    public String getLaunchActivityName() {
        return LaunchManager.getInstance().getActivityName();
    }
}
