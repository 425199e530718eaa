package sdk.runtime.core.app.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the code that has no Context of its own.
 */
public final class AdContainer {
    private static final AdContainer INSTANCE = new AdContainer();
    private Application application;

    private AdContainer() {
    }

    public static AdContainer getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        if (context != null) {
            application = (Application) context.getApplicationContext();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
