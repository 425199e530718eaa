/*
 * Event rebuilt from raw stored values. The constructor fills the name, package, session and
 * current time, parses eventData into the data object and looks up the type per event and package
 * in ConfigCache.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.cache.ConfigCache;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/**
 * 事件记录
 */

public class EventRecord extends Event {
    private static final String TAG = null;

    public EventRecord(String event, String sessionId, String packageName, 
String eventData) {
        // If parsing or the lookup throws, fields set before the failure stay set, data can stay
        // null and type stays TYPE_NORMAL, so the record then fails isValid. The error is only
        // logged.
        try {
            this.setEventName(event);
            this.setPackageName(packageName);
            this.setSessionId(sessionId);
            this.setCreateTime(System.currentTimeMillis());
            this.setData(new JSONObject(eventData));

            // Passes 1 as the last argument of the lookup, the same value as TYPE_REALTIME.
            this.setType(ConfigCache.getInstance().getInt(event,
                    packageName,
                    u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 182),
                    1));
        } catch (Exception e) {
            Logger2.e(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 99), 
u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 153) + e.toString());
        }
    }
}
