package app.lifecycle.delegate;

import android.app.Activity;

import app.lifecycle.sdk.state.manager.AppState;
import app.ui.model.util.thread.MainThreadPoster;

public class ResultListener implements AppState.ResultCallback {
    public final AdSource adSource;
    public final Activity created;

    public ResultListener(AdSource outerInstance, Activity activity) {
        this.adSource = outerInstance;
        this.created = activity;
    }



    @Override
    public void onResult(int resultCode) {
        MainThreadPoster.post(new ResultTask(this));
    }

}
