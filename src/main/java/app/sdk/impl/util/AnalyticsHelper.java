/*
 * Reports analytics events through the Umeng SDK. initAnalytics configures the SDK once and
 * records startTime. trackPage, trackEvent and logDuration each build a parameter map with
 * buildEventParams and hand it to sendEvent. sendEvent layers the common device and account fields
 * on top through buildUmengParams and posts the event only when ContextHolder supplies a context.
 */
package app.sdk.impl.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.channel.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.sdk.core.internal.runtime.ProcessInfo;
import app.cache.base.app.state.ContextHolder;
import sdk.support.core.util.common.Logger2;
import app.support.core.common.codec.ByteDecoder;
import app.support.core.common.codec.TextDecoder;

public class AnalyticsHelper {

    public static final String DEFAULT_TAG = TextDecoder.decode(new byte[]{}, 174);
    /**
     * Set before any SDK call, so every later call to initAnalytics returns at once.
     */
    private static boolean initialized = false;
    /**
     * Refreshed by trackPage for one specific page name only.
     */
    private static String cachedSsid = "";
    /**
     * Epoch milliseconds of the first initAnalytics call; 0 until then.
     */
    private static long startTime = 0;

    /**
     * Starts from the common fields of buildBaseParams(null), then adds milliseconds since
     * startTime and a duration in seconds under keys chosen by the cap below.
     */
    private static HashMap<String, Object> buildEventParams(String eventName, int durationTime) {
        HashMap<String, Object> map = buildBaseParams(null);
        int sinceStart = (int) (System.currentTimeMillis() - startTime);
        // A negative difference, for example after the clock moves back, is recorded as 0.
        if (sinceStart < 0) {
            sinceStart = 0;
        }
        map.put(TextDecoder.decode(new byte[]{}, 121), sinceStart);

        // Zero means no duration was given, so whole seconds since ProcessInfo.getStartTime() are
        // used instead; a process start 12,500 ms ago gives 12.
        if (durationTime == 0) {
            durationTime = (int) ((System.currentTimeMillis() - ProcessInfo.getStartTime()) / 1000);
        }
        // Durations are capped. Both 41 and 900 record 40 as an int and as a string plus one extra
        // marker entry, while 40 or less is stored under two other keys as an int and a string.
        if (durationTime > 40) {
            map.put(ByteDecoder.decode(new byte[]{}, 187), 40);
            map.put(ByteDecoder.decode(new byte[]{}, 56), "" + 40);
            map.put(ByteDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 50));
        } else {
            map.put(ByteDecoder.decode(new byte[]{}, 66), durationTime);
            map.put(ByteDecoder.decode(new byte[]{}, 223), "" + durationTime);
        }
        return map;
    }

    public static void initAnalytics(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // Missing config entries default to empty strings and are passed to UMConfigure unchanged;
        // the resolved device id is passed in the channel position.
        String umengKey = DeviceInfo.getConfigValue(ByteDecoder.decode(new byte[]{}, 52), "");
        String pushSecret = DeviceInfo.getConfigValue(TextDecoder.decode(new byte[]{}, 151), "");
        String deviceId = DeviceInfo.resolveDeviceId();
        Logger2.log(ByteDecoder.decode(new byte[]{}, 230), ByteDecoder.decode(new byte[]{}, 98) + deviceId);
        // 初始化当前上下文环境
        UMConfigure.init(context, umengKey, // uMengKey
                deviceId, // 渠道id
                UMConfigure.DEVICE_TYPE_PHONE, // 设备类型 手机
                pushSecret // push通道
        );
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);//多进程
        // 设置页面采集模式  页面手动统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * Always holds the app signature and app key; the account id and saved token are added only
     * when non-empty. Entries of extra are copied last, so they replace same-named keys, and a
     * null extra adds nothing.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 19), DeviceInfo.getAppSignature());
        if (!TextUtils.isEmpty(DeviceInfo.resolveAccountId())) {
            params.put(ByteDecoder.decode(new byte[]{}, 53), DeviceInfo.resolveAccountId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSavedToken())) {
            params.put(ByteDecoder.decode(new byte[]{}, 184), DeviceInfo.getSavedToken());
        }

        params.put(TextDecoder.decode(new byte[]{}, 19), DeviceInfo.getAppKey());

        if (extra != null) {
            for (Iterator<String> iterator = extra.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                params.put(key, extra.get(key));
            }
        }

        return params;
    }

    public static void trackPage(String name) {
        // Only this one page name triggers the SSID refresh; every page is still sent as an event
        // named after itself.
        if (ByteDecoder.decode(new byte[]{}, 193).equals(name)) {
            cachedSsid = DeviceInfo.getWifiSsid();

        }
        HashMap<String, Object> params = buildEventParams(name, 0);
        sendEvent(name, params);
    }

    public static void trackEvent(String name, Map<String, Object> extra) {
        HashMap<String, Object> params = buildEventParams(name, 0);
        // Caller entries are added after the built ones and override them on equal keys.
        if (extra != null) {
            params.putAll(extra);
        }
        sendEvent(name, params);

    }


    /**
     * Passing 0 for duration makes buildEventParams use process uptime instead.
     */
    public static void logDuration(String name, int duration) {
        Log.i(TextDecoder.decode(new byte[]{}, 113), ByteDecoder.decode(new byte[]{}, 205) + name);
        HashMap<String, Object> params = buildEventParams(name, duration);
        sendEvent(name, params);
    }

    /**
     * Events are dropped without error when no context is available. With null params the event is
     * sent without attributes; otherwise the attributes pass through buildUmengParams first.
     */
    public static void sendEvent(String name, Map<String, Object> params) {
        Log.i(TextDecoder.decode(new byte[]{}, 228), ByteDecoder.decode(new byte[]{}, 104) + name + ByteDecoder.decode(new byte[]{}, 18) + (params == null ? null : params.keySet()));
        Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            if (params != null) {
                HashMap<String, Object> umengParams = buildUmengParams(params);
                MobclickAgent.onEventObject(context, name, umengParams);
            } else {
                MobclickAgent.onEvent(context, name);
            }
        }
    }

    /**
     * Builds the same common fields as buildBaseParams under its own keys, then copies extra over
     * them, so the event's entries win on equal keys.
     */
    public static HashMap<String, Object> buildUmengParams(Map<String, Object> extra) {

        HashMap<String, Object> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 168), DeviceInfo.getAppSignature());
        if (!TextUtils.isEmpty(DeviceInfo.resolveAccountId())) {
            params.put(ByteDecoder.decode(new byte[]{}, 70), DeviceInfo.resolveAccountId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSavedToken())) {
            params.put(TextDecoder.decode(new byte[]{}, 85), DeviceInfo.getSavedToken());
        }

        params.put(TextDecoder.decode(new byte[]{}, 243), DeviceInfo.getAppKey());

        if (extra != null) {
            for (Iterator<String> iterator = extra.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                params.put(key, extra.get(key));
            }
        }

        return params;
    }


}
