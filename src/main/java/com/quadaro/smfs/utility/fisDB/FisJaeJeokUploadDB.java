/*
 * Keeps a SQLite table of uploaded file records (name, size and registration time) and turns them
 * to and from FisJaeJeokVO objects by building SQL text and running it through the application's
 * database helper. Reads go through select_double, which hands back each row as one string, and
 * convertVectorStrToClass splits those strings into objects. Writes go through queryExecute, one
 * transaction per statement, and the batch methods keep running after a failed statement but
 * report false. Each Activity overload casts the application context to SmartMGApplication and
 * delegates. getDataListFromFile is a separate helper that reads the first column of each line of
 * a text file.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisJaeJeokUploadDB extends FisCommonDB {

    private static final String TABLE_NAME = "tbl_fis_jaejeok_upload";
    private static final String fieldStr = "file_name, file_size, reg_date";

    /**
     * IF NOT EXISTS lets createTable run on every start without failing once the table exists.
     */
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
            +"idx            integer     PRIMARY KEY AUTOINCREMENT,"
            +"file_name     text        default '',"
            +"file_size     bigint      default 0,"
            +"reg_date      bigint      default 0"
            +");";

    private static final String dropTableQuery = "DROP TABLE "+TABLE_NAME;
    private static final String deleteQuery = "DELETE FROM "+TABLE_NAME;
    private static final String selectQuery = "SELECT idx,"+fieldStr+" FROM "+TABLE_NAME;
    private static final String queryWhere = " WHERE ";
    private static final String updateQueryDatePrefixTable = "UPDATE "+TABLE_NAME+" SET ";

    /**
     * Column count of selectQuery (idx plus the three names in fieldStr). It is passed to
     * select_double and checked against the split parts of each row, so it must change together
     * with fieldStr.
     */
    private static final int FIELD_NUM = 4;

    public static Vector<FisJaeJeokVO> selectData(SmartMGApplication application, int idx){
        Vector<FisJaeJeokVO> voList = new Vector<>();
        try {
            Vector<String> list = application.getMagent_db().select_double(selectQuery+queryWhere+ "idx = " + idx+";", FIELD_NUM);
            voList = convertVectorStrToClass(list);
        }catch (Exception e){
            e.printStackTrace();
        }
        return voList;
    }

    public static Vector<FisJaeJeokVO> selectData(Activity activity, int idx){
        return selectData((SmartMGApplication)activity.getApplicationContext(), idx);
    }


    public static Vector<FisJaeJeokVO> selectDataFromResultIdx(SmartMGApplication application, int resultIdx){
        Vector<FisJaeJeokVO> voList = new Vector<>();
        try {
            Vector<String> list = application.getMagent_db().select_double(selectQuery+queryWhere+ "result_idx = " + resultIdx+";", FIELD_NUM);
            voList = convertVectorStrToClass(list);
        }catch (Exception e){
            e.printStackTrace();
        }
        return voList;
    }

    public static Vector<FisJaeJeokVO> selectDataFromResultIdx(Activity activity, int idx){
        return selectDataFromResultIdx((SmartMGApplication)activity.getApplicationContext(), idx);
    }

    /**
     * MAX(idx) picks the row with the highest idx. Returns null when the table is empty, no row
     * converts, or the query throws.
     */
    public static FisJaeJeokVO getLastData(SmartMGApplication application){
        try {
            Vector<String> list = application.getMagent_db().select_double(selectQuery+queryWhere+ "idx = (SELECT MAX(idx) FROM "+TABLE_NAME+");", FIELD_NUM);
            Vector<FisJaeJeokVO> voList = convertVectorStrToClass(list);

            if(voList != null && voList.size()>0){
                return voList.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static FisJaeJeokVO getLastData(Activity activity){
        return getLastData((SmartMGApplication)activity.getApplicationContext());
    }

    /**
     * The column order here is file_name, file_size, reg_date, and the values appended below
     * follow the same order.
     */
    private static String insertQueryPrefix = "INSERT INTO "+TABLE_NAME+"("+fieldStr+") values ";
    /**
     * Each VO becomes its own INSERT with its own transaction, so earlier rows stay stored even if
     * a later one fails. An empty or null list returns false without touching the database.
     */
    public static boolean insertData(SmartMGApplication application, Vector<FisJaeJeokVO> voList){
        if(voList != null && voList.size()>0){
            boolean result = true;
            for(int i=0; i<voList.size(); i++){
                FisJaeJeokVO vo = voList.get(i);
                String query = insertQueryPrefix;
                query += "(";
                query += "'"+escapeSql(vo.getFileName())+"'";
                query += ","+vo.getFileSize();
                // Dates are stored as epoch milliseconds, and a null date becomes 0, which reads
                // back as new Date(0) rather than null.
                query += ","+(vo.getRegDate() == null ? 0 : vo.getRegDate().getTime());
                query += ");";
                FisGlobal.writeLog(query);
                if(queryExecute(application, query) == false){
                    result = false;
                }
            }

            return result;
        }

        return false;
    }

    public static boolean insertData(Activity activity, Vector<FisJaeJeokVO> voList){
        return insertData((SmartMGApplication)activity.getApplicationContext(), voList);
    }

    public static boolean insertData(Activity activity, FisJaeJeokVO vo){
        SmartMGApplication application = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisJaeJeokVO> voList = new Vector<>();
        voList.add(vo);

        return insertData(application, voList);
    }

    /**
     * Rows are matched by idx, so each VO needs the idx it was read with. The SET part also writes
     * idx back to the same value.
     */
    public static boolean updateData(SmartMGApplication application, Vector<FisJaeJeokVO> voList){
        if(voList != null && voList.size()>0){
            boolean result = true;
            for(int i=0; i<voList.size(); i++){
                FisJaeJeokVO vo = voList.get(i);
                String query = updateQueryDatePrefixTable;
                query += "idx = " + vo.getIdx();
                query += ",file_name = '"+escapeSql(vo.getFileName())+"'";
                query += ",file_size = "+vo.getFileSize();
                query += ",reg_date = "+(vo.getRegDate() == null ? 0 : vo.getRegDate().getTime());
                query += queryWhere;
                query += "idx = " + vo.getIdx();
                FisGlobal.writeLog(query);
                if(queryExecute(application, query) == false){
                    result = false;
                }
            }
            return result;
        }
        return false;
    }

    public static boolean updateData(Activity activity, Vector<FisJaeJeokVO> voList){
        SmartMGApplication application = (SmartMGApplication)activity.getApplicationContext();
        return updateData(application, voList);
    }

    public static boolean updateData(Activity activity, FisJaeJeokVO vo){
        SmartMGApplication application = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisJaeJeokVO> voList = new Vector<>();
        voList.add(vo);
        return updateData(application, voList);
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * endTransaction in the finally block commits only when setTransactionSuccessful was reached
     * and rolls back otherwise. Exceptions are printed and reported as false rather than thrown.
     */
    public static boolean queryExecute(SmartMGApplication application, String query){
        SQLiteDatabase db = application.getMagent_db().getReadDBConnection();
        boolean result = false;
        try {
            db.beginTransaction();
            db.execSQL(query);
            db.setTransactionSuccessful();
            result = true;
        }catch (Exception e){
            e.printStackTrace();
            result = false;
        }finally {
            db.endTransaction();
        }

        return result;
    }

    public static boolean createTable(SmartMGApplication application){
        return queryExecute(application, createTableQuery);
    }

    public static boolean createTable(Activity activity){
        return createTable((SmartMGApplication)activity.getApplicationContext());
    }

    public static boolean deleteAll(SmartMGApplication application){
        FisGlobal.writeLog(deleteQuery);
        return queryExecute(application, deleteQuery);
    }

    public static boolean deleteAll(Activity activity){
        return deleteAll((SmartMGApplication)activity.getApplicationContext());
    }

    public static boolean dropTable(SmartMGApplication application){
        return queryExecute(application, dropTableQuery);
    }

    public static boolean dropTable(Activity activity){
        return dropTable((SmartMGApplication)activity.getApplicationContext());
    }

    /**
     * Joins the ids with OR into one statement, so all deletes succeed or fail together. Example:
     * [3, 7] gives DELETE FROM tbl_fis_jaejeok_upload WHERE idx = 3 OR idx = 7;
     */
    public static boolean deleteData(SmartMGApplication application, Vector<Integer> idxList){
        StringBuilder idxListStr = new StringBuilder();
        for(int i=0; i<idxList.size(); i++){
            idxListStr.append("idx = "+String.valueOf(idxList.get(i)));
            if(i < idxList.size()-1){
                idxListStr.append(" OR ");
            }else{
                idxListStr.append(";");
            }
        }
        String query = deleteQuery + queryWhere + idxListStr.toString();
        FisGlobal.writeLog(query);
        return queryExecute(application, query);
    }

    public static boolean deleteData(Activity activity, Vector<Integer> idxList){
        return deleteData((SmartMGApplication)activity.getApplicationContext(), idxList);
    }

    public static boolean deleteData(Activity activity, int idx){
        SmartMGApplication application = (SmartMGApplication)activity.getApplicationContext();
        Vector<Integer> idxList = new Vector<>();
        idxList.add(idx);
        return deleteData(application, idxList);
    }

    /**
     * Rows come in as one string each, with columns in selectQuery order joined by "&&&". Null or
     * empty input gives an empty vector, not null.
     */
    private static Vector<FisJaeJeokVO> convertVectorStrToClass(Vector<String> recordList){
        Vector<FisJaeJeokVO> result = new Vector<>();
        if(recordList != null && recordList.size()>0){
            // idx, file_name, file_size, reg_date
            for(int i=0; i<recordList.size(); i++){
                String record = recordList.get(i);
                // Limit -1 keeps trailing empty strings, so "3&&&a.txt&&&120&&&" still yields four
                // parts. A row whose file name contains "&&&" splits into more parts and is
                // skipped by the length check.
                String[] data = record.split("&&&", -1);
                if(data.length == FIELD_NUM){
                    FisJaeJeokVO vo = new FisJaeJeokVO();
                    // Number parsing is left to FisUtil, so how a malformed value is handled
                    // depends on those converters.
                    vo.setIdx(FisUtil.convertStrToInteger(data[0]));
                    vo.setFileName(data[1]);
                    vo.setFileSize(FisUtil.convertStrToLong(data[2]));
                    vo.setRegDate(new Date(FisUtil.convertStrToLong(data[3])));
                    result.add(vo);
                }
            }

        }

        return result;
    }

    /**
     * Wraps each entry in double quotes and joins them with commas. Example: [a, b] gives "a","b",
     * and an empty vector gives an empty string.
     */
    public static String convertVectorStrToStr(Vector<String> vectorStr){
        StringBuilder returnStr = new StringBuilder();
        for(int i=0; i<vectorStr.size(); i++){
            String str = vectorStr.get(i);
            returnStr.append("\""+str+"\"");
            if(i < vectorStr.size()-1){
                returnStr.append(",");
            }
        }

        return returnStr.toString();
    }

    /**
     * Copies the vector element by element into an array of the same size, keeping the order.
     */
    public static String[] convertVectorStrToStrArray(Vector<String> vectorStr){
        if(vectorStr.size() == 0){
            return new String[0];
        }
        String[] resultStrArray = new String[vectorStr.size()];
        for(int i=0; i<vectorStr.size(); i++){
            resultStrArray[i] = vectorStr.get(i);
        }

        return resultStrArray;
    }

    /**
     * Reads the file as EUC-KR text and collects the first field of each line. The list can
     * include empty strings for blank lines.
     */
    public static Vector<String> getDataListFromFile(String filePath){
        Vector<String> vector = new Vector<>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "EUC-KR"));

            String readStr = "";
            while((readStr = br.readLine()) != null){
                String[] data;
                // A tab anywhere on the line makes tab the separator; otherwise comma is used.
                // Example: "A001\tx,y" gives A001, and "B2,c" gives B2.
                if(readStr.contains("\t")){
                    data = readStr.split("\t", -1);
                }else{
                    data = readStr.split(",", -1);
                }
                if(data.length > 0){
                    vector.add(data[0]);
                }
            }
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return vector;
    }

}
