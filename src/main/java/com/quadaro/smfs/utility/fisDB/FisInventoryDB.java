/*
 * Keeps inventory records in a local SQLite table of 38 columns (idx plus the 37 names in
 * fieldStr) and converts them to and from FisInventoryVO. Inserts and updates build complete SQL
 * text by appending each VO value, with text columns single-quoted through escapeQuote, and hand
 * every statement to queryExecute, which runs it in its own transaction. Reads call the
 * application's magnetdb select_double with FIELD_NUM, and convertVectorStrToClass maps each
 * returned "&&&"-separated row to a VO by column position. Every operation has an Activity
 * overload that casts the application context to SmartMGApplication and delegates, and createTable
 * must have run before rows can be stored or read. A separate helper reads the first field of each
 * line of an EUC-KR text file.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisInventoryDB extends FisCommonDB {

    /**
     * Equals idx plus the 37 columns in fieldStr; it is both the column count passed to
     * select_double and the exact split length convertVectorStrToClass accepts, so adding a column
     * means changing fieldStr, createTableQuery, the insert and update builders, the converter and
     * this number together.
     */
    private static final int FIELD_NUM = 38;

    private static final String TABLE_NAME = "tbl_fis_inv";

    /** idx를 제외한 컬럼 목록 **/
    private static final String fieldStr = "result_idx, jimok, jibeon, sn, label_num, lat, lon, alt, epsg, x, y, z, tree, dia, height, hj_w, hj_d, hj_h, num, convey_flag, type, hole_num, infection_height, state, prevent_method, action_method, note, reg_date, address, user_id, del_flag, s_hole_num, s_infection_height, s_hj, s_method, s_state, s_note";

    /** Queries  **/
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(" + fieldStr + ") values ";
    /**
     * Only the SET prefix; updateData appends every column assignment and then the WHERE idx
     * clause.
     */
    private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";

    /** 전체 데이터 검색 쿼리 **/
    private static final String selectQuery = "SELECT idx," + fieldStr + " FROM " + TABLE_NAME;

    /** 전체 데이터 삭제 쿼리 **/
    private static final String deleteQuery = "DELETE FROM " + TABLE_NAME;

    /** 테이블 컬럼 조건문 **/
    private static final String queryWhere = " WHERE ";

    /** 테이블 삭제 쿼리 **/
    private static final String dropTableQuery = "DROP TABLE " + TABLE_NAME;

    /** 테이블 생성 쿼리 **/
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            "idx            integer     PRIMARY KEY AUTOINCREMENT," +
            "result_idx    integer     not null," +
            "jimok         integer     default '0'," +
            "jibeon        integer     default '0'," +
            "sn            integer     default '0'," +
            "label_num     text        default ''," +
            "lat           text        default ''," +
            "lon           text        default ''," +
            "alt           text        default ''," +
            "epsg          text        default ''," +
            "x             text        default ''," +
            "y             text        default ''," +
            "z             text        default ''," +
            "tree          text        default ''," +
            "dia           text        default '0'," +
            "height        text        default '0'," +
            "hj_w          text        default '0'," +
            "hj_d          text        default '0'," +
            "hj_h          text        default '0'," +
            "num           integer     default '1'," +
            "convey_flag   integer     default '0'," +
            "type          integer     default '0'," +
            "hole_num      integer     default '0'," +
            "infection_height  text    default '0'," +
            "state         integer     default '0'," +
            "prevent_method    integer     default '0'," +
            "action_method     integer     default '0'," +
            "note          text        default ''," +
            "reg_date      bigint      default ''," +
            "address       text        default ''," +
            "user_id       text        default ''," +
            "del_flag      integer     default 0," +
            "s_hole_num    integer     default 0," +
            "s_infection_height    text      default ''," +
            "s_hj      text            default ''," +
            "s_method      text        default ''," +
            "s_state       integer     default 0," +
            "s_note        text        default ''" +
            ");";

    /** 마지막 idx **/
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " + TABLE_NAME + ");";

    /** SQL 문자열 리터럴 안에 넣을 값의 작은따옴표 이스케이프 **/
    private static String escapeQuote(Object value) {
        // Doubles each single quote so the value stays inside its SQL literal, e.g. a'b becomes
        // a''b and SQLite stores a'b; a null value becomes the four-letter text null through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    /** 저장한 마지막 데이터 가져오기 **/
    public static FisInventoryVO getLastData(Activity activity){
        // The application context must be a SmartMGApplication, otherwise the cast throws
        // ClassCastException; the other Activity overloads rely on the same cast.
        return getLastData((SmartMGApplication)activity.getApplicationContext());
    }
    public static FisInventoryVO getLastData(SmartMGApplication app){
        try {
            // Selects the row whose idx equals the table's MAX(idx), which with AUTOINCREMENT is
            // the most recently inserted row still present; on an empty table MAX is NULL, idx =
            // NULL matches nothing and the method returns null.
            Vector<String> _vectorStr = app.getMagent_db().select_double(selectQuery + queryWhere + "idx = " + getLastIdx, FIELD_NUM);
            Vector<FisInventoryVO> _vector = convertVectorStrToClass(_vectorStr);
            if(_vector != null && _vector.size() > 0) return _vector.get(0);
        } catch (Exception ex) {
            // Any failure in the query or conversion is printed and the caller receives null, the
            // same as for an empty table.
            ex.printStackTrace();
        }
        return null;
    }

    /** 데이터 여러개 추가 실행 **/
    public static boolean insertData(Activity activity, Vector<FisInventoryVO> paramVectorVO) {
        return insertData((SmartMGApplication)activity.getApplicationContext(), paramVectorVO);
    }
    /** 데이터 한개 추가 실행 **/
    public static boolean insertData(Activity activity, FisInventoryVO paramVO) {
        // Wraps the single VO in a one-element vector so one builder serves both entry points.
        SmartMGApplication app = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisInventoryVO> mVector = new Vector<>();
        mVector.add(paramVO);
        return insertData(app, mVector);
    }
    /** 데이터 여러개 추가 실행 **/
    public static boolean insertData(SmartMGApplication app, Vector<FisInventoryVO> paramVectorVO) {
        // A null or empty vector writes nothing and returns false, so false does not by itself
        // mean a statement failed.
        if(paramVectorVO != null && paramVectorVO.size() > 0) {
            boolean ret = true;
            // Each VO becomes its own INSERT run in its own transaction; a failed row does not
            // stop later rows, rows already written stay committed, and the result is true only if
            // every statement succeeded.
            for (int i = 0; i < paramVectorVO.size(); i++) {
                FisInventoryVO paramVO = paramVectorVO.get(i);
                // Values must follow the exact order of fieldStr; integer columns are appended
                // bare and text columns wrapped in quotes.
                String query = insertQueryPrefix + "(";
                query += paramVO.getResultIdx();
                query += "," + paramVO.getJimok();
                query += "," + paramVO.getJibeon();
                query += "," + paramVO.getSn();
                query += ",'" + escapeQuote(paramVO.getLabelNum()) + "'";
                query += ",'" + escapeQuote(paramVO.getLat()) + "'";
                query += ",'" + escapeQuote(paramVO.getLon()) + "'";
                query += ",'" + escapeQuote(paramVO.getAlt()) + "'";
                query += ",'" + escapeQuote(paramVO.getEpsg()) + "'";
                query += ",'" + escapeQuote(paramVO.getX()) + "'";
                query += ",'" + escapeQuote(paramVO.getY()) + "'";
                query += ",'" + escapeQuote(paramVO.getZ()) + "'";
                query += ",'" + escapeQuote(paramVO.getTree()) + "'";
                query += ",'" + escapeQuote(paramVO.getDia()) + "'";
                query += ",'" + escapeQuote(paramVO.getHeight()) + "'";
                query += ",'" + escapeQuote(paramVO.getHjW()) + "'";
                query += ",'" + escapeQuote(paramVO.getHjD()) + "'";
                query += ",'" + escapeQuote(paramVO.getHjH()) + "'";
                query += "," + paramVO.getNum();
                query += "," + paramVO.getConveyFlag();
                query += "," + paramVO.getType();
                query += "," + paramVO.getHoleNum();
                query += ",'" + escapeQuote(paramVO.getInfectionHeight()) + "'";
                query += "," + paramVO.getState();
                query += "," + paramVO.getPreventMethod();
                query += "," + paramVO.getActionMethod();
                query += ",'" + escapeQuote(paramVO.getNote()) + "'";
                // reg_date is stored as epoch milliseconds, and a null Date is written as 0, which
                // convertVectorStrToClass reads back as new Date(0) rather than null.
                query += "," + (paramVO.getRegDate() != null ? paramVO.getRegDate().getTime() : 0);
                query += ",'" + escapeQuote(paramVO.getAddress()) + "'";
                query += ",'" + escapeQuote(paramVO.getUserId()) + "'";
                query += "," + paramVO.getDelFlag();
                query += "," + paramVO.getsHoleNum();
                query += ",'" + escapeQuote(paramVO.getsInfectionHeight()) + "'";
                query += ",'" + escapeQuote(paramVO.getsHj()) + "'";
                query += ",'" + escapeQuote(paramVO.getsMethod()) + "'";
                query += "," + paramVO.getsState();
                query += ",'" + escapeQuote(paramVO.getsNote()) + "'";
                query += ");";
                // Logs the full statement text, including every user-entered value.
                FisGlobal.writeLog(query);
                // A single false from queryExecute marks the whole batch as failed while the loop
                // keeps going.
                if(!queryExecute(app, query)) ret = false;
            }
            return ret;
        }
        return false;
    }

    /** 데이터 여러개 업데이트 **/
    public static boolean updateData(Activity activity, Vector<FisInventoryVO> paramVectorVO) {
        return updateData((SmartMGApplication)activity.getApplicationContext(), paramVectorVO);
    }
    /** 데이터 한개 업데이트 **/
    public static boolean updateData(Activity activity, FisInventoryVO paramVO) {
        SmartMGApplication app = (SmartMGApplication)activity.getApplicationContext();
        Vector<FisInventoryVO> mVector = new Vector<>();
        mVector.add(paramVO);
        return updateData(app, mVector);
    }
    /** 데이터 여러개 업데이트 **/
    public static boolean updateData(SmartMGApplication app, Vector<FisInventoryVO> paramVectorVO) {
        // Same contract as insertData: null or empty input returns false without touching the
        // table.
        if(paramVectorVO != null && paramVectorVO.size() > 0) {
            boolean ret = true;
            for (int i = 0; i < paramVectorVO.size(); i++) {
                FisInventoryVO paramVO = paramVectorVO.get(i);
                String query = updateQueryDatePrefixTable;
                // The row is located by the VO's idx, assigned here to its own value and matched
                // in the WHERE clause below; an idx with no matching row changes nothing and still
                // returns true because SQLite raises no error.
                query += "idx = " + paramVO.getIdx();
                query += ",result_idx = " + paramVO.getResultIdx();
                query += ",jimok = " + paramVO.getJimok();
                query += ",jibeon = " + paramVO.getJibeon();
                query += ",sn = " + paramVO.getSn();
                query += ",label_num = '" + escapeQuote(paramVO.getLabelNum()) + "'";
                query += ",lat = '" + escapeQuote(paramVO.getLat()) + "'";
                query += ",lon = '" + escapeQuote(paramVO.getLon()) + "'";
                query += ",alt = '" + escapeQuote(paramVO.getAlt()) + "'";
                query += ",epsg = '" + escapeQuote(paramVO.getEpsg()) + "'";
                query += ",x = '" + escapeQuote(paramVO.getX()) + "'";
                query += ",y = '" + escapeQuote(paramVO.getY()) + "'";
                query += ",z = '" + escapeQuote(paramVO.getZ()) + "'";
                query += ",tree = '" + escapeQuote(paramVO.getTree()) + "'";
                query += ",dia = '" + escapeQuote(paramVO.getDia()) + "'";
                query += ",height = '" + escapeQuote(paramVO.getHeight()) + "'";
                query += ",hj_w = '" + escapeQuote(paramVO.getHjW()) + "'";
                query += ",hj_d = '" + escapeQuote(paramVO.getHjD()) + "'";
                query += ",hj_h = '" + escapeQuote(paramVO.getHjH()) + "'";
                query += ",num = " + paramVO.getNum();
                query += ",convey_flag = " + paramVO.getConveyFlag();
                query += ",type = " + paramVO.getType();
                query += ",hole_num = " + paramVO.getHoleNum();
                query += ",infection_height = '" + escapeQuote(paramVO.getInfectionHeight()) + "'";
                query += ",state = " + paramVO.getState();
                query += ",prevent_method = " + paramVO.getPreventMethod();
                query += ",action_method = " + paramVO.getActionMethod();
                query += ",note = '" + escapeQuote(paramVO.getNote()) + "'";
                // Stored the same way as in insertData: milliseconds, or 0 when the date is null.
                query += ",reg_date = " + (paramVO.getRegDate() != null ? paramVO.getRegDate().getTime() : 0);
                query += ",address = '" + escapeQuote(paramVO.getAddress()) + "'";
                query += ",user_id = '" + escapeQuote(paramVO.getUserId()) + "'";
                query += ",del_flag = " + paramVO.getDelFlag();
                query += ",s_hole_num = " + paramVO.getsHoleNum();
                query += ",s_infection_height = '" + escapeQuote(paramVO.getsInfectionHeight()) + "'";
                query += ",s_hj = '" + escapeQuote(paramVO.getsHj()) + "'";
                query += ",s_method = '" + escapeQuote(paramVO.getsMethod()) + "'";
                query += ",s_state = " + paramVO.getsState() + "";
                query += ",s_note = '" + escapeQuote(paramVO.getsNote()) + "'";
                // Without this clause every row in the table would be overwritten with this VO's
                // values.
                query += queryWhere;
                query += "idx = " + paramVO.getIdx();
                FisGlobal.writeLog(query);
                if(!queryExecute(app, query)) ret = false;
            }
            return ret;
        }
        return false;
    }

    /** "&&&"로 구분된 행 문자열을 VO로 변환 **/
    private static Vector<FisInventoryVO> convertVectorStrToClass(Vector<String> paramVectorStr){
        Vector<FisInventoryVO> mVector = new Vector<>();
        if(paramVectorStr != null && paramVectorStr.size() > 0) {
            for (int i = 0; i < paramVectorStr.size(); i++) {
                // The limit of -1 keeps trailing empty strings, so a row whose last columns are
                // empty (e.g. s_note '') still splits into 38 parts; with the default limit those
                // would be dropped and the row rejected.
                String[] splitData = paramVectorStr.get(i).split("&&&", -1);
                // Rows with any other part count are skipped without notice, for instance when a
                // text column itself contains &&&, which yields extra parts.
                if (splitData.length == FIELD_NUM) {
                    // zCount walks the parts in selectQuery order, idx first and then fieldStr, so
                    // the setter order below must match that column order exactly.
                    int zCount = 0;
                    FisInventoryVO mData = new FisInventoryVO();
                    mData.setIdx(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setResultIdx(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setJimok(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setJibeon(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setSn(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setLabelNum(splitData[zCount++]);
                    mData.setLat(splitData[zCount++]);
                    mData.setLon(splitData[zCount++]);
                    mData.setAlt(splitData[zCount++]);
                    mData.setEpsg(splitData[zCount++]);
                    mData.setX(splitData[zCount++]);
                    mData.setY(splitData[zCount++]);
                    mData.setZ(splitData[zCount++]);
                    mData.setTree(splitData[zCount++]);
                    mData.setDia(splitData[zCount++]);
                    mData.setHeight(splitData[zCount++]);
                    // hj_w, hj_d and hj_h are text columns in the table but are parsed as doubles
                    // here, while insert and update pass them back through escapeQuote as quoted
                    // text.
                    mData.setHjW(FisUtil.convertStrToDouble(splitData[zCount++]));
                    mData.setHjD(FisUtil.convertStrToDouble(splitData[zCount++]));
                    mData.setHjH(FisUtil.convertStrToDouble(splitData[zCount++]));
                    mData.setNum(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setConveyFlag(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setType(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setHoleNum(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setInfectionHeight(splitData[zCount++]);
                    mData.setState(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setPreventMethod(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setActionMethod(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setNote(splitData[zCount++]);
                    // Turns the stored millisecond count back into a Date; a stored 0 gives the
                    // epoch instant.
                    mData.setRegDate(new Date(FisUtil.convertStrToLong(splitData[zCount++])));
                    mData.setAddress(splitData[zCount++]);
                    mData.setUserId(splitData[zCount++]);
                    mData.setDelFlag(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setsHoleNum(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setsInfectionHeight(splitData[zCount++]);
                    mData.setsHj(splitData[zCount++]);
                    mData.setsMethod(splitData[zCount++]);
                    mData.setsState(FisUtil.convertStrToInteger(splitData[zCount++]));
                    mData.setsNote(splitData[zCount++]);

                    mVector.add(mData);
                }
            }
        }
        // Never null: an empty vector is returned for null input, no rows, or only rejected rows.
        return mVector;
    }

    /** 데이터 한개 검색 **/
    public static Vector<FisInventoryVO> selectData(Activity activity, int idx) {
        return selectData((SmartMGApplication)activity.getApplicationContext(), idx);
    }
    public static Vector<FisInventoryVO> selectData(SmartMGApplication app, int idx) {
        // Starts empty so that an exception still yields an empty vector rather than null.
        Vector<FisInventoryVO> mVector = new Vector<FisInventoryVO>();
        try {
            magnetdb db = app.getMagent_db();
            // idx is the primary key, so the result holds at most one VO.
            String query = selectQuery + queryWhere + "idx = " + idx + ";";
            mVector = convertVectorStrToClass(db.select_double(query, FIELD_NUM));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mVector;
    }


    /** result_idx로 리스트 가져오기 **/
    public static Vector<FisInventoryVO> selectDataFromResultIdx(Activity activity, int result_idx) {
        return selectDataFromResultIdx((SmartMGApplication)activity.getApplicationContext(), result_idx);
    }
    public static Vector<FisInventoryVO> selectDataFromResultIdx(SmartMGApplication app, int result_idx) {
        Vector<FisInventoryVO> mVector = new Vector<FisInventoryVO>();
        try {
            magnetdb db = app.getMagent_db();
            // Returns every row sharing this result_idx in whatever order SQLite yields, since no
            // ORDER BY is given.
            String query = selectQuery + queryWhere + "result_idx = " + result_idx + ";";
            mVector = convertVectorStrToClass(db.select_double(query, FIELD_NUM));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mVector;
    }

    /** 데이터 1개 삭제 **/
    public static boolean deleteData(Activity activity, int idx){
        // Delegates as a one-element list, so single and multiple deletes go through the same
        // statement builder.
        SmartMGApplication app = (SmartMGApplication)activity.getApplicationContext();
        Vector<Integer> mVector = new Vector<>();
        mVector.add(idx);
        return deleteData(app, mVector);
    }
    /** 데이터 여러개 삭제 **/
    public static boolean deleteData(Activity activity, Vector<Integer> mVector){
        return deleteData((SmartMGApplication)activity.getApplicationContext(), mVector);
    }
    public static boolean deleteData(SmartMGApplication app, Vector<Integer> mVector){
        StringBuilder sb = new StringBuilder();
        // Joins the ids with OR and ends with a semicolon, e.g. [3, 7] gives idx = 3 OR idx = 7;
        // and one statement deletes them all in a single transaction, all or none.
        for(int i = 0; i < mVector.size(); i++){
            sb.append("idx = " + mVector.get(i));
            if(i < mVector.size()-1) sb.append(" OR ");
            else sb.append(";");
        }
        // For [3, 7] the result is DELETE FROM tbl_fis_inv WHERE idx = 3 OR idx = 7; and ids with
        // no row are simply not matched.
        String query = deleteQuery + queryWhere + sb.toString();
        FisGlobal.writeLog(query);
        return queryExecute(app, query);
    }

    /**
     * Runs one statement inside a transaction and reports true only when execSQL returned without
     * throwing.
     */
    public static boolean queryExecute(SmartMGApplication app, String query) {
        SQLiteDatabase dbWrite = app.getMagent_db().getReadDBConnection();
        try {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached; if execSQL throws, the transaction is rolled back and false is returned.
            dbWrite.beginTransaction();
            dbWrite.execSQL(query);
            dbWrite.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWrite.endTransaction();
        }
        return false;
    }
    public static boolean createTable(Activity activity) {
        return createTable((SmartMGApplication)activity.getApplicationContext());
    }
    /**
     * IF NOT EXISTS makes repeated calls harmless; once the table exists they change nothing and
     * return true.
     */
    public static boolean createTable(SmartMGApplication app) {
        return queryExecute(app, createTableQuery);
    }

    public static boolean dropTable(Activity activity){
        return dropTable((SmartMGApplication)activity.getApplicationContext());
    }
    /**
     * The statement has no IF EXISTS, so dropping a missing table throws inside queryExecute and
     * returns false; createTable must be called again before the table is used.
     */
    public static boolean dropTable(SmartMGApplication app){
        return queryExecute(app, dropTableQuery);
    }

    public static boolean deleteAll(Activity activity){
        return deleteAll((SmartMGApplication)activity.getApplicationContext());
    }
    /**
     * Removes every row but keeps the table; SQLite's AUTOINCREMENT counter is not reset, so later
     * rows get idx values above the old maximum.
     */
    public static boolean deleteAll(SmartMGApplication app){
        FisGlobal.writeLog(deleteQuery);
        return queryExecute(app, deleteQuery);
    }

    /** 각 항목을 큰따옴표로 감싸 쉼표로 연결한다. **/
    public static String convertVectorStrToStr(Vector<String> strVector) {
        // Wraps each item in double quotes and joins with commas, e.g. [a, b] gives "a","b"; an
        // empty vector gives an empty string, and quotes inside items are left as they are.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < strVector.size(); i++){
            sb.append("\"" + strVector.get(i) + "\"");
            if(i < strVector.size()-1) sb.append(",");
        }
        return sb.toString();
    }

    public static String[] convertVectorStrToStrArray(Vector<String> strVector){
        // An empty vector yields a zero-length array.
        if(strVector.size() == 0) return new String[0];

        String str[] = new String[strVector.size()];
        for(int i = 0; i < strVector.size(); i++) str[i] = strVector.get(i);
        return str;
    }

    /** 파일에서 리스트 가져오기 **/
    public static Vector<String> getDataListFromFile(String fileFullName) {
        // Reads the file as EUC-KR and keeps only the first field of each line, splitting on tabs
        // when the line contains one and on commas otherwise: A001\t3 gives A001 and A002,5 gives
        // A002.
        Vector<String> paramVectorStr = new Vector<String>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileFullName), "EUC-KR"))) {

            while (true) {
                String readStr = br.readLine();
                if (readStr == null) break;
                String[] splitData;
                if(readStr.contains("\t")) splitData = readStr.split("\t", -1);
                else splitData = readStr.split(",", -1);
                // split with -1 always returns at least one element, so an empty line adds an
                // empty string to the list.
                if(splitData.length > 0) paramVectorStr.add(splitData[0]);
            }
            br.close();
        } catch (Exception ex) {
            // On a missing file or a read error the lines collected so far are returned, which may
            // be an empty vector.
            ex.printStackTrace();
        }
        return paramVectorStr;
    }
}
