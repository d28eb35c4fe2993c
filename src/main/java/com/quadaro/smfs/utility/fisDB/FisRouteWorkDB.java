/*
 * Stores route-work headers in tbl_fis_route_work, one row per titled route within a work. Each
 * row gets a tw_idx key from AUTOINCREMENT, and FisRouteDB stores a tw_idx on each point. Inserts
 * are built as literal SQL and run by queryExecute in a transaction. Reads go through
 * magnetdb.select_double with four columns, and convertVectorStrToClass turns each row into a
 * FisRouteWorkVO. Errors are printed and give false or an empty vector.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisRouteWorkVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisRouteWorkDB extends FisCommonDB {
	private static final String TABLE_NAME = "tbl_fis_route_work";
	
	private static String insertQueryPrefix = "INSERT INTO "+TABLE_NAME+"(work_idx,route_title,reg_date) values ";
	
	private static final String deleteAllQuery = "DELETE FROM "+TABLE_NAME+";";
	private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;
	
	private static final String selectAllQuery = "SELECT * FROM "+TABLE_NAME+";";
	private static final String selectQueryForWorkIdx = "SELECT * FROM "+TABLE_NAME+" WHERE work_idx = ";
	
	/**
	 * The column order tw_idx, work_idx, route_title, reg_date is what convertVectorStrToClass
	 * reads by position.
	 */
	private static final String createTableQuery 
	 = "CREATE TABLE IF NOT EXISTS tbl_fis_route_work"
			 +"( tw_idx integer PRIMARY KEY AUTOINCREMENT,"
			 +" work_idx   integer not null,"
			 +" route_title    text default '', "
			 +" reg_date   bigint default 0);";

    private static final String checkColumn = "SELECT * FROM "+TABLE_NAME+" LIMIT 0";
    private static final String addColumnTwIdx = "ALTER TABLE "+TABLE_NAME+" ADD COLUMN tw_idx INTEGER DEFAULT -1";
	/**
	 * This must equal the column count in createTableQuery; rows that split into any other count
	 * are dropped.
	 */
	private static final int FIELD_NUM = 4;

  /**
   * This returns queryExecute's flag. A title such as North's field is written as 'North''s
   * field'. A null title is concatenated as the four letters null inside the quotes and is stored
   * as that text.
   */
  public static boolean insertRouteWork(SmartMGApplication mgApplication, int workIdx, String routeTitle, long reg_date) {
	  // Double single quotes so the title cannot break out of the SQL literal
	  final String escapedTitle = routeTitle == null ? null : routeTitle.replace("'", "''");
	  final String query = 
			  insertQueryPrefix
			  + "("
			  + workIdx+","
			  + "'"+escapedTitle+"',"
			  + reg_date+");";
	  FisGlobal.writeLog(query);
	  return queryExecute(mgApplication, query);
  }
  
  public static Vector<FisRouteWorkVO> selectForWorkIdx(Activity act, int workIdx) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return selectForWorkIdx(mgApplication, workIdx);
  }

  /**
   * The work index is appended as a bare number. Any failure is printed and leaves the vector
   * empty.
   */
  public static Vector<FisRouteWorkVO> selectForWorkIdx(SmartMGApplication mgApplication, int workIdx) {
	  Vector<FisRouteWorkVO> resultList = new Vector<>();
	  try {
		  String sql_string = new StringBuffer()
				  .append(selectQueryForWorkIdx)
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

  // Each row is a "&&&"-separated string of FIELD_NUM columns
  private static Vector<FisRouteWorkVO> convertVectorStrToClass(Vector<String> tmpList) {
	  Vector<FisRouteWorkVO> resultList = new Vector<>();
	  if(tmpList != null) {
		  if(tmpList.size() > 0) {
			  for (int i = 0; i < tmpList.size(); i++) {
				  // The -1 limit keeps an empty trailing reg_date field. A title containing "&&&"
				  // changes the part count, so that row is dropped.
				  String[] str_arr = tmpList.get(i).split("&&&", -1);
				  if(str_arr.length == FIELD_NUM) {
					  FisRouteWorkVO vo = new FisRouteWorkVO();
					  vo.setTwIdx(FisUtil.convertStrToInteger(str_arr[0]));
					  vo.setWorkIdx(FisUtil.convertStrToInteger(str_arr[1]));
					  vo.setRouteTitle(str_arr[2]);
					  // reg_date is kept as the raw string from the query.
					  vo.setRegDate(str_arr[3]);

					  resultList.add(vo);
				  }
			  }
		  }
	  }
	  return resultList;
  }

  /**
   * This commits only when execSQL returns normally; endTransaction in finally rolls back
   * otherwise. Errors from getting the connection occur before the try and propagate to the
   * caller.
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
   * IF NOT EXISTS lets this succeed on a table that already exists.
   */
  public static boolean createTable(SmartMGApplication mgApplication) {
	  final String query = createTableQuery;
	  return queryExecute(mgApplication,query);
  }


  public static boolean dropTable(Activity act) {
    SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
    return dropTable(mgApplication);
  }

  public static boolean dropTable(SmartMGApplication mgApplication) {
    // If the table is missing, execSQL throws and the method returns false.
    return queryExecute(mgApplication, dropTableQuery);
  }
  
  public static boolean deleteAll(Activity act) {
	  SmartMGApplication mgApplication = (SmartMGApplication) act.getApplicationContext();
	  return deleteAll(mgApplication);
  }
  
  /**
   * This deletes every route work of every work; tbl_fis_route is not touched here.
   */
  public static boolean deleteAll(SmartMGApplication mgApplication) {
	  final String query = deleteAllQuery;
	  FisGlobal.writeLog(query);
	  return queryExecute(mgApplication,query);
  }

  /**
   * For example, [a, b] becomes "a","b", and an empty vector gives an empty string.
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
   * Only the first tab- or comma-separated field of each EUC-KR line is kept. After an error, the
   * lines read so far are returned.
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
