package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements magnetListner so that the three operation objects built in setInit can deliver their
 * list, add and upload replies to ariseGenEvent on this instance.
 */
public class CrossMeasureMentCADFragment extends MeasureBaseCADFragment implements magnetListner {

	static final String TAG = CrossMeasureMentCADFragment.class.getName();

	static final String ONLINE = "ONLINE";
	static final String OFFLINE = "OFFLINE";

	ImageButton ibtn_bluetooth, ibtn_rtk, ibtn_onoffline;
	TextView tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z;
	FrameLayout frm_gps_antenna;
	ImageButton ibtn_point_list, ibtn_solution;
	Spinner spinner_design_point;
	TextView tv_gps_antenna_num;
	TextView tv_pdop, tv_hrms, tv_vrms;
	LinearLayout lin_pdop;
	ImageButton btn_measure_start;
	/**
	 * Set in onAttach and used as the Context for toasts, alarm sounds, dialogs and runOnUiThread;
	 * it stays null until the fragment is attached.
	 */
	private Activity mActivity = null;
	/**
	 * Three request objects share the library main object taken from app; design points go through
	 * the first, measured points through the second, and cross points through the third.
	 */
	surveydesignoperation survey_design_operation = null;
	surveyoperation survey_operation = null;
	crossoperation cross_operation = null;
	Dialog dia = null;
	/**
	 * Start angles of the next rotate animations. Keeping the last end angle lets each 100 ms
	 * animation continue from where the previous one stopped instead of snapping back to zero.
	 */
	private float currentDegree = 0f;
	private float currentDirect = 0f;

	/**
	 * Built only in the SURVEYLIST reply while flagDesignPointUpdate is true. It wraps
	 * desing_point_list, which the SURVEYDRESULTLIST reply fills with one "stn±name" label per
	 * design point.
	 */
	ArrayAdapter<String> adapter_design_point = null;
	List<String> desing_point_list = null;
	LinearLayout lin_cur_pos = null;
	TextView tv_hdop = null;
	TextView tv_vdop = null;
	TextView tv_osm_contributors = null;
	TextView tv_zoomrate = null;

	/**
	 * Kept as text from the last GSA sentence and parsed with Double.parseDouble only once a
	 * measurement is running; each GSA parser resets them to "0.0" before it reads new values.
	 */
	String PDOP = "0.0";
	String HDOP = "0.0";
	String VDOP = "0.0";
	String HRMS = "0.0";
	String VRMS = "0.0";

	LinearLayout lin_ibtn_move = null;
	ImageButton ibtn_prev_move = null;
	ImageButton ibtn_next_move = null;
	ImageButton ibtn_guardline = null;
	Button btn_search_nearpoint = null;
	Button btn_search_realtime = null;
	LinearLayout lin_realtime_info = null;
	TextView tv_realtime_station = null;
	TextView tv_realtime_direction = null;
	TextView tv_realtime_dist_offset = null;
	/**
	 * Static, so both toggles outlive this fragment instance; setFunc reads them to restore the
	 * button look and panel visibility when the screen is built again.
	 */
	static boolean realtime_mode = false;
	static boolean nearpoint_mode = false;
	LinearLayout lin_guardline_info = null;
	RelativeLayout rel_compass = null;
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
	 * useMagnify is the user's manual toggle. onlyOnMagnify lets the automatic show within 1 m
	 * happen just once after a point change while the manual toggle is on. setMagnify mirrors the
	 * MAGNIFY preference and turns the automatic show off entirely.
	 */
	boolean useMagnify = false;
	boolean onlyOnMagnify = true;
	boolean setMagnify = true;
	ImageView iv_direct = null;
	TextView tv_pinfo_name = null;
	TextView tv_pinfo_ant_height = null;
	TextView tv_pinfo_code = null;
	LinearLayout lin_recent_code = null;
	ImageButton ibtn_code_1 = null;
	ImageButton ibtn_code_2 = null;
	ImageButton ibtn_code_3 = null;
	TextView tv_code_1 = null;
	TextView tv_code_2 = null;
	TextView tv_code_3 = null;
	ImageButton ibtn_battery = null;
	TextView tv_battery = null;
	/**
	 * compass_degree holds the negated sensor heading set in setSensorData and is added to the
	 * bearing in showDirectBearing. first_compass_check makes the missing-compass warning appear
	 * once, after the first design-list reply.
	 */
	float compass_degree = 0.0f;
	boolean first_compass_check = true;

	// 우측 측정 팝업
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
	 * Snapshot of M_INFO taken when a measurement starts. It is null while idle, and saveMeasure
	 * refuses to save in that case. It is cleared by stopMeasure and after a successful add.
	 */
	MeasureInfo measure_option = null;

	/**
	 * Shows the inverted icon and pressed background while mylocation_mode is on, which is when
	 * every GGA sentence recentres the map on the receiver.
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

    /**
     * Shows or hides the distance panel and direction arrow. The missing-compass toast only
     * appears once first_compass_check has been cleared by the first design-list reply, so the
     * call from setFunc at start-up stays silent. Hiding also calls stopGuardLine so that the GL
     * guide line disappears. Exceptions are caught and printed here.
     */
    public void showGuide(boolean isShow) throws Exception {
		try {
			if (isShow) {
				if (first_compass_check == false) {
					if (sensor_rotation == null) {
						Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
					}
				}
				lin_guardline_info.setVisibility(View.VISIBLE);
				iv_direct.setAlpha(0.5f);
				iv_direct.setVisibility(View.VISIBLE);
				ibtn_guardline.setImageResource(R.drawable.ic_guardline);
			} else {
				stopGuardLine();
				lin_guardline_info.setVisibility(View.GONE);
				iv_direct.setAlpha((float) 0.0);
				iv_direct.setVisibility(View.GONE);
				ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enables the previous and next buttons for the spinner position: at 0 with an empty design
	 * list both are off, at 0 otherwise only next is on, at size-1 only previous is on, and
	 * anywhere else both are on. For example, with 5 points, position 4 gives previous on and next
	 * off.
	 */
	private void setPointMoveButton(int count) throws Exception {
		int no = count;
		if (no == 0) { // 첫번째인 경우 이전 버튼 비활성화, 다음 버튼 활성화
			if (no == getVec_design().size()) {
				ibtn_prev_move.setEnabled(false);
				ibtn_next_move.setEnabled(false);
			} else {
				ibtn_prev_move.setEnabled(false);
				ibtn_next_move.setEnabled(true);
			}
		} else if (no == getVec_design().size() - 1) { // 마지막인 경우 이전 버튼 활성화, 다음 버튼 비활성화
			ibtn_prev_move.setEnabled(true);
			ibtn_next_move.setEnabled(false);
		} else { // 아닌 경우 둘다 활성화
			ibtn_prev_move.setEnabled(true);
			ibtn_next_move.setEnabled(true);
		}
	}

	/**
	 * Baseline for continuous measurement. A zero time or coordinate means that no sample has been
	 * saved yet, so the next accepted GGA saves immediately. time_error is 700 ms, which is taken
	 * off the time interval so that a sentence arriving slightly early still counts.
	 */
	long seq_save_time = 0L;
	long time_error = 1000L - 300L;
	double seq_save_lon = 0.0D;
	double seq_save_lat = 0.0D;

	/**
	 * useGuardLine is flipped by the guide button, and on first creation setFunc loads it from
	 * ELECTRONIC_COMPASS. useDistNE chooses signed east/north deltas over absolute values with
	 * direction words in showGuideInfo.
	 */
	public boolean useGuardLine = true;
	public boolean useDistNE = true;

	ImageButton ibtn_v_c_selector = null;
	/**
	 * Chooses the save target in saveMeasure: true saves a design-linked point (type 20), false
	 * saves a cross point (type 30). The spinner handler sets it to false when the chosen design
	 * point already has a measurement, and so does a successful SURVEYADD.
	 */
	boolean vertical_flag = true;
	RotateAnimation rotateAnimation = null;
	RotateAnimation rotatieDirectAnimation = null;
	/**
	 * m_result_point is the averaged or single result that saveMeasure sends, and the add replies
	 * later append it to a vector. spinner_select_point is the design point whose index links
	 * saved points to it.
	 */
	measurepoint display_point = null;
	measurepoint m_result_point = null;
	measurepoint spinner_select_point = null;
	String[] lastGGA = null;
	/**
	 * Cycles 0, 1, 2 on each tap of the current-position panel and is saved as DISPLAY_POS;
	 * setFunc loads it with a default of 2.
	 */
	int pos_disp_lonlat = 1;
	String cross_name = "1000";
	/**
	 * Number of decimals used for the result coordinates, taken from the work's coordinate format
	 * in setInit.
	 */
	int coord_decimal_num = 3;
	ImageButton ibtn_find_mylocation = null;
	boolean mylocation_mode = false;
	RecyclerView rv_recent_code = null;
	RecentCodeAdapter mRecentCodeAdapter = null;
	LinearLayout lin_recent_code_page = null;
	ImageButton ibtn_ruler = null;
	TextView tv_cal_distance = null;
	View viewScale = null;
	ImageView imgLogo = null;

	/**
	 * The host activity must implement ViewInterface; the cast throws ClassCastException
	 * otherwise.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		view_interface = (ViewInterface) context;
	}

	/**
	 * The order setInit, then setView, then setFunc matters: setFunc reads views bound in setView
	 * and objects created in setInit. An exception in any step skips the later steps, but the
	 * inflated view is still returned. The keep-screen-on flag added here is cleared in
	 * onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cross_measurement_cad_fragment, null);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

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
	 * Hands this fragment's handler to the Bluetooth receiver on every resume, so messages go to
	 * the screen now in front.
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

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			b.equals(BluetoothAdapter.ACTION_STATE_CHANGED);
		}
	};

	/**
	 * Resets the shared M_INFO point name to "1000" and the code to the "none" string so that the
	 * next screen starts fresh, unlocks the slide menu, restores the title bar and saves the map
	 * background. The recent-code adapter is cleared only if it is still this fragment's own, so
	 * an adapter registered by a newer screen is left in place.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			app.getM_INFO().setPoint_name(String.valueOf(1000));
			app.getM_INFO().setCode_sign(getString(R.string.none));
			view_interface.setLockSlideMenuActivation(false);
			Util.setTitleBarOnOff(mActivity, true);
			viewMode(false);
			// cad map option save
			saveCadMapOptions();
			if(app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Stores the current map background id under CAD_OPTS_BRIGHT; commit writes it synchronously.
	 */
	private void saveCadMapOptions() {
		edit.putInt("CAD_OPTS_BRIGHT", Environment.BGColor);
		edit.commit();
	}

	/**
	 * Creates the three request objects with this fragment as their listener, then locks the slide
	 * menu. The fade animation (50 ms after a 20 ms offset) flashes the magnify button in
	 * showGuideInfo whenever the target is within 2 m.
	 */
	@Override
	protected void setInit() throws Exception {
		super.setInit();

		survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
		survey_design_operation.setEventListener(this);

		survey_operation = new surveyoperation(app.getMagnet_libmain());
		survey_operation.setEventListener(this);

		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);

		view_interface.setLockSlideMenuActivation(true);
		view_interface.rightSlideDataRefresh();

		// init class
		display_point = new measurepoint();

		// init magnify
		anim_magnify = new AlphaAnimation(0.0f, 1.0f);
		anim_magnify.setDuration(50);
		anim_magnify.setStartOffset(20);
		anim_magnify.setRepeatMode(Animation.REVERSE);

		// Also reads the MAGNIFY and REALTIME_MY_LOCATION preferences, which later control the
		// automatic magnifier and the recentring on each position.
		coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
		setMagnify = pref.getBoolean("MAGNIFY", true);

		mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);
    }

	/**
	 * Binds every view and registers click listeners, adds the magnifier view into its frame, and
	 * builds the recent-code grid. All click handling goes through the shared listener and
	 * long_listener below.
	 */
	@Override
	protected void setView(View v) throws Exception {
		super.setView(v);

		LinearLayout Root = (LinearLayout) v.findViewById(R.id.main_root_view);
		View bottomView = v.findViewById(R.id.measure_bottom);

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
		btn_measure_start = (ImageButton) bottomView.findViewById(R.id.btn_measure_start);

		tv_osm_contributors = (TextView) v.findViewById(R.id.tv_osm_contributors);
        Spanned text = Html.fromHtml("©  <font color='#0100FF'><a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font> contributors");
        tv_osm_contributors.setText(text);

		iv_direct = (ImageView) v.findViewById(R.id.iv_direct);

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
		ibtn_battery = (ImageButton) v.findViewById(R.id.ibtn_battery);
		tv_battery = (TextView) v.findViewById(R.id.tv_battery);

		// 우측 측정 팝업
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
		v.findViewById(R.id.btn_re_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_save_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_auto_save).setOnClickListener(listener);
		lin_seq_result_popup = (LinearLayout) v.findViewById(R.id.lin_seq_result_popup);
		v.findViewById(R.id.btn_seq_cancel_measure).setOnClickListener(listener);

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
		frame_magnify = (FrameLayout) v.findViewById(R.id.frame_magnify);
		ibtn_magnify = (ImageButton) v.findViewById(R.id.ibtn_magnify);
		ibtn_magnify.setOnClickListener(listener);
		magnifyView = new MagnifyView(mActivity);
		// 파라미터가 설정되지 않으면 안보임
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		frame_magnify.addView(magnifyView, layoutParams);

		// search realtime info
		lin_realtime_info = (LinearLayout) v.findViewById(R.id.lin_realtime_info);
		tv_realtime_station = (TextView) v.findViewById(R.id.tv_realtime_station);
		tv_realtime_direction = (TextView) v.findViewById(R.id.tv_realtime_direction);
		tv_realtime_dist_offset = (TextView) v.findViewById(R.id.tv_realtime_dist_offset);

		tv_zoomrate = (TextView) v.findViewById(R.id.tv_scale);
		tv_pinfo_name = (TextView) v.findViewById(R.id.tv_pinfo_name);
		tv_pinfo_ant_height = (TextView) v.findViewById(R.id.tv_pinfo_ant_height);
		tv_pinfo_code = (TextView) v.findViewById(R.id.tv_pinfo_code);
		v.findViewById(R.id.lin_pinfo_ant_height).setOnClickListener(listener);
		v.findViewById(R.id.lin_pinfo_code).setOnClickListener(listener);

		spinner_design_point = (Spinner) v.findViewById(R.id.spinner_design_point);
		// Selecting a design point highlights it, moves the map there, draws the guide line,
		// advances the point name and, if the point already has a measurement, switches to cross
		// mode by drawing its left and right offset lines and loading its cross points.
		spinner_design_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// A selection while measure mode is 2 is ignored, so spinner_select_point,
					// which saveMeasure uses to link the result, cannot change during a
					// measurement.
					if (getMeasureMode() == 2) { // 측량시 사용 불가
						return;
					}
					vertical_flag = true;
					int pos = position;

					displayvalue disp = app.getCurrentWorkInfo().workDisplay;
					coord cad = cadCoord;

					setPointMoveButton(pos);

					// From here on saveMeasure and the add replies use this point.
					// autoCalcByTmNoCalib fills its map coordinates, which the drawing calls below
					// need.
					spinner_select_point =  getVec_design().get(pos);
					int pIndex = spinner_select_point.getPointIndex();
					String mPointName = spinner_select_point.getMeasurePointName();
					spinner_select_point.setDisplayValue(disp);
					spinner_select_point.setWorkCoord(cad);
					spinner_select_point.autoCalcByTmNoCalib();
					double x_map = spinner_select_point.getMpLonMap();
					double y_map = spinner_select_point.getMpLatMap();
					// Layer 5 holds the design points drawn in the SURVEYDRESULTLIST reply; the
					// point with this index is highlighted.
					communicate.gl_selectPoint(5, pIndex);
					// In near-point mode each GGA sentence may change the selection, so the camera
					// is not moved here; otherwise the map would fly on every new position.
					if (nearpoint_mode == false) {
						communicate.gl_movePositionANDZoom((float) x_map, (float) y_map, -1);
					}
					// The guide line and distance panel need a current position, so they are
					// skipped until getGGA_info has parsed one.
					if (get_m_point != null) {
						communicate.gl_drawGuideLine((float) x_map, (float) y_map,
								(float) get_m_point.getMpLonMap(), (float) get_m_point.getMpLatMap(), true);
						showGuideInfo(x_map, y_map, spinner_select_point.getZ(),
								get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());
					}

					// Proposes the next point name from the last measured point, but only when
					// measured points exist.
					Vector<measurepoint> vec = getVec_measure();
					if (vec != null && vec.size() > 0) {
						String next = Util.getLastPointNameNext(vec);
						app.getM_INFO().setPoint_name(next);
						tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
					}

					view_interface.rightSlideDataRefresh();
					// Clears what the previous selection drew: the red offset lines on layer 6,
					// the left and right markers (layers 1233 and 1234), and the cross points on
					// layer 2.
					communicate.gl_removeLineAll(6);

					communicate.gl_removePointAll(Integer.parseInt("1233"));
					communicate.gl_removePointAll(Integer.parseInt("1234"));
					communicate.gl_removePointAll(2);

					cross_name = "1000";

					// hash_mesure maps a design point's index to its position in the measured
					// vector; SURVEYLIST and SURVEYADD fill it. A hit means the design point is
					// already measured, so the screen switches to cross mode.
					if (hash_mesure.containsKey(pIndex)) { // 해당 설계점이 측량 되었을시
						vertical_flag = false;
						measurepoint point = new measurepoint();
						// The left offset point is given with height 0 and converted to map
						// coordinates so that a red line from the design point and a cyan marker
						// can be drawn at it. The right side below works the same way.
						point.setXYZ(spinner_select_point.getMpLEFTX(), spinner_select_point.getMpLEFTY(), 0.0D);
						point.setDisplayValue(disp);
						point.setWorkCoord(cad);
						point.autoCalcByTmNoCalib();

						double left_x = point.getMpLonMap();
						double left_y = point.getMpLatMap();

						communicate.gl_drawLine(6,
								(float) x_map, (float) y_map, (float) left_x, (float) left_y,
								"", "", "", pIndex, Color.RED);
						communicate.gl_drawPoint(Integer.parseInt("1233"),
								(float) left_x, (float) left_y, "",
								"", "", 0, Color.CYAN);

						point = new measurepoint();
						point.setXYZ(spinner_select_point.getMpRIGHTX(), spinner_select_point.getMpRIGHTY(), 0.0D);
						point.setDisplayValue(disp);
						point.setWorkCoord(cad);
						point.autoCalcByTmNoCalib();

						double right_x = point.getMpLonMap();
						double right_y = point.getMpLatMap();

						communicate.gl_drawLine(6,
								(float) x_map, (float) y_map, (float) right_x, (float) right_y,
								"", "", "", pIndex, Color.RED);
						communicate.gl_drawPoint(Integer.parseInt("1234"),
								(float) right_x, (float) right_y, "",
								"", "", 0, Color.CYAN);

						// Fetches the cross points of this design point; the CROSSLIST reply draws
						// them and sets the next cross point name.
						reqCrossPointList(pIndex);

					} else { // 하나도 안된 경우
						vertical_flag = true;
					}
					// The GL view only repaints on request, so the drawing calls above show up
					// only after this.
					mGLView.requestRender();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Previous / next point move button
		lin_ibtn_move = (LinearLayout) v.findViewById(R.id.lin_ibtn_move);
		ibtn_prev_move = (ImageButton) v.findViewById(R.id.ibtn_prev_move);
		ibtn_prev_move.setOnClickListener(listener);
		ibtn_next_move = (ImageButton) v.findViewById(R.id.ibtn_next_move);
		ibtn_next_move.setOnClickListener(listener);
		ibtn_guardline = (ImageButton) v.findViewById(R.id.ibtn_guardline);
		ibtn_guardline.setOnClickListener(listener);
		btn_search_nearpoint = (Button) v.findViewById(R.id.btn_search_nearpoint);
		btn_search_nearpoint.setOnClickListener(listener);
		btn_search_realtime = (Button) v.findViewById(R.id.btn_search_realtime);
		btn_search_realtime.setOnClickListener(listener);

		ibtn_v_c_selector = (ImageButton) v.findViewById(R.id.ibtn_v_c_selector);
		ibtn_v_c_selector.setOnClickListener(listener);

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

		v.findViewById(R.id.ibtn_find_mylocation).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_zoom_out_map).setOnClickListener(listener);

		v.findViewById(R.id.ibtn_zoom_in).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_zoom_out).setOnClickListener(listener);

		v.findViewById(R.id.ibtn_bright).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_layer).setOnClickListener(listener);

		viewScale = v.findViewById(R.id.tv_bar);
		imgLogo = (ImageView) v.findViewById(R.id.quadaro);
		ibtn_ruler = (ImageButton) v.findViewById(R.id.ibtn_ruler);
		ibtn_ruler.setOnClickListener(listener);
		tv_cal_distance = (TextView) v.findViewById(R.id.tv_cal_distance);

		v.findViewById(R.id.btn_left_menu).setOnClickListener(listener);
		v.findViewById(R.id.btn_right_menu).setOnClickListener(listener);

		ibtn_find_mylocation = (ImageButton) v.findViewById(R.id.ibtn_find_mylocation);
		ibtn_find_mylocation.setOnLongClickListener(long_listener);

		// Recent Code Adapter
		lin_recent_code_page = (LinearLayout) v.findViewById(R.id.lin_recent_code_page);
		// Toggles the recent-code grid between shown and gone.
		v.findViewById(R.id.ibtn_recent_code_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lin_recent_code_page.getVisibility() == View.VISIBLE) {
					lin_recent_code_page.setVisibility(View.GONE);
				} else {
					lin_recent_code_page.setVisibility(View.VISIBLE);
				}
			}
		});
		rv_recent_code = (RecyclerView) v.findViewById(R.id.rv_recent_code);
		rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));
		// A tap on a code makes it the current code, records it in the history, refreshes the
		// labels and starts a measurement at once. A long press opens the code-add popup. The
		// adapter is also registered with app so it can be refreshed elsewhere; onDestroyView
		// takes it off again.
		mRecentCodeAdapter = new RecentCodeAdapter(mActivity, app.getRecentCodeInfo().getRecentCode(),
				new RecentCodeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position, code item) {
						if (item != null) {
							String codeSign = item.codeSign;
							app.getM_INFO().setCode_sign(codeSign);
							app.getM_INFO().setCodeHistory(codeSign);
							setInitValues();
							view_interface.rightSlideDataRefresh();
							exeMeasure();
						}
					}
				},
				new RecentCodeAdapter.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(View v, int position) {
						viewCodeAddPopup();
					}
				});
		rv_recent_code.setAdapter(mRecentCodeAdapter);
		app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

		Util.setDoubleTapTitleBarOnOff(mActivity, lin_cur_pos); // 타이틀바, 버튼 레이아웃 On/Off
	}

	/**
	 * Returning true consumes the long press, so the view's click handler does not also run
	 * when the finger lifts. The my-location toggle is saved as REALTIME_MY_LOCATION.
	 */
	private View.OnLongClickListener long_listener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_rtk:
				view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
				break;
			case R.id.ibtn_bluetooth:
				view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
				break;
			case R.id.ibtn_find_mylocation:
				mylocation_mode = !mylocation_mode;
				// The toggled my-location mode is saved at once, so it survives a restart of the
				// screen.
				edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
				edit.commit();
				setMyLocationButtonColor();
				break;
			}
			return true;
		}
	};
	/**
	 * Single switch for all click targets bound in setView. Several cases toggle a mode and
	 * persist it or restyle their button.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
			case R.id.lin_pinfo_name:
				view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_name);
				break;
			case R.id.lin_pinfo_ant_height:
				view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_ant_height);
				break;
			case R.id.lin_pinfo_code:
				viewCodeAddPopup();
				break;
			case R.id.ibtn_code_1:
			case R.id.ibtn_code_2:
			case R.id.ibtn_code_3:
				// Applies the tapped recent-code slot as the current code, then starts a
				// measurement the same way the start button does.
				setRecentCode(v.getId());
				exeMeasure();
				break;
			// The three cancel buttons all end the measurement the same way: mode 1, cleared
			// samples, hidden popups, and removal of the temporary result point.
			case R.id.btn_cancel_auto_save:
			case R.id.btn_cancel_measure:
			case R.id.btn_seq_cancel_measure:
				stopMeasure();
				break;
			case R.id.btn_save_measure:
				// editPointFlag is cleared before saving; the list replies use it to decide
				// whether to fly the camera to the last point and whether to refresh the cross
				// list.
				editPointFlag = false;
				saveMeasure();
				break;
			case R.id.btn_re_measure:
				reStartMeasure();
				break;
			case R.id.btn_measure_start:
				try {
					exeMeasure();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.frm_gps_antenna:
				Intent intent = new Intent(mActivity, SubViewActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_search_nearpoint:
				try {
					// Before API 23 setTextAppearance needs a Context argument, which is why each
					// style change has two branches.
					nearpoint_mode = !nearpoint_mode;
					if (nearpoint_mode) {
						btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
							btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
						} else {
							btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_on_text_style);
						}
					} else {
						btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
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
					// The panel shown here is filled with station, direction and offset on each
					// GGA sentence while realtime_mode is on.
					realtime_mode = !realtime_mode;
					if (realtime_mode) {
						lin_realtime_info.setVisibility(View.VISIBLE);
						btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_p);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
							btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
						} else {
							btn_search_realtime.setTextAppearance(R.style.nearpoint_search_on_text_style);
						}
					} else {
						lin_realtime_info.setVisibility(View.GONE);
						btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_n);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
							btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
						} else {
							btn_search_realtime.setTextAppearance(R.style.nearpoint_search_off_text_style);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ibtn_bluetooth:
				// 연결되지 않은 경우만 장치 화면을 연다
				if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
					view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
				}
				break;
			case R.id.ibtn_prev_move:
				// After stepping, onlyOnMagnify is re-armed so that the magnifier can show itself
				// once more near the new target.
				movePoint("prev");
				onlyOnMagnify = true;
				break;
			case R.id.ibtn_next_move:
				movePoint("next");
				onlyOnMagnify = true;
				break;
			case R.id.ibtn_guardline:
				try {
					// Flips the guide state and applies it; hiding also removes the GL guide line
					// through stopGuardLine.
					useGuardLine = !useGuardLine;
					showGuide(useGuardLine);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.lin_cur_pos:
				// Wraps after 2, so 2 becomes 3 and is reset to 0; the choice is redrawn with the
				// last position and saved as DISPLAY_POS.
				pos_disp_lonlat++;
				if (pos_disp_lonlat >= 3) pos_disp_lonlat = 0;
				showPointDisplayUnit(get_m_point);
				edit.putInt("DISPLAY_POS", pos_disp_lonlat);
				edit.commit();
				break;
			case R.id.btn_left_menu:
				view_interface.openSlideMenu("left");
				break;
			case R.id.btn_right_menu:
				view_interface.openSlideMenu("right");
				break;
			case R.id.ibtn_rtk:
				connectRTKOnOff();
				break;
			case R.id.ibtn_find_mylocation:
				// 현재위치로 이동
				if (display_now_lon == 0 && display_now_lat == 0) {
					Toast.makeText(mActivity, R.string.no_current_position_value, Toast.LENGTH_SHORT).show();
				} else {
					communicate.gl_movePositionANDZoom((float) display_now_lon, (float) display_now_lat, -1);
				}
				break;
			case R.id.ibtn_zoom_out_map:
				communicate.gl_zoomFit();
				break;
			case R.id.ibtn_ruler:
				// Turning the ruler off also clears the measured distance and its endpoints
				// through dismissCalDistance.
				useRuler = !useRuler;
				if (useRuler) {
					ibtn_ruler.setImageResource(R.drawable.ic_ruler_white);
					ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
				} else {
					ibtn_ruler.setImageResource(R.drawable.ic_ruler_blue);
					ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
					dismissCalDistance();
				}
				break;
			case R.id.ibtn_v_c_selector:
				// Flips the label icon and vertical_flag, switching the next save between a
				// design-linked point (type 20) and a cross point (type 30).
				if (vertical_flag) {
					ibtn_v_c_selector.setImageResource(R.drawable.ic_cross_text);

					int pos = spinner_design_point.getSelectedItemPosition();
					if (pos >= 0 && pos < getVec_design().size()) {
						measurepoint sSelect = getVec_design().get(pos);
						double lon_map = sSelect.getMpLEFTX();
						double lat_map = sSelect.getMpLEFTY();
						lon_map = sSelect.getMpRIGHTX();
						lat_map = sSelect.getMpRIGHTY();
					}
				} else {
					ibtn_v_c_selector.setImageResource(R.drawable.ic_vertical_text);
				}
				vertical_flag = !vertical_flag;
				break;
			case R.id.ibtn_bright:
				// Changes the map background first, then recolours the scale bar, logo and
				// distance text to contrast with the new BGColor.
				setBright();
				setBtnColorReverse();
				break;
			case R.id.ibtn_layer:
				openLayerDialog();
				break;
			case R.id.ibtn_point_list:
				Bundle data = new Bundle();
				view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_CROSS, data);
				break;
			case R.id.ibtn_magnify:
				// Manual magnifier toggle. While it is on, showGuideInfo does not hide the frame
				// beyond 2 m.
				useMagnify = !useMagnify;
				if (useMagnify) {
					frame_magnify.setVisibility(View.VISIBLE);
				} else {
					frame_magnify.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Works only with more than one design point. It moves the spinner one step, which fires
	 * onItemSelected and so does the same redraw as a manual pick. The move buttons are disabled
	 * at the ends by setPointMoveButton.
	 */
	private void movePoint(String postion) {
		try {
			if (getVec_design().size() > 1) {
				int p = spinner_design_point.getSelectedItemPosition();
				if (postion.equals("prev")) {
					spinner_design_point.setSelection(p - 1);
				} else {
					spinner_design_point.setSelection(p + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores saved state into the views: position display unit, Bluetooth and online icons,
	 * guide and distance options, the current code, the two search toggles and the my-location
	 * button. It ends by registering the RTK button with the base class.
	 */
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
		setBtnColorReverse();
		setInitValues();

		// lon, lat Unit 설정
		pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);
		showPointDisplayUnit(get_m_point);

		if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
		} else {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
		}

		// Flag 2 shows the green icon and 0 the red one; any other value keeps the icon from the
		// layout.
		if (globalmain.g_onoffline_flag == 2) {
			ibtn_onoffline.setImageResource(R.drawable.online_g);
		} else if (globalmain.g_onoffline_flag == 0) {
			ibtn_onoffline.setImageResource(R.drawable.online_r);
		}

		// compass check
		checkRtcmPref();
		// Only on first creation is the guide state taken from the ELECTRONIC_COMPASS preference;
		// later rebuilds keep the toggled value.
		if (first_compass_check) {
			useGuardLine = pref.getBoolean("ELECTRONIC_COMPASS", false);
		}
		showGuide(useGuardLine);
		useDistNE = pref.getBoolean("ELECTRONIC_DISTANCE", true);

		// for recent code
		if (app.getM_INFO().getVec_history_code().size() > 0) {
			String code_sign = app.getM_INFO().getVec_history_code().elementAt(0);
			app.getM_INFO().setCode_sign(code_sign);
			app.getM_INFO().setCodeHistory(code_sign);
		}
		setInitValues();

		if (nearpoint_mode) { // on
			btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
			} else {
				btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_on_text_style);
			}
		} else { // off
			btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				btn_search_nearpoint.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
			} else {
				btn_search_nearpoint.setTextAppearance(R.style.nearpoint_search_off_text_style);
			}
		}

		if (realtime_mode) { // on
			lin_realtime_info.setVisibility(View.VISIBLE);
			btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_p);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_on_text_style);
			} else {
				btn_search_realtime.setTextAppearance(R.style.nearpoint_search_on_text_style);
			}
		} else { // off
			lin_realtime_info.setVisibility(View.GONE);
			btn_search_realtime.setBackgroundResource(R.drawable.button_bg_white_n);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				btn_search_realtime.setTextAppearance(mActivity, R.style.nearpoint_search_off_text_style);
			} else {
				btn_search_realtime.setTextAppearance(R.style.nearpoint_search_off_text_style);
			}
		}

		setMyLocationButtonColor();

		// init RTK connect view
		ibtnRtkCommon = ibtn_rtk;
		// The -1 length passed here is the same argument getGGA_info passes as the sentence length
		// on every GGA.
		setRTKConnectInfo(ibtn_rtk, -1);
	}

	/**
	 * Fills the name, antenna height and code labels. An antenna height of 0 falls back to the
	 * ANTENNA_HEIGHT preference (default "1.8"), and an empty code shows the "none" string.
	 */
	@Override
	protected void setInitValues() {
		try {
			String pointName = app.getM_INFO().getPoint_name();
			String antHeight = (app.getM_INFO().getAnt_height() == 0) ?
					pref.getString("ANTENNA_HEIGHT", "1.8") // ANTENNA_HEIGHT
					: String.valueOf(app.getM_INFO().getAnt_height());
			String codeName = app.getM_INFO().getCode_sign();

			tv_pinfo_name.setText(pointName);
			tv_pinfo_ant_height.setText(antHeight);
			tv_pinfo_code.setText(codeName.equals("") ? getString(R.string.none) : codeName);

			showRecentCode();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean flagDesignPointUpdate = true;

	/**
	 * Requests the first page of 10 design points and of measured points. Setting
	 * flagDesignPointUpdate makes the SURVEYLIST reply rebuild the spinner adapter from
	 * desing_point_list, which the design-list reply fills.
	 */
	@Override
	protected void reqPointList() {
		listpage page = new listpage();
		page.startPage = 0;
		page.itemCount = 10;
		survey_design_operation.Get_ResultJobList(page);
		flagDesignPointUpdate = true;
		survey_operation.Get_JobList(page);
	}

	/**
	 * Reloads only the measured points; flagDesignPointUpdate is left as it is, so the SURVEYLIST
	 * reply normally takes its else branch.
	 */
	protected void reqMeasurePointList() {
		listpage page = new listpage();
		page.startPage = 0;
		page.itemCount = 10;
		survey_operation.Get_JobList(page);
	}

	/**
	 * pick_SurveyPointIndex limits the cross list to one design point; the reply arrives as
	 * CROSSLIST.
	 */
	private void reqCrossPointList(int planSurveyPointIndex) {
		try {
			listpage page = new listpage();
			page.itemCount = 10;
			page.startPage = 0;
			page.pick_SurveyPointIndex = planSurveyPointIndex;
			cross_operation.Get_JobList(page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A tap on a map object outside ruler mode finds it among the design points (data type 5) or
	 * the measured points (data type 1), centres the map on it and opens its popup. A design point
	 * also gets selected in the spinner, posted to the UI thread. Other data types leave vec null,
	 * so the popup opens at position 0 at the tapped spot. In ruler mode the tap opens the
	 * distance popup.
	 */
	@Override
	protected void actionSelectPosker(PolaPoint pp) {
		if (useRuler == false) {
        	Vector<measurepoint> vec = null;
        	if (pp.getDataType() == 5) {
        		vec = getVec_design();
            } else if (pp.getDataType() == 1) {
        		vec = getVec_measure();
        	}

        	final int pos = findPosFromIndex(vec, pp.getIndex());
        	if (pos > -1) {
				measurepoint m = vec.get(pos);
				communicate.gl_movePositionANDZoom((float) m.getMpLonMap(), (float) m.getMpLatMap(), -1);
				createPointPopup(pp, pos);
				if (pp.getDataType() == 5) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							spinner_design_point.setSelection(pos);
						}
					});
				}
			} else {
        		createPointPopup(pp, 0);
				communicate.gl_movePositionANDZoom((float) (pp.getCurPos().x), (float) (pp.getCurPos().y), -1);
        	}
        } else {
			double lat = pp.getCurPos().y;
			double lon = pp.getCurPos().x;
			createPointDistancePopup(lat, lon);
			communicate.gl_movePositionANDZoom((float) lon, (float) lat, -1);
		}
	}

	/**
	 * Linear scan that returns the first position whose point index matches, or -1 for a null
	 * vector or no match.
	 */
	private int findPosFromIndex(Vector<measurepoint> vec, int index) {
		int pos = -1;
		if (vec == null) {
			return pos;
		}
		for (int i=0; i<vec.size(); i++) {
			measurepoint m = vec.get(i);
			if (m.getPointIndex() == index) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Clears the measured points on layer 1 and the cross points on layer 2; design points on
	 * layer 5 stay.
	 */
	@Override
	protected void removePointAll() {
		communicate.gl_removePointAll(1);	// 측량점
    	communicate.gl_removePointAll(2);	// 횡단점
	}

	/**
	 * Selecting through the spinner fires onItemSelected and its redraw; re-arming onlyOnMagnify
	 * lets the magnifier show once near the new target.
	 */
	@Override
	protected void selectSpinner(int markerPosoker, int position, String indexName) {
		try {
			spinner_design_point.setSelection(position);
			onlyOnMagnify = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

	protected int getDesignPointPosition() {
		return spinner_design_point.getSelectedItemPosition();
	}

	protected int getDesignPointCount() {
		return spinner_design_point.getCount();
	}

	/**
	 * Positions outside the spinner's item count fall back to the first item.
	 */
	protected void setDesignPointPosition(int pos) {
		int setPos = pos;
		if (setPos < 0 || setPos >= spinner_design_point.getCount()) {
			setPos = 0;
		}
		spinner_design_point.setSelection(setPos);
	}

	public void settingMeasureOption() {
		try {
			String newname = getVec_measure().get(getVec_measure().size() - 1).getMeasurePointName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Handler getMapHandler() {
		return mapHandler;
	}

	/**
	 * Shows the ruler distance with three decimals and an "m" suffix.
	 */
	protected void showCalDistance(double dist) {
		tv_cal_distance.setVisibility(View.VISIBLE);
		tv_cal_distance.setText( Util.AppPointDecimalString(dist, 3) + "m");
	}

	/**
	 * Removes the ruler line and zeroes both endpoints' map coordinates, so the next ruler tap
	 * begins a new measurement.
	 */
	protected void dismissCalDistance() {
		removeCalLineLayer();
		tv_cal_distance.setVisibility(View.GONE);
		cal_distance_startpoint.setMpLonMap(0);
		cal_distance_startpoint.setMpLatMap(0);
		cal_distance_endpoint.setMpLonMap(0);
		cal_distance_endpoint.setMpLatMap(0);
	}

	/**
	 * Background 5 gets black overlays and every other background gets white. Exceptions are
	 * ignored, so an early call before the views exist does nothing.
	 */
	protected void setBtnColorReverse() {
		try {
			int reverseColor = Color.WHITE;
			if (Environment.BGColor == 5) {
				reverseColor = Color.BLACK;
			}
			viewScale.setBackgroundColor(reverseColor);
			imgLogo.setColorFilter(reverseColor);
			tv_cal_distance.setTextColor(reverseColor);
		} catch (Exception e) {
		}
	}

	/**
	 * With an external receiver (the EQUIP_GPS_MODEL preference differs from the built-in device
	 * string) a Bluetooth connection is required. A selected design point is also required, since
	 * getSelectedItemPosition is -1 when none is selected. measure_option must be built before
	 * startMeasure sets mode 2, because getGGA_info reads it as soon as the mode is 2.
	 */
	protected void exeMeasure() {
		// 측량시
		if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps)) == false) { // 외부장치
			if (checkConnectGps() == false) {
				Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		int selectionPos = spinner_design_point.getSelectedItemPosition();
		if (selectionPos == -1) {
			// 설계점을 선택하지 않았을 경우
			Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
			return;
		}

		createMeasureOption();
		startMeasure();
	}

	/**
	 * Sends the current and target map coordinates of the selected design point to the magnifier's
	 * handler, which draws them. Exceptions, such as a selection outside the list, are caught and
	 * printed.
	 */
	private void startMagnify(double current_x, double current_y) {
		try {
			if (getVec_design().size() > 0) {
				measurepoint spinner = getVec_design().get(spinner_design_point.getSelectedItemPosition());
				double target_x = spinner.getMpLonMap();
				double target_y = spinner.getMpLatMap();
				Message msg = magnifyView.getMagnifyHandler().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putDouble("current_lon", current_x);
				bundle.putDouble("current_lat", current_y);
				bundle.putDouble("target_lon", target_x);
				bundle.putDouble("target_lat", target_y);
				msg.setData(bundle);
				magnifyView.getMagnifyHandler().sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the guide line from the selected design point to the current position, shows or hides
	 * the compass, and updates the distance panel. It returns quietly without an adapter or with a
	 * selection outside the design list, and a position of (0,0) is treated as unknown.
	 */
	protected void startGuardLine(double current_x, double current_y, double current_z) {
		try {
			if (adapter_design_point == null || adapter_design_point.getCount() == 0) {
				return;
			}
			int pos = spinner_design_point.getSelectedItemPosition();
			if (pos < 0 || pos >= getVec_design().size()) {
				return;
			}
			measurepoint sSelect = getVec_design().get(pos);
			double sSelect_x = sSelect.getMpLonMap();
			double sSelect_y = sSelect.getMpLatMap();
			double sSelect_z = sSelect.getZ();
			if (current_x == 0 && current_y == 0) {
				Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
				return;
			}
			communicate.gl_drawGuideLine((float) sSelect_x, (float) sSelect_y,
					(float) current_x, (float) current_y, true);
			showCompass();
			showGuideInfo(sSelect_x, sSelect_y, sSelect_z,
					current_x, current_y, current_z);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the GL guide line without clearing the distance panel; showGuide hides the panel
	 * itself.
	 */
	private void stopGuardLine() {
		try {
			communicate.gl_setGuideLineShow(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The last parsed position. It is set to null when a GGA sentence has an empty latitude, and
	 * other code checks it before drawing guide lines.
	 */
	measurepoint get_m_point = null;
	/**
	 * A CODE_GROUP_IDX preference of 4 or less (default 1) refuses to add a code. Otherwise the
	 * dialog gets this fragment as its target, so that closing it reaches onActivityResult with
	 * CODE_ADD_VIEW.
	 */
	private void viewCodeAddPopup() {
		int last_group_index = pref.getInt("CODE_GROUP_IDX", 1);
		if (last_group_index <= 4) {
			Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();	// 새로운 자료를 넣을 코드 그룹이 없습니다.
		} else {
			CodeAddPopupDialog cadPopup = new CodeAddPopupDialog();
			cadPopup.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
			cadPopup.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 코드 추가 팝업
			case ConstantValue.CODE_ADD_VIEW:
				refreshPinfo();
				break;
		}
	}

	/**
	 * Connected means the Bluetooth service state is STATE_CONNECTED; exeMeasure uses this only
	 * for external receivers.
	 */
	protected boolean checkConnectGps() {
		boolean isCheck = false;
		// 장비 연결 체크
		if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
			isCheck = true;
		} else {
			isCheck = false;
		}
		return isCheck;
	}

	/**
	 * Copies the M_INFO options so that edits made in the slide menu during a measurement do not
	 * change its thresholds, sample count or name. reStartMeasure copies them again to pick up
	 * such edits.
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
	 * The zoom rate can change outside the UI thread, so the label is updated through
	 * runOnUiThread.
	 */
	@Override
	protected void actionChangeZoomRate(ZoomRate zoomRate) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_zoomrate.setText(zoomRate.getZoomRate());
			}
		});
	}

	/**
	 * A blank current code or the "none" string gives a placeholder code with index -1. Otherwise
	 * the user codes are searched first, then the base codes, with a case-insensitive match on the
	 * sign. When nothing matches, the same placeholder is returned. An exception before any match
	 * leaves null, which the callers check.
	 */
	public code getCodeInfo() {
		code rs = null;
		try {
			String code_name = app.getM_INFO().getCode_sign(); // code_sign
			if (code_name.trim().equals(getString(R.string.none)) || code_name.trim().equals("")) {
				code ce = new code();
				ce.codeIdx = -1;
				ce.codeSign = "";
				ce.codeName = getString(R.string.none);
				ce.codeUri = "";
				ce.codeType = 0;
				return ce;
			}

			Vector totalVec = new Vector();
			totalVec.addAll(app.getCode_list());
			totalVec.addAll(app.getBase_code_list());
			int vec_size = totalVec.size();
			for (int i = 0; i < vec_size; i++) {
				code item = (code) totalVec.elementAt(i);
				if (code_name.equalsIgnoreCase(item.codeSign)) {
					rs = item;
					break;
				}
			}

			if (rs == null) {
				rs = new code();
				rs.codeIdx = -1;
				rs.codeSign = "";
				rs.codeName = getString(R.string.none);
				rs.codeUri = "";
				rs.codeType = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Enters mode 2, resets the continuous baseline and clears the samples. Continuous measurement
	 * (type 2) shows the sequence popup; the other types show the result popup with either the
	 * auto-save cancel button or the save, re-measure and cancel buttons, chosen by
	 * MEASURE_RESULT_AUTOSAVE.
	 */
	protected void startMeasure() {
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
		if (app.getM_INFO().getMeasure_type() == 2) {	// 연속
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

	/**
	 * Unlike startMeasure, it keeps the continuous baseline and the shown popups, and only clears
	 * the samples, resets the counters and removes the temporary point on layer 7.
	 */
	protected void reStartMeasure() {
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

		createMeasureOption(); // 수정된 측정옵션을 remeasure에서 다시 생성한다.

		// 최근 측정한 위치정보의 좌표를 삭제한다.
		communicate.gl_removePointAll(7);
	}

	/**
	 * Returns to mode 1 and drops the option snapshot, so any GGA arriving later collects nothing
	 * and saveMeasure refuses to save.
	 */
	protected void stopMeasure() {
		setMeasureMode(1);
		vec_measure_result.clear();
		measure_option = null;
		lin_result_popup.setVisibility(View.GONE);
		lin_seq_result_popup.setVisibility(View.GONE);

		// 최근 측정한 위치정보의 좌표를 삭제한다.
		communicate.gl_removePointAll(7);
	}

	/**
	 * Runs after each accepted sample. It shows the count, recomputes m_result_point from
	 * calcMeasureResult, and once the count reaches measure_option's count it ends the
	 * measurement. geoid_H has to be set between autoCalcNmeaToOne and autoCalcByOne, because the
	 * second step uses it.
	 */
	protected void checkMeasure() {
		int get_measure_cnt = vec_measure_result.size();
		// The progress bar compares against M_INFO's count, while completion below compares
		// against the snapshot, so edits to M_INFO during a measurement affect only the bar.
		if (get_measure_cnt == app.getM_INFO().getMeasure_count()) {
			progress_measure_result.setVisibility(View.GONE);
		}
		tv_get_measure_count.setText(String.valueOf(get_measure_cnt));

		MeasureInfoItem result = calcMeasureResult();
		m_result_point = new measurepoint();
		m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		m_result_point.setWorkCoord(cadCoord);

		// 결과값 확인
		m_result_point.setLonNmeaOne(result.getNmea_lon());
		m_result_point.setLatNmeaOne(result.getNmea_lat());
		m_result_point.setHeightNmeaOne(result.getNmea_height());
		m_result_point.setPdop(Util.AppPointDecimal(result.getPdop(), 3));

		// hdop, vdop 값 확인
		m_result_point.setMpHdop(Util.AppPointDecimal(result.getHdop(), 3));
		m_result_point.setMpVdop(Util.AppPointDecimal(result.getVdop(), 3));

		m_result_point.setRmsh(Util.AppPointDecimal(result.getHrms(), 3));
		m_result_point.setRmsv(Util.AppPointDecimal(result.getVrms(), 3));
		m_result_point.setMpSatGpsNum(result.getSat_num());
		m_result_point.setMpSolution(result.getSolution());

		m_result_point.autoCalcNmeaToOne();

		m_result_point.geoid_H = result.getGeoid_h();
		m_result_point.autoCalcByOne();

		// 현재
		tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
		tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
		tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
		tv_result_pdop.setText(Util.AppPointDecimalString(result.getPdop(), 3));
		tv_result_hrms.setText(Util.AppPointDecimalString(result.getHrms(), 3));
		tv_result_vrms.setText(Util.AppPointDecimalString(result.getVrms(), 3));
		if (get_measure_cnt == measure_option.getMeasure_count()) {
			Util.playAlarmSound(mActivity, appFinalSound);
			setMeasureMode(1);

			// Without auto save, a red temporary point goes on layer 7 for the user to confirm. In
			// cross mode it is named after the design point plus the cross count plus 1000; for
			// example, 3 cross points on station "A" give "temp_A_1003".
			if (!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
				float x = (float) m_result_point.getMpLonMap();
				float y = (float) m_result_point.getMpLatMap();
				String pointName = "";
				if (vertical_flag) {
					pointName = "temp_" + measure_option.getPoint_name();
				} else {
					pointName = "temp_" + spinner_select_point.getMeasurePointName() + "_" + (getVec_cross_measure().size() + 1000);
				}
				communicate.gl_drawPoint(7, x, y, "", pointName, "", 0, Color.RED);
				communicate.gl_movePositionANDZoom(x, y, -1);
			} else {
				saveMeasure();
			}
		}
	}

	/**
	 * Continuous mode saves each accepted sample at once. The sample vector is replaced by this
	 * single item, so the saved repeat count is 1 and the start and end dates are both the
	 * sample's time.
	 */
	public void saveSeqMeasure(MeasureInfoItem result) {
		try {
			// 결과값 확인
			m_result_point = new measurepoint();
			m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			m_result_point.setWorkCoord(cadCoord);
			m_result_point.setLonNmeaOne(result.getNmea_lon());
			m_result_point.setLatNmeaOne(result.getNmea_lat());
			m_result_point.setHeightNmeaOne(result.getNmea_height());
			m_result_point.setPdop(Util.AppPointDecimal(result.getPdop(), 3));
			// hdop, vdop 값 확인
			m_result_point.setMpHdop(Util.AppPointDecimal(result.getHdop(), 3));
			m_result_point.setMpVdop(Util.AppPointDecimal(result.getVdop(), 3));
			m_result_point.setRmsh(Util.AppPointDecimal(result.getHrms(), 3));
			m_result_point.setRmsv(Util.AppPointDecimal(result.getVrms(), 3));
			m_result_point.setMpSatGpsNum(result.getSat_num());
			m_result_point.setMpSolution(result.getSolution());
			m_result_point.setMpDate(Util.convertGGATime(result.getDate()));
			m_result_point.setMpEndDate(Util.convertGGATime(result.getDate()));

			m_result_point.autoCalcNmeaToOne();

			m_result_point.geoid_H = result.getGeoid_h();
			m_result_point.autoCalcByOne();
			vec_measure_result.clear();
			vec_measure_result.add(result);
			Util.playAlarmSound(mActivity, appFinalSound);

			saveMeasure();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refuses to save while no options, result or samples exist. A non-continuous save with fewer
	 * samples than requested (for example, 3 of 5 after pressing save) ends the measurement here.
	 * The design branch replies as SURVEYADD and the cross branch as CROSSADD.
	 */
	protected void saveMeasure() {
		if (measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
			Util.showToast(mActivity, R.string.measuring);
			return;
		}
		if (measure_option.getMeasure_type() != 2 && measure_option.getMeasure_count() != vec_measure_result.size()) {
			Util.playAlarmSound(mActivity, appFinalSound);
			setMeasureMode(1);
		}
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
        m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		m_result_point.setRepeat(vec_measure_result.size());
		// A design point save is linked through the point index of spinner_select_point and has
		// type 20. The 9100 branch then switches the screen to cross mode.
		if (vertical_flag) {
			// 설계점
			m_result_point.setPlanSurveyPointIndex(spinner_select_point.getPointIndex());
			m_result_point.setMpType(20);
			code codeInfo = getCodeInfo();
			if (codeInfo != null) {
				m_result_point.setCodetoMeasure(codeInfo);
			}
			// With one sample the start and end dates match; with several, they come from the
			// first and last samples in arrival order.
			if (vec_measure_result.size() > 0) {
				if (vec_measure_result.size() == 1) {
					m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
					m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				} else {
					m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
					m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
				}
			}
			Vector<measurepoint> vec = new Vector<>();
			vec.add(m_result_point);
			survey_operation.Add_Job(vec);
		} else {
			// 횡단점
			m_result_point.setPlanSurveyPointIndex(spinner_select_point.getPointIndex());
			m_result_point.setMpType(30);
			code codeInfo = getCodeInfo();
			if (codeInfo != null) {
				m_result_point.setCodetoMeasure(codeInfo);
			}
			if (vec_measure_result.size() > 0) {
				if (vec_measure_result.size() == 1) {
					m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
					m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				} else {
					m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
					m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
				}
			}

			// The cross branch replaces the name taken from the snapshot with the current M_INFO
			// name, which the CROSSLIST and add replies keep advancing.
			String name = app.getM_INFO().getPoint_name();
			m_result_point.setMeasurePointName(name);

			// Cross Point Job
			Vector<measurepoint> vec = new Vector<>();
			vec.add(m_result_point);

			listpage page = new listpage();
			page.startPage = 0;
			page.itemCount = 10;
			page.pick_SurveyPointIndex = spinner_select_point.getPointIndex();
			cross_operation.Add_Job(vec, page);
		}
	}

	/**
	 * Shows up to RECENT_CODE_COUNT (1 to 3) recent-code buttons. A code with a drawable named
	 * after its lowercase sign shows only the icon; otherwise the "none" icon is shown with the
	 * sign as text. For example, history ["A1","B2"] with count 3 fills two slots and hides the
	 * third. A first history entry equal to "none" returns with the visibility left as it was.
	 */
	private void showRecentCode() {
        try {
			if (pref.getBoolean("RECENT_CODE", true) == false) {
				ibtn_code_1.setVisibility(View.GONE);
				ibtn_code_2.setVisibility(View.GONE);
				ibtn_code_3.setVisibility(View.GONE);

				tv_code_1.setVisibility(View.GONE);
				tv_code_2.setVisibility(View.GONE);
				tv_code_3.setVisibility(View.GONE);
				return;
			}

            int recent_count = pref.getInt("RECENT_CODE_COUNT", 3);
            Vector<String> vec = app.getM_INFO().getVec_history_code();

            if (vec.size() > 0) {
                if (vec.get(0).equals(getString(R.string.none))) {
					return;
				}

                if (recent_count == 1) {
					ibtn_code_1.setVisibility(View.VISIBLE);
					ibtn_code_2.setVisibility(View.GONE);
					ibtn_code_3.setVisibility(View.GONE);

					tv_code_1.setVisibility(View.VISIBLE);
					tv_code_2.setVisibility(View.GONE);
					tv_code_3.setVisibility(View.GONE);

                } else if (recent_count == 2) {
					ibtn_code_1.setVisibility(View.VISIBLE);
					ibtn_code_2.setVisibility(View.VISIBLE);
					ibtn_code_3.setVisibility(View.GONE);

					tv_code_1.setVisibility(View.VISIBLE);
					tv_code_2.setVisibility(View.VISIBLE);
					tv_code_3.setVisibility(View.GONE);

                } else if (recent_count == 3) {
					ibtn_code_1.setVisibility(View.VISIBLE);
					ibtn_code_2.setVisibility(View.VISIBLE);
					ibtn_code_3.setVisibility(View.VISIBLE);

					tv_code_1.setVisibility(View.VISIBLE);
					tv_code_2.setVisibility(View.VISIBLE);
					tv_code_3.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < recent_count; i++) {
                    if (i < vec.size()) {
                        String code_name = vec.elementAt(i);
                        String image_name = "@drawable/" + code_name.toLowerCase(Locale.ROOT);
                        int id = getResources().getIdentifier(image_name, "drawable", mActivity.getPackageName());
                        if (id == 0) {
                            id = getResources().getIdentifier("@drawable/none", "drawable", mActivity.getPackageName());
                        } else {
                            code_name = "";
						}
                        switch (i) {
                            case 0:
                                ibtn_code_1.setVisibility(View.VISIBLE);
                                ibtn_code_1.setImageResource(id);
                                tv_code_1.setVisibility(View.VISIBLE);
								tv_code_1.setText(code_name);
								break;
                            case 1:
                                ibtn_code_2.setVisibility(View.VISIBLE);
                                ibtn_code_2.setImageResource(id);
								tv_code_2.setVisibility(View.VISIBLE);
								tv_code_2.setText(code_name);
                                break;
                            case 2:
                                ibtn_code_3.setVisibility(View.VISIBLE);
                                ibtn_code_3.setImageResource(id);
								tv_code_3.setVisibility(View.VISIBLE);
								tv_code_3.setText(code_name);
								break;
                            default:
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
	 * The deltas are design minus current, in map units. Absolute values of 1000 or more are shown
	 * in km with one decimal. Smaller values get fewer decimals as the integer part grows: the
	 * digits before '.' (sign included) over 4 cut the 3 decimals, down to a minimum of 1.
	 */
	private void showGuideInfo(double x1, double y1, double z1, double x2, double y2, double z2) {
		try {
			double deltaX = x1 - x2;
			double deltaY = y1 - y2;
			if (Math.abs(deltaX) >= 1000) {
				deltaX = deltaX / 1000;
				if (useDistNE) {
					tv_dist_east.setText(Util.AppPointDecimalString(deltaX, 1));
				} else {
					tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(deltaX), 1));
					if (deltaX < 0) {
						tv_dist_east_disp.setText(R.string.west2);
					} else {
						tv_dist_east_disp.setText(R.string.east2);
					}
				}
				tv_unit_east.setText("km");
			} else {
				int deltalen = 3;
				int alen = String.valueOf(deltaX).substring(0, String.valueOf(deltaX).lastIndexOf(".")).length();
				if (alen > 4) deltalen = deltalen - (alen - 4);
				if (deltalen <= 0) deltalen = 1;
				if (useDistNE) {
					tv_dist_east.setText(Util.AppPointDecimalString(deltaX, deltalen));
				} else {
					tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(deltaX), deltalen));
					if (deltaX < 0) {
						tv_dist_east_disp.setText(R.string.west2);
					} else {
						tv_dist_east_disp.setText(R.string.east2);
					}
				}
				tv_unit_east.setText("m");
			}
			if (Math.abs(deltaY) >= 1000) {
				deltaY = deltaY / 1000;
				if (useDistNE) {
					tv_dist_north.setText(Util.AppPointDecimalString(deltaY, 1));
				} else {
					tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(deltaY), 1));
					if (deltaY < 0) {
						tv_dist_north_disp.setText(R.string.south2);
					} else {
						tv_dist_north_disp.setText(R.string.north2);
					}
				}
				tv_unit_north.setText("km");
			} else {
				int deltalen = 3;
				int alen = String.valueOf(deltaY).substring(0, String.valueOf(deltaY).lastIndexOf(".")).length();
				if (alen > 4) deltalen = deltalen - (alen - 4);
				if (deltalen <= 0) deltalen = 1;
				if (useDistNE) {
					tv_dist_north.setText(Util.AppPointDecimalString(deltaY, deltalen));
				} else {
					tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(deltaY), deltalen));
					if (deltaY < 0) {
						tv_dist_north_disp.setText(R.string.south2);
					} else {
						tv_dist_north_disp.setText(R.string.north2);
					}
				}
				tv_unit_north.setText("m");
			}

			// 높이
			double deltaZ = z1;
			tv_design_height.setText(Util.AppPointDecimalString(deltaZ, 3));
			// The panel shows the design height itself, then the design height minus the current
			// height.
			deltaZ = z1 - z2;
			tv_interval_height.setText(Util.AppPointDecimalString(deltaZ, 3));

			// For the total distance, a three-digit integer part already drops decimals:
			// 123.456789 gives alen 3 and 2 decimals, while 12.3 keeps 3.
			double d = Util.getDistancePointToPointTM(x1, y1, x2, y2);
			if (Math.abs(d) >= 1000) {
				d = d / 1000;
				tv_dist.setText(Util.AppPointDecimalString(d, 1));
				tv_dist_unit.setText("km");
			} else {
				int distlen = 3;
				int alen = String.valueOf(d).substring(0, String.valueOf(d).lastIndexOf(".")).length();
				if (alen > 2) {
					distlen = distlen - (alen - 2); // 123.456789 일때 alen = 3
				}
				if (distlen <= 0) distlen = 1;
				tv_dist.setText(Util.AppPointDecimalString(d, distlen));
				tv_dist_unit.setText("m");
			}

			// Within 2 the magnify button flashes. While measuring (mode 2), sounds and the
			// magnifier are skipped. In the foreground the sound depends on distance: at most
			// 0.05, at most 1, or up to 2.
			if (d <= 2) {
				ibtn_magnify.startAnimation(anim_magnify);
				if (measureMode == 2) {
					return;
				}
				if (app.isForground()) {
					if (d <= 0.05) {
						Util.playAlarmSound(mActivity, sound_use_magnify);
					} else {
						if (d <= 1) {
							Util.playAlarmSound(mActivity, dist_1_0);
						} else {
							Util.playAlarmSound(mActivity, dist_2_0);
						}
					}
				}
				if (setMagnify == false) {
					return;
				}

				// Within 1 the magnifier appears every time when the manual toggle is off, but
				// only once per onlyOnMagnify arming when it is on.
				if (d <= 1) {
					if (useMagnify == false) {
						frame_magnify.setVisibility(View.VISIBLE);
					} else {
						if (onlyOnMagnify) {
							onlyOnMagnify = false;
							frame_magnify.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				if (useMagnify == false) {
					frame_magnify.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bearing goes from the current position to the design point and is offset by the compass
	 * heading, which is first brought into 0–360. For example, a heading of -30 becomes 330 and a
	 * bearing of 45 gives 375, so the arrow rotates to 15.
	 */
	private void showDirectBearing(double x1, double y1, double x2, double y2) {
		short result = Util.bearingP1toP2(y2, x2, y1, x1); // lat1, lon1 : 현재, lat2, lon2 : 설계점
		Log.i("test", "direct = "+result);
		if (compass_degree < 0) {
			compass_degree = compass_degree + 360;
		}
		int direct = result + (int) compass_degree;
		rotatieDirectAnimation = new RotateAnimation(currentDirect % 360, direct % 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotatieDirectAnimation.setDuration(100);
		rotatieDirectAnimation.setFillAfter(true);
		iv_direct.startAnimation(rotatieDirectAnimation);
		currentDirect = direct;
	}

	/**
	 * The compass rose follows the ELECTRONIC_COMPASS preference each time the guide line is
	 * drawn.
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
	 * The image turns against the device heading, hence the negation. The same value feeds
	 * showDirectBearing, and synchronized keeps the field and the start angle updated together.
	 */
	@Override
	protected synchronized void setSensorData(float degree) {
		float degree_temp = -degree;
		try {
			compass_degree = degree_temp;
			rotateAnimation = new RotateAnimation(currentDegree, degree_temp, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(100); // how long the animation will take place
			rotateAnimation.setFillAfter(true); // set the animation after the end of the reservation status
			iv_compass.startAnimation(rotateAnimation);
			currentDegree = degree_temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads one photo file through survey_operation with file type 600 and shows a progress
	 * dialog, which the FILEADD reply dismisses whatever the result.
	 */
	@Override
	protected void uploadPhotoFile(String filePath, String remark) {
		Vector fileList = new Vector();
		fileList.add(filePath);
		listpage page = new listpage();
		page.pick_fileName = fileList;
		page.userId = app.getMagnet_libmain().getUserInfo().userID;
		page.workIdx = app.getCurrentWorkIndex();
		page.pick_fileType = 600;
		survey_operation.Save_Job(page);
		dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity); // 사진을 업로드 중입니다.
		dia.show();
	}

	/**
	 * surveyIndex is used as a position in the design vector. Type "1233" picks the left offset
	 * coordinate, as used for the left marker layer, and any other type picks the right one; the
	 * dialog receives the type and coordinate.
	 */
	@Override
	protected void viewPointDetailCrossInfoDialog(int repeat, int surveyIndex, String type) {
			displayvalue disp = app.getCurrentWorkInfo().workDisplay;
			coord cad = cadCoord;

			spinner_select_point =  getVec_design().get(surveyIndex);
			int pIndex = spinner_select_point.getPointIndex();
			String mPointName = spinner_select_point.getMeasurePointName();
			spinner_select_point.setDisplayValue(disp);
			spinner_select_point.setWorkCoord(cad);
			spinner_select_point.autoCalcByTmNoCalib();

			double x = 0.0D, y = 0.0D;
			if (type.equals("1233")) {
				x = spinner_select_point.getMpLEFTX();
				y = spinner_select_point.getMpLEFTY();
			} else {
				x = spinner_select_point.getMpRIGHTX();
				y = spinner_select_point.getMpRIGHTY();
			}

			Bundle bundle = new Bundle();
			bundle.putString("data_type", type);
			bundle.putDouble("x", x);
			bundle.putDouble("y", y);
			ViewVerticalPlanDetailtPopupDialog viewVerticalPlan = new ViewVerticalPlanDetailtPopupDialog();
			viewVerticalPlan.setArguments(bundle);
			viewVerticalPlan.show(getFragmentManager(), String.valueOf(30330));
	}

	@Override
	protected void setBluetoothImage(int state) {
		ibtn_bluetooth.setImageResource(state);
	}

	/**
	 * Code 1401 is the only one that produces a message; other codes are ignored.
	 */
	@Override
	protected void showToastMessageByScript(int code) {
		if (code == 1401) {
			Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A null position is passed through to Util; the NullPointerException that may result is
	 * caught and printed.
	 */
	private void showPointDisplayUnit(measurepoint mpoint) {
		try {
			Util.showPointDisplayUnit(pos_disp_lonlat, mpoint, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PDOP, HDOP and VDOP are the last three fields. VDOP may still carry the NMEA "*checksum"
	 * suffix, which is cut off; for example "1.2*3A" becomes "1.2". The finally block updates the
	 * labels even if parsing fails midway, leaving "0.0" for the fields not yet read. RMS labels
	 * show "-" when RMS display is off.
	 */
	@Override
	protected void getGNGSA_info(String[] items, String[] hrms) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			PDOP = FisUtil.convertStr(items[items.length - 3]).trim();
			HDOP = FisUtil.convertStr(items[items.length - 2]).trim();
			VDOP = FisUtil.convertStr(items[items.length - 1]).trim();

			if (VDOP.contains("*")) {
				int index = VDOP.indexOf("*");
				VDOP = VDOP.substring(0, index);
			}

			HRMS = FisUtil.convertStr(hrms[0]).trim();
			VRMS = FisUtil.convertStr(hrms[1]).trim();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (app.isDisplay_rms() == false) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	// GP-GSA string parser
	@Override
	protected void getGPGSA_info(String[] items, String[] hrms) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			PDOP = FisUtil.convertStr(items[items.length - 3]).trim();
			HDOP = FisUtil.convertStr(items[items.length - 2]).trim();
			VDOP = FisUtil.convertStr(items[items.length - 1]).trim();
			if (VDOP.contains("*")) {
				int index = VDOP.indexOf("*");
				VDOP = VDOP.substring(0, index);
			}
			HRMS = FisUtil.convertStr(hrms[0]).trim();
			VRMS = FisUtil.convertStr(hrms[1]).trim();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (app.isDisplay_rms() == false) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	// GN-GSA simulation mode string parser
	@Override
	protected void getGNGSA_simul_info(String rawData, int length) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			String[] pdop_front = rawData.split("\\,", -1);
			PDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 3]).trim();
			HDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 2]).trim();
			VDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 1]).trim();
			if (VDOP.contains("*")) {
				int index = VDOP.indexOf("*");
				VDOP = VDOP.substring(0, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (app.isDisplay_rms() == false) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	// GP-GSA simulation mode string parser
	@Override
	protected void getGPGSA_simul_info(String rawData, int length) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			String[] pdop_front = rawData.split("\\,", -1);
			PDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 3]).trim();
			HDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 2]).trim();
			VDOP = FisUtil.convertStr(pdop_front[pdop_front.length - 1]).trim();
			if (VDOP.contains("*")) {
				int index = VDOP.indexOf("*");
				VDOP = VDOP.substring(0, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (app.isDisplay_rms() == false) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	/**
	 * 50 or more shows green, 15 up to 50 orange, and below 15 red; for example 14.9 is red. A
	 * value that does not parse throws out to the caller.
	 */
	@Override
	protected void getBattery_info(String data) throws Exception {
		double batt = Double.parseDouble(data);
		if (batt >= 50) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_green);
		} else if (batt >= 15) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
		} else {
			ibtn_battery.setImageResource(R.drawable.ic_battery_red);
		}
		tv_battery.setText(batt + "%");
	}

	/**
	 * Checks the receiver's solution against the required one: option 1 accepts any solution,
	 * option 2 accepts 2, 4 or 5, option 4 accepts only 4, and option 5 accepts 4 or 5. Any other
	 * option, including 0, rejects every sample.
	 */
	private boolean solutionCheck(int gps_type, int option_type) {
		boolean ck = false;
		// 장치 solution, NMEA solution check
		// 0. no fix 1. single 2. dgps, sbas 4. rtk fixed 5. rtk float
		switch (option_type) {
			case 1: // single
				ck = true;
				break;
			case 2: // dgps, sbas
				if (gps_type == 4) {
					ck = true;
				} else if (gps_type == 5) {
					ck = true;
				} else if (gps_type == 2) {
					ck = true;
				}
				break;
			case 4: // rtk fixed
				if (gps_type == option_type) {
					ck = true;
				}
				break;
			case 5: // rtk float
				if (gps_type == 4) {
					ck = true;
				} else if (gps_type == 5) {
					ck = true;
				}
				break;
		}
		return ck;
	}

	/**
	 * Parses one GGA sentence into get_m_point, then updates the map, guide, magnifier, search
	 * modes, solution icon and sounds. While measuring it adds or saves a sample. Exceptions
	 * anywhere are caught and printed.
	 */
	@Override
	protected void getGGA_info(String data, int length) throws Exception {
		try {
			if (data.equals("")) { return; }
			if (data.contains("GGA") == false) { return; }
			setRTKConnectInfo(ibtn_rtk, length);

			// substring(7) skips the seven-character header such as "$GPGGA,". The fields are then
			// 0 time, 1 latitude, 3 longitude, 5 quality, 6 satellites, 8 altitude, 10 geoid
			// separation, 12 correction age and 13 station id; the -1 limit keeps empty fields.
			String split[] = data.substring(7).trim().split(",", -1);
			// An empty latitude means no position; the display is cleared and nothing else runs
			// for this sentence.
			if (split[1].toString().trim().equals("")) {
				get_m_point = null; // null이면 여기서 끝
				showPointDisplayUnit(get_m_point);
				return;
			}

			get_m_point = new measurepoint();
			get_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			get_m_point.setWorkCoord(cadCoord);

			lastGGA = split;

			String time = split[0].toString().trim();
			double lat = Double.parseDouble(split[1].toString().trim());
			double lon = Double.parseDouble(split[3].toString().trim());
			this.gps_type = Integer.parseInt(split[5].toString().trim());
			String numGPGSA = split[6].toString().trim();
			String altitude = split[8].toString().trim();
			String geoid_sep = split[10].toString().trim();
			String prc_age = split[12].toString().trim();
			String prc_no = split[13].toString().trim();
			double height = 0.0;

			try {
				get_m_point.setLatNmeaOne(lat);
				get_m_point.setLonNmeaOne(lon);
				get_m_point.setMpSolution(gps_type);
				get_m_point.setMpSatGpsNum(Util.convertStrToInteger(numGPGSA));
				// The NMEA altitude is above mean sea level, so adding the geoid separation gives
				// the ellipsoidal height that the point conversion expects.
				height = Util.convertStrToDouble(geoid_sep) + Util.convertStrToDouble(altitude);
				get_m_point.setHeightNmeaOne(height);
				get_m_point.autoCalcNmeaToOne();
				get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);
                get_m_point.autoCalcByOne();
			} catch (Exception e) {
				e.printStackTrace();
			}

			drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

			// The map recentres on the first position only, or on every position in my-location
			// mode, and that position is saved as both the recent current position and the recent
			// own position.
			if (first_move_pos == true || mylocation_mode == true) { // 초기에 한번만 위치 이동 및 mylocation mode일 경우
				first_move_pos = false;
				communicate.gl_movePositionANDZoom((float) get_m_point.getMpLonMap(), (float) get_m_point.getMpLatMap(), -1); // -1 : flyto
				edit.putString("RECENT_CUR_POS_LAT", "" + get_m_point.getOriginLatO());
				edit.putString("RECENT_CUR_POS_LON", "" + get_m_point.getOriginLonO());
				edit.putString("RECENT_MY_POS_LAT", "" + get_m_point.getOriginLatO());
				edit.putString("RECENT_MY_POS_LON", "" + get_m_point.getOriginLonO());
				edit.commit();
			}

			// The bearing arrow is computed from fresh points built from the map coordinates of
			// the current position and of the selected design point.
			if (useGuardLine) {
				try {
					startGuardLine(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());
					if (spinner_design_point != null) {
						int selection = spinner_design_point.getSelectedItemPosition();
						if (selection >= 0 && getVec_design().size() > 0) {
							measurepoint selectDesign = getVec_design().get(spinner_design_point.getSelectedItemPosition());
							measurepoint curpoint = new measurepoint();
							measurepoint designpoint = new measurepoint();
							curpoint.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
							curpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							curpoint.setWorkCoord(cadCoord);
							curpoint.autoCalcByTmNoCalib();
							designpoint.setXYZ(selectDesign.getMpLatMap(), selectDesign.getMpLonMap(), selectDesign.getMpHeightMap());
							designpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							designpoint.setWorkCoord(cadCoord);
							designpoint.autoCalcByTmNoCalib();
							showDirectBearing(designpoint.getLonO(), designpoint.getLatO(), curpoint.getLonO(), curpoint.getLatO());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
			try {
				// Near-point mode selects the nearest design point from the checked list on each
				// position, except while measuring, when the spinner handler would ignore it
				// anyway.
				if (nearpoint_mode && getMeasureMode() != 2) {
					spinner_design_point.setSelection(Util.searchNearPoint(get_m_point, getVec_design_rest()));
				}
			} catch (Exception e) { e.printStackTrace(); }
			try {
				if (realtime_mode) {
					// station, direction, offset
					String[] result = Util.searchRealTime(mActivity, get_m_point, getVec_design());
					if (result != null) {
						try {
							// The station is formatted to three decimals unless it carries the
							// begin or end label; the offset likewise unless it is "-". A parse
							// failure leaves the raw text.
							if (result[0].indexOf(getString(R.string.realtime_bp)) == -1 && result[0].indexOf(getString(R.string.realtime_ep)) == -1) {
								result[0] = Util.AppPointDecimalString(Double.parseDouble(result[0]), 3);
							}
							if (result[2].equals("-") == false) {
								result[2] = Util.AppPointDecimalString(Double.parseDouble(result[2]), 3);
							}
						} catch (Exception e) {}
						tv_realtime_station.setText(result[0]);
						tv_realtime_direction.setText(result[1]);
						tv_realtime_dist_offset.setText(result[2]);
					}
				}
			} catch (Exception e) { e.printStackTrace(); }

			showPointDisplayUnit(get_m_point);

			tv_gps_antenna_num.setText(numGPGSA);

			// fixed_flag records whether the last solution was RTK fixed, so each sound plays only
			// on a change: entering fixed plays the fixed sound once, and leaving it for any other
			// solution plays the float sound once.
			switch (gps_type) { // 0. no fix 1. single 2. dgps, sbas 4. rtk fixed 5. rtk float
				case 0: // no fix
					ibtn_solution.setImageResource(R.drawable.rtk_status_0);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
					break;
				case 1: // single
					ibtn_solution.setImageResource(R.drawable.rtk_status_1);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
					break;
				case 2: // dgps, sbas
					ibtn_solution.setImageResource(R.drawable.rtk_status_2);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
					break;
				case 5: // rtk float
					ibtn_solution.setImageResource(R.drawable.rtk_status_5);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
					break;
				case 4: // rtk fixed
					ibtn_solution.setImageResource(R.drawable.rtk_status_4);
					if (fixed_flag == false) {
						Util.playAlarmSound(mActivity, sound_fixed);
						fixed_flag = true;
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

			if (getMeasureMode() == 1) { // none
				return;
			}

			if (getMeasureMode() == 2) { // Start Measure

				double option_pdop = measure_option.getPdop();
				double option_hrms = measure_option.getHrms();
				double option_vrms = measure_option.getVrms();

				int option_solution = measure_option.getSolution();
				int match_solution = 0; // 0. no fix 1. single 2. dgps, sbas 4. rtk fixed 5. rtk float
				// Maps the option index to a GGA quality: 0 to fixed (4), 1 to float (5), 2 to
				// DGPS (2) and 3 to single (1). Any other index leaves 0, which solutionCheck
				// always rejects. For example, option 1 maps to 5 and accepts fixed or float.
				switch (option_solution) {
					case 0:
						match_solution = 4; // rtk fixed
						break;
					case 1:
						match_solution = 5; // rtk float
						break;
					case 2:
						match_solution = 2; // dgps, sbas
						break;
					case 3:
						match_solution = 1; // single
						break;
				}

				// solution check
				boolean ck_solution = solutionCheck(gps_type, match_solution);
				if (ck_solution == false) {
					return;
				}

                double hrmsValue = 0.0, vrmsValue = 0.0, pdopValue = 0.0, hdopValue = 0.0, vdopValue = 0.0;
				// The values are parsed in order; a failure leaves that value and the later ones
				// at 0.0, which then passes the threshold checks below.
				try {
					pdopValue = Double.parseDouble(PDOP);
					hrmsValue = Double.parseDouble(HRMS);
                    vrmsValue = Double.parseDouble(VRMS);

                    hdopValue = Double.parseDouble(HDOP);
                    vdopValue = Double.parseDouble(VDOP);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Continuous mode checks only the solution, not the PDOP or RMS thresholds. The
				// first accepted sample is saved at once and sets the baseline; after that a
				// sample is saved each time the time or distance interval has passed.
				if (measure_option.getMeasure_type() == 2) {	// 연속 측정

					if (seq_save_lon <= 0 || seq_save_lat <= 0 || seq_save_time <= 0) { // 초기 시간, 좌표 저장 유무 판별
						seq_save_time = System.currentTimeMillis();
						seq_save_lon = get_m_point.getMpLonMap();
						seq_save_lat = get_m_point.getMpLatMap();

						double x = get_m_point.getX();
						double y = get_m_point.getY();
						double z = get_m_point.getHeightNmeaOne();

						int prn = get_m_point.getMpSatGpsNum();
						int solution = get_m_point.getMpSolution();

						MeasureInfoItem result = new MeasureInfoItem();
						result.setX(x);
						result.setY(y);
						result.setZ(z);
						result.setPdop(pdopValue);
						result.setHdop(hdopValue);
						result.setVdop(vdopValue);
						result.setHrms(hrmsValue);
						result.setVrms(vrmsValue);
						result.setNmea_lon(lon);
						result.setNmea_lat(lat);
						result.setNmea_height(height);
						result.setGeoid_h(get_m_point.geoid_H);
						result.setSat_num(prn);
						result.setSolution(solution);
						result.setDate(time);
						saveSeqMeasure(result);
					} else {
						int interval = measure_option.getInterval();
						int conti_type = measure_option.getConti_type(); // 0 : time, 1 : distance

						if (conti_type == 0) {
							// 시간 판단
							long curTime = System.currentTimeMillis() - seq_save_time;
							// Example: a 5 s interval gives 5000 − 700 = 4300 ms, so a position
							// arriving a little under 5 s later is still taken.
							long continue_time = (interval * 1000) - time_error;
							if (curTime >= continue_time) {
								double x = get_m_point.getX();
								double y = get_m_point.getY();
								double z = get_m_point.getHeightNmeaOne();

								int prn = get_m_point.getMpSatGpsNum();
								int solution = get_m_point.getMpSolution();

								MeasureInfoItem result = new MeasureInfoItem();
								result.setX(x);
								result.setY(y);
								result.setZ(z);
								result.setPdop(pdopValue);
								result.setHdop(hdopValue);
								result.setVdop(vdopValue);
								result.setHrms(hrmsValue);
								result.setVrms(vrmsValue);
								result.setNmea_lon(lon);
								result.setNmea_lat(lat);
								result.setNmea_height(height);
								result.setGeoid_h(get_m_point.geoid_H);
								result.setSat_num(prn);
								result.setSolution(solution);
								result.setDate(time);
								saveSeqMeasure(result);
								seq_save_time = System.currentTimeMillis();
							}
						} else {
							// Distance mode measures map distance from the last saved position and
							// moves the baseline only when a sample is saved.
							double dist = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);
							if (dist >= interval) {
								double x = get_m_point.getX();
								double y = get_m_point.getY();
								double z = get_m_point.getHeightNmeaOne();

								int prn = get_m_point.getMpSatGpsNum();
								int solution = get_m_point.getMpSolution();

								MeasureInfoItem result = new MeasureInfoItem();
								result.setX(x);
								result.setY(y);
								result.setZ(z);
								result.setPdop(pdopValue);
								result.setHdop(hdopValue);
								result.setVdop(vdopValue);
								result.setHrms(hrmsValue);
								result.setVrms(vrmsValue);
								result.setNmea_lon(lon);
								result.setNmea_lat(lat);
								result.setNmea_height(height);
								result.setGeoid_h(get_m_point.geoid_H);
								result.setSat_num(prn);
								result.setSolution(solution);
								result.setDate(time);
								saveSeqMeasure(result);
								seq_save_lon = get_m_point.getMpLonMap();
								seq_save_lat = get_m_point.getMpLatMap();
							}
						}
					}
				} else {
					// Averaging mode takes a sample only while PDOP, HRMS and VRMS are all within
					// the snapshot limits and fewer than the requested count have been collected.
					// Here X and Y take the origin longitude and latitude rather than map
					// coordinates. A sample that fails validCheck stops the measurement with a
					// toast and an error sound.
					if (pdopValue <= option_pdop && hrmsValue <= option_hrms && vrmsValue <= option_vrms) {
                    	// result save
						if (vec_measure_result.size() < measure_option.getMeasure_count()) {
                                if (Util.validCheck(vec_measure_result, measure_option)) { // 측정 가능 유무만 판별 하는 메서드
                                    double x = get_m_point.getOriginLonO();
                                    double y = get_m_point.getOriginLatO();
                                    double z = get_m_point.getHeightNmeaOne();

                                    int prn = get_m_point.getMpSatGpsNum();
                                    int solution = get_m_point.getMpSolution();

                                    MeasureInfoItem result = new MeasureInfoItem();
                                    result.setX(x);
                                    result.setY(y);
                                    result.setZ(z);
                                    result.setPdop(pdopValue);
                                    // hdop, vdop 값 확인
                                    result.setHdop(hdopValue);
                                    result.setVdop(vdopValue);
                                    result.setHrms(hrmsValue);
                                    result.setVrms(vrmsValue);
                                    result.setNmea_lon(lon);
                                    result.setNmea_lat(lat);
                                    result.setNmea_height(height);
                                    result.setGeoid_h(get_m_point.geoid_H);
                                    result.setSat_num(prn);
                                    result.setSolution(solution);
                                    result.setDate(time);
                                    vec_measure_result.add(result);
                                    checkMeasure();
                                } else { // 측정 불가 거리 인 경우 멈춤
                                    Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
                                    stopMeasure();
                                    Util.playAlarmSound(mActivity, appMeasureError);
                                }
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only replies with action code 10400 are handled. A concurrent-logout result ends handling at
	 * once; otherwise the sub-action selects the list or add reply to process.
	 */
	@Override
	public void ariseGenEvent(senderObject senderObject, String str, int actionCode) {

		Log.i(TAG, "####  str = " + str + ", action = " + actionCode);
		if (actionCode == 10400) {
			if(app.logoutConcurrent(senderObject.getRetCode(), mActivity)) { return; }

			switch (senderObject.getSubActionCode()) {
				// Replaces the design vector and the checked list, then draws each design point on
				// layer 5 joined by blue lines, labelled "stn-" plus the rest of a name that
				// starts with "-" (so "-12" becomes "stn-12") and "stn+" plus any other name (so
				// "12" becomes "stn+12"). The labels also fill desing_point_list for the spinner.
				case constraints.ACTIONCODE.SURVEYDRESULTLIST: { // 설계점 목록
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							if (senderObject != null) {
								Vector<measurepoint> vec = (Vector<measurepoint>) senderObject.getRetObject();
								getVec_design().clear();
								getVec_design_rest().clear();

								for (int i = 0; i < vec.size(); i++) {
									getVec_design().add(vec.elementAt(i));

									MeasurePointCheck check = new MeasurePointCheck();
									check.setM_point(vec.elementAt(i));
									getVec_design_rest().add(check);
								}
								desing_point_list = new ArrayList<>();
								displayvalue disp = app.getCurrentWorkInfo().workDisplay;
								coord cad = cadCoord;

								if (getVec_design().size() > 0 && getVec_design().elementAt(0) != null) {
									double beforeX = 0.0;
									double beforeY = 0.0;
									String stationName;
									for (int i = 0; i < vec.size(); i++) {
										measurepoint point = getVec_design().elementAt(i);
										point.setDisplayValue(disp);
										point.setWorkCoord(cad);
										point.autoCalcByTmNoCalib();

										int index = point.getMpIndex();

										double lon_map = point.getMpLonMap();
										double lat_map = point.getMpLatMap();
										point.getMeasurePointIpKind();
										if (point.getMeasurePointName().startsWith("-")) {
											stationName = "stn-" + point.getMeasurePointName().substring(1);
										} else {
											stationName = "stn+" + point.getMeasurePointName();
										}
										communicate.gl_drawPoint(5,
												(float) lon_map, (float) lat_map, "",
												stationName, ((code) point.getCode()).codeSign, point.getPointIndex(), Color.CYAN);
										if (i != 0) {
											communicate.gl_drawLine(5,
													(float) beforeX, (float) beforeY, (float) lon_map, (float) lat_map,
													"", "", "", index, Color.BLUE);
										}
										if (i == getVec_design().size() - 1 && editPointFlag == false) {
											communicate.gl_movePositionANDZoom((float) lon_map, (float) lat_map, -1); // -1 : flyto
										}

										beforeX = lon_map;
										beforeY = lat_map;
										desing_point_list.add(stationName);
									}
									mGLView.requestRender();
								}
							}
							break;
						case constraints.RETCODE.FAIL:
							try {
								Toast.makeText(mActivity, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					// Runs once, after the first design reply whatever its result, and warns about
					// a missing compass only if the guide is on.
					if (first_compass_check) {
						first_compass_check = false;
						if (sensor_rotation == null) {
							// 나침반 센서 없음
							if (useGuardLine) {
								Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				break;
				// Sorts the measured points, marks each design point that some measurement links
				// to by matching its index against the plan index, and draws them on layer 1.
				// hash_mesure maps each positive plan index to the position in the sorted vector.
				case constraints.ACTIONCODE.SURVEYLIST: { // 측량점 목록
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							Vector<measurepoint> vec = (Vector<measurepoint>) senderObject.getRetObject();
							getVec_measure().clear();
							hash_mesure.clear();
							if (vec.size() > 0 && vec.elementAt(0) != null) {
								setVec_measure(Util.sortVerticalMeasurePoint(vec));

								for (int i = 0; i < getVec_measure().size(); i++) {
									int index = getVec_measure().elementAt(i).getPlanSurveyPointIndex();
									for (int j = 0; j < getVec_design_rest().size(); j++) {
										if (getVec_design_rest().elementAt(j).getM_point().getMpIndex() == index) {
											getVec_design_rest().elementAt(j).setMeasure_flag(true);
											break;
										}
									}
								}
								displayvalue disp = app.getCurrentWorkInfo().workDisplay;
								coord cad = cadCoord;

								lin_ibtn_move.setVisibility(View.VISIBLE); // 이전 다음 버튼 초기화

								double beforeX = 0.0;
								double beforeY = 0.0;
								for (int i = 0; i < getVec_measure().size(); i++) {
									measurepoint point = getVec_measure().elementAt(i);
									point.setDisplayValue(disp);
									point.setWorkCoord(cad);
									point.autoCalcByOne();

									int index = point.getPointIndex();
									double lon_map = point.getMpLonMap();
									double lat_map = point.getMpLatMap();
									communicate.gl_drawPoint(1,
											(float) lon_map, (float) lat_map, "", point.getMeasurePointName(), ((code) point.getCode()).codeSign, point.getPointIndex(), Color.BLUE);

									if (i != 0) {
										communicate.gl_drawLine(1,
												(float) beforeX, (float) beforeY, (float) lon_map, (float) lat_map,
												"", "", "", index, Color.BLUE);
									}
									if (i == getVec_measure().size() - 1 && editPointFlag == false) {
										communicate.gl_movePositionANDZoom((float) lon_map, (float) lat_map, -1);
									}
									if (hash_mesure != null) {
										int planIndex = point.getPlanSurveyPointIndex();
										if (planIndex > 0) {
											hash_mesure.put(planIndex, i);
										}
									}
									beforeX = lon_map;
									beforeY = lat_map;
								}
								mGLView.requestRender();
								settingMeasureOption();
							} else {
								settingDefaultOption();
							}
							break;
						case constraints.RETCODE.FAIL:
							try {
								Toast.makeText(mActivity, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}

					try {
						// The first reply after reqPointList builds the spinner adapter and
						// selects the first design point without a measurement; that selection
						// fires onItemSelected. The return inside this block also ends
						// ariseGenEvent when no design points exist.
						if (flagDesignPointUpdate == true) {
							flagDesignPointUpdate = false;

							adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
							adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
							spinner_design_point.setAdapter(adapter_design_point);
							spinner_design_point.invalidate();
							adapter_design_point.notifyDataSetChanged();
							if (getVec_design_rest() == null || getVec_design_rest().size() <= 0) {
								return;
							}

							for (int i = 0; i < getVec_design_rest().size(); i++) {
								if (getVec_design_rest().get(i).isMeasure_flag() == false) {
									spinner_design_point.setSelection(i);
									break;
								}
							}
						} else {
							// On later replies during point editing, the cross points of the
							// selected design point are reloaded.
							if (editPointFlag == true) {
								reqCrossPointList(spinner_select_point.getPointIndex()); // 횡단 측량 가져옴
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				// Replaces the cross vector and draws the points in green on layer 2. In cross
				// mode the next name is the design name plus "_1000" when none exist yet, or else
				// the name that follows the last cross point's name.
				case constraints.ACTIONCODE.CROSSLIST: { // 횡단점 목록
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							Vector<measurepoint> vec = (Vector<measurepoint>) senderObject.getRetObject();
							getVec_cross_measure().clear();

							if (vec.size() > 0 && vec.elementAt(0) != null) {
								for (int i = 0; i < vec.size(); i++) {
									getVec_cross_measure().add(vec.elementAt(i));
								}
								displayvalue disp = app.getCurrentWorkInfo().workDisplay;
								coord cad = cadCoord;
								for (int i = 0; i < getVec_cross_measure().size(); i++) {
									measurepoint point = getVec_cross_measure().elementAt(i);
									point.setDisplayValue(disp);
									point.setWorkCoord(cad);
									point.autoCalcByOne();
									int index = point.getPointIndex();
									double lon_map = point.getMpLonMap();
									double lat_map = point.getMpLatMap();
									String pointName = point.getMeasurePointName();
									communicate.gl_drawPoint(2,
											(float) lon_map, (float) lat_map, "", pointName, ((code) point.getCode()).codeSign, point.getPointIndex(), Color.GREEN);
								}
							}
							try {
								if( vertical_flag == false ){
									String pointName;
									if (vec.size() == 0) {
										pointName = spinner_select_point.getMeasurePointName() + "_1000";
									} else {
										pointName = Util.nextPointName(vec.elementAt(vec.size() - 1).getMeasurePointName());
									}
									app.getM_INFO().setPoint_name(pointName);
									tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
									view_interface.rightSlideDataRefresh();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case constraints.RETCODE.FAIL:
							try {
								Toast.makeText(mActivity, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
				}
				break;
				// The reply message carries {"rs": index}; when parsing fails the new point keeps
				// its old index. The point is added, its design point is marked as measured, the
				// list is sorted again, hash_mesure is rebuilt, and the layer-1 lines are redrawn
				// from scratch.
				case constraints.ACTIONCODE.SURVEYADD: { // 측량점 추가
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							senderObject.getRetObject();
							try {
								String retMessage = senderObject.getRetMessage();
								JSONObject getObj = "".equals(retMessage) ? new JSONObject() : new JSONObject(retMessage);
								String strIdx = getObj.getString("rs"); // {"rs":index}
								m_result_point.setMpIndex(Integer.parseInt(strIdx));
							} catch (Exception e) {
								e.printStackTrace();
							}

							getVec_measure().add(m_result_point);
							int planIndex = m_result_point.getPlanSurveyPointIndex();
							for (int i = 0; i < getVec_design_rest().size(); i++) {
								if (getVec_design_rest().elementAt(i).getM_point().getMpIndex() == planIndex) {
									getVec_design_rest().elementAt(i).setMeasure_flag(true);
									break;
								}
							}

							setVec_measure(Util.sortVerticalMeasurePoint(getVec_measure())); // 종측 정렬
							measurepoint point = m_result_point;

							hash_mesure.clear();
							for (int i = 0; i < getVec_measure().size(); i++) {
								measurepoint measured = getVec_measure().elementAt(i);
								if (hash_mesure != null) {
									int measuredPlanIndex = measured.getPlanSurveyPointIndex();
									if (measuredPlanIndex > 0) {
										hash_mesure.put(measuredPlanIndex, i);
									}
								}
							}
							double lon_map = point.getMpLonMap();
							double lat_map = point.getMpLatMap();

							String pointName = point.getMeasurePointName();
							int pIndex = point.getPointIndex();

							int measure_size = getVec_measure().size();
							communicate.gl_removePointAll(7);	// remove temp point
							communicate.gl_drawPoint(1,
									(float) lon_map, (float) lat_map, "", pointName, ((code) point.getCode()).codeSign, pIndex, Color.BLUE);
							communicate.gl_removeLineAll(1);

							Vector<measurepoint> measure_vec = getVec_measure();
							double beforeX = 0.0, beforeY = 0.0;
							for (int i = 0; i < measure_vec.size(); i++) {
								double lon = measure_vec.elementAt(i).getMpLonMap();
								double lat = measure_vec.elementAt(i).getMpLatMap();

								if (i != 0) {
									communicate.gl_drawLine(1,
											(float) beforeX, (float) beforeY, (float) lon, (float) lat,
											"", "", "", 0, Color.BLUE);
								}
								beforeX = lon;
								beforeY = lat;
							}
							communicate.gl_movePositionANDZoom((float) lon_map, (float) lat_map, -1);

							// The result popup closes only if it is still showing; continuous mode
							// saves through the sequence popup, which stays open.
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
							Util.showToast(mActivity, R.string.add_point_success); // "측정 좌표를 저장했습니다."

							// After a design point is saved the screen switches to cross mode: the
							// left and right offset lines and markers are drawn, and the name is
							// reset to the design name plus "_1000".
							vertical_flag = false;
							measurepoint point2 = new measurepoint();
							point2.setXYZ(spinner_select_point.getMpLEFTX(), spinner_select_point.getMpLEFTY(), 0.0D);
							point2.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							point2.setWorkCoord(cadCoord);
							point2.autoCalcByTmNoCalib();

							double left_x = point2.getMpLonMap();
							double left_y = point2.getMpLatMap();

							communicate.gl_drawLine(6, (float) spinner_select_point.getMpLonMap(), (float) spinner_select_point.getMpLatMap(),
									(float) left_x, (float) left_y, "", "", "", pIndex, Color.RED);
							communicate.gl_drawPoint(Integer.parseInt("1233"),
									(float) left_x, (float) left_y, "", "", "", 0, Color.CYAN);

							point2 = new measurepoint();
							point2.setXYZ(spinner_select_point.getMpRIGHTX(), spinner_select_point.getMpRIGHTY(), 0.0D);
							point2.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							point2.setWorkCoord(cadCoord);
							point2.autoCalcByTmNoCalib();

							double right_x = point2.getMpLonMap();
							double right_y = point2.getMpLatMap();

							communicate.gl_drawLine(6, (float) spinner_select_point.getMpLonMap(), (float) spinner_select_point.getMpLatMap(),
									(float) right_x, (float) right_y, "", "", "", pIndex, Color.RED);
							communicate.gl_drawPoint(Integer.parseInt("1234"),
									(float) right_x, (float) right_y, "", "", "", 0, Color.CYAN);

							String pairName = spinner_select_point.getMeasurePointName() + "_1000";
							app.getM_INFO().setPoint_name(pairName);
							tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
							view_interface.rightSlideDataRefresh();
							break;
						case constraints.RETCODE.FAIL:
							Toast.makeText(mActivity, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode(), Toast.LENGTH_SHORT).show();
							break;
					}
				}
				break;
				// The marker label uses the current M_INFO name, which saveMeasure also stored on
				// the point. That name is then advanced with nextPointName so consecutive cross
				// points get successive names.
				case constraints.ACTIONCODE.CROSSADD: { // 횡단점 추가
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							senderObject.getRetObject();
							try {
								String retMessage = senderObject.getRetMessage();
								JSONObject getObj = "".equals(retMessage) ? new JSONObject() : new JSONObject(retMessage);
								String strIdx = getObj.getString("rs"); // {"rs":index}
								m_result_point.setMpIndex(Integer.parseInt(strIdx));
							} catch (Exception e) {
								e.printStackTrace();
							}

							getVec_cross_measure().add(m_result_point);
							measurepoint point = getVec_cross_measure().get(getVec_cross_measure().size() - 1);
							double lon = point.getLonO();
							double lat = point.getLatO();
							double lon_map = point.getMpLonMap();
							double lat_map = point.getMpLatMap();
							String pointName = point.getMeasurePointName();
							String pairName = app.getM_INFO().getPoint_name();
							int pIndex = point.getPointIndex();

							int measure_size = getVec_measure().size();

							communicate.gl_removePointAll(7);	// remove temp point
							communicate.gl_drawPoint(2,
									(float) lon_map, (float) lat_map, "", pairName, ((code) point.getCode()).codeSign, pIndex, Color.GREEN);
							communicate.gl_movePositionANDZoom((float) lon_map, (float) lat_map, -1); // -1 : flyto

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

							String pname = Util.nextPointName(pairName);

							app.getM_INFO().setPoint_name(pname);
							tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
							view_interface.rightSlideDataRefresh();
							Util.showToast(mActivity, R.string.add_point_success); // "측정 좌표를 저장했습니다."
							break;
						case constraints.RETCODE.FAIL:
							Toast.makeText(mActivity, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode(), Toast.LENGTH_SHORT).show();
							break;
					}
				}
				break;
				case constraints.ACTIONCODE.FILEADD: { // 사진 업로드시
					switch (senderObject.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							try {
								Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case constraints.RETCODE.FAIL:
							try {
								Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
					}
					// The upload progress dialog from uploadPhotoFile is dismissed after any
					// result code, including ones with no toast.
					dia.dismiss();
				}
				break;
			}
		}
	}

	public void settingDefaultOption() {
	}
}
