/*
 * Starts the MiMo ad SDK once and reports the end of start-up through InitCallback. initSdk
 * returns at once, calling back, when already initialized. Otherwise it builds a config from the
 * package name and a stored debug flag, logs a channel value and calls MiMoNewSdk.init. The SDK
 * listener's success and failure paths share callbackCount, so only the first of them sets
 * initialized and posts the caller's callback to the main thread. Either outcome ends with the
 * same onSuccess call, so only isInitialized tells them apart.
 */
package ad.fullscreen.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.ui.model.util.thread.MainThreadPoster;
import sdk.support.core.util.common.Logger2;
import ad.common.text.codec.impl.StringDecoder;
import ad.common.text.codec.impl.小米广告;

/**
 * MiMo广告SDK初始化管理
 */
public class AdSdkInitializer {
    public boolean initialized; // SDK是否成功初始化
    /**
     * Created by the first getInstance call; later calls return the same object.
     */
    public static AdSdkInitializer instance;
    /**
     * Set from StringDecoder when the object is built and placed in front of every log message
     * this class writes.
     */
    public String logPrefix;
    // 已回调次数，保证初始化回调只执行一次
    public int callbackCount;

    {
        callbackCount = 0;
        initialized = false;
        logPrefix = StringDecoder.decode(new byte[]{}, 95);
    }

    /**
     * Post-increment returns the old count, so the first call yields 0 and leaves the field at 1.
     */
    public static int incrementCallbackCount(AdSdkInitializer initializer) {
        return initializer.callbackCount++;
    }

    public static int getCallbackCount(AdSdkInitializer initializer) {
        return initializer.callbackCount;
    }

    public static String getLogPrefix(AdSdkInitializer initializer) {
        return initializer.logPrefix;
    }

    /**
     * Returns the value just stored, so the listener can set the flag and read it back in one
     * call.
     */
    public static boolean setInitialized(AdSdkInitializer initializer, boolean initialized) {
        initializer.initialized = initialized;
        return initializer.initialized;
    }

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    /**
     * @return true 已经成功初始化了
     */
    public boolean isInitialized() {
        return initialized;
    }


    /**
     * 从Manifest.xml中获取APP应用名
     *
     * @return APP应用名
     */
    public String getAppName() {
        // Reads the label the package manager reports for the app's own package. A
        // NameNotFoundException is swallowed, and "" is returned instead.
        try {
            Context context = app.cache.base.app.state.ContextHolder.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            return applicationLabel.toString();
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "";
    }


    /**
     * SDK Init
     *
     * @param apiKey   SDK的应用ID
     * @param callback 初始化完成回调
     */
    public void initSdk(String apiKey, final InitCallback callback) {
        // When already initialized, the callback runs synchronously on the caller's thread, not
        // through the main-thread post used after a fresh start.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger2.log(小米广告.decode(new byte[]{}, 70), logPrefix + 小米广告.decode(new byte[]{}, 133));
            return;
        }
        // Reset so the listener below acts on its first callback. A repeated initSdk call before
        // success starts the count again.
        callbackCount = 0;

        //是否沙盒
        boolean isStaging = TextUtils.equals(小米广告.decode(new byte[]{}, 33), app.cache.base.app.state.ContextHolder.getInstance().getApplication().getPackageName());
        String appName = getAppName();
        //是否调试
        boolean isDebug = false;
        // A stored value of exactly 1 turns on the SDK's debug mode; any other value leaves it
        // off.
        int isdebug = DeviceInfo.getStoredInt();
        if (isdebug == 1) {
            isDebug = true;
        }
        // Staging is chosen only when the app's package name equals the string compared above.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug) // debug log
                .setStaging(isStaging) // 是否是沙盒环境
                .build();
        // Builds a tracking action only to read one field of its content and log it as the
        // channel. Any exception here is ignored so it cannot stop the SDK start below.
        try {
            BaseAction action = new BaseAction.Builder(app.cache.base.app.state.ContextHolder.getInstance().getApplication())
                    .action(小米广告.decode(new byte[]{}, 242))
                    .tagId("")
                    .triggerId("")
                    .build();
            String channel = action.mContent.optString(StringDecoder.decode(new byte[]{}, 53));
            Logger2.log(小米广告.decode(new byte[]{}, 122), logPrefix + StringDecoder.decode(new byte[]{}, 174) + channel);
        } catch (Exception exception) {
        }
        // The start-up result arrives later through this listener; initSdk returns before it does.
        MiMoNewSdk.init(app.cache.base.app.state.ContextHolder.getInstance().getApplication(), apiKey, appName, config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Logger2.log(小米广告.decode(new byte[]{}, 172), logPrefix + StringDecoder.decode(new byte[]{}, 35));
                        // The first callback from either path wins; any later one finds a nonzero
                        // count and does nothing.
                        if (getCallbackCount(AdSdkInitializer.this) == 0) {
                            incrementCallbackCount(AdSdkInitializer.this);
                            setInitialized(AdSdkInitializer.this, true);
                            // The caller's callback is always delivered on the main thread after a
                            // fresh start.
                            MainThreadPoster.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int error) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 195), logPrefix + StringDecoder.decode(new byte[]{}, 165) + error);
                        // The failure path leaves initialized false, so a later initSdk call tries
                        // the whole start again.
                        if (getCallbackCount(AdSdkInitializer.this) == 0) {
                            incrementCallbackCount(AdSdkInitializer.this);
                            setInitialized(AdSdkInitializer.this, false);
                            MainThreadPoster.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // onSuccess is called here too; it signals that start-up
                                        // ended, not that it succeeded.
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });

    }


    public interface InitCallback {
        void onSuccess();
    }

}
