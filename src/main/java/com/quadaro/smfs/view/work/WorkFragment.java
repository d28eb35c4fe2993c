/*
 * Shows the user's works as a table of radio rows and lets the user select, add, edit, delete or
 * share one, then applies the selected work's calibration and code group. Job and code requests go
 * out through a workoperation and a codeoperation whose results come back to ariseGenEvent, so
 * most screen updates happen in that callback, keyed by sub action code, not right after the
 * request. Selecting runs workSelect, which selects the job, rebuilds calibration parameters in
 * applyCalibration, stores the choice in shared preferences and then requests the code list. The
 * code list result closes the screen when work_select_flag is set. The click handlers share
 * tmp_select_index, vec_worklist and the row order in table_list, and online and offline modes
 * keep the last selection under separate preference keys.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Registered as the event listener of both operations in setInit, so every server result for this
 * screen arrives in ariseGenEvent on this instance.
 */
public class WorkFragment extends Fragment implements magnetListner {

    final static String TAG = WorkFragment.class.getName();

    SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;
    private Activity mActivity = null;
    private ViewInterface view_interface = null;

    /**
     * Sends the list, select, modify and delete job requests; their results arrive in
     * ariseGenEvent.
     */
    workoperation work_operation = null;
    /**
     * Used here only to request the code list of the selected work's code group.
     */
    codeoperation code_operation = null;



    TextView tv_current_work_name = null;
    ImageView iv_show_selected_work_info = null;

    TableLayout table_menu, table_list;

    /**
     * Static, so the chosen order outlasts this fragment instance for the life of the process.
     * False lists vec_worklist from last to first, true from first to last.
     */
    static boolean list_order = false;
    /**
     * Holds the work index of the highlighted work, the value WorkTableRow.getIndex returns and
     * workinfo.workIndex holds, not a row position; -1 means none. Edit, remove and share all key
     * off it.
     */
    int tmp_select_index = -1;

    int work_index = -1;

    /**
     * Set when a newly added work was selected from a list result; the next successful WORKMOD
     * result clears it and skips the list reload it would otherwise request.
     */
    boolean work_add_calib_flag = false;
    /**
     * When true, the next CODELIST result returns to the previous screen; the code list request
     * sent by workSelect is what produces that result.
     */
    boolean work_select_flag = false;
    /**
     * Raw vector of workinfo objects, replaced as a whole by each successful WORKLIST result and
     * read by remove, share and orderWorkList.
     */
    Vector vec_worklist = new Vector();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity also implements
        // ViewInterface.
        mActivity = (Activity)context;
        view_interface = (ViewInterface)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.work_fragment, null);

        // The three steps must run in this order: setView reads app, which setInit sets, and
        // setFunc fills the tables that setView looked up. Any exception is only logged, so the
        // view can be returned partly wired.
        try {

            setInit();
            setView(view);
            setFunc();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setInit() throws Exception {

        app = (SmartMGApplication)mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        work_operation = new workoperation(app.getMagnet_libmain());
        work_operation.setEventListener(this);

        code_operation = new codeoperation(app.getMagnet_libmain());
        code_operation.setEventListener(this);

        // Hands handler to the host, which can then post a work_select message to run work_select.
        view_interface.setHandler(handler);


        // Online and offline sessions remember their last selected work under separate keys;
        // offline mode also calls GLV.offNetworkArrow.
        if (!app.isOffWork()) {
            tmp_select_index = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK", -1);
        }
        else {
            GLV.offNetworkArrow();
            tmp_select_index = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF", -1);
        }


        work_select_flag = false;

    }

    private void setView(View view) throws Exception {

        LinearLayout root_view = (LinearLayout)view.findViewById(R.id.main_root_view);

        tv_current_work_name = (TextView)view.findViewById(R.id.tv_current_work_name);
        view.findViewById(R.id.iv_show_selected_work_info).setOnClickListener(listener);

        view.findViewById(R.id.lin_add_work).setOnClickListener(listener);
        view.findViewById(R.id.btn_select).setOnClickListener(listener);
        view.findViewById(R.id.btn_edit).setOnClickListener(listener);
        view.findViewById(R.id.btn_remove).setOnClickListener(listener);

        view.findViewById(R.id.btn_download).setOnClickListener(listener);

        Button btn_share = (Button) view.findViewById(R.id.btn_add_share);
        // Sharing is online only: offline the button is hidden and gets no listener.
        if (!app.isOffWork()) {
            btn_share.setOnClickListener(listener);
        }
        else {
            btn_share.setVisibility(View.GONE);
        }


        table_menu = (TableLayout)view.findViewById(R.id.table_menu);
        table_list = (TableLayout)view.findViewById(R.id.table_list);

    }
    private void setFunc() throws Exception {

        // The list request is asynchronous; the table is filled later, when the WORKLIST result
        // reaches ariseGenEvent.
        initWorkName();
        initTableMenuView();
        requestWorkList();

    }
    private void requestWorkList() throws Exception {

        // Always asks for the first page of 10 items for the logged-in user. The progress dialog
        // shown here is dismissed by the WORKLIST branch of ariseGenEvent.
        listpage data = new listpage();
        data.itemCount = 10;
        data.startPage = 0;
        data.userId = app.getMagnet_libmain().getUserInfo().userID;
        view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));
        work_operation.Get_JobList(data);

    }

    /**
     * A message whose bundle has no work_select key reads as false and is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            boolean work_sel = bundle.getBoolean("work_select");
            if(work_sel) {
                work_select();
            }
        }
    };

    private View.OnClickListener listener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {

            workinfo workinfo = null;

            // One listener serves every button wired in setView and dispatches on the view id.
            switch(v.getId()) {
                case R.id.iv_show_selected_work_info:
                    try {

                        // The popup opens only while the library holds a selected work; its result
                        // goes to the parent fragment under INFO_WORK, not to this fragment.
                        if (app.getMagnet_libmain().getSelectedWorkInfo() != null) {
                            WorkInfoPopupDialog workInfoPopupDialog = new WorkInfoPopupDialog();
                            workInfoPopupDialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
                            workInfoPopupDialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
                        }
                        else {
                            Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.lin_add_work:
                    view_interface.viewScreen(ConstantValue.ADD_WORK, null);

                    break;
                case R.id.btn_edit:
                    // The edit screen receives the work index, not a row position, under the key
                    // index.
                    if (tmp_select_index != -1) {
                        Bundle bun = new Bundle();
                        bun.putInt("index", tmp_select_index);
                        view_interface.viewScreen(ConstantValue.EDIT_WORK, bun);
                    }
                    else {
                        Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_remove:
                    if (tmp_select_index != -1) {

                        // Looks up the workinfo whose workIndex equals the highlighted index; if
                        // none matches, workinfo stays null and a toast asks for a selection.
                        for (int i=0; i<vec_worklist.size(); i++) {
                            workinfo tmp_workinfo = (workinfo) vec_worklist.get(i);

                            if (tmp_select_index == tmp_workinfo.workIndex) {
                                workinfo = tmp_workinfo;
                                break;
                            }
                        }

                        if (workinfo == null) {
                            Util.showToast(mActivity, R.string.please_select_an_work);
                            return;
                        }

                        // Shared works are refused here, so only an unshared work reaches the
                        // confirm dialog.
                        if (workinfo.shareFlag == FisListWorkType.SHARED) {
                            Util.showToast(mActivity, R.string.fis_cannot_delete_shared_job);
                            return;
                        }

                        showDeleteCalDialog();
                    }
                    else {
                        Util.showToast(mActivity, R.string.please_select_an_work);
                    }
                    break;
                case R.id.btn_select:
                    try {

                        int pk_index = -1;
                        String pk_str = "";
                        // Takes the first row whose radio is checked; radioAction and
                        // checkCurrentWork check one row and clear the others.
                        for(int i=0; i<table_list.getChildCount(); i++) {

                            WorkTableRow t = (WorkTableRow)table_list.getChildAt(i);

                            if(t.getRbtn_selected()) {
                                pk_index = t.getIndex();
                                pk_str = t.getWorkName();
                                break;
                            }
                        }

                        if(pk_index == -1) {
                            Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Only opens the WORK_SELECT alert through the host; nothing is selected
                        // here, since the selection is done by work_select.
                        view_interface.openAlertDialog(ConstantValue.WORK_SELECT);	// 작업 선택 확인 버튼 누른 경우
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_add_share:
                    openSharePopup();
                    break;
            }

        }
    };

    /**
     * Receives events from the WorkTableRow views built in initTableMenuView and orderWorkList;
     * the view key tells which part of a row was touched.
     */
    public Handler table_row_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle data = msg.getData();
            int view_type = data.getInt("view");
            switch(view_type) {
                case WorkTableRow.VIEW_RADIO:	// 작업선택
                    // pos is a row position in table_list and is turned into a work index before
                    // it is stored. Example: in descending order with works A, B, C, pos 0 is C,
                    // so tmp_select_index becomes C's index.
                    int pos = data.getInt("pos");
                    radioAction(pos);

                    tmp_select_index = ((WorkTableRow)table_list.getChildAt(pos)).getIndex();

                    break;
                case WorkTableRow.VIEW_WORK_TEXT:	// 편집
                    Bundle bun = new Bundle();
                    bun.putInt("index", data.getInt("index"));
                    // The screen gets the touched row's index, but it opens only when some work is
                    // highlighted, and that may be a different row.
                    if (tmp_select_index != -1) {
                        view_interface.viewScreen(ConstantValue.VIEW_WORK, bun);
                    }
                    else {
                        Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case WorkTableRow.VIEW_MENU:	// 상호 정렬
                    try {
                        // Flips the order and rebuilds the rows, then checks the current work's
                        // radio again, because the old rows and their checked state were removed.
                        list_order = !list_order;
                        orderWorkList();

                        checkCurrentWork();
                        app.setTmpNewAddIdx(0);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WorkTableRow.VIEW_WORK_SHARE:	// 데이터 다운로드
                    Bundle bundle = new Bundle();
                    int[] idx = new int[1];
                    idx[0] = data.getInt("index");
                    bundle.putInt("index", idx[0]);
                    // Nothing is opened for this row action; the user only sees a toast.
                    Util.showToast(mActivity, R.string.support_later);
                    break;
            }

        }
    };
    private void initWorkName() throws Exception {

        tv_current_work_name.setText(app.getCurrentWorkName());

    }
    private void initTableMenuView() throws Exception {

        // The menu table holds a single WorkTableRow built without a workinfo, and it shares
        // table_row_handler with the list rows.
        table_menu.addView(new WorkTableRow(mActivity, table_row_handler), 
                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));	//메뉴 테이블

    }
    /**
     * An empty current name leaves the label unchanged, and a current index of -1 leaves every
     * radio unchanged. Otherwise only rows whose index matches the current work end up checked.
     */
    private void checkCurrentWork() throws Exception {

        String name = app.getCurrentWorkName();
        if(!name.equals("")) {
            tv_current_work_name.setText(name);
        }

        int idx = app.getCurrentWorkIndex();
        if(idx != -1) {

            for(int i=0; i<table_list.getChildCount(); i++) {
                WorkTableRow t = (WorkTableRow)table_list.getChildAt(i);

                if(t.getIndex() == idx) t.setRbtn_selected(true);
                else t.setRbtn_selected(false);
            }
        }

    }

    /**
     * Rebuilds the current work's calibration. It makes sure the CSV file exists locally, reads
     * GRID and GNSS points into two groups each, computes two parameter sets and stores them on
     * the work and in preferences. If the calibration is the no-use entry or cannot be loaded, it
     * falls back to no calibration.
     */
    private void applyCalibration() {
        // 작업 변경시 보정데이터도 함께 변경한다.
        Vector<measurepoint> grid_group_1 = new Vector<measurepoint>();
        Vector<measurepoint> grid_group_2 = new Vector<measurepoint>();

        Vector<measurepoint> gnss_group_1 = new Vector<measurepoint>();
        Vector<measurepoint> gnss_group_2 = new Vector<measurepoint>();

        grid_group_1.clear();
        grid_group_2.clear();
        gnss_group_1.clear();
        gnss_group_2.clear();

        try{
            if(app.getCurrentWorkInfo() != null) {
                String target_file = app.getCurrentWorkInfo().workCalib.calibFile;
                String file_path = AppPath.CalibrationFilePath + target_file;
                boolean err_flag = false;
                // Set when the file could not be rebuilt from calibData. The calibration is then
                // unusable here, but the work keeps its calibData.
                boolean write_err = false;
                try {
                    //	예외처리
                    File calfile = new File(file_path);
                    // The no-use entry is not a file; it only sets err_flag, which leads to the
                    // reset below with no toast and no server update.
                    if(target_file.equals(mActivity.getString(R.string.cal_no_use))) {
                        err_flag = true;
                    }
                    else {
                        // A missing local file is recreated from the calibData stored with the
                        // work. When that is also empty, or the file cannot be written, the
                        // calibration is treated as unusable.
                        if(!calfile.exists()) {
                            String file_data = app.getCurrentWorkInfo().workCalib.calibData;
                            if(file_data.equals("")) {
                                err_flag = true;
                            }
                            else {
                                try {
                                    // Writes the file in EUC-KR, the same encoding the reader
                                    // below uses.
                                    CSVWriter writer = new CSVWriter(new FileWriterWithEncoding(file_path, "EUC-KR"));

                                    // calibData holds rows separated by | and fields separated by
                                    // commas, and the -1 limit keeps trailing empty parts.
                                    // Example: "GRID,A,1,2,3,u,|GNSS,B,4,5,6,u" gives two rows,
                                    // the first with seven fields, the last of them empty.
                                    String[] target = file_data.split("\\|", -1);

                                    for(int i=0; i<target.length; i++) {
                                        String[] tmp = target[i].split(",", -1);
                                        writer.writeNext(tmp);
                                    }

                                    writer.close();

                                    MediaScanner scanner = MediaScanner.newInstance();
                                    scanner.mediaScanning(getContext(), file_path);

                                }catch(Exception e) {
                                    e.printStackTrace();
                                    err_flag = true;
                                    write_err = true;
                                }
                            }
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    // If the check itself throws, for example on a null target_file, the method
                    // ends without touching preferences or the work.
                    return;
                }



                if(!err_flag) {
                    try {
                        CSVReader reader = new CSVReader(
                                new BufferedReader(
                                        new InputStreamReader(
                                                new FileInputStream(file_path), "EUC-KR")));

                        // Column 5 of each row is compared with these three labels by exact string
                        // match.
                        String[] calib_use_cmb = mActivity.getResources().getStringArray(R.array.cal_use);		//NOTE : cal_use[0] --> 계산 안함 / cal_use[1] --> 1군 / cal_use[2] --> 2군

                        // Reads row by row until readNext returns null. A failure in any row, such
                        // as a row too short or a non-numeric value in columns 2 to 4, closes the
                        // reader and stops reading. Points already grouped are kept, and the
                        // parameters are still computed from them.
                        while(true) {

                            try {
                                String[] line = reader.readNext();
                                if(line == null) {
                                    reader.close();
                                    break;
                                }
                                else {
                                    // Column layout: 0 point type, 1 name, 2 to 4 numbers, 5 use
                                    // label, 6 optional geoid height.
                                    double cycle_calc = Double.valueOf(line[2]);	//NOTE : 계산순번(--> 경/도/높)
                                    double cycle_num = Double.valueOf(line[3]);	//NOTE : 차수
                                    double local_h = Double.valueOf(line[4]);		//NOTE : 지역높이
                                    String point_use = line[5];					//NOTE : 사용 여부(--> 계산안함 / 1군 / 2군)

                                    double geoid_h = 0;
                                    // Column 6 is optional: a missing or non-numeric value leaves
                                    // geoid_h at 0, and Util.getGeoidHeight replaces a 0 further
                                    // down.
                                    try {
                                        geoid_h = Double.valueOf(line[6]);			//NOTE : 지오이드높이
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String point_type = line[0];

                                    if(point_type.equals("GRID")) {
                                        measurepoint mp = new measurepoint();
                                        mp.setMeasurePointName(line[1]);
                                        mp.setLatO(cycle_calc);
                                        mp.setLonO(cycle_num);
                                        mp.setHeightO(local_h);
                                        mp.geoid_H = geoid_h;

                                        mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                        mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);

                                        if (mp.geoid_H == 0) {
                                            mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
                                        }

                                        mp.autoCalcByOneNoCalib();

                                        // Routing by use label: label 0 keeps the point out, label
                                        // 1 puts it in group 1, label 2 in group 2, and any other
                                        // label in both. Example: a GRID row whose column 5
                                        // matches none of the three labels lands in grid_group_1
                                        // and grid_group_2.
                                        if(!point_use.equals(calib_use_cmb[0])) {
                                            if(point_use.equals(calib_use_cmb[1])) {
                                                grid_group_1.add(mp);
                                            }
                                            else if(point_use.equals(calib_use_cmb[2])) {
                                                grid_group_2.add(mp);
                                            }
                                            else {	//update: 1군,2군 둘다 선택한 경우
                                                grid_group_1.add(mp);
                                                grid_group_2.add(mp);
                                            }
                                        }
                                    }
                                    else if(line[0].equals("GNSS")) {
                                        measurepoint mp = new measurepoint();
                                        mp.setMeasurePointName(line[1]);
                                        mp.setLatO(cycle_calc);
                                        mp.setLonO(cycle_num);
                                        mp.setHeightO(local_h);
                                        mp.geoid_H = geoid_h;

                                        mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                        mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);

                                        if (mp.geoid_H == 0) {
                                            mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
                                        }

                                        mp.autoCalcByOneNoCalib();

                                        if(point_use.equals(calib_use_cmb[0])) {		//계산안함인 경우 아무처리하지 않음

                                        }
                                        else if(point_use.equals(calib_use_cmb[1])) {
                                            gnss_group_1.add(mp);
                                        }
                                        else if(point_use.equals(calib_use_cmb[2])) {
                                            gnss_group_2.add(mp);
                                        }
                                        else {	//update: 1군,2군 둘다 선택한 경우로 하자
                                            gnss_group_1.add(mp);
                                            gnss_group_2.add(mp);
                                        }
                                    }
                                }
                            }catch(Exception e) {
                                e.printStackTrace();
                                reader.close();
                                break;
                            }
                        }

                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // COORD_CALIB_FILE_NAME and COORD_CALIB are committed before the parameters are
                // computed.
                if(!err_flag) {
                    // 보정파라메타 계산
                    edit.putString("COORD_CALIB_FILE_NAME", app.getCurrentWorkInfo().workCalib.calibFile);
                    edit.putInt("COORD_CALIB", app.getCurrentWorkInfo().workCoord.workCalib);
                    edit.commit();

                    CalibParameters coord_param;
                    // Groups 1 and 2 of GNSS and GRID points are passed as pairs; the result is
                    // kept on the work's coordinate info and as strings under the CALIB_ keys.
                    coord_param = Util.getLocalizationParameters(gnss_group_1, grid_group_1, gnss_group_2, grid_group_2);

                    app.getCurrentWorkInfo().workCoord.parameter = coord_param;

                    edit.putString("CALIB_K", String.valueOf(coord_param.k));
                    edit.putString("CALIB_THETA", String.valueOf(coord_param.theta));
                    edit.putString("CALIB_DX", String.valueOf(coord_param.dx));
                    edit.putString("CALIB_DY", String.valueOf(coord_param.dy));
                    edit.putString("CALIB_H0", String.valueOf(coord_param.h0));
                    edit.putString("CALIB_A1", String.valueOf(coord_param.a1));
                    edit.putString("CALIB_A2", String.valueOf(coord_param.a2));
                    edit.commit();

                    // A second parameter set is computed from the same groups and kept on the work
                    // as parameter_map and under the CALIB_MAP_ keys.
                    CalibParameters coord_param_map = Util.getLocalizationParameters4Map(gnss_group_1, grid_group_1, gnss_group_2, grid_group_2);

                    app.getCurrentWorkInfo().workCoord.parameter_map = coord_param_map;

                    edit.putString("CALIB_MAP_K", String.valueOf(coord_param_map.k));
                    edit.putString("CALIB_MAP_THETA", String.valueOf(coord_param_map.theta));
                    edit.putString("CALIB_MAP_DX", String.valueOf(coord_param_map.dx));
                    edit.putString("CALIB_MAP_DY", String.valueOf(coord_param_map.dy));
                    edit.putString("CALIB_MAP_H0", String.valueOf(coord_param_map.h0));
                    edit.putString("CALIB_MAP_A1", String.valueOf(coord_param_map.a1));
                    edit.putString("CALIB_MAP_A2", String.valueOf(coord_param_map.a2));
                    edit.commit();
                }
                else {
                    // The toast appears only for a named calibration; the no-use entry passes
                    // silently.
                    if(!target_file.equals(mActivity.getString(R.string.cal_no_use))) {
                        Toast.makeText(mActivity, R.string.can_not_use_this_calibration_file, Toast.LENGTH_SHORT).show();
                    }

                    String no_use = mActivity.getString(R.string.cal_no_use);
                    // When writing the file failed, the work keeps its calibFile, workCalib and
                    // calibData; the preferences below are reset in either case.
                    if(app.getCurrentWorkInfo() != null && !write_err) {
                        app.getCurrentWorkInfo().workCalib.calibFile = no_use;
                        app.getCurrentWorkInfo().workCoord.workCalib = 100;
                        app.getCurrentWorkInfo().workCalib.calibData = "";
                    }
                    edit.putString("COORD_CALIB_FILE_NAME", mActivity.getString(R.string.cal_no_use));
                    edit.putInt("COORD_CALIB", 100);
                    edit.commit();

                    // For a named but unusable calibration, the reset is also sent to the server
                    // with Mod_Job, unless only the file could not be written. Its result arrives
                    // as sub action 1600.
                    if(!target_file.equals(mActivity.getString(R.string.cal_no_use)) && !write_err) {
                        work_index = app.getCurrentWorkIndex();

                        workinfo work_info = null;
                        work_info = app.getCurrentWorkInfo();
                        work_info.workCalib.calibFile = no_use;
                        work_info.workCoord.workCalib = 100;
                        work_info.workCalib.calibData = "";
                        // The WORKMOD result reloads the list unless work_add_calib_flag is set,
                        // and the list result dismisses this dialog.
                        view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg2));
                        work_operation.Mod_Job(work_info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openSharePopup() {
        try {

            // Needs a highlighted work that is also present in vec_worklist.
            if (tmp_select_index == -1 || vec_worklist == null) {
                Toast.makeText(mActivity, R.string.fis_no_select_job, Toast.LENGTH_SHORT).show();
                return;
            }

            workinfo workinfo = null;

            for (int i=0; i<vec_worklist.size(); i++) {
                workinfo tmp_workinfo = (workinfo) vec_worklist.get(i);

                if (tmp_select_index == tmp_workinfo.workIndex) {
                    workinfo = tmp_workinfo;
                    break;
                }
            }

            if (workinfo == null) {
                Util.showToast(mActivity, R.string.fis_no_select_job);
                return;
            }

            // These two work types cannot be shared; the toast names the type through
            // FisListWorkType.
            if (workinfo.workType == 17 || workinfo.workType == 18) {
                String strWorkName = FisListWorkType.getStrFromIdx(workinfo.workType);
                String strMessage = strWorkName + " " + mActivity.getString(R.string.fis_no_support_to_share_for_work);
                Util.showToast(mActivity, strMessage);
                return;
            }

            FragmentManager fragman = getFragmentManager();
            // The tag lookup means a second tap while the popup is showing opens nothing new.
            FisSharePopupDialog fragshare = (FisSharePopupDialog)fragman.findFragmentByTag(FisSharePopupDialog.TAG);

            if (fragshare == null) {
                fragshare = new FisSharePopupDialog();
                Bundle bun = new Bundle();
                bun.putInt("KEY_IDX", workinfo.workIndex);
                bun.putInt("KEY_SHARE_FLAG", workinfo.shareFlag);
                fragshare.setArguments(bun);
                // Request code 100 is what onActivityResult checks before it handles the popup's
                // result.
                fragshare.setTargetFragment(this, 100);	// request code
                fragshare.show(fragman, FisSharePopupDialog.TAG);
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (100 == requestCode && resultCode == Activity.RESULT_OK) {

            try {

                // When KEY_UNREG is true, the library deselects every work, the recent index for
                // the current mode becomes -1 and the label is emptied. In either case the list is
                // requested again; a null data intent throws and is only logged.
                boolean unregAll = data.getBooleanExtra("KEY_UNREG", false);

                if (unregAll) {
                    app.getMagnet_libmain().setDeSelectAllWorkInfo();
                    if (!app.isOffWork()) {
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK", -1);
                    }
                    else {
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF", -1);
                    }
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    tv_current_work_name.setText("");
                }

                requestWorkList();

            }catch(Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Selects the work of the checked row. It reads the row's own index, not tmp_select_index, so
     * it follows the radio state.
     */
    public void work_select() {
        // * INFO : 선택된 작업 저장
        try{
            String tmp_str = "";
            int pk_index = -1;

            for(int i=0; i<table_list.getChildCount(); i++) {
                WorkTableRow t = (WorkTableRow)table_list.getChildAt(i);

                if(t.getRbtn_selected()) {
                    pk_index = t.getIndex();
                    tmp_str = t.getWorkName();
                    break;
                }

            }

            if(pk_index == -1) {
                Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                return;
            }

            workSelect(pk_index, tmp_str);

            // Set only when workSelect went on to request the code list, so that result closes
            // this screen.
            if (app.getCurrentWorkInfo() != null) {
                work_select_flag = true;
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects pk_index through Select_Job and then reads getCurrentWorkInfo. If that returns a
     * work, the method applies its calibration, remembers it, loads display and calibration data
     * through Util, saves its code group and requests the code list.
     */
    private void workSelect(int pk_index, String tmp_str) throws Exception {
        listpage data = new listpage();
        Vector temp = new Vector();

        temp.add(pk_index);

        data.pick_itemIDX = temp;

        work_operation.Select_Job(data);

        // std point 리스트 초기화
        FisGlobal.initStdList();

        // With no current work the method stops after clearing the std list: no calibration, no
        // saved preference and no code list request.
        if (app.getCurrentWorkInfo() == null) {
            return;
        }

        applyCalibration();

        // Callers in ariseGenEvent pass an empty name, which leaves the label as it was.
        if(!tmp_str.equals("")) tv_current_work_name.setText(tmp_str);

        if (!app.isOffWork()) {
            app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK", pk_index);
        }
        else {
            app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF", pk_index);
        }

        // Every successful selection also resets ROUTE_SAVE_TW_IDX to -1, committed together with
        // the recent index.
        app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_SAVE_TW_IDX", -1);
        app.getPreferencesManager().getSharedPreferencesEditor().commit();

        Util.setDisplayValueToWorkInfo(mActivity); // 작업정보에서 저장된 DisplayValue 가져와서 적용
        Util.setCalibData(mActivity); // 작업정보에서 데이터 가져와 보정데이터 ArrayList에 삽입하고, SharedPreferences에 저장

        String code_group = app.getCurrentWorkInfo().codeGroupInfo.groupName;
        int code_group_idx = app.getCurrentWorkInfo().codeGroupInfo.groupIdx;

        // The code group name and index are saved before the code list for that index is
        // requested.
        edit.putString("CODE_GROUP", code_group);
        edit.putInt("CODE_GROUP_IDX", code_group_idx);
        edit.commit();

        // The CODELIST result dismisses this dialog, and it also leaves the screen when
        // work_select_flag is set.
        view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));
        listpage code_data = new listpage();
        Vector item_vec = new Vector();
        item_vec.add(code_group_idx);
        code_data.pick_itemIDX = item_vec;
        code_operation.Get_JobList(code_data);
    }

    /**
     * pk is a row position: only that row ends up checked and every other row is cleared. A
     * position outside the table leaves all rows cleared.
     */
    private void radioAction(int pk) {

        try{
            for(int i=0; i<table_list.getChildCount(); i++) {

                WorkTableRow t = (WorkTableRow)table_list.getChildAt(i);

                if(i == pk) {
                    t.setRbtn_selected(true);
                }
                else {
                    t.setRbtn_selected(false);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteCalDialog() {

        AlertDialog.Builder al = new AlertDialog.Builder(mActivity);

        // setCancelable(false) keeps the dialog open on back, so only the two buttons close it.
        al.setTitle(R.string.notification)
                .setMessage(R.string.are_you_sure_you_want_to_delete_work)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        listpage data = new listpage();
                        Vector item_vec = new Vector();
                        // tmp_select_index is read at confirm time; the WORKDEL result clears the
                        // selection and reloads the list.
                        item_vec.add(tmp_select_index);
                        data.pick_itemIDX = item_vec;
                        view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg2));
                        work_operation.Del_Job(data);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = al.create();

        alert.show();
    }

    /**
     * Rebuilds table_list from vec_worklist. Each row gets the current child count as its
     * position, so positions run from 0 to n-1 in display order, matching what radioAction and the
     * VIEW_RADIO pos expect. Example: works A, B, C with list_order false give C at 0, B at 1, A
     * at 2. A null or empty list leaves the table empty.
     */
    private void orderWorkList() {

        table_list.removeAllViews();
        if ( (vec_worklist != null) && (vec_worklist.size() > 0) ) {
            if (!list_order) {
                // In-Descending Order
                for(int i=vec_worklist.size()-1;i>=0;i--){
                    workinfo tmp_work_info = (workinfo) vec_worklist.elementAt(i);

                    table_list.addView(new WorkTableRow(mActivity, table_row_handler, tmp_work_info,
                            table_list.getChildCount()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                }
            }
            else {
                // In-Ascending Order
                for(int i=0; i<vec_worklist.size(); i++){
                    workinfo tmp_work_info = (workinfo) vec_worklist.elementAt(i);

                    table_list.addView(new WorkTableRow(mActivity, table_row_handler, tmp_work_info,
                            table_list.getChildCount()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Only action 10400 is acted on, and every action is logged. The sub action code routes it to
     * the work list, delete, code list and modify branches; an exception in them is logged and
     * dismisses the progress dialog.
     */
    @Override
    public void ariseGenEvent(senderObject sender, String str, int action) {

        Log.i(TAG, "####  str = " + str + ", action = " + action);

        switch(action) {
            case 10400:	//NOTE : 결과를 받음

                // When logoutConcurrent returns true, the handler stops before any branch runs.
                if (app.logoutConcurrent(sender.getRetCode(), mActivity)) {
                    return;
                }

                try {
                    int sub = sender.getSubActionCode();
                    switch(sub) {
                        case constraints.ACTIONCODE.WORKLIST:{	// 작업 목록
                            switch (sender.getRetCode()) {
                                case constraints.RETCODE.SUCCESS:
                                    if(sender != null) {
                                        try {

                                            vec_worklist = sender.getRetObject();

                                            // A pending newly added work index comes first. It is
                                            // selected, the pending index is reset, and both flags
                                            // are set, so the coming code list result leaves the
                                            // screen and the next WORKMOD skips a reload. The
                                            // break leaves the return-code switch, which skips
                                            // checkCurrentWork and goes straight to dismissing the
                                            // dialog.
                                            if(app.getTmpNewAddIdx() > 0) {
                                                workSelect(app.getTmpNewAddIdx(), "");
                                                app.setTmpNewAddIdx(0);

                                                work_add_calib_flag = true;

                                                work_select_flag = true;

                                                // 새로 추가된 작업은 현재 작업 표시를 건너뜀
                                                break;
                                            }
                                            else {
                                                // Otherwise the remembered work for the current mode
                                                // is selected again, if there is one, and the table
                                                // is rebuilt. workSelect does not set
                                                // work_select_flag here, so the screen stays.
                                                if (!app.isOffWork()) {
                                                    tmp_select_index = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK", -1);
                                                    if (tmp_select_index != -1) {
                                                        workSelect(tmp_select_index, "");
                                                    }
                                                }
                                                else {
                                                    tmp_select_index = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF", -1);
                                                    if (tmp_select_index != -1) {
                                                        workSelect(tmp_select_index, "");
                                                    }
                                                }
                                                orderWorkList();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try {
                                        // Checks the current work's radio on the rebuilt rows and
                                        // clears any pending new work index.
                                        checkCurrentWork();
                                        app.setTmpNewAddIdx(0);
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                            // Dismissed for both outcomes, including after the early break of the
                            // new work branch.
                            view_interface.dismissProgressDialog();
                            break;
                        }
                        case constraints.ACTIONCODE.WORKDEL:{	// 작업 삭제
                            switch (sender.getRetCode()) {
                                case constraints.RETCODE.SUCCESS:
                                    try {
                                        // After a delete the selection is cleared in the library
                                        // and in the current mode's preference, and then the list
                                        // is requested again. That request shows its own dialog,
                                        // which the WORKLIST result dismisses.
                                        app.getMagnet_libmain().setDeSelectAllWorkInfo();

                                        if (!app.isOffWork()) {
                                            app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK", -1);
                                        }
                                        else {
                                            app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF", -1);
                                        }

                                        app.getPreferencesManager().getSharedPreferencesEditor().commit();
                                        tv_current_work_name.setText("");

                                        if(sender != null) {
                                            String msg = sender.getRetMessage();
                                            sender.getMessage();
                                            sender.getParam();
                                            sender.getParamObject();

                                            Log.i("del", "" + msg);
                                        }

                                        requestWorkList();
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.FAIL:
                                    // Only a failure dismisses here; on success the list reload
                                    // keeps a dialog up until its result arrives.
                                    view_interface.dismissProgressDialog();
                                    try {
                                        Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                            break;
                        }
                        case constraints.ACTIONCODE.CODELIST:{	// 코드 목록
                            switch (sender.getRetCode()) {
                                case constraints.RETCODE.SUCCESS:
                                    Vector tmpv = null;
                                    if(sender != null) {
                                        try {

                                            // The app's code list is replaced with the received
                                            // vector; if copying throws after the clear, the list
                                            // is left empty.
                                            tmpv = sender.getRetObject();
                                            app.getCode_list().clear();
                                            app.getCode_list().addAll(tmpv);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    break;
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                            view_interface.dismissProgressDialog();

                            // Runs after either outcome, so a failed code list still closes the
                            // screen when a selection asked for that.
                            if(work_select_flag) {
                                work_select_flag = false;
                                view_interface.viewPreviousScreen();
                            }
                            break;
                        }
                        case constraints.ACTIONCODE.WORKMOD:{	// 작업 수정
                            switch (sender.getRetCode()) {
                                case constraints.RETCODE.SUCCESS:
                                    // work_add_calib_flag absorbs one WORKMOD success without a
                                    // reload. Otherwise the first page is requested again, and no
                                    // new progress dialog is shown for that request.
                                    if(work_add_calib_flag) {
                                        work_add_calib_flag = false;
                                    }
                                    else {
                                        listpage data = new listpage();
                                        data.startPage = 0;
                                        data.itemCount = 10;
                                        data.userId = app.getMagnet_libmain().getUserInfo().userID;
                                        work_operation.Get_JobList(data);
                                    }
                                    break;
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            break;
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    view_interface.dismissProgressDialog();
                }

                break;
        }
    }
}
