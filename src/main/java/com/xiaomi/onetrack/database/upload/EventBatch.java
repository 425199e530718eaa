/*
 * Immutable holder for one read batch of EventRecords. The list is kept by reference, and count is
 * stored as given, not taken from the list size.
 */
package com.xiaomi.onetrack.database.upload;

import com.xiaomi.onetrack.maintenance.event.EventRecord;

import java.util.ArrayList;

/**
 * One batch of URL pings read for sending, and whether it is the last.
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLast;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
