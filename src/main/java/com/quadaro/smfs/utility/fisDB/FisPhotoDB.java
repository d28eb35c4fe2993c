/*
 * Stores and reads photo records in the tbl_fis_photo SQLite table through static helpers on the
 * application's database object. Writes build a full SQL string, escape quotes in text values, and
 * run it through queryExecute inside a transaction. Reads put numbers into a fixed query, fetch
 * rows from select_double as "&&&"-joined strings, and turn each seven-field row into a FisPhotoVO
 * in convertVectorStrToClass. Every method taking an Activity casts its application context to
 * SmartMGApplication and forwards to the matching overload. Separate helpers quote or copy string
 * vectors and read the first column of each line of an EUC-KR text file.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisPhotoDB extends FisCommonDB {

	// tbl_fis_photo 테이블 필드개수
	private static final int FIELD_NUM = 7;

	private static final String TABLE_NAME = "tbl_fis_photo";

	/**
	 * Leaves out idx so SQLite's AUTOINCREMENT assigns it; insertPhoto appends the parenthesised
	 * value list and a semicolon.
	 */
	private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(work_idx, photo_type, target_idx, photo_name, photo_size, reg_date)"	+ " values ";

	private static final String selectQueryByIdx = "SELECT * FROM " + TABLE_NAME + " WHERE idx = ";
	/**
	 * Callers must append an already quoted literal; selectByName adds the single quotes around
	 * the escaped name.
	 */
	private static final String selectQueryByName = "SELECT * FROM " + TABLE_NAME + " WHERE photo_name = ";

	/**
	 * The ?1, ?2 and ?3 markers are replaced as plain text by String.replace, not bound as SQLite
	 * parameters.
	 */
	private static final String selectQueryForList = "SELECT * FROM " + TABLE_NAME + " WHERE work_idx = ?1 and photo_type = ?2 and target_idx = ?3";
	private static final String selectQueryForOne = "SELECT * FROM " + TABLE_NAME + " WHERE work_idx = ?1 and photo_type = ?2 and target_idx = ?3";
	private static final String selectQueryForAll = "SELECT * FROM " + TABLE_NAME + " WHERE work_idx = ?1 and photo_type = ?2"; // 작업단위로 각 타입별 select

	/**
	 * The idx number is appended directly, so an idx of 12 gives DELETE FROM tbl_fis_photo where
	 * idx = 12.
	 */
	private static final String deletePhoto = "DELETE FROM "+TABLE_NAME+" where idx = ";

	private static final String selectAllQuery = "SELECT * FROM "+TABLE_NAME+";";
	private static final String deleteAllQuery = "DELETE FROM "+TABLE_NAME+";";

	// Update Table Query
	private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME;
	private static final String updateQueryDatePrefixWhere = " WHERE ";

	// Create TABLE Query
	private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"( " +

			"idx         integer PRIMARY KEY AUTOINCREMENT, " +
			"work_idx    integer not null, " +
			"photo_type  integer not null, " +
			"target_idx  integer not null, " +
			"photo_name  text not null, " +
			"photo_size  integer, " +
			"reg_date    text" +

			");";

	// DROP TABLE Query
	private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;

	// SQL 문자열 리터럴 안의 작은따옴표 이스케이프
	private static String escapeSql(String value)
	{
		// Doubling each quote keeps the value inside its literal, so it's.jpg becomes it''s.jpg; a
		// null stays null and then appears as the word null between the quotes when concatenated.
		return value == null ? null : value.replace("'", "''");
	}

	// tbl_fis_photo 테이블에 레코드를 입력할 때
	public static boolean insertPhoto(SmartMGApplication application, int work_idx, int photo_type, int target_idx, String photo_name, int photo_size, String reg_date)
	{
		// Builds the values in the same order as insertQueryPrefix's columns; for work 3, type 1,
		// target 9, name a.jpg and size 2048 it yields (3,1,9,'a.jpg',2048, then the quoted
		// reg_date and );.
		String fields = "(" + work_idx + ",";
		fields += photo_type + ",";
		fields += target_idx + ",";
		fields += "'" + escapeSql(photo_name) + "',";
		fields += photo_size + ",";
		fields += "'" + escapeSql(reg_date) + "')" + ";";

		String query = insertQueryPrefix + fields;

		FisGlobal.writeLog(query);

		// Returns false when execSQL throws, as reported by queryExecute.
		return queryExecute(application, query);
	}

	public static Vector<FisPhotoVO> selecAllByType(Activity application, int work_idx, int photo_type)
	{
		// Throws ClassCastException if the application object is not a SmartMGApplication.
		return selecAllByType((SmartMGApplication) application.getApplicationContext(), work_idx, photo_type);
	}

	// work_idx와 photo_type에 해당하는 레코드를 Vector<FisPhotoVO> 형태로 반환
	public static Vector<FisPhotoVO> selecAllByType(SmartMGApplication application, int work_idx, int photo_type)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			// For work 5 and type 2 the query ends WHERE work_idx = 5 and photo_type = 2; numbers
			// contain no ?, so the second replace cannot touch text inserted by the first.
			String selectQuery = selectQueryForAll.replace("?1", String.valueOf(work_idx));
			selectQuery = selectQuery.replace("?2", String.valueOf(photo_type));

			// select_double is asked for FIELD_NUM columns per row, and its rows must be
			// "&&&"-joined for convertVectorStrToClass to parse them.
			Vector<String> retParse = application.getMagent_db().select_double(selectQuery, FIELD_NUM);
			retVO = convertVectorStrToClass(retParse);

		} catch (Exception e) { e.printStackTrace(); }

		// On any exception the empty vector created at the start is returned, so callers cannot
		// tell a failure from no rows.
		return retVO;
	}
	public static Vector<FisPhotoVO> selectForList(Activity application, int work_idx, int photo_type, int target_idx)
	{
		return selectForList((SmartMGApplication) application.getApplicationContext(), work_idx, photo_type, target_idx);
	}
	public static Vector<FisPhotoVO> selectForList(SmartMGApplication application, int work_idx, int photo_type, int target_idx)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			// Matches rows on all three keys, and every matching row is returned.
			String selectQuery = selectQueryForList.replace("?1", String.valueOf(work_idx));
			selectQuery = selectQuery.replace("?2", String.valueOf(photo_type));
			selectQuery = selectQuery.replace("?3", String.valueOf(target_idx));

			Vector<String> retParse = application.getMagent_db().select_double(selectQuery, FIELD_NUM);
			retVO = convertVectorStrToClass(retParse);

		} catch (Exception e) { e.printStackTrace(); }

		return retVO;
	}

	public static Vector<FisPhotoVO> selectForOne(Activity application, int work_idx, int photo_type, int target_idx)
	{
		return selectForOne((SmartMGApplication) application.getApplicationContext(), work_idx, photo_type, target_idx);
	}
	public static Vector<FisPhotoVO> selectForOne(SmartMGApplication application, int work_idx, int photo_type, int target_idx)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			// Every row matching the three keys comes back in the vector; a caller wanting one
			// record must pick it from there.
			String selectQuery = selectQueryForOne.replace("?1", String.valueOf(work_idx));
			selectQuery = selectQuery.replace("?2", String.valueOf(photo_type));
			selectQuery = selectQuery.replace("?3", String.valueOf(target_idx));

			Vector<String> retParse = application.getMagent_db().select_double(selectQuery, FIELD_NUM);
			retVO = convertVectorStrToClass(retParse);

		} catch (Exception e) { e.printStackTrace(); }

		return retVO;
	}

	// photo_name에 해당하는 레코드를 Vector<FisPhotoVO> 형태로 반환
	public static Vector<FisPhotoVO> selectByName(Activity application, String photo_name)
	{
		return selectByName((SmartMGApplication) application.getApplicationContext(), photo_name);
	}
	public static Vector<FisPhotoVO> selectByName(SmartMGApplication application, String photo_name)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			// Wraps the escaped name in quotes, so it's.jpg gives WHERE photo_name = 'it''s.jpg'.
			String selectQuery = selectQueryByName + "'" + escapeSql(photo_name) + "'";

			Vector<String> retParse = application.getMagent_db().select_double(selectQuery, FIELD_NUM);
			retVO = convertVectorStrToClass(retParse);

		} catch (Exception e) { e.printStackTrace(); }

		return retVO;
	}

	// idx에 해당하는 레코드를 Vector<FisPhotoVO> 형태로 반환
	public static Vector<FisPhotoVO> selectByIdx(Activity application, int idx)
	{
		return selectByIdx((SmartMGApplication) application.getApplicationContext(), idx);
	}

	public static Vector<FisPhotoVO> selectByIdx(SmartMGApplication application, int idx)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			// idx is an int, so it is appended without quotes or escaping.
			String selectQuery = selectQueryByIdx + idx;

			Vector<String> retParse = application.getMagent_db().select_double(selectQuery, FIELD_NUM);
			retVO = convertVectorStrToClass(retParse);

		} catch (Exception e) { e.printStackTrace(); }

		return retVO;
	}

	// tbl_fis_photo 테이블에서 레코드를 삭제할 때
	public static void deletePhoto(Activity application, int idx)
	{
		deletePhoto((SmartMGApplication) application.getApplicationContext(), idx);
	}
	public static void deletePhoto(SmartMGApplication application, int idx)
	{
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		try {

			String whereQuery = deletePhoto + idx;

			FisGlobal.writeLog(whereQuery);

			// Failures are only printed and the method returns nothing, so a caller cannot learn
			// whether a row was removed.
			application.getMagent_db().delete(whereQuery);

		} catch (Exception e) { e.printStackTrace(); }
	}


	// Vector<String> --> Vector<FisPhotoVO> 변환
	private static Vector<FisPhotoVO> convertVectorStrToClass(Vector<String> vector)
	{
		// Returns an empty vector, not null, for null or empty input.
		Vector<FisPhotoVO> retVO = new Vector<FisPhotoVO>();

		if(vector != null && vector.size() > 0)
		{
			for(int i=0;i<vector.size();i++)
			{
				// The -1 limit keeps trailing empty fields, so a row ending in &&& with an empty
				// reg_date still splits into seven parts.
				String[] arrStr = vector.get(i).split("&&&", -1);

				int index = 0;

				// Rows that split into any other number of parts are skipped without notice.
				if(arrStr.length == FIELD_NUM)
				{
					FisPhotoVO iVO = new FisPhotoVO();

					// The order must follow the table's columns, since SELECT * returns idx,
					// work_idx, photo_type, target_idx, photo_name, photo_size, reg_date.
					iVO.setIdx(FisUtil.convertStrToInteger(arrStr[index++]));
					iVO.setWorkIdx(FisUtil.convertStrToInteger(arrStr[index++]));
					iVO.setPhotoType(FisUtil.convertStrToInteger(arrStr[index++]));
					iVO.setTargetIdx(FisUtil.convertStrToInteger(arrStr[index++]));
					iVO.setPhotoName(FisUtil.convertStr(arrStr[index++]));
					iVO.setPhotoSize(FisUtil.convertStrToInteger(arrStr[index++]));
					// reg_date is stored exactly as read, with no conversion.
					iVO.setRegDate(arrStr[index++]);

					retVO.add(iVO);
				}
			}
		}

		return retVO;
	}

	// Query 실행
	public static boolean queryExecute(SmartMGApplication application, String query)
	{
		boolean bRtn = true;

		SQLiteDatabase wDb = null;

		// The connection is fetched outside the try, so an exception here reaches the caller
		// instead of returning false.
		wDb = application.getMagent_db().getReadDBConnection();

		try
		{
			// The change is committed only when setTransactionSuccessful is reached; if execSQL
			// throws, endTransaction in finally rolls it back and the method returns false.
			wDb.beginTransaction();
			wDb.execSQL(query);
			wDb.setTransactionSuccessful();
		}
		catch (Exception e) { e.printStackTrace();  bRtn = false; }
		finally
		{
			wDb.endTransaction();
		}

		return bRtn;
	}

	// TABLE 생성 명령을 실행
	public static boolean createTable(Activity application)
	{
		return createTable((SmartMGApplication) application.getApplicationContext());

	}
	public static boolean createTable(SmartMGApplication application)
	{
		// IF NOT EXISTS lets this run again without failing when the table is already there.
		return queryExecute(application, createTableQuery);
	}

	// TABLE 삭제 명령을 실행
	public static boolean dropTable(Activity application)
	{
		return dropTable((SmartMGApplication) application.getApplicationContext());
	}

	public static boolean dropTable(SmartMGApplication application)
	{
		// dropTableQuery has no IF EXISTS, so on a missing table execSQL throws and this returns
		// false.
		return queryExecute(application, dropTableQuery);
	}

	public static boolean deleteAll(Activity application)
	{
		return deleteAll((SmartMGApplication) application.getApplicationContext());
	}
	public static boolean deleteAll(SmartMGApplication application)
	{
		FisGlobal.writeLog(deleteAllQuery);

		// Removes every row but keeps the table; SQLite does not reset the AUTOINCREMENT counter
		// on DELETE, so new idx values continue upward.
		return queryExecute(application, deleteAllQuery);
	}

	public static String convertVectorStrToStr(Vector<String> strVec)
	{
		StringBuilder sb = new StringBuilder();

		// Wraps each item in double quotes with commas between, so items a and b give "a","b", an
		// empty vector gives an empty string, and a null vector throws.
		for(int i = 0;i < strVec.size(); i++)
		{
			sb.append("\"" + strVec.get(i)+"\"");

			if(i < strVec.size() - 1)
			{
				sb.append(",");
			}
		}

		return sb.toString();
	}
	public static String[] convertVectorStrToStrArray(Vector<String> strVec)
	{
		// Copies items in order; an empty vector yields a zero-length array.
		if(strVec.size() == 0)
			return new String[0];

		String[] arrStr = new String[strVec.size()];

		for(int i = 0;i < strVec.size(); i++)
		{
			arrStr[i] = strVec.get(i);
		}

		return arrStr;
	}

	public static Vector<String> getDataListFromFile(String filePath)
	{
		Vector<String> dataListVec = new Vector<String>();

		// The file is decoded as EUC-KR, and try-with-resources closes the reader even when
		// reading fails.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "EUC-KR"))) {

			String line = null;

			while ((line = br.readLine()) != null) {

				String[] arrStr;

				// A tab anywhere in the line makes tab the separator, so a line of A01, a tab,
				// then x,y yields A01, as does A01,x,y.
				if(line.contains("\t"))
				{
					arrStr = line.split("\t", -1);
				}
				else
				{
					arrStr = line.split(",", -1);
				}

				// split with a -1 limit always returns at least one element, so an empty line adds
				// an empty string.
				if(arrStr.length > 0)
				{
					dataListVec.add(arrStr[0]);
				}

			}

			br.close();

		} catch (Exception e) {
			// A missing or unreadable file is only printed, and the lines read before the error
			// are still returned.
			e.printStackTrace();
		}

		return dataListVec;
	}

}
