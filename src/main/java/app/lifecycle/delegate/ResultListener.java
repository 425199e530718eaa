/*
 * Receives an AppState result and moves handling to the main thread, where ResultTask passes the
 * stored gate and activity to StartGate.afterResult.
 */
package app.lifecycle.delegate;

import android.app.Activity;

import app.lifecycle.sdk.state.manager.AppState;
import app.ui.model.util.thread.MainThreadPoster;

public class ResultListener implements AppState.ResultCallback {
    public final StartGate gate;
    public final Activity activity;

    public ResultListener(StartGate gate, Activity activity) {
        this.gate = gate;
        this.activity = activity;
    }



    @Override
    public void onResult(int resultCode) {
        // resultCode is ignored, so every result code posts the same task.
        MainThreadPoster.post(new ResultTask(this));
    }

}
