/*
 * Singleton the game's native bridge calls. It keeps the game activity set by initContext and
 * delegates pay, ads, login, analytics, device queries and remote config to their managers.
 * Answers come back either as return values or as numbered ResultEvent posts. initContext must run
 * before any member that reads activity. The lifecycle callbacks start the analytics hub and the
 * ad registry, both lazily. The pay and unshipped-order callbacks are wired once when the single
 * instance is built. Many members answer with an empty value or a posted failure.
 */
package app.ui.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ads.dialog.PrivacyDialogActivity;
import com.jalronor.RealNameManager;
import com.channel.DeviceInfo;
import com.torletor.agent.AgentManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import ad.ui.core.ads.AdRegistry;
import ads.sdk.bridge.loader.AdManagerHolder;
import com.config.ConfigLoader;
import app.cache.core.lifecycle.IdCardValidator;
import app.cache.log.store.util.PrefsStore;
import app.sdk.core.base.sdk.BaseManager;
import app.ui.ads.manager.SdkManager;
import app.support.util.text.codec.StringDecoder;
import sdk.platform.api.SocialCallback;
import sdk.platform.api.SocialResult;
import sdk.support.core.util.common.Logger2;

/**
 * The facade behind GameActivity's Unity calls. It observes the game activity's lifecycle, and each
 * result it gets back is posted on EventBus as a ResultEvent for GameActivity to send to Unity.
 */
public class GameFacade implements DefaultLifecycleObserver {
    private static final String TAG = "AppConfig"; // also the id and name of its notification channel, which Android keeps
    private static final String UNREACHABLE = "the game server cannot be reached";
    /**
     * Token that marks the delayed key-enable runnables, so setKeyEnable can cancel all pending
     * ones with removeCallbacksAndMessages before it schedules a new one.
     */
    private static final Object KEY_TOKEN = new Object();
    /**
     * Vibration length in milliseconds that shockPhone uses.
     */
    private static final long SHOCK_MILLIS = 300;
    /**
     * Built eagerly when the class loads. Construction also runs the instance initializer below,
     * so the pay callbacks are registered before any caller can reach getInstance.
     */
    private static final GameFacade INSTANCE = new GameFacade();

    /**
     * Bound to the main looper, so delayed key changes run on the UI thread whatever thread called
     * setKeyEnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Deeplink parameters accumulate across calls: putAll adds or overwrites keys but never
     * removes them, and getLaunchOption serialises the whole map.
     */
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Null until initContext. Nearly every member calls through it, so those calls fail with a
     * NullPointerException before initContext has run.
     */
    private Activity activity;
    private ExitCallback exitCallback;
    /**
     * keyEnable is the state getKeyEnable reports, and it can lag behind a pending delayed change.
     * key holds only what the one-argument setKeyEnable last received.
     */
    private boolean keyEnable = true;
    private boolean key = true;
    private boolean forceUpdate;
    private boolean hideUpdate;
    /**
     * Stored and returned as given; no code in this class interprets its value.
     */
    private int hideAdFlag;

    public static GameFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Gets success plus the JSON text of an agent's values, as built by toSocialCallback.
     */
    public interface LoginCallback {
        void onResult(boolean success, String result);
    }

    public interface ExitCallback {
        void onExit();
    }

    /**
     * Wraps the varargs in one ResultEvent. The type number tells GameActivity how to read the
     * argument list, so a change in the order or count of args for a type must be matched on the
     * reading side.
     */
    private static void post(int type, Object... args) {
        EventBus.getDefault().post(new ResultEvent(type, args));
    }

    // ---- Lifecycle and start-up ----

    // The game activity, and the context holder and the key-value store the SDK parts read, set up once.
    public void initContext(Activity activity) {
        // Becomes the context for every later call. Passing a different activity also makes ads()
        // initialise the ad registry again on its next use.
        this.activity = activity;
        app.cache.base.app.state.ContextHolder.getInstance().init(activity);
        PrefsStore.init(activity);
    }

    // The game's exit callback, also run when the channel's exit flow (openExitGame) ends the game.
    public void setExitCallBack(final ExitCallback callback) {
        // Stored for applicationExit. The pay manager gets its own wrapper around the same
        // callback, so a later call replaces both.
        exitCallback = callback;
        app.pay.order.api.OrderPayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                callback.onExit();
            }
        });
    }

    /**
     * The order matters: the game's callback runs first, then the activity finishes, then
     * killProcess ends this process at once. Work posted for later by any of them will not run.
     */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void hideUpdateWin() {
        hideUpdate = true;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    // Unity's switch: also what isKey() reads, so a resume brings the keys back only if Unity left them on.
    public void setKeyEnable(boolean enable) {
        key = enable;
        setKeyEnable(enable, 0);
    }

    /**
     * A zero or negative delay applies at once; a positive one schedules the change at uptime plus
     * the delay. Either way, any earlier pending change is cancelled first. So setKeyEnable(false,
     * 500) followed by setKeyEnable(true, 0) leaves the key enabled, with no flip to false 500 ms
     * later.
     */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        handler.removeCallbacksAndMessages(KEY_TOKEN);
        if (delayMillis <= 0) {
            keyEnable = enable;
        } else {
            // The token form lets removeCallbacksAndMessages(KEY_TOKEN) find and drop this
            // runnable; postAtTime expects a time on the uptimeMillis clock.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    keyEnable = enable;
                }
            }, KEY_TOKEN, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    // Both switch the SDK's debug log (the log wrappers write only while it is on) on or off.
    public void setDebug(boolean debug) {
        Item.lib.lib.lib.lib.lib.DebugLog.setDebugEnabled(debug);
    }

    public void setLogFlag(boolean logFlag) {
        Item.lib.lib.lib.lib.lib.DebugLog.setDebugEnabled(logFlag);
    }

    /**
     * Queries the package manager with flags 0, so any installed package of that name counts. Only
     * NameNotFoundException is read as absence; other exceptions propagate.
     */
    public boolean isExistModule(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    // ---- Pay ----
    // Each pay member hands on to the pay manager's parts (app.pay.order.*); a pay's result comes back through
    // the pay dispatcher as type 11 (type, amount, merId, tradeId), the unshipped-order list as type 26. The
    // paid type is the one PayResultCallUnity keeps in its lost-order lists; any other result passes its
    // result code as the type, so it never reads as paid. Order and product data, the gift flag and the
    // pay-result report are the game server's work: they answer as when it cannot be reached.

    private boolean consumeOrderSwitch;
    private String lastFailedOrderId;

    {
        // Runs once, while INSTANCE is built. Both successful and failed pays flow through
        // postPayResult, and the unshipped callback's code is turned into a string before it is
        // posted.
        app.pay.order.api.OrderPayManager.getInstance().setPayResultCallback(new app.ui.ads.manager.SdkManager.PayResultCallback() {
            @Override
            public void onResult(int code, int amount, String merId, String tradeId) {
                postPayResult(code, amount, merId, tradeId);
            }
        });
        app.pay.order.api.OrderPayManager.getInstance().setUnshippedCallback(new app.pay.order.api.OrderPayManager.UnshippedCallback() {
            @Override
            public void onResult(int code, String message) {
                post(26, String.valueOf(code), message);
            }
        });
    }

    /**
     * Looks a part up in BaseManager's registry by its class and casts it. A registered object of
     * another class makes cast throw ClassCastException; a null lookup passes through as null.
     */
    private static <T> T payPart(Class<T> part) {
        return part.cast(app.sdk.core.base.sdk.BaseManager.getInstance(part));
    }

    /**
     * payInfo serves fee and order lookups, payOrders the fee-index orders and the unshipped list.
     * Each call repeats the lookup; nothing is cached in this class.
     */
    private static app.pay.order.sdk.OrderPayManager payInfo() {
        return payPart(app.pay.order.sdk.OrderPayManager.class);
    }

    private static app.pay.order.manager.OrderPayManager payOrders() {
        return payPart(app.pay.order.manager.OrderPayManager.class);
    }

    /**
     * A non-zero code records the trade id so showPayFailDialog can find that order later. Success
     * never clears it, so after a failed pay A and a successful pay B the dialog still targets A.
     * Example: code 3 posts type "3"; code 0 posts the decoded paid type.
     */
    private void postPayResult(int code, int amount, String merId, String tradeId) {
        if (code != 0) {
            lastFailedOrderId = tradeId;
        }
        String type = code == 0 ? app.model.model.util.util.StringDecoder.decode(new byte[]{}, 227) : String.valueOf(code);
        post(11, type, amount, merId, tradeId);
    }

    /**
     * Turns null into an empty string, so the fee getters never hand the game a null.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    public void checkOrderId(String orderId) {
        payInfo().checkOrderId(orderId);
    }

    public String consumePayOrder(String orderInfo) {
        // Returns the pay part's answer for the order info unchanged.
        return payInfo().consumeOrderLocked(orderInfo);
    }

    /**
     * 1 when the default pay type's plugin exists and has started (see isPayReady), else 0.
     */
    public int getChargeStatus() {
        return isPayReady() ? 1 : 0;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public String getDefaultFeeInfo() {
        return text(payInfo().getDefaultFeeInfo());
    }

    /**
     * The feeType argument is used as the item id within the default pay type's fee info:
     * getDefaultFeeItem(3) reads item 3 of the default type.
     */
    public String getDefaultFeeItem(int feeType) {
        return getFeeItemByTypeAndId(getDefaultPayType(), feeType);
    }

    public int getDefaultPayType() {
        return payInfo().getDefaultPayType();
    }

    public String getFeeInfoByType(int feeType) {
        return text(payInfo().getFeeInfo(feeType));
    }

    public String getFeeItemByTypeAndId(int feeType, int id) {
        app.ui.ads.manager.FeeInfo feeInfo = payInfo().getFeeInfo(feeType);
        // An unknown fee type and a null item both give an empty string.
        return feeInfo == null ? "" : text(feeInfo.getFeeItem(id));
    }

    /**
     * Always 0, whatever num is.
     */
    public int getGiftCtrlFlagUse(int num) {
        return 0;
    }

    /**
     * Paid orders whose goods are not shipped yet go to the game again as paid results.
     */
    public void getLostOrderData() {
        // Posts one paid event (code 0) per unshipped order, with its price, product code and
        // order id; an empty list posts nothing. Code 0 leaves lastFailedOrderId alone, so
        // replaying does not move the pay-fail dialog's target.
        for (app.pay.order.model.OrderInfo order : app.pay.order.sdk.AdContainer.getInstance().getUnshippedOrders()) {
            postPayResult(0, order.getPrice(), order.getProductCode(), order.getOrderId());
        }
    }

    public void getLostOrderDataV3() {
        // The same replay as getLostOrderData; replenishmentPayOrder does the same.
        getLostOrderData();
    }

    public int getMarketType() {
        return payInfo().getMarketType();
    }

    public void getOrderData(String sign) {
        Logger2.d(TAG, "getOrderData: " + UNREACHABLE);
    }

    public void getOrderDataV3(String type) {
        Logger2.d(TAG, "getOrderDataV3: " + UNREACHABLE);
    }

    public void getProdouctData() {
        Logger2.d(TAG, "getProdouctData: " + UNREACHABLE);
    }

    public void getProdouctDataV3() {
        Logger2.d(TAG, "getProdouctDataV3: " + UNREACHABLE);
    }

    public String getUnshippedOrderList() {
        return payOrders().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        // Unlike getUnshippedOrderList, this goes through the pay core and returns nothing to the
        // caller.
        payCore().getUnshippedOrderListInThread();
    }

    public boolean isBillingPointExist(String pointName) {
        try {
            // pointName must be a decimal fee id. "5" is true when item 5 of the default pay type
            // has non-empty text; "abc" fails to parse and gives false.
            return !getDefaultFeeItem(Integer.parseInt(pointName)).isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isPayReady() {
        // Finds the plugin for the default pay type in SdkManager. Both a missing plugin and one
        // that has not started read as not ready.
        com.ads.plugin.AbstractAdPlugin plugin = app.ui.ads.manager.SdkManager.getInstance().findPlugin(getDefaultPayType());
        return plugin != null && plugin.isStarted();
    }

    /**
     * 1 when an activity accepted the VIEW intent for the parsed URI. 0 when startActivity threw a
     * RuntimeException, such as ActivityNotFoundException when nothing handles the URI.
     */
    public int openDeepLink(String content) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(content)));
            return 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void orderPay(HashMap<String,String> params) {
        // Copies the string map into an Object-valued map, the form the pay manager takes; the
        // caller's map is not modified.
        app.pay.order.api.OrderPayManager.getInstance().orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(String params) {
        try {
            // Text that parses as JSON becomes a map and takes the map route above.
            orderPay(app.pay.order.JsonUtils.jsonToMap(params));
        } catch (org.json.JSONException e) {
            com.bridge.PayBridge.orderPay(params); // not JSON: the dispatcher fails it
        }
    }

    /**
     * Each overload forwards to the pay part that has its signature: the index-and-count forms go
     * to the pay core, the fee-index forms to payOrders.
     */
    public void orderPay(int orderIndex) {
        payCore().orderPay(orderIndex);
    }

    public void orderPay(int mode, HashMap<String,String> params) {
        payOrders().orderPay(mode, params);
    }

    public void orderPay(int feeIndex, String tradeId) {
        payOrders().orderPay(feeIndex, tradeId);
    }

    public void orderPay(int orderIndex, int orderCount) {
        payCore().orderPay(orderIndex, orderCount);
    }

    public void orderPay(int feeIndex, int price, String tradeId) {
        payOrders().orderPay(feeIndex, price, tradeId);
    }

    public void orderPay(int feeIndex, int amount, String tradeId, String subject, int count, String productId, String productName, String orderTradeId) {
        orderPay(feeIndex, amount, tradeId, subject, count, productId, productName, orderTradeId, "");
    }

    /**
     * Inserts the default pay type between amount and tradeId. The eight-argument form reaches
     * here with an empty extraData.
     */
    public void orderPay(int feeIndex, int amount, String tradeId, String subject, int count, String productId, String productName, String orderTradeId, String extraData) {
        payOrders().orderPay(feeIndex, amount, getDefaultPayType(), tradeId, subject, count, productId, productName, orderTradeId, extraData);
    }

    public void orderPay(int orderIndex, int orderCount, int payType, String orderExtInfo) {
        payCore().orderPay(orderIndex, orderCount, payType, orderExtInfo);
    }

    public void orderPayWithType(int orderIndex, int orderCount, int payTypeIndex, String orderData) {
        // The same pay-core call as the four-argument orderPay: payTypeIndex takes the place of
        // payType.
        payCore().orderPay(orderIndex, orderCount, payTypeIndex, orderData);
    }

    public void replenishmentPayOrder() {
        getLostOrderData();
    }

    public void setConsumeOrderSwitch(boolean value) {
        // Only stored here and read back by getConsumeOrderSwitch.
        consumeOrderSwitch = value;
    }

    public void reportPayResult(String chargeId, int defaultPayType, int payType, int vipLevel) {
        Logger2.d(TAG, "reportPayResult: " + UNREACHABLE);
    }

    public void setPayWxFirst() {
        Logger2.d(TAG, "setPayWxFirst: the channel's pay offers no choice of method");
    }

    public void setPayZfbFirst() {
        Logger2.d(TAG, "setPayZfbFirst: the channel's pay offers no choice of method");
    }

    public void showPayFailDialog() {
        // lastFailedOrderId is null until a pay fails. Whatever the container returns for it, a
        // null action opens no dialog.
        app.pay.order.ClickAction action = app.pay.order.sdk.AdContainer.getInstance().findClickAction(lastFailedOrderId);
        if (action != null) {
            // The dialog comes from yet another OrderPayManager class, found through payPart, and
            // is shown over the game activity.
            payPart(app.pay.order.OrderPayManager.class).showPayFailDialog(activity, action);
        }
    }

    /**
     * The game has shipped the goods of the order: it leaves the unshipped list.
     */
    public void updateOrderState(String paramMap) {
        // Passes the game's parameter string with status 0; updateOrderStateV3 makes the same
        // call.
        app.sdk.pay.order.OrderPayManager.getInstance().setOrderStatus(paramMap, 0);
    }

    public void updateOrderStateV3(String paramMap) {
        updateOrderState(paramMap);
    }

    // ---- Ads ----

    // The ad positions, started with the game activity: the activity for the ad code, the ad SDK's init with the
    // app id from the app's settings, and (once) the app config load, again on updateADCfg.
    private AdRegistry ads() {
        // The registry's activity is compared by reference, so initContext with a new activity
        // triggers a fresh init. The config loader starts only when the registry had no activity
        // before; later inits skip it.
        AdRegistry ads = AdRegistry.getInstance();
        if (ads.getActivity() != activity) {
            boolean first = ads.getActivity() == null;
            // The ad app id comes from the channel config, and is an empty string when the key is
            // absent.
            ads.init(activity, DeviceInfo.getConfigValue("adAppId", ""));
            if (first) {
                app.core.storage.prefs.app.AppConfigLoader.getInstance().start();
            }
        }
        return ads;
    }

    public void closeAd(String positionId) {
        // closeAutoPos makes the same registry close as closeAd.
        ads().close(positionId);
    }

    public void closeAutoPos(String pos) {
        ads().close(pos);
    }

    public void closeMSGAD(String pos) {
        // Native message ads close through AdManagerHolder, not through the registry, so this call
        // never triggers the ads() initialisation.
        AdManagerHolder.getInstance().closeNativeAd(pos);
    }

    // No ad position here carries exposure reports, parameters, banners, icons, open limits or a cross-promotion
    // ("xyx") config: those calls answer empty.
    public void exposure(String params, String json) {
    }

    public String getAdPositionParam(String adPosition, String param) {
        return "";
    }

    public int getBannerHeight(String ad_pos) {
        return 0;
    }

    public int getButtonType(int iconMode) {
        return 0;
    }

    public String getNativeData(String id) {
        try {
            // id must be a decimal integer. A non-number or a null result gives an empty string;
            // anything else gives its toString.
            Object data = AdManagerHolder.getInstance().getNativeData(Integer.parseInt(id));
            return data == null ? "" : data.toString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean isAdBeOpenInLevel(String configName, int level) {
        // The level is not read: the answer is whether the registry knows a type for configName.
        return ads().typeOf(configName) != null;
    }

    public boolean isAdReady(String name) {
        // Readiness and type existence are answered by the registry for the given name.
        return ads().isReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return ads().isTypeExist(name);
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void openAd(String positionId) {
        ads().open(positionId);
    }

    public void openAd(String ad_pos, int x, int y, int gravity, int direction) {
        // Position, gravity and direction are ignored; only the position name reaches the
        // registry. openYsAd and openYsAdLimitSize drop their extra arguments the same way.
        ads().open(ad_pos);
    }

    public void openAutoPos(String pos) {
        ads().open(pos);
    }

    public void openYsAd(String positionId, int x, int y, int gravity, int mode) {
        ads().open(positionId);
    }

    public void openYsAdLimitSize(String positionId, int x, int y, int gravity, int mode, int landPortrait) {
        ads().open(positionId);
    }

    public void requestXyxConfig(String callbackFun) {
    }

    public void showMsgAD(String pos, String rect) {
        // The rect argument is ignored; the position opens as a message ad through the registry.
        ads().openMessage(pos);
    }

    public void updateADCfg() {
        // Calls ads() first, so the registry is initialised (and the loader started if this is the
        // first init) before the restart.
        ads();
        app.core.storage.prefs.app.AppConfigLoader.getInstance().restart();
    }

    public void xyxAdClickExposure(boolean click, String id) {
    }

    // ---- Login, social, real-name and privacy ----

    // Start-up with the game activity: the social agents, the device real-name check, the extensions, the analytics
    // hub and the ad SDK (whose start-up lets the real-name check go on); the agents, the hub's plugins and the pay
    // SDK then follow the activity's lifecycle (SdkActivityBridge passes on the extensions' activity callbacks and
    // those that carry more than the activity).
    @Override
    public void onCreate(LifecycleOwner owner) {
        // The extension manager gets attachBaseContext before onCreate, the order an Application
        // would see. analytics() must run here because onResume and onPause call tracking directly
        // and rely on it being built.
        AgentManager.getInstance().activityOnCreate(activity);
        new RealNameManager().init(activity);
        app.cache.core.ExtensionManager.getInstance().applicationAttachBaseContext(activity.getApplication());
        app.cache.core.ExtensionManager.getInstance().applicationOnCreate(activity.getApplication());
        analytics();
        ads();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        AgentManager.getInstance().activityOnStart(activity);
        // The pay SDK is told only about start and destroy, not pause, resume or stop.
        app.sdk.pay.order.OrderPayManager.getInstance().activityOnStart(activity);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        AgentManager.getInstance().activityOnResume(activity);
        tracking.onResume(activity);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        AgentManager.getInstance().activityOnPause(activity);
        tracking.onPause(activity);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        AgentManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AgentManager.getInstance().activityOnDestroy(activity);
        // The analytics hub hears about destroy here; its resume and pause reach it through the
        // tracking service.
        com.talmetec.hub.AnalyticsManager.getInstance().activityOnDestroy(activity);
        app.sdk.pay.order.OrderPayManager.getInstance().activityOnDestroy(activity);
    }

    // An agent's answer as (success, JSON of its values); no answer (no such agent) is a failure.
    private static SocialCallback toSocialCallback(final LoginCallback callback) {
        // result.onResult fills the supplied map, and the whole map is serialised. A result that
        // puts key=value gives (true, {"key":"value"}); an empty map gives (true, {}).
        return new SocialCallback() {
            @Override
            public void onResult(SocialResult result) {
                if (result == null) {
                    callback.onResult(false, "");
                    return;
                }
                HashMap<String, String> values = new HashMap<>();
                result.onResult(values);
                callback.onResult(true, new JSONObject(values).toString());
            }
        };
    }

    /**
     * Casts BaseManager's lookup directly; sdkCore further down reaches the same class through its
     * own static getInstance.
     */
    private static app.pay.order.core.OrderPayManager payCore() {
        return (app.pay.order.core.OrderPayManager) BaseManager.getInstance(app.pay.order.core.OrderPayManager.class);
    }

    // 1 once the channel SDK reports the player certified, else 0.
    public int authState() {
        return payCore().isCertificationed() ? 1 : 0;
    }

    // An ID number the check refuses ends here; a valid one goes on to the channel SDK's certification.
    // Unity gets the outcome (type 24).
    public void certification(String userName, String ident) {
        // A refused ID posts an uncertified result at once and never opens the SDK's
        // certification; userName plays no part in the check.
        if (!identityCardVerification(ident)) {
            postCertification(false);
            return;
        }
        openAuth();
    }

    public void closeAccount() {
        Logger2.d(TAG, "closeAccount: no agent offers it");
    }

    public void gameHolidays() {
        Logger2.d(TAG, "gameHolidays: no holiday rules in the tree");
    }

    public void getUserInfo(int agentId, LoginCallback callback) {
        AgentManager.getInstance().updateUserInfo(agentId, toSocialCallback(callback));
    }

    public void getWeChatInfo(int m) {
        Logger2.d(TAG, "getWeChatInfo: no agent offers it");
    }

    // The ID-card check answers with its success text or an error text; an empty answer certifies nothing.
    public boolean identityCardVerification(String identityCard) {
        String answer = IdCardValidator.validateIdNumber(identityCard);
        // Compares with equals, so the answer must match the decoded success text exactly,
        // including case and spacing.
        return !TextUtils.isEmpty(answer) && answer.equals(StringDecoder.decode(new byte[]{}, 181));
    }

    public boolean isSupportSocialAgent(int id) {
        return AgentManager.getInstance().isSupportSocialAgent(id);
    }

    public void login(int agentId, LoginCallback callback) {
        AgentManager.getInstance().login(agentId, toSocialCallback(callback));
    }

    /**
     * Chains two agent calls. On a successful login it asks the same agent for user info and
     * passes that answer to the caller, dropping the login's own JSON. A failed login reaches the
     * caller with its text.
     */
    public void loginAndGetUserInfo(final int agentId, final LoginCallback callback) {
        AgentManager.getInstance().login(agentId, toSocialCallback(new LoginCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getUserInfo(agentId, callback);
                } else {
                    callback.onResult(false, result);
                }
            }
        }));
    }

    public void openAuth() {
        // The SDK's answer arrives later through the holder and is posted as type 24, the same
        // form certification uses for a refused ID.
        payCore().openCertification(new SdkManager.Holder() {
            @Override
            public void onResult(boolean certified) {
                postCertification(certified);
            }
        });
    }

    // Type 24 as GameActivity.authCertifyCallUnity reads it: a JSON object with the code (0 = certified) under its
    // hidden key; the channel SDK gives no certification data or age.
    private static void postCertification(boolean certified) {
        // Serialises a one-entry map under a decoded key: 0 when certified, 1 when not.
        post(24, new JSONObject(Collections.singletonMap(app.model.model.util.util.FeeInfo.httpClient(new byte[]{}, 99), certified ? 0 : 1)).toString());
    }

    // Mini-programs open through the WeChat agent, the agent AgentManager uses for WeChat (1).
    public void openMiniProgram(String id, String path) {
        AgentManager.getInstance().launchMiniProgram(1, id, path);
    }

    public void openPrivacyPolicy() {
        activity.startActivity(new Intent(activity, PrivacyDialogActivity.class));
    }

    public void openUserAgreement() {
        // openUserAgreement and openUserAgreementNoCompany differ only in the number passed to
        // openSettingsPage; openUserAgreementByWeb uses openPage with 1.
        sdk.core.module.feature.config.H5Config.getInstance().openSettingsPage(activity, 1);
    }

    public void openUserAgreementByWeb() {
        sdk.core.module.feature.config.H5Config.getInstance().openPage(activity, 1);
    }

    public void openUserAgreementNoCompany() {
        sdk.core.module.feature.config.H5Config.getInstance().openSettingsPage(activity, 0);
    }

    public void openWxCustomer(String openId, String corpPkg, LoginCallback callback) {
        // The customer-service answer comes back through the same conversion as login, as success
        // plus JSON.
        AgentManager.getInstance().openWxCustomer(openId, corpPkg, toSocialCallback(callback));
    }

    public void setAuthForceClose(boolean status) {
        Logger2.d(TAG, "setAuthForceClose: the real-name checks have no such switch");
    }

    public void share(HashMap<String,String> params) {
        AgentManager.getInstance().share(params);
    }

    // ---- Analytics ----

    private app.sdk.impl.AnalyticsTrackingService tracking;

    // The analytics hub, started with the game activity (or on first use) with the context initContext gave: UMeng
    // and the session clock start first, then the plugins are loaded and started through the tracking service.
    private com.talmetec.hub.AnalyticsManager analytics() {
        // tracking doubles as the started flag: the whole sequence runs once, on the first call,
        // and later calls return the hub at once.
        if (tracking == null) {
            app.sdk.impl.util.AnalyticsHelper.initAnalytics(activity);
            app.sdk.impl.app.util.StatsManager.getInstance().markTime();
            tracking = new app.sdk.impl.AnalyticsTrackingService();
            // The service gets attachBaseContext, then applicationOnCreate, then init and onCreate
            // with the activity, the order an app start would give.
            tracking.applicationAttachBaseContext(activity.getApplication(), activity);
            tracking.applicationOnCreate(activity.getApplication());
            tracking.init(activity);
            tracking.onCreate(activity);
        }
        return com.talmetec.hub.AnalyticsManager.getInstance();
    }

    public void TJChargeResult(String result) {
        Logger2.d(TAG, "TJChargeResult: no analytics plugin takes charge results");
    }

    public void TJCustomEvent(String customEventName) {
        // The three TJCustomEvent forms differ only in the parameter shape passed on: none, a map
        // or a string.
        analytics().event(activity, customEventName);
    }

    public void TJCustomEvent(String customEventName, HashMap<String,String> param) {
        analytics().event(activity, customEventName, param);
    }

    public void TJCustomEvent(String customEventName, String param) {
        analytics().event(activity, customEventName, param);
    }

    public void TJEventValue(String eventName, HashMap<String,String> map, int value) {
        analytics().eventValue(activity, eventName, map, value);
    }

    public void TJPay(double cashAmount, double virtualCurrencyAmount, int payChannel) {
        analytics().pay(cashAmount, virtualCurrencyAmount, payChannel);
    }

    public void TJPayAndBuy(double cashAmount, String item, int itemNumber, double priceInVirtualCurrency, int payChannel) {
        analytics().pay(cashAmount, item, itemNumber, priceInVirtualCurrency, payChannel);
    }

    public void bonus(String orderId, int price, double duration, int tjOrderStatus) {
        analytics().bonus(orderId, price, duration, tjOrderStatus);
    }

    public void bonus(double amount, int value) {
        analytics().bonus(amount, value);
    }

    public void buy(String text, int value, double amount) {
        analytics().buy(text, value, amount);
    }

    public void failLevel(String levelName, String params) {
        analytics().failLevel(levelName, params);
    }

    public void finishLevel(String levelName, String params) {
        analytics().finishLevel(levelName, params);
    }

    public void getAccountLevel() {
        // Posts type 28 with "-1": no account level is known.
        post(28, "-1");
    }

    public void getReportUserData() {
        // Type 23 with empty data and code -1.
        post(23, "", -1, "");
    }

    public void kafkaReport(int type, String json) {
        Logger2.d(TAG, "kafkaReport: " + UNREACHABLE);
    }

    public void onPageEnd(String pageName) {
        analytics().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        analytics().onPageStart(pageName);
    }

    public void profileSignIn(String account, String type) {
        analytics().profileSignIn(account, type);
    }

    public void profileSignOff() {
        analytics().profileSignOff();
    }

    public void reportAbTestAction(String action_type) {
        Logger2.d(TAG, "reportAbTestAction: " + UNREACHABLE);
    }

    public void reportBalance(int num, int id) {
        Logger2.d(TAG, "reportBalance: " + UNREACHABLE);
    }

    public void reportUserData(String reportData) {
        // Hands the game's own data straight back as type 23 with code -1.
        post(23, reportData, -1, "");
    }

    public void reportUserGameInfo(String url, String action, int loginType, String recallId, String orderId, String chnlOrderId, int ret, int type, String bankTy) {
        Logger2.d(TAG, "reportUserGameInfo: " + UNREACHABLE);
    }

    public void setALiYunUpData(String value) {
        Logger2.d(TAG, "setALiYunUpData: " + UNREACHABLE);
    }

    public void setAccountId(String accountId) {
        analytics().setAccountId(accountId);
    }

    public void setCommonParameter(String params) {
        try {
            // Copies each top-level key into a map; nested objects stay JSONObject or JSONArray
            // values. Invalid JSON prints a stack trace and tracks nothing.
            org.json.JSONObject json = new org.json.JSONObject(params);
            java.util.Map<String, Object> map = new HashMap<>();
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, json.get(k));
            }
            analytics().trackCommonParameter(map);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSceneName(String toJson) {
        Logger2.d(TAG, "setSceneName: " + UNREACHABLE);
    }

    public void setTjParameter(String param) {
        analytics().trackCustomParameter(param);
    }

    public void setTrackArtifact(String params) {
        Logger2.d(TAG, "setTrackArtifact: " + UNREACHABLE);
    }

    public void startLevel(String levelName) {
        analytics().startLevel(levelName);
    }

    public void use(String text, int value, double amount) {
        analytics().use(text, value, amount);
    }

    // ---- Device and app info ----

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // Exceptions from the notch check are passed on to the caller unchanged.
        return app.cache.log.screen.log.NotchHelper.hasNotch(activity);
    }

    public String getAndroidId() {
        return com.channel.DeviceInfo.getAndroidId();
    }

    public String getAppKey() {
        return com.channel.DeviceInfo.getAppKey();
    }

    public String getAppName() {
        return com.channel.DeviceInfo.getAppName();
    }

    public String getAppid() {
        return com.channel.DeviceInfo.getConfigValue("appId", "");
    }

    public String getAssetsFileData(String filename) {
        // Decodes the asset bytes read through StatsManager as UTF-8; a null read gives an empty
        // string.
        byte[] data = app.sdk.impl.app.util.StatsManager.getInstance().readAsset(filename, activity);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    // No source in the project or in Android for the attribution values below: they answer "".
    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    /** The channel written into the APK's zip comment, else the configured channel. */
    public String getChannel() {
        try {
            // Reads the channel from the APK at the package code path. Any exception while reading
            // falls back to the stats manager's channel id.
            return com.xiaomi.gamecenter.channel.apkchannel.ChannelComment.readChannel(new File(activity.getPackageCodePath()));
        } catch (Exception e) {
            Logger2.warn(TAG, "no APK channel: " + e);
            return app.sdk.impl.app.util.StatsManager.getInstance().getChannelId();
        }
    }

    public String getCity() {
        return "";
    }

    public int getCurBatteryLev() {
        return com.channel.DeviceInfo.getBatteryLevel();
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return com.channel.DeviceInfo.getElapsedRealtime();
    }

    public String getImei() {
        return com.channel.DeviceInfo.getImei();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            // Any exception, such as a denied permission or a missing service, and a null id all
            // give an empty string.
            String imsi = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** The first IPv4 address of a network interface that is up and not loopback. */
    public String getIp() {
        try {
            // Interfaces are scanned in enumeration order and the first IPv4 address wins;
            // interfaces with only IPv6 addresses are passed over. No match and an exception both
            // give an empty string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "getIp: " + e);
        }
        return "";
    }

    public int getIsHarmonyOs() {
        try {
            // Reflective call on a vendor class. Where the class is missing, forName throws and
            // the answer is 0. Only an OS brand equal to "harmony", ignoring case, gives 1.
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getLsn() {
        return "";
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The current index of the music stream on the device's own scale, not a percentage.
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The network type as OneTrack.NetType's ordinal: 0 not connected, 1 Wi-Fi, 2-5 mobile 2G-5G, 6 ethernet, 7 unknown. */
    public int getNetState() {
        return com.xiaomi.onetrack.network.NetworkUtils.getNetworkType(activity).ordinal();
    }

    /** OaidManager answers only off the main thread, so the query runs on a worker and is waited for. */
    public String getOaid() {
        // task.get() blocks the calling thread, with no timeout, until the worker returns. Each
        // call starts a new thread. An exception in the query or an interrupt gives an empty
        // string.
        final Context context = activity;
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return com.xiaomi.onetrack.util.oaid.OaidManager.getInstance().getOaid(context);
            }
        });
        new Thread(task, "oaid").start();
        try {
            String oaid = task.get();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            Logger2.warn(TAG, "getOaid: " + e);
            return "";
        }
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The OpenGL ES version as text, such as "3.2"; an empty string when the service is
        // unavailable.
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return "";
    }

    /** The safe area as Rect.flattenToString(): "left top right bottom". */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // Exceptions from the safe-area lookup reach the caller unchanged.
        return app.cache.log.screen.log.NotchHelper.getSafeArea(activity).flattenToString();
    }

    public String getSignature() {
        return com.channel.DeviceInfo.getAppSignature();
    }

    /** Nothing in the project consumes the system info: it is written to the log. */
    public void getUserSysInfo(String simInfo) {
        Logger2.i(TAG, "sys info: " + simInfo + " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
    }

    public String getUuid() {
        return app.ui.core.core.ui.UuidManager.getInstance().getId();
    }

    public String getVerName() {
        return com.channel.DeviceInfo.getVersion();
    }

    public String getWifiSSID() {
        return com.channel.DeviceInfo.getWifiSsid();
    }

    public boolean grantedPermission(String permission) {
        // Only PERMISSION_GRANTED counts; any other answer is false.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean openNotificationSettings() {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            return true;
        } catch (Exception e) {
            Logger2.warn(TAG, "openNotificationSettings: " + e);
            return false;
        }
    }

    /** content: the permission names, comma-separated; GameActivity gets the answer as request code 1. */
    public void requestPermissions(String content) {
        // Each name is trimmed, so "a, b" asks for "a" and "b". An empty content yields one empty
        // name, and a null content throws.
        String[] permissions = content.split(",");
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].trim();
        }
        activity.requestPermissions(permissions, 1);
    }

    // ---- Remote config ----

    // The channel SDK's switches and pages, reached through the pay core
    private static app.pay.order.core.OrderPayManager sdkCore() {
        // The static getInstance result is cast; a lookup that gives another type throws
        // ClassCastException.
        return (app.pay.order.core.OrderPayManager) app.pay.order.core.OrderPayManager.getInstance(app.pay.order.core.OrderPayManager.class);
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public void getBlackConfig(String parameter) {
        Logger2.d(TAG, "getBlackConfig: " + UNREACHABLE);
    }

    public String getConfigValue(String key) {
        return ConfigLoader.getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        // getCustomSwitch makes the same lookup as getConfigValue; this one goes through
        // fetchConfig instead.
        return ConfigLoader.fetchConfig(key);
    }

    public String getCustomSwitch(String switchName) {
        return ConfigLoader.getConfigValue(switchName);
    }

    public String getHostUrl(String replaceFrom, String replaceTo) {
        return "";
    }

    public String getLaunchOption() {
        // A JSON object of every deeplink parameter set so far, or {} when there are none.
        return new JSONObject(deeplinkParams).toString();
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getVerForNet() {
        sdk.core.module.feature.config.H5Config.getInstance().fetchVersion(new sdk.core.module.feature.config.H5Config.VersionListener() {
            @Override
            public void onVersion(int version) {
                // The fetched version goes to the game as type 17, as text.
                post(17, String.valueOf(version));
            }
        });
    }

    public void initGameConfig(int m) {
        // Type 4 carries the default config text and 0, or -1 when that text is null or empty; m
        // is not read.
        String data = ConfigLoader.fetchDefaultConfig();
        post(4, data, TextUtils.isEmpty(data) ? -1 : 0);
    }

    public boolean isMoreGameBtn() {
        return sdkCore().isMoreGame();
    }

    public boolean isSupportExit() {
        return sdkCore().isExitGame();
    }

    public void pullLaunchAppList(String model) {
        Logger2.d(TAG, "pullLaunchAppList: " + UNREACHABLE);
    }

    public void setDomainType(int id) {
    }

    public void setGameName(String package_name) {
    }

    // ---- Pages, web and UI ----

    public void OpenWebGLGame(String wethod) {
        Logger2.d(TAG, "OpenWebGLGame: " + UNREACHABLE);
    }

    public void downloadApp(String url) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download's notification shows while it runs and after it completes; the id returned
        // by enqueue is not kept.
        manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }

    public void notifyNotification(int id, String value, long i2, int t2, HashMap<String,String> hashMap) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels are required from API 26, so only older versions build the notification without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(activity, TAG);
        } else {
            builder = new Notification.Builder(activity);
        }
        // The title is the app label, and a repeated id replaces the earlier notification. i2, t2
        // and hashMap are not read.
        manager.notify(id, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setContentText(value).setAutoCancel(true).build());
    }

    public void openActivityNotice() {
        Logger2.d(TAG, "openActivityNotice: " + UNREACHABLE);
    }

    public void openActivityPage() {
        Logger2.d(TAG, "openActivityPage: " + UNREACHABLE);
    }

    public void openActivityWeb(String url, String title) {
        // openActivityWeb is the only page call that goes through launchOnUi and passes a title;
        // the others call open with the URL alone.
        app.ui.sdk.sdk.ads.PageLauncher.instance().launchOnUi(activity, url, title);
    }

    public void openAppraise() {
        sdkCore().openAppraise();
    }

    public void openClientCenter(String parameter, String url, boolean needLogin) {
        app.ui.sdk.sdk.ads.PageLauncher.instance().open(activity, url);
    }

    public void openDB() {
        Logger2.d(TAG, "openDB: " + UNREACHABLE);
    }

    public void openDialogWeb(String param2, String param3) {
        Logger2.d(TAG, "openDialogWeb: " + UNREACHABLE);
    }

    public void openExitGame() {
        sdkCore().openExitGame();
    }

    public void openFeedback() {
        Logger2.d(TAG, "openFeedback: " + UNREACHABLE);
    }

    public void openFeedback(String key) {
        Logger2.d(TAG, "openFeedback: " + UNREACHABLE);
    }

    public void openFeedback(String key, String level) {
        Logger2.d(TAG, "openFeedback: " + UNREACHABLE);
    }

    public void openInnerUrl(String url) {
        app.ui.sdk.sdk.ads.PageLauncher.instance().open(activity, url);
    }

    public void openMarket(String url) {
        sdkCore().openMarket(url);
    }

    public void openMarketPlus(String url, String forceOpen) {
        // forceOpen is not read. Unlike openDeepLink, a URL that no app handles throws out of this
        // call.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openMoreGame() {
        sdkCore().openMoreGame();
    }

    public void openUrl(String url) {
        app.ui.sdk.sdk.ads.PageLauncher.instance().open(activity, url);
    }

    public void shockPhone() {
        // Vibrates for 300 ms through shockPhoneTime.
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The single-argument vibrate takes the duration in milliseconds.
        vibrator.vibrate(time);
    }

    public void showToast(String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    // ---- The publisher's game server ----
    // Withdraw/cash, invite, PvP, integral, survey and questionnaire, CD key, rank, word filter, game-system
    // account, node info and notices are the game server's work, and the project holds no client for it: each
    // member answers as when that server cannot be reached. A result GameActivity handles is posted as a
    // failure; otherwise the call is logged; a getter returns the empty value of its type.

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void cashMoney(int cash, String intro, String customerService, float customerServicePro, int customerServiceOpenNum) {
        // Type 5 as a failure: two -1 codes and an empty text.
        post(5, -1, -1, "");
    }

    public void gameSystemBind(String account_id, String token, String third_account_id, String third_token, String wx_code, int wx_source) {
        Logger2.d(TAG, "gameSystemBind: " + UNREACHABLE);
    }

    public void gameSystemLogin(int protocol, String accountId, String token, String thirdAccountId, String thirdToken, int wxSource, int thirdSource, int channelId, int extraUserType, HashMap<String,String> extra, String nickname, String icon, String sex) {
        Logger2.d(TAG, "gameSystemLogin: " + UNREACHABLE);
    }

    public void gameSystemLogin(int protocol, String accountId, String token, String thirdAccountId, String thirdToken, int wxSource, int thirdSource, int channelId, int extraUserType, String extra, String nickname, String icon, String sex) {
        Logger2.d(TAG, "gameSystemLogin: " + UNREACHABLE);
    }

    public void gameSystemReport(int protocol, String unique, int reason, int startTime, int endTime, HashMap<String,String> option, String levelName, String levelOption) {
        Logger2.d(TAG, "gameSystemReport: " + UNREACHABLE);
    }

    public void gameSystemReport(int protocol, String unique, int orderId, int amount, int payType, String extra, String ret, String merId) {
        Logger2.d(TAG, "gameSystemReport: " + UNREACHABLE);
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public void getCashConfig() {
        Logger2.d(TAG, "getCashConfig: " + UNREACHABLE);
    }

    public void getChatList() {
        Logger2.d(TAG, "getChatList: " + UNREACHABLE);
    }

    public void getDhmInfo(String waydhm) {
        // Type 14 with code "-1", the unreachable text and an empty third value; useCDKey posts
        // the same.
        post(14, "-1", UNREACHABLE, "");
    }

    public void getGameNoticeConfig() {
        Logger2.d(TAG, "getGameNoticeConfig: " + UNREACHABLE);
    }

    public void getHbGroupMsg(int type, String param1) {
        // Type 12 failure naming the call in its second argument.
        post(12, -1, "getHbGroupMsg", UNREACHABLE);
    }

    public void getIntegralData() {
        // Type 6 failures carry only the code and the text; reportIntegral posts the same.
        post(6, "-1", UNREACHABLE);
    }

    public void getInviteDevoteList(int curPage, int searchType) {
        // All invite members share type 8, told apart by the method name in the second argument.
        post(8, -1, "getInviteDevoteList", UNREACHABLE);
    }

    public void getInviteDrawList(int curPage, int searchType) {
        post(8, -1, "getInviteDrawList", UNREACHABLE);
    }

    public void getInviteInfo() {
        post(8, -1, "getInviteInfo", UNREACHABLE);
    }

    public void getLoginNoticeConfig() {
        Logger2.d(TAG, "getLoginNoticeConfig: " + UNREACHABLE);
    }

    public void getMailConfig(String param1) {
        Logger2.d(TAG, "getMailConfig: " + UNREACHABLE);
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
        // Type 13 failure; openQuestionH5 posts the same.
        post(13, "-1", UNREACHABLE);
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
        // Survey failures share type 16 with the same two values.
        post(16, "-1", UNREACHABLE);
    }

    public void getSurveyWinConfig() {
        post(16, "-1", UNREACHABLE);
    }

    public String getTasksActvitys() {
        return "";
    }

    public void inviteADReport(int timer) {
        post(8, -1, "inviteADReport", UNREACHABLE);
    }

    public void inviteBindWX(String wxOpenId, String accessToken, String icon, String nickName) {
        post(8, -1, "inviteBindWX", UNREACHABLE);
    }

    public void inviteGetRankInfo() {
        post(8, -1, "inviteGetRankInfo", UNREACHABLE);
    }

    public void inviteLogin() {
        post(8, -1, "inviteLogin", UNREACHABLE);
    }

    public void invitePassReport(int oppoPkg) {
        post(8, -1, "invitePassReport", UNREACHABLE);
    }

    public void inviteShare() {
        post(8, -1, "inviteShare", UNREACHABLE);
    }

    public void inviteVisit() {
        post(8, -1, "inviteVisit", UNREACHABLE);
    }

    public void inviteWithDraw(int id, float num) {
        post(8, -1, "inviteWithDraw", UNREACHABLE);
    }

    public void netCashAwardCoins(int taskId) {
        // All cash members share type 7, told apart by the method name in the second argument.
        post(7, -1, "netCashAwardCoins", UNREACHABLE);
    }

    public void netCashBindAL(String openId) {
        post(7, -1, "netCashBindAL", UNREACHABLE);
    }

    public void netCashBindWX(String wxOpenId, String name, String avatarUrl, String wxOpenId2) {
        post(7, -1, "netCashBindWX", UNREACHABLE);
    }

    public void netCashCustomWithDraw(String account, float amountNum) {
        post(7, -1, "netCashCustomWithDraw", UNREACHABLE);
    }

    public void netCashEnterWallet() {
        post(7, -1, "netCashEnterWallet", UNREACHABLE);
    }

    public void netCashGetCoins() {
        post(7, -1, "netCashGetCoins", UNREACHABLE);
    }

    public void netCashGetNewWithDraw(String title, String bindInfo, float amountNum) {
        post(7, -1, "netCashGetNewWithDraw", UNREACHABLE);
    }

    public void netCashGetPiggly() {
        post(7, -1, "netCashGetPiggly", UNREACHABLE);
    }

    public void netCashGetPigglyInfo() {
        post(7, -1, "netCashGetPigglyInfo", UNREACHABLE);
    }

    public void netCashGetRecordRequire(String isGetDrawRecord) {
        post(7, -1, "netCashGetRecordRequire", UNREACHABLE);
    }

    public void netCashGetRequireWithDraw(String drawId, String bindInfo, float amountStatus) {
        post(7, -1, "netCashGetRequireWithDraw", UNREACHABLE);
    }

    public void netCashGetRequireWithDraw(String drawId, String bindInfo, int amountStatus) {
        post(7, -1, "netCashGetRequireWithDraw", UNREACHABLE);
    }

    public void netCashGetUserInfo(String account, String name) {
        post(7, -1, "netCashGetUserInfo", UNREACHABLE);
    }

    public void netCashGetWithDrawConfig() {
        post(7, -1, "netCashGetWithDrawConfig", UNREACHABLE);
    }

    public void netCashLimitWithdraw(String openId, int userId, float num) {
        post(7, -1, "netCashLimitWithdraw", UNREACHABLE);
    }

    public void netCashLogin() {
        post(7, -1, "netCashLogin", UNREACHABLE);
    }

    public void netCashQuickAward(int taskId, String timerTaskId, int ago) {
        post(7, -1, "netCashQuickAward", UNREACHABLE);
    }

    public void netCashWXLogin(String account, String headImg, String name, String token) {
        post(7, -1, "netCashWXLogin", UNREACHABLE);
    }

    public void netCashWithDrawCoins(String openId, int taskId, float timerTaskNum) {
        post(7, -1, "netCashWithDrawCoins", UNREACHABLE);
    }

    public void netCashWithdraw(String openId, int userId, float num) {
        post(7, -1, "netCashWithdraw", UNREACHABLE);
    }

    public void openIntegralActivity() {
        Logger2.d(TAG, "openIntegralActivity: " + UNREACHABLE);
    }

    public void openNewIntegralActivity(String id) {
        Logger2.d(TAG, "openNewIntegralActivity: " + UNREACHABLE);
    }

    public void openNewIntegralActivityV3(String type) {
        Logger2.d(TAG, "openNewIntegralActivityV3: " + UNREACHABLE);
    }

    public void openQuestionH5(String url) {
        post(13, "-1", UNREACHABLE);
    }

    public void openQuestionnaire(String url) {
        // Type 27 with false: the questionnaire was not opened.
        post(27, false);
    }

    public void openRank() {
        Logger2.d(TAG, "openRank: " + UNREACHABLE);
    }

    public void openSurveyH5(String url) {
        post(16, "-1", UNREACHABLE);
    }

    public void pvpAdReport(int coin) {
        // All PvP members share type 15, told apart by the method name.
        post(15, -1, "pvpAdReport", UNREACHABLE);
    }

    public void pvpBindWX(String wx_open_id, String name, String avatar_url) {
        post(15, -1, "pvpBindWX", UNREACHABLE);
    }

    public void pvpGameStart(String uuid) {
        post(15, -1, "pvpGameStart", UNREACHABLE);
    }

    public void pvpLogin(String nickName, String friend_code, String avatarUrl) {
        post(15, -1, "pvpLogin", UNREACHABLE);
    }

    public void pvpReceiveAward(String token) {
        post(15, -1, "pvpReceiveAward", UNREACHABLE);
    }

    public void pvpTicketReport(int m, int timer) {
        post(15, -1, "pvpTicketReport", UNREACHABLE);
    }

    public void pvpWithDraw(String amountData) {
        post(15, -1, "pvpWithDraw", UNREACHABLE);
    }

    public void pvpWithDrawList(int curPage, int type) {
        post(15, -1, "pvpWithDrawList", UNREACHABLE);
    }

    public boolean redeemEnable() {
        return false;
    }

    public void reportIntegral(String area) {
        post(6, "-1", UNREACHABLE);
    }

    public void setGameSystemUrl(String base_url, String source) {
        Logger2.d(TAG, "setGameSystemUrl: " + UNREACHABLE);
    }

    public void setNodeInfo(String serverType) {
        // Type 18 with no arguments; serverType is not read.
        post(18);
    }

    public void sumbitRankData(String name, int score, int bgUrl, int ageUrl, int markUrl) {
        Logger2.d(TAG, "sumbitRankData: " + UNREACHABLE);
    }

    public void useCDKey(String cdKey) {
        post(14, "-1", UNREACHABLE, "");
    }

    public String wordFilter(String content) {
        // The content is not echoed back: every input gives an empty string.
        return "";
    }

    public void wordFilterUpdate() {
        Logger2.d(TAG, "wordFilterUpdate: " + UNREACHABLE);
    }
}
