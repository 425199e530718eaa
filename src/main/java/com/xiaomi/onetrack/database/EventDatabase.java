/*
 * Keeps analytics event records in a local SQLite table and hands them out in batches for upload.
 * A lazily created singleton owns one DatabaseHelper. The query, insert, delete and update methods
 * all synchronize on that helper, so they run one at a time. Construction posts an
 * OldRecordCleaner, and execute posts a PingInsertTask; the static insertRecord gives other
 * classes access to the private insertEvent. queryEvents walks the rows in the query's sort order,
 * keeps those that shouldSend accepts, and stops after BATCH_SIZE of them, then reports whether
 * the cursor ran out; deleteByIds and updateEventStates then act on rows by id.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cache.UploadPolicy;
import com.xiaomi.onetrack.database.upload.EventBatch;
import com.xiaomi.onetrack.maintenance.event.EventRecord;
import com.xiaomi.onetrack.maintenance.worker.BackgroundExecutor;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringguard.runtime.internal.codec.impl.FeeInfo;
import stringguard.runtime.internal.codec.impl.StringDecoder;

public class EventDatabase {
    private static final String TAG = null;
    private static final String TABLE_NAME = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int MAX_CACHE_COUNT = 300;
    /**
     * Upper bound on the rows queryEvents accepts per call; rows that shouldSend rejects do not
     * count toward it.
     */
    private static final int BATCH_SIZE = 100;
    static final int MAX_AGE_DAYS = 7;
    /**
     * shouldSend rejects any record whose retry count reaches this value, and deleteOldEvents
     * passes it as the only argument of its selection.
     */
    private static final int MAX_RETRY_COUNT = 4;

    /**
     * Written only by initInstance under the class lock; getInstance reads it without taking a
     * lock.
     */
    private static EventDatabase INSTANCE;
    /**
     * Besides opening connections, this object is the monitor that keeps database access in this
     * class to one thread at a time.
     */
    private final DatabaseHelper helper;

    private EventDatabase() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        initTasks();
    }

    // Lets the background tasks reach the private insert.
    public static long insertRecord(EventDatabase instance, EventRecord record) {
        return instance.insertEvent(record);
    }

    /**
     * A null where clause matches every row, so the whole table is emptied; exceptions are printed
     * and swallowed. It takes no lock itself and is called from queryEvents, which already holds
     * the helper monitor.
     */
    private void clearTable() {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
            final String whereClause = null;
            final String[] whereArgs = null;
            db.delete(StringDecoder.decode(new byte[]{}, 37), whereClause, whereArgs);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 118), FeeInfo.httpClient(new byte[]{}, 68));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a batch of at most BATCH_SIZE sendable records, or null when the query fails.
     */
    public EventBatch queryEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();

                final String[] columns = null;
                final String selection = null;
                final String[] selectionArgs = null;
                final String groupBy = null;
                final String having = null;
                // The sort order decides which rows fill a batch first when more rows are eligible
                // than BATCH_SIZE allows.
                final String orderBy = StringDecoder.decode(new byte[]{}, 163);
                cursor = db.query(
                        FeeInfo.httpClient(new byte[]{}, 244),
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy
                );

                final int idIndex = cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 13));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 230));
                cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 219));
                cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 40));
                final int timestampIndex = cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 35));
                final int urlIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 135));
                final int retryCountIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 162));

                final ArrayList<EventRecord> records = new ArrayList<>();
                final long currentTime = System.currentTimeMillis();
                int count = 0;

                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryCountIndex);
                    long timestamp = cursor.getLong(timestampIndex);

                    // Rows still waiting out their retry interval, or past the retry limit, are
                    // skipped and do not count toward the batch.
                    if (!shouldSend(currentTime, timestamp, retryCount)) {
                        continue;
                    }

                    int id = cursor.getInt(idIndex);
                    String url = cursor.getString(urlIndex);

                    EventRecord record = new EventRecord();
                    record.setUrl(url);
                    record.setId(id);
                    record.setTimestamp(timestamp);
                    record.setRetryCount(retryCount);
                    records.add(record);

                    // The pre-increment counts the row just added, so count always equals
                    // records.size() and the 100th accepted row ends the loop.
                    if (++count >= BATCH_SIZE) {
                        break;
                    }
                }

                // eof stays true when nothing was collected or the cursor was exhausted, and turns
                // false only when the loop stopped with the cursor not past the end. Example: 250
                // eligible rows give 100 records and eof false; 40 give 40 records and eof true.
                // If the 100th accepted row is also the last row, the cursor still sits on it, so
                // eof is false.
                boolean eof = true;
                final int eventCount = records.size();
                if (eventCount > 0) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 215),
                            FeeInfo.httpClient(new byte[]{}, 91)
                                    + records.size());
                    if (!cursor.isAfterLast()) {
                        eof = false;
                    } else {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 176),
                                FeeInfo.httpClient(new byte[]{}, 219));
                    }
                }

                return new EventBatch(count, records, eof);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 16),
                        StringDecoder.decode(new byte[]{}, 188), e);
                clearTable();
            } catch (Exception e) {
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 192), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Null tells the caller that the query failed; an empty result is returned as a batch
            // with eof true.
            return null;
        }
    }

    /**
     * Each call posts another OldRecordCleaner; the constructor calls it once.
     */
    public void initTasks() {
        BackgroundExecutor.post(new OldRecordCleaner(this));
    }

    /**
     * First counts the rows that match a selection whose single argument is MAX_RETRY_COUNT. The
     * delete and its log run only if that count is non-zero, and the delete uses the same
     * selection and argument.
     */
    public void deleteOldEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                final String where = FeeInfo.httpClient(new byte[]{}, 174);
                final String[] values = {Long.toString(MAX_RETRY_COUNT)};
                cursor = db.query(
                        StringDecoder.decode(new byte[]{}, 50),
                        new String[0],
                        where,
                        values,
                        null,
                        null,
                        StringDecoder.decode(new byte[]{}, 249)
                );

                final int count = cursor.getCount();
                if (count != 0) {
                    int delete = db.delete(
                            FeeInfo.httpClient(new byte[]{}, 64),
                            where,
                            values
                    );
                    Logger2.debug(StringDecoder.decode(new byte[]{79, 108, 52, 84, 102, 66, 74, 55, 68, 50, 65, 83, 88, 122, 53, 81, 77, 86, 89, 122, 81, 81, 61, 61, 10}, 123),
                            FeeInfo.httpClient(new byte[]{}, 205)
                                    + delete);
                }
                // getEventCount takes no lock of its own and runs here inside the held monitor.
                if (Logger2.debugMode) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 187),
                            StringDecoder.decode(new byte[]{}, 161) + getEventCount());
                }
            } catch (Exception e) {
                // Failures are logged at info level and swallowed, so a failed cleanup never
                // reaches the background task.
                Logger2.info(StringDecoder.decode(new byte[]{}, 220),
                        FeeInfo.httpClient(new byte[]{}, 11) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts the table's rows through DatabaseUtils.queryNumEntries. It does not lock the helper,
     * so a call from outside the monitor can run while another method is changing rows.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 96));
    }

    /**
     * Hands out the helper, which is also the lock object used by this class.
     */
    public static DatabaseHelper getDatabaseHelper(EventDatabase instance) {
        return instance.helper;
    }

    /**
     * The unsynchronized null check is only a fast path; initInstance checks again under the class
     * lock, so at most one instance is built.
     */
    public static EventDatabase getInstance() {
        if (INSTANCE == null) {
            Context context = AppContext.getContext();
            initInstance(context);
        }
        return INSTANCE;
    }

    /**
     * The context argument is not used; the constructor takes AppContext.getContext() instead.
     */
    public static void initInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (EventDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventDatabase();
                }
            }
        }
    }

    /**
     * The insert runs on the background executor, not the caller's thread. A failure to post is
     * logged and dropped, so the caller never sees an exception.
     */
    public void execute(Event event) {
        try {
            BackgroundExecutor.post(new PingInsertTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 25),
                    StringDecoder.decode(new byte[]{}, 174) + e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid or any Throwable is caught;
     * SQLiteDatabase.insert also returns -1 on its own failure. The id and retry count are not
     * put, so those columns take the values set by the table definition.
     */
    private long insertEvent(EventRecord record) {
        synchronized (helper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 77),
                            StringDecoder.decode(new byte[]{}, 65) + record.getEventName());
                    return -1;
                } else {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(FeeInfo.httpClient(new byte[]{}, 250), record.getSessionId());
                    contentValues.put(FeeInfo.httpClient(new byte[]{}, 201), record.getPackageName());
                    contentValues.put(StringDecoder.decode(new byte[]{}, 35), record.getEventName());
                    contentValues.put(StringDecoder.decode(new byte[]{}, 6), record.getTimestamp());
                    contentValues.put(StringDecoder.decode(new byte[]{}, 31), record.getUrl());
                    long rowId = db.insert(FeeInfo.httpClient(new byte[]{}, 66),
                            null,
                            contentValues
                    );
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 28),
                            StringDecoder.decode(new byte[]{}, 125) + rowId);
                    if (Logger2.debugMode) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 4),
                                FeeInfo.httpClient(new byte[]{}, 91) + getEventCount());
                    }
                    return rowId;
                }
            } catch (Throwable e) {
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 55),
                        FeeInfo.httpClient(new byte[]{}, 26) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Deletes every listed id with a single delete statement and returns the number of rows
     * removed. A null or empty list returns 0 without opening the database, and an exception also
     * returns 0.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            int deleteCount = 0;
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        final SQLiteDatabase db = helper.getWritableDatabase();
                        final String[] whereArgs = null;
                        // The capacity estimate is the first id's length plus one separator, times
                        // the list size, plus 16 spare. For ids [7, 12, 305] that is (1+1)*3+16 =
                        // 22 characters; longer later ids just make the builder grow.
                        StringBuilder sb = new StringBuilder((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                        sb.append(FeeInfo.httpClient(new byte[]{}, 246)).append(StringDecoder.decode(new byte[]{}, 129)).append(ids.get(0));
                        int i = 1;
                        for (int size = ids.size(); i < size; ++i) {
                            // Each following id comes after a separator string from
                            // FeeInfo.httpClient, so the list reads first id, then separator and
                            // id pairs.
                            sb.append(FeeInfo.httpClient(new byte[]{}, 139)).append(ids.get(i));
                        }
                        sb.append(StringDecoder.decode(new byte[]{}, 55));
                        final String table = StringDecoder.decode(new byte[]{}, 46);
                        deleteCount = db.delete(table, sb.toString(), whereArgs);
                        Logger2.debug(FeeInfo.httpClient(new byte[]{}, 39),
                                StringDecoder.decode(new byte[]{}, 225)
                                        + deleteCount);

                        if (Logger2.debugMode) {
                            Logger2.debug(StringDecoder.decode(new byte[]{}, 248),
                                    FeeInfo.httpClient(new byte[]{}, 163) + getEventCount());
                        }
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 17),
                                FeeInfo.httpClient(new byte[]{}, 8) + e);
                        return 0;
                    }
                }
            }
            return deleteCount;
        }
    }

    /**
     * Runs one generated SQL statement per id inside a single transaction, which is marked
     * successful only if every statement ran. endTransaction then commits, or rolls back when an
     * exception skipped setTransactionSuccessful. The database is closed afterwards.
     */
    public void updateEventStates(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, 211);
                SQLiteDatabase db = null;
                boolean failed = false;

                try {
                    try {
                        db = this.helper.getWritableDatabase();
                        db.beginTransaction();

                        for (Integer id : ids) {
                            // The format template and its first four arguments come from
                            // FeeInfo.httpClient, and the id is the last argument, so only the id
                            // changes between statements.
                            String sql = String.format(FeeInfo.httpClient(new byte[]{}, 193),
                                    FeeInfo.httpClient(new byte[]{}, 193),
                                    FeeInfo.httpClient(new byte[]{}, 73),
                                    FeeInfo.httpClient(new byte[]{}, 249),
                                    FeeInfo.httpClient(new byte[]{}, 179), id);
                            db.execSQL(sql);
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 216),
                                StringDecoder.decode(new byte[]{}, 97)
                                        + e.getMessage());
                        // failed only chooses which error message is logged if ending the
                        // transaction later throws.
                        failed = true;
                    }
                } catch (Throwable t) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            Logger2.error(StringDecoder.decode(new byte[]{}, 223),
                                    StringDecoder.decode(new byte[]{}, 125)
                                            + e.getMessage());
                        }
                    }
                    throw t;
                }

                // db is still null only when getWritableDatabase threw, so there is no transaction
                // to end.
                if (db == null) {
                    return;
                }
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    if (failed) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 145),
                                FeeInfo.httpClient(new byte[]{}, 20) + e.getMessage());
                    } else {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 105),
                                FeeInfo.httpClient(new byte[]{}, 34) + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 61),
                        FeeInfo.httpClient(new byte[]{}, 117) + e.getMessage());
            }
        }
    }

    // An event that was already retried waits out the interval of its retry level; too many retries stop it.
    public boolean shouldSend(long currentTime, long timestamp, int retryCount) {
        boolean shouldSend = true;
        // A record that was never retried always passes, whatever its age.
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount >= MAX_RETRY_COUNT) {
            shouldSend = false;
        }

        if (shouldSend) {
            // Retry levels 1 to 3 map to UploadPolicy indexes 0 to 2. Example: if getInterval(1)
            // were 5000, a record with retryCount 2 that is 3000 ms old is held back, and one that
            // is 6000 ms old is sent.
            int idx = retryCount - 1;
            int interval = UploadPolicy.getInterval(idx);
            // Math.abs handles a timestamp in the future the same as one in the past, so a clock
            // moved backwards still imposes the wait.
            if (Math.abs(currentTime - timestamp) < interval) {
                shouldSend = false;
            }
        }

        return shouldSend;
    }

    /**
     * Opens the database at version 1 and builds its schema with a single SQL statement in
     * onCreate. onUpgrade leaves an existing database unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_VALUE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;

        public DatabaseHelper(Context context) {
            // A null CursorFactory makes the platform use its default cursor.
            super(context,
                    FeeInfo.httpClient(new byte[]{}, 71),
                    null,
                    DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this once, when the database file is first created.
            db.execSQL(FeeInfo.httpClient(new byte[]{}, 5));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
