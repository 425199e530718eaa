/*
 * Pay base that reads the temporary order map from the pay.order.sdk OrderPayManager instance and
 * sends map orders to the pay.order.api OrderPayManager singleton.
 */
package app.pay.base;

import java.util.HashMap;
import java.util.Map;

import app.pay.core.base.pay.PayManagerBase;

/**
 * Base of the pay parts that hand an order on as a map.
 */
public class BaseManager extends PayManagerBase {

    public HashMap<String, String> getOrderTempInfo() {
        return ((app.pay.order.sdk.OrderPayManager) getInstance(app.pay.order.sdk.OrderPayManager.class)).getOrderTempInfo();
    }

    public void orderPay(Map<String, Object> payOrder) {
        app.pay.order.api.OrderPayManager.getInstance().orderPay(payOrder);
    }
}
