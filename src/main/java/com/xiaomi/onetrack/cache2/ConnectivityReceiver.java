/*
 * Broadcast receiver tied to one RetryHandler. On every broadcast it builds a ScheduleTask from
 * itself and runs it directly.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delivered on the uploader's thread: schedules the uploads again when the connection changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the thread that delivers the broadcast, with no hand-off, so the task must stay
        // short.
        new ScheduleTask(this).run();
    }
}
