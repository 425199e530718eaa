/*
 * Opens a version-1 SQLite database whose table is created by one statement the first time the
 * file is made. Because onUpgrade is empty, raising DB_VERSION would keep whatever schema already
 * exists.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obfuscation.runtime.support.strings.codec.FeeInfo;
import obfuscation.runtime.support.strings.codec.StringDecoder;

public class EventDbHelper extends SQLiteOpenHelper {
    private static final String TABLE_NAME = null;
    public static final String COL_ID = null;
    public static final String COL_NAME = null;
    public static final String COL_VALUE = null;
    public static final String COL_TIME = null;
    public static final String COL_TYPE = null;
    public static final String COL_FLAG = null;
    public static final String COL_STATE = null;
    public static final String COL_EXTRA = null;
    private static final int DB_VERSION = 1;

    public EventDbHelper(Context context) {
        // A null cursor factory selects the default cursors.
        super(context, StringDecoder.decode(new byte[]{}, 235), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; later opens skip it.
        db.execSQL(FeeInfo.httpClient(new byte[]{}, 228));
        Log.d(StringDecoder.decode(new byte[]{}, 247),
            StringDecoder.decode(new byte[]{}, 165));
    }

    /**
     * Never reached while DB_VERSION stays at 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
