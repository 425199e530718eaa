/*
 * Mutable holder for one event record: session, url, event name, package, numeric id, retry count
 * and timestamp, with isValid requiring a non-empty url, event name and package name.
 */
package com.xiaomi.onetrack.maintenance.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.internal.codec.decoders.StringDecoder;

public class EventRecord {
    private String sessionId = "";
    /**
     * Unlike the other strings this starts null, so a freshly constructed record fails isValid
     * until setUrl is called with a non-empty value.
     */
    private String url;
    private String eventName = "";
    private String packageName = "";
    /**
     * Not set by EventBatch; stays 0 unless setId is called.
     */
    private int id;
    private int retryCount = 0;
    private long timestamp;

    private static final String NO_VALUE = null;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DEBUG = 2;

    public String getSessionId() {
        return sessionId;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {return timestamp;}

    public String getEventName() {
        return eventName;
    }

    public String getPackageName() { return packageName; }

    public int getRetryCount() { return retryCount; }

    /**
     * Session id, id, retry count and timestamp are not checked; an empty session id still passes.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(packageName)) {
                return false;
            }
        }  catch (Exception e) {
            // Any exception during the check is logged and treated as invalid.
            Logger2.debug(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
            return false;
        }
        return true;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int count) { this.retryCount = count; }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
