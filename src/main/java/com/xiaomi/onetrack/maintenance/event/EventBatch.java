/*
 * Builds a batch event from a JSON string and expands it into one EventRecord per entry of a
 * reserved array nested inside it. The constructor stamps name, package, session and creation time
 * and stores the whole parsed object as the event data. It then calls parseEvents before
 * removeEventList, so the array is read into records first and only afterwards stripped from the
 * nested object, which also sits inside the stored data. A failure is logged and keeps the fields
 * already set.
 */
package com.xiaomi.onetrack.maintenance.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.cache.ConfigCache;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.internal.codec.decoders.StringDecoder;
import stringguard.runtime.internal.codec.decoders.TextDecoder;

public class EventBatch extends Event {
    private static final String NO_VALUE = null;
    /**
     * Stays null until parseEvents sees a non-empty reserved array, so getEvents can return null.
     */
    private List<EventRecord> events = null;

    // for batch
    public EventBatch(String eventName, String session, String packageName, String extra) {
        try {
            setEventName(eventName);
            setPackageName(packageName);
            setSessionId(session);
            setCreateTime(System.currentTimeMillis());
            JSONObject eventObject = new JSONObject(extra);
            // getJSONObject throws if the key is missing or not an object; the catch below then
            // leaves data, type and events unset.
            JSONObject data = eventObject.getJSONObject(StringDecoder.decode(new byte[]{}, 39));
            setData(eventObject);
            setType(ConfigCache.getInstance().getInt(eventName, packageName, TextDecoder.decode(new byte[]{}, 105), 0));
            parseEvents(data);
            removeEventList(data);
        } catch (Exception exception) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 243) + exception.toString());
        }
    }

    private void removeEventList(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.has(Event.EventKeys.RESERVED)) {
            data.remove(Event.EventKeys.RESERVED);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public void parseEvents(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONArray events = data.optJSONArray(Event.EventKeys.RESERVED);
            if (events != null && events.length() > 0) {
                List<EventRecord> list = new ArrayList<>();
                // Empty entries are skipped, so an array of three entries with one empty string
                // yields two records.
                for (int i = 0; i < events.length(); i++) {
                    String url = events.optString(i);
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    // Entries passing this substring test get a fresh random UUID appended, with
                    // the separator chosen by the nested contains check, so each such url is
                    // distinct.
                    if (url.contains(StringDecoder.decode(new byte[]{}, 39))
                            && !url.contains(StringDecoder.decode(new byte[]{}, 195))) {
                        if (url.contains(TextDecoder.decode(new byte[]{}, 183))) {
                            url += StringDecoder.decode(new byte[]{}, 204) + UUID.randomUUID().toString();
                        } else {
                            url += TextDecoder.decode(new byte[]{}, 140) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord record = new EventRecord();
                    record.setEventName(getEventName());
                    record.setSessionId(getSessionId());
                    record.setTimestamp(getCreateTime());
                    record.setPackageName(getPackageName());
                    record.setUrl(url);
                    list.add(record);
                }
                // Assigned only after the loop finishes, so an exception mid-loop leaves the
                // earlier value in place.
                this.events = list;
            }
        } catch (Throwable e) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 160), TextDecoder.decode(new byte[]{}, 120) + e.getMessage());
        }
    }
}
