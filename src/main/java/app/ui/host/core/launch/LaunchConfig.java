/*
 * Singleton that forwards the launch activity name query to the LaunchManager singleton, holding
 * no state of its own.
 */
package app.ui.host.core.launch;

import app.lifecycle.sdk.sdk.delegate.LaunchManager;

/**
 * The game's launch activity, as the launch manager knows it.
 */
public class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public String getActivityName() {
        return LaunchManager.getInstance().getActivityName();
    }
}
