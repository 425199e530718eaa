/*
 * Registers one shared static BroadcastReceiver for two intent actions and starts a one-time
 * background initialization. The first call to initialize creates the single instance, whose
 * constructor posts an InitTask with the application context to BackgroundThread; later calls do
 * nothing, whatever context they pass. register does not depend on initialize and registers the
 * same receiver object with whatever context it is given.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.cache2.BackgroundThread;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class ReceiverManager {
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static ReceiverManager instance = null;

    private static final String ACTION_NAME = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 184);

    private ReceiverManager(Context context) {
        // The application context is what the background task receives, so the task does not keep
        // a reference to the caller's own context, such as an Activity.
        Context applicationContext = context.getApplicationContext();
        BackgroundThread.post(new InitTask(this, applicationContext));
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 67));
        intentFilter.addAction(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 90));

        context.registerReceiver(ReceiverManager.receiver, intentFilter);
    }
}
