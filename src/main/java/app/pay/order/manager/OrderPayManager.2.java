package app.pay.order.manager;

import android.util.Log;

import app.common.common.util.util.StringTable;
import app.common.common.util.util.StringTable2;
import app.pay.common.common.util.EventSource;
import app.pay.common.util.pay.StringDecoder;
import com.talmetec.hub.AnalyticsManager;
import com.channel.DeviceInfo;

import java.util.HashMap;

public class OrderPayManager extends StringDecoder
{
    /** 交易参数 */
    private HashMap<String, String> params = new HashMap<>();

    public interface AdOpenListener {
        void onOpen(int code, String msg);
    }

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

    public void orderPay(int feeIndex, int price, String tradeId) {
        orderPay(feeIndex, price, getDefaultPayType(), tradeId);
    }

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

    public void orderPay(int feeIndex, int amount, int payType, String tradeId, String subject, int count,
                         String productId, String productName, String orderTradeId, String extraData) {
        Log.d(StringTable.decode(new byte[]{}, 11), StringTable2.decode(new byte[]{}, 175));
		params = buildPayParams(feeIndex, amount, payType, tradeId, subject, count, productId, productName);

		HashMap<String, String> extra = new HashMap<>();
		String appId = DeviceInfo.getAppKey();
		extra.put(StringTable.decode(new byte[]{}, 193), appId);
		String appVersion = DeviceInfo.getVersion();
		extra.put(StringTable2.decode(new byte[]{}, 81), appVersion);
		extra.put(StringTable2.decode(new byte[]{}, 189), tradeId);
		extra.put(StringTable2.decode(new byte[]{}, 84), subject);
		extra.put(StringTable2.decode(new byte[]{}, 138), String.valueOf(amount));
		extra.put(StringTable2.decode(new byte[]{}, 168), String.valueOf(count));
		extra.put(StringTable2.decode(new byte[]{}, 213), productName);
		extra.put(StringTable2.decode(new byte[]{}, 84), String.valueOf(payType));
		extra.put(StringTable.decode(new byte[]{}, 229), productId);
		extra.put(StringTable2.decode(new byte[]{}, 102), extraData);
		params.put(StringTable.decode(new byte[]{}, 52), String.valueOf(System.currentTimeMillis()));
		AnalyticsManager.getInstance().event(EventSource.getEventSource().getSplitValues(), StringTable.decode(new byte[]{}, 212), extra);

		// Once the trade id is known, the built parameters are stored under it
		setTradeIdListener(new AdConfig.TradeIdListener() {
            @Override
            public void onSuccess(ClickAction clickAction) {
                String tradeId = clickAction.getSavedId();
                Logger2.log(StringTable.decode(new byte[]{}, 27), StringTable2.decode(new byte[]{}, 171) + tradeId);
                if (tradeId == null || tradeId.length() <= 1) {
                    return;
                }
                Logger2.log(StringTable2.decode(new byte[]{}, 67), StringTable2.decode(new byte[]{}, 250));
                HashMap payMap = getPayMaps(OrderPayManager.this);

                if (payMap != null) {
                    if (!payMap.isEmpty()) {
                        payMap.put(StringTable.decode(new byte[]{}, 160), tradeId);
                        Logger2.log(StringTable.decode(new byte[]{}, 133), StringTable.decode(new byte[]{}, 236) + tradeId);
                        putPayMap(tradeId, getPayMaps(OrderPayManager.this));
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });

        Logger2.log(StringTable2.decode(new byte[]{}, 93), StringTable2.decode(new byte[]{}, 139));
        orderPay(feeIndex, orderTradeId);
    }
}
