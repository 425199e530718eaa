package ad.base.runtime.app.context;

import android.app.Application;

import ad.ui.common.base.app.AppSingleton;

public class AppRuntime {
    public static AppRuntime instance;

    public static AppRuntime getInstance() {
        if (instance == null) {
            instance = new AppRuntime();
        }
        return instance;
    }

    public Application getApplication() {
        return AppSingleton.getInstance().getActivity().getApplication();
    }
}
