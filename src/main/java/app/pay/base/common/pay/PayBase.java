/*
 * Fee and order helpers on top of BaseManager, each forwarding to one of the OrderPayManager
 * classes in different packages. Default fee info and index orders go to per-class instances from
 * getInstance. Building parameters, trade-id listeners and the pay map go to the static
 * singletons.
 */
package app.pay.base.common.pay;

import java.util.HashMap;

import app.pay.base.BaseManager;
import app.ui.ads.manager.SdkManager;
import app.ui.ads.manager.FeeInfo;

/**
 * Base of the pay part that builds an order from a fee index or a parameter map.
 */
public class PayBase extends BaseManager {

    public FeeInfo getDefaultFeeInfo() {
        return ((app.pay.order.sdk.OrderPayManager) getInstance(app.pay.order.sdk.OrderPayManager.class)).getDefaultFeeInfo();
    }

    /**
     * Passes all eight values through unchanged; the result is the map that the app.sdk.pay.order
     * manager builds.
     */
    public HashMap<String, String> buildPayParams(int feeIndex, int amount, int payType, String tradeId, String subject,
                                                  int count, String productId, String productName) {
        return app.sdk.pay.order.OrderPayManager.getInstance().buildParams(feeIndex, amount, payType, tradeId, subject,
                count, productId, productName);
    }

    public void setTradeIdListener(SdkManager.TradeIdListener listener) {
        app.pay.order.api.OrderPayManager.getInstance().setTradeIdListener(listener);
    }

    public void putPayMap(String tradeId, HashMap<String, String> params) {
        app.pay.order.api.OrderPayManager.getInstance().putPayMap(tradeId, params);
    }

    /**
     * Index-based orders go to the pay.order.core manager, not to the pay.order.api one that the
     * inherited map overload uses.
     */
    public void orderPay(int orderIndex, int orderCount, int payType, String orderExtInfo) {
        ((app.pay.order.core.OrderPayManager) getInstance(app.pay.order.core.OrderPayManager.class)).orderPay(orderIndex,
                orderCount, payType, orderExtInfo);
    }
}
