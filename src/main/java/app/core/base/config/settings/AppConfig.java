package app.core.base.config.settings;

import android.content.Context;
import android.content.Intent;

import app.cache.base.app.state.AdContainer;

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
        Context context = AdContainer.getInstance().getContext();
        Intent launch = context == null ? null : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
