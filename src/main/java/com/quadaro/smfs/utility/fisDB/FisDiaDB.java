/*
 * Stores and reads rows of result_idx, dia, num and reg_date in the SQLite table tbl_fis_dia,
 * mapping them to and from FisDiaHeightVO objects. Each Activity overload casts the application
 * context to SmartMGApplication and delegates to the matching app overload. Writes are built as
 * SQL strings and run through queryExecute, one transaction per statement. Reads go through
 * select_double and then convertVectorStrToClass, which splits each returned row string on "&&&".
 * createTable must have run before any other call touches the table.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisDiaDB extends FisCommonDB {

	public FisDiaDB() {
	}
	
	private static final String TABLE_NAME = "tbl_fis_dia";
	private static final String fieldStr = "result_idx, dia, num, reg_date";
	/**
	 * Counts idx plus the four columns in fieldStr; convertVectorStrToClass drops any row string
	 * whose split does not give exactly this many parts.
	 */
	private static final int FIELD_NUM = 5;
	private static String insertQueryPrefix = "INSERT INTO "+TABLE_NAME+"("+fieldStr+") values ";
	private static final String deleteQuery = "DELETE FROM "+TABLE_NAME;
	private static final String queryWhere = " WHERE ";
	private static final String updateQueryDatePrefixTable = "UPDATE "+TABLE_NAME+" SET ";
	private static final String selectQuery = "SELECT idx,"+fieldStr+" FROM "+TABLE_NAME;
	/**
	 * Parenthesised subquery that is appended after "idx = ", so the WHERE clause matches only the
	 * row holding the largest idx; it carries its own closing semicolon.
	 */
	private static final String getLastIdx = "(SELECT MAX(idx) FROM "+TABLE_NAME+");";
	
	/**
	 * IF NOT EXISTS lets createTable be called on every start without losing rows; dia is a text
	 * column, which is why the range query in selectDataFromResultIdx casts it to integer.
	 */
	private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
			+ "idx            integer     PRIMARY KEY AUTOINCREMENT,"
			+ "result_idx    integer     not null,"
			+ "dia           text        default '0',"
			+ "num           integer     default '0',"
			+ "reg_date      bigint      default '');";
	private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;

	public static FisDiaHeightVO getLastData(Activity main)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		return getLastData(smartMGApplication);
	}
	
	public static FisDiaHeightVO getLastData(SmartMGApplication app)
	{
		try {
			
			// Produces "... FROM tbl_fis_dia WHERE idx = (SELECT MAX(idx) FROM tbl_fis_dia);". On
			// an empty table MAX gives NULL, no row matches, the converted vector is empty and
			// null is returned.
			String queryStr = selectQuery+queryWhere+"idx = "+getLastIdx;
			Vector<String> arrStr = app.getMagent_db().select_double(queryStr, FIELD_NUM);
			
			Vector<FisDiaHeightVO> arrVo = convertVectorStrToClass(arrStr);
			
			if(arrVo != null && arrVo.size() > 0)
				return arrVo.get(0);
			else
				return null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static boolean insertData(Activity main, Vector<FisDiaHeightVO> arrVo)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		return insertData(smartMGApplication, arrVo);
	}
	
	public static boolean insertData(Activity main, FisDiaHeightVO vo)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		
		Vector<FisDiaHeightVO> arrVo = new Vector<FisDiaHeightVO>();
		arrVo.add(vo);
		
		return insertData(smartMGApplication, arrVo);
	}
	
	/**
	 * Returns false for a null or empty vector; otherwise it returns true only if every row's
	 * INSERT succeeded. For example, resultIdx 3, dia "15", num 2 and no date give "INSERT INTO
	 * tbl_fis_dia(result_idx, dia, num, reg_date) values (3,'15',2,0);".
	 */
	public static boolean insertData(SmartMGApplication app, Vector<FisDiaHeightVO> arrVo)
	{
		if(arrVo != null && arrVo.size() > 0)
		{
			boolean flag = true;
			for(int i=0; i<arrVo.size(); i++)
			{
				FisDiaHeightVO vo = arrVo.get(i);
				
				String query = insertQueryPrefix;
				
				query += "(";
				query += vo.getResultIdx();
				query += ",'"+vo.getDia()+"'";
				query += ","+vo.getNum();
				// A missing date is written as 0, which convertVectorStrToClass later reads back
				// as a Date at epoch zero, not as null.
				query += ","+(vo.getRegDate() == null ? 0 : vo.getRegDate().getTime());
				query += ");";
				
				FisGlobal.writeLog(query);
				// Each row runs in its own transaction, so a failing row does not undo earlier
				// rows and the loop still tries the rest.
				if(!queryExecute(app, query))
					flag = false;
			}
			
			return flag;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * idx 기준으로 정보 수정
	 * @param main
	 * @param arrVo
	 * @return
	 */
	public static boolean updateData(Activity main, Vector<FisDiaHeightVO> arrVo)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return updateData(app, arrVo);
	}
	
	public static boolean updateData(Activity main, FisDiaHeightVO vo)
	{
		SmartMGApplication smartMGApplication = (SmartMGApplication)main.getApplicationContext();
		
		Vector<FisDiaHeightVO> arrVo = new Vector<FisDiaHeightVO>();
		arrVo.add(vo);
		
		return updateData(smartMGApplication, arrVo);
	}
	
	/**
	 * Rewrites every column of the row whose idx matches vo.getIdx(); the result follows the same
	 * rules as insertData, and a vo whose idx matches no row still counts as success.
	 */
	public static boolean updateData(SmartMGApplication app, Vector<FisDiaHeightVO> arrVo)
	{
		if(arrVo != null && arrVo.size() > 0)
		{
			boolean flag = true;
			for(int i=0; i<arrVo.size(); i++)
			{
				FisDiaHeightVO vo = arrVo.get(i);
				
				String query = updateQueryDatePrefixTable;
				
				// idx is set to its own value, so the row key stays the same.
				query += "idx = "+vo.getIdx();
				query += ",result_idx = "+vo.getResultIdx();
				query += ",dia = '"+vo.getDia()+"'";
				query += ",num = "+vo.getNum();
				query += ",reg_date = "+(vo.getRegDate() == null ? 0 : vo.getRegDate().getTime());
				query += queryWhere+"idx = "+vo.getIdx();
				
				FisGlobal.writeLog(query);
				if(!queryExecute(app, query))
					flag = false;
			}
			
			return flag;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 벡터 string 정보를 클래스 벡터 정보로 변환
	 * @param arrStr
	 * @return
	 */
	private static Vector<FisDiaHeightVO> convertVectorStrToClass(Vector<String> arrStr)
	{
		Vector<FisDiaHeightVO> arrVo = new Vector<FisDiaHeightVO>();
		
		if(arrStr == null || arrStr.size() == 0)
			return arrVo;
		else
		{
			for(int i=0; i<arrStr.size(); i++)
			{
				// The -1 limit keeps trailing empty fields, so a row ending in an empty reg_date
				// still splits into five parts and is not dropped.
				String[] fieldStrArr = arrStr.get(i).split("&&&", -1);
				if(fieldStrArr.length == FIELD_NUM)
				{
					FisDiaHeightVO vo = new FisDiaHeightVO();
					vo.setIdx(FisUtil.convertStrToInteger(fieldStrArr[0]));
					vo.setResultIdx(FisUtil.convertStrToInteger(fieldStrArr[1]));
					// dia is stored as text but read back through convertStrToInteger.
					vo.setDia(FisUtil.convertStrToInteger(fieldStrArr[2]));
					vo.setNum(FisUtil.convertStrToInteger(fieldStrArr[3]));
					vo.setRegDate(new Date(FisUtil.convertStrToLong(fieldStrArr[4])));
					
					arrVo.add(vo);
				}
			}
		}
		
		return arrVo;
	}
	
	/**
	 * idx로 해당 정보 끌어오기
	 * @param main
	 * @param idx
	 * @return
	 */
	public static Vector<FisDiaHeightVO> selectData(Activity main, int idx)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return selectData(app, idx);
	}
	
	/**
	 * Returns a vector holding at most the one row with this idx; if the query throws, the trace
	 * is printed and an empty vector is returned.
	 */
	public static Vector<FisDiaHeightVO> selectData(SmartMGApplication app, int idx)
	{
		Vector<FisDiaHeightVO> arrVo = new Vector<FisDiaHeightVO>();
		
		try {
			
			String queryStr = selectQuery+queryWhere+"idx = "+idx+";";
			Vector<String> arrStr = app.getMagent_db().select_double(queryStr, FIELD_NUM);
			
			arrVo = convertVectorStrToClass(arrStr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return arrVo;
	}
	
	/**
	 * Result 클래스에 저장된 직경 사이 직경만 끌어오기
	 * @param main
	 * @param vo
	 * @return
	 */
	public static Vector<FisDiaHeightVO> selectDataFromResultIdx(Activity main, FisResultVO vo)
	{
		SmartMGApplication app = (SmartMGApplication)main.getApplicationContext();
		return selectDataFromResultIdx(app, vo);
	}
	
	public static Vector<FisDiaHeightVO> selectDataFromResultIdx(SmartMGApplication app, FisResultVO vo)
	{
		Vector<FisDiaHeightVO> arrVo = new Vector<FisDiaHeightVO>();
		
		if(vo == null)
			return arrVo;
		
		try {
			
			// The casts make the bounds compare as numbers: with diaMin 10 and diaMax 30, a dia of
			// "9" is excluded and "12" is included, whereas a plain text comparison would order
			// "9" after "30".
			String queryStr = selectQuery+queryWhere+"result_idx = "+vo.getIdx();
			queryStr += " AND CAST(dia AS integer) >= "+vo.getDiaMin();
			queryStr += " AND CAST(dia AS integer) <= "+vo.getDiaMax()+";";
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
	 * Joins the ids with OR, for example [4, 7] gives "DELETE FROM tbl_fis_dia WHERE idx = 4 OR
	 * idx = 7;". An empty vector leaves nothing after WHERE, so the statement fails and false is
	 * returned.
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

	/**
	 * query 실행
	 * @param app
	 * @param query
	 */
	public static boolean queryExecute(SmartMGApplication app, String query)
	{
		// Both writes and DDL pass through here; any exception from execSQL is caught and reported
		// as false instead of being thrown.
		SQLiteDatabase db = app.getMagent_db().getReadDBConnection();
		boolean flag = true;

		try {
			db.beginTransaction();
			db.execSQL(query);
			// This line is reached only if execSQL did not throw. endTransaction in finally
			// therefore commits on success and rolls back otherwise.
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
	 * Empties the table but keeps its definition, so no createTable call is needed afterwards,
	 * unlike dropTable.
	 */
	public static boolean deleteAll(SmartMGApplication app)
	{
		FisGlobal.writeLog(deleteQuery);
		return queryExecute(app, deleteQuery);
	}
	
	/**
	 * Quotes each entry and joins them with commas, for example ["a","b"] becomes "a","b"; an
	 * empty vector gives an empty string. Quotes inside entries are not escaped.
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
	 * Copies the entries in order into a new array of the same length.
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
	 * Reads the file as EUC-KR text and keeps only the first column of each line. An empty line
	 * still adds an empty string, because split always returns at least one element. On an I/O
	 * error the lines collected so far are returned.
	 */
	public static Vector<String> getDataListFromFile(String filePath)
	{
		Vector<String> arrStr = new Vector<String>();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "EUC-KR"))) {

			String line = "";
			while((line = br.readLine()) != null) {

				String[] fileStr = null;

				// A tab anywhere in the line makes tab the separator, so commas inside a
				// tab-separated first column are kept.
				if(line.contains("\t"))
					fileStr = line.split("\t", -1);
				else
					fileStr = line.split(",", -1);
				if(fileStr.length > 0)
				{
					arrStr.add(fileStr[0]);
				}
			}
			br.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return arrStr;
	}

}
