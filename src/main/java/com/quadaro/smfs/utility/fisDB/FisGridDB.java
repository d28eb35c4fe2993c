/*
 * Keeps grid records in the SQLite table tbl_fis_grid and turns them to and from FisGridVO
 * objects. Most database operations have an Activity overload that casts the application context
 * to SmartMGApplication and forwards to the matching SmartMGApplication overload. Writes build SQL
 * text by concatenation and pass it to queryExecute, one statement per transaction. Reads run
 * through the application's magnetdb select_double and come back as strings joined by "&&&", which
 * convertVectorStrToClass splits in column order. createTable has to succeed before the other
 * database calls can reach the table, and the trailing text helpers do not touch the database.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisGridDB extends FisCommonDB {
    private static final String TABLE_NAME = "tbl_fis_grid";
    /**
     * Column count of selectQuery, idx included, and the exact number of parts a returned row must
     * split into; the insert column list has one fewer because SQLite assigns idx.
     */
    private static final int FIELD_NUM = 8;
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(result_idx, year_plant, seedling, num_ha, remove_type, year, reg_date) values ";
    private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";
    private static final String queryWhere = " WHERE ";
    /**
     * Column order here fixes which array index convertVectorStrToClass reads each field from, so
     * the two must change together.
     */
    private static final String selectQuery = "SELECT idx,result_idx, year_plant, seedling, num_ha, remove_type, year, reg_date FROM " + TABLE_NAME;
    private static final String fieldStr = "result_idx, year_plant, seedling, num_ha, remove_type, year, reg_date";
    /**
     * The subquery text already carries the closing semicolon, so appending it after "idx = "
     * completes the statement.
     */
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";
    private static final String deleteQuery = "DELETE FROM " + TABLE_NAME;

    /**
     * 마지막 저장된 값을 반환.
     * @param appContext
     * @return
     */
    public static FisGridVO getLastData(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return getLastData(application);
    }
    /**
     * Builds "... WHERE idx = (SELECT MAX(idx) FROM tbl_fis_grid);", and since idx is
     * AUTOINCREMENT the highest key is the most recently inserted row. On an empty table MAX
     * yields NULL, nothing matches and null is returned, as it is after any exception.
     */
    public static FisGridVO getLastData(SmartMGApplication application){
        try {
            magnetdb magDB = application.getMagent_db();

            String q = selectQuery + queryWhere;
            q += "idx = " + getLastIdx;
            Vector<String> strVec = magDB.select_double(q, FIELD_NUM);

            Vector<FisGridVO> vec = convertVectorStrToClass(strVec);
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
    public static boolean insertData(Activity appContext, Vector<FisGridVO> infoVec){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return insertData(application, infoVec);
    }
    public static boolean insertData(Activity appContext, FisGridVO info){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        Vector<FisGridVO> infoVec = new Vector<>();
        infoVec.add(info);
        return insertData(application, infoVec);
    }
    /**
     * Returns false for a null or empty vector. Otherwise each record runs as its own statement
     * and transaction, so a failure does not undo rows already written and the loop keeps going;
     * the result is true only if every statement succeeded.
     */
    public static boolean insertData(SmartMGApplication application, Vector<FisGridVO> infoVec){
        if(infoVec != null && infoVec.size() > 0){
            boolean success = true;

            for(int idx=0 ; idx < infoVec.size(); idx++) {
                FisGridVO info = infoVec.get(idx);
                String q = insertQueryPrefix + "(";
                q += info.getResultIdx();
                q += "," + info.getYearPlant();
                // Apostrophes are doubled to stay inside the SQL literal, so a seedling of pine's
                // is written as 'pine''s'.
                q += ",'" + String.valueOf(info.getSeedling()).replace("'", "''") + "'";
                q += "," + info.getNumHa();
                q += "," + info.getRemoveType();
                q += "," + info.getYear();
                // A missing registration date is stored as 0, which reads back as the epoch rather
                // than as null.
                long t = 0;
                if(info.getRegDate() != null){
                    t = info.getRegDate().getTime();
                }
                // Stored as epoch milliseconds in the bigint column.
                q += "," + t;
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
    public static boolean updateData(Activity appContext, Vector<FisGridVO> infoVec){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return updateData(application, infoVec);
    }
    public static boolean updateData(Activity appContext, FisGridVO info){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        Vector<FisGridVO> infoVec = new Vector<>();
        infoVec.add(info);
        return updateData(application, infoVec);
    }
    /**
     * Same return rules as insertData. Each record is matched by its idx; if no row has that key
     * the statement still succeeds, changes nothing and counts as success. The SET list writes idx
     * to the same value it is matched on, so the key itself stays the same.
     */
    public static boolean updateData(SmartMGApplication application, Vector<FisGridVO> infoVec){
        if(infoVec != null && infoVec.size() > 0){
            boolean success = true;

            for(int idx = 0 ; idx < infoVec.size(); idx++) {
                FisGridVO info = infoVec.get(idx);
                String q = updateQueryDatePrefixTable;
                q += "idx = " + info.getIdx();
                q += ",result_idx = " + info.getResultIdx();
                q += ",year_plant = " + info.getYearPlant();
                q += ",seedling = '" + String.valueOf(info.getSeedling()).replace("'", "''") + "'";
                q += ",num_ha = " + info.getNumHa();
                q += ",remove_type = " + info.getRemoveType();
                q += ",year = " + info.getYear();
                long t = 0;
                if(info.getRegDate() != null){
                    t = info.getRegDate().getTime();
                }
                // Same 0-for-null rule as insertData, so updating a record whose date is null
                // overwrites the stored time with 0.
                q += ",reg_date = " + t;
                q += queryWhere;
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
     * convert Vector<String> to Vector<FisGridVO>.
     * @param strVec
     * @return
     */
    private static Vector<FisGridVO> convertVectorStrToClass(Vector<String> strVec){
        Vector<FisGridVO> outVec = new Vector<>();
        if(strVec != null && strVec.size() > 0){
            String splitStr = "&&&";
            for(int idx = 0 ; idx < strVec.size() ; idx++){
                String str = strVec.get(idx);
                String[] sArr = str.split(splitStr, -1);
                if(sArr != null && sArr.length == FIELD_NUM) {
                    FisGridVO info = new FisGridVO();
                    info.setIdx(FisUtil.convertStrToInteger(sArr[0]));
                    info.setResultIdx(FisUtil.convertStrToInteger(sArr[1]));
                    info.setYearPlant(FisUtil.convertStrToInteger(sArr[2]));
                    info.setSeedling(sArr[3]);
                    info.setNumHa(FisUtil.convertStrToInteger(sArr[4]));
                    info.setRemoveType(FisUtil.convertStrToInteger(sArr[5]));
                    info.setYear(FisUtil.convertStrToInteger(sArr[6]));

                    // The registration date is always set, even when the stored value was the 0
                    // written for a missing date.
                    info.setRegDate(new Date(FisUtil.convertStrToLong(sArr[7])));

                    outVec.add(info);
                }
            }
        }
        return outVec;
    }
    public static Vector<FisGridVO> selectData(Activity appContext, int idx){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return selectData(application, idx);
    }
    /**
     * Any exception is printed and swallowed, so a failed query and an unknown idx both give an
     * empty vector; the caller cannot tell them apart.
     */
    public static Vector<FisGridVO> selectData(SmartMGApplication application, int idx){
        Vector<FisGridVO> vec = new Vector<>();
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
    public static Vector<FisGridVO> selectDataFromResultIdx(Activity appContext, int result_idx){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return selectDataFromResultIdx(application, result_idx);
    }
    /**
     * Returns every grid row whose result_idx equals the argument, in the order select_double
     * yields them, or an empty vector on no match or error.
     */
    public static Vector<FisGridVO> selectDataFromResultIdx(SmartMGApplication application, int result_idx){
        Vector<FisGridVO> vec = new Vector<>();
        try {
            magnetdb magDB = application.getMagent_db();

            String q = selectQuery + queryWhere;
            q += "result_idx = " + result_idx + ";";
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
     * For [4, 9] the statement becomes "DELETE FROM tbl_fis_grid WHERE idx = 4 OR idx = 9;". An
     * empty vector leaves nothing after WHERE, so SQLite rejects the text and false comes back; a
     * null vector throws before any query runs.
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
     * success turns true only after execSQL returns, and setTransactionSuccessful marks the work
     * for commit; endTransaction in finally then commits, or rolls back if that point was never
     * reached. Errors are printed and reported as false instead of thrown.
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
            + "result_idx    integer     not null,"
            + "year_plant    integer     default '2019',"
            + "seedling      text        default '',"
            + "num_ha        integer     default '0',"
            + "remove_type   integer     default '0',"
            + "year          integer     default '0',"
            + "reg_date      bigint      default '');";
    public static boolean createTable(Activity appContext){
        SmartMGApplication application = (SmartMGApplication) appContext.getApplicationContext();
        return createTable(application);
    }
    /**
     * IF NOT EXISTS lets this run repeatedly without touching existing rows or reporting failure.
     * Column defaults apply only to inserts that omit a column, and insertData always lists all
     * seven.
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
     * The statement has no IF EXISTS, so dropping a table that is not there fails and returns
     * false.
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
     * Empties the table but keeps it; with AUTOINCREMENT, SQLite keeps counting from the old
     * highest idx, so new rows do not reuse removed keys.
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
     * Copies the vector into an array of equal size, returning a zero-length array for an empty
     * vector; a null vector throws.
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
     * Reads the file as EUC-KR and keeps only the first field of each line, splitting on tab when
     * the line holds one and on comma otherwise: "pine,12,3" yields pine and "a\tb,c" yields a. An
     * empty line adds an empty string, and on an error the lines read so far are returned.
     */
    public static Vector<String> getDataListFromFile(String path){
        Vector<String> outVec = new Vector<>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "EUC-KR"));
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
