/*
 * Writes each EventRecord that an EventBatch event carries into EventDatabase, one insert per
 * record. Any other Event type, or a batch whose list is null, is ignored.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.maintenance.event.EventBatch;
import com.xiaomi.onetrack.maintenance.event.EventRecord;

import java.util.List;

/**
 * Stores the URL pings an event carries, one row each.
 */
public class PingInsertTask implements Runnable {
    public final EventDatabase database;
    public final Event event;

    public PingInsertTask(EventDatabase database, Event event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // instanceof is false for null too, so a null event returns quietly.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getEvents();
        if (records == null) {
            return;
        }
        // Each record is inserted by its own call. If one insert throws, the loop stops and later
        // records are not inserted.
        for (EventRecord record : records) {
            EventDatabase.insertRecord(database, record);
        }
    }
}
