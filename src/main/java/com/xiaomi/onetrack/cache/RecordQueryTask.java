/*
 * Looks up one cached config row by key and builds a ConfigRecord from it, as a Callable that can
 * be submitted to an executor. call() delegates to query(). query() opens the ConfigCache
 * database, binds the key as the selection argument and reads the first matching row. It returns
 * null when no row matches or when any step throws.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class RecordQueryTask implements Callable {

    public final String key;
    public final ConfigCache configCache;

    public RecordQueryTask(ConfigCache configCache, String key) {
        this.configCache = configCache;
        this.key = key;
    }

    public ConfigRecord query() throws Exception {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(configCache).getWritableDatabase();
            String selection = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 9);
            String[] selectionArgs = new String[]{key};

            cursor = db.query(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 145),
                    null, selection, selectionArgs, null, null, null);
            // Column indexes are looked up once, before the row is read. A missing column makes a
            // later read throw, and the catch turns that into a null result.
            int keyIndex = cursor.getColumnIndex(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 222));
            int jsonIndex = cursor.getColumnIndex(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 21));
            int valueIndex = cursor.getColumnIndex(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 72));
            int expireTimeIndex = cursor.getColumnIndex(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 145));

            // Only the first row is read. Any other rows for the same key are ignored.
            if (cursor.moveToNext()) {
                ConfigRecord record = new ConfigRecord();
                record.key = cursor.getString(keyIndex);
                String json = cursor.getString(jsonIndex);
                // An empty or null json column leaves record.json unset, and parsePercent is still
                // called with that value.
                if (!TextUtils.isEmpty(json)) {
                    record.json = new JSONObject(json);
                }

                record.percent = ConfigCache.parsePercent(record.json);
                record.value = cursor.getString(valueIndex);
                record.expireTime = cursor.getLong(expireTimeIndex);
                return record;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.log(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 168), e.getMessage());
            return null;
        } finally {
            // The cursor is closed on every path. A failure while closing is only logged and does
            // not change the returned value.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 160),
                            u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 15));
                }
            }
        }
    }

    /**
     * This is a raw Callable, so its Future yields an Object that callers cast to ConfigRecord or
     * find null.
     */
    @Override
    public Object call() throws Exception {
        return query();
    }

}
