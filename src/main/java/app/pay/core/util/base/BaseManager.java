/*
 * Manager base whose one method passes an order id and its checked state straight to PayBridge.
 */
package app.pay.core.util.base;

import com.bridge.PayBridge;


/**
 * Base of the pay part that checks orders with the server.
 */
public class BaseManager extends app.sdk.core.base.sdk.BaseManager {

    /**
     * Reports the server's answer on an order to the game: 0 paid, 1 not paid.
     */
    public void scheduleRetry(String orderId, int state) {
        // The state is passed on unchanged and is not checked against 0 or 1.
        PayBridge.onOrderChecked(orderId, state);
    }
}
