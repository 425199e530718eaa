package com.xiaomi.onetrack.maintenance.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.internal.codec.decoders.StringDecoder;

public class EventRecord {
    private String session = "";
    private String name;
    private String value = "";
    private String extra = "";
    private int type;
    private int retryCount = 0;
    private long timestamp;

    private static final String NO_VALUE = null;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DEBUG = 2;

    public String getSession() {
        return session;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {return timestamp;}

    public String getValue() {
        return value;
    }

    public String getExtra() { return extra; }

    public int getRetryCount() { return retryCount; }

    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value) || TextUtils.isEmpty(extra)) {
                return false;
            }
        }  catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
            return false;
        }
        return true;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtra(String extra) { this.extra = extra; }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int count) { this.retryCount = count; }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
