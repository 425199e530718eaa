/*
 * Fetches a remote configuration over HTTP, stores it through PrefsStore with a randomized
 * next-fetch time, and exposes a priority-to-interval map read from the stored config. init runs
 * ConfigFetchTask on a background thread. refreshIfStale checks connectivity and the next-fetch
 * time before calling fetchConfig, which gathers device and app parameters, posts them, and passes
 * the reply to applyConfig. applyConfig saves rules and data only when the reply's status field
 * reads 0. getIntervals fills a static concurrent map from the stored config on first use and
 * falls back to built-in defaults when nothing valid is found.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.network.OneTrackHttpClient;
import com.xiaomi.onetrack.cache2.BackgroundThread;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.runtime.support.strings.codec.FeeInfo;
import obfuscation.runtime.support.strings.codec.StringDecoder;

public class RemoteConfigManager {
    private static final String logTag = StringDecoder.decode(new byte[]{}, 36);
    public static final String configUrl = StringDecoder.decode(new byte[]{}, 137);
    private static final String paramKeyA = FeeInfo.httpClient(new byte[]{}, 47);
    private static final String paramKeyB = FeeInfo.httpClient(new byte[]{}, 6);
    private static final String paramKeyC = StringDecoder.decode(new byte[]{}, 20);
    /**
     * 172,800,000 ms is 48 hours; a next-fetch time further ahead than this is treated as stale.
     */
    private static final long expireIntervalMs = 172800000L;

    /**
     * Nothing in this class clears it, so after the first non-empty fill it is returned unchanged
     * for the life of the process.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    public static void init() {
        BackgroundThread.post(new ConfigFetchTask());
    }

    public static void refreshIfStale() {
        if (isConfigStale()) {
            fetchConfig();
        } else {
            Logger2.debug(FeeInfo.httpClient(new byte[]{}, 155),
                FeeInfo.httpClient(new byte[]{}, 93));
        }
    }

    public static Map<Integer, Integer> getIntervals() {
        try {
            // Returns the shared map itself, so changes a caller makes are seen by every later
            // caller.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String raw = PrefsStore.getCachedConfig();
            if (!TextUtils.isEmpty(raw)) {
                JSONObject root = new JSONObject(raw);
                JSONArray items = root.optJSONArray(FeeInfo.httpClient(new byte[]{}, 6));
                // If the array key is absent, items is null and the loop throws; the catch below
                // then leads to the defaults.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    int priority = item.optInt(StringDecoder.decode(new byte[]{}, 236));
                    int ms = item.optInt(StringDecoder.decode(new byte[]{}, 141));
                    // Missing or non-positive values are skipped, leaving that priority to the
                    // default map if the cache stays empty.
                    if (priority > 0 && ms > 0) {
                        intervalCache.put(priority, ms);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 100),
                FeeInfo.httpClient(new byte[]{}, 238) + e.toString());
        }
        // Example: with no valid items the caller gets {1: 1000, 2: 15000, 3: 900000}.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    public static void fetchConfig() {
        requestConfig();
    }

    private static boolean isConfigStale() {
        // Being offline counts as not stale, so refreshIfStale does not try to fetch.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(FeeInfo.httpClient(new byte[]{}, 151),
                StringDecoder.decode(new byte[]{}, 8));
            return false;
        }
        if (TextUtils.isEmpty(PrefsStore.getCachedConfig())) return true;
        long cached = PrefsStore.getNextFetchTime();
        // Stale once the next fetch time has passed or lies too far ahead
        return cached < System.currentTimeMillis()
            || cached - System.currentTimeMillis() > expireIntervalMs;
    }

    private static void requestConfig() {
        // The whole request is skipped when DeviceInfo reports this key disabled.
        if (!DeviceInfo.isDisabled(StringDecoder.decode(new byte[]{}, 229))) {
            Map<String, String> params = new HashMap<>();
            try {
                Context ctx = AppContext.getContext();
                String oaid = OaidManager.getInstance().getOaid(ctx);
                params.put(FeeInfo.httpClient(new byte[]{}, 239), oaid);
                params.put(FeeInfo.httpClient(new byte[]{}, 129), DeviceInfo.getModel());
                params.put(FeeInfo.httpClient(new byte[]{}, 18), DeviceInfo.getOsVersion());
                params.put(FeeInfo.httpClient(new byte[]{}, 130),
                    DeviceInfo.isInternationalBuild() ? FeeInfo.httpClient(new byte[]{}, 153)
                        : FeeInfo.httpClient(new byte[]{}, 230));

                params.put(FeeInfo.httpClient(new byte[]{}, 190),
                        StringDecoder.decode(new byte[]{
                                (byte) 0x43,
                                (byte) 0x43,
                                (byte) 0x59,
                                (byte) 0x57,
                                (byte) 0x4f,
                                (byte) 0x41,
                                (byte) 0x77,
                                (byte) 0x3d,
                                (byte) 0x0a
                        }, 58));
                params.put(StringDecoder.decode(new byte[]{}, 132), AppContext.getAppId());
                params.put(StringDecoder.decode(new byte[]{}, 7), DeviceInfo.getRegion());
                params.put(FeeInfo.httpClient(new byte[]{}, 191), DeviceUtil.getDeviceProperty());
                params.put(FeeInfo.httpClient(new byte[]{}, 147), DeviceInfo.getVersionName());
                params.put(FeeInfo.httpClient(new byte[]{}, 158),
                    StringDecoder.decode(new byte[]{}, 182));

                String url = ConfigManager.getInstance().getConfigUrl();
                String result = OneTrackHttpClient.post(url, params, true);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 148),
                    FeeInfo.httpClient(new byte[]{}, 7) +
                        url + StringDecoder.decode(new byte[]{}, 139) + result);

                // Only IOException is caught around this block, so any other exception from
                // gathering parameters or posting leaves requestConfig.
                applyConfig(result);
            } catch (IOException e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 53),
                    FeeInfo.httpClient(new byte[]{}, 230) + e.toString());
            }
        }
    }

    /**
     * Builds a new map on each call, so a caller that edits it does not change the defaults for
     * later calls.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    private static void applyConfig(String payload) {
        // An empty reply leaves both the stored config and the next-fetch time unchanged, so
        // isConfigStale keeps reporting stale.
        if (TextUtils.isEmpty(payload)) return;
        try {
            JSONObject obj = new JSONObject(payload);
            // optInt returns 0 when the status key is missing, so a reply without it is handled as
            // success.
            if (obj.optInt(StringDecoder.decode(new byte[]{}, 180)) == 0) {
                String version = obj.optString(StringDecoder.decode(new byte[]{}, 201));
                JSONObject data = obj.optJSONObject(FeeInfo.httpClient(new byte[]{}, 68));
                if (data != null) {
                    JSONObject rules = data.optJSONObject(FeeInfo.httpClient(new byte[]{}, 149));
                    if (rules != null) {
                        // Rules are handed to ConfigManager before the data and version are
                        // written to PrefsStore.
                        ConfigManager.getInstance().updateRules(rules);
                    }
                    PrefsStore.setConfigData(data.toString());
                    PrefsStore.setConfigVersion(version);
                }
                // Next fetch between one and two days from now
                PrefsStore.setNextFetchTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(FeeInfo.httpClient(new byte[]{}, 201),
                StringDecoder.decode(new byte[]{}, 28) + e.toString());
        }
    }
}
