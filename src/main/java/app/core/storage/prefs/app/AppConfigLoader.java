/*
 * Loads the app config and hands it to AppProfile, whose ready flag marks the end of the config
 * step. start reads a stored boolean. When it is set, start only marks the profile ready.
 * Otherwise start applies a config cached in PrefsStore or, with none cached, starts scheduleRetry
 * on a TaskRunner thread. scheduleRetry posts a device payload up to three times and applies a
 * status-200 reply. After three failures it falls back to fetchConfig, and any exception marks
 * ready. Each path through AppProfile.applyConfig also sets ready.
 */
package app.core.storage.prefs.app;

import android.text.TextUtils;

import com.evtelin.Analytics;
import com.channel.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.storage.prefs.profile.AppProfile;
import app.sdk.core.util.tools.UrlParamEncoder;
import sdk.support.core.util.common.Logger2;
import app.cache.log.store.util.PrefsStore;
import app.core.util.log.http.HttpContainer;
import app.sdk.core.util.net.HttpResponse;
import app.core.util.log.task.TaskRunner;
import app.util.util.log.log.Decoder;
import app.util.util.log.log.StringDecoder;

public class AppConfigLoader {
    /**
     * Lazily created and unsynchronized, like the other singletons it calls.
     */
    public static AppConfigLoader instance;

    public static AppConfigLoader getInstance() {
        if (instance == null) {
            instance = new AppConfigLoader();
        }
        return instance;
    }

    public void start() {
        // With the flag false (also the default when unset) a config is loaded; with it true,
        // loading is skipped and only ready is set.
        if (!isEnabled()) {
            if (hasCachedConfig()) {
                loadCachedConfig();
            } else {
                scheduleRetry();
            }
        } else {
            Logger2.d(StringDecoder.decode(new byte[]{}, 226), Decoder.decode(new byte[]{}, 94));
            markReady();
        }
    }

    public void restart() {
        // Reruns the whole start decision without clearing anything, so a cached config is simply
        // applied again.
        start();
        Logger2.d(Decoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 240));
    }

    public final boolean isEnabled() {
        return PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 18), false);
    }

    public final boolean hasCachedConfig() {
        // A missing or empty string counts as no cache; a present one is logged in full.
        String adsConfigJson = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 170), "");
        if (!TextUtils.isEmpty(adsConfigJson)) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 169) + adsConfigJson);
            return true;
        }
        return false;
    }

    public final void markReady() {
        AppProfile.getInstance().setReady(true);
    }

    public final void fetchConfig() {
        String timestamp = StringDecoder.decode(new byte[]{}, 73);
        String encrypted;
        try {
            // The encodeWithSalt result is parsed as JSON below. A Throwable here is printed and
            // ends the call without setting ready.
            encrypted = DeviceInfo.encodeWithSalt(StringDecoder.decode(new byte[]{}, 253) + timestamp, Decoder.decode(new byte[]{}, 17));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        try {
            Logger2.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 210) + encrypted);
            // An empty result still ends the config step by marking ready. A non-empty one is
            // applied with source 1, but only when it has the expected key.
            if (!TextUtils.isEmpty(encrypted)) {
                JSONObject root = new JSONObject(encrypted);
                if (root.has(StringDecoder.decode(new byte[]{}, 254))) {
                    JSONArray configs = root.optJSONArray(StringDecoder.decode(new byte[]{}, 120));
                    AppProfile.getInstance().applyConfig(configs, 1);
                }
            } else {
                Logger2.d(Decoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 154));
                markReady();
            }
        } catch (Throwable t) {
            // Malformed JSON is printed and swallowed, and ready keeps its previous value.
            t.printStackTrace();
        }
    }

    public final String buildPayload() {
        // Starts empty and stays empty if any step throws, so the retry loop would then post an
        // empty request.
        String payload = "";
        try {
            JSONObject payloadJson = new JSONObject();
            // Five device and app values go into one JSON object. Its string is URL-encoded and
            // appended to a prefix from DeviceInfo.encryptValue.
            payloadJson.put(Decoder.decode(new byte[]{}, 168), DeviceInfo.getAppKey());
            payloadJson.put(Decoder.decode(new byte[]{}, 246), DeviceInfo.getAppSignature());
            payloadJson.put(Decoder.decode(new byte[]{}, 252), DeviceInfo.getAndroidId());
            payloadJson.put(Decoder.decode(new byte[]{}, 173), DeviceInfo.getStoredToken2());
            payloadJson.put(StringDecoder.decode(new byte[]{}, 166), DeviceInfo.getStoredId());
            payload = DeviceInfo.encryptValue(Decoder.decode(new byte[]{}, 5), Decoder.decode(new byte[]{}, 65))
                    + UrlParamEncoder.encode(payloadJson.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return payload;
    }

    public final void scheduleRetry() {
        // The loop blocks on the network and on sleep, so it runs on the TaskRunner thread rather
        // than the caller's.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Up to three attempts, two seconds apart; afterwards fall back to fetchConfig.
                int attempts = 3;
                try {
                    while (attempts > 0) {
                        // Each attempt is reported to Analytics before the request and again with
                        // its success or failure after it.
                        Analytics.trackDeviceEvent(Decoder.decode(new byte[]{}, 48));
                        // The payload is rebuilt on every attempt.
                        String requestBody = buildPayload(AppConfigLoader.this);
                        HttpResponse response = HttpContainer.getInstance().post(requestBody);
                        int status = response.getStatusCode();
                        String responseBody = response.getBody();
                        Logger2.d(StringDecoder.decode(new byte[]{}, 105), Decoder.decode(new byte[]{}, 214) + requestBody + Decoder.decode(new byte[]{}, 157) + status + Decoder.decode(new byte[]{}, 201) + responseBody);
                        // Only HTTP 200 counts. The reply is applied and the task returns without
                        // further attempts.
                        if (status == 200) {
                            Analytics.trackDeviceEvent(Decoder.decode(new byte[]{}, 44));
                            applyResponse(AppConfigLoader.this, response);
                            return;
                        }
                        Analytics.trackDeviceEvent(StringDecoder.decode(new byte[]{}, 225));
                        // attempts runs 3, 2, 1, and each failure waits 2 s, so three failures
                        // take at least 6 s before fetchConfig runs.
                        attempts--;
                        Thread.sleep(2000L);
                    }
                    fetchConfig(AppConfigLoader.this);
                } catch (Throwable t) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 129), Decoder.decode(new byte[]{}, 84) + t);
                    // Any Throwable, including an InterruptedException from the sleep, still marks
                    // ready, so the config step always ends.
                    markReady(AppConfigLoader.this);
                    t.printStackTrace();
                }
            }
        });
    }

    public final void applyResponse(HttpResponse response) {
        try {
            String rawBody = response.getBody();
            JSONObject root = new JSONObject(rawBody);
            if (root.has(Decoder.decode(new byte[]{}, 117))) {
                Analytics.trackDeviceEvent(Decoder.decode(new byte[]{}, 2));
                // The raw body is stored only when it has the expected key, before its array is
                // applied with source 1.
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 151), rawBody);
                JSONArray configs = root.optJSONArray(StringDecoder.decode(new byte[]{}, 85));
                AppProfile.getInstance().applyConfig(configs, 1);
            }
        } catch (Throwable t) {
            // Parse errors are printed and swallowed, and ready is left unchanged.
            t.printStackTrace();
        }
    }

    public final void loadCachedConfig() {
        String cached;
        try {
            cached = PrefsStore.getString(Decoder.decode(new byte[]{}, 220), "");
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        try {
            Logger2.d(StringDecoder.decode(new byte[]{}, 236), Decoder.decode(new byte[]{}, 183) + cached);
            // An empty cached string fails to parse as JSON and ends in the catch below.
            JSONObject root = new JSONObject(cached);
            if (root.has(Decoder.decode(new byte[]{}, 98))) {
                JSONArray configs = root.optJSONArray(Decoder.decode(new byte[]{}, 163));
                AppProfile.getInstance().applyConfig(configs, 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Static forwarders that let the anonymous Runnable call through an explicit loader reference;
     * each one just calls the instance method.
     */
    public static void applyResponse(AppConfigLoader loader, HttpResponse response) {
        loader.applyResponse(response);
    }

    public static void fetchConfig(AppConfigLoader loader) {
        loader.fetchConfig();
    }

    public static void markReady(AppConfigLoader loader) {
        loader.markReady();
    }

    public static String buildPayload(AppConfigLoader loader) {
        return loader.buildPayload();
    }
}
