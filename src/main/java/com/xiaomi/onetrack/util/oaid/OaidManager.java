/*
 * Process-wide holder that fetches the OAID and caches it, with callers serialised on the instance
 * lock. A call on the main thread is refused, and a cached non-empty value is returned directly.
 * Otherwise it tries the system source, or else two helper lookups in turn. Each such call uses up
 * one attempt, and after three attempts no further lookups happen.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidUtil;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import stringguard.runtime.core.decoder.impl.FeeInfo;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class OaidManager {
    private static final String TAG = "";
    private static volatile OaidManager sInstance;
    private volatile boolean mInitialized = false;
    private volatile String mOaid = "";
    private final int MAX_RETRY_COUNT = 3;
    private volatile int mRetryCount = 0;

    /**
     * Double-checked locking: sInstance is volatile, so no thread sees a partly built instance.
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized (OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isRetryExhausted() {
        return this.mRetryCount >= MAX_RETRY_COUNT;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            if (ThreadUtil.isMainThread()) {
                if (Logger2.sDebug) {
                    // In debug builds a main-thread call fails fast; otherwise the call is logged
                    // and returns an empty string.
                    throw new IllegalStateException(FeeInfo.httpClient(new byte[0], 85));
                }
                Logger2.error(TAG, FeeInfo.httpClient(new byte[0], 97));
                return "";
            } else if (this.mOaid != null && !this.mOaid.equals("")) {
                return this.mOaid;
            } else if (isRetryExhausted()) {
                Logger2.debug(TAG, StringDecoder.decode(new byte[0], 167));
                // mOaid is empty or null here, so once the attempts are used up the caller gets
                // that value without any device query.
                return this.mOaid;
            } else if (DeviceInfo.isSystemOaidSupported()) {
                this.mOaid = OaidUtil.getOaid(context);
                // The attempt counts even when the result is empty, so three empty results stop
                // further lookups.
                this.mRetryCount++;
                return this.mOaid;
            } else {
                // Try the helpers in turn; each attempt counts towards the retry limit
                String oaid = new PrimaryOaidHelper().getOaid(context);
                if (oaid != null && !oaid.equals("")) {
                    this.mOaid = oaid;
                    this.mRetryCount++;
                    return oaid;
                }
                String fallbackOaid = new FallbackOaidHelper().getOaid(context);
                if (fallbackOaid != null && !fallbackOaid.equals("")) {
                    this.mOaid = fallbackOaid;
                    this.mRetryCount++;
                    return fallbackOaid;
                }
                this.mRetryCount++;
                return this.mOaid;
            }
        }
    }
}
