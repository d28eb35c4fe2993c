package com.quadaro.smfs.utility.localDB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.childItem.AlarmInfoItem;

import java.util.ArrayList;

/**
 * 알림(공지) 메시지 로컬 DB: tbl_notice (종류, 제목, 내용, 받은 시각, 새 알림 여부)
 */
public class DBNoticeHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "fisNoticeDB";
    private static final int DB_VERSION = 1;

    public DBNoticeHelper(SmartMGApplication app) {
        super(app, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_notice("
                + "idx integer PRIMARY KEY AUTOINCREMENT, "
                + "type integer default 0, "
                + "title text default '', "
                + "body text default '', "
                + "time bigint default 0, "
                + "new_flag integer default 1"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final String SELECT = "SELECT idx, type, title, body, time, new_flag FROM tbl_notice";

    /**
     * 알림 전체, 최근 것부터
     */
    public ArrayList<AlarmInfoItem> selectAll() {
        ArrayList<AlarmInfoItem> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(SELECT + " ORDER BY idx DESC", null);
        while (c.moveToNext()) {
            list.add(toItem(c));
        }
        c.close();
        return list;
    }

    /**
     * 가장 최근의 새 알림 (new_flag = 1), 없으면 null
     */
    public AlarmInfoItem selectNew() {
        Cursor c = getReadableDatabase().rawQuery(SELECT + " WHERE new_flag = 1 ORDER BY idx DESC LIMIT 1", null);
        AlarmInfoItem item = c.moveToFirst() ? toItem(c) : null;
        c.close();
        return item;
    }

    public void update(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    private static AlarmInfoItem toItem(Cursor c) {
        return new AlarmInfoItem(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getLong(4), c.getInt(5));
    }
}
