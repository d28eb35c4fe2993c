/*
 * Stores and looks up rows of tbl_fis_jaejeok, each holding a tree name, a diameter, a height and
 * a jaejeok value, through the application's magnetdb handle. Static methods build SQL text by
 * string concatenation, with single quotes in text values doubled first. Writes run through
 * SQLiteDatabase transactions, and SELECTs go to select_double, whose row strings
 * convertVectorStrToClass splits on "&&&" into FisJaeJeokVO objects. Each Activity overload casts
 * the application context to SmartMGApplication and delegates. Exceptions are caught and printed,
 * then turned into false, null, 0, an empty vector or the default tree name; createTable must run
 * before the other queries can find the table.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisJaeJeokDB extends FisCommonDB {

	private static final String	TABLE_NAME						= "tbl_fis_jaejeok";
	/**
	 * Five fields: idx plus the four data columns, in the order selectQuery lists them;
	 * convertVectorStrToClass drops any row that does not split into exactly this many parts.
	 */
	private static final int 	FIELD_NUM						= 5;

	/**
	 * idx is left out of the column list so AUTOINCREMENT assigns it.
	 */
	private static String 		insertQueryPrefix				= "INSERT INTO " + TABLE_NAME + "(treeName, dia, height, jaejeok) values ";
	private static final String	updateQueryDatePrefixTable		= "UPDATE " + TABLE_NAME
																+ " SET ";
	private static final String	queryWhere						= " WHERE ";
	private static final String	deleteQuery						= "DELETE FROM " + TABLE_NAME;
	private static final String	resetIdx						= "ALTER TABLE " + TABLE_NAME + " AUTO_INCREMENT = 1;";
	/**
	 * A parenthesised subquery that ends the statement with its own semicolon, meant to follow
	 * "idx = " in getLastData.
	 */
	private static final String	getLastIdx						= "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";

	private static final String selectQuery						= "SELECT "
																+ "idx,"
																+ "treeName, "
																+ "dia, "
																+ "height, "
																+ "jaejeok "
																+ "FROM " + TABLE_NAME;

	private static final String fieldStr		= "treeName, "
												+ "dia, "
												+ "height, "
												+ "jaejeok";

	
	/**
	 * jaejeok is kept as text, written from a double's string form and read back through
	 * convertStrToDouble.
	 */
	private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
			+ "idx            integer     PRIMARY KEY AUTOINCREMENT,"
			+ "treeName      text        default '',"
			+ "dia           integer     default 0,"
			+ "height        integer     default 0,"
			+ "jaejeok       text        default '0'"
			+ ");";

	private static final String dropTableQuery = "DROP TABLE " + TABLE_NAME;
	
	/**
	 * Returned by getTreeName when no row matches or the query throws.
	 */
	public static final String DEFAULT_TREE_NAME = "기타활엽수";

	// SQL 문자열 리터럴 안의 작은따옴표를 이스케이프
	private static String escapeQuote(String value) {
		// A null value stays null and is then concatenated into the query as the word null inside
		// the quotes; otherwise O'Neil becomes O''Neil.
		if(value == null) return null;
		return value.replace("'", "''");
	}

	public static double getJaeJeok(Activity activity, String treeName, int dia, int height) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return getJaeJeok(smfm_app, treeName, dia, height);
	}
	/**
	 * Exact match on all three columns, taking the first row; ("X", 20, 15) builds "... WHERE
	 * treeName = 'X' AND dia = 20 AND height = 15;". A result of 0 can mean no match, an error, or
	 * a stored zero.
	 */
	public static double getJaeJeok(SmartMGApplication smfm_app, String treeName, int dia, int height) {
		double ret_double = 0;
		try {
			String queryStr = "";
			magnetdb magent_db = smfm_app.getMagent_db();
			queryStr = selectQuery + queryWhere;
			queryStr = queryStr + "treeName = '" + escapeQuote(treeName) + "' AND ";
			queryStr = queryStr + "dia = " + dia + " AND ";
			queryStr = queryStr + "height = " + height + ";";
			Vector<String> ret_str = magent_db.select_double(queryStr, FIELD_NUM);
			Vector<FisJaeJeokVO> ret_vo = convertVectorStrToClass(ret_str);
			if(ret_vo != null && ret_vo.size() > 0) {
				ret_double = ret_vo.get(0).getJaeJeok();
			}
		} catch (Exception e) {
			ret_double = 0;
			e.printStackTrace();
		}
		return ret_double;
	}
	
	/**
	 * 입력한 이름과 일치하는 수종명을 구해옴, 없으면 기본 수종명
	 * @param activity
	 * @param regionName
	 * @return
	 */
	public static String getTreeName(Activity activity, String regionName) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return getTreeName(smfm_app, regionName);
	}
	/**
	 * Uses LIKE with the escaped name and no added wildcards, so a % or _ in the input acts as a
	 * pattern character; limit 1 keeps only the first match, and the name is returned as spelled
	 * in the table.
	 */
	public static String getTreeName(SmartMGApplication smfm_app, String regionName) {
		String ret_str = "";
		try {
			String queryStr = "";
			magnetdb magent_db = smfm_app.getMagent_db();
			queryStr = selectQuery + queryWhere;
			queryStr = queryStr + "treeName like '" + escapeQuote(regionName) + "' ";
			queryStr = queryStr + "limit 1";
			Vector<String> ret_vec = magent_db.select_double(queryStr, FIELD_NUM);
			Vector<FisJaeJeokVO> ret_vo = convertVectorStrToClass(ret_vec);
			if(ret_vo != null && ret_vo.size() > 0) {
				ret_str = ret_vo.get(0).getTreeName();
			} else {
				ret_str = DEFAULT_TREE_NAME;
			}
		} catch (Exception e) {
			ret_str = DEFAULT_TREE_NAME;
			e.printStackTrace();
		}
		return ret_str;
	}
	
	/**
	 * 가장 마지막 데이터 가져옴
	 * @param activity
	 * @return
	 */
	public static FisJaeJeokVO getLastData(Activity activity) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return getLastData(smfm_app);
	}
	/**
	 * Selects the row whose idx equals MAX(idx); on an empty table MAX is NULL, nothing matches
	 * and null is returned.
	 */
	public static FisJaeJeokVO getLastData(SmartMGApplication smfm_app) {
		
		try {
			String queryStr = "";
			magnetdb magent_db = smfm_app.getMagent_db();
			queryStr = selectQuery + queryWhere;
			queryStr = queryStr + "idx = ";
			queryStr = queryStr + getLastIdx;
			Vector<String> ret_str = magent_db.select_double(queryStr, FIELD_NUM);
			Vector<FisJaeJeokVO> ret_vo = convertVectorStrToClass(ret_str);
			if(ret_vo != null && ret_vo.size() > 0) {
				return ret_vo.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static boolean insertData(Activity activity, Vector<FisJaeJeokVO> vo_vec) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return insertData(smfm_app, vo_vec);
	}
	public static boolean insertData(Activity activity, FisJaeJeokVO vo) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		Vector<FisJaeJeokVO> vo_vec = new Vector<FisJaeJeokVO>();
		vo_vec.add(vo);
		return insertData(smfm_app, vo_vec);
	}
	public static boolean insertData(SmartMGApplication smfm_app, Vector<FisJaeJeokVO> vo_vec) {
		// A null or empty vector returns false without touching the database.
		if(vo_vec == null || vo_vec.size() <= 0) return false;
		boolean ret_bool = true;
		SQLiteDatabase mdb = smfm_app.getMagent_db().getReadDBConnection();
		
		try {
			// All rows share one transaction: if any execSQL throws, setTransactionSuccessful is
			// skipped and endTransaction in finally rolls every row back.
			mdb.beginTransaction();
			FisJaeJeokVO vo = null;
			String queryStr = "";
			for (int i = 0; i < vo_vec.size(); i++) {
				vo = vo_vec.get(i);
				queryStr = insertQueryPrefix + "(";
				queryStr = queryStr + "'" + escapeQuote(vo.getTreeName()) + "'" ;
				queryStr = queryStr + "," + vo.getDia() ;
				queryStr = queryStr + "," + vo.getHeight() ;
				// The double goes in quoted, so 0.35 is stored as the text '0.35'.
				queryStr = queryStr + ",'" + vo.getJaeJeok() + "'" ;
				queryStr = queryStr + ") ";
				mdb.execSQL(queryStr);
			}

			FisGlobal.writeLog("action_insert FisJaeJeokDB");
			mdb.setTransactionSuccessful();
		} catch (Exception e) {
			ret_bool = false;
			e.printStackTrace();
		} finally {
			mdb.endTransaction();
		}
		
		return ret_bool;
	}
	
	public static boolean updateData(Activity activity, Vector<FisJaeJeokVO> vo_vec) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return updateData(smfm_app, vo_vec);
	}
	public static boolean updateData(Activity activity, FisJaeJeokVO vo) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		Vector<FisJaeJeokVO> vo_vec = new Vector<FisJaeJeokVO>();
		vo_vec.add(vo);
		return updateData(smfm_app, vo_vec);
	}
	/**
	 * Unlike insertData, each row runs in its own transaction through queryExecute, so a failed
	 * row does not stop later rows or undo earlier ones; the result is false if any row failed.
	 */
	public static boolean updateData(SmartMGApplication smfm_app, Vector<FisJaeJeokVO> vo_vec) {
		if(vo_vec == null || vo_vec.size() <= 0) return false;
		boolean ret_bool = true;
		
		for (int i = 0; i < vo_vec.size(); i++) {
			FisJaeJeokVO vo = vo_vec.get(i);
			
			String queryStr = updateQueryDatePrefixTable;
			// Sets idx to its current value, which leaves the key unchanged.
			queryStr = queryStr + "idx = " + vo.getIdx();
			queryStr = queryStr + ",treeName = '" + escapeQuote(vo.getTreeName()) + "'" ;
			queryStr = queryStr + ",dia = " + vo.getDia() ;
			queryStr = queryStr + ",height = " + vo.getHeight() ;
			queryStr = queryStr + ",jaejeok = '" + vo.getJaeJeok() + "'" ;
			queryStr = queryStr + queryWhere;
			queryStr = queryStr + "idx = " + vo.getIdx() ;
			FisGlobal.writeLog(queryStr);
			if(!queryExecute(smfm_app, queryStr)) {
				ret_bool = false;
			}
		}

		return ret_bool;
	}
	
	private static Vector<FisJaeJeokVO> convertVectorStrToClass(Vector<String> ret_str) {
		Vector<FisJaeJeokVO> ret_vec = new Vector<FisJaeJeokVO>();

		if(ret_str != null && ret_str.size() > 0) {
			for (int i = 0; i < ret_str.size(); i++) {
				// The -1 limit keeps trailing empty fields, so "3&&&A&&&20&&&15&&&" still yields
				// five parts with an empty jaejeok.
				String[] splitStr = ret_str.get(i).split("&&&", -1);
				
				if(splitStr.length == FIELD_NUM) {
					FisJaeJeokVO vo = new FisJaeJeokVO();
					
					// Indexes follow the column order of selectQuery.
					vo.setIdx(FisUtil.convertStrToInteger(splitStr[0]));
					vo.setTreeName(splitStr[1]);
					vo.setDia(FisUtil.convertStrToInteger(splitStr[2]));
					vo.setHeight(FisUtil.convertStrToInteger(splitStr[3]));
					vo.setJaeJeok(FisUtil.convertStrToDouble(splitStr[4]));
					ret_vec.add(vo);
				}
			}
		}
		return ret_vec;
	}
	/**
	 * idx에 해당하는 데이터를 select
	 * @param activity
	 * @param idx
	 * @return
	 */
	public static Vector<FisJaeJeokVO> selectData(Activity activity, int idx) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return selectData(smfm_app, idx);
	}
	/**
	 * Returns an empty vector when no row matches or an exception is caught.
	 */
	public static Vector<FisJaeJeokVO> selectData(SmartMGApplication smfm_app, int idx) {
		Vector<String> ret_str = new Vector<String>();
		Vector<FisJaeJeokVO> ret_vec = new Vector<FisJaeJeokVO>();

		try {
			String queryStr = "";
			magnetdb magent_db = smfm_app.getMagent_db();
			queryStr = selectQuery + queryWhere;
			queryStr = queryStr + "idx = ";
			queryStr = queryStr + idx;
			queryStr = queryStr + ";";
			ret_str = magent_db.select_double(queryStr, FIELD_NUM);
			ret_vec = convertVectorStrToClass(ret_str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret_vec;
	}
	public static Vector<FisJaeJeokVO> selectDataFromResultIdx(Activity activity, int resultIdx) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return selectDataFromResultIdx(smfm_app, resultIdx);
	}
	/**
	 * Filters on a result_idx column; any exception leaves the result as an empty vector.
	 */
	public static Vector<FisJaeJeokVO> selectDataFromResultIdx(SmartMGApplication smfm_app, int resultIdx) {
		Vector<String> ret_str = new Vector<String>();
		Vector<FisJaeJeokVO> ret_vec = new Vector<FisJaeJeokVO>();

		try {
			String queryStr = "";
			magnetdb magent_db = smfm_app.getMagent_db();
			queryStr = selectQuery + queryWhere;
			queryStr = queryStr + "result_idx = ";
			queryStr = queryStr + resultIdx;
			queryStr = queryStr + ";";
			ret_str = magent_db.select_double(queryStr, FIELD_NUM);
			ret_vec = convertVectorStrToClass(ret_str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret_vec;
	}
	
	/**
	 * idx에 해당하는 데이터 삭제
	 * @param activity
	 * @param idx
	 * @return
	 */
	public static boolean deleteData(Activity activity, int idx) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		Vector<Integer> idx_vec = new Vector<Integer>();
		idx_vec.add(idx);
		return deleteData(smfm_app, idx_vec);
	}
	public static boolean deleteData(Activity activity, Vector<Integer> dataIdx) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return deleteData(smfm_app, dataIdx);
	}
	/**
	 * Joins the ids with OR and then prepends the DELETE prefix at position 0; [3, 7] gives
	 * "DELETE FROM tbl_fis_jaejeok WHERE idx = 3 OR idx = 7;".
	 */
	public static boolean deleteData(SmartMGApplication smfm_app, Vector<Integer> dataIdx) {
		boolean ret_bool = true;
		
		StringBuilder queryStr = new StringBuilder();
		
		for (int i = 0; i < dataIdx.size(); i++) {
			queryStr.append("idx = " + dataIdx.get(i));
			if(i < dataIdx.size() - 1) {
				queryStr.append(" OR ");
			} else {
				queryStr.append(";");
			}
		}
		
		queryStr.insert(0, deleteQuery + queryWhere);
		FisGlobal.writeLog(queryStr.toString());
		ret_bool = queryExecute(smfm_app, queryStr.toString());
		return ret_bool;
	}
	
	/**
	 * Runs one statement in its own transaction; an exception rolls it back and returns false.
	 */
	public static boolean queryExecute(SmartMGApplication smfm_app, String queryStr) {
		SQLiteDatabase mdb = smfm_app.getMagent_db().getReadDBConnection();
		boolean ret_bool = true;
		try {
			mdb.beginTransaction();
			mdb.execSQL(queryStr);
			mdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			ret_bool = false;
		} finally {
			mdb.endTransaction();
		}
		return ret_bool;
	}
	
	public static boolean createTable(Activity activity) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return createTable(smfm_app);
	}	
	/**
	 * IF NOT EXISTS lets repeated calls succeed without changing an existing table.
	 */
	public static boolean createTable(SmartMGApplication smfm_app) {
		boolean ret_bool = true;
		
		ret_bool = queryExecute(smfm_app, createTableQuery);
		return ret_bool;
	}
	
	
	public static boolean dropTable(Activity activity) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return dropTable(smfm_app);
	}	
	/**
	 * With no IF EXISTS, dropping a missing table throws inside queryExecute and returns false.
	 */
	public static boolean dropTable(SmartMGApplication smfm_app) {
		boolean ret_bool = true;
		
		ret_bool = queryExecute(smfm_app, dropTableQuery);

		return ret_bool;
	}
	
	public static boolean deleteAll(Activity activity) {
		SmartMGApplication smfm_app = (SmartMGApplication) activity.getApplicationContext();
		return deleteAll(smfm_app);
	}	
	/**
	 * No WHERE clause, so every row is removed; with AUTOINCREMENT, SQLite keeps its sequence, so
	 * later inserts continue past the old largest idx.
	 */
	public static boolean deleteAll(SmartMGApplication smfm_app) {
		boolean ret_bool = true;
		FisGlobal.writeLog(deleteQuery);
		ret_bool = queryExecute(smfm_app, deleteQuery);
		return ret_bool;
	}

	/**
	 * Wraps each value in double quotes and joins with commas without escaping; ["a", "b"] gives
	 * "a","b" with the quotes, and an empty vector gives "".
	 */
	public static String convertVectorStrToStr(Vector<String> dataIdx) {
		StringBuilder queryStr = new StringBuilder();
		for (int i = 0; i < dataIdx.size(); i++) {
			queryStr.append("\"" + dataIdx.get(i) + "\"");
			if(i < dataIdx.size() - 1) {
				queryStr.append(",");
			}
		}
		return queryStr.toString();
	}
	
	public static String[] convertVectorStrToStrArray(Vector<String> dataIdx) {
		// An empty vector returns a zero-length array.
		if(dataIdx.size() == 0) return new String[0];
		
		String[] ret_arr = new String[dataIdx.size()] ;
		for (int i = 0; i < dataIdx.size(); i++) {
			ret_arr[i] = dataIdx.get(i);
		}

		return ret_arr;
	}
	
	public static Vector<String> getDataListFromFile(String spec) {
		Vector<String> ret_vec = new Vector<String>();
		
		// The file is decoded as EUC-KR and closed by try-with-resources; a missing or unreadable
		// file prints the exception and returns whatever was collected.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(spec), "EUC-KR"))) {
			String line = "";
			
			while((line = in.readLine()) != null) {
				
				String splitStr[] = null;
				// A line with a tab is split on tabs, otherwise on commas; only the first field is
				// kept.
				if(line.contains("\t")) {
					splitStr = line.split("\t", -1);
				} else {
					splitStr = line.split(",", -1);
				}
				
				// split always returns at least one element, so every line adds an entry, and a
				// blank line adds "".
				if(splitStr.length > 0) {
					String temp = splitStr[0];
					ret_vec.add(temp);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret_vec;
	}
}
