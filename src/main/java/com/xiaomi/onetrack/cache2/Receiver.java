/*
 * Broadcast receiver that wraps each intent in an IntentActionTask and posts it to
 * BackgroundThread, so onReceive returns at once.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundThread.post(new IntentActionTask(this, intent));
    }
}
