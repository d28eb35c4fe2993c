/*
 * Opens the geoid SQLite database and, when the file is first created, builds three lat/lon/value
 * grid tables plus three _v2 tables holding only lat and lon. checkColumn tells whether a query's
 * result includes a given column.
 */
package com.quadaro.fislib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbgeoidhelper extends SQLiteOpenHelper
{

	Context context = null;
	public dbgeoidhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	//DB테이블 생성 (맨처음에만 한번 실행됨)
	@Override
	public void onCreate(SQLiteDatabase db) 
	{

		db.execSQL("CREATE TABLE tbl_kngeoid13("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0, "
				+ "value  integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE tbl_kngeoid14("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0, "
				+ "value  integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE IF NOT EXISTS tbl_kngeoid18("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0, "
				+ "value  integer default 0"
				+ ");"); // 지오이드 테이블 생성

		// Same layout as the tables above but without the value column.
		db.execSQL("CREATE TABLE tbl_kngeoid13_v2("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE tbl_kngeoid14_v2("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE IF NOT EXISTS tbl_kngeoid18_v2("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0"
				+ ");"); // 지오이드 테이블 생성

	}

	/**
	 * @param db
	 * @param sql
	 * @param colNm
	 * @return 컬럼이 있으면 true
	 */
	public boolean checkColumn(SQLiteDatabase db, String sql, String colNm) {
		// Runs sql and inspects only the cursor's column names, so the query need not return rows.
		// For example, "SELECT * FROM tbl_kngeoid13_v2 LIMIT 0" with "value" gives false, and with
		// "lat" gives true.
		boolean result = false;
		Cursor cursor = db.rawQuery(sql, null);

		if(cursor.getColumnIndex(colNm) == -1) result = false;
		else result = true;

		if(cursor != null) cursor.close();

		return result;
	}
	
	/**
	 * Empty, so raising the version passed to the constructor adds no tables or columns to an
	 * existing file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
}
