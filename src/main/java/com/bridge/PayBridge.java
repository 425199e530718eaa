/*
 * Both entry points build a ClickAction: orderPay from a JSON map and startPay from explicit
 * arguments. Both then go through pay. pay stamps an order id and looks up the plugin by pay type.
 * It fills the code, name and, if needed, the amount from the plugin's fee item, then tells the
 * trade-id listener. Finally it either hands the order to the plugin's showAd or fails it at once.
 * Results return through onPayResult, and server checks through onOrderChecked. The listeners and
 * the order counter are static and shared by every caller.
 */
package com.bridge;

import android.app.Activity;

import com.ads.plugin.AbstractAdPlugin;

import org.json.JSONException;

import java.util.HashMap;

import app.pay.order.ClickAction;
import app.pay.order.JsonUtils;
import app.pay.order.sdk.AdContainer;
import app.ui.ads.manager.SdkManager;
import app.ui.ads.manager.FeeInfo;

/**
 * The pay dispatcher: makes an order from a pay call, gives it an order id, hands it to the channel
 * plugin of its pay type, and passes each plugin's result on to the game.
 */
public class PayBridge {
    /**
     * Set by the game. While it is null, results still reach the order store but are not reported.
     */
    private static SdkManager.PayResultCallback payResultCallback;
    private static SdkManager.TradeIdListener tradeIdListener;
    private static int orderCount;

    public static void setPayResultCallback(SdkManager.PayResultCallback callback) {
        payResultCallback = callback;
    }

    public static void setTradeIdListener(SdkManager.TradeIdListener listener) {
        tradeIdListener = listener;
    }

    /**
     * Pays an order given as JSON; each value stands under the key the pay manager puts it under.
     */
    public static void orderPay(String json) {
        // Bad JSON leaves an empty map, so every lookup below yields null and the numeric fields
        // become 0 instead of failing.
        HashMap<String, String> params;
        try {
            params = JsonUtils.jsonToMap(json);
        } catch (JSONException e) {
            params = new HashMap<>();
        }
        ClickAction action = new ClickAction(params);
        action.setType(number(params.get(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 83))));
        action.setId(number(params.get(app.core.core.util.util.TextDecoder.decode(new byte[]{}, 186))));
        action.setAmount(number(params.get(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 237))));
        action.setName(params.get(app.core.core.util.util.TextDecoder.decode(new byte[]{}, 144)));
        action.setProductCode(params.get(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 34)));
        pay(action);
    }

    /**
     * Null or non-numeric text gives 0: parseInt(null) and parseInt("12a") both throw
     * NumberFormatException, which is caught here.
     */
    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * extInfo goes into extra and userObject into channel. The product code and name are left for
     * the fee item to supply.
     */
    public static void startPay(int feeIndex, int amount, int payType, String extInfo, String userObject) {
        ClickAction action = new ClickAction();
        action.setId(feeIndex);
        action.setAmount(amount);
        action.setType(payType);
        action.setExtra(extInfo);
        action.setChannel(userObject);
        pay(action);
    }

    /**
     * Synchronized so that concurrent pays get distinct counter values. The id is the current
     * millis followed by the counter mod 10000, padded to four digits. For example, millis 123456
     * with count 12 gives "1234560012".
     */
    private static synchronized String newOrderId() {
        orderCount++;
        return System.currentTimeMillis() + String.format("%04d", orderCount % 10000);
    }

    private static void pay(ClickAction action) {
        action.setOrderId(newOrderId());
        // An unknown pay type gives a null plugin, but the order still gets its id and the
        // listener call below.
        AbstractAdPlugin plugin = SdkManager.getInstance().findPlugin(action.getType());
        FeeInfo feeInfo = plugin == null ? null : plugin.getLoader();
        FeeInfo.FeeItem item = feeInfo == null ? null : feeInfo.getFeeItem(action.getId());
        if (item != null) {
            action.setProductCode(item.getCode());
            action.setName(item.getName());
            // A positive amount given by the caller overrides the fee item's price. Only 0 or a
            // negative amount takes the item's amount.
            if (action.getAmount() <= 0) {
                action.setAmount(item.getAmount());
            }
        }
        // The listener is told before the plugin runs, including for orders that fail at once
        // below.
        if (tradeIdListener != null) {
            tradeIdListener.onSuccess(action);
        }
        Activity activity = app.cache.base.app.state.ContextHolder.getInstance().getActivity();
        // Result code -2 marks a missing plugin or no current activity. The order still goes
        // through onPayResult, so it is stored and reported like any other result.
        if (plugin == null || activity == null) {
            action.setResultCode(-2);
            onPayResult(action);
            return;
        }
        plugin.showAd(activity, action);
    }

    /**
     * A plugin's result: a paid order goes into the order store, and the game gets the result.
     */
    public static void onPayResult(ClickAction action) {
        // The action and its plugin (null for an unknown type) are passed to the store whatever
        // the result code is.
        AdContainer.getInstance().add(action, SdkManager.getInstance().findPlugin(action.getType()));
        if (payResultCallback != null) {
            // The game receives the result code, amount, product code and order id, in that order.
            payResultCallback.onResult(action.getCode(), action.getAmount(), action.getProductCode(), action.getOrderId());
        }
    }

    /**
     * The server's answer on an order (0 paid, 1 not paid) reaches the game as that order's pay result.
     */
    public static void onOrderChecked(String orderId, int state) {
        // An order id the store does not know reports amount 0 and a null product code, but still
        // passes on the state and the id.
        ClickAction action = AdContainer.getInstance().findClickAction(orderId);
        int amount = action == null ? 0 : action.getAmount();
        String merId = action == null ? null : action.getProductCode();
        if (payResultCallback != null) {
            payResultCallback.onResult(state, amount, merId, orderId);
        }
    }
}
