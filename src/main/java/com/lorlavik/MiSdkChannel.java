/*
 * Connects the Xiaomi game-center SDK to the host's ad-plugin framework, handling account login,
 * one-unit purchases, order reports, an exit dialog, a placeholder banner and a signed request to
 * a configuration server. isAvailable is the entry point: it reads the merchant credentials,
 * registers the exit hooks and starts a 200 ms poll. The poll's callback checks the network and
 * the foreground activity, then logs in through verifyCaller. A successful login stores uid,
 * session and the logged-in flag, hides the banner and starts fetchRemoteConfig on its own thread,
 * while showAd turns a ClickAction into a MiBuyInfo order, logging in first when needed. The
 * static one-line methods give the inner callbacks a route to instance fields, and those fields
 * are written from SDK callbacks, executor threads and the main thread without locking.
 */
package com.lorlavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.channel.DeviceInfo;
import com.config.ConfigLoader;
import com.talmetec.hub.AnalyticsManager;
import com.ads.plugin.AbstractAdPlugin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.core.res.text.codec.FeeInfo;
import app.core.res.text.codec.StringDecoder;
import app.ui.lifecycle.Callback;
import app.carrier.operator.ForegroundWatcher;
import app.carrier.operator.ParamSigner;
import app.ui.lifecycle.PollTask;
import app.ui.lifecycle.account.AccountInfo;
import app.ui.lifecycle.account.AccountManager;
import app.ui.ads.manager.SdkManager;
import app.pay.order.ClickAction;
import app.pay.order.api.OrderPayManager;
import app.cache.base.app.state.ContextHolder;
import app.ui.host.core.launch.LaunchConfig;
import app.ui.host.os.MainThread;
import sdk.support.core.util.common.Logger2;
import app.cache.base.util.common.UiHandler;
import app.ui.view.layout.LayoutFinder;
import sdk.common.base.drawable.AssetDrawable;
import app.util.AppUtils;

public class MiSdkChannel extends AbstractAdPlugin {

    /**
     * Server address that fetchRemoteConfig reads through getServerUrl; because it is static,
     * every instance posts to the same endpoint.
     */
    public static String serverUrl = StringDecoder.decode(new byte[0], 39);

    /**
     * Merchant id and key are filled by isAvailable from SdkManager, with a fixed substring
     * removed. fetchRemoteConfig sends the id and signs with the key, so both stay null until
     * isAvailable has run.
     */
    public String merchantId = null;
    public String merchantKey = null;
    /**
     * Cached banner container, looked up by showBanner and then reused; hideBanner does nothing
     * until it has been found.
     */
    public FrameLayout bannerLayout;
    /**
     * Set while a delayed login-failure callback is waiting, so a second failure inside that
     * one-second window gets no callback of its own.
     */
    public boolean retryPending = false;
    /**
     * uid and sessionId come from the last successful login and go into the fetchRemoteConfig
     * payload.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * Decides in showAd between paying at once and logging in first, and in exitTask between the
     * SDK exit dialog and a direct exitGame.
     */
    public boolean loggedIn = false;
    /**
     * Cleared by verifyCaller on a wrong activity and by the poll callback when there is no
     * network; set again by the poll callback once the network is back. showBanner returns early
     * while it is false.
     */
    public boolean bannerEnabled = true;
    /**
     * Keeps exitTask from opening a second exit dialog; the dialog result and onPause both clear
     * it, so after a pause the next exit request can open the dialog again.
     */
    public boolean exitDialogShowing;

    /**
     * Each executor has a single thread: pollExecutor runs pollTask and timerExecutor runs
     * heartbeatTask. shutdownExecutor stops only timerExecutor.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService timerExecutor = Executors.newScheduledThreadPool(1);
    public ForegroundWatcher heartbeatTask;
    public PollTask pollTask = new PollTask();

    static {
        FeeInfo.httpClient(new byte[0], 213);
        StringDecoder.decode(new byte[0], 33);
    }

    @Override
    public String getPlacementId() {
        return FeeInfo.httpClient(new byte[0], 28);
    }

    @Override
    public int getAdType() {
        return 106;
    }

    @Override
    public int getRetryLimit() {
        return 3;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Once isStarted reports true the call returns at once. Until then, each call repeats the
        // setup below, including a new 200 ms schedule for pollTask whose future is handed to it.
        if (isStarted()) {
            return true;
        }

        merchantId = SdkManager.getInstance().getString(FeeInfo.httpClient(new byte[0], 1));
        merchantKey = SdkManager.getInstance().getString(StringDecoder.decode(new byte[0], 84));
        // A missing setting stays null and an empty one stays empty; only non-empty values have
        // the fixed substring removed.
        if (merchantId != null && merchantId.length() > 0) {
            merchantId = merchantId.replace(FeeInfo.httpClient(new byte[0], 181), "");
        }
        if (merchantKey != null && merchantKey.length() > 0) {
            merchantKey = merchantKey.replace(FeeInfo.httpClient(new byte[0], 64), "");
        }

        // User consent is reported to the Xiaomi SDK here, before any of the login or payment
        // calls this class makes later.
        MiCommplatform.getInstance().onUserAgreed(ContextHolder.getInstance().getActivity());
        // exitTask becomes OrderPayManager's exit callback, and exitCallback stops the poll when
        // the host reports that no activity is left.
        OrderPayManager.getInstance().setOpenExitGameCallback(exitTask);
        ContextHolder.getInstance().addListener(exitCallback);
        setPollCallback();
        // The poll runs at once and then 200 ms after each run ends. setPollCallback was called
        // just before, so even the first run has a callback.
        ScheduledFuture scheduledFuture = pollExecutor.scheduleWithFixedDelay(pollTask, 0,
                200, TimeUnit.MILLISECONDS);
        pollTask.setFuture(scheduledFuture);
        // The placeholder banner appears about 2 s after setup, on the main thread.
        scheduleBannerRefresh();
        // markLoaded is called only when loadAd succeeds; on a false result the channel is not
        // marked loaded, although the poll and banner timers are already running.
        if (loadAd(context)) {
            markLoaded();
            return true;
        }
        return false;
    }

    @Override
    public void showAd(Activity sdkActivity, ClickAction action) {
        // Result codes returned through handleEvent: -2 when the channel has not started and 1
        // when the login before payment fails. buildAndPay adds -3 for a missing product code.
        if (!isStarted()) {
            Logger2.debug(StringDecoder.decode(new byte[0], 155),
                    StringDecoder.decode(new byte[0], 81));
            action.setResultCode(-2);
            handleEvent(action);
            return;
        }
        // The flag is read once, so a login that finishes during this call does not change the
        // branch taken.
        boolean isLoggedIn = loggedIn;
        if (isLoggedIn) {
            Logger2.debug(StringDecoder.decode(new byte[0], 209),
                    StringDecoder.decode(new byte[0], 140));
            buildAndPay(sdkActivity, action, true);
        } else if (!isLoggedIn) {
            Logger2.debug(FeeInfo.httpClient(new byte[0], 147),
                    StringDecoder.decode(new byte[0], 104));
            // The login path pays through the static startPayment, which forwards to buildAndPay
            // with the same true flag as the logged-in path.
            login(sdkActivity, new SdkResultCallback() {
                @Override
                public void onSuccess(String result) {
                    startPayment(MiSdkChannel.this, sdkActivity, action, true);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // On login failure the action gets a fixed message and code 1; the SDK's error
                    // code is not passed on.
                    action.setMessage(StringDecoder.decode(new byte[0], 135));
                    action.setResultCode(1);
                    handleEvent(action);
                }
            });
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Clearing the flag on resume and pause lets an exit request made after returning from
        // another screen open the dialog again, even if the earlier dialog's callback never
        // arrived.
        if (exitDialogShowing) {
            exitDialogShowing = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        exitDialogShowing = false;
    }

    /**
     * Static forwarders and accessors from here to isChannelConfigured each read or write one
     * field, or call one instance method. The anonymous callbacks below use them to reach the
     * channel, and each setter returns the value it stored.
     */
    public static void startPayment(MiSdkChannel channel, Activity sdkActivity, ClickAction action, boolean withAnim) {
        channel.buildAndPay(sdkActivity, action, withAnim);
    }

    public static boolean setBannerEnabled(MiSdkChannel channel, boolean value) {
        channel.bannerEnabled = value;
        return value;
    }

    public static void startVerification(MiSdkChannel channel, Activity sdkActivity) {
        channel.verifyCaller(sdkActivity);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void triggerConfigFetch(MiSdkChannel channel) {
        channel.fetchRemoteConfig();
    }

    public static boolean setRetryPending(MiSdkChannel channel, boolean value) {
        channel.retryPending = value;
        return value;
    }

    public static boolean setLoggedIn(MiSdkChannel channel, boolean value) {
        channel.loggedIn = value;
        return value;
    }

    public static boolean setExitDialogShowing(MiSdkChannel channel, boolean value) {
        channel.exitDialogShowing = value;
        return value;
    }

    public static String setUid(MiSdkChannel channel, String value) {
        channel.uid = value;
        return value;
    }

    public static String setSessionId(MiSdkChannel channel, String value) {
        channel.sessionId = value;
        return value;
    }

    public static String getMerchantId(MiSdkChannel channel) {
        return channel.merchantId;
    }

    public static String getMerchantKey(MiSdkChannel channel) {
        return channel.merchantKey;
    }

    public static PollTask getPollTask(MiSdkChannel channel) {
        return channel.pollTask;
    }

    public static void forwardReportOrder(MiSdkChannel channel, String orderId, String reason, boolean success) {
        channel.reportOrder(orderId, reason, success);
    }

    public static boolean isExitDialogShowing(MiSdkChannel channel) {
        return channel.exitDialogShowing;
    }

    public static String getSessionId(MiSdkChannel channel) {
        return channel.sessionId;
    }

    public static void refreshBanner(MiSdkChannel channel) {
        channel.showBanner();
    }

    public static void shutdownExecutors(MiSdkChannel channel) {
        channel.shutdownExecutor();
    }

    public static FrameLayout getBannerLayout(MiSdkChannel channel) {
        return channel.bannerLayout;
    }

    public static String sendPost(MiSdkChannel channel, String url, String payload) {
        return channel.postForm(url, payload);
    }

    public static String getUid(MiSdkChannel channel) {
        return channel.uid;
    }

    public static boolean isLoggedIn(MiSdkChannel channel) {
        return channel.loggedIn;
    }

    public static void invokeHideBanner(MiSdkChannel channel) {
        channel.hideBanner();
    }

    public static void launchLogin(MiSdkChannel channel, Activity sdkActivity, SdkResultCallback callback) {
        channel.login(sdkActivity, callback);
    }

    public static boolean isRetryPending(MiSdkChannel channel) {
        return channel.retryPending;
    }

    public static void launchPay(MiSdkChannel channel, Activity sdkActivity, ClickAction action, MiBuyInfo orderData, boolean useLocale) {
        channel.startPayment(sdkActivity, action, orderData, useLocale);
    }

    public static boolean isChannelConfigured(MiSdkChannel channel) {
        return channel.checkChannelConfig();
    }

    /**
     * 宿主事件回调：停止轮询任务。
     */
    public ContextHolder.Listener exitCallback = new ContextHolder.Listener() {
        @Override
        public void onNoActivityLeft(int eventType) {
            Logger2.debug(StringDecoder.decode(new byte[0], 52),
                    StringDecoder.decode(new byte[0], 58));
            // Passing true to stop ends the 200 ms poll that isAvailable scheduled, so no further
            // login checks come from it.
            getPollTask(MiSdkChannel.this).stop(true);
        }
    };

    /**
     * Exit request handler handed to OrderPayManager. A logged-in user gets the SDK exit dialog,
     * and anyone else goes straight to exitGame.
     */
    public Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(StringDecoder.decode(new byte[0], 27),
                    StringDecoder.decode(new byte[0], 170) + exitDialogShowing);
            // While a dialog is open, repeated exit requests return here without doing anything.
            if (exitDialogShowing) {
                return;
            }
            if (loggedIn) {
                exitDialogShowing = true;
                MiCommplatform.getInstance().miAppExit(ContextHolder.getInstance().getActivity(),
                        new OnExitListner() {

                            @Override
                            public void onExit(int code) {
                                Logger2.debug(FeeInfo.httpClient(new byte[0], 36),
                                        StringDecoder.decode(new byte[0], 193) + code + FeeInfo.httpClient(new byte[0], 143) + loggedIn);
                                // The flag is cleared before the code is checked, so any result
                                // code lets the next request open the dialog again.
                                exitDialogShowing = false;
                                // Code 10001 stops the heartbeat timer and kills the app
                                // processes, and -18006 falls back to exitGame. Any other code
                                // returns to the game with nothing else done.
                                if (code == 10001) {
                                    Logger2.debug(FeeInfo.httpClient(new byte[0], 149),
                                            StringDecoder.decode(new byte[0], 166));
                                    shutdownExecutors(MiSdkChannel.this);
                                    AppUtils.killAppProcesses(ContextHolder.getInstance().getActivity());
                                } else if (code == -18006) {
                                    exitGame();
                                }
                            }
                        });
            } else {
                exitGame();
            }
        }
    };

    /**
     * 登记结束本进程的操作，随后执行退出。
     */
    public void exitGame() {
        // The kill action is registered before exitGame is called, so it is already in place when
        // SdkManager runs its exit handling.
        SdkManager.getInstance().setOnExit(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        SdkManager.getInstance().exitGame();
    }

    /**
     * Starts the Xiaomi login and reports the outcome to callback, which may be null. Each call
     * also schedules heartbeatTask once more on timerExecutor.
     */
    public final void login(final Activity sdkActivity, final SdkResultCallback callback) {   // 登录
        Logger2.debug(FeeInfo.httpClient(new byte[0], 94), FeeInfo.httpClient(new byte[0], 206));

        // Every login adds another run of the same heartbeatTask, first after 8 s and then every 1
        // s, and the newest future is the one passed to setFuture.
        scheduleExitCheck();
        Logger2.debug(FeeInfo.httpClient(new byte[0], 80), StringDecoder.decode(new byte[0], 136));
        AnalyticsManager.getInstance().event(ContextHolder.getInstance().getContext(), StringDecoder.decode(new byte[0], 175));
        MiCommplatform.getInstance().miLogin(sdkActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Logger2.debug(StringDecoder.decode(new byte[0], 195), StringDecoder.decode(new byte[0], 157) + code);
                // Code -18006 ends the handler with no state change and no callback, so the caller
                // never hears back. Code 0 means success, and any other code is a failure.
                if (code != -18006) {
                    if (code != 0) {
                        // Example: failures with codes A at t=0 and B at t=0.5 s give a single
                        // onFailure carrying A's code at about t=1 s. B is dropped because
                        // retryPending is still true, while a failure after the flag clears gets
                        // its own callback.
                        if (callback != null && !isRetryPending(MiSdkChannel.this)) {
                            setRetryPending(MiSdkChannel.this, true);
                            UiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setRetryPending(MiSdkChannel.this, false);
                                    callback.onFailure(code, FeeInfo.httpClient(new byte[0], 205) + code);
                                }
                            }, 1000L);
                        }
                    } else {
                        Logger2.debug(StringDecoder.decode(new byte[0], 66),
                                StringDecoder.decode(new byte[0], 80));
                        // 保存账号的 ID 和昵称。
                        if (miAccountInfo != null && !TextUtils.isEmpty(miAccountInfo.getUid())) {
                            AccountInfo account = new AccountInfo();
                            account.setUid(miAccountInfo.getUid());
                            account.setNickname(miAccountInfo.getNikename());
                            account.setSessionId(miAccountInfo.getSessionId());
                            Logger2.debug(FeeInfo.httpClient(new byte[0], 145),
                                    StringDecoder.decode(new byte[0], 253) + account.toString());
                            AccountManager.getInstance().setAccount(account);
                        }
                        invokeHideBanner(MiSdkChannel.this);
                        Logger2.debug(StringDecoder.decode(new byte[0], 107),
                                StringDecoder.decode(new byte[0], 147));
                        AnalyticsManager.getInstance()
                                .event(ContextHolder.getInstance().getContext(),
                                        StringDecoder.decode(new byte[0], 60));
                        setUid(MiSdkChannel.this, miAccountInfo.getUid());
                        setSessionId(MiSdkChannel.this, miAccountInfo.getSessionId());
                        setLoggedIn(MiSdkChannel.this, true);
                        // onSuccess runs on the UI thread with an empty string. showAd's callback
                        // pays from there, while verifyCaller's only logs it.
                        sdkActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        // The config request sends uid and sessionId, so it starts only after both
                        // are stored above.
                        triggerConfigFetch(MiSdkChannel.this);
                    }
                }
            }
        });
    }

    /**
     * Fills the cached layout with one full-size ImageView showing an asset drawable;
     * scheduleBannerRefresh calls it on the main thread, and its click handler only logs.
     */
    public final void showBanner() {     // 显示横幅
        Logger2.debug(FeeInfo.httpClient(new byte[0], 38),
                FeeInfo.httpClient(new byte[0], 246) + bannerEnabled);
        if (!bannerEnabled) {
            return;
        }

        // The lookup is retried on each call until it finds a layout, and that layout is reused
        // from then on.
        if (bannerLayout == null) {
            bannerLayout = LayoutFinder.getInstance().findLayout(StringDecoder.decode(new byte[0], 231));
        }
        if (bannerLayout == null) {
            Logger2.debug(FeeInfo.httpClient(new byte[0], 200),
                    StringDecoder.decode(new byte[0], 189));
            return;
        }
        // Old views are removed first, so repeated calls leave a single image. Visibility is not
        // touched here, so a layout set to GONE by hideBanner stays hidden.
        bannerLayout.removeAllViews();

        ImageView img = new ImageView(ContextHolder.getInstance().getContext());
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger2.debug(FeeInfo.httpClient(new byte[0], 118), StringDecoder.decode(new byte[0], 64));
            }
        });

        img.setImageDrawable(new AssetDrawable(ContextHolder.getInstance().getActivity(),
                FeeInfo.httpClient(new byte[0], 50)));

        Logger2.debug(StringDecoder.decode(new byte[0], 4),
                FeeInfo.httpClient(new byte[0], 122));
        bannerLayout.addView(img);
    }

    /**
     * Can be called from any thread, because the work is posted to the main looper. The layout is
     * read when the Runnable runs, so one found between the post and the run is still cleared.
     */
    public final void hideBanner() {     // 隐藏横幅
        Logger2.debug(FeeInfo.httpClient(new byte[0], 239),
                StringDecoder.decode(new byte[0], 107)
                        + bannerEnabled + FeeInfo.httpClient(new byte[0], 30) + bannerLayout);
        MainThread.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (getBannerLayout(MiSdkChannel.this) == null) {
                    return;
                }
                Logger2.debug(FeeInfo.httpClient(new byte[0], 7),
                        FeeInfo.httpClient(new byte[0], 21));
                getBannerLayout(MiSdkChannel.this).removeAllViews();
                // Views are removed and the container is set to GONE, while bannerEnabled is left
                // unchanged.
                getBannerLayout(MiSdkChannel.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a one-unit MiBuyInfo from the action and hands it to startPayment. An action without
     * a product code ends at once with result code -3 and no SDK call.
     */
    public final void buildAndPay(Activity sdkActivity, ClickAction action, boolean withAnim) {      // 构建并下单
        Logger2.debug(StringDecoder.decode(new byte[0], 169),
                FeeInfo.httpClient(new byte[0], 8) + action);

        String productCode = action.getProductCode();
        if (productCode == null) {
            action.setResultCode(-3);
            handleEvent(action);
            return;
        }

        // The user info is the app signature, a separator, the device IMEI, a second separator and
        // the action's extra field, in that order.
        String extInfo = DeviceInfo.getAppSignature()
                + StringDecoder.decode(new byte[0], 118)
                + DeviceInfo.getImei()
                + StringDecoder.decode(new byte[0], 114)
                + action.getExtra();   // 商品扩展信息
        MiBuyInfo orderInfo = new MiBuyInfo();
        orderInfo.setCpOrderId(action.getOrderId());   // 订单ID
        orderInfo.setProductCode(productCode);              // 商品代码
        orderInfo.setCount(1);                              // 购买数量
        orderInfo.setCpUserInfo(extInfo);                   // 商品扩展信息
        Logger2.debug(StringDecoder.decode(new byte[0], 196),
                StringDecoder.decode(new byte[0], 191)
                        + action.getOrderId());
        Logger2.debug(FeeInfo.httpClient(new byte[0], 246),
                FeeInfo.httpClient(new byte[0], 116) + extInfo);

        // The last argument is passed as true whatever withAnim holds.
        startPayment(sdkActivity, action, orderInfo, true);
    }

    /**
     * The payment result arrives in PayProcessListener, which receives this channel, the action,
     * the flag, the activity and the order; this method does not wait for it.
     */
    public final void startPayment(Activity sdkActivity, final ClickAction action, MiBuyInfo orderInfo, final boolean anim) {      // 小米支付
        MiCommplatform.getInstance().miUniPay(sdkActivity, orderInfo,
                new PayProcessListener(this, action, anim, sdkActivity, orderInfo));
    }

    /**
     * 向小米上报订单结果。
     */
    public final void reportOrder(String orderID, String errMsg, boolean isSuccess) {
        MiReportOrder reportOrder = new MiReportOrder();
        reportOrder.setCpOrderId(orderID);          // 此次交易的 Order ID
        reportOrder.setDelivery(isSuccess);         // 是否已发货
        reportOrder.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(reportOrder);
    }

    /**
     * 以 POST 发送数据，返回响应正文；非 200 或出错时返回空串。
     */
    public final String postForm(String urlAddr, String postData) {
        // Collects the response lines. It stays empty on any non-200 status, and after an
        // exception it holds whatever was read before the failure.
        StringBuilder sb = new StringBuilder();
        HttpURLConnection con = null;
        try {
            java.net.URL url = new java.net.URL(urlAddr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(FeeInfo.httpClient(new byte[0], 171));

            con.setRequestProperty(FeeInfo.httpClient(new byte[0], 140),
                    FeeInfo.httpClient(new byte[0], 101));
            con.setRequestProperty(StringDecoder.decode(new byte[0], 207),
                    FeeInfo.httpClient(new byte[0], 162));
            con.setRequestProperty(StringDecoder.decode(new byte[0], 106),
                    FeeInfo.httpClient(new byte[0], 27));

            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setDoInput(true);
            // Connecting and each read time out after 10 s. The timeout exception is caught below,
            // and the text gathered so far is returned.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);

            con.connect();
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the payload must be
            // single-byte text or other characters are truncated.
            wr.writeBytes(postData);
            wr.flush();
            wr.close();

            // Only HTTP 200 is read; any other status, including other 2xx codes, returns an empty
            // string.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        con.getInputStream(), StringDecoder.decode(new byte[0], 194)));
                String line;
                while ((line = reader.readLine()) != null) {
                    // The separator string is appended after every line, including the last, so a
                    // non-empty result ends with it.
                    sb.append(line).append(FeeInfo.httpClient(new byte[0], 27));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                // disconnect runs on every path once a connection object exists.
                con.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Logs in only when the given activity is the configured one or the package's launcher
     * activity; otherwise the banner is disabled and hidden. The poll callback passes in the
     * current activity.
     */
    public final void verifyCaller(final Activity sdkActivity) {
        if (sdkActivity == null || sdkActivity.isFinishing()) {
            Logger2.debug(FeeInfo.httpClient(new byte[0], 224),
                    StringDecoder.decode(new byte[0], 193));
            return;
        }
        // 只有当前 Activity 是配置的 Activity 或启动 Activity 时才登录，否则关闭并隐藏横幅。
        String configuredName = LaunchConfig.getInstance().getActivityName();   // 配置的 Activity 类名
        String localName = sdkActivity.getClass().getName();
        String launcherName = resolveLauncher(sdkActivity, sdkActivity.getPackageName());
        Logger2.debug(FeeInfo.httpClient(new byte[0], 71),
                FeeInfo.httpClient(new byte[0], 110) + configuredName + FeeInfo.httpClient(new byte[0], 252) + localName + FeeInfo.httpClient(new byte[0], 17) + launcherName);
        // Example: with configured name X and launcher L, a current activity L makes the second
        // test false, so login runs. A current activity Y makes both tests true, so the banner
        // path is taken.
        if (!configuredName.equals(localName) && !launcherName.equals(localName)) {
            Logger2.debug(StringDecoder.decode(new byte[0], 119),
                    FeeInfo.httpClient(new byte[0], 119));
            bannerEnabled = false;

            hideBanner();
            return;
        }

        login(sdkActivity, new SdkResultCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.debug(StringDecoder.decode(new byte[0], 28),
                        FeeInfo.httpClient(new byte[0], 72) + result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger2.debug(FeeInfo.httpClient(new byte[0], 117),
                        StringDecoder.decode(new byte[0], 8));

                // A failed login repeats the whole check with the same activity when
                // checkChannelConfig allows it. Failures arrive about 1 s late, so the retries run
                // roughly once a second. They end when a login succeeds, the activity finishes,
                // the config says no, or the SDK returns -18006, which gives no callback.
                if (isChannelConfigured(MiSdkChannel.this)) {
                    // 渠道配置允许时重新校验并登录。
                    startVerification(MiSdkChannel.this, sdkActivity);
                }
            }
        });
    }

    /**
     * Returns the class name of the first activity the package manager lists for the package with
     * the given action and category, or null when the package is not found.
     */
    public final String resolveLauncher(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0); // 获取包信息。
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }

        // 查询该包的启动 Activity。
        Intent resolveIntent = new Intent(FeeInfo.httpClient(new byte[0], 206), null);
        resolveIntent.addCategory(FeeInfo.httpClient(new byte[0], 99));
        resolveIntent.setPackage(info.packageName);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Logger2.debug(FeeInfo.httpClient(new byte[0], 253),
                    FeeInfo.httpClient(new byte[0], 97) + resolveInfo);
        }

        // Only the first match is used; the loop above just logs every match.
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;               // 这个是主 Activity，类名
        }
        return null;
    }

    /**
     * Returns true when the config value is null, empty or equal to one fixed string. Any other
     * value returns false, which stops the retry in verifyCaller.
     */
    public final boolean checkChannelConfig() {
        String config = ConfigLoader.getConfigValue(StringDecoder.decode(new byte[0], 95));
        Logger2.warn(StringDecoder.decode(new byte[0], 151),
                StringDecoder.decode(new byte[0], 151) + config);
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        if (config.equals(FeeInfo.httpClient(new byte[0], 204))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the merchant id, uid and session id, signed with the merchant key, to serverUrl on a
     * new thread, then reports the answer as an analytics event. It is called after every
     * successful login, so each login starts one thread.
     */
    public final void fetchRemoteConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> payload = new HashMap<>();
                payload.put(StringDecoder.decode(new byte[0], 113), getMerchantId(MiSdkChannel.this));
                payload.put(FeeInfo.httpClient(new byte[0], 76), getUid(MiSdkChannel.this));
                payload.put(FeeInfo.httpClient(new byte[0], 184), getSessionId(MiSdkChannel.this));

                // ParamSigner builds the form query and the signature from the same map, and the
                // body is the query, a fixed separator and the signature.
                String query = ParamSigner.buildQuery(payload);
                try {
                    String headerSig = ParamSigner.sign(payload, getMerchantKey(MiSdkChannel.this));
                    String result = sendPost(MiSdkChannel.this, getServerUrl(), query + FeeInfo.httpClient(new byte[0], 193) + headerSig);
                    Logger2.debug(FeeInfo.httpClient(new byte[0], 42),
                            StringDecoder.decode(new byte[0], 1) + result);
                    // An empty result covers non-200 replies and network errors in postForm, and
                    // it ends the thread with no event.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject json = new JSONObject(result);

                    String channelStatus = FeeInfo.httpClient(new byte[0], 206);
                    String statusDesc = FeeInfo.httpClient(new byte[0], 240);

                    // Missing fields read as -1 for the status and the op code, and as 0 for
                    // logId. A reply without them therefore keeps the default status pair and
                    // sends no log id.
                    int httpCode = json.optInt(StringDecoder.decode(new byte[0], 95), -1);
                    int logId = json.optInt(FeeInfo.httpClient(new byte[0], 74));
                    Logger2.debug(FeeInfo.httpClient(new byte[0], 152),
                            StringDecoder.decode(new byte[0], 58) + logId);
                    if (HttpURLConnection.HTTP_OK == httpCode) {
                        int opeCode = json.optInt(FeeInfo.httpClient(new byte[0], 238), -1);

                        // Only op codes 407, 408 and 409 replace the default status pair; any
                        // other code, or a status other than 200, reports the defaults.
                        switch (opeCode) {
                            case 407:
                                channelStatus = FeeInfo.httpClient(new byte[0], 29);
                                statusDesc = StringDecoder.decode(new byte[0], 12);
                                break;
                            case 408:
                                channelStatus = StringDecoder.decode(new byte[0], 163);
                                statusDesc = FeeInfo.httpClient(new byte[0], 74);
                                break;
                            case 409:
                                channelStatus = StringDecoder.decode(new byte[0], 27);
                                statusDesc = StringDecoder.decode(new byte[0], 59);
                                break;
                        }
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode(new byte[0], 91), channelStatus);
                    params.put(FeeInfo.httpClient(new byte[0], 241), statusDesc);
                    params.put(StringDecoder.decode(new byte[0], 80), StringDecoder.decode(new byte[0], 171));
                    // The log id goes into the event only when it is positive.
                    if (logId > 0) {
                        params.put(FeeInfo.httpClient(new byte[0], 201),
                                String.valueOf(logId));
                    }
                    Logger2.debug(StringDecoder.decode(new byte[0], 114),
                            StringDecoder.decode(new byte[0], 239));
                    AnalyticsManager.getInstance()
                            .event(ContextHolder.getInstance().getContext(), StringDecoder.decode(new byte[0], 11),
                                    params);
                } catch (Exception e) {
                    // A JSON or signing exception ends the thread after the stack trace is
                    // printed, and no event is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 为轮询任务设置回调：条件满足时校验调用方，否则关闭并隐藏横幅。
     */
    public final void setPollCallback() {
        // Each poll run checks the network. With network it re-enables the banner, which undoes a
        // disable by verifyCaller, and verifies the current activity, which may log in; without
        // network the banner is disabled and hidden.
        pollTask.setCallback(new Callback() {
            @Override
            public void onActivityReady() {
                boolean networkAvailable = AppUtils.isNetworkReady();
                Logger2.debug(StringDecoder.decode(new byte[0], 175),
                        FeeInfo.httpClient(new byte[0], 142)
                                + networkAvailable);
                if (networkAvailable) {
                    setBannerEnabled(MiSdkChannel.this, true);
                    Activity sdkActivity = ContextHolder.getInstance().getActivity();
                    startVerification(MiSdkChannel.this, sdkActivity);
                } else {
                    setBannerEnabled(MiSdkChannel.this, false);
                    invokeHideBanner(MiSdkChannel.this);
                }
            }
        });
    }

    /**
     * 启动定时任务：延迟 8 秒后每秒执行一次。
     */
    public final void scheduleExitCheck() {
        // A single watcher object is kept; only its schedule is repeated on each call.
        if (heartbeatTask == null) {
            heartbeatTask = new ForegroundWatcher();
        }
        // Started from login: the first run comes after 8 s, and each later run 1 s after the
        // previous one ends.
        ScheduledFuture scheduledFuture = timerExecutor.scheduleWithFixedDelay(heartbeatTask,
                8, 1, TimeUnit.SECONDS);
        heartbeatTask.setFuture(scheduledFuture);
    }

    /**
     * 2 秒后刷新横幅。
     */
    public final void scheduleBannerRefresh() {
        // Posted to the main handler because showBanner creates and attaches views.
        MainThread.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshBanner(MiSdkChannel.this);
            }
        }, 2000L);
    }

    /**
     * Stops the heartbeat and interrupts timerExecutor's thread, and the exit dialog calls it
     * before the app processes are killed. pollExecutor keeps running, and a second call finds the
     * executor already shut down and only logs.
     */
    public final void shutdownExecutor() {
        Logger2.debug(StringDecoder.decode(new byte[0], 100),
                StringDecoder.decode(new byte[0], 241));
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            Logger2.debug(FeeInfo.httpClient(new byte[0], 111),
                    FeeInfo.httpClient(new byte[0], 104));
            if (heartbeatTask != null) {
                heartbeatTask.stop(true);
            }
            timerExecutor.shutdownNow();
        }
    }

    /**
     * Login result callback: onSuccess receives an empty string, and onFailure receives the SDK
     * code and a message built from it, about 1 s after the failure.
     */
    public interface SdkResultCallback {
        void onSuccess(String result);

        void onFailure(int errorCode, String errorMsg);
    }

}
