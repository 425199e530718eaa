/*
 * Singleton that returns the package name from DeviceInfo and tells whether the installed APK file
 * carries a non-empty channel. UuidManager.getId checks the channel before it retries the id.
 */
package app.ui.core.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.xiaomi.gamecenter.channel.apkchannel.ChannelComment;

import java.io.File;

// The app values the persistent UUID waits for
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppName2() {
        return DeviceInfo.getPackageName();
    }

    // True once the installed package carries its channel
    public boolean hasChannel() {
        // A missing context, an empty channel, or any exception while reading the APK at sourceDir
        // all yield false.
        Context context = app.cache.base.app.state.ContextHolder.getInstance().getContext();
        try {
            return context != null
                    && !TextUtils.isEmpty(ChannelComment.readChannel(new File(context.getApplicationInfo().sourceDir)));
        } catch (Exception e) {
            return false;
        }
    }
}
