/*
 * Lets the user define a new work and register it through the shared library. Form fields and
 * spinners edit one workinfo object, which is seeded from saved preferences on first display or
 * from the fragment arguments when the view is rebuilt after a file-list screen. Pressing add
 * validates the name and the coordinate combination, fills in the calibration, code group and
 * background-file details, saves the choices to preferences and sends an add request. Replies
 * arrive asynchronously in ariseGenEvent, which may first create a standard record (address
 * lookup, then a server add or a local database insert) and then upload or convert the chosen
 * drawing before returning to the previous screen. Spinner changes cascade: the coordinate system
 * resets the ellipsoid list, which resets the projection list, and only selections made after a
 * user touch are written back.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.JSGenerator.JSGenerateTask;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the library event listener (replies come to ariseGenEvent) and as the item-selected
 * listener shared by every spinner. Both callbacks dispatch on an ID: the sub-action code of the
 * reply or the spinner's view ID.
 */
public class AddWorkFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener {

    static final String TAG = AddWorkFragment.class.getCanonicalName();

    /**
     * The host activity cast in onAttach. It is used for navigation (viewScreen,
     * viewPreviousScreen) and for the shared progress dialog shown while the add request is
     * pending.
     */
    private ViewInterface view_interface;
    private Activity mActivity;
    private SmartMGApplication app;

    /**
     * Sends the standard-record add. Its reply comes back as FIS_ADD in ariseGenEvent.
     */
    private FisOperation fisStdOperation = null;
    /**
     * Sends the address lookup built in getAddress. Its reply comes back as FIS_LIST carrying the
     * address cmd, and that reply continues the standard-record flow.
     */
    private FisOperation fisAddressOperation = null;

    /**
     * Progress dialog for the drawing upload or JS generation step. It is assigned only when that
     * step starts, and it is dismissed by js_handler, by the JSGenerateTask listener or by the
     * FILEADD reply.
     */
    Dialog dia = null;
    /**
     * Read in addStdInfo to get the last saved position when the live position is unknown.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;
    ArrayAdapter<String> adapter_background_map = null;
    ArrayAdapter<String> adapter_code = null;
    ArrayAdapter<String> adapter_calibration = null;
    ArrayAdapter<String> adapter_work_type = null;

    ArrayAdapter<CharSequence> adapter_coord_ellipsoid = null;
    ArrayAdapter<CharSequence> adapter_coord_system = null;
    ArrayAdapter<CharSequence> adapter_coord_projection_origin = null;
    ArrayAdapter<CharSequence> adapter_geoid = null;

    ArrayAdapter<CharSequence> adapter_local_file_path = null;

    /**
     * Sends Add_Job for the work and Save_Job for the drawing file. Both replies arrive in
     * ariseGenEvent under the WORKADD and FILEADD sub-action codes.
     */
    workoperation work_operation = null;
    /**
     * The single object the whole form edits. The TextWatchers and onItemSelected write into it,
     * and the add button reads it. initView replaces the placeholder created in setInit.
     */
    workinfo mWorkInfo = null;
    codegroupoperation code_group_operation = null;

    LinearLayout lin_projection = null;
    ScrollView scroll_add_work = null;
    EditText et_work_name = null;
    EditText et_work_location = null;
    EditText et_work_memo = null;

    Spinner spinner_work_type = null;
    Spinner spinner_background_map = null;

    Spinner spinner_coord_system = null;
    Spinner spinner_coord_ellipsoid = null;
    Spinner spinner_coord_projection_origin = null;
    Spinner spinner_geoid = null;
    Spinner spinner_code = null;
    Spinner spinner_coord_calibration = null;
    Spinner spinner_file_path = null;

    ListView listview_file_down = null;
    TextView tv_drawing_file_path = null;
    Button btn_add_work = null;
    Button btn_cancel_work = null;
    LinearLayout lin_height_mode = null;
    Button btn_mode_all = null;
    Button btn_mode_std = null;

    /**
     * Backs listview_file_down. It holds the files of the selected folder plus any temporary files
     * the application keeps.
     */
    ListViewAdapter mAdapter = null;

    /**
     * The chosen drawing. The path goes into the Save_Job file list. The name becomes workBgFile
     * and is used for the JS existence checks. After initView the name holds the decoded form from
     * Util.decodeDrawFileName.
     */
    String select_d_file_path = "";
    String select_d_file_name = "";

    /**
     * Decided when add is pressed. It is false when no drawing is chosen, and otherwise it is
     * whatever Util.checkDrawFileDown returns. When false, a successful add skips the drawing step
     * and returns at once.
     */
    boolean reqFileDownFlag = true;

    /**
     * True only until the first initView. Any later onCreateView of the same instance takes the
     * arguments branch, restoring the form passed to the file-list screens instead of the
     * preference defaults.
     */
    boolean initFlag = true;
    /**
     * Stays false until the user touches a spinner. onItemSelected ignores events while it is
     * false, so the programmatic setSelection calls made during setup cannot overwrite mWorkInfo.
     */
    boolean interfaceFlag = false;

    /**
     * Built in addStdInfo, given its address when the FIS_LIST reply arrives, and given its idx in
     * actionAddStd before it is appended to FisGlobal.standardList.
     */
    private FisStandardVO mStdInfo = new FisStandardVO();
    /**
     * Work index taken from the "ans" field of the WORKADD reply. It stays -1 until that reply
     * arrives, and it is later used as the job index of the standard record and of the drawing
     * upload.
     */
    private int mAddWorkIdx = -1;

    //UI 컨트롤 이벤트
    private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
        // Returning false lets the spinner go on handling the touch and open its dropdown. The
        // only side effect is marking that the user has started interacting.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            interfaceFlag = true;
            return false;
        }
    };

    /**
     * Click handler shared by every button and dispatched on the view ID. The add branch is the
     * entry point of the asynchronous add flow that ariseGenEvent continues.
     */
    private View.OnClickListener listener = new OnSingleClickListener()
    {
        @Override
        public void onSingleClick(View v)
        {
            Bundle arg = new Bundle();
            int id = v.getId();
            if(id == R.id.btn_add_work) {
                // workName is kept in sync by the TextWatcher, so the check sees the current text.
                // trim() makes a whitespace-only name count as empty.
                if ("".equals(mWorkInfo.workName.trim())) {
                    Util.showToast(mActivity, R.string.please_input_work_name);
                    return;
                } else if(!validCoordInfo(mWorkInfo)) {
                    Util.showToast(mActivity, R.string.wrong_coord_info);
                    return;
                } else {
                    // Looks up the group index by name with a linear scan of the application's
                    // code group list. The first equal name wins. If no name matches, the index
                    // stays -1 and is replaced by 1 below, so a group name missing from the list
                    // registers with index 1.
                    String name = mWorkInfo.codeGroupInfo.groupName;
                    int groupIdx = -1;
                    for (int i = 0; i < app.getCode_group_list().size(); i++) {
                        codegroupinfo code_info = app.getCode_group_list().elementAt(i);
                        if (code_info.groupName.equals(name)) {
                            groupIdx = code_info.groupIdx;
                            break;
                        }
                    }

                    groupIdx = groupIdx==-1 ? 1 : groupIdx;
                    mWorkInfo.codeGroupInfo.groupIdx = groupIdx;

                    // The calibration flag comes only from whether the chosen file equals the
                    // cal_no_use label. Any other selection is treated as calibration in use.
                    String calibFile = mWorkInfo.workCalib.calibFile;
                    if (mActivity.getString(R.string.cal_no_use).equals(calibFile)) {          //Off Calib
                        mWorkInfo.workCoord.workCalib = 100;
                    } else {                                            //On Calib
                        mWorkInfo.workCoord.workCalib = 200;
                    }

                    String calibData = "";
                    // If reading the calibration file throws, calibData silently stays empty and
                    // the add goes ahead.
                    try {
                        calibData = Util.calibFileToStringData(calibFile);
                    } catch (Exception e) {
                    }
                    mWorkInfo.workCalib.calibData = calibData;

                    // With no drawing chosen, the background file is cleared and the upload step
                    // is turned off. Otherwise Util.checkDrawFileDown decides whether the drawing
                    // must still be sent after the work is created.
                    if(StringUtils.isEmpty(select_d_file_name)) {
                        mWorkInfo.workBgFile = "";
                        reqFileDownFlag = false;
                    }else{
                        mWorkInfo.workBgFile = select_d_file_name;
                        reqFileDownFlag = Util.checkDrawFileDown(mActivity, mWorkInfo, select_d_file_name);
                    }

                    // Saves the choices before the request, so the next first-time initView, which
                    // reads Util.getWorkInfoFromPref, starts from them.
                    Util.setWorkInfoToPref(mActivity, mWorkInfo);

                    mWorkInfo.workRegDate = new Date();

                    // The progress dialog stays up until a WORKADD reply dismisses it, either
                    // directly or through actionAddStd on the standard-record path.
                    view_interface.showProgressDialog(getString(R.string.add_msg));
                    work_operation.Add_Job(mWorkInfo);
                }
            } else if(id == R.id.btn_cancel_work) {
                view_interface.viewPreviousScreen();
            } else if(id == R.id.btn_file_add) {
                //AttachFile
                Util.setDrawFileToWork(mActivity, select_d_file_name);
                // The current form is packed into a bundle, tagged with call_path ADD_WORK, and
                // passed to the file list. When this fragment's view is rebuilt with those
                // arguments, initView restores it through the non-initial branch.
                arg = Util.getBundleFromWorkInfo(mWorkInfo);
                arg.putInt("call_path", ConstantValue.ADD_WORK);
                view_interface.viewScreen(ConstantValue.LOCAL_FILE_LIST, arg);
            } else if(id == R.id.btn_file_down) {
                //FileCheck
                Util.setDrawFileToWork(mActivity, select_d_file_name);
                arg = Util.getBundleFromWorkInfo(mWorkInfo);
                arg.putInt("call_path", ConstantValue.ADD_WORK);
                // Passes the label of the folder spinner, so the server list knows which local
                // folder is selected.
                arg.putString("local_file_path", spinner_file_path.getSelectedItem().toString());
                view_interface.viewScreen(ConstantValue.SERVER_FILE_LIST, arg);
            } else if(id == R.id.btn_file_cancel) {
                //Init
                tv_drawing_file_path.setText("");
                // Clears both path and name. The add button then treats the work as having no
                // drawing and turns the upload off.
                select_d_file_path = "";
                select_d_file_name = "";
            } else if(id == R.id.btn_mode_all) {
                // Only the stored mode and the button look change here. checkStdAll reads stdMode
                // after the add reply to decide whether a standard record is created.
                mWorkInfo.stdMode = FisListWorkType.STD_MODE_ALL;
                setStdModeUi(mWorkInfo.stdMode);
            } else if(id == R.id.btn_mode_std) {
                mWorkInfo.stdMode = FisListWorkType.STD_MODE_STD;
                setStdModeUi(mWorkInfo.stdMode);
            }
        }
    };

    /**
     * Collects completion messages for the drawing JS and map JS downloads. Messages with what 1
     * and 2 each add one to downCheck, a field of this handler object that keeps its value across
     * messages. Any other what dismisses the dialog without leaving the screen. Example: what 1,
     * then what 2, makes downCheck 2, so the dialog closes and the screen returns.
     */
    public Handler js_handler = new Handler(){

        int downCheck = 0;
        @Override
        public void handleMessage(Message msg) {
            try {
                // both the drawing js and the map js have to arrive
                if(msg.what == 1){
                    downCheck++;
                }else if(msg.what == 2){
                    downCheck++;
                }else{
                    dia.dismiss();
                }

                // Both parts have reported by this point. After returning, the files are checked
                // again, and a toast is shown if either the drawing JS or the map JS is still
                // missing.
                if(downCheck >= 2){
                    dia.dismiss();
                    view_interface.viewPreviousScreen();

                    if(StringUtils.isEmpty(select_d_file_name)
                            || !Util.jsFileCheck(select_d_file_name) || !Util.jsMapFileCheck(select_d_file_name)){
                        Toast.makeText(mActivity, R.string.draw_error_occur_give_us_feedback, Toast.LENGTH_SHORT ).show();
                    }

                }
            }catch (Exception e){
                // Any failure while handling a message only closes the dialog, and the user stays
                // on this screen.
                e.printStackTrace();
                dia.dismiss();
            }
        }
    };

    /**
     * The host context must be an Activity that implements ViewInterface. Otherwise the casts
     * below throw ClassCastException while attaching.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mActivity = (Activity)context;
        view_interface = (ViewInterface)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.addwork_fragment, null);
        // The order matters. setInit creates the adapters and operations, setView attaches them to
        // the views, and setFunc loads the values and only then registers selection listeners. An
        // exception is printed, and the possibly half-wired view is still returned.
        try {
            setInit();
            setView(rootView);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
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
        // Reset for each new view, so the selections made while filling the rebuilt view are not
        // taken as user edits.
        interfaceFlag = false;
        app = (SmartMGApplication)mActivity.getApplicationContext();

        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        // Both operations report back to ariseGenEvent. mWorkInfo is a placeholder here, but its
        // map list is still read below to build the background-map adapter.
        work_operation = new workoperation(app.getMagnet_libmain());
        work_operation.setEventListener(this);
        mWorkInfo = new workinfo();

        code_group_operation = new codegroupoperation(app.getMagnet_libmain());
        code_group_operation.setEventListener(this);

        // Spinner positions are always found by label through adapter getPosition, so each
        // adapter's text must match what Util.getStringFromWorkInfoInt returns for the stored
        // ints.
        adapter_work_type = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item3, FisListWorkType.getStrList());
        adapter_work_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item3);

        adapter_background_map = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, mWorkInfo.workCoord.workMap.getMapList());
        adapter_background_map.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_system = ArrayAdapter.createFromResource(mActivity, R.array.coord_system, R.layout.spinner_custom_item);
        adapter_coord_system.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Starts with the wgs84 ellipsoid array. setSelectCoord replaces this adapter whenever a
        // coordinate system is applied.
        adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
        adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin, R.layout.spinner_custom_item);
        adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_geoid = ArrayAdapter.createFromResource(mActivity, R.array.geoid, R.layout.spinner_custom_item);
        adapter_geoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Code group names and calibration files are matched by exact text in setViewForWorkInfo.
        // If a saved name is not in these lists, ArrayAdapter.getPosition returns -1 for it.
        adapter_code = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, Util.getCodeGroupList(mActivity));
        adapter_code.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_calibration = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, Util.getCalibrationList(mActivity));
        adapter_calibration.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_local_file_path = ArrayAdapter.createFromResource(mActivity, R.array.local_file_path, R.layout.spinner_custom_item);
        adapter_local_file_path.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        mAdapter = new ListViewAdapter(mActivity);

        // The two FisOperation instances differ only in the FisUrl set they use. The reply's cmd
        // tells ariseGenEvent which request it answers.
        fisStdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.standard);
        fisStdOperation.setEventListener(this);

        fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
        fisAddressOperation.setEventListener(this);
    }

    private void setView(View view) throws Exception {

        LinearLayout main_root_view = view.findViewById(R.id.main_root_view);

        lin_projection = view.findViewById(R.id.lin_projection);

        scroll_add_work = view.findViewById(R.id.scroll_add_work);
        et_work_name = view.findViewById(R.id.et_work_name);
        et_work_location = view.findViewById(R.id.et_work_location);
        et_work_memo = view.findViewById(R.id.et_work_memo);

        spinner_work_type = view.findViewById(R.id.spinner_work_type);
        spinner_work_type.setAdapter(adapter_work_type);
        // Every spinner shares the same touch listener, so touching any one of them enables
        // onItemSelected for all of them.
        spinner_work_type.setOnTouchListener(interfaceListener);

        spinner_background_map = view.findViewById(R.id.spinner_background_map);
        spinner_background_map.setAdapter(adapter_background_map);
        spinner_background_map.setOnTouchListener(interfaceListener);

        spinner_coord_system = view.findViewById(R.id.spinner_coord_system);
        spinner_coord_system.setAdapter(adapter_coord_system);
        spinner_coord_system.setOnTouchListener(interfaceListener);

        spinner_coord_ellipsoid = view.findViewById(R.id.spinner_coord_ellipsoid);
        spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
        spinner_coord_ellipsoid.setOnTouchListener(interfaceListener);

        spinner_coord_projection_origin = view.findViewById(R.id.spinner_coord_projection_origin);
        spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
        spinner_coord_projection_origin.setOnTouchListener(interfaceListener);

        spinner_geoid = view.findViewById(R.id.spinner_geoid);
        spinner_geoid.setAdapter(adapter_geoid);
        spinner_geoid.setOnTouchListener(interfaceListener);

        spinner_code = view.findViewById(R.id.spinner_code);
        spinner_code.setAdapter(adapter_code);
        spinner_code.setOnTouchListener(interfaceListener);

        spinner_coord_calibration = view.findViewById(R.id.spinner_coord_calibration);
        spinner_coord_calibration.setAdapter(adapter_calibration);
        spinner_coord_calibration.setOnTouchListener(interfaceListener);

        spinner_file_path = view.findViewById(R.id.spinner_file_path);
        spinner_file_path.setAdapter(adapter_local_file_path);
        spinner_file_path.setOnTouchListener(interfaceListener);

        view.findViewById(R.id.btn_file_add).setOnClickListener(listener);
        view.findViewById(R.id.btn_file_down).setOnClickListener(listener);
        tv_drawing_file_path = view.findViewById(R.id.tv_drawing_file_path);
        view.findViewById(R.id.btn_file_cancel).setOnClickListener(listener);

        listview_file_down = view.findViewById(R.id.listview_file_down);
        listview_file_down.setAdapter(mAdapter);
        listview_file_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // The list sits inside the ScrollView. Asking the parents not to intercept touches lets
        // the list scroll its own items, and returning false lets the list handle the event
        // normally.
        listview_file_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listview_file_down.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        btn_add_work = view.findViewById(R.id.btn_add_work);
        btn_add_work.setOnClickListener(listener);

        btn_cancel_work = view.findViewById(R.id.btn_cancel_work);
        btn_cancel_work.setOnClickListener(listener);

        // Each TextWatcher copies the text into mWorkInfo on every change. This includes the
        // setText calls in setViewForWorkInfo, which run after mWorkInfo has been replaced, so
        // they write into the new object.
        et_work_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWorkInfo.workName = StringUtils.nullStrToEmpty(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_work_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWorkInfo.workLocation.workLocationName = StringUtils.nullStrToEmpty(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_work_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWorkInfo.workMemo = StringUtils.nullStrToEmpty(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hidden until initStdModeFromWorkType decides whether the current work type shows the
        // mode buttons.
        lin_height_mode = view.findViewById(R.id.lin_height_mode);
        lin_height_mode.setVisibility(View.GONE);

        btn_mode_all = view.findViewById(R.id.btn_mode_all);
        btn_mode_all.setOnClickListener(listener);

        btn_mode_std = view.findViewById(R.id.btn_mode_std);
        btn_mode_std.setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        // initFlag is still true on the first creation because initView clears it afterwards. So
        // the first display focuses the name and opens the keyboard, while a rebuilt view scrolls
        // to the bottom, near the file controls.
        if(initFlag) {
            et_work_name.requestFocus();
            Util.callSoftKeyBoard(mActivity);
        }else{
            scroll_add_work.fullScroll(View.FOCUS_DOWN);
        }

        // initView loads mWorkInfo and the folder listing, then fileListView appends the
        // application's temporary files after them.
        initView();
        fileListView();

        // Listeners are registered after the selections are set. Any selection events that still
        // arrive are filtered by interfaceFlag.
        spinner_work_type.setOnItemSelectedListener(this);

        spinner_background_map.setOnItemSelectedListener(this);
        spinner_coord_system.setOnItemSelectedListener(this);
        spinner_coord_ellipsoid.setOnItemSelectedListener(this);
        spinner_coord_projection_origin.setOnItemSelectedListener(this);
        spinner_geoid.setOnItemSelectedListener(this);
        spinner_code.setOnItemSelectedListener(this);
        spinner_coord_calibration.setOnItemSelectedListener(this);
        spinner_file_path.setOnItemSelectedListener(this);

        // Runs last, because it reads the calibration and system values that initView has just
        // loaded.
        checkUseCalib();
    }

    /**
     * Locks the system, ellipsoid and projection spinners when calibration is in use. That means
     * workCalib is 200, or calibFile is neither the cal_no_use label nor empty. Otherwise it
     * unlocks them, except that the ellipsoid stays locked for systems 10200 and 10300, matching
     * setSelectCoord. Example: workCalib 100 with calibFile a.cal gives three locked spinners.
     */
    private void checkUseCalib() {
        int workCalib = mWorkInfo.workCoord.workCalib;
        if(workCalib == 200) {
            spinner_coord_system.setEnabled(false);
            spinner_coord_ellipsoid.setEnabled(false);
            spinner_coord_projection_origin.setEnabled(false);
            spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
            spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
            spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);
        } else {
            if(!mActivity.getString(R.string.cal_no_use).equals(mWorkInfo.workCalib.calibFile)) {
                if(!StringUtils.isEmpty(mWorkInfo.workCalib.calibFile)) {
                    spinner_coord_system.setEnabled(false);
                    spinner_coord_ellipsoid.setEnabled(false);
                    spinner_coord_projection_origin.setEnabled(false);
                    spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
                    spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
                    spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);
                } else {
                    spinner_coord_system.setEnabled(true);
                    try {
                        if (mWorkInfo.workCoord.workCoord == 10200) {
                            spinner_coord_ellipsoid.setEnabled(false);
                        } else if (mWorkInfo.workCoord.workCoord == 10300) {
                            spinner_coord_ellipsoid.setEnabled(false);
                        } else {
                            spinner_coord_ellipsoid.setEnabled(true);
                        }
                    }catch(Exception e){

                    }
                    spinner_coord_projection_origin.setEnabled(true);
                    spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner);
                    spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner);
                    spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner);
                }
            } else {
                spinner_coord_system.setEnabled(true);
                try {
                    if (mWorkInfo.workCoord.workCoord == 10200) {
                        spinner_coord_ellipsoid.setEnabled(false);
                    } else if (mWorkInfo.workCoord.workCoord == 10300) {
                        spinner_coord_ellipsoid.setEnabled(false);
                    } else {
                        spinner_coord_ellipsoid.setEnabled(true);
                    }
                }catch(Exception e){

                }
                spinner_coord_projection_origin.setEnabled(true);
                spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner);
                spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner);
                spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner);
            }
        }
    }

    private void initView() throws Exception {

        // setSelected only clears the views' selected state. It does not change which item each
        // spinner shows.
        spinner_background_map.setSelected(false);
        spinner_coord_system.setSelected(false);
        spinner_coord_ellipsoid.setSelected(false);
        spinner_coord_projection_origin.setSelected(false);
        spinner_code.setSelected(false);
        spinner_geoid.setSelected(false);
        spinner_coord_calibration.setSelected(false);

        Bundle mArgument = getArguments();
        // Arguments are used only on a rebuilt view. On first creation the preferences are used
        // even if arguments were passed, and the drawing fields start empty.
        if(mArgument != null && !initFlag) {
            mWorkInfo = Util.getWorkInfoFromBundle(mArgument);
            setViewForWorkInfo(mWorkInfo, false);

            // On a rebuilt view, the drawing comes from the application's stored drawing path and
            // name rather than from the bundle.
            select_d_file_path = app.getDrawing_file_path();
            select_d_file_name = app.getDrawing_file_name();
        } else {
            initFlag = false;
            mWorkInfo = Util.getWorkInfoFromPref(mActivity);

            // Preferences keep the last coordinate and map choices, but calibration is switched
            // off and the name, location and memo start blank for each new work.
            mWorkInfo.workCalib.calibFile = mActivity.getString(R.string.cal_no_use);
            mWorkInfo.workCoord.workCalib = 100;
            mWorkInfo.workName = "";
            mWorkInfo.workLocation.workLocationName = "";
            mWorkInfo.workMemo = "";
            mWorkInfo.workName = "";

            setViewForWorkInfo(mWorkInfo, true);

            select_d_file_path = "";
            select_d_file_name = "";
        }

        // The decoded name replaces the stored one as well as being shown. The JS checks and
        // workBgFile therefore use the decoded form.
        String displayFileName = select_d_file_name = Util.decodeDrawFileName(select_d_file_name);
        tv_drawing_file_path.setText(displayFileName);

        // Fills the list for whichever folder the spinner currently shows, which is the first item
        // on a fresh view.
        initFileList(spinner_file_path.getSelectedItem().toString());
    }

    /**
     * Asks for the address of the given position. Nothing is returned here: the reply comes back
     * as FIS_LIST with the address cmd, and ariseGenEvent uses it to finish and send mStdInfo.
     */
    private void getAddress(String lat, String lon) {
        try {
            // get the Address
            JSONObject json = new JSONObject();
            json.put("req_type", 2050);
            json.put("lat", lat);
            json.put("lon", lon);
            fisAddressOperation.Get_JobList(json);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each stored int to its label with Util.getStringFromWorkInfoInt and selects that
     * label's position without animation. The order matters: setSelectCoord replaces the ellipsoid
     * adapter before the stored ellipsoid is looked up in it, and setSelectEllip replaces the
     * projection adapter before the projection is looked up.
     */
    private void setViewForWorkInfo(workinfo workinfo, boolean isDefaultValue) {
        if (workinfo == null) {
            return;
        } else {

            et_work_name.setText(workinfo.workName);
            et_work_name.setSelection(workinfo.workName.length());
            et_work_location.setText(workinfo.workLocation.workLocationName);
            et_work_memo.setText(workinfo.workMemo);

            // When the current work type is not supported offline, it is reset to 0 and the first
            // item is shown.
            if (!getSupportFlagForWorkType()) {
                workinfo.workType = 0;
                spinner_work_type.setSelection(0);
            } else {
                int value = workinfo.workType;
                String strValue = Util.getStringFromWorkInfoInt(mActivity, "WORK_TYPE", value);
                int position = adapter_work_type.getPosition(strValue);
                spinner_work_type.setSelection(position, false);
            }
            // With isDefaultValue true (first display), stdMode is reset to the default for the
            // work type. On a rebuilt view the restored mode is kept.
            initStdModeFromWorkType(isDefaultValue);

            int mapSelected = workinfo.workCoord.workMap.getMapSelected();
            String strMapSelected = Util.getStringFromWorkInfoInt(mActivity, "COORD_BGMAP", mapSelected);
            int position = adapter_background_map.getPosition(strMapSelected);
            spinner_background_map.setSelection(position, false);
            setSelectMap(mapSelected);

            int coordSystem = workinfo.workCoord.workCoord;
            String strCoordSystem = Util.getStringFromWorkInfoInt(mActivity, "COORD_SYSTEM", coordSystem);
            position = adapter_coord_system.getPosition(strCoordSystem);
            spinner_coord_system.setSelection(position, false);
            // Passed false, so mWorkInfo keeps its stored ellipsoid. The spinner briefly lands on
            // the fixed default, and the lines below reselect the stored value on the new adapter.
            setSelectCoord(coordSystem, false);

            int coordEllipsoid = workinfo.workCoord.workEllipsoid;
            String strCoordEllipsoid = Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", coordEllipsoid);
            position = adapter_coord_ellipsoid.getPosition(strCoordEllipsoid);
            spinner_coord_ellipsoid.setSelection(position, false);
            // Also passed false, so the stored projection survives. The projection lookup below
            // runs against the adapter that this call may have just replaced.
            setSelectEllip(coordSystem, coordEllipsoid, false);

            int coordProjection = workinfo.workCoord.workProjection;
            String coordProjectionStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", coordProjection);
            position = adapter_coord_projection_origin.getPosition(coordProjectionStr);
            spinner_coord_projection_origin.setSelection(position, false);

            int coordGeoid = workinfo.workCoord.workGeoid;
            String strCoordGeoid = Util.getStringFromWorkInfoInt(mActivity, "COORD_GEOID", coordGeoid);
            position = adapter_geoid.getPosition(strCoordGeoid);
            spinner_geoid.setSelection(position, false);

            String groupName = workinfo.codeGroupInfo.groupName;
            position = adapter_code.getPosition(groupName);
            spinner_code.setSelection(position, false);

            String calibFile = workinfo.workCalib.calibFile;
            position = adapter_calibration.getPosition(calibFile);
            spinner_coord_calibration.setSelection(position, false);
        }
    }

    /**
     * Two map values are not offered yet. For them, the spinner is moved to the label of 150900
     * and a later-support popup is shown. Any other value leaves the spinner as it is.
     */
    private void setSelectMap(int mapSelected) {
        int bgMap = mapSelected;
        boolean notSupportMap = false;
        int position;
        if (bgMap == 160900 || bgMap == 20310) {
            notSupportMap = true;
        }

        if (notSupportMap) {
            String mapType = Util.getStringFromWorkInfoInt(mActivity, "COORD_BGMAP", 150900);
            position = adapter_background_map.getPosition(mapType);
            spinner_background_map.setSelection(position, false);

            Util.showPopupSupportLater(mActivity);
        }
    }

    /**
     * Applies a coordinate system. For 30000, the spinner jumps to the 10100 label and a popup is
     * shown. For every other system, the ellipsoid adapter is rebuilt and the default ellipsoid is
     * selected: 30 for 10200, otherwise 10. That default is written to mWorkInfo only when
     * isDefaultValue is true. The ellipsoid spinner is disabled for 10200 and 10300. Each of these
     * paths then cascades to setSelectEllip.
     */
    private void setSelectCoord(int coordSelected, boolean isDefaultValue) {
        int position;

        if (coordSelected == 30000) {
            String strCoordSystem = Util.getStringFromWorkInfoInt(mActivity, "COORD_SYSTEM", 10100);
            position = adapter_coord_system.getPosition(strCoordSystem);
            spinner_coord_system.setSelection(position);

            Util.showPopupSupportLater(mActivity);
        } else if (coordSelected == 10200) {
            adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
            adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
            if (isDefaultValue) {
                mWorkInfo.workCoord.workEllipsoid = 30;
            }
            String strCoordEllipsoid = Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 30);
            position = adapter_coord_ellipsoid.getPosition(strCoordEllipsoid);
            spinner_coord_ellipsoid.setSelection(position, false);
            spinner_coord_ellipsoid.setEnabled(false);
            // Cascades with the ellipsoid stored in mWorkInfo, not the shown default. With
            // isDefaultValue false, a restored ellipsoid other than 30 leaves the projection list
            // untouched.
            setSelectEllip(coordSelected, mWorkInfo.workCoord.workEllipsoid, isDefaultValue);
        } else if (coordSelected == 10300) {
            adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid, R.layout.spinner_custom_item);
            adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
            if (isDefaultValue) {
                mWorkInfo.workCoord.workEllipsoid = 10;
            }
            String strCoordEllipsoid = Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 10);
            position = adapter_coord_ellipsoid.getPosition(strCoordEllipsoid);
            spinner_coord_ellipsoid.setSelection(position, false);
            spinner_coord_ellipsoid.setEnabled(false);
            // Example: the user picks 10300, so workEllipsoid becomes 10, setSelectEllip(10300,
            // 10, true) sets the projection to 10000, and the projection row is hidden.
            setSelectEllip(coordSelected, mWorkInfo.workCoord.workEllipsoid, isDefaultValue);
        } else {
            adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid, R.layout.spinner_custom_item);
            adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
            if (isDefaultValue) {
                mWorkInfo.workCoord.workEllipsoid = 10;
            }
            String strCoordEllipsoid = Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 10);
            position = adapter_coord_ellipsoid.getPosition(strCoordEllipsoid);
            spinner_coord_ellipsoid.setSelection(position, false);
            spinner_coord_ellipsoid.setEnabled(true);
            setSelectEllip(coordSelected, mWorkInfo.workCoord.workEllipsoid, isDefaultValue);
        }
    }
    /**
     * Chooses the projection list and its default. 30000 and 10300 hide the row, with defaults 0
     * and 10000. 10200 with ellipsoid 30 uses the utm array, default 600. For other systems,
     * ellipsoid 10 uses the plain array and 20 the bessel array, both defaulting to 100. Defaults
     * are written only when isDefaultValue is true. Combinations not listed change nothing.
     */
    private void setSelectEllip(int coordSelected, int ellipseSelected, boolean isDefaultValue) {
        int position;
        if (coordSelected == 30000) {
            if (isDefaultValue)
                mWorkInfo.workCoord.workProjection = 0;
            lin_projection.setVisibility(View.GONE);
        } else if (coordSelected == 10200) {
            if (ellipseSelected == 30) {
                adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin_utm, R.layout.spinner_custom_item);
                adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
                if (isDefaultValue) {
                    mWorkInfo.workCoord.workProjection = 600;
                }
                String strCoordOrigin = Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 600);
                position = adapter_coord_projection_origin.getPosition(strCoordOrigin);
                spinner_coord_projection_origin.setSelection(position, false);
                lin_projection.setVisibility(View.VISIBLE);
            }
        } else if (coordSelected == 10300) {
            if (isDefaultValue) {
                mWorkInfo.workCoord.workProjection = 10000;
            }
            lin_projection.setVisibility(View.GONE);
        } else if (ellipseSelected == 10) {
            adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin, R.layout.spinner_custom_item);
            adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
            if (isDefaultValue) {
                mWorkInfo.workCoord.workProjection = 100;
            }
            String strCoordOrigin = Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 100);
            position = adapter_coord_projection_origin.getPosition(strCoordOrigin);
            spinner_coord_projection_origin.setSelection(position, false);
            lin_projection.setVisibility(View.VISIBLE);
        } else if (ellipseSelected == 20) {
            adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin_bessel, R.layout.spinner_custom_item);
            adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
            if (isDefaultValue) {
                mWorkInfo.workCoord.workProjection = 100;
            }
            String strCoordOrigin = Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 100);
            position = adapter_coord_projection_origin.getPosition(strCoordOrigin);
            spinner_coord_projection_origin.setSelection(position, false);
            lin_projection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the list, chooses a folder by looking for fixed keywords in the spinner label, and
     * lists that folder's entries sorted by pathname. File.compareTo compares pathnames, and all
     * entries share one folder, so the result is in name order. This also drops the temporary
     * entries added by fileListView.
     */
    private void initFileList(String selectedItemPath) {

        mAdapter.removeItemAll();

        String getPath = "";
        // The keywords are tested in this order and the first match wins. A label containing two
        // keywords therefore maps to the earlier folder.
        if(selectedItemPath.contains("도면")) {
            getPath = AppPath.DrawingsFilePath;
        }else if(selectedItemPath.contains("지역좌표화")){
            getPath = AppPath.CalibrationFilePath;
        }else if(selectedItemPath.contains("설정")){
            getPath = AppPath.SetupFilePath;
        }else if(selectedItemPath.contains("성과")){
            getPath = AppPath.AchieveDataPath;
        }else if(selectedItemPath.contains("데이터")){
            getPath = AppPath.DataFilePath;
        }else if(selectedItemPath.contains("계획")){
            getPath = AppPath.DesignDataPath;
        }

        File file = new File(getPath);
        File[] files = file.listFiles();

        // the folder may not exist yet
        if (files != null) {
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                fileItem fi = new fileItem(files[i].getName(),files[i].getAbsolutePath());

                mAdapter.addItem(fi);
            }
        }
        mAdapter.refresh();
    }

    private void fileListView() throws Exception {

        // Pairs the two application vectors by index. The path vector is assumed to have at least
        // as many entries as the name vector. The items are appended after the folder listing, and
        // refresh runs only when something was added.
        Vector tmp_v_file_name = app.getTmp_file_name();
        Vector tmp_v_file_path = app.getTmp_file_path();
        if(tmp_v_file_name.size() > 0){

            for (int i = 0; i < tmp_v_file_name.size(); i++) {
                fileItem fi = new fileItem(tmp_v_file_name.get(i).toString(),
                        tmp_v_file_path.get(i).toString());
                mAdapter.addItem(fi);
            }
            mAdapter.refresh();
        }
    }

    /**
     * Accepts only these triples. 10100 with ellipsoid 10 and projection 100 to 400, or ellipsoid
     * 20 and projection 100 to 500. 10200 with 30 and 600 or 700. 10300 with 10 and 0 or 10000.
     * Any other system passes. Example: 10100, 20, 500 is accepted, while 10100, 10, 500 is not.
     */
    private boolean validCoordInfo(workinfo value) {
        if (value == null) {
            return false;
        }
        int coordSys = value.workCoord.workCoord;
        int coordEllip = value.workCoord.workEllipsoid;
        int coordOrigin = value.workCoord.workProjection;

        if (coordSys == 10100) {
            if (coordEllip == 10) {
                if (coordOrigin == 100 || coordOrigin == 200 || coordOrigin == 300 || coordOrigin == 400) {
                    return true;
                }
            } else if (coordEllip == 20) {
                if (coordOrigin == 100 || coordOrigin == 200 || coordOrigin == 300 || coordOrigin == 400 || coordOrigin == 500) {
                    return true;
                }
            }
        } else if (coordSys == 10200) {
            if (coordEllip == 30) {
                if (coordOrigin == 600 || coordOrigin == 700) {
                    return true;
                }
            }
        } else if (coordSys == 10300) {
            if (coordEllip == 10) {
                if (coordOrigin == 0 || coordOrigin == 10000) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;

    }

    /**
     * Used on the standard-record path after actionAddStd. It sends the chosen path as the only
     * file, with an empty prefix, using mAddWorkIdx, the current coordinate settings, file type
     * 200 and DWG conversion off. The reply arrives as FILEADD. Exceptions are printed, and the
     * user stays on the screen.
     */
    private void reqFileDownload(){
        try{
            String drawing_path = "";
            String drawing_name = select_d_file_path;
            Vector<String> drawing = new Vector<String>();
            drawing.add( drawing_path+drawing_name );

            listpage listinfo = new listpage();
            listinfo.pick_fileName = drawing;
            listinfo.userId = app.getMagnet_libmain().getUserInfo().userID;
            listinfo.workIdx =  mAddWorkIdx;

            listinfo.coord = mWorkInfo.workCoord.workCoord;
            listinfo.ellipse = mWorkInfo.workCoord.workEllipsoid;
            listinfo.projection = mWorkInfo.workCoord.workProjection;
            listinfo.selectedmap = mWorkInfo.workCoord.workMap.getMapSelected();
            listinfo.pick_fileType = 200;
            listinfo.reqDownFlag = reqFileDownFlag;

            listinfo.convertDwgFlag = false;

            work_operation.Save_Job(listinfo);
            // Shown after the request is queued. The FILEADD handling or js_handler closes it
            // later.
            dia = ((BaseActivity)mActivity).showProgressDialog(mActivity.getString(R.string.upload_drawing_file), mActivity);
            dia.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field of the same name. Work types 4, 5 and 6 default to mode 0,
     * and types 1, 7 and 8 default to mode 1. Any other type hides the mode row and defaults to 0.
     * When the argument is true, the default overwrites stdMode. Example: type 7 with true gives
     * stdMode 1.
     */
    private void initStdModeFromWorkType(boolean initFlag) {

        int stdType = 0;
        int workType = mWorkInfo.workType;
        switch (workType) {
            case (4):
            case (5):
            case (6):
                stdType = 0;
                break;
            case (1):
            case (7):
            case (8):
                stdType = 1;
                break;
            default:
                stdType = -1;
                break;
        }

        int defaultMode = 0;
        if (stdType == -1) {
            lin_height_mode.setVisibility(View.GONE);
        } else {
            lin_height_mode.setVisibility(View.VISIBLE);
            defaultMode = stdType;
        }

        int stdMode = 0;
        if (!initFlag) {
            stdMode = mWorkInfo.stdMode;
        } else {
            stdMode = defaultMode;
            mWorkInfo.stdMode = stdMode;
        }
        setStdModeUi(stdMode);
    }
    /**
     * Only STD_MODE_STD highlights the std button. Any other value, including an unexpected one,
     * highlights the all button.
     */
    private void setStdModeUi(int stdMode) {
        if (stdMode == FisListWorkType.STD_MODE_STD) {
            btn_mode_std.setBackgroundResource(R.drawable.button_left_blue_n);
            btn_mode_std.setTextColor(Util.getColor(getContext(), R.color.white));
            btn_mode_all.setBackgroundResource(R.drawable.button_right_blue_p);
            btn_mode_all.setTextColor(Util.getColor(getContext(), R.color.color_gray));
        } else {
            btn_mode_std.setBackgroundResource(R.drawable.button_left_blue_p);
            btn_mode_std.setTextColor(Util.getColor(getContext(), R.color.color_gray));
            btn_mode_all.setBackgroundResource(R.drawable.button_right_blue_n);
            btn_mode_all.setTextColor(Util.getColor(getContext(), R.color.white));
        }
    }
    /**
     * Returns true only for work types 1 and 4 to 8 when stdMode equals STD_MODE_ALL. After a
     * successful add, a true result sends the flow through addStdInfo before any drawing step.
     */
    private boolean checkStdAll() {
        int stdType = 0;

        int workType = mWorkInfo.workType;
        switch (workType) {
            case (4):
            case (5):
            case (6):
            case (7):
            case (8):
                stdType = 1;
                break;
            case (1):
                stdType = 1;
                break;
            default:
                stdType = 0;
                break;
        }
        int stdMode = mWorkInfo.stdMode;
        if (stdType != 0) {
            if (stdMode == FisListWorkType.STD_MODE_ALL) {
                return true;
            }
        }

        return false;
    }
    /**
     * Fills mStdInfo with the new work index, the EPSG code from FisUtil, a position and fixed
     * size values, then requests the address. The record is sent or stored only when the address
     * reply arrives.
     */
    private void addStdInfo() {
        try {
            if (mStdInfo == null) {
                mStdInfo = new FisStandardVO();
            }

            int workidx = mAddWorkIdx;
            String projection = FisUtil.getWorkInfoToEpsg(mWorkInfo) + "";
            String lat, lon;
            //현재위치(pdcGlobal's lat,lon) 설정
            if(PdcGlobal.lat==-1||PdcGlobal.lon==-1) {
                String curLat = pref.getString("RECENT_CUR_POS_LAT", "-1");
                String curLon = pref.getString("RECENT_CUR_POS_LON", "-1");
                lat = curLat;
                lon = curLon;
            }else{
                lat = String.valueOf(PdcGlobal.lat);
                lon = String.valueOf(PdcGlobal.lon);
            }
            String alt = "0";
            String w = "20";
            String h = "20";
            String r = "8";
            String size = "400";

            Date regDate = new Date();

            mStdInfo.setJobIdx(workidx);
            mStdInfo.setNum(1);
            mStdInfo.setImban("");
            mStdInfo.setSoban("");
            mStdInfo.setLat(lat);
            mStdInfo.setLon(lon);
            mStdInfo.setAlt(alt);
            mStdInfo.setEpsg(projection);
            mStdInfo.setType(0);
            mStdInfo.setW(w);
            mStdInfo.setH(h);
            mStdInfo.setR(r);
            mStdInfo.setSize(size);
            mStdInfo.setRegDate(regDate);
            mStdInfo.setMemo("");
            mStdInfo.setComFlag(0);
            mStdInfo.setMemo("");

            //std address 요청-응답 받으면 설정하는 걸로 하자
            getAddress(lat, lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the record exists, either from the FIS_ADD reply or from the offline database
     * path. The returned text becomes the idx. The list is re-sorted after appending, the progress
     * is closed, and then the drawing upload or the return to the previous screen follows.
     */
    private void actionAddStd(String res) {
        mStdInfo.setIdx(FisUtil.convertStrToInteger(res));
        FisGlobal.standardList.add(mStdInfo);
        FisGlobal.orderStdList();

        view_interface.dismissProgressDialog();

        if(reqFileDownFlag) {
            reqFileDownload();
        } else {
            view_interface.viewPreviousScreen();
        }
    }

    /**
     * When working offline, work types 1 to 6 are reported as unsupported and every other type as
     * supported. Online, every type is supported.
     */
    private boolean getSupportFlagForWorkType() {
        boolean supportFlag = false;
        boolean isOffWork = app.isOffWork();
        if (isOffWork) {
            switch (mWorkInfo.workType) {
                case (1):
                case (2):
                case (3):
                case (4):
                case (5):
                case (6):
                    supportFlag = false;
                    break;
                default:
                    supportFlag = true;
                    break;
            }
        } else {
            supportFlag = true;
        }

        return supportFlag;
    }

    /**
     * Ignores events with no view and events before any user touch. Otherwise it converts the
     * label back to its int with Util.getIntFromWorkInfoString and stores it. System and ellipsoid
     * changes pass true, so the dependent defaults are rewritten. A calibration change re-runs
     * checkUseCalib, and a folder change reloads the file list.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(view != null){
            if(interfaceFlag){
                try {
                    Log.i(TAG, "#### onItemSelected view.getId() = " + view.getId() + ", position = " + position);
                    String selString = (String) parent.getSelectedItem();
                    int selectedID = parent.getId();
                    if (selectedID == spinner_work_type.getId()) {
                        int workType = Util.getIntFromWorkInfoString(mActivity, "WORK_TYPE", selString);
                        mWorkInfo.workType = workType;
                        initStdModeFromWorkType(true);
                    } else if (selectedID == spinner_background_map.getId()) {
                        int bgMapValue = Util.getIntFromWorkInfoString(mActivity, "COORD_BGMAP", selString);
                        mWorkInfo.workCoord.workMap.setMapSelected(bgMapValue);
                        setSelectMap(bgMapValue);
                    } else if (selectedID == spinner_coord_system.getId()) {
                        int coordValue = Util.getIntFromWorkInfoString(mActivity, "COORD_SYSTEM", selString);
                        mWorkInfo.workCoord.workCoord = coordValue;
                        setSelectCoord(coordValue, true);
                    } else if (selectedID == spinner_coord_ellipsoid.getId()) {
                        int ellipsoidValue = Util.getIntFromWorkInfoString(mActivity, "COORD_ELLIP", selString);
                        mWorkInfo.workCoord.workEllipsoid = ellipsoidValue;
                        setSelectEllip(mWorkInfo.workCoord.workCoord, ellipsoidValue, true);
                    } else if (selectedID == spinner_coord_projection_origin.getId()) {
                        int coordProjection = Util.getIntFromWorkInfoString(mActivity, "COORD_PROJECTION", selString);
                        mWorkInfo.workCoord.workProjection = coordProjection;
                    } else if (selectedID == spinner_geoid.getId()) {
                        int coordGeoid = Util.getIntFromWorkInfoString(mActivity, "COORD_GEOID", selString);
                        mWorkInfo.workCoord.workGeoid = coordGeoid;
                    } else if (selectedID == spinner_code.getId()) {
                        mWorkInfo.codeGroupInfo.groupName = selString;
                    } else if (selectedID == spinner_coord_calibration.getId()) {
                        mWorkInfo.workCalib.calibFile = selString;
                        checkUseCalib();
                    }else if(selectedID == spinner_file_path.getId()){
                        initFileList(spinner_file_path.getSelectedItem().toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only action 10400 is handled. The sub-action code selects the work-add, file-add,
     * group-list, list and standard-add branches. Anything else is only logged.
     */
    @Override
    public void ariseGenEvent(senderObject senderobj, final String str, int action) {
        Log.i(TAG, "####  str = " + str + ", action = " + action);
        if (action == 10400) {
            int jobNum = senderobj.getSubActionCode();
            if (jobNum == constraints.ACTIONCODE.WORKADD) {
                int retcode = senderobj.getRetCode();
                if (retcode == constraints.RETCODE.SUCCESS) {
                    try {
                        String resultMsg = senderobj.getRetMessage();
                        JSONObject jsonObj;
                        // An empty message gives an empty object, so getString("cmd") throws
                        // JSONException. The catch then closes the progress, and the user stays on
                        // the screen.
                        if ("".equals(resultMsg)) {
                            jsonObj = new JSONObject();
                        } else {
                            jsonObj = new JSONObject(resultMsg);
                        }
                        String cmd = jsonObj.getString("cmd");
                        
                        int workidx = jsonObj.getInt("ans");
                        String path = jsonObj.getString("rs");
                        String result = jsonObj.getString("ret");
                        // Stored whatever "ret" says, so later steps use the returned index even
                        // when "ret" is not "1".
                        mAddWorkIdx = workidx;

                        //성공시
                        if(result.equals("1")){
                            //wait Process clear
                            app.getMagnet_libmain().setDeSelectAllWorkInfo();
                            //FAB[+] new Icon View
                            app.setTmpNewAddIdx(mAddWorkIdx);
                        }

                        //Std All check
                        if(checkStdAll()) {
                            // On the standard-record path, the progress stays open. actionAddStd
                            // closes it and starts the drawing step later.
                            addStdInfo();
                        } else {
                            // Without a standard record, the drawing step starts here. If the
                            // upload is requested but "ret" is not "1", nothing more happens and
                            // the screen stays open.
                            view_interface.dismissProgressDialog();

                            if(reqFileDownFlag) {
                                if(result.equals("1")) {
                                    // The extension with a dot added is compared to .dwg ignoring
                                    // case. Example: plan.dxf goes to JSGenerateTask locally,
                                    // while plan.DWG is sent with Save_Job and finishes in
                                    // FILEADD.
                                    if (!".dwg".equalsIgnoreCase("." + Util.getExtension(select_d_file_name))) {
                                        // When the task reports, the dialog closes and the screen
                                        // returns with this fragment's arguments. Whether the JS
                                        // was produced is judged by checking the drawing and map
                                        // JS files, not by the success flag.
                                        JSGenerateTask task = new JSGenerateTask(mWorkInfo, select_d_file_path, select_d_file_name, new JSGenerateTask.Listener() {
                                            @Override
                                            public void onResult(boolean success, Object result) {
                                                dia.dismiss();
                                                view_interface.viewPreviousScreen(getArguments());

                                                if(StringUtils.isEmpty(select_d_file_name)
                                                        || !Util.jsFileCheck(select_d_file_name) || !Util.jsMapFileCheck(select_d_file_name)){
                                                    Util.showToast(mActivity, R.string.draw_error_occur_give_us_feedback);
                                                }
                                            }
                                        });
                                        task.execute();
                                        dia = ((BaseActivity) mActivity).showProgressDialog(mActivity.getString(R.string.upload_drawing_file), mActivity);
                                        dia.show();
                                    } else {
                                        // Builds the same request as reqFileDownload, but uses the
                                        // work index from this reply.
                                        String drawing_path = "";
                                        String drawing_name = select_d_file_path;

                                        Vector<String> drawing = new Vector<String>();
                                        drawing.add(drawing_path + drawing_name);

                                        listpage listinfo = new listpage();
                                        listinfo.pick_fileName = drawing;
                                        listinfo.userId = app.getMagnet_libmain().getUserInfo().userID;
                                        listinfo.workIdx = workidx;
                                        listinfo.coord = mWorkInfo.workCoord.workCoord;
                                        listinfo.ellipse = mWorkInfo.workCoord.workEllipsoid;
                                        listinfo.projection = mWorkInfo.workCoord.workProjection;
                                        listinfo.selectedmap = mWorkInfo.workCoord.workMap.getMapSelected();
                                        listinfo.pick_fileType = 200;

                                        listinfo.reqDownFlag = reqFileDownFlag;

                                        listinfo.convertDwgFlag = false;
                                        work_operation.Save_Job(listinfo);

                                        dia = ((BaseActivity) mActivity).showProgressDialog(mActivity.getString(R.string.upload_drawing_file), mActivity);
                                        dia.show();
                                    }
                                }

                            } else {
                                view_interface.viewPreviousScreen();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view_interface.dismissProgressDialog();
                    }
                } else if (retcode == constraints.RETCODE.FAIL) {
                    try {
                        // On failure, the library message and return code are shown, and the
                        // progress is closed so the form can be edited and submitted again.
                        Toast.makeText(mActivity, senderobj.getMessage()+", retCode = "+senderobj.getRetCode(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view_interface.dismissProgressDialog();
                }
            } else if (jobNum == constraints.ACTIONCODE.FILEADD) {
                int retcode = senderobj.getRetCode();
                if (retcode == constraints.RETCODE.SUCCESS) {
                    try {
                        String resultMsg = senderobj.getRetMessage();
                        JSONObject jsonObj;
                        if ("".equals(resultMsg)) {
                            jsonObj = new JSONObject();
                        } else {
                            jsonObj = new JSONObject(resultMsg);
                        }
                        String cmd = jsonObj.getString("cmd");
                        int workidx = jsonObj.getInt("ans");
                        String path = jsonObj.getString("rs");
                        String result = jsonObj.getString("ret");

                        // The server path is decoded and its last segment is taken after the final
                        // backslash or slash. Example: dir\sub\abc.dwg gives abc.dwg.
                        // Util.convertFileNameExt then applies the extension of the chosen drawing
                        // to get the name to download.
                        String fixed_path = Util.decodeDrawFileName(path);
                        String restored_name = Util.getExtension(select_d_file_name);

                        String resFileName = "";
                        String splitPath = "";

                        if (fixed_path.contains("\\")){
                            splitPath = fixed_path.substring(fixed_path.lastIndexOf("\\") + 1, fixed_path.length());
                        }else{
                            splitPath = fixed_path.substring(fixed_path.lastIndexOf("/") + 1, fixed_path.length());
                        }

                        resFileName = Util.convertFileNameExt(splitPath, restored_name);
                        // Records the drawing on the application's current work.
                        app.getCurrentWorkInfo().workBgFile = select_d_file_name;

                        try{
                            // Fetches whichever JS files are missing. js_handler closes after two
                            // counted messages, so when only the drawing JS is fetched because the
                            // map JS already exists, the second message is sent here directly. If
                            // the drawing JS already exists, the dialog closes and the screen
                            // returns at once.
                            boolean drawFileCheckFlag = false;
                            if(!Util.jsFileCheck(select_d_file_name)){
                                Util.jsDownload(mActivity, js_handler, resFileName, select_d_file_name);
                            }else{
                                drawFileCheckFlag = true;
                            }
                            if(!Util.jsMapFileCheck(select_d_file_name)) {
                                Util.mapJsDownload(mActivity, js_handler, resFileName, select_d_file_name);
                            }else if(!drawFileCheckFlag){
                                js_handler.sendEmptyMessage(2);
                            }

                            if(drawFileCheckFlag == true){
                                dia.dismiss();
                                view_interface.viewPreviousScreen();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            dia.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure closes the dialog and returns without fetching any JS.
                        dia.dismiss();
                        view_interface.viewPreviousScreen();
                    }
                } else if (retcode == constraints.RETCODE.FAIL) {
                    try {
                        // The toast reports the failed drawing setup, and the screen returns in
                        // any case, because the work itself was already created.
                        dia.dismiss();
                        Util.showToast(mActivity, R.string.fail_to_set_the_drawing_file_please_check_drawing_file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view_interface.viewPreviousScreen();
                }
            } else if (jobNum == constraints.ACTIONCODE.GROUPLIST) {
                int retcode = senderobj.getRetCode();
                // Only failures are reported for the group list.
                if( retcode == constraints.RETCODE.FAIL ){
                    try {
                        Toast.makeText(mActivity, senderobj.getMessage()+", retCode = "+senderobj.getRetCode(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (jobNum == constraints.ACTIONCODE.FIS_LIST) {
                int retcode = senderobj.getRetCode();
                try {
                    String resultMsg = senderobj.getRetMessage();
                    JSONObject jsonObj;
                    if("".equals(resultMsg)) {
                        jsonObj = new JSONObject();
                    } else {
                        jsonObj = new JSONObject(resultMsg);
                    }
                    String cmd = "";
                    if(jsonObj.has("cmd")) cmd = jsonObj.getString("cmd");
                   
                    // Only the reply to the address lookup is handled. A missing or empty
                    // fullAddress leaves the address empty, and the record still goes ahead.
                    if(FisUrl.address.get("cmd").equals(cmd)) {
                        String addr = "";
                        if(retcode == constraints.RETCODE.SUCCESS) {
                            try {
                                Vector jsonVec = senderobj.getRetObject();
                                if(jsonVec != null && jsonVec.size()>0) {
                                    JSONArray jsonArr = new JSONArray(FisUtil.convertStr(jsonVec.get(0)));
                                    if(jsonArr.length() > 0) {
                                        JSONObject jsonAddr = jsonArr.getJSONObject(0);
                                        String address = jsonAddr.getString("fullAddress");
                                        if(address != null && !"".equals(address)) {
                                            addr = address;
                                        }
                                    }
                                }
                            } catch(Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        mStdInfo.setAddress(addr);

                        boolean isOffWork = app.isOffWork();
                        // Online, the record is sent as a one-item contents array and finishes in
                        // FIS_ADD. Offline, it is inserted locally, the last stored row supplies
                        // the idx passed to actionAddStd, and the progress is closed even if the
                        // insert fails.
                        if (!isOffWork) {
                            JSONArray jsonArr = new JSONArray();
                            JSONObject item = mStdInfo.convertClassToJson(null);
                            jsonArr.put(item);
                            JSONObject json = new JSONObject();
                            json.put("contents", jsonArr);
                            fisStdOperation.Add_Job(json);
                        } else {
                            if(FisStandardDB.insertData(mActivity, mStdInfo)) {
                                FisStandardVO stdInfo = FisStandardDB.getLastData(mActivity);
                                if (stdInfo != null) {
                                    Vector vector = new Vector();
                                    vector.add(stdInfo.getIdx());
                                    String strAdd = FisUtil.makeJsonParameter(vector);
                                    actionAddStd(strAdd);
                                }
                            }

                            view_interface.dismissProgressDialog();
                        }
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                    view_interface.dismissProgressDialog();
                }
            } else if (jobNum == constraints.ACTIONCODE.FIS_ADD) {
                int retCode = senderobj.getRetCode();
                if (retCode == constraints.RETCODE.SUCCESS) {
                    try {
                        String resultMsg = senderobj.getRetMessage();
                        JSONObject jsonObj;
                        if ("".equals(resultMsg)) {
                            jsonObj = new JSONObject();
                        } else {
                            jsonObj = new JSONObject(resultMsg);
                        }

                        String cmd = "";
                        if (jsonObj.has("cmd")) cmd = jsonObj.getString("cmd");
                        // A reply without "ans" passes an empty string to actionAddStd.
                        String res = jsonObj.has("ans") ? jsonObj.getString("ans") : "";
                        actionAddStd(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view_interface.dismissProgressDialog();
                    }
                } else if (retCode == constraints.RETCODE.FAIL) {
                    try {
                        // The failure is shown through the library-response toast, the progress is
                        // closed, and the user stays on this screen.
                        Util.showToastForLibResponse(mActivity, senderobj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view_interface.dismissProgressDialog();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A display name and full path pair. Only the name is shown in the list.
     */
    class fileItem{

        private String file_name = "";
        private String file_path = "";

        public fileItem(String file_name, String file_path){
            this.file_name = file_name;
            this.file_path = file_path;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_path() {
            return file_path;
        }
    }

    /**
     * addItem and removeItemAll do not notify the list, so callers call refresh afterwards.
     * refresh notifies through the fragment's mAdapter field, which is the instance created in
     * setInit.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;
        private ArrayList<fileItem> list_data = new ArrayList<fileItem>();

        public ListViewAdapter(Context context){
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addItem(fileItem fi){
            list_data.add(fi);
        }

        public void removeItem(int position){
            list_data.remove(position);
            refresh();
        }

        public void refresh(){
            mAdapter.notifyDataSetChanged();
        }

        public void removeItemAll(){
            list_data.clear();
        }

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return list_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored as the tag. The row number is the
         * position plus one, so position 0 shows "1. ".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;

            if(convertView == null){
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.add_file_item, null);

                holder.tv_num = (TextView) v.findViewById(R.id.tv_num);
                holder.tv_file_name = (TextView) v.findViewById(R.id.tv_file_name);

                v.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            fileItem listViewItem = list_data.get(position);
            holder.tv_num.setText((position+1)+". ");
            holder.tv_file_name.setText(listViewItem.getFile_name());

            return v;
        }
    }

    /**
     * Caches the row's two text views, so getView looks them up only when a row is first inflated.
     */
    public class ViewHolder{
        public TextView tv_num = null;
        public TextView tv_file_name = null;
    }

}
