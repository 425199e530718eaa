/*
 * Static checks the uploader makes before sending: are both upload keys present and is the device
 * id real, is the store empty, is the network up, and how long to wait for a given priority.
 * storeEmpty is the only shared state; it is volatile and is read and written under the class
 * lock. The other checks read fresh state on each call.
 */
package com.xiaomi.onetrack.cache;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class UploadPolicy {

    private static String tag = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 184);
    private static volatile boolean storeEmpty = false;
    private static volatile boolean ready = true;

    /**
     * Ready only when both upload keys are non-empty and the device id is not virtual. getKeys may
     * fetch from the server. Any exception is logged and counts as not ready.
     */
    public static boolean isReady() {
        try {
            String[] keys = UploadKeyManager.getInstance().getKeys();
            // Indexing keys[1] needs two slots; getKeys always returns its two-element cache.
            boolean hasKeys = !(TextUtils.isEmpty(keys[0])) && !(TextUtils.isEmpty(keys[1]));
            boolean virtualId = DeviceInfo.isVirtualId(tag);
            return hasKeys && !virtualId;
        } catch (Exception e) {
            Logger2.logException(tag, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{},
                    69), e);
        }
        return false;
    }

    /**
     * Synchronized on the class, the same lock setStoreEmpty takes.
     */
    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * Returns 0 at once when Logger2.disabled is set. Otherwise it reads the remote interval list
     * at index priority + 1 and falls back to 60000 if the list is missing or too short, or if the
     * entry is null. Example: priority 0 reads index 1; an empty list throws, and 60000 is kept.
     */
    public static int getInterval(int priority) {
        if (Logger2.disabled) {
            Logger2.log(tag, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 222));
            return 0;
        }
        int interval = 60000;
        try {
            interval = RemoteConfigManager.getIntervals().get(priority + 1);
        } catch (Exception e) {
        }
        Logger2.log(tag, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 6) + interval);
        return interval;
    }

    public static synchronized void setStoreEmpty(boolean storeEmpty) {
        UploadPolicy.storeEmpty = storeEmpty;
    }

}
