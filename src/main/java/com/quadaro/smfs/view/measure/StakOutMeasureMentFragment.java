/*
 * Runs the stakeout screen. It shows design points on an online or offline map page, lets the user
 * pick a target in a spinner, and guides the user toward it from each GNSS position sentence. Each
 * GGA sentence passed to getGGA_info rebuilds get_m_point, which then drives the guard line,
 * distance panel, direction arrow, proximity sounds, magnify view, nearest-point selection and
 * line-survey panel. While the measure mode is 2, the same method also turns qualifying sentences
 * into MeasureInfoItem samples. checkMeasure combines these samples into one point, and
 * saveMeasure sends that point through stakeout_operation. Server replies to the list and add
 * requests come back through ariseGenEvent, which updates the shared point vectors and the map
 * page.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Registers itself as the event listener of both operation objects created in setInit, so every
 * server reply for design points, measured points and photo uploads arrives in ariseGenEvent.
 */
public class StakOutMeasureMentFragment extends MeasureBaseFragment implements magnetListner {
    static final String TAG = "StakOutMeasure";
    private Activity mActivity = null;
    /**
     * Used as the fragment tags that loadMapViewer passes to the fragment transaction, so the map
     * fragment can be told apart by mode.
     */
    static final String OFFLINE = "OFFLINE";
    static final String ONLINE = "ONLINE";
    /**
     * Sends design-point list and add requests; its replies arrive with the POINTLIST and POINTADD
     * sub-action codes.
     */
    designoperarion design_operation = null;
    stakeoutoperation stakeout_operation = null;
    /**
     * Progress dialog created in uploadPhotoFile and dismissed when the FILEADD result arrives, so
     * it is null until the first upload starts.
     */
    Dialog dia = null;
    /**
     * Last compass angle that was applied; each new compass animation starts from here so the
     * needle turns smoothly instead of jumping from zero.
     */
    private float currentDegree = 0f;
    /**
     * Last direction-arrow angle that was applied, kept unreduced; showDirectBearing takes it
     * modulo 360 as the start of the next rotation.
     */
    private float currentDirect = 0f;

    TextView tv_gps_antenna_num; //안테나 갯수
    FrameLayout frm_gps_antenna; //안테나 갯수 뷰 전환

    TextView tv_pdop; //위성배치
    TextView tv_hrms; //수평
    TextView tv_vrms; //수직

    ImageButton ibtn_bluetooth; // 블루투스 아이콘
    ImageButton ibtn_onoffline; // 맵 모드 아이콘
    ImageButton ibtn_rtk; // rtk
    ImageButton btn_measure_start; // 결선

    TextView tv_disp_x; //좌표표시 x
    TextView tv_disp_y; //좌표표시 y
    TextView tv_disp_z; //좌표표시 z

    TextView tv_cur_x; //현재 위치 x
    TextView tv_cur_y; //현재 위치 y
    TextView tv_cur_z; //현재 위치 z

    ImageButton ibtn_point_list; // 포인트 뷰 리스트 아이콘
    ImageButton ibtn_solution; // 해상도 아이콘
    LinearLayout lin_pdop; // 위성상태

    LinearLayout lin_cur_pos; // 현재위치 좌표 레이아웃

    /**
     * Rebuilt from desing_point_list whenever the spinner is refreshed; startGuardLine treats a
     * null or empty adapter as "no target to guide to".
     */
    ArrayAdapter<String> adapter_design_point = null;
    List<String> desing_point_list = null;

    TextView tv_hdop;
    TextView tv_vdop;
    TextView tv_osm_contributors;

    /**
     * Latest DOP and RMS strings from the GSA callbacks. getGGA_info parses them as doubles when
     * it checks the measurement limits, and each GSA callback resets them to "0.0" before it
     * parses.
     */
    String PDOP = "0.0";
    String HDOP = "0.0";
    String VDOP = "0.0";
    String HRMS = "0.0";
    String VRMS = "0.0";

    Spinner spinner_design_point = null; //설계 포인트 선택

    //포인트 이동
    LinearLayout lin_ibtn_move = null;
    ImageButton ibtn_prev_move = null;
    ImageButton ibtn_next_move = null;

    // guard line
    ImageButton ibtn_guardline = null;

    // search near point
    Button btn_search_nearpoint = null;

    ImageButton ibtn_find_mylocation = null; // 내위치 찾기
    /**
     * When true, every GGA sentence recenters the map on the current position; the long press on
     * the location button toggles it and stores it under REALTIME_MY_LOCATION.
     */
    boolean mylocation_mode = false;

    /**
     * Static, so the near-point search setting is shared by all instances and lasts as long as the
     * class stays loaded, not just this fragment's life.
     */
    static boolean nearpoint_mode;

    LinearLayout lin_guardline_info = null; // 안내선 정보(axis)
    RelativeLayout rel_compass = null; // 나침판 레이아웃
    TextView tv_dist = null; // ps to ps distance
    TextView tv_dist_unit = null; // ps to ps distance unit
    TextView tv_dist_north_disp = null; // 남북 좌표표시 문자
    TextView tv_dist_east_disp = null; // 동서 좌표표시 문자
    TextView tv_dist_north = null; // 남북 좌표차이 north
    TextView tv_dist_east = null; // 동서 좌표차이 east
    TextView tv_unit_north = null; // 남북 좌표차이 north unit
    TextView tv_unit_east = null; // 동서 좌표차이 east unit
    TextView tv_design_height = null; // 설계 높이
    TextView tv_interval_height = null; // 이격거리
    ImageView iv_compass = null; // 나침판

    LinearLayout lin_line_info = null;
    /**
     * Static like nearpoint_mode; getGGA_info computes line-survey values only while it is true,
     * and the spinner listener sets it from the selected point's line name.
     */
    static boolean line_mode = false; // 라인 서베이 여부
    TextView tv_line_dist = null; //이격거리
    TextView tv_line_direction = null;// 이격방향
    TextView tv_line_direction_offset = null;// 이격 방향 각도
    TextView tv_line_height = null; // 높이
    TextView tv_line_length = null; // 진행거리


    // magnifyView
    ImageButton ibtn_magnify = null;
    FrameLayout frame_magnify = null;
    MagnifyView magnifyView = null;
    Animation anim_magnify = null;
    /**
     * True when the user has pinned the magnify view open with its button; the magnify view then
     * stays visible even when the target is far away.
     */
    boolean useMagnify = false;
    /**
     * One-shot latch for a pinned magnify view: it lets the view reopen once near a target, and
     * selecting another target (spinner or prev/next) arms it again.
     */
    boolean onlyOnMagnify = true;

    /**
     * Read from the MAGNIFY preference; when false the magnify view never opens by itself, though
     * the manual button still works.
     */
    boolean setMagnify = true;

    ImageView iv_direct = null; // 방향

    // 포인트 정보 칸
    TextView tv_pinfo_name = null;
    TextView tv_pinfo_ant_height = null;
    TextView tv_pinfo_code = null;

    // 최근 사용 코드
    LinearLayout lin_recent_code = null;
    ImageButton ibtn_code_1 = null;
    ImageButton ibtn_code_2 = null;
    ImageButton ibtn_code_3 = null;
    TextView tv_code_1 = null;
    TextView tv_code_2 = null;
    TextView tv_code_3 = null;

    // 배터리
    ImageButton ibtn_battery = null;
    TextView tv_battery = null;

    /**
     * Compass heading as last set by setSensorData (negated sensor value); showDirectBearing adds
     * it to the bearing so the arrow stays relative to the device.
     */
    float compass_degree = 0f;

    /**
     * Stays true until the first design-point list result, so setFunc reads the compass preference
     * only before that moment and the missing-compass toast is shown at most once.
     */
    boolean first_compass_check = true; // 나침판 처음으로 자동 세팅 여부

    /**
     * Next name handed out by makePointName for points added by map picking; reset from the last
     * design name whenever direct-add mode is switched on.
     */
    String next_point_name = "1000";
    boolean add_direct_point_mode = false; // 직접 추가 버튼 활성 여부

    // 추가 타입 선택
    LinearLayout lin_select_type = null;
    Button btn_add_direct_point = null;
    ImageView iv_select_move = null;
    ImageView iv_select_marker = null;
    ImageView iv_select_marker1 = null;
    ImageView iv_select_marker2 = null;
    ListView list_point = null;
    LinearLayout lin_point_pick = null;
    LinearLayout lin_random_point_pick = null;
    TextView tv_random_point_lon = null;
    TextView tv_random_point_lat = null;

    /**
     * Set by a successful POINTADD so the following completeAddDesignPoint rebuilds the spinner
     * adapter; it is cleared once used.
     */
    boolean spinnerRefreshFlag = false;
    /**
     * When false, the next spinner selection skips recentering the map and flips the flag back to
     * true, so only one selection after an add keeps the current view.
     */
    boolean moveCenterFlag = true;

    // list adapter
    ListViewAdapter mAdapter = null;

    /**
     * Switches the pick list to single selection: tapping a row clears every other check first.
     */
    boolean lineAddFlag = false; // 도면 객체 추가 여부

    // measure
    protected LinearLayout lin_result_popup = null; // 결선 개수 레이아웃
    protected ProgressBar progress_measure_result = null; // 결선 로딩 막대
    protected TextView tv_get_measure_count = null; // 결선된 갯수
    protected TextView tv_result_x = null; // 계산된 x
    protected TextView tv_result_y = null; // 계산된 y
    protected TextView tv_result_z = null; // 계산된 z
    protected TextView tv_result_pdop = null; // 계산된 pdop
    protected TextView tv_result_hrms = null; // 계산된 hrms
    protected TextView tv_result_vrms = null; // 계산된 vrms

    protected LinearLayout lin_btn_auto_save = null; // 자동 저장 레이아웃
    protected LinearLayout lin_btn_not_auto_save = null; // 비자동 저장 레이아웃

    protected LinearLayout lin_seq_result_popup = null; // 연속 결선 취소

    /**
     * Snapshot of the measurement settings taken when a measurement starts; null while idle, and
     * stopMeasure and a completed single save set it back to null.
     */
    MeasureInfo measure_option = null; // 측정 옵션
    /**
     * Time and map position of the last continuous-mode save. Zero means no save yet, so the next
     * qualifying sentence saves at once.
     */
    long seq_save_time = 0l; // 연속 최근 시간
    /**
     * Tolerance subtracted from the time interval so that sentences arriving slightly early still
     * count; with a 2 s interval a save is due after 2000 - 700 = 1300 ms.
     */
    long time_error = 700l; // 시간 오차 (ms)
    double seq_save_lon = 0d; // 연속 최근 경도
    double seq_save_lat = 0d; // 연속 최근 위도

    public boolean useGuardLine = true;
    public boolean useDistNE = true; // 동서남북 값 표시용

    RotateAnimation rotateAnimation = null; // 나침판 각도 변화값

    RotateAnimation rotatieDirectAnimation = null; // 방향 각도 변화값

    displayvalue mDisplay = null;
    coord mCoord = null;
    measurepoint display_point = null;
    /**
     * Point being measured or last measured; the STAKEOUTADD success handler appends this exact
     * object to the measured list, so it must still hold the saved point when the reply arrives.
     */
    measurepoint m_result_point = null;

    /**
     * Fields of the last GGA sentence that contained a latitude, with the sentence tag removed.
     */
    String[] lastGGA = null; // 최근 GGA

    /**
     * Position display format index, cycled 0 → 1 → 2 → 0 by tapping the position panel and saved
     * as DISPLAY_POS.
     */
    int pos_disp_lonlat = 1; // 현재 위치 좌표 표시 형식

    /**
     * Number of decimals used for coordinate labels, taken from the work's coordinate format in
     * setInit.
     */
    int coord_decimal_num = 3; // 좌표 표시 소수 자리수

    /**
     * Design points that carry a line name, collected in completeAddDesignPoint; the spinner
     * listener searches it for the start and end point of a line.
     */
    Vector<measurepoint> vec_line = new Vector<>(); // 라인서베이 포인트 리스트
    measurepoint line_start = null; // 라인서베이 시작점
    measurepoint line_end = null; // 라인서베이 끝점

    /**
     * Tells the STAKEOUTLIST handler to rebuild the spinner adapter once after design points are
     * requested.
     */
    boolean flagDesignPointUpdate = true; // design point 조회 후 스피너 갱신 여부
    boolean useRuler = false; // 2점간 거리

    // 최근 code RecyclerView
    RecyclerView rv_recent_code = null;
    RecentCodeAdapter mRecentCodeAdapter = null;
    LinearLayout lin_recent_code_page = null;

    ImageButton ibtn_ruler = null; // 거리재기 버튼
    TextView tv_cal_distance = null; // 거리 계산 표시 정보

    /**
     * Current position from the last GGA sentence, or null when that sentence had no latitude; the
     * guard line and direction features need it to be non-null.
     */
    measurepoint get_m_point = null; // 획득된 포인트 (방향용)

    /**
     * Batch of design points sent by add_handler; the POINTADD success handler assigns server
     * indexes to it by position, so it is cleared before each new batch.
     */
    Vector<measurepoint> addDesignPoint = null;

    /**
     * The context must be an Activity that implements ViewInterface, otherwise the casts here
     * throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept because many later calls (toasts, dialogs, adapters) need an Activity and run while
        // the fragment is attached.
        this.mActivity = (Activity) context;
        view_interface = (ViewInterface) context;
    }

    /**
     * Builds the view with no parent and keeps the screen on while the stakeout screen exists;
     * onDestroyView clears that flag again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a container, so layout parameters from the parent are not applied to
        // the root.
        View v = inflater.inflate(R.layout.stakeout_measurement_fragment, null);

        // 화면 안꺼짐
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Order matters: setInit creates the operations, adapters and display settings that
        // setView and setFunc use, and setView binds the widgets that setFunc writes to. An
        // exception stops the chain, and the partly built view is still returned.
        try {
            setInit();
            setView(v);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Points the Bluetooth receiver at this fragment's handler each time the screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mBtm.getReceiver().setHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restores the shared state other screens rely on: screen-on flag off, point name "1000", code
     * none, slide menu unlocked and title bar shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            app.getM_INFO().setPoint_name(String.valueOf(1000));
            app.getM_INFO().setCode_sign(getString(R.string.none));

            view_interface.setLockSlideMenuActivation(false);
            Util.setTitleBarOnOff(mActivity, true);
            // Unregisters the recent-code adapter only if it is still this fragment's; another
            // screen may already have put its own adapter there.
            if(app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the operation objects, reads preferences and caches the work's display and
     * coordinate settings before any view is bound.
     */
    @Override
    protected void setInit() throws Exception {
        super.setInit();
        // Both operations wrap the same library main object and report back to this fragment
        // through ariseGenEvent.
        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

        stakeout_operation = new stakeoutoperation(app.getMagnet_libmain());
        stakeout_operation.setEventListener(this);

        view_interface.setLockSlideMenuActivation(true);
        view_interface.rightSlideDataRefresh(); // M_INFO 초기값 세팅 (수정시 필수)

        display_point = new measurepoint();

        // magnify animation
        anim_magnify = new AlphaAnimation(0f, 1f);
        // Fade-in of 50 ms after a 20 ms start offset, started on the magnify button each time a
        // guide update finds the target within 2 m.
        anim_magnify.setDuration(50);
        anim_magnify.setStartOffset(20);
        anim_magnify.setRepeatMode(Animation.REVERSE);

        // Converts the work's coordinate format into a decimal count used for every coordinate
        // label here.
        coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
        // Default true, so the magnify view opens by itself near a target unless the user turned
        // the MAGNIFY option off.
        setMagnify = pref.getBoolean("MAGNIFY", true);
        mAdapter = new ListViewAdapter(mActivity);

        // Restores the tracking mode saved by the long press on the location button.
        mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);

        add_direct_point_mode = false;

        // Every measurepoint built on this screen gets these two objects so its conversions use
        // the current work's display and coordinate system.
        mDisplay = app.getCurrentWorkInfo().workDisplay;
        mCoord = app.getCurrentWorkInfo().workCoord;
    }

    /**
     * Binds every widget and wires the click, long-click, spinner and recent-code listeners;
     * fields left unbound here stay null and the later handlers that use them would throw.
     */
    private void setView(View v) throws Exception {

        LinearLayout lin_root_view = (LinearLayout) v.findViewById(R.id.main_root_view);
        View measure_bottom = v.findViewById(R.id.measure_bottom);

        tv_gps_antenna_num = (TextView) v.findViewById(R.id.tv_gps_antenna_num);

        tv_pdop = (TextView) v.findViewById(R.id.tv_pdop);
        tv_hrms = (TextView) v.findViewById(R.id.tv_hrms);
        tv_vrms = (TextView) v.findViewById(R.id.tv_vrms);

        tv_hdop = (TextView) v.findViewById(R.id.tv_hdop);
        tv_vdop = (TextView) v.findViewById(R.id.tv_vdop);

        tv_disp_x = (TextView) v.findViewById(R.id.tv_disp_x);
        tv_disp_y = (TextView) v.findViewById(R.id.tv_disp_y);
        tv_disp_z = (TextView) v.findViewById(R.id.tv_disp_z);

        tv_cur_x = (TextView) v.findViewById(R.id.tv_cur_x);
        tv_cur_y = (TextView) v.findViewById(R.id.tv_cur_y);
        tv_cur_z = (TextView) v.findViewById(R.id.tv_cur_z);

        lin_cur_pos = (LinearLayout) v.findViewById(R.id.lin_cur_pos);
        ibtn_point_list = (ImageButton) v.findViewById(R.id.ibtn_point_list);
        ibtn_solution = (ImageButton) v.findViewById(R.id.ibtn_solution);
        lin_pdop = (LinearLayout) v.findViewById(R.id.lin_pdop);
        frm_gps_antenna = (FrameLayout) v.findViewById(R.id.frm_gps_antenna);
        ibtn_rtk = (ImageButton) v.findViewById(R.id.ibtn_rtk);
        ibtn_bluetooth = (ImageButton) v.findViewById(R.id.ibtn_bluetooth);
        ibtn_onoffline = (ImageButton) v.findViewById(R.id.ibtn_onoffline);
        // The measure button sits inside the bottom bar view, so it is looked up there rather than
        // in the root.
        btn_measure_start = (ImageButton) measure_bottom.findViewById(R.id.btn_measure_start);

        // Attribution text that loadMapViewer shows only for the offline map and hides for the
        // online map.
        tv_osm_contributors = (TextView) v.findViewById(R.id.tv_osm_contributors);
        Spanned html = Html.fromHtml("©  <font color='#0100FF'><a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font> contributors");
        tv_osm_contributors.setText(html);

        iv_direct = (ImageView) v.findViewById(R.id.iv_direct);

        // 최근 사용 코드
        lin_recent_code = (LinearLayout) v.findViewById(R.id.lin_recent_code);
        ibtn_code_1 = (ImageButton) v.findViewById(R.id.ibtn_code_1);
        ibtn_code_2 = (ImageButton) v.findViewById(R.id.ibtn_code_2);
        ibtn_code_3 = (ImageButton) v.findViewById(R.id.ibtn_code_3);
        ibtn_code_1.setOnClickListener(listener);
        ibtn_code_2.setOnClickListener(listener);
        ibtn_code_3.setOnClickListener(listener);
        tv_code_1 = (TextView) v.findViewById(R.id.tv_code_1);
        tv_code_2 = (TextView) v.findViewById(R.id.tv_code_2);
        tv_code_3 = (TextView) v.findViewById(R.id.tv_code_3);

        // 결선
        ibtn_battery = (ImageButton) v.findViewById(R.id.ibtn_battery);
        tv_battery = (TextView) v.findViewById(R.id.tv_battery);

        lin_result_popup = (LinearLayout) v.findViewById(R.id.lin_result_popup);
        progress_measure_result = (ProgressBar) v.findViewById(R.id.progress_measure_result);
        tv_get_measure_count = (TextView) v.findViewById(R.id.tv_get_measure_count);
        tv_result_x = (TextView) v.findViewById(R.id.tv_result_x);
        tv_result_y = (TextView) v.findViewById(R.id.tv_result_y);
        tv_result_z = (TextView) v.findViewById(R.id.tv_result_z);
        tv_result_pdop = (TextView) v.findViewById(R.id.tv_result_pdop);
        tv_result_hrms = (TextView) v.findViewById(R.id.tv_result_hrms);
        tv_result_vrms = (TextView) v.findViewById(R.id.tv_result_vrms);

        lin_btn_auto_save = (LinearLayout) v.findViewById(R.id.lin_btn_auto_save);
        lin_btn_not_auto_save = (LinearLayout) v.findViewById(R.id.lin_btn_not_auto_save);

        View btn_re_measure = v.findViewById(R.id.btn_re_measure);
        View btn_save_measure = v.findViewById(R.id.btn_save_measure);
        View btn_cancel_measure = v.findViewById(R.id.btn_cancel_measure);
        View btn_cancel_auto_save = v.findViewById(R.id.btn_cancel_auto_save);
        btn_re_measure.setOnClickListener(listener);
        btn_save_measure.setOnClickListener(listener);
        btn_cancel_measure.setOnClickListener(listener);
        btn_cancel_auto_save.setOnClickListener(listener);

        lin_seq_result_popup = (LinearLayout) v.findViewById(R.id.lin_seq_result_popup);
        View btn_seq_cancel_measure = v.findViewById(R.id.btn_seq_cancel_measure);
        btn_seq_cancel_measure.setOnClickListener(listener);

        // 안내선 정보
        lin_guardline_info = (LinearLayout) v.findViewById(R.id.lin_guardline_info);
        tv_dist_north_disp = (TextView) v.findViewById(R.id.tv_dist_north_disp);
        tv_dist_east_disp = (TextView) v.findViewById(R.id.tv_dist_east_disp);
        tv_dist_north = (TextView) v.findViewById(R.id.tv_dist_north);
        tv_dist_east = (TextView) v.findViewById(R.id.tv_dist_east);
        tv_dist = (TextView) v.findViewById(R.id.tv_dist);
        tv_dist_unit = (TextView) v.findViewById(R.id.tv_dist_unit);
        tv_unit_north = (TextView) v.findViewById(R.id.tv_unit_north);
        tv_unit_east = (TextView) v.findViewById(R.id.tv_unit_east);
        rel_compass = (RelativeLayout) v.findViewById(R.id.rel_compass);
        iv_compass = (ImageView) v.findViewById(R.id.iv_compass);

        tv_design_height = (TextView) v.findViewById(R.id.tv_design_height);
        tv_interval_height = (TextView) v.findViewById(R.id.tv_interval_height);

        // 금속 탐지 알림
        frame_magnify = (FrameLayout) v.findViewById(R.id.frame_magnify);
        ibtn_magnify = (ImageButton) v.findViewById(R.id.ibtn_magnify);
        ibtn_magnify.setOnClickListener(listener);
        // The magnify view is created in code and fills frame_magnify; startMagnify feeds it
        // current and target positions through its handler.
        magnifyView = new MagnifyView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        frame_magnify.addView(magnifyView, params);

        lin_line_info = (LinearLayout) v.findViewById(R.id.lin_line_info);
        tv_line_dist = (TextView) v.findViewById(R.id.tv_line_dist);
        tv_line_direction = (TextView) v.findViewById(R.id.tv_line_direction);
        tv_line_direction_offset = (TextView) v.findViewById(R.id.tv_line_direction_offset);
        tv_line_height = (TextView) v.findViewById(R.id.tv_line_height);
        tv_line_length = (TextView) v.findViewById(R.id.tv_line_length);

        tv_pinfo_name = (TextView) v.findViewById(R.id.tv_pinfo_name);
        tv_pinfo_ant_height = (TextView) v.findViewById(R.id.tv_pinfo_ant_height);
        tv_pinfo_code = (TextView) v.findViewById(R.id.tv_pinfo_code);

        v.findViewById(R.id.lin_pinfo_ant_height).setOnClickListener(listener);
        v.findViewById(R.id.lin_pinfo_code).setOnClickListener(listener);

        //listener
        lin_cur_pos.setOnClickListener(listener);
        ibtn_point_list.setOnClickListener(listener);
        ibtn_solution.setOnClickListener(listener);
        lin_pdop.setOnClickListener(listener);
        frm_gps_antenna.setOnClickListener(listener);
        ibtn_rtk.setOnClickListener(listener);
        ibtn_rtk.setOnLongClickListener(long_listener);
        ibtn_bluetooth.setOnClickListener(listener);
        ibtn_bluetooth.setOnLongClickListener(long_listener);
        ibtn_onoffline.setOnClickListener(listener);
        btn_measure_start.setOnClickListener(listener);

        ibtn_find_mylocation = (ImageButton) v.findViewById(R.id.ibtn_find_mylocation);
        ibtn_find_mylocation.setOnClickListener(listener);
        ibtn_find_mylocation.setOnLongClickListener(long_listener);

        View ibtn_zoom_out_map = v.findViewById(R.id.ibtn_zoom_out_map);
        ibtn_zoom_out_map.setOnClickListener(listener);

        View ibtn_zoom_in = v.findViewById(R.id.ibtn_zoom_in);
        ibtn_zoom_in.setOnClickListener(listener);

        View ibtn_zoom_out = v.findViewById(R.id.ibtn_zoom_out);
        ibtn_zoom_out.setOnClickListener(listener);

        View ibtn_layer = v.findViewById(R.id.ibtn_layer);
        ibtn_layer.setOnClickListener(listener);

        ibtn_ruler = (ImageButton) v.findViewById(R.id.ibtn_ruler);
        ibtn_ruler.setOnClickListener(listener);
        tv_cal_distance = (TextView) v.findViewById(R.id.tv_cal_distance);

        View btn_left_menu = v.findViewById(R.id.btn_left_menu);
        btn_left_menu.setOnClickListener(listener);

        View btn_right_menu = v.findViewById(R.id.btn_right_menu);
        btn_right_menu.setOnClickListener(listener);

        // 설계 포인트
        spinner_design_point = (Spinner) v.findViewById(R.id.spinner_design_point);
        // Selecting a design point makes it the stakeout target: the map highlights and may
        // recenter on it, the guide values and measured-point name are refreshed, and line mode is
        // set from the point's line name.
        spinner_design_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (getMeasureMode() == 2) {
                        return;
                    }

                    setPointMoveButton(position);

                    // Spinner positions match indexes in getVec_design because
                    // completeAddDesignPoint builds the labels in the same order as that vector.
                    measurepoint selected_point = getVec_design().get(position);
                    int point_index = selected_point.getPointIndex();
                    double cur_lon = selected_point.getMpLonMap();
                    double cur_lat = selected_point.getMpLatMap();
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.selectPnStakeoutDesignPointFromAppSpinner(" + point_index + ")");

                    // In near-point mode the selection changes as the user walks, so the map is
                    // not recentered on every change.
                    if (!nearpoint_mode) {
                        // moveCenterFlag is false right after a design-point add; that one
                        // selection skips recentering and sets the flag back to true for later
                        // selections.
                        if (moveCenterFlag) {
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + cur_lon + ", " + cur_lat + ", 12)");
                        } else {
                            moveCenterFlag = !moveCenterFlag;
                        }
                    }

                    // The guard line and guide values need a current position, so they are drawn
                    // here only once a GGA sentence has produced get_m_point.
                    if (get_m_point != null) {
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignGuardLine('" + cur_lon + "', '" + cur_lat + "', '" + get_m_point.getMpLonMap() + "', '" + get_m_point.getMpLatMap() + "')");
                        showGuideInfo(cur_lon, cur_lat, selected_point.getZ(), get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());
                    }

                    // Derives the next measured-point name from the design point's name, e.g.
                    // design "P1" gives "P1_stk" (see checkNextPointName).
                    checkNextPointName(selected_point.getMeasurePointName());
                    view_interface.rightSlideDataRefresh();

                    // Trimmed so a line name of only spaces counts as empty and the point is
                    // treated as a normal design point.
                    String line = selected_point.getLine().trim();

                    // Any point with a line name turns on line mode; the line panel is hidden
                    // while direct-add mode is on so it does not cover the add controls.
                    if (!TextUtils.isEmpty(line)) {
                        line_mode = true;

                        if (!add_direct_point_mode) {
                            lin_line_info.setVisibility(View.VISIBLE);
                        }

                        // Cleared before the search so a pair left over from another line is never
                        // combined with this one.
                        line_start = null;
                        line_end = null;

                        // line: 시작점 라인 이름, line_sub: 끝점 라인 이름
                        String line_sub = "";
                        // Works out both ends of the line from one name: "A_시" gives start "A_시"
                        // and end "A_종", while "A_종" gives start "A_시" and end "A_종".
                        if (line.indexOf("_시") != -1) {
                            line_sub = line.replace("_시", "_종");
                        } else {
                            String line_start_name = line.replace("_종", "_시");
                            line_sub = line;
                            line = line_start_name;
                        }

                        // Linear scan of the line points; a missing partner leaves that end null,
                        // and getGGA_info then passes the null to Util.searchLineSurvey.
                        for (int i = 0; i < vec_line.size(); i++) {
                            measurepoint m = vec_line.elementAt(i);
                            String name = m.getLine().trim();

                            if (name.equals(line)) {
                                line_start = m;
                            } else if (name.equals(line_sub)) {
                                line_end = m;
                            }

                            // Stops as soon as both ends are known; the return only leaves the
                            // listener, since the remaining work is already done.
                            if (line_start != null && line_end != null) {
                                return;
                            }
                        }

                    } else {
                        // A point without a line name turns the line panel off and drops any
                        // previous start and end points.
                        line_mode = false;
                        lin_line_info.setVisibility(View.GONE);

                        line_start = null;
                        line_end = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lin_ibtn_move = v.findViewById(R.id.lin_ibtn_move);
        ibtn_prev_move = v.findViewById(R.id.ibtn_prev_move);
        ibtn_next_move = v.findViewById(R.id.ibtn_next_move);
        ibtn_guardline = v.findViewById(R.id.ibtn_guardline);

        btn_search_nearpoint = v.findViewById(R.id.btn_search_nearpoint);

        ibtn_prev_move.setOnClickListener(listener);
        ibtn_next_move.setOnClickListener(listener);
        ibtn_guardline.setOnClickListener(listener);
        btn_search_nearpoint.setOnClickListener(listener);

        lin_select_type = v.findViewById(R.id.lin_select_type);
        btn_add_direct_point = v.findViewById(R.id.btn_add_direct_point);
        btn_add_direct_point.setOnClickListener(listener);

        iv_select_move = v.findViewById(R.id.iv_select_move);
        iv_select_marker = v.findViewById(R.id.iv_select_marker);
        iv_select_marker1 = v.findViewById(R.id.iv_select_marker1);
        iv_select_marker2 = v.findViewById(R.id.iv_select_marker2);

        // Starts in map-move selection mode; only the matching marker icon is visible.
        iv_select_move.setVisibility(View.VISIBLE);
        iv_select_marker.setVisibility(View.INVISIBLE);
        iv_select_marker1.setVisibility(View.INVISIBLE);
        iv_select_marker2.setVisibility(View.INVISIBLE);

        // 0_move 1_anywhere 2_single 3_multi
        v.findViewById(R.id.lin_map_move).setOnClickListener(listener);
        v.findViewById(R.id.lin_select_anywhere).setOnClickListener(listener);
        v.findViewById(R.id.lin_select_drawing_single).setOnClickListener(listener);
        v.findViewById(R.id.lin_select_drawing_multi).setOnClickListener(listener);

        lin_point_pick = v.findViewById(R.id.lin_point_pick);
        lin_random_point_pick = v.findViewById(R.id.lin_random_point_pick);

        list_point = v.findViewById(R.id.list_point);
        tv_random_point_lon = v.findViewById(R.id.tv_random_point_lon);
        tv_random_point_lat = v.findViewById(R.id.tv_random_point_lat);

        v.findViewById(R.id.btn_random_point_add).setOnClickListener(listener);
        v.findViewById(R.id.btn_random_point_cancel).setOnClickListener(listener);
        v.findViewById(R.id.btn_add_all).setOnClickListener(listener);
        v.findViewById(R.id.btn_add_select).setOnClickListener(listener);
        v.findViewById(R.id.btn_add_cancel).setOnClickListener(listener);

        list_point.setAdapter(mAdapter);

        // 최근 code recyclerView
        lin_recent_code_page = v.findViewById(R.id.lin_recent_code_page);
        // Toggles the full recent-code page.
        v.findViewById(R.id.ibtn_recent_code_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_recent_code_page.getVisibility() == View.VISIBLE) {
                    lin_recent_code_page.setVisibility(View.GONE);
                } else {
                    lin_recent_code_page.setVisibility(View.VISIBLE);
                }
            }
        });

        rv_recent_code = v.findViewById(R.id.rv_recent_code);
        // Recent codes are laid out in a four-column grid.
        rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));

        // A tap on a recent code makes it the current code, adds it to the history, refreshes the
        // labels and starts a measurement right away; a long press opens the code-add popup.
        mRecentCodeAdapter = new RecentCodeAdapter(mActivity, app.getRecentCodeInfo().getRecentCode(), new RecentCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, code item) {

                if (item != null) {
                    String sign = item.codeSign;
                    app.getM_INFO().setCode_sign(sign);
                    app.getM_INFO().setCodeHistory(sign);

                    // The labels are refreshed before measuring so the point info panel already
                    // shows the newly chosen code.
                    setInitValues();
                    view_interface.rightSlideDataRefresh();
                    exeMeasure();
                }
            }
        }, new RecentCodeAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                viewCodeAddPopup();
            }
        });

        rv_recent_code.setAdapter(mRecentCodeAdapter);
        // Registered with the shared recent-code info; onDestroyView removes it again only if it
        // is still this adapter.
        app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

        // A double tap on the current-position panel toggles the title bar.
        Util.setDoubleTapTitleBarOnOff(mActivity, lin_cur_pos);
    }

    /**
     * Fills the screen from preferences and shared state, loads the map fragment and sets the
     * icons; it runs every time the view is created.
     */
    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
        // First pass shows the values currently in M_INFO; it also writes the default antenna
        // height back when none was set.
        setInitValues();

        // The position display format defaults to index 2 when nothing has been saved.
        pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);
        showPointDisplayUnit(get_m_point);

        // The Bluetooth icon reflects the connection state at the time the view is created.
        if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
        } else {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
        }

        // Only flags 2 (online) and 0 (offline) change the icon; any other value keeps the
        // layout's default image.
        if (globalmain.g_onoffline_flag == 2) {
            ibtn_onoffline.setImageResource(R.drawable.online_g);
        } else if (globalmain.g_onoffline_flag == 0) {
            ibtn_onoffline.setImageResource(R.drawable.online_r);
        }

        // Must run before anything drives map_frag; the map page calls throughout this class use
        // its webview.
        loadMapViewer();

        checkRtcmPref();

        // Only before the first design list arrives does the ELECTRONIC_COMPASS preference decide
        // the guard line; afterwards the in-memory toggle is kept when the view is rebuilt.
        if (first_compass_check) { // 처음 접속시
            useGuardLine = pref.getBoolean("ELECTRONIC_COMPASS", false);
        }

        showGuide(useGuardLine);

        useDistNE = pref.getBoolean("ELECTRONIC_DISTANCE", true);

        // When there is code history, its newest entry becomes the current code.
        if (app.getM_INFO().getVec_history_code().size() > 0) {
            String temp = app.getM_INFO().getVec_history_code().elementAt(0);
            app.getM_INFO().setCode_sign(temp);
            app.getM_INFO().setCodeHistory(temp);
        }
        // Second pass so the labels and recent-code buttons show the code that was just taken from
        // the history.
        setInitValues();

        setNearPointButtonColor();
        setMyLocationButtonColor();

        // Hands the RTK button to the inherited field so inherited RTK handling updates this
        // button.
        ibtnRtkCommon = ibtn_rtk;

        // -1 is passed as the receiver number before any GGA sentence has arrived; getGGA_info
        // later passes the real number.
        setRTKConnectInfo(ibtn_rtk, -1);
    }

    /**
     * 숨기에 포인트 검색 버튼 색상 변환
     */
    private void setNearPointButtonColor() {
        // Pressed background and "on" text style while near-point search is active, normal ones
        // otherwise.
        if (nearpoint_mode) {
            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
            Util.setTextAppearance(mActivity, btn_search_nearpoint, R.style.nearpoint_search_on_text_style);
        } else {
            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
            Util.setTextAppearance(mActivity, btn_search_nearpoint, R.style.nearpoint_search_off_text_style);
        }
    }

    /**
     * 현재 위치 버튼 색상 변환
     */
    private void setMyLocationButtonColor() {
        // Inverted icon and pressed background while position tracking is on.
        if (mylocation_mode) {
            ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found_inv);
            ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
        } else {
            ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found);
            ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
        }
    }

    /**
     * 안내선 표시 유무
     *
     * @param chk
     * @throws Exception
     */
    public void showGuide(boolean chk) throws Exception {
        // Shows or hides the guard-line panel, direction arrow and button icon; hiding also
        // removes the guard line from the map. Exceptions are caught here, so callers never see
        // them.
        try {
            if (chk) {
                // The missing-compass toast here is shown only after the first design list was
                // handled, since before that ariseGenEvent shows it once.
                if (!first_compass_check && sensor_rotation == null) {
                    Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                }
                lin_guardline_info.setVisibility(View.VISIBLE);
                iv_direct.setAlpha(0.5f);
                iv_direct.setVisibility(View.VISIBLE);
                ibtn_guardline.setImageResource(R.drawable.ic_guardline);
            } else {
                // The map line is removed first so no stale guard line stays drawn while the panel
                // is hidden.
                stopGuardLine();
                lin_guardline_info.setVisibility(View.INVISIBLE);
                iv_direct.setAlpha(0f);
                iv_direct.setVisibility(View.GONE);
                ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 선택된 설계 포인트 이동 및 사용성 변환
     *
     * @param position
     * @throws Exception
     */
    private void setPointMoveButton(int position) throws Exception {
        // Prev is disabled on the first entry and next on the last entry. For example, with 5
        // points and position 4, prev is enabled and next is disabled; with 5 points and position
        // 0, prev is disabled and next is enabled.
        if (position == 0) {
            if (position == getVec_design().size()) {
                ibtn_prev_move.setEnabled(false);//앞으로 이동 (요소 없음)
                ibtn_next_move.setEnabled(false);//뒤로 이동 (요소 없음)
            } else {
                ibtn_prev_move.setEnabled(false);//앞으로 이동 (요소 없음)
                ibtn_next_move.setEnabled(true);
            }
        } else {
            // size - 1 is the last valid spinner index.
            if (position == getVec_design().size() - 1) {
                ibtn_prev_move.setEnabled(true);
                ibtn_next_move.setEnabled(false);//뒤로 이동 (요소 없음)
            } else {
                ibtn_prev_move.setEnabled(true);
                ibtn_next_move.setEnabled(true);
            }
        }
    }

    @Override
    protected void setInitValues() {
        // Refreshes the point name, antenna height and code labels from M_INFO and then redraws
        // the recent-code buttons.
        try {
            String pinfo_name = app.getM_INFO().getPoint_name();
            String pinfo_ant_height = "";

            // An antenna height of exactly 0.0 is treated as unset and replaced by the
            // ANTENNA_HEIGHT preference, default "1.8".
            if (app.getM_INFO().getAnt_height() == 0.0) {
                pinfo_ant_height = pref.getString("ANTENNA_HEIGHT", "1.8");
            } else {
                pinfo_ant_height = String.valueOf(app.getM_INFO().getAnt_height());
            }
            // Written back so M_INFO and the label agree. A non-numeric preference value throws
            // here, and the catch below then leaves every label unchanged.
            app.getM_INFO().setAnt_height(Double.parseDouble(pinfo_ant_height));

            String pinfo_code = app.getM_INFO().getCode_sign();

            tv_pinfo_name.setText(pinfo_name);
            tv_pinfo_ant_height.setText(pinfo_ant_height);
            // An empty code is shown with the localized "none" text.
            tv_pinfo_code.setText(pinfo_code.equals("") ? getString(R.string.none) : pinfo_code);

            // Called last, because it relies on the code history that the steps above may have
            // just updated.
            showRecentCode(); // 최근 코드 표시
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the first page of 10 design points and the first page of 10 measured points; both
     * replies arrive later in ariseGenEvent.
     */
    @Override
    protected void reqPointList() {
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;

        // Setting the flag after the request is fine because the reply is handled later through
        // ariseGenEvent; the STAKEOUTLIST handler then rebuilds the spinner once.
        design_operation.Get_JobList(page);
        flagDesignPointUpdate = true;

        stakeout_operation.Get_JobList(page);
    }

    /**
     * 설계 포인트 가져오기
     */
    protected void reqDesignPoint() {
        // Same request as the design part of reqPointList; it is also used after a POINTADD reply
        // whose indexes could not be matched.
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;

        design_operation.Get_JobList(page);
        flagDesignPointUpdate = true;
    }

    /**
     * 계측 포인트 가져오기
     */
    protected void reqMeasurePoint() {
        // Requests measured points only; the spinner is left alone because flagDesignPointUpdate
        // is not set.
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;

        stakeout_operation.Get_JobList(page);
    }

    /**
     * Asks the map page to remove every design marker and then every measured marker.
     */
    @Override
    protected void removePointAll() {
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");

        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
    }

    /**
     * Removes only design markers, leaving measured markers on the map.
     */
    protected void removePointAllDesign() {
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
    }

    protected void removePointAllMeasure() {
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
    }

    /**
     * Changing the selection fires the spinner listener, which does the retargeting; only the
     * index argument is used here.
     */
    @Override
    protected void selectSpinner(int point_index, int index, String before_point_name) {
        try {
            spinner_design_point.setSelection(index);
            // Re-arms the one-shot magnify opening for the newly selected target.
            onlyOnMagnify = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 계측 포인트 이름 추가
     *
     * @param pointname
     */
    private void checkNextPointName(String pointname) {
        // Builds the measured-point name from a design name. With the default suffix "_stk",
        // design "P1#2" is cut at '#' to "P1" and becomes "P1_stk". If measured names "P1_stk" and
        // "P1_stk#1" already exist, the count is 2 and the result is "P1_stk#2".
        try {
            String suffix = pref.getString("MEASURE_SUFFIX", "_stk");
            String auto_suffix = pointname;

            // Cuts at the last '#', removing a previous counter such as "#3".
            if (auto_suffix.contains("#")) {
                auto_suffix = auto_suffix.substring(0, auto_suffix.lastIndexOf("#"));
            }

            if (auto_suffix.contains(suffix)) {
                auto_suffix = auto_suffix.substring(0, auto_suffix.lastIndexOf(suffix));
            }

            auto_suffix = auto_suffix + suffix;

            // Counts every measured point whose name starts with the base name, so the counter
            // grows by one per existing match.
            int count = 0;
            for (int i = 0; i < getVec_measure().size(); i++) {
                measurepoint m_point = getVec_measure().elementAt(i);

                if (m_point.getMeasurePointName().equals(auto_suffix) || m_point.getMeasurePointName().startsWith(auto_suffix)) {
                    count++;
                }
            }

            // With no match the plain name is used, without "#0".
            if (count > 0) {
                auto_suffix = auto_suffix + "#" + count;
            }

            // Stored in M_INFO so createMeasureOption and the slide menu pick up the new name.
            app.getM_INFO().setPoint_name(auto_suffix);

            tv_pinfo_name.setText(auto_suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows M_INFO as it is, without the default antenna height that setInitValues applies; used
     * after saves and after the code popup returns.
     */
    @Override
    protected void refreshPinfo() {
        try {
            tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
            tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
            tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());
            showRecentCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 온라인 / 오프라인 맵뷰어 불러오기
     *
     * @throws Exception
     */
    private void loadMapViewer() throws Exception {
        // Creates the map fragment that matches globalmain.g_onoffline_flag and puts it in
        // frame_map; every later map call goes through map_frag.
        String viewMode = "";
        // Flag 2 means the online map with no attribution text, flag 0 the offline map with the
        // attribution shown.
        if (globalmain.g_onoffline_flag == 2) {
            map_frag = new PolarisOnMapFragment();
            ibtn_onoffline.setImageResource(R.drawable.online_g);
            tv_osm_contributors.setVisibility(View.GONE);
            viewMode = ONLINE;
        } else if (globalmain.g_onoffline_flag == 0) {
            map_frag = new PolarisOffMapFragment();
            ibtn_onoffline.setImageResource(R.drawable.online_r);
            tv_osm_contributors.setVisibility(View.VISIBLE);
            viewMode = OFFLINE;
        }

        // replace swaps out any map fragment already in the frame; the tag is ONLINE, OFFLINE or
        // empty.
        getFragmentManager().beginTransaction().replace(R.id.frame_map, map_frag, viewMode).commit();
    }

    //맵 핸들러
    @Override
    public Handler getMapHandler() {
        return mapHandler;
    }

    /**
     * INVALID_POSITION (-1) when the spinner has no items.
     */
    protected int getDesignPointPosition() {
        return spinner_design_point.getSelectedItemPosition();
    }

    protected int getDesignPointCount() {
        return spinner_design_point.getCount();
    }

    /**
     * Out-of-range indexes fall back to the first item; with 3 items, index 5 or -1 selects index
     * 0.
     */
    protected void setDesignPointPosition(int index) {
        if (index < 0 || index >= spinner_design_point.getCount()) {
            index = 0;
        }

        spinner_design_point.setSelection(index);
    }

    /**
     * Any argument other than "prev" moves forward; changing the selection runs the spinner
     * listener.
     */
    private void movePoint(String move) {
        try {
            // Needs at least two design points; at the list ends the buttons are already disabled
            // by setPointMoveButton.
            if (getVec_design().size() > 1) {

                int currentPosition = spinner_design_point.getSelectedItemPosition();
                if (move.equals("prev")) {
                    spinner_design_point.setSelection(currentPosition - 1);
                } else {
                    spinner_design_point.setSelection(currentPosition + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ruler distance shown in metres with 3 decimals.
     */
    protected void showCalDistance(double dist) {
        tv_cal_distance.setVisibility(View.VISIBLE);
        tv_cal_distance.setText(Util.AppPointDecimalString(dist, 3) + "m");
    }

    /**
     * Removes the ruler line layer, hides the label and sets both inherited ruler endpoints to 0,
     * 0.
     */
    protected void dismissCalDistance() {
        removeCalLineLayer();
        tv_cal_distance.setVisibility(View.GONE);

        cal_distance_startpoint.setMpLonMap(0D);
        cal_distance_startpoint.setMpLatMap(0D);
        cal_distance_endpoint.setMpLonMap(0D);
        cal_distance_endpoint.setMpLatMap(0D);
    }

    /**
     * Asks for confirmation before adding picked points as design points; mode 111200 uses the
     * add-all text and 111201 the add-selected text, and any other mode gives an empty message.
     */
    private void showCheckDialog(int mode, Vector vec_point) {
        String msg = "";
        switch (mode) {
            case 111200: // 전체 추가
                msg = getString(R.string.drawings_add_all_select_point);
                break;
            case 111201: // 선택 추가
                msg = getString(R.string.drawings_add_select_point);
                break;
        }

        // A final copy is needed because the anonymous click listener captures it.
        final Vector add_point = vec_point;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.notification)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog stays up until the POINTADD result, which dismisses
                        // it whether the add failed or succeeded.
                        view_interface.showProgressDialog(getString(R.string.add_msg));
                        // Cleared before the background task so a POINTADD reply can never match
                        // indexes against an older batch.
                        addDesignPoint = null;
                        new AsyncDxfPointAdd(mActivity, add_point, add_handler).execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alter = builder.create();
        alter.show();
    }

    /**
     * Receives the prepared points from AsyncDxfPointAdd; only message 1 carries a vector, which
     * is kept in addDesignPoint and sent as one add request.
     */
    public Handler add_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Other message codes are ignored.
                if (msg.what == 1) {
                    addDesignPoint = (Vector) msg.obj;
                    design_operation.Add_Job(addDesignPoint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the current name and advances next_point_name through Util.nextPointName; names are
     * used up when a batch is built, before the user confirms it.
     */
    private String makePointName() {
        String point_name = "";
        try {
            point_name = next_point_name;
            next_point_name = Util.nextPointName(point_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point_name;
    }

    /**
     * Starts a measurement if the receiver and a target are ready.
     */
    protected void exeMeasure() {
        // When the selected equipment is the device's own GPS, the Bluetooth connection check is
        // skipped; any other model needs a connected receiver.
        if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
            ;
        } else if (!checkConnectGps()) {
            Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
            return;
        }

        // A measurement needs a selected design point; an empty spinner reports INVALID_POSITION
        // and only a toast is shown.
        if (spinner_design_point.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            createMeasureOption();
            startMeasure();
        } else {
            Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 금속탐지 돋보기 실행
     *
     * @param cur_lon 현재 위치 경도
     * @param cur_lat 현재 위치 위도
     */
    private void startMagnify(double cur_lon, double cur_lat) {
        // Sends the current and target map coordinates in one Bundle to the magnify view's own
        // handler.
        try {
            if (getVec_design().size() > 0) {
                // Reads the spinner selection; an invalid position makes get throw, and the catch
                // below swallows it.
                measurepoint selected_point = getVec_design().get(spinner_design_point.getSelectedItemPosition());

                final double target_lon = selected_point.getMpLonMap();
                final double target_lat = selected_point.getMpLatMap();

                // obtainMessage reuses a pooled Message; the Bundle carries current_lon,
                // current_lat, target_lon and target_lat.
                Message msg = magnifyView.getMagnifyHandler().obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putDouble("current_lon", cur_lon);
                bundle.putDouble("current_lat", cur_lat);
                bundle.putDouble("target_lon", target_lon);
                bundle.putDouble("target_lat", target_lat);

                msg.setData(bundle);

                magnifyView.getMagnifyHandler().sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 가디언라인 시작
     *
     * @param cur_lon 현재 위치 경도
     * @param cur_lat 현재 위치 위도
     */
    protected void startGuardLine(double cur_lon, double cur_lat, double cur_height) {
        // Draws the guard line from the selected target to the current position and refreshes the
        // compass and guide values; called for each GGA sentence while the guard line is on.
        try {
            // Returns quietly when no spinner adapter exists yet or the selection lies outside
            // getVec_design.
            if (adapter_design_point == null || adapter_design_point.getCount() == 0) {
                return;
            }
            int position = spinner_design_point.getSelectedItemPosition();
            if (position < 0 || position >= getVec_design().size()) {
                return;
            }
            measurepoint selected_point = getVec_design().get(position);
            double target_lon = selected_point.getMpLonMap();
            double target_lat = selected_point.getMpLatMap();
            double target_height = selected_point.getZ();

            // A position of exactly 0, 0 counts as unknown, so a toast is shown instead of a line.
            if (cur_lon == 0 && cur_lat == 0) {
                Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
            } else {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignGuardLine('" + target_lon + "', '" + target_lat + "', '" + cur_lon + "', '" + cur_lat + "')");

                // Compass visibility follows the ELECTRONIC_COMPASS preference each time, not the
                // guard-line toggle.
                showCompass();

                showGuideInfo(target_lon, target_lat, target_height, cur_lon, cur_lat, cur_height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 가디언라인 종료
     */
    private void stopGuardLine() {
        // Removes the guard line from the map; errors are printed and swallowed.
        try {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignGuardLine()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 코드 추가 레이아웃 열기
     */
    private void viewCodeAddPopup() {
        // New codes can only be added when the stored code group index is above 4; the default 1
        // always shows the refusal toast.
        int use_code_index = pref.getInt("CODE_GROUP_IDX", 1);
        if (use_code_index <= 4) {
            Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
            return;
        }

        // Set as target fragment so closing the popup can report back through onActivityResult
        // with CODE_ADD_VIEW.
        CodeAddPopupDialog dia = new CodeAddPopupDialog();
        dia.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
        dia.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
    }

    /**
     * When the code popup returns, the labels are refreshed so a newly chosen code is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantValue.CODE_ADD_VIEW) {
            refreshPinfo();
        }
    }

    /**
     * gps 장치 연결 여부
     *
     * @return
     */
    protected boolean checkConnectGps() {
        // True only while the Bluetooth serial service reports STATE_CONNECTED.
        if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the measurement settings from M_INFO into a new measure_option. Edits made in the
     * slide menu during a measurement therefore do not change the limits, count or name in use;
     * reStartMeasure calls this again to pick them up.
     */
    protected void createMeasureOption() {
        measure_option = new MeasureInfo();
        measure_option.setSolution(app.getM_INFO().getSolution());
        measure_option.setPdop(app.getM_INFO().getPdop());
        measure_option.setVrms(app.getM_INFO().getVrms());
        measure_option.setHrms(app.getM_INFO().getHrms());
        measure_option.setMeasure_type(app.getM_INFO().getMeasure_type());
        measure_option.setAnt_height(app.getM_INFO().getAnt_height());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setCode_connect(app.getM_INFO().getCode_connect());
        measure_option.setCode_group(app.getM_INFO().getCode_group());
        measure_option.setCode_name(app.getM_INFO().getCode_name());
        measure_option.setCode_url(app.getM_INFO().getCode_url());
        measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setPoint_name(app.getM_INFO().getPoint_name());
        measure_option.setPoint_size(app.getM_INFO().getPoint_size());
        measure_option.setInterval(app.getM_INFO().getInterval());
        measure_option.setConti_type(app.getM_INFO().getConti_type());
    }

    /**
     * 지정된 이름을 기반으로 코드 정보 검색
     *
     * @return 코드 정보 (없을 시 none 반환)
     */
    public code getCodeInfo() {
        // Finds the code whose sign matches the current code sign, ignoring case. A blank sign,
        // the "none" text or no match gives a placeholder with index -1 and the "none" name. If an
        // exception is thrown, the result is null.
        code codeTable = null;

        try {
            String code_sign = app.getM_INFO().getCode_sign();

            // The "none" text and an empty string both mean "no code".
            if (code_sign.trim().equals(getString(R.string.none)) || code_sign.trim().equals("")) {
                codeTable = new code();
                codeTable.codeIdx = -1;
                codeTable.codeSign = "";
                codeTable.codeName = getString(R.string.none);
                codeTable.codeUri = "";
                codeTable.codeType = 0;
                return codeTable;
            }

            // Project codes are searched before base codes, so a project code wins when both have
            // the same sign.
            Vector vec_code = new Vector<>();
            vec_code.addAll(app.getCode_list());
            vec_code.addAll(app.getBase_code_list());

            for (int i = 0; i < vec_code.size(); i++) {
                code temp = (code) vec_code.elementAt(i);

                if (code_sign.equalsIgnoreCase(temp.codeSign)) {
                    codeTable = temp;
                    break;
                }
            }

            // The placeholder keeps callers such as saveMeasure from getting null when nothing
            // matched.
            if (codeTable == null) {
                codeTable = new code();
                codeTable.codeIdx = -1;
                codeTable.codeSign = "";
                codeTable.codeName = getString(R.string.none);
                codeTable.codeUri = "";
                codeTable.codeType = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return codeTable;
    }

    /**
     * Enters measure mode 2 and clears the result panel; from now on getGGA_info collects samples
     * against measure_option.
     */
    protected void startMeasure() {
        setMeasureMode(2); //측량시작

        // Zeroing the continuous-mode markers makes the first qualifying sentence save at once.
        seq_save_time = 0l;
        seq_save_lon = 0d;
        seq_save_lat = 0d;

        vec_measure_result.clear(); //받은 결선값 초기화
        progress_measure_result.setVisibility(View.VISIBLE); //progress 시작
        tv_get_measure_count.setText("0"); //받은 결선 갯수 리셋
        tv_result_x.setText("0"); //계산된 x 리셋
        tv_result_y.setText("0"); //계산된 y 리셋
        tv_result_z.setText("0"); //계산된 z 리셋
        tv_result_pdop.setText("0"); //계산된 pdop 리셋
        tv_result_hrms.setText("0"); //계산된 hrms 리셋
        tv_result_vrms.setText("0"); //계산된 vrms 리셋

        // Measure type 2 is continuous measuring and shows only the continuous cancel panel; other
        // types show the result panel.
        if (app.getM_INFO().getMeasure_type() == 2) { // 연속 측정
            lin_seq_result_popup.setVisibility(View.VISIBLE);
        } else {
            lin_result_popup.setVisibility(View.VISIBLE); // 결선 정보 레이아웃 보여주기

            // The autosave preference picks which button row the result panel shows.
            if (app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                lin_btn_auto_save.setVisibility(View.VISIBLE);
                lin_btn_not_auto_save.setVisibility(View.GONE);
            } else {
                lin_btn_auto_save.setVisibility(View.GONE);
                lin_btn_not_auto_save.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 현재 심볼 삭제 후 다시 결선
     */
    protected void reStartMeasure() {
        // Throws away the collected samples and rebuilds measure_option so changed settings apply.
        // The continuous-mode markers are not reset, and the temporary marker is removed from the
        // map.
        setMeasureMode(2); //측량시작

        vec_measure_result.clear(); //받은 결선값 초기화
        progress_measure_result.setVisibility(View.VISIBLE); //progress 시작
        tv_get_measure_count.setText("0"); //받은 결선 갯수 리셋
        tv_result_x.setText("0"); //계산된 x 리셋
        tv_result_y.setText("0"); //계산된 y 리셋
        tv_result_z.setText("0"); //계산된 z 리셋
        tv_result_pdop.setText("0"); //계산된 pdop 리셋
        tv_result_hrms.setText("0"); //계산된 hrms 리셋
        tv_result_vrms.setText("0"); //계산된 vrms 리셋

        // Done after the panel reset so the next sample is judged against the new settings.
        createMeasureOption(); // 결선 옵션 다시 생성

        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
    }

    /**
     * Returns to mode 1 and drops samples and settings; getGGA_info returns before it reads
     * measure_option once the mode is not 2.
     */
    protected void stopMeasure() {
        setMeasureMode(1);

        vec_measure_result.clear();
        // Set to null so saveMeasure refuses to save after a cancel.
        measure_option = null;
        lin_result_popup.setVisibility(View.GONE);
        lin_seq_result_popup.setVisibility(View.GONE);
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
    }

    /**
     * Called after each accepted sample. It recomputes the result point so the panel shows running
     * values, and at the required count it ends the measurement and either saves or waits for
     * manual saving.
     */
    protected void checkMeasure() {
        int measure_count = vec_measure_result.size();
        // The progress bar hides when the sample count reaches the count currently in M_INFO.
        if (measure_count == app.getM_INFO().getMeasure_count()) {
            progress_measure_result.setVisibility(View.GONE);
        }

        tv_get_measure_count.setText(String.valueOf(measure_count));

        // The inherited calcMeasureResult turns the collected samples into one item, which is
        // converted like a single GGA sample.
        MeasureInfoItem item = calcMeasureResult();
        m_result_point = new measurepoint();
        m_result_point.setDisplayValue(mDisplay);
        m_result_point.setWorkCoord(mCoord);
        m_result_point.setLonNmeaOne(item.getNmea_lon());
        m_result_point.setLatNmeaOne(item.getNmea_lat());
        m_result_point.setHeightNmeaOne(item.getNmea_height());
        m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(), 3));

        m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(), 3));
        m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(), 3));
        m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(), 3));
        m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(), 3));
        m_result_point.setMpSatGpsNum(item.getSat_num());
        m_result_point.setMpSolution(item.getSolution());

        // Order matters: NMEA values are converted first, then the geoid height is set, and
        // autoCalcByOne uses both to produce X, Y and Z.
        m_result_point.autoCalcNmeaToOne(); //경위도 계산
        m_result_point.geoid_H = item.getGeoid_h();
        m_result_point.autoCalcByOne();

        // Coordinates use the work's decimal count; DOP and RMS below always use 3 decimals.
        tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
        tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
        tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));

        tv_result_pdop.setText(Util.AppPointDecimalString(item.getPdop(), 3));
        tv_result_hrms.setText(Util.AppPointDecimalString(item.getHrms(), 3));
        tv_result_vrms.setText(Util.AppPointDecimalString(item.getVrms(), 3));

        // Completion is judged by the count in the measure_option snapshot.
        if (measure_count == measure_option.getMeasure_count()) {
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);

            // Without autosave a yellow temporary marker named "temp_" plus the point name is
            // drawn and centered; the user then saves or re-measures from the panel.
            if (!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                // 수동 저장 모드 {임시 포인트 생성 (노란색)}

                String temp_point_name = "temp_" + measure_option.getPoint_name();
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempStakeoutPoint('" + m_result_point.getMpLonMap() + "', '" + m_result_point.getMpLatMap() + "', '" + escapeJs(temp_point_name) + "', '13')");
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + m_result_point.getMpLonMap() + ", " + m_result_point.getMpLatMap() + ", 12)");
            } else {
                // With autosave the point is stored at once; the STAKEOUTADD reply closes the
                // panel.
                saveMeasure();
            }
        }
    }

    /**
     * 연속 측정 결과 저장
     *
     * @param item
     */
    public void saveSeqMeasure(MeasureInfoItem item) {
        // Saves one continuous-mode sample as its own point, converting it like checkMeasure and
        // stamping start and end time from the sample's GGA time.
        try {
            m_result_point = new measurepoint();
            m_result_point.setDisplayValue(mDisplay);
            m_result_point.setWorkCoord(mCoord);
            m_result_point.setLonNmeaOne(item.getNmea_lon());
            m_result_point.setLatNmeaOne(item.getNmea_lat());
            m_result_point.setHeightNmeaOne(item.getNmea_height());
            m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(), 3));
            m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(), 3));
            m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(), 3));
            m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(), 3));
            m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(), 3));
            m_result_point.setMpSatGpsNum(item.getSat_num());
            m_result_point.setMpSolution(item.getSolution());
            // Both dates come from the same sentence because a continuous point has exactly one
            // sample.
            m_result_point.setMpDate(Util.convertGGATime(item.getDate()));
            m_result_point.setMpEndDate(Util.convertGGATime(item.getDate()));

            m_result_point.autoCalcNmeaToOne(); //경위도 계산
            m_result_point.geoid_H = item.getGeoid_h();
            m_result_point.autoCalcByOne();

            Util.playAlarmSound(mActivity, appFinalSound);
            // The sample list is replaced by this one item so saveMeasure sees a repeat count of 1
            // and passes its empty-list guard.
            vec_measure_result.clear();
            vec_measure_result.add(item);
            // The name is re-read because each successful save moves M_INFO to the next name
            // through checkNextPointName.
            measure_option.setPoint_name(app.getM_INFO().getPoint_name());
            saveMeasure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 계측 포인트 저장 요청
     */
    protected void saveMeasure() {
        // Refuses to save without settings, a result point or samples; this happens after a cancel
        // or before the first sample.
        if (measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
            Util.showToast(mActivity, R.string.measuring);
            return;
        }

        // Outside continuous mode, saving before the required count is reached ends the run here
        // with the final sound.
        if (measure_option.getMeasure_type() != 2 && measure_option.getMeasure_count() != vec_measure_result.size()) {
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);
        }

        // Name, connection flags and antenna height come from the snapshot, not from the live
        // M_INFO.
        m_result_point.setMeasurePointName(measure_option.getPoint_name());
        m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
        m_result_point.setSamepoint_connect(measure_option.getCode_connect());
        m_result_point.setAnttenaHeight(measure_option.getAnt_height());
        m_result_point.setRepeat(vec_measure_result.size());
        m_result_point.setMpType(110);

        // getCodeInfo returns null only if it threw; the point then keeps no code.
        code codeTable = getCodeInfo();
        if (codeTable != null) {
            m_result_point.setCodetoMeasure(codeTable);
        }

        // Start date is the first sample's GGA time and end date the last one's; with one sample
        // both are the same.
        if (vec_measure_result.size() > 0) {
            if (vec_measure_result.size() == 1) {
                m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
            } else {
                m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
            }
        }

        // The add API takes a vector, here with exactly one point.
        Vector vec = new Vector();
        vec.add(m_result_point);

        // The reply arrives in ariseGenEvent under STAKEOUTADD, which appends m_result_point to
        // the measured list and draws it.
        stakeout_operation.Add_Job(vec);
    }

    /**
     * 최근 code 을 표시
     */
    private void showRecentCode() {
        // Fills up to three recent-code buttons from the code history. A code with a matching
        // drawable shows only its icon; otherwise the "none" icon is shown with the code text.
        // Errors are printed and the buttons keep their previous state.
        try {
            // When the recent-code option is off, all three buttons and labels are hidden.
            if (pref.getBoolean("RECENT_CODE", true)) {
                int show_count = pref.getInt("RECENT_CODE_COUNT", 3);

                Vector<String> vec_history = app.getM_INFO().getVec_history_code();

                if (vec_history.size() > 0) {
                    // If the newest history entry is the "none" text, the method returns and the
                    // buttons keep their previous visibility.
                    if (vec_history.get(0).equals(getString(R.string.none))) {
                        return;
                    } else {
                        // show_count sets how many slots are shown; values other than 1 to 3 leave
                        // visibility as it was before the loop below.
                        if (show_count == 1) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.GONE);
                            ibtn_code_3.setVisibility(View.GONE);

                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.GONE);
                            tv_code_3.setVisibility(View.GONE);
                        } else if (show_count == 2) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.VISIBLE);
                            ibtn_code_3.setVisibility(View.GONE);

                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.VISIBLE);
                            tv_code_3.setVisibility(View.GONE);
                        } else if (show_count == 3) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.VISIBLE);
                            ibtn_code_3.setVisibility(View.VISIBLE);

                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.VISIBLE);
                            tv_code_3.setVisibility(View.VISIBLE);
                        }

                        // Slots beyond the history length are hidden; with history ["A", "B"] and
                        // count 3, slots 1 and 2 are filled and slot 3 is hidden.
                        for (int i = 0; i < show_count; i++) {
                            if (i < vec_history.size()) {
                                String value = vec_history.elementAt(i);
                                String codetext = value;

                                // Drawable names are the code lowercased with Locale.ROOT, so code
                                // "MH" looks for drawable "mh"; getIdentifier returns 0 when there
                                // is none.
                                String drawableInfo = "@drawable/" + value.toLowerCase(Locale.ROOT);
                                int position = getResources()
                                        .getIdentifier(drawableInfo, "drawable", mActivity.getPackageName());

                                // 아이콘이 없으면 기본 아이콘과 코드 문자 표시, 있으면 아이콘만 표시
                                if (position == 0) {
                                    drawableInfo = "@drawable/" + "none";
                                    position = getResources().getIdentifier(drawableInfo, "drawable", mActivity.getPackageName());
                                } else {
                                    codetext = "";
                                }

                                switch (i) {
                                    case 0:
                                        ibtn_code_1.setVisibility(View.VISIBLE);
                                        ibtn_code_1.setImageResource(position);
                                        tv_code_1.setVisibility(View.VISIBLE);
                                        tv_code_1.setText(codetext);

                                        break;
                                    case 1:
                                        ibtn_code_2.setVisibility(View.VISIBLE);
                                        ibtn_code_2.setImageResource(position);
                                        tv_code_2.setVisibility(View.VISIBLE);
                                        tv_code_2.setText(codetext);

                                        break;
                                    case 2:
                                        ibtn_code_3.setVisibility(View.VISIBLE);
                                        ibtn_code_3.setImageResource(position);
                                        tv_code_3.setVisibility(View.VISIBLE);
                                        tv_code_3.setText(codetext);
                                        break;
                                }
                            } else {
                                switch (i) {
                                    case 0:
                                        ibtn_code_1.setVisibility(View.GONE);
                                        tv_code_1.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        ibtn_code_2.setVisibility(View.GONE);
                                        tv_code_2.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        ibtn_code_3.setVisibility(View.GONE);
                                        tv_code_3.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    // Empty history hides every slot.
                    ibtn_code_1.setVisibility(View.GONE);
                    ibtn_code_2.setVisibility(View.GONE);
                    ibtn_code_3.setVisibility(View.GONE);

                    tv_code_1.setVisibility(View.GONE);
                    tv_code_2.setVisibility(View.GONE);
                    tv_code_3.setVisibility(View.GONE);
                }
            } else {
                // Same hiding when the recent-code option is off.
                ibtn_code_1.setVisibility(View.GONE);
                ibtn_code_2.setVisibility(View.GONE);
                ibtn_code_3.setVisibility(View.GONE);

                tv_code_1.setVisibility(View.GONE);
                tv_code_2.setVisibility(View.GONE);
                tv_code_3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 경위도 2점 거리 및 방향 정보 표시
     *
     * @param t_lon    타켓지 경도
     * @param t_lat    타켓지 위도
     * @param t_height 타켓지 높이
     * @param m_lon    현재위치 경도
     * @param m_lat    현재위치 위도
     * @param m_height 현재위치 높이
     */
    private void showGuideInfo(double t_lon, double t_lat, double t_height, double m_lon, double m_lat, double m_height) {
        // Fills the guide panel with east and north differences, design height, height difference
        // and straight-line distance. It also plays proximity sounds and opens the magnify view
        // near the target. All differences are target minus current, in map units.
        try {
            // tv_dist_north, tv_dist_east
            double dif_lon = t_lon - m_lon;
            // Positive dif_lat means the target lies north of the current position; positive
            // dif_lon means east.
            double dif_lat = t_lat - m_lat;

            // A difference of 1000 or more is shown in km with one decimal, e.g. -2450 becomes
            // -2.5 km.
            if (Math.abs(dif_lon) >= 1000) {
                dif_lon = dif_lon / 1000;

                // With useDistNE the signed value is shown; otherwise the absolute value is shown
                // with a west or east label chosen by the sign.
                if (useDistNE)
                    tv_dist_east.setText(Util.AppPointDecimalString(dif_lon, 1));
                else {
                    tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(dif_lon), 1));
                    if (dif_lon < 0) {
                        tv_dist_east_disp.setText(R.string.west2);
                    } else {
                        tv_dist_east_disp.setText(R.string.east2);
                    }
                }
                tv_unit_east.setText("km");
            } else {
                // Digits before the decimal point, minus sign included, reduce the decimals: num2
                // = 3 - (num - 4), at least 1. A difference of -123.4 gives "-123", num 4, so 3
                // decimals.
                int num = String.valueOf(dif_lon).substring(0, String.valueOf(dif_lon).lastIndexOf(".")).length();
                int num2 = 3;

                if (num > 4) {
                    num2 = num2 - (num - 4);
                }

                // Keeps at least one decimal whatever the integer width.
                if (num2 <= 0) {
                    num2 = 1;
                }

                if (useDistNE)
                    tv_dist_east.setText(Util.AppPointDecimalString(dif_lon, num2));
                else {
                    tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(dif_lon), num2));

                    if (dif_lon < 0) {
                        tv_dist_east_disp.setText(R.string.west2);
                    } else {
                        tv_dist_east_disp.setText(R.string.east2);
                    }
                }

                tv_unit_east.setText("m");
            }

            // North difference uses the same rules as east, with south and north labels.
            if (Math.abs(dif_lat) >= 1000) {
                dif_lat = dif_lat / 1000;

                if (useDistNE)
                    tv_dist_north.setText(Util.AppPointDecimalString(dif_lat, 1));
                else {
                    tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(dif_lat), 1));
                    if (dif_lat < 0) {
                        tv_dist_north_disp.setText(R.string.south2);
                    } else {
                        tv_dist_north_disp.setText(R.string.north2);
                    }
                }

                tv_unit_north.setText("km");
            } else {
                int num = String.valueOf(dif_lat).substring(0, String.valueOf(dif_lat).lastIndexOf(".")).length();
                int num2 = 3;

                if (num > 4) {
                    num2 = num2 - (num - 4);
                }

                if (num2 <= 0) {
                    num2 = 1;
                }

                if (useDistNE)
                    tv_dist_north.setText(Util.AppPointDecimalString(dif_lat, num2));
                else {
                    tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(dif_lat), num2));
                    if (dif_lat < 0) {
                        tv_dist_north_disp.setText(R.string.south2);
                    } else {
                        tv_dist_north_disp.setText(R.string.north2);
                    }
                }

                tv_unit_north.setText("m");
            }

            // tv_design_height, tv_interval_height
            tv_design_height.setText(Util.AppPointDecimalString(t_height, 3));

            // Positive when the design height is above the current height.
            double interval = t_height - m_height;
            tv_interval_height.setText(Util.AppPointDecimalString(interval, 3));

            // ps to ps distance
            double dist = Util.getDistancePointToPointTM(t_lon, t_lat, m_lon, m_lat);
            // Distance of 1000 or more is shown in km; below that decimals shrink as digits grow.
            if (Math.abs(dist) >= 1000) {
                tv_dist.setText(Util.AppPointDecimalString(dist / 1000, 1));
                tv_dist_unit.setText("km");
            } else {
                // With num over 2, num2 = 3 - (num - 2): 12.3456 shows 3 decimals, 345.6 shows 2
                // and 999.9 shows 2.
                int num = String.valueOf(dist).substring(0, String.valueOf(dist).lastIndexOf(".")).length();

                int num2 = 3;

                if (num > 2) {
                    num2 = num2 - (num - 2);
                }

                if (num2 <= 0) {
                    num2 = 1;
                }

                tv_dist.setText(Util.AppPointDecimalString(dist, num2));
                tv_dist_unit.setText("m");
            }

            // Within 2 m the magnify button blinks on every update; the sounds and auto-opening
            // below happen only when not measuring.
            if (dist <= 2) { //자석 울림
                ibtn_magnify.startAnimation(anim_magnify);

                // Sounds are skipped while measuring so they do not play through a measurement.
                if (measureMode != 2) {

                    // Three ranges: up to 0.05, up to 1.0 and up to 2.0 m; 0.8 m plays dist_1_0
                    // and 1.5 m plays dist_2_0. A sound plays on each guide update while in range.
                    if (app.isForground()) {
                        if (dist <= 0.05) { //지하물 울림
                            Util.playAlarmSound(mActivity, sound_use_magnify);
                        } else if (dist <= 1.0) {
                            Util.playAlarmSound(mActivity, dist_1_0);
                        } else { //2미터
                            Util.playAlarmSound(mActivity, dist_2_0);
                        }
                    }

                    // Within 1 m the magnify view opens every time if it is not pinned, and only
                    // once per target when pinned (onlyOnMagnify).
                    if (setMagnify) {
                        if (dist <= 1) { //돋보기 열기
                            if (!useMagnify) {
                                frame_magnify.setVisibility(View.VISIBLE);
                            } else {
                                if (onlyOnMagnify) {
                                    onlyOnMagnify = false;
                                    frame_magnify.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else {
                // Beyond 2 m an unpinned magnify view is closed again.
                if (!useMagnify) {
                    frame_magnify.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지정 포인트 방향 표시
     *
     * @param t_lon 타겟지 경도
     * @param t_lat 타겟지 위도
     * @param m_lon 현재위치 경도
     * @param m_lat 현재위치 위도
     */
    private void showDirectBearing(double t_lon, double t_lat, double m_lon, double m_lat) {

        // Bearing from the current position to the target, in whole degrees.
        short angle = Util.bearingP1toP2(m_lat, m_lon, t_lat, t_lon);
        Log.i("test", "direct = " + angle);
        float tt_degree = compass_degree;

        // A negative compass value is moved into 0 to 360 and stored back, e.g. -30 becomes 330.
        if (tt_degree < 0) {
            compass_degree = 360f + tt_degree;
        }

        // Bearing plus heading; with bearing 90 and heading 330 this is 420, and the animation
        // below turns to 420 % 360 = 60.
        int to_direct = angle + (int) compass_degree;

        // Rotation around the image centre from the previous angle to the new one, both reduced
        // modulo 360.
        rotatieDirectAnimation = new RotateAnimation(currentDirect % 360, to_direct % 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotatieDirectAnimation.setDuration(100);

        rotatieDirectAnimation.setFillAfter(true);

        iv_direct.startAnimation(rotatieDirectAnimation);

        // Stored unreduced; the next call reduces it again when it builds the animation.
        currentDirect = to_direct;
    }

    /**
     * The compass panel is shown only when the ELECTRONIC_COMPASS preference is on.
     */
    private void showCompass() {
        try {
            if (pref.getBoolean("ELECTRONIC_COMPASS", false)) {
                rel_compass.setVisibility(View.VISIBLE);
            } else {
                rel_compass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the compass image to the negated sensor angle with a 100 ms animation. synchronized
     * keeps the three field updates together if calls overlap.
     */
    @Override
    protected synchronized void setSensorData(float degree) {
        // Negated so the compass image turns opposite to the device heading.
        float orientDegrees = -degree; // 각도 조절

        try {
            compass_degree = orientDegrees;

            rotateAnimation = new RotateAnimation(currentDegree, orientDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(100);

            rotateAnimation.setFillAfter(true);

            iv_compass.startAnimation(rotateAnimation);

            // Next rotation starts from here, avoiding a jump back to 0.
            currentDegree = orientDegrees;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one photo file for the current work with file type 600, then shows a progress dialog
     * that the FILEADD reply dismisses.
     */
    @Override
    protected void uploadPhotoFile(String photo_path, String pick_point_name) {
        Vector<String> vec = new Vector<>();
        vec.add(photo_path);

        listpage page = new listpage();
        page.pick_fileName = vec;
        page.userId = app.getMagnet_libmain().getUserInfo().userID;
        page.workIdx = app.getCurrentWorkIndex();
        // The file type value is sent as given; the FILEADD result is handled in ariseGenEvent.
        page.pick_fileType = 600;

        stakeout_operation.Save_Job(page);

        // Assigned to dia so the FILEADD branch of ariseGenEvent can dismiss this same dialog.
        dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
        dia.show();
    }

    @Override
    protected void setBluetoothImage(int resid) {
        ibtn_bluetooth.setImageResource(resid);
    }

    /**
     * Lets inherited code set the RTK icon.
     */
    protected void setRTKImage(int resid) {
        ibtn_rtk.setImageResource(resid);
    }

    // 스크립트에서 오는 에러메시지
    @Override
    protected void showToastMessageByScript(int errorCode) {
        // Error code 1000 stops every pick mode on the map, returns the selector to map-move and
        // asks the user to zoom; code 1401 reports a drawing that cannot be shown on the map;
        // other codes are ignored.
        switch (errorCode) {
            case 1000:
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                iv_select_move.setVisibility(View.VISIBLE);
                iv_select_marker.setVisibility(View.INVISIBLE);
                iv_select_marker1.setVisibility(View.INVISIBLE);
                iv_select_marker2.setVisibility(View.INVISIBLE);

                Toast.makeText(mActivity, R.string.please_try_after_zooming, Toast.LENGTH_SHORT).show();
                break;
            case 1401:
                Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the picked map position in the work's X and Y coordinates; btn_random_point_add later
     * parses these two labels back into numbers.
     */
    @Override
    protected void sendStakeout_select_random_point(double pick_map_lat, double pick_map_lon) {
        // Opens the single-point panel that shows the picked coordinates and the add and cancel
        // buttons.
        lin_random_point_pick.setVisibility(View.VISIBLE);

        measurepoint temp_point = new measurepoint();

        temp_point.setMpLonMap(pick_map_lon);
        temp_point.setMpLatMap(pick_map_lat);
        temp_point.setDisplayValue(mDisplay);
        temp_point.setWorkCoord(mCoord);

        // For map selection 100000 the origin values become X, Y and Z before the TM conversion;
        // any other map uses the other no-calibration conversion.
        if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
            temp_point.setX(temp_point.getMpOrgLonMap());
            temp_point.setY(temp_point.getMpOrgLatMap());
            temp_point.setZ(temp_point.getMpOrgHeightMap());

            temp_point.autoCalcByTmNoCalib();
        } else {
            temp_point.autoCalcByDaumTmNoCalib();
        }
        // X goes into the "lon" label and Y into the "lat" label; the add button reads them back
        // in the same order.
        tv_random_point_lon.setText(String.valueOf(temp_point.getX()));
        tv_random_point_lat.setText(String.valueOf(temp_point.getY()));
    }

    /**
     * Turns a geometry string picked on a drawing into rows of the pick list, converting each
     * vertex to work X and Y. The list is cleared first so only this pick is shown.
     */
    @Override
    protected void sendStakeout_select_drawing_point(String geojson) {
        lin_point_pick.setVisibility(View.VISIBLE);
        // Clearing first means a new pick replaces the previous list rather than adding to it.
        mAdapter.removeAll(); // 기존 포인트 객체 삭제

        try {
            // geojson
            if (geojson.toLowerCase().contains("point")) {
                // A point geometry holds one pair between the first "(" and ")", split on single
                // spaces.
                String point = geojson.substring(geojson.indexOf("(") + 1, geojson.indexOf(")"));
                String[] info = point.split(" ", -1);

                // The first value is used as latitude and the second as longitude, e.g. "(37.5
                // 127.0)" gives lat 37.5 and lon 127.0.
                String x = info[1];
                String y = info[0];

                measurepoint temp_pick_point = new measurepoint();
                temp_pick_point.setDisplayValue(mDisplay);
                temp_pick_point.setWorkCoord(mCoord);
                temp_pick_point.setMpLonMap(Double.parseDouble(x));
                temp_pick_point.setMpLatMap(Double.parseDouble(y));

                if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
                    temp_pick_point.setX(temp_pick_point.getMpOrgLonMap());
                    temp_pick_point.setY(temp_pick_point.getMpOrgLatMap());
                    temp_pick_point.setZ(temp_pick_point.getMpOrgHeightMap());

                    temp_pick_point.autoCalcByTmNoCalib();
                } else {
                    temp_pick_point.autoCalcByDaumTmNoCalib();
                }

                mAdapter.addItem(temp_pick_point);
            } else {
                // Other geometries drop the first 11 and the last 2 characters and split the rest
                // on commas, each part being one space-separated pair read like the point case.
                String points = geojson.substring(11, geojson.length() - 2);
                String[] all_point = points.split("\\,", -1);
                for (int i = 0; i < all_point.length; i++) {
                    String[] info = all_point[i].split(" ", -1);

                    String x = info[1];
                    String y = info[0];

                    measurepoint temp_pick_point = new measurepoint();
                    temp_pick_point.setDisplayValue(mDisplay);
                    temp_pick_point.setWorkCoord(mCoord);
                    temp_pick_point.setMpLonMap(Double.parseDouble(x));
                    temp_pick_point.setMpLatMap(Double.parseDouble(y));

                    if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
                        temp_pick_point.setX(temp_pick_point.getMpOrgLonMap());
                        temp_pick_point.setY(temp_pick_point.getMpOrgLatMap());
                        temp_pick_point.setZ(temp_pick_point.getMpOrgHeightMap());

                        temp_pick_point.autoCalcByTmNoCalib();
                    } else {
                        temp_pick_point.autoCalcByDaumTmNoCalib();
                    }

                    mAdapter.addItem(temp_pick_point);
                }
            }

            // After the list is filled, the selector returns to map-move so the next map tap does
            // not pick again.
            mAdapter.refresh();
            iv_select_move.setVisibility(View.VISIBLE);
            iv_select_marker.setVisibility(View.INVISIBLE);
            iv_select_marker1.setVisibility(View.INVISIBLE);
            iv_select_marker2.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지도에서 포인트 찍었을 경우, 선택된 좌표 정보 얻기 (단일 선택)
     *
     * @param map_lat  지도 위도
     * @param map_lon  지도 경도
     * @param y        사용하지 않음
     * @param pointKey 도면 포인트 제목 key
     */
    @Override
    protected void sendStakeout_select_drawing_point(String map_lat, String map_lon, String y, String pointKey) {
        // Single-pick variant: one point named by the drawing key, with height 0, is added to the
        // current list without clearing it.
        lin_point_pick.setVisibility(View.VISIBLE);

        measurepoint temp_pick_point = new measurepoint();
        temp_pick_point.setDisplayValue(mDisplay);
        temp_pick_point.setWorkCoord(mCoord);
        temp_pick_point.setMeasurePointName(pointKey);
        temp_pick_point.setMpLatMap(Util.convertStrToDouble(map_lat));
        temp_pick_point.setMpLonMap(Util.convertStrToDouble(map_lon));
        // Height is set to 0 because the pick carries no height; the y argument is not used.
        temp_pick_point.setMpHeightMap(0D);

        if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
            temp_pick_point.setX(temp_pick_point.getMpOrgLonMap());
            temp_pick_point.setY(temp_pick_point.getMpOrgLatMap());
            temp_pick_point.setZ(temp_pick_point.getMpOrgHeightMap());

            temp_pick_point.autoCalcByTmNoCalib();
        } else {
            temp_pick_point.autoCalcByDaumTmNoCalib();
        }

        mAdapter.addItem(temp_pick_point);

        mAdapter.refresh();
        iv_select_move.setVisibility(View.VISIBLE);
        iv_select_marker.setVisibility(View.INVISIBLE);
        iv_select_marker1.setVisibility(View.INVISIBLE);
        iv_select_marker2.setVisibility(View.INVISIBLE);
    }

    // 위치 좌표계 표시
    private void showPointDisplayUnit(measurepoint get_m_point) {
        // Writes get_m_point to the six position labels in the chosen format; get_m_point may be
        // null when the last sentence had no position, and any exception is only printed.
        try {
            Util.showPointDisplayUnit(pos_disp_lonlat, get_m_point, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows DOP and RMS from a GSA sentence; pdop_hrms_info supplies the last three fields and
     * gngsas the horizontal and vertical RMS.
     */
    @Override
    protected void getGNGSA_info(String[] pdop_hrms_info, String[] gngsas) throws Exception {
        // Reset first so a parse failure leaves "0.0" instead of the previous sentence's values.
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";

        try {
            // PDOP, HDOP and VDOP are taken from the last three fields, so extra leading fields do
            // not shift them.
            PDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 3]).trim();
            HDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 2]).trim();
            VDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 1]).trim();
            // The last field still carries the checksum, e.g. "1.5*3A" becomes "1.5".
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            HRMS = FisUtil.convertStr(gngsas[0]).trim(); // 수평오차
            VRMS = FisUtil.convertStr(gngsas[1]).trim(); // 수직오차

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block updates the labels even when parsing failed, showing whatever was
            // parsed plus "0.0" for the rest.
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);

            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);

            // RMS labels show "-" when RMS display is off, though the parsed values are still kept
            // for the measurement checks.
            if (!app.isDisplay_rms()) {
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

    /**
     * Same handling as getGNGSA_info for the GPS-only GSA variant.
     */
    @Override
    protected void getGPGSA_info(String[] pdop_hrms_info, String[] gngsas) throws Exception {
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";
        try {
            PDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 3]).trim();
            HDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 2]).trim();
            VDOP = FisUtil.convertStr(pdop_hrms_info[pdop_hrms_info.length - 1]).trim();
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            HRMS = FisUtil.convertStr(gngsas[0]).trim(); // 수평오차
            VRMS = FisUtil.convertStr(gngsas[1]).trim(); // 수직오차

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);

            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);

            if (!app.isDisplay_rms()) {
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

    /**
     * Simulated input: only DOPs are read from the raw sentence, so HRMS and VRMS stay "0.0" and
     * any non-negative RMS limit passes.
     */
    @Override
    protected void getGNGSA_simul_info(String nmea, int nmeaSentences) throws Exception {
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";

        try {
            // -1 keeps trailing empty fields, so the last three indexes are still the DOP fields.
            String aSplit[] = nmea.split("\\,", -1);
            PDOP = FisUtil.convertStr(aSplit[aSplit.length - 3]).trim();
            HDOP = FisUtil.convertStr(aSplit[aSplit.length - 2]).trim();
            VDOP = FisUtil.convertStr(aSplit[aSplit.length - 1]).trim();
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);
            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);

            if (!app.isDisplay_rms()) {
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

    /**
     * Same as getGNGSA_simul_info for the GPS-only sentence.
     */
    @Override
    protected void getGPGSA_simul_info(String nmea, int nmeaSentences) throws Exception {
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";

        try {
            String aSplit[] = nmea.split("\\,", -1);
            PDOP = FisUtil.convertStr(aSplit[aSplit.length - 3]).trim();
            HDOP = FisUtil.convertStr(aSplit[aSplit.length - 2]).trim();
            VDOP = FisUtil.convertStr(aSplit[aSplit.length - 1]).trim();
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);
            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);

            if (!app.isDisplay_rms()) {
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

    /**
     * Green from 50, orange from 15, red below; "42" shows orange with the text "42.0%" because a
     * double is concatenated. Non-numeric input throws to the caller.
     */
    @Override
    protected void getBattery_info(String level) throws Exception {
        double level_double = Double.parseDouble(level);

        if (level_double >= 50) {
            ibtn_battery.setImageResource(R.drawable.ic_battery_green);
        } else if (level_double >= 15) {
            ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
        } else {
            ibtn_battery.setImageResource(R.drawable.ic_battery_red);
        }

        tv_battery.setText(level_double + "%");
    }

    /**
     * Main per-sentence handler. It parses a GGA sentence into get_m_point and updates the map,
     * guidance, near-point selection, line survey, labels and solution icon. In mode 2 it then
     * judges the sample against measure_option and stores or saves it.
     */
    @Override
    protected void getGGA_info(String nmea, int gps_number) throws Exception {
        try {
            // Sentences that are empty or do not contain "GGA" are ignored.
            if (nmea.equals("") || !nmea.contains("GGA")) {
                return;
            }

            // The RTK icon is updated before parsing, so it refreshes even when the sentence has
            // no position.
            setRTKConnectInfo(ibtn_rtk, gps_number);

            // Drops the 7-character tag such as "$GPGGA,"; after this, index 0 is UTC time, 1
            // latitude, 3 longitude, 5 quality, 6 satellites, 8 altitude and 10 geoid separation,
            // as in the NMEA GGA layout.
            String sub_nmea = nmea.substring(7);
            // -1 keeps empty trailing fields, so field positions do not shift when values are
            // missing.
            String[] nmea_ar = sub_nmea.trim().split(",", -1);

            // An empty latitude means no position: get_m_point becomes null, the labels are
            // cleared and nothing else runs.
            if (nmea_ar[1].toString().trim().equals("")) {
                get_m_point = null;
                showPointDisplayUnit(get_m_point);
                return;
            }

            get_m_point = new measurepoint();
            get_m_point.setDisplayValue(mDisplay);
            get_m_point.setWorkCoord(mCoord);

            // Kept only when the sentence carried a latitude.
            lastGGA = nmea_ar;

            // Raw hhmmss time string, later used as each sample's date.
            String nmea_time = nmea_ar[0].toString().trim();
            double nmea_lat = Double.parseDouble(nmea_ar[1].toString().trim());
            double nmea_lon = Double.parseDouble(nmea_ar[3].toString().trim());

            // gps_type is an inherited field; the solution icon and solutionCheck both read it.
            gps_type = Integer.parseInt(nmea_ar[5].toString().trim());
            String nmea_sat_num = nmea_ar[6].toString().trim();
            String nmea_height = nmea_ar[8].toString().trim();
            String nmea_geoid = nmea_ar[10].toString().trim();
            // 필드 개수 확인 (부족하면 예외)
            nmea_ar[12].toString().trim();
            nmea_ar[13].toString().trim();
            // Zero unless the conversion below succeeds; continuous and averaged samples store
            // this value.
            double nmea_total_height = 0d;

            try {
                get_m_point.setLatNmeaOne(nmea_lat);
                get_m_point.setLonNmeaOne(nmea_lon);
                get_m_point.setMpSolution(gps_type);
                get_m_point.setMpSatGpsNum(Util.convertStrToInteger(nmea_sat_num));
                // Altitude plus geoid separation, e.g. 45.2 + 23.1 = 68.3.
                nmea_total_height = Util.convertStrToDouble(nmea_geoid) + Util.convertStrToDouble(nmea_height);
                get_m_point.setHeightNmeaOne(nmea_total_height);

                get_m_point.autoCalcNmeaToOne(); //경위도 계산
                // The geoid height comes from Util.getGeoidHeight and must be set before
                // autoCalcByOne uses it.
                get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);
                get_m_point.autoCalcByOne();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Draws the position marker for every sentence that carried a position.
            drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            // Recenters on the first position after start-up and on every position in tracking
            // mode, storing the origin coordinates under both pairs of preference keys.
            if (first_move_pos || mylocation_mode) { // 최초 접속시 또는 내 위치 추적 모드
                first_move_pos = false;

                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + get_m_point.getMpLonMap() + ", " + get_m_point.getMpLatMap() + ", 12)");

                // commit writes the four keys synchronously before the method continues.
                edit.putString("RECENT_CUR_POS_LAT", get_m_point.getOriginLatO() + "");
                edit.putString("RECENT_CUR_POS_LON", get_m_point.getOriginLonO() + "");

                // 접속시 중심 위치 저장
                edit.putString("RECENT_MY_POS_LAT", get_m_point.getOriginLatO() + "");
                edit.putString("RECENT_MY_POS_LON", get_m_point.getOriginLonO() + "");
                edit.commit();
            }

            try {
                // With the guard line on, startGuardLine draws the line and panel; both points are
                // then converted the same way so the direction arrow uses comparable coordinates.
                if (useGuardLine) {
                    double m_lon = get_m_point.getMpLonMap();
                    double m_lat = get_m_point.getMpLatMap();
                    double m_height = get_m_point.getZ();

                    // Passes the current height so the panel can show the height difference to the
                    // target.
                    startGuardLine(m_lon, m_lat, m_height);

                    if (spinner_design_point != null) {
                        int spinner_position = spinner_design_point.getSelectedItemPosition();

                        // Needs a valid selection and at least one design point before it reads
                        // from getVec_design.
                        if (spinner_position >= 0 && getVec_design().size() > 0) {
                            measurepoint selected_point = getVec_design().get(spinner_design_point.getSelectedItemPosition());

                            measurepoint point_cur = new measurepoint();
                            measurepoint point_seleted = new measurepoint();

                            double current_lon = get_m_point.getMpLonMap();
                            double current_lat = get_m_point.getMpLatMap();
                            double current_height = get_m_point.getMpHeightMap();

                            // setXYZ takes latitude first, then longitude and height, for both
                            // points.
                            point_cur.setXYZ(current_lat, current_lon, current_height);
                            point_cur.setDisplayValue(mDisplay);
                            point_cur.setWorkCoord(mCoord);
                            point_cur.autoCalcByTmNoCalib();

                            double selected_lon = selected_point.getMpLonMap();
                            double selected_lat = selected_point.getMpLatMap();
                            double selected_height = selected_point.getMpHeightMap();

                            point_seleted.setXYZ(selected_lat, selected_lon, selected_height);
                            point_seleted.setDisplayValue(mDisplay);
                            point_seleted.setWorkCoord(mCoord);
                            point_seleted.autoCalcByTmNoCalib();

                            // Target first, then current position, matching showDirectBearing's
                            // parameter order.
                            showDirectBearing(point_seleted.getLonO(), point_seleted.getLatO(), point_cur.getLonO(), point_cur.getLatO());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // magnify
            startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            // 숨기에 포인트 알람
            try {
                // Near-point search picks the closest remaining design point on each sentence, but
                // not while measuring, so the target cannot change mid-measurement.
                if (nearpoint_mode && getMeasureMode() != 2) {
                    int closet_index = Util.searchNearPoint(get_m_point, getVec_design_rest());
                    spinner_design_point.setSelection(closet_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // LineSurveyInfo
            try {
                // In line mode the distance, direction, offset, height and length panels are
                // filled from the two line ends found by the spinner listener.
                if (line_mode) { // LineSurvey
                    // A null result leaves the panel showing the previous values.
                    LineSurveyInfo line_info = Util.searchLineSurvey(mActivity, get_m_point, line_start, line_end);
                    if (line_info != null) {
                        tv_line_dist.setText(line_info.getDistance());
                        tv_line_direction.setText(line_info.getDirection());
                        tv_line_direction_offset.setText(line_info.getDirectionOffset());
                        tv_line_height.setText(line_info.getHeight());
                        tv_line_length.setText(line_info.getLengthTotal());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position labels are updated after all guidance work, using the same get_m_point.
            showPointDisplayUnit(get_m_point);

            tv_gps_antenna_num.setText(nmea_sat_num);
            // GGA quality 1, 2, 4 and 5 have their own icons and any other value uses status 0.
            // fixed_flag makes each sound play once per change: 5 → 4 plays the fixed sound, 4 → 5
            // the float sound, and 5 → 1 plays nothing.
            switch (gps_type) {
                case 1:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_1);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                case 2:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_2);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                // Only quality 4 sets fixed_flag, so only entering it plays the fixed sound.
                case 4:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_4);
                    if (!fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_fixed);
                        fixed_flag = true;
                    }
                    break;

                case 5:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_5);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                default:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;
            }

            // Everything below runs only in measure mode 2.
            if (getMeasureMode() == 1) {
                return; //결선을 위한 조건이 아닌 경우
            } else if (getMeasureMode() != 2) {
                return; //그 외 조건
            }

            // Limits come from the snapshot taken at measurement start.
            double setPdop = measure_option.getPdop();
            double setHrms = measure_option.getHrms();
            double setVrms = measure_option.getVrms();
            int setSolution = 0;
            // Maps the chosen minimum solution to a GGA quality: 0 → 4, 1 → 5, 2 → 2, 3 → 1; any
            // other index gives 0, which solutionCheck always rejects.
            switch (measure_option.getSolution()) {
                case 0: // RTK FIXED
                    setSolution = 4;
                    break;
                case 1: // RTK FLOAT
                    setSolution = 5;
                    break;
                case 2: // DGPS
                    setSolution = 2;
                    break;
                case 3: // SPP
                    setSolution = 1;
                    break;
                default:
                    setSolution = 0;
                    break;
            }

            // Sentences below the minimum solution are skipped without a message; the measurement
            // keeps waiting.
            boolean solCon = solutionCheck(gps_type, setSolution);
            if (!solCon) {
                return; //최소 해의 범위가 맞지 않는 경우
            }

            double pdop = 0.0;
            double hrms = 0.0;
            double vrms = 0.0;
            double hdop = 0.0;
            double vdop = 0.0;

            // 변환에 실패한 값부터는 0 유지
            try {
                pdop = Double.parseDouble(PDOP);
                hrms = Double.parseDouble(HRMS);
                vrms = Double.parseDouble(VRMS);
                hdop = Double.parseDouble(HDOP);
                vdop = Double.parseDouble(VDOP);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Continuous mode saves each sample as its own point through saveSeqMeasure and
            // applies only the solution check, not the DOP and RMS limits.
            if (measure_option.getMeasure_type() == 2) { // 연속 측정
                // All three markers must be set, otherwise the else branch below saves immediately
                // and sets them.
                if (seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
                    // 최근 측정 포인트 좌표와 현재 위치 비교
                    int sec = measure_option.getInterval();

                    if (measure_option.getConti_type() == 0) { // 시간 모드
                        // Time mode: due when at least interval × 1000 - 700 ms has passed; with
                        // interval 5 that is 4300 ms.
                        if (System.currentTimeMillis() - seq_save_time >= sec * 1000 - time_error) {
                            seq_save_time = System.currentTimeMillis();
                            seq_save_lon = get_m_point.getMpLonMap();
                            seq_save_lat = get_m_point.getMpLatMap();
                            double x = get_m_point.getX();
                            double y = get_m_point.getY();
                            double z = get_m_point.getHeightNmeaOne();
                            int sats = get_m_point.getMpSatGpsNum();
                            int sol = get_m_point.getMpSolution();

                            MeasureInfoItem item = new MeasureInfoItem();
                            item.setX(x);
                            item.setY(y);
                            item.setZ(z);
                            item.setPdop(pdop);
                            item.setHdop(hdop);
                            item.setVdop(vdop);
                            item.setHrms(hrms);
                            item.setVrms(vrms);
                            item.setNmea_lon(nmea_lon);
                            item.setNmea_lat(nmea_lat);
                            item.setNmea_height(nmea_total_height);
                            item.setGeoid_h(get_m_point.geoid_H);
                            item.setSat_num(sats);
                            item.setSolution(sol);
                            item.setDate(nmea_time);
                            saveSeqMeasure(item);
                        }
                    } else { // 간격 모드
                        // Distance mode: the same interval value is compared with the distance
                        // moved since the last save, e.g. interval 3 saves after 3 or more map
                        // units of movement.
                        double dist = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);
                        if (dist >= sec) {
                            seq_save_time = System.currentTimeMillis();
                            seq_save_lon = get_m_point.getMpLonMap();
                            seq_save_lat = get_m_point.getMpLatMap();
                            double x = get_m_point.getX();
                            double y = get_m_point.getY();
                            double z = get_m_point.getHeightNmeaOne();
                            int sats = get_m_point.getMpSatGpsNum();
                            int sol = get_m_point.getMpSolution();

                            MeasureInfoItem item = new MeasureInfoItem();
                            item.setX(x);
                            item.setY(y);
                            item.setZ(z);
                            item.setPdop(pdop);
                            item.setHdop(hdop);
                            item.setVdop(vdop);
                            item.setHrms(hrms);
                            item.setVrms(vrms);
                            item.setNmea_lon(nmea_lon);
                            item.setNmea_lat(nmea_lat);
                            item.setNmea_height(nmea_total_height);
                            item.setGeoid_h(get_m_point.geoid_H);
                            item.setSat_num(sats);
                            item.setSolution(sol);
                            item.setDate(nmea_time);
                            saveSeqMeasure(item);
                        }
                    }
                } else {
                    // First sample of a continuous run: records the markers and saves at once.
                    seq_save_time = System.currentTimeMillis();
                    seq_save_lon = get_m_point.getMpLonMap();
                    seq_save_lat = get_m_point.getMpLatMap();

                    double x = get_m_point.getX();
                    double y = get_m_point.getY();
                    double z = get_m_point.getHeightNmeaOne();
                    int sats = get_m_point.getMpSatGpsNum();
                    int sol = get_m_point.getMpSolution();

                    MeasureInfoItem item = new MeasureInfoItem();
                    item.setX(x);
                    item.setY(y);
                    item.setZ(z);
                    item.setPdop(pdop);
                    item.setHdop(hdop);
                    item.setVdop(vdop);
                    item.setHrms(hrms);
                    item.setVrms(vrms);
                    item.setNmea_lon(nmea_lon);
                    item.setNmea_lat(nmea_lat);
                    item.setNmea_height(nmea_total_height);
                    item.setGeoid_h(get_m_point.geoid_H);
                    item.setSat_num(sats);
                    item.setSolution(sol);
                    item.setDate(nmea_time);
                    saveSeqMeasure(item);
                }
            } else {
                // Averaged mode accepts a sample only while PDOP, HRMS and VRMS are within the
                // limits and fewer samples than required have been taken.
                if ((pdop <= setPdop)
                        && (hrms <= setHrms)
                        && (vrms <= setVrms)
                        && (vec_measure_result.size() < measure_option.getMeasure_count())
                ) {
                    // 영역 벗어남 체크
                    if (!Util.validCheck(vec_measure_result, measure_option)) {
                        Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
                        stopMeasure();
                        Util.playAlarmSound(mActivity, appMeasureError);
                        return;
                    }

                    // Averaged samples keep the origin longitude and latitude as X and Y.
                    double x = get_m_point.getOriginLonO();
                    double y = get_m_point.getOriginLatO();
                    double z = get_m_point.getHeightNmeaOne();
                    int sats = get_m_point.getMpSatGpsNum();
                    int sol = get_m_point.getMpSolution();

                    MeasureInfoItem item = new MeasureInfoItem();
                    item.setX(x);
                    item.setY(y);
                    item.setZ(z);
                    item.setPdop(pdop);
                    item.setHdop(hdop);
                    item.setVdop(vdop);
                    item.setHrms(hrms);
                    item.setVrms(vrms);
                    item.setNmea_lon(nmea_lon);
                    item.setNmea_lat(nmea_lat);
                    item.setNmea_height(nmea_total_height);
                    item.setGeoid_h(get_m_point.geoid_H);
                    item.setSat_num(sats);
                    item.setSolution(sol);
                    item.setDate(nmea_time);
                    // Added before checkMeasure so the count and the computed result include this
                    // sample.
                    vec_measure_result.add(item);

                    // May finish the measurement and save or place the temporary marker.
                    checkMeasure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 도면 객체 추가 완료
     *
     * @param vec_add
     */
    private void completeAddDesignPoint(Vector<measurepoint> vec_add) {
        // measurepoint 셋팅
        getVec_design().clear();
        // Rebuilds the design list and the near-point list from vec_add in reverse order, redraws
        // every design point, line and midpoint on the map, and rebuilds the spinner when an add
        // or edit asked for it.
        getVec_design_rest().clear();

        // Reversal: vec_add [A, B, C] becomes design list [C, B, A]; the POINTADD handler reverses
        // the list back before it appends new points.
        for (int i = vec_add.size() - 1; i >= 0; i--) {
            getVec_design().add(vec_add.elementAt(i));
            MeasurePointCheck measurePointCheck = new MeasurePointCheck();
            measurePointCheck.setM_point(vec_add.elementAt(i));
            getVec_design_rest().add(measurePointCheck);
        }

        // Spinner labels are rebuilt on every call, even when the adapter below is not replaced.
        desing_point_list = new ArrayList<>();

        // vec_line is cleared only when there is at least one point, so an empty result keeps the
        // previous line points.
        if (getVec_design().size() > 0 && getVec_design().elementAt(0) != null) {
            vec_line.clear();

            String pre_lon = "";
            String pre_lat = "";

            for (int i = 0; i < getVec_design().size(); i++) {
                measurepoint m_point = getVec_design().elementAt(i);
                m_point.setDisplayValue(mDisplay);
                m_point.setWorkCoord(mCoord);
                // Recalculated with the current work settings before drawing, so map coordinates
                // match the current work.
                m_point.autoCalcByOneNoCalib();

                int vec_index = m_point.getPointIndex();
                String m_lon = "" + m_point.getMpLonMap();
                String m_lat = "" + m_point.getMpLatMap();
                String pointname = m_point.getMeasurePointName();

                // 웹뷰 point
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignPoint('" + m_lon + "', '" + m_lat + "', '" + escapeJs(pointname) + "', '" + 15 + "', '" + vec_index + "', '" + i + "', " + 4 + ")");
                // After the last point is drawn the map recenters on it, unless an edit is running
                // or a recent add turned recentering off.
                if (i == getVec_design().size() - 1 && moveCenterFlag && !editPointFlag) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + m_lon + ", " + m_lat + ", 12)");
                }

                // line 일 경우 스피너 라벨 수정
                if (!TextUtils.isEmpty(m_point.getLine())) {
                    vec_line.add(m_point);
                    pointname = pointname + "(" + m_point.getLine() + ")";
                }

                // 스피너 라벨 추가
                desing_point_list.add(pointname);

                // For a "_시" point a line is drawn from the previous point in the list to this
                // one, plus an unnamed midpoint marker.
                if (m_point.getLine().indexOf("_시") != -1) {
                    // 웹뷰 line
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignLine('" + pre_lon + "', '" + pre_lat + "', '" + m_lon + "', '" + m_lat + "')");

                    // 중간 포인트
                    String line_mid_lon = "";
                    String line_mid_lat;

                    // For the first point there is no previous coordinate: parsing "" fails and
                    // both midpoint values go to the map as empty strings.
                    try {
                        line_mid_lon = String.valueOf((Double.parseDouble(pre_lon) + Double.parseDouble(m_lon)) / 2);
                        line_mid_lat = String.valueOf((Double.parseDouble(pre_lat) + Double.parseDouble(m_lat)) / 2);
                    } catch (Exception e) {
                        line_mid_lat = "";
                    }

                    // sub-point 추가
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignPoint('" + line_mid_lon + "', '" + line_mid_lat + "', '', '15', '', '" + i + "', " + 4 + ")");
                }

                // The previous coordinates are kept for the next "_시" point.
                pre_lon = m_lon;
                pre_lat = m_lat;
            }

            // Replacing the adapter resets the selection, so it is done only after an add or an
            // edit.
            if (spinnerRefreshFlag || editDesignFlag) { //도면 객체 추가한 경우만 스피너 새로 적용
                spinnerRefreshFlag = false;
                adapter_design_point = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
                adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_design_point.setAdapter(adapter_design_point);
                spinner_design_point.invalidate();
                adapter_design_point.notifyDataSetChanged();

                // 스피너 초기 셋팅
                if (editDesignFlag) {
                    // After an edit the previously chosen position is restored through
                    // selectSpinner, which also fires the spinner listener.
                    editDesignFlag = false;
                    selectSpinner(0, selectDesignPosition, "");
                }
            }
        }
    }

    // 자바스크립트 문자열 리터럴용 이스케이프
    private static String escapeJs(String value) {
        // null is returned as-is, and string concatenation then sends the text "null".
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the quote escapes added next are not doubled again;
        // "A'1" becomes "A\'1", safe inside the single-quoted JavaScript arguments.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Row widgets cached in each list row's tag so getView does not search the layout again on
     * reuse.
     */
    private class ViewHolder {
        public CheckBox ckb_select = null;
        public TextView tv_pick_num = null;

        public TextView tv_pick_lon = null; // 경도
        public TextView tv_pick_lat = null; // 위도

        public TextView tv_point_text = null;
    }

    /**
     * Pick-list adapter with two parallel lists, points and check states; every add and remove
     * changes both so index i always refers to the same row.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;

        // 리스트 내용
        private ArrayList<measurepoint> list_data = new ArrayList<>();

        // 선택 내용
        private ArrayList<Boolean> list_checked = new ArrayList<>();

        /**
         * The inflater comes from the passed context's system service.
         */
        public ListViewAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * New rows start unchecked.
         */
        public void addItem(measurepoint mp) {
            list_data.add(mp);
            list_checked.add(false);
        }

        /**
         * Removes both entries at index i and redraws the list.
         */
        public void removeItem(int i) {
            list_data.remove(i);
            list_checked.remove(i);
            refresh();
        }

        /**
         * Goes through the fragment's mAdapter field, which holds this adapter.
         */
        public void refresh() {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int i) {
            return list_data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void removeAll() {
            list_data.clear();
            list_checked.clear();
        }

        public void setChecked(int position, boolean value) {
            list_checked.set(position, value);
        }

        public boolean getChecked(int position) {
            return list_checked.get(position);
        }

        /**
         * Binds number, X, Y and check state for row i; the row tap toggles its check, and in
         * lineAddFlag mode clears all others first.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            final ViewHolder holder;
            // Rows are inflated once and then reused through the holder kept in the view tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.point_pick_list_item, null);

                holder.ckb_select = (CheckBox) view.findViewById(R.id.ckb_select);
                holder.tv_pick_num = (TextView) view.findViewById(R.id.tv_pick_num);
                holder.tv_pick_lon = (TextView) view.findViewById(R.id.tv_pick_lon);
                holder.tv_pick_lat = (TextView) view.findViewById(R.id.tv_pick_lat);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final measurepoint item = list_data.get(i);
            final int position = i;

            // The checkbox shows list_checked rather than holding its own state, so reused rows
            // never show another row's check.
            holder.ckb_select.setChecked(list_checked.get(i));

            holder.tv_pick_num.setText("[" + String.valueOf(i + 1) + "]");
            holder.tv_pick_lon.setText(Util.AppPointDecimalString(item.getX(), 3));
            holder.tv_pick_lat.setText(Util.AppPointDecimalString(item.getY(), 3));

            // The checkbox ignores touches; the row's click listener is the only way to change a
            // check.
            holder.ckb_select.setClickable(false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of what the checkbox shows now.
                    if (!lineAddFlag) {
                        list_checked.set(position, !holder.ckb_select.isChecked());
                        mAdapter.refresh();
                    } else {
                        // Single-select: every row is unchecked first, then this row is set to the
                        // inverse of its previous shown state.
                        if (mAdapter.getCount() > 0) {
                            for (int i = 0; i < mAdapter.getCount(); i++)
                                mAdapter.setChecked(i, false);

                            list_checked.set(position, !holder.ckb_select.isChecked());
                            mAdapter.refresh();
                        }
                    }
                }
            });

            return view;
        }
    }

    /**
     * 화면 버튼 클릭 처리
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        // Handles every button bound in setView; OnSingleClickListener is used so a rapid double
        // tap does not run an action twice.
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.lin_cur_pos:                  // 현재 좌표 표시

                    // Cycles 0 → 1 → 2 → 0 and stores the choice in DISPLAY_POS.
                    pos_disp_lonlat = pos_disp_lonlat + 1;
                    if (pos_disp_lonlat >= 3) {
                        pos_disp_lonlat = 0;
                    }
                    showPointDisplayUnit(get_m_point);
                    edit.putInt("DISPLAY_POS", pos_disp_lonlat);
                    edit.commit();
                    break;
                case R.id.ibtn_point_list:              // 계측 포인트 리스트
                    // An empty bundle is passed to the measured-point list screen.
                    Bundle msg = new Bundle();
                    view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_STAKEOUT, msg);
                    break;
                case R.id.frm_gps_antenna:              // 위성 배치
                    Intent intent = new Intent(mActivity, SubViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ibtn_bluetooth:               // 블루투스 커넥션
                    // A tap opens equipment settings only while disconnected; the long press
                    // always opens them.
                    if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
                        view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
                    }
                    break;
                case R.id.ibtn_rtk:                     // NTRIP , SMART RTK
                    // Connection toggling is handled by connectRTKOnOff; the long press opens RTK
                    // settings instead.
                    connectRTKOnOff();
                    break;
                case R.id.btn_measure_start:        // 결선

                    try {
                        exeMeasure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ibtn_find_mylocation:     // 현재 위치 zoom

                    // display_now_lon and display_now_lat both 0 mean no position is known yet.
                    if (display_now_lon == 0 && display_now_lat == 0) {
                        Toast.makeText(mActivity, R.string.no_current_position_value, Toast.LENGTH_SHORT).show();
                    } else {
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", 12)");
                    }

                    break;
                case R.id.ibtn_zoom_in:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.mapZoomIn()");
                    break;
                case R.id.ibtn_zoom_out:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.mapZoomOut()");
                    break;
                case R.id.ibtn_zoom_out_map:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
                    break;
                // Layer dialog for mode 3.
                case R.id.ibtn_layer:
                    viewLayer(3);
                    break;
                case R.id.btn_left_menu:
                    view_interface.openSlideMenu("left");
                    break;
                case R.id.btn_right_menu:
                    view_interface.openSlideMenu("right");
                    break;
                // Moving the target re-arms the one-time magnify opening.
                case R.id.ibtn_prev_move:
                    movePoint("prev");
                    onlyOnMagnify = true;
                    break;
                case R.id.ibtn_next_move:
                    movePoint("next");
                    onlyOnMagnify = true;
                    break;
                case R.id.ibtn_guardline:
                    try {
                        // Toggled in memory only; setFunc uses the preference value only before
                        // the first design list arrives.
                        useGuardLine = !useGuardLine;
                        showGuide(useGuardLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_search_nearpoint:
                    try {
                        // Toggles the static near-point mode, which getGGA_info applies on the
                        // next sentence.
                        nearpoint_mode = !nearpoint_mode;
                        setNearPointButtonColor();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ibtn_magnify:
                    // Pins or unpins the magnify view and shows or hides it right away.
                    useMagnify = !useMagnify;
                    if (useMagnify) {
                        frame_magnify.setVisibility(View.VISIBLE);
                    } else {
                        frame_magnify.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ibtn_ruler:
                    // Turning the ruler off also clears its line, label and endpoints.
                    useRuler = !useRuler;

                    if (useRuler) {
                        ibtn_ruler.setImageResource(R.drawable.ic_ruler_white);
                        ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true)");
                    } else {
                        ibtn_ruler.setImageResource(R.drawable.ic_ruler_blue);
                        ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false)");
                        // Clears the ruler line and resets its endpoints so a new measurement
                        // starts from scratch.
                        dismissCalDistance();
                    }
                    break;
                case R.id.lin_pinfo_name:
                    view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_name);
                    break;
                case R.id.lin_pinfo_ant_height:
                    view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_ant_height);
                    break;
                case R.id.lin_pinfo_code:
                    // The code label opens the code-add popup, which is refused when the code
                    // group index is 4 or below.
                    viewCodeAddPopup();
                    break;
                case R.id.btn_re_measure: // 다시 측량
                    reStartMeasure();
                    break;
                case R.id.btn_save_measure: // 수동 저장일 경우, 저장
                    // Clears the inherited editPointFlag before saving manually.
                    editPointFlag = false;
                    saveMeasure();
                    break;
                // All three cancel buttons end the measurement the same way.
                case R.id.btn_cancel_measure: // 측량 기능 취소
                case R.id.btn_cancel_auto_save: // 자동 저장 모드시 결선 취소
                case R.id.btn_seq_cancel_measure: // 연속 결선 취소
                    stopMeasure();
                    break;
                case R.id.ibtn_code_1:
                case R.id.ibtn_code_2:
                case R.id.ibtn_code_3:
                    // The inherited setRecentCode applies the tapped slot's code before the
                    // measurement starts.
                    setRecentCode(v.getId());
                    exeMeasure();
                    break;
                case R.id.btn_add_direct_point:

                    try {
                        // Direct-add mode swaps the stakeout controls for the point-picking
                        // controls. Turning it off restores the magnify view, the guard line, the
                        // measure button and, when both line ends are known, the line panel. It
                        // also clears every pick marker and panel.
                        add_direct_point_mode = !add_direct_point_mode;
                        if (add_direct_point_mode) {

                            btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
                            Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(true)");

                            // The magnify view and guard line are hidden so they do not cover the
                            // map while picking.
                            frame_magnify.setVisibility(View.GONE);
                            showGuide(false);

                            btn_measure_start.setVisibility(View.GONE);
                            lin_line_info.setVisibility(View.GONE);
                            lin_select_type.setVisibility(View.VISIBLE);

                            // New names continue from the last design point's name, or from "1000"
                            // when there are none.
                            if (getVec_design().size() > 0) {
                                next_point_name = Util.getLastPointNameNext(getVec_design());
                            } else {
                                next_point_name = "1000";
                            }
                        } else {
                            btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
                            Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(false)");

                            // When leaving the mode the magnify view follows the pinned state
                            // again.
                            lin_select_type.setVisibility(View.GONE);

                            if (useMagnify) {
                                frame_magnify.setVisibility(View.VISIBLE);
                            } else {
                                frame_magnify.setVisibility(View.GONE);
                            }

                            showGuide(useGuardLine);

                            btn_measure_start.setVisibility(View.VISIBLE);
                            // The line panel returns only when both ends of a line were found.
                            if (line_start != null && line_end != null) {
                                lin_line_info.setVisibility(View.VISIBLE);
                            }

                            // Clears the single-point panel and its marker so the next session
                            // starts empty.
                            tv_random_point_lon.setText("");
                            tv_random_point_lat.setText("");
                            lin_random_point_pick.setVisibility(View.GONE);
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
                            lin_point_pick.setVisibility(View.GONE);
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                            iv_select_move.setVisibility(View.VISIBLE);
                            iv_select_marker.setVisibility(View.INVISIBLE);
                            iv_select_marker1.setVisibility(View.INVISIBLE);
                            iv_select_marker2.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Stops any pick mode and returns the selector highlight to map-move.
                case R.id.lin_map_move:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                    iv_select_move.setVisibility(View.VISIBLE);
                    iv_select_marker.setVisibility(View.INVISIBLE);
                    iv_select_marker1.setVisibility(View.INVISIBLE);
                    iv_select_marker2.setVisibility(View.INVISIBLE);
                    break;
                case R.id.lin_select_anywhere:
                    // Picking anywhere clears the drawing pick list and any drawing selection
                    // first.
                    lin_point_pick.setVisibility(View.GONE);

                    if (mAdapter != null) {
                        mAdapter.removeAll();
                    }

                    lin_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_anywhere_point()");

                    iv_select_move.setVisibility(View.INVISIBLE);
                    iv_select_marker.setVisibility(View.VISIBLE);
                    iv_select_marker1.setVisibility(View.INVISIBLE);
                    iv_select_marker2.setVisibility(View.INVISIBLE);
                    break;
                case R.id.lin_select_drawing_single:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickSingleMode()");

                    // Single and multi drawing pick differ only in the mode call sent to the map;
                    // both clear the previous picks first.
                    lin_point_pick.setVisibility(View.GONE);

                    if (mAdapter != null) {
                        mAdapter.removeAll();
                    }

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");

                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");

                    iv_select_move.setVisibility(View.INVISIBLE);
                    iv_select_marker.setVisibility(View.INVISIBLE);
                    iv_select_marker1.setVisibility(View.VISIBLE);
                    iv_select_marker2.setVisibility(View.INVISIBLE);
                    break;
                case R.id.lin_select_drawing_multi:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickMultiMode()");

                    // Same reset as single pick, with multi-pick mode set on the map first.
                    lin_point_pick.setVisibility(View.GONE);

                    if (mAdapter != null) {
                        mAdapter.removeAll();
                    }

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");

                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");

                    iv_select_move.setVisibility(View.INVISIBLE);
                    iv_select_marker.setVisibility(View.INVISIBLE);
                    iv_select_marker1.setVisibility(View.INVISIBLE);
                    iv_select_marker2.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_random_point_add: // 지도 찍기 포인트 추가
                    // Adds the point picked anywhere as one design point after confirmation.
                    Vector<measurepoint> random_point = new Vector<>();
                    measurepoint random_select_point = new measurepoint();
                    // Parses the two labels set by sendStakeout_select_random_point (X, then Y)
                    // with height 0; empty labels make parseDouble throw here.
                    random_select_point.setXYZ(Double.parseDouble(tv_random_point_lon.getText().toString()), Double.parseDouble(tv_random_point_lat.getText().toString()), 0D);

                    random_select_point.setMpType(500);
                    // Type 500 and a name from makePointName are set before confirmation, so the
                    // name is used up even if the dialog is cancelled.
                    random_select_point.setMeasurePointName(makePointName());

                    random_point.add(random_select_point);
                    showCheckDialog(111201, random_point);
                    break;
                case R.id.btn_random_point_cancel: // 지도 찍기 포인트 취소
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");

                    lin_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    break;
                case R.id.btn_add_all: // 선택 도형 전체 추가
                    // Checks every row, then names each point in list order; with next name
                    // "1000", the rows would get "1000" and then whatever Util.nextPointName
                    // returns.
                    if (mAdapter.getCount() > 0) {
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            mAdapter.setChecked(i, true);
                        }
                        mAdapter.notifyDataSetChanged();

                        Vector<measurepoint> vec_point = new Vector<>();
                        try {
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                measurepoint temp_point = (measurepoint) mAdapter.getItem(i);
                                temp_point.setMpType(500);
                                temp_point.setDisplayValue(mDisplay);
                                temp_point.setWorkCoord(mCoord);
                                // Each row is reconfigured with type 500 and the current work
                                // settings before being sent.
                                temp_point.setMeasurePointName(makePointName());
                                vec_point.add(temp_point);
                            }

                            if (vec_point.size() > 0) {
                                showCheckDialog(111200, vec_point);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.btn_add_select: // 선택 도형 선택 추가
                    // Only checked rows are named and sent; with none checked a toast is shown and
                    // no names are used up.
                    if (mAdapter.getCount() > 0) {
                        Vector<measurepoint> select_point = new Vector<>();
                        try {
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                if (mAdapter.getChecked(i)) {
                                    measurepoint temp_point = (measurepoint) mAdapter.getItem(i);
                                    temp_point.setMpType(500);
                                    temp_point.setDisplayValue(mDisplay);
                                    temp_point.setWorkCoord(mCoord);
                                    temp_point.setMeasurePointName(makePointName());

                                    select_point.add(temp_point);
                                }
                            }

                            // Confirmation uses the add-selected message.
                            if (select_point.size() > 0) {
                                showCheckDialog(111201, select_point);
                            } else {
                                Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.btn_add_cancel: // 선택 도형 추가 취소
                    // Cancel clears both pick panels and their map markers without adding
                    // anything.
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");

                    lin_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Long presses: Bluetooth opens equipment settings, the location button toggles and stores
     * tracking, and RTK opens RTK settings. Every long press returns true.
     */
    private View.OnLongClickListener long_listener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {

                // Unlike the tap, the long press opens settings even while connected.
                case R.id.ibtn_bluetooth:   // 블루투스 커넥션
                    view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
                    break;
                case R.id.ibtn_find_mylocation:
                    // Stored under REALTIME_MY_LOCATION so setInit restores it next time.
                    mylocation_mode = !mylocation_mode;
                    edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
                    edit.commit();
                    setMyLocationButtonColor();
                    break;
                case R.id.ibtn_rtk:     // NTRIP or SMART RTK
                    // Returns right away; the return value is the same as for the other cases.
                    view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
                    return true;
            }
            // Returning true consumes the long press, so the view's normal click does not also
            // run when the finger lifts.
            return true;
        }
    };

    public Handler handler = new Handler() { //블루투스 관련
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.equals("android.bluetooth.adapter.action.STATE_CHANGED");
        }
    };

    /**
     * Handles replies from both operations. Only action 10400 is processed; a concurrent-logout
     * check runs first, and the sub-action code then chooses the branch.
     */
    @Override
    public void ariseGenEvent(senderObject paramSenderObject, String paramString, int paramInt) {
        Log.i(TAG, "####  str = " + paramString + ", action = " + paramInt);

        // Any other action code is only logged.
        if (paramInt == 10400) {

            // When logoutConcurrent returns true the reply is dropped.
            if (app.logoutConcurrent(paramSenderObject.getRetCode(), mActivity)) {
                return;
            }

            // STAKEOUTLIST and STAKEOUTADD come from stakeout_operation; POINTADD and POINTLIST
            // come from design_operation; FILEADD answers the photo upload.
            switch (paramSenderObject.getSubActionCode()) {
                case constraints.ACTIONCODE.STAKEOUTLIST: // 측량 포인트 get
                    // FAIL shows the server message and return code; SUCCESS replaces and redraws
                    // the measured points.
                    switch (paramSenderObject.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                            try {
                                String temp_msg = paramSenderObject.getMessage() + ", retCode = " + paramSenderObject.getRetCode();
                                Toast.makeText(mActivity, temp_msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case constraints.RETCODE.SUCCESS:
                            if (paramSenderObject != null) {

                                // 리스트 초기화
                                Vector<measurepoint> vec_temp = paramSenderObject.getRetObject();
                                // The measured list is rebuilt in reverse order: received [a, b,
                                // c] becomes [c, b, a].
                                getVec_measure().clear();
                                for (int i = vec_temp.size() - 1; i >= 0; i--) {
                                    getVec_measure().add(vec_temp.elementAt(i));
                                }

                                // Drawing runs only when the first element is non-null.
                                if (getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {

                                    // measurepoint json type 세팅
                                    for (int i = vec_temp.size() - 1; i >= 0; i--) {
                                        measurepoint m_point = getVec_measure().elementAt(i);
                                        m_point.setDisplayValue(mDisplay);
                                        m_point.setWorkCoord(mCoord);
                                        m_point.autoCalcByOne();

                                        // Markers get the point index, so map events can refer
                                        // back to the point.
                                        int vec_index = m_point.getPointIndex();
                                        String lon = "" + m_point.getMpLonMap();
                                        String lat = "" + m_point.getMpLatMap();
                                        String pointname = m_point.getMeasurePointName();
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutPoint2('" + lon + "', '" + lat + "', '" + escapeJs(pointname) + "', '13'," + vec_index + ", '-1', 3)");

                                        // The first index visited (size - 1) is the first point
                                        // received, so the map centers there unless an edit is
                                        // running.
                                        if (i == getVec_measure().size() - 1 && !editPointFlag) {
                                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
                                        }

                                        // 도면 사용
                                        if (hash_mesure != null) {
                                            // Maps each drawing feature index above 0 to the
                                            // point's position in the measured list.
                                            int drawing_feat_index = m_point.getPlanSurveyPointIndex();
                                            if (drawing_feat_index > 0) {
                                                hash_mesure.put(drawing_feat_index, i);
                                            }
                                        }

                                    }
                                }
                            }
                            break;
                    }

                    try {
                        // Runs after either result code, so the spinner is rebuilt from the
                        // current design labels once per design request.
                        if (flagDesignPointUpdate) {
                            flagDesignPointUpdate = false;

                            adapter_design_point = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item_stakeout, desing_point_list);
                            adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                            spinner_design_point.setAdapter(adapter_design_point);
                            spinner_design_point.invalidate();
                            adapter_design_point.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A saved point is appended, drawn, joined to the previous point when requested,
                // given the next name, and the single-measure panel is closed.
                case constraints.ACTIONCODE.STAKEOUTADD: // 결선 포인트 저장
                    switch (paramSenderObject.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                            try {
                                String temp_msg = paramSenderObject.getMessage() + ", retCode = " + paramSenderObject.getRetCode();
                                Toast.makeText(mActivity, temp_msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case constraints.RETCODE.SUCCESS:
                            if (paramSenderObject != null) {
                                paramSenderObject.getRetObject();

                                try {
                                    // The server index is read from the "rs" field; an empty reply
                                    // parses to an empty object, getString then throws and the
                                    // point keeps no index.
                                    String ret_string = paramSenderObject.getRetMessage();
                                    JSONObject json_obj = "".equals(ret_string) ? new JSONObject() : new JSONObject(ret_string);
                                    String ans = json_obj.getString("rs");
                                    int rs = Integer.parseInt(ans);
                                    m_result_point.setMpIndex(rs);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // m_result_point must still be the point that was sent; it is
                                // appended as the newest measured point.
                                getVec_measure().add(m_result_point);

                                measurepoint temp = getVec_measure().get(getVec_measure().size() - 1);

                                temp.getLonO();
                                temp.getLatO();
                                double map_lon = temp.getMpLonMap();
                                double map_lat = temp.getMpLatMap();
                                String pointname = temp.getMeasurePointName();

                                int point_index = temp.getPointIndex();
                                // vec_index is the new size, so vec_index - 2 is the previous
                                // point; the line needs at least two points.
                                int vec_index = getVec_measure().size();

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()"); // temp remove

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutPoint2('" + map_lon + "', '" + map_lat + "', '" + escapeJs(pointname) + "', '13'," + point_index + ", '-1', 3)");

                                // A previous-point connection flag of 1 draws a line to the
                                // previous measured point.
                                if (temp.getPrepoint_connect() == 1) { // 연결점 체크

                                    if (vec_index > 1) {

                                        // The line runs from the previous point to the new point.
                                        double l_lon = getVec_measure().elementAt(vec_index - 2).getMpLonMap();
                                        double l_lat = getVec_measure().elementAt(vec_index - 2).getMpLatMap();

                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnMeasureLine2('" + point_index + "', '" + l_lon + "', '" + l_lat + "', '" + map_lon + "', '" + map_lat + "')");
                                    }
                                }

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + map_lon + ", " + map_lat + ", 12)");

                                // Derives the next name from the saved name, e.g. "P1_stk" with
                                // one matching point becomes "P1_stk#1".
                                checkNextPointName(pointname);
                                refreshPinfo();
                                view_interface.rightSlideDataRefresh();

                                // Only the single-measure panel is closed and reset here; in
                                // continuous mode measuring goes on until cancelled.
                                if (lin_result_popup.isShown()) { // 결선 정보 레이아웃 닫기 및 초기화
                                    setMeasureMode(1);
                                    lin_result_popup.setVisibility(View.GONE);
                                    measure_option = null;

                                    tv_get_measure_count.setText("0");
                                    tv_result_x.setText("0");
                                    tv_result_y.setText("0");
                                    tv_result_z.setText("0");
                                    tv_result_pdop.setText("0");
                                    tv_result_hrms.setText("0");
                                    tv_result_vrms.setText("0");
                                }

                                Util.showToast(mActivity, R.string.add_point_success);
                            }
                            break;
                    }
                    break;
                // After design points are added, the server indexes are assigned when their count
                // matches the batch and the list is rebuilt locally; otherwise the list is
                // requested again. The progress dialog closes after either result.
                case constraints.ACTIONCODE.POINTADD: // 설계 포인트 추가
                    switch (paramSenderObject.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                            try {
                                String temp_msg = paramSenderObject.getMessage() + ", retCode = " + paramSenderObject.getRetCode();
                                Toast.makeText(mActivity, temp_msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case constraints.RETCODE.SUCCESS:
                            if (paramSenderObject != null) {
                                // Closes both pick panels and resets the single-point labels to
                                // "0".
                                lin_random_point_pick.setVisibility(View.GONE);
                                lin_point_pick.setVisibility(View.GONE);

                                tv_random_point_lat.setText("0");
                                tv_random_point_lon.setText("0");

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");

                                // spinnerRefreshFlag makes completeAddDesignPoint rebuild the
                                // spinner; moveCenterFlag false lets the next selection skip
                                // recentering.
                                spinnerRefreshFlag = true;
                                moveCenterFlag = false;

                                try {
                                    // The "ans" field holds pipe-separated indexes, e.g. "101|102"
                                    // for a batch of two.
                                    String ret_string = paramSenderObject.getRetMessage();
                                    JSONObject json_obj = "".equals(ret_string) ? new JSONObject() : new JSONObject(ret_string);
                                    String ans = json_obj.getString("ans");
                                    String[] ans_array = null;
                                    boolean ans_flag = false;

                                    // An empty answer or "-1" means no usable indexes.
                                    if (!StringUtils.isEmpty(ans) && !"-1".equalsIgnoreCase(ans)) {
                                        ans_array = ans.split("[|]", -1);

                                        // Indexes are used only when their count equals the batch
                                        // size, so each index goes to the point at the same
                                        // position.
                                        if (addDesignPoint != null && addDesignPoint.size() == ans_array.length) {
                                            ans_flag = true;
                                        }
                                    }

                                    // Non-numeric entries go through Util.convertStrToZero before
                                    // parsing.
                                    if (ans_flag) {
                                        for (int i = 0; i < addDesignPoint.size(); i++) {
                                            // measurepoint 에 index 값 넣어줌
                                            addDesignPoint.get(i).setMpIndex(Integer.parseInt(Util.convertStrToZero(ans_array[i])));
                                        }

                                        Vector<measurepoint> vec_all = new Vector<>();

                                        // 설계 포인트 목록은 역순으로 저장되어 있으므로 reverse 해줌
                                        Collections.reverse(getVec_design());
                                        // The design list is first reversed back to server order
                                        // so that, after the new points are appended,
                                        // completeAddDesignPoint's reversal puts the newest points
                                        // first.
                                        vec_all.addAll(getVec_design());
                                        vec_all.addAll(addDesignPoint);

                                        // Redraws and rebuilds from the combined list without
                                        // another server request.
                                        completeAddDesignPoint(vec_all);
                                    } else {
                                        // index 값을 넣어줄 수 없는 경우 다시 조회
                                        reqDesignPoint();
                                    }
                                } catch (Exception e) {
                                    // 응답 해석 실패 시 다시 조회
                                    reqDesignPoint();
                                }

                                // The success toast is shown whether the list was rebuilt locally
                                // or requested again.
                                Util.showToast(mActivity, R.string.success_add_point);
                            }
                            break;
                    }

                    // Dismissed after either result code, ending the dialog opened in
                    // showCheckDialog.
                    view_interface.dismissProgressDialog();

                    break;
                // Only shows a toast for the result; the dialog from uploadPhotoFile is dismissed
                // afterwards.
                case constraints.ACTIONCODE.FILEADD: // 포인트 이미지 파일 전송
                    switch (paramSenderObject.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                            try {
                                Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case constraints.RETCODE.SUCCESS:
                            try {
                                Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    // dia must have been set by uploadPhotoFile; a FILEADD reply without an
                    // earlier upload would throw here.
                    dia.dismiss();
                    break;
                // A design list reply fills the design points and spinner through
                // completeAddDesignPoint.
                case constraints.ACTIONCODE.POINTLIST: //설계좌표 get
                    switch (paramSenderObject.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                            try {
                                String temp_msg = paramSenderObject.getMessage() + ", retCode = " + paramSenderObject.getRetCode();
                                Toast.makeText(mActivity, temp_msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case constraints.RETCODE.SUCCESS:
                            if (paramSenderObject != null) {
                                try {
                                    // The reply's vector is used directly as the new design list
                                    // source.
                                    Vector<measurepoint> vec_temp = paramSenderObject.getRetObject();
                                    completeAddDesignPoint(vec_temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }

                    // Runs once, on the first design list reply: the compass-preference window of
                    // setFunc closes, and a missing compass is reported if the guard line is on.
                    if (first_compass_check) {
                        first_compass_check = false;
                        if (sensor_rotation == null) {
                            if (useGuardLine) {
                                Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 최소 해 범위 체크
     *
     * @param gps_type    현재 해 (GGA 품질값)
     * @param setSolution 요구 최소 해
     * @return
     */
    private boolean solutionCheck(int gps_type, int setSolution) {
        // Tells whether the current GGA quality meets the required minimum. SPP (1) accepts every
        // quality, DGPS (2) accepts 2, 4 and 5, RTK fixed (4) accepts only 4, and RTK float (5)
        // accepts 4 and 5. For example, required float with current quality 2 gives false.
        boolean chk = false;
        // setSolution is the quality produced by the mapping in getGGA_info, not the option index.
        switch (setSolution) {
            case 1: //SPP
                chk = true;
                break;
            case 2: //DGPS
                if (gps_type == 4 || gps_type == 5 || gps_type == 2) {
                    chk = true;
                }
                break;
            case 4: //RTK FIXED
                if (gps_type == 4) {
                    chk = true;
                }
                break;
            case 5: //RTK FLOAT
                if (gps_type == 4 || gps_type == 5) {
                    chk = true;
                }
                break;
            // Any other required value, including 0 from an unknown option, rejects every sample.
            default:
                chk = false;
        }
        return chk;
    }
}
