package app.ui.host.core.context;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the host activity for the channel plugins and tells listeners when it is gone.
 */
public class AdContainer {

    public interface Listener {
        void created(int eventType);
    }

    private static final AdContainer INSTANCE = new AdContainer();

    private Activity activity;
    private final List<Listener> listeners = new ArrayList<>();

    public static AdContainer getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.created(0);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity == null ? null : activity.getApplicationContext();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
