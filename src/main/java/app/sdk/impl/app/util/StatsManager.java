/*
 * Keeps two maps of extra stats attributes, stored as JSON strings in PrefsStore, and gives the
 * stats reporter helpers for renaming and sending events, building timing attributes, reading
 * counters and settings, and reading a gzipped, AES-encrypted asset. The load methods merge stored
 * JSON into the maps; the update and replace methods change them and write them back through the
 * save methods. Timing depends on StatsReporter.startTime, which markTime sets. Callers share the
 * maps through the lazily created instance.
 */
package app.sdk.impl.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.lib.res.text.codec.StringDecoder;
import app.lib.res.text.codec.TextDecoder;
import app.sdk.core.common.util.AssetChecker;
import app.sdk.core.common.util.StatsClock;
import com.xiaomi.onetrack.crypto.AesCipher;
import sdk.support.core.util.common.Logger2;
import com.xiaomi.onetrack.crypto.DigestUtils;
import app.cache.log.store.util.PrefsStore;
import app.sdk.core.internal.runtime.ProcessInfo;
import app.cache.base.app.state.ContextHolder;
import app.sdk.impl.app.config.Defaults;
import app.sdk.impl.app.track.StatsReporter;

public class StatsManager {

    /**
     * Attributes filled by loadCreated and updateCreated and written by saveCreated; values are
     * whatever JSONObject.get returned, so they may be strings, numbers or nested JSON objects.
     */
    public HashMap<String, Object> created = new HashMap<>();
    /**
     * Attributes merged by loadBaseAttached and replaced as a whole by replaceBaseAttached, which
     * then saves them.
     */
    public HashMap<String, Object> baseAttached = new HashMap<>();
    public static StatsManager instance;

    /**
     * Decompresses in 1 KB chunks into a growing buffer and returns null when decompression fails,
     * including on null input, since the stream constructor then throws. If logging the failure
     * itself throws, the streams are closed and that throwable is rethrown.
     */
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream baos = null;
        byte[] output = null;
        try {
            bais = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bais);
            byte[] buf = new byte[1024];
            int num = -1;
            baos = new ByteArrayOutputStream();
            // read returns -1 only at the end of the stream, and num may be less than the buffer
            // size, so only num bytes are copied.
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            output = baos.toByteArray();
            baos.flush();
        } catch (Throwable ex) {
            try {
                ex.printStackTrace();
                String clzName = StringDecoder.decode(new byte[]{},67);
                Logger2.logError(clzName, StringDecoder.decode(new byte[]{},239) + ex);
            } catch (Throwable logFailure) {
                // logging failed: still release the streams before passing the failure on
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (gzip != null) {
                        gzip.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Throwable closeEx) {
                    closeEx.printStackTrace();
                    String clzName = StringDecoder.decode(new byte[]{},178);
                    Logger2.logError(clzName, TextDecoder.decode(new byte[]{},134) + closeEx);
                }
                throw logFailure;
            }
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (Throwable closeEx) {
                closeEx.printStackTrace();
                String clzName = StringDecoder.decode(new byte[]{},39);
                Logger2.logError(clzName, StringDecoder.decode(new byte[]{},214) + closeEx);
            }
            return output;
        }
        // Success path: all three streams were created, so they are closed without null checks.
        try {
            baos.close();
            gzip.close();
            bais.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            String clzName = TextDecoder.decode(new byte[]{},158);
            Logger2.logError(clzName, StringDecoder.decode(new byte[]{},0) + ex);
        }
        return output;
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * A null or empty map leaves the current attributes untouched. Otherwise the old entries are
     * cleared before the new ones are copied in, so keys missing from the new map disappear, and
     * the result is saved. Errors are logged and swallowed.
     */
    public void replaceBaseAttached(Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                String clzName = StringDecoder.decode(new byte[]{},46);
                Logger2.logWarn(clzName, TextDecoder.decode(new byte[]{},42) + map);
                if (baseAttached != null) {
                    baseAttached.clear();
                    baseAttached.putAll(map);
                    saveBaseAttached();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            String clzName = TextDecoder.decode(new byte[]{},131);
            Logger2.logWarn(clzName, TextDecoder.decode(new byte[]{},1) + ex);
        }
    }

    /**
     * An empty map is never written, so clearing the map does not erase the stored JSON.
     */
    public void saveCreated() {
        if (created != null && created.size() > 0) {
            JSONObject json = new JSONObject(created);
            String key = StringDecoder.decode(new byte[]{},195);
            PrefsStore.putString(key, json.toString());
        }
    }

    /**
     * Known event names are swapped for a mapped name and sent under a composed key; other events
     * are sent under their own name. Both map and event must be non-null, since they are
     * dereferenced directly.
     */
    public void reportEvent(String event, HashMap<String, String> map) {
        HashMap<String, Object> atts = new HashMap<>();
        // known events are reported under a mapped name
        String mapEvent = "";
        if (event.equals(TextDecoder.decode(new byte[]{},113))) {
            mapEvent = StringDecoder.decode(new byte[]{},189);
        } else if (event.equals(StringDecoder.decode(new byte[]{},176))) {
            mapEvent = TextDecoder.decode(new byte[]{},19);
        } else if (event.equals(StringDecoder.decode(new byte[]{},129))) {
            mapEvent = StringDecoder.decode(new byte[]{},101);
        } else if (event.equals(TextDecoder.decode(new byte[]{},45))) {
            mapEvent = TextDecoder.decode(new byte[]{},108);
        } else if (event.equals(StringDecoder.decode(new byte[]{},110))) {
            mapEvent = StringDecoder.decode(new byte[]{},42);
        } else if (event.equals(StringDecoder.decode(new byte[]{},223))) {
            mapEvent = TextDecoder.decode(new byte[]{},253);
        }
        // Copies every entry except one skipped key into the attributes to report.
        for (String key : map.keySet()) {
            String value;
            if (TextDecoder.decode(new byte[]{},132).equals(key)) {
                continue;
            }
            value = map.get(key);
            // Keys containing the decoded substring get numeric values: "12" becomes the Integer
            // 12. Values that Integer.valueOf rejects, such as "1.5" or "3000000000", stay
            // strings.
            if (key.contains(StringDecoder.decode(new byte[]{},133)) && !TextUtils.isEmpty(value)) {
                try {
                    atts.put(key, Integer.valueOf(value));
                } catch (Exception err) {
                    atts.put(key, value);
                }
            } else {
                atts.put(key, value);
            }
        }
        // An empty mapEvent means none of the known names matched.
        if (mapEvent.length() > 0) {
            // For three further event names, an extra report goes out first under a key built from
            // a prefix, one value from the map and the mapped name.
            if (event.equals(TextDecoder.decode(new byte[]{},139)) || event.equals(TextDecoder.decode(new byte[]{},66)) || event.equals(TextDecoder.decode(new byte[]{},150))) {
                String devKey = StringDecoder.decode(new byte[]{},113)+map.get(TextDecoder.decode(new byte[]{},151))+ TextDecoder.decode(new byte[]{},159)+ mapEvent;
                StatsReporter.getInstance().reportChannel(devKey, atts);
            }
            // If the map lacks this key, orisId is null and string concatenation writes it as
            // "null" in the final key.
            String orisId = map.get(StringDecoder.decode(new byte[]{},253));
            if (mapEvent.contains(StringDecoder.decode(new byte[]{},24))) {
                orisId = TextDecoder.decode(new byte[]{},224);
            }
            // Composed key: prefix, one map value, separator, orisId, separator, mapped name.
            String finalEvent = StringDecoder.decode(new byte[]{},213) + map.get(StringDecoder.decode(new byte[]{},19))+ TextDecoder.decode(new byte[]{},101)+ orisId+ TextDecoder.decode(new byte[]{},41) + mapEvent ;
            StatsReporter.getInstance().reportChannel(finalEvent, atts);
        } else {
            StatsReporter.getInstance().reportChannel(event, atts);
        }
    }

    /**
     * Falls back to 60 when no value is stored.
     */
    public int getRetryInterval() {
        String key = StringDecoder.decode(new byte[]{},254);
        return PrefsStore.getInt(key, 60);
    }

    /**
     * Merges into the existing map without clearing it, so stored keys overwrite same-named ones
     * already present. A parse failure is logged and adds nothing.
     */
    public void loadBaseAttached() {
        try {
            String key = TextDecoder.decode(new byte[]{},6);
            String json = PrefsStore.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                String clzName = StringDecoder.decode(new byte[]{},62);
                Logger2.logWarn(clzName, StringDecoder.decode(new byte[]{},20) + json);
                JSONObject obj = new JSONObject(json);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Object v = obj.get(k);
                    baseAttached.put(k, v);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            String clzName = StringDecoder.decode(new byte[]{},172);
            Logger2.logWarn(clzName, StringDecoder.decode(new byte[]{},13) + ex);
        }
    }

    /**
     * False when the flag has never been stored.
     */
    public boolean getBooleanFlag() {
        String key = TextDecoder.decode(new byte[]{},124);
        return PrefsStore.getBoolean(key, false);
    }

    /**
     * Defaults to 1 when nothing is stored.
     */
    public int getLaunchCount() {
        String key = StringDecoder.decode(new byte[]{},72);
        return PrefsStore.getInt(key, 1);
    }

    /**
     * Returns the cached id if there is one; otherwise asks UMConfigure and stores a non-empty
     * answer. An empty answer returns "" and is not cached, so the next call asks again. A thrown
     * error is swallowed, and whatever umengId then holds is returned.
     */
    public String getUmengId(Context context) {
        String prefKey = TextDecoder.decode(new byte[]{},56);
        String umengId = PrefsStore.getString(prefKey, "");

        try {
            if (TextUtils.isEmpty(umengId)) {
                umengId = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umengId)) {
                    return "";
                }
                String cacheKey = TextDecoder.decode(new byte[]{},232);
                PrefsStore.putString(cacheKey, umengId);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return umengId;
    }

    /**
     * Each JSON entry is merged into created and logged, then saveCreated runs even for empty
     * input; with an empty map that save writes nothing.
     */
    public void updateCreated(String json) {
        String clzName = StringDecoder.decode(new byte[]{},187);
        Logger2.logWarn(clzName, StringDecoder.decode(new byte[]{},46) + json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Object v = obj.get(k);
                    created.put(k, v);
                    clzName = TextDecoder.decode(new byte[]{},217);
                    Logger2.logWarn(clzName, TextDecoder.decode(new byte[]{},153) + k  + StringDecoder.decode(new byte[]{},214) + v);
                }
            }
            saveCreated();
        } catch (Throwable ex) {
            ex.printStackTrace();
            clzName = TextDecoder.decode(new byte[]{},92);
            Logger2.logWarn(clzName, TextDecoder.decode(new byte[]{},20) + ex);
        }
    }

    /**
     * Returns null when AssetChecker rejects the name or the asset cannot be opened. The buffer is
     * sized from available() and filled with one read call. If reading fails after allocation, the
     * zero-filled buffer is still returned.
     */
    public byte[] readAsset(String fileName, Context context) {
        byte[] data = null;
        if (AssetChecker.check(fileName, context)) {
            try {
                InputStream open = context.getAssets().open(fileName);
                int size = open.available();
                data = new byte[size];
                open.read(data);
                open.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Like saveCreated, skips writing an empty map.
     */
    public void saveBaseAttached() {
        if (baseAttached != null && baseAttached.size() > 0) {
            JSONObject json = new JSONObject(baseAttached);
            String key = TextDecoder.decode(new byte[]{},188);
            PrefsStore.putString(key, json.toString());
        }
    }

    /**
     * The asset name is the MD5 hex digest of the app signature. Its bytes are gunzipped, turned
     * into a String with the platform charset and decrypted with the given key. Returns "" if the
     * asset is missing or any step throws; a null from gunzip makes the String constructor throw,
     * which also yields "".
     */
    public String fetchEncrypted(String key) {
        String fileId = DigestUtils.md5Hex(DeviceInfo.getAppSignature());
        byte[] data;
        String result = "";
        try {
            data = readAsset(fileId, ContextHolder.getInstance().getContext());
            if (data != null) {
                data = gunzip(data);
                result = AesCipher.decryptBase64(new String(data), key);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            String clzName = StringDecoder.decode(new byte[]{},14);
            Logger2.logWarn(clzName, StringDecoder.decode(new byte[]{},92) + ex);
        }
        return result;
    }

    /**
     * A stored channel id wins; otherwise one is derived from two fixed values through
     * DeviceInfo.encryptValue. The derived id is not saved back.
     */
    public String getChannelId() {
        String prefKey = TextDecoder.decode(new byte[]{},112);
        String channelId = PrefsStore.getString(prefKey, "");
        if (TextUtils.isEmpty(channelId)) {
            channelId = DeviceInfo.encryptValue(TextDecoder.decode(new byte[]{},186), StringDecoder.decode(new byte[]{},54));
        }
        return channelId;
    }

    /**
     * Returns a new map of timing attributes. A secs of 0 means "measure it": the seconds since
     * process start are used instead.
     */
    public HashMap<String, Object> buildStats(String event, int secs) {
        HashMap<String, Object> result = new HashMap<>();
        // Milliseconds between StatsClock's now and StatsReporter.startTime, which markTime sets.
        // A negative result, for example when the two clocks disagree, is clamped to 0.
        int sinceStart = (int) (StatsClock.getInstance().getNow().getTime() - StatsReporter.getInstance().startTime);
        if (sinceStart < 0) {
            sinceStart = 0;
        }
        result.put(StringDecoder.decode(new byte[]{},14), sinceStart);
        if (secs == 0) {
            secs = (int) ((StatsClock.getInstance().getNow().getTime() - ProcessInfo.getStartTime()) / 1000);
        }
        int threshold = 40;
        // Above 40 seconds both timing values are pinned to 40 and a marker entry is added. For
        // example, secs 55 reports 40 plus the marker, while secs 12 reports 12 under the two keys
        // in the else branch.
        if (secs > threshold) {
            result.put(TextDecoder.decode(new byte[]{},223), threshold);
            result.put(TextDecoder.decode(new byte[]{},124), threshold);
            result.put(TextDecoder.decode(new byte[]{},169), StringDecoder.decode(new byte[]{},235));
        } else {
            result.put(TextDecoder.decode(new byte[]{},204), secs);
            result.put(StringDecoder.decode(new byte[]{},41), secs);
        }
        return result;
    }

    /**
     * Synchronized on the instance, so read-add-write steps on the shared singleton do not
     * interleave. A missing key starts at 0. For example, stored 3 with delta 2 stores and returns
     * 5.
     */
    public synchronized int addToCounter(String key, int delta) {
        int value = PrefsStore.getInt(key, 0);
        value += delta;
        PrefsStore.putInt(key, value);
        return value;
    }

    /**
     * Merges stored JSON into created in the same way as loadBaseAttached, overwriting same-named
     * keys and logging failures.
     */
    public void loadCreated() {
        try {
            String createdKey = TextDecoder.decode(new byte[]{},242);
            String json = PrefsStore.getString(createdKey, "");
            if (!TextUtils.isEmpty(json)) {
                String clzName = TextDecoder.decode(new byte[]{},125);
                Logger2.logWarn(clzName, TextDecoder.decode(new byte[]{},153) + json);
                JSONObject obj = new JSONObject(json);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Object v = obj.get(k);
                    created.put(k, v);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            String clzName = TextDecoder.decode(new byte[]{},47);
            String message = StringDecoder.decode(new byte[]{},125);
            Logger2.logWarn(clzName, message  + ex);
        }
    }

    /**
     * False when there is no ConnectivityManager or no active, available network. If the lookup
     * throws, the error is logged and true is returned, so callers then proceed as if connected.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{},239));
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Throwable err) {
            err.printStackTrace();
            String clzName = StringDecoder.decode(new byte[]{},154);
            Logger2.logError(clzName, TextDecoder.decode(new byte[]{},170) + err);
        }
        return true;
    }

    /**
     * Encodes with the platform charset. The GZIP stream must be closed before toByteArray so the
     * gzip trailer is in the output. Returns null on IOException.
     */
    public byte[] gzip(String content) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(content.getBytes().length);
        byte[] compressed = null;
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes());
            gzip.close();
            compressed = bos.toByteArray();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return compressed;
    }

    public void setIntPref(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /**
     * Sets the reference point that buildStats measures from, using the wall clock rather than
     * StatsClock.
     */
    public void markTime() {
        StatsReporter.getInstance().startTime = System.currentTimeMillis();
    }

    public String getStringPref() {
        String key = StringDecoder.decode(new byte[]{},119);
        return PrefsStore.getString(key, "");
    }

    /**
     * Defaults to 30 seconds when unset.
     */
    public int getTimeoutSeconds() {
        String timeoutKey = TextDecoder.decode(new byte[]{},1);
        int defaultTimeout = 30;
        return PrefsStore.getInt(timeoutKey, defaultTimeout);
    }

    /**
     * Falls back to Defaults.DEFAULT_CONFIG when the stored value is absent or empty.
     */
    public String getDefaultId() {
        String key = TextDecoder.decode(new byte[]{},126);
        String value = PrefsStore.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = Defaults.DEFAULT_CONFIG;
        }
        return value;
    }

}
