/*
 * Stores result records in a SQLite table through the application's shared magnetdb helper,
 * turning value objects into literal SQL text and rows back into objects. Writes (insert, update,
 * delete, create, drop, delete-all) build one statement string and hand it to queryExecute, which
 * runs it in its own transaction and reports success as a boolean. Reads build a SELECT, fetch
 * rows with select_double as "&&&"-joined strings, and rebuild value objects in
 * convertVectorStrToClass. The column check and ALTER methods act only for azimuth, and the
 * remaining helpers turn string vectors into a quoted list, an array, or the first fields of a
 * delimited file.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisResultDB extends FisCommonDB {
	
	private static final String TABLE_NAME = "tbl_fis_result";
	/**
	 * Lists 13 columns without idx, so SQLite assigns idx through AUTOINCREMENT; insertData must
	 * append its values in exactly this column order.
	 */
	private static final String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(std_idx, tree, work_type, start_date, end_date, del_flag, del_date, memo, super_flag, remove_flag, dia_min, dia_max, azimuth) values ";
	private static final String fieldStr = "std_idx, tree, work_type, start_date, end_date, del_flag, del_date, memo, super_flag, remove_flag, dia_min, dia_max, azimuth";
	/**
	 * Fourteen, not thirteen, because selectQuery puts idx in front of the 13 columns of fieldStr;
	 * convertVectorStrToClass drops any row whose split count differs.
	 */
	private static final int FIELD_NUM = 14;
	private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";
	/**
	 * Already ends with a semicolon and is appended straight after "idx = ", so it must stay the
	 * last part of the query.
	 */
	private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";
	private static final String queryWhere = " WHERE ";
	private static final String selectQuery = "SELECT idx," + fieldStr + " FROM " + TABLE_NAME;
	private static final String deleteQuery = "DELETE FROM " + TABLE_NAME;
	
	/**
	 * LIMIT 0 makes the statement return no rows, so only the column layout of the table comes
	 * back.
	 */
	private final static String checkColumn = "SELECT * FROM " + TABLE_NAME + " LIMIT 0";
	/**
	 * Rows that exist before the column is added get '999', the same default that createTableQuery
	 * gives new rows.
	 */
	private final static String addColumnAzimuth = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN azimuth text DEFAULT '999'";
	
	/**
	 * IF NOT EXISTS lets createTable run on every start without failing; dates are kept as bigint
	 * milliseconds, written as 0 when a Date is null.
	 */
	private final static String createTableQuery = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + 
			"(" +
				"idx       integer  PRIMARY KEY AUTOINCREMENT," +
				"std_idx   integer  not null," +
				"tree      text     default ''," +
				"work_type integer  default '0'," +
				"start_date bigint  default ''," + 
				"end_date  bigint   default ''," +
				"del_flag  integer  default '0'," +
				"del_date  bigint   default ''," +
				"memo      text     default ''," +
				"super_flag integer default '0'," +
				"remove_flag integer default '0'," +
				"dia_min   text     default '0'," +
				"dia_max   text     default '0'," +
				"azimuth   text     default '999'" +
			");";
	/**
	 * Without IF EXISTS, dropping a missing table throws inside queryExecute, which then returns
	 * false.
	 */
	private final static String dropTableQuery = "DROP TABLE " + TABLE_NAME;	
		
	/**
	 * Only "azimuth" is looked up; any other name returns false without touching the database, and
	 * a null name throws inside the try and also yields false.
	 */
	public static boolean checkColumn(SmartMGApplication smartMGApplication, String col_name) {
		boolean check_column = false;
		try {
			magnetdb magentdb = smartMGApplication.getMagent_db();
			if(col_name.equals("azimuth")) {
				check_column = magentdb.checkColumn(checkColumn, col_name);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return check_column;
	}
	
	/**
	 * Names other than "azimuth" do nothing, and a failure is only printed, so the caller gets no
	 * signal either way.
	 */
	public static void alterTableAddColumn(SmartMGApplication smartMGApplication, String col_name) {
		try {
			magnetdb magentdb = smartMGApplication.getMagent_db();
			if(col_name.equals("azimuth")) {
				magentdb.alterTableAddColumn(addColumnAzimuth);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each Activity overload casts the application context to SmartMGApplication, so it throws
	 * ClassCastException if the app uses another Application class.
	 */
	public static FisResultVO getLastData(Activity mactivity) {
		return getLastData((SmartMGApplication) mactivity.getApplicationContext());
	}
	
	public static FisResultVO getLastData(SmartMGApplication smartMGApplication) {
		try {
			magnetdb magentdb = smartMGApplication.getMagent_db();
			// Produces "... WHERE idx = (SELECT MAX(idx) FROM tbl_fis_result);", the row with the
			// highest idx; on an empty table MAX is NULL, nothing matches, and null is returned.
			String query_str = selectQuery + queryWhere + "idx = " + getLastIdx;
			Vector<String> data_list = magentdb.select_double(query_str, FIELD_NUM);
			Vector<FisResultVO> data_vo_list = convertVectorStrToClass(data_list);
			if(data_vo_list != null && data_vo_list.size() > 0) {
				return data_vo_list.get(0);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean insertData(Activity mactivity, Vector<FisResultVO> data_vo_list) {
		return insertData((SmartMGApplication) mactivity.getApplicationContext(), data_vo_list);
	}
	
	public static boolean insertData(Activity mactivity, FisResultVO data_vo) {
		SmartMGApplication smartMGApplication = (SmartMGApplication) mactivity.getApplicationContext();
		Vector<FisResultVO> data_vo_list = new Vector<FisResultVO>();
		data_vo_list.add(data_vo);
		return insertData(smartMGApplication, data_vo_list);
	}
	
	/**
	 * Each element becomes its own INSERT and its own transaction, so a failed row sets the result
	 * to false while earlier and later rows stay written; a null or empty list returns false.
	 */
	public static boolean insertData(SmartMGApplication smartMGApplication, Vector<FisResultVO> data_vo_list) {
		if(data_vo_list != null && data_vo_list.size() > 0) {
			int iqsize = data_vo_list.size();
			boolean bresult = true;
			for(int i = 0; i < iqsize; i++) {
				FisResultVO data_vo = data_vo_list.get(i);
				String insertQuery = insertQueryPrefix + "(";
				insertQuery += data_vo.getStdIdx();
				// Text goes through escapeSql, so a memo of it's is written as 'it''s' and a null
				// string as ''.
				insertQuery += ",'" + escapeSql(data_vo.getTree()) + "'";
				insertQuery += "," + data_vo.getWorkType();
				// A null Date is stored as 0, which reads back as new Date(0), not null.
				insertQuery += "," + (data_vo.getStartDate() == null ? 0 : data_vo.getStartDate().getTime());
				insertQuery += "," + (data_vo.getEndDate() == null ? 0 : data_vo.getEndDate().getTime());
				insertQuery += "," + data_vo.getDelFlag();
				insertQuery += "," + (data_vo.getDelDate() == null ? 0 : data_vo.getDelDate().getTime());
				insertQuery += ",'" + escapeSql(data_vo.getMemo()) + "'";
				insertQuery += "," + data_vo.getSuperFlag();
				insertQuery += "," + data_vo.getRemoveFlag();
				// The dia and azimuth values are quoted because their columns are text.
				insertQuery += ",'" + data_vo.getDiaMin() + "'";
				insertQuery += ",'" + data_vo.getDiaMax() + "'";
				insertQuery += ",'" + data_vo.getAzimuth() + "'";
				insertQuery += ");";
				FisGlobal.writeLog(insertQuery);
				if(!queryExecute(smartMGApplication, insertQuery)) {
					bresult = false;
				}
			}
			return bresult;
		}
		return false;
	}
	
	public static boolean updateData(Activity mactivity, Vector<FisResultVO> data_vo_list) {
		return updateData((SmartMGApplication) mactivity.getApplicationContext(), data_vo_list);
	}
	
	public static boolean updateData(Activity mactivity, FisResultVO data_vo) {
		SmartMGApplication smartMGApplication = (SmartMGApplication) mactivity.getApplicationContext();
		Vector<FisResultVO> data_vo_list = new Vector<FisResultVO>();
		data_vo_list.add(data_vo);
		return updateData(smartMGApplication, data_vo_list);
	}
	
	/**
	 * The SET list rewrites idx with the same value, so the key never changes; an idx that matches
	 * no row updates nothing, execSQL still succeeds, and true is returned.
	 */
	public static boolean updateData(SmartMGApplication smartMGApplication, Vector<FisResultVO> data_vo_list) {
		if(data_vo_list != null && data_vo_list.size() > 0) {
			int iqsize = data_vo_list.size();
			boolean bresult = true;
			for(int i = 0; i < iqsize; i++) {
				FisResultVO data_vo = data_vo_list.get(i);
				String updateQuery = updateQueryDatePrefixTable + "idx = " + data_vo.getIdx();
				updateQuery += ",std_idx = " + data_vo.getStdIdx();
				updateQuery += ",tree = '" + escapeSql(data_vo.getTree()) + "'";
				updateQuery += ",work_type = " + data_vo.getWorkType();
				updateQuery += ",start_date = " + (data_vo.getStartDate() == null ? 0 : data_vo.getStartDate().getTime());
				updateQuery += ",end_date = " + (data_vo.getEndDate() == null ? 0 : data_vo.getEndDate().getTime());
				updateQuery += ",del_flag = " + data_vo.getDelFlag();
				updateQuery += ",del_date = " + (data_vo.getDelDate() == null ? 0 : data_vo.getDelDate().getTime());
				updateQuery += ",memo = '" + escapeSql(data_vo.getMemo()) + "'";
				updateQuery += ",super_flag = " + data_vo.getSuperFlag();
				updateQuery += ",remove_flag = " + data_vo.getRemoveFlag();
				updateQuery += ",dia_min = '" + data_vo.getDiaMin() + "'";
				updateQuery += ",dia_max = '" + data_vo.getDiaMax() + "'";
				updateQuery += ",azimuth = '" + data_vo.getAzimuth() + "'";
				updateQuery += queryWhere + "idx = " + data_vo.getIdx();
				FisGlobal.writeLog(updateQuery);
				if(!queryExecute(smartMGApplication, updateQuery)) {
					bresult = false;
				}
			}
			return bresult;
		}
		return false;
	}
	
	// 문자열 리터럴 안의 작은따옴표를 SQL 형식으로 이스케이프 (null 은 빈 문자열)
	private static String escapeSql(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
	
	/**
	 * Each row arrives as one string with fields joined by "&&&"; the -1 limit keeps trailing
	 * empty fields, so a row whose last field is empty still splits into 14 parts and is kept.
	 */
	private static Vector<FisResultVO> convertVectorStrToClass(Vector<String> data_list) {
		Vector<FisResultVO> data_vo_list = new Vector<FisResultVO>();
		if(data_list != null && data_list.size() > 0) {
			int isize = data_list.size();
			for(int i = 0; i < isize; i++) {
				String[] data_str = data_list.get(i).split("&&&", -1);
				if(data_str.length == FIELD_NUM) {
					// query 실행 결과 class 작성
					FisResultVO data_vo = new FisResultVO();
					data_vo.setIdx(FisUtil.convertStrToInteger(data_str[0]));
					data_vo.setStdIdx(FisUtil.convertStrToInteger(data_str[1]));
					data_vo.setTree(data_str[2]);
					data_vo.setWorkType(FisUtil.convertStrToInteger(data_str[3]));
					// Read-back dates are never null: a stored 0 or an unparsable value becomes
					// whatever Date the converted long gives.
					data_vo.setStartDate(new Date(FisUtil.convertStrToLong(data_str[4])));
					data_vo.setEndDate(new Date(FisUtil.convertStrToLong(data_str[5])));
					data_vo.setDelFlag(FisUtil.convertStrToInteger(data_str[6]));
					data_vo.setDelDate(new Date(FisUtil.convertStrToLong(data_str[7])));
					data_vo.setMemo(data_str[8]);
					data_vo.setSuperFlag(FisUtil.convertStrToInteger(data_str[9]));
					data_vo.setRemoveFlag(FisUtil.convertStrToInteger(data_str[10]));
					// The dia values are read back as integers although stored as text, and
					// azimuth is parsed as a double and narrowed to float.
					data_vo.setDiaMin(FisUtil.convertStrToInteger(data_str[11]));
					data_vo.setDiaMax(FisUtil.convertStrToInteger(data_str[12]));
					data_vo.setAzimuth((float)FisUtil.convertStrToDouble(data_str[13]));
					data_vo_list.add(data_vo);
				}
			}
		}
		return data_vo_list;
	}
	
	public static Vector<FisResultVO> selectData(Activity mactivity, int idx) {
		return selectData((SmartMGApplication) mactivity.getApplicationContext(), idx);
	}
	
	/**
	 * Always returns a vector: empty when nothing matches or when the query throws, since
	 * convertVectorStrToClass never returns null.
	 */
	public static Vector<FisResultVO> selectData(SmartMGApplication smartMGApplication, int idx) {
		Vector<FisResultVO> data_vo_list = new Vector<FisResultVO>();
		try {
			magnetdb magentdb = smartMGApplication.getMagent_db();
			String query_str = selectQuery + queryWhere + "idx = ";
			query_str += idx + ";";
			Vector<String> data_list = magentdb.select_double(query_str, FIELD_NUM);
			data_vo_list = convertVectorStrToClass(data_list);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return data_vo_list;
	}
	
	public static Vector<FisResultVO> selectDataFromStdIdx(Activity mactivity, int std_idx) {
		return selectDataFromStdIdx((SmartMGApplication) mactivity.getApplicationContext(), std_idx);
	}
	
	/**
	 * std_idx is not unique in the schema, so several rows may be returned for one value.
	 */
	public static Vector<FisResultVO> selectDataFromStdIdx(SmartMGApplication smartMGApplication, int std_idx) {
		Vector<FisResultVO> data_vo_list = new Vector<FisResultVO>();
		try {
			magnetdb magentdb = smartMGApplication.getMagent_db();
			String query_str = selectQuery + queryWhere + "std_idx = ";
			query_str += std_idx + ";";
			Vector<String> data_list = magentdb.select_double(query_str, FIELD_NUM);
			data_vo_list = convertVectorStrToClass(data_list);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return data_vo_list;
	}
	
	public static boolean deleteData(Activity mactivity, int idx) {
		SmartMGApplication smartMGApplication = (SmartMGApplication) mactivity.getApplicationContext();
		Vector<Integer> data_list = new Vector<Integer>();
		data_list.add(idx);
		return deleteData(smartMGApplication, data_list);
	}
	
	public static boolean deleteData(Activity mactivity, Vector<Integer> idx_list) {
		return deleteData((SmartMGApplication) mactivity.getApplicationContext(), idx_list);
	}
	
	/**
	 * Joins the ids with OR; for [3, 7] the statement is "DELETE FROM tbl_fis_result WHERE idx = 3
	 * OR idx = 7;". An empty list leaves nothing after WHERE, the statement fails, and false is
	 * returned.
	 */
	public static boolean deleteData(SmartMGApplication smartMGApplication, Vector<Integer> idx_list) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < idx_list.size(); i++) {
			sb.append("idx = " + String.valueOf(idx_list.get(i)));
			if(i < idx_list.size() - 1) {
				sb.append(" OR ");
			} else {
				sb.append(";");
			}
		}
		String delete_query = deleteQuery + queryWhere + sb.toString();
		FisGlobal.writeLog(delete_query);
		return queryExecute(smartMGApplication, delete_query);
	}
	
	public static boolean queryExecute(SmartMGApplication smartMGApplication, String qry) {
		
		// Every call wraps exactly one statement in its own transaction on the helper's shared
		// connection.
		SQLiteDatabase sqlfisdb = smartMGApplication.getMagent_db().getReadDBConnection();
		
        boolean bResult = false;
        
		try {
            // transaction 시작 //
            sqlfisdb.beginTransaction();
            sqlfisdb.execSQL(qry);
            bResult = true;
            // Reached only when execSQL did not throw, so endTransaction commits on success and
            // rolls back after an error.
            sqlfisdb.setTransactionSuccessful();
            
        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        } finally {
            // Runs in finally so the transaction is closed on both paths and the connection is not
            // left inside an open transaction.
            sqlfisdb.endTransaction();
            // End of transaction //
        }
		return bResult;
	}
	
	public static boolean createTable(Activity mactivity) {
		return createTable((SmartMGApplication) mactivity.getApplicationContext());
	}
	
	public static boolean createTable(SmartMGApplication smartMGApplication) {
		return queryExecute(smartMGApplication, createTableQuery);
	}
	
	public static boolean dropTable(Activity mactivity) {
		return dropTable((SmartMGApplication) mactivity.getApplicationContext());
	}
	
	public static boolean dropTable(SmartMGApplication smartMGApplication) {
		return queryExecute(smartMGApplication, dropTableQuery);
	}
	
	public static boolean deleteAll(Activity mactivity) {
		return deleteAll((SmartMGApplication) mactivity.getApplicationContext());
	}
	
	/**
	 * Has no WHERE clause, so every row is removed but the table and its AUTOINCREMENT counter
	 * remain, and new idx values keep rising.
	 */
	public static boolean deleteAll(SmartMGApplication smartMGApplication) {
		FisGlobal.writeLog(deleteQuery);
		return queryExecute(smartMGApplication, deleteQuery);
	}
	
	/**
	 * Wraps each entry in double quotes and joins with commas: ["a", "b"] gives "a","b" with the
	 * quotes; an empty vector gives an empty string.
	 */
	public static String convertVectorStrToStr(Vector<String> data_list) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < data_list.size(); i++) {
			String str1 = data_list.get(i);
			sb.append("\"" + str1 + "\"");
			if(i < data_list.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Copies the entries in order into a new array sized to the vector; an empty vector returns a
	 * zero-length array.
	 */
	public static String[] convertVectorStrToStrArray(Vector<String> data_list) {
		if(data_list.size() == 0) {
			return new String[0];
		}
		
		String[] table_str_arr = new String[data_list.size()];
		for(int i = 0; i < data_list.size(); i++) {
			table_str_arr[i] = data_list.get(i);
		}
		return table_str_arr;
	}
	
	/**
	 * Reads the file as EUC-KR text and keeps only the first field of each line, which yields
	 * lines read before any error since exceptions are only printed.
	 */
	public static Vector<String> getDataListFromFile(String file_path) {
		Vector<String> data_list = new Vector<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file_path), "EUC-KR"))) {
			String str;
			while((str = reader.readLine()) != null) {
				String[] strBtokens = null;
				// The separator is chosen per line: a line with any tab is split on tabs,
				// otherwise on commas, so "A\tB,C" gives "A" and "A,B" gives "A".
				if(str.contains("\t")) {
					strBtokens = str.split("\t", -1);
				} else {
					strBtokens = str.split(",", -1);
				}
				
				// String.split returns at least one element, so an empty line adds an empty string
				// to the list.
				if(strBtokens.length > 0) {
					data_list.add(strBtokens[0]);
				}
			}
			reader.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return data_list;
	}
}
