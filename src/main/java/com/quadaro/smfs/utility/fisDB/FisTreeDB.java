/*
 * Keeps a table of name records in the app's SQLite database. It can create, drop, clear and seed
 * the table from the built-in name list, read rows back as FisTreeVO objects, and stamp chosen
 * rows with the current time. Every write goes through queryExecute, which runs one SQL string in
 * a transaction and turns success into a boolean. Reads go through the application's database
 * helper, whose rows arrive as "&&&"-joined strings and are parsed into value objects. Most table
 * operations have an Activity overload that casts the application context to SmartMGApplication
 * and delegates, and insertAll relies on createTable having already made the table.
 */
package com.quadaro.smfs.utility.fisDB;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisTreeVO;
import com.quadaro.smfs.utility.FisUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class FisTreeDB extends FisCommonDB {

    private static final String TABLE_NAME = "tbl_fis_tree";
    /**
     * Must equal the six columns in createTableQuery (idx, type, name, short_name, use_date,
     * reg_flag), because convertVectorStrToClass drops any row that does not split into exactly
     * this many fields.
     */
    private static final int FIELD_NUM = 6;

    /**
     * use_date holds the millisecond value from Date.getTime written by the update methods, and
     * reg_flag is the flag that selectQueryForUse filters on; IF NOT EXISTS lets createTable run
     * again without failing.
     */
    private static final String createTableQuery
            = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
            + "idx    integer PRIMARY KEY AUTOINCREMENT, "
            + "type   text default '', "
            + "name   text default '', "
            + "short_name   text default '', "
            + "use_date   bigint default 0, "
            + "reg_flag   integer default 0"
            + ");";

    private static final String dropTableQuery
            = "DROP TABLE " + TABLE_NAME;

    private static final String deleteAllQuery
            = "DELETE FROM " + TABLE_NAME + ";";

    private static final String selectAllQuery
            = "SELECT * FROM " + TABLE_NAME + ";";

    /**
     * Only rows whose reg_flag is 1, and because use_date holds epoch milliseconds, DESC puts the
     * most recently stamped row first.
     */
    private static final String selectQueryForUse
            = "SELECT * FROM " + TABLE_NAME + " WHERE reg_flag = 1 ORDER BY use_date DESC";

    /**
     * The column list leaves out idx so AUTOINCREMENT assigns it, and every values tuple built in
     * createInsertAllQuery must follow this column order.
     */
    private static String insertAllQueryPrefix
            = "INSERT INTO " + TABLE_NAME + "(type,name,short_name,use_date,reg_flag) values ";

    /**
     * updateUseReg joins these four pieces as table, SET use_date, reg_flag and WHERE;
     * updateUseDate uses all of them except the reg_flag piece.
     */
    private static final String updateQueryDatePrefixTable
            = "UPDATE " + TABLE_NAME;
    private static final String updateQueryDatePrefixSetUse
            = " SET use_date = ";
    private static final String updateQueryDatePrefixWhere
            = " WHERE ";
    private static final String updateQueryDatePrefixSetReg
            = ", reg_flag = ";

    /**
     * Seed names for insertAll, which inserts one row per entry in array order with every other
     * column at its empty or zero value.
     */
    private static final String[] dataList = {
            "가래나무",
            "가문비나무",
            "가죽나무",
            "가중나무",
            "갈참나무",
            "감나무",
            "강원지방소나무",
            "개량포플러",
            "개회나무",
            "거제수나무",
            "계수나무",
            "고로쇠나무",
            "고욤나무",
            "광나무",
            "구상나무",
            "구실밤나무",
            "구실잣밤나무",
            "굴참나무",
            "기타소나무",
            "기타참나무",
            "기타침엽수",
            "기타활엽수",
            "까치박달나무",
            "꽝꽝나무",
            "꾸지나무",
            "낙엽송",
            "낙우송",
            "너도밤나무",
            "노각나무",
            "녹나무",
            "녹나무류",
            "느릅나무",
            "느티나무",
            "다릅나무",
            "닥나무",
            "단풍나무",
            "당단풍",
            "대왕참나무",
            "대추나무",
            "독일가문비",
            "돌배나무",
            "동백나무",
            "두릅나무",
            "두충나무",
            "들메나무",
            "때죽나무",
            "떡갈나무",
            "루브라참나무",
            "리기다소나무",
            "리기테다소나무",
            "마가목",
            "말채나무",
            "매실나무",
            "매자나무",
            "매화나무",
            "메타세쿼이아",
            "모감주나무",
            "목련",
            "목백일홍",
            "목백합",
            "물갬나무",
            "물박달나무",
            "물오리나무",
            "물푸레나무",
            "미루나무",
            "바이텍스",
            "박달나무",
            "밤나무",
            "배나무",
            "배롱나무",
            "백목련",
            "백합나무",
            "버즘나무",
            "버지니아소나무",
            "벚나무",
            "벽오동",
            "복사나무",
            "복숭아나무",
            "복자기",
            "복자기나무",
            "분비나무",
            "비자나무",
            "비파나무",
            "뽕나무",
            "사스레나무",
            "사스레피나무",
            "사시나무",
            "사철나무",
            "산딸나무",
            "산벚나무",
            "산뽕나무",
            "산사나무",
            "산수유",
            "산오리나무",
            "산초나무",
            "삼나무",
            "삼지닥나무",
            "상수리나무",
            "서어나무",
            "섬잣나무",
            "세로티벗나무",
            "소나무",
            "수양버들",
            "쉬나무",
            "스트로브잣나무",
            "신갈나무",
            "아까시나무",
            "아왜나무",
            "아카시나무",
            "양황철",
            "영산홍",
            "오동나무",
            "오리나무",
            "옻나무",
            "왕벚나무",
            "우산고로쇠",
            "유동",
            "유자나무",
            "은단풍",
            "은수원사시나무",
            "은행나무",
            "음나무",
            "이태리포플러",
            "이팝나무",
            "잎갈나무",
            "자귀나무",
            "자작나무",
            "잣나무",
            "재래종포플러",
            "전나무",
            "젓나무",
            "조팝나무",
            "졸참나무",
            "좀잎산오리나무",
            "좀작살나무",
            "종가시나무",
            "종비나무",
            "주목",
            "중국단풍",
            "중부지방소나무",
            "쪽동백나무",
            "참나무",
            "참죽나무",
            "참중나무",
            "채진목",
            "청단풍",
            "측백나무",
            "층층나무",
            "칠엽수",
            "침엽수",
            "테간",
            "테다소나무",
            "테에다소나무",
            "팽나무",
            "펜듈라자작나무",
            "편백",
            "포플러",
            "피나무",
            "합다리나무",
            "해송",
            "향나무",
            "헛개나무",
            "현사시나무",
            "호도나무",
            "화백",
            "화살나무",
            "활엽수",
            "황벽나무",
            "황철나무",
            "황칠나무",
            "회화나무",
            "후박나무",
            "흑호도",
            "히말라야시다",
    };

    public static boolean updateUseReg(Activity activity, FisTreeVO vo) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return updateUseReg(app, vo);
    }
    /**
     * Sets use_date to the current time and reg_flag to vo's flag on the row whose idx matches.
     * For example, idx 5, flag 1 and time 1700000000000 give "UPDATE tbl_fis_tree SET use_date =
     * 1700000000000, reg_flag = 1 WHERE idx = 5". A null vo returns false without touching the
     * database. A statement that matches no row still executes, so it returns true.
     */
    public static boolean updateUseReg(SmartMGApplication app, FisTreeVO vo) {
        if(vo == null) return false;

        StringBuilder querySb = new StringBuilder();
        long nowLong = new Date().getTime();
        querySb.append(updateQueryDatePrefixTable)
                .append(updateQueryDatePrefixSetUse)
                .append(nowLong)
                .append(updateQueryDatePrefixSetReg)
                .append(vo.getRegFlag())
                .append(updateQueryDatePrefixWhere)
                .append("idx = ")
                .append(vo.getIdx());
        String query = querySb.toString();
        boolean b = queryExecute(app, query);

        return b;
    }

    public static boolean updateUseDate(Activity activity, Vector<FisTreeVO> vector) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return updateUseDate(app, vector);
    }
    /**
     * Wraps the single object in a one-element vector so it reuses the batch update and its WHERE
     * building.
     */
    public static boolean updateUseDate(Activity activity, FisTreeVO vo) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        Vector<FisTreeVO> vector = new Vector<>();
        vector.add(vo);
        return updateUseDate(app, vector);
    }
    /**
     * Builds one UPDATE whose WHERE clause ORs every idx, so all listed rows get the same
     * timestamp in a single statement. For example, idx 3 and 7 give "... SET use_date = now WHERE
     * idx = 3 OR idx = 7;". A null or empty vector returns false before any SQL is built, which
     * avoids a WHERE with no condition.
     */
    public static boolean updateUseDate(SmartMGApplication app, Vector<FisTreeVO> vector) {
        if(vector != null && vector.size() > 0) {
            StringBuilder querySb = new StringBuilder();
            long nowLong = new Date().getTime();
            querySb.append(updateQueryDatePrefixTable)
                    .append(updateQueryDatePrefixSetUse)
                    .append(nowLong);

            querySb.append(updateQueryDatePrefixWhere);
            StringBuilder whereSb = new StringBuilder();
            for(int i = 0; i < vector.size(); i++) {
                FisTreeVO vo = vector.get(i);
                whereSb.append("idx").append(" = ").append(vo.getIdx());
                // Every term but the last is followed by OR, and the last gets the closing
                // semicolon instead.
                if(i < vector.size() - 1) {
                    whereSb.append(" OR ");
                } else {
                    whereSb.append(";");
                }
            }

            querySb.append(whereSb.toString());
            String query = querySb.toString();
            boolean b = queryExecute(app, query);
            return b;
        } else {
            return false;
        }
    }

    public static Vector<FisTreeVO> selectForUse(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return selectForUse(app);
    }
    /**
     * Returns an empty vector rather than null when the query throws, so callers see a failure the
     * same way as having no registered rows.
     */
    public static Vector<FisTreeVO> selectForUse(SmartMGApplication app) {
        Vector<FisTreeVO> vector = new Vector<>();
        try {
            // The helper is asked for FIELD_NUM columns per row, and each returned string is one
            // row that is parsed below.
            Vector<String> vecStr = app.getMagent_db().select_double(selectQueryForUse, FIELD_NUM);
            vector = convertVectorStrToClass(vecStr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * Builds a single multi-row INSERT with one tuple per dataList entry, in which only name
     * varies. With two names A and B it yields "INSERT ... values
     * ('','A','','0','0'),('','B','','0','0');", so the whole seed runs as one execSQL statement
     * inside one transaction.
     */
    private static String createInsertAllQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append(insertAllQueryPrefix);
        for(int i = 0; i < dataList.length; i++) {
            sb.append("(");
            sb.append("'',");// type
            sb.append("'" + dataList[i] + "',");// name
            sb.append("'',");// short_name
            // Numeric columns receive the text '0', which SQLite's integer affinity on bigint and
            // integer columns stores as the number zero.
            sb.append("'0',");// use_date
            sb.append("'0'");// reg_flag
            sb.append(")");
            if(i < dataList.length - 1) {
                sb.append(",");
            } else {
                sb.append(";");// 마지막
            }
        }
        return sb.toString();
    }

    private static Vector<FisTreeVO> convertVectorStrToClass(Vector<String> vector) {
        Vector<FisTreeVO> vec = new Vector<FisTreeVO>();
        if(vector != null && vector.size() > 0) {
            for(int i = 0; i < vector.size(); i++) {
                // With limit -1 the split keeps trailing empty fields. A row whose last column is
                // empty would otherwise come back with five parts and be skipped by the length
                // check.
                String[] dataArr = vector.get(i).split("&&&", -1);// 끝이 빈문자열이면 0으로 짤려서 진행이 안됨.
                if(dataArr.length == FIELD_NUM) {// idx, type, name, short_name, use_date, reg_flag
                    FisTreeVO vo = new FisTreeVO();
                    // Positions are handed out in increasing order, so they mirror the column
                    // order of SELECT *, from 0 for idx to 5 for reg_flag. Changing the table's
                    // column order means changing this sequence too.
                    int data_idx = 0;
                    int idx_idx = data_idx++;
                    int type_idx = data_idx++;
                    int name_idx = data_idx++;
                    int short_name_idx = data_idx++;
                    int use_date_idx = data_idx++;
                    int reg_flag_idx = data_idx++;
                    vo.setIdx(FisUtil.convertStrToInteger(dataArr[idx_idx]));
                    vo.setType(dataArr[type_idx]);
                    vo.setName(dataArr[name_idx]);
                    vo.setShortName(dataArr[short_name_idx]);
                    vo.setUseDate(FisUtil.convertStrToLong(dataArr[use_date_idx]));
                    vo.setRegFlag(FisUtil.convertStrToInteger(dataArr[reg_flag_idx]));
                    vec.add(vo);
                }
            }
        }

        return vec;
    }

    public static Vector<FisTreeVO> selectAll(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return selectAll(app);
    }
    /**
     * Same parsing path as selectForUse, but it reads every row regardless of reg_flag and without
     * any ORDER BY.
     */
    public static Vector<FisTreeVO> selectAll(SmartMGApplication app) {
        Vector<FisTreeVO> vector = new Vector<FisTreeVO>();

        try {
            Vector<String> vecStr = app.getMagent_db().select_double(selectAllQuery, FIELD_NUM);
            vector = convertVectorStrToClass(vecStr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * setTransactionSuccessful is reached only if execSQL did not throw, so endTransaction in
     * finally commits on success and rolls back on an exception, which also sets the result to
     * false. execSQL takes a single statement, so each query passed here is one statement.
     */
    public static boolean queryExecute(SmartMGApplication app, String query) {
        boolean b = true;
        SQLiteDatabase db = app.getMagent_db().getReadDBConnection();
        try {
            db.beginTransaction();
            db.execSQL(query);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        } finally {
            db.endTransaction();
        }
        return b;
    }

    public static boolean createTable(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return createTable(app);
    }
    public static boolean createTable(SmartMGApplication app) {
        return queryExecute(app, createTableQuery);
    }

    public static boolean dropTable(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return dropTable(app);
    }
    /**
     * The query has no IF EXISTS, so dropping a table that is not there throws inside queryExecute
     * and returns false.
     */
    public static boolean dropTable(SmartMGApplication app) {
        return queryExecute(app, dropTableQuery);
    }

    public static boolean deleteAll(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return deleteAll(app);
    }
    /**
     * Removes every row but keeps the table, so insertAll can reseed it afterwards.
     */
    public static boolean deleteAll(SmartMGApplication app) {
        return queryExecute(app, deleteAllQuery);
    }

    public static boolean insertAll(Activity activity) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
        return insertAll(app);
    }
    /**
     * Each call appends a full set of seed rows. Since name has no unique constraint, calling it
     * twice without deleteAll leaves every name in the table twice.
     */
    public static boolean insertAll(SmartMGApplication app) {
        String query = createInsertAllQuery();
        return queryExecute(app, query);
    }

    /**
     * Wraps each element in double quotes and joins them with commas, so ["a","b"] becomes "a" and
     * "b" in quotes joined by a comma, with no trailing separator. An empty vector gives an empty
     * string.
     */
    public static String convertVectorStrToStr(Vector<String> vector) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < vector.size(); i++) {
            sb.append("\"" + vector.get(i) + "\"");
            if(i < vector.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Copies the elements in order into an array of the same size, and an empty vector yields a
     * zero-length array.
     */
    public static String[] convertVectorStrToStrArray(Vector<String> vector) {
        String[] arr = {};
        if(vector.size() == 0) {
            arr = new String[]{};
        } else {
            arr = new String[vector.size()];
            for(int i = 0; i < vector.size(); i++) {
                arr[i] = vector.get(i);
            }
        }
        return arr;
    }
    /**
     * Reads the file as EUC-KR text and keeps only the first field of each line. For example,
     * "NAME,1,2" gives "NAME", and a line with neither separator is kept whole. Any exception is
     * printed and the lines collected up to that point are returned, so a missing file gives an
     * empty vector.
     */
    public static Vector<String> getDataListFromFile(String fileName) {
        Vector<String> vector = new Vector<>();
        try {
            try {
                BufferedReader br = null;
                br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "EUC-KR"));
                String readData = null;
                while ((readData = br.readLine()) != null) {
                    String[] splits = null;
                    // Lines containing a tab are split on tabs only, so commas inside a
                    // tab-separated first field stay part of that field.
                    if(readData.contains("\t")) {
                        splits = readData.split("\t", -1);
                    } else {
                        splits = readData.split(",", -1);
                    }
                    if(splits.length > 0) {
                        vector.add(splits[0]);
                    }
                }
                br.close();
                br = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vector;
    }
}
