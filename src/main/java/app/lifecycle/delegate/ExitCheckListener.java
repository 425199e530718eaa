/*
 * Handles state callbacks for a gate and activity: proceeding prepares the gate and schedules a
 * ProceedTask after 100 ms, while a state check either schedules the same task or shuts down.
 */
package app.lifecycle.delegate;

import android.app.Activity;

import app.callback.StateListener;
import app.lifecycle.sdk.state.manager.AppState;
import app.cache.base.util.common.UiHandler;

public class ExitCheckListener implements StateListener {
    public final StartGate gate;
    public final Activity activity;

    public ExitCheckListener(StartGate gate, Activity activity) {
        this.gate = gate;
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        // prepare runs synchronously, before the 100 ms delayed task is even posted.
        gate.prepare();
        UiHandler.postDelayed(new ProceedTask(this), 100L);
    }

    @Override
    public void onCheckState() {
        // Only states 1 and 4 keep the activity alive; anything else ends the process.
        if (AppState.getInstance().getStatus() == 1 || AppState.getInstance().getStatus() == 4) {
            UiHandler.postDelayed(new ProceedTask(this), 100L);
        } else {
            activity.finish();
            // After asking the activity to finish, exit code 0 ends the whole process.
            System.exit(0);
        }
    }

}
