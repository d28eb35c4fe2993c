/*
 * Runs one local SQLite request per instance on an AsyncTask worker thread and hands a JSON reply
 * back to the caller through the senderObject and an optional listener. The caller builds the task
 * with a senderObject: its sub-action code picks a case in exeQuery, and its param string carries
 * the JSON request. setContext must be called before execute so the database helper exists.
 * doInBackground calls exeQuery, which parses the request, runs selects or transactional inserts,
 * updates and deletes, and returns a Vector of rows whose columns are joined by "&&&", or null.
 * makeResult then turns that Vector into a json-simple object with cmd, ans, rs and ret keys.
 * onPostExecute re-parses the string with org.json, replaces cmd with sObj.getCmd() and stores it
 * with setRetMessage before firing the finish event.
 */
package com.quadaro.fislib.comm;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

/**
 * The generic arguments are String for execute parameters, Integer for progress and String for the
 * result. The String params given to execute are never read, because every request is taken from
 * sObj instead. The String result is the JSON text that makeResult builds, or an empty string when
 * exeQuery produced no Vector.
 */
public class LocalTask extends AsyncTask<String, Integer, String> {

    /**
     * Survey type given to the constructor. POINTLIST passes it to getPointList as the
     * mpSurveyType filter. POINTADD, addPointList and addLineInfo write it into the mpSurveyType
     * column of each new tbl_measure row. The SURVEY, CURRENT, STAKEOUT and CROSS list cases pass
     * fixed numbers in its place.
     */
    private int actionKind = 0;
    private ContentValues values = null;
    /**
     * Database helper created by setContext. Every case in exeQuery and the line lookup in
     * makeResultPoint go through it, so it must exist before execute is called.
     */
    private magnetdb magnet_DB = null;
    private Context context = null;
    /**
     * Request and reply carrier shared with the caller. exeQuery and makeResult read
     * getSubActionCode and getParam from it, and onPostExecute writes the reply into it. The same
     * object is also passed to every listener event, so the listener can read the reply from it
     * after the 10400 event.
     */
    senderObject sObj = null;
    /**
     * Value written into the ans and ret keys of most replies built by makeResult.
     */
    private final int iSUCCESS = 1;
    private final int iFAIL = 1;
    private final String sSUCCESS = "SUCCESS";
    private final String sFAIL = "FAIL";
    /**
     * Fixed label that makeResultPoint uses as both codeName and codeSign when a point's code
     * lookup yields the text null.
     */
    private final String deleted_code = "삭제됨";

    // Store the listener
    protected magnetListner mListener = null;
    /**
     * A null argument only prints an error and leaves any earlier listener in place. Every
     * callback checks mListener for null, so a task with no listener still runs; it just sends no
     * events.
     */
    public void setEventListener(magnetListner eventListener) {
        if (eventListener == null) {
            System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
        } else {
            mListener = eventListener;
        }
    }

    /**
     * @param taskID : 수행할 Task ID
     * @param params : 설정값들
     * @param sender : senderObject
     * @param actionKind : 조사구분 (mpSurveyType)
     */
    public LocalTask (int taskID, ContentValues params, Object sender, int actionKind) {
        this.values = params;
        // The cast throws ClassCastException at construction if the sender is not a senderObject.
        // The taskID argument is not stored.
        this.sObj = (senderObject)sender;
        this.actionKind = actionKind;
    }

    /**
     * Creates a new magnetdb for the given context on every call. The call must happen before
     * execute, because doInBackground reaches magnet_DB through exeQuery and most of its cases
     * dereference it outside any try block.
     */
    public void setContext (Context c) {
        this.context = c;
        this.magnet_DB = new magnetdb(context);
    }
    /*************************************************************
     *
     * onPreExecute : 조회 시작 알림
     *
     ************************************************************/
    @Override
    protected void onPreExecute() {
        // AsyncTask runs this on the UI thread before doInBackground. It logs the start and sends
        // event 10100 with sObj so the listener can show that the lookup began.
        super.onPreExecute();

        magnetLog.i("Starting Local DB Lookup");

        if( mListener != null ){
            mListener.ariseGenEvent(sObj, " ### Request onPreExecute Local_DB START", 10100);
        }
    }



    /*************************************************************
     *
     * doInBackground : 데이터베이스로 부터 결과 얻음
     *
     ************************************************************/
    @Override
    protected String doInBackground(String... params) {
        // Runs on the worker thread. It sends event 10200 from this thread, so a listener that
        // touches views must switch threads itself. It then runs exeQuery and, when that gives a
        // Vector, converts it with makeResult.
        if( mListener != null ){
            mListener.ariseGenEvent(sObj, " ### Request doInBackground Local_DB DOING", 10200);
        }
        
        // exeQuery returns null when the sub-action code has no case, when the request string is
        // empty, or when a parse or database step throws before the case sets its result. Any of
        // these leads to the empty-string reply below.
        Vector result = exeQuery();
        
        if( result != null ){
            
            String strJson = makeResult(result);
            
            return strJson;
            
        } else {

            // An empty string skips makeResult entirely. onPostExecute turns it into a JSON object
            // that holds only the cmd key, which is how the caller can tell that nothing was
            // produced.
            return "";
        }

    }

    /*************************************************************
     *
     * onProgressUpdate : 진행상황을 요청자에게 전달
     *                   ex) publishProgress((int) ((inCnt / (float) subvsize) * 100));
     *
     ************************************************************/
    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the UI thread for each publishProgress call. Only the first value is used and is
        // stored in sObj.setProcess before event 10300 is sent.
        super.onProgressUpdate(values);

        sObj.setProcess(values[0]);
        if( mListener != null ){
            mListener.ariseGenEvent(sObj, " ### Request onPostExecute Local_DB UPDATE", 10300);
        }
    }
    /*************************************************************
     *
     * onPostExecute : 결과 후처리
     *
     ************************************************************/
    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread with doInBackground's string. The reply is re-parsed with org.json
        // and gets a cmd key from sObj.getCmd(), which replaces the numeric sub-action code that
        // makeResult put under the same key. If parsing throws, the exception is printed and the
        // unmodified string is still stored and reported.
        try {
            JSONObject jData = null;
            // An empty result comes from a null Vector in doInBackground. It becomes an empty
            // object, so after the next step the caller receives just {"cmd": ...}.
            if( "".equals(result) ) {
                jData = new JSONObject();
            } else {
                jData = new JSONObject(result);
            }

            jData.put("cmd", sObj.getCmd());
            result = jData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is stored before the listener is told, so a listener that reads sObj on event
        // 10400 already sees it.
        sObj.setRetMessage(result);
        sObj.setMessage(" ### LOCAL GET Local_DB FINISH.");

        if( mListener != null ){
            mListener.ariseGenEvent(sObj, " ### Request onPostExecute Local_DB FINISH", 10400);
        }
    }

    /*************************************************************
     *
     * convertStrToInt : String을 Int로 변경함
     *
     ************************************************************/
    private int convertStrToInt (String orgStr) {
        // Returns -1 for an empty string or for text that Integer.parseInt rejects. For example
        // "12" gives 12, while "" and "a1" both give -1.
        if ( StringUtils.isEmpty(orgStr) ) return (-1);

        try {
            return Integer.parseInt(orgStr);
        } catch (Exception e) {
            return (-1);
        }
    }

    /*************************************************************
     *
     * exeQuery : 실제 데이터 베이스 엑세스
     *
     ************************************************************/
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Vector exeQuery() {
        // Dispatches on sObj.getSubActionCode(). Each case parses sObj.getParam() as JSON, builds
        // a Vector of values in the same order as the $$ slots of its SQL, and runs it through
        // magnet_DB. Read cases return the rows, with columns joined by "&&&"; write cases return
        // an empty Vector on success. A request string of "" skips the work in almost every case
        // and leaves result null. Exceptions are printed and swallowed, so the only failure signal
        // the caller gets is a null or short result.
        Vector result = null;

        int iSubActionCode = sObj.getSubActionCode();

        switch (iSubActionCode) {
            // Lists every work with its location and coordinate settings. The tbl_workinfo rows
            // are read first and their ids are joined into one OR clause, which then selects the
            // matching tbl_location and tbl_coord rows.
            case constraints.ACTIONCODE.WORKLIST :
                // 작업 리스트 조회
                String widx = "";

                Vector<String>  w_param_0 = new Vector<String>();
                Vector<String>  w_param_1 = new Vector<String>();
                Vector w_r0 = new Vector();
                Vector w_r1 = new Vector();
                Vector w_r2 = new Vector();
                result = new Vector();
                // The query has no $$ slot, so the empty w_param_0 vector supplies nothing. The
                // last argument, 12, matches the number of selected columns; each row comes back
                // as one string with columns joined by "&&&", and column 0 is work_Idx.
                w_r0 = magnet_DB.select_double(magnet_DB.makeQueryParameter("select work_Idx, workName, workRegDate, workType, workMemo, workStatus, workBgFile, workCalibFile, workGroupIdx, workGroup, workSelect, stdMode from tbl_workinfo", magnet_DB.makeParam(w_param_0)), 12);

                // Builds the OR chain from column 0 of each row, with " or " after every id except
                // the last. For example, ids 3, 7 and 9 give "work_Idx = 3 or work_Idx = 7 or
                // work_Idx = 9". A single row gives "work_Idx = 3".
                for (int i=0; i<w_r0.size(); i++) {
                    String[] sw = w_r0.elementAt(i).toString().split("&&&", -1);

                    if (i==w_r0.size()-1) {
                        widx += "work_Idx = " + sw[0].toString();
                    } else if (i==0) {
                        widx += "work_Idx = " + sw[0].toString() + " or ";
                    } else {
                        widx += "work_Idx = " + sw[0].toString() + " or ";
                    }
                }

                // With no works, the location and coord selects are skipped and the empty result
                // Vector is returned, so makeResult reports count 0 with an empty content list.
                if (w_r0.size() > 0) {
                    w_param_1.add(widx);
                    // The whole OR chain fills the single $$ after where. The same w_param_1 is
                    // reused for the coord query.
                    w_r1 = magnet_DB.select(magnet_DB.makeQueryParameter("select workLocationName, workLatitude, workLongitude from tbl_location where $$", magnet_DB.makeParam(w_param_1)), 3);
                    w_r2 = magnet_DB.select(magnet_DB.makeQueryParameter("select workMap, workCalib, workCoord, workEllipsoid, workGeoid, workProjection from tbl_coord where $$", magnet_DB.makeParam(w_param_1)), 6);

                    // Rows are paired by position, so the i-th location row and i-th coord row are
                    // taken to belong to the i-th work. Each joined row has 12 + 3 + 6 = 21
                    // fields; makeResult reads indices 0 to 20.
                    for (int i=0; i<w_r0.size(); i++) {
                        result.add(w_r0.elementAt(i) + "&&&" + w_r1.elementAt(i) + "&&&" + w_r2.elementAt(i));
                    }
                }
                break;

            // Creates a work together with its tbl_location and tbl_coord rows in one transaction.
            // The new work_Idx is returned as the only element of the result Vector.
            case constraints.ACTIONCODE.WORKADD :
                // 작업 등록
                String w_param = sObj.getParam();

                Vector<String>  p_param_0 = new Vector<String>();
                Vector<String>  p_param_1 = new Vector<String>();
                Vector<String>  p_param_2 = new Vector<String>();
                JSONParser p0 = new JSONParser();

                try {
                    // Every jObject0.get(...).toString() throws NullPointerException when the key
                    // is absent. That jumps to the outer catch before any insert, leaving result
                    // null.
                    if( !w_param.equals("")) {

                        org.json.simple.JSONObject jObject0 = (org.json.simple.JSONObject) p0.parse(w_param);
                        p_param_0.add(jObject0.get("workName").toString());
                        p_param_0.add(jObject0.get("workRegDate").toString());
                        p_param_0.add(jObject0.get("workType").toString());
                        p_param_0.add(jObject0.get("workMemo").toString());
                        p_param_0.add(jObject0.get("workStatus").toString());
                        p_param_0.add(jObject0.get("workBgFile").toString());
                        p_param_0.add(jObject0.get("workCalibFile").toString());
                        p_param_0.add(jObject0.get("workGroupIdx").toString());
                        p_param_0.add(jObject0.get("workGroup").toString());
                        // workSelect is always stored as 1 for a new work. The eleven values line
                        // up with the eleven $$ slots of the tbl_workinfo insert.
                        p_param_0.add("1");
                        p_param_0.add(jObject0.get("stdMode").toString());

                        // lcontent and ccontent are nested JSON documents carried as strings
                        // inside the request. Each is parsed again with the same parser.
                        org.json.simple.JSONObject json0 = (org.json.simple.JSONObject) p0.parse(jObject0.get("lcontent").toString());

                        p_param_1.add(json0.get("workLocationName").toString());
                        // An empty latitude or longitude becomes "0", because these two values go
                        // into unquoted $$ slots and an empty value would leave the SQL without a
                        // number.
                        p_param_1.add( json0.get("workLatitude").toString().equals("")?"0":json0.get("workLatitude").toString() );
                        p_param_1.add( json0.get("workLongitude").toString().equals("")?"0":json0.get("workLongitude").toString() );

                        org.json.simple.JSONObject json1 = (org.json.simple.JSONObject) p0.parse(jObject0.get("ccontent").toString());

                        p_param_2.add(json1.get("workMap").toString());
                        p_param_2.add(json1.get("workCalib").toString());
                        p_param_2.add(json1.get("workCoord").toString());
                        p_param_2.add(json1.get("workEllipsoid").toString());
                        p_param_2.add(json1.get("workGeoid").toString());
                        p_param_2.add(json1.get("workProjection").toString());

                        // Inserts go through the transaction handle, while the id lookup uses a
                        // separate read connection. The read connection is closed in the finally
                        // block whether or not the inserts succeed.
                        SQLiteDatabase transactionInstance_x135 = magnet_DB.getTransaction();
                        SQLiteDatabase connection = magnet_DB.getReadDBConnection();
                        try {
                            magnet_DB.transactionInsert(transactionInstance_x135, magnet_DB.makeQueryParameter("insert into tbl_workinfo(workName, workRegDate, workType, workMemo, workStatus, workBgFile, workCalibFile, workGroupIdx, workGroup, workSelect, stdMode) values('$$', '$$', '$$', '$$', $$, '$$', '$$',$$,'$$', $$, $$)",
                                    magnet_DB.makeParam(p_param_0)));
                            // The id of the tbl_workinfo row must be read before the child
                            // inserts, because both tbl_location and tbl_coord take it as their
                            // first column. This also sets result to a one-element Vector holding
                            // that id.
                            result = magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1); // work_Idx

                            // Putting the id at position 0 shifts the location values so they line
                            // up with work_Idx, workLocationName, workLatitude and workLongitude
                            // in the insert.
                            p_param_1.add(0, result.elementAt(0).toString());

                            magnet_DB.transactionInsert(transactionInstance_x135, magnet_DB.makeQueryParameter("insert into tbl_location(work_Idx, workLocationName, workLatitude, workLongitude) values( $$, '$$', $$, $$)",
                                    magnet_DB.makeParam(p_param_1)));

                            // The same id goes first in the coord values too, giving seven values
                            // for the seven $$ slots.
                            p_param_2.add(0, result.elementAt(0).toString());

                            magnet_DB.transactionInsert(transactionInstance_x135, magnet_DB.makeQueryParameter("insert into tbl_coord(work_Idx, workMap, workCalib, workCoord, workEllipsoid, workGeoid, workProjection) values( $$, '$$', $$, '$$', '$$', $$, $$)",
                                    magnet_DB.makeParam(p_param_2)));
                            // The transaction ends only after all three inserts. Any exception
                            // before this point goes to the rollback path instead.
                            magnet_DB.endTransation(transactionInstance_x135);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance_x135);
                        } finally {
                            magnet_DB.disConnection(connection);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deletes one work by pick_itemIDX. The tbl_location, tbl_coord and tbl_workinfo rows
            // are removed in one transaction, child tables first.
            case constraints.ACTIONCODE.WORKDEL :
                // 작업 삭제
                String c_param = sObj.getParam();
                Vector<String>  c_param_0 = new Vector<String>();
                JSONParser c_parser = new JSONParser();

                String pick_itemIDX = "";

                try {
                    if( !c_param.equals("")) {

                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) c_parser.parse(c_param);
                        pick_itemIDX = jsonObject.get("pick_itemIDX").toString();	// 선택된 작업 인덱스

                        c_param_0.add(pick_itemIDX);
                        SQLiteDatabase transationInstance = magnet_DB.getTransaction();
                        try {
                            // All three deletes share one transaction, so an exception in any of
                            // them reaches rollBackAndEndTransation.
                            magnet_DB.transationDelete(transationInstance, magnet_DB.makeQueryParameter("DELETE FROM tbl_location where work_Idx = $$", magnet_DB.makeParam(c_param_0)));
                            magnet_DB.transationDelete(transationInstance, magnet_DB.makeQueryParameter("DELETE FROM tbl_coord where work_Idx = $$", magnet_DB.makeParam(c_param_0)));
                            magnet_DB.transationDelete(transationInstance, magnet_DB.makeQueryParameter("DELETE FROM tbl_workinfo where work_Idx = $$", magnet_DB.makeParam(c_param_0)));
                            magnet_DB.endTransation(transationInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transationInstance);
                        }

                        try {
                            convertStrToInt(jsonObject.get("pick_itemIDX").toString());
                            // An empty Vector marks the request as handled; makeResult answers
                            // through defaultReturn with rs 0.
                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Loads one work by pick_itemIDX. The result Vector is created before parsing, so an
            // empty request or a lookup failure still yields an empty list rather than null.
            case constraints.ACTIONCODE.WORKGET :
                // 선택된 작업파일 조회
                result = new Vector();
                String select_param = sObj.getParam();

                Vector<String>  select_param_0 = new Vector<String>();
                Vector w_layer = new Vector();
                Vector w_layer2 = new Vector();
                Vector w_layer3 = new Vector();
                JSONParser parser_0 = new JSONParser();

                String pick_itemIDX_0 = "";
                String select_row = "";

                try {
                    if( !select_param.equals("")) {
                        org.json.simple.JSONObject jsonObject_0 = (org.json.simple.JSONObject) parser_0.parse(select_param);
                        pick_itemIDX_0 = jsonObject_0.get("pick_itemIDX").toString(); // 선택된 작업 인덱스
                        select_param_0.add(pick_itemIDX_0);
                        // The three selects match the column order of WORKLIST, so the joined row
                        // has the same 21-field layout that makeResult reads.
                        w_layer = magnet_DB.select(magnet_DB.makeQueryParameter("select work_Idx, workName, workRegDate, workType, workMemo, workStatus, workBgFile, workCalibFile, workGroupIdx, workGroup, workSelect, stdMode from tbl_workinfo where work_Idx = $$", magnet_DB.makeParam(select_param_0)), 12);
                        w_layer2 = magnet_DB.select(magnet_DB.makeQueryParameter("select workLocationName, workLatitude, workLongitude from tbl_location where work_Idx = $$", magnet_DB.makeParam(select_param_0)), 3);
                        w_layer3 = magnet_DB.select(magnet_DB.makeQueryParameter("select workMap, workCalib, workCoord, workEllipsoid, workGeoid, workProjection from tbl_coord where work_Idx = $$", magnet_DB.makeParam(select_param_0)), 6);

                        // Only the first row of each select is used. If any of them is empty,
                        // elementAt(0) throws, the catch prints it, and result stays an empty
                        // Vector, so makeResult sends an empty content list with count 0.
                        if( w_layer != null) {
                            select_row = w_layer.elementAt(0).toString() + "&&&" + w_layer2.elementAt(0).toString() + "&&&" +
                                    w_layer3.elementAt(0).toString();
                        }
                        result.add(select_row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Updates one work and its location and coord rows in one transaction, keyed by
            // workIndex from the request.
            case constraints.ACTIONCODE.WORKMOD :
                // 선택된 작업 수정
                String edit_param = sObj.getParam();

                Vector<String>  edit_param_0 = new Vector<String>();
                Vector<String>  edit_param_1 = new Vector<String>();
                Vector<String>  edit_param_2 = new Vector<String>();
                JSONParser parser_1 = new JSONParser();

                try {
                    if( !edit_param.equals("")) {
                        org.json.simple.JSONObject jsonObject01 = (org.json.simple.JSONObject) parser_1.parse(edit_param);

                        edit_param_0.add(jsonObject01.get("workName").toString());
                        edit_param_0.add(jsonObject01.get("workRegDate").toString());
                        edit_param_0.add(jsonObject01.get("workType").toString());
                        edit_param_0.add(jsonObject01.get("workMemo").toString());
                        edit_param_0.add(jsonObject01.get("workStatus").toString());
                        edit_param_0.add(jsonObject01.get("workBgFile").toString());
                        edit_param_0.add(jsonObject01.get("workCalibFile").toString());
                        edit_param_0.add(jsonObject01.get("workGroupIdx").toString());
                        edit_param_0.add(jsonObject01.get("workGroup").toString());
                        edit_param_0.add("1");
                        edit_param_0.add(jsonObject01.get("stdMode").toString());
                        // workIndex is added last because it fills the where work_Idx = $$ slot at
                        // the end of the tbl_workinfo update.
                        edit_param_0.add(jsonObject01.get("workIndex").toString());

                        org.json.simple.JSONObject json01 = (org.json.simple.JSONObject) parser_1.parse(jsonObject01.get("lcontent").toString());

                        edit_param_1.add(json01.get("workLocationName").toString());
                        edit_param_1.add( json01.get("workLatitude").toString().equals("")?"0":json01.get("workLatitude").toString() );
                        edit_param_1.add( json01.get("workLongitude").toString().equals("")?"0":json01.get("workLongitude").toString() );
                        // The work index is taken from the last element of edit_param_0, which is
                        // the workIndex just added, and becomes the WHERE value for the location
                        // update.
                        edit_param_1.add(edit_param_0.elementAt(edit_param_0.size()-1).toString()); // work Index

                        org.json.simple.JSONObject json02 = (org.json.simple.JSONObject) parser_1.parse(jsonObject01.get("ccontent").toString());

                        edit_param_2.add(json02.get("workMap").toString());
                        edit_param_2.add(json02.get("workCalib").toString());
                        edit_param_2.add(json02.get("workCoord").toString());
                        edit_param_2.add(json02.get("workEllipsoid").toString());
                        edit_param_2.add(json02.get("workGeoid").toString());
                        edit_param_2.add(json02.get("workProjection").toString());
                        edit_param_2.add(edit_param_0.elementAt(edit_param_0.size()-1).toString()); // work Index

                        // The three updates share one transaction, and an exception in any of them
                        // rolls back all three.
                        SQLiteDatabase transationInstance = magnet_DB.getTransaction();
                        try {
                            magnet_DB.transationUpdate(transationInstance, magnet_DB.makeQueryParameter("UPDATE tbl_workinfo SET workName = '$$', workRegDate = '$$', workType = '$$', workMemo = '$$', workStatus = $$, workBgFile = '$$', workCalibFile = '$$', workGroupIdx = $$, workGroup = '$$', workSelect = $$, stdMode = $$ where work_Idx = $$",
                                    magnet_DB.makeParam(edit_param_0)));
                            magnet_DB.transationUpdate(transationInstance, magnet_DB.makeQueryParameter("UPDATE tbl_location SET workLocationName = '$$', workLatitude = $$, workLongitude = $$ where work_Idx = $$ ",
                                    magnet_DB.makeParam(edit_param_1)));
                            magnet_DB.transationUpdate(transationInstance, magnet_DB.makeQueryParameter("UPDATE tbl_coord SET workMap = '$$', workCalib = $$, workCoord = '$$', workEllipsoid = '$$', workGeoid = $$, workProjection = $$ where work_Idx = $$",
                                    magnet_DB.makeParam(edit_param_2)));
                            magnet_DB.endTransation(transationInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transationInstance);
                        }

                        try {
                            convertStrToInt(jsonObject01.get("workIndex").toString());
                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Replaces all layers of a work. The existing tbl_layer rows are deleted, and then one
            // row is inserted for each entry of the content array, all in one transaction.
            case constraints.ACTIONCODE.LAYERMOD :
                // 레이어 정보 저장 (기존 레이어 삭제 후 다시 등록)
                String param_v2 = sObj.getParam();
                Vector<String>  pickIndexList = new Vector<String>();
                Vector<String>  arg_param_2 = new Vector<String>();
                JSONParser p2 = new JSONParser();
                // The transaction is opened before the request is checked. The delete and every
                // insert use it, and the catch below rolls it back if parsing or any statement
                // throws.
                SQLiteDatabase transationInstance2 = magnet_DB.getTransaction();

                try {
                    if(!param_v2.equals("")) {
                        org.json.simple.JSONObject jObject2 = (org.json.simple.JSONObject) p2.parse(param_v2);
                        // pickIndexList starts with only the work index. For each layer, name and
                        // url are appended, giving the three values for the work_Idx, layerName
                        // and layerUrl slots of the insert.
                        pickIndexList.add(jObject2.get("workIndex").toString());
                        arg_param_2.add(jObject2.get("workIndex").toString());

                        // 기존 레이어 정보 삭제 작업
                        magnet_DB.transationDelete(transationInstance2, magnet_DB.makeQueryParameter("delete from tbl_layer where work_Idx = $$", magnet_DB.makeParam(arg_param_2)));

                        // content must be a JSON array. A missing key gives null, and the call to
                        // iterator() then throws into the catch, which rolls back the delete as
                        // well.
                        JSONArray contentList = (JSONArray) jObject2.get("content");
                        Iterator iterator = contentList.iterator();

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        while (iterator.hasNext()) {
                            // After the first insert the list holds [workIndex, name, url]. Before
                            // each next layer, indices 2 and 1 are removed so only the work index
                            // remains. For example [5, "a", "u1"] becomes [5] and then [5, "b",
                            // "u2"] for the second layer.
                            org.json.simple.JSONObject jData = (org.json.simple.JSONObject) iterator.next();

                            // workIndex 만 남기고 이전 레이어 값 제거
                            if( pickIndexList.size() == 3) {
                                pickIndexList.remove(2);
                                pickIndexList.remove(1);
                            }

                            pickIndexList.add(jData.get("layerName").toString());
                            pickIndexList.add(jData.get("layerUrl").toString());

                            magnet_DB.transactionInsert(transationInstance2, magnet_DB.makeQueryParameter("insert into tbl_layer(work_Idx, layerName, layerUrl ) values($$, '$$', '$$')",
                                    magnet_DB.makeParam(pickIndexList)));
                        }

                        // The transaction ends after the last insert. An empty content array
                        // therefore commits just the delete, leaving the work with no layers.
                        magnet_DB.endTransation(transationInstance2);
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    magnet_DB.rollBackAndEndTransation(transationInstance2);
                }
                break;

            // Lists the layers of the work given as pick_itemIDX.
            case constraints.ACTIONCODE.LAYERLIST :
                // 레이어 목록 조회
                Vector<String> w_param_2 = new Vector<String>();
                String si = sObj.getParam();
                JSONParser pw = new JSONParser();

                try {
                    if( !si.equals("")) {
                        org.json.simple.JSONObject jObject0 = (org.json.simple.JSONObject) pw.parse(si);
                        w_param_2.add(jObject0.get("pick_itemIDX").toString());
                        // The last argument, 2, matches the two selected columns, which makeResult
                        // reads as layerName and layerUrl.
                        result = magnet_DB.select(magnet_DB.makeQueryParameter("select layerName, layerUrl from tbl_layer where work_Idx = $$", magnet_DB.makeParam(w_param_2)), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Sets the background file name of a work to the dxfFile value and returns [workIdx,
            // dxfFile]. makeResult reports these two as ans and rs.
            case constraints.ACTIONCODE.BGDXFMOD :
                // 배경 파일 저장
                Vector<String>  l1_param = new Vector<String>();
                String l1_parameter = sObj.getParam();
                JSONParser l1_parser = new JSONParser();

                try {
                    if (!l1_parameter.equals("")) {
                        org.json.simple.JSONObject jsonObject_2800 = (org.json.simple.JSONObject) l1_parser.parse(l1_parameter);

                        String layerName = jsonObject_2800.get("dxfFile").toString();
                        String work_Idx = jsonObject_2800.get("workIdx").toString();

                        l1_param.add(layerName);
                        l1_param.add(work_Idx);

                        SQLiteDatabase transationInstance = magnet_DB.getTransaction();

                        try {
                            magnet_DB.transationUpdate(transationInstance, magnet_DB.makeQueryParameter("UPDATE tbl_workinfo SET workBgFile = '$$' where work_Idx = $$",
                                    magnet_DB.makeParam(l1_param)));
                            magnet_DB.endTransation(transationInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transationInstance);
                        }

                        // The two elements are read back by makeResult, which requires exactly two
                        // to report them. Otherwise it answers ans "-1".
                        result = new Vector();
                        result.add(jsonObject_2800.get("workIdx").toString());
                        result.add(jsonObject_2800.get("dxfFile").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // No database access. The two placeholder elements only make the result non-null,
            // since makeResult builds fixed notices for this code without reading data.
            case constraints.ACTIONCODE.NOTICELIST :
                result = new Vector();
                result.add("1");
                result.add("2");

                break;

            // Uses the constructor's actionKind as the survey type filter.
            case constraints.ACTIONCODE.POINTLIST :
                result = getPointList(actionKind);
                break;

            // Stores survey points from the listcontent array. Each point gets its own transaction
            // with one tbl_measure insert followed by one tbl_surveydesign link row.
            case constraints.ACTIONCODE.POINTADD :
                // 조사 점 저장 (점마다 트랜잭션)
                Vector<String>  surveyPoint_param = new Vector<String>();
                Vector<String>  surveyDesign_param = new Vector<String>();
                String surveyPoint_string = sObj.getParam();
                JSONParser parser = new JSONParser();

                try {
                    if( !surveyPoint_string.equals("")) {
                        org.json.simple.JSONObject jObject111 = (org.json.simple.JSONObject) parser.parse(surveyPoint_string);

                        JSONArray contentList = (JSONArray) jObject111.get("listcontent");
                        Iterator iterator = contentList.iterator();

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        while (iterator.hasNext()) {
                            org.json.simple.JSONObject jsonObject02 = (org.json.simple.JSONObject) iterator.next();

                            // Both vectors are reused for every point, so they are cleared first.
                            // Otherwise the next insert would receive the previous point's values
                            // as well.
                            surveyPoint_param.clear();
                            surveyDesign_param.clear();
                            String str = format.format(new Date());

                            surveyDesign_param.add( jsonObject02.get("workIndex").toString() );	 //작업파일 index
                            surveyPoint_param.add( jsonObject02.get("mpName").toString() );	//mpName
                            surveyPoint_param.add( jsonObject02.get("mpType").toString() );		//mpType
                            // actionKind fills the third slot, mpSurveyType, so the point is
                            // stored under the survey type given to the constructor rather than
                            // one from the request.
                            surveyPoint_param.add( "" + actionKind ); //mpSurveyType
                            surveyPoint_param.add( jsonObject02.get("mpX").toString() );	//X
                            surveyPoint_param.add( jsonObject02.get("mpY").toString() );	//Y
                            surveyPoint_param.add( jsonObject02.get("mpZ").toString() );	//Z
                            surveyPoint_param.add( jsonObject02.get("mpLatOne").toString() );	//mpLatOne
                            surveyPoint_param.add( jsonObject02.get("mpLonOne").toString() );	//mpLonOne
                            surveyPoint_param.add( jsonObject02.get("mpHeightOne").toString() );	//mpHeightOne
                            surveyPoint_param.add( jsonObject02.get("mpLatThree").toString() );	//mpLatThree
                            surveyPoint_param.add( jsonObject02.get("mpLonThree").toString() );	//mpLonThree
                            surveyPoint_param.add( jsonObject02.get("mpHeightThree").toString() );	//mpHeightThree
                            surveyPoint_param.add( jsonObject02.get("geoid_H").toString() );	//mpGeoidHeight
                            surveyPoint_param.add( "0" );	//mpAnttenaHeight
                            surveyPoint_param.add( jsonObject02.get("ellipHeight").toString() );	 //mpEllipHeight
                            surveyPoint_param.add( jsonObject02.get("line").toString() ); //line
                            // content is a nested JSON value whose codeIdx becomes the codeidx
                            // column. If parsing it throws, the outer catch ends the whole loop,
                            // so points already stored in earlier iterations stay committed.
                            surveyPoint_param.add( ((org.json.simple.JSONObject) parser.parse(StringUtils.nullStrToEmpty(jsonObject02.get("content")))).get("codeIdx").toString() ); //codeIdx
                            surveyPoint_param.add( str ); //mpRegDate
                            surveyPoint_param.add( str ); //mpEndDate

                            // Because each point has its own transaction, a failure rolls back
                            // only that point's two inserts. The loop continues with the next
                            // point.
                            SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                            SQLiteDatabase connection = magnet_DB.getReadDBConnection();
                            try {
                                magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_measure(mpName, mpType, mpSurveyType, mpX, mpY, mpZ, mpLatOne, mpLonOne, mpHeightOne, mpLatThree, mpLonThree, mpHeightThree, mpGeoidHeight, mpAnttenaHeight, mpEllipHeight, line, codeidx, mpRegDate, mpEndDate) " +
                                        "values ('$$', $$, $$, $$, $$, $$, $$, $$, $$,'$$', '$$', '$$', $$, $$, $$, '$$', $$, '$$', '$$')", magnet_DB.makeParam(surveyPoint_param)));

                                // The tbl_measure row id is read on the read connection before the
                                // link insert, and appended after the work index. The link values
                                // become work_Idx, measureidx and a spointidx of 0.
                                surveyDesign_param.add(magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString());	// insert 점 idx
                                surveyDesign_param.add("0"); // insert 라인 idx
                                magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_surveydesign(work_Idx, measureidx, spointidx) values( $$, $$, $$)",  magnet_DB.makeParam(surveyDesign_param)));
                                magnet_DB.endTransation(transactionInstance);
                            } catch (Exception e) {
                                e.printStackTrace();
                                magnet_DB.rollBackAndEndTransation(transactionInstance);
                            } finally {
                                magnet_DB.disConnection(connection);
                            }
                        }
                        result = new Vector();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            // Removes a point's tbl_measure row and its tbl_surveydesign link by measureidx. The
            // two deletes run one after another without a shared transaction, so a failure in the
            // second leaves the first in effect.
            case constraints.ACTIONCODE.POINTDEL :
                // 포인트 삭제
                Vector<String>  del_param = new Vector<String>();
                String del_string = sObj.getParam();
                JSONParser del_parser = new JSONParser();

                try {
                    if( !del_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) del_parser.parse(del_string);
                        del_param.add(jsonObject.get("pick_itemIDX").toString());
                        // This case builds its query with makeQueryParameter2 rather than
                        // makeQueryParameter.
                        magnet_DB.delete(magnet_DB.makeQueryParameter2("DELETE FROM tbl_measure where measureidx = $$", magnet_DB.makeParam(del_param)));
                        magnet_DB.delete(magnet_DB.makeQueryParameter2("DELETE FROM tbl_surveydesign where measureidx = $$", magnet_DB.makeParam(del_param)));
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case constraints.ACTIONCODE.POINTGET :
                result = getPointInfo();
                break;

            // Updates one tbl_measure row from a flat request. The 23 values are in the same order
            // as the $$ slots of the UPDATE.
            case constraints.ACTIONCODE.POINTMOD :
                // 포인트 수정
                Vector<String>  measure_param = new Vector<String>();
                String measure_string = sObj.getParam();
                JSONParser measure_parser = new JSONParser();

                try {
                    if( !measure_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) measure_parser.parse(measure_string);
                        measure_param.add(jsonObject.get("mpName").toString());
                        measure_param.add(jsonObject.get("mpType").toString());
                        measure_param.add(jsonObject.get("mpX").toString());
                        measure_param.add(jsonObject.get("mpY").toString());
                        measure_param.add(jsonObject.get("mpZ").toString());
                        measure_param.add(jsonObject.get("mpLatOne").toString());
                        measure_param.add(jsonObject.get("mpLonOne").toString());
                        measure_param.add(jsonObject.get("mpHeightOne").toString());
                        measure_param.add(jsonObject.get("mpLatThree").toString());
                        measure_param.add(jsonObject.get("mpLonThree").toString());
                        measure_param.add(jsonObject.get("mpHeightThree").toString());
                        measure_param.add(jsonObject.get("ellipHeight").toString());
                        measure_param.add(jsonObject.get("line").toString());
                        measure_param.add(jsonObject.get("geoid_H").toString());
                        measure_param.add(jsonObject.get("mpAnttenaHeight").toString());
                        measure_param.add(jsonObject.get("mpPdop").toString());
                        measure_param.add(jsonObject.get("mpRmsH").toString());
                        measure_param.add(jsonObject.get("mpRmsV").toString());
                        measure_param.add(jsonObject.get("mpRegDate").toString());
                        measure_param.add(jsonObject.get("mpRepeat").toString());
                        measure_param.add(jsonObject.get("mpMemo").toString());
                        measure_param.add(((org.json.simple.JSONObject) measure_parser.parse(StringUtils.nullStrToEmpty(jsonObject.get("content")))).get("codeIdx").toString());
                        // mpIdx is added last because it fills WHERE measureidx = $$.
                        measure_param.add(jsonObject.get("mpIdx").toString());

                        magnet_DB.update(magnet_DB.makeQueryParameter("UPDATE tbl_measure SET mpName = '$$', mpType = $$, mpX = $$, mpY = $$, mpZ = $$, mpLatOne = $$, mpLonOne = $$, mpHeightOne = $$, mpLatThree = '$$', mpLonThree = '$$', mpHeightThree = '$$', mpEllipHeight = $$, line = '$$', mpGeoidHeight = $$, mpAnttenaHeight = $$, mpPdop = $$, mpRmsH = $$, mpRmsV = $$, mpRegDate = '$$', mpRepeat = $$, mpMemo = '$$', codeidx = $$ WHERE measureidx = $$",
                                magnet_DB.makeParam(measure_param)));
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Lists the codes of the group given as codeGroupIdx.
            case constraints.ACTIONCODE.CODELIST :
                // 코드그룹별 코드 리스트 조회
                Vector w_contry = new Vector();
                String s = sObj.getParam();
                JSONParser pw_c = new JSONParser();

                Vector<String>  k99_o = new Vector<String>();

                try {
                    if( !s.equals("")) {
                        org.json.simple.JSONObject jObject2 = (org.json.simple.JSONObject) pw_c.parse(s);

                        k99_o.add(jObject2.get("codeGroupIdx").toString());

                        // The last argument, 8, matches the eight selected columns. makeResult
                        // reads indices 0 to 3, 6 and 7 of each row.
                        w_contry = magnet_DB.select_double(magnet_DB.makeQueryParameter("select codeIdx, grp_Idx, codeName, codeSign, codeGroup, codePicture, codeUri, codeType from tbl_code where grp_Idx = $$;", magnet_DB.makeParam(k99_o)), 8);

                        result = w_contry;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Adds a code to a group and returns the new codeIdx as the only element. makeResult
            // sends it as rs.
            case constraints.ACTIONCODE.CODEADD :
                // 코드 추가
                Vector<String>  code_param = new Vector<String>();
                String code_string = sObj.getParam();
                JSONParser code_parser = new JSONParser();

                try {
                    if( !code_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) code_parser.parse(code_string);
                        code_param.add(jsonObject.get("codeGroupIdx").toString());
                        code_param.add(jsonObject.get("codeName").toString());
                        code_param.add(jsonObject.get("codeSign").toString());
                        code_param.add(jsonObject.get("codeUri").toString());
                        code_param.add(jsonObject.get("codeType").toString());

                        SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                        SQLiteDatabase connection = magnet_DB.getReadDBConnection();
                        try {
                            // codeGroup and codePicture are written as empty literals, so only
                            // five request values fill the $$ slots.
                            magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_code ('grp_Idx', 'codeName', 'codeSign', 'codeGroup', 'codePicture', 'codeUri', 'codeType') values ($$, '$$', '$$', '', '', '$$', '$$')",
                                    magnet_DB.makeParam(code_param)));
                            // The new id is read on the read connection before the transaction
                            // ends, and stored in result. makeResult falls back to "-1" if result
                            // has no element.
                            String newCodeIdx = magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString();
                            result = new Vector();
                            result.add(newCodeIdx);
                            magnet_DB.endTransation(transactionInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance);
                        } finally {
                            magnet_DB.disConnection(connection);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deletes one tbl_code row by codeIdx, without a transaction.
            case constraints.ACTIONCODE.CODEDEL :
                // 코드 삭제
                Vector<String>  code_del_param = new Vector<String>();
                String code_del_string = sObj.getParam();
                JSONParser code_del_parser = new JSONParser();

                try {
                    if( !code_del_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) code_del_parser.parse(code_del_string);
                        code_del_param.add(jsonObject.get("codeIdx").toString());
                        magnet_DB.delete(magnet_DB.makeQueryParameter("delete from tbl_code where codeidx = $$", magnet_DB.makeParam(code_del_param)));
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Lists all code groups. The request must be non-empty JSON, but the query itself
            // takes no filter.
            case constraints.ACTIONCODE.GROUPLIST :
                // 코드그룹 리스트 조회
                Vector k12 = new Vector();
                String w_param_3 = sObj.getParam();
                JSONParser pw_3 = new JSONParser();

                try {
                    if( !w_param_3.equals("")) {
                        org.json.simple.JSONObject jObject0 = (org.json.simple.JSONObject) pw_3.parse(w_param_3);
                        // The value is not used, but the call throws NullPointerException when
                        // userId is absent, which skips the select and leaves result null.
                        jObject0.get("userId").toString();
                        String kk1 = "select grp_Idx, groupName, memo from tbl_codegroup";
                        k12 = magnet_DB.select_double(kk1, 3);
                        result = k12;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Inserts one code group with work_Idx fixed to '0'.
            case constraints.ACTIONCODE.GROUPADD :
                // 코드그룹 추가
                Vector<String>  group_param = new Vector<String>();
                String group_string = sObj.getParam();
                JSONParser group_parser = new JSONParser();

                try {
                    if( !group_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) group_parser.parse(group_string);
                        group_param.add(jsonObject.get("groupName").toString());
                        group_param.add(jsonObject.get("groupMemo").toString());

                        SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                        SQLiteDatabase connection = magnet_DB.getReadDBConnection();
                        try {
                            magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_codegroup ('groupName', 'memo', 'work_Idx') values ('$$', '$$', '0')",
                                    magnet_DB.makeParam(group_param)));
                            magnet_DB.endTransation(transactionInstance);
                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance);
                        } finally {
                            magnet_DB.disConnection(connection);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deletes one tbl_codegroup row by groupIdx. tbl_code rows of that group are not
            // touched here.
            case constraints.ACTIONCODE.GROUPDEL :
                // 코드그룹 삭제
                Vector<String>  group_del_param = new Vector<String>();
                String group_del_string = sObj.getParam();
                JSONParser group_del_parser = new JSONParser();

                try {
                    if( !group_del_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) group_del_parser.parse(group_del_string);
                        group_del_param.add(jsonObject.get("groupIdx").toString());
                        magnet_DB.delete(magnet_DB.makeQueryParameter("delete from tbl_codegroup where grp_Idx = $$", magnet_DB.makeParam(group_del_param)));
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Updates a group's name and memo. groupIdx is added last for the WHERE slot.
            case constraints.ACTIONCODE.GROUPMOD :
                // 코드그룹 수정
                Vector<String>  group_edit_param = new Vector<String>();
                String group_edit_string = sObj.getParam();
                JSONParser group_edit_parser = new JSONParser();

                try {
                    if( !group_edit_string.equals("")) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) group_edit_parser.parse(group_edit_string);
                        group_edit_param.add(jsonObject.get("groupName").toString());
                        group_edit_param.add(jsonObject.get("groupMemo").toString());
                        group_edit_param.add(jsonObject.get("groupIdx").toString());
                        magnet_DB.update(magnet_DB.makeQueryParameter("UPDATE tbl_codegroup SET groupName = '$$', memo = '$$' WHERE grp_Idx = $$",
                                magnet_DB.makeParam(group_edit_param)));
                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Lists tbl_n_vip rows of one work.
            case constraints.ACTIONCODE.SURVEYVLIST :
                // IP plan 리스트 조회 (tbl_n_vip)
                Vector<String>  type_network_IP = new Vector<String>();
                Vector w_ipwork_network_IP = new Vector();
                String parameter_network_IP = sObj.getParam();
                JSONParser parser_network_IP = new JSONParser();

                try {
                    if( !parameter_network_IP.equals("")) {
                        org.json.simple.JSONObject jObject01 = (org.json.simple.JSONObject) parser_network_IP.parse(parameter_network_IP);

                        String workIndex = jObject01.get("workIndex").toString();
                        // startPage and itemCount are read only so that their absence throws into
                        // the catch and leaves result null. The select does not page.
                        jObject01.get("startPage").toString();
                        jObject01.get("itemCount").toString();
                        type_network_IP.add(workIndex);

                        // The last argument, 7, matches the seven selected columns. makeResult
                        // skips work_idx (index 1) and reg_date (index 6).
                        w_ipwork_network_IP = magnet_DB.select(magnet_DB.makeQueryParameter("select idx, work_idx, station, dist, width, height, reg_date from tbl_n_vip where work_idx = $$", magnet_DB.makeParam(type_network_IP)), 7);
                        result = w_ipwork_network_IP;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Stores every listcontent entry as a tbl_n_vip row in one transaction.
            case constraints.ACTIONCODE.SURVEYVADD :
                // IP 저장 -> tbl_n_vip
                Vector<String>  surveyPlanIP_param = new Vector<String>();
                String surveyPlanIP_string = sObj.getParam();
                JSONParser parser_network_plan_ip = new JSONParser();

                try {
                    if( !surveyPlanIP_string.equals("")) {
                        org.json.simple.JSONObject jObject111 = (org.json.simple.JSONObject) parser_network_plan_ip.parse(surveyPlanIP_string);

                        JSONArray contentList = (JSONArray) jObject111.get("listcontent");
                        Iterator iterator = contentList.iterator();

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // All entries are collected into one flat vector, six values per entry,
                        // before any insert runs. A parse failure in any entry therefore stores
                        // nothing.
                        while (iterator.hasNext()) {
                            org.json.simple.JSONObject jsonObject02 = (org.json.simple.JSONObject) iterator.next();

                            surveyPlanIP_param.add( jsonObject02.get("workIndex").toString() ); //작업파일 인덱스
                            surveyPlanIP_param.add( jsonObject02.get("mpVipStation").toString() ); //IP number
                            surveyPlanIP_param.add( jsonObject02.get("mpVipStationDist").toString() ); //IP->A/I 거리
                            surveyPlanIP_param.add( jsonObject02.get("mpVipWidth").toString() ); //도로폭
                            surveyPlanIP_param.add( jsonObject02.get("mpVipHeight").toString() ); //시설물높이.
                            surveyPlanIP_param.add( format.format(new Date()) ); //reg_date
                        }

                        SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                        SQLiteDatabase connection = magnet_DB.getReadDBConnection(); // select last_insert : IP index
                        try {
                            // Cuts the flat vector into blocks of six, one per insert. For two
                            // entries there are 12 values, so i takes 0 and 6, giving subList(0,
                            // 6) and subList(6, 12), and the loop stops at 12.
                            for (int i = 0; i + 6 <= surveyPlanIP_param.size(); i += 6) {
                                magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_n_vip (work_idx, station, dist, width, height, reg_date ) values($$,'$$','$$','$$','$$','$$')"
                                        , magnet_DB.makeParam(new Vector<String>(surveyPlanIP_param.subList(i, i + 6)))));
                            }

                            magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString(); // IP Index
                            magnet_DB.endTransation(transactionInstance);

                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance);
                            // A failure rolls back every row and sets result null, so
                            // doInBackground returns "" and the caller gets only the cmd key.
                            result = null;
                        } finally {
                            magnet_DB.disConnection(connection);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            // Updates tbl_n_vip rows one at a time, without a transaction, and each row is keyed
            // by its mpIdx.
            case constraints.ACTIONCODE.SURVEYVMOD :
                // IP plan 수정 (tbl_n_vip)
                String params03 = sObj.getParam();
                Vector<String> ipVector_plan_mod = new Vector<String>();
                JSONParser jsonParser_plan_parer = new JSONParser();

                try {
                    if( !params03.equals("")) {
                        org.json.simple.JSONObject jObject02 = (org.json.simple.JSONObject) jsonParser_plan_parer.parse( params03 );
                        JSONArray contentList = (JSONArray) jObject02.get("listcontent");

                        Iterator iterator = contentList.iterator();
                        while (iterator.hasNext()) {
                            ipVector_plan_mod.clear();
                            org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) iterator.next();

                            ipVector_plan_mod.add( jsonObject.get("workIndex").toString()); // work index
                            ipVector_plan_mod.add( jsonObject.get("mpVipStation").toString());
                            ipVector_plan_mod.add( jsonObject.get("mpVipStationDist").toString());
                            ipVector_plan_mod.add( jsonObject.get("mpVipWidth").toString());
                            ipVector_plan_mod.add( jsonObject.get("mpVipHeight").toString());
                            ipVector_plan_mod.add( jsonObject.get("mpIdx").toString());

                            magnet_DB.update(magnet_DB.makeQueryParameter("UPDATE tbl_n_vip SET work_idx = $$, station = '$$', dist = '$$', width = '$$', height = '$$' WHERE idx = $$",
                                    magnet_DB.makeParam(ipVector_plan_mod)));
                            // result is set inside the loop, so an empty listcontent array leaves
                            // it null and the reply carries only cmd.
                            result = new Vector();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deletes tbl_n_vip rows whose ids are given in pick_itemIDX, separated by "|".
            case constraints.ACTIONCODE.SURVEYVDEL : // IP 삭제 -> tbl_n_vip
                String deletePlanIp1 = sObj.getParam();
                JSONParser deleteIP_parser1 = new JSONParser();

                Vector<String>  deleteIpParameterPlan1 = new Vector<String>();

                try {
                    if( !deletePlanIp1.equals("") ) {
                        org.json.simple.JSONObject jObject1 = (org.json.simple.JSONObject) deleteIP_parser1.parse( deletePlanIp1 );
                        jObject1.get("workIndex").toString();

                        // The limit -1 keeps trailing empty parts. For example "12|15" deletes idx
                        // 12 and then idx 15, while "12|" also produces an empty second id.
                        String[] temp_w = jObject1.get("pick_itemIDX").toString().split("\\|", -1);   // pick_itemIDX

                        for (String aTemp_w : temp_w) {
                            deleteIpParameterPlan1.clear();
                            deleteIpParameterPlan1.add(aTemp_w);

                            magnet_DB.delete(magnet_DB.makeQueryParameter("DELETE FROM tbl_n_vip where idx = $$", magnet_DB.makeParam(deleteIpParameterPlan1)));
                        }

                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Lists tbl_n_ip rows of one work. startPage and itemCount must be present but are not
            // used by the query.
            case constraints.ACTIONCODE.SURVEYDLIST : // IP 리스트 조회 (tbl_n_ip)
                Vector<String>  type02 = new Vector<String>();
                Vector w_ipwork02 = new Vector();
                String parameter02 = sObj.getParam();
                JSONParser parser_2 = new JSONParser();

                try {
                    if( !parameter02.equals("")) {
                        org.json.simple.JSONObject jObject02 = (org.json.simple.JSONObject) parser_2.parse(parameter02);

                        String workIndex = jObject02.get("workIndex").toString();
                        jObject02.get("startPage").toString();
                        jObject02.get("itemCount").toString();
                        type02.add(workIndex);
                        // The last argument, 10, matches the ten selected columns. makeResult
                        // sends the ip column (index 2) as mpName and skips work_idx.
                        w_ipwork02 = magnet_DB.select(magnet_DB.makeQueryParameter("select idx, work_idx, ip, x, y, z, a1, a2, r, reg_date from tbl_n_ip where work_idx = $$", magnet_DB.makeParam(type02)), 10);
                        result = w_ipwork02;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Lists tbl_n_vert_plan_info rows of one work with 13 columns. makeResult sends broken
            // (index 12) as mpSecondName.
            case constraints.ACTIONCODE.SURVEYDRESULTLIST : // 수직조사 계획 정보 조회 (tbl_n_vert_plan_info)
                Vector<String>  vert_plan_info_param = new Vector<String>();
                Vector vert_plan_info_r0 = new Vector();
                String vert_plan_info_local = sObj.getParam();
                JSONParser vert_plan_info_p_local = new JSONParser();

                try {
                    if (!vert_plan_info_local.equals("")) {
                        org.json.simple.JSONObject jsonObjcet_vert = (org.json.simple.JSONObject) vert_plan_info_p_local.parse(vert_plan_info_local);

                        String workIndex = jsonObjcet_vert.get("workIndex").toString();
                        jsonObjcet_vert.get("startPage").toString();
                        jsonObjcet_vert.get("itemCount").toString();
                        vert_plan_info_param.add(workIndex);

                        vert_plan_info_r0 = magnet_DB.select(magnet_DB.makeQueryParameter("select idx,work_idx,p_ip,sta,cx,cy,cz,az,lx,ly,rx,ry,broken from tbl_n_vert_plan_info where work_idx = $$"
                        		, magnet_DB.makeParam(vert_plan_info_param)), 13);
                        result = vert_plan_info_r0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Stores every listcontent entry as a tbl_n_ip row in one transaction, nine values per
            // entry.
            case constraints.ACTIONCODE.SURVEYDADD :
                // IP 저장 -> tbl_n_ip
                Vector<String>  surveyIP_param = new Vector<String>();
                String surveyIP_string = sObj.getParam();
                JSONParser parser_survey_IP = new JSONParser();

                try {
                    if( !surveyIP_string.equals("")) {
                        org.json.simple.JSONObject jObject111 = (org.json.simple.JSONObject) parser_survey_IP.parse(surveyIP_string);

                        JSONArray contentList = (JSONArray) jObject111.get("listcontent");
                        Iterator iterator = contentList.iterator();

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        while (iterator.hasNext()) {
                            org.json.simple.JSONObject jsonObject02 = (org.json.simple.JSONObject) iterator.next();

                            surveyIP_param.add( jsonObject02.get("workIndex").toString() );  //작업파일 인덱스
                            surveyIP_param.add( jsonObject02.get("mpKind").toString() ); //ip
                            surveyIP_param.add( jsonObject02.get("mpX").toString() );
                            surveyIP_param.add( jsonObject02.get("mpY").toString() );
                            surveyIP_param.add( jsonObject02.get("mpZ").toString() );
                            surveyIP_param.add( jsonObject02.get("mpA1").toString() );
                            surveyIP_param.add( jsonObject02.get("mpA2").toString() );
                            surveyIP_param.add( jsonObject02.get("mpR").toString() );
                            surveyIP_param.add( format.format(new Date()) ); //reg_date
                        }

                        SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                        SQLiteDatabase connection = magnet_DB.getReadDBConnection(); // select last_insert : IP index
                        try {
                            // Same block slicing as SURVEYVADD, but with nine values per insert.
                            // For two entries, i takes 0 and 9 over 18 values.
                            for (int i = 0; i + 9 <= surveyIP_param.size(); i += 9) {
                                magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_n_ip (work_idx, ip, x, y, z, a1, a2, r, reg_date ) values($$,'$$','$$','$$','$$','$$','$$','$$','$$')"
                                , magnet_DB.makeParam(new Vector<String>(surveyIP_param.subList(i, i + 9)))));
                            }

                            magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString();    // IP Index
                            magnet_DB.endTransation(transactionInstance);
                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance);
                            result = null;
                        } finally {
                            magnet_DB.disConnection(connection);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            // Updates x, y, z, a1, a2 and r of tbl_n_ip rows one at a time, keyed by mpIdx. Unlike
            // SURVEYVMOD, result is set after the loop, so an empty array still counts as handled.
            case constraints.ACTIONCODE.SURVEYDMOD :
                // IP 수정 (tbl_n_ip)
                String params02 = sObj.getParam();
                Vector<String> ip_vector_mod = new Vector<String>();
                JSONParser parser_mod = new JSONParser();

                try {
                    if( !params02.equals("")) {
                        org.json.simple.JSONObject jObject02 = (org.json.simple.JSONObject) parser_mod.parse( params02 );
                        JSONArray contentList = (JSONArray) jObject02.get("listcontent");

                        Iterator iterator = contentList.iterator();
                        while (iterator.hasNext()) {
                            ip_vector_mod.clear();
                            org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) iterator.next();

                            ip_vector_mod.add( jsonObject.get("mpX").toString());
                            ip_vector_mod.add( jsonObject.get("mpY").toString());
                            ip_vector_mod.add( jsonObject.get("mpZ").toString());
                            ip_vector_mod.add( jsonObject.get("mpA1").toString());
                            ip_vector_mod.add( jsonObject.get("mpA2").toString());
                            ip_vector_mod.add( jsonObject.get("mpR").toString());
                            ip_vector_mod.add( jsonObject.get("mpIdx").toString());

                            magnet_DB.update(magnet_DB.makeQueryParameter("UPDATE tbl_n_ip SET x = '$$', y = '$$', z = '$$', a1 = '$$', a2 = '$$', r = '$$' WHERE idx = $$",
                                    magnet_DB.makeParam(ip_vector_mod)));
                        }

                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deletes tbl_n_ip rows for each "|"-separated id in pick_itemIDX, one delete per id.
            case constraints.ACTIONCODE.SURVEYDDEL :
                // IP 삭제 (tbl_n_ip)
                String w_result_1 = sObj.getParam();
                JSONParser pw_k1 = new JSONParser();

                Vector<String>  k99_interior_point_delete = new Vector<String>();

                try {
                    if (!w_result_1.equals("")) {
                        org.json.simple.JSONObject jObject1 = (org.json.simple.JSONObject) pw_k1.parse(w_result_1);

                        jObject1.get("workIndex").toString();
                        String[] temp_w1 = jObject1.get("pick_itemIDX").toString().split("\\|", -1);   // pick_itemIDX

                        for (String aTemp_w1 : temp_w1) {
                            k99_interior_point_delete.clear();
                            k99_interior_point_delete.add(aTemp_w1);
                            magnet_DB.delete(magnet_DB.makeQueryParameter("DELETE FROM tbl_n_ip where idx = $$", magnet_DB.makeParam(k99_interior_point_delete)));
                        }

                        result = new Vector();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Replaces a work's stored plan. The old rows of tbl_n_vert_plan_info_sub and
            // tbl_n_vert_plan_info are deleted, then one sub row with the calculation settings and
            // one plan row per listcontent entry are inserted.
            case constraints.ACTIONCODE.SURVEYDRESULTSAVE : // 수직조사 결과 DB에 저장
                String planSavePoint_param = sObj.getParam();
                Vector<String>  planSavePoint = new Vector<String>();
                JSONParser p2_planSavePoint = new JSONParser();

                try {
                    if (!planSavePoint_param.equals("")) {
                        org.json.simple.JSONObject jSaveVert = (org.json.simple.JSONObject) p2_planSavePoint.parse(planSavePoint_param);
                        String save_vert_workidx = jSaveVert.get("workIndex").toString();

                        SQLiteDatabase transactionInstance_vertPlanInfo = magnet_DB.getTransaction();
                        SQLiteDatabase connection_vertPlanInfo = magnet_DB.getReadDBConnection();

                        try {
                            planSavePoint.clear();
                            planSavePoint.add(save_vert_workidx);
                            // The two deletes go through magnet_DB.delete, not the transaction
                            // handle, so the rollback below is not applied to them through that
                            // handle.
                            magnet_DB.delete(magnet_DB.makeQueryParameter("delete from tbl_n_vert_plan_info_sub where work_idx = $$", magnet_DB.makeParam(planSavePoint)));
                            magnet_DB.delete(magnet_DB.makeQueryParameter("delete from tbl_n_vert_plan_info where work_idx = $$", magnet_DB.makeParam(planSavePoint)));

                            // The parameter vector is reused: it is cleared and refilled with the
                            // work index and nine settings for the ten $$ slots of the sub insert.
                            planSavePoint.clear();
                            planSavePoint.add(save_vert_workidx);
                            planSavePoint.add(jSaveVert.get("calcType").toString());
                            planSavePoint.add(jSaveVert.get("roadLeft").toString());
                            planSavePoint.add(jSaveVert.get("roadRight").toString());
                            planSavePoint.add(jSaveVert.get("roadLeftSlope").toString());
                            planSavePoint.add(jSaveVert.get("roadRightSlope").toString());
                            planSavePoint.add(jSaveVert.get("startStation").toString());
                            planSavePoint.add(jSaveVert.get("startStationGap").toString());
                            planSavePoint.add(jSaveVert.get("startStationLeft").toString());
                            planSavePoint.add(jSaveVert.get("startStationRight").toString());

                            magnet_DB.transactionInsert(transactionInstance_vertPlanInfo, magnet_DB.makeQueryParameter("insert into tbl_n_vert_plan_info_sub (work_idx, calc_type, left, right, slope_left, slope_right," +
                                    "start_station, start_station_gap, start_station_left, start_station_right ) values ($$,$$,'$$','$$','$$','$$','$$','$$','$$','$$')", magnet_DB.makeParam(planSavePoint)));

                            JSONArray contentListPointPlan = (JSONArray) jSaveVert.get("listcontent");

                            // Each entry refills the same vector with the work index and eleven
                            // values for the twelve $$ slots of the plan insert.
                            for (Object aContentListPointPlan : contentListPointPlan) {
                                org.json.simple.JSONObject jObjectPointPlan = (org.json.simple.JSONObject) aContentListPointPlan;
                                planSavePoint.clear();
                                planSavePoint.add(save_vert_workidx);
                                planSavePoint.add(jObjectPointPlan.get("mpKind").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpName").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpX").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpY").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpZ").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpD").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpLEFTX").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpLEFTY").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpRIGHTX").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpRIGHTY").toString());
                                planSavePoint.add(jObjectPointPlan.get("mpSecondName").toString());
                                magnet_DB.transactionInsert(transactionInstance_vertPlanInfo, magnet_DB.makeQueryParameter("insert into tbl_n_vert_plan_info (work_idx, p_ip, sta, cx, cy, cz, az, lx, ly, rx, ry, broken ) values ($$,'$$','$$','$$','$$','$$','$$','$$','$$','$$','$$','$$')", magnet_DB.makeParam(planSavePoint)));
                            }

                            magnet_DB.transactionSelect(connection_vertPlanInfo, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString();

                            magnet_DB.endTransation(transactionInstance_vertPlanInfo);
                            result = new Vector();
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transactionInstance_vertPlanInfo);
                            result = null;
                        } finally {
                            magnet_DB.disConnection(connection_vertPlanInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The list and add, delete, modify and get cases of these four groups share
            // addPointList, delPointList, editPoint and getPointInfo. The list cases pass a fixed
            // survey type: 20 here, 100 for CURRENT, 110 for STAKEOUT and 30 for CROSS.
            case constraints.ACTIONCODE.SURVEYLIST :
                result = getPointList(20);
                break;

            // Stores points with the constructor's actionKind as mpSurveyType, not the fixed type
            // used by SURVEYLIST.
            case constraints.ACTIONCODE.SURVEYADD :
                result = addPointList();
                break;

            // Soft-deletes points; getPointList then hides them through its delFlag = 0 filter.
            case constraints.ACTIONCODE.SURVEYDEL :
                result = delPointList();
                break;

            case constraints.ACTIONCODE.SURVEYMOD : //포인트 수정
                result = editPoint();
                break;

            case constraints.ACTIONCODE.SURVEYGET : // 선택 포인트 추가정보
                result = getPointInfo();
                break;

            case constraints.ACTIONCODE.CURRENTLIST :
                result = getPointList(100);
                break;

            case constraints.ACTIONCODE.CURRENTADD :
                result = addPointList();
                break;

            case constraints.ACTIONCODE.CURRENTDEL :
                result = delPointList();
                break;

            case constraints.ACTIONCODE.CURRENTMOD :
                result = editPoint();
                break;

            case constraints.ACTIONCODE.CURRENTGET :
                result = getPointInfo();
                break;

            // Updates the lines that start at one point, and that point's prepointConnect and
            // lineIdx columns. The reply is [point_idx, connect_type, line records, point_id]. A
            // branch that leaves result empty makes makeResult answer with rs "FAIL" and ret -1.
            case constraints.ACTIONCODE.CURRENTLINEMOD : // 포인트-라인 연결 정보 수정
                Vector<String> line = new Vector<String>();
                String tempPrepoint_connect = "0";
                String tempSame_connect = "0";
                String tempLineIds = "";
                String[] tempIds;
                result = new Vector();
                String point_idx = "";
                String point_id = "";
                String parameter_point_line = sObj.getParam();
                JSONParser parser_point_line = new JSONParser();
                // The transaction and read connection are opened before parsing and are shared by
                // every branch. The transaction ends after the branch, or is rolled back if
                // anything throws.
                SQLiteDatabase transactionInstance_line = magnet_DB.getTransaction();
                SQLiteDatabase connection_line = magnet_DB.getReadDBConnection();

                try {
                    if( !parameter_point_line.equals("")) {

                        org.json.simple.JSONObject jObject02111 = (org.json.simple.JSONObject) parser_point_line.parse(parameter_point_line);

                        point_idx = jObject02111.get("point_idx").toString();
                        tempPrepoint_connect = jObject02111.get("connect_type").toString(); //DB에 입력할 연결구분(prepoint_connect)
                        // point_position is not used, but its absence throws and rolls back the
                        // whole request.
                        jObject02111.get("point_position").toString();
                        point_id = jObject02111.get("point_id").toString();
                        tempSame_connect = jObject02111.get("target_point_idx").toString();
                        tempLineIds = jObject02111.get("line_info").toString(); // line index string

                        // connect_type "1" means line_info holds full records separated by "|",
                        // each with at least 13 comma-separated fields. Records whose first field
                        // is "0" are new lines to insert; the others keep their existing index.
                        if( "1".equalsIgnoreCase(tempPrepoint_connect)) {
                            // 라인 정보를 다시 등록 (idx 가 0 인 라인은 새로 추가)
                            String tempLineIds_1 = "";
                            String tempLineIds_2 = "";
                            // The limit -1 keeps empty fields, so a record with a blank color
                            // still has its later fields at the expected indices.
                            tempIds = tempLineIds.split("\\|", -1);
                            for(int i=0;i<tempIds.length;i++) {
                                String[] tempData = tempIds[i].split("\\,", -1);
                                // A new line stores fields 1 to 8 in the eight $$ slots: start
                                // point, start x and y, end point, end x and y, color and width.
                                if("0".equals(tempData[0])) {
                                    line.clear();
                                    line.add(tempData[1]);
                                    line.add(tempData[2]);
                                    line.add(tempData[3]);
                                    line.add(tempData[4]);
                                    line.add(tempData[5]);
                                    line.add(tempData[6]);
                                    line.add(tempData[7]);
                                    line.add(tempData[8]);
                                    magnet_DB.transactionInsert(transactionInstance_line, magnet_DB.makeQueryParameter("INSERT INTO tbl_n_mpline (s_point_idx,s_x,s_y,e_point_idx,e_x,e_y,color,width) VALUES ($$,'$$','$$',$$,'$$','$$','$$','$$')", magnet_DB.makeParam(line)));
                                    // The inserted line's id replaces field 0, so both strings
                                    // built below carry the real index. For example,
                                    // "0,12,1.0,2.0,15,3.0,4.0,red,2,a,b,c,d" with new id 41 adds
                                    // "41" to the index list and
                                    // "41,12,1.0,2.0,15,3.0,4.0,red,2,a,b,c,d" to the record list.
                                    tempData[0] = magnet_DB.transactionSelect(connection_line, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).get(0).toString();	// 새로 등록한 라인 idx
                                }
                                // tempLineIds_1 collects only line indices separated by "|", for
                                // example "41|8". This is the value written to
                                // tbl_measure.lineIdx.
                                if("".equals(tempLineIds_1)) {
                                    tempLineIds_1 = "" + tempData[0];
                                } else {
                                    tempLineIds_1 += ("|" + tempData[0]); // 라인 idx 리스트
                                }
                                // tempLineIds_2 rebuilds the full 13-field records with their
                                // final indices, separated by "|". It goes back to the caller as
                                // the third reply element.
                                if("".equals(tempLineIds_2)) {
                                    tempLineIds_2 += tempData[0];
                                    tempLineIds_2 += "," + tempData[1];
                                    tempLineIds_2 += "," + tempData[2];
                                    tempLineIds_2 += "," + tempData[3];
                                    tempLineIds_2 += "," + tempData[4];
                                    tempLineIds_2 += "," + tempData[5];
                                    tempLineIds_2 += "," + tempData[6];
                                    tempLineIds_2 += "," + tempData[7];
                                    tempLineIds_2 += "," + tempData[8];
                                    tempLineIds_2 += "," + tempData[9];
                                    tempLineIds_2 += "," + tempData[10];
                                    tempLineIds_2 += "," + tempData[11];
                                    tempLineIds_2 += "," + tempData[12];
                                } else {
                                    tempLineIds_2 += ("|" + tempData[0]); // 라인 idx
                                    tempLineIds_2 += "," + tempData[1];
                                    tempLineIds_2 += "," + tempData[2];
                                    tempLineIds_2 += "," + tempData[3];
                                    tempLineIds_2 += "," + tempData[4];
                                    tempLineIds_2 += "," + tempData[5];
                                    tempLineIds_2 += "," + tempData[6];
                                    tempLineIds_2 += "," + tempData[7];
                                    tempLineIds_2 += "," + tempData[8];
                                    tempLineIds_2 += "," + tempData[9];
                                    tempLineIds_2 += "," + tempData[10];
                                    tempLineIds_2 += "," + tempData[11];
                                    tempLineIds_2 += "," + tempData[12];
                                }
                            }
                            // The point's connection type and index list are written in the same
                            // transaction as the line inserts, so a failure undoes both.
                            line.clear();
                            line.add(tempPrepoint_connect);
                            line.add(tempLineIds_1);
                            line.add(point_idx);
                            magnet_DB.transationUpdate(transactionInstance_line, magnet_DB.makeQueryParameter("UPDATE tbl_measure SET prepointConnect = '$$', lineIdx = '$$' WHERE measureidx = $$", magnet_DB.makeParam(line)));
                            result.add(point_idx);
                            result.add(tempPrepoint_connect);
                            result.add(tempLineIds_2);
                            result.add(point_id);
                        } else if(tempLineIds.contains(",") == false) {
                            // No target point and no line: the point's lineIdx is reset to "0" and
                            // the reply carries an empty line string.
                            if("0".equals(tempSame_connect) && "".equals(tempLineIds)) { // 연결된 라인이 없을 때
                                line.clear();
                                line.add(tempPrepoint_connect);
                                line.add("0"); //다른 포인트와 연결된 라인이 없으므로 index는 0
                                line.add(point_idx); // point_index

                                magnet_DB.transationUpdate(transactionInstance_line, magnet_DB.makeQueryParameter("UPDATE tbl_measure SET prepointConnect = '$$', lineIdx = '$$' WHERE measureidx = $$", magnet_DB.makeParam(line)));
                                result.add(point_idx); // point_index
                                result.add(tempPrepoint_connect); // prePoint connect
                                result.add("");
                                result.add(point_id);
                            } else if("0".equals(tempSame_connect) && "".equals(tempLineIds) == false) {
                                line.clear();
                                line.add(tempLineIds);

                                // This delete goes through magnet_DB.delete rather than the
                                // transaction handle.
                                magnet_DB.delete(magnet_DB.makeQueryParameter("DELETE FROM tbl_n_mpline WHERE line_idx = $$", magnet_DB.makeParam(line)));

                                line.clear();
                                line.add(point_idx);
                                // The last argument, 13, matches the selected columns: the line
                                // row plus longitude and latitude of its start and end points from
                                // two joins on tbl_measure.
                                Vector lineVec = magnet_DB.select_double(magnet_DB.makeQueryParameter("SELECT a.line_idx,a.s_point_idx,a.s_x,a.s_y,a.e_point_idx,a.e_x,a.e_y,a.color,a.width,b.mpLonOne,b.mpLatOne,c.mpLonOne,c.mpLatOne FROM tbl_n_mpline a LEFT JOIN tbl_measure b ON b.measureidx = a.s_point_idx LEFT JOIN tbl_measure c ON c.measureidx = a.e_point_idx WHERE a.s_point_idx = $$",
                                        magnet_DB.makeParam(line)), 13);
                                // Only when no line remains is lineIdx reset to "0". If lines
                                // remain, nothing is written and result stays empty, so makeResult
                                // reports FAIL.
                                if(lineVec == null || lineVec.size() <= 0) {
                                    line.clear();
                                    line.add(tempPrepoint_connect);
                                    line.add("0");
                                    line.add(point_idx);

                                    magnet_DB.transationUpdate(transactionInstance_line, magnet_DB.makeQueryParameter("UPDATE tbl_measure SET prepointConnect = '$$', lineIdx = '$$' WHERE measureidx = $$", magnet_DB.makeParam(line)));
                                    result.add(point_idx);
                                    result.add(tempPrepoint_connect);
                                    result.add("");
                                    result.add(point_id);
                                }
                            }
                        } else {
                            // 등록된 라인 삭제 후 남은 라인 정보로 다시 설정
                            tempIds = tempLineIds.split("\\,",-1);
                            // With comma-separated data, the first field is taken as the index of
                            // the line to delete. The point's lines are then rebuilt from what the
                            // database still holds.
                            line.clear();
                            line.add(tempIds[0]);
                            magnet_DB.delete(magnet_DB.makeQueryParameter("DELETE FROM tbl_n_mpline WHERE line_idx = $$", magnet_DB.makeParam(line)));
                            line.clear();
                            line.add(point_idx);
                            Vector lineVec = magnet_DB.select_double(magnet_DB.makeQueryParameter("SELECT a.line_idx,a.s_point_idx,a.s_x,a.s_y,a.e_point_idx,a.e_x,a.e_y,a.color,a.width,b.mpLonOne,b.mpLatOne,c.mpLonOne,c.mpLatOne FROM tbl_n_mpline a LEFT JOIN tbl_measure b ON b.measureidx = a.s_point_idx LEFT JOIN tbl_measure c ON c.measureidx = a.e_point_idx WHERE a.s_point_idx = $$",
                                    magnet_DB.makeParam(line)), 13);

                            String tempPrepoint_lineIdxs = "";
                            String tempLineIds_all = "";
                            if(lineVec != null) {
                                for(int i=0;i<lineVec.size();i++) {
                                    String[] tempData = lineVec.elementAt(i).toString().split("&&&",-1);
                                    String tempLine = "" + tempData[0] + ",";
                                    tempLine += tempData[1] + ",";
                                    tempLine += tempData[2] + ",";
                                    tempLine += tempData[3] + ",";
                                    tempLine += tempData[4] + ",";
                                    tempLine += tempData[5] + ",";
                                    tempLine += tempData[6] + ",";
                                    tempLine += tempData[7] + ",";
                                    tempLine += tempData[8] + ",";
                                    tempLine += tempData[9] + ",";
                                    tempLine += tempData[10] + ",";
                                    tempLine += tempData[11] + ",";
                                    tempLine += tempData[12];
                                    if("".equals(tempPrepoint_lineIdxs)) {
                                        tempPrepoint_lineIdxs = "" + tempData[0];
                                    } else {
                                        tempPrepoint_lineIdxs += "|" + tempData[0];
                                    }
                                    if("".equals(tempLineIds_all)) {
                                        tempLineIds_all = tempLine;
                                    } else {
                                        tempLineIds_all += ("|" + tempLine);
                                    }
                                }
                            }
                            // lineIdx is overwritten with the rebuilt list, which is empty when no
                            // line remains.
                            line.clear();
                            line.add(tempPrepoint_connect);
                            line.add(tempPrepoint_lineIdxs);
                            line.add(point_idx);
                            magnet_DB.transationUpdate(transactionInstance_line, magnet_DB.makeQueryParameter("UPDATE tbl_measure SET prepointConnect = '$$', lineIdx = '$$' WHERE measureidx = $$", magnet_DB.makeParam(line)));
                            result.add(point_idx);
                            result.add(tempPrepoint_connect);
                            result.add(tempLineIds_all);
                            result.add(point_id);
                        }
                    }
                    // Reached after every branch, including those that wrote nothing, so the
                    // transaction always ends here unless an exception went to the rollback.
                    magnet_DB.endTransation(transactionInstance_line);
                } catch (Exception e) {
                    e.printStackTrace();
                    magnet_DB.rollBackAndEndTransation(transactionInstance_line);
                } finally {
                    magnet_DB.disConnection(connection_line);
                }

                break;

            case constraints.ACTIONCODE.STAKEOUTLIST :
                result = getPointList(110);
                break;

            case constraints.ACTIONCODE.STAKEOUTADD :
                result = addPointList();
                break;

            case constraints.ACTIONCODE.STAKEOUTDEL :
                result = delPointList();
                break;

            case constraints.ACTIONCODE.STAKEOUTMOD :
                result = editPoint();
                break;

            case constraints.ACTIONCODE.STAKEOUTGET :
                result = getPointInfo();
                break;

            case constraints.ACTIONCODE.CROSSLIST :
                result = getPointList(30);
                break;

            case constraints.ACTIONCODE.CROSSADD :
                result = addPointList();
                break;

            case constraints.ACTIONCODE.CROSSDEL :
                result = delPointList();
                break;

            case constraints.ACTIONCODE.CROSSMOD :
                result = editPoint();
                break;

            case constraints.ACTIONCODE.CROSSGET :
                result = getPointInfo();
                break;

            // Lists points of one work and survey type whose mpRegDate lies between startdate and
            // enddate. The four request values fill the four $$ slots in that order.
            case constraints.ACTIONCODE.LOCALLIST : // 기간별 포인트 조회
                Vector<String>  karea = new Vector<String>();
                Vector w_ipworklist = new Vector();
                String worklist = sObj.getParam();
                JSONParser pworklist = new JSONParser();

                try {
                    if( !worklist.equals("")) {
                        org.json.simple.JSONObject jObject = (org.json.simple.JSONObject) pworklist.parse(worklist);
                        karea.add(jObject.get("workIndex").toString());
                        karea.add(jObject.get("surveyKind").toString());
                        karea.add(jObject.get("startdate").toString());
                        karea.add(jObject.get("enddate").toString());

                        // strftime normalises mpRegDate to "yyyy-MM-dd HH:mm:ss" text before the
                        // BETWEEN, so the bounds must use the same form. Rows come newest first by
                        // measureidx, and 32 is the selected column count.
                        w_ipworklist = magnet_DB.select_double(magnet_DB.makeQueryParameter("select a.work_Idx, a.measureidx, b.mpName, b.mpType, b.mpX, b.mpY, b.mpZ, b.mpAnttenaHeight, b.mpGeoidHeight, b.mpPdop, b.mpRmsH, b.mpRmsV, b.mpRegDate, b.mpRepeat, b.mpMemo, b.mpLatOne, b.mpLonOne, b.mpHeightOne, b.mpLatThree, b.mpLonThree, b.mpHeightThree, b.codeidx , b.mpSurveyType, b.mpSolution, b.mpEndDate, b.mpHdop, b.mpVdop, b.mpSatGpsNum, b.mpError, b.prepointConnect, b.samePointConnect, b.vertPlanPointIdx  from tbl_surveydesign a LEFT JOIN tbl_measure b ON (a.measureidx = b.measureidx) where (a.work_Idx = $$ and b.mpSurveyType = $$) and (strftime('%Y-%m-%d %H:%M:%S', b.mpRegDate) between '$$' and '$$') ORDER BY a.measureidx DESC", magnet_DB.makeParam(karea)), 32);
                        result = w_ipworklist;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Works like BGDXFMOD, but stores only the file name part of pick_fileName as
            // workBgFile.
            case constraints.ACTIONCODE.FILEADD :
                // 배경 파일 저장 (파일명만 저장)
                Vector<String>  l1_param_dxf = new Vector<String>();
                String l1_parameter_dxf = sObj.getParam();
                JSONParser l1_parser_dxf = new JSONParser();

                try {
                    if (!l1_parameter_dxf.equals("")) {
                        org.json.simple.JSONObject jsonObject_2800 = (org.json.simple.JSONObject) l1_parser_dxf.parse(l1_parameter_dxf);

                        String str = jsonObject_2800.get("pick_fileName").toString();
                        String saveName = "";

                        if (!StringUtils.isEmpty(str)) {
                            // Keeps the text after the last File.separator.
                            // "/sdcard/maps/site.dxf" gives "site.dxf"; a name with no separator
                            // gives lastIndexOf -1, so substring(0) keeps it whole. An empty name
                            // leaves saveName "".
                            int pos = str.lastIndexOf(File.separator);
                            saveName = str.substring(pos+1);
                        }

                        String work_Idx = jsonObject_2800.get("workIdx").toString();

                        l1_param_dxf.add(saveName);
                        l1_param_dxf.add(work_Idx);

                        SQLiteDatabase transationInstance = magnet_DB.getTransaction();

                        try {
                            magnet_DB.transationUpdate(transationInstance, magnet_DB.makeQueryParameter("UPDATE tbl_workinfo SET workBgFile = '$$' where work_Idx = $$",
                                    magnet_DB.makeParam(l1_param_dxf)));
                            magnet_DB.endTransation(transationInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            magnet_DB.rollBackAndEndTransation(transationInstance);
                        }

                        // The returned pair is the work index and the stored name, which
                        // makeResult sends as ans and rs.
                        result = new Vector();
                        result.add(jsonObject_2800.get("workIdx").toString());
                        result.add(saveName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Returns the request string unchanged as a one-element Vector; makeResult reports rs
            // 1 for it.
            case 13100 :
                result = new Vector();
                result.add(sObj.getParam());
                break;
        }

        // Sub-action codes without a case fall through the switch and return null.
        return result;
    }

    /**
     * Builds the reply JSON for the same sub-action code that exeQuery used. It runs on the worker
     * thread with a non-null Vector, since doInBackground skips it on null. List codes split each
     * row on "&&&" with limit -1, so empty columns keep their positions. A row with too few fields
     * throws inside the try, and the rows already added are still sent. Most replies put the row
     * count in rs and 1 in ans and ret.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String makeResult (Vector data) {
        org.json.simple.JSONObject result = new org.json.simple.JSONObject();
        int iSubActionCode = sObj.getSubActionCode();
        String rs = "";
        int count = 0;
        JSONArray content_list = null;

        switch (iSubActionCode) {
            // Reads the 21-field rows built by the WORKLIST case. Index 10, workSelect, is not
            // sent in this list.
            case constraints.ACTIONCODE.WORKLIST :
                content_list = new JSONArray();
                count = data.size();

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("workIndex", m[0]);
                        contentobject.put("workName", m[1]);
                        contentobject.put("workRegDate", m[2]);
                        contentobject.put("workType", m[3]);
                        contentobject.put("workMemo", m[4]);
                        contentobject.put("workStatus", m[5]);
                        contentobject.put("workBgFile", m[6]);
                        contentobject.put("workCalibFile", m[7]);
                        contentobject.put("workGroupIdx", m[8]);
                        contentobject.put("workGroup", m[9]);
                        // Indices 12 to 14 come from tbl_location and 15 to 20 from tbl_coord,
                        // nested as lcontent and ccontent like the request that WORKADD parses.
                        contentobject.put("stdMode", m[11]);

                        org.json.simple.JSONObject lcontentobject = new org.json.simple.JSONObject();
                        lcontentobject.put("workLocationName", m[12]);
                        lcontentobject.put("workLatitude", m[13]);
                        lcontentobject.put("workLongitude", m[14]);
                        contentobject.put("lcontent", lcontentobject);

                        org.json.simple.JSONObject ccontentobject = new org.json.simple.JSONObject();
                        ccontentobject.put("workMap", m[15]);
                        ccontentobject.put("workCalib", m[16]);
                        ccontentobject.put("workCoord", m[17]);
                        ccontentobject.put("workEllipsoid", m[18]);
                        ccontentobject.put("workGeoid", m[19]);
                        ccontentobject.put("workProjection", m[20]);
                        contentobject.put("ccontent", ccontentobject);

                        content_list.add(contentobject);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);

                break;

            // Sends the new work index as ans. It is -1 when the first element is not a number or
            // the Vector is empty.
            case constraints.ACTIONCODE.WORKADD :
                // 등록된 work_Idx 반환
                int workIdx;
                if (data != null) {
                    count = data.size();
                    try {
                        // An empty Vector makes get(0) throw, so workIdx becomes -1 while rs is 0.
                        workIdx = Integer.parseInt(data.get(0).toString());
                    } catch (Exception e) {
                        workIdx = -1;
                    }
                } else {
                    count = 0;
                    workIdx = -1;
                }
                result.put("cmd", iSubActionCode);
                result.put("ans", workIdx);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            case constraints.ACTIONCODE.WORKDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            // Same 21-field layout as WORKLIST, but workSelect (index 10) is included.
            case constraints.ACTIONCODE.WORKGET : // 사용자 선택 작업
                content_list = new JSONArray();
                count = data.size();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("workIndex", m[0]);
                        contentobject.put("workName", m[1]);
                        contentobject.put("workRegDate", m[2]);
                        contentobject.put("workType", m[3]);
                        contentobject.put("workMemo", m[4]);
                        contentobject.put("workStatus", m[5]);
                        contentobject.put("workBgFile", m[6]);
                        contentobject.put("workCalibFile", m[7]);
                        contentobject.put("workGroupIdx", m[8]);
                        contentobject.put("workGroup", m[9]);
                        contentobject.put("workSelect", m[10]);
                        contentobject.put("stdMode", m[11]);

                        org.json.simple.JSONObject lcontentobject = new org.json.simple.JSONObject();
                        lcontentobject.put("workLocationName", m[12]);
                        lcontentobject.put("workLatitude", m[13]);
                        lcontentobject.put("workLongitude", m[14]);
                        contentobject.put("lcontent", lcontentobject);

                        org.json.simple.JSONObject ccontentobject = new org.json.simple.JSONObject();
                        ccontentobject.put("workMap", m[15]);
                        ccontentobject.put("workCalib", m[16]);
                        ccontentobject.put("workCoord", m[17]);
                        ccontentobject.put("workEllipsoid", m[18]);
                        ccontentobject.put("workGeoid", m[19]);
                        ccontentobject.put("workProjection", m[20]);
                        contentobject.put("ccontent", ccontentobject);

                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            case constraints.ACTIONCODE.WORKMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.LAYERMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.LAYERLIST :
                // 레이어 목록
                content_list = new JSONArray();
                count = data.size();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("layerName", m[0]);
                        contentobject.put("layerUrl", m[1]);
                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            // Both cases return the pair that exeQuery built: work index as ans and file name as
            // rs.
            case constraints.ACTIONCODE.BGDXFMOD :
            case constraints.ACTIONCODE.FILEADD :
                // work_Idx 와 저장된 파일명 반환
                String ans;
                // Anything but exactly two elements is reported as ans "-1" with rs "".
                if (data != null && data.size() == 2) {
                    ans = data.get(0).toString();
                    rs = data.get(1).toString();
                } else {
                    ans = "-1";
                }
                result.put("cmd", iSubActionCode);
                result.put("ans", ans);
                result.put("rs", rs);
                result.put("ret", iSUCCESS);
                break;

            // Ignores data and builds two fixed notices.
            case constraints.ACTIONCODE.NOTICELIST :
                // 공지사항 조회
                content_list = new JSONArray();
                try {
                    int noticeCount = 1;

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // noticeCount is 1, and each pass adds two objects, so the list always holds
                    // two notices and rs is 1.
                    for (int i=0; i<noticeCount; i++) {
                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("noticeTitle", "폴라이스앱 OFFLINE 공지사항");
                        contentobject.put("noticeContent", "폴라리스앱의 오프라인모드는 내부작업에서 작성생성 및 설계가 가능합니다.\r\n 설계시 작성된 포인트는 파일로 저장하여 백업할수 있습니다.");
                        contentobject.put("noticeRegDate", "2017-10-20 12:00:00");
                        content_list.add(contentobject);

                        contentobject = new org.json.simple.JSONObject();
                        contentobject.put("noticeTitle", "오프라인 디자인저장");
                        contentobject.put("noticeContent", "폴라리스앱의 오프라인모드는 디자인 설계시 파일 저장이 가능합니다.\r\n 저장시 파일 확장자는 CSV 이며 델리미터는 , 입니다.");
                        contentobject.put("noticeRegDate", "2017-10-31 12:00:00");
                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", iSUCCESS);
                result.put("ret", iSUCCESS);

                break;

            // Point lists, and single-point lookups, share makeResultPoint, which expects the
            // 38-column rows of getPointList and getPointInfo.
            case constraints.ACTIONCODE.POINTLIST :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.POINTADD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.POINTDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.POINTGET :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.POINTMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            // Reads the eight-column tbl_code rows; codeGroup (index 4) and codePicture (index 5)
            // are not sent.
            case constraints.ACTIONCODE.CODELIST :
                // 코드 리스트
                content_list = new JSONArray();
                count = data.size();

                try {
                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("codeIdx", m[0]);
                        contentobject.put("codeGroupIdx", m[1]);
                        contentobject.put("codeName", m[2]);
                        contentobject.put("codeSign", m[3]);
                        contentobject.put("codeUri", m[6]);
                        contentobject.put("codeType", m[7]);
                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            // rs carries the new code index, or "-1" when the Vector is empty.
            case constraints.ACTIONCODE.CODEADD :
                // 추가된 코드 idx 반환
                String newCodeIdx = data != null && data.size() >= 1 ? data.get(0).toString() : "-1";
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", newCodeIdx);
                result.put("ret", iSUCCESS);
                break;

            case constraints.ACTIONCODE.CODEDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.GROUPLIST :
                // 코드그룹 리스트
                content_list = new JSONArray();
                count = data.size();

                try {
                    for (int i=0; i<count; i++) {
                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();

                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        contentobject.put("groupIdx", m[0]);
                        contentobject.put("groupName", m[1]);
                        contentobject.put("groupMemo", m[2]);

                        content_list.add(contentobject);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("content", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            case constraints.ACTIONCODE.GROUPADD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.GROUPDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.GROUPMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            // IP plan rows go under listcontent rather than content, matching the key the
            // SURVEYVADD and SURVEYVMOD requests use.
            case constraints.ACTIONCODE.SURVEYVLIST :
                // IP plan 리스트 (tbl_n_vip)
                content_list = new JSONArray();
                count = data.size();

                try {
                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("mpIdx", m[0]);
                        contentobject.put("mpVipStation", m[2]);
                        contentobject.put("mpVipStationDist", m[3]);
                        contentobject.put("mpVipWidth", m[4]);
                        contentobject.put("mpVipHeight", m[5]);
                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("listcontent", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);

                break;

            case constraints.ACTIONCODE.SURVEYVADD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYVMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYVDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            // The ip column (index 2) is sent as mpName, and reg_date (index 9) as mpRegDate.
            case constraints.ACTIONCODE.SURVEYDLIST :
                // IP 리스트 (tbl_n_ip)
                content_list = new JSONArray();
                count = data.size();

                try {
                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject = new org.json.simple.JSONObject();
                        contentobject.put("mpIdx", m[0]);
                        contentobject.put("mpName", m[2]);
                        contentobject.put("mpX", m[3]);
                        contentobject.put("mpY", m[4]);
                        contentobject.put("mpZ", m[5]);
                        contentobject.put("mpA1", m[6]);
                        contentobject.put("mpA2", m[7]);
                        contentobject.put("mpR", m[8]);
                        contentobject.put("mpRegDate", m[9]);
                        content_list.add(contentobject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("listcontent", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            // Maps the 13 plan columns back to the request keys that SURVEYDRESULTSAVE read, so a
            // saved plan can be sent back unchanged.
            case constraints.ACTIONCODE.SURVEYDRESULTLIST :
                // 수직조사 계획 정보 리스트
                content_list = new JSONArray();
                count = data.size();

                try {
                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject listcontentJson = new org.json.simple.JSONObject();

                        listcontentJson.put("mpIdx", m[0]);
                        listcontentJson.put("mpKind", m[2]);
                        listcontentJson.put("mpName", m[3]);
                        listcontentJson.put("mpSecondName", m[12]);
                        listcontentJson.put("mpX", m[4]);
                        listcontentJson.put("mpY", m[5]);
                        listcontentJson.put("mpZ", m[6]);
                        listcontentJson.put("mpD", m[7]);
                        listcontentJson.put("mpLEFTX", m[8]);
                        listcontentJson.put("mpLEFTY", m[9]);
                        listcontentJson.put("mpRIGHTX", m[10]);
                        listcontentJson.put("mpRIGHTY", m[11]);

                        content_list.add(listcontentJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("listcontent", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            case constraints.ACTIONCODE.SURVEYDADD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYDMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYDDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYDRESULTSAVE :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYLIST :
                result = makeResultPoint(data, iSubActionCode);
                break;

            // Add cases reply through makeAddResult, which sends the first new measureidx as rs.
            case constraints.ACTIONCODE.SURVEYADD :
                result = makeAddResult(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.SURVEYDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.SURVEYGET :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CURRENTLIST :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CURRENTADD :
                result = makeAddResult(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CURRENTDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.CURRENTMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.CURRENTGET :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CURRENTLINEMOD :
                // A non-empty Vector from the CURRENTLINEMOD case holds four elements. The third,
                // the line record string, is sent under point_position, and the block exits
                // through its own break.
                if (data != null && data.size() > 0) {
                    result.put("point_idx", data.get(0).toString());
                    result.put("connect_type", data.get(1).toString());
                    result.put("point_position", data.get(2).toString());
                    result.put("point_id", data.get(3).toString());
                    result.put("cmd", iSubActionCode);
                    result.put("ans", iSUCCESS);
                    result.put("rs", "LOCAL SUCCESS");
                    result.put("ret", 1);
                    break;
                }
                // Reached only with an empty Vector, that is when the CURRENTLINEMOD branch wrote
                // nothing. The reply keeps ans 1 but sets rs "FAIL" and ret -1.
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", "FAIL");
                result.put("ret", -1);
                break;

            case constraints.ACTIONCODE.STAKEOUTLIST :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.STAKEOUTADD :
                result = makeAddResult(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.STAKEOUTDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.STAKEOUTMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.STAKEOUTGET :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CROSSLIST :
                result = makeResultPoint(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CROSSADD :
                result = makeAddResult(data, iSubActionCode);
                break;

            case constraints.ACTIONCODE.CROSSDEL :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.CROSSMOD :
                result = defaultReturn(data, iSubActionCode, 1, 1);
                break;

            case constraints.ACTIONCODE.CROSSGET :
                result = makeResultPoint(data, iSubActionCode);
                break;

            // Maps the 32-column rows of the LOCALLIST case; the code details other than codeIdx
            // are sent as fixed empty values with codeType "0".
            case constraints.ACTIONCODE.LOCALLIST :
                // 기간별 포인트 리스트
                content_list = new JSONArray();
                count = data.size();

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    for (int i=0; i<count; i++) {
                        String[] m = data.elementAt(i).toString().split("&&&", -1);

                        org.json.simple.JSONObject contentobject_plan = new org.json.simple.JSONObject();
                        contentobject_plan.put("mpIdx", m[1]);
                        contentobject_plan.put("mpName", m[2]);
                        contentobject_plan.put("mpType", m[3]);
                        contentobject_plan.put("mpX", m[4]);
                        contentobject_plan.put("mpY", m[5]);
                        contentobject_plan.put("mpZ", m[6]);
                        contentobject_plan.put("mpAnttenaHeight", m[7]);
                        contentobject_plan.put("geoid_H", m[8]);
                        contentobject_plan.put("mpPdop", m[9]);
                        contentobject_plan.put("mpRmsH", m[10]);
                        contentobject_plan.put("mpRmsV", m[11]);
                        contentobject_plan.put("mpRegDate", m[12]);
                        contentobject_plan.put("mpRepeat", m[13]);
                        contentobject_plan.put("mpMemo", m[14]);
                        contentobject_plan.put("mpLatOne", m[15]);
                        contentobject_plan.put("mpLonOne", m[16]);
                        contentobject_plan.put("mpHeightOne", m[17]);
                        contentobject_plan.put("mpLatThree", m[18]);
                        contentobject_plan.put("mpLonThree", m[19]);
                        contentobject_plan.put("mpHeightThree", m[20]);
                        contentobject_plan.put("mpSolution", m[23]);
                        contentobject_plan.put("mpEndDate", m[24]);
                        contentobject_plan.put("mpHdop", m[25]);
                        contentobject_plan.put("mpVdop", m[26]);
                        contentobject_plan.put("mpSatGpsNum", m[27]);
                        contentobject_plan.put("mpSatGlonassNum", m[27]);
                        contentobject_plan.put("mpError", m[28]);
                        contentobject_plan.put("prepoint_connect", m[29]);
                        contentobject_plan.put("samepoint_connect", m[30]);
                        contentobject_plan.put("planmpIdx", m[31]);

                        org.json.simple.JSONObject contentobject_plan_contents = new org.json.simple.JSONObject();
                        contentobject_plan_contents.put("codeIdx", m[21]);
                        contentobject_plan_contents.put("codeName", "");
                        contentobject_plan_contents.put("codeGroup", "");
                        contentobject_plan_contents.put("codePicture", "");
                        contentobject_plan_contents.put("codeSign", "");
                        contentobject_plan_contents.put("codeType", "0");
                        contentobject_plan_contents.put("codeUri", "");

                        contentobject_plan.put("content", contentobject_plan_contents);
                        content_list.add(contentobject_plan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.put("listcontent", content_list);
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;

            // Counts the echoed request, so rs is 1 for the one-element Vector built in exeQuery.
            case 13100 :
                count = data.size();
                result.put("cmd", iSubActionCode);
                result.put("ans", iSUCCESS);
                result.put("rs", count);
                result.put("ret", iSUCCESS);
                break;
        }

        // Codes without a case here return "{}", which onPostExecute still extends with cmd.
        return result.toString();
    }

    /**
     * Stores every listcontent point in one transaction and returns the new measureidx values in
     * input order. Each point gets a tbl_measure row and a tbl_surveydesign link to its workIndex.
     * Values are gathered into two flat vectors first: dVector with 30 values per point, in the
     * column order of the insert, and dVector2 with one work index per point. A failure while
     * gathering or inserting leaves result null, and nothing is committed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Vector addPointList() {
        Vector result = null;

        // 포인트 추가
        String param = sObj.getParam();
        Vector<String> dVector = new Vector<String>();
        Vector<String> dVector2 = new Vector<String>(); // tbl_surveydesign
        JSONParser parser = new JSONParser();

        try {
            if( !param.equals("")) {
                org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) parser.parse(param);

                // listcontent must be a JSON array. A missing key makes iterator() throw into the
                // outer catch, so the method returns null.
                JSONArray contentList = (JSONArray) jsonObject.get("listcontent");
                Iterator iterator = contentList.iterator();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                while (iterator.hasNext()) {
                    org.json.simple.JSONObject jsonObject02 = (org.json.simple.JSONObject) iterator.next();

                    // One work index per point, so dVector2.size() equals the point count used to
                    // slice dVector below.
                    dVector2.add( jsonObject02.get("workIndex").toString() );	 //작업파일 index
                    dVector.add( jsonObject02.get("mpName").toString() );	//mpName
                    dVector.add( jsonObject02.get("mpType").toString() );		//mpType
                    dVector.add( jsonObject02.get("mpX").toString() );	//X
                    dVector.add( jsonObject02.get("mpY").toString() );	//Y
                    dVector.add( jsonObject02.get("mpZ").toString() );	//Z
                    dVector.add( jsonObject02.get("mpAnttenaHeight").toString() );	//mpAnttenaHeight
                    dVector.add( jsonObject02.get("geoid_H").toString() );	 //mpGeoidHeight
                    dVector.add( jsonObject02.get("mpPdop").toString() );	//mpPDop
                    dVector.add( jsonObject02.get("mpRmsH").toString() );	//mpRmsH
                    dVector.add( jsonObject02.get("mpRmsV").toString() );	//mpRmsV
                    dVector.add( format.format(new Date()) ); //mpRegDate
                    dVector.add( jsonObject02.get("mpRepeat").toString() );	//mpRepeat
                    dVector.add( jsonObject02.get("mpMemo").toString() ); //mpMemo

                    dVector.add( jsonObject02.get("mpLatOne").toString() );	//mpLatOne
                    dVector.add( jsonObject02.get("mpLonOne").toString() );	//mpLonOne
                    dVector.add( jsonObject02.get("mpHeightOne").toString() );	//mpHeightOne
                    dVector.add( jsonObject02.get("mpLatThree").toString() );	//mpLatThree
                    dVector.add( jsonObject02.get("mpLonThree").toString() );	//mpLongThree
                    dVector.add( jsonObject02.get("mpHeightThree").toString() );	//mpHeightThree
                    // content must be present as a JSON object. It is turned back into text and
                    // parsed again to read codeIdx, and a missing content throws and aborts the
                    // whole batch.
                    dVector.add( ((org.json.simple.JSONObject) parser.parse(((org.json.simple.JSONObject) jsonObject02.get("content")).toString())).get("codeIdx").toString() );
                    dVector.add( "" + actionKind ); //mpSurveyType

                    dVector.add( jsonObject02.get("mpSolution").toString() );	//mpSolution
                    dVector.add( jsonObject02.get("mpEndDate").toString() ); //mpEndDate
                    dVector.add( jsonObject02.get("mpHdop").toString() );	//mpHdop
                    dVector.add( jsonObject02.get("mpVdop").toString() ); //mpVdop
                    dVector.add( jsonObject02.get("mpSatGpsNum").toString() ); //mpSatGpsNum
                    dVector.add( jsonObject02.get("mpError").toString() );	//mpError
                    dVector.add( jsonObject02.get("prepoint_connect").toString() ); //prepointConnect
                    dVector.add( jsonObject02.get("samepoint_connect").toString() ); //samePointConnect
                    // planmpIdx is optional: a missing key throws inside the small try and the
                    // value stays "0", so every point still adds exactly 30 values.
                    String planmpidx = "0";
                    try { // planmpIdx 가 없으면 0
                        planmpidx = jsonObject02.get("planmpIdx").toString();
                    } catch (Exception ex){

                    }
                    dVector.add( planmpidx ); //vertPlanPointIdx
                }

                // One transaction covers all points, so a failure on any point rolls back the
                // earlier points too.
                SQLiteDatabase transactionInstance = magnet_DB.getTransaction();
                SQLiteDatabase connection = magnet_DB.getReadDBConnection(); // select last_insert : Point Index
                try {
                    Vector addedIdx = new Vector();
                    int pointCount = dVector2.size();
                    for (int i = 0; i < pointCount; i++) {
                        // fieldCount is 30 for every point. With two points, dVector has 60
                        // values, so the slices are [0, 30) and [30, 60). The division happens
                        // inside the loop, so zero points never divide by zero and return an empty
                        // Vector.
                        int fieldCount = dVector.size() / pointCount;
                        Vector<String> pointParam = new Vector<String>(dVector.subList(i * fieldCount, (i + 1) * fieldCount));
                        magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_measure(mpName, mpType, mpX, mpY, mpZ, mpAnttenaHeight, mpGeoidHeight, mpPdop, mpRmsH, mpRmsV, mpRegDate, mpRepeat, mpMemo, mpLatOne, mpLonOne, mpHeightOne, mpLatThree, mpLonThree, mpHeightThree, codeidx, mpSurveyType, mpSolution, mpEndDate, mpHdop, mpVdop, mpSatGpsNum, mpError, prepointConnect, samePointConnect, vertPlanPointIdx  ) values('$$', $$,  $$,  $$, $$, $$, $$, $$, $$, $$, '$$',$$, '$$', $$,  $$, $$, '$$', '$$', '$$', $$, $$ , $$, '$$', $$, $$, $$, $$, $$, $$, $$)", magnet_DB.makeParam(pointParam)));

                        // The new row id is read on the separate read connection before the next
                        // insert, which would otherwise change last_insert_rowid.
                        String measureIdx = magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1).elementAt(0).toString();    // Point Index

                        Vector<String> designParam = new Vector<String>();
                        designParam.add(dVector2.get(i)); // 작업파일 index
                        designParam.add(measureIdx); // insert 점 idx
                        designParam.add("0"); // insert 라인 idx

                        // The link row ties work_Idx to the new measureidx with a spointidx of 0.
                        magnet_DB.transactionInsert(transactionInstance, magnet_DB.makeQueryParameter("insert into tbl_surveydesign(work_Idx, measureidx, spointidx) values( $$, $$, $$)",  magnet_DB.makeParam(designParam)));
                        addedIdx.add(measureIdx); // measureidx
                    }

                    // result is set before the transaction ends. If ending it throws, the catch
                    // still rolls back, while result keeps the ids.
                    result = addedIdx;

                    magnet_DB.endTransation(transactionInstance);
                } catch (Exception e) {
                    e.printStackTrace();
                    magnet_DB.rollBackAndEndTransation(transactionInstance);
                } finally {
                    magnet_DB.disConnection(connection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks up one point by pick_itemIDX with the same 38 columns as getPointList, but without the
     * delFlag filter. A soft-deleted point can still be fetched this way. An empty request returns
     * null.
     */
    private Vector getPointInfo() {
        Vector<String> w_param4 = new Vector<String>();

        String param4 = sObj.getParam();

        JSONParser parser4 = new JSONParser();
        Vector result = null;

        try {
            if( !param4.equals("")) {
                org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) parser4.parse(param4);
                w_param4.add(jsonObject.get("pick_itemIDX").toString());

                // The LEFT JOIN on tbl_code keeps a point whose code row is absent;
                // makeResultPoint tests column 35 for that case.
                Vector rs = magnet_DB.select_double(magnet_DB.makeQueryParameter("select a.work_Idx, a.measureidx, b.mpName, b.mpType, b.mpX, b.mpY, b.mpZ, b.mpAnttenaHeight, b.mpGeoidHeight, b.mpPdop, b.mpRmsH, b.mpRmsV, b.mpRegDate, b.mpRepeat, b.mpMemo, b.mpLatOne, b.mpLonOne, b.mpHeightOne, b.mpLatThree, b.mpLonThree, b.mpHeightThree, b.codeidx , b.mpSurveyType, b.mpSolution, b.mpEndDate, b.mpHdop, b.mpVdop, b.mpSatGpsNum, b.mpError, b.prepointConnect, b.samePointConnect, b.vertPlanPointIdx,  b.lineIdx, b.line,  c.codeName, c.codeSign, c.codeType, c.codeUri  from tbl_surveydesign a  LEFT JOIN tbl_measure b ON (a.measureidx = b.measureidx)  LEFT JOIN tbl_code c ON (c.codeidx = b.codeidx)  where a.measureidx = $$", magnet_DB.makeParam(w_param4)), 38);
                result = rs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists the points of workIndex with the given survey type, skipping rows with delFlag set.
     * The two values fill the work_Idx and mpSurveyType slots in that order. Returns null on an
     * empty request or a parse failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Vector getPointList(int surveyType) {
        // 포인트 조회
        Vector p1_param = new Vector();
        Vector w_ip = new Vector();
        String P1_parameter = sObj.getParam();
        JSONParser p1_parser = new JSONParser();
        Vector result = null;

        try {
            if( !P1_parameter.equals("")) {
                org.json.simple.JSONObject jObject = (org.json.simple.JSONObject) p1_parser.parse(P1_parameter);
                p1_param.add(jObject.get("workIndex").toString());
                p1_param.add( "" + surveyType);

                // 38 is the number of selected columns; makeResultPoint reads indices 1 to 37 of
                // each row.
                w_ip = magnet_DB.select_double(magnet_DB.makeQueryParameter("select a.work_Idx, a.measureidx, b.mpName, b.mpType, b.mpX, b.mpY, b.mpZ, b.mpAnttenaHeight, b.mpGeoidHeight, b.mpPdop, b.mpRmsH, b.mpRmsV, b.mpRegDate, b.mpRepeat, b.mpMemo, b.mpLatOne, b.mpLonOne, b.mpHeightOne, b.mpLatThree, b.mpLonThree, b.mpHeightThree, b.codeidx , b.mpSurveyType, b.mpSolution, b.mpEndDate, b.mpHdop, b.mpVdop, b.mpSatGpsNum, b.mpError, b.prepointConnect, b.samePointConnect, b.vertPlanPointIdx,  b.lineIdx, b.line,  c.codeName, c.codeSign, c.codeType, c.codeUri  from tbl_surveydesign a  LEFT JOIN tbl_measure b ON (a.measureidx = b.measureidx)  LEFT JOIN tbl_code c ON (c.codeidx = b.codeidx)  where (a.work_Idx = $$ and b.mpSurveyType = $$ and b.delFlag = 0)", magnet_DB.makeParam(p1_param)), 38);
                result = w_ip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Updates tbl_measure rows either from a listcontent array, one row per entry, or from a
     * single flat object when the array is absent. Both paths use the same 21 values, ending with
     * mpIdx for the WHERE slot. Each update runs on its own, without a transaction.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Vector editPoint() {
        Vector<String> de_param = new Vector<String>();
        String de_param_string = sObj.getParam();
        JSONParser de_parser = new JSONParser();
        Vector result = null;

        try {
            if( !de_param_string.equals("")) {
                org.json.simple.JSONObject jObject01 = (org.json.simple.JSONObject) de_parser.parse(de_param_string);

                JSONArray contentList = (JSONArray) jObject01.get("listcontent");
                // A null array means the request is one point in flat form, handled by the else
                // branch.
                if (contentList != null) {

                    Iterator iterator = contentList.iterator();
                    while (iterator.hasNext()) {
                        org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) iterator.next();

                        de_param.clear();

                        de_param.add( jsonObject.get("mpName").toString() );	//mpName
                        de_param.add( jsonObject.get("mpType").toString() );		//mpType
                        de_param.add( jsonObject.get("mpX").toString() );	//X
                        de_param.add( jsonObject.get("mpY").toString() );	//Y
                        de_param.add( jsonObject.get("mpZ").toString() );	//Z
                        de_param.add( jsonObject.get("mpLatOne").toString() );	//mpLatOne
                        de_param.add( jsonObject.get("mpLonOne").toString() );	//mpLonOne
                        de_param.add( jsonObject.get("mpHeightOne").toString() );	//mpHeightOne
                        de_param.add( jsonObject.get("mpLatThree").toString() );	//mpLatThree
                        de_param.add( jsonObject.get("mpLonThree").toString() );	//mpLongThree
                        de_param.add( jsonObject.get("mpHeightThree").toString() );	//mpHeightThree
                        de_param.add( jsonObject.get("geoid_H").toString() );	//mpGeoidHeight
                        de_param.add( jsonObject.get("mpAnttenaHeight").toString() );	//mpAnttenaHeight
                        de_param.add( jsonObject.get("mpPdop").toString() );	//mpPDop
                        de_param.add( jsonObject.get("mpRmsH").toString() );	//mpRmsH
                        de_param.add( jsonObject.get("mpRmsV").toString() );	//mpRmsV
                        de_param.add( jsonObject.get("mpRegDate").toString() ); //mpRegDate
                        de_param.add( jsonObject.get("mpRepeat").toString() );	//mpRepeat
                        de_param.add( jsonObject.get("mpMemo").toString() ); //mpMemo
                        de_param.add( ((org.json.simple.JSONObject) de_parser.parse(StringUtils.nullStrToEmpty(jsonObject.get("content")))).get("codeIdx").toString() ); // 코드인덱스
                        // mpIdx must come last because it fills WHERE measureidx = $$. The 20
                        // values before it follow the order of the SET list.
                        de_param.add( jsonObject.get("mpIdx").toString() ); // point index

                        String query = "UPDATE tbl_measure SET mpName = '$$', mpType = $$, mpX = $$, mpY = $$, mpZ = $$, mpLatOne = $$, mpLonOne = $$, mpHeightOne = $$, " +
                                "mpLatThree = '$$', mpLonThree = '$$', mpHeightThree = '$$', mpGeoidHeight = $$, mpAnttenaHeight = $$, mpPdop = $$, mpRmsH = $$, mpRmsV = $$, mpRegDate = '$$', mpRepeat = $$, mpMemo = '$$', codeidx = $$ WHERE measureidx = $$";

                        magnet_DB.update(magnet_DB.makeQueryParameter(query, magnet_DB.makeParam(de_param)));
                    }
                    result = new Vector();
                } else {
                    // Same value order as the list path, read from the top-level object.
                    de_param.add( jObject01.get("mpName").toString() );	//mpName
                    de_param.add( jObject01.get("mpType").toString() );		//mpType
                    de_param.add( jObject01.get("mpX").toString() );	//X
                    de_param.add( jObject01.get("mpY").toString() );	//Y
                    de_param.add( jObject01.get("mpZ").toString() );	//Z

                    de_param.add( jObject01.get("mpLatOne").toString() );	//mpLatOne
                    de_param.add( jObject01.get("mpLonOne").toString() );	//mpLonOne
                    de_param.add( jObject01.get("mpHeightOne").toString() );	//mpHeightOne
                    de_param.add( jObject01.get("mpLatThree").toString() );	//mpLatThree
                    de_param.add( jObject01.get("mpLonThree").toString() );	//mpLongThree
                    de_param.add( jObject01.get("mpHeightThree").toString() );	//mpHeightThree

                    de_param.add( jObject01.get("geoid_H").toString() );	//mpGeoidHeight
                    de_param.add( jObject01.get("mpAnttenaHeight").toString() );	//mpAnttenaHeight
                    de_param.add( jObject01.get("mpPdop").toString() );	//mpPDop
                    de_param.add( jObject01.get("mpRmsH").toString() );	//mpRmsH
                    de_param.add( jObject01.get("mpRmsV").toString() );	//mpRmsV
                    de_param.add( jObject01.get("mpRegDate").toString() ); //mpRegDate
                    de_param.add( jObject01.get("mpRepeat").toString() );	//mpRepeat
                    de_param.add( jObject01.get("mpMemo").toString() ); //mpMemo
                    de_param.add( ((org.json.simple.JSONObject) de_parser.parse(StringUtils.nullStrToEmpty(jObject01.get("content")))).get("codeIdx").toString() ); // 코드인덱스
                    de_param.add( jObject01.get("mpIdx").toString() ); // point index
                    String query = "UPDATE tbl_measure SET mpName = '$$', mpType = $$, mpX = $$, mpY = $$, mpZ = $$, mpLatOne = $$, mpLonOne = $$, mpHeightOne = $$, " +
                            "mpLatThree = '$$', mpLonThree = '$$', mpHeightThree = '$$', mpGeoidHeight = $$, mpAnttenaHeight = $$, mpPdop = $$, mpRmsH = $$, mpRmsV = $$, mpRegDate = '$$', mpRepeat = $$, mpMemo = '$$', codeidx = $$ WHERE measureidx = $$";

                    magnet_DB.update(magnet_DB.makeQueryParameter(query, magnet_DB.makeParam(de_param)));

                    result = new Vector();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Soft-deletes points: delFlag is set to 1 and delDate to the current time for every
     * measureidx in pick_itemIDX, in one UPDATE. getPointList then leaves them out.
     */
    private Vector delPointList() {
        // tbl_measure 삭제 표시
        Vector<String> g1_param = new Vector<String>();
        String g1_param_string = sObj.getParam();
        JSONParser g1_parser = new JSONParser();

        String param_item2 = "";
        Vector result = null;

        try {
            if( !g1_param_string.equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = new Date();
                String dima = format.format(time);

                org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) g1_parser.parse(g1_param_string);
                String itemIdx = jsonObject.get("pick_itemIDX").toString();
                // split always returns at least one element, so the length check is always true
                // and an empty pick_itemIDX yields one empty id.
                String temp_wdds[] = itemIdx.split("\\|", -1);
                if( temp_wdds.length > 0 ) {
                    g1_param.add(dima); // delDate
                    g1_param.add(temp_wdds[0]);

                    // Each further id adds an OR term and one value. For "4|9|11" the query ends
                    // "measureidx = $$ OR measureidx = $$ OR measureidx = $$" and the values are
                    // [now, 4, 9, 11].
                    for (int i=1; i<temp_wdds.length; i++) {
                        param_item2 += " OR measureidx = $$";
                        g1_param.add(temp_wdds[i]);
                    }

                    String query = "UPDATE tbl_measure SET delFlag = 1, delDate = '$$' WHERE measureidx = $$" + param_item2;
                    magnet_DB.update(magnet_DB.makeQueryParameter(query, magnet_DB.makeParam(g1_param)));

                    result = new Vector();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Turns 38-column point rows into listcontent entries and adds the envelope keys. For each
     * point whose lineIdx is not "0", it also queries the lines that start at that point, so this
     * issues one extra select per such point. data must not be null, as size() is called first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private org.json.simple.JSONObject makeResultPoint(Vector data, int subActionCode) {
        org.json.simple.JSONObject result = new org.json.simple.JSONObject();
        int count = data.size();
        JSONArray content_list = new JSONArray();

        try {
            for (int i=0; i<count; i++) {
                String[] m = data.elementAt(i).toString().split("&&&", -1);

                org.json.simple.JSONObject contentobject_plan = new org.json.simple.JSONObject();
                contentobject_plan.put("mpIdx", m[1]);
                contentobject_plan.put("mpName", m[2]);
                contentobject_plan.put("mpType", m[3]);
                contentobject_plan.put("mpX", m[4]);
                contentobject_plan.put("mpY", m[5]);
                contentobject_plan.put("mpZ", m[6]);
                contentobject_plan.put("mpAnttenaHeight", m[7]);
                contentobject_plan.put("geoid_H", m[8]);
                contentobject_plan.put("mpPdop", m[9]);
                contentobject_plan.put("mpRmsH", m[10]);
                contentobject_plan.put("mpRmsV", m[11]);
                contentobject_plan.put("mpRegDate", m[12]);
                contentobject_plan.put("mpRepeat", m[13]);
                contentobject_plan.put("mpMemo", m[14]);
                contentobject_plan.put("mpLatOne", m[15]);
                contentobject_plan.put("mpLonOne", m[16]);
                contentobject_plan.put("mpHeightOne", m[17]);
                contentobject_plan.put("mpLatThree", m[18]);
                contentobject_plan.put("mpLonThree", m[19]);
                contentobject_plan.put("mpHeightThree", m[20]);
                contentobject_plan.put("mpSolution", m[23]);
                contentobject_plan.put("mpEndDate", m[24]);
                contentobject_plan.put("mpHdop", m[25]);
                contentobject_plan.put("mpVdop", m[26]);
                contentobject_plan.put("mpSatGpsNum", m[27]);
                contentobject_plan.put("mpSatGlonassNum", m[27]);
                contentobject_plan.put("mpError", m[28]);
                contentobject_plan.put("prepoint_connect", m[29]);
                contentobject_plan.put("samepoint_connect", m[30]);
                contentobject_plan.put("planmpIdx", m[31]);

                // Column 32 is the stored lineIdx and column 1 the point's measureidx, which is
                // the start point used in the line lookup.
                String lineIdx = m[32];
                String pointIdx = m[1];
                // "0" means no lines, so no lookup is made and lineIndex is sent as "0".
                if ("0".equals(lineIdx)) {
                    contentobject_plan.put("lineIndex", lineIdx);
                } else {
                    // 포인트에서 시작하는 라인 정보 조회
                    Vector<String> line_param = new Vector<String>();
                    line_param.add(pointIdx);
                    // The 13 columns are the line row plus the longitude and latitude of its start
                    // and end points from two joins on tbl_measure.
                    Vector lineVec = magnet_DB.select_double(magnet_DB.makeQueryParameter("SELECT a.line_idx,a.s_point_idx,a.s_x,a.s_y,a.e_point_idx,a.e_x,a.e_y,a.color,a.width,b.mpLonOne,b.mpLatOne,c.mpLonOne,c.mpLatOne FROM tbl_n_mpline a LEFT JOIN tbl_measure b ON b.measureidx = a.s_point_idx LEFT JOIN tbl_measure c ON c.measureidx = a.e_point_idx WHERE a.s_point_idx = $$",
                            magnet_DB.makeParam(line_param)), 13);

                    // Each line becomes one comma-joined 13-field record and records are joined by
                    // "|", the same format CURRENTLINEMOD returns. If no line is found, the stored
                    // lineIdx is sent as is.
                    if (lineVec != null && lineVec.size() != 0) {
                        String lineIndex01 = "";
                        for (int i01 = 0; i01 < lineVec.size(); i01++) {
                            String[] tempData = lineVec.elementAt(i01).toString().split("&&&", -1);

                            String tempStr = "" + tempData[0];
                            tempStr += "," + tempData[1];
                            tempStr += "," + tempData[2];
                            tempStr += "," + tempData[3];
                            tempStr += "," + tempData[4];
                            tempStr += "," + tempData[5];
                            tempStr += "," + tempData[6];
                            tempStr += "," + tempData[7];
                            tempStr += "," + tempData[8];
                            tempStr += "," + tempData[9];
                            tempStr += "," + tempData[10];
                            tempStr += "," + tempData[11];
                            tempStr += "," + tempData[12];
                            if ("".equals(lineIndex01)) {
                                lineIndex01 = tempStr;
                            } else {
                                lineIndex01 += ("|" + tempStr);
                            }
                        }
                        contentobject_plan.put("lineIndex", lineIndex01);
                    } else {
                        contentobject_plan.put("lineIndex", lineIdx);
                    }
                }
                contentobject_plan.put("line", m[33]);

                org.json.simple.JSONObject contentobject_plan_contents = new org.json.simple.JSONObject();

                // Column 35 is codeSign from the joined tbl_code row. The text null, in any case,
                // is taken as no code row, and the entry gets codeIdx 0 and deleted_code as name
                // and sign.
                if ("null".equalsIgnoreCase(m[35])) { // 코드가 없는 경우
                    contentobject_plan_contents.put("codeIdx", 0);
                    contentobject_plan_contents.put("codeName", deleted_code);
                    contentobject_plan_contents.put("codeGroup", 0);
                    contentobject_plan_contents.put("codePicture", "");
                    contentobject_plan_contents.put("codeSign", deleted_code);
                    contentobject_plan_contents.put("codeType", 0);
                    contentobject_plan_contents.put("codeUri", "");
                } else {
                    contentobject_plan_contents.put("codeIdx", m[21]);
                    contentobject_plan_contents.put("codeName", m[34]);
                    contentobject_plan_contents.put("codeGroup", "");
                    contentobject_plan_contents.put("codePicture", "");
                    contentobject_plan_contents.put("codeSign", m[35]);
                    contentobject_plan_contents.put("codeType", m[36]);
                    contentobject_plan_contents.put("codeUri", m[37]);
                }

                contentobject_plan.put("content", contentobject_plan_contents);
                content_list.add(contentobject_plan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // rs is the row count, not the number of entries actually added, so a row that throws
        // midway still counts.
        result.put("listcontent", content_list);
        result.put("cmd", subActionCode);
        result.put("ans", 1);
        result.put("rs", count);
        result.put("ret", 1);
        return result;
    }

    /**
     * Sends the first element of data as rs, which for addPointList is the first new measureidx,
     * or "FAIL" when data is null or empty.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private org.json.simple.JSONObject makeAddResult(Vector data, int subActionCode) {
        org.json.simple.JSONObject result = new org.json.simple.JSONObject();
        String rs = data != null && data.size() > 0 ? data.get(0).toString() : "FAIL";
        result.put("cmd", subActionCode);
        result.put("ans", 1);
        result.put("rs", rs);
        result.put("ret", 1);
        return result;
    }

    /**
     * 
     * @param data : 데이터
     * @param subActionCode : api sub code
     * @param ans : 성공실패
     * @param ret : 결과 return Code
     * @return 결과 json
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private org.json.simple.JSONObject defaultReturn(Vector data, int subActionCode, int ans, int ret) {
        // rs is the Vector's size, or 0 for null. The write cases return empty Vectors, so their
        // replies carry rs 0 with the given ans and ret, both 1 in every call shown.
        org.json.simple.JSONObject result = new org.json.simple.JSONObject();
        int count = 0;
        if (!(data==null))
            count = data.size();
        result.put("cmd", subActionCode);
        result.put("ans", ans);
        result.put("rs", count);
        result.put("ret", ret);
        return result;
    }

    /**
     * Selects tbl_n_mpline rows, with endpoint coordinates from tbl_measure, whose start point
     * equals the workIndex value of the request. Returns null on an empty request or an exception.
     */
    private Vector selectLineList() {
        // 라인 조회
        Vector<String> p_param = new Vector<String>();
        String pParameter = sObj.getParam();
        JSONParser pParser = new JSONParser();
        Vector result = null;

        try {

            if( !pParameter.equals("")) {
                org.json.simple.JSONObject jObject = (org.json.simple.JSONObject) pParser.parse(pParameter);

                p_param.add(jObject.get("workIndex").toString());

                String query = "SELECT a.line_idx, a.s_point_idx, a.s_x, a.s_y, a.e_point_idx, a.e_x, a.e_y, a.color, a.width, b.lon_one as s_lon, b.lat_one as s_lat, c.lon_one as e_lon, c.lat_one as e_lat " +
                "FROM tbl_n_mpline a LEFT JOIN tbl_measure b ON b.measureidx = a.s_point_idx LEFT JOIN tbl_measure c ON c.measureidx = a.e_point_idx " +
                "WHERE a.s_point_idx = $$";
                // The rows come from select_double and are returned unchanged; no row is split
                // here.
                Vector w_ip = magnet_DB.select_double(magnet_DB.makeQueryParameter(query, magnet_DB.makeParam(p_param)), 38);
                result = w_ip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads a listcontent array and fills linePointVector with 19 point values per entry, then
     * runs an insert into tbl_n_mpline with them, using one transaction per entry. A failing entry
     * is rolled back alone, and the loop continues with the next.
     */
    private void addLineInfo() {
        String linePointParam = sObj.getParam();
        Vector<String> linePointVector = new Vector<String>();
        JSONParser linePointParser = new JSONParser();

        try {
            if( !linePointParam.equals("")) {
                org.json.simple.JSONObject jLinePoint = (org.json.simple.JSONObject) linePointParser.parse(linePointParam);
                JSONArray contentList = (JSONArray) jLinePoint.get("listcontent");
                Iterator iterator = contentList.iterator();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                while (iterator.hasNext()) {
                    org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) iterator.next();
                    linePointVector.clear();

                    String str = format.format(new Date());
                    linePointVector.add( jsonObject.get("mpName").toString() );	//mpName
                    linePointVector.add( jsonObject.get("mpType").toString() );		//mpType
                    linePointVector.add( "" + actionKind ); //mpSurveyType
                    linePointVector.add( jsonObject.get("mpX").toString() );	//X
                    linePointVector.add( jsonObject.get("mpY").toString() );	//Y
                    linePointVector.add( jsonObject.get("mpZ").toString() );	//Z
                    linePointVector.add( jsonObject.get("mpLatOne").toString() );	//mpLatOne
                    linePointVector.add( jsonObject.get("mpLonOne").toString() );	//mpLonOne
                    linePointVector.add( jsonObject.get("mpHeightOne").toString() );	//mpHeightOne
                    linePointVector.add( jsonObject.get("mpLatThree").toString() );	//mpLatThree
                    linePointVector.add( jsonObject.get("mpLonThree").toString() );	//mpLonThree
                    linePointVector.add( jsonObject.get("mpHeightThree").toString() );	//mpHeightThree
                    linePointVector.add( jsonObject.get("geoid_H").toString() );	//mpGeoidHeight
                    linePointVector.add( "0" );	//mpAnttenaHeight
                    linePointVector.add( jsonObject.get("ellipHeight").toString() );	 //mpEllipHeight
                    linePointVector.add( jsonObject.get("line").toString() ); //line
                    linePointVector.add( ((org.json.simple.JSONObject) linePointParser.parse(StringUtils.nullStrToEmpty(jsonObject.get("content")))).get("codeIdx").toString() ); //codeIdx
                    linePointVector.add( str );
                    linePointVector.add( str );

                    // Each entry opens its own transaction and read connection, and the connection
                    // is closed in the finally block.
                    SQLiteDatabase transactionInstance_lineSave = magnet_DB.getTransaction();
                    SQLiteDatabase connection = magnet_DB.getReadDBConnection();
                    try {
                        magnet_DB.transactionInsert(transactionInstance_lineSave, magnet_DB.makeQueryParameter("INSERT INTO tbl_n_mpline(s_point_idx, s_x, s_y, e_point_idx, e_x, e_y, color, width) VALUES (" +
                                "$$, '$$', '$$', $$, '$$', '$$', '$$', '$$')", magnet_DB.makeParam(linePointVector)));

                        magnet_DB.transactionSelect(connection, magnet_DB.makeQueryParameter("select last_insert_rowid()", null), 1);

                        magnet_DB.endTransation(transactionInstance_lineSave);
                    } catch (Exception e) {
                        e.printStackTrace();
                        magnet_DB.rollBackAndEndTransation(transactionInstance_lineSave);
                    } finally {
                        magnet_DB.disConnection(connection);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one statement from the "|"-separated ids in pick_itemIDX, with the first id in the
     * line_idx slot and each further id in an added OR term, and runs it through magnet_DB.update.
     * It returns an empty Vector once the statement has run, and null otherwise.
     */
    private Vector deleteLineInfo() {
        Vector<String>  k3_param = new Vector<String>();
        String k3_parameters = sObj.getParam();
        JSONParser k3_parser = new JSONParser();
        Vector result = null;
        String param_item = "";

        try {
            if( !k3_parameters.equals("")) {
                org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) k3_parser.parse(k3_parameters);

                // The limit -1 keeps empty parts, so "5|" yields two ids, the second one empty.
                String[] temp_w = jsonObject.get("pick_itemIDX").toString().split("\\|", -1);
                if (temp_w.length > 0) {
                    k3_param.add(temp_w[0]);

                    for (int i=1; i<temp_w.length; i++) {
                        param_item += " OR measureidx = $$";
                        k3_param.add(temp_w[i]);
                    }

                    String query = "DELETE FROM tbl_n_mpline WHERE line_idx = $$" + param_item;
                    magnet_DB.update(magnet_DB.makeQueryParameter(query, magnet_DB.makeParam(k3_param)));
                    result = new Vector();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
