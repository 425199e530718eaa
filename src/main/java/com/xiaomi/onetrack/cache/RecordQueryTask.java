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

    public final String mId;
    public final ConfigCache helper;

    public RecordQueryTask(ConfigCache helper, String id) {
        this.helper = helper;
        mId = id;
    }

    public ConfigRecord query() throws Exception {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(helper).getWritableDatabase();
            String selection = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 9);
            String[] selectionArgs = new String[]{mId};

            cursor = db.query(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 145),
                    null, selection, selectionArgs, null, null, null);
            int keyIndex = cursor.getColumnIndex(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 222));
            int valueIndex = cursor.getColumnIndex(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 21));
            int extraIndex = cursor.getColumnIndex(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 72));
            int latestUseTime = cursor.getColumnIndex(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 145));

            if (cursor.moveToNext()) {
                ConfigRecord record = new ConfigRecord();
                record.key = cursor.getString(keyIndex);
                String valueStr = cursor.getString(valueIndex);
                if (!TextUtils.isEmpty(valueStr)) {
                    record.json = new JSONObject(valueStr);
                }

                record.percent = ConfigCache.parsePercent(record.json);
                record.value = cursor.getString(extraIndex);
                record.expireTime = cursor.getLong(latestUseTime);
                return record;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.log(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 168), e.getMessage());
            return null;
        } finally {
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

    @Override
    public Object call() throws Exception {
        return query();
    }

}
