/*
 * Keeps only the channel and the order out of the constructor arguments. finishPayProcess maps the
 * channel's code onto the order's result code and message, then hands the order back through the
 * channel.
 */
package com.lorlavik;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.pay.order.ClickAction;

/**
 * The channel's answer to one pay: 0 is paid and reported as delivered, any other code fails the
 * order; -18006 (a pay still running) is ignored, as for login. Each final answer goes to handleEvent.
 */
public class PayProcessListener implements OnPayProcessListener {
    private final MiSdkChannel channel;
    private final ClickAction action;

    public PayProcessListener(MiSdkChannel channel, ClickAction action, boolean anim, Activity activity,
                              MiBuyInfo orderInfo) {
        this.channel = channel;
        this.action = action;
    }

    @Override
    public void finishPayProcess(int code) {
        // Returns without touching the order or calling handleEvent, so the order waits for a
        // later, final code.
        if (code == -18006) {
            return;
        }
        if (code == 0) {
            action.setResultCode(0);
            // Reports the order as delivered before the result is passed on.
            MiSdkChannel.forwardReportOrder(channel, action.getOrderId(), String.valueOf(code), true);
        } else {
            action.setResultCode(1);
            // The raw channel code becomes the message. For example, code -18004 gives result 1
            // with message "-18004".
            action.setMessage(String.valueOf(code));
        }
        channel.handleEvent(action);
    }
}
