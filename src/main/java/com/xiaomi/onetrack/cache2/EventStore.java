/*
 * Stores tracking events in a local SQLite table, with each event's JSON data encrypted, and later
 * reads them back as upload batches and deletes the rows once they are sent. A single instance is
 * created by init, which also registers a broadcast receiver, and the constructor posts a cleanup
 * task to the worker thread. Writes come from add (queued on the worker thread) or saveEvent
 * (immediate) and end in insertRecord. Uploads call queryBatch and then deleteRecords with the
 * returned ids. Both write paths lock on the shared database helper, and both update the upload
 * policy's store-empty flag.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cache.UploadPolicy;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.FeeInfo;
import obfuscation.runtime.strings.codec.decoder.StringDecoder;

/**
 * Store one track events.
 * Also used to concatenate events when asked to send, and remove sent events
 */
public class EventStore {
    /**
     * Created lazily by init; getInstance calls init with the application context when this is
     * still null.
     */
    private static EventStore instance;
    /**
     * Also serves as the lock for insertRecord and deleteRecords, so inserts and deletes never
     * interleave.
     */
    private DatabaseHelper dbHelper;

    /**
     * One static receiver object is passed to every registerReceiver call.
     */
    private static BroadcastReceiver receiver = new Receiver();

    private final static String LOG_TAG = StringDecoder.decode(new byte[]{}, 46);
    private final static boolean VERBOSE = false;

    /**
     * Package-visible, so other classes in this package can read the retention period.
     */
    final static int RETENTION_DAYS = 7;
    private final static int MAX_CACHED_ROWS = 300;
    /**
     * 200 * 1024 = 204800 bytes; insertRecord drops any event whose encrypted data is larger than
     * this.
     */
    private final static int MAX_BLOB_SIZE = 200 * 1024; // 200k
    /**
     * 300 * 1024 = 307200 characters of decrypted JSON; queryBatch stops once the running total
     * reaches it, keeping the row that crossed the limit, so rows of 200000 and 150000 characters
     * both go into one batch of 350000.
     */
    private final static int MAX_BATCH_CHARS = 300 * 1024;

    private static final String EVENT_TABLE = StringDecoder.decode(new byte[]{}, 184);

    /**
     * Only reached through init's synchronized block, so at most one store schedules the startup
     * cleanup.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    public static DatabaseHelper getHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Adds two actions to one filter and registers the shared receiver for both.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FeeInfo.httpClient(new byte[]{}, 162));

        filter.addAction(FeeInfo.httpClient(new byte[]{}, 183));

        context.registerReceiver(receiver,filter);
    }

    /**
     * A null where clause deletes every row in the table. Failures are printed and swallowed.
     * queryBatch calls this when a row is too large to read.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(FeeInfo.httpClient(new byte[]{}, 201), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 28), FeeInfo.httpClient(new byte[]{}, 223));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long count() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 89));
    }

    /**
     * Inserts on the caller's thread, unlike add, which queues the insert on the worker thread.
     */
    public static void saveEvent(EventStore store, Event event) {
        store.insertRecord(event);
    }

    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Drops invalid events with a warning, then stores the name, session, package, type and insert
     * time along with the encrypted data.
     */
    private void insertRecord(Event event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger2.warn(FeeInfo.httpClient(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 196) + event.getPackageName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(FeeInfo.httpClient(new byte[]{}, 207), event.getEventName());
            values.put(FeeInfo.httpClient(new byte[]{}, 205), event.getSessionId());
            values.put(FeeInfo.httpClient(new byte[]{}, 10), event.getPackageName());
            values.put(FeeInfo.httpClient(new byte[]{}, 98), Integer.valueOf(event.getType()));
            // The stored timestamp is the time of insertion, not the time of the event.
            long timestamp = System.currentTimeMillis();
            values.put(StringDecoder.decode(new byte[]{}, 31), timestamp);

            byte[] cipher = encrypt(event.getData().toString());

            // An oversized event is logged and discarded, and nothing is written.
            if (cipher.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 202), FeeInfo.httpClient(new byte[]{}, 68));
                return;
            }

            values.put(FeeInfo.httpClient(new byte[]{}, 94), cipher);

            long rowId = db.insert(StringDecoder.decode(new byte[]{}, 165), null, values);
            Logger2.debug(FeeInfo.httpClient(new byte[]{}, 177), FeeInfo.httpClient(new byte[]{}, 50) + rowId);
            // insert returns -1 on failure, so the timestamp and store-empty updates happen only
            // for rows that were saved.
            if (rowId != -1) {
                // count runs a query, so it is evaluated only when debug logging is on.
                if (Logger2.debugEnabled) Logger2.debug(FeeInfo.httpClient(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 234) + count());

                long time = System.currentTimeMillis();
                if (FeeInfo.httpClient(new byte[]{}, 75).equals(event.getPackageName())) {
                    PrefsStore.saveTimestamp(time);
                }

                // Tells the upload policy that there is now data to send.
                UploadPolicy.setStoreEmpty(false);
            }
        }
    }

    /**
     * Double-checked locking creates the instance once. The receiver registration after the block
     * runs on every call, even when the instance already exists.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Only the posting of the task is synchronized; the write itself runs later on the worker
     * thread.
     */
    public synchronized void add(Event event) {
        WorkerThread.post(new SendEventTask(this, event));
    }

    /**
     * @return null if not found
     */
    public UploadBatch queryBatch(int maxFlagToFetch) {
        // Walks rows in query order, decrypting each blob and collecting parsed JSON objects and
        // their ids. If the first row's flag is above maxFlagToFetch, it returns null at once; a
        // later such row ends the batch. For example, with a maximum of 1 and flags 0, 0, 2, the
        // first two rows are batched and isLast is true.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String orderBy = StringDecoder.decode(new byte[]{}, 23);
            cursor = db.query(FeeInfo.httpClient(new byte[]{}, 46), null, null, null, null, null, orderBy);

            int idIndex = cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 243));
            int typeIndex = cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 217));
            cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 131));
            cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 233));
            int flagIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 5));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 154));
            int timestampIndex = cursor.getColumnIndex(FeeInfo.httpClient(new byte[]{}, 216));

            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<Long>();
            int eventCount = 0;
            int totalLength = 0; // total data length of all events
            boolean first = true;

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timestampIndex);
                cursor.getString(typeIndex);
                byte[] blob = cursor.getBlob(dataIndex);

                String msg = null;
                // A null blob, or a failed decrypt, leaves msg null; the JSONObject constructor
                // then throws, and the catch below skips the row.
                if (blob != null) {
                    msg = decrypt(blob);
                }

                if (first) {
                    int flag = cursor.getInt(flagIndex);
                    if (flag > maxFlagToFetch) {
                        Logger2.debug(FeeInfo.httpClient(new byte[]{}, 90), FeeInfo.httpClient(new byte[]{}, 141)
                                + maxFlagToFetch + StringDecoder.decode(new byte[]{}, 71) + flag);
                        return null;
                    }
                    first = false;
                } else if (cursor.getInt(flagIndex) > maxFlagToFetch) {
                    break;
                }

                // a message that is missing or not valid JSON is skipped; the cleanup drops it once it is seven days old
                try {
                    JSONObject jsonMsg = new JSONObject(msg);
                    events.put(jsonMsg);
                    ids.add(id);
                    eventCount++;
                    totalLength += msg.length();
                } catch (Exception e) {
                    Logger2.error(FeeInfo.httpClient(new byte[]{}, 140), FeeInfo.httpClient(new byte[]{}, 85), e);
                }

                if (totalLength >= MAX_BATCH_CHARS) {
                    Logger2.debug(FeeInfo.httpClient(new byte[]{}, 133), FeeInfo.httpClient(new byte[]{}, 37) + totalLength);
                    // Moving past the row that filled the batch lets the isLast check below see
                    // whether any rows remain.
                    cursor.moveToNext();
                    break;
                }
            }

            // Returns null when no row parsed, even if rows were read. isLast is true when the
            // cursor ran out, or when it is parked on a row whose flag is too high.
            if (ids.size() > 0) {
                boolean isLast;
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 27));
                    isLast = true;
                } else {
                    isLast = (cursor.getInt(flagIndex) > maxFlagToFetch);
                }
                return new UploadBatch(events, eventCount, ids, isLast);
            } else {
                return null;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(FeeInfo.httpClient(new byte[]{}, 84), FeeInfo.httpClient(new byte[]{}, 45), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 44), "", e);
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early null return.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void scheduleCleanup() {
        WorkerThread.post(new DatabaseCleanupTask(this));
    }

    /**
     * @return number of affected rows
     */
    public int deleteRecords(ArrayList<Long> idList) {
        synchronized (dbHelper) {
            if (idList == null || idList.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                int maxLen = (Long.toString(idList.get(0)).length() + 1) * idList.size() + 16;
                StringBuilder builder = new StringBuilder(maxLen);
                builder.append(StringDecoder.decode(new byte[]{}, 27));
                builder.append(StringDecoder.decode(new byte[]{}, 52));
                builder.append(idList.get(0));

                int count = idList.size();
                for (int i = 1; i < count; i++) {
                    builder.append(FeeInfo.httpClient(new byte[]{}, 140));
                    builder.append(idList.get(i));
                }
                builder.append(StringDecoder.decode(new byte[]{}, 255));

                String where = builder.toString();
                int res = db.delete(StringDecoder.decode(new byte[]{}, 8), where, null);
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 166), FeeInfo.httpClient(new byte[]{}, 88) + res);

                // Recounts the table through the singleton and marks the store empty only when no
                // rows remain.
                long currentCount = getInstance().count();
                UploadPolicy.setStoreEmpty(currentCount == 0L);
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 168),
                        StringDecoder.decode(new byte[]{}, 181) + currentCount);
                return res;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 224) + e);
                return 0;
            }
        }
    }

    /**
     * The key is the hex string of the shared secret, turned into bytes. decrypt derives its key
     * the same way, and the two must stay identical or stored rows become unreadable. The text
     * uses the platform default charset.
     */
    public static byte[] encrypt(String text){
        String key = DigestUtils.toHex(Base64Util.getSecret(), true);
        return AesCipher.encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * Returns null when AesCipher yields null, so callers must handle a null message.
     */
    public static  String decrypt(byte[] bytes){
        byte[] decrypted = AesCipher.decrypt(bytes,
                DigestUtils.toHex(Base64Util.getSecret(), true).getBytes());
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Opens the event database at version 1, passing a null cursor factory so the default cursors
     * are used.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public final static String COLUMN_ID = null;
        public final static String COLUMN_EVENT_TYPE = null;
        public final static String COLUMN_TIMESTAMP = null;
        public final static String COLUMN_SESSION = null;
        public final static String COLUMN_PAGE = null;
        public final static String COLUMN_DATA = null;
        public final static String COLUMN_FLAG = null;

        public final static String COLUMN_PRIORITY = null;
        public final static String COLUMN_EXTRA = null;

        private static final String SCHEMA_SQL = null;

        public DatabaseHelper(Context context) {
            super(context, FeeInfo.httpClient(new byte[]{}, 227), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs the schema statement once, when the database file is first created.
            db.execSQL(StringDecoder.decode(new byte[]{}, 143));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
