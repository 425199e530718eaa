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
import app.ui.event.AppConfig;
import app.ui.event.ResultEvent;
import app.lifecycle.delegate.OrderPayManager;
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

    public AppConfig gameManager; //init in init()
    public OrderPayManager gameLifecycle = new OrderPayManager(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 138);

    private long clickStartTime;
    private int clickTime;
    private View debugView;

    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String > tradeList = new ArrayList<>();
    public ArrayList<String > tradeInfoList = new ArrayList<>();

    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AppConfig.getInstance().checkHasCutout();
    }
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException{
        return AppConfig.getInstance().getScreenSafeRect();
    }

    private void requestPermissionsCallUnity(int requestCode, String[] permissions,
                                             int[] grantResults, int ret) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray mJsonArrary = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String perJson = FeeInfo.httpClient(new byte[]{}, 44) + permissions[i] + FeeInfo.httpClient(new byte[]{}, 143) +  grantResults[i] + FeeInfo.httpClient(new byte[]{}, 119);
                mJsonArrary.put(new JSONObject(perJson));
            }
            jsonObject.put(FeeInfo.httpClient(new byte[]{}, 82), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 81), ret);
            jsonObject.put(FeeInfo.httpClient(new byte[]{}, 26), mJsonArrary);
            Logger2.e(TAG, FeeInfo.httpClient(new byte[]{}, 241) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 26), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AdClickedCall(String adId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 123), adId);
    }

    public void AdResultCall(boolean result, AdEvent adEvent) {
        String allDatas = String.format(StringDecoder.decode(new byte[]{}, 114),
                adEvent.adId(), result, adEvent.sourceId(), adEvent.adName(), adEvent.adTitle(),
                adEvent.adDesc(), adEvent.adUrl(), adEvent.keywords());
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 157),
                FeeInfo.httpClient(new byte[]{}, 1), allDatas);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 251), adEvent.toString());
    }

    public boolean CDKeyIsSupport() {
        return AppConfig.getInstance().CDKeyIsSupport();
    }

    public void ClearPayList(int a)
    {
        for(int i=0;i<payList.size();i++)
        {
            if(payList.get(i)==a)
            {
                payList.remove(i);
                return;
            }
        }
    }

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

    public String[] GetLostTradeInfoList()
    {
        String [] tradeInfoListt=new String[tradeInfoList.size()];
        for(int i=0;i<tradeInfoList.size();i++)
        {
            tradeInfoListt[i]=tradeInfoList.get(i);
        }
        return tradeInfoListt;
    }

    public int[] GetPayList()
    {
        int [] payListt=new int[payList.size()];
        for(int i=0;i<payList.size();i++)
        {
            payListt[i]=payList.get(i);
        }
        return payListt;
    }

    public void OpenWebGLGame(String wethod) {
        AppConfig.getInstance().OpenWebGLGame(wethod);
    }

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
        result += FeeInfo.httpClient(new byte[]{}, 119) + tradeId;

        Log.e(TAG, FeeInfo.httpClient(new byte[]{}, 246) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 149), FeeInfo.httpClient(new byte[]{}, 185), result);
    }

    public void TJBonus(double coin, int env) {
        AppConfig.getInstance().bonus(coin, env);
    }

    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        AppConfig.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void TJChargeResult(String result) {
        AppConfig.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String customEventName) {
        AppConfig.getInstance().TJCustomEvent(customEventName);
    }

    public void TJEventValue(String eventName, HashMap<String, String> map, int value) {
        AppConfig.getInstance().TJEventValue(eventName, map, value);
    }

    public void TJPay(double cashAmount, double virtualCurrencyAmount, int payChannel) {
        AppConfig.getInstance().TJPay(cashAmount, virtualCurrencyAmount, payChannel);
    }

    public void TJPayAndBuy(double cashAmount, String item, int itemNumber, double priceInVirtualCurrency, int payChannel) {
        AppConfig.getInstance().TJPayAndBuy(cashAmount, item, itemNumber, priceInVirtualCurrency, payChannel);
    }

    public void TJPayCharge(String chargeId, int payType, int vipLevel) {
        AppConfig.getInstance().reportPayResult(chargeId, AppConfig.getInstance().getDefaultPayType(), payType, vipLevel);
    }

    public void TJProfileSignIn(String account, String type) {
        AppConfig.getInstance().profileSignIn(account, type);
    }

    public void TJProfileSignOff() {
        AppConfig.getInstance().profileSignOff();
    }

    public void TJUse(String item, int itemNumber, double priceInVirtualCurrency) {
        AppConfig.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }

    public void accountLevelUnity(String level) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 195) + level);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 21), FeeInfo.httpClient(new byte[]{}, 17), level + "");
    }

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

    public void applicationExit() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().applicationExit();
            }
        });
    }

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
                            String decodeObject = DataDecryptor.decrypt(data);
                            JSONObject object2 = new JSONObject(decodeObject);
                            if (object2.has(FeeInfo.httpClient(new byte[]{}, 94))) {
                                age = object2.getInt(StringDecoder.decode(new byte[]{}, 70));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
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
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 121),
                    FeeInfo.httpClient(new byte[]{}, 94), ret + FeeInfo.httpClient(new byte[]{}, 159) + context + FeeInfo.httpClient(new byte[]{}, 184) + age);
        } else {
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 149), FeeInfo.httpClient(new byte[]{}, 2) + context + FeeInfo.httpClient(new byte[]{}, 159));
        }
    }

    public int authState() {
        return AppConfig.getInstance().authState();
    }

    public void cashMoney(int cash, String intro, String customerService, float customerServicePro, int customerServiceOpenNum) {
        AppConfig.getInstance().cashMoney(cash, intro, customerService, customerServicePro, customerServiceOpenNum);
    }

    public void certification(String userName, String ident) {
        AppConfig.getInstance().certification(userName, ident);
    }

    public void checkOrderId(String orderId) {
        AppConfig.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(String positionId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().closeAd(positionId);
            }
        });
    }

    public void closeAutoPos(String pos) {
        AppConfig.getInstance().closeAutoPos(pos);
    }

    public void closeMSGAD(String pos) {
        AppConfig.getInstance().closeMSGAD(pos);
    }

    public String consumePayOrder(String orderInfo) {
        return AppConfig.getInstance().consumePayOrder(orderInfo);
    }

    public void coolSplashCallUnity(String ret, String msg) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 186) + ret + StringDecoder.decode(new byte[]{}, 100) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 89),
                ret + StringDecoder.decode(new byte[]{}, 145) + msg);
    }

    public void downloadApp(String url) {
        AppConfig.getInstance().downloadApp(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ResultEvent event) {
        if (event != null) {
            Object[] args = event.getArgs();
            switch (event.getType()) {
                case 0: {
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
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 23: {
                    reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                }
                case 24: {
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
        AppConfig.getInstance().exposure(params, json);
    }

    public void failLevel(String levelName, String params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().failLevel(levelName, params);
            }
        });
    }

    public void finishLevel(String levelName, String params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().finishLevel(levelName, params);
            }
        });
    }

    public void gameHolidays() {
        AppConfig.getInstance().gameHolidays();
    }

    public void gameSystemBind(String account_id, String token, String third_account_id, String third_token, String wx_code, int wx_source) {
        AppConfig.getInstance().gameSystemBind(account_id, token, third_account_id, third_token, wx_code, wx_source);
    }

    public void gameSystemLogin(String account_id, String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        AppConfig.getInstance().gameSystemLogin(1001, account_id, token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    public void gameSystemQuery(String account_id, String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        AppConfig.getInstance().gameSystemLogin(1002, account_id, token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    public void gameSystemRegister(String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type, HashMap<String, String> extra, String nickname, String icon, String sex) {
        AppConfig.getInstance().gameSystemLogin(1001, "", token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type, extra, nickname, icon, sex);
    }

    public void gameSystemReport(String protocol, int reason, int startTime, int endTime, HashMap<String, String> option, String levelName, String levelOption) {
        AppConfig.getInstance().gameSystemReport(2001, protocol, reason, startTime, endTime, option, levelName, levelOption);
    }

    public void getAccountLevel() {
        AppConfig.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String adPosition, String param) {
        return AppConfig.getInstance().getAdPositionParam(adPosition, param);
    }

    public String getAndroidId() {
        return AppConfig.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AppConfig.getInstance().getAppKey();
    }

    public String getAppName() {
        return AppConfig.getInstance().getAppName();
    }

    public String getAppid() {
        return AppConfig.getInstance().getAppid();
    }

    public String getAssetsFileData(String filename) {
        return AppConfig.getInstance().getAssetsFileData(filename);
    }

    public boolean getAuditSwitch() {
        return AppConfig.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AppConfig.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String ad_pos) {
        return AppConfig.getInstance().getBannerHeight(ad_pos);
    }

    public void getBlackConfig(String parameter) {
        AppConfig.getInstance().getBlackConfig(parameter);
    }

    public int getButtonType(int iconMode) {
        return AppConfig.getInstance().getButtonType(iconMode);
    }

    public String getBuyChannel() {
        return AppConfig.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AppConfig.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        AppConfig.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AppConfig.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return AppConfig.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AppConfig.getInstance().getChatList();
    }

    public String getCity() {
        return AppConfig.getInstance().getCity();
    }

    public String getConfigValue(String param1) {
        return AppConfig.getInstance().getConfigValue(param1);
    }

    public String getConfigVigameValue(String param1) {
        return AppConfig.getInstance().getConfigVigameValue(param1);
    }

    public boolean getConsumeOrderSwitch() {
        return AppConfig.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return AppConfig.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String switchName) {
        return AppConfig.getInstance().getCustomSwitch(switchName);
    }

    public String getDefaultFeeInfo() {
        return AppConfig.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int feeType) {
        return AppConfig.getInstance().getDefaultFeeItem(feeType);
    }

    public int getDefaultPayType() {
        return AppConfig.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String waydhm) {
        AppConfig.getInstance().getDhmInfo(waydhm);
    }

    public String getDnid() {
        return AppConfig.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AppConfig.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int feeType) {
        return AppConfig.getInstance().getFeeInfoByType(feeType);
    }

    public String getFeeItemByTypeAndId(int feeType, int id) {
        return AppConfig.getInstance().getFeeItemByTypeAndId(feeType, id);
    }

    public void getGameNoticeConfig() {
        AppConfig.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int num) {
        return AppConfig.getInstance().getGiftCtrlFlagUse(num);
    }

    public void getHbGroupMsg(int type, String param1) {
        AppConfig.getInstance().getHbGroupMsg(type, param1);
    }

    public int getHideAdFlag() {
        return AppConfig.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String replaceFrom, String replaceTo) {
        return AppConfig.getInstance().getHostUrl(replaceFrom, replaceTo);
    }

    public String getImei() {
        return AppConfig.getInstance().getImei();
    }

    public String getImsi() {
        return AppConfig.getInstance().getImsi();
    }

    public void getIntegralData() {
        AppConfig.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int curPage, int searchType) {
        AppConfig.getInstance().getInviteDevoteList(curPage, searchType);
    }

    public void getInviteDrawList(int curPage, int searchType) {
        AppConfig.getInstance().getInviteDrawList(curPage, searchType);
    }

    public void getInviteInfo() {
        AppConfig.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AppConfig.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AppConfig.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AppConfig.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return AppConfig.getInstance().getLaunchOption();
    }

    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        AppConfig.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AppConfig.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AppConfig.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AppConfig.getInstance().getLsn();
    }

    public void getMailConfig(String param1) {
        AppConfig.getInstance().getMailConfig(param1);
    }

    public int getMarketType() {
        return AppConfig.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AppConfig.getInstance().getMusicVolume();
    }

    public String getNativeData(String id) {
        return AppConfig.getInstance().getNativeData(id);
    }

    public int getNetState() {
        return AppConfig.getInstance().getNetState();
    }

    public String getOaid() {
        return AppConfig.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AppConfig.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String sign) {
        AppConfig.getInstance().getOrderData(sign);
    }

    public void getOrderDataV3(String type) {
        AppConfig.getInstance().getOrderDataV3(type);
    }

    public String getPkgName() {
        return AppConfig.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AppConfig.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AppConfig.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AppConfig.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AppConfig.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AppConfig.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AppConfig.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AppConfig.getInstance().getReportUserData();
    }

    public String getSignature() {
        return AppConfig.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return AppConfig.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AppConfig.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AppConfig.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AppConfig.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AppConfig.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AppConfig.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return AppConfig.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int authType) {
        AppConfig.getInstance().getUserInfo(authType, new AppConfig.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(1, ret, params));
            }
        });
    }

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
        AppConfig.getInstance().getUserSysInfo(simInfo);
    }

    public String getUuid() {
        return AppConfig.getInstance().getUuid();
    }

    public void getVerForNet() {
        AppConfig.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AppConfig.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AppConfig.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int m) {
        AppConfig.getInstance().getWeChatInfo(m);
    }

    public String getWifiSSID() {
        return AppConfig.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AppConfig.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AppConfig.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        AppConfig.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String identityCard) {
        return AppConfig.getInstance().identityCardVerification(identityCard);
    }

    public void init() {
        DebugDialog.getInstance().attach(this);
        gameManager = AppConfig.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int m) {
        AppConfig.getInstance().initGameConfig(m);
    }

    public void inviteADReport(int timer) {
        AppConfig.getInstance().inviteADReport(timer);
    }

    public void inviteBindWX(String wxOpenId, String accessToken, String icon, String nickName) {
        AppConfig.getInstance().inviteBindWX(wxOpenId, accessToken, icon, nickName);
    }

    public void inviteGetRankInfo() {
        AppConfig.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AppConfig.getInstance().inviteLogin();
    }

    public void invitePassReport(int oppoPkg) {
        AppConfig.getInstance().invitePassReport(oppoPkg);
    }

    public void inviteShare() {
        AppConfig.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AppConfig.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int id, float num) {
        AppConfig.getInstance().inviteWithDraw(id, num);
    }

    public boolean isAdBeOpenInLevel(String configName, int level) {
        return AppConfig.getInstance().isAdBeOpenInLevel(configName, level);
    }

    public boolean isAdReady(String name) {
        return AppConfig.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return AppConfig.getInstance().isAdTypeExist(name);
    }

    public boolean isBillingPointExist(String pointName) {
        return AppConfig.getInstance().isBillingPointExist(pointName);
    }

    public boolean isExistModule(String packageName) {
        return gameManager.isExistModule(packageName);
    }

    public boolean isMoreGameBtn() {
        return AppConfig.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return AppConfig.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AppConfig.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int id) {
        return AppConfig.getInstance().isSupportSocialAgent(id);
    }

    public void kafkaReport(int type, String json) {
        AppConfig.getInstance().kafkaReport(type, json);
    }

    public void login(int authType) {
        AppConfig.getInstance().login(authType, new AppConfig.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(0, ret));
            }
        });
    }

    public void loginAndGetUserInfo(int authType) {
        AppConfig.getInstance().loginAndGetUserInfo(authType, new AppConfig.LoginCallback() {
            @Override
            public void onResult(boolean ret, String params) {
                EventBus.getDefault().post(new ResultEvent(2, ret, params));
            }
        });
    }

    public void loginResultCallUnity(boolean result) {
        String result2;
        if (result) {
            result2 = FeeInfo.httpClient(new byte[]{}, 196);
        } else {
            result2 = FeeInfo.httpClient(new byte[]{}, 83);
        }

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 143),
                FeeInfo.httpClient(new byte[]{}, 79), result2);
    }

    public void msgAdResultCall(String key) {
        Log.e(FeeInfo.httpClient(new byte[]{}, 180), FeeInfo.httpClient(new byte[]{}, 136) + key);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 47), key);
    }

    public String nativeGetConfigString() {
        return AppConfig.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int taskId) {
        AppConfig.getInstance().netCashAwardCoins(taskId);
    }

    public void netCashBindAL(String openId) {
        AppConfig.getInstance().netCashBindAL(openId);
    }

    public void netCashBindWX(String wxOpenId, String name, String avatarUrl, String wxOpenId2) {
        AppConfig.getInstance().netCashBindWX(wxOpenId, name, avatarUrl, wxOpenId2);
    }

    public void netCashCustomWithDraw(String account, float amountNum) {
        AppConfig.getInstance().netCashCustomWithDraw(account, amountNum);
    }

    public void netCashEnterWallet() {
        AppConfig.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AppConfig.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String title, String bindInfo, float amountNum) {
        AppConfig.getInstance().netCashGetNewWithDraw(title, bindInfo, amountNum);
    }

    public void netCashGetPiggly() {
        AppConfig.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AppConfig.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String isGetDrawRecord) {
        AppConfig.getInstance().netCashGetRecordRequire(isGetDrawRecord);
    }

    public void netCashGetRequireWithDraw(String drawId, String bindInfo, int amountStatus) {
        AppConfig.getInstance().netCashGetRequireWithDraw(drawId, bindInfo, amountStatus);
    }

    public void netCashGetUserInfo(String account, String name) {
        AppConfig.getInstance().netCashGetUserInfo(account, name);
    }

    public void netCashGetWithDrawConfig() {
        AppConfig.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int bonus, float amountNum) {
        AppConfig.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 59),
                bonus, amountNum);
    }

    public void netCashLogin() {
        AppConfig.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int taskId, String timerTaskId, int ago) {
        AppConfig.getInstance().netCashQuickAward(taskId, timerTaskId, ago);
    }

    public void netCashWXLogin(String account, String headImg, String name, String token) {
        AppConfig.getInstance().netCashWXLogin(account, headImg, name, token);
    }

    public void netCashWithDrawCoins(String openId, int taskId, float timerTaskNum) {
        AppConfig.getInstance().netCashWithDrawCoins(openId, taskId, timerTaskNum);
    }

    public void netCashWithdraw(int id, float num) {
        AppConfig.getInstance().netCashWithdraw(FeeInfo.httpClient(new byte[]{}, 92), id, num);
    }

    public void notifyNotification(final int id, final String value, final long i2, final int t2, final HashMap<String, String> hashMap) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().notifyNotification(id, value, i2, t2, hashMap);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.handleActivityResult(this,requestCode, resultCode, data);

    }

    public void onAdStart(boolean result, String adId) {
        String key = Boolean.toString(result) + FeeInfo.httpClient(new byte[]{}, 151) + adId;
        Log.e(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 42) + key);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 126), FeeInfo.httpClient(new byte[]{}, 67), key);
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            int orientation = LaunchConfig.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception ignore) {

        }
        clickStartTime = 0L;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState,this);
        try {
            if (LaunchConfig.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = LaunchConfig.getInstance().isForceUpdate();
            if (forceUpdate) {
                AppConfig.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception ignore) {

        }

        AppConfig.getInstance().setExitCallBack(new AppConfig.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 143));
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        gameLifecycle.onDestroy();

    }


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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    public void onPageEnd(final String pageName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false,0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
        } else {
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean granted = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        granted = true;
                    }
                }
                if (!granted) {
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

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(),600L);
        gameLifecycle.onResume(this);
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 120));
    }

    public void openActivityNotice() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAd(final String positionId) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openAd(positionId);
            }
        });
    }

    public void openAppraise() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AppConfig.getInstance().openAuth();
    }

    public void openAutoPos(String pos) {
        AppConfig.getInstance().openAutoPos(pos);
    }

    public void openClientCenter(String parameter, String url, boolean needLogin) {
        AppConfig.getInstance().openClientCenter(parameter, url, needLogin);
    }

    public void openDB() {
        AppConfig.getInstance().openDB();
    }

    public int openDeepLink(String content) {
        return AppConfig.getInstance().openDeepLink(content);
    }

    public void openDialogWeb(final String param2, final String param3) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openDialogWeb(param2, param3);
            }
        });
    }

    public void openExitGame() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        AppConfig.getInstance().openIntegralActivity();
    }

    public void openMarket(final String url) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String forceOpen) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openMarketPlus(url, forceOpen);
            }
        });
    }

    public void openMiniProgram(final String id, final String path) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openMiniProgram(id, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String id) {
        AppConfig.getInstance().openNewIntegralActivity(id);
    }

    public void openNewIntegralActivityV3(String type) {
        AppConfig.getInstance().openNewIntegralActivityV3(type);
    }

    public boolean openNotificationSettings() {
        return AppConfig.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String url) {
        AppConfig.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(String url) {
        AppConfig.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openRank();
            }
        });

    }

    public void openSurveyH5(String url) {
        AppConfig.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openUrl(url);
            }
        });

    }

    public void openUserAgreement() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String openId, String corpPkg) {
        AppConfig.getInstance().openWxCustomer(openId, corpPkg, new AppConfig.LoginCallback() {
            @Override
            public void onResult(boolean result, String returnMap) {
                String returnUrl = "";
                String returnOpenId = "";
                try {
                    JSONObject json = new JSONObject(returnMap);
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
                AppConfig.getInstance().openYsAd(positionId, x, y, gravity, mode);
            }
        });
    }

    public int openZfbDp() {
        String payloadDeeplink = getAssetsFileData(StringDecoder.decode(new byte[]{}, 150));
        return AppConfig.getInstance().openDeepLink(payloadDeeplink);
    }

    public void orderPay(final int type) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(type);
            }
        });
    }

    public void orderPayWithType(final int type, final int i, final int payTypeIndex, final String orderData) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPayWithType(type, i, payTypeIndex, orderData);
            }
        });
    }

    public void pullLaunchAppList(String model) {
        AppConfig.getInstance().pullLaunchAppList(model);
    }

    public void pvpAdReport(int coin) {
        AppConfig.getInstance().pvpAdReport(coin);
    }

    public void pvpBindWX(String wx_open_id, String name, String avatar_url) {
        AppConfig.getInstance().pvpBindWX(wx_open_id, name, avatar_url);
    }

    public void pvpGameStart(String uuid) {
        AppConfig.getInstance().pvpGameStart(uuid);
    }

    public void pvpLogin(String nickName, String friend_code, String avatarUrl) {
        AppConfig.getInstance().pvpLogin(nickName, friend_code, avatarUrl);
    }

    public void pvpReceiveAward(String token) {
        AppConfig.getInstance().pvpReceiveAward(token);
    }

    public void pvpTicketReport(int m, int timer) {
        AppConfig.getInstance().pvpTicketReport(m, timer);
    }

    public void pvpWithDraw(String amountData) {
        AppConfig.getInstance().pvpWithDraw(amountData);
    }

    public void pvpWithDrawList(int curPage, int type) {
        AppConfig.getInstance().pvpWithDrawList(curPage, type);
    }

    public void questionnaireUnity(boolean result) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 49) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 172), FeeInfo.httpClient(new byte[]{}, 255), result + "");
    }

    public boolean redeemEnable() {
        return AppConfig.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AppConfig.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String action_type) {
        AppConfig.getInstance().reportAbTestAction(action_type);
    }

    public void reportBalance(int num, int id) {
        AppConfig.getInstance().reportBalance(num, id);
    }

    public void reportIntegral(String area) {
        AppConfig.getInstance().reportIntegral(area);
    }

    public void reportUserData(String reportData) {
        AppConfig.getInstance().reportUserData(reportData);
    }

    public void reportUserDataCallUnity(String innerData, int ret, String existId) {
        Logger2.d(TAG, existId);
        String state = ret == 0 ? FeeInfo.httpClient(new byte[]{}, 142) : FeeInfo.httpClient(new byte[]{}, 41);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 106), FeeInfo.httpClient(new byte[]{}, 187), innerData + "#" + state + "#" + existId);
    }

    public void reportUserGameInfo(String url, String action, int loginType, String recallId, String orderId, String chnlOrderId, int ret, int type, String bankTy) {
        AppConfig.getInstance().reportUserGameInfo(url, action, loginType, recallId, orderId, chnlOrderId, ret, type, bankTy);
    }

    public void requestApkUpdateCallUnity(String message) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 4), message);

    }

    public void requestCDKeyCallUnity(String code, String content, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 109),
                code + FeeInfo.httpClient(new byte[]{}, 56) + content + FeeInfo.httpClient(new byte[]{}, 81) + slotId);
    }

    public void requestCashInfoCallUnity(int total, int panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 121), FeeInfo.httpClient(new byte[]{}, 197),
                slotId + StringDecoder.decode(new byte[]{}, 229) + total + StringDecoder.decode(new byte[]{}, 224) + panel);
    }

    public void requestGameParamCallUnity(String data, int status) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 3), FeeInfo.httpClient(new byte[]{}, 3), status + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.e(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 59));
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 221), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 176), "");
    }

    public void requestHbGroupInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 38),
                StringDecoder.decode(new byte[]{}, 32), total + FeeInfo.httpClient(new byte[]{}, 224) + panel + StringDecoder.decode(new byte[]{}, 233) + slotId);
    }

    public void requestIntegralDataCallUnity(String total, String panel) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 210), total + StringDecoder.decode(new byte[]{}, 140) + panel);
    }

    public void requestInviteInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 153), total +
                FeeInfo.httpClient(new byte[]{}, 96) + panel + StringDecoder.decode(new byte[]{}, 154) + slotId);
    }

    public void requestNetCashInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 91), FeeInfo.httpClient(new byte[]{}, 195), total +
                StringDecoder.decode(new byte[]{}, 49) + panel + FeeInfo.httpClient(new byte[]{}, 95) + slotId);
    }

    public void requestPermissions(String content) {
        AppConfig.getInstance().requestPermissions(content);
    }

    public void requestPushInfoCallUnity(boolean result) {
        String state;
        if (result) {
            state = FeeInfo.httpClient(new byte[]{}, 167);
        } else {
            state = FeeInfo.httpClient(new byte[]{}, 239);
        }

        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 246), FeeInfo.httpClient(new byte[]{}, 90), state);
    }

    public void requestPvpInfoCallUnity(int total, String panel, String slotId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 151), total + StringDecoder.decode(new byte[]{}, 116) + panel + StringDecoder.decode(new byte[]{}, 181) + slotId);
    }

    public void requestQuestionCallUnity(String data, String massege) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 228), data + FeeInfo.httpClient(new byte[]{}, 48) + massege);

    }

    public void requestSurveyCallUnity(String id, String name) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 132), FeeInfo.httpClient(new byte[]{}, 38), id + FeeInfo.httpClient(new byte[]{}, 71) + name);
    }

    public void requestXyxConfig(String callbackFun) {
        AppConfig.getInstance().requestXyxConfig(callbackFun);
    }

    public void setALiYunUpData(String value) {
        AppConfig.getInstance().setALiYunUpData(value);
    }

    public void setAccountId(String accountId) {
        AppConfig.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean status) {
        AppConfig.getInstance().setAuthForceClose(status);
    }

    public void setCommonParameter(String param1) {
        AppConfig.getInstance().setCommonParameter(param1);
    }

    public void setConsumeOrderSwitch(boolean value) {
        AppConfig.getInstance().setConsumeOrderSwitch(value);
    }

    public void setDebug(boolean point) {
        AppConfig.getInstance().setDebug(point);
    }

    public void setDomainType(int id) {
        AppConfig.getInstance().setDomainType(id);
    }

    public void setGameName(String package_name) {
        AppConfig.getInstance().setGameName(package_name);
    }

    public void setGameSystemUrl(String base_url) {
        AppConfig.getInstance().setGameSystemUrl(base_url, FeeInfo.httpClient(new byte[]{}, 188));
    }

    public void setHideAdFlag(int flag) {
        AppConfig.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean keyEnable) {
        AppConfig.getInstance().setKeyEnable(keyEnable);
    }

    public void setLogFlag(boolean mSeconds) {
        AppConfig.getInstance().setLogFlag(mSeconds);
    }

    public void setNodeInfo(String serverType) {
        AppConfig.getInstance().setNodeInfo(serverType);
    }

    public void setPayWxFirst() {
        AppConfig.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        AppConfig.getInstance().setPayZfbFirst();

    }

    public void setSceneName(String toJson) {
        AppConfig.getInstance().setSceneName(toJson);
    }

    public void setTjParameter(String param) {
        AppConfig.getInstance().setTjParameter(param);
    }

    public void setTrackArtifact(String params) {
        AppConfig.getInstance().setTrackArtifact(params);
    }

    public void share(final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().share(params);
            }
        });
    }

    public void shockPhone() {
        AppConfig.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        AppConfig.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String pos, String rect) {
        AppConfig.getInstance().showMsgAD(pos, rect);
    }

    public void showPayFailDialog() {
        AppConfig.getInstance().showPayFailDialog();
    }

    public void showToast(final String msg) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().showToast(msg);
            }
        });
    }

    public void showYXDebugDialog() {
        DebugDialog.getInstance().show();
    }

    public void startLevel(final String levelName) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().startLevel(levelName);
            }
        });
    }

    public void sumbitRankData(final String name, final int score,
                               final int bgUrl, final int ageUrl,
                               final int markUrl) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().sumbitRankData(name, score, bgUrl, ageUrl, markUrl);
            }
        });
    }

    // Five taps within two seconds on the transparent corner area invoke a configured class by reflection.
    public void test() {
        if (debugView != null) {
            return;
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long st = System.currentTimeMillis();
                if (st - clickStartTime < 2000L) {
                    clickTime++;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 72));
                        String className = PropertyReader.getInstance().getProperty(FeeInfo.httpClient(new byte[]{}, 163));
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 154) + className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            Object obj = clazz.newInstance();
                            Class<?> parameterTypes[] = new Class<?>[]{Activity.class};
                            Object parameters[] = new Object[]{GameActivity.this};
                            String methodName = PropertyReader.getInstance().getProperty(StringDecoder.decode(new byte[]{}, 92),
                                    StringDecoder.decode(new byte[]{}, 77));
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
                    clickTime = 1;
                    clickStartTime = st;
                }
                Logger2.e(TAG, FeeInfo.httpClient(new byte[]{}, 231) + clickTime);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dipToPx(this, 10.0F),
                DisplayUtils.dipToPx(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(frameLayout, layoutParams);
        debugView = frameLayout;
    }

    public void unshippedCallUnity(String orderId, String uIds) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 113)
                + orderId + FeeInfo.httpClient(new byte[]{}, 145) + uIds);
        UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 93), FeeInfo.httpClient(new byte[]{}, 217)
                + orderId + StringDecoder.decode(new byte[]{}, 166) + uIds);
    }

    public void updateADCfg() {
        AppConfig.getInstance().updateADCfg();
    }

    public void updateOrderState(String paramMap) {
        AppConfig.getInstance().updateOrderState(paramMap);
    }

    public void updateOrderStateV3(String type) {
        AppConfig.getInstance().updateOrderStateV3(type);
    }

    public void useCDKey(String cdKey) {
        AppConfig.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(String content) {
        return AppConfig.getInstance().wordFilter(content);
    }

    public void wordFilterUpdate() {
        AppConfig.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean click, String id) {
        AppConfig.getInstance().xyxAdClickExposure(click, id);
    }


    public void TJBonus(String orderId, int price, double duration, int tjOrderStatus) {
        AppConfig.getInstance().bonus(orderId, price, duration, tjOrderStatus);
    }

    public void TJCustomEvent(String customEventName, String param) {
        AppConfig.getInstance().TJCustomEvent(customEventName, param);
    }

    public void TJEventValue(String eventName, String map, int value) {
        try {
            if (TextUtils.isEmpty(map)) {
                return;
            }
            HashMap<String, String> eventMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            for (Iterator<?> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next().toString();
                String objValue = jsonObject.getString(key);
                if (!TextUtils.isEmpty(key)) {
                    eventMap.put(key, objValue);
                }
            }
            if (value == -1) {
                AppConfig.getInstance().TJCustomEvent(eventName, eventMap);
            } else {
                AppConfig.getInstance().TJEventValue(eventName, eventMap, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String payId, String orderid, int themeId) {
        AppConfig.getInstance().TJPay(Double.parseDouble(payId), Double.parseDouble(orderid), themeId);
    }

    public void TJPayAndBuy(String payName, String chargeId, int payType, String payNum, int vipLevel) {
        AppConfig.getInstance().TJPayAndBuy(Double.parseDouble(payName), chargeId, payType, Double.parseDouble(payNum), vipLevel);
    }

    public void gameSystemLogin(String unique, String phone, String userName, int sourceType, int type, int num, int vipLevel,
                                HashMap<String, String> extra, String chargeId, String payType, String vipLvl) {
        AppConfig.getInstance().gameSystemLogin(1001, "", unique, phone, userName, sourceType, type, num, vipLevel, extra, chargeId, payType, vipLvl);
    }

    public void gameSystemQuery(String unique, String phone, String userName, String pwd, int sourceType, int type, int num, int vipLevel,
                                String extra, String chargeId, String payType, String vipLvl) {
        AppConfig.getInstance().gameSystemLogin(1002, unique, phone, userName, pwd, sourceType, type, num, vipLevel, extra, chargeId, payType, vipLvl);
    }

    public void gameSystemReport(String unique, int orderid, int amount, int payType, String extra, String ret, String merId) {
        AppConfig.getInstance().gameSystemReport(2001, unique, orderid, amount, payType, extra, ret, merId);
    }

    public void netCashGetRequireWithDraw(String openId, String pwd, float amounts) {
        AppConfig.getInstance().netCashGetRequireWithDraw(openId, pwd, amounts);
    }

    public void netCashLimitWithdraw(String openId, int userId, float num) {
        AppConfig.getInstance().netCashLimitWithdraw(openId, userId, num);
    }

    public void netCashWithdraw(String openId, int userId, float num) {
        AppConfig.getInstance().netCashWithdraw(openId, userId, num);
    }

    public void openAd(String ad_pos, int x, int y, int gravity, int direction) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openAd(ad_pos, x, y, gravity, direction);
            }
        });
    }

    public void openFeedback(String key) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openFeedback(key);
            }
        });
    }

    public void openYsAd(String positionId, int x, int y, int gravity, int mode, int landPortrait) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openYsAdLimitSize(positionId, x, y, gravity, mode, landPortrait);
            }
        });
    }

    public void orderPay(final int id, final int page) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, page);
            }
        });
    }

    public void setGameSystemUrl(String base_url, String source) {
        AppConfig.getInstance().setGameSystemUrl(base_url, source);
    }

    public void share(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            final HashMap<String, String> params = new HashMap<>();
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, jsonObject.getString(key));
            }
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String customEventName, HashMap<String, String> properties) {
        AppConfig.getInstance().TJCustomEvent(customEventName, properties);
    }

    public void gameSystemLogin(String token, String third_account_id, String third_token, int wx_source, int third_source, int channel_id, int extra_user_type,
                                String extra, String nickname, String icon, String sex) {
        AppConfig.getInstance().gameSystemLogin(1001, "", token, third_account_id, third_token, wx_source, third_source, channel_id, extra_user_type,
                extra, nickname, icon, sex);
    }

    public void gameSystemQuery(String unique) {
        AppConfig.getInstance().gameSystemLogin(1002, unique, "", "", "", 0, 0, 0, 0,
                "", "", "", "");
    }

    public void openFeedback(final String key, final String level) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().openFeedback(key, level);
            }
        });
    }

    public void orderPay(final int id, final String id2) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, id2);
            }
        });
    }

    public void orderPay(final int id, final int id2, final String id3) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, id2, id3);
            }
        });
    }

    public void orderPay(final int id, final int id2, final int id3, final String id4) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, id2, id3, id4);
            }
        });
    }

    public void orderPay(final int id, final int id2, final String id3, final String id4,
                         final int type, final String id6, final String id7, final String id8) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, id2, id3, id4, type, id6, id7, id8);
            }
        });
    }

    public void orderPay(final int id, final int id2, final String id3, final String id4,
                         final int type, final String id6, final String id7, final String id8,
                         final String data) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(id, id2, id3, id4, type, id6, id7, id8, data);
            }
        });
    }

    public void orderPay(final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int type, final HashMap<String, String> params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(type, params);
            }
        });
    }

    public void orderPay(final String params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().orderPay(params);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 140))) {
            String params = message.split(FeeInfo.httpClient(new byte[]{}, 76))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 188), params);

        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 66))) {
            String params = message.split(StringDecoder.decode(new byte[]{}, 81))[1];
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 67), FeeInfo.httpClient(new byte[]{}, 11),
                    FeeInfo.httpClient(new byte[]{}, 55) + params);
        } else if (!TextUtils.isEmpty(message) && message.contains(FeeInfo.httpClient(new byte[]{}, 55))) {
            String params = message.split(FeeInfo.httpClient(new byte[]{}, 173))[1];
            UnityPlayer.UnitySendMessage(FeeInfo.httpClient(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 208),
                    FeeInfo.httpClient(new byte[]{}, 235) + params);
        }

    }

}
