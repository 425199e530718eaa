package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for UMeng analytics (MobclickAgent): it keeps every event it is given, in order, as a
 * local report would, prints each one, and answers getEvents() from them. Nothing is sent.
 */
public class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    /** One reported event: its id and its attributes (null for a plain event). */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    public static PageMode pageMode;
    private static final List<Event> events = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record(eventId, map == null ? null : new HashMap<>(map));
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    private static synchronized void record(String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params));
        System.out.println("UMeng event [" + eventId + "] " + (params == null ? "" : params));
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
