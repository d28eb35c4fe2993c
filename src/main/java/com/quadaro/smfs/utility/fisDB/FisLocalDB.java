/*
 * Keeps a small SQLite table of backup, restore and edit times, and copies the app's fisDB
 * database file to and from a backup folder. actionBackup and actionRestore move the whole file
 * with FileChannel transfers. On success they record the moment through updateBackupTime or
 * updateRestoreTime, which read the newest row with getLastData and insert a copy with one time
 * changed. Every write is a raw SQL string run by queryExecute on the application's magnetdb
 * connection. Reads come back as delimited strings that convertVectorStrToClass turns into
 * FisLocalDbVO objects, and the Activity overloads only cast the application context to
 * SmartMGApplication and delegate.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisLocalDbVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class FisLocalDB extends FisCommonDB {

    private static final String TABLE_NAME = "tbl_fis_localdb";
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(" + "time_backup, time_restore, time_edit" + ") values ";
    private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";
    private static final String queryWhere = " WHERE ";
    /**
     * Times are stored as epoch milliseconds, with 0 meaning unset; AUTOINCREMENT makes the
     * largest idx the most recent insert, which getLastData relies on.
     */
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            "idx            integer    PRIMARY KEY AUTOINCREMENT," +
            "time_backup   " + "bigint" + "     default 0," +
            "time_restore  " + "bigint" + "     default 0," +
            "time_edit     " + "bigint" + "     default 0" + ");";
    private static final String dropTableQuery = "DROP TABLE " + TABLE_NAME;
    private static final String selectQuery = "SELECT " + "idx" + "," + "time_backup, time_restore, time_edit" + " FROM " + TABLE_NAME;
    private static final String deleteQuery = "DELETE FROM " + TABLE_NAME;
    /**
     * Used as the right side of "idx = ", so the query matches only the row with the largest idx;
     * on an empty table MAX gives NULL and no row matches.
     */
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";
    private static final String fieldStr = "time_backup, time_restore, time_edit";

    /**
     * Column count of selectQuery, idx plus three times; passed to select_double and checked
     * against every split row in convertVectorStrToClass.
     */
    private static final int FIELD_NUM = 4;

    /**
     * fisDB 파일 백업
     *
     * @param act 액티비티
     */
    public static boolean actionBackup(Activity act) {
        boolean isOk = false;
        try {
            // The stamp is day-level, so a second backup on the same day overwrites that day's
            // file instead of adding another.
            String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            String bku_filename = "backup_" + timeStamp + ".bku";

            // The app's own fisDB file (/data/data/<package>/databases/fisDB for the first user).
            String backupDBPath = AppPath.AppBackUpPath + bku_filename;

            // The copy is a raw byte copy of the live database file; the SQLite backup API is not
            // used.
            File currentDB = act.getDatabasePath("fisDB");
            File backupDB = new File(backupDBPath);

            try (FileChannel riverC = new FileInputStream(currentDB).getChannel();
                 FileChannel riverC2 = new FileOutputStream(backupDB).getChannel()) {

                //채널을 통해 백업본파일에 복사
                riverC2.transferFrom(riverC, 0, riverC.size());

                riverC.close();
                riverC2.close();
            }
            // Success is judged only by the target file existing after the copy; any exception
            // above jumps to the catch and leaves false.
            isOk = backupDB.exists();

            if (isOk) {
                FisGlobal.writeLog("action_backup : " + backupDBPath, true);
                // Records the backup as a new history row; whether that insert succeeds does not
                // change the returned result.
                updateBackupTime(act, new Date());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * fisDB 파일 복원
     *
     * @param act 액티비티
     */
    public static boolean actionRestore(Activity act) {
        boolean isOk = false;
        try {

            // Restore reads backup.bku from the backup folder, or else the newest backup_<date>.bku.
            String backupDBPath = findLatestBackupPath();

            File currentDB = act.getDatabasePath("fisDB");
            File backupDB = new File(backupDBPath);

            // Same transfer as actionBackup with the direction reversed, so the backup bytes
            // replace the current database file.
            try (FileChannel riverC = new FileInputStream(backupDB).getChannel();
                 FileChannel riverC2 = new FileOutputStream(currentDB).getChannel()) {

                //채널을 통해 백업본파일을 DB파일에 복사
                riverC2.transferFrom(riverC, 0, riverC.size());
            }
            // When findLatestBackupPath fell back to a backup.bku that does not exist,
            // FileInputStream has already thrown, so the method returns false without reaching
            // here.
            isOk = backupDB.exists();

            if (isOk) {
                FisGlobal.writeLog("action_restore : " + backupDBPath, true);
                updateRestoreTime(act, new Date());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * String.compareTo gives chronological order here because the yyyyMMdd stamp is fixed-width
     * and zero-padded. A null listFiles result, from a missing or unreadable folder, or no
     * matching name returns the backup.bku path even though that file is absent.
     */
    private static String findLatestBackupPath() {
        if (new File(AppPath.AppBackUpPath + "backup.bku").exists()) {
            return AppPath.AppBackUpPath + "backup.bku";
        }
        File[] files = new File(AppPath.AppBackUpPath).listFiles();
        String latest = null;
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.startsWith("backup_") && name.endsWith(".bku") && (latest == null || name.compareTo(latest) > 0)) {
                    latest = name;
                }
            }
        }
        return AppPath.AppBackUpPath + (latest == null ? "backup.bku" : latest);
    }

    /**
     * Overwrites fisDB with the bundled asset's bytes; returns true unless opening or copying
     * throws.
     */
    public static boolean actionInitLocalDB(Context ctx) {
        boolean isOk = true;
        try {

            File currentDB = ctx.getDatabasePath("fisDB");
            AssetFileDescriptor afd = ctx.getAssets().openFd("fis/initLocalDB.mp3");
            try (FileInputStream ifis = afd.createInputStream();
                 FileChannel inCh = ifis.getChannel();
                 FileChannel outCh = new FileOutputStream(currentDB).getChannel()) {
                // The length comes from the descriptor rather than the channel, because an
                // AssetFileDescriptor can describe a region inside a larger file.
                long size = afd.getLength();
                outCh.transferFrom(inCh, 0, size);
            }

        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;
    }

    /**
     * The newest row's restore and edit times are carried into a new row, since insertData writes
     * no idx and AUTOINCREMENT assigns a fresh one. The table therefore grows a history instead of
     * holding one row; with no prior row the other two times are null and stored as 0.
     */
    public static boolean updateBackupTime(Activity act, Date date){
        FisLocalDbVO mLatestVo = getLastData(act);
        if(mLatestVo==null){
            mLatestVo = new FisLocalDbVO();
        }
        mLatestVo.setTimeBackup(date);
        return insertData(act, mLatestVo);
    }

    public static boolean updateRestoreTime(Activity act, Date date){
        FisLocalDbVO mLatestVo = getLastData(act);
        if(mLatestVo==null){
            mLatestVo = new FisLocalDbVO();
        }
        mLatestVo.setTimeRestore(date);
        return insertData(act, mLatestVo);
    }

    public static boolean updateEditTime(Activity act, Date date){
        return updateEditTime((SmartMGApplication) act.getApplicationContext(), date);
    }

    /**
     * Unlike the backup and restore variants, an existing newest row is updated in place by idx,
     * and a row is inserted only when the table has none.
     */
    public static boolean updateEditTime(SmartMGApplication mApplication, Date date){
        FisLocalDbVO mLatestVo = getLastData(mApplication);
        if(mLatestVo==null){
            mLatestVo = new FisLocalDbVO();
            mLatestVo.setTimeEdit(date);
            return insertData(mApplication, mLatestVo);
        }else{
            mLatestVo.setTimeEdit(date);
            return updateData(mApplication, mLatestVo);
        }
    }

    public static FisLocalDbVO getLastData(Activity act){
        return getLastData((SmartMGApplication) act.getApplicationContext());
    }

    /**
     * Returns null both when the table is empty and when the query or conversion throws, so
     * callers cannot tell the two apart.
     */
    public static FisLocalDbVO getLastData(SmartMGApplication mApplication){
        try {
            magnetdb magent_db = mApplication.getMagent_db();
            //마그넷 테이블 가져오기
            Vector<String> vtrData = magent_db.select_double(selectQuery + queryWhere + "idx" + " = " + getLastIdx, FIELD_NUM);
            Vector<FisLocalDbVO> vtrRet = convertVectorStrToClass(vtrData);

            if (vtrRet != null && vtrRet.size() > 0) {
                return vtrRet.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean insertData(Activity act, Vector<FisLocalDbVO> data) {
        return insertData((SmartMGApplication) act.getApplicationContext(), data);
    }

    public static boolean insertData(Activity act, FisLocalDbVO data) {
        SmartMGApplication mApplication = (SmartMGApplication) act.getApplicationContext();
        Vector<FisLocalDbVO> vector = new Vector<>();
        vector.add(data);
        return insertData(mApplication, vector);
    }

    public static boolean insertData(SmartMGApplication mApplication, FisLocalDbVO data) {
        Vector<FisLocalDbVO> vector = new Vector<>();
        vector.add(data);
        return insertData(mApplication, vector);
    }

    /**
     * Each VO becomes its own INSERT and transaction, so a failure leaves earlier rows written and
     * only turns the result false. Null times become 0; a backup time whose getTime is 1000 with
     * the other two null gives "(1000,0,0);". A null or empty vector returns false without
     * touching the database.
     */
    public static boolean insertData(SmartMGApplication mApplication, Vector<FisLocalDbVO> data) {
        if (data != null && data.size() > 0) {
            boolean isOk = true;
            for (int i = 0; i < data.size(); i++) {
                FisLocalDbVO vo = data.get(i);
                String queryStr = insertQueryPrefix +
                        "(" +
                        (vo.getTimeBackup() == null ? 0 : vo.getTimeBackup().getTime()) +
                        "," +
                        (vo.getTimeRestore() == null ? 0 : vo.getTimeRestore().getTime()) +
                        "," +
                        (vo.getTimeEdit() == null ? 0 : vo.getTimeEdit().getTime()) +
                        ");";
                if (!queryExecute(mApplication, queryStr)) {
                    isOk = false;
                }
            }
            return isOk;
        } else {
            return false;
        }
    }

    public static boolean updateData(Activity act, Vector<FisLocalDbVO> data) {
        return updateData((SmartMGApplication) act.getApplicationContext(), data);
    }

    public static boolean updateData(Activity act, FisLocalDbVO data) {
        SmartMGApplication mApplication = (SmartMGApplication) act.getApplicationContext();
        Vector<FisLocalDbVO> vector = new Vector<>();
        vector.add(data);
        return updateData(mApplication, vector);
    }

    public static boolean updateData(SmartMGApplication mApplication, FisLocalDbVO data) {
        Vector<FisLocalDbVO> vector = new Vector<>();
        vector.add(data);
        return updateData(mApplication, vector);
    }

    public static boolean updateData(SmartMGApplication mApplication, Vector<FisLocalDbVO> data) {
        if (data != null && data.size() > 0) {
            boolean isOk = true;
            for (int i = 0; i < data.size(); i++) {
                FisLocalDbVO vo = data.get(i);
                // The SET list rewrites idx to its own value and quotes the times; the bigint
                // columns have integer affinity in SQLite, so the quoted digits are stored as
                // integers.
                String queryStr = updateQueryDatePrefixTable +
                        "idx" + " = " + vo.getIdx() +
                        "," + "time_backup" + " = '" + (vo.getTimeBackup() == null ? 0 : vo.getTimeBackup().getTime()) + "'" +
                        "," + "time_restore" + " = '" + (vo.getTimeRestore() == null ? 0 : vo.getTimeRestore().getTime()) + "'" +
                        "," + "time_edit" + " = '" + (vo.getTimeEdit() == null ? 0 : vo.getTimeEdit().getTime()) + "'" +
                        queryWhere +
                        "idx" + " = " + vo.getIdx();
                if (!queryExecute(mApplication, queryStr)) {
                    isOk = false;
                }
            }
            return isOk;
        } else {
            return false;
        }
    }

    /**
     * str으로 가져온 DB data형식 변환해서 클래스로 return
     *
     * @param vData all
     * @return FisLocalDbVO class
     */
    private static Vector<FisLocalDbVO> convertVectorStrToClass(Vector<String> vData) {
        // Rows are expected as field values joined by "&&&" in selectQuery's column order.
        Vector<FisLocalDbVO> vecResult = new Vector<>();
        if (vData != null && vData.size() > 0) {
            for (int i = 0; i < vData.size(); i++) {
                // The -1 limit keeps trailing empty fields, so "5&&&0&&&0&&&" still yields four
                // parts; rows with any other count are skipped without error.
                String[] temp = vData.get(i).split("&&&", -1);
                if (temp.length == FIELD_NUM) {
                    FisLocalDbVO vo = new FisLocalDbVO();
                    int idx = 0;
                    vo.setIdx(FisUtil.convertStrToInteger(temp[idx++]));
                    // A stored 0 becomes new Date(0), so times read back are never null and unset
                    // shows as the epoch; writing such a VO stores 0 again.
                    vo.setTimeBackup(new Date(FisUtil.convertStrToLong(temp[idx++])));
                    vo.setTimeRestore(new Date(FisUtil.convertStrToLong(temp[idx++])));
                    vo.setTimeEdit(new Date(FisUtil.convertStrToLong(temp[idx++])));
                    vecResult.add(vo);
                }
            }
        }
        return vecResult;
    }

    public static Vector<FisLocalDbVO> selectData(Activity act, int idx) {
        return selectData((SmartMGApplication) act.getApplicationContext(), idx);
    }

    public static Vector<FisLocalDbVO> selectData(SmartMGApplication mApplication, int idx) {
        // Starts empty so that a thrown query still returns an empty vector rather than null.
        Vector<FisLocalDbVO> vtrRet = new Vector<>();
        try {
            magnetdb magent_db = mApplication.getMagent_db();
            //마그넷 테이블 가져오기
            Vector<String> vtrData = magent_db.select_double(selectQuery + queryWhere + "idx" + " = " + idx + ";", FIELD_NUM);
            vtrRet = convertVectorStrToClass(vtrData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vtrRet;
    }

    public static Vector<FisLocalDbVO> selectDataFromResultIdx(Activity act, int idx) {
        return selectDataFromResultIdx((SmartMGApplication) act.getApplicationContext(), idx);
    }

    public static Vector<FisLocalDbVO> selectDataFromResultIdx(SmartMGApplication mApplication, int idx) {
        Vector<FisLocalDbVO> vtrRet = new Vector<>();
        try {
            magnetdb magent_db = mApplication.getMagent_db();
            //마그넷 테이블 가져오기
            Vector<String> vtrData = magent_db.select_double(selectQuery + queryWhere + "result_idx" + " = " + idx + ";", FIELD_NUM);
            vtrRet = convertVectorStrToClass(vtrData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vtrRet;
    }

    public static boolean deleteData(Activity act, int idx) {
        SmartMGApplication mApplication = (SmartMGApplication) act.getApplicationContext();
        Vector<Integer> vector = new Vector<>();
        vector.add(idx);
        return deleteData(mApplication, vector);
    }

    public static boolean deleteData(Activity act, Vector<Integer> data) {
        return deleteData((SmartMGApplication) act.getApplicationContext(), data);
    }

    public static boolean deleteData(SmartMGApplication mApplication, Vector<Integer> data) {
        // Ids are OR-joined; the vector [3, 7] gives "idx = 3 OR idx = 7;". An empty vector leaves
        // the WHERE clause empty, so the statement fails and false is returned.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            query.append("idx" + " = " + String.valueOf(data.get(i)));
            if (i >= data.size() - 1) {
                query.append(";");
            } else {
                query.append(" OR ");
            }
        }
        return queryExecute(mApplication, deleteQuery + queryWhere + query.toString());
    }

    public static boolean queryExecute(SmartMGApplication mApplication, String strQuery) {
        boolean isOk;
        // Every write in this class runs through the connection returned by getReadDBConnection.
        SQLiteDatabase sqlDb = mApplication.getMagent_db().getReadDBConnection();
        try {
            // The transaction makes each statement all-or-nothing: endTransaction rolls back
            // whenever setTransactionSuccessful was not reached.
            sqlDb.beginTransaction();
            sqlDb.execSQL(strQuery);
            sqlDb.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            isOk = false;
            e.printStackTrace();
        } finally {
            sqlDb.endTransaction();
        }
        return isOk;
    }

    public static boolean createTable(Activity act) {
        return createTable((SmartMGApplication) act.getApplicationContext());
    }

    public static boolean createTable(SmartMGApplication mApplication) {
        return queryExecute(mApplication, createTableQuery);
    }

    public static boolean dropTable(Activity act) {
        return dropTable((SmartMGApplication) act.getApplicationContext());
    }

    public static boolean dropTable(SmartMGApplication mApplication) {
        return queryExecute(mApplication, dropTableQuery);
    }

    public static boolean deleteAll(Activity act) {
        return deleteAll((SmartMGApplication) act.getApplicationContext());
    }

    public static boolean deleteAll(SmartMGApplication mApplication) {
        return queryExecute(mApplication, deleteQuery);
    }

    /**
     * Each value is wrapped in double quotes and joined with commas, so ["a", "b"] becomes "a","b"
     * with the quotes included; an empty vector gives an empty string.
     */
    public static String convertVectorStrToStr(Vector<String> value) {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < value.size(); i++) {
            temp.append("\"").append(value.get(i)).append("\"");
            if (i < value.size() - 1) {
                temp.append(",");
            }
        }
        return temp.toString();
    }

    public static String[] convertVectorStrToStrArray(Vector<String> value) {
        if (value.size() == 0) {
            return new String[]{};
        }
        String[] temp = new String[value.size()];
        for (int i = 0; i < value.size(); i++) {
            temp[i] = value.get(i);
        }
        return temp;
    }

    public static Vector<String> getDataListFromFile(String dataFileFullPath) {
        Vector<String> vector = new Vector<>();
        // The file is decoded as EUC-KR, and only the first field of each line is kept.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(dataFileFullPath), "EUC-KR"))) {

            String[] aBuf;
            String strLine;

            while ((strLine = br.readLine()) != null) {
                // 탭이 있으면 탭, 없으면 쉼표로 구분
                if (strLine.contains("\t")) {
                    // The tab test runs first, so a line holding both tabs and commas, such as
                    // "A,B\tC", splits on the tab and yields "A,B".
                    aBuf = strLine.split("\t", -1);
                } else {
                    aBuf = strLine.split(",", -1);
                }
                // split always returns at least one element, so every line adds an entry and a
                // blank line adds an empty string.
                if (aBuf.length > 0) {
                    vector.add(aBuf[0]);
                }
            }
            br.close();
        } catch (Exception e) {
            // On a read or decode error the lines collected so far are still returned.
            e.printStackTrace();
        }
        return vector;
    }
}
