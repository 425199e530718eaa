/*
 * Pay base that starts a fee-index order through the pay.order.manager OrderPayManager and exposes
 * the unshipped-order callback held by the pay.order.api one.
 */
package app.pay.common.base.manager;

import app.pay.core.base.pay.PayManagerBase;
import app.pay.order.api.OrderPayManager;

/**
 * Base of the pay part that starts pays and lists unshipped orders.
 */
public class BaseManager extends PayManagerBase {

    public void orderPay(int feeIndex, String tradeId) {
        ((app.pay.order.manager.OrderPayManager) getInstance(app.pay.order.manager.OrderPayManager.class)).orderPay(feeIndex, tradeId);
    }

    /**
     * The manager argument is never read; the callback always comes from the API singleton.
     */
    public static OrderPayManager.UnshippedCallback getUnshippedCallback(BaseManager manager) {
        return OrderPayManager.getInstance().getUnshippedCallback();
    }
}
