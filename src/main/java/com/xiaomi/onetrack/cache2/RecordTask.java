/*
 * Runnable that carries one record's id and data, and adds the record to EventCache when it runs.
 */
package com.xiaomi.onetrack.cache2;

public class RecordTask implements Runnable {
    public final String id;
    public final String data;

    public RecordTask(String id, String data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public void run() {
        EventCache.addRecord(id, data);
    }
}
