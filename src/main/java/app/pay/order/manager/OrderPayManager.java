package app.pay.order.manager;
import app.base.base.common.common.ExtraStringDecoder;
import app.base.base.common.common.StringDecoder;
import app.pay.base.common.pay.PayBase;
import app.pay.order.model.OrderItem;
import com.sdk.OperatorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayManager extends PayBase {
    public interface Callback {
        void onResult(int code, String msg);
    }

    private HashMap<String, HashMap<String, String>> payParams = new HashMap<>();
    private HashMap<String, String> giftParams = new HashMap<>();

    /**
     * 根据orderId查找对应的参数，delete为true时删除对应缓存
     * @param orderId 订单号
     * @param delete 是否删除对应缓存
     * @return 对应的参数，缓存为空时返回null
     */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean delete) {
        String target = StringDecoder.decode(new byte[]{}, 252) + orderId;
        Logger2.log(StringDecoder.decode(new byte[]{}, 137), target);
        HashMap<String, String> targetMap = null;
        giftParams.clear();
        if (payParams == null || (payParams != null && payParams.isEmpty())) {
            payParams = CacheStore.load(ExtraStringDecoder.decode(new byte[]{}, 197));
            Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 64), ExtraStringDecoder.decode(new byte[]{}, 109));
            if (payParams == null) {
                return targetMap;
            }
        }

        targetMap = payParams.get(orderId);
        if (delete) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 201) + orderId);
            payParams.remove(orderId);
            HashMap jsonMap = new HashMap<>();
            for (String key : payParams.keySet()) {
                HashMap<String, String> item = payParams.get(key);
                jsonMap.put(key, new JSONObject(item));
            }

            CacheStore.save(ExtraStringDecoder.decode(new byte[]{}, 52), jsonMap);
        }

        Logger2.log(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 86) + payParams.size());
        return targetMap;
    }

    public int getPayOperator() {
        return OperatorHelper.getOperator();
    }

    public String getUnshippedOrderList() {
        final String[] finalResult = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // 在子线程中组装未发货订单列表，当前线程等待其完成
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<OrderItem> unshipItems = AdContainer.getInstance().getUnshippedOrders();
                try {
                    if (unshipItems == null || unshipItems.size() == 0) {
                        json.put(StringDecoder.decode(new byte[]{}, 198), -1);
                        json.put(ExtraStringDecoder.decode(new byte[]{}, 66), new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < unshipItems.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 172), unshipItems.get(i).baseAttached());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 70), unshipItems.get(i).created());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 66), unshipItems.get(i).getPayTime());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 214), unshipItems.get(i).getProductName());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 35), unshipItems.get(i).getAmount());
                            jsonObject.put(ExtraStringDecoder.decode(new byte[]{}, 98), unshipItems.get(i).getAddress());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 251), unshipItems.get(i).getStatusText());

                            jSONArray.put(i, jsonObject);
                        }

                        json.put(ExtraStringDecoder.decode(new byte[]{}, 6), 200);
                        json.put(StringDecoder.decode(new byte[]{}, 10), jSONArray);
                    }

                    finalResult[0] = json.toString();
                } catch (JSONException exception) {
                    Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 234) + exception.toString());
                } finally {
                    latch.countDown();
                }
            }
        }).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 188), ExtraStringDecoder.decode(new byte[]{}, 44) + finalResult[0]);
        return finalResult[0];
    }
}
