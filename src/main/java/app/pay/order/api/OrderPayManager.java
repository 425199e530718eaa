/*
 * Submits payment orders and keeps per-trade payment parameters for a singleton manager. orderPay
 * adds a default pay type when the order lacks one, turns the map into JSON and passes the string
 * to PayBridge. putPayMap keeps a copy of each trade's parameters in memory. When the in-memory
 * map is empty it first reloads earlier trades from CacheStore, and after each insert it writes
 * the whole set back as JSON objects. The other methods pass listeners and callbacks on to
 * SdkManager or PayBridge, keep an unshipped-order callback for later lookup, or show an approval
 * dialog if one has been created.
 */
package app.pay.order.api;
import app.pay.order.CacheStore;
import app.ui.ads.manager.SdkManager;
import sdk.support.core.util.common.Logger2;
import app.ui.model.util.thread.MainThreadPoster;
import com.bridge.PayBridge;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class OrderPayManager extends app.pay.core.base.pay.PayManagerBase {

    private HashMap<String, HashMap<String, String>> payMap = new HashMap<String, HashMap<String, String>>();
    private UnshippedCallback unshippedCallback = null;

    /**
     * The base class's getInstance is keyed by this class, and the cast is needed because that
     * lookup returns the base type.
     */
    public static OrderPayManager getInstance() {
        return (OrderPayManager) getInstance(OrderPayManager.class);
    }

    /**
     * 订单中未指定支付方式时补上默认支付方式，再以JSON形式提交
     */
    public void orderPay(Map<String, Object> payOrder) {
        // A null order is ignored and nothing is submitted.
        if (payOrder != null) {
            // The default goes in only when the key is absent, so a caller's own value, even a
            // null one, is kept.
            if (!payOrder.containsKey(app.core.core.base.base.StringDecoder.decode(new byte[]{}, 83))) {
                Integer payType = getDefaultPayType();
                payOrder.put(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 83), payType);
            }
            JSONObject jsonObject = new JSONObject(payOrder);
            PayBridge.orderPay(jsonObject.toString());
        }
    }

    /**
     * Stores a copy of payParams under tradeId and saves every stored trade to the cache.
     */
    public void putPayMap(String tradeId, HashMap<String, String> payParams) {
        Logger2.log(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 156), app.core.core.base.base.StringDecoder.decode(new byte[]{}, 105));
        // 内存中没有数据时先从缓存读取
        if (this.payMap == null || this.payMap != null && payMap.isEmpty()) {
            Logger2.log(app.core.core.base.base.StringDecoder.decode(new byte[]{}, 237), app.core.core.base.base.TextDecoder.decode(new byte[]{}, 120));
            this.payMap = CacheStore.loadMap(app.core.core.base.base.StringDecoder.decode(new byte[]{}, 40));
            if (this.payMap == null) {
                Logger2.log(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 66), app.core.core.base.base.TextDecoder.decode(new byte[]{}, 192));
                // An empty map is used when the cache returns nothing, so the put below never hits
                // null.
                this.payMap = new HashMap<String, HashMap<String, String>>();
            } else {
                Logger2.log(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 17), app.core.core.base.base.TextDecoder.decode(new byte[]{}, 240));
            }
        }

        Logger2.log(app.core.core.base.base.TextDecoder.decode(new byte[]{}, 211), app.core.core.base.base.TextDecoder.decode(new byte[]{}, 46));
        // The clone keeps later changes to the caller's map out of the stored entry, and an
        // existing tradeId is replaced.
        payMap.put(tradeId, (HashMap<String, String>) payParams.clone());

        // Each trade becomes one JSONObject, so with two stored trades the cache is rewritten with
        // both entries, not just the new one.
        HashMap<String, JSONObject> cachePayMap = new HashMap<String, JSONObject>();
        for (String id : payMap.keySet()) {
            cachePayMap.put(id, new JSONObject(payMap.get(id)));
        }

        if (!cachePayMap.isEmpty()) {
            CacheStore.saveMap(app.core.core.base.base.StringDecoder.decode(new byte[]{}, 118), cachePayMap);
        }
    }

    /**
     * 设置账号认证监听
     */
    public void setCCertificationListener(SdkManager.CertificationListener listener) {
        SdkManager.getInstance().setCCertificationListener(listener);
    }

    /**
     * 设置游戏退出回调
     */
    public void setGameExitCallback(Runnable runnable) {
        SdkManager.getInstance().setGameExitCallback(runnable);
    }

    /**
     * 设置打开退出游戏时的回调
     */
    public void setOpenExitGameCallback(Runnable runnable) {
        SdkManager.getInstance().setOpenExitGameCallback(runnable);
    }

    /**
     * 设置支付结果回调
     */
    public void setPayResultCallback(SdkManager.PayResultCallback callback) {
        PayBridge.setPayResultCallback(callback);
    }

    /**
     * 设置订单id监听
     */
    public void setTradeIdListener(SdkManager.TradeIdListener listener) {
        PayBridge.setTradeIdListener(listener);
    }

    public interface UnshippedCallback {
        void onResult(int code, String message);
    }

    /**
     * 设置未发货订单回调
     */
    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        // This is only stored here and read back through getUnshippedCallback; passing null clears
        // it.
        this.unshippedCallback = unshippedCallback;
    }

    public UnshippedCallback getUnshippedCallback() {
        return unshippedCallback;
    }

    /**
     * 在主线程中设置vivo特权
     */
    public void setvivoPrivilegeGame(Runnable privilegeGame) {
        // The SdkManager call is queued for the main thread rather than run on the caller's
        // thread.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().setvivoPrivilegeGame(privilegeGame);
            }
        });
    }

    /**
     * 若认证弹窗已创建则展示
     */
    public void showApproveCommonDialog() {
        // The static reference is read once into a local, so the null check and show act on the
        // same dialog.
        app.pay.core.base.api.order.ApproveDialog approveDialog = app.pay.core.base.api.DialogHolder.approveDialog;
        if (approveDialog != null) {
            approveDialog.show();
        }
    }


}
