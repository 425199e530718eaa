/*
 * Offers order listing and payment entry points, forwarding the market, certification, appraisal,
 * more-games and exit screens to the SDK from SdkManager.getSdk(). Payment requests go to
 * PayBridge.startPay. The unshipped-order query reads orders from the AdContainer singleton on a
 * new thread and turns each one into a JSON object. It wraps them with a status value and passes
 * the resulting string to the listener from getUnshippedCallback. The orderPay overloads fill in
 * default arguments and all end in the same startPay call.
 */
package app.pay.order.core;

import android.content.Context;
import app.pay.common.base.manager.BaseManager;
import app.pay.order.model.OrderInfo;
import app.pay.order.sdk.AdContainer;
import app.ui.ads.manager.SdkManager;
import sdk.support.core.util.common.Logger2;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.TextDecoder;
import com.bridge.PayBridge;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayManager extends BaseManager {
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Receives a status code and a JSON string; the unshipped-order query reports 0 for an empty
     * list, 1 for a built list and -1 when building the JSON fails.
     */
    public interface OrderPayListener {
        void onResult(int code, String message);
    }

    /**
     * Passes the context to the SDK from SdkManager.getSdk(), the same accessor the SDK wrappers
     * below call.
     */
    public void init(Context context) {
        SdkManager.getSdk().init(context);
    }

    // Builds the unshipped order list as JSON on a worker thread and reports it to the listener.
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at 1 and stays 1 when orders are serialized; only the empty-list branch
                // sets it to 0.
                int code = 1;
                JSONObject obj = new JSONObject();
                List<OrderInfo> list = AdContainer.getInstance().getUnshippedOrders();

                // A null list is handled like an empty one: obj gets -1 and an empty array, and
                // the listener later receives code 0 with that JSON.
                if (list == null || list.size() == 0) {
                    try {
                        obj.put(StringDecoder.decode(new byte[]{}, 76), -1);
                        obj.put(StringDecoder.decode(new byte[]{}, 84), new JSONArray());
                        code = 0;
                    } catch (JSONException e) {
                        // On a JSON failure obj is rebuilt from scratch so no half-filled fields
                        // remain, the listener gets code -1, and the method returns before the
                        // logging step.
                        try {
                            obj = new JSONObject();
                            obj.put(StringDecoder.decode(new byte[]{}, 36), -1);
                            obj.put(TextDecoder.decode(new byte[]{}, 173), new JSONArray());
                            if (OrderPayManager.getUnshippedCallback(OrderPayManager.this) != null) {
                                OrderPayManager.getUnshippedCallback(OrderPayManager.this).onResult(-1, obj.toString());
                            }
                        } catch (JSONException e2) {
                        }
                        return;
                    }
                } else {
                    JSONArray orders = new JSONArray();
                    // Each OrderInfo becomes one object with seven fields, stored at index i, so
                    // two orders fill entries 0 and 1 in list order.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject order = new JSONObject();
                        try {
                            order.put(StringDecoder.decode(new byte[]{}, 123), list.get(i).getOrderId());
                            order.put(StringDecoder.decode(new byte[]{}, 97), list.get(i).getProductName());
                            order.put(StringDecoder.decode(new byte[]{}, 178), list.get(i).getPrice());
                            order.put(TextDecoder.decode(new byte[]{}, 130), list.get(i).getStatus());
                            order.put(TextDecoder.decode(new byte[]{}, 170), list.get(i).getCreateTime());
                            order.put(TextDecoder.decode(new byte[]{}, 9), list.get(i).getPayType());
                            order.put(TextDecoder.decode(new byte[]{}, 62), list.get(i).getRemark());
                            orders.put(i, order);
                        } catch (JSONException e3) {
                            // One failing order stops the whole result: the partial orders array
                            // is dropped, -1 is reported instead, and every path returns even when
                            // no listener is set.
                            try {
                                obj = new JSONObject();
                                obj.put(StringDecoder.decode(new byte[]{}, 36), -1);
                                obj.put(TextDecoder.decode(new byte[]{}, 173), new JSONArray());
                                if (OrderPayManager.getUnshippedCallback(OrderPayManager.this) != null) {
                                    OrderPayManager.getUnshippedCallback(OrderPayManager.this).onResult(-1, obj.toString());
                                    return;
                                }
                                return;
                            } catch (JSONException e4) {
                                return;
                            }
                        }
                    }
                    try {
                        // For a non-empty list the value 200 and the array are added while code
                        // stays 1, so two orders give onResult(1, JSON holding 200 and both
                        // entries).
                        obj.put(TextDecoder.decode(new byte[]{}, 87), 200);
                        obj.put(StringDecoder.decode(new byte[]{}, 192), orders);
                    } catch (JSONException e5) {
                        try {
                            obj = new JSONObject();
                            obj.put(StringDecoder.decode(new byte[]{}, 36), -1);
                            obj.put(TextDecoder.decode(new byte[]{}, 173), new JSONArray());
                            if (OrderPayManager.getUnshippedCallback(OrderPayManager.this) != null) {
                                OrderPayManager.getUnshippedCallback(OrderPayManager.this).onResult(-1, obj.toString());
                            }
                        } catch (JSONException e6) {
                        }
                        return;
                    }
                }
                // Logs the final JSON before delivery; only the empty-list and success paths reach
                // this line.
                Logger2.log(TextDecoder.decode(new byte[]{}, 97), TextDecoder.decode(new byte[]{}, 124) + obj.toString());
                // The callback is fetched twice, once for the null check and once for the call.
                if (OrderPayManager.getUnshippedCallback(OrderPayManager.this) != null) {
                    OrderPayManager.getUnshippedCallback(OrderPayManager.this).onResult(code, obj.toString());
                }
            }
        }).start();
    }

    /**
     * Like the wrappers below it, returns the SDK's answer unchanged, with no checks or state kept
     * here.
     */
    public boolean openMarket(String apkName) {
        return SdkManager.getSdk().openMarket(apkName);
    }

    public void openCertification(SdkManager.Holder holder) {
        SdkManager.getSdk().openCertification(holder);
    }

    public boolean openAppraise() {
        return SdkManager.getSdk().openAppraise();
    }

    public void openMoreGame() {
        SdkManager.getSdk().openMoreGame();
    }

    public boolean isCertificationed() {
        return SdkManager.getSdk().isCertificationed();
    }

    public void openExitGame() {
        SdkManager.getSdk().openExitGame();
    }

    public boolean isMoreGame() {
        return SdkManager.getSdk().isMoreGame();
    }

    public boolean isExitGame() {
        return SdkManager.getSdk().isExitGame();
    }

    /**
     * Forwards to the overload that takes a string, passing an empty string.
     */
    public void orderPay(int orderIndex) {
        orderPay(orderIndex, "");
    }

    /**
     * Takes the pay type from getDefaultPayType() and passes an empty extra-info string.
     */
    public void orderPay(int orderIndex, int orderCount) {
        orderPay(orderIndex, orderCount, getDefaultPayType(), "");
    }

    /**
     * Same as the five-argument form, but with an empty user object.
     */
    public void orderPay(int orderIndex, int orderCount, int payType, String orderExtInfo) {
        PayBridge.startPay(orderIndex, orderCount, payType, orderExtInfo, "");
    }

    /**
     * Each orderPay overload shown ends in startPay, which receives index, count, pay type, extra
     * info and user object in that order.
     */
    public void orderPay(int orderIndex, int orderCount, int payType, String orderExtInfo, String userObject) {
        PayBridge.startPay(orderIndex, orderCount, payType, orderExtInfo, userObject);
    }
}
