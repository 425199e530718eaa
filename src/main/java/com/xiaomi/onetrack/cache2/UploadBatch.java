/*
 * Immutable holder for one read batch. The JSONArray and the id list are kept by reference, not
 * copied.
 */
package com.xiaomi.onetrack.cache2;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch of stored events read for upload: the events, their row ids, and whether it is the last.
 */
public class UploadBatch {
    public final JSONArray events;
    /**
     * Stored as given; the constructor doesn't check it against events.length() or ids.size().
     */
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public UploadBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
