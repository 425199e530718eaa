package app.pay.order.manager;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.TextDecoder;
import app.pay.core.core.util.EventType;
import app.pay.core.util.pay.BasePayManager;
import com.talmetec.hub.AnalyticsManager;
import com.channel.DeviceInfo;

import java.util.HashMap;

public class OrderPayManager extends BasePayManager {
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> payParams = new HashMap<>();

    public interface OrderCallback {
        void onResult(int callback, String order);
    }

    /**
     * 读取并记录支付参数，按需补全计费信息后发起订单请求
     *
     * @param mode 模式，非 0 时按默认计费信息补全参数
     * @param tradeMap 要支付的相关参数
     */
    public void orderPay(int mode, final HashMap<String, String> tradeMap) {
        APLogger.log(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 179));
        int amount;
        String productDescription;
        int appId = Integer.parseInt((tradeMap.get(TextDecoder.decode(new byte[]{}, 154)) == null) ? TextDecoder.decode(new byte[]{},
                121) : tradeMap.get(TextDecoder.decode(new byte[]{}, 186)));
        String appName = StringDecoder.decode(new byte[]{}, 83) + appId;
        APLogger.log(StringDecoder.decode(new byte[]{}, 167), appName);
        amount = Integer.parseInt((tradeMap.get(StringDecoder.decode(new byte[]{}, 57)) == null) ? TextDecoder.decode(new byte[]{},
                51) : tradeMap.get(TextDecoder.decode(new byte[]{}, 80)));
        String amountS = TextDecoder.decode(new byte[]{}, 201) + amount;
        APLogger.log(TextDecoder.decode(new byte[]{}, 208), amountS);
        int channelId = Integer.parseInt((tradeMap.get(StringDecoder.decode(new byte[]{}, 183)) == null) ? "" :
                tradeMap.get(TextDecoder.decode(new byte[]{}, 111)));
        String channelIdS = StringDecoder.decode(new byte[]{}, 84) + channelId;
        APLogger.log(TextDecoder.decode(new byte[]{}, 211), channelIdS);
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
        String otherParameters = (tradeMap.get(TextDecoder.decode(new byte[]{}, 177)) == null) ? TextDecoder.decode(new byte[]{},
                100) : tradeMap.get(StringDecoder.decode(new byte[]{}, 250));
        String otherParametersS = StringDecoder.decode(new byte[]{}, 165) + otherParameters;
        APLogger.log(TextDecoder.decode(new byte[]{}, 68), otherParametersS);
        String extendies = (tradeMap.get(TextDecoder.decode(new byte[]{}, 175)) == null) ? "" :
                tradeMap.get(StringDecoder.decode(new byte[]{}, 127));
        String extendiesS = StringDecoder.decode(new byte[]{}, 251) + extendies;
        APLogger.log(TextDecoder.decode(new byte[]{}, 125), extendiesS);

        if (mode == 0) {
            String mm = TextDecoder.decode(new byte[]{}, 134) + mode;
            APLogger.log(StringDecoder.decode(new byte[]{}, 104), mm);
        } else {
            String mm = StringDecoder.decode(new byte[]{}, 97) + mode;
            APLogger.log(StringDecoder.decode(new byte[]{}, 186), mm);
            FeeInfo feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                FeeInfo.FeeItem item = feeInfo.getFeeItem(appId);
                if (item == null) {
                    APLogger.log(StringDecoder.decode(new byte[]{}, 95),
                            TextDecoder.decode(new byte[]{}, 17));
                    return;
                } else {
                    amount = item.getFeeValue();
                    productDescription = item.getName();
                    String temp = Integer.toString(amount);
                    tradeMap.put(StringDecoder.decode(new byte[]{}, 237), temp);
                    tradeMap.put(TextDecoder.decode(new byte[]{}, 144), productDescription);
                    if (thirdPartyCode == null || thirdPartyCode.length() <= 0) {
                        String feeContext = item.getContext();
                        tradeMap.put(StringDecoder.decode(new byte[]{}, 34), feeContext);
                    }
                }
            }
        }
        payParams = buildPayParams(appId, amount, channelId, notifyUrl, reserveUrl, productCode, productName,
                productDescri);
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

        if (extendies != null && extendies.length() > 0) {
            try {
                extendsMap.putAll(JsonUtils.jsonToMap(extendies));
                payParams.put(StringDecoder.decode(new byte[]{}, 0),
                        extendies);
            } catch (Exception e) {
                String eM = StringDecoder.decode(new byte[]{}, 235)
                        + e.toString();
                APLogger.log(StringDecoder.decode(new byte[]{}, 144), eM);
            }
        }
        String currT = String.valueOf(System.currentTimeMillis());
        payParams.put(StringDecoder.decode(new byte[]{}, 129), currT);
        AnalyticsManager.getInstance().event(EventType.getEventKey().getSplitValues(),
                TextDecoder.decode(new byte[]{}, 80), extendsMap);

        // 拿到交易号后，按交易号保存本次支付参数
        setTradeIdListener(new TradeIdRequest.TradeIdListener() {
            @Override
            public void onSuccess(ClickAction action) {
                String newTradeIdUrl = action.getSavedId();
                if (newTradeIdUrl == null || newTradeIdUrl.length() <= 1
                        || OrderPayManager.getPayParams(OrderPayManager.this) == null
                        || OrderPayManager.getPayParams(OrderPayManager.this).isEmpty()) {
                    return;
                }
                OrderPayManager.getPayParams(OrderPayManager.this).put(TextDecoder.decode(new byte[]{}, 41),
                        newTradeIdUrl);
                OrderPayManager manager = OrderPayManager.this;
                manager.putPayMap(newTradeIdUrl, OrderPayManager.getPayParams(manager));
            }

            @Override
            public void onFail() {

            }
        });

        orderPay(new HashMap<>(tradeMap));
    }
}
