package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Registers itself as the event listener of its three library operations, so each asynchronous
 * list, add or upload reply comes back through ariseGenEvent on this instance. Fields used here
 * but not declared, such as app, pref, edit, map_frag, mBts and hash_mesure, are inherited.
 */
public class CrossMeasureMentFragment extends MeasureBaseFragment implements magnetListner {
    static final String TAG = "CrossMeasureMentFrag";

    /**
     * Host activity captured in onAttach. Toasts, sounds, the magnify view and resource lookups
     * all go through it, so it has to be set before setView runs.
     */
    private Activity mActivity = null;

    /**
     * All three are created in setInit. survey_design_operation fetches design points,
     * survey_operation fetches and adds plan points and uploads files, and cross_operation fetches
     * and adds the cross points of one design point.
     */
    surveydesignoperation survey_design_operation = null;
    surveyoperation survey_operation = null;
    crossoperation cross_operation = null;

    /**
     * The tv_disp_* views hold the coordinate captions and the tv_cur_* views the values.
     * Util.showPointDisplayUnit writes both, using the format held in pos_disp_lonlat.
     */
    TextView tv_disp_x;
    TextView tv_disp_y;
    TextView tv_disp_z;
    TextView tv_cur_x;
    TextView tv_cur_y;
    TextView tv_cur_z;

    ImageButton ibtn_point_list;
    ImageButton ibtn_solution;
    LinearLayout lin_pdop;
    TextView tv_gps_antenna_num;    /* 위성 개수 */
    FrameLayout frm_gps_antenna;
    ImageButton ibtn_rtk;
    ImageButton ibtn_bluetooth;
    ImageButton ibtn_onoffline;
    ImageButton btn_measure_start;

    /**
     * Progress dialog that uploadPhotoFile creates and shows. The FILEADD reply in ariseGenEvent
     * dismisses it, whatever the result.
     */
    Dialog dia = null;

    /**
     * Last angles given to the compass and direction rotate animations. Each new animation starts
     * from these, so the image turns on from its previous pose instead of snapping back to zero
     * first.
     */
    private float currentDegree = 0f;
    private float currentDirect = 0f;

    /**
     * Built during the measured-list reply from desing_point_list, which the design-list reply
     * fills with one label per design point in getVec_design order. That shared order is what lets
     * a spinner position be used directly as a getVec_design index.
     */
    ArrayAdapter<String> adapter_design_point = null;
    Spinner spinner_design_point;
    List<String> desing_point_list = null;

    /**
     * Live DOP and RMS labels. The GSA handlers write them after every sentence, including after a
     * failed parse.
     */
    LinearLayout lin_cur_pos = null;
    TextView tv_pdop = null;
    TextView tv_hdop = null;
    TextView tv_vdop = null;
    TextView tv_hrms = null;
    TextView tv_vrms = null;

    TextView tv_osm_contributors = null;

    /**
     * Latest DOP and RMS values kept as text. The GSA handlers refresh them, and getGGA_info
     * parses them back to doubles to filter readings. "0.0" is both the starting value and what a
     * failed parse leaves behind.
     */
    String PDOP = "0.0";
    String HDOP = "0.0";
    String VDOP = "0.0";
    String HRMS = "0.0";
    String VRMS = "0.0";

    /**
     * Prev/next buttons step the spinner by one; SURVEYLIST makes their row visible once measured
     * points exist. ibtn_guardline toggles the guide.
     */
    LinearLayout lin_ibtn_move = null;
    ImageButton ibtn_prev_move = null;
    ImageButton ibtn_next_move = null;
    ImageButton ibtn_guardline = null;

    /**
     * Toggle buttons for near-point and real-time modes. Their pressed or plain style is set from
     * the static flags in setFunc and on every click.
     */
    Button btn_search_nearpoint = null;
    Button btn_search_realtime = null;

    /**
     * Static, so the two toggles survive the fragment being recreated and are shared by every
     * instance. setFunc restyles the buttons from them on entry.
     */
    static boolean nearpoint_mode = false;
    static boolean realtime_mode = false;

    /**
     * Real-time panel with station, direction and offset text. getGGA_info fills it on each fix
     * while realtime_mode is on.
     */
    LinearLayout lin_realtime_info = null;
    TextView tv_realtime_station = null;
    TextView tv_realtime_direction = null;
    TextView tv_realtime_dist_offset = null;

    /**
     * Guide panel and compass. showGuide shows or hides the panel, and showCompass shows the
     * compass only when ELECTRONIC_COMPASS is on.
     */
    LinearLayout lin_guardline_info = null;
    RelativeLayout rel_compass = null;

    /**
     * Distance, north/east offset, unit and height labels, all written by showGuideInfo. The
     * *_disp labels show a direction word only when useDistNE is false.
     */
    TextView tv_dist = null;
    TextView tv_dist_unit = null;
    TextView tv_dist_north_disp = null;
    TextView tv_dist_east_disp = null;
    TextView tv_dist_north = null;
    TextView tv_dist_east = null;
    TextView tv_unit_north = null;
    TextView tv_unit_east = null;
    TextView tv_design_height = null;
    TextView tv_interval_height = null;

    ImageView iv_compass = null;
    ImageButton ibtn_magnify = null;

    FrameLayout frame_magnify = null;
    MagnifyView magnifyView = null;
    Animation anim_magnify = null;


    /**
     * useMagnify is the user's manual toggle from the magnify button. onlyOnMagnify lets the
     * automatic pop-up open the magnifier once while that toggle is on, and it is re-armed
     * whenever the target changes. setMagnify mirrors the MAGNIFY preference, and the automatic
     * pop-up happens only while it is true.
     */
    boolean useMagnify = false;
    boolean onlyOnMagnify = true;
    boolean setMagnify = true;

    ImageView iv_direct = null;

    /**
     * Tags given to the online or offline map fragment when loadMapViewer places it into
     * frame_map.
     */
    static final String ONLINE = "ONLINE";
    static final String OFFLINE = "OFFLINE";

    /**
     * Point info bar with name, antenna height and code. Tapping the height or the code opens the
     * slide menu or the add-code dialog.
     */
    TextView tv_pinfo_name = null;
    TextView tv_pinfo_ant_height = null;
    TextView tv_pinfo_code = null;

    /**
     * Recent-code slots. showRecentCode fills up to three of them, with an icon when a drawable
     * named after the code exists and with text otherwise.
     */
    LinearLayout lin_recent_code = null;

    ImageButton ibtn_code_1 = null;
    ImageButton ibtn_code_2 = null;
    ImageButton ibtn_code_3 = null;
    TextView tv_code_1 = null;
    TextView tv_code_2 = null;
    TextView tv_code_3 = null;

    /**
     * Receiver battery icon and percentage, set by getBattery_info.
     */
    ImageButton ibtn_battery = null;
    TextView tv_battery = null;

    /**
     * compass_degree holds the negated sensor heading from setSensorData, and showDirectBearing
     * adds it to the bearing. first_compass_check stays true until the first design-list reply.
     * While it is true, setFunc takes useGuardLine from the ELECTRONIC_COMPASS preference and
     * showGuide holds back its missing-compass warning.
     */
    float compass_degree = 0;
    boolean first_compass_check = true;

    /**
     * Result pop-up for count-based measuring and a separate pop-up for sequential (type 2)
     * measuring. startMeasure chooses which one to show, and stopMeasure and the add replies hide
     * them.
     */
    protected LinearLayout lin_result_popup = null;
    protected ProgressBar progress_measure_result = null;
    protected TextView tv_get_measure_count = null;
    protected TextView tv_result_x = null;
    protected TextView tv_result_y = null;
    protected TextView tv_result_z = null;
    protected TextView tv_result_pdop = null;
    protected TextView tv_result_hrms = null;
    protected TextView tv_result_vrms = null;
    protected LinearLayout lin_btn_auto_save = null;
    protected LinearLayout lin_btn_not_auto_save = null;
    protected LinearLayout lin_seq_result_popup = null;

    /**
     * Snapshot of the measuring settings, taken when measuring starts, so edits to app.getM_INFO()
     * during a run do not change its thresholds or count. It is null while idle; getGGA_info reads
     * it only in measure mode 2.
     */
    MeasureInfo measure_option = null;

    /**
     * Baseline of the last sequential save; all zero means there is no baseline yet. time_error is
     * a 700 ms tolerance on the time interval: with an interval of 3 s, a new reading is saved
     * once 2300 ms have passed.
     */
    long seq_save_time = 0;
    long time_error = 700;
    double seq_save_lon = 0;
    double seq_save_lat = 0;

    /**
     * useGuardLine turns on the guide line, direction arrow and distance panel. useDistNE chooses
     * signed north/east offsets (true) or absolute values with a direction word (false) in
     * showGuideInfo.
     */
    public boolean useGuardLine = true;
    public boolean useDistNE = true;

    ImageButton ibtn_v_c_selector = null;
    /**
     * true saves results as plan points (type 20) through survey_operation. false saves them as
     * cross points (type 30) of the selected design point through cross_operation. Spinner
     * selection, the selector button and a successful plan save all change it.
     */
    boolean vertical_flag = true;

    String cross_name = "1000";
    /**
     * Decimals for coordinate text, taken from the work's coordFormat in setInit. The result
     * pop-up and the position bar both use it.
     */
    int coord_decimal_num = 3;

    ImageButton ibtn_find_mylocation = null;
    /**
     * mylocation_mode centres the map on every fix and is persisted as REALTIME_MY_LOCATION.
     * flagDesignPointUpdate makes the next measured-list reply rebuild the spinner and is cleared
     * when it does.
     */
    boolean mylocation_mode = false;
    boolean flagDesignPointUpdate = true;

    /**
     * Grid of the app's shared recent codes, shown on a page that the open button toggles.
     */
    RecyclerView rv_recent_code = null;
    RecentCodeAdapter mRecentCodeAdapter = null;
    LinearLayout lin_recent_code_page = null;

    /**
     * Map ruler toggle. showCalDistance shows the measured distance, and dismissCalDistance hides
     * it when the ruler is turned off.
     */
    ImageButton ibtn_ruler = null;
    TextView tv_cal_distance = null;
    boolean useRuler = false;

    /**
     * Latest fix parsed from a GGA sentence. It is null when the sentence carries no latitude. The
     * display, guide line, spinner listener and measuring all read it.
     */
    measurepoint get_m_point = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts need the host activity to implement ViewInterface; otherwise attaching throws
        // ClassCastException.
        mActivity = (Activity) context;
        view_interface = (ViewInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters declared on the XML root are not
        // applied.
        View planView = inflater.inflate(R.layout.cross_measurement_fragment, null);

        // Keeps the screen on while surveying. onDestroyView clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order matters. setInit creates the operations and preference-based state, setView
        // binds views and listeners, and setFunc writes that state into the views and loads the
        // map. An exception is only printed, and the partly set up view is still returned.
        try {
            setInit();
            setView(planView);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return planView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Routes the receiver's messages to this fragment's handler on every resume, so this
            // screen gets them while it is visible.
            mBtm.getReceiver().setHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData().equals("android.bluetooth.adapter.action.STATE_CHANGED");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Undoes the side effects of setInit and setView: the keep-screen-on flag, the
            // slide-menu lock and the hidden title bar.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Resets the shared point name to 1000 and the code to none, so the next screen does
            // not inherit this screen's cross-point naming.
            app.getM_INFO().setPoint_name(String.valueOf(1000));
            app.getM_INFO().setCode_sign(getString(R.string.none));

            view_interface.setLockSlideMenuActivation(false);

            Util.setTitleBarOnOff(mActivity, true);
            // Unregisters the recent-code adapter only if it is still this instance's, so an
            // adapter registered by another screen meanwhile stays in place.
            if(app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        //		플랜서베이 관련.
        survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
        // Each operation gets this fragment as its listener right after creation, so its replies
        // reach ariseGenEvent.
        survey_design_operation.setEventListener(this);
        survey_operation = new surveyoperation(app.getMagnet_libmain());
        survey_operation.setEventListener(this);

        //		횡단측량 생성
        cross_operation = new crossoperation(app.getMagnet_libmain());
        cross_operation.setEventListener(this);

        // The slide menu stays locked for the life of this screen and is unlocked in
        // onDestroyView. The right slide is refreshed on entry.
        view_interface.setLockSlideMenuActivation(true);
        view_interface.rightSlideDataRefresh();

        display_point = new measurepoint();

        // Fade-in from transparent to opaque. showGuideInfo starts it on the magnify button on
        // every fix that is within 2 m of the target.
        anim_magnify = new AlphaAnimation(0.0f, 1.0f);
        anim_magnify.setDuration(50); //You can manage the time of the blink with this parameter
        anim_magnify.setStartOffset(20);
        anim_magnify.setRepeatMode(Animation.REVERSE);
        // Turns the work's coordinate format into a number of decimals for all coordinate text on
        // this screen.
        coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);

        // MAGNIFY defaults to true, so the magnifier pops up automatically unless it is turned
        // off. REALTIME_MY_LOCATION defaults to false.
        setMagnify = pref.getBoolean("MAGNIFY", true);
        mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);
    }

    private void setView(View planView) throws Exception {
        LinearLayout main_root_view = (LinearLayout) planView.findViewById(R.id.main_root_view);

        // The measure button sits inside the included bottom bar, so it is looked up from that
        // view rather than from planView.
        View includeView = planView.findViewById(R.id.measure_bottom);

        tv_gps_antenna_num = (TextView) planView.findViewById(R.id.tv_gps_antenna_num);
        tv_pdop = (TextView) planView.findViewById(R.id.tv_pdop);
        tv_hrms = (TextView) planView.findViewById(R.id.tv_hrms);
        tv_vrms = (TextView) planView.findViewById(R.id.tv_vrms);
        tv_hdop = (TextView) planView.findViewById(R.id.tv_hdop);
        tv_vdop = (TextView) planView.findViewById(R.id.tv_vdop);

        // 좌표 표시
        tv_disp_x = (TextView) planView.findViewById(R.id.tv_disp_x);
        tv_disp_y = (TextView) planView.findViewById(R.id.tv_disp_y);
        tv_disp_z = (TextView) planView.findViewById(R.id.tv_disp_z);

        // 현재 좌표 표시
        tv_cur_x = (TextView) planView.findViewById(R.id.tv_cur_x);
        tv_cur_y = (TextView) planView.findViewById(R.id.tv_cur_y);
        tv_cur_z = (TextView) planView.findViewById(R.id.tv_cur_z);

        lin_cur_pos = (LinearLayout) planView.findViewById(R.id.lin_cur_pos);

        ibtn_point_list = (ImageButton) planView.findViewById(R.id.ibtn_point_list);
        ibtn_solution = (ImageButton) planView.findViewById(R.id.ibtn_solution);
        lin_pdop = (LinearLayout) planView.findViewById(R.id.lin_pdop);
        frm_gps_antenna = (FrameLayout) planView.findViewById(R.id.frm_gps_antenna);
        ibtn_rtk = (ImageButton) planView.findViewById(R.id.ibtn_rtk);
        ibtn_bluetooth = (ImageButton) planView.findViewById(R.id.ibtn_bluetooth);
        ibtn_onoffline = (ImageButton) planView.findViewById(R.id.ibtn_onoffline);
        btn_measure_start = (ImageButton) includeView.findViewById(R.id.btn_measure_start);

        tv_osm_contributors = (TextView) planView.findViewById(R.id.tv_osm_contributors);

        // HTML attribution text rendered as a styled link. loadMapViewer shows it only with the
        // offline map.
        String str_osm = "&#169;  <font color='#0100FF'><A HREF=\"http://www.openstreetmap.org/copyright\">OpenStreetMap</A></font> contributors";
        Spanned result = Html.fromHtml(str_osm);
        tv_osm_contributors.setText(result);

        iv_direct = (ImageView) planView.findViewById(R.id.iv_direct);

        lin_recent_code = (LinearLayout) planView.findViewById(R.id.lin_recent_code);
        ibtn_code_1 = (ImageButton) planView.findViewById(R.id.ibtn_code_1);
        ibtn_code_2 = (ImageButton) planView.findViewById(R.id.ibtn_code_2);
        ibtn_code_3 = (ImageButton) planView.findViewById(R.id.ibtn_code_3);
        // The three recent-code buttons share the click listener, which applies the tapped code
        // and starts measuring at once.
        ibtn_code_1.setOnClickListener(listener);
        ibtn_code_2.setOnClickListener(listener);
        ibtn_code_3.setOnClickListener(listener);
        tv_code_1 = (TextView) planView.findViewById(R.id.tv_code_1);
        tv_code_2 = (TextView) planView.findViewById(R.id.tv_code_2);
        tv_code_3 = (TextView) planView.findViewById(R.id.tv_code_3);

        ibtn_battery = (ImageButton) planView.findViewById(R.id.ibtn_battery);
        tv_battery = (TextView) planView.findViewById(R.id.tv_battery);

        lin_result_popup = (LinearLayout) planView.findViewById(R.id.lin_result_popup);
        progress_measure_result = (ProgressBar) planView.findViewById(R.id.progress_measure_result);
        tv_get_measure_count = (TextView) planView.findViewById(R.id.tv_get_measure_count);
        tv_result_x = (TextView) planView.findViewById(R.id.tv_result_x);
        tv_result_y = (TextView) planView.findViewById(R.id.tv_result_y);
        tv_result_z = (TextView) planView.findViewById(R.id.tv_result_z);
        tv_result_pdop = (TextView) planView.findViewById(R.id.tv_result_pdop);
        tv_result_hrms = (TextView) planView.findViewById(R.id.tv_result_hrms);
        tv_result_vrms = (TextView) planView.findViewById(R.id.tv_result_vrms);
        lin_btn_auto_save = (LinearLayout) planView.findViewById(R.id.lin_btn_auto_save);
        lin_btn_not_auto_save = (LinearLayout) planView.findViewById(R.id.lin_btn_not_auto_save);

        // Buttons of the count-based result pop-up: re-measure, save, cancel, and cancel while
        // auto-saving. The sequential pop-up has only its own cancel button.
        planView.findViewById(R.id.btn_re_measure).setOnClickListener(listener);
        planView.findViewById(R.id.btn_save_measure).setOnClickListener(listener);
        planView.findViewById(R.id.btn_cancel_measure).setOnClickListener(listener);
        planView.findViewById(R.id.btn_cancel_auto_save).setOnClickListener(listener);

        lin_seq_result_popup = (LinearLayout) planView.findViewById(R.id.lin_seq_result_popup);
        planView.findViewById(R.id.btn_seq_cancel_measure).setOnClickListener(listener);

        lin_guardline_info = (LinearLayout) planView.findViewById(R.id.lin_guardline_info);
        tv_dist_north_disp = (TextView) planView.findViewById(R.id.tv_dist_north_disp);
        tv_dist_east_disp = (TextView) planView.findViewById(R.id.tv_dist_east_disp);
        tv_dist_north = (TextView) planView.findViewById(R.id.tv_dist_north);
        tv_dist_east = (TextView) planView.findViewById(R.id.tv_dist_east);
        tv_dist = (TextView) planView.findViewById(R.id.tv_dist);
        tv_dist_unit = (TextView) planView.findViewById(R.id.tv_dist_unit);
        tv_unit_north = (TextView) planView.findViewById(R.id.tv_unit_north);
        tv_unit_east = (TextView) planView.findViewById(R.id.tv_unit_east);

        rel_compass = (RelativeLayout) planView.findViewById(R.id.rel_compass);
        iv_compass = (ImageView) planView.findViewById(R.id.iv_compass);
        tv_design_height = (TextView) planView.findViewById(R.id.tv_design_height);
        tv_interval_height = (TextView) planView.findViewById(R.id.tv_interval_height);

        frame_magnify = (FrameLayout) planView.findViewById(R.id.frame_magnify);
        ibtn_magnify = (ImageButton) planView.findViewById(R.id.ibtn_magnify);
        ibtn_magnify.setOnClickListener(listener);
        // The magnify view is created in code and fills frame_magnify. startMagnify passes it
        // positions through its handler.
        magnifyView = new MagnifyView(mActivity);
        frame_magnify.addView(magnifyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        lin_realtime_info = (LinearLayout) planView.findViewById(R.id.lin_realtime_info);
        tv_realtime_station = (TextView) planView.findViewById(R.id.tv_realtime_station);
        tv_realtime_direction = (TextView) planView.findViewById(R.id.tv_realtime_direction);
        tv_realtime_dist_offset = (TextView) planView.findViewById(R.id.tv_realtime_dist_offset);

        tv_pinfo_name = (TextView) planView.findViewById(R.id.tv_pinfo_name);
        tv_pinfo_ant_height = (TextView) planView.findViewById(R.id.tv_pinfo_ant_height);
        tv_pinfo_code = (TextView) planView.findViewById(R.id.tv_pinfo_code);
        planView.findViewById(R.id.lin_pinfo_ant_height).setOnClickListener(listener);
        planView.findViewById(R.id.lin_pinfo_code).setOnClickListener(listener);

        spinner_design_point = (Spinner) planView.findViewById(R.id.spinner_design_point);
        // Selecting a design point resets the target. The listener recomputes map coordinates,
        // redraws the guide line, picks the next point name and clears old cross lines. If the
        // point already has a measured plan point, it switches to cross mode, draws the cross
        // lines and fetches that point's cross points.
        spinner_design_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                try {
                    // Mode 2 means a measurement is running. Any selection change is ignored then,
                    // so the current run keeps its target and its vertical_flag.
                    if (getMeasureMode() == 2) {
                        return;
                    }
                    vertical_flag = true; //point 바뀌면 true
                    displayvalue dv = app.getCurrentWorkInfo().workDisplay;
                    coord cd = app.getCurrentWorkInfo().workCoord;
                    // Enables prev/next for the new position before any map call that might throw.
                    setPointMoveButton(pos);
                    // The spinner position is used directly as a getVec_design index. This works
                    // because the spinner labels and getVec_design are filled in the same loop
                    // order.
                    spinner_select_point = getVec_design().get(pos);
                    int target_plan_point_index = spinner_select_point.getPointIndex();
                    String target_plan_point_name = spinner_select_point.getMeasurePointName();
                    // The design point's TM coordinates are converted to map lon/lat without
                    // calibration, and the map calls below use them.
                    spinner_select_point.setDisplayValue(dv);
                    spinner_select_point.setWorkCoord(cd);
                    spinner_select_point.autoCalcByTmNoCalib();
                    double lon_map = spinner_select_point.getMpLonMap();
                    // lon_map and lat_map feed every map call that follows. The first call
                    // highlights the design point on the map by its point index.
                    double lat_map = spinner_select_point.getMpLatMap();

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.selectPnVerticalDesignPointFromAppSpinner(" +
                            target_plan_point_index + ")");

                    if (!nearpoint_mode) {//nearpoint 모드 on 일때는 move 안한다.
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + lon_map + ", " + lat_map + ", 12)");
                    }

                    // When a fix exists, the guide line and distance panel are redrawn from the
                    // fix to the new point at once, instead of waiting for the next GGA sentence.
                    if (get_m_point != null) {
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalDesignGuardLine('" +
                                String.valueOf(lon_map) + "', '" +
                                String.valueOf(lat_map) + "', '" +
                                String.valueOf(get_m_point.getMpLonMap()) + "', '" +
                                String.valueOf(get_m_point.getMpLatMap()) + "')");
                        showGuideInfo(lon_map, lat_map, spinner_select_point.getZ(), get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());
                    }

                    // When measured points exist, the next point name follows on from them, as
                    // Util.getLastPointNameNext works it out, and the label is refreshed.
                    Vector<measurepoint> vec_measure_item = getVec_measure();
                    if (vec_measure_item != null && vec_measure_item.size() > 0) {
                        app.getM_INFO().setPoint_name(Util.getLastPointNameNext(vec_measure_item));
                        tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
                    }
                    view_interface.rightSlideDataRefresh();

                    //선택한 횡단 지움
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnCrossDesignPointLine()");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnCrossPoint()");
                    // The cross name goes back to its start value together with the cleared cross
                    // layers.
                    cross_name = "1000";

                    //기존에 선택한 designpoint에 대해서 측정된 평면좌표가 아니라면 cross요청을 하지 않는다.
                    if (hash_mesure.containsKey(target_plan_point_index)) {
                        // hash_mesure maps a plan point index to the position of its measured
                        // point. A hit means this design point already has a plan point, so
                        // further results are saved as cross points.
                        vertical_flag = false; //해당 designpoint가 측점이라면 flag변경.
                        measurepoint left_m_point = new measurepoint();
                        // The left cross-section endpoint is stored as TM X/Y. It gets height 0
                        // and is converted like the design point, so the map can draw the left
                        // half of the cross line.
                        left_m_point.setXYZ(spinner_select_point.getMpLEFTX(), spinner_select_point.getMpLEFTY(), 0);
                        left_m_point.setDisplayValue(dv);
                        left_m_point.setWorkCoord(cd);
                        left_m_point.autoCalcByTmNoCalib();
                        double left_lon = left_m_point.getMpLonMap();
                        double left_lat = left_m_point.getMpLatMap();

                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(" +
                                lon_map + "," +
                                lat_map + "," +
                                left_lon + "," +
                                left_lat + "," +
                                target_plan_point_index + "," +
                                pos + "," +
                                "1233)");

                        // Same for the right endpoint. In these map calls the tag "1233" marks the
                        // left line and "1234" the right one, the same values
                        // viewPointDetailCrossInfoDialog reads as left and right. The spinner
                        // position is passed along as well.
                        measurepoint right_m_point = new measurepoint();
                        right_m_point.setXYZ(spinner_select_point.getMpRIGHTX(), spinner_select_point.getMpRIGHTY(), 0);
                        right_m_point.setDisplayValue(dv);
                        right_m_point.setWorkCoord(cd);
                        right_m_point.autoCalcByTmNoCalib();
                        double right_lon = right_m_point.getMpLonMap();
                        double right_lat = right_m_point.getMpLatMap();

                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(" +
                                lon_map + "," +
                                lat_map + "," +
                                right_lon + "," +
                                right_lat + "," +
                                target_plan_point_index + "," +
                                pos + "," +
                                "1234)");

                        // Requests this point's cross points. The CROSSLIST reply draws them and
                        // sets the next cross point name.
                        reqCrossPointList(target_plan_point_index);
                    } else {
                        // No plan point exists for this design point, so the next result is saved
                        // as one.
                        vertical_flag = true; //없으면 true
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        lin_ibtn_move = (LinearLayout) planView.findViewById(R.id.lin_ibtn_move);
        ibtn_prev_move = (ImageButton) planView.findViewById(R.id.ibtn_prev_move);
        ibtn_prev_move.setOnClickListener(listener);
        ibtn_next_move = (ImageButton) planView.findViewById(R.id.ibtn_next_move);
        ibtn_next_move.setOnClickListener(listener);
        ibtn_guardline = (ImageButton) planView.findViewById(R.id.ibtn_guardline);
        ibtn_guardline.setOnClickListener(listener);

        btn_search_nearpoint = (Button) planView.findViewById(R.id.btn_search_nearpoint);
        btn_search_nearpoint.setOnClickListener(listener);

        btn_search_realtime = (Button) planView.findViewById(R.id.btn_search_realtime);
        btn_search_realtime.setOnClickListener(listener);

        ibtn_v_c_selector = (ImageButton) planView.findViewById(R.id.ibtn_v_c_selector);
        ibtn_v_c_selector.setOnClickListener(listener);

        lin_cur_pos.setOnClickListener(listener);
        ibtn_point_list.setOnClickListener(listener);
        ibtn_solution.setOnClickListener(listener);
        lin_pdop.setOnClickListener(listener);
        frm_gps_antenna.setOnClickListener(listener);
        ibtn_rtk.setOnClickListener(listener);
        // The RTK and Bluetooth buttons also take long presses, which open their settings screens.
        ibtn_rtk.setOnLongClickListener(long_listener);
        ibtn_bluetooth.setOnClickListener(listener);
        ibtn_bluetooth.setOnLongClickListener(long_listener);
        ibtn_onoffline.setOnClickListener(listener);
        btn_measure_start.setOnClickListener(listener);
        planView.findViewById(R.id.ibtn_find_mylocation).setOnClickListener(listener);
        planView.findViewById(R.id.ibtn_zoom_out_map).setOnClickListener(listener);
        planView.findViewById(R.id.ibtn_zoom_in).setOnClickListener(listener);
        planView.findViewById(R.id.ibtn_zoom_out).setOnClickListener(listener);
        planView.findViewById(R.id.ibtn_layer).setOnClickListener(listener);
        ibtn_ruler = (ImageButton) planView.findViewById(R.id.ibtn_ruler);
        ibtn_ruler.setOnClickListener(listener);
        tv_cal_distance = (TextView) planView.findViewById(R.id.tv_cal_distance);

        planView.findViewById(R.id.btn_left_menu).setOnClickListener(listener);
        planView.findViewById(R.id.btn_right_menu).setOnClickListener(listener);
        ibtn_find_mylocation = (ImageButton) planView.findViewById(R.id.ibtn_find_mylocation);
        ibtn_find_mylocation.setOnLongClickListener(long_listener);

        lin_recent_code_page = (LinearLayout) planView.findViewById(R.id.lin_recent_code_page);
        // Toggles the recent-code page between visible and gone.
        planView.findViewById(R.id.ibtn_recent_code_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_recent_code_page.getVisibility() == View.VISIBLE) {
                    lin_recent_code_page.setVisibility(View.GONE);
                } else {
                    lin_recent_code_page.setVisibility(View.VISIBLE);
                }
            }
        });
        rv_recent_code = (RecyclerView) planView.findViewById(R.id.rv_recent_code);
        // Four recent codes per row.
        rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));

        // The adapter shows the app's shared recent-code list. A tap applies that code to the
        // shared measuring info, records it in history, refreshes the labels and starts a
        // measurement at once. A long press opens the add-code dialog.
        mRecentCodeAdapter = new RecentCodeAdapter(
                mActivity,
                app.getRecentCodeInfo().getRecentCode(),
                new RecentCodeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position, com.quadaro.fislib.type.code item_code) {
                        if (item_code != null) {
                            String code_sign = item_code.codeSign;
                            app.getM_INFO().setCode_sign(code_sign);
                            app.getM_INFO().setCodeHistory(code_sign);
                            setInitValues();
                            view_interface.rightSlideDataRefresh();
                            exeMeasure();
                        }
                    }
                },
                new RecentCodeAdapter.OnItemLongClickListener() {

                    @Override
                    public void onItemLongClick(View view, int position) {
                        viewCodeAddPopup();
                    }
                }
        );
        rv_recent_code.setAdapter(mRecentCodeAdapter);
        // Registered with the app so the shared recent-code info holds it. onDestroyView removes
        // it again if it is still this one.
        app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

        // Double-tapping the position bar toggles the title bar.
        Util.setDoubleTapTitleBarOnOff(mActivity, lin_cur_pos);
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        // Called twice: here to fill the labels at once, and again below after the newest history
        // code has been applied.
        setInitValues();
        // DISPLAY_POS picks one of three position formats (0 to 2), cycled by tapping the position
        // bar. The default is 2, replacing the field's starting value of 1.
        pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);
        // get_m_point is still null at this point, so this shows the no-fix state.
        showPointDisplayUnit(get_m_point);
        // The Bluetooth icon reflects whether the serial service is connected right now.
        // setBluetoothImage changes it later.
        if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
        } else {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
        }

        // Flag 2 means online and 0 offline. loadMapViewer uses the same flag to choose the map
        // fragment.
        if (globalmain.g_onoffline_flag == 2) {
            ibtn_onoffline.setImageResource(R.drawable.online_g);
        } else if (globalmain.g_onoffline_flag == 0) {
            ibtn_onoffline.setImageResource(R.drawable.online_r);
        }

        loadMapViewer();

        checkRtcmPref();

        // Only before the first design-list reply is the guide taken from ELECTRONIC_COMPASS
        // (default false). After that, recreating the views keeps the user's last toggle.
        if (first_compass_check) {
            useGuardLine = pref.getBoolean("ELECTRONIC_COMPASS", false); //초기에 이 변수 다시 셋팅해준다.
        }
        showGuide(useGuardLine);

        // ELECTRONIC_DISTANCE defaults to true, which means signed north/east offsets.
        useDistNE = pref.getBoolean("ELECTRONIC_DISTANCE", true);

        // The newest code in history becomes the current code when the screen opens.
        if (app.getM_INFO().getVec_history_code().size() > 0) {
            String code_sign = app.getM_INFO().getVec_history_code().elementAt(0);
            app.getM_INFO().setCode_sign(code_sign);
            app.getM_INFO().setCodeHistory(code_sign);
        }

        setInitValues();

        // Restyles both search buttons from the static mode flags. Below API 23 the Context form
        // of setTextAppearance is called, because the single-argument form exists only from API
        // 23.
        if (nearpoint_mode) {
            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
            if (Build.VERSION.SDK_INT < 23) {
                btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
            } else {
                btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_on_text_style);
            }
        } else {
            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
            if (Build.VERSION.SDK_INT < 23) {
                btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
            } else {
                btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_off_text_style);
            }
        }

        if (realtime_mode) {
            lin_realtime_info.setVisibility(View.VISIBLE);
            btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_p);
            if (Build.VERSION.SDK_INT < 23) {
                btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
            } else {
                btn_search_realtime.setTextAppearance(R.style.nearpoint_search_on_text_style);
            }
        } else {
            lin_realtime_info.setVisibility(View.GONE);
            btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_n);
            if (Build.VERSION.SDK_INT < 23) {
                btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
            } else {
                btn_search_realtime.setTextAppearance(R.style.nearpoint_search_off_text_style);
            }
        }

        setMyLocationButtonColor();

        // ibtnRtkCommon is pointed at this screen's RTK button. Type -1 resets it before any GGA
        // sentence supplies a real RTK type.
        ibtnRtkCommon = ibtn_rtk;
        setRTKConnectInfo(ibtn_rtk, -1);    //맨 처음 접속시 초기화 한다.
    }

    /**
     * Filled icon on a pressed background while follow-my-location is on; plain icon on a normal
     * background while it is off.
     */
    private void setMyLocationButtonColor() {
        if (mylocation_mode) {
            ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found_inv);
            ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
        } else {
            ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found);
            ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
        }
    }

    public void showGuide(boolean useGuide) throws Exception {
        try {
            if (useGuide) {
                // On the first pass the missing-compass warning is held back. The first
                // design-list reply shows it instead, so it appears only once.
                if (!first_compass_check) {
                    if (sensor_rotation == null) {
                        Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                    }
                }
                lin_guardline_info.setVisibility(View.VISIBLE);
                iv_direct.setAlpha(0.5f);
                iv_direct.setVisibility(View.VISIBLE);
                ibtn_guardline.setImageResource(R.drawable.ic_guardline);
            } else {
                // Turning the guide off also removes the guide line from the map.
                stopGuardLine();
                lin_guardline_info.setVisibility(View.GONE);
                iv_direct.setAlpha(0.0f);
                iv_direct.setVisibility(View.GONE);
                ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enables prev/next from the position. The first position disables prev, the last disables
     * next, and a middle position enables both. For example, with 5 design points, position 4
     * enables only prev.
     */
    private void setPointMoveButton(int pos) throws Exception {
        if (pos == 0) {//맨 처음 pos이면
            if (pos != getVec_design().size()) {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(true);
            } else {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(false);
            }
        } else if (pos == getVec_design().size() - 1) {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(false);
        } else {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(true);
        }
    }

    @Override
    protected void setInitValues() {
        try {
            String point_name = app.getM_INFO().getPoint_name();
            // An antenna height of 0 counts as unset, and the ANTENNA_HEIGHT preference (default
            // "1.8") is shown instead. A stored 2.0 would show as "2.0".
            String ant_height = app.getM_INFO().getAnt_height() == 0 ? pref.getString("ANTENNA_HEIGHT", "1.8") : String.valueOf(app.getM_INFO().getAnt_height());
            String code_sign = app.getM_INFO().getCode_sign();

            tv_pinfo_name.setText(point_name);
            tv_pinfo_ant_height.setText(String.valueOf(ant_height));
            // An empty code shows the localized none label.
            tv_pinfo_code.setText(code_sign.equals("") ? getString(R.string.none) : code_sign);

            showRecentCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reqPointList() {
        // Requests the first page of 10 items. The design list is requested before the measured
        // list, and flagDesignPointUpdate makes the measured-list reply rebuild the spinner with
        // the labels from the design-list reply.
        listpage lp = new listpage();
        lp.startPage = 0;
        lp.itemCount = 10;
        survey_design_operation.Get_ResultJobList(lp);

        flagDesignPointUpdate = true;

        survey_operation.Get_JobList(lp); //측정 포인트 요청.
    }

    protected void reqMeasurePointList() {
        // Asks only for the measured plan points. The SURVEYLIST reply redraws them; with
        // flagDesignPointUpdate cleared, it leaves the spinner alone.
        listpage lp = new listpage();
        lp.startPage = 0;
        lp.itemCount = 10;
        survey_operation.Get_JobList(lp);
    }

    private void reqCrossPointList(int value) {
        try {
            listpage lp = new listpage();
            lp.itemCount = 10;
            lp.startPage = 0;
            // pick_SurveyPointIndex limits the list to the cross points of one design point. The
            // reply arrives as CROSSLIST.
            lp.pick_SurveyPointIndex = value;
            cross_operation.Get_JobList(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the plan and cross point layers from the map.
     */
    @Override
    protected void removePointAll() {
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnVerticalPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnVerticalPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnVerticalPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnCrossPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnCrossPoint()");
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnCrossPoint()");
    }

    @Override
    protected void selectSpinner(int selectcount, final int cross_point_selection, String dataType) {
        try {
            // setSelection fires onItemSelected, which does the redraw and the mode switch.
            // onlyOnMagnify is re-armed so the magnifier may pop up again for the new target.
            spinner_design_point.setSelection(cross_point_selection);

            onlyOnMagnify = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshPinfo() {
        try {
            tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
            // Unlike setInitValues, this shows the stored antenna height as it is, even when it is
            // 0.
            tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
            tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());

            showRecentCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMapViewer() throws Exception {
        // Flag 2 loads the online map with the attribution hidden. Flag 0 loads the offline map
        // with the attribution shown.
        String tag = "";

        if (globalmain.g_onoffline_flag == 2) {
            map_frag = new PolarisOnMapFragment();
            ibtn_onoffline.setImageResource(R.drawable.online_g);
            tag = ONLINE;
            tv_osm_contributors.setVisibility(View.GONE);
        } else if (globalmain.g_onoffline_flag == 0) {
            map_frag = new PolarisOffMapFragment();
            ibtn_onoffline.setImageResource(R.drawable.online_r);
            tag = OFFLINE;
            tv_osm_contributors.setVisibility(View.VISIBLE);
        }

        // Replaces whatever map fragment is in frame_map, tagged as online or offline.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_map, map_frag, tag)
                .commit();
    }

    public void settingMeasureOption() {
        try {
            getVec_measure().get(getVec_measure().size() - 1).getMeasurePointName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void movePoint(String v) {
        try {
            // With one design point or none there is nothing to move to. Otherwise the spinner
            // moves by one, for example from position 3 to 2 for prev, and onItemSelected does the
            // rest.
            if (getVec_design().size() > 1) {
                int cur_selected_point_index = spinner_design_point.getSelectedItemPosition();

                if (v.equals("prev")) {
                    spinner_design_point.setSelection(cur_selected_point_index - 1);
                } else {
                    spinner_design_point.setSelection(cur_selected_point_index + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void showCalDistance(double m) {
        // Shows the ruler distance with three decimals and an m suffix.
        tv_cal_distance.setVisibility(View.VISIBLE);
        tv_cal_distance.setText(Util.AppPointDecimalString(m, 3) + "m");
    }

    protected void dismissCalDistance() {
        // Besides removing the map line, both ruler endpoints are set to 0 so the next measurement
        // starts from scratch.
        removeCalLineLayer();
        tv_cal_distance.setVisibility(View.GONE);
        cal_distance_startpoint.setMpLonMap(0);
        cal_distance_startpoint.setMpLatMap(0);
        cal_distance_endpoint.setMpLonMap(0);
        cal_distance_endpoint.setMpLatMap(0);
    }

    protected void exeMeasure() {
        // The Bluetooth check applies only when the GPS model preference is not the device GPS.
        // With the built-in receiver, measuring starts without it.
        if (!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {

            if (!checkConnectGps()) {
                Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // -1 means nothing is selected. createMeasureOption runs first, so the snapshot exists
        // once startMeasure sets mode 2 and getGGA_info starts reading it.
        if (spinner_design_point.getSelectedItemPosition() != -1) {
            createMeasureOption();
            startMeasure();
        } else {
            Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
        }
    }

    private void startMagnify(double lon, double lat) {
        try {
            if (getVec_design().size() > 0) {
                // Sends the current fix and the selected design point as map lon/lat to the
                // magnify view's handler, packed in a Bundle under four keys.
                measurepoint mp = getVec_design().get(spinner_design_point.getSelectedItemPosition());
                double des_lon = mp.getMpLonMap();
                double des_lat = mp.getMpLatMap();

                Message msg = magnifyView.getMagnifyHandler().obtainMessage();
                Bundle b = new Bundle();
                b.putDouble("current_lon", lon);
                b.putDouble("current_lat", lat);
                b.putDouble("target_lon", des_lon);
                b.putDouble("target_lat", des_lat);
                msg.setData(b);
                magnifyView.getMagnifyHandler().sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startGuardLine(double lon, double lat, double height) {
        try {
            // Returns quietly until the spinner has an adapter with items and a valid selection.
            if (adapter_design_point == null || adapter_design_point.getCount() == 0) {
                return;
            }
            int selection = spinner_design_point.getSelectedItemPosition();
            if (selection < 0) {
                return;
            }
            if (selection < getVec_design().size()) {
                measurepoint mp = getVec_design().get(selection);
                double des_lon = mp.getMpLonMap();
                double des_lat = mp.getMpLatMap();
                double des_height = mp.getZ();

                // A fix at exactly 0,0 is treated as an unknown position.
                if (lon == 0 && lat == 0) {
                    Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
                    return;
                }

                //선택된 값을 지도에 표시한다.
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalDesignGuardLine('" +
                        String.valueOf(des_lon) + "', '" +
                        String.valueOf(des_lat) + "', '" +
                        String.valueOf(lon) + "', '" +
                        String.valueOf(lat) + "')");

                // The compass shows only when ELECTRONIC_COMPASS is on. The guide values are then
                // computed from the design point and the fix.
                showCompass();
                //디자인포인트와 GPS 수신위치 기준으로 안내 정보를 표시한다.
                showGuideInfo(des_lon, des_lat, des_height, lon, lat, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopGuardLine() {
        try {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnVerticalDesignGuardLine()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void viewCodeAddPopup() {
        // Code group indexes up to 4 (the default is 1) do not allow new codes, so a toast is
        // shown instead of the dialog.
        if (pref.getInt("CODE_GROUP_IDX", 1) <= 4) {
            Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
            return;
        }
        CodeAddPopupDialog dialog = new CodeAddPopupDialog();
        // Setting the target fragment lets the dialog report back through onActivityResult with
        // CODE_ADD_VIEW, which refreshes the point info labels.
        dialog.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
        dialog.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ConstantValue.CODE_ADD_VIEW:
                refreshPinfo();
                break;
        }
    }

    protected boolean checkConnectGps() {
        // True only while the Bluetooth serial service is connected.
        return mBts.getState() == BluetoothSerialService.STATE_CONNECTED;
    }

    protected void createMeasureOption() {
        // Copies each measuring setting out of the shared info, so edits made during a run do not
        // affect it.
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

    public code getCodeInfo() {
        code codeItem = null;
        try {
            // A blank code or the none label gives a placeholder code with index -1, an empty sign
            // and the none name.
            String retCodeSign = app.getM_INFO().getCode_sign();
            if (retCodeSign.trim().equals(getString(R.string.none)) || retCodeSign.trim().equals("")) {
                codeItem = new code();
                codeItem.codeIdx = -1;
                codeItem.codeSign = "";
                codeItem.codeName = getString(R.string.none);
                codeItem.codeUri = "";
                codeItem.codeType = 0;
            } else {
                // User codes are searched before base codes and the first case-insensitive match
                // wins, so a user code with the same sign as a base code is the one used. No match
                // gives the same placeholder.
                Vector<com.quadaro.fislib.type.code> allCodeItem = new Vector<com.quadaro.fislib.type.code>();
                allCodeItem.addAll(app.getCode_list());
                allCodeItem.addAll(app.getBase_code_list());

                for (int i = 0; i < allCodeItem.size(); i++) {
                    com.quadaro.fislib.type.code item = allCodeItem.elementAt(i);
                    if (retCodeSign.equalsIgnoreCase(item.codeSign)) {
                        codeItem = item;
                        break;
                    }
                }

                if (codeItem == null) {
                    codeItem = new code();
                    codeItem.codeIdx = -1;
                    codeItem.codeSign = "";
                    codeItem.codeName = getString(R.string.none);
                    codeItem.codeUri = "";
                    codeItem.codeType = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the lookup throws, codeItem may still be null; saveMeasure checks for that before
        // using it.
        return codeItem;
    }

    protected void startMeasure() {
        // Mode 2 makes getGGA_info start collecting. The sequential baseline is cleared so the
        // first qualifying fix is saved at once, and earlier readings are dropped.
        setMeasureMode(2);
        seq_save_time = 0;
        seq_save_lon = 0;
        seq_save_lat = 0;

        vec_measure_result.clear();

        progress_measure_result.setVisibility(View.VISIBLE);
        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        // Measure type 2 (sequential) shows its own pop-up. Other types show the result pop-up
        // with either the auto-save or the manual save buttons, depending on
        // MEASURE_RESULT_AUTOSAVE.
        if (app.getM_INFO().getMeasure_type() == 2) {
            lin_seq_result_popup.setVisibility(View.VISIBLE);
        } else {
            lin_result_popup.setVisibility(View.VISIBLE);
            if (app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                lin_btn_auto_save.setVisibility(View.VISIBLE);
                lin_btn_not_auto_save.setVisibility(View.GONE);
            } else {
                lin_btn_auto_save.setVisibility(View.GONE);
                lin_btn_not_auto_save.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void reStartMeasure() {
        // Keeps mode 2 and the sequential baseline but drops the readings, takes a fresh snapshot
        // and removes the temporary result point from the map.
        setMeasureMode(2);

        vec_measure_result.clear();

        progress_measure_result.setVisibility(View.VISIBLE);
        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        createMeasureOption();

        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempVerticalCrossPoint()");
    }

    protected void stopMeasure() {
        // Mode 1 ends collection. measure_option goes back to null, and both pop-ups and the
        // temporary map point are removed.
        setMeasureMode(1);

        vec_measure_result.clear();

        measure_option = null;
        lin_result_popup.setVisibility(View.GONE);
        lin_seq_result_popup.setVisibility(View.GONE);
        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempVerticalCrossPoint()");
    }

    /**
     * Called after each accepted reading in count-based mode. It combines all readings so far into
     * one result point and shows it. When the set count is reached, it ends measuring and then
     * either saves or shows a temporary point.
     */
    protected void checkMeasure() {
        //수신된 측정값으로 결과 포인트를 만든다.
        int count = vec_measure_result.size();
        // Progress hides once the count in the shared settings is reached; with a count of 5, it
        // hides on the fifth reading.
        if (count == app.getM_INFO().getMeasure_count()) {
            progress_measure_result.setVisibility(View.GONE);
        }
        tv_get_measure_count.setText(String.valueOf(count));
        // calcMeasureResult turns the readings in vec_measure_result into one item whose values
        // fill the result point.
        MeasureInfoItem avg = calcMeasureResult();

        // The order matters: the combined NMEA latitude, longitude and height are set,
        // autoCalcNmeaToOne runs, the combined geoid height is applied, and autoCalcByOne runs
        // before the coordinate getters are read.
        m_result_point = new measurepoint();

        m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        m_result_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
        m_result_point.setLonNmeaOne(avg.getNmea_lon());//m_LonNmea
        m_result_point.setLatNmeaOne(avg.getNmea_lat());//m_LatNmea
        m_result_point.setHeightNmeaOne(avg.getNmea_height());
        m_result_point.setPdop(Util.AppPointDecimal(avg.getPdop(), 3));
        m_result_point.setMpHdop(Util.AppPointDecimal(avg.getHdop(), 3));
        m_result_point.setMpVdop(Util.AppPointDecimal(avg.getVdop(), 3));
        m_result_point.setRmsh(Util.AppPointDecimal(avg.getHrms(), 3));
        m_result_point.setRmsv(Util.AppPointDecimal(avg.getVrms(), 3));
        m_result_point.setMpSatGpsNum(avg.getSat_num());
        m_result_point.setMpSolution(avg.getSolution());
        m_result_point.autoCalcNmeaToOne();
        m_result_point.geoid_H = avg.getGeoid_h();
        m_result_point.autoCalcByOne();

        tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
        tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
        tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
        tv_result_pdop.setText(Util.AppPointDecimalString(avg.getPdop(), 3));
        tv_result_hrms.setText(Util.AppPointDecimalString(avg.getHrms(), 3));
        tv_result_vrms.setText(Util.AppPointDecimalString(avg.getVrms(), 3));

        // Finishing compares against the snapshot's count. With auto-save on, the point is saved
        // straight away. Otherwise a temporary point is drawn and the map centres on it until the
        // user saves, re-measures or cancels.
        if (count == measure_option.getMeasure_count()) {
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);

            boolean isAutosave = pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false);

            if (isAutosave == true) {
                saveMeasure();
            } else {
                // Temporary names: a plan point uses temp_ plus the point name. A cross point uses
                // temp_, the design point name and 1000 plus the cross count, so design point 20
                // with two cross points gives temp_20_1002. Both are escaped for the JavaScript
                // string.
                if (vertical_flag) {
                    String cur_point_name = escapeJsString("temp_" + measure_option.getPoint_name());

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempVerticalCrossPoint(" +
                            "'" + m_result_point.getMpLonMap() + "', '" + m_result_point.getMpLatMap() + "', '" + cur_point_name + "', '" + "13" + "')");
                } else {
                    String cur_point_name = escapeJsString("temp_" + spinner_select_point.getMeasurePointName() + "_" + (getVec_cross_measure().size() + 1000));
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempVerticalCrossPoint(" +
                            "'" + m_result_point.getMpLonMap() + "', '" + m_result_point.getMpLatMap() + "', '" + cur_point_name + "', '" + "13" + "')");
                }

                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + m_result_point.getMpLonMap() + ", " + m_result_point.getMpLatMap() + ", 12)");

            }
        }
    }

    /**
     * Saves one sequential reading as its own point. It builds the result point from that reading
     * alone, with the same time as start and end, then replaces the readings with just this one,
     * so saveMeasure records a repeat count of 1.
     */
    public void saveSeqMeasure(MeasureInfoItem m) {
        try {
            m_result_point = new measurepoint();

            m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            m_result_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
            m_result_point.setLonNmeaOne(m.getNmea_lon());//m_LonNmea
            m_result_point.setLatNmeaOne(m.getNmea_lat());//m_LatNmea
            m_result_point.setHeightNmeaOne(m.getNmea_height());
            m_result_point.setPdop(Util.AppPointDecimal(m.getPdop(), 3));
            m_result_point.setMpHdop(Util.AppPointDecimal(m.getHdop(), 3));
            m_result_point.setMpVdop(Util.AppPointDecimal(m.getVdop(), 3));
            m_result_point.setRmsh(Util.AppPointDecimal(m.getHrms(), 3));
            m_result_point.setRmsv(Util.AppPointDecimal(m.getVrms(), 3));
            m_result_point.setMpSatGpsNum(m.getSat_num());
            m_result_point.setMpSolution(m.getSolution());
            m_result_point.setMpDate(Util.convertGGATime(m.getDate()));
            m_result_point.setMpEndDate(Util.convertGGATime(m.getDate()));
            m_result_point.autoCalcNmeaToOne();
            m_result_point.geoid_H = m.getGeoid_h();
            m_result_point.autoCalcByOne();

            Util.playAlarmSound(mActivity, appFinalSound);

            vec_measure_result.clear();
            vec_measure_result.add(m);
            saveMeasure();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveMeasure() {
        // There is nothing to save until a snapshot, a result point and at least one reading
        // exist. Until then, the measuring message is shown and the method returns.
        if (measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
            Util.showToast(mActivity, R.string.measuring);
            return;
        }

        // Saving a count-based run before its count is reached ends measuring here, with the same
        // sound a finished run plays.
        if (measure_option.getMeasure_type() != 2 && measure_option.getMeasure_count() != vec_measure_result.size()) {
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);
        }

        m_result_point.setMeasurePointName(measure_option.getPoint_name());
        m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
        m_result_point.setSamepoint_connect(measure_option.getCode_connect());
        m_result_point.setAnttenaHeight(measure_option.getAnt_height());
        // The repeat count is the number of readings, for example 5 for a five-reading result.
        m_result_point.setRepeat(vec_measure_result.size());

        // Plan point: it is linked to the selected design point's index, saved as type 20 through
        // survey_operation with its code, and the reply arrives as SURVEYADD.
        if (vertical_flag) {
            int designIndex = spinner_select_point.getPointIndex();
            m_result_point.setPlanSurveyPointIndex(designIndex);

            m_result_point.setMpType(20);
            //code 구조체 넣어줌
            code savecode = getCodeInfo();

            if (savecode != null) {
                m_result_point.setCodetoMeasure(savecode);
            }

            //날짜를 설정한다.
            if (vec_measure_result.size() > 0) {
                // Start and end times come from the GGA times of the first and last readings. With
                // one reading, both are the same.
                if (vec_measure_result.size() == 1) {
                    m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                    m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                } else {
                    m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                    m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
                }
            }

            Vector<com.quadaro.fislib.job.measurepoint> a = new Vector<com.quadaro.fislib.job.measurepoint>();
            a.add(m_result_point);
            survey_operation.Add_Job(a);
        } else {
            // Cross point: type 30, named from the shared point name rather than from the
            // snapshot, and added through cross_operation with the selected design point's index
            // in pick_SurveyPointIndex. The reply arrives as CROSSADD.
            m_result_point.setPlanSurveyPointIndex(spinner_select_point.getPointIndex());
            m_result_point.setMpType(30); //횡단은 크로스 타입이다.
            //code 구조체 넣어줌
            code savecode = getCodeInfo();
            if (savecode != null) {
                m_result_point.setCodetoMeasure(savecode);
            }

            //날짜를 설정한다.
            if (vec_measure_result.size() > 0) {
                if (vec_measure_result.size() == 1) {
                    m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                    m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                } else {
                    m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                    m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
                }
            }

            String cur_point_name = app.getM_INFO().getPoint_name();
            m_result_point.setMeasurePointName(cur_point_name);

            Vector<com.quadaro.fislib.job.measurepoint> a = new Vector<com.quadaro.fislib.job.measurepoint>();
            a.add(m_result_point);

            listpage lp = new listpage();
            lp.startPage = 0;
            lp.itemCount = 10;
            lp.pick_SurveyPointIndex = spinner_select_point.getPointIndex();
            cross_operation.Add_Job(a, lp);
        }
    }

    private void showRecentCode() {
        try {
            // Shows recent codes when RECENT_CODE is on (the default). RECENT_CODE_COUNT (default
            // 3) sets how many of the three slots are used.
            if (pref.getBoolean("RECENT_CODE", true)) {
                int recent_code_count = pref.getInt("RECENT_CODE_COUNT", 3);
                Vector<String> codeHistory = app.getM_INFO().getVec_history_code();
                if (codeHistory.size() > 0) {
                    // If the newest history entry is the none label, the slots are left as they
                    // were.
                    if (!codeHistory.get(0).equals(getString(R.string.none))) {
                        if (recent_code_count == 1) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.GONE);
                            ibtn_code_3.setVisibility(View.GONE);
                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.GONE);
                            tv_code_3.setVisibility(View.GONE);
                        } else if (recent_code_count == 2) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.VISIBLE);
                            ibtn_code_3.setVisibility(View.GONE);
                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.VISIBLE);
                            tv_code_3.setVisibility(View.GONE);
                        } else if (recent_code_count == 3) {
                            ibtn_code_1.setVisibility(View.VISIBLE);
                            ibtn_code_2.setVisibility(View.VISIBLE);
                            ibtn_code_3.setVisibility(View.VISIBLE);
                            tv_code_1.setVisibility(View.VISIBLE);
                            tv_code_2.setVisibility(View.VISIBLE);
                            tv_code_3.setVisibility(View.VISIBLE);
                        }

                        // Each slot gets a drawable named after its code in lower case, so code
                        // "PL" looks up drawable "pl". When no such drawable exists, the none
                        // drawable is shown with the code as text; when an icon exists, the text
                        // is blanked. Slots beyond the history length are hidden.
                        for (int i = 0; i < recent_code_count; i++) {
                            if (i < codeHistory.size()) {
                                String code = codeHistory.elementAt(i);
                                int res_id = getResources().getIdentifier("@drawable/" + code.toLowerCase(Locale.ROOT), "drawable", mActivity.getPackageName());
                                if (res_id == 0) {//res_id가 0이면 존재하는 drawable이 없다는 것이다.
                                    res_id = getResources().getIdentifier("@drawable/none", "drawable", mActivity.getPackageName());
                                } else {
                                    //아이콘이 있으면 글자는 표시하지 않는다.
                                    code = "";
                                }

                                switch (i) {
                                    case 0:
                                        ibtn_code_1.setVisibility(View.VISIBLE);
                                        ibtn_code_1.setImageResource(res_id);
                                        tv_code_1.setVisibility(View.VISIBLE);
                                        tv_code_1.setText(code);
                                        break;
                                    case 1:
                                        ibtn_code_2.setVisibility(View.VISIBLE);
                                        ibtn_code_2.setImageResource(res_id);
                                        tv_code_2.setVisibility(View.VISIBLE);
                                        tv_code_2.setText(code);
                                        break;
                                    case 2:
                                        ibtn_code_3.setVisibility(View.VISIBLE);
                                        ibtn_code_3.setImageResource(res_id);
                                        tv_code_3.setVisibility(View.VISIBLE);
                                        tv_code_3.setText(code);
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
                    // No history yet, so every slot is hidden.
                    ibtn_code_1.setVisibility(View.GONE);
                    ibtn_code_2.setVisibility(View.GONE);
                    ibtn_code_3.setVisibility(View.GONE);
                    tv_code_1.setVisibility(View.GONE);
                    tv_code_2.setVisibility(View.GONE);
                    tv_code_3.setVisibility(View.GONE);
                }
            } else {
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
     * Fills the guide panel from the design point and the fix: north/east offsets, design height,
     * height difference and straight distance. Within 2 m it also blinks the magnify button, plays
     * a distance sound and may open the magnifier.
     */
    private void showGuideInfo(double des_lon, double des_lat, double des_height, double cur_lon, double cur_lat, double cur_height) {
        try {
            // up : 북 --(lat), right : 동 --(lng)
            double dist_lon = des_lon - cur_lon;
            // Offsets are design minus current, so a positive east value means the design point
            // lies east of the fix.
            double dist_lat = des_lat - cur_lat;

            int LatSigInt = 0;      //정수부 자리수에 따라 소숫점 자리수를 구함
            int Sigma_Deci_Digits = 3;  //소숫점 자리수

            // A value of 1000 or more becomes km with one decimal; 2500 shows as 2.5 km, or -2500
            // as -2.5 when signed.
            if (Math.abs(dist_lon) >= 1000) {
                double dist_east_km = dist_lon / 1000d;
                if (useDistNE) {
                    tv_dist_east.setText(Util.AppPointDecimalString(dist_east_km, 1));
                } else {
                    tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(dist_east_km), 1));
                    if (dist_east_km < 0) {
                        tv_dist_east_disp.setText(R.string.west2);
                    } else {
                        tv_dist_east_disp.setText(R.string.east2);
                    }
                }
                tv_unit_east.setText("km");
            } else {
                // The number of decimals depends on the length of the integer text, minus sign
                // included. -12.5 gives "-12", length 3, so three decimals remain; a length over 4
                // would reduce them, but never below 1.
                LatSigInt = String.valueOf(dist_lon).substring(0, String.valueOf(dist_lon).lastIndexOf(".")).length();   //정수부구하기

                if (LatSigInt > 4) {
                    Sigma_Deci_Digits = 3 - (LatSigInt - 4);
                }

                if (Sigma_Deci_Digits <= 0) {   //자리수가 안맞아서 음수가 나오면 소숫점 1자리
                    Sigma_Deci_Digits = 1;
                }
                if (useDistNE) {
                    tv_dist_east.setText(Util.AppPointDecimalString(dist_lon, Sigma_Deci_Digits));
                } else {
                    tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(dist_lon), Sigma_Deci_Digits));
                    if (dist_lon < 0) {
                        tv_dist_east_disp.setText(R.string.west2);
                    } else {
                        tv_dist_east_disp.setText(R.string.east2);
                    }
                }
                tv_unit_east.setText("m");
            }


            // The north offset follows the same rules as east, with south and north as the
            // direction words.
            if (Math.abs(dist_lat) >= 1000) {
                double dist_north_km = dist_lat / 1000d;
                if (useDistNE) {
                    tv_dist_north.setText(Util.AppPointDecimalString(dist_north_km, 1));
                } else {
                    tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(dist_north_km), 1));

                    if (dist_north_km < 0) {
                        tv_dist_north_disp.setText(R.string.south2);
                    } else {
                        tv_dist_north_disp.setText(R.string.north2);
                    }
                }
                tv_unit_north.setText("km");
            } else {
                LatSigInt = String.valueOf(dist_lat).substring(0, String.valueOf(dist_lat).lastIndexOf(".")).length();   //정수부구하기

                if (LatSigInt > 4) {
                    Sigma_Deci_Digits = 3 - (LatSigInt - 4);
                }

                if (Sigma_Deci_Digits <= 0) {   //자리수가 안맞아서 음수가 나오면 소숫점 1자리
                    Sigma_Deci_Digits = 1;
                }

                if (useDistNE) {
                    tv_dist_north.setText(Util.AppPointDecimalString(dist_lat, Sigma_Deci_Digits));
                } else {
                    tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(dist_lat), Sigma_Deci_Digits));

                    if (dist_lat < 0) {
                        tv_dist_north_disp.setText(R.string.south2);
                    } else {
                        tv_dist_north_disp.setText(R.string.north2);
                    }
                }
                tv_unit_north.setText("m");
            }


            tv_design_height.setText(Util.AppPointDecimalString(des_height, 3));
            // The height difference is design minus current; a design height of 10.5 with a
            // current height of 9.8 shows 0.700.
            tv_interval_height.setText(Util.AppPointDecimalString(des_height - cur_height, 3));

            // Straight distance between the two points from Util.getDistancePointToPointTM. This
            // value drives the alarm and the magnifier below.
            double dist_between = Util.getDistancePointToPointTM(des_lon, des_lat, cur_lon, cur_lat);
            if (Math.abs(dist_between) >= 1000) {
                double dist_km = dist_between / 1000d;
                tv_dist.setText(Util.AppPointDecimalString(dist_km, 1));
                tv_dist_unit.setText("km");
            } else {
                // Here an integer text longer than 2 costs decimals: 123.4 has length 3 and gets 2
                // decimals, while 12.3 keeps 3.
                LatSigInt = String.valueOf(dist_between).substring(0, String.valueOf(dist_between).lastIndexOf(".")).length();   //정수부구하기

                int dist_digits = 3;
                if (LatSigInt > 2) {
                    dist_digits = 3 - (LatSigInt - 2);
                }

                if (dist_digits <= 0) {   //자리수가 안맞아서 음수가 나오면 소숫점 1자리
                    dist_digits = 1;
                }

                tv_dist.setText(Util.AppPointDecimalString(dist_between, dist_digits));
                tv_dist_unit.setText("m");
            }

            // Within 2 m the button blinks on every fix. Sounds play only when not measuring and
            // with the app in front: 0.05 m or less, 1 m or less, and up to 2 m each use their own
            // sound, so 0.8 m plays the 1 m sound.
            if (dist_between <= 2) {
                ibtn_magnify.startAnimation(anim_magnify);

                if (measureMode != 2) {
                    if (app.isForground()) {
                        if (dist_between <= 0.05) {
                            Util.playAlarmSound(mActivity, sound_use_magnify);
                        } else if (dist_between <= 1) {
                            Util.playAlarmSound(mActivity, dist_1_0);
                        } else {
                            Util.playAlarmSound(mActivity, dist_2_0);
                        }
                    }

                    // Automatic magnifier within 1 m while MAGNIFY is on. It opens on every such
                    // fix if the user has not switched it on, and only once per target if the user
                    // has.
                    if (setMagnify) {
                        if (dist_between <= 1) {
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
                // Beyond 2 m the magnifier is hidden again unless the user switched it on.
                if (!useMagnify) {
                    frame_magnify.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDirectBearing(double des_lon, double des_lat, double cur_lon, double cur_lat) {
        // The bearing from cur to des plus the compass heading gives the arrow angle. With bearing
        // 90 and heading -30, the heading becomes 330, the target 420, and the arrow is animated
        // to 60.
        short direct = Util.bearingP1toP2(cur_lat, cur_lon, des_lat, des_lon);
        Log.i("test", "direct = " + direct);
        if (compass_degree < 0) {
            compass_degree += 360;
        }

        int degrees_target = direct + (int) compass_degree;
        // The animation runs between angles reduced modulo 360, but currentDirect keeps the
        // unreduced target (420 in the example), and it is reduced again when the next animation
        // starts.
        float currentDirect2 = currentDirect % 360;
        int degrees_target2 = degrees_target % 360;
        rotatieDirectAnimation = new RotateAnimation(currentDirect2, degrees_target2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotatieDirectAnimation.setDuration(100);
        rotatieDirectAnimation.setFillAfter(true);

        iv_direct.startAnimation(rotatieDirectAnimation);
        currentDirect = degrees_target;
    }

    private void showCompass() {
        try {
            // Shows the compass when ELECTRONIC_COMPASS is on (default false).
            if (pref.getBoolean("ELECTRONIC_COMPASS", false)) {
                rel_compass.setVisibility(View.VISIBLE);
            } else {
                rel_compass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RotateAnimation rotateAnimation = null;
    RotateAnimation rotatieDirectAnimation = null;

    @Override
    protected synchronized void setSensorData(float degrees) {
        // The heading is negated so the compass image turns against the device: heading 45 rotates
        // the image to -45. The same value goes to compass_degree for the arrow.
        degrees = -degrees;

        try {
            compass_degree = degrees;
            // Turns from the last angle over 100 ms and keeps the final angle. The method is
            // synchronized, so currentDegree and compass_degree change one call at a time.
            rotateAnimation = new RotateAnimation(currentDegree, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            iv_compass.startAnimation(rotateAnimation);
            currentDegree = degrees;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared click listener for most buttons, switched on view id. OnSingleClickListener passes
     * each click to onSingleClick.
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                // exeMeasure checks the GPS connection and the selection before anything starts.
                case R.id.btn_measure_start:

                    try {
                        exeMeasure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ibtn_zoom_out_map:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
                    break;
                case R.id.ibtn_zoom_in:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.mapZoomIn()");
                    break;
                case R.id.ibtn_zoom_out:
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.mapZoomOut()");
                    break;
                case R.id.ibtn_layer:
                    viewLayer(2);
                    break;
                case R.id.ibtn_find_mylocation:
                    // A position of exactly 0,0 means no fix has been seen yet.
                    if (display_now_lon == 0 && display_now_lat == 0) {
                        Toast.makeText(mActivity, R.string.no_current_position_value, Toast.LENGTH_SHORT).show();
                    } else {
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", 12)");
                    }
                    break;
                case R.id.ibtn_ruler:
                    // The ruler toggles the map's point-to-point distance mode. Turning it off
                    // also hides the distance text and resets its endpoints.
                    useRuler = !useRuler;
                    if (useRuler) {
                        ibtn_ruler.setImageResource(R.drawable.ic_ruler_white);
                        ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true)");
                    } else {
                        ibtn_ruler.setImageResource(R.drawable.ic_ruler_blue);
                        ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false)");
                        //다시 비활성화 됐을 때 display 없애준다.
                        dismissCalDistance();
                    }
                    break;
                case R.id.lin_cur_pos:
                    // Cycles the display format 0, 1, 2, 0 and so on, redraws the position and
                    // stores the choice as DISPLAY_POS.
                    pos_disp_lonlat++;
                    if (pos_disp_lonlat >= 3) {
                        pos_disp_lonlat = 0;
                    }
                    showPointDisplayUnit(get_m_point);
                    edit.putInt("DISPLAY_POS", pos_disp_lonlat);
                    edit.commit();
                    break;
                case R.id.ibtn_point_list:
                    // Opens the measured-point list screen for cross measuring with an empty
                    // bundle.
                    Bundle bundle = new Bundle();
                    view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_CROSS, bundle);
                    break;
                case R.id.frm_gps_antenna:
                    // 위성 정보(GSV) sub view 표시
                    Intent sub_intent = new Intent(mActivity, SubViewActivity.class);
                    // Opens the satellite detail screen.
                    startActivity(sub_intent);
                    break;
                case R.id.ibtn_rtk:
                    connectRTKOnOff();
                    break;
                case R.id.ibtn_bluetooth:
                    // A tap opens equipment settings only when not connected; a long press opens
                    // them in every case.
                    if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
                        view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
                    }
                    break;
                case R.id.ibtn_next_move:
                    // Moving the target re-arms the one-shot magnifier.
                    movePoint("next");
                    onlyOnMagnify = true;
                    break;
                case R.id.ibtn_prev_move:
                    movePoint("prev");
                    onlyOnMagnify = true;
                    break;
                case R.id.ibtn_guardline:
                    try {
                        // Flips the guide and applies it. The new value is not written to
                        // preferences.
                        useGuardLine = !useGuardLine;

                        showGuide(useGuardLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_search_nearpoint:
                    try {
                        // Flips the static near-point mode. While it is on and nothing is being
                        // measured, getGGA_info selects the closest design point on each fix.
                        nearpoint_mode = !nearpoint_mode;

                        if (nearpoint_mode) { //nearmode on 일때 mode.
                            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
                            if (Build.VERSION.SDK_INT < 23) {
                                btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
                            } else {
                                btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_on_text_style);
                            }
                        } else {
                            btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
                            if (Build.VERSION.SDK_INT < 23) {
                                btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
                            } else {
                                btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_off_text_style);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_search_realtime:
                    try {
                        // Flips the static real-time mode and shows or hides its station,
                        // direction and offset panel.
                        realtime_mode = !realtime_mode;

                        if (realtime_mode) { //realtime mode on 일때 mode.
                            lin_realtime_info.setVisibility(View.VISIBLE);
                            btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_p);
                            if (Build.VERSION.SDK_INT < 23) {
                                btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
                            } else {
                                btn_search_realtime.setTextAppearance(R.style.nearpoint_search_on_text_style);
                            }
                        } else {
                            lin_realtime_info.setVisibility(View.GONE);
                            btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_n);
                            if (Build.VERSION.SDK_INT < 23) {
                                btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
                            } else {
                                btn_search_realtime.setTextAppearance(R.style.nearpoint_search_off_text_style);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_left_menu:
                    view_interface.openSlideMenu("left");
                    break;
                case R.id.btn_right_menu:
                    view_interface.openSlideMenu("right");
                    break;
                case R.id.ibtn_code_1:
                case R.id.ibtn_code_2:
                case R.id.ibtn_code_3:
                    // setRecentCode applies the tapped slot's code, and a measurement then starts
                    // with it.
                    setRecentCode(view.getId());
                    exeMeasure();
                    break;
                case R.id.ibtn_v_c_selector:
                    // Switches between plan and cross saving. The icon shows the mode being
                    // switched to: leaving plan mode shows the cross icon.
                    if (vertical_flag) {
                        ibtn_v_c_selector.setImageResource(R.drawable.ic_cross_text);
                        if (spinner_design_point.getSelectedItemPosition() >= 0) {
                            measurepoint selected_point = getVec_design().get(spinner_design_point.getSelectedItemPosition());
                            selected_point.getMpLEFTX();
                            selected_point.getMpLEFTY();
                            selected_point.getMpRIGHTX();
                            selected_point.getMpRIGHTY();
                        }
                    } else {
                        ibtn_v_c_selector.setImageResource(R.drawable.ic_vertical_text);
                    }
                    vertical_flag = !vertical_flag;
                    break;
                case R.id.ibtn_magnify:
                    // Manual magnifier toggle. While it is on, showGuideInfo does not hide the
                    // magnifier.
                    useMagnify = !useMagnify;
                    if (useMagnify) {
                        frame_magnify.setVisibility(View.VISIBLE);
                    } else {
                        frame_magnify.setVisibility(View.GONE);
                    }
                    break;
                case R.id.lin_pinfo_ant_height:
                    // Both open the right slide menu focused on the field that was tapped.
                    view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_ant_height);
                    break;
                case R.id.lin_pinfo_code:
                    viewCodeAddPopup();
                    break;
                case R.id.lin_pinfo_name:
                    view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_name);
                    break;
                case R.id.btn_re_measure:
                    reStartMeasure();
                    break;
                case R.id.btn_save_measure:
                    // editPointFlag is cleared before saving; while it is false, list replies
                    // recentre the map on the last point.
                    editPointFlag = false;
                    saveMeasure();
                    break;
                case R.id.btn_cancel_measure:
                case R.id.btn_seq_cancel_measure:
                case R.id.btn_cancel_auto_save:
                    // All three cancel buttons end measuring the same way.
                    stopMeasure();
                    break;
            }
        }
    };

    private View.OnLongClickListener long_listener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.ibtn_bluetooth:
                    view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
                    break;
                case R.id.ibtn_rtk:
                    view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
                    break;
                case R.id.ibtn_find_mylocation:
                    // Follow-my-location is switched by long press, persisted, and shown on the
                    // button.
                    mylocation_mode = !mylocation_mode;

                    edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
                    edit.commit();

                    setMyLocationButtonColor();
                    break;
            }
            // Returning true consumes the long press, so the view's click listener does not also
            // run when the finger lifts.
            return true;
        }
    };


    @Override
    protected void uploadPhotoFile(String file_name, String file_length) {
        // Uploads one photo file. Its name, the user id and the current work index go to
        // survey_operation.Save_Job with file type 600, and a progress dialog stays up until the
        // FILEADD reply dismisses it.
        Vector<String> temp_pick_fileName = new Vector<String>();
        temp_pick_fileName.add(file_name);

        listpage lp = new listpage();
        lp.pick_fileName = temp_pick_fileName;
        lp.userId = app.getMagnet_libmain().getUserInfo().userID;
        lp.workIdx = app.getCurrentWorkIndex();
        lp.pick_fileType = 600;

        survey_operation.Save_Job(lp);

        dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
        dia.show();
    }

    /**
     * 횡단 좌/우 끝점 상세 팝업을 띄운다.
     *
     * @param index 설계점 index
     * @param x_y   1233(좌), 1234(우)
     */
    @Override
    protected void viewPointDetailCrossInfoDialog(int point_type, int index, String x_y) {
        // index is a position in getVec_design. The method also makes that point the selected
        // point, so a save that follows uses it. The dialog receives the raw left or right
        // endpoint X/Y, held here in lon and lat, together with the tag.
        displayvalue dv = app.getCurrentWorkInfo().workDisplay;
        coord cd = app.getCurrentWorkInfo().workCoord;
        spinner_select_point = getVec_design().get(index);
        int target_plan_point_index = spinner_select_point.getPointIndex();
        String target_plan_point_name = spinner_select_point.getMeasurePointName();
        spinner_select_point.setDisplayValue(dv);
        spinner_select_point.setWorkCoord(cd);
        spinner_select_point.autoCalcByTmNoCalib();

        double lon = 0;
        double lat = 0;

        if (x_y.equals("1233")) {//left x,y 가져옴
            lon = spinner_select_point.getMpLEFTX();
            lat = spinner_select_point.getMpLEFTY();
        } else {//right x,y 가져옴.
            lon = spinner_select_point.getMpRIGHTX();
            lat = spinner_select_point.getMpRIGHTY();
        }

        Bundle bundle = new Bundle();
        bundle.putString("data_type", x_y);
        bundle.putDouble("x", lon);
        bundle.putDouble("y", lat);
        ViewVerticalPlanDetailtPopupDialog popup = new ViewVerticalPlanDetailtPopupDialog();
        popup.setArguments(bundle);
        popup.show(getFragmentManager(), String.valueOf(30330));
    }

    @Override
    protected void setBluetoothImage(int value) {
        ibtn_bluetooth.setImageResource(value);
    }

    protected void setRTKImage(int value) {
        ibtn_rtk.setImageResource(value);
    }

    @Override
    protected void showToastMessageByScript(int mode) {
        // Only script mode 1401 shows a message: a long toast saying the drawing cannot be shown
        // with a map.
        if (mode == 1401) {
            Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
        }
    }

    private void showPointDisplayUnit(measurepoint gm_point) {
        try {
            // Util.showPointDisplayUnit writes the fix in the chosen format. A
            // NullPointerException, like any other error, is only printed.
            Util.showPointDisplayUnit(pos_disp_lonlat, gm_point, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void getGNGSA_info(String[] gns, String[] gps_rms) throws Exception {
        // The values are reset first, so any field that fails to parse stays "0.0". PDOP, HDOP and
        // VDOP are the last three fields. VDOP may carry the checksum and is cut at '*', so
        // "1.9*3A" becomes "1.9".
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";

        HRMS = "0.0";
        VRMS = "0.0";

        try {
            PDOP = FisUtil.convertStr(gns[gns.length - 3]).trim();
            HDOP = FisUtil.convertStr(gns[gns.length - 2]).trim();
            VDOP = FisUtil.convertStr(gns[gns.length - 1]).trim();
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            // HRMS and VRMS come from the separate RMS array, from its first and second entries.
            HRMS = FisUtil.convertStr(gps_rms[0]).trim();
            VRMS = FisUtil.convertStr(gps_rms[1]).trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The views are updated even after a parse error. With RMS display off, the labels
            // show "-", but the fields keep their values for the filtering in getGGA_info.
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

    @Override
    protected void getGPGSA_info(String[] gns, String[] gps_rms) throws Exception {
        // Same parsing as getGNGSA_info, for the GPS-only sentence.
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";

        HRMS = "0.0";
        VRMS = "0.0";

        try {
            PDOP = FisUtil.convertStr(gns[gns.length - 3]).trim();  //pdop
            HDOP = FisUtil.convertStr(gns[gns.length - 2]).trim();  //hdop
            VDOP = FisUtil.convertStr(gns[gns.length - 1]).trim();  //vdop
            if (VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            HRMS = FisUtil.convertStr(gps_rms[0]).trim();
            VRMS = FisUtil.convertStr(gps_rms[1]).trim();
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

    @Override
    protected void getGNGSA_simul_info(String value, int num) throws Exception {
        // Simulated sentence: it is split with limit -1 so trailing empty fields stay and the last
        // three fields still line up. RMS stays "0.0", since no RMS data comes with it.
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";

        HRMS = "0.0";
        VRMS = "0.0";
        try {
            String[] gns = value.split("\\,", -1);

            PDOP = FisUtil.convertStr(gns[gns.length - 3]).trim();
            HDOP = FisUtil.convertStr(gns[gns.length - 2]).trim();
            VDOP = FisUtil.convertStr(gns[gns.length - 1]).trim();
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

    @Override
    protected void getGPGSA_simul_info(String value, int num) throws Exception {
        // Same as getGNGSA_simul_info, for the GPS-only simulated sentence.
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";

        HRMS = "0.0";
        VRMS = "0.0";
        try {
            String[] gps = value.split("\\,", -1);

            PDOP = FisUtil.convertStr(gps[gps.length - 3]).trim();
            HDOP = FisUtil.convertStr(gps[gps.length - 2]).trim();
            VDOP = FisUtil.convertStr(gps[gps.length - 1]).trim();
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

    @Override
    protected void getBattery_info(String value) throws Exception {
        // Thresholds: 50 or more is green, 15 or more orange, anything lower red, so 14.9 shows
        // red. The text shows the parsed double, so "72" displays as "72.0%". A non-numeric value
        // throws out of this method.
        double battery_level = Double.parseDouble(value);
        if (battery_level >= 50) {
            ibtn_battery.setImageResource(R.drawable.ic_battery_green);
        } else if (battery_level >= 15) {
            ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
        } else {
            ibtn_battery.setImageResource(R.drawable.ic_battery_red);
        }

        tv_battery.setText(battery_level + "%");
    }

    /**
     * m_result_point is the point being saved. checkMeasure or saveSeqMeasure builds it, and the
     * add replies give it its server index. spinner_select_point is the design point set by the
     * spinner or by the cross detail dialog.
     */
    measurepoint display_point = null;
    measurepoint m_result_point = null;
    measurepoint spinner_select_point = null;

    String[] lastGGA = null;

    /**
     * Position display format. setFunc replaces this starting value with DISPLAY_POS.
     */
    int pos_disp_lonlat = 1;

    /**
     * Handles each GGA sentence. It parses the fix, then updates the map, guide, magnifier,
     * near-point and real-time views and the fix-quality icon and sound. While measuring (mode 2),
     * it checks the fix against the snapshot and either collects the reading or saves it.
     */
    @Override
    protected void getGGA_info(String value, int rtk_type) throws Exception {

        try {
            // Only text containing GGA is handled, and each such sentence refreshes the RTK icon
            // with rtk_type.
            if (!value.equals("") && value.contains("GGA")) {
                setRTKConnectInfo(ibtn_rtk, rtk_type);

                // The first 7 characters are dropped ("$GPGGA," is one such prefix), leaving the
                // time at field 0. Limit -1 keeps empty fields so indexes stay fixed: 1 latitude,
                // 3 longitude, 5 fix quality, 6 satellites, 8 altitude, 10 geoid separation, 12
                // correction age, 13 station id.
                String[] gga = value.substring(7).trim().split(",", -1);

                // No latitude means no fix. The display is cleared, and nothing else, measuring
                // included, runs for this sentence.
                if (gga[1].toString().trim().equals("")) {
                    get_m_point = null;
                    showPointDisplayUnit(get_m_point);
                    return;
                }

                get_m_point = new measurepoint();
                get_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                get_m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

                lastGGA = gga;
                String gga_time = gga[0].toString().trim();
                double lat = Double.parseDouble(gga[1].toString().trim()); //위도
                double lon = Double.parseDouble(gga[3].toString().trim());//경도
                // gps_type is the GGA fix quality, used below for the icon, the sounds and the
                // solution check.
                gps_type = Integer.parseInt(gga[5].toString().trim());//기기타입
                String sat_num = gga[6].toString().trim();//위성숫자
                String ant_h_value = gga[8].toString().trim();//gga로부터받은gh값
                String geoid_h_value = gga[10].toString().trim();//gga로부터받은geoid값
                String age = gga[12].toString().trim();
                String station_id = gga[13].toString().trim();
                double ant_h = 0;

                // 디스플레이값 설정하고, 당장 사용 할 위해서 autoCalc함수 호출한다.
                try {
                    get_m_point.setLatNmeaOne(lat);
                    get_m_point.setLonNmeaOne(lon);
                    get_m_point.setMpSolution(gps_type);//4-> fixed 5-> float
                    get_m_point.setMpSatGpsNum(Util.convertStrToInteger(sat_num));
                    // Ellipsoidal height is the altitude above the geoid (field 8) plus the geoid
                    // separation (field 10). For example 35.2 + 24.8 gives 60.0. An empty field
                    // counts as 0.
                    ant_h = Util.convertStrToDouble(geoid_h_value) + Util.convertStrToDouble(ant_h_value);

                    get_m_point.setHeightNmeaOne(ant_h);
                    get_m_point.autoCalcNmeaToOne();
                    // geoid_H comes from Util.getGeoidHeight for this point, and autoCalcByOne
                    // runs only after it has been set.
                    get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);
                    get_m_point.autoCalcByOne();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //현재좌표를 지도에 그리기 용 function
                drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
                //최초 또는 내 위치 추적 모드일 때 현재 위치로 이동 시킴
                if (first_move_pos || mylocation_mode) {
                    // The first fix, or every fix in follow mode, centres the map and stores the
                    // origin lat/lon as both the recent current position and the recent own
                    // position.
                    first_move_pos = false;
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + get_m_point.getMpLonMap() + ", " + get_m_point.getMpLatMap() + ", 12)");
                    edit.putString("RECENT_CUR_POS_LAT", get_m_point.getOriginLatO() + "");
                    edit.putString("RECENT_CUR_POS_LON", get_m_point.getOriginLonO() + "");
                    edit.putString("RECENT_MY_POS_LAT", get_m_point.getOriginLatO() + "");
                    edit.putString("RECENT_MY_POS_LON", get_m_point.getOriginLonO() + "");
                    edit.commit();
                }

                // 가이드라인 사용할 경우
                try {
                    // Guide line and arrow. The fix and the selected design point are each rebuilt
                    // as TM points from their map values, and their LonO/LatO are passed to
                    // showDirectBearing.
                    if (useGuardLine) {
                        startGuardLine(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());

                        //정확하게대응하기위해서 nmea좌표계를 tm좌표계로 바꾸는 과정이 있어야함
                        if (spinner_design_point != null) {
                            if (spinner_design_point.getSelectedItemPosition() >= 0) {
                                if (getVec_design().size() > 0) {
                                    measurepoint design_point =
                                            getVec_design().get(spinner_design_point.getSelectedItemPosition());

                                    measurepoint current_point = new measurepoint();
                                    measurepoint select_point = new measurepoint();

                                    current_point.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
                                    current_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                    current_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                    current_point.autoCalcByTmNoCalib();

                                    select_point.setXYZ(design_point.getMpLatMap(), design_point.getMpLonMap(), design_point.getMpHeightMap());
                                    select_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                    select_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                    select_point.autoCalcByTmNoCalib();

                                    double lon_map1 = select_point.getLonO();
                                    double lat_map1 = select_point.getLatO();
                                    double lon_map2 = current_point.getLonO();
                                    double lat_map2 = current_point.getLatO();

                                    showDirectBearing(lon_map1, lat_map1, lon_map2, lat_map2);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //확대
                startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

                // 자동지정 (주변점 반복)
                try {
                    // Near-point mode selects the index that Util.searchNearPoint finds in
                    // getVec_design_rest. That list is filled alongside getVec_design, so the
                    // index is also a spinner position. Skipped while measuring.
                    if (nearpoint_mode && getMeasureMode() != 2) {
                        //여기서 주변점중에 제일 가까운 것으로 변경시킨다.
                        int n_index = Util.searchNearPoint(get_m_point, getVec_design_rest());
                        spinner_design_point.setSelection(n_index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Real time (실시간 계측)
                try {
                    // Real-time info is three strings. The station keeps BP/EP labels as they are
                    // and formats numbers to three decimals; the direction is shown as is; the
                    // offset keeps "-" and formats numbers. A parse failure leaves the raw text.
                    if (realtime_mode) {
                        String[] realtimeInfo = Util.searchRealTime(mActivity, get_m_point, getVec_design());
                        if (realtimeInfo != null) {
                            try {
                                if (realtimeInfo[0].indexOf(getString(R.string.realtime_bp)) != -1 ||
                                        realtimeInfo[0].indexOf(getString(R.string.realtime_ep)) != -1) {
                                    //BP, EP인 경우는 그대로 표시
                                } else {
                                    realtimeInfo[0] = Util.AppPointDecimalString(Double.parseDouble(realtimeInfo[0]), 3);
                                }

                                if (!realtimeInfo[2].equals("-")) {
                                    realtimeInfo[2] = Util.AppPointDecimalString(Double.parseDouble(realtimeInfo[2]), 3);
                                }
                            } catch (Exception e) {
                                //변환 실패시 원래 값 그대로 표시
                            }

                            tv_realtime_station.setText(realtimeInfo[0]);
                            tv_realtime_direction.setText(realtimeInfo[1]);
                            tv_realtime_dist_offset.setText(realtimeInfo[2]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showPointDisplayUnit(get_m_point);

                tv_gps_antenna_num.setText(sat_num);
                // fixed_flag makes the sounds play only on a change. Entering quality 4 plays the
                // fixed sound once, and leaving 4 for any other value plays the float sound once;
                // the sequence 5, 4, 4, 5 plays fixed and then float.
                int nmeaGsa_gps_type = gps_type;

                switch (nmeaGsa_gps_type) {
                    case 0: // No-Fix
                        ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                        if (fixed_flag) {
                            Util.playAlarmSound(mActivity, sound_float);
                            fixed_flag = false;
                        }
                        break;
                    case 1: // Autonomous
                        ibtn_solution.setImageResource(R.drawable.rtk_status_1);
                        if (fixed_flag) {
                            Util.playAlarmSound(mActivity, sound_float);
                            fixed_flag = false;
                        }
                        break;
                    case 2: //DIFF
                        ibtn_solution.setImageResource(R.drawable.rtk_status_2);
                        if (fixed_flag) {
                            Util.playAlarmSound(mActivity, sound_float);
                            fixed_flag = false;
                        }
                        break;
                    case 4: //RTK Fixed
                        ibtn_solution.setImageResource(R.drawable.rtk_status_4);
                        if (!fixed_flag) {
                            Util.playAlarmSound(mActivity, sound_fixed);
                            fixed_flag = true;
                        }
                        break;
                    case 5: //RTK Float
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

                // While measuring, the thresholds come from the snapshot, not from the live
                // settings.
                if (getMeasureMode() == 2) {
                    double pdop = measure_option.getPdop();
                    double hrms = measure_option.getHrms();
                    double vrms = measure_option.getVrms();

                    // The option is mapped to the fix quality solutionCheck expects: 0 to 4 (fixed
                    // only), 1 to 5 (fixed or float), 2 to 2 (differential, fixed or float), 3 to
                    // 1 (any), and anything else to 0, which solutionCheck rejects.
                    int solution = measure_option.getSolution();

                    // 측정 옵션을 solutionCheck 기준값으로 변환
                    switch (solution) {
                        case 0:
                            solution = 4;
                            break;
                        case 1:
                            solution = 5;
                            break;
                        case 2:
                            solution = 2;
                            break;
                        case 3:
                            solution = 1;
                            break;
                        default:
                            solution = 0;
                            break;
                    }

                    // A fix below the required quality is dropped, and the method returns here.
                    if (!solutionCheck(gps_type, solution)) {
                        return;
                    }

                    //옵션 검사
                    try {
                        double m_pdop = 0;
                        double m_hrms = 0;
                        double m_vrms = 0;
                        double hdop = 0;
                        double vdop = 0;

                        // Parse failures leave 0, which passes the at-most limits below.
                        try {
                            m_pdop = Double.parseDouble(PDOP);
                            m_hrms = Double.parseDouble(HRMS);
                            m_vrms = Double.parseDouble(VRMS);
                            hdop = Double.parseDouble(HDOP);
                            vdop = Double.parseDouble(VDOP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Sequential measuring saves single fixes one by one, each through
                        // saveSeqMeasure, once the baseline rule below allows it.
                        if (measure_option.getMeasure_type() == 2) {
                            //만일 0이면 기초값을 뽑아낸다.
                            if (seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
                                int cur_time_step = measure_option.getInterval();

                                int conti_type = measure_option.getConti_type();
                                if (conti_type == 0) {  //시간마다
                                    // Time mode: the interval is in seconds, less the 700 ms
                                    // tolerance, so an interval of 2 saves after 1300 ms.
                                    if (System.currentTimeMillis() - seq_save_time >= (cur_time_step * 1000) - time_error) {
                                        //만약 그렇다면 저장을 해준다.
                                        seq_save_time = System.currentTimeMillis();
                                        seq_save_lon = get_m_point.getMpLonMap();
                                        seq_save_lat = get_m_point.getMpLatMap();

                                        // Sequential items take X/Y from getX/getY, while
                                        // count-based items below use the origin lon/lat.
                                        double m_lonmap = get_m_point.getX();
                                        double m_latmap = get_m_point.getY();
                                        double m_height = get_m_point.getHeightNmeaOne();
                                        int m_sat_num = get_m_point.getMpSatGpsNum();
                                        int m_solution = get_m_point.getMpSolution();

                                        MeasureInfoItem item = new MeasureInfoItem();
                                        item.setX(m_lonmap);
                                        item.setY(m_latmap);
                                        item.setZ(m_height);
                                        item.setPdop(m_pdop);
                                        item.setHdop(hdop);
                                        item.setVdop(vdop);
                                        item.setHrms(m_hrms);
                                        item.setVrms(m_vrms);
                                        item.setNmea_lon(lon);
                                        item.setNmea_lat(lat);
                                        item.setNmea_height(ant_h);
                                        item.setGeoid_h(get_m_point.geoid_H);
                                        item.setSat_num(m_sat_num);
                                        item.setSolution(m_solution);
                                        item.setDate(gga_time);

                                        saveSeqMeasure(item);
                                    }

                                } else {  //거리마다.
                                    // Distance mode: the interval is a distance, compared with the
                                    // Util.getDistancePointToPointTM result from the last saved
                                    // position; an interval of 5 saves after moving 5 or more.
                                    double m = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);

                                    if (m >= cur_time_step) {
                                        seq_save_time = System.currentTimeMillis();
                                        seq_save_lon = get_m_point.getMpLonMap();
                                        seq_save_lat = get_m_point.getMpLatMap();

                                        double m_lonmap = get_m_point.getX();
                                        double m_latmap = get_m_point.getY();
                                        double m_height = get_m_point.getHeightNmeaOne();
                                        int m_sat_num = get_m_point.getMpSatGpsNum();
                                        int m_solution = get_m_point.getMpSolution();

                                        MeasureInfoItem item = new MeasureInfoItem();
                                        item.setX(m_lonmap);
                                        item.setY(m_latmap);
                                        item.setZ(m_height);
                                        item.setPdop(m_pdop);
                                        item.setHdop(hdop);
                                        item.setVdop(vdop);
                                        item.setHrms(m_hrms);
                                        item.setVrms(m_vrms);
                                        item.setNmea_lon(lon);
                                        item.setNmea_lat(lat);
                                        item.setNmea_height(ant_h);
                                        item.setGeoid_h(get_m_point.geoid_H);
                                        item.setSat_num(m_sat_num);
                                        item.setSolution(m_solution);
                                        item.setDate(gga_time);

                                        saveSeqMeasure(item);
                                    }
                                }

                            } else {
                                // A zero saved time or position counts as "no baseline yet". The
                                // first qualifying epoch is saved at once and becomes the
                                // baseline. startMeasure resets these fields for each run.
                                seq_save_time = System.currentTimeMillis();
                                seq_save_lon = get_m_point.getMpLonMap();
                                seq_save_lat = get_m_point.getMpLatMap();

                                double m_lonmap = get_m_point.getX();
                                double m_latmap = get_m_point.getY();
                                double m_height = get_m_point.getHeightNmeaOne();
                                int m_sat_num = get_m_point.getMpSatGpsNum();
                                int m_solution = get_m_point.getMpSolution();

                                MeasureInfoItem item = new MeasureInfoItem();
                                item.setX(m_lonmap);
                                item.setY(m_latmap);
                                item.setZ(m_height);
                                item.setPdop(m_pdop);
                                item.setHdop(hdop);
                                item.setVdop(vdop);
                                item.setHrms(m_hrms);
                                item.setVrms(m_vrms);
                                item.setNmea_lon(lon);
                                item.setNmea_lat(lat);
                                item.setNmea_height(ant_h);
                                item.setGeoid_h(get_m_point.geoid_H);
                                item.setSat_num(m_sat_num);
                                item.setSolution(m_solution);
                                item.setDate(gga_time);

                                saveSeqMeasure(item); //최초 1건을 저장한다.
                            }

                        } else {

                            //일반적으로 norm
                            if (m_pdop <= pdop && m_hrms <= hrms && m_vrms <= vrms && vec_measure_result.size() < measure_option.getMeasure_count()) {
                                // Count-based mode accepts a fix only when PDOP, HRMS and VRMS are
                                // all within their limits and the count is not yet reached; PDOP
                                // 1.8 against a limit of 3.0 passes. Util.validCheck must then
                                // also pass, otherwise measuring stops with an error toast and
                                // sound.
                                if (Util.validCheck(vec_measure_result, measure_option)) {
                                    double m_lonmap = get_m_point.getOriginLonO();
                                    double m_latmap = get_m_point.getOriginLatO();
                                    double m_height = get_m_point.getHeightNmeaOne();
                                    int m_sat_num = get_m_point.getMpSatGpsNum();
                                    int m_solution = get_m_point.getMpSolution();

                                    MeasureInfoItem item = new MeasureInfoItem();
                                    item.setX(m_lonmap);
                                    item.setY(m_latmap);
                                    item.setZ(m_height);
                                    item.setPdop(m_pdop);
                                    item.setHdop(hdop);
                                    item.setVdop(vdop);
                                    item.setHrms(m_hrms);
                                    item.setVrms(m_vrms);
                                    item.setNmea_lon(lon);
                                    item.setNmea_lat(lat);
                                    item.setNmea_height(ant_h);
                                    item.setGeoid_h(get_m_point.geoid_H);
                                    item.setSat_num(m_sat_num);
                                    item.setSolution(m_solution);
                                    item.setDate(gga_time);

                                    vec_measure_result.add(item);

                                    // checkMeasure recomputes the result and finishes the run at
                                    // the set count.
                                    checkMeasure();
                                } else {
                                    Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
                                    stopMeasure();
                                    Util.playAlarmSound(mActivity, appMeasureError);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles asynchronous replies from the three operations. Only event code 10400 is handled,
     * and only when app.logoutConcurrent returns false. The sub-action code then says which
     * request the reply belongs to.
     */
    @Override
    public void ariseGenEvent(senderObject caller, String path, int ent) {
        Log.i(TAG, "####  str = " + path + ", action = " + ent);

        switch (ent) {
            case 10400:
                if (!app.logoutConcurrent(caller.getRetCode(), mActivity)) {
                    Vector<?> allvalue = null;

                    int caller_subAction = caller.getSubActionCode();

                    switch (caller_subAction) {
                        case constraints.ACTIONCODE.SURVEYADD: {
                            // 평면(종단) 측점 저장 결과
                            int get_measure_retcode = caller.getRetCode();
                            // FAIL shows the message with its code. Any return code other than
                            // FAIL and SUCCESS does nothing here.
                            if (get_measure_retcode == constraints.RETCODE.FAIL) {
                                Toast.makeText(mActivity, caller.getMessage() + ", retCode = " + caller.getRetCode(), Toast.LENGTH_SHORT).show();
                            } else if (get_measure_retcode == constraints.RETCODE.SUCCESS) {
                                allvalue = (Vector<?>) caller.getRetObject();

                                //응답의 데이터에서 rs를 가져와야한다
                                String retMessage = caller.getRetMessage();
                                JSONObject retobj = null;

                                // The new server index is read from "rs" in the reply JSON. An
                                // empty reply gives an empty object whose getString throws, so the
                                // index is left unchanged.
                                try {
                                    if ("".equals(retMessage)) {
                                        retobj = new JSONObject();
                                    } else {
                                        retobj = new JSONObject(retMessage);
                                    }

                                    String point_index = retobj.getString("rs");
                                    m_result_point.setMpIndex(Integer.parseInt(point_index));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The saved point joins the measured list, and its design point is
                                // marked as measured in getVec_design_rest.
                                getVec_measure().add(m_result_point); //측정된 리스트에 추가한다.

                                int plan_point_index = m_result_point.getPlanSurveyPointIndex();
                                for (int i = 0; i < getVec_design_rest().size(); i++) {
                                    MeasurePointCheck chk = getVec_design_rest().elementAt(i);
                                    if (chk.getM_point().getMpIndex() == plan_point_index) {
                                        chk.setMeasure_flag(true); //포인트에 측정 완료하면 등록
                                        break;
                                    }
                                }

                                // After sorting, hash_mesure is rebuilt from scratch: plan point
                                // index to position in the sorted list, skipping indexes of 0 or
                                // below. A later duplicate overwrites an earlier one.
                                setVec_measure(Util.sortVerticalMeasurePoint(getVec_measure()));
                                measurepoint result_point = m_result_point;

                                hash_mesure.clear();
                                for (int i = 0; i < getVec_measure().size(); i++) {
                                    measurepoint measure_temp_point = getVec_measure().elementAt(i);
                                    if (hash_mesure != null) {
                                        int base_point_index = measure_temp_point.getPlanSurveyPointIndex();
                                        if (base_point_index > 0) {
                                            hash_mesure.put(base_point_index, i);
                                        }
                                    }
                                }

                                // On the map, the temporary point is replaced by a permanent one
                                // and the old plan lines are removed. A line is then drawn between
                                // each pair of neighbours in the sorted list, so three points give
                                // two lines, and the map centres on the new point.
                                double lon_map = result_point.getMpLonMap();
                                double lat_map = result_point.getMpLatMap();
                                String point_name = result_point.getMeasurePointName();
                                int point_index = result_point.getPointIndex();

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempVerticalCrossPoint()");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalPoint('" +
                                        lon_map + "', '" +
                                        lat_map + "', '" +
                                        escapeJsString(point_name) + "', '15', '" +
                                        point_index + "', '-1', 1)");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnVerticalMeasureLine()");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnVerticalMeasureLine()");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnVerticalMeasureLine()");

                                // 측점 사이 선을 다시 그린다.
                                Vector<measurepoint> vec_measure_item = getVec_measure();
                                double prev_lon = 0;
                                double prev_lat = 0;
                                for (int i = 0; i < vec_measure_item.size(); i++) {
                                    double cur_lon = vec_measure_item.elementAt(i).getMpLonMap();
                                    double cur_lat = vec_measure_item.elementAt(i).getMpLatMap();
                                    if (i != 0) {
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalLine('" +
                                                prev_lon + "', '" +
                                                prev_lat + "', '" +
                                                cur_lon + "', '" +
                                                cur_lat + "')");
                                    }
                                    prev_lon = cur_lon;
                                    prev_lat = cur_lat;
                                }

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + lon_map + ", " + lat_map + ", 12)");

                                // If the result pop-up is open, measuring ends and the pop-up is
                                // reset to zeros.
                                if (lin_result_popup.isShown()) {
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

                                // 측점이 생겼으므로 횡단 모드로 전환하고 횡단선을 그린다.
                                vertical_flag = false;
                                // With a plan point saved, the screen switches to cross mode and
                                // draws the left and right cross lines of the selected design
                                // point, as the spinner listener does.
                                measurepoint left_m_point = new measurepoint();
                                left_m_point.setXYZ(spinner_select_point.getMpLEFTX(), spinner_select_point.getMpLEFTY(), 0);
                                left_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                left_m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                left_m_point.autoCalcByTmNoCalib();
                                double left_lon = left_m_point.getMpLonMap();
                                double left_lat = left_m_point.getMpLatMap();
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(" +
                                        spinner_select_point.getMpLonMap() + "," +
                                        spinner_select_point.getMpLatMap() + "," +
                                        left_lon + "," +
                                        left_lat + "," +
                                        point_index + "," +
                                        spinner_design_point.getSelectedItemPosition() + "," +
                                        "1233)");

                                measurepoint right_m_point = new measurepoint();
                                right_m_point.setXYZ(spinner_select_point.getMpRIGHTX(), spinner_select_point.getMpRIGHTY(), 0);
                                right_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                right_m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                right_m_point.autoCalcByTmNoCalib();
                                double right_lon = right_m_point.getMpLonMap();
                                double right_lat = right_m_point.getMpLatMap();
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(" +
                                        spinner_select_point.getMpLonMap() + "," +
                                        spinner_select_point.getMpLatMap() + "," +
                                        right_lon + "," +
                                        right_lat + "," +
                                        point_index + "," +
                                        spinner_design_point.getSelectedItemPosition() + "," +
                                        "1234)");

                                // The first cross point name is the design point name plus _1000,
                                // so design point 25 gives 25_1000. The method returns here rather
                                // than breaking out of the switch.
                                String next_point_name = spinner_select_point.getMeasurePointName() + "_1000";
                                app.getM_INFO().setPoint_name(next_point_name);
                                tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
                                view_interface.rightSlideDataRefresh();
                                return;
                            }
                            break;
                        }
                        case constraints.ACTIONCODE.CROSSADD: {
                            // 횡단 측점 저장 결과
                            int get_measure_retcode12 = caller.getRetCode();
                            if (get_measure_retcode12 == constraints.RETCODE.FAIL) {
                                Toast.makeText(mActivity, caller.getMessage() + ", retCode = " + caller.getRetCode(), Toast.LENGTH_SHORT).show();
                            } else if (get_measure_retcode12 == constraints.RETCODE.SUCCESS) {
                                allvalue = (Vector<?>) caller.getRetObject();

                                String retMessage = caller.getRetMessage();
                                JSONObject retobj = null;

                                try {
                                    if ("".equals(retMessage)) {
                                        retobj = new JSONObject();
                                    } else {
                                        retobj = new JSONObject(retMessage);
                                    }

                                    String point_index = retobj.getString("rs");
                                    m_result_point.setMpIndex(Integer.parseInt(point_index));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The saved point joins the cross list and is drawn as a cross
                                // point, replacing the temporary one.
                                getVec_cross_measure().add(m_result_point); //측정된 리스트에 추가한다.

                                measurepoint measure_temp_point = getVec_cross_measure().get(getVec_cross_measure().size() - 1);
                                double lon_map = measure_temp_point.getMpLonMap();
                                double lat_map = measure_temp_point.getMpLatMap();
                                // The drawn label is the shared point name that saveMeasure gave
                                // this point.
                                String point_name = app.getM_INFO().getPoint_name();
                                int point_index = measure_temp_point.getPointIndex();

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempVerticalCrossPoint()");
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossPoint('" +
                                        String.valueOf(lon_map) + "', '" +
                                        String.valueOf(lat_map) + "', '" +
                                        escapeJsString(point_name) + "', '15', '" +
                                        point_index + "', '-1', 2)");

                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + lon_map + ", " + lat_map + ", 12)");

                                if (lin_result_popup.isShown()) {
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
                                // The next name comes from Util.nextPointName applied to the saved
                                // name, and the right slide is refreshed with it.
                                String next_point_name = Util.nextPointName(point_name);
                                app.getM_INFO().setPoint_name(String.valueOf(next_point_name));
                                tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
                                view_interface.rightSlideDataRefresh();

                                Util.showToast(mActivity, R.string.add_point_success);
                            }

                            break;
                        }
                        case constraints.ACTIONCODE.SURVEYLIST: {
                            // 측정 포인트 목록
                            int get_measure_list_retcode = caller.getRetCode();

                            if (get_measure_list_retcode == constraints.RETCODE.FAIL) {
                                try {
                                    Toast.makeText(mActivity, caller.getMessage() + ", retCode = " + caller.getRetCode(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (get_measure_list_retcode == constraints.RETCODE.SUCCESS) {
                                // The measured list is replaced. hash_mesure is cleared even when
                                // the reply is empty.
                                allvalue = (Vector<?>) caller.getRetObject();
                                getVec_measure().clear();
                                hash_mesure.clear();

                                if (allvalue.size() > 0 && allvalue.elementAt(0) != null) {
                                    // Each measured point marks the design point whose index
                                    // equals its plan index as measured.
                                    setVec_measure(Util.sortVerticalMeasurePoint((Vector<measurepoint>) allvalue));

                                    //designtable 포인트 목록과 매칭시켜서 측정 완료된 설계점을 표시한다.
                                    for (int i = 0; i < getVec_measure().size(); i++) {
                                        measurepoint k = getVec_measure().elementAt(i);
                                        int ref_design_base_index = k.getPlanSurveyPointIndex();

                                        for (int j = 0; j < getVec_design_rest().size(); j++) {
                                            MeasurePointCheck chk = getVec_design_rest().elementAt(j);
                                            int ref_base_index = chk.getM_point().getMpIndex();
                                            if (ref_base_index == ref_design_base_index) {
                                                chk.setMeasure_flag(true); //포인트에 측정 완료하면 등록
                                                break;
                                            }
                                        }
                                    }

                                    displayvalue dv = app.getCurrentWorkInfo().workDisplay;
                                    coord cd = app.getCurrentWorkInfo().workCoord;

                                    // Each point is recalculated for the current work and drawn,
                                    // with a line to the point before it. The map centres on the
                                    // last point unless a point is being edited, and hash_mesure
                                    // is rebuilt under the same rules as after a save.
                                    lin_ibtn_move.setVisibility(View.VISIBLE);  //이전,이후 버튼 활성화.

                                    double prev_lon = 0;
                                    double prev_lat = 0;

                                    for (int i = 0; i < getVec_measure().size(); i++) {
                                        measurepoint measure_temp_point = getVec_measure().elementAt(i);
                                        measure_temp_point.setDisplayValue(dv);
                                        measure_temp_point.setWorkCoord(cd);
                                        measure_temp_point.autoCalcByOne();

                                        int point_index = measure_temp_point.getPointIndex();
                                        double lon_map = measure_temp_point.getMpLonMap();
                                        double lat_map = measure_temp_point.getMpLatMap();
                                        String point_name = measure_temp_point.getMeasurePointName();

                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalPoint('" +
                                                String.valueOf(lon_map) + "', '" +
                                                String.valueOf(lat_map) + "', '" +
                                                escapeJsString(point_name) + "', '15', '" +
                                                point_index + "', '-1', 1)");

                                        if (i != 0) {
                                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalLine('" +
                                                    String.valueOf(prev_lon) + "', '" +
                                                    String.valueOf(prev_lat) + "', '" +
                                                    String.valueOf(lon_map) + "', '" +
                                                    String.valueOf(lat_map) + "')");
                                        }

                                        if (i == getVec_measure().size() - 1) {
                                            if (!editPointFlag) {
                                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon_map + ", " + lat_map + ", 12)");
                                            }
                                        }

                                        //재측정 관련 hash_map --- 설계점별 측점 위치를 기록한다.
                                        if (hash_mesure != null) {
                                            int base_point_index = measure_temp_point.getPlanSurveyPointIndex();
                                            if (base_point_index > 0) {
                                                hash_mesure.put(base_point_index, i);
                                            }
                                        }

                                        prev_lon = lon_map;
                                        prev_lat = lat_map;
                                    }

                                    settingMeasureOption();

                                } else {
                                    // Runs when no measured points came back.
                                    settingDefaultOption();
                                }
                            }

                            try {
                                //리스트 갱신시 플래그에 따라서
                                if (flagDesignPointUpdate) {
                                    // The spinner is rebuilt from desing_point_list, then the
                                    // first design point not yet measured is selected, which fires
                                    // onItemSelected. When every point is measured, no explicit
                                    // selection is made.
                                    flagDesignPointUpdate = false;

                                    //spinner_design_point 포인트 목록 올려서 선택할수 있게 셋팅
                                    adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
                                    adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                                    spinner_design_point.setAdapter(adapter_design_point);
                                    spinner_design_point.invalidate();
                                    adapter_design_point.notifyDataSetChanged();

                                    if (getVec_design_rest() != null && getVec_design_rest().size() > 0) {
                                        for (int i = 0; i < getVec_design_rest().size(); i++) {
                                            MeasurePointCheck chk = getVec_design_rest().get(i);
                                            if (!chk.isMeasure_flag()) {
                                                spinner_design_point.setSelection(i);   //측정되지 않은 첫 포인트 선택
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Without a rebuild, an edit refreshes the selected point's
                                    // cross list.
                                    if (editPointFlag) {
                                        reqCrossPointList(spinner_select_point.getPointIndex());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case constraints.ACTIONCODE.CROSSLIST: {
                            // 횡단 포인트 목록
                            int get_measure_list_retcode2 = caller.getRetCode();

                            if (get_measure_list_retcode2 == constraints.RETCODE.FAIL) {
                                try {
                                    Toast.makeText(mActivity, caller.getMessage() + ", retCode = " + caller.getRetCode(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (get_measure_list_retcode2 == constraints.RETCODE.SUCCESS) {
                                // The cross list is replaced, and each point is recalculated for
                                // the current work and drawn as a cross point.
                                allvalue = (Vector<?>) caller.getRetObject();
                                getVec_cross_measure().clear();

                                if (allvalue.size() > 0 && allvalue.elementAt(0) != null) {
                                    for (int i = 0; i < allvalue.size(); i++) {
                                        getVec_cross_measure().add((measurepoint) allvalue.elementAt(i));
                                    }

                                    displayvalue dv = app.getCurrentWorkInfo().workDisplay;
                                    coord cd = app.getCurrentWorkInfo().workCoord;

                                    for (int i = 0; i < getVec_cross_measure().size(); i++) {
                                        measurepoint measure_temp_point = getVec_cross_measure().elementAt(i);
                                        measure_temp_point.setDisplayValue(dv);
                                        measure_temp_point.setWorkCoord(cd);
                                        measure_temp_point.autoCalcByOne();

                                        int point_index = measure_temp_point.getPointIndex();
                                        String lon_map = "" + measure_temp_point.getMpLonMap();
                                        String lat_map = "" + measure_temp_point.getMpLatMap();
                                        String point_name = measure_temp_point.getMeasurePointName();

                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnCrossPoint('" +
                                                lon_map + "', '" +
                                                lat_map + "', '" +
                                                escapeJsString(point_name) + "', '15', '" +
                                                point_index + "', '-1', 2)");
                                    }
                                }

                                try {
                                    // In cross mode the next name is the design name plus _1000
                                    // when the reply is empty; otherwise it is Util.nextPointName
                                    // of the last name in the reply.
                                    if (!vertical_flag) {
                                        String next_point_name = "";
                                        if (allvalue.size() == 0) {
                                            next_point_name = spinner_select_point.getMeasurePointName() + "_" + "1000";
                                        } else {
                                            next_point_name = Util.nextPointName(((measurepoint) allvalue.elementAt(allvalue.size() - 1)).getMeasurePointName());
                                        }

                                        app.getM_INFO().setPoint_name(String.valueOf(next_point_name));
                                        tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
                                        view_interface.rightSlideDataRefresh();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        case constraints.ACTIONCODE.SURVEYDRESULTLIST: {
                            // 설계 포인트 목록
                            int get_design_list_retcode = caller.getRetCode();

                            if (get_design_list_retcode == constraints.RETCODE.FAIL) {
                                try {
                                    Toast.makeText(mActivity, caller.getMessage() + ", retCode = " + caller.getRetCode(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (get_design_list_retcode == constraints.RETCODE.SUCCESS) {

                                // getVec_design and getVec_design_rest are refilled in one loop,
                                // so position i means the same design point in both.
                                allvalue = (Vector<?>) caller.getRetObject();
                                getVec_design().clear();
                                getVec_design_rest().clear();

                                for (int i = 0; i < allvalue.size(); i++) {
                                    getVec_design().add((measurepoint) allvalue.elementAt(i));

                                    //측정여부를 확인하기 위한 목록 vec_design_rest
                                    MeasurePointCheck vec_point = new MeasurePointCheck();
                                    vec_point.setM_point((measurepoint) allvalue.elementAt(i));
                                    getVec_design_rest().add(vec_point);
                                }

                                desing_point_list = new ArrayList<String>();
                                displayvalue dv = app.getCurrentWorkInfo().workDisplay;
                                coord cd = app.getCurrentWorkInfo().workCoord;

                                // Each point is converted without calibration, drawn with its
                                // spinner position i, joined to the previous point by a design
                                // line, and labelled for the spinner. A name starting with "-"
                                // becomes stn- plus the rest and any other name gets stn+, so
                                // "-20" gives stn-20 and "40" gives stn+40.
                                if (getVec_design().size() > 0 && getVec_design().elementAt(0) != null) {

                                    double prev_lon = 0;
                                    double prev_lat = 0;

                                    for (int i = 0; i < allvalue.size(); i++) {
                                        measurepoint measure_temp_point = getVec_design().elementAt(i);
                                        measure_temp_point.setDisplayValue(dv);
                                        measure_temp_point.setWorkCoord(cd);
                                        measure_temp_point.autoCalcByTmNoCalib();

                                        int point_index = measure_temp_point.getMpIndex();
                                        double lon_map = measure_temp_point.getMpLonMap();
                                        double lat_map = measure_temp_point.getMpLatMap();

                                        // 측점명 표시: "-"로 시작하면 stn-, 아니면 stn+
                                        String point_name;
                                        if (measure_temp_point.getMeasurePointName().startsWith("-")) {
                                            point_name = "stn-" + measure_temp_point.getMeasurePointName().substring(1);
                                        } else {
                                            point_name = "stn+" + measure_temp_point.getMeasurePointName();
                                        }

                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalDesignPoint('" +
                                                String.valueOf(lon_map) + "', '" +
                                                String.valueOf(lat_map) + "', '" +
                                                escapeJsString(point_name) + "', '15', '" +
                                                point_index + "', '" +
                                                i + "', 5)");

                                        if (i != 0) {
                                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnVerticalDesignLine('" +
                                                    String.valueOf(prev_lon) + "', '" +
                                                    String.valueOf(prev_lat) + "', '" +
                                                    String.valueOf(lon_map) + "', '" +
                                                    String.valueOf(lat_map) + "')");
                                        }

                                        // Centres on the last design point unless a point is being
                                        // edited.
                                        if (i == getVec_design().size() - 1) {
                                            if (!editPointFlag) {
                                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon_map + ", " + lat_map + ", 12)");
                                            }
                                        }

                                        prev_lon = lon_map;
                                        prev_lat = lat_map;

                                        desing_point_list.add(point_name);
                                    }
                                }
                            }

                            // The first design-list reply clears first_compass_check and, if the
                            // guide is on, shows here the missing-compass warning that showGuide
                            // held back.
                            if (first_compass_check) {
                                first_compass_check = false;
                                if (sensor_rotation == null && useGuardLine) {
                                    Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        }
                        case constraints.ACTIONCODE.FILEADD: {
                            int get_upload_retcode = caller.getRetCode();

                            if (get_upload_retcode == constraints.RETCODE.FAIL) { //오류발생시
                                try {
                                    Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (get_upload_retcode == constraints.RETCODE.SUCCESS) { //SUCCESS
                                try {
                                    Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The upload dialog is dismissed whatever the result.
                            dia.dismiss();
                            break;
                        }
                    }
                }
                break;
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Checks a GGA fix quality against the mapped option. 1 accepts any quality; 2 accepts 2, 4 or
     * 5; 4 accepts only 4; 5 accepts 4 or 5; any other value accepts nothing. So a float fix (5)
     * fails when fixed (4) is required.
     */
    private boolean solutionCheck(int gps_type, int solution_option) {
        boolean ret = false;
        switch (solution_option) {
            case 1:
                ret = true;
                break;
            case 2:
                ret = gps_type == 2 || gps_type == 4 || gps_type == 5;
                break;
            case 4:
                ret = gps_type == 4;
                break;
            case 5:
                ret = gps_type == 4 || gps_type == 5;
                break;
        }

        return ret;
    }

    public void settingDefaultOption() {
    }
}
