package com.quadaro.smfs.utility.localDB;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadaro.smfs.SmartMGApplication;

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
}
