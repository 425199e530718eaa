/*
 * Background task that prunes old event rows. It computes a cutoff timestamp at the start of the
 * day a fixed number of days back, then uses a query to check whether any rows match the age
 * condition. If any do, it deletes them and logs the count. All of this runs while holding the
 * database helper's monitor. Any exception is only logged as a warning, so a failed cleanup leaves
 * the rows for a later run.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringguard.runtime.internal.codec.decoders.StringDecoder;
import stringguard.runtime.internal.codec.decoders.TextDecoder;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        SQLiteDatabase db = null;
        Cursor eventsCursor = null;
        // Locking on the helper object keeps this query-then-delete sequence from interleaving
        // with any other block synchronized on that same helper.
        synchronized (EventDatabase.getDatabaseHelper(database)) {
            try {
                db = EventDatabase.getDatabaseHelper(database).getWritableDatabase();
                // Cut-off time: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar.getInstance is lenient, so a negative day-of-year rolls back into the
                // prior year: day 3 minus 7 gives day -4, which normalizes to late December of the
                // previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - EventDatabase.MAX_AGE_DAYS);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoffMillis = calendar.getTimeInMillis();
                String whereClause = StringDecoder.decode(new byte[]{}, 82);
                String[] whereArgs = new String[]{Long.toString(cutoffMillis)};
                String[] projection = new String[]{};
                String sortOrder = TextDecoder.decode(new byte[]{}, 121);
                String tableName = StringDecoder.decode(new byte[]{}, 81);
                eventsCursor = db.query(tableName,
                        projection,
                        whereClause,
                        whereArgs,
                        null,
                        null,
                        sortOrder);
                // The query result serves only as an existence check; when no rows match, the
                // delete and its log line are skipped.
                if (eventsCursor.getCount() != 0) {
                    int deletedNum = db.delete(TextDecoder.decode(new byte[]{}, 73),
                            whereClause,
                            whereArgs);
                    Logger2.debug(TextDecoder.decode(new byte[]{-112, -12, -71, -42, -72, -47, -91, -54, -72, -11, -108, -6, -101, -4, -103, -21}, 209),
                            StringDecoder.decode(new byte[]{}, 169) + deletedNum);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 189),
                            TextDecoder.decode(new byte[]{}, 220)
                                    + database.getEventCount());
                }
            } catch (Exception e) {
                Logger2.warn(TextDecoder.decode(new byte[]{}, 219),
                        StringDecoder.decode(new byte[]{}, 165) + e);
            } finally {
                // Closed in finally so the cursor is released even when the query or delete
                // throws.
                if (eventsCursor != null) {
                    eventsCursor.close();
                }
            }
        }
    }
}
