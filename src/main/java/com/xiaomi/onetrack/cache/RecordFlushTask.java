/*
 * Runnable that passes a list of ConfigRecord objects to ConfigCache.saveConfigsFor, so the save
 * can run on an executor instead of the caller's thread. When debug logging is on, it logs the
 * list first.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class RecordFlushTask implements Runnable {

    public final ArrayList<ConfigRecord> records;
    public final ConfigCache configCache;

    public RecordFlushTask(ConfigCache configCache, ArrayList<ConfigRecord> records) {
        this.configCache = configCache;
        // The list is kept by reference. Whatever it holds when run() executes is what gets saved.
        this.records = records;
    }

    @Override
    public void run() {
        // The concatenation calls records.toString() only when debugging is enabled.
        if (Logger2.debugEnabled) {
            Logger2.log(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 28),
                    u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 105) + records);
        }
        ConfigCache.saveConfigsFor(configCache, records);
    }

}
