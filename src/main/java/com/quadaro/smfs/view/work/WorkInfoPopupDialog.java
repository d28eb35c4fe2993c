/*
 * Shows a read-only summary of the most recently selected work in a dialog. On creation it builds
 * lookup adapters, binds the layout's fields, then asks the work library for that one work by its
 * saved index. The library answers by calling ariseGenEvent, which turns the returned workinfo's
 * numeric codes into display strings by item position in the adapters and fills the fields.
 * setInit must run before setFunc, because the request needs work_operation with this dialog
 * registered as its listener, and setView must run before the answer, because the handler writes
 * into the views it looked up.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.layeroperation;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

/**
 * Implements magnetListner so the library operations created in setInit can call back into
 * ariseGenEvent with their results.
 */
public class WorkInfoPopupDialog extends DialogFragment implements magnetListner {
    static final String TAG = WorkInfoPopupDialog.class.getName();
    private SmartMGApplication app = null;
    private Activity mActivity = null;
    private ViewInterface view_interface;
    workoperation work_operation = null;
    /**
     * A fresh workinfo used only to reach the background map list for adapter_background_map; the
     * values shown on screen come from the workinfo returned in ariseGenEvent.
     */
    workinfo m_work_info = null;
    layeroperation layer_operation = null;
    codegroupoperation code_group_operation = null;
    /**
     * These adapters are not attached to any spinner in this class; they act as ordered lookup
     * tables whose item positions ariseGenEvent matches against the numeric codes of the loaded
     * work.
     */
    ArrayAdapter<String> adapter_background_map = null;
    ArrayAdapter<String> adapter_work_type = null;
    ArrayAdapter<CharSequence> adapter_coord_ellipsoid = null;
    ArrayAdapter<CharSequence> adapter_coord_system = null;
    ArrayAdapter<CharSequence> adapter_coord_projection_origin = null;
    ArrayAdapter<CharSequence> adapter_coord_projection_origin_utm = null;
    ArrayAdapter<CharSequence> adapter_geoid = null;
    ArrayAdapter<CharSequence> adapter_code_group = null;
    EditText et_background_map, et_work_type, et_coord_ellipsoid,  et_coord_projection_origin, et_geoid, et_code;
    LinearLayout lin_projection;
    TextView tv_drawing_file_path,tv_work_reg_date;
    /**
     * Filled by drawingFile: the name is stored decoded for display, while the path is kept as the
     * application returned it.
     */
    String select_d_file_name = "", select_d_file_path = "";
    EditText et_work_name,et_work_location,et_work_memo,et_coord_system,et_layer,et_coord_calibration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must be an Activity that also implements ViewInterface, otherwise
        // one of these casts throws ClassCastException while attaching.
        mActivity = (Activity) context;
        view_interface = (ViewInterface) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.work_info_popupdialog, null);

        // The three setup steps share one try block, so an exception in any of them skips the
        // steps after it and only prints the stack trace; the dialog is still built from the
        // inflated view, with the unreached parts left unset.
        try {
            setInit();
            setView(v);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(v);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setInit() throws Exception {
        // setAutoReCreateDialog is called on the host before any library object is created.
        app = (SmartMGApplication) getActivity().getApplicationContext();
        view_interface.setAutoReCreateDialog(0);

        // Each operation object wraps the application's shared library main instance from
        // getMagnet_libmain.
        work_operation = new workoperation(((SmartMGApplication) getActivity().getApplicationContext()).getMagnet_libmain());
        // Registering as listener here is required before setFunc runs, since Get_Job reports its
        // result only through ariseGenEvent.
        work_operation.setEventListener(this);

        layer_operation = new layeroperation(((SmartMGApplication) getActivity().getApplicationContext()).getMagnet_libmain());

        m_work_info = new workinfo();

        code_group_operation = new codegroupoperation(((SmartMGApplication) getActivity().getApplication()).getMagnet_libmain());
        code_group_operation.setEventListener(this);

        adapter_work_type = new ArrayAdapter(getActivity(), R.layout.spinner_custom_item,	FisListWorkType.getStrList());
        adapter_work_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_background_map = new ArrayAdapter(getActivity(), R.layout.spinner_custom_item,	m_work_info.workCoord.workMap.getMapList());
        adapter_background_map.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // The order of items in these resource arrays is part of the contract with ariseGenEvent:
        // coord_system item 1 selects adapter_coord_projection_origin for the projection row and
        // item 2 selects adapter_coord_projection_origin_utm.
        adapter_coord_system = ArrayAdapter.createFromResource(getActivity(), R.array.coord_system, R.layout.spinner_custom_item);
        adapter_coord_system.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
        adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_projection_origin = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_bessel, R.layout.spinner_custom_item);
        adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_projection_origin_utm = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_utm, R.layout.spinner_custom_item);
        adapter_coord_projection_origin_utm.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_geoid = ArrayAdapter.createFromResource(getActivity(), R.array.geoid, R.layout.spinner_custom_item);
        adapter_geoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_code_group = ArrayAdapter.createFromResource(getActivity(), R.array.code_group, R.layout.spinner_custom_item);
        adapter_code_group.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    }

    private void setView(View v) throws Exception {
        // Only the close button gets a click listener; every other view is looked up so
        // ariseGenEvent can write the loaded values into it.
        v.findViewById(R.id.btn_work_info_close).setOnClickListener(listener);

        tv_work_reg_date = (TextView)v.findViewById(R.id.tv_work_reg_date);
        et_work_name = (EditText)v.findViewById(R.id.et_work_name);
        et_work_location = (EditText)v.findViewById(R.id.et_work_location);
        et_work_memo = (EditText)v.findViewById(R.id.et_work_memo);
        et_work_type = (EditText)v.findViewById(R.id.et_work_type);
        et_background_map = (EditText)v.findViewById(R.id.et_background_map);
        et_coord_ellipsoid = (EditText)v.findViewById(R.id.et_coord_ellipsoid);
        et_coord_system = (EditText)v.findViewById(R.id.et_coord_system);
        et_coord_projection_origin = (EditText)v.findViewById(R.id.et_coord_projection_origin);
        et_geoid = (EditText)v.findViewById(R.id.et_geoid);
        et_layer = (EditText)v.findViewById(R.id.et_layer);
        et_code = (EditText)v.findViewById(R.id.et_code);
        et_coord_calibration = (EditText)v.findViewById(R.id.et_coord_calibration);
        tv_drawing_file_path = (TextView)v.findViewById(R.id.tv_drawing_file_path);
        lin_projection = (LinearLayout)v.findViewById(R.id.lin_projection);
    }

    private void setFunc() throws Exception {
        // 직전에 선택한 작업의 정보를 화면에 보여줌
        listpage m_listpage = new listpage();
        // The request picks exactly one item: the index saved under RECENT_SELECTED_WORK, or under
        // RECENT_SELECTED_WORK_OFF when the app is in off-work mode; -1 is passed when nothing was
        // saved.
        Vector<Integer> pick_itemIDX = new Vector();
        if (!app.isOffWork()) {
            pick_itemIDX.add(app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK", -1));
        } else {
            pick_itemIDX.add(app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF", -1));
        }

        m_listpage.pick_itemIDX = pick_itemIDX;
        // Get_Job does not return the work here; its outcome arrives in ariseGenEvent under sub
        // action WORKGET.
        work_operation.Get_Job(m_listpage);
    }

    private void drawingFile() throws Exception {
        // Runs right after Util.setDrawFileToWork in ariseGenEvent, so it reads the application's
        // drawing name and path after that call.
        select_d_file_name = app.getDrawing_file_name();
        select_d_file_path = app.getDrawing_file_path();

        select_d_file_name = Util.decodeDrawFileName(select_d_file_name);
        tv_drawing_file_path.setText(select_d_file_name);
    }

    @Override
    public void ariseGenEvent(senderObject sender, String value, int mainaction) {
        Log.i(TAG, "####  str = " + value + ", action = " + mainaction);
        // Only main action 10400 is handled; any other value is logged and ignored. Inside it the
        // sender's sub action code tells which request this reply belongs to.
        switch (mainaction) {
            case 10400:{
                int sub_action_code;
                sub_action_code = sender.getSubActionCode();
                switch (sub_action_code){
                    case constraints.ACTIONCODE.WORKGET: {
                        int ret_code = 0;
                        String ret_msg = "";
                        ret_code = sender.getRetCode();
                        ret_msg = sender.getMessage();
                        // On failure the library message is shown with its return code appended,
                        // and no field is changed.
                        if (ret_code == constraints.RETCODE.FAIL) {//작업 정보 로드 실패
                            try {
                                Toast.makeText(getActivity(), ret_msg + ", retCode = " + ret_code, Toast.LENGTH_SHORT).show();
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        } else if (ret_code == constraints.RETCODE.SUCCESS) {
                            try {
                                Vector infos = sender.getRetObject();
                                // An empty result vector returns without touching any field; when
                                // there are several results only the first is shown.
                                if (infos.size() <= 0) return;

                                workinfo job_info = (workinfo) infos.elementAt(0);
                                tv_work_reg_date.setText(Util.showDateFormat(job_info.workRegDate, 2));
                                et_work_name.setText(job_info.workName);
                                et_work_location.setText(job_info.workLocation.workLocationName);
                                et_work_memo.setText(job_info.workMemo);
                                
                                // The type text gets the mode string appended with a dash when
                                // that string is non-empty, so type T with mode M shows as T-M,
                                // and type T with an empty mode shows as T.
                                String sWorkTypeStr = FisListWorkType.getStrFromIdx(job_info.workType);
                                // 표준/수동 모드
                                String sStdMode = FisUtil.getStdAllModeStr(mActivity, job_info);
                                if(!"".equals(sStdMode)){
                                	sWorkTypeStr = sWorkTypeStr +"-"+ sStdMode;
                                }
                                et_work_type.setText(sWorkTypeStr);
                                // Each code switch maps a stored code to an adapter item by
                                // position; a code not listed leaves the field as it was. For
                                // example, map code 150900 shows item 1 of the background map
                                // list.
                                switch (job_info.workCoord.workMap.getMapSelected()) {
                                    case 100000:
                                        et_background_map.setText(adapter_background_map.getItem(0).toString());
                                        break;
                                    case 150900:
                                        et_background_map.setText(adapter_background_map.getItem(1).toString());
                                        break;
                                    case 160900:
                                        et_background_map.setText(adapter_background_map.getItem(2).toString());
                                        break;
                                    case 20310:
                                        et_background_map.setText(adapter_background_map.getItem(3).toString());
                                        break;
                                }

                                // Coordinate codes 30000, 10100, 10200 and 10300 map to
                                // coord_system items 0 to 3; the text written here also decides
                                // the projection row below.
                                switch (job_info.workCoord.workCoord) {
                                    case 30000:
                                        et_coord_system.setText(adapter_coord_system.getItem(0).toString());
                                        break;
                                    case 10100:
                                        et_coord_system.setText(adapter_coord_system.getItem(1).toString());
                                        break;
                                    case 10200:
                                        et_coord_system.setText(adapter_coord_system.getItem(2).toString());
                                        break;
                                    case 10300:
                                        et_coord_system.setText(adapter_coord_system.getItem(3).toString());
                                        break;
                                }

                                switch (job_info.workCoord.workEllipsoid) {
                                    case 10:
                                        et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(0).toString());
                                        break;
                                    case 20:
                                        et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(1).toString());
                                        break;
                                    case 30:
                                        et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(2).toString());
                                        break;
                                }

                                // The projection row is chosen by comparing the text just written
                                // to et_coord_system with coord_system items 1 and 2, so it
                                // depends on the switch above; when the text equals neither item
                                // the row is hidden.
                                if(et_coord_system.getText().toString().equals(adapter_coord_system.getItem(1).toString())){
                                    lin_projection.setVisibility(View.VISIBLE);
                                    // For coord_system item 1, projection codes 100 to 500 map to
                                    // items 0 to 4 of the origin list, e.g. 300 shows item 2.
                                    switch (job_info.workCoord.workProjection) {
                                        case 100:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(0).toString());
                                            break;
                                        case 200:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(1).toString());
                                            break;
                                        case 300:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(2).toString());
                                            break;
                                        case 400:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(3).toString());
                                            break;
                                        case 500:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(4).toString());
                                            break;
                                    }
                                }else if(et_coord_system.getText().toString().equals(adapter_coord_system.getItem(2).toString())){
                                    lin_projection.setVisibility(View.VISIBLE);
                                    // For coord_system item 2, only projection codes 600 and 700
                                    // are shown, as items 0 and 1 of the UTM origin list.
                                    switch (job_info.workCoord.workProjection) {
                                        case 600:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin_utm.getItem(0).toString());
                                            break;
                                        case 700:
                                            et_coord_projection_origin.setText(adapter_coord_projection_origin_utm.getItem(1).toString());
                                            break;
                                    }

                                }else{
                                    lin_projection.setVisibility(View.GONE);
                                }

                                // Geoid codes 200, 300 and 400 map to geoid items 0, 1 and 2.
                                switch (job_info.workCoord.workGeoid) {
                                    case 200:
                                        et_geoid.setText(adapter_geoid.getItem(0).toString());
                                        break;
                                    case 300:
                                        et_geoid.setText(adapter_geoid.getItem(1).toString());
                                        break;
                                    case 400:
                                        et_geoid.setText(adapter_geoid.getItem(2).toString());
                                        break;
                                }

                                // 코드 그룹 설정
                                String code_group_buffer = (job_info.codeGroupInfo.groupName);
                                et_code.setText(code_group_buffer);

                                // 캘리브레이션 설정
                                String calib_name = job_info.workCalib.calibFile;
                                et_coord_calibration.setText(calib_name);

                                // 배경 도면 설정
                                String drawing_full_path = job_info.workBgFile;
                                // The work's background file path is handed to
                                // Util.setDrawFileToWork before drawingFile reads the drawing name
                                // back from the application, so these two calls must stay in this
                                // order.
                                Util.setDrawFileToWork(getActivity(), drawing_full_path);
                                drawingFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // Replies from the code group operation also arrive here; only a failure
                    // produces a toast, and success is ignored.
                    case constraints.ACTIONCODE.GROUPLIST: {
                        int ret_code;
                        String ret_msg;
                        ret_code = sender.getRetCode();
                        ret_msg = sender.getMessage();
                        if(ret_code==constraints.RETCODE.FAIL){
                            try {
                                Toast.makeText(getActivity(), ret_msg + ", retCode = " + ret_code, Toast.LENGTH_SHORT).show();
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Click listener for the dialog's buttons; only the close button id is handled, and it
     * dismisses the dialog held by this fragment.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_work_info_close: {
                    getDialog().dismiss();
                    break;
                }
            }
        }
    };

}
