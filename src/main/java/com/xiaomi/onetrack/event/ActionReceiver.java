/*
 * Broadcast receiver that only logs: when an incoming intent's action equals either of two decoded
 * strings, it writes a debug message whose text is picked by comparing the action with a third
 * decoded string, and nothing else changes.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.decoder.impl.FeeInfo;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public final class ActionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(FeeInfo.httpClient(new byte[0], 229)) || action.equals(StringDecoder.decode(new byte[0], 60))) {
            Logger2.debug(StringDecoder.decode(new byte[0], 74), action.equals(FeeInfo.httpClient(new byte[0], 162)) ? StringDecoder.decode(new byte[0], 5) : FeeInfo.httpClient(new byte[0], 160));
        }
    }
}
