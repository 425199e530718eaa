/*
 * Broadcast receiver that turns every broadcast into an empty MSG_CHECK_NETWORK message on its
 * scheduler's handler. The check then runs on that handler's thread, not in onReceive.
 */
package com.xiaomi.onetrack.database.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Has the scheduler check the connection again (message 10) when it changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public NetworkReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(UploadScheduler.MSG_CHECK_NETWORK);
    }
}
