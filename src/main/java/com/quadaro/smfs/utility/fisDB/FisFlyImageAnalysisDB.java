/*
 * Stores image metadata rows (file name and path, creation date, resolution, camera model, lens
 * values and latitude/longitude/altitude, all as text) in the SQLite table tbl_fis_image_analysis
 * and reads them back as FisAnalysisImageVO objects. Each Activity overload casts the application
 * context to SmartMGApplication and delegates. Inserts bind their values and run as one
 * transaction for the whole batch. Deletes and DDL are string queries run through queryExecute.
 * Reads parse "&&&"-joined row strings from select_double with convertVectorStrToClass.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisFlyImageAnalysisDB extends FisCommonDB {

	public FisFlyImageAnalysisDB() {
	}
	
	private static final String TABLE_NAME = "tbl_fis_image_analysis";
	private static final String fieldStr = "file_name, file_path, create_date, resolution, resolution_unit, resolution_x, resolution_y, camera_model_name, f_number, focal_len, focal_len_35, lat, lon, alt";
	/**
	 * idx plus the fourteen columns in fieldStr; a row string must split into exactly this many
	 * parts to be kept.
	 */
	private static final int FIELD_NUM = 15;
	private static String insertQueryPrefix = "INSERT INTO "+TABLE_NAME+"("+fieldStr+") values ";
	private static final String deleteQuery = "DELETE FROM "+TABLE_NAME;
	private static final String queryWhere = " WHERE ";
	private static final String updateQueryDatePrefixTable = "UPDATE "+TABLE_NAME+" SET ";
	private static final String selectQuery = "SELECT idx,"+fieldStr+" FROM "+TABLE_NAME;
	private static final String getLastIdx = "(SELECT MAX(idx) FROM "+TABLE_NAME+");";
	
	/**
	 * Every data column is text with an empty-string default, so values are stored exactly as the
	 * VO gives them and no numeric parsing happens on read except for idx.
	 */
	private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
			+ "idx            integer     PRIMARY KEY AUTOINCREMENT,"
			+ "file_name     text        default '',"
			+ "file_path     text        default '',"
			+ "create_date   text        default '',"
			+ "resolution    text        default '',"
			+ "resolution_unit    text        default '',"
			+ "resolution_x    text        default '',"
			+ "resolution_y    text        default '',"
			+ "camera_model_name    text        default '',"
			+ "f_number    text        default '',"
			+ "focal_len    text        default '',"
			+ "focal_len_35    text        default '',"
			+ "lat           text        default '',"
			+ "lon           text        default '',"
			+ "alt           text        default '');";
	private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;
	
	public static boolean insertData(Activity main, Vector<FisAnalysisImageVO> arrVo)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		return insertData(smartMGApplication, arrVo);
	}
	
	public static boolean insertData(Activity main, FisAnalysisImageVO vo)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		
		Vector<FisAnalysisImageVO> arrVo = new Vector<FisAnalysisImageVO>();
		arrVo.add(vo);
		
		return insertData(smartMGApplication, arrVo);
	}
	
	/**
	 * The whole batch shares one transaction, so it is all or nothing: any failing row makes the
	 * method return false and rolls back every row inserted before it. A null or empty vector
	 * returns false without opening a transaction.
	 */
	public static boolean insertData(SmartMGApplication app, Vector<FisAnalysisImageVO> arrVo)
	{
		if(arrVo != null && arrVo.size() > 0)
		{
			SQLiteDatabase db = app.getMagent_db().getReadDBConnection();
			try{
				db.beginTransaction();
				for(int i=0; i<arrVo.size(); i++)
				{
					FisAnalysisImageVO vo = arrVo.get(i);
					
					String query = insertQueryPrefix;
					
					// 값은 바인딩으로 전달 (파일명 등의 따옴표 처리)
					query += "(?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
					// The fourteen arguments must stay in the same order as the column names in
					// fieldStr, because the placeholders are bound by position.
					db.execSQL(query, new Object[] {
							String.valueOf(vo.getFileName()),
							String.valueOf(vo.getFilePath()),
							String.valueOf(vo.getCreateDate()),
							String.valueOf(vo.getResolution()),
							String.valueOf(vo.getResolutionUnit()),
							String.valueOf(vo.getResolutionX()),
							String.valueOf(vo.getResolutionY()),
							String.valueOf(vo.getCameraModelName()),
							String.valueOf(vo.getfNumber()),
							String.valueOf(vo.getFocalLen()),
							String.valueOf(vo.getFocalLen35mm()),
							String.valueOf(vo.getLat()),
							String.valueOf(vo.getLon()),
							String.valueOf(vo.getAlt())
					});
				}
				FisGlobal.writeLog("action_insert FisAnalysisImageVO");
				db.setTransactionSuccessful();
				// Returning here still runs the finally block, and because
				// setTransactionSuccessful has already been called, endTransaction commits the
				// batch.
				return true;
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				db.endTransaction();
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Fields are taken by position after idx, so the order must match selectQuery's column list;
	 * the -1 split limit keeps an empty alt as a fifteenth part.
	 */
	private static Vector<FisAnalysisImageVO> convertVectorStrToClass(Vector<String> arrStr)
	{
		Vector<FisAnalysisImageVO> arrVo = new Vector<FisAnalysisImageVO>();
		
		if(arrStr == null || arrStr.size() == 0)
			return arrVo;
		else
		{
			for(int i=0; i<arrStr.size(); i++)
			{
				String[] fieldStrArr = arrStr.get(i).split("&&&", -1);
				if(fieldStrArr.length == FIELD_NUM)
				{
					FisAnalysisImageVO vo = new FisAnalysisImageVO();
					
					vo.setIdx(FisUtil.convertStrToInteger(fieldStrArr[0]));
					vo.setFileName(fieldStrArr[1]);
					vo.setFilePath(fieldStrArr[2]);
					vo.setCreateDate(fieldStrArr[3]);
					vo.setResolution(fieldStrArr[4]);
					vo.setResolutionUnit(fieldStrArr[5]);
					vo.setResolutionX(fieldStrArr[6]);
					vo.setResolutionY(fieldStrArr[7]);
					vo.setCameraModelName(fieldStrArr[8]);
					vo.setfNumber(fieldStrArr[9]);
					vo.setFocalLen(fieldStrArr[10]);
					vo.setFocalLen35mm(fieldStrArr[11]);
					vo.setLat(fieldStrArr[12]);
					vo.setLon(fieldStrArr[13]);
					vo.setAlt(fieldStrArr[14]);
					
					arrVo.add(vo);
				}
			}
		}
		
		return arrVo;
	}
	
	/**
	 * DB에 저장된 모든 정보 끌어오기
	 * @param main
	 * @return
	 */
	public static Vector<FisAnalysisImageVO> selectAllData(Activity main)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return selectAllData(app);
	}
	
	/**
	 * Returns every stored row in the order the query yields them; if the query throws, the trace
	 * is printed and an empty vector is returned.
	 */
	public static Vector<FisAnalysisImageVO> selectAllData(SmartMGApplication app)
	{
		Vector<FisAnalysisImageVO> arrVo = new Vector<FisAnalysisImageVO>();
		
		try {
			
			String queryStr = selectQuery;
			Vector<String> arrStr = app.getMagent_db().select_double(queryStr, FIELD_NUM);
			
			arrVo = convertVectorStrToClass(arrStr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return arrVo;
	}
	
	/**
	 * index로 삭제
	 * @param main
	 * @param idx
	 * @return
	 */
	public static boolean deleteData(Activity main, int idx)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		
		Vector<Integer> arrVo = new Vector<Integer>();
		arrVo.add(idx);
		return deleteData(app, arrVo);
	}
	
	/**
	 * index 배열로 삭제
	 * @param main
	 * @param arrIdx
	 * @return
	 */
	public static boolean deleteData(Activity main, Vector<Integer> arrIdx)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		
		return deleteData(app, arrIdx);
	}
	
	/**
	 * Builds "idx = a OR idx = b ...;" from the list, for example [2, 5] gives "WHERE idx = 2 OR
	 * idx = 5;". An empty list makes the statement fail and returns false.
	 */
	public static boolean deleteData(SmartMGApplication app, Vector<Integer> arrIdx)
	{
		StringBuilder sb = new StringBuilder();
		
		for(int i=0; i<arrIdx.size(); i++)
		{
			sb.append("idx = " + String.valueOf(arrIdx.get(i)));
			if(i < arrIdx.size()-1)
				sb.append(" OR ");
			else
				sb.append(";");
		}
		
		String query = deleteQuery + queryWhere + sb.toString();

		FisGlobal.writeLog(query);
		return queryExecute(app, query);
	}
	
	public static boolean deleteDataFromResultIdx(Activity main, int resultIdx)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		return deleteDataFromResultIdx(smartMGApplication, resultIdx);
	}
	
	/**
	 * Deletes by a column name given directly in this query string; any SQL error is caught in
	 * queryExecute and returned as false.
	 */
	public static boolean deleteDataFromResultIdx(SmartMGApplication app, int resultIdx)
	{
		String query = "DELETE FROM "+TABLE_NAME+" WHERE result_idx = "+resultIdx;
		FisGlobal.writeLog(query);
		return queryExecute(app, query);
	}

	/**
	 * query 실행
	 * @param app
	 * @param query
	 */
	public static boolean queryExecute(SmartMGApplication app, String query)
	{
		// Each call opens its own transaction. setTransactionSuccessful is reached only when
		// execSQL does not throw, so endTransaction commits or rolls back to match.
		SQLiteDatabase db = app.getMagent_db().getReadDBConnection();
		boolean flag = true;
		
		try {
			db.beginTransaction();
			db.execSQL(query);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
		return flag;
	}

	/**
	 * 테이블 생성
	 * @param main
	 */
	public static boolean createTable(Activity main)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return createTable(app);
	}
	
	/**
	 * IF NOT EXISTS makes repeated calls succeed and keeps existing rows.
	 */
	public static boolean createTable(SmartMGApplication app)
	{
		return queryExecute(app, createTableQuery);
	}
	
	/**
	 * 테이블 delete
	 * @param main
	 * @return
	 */
	public static boolean dropTable(Activity main)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return dropTable(app);
	}
	
	/**
	 * The drop statement has no IF EXISTS, so dropping a table that is not there raises an error
	 * and returns false.
	 */
	public static boolean dropTable(SmartMGApplication app)
	{
		return queryExecute(app, dropTableQuery);
	}
	
	/**
	 * 테이블 내용 모두 delete
	 * @param main
	 * @return
	 */
	public static boolean deleteAll(Activity main)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return deleteAll(app);
	}
	
	/**
	 * Removes all rows but keeps the table, so inserts can follow without calling createTable
	 * again.
	 */
	public static boolean deleteAll(SmartMGApplication app)
	{
		FisGlobal.writeLog(deleteQuery);
		return queryExecute(app, deleteQuery);
	}
	
	/**
	 * Wraps each entry in double quotes and joins them with commas, for example ["x","y"] becomes
	 * "x","y"; an empty vector gives "".
	 */
	public static String convertVectorStrToStr(Vector<String> arr)
	{
		StringBuilder sb = new StringBuilder();
		
		for(int i=0; i<arr.size(); i++)
		{
			sb.append("\""+arr.get(i)+"\"");
			
			if(i < arr.size()-1)
				sb.append(",");
		}
		
		return sb.toString();
	}
	
	/**
	 * Copies the entries in order into a new array of equal size; an empty vector gives a
	 * zero-length array.
	 */
	public static String[] convertVectorStrToStrArray(Vector<String> arr)
	{
		if(arr.size() == 0)
		{
			return new String[0];
		}
		else
		{
			String arrStr[] = new String[arr.size()];
			
			for(int i=0; i<arr.size(); i++)
			{
				arrStr[i] = arr.get(i);
			}
			
			return arrStr;
		}
	}
	
	/**
	 * Decodes the file as EUC-KR and adds the first tab- or comma-separated column of each line.
	 * An empty line still adds an empty string, because split returns at least one element.
	 */
	public static Vector<String> getDataListFromFile(String filePath)
	{
		Vector<String> arrStr = new Vector<String>();
		try{
			
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "EUC-KR"));

			String line = "";
			while((line = br.readLine()) != null) {

				String[] fileStr = null;

				if(line.contains("\t"))
					fileStr = line.split("\t", -1);
				else
					fileStr = line.split(",", -1);
				if(fileStr.length > 0)
				{
					arrStr.add(fileStr[0]);
				}
			}
			// This is reached only when the whole file has been read. On an exception the catch
			// prints the trace and the entries gathered so far are returned.
			br.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return arrStr;
	}
	
	
}
