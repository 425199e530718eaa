package com.xiaomi.onetrack.cache;

import android.database.sqlite.SQLiteDatabase;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/**
 * 删除数据
 */
public class RecordDeleteTask implements Runnable {

    public final String mId;
    public final ConfigCache helper;

    public RecordDeleteTask(ConfigCache helper, String id) {
        this.helper = helper;
        mId = id;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(helper).getWritableDatabase();
            String whereClause = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 37);
            db.delete(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 137), whereClause, new String[]{mId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
