package com.quadaro.fislib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetLog;

import java.util.Vector;

public class magnetdb
{

	private Context context = null;

	public magnetdb(Context context) {

		this.context = context;

		createDatabase(this.context);


		// 지오이드모델 DB
		createDatabaseGeoid(this.context);
	}

	String db_name = "fisDB"; // 일반 db이름
	final int db_version = 4; // 일반 db버전
	String db_name_geoid = "fisGeoidDB"; // geoid db이름
	final int db_version_geoid = 1; // geoid db버전

	dbhelper magnethelper;
	SQLiteDatabase db;
	dbgeoidhelper magnetgeoidhelper; // 지오이드모델 db핸들러
	
	//DB 커넥션 생성
	public boolean createDatabase(Context context)
	{
		try
		{
			magnethelper = new dbhelper(context, db_name, null, db_version); 
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	//지오이드모델 DB 생성
	public boolean createDatabaseGeoid(Context context)
	{
		try {
			magnetgeoidhelper = new dbgeoidhelper(context, db_name_geoid, null, db_version_geoid); // 지오이드모델 dbhelper
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	
	//insert, update, delete, create문 실행
	public void insert(String query){
		db = getWritableDB();
		db.execSQL(query);
	}

	public void update(String query){
		db = getWritableDB();
		db.execSQL(query);
	}

	public void delete(String query){
		db = getWritableDB();
		db.execSQL(query);
	}

	//테이블에 특정 컬럼이 있는지 확인 true:있음, false:없음
	public boolean checkColumn(String query, String columnName) {
		boolean result = false;

		db = getReadableDB();
		Cursor cursor = db.rawQuery(query, null);

		if(cursor.getColumnIndex(columnName) == -1) result = false;
		else result = true;

		if(cursor != null) cursor.close();

		return result;
	}

	//테이블에 새로운 컬럼 추가
	public void alterTableAddColumn(String query){
		db = getWritableDB();
		db.execSQL(query);
	}

	// select문 실행 // 컬럼 값 여러개를 구분자 "&&&"로 연결하여 하나의 문자열로 만들어 Vector에 하나씩 담기 - double 타입 컬럼은 getDouble로 읽음
	public Vector select_double(String query, int num){

		Vector<String> result = new Vector<String>();
		String tmp_result = "";

		db = getReadableDB();

		//rawQuery(String sql,String[] selectionArgs) : Select문 실행후 Cursor 형태로 반환
		Cursor getresult = db.rawQuery(query, null);

		getresult.moveToFirst();

		if(getresult.getCount() != 0){

			do{
				tmp_result = "";
				for(int i=0; i < num; i++){

					if(getresult.getType(i) == 2) tmp_result += getresult.getDouble(i); // double type
					else tmp_result += getresult.getString(i);

					if(!(i >= (num-1))) tmp_result += "&&&";
				}

				if(!tmp_result.equals(""))	result.add(tmp_result);

			}while(getresult.moveToNext());

		}

		if(getresult != null) getresult.close();

		return result;
	}

	// select문 실행 // 컬럼 값 여러개를 구분자 "&&&"로 연결하여 하나의 문자열로 만들어 Vector에 하나씩 담기
	public Vector select(String query, int num){

		Vector<String> result = new Vector<String>();
		String tmp_result = "";

		db = getReadableDB();

		//rawQuery(String sql,String[] selectionArgs) : Select문 실행후 Cursor 형태로 반환
		Cursor getresult = db.rawQuery(query, null);

		getresult.moveToFirst();

		if(getresult.getCount() != 0){

			do{
				tmp_result = "";
				for(int i=0; i < num; i++){

					if(i == (num - 1)) tmp_result += getresult.getString(i);
					else tmp_result += getresult.getString(i) + QUERY_SPLIT;
				}

				if(!tmp_result.equals(""))	result.add(tmp_result);

			}while(getresult.moveToNext());

		}

		if(getresult != null) getresult.close();

		return result;
	}

	// select문 실행 // 컬럼 값 여러개를 구분자 "&&&"로 연결하여 하나의 문자열로 만들어 Vector에 하나씩 담기
	public Vector selectDouble(String query, int num){

		Vector<String> result = new Vector<String>();
		String tmp_result = "";

		db = getReadableDB();

		Cursor getresult = db.rawQuery(query, null);

		getresult.moveToFirst();

		if(getresult.getCount() != 0){

			do{
				tmp_result = "";
				for(int i=0; i < num; i++){

					if(i == (num - 1)) tmp_result += getresult.getDouble(i);
					else tmp_result += getresult.getDouble(i) + QUERY_SPLIT;
				}

				if(!tmp_result.equals(""))	result.add(tmp_result);

			}while(getresult.moveToNext());

		}

		if(getresult != null) getresult.close();

		return result;
	}


	/**
	 * SELECT 결과 컬럼 구분자
	 */
	public static final String QUERY_SPLIT = "&&&";
	
	// query문에 "$$" 있는 부분을 parameter 배열 값으로 차례로 치환
	public String makeQueryParameter(String query, String params[]){

		StringBuffer s = new StringBuffer();

		//query $$ 기준으로 나눔
		String []qArr = query.split("[$][$]", -1);

		// qArr-1 과 paramLength 수 체크
		int paramcnt;
		if(params != null) paramcnt = params.length;
		else paramcnt = 0;

		if(paramcnt == 0) return query; // 어차피 합칠게 없다면 그냥 리턴한다.
		if((qArr.length-1) != paramcnt) {
			magnetLog.i(" #### Query Variable and Parameter count mismatch !!!");
			return "";
		}

		for(int i=0; i<params.length; i++){

			s.append(qArr[i]);
			s.append(params[i]);
		}

		// qArr으로 다시 합쳐 반환
		s.append(qArr[qArr.length-1]);

		return s.toString();
	}
	
	//query에 in 조건이 있을 때 makeQueryParameter 대신 사용
	public String makeQueryParameter2(String query, String params[]){
		// parameter 배열을 문자열로 변환
		StringBuffer temp = new StringBuffer();
		temp.append("(");

		for(int i=0; i<params.length; i++){
			if(i != 0) temp.append(",");
			temp.append(params[i]);
		}
		temp.append(")");

		// query 문자열의 "="를 "in"으로, "$$"를 temp 문자열로 치환
		query = query.replace("=", "in");
		query = query.replace("$$", temp.toString().replace("|", ","));

		return query;
	}
	
	// query문에 "$$" 있는 부분을 parameter 3개로 치환 (앞의 두 값은 1e6을 곱함)
	public String makeQueryParameterGeoid(String query, String params[]){

		StringBuffer temp = new StringBuffer();

		// params 수 체크
		int paramcnt;
		if(params != null) paramcnt = params.length;
		else paramcnt = 0;

		if(paramcnt == 0) return query; // 어차피 합칠게 없다면 그냥 리턴한다.
		if(3 != paramcnt) {
			magnetLog.i(" #### Query Variable and Parameter count mismatch !!!");
			return "";
		} // must 3 EA

		String []qArr = query.split("[$][$]", -1);

		// 위경도 값에 1e6을 곱해준다.
		return temp.append(qArr[0]).append(Double.parseDouble(params[0]) * 1e6)
				.append(qArr[1]).append(Double.parseDouble(params[1]) * 1e6)
				.append(qArr[2]).append(params[2])
				.append(qArr[3]).toString();
	}

	// Vector를 String배열로 변환
	public  String[] makeParam(Vector<String> param){

		if(param == null) return null;
		if(param.size() == 0) return null;

		return param.toArray(new String[param.size()]);
	}

	public SQLiteDatabase getWritableDB() {
		SQLiteDatabase db = null;
		switch(globalmain.connectDbType){
			case 0: // PROJECT DATA
				db = magnethelper.getWritableDatabase();
				break;
			case 1 : // GEOID MODEL
				db = magnetgeoidhelper.getWritableDatabase();
				break;
			default:
				break;
		}
		return db;
	}



	public SQLiteDatabase getReadableDB() {
		SQLiteDatabase db = null;
		switch(globalmain.connectDbType){
			case 0: // PROJECT DATA
				db = magnethelper.getReadableDatabase();
				break;
			case 1 : // GEOID MODEL
				db = magnetgeoidhelper.getReadableDatabase();
				break;
			default:
				break;
		}
		return db;
	}

	// 트랜잭션에 사용되는 디비를 가져옴.
	public SQLiteDatabase getTransaction()
	{
		SQLiteDatabase db = getWritableDB();
		db.beginTransaction();
		return db;
	}

	// 읽기용 디비를 가져옴.
	public SQLiteDatabase getReadDBConnection()
	{
		SQLiteDatabase db = getReadableDB();

		return db;
	}
	
	// 트랜잭션 테이블에 데이터 insert
	public void transactionInsert(SQLiteDatabase db, String query){
		db.execSQL(query);
	}

	// 대량의 값을 삽입 array의 쿼리를 하나씩 실행
	public void transactionInsertBlock(SQLiteDatabase db, String query[]) {
		String executeSql = "";
		for (int i = 0;i<query.length;i++){
			executeSql = query[i];
			db.execSQL(executeSql);
		}

	}

	// 대량의 값을 삽입 array로부터 쿼리를 합침
	public void transactionInsertChunk(SQLiteDatabase db, String query[]) {
		StringBuffer sb = new StringBuffer();
		String tempQuery = "";

		for(int i=0;i<query.length;i++) {
			if(i!=0) { // sql문의 values 뒷부분만 가져오기
				String[] temp_split = query[i].split("values");
				tempQuery = temp_split[1];
			} else {
				tempQuery = query[i];
			}

			if((i != (query.length-1))) {
				sb.append(tempQuery);
				sb.append(",");
			} else {
				sb.append(tempQuery);
				sb.append(";");
			}
		}
		db.execSQL(sb.toString());
	}

	//트랜잭션 커밋 및 종료
	public void endTransation(SQLiteDatabase db){
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	//쿼리 직접 실행
	public void transationUpdate(SQLiteDatabase db, String query) {

		db.execSQL(query);
	}
	
	//select문 실행(반환값 Vector)
	public Vector transactionSelect(SQLiteDatabase db, String query, int arg_cnt){

		Vector<String> result = new Vector<String>();
		String tmp_result = "";

		//rawQuery(String sql,String[] selectionArgs) : Select문 실행후 Cursor 형태로 반환
		Cursor getresult = db.rawQuery(query, null);

		getresult.moveToFirst();

		if(getresult.getCount() != 0){

			do{
				tmp_result = "";
				for(int i=0; i < arg_cnt; i++){
					if(i == (arg_cnt - 1)) tmp_result += getresult.getString(i);
					else tmp_result += getresult.getString(i) + "&&&";
				}

				if(!tmp_result.equals(""))	result.add(tmp_result);

			}while(getresult.moveToNext());

		}

		if(getresult != null) getresult.close();

		return result;
	}

	public void transationDelete(SQLiteDatabase db, String query) {
		db.execSQL(query);
	}

	//롤백하고 트랜잭션 종료
	public void rollBackAndEndTransation(SQLiteDatabase db){

		if(db != null) db.endTransaction();

	}

	// DB 커넥션 종료
	public void disConnection(SQLiteDatabase db){
		if(db != null)	db.close();
	}
}
