/*
 * Shows a dialog where the user picks a map position in one of four ways: decimal
 * latitude/longitude, TM X/Y, degrees-minutes-seconds, or an administrative address chosen through
 * four cascading spinners. The three coordinate modes convert their input with measurepoint into
 * map latitude/longitude and hand a Bundle to the DialogListener at once. Address mode works in
 * two network round trips, both answered in ariseGenEvent. Spinner selections set addressOption to
 * GET_ADDRESS_LIST and load the next level's list. The Search button sets GET_ADDRESS_SEARCH,
 * stores the chosen levels in FisGlobal and requests the boundary, whose reply feeds
 * actionButtonSearch. Typed values and the last tab are kept in static FisGlobal fields between
 * dialog instances, written in onDestroyView and read back when the dialog is built. onAttach must
 * run before onCreateDialog, because it sets app, pref and edit.
 */
package com.quadaro.smfs.view.measure.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisAddressCtprvnVO;
import com.quadaro.smfs.entity.fis.FisAddressEmdVO;
import com.quadaro.smfs.entity.fis.FisAddressLiVO;
import com.quadaro.smfs.entity.fis.FisAddressSigVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.SearchPositionBoundaryVO;
import com.quadaro.smfs.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing magnetListner lets both FisOperation instances created in setInit report their
 * replies to ariseGenEvent on this object.
 */
public class SearchLocationPopupDialog extends DialogFragment implements magnetListner {

    /**
     * Used only as the log tag in ariseGenEvent.
     */
    public static final String TAG = SearchLocationPopupDialog.class.getCanonicalName();

    /**
     * These two values are the states of addressOption, which decides how a FIS_LIST reply is
     * handled. GET_ADDRESS_SEARCH plus 0, 1, 2 or 3 is also the req_type for the province, sig,
     * emd and li levels, and setSpinnerList matches those same four values against the integer
     * parsed from the reply's "ans" field.
     */
    public static final int GET_ADDRESS_LIST = 1000;
    public static final int GET_ADDRESS_SEARCH = 2000;

    /**
     * One of these four values is held in selectType, sent under KEY_SELECT_TYPE and kept across
     * dialogs in FisGlobal.last_select_type; buttonActioinTab and getSearchParam switch on it.
     */
    public static final int SELECT_LONLAT = 100;    // 경위도 검색
    public static final int SELECT_XY = 200;        // TM 검색
    public static final int SELECT_DMS = 300;       // DMS 검색
    public static final int SELECT_ADDRESS = 400;   // 주소검색

    /**
     * Keys of the Bundle passed with STATUS_OK. The two coordinate keys hold doubles in map
     * latitude/longitude for every mode, and only address mode adds KEY_SEARCH_BOUNDARY.
     */
    public static final String KEY_SEARCH_LAT = "KEY_SEARCH_LAT";
    public static final String KEY_SEARCH_LON = "KEY_SEARCH_LON";
    public static final String KEY_SEARCH_ADDRESS = "KEY_SEARCH_ADDRESS";
    public static final String KEY_SELECT_TYPE = "SELECT_TYPE";
    public static final String KEY_SEARCH_BOUNDARY = "KEY_SEARCH_BOUNDARY";

    /**
     * Set in onAttach; every network-status check, toast and progress dialog below goes through
     * this Activity.
     */
    protected Activity mActivity = null;
    protected SmartMGApplication app = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;

    /**
     * Progress dialog shown by reqMap and dismissed by ariseGenEvent on the next reply with action
     * code 10400.
     */
    protected Dialog dia = null;
    /**
     * Two operations: this one serves the four address lists, and fisAddressGeomOperation serves
     * the boundary and point of a chosen address.
     */
    private FisOperation fisAddressOperation = null;
    private FisOperation fisAddressGeomOperation = null;

    /**
     * Status values passed as the first argument of DialogListener.dialogListener.
     */
    public static final int STATUS_OK = -1;
    public static final int STATUS_CANCEL = -2;
    /**
     * Must be set through setDialogListener before the user can press Search or Cancel, because
     * actionButtonSearch and actionButtonCancel call it without checking for null.
     */
    protected DialogListener mDialogListener = null;

    /**
     * On STATUS_OK, obj is the Bundle built by getSearchParam; on STATUS_CANCEL it is null.
     */
    public interface DialogListener {
        void dialogListener(int status, Object obj);
    }

    public void setDialogListener(DialogListener dialogListener){
        mDialogListener = dialogListener;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    Button btn_lonlat = null;
    Button btn_xy = null;
    Button btn_dms = null;
    Button btn_address = null;

    /**
     * One panel per input mode; buttonActioinTab keeps exactly one of them visible.
     */
    LinearLayout lin_lonlat = null;
    LinearLayout lin_xy = null;
    LinearLayout lin_dms = null;
    LinearLayout lin_address = null;

    /**
     * Every EditText below is refilled from FisGlobal by setDefaultVaule and written back by
     * saveTmpValue.
     */
    EditText et_lat = null;
    EditText et_lon = null;
    EditText et_xn = null;
    EditText et_ye = null;

    EditText et_lat_degree = null;
    EditText et_lat_min = null;
    EditText et_lat_sec = null;
    EditText et_lon_degree = null;
    EditText et_lon_min = null;
    EditText et_lon_sec = null;

    /**
     * Its state is stored in preferences under CHECK_SAVE_SEARCH_POSITION and decides whether
     * saveSearchBoundary records a result.
     */
    CheckBox ckb_save_search_result = null;

    /**
     * Cascade order is province (ctprvn), then sig, then emd, then li; choosing an item in one
     * spinner loads the list of the next.
     */
    private Spinner spinner_ctprvn = null;
    private Spinner spinner_sig = null;
    private Spinner spinner_emd = null;
    private Spinner spinner_li = null;
    private TextView tv_address = null;

    /**
     * Each vector, once loaded, holds an empty placeholder VO at index 0 to match the "--select--"
     * spinner item, so a spinner position indexes the vector directly. A cleared vector has size
     * 0, which searchAddress reads as "this level is not loaded".
     */
    Vector<FisAddressCtprvnVO> vec_ctprvn = new Vector<FisAddressCtprvnVO>();
    Vector<FisAddressSigVO> vec_sig = new Vector<FisAddressSigVO>();
    Vector<FisAddressEmdVO> vec_emd = new Vector<FisAddressEmdVO>();
    Vector<FisAddressLiVO> vec_li = new Vector<FisAddressLiVO>();

    /**
     * Adapters are never updated in place; each list load or reset builds a new adapter and sets
     * it on the spinner.
     */
    private ArrayAdapter<String> adapter_ctprvn = null;
    private ArrayAdapter<String> adapter_sig = null;
    private ArrayAdapter<String> adapter_emd = null;
    private ArrayAdapter<String> adapter_li = null;

    /**
     * addressOption starts as GET_ADDRESS_LIST, so the first reply (the province list) fills a
     * spinner; only actionButtonSearchForAddress switches it to GET_ADDRESS_SEARCH, and any
     * spinner selection switches it back.
     */
    int selectType = SELECT_LONLAT;
    int addressOption = GET_ADDRESS_LIST;
    /**
     * Filled by ariseGenEvent from the reply's "POINT(lon lat)" text and the geometry field, then
     * read by getSearchParam in address mode.
     */
    String address_lat = "";
    String address_lon = "";
    String strBoundary = "";

    /**
     * Read from the MEASURE_VIEWER_TYPE preference. 0 makes ariseGenEvent take the "geom" field
     * and 2 takes "geomOffLine"; any other value leaves strBoundary as it was.
     */
    int mViewerType = 0;

    /**
     * One click handler serves the four tab buttons, Search and Cancel. A tab click updates
     * selectType before redrawing, so a later Search reads the new mode.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_lonlat:
                    selectType = SELECT_LONLAT;
                    buttonActioinTab(SELECT_LONLAT);
                    break;
                case R.id.btn_xy:
                    selectType = SELECT_XY;
                    buttonActioinTab(SELECT_XY);
                    break;
                case R.id.btn_dms:
                    selectType = SELECT_DMS;
                    buttonActioinTab(SELECT_DMS);
                    break;
                case R.id.btn_address:
                    selectType = SELECT_ADDRESS;
                    buttonActioinTab(SELECT_ADDRESS);
                    // A connection status of 3 only adds the offline warning toast; the tab still
                    // opens, and setFunc likewise skips the initial province request for that
                    // status.
                    if (NetworkUtil.getNetworkConnectionStatus(mActivity.getApplicationContext()) == 3) {
                        Util.showToast(mActivity, R.string.offline_work_function_may_not_work_check_you_network_status);
                    }
                    break;

                // Address mode cannot finish here: it sends a boundary request, and the dialog
                // closes only when ariseGenEvent calls actionButtonSearch. The other modes build
                // the Bundle right away.
                case R.id.btn_search:
                    if (selectType == SELECT_ADDRESS) {
                        actionButtonSearchForAddress();
                    } else {
                        actionButtonSearch();
                    }
                    break;
                case R.id.btn_cancel:
                    actionButtonCancel();
                    break;
            }
        }
    };

    /**
     * The cast requires the host context to be an Activity. The application object is expected to
     * be a SmartMGApplication, whose preferences manager supplies the shared pref and editor used
     * in the rest of this class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
        app = (SmartMGApplication)mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    /**
     * The order matters: setInit creates the operations and reads the viewer type, setView binds
     * the widgets, and setFunc uses both. An exception at any step is only printed, and the dialog
     * is still built with whatever was bound.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        View view = mActivity.getLayoutInflater().inflate(R.layout.search_location_popupdialog, null);
        try {
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(view);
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
        // Runs while the EditText references are still set, so the typed text is copied into
        // FisGlobal for the next dialog.
        saveTmpValue();
        // Balances the GLV.onNetworkArrow calls of setInit and reqMap, so that offline requests go
        // to the local DB again.
        GLV.offNetworkArrow();
    }

    /**
     * Turns the network arrow on; the matching GLV.offNetworkArrow is in onDestroyView. Both
     * operations register this dialog as their listener, so every reply arrives in ariseGenEvent.
     */
    protected void setInit() throws Exception {
        GLV.onNetworkArrow();

        fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
        fisAddressOperation.setEventListener(this);

        fisAddressGeomOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.addressGeom);
        fisAddressGeomOperation.setEventListener(this);

        mViewerType = pref.getInt("MEASURE_VIEWER_TYPE", 0);
    }

    /**
     * Only looks up widgets and attaches listeners; nothing is filled in until setFunc runs.
     */
    protected void setView(View view) throws Exception {
        // Tab Button
        btn_lonlat = (Button) view.findViewById(R.id.btn_lonlat);
        btn_lonlat.setOnClickListener(listener);

        btn_xy = (Button) view.findViewById(R.id.btn_xy);
        btn_xy.setOnClickListener(listener);

        btn_dms = (Button) view.findViewById(R.id.btn_dms);
        btn_dms.setOnClickListener(listener);

        btn_address = (Button) view.findViewById(R.id.btn_address);
        btn_address.setOnClickListener(listener);

        // Tab View
        lin_lonlat = (LinearLayout) view.findViewById(R.id.lin_lonlat);
        lin_xy = (LinearLayout) view.findViewById(R.id.lin_xy);
        lin_dms = (LinearLayout) view.findViewById(R.id.lin_dms);
        lin_address = (LinearLayout) view.findViewById(R.id.lin_address);

        // Cancel & Search Button
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        view.findViewById(R.id.btn_search).setOnClickListener(listener);

        // Edit Text
        et_lat = (EditText) view.findViewById(R.id.et_lat);
        et_lon = (EditText) view.findViewById(R.id.et_lon);
        et_xn = (EditText) view.findViewById(R.id.et_xn);
        et_ye = (EditText) view.findViewById(R.id.et_ye);

        et_lat_degree = (EditText) view.findViewById(R.id.et_lat_degree);
        et_lat_min = (EditText) view.findViewById(R.id.et_lat_min);
        et_lat_sec = (EditText) view.findViewById(R.id.et_lat_sec);
        et_lon_degree = (EditText) view.findViewById(R.id.et_lon_degree);
        et_lon_min = (EditText) view.findViewById(R.id.et_lon_min);
        et_lon_sec = (EditText) view.findViewById(R.id.et_lon_sec);

        // Spinner
        spinner_ctprvn = (Spinner) view.findViewById(R.id.spinner_ctprvn);
        spinner_sig = (Spinner) view.findViewById(R.id.spinner_sig);
        spinner_emd = (Spinner) view.findViewById(R.id.spinner_emd);
        spinner_li = (Spinner) view.findViewById(R.id.spinner_li);

        // Text View
        tv_address = (TextView) view.findViewById(R.id.tv_address);

        // save check box
        ckb_save_search_result = (CheckBox) view.findViewById(R.id.ckb_save_search_result);
        // Each change is committed to preferences at once. The setChecked call in setViewInit can
        // also fire this listener, which writes back the same stored value.
        ckb_save_search_result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("CHECK_SAVE_SEARCH_POSITION", isChecked);
                edit.commit();
            }
        });
    }

    /**
     * Restores the tab and saved values, puts placeholder-only adapters on all four spinners, and
     * then, unless the connection status is 3, requests the province list, whose reply fills
     * spinner_ctprvn.
     */
    protected void setFunc() throws Exception {
        setViewInit();
        initSpinnerList();

        // 주소목록 서비스 호출
        if (NetworkUtil.getNetworkConnectionStatus(mActivity.getApplicationContext()) != 3) {
            reqAddress(GET_ADDRESS_SEARCH, 0);
        }
    }


    //******************************************************************************************************************************************************************
    // 화면 초기화
    //******************************************************************************************************************************************************************
    private void setViewInit() {
        // Reopens the tab the user last used, as saved by saveTmpValue.
        selectType = FisGlobal.last_select_type;
        buttonActioinTab(selectType);

        // The save checkbox is set from preferences (default true) and made visible only in these
        // four views. saveSearchBoundary still reads its checked state in other views.
        if (app.getCurrent_view() == ConstantValue.FIS_MEASURE_VIEW ||
                app.getCurrent_view() == ConstantValue.FIS_MEASURE_CAD_VIEW ||
                app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW ||
                app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW ) {
            ckb_save_search_result.setChecked(pref.getBoolean("CHECK_SAVE_SEARCH_POSITION" ,true));
            ckb_save_search_result.setVisibility(View.VISIBLE);
        }

        setDefaultVaule();
    }

    /**
     * Because saveTmpValue stores "0" for any empty field, a field left blank last time reopens
     * showing "0".
     */
    private void setDefaultVaule() {
        try {

            et_lat.setText(FisGlobal.tmp_lat);
            et_lon.setText(FisGlobal.tmp_lon);
            et_xn.setText(FisGlobal.tmp_xn);
            et_ye.setText(FisGlobal.tmp_ye);

            et_lat_degree.setText(FisGlobal.tmp_lat_d);
            et_lat_min.setText(FisGlobal.tmp_lat_m);
            et_lat_sec.setText(FisGlobal.tmp_lat_s);

            et_lon_degree.setText(FisGlobal.tmp_lon_d);
            et_lon_min.setText(FisGlobal.tmp_lon_m);
            et_lon_sec.setText(FisGlobal.tmp_lon_s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************************************************************************************************************************************************
    // 입력값 저장
    //******************************************************************************************************************************************************************
    private void saveTmpValue() {
        try {
            FisGlobal.last_select_type = selectType;

            String lat = et_lat.getText().toString().trim();
            FisGlobal.tmp_lat = (lat.equals("")) ? "0" : lat;

            String lon = et_lon.getText().toString().trim();
            FisGlobal.tmp_lon = (lon.equals("")) ? "0" : lon;

            String xn = et_xn.getText().toString().trim();
            FisGlobal.tmp_xn = (xn.equals("")) ? "0" : xn;

            String ye = et_ye.getText().toString().trim();
            FisGlobal.tmp_ye = (ye.equals("")) ? "0" : ye;

            String lat_d = et_lat_degree.getText().toString().trim();
            FisGlobal.tmp_lat_d = (lat_d.equals("")) ? "0" : lat_d;

            String lat_m = et_lat_min.getText().toString().trim();
            FisGlobal.tmp_lat_m = (lat_m.equals("")) ? "0" : lat_m;

            String lat_s = et_lat_sec.getText().toString().trim();
            FisGlobal.tmp_lat_s = (lat_s.equals("")) ? "0" : lat_s;

            String lon_d = et_lon_degree.getText().toString().trim();
            FisGlobal.tmp_lon_d = (lon_d.equals("")) ? "0" : lon_d;

            String lon_m = et_lon_min.getText().toString().trim();
            FisGlobal.tmp_lon_m = (lon_m.equals("")) ? "0" : lon_m;

            String lon_s = et_lon_sec.getText().toString().trim();
            FisGlobal.tmp_lon_s = (lon_s.equals("")) ? "0" : lon_s;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************************************************************************************************************************************************
    // type별 탭처리
    //******************************************************************************************************************************************************************
    private void buttonActioinTab(int type) {
        switch (type) {
            case SELECT_LONLAT:
                try {
                    btn_lonlat.setBackgroundResource(R.drawable.bg_tab_select);
                    btn_xy.setBackgroundResource(0);
                    btn_dms.setBackgroundResource(0);
                    btn_address.setBackgroundResource(0);

                    btn_lonlat.setTextColor(Util.getColor(getContext(), R.color.main_color));
                    btn_xy.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_dms.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_address.setTextColor(Util.getColor(getContext(), R.color.white));

                    lin_lonlat.setVisibility(View.VISIBLE);
                    lin_xy.setVisibility(View.GONE);
                    lin_dms.setVisibility(View.GONE);
                    lin_address.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SELECT_XY:
                try {
                    btn_lonlat.setBackgroundResource(0);
                    btn_xy.setBackgroundResource(R.drawable.bg_tab_select);
                    btn_dms.setBackgroundResource(0);
                    btn_address.setBackgroundResource(0);

                    btn_lonlat.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_xy.setTextColor(Util.getColor(getContext(), R.color.main_color));
                    btn_dms.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_address.setTextColor(Util.getColor(getContext(), R.color.white));

                    lin_lonlat.setVisibility(View.GONE);
                    lin_xy.setVisibility(View.VISIBLE);
                    lin_dms.setVisibility(View.GONE);
                    lin_address.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SELECT_DMS:
                try {
                    btn_lonlat.setBackgroundResource(0);
                    btn_xy.setBackgroundResource(0);
                    btn_dms.setBackgroundResource(R.drawable.bg_tab_select);
                    btn_address.setBackgroundResource(0);

                    btn_lonlat.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_xy.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_dms.setTextColor(Util.getColor(getContext(), R.color.main_color));
                    btn_address.setTextColor(Util.getColor(getContext(), R.color.white));

                    lin_lonlat.setVisibility(View.GONE);
                    lin_xy.setVisibility(View.GONE);
                    lin_dms.setVisibility(View.VISIBLE);
                    lin_address.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SELECT_ADDRESS:
                try {
                    btn_lonlat.setBackgroundResource(0);
                    btn_xy.setBackgroundResource(0);
                    btn_dms.setBackgroundResource(0);
                    btn_address.setBackgroundResource(R.drawable.bg_tab_select);

                    btn_lonlat.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_xy.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_dms.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_address.setTextColor(Util.getColor(getContext(), R.color.main_color));

                    lin_lonlat.setVisibility(View.GONE);
                    lin_xy.setVisibility(View.GONE);
                    lin_dms.setVisibility(View.GONE);
                    lin_address.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //******************************************************************************************************************************************************************
    // 주소 검색 버튼 클릭시
    //******************************************************************************************************************************************************************
    private void actionButtonSearchForAddress() {
        addressOption = GET_ADDRESS_SEARCH;

        searchAddress();
    }

    //******************************************************************************************************************************************************************
    // 주소외 type 검색 버튼 클릭시
    //******************************************************************************************************************************************************************
    private void actionButtonSearch() {
        Bundle bndl = getSearchParam();

        if(bndl == null) {
            Util.showToast(mActivity, R.string.please_input_value);
            return;
        }

        mDialogListener.dialogListener(STATUS_OK, bndl);
        getDialog().dismiss();
    }

    /**
     * Tells the listener no position was chosen and closes the dialog; nothing is stored apart
     * from what onDestroyView saves.
     */
    private void actionButtonCancel() {
        mDialogListener.dialogListener(STATUS_CANCEL, null);
        getDialog().dismiss();
    }

    /**
     * Empty text counts as zero, so "" and "0.0" both return true.
     */
    private boolean isZeroText(String s) {
        return Util.convertStrToDouble((s.equals("")) ? "0" : s) == 0;
    }

    /**
     * Builds the result for the current selectType. It returns null when the coordinate input is
     * all zero or missing, and otherwise a Bundle with the mode and map latitude/longitude. An
     * unknown selectType yields an empty Bundle.
     */
    private Bundle getSearchParam() {
        Bundle sendData = new Bundle();

        switch (selectType) {
            case SELECT_LONLAT:
                String lat = et_lat.getText().toString();
                String lon = et_lon.getText().toString();

                double dLat = Util.convertStrToDouble((lat.equals("")) ? "0" : lat);
                double dLon = Util.convertStrToDouble((lon.equals("")) ? "0" : lon);

                // Input is rejected only when both values are zero: lat "37.5" with lon "" gives
                // dLat 37.5 and dLon 0, which passes.
                if(dLat == 0 && dLon == 0) return null;

                measurepoint mp = new measurepoint();
                mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mp.setLatO(dLat);
                mp.setLonO(dLon);

                mp.autoCalcByOneNoCalib();  // 경위도 입력해서 좌표계 변환

                // The values sent are the point's map latitude/longitude after the conversion, not
                // the numbers the user typed.
                sendData.putInt(KEY_SELECT_TYPE, selectType);
                sendData.putDouble(KEY_SEARCH_LAT, mp.getMpLatMap());
                sendData.putDouble(KEY_SEARCH_LON, mp.getMpLonMap());
                break;
            case SELECT_XY:
                String xn = et_xn.getText().toString();
                String ye = et_ye.getText().toString();

                double dXN = Util.convertStrToDouble((xn.equals("")) ? "0" : xn);
                double dYE = Util.convertStrToDouble((ye.equals("")) ? "0" : ye);

                // As with latitude/longitude, one zero coordinate is accepted; only X and Y both
                // zero is rejected.
                if(dXN == 0 && dYE == 0) return null;

                measurepoint mpXy = new measurepoint();
                mpXy.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mpXy.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mpXy.setX(dXN);
                mpXy.setY(dYE);

                mpXy.autoCalcByTmNoCalib();  // tm좌표 입력해서 좌표계 변환

                sendData.putInt(KEY_SELECT_TYPE, selectType);
                sendData.putDouble(KEY_SEARCH_LAT, mpXy.getMpLatMap());
                sendData.putDouble(KEY_SEARCH_LON, mpXy.getMpLonMap());
                break;
            case SELECT_DMS:
                String lat_d = et_lat_degree.getText().toString();
                String lat_m = et_lat_min.getText().toString();
                String lat_s = et_lat_sec.getText().toString();

                String lon_d = et_lon_degree.getText().toString();
                String lon_m = et_lon_min.getText().toString();
                String lon_s = et_lon_sec.getText().toString();

                // Rejects only when every latitude part, or every longitude part, is empty. A
                // partly filled set goes on, with empty parts kept as empty strings in the text
                // built below.
                if (lat_d.equals("") && lat_m.equals("") && lat_s.equals("")) return null;
                if (lon_d.equals("") && lon_m.equals("") && lon_s.equals("")) return null;
                // Input is also rejected when every field is 0, as in the other modes.
                if (isZeroText(lat_d) && isZeroText(lat_m) && isZeroText(lat_s)
                        && isZeroText(lon_d) && isZeroText(lon_m) && isZeroText(lon_s)) return null;

                // Turns seconds into "whole/fraction" by replacing "." with "/": "12.5" becomes
                // "12/5", "12." becomes "12/0", "12" becomes "12/0", ".5" becomes "0/0" (the
                // fraction is dropped), and "" becomes "/0".
                String new_lat_s="";
                if (lat_s.contains(".")){

                    new_lat_s = lat_s.replace(".", "/");
                    if(new_lat_s.indexOf("/") == 0){
                        //"."이 초 맨 앞자리일때
                        new_lat_s = "0" + "/" + "0";
                    } else if (new_lat_s.indexOf("/") == new_lat_s.length() -1){
                        //"."이 초 맨 뒷자리일때
                        new_lat_s = new_lat_s + "0";
                    }
                } else {
                    new_lat_s = lat_s + "/" + "0";
                }

                String new_lon_s="";
                if (lon_s.contains(".")){

                    new_lon_s = lon_s.replace(".", "/");
                    if(new_lon_s.indexOf("/") == 0){
                        //"."이 초 맨 앞자리일때
                        new_lon_s = "0" + "/" + "0";
                    } else if (new_lon_s.indexOf("/") == new_lon_s.length() -1){
                        //"."이 초 맨 뒷자리일때
                        new_lon_s = new_lon_s + "0";
                    }
                } else {
                    new_lon_s = lon_s + "/" + "0";
                }

                // Joins the parts as degree:minute.seconds. For example, 37, 30 and "12.5" give
                // "37:30.12/5", which is the text handed to setLatT.
                String latT = lat_d +":"+ lat_m +"."+ new_lat_s;
                String lonT = lon_d +":"+ lon_m +"."+ new_lon_s;

                measurepoint mpDms = new measurepoint();
                mpDms.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mpDms.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mpDms.setLatT(latT);
                mpDms.setLonT(lonT);
                // The geoid height is computed only after autoCalcDmsToDegree has filled in
                // decimal degrees, and it is set on mpDms before autoCalcByThreeNoCalib runs.
                mpDms.setXYZ(0, 0, 0);

                mpDms.autoCalcDmsToDegree(); // dms 입력해서 경위도 계산

                // 지오이드고 산출
                mpDms.geoid_H = Util.getGeoidHeight(getActivity(), mpDms);

                mpDms.autoCalcByThreeNoCalib();

                sendData.putInt(KEY_SELECT_TYPE, selectType);
                sendData.putDouble(KEY_SEARCH_LAT, mpDms.getMpLatMap());
                sendData.putDouble(KEY_SEARCH_LON, mpDms.getMpLonMap());
                break;
            // No zero check in this mode: the coordinates and boundary are whatever ariseGenEvent
            // last parsed, and this branch never returns null.
            case SELECT_ADDRESS:
                sendData.putInt(KEY_SELECT_TYPE, selectType);
                sendData.putDouble(KEY_SEARCH_LAT, Util.convertStrToDouble(address_lat));
                sendData.putDouble(KEY_SEARCH_LON, Util.convertStrToDouble(address_lon));
                sendData.putString(KEY_SEARCH_BOUNDARY, strBoundary);
                break;
            default:
                break;
        }

        return sendData;
    }

    /**
     * Each spinner starts with only the "--select--" item at position 0. All four share
     * spinner_listener, so it tells them apart by view id.
     */
    private void initSpinnerList() {
        try {
            List<String> strList = new ArrayList<String>();
            strList.add("--" + getString(R.string.select) + "--");
            adapter_ctprvn = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
            adapter_ctprvn.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_ctprvn.setAdapter(adapter_ctprvn);
            spinner_ctprvn.setOnItemSelectedListener(spinner_listener);

            adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
            adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_sig.setAdapter(adapter_sig);
            spinner_sig.setOnItemSelectedListener(spinner_listener);

            adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
            adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_emd.setAdapter(adapter_emd);
            spinner_emd.setOnItemSelectedListener(spinner_listener);

            adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
            adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_li.setAdapter(adapter_li);
            spinner_li.setOnItemSelectedListener(spinner_listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************************************************************************************************************************************************
    // 스피너 Click Listener
    //******************************************************************************************************************************************************************
    protected AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long numid) {
            try {
                addressOption = GET_ADDRESS_LIST;
                refreshAddressText();   // 주소텍스트 수정
                switch (parent.getId()) {
                    case R.id.spinner_ctprvn:
                        if (position != 0) {
                            // For example, picking the third province (position 3) calls
                            // reqAddress(2001, 3), and reqSig sends the ctprvn_cd of
                            // vec_ctprvn.get(3).
                            reqAddress(GET_ADDRESS_SEARCH + 1, position);
                        }else{
                            selectSpinnerZero(GET_ADDRESS_SEARCH);
                        }
                        break;
                    case R.id.spinner_sig:
                        if (position != 0) {
                            reqAddress(GET_ADDRESS_SEARCH + 2, position);
                        }else{
                            selectSpinnerZero(GET_ADDRESS_SEARCH + 1);
                        }
                        break;
                    case R.id.spinner_emd:
                        if (position != 0) {
                            reqAddress(GET_ADDRESS_SEARCH + 3, position);
                        }else{
                            selectSpinnerZero(GET_ADDRESS_SEARCH + 2);
                        }
                        break;
                    case R.id.spinner_li:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Sends the list request for one level. The province level ignores position, and the lower
     * levels skip position 0, the placeholder. A reqType outside GET_ADDRESS_SEARCH to
     * GET_ADDRESS_SEARCH+3 sends nothing.
     */
    private void reqAddress(int reqType, int position) {
        try {
            switch (reqType) {
                case GET_ADDRESS_SEARCH:
                    reqCtprvn(reqType);
                    break;
                case GET_ADDRESS_SEARCH+1:
                    if (position != 0) {
                        reqSig(reqType, position);
                    }
                    break;
                case GET_ADDRESS_SEARCH+2:
                    if (position != 0) {
                        reqEmd(reqType, position);
                    }
                    break;
                case GET_ADDRESS_SEARCH+3:
                    if (position != 0) {
                        reqLi(reqType, position);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only req_type; the province list comes back to ariseGenEvent and is passed to
     * setSpinnerList.
     */
    private void reqCtprvn(int reqType) {
        try {
            JSONObject sendObj = new JSONObject();
            sendObj.put("req_type", reqType);
            fisAddressOperation.Get_JobList(sendObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position is a spinner index, valid here because vec_ctprvn keeps the placeholder at index 0.
     */
    private void reqSig(int reqType, int position) {
        try {
            JSONObject sendObj = new JSONObject();
            sendObj.put("req_type", reqType);
            sendObj.put("ctprvn_cd", vec_ctprvn.get(position).getCtprvnCd());
            fisAddressOperation.Get_JobList(sendObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up sig_cd from the chosen sig entry; the reply fills the emd spinner.
     */
    private void reqEmd(int reqType, int position) {
        try {
            JSONObject sendObj = new JSONObject();
            sendObj.put("req_type", reqType);
            sendObj.put("sig_cd", vec_sig.get(position).getSigCd());
            fisAddressOperation.Get_JobList(sendObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up emd_cd from the chosen emd entry; the reply fills the li spinner.
     */
    private void reqLi(int reqType, int position) {
        try {
            JSONObject sendObj = new JSONObject();
            sendObj.put("req_type", reqType);
            sendObj.put("emd_cd", vec_emd.get(position).getEmdCd());
            fisAddressOperation.Get_JobList(sendObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reqType names the level whose placeholder was chosen, and every level below it is emptied.
     * For example, returning the province spinner to "--select--" gives 2000, which clears sig,
     * emd and li. The cleared vectors stay at size 0, so searchAddress no longer requires those
     * levels.
     */
    private void selectSpinnerZero(int reqType){
        try {
            List<String> strList = new ArrayList<String>();
            strList.add("--" + getString(R.string.select) + "--");
            switch (reqType) {
                case GET_ADDRESS_SEARCH:
                    vec_sig.clear();
                    vec_emd.clear();
                    vec_li.clear();

                    adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_sig.setAdapter(adapter_sig);

                    adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_emd.setAdapter(adapter_emd);

                    adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_li.setAdapter(adapter_li);
                    break;
                case GET_ADDRESS_SEARCH+1:
                    vec_emd.clear();
                    vec_li.clear();

                    adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_emd.setAdapter(adapter_emd);

                    adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_li.setAdapter(adapter_li);
                    break;
                case GET_ADDRESS_SEARCH+2:
                    vec_li.clear();

                    adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                    adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_li.setAdapter(adapter_li);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 주소 텍스트 Refresh
    private void refreshAddressText() {
        try {
            String ctpKorNm = "";
            String sigKorNm = "";
            String emdKorNm = "";
            String liKorNm = "";

            // 시도가 선택 상태일때
            if (spinner_ctprvn.getSelectedItemPosition() != 0) {
                // elementAt works with the spinner position because of the index-0 placeholder in
                // each vector.
                ctpKorNm = vec_ctprvn.elementAt(spinner_ctprvn.getSelectedItemPosition()).getCtpKorNm();
            }

            // 시군구가 선택 상태일때
            if (spinner_sig.getSelectedItemPosition() != 0) {
                sigKorNm = vec_sig.elementAt(spinner_sig.getSelectedItemPosition()).getSigKorNm();
            }

            // 읍면동이 선택 상태일때
            if (spinner_emd.getSelectedItemPosition() != 0) {
                emdKorNm = vec_emd.elementAt(spinner_emd.getSelectedItemPosition()).getEmdKorNm();
            }

            // 리가 선택 상태일때
            if (spinner_li.getSelectedItemPosition() != 0) {
                liKorNm = vec_li.elementAt(spinner_li.getSelectedItemPosition()).getLiKorNm();
            }

            String strAddress = ctpKorNm + " " + sigKorNm + " " + emdKorNm + " " + liKorNm;
            tv_address.setText(strAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty array changes nothing. Otherwise the level named by req_type is rebuilt as the
     * placeholder plus one VO per JSON element, and its spinner gets a new adapter. If FisGlobal
     * holds a previous search result for that level, the item with the same ogcFid is selected,
     * and spinner_listener then loads the next level, so the last searched address is rebuilt
     * level by level.
     */
    private void setSpinnerList(int req_type, JSONArray ja) {

        try {
            if (ja.length() > 0) {
                List<String> strList = new ArrayList<String>();
                strList.add("--" + getString(R.string.select) + "--");
                switch (req_type) {
                    case GET_ADDRESS_SEARCH:
                        if (vec_ctprvn != null) vec_ctprvn.clear();
                        vec_ctprvn.add(new FisAddressCtprvnVO());

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            FisAddressCtprvnVO vo = new FisAddressCtprvnVO().convertJsonToClass(jo);
                            vec_ctprvn.add(vo);
                            strList.add(vo.getCtpKorNm());
                        }
                        adapter_ctprvn = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                        adapter_ctprvn.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        spinner_ctprvn.setAdapter(adapter_ctprvn);

                        if(FisGlobal.resultCtprvnVO != null) {
                            // 이전 검색 결과로 선택 default 값 설정
                            int sel = 0;
                            // sel counts from 0 and includes the placeholder, so it equals the
                            // spinner position of the matching VO.
                            for (FisAddressCtprvnVO each_vo : vec_ctprvn) {
                                if (each_vo.getOgcFid() == FisGlobal.resultCtprvnVO.getOgcFid()) {
                                    spinner_ctprvn.setSelection(sel);
                                    break;
                                } else {
                                    sel++;
                                }
                            }
                        }

                        break;
                    case GET_ADDRESS_SEARCH+1:
                        if (vec_sig != null) vec_sig.clear();
                        vec_sig.add(new FisAddressSigVO());

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            FisAddressSigVO vo = new FisAddressSigVO().convertJsonToClass(jo);
                            vec_sig.add(vo);
                            strList.add(vo.getSigKorNm());
                        }
                        adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                        adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        spinner_sig.setAdapter(adapter_sig);

                        if(FisGlobal.resultSigVO != null) {
                            // 이전 검색 결과로 선택 default 값 설정
                            int sel = 0;
                            for (FisAddressSigVO each_vo : vec_sig) {
                                if (each_vo.getOgcFid() == FisGlobal.resultSigVO.getOgcFid()) {
                                    spinner_sig.setSelection(sel);
                                    break;
                                } else {
                                    sel++;
                                }
                            }
                        }

                        break;
                    case GET_ADDRESS_SEARCH+2:
                        if (vec_emd != null) vec_emd.clear();
                        vec_emd.add(new FisAddressEmdVO());

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            FisAddressEmdVO vo = new FisAddressEmdVO().convertJsonToClass(jo);
                            vec_emd.add(vo);
                            strList.add(vo.getEmdKorNm());
                        }
                        adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                        adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        spinner_emd.setAdapter(adapter_emd);

                        if(FisGlobal.resultEmdVO != null) {
                            // 이전 검색 결과로 선택 default 값 설정
                            int sel = 0;
                            for (FisAddressEmdVO each_vo : vec_emd) {
                                if (each_vo.getOgcFid() == FisGlobal.resultEmdVO.getOgcFid()) {
                                    spinner_emd.setSelection(sel);
                                    break;
                                } else {
                                    sel++;
                                }
                            }
                        }

                        break;
                    case GET_ADDRESS_SEARCH+3:
                        if (vec_li != null) vec_li.clear();

                        vec_li.add(new FisAddressLiVO());
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            FisAddressLiVO vo = new FisAddressLiVO().convertJsonToClass(jo);
                            vec_li.add(vo);
                            strList.add(vo.getLiKorNm());
                        }
                        adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, strList);
                        adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        spinner_li.setAdapter(adapter_li);

                        if(FisGlobal.resultLiVO != null) {
                            // 이전 검색 결과로 선택 default 값 설정
                            int sel = 0;
                            for (FisAddressLiVO each_vo : vec_li) {
                                if (each_vo.getOgcFid() == FisGlobal.resultLiVO.getOgcFid()) {
                                    spinner_li.setSelection(sel);
                                    break;
                                } else {
                                    sel++;
                                }
                            }
                        }

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lower level that has a loaded list must have a real selection, and an empty vector
     * means the level is not needed. The province level is not checked here. The chosen VOs go
     * into FisGlobal both for reqMapData and for reselection the next time the lists load.
     */
    private void searchAddress() {
        //시군구 spinner 값 체크
        if (vec_sig.size() > 0 && spinner_sig.getSelectedItemPosition() == 0) {
            Util.showToast(mActivity, R.string.please_select_sig);
            return;
        }
        //읍면동 spinner 값 체크
        if (vec_emd.size() > 0 && spinner_emd.getSelectedItemPosition() == 0) {
            Util.showToast(mActivity, R.string.please_select_emd);
            return;
        }
        //리 spinner 값 체크
        if (vec_li.size() > 0 && spinner_li.getSelectedItemPosition() == 0) {
            Util.showToast(mActivity, R.string.please_select_li);
            return;
        }

        // A level with no loaded list is stored as null; a loaded level left at position 0 stores
        // its placeholder VO.
        FisGlobal.resultCtprvnVO = (vec_ctprvn.size() > 0) ? vec_ctprvn.elementAt(spinner_ctprvn.getSelectedItemPosition()) : null;
        FisGlobal.resultSigVO = (vec_sig.size() > 0) ? vec_sig.elementAt(spinner_sig.getSelectedItemPosition()) : null;
        FisGlobal.resultEmdVO = (vec_emd.size() > 0) ? vec_emd.elementAt(spinner_emd.getSelectedItemPosition()) : null;
        FisGlobal.resultLiVO = (vec_li.size() > 0) ? vec_li.elementAt(spinner_li.getSelectedItemPosition()) : null;

        reqMapData(tv_address.getText().toString().trim());
    }

    /**
     * 선택된 주소의 경계 데이터 요청
     */
    public void reqMapData(String strAddress){
        try {
            if (FisGlobal.resultLiVO != null && FisGlobal.resultLiVO.getOgcFid() != 0) { // 리가 선택되어 있을 때
                reqMap(GET_ADDRESS_SEARCH + 3, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultLiVO.getOgcFid(), strAddress, 2, "");
            } else {    // 리가 없으면 읍면동 기준
                if (FisGlobal.resultEmdVO != null && FisGlobal.resultEmdVO.getOgcFid() != 0) {
                    reqMap(GET_ADDRESS_SEARCH + 2, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultEmdVO.getOgcFid(), strAddress, 2, "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A fileOuput of 2, the value passed from reqMapData, shows the progress dialog kept in dia.
     * The reply to this request arrives in ariseGenEvent with addressOption set to
     * GET_ADDRESS_SEARCH.
     */
    private void reqMap(int reqType, String strCtprvnCd, int ogcFid, String strAddr, int fileOuput, String strFileName) {
        try {
            if (fileOuput == 2) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.searching_address), mActivity);
                dia.show();
            }
            GLV.onNetworkArrow();

            JSONObject sendObj = new JSONObject();
            sendObj.put("req_type", reqType);
            sendObj.put("ctprvn_cd", strCtprvnCd);
            sendObj.put("ogc_fid", ogcFid);
            sendObj.put("str_addr", strAddr);
            sendObj.put("file_output", fileOuput);
            sendObj.put("file_name", strFileName);

            fisAddressGeomOperation.Get_JobList(sendObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only action code 10400 is handled. If logoutConcurrent returns true the reply is dropped. An
     * empty return message is treated as an empty JSON object, so cmd and ans become "". The
     * progress dialog is dismissed before the result code is looked at, so it closes on failure
     * too.
     */
    @Override
    public void ariseGenEvent(senderObject object, String strTag, int actionCode) {
        Log.i(TAG, "####  str = " + strTag + ", action = " + actionCode);
        String _result_cmd;
        String _result_ans = "";

        if(actionCode == 10400) {
            // subAction 에 따른 메소드 호출
            if (app.logoutConcurrent(object.getRetCode(), mActivity)) {
                return;
            }

            try {
                String retMessage = object.getRetMessage();
                JSONObject resultObject;
                if ("".equals(retMessage)) {
                    resultObject =  new JSONObject();
                } else {
                    resultObject = new JSONObject(retMessage);
                }
                _result_cmd = (resultObject.has("cmd")) ? resultObject.getString("cmd") : "";
                _result_ans = (resultObject.has("ans")) ? resultObject.getString("ans") : "";

                if (dia != null) dia.dismiss();

                // 주소 목록 / 주소 경계 조회 결과
                if (object.getSubActionCode() == constraints.ACTIONCODE.FIS_LIST) {
                    switch (object.getRetCode()) {
                        case constraints.RETCODE.SUCCESS:
                            try {
                                Vector vec_sendObj = object.getRetObject();
                                if (vec_sendObj != null && vec_sendObj.size() > 0) {
                                    // The first returned object is read as text and parsed as a
                                    // JSON array, used both for spinner lists and for boundary
                                    // results.
                                    JSONArray data = new JSONArray(Util.convertStr(vec_sendObj.get(0)));

                                    if (addressOption == GET_ADDRESS_LIST) {
                                        // A missing "ans" gives "", and parseInt throws; the catch
                                        // below prints it and no spinner changes.
                                        setSpinnerList(Integer.parseInt(_result_ans), data);
                                    }else{
                                        // 결과값 중 첫번째 데이터 사용
                                        if (data.length() > 0 && data.length() >= 2) {
                                            // A boundary result needs at least two elements.
                                            // Element 0 is an array whose first object holds the
                                            // geometry fields, and element 1 is the point text.
                                            JSONObject dataJson = ((JSONArray) data.get(0)).getJSONObject(0);
                                            // Runs before strBoundary is chosen, and stores both
                                            // geometry fields whatever mViewerType is.
                                            saveSearchBoundary(dataJson);

                                            if (mViewerType == 0) {
                                                strBoundary = dataJson.getString("geom");
                                            } else if (mViewerType == 2) {
                                                strBoundary = dataJson.getString("geomOffLine");
                                            }

                                            // "POINT(lon lat)" 형식에서 경위도 추출
                                            String addr = (String) data.get(1);
                                            // For "POINT(127.0 37.5)", start is 6, the first space
                                            // is at 11 and ")" is at 16, giving address_lon
                                            // "127.0" and address_lat "37.5".
                                            int start = addr.indexOf("(") + 1;
                                            int mInt = addr.indexOf(" ");
                                            int end = addr.indexOf(")");
                                            address_lon = addr.substring(start, mInt);
                                            address_lat = addr.substring(mInt + 1, end);
                                            // With selectType still SELECT_ADDRESS, getSearchParam
                                            // packs these parsed values and strBoundary, and the
                                            // dialog closes.
                                            actionButtonSearch();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // A failed list or boundary request only shows the library's message;
                        // spinners and stored results stay as they were.
                        case constraints.RETCODE.FAIL:
                            try {
                                Util.showToastForLibResponse(mActivity, object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 검색한 결과 주소 데이터 임시 저장
     * @param json 주소 데이터
     */
    private void saveSearchBoundary(JSONObject json) {
        try {
            // 체크 박스가 체크가 안되어 있으면
            if(!ckb_save_search_result.isChecked()) return;

            // The map is created on first use and kept in FisGlobal, so it outlives this dialog.
            if(FisGlobal.hashmap_search_position == null) FisGlobal.hashmap_search_position = new HashMap<>();

            String addr = tv_address.getText().toString().trim();   // 주소
            SearchPositionBoundaryVO boundaryVO = new SearchPositionBoundaryVO();
            boundaryVO.setAddr(addr); // 주소 저장
            boundaryVO.setObjGeom(json.getString("geom"));
            boundaryVO.setDcGeom(json.getString("geomOffLine"));

            FisGlobal.hashmap_search_position.put(addr, boundaryVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
