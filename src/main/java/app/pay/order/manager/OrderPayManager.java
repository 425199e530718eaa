/*
 * Builds payment orders, caches each order's parameter map by order id, and reports unshipped
 * orders as JSON. Each orderPay variant writes the current trade parameters into the params field,
 * sends an analytics event and registers a TradeIdListener before starting the order. When a trade
 * id later arrives, the listener reads params through getPayMaps, stamps the id into it and hands
 * the map to putPayMap under that id. params is shared, per-instance state that every full
 * orderPay call replaces, so a listener sees whatever the latest call left there. Cached per-order
 * maps live in payParams, loaded lazily from CacheStore and written back when an entry is deleted.
 */
package app.pay.order.manager;
import android.util.Log;

import app.base.base.common.common.ExtraStringDecoder;
import app.common.common.util.util.StringTable;
import app.common.common.util.util.StringTable2;
import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.TextDecoder;
import app.pay.common.common.util.EventSource;
import app.pay.order.CacheStore;
import app.pay.order.ClickAction;
import app.pay.order.JsonUtils;
import app.pay.order.sdk.AdContainer;
import app.ui.ads.manager.SdkManager;
import app.ui.ads.manager.FeeInfo;
import sdk.support.core.util.common.Logger2;
import com.talmetec.hub.AnalyticsManager;
import com.channel.DeviceInfo;
import app.pay.base.common.pay.PayBase;
import app.pay.order.model.OrderInfo;
import app.pay.order.CarrierUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-level payment entry point built on PayBase, which supplies the default fee info, default
 * pay type, listener registration and putPayMap used below.
 */
public class OrderPayManager extends PayBase {
    /**
     * Result callback carrying an integer code and a message.
     */
    public interface Callback {
        void onResult(int code, String msg);
    }

    /**
     * Order id to parameter map, filled from CacheStore on demand; getPayGiftParam reloads it
     * whenever it is null or empty, so an empty store is re-read on every lookup.
     */
    private HashMap<String, HashMap<String, String>> payParams = new HashMap<>();
    /**
     * Emptied at the start of every getPayGiftParam call.
     */
    private HashMap<String, String> giftParams = new HashMap<>();

    /**
     * 根据orderId查找对应的参数，delete为true时删除对应缓存
     * @param orderId 订单号
     * @param delete 是否删除对应缓存
     * @return 对应的参数，缓存为空时返回null
     */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean delete) {
        // Only used as the value of the log line below; the lookup itself uses orderId directly.
        String target = app.base.base.common.common.StringDecoder.decode(new byte[]{}, 252) + orderId;
        Logger2.log(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 137), target);
        HashMap<String, String> targetMap = null;
        giftParams.clear();
        // A cache already in memory is reused; only a missing or empty map triggers a load from
        // CacheStore.
        if (payParams == null || (payParams != null && payParams.isEmpty())) {
            payParams = CacheStore.load(ExtraStringDecoder.decode(new byte[]{}, 197));
            Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 64), ExtraStringDecoder.decode(new byte[]{}, 109));
            // Nothing stored yet: return null without touching the in-memory map, so the next call
            // tries the load again.
            if (payParams == null) {
                return targetMap;
            }
        }

        // Null when orderId has no entry; this is the same map instance held in payParams, not a
        // copy.
        targetMap = payParams.get(orderId);
        // Deleting rewrites the whole remaining cache: each inner map becomes a JSONObject and the
        // full set is saved, so removing the last entry saves an empty map.
        if (delete) {
            Logger2.log(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 82), app.base.base.common.common.StringDecoder.decode(new byte[]{}, 201) + orderId);
            payParams.remove(orderId);
            // Raw map of order id to JSONObject, built only to hand CacheStore a JSON-ready form
            // of what remains.
            HashMap jsonMap = new HashMap<>();
            for (String key : payParams.keySet()) {
                HashMap<String, String> item = payParams.get(key);
                jsonMap.put(key, new JSONObject(item));
            }

            CacheStore.save(ExtraStringDecoder.decode(new byte[]{}, 52), jsonMap);
        }

        // Logs how many orders remain cached after any removal.
        Logger2.log(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 177), app.base.base.common.common.StringDecoder.decode(new byte[]{}, 86) + payParams.size());
        return targetMap;
    }

    /**
     * Carrier type as an int, derived from the context held by the shared EventSource.
     */
    public int getPayOperator() {
        return CarrierUtils.getCarrierType(EventSource.getEventSource().getContext());
    }

    /**
     * Builds the list on a worker thread and blocks the calling thread on the latch until that
     * thread finishes. The result stays null if JSON building throws, or if the wait is
     * interrupted before the worker writes it.
     */
    public String getUnshippedOrderList() {
        // A one-slot array lets the anonymous Runnable write the result back to this method.
        final String[] finalResult = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // 在子线程中组装未发货订单列表，当前线程等待其完成
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<OrderInfo> unshipItems = AdContainer.getInstance().getUnshippedOrders();
                try {
                    // No orders (null or empty list) yields status -1 with an empty array rather
                    // than an error.
                    if (unshipItems == null || unshipItems.size() == 0) {
                        json.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 198), -1);
                        json.put(ExtraStringDecoder.decode(new byte[]{}, 66), new JSONArray());
                    } else {
                        JSONArray orders = new JSONArray();
                        // Each OrderInfo becomes one JSON object with seven fields: id, product
                        // code, pay time, name, amount, address and status text.
                        for (int i = 0; i < unshipItems.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 172), unshipItems.get(i).getOrderId());
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 70), unshipItems.get(i).getProductCode());
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 66), unshipItems.get(i).getPayTime());
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 214), unshipItems.get(i).getProductName());
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 35), unshipItems.get(i).getAmount());
                            jsonObject.put(ExtraStringDecoder.decode(new byte[]{}, 98), unshipItems.get(i).getAddress());
                            jsonObject.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 251), unshipItems.get(i).getStatusText());

                            // Index i matches the loop counter, so this is equivalent to appending
                            // in list order.
                            orders.put(i, jsonObject);
                        }

                        // 200 marks a non-empty result; together with the -1 branch the caller can
                        // tell both cases apart from the status field.
                        json.put(ExtraStringDecoder.decode(new byte[]{}, 6), 200);
                        json.put(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 10), orders);
                    }

                    finalResult[0] = json.toString();
                } catch (JSONException exception) {
                    Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 147), app.base.base.common.common.StringDecoder.decode(new byte[]{}, 234) + exception.toString());
                } finally {
                    // Counting down in finally releases the waiting caller even when an exception
                    // escapes the try.
                    latch.countDown();
                }
            }
        }).start();
        try {
            // Waits for the single countDown; with a count of 1, one release is enough.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 188), ExtraStringDecoder.decode(new byte[]{}, 44) + finalResult[0]);
        return finalResult[0];
    }

    /** 交易参数 */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Same as the four-argument form with the default pay type filled in.
     */
    public void orderPay(int feeIndex, int price, String tradeId) {
        orderPay(feeIndex, price, getDefaultPayType(), tradeId);
    }

	/**
	 * Takes the amount from the default fee table entry at feeIndex. When either the fee info or
	 * the entry is missing, it returns silently and no order is placed.
	 */
	public void orderPay(int feeIndex, String tradeId) {
		FeeInfo feeInfo = getDefaultFeeInfo();
		if (feeInfo == null) {
			return;
		}
		FeeInfo.FeeItem item = feeInfo.getFeeItem(feeIndex);
		if (item == null) {
			return;
		}
		orderPay(feeIndex, item.getAmount(), getDefaultPayType(), tradeId);
	}

    /**
     * Builds params and an analytics payload from the arguments, registers the trade-id listener,
     * then places the order through the two-argument overload. That overload re-reads the amount
     * from the fee table and uses orderTradeId, so amount and tradeId here only affect params and
     * the analytics event.
     */
    public void orderPay(int feeIndex, int amount, int payType, String tradeId, String subject, int count,
                         String productId, String productName, String orderTradeId, String extraData) {
        Log.d(StringTable.decode(new byte[]{}, 11), StringTable2.decode(new byte[]{}, 175));
		// Replaces any params left by an earlier call; a listener still pending from that call
		// will now see these values.
		params = buildPayParams(feeIndex, amount, payType, tradeId, subject, count, productId, productName);

		// Used only as the analytics event payload; none of these entries go into params.
		HashMap<String, String> extra = new HashMap<>();
		extra.put(StringTable.decode(new byte[]{}, 193), DeviceInfo.getAppKey());
		extra.put(StringTable2.decode(new byte[]{}, 81), DeviceInfo.getVersion());
		extra.put(StringTable2.decode(new byte[]{}, 189), tradeId);
		extra.put(StringTable2.decode(new byte[]{}, 84), subject);
		extra.put(StringTable2.decode(new byte[]{}, 138), String.valueOf(amount));
		extra.put(StringTable2.decode(new byte[]{}, 168), String.valueOf(count));
		extra.put(StringTable2.decode(new byte[]{}, 213), productName);
		extra.put(StringTable2.decode(new byte[]{}, 84), String.valueOf(payType));
		extra.put(StringTable.decode(new byte[]{}, 229), productId);
		extra.put(StringTable2.decode(new byte[]{}, 102), extraData);
		// The timestamp goes into params, not the analytics payload.
		params.put(StringTable.decode(new byte[]{}, 52), String.valueOf(System.currentTimeMillis()));
		AnalyticsManager.getInstance().event(EventSource.getEventSource().getContext(), StringTable.decode(new byte[]{}, 212), extra);

		// Once the trade id is known, the built parameters are stored under it
		setTradeIdListener(new SdkManager.TradeIdListener() {
            @Override
            public void onSuccess(ClickAction clickAction) {
                // This local shadows the method's tradeId argument; it is the id delivered by the
                // SDK.
                String tradeId = clickAction.getSavedId();
                Logger2.log(StringTable.decode(new byte[]{}, 27), StringTable2.decode(new byte[]{}, 171) + tradeId);
                // Ids that are null or have at most one character are ignored, and nothing is
                // stored.
                if (tradeId == null || tradeId.length() <= 1) {
                    return;
                }
                Logger2.log(StringTable2.decode(new byte[]{}, 67), StringTable2.decode(new byte[]{}, 250));
                // Reads params as they are when the callback fires, not as they were when the
                // listener was registered.
                HashMap payMap = getPayMaps(OrderPayManager.this);

                if (payMap != null) {
                    if (!payMap.isEmpty()) {
                        // The id is written into the live params map itself, and that same map is
                        // then passed to putPayMap keyed by the id.
                        payMap.put(StringTable.decode(new byte[]{}, 160), tradeId);
                        Logger2.log(StringTable.decode(new byte[]{}, 133), StringTable.decode(new byte[]{}, 236) + tradeId);
                        putPayMap(tradeId, getPayMaps(OrderPayManager.this));
                    }
                }

            }

            // A failed lookup does nothing, so params are never stored under any trade id.
            @Override
            public void onFail() {

            }
        });

        Logger2.log(StringTable2.decode(new byte[]{}, 93), StringTable2.decode(new byte[]{}, 139));
        // The listener is registered before this call, so it is already in place if the id comes
        // back during the order request.
        orderPay(feeIndex, orderTradeId);
    }



    /**
     * 读取并记录支付参数，按需补全计费信息后发起订单请求
     *
     * @param mode 模式，非 0 时按默认计费信息补全参数
     * @param tradeMap 要支付的相关参数
     */
    public void orderPay(int mode, final HashMap<String, String> tradeMap) {
        // Each field is read with a fallback when the map lacks it. Integer fields go through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException before params, the
        // event or the listener are touched.
        APLogger.log(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 179));
        int amount;
        String productDescription;
        // appId also serves as the fee-table index when mode is non-zero.
        int appId = Integer.parseInt((tradeMap.get(TextDecoder.decode(new byte[]{}, 154)) == null) ? TextDecoder.decode(new byte[]{},
                121) : tradeMap.get(TextDecoder.decode(new byte[]{}, 186)));
        String appName = StringDecoder.decode(new byte[]{}, 83) + appId;
        APLogger.log(StringDecoder.decode(new byte[]{}, 167), appName);
        amount = Integer.parseInt((tradeMap.get(StringDecoder.decode(new byte[]{}, 57)) == null) ? TextDecoder.decode(new byte[]{},
                51) : tradeMap.get(TextDecoder.decode(new byte[]{}, 80)));
        String amountS = TextDecoder.decode(new byte[]{}, 201) + amount;
        APLogger.log(TextDecoder.decode(new byte[]{}, 208), amountS);
        // Without a channel value, the default pay type is used as the channel id.
        int channelId = Integer.parseInt((tradeMap.get(StringDecoder.decode(new byte[]{}, 183)) == null) ? String.valueOf(getDefaultPayType()) :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 111)));
        String channelIdS = StringDecoder.decode(new byte[]{}, 84) + channelId;
        APLogger.log(TextDecoder.decode(new byte[]{}, 211), channelIdS);
        // Text fields fall back to an empty string, so later code never sees null for them.
        String notifyUrl = (tradeMap.get(StringDecoder.decode(new byte[]{}, 21)) == null) ? "" : tradeMap.get(StringDecoder.decode(new byte[]{},
                125));
        String notifyUrlS = StringDecoder.decode(new byte[]{}, 204) + notifyUrl;
        APLogger.log(TextDecoder.decode(new byte[]{}, 186), notifyUrlS);

        String reserveUrl = (tradeMap.get(StringDecoder.decode(new byte[]{}, 46)) == null) ? "" : tradeMap.get(StringDecoder.decode(new byte[]{},
                132));

        int productCode = Integer.parseInt((tradeMap.get(StringDecoder.decode(new byte[]{}, 243)) == null) ? StringDecoder.decode(new byte[]{}, 232) : tradeMap.get(TextDecoder.decode(new byte[]{}, 26)));
        String productCodeS = StringDecoder.decode(new byte[]{}, 56) + productCode;
        APLogger.log(TextDecoder.decode(new byte[]{}, 205), productCodeS);

        String productName = (tradeMap.get(TextDecoder.decode(new byte[]{}, 122)) == null) ? "" :
                tradeMap.get(StringDecoder.decode(new byte[]{}, 149));
        String productNameS = TextDecoder.decode(new byte[]{}, 167) + productName;
        APLogger.log(TextDecoder.decode(new byte[]{}, 228), productNameS);
        String productDescri = (tradeMap.get(TextDecoder.decode(new byte[]{}, 91)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 15));
        String productDescriS = TextDecoder.decode(new byte[]{}, 48) + productDescri;
        APLogger.log(TextDecoder.decode(new byte[]{}, 251), productDescriS);
        String payResult = (tradeMap.get(TextDecoder.decode(new byte[]{}, 248)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 54));
        String payResultS = TextDecoder.decode(new byte[]{}, 157) + payResult;
        APLogger.log(StringDecoder.decode(new byte[]{}, 42), payResultS);
        String thirdPartyCode = (tradeMap.get(TextDecoder.decode(new byte[]{}, 125)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 109));
        String thirdPartyCodeS = TextDecoder.decode(new byte[]{}, 53) + thirdPartyCode;
        APLogger.log(TextDecoder.decode(new byte[]{}, 205), thirdPartyCodeS);
        String paymentCount = (tradeMap.get(TextDecoder.decode(new byte[]{}, 23)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 108));
        String paymentCountS = StringDecoder.decode(new byte[]{}, 122) + paymentCount;
        APLogger.log(TextDecoder.decode(new byte[]{}, 7), paymentCountS);
        String responseMsg = (tradeMap.get(TextDecoder.decode(new byte[]{}, 145)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 197));
        String responseMsgS = StringDecoder.decode(new byte[]{}, 106) + responseMsg;
        APLogger.log(StringDecoder.decode(new byte[]{}, 73), responseMsgS);
        // Unlike the other text fields, this one falls back to a non-empty default taken from the
        // decoder table.
        String otherParameters = (tradeMap.get(TextDecoder.decode(new byte[]{}, 177)) == null) ? TextDecoder.decode(new byte[]{},
                100) : tradeMap.get(StringDecoder.decode(new byte[]{}, 250));
        String otherParametersS = StringDecoder.decode(new byte[]{}, 165) + otherParameters;
        APLogger.log(TextDecoder.decode(new byte[]{}, 68), otherParametersS);
        // Optional JSON text whose entries are merged into the analytics payload further down.
        String extendies = (tradeMap.get(TextDecoder.decode(new byte[]{}, 175)) == null) ? "" :
                tradeMap.get(StringDecoder.decode(new byte[]{}, 127));
        String extendiesS = StringDecoder.decode(new byte[]{}, 251) + extendies;
        APLogger.log(TextDecoder.decode(new byte[]{}, 125), extendiesS);

        // Mode 0 keeps the caller's values as given; any other mode overrides the amount from the
        // fee table entry at index appId.
        if (mode == 0) {
            String mm = TextDecoder.decode(new byte[]{}, 134) + mode;
            APLogger.log(StringDecoder.decode(new byte[]{}, 104), mm);
        } else {
            String mm = StringDecoder.decode(new byte[]{}, 97) + mode;
            APLogger.log(StringDecoder.decode(new byte[]{}, 186), mm);
            FeeInfo feeInfo = getDefaultFeeInfo();
            // With no fee info, the caller's amount is kept and the order proceeds.
            if (feeInfo != null) {
                FeeInfo.FeeItem item = feeInfo.getFeeItem(appId);
                // An unknown fee index aborts the whole call: no params, no event, no listener, no
                // order.
                if (item == null) {
                    APLogger.log(StringDecoder.decode(new byte[]{}, 95),
                            TextDecoder.decode(new byte[]{}, 17));
                    return;
                } else {
                    // The fee value replaces the parsed amount. For example, a caller amount of
                    // 100 with a table entry of 600 builds params and the event with 600.
                    amount = item.getFeeValue();
                    productDescription = item.getName();
                    String temp = Integer.toString(amount);
                    // Writes into the caller's map, so the fee values also reach the copy passed
                    // to the order request at the end.
                    tradeMap.put(StringDecoder.decode(new byte[]{}, 237), temp);
                    tradeMap.put(TextDecoder.decode(new byte[]{}, 144), productDescription);
                    // thirdPartyCode is never null here because of its empty-string fallback, so
                    // only an empty code gets filled from the fee item.
                    if (thirdPartyCode == null || thirdPartyCode.length() <= 0) {
                        String feeContext = item.getCode();
                        tradeMap.put(StringDecoder.decode(new byte[]{}, 34), feeContext);
                    }
                }
            }
        }
        // Replaces params, as in the other overload; any pending listener will now read this map.
        params = buildPayParams(appId, amount, channelId, notifyUrl, reserveUrl, productCode, productName,
                productDescri);
        // Analytics payload only; apart from the extension JSON, params gets none of these
        // entries.
        HashMap<String, String> extendsMap = new HashMap<>();
        String appCode = DeviceInfo.getAppKey();
        extendsMap.put(TextDecoder.decode(new byte[]{}, 156), appCode);

        String appSignature = DeviceInfo.getAppSignature();
        extendsMap.put(StringDecoder.decode(new byte[]{}, 230), appSignature);

        extendsMap.put(TextDecoder.decode(new byte[]{}, 201), notifyUrl);
        extendsMap.put(StringDecoder.decode(new byte[]{}, 99), reserveUrl);

        String fee = "" + amount;
        extendsMap.put(TextDecoder.decode(new byte[]{}, 113), fee);

        String product = "" + productCode;
        extendsMap.put(StringDecoder.decode(new byte[]{}, 191), product);

        extendsMap.put(TextDecoder.decode(new byte[]{}, 108), productDescri);
        String channel = "" + channelId;
        extendsMap.put(TextDecoder.decode(new byte[]{}, 237), channel);

        extendsMap.put(TextDecoder.decode(new byte[]{}, 248),
                productName);
        extendsMap.put(TextDecoder.decode(new byte[]{}, 251), otherParameters);

        // Only a non-empty value is parsed. If parsing throws, neither the merged entries nor the
        // raw string are stored, and the call goes on without them.
        if (extendies != null && extendies.length() > 0) {
            try {
                extendsMap.putAll(JsonUtils.jsonToMap(extendies));
                params.put(StringDecoder.decode(new byte[]{}, 0),
                        extendies);
            } catch (Exception e) {
                String eM = StringDecoder.decode(new byte[]{}, 235)
                        + e.toString();
                APLogger.log(StringDecoder.decode(new byte[]{}, 144), eM);
            }
        }
        // Order timestamp, added after buildPayParams so it always ends up in params.
        String currT = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decode(new byte[]{}, 129), currT);
        AnalyticsManager.getInstance().event(EventSource.getEventSource().getContext(),
                TextDecoder.decode(new byte[]{}, 80), extendsMap);

        // 拿到交易号后，按交易号保存本次支付参数
        setTradeIdListener(new SdkManager.TradeIdListener() {
            @Override
            public void onSuccess(ClickAction action) {
                String newTradeIdUrl = action.getSavedId();
                // Skips short ids and also skips when params are missing or empty, so an empty map
                // is never stored under an id.
                if (newTradeIdUrl == null || newTradeIdUrl.length() <= 1
                        || OrderPayManager.getPayMaps(OrderPayManager.this) == null
                        || OrderPayManager.getPayMaps(OrderPayManager.this).isEmpty()) {
                    return;
                }
                OrderPayManager.getPayMaps(OrderPayManager.this).put(TextDecoder.decode(new byte[]{}, 41),
                        newTradeIdUrl);
                OrderPayManager manager = OrderPayManager.this;
                // Stores the live params map, now holding the id, under that id via PayBase.
                manager.putPayMap(newTradeIdUrl, OrderPayManager.getPayMaps(manager));
            }

            @Override
            public void onFail() {

            }
        });

        // A copy goes to the order request, so it carries any fee values written above while
        // staying a separate map from the caller's.
        orderPay(new HashMap<>(tradeMap));
    }

    /**
     * Returns the live params map, not a copy; the listeners above add the trade id to it through
     * this reference.
     */
    public static HashMap<String, String> getPayMaps(OrderPayManager orderPayManager) {
        return orderPayManager.params;
    }
}
