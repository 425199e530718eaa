/*
 * Fetches remote configuration for a list of event or parameter keys and writes the answers into
 * ConfigCache. requestConfig checks the cached record first, while requestConfigs goes straight to
 * fetchConfigs, which posts one HTTP request and hands the response to parseResponse. On a success
 * status, markFetched opens a 30-minute retry window per key in fetchExpiryTimes, and handleItems
 * stores each returned item according to its version and type. Keys that were requested but not
 * answered are stored with the default priority. The static AtomicBoolean lets only one request
 * run at a time, and the main-looper handler turns message 0 into a ConfigRefreshTask on the
 * background thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.network.OneTrackHttpClient;
import com.xiaomi.onetrack.cache2.BackgroundThread;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.runtime.codec.impl.FeeInfo;
import guard.strings.runtime.codec.impl.StringDecoder;

public class ConfigFetcher {

    /**
     * Status value parseResponse compares against the response's status field; any other value
     * stores nothing and opens no retry window.
     */
    private static final int CODE_OK = 0;

    private static final String TEXT_76 = StringDecoder.decode(new byte[]{}, 76);

    public static final String TEXT_167 = StringDecoder.decode(new byte[]{}, 167);

    public static final String TEXT_135 = FeeInfo.decode(new byte[]{}, 135);

    public static final String TEXT_233 = StringDecoder.decode(new byte[]{}, 233);

    public static final String TEXT_5 = StringDecoder.decode(new byte[]{}, 5);

    public static final String TEXT_74 = FeeInfo.decode(new byte[]{}, 74);

    public static final String TEXT_214 = FeeInfo.decode(new byte[]{}, 214);

    public static final String TEXT_30 = StringDecoder.decode(new byte[]{}, 30);

    private static final String TEXT_101 = StringDecoder.decode(new byte[]{}, 101);

    private static final String TEXT_169 = StringDecoder.decode(new byte[]{}, 169);

    private static final String TEXT_227 = StringDecoder.decode(new byte[]{}, 227);

    public static final String TEXT_98 = FeeInfo.decode(new byte[]{}, 98);

    private static final String TEXT_25 = FeeInfo.decode(new byte[]{}, 25);

    private static final String TEXT_210 = StringDecoder.decode(new byte[]{}, 210);

    private static final String TEXT_158 = StringDecoder.decode(new byte[]{}, 158);

    private static final String TEXT_155 = FeeInfo.decode(new byte[]{}, 155);

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, used both as the retry window written by markFetched and as
     * the largest lead isFetchExpired accepts before it resets.
     */
    private static final long RETRY_INTERVAL_MS = 30 * 60 * 1000L;

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms; a cached expiry further ahead of the local clock
     * than this counts as stale.
     */
    private static final long EXPIRE_WINDOW_MS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Types read from each item: 0 and 1 share storeEntryWithType, 2 goes to storeFullEntry, and
     * any other value is only logged and not stored.
     */
    private static final int TYPE_COMMON = 0;

    private static final int TYPE_ONCE = 1;

    private static final int TYPE_REPORT = 2;

    /**
     * Serves as the default priority and as the upper bound parsePriority accepts, so stored
     * priorities fall within 0..100.
     */
    private static final int MAX_PRIORITY = 100;

    /**
     * Written only by markFetched after a success status, so keys whose request failed or was
     * skipped stay due at once.
     */
    private static ConcurrentHashMap<String /* event or param */, Long /* expired time */> fetchExpiryTimes = new ConcurrentHashMap<>();

    /**
     * A call to fetchConfigs that arrives while a request is running is dropped, not queued, so
     * its keys are fetched only on a later call.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so handleMessage runs on the main thread and only posts the actual
     * work to BackgroundThread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Returned through the getter below; nothing in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> scheduledRefreshes = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Boolean> getScheduledRefreshes() {
        return scheduledRefreshes;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Reflects only the 30-minute retry window in fetchExpiryTimes, not the expiry of the cached
     * record that isCacheStale checks.
     */
    public static boolean isFetchDue(String eventName) {
        return isFetchExpired(eventName);
    }

    /**
     * Returns false while offline so requestConfig attempts no request, and true when the cache
     * holds no record for the key.
     */
    private static boolean isCacheStale(String eventName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 39));
            return false;
        }

        ConfigRecord cache = ConfigCache.getInstance().getConfig(eventName);
        if (cache == null) {
            return true;
        }
        // 已过期，或过期时间超出本地时间 48 小时（本地时间可能被调整），均视为过期
        long expiredTime = cache.expireTime;
        // With now = 1,000,000 and expireTime = 900,000, the record has expired; with expireTime
        // three days ahead, it exceeds the 48-hour window, so a clock moved back cannot keep an
        // old record alive.
        return expiredTime < System.currentTimeMillis() || expiredTime - System.currentTimeMillis() > EXPIRE_WINDOW_MS;
    }

    /**
     * A key never fetched successfully has no entry and is always due.
     */
    private static boolean isFetchExpired(String key) {
        Long expiredObject = fetchExpiryTimes.get(key);
        if (expiredObject == null) {
            return true;
        }
        long expiredTime = expiredObject;
        // 已过期
        if (expiredTime - System.currentTimeMillis() < 0) {
            return true;
        }
        // 此处为了防止本地时间误差巨大的情况
        // 记录的过期时间与本地时间差距过大，直接重置
        if (expiredTime - System.currentTimeMillis() > RETRY_INTERVAL_MS) {
            return true;
        }
        return false;
    }

    /**
     * 批量请求的方法
     *
     * @param eventNameList 调用的 eventName or param 列表
     */
    public static void requestConfigs(List eventNameList) {
        fetchConfigs(eventNameList);
    }

    public static void requestConfig(String eventName) {
        // Wrapping the key in a fresh list keeps the caller's data out of the removeAll in
        // storeUnansweredItems.
        if (isCacheStale(eventName)) {
            ArrayList<String> uploadList = new ArrayList<>();
            uploadList.add(eventName);
            fetchConfigs(uploadList);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 52));
        }

    }

    /**
     * Builds one object per key holding the key and its locally cached value; an exception stops
     * the loop, and the objects already added are still returned.
     */
    private static String buildConfigJson(List<String> uploadList) {
        JSONArray items = new JSONArray();

        try {
            for (int i = 0; i < uploadList.size(); i++) {
                JSONObject object = new JSONObject();
                String eventName = uploadList.get(i);
                object.put(FeeInfo.decode(new byte[]{}, 64), eventName);
                object.put(StringDecoder.decode(new byte[]{}, 19), ConfigCache.getInstance().getValue(eventName));
                items.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items.toString();
    }

    /**
     * Runs the fetch on BackgroundThread, keeping network work off the calling thread.
     */
    public static void postFetchTask(String eventName) {
        BackgroundThread.post(new FetchTask(eventName));
    }

    public static void parseResponse(String response, List<String> uploadList) {
        // A null or empty response returns before markFetched, so the keys remain due and can be
        // retried immediately.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject result = new JSONObject(response);
            if (result.optInt(FeeInfo.decode(new byte[]{}, 48)) == CODE_OK) {
                // The retry window is recorded before the items are parsed, so a failure in
                // handleItems still blocks refetching these keys for 30 minutes.
                markFetched(uploadList);

                // If the nested object is absent, this chain ends in the catch below after
                // markFetched has already run.
                handleItems(result.optJSONObject(FeeInfo.decode(new byte[]{}, 2))
                        .optJSONArray(FeeInfo.decode(new byte[]{}, 254)), uploadList);
            }
        } catch (Exception e) {
            Logger2.debug(FeeInfo.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 8) + e.toString());
        }
    }

    /**
     * Each key gets now + 1,800,000 ms; a duplicate key simply overwrites its own entry.
     */
    private static void markFetched(List<String> uploadList) {
        if (uploadList == null || uploadList.size() == 0) {
            return;
        }

        for (int i = 0; i < uploadList.size(); i++) {
            fetchExpiryTimes.put(uploadList.get(i), System.currentTimeMillis() + RETRY_INTERVAL_MS);
        }
    }

    /**
     * Runs synchronously on the calling thread, including the HTTP post, and returns without a
     * request when the DeviceInfo check reports disabled or another request holds the flag.
     */
    private static void fetchConfigs(List<String> eventNameList) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 152),
                StringDecoder.decode(new byte[]{}, 48) + eventNameList.toString());

        if (DeviceInfo.isDisabled(StringDecoder.decode(new byte[]{}, 141))) {
            return;
        }
        // compareAndSet makes the check and the claim a single step, so two threads cannot both
        // pass and send parallel requests.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(StringDecoder.decode(new byte[]{}, 249), OaidManager.getInstance().getOaid(context));
                params.put(StringDecoder.decode(new byte[]{}, 19), DeviceInfo.getDeviceId());
                params.put(FeeInfo.decode(new byte[]{}, 54), DeviceInfo.getSerial());
                params.put(FeeInfo.decode(new byte[]{}, 212), DeviceInfo.useAlternateSerialType()
                        ? FeeInfo.decode(new byte[]{}, 6) : StringDecoder.decode(new byte[]{}, 24));
                params.put(FeeInfo.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 189));
                params.put(FeeInfo.decode(new byte[]{}, 96), AppContext.getAppId());
                params.put(FeeInfo.decode(new byte[]{}, 39), DeviceInfo.getSystemVersion());
                params.put(StringDecoder.decode(new byte[]{}, 3), DeviceUtil.getHardwareId());
                params.put(FeeInfo.decode(new byte[]{}, 93), DeviceInfo.getMemoryInfo());
                // The body built by buildConfigJson sends each key together with its locally
                // cached value.
                params.put(StringDecoder.decode(new byte[]{}, 244), buildConfigJson(eventNameList));
                params.put(StringDecoder.decode(new byte[]{}, 249), AppContext.getChannel());
                params.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 177));
                params.put(FeeInfo.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 171));
                String finalUrl = ConfigManager.getInstance().getConfigUrl();
                Logger2.debug(FeeInfo.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 165) + finalUrl);

                // Blocks until the server answers or throws; an exception skips parseResponse and
                // lands in the catch below.
                String response = OneTrackHttpClient.post(finalUrl, params, true);

                Logger2.debug(FeeInfo.decode(new byte[]{}, 224), FeeInfo.decode(new byte[]{}, 16) + response);
                parseResponse(response, eventNameList);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 166),
                        StringDecoder.decode(new byte[]{}, 204) + e.getMessage());
            } finally {
                // Clearing the flag in finally keeps a thrown exception from blocking every later
                // fetch.
                requesting.set(false);
            }
        }

    }

    /**
     * Splits the keys into those the server answered, handled one by one, and the rest, stored
     * with default values, with one expiry shared by the whole batch.
     */
    private static void handleItems(JSONArray configItems, List<String> uploadList) throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 246));
        // Expiry is now + one day + a random 0..86,399,999 ms, so with now = 0 it lands between
        // 86,400,000 and 172,799,999 ms and refreshes spread out; 86,400,000 still fits in an int.
        long localTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000/*one day*/) + new Random().nextInt(24 * 60 * 60 * 1000 /*one day*/);

        if (configItems != null && configItems.length() > 0) {

            ArrayList<String> acceptList = new ArrayList<>();
            for (int i = 0; i < configItems.length(); i++) {
                JSONObject item = configItems.optJSONObject(i);
                // A non-object entry or one with no key yields an empty name, is skipped, and
                // stays out of acceptList, so its requested key is treated as unanswered.
                String eventName = (item == null) ? "" : item.optString(FeeInfo.decode(new byte[]{}, 40));
                Logger2.debug(FeeInfo.decode(new byte[]{}, 117), FeeInfo.decode(new byte[]{}, 32) + eventName);

                if (!TextUtils.isEmpty(eventName)) {

                    acceptList.add(eventName);
                    handleItem(eventName, item, localTime);
                }
            }

            // 将已请求但未在返回结果中出现的 url 以默认优先级存储
            storeUnansweredItems(uploadList, localTime, acceptList);
        } else {
            // 返回列表为空时，所有请求项都以默认优先级存储
            storeItems(uploadList, localTime);
        }
    }

    /**
     * Compares the version in the response with the cached version and either only extends the
     * expiry or stores the item according to its type.
     */
    private static void handleItem(String eventName, JSONObject configItem, long localTime) throws JSONException {
        int itemVersion = (configItem == null) ? TYPE_COMMON /* 默认类型 */ : configItem.optInt(FeeInfo.decode(new byte[]{}, 68));
        int localVersion = ConfigCache.getInstance().getIntValue(eventName);

        Logger2.debug(StringDecoder.decode(new byte[]{}, 128),
                FeeInfo.decode(new byte[]{}, 14) + localVersion + StringDecoder.decode(new byte[]{}, 40) + itemVersion);

        // 本地版本有效且不低于返回的版本，只更新过期时间
        if (localVersion > 0 && itemVersion <= localVersion) {
            storeExpireTime(configItem, localTime);
            return;
        }

        // Here the item is non-null when it comes from handleItems, so -1 is not reached from that
        // path, and a missing type field reads as 0 and takes the common path.
        int type = configItem != null ? configItem.optInt(StringDecoder.decode(new byte[]{}, 54)) : -1;

        Logger2.debug(FeeInfo.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 139) + type);

        switch (type) {
            case TYPE_COMMON:
            case TYPE_ONCE:
                storeEntryWithType(configItem, localTime, itemVersion);

                break;
            case TYPE_REPORT:
                storeFullEntry(configItem, localTime);

                break;
            default:

                Logger2.debug(FeeInfo.decode(new byte[]{}, 178), FeeInfo.decode(new byte[]{}, 234));
        }
    }

    /**
     * Stores only when the item has the required field, and its json is the item merged with the
     * cached array; when the merge fails, json is null.
     */
    private static void storeFullEntry(JSONObject configItem, long localTime) {
        ArrayList<ConfigRecord> records = new ArrayList<>();

        if (configItem != null && configItem.has(FeeInfo.decode(new byte[]{}, 161))) {
            ConfigRecord record = new ConfigRecord();
            record.value = configItem.optString(FeeInfo.decode(new byte[]{}, 141));
            record.key = configItem.optString(StringDecoder.decode(new byte[]{}, 5));
            record.percent = parsePriority(configItem); // 优先级别
            record.expireTime = localTime;
            record.json = mergeEventConfig(record.key, configItem);
            records.add(record);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 120));
        }
        if (!records.isEmpty()) {
            ConfigCache.getInstance().saveAsync(records);
        } else {
            Logger2.debug(FeeInfo.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 91));
        }
    }

    /**
     * Builds a record holding only the key and the new expiry, leaving every other record field at
     * its default.
     */
    private static void storeExpireTime(JSONObject configItem, long localTime) {
        ArrayList<ConfigRecord> records = new ArrayList<>();
        if (configItem != null) {
            ConfigRecord record = new ConfigRecord();
            record.key = configItem.optString(FeeInfo.decode(new byte[]{}, 114));
            record.expireTime = localTime;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigCache.getInstance().saveAsync(records);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 219), FeeInfo.decode(new byte[]{}, 201));
        }
    }

    /**
     * Stores value, key, priority and expiry, and when the item lacks a certain field, first
     * copies the cached array into the item so the saved json keeps it; the item object is changed
     * in place.
     */
    private static void storeEntryWithType(JSONObject configItem, long localTime, int version) throws JSONException {
        ArrayList<ConfigRecord> records = new ArrayList<>();

        if (configItem != null) {

            ConfigRecord record = new ConfigRecord();
            record.value = configItem.optString(FeeInfo.decode(new byte[]{}, 182));
            record.key = configItem.optString(StringDecoder.decode(new byte[]{}, 19));
            // 优先级别 缺失默认值由常量指定
            record.percent = parsePriority(configItem);

            record.expireTime = localTime;

            if (!configItem.has(FeeInfo.decode(new byte[]{}, 75))) {
                ConfigRecord cache = ConfigCache.getInstance().getConfig(record.key);
                // 如果缓存中存在，则在收到配置后进行缓存的整合
                if (cache != null && cache.json != null
                        && cache.json.optJSONArray(StringDecoder.decode(new byte[]{}, 210)) != null) {
                    JSONArray cachedArray = cache.json.optJSONArray(StringDecoder.decode(new byte[]{}, 192));
                    configItem.put(StringDecoder.decode(new byte[]{}, 188), cachedArray);
                }
            }

            record.json = configItem;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigCache.getInstance().saveAsync(records);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 63), FeeInfo.decode(new byte[]{}, 116));
        }
    }

    /**
     * Examples: 40 gives 40, 150 gives 100, -5 gives 100, and a missing field gives 100 through
     * the optInt default.
     */
    private static int parsePriority(JSONObject configItem) {
        int priority = MAX_PRIORITY;
        try {
            int v = configItem.optInt(FeeInfo.decode(new byte[]{}, 159), MAX_PRIORITY);
            // 过滤不合理的优先级数据项
            if (v >= 0 && v <= MAX_PRIORITY) {
                priority = v;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 220), FeeInfo.decode(new byte[]{}, 9) + e.getMessage());
        }
        return priority;
    }

    /**
     * 将缓存中的配置数组与新配置中的数组合并
     *
     * @param newKey      新事件的 key
     * @param newJSONObj  新的 JSONObject
     * @return 合并完成的 newJSONObj，失败时返回 null
     */
    private static JSONObject mergeEventConfig(String newKey, JSONObject newJSONObj) {
        try {
            ConfigRecord cache = ConfigCache.getInstance().getConfig(newKey);

            JSONArray oldJSONArray = (cache == null || cache.json == null) ? null :
                    cache.json.optJSONArray(StringDecoder.decode(new byte[]{}, 58));
            // A missing new array leaves mergeArrays returning the cached array unchanged, so the
            // old entries carry over.
            JSONArray newJSONArray = newJSONObj.optJSONArray(StringDecoder.decode(new byte[]{}, 218));
            JSONArray mergedArray = mergeArrays(oldJSONArray, newJSONArray);

            newJSONObj.put(StringDecoder.decode(new byte[]{}, 170), mergedArray);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 196) + e.toString());
            return null;
        }
        return newJSONObj;
    }

    /**
     * Works on the cached array in place: for each new item it removes the first old entry with
     * the same key, then appends the new item only if it passes the field test below, so an item
     * that fails that test ends up removing the old entry without replacing it.
     */
    private static JSONArray mergeArrays(JSONArray oldJSONArray, JSONArray newJSONArray) {
        try {
            if (newJSONArray != null) {
                for (int i = 0; i < newJSONArray.length(); i++) {
                    JSONObject newItem = newJSONArray.optJSONObject(i);
                    String itemKey = newItem.optString(StringDecoder.decode(new byte[]{}, 50));
                    // The break means one new item replaces at most one old entry, even when the
                    // old array holds duplicates.
                    for (int j = 0; oldJSONArray != null && j < oldJSONArray.length(); j++) {
                        JSONObject oldItem = oldJSONArray.optJSONObject(j);
                        if (TextUtils.equals(itemKey, oldItem.optString(StringDecoder.decode(new byte[]{}, 65)))) {
                            oldJSONArray.remove(j);
                            break;
                        }
                    }
                    if (!newItem.has(FeeInfo.decode(new byte[]{}, 72)) || (newItem.has(FeeInfo.decode(new byte[]{}, 106))
                            && !TextUtils.equals(newItem.optString(StringDecoder.decode(new byte[]{}, 159)),
                            StringDecoder.decode(new byte[]{}, 158)))) {
                        // A new array is created only when there was no cached array and at least
                        // one item is appended; otherwise null is returned.
                        if (oldJSONArray == null) {
                            oldJSONArray = new JSONArray();
                        }
                        oldJSONArray.put(newItem);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 245) + e.toString());
        }
        // An exception ends the loop early, and the array is returned with only the items merged
        // up to that point.
        return oldJSONArray;
    }

    /**
     * Only runs when the counts differ; for requested [a, b, c] and answered [a, c], removeAll
     * leaves [b], which is stored with priority 100.
     */
    private static void storeUnansweredItems(List<String> uploadList, long localTime, List<String> acceptList) {
        try {
            if (uploadList.size() != acceptList.size()) {
                uploadList.removeAll(acceptList);
                storeItems(uploadList, localTime);
            }
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 92), FeeInfo.decode(new byte[]{}, 233) + e.toString());
        }
    }

    /**
     * Each key gets priority MAX_PRIORITY and the shared expiry, and saveAsync is called even when
     * the list is empty.
     */
    private static void storeItems(List<String> uploadList, long localTime) {
        try {
            ArrayList<ConfigRecord> records = new ArrayList<>();
            for (int i = 0; i < uploadList.size(); i++) {
                ConfigRecord record = new ConfigRecord();
                record.key = uploadList.get(i);
                record.percent = MAX_PRIORITY;
                record.expireTime = localTime;
                records.add(record);
            }
            ConfigCache.getInstance().saveAsync(records);
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 103), FeeInfo.decode(new byte[]{}, 109) + e.toString());
        }
    }

    /**
     * Handles only what = 0 and ignores every other code; a non-String obj throws
     * ClassCastException, which is caught and logged.
     */
    public static class ConfigHandler extends Handler {
        /**
         * Private, so the static field above holds the only instance.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 140), FeeInfo.decode(new byte[]{}, 111) + msg.what);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String eventName = (String) msg.obj;
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 91), FeeInfo.decode(new byte[]{}, 191) + eventName);
                        BackgroundThread.post(new ConfigRefreshTask(this, eventName));
                    } catch (Exception e) {
                        Logger2.error(FeeInfo.decode(new byte[]{}, 95), FeeInfo.decode(new byte[]{}, 160) + e.getMessage());
                    }
                } else {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 209), FeeInfo.decode(new byte[]{}, 42));
                }
            }
        }
    }

    /**
     * Hands the reply to a DelayedReportTask on BackgroundThread, so the caller returns without
     * waiting for it.
     */
    public static void postReplyTask(final JSONObject reply) {

        BackgroundThread.post(new DelayedReportTask(reply));
    }
}
