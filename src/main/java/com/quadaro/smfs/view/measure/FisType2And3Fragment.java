/*
 * Runs a survey screen in which a grid of survey points for the selected stand is drawn by a local
 * HTML map in a WebView, and the user tags each point with one of five types, 0 to 4. Picking a
 * stand in the spinner loads its result records: from the server through fisResultOperation, whose
 * replies arrive in ariseGenEvent, or from the local database when working offline. If the stand
 * has no records, a design record is created, plus a supervision record unless work type 1 is set.
 * The checkbox chooses which record mResult points to. Map taps, dialogs and the tree-count field
 * edit that record, and mEditFlag forces a save before the user changes stand or leaves. The
 * rotation sensor updates the record's azimuth unless the azimuth is fixed.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.FisBackKeyInterface;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisGridUtil;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.utility.fisDB.FisGridDB;
import com.quadaro.smfs.utility.fisDB.FisGridItemDB;
import com.quadaro.smfs.utility.fisDB.FisResultDB;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements magnetListner so that fisResultOperation can deliver server replies to ariseGenEvent,
 * and FisBackKeyInterface so that the back key is routed to eventBackKey.
 */
public class FisType2And3Fragment extends FisSurveyBaseFragment implements magnetListner, FisBackKeyInterface {

    final static String TAG = "FisType2And3Fragment";

    public static final String FIS_WORK_TYPE_1 = "FIS_WORK_TYPE_1";

    /**
     * Read from the arguments under FIS_WORK_TYPE_1. When true, the design/supervision checkbox is
     * hidden and only a design record is created for a new stand.
     */
    private boolean mWorkType1Flag = false;

    /**
     * Spinner selections are acted on only while this is true. A touch on the spinner sets it back
     * to true. The failure and discard paths set it to false before they reposition the spinner in
     * code.
     */
    boolean interfaceFlag = true;
    FisOperation fisResultOperation = null;
    protected Sensor sensor_rotation = null;
    protected SensorManager sensorManager = null;
    protected AppSensorListener sensorListener = null;
    TextView tv_std_size = null;
    EditText et_tree_num = null;
    CheckBox rbtn_desgin_and_presiding = null;
    RadioGroup rg_survey_type = null;
    WebView survey_webview = null;
    TextView tv_tree = null;
    RadioButton rbtn_none = null;
    RadioButton rbtn_not_damage = null;
    RadioButton rbtn_dead = null;
    RadioButton rbtn_damage = null;
    RadioButton rbtn_etc = null;
    TextView tv_none = null;
    TextView tv_not_damage = null;
    TextView tv_dead = null;
    TextView tv_damage = null;
    TextView tv_etc = null;
    LinearLayout lin_survival_rate = null;
    LinearLayout lin_damage_rate = null;
    TextView tv_survival_rate = null;
    TextView tv_damage_rate = null;
    Spinner spinner_std = null;
    ArrayAdapter<String> adapter_std = null;
    FrameLayout framelayout_azimuth = null;
    TextView tv_azimuth = null;
    ImageView iv_fixed_azimuth = null;
    /**
     * True means point selection on the map is switched off in JavaScript. Every grid reload turns
     * the lock back on through initGrid.
     */
    private boolean survey_lock = true;
    ImageView iv_survey_lock_on = null;
    TextView tv_survey_toggle = null;

    /**
     * The first page load finishes before any result exists, so onPageFinished skips it. Once
     * setResultData clears this flag, every finished reload redraws the grid from mResult.
     */
    private boolean initWebViewLoadFlag = true;

    FisStandardVO mStdInfo = null;
    int mStdPos = -1;

    /**
     * Also stored in preferences as FIS_SUPER_FLAG, so setResultData restores the last choice.
     */
    private boolean mSuperFlag = false; //true : 감리, false : 설계
    /**
     * Points to mResultDesign or mResultSuper, as chosen in setResultType. Edits go straight into
     * that shared object, so switching the checkbox back and forth keeps unsaved changes in both
     * records.
     */
    FisResultVO mResult = null;
    FisResultVO mResultDesign = null;
    FisResultVO mResultSuper = null;
    workinfo mWorkInfo = null;

    /**
     * The type, 0 to 4, that a tap on the map assigns to a point. It is mirrored to the page
     * through FisGridUtil.setSurveyType whenever it changes.
     */
    private int mSurveyType = 0;
    /**
     * Per-type counters behind the count labels. updateSurveyPoint rebuilds them from the record,
     * and setSurveyTypeCount adjusts them one tap at a time.
     */
    private FisGridSurveyType mSurveyTypeInfo = new FisGridSurveyType();

    /**
     * While false, the next text change in et_tree_num is ignored and the flag is set back to
     * true. It is cleared before the field is filled in code, so loading a record is not treated
     * as a user edit.
     */
    private boolean numHaEditFlag = true;
    /**
     * Marks unsaved changes. It decides whether closing, pressing back or changing stand saves
     * first or acts straight away.
     */
    private boolean mEditFlag = false;

    /**
     * Set while a stand change waits for a save to finish. actionSuccessAdd then moves to
     * mChangeStdPos instead of refreshing.
     */
    private boolean mChangeStdFlag = false;
    /**
     * mCurStdPos is the position the spinner falls back to after a failure, and mNextStdPos is the
     * stand being moved to.
     */
    private int mCurStdPos = 0;
    private int mNextStdPos = 0;
    private int mChangeStdPos = 0;
    /**
     * Counts consecutive failed saves. Every third failure offers to leave without saving, and a
     * successful save resets it.
     */
    private int mFailCount = 0;

    /**
     * When true, sensor readings no longer overwrite the record's azimuth or the label.
     */
    private boolean isFixedAzimuth = false;

    // receives azimuth values from the sensor listener
    protected Handler sensorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only messages with what equal to 101010 are handled. Their float under
                // sensor_data_x goes to setSensorData.
                if (msg.what == 101010) {
                    float x = msg.getData().getFloat("sensor_data_x");
                    setSensorData(x);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. The
     * JavaScript bridge methods run on a WebView thread, so they post their work here before
     * touching views or fields.
     */
    private final Handler javascript_handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The sensor listener is registered on every resume and removed in onPause, so
            // readings stop while the screen is hidden.
            addSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters again here, in case the view is destroyed without a matching pause.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from the container are not
        // applied to the root.
        View root = inflater.inflate(R.layout.fis_type2and3_fragment, null);

        // The order matters. setView reads mWorkType1Flag and sensorManager, which setInit sets,
        // and setFunc needs the views and the WebView that setView finds.
        try {
            setInit();
            setView(root);
            setFunc();
        } catch (Exception e){
            e.printStackTrace();
        }

        return root;
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        mWorkInfo = app.getCurrentWorkInfo();

        // Server replies for this operation come back through ariseGenEvent because the fragment
        // registers itself as the listener.
        fisResultOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.result);
        fisResultOperation.setEventListener(this);

        // The index stays -1 with no arguments and defaults to 0 when arguments lack std_idx. It
        // is then mapped to a spinner position and to the stand at that position.
        int stdIdx = -1; //index
        if (getArguments() != null) {
            stdIdx = getArguments().getInt("std_idx", 0);
        }
        mStdPos = FisGlobal.getStdPosFromIdx(stdIdx);
        mStdInfo = FisGlobal.getStdFromPos(mStdPos);

        Bundle ex = getArguments();
        if(ex != null)
            mWorkType1Flag = ex.getBoolean(FIS_WORK_TYPE_1, false);

        mChangeStdFlag = false;
        mFailCount = 0;

        // If no sensor service is available, no listener is built and setView hides the azimuth
        // frame.
        sensorManager = (SensorManager)mActivity.getSystemService(Context.SENSOR_SERVICE);

        if(sensorManager != null) {
            //화면회전 값변환 클래스
            WindowManager window = mActivity.getWindowManager();
            sensorListener = new AppSensorListener(sensorManager, window, sensorHandler);
        }
    }

    @Override
    protected void setView(View root) throws Exception {
        super.setView(root);

        rbtn_desgin_and_presiding = (CheckBox) root.findViewById(R.id.rbtn_desgin_and_presiding);
        // Work type 1 has no supervision record, so the checkbox is hidden and forced off, and it
        // gets no listener.
        if(mWorkType1Flag){
            mSuperFlag = false;
            rbtn_desgin_and_presiding.setVisibility(View.INVISIBLE);
            rbtn_desgin_and_presiding.setChecked(mSuperFlag);
        } else {
            rbtn_desgin_and_presiding.setOnCheckedChangeListener(checkedChangeListener);
        }
        rg_survey_type = (RadioGroup) root.findViewById(R.id.rg_survey_type);
        survey_webview = (WebView) root.findViewById(R.id.survey_webview);
        root.findViewById(R.id.btn_info).setOnClickListener(listener);
        root.findViewById(R.id.btn_init).setOnClickListener(listener);
        root.findViewById(R.id.btn_memo).setOnClickListener(listener);
        root.findViewById(R.id.btn_close).setOnClickListener(listener);
        root.findViewById(R.id.ibtn_zoom_out_map).setVisibility(View.VISIBLE);
        root.findViewById(R.id.lin_zoom).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ibtn_zoom_out_map).setOnClickListener(listener);
        root.findViewById(R.id.ibtn_zoom_in).setOnClickListener(listener);
        root.findViewById(R.id.ibtn_zoom_out).setOnClickListener(listener);

        tv_tree = root.findViewById(R.id.tv_tree);
        tv_tree.setOnClickListener(listener);

        rbtn_none = (RadioButton) root.findViewById(R.id.rbtn_none);
        // Each type button sets mSurveyType when checked. A long press also asks whether to fill
        // every point with that type (code 120).
        rbtn_none.setOnCheckedChangeListener(rbtn_listener);
        rbtn_none.setOnLongClickListener(longClickListener);
        rbtn_not_damage = root.findViewById(R.id.rbtn_not_damage);
        rbtn_not_damage.setOnCheckedChangeListener(rbtn_listener);
        rbtn_not_damage.setOnLongClickListener(longClickListener);
        rbtn_dead = root.findViewById(R.id.rbtn_dead);
        rbtn_dead.setOnCheckedChangeListener(rbtn_listener);
        rbtn_dead.setOnLongClickListener(longClickListener);
        rbtn_damage = root.findViewById(R.id.rbtn_damage);
        rbtn_damage.setOnCheckedChangeListener(rbtn_listener);
        rbtn_damage.setOnLongClickListener(longClickListener);
        rbtn_etc = root.findViewById(R.id.rbtn_etc);
        rbtn_etc.setOnCheckedChangeListener(rbtn_listener);
        rbtn_etc.setOnLongClickListener(longClickListener);

        tv_none = root.findViewById(R.id.tv_none);
        tv_not_damage = root.findViewById(R.id.tv_not_damage);
        tv_dead = root.findViewById(R.id.tv_dead);
        tv_damage = root.findViewById(R.id.tv_damage);
        tv_etc = root.findViewById(R.id.tv_etc);

        lin_survival_rate = root.findViewById(R.id.lin_survival_rate);
        lin_damage_rate = root.findViewById(R.id.lin_damage_rate);
        tv_survival_rate = root.findViewById(R.id.tv_survival_rate);
        tv_damage_rate = root.findViewById(R.id.tv_damage_rate);

        spinner_std = (Spinner) root.findViewById(R.id.spinner_std);
        // A touch marks the next selection as coming from the user, so spinnerListener acts on it.
        spinner_std.setOnTouchListener(interfaceListener);
        spinner_std.setOnItemSelectedListener(spinnerListener);
        // Items come from FisGlobal.getStdStrList(). A spinner position is also used with
        // FisGlobal.getStdFromPos to find the stand.
        adapter_std = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisGlobal.getStdStrList());
        adapter_std.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_std.setAdapter(adapter_std);

        tv_std_size = (TextView) root.findViewById(R.id.tv_std_size);
        et_tree_num = (EditText) root.findViewById(R.id.et_tree_num);
        et_tree_num.addTextChangedListener(treeNumWatcher);
        framelayout_azimuth = root.findViewById(R.id.framelayout_azimuth);
        framelayout_azimuth.setOnClickListener(listener);
        tv_azimuth = root.findViewById(R.id.tv_azimuth);
        iv_fixed_azimuth = root.findViewById(R.id.iv_fixed_azimuth);
        root.findViewById(R.id.iv_survey_toggle).setOnClickListener(listener);
        iv_survey_lock_on = root.findViewById(R.id.iv_survey_lock_on);
        tv_survey_toggle = root.findViewById(R.id.tv_survey_toggle);

        if(sensorManager != null){
            framelayout_azimuth.setVisibility(View.VISIBLE);
        } else {
            framelayout_azimuth.setVisibility(View.GONE);
        }
    }

    /**
     * Also updates the lock icon and label, and tells the map to switch point selection on or off.
     */
    private void setSurveyLock(boolean _enabled) {
        survey_lock = _enabled;

        if(survey_lock) {
            iv_survey_lock_on.setVisibility(View.VISIBLE);
            tv_survey_toggle.setText(R.string.survey_lock);
            survey_webview.loadUrl("javascript:fisMap.selectControlDeactive()");
        } else {
            iv_survey_lock_on.setVisibility(View.GONE);
            tv_survey_toggle.setText(R.string.survey_possible);
            survey_webview.loadUrl("javascript:fisMap.selectControlActivate()");
        }
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        setWebView();

        // Checking the button fires rbtn_listener, which sets type 1 as well. The explicit
        // assignment and call make the page receive type 1 before the first stand loads.
        rbtn_not_damage.setChecked(true);
        mSurveyType = 1;
        FisGridUtil.setSurveyType(survey_webview, mSurveyType);

        mCurStdPos = mStdPos;
        mNextStdPos = mStdPos;

        // reqSelectResultVO is reached only through moveStdInfo. The first load of results
        // therefore follows the spinner's selection event for this position, which spinnerListener
        // passes to moveStdInfo while mEditFlag is false.
        spinner_std.setSelection(mStdPos);
    }

    private void setWebView() throws Exception {

        PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
        // Appends " appver=" and the installed version name to the default user agent, so the page
        // can read the app version.
        survey_webview.getSettings().setUserAgentString(survey_webview.getSettings().getUserAgentString() + " appver=" + packageInfo.versionName);
        // JavaScript must be on. Every map action here is a javascript: URL, and the page calls
        // back through the FisApp bridge.
        survey_webview.getSettings().setJavaScriptEnabled(true);
        survey_webview.getSettings().setUseWideViewPort(true);//디바이스의 화면 크기에 맞춘다.
        survey_webview.getSettings().setSupportZoom(true); //줌 가능 여부
        survey_webview.getSettings().setAppCacheMaxSize(8*1024*1024);
        survey_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        survey_webview.getSettings().setAppCacheEnabled(false);
        survey_webview.getSettings().setBuiltInZoomControls(true);
        survey_webview.getSettings().setAllowFileAccessFromFileURLs(false);
        survey_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The page calls methods of AndroidScrisptBridge under the name FisApp.
        survey_webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");

        survey_webview.setWebViewClient(new WebViewCallBack(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The first finished load is only recorded, because mResult may still be null.
                // Later loads redraw everything from mResult.
                if(initWebViewLoadFlag){
                    initWebViewLoadFlag = false;
                } else {
                    // The steps run in this order: the grid is built from the record's trees per
                    // hectare, the tap type is set, saved points are drawn and counted, and the
                    // type buttons are adjusted for design or supervision.
                    FisGridUtil.createGridFromTreeNumHa(mActivity, survey_webview, mStdInfo, mResult.getGridInfo().getNumHa());
                    FisGridUtil.setSurveyType(survey_webview, mSurveyType);
                    updateSurveyPoint();
                    setUiForSuper(mSuperFlag);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });
        survey_webview.setWebChromeClient(new AppWebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        loadUrl();
    }

    private void loadUrl() throws Exception {
        // initGrid reloads this same page, and each reload ends in onPageFinished.
        survey_webview.loadUrl("file:///android_asset/fis/html/fis_work_type2.html");
    }

    /**
     * Online, the request goes out asynchronously and the reply is handled under FIS_LIST in
     * ariseGenEvent. Offline, a null list from the database counts as a failure, an empty list
     * creates new records, and otherwise the records are shown. The progress dialog is shown first
     * on both paths.
     */
    private void reqSelectResultVO(){
        if(mStdInfo == null) return;
        try {
            if(!app.isOffWork()) {
                view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("stdIdx", mStdInfo.getIdx());
                jsonObject.put("workType", mWorkInfo.workType);

                fisResultOperation.Get_JobList(jsonObject);
            } else {
                view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));

                Vector<FisResultVO> resultList = selectResultListFromLocalDB();
                if (resultList != null) {
                    mEditFlag = false;
                    if (resultList.size() <= 0) {
                        reqCreateResultVO();
                    } else {
                        setResultData(resultList);
                        view_interface.dismissProgressDialog();
                    }
                } else {
                    actionFailList();
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
            view_interface.dismissProgressDialog();
        }
    }

    private void setResultData(Vector<FisResultVO> _resultList) {
        try {
            if (_resultList != null && _resultList.size() > 0) {
                // Stores the list on the stand, so reqSaveResultVO later saves these same objects,
                // including edits made through mResult.
                mStdInfo.setResultList(_resultList);

                if(mStdInfo == null){
                    tv_std_size.setText("");
                } else {
                    String sq = mActivity.getString(R.string.unit_m2);
                    tv_std_size.setText(Html.fromHtml(mStdInfo.getSize() + sq));
                }

                // getResultGrid picks the supervision (true) and design (false) records out of the
                // stored list.
                mResultSuper = mStdInfo.getResultGrid(true);
                mResultDesign = mStdInfo.getResultGrid(false);

                if(!mWorkType1Flag) {
                    mSuperFlag = pref.getBoolean("FIS_SUPER_FLAG", false);
                    // The listener is removed while the saved choice is restored, so restoring
                    // does not write preferences or reload the grid a second time.
                    rbtn_desgin_and_presiding.setOnCheckedChangeListener(null);
                    rbtn_desgin_and_presiding.setChecked(mSuperFlag);
                    rbtn_desgin_and_presiding.setOnCheckedChangeListener(checkedChangeListener);
                }
                setResultType(mSuperFlag);
                tv_tree.setText(mResult.getTree());
                // Keeps the watcher from treating the programmatic setText below as an edit.
                numHaEditFlag = false;
                et_tree_num.setText(mResult.getGridInfo().getNumHa() + "");

                // Otherwise the stored azimuth is treated as fixed so the sensor cannot overwrite
                // it. For example, 123.46 is shown as " 123°".
                if(mResult.getAzimuth() == 999.0f){ //기본값 아직 편집안됨. 회전을 시키지 않아서 기본값 표출
                    isFixedAzimuth = false;
                    iv_fixed_azimuth.setVisibility(View.VISIBLE);
                    tv_azimuth.setText(" 0" + getString(R.string.unit_degree));
                } else {
                    isFixedAzimuth = true;
                    iv_fixed_azimuth.setVisibility(View.GONE);
                    tv_azimuth.setText(" " + Math.round(mResult.getAzimuth()) + "°");
                }

                // The reload ends in onPageFinished. Because the flag is cleared here, that load
                // draws the grid for the new data.
                initGrid();
                initWebViewLoadFlag = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds fresh records from defaults saved in preferences: 3000 trees per hectare, the last
     * tree name and seedling type, and the current year as the planting year. Each record gets one
     * grid. The design record has super flag 0, and the supervision record, made unless work type
     * 1 is set, has flag 1. Online, they are sent with Add_Job and the reply goes to FIS_ADD.
     * Offline, they are inserted and read back from the database.
     */
    private void reqCreateResultVO() {
        Date date = new Date();
        int numHa = pref.getInt("FIS_TREE_NUM_PER_HA", 3000);
        String treeName = pref.getString("FIS_TREE_NAME", "소나무");

        // A new record has no fixed azimuth, so the sensor drives the display until the user fixes
        // it.
        isFixedAzimuth = false;
        iv_fixed_azimuth.setVisibility(View.VISIBLE);
        tv_azimuth.setText(" 0°");

        JSONArray json = new JSONArray();

        // Both records share the same Date for registration and start.
        int defaultYearPlant = new GregorianCalendar(Locale.getDefault()).get(Calendar.YEAR);
        String seedling = pref.getString("FIS_SEEDLING_TYPE", "");

        mResultDesign = new FisResultVO();
        FisGridVO grid = new FisGridVO();
        grid.setRegDate(date);
        grid.setNumHa(numHa);
        grid.setYearPlant(defaultYearPlant);
        grid.setSeedling(seedling);
        grid.setRemoveType(0);
        grid.setYear(0);
        Vector<FisGridVO> list = new Vector<>();
        list.add(grid);
        mResultDesign.setGridList(list);
        mResultDesign.setStdIdx(mStdInfo.getIdx());
        mResultDesign.setWorkType(mWorkInfo.workType);
        mResultDesign.setStartDate(date);
        mResultDesign.setSuperFlag(0);
        mResultDesign.setTree(treeName);
        json.put(mResultDesign.convertClassToJson(null));

        if(!mWorkType1Flag) {
            mResultSuper = new FisResultVO();
            grid = new FisGridVO();
            grid.setRegDate(date);
            grid.setNumHa(numHa);
            grid.setYearPlant(defaultYearPlant);
            grid.setSeedling(seedling);
            grid.setRemoveType(0);
            grid.setYear(0);
            list = new Vector<>();
            list.add(grid);
            mResultSuper.setGridList(list);
            mResultSuper.setStdIdx(mStdInfo.getIdx());
            mResultSuper.setWorkType(mWorkInfo.workType);
            mResultSuper.setStartDate(date);
            mResultSuper.setSuperFlag(1);
            mResultSuper.setTree(treeName);
            json.put(mResultSuper.convertClassToJson(null));
        }

        try {
            if(!app.isOffWork()){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("workType", mWorkInfo.workType);
                jsonObject.put("contents", json);

                fisResultOperation.Add_Job(jsonObject);
            } else {
                Vector<FisResultVO> localResult = new Vector<>();
                localResult.add(mResultDesign);
                if(!mWorkType1Flag) localResult.add(mResultSuper);

                if (insertResultToLocalDB(localResult)) {
                    actionSuccessAdd(selectResultListFromLocalDB());
                } else {
                    actionFailAdd();
                }
            }

        } catch (JSONException e1){
            e1.printStackTrace();
            view_interface.dismissProgressDialog();
        }

    }

    /**
     * Positions with no stand are ignored, and the current stand stays.
     */
    private void moveStdInfo() {
        FisStandardVO stdInfo = FisGlobal.getStdFromPos(mNextStdPos);
        if(stdInfo == null) return;
        mStdInfo = stdInfo;
        reqSelectResultVO();
    }

    /**
     * Returns false without sending anything when the stand is null or has no results, or when,
     * online, no result has a non-empty gridList. Returns true once a server request is sent or a
     * local save is tried, whatever its outcome. For example, of two results where one has an
     * empty gridList, only the other is sent.
     */
    private boolean reqSaveResultVO(FisStandardVO stdInfo) {
        if(stdInfo == null) return false;
        boolean progressShown = false;
        try {
            Vector<FisResultVO> resultList = stdInfo.getResultList();
            if(resultList.size() <= 0) return false;

            if(!app.isOffWork()){
                JSONObject jsonObject = new JSONObject();
                JSONArray json = new JSONArray();
                for(FisResultVO result : resultList){
                    JSONObject resultJson = result.convertClassToJson(null);
                    // only results that contain grid data are sent
                    if (resultJson.has("gridList") && resultJson.getJSONArray("gridList").length() > 0) {
                        json.put(result.convertClassToJson(null));
                    }
                }
                jsonObject.put("workType", mWorkInfo.workType);
                jsonObject.put("contents", json);
                // This check comes before the progress dialog, so a false return leaves no dialog
                // open.
                if (json.length() <= 0) return false;

                progressShown = true;
                view_interface.showProgressDialog(mActivity.getString(R.string.process_data_msg));
                fisResultOperation.Add_Job(jsonObject);
            } else {
                if (resultList.size() <= 0) return false;

                progressShown = true;
                view_interface.showProgressDialog(mActivity.getString(R.string.process_data_msg));

                if (insertResultToLocalDB(resultList)) {
                    actionSuccessAdd(selectResultListFromLocalDB());
                } else {
                    actionFailAdd();
                }
            }
            return true;

        } catch (Exception e1){
            e1.printStackTrace();
            view_interface.dismissProgressDialog();
        }

        // Reached only through the catch block, after the dialog has been dismissed.
        return progressShown;
    }

    /**
     * Only switches the reference. The caller must refresh the fields and reload the grid.
     */
    private void setResultType(boolean superFlag){
        if(superFlag){
            mResult = mResultSuper;
        } else {
            mResult = mResultDesign;
        }
    }

    /**
     * The damaged type is offered only for supervision. When switching to design with damaged
     * selected, the check moves to none, and rbtn_listener changes mSurveyType from 3 to 0.
     */
    private void setUiForSuper(boolean _superFlag){
        try {
            if (_superFlag) {
                rbtn_desgin_and_presiding.setText(R.string.presiding);
                rbtn_damage.setVisibility(View.VISIBLE);
                tv_damage.setVisibility(View.VISIBLE);
                lin_damage_rate.setVisibility(View.VISIBLE);
            } else {
                rbtn_desgin_and_presiding.setText(R.string.design);
                if(rg_survey_type.getCheckedRadioButtonId() == R.id.rbtn_damage){
                    rg_survey_type.check(R.id.rbtn_none);
                }
                rbtn_damage.setVisibility(View.GONE);
                tv_damage.setVisibility(View.GONE);
                lin_damage_rate.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the counts from zero on each call. Points the grid range check rejects are neither
     * counted nor drawn. A point whose type is outside 0 to 4 is still drawn but not counted.
     * After all points are sent, the map is told to refresh.
     */
    private void updateSurveyPoint(){
        mSurveyTypeInfo.initCount();
        if(mResult != null){
            Vector<FisGridItemVO> surveyList = mResult.getGridInfo().getGridItems();
            for(int i=0; i<surveyList.size(); i++){
                FisGridItemVO surveyPoint = surveyList.get(i);
                if(!FisGridUtil.checkSurveyPointInRange(surveyPoint)) continue; //그리드 범위 안에 없는 포인트는 건너뜀

                switch(surveyPoint.getType()){
                    case 0: {
                        mSurveyTypeInfo.none++;
                    } break;
                    case 1: {
                        mSurveyTypeInfo.noDamage++;
                    } break;
                    case 2: {
                        mSurveyTypeInfo.dead++;
                    } break;
                    case 3: {
                        mSurveyTypeInfo.damage++;
                    } break;
                    case 4: {
                        mSurveyTypeInfo.etc++;
                    } break;
                }

                FisGridUtil.updateSurveyPoint(survey_webview, surveyPoint);
            }

            FisGridUtil.updateGrid(survey_webview);
        }
        displaySurveyTypeCount();
    }

    /**
     * Returning false lets the spinner handle the touch as usual. The touch only marks the coming
     * selection as user-made.
     */
    private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            interfaceFlag = true;
            return false;
        }
    };

    protected AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // A null item view or a selection made in code while interfaceFlag is false is
            // ignored.
            if(arg1 == null || !interfaceFlag) return;

            try {
                String msg = (String) arg0.getSelectedItem();

                switch (arg0.getId()) {
                    case R.id.spinner_std: {
                        // mCurStdPos trails one pick behind. From position 2, picking 5 leaves
                        // current 2 and next 5. Picking 7 after that makes current 5 and next 7.
                        // Failure handlers use current to put the spinner back.
                        if(mCurStdPos != mNextStdPos) {
                            mCurStdPos = mNextStdPos;
                            mNextStdPos = arg2;
                        } else {
                            mNextStdPos = arg2;
                        }

                        // With unsaved edits, the current stand is saved first and the pending
                        // position is kept. actionSuccessAdd moves on after a successful save, and
                        // actionFailAdd reverts the spinner. Without edits, the move happens
                        // straight away.
                        if(mEditFlag){
                            mChangeStdFlag = true;
                            mChangeStdPos = arg2;
                            setSaveAndBackFlag(false);
                            reqSaveResultVO(mStdInfo);
                        } else {
                            moveStdInfo();
                        }
                    }
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_info: {
                    openInfoDialog();
                } break;
                case R.id.btn_init: {
                    try {
                        // The user's yes returns as code 70, which resets every point to type 0.
                        alertDialog_show(mActivity, mActivity.getString(R.string.initialization), mActivity.getString(R.string.fis_init_grid_check), mActivity.getString(R.string.yes), mActivity.getString(R.string.no), 70);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } break;
                case R.id.btn_memo: {
                    openMemoDialog();
                } break;
                case R.id.ibtn_zoom_out_map: { //zoomExtents
                    survey_webview.loadUrl("javascript:fisMap.moveDrawBounds()");
                } break;
                case R.id.ibtn_zoom_in: {
                    survey_webview.loadUrl("javascript:fisMap.mapZoomIn()");
                } break;
                case R.id.ibtn_zoom_out: {
                    survey_webview.loadUrl("javascript:fisMap.mapZoomOut()");
                } break;
                case R.id.tv_tree: {
                    openTreeKindsPopup();
                } break;
                case R.id.framelayout_azimuth: {
                    // Toggling the fix counts as an edit, because it decides whether later sensor
                    // values overwrite the saved azimuth.
                    mEditFlag = true;
                    isFixedAzimuth = !isFixedAzimuth;
                    if(isFixedAzimuth){
                        iv_fixed_azimuth.setVisibility(View.GONE);
                        Util.showToast(mActivity, R.string.the_azimuth_is_fixed);
                    } else {
                        iv_fixed_azimuth.setVisibility(View.VISIBLE);
                        Util.showToast(mActivity, R.string.the_azimuth_has_been_unlocked);
                    }
                } break;
                case R.id.btn_close: {
                    // Clearing the flag makes a successful save return to the previous screen
                    // instead of changing stand.
                    mChangeStdFlag = false;
                    if(mEditFlag){
                        setSaveAndBackFlag(true);
                        reqSaveResultVO(mStdInfo);
                    } else {
                        view_interface.viewPreviousScreen();
                    }
                } break;
                case R.id.iv_survey_toggle: {
                    setSurveyLock(!survey_lock);
                } break;
            }
        }
    };

    /**
     * The dialog answers through onActivityResult with request code 500, carrying the same four
     * keys.
     */
    private void openInfoDialog(){
        FragmentManager fm = getFragmentManager();
        FisTypeInfoPopupDialog tipd = new FisTypeInfoPopupDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("YEAR_PLANT", mResult.getGridInfo().getYearPlant());
        bundle.putString("SEEDLING", mResult.getGridInfo().getSeedling());
        bundle.putInt("REMOVE_TYPE", mResult.getGridInfo().getRemoveType());
        bundle.putInt("YEAR_TYPE", mResult.getGridInfo().getYear());

        tipd.setArguments(bundle);
        tipd.setTargetFragment(this, 500);
        tipd.show(fm, FisTypeInfoPopupDialog.TAG);
    }

    /**
     * The edited memo returns through onActivityResult with request code 400.
     */
    private void openMemoDialog(){
        FragmentManager fm = getFragmentManager();
        FisMemoPopupDialog memo = new FisMemoPopupDialog();

        Bundle bundle = new Bundle();
        bundle.putString("memo", mResult.getMemo());
        memo.setArguments(bundle);
        memo.setTargetFragment(this, 400);
        memo.show(fm, FisMemoPopupDialog.TAG);
    }

    /**
     * Called both when a button is checked and when it is unchecked. Only a check changes
     * mSurveyType, but the current value is sent to the page each time.
     */
    private CompoundButton.OnCheckedChangeListener rbtn_listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch(buttonView.getId()){
                case R.id.rbtn_none: {
                    if(isChecked) mSurveyType = 0;
                } break;
                case R.id.rbtn_not_damage: {
                    if(isChecked) mSurveyType = 1;
                } break;
                case R.id.rbtn_dead: {
                    if(isChecked) mSurveyType = 2;
                } break;
                case R.id.rbtn_damage: {
                    if(isChecked) mSurveyType = 3;
                } break;
                case R.id.rbtn_etc: {
                    if(isChecked) mSurveyType = 4;
                } break;
            }

            FisGridUtil.setSurveyType(survey_webview, mSurveyType);
        }
    };

    /**
     * Saves the choice in preferences, switches mResult, and refills the tree name and count
     * without triggering the watcher. The grid reload then draws the other record's points.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mSuperFlag = isChecked;

            edit.putBoolean("FIS_SUPER_FLAG", mSuperFlag);
            edit.commit();

            setResultType(mSuperFlag);

            tv_tree.setText(mResult.getTree());
            numHaEditFlag = false;
            et_tree_num.setText(mResult.getGridInfo().getNumHa() + "");

            initGrid();
        }
    };

    /**
     * The reload leads to onPageFinished, which rebuilds the grid, and the survey lock is switched
     * back on after every rebuild.
     */
    private void initGrid() {
        try {
            survey_webview.reload();
            setSurveyLock(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first label shows counted points over FisGridUtil.mNumPerStd. For example, a total of 12
     * with 25 per stand reads "12 / 25".
     */
    private void displaySurveyTypeCount(){
        tv_none.setText(mSurveyTypeInfo.getTotal() + " / " + FisGridUtil.mNumPerStd);
        tv_not_damage.setText(mSurveyTypeInfo.noDamage + "");
        tv_dead.setText(mSurveyTypeInfo.dead + "");
        tv_damage.setText(mSurveyTypeInfo.damage + "");
        tv_etc.setText(mSurveyTypeInfo.etc + "");

        tv_survival_rate.setText(mSurveyTypeInfo.getSurvRate());
        tv_damage_rate.setText(mSurveyTypeInfo.getDamageRate());
    }

    /**
     * Adjusts one counter without a full recount. A tap calls it twice: once to add the new type
     * and once to remove the old one. Moving a point from type 2 to type 1 raises noDamage by 1
     * and lowers dead by 1. Type 0 changes no counter here.
     */
    private void setSurveyTypeCount(int _surveyType, boolean _plusFlag){
        switch(_surveyType){
            case 0: {

            } break;
            case 1: {
                if(_plusFlag){
                    mSurveyTypeInfo.noDamage++;
                } else {
                    mSurveyTypeInfo.noDamage--;
                }
            } break;
            case 2: {
                if(_plusFlag){
                    mSurveyTypeInfo.dead++;
                } else {
                    mSurveyTypeInfo.dead--;
                }
            } break;
            case 3: {
                if(_plusFlag){
                    mSurveyTypeInfo.damage++;
                } else {
                    mSurveyTypeInfo.damage--;
                }
            } break;
            case 4: {
                if(_plusFlag){
                    mSurveyTypeInfo.etc++;
                } else {
                    mSurveyTypeInfo.etc--;
                }
            } break;
        }
        displaySurveyTypeCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch marks an edit and writes to mResult only when the returned values differ
        // from those already held.
        if(400 == requestCode && resultCode == Activity.RESULT_OK){
            //팝업에서 받아온 메모 셋팅
            String memo = data.getStringExtra("memo");
            if(!memo.equals(mResult.getMemo())){
                mEditFlag = true;
                mResult.setMemo(memo);
            }
        } else if(500 == requestCode && resultCode == Activity.RESULT_OK){
            //팝업에서 받아온 정보 셋팅
            int plantYear = data.getIntExtra("YEAR_PLANT", 0);
            String seedling = data.getStringExtra("SEEDLING");
            int type = data.getIntExtra("REMOVE_TYPE", 0);
            int year = data.getIntExtra("YEAR_TYPE", 0);

            FisGridVO gridVo = mResult.getGridInfo();
            if(plantYear != gridVo.getYearPlant() || !seedling.equals(gridVo.getSeedling()) || type != gridVo.getRemoveType() || year != gridVo.getYear()){
                mEditFlag = true;
                gridVo.setYearPlant(plantYear);
                gridVo.setSeedling(seedling);
                gridVo.setRemoveType(type);
                gridVo.setYear(year);
            }
        } else if(300 == requestCode && resultCode == Activity.RESULT_OK){
            String treeName = data.getStringExtra("tree_name");
            if(!treeName.equals(mResult.getTree())){
                mEditFlag = true;
                mResult.setTree(treeName);
                // The tree name is also saved as the default for records created later.
                edit.putString("FIS_TREE_NAME", mResult.getTree());
                edit.commit();
                tv_tree.setText(mResult.getTree());
            }
        }
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Checking the pressed button first makes mSurveyType the type that a yes (code 120)
            // fills into every point.
            rg_survey_type.check(v.getId());
            try {
                alertDialog_show(mActivity, mActivity.getString(R.string.fis_fill_all_grid_title), mActivity.getString(R.string.fis_fill_all_grid), mActivity.getString(R.string.yes), mActivity.getString(R.string.no), 120);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    private TextWatcher treeNumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every user change writes the parsed count to the grid and to preferences, and
            // reloads the grid at that density. For example, typing "2500" sets 2500. Whatever
            // convertStrToInteger returns for partial text is applied the same way.
            if (numHaEditFlag) {
                mEditFlag = true;
                String numHa = s.toString();
                int tree = FisUtil.convertStrToInteger(numHa);

                mResult.getGridInfo().setNumHa(tree);
                edit.putInt("FIS_TREE_NUM_PER_HA", tree);
                edit.commit();

                initGrid();
            } else {
                numHaEditFlag = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Uses the rotation vector sensor at game rate. The listener receives the WindowManager so
     * readings can be converted for screen rotation.
     */
    protected void addSensor() {
        if(sensorManager != null) {
            sensor_rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            sensorManager.registerListener(sensorListener, sensor_rotation, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Negative angles are moved into 0 to 360, so -30 becomes 330. The record stores two decimals:
     * 330.4567 becomes 33045.67, which rounds to 33046 and gives 330.46. The label shows whole
     * degrees, so it reads " 330°".
     */
    protected synchronized void setSensorData(float x) {/* 값 가져오기 */
        try {
            if(!isFixedAzimuth) {
                if (x < 0) {
                    x += 360;
                }
                if(mResult != null) mResult.setAzimuth((float) (Math.round(x * 100)) / 100);
                tv_azimuth.setText(" " + Math.round(x) + "°");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Code 70 resets every point to type 0 and redraws. Code 100 comes after a third failed save:
     * it either moves to the pending stand, dropping the edits, or leaves the screen. Code 120
     * fills every point with mSurveyType and recounts.
     */
    @Override
    protected void alertDialogPositiveAction(int _sysCode) {
        switch(_sysCode){
            case 70: { //초기화
                mEditFlag = true;
                Vector<FisGridItemVO> list = mResult.getGridInfo().getGridItems();
                for(int i=0; i<list.size(); i++){
                    FisGridItemVO tmpGrid = list.get(i);
                    tmpGrid.setType(0);
                }
                initGrid();
            } break;
            case 100:{
                if(mChangeStdFlag){
                    // The spinner is disabled and interfaceFlag is cleared, so this selection made
                    // in code is not handled as a new pick. The move is then done directly.
                    interfaceFlag = false;
                    mNextStdPos = mChangeStdPos;
                    spinner_std.setEnabled(false);
                    spinner_std.setSelection(mNextStdPos);
                    spinner_std.setEnabled(true);
                    moveStdInfo();
                } else{
                    view_interface.viewPreviousScreen();
                }
            } break;
            case 120: {
                mEditFlag = true;
                //조사점 전체 채우기
                FisGridUtil.fillAllSurveyPoint(mResult.getGridInfo(), mSurveyType);
                updateSurveyPoint();
            } break;
        }
    }

    /**
     * Registered as FisApp. Its methods are called off the main thread, so each one posts its work
     * to javascript_handler.
     */
    private class AndroidScrisptBridge {

        @JavascriptInterface
        public void checkAppCall(){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's own checkAppCall, so the page can tell that the app bridge
                    // is answering.
                    survey_webview.loadUrl("javascript:checkAppCall()");
                }
            });
        }

        @JavascriptInterface
        public void returnSurveyCountWork2(final String x, final String y, final String exType, final String type){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    mEditFlag = true;

                    int tmpX = FisUtil.convertStrToInteger(x);
                    int tmpY = FisUtil.convertStrToInteger(y);
                    int tmpType = FisUtil.convertStrToInteger(type);
                    int tmpExType = FisUtil.convertStrToInteger(exType);
                    Log.i(TAG, "Click SurveyPoint : x = " + x + ", y = " + y + ", type = " + tmpType);

                    setSurveyTypeCount(tmpType, true);
                    setSurveyTypeCount(tmpExType, false);

                    //해당 포인트 타입 셋팅
                    mResult.getGridInfo().setGridItem(tmpX, tmpY, tmpType);
                }
            });
        }
    }

    /**
     * Works like the close button, but does not clear mChangeStdFlag first.
     */
    @Override
    public void eventBackKey() {
        if(mEditFlag){
            setSaveAndBackFlag(true);
            reqSaveResultVO(mStdInfo);
        } else {
            view_interface.viewPreviousScreen();
        }
    }

    @Override
    public void ariseGenEvent(senderObject contents, String str, int action) {

        Log.i(TAG, "####  str = " + str  + ", action = " + action);

        // Only action 10400 is handled. If the return code signals a concurrent login,
        // logoutConcurrent handles it and nothing else runs.
        if (action != 10400) return;

        if (app.logoutConcurrent(contents.getRetCode(), mActivity)) return; //동시접속자 발생시 로그아웃하고 첫 화면으로 보냄

        try {
            String enc_str = contents.getRetMessage();
            JSONObject retMsg = null;
            // An empty reply becomes an empty object, so cmd and ans stay empty.
            if("".equals(enc_str)){
                retMsg = new JSONObject();
            } else {
                retMsg = new JSONObject(enc_str);
            }
            String cmd = "";
            String ans = "";
            if(retMsg.has("cmd")){
                cmd = retMsg.getString("cmd");
            }
            if(retMsg.has("ans")){
                ans = retMsg.getString("ans");
            }

            int sub_action = contents.getSubActionCode();

            switch (sub_action) {
                case constraints.ACTIONCODE.FIS_LIST: { //get jobList
                    switch (contents.getRetCode()) {
                        case constraints.RETCODE.SUCCESS: {
                            // A successful list reply means the loaded data matches the server, so
                            // earlier edit marks are cleared. An empty list leads to creating new
                            // records.
                            mEditFlag = false;
                            try {
                                Vector<FisResultVO> resultList = FisUtil.getResultListFromJSON(contents);
                                if (resultList != null && resultList.size() > 0) {
                                    setResultData(resultList);
                                    view_interface.dismissProgressDialog();
                                } else {
                                    reqCreateResultVO();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view_interface.dismissProgressDialog();
                            }
                        }
                        break;
                        case constraints.RETCODE.FAIL: {
                            actionFailList();
                        }
                        break;

                    }
                } break;

                case constraints.ACTIONCODE.FIS_ADD: { //addJob
                    switch (contents.getRetCode()) {
                        case constraints.RETCODE.SUCCESS: {
                            try {
                                // A successful save passes the server's returned list on, so the
                                // records shown afterward are the stored versions.
                                actionSuccessAdd(FisUtil.getResultListFromJSON(contents));
                            } catch (Exception e) {
                                e.printStackTrace();
                                view_interface.dismissProgressDialog();
                            }
                        }
                        break;
                        case constraints.RETCODE.FAIL: {
                            actionFailAdd();
                        }
                        break;
                    }
                } break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            view_interface.dismissProgressDialog();
        }
    }

    /**
     * Assembles the nested records from three tables: the results for the stand, each result's
     * grids, and the items of each result's first grid only. A result whose grid query returns
     * null or empty keeps that value as its grid list.
     */
    private Vector<FisResultVO> selectResultListFromLocalDB(){
        Vector<FisResultVO> resultVOList = FisResultDB.selectDataFromStdIdx(mActivity, mStdInfo.getIdx());
        if(resultVOList != null){
            for(int i=0; i<resultVOList.size(); i++){
                FisResultVO resultVO = resultVOList.get(i);
                if(resultVO != null){
                    Vector<FisGridVO> gridVOList = FisGridDB.selectDataFromResultIdx(mActivity, resultVO.getIdx());
                    resultVO.setGridList(gridVOList);
                    if(gridVOList != null && gridVOList.size() > 0){
                        FisGridVO gridVO = gridVOList.get(0);
                        Vector<FisGridItemVO> itemVOList = FisGridItemDB.selectDataFromGridIdx(mActivity, gridVO.getIdx());
                        if(itemVOList != null){
                            gridVO.setGridItems(itemVOList);
                        }
                    }
                }
            }
        }


        return resultVOList;
    }

    /**
     * Writes results, grids and items in parent-to-child order. Rows with an idx above 0 are
     * updated. New rows are inserted and take their idx from getLastData, so each child can be
     * given its parent's idx before it is written. The method returns false at the first failed
     * insert, and rows already written stay in the database. A null list returns false, and an
     * empty list returns true.
     */
    private boolean insertResultToLocalDB(Vector<FisResultVO> _resultVOList){
        if(_resultVOList == null) return false;
        if(_resultVOList.size() <= 0) return true;

        for(int i=0; i<_resultVOList.size(); i++){
            FisResultVO resultVO = _resultVOList.get(i);
            if(resultVO != null){
                if(resultVO.getIdx() > 0){
                    FisResultDB.updateData(mActivity, resultVO);
                } else {
                    if(FisResultDB.insertData(mActivity, resultVO)){
                        FisResultVO lastData = FisResultDB.getLastData(mActivity);
                        if(lastData != null){
                            resultVO.setIdx(lastData.getIdx());
                        }
                    } else {
                        return false;
                    }
                }

                Vector<FisGridVO> gridVOList = resultVO.getGridList();
                if(gridVOList != null){
                    for(int j=0; j<gridVOList.size(); j++){
                        FisGridVO gridVO = gridVOList.get(j);
                        gridVO.setResultIdx(resultVO.getIdx());
                        if(gridVO.getIdx() > 0){
                            FisGridDB.updateData(mActivity, gridVO);
                        } else {
                            if(FisGridDB.insertData(mActivity, gridVO)){
                                FisGridVO lastData = FisGridDB.getLastData(mActivity);
                                if(lastData != null){
                                    gridVO.setIdx(lastData.getIdx());
                                }
                            } else {
                                return false;
                            }
                        }

                        Vector<FisGridItemVO> itemVOList = gridVO.getGridItems();
                        if(itemVOList != null){
                            for(int k=0; k<itemVOList.size(); k++){
                                FisGridItemVO itemVO = itemVOList.get(k);
                                itemVO.setGridIdx(gridVO.getIdx());
                                if(itemVO.getIdx() > 0){
                                    FisGridItemDB.updateData(mActivity, itemVO);
                                } else {
                                    if(FisGridItemDB.insertData(mActivity, itemVO)){
                                        FisGridItemVO lastData = FisGridItemDB.getLastData(mActivity);
                                        if(lastData != null){
                                            itemVO.setIdx(lastData.getIdx());
                                        }
                                    } else {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
               }

            }
        }

        return true;
    }

    /**
     * A success resets the failure count and clears the edit mark. What follows depends on the
     * reason for the save: go back for close or back, move to the pending stand for a stand
     * change, or redisplay the returned records.
     */
    private void actionSuccessAdd(Vector<FisResultVO> _resultList){
        try {
            mFailCount = 0;
            mEditFlag = false;
            if (isSaveAndBackFlag()) {
                alertData(true, 1);
                view_interface.viewPreviousScreen();
                view_interface.dismissProgressDialog();
            } else if(mChangeStdFlag){
                alertData(true, 1);
                mChangeStdFlag = false;
                moveStdInfo();
            } else {
                setResultData(_resultList);
                view_interface.dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            view_interface.dismissProgressDialog();
        }
    }

    private void actionFailAdd(){
        try {

            // When the failed save was for a stand change, the spinner is put back on the last
            // settled stand on the UI thread, with interfaceFlag cleared so the change is not
            // handled as a pick.
            if(mChangeStdFlag) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceFlag = false;
                    mNextStdPos = mCurStdPos;
                    spinner_std.setSelection(mCurStdPos);
                }
            });
            }

            mFailCount++;
            // Offers to leave without saving on the third, sixth and every later multiple-of-three
            // failure, through code 100.
            if(mFailCount%3 == 0){
                alertDialog_show(mActivity, mActivity.getString(R.string.confirm), mActivity.getString(R.string.do_you_want_to_exit_the_survey_screen_without_saving),  mActivity.getString(R.string.yes),  getString(R.string.no),  100,  false);
            }

            alertData(false, 1);

        } catch (Exception e){
            e.printStackTrace();
        }

        view_interface.dismissProgressDialog();
    }

    /**
     * Put back on the UI thread: the stand and spinner return to mCurStdPos. The spinner is
     * disabled during the change and interfaceFlag is cleared, so no new load starts.
     */
    private void actionFailList(){
        try {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceFlag = false;
                    mNextStdPos = mCurStdPos;
                    mStdInfo = FisGlobal.getStdFromPos(mCurStdPos);
                    spinner_std.setEnabled(false);
                    spinner_std.setSelection(mCurStdPos);
                    spinner_std.setEnabled(true);
                }
            });

            Util.showToast(mActivity, R.string.check_your_network_and_retry);

        } catch (Exception e){
            e.printStackTrace();
        }

        view_interface.dismissProgressDialog();
    }
}
