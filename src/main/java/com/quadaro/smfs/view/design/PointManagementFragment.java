/*
 * Shows the design points of the current work in a scrollable table and lets the user add, delete,
 * import, export and find them. setInit creates the workoperation and designoperarion objects with
 * this fragment as their event listener. setView binds the widgets, and setFunc either asks for
 * the point list or adds a two-point line passed in the arguments. Every request goes out through
 * design_operation, and its result returns asynchronously in ariseGenEvent, which rebuilds the
 * table, reloads it after adds and deletes, and closes the progress dialog. Rows report clicks
 * through table_row_handler, while delMode and name_order decide how the buttons and the delete
 * pairing behave.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.fileexplorer.FileExplorer2;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * Implements magnetListner so that both operation objects can deliver their asynchronous results
 * to ariseGenEvent.
 */
public class PointManagementFragment extends BaseFragment implements magnetListner {
    final static String TAG = "PointManagementFragment";

    /**
     * Created in setInit, with this fragment registered as its event listener.
     */
    workoperation work_operation = null;
    /**
     * Sends every list, add and delete request made by this fragment; the answers arrive in
     * ariseGenEvent under action 10400.
     */
    designoperarion design_operation = null;

    TextView tv_current_work_name = null;
    TextView tv_work_type = null;
    TableLayout table_menu = null;
    TableLayout table_list = null;

    Button btn_delete = null;
    Button btn_save_file = null;
    Button btn_view_map = null;

    Spinner spinner_point_line = null;
    ScrollView scrollView = null;

    // View Find Point.
    EditText et_find_point = null;
    /**
     * et_find_point, btn_find_point and spinner_find_point must be bound before initPointFind
     * runs, because it attaches listeners to them.
     */
    Button btn_find_point = null;
    Spinner spinner_find_point = null;

    /**
     * True while rows show checkboxes. It turns the delete button into a two-step action (first
     * tap enters the mode, second tap deletes) and turns the map button into a close button.
     */
    boolean delMode = false;
    /**
     * While true, ariseGenEvent ignores a successful list result and leaves the table as it is.
     */
    Boolean save_file_mode = false;

    /**
     * Opened anew by each savePointList call and closed in that method's finally block.
     */
    CSVWriter csv_write = null;
    CSVReader csv_read = null;
    /**
     * error_row and vec_points are filled by open_handler from two separate messages.
     * requestGetPointToFile sets both to null so the handler can tell when both have arrived.
     */
    FileLoadError error_row = null;
    Vector<measurepoint> vec_points = null;
    /**
     * When true, the table lists design points from last to first. deleteCode reads it to find the
     * neighbouring row of a line endpoint.
     */
    boolean name_order = false;

    public static String AUTO_RECREATE_DIALOG = "auto_recreate_dialog";

    // Select Point Save Path
    private TextView tv_save_path = null;
    private ImageButton iv_select_path = null;

    /**
     * Every clickable view in the layout routes through this one listener, which switches on the
     * view id. Any exception thrown by an action is caught here, so a failing action leaves the
     * screen open.
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_delete:
                        // In delete mode the second tap deletes, but only after at least one row
                        // is checked. Otherwise a toast appears and nothing is removed.
                        if(delMode) {
                            if(!checkDeletePoint()) {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            showDeleteDialog();
                        } else {
                            setDeleteMode();
                        }
                        break;
                    case R.id.btn_save_file:
                        reqSavePointList();
                        break;
                    case R.id.btn_view_map:
                        // In delete mode this button reads "close" and only returns to normal
                        // mode.
                        if(delMode) {
                            setNormalMode();
                            break;
                        }
                        // The map screen opens only when the table has rows, and it receives type
                        // 4 in its bundle.
                        if(table_list.getChildCount() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 4);
                            view_interface.viewScreen(ConstantValue.DISPLAY_MAP_VIEW, bundle);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_show_exist_point, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.iv_select_path:
                        actionSelectPath(getSaveFilePath());
                        break;
                    case R.id.iv_show_selected_work_info:
                        try {
                            if(app.getMagnet_libmain().getSelectedWorkInfo() != null) {
                                WorkInfoPopupDialog dialog = new WorkInfoPopupDialog();
                                // The parent fragment is the target, so the popup's result goes to
                                // the parent and not to this fragment.
                                dialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
                                dialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
                            } else {
                                Toast.makeText(getActivity(), R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.lin_add_line:
                        viewLineAddFragment();
                        break;
                    case R.id.lin_add_point:
                        addDesignPoint();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setInit must run before setFunc, because setFunc sends requests through
        // design_operation. setView must run before setFunc, because setFunc writes into
        // tv_save_path and table_menu.
        View view = inflater.inflate(R.layout.point_management_fragment, null);

        try{
            setInit(); // 컨트롤 등 초기화 ===> app 의 데이타는 사용전에 바인딩 된 상태.
            setView(view); // 화면 뷰 설정 ===> app 에 의존하지 않음 .
            setFunc(); // 컨트롤 내부 정보 설정. 콜백 이벤트만 여기 달아둠. ===> app 의 데이타는 사용시 로딩 된 상태,
        }catch(Exception e){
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

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        // Registering the listener before any request goes out means no result can arrive
        // unhandled.
        work_operation = new workoperation(app.getMagnet_libmain());
        work_operation.setEventListener(this);

        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

        // Starts both fields as non-null empty values, so showLoadFileErrorDialog can run after a
        // line add even when no file was ever imported.
        error_row = new FileLoadError();
        vec_points = new Vector<measurepoint>();
    }

    @Override
    protected void setView(View view) throws Exception {
        super.setView(view);

        view.findViewById(R.id.iv_show_selected_work_info).setOnClickListener(listener);

        view.findViewById(R.id.lin_add_point).setOnClickListener(listener);
        view.findViewById(R.id.lin_add_line).setOnClickListener(listener);

        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(listener);

        btn_save_file = (Button) view.findViewById(R.id.btn_save_file);
        btn_save_file.setOnClickListener(listener);

        btn_view_map = (Button) view.findViewById(R.id.btn_view_map);
        btn_view_map.setOnClickListener(listener);

        tv_current_work_name = (TextView) view.findViewById(R.id.tv_current_work_name);
        tv_work_type = (TextView) view.findViewById(R.id.tv_work_type);

        table_menu = (TableLayout) view.findViewById(R.id.table_menu);
        table_list = (TableLayout) view.findViewById(R.id.table_list);

        // The point/line spinner has an adapter, but its selection listener does nothing.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.point_line, R.layout.spinner_custom_item);
        adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_point_line = view.findViewById(R.id.spinner_point_line);
        spinner_point_line.setAdapter(adapter);
        spinner_point_line.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        scrollView = view.findViewById(R.id.table_scrollview);

        et_find_point = view.findViewById(R.id.et_find_point);
        btn_find_point = view.findViewById(R.id.btn_find_point);
        spinner_find_point = view.findViewById(R.id.spinner_find_point);

        // Attaches the search listeners, so it depends on the three find widgets found just above.
        initPointFind();

        tv_save_path = view.findViewById(R.id.tv_save_path);
        iv_select_path = view.findViewById(R.id.iv_select_path);
        iv_select_path.setOnClickListener(listener);
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        // Adds the single header row to table_menu. Later code reads that row back with
        // getChildAt(0).
        initTableMenuView();

        try {
            Bundle bundle = getArguments();

            // With no arguments it simply loads the list. A design or result-list CALL_TYPE also
            // loads it after a progress dialog. Any other non-empty bundle is read as a line to
            // add, and an exception on any branch falls back to loading the list.
            if(bundle == null || bundle.isEmpty()) {
                requestPointList();
            } else {
                if(bundle.getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_DESIGN || bundle.getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_RESULT_POINTLIST) {
                    view_interface.showProgressDialog(getString(R.string.wait_msg));
                    requestPointList();
                } else {
                    addLineInfo(bundle);
                }
            }
        } catch (Exception e) {
            requestPointList();
        }

        // The label shows a shortened form of the stored save folder, or the default design data
        // folder if none was chosen.
        String path = getSaveFilePath();
        tv_save_path.setText(Util.simplifyPath(path));
    }

    /**
     * The button scrolls to the first row whose point name contains the typed text, as a
     * case-sensitive substring. The spinner jumps to a row by its 1-based number.
     */
    private void initPointFind() {
        btn_find_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String point_name = et_find_point.getText().toString();
                // Blank or whitespace-only input does nothing.
                if(TextUtils.isEmpty(point_name.trim())) return;

                // -1 means no match, because a matched row's top offset is never negative. For
                // example, typing "P1" stops at the first of "P1" or "P10", whichever row comes
                // first.
                int ScrollPosition = -1;
                for(int i = 0; i < table_list.getChildCount(); i++) {
                    // The cast relies on table_list holding only PointTableRow children, which
                    // orderPointName guarantees.
                    PointTableRow row = (PointTableRow) table_list.getChildAt(i);
                    measurepoint mp = row.getMeasurePoint();
                    if(mp != null) {
                        if(mp.getMeasurePointName().contains(point_name)) {
                            ScrollPosition = row.getTop();
                            break;
                        }
                    }
                }
                if(ScrollPosition != -1) {
                    scrollView.smoothScrollTo(0, ScrollPosition);
                }


            }
        });

        spinner_find_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Spinner items are numeric strings counted from 1. Selecting "3" scrolls to
                    // child 2, while numbers outside 1..row count are ignored and a parse failure
                    // is swallowed.
                    String find_index = (String) parent.getSelectedItem();
                    int index = Integer.parseInt(find_index);
                    if(index <= 0 || index > table_list.getChildCount()) return;

                    int ScrollPosition = table_list.getChildAt(index - 1).getTop();
                    scrollView.smoothScrollTo(0, ScrollPosition);
                }catch(Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setPointFindList() {
        // The list is sized from the current row count, so it is rebuilt after each successful
        // list load to keep it matched to the table.
        List<String> list = Util.getPointFindList(table_list.getChildCount());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_measure_custom_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_find_point.setAdapter(adapter);
    }

    /**
     * Builds a start point and an end point from the LINE_START_* and LINE_END_* bundle keys and
     * gives both point type 700. It fills a missing geoid height and computes derived values. It
     * then names the pair with the next line label plus the start and end markers, and sends both
     * to design_operation in one add.
     */
    private void addLineInfo(Bundle bundle) {
        measurepoint start_point = new measurepoint();
        measurepoint end_point = new measurepoint();

        start_point.setMeasurePointName(bundle.getString("LINE_START_NAME"));
        double start_lat = bundle.getDouble("LINE_START_LAT");
        double start_lon = bundle.getDouble("LINE_START_LON");
        double start_h = bundle.getDouble("LINE_START_H");
        double start_geoid_h = bundle.getDouble("LINE_START_GEOID_H");
        double start_ellip_h = bundle.getDouble("LINE_START_ELLIP_H");
        start_point.setLatO(start_lat);
        start_point.setLonO(start_lon);
        start_point.setHeightO(start_h);
        start_point.geoid_H = start_geoid_h;
        start_point.setEllipHeight(start_ellip_h);
        start_point.setMpType(700);
        try {
            // A geoid height of 0, which is also what getDouble returns for a missing key, is
            // treated as unset and looked up from the point's position.
            if(start_point.geoid_H == 0) start_point.geoid_H = Util.getGeoidHeight(getActivity(), start_point);
            start_point.autoCalcByOneNoCalib();
        } catch (Exception e) {
            e.printStackTrace();
        }

        end_point.setMeasurePointName(bundle.getString("LINE_END_NAME"));
        double end_lat = bundle.getDouble("LINE_END_LAT");
        double end_lon = bundle.getDouble("LINE_END_LON");
        double end_h = bundle.getDouble("LINE_END_H");
        double end_geoid_h = bundle.getDouble("LINE_END_GEOID_H");
        double end_ellip_h = bundle.getDouble("LINE_END_ELLIP_H");
        end_point.setLatO(end_lat);
        end_point.setLonO(end_lon);
        end_point.setHeightO(end_h);
        end_point.geoid_H = end_geoid_h;
        end_point.setEllipHeight(end_ellip_h);
        end_point.setMpType(700);
        try {
            if(end_point.geoid_H == 0) end_point.geoid_H = Util.getGeoidHeight(getActivity(), end_point);
            end_point.autoCalcByOneNoCalib();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vector<measurepoint> vec_design_points = app.getCurrentWorkInfo().workMeasure.designPointList();
        String last_name = "";
        // Walks backwards to the most recently stored point that has a line label, then strips the
        // start or end marker to get the bare label. For example, "L3_종" becomes "L3", which
        // Util.nextPointName then advances.
        for(int i = vec_design_points.size()-1; i >= 0; i--) {
            String design_point_line = vec_design_points.elementAt(i).getLine().trim();
            if(!TextUtils.isEmpty(design_point_line)) {
                last_name = design_point_line;
                last_name = last_name.replace("_시", "");
                last_name = last_name.replace("_종", "");
                break;
            }
        }

        // With no labelled line yet, "L0" is the seed, so the first line gets whatever label
        // Util.nextPointName derives from it.
        if (TextUtils.isEmpty(last_name)) last_name = "L0";
        String next_name = Util.nextPointName(last_name);

        start_point.setLine(next_name + "_시");
        end_point.setLine(next_name + "_종");

        // Clearing the fragment arguments means a later setFunc finds an empty bundle and only
        // loads the list, instead of adding the same line again.
        Bundle tmp_bundle = getArguments();
        tmp_bundle.clear();

        // This local vector hides the field, so adding a line leaves the file-import state
        // untouched.
        Vector<measurepoint> vec_points = new Vector<measurepoint>();
        vec_points.add(start_point);
        vec_points.add(end_point);
        // The add result comes back as POINTADD in ariseGenEvent, which then reloads the list.
        design_operation.Add_Job(vec_points);

    }
    /**
     * Fills the work name and work type labels from the selected work, and leaves them unchanged
     * when no work is selected.
     */
    private void getCurrentWorkInfo() throws Exception {
        workinfo current_work = app.getMagnet_libmain().getSelectedWorkInfo();

        if(current_work != null) {
            tv_current_work_name.setText(current_work.workName);
            tv_work_type.setText(FisListWorkType.getStrFromIdx(current_work.workType));
        }
    }

    private void requestPointList() throws Exception {
        // Asks for page 0 with 10 items per page. The answer is handled as POINTLIST in
        // ariseGenEvent.
        listpage listpage = new listpage();
        listpage.itemCount = 10; // 항목 개수
        listpage.startPage = 0; // 리스트 페이지

        // The dialog stays up until ariseGenEvent dismisses it when the callback arrives.
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        design_operation.Get_JobList(listpage); // 목록 요청

    }

    private void initTableMenuView() throws Exception {
        // The header row uses the constructor without a point. Its checkbox and name-order clicks
        // reach table_row_handler.
        PointTableRow row = new PointTableRow(getActivity().getApplicationContext(), table_row_handler);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        table_menu.addView(row, tableRowParams);
    }

    // Dialog
    private void viewSelfInputDialog() {
        // Reuses the fragment's own argument bundle when one exists, so writing CALL_TYPE here
        // also changes this fragment's arguments. A result code of 5200 under SELF_INPUT_DIALOG
        // reloads the list.
        AddPointSelfInputPopupDialog dialog = new AddPointSelfInputPopupDialog();
        Bundle bundle = null;

        if(getArguments() == null) bundle = new Bundle();
        else bundle = getArguments();

        bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_DESIGN);

        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, ConstantValue.SELF_INPUT_DIALOG);
        dialog.show(getFragmentManager(), String.valueOf(ConstantValue.SELF_INPUT_DIALOG));
    }

    private void viewLineAddFragment() {
        view_interface.viewScreen(ConstantValue.LINE_ADD_VIEW, null);
    }

    /**
     * The index is the position the row was given when orderPointName built it. The dialog's
     * result comes back under MOD_VIEW_DIALOG and triggers a reload only when edit_check is set.
     */
    private void viewPointDetailInfoDialog(final int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("data_type", 4);
        ViewPointDetailtPopupDialog dialog = new ViewPointDetailtPopupDialog();
        dialog.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
    }

    // 점 목록 새로고침.
    private void refreshPointList() throws Exception {
        // Clearing the rows first keeps outdated rows off screen while the new list is requested.
        table_list.removeAllViews();
        requestPointList();
    }

    private String getSaveFilePath() {
        // The stored folder falls back to the default design data folder. It is normalised by
        // Util.setFileSeparator, because savePointList appends the file name straight onto this
        // string.
        String path = pref.getString("SAVE_DESIGN_FILE_PATH", AppPath.DesignDataPath);
        path = Util.setFileSeparator(path);
        return path;
    }

    private void setSaveFilePath(String path) {
        path = Util.setFileSeparator(path);
        // commit writes the preference synchronously, so the getSaveFilePath call that follows in
        // onActivityResult reads the new value.
        edit.putString("SAVE_DESIGN_FILE_PATH", path);
        edit.commit();
    }

    /**
     * Opens the file explorer at the current save folder, with the default design folder as its
     * starting point. Request code 3 routes the chosen folder back to onActivityResult.
     */
    private void actionSelectPath(String path) {
        String init_path = AppPath.DesignDataPath;

        Intent mIntent = new Intent(mActivity, FileExplorer2.class);
        mIntent.putExtra("init_path", init_path);
        mIntent.putExtra("base_path", path);
        mIntent.putExtra("work_type", globalmain.g_onoffline_flag);
        mIntent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
        startActivityForResult(mIntent, 3);
    }

    //Add
    private void addDesignPoint() {
        // Passes the last design point name, or an empty string when there are none, so the add
        // dialog can work from it. As in viewSelfInputDialog, a fragment argument bundle that
        // already exists is modified in place.
        PointManagementAddPopupDialog dialog = new PointManagementAddPopupDialog();
        Bundle bundle = null;

        if(getArguments() == null) bundle = new Bundle();
        else bundle = getArguments();

        bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_DESIGN);

        Vector<measurepoint> vec_design_points = app.getCurrentWorkInfo().workMeasure.designPointList();
        String last_name = "";
        if(vec_design_points.size() > 0) {
            last_name = Util.getLastPointName(vec_design_points);
        }
        bundle.putString("last_point_name", last_name);

        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 300);
        dialog.show(getFragmentManager(), String.valueOf(300));
    }

    //Delete
    private void setDeleteMode() {
        // Puts every data row and the header row into checkbox mode and unchecks the header. It
        // hides the save button and relabels the map button as close, so its click handler leaves
        // this mode.
        try {
            for(int i = 0; i < table_list.getChildCount(); i++) {
                PointTableRow row = (PointTableRow) table_list.getChildAt(i);
                row.setDeleteMode(true);
            }

            PointTableRow menu_row = (PointTableRow) table_menu.getChildAt(0);
            menu_row.setDeleteMode(true);
            menu_row.setChecked(false);

            delMode = true;
            btn_delete.setBackgroundResource(R.drawable.button_left_green);
            btn_save_file.setVisibility(View.INVISIBLE);
            btn_view_map.setText(R.string.close);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses setDeleteMode. The header checkbox is not reset here; deleteCode and setDeleteMode
     * both clear it.
     */
    private void setNormalMode() {
        try {
            for(int i = 0; i < table_list.getChildCount(); i++) {
                PointTableRow row = (PointTableRow) table_list.getChildAt(i);
                row.setDeleteMode(false);
            }

            PointTableRow menu_row = (PointTableRow) table_menu.getChildAt(0);
            menu_row.setDeleteMode(false);

            delMode = false;
            btn_delete.setBackgroundResource(R.drawable.button_mid_green);
            btn_save_file.setVisibility(View.VISIBLE);
            btn_view_map.setText(R.string.view_map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true as soon as any data row is checked, and false for an empty table.
     */
    private boolean checkDeletePoint() {
        for(int i = 0; i < table_list.getChildCount(); i++) {
            PointTableRow row = (PointTableRow) table_list.getChildAt(i);
            if(row.getChecked()) return true;
        }
        return false;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so it ends with either a confirmation
     * or a cancel.
     */
    private void showDeleteDialog () {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.notification)
                .setMessage(R.string.are_you_sure_you_want_to_delete_this_point)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteCode();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    /**
     * Collects the point indexes of checked rows. When a checked row is a line endpoint, its
     * partner row is also checked so both ends are deleted together. A partner that the loop has
     * already passed is added explicitly, and one still ahead is only checked, so the loop adds it
     * when it gets there.
     */
    private void deleteCode() {
        try {
            Vector<Integer> delete_point_list = new Vector<Integer>(); // 한번에 지울 PK 목록.

            // 체크 해제.
            PointTableRow menu_row = (PointTableRow) table_menu.getChildAt(0);
            // Unchecks the header first, so a select-all state does not survive the delete.
            menu_row.setChecked(false);

            for(int i = 0; i < table_list.getChildCount(); i++) {
                PointTableRow row = (PointTableRow) table_list.getChildAt(i);

                if(row.getChecked()) {
                    try {
                        measurepoint mp = row.getMeasurePoint();
                        String point_name = mp.getLine().trim();
                        // The endpoint check uses the line label, not the point name.
                        if(point_name.indexOf("_시") != -1) {
                            /* Line 시작점 선택. */
                            // 오름차순.
                            if(name_order) {
                                // In reversed order a start point's end partner sits one row above
                                // and has already been visited. It is added now unless it was
                                // itself checked, which would mean it was added already.
                                PointTableRow next_row = (PointTableRow) table_list.getChildAt(i - 1);
                                if(!next_row.getChecked()) delete_point_list.add(next_row.getMeasurePoint().getPointIndex());

                                next_row.setChecked(true);
                            // 내림차순.
                            } else {
                                // In list order the end partner is the next row. Checking it makes
                                // the loop add it on the next pass.
                                PointTableRow next_row = (PointTableRow) table_list.getChildAt(i + 1);
                                next_row.setChecked(true);
                            }

                        } else if(point_name.indexOf("_종") != -1) {
                            /* Line 끝점 선택. */
                            // 오름차순.
                            if(name_order) {
                                // In reversed order the start partner of an end row comes next, so
                                // checking it is enough.
                                PointTableRow next_row = (PointTableRow) table_list.getChildAt(i + 1);
                                next_row.setChecked(true);
                            // 내림차순.
                            } else {
                                // In list order the start partner sits above, already visited. For
                                // example, if rows [L1_시, L1_종] have only L1_종 checked, index i=1
                                // adds row 0's point here and then its own, so both are deleted.
                                PointTableRow next_row = (PointTableRow) table_list.getChildAt(i - 1);
                                if(!next_row.getChecked()) delete_point_list.add(next_row.getMeasurePoint().getPointIndex());

                                next_row.setChecked(true);
                            }
                        }

                        // 점 번호를 먼저 가져 와야함. 그 다음 삭제.
                        delete_point_list.add(row.getMeasurePoint().getPointIndex());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sends one delete request only when something was collected. POINTDEL success then
            // restores normal mode and reloads the list.
            if(delete_point_list.size() > 0) {
                listpage listpage = new listpage();
                listpage.pick_itemIDX = delete_point_list;

                view_interface.showProgressDialog(getString(R.string.del_msg));
                design_operation.Del_Job(listpage); // 삭제 요청
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 사용자가 지정한 설계 Point File 을 DB 등록. */
    private void requestGetPointToFile(String path, String filename) {
        // Empty path or file name returns at once without a progress dialog. A missing file shows
        // a toast.
        try {
            if(path.equals("")) return;
            if(filename.equals("")) return;

            File file = new File(path, filename);

            if(!file.exists()) {
                Toast.makeText(getActivity(), R.string.the_file_does_not_exist, Toast.LENGTH_SHORT).show();
                return;
            }

            // Takes the text after the last dot and uppercases it, so "pts.csv" gives "CSV". A
            // name without a dot, such as "points", gives "POINTS" and is rejected as unsupported.
            String ext = filename.substring(filename.lastIndexOf(".") + 1).toUpperCase();

            view_interface.showProgressDialog(getString(R.string.add_msg));

            // Both must be null before the task starts, so open_handler waits for both of the
            // task's messages.
            error_row = null;
            vec_points = null;

            if(ext.equals("CSV")) {
                // CSV and TXT use the same task; the boolean selects CSV parsing.
                AsyncFileOpen task = new AsyncFileOpen(getActivity(), file, true, open_handler);
                task.execute();
            } else if(ext.equals("TXT")) {
                AsyncFileOpen task = new AsyncFileOpen(getActivity(), file, false, open_handler);
                task.execute();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.unsupported_format) + "\n"
                        + getActivity().getString(R.string.supported_format_info), Toast.LENGTH_SHORT).show();
                view_interface.dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the loaded points (what 1) and the row errors (what 2) from AsyncFileOpen, in
     * either order, and acts only once both are present. A non-empty point list goes on to the
     * duplicate-name check with the progress dialog still showing. Otherwise it reports the errors
     * or shows a "no points" toast and closes the dialog.
     */
    public Handler open_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if(msg.what == 1) {
                    vec_points = (Vector<measurepoint>) msg.obj;
                }

                if(msg.what == 2) {
                    error_row = (FileLoadError) msg.obj;
                }

                // Each of the two messages runs this handler, and whichever arrives first returns
                // here.
                if(vec_points == null) return;
                if(error_row == null) return;

                if(vec_points.size() > 0) {
                    add_check_point(); // 등록하기.
                } else {
                    if (error_row.getErrorList().size() > 0) {
                        // 오류가 있으므로 띄우기. (미등록 시 메세지 띄우지 않음)
                        showLoadFileErrorDialog();
                    } else {
                        Toast.makeText(getActivity(), R.string.no_added_point, Toast.LENGTH_SHORT).show();
                    }
                    view_interface.dismissProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                view_interface.dismissProgressDialog();
            }
        }
    };

    /**
     * Routes results by request code: 1 imports a chosen file, 3 stores a chosen save folder, and
     * the two dialog codes reload on success. Any other code simply reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // 설계 Point 불러오기.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The file explorer returns folder and file name separately, under GetPath
                        // and GetFileName.
                        requestGetPointToFile(data.getStringExtra("GetPath"), data.getStringExtra("GetFileName"));
                        break;
                }
                break;
            case 3:
                // 설계 데이터 저장 경로 선택.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            String path = data.getStringExtra("GetPath");
                            setSaveFilePath(path);

                            // Reads the path back from preferences so the label shows the
                            // normalised value that was stored.
                            tv_save_path.setText(Util.simplifyPath(getSaveFilePath()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case ConstantValue.SELF_INPUT_DIALOG:
                switch(resultCode) {
                    // Only result code 5200 from the self-input dialog counts as a change; any
                    // other code leaves the table alone.
                    case 5200:
                        try {
                            refreshPointList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case ConstantValue.MOD_VIEW_DIALOG:
                try {

                    if(resultCode == Activity.RESULT_OK) { // 수정됨.
                        // A RESULT_OK without edit_check set still skips the reload.
                        if(data.getExtras().getBoolean("edit_check")) {
                            refreshPointList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                // Any other request code, including dialog codes not listed here, reloads the
                // point list.
                try {
                    requestPointList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /** Point List Save */
    public void reqSavePointList() {
        // Refuses to save an empty table. Otherwise it asks for confirmation before savePointList
        // writes the file.
        try {
            if(table_list.getChildCount() <= 0) {
                Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.notification)
                    .setMessage(R.string.are_you_sure_save_file)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    savePointList();
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes the current work's design point list, not the table rows, to "<work name>_계획점.csv" in
     * the save folder, encoded as EUC-KR. Each line holds the name, the three coordinates from
     * getOrginXYZ and the code name. For example, a point P1 without a code ends in an empty fifth
     * field.
     */
    public void savePointList() {
        String path = getSaveFilePath();
        path += Util.convertFileName(app.getCurrentWorkName()) + "_계획점.csv";
        File file = new File(path);

        try {
            csv_write = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            Vector<measurepoint> vec_points = app.getCurrentWorkInfo().workMeasure.designPointList();

            if(vec_points.size() > 0) {
                for(int i = 0; i < vec_points.size(); i++) {
                    measurepoint mp = vec_points.elementAt(i);
                    // Applies the work's display and coordinate settings before
                    // autoCalcByOneNoCalib, so the coordinates written out follow the work's
                    // current system.
                    mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                    mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                    if(mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(getActivity(), mp); // 예외처리.
                    mp.autoCalcByOneNoCalib();

                    code pt_code = null;

                    if (mp.getCode() != null) pt_code = (code) mp.getCode();

                    String code_name = "";
                    if(pt_code == null) {
                        code_name = "";
                    } else {
                        // A code whose name equals the localised "none" string is written as
                        // blank, the same as having no code.
                        if (pt_code.codeName.equals(getString(R.string.none))) {
                            code_name = "";
                        } else {
                            code_name = pt_code.codeName;
                        }
                    }

                    double[] coord = mp.getOrginXYZ();

                    String[] point_str = new String[] {mp.getMeasurePointName(), String.valueOf(coord[0]), String.valueOf(coord[1]), String.valueOf(coord[2]), code_name};

                    csv_write.writeNext(point_str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part-way deletes the partial file, so the fileCheck below reports a failed
            // save.
            file.delete();
        } finally {
            try {
                if(csv_write != null) csv_write.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Success is judged only by the file existing afterwards. A saved file is passed to the
        // media scanner so it becomes visible to other apps.
        if(Util.fileCheck(path)) {
            MediaScanner ms = MediaScanner.newInstance();
            ms.mediaScanning(getContext(), path);
            Toast.makeText(getActivity(), R.string.complete_save, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.fail_save, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Util.checkSamePointName acts on three values. null means the user cancelled and the dialog
     * closes. true means duplicate names were found and the user is asked. false means the points
     * are added as they are.
     */
    private void add_check_point() {
        try {
            Boolean is_canceled = null;
            // The false argument runs the check without renaming; showSamePointNameDialog repeats
            // the call with true to rename before adding.
            is_canceled = Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, false);


            if(is_canceled == null) {
                // 중복점 확인 취소.
                view_interface.dismissProgressDialog();
            } else {
                if (is_canceled) {
                    view_interface.dismissProgressDialog();
                    //이름이 중복점이 발견되었음을 알림. 확인 누르면 이름 바꿔서 등록함.
                    showSamePointNameDialog();
                } else {
                    design_operation.Add_Job(vec_points);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view_interface.dismissProgressDialog();
        }
    }


    /**
     * Confirm shows progress again, renames the clashing imported points and adds them. Cancel
     * leaves the imported points unadded.
     */
    private void showSamePointNameDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.notification)
                .setMessage(R.string.exist_same_point_name_but_add_point)
                .setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                view_interface.showProgressDialog(getString(R.string.add_msg));
                                try {
                                    // 함수는 재실행할 필요없다. 이름 자동 변경만.
                                    Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, true);

                                    // 등록.
                                    design_operation.Add_Job(vec_points);
                                } catch (Exception e) {
                                    view_interface.dismissProgressDialog();

                                }
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void showLoadFileErrorDialog() {
        // Shows nothing when the error list is empty, which makes the unconditional call after
        // POINTADD harmless.
        if(error_row.getErrorList().size() > 0) {
            String report = "";
            // Rows whose error type is not 2 are listed by row number only, each followed by the
            // row unit text and separated by ", ". For example, rows 3 and 7 become "3<unit>,
            // 7<unit>".
            Vector<Integer> vec_row = error_row.getErrorListWithoutType(2); // 지정 되지 않은 타입은, 간단하게 에러행만 보임.
            if(vec_row.size() > 0) {
                report = getActivity().getString(R.string.file_load_error_value) + "\n";
                for(int i = 0; i < vec_row.size(); i++) {
                    report += vec_row.get(i) + getActivity().getString(R.string.unit_row);

                    if(i != vec_row.size() - 1) {
                        report += ", ";
                    }
                }
            }

            Vector<Integer> vec_type_row = error_row.getErrorListWithType(2); // 지정 된 타입은, 간단하게 어떤 코드때문에 오류인지 안내하는 문구까지 보임.
            if(vec_type_row.size() > 0) {
                // The blank line goes between the two groups only when the first group printed
                // something.
                if(vec_row.size() > 0) report += "\n\n";
                report += getActivity().getString(R.string.file_load_error_code) + "\n";

                for(int i = 0; i < vec_type_row.size(); i++) {
                    report += vec_type_row.get(i) + getActivity().getString(R.string.unit_row);

                    if(i != vec_type_row.size() - 1) {
                        report += ", ";
                    }
                }
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.notification)
                    .setMessage(getString(R.string.read_file_error) + report)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    // Handler.
    public Handler table_row_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Rows report their action in the "flag" int. The header checkbox value is stored
            // under that same flag's string key and copied to every data row, which makes it a
            // select-all.
            int button_click = msg.getData().getInt("flag");
            switch (button_click) {
                case PointTableRow.MENU_CHECKBOX: // CheckBox Click.
                    for(int i = 0; i < table_list.getChildCount(); i++) {
                        PointTableRow row = (PointTableRow) table_list.getChildAt(i);
                        row.setChecked(msg.getData().getBoolean(String.valueOf(button_click)));
                    }
                    break;
                case PointTableRow.MOD_VIEW_POPUP_DIALOG:
                    viewPointDetailInfoDialog(msg.getData().getInt("index")); break;
                case PointTableRow.POINT_NAME_ORDER: // Name Order Click.
                    // Each header click flips the order and rebuilds the table.
                    name_order = !name_order;
                    orderPointName();
                    break;
            }
        }
    };

    /**
     * Clears and rebuilds table_list from the current work's design point list, in reverse when
     * name_order is true. Each row gets the child count before it is added as its position, so A,
     * B, C in reverse become C=0, B=1, A=2. A null or empty list returns before clearing, leaving
     * existing rows in place.
     */
    private void orderPointName() {
        Vector<measurepoint> vec_points = app.getCurrentWorkInfo().workMeasure.designPointList();
        if(vec_points == null || vec_points.size() <= 0) return;

        table_list.removeAllViews();

        // 오름차순.
        if(name_order) {
            for(int i = vec_points.size()-1; i >= 0; i--) {
                PointTableRow row = new PointTableRow(getActivity().getApplicationContext(), table_row_handler, vec_points.elementAt(i), table_list.getChildCount());
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                table_list.addView(row, tableRowParams);
            }
        // 내림차순.
        } else {
            for(int i = 0; i < vec_points.size(); i++) {
                PointTableRow row = new PointTableRow(getActivity().getApplicationContext(), table_row_handler, vec_points.elementAt(i), table_list.getChildCount());
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                table_list.addView(row, tableRowParams);
            }
        }

    }

    /**
     * A SELF_INPUT_DIALOG message opens the self-input dialog on this fragment. getHandler exposes
     * this handler so the message can be posted to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == ConstantValue.SELF_INPUT_DIALOG) viewSelfInputDialog();
        }
    };

    public Handler getHandler() {
        return handler;
    }


    // Event 정의.
    @Override
    public void ariseGenEvent(senderObject object, String str, int action) {
        // Only action 10400 is handled; any other action is just logged. A concurrent-login return
        // code stops handling early. Otherwise the sub-action code picks the branch, and the
        // progress dialog is dismissed after every handled event.
        Log.i(TAG, "#### " + " str = " + str + ", action = " + action);

        if(action == 10400) { // 페이지 콜백.
            if(app.logoutConcurrent(object.getRetCode(), getActivity())) return; // 중복로그인 이면 리턴.
            switch (object.getSubActionCode()) {
                case constraints.ACTIONCODE.POINTLIST: // 목록 조회.
                    if (object.getRetCode() == constraints.RETCODE.FAIL) {
                        // 실패.
                        try {

                            String err_msg = object.getMessage() + ", retCode = " + object.getRetCode();
                            Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(object.getRetCode() == constraints.RETCODE.SUCCESS) {
                        try {

                            // When save_file_mode is set, a successful list result neither clears
                            // nor rebuilds the table.
                            if(object != null && !save_file_mode) {
                                table_list.removeAllViews();
                                Vector<measurepoint> vec_points = (Vector<measurepoint>) object.getRetObject();
                                if(vec_points != null) {
                                    for (int i = 0; i < vec_points.size(); i++) {
                                        measurepoint mp = vec_points.elementAt(i);

                                        // Points after the first null are left without display
                                        // settings or derived values.
                                        if(mp == null) break; // 중간에 null 값이 있으면 NullPointException 발생함.

                                        mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                        mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                        if(mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(getActivity(), mp); // 예외처리.
                                        mp.autoCalcByOneNoCalib();
                                    }

                                    // The table is rebuilt from the app's design point list, not
                                    // from the returned vector directly.
                                    orderPointName(); // 순서 적용.
                                }

                                // The find spinner is rebuilt after the rows so its numbers match
                                // the new row count.
                                setPointFindList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case constraints.ACTIONCODE.POINTADD: // 등록.
                    if (object.getRetCode() == constraints.RETCODE.FAIL) {
                        // 실패.
                        try {
                            String err_msg = object.getMessage() + ", retCode = " + object.getRetCode();
                            Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(object.getRetCode() == constraints.RETCODE.SUCCESS) {
                        try {
                            // After an add, any row errors from the last file import are shown
                            // before the list reloads.
                            showLoadFileErrorDialog();
                            refreshPointList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    view_interface.dismissProgressDialog();
                    break;
                case constraints.ACTIONCODE.POINTDEL: // 삭제.
                    if (object.getRetCode() == constraints.RETCODE.FAIL) {
                        // 실패.
                        String err_msg = object.getMessage() + ", retCode = " + object.getRetCode();
                        Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    } else if(object.getRetCode() == constraints.RETCODE.SUCCESS) {
                        try {
                            // Normal mode is restored first, because the rows rebuilt by the
                            // reload are created without delete mode.
                            setNormalMode();
                            refreshPointList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case constraints.ACTIONCODE.POINTGET:
                    if (object.getRetCode() == constraints.RETCODE.FAIL) {
                        // 실패.
                        String err_msg = object.getMessage() + ", retCode = " + object.getRetCode();
                        Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // For these sub-actions only failures are reported; success needs no table change
                // here.
                case constraints.ACTIONCODE.POINTMOD:
                case constraints.ACTIONCODE.POINTDXFADD:
                case constraints.ACTIONCODE.POINTSHPADD:
                case constraints.ACTIONCODE.POINTCSVADD:
                case constraints.ACTIONCODE.POINTTXTADD:
                    if (object.getRetCode() == constraints.RETCODE.FAIL) {
                        // 실패.
                        try {
                            String err_msg = object.getMessage() + ", retCode = " + object.getRetCode();
                            Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            view_interface.dismissProgressDialog();
        }

    }

}
