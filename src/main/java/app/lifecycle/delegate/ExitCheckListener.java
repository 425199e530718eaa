package app.lifecycle.delegate;

import android.app.Activity;

import app.callback.StateListener;
import app.lifecycle.sdk.state.manager.AppState;
import app.cache.base.util.common.UiHandler;

public class ExitCheckListener implements StateListener {
    public final AdSource adSource;
    public final Activity created;

    public ExitCheckListener(AdSource outerInstance, Activity activity) {
        this.adSource = outerInstance;
        this.created = activity;
    }

    @Override
    public void getValue() {
        adSource.prepare();
        UiHandler.postDelayed(new PollTaskAlt(this), 100L);
    }

    @Override
    public void values() {
        // Only states 1 and 4 keep the activity alive; anything else ends the process.
        if (AppState.getInstance().getStatus() == 1 || AppState.getInstance().getStatus() == 4) {
            UiHandler.postDelayed(new PollTask(this), 100L);
        } else {
            created.finish();
            System.exit(0);
        }
    }

}
