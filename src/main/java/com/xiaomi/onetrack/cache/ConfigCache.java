/*
 * Keeps configuration records in memory, keyed by string and backed by a SQLite table reached
 * through EventDbHelper, with every database step run as a task on WorkerThread. Reads go through
 * getConfig or findItem, which reload a key from the database when it is missing from the map or
 * flagged stale. loadConfig waits at most five seconds for that query. Writes batch records into
 * one transaction and flag each written key stale, so the next read fetches it again. The typed
 * getters find an item by id inside the record's JSON array and return the caller's default on any
 * miss or exception.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache2.WorkerThread;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import protection.strings.strings.decoder.decoder.FeeInfo;
import protection.strings.strings.decoder.decoder.StringDecoder;

public class ConfigCache {
    private static final String TAG = null;
    private EventDbHelper dbHelper;
    /**
     * In-memory records by key; filled only by loadConfig when its query returns a non-null
     * record, and never removed in this class.
     */
    private ConcurrentHashMap<String, ConfigRecord> configs = new ConcurrentHashMap<>();
    /**
     * True once saveConfigs has written a key, false once loadConfig has refreshed it; a key that
     * is absent counts as not stale.
     */
    private ConcurrentHashMap<String, Boolean> staleKeys = new ConcurrentHashMap<>();
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Reached only through SingletonHolder, so the database helper is built once, using the
     * context AppContext gives at that moment.
     */
    private ConfigCache() {
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
    }

    /**
     * The holder class is initialized on the first call, and the JVM guarantees that this creates
     * exactly one instance even when several threads call at once.
     */
    public static ConfigCache getInstance() {
        return ConfigCache.SingletonHolder.getInstance();
    }

    /**
     * Returns at once; the list reference is handed to the task as it is, not copied, and the
     * write happens later on the worker thread.
     */
    public void saveAsync(final ArrayList<ConfigRecord> records) {
        WorkerThread.post(new RecordFlushTask(this, records));
    }

    /**
     * Blocks the caller until the delete task has run on the worker thread; any exception from
     * get, including interruption, is printed and swallowed. The in-memory map is not touched
     * here.
     */
    public void deleteSync(String key) {
        RecordDeleteTask deleteTask = new RecordDeleteTask(this, key);
        FutureTask<Boolean> deleteDBTask = new FutureTask<>(deleteTask, null);
        WorkerThread.post(deleteDBTask);
        try {
            deleteDBTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class SingletonHolder {
        private static final ConfigCache mInstance = new ConfigCache();

        private SingletonHolder() {
        }

        public static ConfigCache getInstance() {
            return ConfigCache.SingletonHolder.mInstance;
        }
    }

    /**
     * Returns the default when no item matches, and also when the value is missing or not a
     * boolean, because the resulting JSONException is caught.
     */
    public boolean getBoolean(String key, String id, String valueKey, boolean defaultValue) {
        try {
            JSONObject obj = findItem(key, id);
            if (obj == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 151));
                return defaultValue;
            }
            return obj.getBoolean(valueKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 254) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Same lookup as getBoolean; org.json getInt turns numeric values into int, so a stored 2.7
     * comes back as 2.
     */
    public int getInt(String key, String id, String valueKey, int defaultValue) {
        try {
            JSONObject obj = findItem(key, id);

            if (obj == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 127));
                return defaultValue;
            }
            return obj.getInt(valueKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 152) + e.toString());
            return defaultValue;
        }
    }

    public long getLong(String key, String id, String valueKey, long defaultValue) {
        try {
            JSONObject obj = findItem(key, id);

            if (obj == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 211), FeeInfo.decode(new byte[]{}, 193));
                return defaultValue;
            }
            return obj.getLong(valueKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 217), FeeInfo.decode(new byte[]{}, 134) + e.toString());
            return defaultValue;
        }
    }

    public double getDouble(String key, String id, String valueKey, double defaultValue) {
        try {
            JSONObject obj = findItem(key, id);

            if (obj == null) {
                Logger2.debug(FeeInfo.decode(new byte[]{}, 177), FeeInfo.decode(new byte[]{}, 162));
                return defaultValue;
            }
            return obj.getDouble(valueKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 92) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Empty or null key gives null. When a reload fails or times out, the error is logged and
     * whatever the map still holds is returned, which may be the old record or null.
     */
    public ConfigRecord getConfig(String key) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 10), FeeInfo.decode(new byte[]{}, 179) + key);
        if (TextUtils.isEmpty(key)) return null;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 162), FeeInfo.decode(new byte[]{}, 56) + staleKeys + StringDecoder.decode(new byte[]{}, 93) + configs.get(key));
        try {
            if (configs.get(key) == null || (staleKeys.containsKey(key) && staleKeys.get(key))) loadConfig(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 66) + e.getMessage());
        }
        return configs.get(key);
    }

    /**
     * Empty string only when there is no record; a record whose value field is null returns null.
     */
    public String getValue(String key) {
        ConfigRecord record = getConfig(key);
        if (record != null) return record.value;
        return "";
    }

    /**
     * optInt yields 0 when the field is absent, so 0 cannot be told apart from a missing record.
     */
    public int getIntValue(String key) {
        ConfigRecord record = getConfig(key);
        if (record != null && record.json != null) return record.json.optInt(FeeInfo.decode(new byte[]{}, 91));
        return 0;
    }

    public String getText(String key) {
        ConfigRecord record = getConfig(key);
        if (record != null && record.json != null) return record.json.optString(FeeInfo.decode(new byte[]{}, 51));
        return "";
    }

    public String getString(String key, String id, String valueKey, String defaultValue) {
        try {
            JSONObject obj = findItem(key, id);

            if (obj == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 11), FeeInfo.decode(new byte[]{}, 76));
                return defaultValue;
            }
            return obj.getString(valueKey);
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 9), FeeInfo.decode(new byte[]{}, 175) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Refreshes the record if needed, then scans its JSON array and returns the first element
     * whose id field equals id. If an element is not a JSON object, getJSONObject throws, and the
     * whole lookup returns null even when a later element would have matched.
     */
    private JSONObject findItem(String key, String id) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id)) {
                return null;
            }

            if (configs.get(key) == null || (staleKeys.containsKey(key) && staleKeys.get(key))) loadConfig(key);

            ConfigRecord record = configs.get(key);
            if (record == null || record.json == null) return null;
            JSONArray values = record.json.optJSONArray(FeeInfo.decode(new byte[]{}, 156));
            if (values == null) return null;
            for (int i = 0; i < values.length(); i++) {
                JSONObject obj = values.getJSONObject(i);
                if (TextUtils.equals(id, obj.optString(FeeInfo.decode(new byte[]{}, 9)))) {
                    if (Logger2.enabled) Logger2.debug(StringDecoder.decode(new byte[]{}, 244), FeeInfo.decode(new byte[]{}, 46) + (obj != null ? obj.toString() : ""));
                    return obj;
                }
            }
        } catch (Exception e) {
            Log.e(FeeInfo.decode(new byte[]{}, 131), FeeInfo.decode(new byte[]{}, 214) + e.toString());
        }
        return null;
    }

    /**
     * On timeout the FutureTask is not cancelled; its result is dropped. A null result leaves both
     * the map and the stale flag unchanged, so a stale key is queried again on every read until a
     * row is found.
     */
    public void loadConfig(final String key) {
        RecordQueryTask queryTask = new RecordQueryTask(this, key);
        FutureTask<ConfigRecord> queryDBTask = new FutureTask<ConfigRecord>(queryTask);
        WorkerThread.post(queryDBTask);

        // wait for the query at most five seconds
        try {
            ConfigRecord record = queryDBTask.get(5, TimeUnit.SECONDS);
            if (record != null) {
                configs.put(key, record);
                // Cleared only after the fresh record is in the map, so readers never see an
                // unstale flag together with an old record.
                staleKeys.put(key, Boolean.valueOf(false));
                if (Logger2.enabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 55) + key + FeeInfo.decode(new byte[]{}, 89) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 151), FeeInfo.decode(new byte[]{}, 178) + e.toString());
        }
    }

    /**
     * Returns false when there is no record or JSON, or the key is absent; optBoolean also gives
     * false for values that are not booleans.
     */
    public boolean getFlag(final String key, final String valueKey) {
        try {
            boolean value = false;
            ConfigRecord record = getConfig(key);
            if (record != null && record.json != null && record.json.has(valueKey)) {
                value = record.json.optBoolean(valueKey);
            }
            return value;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 75), FeeInfo.decode(new byte[]{}, 0) + e.toString());
        }
        return false;
    }

    // Writes each record in one transaction, updating the row when its key already exists.
    private void saveConfigs(ArrayList<ConfigRecord> records) {
        SQLiteDatabase db = null;
        Exception failure = null;
        try {
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // The same selection serves both the row count and the update, with the record key
                // as its only bound argument.
                String selection = FeeInfo.decode(new byte[]{}, 206);
                for (ConfigRecord record : records) {
                    boolean exists = false;
                    ContentValues values = new ContentValues();
                    values.put(FeeInfo.decode(new byte[]{}, 223), record.key);
                    // expireTime is always written, while json and value are only added when
                    // non-null. On update, a null field therefore leaves the existing column as it
                    // was.
                    values.put(StringDecoder.decode(new byte[]{}, 223), record.expireTime);
                    if (record.json != null) {
                        values.put(StringDecoder.decode(new byte[]{}, 66), record.json.toString());
                    }
                    if (record.value != null) {
                        values.put(FeeInfo.decode(new byte[]{}, 230), record.value);
                    }

                    // A non-zero count of rows with this key picks update over insert.
                    long count = DatabaseUtils.queryNumEntries(db, FeeInfo.decode(new byte[]{}, 224), selection, new String[]{record.key});
                    if (count > 0) exists = true;
                    if (exists) {
                        int result = db.update(FeeInfo.decode(new byte[]{}, 9), values, selection, new String[]{record.key});
                        Logger2.debug(FeeInfo.decode(new byte[]{}, 4), FeeInfo.decode(new byte[]{}, 199) + result);
                    } else {
                        long ret = db.insert(StringDecoder.decode(new byte[]{}, 115), null, values);
                        Logger2.debug(FeeInfo.decode(new byte[]{}, 254), FeeInfo.decode(new byte[]{}, 89) + ret);
                    }
                    // Flagged before the commit; if the batch later rolls back, the key stays
                    // stale and the next read reloads the old row.
                    staleKeys.put(record.key, true);
                }
                // Reached only when every record went through; any exception skips it, so
                // endTransaction rolls back the whole batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Kept only to choose which message to log below; the exception is not rethrown,
                // so callers never see write failures.
                failure = e;
                Logger2.error(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 40), e);
            }
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 229), FeeInfo.decode(new byte[]{}, 234) + e);
                }
            }
            throw t;
        }
        // Commits when setTransactionSuccessful was called, otherwise rolls back.
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                if (failure != null) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 72), FeeInfo.decode(new byte[]{}, 207) + e);
                } else {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 95), FeeInfo.decode(new byte[]{}, 176) + e);
                }
            }
        }
    }

    /**
     * Runs the private save synchronously on whatever thread calls it.
     */
    public static void saveConfigsFor(ConfigCache cache, ArrayList<ConfigRecord> records) {
        cache.saveConfigs(records);
    }

    public static EventDbHelper getDbHelper(ConfigCache cache) {
        return cache.dbHelper;
    }

    /**
     * Falls back to 100 when the field is absent and clamps values outside 0 to 100 to 100: 150
     * gives 100, -5 gives 100, 0 stays 0. A null json throws inside the try, which is logged and
     * yields 100.
     */
    private static int readPercent(JSONObject json) {
        int percent = 100;
        try {
            percent = json.optInt(FeeInfo.decode(new byte[]{}, 237), DEFAULT_PERCENT);
            if (percent < 0 || percent > 100) {
                percent = 100;
            }
        } catch (Exception e) {
            Logger2.debug(FeeInfo.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 56) + e.getMessage());
        }
        return percent;
    }

    public static int parsePercent(JSONObject json) {
        return readPercent(json);
    }

    /**
     * Loads the key only when it is absent, ignoring the stale flag that getConfig honours. It
     * asks for the matching item's field with -1 as a sentinel: an item holding 30 gives 30, while
     * no item gives record.percent. The item's value is not range-checked, and an item that really
     * stores -1 is treated as missing. Any failure to load gives 100.
     */
    public long getPercent(String key, String id) {
        if (TextUtils.isEmpty(key)) return DEFAULT_PERCENT;
        try {
            if (configs.get(key) == null) loadConfig(key);
            if (configs.get(key) != null) {
                int percent = getInt(key, id, StringDecoder.decode(new byte[]{}, 91), -1);
                if (percent == -1) {
                    ConfigRecord record = configs.get(key);
                    if (record != null) {
                        Logger2.debug(FeeInfo.decode(new byte[]{}, 97), FeeInfo.decode(new byte[]{}, 221) + record.percent);
                        return record.percent;
                    }
                }
                Logger2.debug(FeeInfo.decode(new byte[]{}, 101), FeeInfo.decode(new byte[]{}, 105) + percent);
                return percent;
            }
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 122) + e.toString());
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 66));
        return DEFAULT_PERCENT;
    }
}
