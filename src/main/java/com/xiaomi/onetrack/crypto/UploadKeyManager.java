/*
 * Lazily created singleton that holds the two upload keys. getKeys finds a key config in memory,
 * then in the RSA-wrapped copy in PrefsStore, then from the server, and copies two of its fields
 * into a two-slot array. fetchKeys makes a new AES key and sends it RSA-encrypted to the config
 * URL. It decrypts the secret in the reply with that AES key, then keeps the new config in memory
 * and, RSA-wrapped, in PrefsStore, together with the time it was saved.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.OneTrackHttpClient;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class UploadKeyManager {

    private static final String keyCipher = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 44);
    private static final String keyVersion = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 67);
    private static final String keyTimestamp = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 75);
    private static final String keyServer = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 244);
    /**
     * Returned while the device is restricted. optString on it gives empty strings, so getKeys
     * then reports no keys.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * The last config loaded or fetched; null until one is found.
     */
    private JSONObject keyConfig = null;
    /**
     * The same array goes back to every caller, so its contents change on each getKeys call.
     */
    private String[] cachedKeys = new String[2];
    private Context context;

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, and
     * class-init locking makes that happen once.
     */
    public static final class InstanceHolder {
        private static final UploadKeyManager instance = new UploadKeyManager();
        private InstanceHolder() {}

        public static UploadKeyManager getInstance() {
            return instance;
        }
    }

    /**
     * Captures AppContext's context once, so AppContext.init must run before the first getInstance
     * call, or the field stays null for good.
     */
    private UploadKeyManager() {
        context = AppContext.getContext();
    }

    public static UploadKeyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The messages come only from the string helper. The key values are not passed to the log.
     */
    private void logKeys() {
        if (!Logger2.debugEnabled) return;
        if (!TextUtils.isEmpty(cachedKeys[0]) && !TextUtils.isEmpty(cachedKeys[1])) {
            Logger2.logDebug(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 85), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 89));
        } else {
            Logger2.logDebug(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 179), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 225));
        }
    }

    // Memory first, then the stored copy, then the server
    private JSONObject getKeyConfig() {
        JSONObject config = keyConfig;
        if (config == null) {
            config = loadStoredKeyConfig();
            // Only a non-null stored config is cached, so a missing or unreadable copy is read
            // again on the next call.
            if (config != null) {
                keyConfig = config;
            }
        }
        // Goes to the server only when both memory and storage came up empty; fetchKeys may still
        // return null.
        if (config == null) {
            config = fetchKeys();
        }
        return config;
    }

    /**
     * Returns null when nothing is stored, or when RSA decryption or JSON parsing throws. The
     * exception is printed, not rethrown.
     */
    private JSONObject loadStoredKeyConfig() {
        String storedKeys;
        try {
            storedKeys = PrefsStore.getSecretConfig();
            if (TextUtils.isEmpty(storedKeys)) return null;
            String decrypted = RsaKeyHelper.decryptWithRsa(context, storedKeys);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on the instance so that concurrent callers don't interleave their writes to
     * cachedKeys. With no config, both slots become empty strings.
     */
    public synchronized String[] getKeys() {
        JSONObject config = getKeyConfig();
        cachedKeys[0] = config != null ? config.optString(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 2)) : "";
        cachedKeys[1] = config != null ? config.optString(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 49)) : "";
        logKeys();
        return cachedKeys;
    }

    // Sends a freshly generated key wrapped with RSA, unwraps the returned secret with it and stores the result
    public JSONObject fetchKeys() {
        try {
            // While background data is restricted, no request is sent and EMPTY_JSON is returned;
            // keyConfig and the stored copy stay as they are.
            if (DeviceInfo.isRestricted(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 14))) {
                return EMPTY_JSON;
            }
            byte[] aesKey = AesCipher.generateKey();
            // Only the RSA-encrypted AES key, Base64-encoded, goes into the request. The plain key
            // stays local to decrypt the reply.
            byte[] encryptedKey = RsaEncryptor.encryptBytes(aesKey);
            String encryptedKeyBase64 = Base64Util.encode(encryptedKey);
            Map<String, String> params = new HashMap<String, String>();
            params.put(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 218), encryptedKeyBase64);
            String configUrl = ConfigManager.getInstance().getConfigUrl();
            String response = OneTrackHttpClient.post(configUrl, params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject body = new JSONObject(response);
                int status = body.optInt(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 43));
                JSONObject respData = body.optJSONObject(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 124));
                // The reply counts only when its status is 0 and it carries a data object.
                // Anything else leaves keyConfig as it was.
                if (status == 0 && respData != null) {
                    String cipherTag = respData.optString(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 175));
                    String iv = respData.optString(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 233));
                    // Both values must be non-empty before the secret is decrypted with the AES
                    // key sent above.
                    if (!TextUtils.isEmpty(cipherTag) && !TextUtils.isEmpty(iv)) {
                        byte[] cipherTagBytes = Base64Util.decode(cipherTag);
                        byte[] secret = AesCipher.decrypt(cipherTagBytes, aesKey);
                        String secretB64 = Base64Util.encode(secret);
                        JSONObject keys = new JSONObject();
                        keys.put(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 234), secretB64);
                        keys.put(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 116), iv);
                        // Memory is updated before storage, so this process uses the new keys even
                        // if the RSA wrap or the write below throws.
                        keyConfig = keys;
                        String encrypted = RsaKeyHelper.encryptWithRsa(context, keys.toString());
                        PrefsStore.setSecretConfig(encrypted);
                        PrefsStore.setSecretConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged as an error, and control falls through to the return below.
            Logger2.logError(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 146), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 141) +e.toString());
        }
        // Returns the field, not the local object, so a failed fetch gives back the config cached
        // before, which may be null.
        return keyConfig;
    }
}
