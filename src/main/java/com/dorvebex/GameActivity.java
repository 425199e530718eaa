/*
 * Bridges a Unity player activity to a native SDK facade in both directions. Calls from the Unity
 * side land on public methods here. Most pass straight through to the GameFacade singleton; the
 * UI-facing ones are first posted through MainThreadPoster. Results travel back another way:
 * callbacks post ResultEvent, AdEvent or plain String objects to the default EventBus. The
 * @Subscribe handlers then run on the main thread and turn each payload into a string for
 * UnityPlayer.UnitySendMessage. Lifecycle callbacks are forwarded to a LifecycleDelegate. onCreate
 * must register with EventBus and run init() before anything reads gameManager. Successful
 * payments are recorded in three lists that Unity can read back and trim.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.model.util.util.FeeInfo;
import app.model.model.util.util.StringDecoder;
import app.ui.event.AdEvent;
import app.ui.event.GameFacade;
import app.ui.event.ResultEvent;
import app.lifecycle.delegate.LifecycleDelegate;
import app.ui.event.view.DebugDialog;
import app.ui.model.model.event.LaunchConfig;
import app.ui.model.model.system.PropertyReader;
import app.ui.model.util.api.AdSource;
import app.ui.model.util.api.sdk.AdController;
import app.ui.model.util.api.sdk.ViewUtils;
import app.ui.model.util.thread.DataDecryptor;
import sdk.support.core.util.common.Logger2;
import app.ui.model.util.thread.MainThreadPoster;
import com.xiaomi.gamecenter.sdk.utils.DisplayUtils;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Null until onCreate calls init(). onKeyDown, onKeyUp, onPause, onResume and isExistModule
     * read this field instead of calling GameFacade.getInstance(), so they all rely on onCreate
     * having run first.
     */
    public GameFacade gameManager; //init in init()
    /**
     * Built with this activity when the object is constructed, so it exists before onCreate. It
     * supplies the Lifecycle that getLifecycle returns and receives every lifecycle callback
     * forwarded below.
     */
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
    /**
     * Log tag used by the Logger2 and Log calls that do not pass their own tag.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 138);

    /**
     * Start of the current two-second tap window used by the corner overlay in test(); 0 means no
     * window is open. onCreate resets it.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current window; reaching 5 fires the reflective call in test()
     * and resets the count to 0.
     */
    private int clickCount;
    /**
     * Holds the overlay once test() has added it. onResume calls test() on every resume, and this
     * field stops a second overlay from being stacked on top.
     */
    private View debugView;

    /**
     * Filled together with tradeList and tradeInfoList, but only on the success branch of
     * PayResultCallUnity. The Clear* methods remove from each list separately, so the three need
     * not stay index-aligned.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String > tradeList = new ArrayList<>();
    public ArrayList<String > tradeInfoList = new ArrayList<>();

    /**
     * Static so it can be called without an activity instance. Reflection exceptions raised inside
     * the facade propagate unchanged to the caller.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameFacade.getInstance().checkHasCutout();
    }
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException{
        return GameFacade.getInstance().getScreenSafeRect();
    }

    /**
     * Builds one JSON report of a permission result and sends it to Unity. Each permission/grant
     * pair is concatenated into the text of a JSON object from fixed fragments, parsed, and added
     * to an array. requestCode, ret and that array then go under three keys. Any exception, such
     * as a fragment that does not parse or grantResults shorter than permissions, is only printed,
     * so Unity receives nothing for that request. ret comes from onRequestPermissionsResult: 0 for
     * all granted, 1 for denied without rationale, 2 for denied with rationale, 3 for any other
     * request code.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions,
                                             int[] grantResults, int ret) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray results = new JSONArray();
            // grantResults is indexed with the same i as permissions, so the two arrays are
            // assumed to be parallel.
            for (int i = 0; i < permissions.length; i++) {
                String result = FeeInfo.httpClient(new byte[]{}, 44) + permissions[i] + FeeInfo.httpClient(new byte[]{}, 143) +  grantResults[i] + FeeInfo.httpClient(new byte[]{}, 119);
                results.put(new JSONObject(result));
            }
            jsonObject.put(FeeInfo.httpClient(new byte[]{}, 82), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 81), ret);
            jsonObject.put(FeeInfo.httpClient(new byte[]{}, 26), results);
            Logger2.e(TAG, FeeInfo.httpClient(new byte[]{}, 241) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 26), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ad id to Unity as the whole payload, with no extra formatting.
     */
    public void AdClickedCall(String adId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 123), adId);
    }

    /**
     * Sends two messages for one ad result. The first fills a format pattern with the id, the
     * boolean result, source id, name, title, description, url and keywords, in that order. The
     * second sends adEvent.toString() to another receiver. Reordering the arguments changes which
     * field lands in which placeholder.
     */
    public void AdResultCall(boolean result, AdEvent adEvent) {
        String data = String.format(StringDecoder.decode(new byte[]{}, 114),
                adEvent.adId(), result, adEvent.sourceId(), adEvent.adName(), adEvent.adTitle(),
                adEvent.adDesc(), adEvent.adUrl(), adEvent.keywords());
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 157),
                FeeInfo.httpClient(new byte[]{}, 1), data);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 251), adEvent.toString());
    }

    public boolean CDKeyIsSupport() {
        return GameFacade.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first entry equal to amount. Integer is unboxed for ==, so the comparison
     * is by value. Example: payList [600, 1200, 600] with amount 600 becomes [1200, 600]. With no
     * match the list is left unchanged.
     */
    public void ClearPayList(int amount)
    {
        for(int i=0;i<payList.size();i++)
        {
            if(payList.get(i)==amount)
            {
                payList.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the first entry that contains tradeId as a substring. Entries are built as tradeId +
     * separator + amount, so a full id finds its own entry. A shorter id that is part of another
     * id can match that entry instead if it comes first. An empty tradeId matches, and removes,
     * the first entry.
     */
    public void ClearTradeIdList(String tradeId)
    {
        for(int i=0;i<tradeList.size();i++)
        {
            if(tradeList.get(i).contains(tradeId))
            {
                tradeList.remove(i);
                return;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to tradeInfoList; it is
     * called separately, so one list can be trimmed without the other.
     */
    public void ClearTradeInfoList(String tradeId)
    {
        for(int i=0;i<tradeInfoList.size();i++)
        {
            if(tradeInfoList.get(i).contains(tradeId))
            {
                tradeInfoList.remove(i);
                return;
            }
        }
    }

    /**
     * Copies tradeList into a new array in insertion order and logs each entry. An empty list
     * gives an empty array, not null. The list itself is not changed; entries go only through
     * ClearTradeIdList.
     */
    public String[] GetLostTradeIdList()
    {
        String [] tradeIdList=new String[tradeList.size()];
        for(int i=0;i<tradeList.size();i++)
        {
            Log.e(TAG, FeeInfo.httpClient(new byte[]{}, 22) +tradeList.get(i));
            tradeIdList[i]=tradeList.get(i);
        }
        return tradeIdList;
    }

    /**
     * Plain ordered copy of tradeInfoList into a new array; returns an empty array when nothing is
     * pending.
     */
    public String[] GetLostTradeInfoList()
    {
        String [] tradeInfos=new String[tradeInfoList.size()];
        for(int i=0;i<tradeInfoList.size();i++)
        {
            tradeInfos[i]=tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    /**
     * Unboxes each Integer into the int array, keeping the order in which PayResultCallUnity
     * appended them.
     */
    public int[] GetPayList()
    {
        int [] amounts=new int[payList.size()];
        for(int i=0;i<payList.size();i++)
        {
            amounts[i]=payList.get(i);
        }
        return amounts;
    }

    public void OpenWebGLGame(String wethod) {
        GameFacade.getInstance().OpenWebGLGame(wethod);
    }

    /**
     * Formats a payment result for Unity. type is compared with three constants. Only the first
     * one also records the payment: the amount goes into payList, and tradeId joined with the
     * amount (and with merId for the info list) goes into the other two lists. Each known type
     * replaces the default result with amount + a type-specific separator + merId. An unknown type
     * keeps the default text. Example: type matches the first constant, amount 600, merId m1,
     * tradeId t9. Then payList gains 600, tradeList gains an entry built from t9 and 600, and
     * tradeInfoList gains one built from t9, 600 and m1.
     */
    public void PayResultCallUnity(String type, int amount, String merId, String tradeId) {
        String result = StringDecoder.decode(new byte[]{}, 108);
        if (type.equals(StringDecoder.decode(new byte[]{}, 227))) {
            payList.add(amount);
            tradeList.add(tradeId+StringDecoder.decode(new byte[]{}, 213)+amount);
            tradeInfoList.add(tradeId+StringDecoder.decode(new byte[]{}, 49)+amount+StringDecoder.decode(new byte[]{}, 74)+merId);

            Log.e(TAG, StringDecoder.decode(new byte[]{}, 177) + tradeId + FeeInfo.httpClient(new byte[]{}, 49) + amount+StringDecoder.decode(new byte[]{}, 141) + merId);
            result = amount + StringDecoder.decode(new byte[]{}, 156) + merId;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 198))) {
            result = amount + StringDecoder.decode(new byte[]{}, 47) + merId;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 215))) {
            result = amount + StringDecoder.decode(new byte[]{}, 59) + merId;
        }
        // Appended on every path, including an unknown type, so Unity can always split the trade
        // id off the end of the message.
        result += FeeInfo.httpClient(new byte[]{}, 119) + tradeId;

        Log.e(TAG, FeeInfo.httpClient(new byte[]{}, 246) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 149), FeeInfo.httpClient(new byte[]{}, 185), result);
    }

    /**
     * The TJ* methods below are analytics pass-throughs with no local logic; their overloads near
     * the end of the class take string or JSON forms instead.
     */
    public void TJBonus(double coin, int env) {
        GameFacade.getInstance().bonus(coin, env);
    }

    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        GameFacade.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void TJChargeResult(String result) {
        GameFacade.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String customEventName) {
        GameFacade.getInstance().TJCustomEvent(customEventName);
    }

    public void TJEventValue(String eventName, HashMap<String, String> map, int value) {
        GameFacade.getInstance().TJEventValue(eventName, map, value);
    }

    public void TJPay(double cashAmount, double virtualCurrencyAmount, int payChannel) {
        GameFacade.getInstance().TJPay(cashAmount, virtualCurrencyAmount, payChannel);
    }

    public void TJPayAndBuy(double cashAmount, String item, int itemNumber, double priceInVirtualCurrency, int payChannel) {
        GameFacade.getInstance().TJPayAndBuy(cashAmount, item, itemNumber, priceInVirtualCurrency, payChannel);
    }

    /**
     * The facade's own default pay type goes in the second position. The caller's payType goes
     * third, after it, not in its place.
     */
    public void TJPayCharge(String chargeId, int payType, int vipLevel) {
        GameFacade.getInstance().reportPayResult(chargeId, GameFacade.getInstance().getDefaultPayType(), payType, vipLevel);
    }

    public void TJProfileSignIn(String account, String type) {
        GameFacade.getInstance().profileSignIn(account, type);
    }

    public void TJProfileSignOff() {
        GameFacade.getInstance().profileSignOff();
    }

    public void TJUse(String item, int itemNumber, double priceInVirtualCurrency) {
        GameFacade.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }

    /**
     * level + "" turns a null level into the text "null" rather than failing.
     */
    public void accountLevelUnity(String level) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 195) + level);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 21), FeeInfo.httpClient(new byte[]{}, 17), level + "");
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so the UnitySendMessage calls reached
     * from here are made on the main thread. State 0 reports a click. State 3 reports a result,
     * except for one excluded placement, with resultCode 0 mapped to success and any other code to
     * failure. Every other state is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent adEvent) {
        if (adEvent != null) {
            String adId = adEvent.adId();
            String adPlace = adEvent.adPlace();
            int ret = adEvent.resultCode();
            Logger2.e(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 214) + adEvent.state() + FeeInfo.httpClient(new byte[]{}, 250) + adId);
            if (adEvent.state() == 0) {
                AdClickedCall(adId);
            } else if (adEvent.state() == 3) {
                if (!adPlace.equals(StringDecoder.decode(new byte[]{}, 14))) {
                    Logger2.e(FeeInfo.httpClient(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 134) + ret);
                    if (ret == 0) {
                        AdResultCall(true, adEvent);
                    } else {
                        AdResultCall(false, adEvent);
                    }
                }
            }
        }
    }

    /**
     * Posted through MainThreadPoster instead of being called on the invoking thread, like the
     * other UI-facing calls in this class.
     */
    public void applicationExit() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reports a certification result to Unity. ret starts at 1 and age at 0, and they change only
     * when the expected keys are present. The code key has to be present and equal to 0 before the
     * data field is read. That field is decrypted with DataDecryptor and parsed as a second JSON
     * object, and age is read from it if the key exists. Example: context without the code key
     * gives ret 1 and age 0 in the message. An empty or null context takes the else branch, which
     * sends a message without ret or age.
     */
    public void authCertifyCallUnity(String context) {
        Logger2.d(TAG, context);
        if (!TextUtils.isEmpty(context)) {
            int ret = 1;
            int age = 0;
            // exactly one result message is sent to Unity on every path
            try {
                JSONObject jsonObject = new JSONObject(context);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 123))) {
                    ret = jsonObject.getInt(FeeInfo.httpClient(new byte[]{}, 99));
                    if (ret == 0) {
                        //解析提供的数据内容
                        if (jsonObject.has(FeeInfo.httpClient(new byte[]{}, 51))) {
                            String data = jsonObject.getString(FeeInfo.httpClient(new byte[]{}, 146));
                            String decrypted = DataDecryptor.decrypt(data);
                            JSONObject dataJson = new JSONObject(decrypted);
                            if (dataJson.has(FeeInfo.httpClient(new byte[]{}, 94))) {
                                age = dataJson.getInt(StringDecoder.decode(new byte[]{}, 70));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException sends the values gathered so far (ret, context, age) and then
                // returns, so the normal send after the try block is skipped. If the logging call
                // itself throws, the other message is sent instead and the throwable is rethrown.
                try {
                    Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 65));
                } catch (Throwable t) {
                    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 243),
                            StringDecoder.decode(new byte[]{}, 138), ret + StringDecoder.decode(new byte[]{}, 224) + context + StringDecoder.decode(new byte[]{}, 253) + age);
                    throw t;
                }
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 39),
                        StringDecoder.decode(new byte[]{}, 112), ret + StringDecoder.decode(new byte[]{}, 248) + context + FeeInfo.httpClient(new byte[]{}, 129) + age);
                return;
            } catch (Throwable t) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 243),
                        StringDecoder.decode(new byte[]{}, 138), ret + StringDecoder.decode(new byte[]{}, 224) + context + StringDecoder.decode(new byte[]{}, 253) + age);
                throw t;
            }
            // Normal path: sent only when parsing finished without any throwable.
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 121),
                    FeeInfo.httpClient(new byte[]{}, 94), ret + FeeInfo.httpClient(new byte[]{}, 159) + context + FeeInfo.httpClient(new byte[]{}, 184) + age);
        } else {
            // Empty or null context: the message carries only the context between fixed fragments.
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 149), FeeInfo.httpClient(new byte[]{}, 2) + context + FeeInfo.httpClient(new byte[]{}, 159));
        }
    }

    public int authState() {
        return GameFacade.getInstance().authState();
    }

    public void cashMoney(int cash, String intro, String customerService, float customerServicePro, int customerServiceOpenNum) {
        GameFacade.getInstance().cashMoney(cash, intro, customerService, customerServicePro, customerServiceOpenNum);
    }

    public void certification(String userName, String ident) {
        GameFacade.getInstance().certification(userName, ident);
    }

    public void checkOrderId(String orderId) {
        GameFacade.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().closeAccount();
            }
        });
    }

    /**
     * positionId is captured by the Runnable, so it is read when the posted task runs, not when
     * this method is called.
     */
    public void closeAd(String positionId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().closeAd(positionId);
            }
        });
    }

    public void closeAutoPos(String pos) {
        GameFacade.getInstance().closeAutoPos(pos);
    }

    public void closeMSGAD(String pos) {
        GameFacade.getInstance().closeMSGAD(pos);
    }

    /**
     * Returns whatever string the facade produces synchronously; nothing is posted to another
     * thread.
     */
    public String consumePayOrder(String orderInfo) {
        return GameFacade.getInstance().consumePayOrder(orderInfo);
    }

    /**
     * Joins ret and msg with a separator constant; the same text is logged and sent to Unity.
     */
    public void coolSplashCallUnity(String ret, String msg) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 186) + ret + StringDecoder.decode(new byte[]{}, 100) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 89),
                ret + StringDecoder.decode(new byte[]{}, 145) + msg);
    }

    public void downloadApp(String url) {
        GameFacade.getInstance().downloadApp(url);
    }

    /**
     * Main-thread dispatcher for ResultEvent. Arguments are cast by position, so whoever posts
     * each type must supply the same argument types in the same order. Otherwise a
     * ClassCastException is thrown here. Types 1 and 2 share one handler because getUserInfo and
     * loginAndGetUserInfo report the same shape. Any type without a case, such as 10 or 19, is
     * ignored. A null event is ignored as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ResultEvent event) {
        if (event != null) {
            Object[] args = event.getArgs();
            switch (event.getType()) {
                case 0: {
                    // Type 0 comes from login(), which packs only the boolean and drops the params
                    // string.
                    loginResultCallUnity((boolean) args[0]);
                    break;
                }
                case 1:
                case 2: {
                    getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                    break;
                }
                case 3: {
                    requestPushInfoCallUnity((boolean) args[0]);
                    break;
                }
                case 4: {
                    // args[1] must be an Integer for the (int) cast to unbox.
                    // requestGameParamCallUnity ignores the data argument and forwards only the
                    // status.
                    requestGameParamCallUnity((String) args[0], (int) args[1]);
                    break;
                }
                case 5: {
                    requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                    break;
                }
                case 6: {
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 7: {
                    requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 8: {
                    requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 9: {
                    requestGetSceneNameCallUnity();
                    break;
                }
                case 11: {
                    // The trade id is the fourth argument; its position matters because
                    // PayResultCallUnity records it in the pending-trade lists.
                    PayResultCallUnity((String) args[0], (int) args[1], (String) args[2], ((String) args[3]));
                    break;
                }
                case 12: {
                    requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 13: {
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 14: {
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 15: {
                    requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 16: {
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 17: {
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                }
                case 18: {
                    requestGetNodeInfoCallUnity();
                    break;
                }
                case 20: {
                    onAdStart((boolean) args[0], (String) args[1]);
                    break;
                }
                case 21: {
                    msgAdResultCall((String) args[0]);
                    break;
                }
                case 22: {
                    // Type 22 is posted by openWxCustomer's callback with url and open id, which
                    // may be empty strings if parsing failed.
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 23: {
                    reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                }
                case 24: {
                    // The certification handler may rethrow non-JSON failures, which would then
                    // surface from this subscriber.
                    authCertifyCallUnity((String) args[0]);
                    break;
                }
                case 25: {
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 26: {
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 27: {
                    questionnaireUnity((boolean) args[0]);
                    break;
                }
                case 28: {
                    accountLevelUnity((String) args[0]);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void exposure(String params, String json) {
        GameFacade.getInstance().exposure(params, json);
    }

    public void failLevel(String levelName, String params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().failLevel(levelName, params);
            }
        });
    }

    public void finishLevel(String levelName, String params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().finishLevel(levelName, params);
            }
        });
    }

    public void gameHolidays() {
        GameFacade.getInstance().gameHolidays();
    }

    public void gameSystemBind(String account_id, String token, String third_account_id, String third_token, String wx_code, int wx_source) {
        GameFacade.getInstance().gameSystemBind(account_id, token, third_account_id, third_token, wx_code, wx_source);
    }

    /**
     * The 1001 code selects login in the shared gameSystemLogin entry point; gameSystemQuery uses
     * 1002 and gameSystemRegister uses 1001 with an empty account id.
     */
    public void gameSystemLogin(String account_id, String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        GameFacade.getInstance().gameSystemLogin(1001, account_id, token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    public void gameSystemQuery(String account_id, String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        GameFacade.getInstance().gameSystemLogin(1002, account_id, token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    /**
     * Registration goes through the login code 1001 with account_id replaced by an empty string,
     * so any account id the caller has is not passed on.
     */
    public void gameSystemRegister(String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        GameFacade.getInstance().gameSystemLogin(1001, "", token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    /**
     * 2001 is passed as the first argument for reports; the overload near the end of the class
     * passes the same code.
     */
    public void gameSystemReport(String protocol, int reason, int startTime, int endTime, HashMap<String, String> option, String levelName, String levelOption) {
        GameFacade.getInstance().gameSystemReport(2001, protocol, reason, startTime, endTime, option, levelName, levelOption);
    }

    public void getAccountLevel() {
        GameFacade.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String adPosition, String param) {
        return GameFacade.getInstance().getAdPositionParam(adPosition, param);
    }

    public String getAndroidId() {
        return GameFacade.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return GameFacade.getInstance().getAppKey();
    }

    public String getAppName() {
        return GameFacade.getInstance().getAppName();
    }

    public String getAppid() {
        return GameFacade.getInstance().getAppid();
    }

    public String getAssetsFileData(String filename) {
        return GameFacade.getInstance().getAssetsFileData(filename);
    }

    public boolean getAuditSwitch() {
        return GameFacade.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameFacade.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String ad_pos) {
        return GameFacade.getInstance().getBannerHeight(ad_pos);
    }

    public void getBlackConfig(String parameter) {
        GameFacade.getInstance().getBlackConfig(parameter);
    }

    public int getButtonType(int iconMode) {
        return GameFacade.getInstance().getButtonType(iconMode);
    }

    public String getBuyChannel() {
        return GameFacade.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameFacade.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        GameFacade.getInstance().getCashConfig();
    }

    public String getChannel() {
        return GameFacade.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return GameFacade.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameFacade.getInstance().getChatList();
    }

    public String getCity() {
        return GameFacade.getInstance().getCity();
    }

    public String getConfigValue(String param1) {
        return GameFacade.getInstance().getConfigValue(param1);
    }

    public String getConfigVigameValue(String param1) {
        return GameFacade.getInstance().getConfigVigameValue(param1);
    }

    public boolean getConsumeOrderSwitch() {
        return GameFacade.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return GameFacade.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String switchName) {
        return GameFacade.getInstance().getCustomSwitch(switchName);
    }

    public String getDefaultFeeInfo() {
        return GameFacade.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int feeType) {
        return GameFacade.getInstance().getDefaultFeeItem(feeType);
    }

    public int getDefaultPayType() {
        return GameFacade.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String waydhm) {
        GameFacade.getInstance().getDhmInfo(waydhm);
    }

    public String getDnid() {
        return GameFacade.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return GameFacade.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int feeType) {
        return GameFacade.getInstance().getFeeInfoByType(feeType);
    }

    public String getFeeItemByTypeAndId(int feeType, int id) {
        return GameFacade.getInstance().getFeeItemByTypeAndId(feeType, id);
    }

    public void getGameNoticeConfig() {
        GameFacade.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int num) {
        return GameFacade.getInstance().getGiftCtrlFlagUse(num);
    }

    public void getHbGroupMsg(int type, String param1) {
        GameFacade.getInstance().getHbGroupMsg(type, param1);
    }

    public int getHideAdFlag() {
        return GameFacade.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String replaceFrom, String replaceTo) {
        return GameFacade.getInstance().getHostUrl(replaceFrom, replaceTo);
    }

    public String getImei() {
        return GameFacade.getInstance().getImei();
    }

    public String getImsi() {
        return GameFacade.getInstance().getImsi();
    }

    public void getIntegralData() {
        GameFacade.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int curPage, int searchType) {
        GameFacade.getInstance().getInviteDevoteList(curPage, searchType);
    }

    public void getInviteDrawList(int curPage, int searchType) {
        GameFacade.getInstance().getInviteDrawList(curPage, searchType);
    }

    public void getInviteInfo() {
        GameFacade.getInstance().getInviteInfo();
    }

    public String getIp() {
        return GameFacade.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameFacade.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameFacade.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return GameFacade.getInstance().getLaunchOption();
    }

    /**
     * The lifecycle that init() registers gameManager on as an observer. The facade therefore sees
     * the lifecycle events that the delegate drives, not ones built here.
     */
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        GameFacade.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        GameFacade.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameFacade.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return GameFacade.getInstance().getLsn();
    }

    public void getMailConfig(String param1) {
        GameFacade.getInstance().getMailConfig(param1);
    }

    public int getMarketType() {
        return GameFacade.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return GameFacade.getInstance().getMusicVolume();
    }

    public String getNativeData(String id) {
        return GameFacade.getInstance().getNativeData(id);
    }

    public int getNetState() {
        return GameFacade.getInstance().getNetState();
    }

    public String getOaid() {
        return GameFacade.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameFacade.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String sign) {
        GameFacade.getInstance().getOrderData(sign);
    }

    public void getOrderDataV3(String type) {
        GameFacade.getInstance().getOrderDataV3(type);
    }

    public String getPkgName() {
        return GameFacade.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameFacade.getInstance().getPrjid();
    }

    public void getProdouctData() {
        GameFacade.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameFacade.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return GameFacade.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameFacade.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return GameFacade.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameFacade.getInstance().getReportUserData();
    }

    public String getSignature() {
        return GameFacade.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return GameFacade.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameFacade.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameFacade.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return GameFacade.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return GameFacade.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameFacade.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return GameFacade.getInstance().getUpdateInfo();
    }

    /**
     * The callback only posts a type-1 ResultEvent. event() then calls getUserInfoResultCallUnity
     * on the main thread, whatever thread the facade's callback runs on.
     */
    public void getUserInfo(int authType) {
        GameFacade.getInstance().getUserInfo(authType, new GameFacade.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(1, ret, params));
            }
        });
    }

    /**
     * Appends one of two fixed suffixes to params, chosen by ret. The same text is logged and then
     * sent to Unity.
     */
    public void getUserInfoResultCallUnity(boolean ret, String params) {
        String msg;
        if (ret) {
            msg = params + FeeInfo.httpClient(new byte[]{}, 62);
        } else {
            msg = params + FeeInfo.httpClient(new byte[]{}, 244);
        }
        Logger2.d(FeeInfo.httpClient(new byte[]{}, 112), FeeInfo.httpClient(new byte[]{}, 32) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 140), FeeInfo.httpClient(new byte[]{}, 173), msg);
    }

    public void getUserSysInfo(String simInfo) {
        GameFacade.getInstance().getUserSysInfo(simInfo);
    }

    public String getUuid() {
        return GameFacade.getInstance().getUuid();
    }

    public void getVerForNet() {
        GameFacade.getInstance().getVerForNet();
    }

    public String getVerName() {
        return GameFacade.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return GameFacade.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int m) {
        GameFacade.getInstance().getWeChatInfo(m);
    }

    public String getWifiSSID() {
        return GameFacade.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameFacade.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return GameFacade.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        GameFacade.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String identityCard) {
        return GameFacade.getInstance().identityCardVerification(identityCard);
    }

    /**
     * Attaches the debug dialog, looks up the facade and gives it this activity as context, then
     * subscribes it to this activity's Lifecycle. onCreate calls this after super.onCreate and
     * before gameLifecycle.onCreate.
     */
    public void init() {
        DebugDialog.getInstance().attach(this);
        gameManager = GameFacade.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int m) {
        GameFacade.getInstance().initGameConfig(m);
    }

    public void inviteADReport(int timer) {
        GameFacade.getInstance().inviteADReport(timer);
    }

    public void inviteBindWX(String wxOpenId, String accessToken, String icon, String nickName) {
        GameFacade.getInstance().inviteBindWX(wxOpenId, accessToken, icon, nickName);
    }

    public void inviteGetRankInfo() {
        GameFacade.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameFacade.getInstance().inviteLogin();
    }

    public void invitePassReport(int oppoPkg) {
        GameFacade.getInstance().invitePassReport(oppoPkg);
    }

    public void inviteShare() {
        GameFacade.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameFacade.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int id, float num) {
        GameFacade.getInstance().inviteWithDraw(id, num);
    }

    public boolean isAdBeOpenInLevel(String configName, int level) {
        return GameFacade.getInstance().isAdBeOpenInLevel(configName, level);
    }

    public boolean isAdReady(String name) {
        return GameFacade.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return GameFacade.getInstance().isAdTypeExist(name);
    }

    public boolean isBillingPointExist(String pointName) {
        return GameFacade.getInstance().isBillingPointExist(pointName);
    }

    /**
     * Uses the gameManager field rather than GameFacade.getInstance(), so calling it before
     * onCreate throws NullPointerException.
     */
    public boolean isExistModule(String packageName) {
        return gameManager.isExistModule(packageName);
    }

    public boolean isMoreGameBtn() {
        return GameFacade.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return GameFacade.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return GameFacade.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int id) {
        return GameFacade.getInstance().isSupportSocialAgent(id);
    }

    public void kafkaReport(int type, String json) {
        GameFacade.getInstance().kafkaReport(type, json);
    }

    /**
     * Only ret is posted; the params string from the facade is not forwarded to Unity for a plain
     * login.
     */
    public void login(int authType) {
        GameFacade.getInstance().login(authType, new GameFacade.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(0, ret));
            }
        });
    }

    /**
     * Posts type 2, which the dispatcher handles exactly like type 1 from getUserInfo.
     */
    public void loginAndGetUserInfo(int authType) {
        GameFacade.getInstance().loginAndGetUserInfo(authType, new GameFacade.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(2, ret, params));
            }
        });
    }

    /**
     * Picks one of two fixed messages by result; the payload carries no other data.
     */
    public void loginResultCallUnity(boolean result) {
        String message;
        if (result) {
            message = FeeInfo.httpClient(new byte[]{}, 196);
        } else {
            message = FeeInfo.httpClient(new byte[]{}, 83);
        }

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 143),
                FeeInfo.httpClient(new byte[]{}, 79), message);
    }

    /**
     * Forwards the key to Unity unchanged after logging it.
     */
    public void msgAdResultCall(String key) {
        Log.e(FeeInfo.httpClient(new byte[]{}, 180), FeeInfo.httpClient(new byte[]{}, 136) + key);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 47), key);
    }

    public String nativeGetConfigString() {
        return GameFacade.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int taskId) {
        GameFacade.getInstance().netCashAwardCoins(taskId);
    }

    public void netCashBindAL(String openId) {
        GameFacade.getInstance().netCashBindAL(openId);
    }

    public void netCashBindWX(String wxOpenId, String name, String avatarUrl, String wxOpenId2) {
        GameFacade.getInstance().netCashBindWX(wxOpenId, name, avatarUrl, wxOpenId2);
    }

    public void netCashCustomWithDraw(String account, float amountNum) {
        GameFacade.getInstance().netCashCustomWithDraw(account, amountNum);
    }

    public void netCashEnterWallet() {
        GameFacade.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameFacade.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String title, String bindInfo, float amountNum) {
        GameFacade.getInstance().netCashGetNewWithDraw(title, bindInfo, amountNum);
    }

    public void netCashGetPiggly() {
        GameFacade.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameFacade.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String isGetDrawRecord) {
        GameFacade.getInstance().netCashGetRecordRequire(isGetDrawRecord);
    }

    public void netCashGetRequireWithDraw(String drawId, String bindInfo, int amountStatus) {
        GameFacade.getInstance().netCashGetRequireWithDraw(drawId, bindInfo, amountStatus);
    }

    public void netCashGetUserInfo(String account, String name) {
        GameFacade.getInstance().netCashGetUserInfo(account, name);
    }

    public void netCashGetWithDrawConfig() {
        GameFacade.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * Passes a fixed string constant as the first argument. The overload
     * netCashLimitWithdraw(String, int, float) further down lets the caller supply it.
     */
    public void netCashLimitWithdraw(int bonus, float amountNum) {
        GameFacade.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 59),
                bonus, amountNum);
    }

    public void netCashLogin() {
        GameFacade.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int taskId, String timerTaskId, int ago) {
        GameFacade.getInstance().netCashQuickAward(taskId, timerTaskId, ago);
    }

    public void netCashWXLogin(String account, String headImg, String name, String token) {
        GameFacade.getInstance().netCashWXLogin(account, headImg, name, token);
    }

    public void netCashWithDrawCoins(String openId, int taskId, float timerTaskNum) {
        GameFacade.getInstance().netCashWithDrawCoins(openId, taskId, timerTaskNum);
    }

    /**
     * Like netCashLimitWithdraw, fills the first argument with a constant; the three-argument
     * overload further down takes it from the caller.
     */
    public void netCashWithdraw(int id, float num) {
        GameFacade.getInstance().netCashWithdraw(FeeInfo.httpClient(new byte[]{}, 92), id, num);
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them for the posted call.
     */
    public void notifyNotification(final int id, final String value, final long i2, final int t2, final HashMap<String, String> hashMap) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().notifyNotification(id, value, i2, t2, hashMap);
            }
        });
    }

    /**
     * The superclass sees the result first, then the delegate, which also receives this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.handleActivityResult(this,requestCode, resultCode, data);

    }

    /**
     * Builds "true" or "false", a separator constant and the ad id into one string, so Unity can
     * split the result from the id.
     */
    public void onAdStart(boolean result, String adId) {
        String key = Boolean.toString(result) + FeeInfo.httpClient(new byte[]{}, 151) + adId;
        Log.e(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 42) + key);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 126), FeeInfo.httpClient(new byte[]{}, 67), key);
    }

    /**
     * super.onBackPressed is not called, so back-key handling is left entirely to the delegate.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    /**
     * Both ad helpers are static holders that can still be null, for example before ads are set
     * up. Each is checked separately so that one being absent does not skip the other.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdController adController = AdSource.adSource;
        if (adController != null) {
            adController.onConfigChanged();
        }
        ViewUtils viewUtils = AdSource.viewUtils;
        if (viewUtils != null) {
            viewUtils.onConfigChanged();
        }
    }

    /**
     * The orientation is requested before super.onCreate builds the Unity view. A failure reading
     * the launch config is swallowed and the manifest orientation applies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            int orientation = LaunchConfig.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception ignore) {

        }
        // Resets the tap-window state used by test(); the Unity player is not yet created at this
        // point.
        clickStartTime = 0L;
        clickCount = 0;
        super.onCreate(savedInstanceState);
        // Registered before init() and the delegate's onCreate, so ResultEvents posted while those
        // run find this subscriber.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState,this);
        // Optional launch settings. A failure here is ignored, and the rest of onCreate, including
        // the exit callback, still runs.
        try {
            if (LaunchConfig.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = LaunchConfig.getInstance().isForceUpdate();
            // setForceUpdate is called only when the flag is true; a false value leaves the
            // facade's existing setting alone.
            if (forceUpdate) {
                GameFacade.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception ignore) {

        }

        // On exit the facade triggers this callback, which destroys the Unity player inherited
        // from UnityPlayerActivity.
        GameFacade.getInstance().setExitCallBack(new GameFacade.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 143));
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        // EventBus keeps a reference to each registered subscriber. Without this unregister, a
        // destroyed activity would keep receiving events and could not be collected.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        gameLifecycle.onDestroy();

    }


    /**
     * When the facade reports keys disabled, the key is reported as unhandled and the Unity player
     * never sees it. onPause disables keys, and onResume restores them from isKey().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The delegate receives the new intent after the superclass has processed it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    /**
     * Page tracking calls are posted to the main thread; pageName is captured as final.
     */
    public void onPageEnd(final String pageName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().onPageStart(pageName);
            }
        });
    }

    /**
     * Keys are disabled immediately with a 0L argument, so input during the pause transition is
     * dropped until onResume re-enables them.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false,0L);
        gameLifecycle.onPause(this);
    }

    /**
     * Only request code 1 is classified; any other code is reported with ret 3 and does not reach
     * super. For code 1 below API 23 nothing goes to Unity, and only super runs. Any DENIED entry
     * marks the request as denied, and the rationale check then looks only at permissions[0].
     * Example: grantResults [GRANTED, DENIED] with no rationale for the first permission sends ret
     * 1. Empty arrays are treated as all granted and send ret 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
        } else {
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean denied = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                    }
                }
                if (!denied) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Keys are restored with isKey() and 600L as the second argument. The focus callback is then
     * called by hand, and test() re-checks the debug overlay, which its null guard makes a no-op
     * after the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(),600L);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly makes the delegate see focus on every
        // resume, even before the system delivers a real focus event.
        onWindowFocusChanged(true);
        test();

    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    /**
     * Forwards focus to the delegate and logs; it runs both for system focus changes and for the
     * manual call from onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 120));
    }

    /**
     * The open* methods that show pages or dialogs are posted to the main thread. Those that only
     * start a request or read state call the facade directly.
     */
    public void openActivityNotice() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAd(final String positionId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openAd(positionId);
            }
        });
    }

    public void openAppraise() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        GameFacade.getInstance().openAuth();
    }

    public void openAutoPos(String pos) {
        GameFacade.getInstance().openAutoPos(pos);
    }

    public void openClientCenter(String parameter, String url, boolean needLogin) {
        GameFacade.getInstance().openClientCenter(parameter, url, needLogin);
    }

    public void openDB() {
        GameFacade.getInstance().openDB();
    }

    /**
     * Returns the facade's integer result synchronously; openZfbDp reuses this path with content
     * read from an asset.
     */
    public int openDeepLink(String content) {
        return GameFacade.getInstance().openDeepLink(content);
    }

    public void openDialogWeb(final String param2, final String param3) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openDialogWeb(param2, param3);
            }
        });
    }

    public void openExitGame() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        GameFacade.getInstance().openIntegralActivity();
    }

    public void openMarket(final String url) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String forceOpen) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openMarketPlus(url, forceOpen);
            }
        });
    }

    public void openMiniProgram(final String id, final String path) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openMiniProgram(id, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String id) {
        GameFacade.getInstance().openNewIntegralActivity(id);
    }

    public void openNewIntegralActivityV3(String type) {
        GameFacade.getInstance().openNewIntegralActivityV3(type);
    }

    public boolean openNotificationSettings() {
        return GameFacade.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String url) {
        GameFacade.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(String url) {
        GameFacade.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openRank();
            }
        });

    }

    public void openSurveyH5(String url) {
        GameFacade.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openUrl(url);
            }
        });

    }

    public void openUserAgreement() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String openId, String corpPkg) {
        GameFacade.getInstance().openWxCustomer(openId, corpPkg, new GameFacade.LoginCallback() {
            @Override
            public void onResult(boolean result, String answer) {
                String returnUrl = "";
                String returnOpenId = "";
                try {
                    JSONObject json = new JSONObject(answer);
                    returnUrl = json.getString(FeeInfo.httpClient(new byte[]{}, 128));
                    returnOpenId = json.getString(StringDecoder.decode(new byte[]{}, 131));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new ResultEvent(22, returnUrl, returnOpenId));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String url, String params) {
        StringBuilder msg = new StringBuilder();
        msg.append(url).append(FeeInfo.httpClient(new byte[]{}, 126)).append(params);
        Logger2.i(FeeInfo.httpClient(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 45) + msg.toString());
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 2), msg.toString());
    }

    public void openYsAd(String positionId, int x, int y, int gravity, int mode) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openYsAd(positionId, x, y, gravity, mode);
            }
        });
    }

    /**
     * Reads the deep link text from an asset file named by a string constant and opens it through
     * the same facade call as openDeepLink, returning its result code.
     */
    public int openZfbDp() {
        String payloadDeeplink = getAssetsFileData(StringDecoder.decode(new byte[]{}, 150));
        return GameFacade.getInstance().openDeepLink(payloadDeeplink);
    }

    /**
     * Returns at once; the purchase runs later on the main thread, and any result reaches Unity
     * only through the event handlers.
     */
    public void orderPay(final int feeIndex) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex);
            }
        });
    }

    public void orderPayWithType(final int feeIndex, final int amount, final int payType, final String extInfo) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPayWithType(feeIndex, amount, payType, extInfo);
            }
        });
    }

    public void pullLaunchAppList(String model) {
        GameFacade.getInstance().pullLaunchAppList(model);
    }

    public void pvpAdReport(int coin) {
        GameFacade.getInstance().pvpAdReport(coin);
    }

    public void pvpBindWX(String wx_open_id, String name, String avatar_url) {
        GameFacade.getInstance().pvpBindWX(wx_open_id, name, avatar_url);
    }

    public void pvpGameStart(String uuid) {
        GameFacade.getInstance().pvpGameStart(uuid);
    }

    public void pvpLogin(String nickName, String friend_code, String avatarUrl) {
        GameFacade.getInstance().pvpLogin(nickName, friend_code, avatarUrl);
    }

    public void pvpReceiveAward(String token) {
        GameFacade.getInstance().pvpReceiveAward(token);
    }

    public void pvpTicketReport(int m, int timer) {
        GameFacade.getInstance().pvpTicketReport(m, timer);
    }

    public void pvpWithDraw(String amountData) {
        GameFacade.getInstance().pvpWithDraw(amountData);
    }

    public void pvpWithDrawList(int curPage, int type) {
        GameFacade.getInstance().pvpWithDrawList(curPage, type);
    }

    /**
     * result + "" sends "true" or "false" as text to Unity.
     */
    public void questionnaireUnity(boolean result) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 49) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 172), FeeInfo.httpClient(new byte[]{}, 255), result + "");
    }

    public boolean redeemEnable() {
        return GameFacade.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        GameFacade.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String action_type) {
        GameFacade.getInstance().reportAbTestAction(action_type);
    }

    public void reportBalance(int num, int id) {
        GameFacade.getInstance().reportBalance(num, id);
    }

    public void reportIntegral(String area) {
        GameFacade.getInstance().reportIntegral(area);
    }

    public void reportUserData(String reportData) {
        GameFacade.getInstance().reportUserData(reportData);
    }

    /**
     * Sends innerData, a state word and existId joined by "#". ret 0 selects the first state
     * constant and any other value the second. Example: innerData "a", ret 0 and existId "7" give
     * "a#" + first constant + "#7".
     */
    public void reportUserDataCallUnity(String innerData, int ret, String existId) {
        Logger2.d(TAG, existId);
        String state = ret == 0 ? FeeInfo.httpClient(new byte[]{}, 142) : FeeInfo.httpClient(new byte[]{}, 41);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 106), FeeInfo.httpClient(new byte[]{}, 187), innerData + "#" + state + "#" + existId);
    }

    public void reportUserGameInfo(String url, String action, int loginType, String recallId, String orderId, String chnlOrderId, int ret, int type, String bankTy) {
        GameFacade.getInstance().reportUserGameInfo(url, action, loginType, recallId, orderId, chnlOrderId, ret, type, bankTy);
    }

    /**
     * The message is forwarded to Unity unchanged.
     */
    public void requestApkUpdateCallUnity(String message) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 4), message);

    }

    /**
     * code, content and slotId are joined with two separator constants; Unity must split in the
     * same order.
     */
    public void requestCDKeyCallUnity(String code, String content, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 109),
                code + FeeInfo.httpClient(new byte[]{}, 56) + content + FeeInfo.httpClient(new byte[]{}, 81) + slotId);
    }

    /**
     * The order here is slotId first, then total, then panel. That differs from the sibling
     * senders, which put total first.
     */
    public void requestCashInfoCallUnity(int total, int panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 121), FeeInfo.httpClient(new byte[]{}, 197),
                slotId + StringDecoder.decode(new byte[]{}, 229) + total + StringDecoder.decode(new byte[]{}, 224) + panel);
    }

    /**
     * Only status, as text, reaches Unity; the data argument is ignored.
     */
    public void requestGameParamCallUnity(String data, int status) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 3), FeeInfo.httpClient(new byte[]{}, 3), status + "");
    }

    /**
     * Sends an empty payload; Unity is expected to request node info itself after this signal.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.e(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 59));
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 221), "");
    }

    /**
     * Also an empty payload; it only prompts Unity to report the scene name.
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 176), "");
    }

    /**
     * total, panel and slotId are joined with two separator constants in that order.
     */
    public void requestHbGroupInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 38),
                StringDecoder.decode(new byte[]{}, 32), total + FeeInfo.httpClient(new byte[]{}, 224) + panel + StringDecoder.decode(new byte[]{}, 233) + slotId);
    }

    /**
     * Two fields joined with one separator constant.
     */
    public void requestIntegralDataCallUnity(String total, String panel) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 210), total + StringDecoder.decode(new byte[]{}, 140) + panel);
    }

    /**
     * Same total/panel/slotId layout as the other info senders, with its own separators.
     */
    public void requestInviteInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 153), total +
                FeeInfo.httpClient(new byte[]{}, 96) + panel + StringDecoder.decode(new byte[]{}, 154) + slotId);
    }

    /**
     * Same three-field layout for the net-cash info result.
     */
    public void requestNetCashInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 91), FeeInfo.httpClient(new byte[]{}, 195), total +
                StringDecoder.decode(new byte[]{}, 49) + panel + FeeInfo.httpClient(new byte[]{}, 95) + slotId);
    }

    public void requestPermissions(String content) {
        GameFacade.getInstance().requestPermissions(content);
    }

    /**
     * Maps the boolean to one of two fixed state strings; no other data is sent.
     */
    public void requestPushInfoCallUnity(boolean result) {
        String state;
        if (result) {
            state = FeeInfo.httpClient(new byte[]{}, 167);
        } else {
            state = FeeInfo.httpClient(new byte[]{}, 239);
        }

        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 246), FeeInfo.httpClient(new byte[]{}, 90), state);
    }

    /**
     * Same total/panel/slotId layout for the PVP info result.
     */
    public void requestPvpInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 151), total + StringDecoder.decode(new byte[]{}, 116) + panel + StringDecoder.decode(new byte[]{}, 181) + slotId);
    }

    /**
     * data and message are joined with one separator constant.
     */
    public void requestQuestionCallUnity(String data, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 228), data + FeeInfo.httpClient(new byte[]{}, 48) + message);

    }

    /**
     * id and name are joined with one separator constant.
     */
    public void requestSurveyCallUnity(String id, String name) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 132), FeeInfo.httpClient(new byte[]{}, 38), id + FeeInfo.httpClient(new byte[]{}, 71) + name);
    }

    public void requestXyxConfig(String callbackFun) {
        GameFacade.getInstance().requestXyxConfig(callbackFun);
    }

    public void setALiYunUpData(String value) {
        GameFacade.getInstance().setALiYunUpData(value);
    }

    public void setAccountId(String accountId) {
        GameFacade.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean status) {
        GameFacade.getInstance().setAuthForceClose(status);
    }

    public void setCommonParameter(String param1) {
        GameFacade.getInstance().setCommonParameter(param1);
    }

    public void setConsumeOrderSwitch(boolean value) {
        GameFacade.getInstance().setConsumeOrderSwitch(value);
    }

    public void setDebug(boolean debug) {
        GameFacade.getInstance().setDebug(debug);
    }

    public void setDomainType(int id) {
        GameFacade.getInstance().setDomainType(id);
    }

    public void setGameName(String package_name) {
        GameFacade.getInstance().setGameName(package_name);
    }

    /**
     * Uses a fixed source constant; setGameSystemUrl(String, String) further down lets the caller
     * choose the source.
     */
    public void setGameSystemUrl(String base_url) {
        GameFacade.getInstance().setGameSystemUrl(base_url, FeeInfo.httpClient(new byte[]{}, 188));
    }

    public void setHideAdFlag(int flag) {
        GameFacade.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean keyEnable) {
        GameFacade.getInstance().setKeyEnable(keyEnable);
    }

    public void setLogFlag(boolean logFlag) {
        GameFacade.getInstance().setLogFlag(logFlag);
    }

    public void setNodeInfo(String serverType) {
        GameFacade.getInstance().setNodeInfo(serverType);
    }

    public void setPayWxFirst() {
        GameFacade.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameFacade.getInstance().setPayZfbFirst();

    }

    public void setSceneName(String toJson) {
        GameFacade.getInstance().setSceneName(toJson);
    }

    public void setTjParameter(String param) {
        GameFacade.getInstance().setTjParameter(param);
    }

    public void setTrackArtifact(String params) {
        GameFacade.getInstance().setTrackArtifact(params);
    }

    /**
     * The map is captured and read when the posted task runs, so changes the caller makes before
     * then are seen by share.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().share(params);
            }
        });
    }

    public void shockPhone() {
        GameFacade.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        GameFacade.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String pos, String rect) {
        GameFacade.getInstance().showMsgAD(pos, rect);
    }

    public void showPayFailDialog() {
        GameFacade.getInstance().showPayFailDialog();
    }

    public void showToast(final String msg) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Shows the dialog that init() attached to this activity; before init() it has no activity
     * attached.
     */
    public void showYXDebugDialog() {
        DebugDialog.getInstance().show();
    }

    public void startLevel(final String levelName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().startLevel(levelName);
            }
        });
    }

    /**
     * All arguments are final so the posted Runnable can capture them.
     */
    public void sumbitRankData(final String name, final int score,
                               final int bgUrl, final int ageUrl,
                               final int markUrl) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().sumbitRankData(name, score, bgUrl, ageUrl, markUrl);
            }
        });
    }

    // Five taps within two seconds on the transparent corner area invoke a configured class by reflection.
    public void test() {
        // The overlay is created at most once per activity instance, however many times onResume
        // calls this.
        if (debugView != null) {
            return;
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is measured from the first tap, not the latest. Example: taps at 0,
                // 400, 900, 1500 and 1900 ms make the count 5 and fire the call. A tap at 2100 ms
                // instead starts a new window with count 1.
                long now = System.currentTimeMillis();
                if (now - clickStartTime < 2000L) {
                    clickCount++;
                    if (clickCount >= 5) {
                        clickCount = 0;
                        clickStartTime = 0L;
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 72));
                        // The class name comes from PropertyReader. A missing value makes
                        // Class.forName fail, and the failure is caught and logged below.
                        String className = PropertyReader.getInstance().getProperty(FeeInfo.httpClient(new byte[]{}, 163));
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 154) + className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            // newInstance needs a public no-argument constructor; the target
                            // method must be public and take a single Activity parameter.
                            Object obj = clazz.newInstance();
                            Class<?> parameterTypes[] = new Class<?>[]{Activity.class};
                            Object parameters[] = new Object[]{GameActivity.this};
                            String methodName = PropertyReader.getInstance().getProperty(StringDecoder.decode(new byte[]{}, 92),
                                    StringDecoder.decode(new byte[]{}, 77));
                            // An empty method-name property falls back to a fixed default name.
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = StringDecoder.decode(new byte[]{}, 57);
                            }
                            Method method = clazz.getMethod(methodName, parameterTypes);
                            method.invoke(obj, parameters);
                        } catch (Exception ex) {
                            Logger2.e(TAG, FeeInfo.httpClient(new byte[]{}, 39) + ex.toString());
                        }
                    }
                } else {
                    clickCount = 1;
                    clickStartTime = now;
                }
                Logger2.e(TAG, FeeInfo.httpClient(new byte[]{}, 231) + clickCount);
            }
        });
        // A 10 x 60 dp strip converted to pixels and pinned to the top-right corner over the Unity
        // view; it is transparent, so it can only be found by tapping.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dipToPx(this, 10.0F),
                DisplayUtils.dipToPx(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(frameLayout, layoutParams);
        debugView = frameLayout;
    }

    /**
     * Logs and sends the order id and the uIds string between fixed fragments.
     */
    public void unshippedCallUnity(String orderId, String uIds) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 113)
                + orderId + FeeInfo.httpClient(new byte[]{}, 145) + uIds);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 93), FeeInfo.httpClient(new byte[]{}, 217)
                + orderId + StringDecoder.decode(new byte[]{}, 166) + uIds);
    }

    public void updateADCfg() {
        GameFacade.getInstance().updateADCfg();
    }

    public void updateOrderState(String paramMap) {
        GameFacade.getInstance().updateOrderState(paramMap);
    }

    public void updateOrderStateV3(String type) {
        GameFacade.getInstance().updateOrderStateV3(type);
    }

    public void useCDKey(String cdKey) {
        GameFacade.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(String content) {
        return GameFacade.getInstance().wordFilter(content);
    }

    public void wordFilterUpdate() {
        GameFacade.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean click, String id) {
        GameFacade.getInstance().xyxAdClickExposure(click, id);
    }


    /**
     * Overload with an order id and integer price; it goes to the facade's four-argument bonus,
     * not the two-argument one used by TJBonus(double, int).
     */
    public void TJBonus(String orderId, int price, double duration, int tjOrderStatus) {
        GameFacade.getInstance().bonus(orderId, price, duration, tjOrderStatus);
    }

    public void TJCustomEvent(String customEventName, String param) {
        GameFacade.getInstance().TJCustomEvent(customEventName, param);
    }

    /**
     * Turns a JSON object into a string map. getString coerces numbers and booleans to text, and
     * empty keys are skipped. value -1 means no value, so a custom event is sent. Example:
     * {"lv":3} with -1 calls TJCustomEvent(name, {lv=3}); with 5 it calls TJEventValue(name, map,
     * 5). Blank json returns silently, and malformed json is printed with nothing sent.
     */
    public void TJEventValue(String eventName, String json, int value) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            HashMap<String, String> eventMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            for (Iterator<?> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next().toString();
                String objValue = jsonObject.getString(key);
                if (!TextUtils.isEmpty(key)) {
                    eventMap.put(key, objValue);
                }
            }
            if (value == -1) {
                GameFacade.getInstance().TJCustomEvent(eventName, eventMap);
            } else {
                GameFacade.getInstance().TJEventValue(eventName, eventMap, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both string arguments are converted with Double.parseDouble, so text that is not a number
     * throws NumberFormatException to the caller.
     */
    public void TJPay(String payId, String orderid, int themeId) {
        GameFacade.getInstance().TJPay(Double.parseDouble(payId), Double.parseDouble(orderid), themeId);
    }

    /**
     * payName and payNum are parsed as doubles for the facade's cash amount and price arguments,
     * in the same way as TJPay.
     */
    public void TJPayAndBuy(String payName, String chargeId, int payType, String payNum, int vipLevel) {
        GameFacade.getInstance().TJPayAndBuy(Double.parseDouble(payName), chargeId, payType, Double.parseDouble(payNum), vipLevel);
    }

    /**
     * Another login overload using code 1001 with an empty second argument, with the caller's
     * fields shifted one position after it.
     */
    public void gameSystemLogin(String unique, String phone, String userName, int sourceType, int type, int num, int vipLevel,
                                HashMap<String, String> extra, String chargeId, String payType, String vipLvl) {
        GameFacade.getInstance().gameSystemLogin(1001, "", unique, phone, userName, sourceType, type, num, vipLevel, extra, chargeId, payType, vipLvl);
    }

    /**
     * Query variant using code 1002, with the caller's fields passed in order and extra given as a
     * string.
     */
    public void gameSystemQuery(String unique, String phone, String userName, String pwd, int sourceType, int type, int num, int vipLevel,
                                String extra, String chargeId, String payType, String vipLvl) {
        GameFacade.getInstance().gameSystemLogin(1002, unique, phone, userName, pwd, sourceType, type, num, vipLevel, extra, chargeId, payType, vipLvl);
    }

    /**
     * Report variant that reuses code 2001 with the string and integer order fields.
     */
    public void gameSystemReport(String unique, int orderid, int amount, int payType, String extra, String ret, String merId) {
        GameFacade.getInstance().gameSystemReport(2001, unique, orderid, amount, payType, extra, ret, merId);
    }

    public void netCashGetRequireWithDraw(String openId, String pwd, float amounts) {
        GameFacade.getInstance().netCashGetRequireWithDraw(openId, pwd, amounts);
    }

    public void netCashLimitWithdraw(String openId, int userId, float num) {
        GameFacade.getInstance().netCashLimitWithdraw(openId, userId, num);
    }

    public void netCashWithdraw(String openId, int userId, float num) {
        GameFacade.getInstance().netCashWithdraw(openId, userId, num);
    }

    /**
     * Positioned ad overload; the coordinates, gravity and direction are captured for the posted
     * call.
     */
    public void openAd(String ad_pos, int x, int y, int gravity, int direction) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openAd(ad_pos, x, y, gravity, direction);
            }
        });
    }

    public void openFeedback(String key) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openFeedback(key);
            }
        });
    }

    /**
     * The extra landPortrait argument routes to openYsAdLimitSize instead of openYsAd.
     */
    public void openYsAd(String positionId, int x, int y, int gravity, int mode, int landPortrait) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openYsAdLimitSize(positionId, x, y, gravity, mode, landPortrait);
            }
        });
    }

    /**
     * Each orderPay overload posts to the main thread and returns at once; they differ only in
     * which facade overload receives the captured arguments.
     */
    public void orderPay(final int feeIndex, final int amount) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, amount);
            }
        });
    }

    public void setGameSystemUrl(String base_url, String source) {
        GameFacade.getInstance().setGameSystemUrl(base_url, source);
    }

    /**
     * The JSON is parsed on the calling thread, and only the finished map is posted. Values are
     * coerced to strings by getString. On a JSONException the error is printed and nothing is
     * shared.
     */
    public void share(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            final HashMap<String, String> params = new HashMap<>();
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, jsonObject.getString(key));
            }
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    GameFacade.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Map-based custom event; TJEventValue(String, String, int) also ends here when value is -1.
     */
    public void TJCustomEvent(String customEventName, HashMap<String, String> properties) {
        GameFacade.getInstance().TJCustomEvent(customEventName, properties);
    }

    /**
     * Register-style login that takes extra as a string and sends code 1001 with an empty account
     * id.
     */
    public void gameSystemLogin(String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type,
                                String extra, String nickname, String icon, String sex) {
        GameFacade.getInstance().gameSystemLogin(1001, "", token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type,
                extra, nickname, icon, sex);
    }

    /**
     * A query with only the unique id; every other field is sent as an empty string or 0.
     */
    public void gameSystemQuery(String unique) {
        GameFacade.getInstance().gameSystemLogin(1002, unique, "", "", "", 0, 0, 0, 0,
                "", "", "", "");
    }

    /**
     * Feedback with a key and level, posted like the other feedback overloads.
     */
    public void openFeedback(final String key, final String level) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().openFeedback(key, level);
            }
        });
    }

    /**
     * Pays with a caller-supplied trade id, posted to the main thread.
     */
    public void orderPay(final int feeIndex, final String tradeId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, tradeId);
            }
        });
    }

    /**
     * Adds an amount to the trade-id form of the payment call.
     */
    public void orderPay(final int feeIndex, final int amount, final String tradeId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, amount, tradeId);
            }
        });
    }

    /**
     * Same arguments as orderPayWithType, but goes to the four-argument orderPay overload of the
     * facade.
     */
    public void orderPay(final int feeIndex, final int amount, final int payType, final String extInfo) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, amount, payType, extInfo);
            }
        });
    }

    /**
     * Full product form; the eight arguments are passed through in the same order.
     */
    public void orderPay(final int feeIndex, final int amount, final String tradeId, final String subject,
                         final int count, final String productId, final String productName, final String orderTradeId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, amount, tradeId, subject, count, productId, productName, orderTradeId);
            }
        });
    }

    /**
     * Full product form plus an extraData string at the end.
     */
    public void orderPay(final int feeIndex, final int amount, final String tradeId, final String subject,
                         final int count, final String productId, final String productName, final String orderTradeId,
                         final String extraData) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(feeIndex, amount, tradeId, subject, count, productId, productName, orderTradeId, extraData);
            }
        });
    }

    /**
     * Map form, captured and read when the posted task runs.
     */
    public void orderPay(final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(params);
            }
        });
    }

    /**
     * Map form with a leading mode selector.
     */
    public void orderPay(final int mode, final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(mode, params);
            }
        });
    }

    /**
     * JSON form; parsing, if any, happens in the facade on the main thread.
     */
    public void orderPay(final String json) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                GameFacade.getInstance().orderPay(json);
            }
        });
    }

    /**
     * Handles plain String events on the main thread. Three marker constants are tested in order,
     * and the first match wins, so a message containing several markers goes only to the first
     * branch. Null or empty messages are ignored. Unmatched messages are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 140))) {
            // String.split treats the separator as a regular expression. Element 1 is the text
            // between the first and second separator, or up to the end if there is only one.
            String params = message.split(FeeInfo.httpClient(new byte[]{}, 76))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 188), params);

        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 66))) {
            // Same extraction with another separator; the second and third branches add a fixed
            // prefix before sending.
            String params = message.split(StringDecoder.decode(new byte[]{}, 81))[1];
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 67), FeeInfo.httpClient(new byte[]{}, 11),
                    FeeInfo.httpClient(new byte[]{}, 55) + params);
        } else if (!TextUtils.isEmpty(message) && message.contains(FeeInfo.httpClient(new byte[]{}, 55))) {
            // Third marker branch; its split separator is not the constant the condition checks
            // for.
            String params = message.split(FeeInfo.httpClient(new byte[]{}, 173))[1];
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 208),
                    FeeInfo.httpClient(new byte[]{}, 235) + params);
        }

    }

}
