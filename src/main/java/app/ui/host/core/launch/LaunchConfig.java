package app.ui.host.core.launch;

import android.content.Context;
import android.content.Intent;

import app.cache.base.app.state.AdContainer;

/**
 * The game's launch activity, as the package declares it.
 */
public class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public String getActivityName() {
        Context context = AdContainer.getInstance().getContext();
        Intent intent = context == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
