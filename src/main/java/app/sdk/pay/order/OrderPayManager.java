/*
 * Turns order arguments into a string-keyed parameter map, and records the outcome of an order as
 * a ClickAction saved through AdConfig's manager. setOrderStatus looks the order ID up through
 * AdContainer's order manager first: it updates a found record in place, or creates, saves and
 * reports a new one. The lifecycle methods forward their arguments unchanged to AdConfig's
 * manager. The params and listener fields are exposed only through static accessors that take the
 * instance.
 */
package app.sdk.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.core.core.base.base.StringCodec;
import app.core.core.base.base.StringCodec2;
import app.sdk.core.base.sdk.BaseManager;
import app.pay.order.ClickAction;
import app.pay.order.sdk.AdContainer;
import sdk.support.core.util.common.Logger2;

/**
 * Singleton that builds order parameters, records order results and forwards
 * activity and application lifecycle calls.
 */
public class OrderPayManager extends BaseManager {

    /**
     * Result callback kept in listener; that field starts as null, so callers of getListener must
     * check before use.
     */
    public interface PayListener {
        void onResult(int code, String message);
    }

    private HashMap<String, HashMap<String, String>> orderParams = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();
    private PayListener listener = null;

    /**
     * Numbers become decimal strings through "" + value; productId, tradeId and subject are stored
     * as given, even null, while productName goes through "" + so a null becomes the text "null".
     */
    public HashMap<String, String> buildParams(int feeIndex, int amount, int payType, String tradeId, String subject, int count, String productId, String productName) {
        Logger2.trace(StringCodec.decode(new byte[]{}, 244), StringCodec2.decode(new byte[]{}, 196));
        HashMap<String, String> map = new HashMap<>();
        map.put(StringCodec2.decode(new byte[]{}, 216), "" + feeIndex);
        map.put(StringCodec2.decode(new byte[]{}, 89), "" + amount);
        map.put(StringCodec.decode(new byte[]{}, 180), productId);
        map.put(StringCodec2.decode(new byte[]{}, 53), "" + payType);
        map.put(StringCodec2.decode(new byte[]{}, 17), tradeId);
        map.put(StringCodec.decode(new byte[]{}, 30), subject);
        String amountValue;
        String amountKey;
        // With a count set, the amount is stored divided by it under another key
        if (count != 0) {
            // Integer division drops the remainder: amount 10 with count 3 stores "3", and 1000
            // with count 4 stores "250"; the zero check avoids an ArithmeticException.
            amountValue = "" + (amount / count);
            amountKey = StringCodec.decode(new byte[]{}, 50);
        } else {
            amountValue = "" + amount;
            amountKey = StringCodec.decode(new byte[]{}, 88);
        }
        map.put(amountKey, amountValue);
        // Count is stored in every case, including 0.
        map.put(StringCodec.decode(new byte[]{}, 108), "" + count);
        map.put(StringCodec2.decode(new byte[]{}, 213), "" + productName);
        Logger2.trace(StringCodec2.decode(new byte[]{}, 68), StringCodec.decode(new byte[]{}, 47));
        return map;
    }

    /**
     * Returns the field itself rather than a copy, so changes made through the returned map show
     * in the manager; the raw type leaves entry types unchecked.
     */
    public static HashMap getParams(OrderPayManager orderPayManager) {
        return orderPayManager.params;
    }

    public static PayListener getListener(OrderPayManager orderPayManager) {
        return orderPayManager.listener;
    }

    /**
     * Fetches the instance that BaseManager keeps for this class and casts it.
     */
    public static OrderPayManager getInstance() {
        return (OrderPayManager) BaseManager.getInstance(OrderPayManager.class);
    }

    /**
     * Status 0 is stored as 0 and any other value as 1, so a status of 5 on an unknown order saves
     * a new record with status 1.
     */
    public void setOrderStatus(String orderID, int status) {
        String reportTag;
        String reportMessage;
        if (status == 0) {
            ClickAction saved = AdContainer.getOrderManager().findClickAction(orderID);
            // A known order only has its status updated and saved; the return skips the report
            // below.
            if (saved != null) {
                saved.setStatus(0);
                AdConfig.getManager().save(saved);
                return;
            }
            ClickAction order = new ClickAction();
            order.setChannel(StringCodec.decode(new byte[]{}, 238));
            order.setOrderId(orderID);
            order.setStatus(0);
            AdConfig.getManager().save(order);
            reportTag = StringCodec.decode(new byte[]{}, 141);
            reportMessage = StringCodec2.decode(new byte[]{}, 192);
        } else {
            ClickAction saved = AdContainer.getOrderManager().findClickAction(orderID);
            if (saved != null) {
                saved.setStatus(1);
                AdConfig.getManager().save(saved);
                return;
            }
            ClickAction order = new ClickAction();
            order.setChannel(StringCodec.decode(new byte[]{}, 177));
            order.setOrderId(orderID);
            order.setStatus(1);
            AdConfig.getManager().save(order);
            reportTag = StringCodec.decode(new byte[]{}, 177);
            reportMessage = StringCodec2.decode(new byte[]{}, 30);
        }
        // Reached only when a new record was created; the tag and message depend on which status
        // branch ran.
        Logger2.report(reportTag, reportMessage);
    }

    /**
     * Each lifecycle method looks up AdConfig's manager on every call rather than caching it.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdConfig.getManager().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        AdConfig.getManager().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        AdConfig.getManager().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        AdConfig.getManager().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        AdConfig.getManager().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdConfig.getManager().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        AdConfig.getManager().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        AdConfig.getManager().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        AdConfig.getManager().applicationOnCreate(application);
    }

}
