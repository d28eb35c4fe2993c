/*
 * Static helpers for the tbl_fis_dcz_info table of work records, each with an address, file name,
 * numeric type and registration time. Reads build SQL text and run it through the application's
 * getMagent_db().select_double with FIELD_NUM. Each returned string has its fields joined by &&&,
 * and convertVectorStrToClass turns it into a FisDczInfoVO; a failed read yields an empty Vector.
 * Writes go through queryExecute, which wraps one statement in a transaction and reports success
 * as a boolean. Each Activity overload casts the application context to SmartMGApplication and
 * delegates.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 개체 테이블
 *
 */
public class FisDczInfoDB extends FisCommonDB {
	
	private static final String TABLE_NAME = "tbl_fis_dcz_info";
	/**
	 * Matches the six table columns in declaration order, which is the order SELECT * returns them
	 * and the order convertVectorStrToClass reads them.
	 */
	private static final int FIELD_NUM = 6;
	private static final String condition_last_info = " order by idx DESC limit 1";
	
	/**
	 * idx is left out because it is AUTOINCREMENT, so SQLite assigns it.
	 */
	private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(work_idx, address, file_name, type, reg_date) values ";
	public static boolean checkExistDatabase2(Context context)
    {
		// Looks for a database file named after the table plus .db in the app's database
		// directory; it does not look for the table inside any database.
		File database = context.getDatabasePath(FisDczInfoDB.TABLE_NAME + ".db");
        if (false==database.exists()) {
            return false;
        }else{
            return true;
        }
    }
	public static boolean insertDczInfo( SmartMGApplication smartMGApplication,int work_idx,String address,String file_name,int type,long reg_date){
		// The ? placeholders are bound from the array in order, so address and file name are
		// passed as values rather than spliced into the SQL.
		String insertQuery = insertQueryPrefix + "(?,?,?,?,?);";
		boolean result = queryExecute(smartMGApplication, insertQuery, new Object[]{ work_idx, address, file_name, type, reg_date });
		return result;
	}
	
	
	/**
	 * 해당 도면 작업의 맨 마지막 지저구조물 정보를 가져옵니다.
	 * @param activity
	 * @param workIdx
	 * @return
	 */
	public static Vector<FisDczInfoVO> selectForWorkLastJijeog( Activity activity, int workIdx ){
		return selectForWorkLastJijeog( (SmartMGApplication)activity.getApplicationContext(), workIdx );
	}
	public static Vector<FisDczInfoVO> selectForWorkLastJijeog( SmartMGApplication smartApp, int workIdx ){
		// Type 1 rows only; ordering by idx descending with limit 1 returns the row with the
		// highest idx. For work 5 with type 1 rows at idx 3 and 7, the Vector holds just idx 7;
		// with no such rows it is empty.
		String selectQuery = selectForIdxDczQuery + " WHERE work_idx = " + workIdx + " and type = 1 order by idx DESC limit 1";
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>(); 
		try {
			Vector<String> vectorList = smartApp.getMagent_db().select_double( selectQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	/**
	 * 해당 도면 작업의 맨 마지막 행정구역(관리값) 정보를 가져옵니다.
	 * @param activity
	 * @param workIdx
	 * @return
	 */
	public static Vector<FisDczInfoVO> selectForWorkLastAdmin( Activity activity, int workIdx ){
		return selectForWorkLastAdmin( (SmartMGApplication)activity.getApplicationContext(), workIdx );
	}
	public static Vector<FisDczInfoVO> selectForWorkLastAdmin( SmartMGApplication smartApp, int workIdx ){
		// Same as the type 1 lookup, but for type 2 rows.
		String selectQuery = selectForIdxDczQuery + " WHERE work_idx = " + workIdx + " and type = 2 order by idx DESC limit 1";
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>(); 
		try {
			Vector<String> vectorList = smartApp.getMagent_db().select_double( selectQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	/**
	 * 해당 도면 작업의 맨 마지막 수치지형도(등고선) 정보를 가져옵니다.
	 * @param activity
	 * @param workIdx
	 * @return
	 */
	public static Vector<FisDczInfoVO> selectForWorkLastContour( Activity activity, int workIdx ){
		return selectForWorkLastContour( (SmartMGApplication)activity.getApplicationContext(), workIdx );
	}
	public static Vector<FisDczInfoVO> selectForWorkLastContour( SmartMGApplication smartApp, int workIdx ){
		// Same again, for type 3 rows.
		String selectQuery = selectForIdxDczQuery + " WHERE work_idx = " + workIdx + " and type = 3 order by idx DESC limit 1";
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>(); 
		try {
			Vector<String> vectorList = smartApp.getMagent_db().select_double( selectQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	/**
	 * type 1, 3 데이터를 주소와 파일명별로 묶어 반환합니다.
	 * @param smartApp
	 * @return
	 */
	private static final String selectJijeogAllQuery = "SELECT idx, work_idx, address, file_name, type, reg_date FROM " + TABLE_NAME + " where type = 1 or type = 3 group by address, file_name order by idx desc;";
	public static Vector<FisDczInfoVO> selectAll(Activity activity){
		return selectAll( (SmartMGApplication)activity.getApplicationContext() );
	}
	/**
	 * Groups type 1 and 3 rows by address and file name, so each pair appears once, with the
	 * newest idx first.
	 */
	public static Vector<FisDczInfoVO> selectAll( SmartMGApplication smartApp){
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>(); 
		try {
			Vector<String> vectorList = smartApp.getMagent_db().select_double( selectJijeogAllQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	/**
	 * 인덱스에 해당하는 데이터를 리턴합니다.
	 * @param activity
	 * @param dczIdx
	 * @return
	 */
	public static Vector<FisDczInfoVO> selectForIndexDcz( Activity activity, int dczIdx ){
		return selectForIndexDcz( (SmartMGApplication)activity.getApplicationContext(), dczIdx );
	}
	public static Vector<FisDczInfoVO> selectForIndexDcz( SmartMGApplication smartCanApp, int dczIdx ){
		// dczIdx is concatenated as an int, so the query matches at most one row by primary key.
		String selectQuery = selectForIdxDczQuery + " where idx = " + dczIdx + ";";
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>(); 
		try {
			Vector<String> vectorList = smartCanApp.getMagent_db().select_double( selectQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	/**
	 * 인덱스에 해당하는 데이터를 리턴합니다.
	 * @param activity
	 * @param dcaIdx
	 * @return
	 */
	public static Vector<FisDczInfoVO> selectForIndexDca( Activity activity, int dcaIdx ){
		return selectForIndexDca( (SmartMGApplication)activity.getApplicationContext(), dcaIdx );
	}
	public static Vector<FisDczInfoVO> selectForIndexDca( SmartMGApplication smartApp, int dcaIdx ){
		// selectForIdxDcaQuery has the same text as selectForIdxDczQuery, so this returns the same
		// row as selectForIndexDcz for the same index.
		String selectQuery = selectForIdxDcaQuery + " where idx = " + dcaIdx + ";";
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>();
		try {
			Vector<String> vectorList = smartApp.getMagent_db().select_double( selectQuery, FIELD_NUM);
			resultData = convertVectorStrToClass(vectorList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	/**
	 * 인덱스가 같은 데이터를 삭제합니다.
	 * @param activity
	 * @param idx
	 * @return
	 */
	public static boolean deleteForIndexDczDca( Activity activity, int idx ) {
		return deleteForIndexDczDca( (SmartMGApplication)activity.getApplicationContext(), idx );
	}
	public static boolean deleteForIndexDczDca( SmartMGApplication smartApp, int idx ) {
		// Returns true even when no row has that idx, since deleting nothing is not an error.
		final String deleteForIdxDczDcaQuery = "DELETE FROM " + TABLE_NAME + " WHERE idx = ";
		String deleteQuery =  deleteForIdxDczDcaQuery + idx;
		boolean result = queryExecute( smartApp, deleteQuery );
		return result;
	}
	
	/**
	 * 스트링을 담은 벡터를 매개변수로 받아 
	 * DB 테이블의 데이터 형태에 맞게 DTO 클래스에 대입합니다.
	 * @param str
	 * @return
	 */
	private static Vector<FisDczInfoVO> convertVectorStrToClass(Vector<String> str) {
		Vector<FisDczInfoVO> resultData = new Vector<FisDczInfoVO>();
		
		// A null or empty input gives an empty Vector.
		if( str != null && str.size() > 0 ) {
			for(int i=0; i<str.size(); i+=1) {
				// The -1 limit keeps trailing empty fields, so a row ending in an empty value
				// still splits into six parts, and rows with any other count are skipped. For
				// 3&&&5&&&a&&&b&&&1&&& the sixth part is an empty string.
				String[] dataOne = str.get(i).split("&&&", -1);
				if( dataOne.length == FIELD_NUM ) {
					FisDczInfoVO resultOne = new FisDczInfoVO();
					resultOne.setIdx( FisUtil.convertStrToInteger(dataOne[0]));
					resultOne.setWorkIdx( FisUtil.convertStrToInteger(dataOne[1]));
					resultOne.setAddress( FisUtil.convertStr(dataOne[2]));
					resultOne.setFileName( FisUtil.convertStr(dataOne[3]));
					resultOne.setType( FisUtil.convertStrToInteger(dataOne[4]));
					resultOne.setRegDate( FisUtil.convertStr(dataOne[5]));
					
					resultData.add(resultOne);
				}
			}
		}
		return resultData;
	}
	
	/**
	 * FisDczInfoDB 테이블에 각종 쿼리문을 처리하도록 합니다.
	 * @param smartMGApplication
	 * @param queryStr
	 * @return
	 */
	public static boolean queryExecute( SmartMGApplication smartMGApplication, String queryStr ){
		boolean returnValue;
		
		SQLiteDatabase db = smartMGApplication.getMagent_db().getReadDBConnection();
		try{
			// If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
			// rolls the statement back; otherwise endTransaction commits it.
			db.beginTransaction();
			db.execSQL( queryStr );
			db.setTransactionSuccessful();
			returnValue = true;
		}
		catch( Exception e ){
			e.printStackTrace();
			returnValue = false;
		}
		finally{
			db.endTransaction();
		}
		return returnValue;	
	}
	
	/**
	 * Same transaction handling as the public overload, with values bound to the ? placeholders of
	 * queryStr.
	 */
	private static boolean queryExecute( SmartMGApplication smartMGApplication, String queryStr, Object[] bindArgs ){
		boolean returnValue;
		
		SQLiteDatabase db = smartMGApplication.getMagent_db().getReadDBConnection();
		try{
			db.beginTransaction();
			db.execSQL( queryStr, bindArgs );
			db.setTransactionSuccessful();
			returnValue = true;
		}
		catch( Exception e ){
			e.printStackTrace();
			returnValue = false;
		}
		finally{
			db.endTransaction();
		}
		return returnValue;
	}
	
	/**
	 * IF NOT EXISTS makes repeated calls succeed without changing an existing table.
	 */
	private static final String createTableQuery = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
			+ "idx       integer PRIMARY KEY AUTOINCREMENT, "
			+ "work_idx  integer not null, "
			+ "address   text default '', "
			+ "file_name   text default '', "
			+ "type integer default 0, "
			+ "reg_date   bigint default 0);";
	
	
	public static boolean createTable( Activity activity ) {
		return createTable( (SmartMGApplication)activity.getApplicationContext() );
	}
	public static boolean createTable( SmartMGApplication smartApp) {
		boolean result = queryExecute( smartApp, createTableQuery );
		return result;
	}
	
	
	/**
	 * There is no IF EXISTS, so dropping a missing table fails and dropTable returns false.
	 */
	private static final String dropTableQuery = "DROP TABLE " + TABLE_NAME;
	
	public static boolean dropTable( Activity activity ) {
		return dropTable( (SmartMGApplication)activity.getApplicationContext() );
	}
	public static boolean dropTable( SmartMGApplication smartApp ) {		
		return queryExecute( smartApp, dropTableQuery );
	}
	
	
	private static final String selectAllQuery = "SELECT * FROM " + TABLE_NAME + ";";
	
	
	/**
	 * Removes the trailing semicolon of selectAllQuery so that WHERE clauses can be appended. It
	 * is declared after the methods that use it, which works because static initialization
	 * finishes before any of those methods runs.
	 */
	private static final String selectForIdxDczQuery = selectAllQuery.substring(0, selectAllQuery.length() - 1);
	
	
	private static final String selectForIdxDcaQuery = selectAllQuery.substring(0, selectAllQuery.length() - 1);
	
	private static final String selectQuery = selectAllQuery.substring(0, selectAllQuery.length() - 1) + " WHERE work_idx = ";
	
	
	/**
	 * Removes every row but keeps the table; AUTOINCREMENT keeps counting from the previous
	 * highest idx.
	 */
	private static final String deleteAllQuery ="DELETE FROM " + TABLE_NAME + ";";
	
	
	public static boolean deleteAll(Activity activity) {
		return deleteAll( (SmartMGApplication)activity.getApplicationContext() );
	}
	public static boolean deleteAll( SmartMGApplication smartApp ) {
		boolean result = queryExecute( smartApp, deleteAllQuery );
		return result;
	}
	
	
	/**
	 * 스트링을 담은 벡터를 매개변수로 받아 "문자","문자"... 형태로 변환한 스트링을 반환합니다.
	 * @param str
	 * @return
	 */
	public static String convertVectorStrToStr(Vector<String> str) {
		// Wraps each element in double quotes and separates them with commas: a and b give
		// "a","b", and an empty Vector gives an empty string.
		StringBuilder dbCollist = new StringBuilder();
		for(int i=0; i<str.size(); i+=1) {
			dbCollist.append("\"" + str.get(i) + "\"" );
			if( i < str.size()-1 ) {
				dbCollist.append(",");
			}	
		}
		return new String(dbCollist);
	}
	
	/**
	 * 스트링을 담은 벡터를 매개변수로 받아 스트링 배열로 변환하여 반환합니다.
	 * @param str
	 * @return
	 */
	public static String[] convertVectorStrToStrArray(Vector<String> str) {
		// An empty input returns a new zero-length array; otherwise the elements are copied in
		// order.
		if (str.size() == 0) {
			return new String[]{};
		}
		String[] returnStr = new String[str.size()];
		for(int i=0; i<str.size(); i+=1) {
			returnStr[i] = str.get(i);
		}
		return returnStr;
	}
	
	// 파일에서 각 줄의 첫 항목 리스트를 불러옵니다.
	public static Vector<String> getDataListFromFile(String filePath){
		Vector<String> results = new Vector<>();
		try{
			// The file is decoded as EUC-KR; a line containing any tab is split on tabs, otherwise
			// on commas.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "EUC-KR"));
			String line = null;
			while((line = br.readLine())!=null){
				String[] arr;
				if(line.contains("\t")){
					arr = line.split("\t", -1);
				}else{
					arr = line.split(",", -1);
				}
				// Only the first field is kept: A\tB,C gives A, A,B gives A, and an empty line
				// adds an empty string. On a read error the lines read so far are returned.
				if(arr.length>0){
					results.add(arr[0]);
				}
			}
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return results;
	}
}
