/*
 * Shows the survey result points of the selected work as an editable table, and lets the user save
 * edited broken values back through the library. On creation it builds three operation objects
 * that all report to ariseGenEvent. It then adds a header row and one CrossTableRow per
 * measurepoint. The points come from the result list cached on the current work info or, when none
 * is cached, from an asynchronous Get_ResultJobList request whose reply fills the table and caches
 * the list. Rows post click messages to table_row_handler, which opens a detail dialog for that
 * point, and saving pairs rows with cached points by index, so child order must match the cached
 * vector order.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesign;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;
import com.quadaro.smfs.utility.ConstantValue;

import java.util.Vector;

public class CrossManagementFragment extends Fragment implements magnetListner {

    final static String TAG = "CrossManagementFragment";

    ViewInterface view_interface;

    SmartMGApplication app = null;
    magnetLibMain lib_main = null;
    workoperation work_operation = null;
    designoperarion design_operation = null;
    surveydesignoperation survey_design_operation = null;
    ArrayAdapter<CharSequence> adapter_calculation_formula = null;
    Spinner spinner_calculation_formula = null;
    TableLayout table_menu = null;
    TableLayout table_list = null;
    TextView tv_current_work_name = null;			//현재 선택 work name
    TextView tv_work_type = null;					//현재 선택 work type
    ImageView iv_show_selected_work_info = null;	//현재 선택 work info
    Button btn_self_input = null;
    Button btn_add_file = null;
    Button btn_save = null;
    Button btn_view_map = null;
    boolean init_flag = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement ViewInterface, or this cast throws ClassCastException
        // during attach; it is later used for screen navigation and the progress dialog.
        view_interface = (ViewInterface)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cross_management_fragment, null);
        try {
            // The order matters: setInit creates the adapter that setView gives to the spinner,
            // and setView binds the widgets that setFunc fills. Any exception skips the remaining
            // steps but is only printed, so the view is still returned, possibly half-populated.
            setInit();
            setView(v);
            setFunc();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return v;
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
        // The cast relies on the application context being the SmartMGApplication instance;
        // CrossTableRow makes the same cast on the context this fragment hands it.
        app = (SmartMGApplication)getActivity().getApplicationContext();
        lib_main = ((SmartMGApplication)getActivity().getApplication()).getMagnet_libmain();

        // Each operation registers this fragment as its listener, so their replies, including the
        // result list and save replies of survey_design_operation, arrive in ariseGenEvent.
        work_operation = new workoperation(app.getMagnet_libmain());
        work_operation.setEventListener(this);

        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

        survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
        survey_design_operation.setEventListener(this);

        // Spinner entries come from a string-array resource, and the selected position is later
        // forwarded as calculation_type.
        adapter_calculation_formula = ArrayAdapter.createFromResource(getActivity(), R.array.calculation_formula, R.layout.spinner_custom_item);
        adapter_calculation_formula.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    }

    private void setView(View v) throws Exception {
        LinearLayout root = v.findViewById(R.id.main_root_view);

        btn_self_input = v.findViewById(R.id.btn_self_input);
        btn_self_input.setOnClickListener(listener);

        btn_save = v.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(listener);

        btn_view_map = v.findViewById(R.id.btn_view_map);
        btn_view_map.setOnClickListener(listener);

        v.findViewById(R.id.iv_show_selected_work_info).setOnClickListener(listener);
        v.findViewById(R.id.btn_input_base_resource).setOnClickListener(listener);

        table_menu = v.findViewById(R.id.table_menu);
        table_list = v.findViewById(R.id.table_list);

        tv_current_work_name = v.findViewById(R.id.tv_current_work_name);
        tv_work_type = v.findViewById(R.id.tv_work_type);

        spinner_calculation_formula = v.findViewById(R.id.spinner_calculation_formula);
        spinner_calculation_formula.setAdapter(adapter_calculation_formula);
    }

    private void setFunc() throws Exception {
        // Fills the work labels, then adds the single header row to table_menu, then loads the
        // data rows into table_list.
        getCurrentWorkInfo();
        initTableMenuView();
        setTableListView();
    }

    private void getCurrentWorkInfo() throws Exception {
        workinfo work_info = app.getMagnet_libmain().getSelectedWorkInfo();
        // With no selected work, both labels keep their layout text.
        if(work_info != null) {
            tv_current_work_name.setText(work_info.workName);
            tv_work_type.setText(FisListWorkType.getStrFromIdx(work_info.workType));
        }
    }

    private void initTableMenuView() throws Exception {
        // The two-argument constructor builds a header row of column titles rather than a data
        // row.
        table_menu.addView(new CrossTableRow(getActivity().getApplicationContext(), table_row_handler), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    }

    private void setTableListView() throws Exception {
        try {
            // getCurrentWorkInfo() is assumed non-null here; a null throws and is caught below,
            // leaving the list empty.
            surveydesign data = app.getCurrentWorkInfo().workOutputSurveyDesign;

            if(data != null) {		//현재 workInfo의 surveydesign Object(survey java object)가 null이 아니면.
                Vector vector = data.getResultList();

                if(vector != null) {
                    if(vector.size() > 0) {
                        // Clearing first keeps child indexes starting at 0. Each row's position is
                        // taken from getChildCount() when it is added, and save_list_data pairs
                        // child i with vector element i.
                        if(table_list.getChildCount() > 0) {
                            table_list.removeAllViews();
                        }

                        int cnt = vector.size();
                        displayvalue disp = app.getCurrentWorkInfo().workDisplay;	//공통 단위 설정 정보
                        coord coord = app.getCurrentWorkInfo().workCoord;			//공통 좌표계 설정 정보
                        measurepoint m_point = null;
                        // The loop stops at the first null element, so later points are not shown;
                        // for example, [p0, p1, null, p3] adds only two rows.
                        for(int i=0; i<cnt; i++) {
                            m_point = (measurepoint)vector.elementAt(i);
                            if(m_point != null) {
                                // Each point gets the work's unit and coordinate settings before
                                // its row is built, because the row formats the point's
                                // coordinates.
                                m_point.setDisplayValue(disp);
                                m_point.setWorkCoord(coord);
                                table_list.addView(new CrossTableRow(getActivity().getApplicationContext(), table_row_handler, m_point, table_list.getChildCount()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            } else break;
                        }
                    }
                }
            } else {		//work info에 등록된 결과값이 없는 경우.
                // With no cached list, results are requested asynchronously with itemCount 10 and
                // startPage 0. The reply is handled in ariseGenEvent under SURVEYDRESULTLIST,
                // which also dismisses the progress dialog shown here.
                listpage listpage = new listpage();
                listpage.itemCount = 10;
                listpage.startPage = 0;
                view_interface.showProgressDialog(getString(R.string.wait_msg));
                survey_design_operation.Get_ResultJobList(listpage);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void save_list_data() {
        try {
            // Assumes a cached result list exists; if none was cached, data is null, the exception
            // is swallowed and nothing is uploaded.
            surveydesign data = app.getCurrentWorkInfo().workOutputSurveyDesign;
            Vector vector = data.getResultList();
            int cnt = table_list.getChildCount();
            measurepoint m_point = null;
            CrossTableRow item = null;
            // Row i is matched to vector element i, which relies on rows having been added in
            // vector order starting at index 0.
            for (int i = 0; i < cnt; i++) {
                item = (CrossTableRow) table_list.getChildAt(i);    //View가 붙은 list의 순서 로 부터 몇번째 item 인지 알 수 있음.
                m_point = (measurepoint) vector.elementAt(i);
                // Compares the row's tracked text with the point's current second name and writes
                // the point only when they differ, so untouched rows keep their values.
                if (!item.getBroken().trim().equals(m_point.getMeasurePointSecondName())) {    //기존 값과 다르면.
                    m_point.setMeasurePointSecondName(item.et_broken.getText().toString().trim());    //Second Name 값만 바꾸면 됨.
                }
            }
            // The upload reply comes back through ariseGenEvent as SURVEYDRESULTSAVE, which shows
            // a toast for success or failure.
            survey_design_operation.uploadData(data, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One click handler serves the buttons and the info icon registered in setView, dispatching on
     * the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_self_input :
                    Bundle b = new Bundle();
                    // The spinner's 0-based selected position is forwarded so the next screen
                    // knows which calculation formula was chosen.
                    b.putInt("calculation_type", spinner_calculation_formula.getSelectedItemPosition());
                    view_interface.viewScreen(ConstantValue.VERTICAL_RESOURCE_VIEW, b);
                    break;
                case R.id.btn_save :
                    save_list_data();
                    break;
                case R.id.btn_view_map :
                    init_flag = false;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    view_interface.viewScreen(ConstantValue.DISPLAY_MAP_VIEW, bundle);
                    break;
                case R.id.iv_show_selected_work_info :
                    try {
                        workinfo work_info = app.getMagnet_libmain().getSelectedWorkInfo();
                        if(work_info != null) { // work is selected
                            WorkInfoPopupDialog dialog = new WorkInfoPopupDialog();
                            // Results from the work info dialog go to the parent fragment, not to
                            // this one.
                            dialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
                            dialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
                        } else { // work is not selected
                            Toast.makeText(getActivity(), R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_input_base_resource :
                    BaseResourcePopupDialog dialog = new BaseResourcePopupDialog();
                    dialog.show(getFragmentManager(), String.valueOf(ConstantValue.BASE_RESOURCE_VIEW));
                    break;
                default : break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the returned "GetFileName" extra is only
        // echoed in a toast.
        if(requestCode == 1) {
            if(resultCode == getActivity().RESULT_OK) {
                String path = data.getStringExtra("GetFileName");
                Toast.makeText(getActivity(), "SELECT = " + path, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives messages posted by CrossTableRow click listeners. Only messages whose "view" extra
     * is VIEW_POINT_TEXT are acted on, with "pos" as the row index.
     */
    public Handler table_row_handler = new Handler() {
        public void handleMessage(Message msg) {    //외부에서 param 으로 입력받은 handler로 부터 message가 왔을 때
            if(msg.getData().getInt("view") == CrossTableRow.VIEW_POINT_TEXT) {
                viewPointDetailInfoDialog(msg.getData().getInt("pos"));
            }
        }
    };

    private void viewPointDetailInfoDialog(int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        // The row position goes in the arguments under "pos", and this fragment is set as target
        // with request code MOD_VIEW_DIALOG so the dialog can report back.
        ViewVerticalPlanDetailtPopupDialog dialog = new ViewVerticalPlanDetailtPopupDialog();
        dialog.setTargetFragment(CrossManagementFragment.this, ConstantValue.MOD_VIEW_DIALOG);
        dialog.setArguments(b);
        dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
    }

    @Override
    public void ariseGenEvent(senderObject msg, String str_argument, int action_code) {
        // Only events with action code 10400 are handled; any other event is ignored, including
        // the progress dialog.
        if(action_code == 10400) {
            // If logoutConcurrent returns true, the method returns before the progress dialog is
            // dismissed.
            if(app.logoutConcurrent(msg.getRetCode(), getActivity()) == true) return;

            int sub_action = msg.getSubActionCode();

            switch(sub_action)
            {
                case constraints.ACTIONCODE.SURVEYDRESULTLIST :			// result job list received

                    switch (msg.getRetCode())
                    {
                        case constraints.RETCODE.FAIL:
                        {
                            try {
                                Toast.makeText(getActivity(), msg.getMessage() + ", retCode = " + msg.getRetCode(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case constraints.RETCODE.SUCCESS:
                        {
                            if(msg != null) {
                                Vector vector = msg.getRetObject();
                                if(vector.size() > 0) {
                                    measurepoint point = null;
                                    surveydesign data = new surveydesign();
                                    Vector filtered_vector = new Vector();
                                    // Copies the reply into a new vector but stops once it holds
                                    // more than 2000 items, so at most 2001 are kept; for example,
                                    // a 2500-item reply keeps elements 0 to 2000.
                                    for(int idx=0; idx<vector.size(); idx++) {
                                        filtered_vector.add(vector.elementAt(idx));
                                        if(filtered_vector.size() > 2000) break;
                                    }
                                    for(int i=0; i<filtered_vector.size(); i++) {
                                        point = (measurepoint)filtered_vector.elementAt(i);
                                        if(point != null) {
                                            point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                            point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                            // Rows are appended after any existing children
                                            // without clearing, and each row's position is the
                                            // child count at insertion.
                                            table_list.addView(new CrossTableRow(getActivity().getApplicationContext(), table_row_handler, point, table_list.getChildCount()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                        } else break;
                                    }
                                    // point holds the last element visited, so the list is cached
                                    // only when no null element stopped the loop. A cut-off list
                                    // is shown but not cached, and the next setTableListView call
                                    // requests it again.
                                    if(point != null) {
                                        data.setResultList(filtered_vector);
                                        app.getCurrentWorkInfo().workOutputSurveyDesign = data;
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case constraints.ACTIONCODE.SURVEYDRESULTSAVE :			// upload result

                    switch (msg.getRetCode())
                    {
                        case constraints.RETCODE.FAIL:
                        {
                            try {
                                Toast.makeText(getActivity(), msg.getMessage() + ", retCode = " + msg.getRetCode(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case constraints.RETCODE.SUCCESS:
                        {
                            // Clearing focus on success ends editing in whichever broken field was
                            // active.
                            View focused = getActivity().getCurrentFocus();
                            if(focused != null) {
                                focused.clearFocus();
                            }
                            Toast.makeText(getActivity(), R.string.saved, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // This is reached for every handled sub-action and return code, so the dialog shown
            // before Get_ResultJobList closes whether the request succeeded or failed.
            view_interface.dismissProgressDialog();
        }
    }
}
