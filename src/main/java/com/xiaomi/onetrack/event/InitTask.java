/*
 * Runnable that calls the static ReceiverManager.register with the context it was built with, so
 * that registration can be posted as a task.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;

public class InitTask implements Runnable {
    public final ReceiverManager manager;
    public final Context context;

    public InitTask(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
