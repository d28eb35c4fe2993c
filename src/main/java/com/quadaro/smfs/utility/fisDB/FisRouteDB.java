/*
 * Stores GPS route points for each work in the tbl_fis_route table. Each point holds a latitude,
 * longitude, altitude, a registration value and an optional tw_idx tag. Writes are built as
 * literal SQL strings and run by queryExecute inside a single transaction. Reads call
 * magnetdb.select_double with FIELD_NUM columns, and convertVectorStrToClass turns the returned
 * rows into FisRouteVO objects. Failures are printed and come back as false or as an empty vector,
 * never as an exception, except when getting the connection in queryExecute fails.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisRouteDB extends FisCommonDB {
	private static final String TABLE_NAME = "tbl_fis_route";
	
	/**
	 * insertRoutePoint appends a parenthesised tuple to this prefix, so the tuple must follow this
	 * column order.
	 */
	private static String insertQueryPrefix = "INSERT INTO "+TABLE_NAME+"(work_idx,lat,lon,alt,reg_date,tw_idx) values ";
	
	private static final String deleteAllQuery = "DELETE FROM "+TABLE_NAME+";";
	private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;
	
	private static final String selectAllQuery = "SELECT * FROM "+TABLE_NAME+";";

	/**
	 * The work index is appended straight after "= ", with no quoting. selectForUse uses this
	 * prefix, and selectLastPosition and selectAll use the next one.
	 */
	private static final String selectQueryForUse = "SELECT * FROM "+TABLE_NAME+" WHERE work_idx = ";

	private static final String selectQueryForWork = "SELECT * FROM "+TABLE_NAME+" WHERE work_idx = ";

	/**
	 * ?1 and ?2 are not bound parameters: selectForTwIdx swaps them in by plain text replacement.
	 */
	private static final String selectQueryForTwIdx = "SELECT * FROM " + TABLE_NAME + " WHERE work_idx = ?1 and tw_idx = ?2";
	
	private static final String updateQueryDatePrefixTable = "UPDATE "+TABLE_NAME;
	private static final String updateQueryDatePrefixWhere = " WHERE ";
	
	/**
	 * SELECT * returns the columns in this order, and convertVectorStrToClass reads them by
	 * position. lat, lon and alt have text affinity, so numbers inserted into them are stored as
	 * text.
	 */
	private static final String createTableQuery 
	 = "CREATE TABLE IF NOT EXISTS tbl_fis_route"
			 +"( idx integer PRIMARY KEY AUTOINCREMENT,"
			 +" work_idx   integer not null,"
			 +" lat    text default '', "
			 +" lon    text default '', "
			 +" alt    text default '', "
			 +" reg_date   bigint default 0, "
			 +" tw_idx  integer default -1);";


    /**
     * LIMIT 0 gives no rows and only exposes the result's column set.
     */
    private static final String checkColumn = "SELECT * FROM "+TABLE_NAME+" LIMIT 0";
    /**
     * The default matches createTableQuery, so rows that already exist read tw_idx as -1 once the
     * column is added.
     */
    private static final String addColumnTwIdx = "ALTER TABLE "+TABLE_NAME+" ADD COLUMN tw_idx INTEGER DEFAULT -1";
	/**
	 * This is the number of columns in createTableQuery; convertVectorStrToClass drops any row
	 * that splits into a different count.
	 */
	private static final int FIELD_NUM = 7;

    /**
     * Only "tw_idx" is actually checked. Any other name, or an exception from the database,
     * returns false.
     */
    public static boolean checkColumn(SmartMGApplication mgApplication, String columnName) {
        boolean result = false;
        try {
            magnetdb magnetDB = mgApplication.getMagent_db();
            if(columnName.equals("tw_idx")) {
              result = magnetDB.checkColumn(checkColumn, columnName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only "tw_idx" is recognised, and other names do nothing. Errors are printed and swallowed,
     * so the caller cannot tell whether the column was added.
     */
    public static void alterTableAddColumn(SmartMGApplication mgApplication, String columnName) {
        try {
            magnetdb magnetDB = mgApplication.getMagent_db();
            if(columnName.equals("tw_idx")) {
                magnetDB.alterTableAddColumn(addColumnTwIdx);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * The insert is built from the values and its success flag comes from queryExecute. For example,
   * workIdx 3, lat 37.5, lon 127.0, alt 12.0, regDate 1000 and twIdx -1 give the values
   * (3,37.5,127.0,12.0,1000,-1).
   */
  public static boolean insertRoutePoint(SmartMGApplication mgApplication, int workIdx, double lat, double lon, double alt, long regDate, int twIdx) {
	  final String query =
			  insertQueryPrefix
			  + "("
			  + workIdx+","
			  + lat+","
			  + lon+","
			  + alt+","
			  + regDate+","
			  + twIdx+");";
	  FisGlobal.writeLog(query);
	  return queryExecute(mgApplication, query);
  }

  /**
   * Each Activity overload casts the application context to SmartMGApplication and delegates to
   * it. A different application class would throw ClassCastException here, outside any catch.
   */
  public static Vector<FisRouteVO> selectForUse(Activity act) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return selectForUse(mgApplication);
  }

  /**
   * The points of the current work; empty when no work is selected or the query fails.
   */
  public static Vector<FisRouteVO> selectForUse(SmartMGApplication mgApplication) {
    Vector<FisRouteVO> resultList = new Vector<>();
    try {
      // The current work index is read at call time, so the result follows whichever work is
      // current when the call is made.
      String sql_string = selectQueryForUse + mgApplication.getCurrentWorkInfo().workIndex;

      magnetdb magnetDB = mgApplication.getMagent_db();
      Vector<String> result = magnetDB.select_double(sql_string,FIELD_NUM);
      resultList = convertVectorStrToClass(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultList;
  }

  public static Vector<FisRouteVO> selectLastPosition(Activity act, int workIdx) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return selectLastPosition(mgApplication, workIdx);
  }

  /**
   * idx is AUTOINCREMENT, so the highest idx is the most recently inserted point. The vector holds
   * at most one point, and none if the work has no rows.
   */
  public static Vector<FisRouteVO> selectLastPosition(SmartMGApplication mgApplication, int workIdx) {
    Vector<FisRouteVO> resultList = new Vector<>();
    try {
      String sql_string = new StringBuffer()
              .append(selectQueryForWork)
              .append(workIdx)
              .append(" ORDER BY idx DESC")
              .append(" LIMIT 1")
              .toString();

      magnetdb magnetDB = mgApplication.getMagent_db();
      Vector<String> result = magnetDB.select_double(sql_string,FIELD_NUM);
      resultList = convertVectorStrToClass(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultList;
  }

  // Each row is a "&&&"-separated string of FIELD_NUM columns
  private static Vector<FisRouteVO> convertVectorStrToClass(Vector<String> tmpList) {
    Vector<FisRouteVO> resultList = new Vector<>();
    if(tmpList != null) {
      if(tmpList.size() > 0) {
        for (int i = 0; i < tmpList.size(); i++) {
          // The -1 limit keeps trailing empty fields, so "1&&&3&&&37.5&&&127.0&&&12.0&&&1000&&&"
          // still splits into seven parts, with an empty tw_idx.
          String[] str_arr = tmpList.get(i).split("&&&", -1);
          // A row with a different part count, for example one whose text value contains "&&&", is
          // skipped without affecting the other rows.
          if(str_arr.length == FIELD_NUM) {
            FisRouteVO vo = new FisRouteVO();
            vo.setIdx(FisUtil.convertStrToInteger(str_arr[0]));
            vo.setWorkIdx(FisUtil.convertStrToInteger(str_arr[1]));
            vo.setLat(FisUtil.convertStrToDouble(str_arr[2]));
            vo.setLon(FisUtil.convertStrToDouble(str_arr[3]));
            vo.setAlt(FisUtil.convertStrToDouble(str_arr[4]));
            // reg_date stays as the raw string from the query and is not converted.
            vo.setRegDate(str_arr[5]);
            vo.setTwIdx(FisUtil.convertStrToInteger(str_arr[6]));
            resultList.add(vo);
          }
        }
      }
    }
    return resultList;
  }

  public static Vector<FisRouteVO> selectAll(Activity act, int workIdx) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return selectAll(mgApplication, workIdx);
  }

  /**
   * This returns every point of the work in the order the query yields them, with no ORDER BY and
   * no tw_idx filter.
   */
  public static Vector<FisRouteVO> selectAll(SmartMGApplication mgApplication, int workIdx) {
	  Vector<FisRouteVO> resultList = new Vector<>();
	  try {
		  String sql_string = new StringBuffer()
				  .append(selectQueryForWork)
				  .append(workIdx)
				  .toString();
		  magnetdb magnetDB = mgApplication.getMagent_db();
		  Vector<String> result = magnetDB.select_double(sql_string,FIELD_NUM);
		  resultList = convertVectorStrToClass(result);
      } catch (Exception e) {
		  e.printStackTrace();
      }
	  return resultList;
  }

  /**
   * A twIdx of -1, the column's default, returns all points of the work whatever their tw_idx. Any
   * other value restricts the result to points carrying that tw_idx.
   */
  public static Vector<FisRouteVO> selectForTwIdx(Activity act, int workIdx, int twIdx) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    if(twIdx == -1) return selectAll(mgApplication, workIdx);
    else return selectForTwIdx(mgApplication, workIdx, twIdx);
  }

  private static Vector<FisRouteVO> selectForTwIdx(SmartMGApplication mgApplication, int workIdx, int twIdx) {
    Vector<FisRouteVO> resultList = new Vector<>();
    try {
      // For example, workIdx 3 and twIdx 5 produce "... WHERE work_idx = 3 and tw_idx = 5".
      String sql_string = selectQueryForTwIdx
              .replace("?1", String.valueOf(workIdx))
              .replace("?2", String.valueOf(twIdx));
      magnetdb magnetDB = mgApplication.getMagent_db();
      Vector<String> result = magnetDB.select_double(sql_string,FIELD_NUM);
      resultList = convertVectorStrToClass(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultList;
  }
  
  /**
   * setTransactionSuccessful is reached only if execSQL returns normally. endTransaction in
   * finally then commits, and otherwise it rolls back and the method returns false. Exceptions
   * from getMagent_db or getReadDBConnection happen before the try and propagate to the caller.
   */
  public static boolean queryExecute(SmartMGApplication mgApplication, String query) {
	  boolean result = false;
	  SQLiteDatabase db = mgApplication.getMagent_db().getReadDBConnection();
	  try {
		  db.beginTransaction();
		  db.execSQL(query);
		  result = true;
		  db.setTransactionSuccessful();
	  } catch (Exception e) {
		  e.printStackTrace();
		  result = false;
      } finally {
    	  db.endTransaction();
      }
	  return result;
  }
  
  public static boolean createTable(Activity act) {
		SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
		return createTable(mgApplication);
  }
  
  /**
   * IF NOT EXISTS makes this succeed, returning true, even when the table already exists.
   */
  public static boolean createTable(SmartMGApplication mgApplication) {
	  final String query = createTableQuery;
	  return queryExecute(mgApplication,query);
  }


  public static boolean dropTable(Activity act) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return dropTable(mgApplication);
  }

  /**
   * There is no IF EXISTS, so dropping a table that is not there makes execSQL throw, which
   * returns false.
   */
  public static boolean dropTable(SmartMGApplication mgApplication) {
    return queryExecute(mgApplication, dropTableQuery);
  }
  
  public static boolean deleteAll(Activity act) {
	  SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
	  return deleteAll(mgApplication);
  }
  
  /**
   * This removes the rows of every work, not just the current one, while the table itself stays.
   */
  public static boolean deleteAll(SmartMGApplication mgApplication) {
	  final String query = deleteAllQuery;
	  FisGlobal.writeLog(query);
	  return queryExecute(mgApplication,query);
  }

  /**
   * Each element is wrapped in double quotes and the elements are joined with commas, so [a, b]
   * gives "a","b". An empty vector gives an empty string.
   */
  public static String convertVectorStrToStr(Vector<String> v) {
	  StringBuilder sb = new StringBuilder();
	  for(int i = 0; i< v.size(); i++) {
		  sb.append("\""+v.get(i)+"\"");
		  if(i<v.size()-1) {
			  sb.append(",");
		  }
	  }
	  return sb.toString();
  }
  
  /**
   * The elements are copied in order, and an empty vector yields a zero-length array.
   */
  public static String[] convertVectorStrToStrArray(Vector<String> v) {
	  if(v.size() == 0) {
		  return new String[0];
	  }else {
		  String[] result = new String[v.size()];
		  for(int i = 0; i< v.size(); i++) {
			  result[i] = v.get(i);
		  }
		  return result;
	  } 
  }
  
  /**
   * The file is decoded as EUC-KR, and only the first field of each line is kept. A line is split
   * on tabs if it contains any and on commas otherwise, so "A,B,C" gives "A". A line with no
   * separator is kept whole. Any error is printed, and the lines gathered so far are returned.
   */
  public static Vector<String> getDataListFromFile(String filepath) {
	  Vector<String> resultList = new Vector<String>();
	  try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filepath), "EUC-KR"))) {
		  String s = "";
	      while((s = in.readLine()) != null){
			  String[] sArr = null;
	    	  if(s.contains("\t")) {
	    		  sArr = s.split("\t",-1);
	    	  }else {
	    		  sArr = s.split(",",-1);
	    	  }
	    	  
	    	  if(sArr.length > 0) {
	    		  resultList.add(sArr[0]);
	    	  }
	      }
	      in.close(); 
	  }catch(Exception e) {
		  e.printStackTrace();
	  }
	  return resultList;
  }
}
