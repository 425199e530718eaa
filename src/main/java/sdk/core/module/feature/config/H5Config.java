/*
 * Holds the web page configuration. getInstance applies the JSON cached in PrefsStore once.
 * fetchVersion requests a fresh copy from a URL built from DeviceInfo and RemoteConfig values, and
 * storeConfig caches and applies the reply. parseConfig is the single writer of the parsed fields,
 * and the loaded and fetching flags decide between cache and network. Each open method appends the
 * game id, app name and device id to a base URL, preferring the RemoteConfig URL when it is
 * non-empty, and launches the result through PageLauncher.
 */
package sdk.core.module.feature.config;

import android.app.Activity;
import android.text.TextUtils;

import app.cache.log.store.util.PrefsStore;
import app.ui.sdk.sdk.ads.PageLauncher;
import sdk.support.core.util.common.Logger2;

import com.channel.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.module.common.base.BaseManager;
import sdk.core.module.feature.net.OkhttpUtils;
import sdk.core.module.feature.remote.RemoteConfig;
import sdk.res.text.strings.decode.StringCipher;
import sdk.res.text.strings.decode.TextCipher;

public class H5Config extends BaseManager {

    /**
     * -1 means no version has been parsed yet; fetchVersion uses this to tell whether the listener
     * was already answered.
     */
    public int netVersion = -1;
    public String privacyUrl = StringCipher.decode(new byte[]{}, 248);
    public String settingsUrl = TextCipher.decode(new byte[]{}, 157);
    public String baseAttached = "";
    /**
     * -1 means not yet resolved. getPendingActivity fills it lazily from RemoteConfig, and
     * parseConfig resets it to 0 or the config value.
     */
    public int pendingActivity = -1;
    public String keywords = "";

    /**
     * Set only by storeConfig after a non-empty reply. parseConfig clears it when that reply fails
     * to parse, so the next fetchVersion requests again.
     */
    public boolean loaded = false;
    /**
     * Set by load and never cleared, so the cached config is applied at most once per instance.
     */
    public boolean fetching = false;
    public int version = 1;


    public interface VersionListener {

        void onVersion(int version);
    }


    /**
     * Every call runs load, but the flags make the cached parse happen only on the first call.
     */
    public static H5Config getInstance() {
        H5Config config = (H5Config) BaseManager.getInstance(H5Config.class);
        config.load();

        return config;
    }


    // Applies the cached configuration once, unless a fresh one was already stored.
    public final void load() {
        // fetching is set before parsing and never reset, so even a cache that fails to parse is
        // not read a second time.
        if (!loaded && !fetching) {
            fetching = true;

            parseConfig(PrefsStore.getString(StringCipher.decode(new byte[]{}, 67), ""));
        }
    }

    public int getNetVersion() {
        return netVersion;
    }


    /**
     * The RemoteConfig URL wins whenever it is non-empty; otherwise the parsed or default
     * privacyUrl is used.
     */
    public String getPrivacyUrl() {
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getPrivacyUrl())) {
            return RemoteConfig.getInstance().getPrivacyUrl();
        }

        return privacyUrl;
    }


    /**
     * The game id appears twice in this URL, each time after its own separator, followed by the
     * app name and the device id.
     */
    public void openPage(Activity activity, int game) {
        String url = getPageUrl() +
                StringCipher.decode(new byte[]{}, 6) +
                game +
                StringCipher.decode(new byte[]{}, 238) +
                DeviceInfo.getAppName() +
                TextCipher.decode(new byte[]{}, 96) +
                game +
                TextCipher.decode(new byte[]{}, 194) +
                DeviceInfo.resolveDeviceId();

        PageLauncher
                .instance()
                .launch(
                        activity,
                        url,
                        TextCipher.decode(new byte[]{}, 198),
                        ""
                );
    }


    /**
     * Resolved once. When RemoteConfig has the value, it is parsed as an int, and a non-numeric
     * value throws NumberFormatException to the caller; otherwise 2 is used.
     */
    public int getPendingActivity() {
        if (pendingActivity == -1) {
            String value = RemoteConfig.getInstance().getValue(StringCipher.decode(new byte[]{}, 193));
            if (!TextUtils.isEmpty(value)) {
                pendingActivity = Integer.parseInt(RemoteConfig.getInstance().getValue(StringCipher.decode(new byte[]{}, 253)));
            } else {
                pendingActivity = 2;
            }
        }

        return pendingActivity;
    }

    public String getBaseAttached() {
        return baseAttached;
    }


    /**
     * Same order as getPrivacyUrl: RemoteConfig first, then the parsed or default value.
     */
    public String getSettingsUrl() {
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getSettingsUrl())) {
            return RemoteConfig.getInstance().getSettingsUrl();
        }

        return settingsUrl;
    }


    /**
     * An empty reply changes nothing: the cached state stays and loaded stays false, so the next
     * fetchVersion requests again.
     */
    public final void storeConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }

        // Set before parsing; parseConfig sets it back to false if the JSON is invalid.
        loaded = true;

        // Written before parsing, so even a reply that fails to parse is cached.
        PrefsStore.getMMKV().putString(TextCipher.decode(new byte[]{}, 19), config);

        this.parseConfig(config);
    }


    public String getKeywords() {
        return keywords;
    }


    /**
     * A known netVersion answers the listener at once. A request is sent only while no reply has
     * been stored, and its callback answers the listener only if it was not answered before. For
     * example, if the cache gave netVersion 5, the listener gets 5 right away; the request still
     * runs while loaded is false, and its reply updates netVersion without a second call.
     */
    public void fetchVersion(VersionListener listener) {
        if (netVersion != -1 && listener != null) {
            listener.onVersion(netVersion);
        }

        if (!loaded) {
            String url = DeviceInfo.getConfigValue(TextCipher.decode(new byte[]{}, 173), TextCipher.decode(new byte[]{}, 24));
            // Part of the base value between the two markers, appended at the end of the request
            String part = url.substring(url.indexOf(TextCipher.decode(new byte[]{}, 211)) + 2, url.indexOf(TextCipher.decode(new byte[]{}, 121)) - 1);

            url += TextCipher.decode(new byte[]{}, 11) + DeviceInfo.getAppKey();
            url += TextCipher.decode(new byte[]{}, 147) + DeviceInfo.resolveDeviceId();
            url += TextCipher.decode(new byte[]{}, 191) + DeviceInfo.getAppSignature();
            url += StringCipher.decode(new byte[]{}, 218);
            url += RemoteConfig.getInstance().getParams();

            // The extracted part goes last, after one more separator. The callback content is
            // empty on failure, and storeConfig ignores it.
            OkhttpUtils.get(url + TextCipher.decode(new byte[]{}, 103) + part, new OkhttpUtils.ResultCallback() {

                @Override
                public void onResult(String content) {
                    // Only notify here if the listener was not already served from the cache
                    boolean unserved = netVersion == -1;

                    // storeConfig updates netVersion before the listener reads it. If the reply
                    // lacks the version entry or fails to parse, the listener gets -1.
                    storeConfig(content);

                    if (listener != null && unserved) {
                        listener.onVersion(netVersion);
                    }
                }

            });
        }
    }


    public boolean isLoaded() {
        return loaded;
    }


    /**
     * Unlike openPage and openPrivacyPage, this URL carries the game id only once.
     */
    public void openSettingsPage(Activity activity, int game) {
        String url = getSettingsUrl() +
                StringCipher.decode(new byte[]{}, 193) +
                game +
                TextCipher.decode(new byte[]{}, 117) +
                DeviceInfo.getAppName() +
                StringCipher.decode(new byte[]{}, 91) +
                DeviceInfo.resolveDeviceId();

        PageLauncher
                .instance()
                .launch(
                        activity,
                        url,
                        TextCipher.decode(new byte[]{}, 4),
                        ""
                );
    }

    public void openPrivacyPage(Activity activity, int game) {
        String url = getPrivacyUrl() +
                TextCipher.decode(new byte[]{}, 127) +
                game +
                TextCipher.decode(new byte[]{}, 130) +
                DeviceInfo.getAppName() +
                TextCipher.decode(new byte[]{}, 87) +
                game +
                TextCipher.decode(new byte[]{}, 225) +
                DeviceInfo.resolveDeviceId();

        PageLauncher
                .instance()
                .launch(
                        activity,
                        url,
                        TextCipher.decode(new byte[]{}, 17),
                        ""
                );
    }


    public int getVersion() {
        return version;
    }


    /**
     * Falls back to a fixed decoded URL, not to a parsed field.
     */
    public String getPageUrl() {
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getPageUrl())) {
            return RemoteConfig.getInstance().getPageUrl();
        }

        return TextCipher.decode(new byte[]{}, 234);
    }


    /**
     * Each entry overwrites its field only when present. A JSON or number error stops parsing at
     * that point, leaves the fields already set, and clears loaded.
     */
    public final void parseConfig(String config) {
        Logger2.log(TextCipher.decode(new byte[]{}, 136), TextCipher.decode(new byte[]{}, 11) + config);

        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);

                if (json.has(StringCipher.decode(new byte[]{}, 183))) {
                    privacyUrl = json.getString(StringCipher.decode(new byte[]{}, 37));
                }

                if (json.has(TextCipher.decode(new byte[]{}, 79))) {
                    settingsUrl = json.getString(StringCipher.decode(new byte[]{}, 151));
                }

                if (json.has(TextCipher.decode(new byte[]{}, 230))) {
                    // The version arrives as a string and is parsed here; a non-numeric string
                    // throws NumberFormatException, which is caught below.
                    netVersion = Integer.parseInt(json.getString(StringCipher.decode(new byte[]{}, 123)));
                }

                if (json.has(StringCipher.decode(new byte[]{}, 246))) {
                    baseAttached = json.getString(TextCipher.decode(new byte[]{}, 221));
                }

                if (json.has(StringCipher.decode(new byte[]{}, 104))) {
                    version = json.getInt(TextCipher.decode(new byte[]{}, 9));
                }

                // Read only to validate the entry; the value is not kept
                if (json.has(StringCipher.decode(new byte[]{}, 235))) {
                    json.getInt(TextCipher.decode(new byte[]{}, 186));
                }

                pendingActivity = 0;
                keywords = "";

                // Read after the reset above. A config without this entry leaves pendingActivity
                // at 0, not -1, so getPendingActivity then never consults RemoteConfig.
                if (json.has(StringCipher.decode(new byte[]{}, 214))) {
                    pendingActivity = json.getInt(TextCipher.decode(new byte[]{}, 246));
                }

                if (json.has(TextCipher.decode(new byte[]{}, 164))) {
                    keywords = json.getString(StringCipher.decode(new byte[]{}, 16));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                loaded = false;
            }
        }
    }

}
