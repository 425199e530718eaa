/*
 * Models one tracked event and assembles the JSON payloads sent with events. An Event holds a
 * name, session, package, two times, a type and a JSONObject of data. These are filled either
 * through setters, as EventRecord does, or through EventBuilder, whose build copies each builder
 * field into a new Event. isValid accepts an event only when data holds two required keys and the
 * name and session are non-empty. buildEventJsonWithPlugin and buildRequestJson read device,
 * locale, network and configuration state through static utilities and write it under the
 * EventKeys names; buildEventJson delegates to the first with an empty plugin id, which
 * putPluginId treats as no override.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.HashUtil;
import com.xiaomi.onetrack.util.IdManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.ValueProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/**
 * 事件对象
 */

public class Event {
    private static final String TAG = null;

    /**
     * Values for the type field. The default 0 is also what an EventBuilder yields when setType is
     * never called, because its int field starts at 0.
     */
    public static final int TYPE_NORMAL = 0; // 默认
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_INSTANT = 2;

    private long eventTime; // 事件时间
    private String eventName; // 事件名称
    private String sessionId; // 会话标识
    private String packageName; // app包名
    private long createTime; // 事件在app端被创建的时间（与eventTime区分）
    private JSONObject data; // 事件数据

    /**
     * 事件类型，默认值为0
     */
    private int type = TYPE_NORMAL;

    /**
     * Leaves every field at its default, with type TYPE_NORMAL and data null, so an instance
     * created this way fails isValid until data, name and session are set.
     */
    public Event() {
    }

    /**
     * Copies references only, so the Event and the builder share the same JSONObject, and later
     * changes to that object through either one are visible in both.
     */
    private Event(EventBuilder eventBuilder) {
        this.eventTime = eventBuilder.eventTime;
        this.eventName = eventBuilder.eventName;
        this.sessionId = eventBuilder.sessionId;
        this.packageName = eventBuilder.packageName;
        this.type = eventBuilder.type;
        this.data = eventBuilder.data;
        this.createTime = eventBuilder.createTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 判断事件是否合法
     *
     * @return 事件合法返回true, 非法返回false
     */
    public boolean isValid() {
        // Any exception thrown while checking, including one from the key helper calls, is logged
        // and reported as invalid instead of propagating to the caller.
        try {
            // Checks run in order: data present, both required keys present in data, then a
            // non-empty name and session. The first failure short-circuits to false, and
            // TextUtils.isEmpty treats null and zero-length strings alike.
            if (data == null || !data.has(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 87)) || !data.has(
                    u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 133)) ||
                    TextUtils.isEmpty(eventName) ||
                    TextUtils.isEmpty(sessionId)) {
                return false;
            }
        } catch (Exception e) {
            Logger2.e(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 149),
                    u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 223), e);
            return false;
        }
        return true;
    }

    /**
     * Key names shared by both JSON builders. They are non-final statics assigned during class
     * initialization from helper calls, so any code could reassign one and change the key written
     * by every later payload.
     */
    public static class EventKeys {
        public static String EVENT_NAME = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 91);
        public static String DEVICE_ID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 213);
        public static String OAID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 163);
        public static String ANDROID_ID = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 11);
        public static String RECOMMEND_ID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 49);
        public static String DEVICE_TOKEN = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 97);
        public static String SESSION_ID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 94);
        public static String MODEL = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 65);
        public static String OS_VERSION = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 74);
        public static String SDK_VERSION = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 194);
        public static String REGION = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 75);
        public static String COUNTRY = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 242);
        public static String LANGUAGE = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 52);
        public static String APP_ID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 201);
        public static String PACKAGE_NAME = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 216);
        public static String SDK_VERSION_CODE = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 11);
        public static String CHANNEL = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 99);
        public static String TIMESTAMP = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 81);
        public static String NETWORK_TYPE = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 102);
        public static String NETWORK_INFO = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 200);
        public static String CARRIER = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 136);
        public static String PLUGIN_ID = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 112);
        public static String EVENT_TYPE = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 194);
        public static String USER_ID = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 191);
        public static String USER_NAME = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 198);
        public static String IS_FOREGROUND = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 96);
        public static String MODE = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 119);
        public static String PROCESS = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 159);
        public static String DEBUG = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 17);
        public static String PROVIDER_VALUE = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 153);
        public static String IMSI = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 220);
        public static String IS_AD = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 253);
        public static String IS_INTERNAL = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 233);
        public static String RESERVED = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 238);
        public static String EXTRA = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 12);
    }

    /**
     * Builds the payload for one event at call time. When isInternal is true, every identity field
     * is skipped: device id, oaid, recommend id, session, plugin, account and foreground. Only the
     * device, app and SDK fields below are written in that case. TIMESTAMP is the current clock,
     * not an event-supplied time. configuration and valueProvider are dereferenced
     * unconditionally, so passing null for either throws NullPointerException; eventHook may be
     * null and then counts as not a recommend event.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration,
                                                      OneTrack.IEventHook eventHook,
                                                      String pluginId, ValueProvider valueProvider,
                                                      boolean isInternal, boolean isAd) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        Context context = AppContext.getContext();

        jsonObject.put(EventKeys.EVENT_NAME, eventName);

        if (!isInternal) {
            // The device-level overseas flag wins when it is enabled; otherwise the
            // configuration's international setting decides.
            boolean overseas = DeviceInfo.isOverseasEnabled()
                    ? DeviceInfo.isOverseas()
                    : configuration.isInternational();
            // 海外环境下，仅推荐事件上报recommend id
            if (overseas && eventHook != null && eventHook.isRecommendEvent(eventName)) {
                // Overseas recommend events get only the recommend id, and only when it is
                // non-empty. Overseas events that are not recommend events get no device
                // identifiers at all.
                String recommendId = DeviceUtil.getRecommendId(context);
                if (!TextUtils.isEmpty(recommendId)) {
                    jsonObject.put(EventKeys.RECOMMEND_ID, recommendId);
                }
            } else if (!overseas) {
                // Android's JSONObject.put removes the key when the value is null, so a null
                // device id or oaid leaves that key absent rather than storing null.
                String deviceId = DeviceUtil.getDeviceId(context);
                jsonObject.put(EventKeys.DEVICE_ID, deviceId);

                String oaid = OaidManager.getInstance().getOaid(context);
                jsonObject.put(EventKeys.OAID, oaid);
            }

            jsonObject.put(EventKeys.SESSION_ID,
                    IdManager.getInstance().getSessionId());

            // An explicit plugin id takes precedence over the configured one, as decided in
            // putPluginId.
            putPluginId(jsonObject, configuration, pluginId);
            putAccountInfo(jsonObject, context);

            jsonObject.put(EventKeys.IS_FOREGROUND, DeviceInfo.isForeground());
        }

        jsonObject.put(EventKeys.MODEL, DeviceUtil.getModel());
        jsonObject.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        jsonObject.put(EventKeys.SDK_VERSION, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 93));
        jsonObject.put(EventKeys.REGION, DeviceInfo.getRegion());
        jsonObject.put(EventKeys.COUNTRY, DeviceInfo.getCountry());
        jsonObject.put(EventKeys.LANGUAGE, DeviceInfo.getLanguage());
        jsonObject.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        jsonObject.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        jsonObject.put(EventKeys.NETWORK_TYPE, DeviceInfo.getNetworkType());
        jsonObject.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetworkType(context).toString());
        jsonObject.put(EventKeys.CARRIER, DeviceInfo.getCarrier());
        jsonObject.put(EventKeys.EVENT_TYPE, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 64));
        // Ad events are attributed to the configuration's separate ad app id, and IS_AD records
        // which branch was taken.
        if (isAd) {
            jsonObject.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            jsonObject.put(EventKeys.APP_ID, configuration.getAppId());
        }
        jsonObject.put(EventKeys.IS_AD, isAd);
        jsonObject.put(EventKeys.SDK_VERSION_CODE, AppContext.getSdkVersionCode());
        // Falls back to a fixed default channel when the configuration's channel is null or
        // zero-length.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ?
                configuration.getChannel() : u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 61);
        jsonObject.put(EventKeys.CHANNEL, channel);

        // A missing mode is reported as the APP mode type.
        String mode = configuration.getMode() != null ?
                configuration.getMode().getType() : OneTrack.Mode.APP.getType();
        jsonObject.put(EventKeys.MODE, mode);
        // The process name is sent only as a hash.
        jsonObject.put(EventKeys.PROCESS, HashUtil.hash(PrefsStore.getProcessName()));
        // DEBUG is written only while debug logging is on; otherwise the key is absent rather than
        // false.
        if (Logger2.debug) {
            jsonObject.put(EventKeys.DEBUG, true);
        }
        jsonObject.put(EventKeys.PROVIDER_VALUE, valueProvider.getValue());
        jsonObject.put(EventKeys.IMSI, DeviceUtil.getImsi());
        jsonObject.put(EventKeys.IS_INTERNAL, isInternal);
        return jsonObject;
    }

    /**
     * Passes an empty plugin id, which putPluginId treats as absent, so the configured plugin id
     * is written.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration,
                                            OneTrack.IEventHook eventHook,
                                            ValueProvider valueProvider,
                                            boolean isInternal, boolean isAd) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", valueProvider, isInternal, isAd);
    }

    /**
     * Variant of buildEventJsonWithPlugin driven by an EventRequest. The event name, user info,
     * timestamp, app id and channel come from the request instead of PrefsStore, the clock and the
     * configuration. Three further differences: the plugin id is always the configured one, isAd
     * only sets IS_AD and does not switch the app id, and an EXTRA key is added at the end.
     */
    public static JSONObject buildRequestJson(EventRequest request, Configuration configuration,
                                              OneTrack.IEventHook eventHook,
                                              ValueProvider valueProvider,
                                              boolean isInternal, boolean isAd) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();

        eventJson.put(EventKeys.EVENT_NAME, request.getEventName());

        if (!isInternal) {
            boolean overseas = DeviceInfo.isOverseasEnabled()
                    ? DeviceInfo.isOverseas()
                    : configuration.isInternational();

            if (overseas && eventHook != null && eventHook.isRecommendEvent(request.getEventName())) {
                String recommendId = DeviceUtil.getRecommendId(context);
                if (!TextUtils.isEmpty(recommendId)) {
                    eventJson.put(EventKeys.RECOMMEND_ID, recommendId);
                }
            } else if (!overseas) {
                String deviceId = DeviceUtil.getDeviceId(context);
                eventJson.put(EventKeys.DEVICE_ID, deviceId);

                String oaid = OaidManager.getInstance().getOaid(context);
                eventJson.put(EventKeys.OAID, oaid);
            }

            eventJson.put(EventKeys.SESSION_ID,
                    IdManager.getInstance().getSessionId());

            eventJson.put(EventKeys.PLUGIN_ID, configuration.getPluginId());

            // User id and name are written only as a pair. If either is empty, neither is sent,
            // the same rule putAccountInfo keeps for stored account data.
            if (!TextUtils.isEmpty(request.getUserId()) && !TextUtils.isEmpty(request.getUserName())) {
                eventJson.put(EventKeys.USER_ID, request.getUserId());
                eventJson.put(EventKeys.USER_NAME, request.getUserName());
            }

            eventJson.put(EventKeys.IS_FOREGROUND, DeviceInfo.isForeground());
        }

        // IS_AD is written whatever the value of isInternal.
        eventJson.put(EventKeys.IS_AD, isAd);

        eventJson.put(EventKeys.MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.SDK_VERSION, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 72));
        eventJson.put(EventKeys.REGION, DeviceInfo.getRegion());
        eventJson.put(EventKeys.COUNTRY, DeviceInfo.getCountry());
        eventJson.put(EventKeys.LANGUAGE, DeviceInfo.getLanguage());
        eventJson.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // Uses the request's event time, so a request built earlier keeps its original time
        // instead of the send time.
        eventJson.put(EventKeys.TIMESTAMP, request.getEventTime());
        eventJson.put(EventKeys.NETWORK_TYPE, DeviceInfo.getNetworkType());
        eventJson.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetworkType(context).toString());
        eventJson.put(EventKeys.CARRIER, DeviceInfo.getCarrier());
        eventJson.put(EventKeys.EVENT_TYPE, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 208));
        eventJson.put(EventKeys.APP_ID, request.getAppId());
        eventJson.put(EventKeys.SDK_VERSION_CODE, AppContext.getSdkVersionCode());
        // Same fallback rule as the other builder, but applied to the request's channel.
        String channel = !TextUtils.isEmpty(request.getChannel()) ?
                request.getChannel() : u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 198);
        eventJson.put(EventKeys.CHANNEL, channel);
        String mode = configuration.getMode() != null ?
                configuration.getMode().getType() : OneTrack.Mode.APP.getType();
        eventJson.put(EventKeys.MODE, mode);
        eventJson.put(EventKeys.PROCESS, HashUtil.hash(PrefsStore.getProcessName()));
        if (Logger2.debug) {
            eventJson.put(EventKeys.DEBUG, true);
        }
        eventJson.put(EventKeys.PROVIDER_VALUE, valueProvider.getValue());
        eventJson.put(EventKeys.IMSI, DeviceUtil.getImsi());
        eventJson.put(EventKeys.IS_INTERNAL, isInternal);
        eventJson.put(EventKeys.EXTRA, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 221));
        return eventJson;
    }

    /**
     * Reads the stored account. Both values must be non-empty, otherwise neither key is written,
     * so a payload never carries a user id without a user name or the reverse.
     */
    private static void putAccountInfo(JSONObject jsonObject, Context context) throws JSONException {
        String userId = PrefsStore.getUserId();
        String userName = PrefsStore.getUserName();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return;
        }
        jsonObject.put(EventKeys.USER_ID, userId);
        jsonObject.put(EventKeys.USER_NAME, userName);
    }

    /**
     * Example: a call through buildEventJsonWithPlugin with a non-empty pluginId writes that id,
     * while buildEventJson passes an empty id, so the configuration's plugin id is written
     * instead. If that configured id is null, put removes the key.
     */
    private static void putPluginId(JSONObject jsonObject, Configuration configuration, 
String pluginId) throws JSONException {
        // 传入的插件id优先于配置中的插件id
        if (!TextUtils.isEmpty(pluginId)) {
            jsonObject.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            jsonObject.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Fluent builder: every setter returns this so calls can be chained. build can be called
     * repeatedly, and each call produces a new Event that shares this builder's data object. Unset
     * fields keep Java defaults: zero times, null strings and data, and type 0.
     */
    public static class EventBuilder {
        private long eventTime; // 事件时间
        private String eventName; // 事件名称
        private String sessionId; // 会话标识
        private String packageName; // app包名
        private long createTime; // 事件在app端被创建的时间（与eventTime区分）
        private JSONObject data; // 事件数据

        private int type; // 事件类型

        public EventBuilder() {

        }

        public EventBuilder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public EventBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public EventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventBuilder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
