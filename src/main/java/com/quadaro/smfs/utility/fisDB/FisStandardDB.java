/*
 * Stores and reads standard-point rows in the SQLite table tbl_fis_std through the application's
 * database agent, building each SQL statement by string concatenation and doubling single quotes
 * in text values with escapeSql. Writes go through queryExecute, which runs one statement per
 * transaction and reports success as a boolean. Reads go through select_double, whose rows arrive
 * as strings joined by "&&&" and are split into 19 fields by convertVectorStrToClass. Each
 * Activity overload casts the application context to SmartMGApplication and delegates to the
 * matching SmartMGApplication overload. selectDataGetInvAll combines this table with FisResultDB
 * and FisInventoryDB to build a tree of standards, their results and each result's inventory.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
 * CREATE TABLE tbl_fis_std(
 *      idx       integer PRIMARY KEY AUTOINCREMENT,
 *      job_idx   integer not null,
 *      num       integer default '0',
 *      imban     text    default '',
 *      soban     text    default '',
 *      lat       text    default '',
 *      lon       text    default '',
 *      alt       text    default '',
 *      addr_idx  integer default '-1',
 *      epsg      text    default '',
 *      type      integer default '0',
 *      w         text    default '',
 *      h         text    default '',
 *      r         text    default '',
 *      size      text    default '',
 *      reg_date  bigint  default '',
 *      com_flag  integer default '0',
 *      memo      text    default '',
 *      address   text    default ''
 *      );
 */
public class FisStandardDB extends FisCommonDB{
    //생성
    private static final String TABLE_NAME         = "tbl_fis_std";
    /**
     * IF NOT EXISTS lets createTable run repeatedly. The column order here must stay in step with
     * insertQueryPrefix, selectQuery and the index positions in convertVectorStrToClass.
     */
    private static final String createTableQuery   = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +"("
            + " idx       integer PRIMARY KEY AUTOINCREMENT,"
            + " job_idx   integer not null,"
            + " num       integer default '0',"
            + " imban     text    default '',"
            + " soban     text    default '',"
            + " lat       text    default '',"
            + " lon       text    default '',"
            + " alt       text    default '',"
            + " addr_idx  integer default '-1',"
            + " epsg      text    default '',"
            + " type      integer default '0',"
            + " w         text    default '',"
            + " h         text    default '',"
            + " r         text    default '',"
            + " size      text    default '',"
            + " reg_date  bigint  default '',"
            + " com_flag  integer default '0',"
            + " memo      text    default '',"
            + " address   text    default ''"
            + ");";

    //삭제
    private static final String dropTableQuery     = "DROP TABLE " + TABLE_NAME;
    /**
     * On its own this removes every row, as deleteAll does. deleteData appends a WHERE clause to
     * limit it.
     */
    private static final String deleteQuery        = "DELETE FROM " + TABLE_NAME;

    //업데이트
    private static final String updateQueryDatePrefixTable = "UPDATE "+TABLE_NAME+" SET ";

    //삽입
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(job_idx, num, imban, soban, lat, lon, alt, addr_idx, epsg, type, w, h, r, size, reg_date, com_flag, memo,address) values ";

    /**
     * The column order defines indices 0 to 18 read by convertVectorStrToClass. Adding a column
     * means changing this list, FIELD_NUM, the parser and both write statements together.
     */
    private static final String selectQuery        = "SELECT idx,job_idx,num,imban,soban,lat,lon,alt,addr_idx,epsg,type,w,h,r,size,reg_date,com_flag,memo,address FROM " + TABLE_NAME;

    //함께 사용하는 쿼리
    private static final String queryWhere         = " WHERE ";
    /**
     * Ends with a semicolon, so it can only close a statement. getLastData yields "... WHERE idx =
     * (SELECT MAX(idx) FROM tbl_fis_std);".
     */
    private static final String getLastIdx         = "(SELECT MAX(idx) FROM " + TABLE_NAME+");";

    //필드 개수
    private static final int FIELD_NUM             = 19;

    /**
     * The application context must be a SmartMGApplication, or the cast throws ClassCastException.
     */
    public static FisStandardVO getLastData(Activity activity){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return getLastData(mgapp);
    }
    public static FisStandardVO getLastData(SmartMGApplication mgapp){
        try {
            // idx is AUTOINCREMENT, so the highest idx is the newest row still present. On an
            // empty table MAX gives NULL, idx = NULL matches nothing, and the method returns null.
            String queryStr = selectQuery+queryWhere+"idx = "+getLastIdx;
            Vector<String> resStrVec = mgapp.getMagent_db().select_double(queryStr,FIELD_NUM);
            Vector<FisStandardVO> resVec = convertVectorStrToClass(resStrVec);
            // Only the first parsed row is returned. Null means no row was found or a query
            // exception was caught.
            if(resVec != null && resVec.size()>0){
                return resVec.get(0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프한다.
     */
    private static String escapeSql(String value){
        // For example, a'b becomes a''b. A null value stays null, and the callers' concatenation
        // then stores it as the literal text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Vector<FisStandardVO>로 전달 받아 TABLE에 insert 한다.
     *
     * @param activity
     * @param list
     * @return
     */
    public static boolean insertData(Activity activity, Vector<FisStandardVO> list){
        // Same insert path, reached from an Activity.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return insertData(mgapp, list);
    }

    /**
     * FisStandardVO로 전달 받아 TABLE에 insert 한다.
     *
     * @param activity
     * @param vo
     * @return
     */
    public static boolean insertData(Activity activity, FisStandardVO vo){
        // Wraps the single record in a one-element vector so the batch insert handles it.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        Vector<FisStandardVO> list = new Vector<>();
        list.add(vo);
        return insertData(mgapp,list);
    }

    /**
     * Vector<FisStandardVO>로 전달 받아 TABLE에 insert 한다.
     *
     * @param mgapp
     * @param list
     * @return
     */
    public static boolean insertData(SmartMGApplication mgapp, Vector<FisStandardVO> list){
        //삽입할 값이 있는 경우에만
        if(list != null && list.size()>0){
            // Stays true only if every row's statement succeeds. A failed row does not stop the
            // loop, and rows already inserted are not rolled back, because each statement commits
            // in its own transaction.
            boolean isSuccess = true;
            for(int i=0; i<list.size();i++) {
                FisStandardVO vo = list.get(i);
                // idx is left out of the column list, so SQLite assigns it and any idx set on the
                // record is ignored.
                String queryStr = insertQueryPrefix;
                queryStr += "(";
                queryStr += vo.getJobIdx() + "," ;
                queryStr += vo.getNum() + "," ;
                queryStr += "'" + escapeSql(vo.getImban()) + "'," ;
                queryStr += "'" + escapeSql(vo.getSoban()) + "'," ;
                queryStr += "'" + escapeSql(vo.getLat()) + "'," ;
                queryStr += "'" + escapeSql(vo.getLon()) + "'," ;
                queryStr += "'" + escapeSql(vo.getAlt()) + "'," ;
                queryStr += vo.getAddrIdx() + "," ;
                queryStr += "'" + escapeSql(vo.getEpsg()) + "'," ;
                queryStr += vo.getType() + "," ;
                queryStr += "'" + escapeSql(vo.getW()) + "'," ;
                queryStr += "'" + escapeSql(vo.getH()) + "'," ;
                queryStr += "'" + escapeSql(vo.getR()) + "'," ;
                queryStr += "'" + escapeSql(vo.getSize()) + "'," ;
                // The date is stored as epoch milliseconds. A null date becomes 0, which
                // convertVectorStrToClass reads back as new Date(0), not null.
                queryStr += (vo.getRegDate()==null?0:vo.getRegDate().getTime()) + "," ;
                queryStr += vo.getComFlag() + "," ;
                queryStr += "'" + escapeSql(vo.getMemo()) + "'," ;
                queryStr += "'" + escapeSql(vo.getAddress()) + "'" ;
                queryStr +=");";
                // The full statement, including memo and address text, goes to the log.
                FisGlobal.writeLog(queryStr);
                if(!queryExecute(mgapp,queryStr)){
                    isSuccess = false;
                }
            }
            return isSuccess;
        }
        // A null or empty list returns false, the same value a failed insert gives.
        return false;
    }
    /**
     * Vector<FisStandardVO>로 전달 받아 TABLE에 update 한다.
     *
     * @param activity
     * @param list
     * @return
     */
    public static boolean updateData(Activity activity, Vector<FisStandardVO> list){
        // Same update path, reached from an Activity.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return updateData(mgapp, list);
    }

    /**
     * FisStandardVO로 전달 받아 TABLE에 update 한다.
     *
     * @param activity
     * @param vo
     * @return
     */
    public static boolean updateData(Activity activity, FisStandardVO vo){
        // Wraps the single record in a one-element vector for the batch update.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        Vector<FisStandardVO> list = new Vector<>();
        list.add(vo);
        return updateData(mgapp,list);
    }

    /**
     * Vector<FisStandardVO>로 전달 받아 TABLE에 update 한다.
     *
     * @param mgapp
     * @param list
     * @return
     */
    public static boolean updateData(SmartMGApplication mgapp, Vector<FisStandardVO> list){
        // A null or empty list returns false without touching the database.
        if(list != null && list.size()>0){
            boolean isSuccess = true;
            // Each record is a separate statement and transaction. A failure sets the result to
            // false but later records are still updated.
            for(int i=0; i<list.size();i++) {
                FisStandardVO vo = list.get(i);
                String queryStr = updateQueryDatePrefixTable ;
                // idx is set to the same value the WHERE clause matches, so the key does not
                // change. Every other column is overwritten, including reg_date.
                queryStr += "idx = "+vo.getIdx();
                queryStr += ",job_idx = "+vo.getJobIdx();
                queryStr += ",num = "+vo.getNum();
                queryStr += ",imban = '"+escapeSql(vo.getImban())+"'";
                queryStr += ",soban = '"+escapeSql(vo.getSoban())+"'";
                queryStr += ",lat = '"+escapeSql(vo.getLat())+"'";
                queryStr += ",lon = '"+escapeSql(vo.getLon())+"'";
                queryStr += ",alt = '"+escapeSql(vo.getAlt())+"'";
                queryStr += ",addr_idx = "+vo.getAddrIdx();
                queryStr += ",epsg = '"+escapeSql(vo.getEpsg())+"'";
                queryStr += ",type = "+vo.getType();
                queryStr += ",w = '"+escapeSql(vo.getW())+"'";
                queryStr += ",h = '"+escapeSql(vo.getH())+"'";
                queryStr += ",r = '"+escapeSql(vo.getR())+"'";
                queryStr += ",size = '"+escapeSql(vo.getSize())+"'";
                // Uses the same null-date-to-0 rule as the insert.
                queryStr += ",reg_date = "+(vo.getRegDate()==null?0:vo.getRegDate().getTime());
                queryStr += ",com_flag = "+vo.getComFlag();
                queryStr += ",memo = '"+escapeSql(vo.getMemo())+"'";
                queryStr += ",address = '"+escapeSql(vo.getAddress())+"'";
                queryStr +=queryWhere+"idx = "+vo.getIdx();
                FisGlobal.writeLog(queryStr);
                // execSQL reports no row count, so an idx that matches no row still counts as
                // success.
                if(!queryExecute(mgapp,queryStr)){
                    isSuccess = false;
                }
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * 물표에 대한 메모를 업데이트 한다.
     *
     * @param activity
     * @param idx
     * @param memo
     * @return
     */
    public static boolean updateDataForMemo(Activity activity, int idx, String memo){
        // Delegates to the application-based memo update.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return updateDataForMemo(mgapp, idx, memo);
    }

    /**
     * 물표에 대한 메모를 업데이트 한다.
     *
     * @param mgapp
     * @param idx
     * @param memo
     * @return
     */
    public static boolean updateDataForMemo(SmartMGApplication mgapp, int idx, String memo){
        // Only the memo column changes, so the record's other columns keep their stored values.
        String queryStr = updateQueryDatePrefixTable ;
        queryStr += "memo = '"+escapeSql(memo)+"'";
        queryStr +=queryWhere+"idx = "+idx+";";
        FisGlobal.writeLog(queryStr);

        // The result simply mirrors queryExecute.
        if(queryExecute(mgapp,queryStr)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Vector<String>를 Vector<FisStandardVO>로 변환한다.
     *
     * @param resStrVec
     * @return
     */
    private static Vector<FisStandardVO> convertVectorStrToClass(Vector<String> resStrVec){
        // Never returns null. A null or empty input yields an empty vector.
        Vector<FisStandardVO> list = new Vector<>();
        if(resStrVec != null && resStrVec.size() >0 ){
            for(int i=0; i<resStrVec.size();i++){
                String resStr = resStrVec.get(i);
                // The -1 limit keeps trailing empty strings. A row whose memo and address are
                // empty then still splits into 19 parts, where the default split would drop them
                // and the row would be rejected.
                String[] values = resStr.split("&&&", -1);
                // Rows with any other part count are skipped without notice. For example, a text
                // value containing "&&&" adds parts and drops the whole row.
                if(values.length == FIELD_NUM){
                    FisStandardVO vo = new FisStandardVO();
                    vo.setIdx(FisUtil.convertStrToInteger(values[0]));
                    vo.setJobIdx(FisUtil.convertStrToInteger(values[1]));
                    vo.setNum(FisUtil.convertStrToInteger(values[2]));
                    vo.setImban(values[3]);
                    vo.setSoban(values[4]);
                    vo.setLat(values[5]);
                    vo.setLon(values[6]);
                    vo.setAlt(values[7]);
                    vo.setAddrIdx(FisUtil.convertStrToInteger(values[8]));
                    vo.setEpsg(values[9]);
                    vo.setType(FisUtil.convertStrToInteger(values[10]));
                    vo.setW(values[11]);
                    vo.setH(values[12]);
                    vo.setR(values[13]);
                    vo.setSize(values[14]);
                    // reg_date is parsed as a long of milliseconds, the unit the writers store.
                    vo.setRegDate(new Date(FisUtil.convertStrToLong(values[15])));
                    vo.setComFlag(FisUtil.convertStrToInteger(values[16]));
                    vo.setMemo(values[17]);
                    vo.setAddress(values[18]);
                    list.add(vo);
                }
            }
        }
        return list;
    }

    /**
     * Activity variant of the lookup by primary key.
     */
    public static Vector<FisStandardVO> selectData(Activity activity,int stdIdx){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return selectData(mgapp,stdIdx);
    }

    /**
     * idx is the primary key, so the vector holds at most one record. It stays empty when nothing
     * matches or an exception is caught.
     */
    public static Vector<FisStandardVO> selectData(SmartMGApplication mgapp, int stdIdx){
        Vector<FisStandardVO> list = new Vector<>();
        try {
            String queryStr = selectQuery+queryWhere+"idx = "+stdIdx+";";
            Vector<String> resStrVec = mgapp.getMagent_db().select_double(queryStr,FIELD_NUM);
            list = convertVectorStrToClass(resStrVec);
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Activity variant of the full tree load.
     */
    public static Vector<FisStandardVO> selectDataGetInvAll(Activity activity, workinfo workInfo){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return selectDataGetInvAll(mgapp,workInfo);
    }

    /**
     * Runs one query for the standards, then one per standard and one per result. The query count
     * grows with the number of rows.
     */
    public static Vector<FisStandardVO> selectDataGetInvAll(SmartMGApplication mgapp, workinfo workInfo){
        Vector<FisStandardVO> list = new Vector<>();

        // A null workInfo yields an empty vector with no query.
        if(workInfo == null){
            return list;
        }

        try {
            // workIndex is matched against job_idx.
            list = selectDataFromJobIdx(mgapp,workInfo.workIndex);

            for(int i=0; i<list.size();i++){
                FisStandardVO vo = list.get(i);
                Vector<FisResultVO> result = FisResultDB.selectDataFromStdIdx(mgapp,vo.getIdx());
                // A null result vector leaves the standard's result list unset.
                if(result != null){
                    vo.setResultList(result);
                    for(int j=0; j<result.size();j++){
                        FisResultVO resultVO = result.get(j);
                        Vector<FisInventoryVO> invVec = FisInventoryDB.selectDataFromResultIdx(mgapp,resultVO.getIdx());
                        if(invVec != null){
                            // Inventory is attached to each result object inside the same vector
                            // stored on the standard.
                            resultVO.setInvList(invVec);
                        }
                    }
                }
            }

        }catch(Exception e){
            // If an exception occurs partway, the list built so far is returned, and later
            // standards may lack results or inventory.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Activity variant of the job lookup.
     */
    public static Vector<FisStandardVO> selectDataFromJobIdx(Activity activity,int jobIdx){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return selectDataFromJobIdx(mgapp,jobIdx);
    }

    public static Vector<FisStandardVO> selectDataFromJobIdx(SmartMGApplication mgapp, int jobIdx){
        Vector<FisStandardVO> list = new Vector<>();
        try {
            // jobIdx is an int, so concatenating it needs no quoting or escaping.
            String queryStr = selectQuery+queryWhere+"job_idx = "+jobIdx+";";
            Vector<String> resStrVec = mgapp.getMagent_db().select_double(queryStr,FIELD_NUM);
            list = convertVectorStrToClass(resStrVec);
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Wraps one idx in a vector for the multi-row delete.
     */
    public static boolean deleteData(Activity activity, int stdIdx){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        Vector<Integer> list = new Vector<>();
        list.add(stdIdx);
        return deleteData(mgapp, list);
    }
    /**
     * Activity variant of the multi-row delete.
     */
    public static boolean deleteData(Activity activity,Vector<Integer> list){
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return deleteData(mgapp, list);
    }

    /**
     * A null list throws NullPointerException here, since list.size() is called before any check.
     */
    public static boolean deleteData(SmartMGApplication mgapp, Vector<Integer> list){
        StringBuilder sb = new StringBuilder();
        // Builds an OR chain. For [3, 7] the condition is "idx = 3 OR idx = 7;".
        for(int i=0; i<list.size();i++) {
            sb.append("idx = "+String.valueOf(list.get(i)));
            if(i<list.size()-1){
                sb.append(" OR ");
            }else{
                sb.append(";");
            }
        }

        // An empty list leaves the clause as a bare "WHERE ", which SQLite rejects, so the call
        // returns false.
        String queryStr = deleteQuery+queryWhere+sb.toString();
        FisGlobal.writeLog(queryStr);
        return queryExecute(mgapp,queryStr);
    }

    /**
     * The connection comes from getReadDBConnection, yet it is used here for every write.
     */
    public static boolean queryExecute(SmartMGApplication mgapp, String queryStr){
        boolean result = false;
        SQLiteDatabase db = mgapp.getMagent_db().getReadDBConnection();

        // Each statement runs in its own transaction. Exceptions are printed and swallowed, so
        // callers only see the boolean.
        try {
            db.beginTransaction();
            db.execSQL(queryStr);
            // Set only after execSQL returns without throwing, so a failed statement leaves the
            // result false.
            result = true;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // endTransaction commits when setTransactionSuccessful was reached and rolls back
            // otherwise. It sits in finally so the transaction is always closed.
            db.endTransaction();
        }
        return result;
    }

    /**
     * 테이블 생성
     *
     * @param activity
     * @return
     */
    public static boolean createTable(Activity activity){
        // Delegates to the application-based table creation.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return createTable(mgapp);
    }
    public static boolean createTable(SmartMGApplication mgapp){
        // Because of IF NOT EXISTS, this returns true even when the table already exists.
        return queryExecute(mgapp,createTableQuery);
    }

    /**
     * 테이블 삭제
     *
     * @param activity
     * @return
     */
    public static boolean dropTable(Activity activity){
        // Delegates to the application-based drop.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return dropTable(mgapp);
    }
    public static boolean dropTable(SmartMGApplication mgapp){
        // The drop has no IF EXISTS, so it fails and returns false when the table is absent.
        return queryExecute(mgapp,dropTableQuery);
    }

    /**
     * 데이터 삭제
     *
     * @param activity
     * @return
     */
    public static boolean deleteAll(Activity activity){
        // Delegates to the application-based delete-all.
        SmartMGApplication mgapp = (SmartMGApplication) activity.getApplicationContext();
        return deleteAll(mgapp);
    }
    public static boolean deleteAll(SmartMGApplication mgapp){
        // Deletes all rows but keeps the table. With AUTOINCREMENT, SQLite continues numbering idx
        // from the previous maximum.
        FisGlobal.writeLog(deleteQuery);
        return queryExecute(mgapp,deleteQuery);
    }

    public static String convertVectorStrToStr(Vector<String> list){

        // Each value is wrapped in double quotes and joined with commas, so [a, b] becomes
        // "a","b". Quotes inside values are not escaped, and an empty vector gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<list.size();i++) {
            sb.append("\""+list.get(i)+"\"");
            if(i<list.size()-1){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static String[] convertVectorStrToStrArray(Vector<String> list) {
        // An empty vector returns a zero-length array, not null.
        if (list.size() == 0) {
            return new String[0];
        }
        // Copies the values in order, so index i of the array matches index i of the vector.
        String[] strArray = new String[list.size()];
        for (int i=0; i<list.size(); i++) {
            strArray[i] = list.get(i);
        }

        return strArray;
    }
    /**
     * 엑셀, 텍스트 파일에서 리스트 읽어오기
     */
    public static Vector<String> getDataListFromFile(String fileName){
        // Holds the first column of each line read from the file.
        Vector<String> vec = new Vector<>();
        String line;
        String[] spline;
        // The file is decoded as EUC-KR, and try-with-resources closes the reader on every path.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "EUC-KR"))) {
            while((line = br.readLine()) != null){
                // A line containing a tab is split on tabs, otherwise on commas, and only the
                // first column is kept. For example, "A01,x,y" adds "A01".
                if(line.contains("\t")){
                    spline = line.split("\t", -1);
                }else{
                    spline = line.split(",", -1);
                }
                // split always returns at least one element, so an empty line adds an empty
                // string.
                if(spline.length > 0)
                    vec.add(spline[0]);
            }
            br.close();
        }catch (Exception e){
            // On a missing file or read error, the lines read so far are returned, possibly none.
            e.printStackTrace();
        }

        // The vector is never null, even when reading fails before any line is read.
        return vec;
    }
}
