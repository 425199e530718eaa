/*
 * Deletes events older than the retention cutoff from the store's database, then updates the
 * upload policy's empty-store flag from the remaining count. It runs while holding the lock on the
 * store's helper, so it does not interleave with other code that locks the same helper. Failures
 * are logged and swallowed.
 */
package com.xiaomi.onetrack.cache2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.cache.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

public class DatabaseCleanupTask implements Runnable {

    public final EventStore store;

    public DatabaseCleanupTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(store).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                // midnight, seven days ago
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
                        - EventStore.RETENTION_DAYS);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoffMillis = calendar.getTimeInMillis();

                String whereClause = StringDecoder.decode(new byte[]{}, 92);
                String[] whereArgs = new String[]{Long.toString(cutoffMillis)};

                cursor = db.query(FeeInfo.decode(new byte[]{}, 101), new String[]{}, whereClause,
                        whereArgs, null, null, FeeInfo.decode(new byte[]{}, 66));
                // The query and the delete use the same where clause and argument, and the delete
                // runs only when the query found matching rows.
                if (cursor.getCount() != 0) {
                    int result = db.delete(FeeInfo.decode(new byte[]{}, 56), whereClause, whereArgs);
                    Logger2.log(StringDecoder.decode(new byte[]{100, 103, 66, 108, 67, 51, 56, 121, 85, 122, 49, 99, 79, 49, 52, 115, 10}, 51), StringDecoder.decode(new byte[]{}, 128) + result);
                }

                // This counts through EventStore.getInstance(), not the store field, and a zero
                // count marks the store empty for UploadPolicy.
                long count = EventStore.getInstance().count();
                UploadPolicy.setStoreEmpty(count == 0L);
                Logger2.log(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 114) + count);
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 13) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
