/*
 * Stores and reads rows of the SQLite table tbl_fis_inv_presiding through static methods that
 * build SQL text by joining values taken from FisInventoryPresidingVO objects. Each operation has
 * an Activity overload that casts the application context to SmartMGApplication and forwards to
 * the app overload, which gets its database from the app's magnetdb. Inserts of a batch share one
 * transaction, while updates, deletes and table changes each run in their own transaction through
 * queryExecute. Reads pass a SELECT and the column count FIELD_NUM to select_double and turn each
 * returned row string into a VO with convertVectorStrToClass. Helpers at the end convert string
 * vectors and pull the first field of each line out of a delimited text file.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
 * Holds only static members. The column order fixed in fieldStr is shared by the INSERT, the
 * SELECT and the parser, so a column change must be made in all three, in the UPDATE builder and
 * in FIELD_NUM together.
 */
public class FisInventoryPresidingDB extends FisCommonDB {
    private static final String TABLE_NAME = "tbl_fis_inv_presiding";
    /**
     * Lists the columns without idx, in positions 1 to 38 of the schema. selectQuery puts idx in
     * front, so a SELECT row has 39 values, while the INSERT uses this list alone so SQLite
     * assigns idx through AUTOINCREMENT.
     */
    private static final String fieldStr = "result_idx, jimok, jibeon, sn, label_num, lat, lon, alt, epsg, x, y, z, tree, dia, height, hj_w, hj_d, hj_h, num, convey_flag, type, hole_num, infection_height, state, prevent_method, action_method, note, reg_date, address, user_id, del_flag, s_hole_num, s_infection_height, s_hj, s_method, s_state, s_note, s_reg_date";

    /**
     * Has no IF EXISTS, so dropping a table that is not there throws inside queryExecute and
     * dropTable returns false.
     */
    private static final String dropTableQuery = "DROP TABLE " +TABLE_NAME;
    private static final String selectQuery = "SELECT idx," + fieldStr + " FROM " +TABLE_NAME;
    private static final String deleteQuery = "DELETE FROM " +TABLE_NAME;
    /**
     * The trailing numbers give each column's position in a SELECT row, which are the indices
     * convertVectorStrToClass reads from temp. IF NOT EXISTS lets createTable succeed when the
     * table is already present.
     */
    private static final String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "idx            integer     PRIMARY KEY AUTOINCREMENT," //0
            + "result_idx    integer     not null," //1
            + "jimok         text        default ''," //2
            + "jibeon        text        default ''," //3
            + "sn            integer     default '0'," //4
            + "label_num     text        default ''," //5
            + "lat           text        default ''," //6
            + "lon           text        default ''," //7
            + "alt           text        default ''," //8
            + "epsg          text        default ''," //9
            + "x             text        default ''," //10
            + "y             text        default ''," //11
            + "z             text        default ''," //12
            + "tree          text        default ''," //13
            + "dia           text        default '0'," //14
            + "height        text        default '0'," //15
            + "hj_w          text        default '0'," //16
            + "hj_d          text        default '0'," //17
            + "hj_h          text        default '0'," //18
            + "num           integer     default '1'," //19
            + "convey_flag   text        default ''," //20
            + "type          text        default ''," //21
            + "hole_num      integer     default '0'," //22
            + "infection_height  text    default '0'," //23
            + "state         text        default ''," //24
            + "prevent_method    text    default ''," //25
            + "action_method     text    default ''," //26
            + "note          text        default ''," //27
            + "reg_date      text        default ''," //28
            + "address       text        default ''," //29
            + "user_id       text        default ''," //30
            + "del_flag      integer     default 0," //31
            + "s_hole_num    integer     default 0," //32
            + "s_infection_height    text      default ''," //33
            + "s_hj      text            default ''," //34
            + "s_method      text        default ''," //35
            + "s_state       integer     default 0," //36
            + "s_note        text        default ''," //37
            + "s_reg_date    text        default ''"  //38
            + ");";

    /**
     * Used as the right side of idx = in getLastData, so the row picked is the one with the
     * highest idx; the trailing semicolon ends the whole statement built there.
     */
    private static final String getLastIdx = "(SELECT MAX(idx) FROM " +TABLE_NAME+ ");"; //제일 마지막 idx
    /**
     * Every INSERT starts with this prefix, and insertData appends one parenthesized value list
     * per row.
     */
    private static String insertQueryPrefix = "INSERT INTO " + TABLE_NAME + "(" + fieldStr + ") values ";

    private static final String updateQueryDatePrefixTable = "UPDATE " + TABLE_NAME + " SET ";
    private static final String queryWhere = " WHERE ";
    /**
     * Counts idx plus the 38 columns of fieldStr; convertVectorStrToClass drops any row whose
     * split length differs from this.
     */
    private static final int FIELD_NUM = 39; //field 개수

    //SQL 문자열 리터럴 안에 들어갈 값의 작은따옴표 처리
    private static String escapeSql(Object value)
    {
        // Doubles each single quote so a value placed between quotes stays one SQL string literal,
        // e.g. O'Neil becomes O''Neil. String.valueOf turns a null value into the text null, which
        // is then stored as those four letters.
        return String.valueOf(value).replace("'", "''");
    }

    //제일 마지막 idx의 content 얻기
    public static FisInventoryPresidingVO getLastData(Activity activity)
    {
        // The cast requires the application context to be a SmartMGApplication; a
        // ClassCastException here is thrown before the try of the app overload, so it is not
        // caught.
        return getLastData((SmartMGApplication)activity.getApplicationContext());
    }

    public static FisInventoryPresidingVO getLastData(SmartMGApplication app)
    {
        try
        {
            magnetdb magent_db = app.getMagent_db();

            // Builds SELECT idx,... FROM tbl_fis_inv_presiding WHERE idx = (SELECT MAX(idx) FROM
            // tbl_fis_inv_presiding); so at most one row can match.
            String query = selectQuery + queryWhere + "idx = " +getLastIdx;
            Vector<String> resultStr = magent_db.select_double(query, FIELD_NUM);
            Vector<FisInventoryPresidingVO> selectedContent = convertVectorStrToClass(resultStr);
            // An empty table yields no row and the method returns null; any exception is printed
            // and also ends in null.
            if(selectedContent!=null && selectedContent.size() > 0)
                return selectedContent.get(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean insertData(Activity activity, Vector<FisInventoryPresidingVO> content) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return insertData(app, content);
    }

    /**
     * Wraps the single item in a vector so it takes the same batch transaction path.
     */
    public static boolean insertData(Activity activity, FisInventoryPresidingVO content) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        Vector<FisInventoryPresidingVO> vec = new Vector<FisInventoryPresidingVO>();
        vec.add(content);
        return insertData(app, vec);
    }

    public static boolean insertData(SmartMGApplication app, Vector<FisInventoryPresidingVO> contents)
    {
        boolean result_flag = false;
        // Null or empty input returns false without opening a transaction.
        if(contents!=null && contents.size() > 0)
        {
            // The same handle is used by queryExecute, so both write paths go through one
            // connection.
            SQLiteDatabase write_db = app.getMagent_db().getReadDBConnection();		//Write 취급
            try
            {
                // All rows share one transaction: if any execSQL throws, setTransactionSuccessful
                // is skipped and endTransaction in finally rolls back the whole batch, so either
                // every row is inserted or none.
                write_db.beginTransaction();
                for(int i=0; i<contents.size(); i++)
                {
                    FisInventoryPresidingVO content = contents.get(i);

                    // Values are appended in fieldStr order; text values are quoted and escaped
                    // while numeric getters are appended bare, so one value placed out of order
                    // shifts every later column.
                    String query = insertQueryPrefix;
                    query += "(";
                    query += content.getResultIdx();
                    query += ",'" + escapeSql(content.getJimok()) + "'"; //2
                    query += ",'" + escapeSql(content.getJibeon()) + "'";
                    query += "," + content.getSn();
                    query += ",'" + escapeSql(content.getLabelNum()) + "'";
                    query += ",'" + escapeSql(content.getLat()) + "'"; //6
                    query += ",'" + escapeSql(content.getLon()) + "'";
                    query += ",'" + escapeSql(content.getAlt()) + "'"; //8
                    query += ",'" + escapeSql(content.getEpsg()) + "'"; //9
                    query += ",'" + escapeSql(content.getX()) + "'"; //10
                    query += ",'" + escapeSql(content.getY()) + "'"; //11
                    query += ",'" + escapeSql(content.getZ()) + "'"; //12 (필드 카운트 주의)
                    query += ",'" + escapeSql(content.getTree()) + "'"; //13
                    query += ",'" + escapeSql(content.getDia()) + "'"; //14
                    query += ",'" + escapeSql(content.getHeight()) + "'"; //15
                    query += ",'" + escapeSql(content.getHjW()) + "'"; //16
                    query += ",'" + escapeSql(content.getHjD()) + "'"; //17
                    query += ",'" + escapeSql(content.getHjH()) + "'"; //18
                    query += "," + content.getNum(); //19
                    query += ",'" + escapeSql(content.getConveyFlag()) + "'"; //20
                    query += ",'" + escapeSql(content.getType()) + "'"; //21
                    query += "," + content.getHoleNum(); //22
                    query += ",'" + escapeSql(content.getInfectionHeight()) + "'"; //23
                    query += ",'" + escapeSql(content.getState()) + "'"; //24
                    query += ",'" + escapeSql(content.getPreventMethod()) + "'"; //25
                    query += ",'" + escapeSql(content.getActionMethod()) + "'"; //26
                    query += ",'" + escapeSql(content.getNote()) + "'"; //27
                    query += ",'" + escapeSql(content.getRegDate()) + "'"; //28
                    query += ",'" + escapeSql(content.getAddress()) + "'"; //29
                    query += ",'" + escapeSql(content.getUserId()) + "'"; //30
                    query += "," + content.getDelFlag(); //31
                    query += "," + content.getsHoleNum(); //32
                    query += ",'" + escapeSql(content.getsInfectionHeight()) + "'"; //33
                    query += ",'" + escapeSql(content.getsHj()) + "'"; //34
                    query += ",'" + escapeSql(content.getsMethod()) + "'"; //35
                    query += "," + content.getsState(); //36
                    query += ",'" + escapeSql(content.getsNote()) + "'"; //37
                    // s_reg_date is written as milliseconds since the epoch, or 0 when no date is
                    // set; e.g. a Date at 1000 ms writes 1000, which convertVectorStrToClass reads
                    // back as new Date(1000).
                    query += "," + ((null==content.getsRegDate()) ? 0 : content.getsRegDate().getTime()); //38
                    query += ");";

                    write_db.execSQL(query);
                }
                FisGlobal.writeLog("action_insert FisInventoryPresidingDB");
                // Reached only after every row of the loop has run, so endTransaction in finally
                // commits the batch.
                write_db.setTransactionSuccessful();
                result_flag = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                result_flag = false;
            }
            finally
            {
                // Runs on success and failure alike, committing when the transaction was marked
                // successful and rolling back otherwise.
                write_db.endTransaction();
            }
        }
        return result_flag;
    }

    public static boolean updateData(Activity activity, Vector<FisInventoryPresidingVO> contents) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return updateData(app, contents);
    }

    /**
     * Wraps the single item in a vector for the batch overload.
     */
    public static boolean updateData(Activity activity, FisInventoryPresidingVO content) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        Vector<FisInventoryPresidingVO> vec = new Vector<FisInventoryPresidingVO>();
        vec.add(content);
        return updateData(app, vec);
    }

    public static boolean updateData(SmartMGApplication app, Vector<FisInventoryPresidingVO> contents)
    {
        // Null or empty input returns false before any statement is built.
        if(contents==null || contents.size() <= 0)
            return false;

        // Each row is updated in its own transaction through queryExecute, so rows updated before
        // a failing one stay changed; the flag only tells whether every statement succeeded.
        boolean query_done_flag = true;
        for(int i=0; i<contents.size(); i++)
        {
            FisInventoryPresidingVO content = contents.get(i);

            String set_query = "";

            //update 쿼리 만들기
            set_query = updateQueryDatePrefixTable;
            // The SET list also assigns idx to the value the WHERE clause at the end matches, so
            // the key stays the same while all 38 other columns are overwritten from the VO.
            set_query += "idx = " +content.getIdx(); //0. PK
            set_query += ",result_idx = " +content.getResultIdx(); //1
            set_query += ",jimok = '" + escapeSql(content.getJimok()) + "'"; //2
            set_query += ",jibeon = '" + escapeSql(content.getJibeon()) + "'"; //3
            set_query += ",sn = " + content.getSn(); //4
            set_query += ",label_num = '" + escapeSql(content.getLabelNum()) + "'"; //5
            set_query += ",lat = '" + escapeSql(content.getLat()) + "'"; //6
            set_query += ",lon = '" + escapeSql(content.getLon()) + "'"; //7
            set_query += ",alt = '" + escapeSql(content.getAlt()) + "'"; //8
            set_query += ",epsg = '" + escapeSql(content.getEpsg()) + "'"; //9 (필드 카운트 주의)
            set_query += ",x = '" + escapeSql(content.getX()) + "'"; //10
            set_query += ",y = '" + escapeSql(content.getY()) + "'"; //11
            set_query += ",z = '" + escapeSql(content.getZ()) + "'"; //12 (필드 카운트 주의)
            set_query += ",tree = '" + escapeSql(content.getTree()) + "'"; //13
            set_query += ",dia = '" + escapeSql(content.getDia()) + "'"; //14
            set_query += ",height = '" + escapeSql(content.getHeight()) + "'"; //15
            set_query += ",hj_w = '" + escapeSql(content.getHjW()) + "'"; //16
            set_query += ",hj_d = '" + escapeSql(content.getHjD()) + "'"; //17
            set_query += ",hj_h = '" + escapeSql(content.getHjH()) + "'"; //18
            set_query += ",num = " + content.getNum(); //19
            set_query += ",convey_flag = '" + escapeSql(content.getConveyFlag()) + "'"; //20
            set_query += ",type = '" + escapeSql(content.getType()) + "'"; //21
            set_query += ",hole_num = " + content.getHoleNum(); //22
            set_query += ",infection_height = '" + escapeSql(content.getInfectionHeight()) + "'"; //23
            set_query += ",state = '" + escapeSql(content.getState()) + "'"; //24
            set_query += ",prevent_method = '" + escapeSql(content.getPreventMethod()) + "'"; //25
            set_query += ",action_method = '" + escapeSql(content.getActionMethod()) + "'"; //26
            set_query += ",note = '" + escapeSql(content.getNote()) + "'"; //27
            set_query += ",reg_date = '" + escapeSql(content.getRegDate()) + "'"; //28
            set_query += ",address = '" + escapeSql(content.getAddress()) + "'"; //29
            set_query += ",user_id = '" + escapeSql(content.getUserId()) + "'"; //30
            set_query += ",del_flag = " + content.getDelFlag(); //31
            set_query += ",s_hole_num = " + content.getsHoleNum(); //32
            set_query += ",s_infection_height = '" + escapeSql(content.getsInfectionHeight()) + "'"; //33
            set_query += ",s_hj = '" + escapeSql(content.getsHj()) + "'"; //34
            set_query += ",s_method = '" + escapeSql(content.getsMethod()) + "'"; //35
            set_query += ",s_state = " + content.getsState(); //36
            set_query += ",s_note = '" + escapeSql(content.getsNote()) + "'"; //37
            // Same millisecond encoding as insertData, so a null date is stored as 0 and reads
            // back as a Date at 0 ms.
            long d_reg_date = (null==content.getsRegDate()) ? 0 : content.getsRegDate().getTime();
            set_query += ",s_reg_date = " + d_reg_date; //38
            set_query += queryWhere + "idx = " +content.getIdx(); //PK where

            // The full statement, values included, is logged before it runs.
            FisGlobal.writeLog(set_query);
            boolean result = queryExecute(app, set_query);
            if(result==false)		//업데이트 한 건이라도 실패하면 false
                query_done_flag = false;
        }
        return query_done_flag;	//모두 성공한 경우에만 true
    }

    /**
     * Turns each row string from select_double into a VO. Numeric columns pass through the FisUtil
     * converters and the rest keep their raw strings; a null or empty input gives an empty vector,
     * never null, and a malformed row is skipped without notice.
     */
    private static Vector<FisInventoryPresidingVO> convertVectorStrToClass(Vector<String> resultStr)
    {
        Vector<FisInventoryPresidingVO> result = new Vector<FisInventoryPresidingVO>();

        if(resultStr!=null && resultStr.size() > 0)
        {
            for(int i=0; i<resultStr.size(); i++)
            {
                // The -1 limit keeps trailing empty fields: a row whose last two columns are empty
                // ends in &&&&&& and still splits into 39 parts, where a plain split would drop
                // them and fail the length check.
                String [] temp = resultStr.get(i).split("&&&", -1);
                if(temp == null || temp.length!=FIELD_NUM)
                {
                    continue;
                }

                FisInventoryPresidingVO data = new FisInventoryPresidingVO();
                data.setIdx(FisUtil.convertStrToInteger(temp[0]));
                data.setResultIdx(FisUtil.convertStrToInteger(temp[1]));
                data.setJimok(temp[2]);
                data.setJibeon(temp[3]);
                data.setSn(FisUtil.convertStrToInteger(temp[4]));
                data.setLabelNum(temp[5]);
                data.setLat(temp[6]);
                data.setLon(temp[7]);
                data.setAlt(temp[8]);
                data.setEpsg(temp[9]);
                data.setX(temp[10]);
                data.setY(temp[11]);
                data.setZ(temp[12]);
                data.setTree(temp[13]);
                data.setDia(temp[14]);
                data.setHeight(temp[15]);
                // hj_w, hj_d and hj_h are parsed to doubles here although insertData and
                // updateData write them as quoted text.
                data.setHjW(FisUtil.convertStrToDouble(temp[16]));
                data.setHjD(FisUtil.convertStrToDouble(temp[17]));
                data.setHjH(FisUtil.convertStrToDouble(temp[18]));
                data.setNum(FisUtil.convertStrToInteger(temp[19]));
                data.setConveyFlag(temp[20]);
                data.setType(temp[21]);
                data.setHoleNum(FisUtil.convertStrToInteger(temp[22]));
                data.setInfectionHeight(temp[23]);
                data.setState(temp[24]);
                data.setPreventMethod(temp[25]);
                data.setActionMethod(temp[26]);
                data.setNote(temp[27]);
                data.setRegDate(temp[28]);
                data.setAddress(temp[29]);
                data.setUserId(temp[30]);
                data.setDelFlag(FisUtil.convertStrToInteger(temp[31]));
                data.setsHoleNum(FisUtil.convertStrToInteger(temp[32]));
                data.setsInfectionHeight(temp[33]);
                data.setsHj(temp[34]);
                data.setsMethod(temp[35]);
                data.setsState(FisUtil.convertStrToInteger(temp[36]));
                data.setsNote(temp[37]);
                // s_reg_date comes back as a Date built from the stored millisecond count.
                Date date = temp[38]==null ? null : new Date(FisUtil.convertStrToLong(temp[38]));
                data.setsRegDate(date);

                result.add(data);
            }
        }
        return result;
    }

    //idx를 이용하여 얻은 데이터
    public static Vector<FisInventoryPresidingVO> selectData(Activity activity, int idx)
    {
        return selectData((SmartMGApplication)activity.getApplicationContext(), idx);
    }

    /**
     * Returns an empty vector when nothing matches or on error; since idx is the primary key, it
     * holds at most one element.
     */
    public static Vector<FisInventoryPresidingVO> selectData(SmartMGApplication app, int idx)
    {
        Vector<FisInventoryPresidingVO> result = new Vector<FisInventoryPresidingVO>();
        try
        {
            magnetdb magent_db = app.getMagent_db();

            String query = selectQuery + queryWhere + "idx = ";
            query += idx + ";";
            result = convertVectorStrToClass(magent_db.select_double(query, FIELD_NUM));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //result_idx를 이용하여 얻은 데이터
    public static Vector<FisInventoryPresidingVO> selectDataFromResultIdx(Activity activity, int resultIdx)
    {
        return selectDataFromResultIdx((SmartMGApplication)activity.getApplicationContext(), resultIdx);
    }

    /**
     * result_idx is not unique in the schema, so several rows may come back, in the order SQLite
     * returns them since no ORDER BY is given.
     */
    public static Vector<FisInventoryPresidingVO> selectDataFromResultIdx(SmartMGApplication app, int resultIdx)
    {
        Vector<FisInventoryPresidingVO> result = new Vector<FisInventoryPresidingVO>();
        try
        {
            magnetdb magent_db = app.getMagent_db();

            String query = selectQuery + queryWhere + "result_idx = ";
            query += resultIdx + ";";
            result = convertVectorStrToClass(magent_db.select_double(query, FIELD_NUM));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //idx을 이용하여 얻은 데이터
    public static Vector<FisInventoryPresidingVO> selectDataFromIdx(Activity activity, int idx)
    {
        return selectDataFromIdx((SmartMGApplication)activity.getApplicationContext(), idx);
    }

    /**
     * Builds the same query as selectData(app, idx) and so returns the same result.
     */
    public static Vector<FisInventoryPresidingVO> selectDataFromIdx(SmartMGApplication app, int idx)
    {
        Vector<FisInventoryPresidingVO> result = new Vector<FisInventoryPresidingVO>();
        try
        {
            magnetdb magent_db = app.getMagent_db();

            String query = selectQuery + queryWhere + "idx = ";
            query += idx + ";";
            result = convertVectorStrToClass(magent_db.select_double(query, FIELD_NUM));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps the single key in a vector for the batch overload.
     */
    public static boolean deleteData(Activity activity, int idx)
    {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        Vector<Integer> idxArr = new Vector<Integer>();
        idxArr.add(idx);

        return deleteData(app, idxArr);
    }

    public static boolean deleteData(Activity activity, Vector<Integer> idxArr)
    {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return deleteData(app, idxArr);
    }

    /**
     * Joins the keys into one WHERE clause, e.g. [3, 7] gives WHERE idx = 3 OR idx = 7;, and
     * deletes them in a single statement, so either all matching rows go or none. Keys with no row
     * are simply not matched and the call still returns true.
     */
    public static boolean deleteData(SmartMGApplication app, Vector<Integer> idxArr)
    {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<idxArr.size(); i++) {
            sb.append("idx = " +String.valueOf(idxArr.get(i)));
            if(i < idxArr.size()-1)
                sb.append(" OR ");
            else
                sb.append(";");
        }

        String query = deleteQuery + queryWhere + sb.toString();
        FisGlobal.writeLog(query);	//로그 남기기
        return queryExecute(app, query);
    }

    public static boolean deleteDataFromResultIdx(Activity activity, int resultIdx) {
        return deleteDataFromResultIdx((SmartMGApplication)activity.getApplicationContext(), resultIdx);
    }

    /**
     * Removes every row that shares the given result_idx in one statement run by queryExecute.
     */
    public static boolean deleteDataFromResultIdx(SmartMGApplication app, int resultIdx)
    {
        String query = deleteQuery + queryWhere + "result_idx = ";
        query += resultIdx;
        FisGlobal.writeLog(query);	//로그 남기기
        return queryExecute(app, query);
    }

    /**
     * Runs one statement that returns no rows in its own transaction and reports the outcome as a
     * boolean. The exception is printed and swallowed, so callers learn only true or false and get
     * no error detail.
     */
    public static boolean queryExecute(SmartMGApplication app, String query)
    {
        boolean result_flag = false;
        SQLiteDatabase write_db = app.getMagent_db().getReadDBConnection();		//Write 취급
        try
        {
            // Without setTransactionSuccessful being reached, endTransaction rolls the statement
            // back, which is what makes a thrown execSQL leave the table unchanged.
            write_db.beginTransaction();

            write_db.execSQL(query);

            write_db.setTransactionSuccessful();
            result_flag = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result_flag = false;
        }
        finally
        {
            write_db.endTransaction();
        }
        return result_flag;

    }

    public static boolean createTable(Activity activity) {return createTable((SmartMGApplication)activity.getApplicationContext());}

    /**
     * Returns true both when the table is created and when it already exists.
     */
    public static boolean createTable(SmartMGApplication app) {
        return queryExecute(app, createTableQuery);
    }

    public static boolean dropTable(Activity activity) {return dropTable((SmartMGApplication)activity.getApplicationContext());}

    /**
     * Removes the table with its rows; createTable must run again before the insert, update or
     * select methods here can succeed.
     */
    public static boolean dropTable(SmartMGApplication app) {
        return queryExecute(app, dropTableQuery);
    }

    public static boolean deleteAll(Activity activity)
    {
        return deleteAll((SmartMGApplication)activity.getApplicationContext());
    }

    /**
     * Empties the table but keeps its schema; with AUTOINCREMENT, SQLite keeps counting from the
     * highest idx ever used, so new rows do not reuse deleted keys.
     */
    public static boolean deleteAll(SmartMGApplication app)
    {
        FisGlobal.writeLog(deleteQuery);	//로그 남기기
        return queryExecute(app, deleteQuery);
    }

    /**
     * Wraps each element in double quotes and joins them with commas, e.g. [a, b] gives "a","b";
     * an empty vector gives an empty string.
     */
    public static String convertVectorStrToStr(Vector<String> resultFileArr) {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<resultFileArr.size(); i++) {
            sb.append("\"" +resultFileArr.get(i)+ "\"");
            if(i < resultFileArr.size()-1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Copies the elements in order into a new array; an empty vector returns a zero-length array
     * at once.
     */
    public static String[] convertVectorStrToStrArray(Vector<String> resultFileArr) {
        if(resultFileArr.size() == 0)
            return new String[0];

        String[] temp = new String[resultFileArr.size()];
        for(int i=0; i<resultFileArr.size(); i++) {
            temp[i] = resultFileArr.get(i);
        }
        return temp;
    }

    //TXT파일에서 각 줄의 첫 항목 뽑아내기
    public static Vector<String> getDataListFromFile(String filePath) {
        // Reads the file as EUC-KR text and collects the first field of each line. A line
        // containing a tab is split on tabs, otherwise on commas, so a,b followed by a tab and c
        // yields a,b; a line with neither separator is kept whole and an empty line adds an empty
        // string.
        Vector<String> resultArr = new Vector<String>();

        // try-with-resources closes the stream even on error; after an exception the lines read so
        // far are still returned.
        try (FileInputStream fis = new FileInputStream(filePath)) {
            BufferedReader br = null;
            InputStreamReader isr = new InputStreamReader(fis, "EUC-KR");
            br = new BufferedReader(isr);

            // Ends only when readLine returns null at end of file.
            while (true) {
                String str = br.readLine();
                if (str != null) {
                    String[] arr = null;
                    if(str.contains("\t"))
                        arr = str.split("\t", -1);
                    else
                        arr = str.split(",", -1);
                    if(arr.length > 0)
                        resultArr.add(arr[0]);
                } else
                    break;
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArr;
    }
}
