/*
 * Runnable that deletes the rows for one key from the database owned by a ConfigCache. The key is
 * passed as the only where-clause argument.
 */
package com.xiaomi.onetrack.cache;

import android.database.sqlite.SQLiteDatabase;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/**
 * 删除数据
 */
public class RecordDeleteTask implements Runnable {

    public final String key;
    public final ConfigCache configCache;

    public RecordDeleteTask(ConfigCache configCache, String key) {
        this.configCache = configCache;
        this.key = key;
    }

    @Override
    public void run() {
        // Any failure is caught and printed, including failure to open the writable database.
        // Callers are never told whether the delete happened.
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(configCache).getWritableDatabase();
            String whereClause = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 37);
            db.delete(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 137), whereClause, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
