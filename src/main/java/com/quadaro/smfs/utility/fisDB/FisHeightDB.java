/*
 * Stores and reads height rows, each an integer diameter index plus a height kept as text, in one
 * SQLite table reached through the application's magnetdb instance. Every Activity overload casts
 * the activity's application context to SmartMGApplication and forwards to the matching
 * SmartMGApplication overload, which does the work. Writes build SQL strings by joining field
 * values and pass each statement to queryExecute, which runs it in its own transaction. Reads call
 * select_double with FIELD_NUM and turn each returned row string into a FisHeightVO through
 * convertVectorStrToClass. The table must exist before inserts or selects can succeed, and
 * createTable creates it if it is absent.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisHeightDB extends FisCommonDB {

    private static final String TABLE_NAME = "tbl_fis_height";
    /**
     * Counts idx plus the two columns in fieldStr. It is both the column count passed to
     * select_double and the exact number of parts a row string must split into to be kept.
     */
    private static final int FIELD_NUM = 3;

    private static final String fieldStr = "dia_idx, " +
            "height";

    /**
     * Height is stored as text. Inserts and updates quote it, and reads convert it back with
     * convertStrToDouble.
     */
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME+"(" +
            "idx            integer     PRIMARY KEY AUTOINCREMENT," +
            "dia_idx       integer     not null," +
            "height        text        default '0'" +
            ");";


    private static final String selectQuery = "SELECT idx,"+fieldStr+" FROM " + TABLE_NAME;

    private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;

    private static final String deleteQuery = "DELETE FROM "+ TABLE_NAME;

    private static final String queryWhere = " WHERE ";

    /**
     * Only dia_idx and height are listed, so SQLite assigns idx through AUTOINCREMENT.
     */
    private static String insertQueryPrefix = "INSERT INTO "+ TABLE_NAME + "(" + fieldStr + ") values ";
    private static final String updateQueryDatePrefixTable = "UPDATE "+ TABLE_NAME + " SET ";
    /**
     * This subquery ends with ";", so it can only be the last piece appended to a query.
     */
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";

    /**
     * 가장 최근에 추가된 데이터 가져오기
     * @param activity
     * @return
     */
    public static FisHeightVO getLastData(Activity activity) {
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return getLastData(smmgApplication);
    }

    public static FisHeightVO getLastData(SmartMGApplication smmgApplication) {
        try{
            magnetdb magnetDb = smmgApplication.getMagent_db();

            // Builds "SELECT idx,dia_idx, height FROM tbl_fis_height WHERE idx = (SELECT MAX(idx)
            // FROM tbl_fis_height);", the row with the highest idx. Because idx is AUTOINCREMENT,
            // that is the newest insert. An empty table or an exception gives null.
            String query = selectQuery + queryWhere;
            query += "idx = "+getLastIdx;

            Vector<String> vtResult = magnetDb.select_double(query,FIELD_NUM);
            Vector<FisHeightVO> objArr = convertVectorStrToClass(vtResult);

            if(objArr != null && objArr.size() > 0){
                return objArr.get(0);
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean insertData(Activity activity, Vector<FisHeightVO> vtData){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return insertData(smmgApplication,vtData);
    }


    public static boolean insertData(Activity activity, FisHeightVO fisLocLineVO){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisHeightVO> vtData = new Vector<FisHeightVO>();
        vtData.add(fisLocLineVO);
        return insertData(smmgApplication,vtData);
    }


    /**
     * 데이터 추가하기
     * @param vtData
     * @return
     */
    public static boolean insertData(SmartMGApplication smmgApplication, Vector<FisHeightVO> vtData){
        // Returns false for a null or empty vector. Otherwise it starts true and turns false if
        // any row fails, but the loop keeps going. Earlier rows stay committed because each insert
        // runs in its own transaction.
        boolean chk = false;

        if(vtData != null && vtData.size() > 0){
            chk = true;

            for( int i = 0 ; i < vtData.size();i++){
                FisHeightVO data = vtData.get(i);

                String query = insertQueryPrefix;
                query += "(";

                // For diaIdx 4 and a height that prints as 12.5, the statement is "INSERT INTO
                // tbl_fis_height(dia_idx, height) values (4,'12.5');".
                query += data.getDiaIdx();
                query += ",'"+data.getHeight()+"'";
                query += ");";
                FisGlobal.writeLog(query);

                if(!queryExecute(smmgApplication,query)){
                    chk = false;
                }
            }

        }
        return chk;
    }


    public static boolean updateData(Activity activity, Vector<FisHeightVO> vtData){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return updateData(smmgApplication,vtData);
    }

    /**
     * 데이터 변경하기
     * @param activity
     * @param fisLocLineVO
     * @return
     */
    public static boolean updateData(Activity activity, FisHeightVO fisLocLineVO){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisHeightVO> vtData = new Vector<FisHeightVO>();
        vtData.add(fisLocLineVO);
        return updateData(smmgApplication,vtData);
    }

    /**
     * 데이터 변경하기
     * @param vtData
     * @return
     */
    public static boolean updateData(SmartMGApplication smmgApplication,Vector<FisHeightVO> vtData){
        boolean chk = false;

        if(vtData != null && vtData.size() > 0){
            chk = true;

            for( int i = 0 ; i < vtData.size();i++){
                FisHeightVO data = vtData.get(i);

                // Sets idx to its own value along with dia_idx and height, and matches on that
                // same idx, so each VO updates at most one row. An idx that matches no row still
                // executes without error, so chk stays true.
                String query = updateQueryDatePrefixTable;
                query += "idx = "+data.getIdx();
                query += ",dia_idx = "+data.getDiaIdx();
                query += ",height = '"+data.getHeight()+"'";


                query += queryWhere;

                query += "idx = "+data.getIdx();
                FisGlobal.writeLog(query);
                if(!queryExecute(smmgApplication, query)){
                    chk = false;
                }
            }

        }
        return chk;
    }

    /**
     * select된 스트링 데이터를 객체로 변경하기
     * @param objArr
     * @return
     */
    private static Vector<FisHeightVO> convertVectorStrToClass(Vector<String> objArr){
        Vector<FisHeightVO> vtResult = new Vector<FisHeightVO>();

        if(objArr != null && objArr.size() > 0){
            for( int i = 0 ; i < objArr.size() ; i++){
                // Expects select_double to join column values with "&&&". The -1 limit keeps
                // trailing empty parts, so a row with an empty height still yields three parts.
                // For example, "7&&&3&&&12.5" becomes idx 7, diaIdx 3, height 12.5. Rows that
                // split into any other count are skipped.
                String[] strArr = objArr.get(i).split("&&&", -1);

                if(strArr.length == FIELD_NUM){
                    FisHeightVO data = new FisHeightVO();

                    data.setIdx(FisUtil.convertStrToInteger(strArr[0]));
                    data.setDiaIdx(FisUtil.convertStrToInteger(strArr[1]));
                    data.setHeight(FisUtil.convertStrToDouble(strArr[2]));

                    vtResult.add(data);
                }
            }
        }
        return vtResult;
    }
    /**
     * 데이터 읽어오기
     * @param idx
     * @return
     */
    public static Vector<FisHeightVO> selectData(Activity activity, int idx){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return selectData(smmgApplication,idx);
    }


    /**
     * Returns an empty vector, never null, when nothing matches or an exception occurs. Since idx
     * is the primary key, at most one row comes back.
     */
    public static Vector<FisHeightVO> selectData(SmartMGApplication smmgApplication, int idx){
        Vector<FisHeightVO> objArr = new Vector<FisHeightVO>();
        try{
            magnetdb magnetDb = smmgApplication.getMagent_db();

            String query = selectQuery + queryWhere;
            query += "idx = "+idx+";";

            Vector<String> vtResult = magnetDb.select_double(query,FIELD_NUM);
            objArr = convertVectorStrToClass(vtResult);

        }catch(Exception ex){
            ex.printStackTrace();
        }
        return objArr;
    }

    public static Vector<FisHeightVO> selectDataFromDiaIdx(Activity activity, int diaIdx){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return selectDataFromDiaIdx(smmgApplication,diaIdx);
    }


    /**
     * dia_idx is not unique, so this can return several rows. As with selectData, failures give an
     * empty vector.
     */
    public static Vector<FisHeightVO> selectDataFromDiaIdx(SmartMGApplication smmgApplication, int diaIdx){
        Vector<FisHeightVO> objArr = new Vector<FisHeightVO>();
        try{
            magnetdb magnetDb = smmgApplication.getMagent_db();

            String query = selectQuery + queryWhere;
            query += "dia_idx = "+diaIdx+";";

            Vector<String> vtResult = magnetDb.select_double(query,FIELD_NUM);
            objArr = convertVectorStrToClass(vtResult);

        }catch(Exception ex){
            ex.printStackTrace();
        }
        return objArr;
    }

    /**
     * 데이터 삭제하기
     * @param idx
     * @return
     */
    public static boolean deleteData(Activity activity, int idx){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        Vector<Integer> vtInt = new Vector<Integer>();
        vtInt.add(idx);
        return deleteData(smmgApplication,vtInt);
    }
    /**
     * 데이터 삭제하기
     * @param vtInt
     * @return
     */
    public static boolean deleteData(Activity activity, Vector<Integer> vtInt){
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return deleteData(smmgApplication,vtInt);
    }

    /**
     * 데이터 삭제하기
     * @param vtInt
     * @return
     */
    public static boolean deleteData(SmartMGApplication smmgApplication, Vector<Integer> vtInt){
        // Joins one condition per id with OR and ends with ";". For example, [3, 5] produces
        // "DELETE FROM tbl_fis_height WHERE idx = 3 OR idx = 5;". An empty vector leaves nothing
        // after WHERE, so execSQL throws and the result is false.
        StringBuilder where = new StringBuilder();

        for(int i = 0 ; i < vtInt.size() ; i++){
            where.append("idx = "+String.valueOf(vtInt.get(i)));
            if( i < (vtInt.size()-1))
                where.append(" OR ");
            else
                where.append(";");
        }
        String query = deleteQuery + queryWhere + where.toString();
        FisGlobal.writeLog(query);

        return queryExecute(smmgApplication, query);
    }

    /**
     * Shared by every write in this class. Returns true only when execSQL completes without
     * throwing.
     */
    public static boolean queryExecute(SmartMGApplication smmgApplication, String query){
        boolean sts = true;

        SQLiteDatabase dbConnection = null;

        magnetdb magnetDb = smmgApplication.getMagent_db();

        dbConnection = magnetDb.getReadDBConnection();

        try{
            // setTransactionSuccessful is reached only when execSQL does not throw. endTransaction
            // in finally therefore commits a successful statement and rolls back a failed one, and
            // it always ends the transaction begun here.
            dbConnection.beginTransaction();
            dbConnection.execSQL(query);
            dbConnection.setTransactionSuccessful();
        }catch(Exception ex){
            sts = false;
            ex.printStackTrace();
        }finally{
            dbConnection.endTransaction();
        }
        return sts;
    }

    /**
     * height table 생성
     */
    public static boolean createTable(Activity activity) {
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return createTable(smmgApplication);
    }

    /**
     * height table 생성
     */
    public static boolean createTable(SmartMGApplication smmgApplication) {
        // Because of IF NOT EXISTS, calling this again on an existing table returns true and
        // leaves its rows untouched.
        boolean sts = false;
        sts = queryExecute(smmgApplication, createTableQuery);
        return sts;
    }

    public static boolean dropTable(Activity activity) {
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return dropTable(smmgApplication);
    }

    /**
     * height table drop
     */
    public static boolean dropTable(SmartMGApplication smmgApplication) {
        // The drop has no IF EXISTS, so dropping a missing table makes execSQL throw and returns
        // false.
        boolean sts = false;
        sts = queryExecute(smmgApplication, dropTableQuery);
        return sts;
    }

    /**
     * height table에 속한 데이터 전체 삭제
     */
    public static boolean deleteAll(Activity activity) {
        SmartMGApplication smmgApplication = (SmartMGApplication)activity.getApplicationContext();
        return deleteAll(smmgApplication);
    }

    /**
     * height table에 속한 데이터 전체 삭제
     */
    public static boolean deleteAll(SmartMGApplication smmgApplication) {
        // Removes every row but keeps the table. With AUTOINCREMENT, SQLite keeps handing out idx
        // values above those already used.
        FisGlobal.writeLog(deleteQuery);
        return queryExecute(smmgApplication, deleteQuery);
    }

    /**
     * Wraps each value in double quotes and joins them with commas, so [a, b] becomes "a","b". An
     * empty vector gives an empty string.
     */
    public static String convertVectorStrToStr(Vector<String> vtKey){
        StringBuilder where = new StringBuilder();

        for(int i = 0 ; i < vtKey.size() ;i++){
            String l = "\""+vtKey.get(i)+"\"";
            where.append(l);
            if( i < (vtKey.size()-1))
                where.append(",");
        }
        return where.toString();
    }

    public static String[] convertVectorStrToStrArray(Vector<String> vtKey){
        // Starts as a zero-length array, so an empty vector returns an empty array rather than
        // null. Otherwise the array holds the elements in vector order.
        String [] strkey = new String[0];

        if(vtKey.size() != 0 ){
            strkey = new String[vtKey.size()];
            for( int i = 0 ; i < vtKey.size();i++){
                strkey[i] = vtKey.get(i);
            }
        }
        return strkey;
    }

    public static Vector<String> getDataListFromFile(String fileName){
        Vector<String> vtResult = new Vector<String>();

        try{
            FileInputStream is_mk = new FileInputStream(fileName);
            // Decodes the file as EUC-KR text, one record per line.
            BufferedReader reader_mk = new BufferedReader(new InputStreamReader(is_mk, "euc-kr"));
            while( true ){
                String data = reader_mk.readLine();

                if( data == null ) break;

                String[] dataList = new String[0];
                // A line with a tab is split on tabs, otherwise on commas, and only the first
                // field is kept. For example, "A12\tfoo" gives "A12" and "B7,x,y" gives "B7".
                // split always returns at least one element, so a blank line adds an empty string.
                if(data.contains("\t")){
                    dataList = data.split("\t", -1);
                }else{
                    dataList = data.split(",", -1);
                }

                if(dataList.length > 0){
                    vtResult.add(dataList[0]);
                }
            }
            reader_mk.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return vtResult;
    }
}
