/*
 * Forwards to startPay with id as the fee index and amount 0, so the fee item's price applies. The
 * extra info is empty. id must not be null, since unboxing null throws.
 */
package com.payflow;

import com.bridge.PayBridge;

/**
 * Pays an order again through another channel plugin.
 */
public class PayLauncher {
    public static void launch(Integer id, Integer type, int payType, String name, String channel) {
        PayBridge.startPay(id, 0, payType, "", channel);
    }
}
