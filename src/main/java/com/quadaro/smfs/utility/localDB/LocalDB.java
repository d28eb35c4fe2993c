package com.quadaro.smfs.utility.localDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.SmartMGApplication;

/**
 * 지오이드 모델 로컬 DB (fisGeoidDB) 준비.
 * 지오이드 격자값은 앱에 들어 있지 않다: 표는 만들어지고, 값이 없는 동안 지오이드고는 0 으로 계산된다.
 */
public class LocalDB {
    private static final String[] GEOID_TABLES = {
            "tbl_kngeoid13", "tbl_kngeoid14", "tbl_kngeoid18",
            "tbl_kngeoid13_v2", "tbl_kngeoid14_v2", "tbl_kngeoid18_v2" };

    /**
     * 예전 버전의 지오이드 DB 에 없던 KNGeoid18 표를 만든다
     */
    public static void createTable(SmartMGApplication app) {
        try {
            SQLiteDatabase db = openGeoidDB(app);
            db.execSQL("CREATE TABLE IF NOT EXISTS tbl_kngeoid18(idx integer PRIMARY KEY AUTOINCREMENT, "
                    + "lat integer default 0, lon integer default 0, value integer default 0);");
            db.execSQL("CREATE TABLE IF NOT EXISTS tbl_kngeoid18_v2(idx integer PRIMARY KEY AUTOINCREMENT, "
                    + "lat integer default 0, lon integer default 0);");
            db.close();
        } finally {
            globalmain.connectDbType = 0;
        }
    }

    /**
     * 지오이드 DB 를 열어 (처음이면 표가 만들어진다) 표가 모두 있으면 true
     */
    public static boolean actionInitLocalDB(Context context) {
        try {
            SQLiteDatabase db = openGeoidDB(context);
            boolean complete = true;
            for (String table : GEOID_TABLES) {
                Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table });
                complete &= c.moveToFirst();
                c.close();
            }
            db.close();
            return complete;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            globalmain.connectDbType = 0;
        }
    }

    /**
     * connectDbType 1 이면 magnetdb 가 지오이드 DB 에 연결한다 (쓴 뒤 0 으로 되돌릴 것)
     */
    private static SQLiteDatabase openGeoidDB(Context context) {
        magnetdb mdb = new magnetdb(context);
        globalmain.connectDbType = 1;
        return mdb.getWritableDB();
    }
}
