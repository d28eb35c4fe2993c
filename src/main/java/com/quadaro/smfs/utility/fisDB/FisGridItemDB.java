/*
 * Keeps grid item records, each with a grid_idx, integer x, y and z, a type and a memo, in the
 * SQLite table tbl_fis_griditem and maps them to FisGridItemVO objects. Most database calls come
 * in pairs: the Activity form casts its application context to SmartMGApplication and hands off to
 * the SmartMGApplication form. Inserts, updates, deletes and table changes are concatenated into
 * SQL text and run by queryExecute, each statement in its own transaction. Selects go through
 * magnetdb select_double and are rebuilt by convertVectorStrToClass from rows joined with "&&&",
 * and selectDataFromGridIdx gathers the items sharing one grid_idx value.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class FisGridItemDB extends FisCommonDB {
    private static final String TABLE_NAME = "tbl_fis_griditem";
    /**
     * Seven columns are selected, idx first, and a row must split into exactly this many parts to
     * be kept; the insert lists only six since SQLite assigns idx.
     */
    private static final int FIELD_NUM = 7;
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(grid_idx, x, y, z, type, memo) values ";
    private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";
    private static final String queryWhere = " WHERE ";
    /**
     * convertVectorStrToClass reads fields by position in this column list, so reordering here
     * means reordering there.
     */
    private static final String selectQuery = "SELECT idx,grid_idx, x, y, z, type, memo FROM " + TABLE_NAME;
    private static final String fieldStr = "grid_idx, x, y, z, type, memo";
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";
    private static final String deleteQuery = "DELETE FROM " + TABLE_NAME;

    /**
     * 마지막 저장된 값을 반환.
     * @param appContext
     * @return
     */
    public static FisGridItemVO getLastData(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return getLastData(application);
    }
    /**
     * The WHERE clause compares idx with the table's largest idx, which under AUTOINCREMENT is the
     * newest row. An empty table, or any thrown error, gives null.
     */
    public static FisGridItemVO getLastData(SmartMGApplication application){
        try {
            magnetdb magDB = application.getMagent_db();

            String q = selectQuery + queryWhere;
            q += "idx = " + getLastIdx;
            Vector<String> strVec = magDB.select_double(q, FIELD_NUM);

            Vector<FisGridItemVO> vec = convertVectorStrToClass(strVec);
            if(vec != null && vec.size() > 0){
                return vec.get(0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**************************************************************** insert ****************************************************************/
    /**
     * save values to database.
     * @param appContext
     * @param infoVec
     * @return
     */
    public static boolean insertData(Activity appContext, Vector<FisGridItemVO> infoVec){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return insertData(application, infoVec);
    }
    public static boolean insertData(Activity appContext, FisGridItemVO info){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        Vector<FisGridItemVO> infoVec = new Vector<>();
        infoVec.add(info);
        return insertData(application, infoVec);
    }
    /**
     * A null or empty vector returns false without touching the database. Each item is written in
     * a separate transaction, so a failed item leaves earlier ones saved and later ones still
     * attempted; true means all of them went in.
     */
    public static boolean insertData(SmartMGApplication application, Vector<FisGridItemVO> infoVec){
        if(infoVec != null && infoVec.size() > 0){
            boolean success = true;

            for(int idx=0 ; idx < infoVec.size(); idx++) {
                FisGridItemVO info = infoVec.get(idx);
                String q = insertQueryPrefix + "(";
                q += info.getGridIdx();
                // x, y and z are written as bare numbers, in the same order as the column list in
                // insertQueryPrefix.
                q += "," + info.getX();
                q += "," + info.getY();
                q += "," + info.getZ();
                q += "," + info.getType();
                // Doubling apostrophes keeps the memo inside its quotes: a memo of it's becomes
                // 'it''s'.
                q += ",'" + String.valueOf(info.getMemo()).replace("'", "''") + "'";
                q += ");";
                FisGlobal.writeLog(q);
                boolean result = queryExecute(application, q);
                if(!result){
                    success = false;
                }
            }
            return success;
        }
        return false;
    }


    /**************************************************************** update ****************************************************************/
    public static boolean updateData(Activity appContext, Vector<FisGridItemVO> infoVec){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return updateData(application, infoVec);
    }
    public static boolean updateData(Activity appContext, FisGridItemVO info){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        Vector<FisGridItemVO> infoVec = new Vector<>();
        infoVec.add(info);
        return updateData(application, infoVec);
    }
    /**
     * Returns as insertData does. Rows are found by idx, and an idx with no row updates nothing
     * yet still reports success. Setting idx to the value used in WHERE leaves the key unchanged.
     */
    public static boolean updateData(SmartMGApplication application, Vector<FisGridItemVO> infoVec){
        if(infoVec != null && infoVec.size() > 0){
            boolean success = true;

            for(int idx = 0 ; idx < infoVec.size(); idx++) {
                FisGridItemVO info = infoVec.get(idx);
                String q = updateQueryDatePrefixTable;
                q += "idx = " + info.getIdx();
                q += ",grid_idx = " + info.getGridIdx();
                q += ",x = " + info.getX();
                q += ",y = " + info.getY();
                q += ",z = " + info.getZ();
                q += ",type = " + info.getType();
                q += ",memo = '" + String.valueOf(info.getMemo()).replace("'", "''") + "'";
                q += queryWhere;
                // Without this clause every row in the table would receive these values.
                q += "idx = " + info.getIdx();

                FisGlobal.writeLog(q);
                boolean result = queryExecute(application, q);
                if(!result){
                    success = false;
                }
            }
            return success;
        }
        return false;
    }

    /**************************************************************** select ****************************************************************/
    /**
     * convert Vector<String> to Vector<FisGridItemVO>.
     * @param strVec
     * @return
     */
    private static Vector<FisGridItemVO> convertVectorStrToClass(Vector<String> strVec){
        Vector<FisGridItemVO> outVec = new Vector<>();
        if(strVec != null && strVec.size() > 0){
            String splitStr = "&&&";
            for(int idx = 0 ; idx < strVec.size() ; idx++){
                String str = strVec.get(idx);
                String[] sArr = str.split(splitStr, -1);
                if(sArr != null && sArr.length == FIELD_NUM) {
                    FisGridItemVO info = new FisGridItemVO();
                    info.setIdx(FisUtil.convertStrToInteger(sArr[0]));
                    info.setGridIdx(FisUtil.convertStrToInteger(sArr[1]));
                    info.setX(FisUtil.convertStrToInteger(sArr[2]));
                    info.setY(FisUtil.convertStrToInteger(sArr[3]));
                    info.setZ(FisUtil.convertStrToInteger(sArr[4]));
                    info.setType(FisUtil.convertStrToInteger(sArr[5]));
                    info.setMemo(sArr[6]);
                    outVec.add(info);
                }
            }
        }
        return outVec;
    }
    public static Vector<FisGridItemVO> selectData(Activity appContext, int idx){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return selectData(application, idx);
    }
    /**
     * Errors are printed and swallowed, giving an empty vector just as an unknown idx does.
     */
    public static Vector<FisGridItemVO> selectData(SmartMGApplication application, int idx){
        Vector<FisGridItemVO> vec = new Vector<>();
        try {
            magnetdb magDB = application.getMagent_db();

            String q = selectQuery + queryWhere;
            q += "idx = " + idx + ";";
            Vector<String> strVec = magDB.select_double(q, FIELD_NUM);

            vec.addAll(convertVectorStrToClass(strVec));
        } catch (Exception e){
            e.printStackTrace();
        }
        return vec;
    }
    public static Vector<FisGridItemVO> selectDataFromGridIdx(Activity appContext, int grid_idx){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return selectDataFromGridIdx(application, grid_idx);
    }
    /**
     * Collects every item whose grid_idx equals the argument, in the order select_double returns
     * them; no match or an error gives an empty vector.
     */
    public static Vector<FisGridItemVO> selectDataFromGridIdx(SmartMGApplication application, int grid_idx){
        Vector<FisGridItemVO> vec = new Vector<>();
        try {
            magnetdb magDB = application.getMagent_db();

            String q = selectQuery + queryWhere;
            q += "grid_idx = " + grid_idx + ";";
            Vector<String> strVec = magDB.select_double(q, FIELD_NUM);

            vec.addAll(convertVectorStrToClass(strVec));
        } catch (Exception e){
            e.printStackTrace();
        }
        return vec;
    }

    /**************************************************************** delete ****************************************************************/
    public static boolean deleteData(Activity appContext, int idx){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        Vector<Integer> idxVec = new Vector<>();
        idxVec.add(idx);
        return deleteData(application, idxVec);

    }
    public static boolean deleteData(Activity appContext, Vector<Integer> idxVec){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return deleteData(application, idxVec);
    }
    /**
     * Joins the keys into one OR chain, so [2, 5, 7] becomes "DELETE FROM tbl_fis_griditem WHERE
     * idx = 2 OR idx = 5 OR idx = 7;" and all of them go in a single transaction. An empty vector
     * leaves the WHERE clause bare and SQLite rejects it, returning false; null throws.
     */
    public static boolean deleteData(SmartMGApplication application, Vector<Integer> idxVec){
        StringBuilder q = new StringBuilder();
        for(int idx = 0 ;idx < idxVec.size() ; idx++){
            q.append("idx = " + String.valueOf(idxVec.get(idx)));
            if(idx < idxVec.size()-1){
                q.append(" OR ");
            } else {
                q.append(";");
            }
        }
        q = new StringBuilder(deleteQuery + queryWhere + q.toString());

        FisGlobal.writeLog(q.toString());
        return queryExecute(application, q.toString());
    }

    /**
     * Commit happens only when execSQL returns normally, because setTransactionSuccessful is
     * reached only then; endTransaction in finally closes the transaction either way. A failing
     * statement is printed and reported as false.
     */
    public static boolean queryExecute(SmartMGApplication application, String q){
        magnetdb magDB = application.getMagent_db();
        SQLiteDatabase db = magDB.getReadDBConnection();
        boolean success = false;
        try {
            db.beginTransaction();
            db.execSQL(q);
            success = true;
            db.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /** db table management **/
    /**
     * create db table for this class.
     * @param appContext
     * @return
     */
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "idx            integer     PRIMARY KEY AUTOINCREMENT,"
            + "grid_idx      integer     not null,"
            + "x             integer     default '0',"
            + "y             integer     default '0',"
            + "z             integer     default '0',"
            + "type          integer     default '0',"
            + "memo          text        default '');";
    public static boolean createTable(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return createTable(application);
    }
    /**
     * IF NOT EXISTS makes repeated calls succeed and keeps existing rows. Defaults matter only for
     * inserts that leave out a column, which insertData never does.
     */
    public static boolean createTable(SmartMGApplication application){
        return queryExecute(application, createTableQuery);
    }

    /**
     * drop db table for this class.
     * @param appContext
     * @return
     */
    private static final String dropTableQuery = "DROP TABLE " + TABLE_NAME;
    public static boolean dropTable(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return dropTable(application);
    }
    /**
     * With no IF EXISTS clause, calling this when the table is absent fails and returns false.
     */
    public static boolean dropTable(SmartMGApplication application){
        return queryExecute(application, dropTableQuery);
    }

    /**
     * delete all data from db table of this class.
     * @param appContext
     * @return
     */
    public static boolean deleteAll(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return deleteAll(application);
    }
    /**
     * Clears all rows but not the table; AUTOINCREMENT still keeps new rows from taking keys that
     * were deleted.
     */
    public static boolean deleteAll(SmartMGApplication application){
        FisGlobal.writeLog(deleteQuery);
        return queryExecute(application, deleteQuery);
    }

    //util temp
    public static String convertVectorStrToStr(Vector<String> dataHeadNameList) {
        StringBuilder strBuf = new StringBuilder();
        for(int idx0=0; idx0<dataHeadNameList.size(); idx0++){
            String name = "\"" + dataHeadNameList.get(idx0) + "\"";
            strBuf.append(name);
            if(idx0<dataHeadNameList.size()-1) {
                strBuf.append(",");
            }
        }
        return strBuf.toString();
    }
    /**
     * An empty vector returns a zero-length array; otherwise entries are copied in order, and a
     * null vector throws.
     */
    public static String[] convertVectorStrToStrArray(Vector<String> strVec){
        String[] outArr = {};
        if(strVec.size() == 0){
            return outArr;
        }
        outArr = new String[strVec.size()];
        for(int idx = 0 ; idx < strVec.size() ; idx++){
            outArr[idx] = strVec.get(idx);
        }
        return outArr;
    }
    /**
     * Each EUC-KR line is split on tab if it contains one, else on comma, and only the first field
     * is kept, so "7\t8" yields 7 and "pine,3" yields pine. On an error the lines collected so far
     * are returned.
     */
    public static Vector<String> getDataListFromFile(String path){
        Vector<String> outVec = new Vector<>();
        // try-with-resources closes the reader even when reading throws; the explicit close below
        // runs first on success, and a second close of a BufferedReader has no effect.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "EUC-KR"))) {
            String line;
            while ((line = br.readLine()) != null)
            {
                String splitStr = "";
                if(line.contains("\t")){
                    splitStr = "\t";
                }else{
                    splitStr = ",";
                }
                String[] sp = line.split(splitStr, -1);
                if(sp.length > 0){
                    outVec.add(sp[0]);
                }
            }
            br.close();
            return outVec;
        } catch (Exception e){
            e.printStackTrace();
        }
        return outVec;
    }
}
