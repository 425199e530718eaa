/*
 * Tracks payment orders and hands out fee information for the SDK. checkOrderId sends an order id
 * to a server on a background thread, reads the reply, and calls scheduleRetry with 0 when the
 * reply marks the order as paid or with 1 otherwise. consumeOrderLocked blocks its caller until a
 * worker thread has turned the ad listener registered for an order into a JSON string. Fee lookups
 * resolve a pay type to a plugin through SdkManager. A single temp-info map is shared with callers
 * by reference and emptied in place.
 */
package app.pay.order.sdk;

import android.text.TextUtils;

import app.common.lib.util.text.StringDecoder;
import app.common.lib.util.text.StringTable;
import app.pay.core.util.base.BaseManager;
import app.pay.core.util.crypto.OrderCrypto;
import app.sdk.core.util.net.HttpResponse;
import app.pay.order.ad.AdOpenListener;
import app.ui.ads.manager.SdkManager;
import app.ui.ads.manager.FeeInfo;
import app.ui.core.common.net.HttpClient;
import sdk.support.core.util.common.Logger2;
import com.channel.DeviceInfo;
import com.platform.PlatformInfo;
import com.ads.plugin.AbstractAdPlugin;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayManager extends BaseManager {
    /**
     * 订单缓存
     */
    private HashMap<String, HashMap<String, String>> orderCache = new HashMap<>();

    /**
     * Returned by reference from getOrderTempInfo, so callers share and can change this map;
     * clearOrderTempInfo empties that same instance.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    /**
     * Returns at once and does its work on a new thread. An empty id starts no thread, and a null
     * id throws from length().
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String signData = DeviceInfo.encryptValue(StringDecoder.created(new byte[]{}, 62), StringDecoder.created(new byte[]{}, 117));
                    JSONObject jsonObject = new JSONObject();
                    final String key = StringDecoder.created(new byte[]{}, 109);
                    try {
                        jsonObject.put(key, orderId);
                        // The request body is the signed prefix followed by the OrderCrypto output
                        // of a one-field JSON object holding the order id.
                        String bodyData = signData + OrderCrypto.baseAttached(jsonObject.toString());
                        HttpResponse reply = new HttpClient().request(bodyData, "");
                        // A non-200 status is treated like an empty body, so the whole block is
                        // skipped and scheduleRetry is not called.
                        final String decrypt = reply.getStatusCode() == 200 ? reply.getBody() : "";
                        if (!TextUtils.isEmpty(decrypt)) {
                            JSONObject object = new JSONObject(decrypt);
                            // Success needs one field to be present and another to match the
                            // expected text, ignoring case.
                            boolean isSuccess = object.has(StringTable.created(new byte[]{}, 6)) && object.getString(StringTable.created(new byte[]{}, 116)).equalsIgnoreCase(StringDecoder.created(new byte[]{}, 186));
                            if (isSuccess && object.has(StringTable.created(new byte[]{}, 189))) {
                                JSONObject data = new JSONObject(object.getString(StringTable.created(new byte[]{}, 3)));
                                boolean isPaid = data.has(StringTable.created(new byte[]{}, 36)) && data.getString(StringDecoder.created(new byte[]{}, 73)).equalsIgnoreCase(StringDecoder.created(new byte[]{}, 173));
                                if (isPaid) {
                                    // The early return keeps a paid order from also reaching
                                    // scheduleRetry with 1 below.
                                    scheduleRetry(orderId, 0);
                                    return;
                                }
                            } else {
                                Logger2.warn(StringTable.created(new byte[]{}, 238), decrypt);
                            }
                            // Reached when the reply succeeded but was unpaid, and also after the
                            // warning for a failed reply or one without the data field.
                            scheduleRetry(orderId, 1);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed, with no retry scheduled.
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    public interface OrderCallback {
        void onResult(int code, String msg);
    }

    /**
     * 清空临时订单信息
     */
    public void clearOrderTempInfo() {
        Logger2.log(StringDecoder.created(new byte[]{}, 133), StringDecoder.created(new byte[]{}, 103));
        orderTempInfo.clear();
    }

    /**
     * Blocks the calling thread until the worker counts the latch down. The finally block counts
     * down even on the early return, so await cannot hang on a missing listener.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] responseLock = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    AdOpenListener adOpenListener = AdContainer.getInstance().findListener(orderId);
                    if (adOpenListener == null) {
                        // No listener for this order gives an empty string, not null.
                        responseLock[0] = "";
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.created(new byte[]{}, 199), adOpenListener.getLoader());
                        jsonObject.put(StringDecoder.created(new byte[]{}, 206), adOpenListener.getPlacementId());
                        jsonObject.put(StringTable.created(new byte[]{}, 129), adOpenListener.getAdType());
                        jsonObject.put(StringDecoder.created(new byte[]{}, 123), adOpenListener.getAdUnitId());
                        jsonObject.put(StringTable.created(new byte[]{}, 22), adOpenListener.getRetryLimit());
                        responseLock[0] = jsonObject.toString();
                    } catch (JSONException e) {
                        // A failed put leaves the slot null, so this method then returns null.
                        e.printStackTrace();
                    }
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        thread.start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interrupt the wait ends early and whatever the slot holds, possibly null, is
            // returned.
            e.printStackTrace();
        }
        // A null result is logged as the text "null".
        String message = StringDecoder.created(new byte[]{}, 241) + responseLock[0];
        Logger2.log(StringDecoder.created(new byte[]{}, 231), message);
        return responseLock[0];
    }

    public FeeInfo getDefaultFeeInfo() {
        // The default fee comes from the pay type PlatformInfo reports.
        int payType = getDefaultPayType();
        return getFeeInfo(payType);
    }

    public int getDefaultPayType() {
        return PlatformInfo.payType();
    }

    public FeeInfo getFeeInfo(int payType) {
        AbstractAdPlugin worker = SdkManager.getInstance().findPlugin(payType);
        if (worker != null) {
            return worker.getLoader();
        }
        // Null when SdkManager has no plugin for this pay type.
        return null;
    }

    public int getMarketType() {
        return PlatformInfo.marketType();
    }

    /**
     * 获取订单临时信息
     */
    public HashMap<String, String> getOrderTempInfo() {
        Logger2.log(StringDecoder.created(new byte[]{}, 37), StringTable.created(new byte[]{}, 201));
        return orderTempInfo;
    }

}
