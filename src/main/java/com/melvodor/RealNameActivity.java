/*
 * onCreate enqueues an asynchronous HttpCall with a ConfigFetchCallback and finishes at once, so
 * any answer arrives after the screen is gone. onResult turns that answer into a delayed one-time
 * WorkManager request for ExitDialogWorker.
 */
package com.melvodor;

import android.app.Activity;
import android.os.Bundle;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.channel.DeviceInfo;

import java.util.concurrent.TimeUnit;

import app.cache.core.lifecycle.ui.ExitDialogWorker;
import net.HttpCall;
import sdk.support.core.util.common.Logger2;

/**
 * The screen RealNameManager opens without a transition: it asks the server at the address of the
 * setting playTimeUrl (application meta-data; unset, the query fails) how many seconds of play are left
 * and closes; the answer schedules the exit dialog for then.
 */
public class RealNameActivity extends Activity {
    /**
     * The simple class name, exposed through static getTag for code that holds an instance.
     */
    private final String tag = getClass().getSimpleName();

    public static String getTag(RealNameActivity activity) {
        return activity.tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = DeviceInfo.getConfigValue("playTimeUrl", null);
        new HttpCall(url).enqueue(new ConfigFetchCallback(this, url));
        finish();
    }

    public void onResult(String remaining) {
        try {
            // The answer must be whole seconds. "1800" schedules the worker 30 minutes ahead.
            // "30.5" or null throws NumberFormatException, which is logged under the tag, and
            // nothing is scheduled.
            long seconds = Long.parseLong(remaining);
            // WorkManager keeps the request after this activity has finished.
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(ExitDialogWorker.class)
                    .setInitialDelay(seconds, TimeUnit.SECONDS).build());
        } catch (NumberFormatException e) {
            Logger2.log(tag, remaining);
        }
    }
}
