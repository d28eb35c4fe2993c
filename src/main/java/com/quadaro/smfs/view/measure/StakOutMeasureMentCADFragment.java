/*
 * Drives the GNSS stake-out screen drawn over a CAD map, turning incoming NMEA sentences into a
 * live position, guidance toward the selected design point and recorded stake-out points. Creation
 * runs setInit, setView and setFunc in that order: setInit builds the two job operations and
 * registers this fragment as their listener. setView wires every view to the shared click
 * listeners, and setFunc applies saved preferences. GGA callbacks update get_m_point, the guide
 * line, the magnifier and the near-point and line-survey helpers. While measure mode is 2, the
 * same callbacks also collect samples, either averaged into one point or saved one by one in
 * continuous mode. Design lists, stake-out lists and save results come back asynchronously through
 * ariseGenEvent. That handler fills getVec_design, getVec_measure and the spinner, and the spinner
 * position indexes getVec_design directly.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

public class StakOutMeasureMentCADFragment extends MeasureBaseCADFragment implements magnetListner {
	/**
	 * Log tag used by ariseGenEvent to trace every library event string and action code it
	 * receives.
	 */
	static final String TAG = StakOutMeasureMentCADFragment.class.getName();
	static final String ONLINE = "ONLINE";
	static final String OFFLINE = "OFFLINE";

	/**
	 * Set in onAttach and used for toasts, dialogs, resource lookups and runOnUiThread calls
	 * throughout the fragment.
	 */
	private Activity mActivity = null;
	/**
	 * Loads and adds design points; because setInit registers this fragment as its event listener,
	 * its results arrive in ariseGenEvent under the POINTLIST and POINTADD sub-actions.
	 */
	designoperarion design_operation = null;
	/**
	 * Loads and saves stake-out results and uploads photo files; its replies come back through
	 * ariseGenEvent as STAKEOUTLIST, STAKEOUTADD and FILEADD.
	 */
	stakeoutoperation stakeout_operation = null;
	/**
	 * Progress dialog created by uploadPhotoFile and dismissed when the FILEADD reply arrives, so
	 * it is only non-null after an upload has started.
	 */
	Dialog dia = null;
	
	/** 나침반 저장 각도 */
	private float currentDegree = 0f;
	/**
	 * End angle of the last direction-arrow rotation, used as the start angle of the next one; it
	 * is stored unreduced and taken modulo 360 when the animation is built.
	 */
	private float currentDirect = 0f;
	/**
	 * Spinner adapter rebuilt from desing_point_list either in completeAddDesignPoint or in the
	 * STAKEOUTLIST branch of ariseGenEvent, depending on which refresh flag is set.
	 */
	ArrayAdapter<String> adapter_design_point = null;
	/**
	 * Spinner labels built in the same order as getVec_design, so a spinner position can be used
	 * directly as an index into the design vector.
	 */
	List<String> desing_point_list = null;

	/**
	 * Satellite count, DOP/RMS readouts and the two coordinate rows; the coordinate rows are
	 * filled by Util.showPointDisplayUnit according to pos_disp_lonlat.
	 */
	TextView tv_gps_antenna_num = null, tv_pdop = null, tv_hrms = null,
			tv_vrms = null, tv_hdop = null, tv_vdop = null, tv_disp_x = null,
			tv_disp_y = null, tv_disp_z = null, tv_cur_x = null,
			tv_cur_y = null, tv_cur_z = null;
	LinearLayout lin_cur_pos = null;
	ImageButton ibtn_point_list = null, ibtn_solution = null;
	LinearLayout lin_pdop = null;
	FrameLayout frm_gps_antenna = null;
	ImageButton ibtn_rtk = null, ibtn_bluetooth = null, ibtn_onoffline = null;
	
	ImageButton btn_measure_start = null;
	
	TextView tv_osm_contributors = null;
	
	Spinner spinner_design_point = null;
	
	TextView tv_zoomrate = null;
	
	/**
	 * Latest DOP and RMS values as text from the GSA callbacks; getGGA_info parses them to doubles
	 * to accept or reject a sample, and "0.0" stands in whenever parsing of a GSA sentence fails.
	 */
	String PDOP = "0.0";
	String HDOP = "0.0";
	String VDOP = "0.0";
	String HRMS = "0.0";
	String VRMS = "0.0";
	
	LinearLayout lin_ibtn_move = null;
	ImageButton ibtn_prev_move = null, ibtn_next_move = null;
	ImageButton ibtn_guardline = null;
	Button btn_search_nearpoint = null;
	ImageButton ibtn_find_mylocation = null;
	/**
	 * Follow-my-position mode, persisted as REALTIME_MY_LOCATION and toggled by a long press on
	 * the find-my-location button; when true every GGA fix recenters the map.
	 */
	boolean mylocation_mode = false;
	/**
	 * Static, so near-point mode is shared by all instances and survives recreation of the
	 * fragment within the process; while true each GGA fix reselects the nearest design point.
	 */
	static boolean nearpoint_mode = false;
	LinearLayout lin_guardline_info = null;
	RelativeLayout rel_compass = null;
	TextView tv_dist = null, tv_dist_unit = null,
			tv_dist_north_disp = null, tv_dist_east_disp = null,
			tv_dist_north = null, tv_dist_east = null, tv_unit_north = null,
			tv_unit_east = null, tv_design_height = null, tv_interval_height = null;
	ImageView iv_compass = null;
	
	LinearLayout lin_line_info = null;
	/**
	 * Static flag set when the selected design point carries a line tag; getGGA_info then fills
	 * the line-survey panel from line_start and line_end.
	 */
	static boolean line_mode = false;
	TextView tv_line_dist = null, tv_line_direction = null, tv_line_direction_offset = null, tv_line_height = null,
			tv_line_length = null;
	
	ImageButton ibtn_magnify = null;
	FrameLayout frame_magnify = null;
	MagnifyView magnifyView = null;
	Animation anim_magnify = null;
	/**
	 * User toggle of the magnifier button; when true the magnifier stays visible regardless of
	 * distance.
	 */
	boolean useMagnify = false;
	/**
	 * One-shot latch: while the user magnifier is on, the first approach within 1 m reopens it and
	 * clears this flag; selecting a design point or moving prev/next re-arms it.
	 */
	boolean onlyOnMagnify = true;
	/**
	 * Preference MAGNIFY; when false, approaching within 1 m never opens the magnifier
	 * automatically.
	 */
	boolean setMagnify = true;
	
	ImageView iv_direct = null;
	
	//PINFO
	TextView tv_pinfo_name = null, tv_pinfo_ant_height = null, tv_pinfo_code = null;
	LinearLayout lin_recent_code = null;
	ImageButton ibtn_code_1 = null, ibtn_code_2 = null, ibtn_code_3 = null;
	TextView tv_code_1 = null, tv_code_2 = null, tv_code_3 = null;
	ImageButton ibtn_battery = null;
	TextView tv_battery = null;
	
	/**
	 * Negated sensor heading from setSensorData, reused by showDirectBearing so the arrow rotates
	 * with the device.
	 */
	float compass_degree = 0.0f;
	
	/**
	 * True until the first design-point list reply; while true, setFunc reads the compass
	 * preference and showGuide suppresses the missing-compass toast.
	 */
	boolean first_compass_check = true;

	/**
	 * Name handed out by makePointName for points added from the drawing, advanced by
	 * Util.nextPointName after each use.
	 */
	String next_point_name = "1000";
	
	/** 직접취득 */
	boolean add_direct_point_mode = false;
	
	LinearLayout lin_select_tool = null;
	Button btn_add_direct_point = null;
	EditText ExtruMeter = null;
	EditText ExtruNgap = null;
	EditText ExtruOffset = null;
	EditText ExtruCross = null;
	ImageView btn_ExtruTmpPoint = null;
	ImageView btn_ExtruNgap = null;
	ImageView btn_ExtruMeter = null;
	ImageView btn_ExtruCenter = null;
	ImageView btn_ExtruInter = null;
	ImageView btn_Offset = null;
	ImageView btn_Cutline = null;
	ImageView btn_TempSave = null;
	ImageView btn_Cross = null;
	View viewScale = null;
	ImageView imgLogo = null;
	
	ListView list_point = null;
	LinearLayout lin_point_pick	= null, lin_random_point_pick = null;
	TextView tv_random_point_lon = null, tv_random_point_lat = null;
	/**
	 * Set by a successful POINTADD so the next completeAddDesignPoint rebuilds the spinner adapter
	 * with the new labels.
	 */
	boolean spinnerRefreshFlag = false;
	/**
	 * When false, the next spinner selection skips recentering the map once and resets the flag to
	 * true; POINTADD clears it so adding points does not jump the view.
	 */
	boolean moveCenterFlag = true;
	
	ListViewAdapter mAdapter = null;
	
	/**
	 * When true, tapping a row in the picked-point list clears every other check first, giving
	 * single selection instead of toggling.
	 */
	boolean lineAddFlag = false;
	
//---결과 팝업---//
    protected LinearLayout lin_result_popup = null;
    protected ProgressBar progress_measure_result = null;
    protected TextView tv_get_measure_count = null,
            tv_result_x = null,
            tv_result_y = null,
            tv_result_z = null,
            tv_result_pdop = null,
            tv_result_hrms = null,
            tv_result_vrms = null;
    
    protected LinearLayout lin_btn_auto_save = null, lin_btn_not_auto_save = null;
    
    protected LinearLayout lin_seq_result_popup = null; //연속 팝업창.
//-----------------//  
    
    MeasureInfo measure_option = null;
    /**
     * Continuous-mode baseline: time of the last saved sample in milliseconds, zero meaning no
     * sample saved yet in this run.
     */
    long seq_save_time = 0;
	/**
	 * Tolerance subtracted from the time interval, so a 5 s interval saves after 4300 ms and a 1 s
	 * interval after 300 ms.
	 */
	long time_error = 700;
	/**
	 * Map coordinates of the last continuous sample, used as the origin for distance-based saving;
	 * startMeasure zeroes them.
	 */
	double seq_save_lon = 0, seq_save_lat = 0;
	
	/**
	 * Whether the guide line, guide panel and direction arrow are shown; toggled by the guide
	 * button and initialised from ELECTRONIC_COMPASS on first use.
	 */
	public boolean useGuardLine = true;
	/**
	 * From ELECTRONIC_DISTANCE: true shows signed east/north offsets, false shows absolute values
	 * with a compass-direction label.
	 */
	public boolean useDistNE = true;
	
	RotateAnimation rotateAnimation = null;
	RotateAnimation rotatieDirectAnimation = null;

	/** 화면표시용 점 데이터 */
    measurepoint display_point = null;
    
	/** 측정 결과 */
	measurepoint m_result_point = null;

	/** 이전 GGA 데이터 */
	String[] lastGGA = null;
	/** 좌표 표시 모드 */
	int pos_disp_lonlat = 1;
	/**
	 * Number of decimals for displayed coordinates, derived from the work's coordinate format in
	 * setInit.
	 */
	int coord_decimal_num = 3;
	
	/** 선조사 */
	Vector<measurepoint> vec_line = new Vector<measurepoint>();
	/**
	 * Start and end points of the line the selected design point belongs to, found in vec_line by
	 * matching tags; either can stay null if no match exists.
	 */
	measurepoint line_start = null;
	measurepoint line_end = null;
	
	/** 설계점 스피너 갱신 여부 */
	boolean flagDesignPointUpdate = true;
    
    //래피드 코드(자주사용 코드)
	RecyclerView rv_recent_code = null;
	/**
	 * Adapter for the frequent-code grid; it is registered with the shared recent-code info so
	 * other code can refresh it, and onDestroyView unregisters it.
	 */
	RecentCodeAdapter mRecentCodeAdapter = null;
	LinearLayout lin_recent_code_page = null;
    
    //거리재기
    ImageButton ibtn_ruler = null;
	TextView tv_cal_distance = null;
	
	/**
	 * Most recent fix parsed from GGA, or null after a sentence with an empty latitude field;
	 * guide, magnifier and measurement all read from it.
	 */
	measurepoint get_m_point = null;
	
	/** 설계지점을 추가시킬 메모리 */
	Vector<measurepoint> addDesignPoint = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement ViewInterface, otherwise this cast throws when the fragment
		// attaches.
		mActivity = (Activity) context;
		view_interface = (ViewInterface)context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the keep-screen-on flag added here is cleared again in
		// onDestroyView.
		View view = inflater.inflate(R.layout.stakeout_measurement_cad_fragment, null);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// setInit must run first because it creates mAdapter, which setView attaches to the point
		// list; setFunc then styles views that setView looked up. An exception in one step skips
		// the later ones, but the view is still returned.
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
		try {
			// Rebinds the Bluetooth receiver to this fragment's handler on every resume, since
			// another screen may have installed its own handler meanwhile.
			mBtm.getReceiver().setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
		
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		try {
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// Resets shared measurement state so the next screen starts with point name 1000 and
			// no code.
			app.getM_INFO().setPoint_name(String.valueOf(1000));
			app.getM_INFO().setCode_sign(getString(R.string.none));
			view_interface.setLockSlideMenuActivation(false);
			Util.setTitleBarOnOff(mActivity, true);
			// Only unregisters the recent-code adapter if it is still this fragment's, so an
			// adapter installed by a newer screen is not cleared.
			if(app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);
			
			// Turns the CAD edit tools off so no selection, intersection or cut mode stays active
			// after the view is gone.
			viewMode(false);
			selectTempPoint(btn_ExtruTmpPoint, false);
			calcTwoLineMeetPoint(btn_ExtruInter, false);
			selectCutLine(btn_Cutline, false);
			Environment.editable_flag = false;

			//지도 환경변수 저장
			saveCadMapOptions();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveCadMapOptions() {
		// Persists brightness and the four tool inputs; setView reads the same keys back as the
		// initial field values.
		edit.putInt("CAD_OPTS_BRIGHT", Environment.BGColor);
		// Non-numeric field text is passed through Util's converters before storing, so what is
		// saved depends on their fallback for bad input.
		edit.putInt("CAD_OPTS_NGAP", Util.convertStrToInteger(ExtruNgap.getText().toString()));
		edit.putFloat("CAD_OPTS_METER", (float) Util.convertStrToDouble(ExtruMeter.getText().toString()));
		edit.putFloat("CAD_OPTS_OFFSET", (float) Util.convertStrToDouble(ExtruOffset.getText().toString()));
		edit.putFloat("CAD_OPTS_CROSS", (float) Util.convertStrToDouble(ExtruCross.getText().toString()));
		// commit writes synchronously, so the values are stored before the view teardown
		// continues.
		edit.commit();
	}
	
	@Override
	protected void setInit() throws Exception {
		super.setInit();
		// Both operations share the library main object and report to this fragment, which is why
		// ariseGenEvent switches on the sub-action code to tell their replies apart.
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);

		stakeout_operation = new stakeoutoperation(app.getMagnet_libmain());
		stakeout_operation.setEventListener(this);

		// The slide menu stays locked while this screen is shown; onDestroyView unlocks it.
		view_interface.setLockSlideMenuActivation(true);
		view_interface.rightSlideDataRefresh();

		display_point = new measurepoint();
		
		// Short fade-in played on the magnify button whenever the guide distance drops to 2 m or
		// less.
		anim_magnify = new AlphaAnimation(0, 1);
		anim_magnify.setDuration(50);
		anim_magnify.setStartOffset(20);
		anim_magnify.setRepeatMode(Animation.REVERSE);
		
		// Derives the coordinate decimal count from the work's display format once, at creation.
		coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
		
		//기능 설정값 가져오기
		setMagnify = pref.getBoolean("MAGNIFY", true);
		
		// Must exist before setView calls list_point.setAdapter with it.
		mAdapter = new ListViewAdapter(mActivity);
		
		mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);
		
		// Each new view starts outside direct-add mode, matching the unpressed button style set
		// later.
		add_direct_point_mode = false;
	}

	@Override
	protected void setView(View view) throws Exception {
		super.setView(view);
		LinearLayout rootLayout = (LinearLayout) view
				.findViewById(R.id.main_root_view);

		View bottomView = view.findViewById(R.id.measure_bottom);

		tv_gps_antenna_num = (TextView) view
				.findViewById(R.id.tv_gps_antenna_num);
		tv_pdop = (TextView) view.findViewById(R.id.tv_pdop);
		tv_hrms = (TextView) view.findViewById(R.id.tv_hrms);
		tv_vrms = (TextView) view.findViewById(R.id.tv_vrms);
		tv_hdop = (TextView) view.findViewById(R.id.tv_hdop);
		tv_vdop = (TextView) view.findViewById(R.id.tv_vdop);
		tv_disp_x = (TextView) view.findViewById(R.id.tv_disp_x);
		tv_disp_y = (TextView) view.findViewById(R.id.tv_disp_y);
		tv_disp_z = (TextView) view.findViewById(R.id.tv_disp_z);
		tv_cur_x = (TextView) view.findViewById(R.id.tv_cur_x);
		tv_cur_y = (TextView) view.findViewById(R.id.tv_cur_y);
		tv_cur_z = (TextView) view.findViewById(R.id.tv_cur_z);
		lin_cur_pos = (LinearLayout) view.findViewById(R.id.lin_cur_pos);
		
		ibtn_point_list = (ImageButton) view.findViewById(R.id.ibtn_point_list);
		ibtn_solution = (ImageButton) view.findViewById(R.id.ibtn_solution);
		lin_pdop = (LinearLayout) view.findViewById(R.id.lin_pdop);
		frm_gps_antenna = (FrameLayout) view.findViewById(R.id.frm_gps_antenna);
		ibtn_rtk = (ImageButton) view.findViewById(R.id.ibtn_rtk);
		ibtn_bluetooth = (ImageButton) view.findViewById(R.id.ibtn_bluetooth);
		ibtn_onoffline = (ImageButton) view.findViewById(R.id.ibtn_onoffline);
		btn_measure_start = (ImageButton) bottomView.findViewById(R.id.btn_measure_start);
		
		tv_osm_contributors = (TextView) view.findViewById(R.id.tv_osm_contributors);
	    // Renders the map attribution markup as styled text through Html.fromHtml.
	    Spanned ss = Html.fromHtml("© "+" <font color='#0100FF'><a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font>"+" contributors");
		tv_osm_contributors.setText(ss);
		
		iv_direct = (ImageView) view.findViewById(R.id.iv_direct);

		//리피드코드
		lin_recent_code = (LinearLayout) view.findViewById(R.id.lin_recent_code);
		ibtn_code_1 = (ImageButton) view.findViewById(R.id.ibtn_code_1);
		ibtn_code_2 = (ImageButton) view.findViewById(R.id.ibtn_code_2);
		ibtn_code_3 = (ImageButton) view.findViewById(R.id.ibtn_code_3);
		// All three recent-code buttons go to the shared listener, which applies the code with
		// setRecentCode and then starts a measurement.
		ibtn_code_1.setOnClickListener(listener);
		ibtn_code_2.setOnClickListener(listener);
		ibtn_code_3.setOnClickListener(listener);
		tv_code_1 = (TextView) view.findViewById(R.id.tv_code_1);
		tv_code_2 = (TextView) view.findViewById(R.id.tv_code_2);
		tv_code_3 = (TextView) view.findViewById(R.id.tv_code_3);
		
		ibtn_battery = (ImageButton) view.findViewById(R.id.ibtn_battery);
		tv_battery = (TextView) view.findViewById(R.id.tv_battery);

        //---결과 팝업---//
        lin_result_popup = (LinearLayout) view.findViewById(R.id.lin_result_popup);
        progress_measure_result = (ProgressBar) view.findViewById(R.id.progress_measure_result);
        tv_get_measure_count = (TextView) view.findViewById(R.id.tv_get_measure_count);
        tv_result_x = (TextView) view.findViewById(R.id.tv_result_x);
        tv_result_y = (TextView) view.findViewById(R.id.tv_result_y);
        tv_result_z = (TextView) view.findViewById(R.id.tv_result_z);
        tv_result_pdop = (TextView) view.findViewById(R.id.tv_result_pdop);
        tv_result_hrms = (TextView) view.findViewById(R.id.tv_result_hrms);
        tv_result_vrms = (TextView) view.findViewById(R.id.tv_result_vrms);
        lin_btn_auto_save = (LinearLayout) view.findViewById(R.id.lin_btn_auto_save);
        lin_btn_not_auto_save = (LinearLayout) view.findViewById(R.id.lin_btn_not_auto_save);
        
        //수동 저장 or 단일 취득 팝업창
		view.findViewById(R.id.btn_re_measure).setOnClickListener(listener);
		view.findViewById(R.id.btn_save_measure).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel_measure).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel_auto_save).setOnClickListener(listener);

		//-----------------//  

		//연속 취득 팝업창
		lin_seq_result_popup = (LinearLayout) view.findViewById(R.id.lin_seq_result_popup);
		view.findViewById(R.id.btn_seq_cancel_measure).setOnClickListener(listener);
		//-----------------//
		 
		//가이드라인.
		lin_guardline_info = (LinearLayout) view.findViewById(R.id.lin_guardline_info);
		tv_dist_north_disp = (TextView) view.findViewById(R.id.tv_dist_north_disp);
		tv_dist_east_disp = (TextView) view.findViewById(R.id.tv_dist_east_disp);
		tv_dist_north = (TextView) view.findViewById(R.id.tv_dist_north);
		tv_dist_east = (TextView) view.findViewById(R.id.tv_dist_east);
		tv_dist = (TextView) view.findViewById(R.id.tv_dist);
		tv_dist_unit = (TextView) view.findViewById(R.id.tv_dist_unit);
		tv_unit_north = (TextView) view.findViewById(R.id.tv_unit_north);
		tv_unit_east = (TextView) view.findViewById(R.id.tv_unit_east);
		rel_compass = (RelativeLayout) view.findViewById(R.id.rel_compass);
		iv_compass = (ImageView) view.findViewById(R.id.iv_compass);
		tv_design_height = (TextView) view.findViewById(R.id.tv_design_height);
		tv_interval_height = (TextView) view.findViewById(R.id.tv_interval_height);
		//----------//
		frame_magnify = (FrameLayout) view.findViewById(R.id.frame_magnify);
		ibtn_magnify = (ImageButton) view.findViewById(R.id.ibtn_magnify);
		ibtn_magnify.setOnClickListener(listener);
		// The magnifier view is created in code and added to its frame; startMagnify feeds it
		// positions through its message handler.
		magnifyView = new MagnifyView(mActivity);
		frame_magnify.addView(magnifyView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		//----------//
		//선조사
		lin_line_info = (LinearLayout) view.findViewById(R.id.lin_line_info);
		
		tv_line_dist = (TextView) view.findViewById(R.id.tv_line_dist);
		tv_line_direction = (TextView) view.findViewById(R.id.tv_line_direction);
		tv_line_direction_offset = (TextView) view.findViewById(R.id.tv_line_direction_offset);
		tv_line_height = (TextView) view.findViewById(R.id.tv_line_height);
		tv_line_length = (TextView) view.findViewById(R.id.tv_line_length);
		//----------//
		
		tv_zoomrate = (TextView) view.findViewById(R.id.tv_scale);
		
		//PINFO
		tv_pinfo_name = (TextView) view.findViewById(R.id.tv_pinfo_name);
        tv_pinfo_ant_height = (TextView) view.findViewById(R.id.tv_pinfo_ant_height);
        tv_pinfo_code = (TextView) view.findViewById(R.id.tv_pinfo_code);
        view.findViewById(R.id.lin_pinfo_ant_height).setOnClickListener(listener);
        view.findViewById(R.id.lin_pinfo_code).setOnClickListener(listener);
		//----------//
        
        //리스너.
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
        //----------//
        
		//좌우메뉴,가이드라인 등
		view.findViewById(R.id.ibtn_find_mylocation).setOnClickListener(listener);
		view.findViewById(R.id.ibtn_zoom_out_map).setOnClickListener(listener);
		view.findViewById(R.id.ibtn_zoom_in).setOnClickListener(listener);
		view.findViewById(R.id.ibtn_zoom_out).setOnClickListener(listener);
		view.findViewById(R.id.ibtn_bright).setOnClickListener(listener);
		view.findViewById(R.id.ibtn_layer).setOnClickListener(listener);
		
		//직접취득
		lin_select_tool = (LinearLayout) view.findViewById(R.id.lin_select_tool);
		lin_select_tool.setFocusable(true);
		lin_select_tool.setFocusableInTouchMode(true);
        
        //데이터 표시
        ExtruMeter = (EditText) view.findViewById(R.id.et_ExtruMeter);
        // Restores the values saved by saveCadMapOptions, defaulting to 5.0 m spacing, 4
        // divisions, 2.0 offset and 5.0 cross length.
        ExtruMeter.setText(String.valueOf(pref.getFloat("CAD_OPTS_METER", 5.0f)));
        
        ExtruNgap = (EditText) view.findViewById(R.id.et_ExtruNgap);
        ExtruNgap.setText(String.valueOf(pref.getInt("CAD_OPTS_NGAP", 4)));
        
        ExtruOffset = (EditText) view.findViewById(R.id.et_offset);
        ExtruOffset.setText(String.valueOf(pref.getFloat("CAD_OPTS_OFFSET", 2.0f)));
        
        ExtruCross = (EditText) view.findViewById(R.id.et_ExtruCross);
        ExtruCross.setText(String.valueOf(pref.getFloat("CAD_OPTS_CROSS", 5.0f)));
        
        //리스너.
        btn_ExtruTmpPoint = (ImageView) view.findViewById(R.id.btn_ExtruTmpPoint);
        btn_ExtruTmpPoint.setOnClickListener(listener);
        
	    btn_ExtruNgap = (ImageView) view.findViewById(R.id.btn_ExtruNgap);
	    btn_ExtruNgap.setOnClickListener(listener);
	    
        btn_ExtruMeter = (ImageView) view.findViewById(R.id.btn_ExtruMeter);
        btn_ExtruMeter.setOnClickListener(listener);
        
        btn_ExtruCenter = (ImageView) view.findViewById(R.id.btn_ExtruCenter);
        btn_ExtruCenter.setOnClickListener(listener);
        
        btn_ExtruInter = (ImageView) view.findViewById(R.id.btn_ExtruInter);
        btn_ExtruInter.setOnClickListener(listener);
        
        btn_Offset = (ImageView) view.findViewById(R.id.btn_offset);
        btn_Offset.setOnClickListener(listener);
        
        btn_Cutline = (ImageView) view.findViewById(R.id.btn_cutline);
        btn_Cutline.setOnClickListener(listener);
        
        btn_TempSave = (ImageView) view.findViewById(R.id.btn_TempSave);
        btn_TempSave.setOnClickListener(listener);
        
        btn_Cross = (ImageView) view.findViewById(R.id.btn_Cross);
        btn_Cross.setOnClickListener(listener);
        
        //밝기 반전
        viewScale = view.findViewById(R.id.tv_bar);
        imgLogo = (ImageView) view.findViewById(R.id.quadaro);	
        
        //거리재기
        ibtn_ruler = (ImageButton) view.findViewById(R.id.ibtn_ruler);
        ibtn_ruler.setOnClickListener(listener);
		tv_cal_distance = (TextView) view.findViewById(R.id.tv_cal_distance);
        
		//좌측 메뉴
		view.findViewById(R.id.btn_left_menu).setOnClickListener(listener);
		//우측 메뉴
		view.findViewById(R.id.btn_right_menu).setOnClickListener(listener);
		
		//설계포인트
        spinner_design_point = (Spinner) view.findViewById(R.id.spinner_design_point);
        // Selecting a design point moves the map, redraws guidance, prepares the next stake-out
        // name and detects whether the point belongs to a surveyed line.
        spinner_design_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	try{
            		//측정 중에는 무시
            		if(getMeasureMode()==2) {
            			return;
            		}
					setPointMoveButton(position);
					
					measurepoint mPoint = getVec_design().get(position);
					int point_idx = mPoint.getPointIndex();
					double lon = mPoint.getMpLonMap();
					double lat = mPoint.getMpLatMap();
					
					// Highlights the point in layer 4, the layer completeAddDesignPoint draws
					// design points into.
					communicate.gl_selectPoint(4,point_idx);

					// In near-point mode the map is not recentered, because selection changes with
					// every fix and the view would keep jumping.
					if(nearpoint_mode==false) {
						if(moveCenterFlag==true) {
							communicate.gl_movePositionANDZoom((float)lon, (float)lat, -1);
						} else {
							// A cleared moveCenterFlag suppresses exactly one recenter and is then
							// restored to true.
							moveCenterFlag=!moveCenterFlag;
						}
					}
					
					// Without a current fix there is nothing to draw the guide line from, so
					// guidance waits for the next GGA.
					if(get_m_point!=null) {
						//안내선
						communicate.gl_drawGuideLine((float)lon, (float)lat, (float)get_m_point.getMpLonMap(), 
								(float)get_m_point.getMpLatMap(), true);
						showGuideInfo(lon, lat, mPoint.getZ(), get_m_point.getMpLonMap(), 
								get_m_point.getMpLatMap(), get_m_point.getZ());
					}
					
					// Prepares the result name from this design point's name.
					checkNextPointName(mPoint.getMeasurePointName());
					view_interface.rightSlideDataRefresh();
					
					//선조사 관측점 체크
					String line = mPoint.getLine().trim();
					if(!TextUtils.isEmpty(line)) {
						line_mode = true;
						if(!add_direct_point_mode)
							lin_line_info.setVisibility(View.VISIBLE);
						line_start = null;
						line_end = null;
						String end_line;
						//시작점
						if(line.indexOf("_시")!=-1) {
							end_line = line.replace("_시", "_종");
						} else {
							end_line = line; 
							line = line.replace("_종", "_시");
						}
						
						//시작점, 끝점 찾기.
						for(int i=0;i<vec_line.size();i++) {
							measurepoint mPoint_compare = vec_line.elementAt(i);
							String line_compare = mPoint_compare.getLine().trim();
							if(line_compare.equals(line)) {
								line_start = mPoint_compare;
							} else if(line_compare.equals(end_line)) {
								line_end = mPoint_compare;
							}
							
							if(line_start!=null && line_end!=null) {
								break;
							}
						}//end for
						
					} else {
						// No line tag: leave line mode and drop the previous line's endpoints so
						// getGGA_info stops computing line data.
						line_mode = false;
						lin_line_info.setVisibility(View.GONE);
						line_start = null;
						line_end = null;
					}
            	} catch(Exception e) {
            		e.printStackTrace();
            	}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        //move buttons
        lin_ibtn_move = (LinearLayout) view.findViewById(R.id.lin_ibtn_move);
        ibtn_prev_move = (ImageButton) view.findViewById(R.id.ibtn_prev_move);
        ibtn_prev_move.setOnClickListener(listener);
        ibtn_next_move = (ImageButton) view.findViewById(R.id.ibtn_next_move);
        ibtn_next_move.setOnClickListener(listener);
        //----------//
        
        //지점 가이드
        ibtn_guardline = (ImageButton) view.findViewById(R.id.ibtn_guardline);
        ibtn_guardline.setOnClickListener(listener);
        
        //근접 모드 
        btn_search_nearpoint = (Button) view.findViewById(R.id.btn_search_nearpoint);
        btn_search_nearpoint.setOnClickListener(listener);
        
        ibtn_find_mylocation = (ImageButton) view.findViewById(R.id.ibtn_find_mylocation);
        ibtn_find_mylocation.setOnLongClickListener(long_listener);
        
        btn_add_direct_point = (Button) view.findViewById(R.id.btn_add_direct_point);
        btn_add_direct_point.setOnClickListener(listener);
        
        lin_point_pick = (LinearLayout) view.findViewById(R.id.lin_point_pick);
        lin_random_point_pick = (LinearLayout) view.findViewById(R.id.lin_random_point_pick);
        list_point = (ListView) view.findViewById(R.id.list_point);
        
        tv_random_point_lon = (TextView) view.findViewById(R.id.tv_random_point_lon);
        tv_random_point_lat = (TextView) view.findViewById(R.id.tv_random_point_lat);
        view.findViewById(R.id.btn_random_point_add).setOnClickListener(listener);
        view.findViewById(R.id.btn_random_point_cancel).setOnClickListener(listener);
        view.findViewById(R.id.btn_add_all).setOnClickListener(listener);
        view.findViewById(R.id.btn_add_select).setOnClickListener(listener);
        view.findViewById(R.id.btn_add_cancel).setOnClickListener(listener);
        
        list_point.setAdapter(mAdapter);
		
	    //자주사용 코드
        lin_recent_code_page = (LinearLayout) view.findViewById(R.id.lin_recent_code_page);
        
        // Toggles the recent-code page between visible and gone.
        view.findViewById(R.id.ibtn_recent_code_open).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (lin_recent_code_page.getVisibility() == View.VISIBLE) lin_recent_code_page.setVisibility(View.GONE);
				else lin_recent_code_page.setVisibility(View.VISIBLE);
			}
		});
        
        rv_recent_code = (RecyclerView) view.findViewById(R.id.rv_recent_code);
        // Four codes per row in the recent-code grid.
        rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Tapping a code makes it current, records it in the history and starts a measurement at
        // once; a long press opens the add-code dialog instead.
        mRecentCodeAdapter = new RecentCodeAdapter(mActivity, app.getRecentCodeInfo().getRecentCode(), new RecentCodeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, code value) {
				if (value != null) {
					String codeSign = value.codeSign;
					app.getM_INFO().setCode_sign(codeSign);
					app.getM_INFO().setCodeHistory(codeSign);
					setInitValues();
					view_interface.rightSlideDataRefresh();
					
					//자주사용 코드로 측정
					exeMeasure();
				}
			}
        }, new RecentCodeAdapter.OnItemLongClickListener() {
			@Override public void onItemLongClick(View view, int position) {
				viewCodeAddPopup();
			}
		});
        rv_recent_code.setAdapter(mRecentCodeAdapter);
        app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);
        
        //타이틀 바 컨트롤
        Util.setDoubleTapTitleBarOnOff(mActivity, lin_cur_pos);
        
	}

	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
		
		//버튼 이미지 반전 - 모드에 따라.
		setBtnColorReverse();
		
		//설정
		setInitValues();
		
		// 좌표표시 초기화.
		pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);
		// get_m_point is still null here, so this shows the empty coordinate state until the first
		// fix.
		showPointDisplayUnit(get_m_point);
		
		//블루투스,서버연결 이미지 초기화
		if(mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
		} else {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
		}
		// Flag 2 selects the online_g icon and 0 the online_r icon; other values leave the
		// layout's icon unchanged.
		if(globalmain.g_onoffline_flag==2) {
			ibtn_onoffline.setImageResource(R.drawable.online_g);
		} else if(globalmain.g_onoffline_flag==0) {
			ibtn_onoffline.setImageResource(R.drawable.online_r);
		}
		
		checkRtcmPref();
		
		// The preference is only read on first creation; afterwards the guide keeps whatever the
		// user toggled.
		if(first_compass_check) {
			useGuardLine = pref.getBoolean("ELECTRONIC_COMPASS", false);
		}
		showGuide(useGuardLine);
		useDistNE = pref.getBoolean("ELECTRONIC_DISTANCE", true);
		
		// The newest history entry becomes the current code, so measuring resumes with the last
		// used code.
		if(app.getM_INFO().getVec_history_code().size()>0) {
			String code = app.getM_INFO().getVec_history_code().elementAt(0);
			app.getM_INFO().setCode_sign(code);
			app.getM_INFO().setCodeHistory(code);
		}
		setInitValues();
		//근접점 찾기
		setNearPointButtonColor();
		//내 위치 따라가기.
		setMyLocationButtonColor();
		
		// Publishes the RTK button to the base class; the -1 passed next appears to refresh its
		// state outside a GGA callback.
		ibtnRtkCommon = ibtn_rtk;
		setRTKConnectInfo(ibtn_rtk, -1);
	}

	private void setNearPointButtonColor() {
		if(nearpoint_mode) {
			btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_p);
			Util.setTextAppearance(mActivity, btn_search_nearpoint, R.style.nearpoint_search_on_text_style);
		} else {
			btn_search_nearpoint.setBackgroundResource(R.drawable.button_bg_white_n);
			Util.setTextAppearance(mActivity, btn_search_nearpoint, R.style.nearpoint_search_off_text_style);
		}
	}
	
	private void setMyLocationButtonColor() {
		if(mylocation_mode) {
			ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found_inv);
			ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
		} else {
			ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found);
			ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
		}
	}

	public void showGuide(boolean use) throws Exception {
		
		try {
			if(use) {
				// The missing-compass warning is held back until the first list reply, where
				// ariseGenEvent shows it once instead.
				if(!first_compass_check && sensor_rotation==null)
					Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
				lin_guardline_info.setVisibility(View.VISIBLE);
				iv_direct.setAlpha(0.5f);
				iv_direct.setVisibility(View.VISIBLE);
				ibtn_guardline.setImageResource(R.drawable.ic_guardline);
			} else {
				stopGuardLine();
				lin_guardline_info.setVisibility(View.INVISIBLE);
				iv_direct.setAlpha(0f);
				iv_direct.setVisibility(View.GONE);
				ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 설계점 선택 위치에 따라 prev, next 버튼 활성화
	 */
	private void setPointMoveButton(int position) throws Exception {
		// Position 0 with an empty design list disables both buttons. Position 0 with points
		// enables only next, the last position enables only prev, and any other position enables
		// both.
		if(position==0) {
			if(position==getVec_design().size()) {
        		//pick point 없음.
        		ibtn_prev_move.setEnabled(false);
        		ibtn_next_move.setEnabled(false);
        	} else {
        		ibtn_prev_move.setEnabled(false);
        		ibtn_next_move.setEnabled(true);
        	}
		} else {
			if(position==getVec_design().size()-1) {
				ibtn_prev_move.setEnabled(true);
				ibtn_next_move.setEnabled(false);
        	} else {
        		ibtn_prev_move.setEnabled(true);
        		ibtn_next_move.setEnabled(true);
        	}
		}
	}
	
	@Override
	protected void setInitValues() {
		try {
			String point_name = app.getM_INFO().getPoint_name();
			String ant_height = "";
			// An antenna height of exactly 0.0 is treated as unset and replaced by ANTENNA_HEIGHT,
			// default "1.8".
			if (app.getM_INFO().getAnt_height() == 0.0){
				ant_height = pref.getString("ANTENNA_HEIGHT", "1.8");
			} else {
				ant_height = String.valueOf(app.getM_INFO().getAnt_height());
			}
			// A non-numeric stored height makes parseDouble throw, and the catch then skips the
			// label updates below.
			app.getM_INFO().setAnt_height(Double.parseDouble(ant_height));
			String code = app.getM_INFO().getCode_sign();
			tv_pinfo_name.setText(point_name);
			tv_pinfo_ant_height.setText(ant_height);
			// Empty code text is shown as the "none" string.
			tv_pinfo_code.setText(code.equals("")? getString(R.string.none) :code);
			showRecentCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the first page of design points, then stake-out results. flagDesignPointUpdate
	 * makes the STAKEOUTLIST reply rebuild the spinner from labels that the design reply filled.
	 */
	@Override protected void reqPointList() {
		listpage page = new listpage();
		page.itemCount = 10;
		page.startPage = 0;
		
		//설계점 목록 요청
		design_operation.Get_JobList(page);
		flagDesignPointUpdate = true;

		//측설결과 목록 요청
		stakeout_operation.Get_JobList(page);
	}

	/**
	 * Design-only refresh, used when added points cannot be merged locally; it still lets the next
	 * STAKEOUTLIST reply rebuild the spinner.
	 */
	protected void reqDesignPoint() {
		listpage page = new listpage();
		page.itemCount = 10;
		page.startPage = 0;
		
		//설계점 목록 요청
		design_operation.Get_JobList(page);
    	flagDesignPointUpdate = true;
	}
	
	protected void reqMeasurePoint() {
		listpage page = new listpage();
		page.itemCount = 10;
		page.startPage = 0;

		//측설결과 목록 요청
    	stakeout_operation.Get_JobList(page);
	}
	
	/**
	 * Layer 4 holds design points and layer 3 stake-out results, as drawn by
	 * completeAddDesignPoint and ariseGenEvent.
	 */
	@Override protected void removePointAll() {
		communicate.gl_removePointAll(4);
		communicate.gl_removePointAll(3);
	}
	
	protected void removePointAllDesign() {
		communicate.gl_removePointAll(4);
	}
	
	protected void removePointAllMeasure() {
		communicate.gl_removePointAll(3);
	}
	
	/**
	 * Only the index is used; type and code are ignored here. Re-arms the one-shot magnifier for
	 * the newly selected point.
	 */
	@Override protected void selectSpinner(int type, int result, String codeSign) {
		try {
			spinner_design_point.setSelection(result);
			onlyOnMagnify=true;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the next stake-out name from a design or result name by dropping any "#n" tail and
	 * suffix, then re-adding the suffix. With suffix "_stk", "P1#2" becomes "P1_stk", and with two
	 * results already starting with "P1_stk" the result is "P1_stk#2".
	 */
	private void checkNextPointName(String measurePointName) {
		try {
			String suffix = pref.getString("MEASURE_SUFFIX", "_stk");
			if(measurePointName.contains("#")) {
				measurePointName = measurePointName.substring(0, measurePointName.lastIndexOf("#"));
			}
			if(measurePointName.contains(suffix)) {
				measurePointName = measurePointName.substring(0, measurePointName.lastIndexOf(suffix));
			}
			measurePointName += suffix;
			
			int count = 0;
			
			// startsWith already covers equality, so every existing result whose name begins with
			// the base name is counted, including numbered ones.
			for(int i=0;i<getVec_measure().size();i++) {
				measurepoint point = getVec_measure().elementAt(i);
				if(point.getMeasurePointName().equals(measurePointName)
						|| point.getMeasurePointName().startsWith(measurePointName)) {
					count++;
				}
			}
			
			//같은이름이 존재하면 분리
			if(count>0) {
				measurePointName += "#"+count;
			}
			
			app.getM_INFO().setPoint_name(measurePointName);
			tv_pinfo_name.setText(measurePointName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override protected void refreshPinfo() {
		try {
			tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
			tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
			tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());
			showRecentCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Handler getMapHandler() {
		return mapHandler;
	}
	
	protected int getDesignPointPosition() {
		return spinner_design_point.getSelectedItemPosition();
	}

	protected int getDesignPointCount() {
		return spinner_design_point.getCount();
	}

	protected void setDesignPointPosition(int position) {
		// Out-of-range positions, including -1, fall back to the first entry instead of throwing.
		if(position<0 || position>=spinner_design_point.getCount()) {
			position = 0;
		}
		spinner_design_point.setSelection(position);
	}
	
	@Override protected void actionSelectObject() {
		selectObjects();
	}

	@Override
	protected void actionChangeZoomRate(final ZoomRate zoomRate) {
		// Posts to the UI thread so the scale label is always updated there, whichever thread
		// reports the zoom change.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_zoomrate.setText(zoomRate.getZoomRate());
			}
		});
	}

	/**
	 * A null or empty vector clears the pick list; otherwise the list is rebuilt from the computed
	 * CAD points, and the panel is shown if hidden.
	 */
	@Override protected void setPointDraw(final Vector<Vec3> vec) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(vec!=null && vec.size()>0) {
						if(mAdapter!=null && mAdapter.getCount()>0) {
							mAdapter.removeAll();
						}

						if(lin_point_pick!=null) {
							if(!lin_point_pick.isShown()) {
								lin_point_pick.setVisibility(View.VISIBLE);
							}
						}

						for(Vec3 data:vec) {
							measurepoint mp = new measurepoint();
							mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mp.setWorkCoord(cadCoord);
							// Each point is shifted by distX/distY and rounded to 3 decimals via
							// string formatting; the y value goes first and x second, matching the
							// other setXYZ calls in this class.
							mp.setXYZ(Double.parseDouble(Util.AppPointDecimalString(data.y+distY,3)),
									Double.parseDouble(Util.AppPointDecimalString(data.x+distX,3)),
									data.z);
							// Names are 1-based positions in the list, taken before adding, so the
							// first point is "1".
							mp.setMeasurePointName(String.valueOf(mAdapter.getCount()+1));

							mAdapter.addItem(mp);
						}

						mAdapter.refresh();

					} else {
						if(mAdapter!=null) {
							mAdapter.removeAll();
							mAdapter.refresh();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override protected void actionClickTempPosition(double x, double y, double z) {
		// Layer 7 holds a single temporary marker, so it is cleared before the new cyan point is
		// drawn.
		communicate.gl_removePointAll(7);
		communicate.gl_drawPoint(7 , (float) x, (float) y, "", "", "", 0, Color.CYAN);

		mGLView.requestRender();

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(mAdapter!=null && mAdapter.getCount()>0) {
						mAdapter.removeAll();
					}

					if(lin_point_pick!=null) {
						if(!lin_point_pick.isShown()) {
							lin_point_pick.setVisibility(View.VISIBLE);
						}
					}

					measurepoint mp = new measurepoint();
					mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mp.setWorkCoord(cadCoord);
					mp.setXYZ(Double.parseDouble(Util.AppPointDecimalString(y,3)),
							Double.parseDouble(Util.AppPointDecimalString(x,3)),
							0d);
					mp.setMeasurePointName(String.valueOf(mAdapter.getCount()+1));

					mAdapter.addItem(mp);

					mAdapter.refresh();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void movePoint(String state) {
		try {
			// Does nothing with fewer than two points; prev/next stay in range because
			// setPointMoveButton disables them at the ends.
			if(getVec_design().size()>1) {
				final int position = spinner_design_point.getSelectedItemPosition();
				if(state.equals("prev")) {
					spinner_design_point.setSelection(position-1);
				} else {
					spinner_design_point.setSelection(position+1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void showCalDistance(double dist) {
		tv_cal_distance.setVisibility(View.VISIBLE);
		tv_cal_distance.setText(Util.AppPointDecimalString(dist, 3) + "m");
	}
	
	protected void dismissCalDistance() {
		removeCalLineLayer();
		tv_cal_distance.setVisibility(View.GONE);
		// Zeroed endpoints mark the ruler as having no start or end for the next measurement.
		cal_distance_startpoint.setMpLonMap(0);
		cal_distance_startpoint.setMpLatMap(0);
		cal_distance_endpoint.setMpLonMap(0);
		cal_distance_endpoint.setMpLatMap(0);
	}
	
	/**
	 * Code 111200 asks to add all listed points and 111201 the selected ones; both send the same
	 * vector to AsyncDxfPointAdd after confirmation.
	 */
	private void showCheckDialog(int type, Vector vec_point) {
		String msg = "";
		switch (type) {
		case 111200:	// 전체선택
			msg = getString(R.string.drawings_add_all_select_point);
			break;
		case 111201:	// 선택
			msg = getString(R.string.drawings_add_select_point);
			break;
		default:
			break;
		}
		final Vector dialog_vec = vec_point;
		
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setTitle(R.string.notification);
		alert.setMessage(msg);
		alert.setCancelable(false);
		alert.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				view_interface.showProgressDialog(getString(R.string.add_msg));
				// Cleared so a stale vector is not matched against the next POINTADD answer;
				// add_handler stores the new one when the background task finishes.
				addDesignPoint = null;
				new AsyncDxfPointAdd(mActivity, dialog_vec, add_handler).execute();
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.create().show();
	}
	
	/**
	 * Returns the current name and advances the counter, so consecutive calls yield successive
	 * names; on failure the counter stays and the same name can repeat.
	 */
	private String makePointName() {
		String retValue = "";

		try {
			retValue = next_point_name;
			next_point_name = Util.nextPointName(retValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}

	protected void exeMeasure() {
		// Any model other than the built-in device GPS must have a connected Bluetooth channel
		// before measuring.
		if(!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
			if(!checkConnectGps()) {//channel connect check.
		        Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
		        return;
			}
		}
		// The spinner reports -1 when nothing is selected, for example before any design list has
		// loaded.
		if(spinner_design_point.getSelectedItemPosition() != -1) {
			createMeasureOption();
			startMeasure();
		} else {
			Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Sends current and target map coordinates to the magnifier in one bundle; nothing is sent
	 * while the design list is empty.
	 */
	private void startMagnify(final double my_x, final double my_y) {
		try {
			if(getVec_design().size()>0) {
				measurepoint designPoint = getVec_design().get(spinner_design_point.getSelectedItemPosition());
				double ox = designPoint.getMpLonMap();
				double oy = designPoint.getMpLatMap();
				
				Message msg = magnifyView.getMagnifyHandler().obtainMessage();
				Bundle data = new Bundle();
				data.putDouble("current_lon", my_x);
				data.putDouble("current_lat", my_y);
				data.putDouble("target_lon", ox);
				data.putDouble("target_lat", oy);
				msg.setData(data);
				magnifyView.getMagnifyHandler().sendMessage(msg);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Draws the guide line from the selected design point to the current position and refreshes
	 * the guide panel; it returns quietly when no points are loaded or the selection is out of
	 * range.
	 */
	protected void startGuardLine(double my_lon, double my_lat, double my_height) {
		
		try {
			if(adapter_design_point==null || adapter_design_point.getCount()==0) {
				return;
			}
			
			int position = spinner_design_point.getSelectedItemPosition();
			
			if(position<0 || position>=getVec_design().size()) {
				return;
			}
			measurepoint pointOne = getVec_design().get(position);
			double sx = pointOne.getMpLonMap();
			double sy = pointOne.getMpLatMap();
			double sz = pointOne.getZ();
			double ox = 0f;
			double oy = 0f;
			// A position of exactly 0,0 is treated as unknown.
			if(my_lon==0 && my_lat==0) {
				Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
				return;
			} else {
				ox = my_lon;
				oy = my_lat;
			}
			communicate.gl_drawGuideLine((float)sx, (float)sy, (float)ox, (float)oy, true);
			showCompass();
			showGuideInfo(sx, sy, sz, my_lon, my_lat, my_height);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopGuardLine() {
		try {
			communicate.gl_setGuideLineShow(false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void viewCodeAddPopup() {
		// Adding codes is only offered when the stored code group index is above 4; the default of
		// 1 always gets the refusal toast.
		int tempSelectLayerNum = pref.getInt("CODE_GROUP_IDX", 1);
		if(tempSelectLayerNum>4) {
			CodeAddPopupDialog CodeAddPopupDialog = new CodeAddPopupDialog();
			CodeAddPopupDialog.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
			CodeAddPopupDialog.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
		} else {
			Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		
		if(requestCode == ConstantValue.CODE_ADD_VIEW) {
			refreshPinfo();
		}
	}
	
	protected boolean checkConnectGps() {
		boolean rv = false;
		
		// Only a connected Bluetooth state counts; connecting or idle states return false.
		if(mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
			rv = true;
		}
		
		return rv;
	}
	
	protected void createMeasureOption() {
		// Copies the measurement settings into a new object at start, so the acceptance checks use
		// the values from the moment measurement began.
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
	 * Resolves the current code sign against user codes first and base codes second, comparing
	 * without case; the first match wins. An empty sign, the "none" sign or no match yields a
	 * placeholder with index -1. An exception instead leaves the result null.
	 */
	public code getCodeInfo() {
		code retCode = null;
		try {
			String codeSign = app.getM_INFO().getCode_sign();
			if(codeSign.trim().equals(getString(R.string.none)) || codeSign.trim().equals("")) {
				retCode = new code();
				retCode.codeIdx = -1;
				retCode.codeSign = "";
				retCode.codeName = getString(R.string.none);
				retCode.codeUri = "";
				retCode.codeType = 0;
				return retCode;
			}
			Vector<code> vec_compare = new Vector<code>();
			vec_compare.addAll(app.getCode_list());
			vec_compare.addAll(app.getBase_code_list());
			for(int i=0;i<vec_compare.size();i++) {
				code checkCode = vec_compare.elementAt(i);
				if(codeSign.equalsIgnoreCase(checkCode.codeSign)) {
					retCode = checkCode;
					break;
				}
			}

			if(retCode==null) {
				retCode = new code();
				retCode.codeIdx = -1;
				retCode.codeSign = "";
				retCode.codeName = getString(R.string.none);
				retCode.codeUri = "";
				retCode.codeType = 0;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return retCode;
	}

	protected void startMeasure() {
		// Mode 2 marks measuring; the zeroed baselines make the first continuous fix save
		// immediately.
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
        
        // Measure type 2 is continuous and uses the small popup; other types use the result popup,
        // whose button row depends on MEASURE_RESULT_AUTOSAVE.
        if(app.getM_INFO().getMeasure_type() == 2) {
        	//연속 
        	lin_seq_result_popup.setVisibility(View.VISIBLE);
        } else {
        	lin_result_popup.setVisibility(View.VISIBLE);
        	if(app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
        		lin_btn_auto_save.setVisibility(View.VISIBLE);
        		lin_btn_not_auto_save.setVisibility(View.GONE);
        	} else {
        		lin_btn_auto_save.setVisibility(View.GONE);
        		lin_btn_not_auto_save.setVisibility(View.VISIBLE);
        	}
        }
	}

	/**
	 * Restarts sampling inside the open popup: clears collected samples, retakes the option
	 * snapshot and removes the temporary result marker. The continuous baselines are left as they
	 * were.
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
     
        createMeasureOption();
        communicate.gl_removePointAll(7);
	}

	/**
	 * Returns to mode 1 and drops the option snapshot, so saveMeasure refuses to run until a new
	 * measurement starts.
	 */
	protected void stopMeasure() {
		setMeasureMode(1);

        vec_measure_result.clear();
        measure_option = null;
        lin_result_popup.setVisibility(View.GONE);
        lin_seq_result_popup.setVisibility(View.GONE);
        communicate.gl_removePointAll(7);
    }

	/**
	 * Called after each accepted single-mode sample: updates the count, averages all samples via
	 * calcMeasureResult into m_result_point and shows it. Once the target count is reached it
	 * either marks or saves the result.
	 */
	protected void checkMeasure() {
		
		int measure_count = vec_measure_result.size();
		
		// The spinner hides when the live settings count is reached, while completion below
		// compares against the snapshot taken at start.
		if(measure_count == app.getM_INFO().getMeasure_count()) {
			progress_measure_result.setVisibility(View.GONE);
		}
		
		tv_get_measure_count.setText(String.valueOf(measure_count));
		
		MeasureInfoItem mitem = calcMeasureResult();

		m_result_point = new measurepoint();
		m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		m_result_point.setWorkCoord(cadCoord);
		
		m_result_point.setLonNmeaOne(mitem.getNmea_lon());
		m_result_point.setLatNmeaOne(mitem.getNmea_lat());
		m_result_point.setHeightNmeaOne(mitem.getNmea_height());
		m_result_point.setPdop(Util.AppPointDecimal(mitem.getPdop(), 3));
		m_result_point.setMpHdop(Util.AppPointDecimal(mitem.getHdop(),3));
		m_result_point.setMpVdop(Util.AppPointDecimal(mitem.getVdop(), 3));
		m_result_point.setRmsh(Util.AppPointDecimal(mitem.getHrms(),3));
		m_result_point.setRmsv(Util.AppPointDecimal(mitem.getVrms(),3));
		m_result_point.setMpSatGpsNum(mitem.getSat_num());
		m_result_point.setMpSolution(mitem.getSolution());
		m_result_point.autoCalcNmeaToOne();
		m_result_point.geoid_H = mitem.getGeoid_h();
		// Geoid height must be set before autoCalcByOne so the derived coordinates use it.
		m_result_point.autoCalcByOne();
		
		tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(),coord_decimal_num));
		tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(),coord_decimal_num));
		tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(),coord_decimal_num));
		
		tv_result_pdop.setText(Util.AppPointDecimalString(mitem.getPdop(), 3));
		tv_result_hrms.setText(Util.AppPointDecimalString(mitem.getHrms(),3));
		tv_result_vrms.setText(Util.AppPointDecimalString(mitem.getVrms(),3));
				
		// On completion the run ends with an alarm. Without auto-save the result is drawn in red
		// on layer 7 as "temp_" plus the name, and the map centres on it for review; with
		// auto-save it is stored at once.
		if (measure_count == measure_option.getMeasure_count()) {

			//알람 울리기.
			Util.playAlarmSound(mActivity, appFinalSound);
			
			setMeasureMode(1);
	        
        	if(!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
				String mPointName = "";
				mPointName = "temp_"+measure_option.getPoint_name();
				
				//지도에 측정결과값 표시 후 중심이동
				float x = (float) m_result_point.getMpLonMap();
				float y = (float) m_result_point.getMpLatMap();
				communicate.gl_drawPoint(7, x, y, "", mPointName, "", 0, Color.RED);
				communicate.gl_movePositionANDZoom(x, y, -1);
				
			} else {
				saveMeasure();
	        }
		}
	}
	
	/**
	 * Saves one continuous sample as its own point. The sample list is replaced by just this item,
	 * so saveMeasure sees a repeat count of 1 and equal start and end dates.
	 */
	public void saveSeqMeasure(MeasureInfoItem mitem) {
		try {
			m_result_point = new measurepoint();
			
			m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			m_result_point.setWorkCoord(cadCoord);
			
			m_result_point.setLonNmeaOne(mitem.getNmea_lon());
			m_result_point.setLatNmeaOne(mitem.getNmea_lat());
			m_result_point.setHeightNmeaOne(mitem.getNmea_height());
			m_result_point.setPdop(Util.AppPointDecimal(mitem.getPdop(), 3));
			m_result_point.setMpHdop(Util.AppPointDecimal(mitem.getHdop(),3));
			m_result_point.setMpVdop(Util.AppPointDecimal(mitem.getVdop(), 3));
			m_result_point.setRmsh(Util.AppPointDecimal(mitem.getHrms(),3));
			m_result_point.setRmsv(Util.AppPointDecimal(mitem.getVrms(),3));
			m_result_point.setMpSatGpsNum(mitem.getSat_num());
			m_result_point.setMpSolution(mitem.getSolution());
			
			m_result_point.setMpDate(Util.convertGGATime(mitem.getDate()));
			m_result_point.setMpEndDate(Util.convertGGATime(mitem.getDate()));
			
			m_result_point.autoCalcNmeaToOne();
			m_result_point.geoid_H = mitem.getGeoid_h();
			m_result_point.autoCalcByOne();
			
			vec_measure_result.clear();
			vec_measure_result.add(mitem);
			
			//알람 울리기.
			Util.playAlarmSound(mActivity, appFinalSound);
			
			// Continuous runs take the current name each time, because checkNextPointName renames
			// after every successful save.
			measure_option.setPoint_name(app.getM_INFO().getPoint_name());
			saveMeasure();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Refuses with a "measuring" toast until an option snapshot, a result point and at least one
	 * sample exist.
	 */
	protected void saveMeasure() {
		if(measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
			Util.showToast(mActivity, R.string.measuring);
			return;
		}
		
		// A manual save before the target count is reached ends the single measurement early, with
		// the same alarm as normal completion.
		if(measure_option.getMeasure_type() != 2 && measure_option.getMeasure_count() != vec_measure_result.size()) {
			//알람 울리기.
			Util.playAlarmSound(mActivity, appFinalSound);
			
			setMeasureMode(1);
		}

		m_result_point.setMeasurePointName(measure_option.getPoint_name());
		m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		// Repeat is the number of samples averaged into this point.
		m_result_point.setRepeat(vec_measure_result.size());
		m_result_point.setMpType(110);
		code codeInfo = getCodeInfo();
		if(codeInfo!=null) {
			m_result_point.setCodetoMeasure(codeInfo);
		}
		
		// Start and end dates come from the first and last sample; with one sample both are the
		// same.
		if(vec_measure_result.size()>0) {
			if(vec_measure_result.size()==1) {
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
			} else {
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size()-1).getDate()));
			}
		}
		
		Vector<measurepoint> vec_measure_drop = new Vector<measurepoint>();
		vec_measure_drop.add(m_result_point);
		// The save is asynchronous; the STAKEOUTADD reply in ariseGenEvent assigns the index,
		// draws the point and closes the popup.
		stakeout_operation.Add_Job(vec_measure_drop);
	}
	
	private void showRecentCode() {
		/*
		 * 자주 사용한 코드 사용여부(RECENT_CODE)와 표시개수(RECENT_CODE_COUNT, 1~3개) 설정에 따라
		 * app.getM_INFO().getVec_history_code()의 코드를 표시
		 */
		try {
			if(pref.getBoolean("RECENT_CODE", true)) {
				int count = pref.getInt("RECENT_CODE_COUNT", 3);
				
				Vector<String> vec_history_code = app.getM_INFO().getVec_history_code();
				
				if(vec_history_code.size()>0) {
					
					// When the newest history entry is the "none" code, the method returns early
					// and the buttons keep their previous visibility.
					String firstCodeName = vec_history_code.get(0);
					if(firstCodeName.equals(getString(R.string.none))) {
						return;
					}
					
					if(count==1) {
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.GONE);
						ibtn_code_3.setVisibility(View.GONE);
						
						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.GONE);
						tv_code_3.setVisibility(View.GONE);
					} else if(count==2) {
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.GONE);
						
						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.GONE);
					} else if(count==3) {
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.VISIBLE);
						
						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.VISIBLE);
					}
					
					// Entries beyond the history length are hidden; if RECENT_CODE_COUNT is
					// outside 1 to 3, the visibility block above sets nothing.
					for(int i=0;i<count;i++) {
						if(i<vec_history_code.size()) {
							String codeName = vec_history_code.elementAt(i);
							// A code shows its drawable named after the lowercased sign when one
							// exists, hiding the text. Otherwise the "none" drawable is used and
							// the sign is shown as text.
							String codeImgStr = "@drawable/"+codeName.toLowerCase(Locale.ROOT);
							int codeImgRes = getResources().getIdentifier(codeImgStr, "drawable", mActivity.getPackageName());
							//이미지가 없는 코드는 이름을 표시
							String codeText = codeName;
							if(codeImgRes==0) {
								codeImgRes = getResources().getIdentifier("@drawable/none", "drawable", mActivity.getPackageName());
							} else {
								codeText = "";
							}
							switch(i) {
							case 0:
								ibtn_code_1.setVisibility(View.VISIBLE);
								ibtn_code_1.setImageResource(codeImgRes);
								
								tv_code_1.setVisibility(View.VISIBLE);
								tv_code_1.setText(codeText);
								break;
							case 1:
								ibtn_code_2.setVisibility(View.VISIBLE);
								ibtn_code_2.setImageResource(codeImgRes);
								
								tv_code_2.setVisibility(View.VISIBLE);
								tv_code_2.setText(codeText);
								break;
							case 2:
								ibtn_code_3.setVisibility(View.VISIBLE);
								ibtn_code_3.setImageResource(codeImgRes);
								
								tv_code_3.setVisibility(View.VISIBLE);
								tv_code_3.setText(codeText);
								break;
							}
						} else {
							switch(i) {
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
			} else {
				ibtn_code_1.setVisibility(View.GONE);
				ibtn_code_2.setVisibility(View.GONE);
				ibtn_code_3.setVisibility(View.GONE);
				
				tv_code_1.setVisibility(View.GONE);
				tv_code_2.setVisibility(View.GONE);
				tv_code_3.setVisibility(View.GONE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the guide panel with east, north, height and straight-line differences from the
	 * current position (ox, oy, oz) to the design point (sx, sy, sz). It then drives the proximity
	 * feedback: a fade at 2 m or less, tiered sounds, and the magnifier at 1 m or less.
	 */
	private void showGuideInfo(double sx, double sy, double sz, double ox, double oy, double oz) {
		try {
			double diff_lon = sx - ox;
			double diff_lat = sy - oy;
			int num_lon = 0;
			int num_lat = 0;

			// Differences of 1000 m or more switch to kilometres with one decimal, so 1234.5 shows
			// as "1.2" km.
			if (Math.abs(diff_lon) >= 1000) {
				diff_lon = diff_lon / 1000;
				
				if(useDistNE) {
					tv_dist_east.setText(Util.AppPointDecimalString(diff_lon, 1));
				} else {
					tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(diff_lon), 1));
					if (diff_lon < 0) {
						tv_dist_east_disp.setText(R.string.west2);
					} else {
						tv_dist_east_disp.setText(R.string.east2);
					}
				}
        		tv_unit_east.setText("km");
        		num_lon = 3;
        	} else {
        		// The decimal count comes from the length of the integer part of the text. Below
        		// 1000 m that part has at most four characters ("-999"), so metres show 3
        		// decimals, for example 56.789 gives "56.789".
        		String inverse_diff_lon = String.valueOf(diff_lon);
        		num_lon = String.valueOf(diff_lon).substring(0, inverse_diff_lon.lastIndexOf(".")).length();
        		if (num_lon > 4) {
        			num_lon = 3 - (num_lon - 4);
        		} else {
        			num_lon = 3;
        		}
        		if (num_lon <= 0) {
        			num_lon = 1;
        		}

        		if(useDistNE) {
        			tv_dist_east.setText(Util.AppPointDecimalString(diff_lon, num_lon));
        		} else {
        			tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(diff_lon), num_lon));
					if (diff_lon < 0) {
						tv_dist_east_disp.setText(R.string.west2);
					} else {
						tv_dist_east_disp.setText(R.string.east2);
					}

        		}
        		tv_unit_east.setText("m");
        	}
			
			if (Math.abs(diff_lat) >= 1000) {
				diff_lat = diff_lat / 1000;
				
				if(useDistNE) {
					tv_dist_north.setText(Util.AppPointDecimalString(diff_lat, 1));
				} else {
					tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(diff_lat), 1));
					if (diff_lat < 0) {
						tv_dist_north_disp.setText(R.string.south2);
					} else {
						tv_dist_north_disp.setText(R.string.north2);

					}
				}
				tv_unit_north.setText("km");
			} else {
				String inverse_diff_lat = String.valueOf(diff_lat);
				int len_lat = String.valueOf(diff_lat).substring(0, inverse_diff_lat.lastIndexOf(".")).length();
				// North reuses the east decimal count, which stays 0 when east was in kilometres
				// and is then raised to 1. So 1500 m east with 20 m north shows north with one
				// decimal.
				num_lat = num_lon;
				if (len_lat > 4) {
					num_lat = 3 - (len_lat - 4);
				}
				if (num_lat <= 0) {
					num_lat = 1;
				}
				if(useDistNE) {
					tv_dist_north.setText(Util.AppPointDecimalString(diff_lat, num_lat));
				} else {
					tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(diff_lat), num_lat));
					if(diff_lat < 0) {
						tv_dist_north_disp.setText(R.string.south2);
					} else {
						tv_dist_north_disp.setText(R.string.north2);
					}
				}
				tv_unit_north.setText("m");
			}
			
			//설계 높이와 높이 차이
			tv_design_height.setText(Util.AppPointDecimalString(sz, 3));
			tv_interval_height.setText(Util.AppPointDecimalString(sz - oz, 3));
			
			double guideDiff = Util.getDistancePointToPointTM(sx, sy, ox, oy);
			
			if(Math.abs(guideDiff)>=1000) {
				guideDiff = guideDiff/1000;
				tv_dist.setText(Util.AppPointDecimalString(guideDiff,1));
				tv_dist_unit.setText("km");
			} else {
				String inverse_guideDiff = String.valueOf(guideDiff);
				int num_dist = String.valueOf(guideDiff).substring(0, inverse_guideDiff.lastIndexOf(".")).length();
				// Integer parts longer than two characters lose decimals: 45.6 shows 3 decimals,
				// 123.45 shows 2.
				if (num_dist > 2) {
					num_dist = 3 - (num_dist - 2);
				} else {
					num_dist = 3;
				}
				if (num_dist <= 0) {
					num_dist = 1;
				}
				tv_dist.setText(Util.AppPointDecimalString(guideDiff,num_dist));
				tv_dist_unit.setText("m");
			}
			
			// Within 2 m the magnify button fades. During a measurement the method stops here, so
			// no sounds play and the magnifier does not change.
			if(guideDiff<=2.0) {
				ibtn_magnify.startAnimation(anim_magnify);
				if(measureMode==2) {
					return;
				}
				// Sounds play only in the foreground: one tone within 0.05 m, another within 1 m
				// and a third up to 2 m.
				if(app.isForground()) {
					if(guideDiff<=0.05) {
						Util.playAlarmSound(mActivity, sound_use_magnify);
					} else if (guideDiff<=1.000) {
						Util.playAlarmSound(mActivity, dist_1_0);						
					} else {
						Util.playAlarmSound(mActivity, dist_2_0);
					}
				}
				// Within 1 m the magnifier opens automatically when the user toggle is off. When
				// the toggle is on, it reopens only once per selection through onlyOnMagnify.
				if(setMagnify) {
					if(guideDiff<=1.0) {
						if(!useMagnify) {
							frame_magnify.setVisibility(View.VISIBLE);
						} else {
							if(onlyOnMagnify) {
								onlyOnMagnify = false;
								frame_magnify.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			} else {
				// Beyond 2 m the automatic magnifier closes, but a user-enabled one stays open.
				if(!useMagnify) {
					frame_magnify.setVisibility(View.GONE);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rotates the direction arrow by the bearing between the two points plus the compass heading,
	 * animating from the previous angle; the arguments are the design point first and the current
	 * position second.
	 */
	private void showDirectBearing(double sx, double sy, double ox, double oy) {
		short direction = Util.bearingP1toP2(sy, sx, oy, ox);
		Log.i("test","direct = "+direction);
		// Brings a negative heading into 0 to 360 before adding it to the bearing.
		if(compass_degree<0) {
			compass_degree+=360;
		}
		int degree = direction+(int)compass_degree;
		// Both angles are reduced modulo 360, so the arrow may turn the long way round when the
		// value crosses 360.
		rotatieDirectAnimation = new RotateAnimation(currentDirect%360, degree%360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		rotatieDirectAnimation.setDuration(100);
		rotatieDirectAnimation.setFillAfter(true);
		iv_direct.startAnimation(rotatieDirectAnimation);
		currentDirect = degree;
	}
	
	private void showCompass() {
		try {
			pref.getBoolean("ELECTRONIC_COMPASS", false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Heading updates arrive from the sensor path and rotate the compass image from its last
	 * angle. The method is synchronized on the fragment so that compass_degree and currentDegree
	 * are updated together.
	 */
	@Override
	protected synchronized void setSensorData(float degree) {
		try {
			if(iv_compass!=null) {
				compass_degree = -degree;
				rotateAnimation = new RotateAnimation(currentDegree, compass_degree, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				
				rotateAnimation.setDuration(100);
				rotateAnimation.setFillAfter(true);
				iv_compass.startAnimation(rotateAnimation);
				currentDegree = compass_degree;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Uploads one photo as a file job of type 600 for the current user and work, and shows a
	 * progress dialog that the FILEADD reply dismisses.
	 */
	@Override
	protected void uploadPhotoFile(String file_path, String point_name) {
		
		//사진 업로드.
		Vector<String> vec_fileName = new Vector<String>();
		vec_fileName.add(file_path);
		
		listpage page = new listpage();
		page.pick_fileName = vec_fileName;
		page.userId = app.getMagnet_libmain().getUserInfo().userID;
		page.workIdx = app.getCurrentWorkIndex();
		page.pick_fileType = 600;
		
		stakeout_operation.Save_Job(page);
		
		dia = ((BaseActivity) mActivity).showProgressDialog(
				getString(R.string.upload_photo_file), mActivity);

		dia.show();
	}
	
	@Override
	protected void setBluetoothImage(int resId) {
		ibtn_bluetooth.setImageResource(resId);
	}

	/** 지도를 클릭했을 때 랜덤 설계포인트가 결과값 */
	@Override protected void sendStakeout_select_random_point(double lat, double lon)  {
		lin_random_point_pick.setVisibility(View.VISIBLE);

		measurepoint mp = new measurepoint();
		mp.setMpLonMap(lon);
		mp.setMpLatMap(lat);
		mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		mp.setWorkCoord(cadCoord);
		
		// When the map selection is 100000, the original map coordinates are copied into X, Y and
		// Z first; other selections use the Daum conversion.
		if(app.getCurrentWorkInfo()!=null && cadCoord.workMap.getMapSelected()==100000) {
			mp.setX(mp.getMpOrgLonMap());
			mp.setY(mp.getMpOrgLatMap());
			mp.setZ(mp.getMpOrgHeightMap());
			mp.autoCalcByTmNoCalib();
		} else {
			mp.autoCalcByDaumTmNoCalib();
		}
		
		tv_random_point_lon.setText(String.valueOf(mp.getX()));
		tv_random_point_lat.setText(String.valueOf(mp.getY()));
	}
	
	/** 도면을 클릭했을때 선택된 점, 선의 포인트 목록 표시 */
	@Override protected void sendStakeout_select_drawing_point(String data) {
		lin_point_pick.setVisibility(View.VISIBLE);
		mAdapter.removeAll();
		
		try {
			String lon = "";
			String lat = "";
			measurepoint mp = null;
			if(data.toLowerCase().contains("point")) {	//point
				String temp = data.substring(data.indexOf("(")+1,data.indexOf(")"));
				String[] sp = temp.split(" ", -1);
				lon = sp[1];		// x좌표
				lat = sp[0];		// y좌표

				mp = new measurepoint();
				mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				mp.setWorkCoord(cadCoord);
				mp.setMpLonMap(Double.parseDouble(lon));
				mp.setMpLatMap(Double.parseDouble(lat));
				
				if(app.getCurrentWorkInfo()!=null && cadCoord.workMap.getMapSelected()==100000) {
					mp.setX(mp.getMpOrgLonMap());
					mp.setY(mp.getMpOrgLatMap());
					mp.setZ(mp.getMpOrgHeightMap());
					mp.autoCalcByTmNoCalib();
				} else {
					mp.autoCalcByDaumTmNoCalib();
				}
				
				// The list was cleared at the top, so it holds only this selection's points.
				mAdapter.addItem(mp);
			} else {
				String temp = data.substring(11, data.length()-2);
				
				String[] sp = temp.split("\\,", -1);
				for(int i = 0; i<sp.length; i++){
					String[] gp = sp[i].split(" ", -1);
					lon = gp[1];		// x좌표
					lat = gp[0];		// y좌표
					
					mp = new measurepoint();
					mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mp.setWorkCoord(cadCoord);
					mp.setMpLonMap(Double.parseDouble(lon));
					mp.setMpLatMap(Double.parseDouble(lat));
					
					if(app.getCurrentWorkInfo()!=null && cadCoord.workMap.getMapSelected()==100000) {
						mp.setX(mp.getMpOrgLonMap());
						mp.setY(mp.getMpOrgLatMap());
						mp.setZ(mp.getMpOrgHeightMap());
						mp.autoCalcByTmNoCalib();
					} else {
						mp.autoCalcByDaumTmNoCalib();
					}
					
					mAdapter.addItem(mp);
				}
			}
			mAdapter.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 도면에서 선택한 포인트를 목록에 추가 */
	@Override protected void sendStakeout_select_drawing_point(String lat, String lon, String pnt, String point_name) {
		lin_point_pick.setVisibility(View.VISIBLE);
		measurepoint mp = new measurepoint();
		mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		mp.setWorkCoord(cadCoord);
		mp.setMeasurePointName(point_name);
		mp.setMpLatMap(Util.convertStrToDouble(lat));
		mp.setMpLonMap(Util.convertStrToDouble(lon));
		mp.setMpHeightMap(0);
		
		if(app.getCurrentWorkInfo()!=null && cadCoord.workMap.getMapSelected()==100000) {
			mp.setX(mp.getMpOrgLonMap());
			mp.setY(mp.getMpOrgLatMap());
			mp.setZ(mp.getMpOrgHeightMap());
			mp.autoCalcByTmNoCalib();
		} else {
			mp.autoCalcByDaumTmNoCalib();
		}
		
		mAdapter.addItem(mp);
		mAdapter.refresh();
	}
	
	/**
	 * A null point is passed through to Util.showPointDisplayUnit; any exception is only logged
	 * and leaves the labels as they were.
	 */
	private void showPointDisplayUnit(measurepoint mp) {
		try {
			Util.showPointDisplayUnit(pos_disp_lonlat,
					mp,
					tv_disp_x, tv_disp_y, tv_disp_z,
					tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
		} catch(NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** DOP, RMS 표시 */
	@Override
	protected void getGNGSA_info(String[] pdop_hdop_vdop, String[] hrms_vrms) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		
		try {
			PDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-3]).trim();
			HDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-2]).trim();
			
			VDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-1]).trim();
			// The last GSA field carries the checksum, so everything from "*" onward is removed
			// before VDOP is shown or parsed.
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
			
			HRMS = FisUtil.convertStr(hrms_vrms[0]).trim();
			VRMS = FisUtil.convertStr(hrms_vrms[1]).trim();
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally so the labels update even when parsing failed.
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			
			// With RMS display off, the labels show "-" but HRMS and VRMS keep their values for
			// the acceptance checks.
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
		
	}

	/** DOP, RMS 표시 */
	@Override
	protected void getGPGSA_info(String[] pdop_hdop_vdop, String[] hrms_vrms) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			PDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-3]).trim();
			HDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-2]).trim();
			
			VDOP = FisUtil.convertStr(pdop_hdop_vdop[pdop_hdop_vdop.length-1]).trim();
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
			
			HRMS = FisUtil.convertStr(hrms_vrms[0]).trim();
			VRMS = FisUtil.convertStr(hrms_vrms[1]).trim();
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
		
	}
	
	/** gps 시뮬레이터 데이터 */
	@Override
	protected void getGNGSA_simul_info(String data, int gps_type) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		
		try {
			// The -1 limit keeps trailing empty fields, so the last three positions still line up
			// with the DOP values.
			String[] temp_vt = data.split("\\,", -1);
			
			PDOP = FisUtil.convertStr(temp_vt[temp_vt.length-3]).trim();
			HDOP = FisUtil.convertStr(temp_vt[temp_vt.length-2]).trim();
			
			VDOP = FisUtil.convertStr(temp_vt[temp_vt.length-1]).trim();
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
		
	}
	
	/** gps 시뮬레이터 데이터 */
	@Override
	protected void getGPGSA_simul_info(String data, int gps_type) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		
		try {
			String[] temp_vt = data.split("\\,", -1);
			
			PDOP = FisUtil.convertStr(temp_vt[temp_vt.length-3]).trim();
			HDOP = FisUtil.convertStr(temp_vt[temp_vt.length-2]).trim();
			
			VDOP = FisUtil.convertStr(temp_vt[temp_vt.length-1]).trim();
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
		
	}

	@Override
	protected void getBattery_info(String data) throws Exception {
		double battery = Double.parseDouble(data);
		if(battery>=50) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_green);
		} else if(battery>=15) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
		} else {
			ibtn_battery.setImageResource(R.drawable.ic_battery_red);
		}
		tv_battery.setText(battery+"%");
	}
	
	@Override
	protected void getGGA_info(String data, int gps_type) throws Exception {
		
		try {
			// Non-GGA or empty data is ignored before any state changes.
			if (data.equals("") || !data.contains("GGA")) {
				return;
			}
			setRTKConnectInfo(ibtn_rtk, gps_type);
			
			// 정보 추출
			final String[] enter_vt = data.substring(7).trim().split(",",-1);
			// An empty latitude field means no fix: the position is cleared and all guidance and
			// measuring wait for a valid sentence.
			if (enter_vt[1].toString().trim().equals("")) {
				get_m_point = null;
				showPointDisplayUnit(null);
				return;
			}
			
			get_m_point = new measurepoint();
			get_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			get_m_point.setWorkCoord(cadCoord);
			
			lastGGA = enter_vt;
			
			String time = enter_vt[0].toString().trim(); 
			double position_N = Double.parseDouble(enter_vt[1].toString().trim()); 
			double position_E = Double.parseDouble(enter_vt[3].toString().trim());
					
			// GGA fix quality, with 0 invalid, 1 single, 2 DGPS, 4 RTK fixed and 5 RTK float, as
			// the switch below labels them; a non-numeric field throws and ends the callback.
			int type = Integer.parseInt(enter_vt[5].toString().trim());
			this.gps_type = type;
			/** Gps Antenna Number */
			String sat_num = enter_vt[6].toString().trim();
			// In the standard GGA layout, index 8 is the mean-sea-level altitude, 10 the geoid
			// separation, 12 the correction age and 13 the reference station id.
			String antenna_height = enter_vt[8].toString().trim(); 
			String wgs_height     = enter_vt[10].toString().trim(); 
			String diff_time      = enter_vt[12].toString().trim(); 
			String diff_ID        = enter_vt[13].toString().trim(); 

			double height = 0;

			try {
				get_m_point.setLatNmeaOne(position_N);
				get_m_point.setLonNmeaOne(position_E);
				get_m_point.setMpSolution(type);
				get_m_point.setMpSatGpsNum(Util.convertStrToInteger(sat_num));
				
				// Adding the two heights gives the height above the ellipsoid, which is what
				// autoCalcNmeaToOne receives.
				height = Util.convertStrToDouble(wgs_height) + Util.convertStrToDouble(antenna_height);
				get_m_point.setHeightNmeaOne(height);
				
				get_m_point.autoCalcNmeaToOne();
				
				// The geoid height must be known before autoCalcByOne derives the display
				// coordinates.
				get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);

				get_m_point.autoCalcByOne();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
			
			//내위치 포커스
			if(first_move_pos||mylocation_mode) {
				first_move_pos = false;
				
				communicate.gl_movePositionANDZoom((float)get_m_point.getMpLonMap(), (float)get_m_point.getMpLatMap(), -1);
				edit.putString("RECENT_CUR_POS_LAT", ""+get_m_point.getOriginLatO());
				edit.putString("RECENT_CUR_POS_LON", ""+get_m_point.getOriginLonO());
				edit.putString("RECENT_MY_POS_LAT", ""+get_m_point.getOriginLatO());
				edit.putString("RECENT_MY_POS_LON", ""+get_m_point.getOriginLonO());
				edit.commit();
			}
			
			//안내선 및 방향 표시
			if(useGuardLine) {
				try {
					startGuardLine(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), get_m_point.getZ());
					
					if(spinner_design_point!=null && spinner_design_point.getSelectedItemPosition()>=0 && getVec_design().size()>0) {
						measurepoint mPoint = getVec_design().get(spinner_design_point.getSelectedItemPosition());
						measurepoint spoint = new measurepoint();
						measurepoint epoint = new measurepoint();
						// The map values go into setXYZ latitude first, so autoCalcByTmNoCalib can
						// derive the TM coordinates used for the bearing.
						spoint.setXYZ(get_m_point.getMpLatMap(),get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
						spoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
						spoint.setWorkCoord(cadCoord);
						spoint.autoCalcByTmNoCalib();
						
						epoint.setXYZ(mPoint.getMpLatMap(), mPoint.getMpLonMap(), mPoint.getMpHeightMap());
						epoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
						epoint.setWorkCoord(cadCoord);
						epoint.autoCalcByTmNoCalib();
						
						double ox = epoint.getLonO();
						double oy = epoint.getLatO();
						double sx = spoint.getLonO();
						double sy = spoint.getLatO();
						showDirectBearing(ox, oy, sx, sy);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			
			startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
			
			//근접점 모드
			try {
				if(nearpoint_mode) {
					if(getMeasureMode()!=2) {
						// getVec_design_rest is filled in the same order as getVec_design, so the
						// nearest index from it is a valid spinner position.
						spinner_design_point.setSelection(Util.searchNearPoint(get_m_point, getVec_design_rest()));
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			//선조사
			try {
				// Line data is computed only while a line-tagged point is selected; a null result
				// leaves the previous values on screen.
				if(line_mode) {
					
					LineSurveyInfo lineLinfo = Util.searchLineSurvey(mActivity, get_m_point, line_start, line_end);
					if(lineLinfo!=null) {
						tv_line_dist.setText(lineLinfo.getDistance());
						tv_line_direction.setText(lineLinfo.getDirection());
						tv_line_direction_offset.setText(lineLinfo.getDirectionOffset());
						tv_line_height.setText(lineLinfo.getHeight());
						tv_line_length.setText(lineLinfo.getLengthTotal());
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			showPointDisplayUnit(get_m_point);
			
			tv_gps_antenna_num.setText(sat_num);
			
			switch(type) {
			case 0: //INVALID
				ibtn_solution.setImageResource(R.drawable.rtk_status_0);
				// fixed_flag remembers whether the last fix was RTK fixed, so the fixed and
				// lost-fix sounds play only on a change, not on every sentence.
				if(fixed_flag) {
					Util.playAlarmSound(mActivity, sound_float);
					fixed_flag = false;
				}
				break;
			case 1: //SINGLE
				ibtn_solution.setImageResource(R.drawable.rtk_status_1);
				if(fixed_flag) {
					Util.playAlarmSound(mActivity, sound_float);
					fixed_flag = false;
				}
				break;
			case 2: //DGPS
				ibtn_solution.setImageResource(R.drawable.rtk_status_2);
				if(fixed_flag) {
					Util.playAlarmSound(mActivity, sound_float);
					fixed_flag = false;
				}
				break;
			case 4: //RTK fixed
				ibtn_solution.setImageResource(R.drawable.rtk_status_4);
				if(!fixed_flag) {
					Util.playAlarmSound(mActivity, sound_fixed);
					fixed_flag = true;
				}
				break;
			case 5: //RTK float
				ibtn_solution.setImageResource(R.drawable.rtk_status_5);
				if(fixed_flag) {
					Util.playAlarmSound(mActivity, sound_float);
					fixed_flag = false;
				}
				break;
			default:
				ibtn_solution.setImageResource(R.drawable.rtk_status_0);
				if(fixed_flag) {
					Util.playAlarmSound(mActivity, sound_float);
					fixed_flag = false;
				}
				break;
			}

			// Only measure mode 2 continues to sample collection; every other mode ends here after
			// the display updates.
			if(getMeasureMode() == 1) {
				return;
			} else if(getMeasureMode() != 2) {
				return;
			}
			
			
			double icheckPDOP = measure_option.getPdop();
			double icheckHRMS = measure_option.getHrms();
			double icheckVRMS = measure_option.getVrms();
			
			int checkSolution = 0;
			// Maps the required solution setting to a GGA quality: 0 to RTK fixed, 1 to float, 2
			// to DGPS, 3 to single. Any other setting leaves 0, which solutionCheck always
			// rejects.
			switch(measure_option.getSolution()) {
			case 0:
				checkSolution = 4;
				break;
			case 1:
				checkSolution = 5;
				break;
			case 2:
				checkSolution = 2;
				break;
			case 3:
				checkSolution = 1;
				break;
			}
			if(!solutionCheck(type, checkSolution)) {
				return;
			}
			
			double idbPDOP = 0;
			double idbHRMS = 0;
			double idbVRMS = 0;
			double idbHDOP = 0;
			double idbVDOP = 0;

			// A failed parse leaves the remaining values at 0, which then passes every limit check
			// below.
			try {
				idbPDOP = Double.parseDouble(PDOP);
				idbHRMS = Double.parseDouble(HRMS);
				idbVRMS = Double.parseDouble(VRMS);
				idbHDOP = Double.parseDouble(HDOP);
				idbVDOP = Double.parseDouble(VDOP);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(measure_option.getMeasure_type() == 2) {
				//연속 측정
				boolean save_option = false;
				
				// startMeasure sets all three baseline values to 0, so the first fix of a continuous
				// run takes the else branch, is saved at once and becomes the baseline.
				if(seq_save_lon>0 && seq_save_lat>0 && seq_save_time>0) {
					// The interval is in seconds for time mode and in map distance units for
					// distance mode.
					int interval = measure_option.getInterval();
					if(measure_option.getConti_type() == 0) {
						//시간으로 점 취득이면
						long current = System.currentTimeMillis();
						// Saves once the elapsed time reaches the interval minus the tolerance;
						// with interval 3 that is 2300 ms.
						if((current-seq_save_time) >= ((interval*1000)-time_error)) {
							save_option = true;
						}
					} else {
						//거리로 점 취득이면
						double current_distX = get_m_point.getMpLonMap();
						double current_distY = get_m_point.getMpLatMap();
						// Distance is measured from the last saved sample, not from the start, so
						// points come out evenly spaced along the walked path.
						double distance = Util.getDistancePointToPointTM(current_distX, current_distY, seq_save_lon, seq_save_lat);
						if(distance>=interval) {
							save_option = true;
						}
					}
					
					// Continuous samples are not checked against the DOP and RMS limits; only the
					// solution check above applies to them.
					if(save_option) {
						double x = get_m_point.getX();
						double y = get_m_point.getY();
						double z = get_m_point.getHeightNmeaOne();
						
						int mpSatGpsNum = get_m_point.getMpSatGpsNum();
						int mpSolution = get_m_point.getMpSolution();
						
						MeasureInfoItem mInfo = new MeasureInfoItem();
						mInfo.setX(x);
						mInfo.setY(y);
						mInfo.setZ(z);
						mInfo.setPdop(idbPDOP);
						mInfo.setHdop(idbHDOP);
						mInfo.setVdop(idbVDOP);
						mInfo.setHrms(idbHRMS);
						mInfo.setVrms(idbVRMS);
						
						mInfo.setNmea_lon(position_E);
						mInfo.setNmea_lat(position_N);
						mInfo.setNmea_height(height);
						mInfo.setGeoid_h(get_m_point.geoid_H);
						
						mInfo.setSat_num(mpSatGpsNum);
						mInfo.setSolution(mpSolution);
						mInfo.setDate(time);
						
						saveSeqMeasure(mInfo);
						
						//다음 간격 판단 기준 갱신
						seq_save_time = System.currentTimeMillis();
						seq_save_lon = get_m_point.getMpLonMap();
						seq_save_lat = get_m_point.getMpLatMap();
					}
				} else {
					//최초면
					seq_save_time = System.currentTimeMillis();
					seq_save_lon = get_m_point.getMpLonMap();
					seq_save_lat = get_m_point.getMpLatMap();
					
					double x = get_m_point.getX();
					double y = get_m_point.getY();
					double z = get_m_point.getHeightNmeaOne();
					
					int mpSatGpsNum = get_m_point.getMpSatGpsNum();
					int mpSolution = get_m_point.getMpSolution();
					
					MeasureInfoItem mInfo = new MeasureInfoItem();
					mInfo.setX(x);
					mInfo.setY(y);
					mInfo.setZ(z);
					mInfo.setPdop(idbPDOP);
					mInfo.setHdop(idbHDOP);
					mInfo.setVdop(idbVDOP);
					mInfo.setHrms(idbHRMS);
					mInfo.setVrms(idbVRMS);
					
					mInfo.setNmea_lon(position_E);
					mInfo.setNmea_lat(position_N);
					mInfo.setNmea_height(height);
					mInfo.setGeoid_h(get_m_point.geoid_H);
					
					mInfo.setSat_num(mpSatGpsNum);
					mInfo.setSolution(mpSolution);
					mInfo.setDate(time);
					
					saveSeqMeasure(mInfo);
				}
				return;
			} else {
				//단일 이면
				
				if(!(idbPDOP<=icheckPDOP && idbHRMS <= icheckHRMS && idbVRMS <= icheckVRMS) ) {
					// A single sample is kept only when PDOP, HRMS and VRMS are all within the
					// limits taken at start; other fixes are skipped silently.
					return;
				}
				
				// Samples beyond the target count are ignored until the result is saved or the run
				// restarts.
				if(vec_measure_result.size() < measure_option.getMeasure_count()) {
					// A sample that fails Util.validCheck against the earlier samples ends the
					// whole measurement with an error sound instead of being discarded alone.
					if (Util.validCheck(vec_measure_result, measure_option)) {//value different check 
						// Single samples store the original coordinates from getOriginLonO and
						// getOriginLatO, while continuous samples use getX and getY.
						double x = get_m_point.getOriginLonO();
						double y = get_m_point.getOriginLatO();
						double z = get_m_point.getHeightNmeaOne();
						
						int mpSatGpsNum = get_m_point.getMpSatGpsNum();
						int mpSolution = get_m_point.getMpSolution();
						
						MeasureInfoItem mInfo = new MeasureInfoItem();
						mInfo.setX(x);
						mInfo.setY(y);
						mInfo.setZ(z);
						mInfo.setPdop(idbPDOP);
						mInfo.setHdop(idbHDOP);
						mInfo.setVdop(idbVDOP);
						mInfo.setHrms(idbHRMS);
						mInfo.setVrms(idbVRMS);
						
						mInfo.setNmea_lon(position_E);
						mInfo.setNmea_lat(position_N);
						mInfo.setNmea_height(height);
						mInfo.setGeoid_h(get_m_point.geoid_H);
						
						mInfo.setSat_num(mpSatGpsNum);
						mInfo.setSolution(mpSolution);
						mInfo.setDate(time);
						
						vec_measure_result.add(mInfo);
						
						checkMeasure();
					} else {
						Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
						stopMeasure();
						Util.playAlarmSound(mActivity, appMeasureError);
					}
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Decides whether a fix quality meets the required one. A single requirement accepts anything,
	 * DGPS accepts 2, 4 or 5, float accepts 4 or 5 and fixed accepts only 4. Requirements of 0 or
	 * 3 accept nothing.
	 */
	private boolean solutionCheck(int type, int checkSolution) {
		boolean b = false;
		
		switch(checkSolution) {
		case 0:
			break;
		case 1: //SINGLE
			return true;
		case 2: //DGPS
			if(type==4 || type==5 || type==2) {
				return true;
			}
			break;
		case 3://PPS
			break;
		case 4: //RTK fixed
			if(type==checkSolution) {
				return true;
			}
			break;
		case 5: //RTK float
			if(type==4 || type==5) {
				return true;
			}
			break;
		}
		return b;
	}

	@Override
	protected void actionSelectPosker(PolaPoint pp) {
		if(!useRuler) {
			Vector<measurepoint> vec_pola = null;

			// Data types other than 4 and 3 leave the vector null, so findPosFromIndex returns -1
			// and the tap is ignored.
			if(pp.getDataType()==4) {//4=stake-out point
				vec_pola = getVec_design();
			} else if(pp.getDataType()==3) {
				vec_pola = getVec_measure();
			}

			int pos = findPosFromIndex(vec_pola, pp.getIndex());

			if(pos>-1) {
				measurepoint polarPoint = vec_pola.get(pos);
				communicate.gl_movePositionANDZoom((float)polarPoint.getMpLonMap(), (float)polarPoint.getMpLatMap(), -1);
				createPointPopup(pp, pos);

				if(pp.getDataType()==4) {//4=stake-out point
					final int pos2 = pos;

					// Posted to the UI thread so the spinner is changed there even when the tap is
					// reported from the GL side.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							spinner_design_point.setSelection(pos2);
						}
					});
				}
			}
		} else {
			double lat = pp.getCurPos().y;
			double lon = pp.getCurPos().x;
			createPointDistancePopup(lat,lon);

			communicate.gl_movePositionANDZoom((float)lon, (float)lat, -1);
		}
	}

	/**
	 * Linear search by graphic point index; -1 means not found or no vector.
	 */
	private int findPosFromIndex(Vector<measurepoint> vec_pola, int index) {
		if(vec_pola==null) {
			return -1;
		}
		
		for(int i=0;i<vec_pola.size();i++) {
			measurepoint temp = vec_pola.get(i);
			if(temp.getPointIndex()==index) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returning true consumes the long press, so no click is delivered when the finger lifts.
	 */
	private View.OnLongClickListener long_listener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Long presses open equipment or RTK settings, or toggle follow-my-location mode.
			switch (v.getId()) {
			case R.id.ibtn_bluetooth:
				view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
				break;
			case R.id.ibtn_find_mylocation:
				//내 위치 따라가기 모드 전환
				mylocation_mode = !mylocation_mode;
				// The follow mode is persisted immediately so setInit restores it next time.
				edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
				edit.commit();
				setMyLocationButtonColor();
				break;
			case R.id.ibtn_rtk:
				view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
				break;
			default:
				break;
			}
			return true;
		}
	};

	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			// Central click dispatcher for the buttons wired in setView; each case is independent
			// and most end with a break.
			switch (v.getId()) {
			case R.id.btn_left_menu:
				view_interface.openSlideMenu("left");
				break;
			case R.id.btn_right_menu:
				view_interface.openSlideMenu("right");
				break;
			case R.id.btn_measure_start:
				try {
					exeMeasure();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_re_measure:
				reStartMeasure();
				break;
			case R.id.btn_save_measure:
				// Clearing the edit flag lets later list reloads recenter the map again.
				editPointFlag = false;
				saveMeasure();
				break;
			// All three cancel buttons end the measurement the same way, whether single, auto-save
			// or continuous.
			case R.id.btn_cancel_auto_save:
			case R.id.btn_cancel_measure:
			case R.id.btn_seq_cancel_measure:
				stopMeasure();
				break;
			case R.id.btn_search_nearpoint:
				try {
					if(nearpoint_mode) {
						nearpoint_mode = false;
					} else {
						nearpoint_mode = true;
					}
					setNearPointButtonColor();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ibtn_point_list: {
				Bundle bundle = new Bundle();
				view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_STAKEOUT, bundle);
				break;
			}
			case R.id.ibtn_guardline:
				try {
					if(useGuardLine) {
						useGuardLine = false;
					} else {
						useGuardLine = true;
					}
					showGuide(useGuardLine);
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ibtn_magnify:
				// The user magnifier shows or hides at once, overriding the automatic distance
				// behaviour.
				useMagnify = !useMagnify;
				if(useMagnify) {
					frame_magnify.setVisibility(View.VISIBLE);
				} else {
					frame_magnify.setVisibility(View.GONE);
				}
				break;
			case R.id.ibtn_rtk:
				connectRTKOnOff();
				break;
			case R.id.ibtn_bluetooth:
				// A tap opens equipment settings only when disconnected; when connected it does
				// nothing, and the long press is the way to reach settings.
				if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
					view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
				}
				break;
			case R.id.ibtn_bright:
				// The button colours are inverted after the brightness change, so the tools stay
				// visible on the new background.
				setBright();
				setBtnColorReverse();
				break;
			case R.id.btn_random_point_add:{
				Vector<measurepoint> vec_point_temp = new Vector<measurepoint>();
				measurepoint mp = new measurepoint();
				// Builds the design point from the displayed X and Y text and gives it the next
				// generated name; empty text makes parseDouble throw.
				mp.setXYZ(Double.parseDouble(tv_random_point_lon.getText().toString()),
						Double.parseDouble(tv_random_point_lat.getText().toString()),
						0d);
				mp.setMpType(500);
				mp.setMeasurePointName(makePointName());

				vec_point_temp.add(mp);
				showCheckDialog(111201, vec_point_temp);
				break;
			}
			case R.id.btn_random_point_cancel:
			case R.id.btn_add_cancel:
				tv_random_point_lon.setText("");
				tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				lin_point_pick.setVisibility(View.GONE);
				communicate.gl_deselectObject();
				break;
			case R.id.btn_add_all:
				// Every row is checked and redrawn first, so the list shows what is about to be
				// added.
				if(mAdapter.getCount()>0) {
					for(int i=0;i<mAdapter.getCount();i++) {
						mAdapter.setChecked(i, true);
					}

					mAdapter.notifyDataSetChanged();

					Vector<measurepoint> vec_point_temp = new Vector<measurepoint>();

					try{
						for(int i=0;i<mAdapter.getCount();i++) {
							measurepoint mp = (measurepoint) mAdapter.getItem(i);
							mp.setMpType(500);
							mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mp.setWorkCoord(cadCoord);
							// Each added point gets its own generated name, advancing
							// next_point_name once per point.
							mp.setMeasurePointName(makePointName());
							vec_point_temp.add(mp);
						}

						if(vec_point_temp.size()>0) {
							showCheckDialog(111200 , vec_point_temp);
						}
					} catch(Exception e) {e.printStackTrace();}
				}
				break;
			case R.id.btn_add_select:
				if(mAdapter.getCount()>0) {
					Vector<measurepoint> vec_point_temp = new Vector<measurepoint>();
					try{
						for(int i=0;i<mAdapter.getCount();i++) {
							// Only checked rows are sent; with none checked the user is told and
							// no dialog opens.
							if(mAdapter.getChecked(i)) {
								measurepoint mp = (measurepoint) mAdapter.getItem(i);
								mp.setMpType(500);
								mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mp.setWorkCoord(cadCoord);
								mp.setMeasurePointName(makePointName());
								vec_point_temp.add(mp);
							}
						}

						if(vec_point_temp.size()>0) {
							showCheckDialog(111201 , vec_point_temp);
						} else {
							Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
						}
					} catch(Exception e) {e.printStackTrace();}
				}
				break;
			case R.id.ibtn_next_move:
				// Moving re-arms the one-shot magnifier for the new target.
				movePoint("next");
				onlyOnMagnify=true;
				break;
			case R.id.ibtn_prev_move:
				movePoint("prev");
				onlyOnMagnify=true;
				break;
			case R.id.btn_add_direct_point:
				try {
					// Direct-add mode swaps the measuring UI for the CAD tools. On entry, naming
					// continues from the last design name or 1000. On exit every tool mode is
					// reset and the guide, magnifier and line panel return to their earlier state.
					add_direct_point_mode = !add_direct_point_mode;
					if(add_direct_point_mode) {
						btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
						Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);
						editMode();
						lin_select_tool.setVisibility(View.VISIBLE);
						frame_magnify.setVisibility(View.GONE);
						showGuide(false);
						btn_measure_start.setVisibility(View.GONE);
						lin_line_info.setVisibility(View.GONE);
						if(getVec_design().size()>0) {
							next_point_name = Util.getLastPointNameNext(getVec_design());
						} else {
							next_point_name = "1000";
						}
					} else {
						btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
						Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);
						// Leaving edit mode also turns off temp points, intersection and cut-line,
						// so no tool stays active unseen.
						viewMode();
						selectTempPoint(btn_ExtruTmpPoint, false);
						calcTwoLineMeetPoint(btn_ExtruInter, false);
						selectCutLine(btn_Cutline, false);
						Environment.editable_flag = false;
						lin_select_tool.setVisibility(View.GONE);
						if(useMagnify) {
							frame_magnify.setVisibility(View.VISIBLE);
						} else {
							frame_magnify.setVisibility(View.GONE);
						}
						showGuide(useGuardLine);
						btn_measure_start.setVisibility(View.VISIBLE);
						if(line_start!=null && line_end!=null) {
							lin_line_info.setVisibility(View.VISIBLE);
						}
						tv_random_point_lon.setText("");
						tv_random_point_lat.setText("");
						lin_random_point_pick.setVisibility(View.GONE);
						lin_point_pick.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				case R.id.ibtn_find_mylocation:{
					// Centres on the displayed position from the base class; 0,0 is treated as no
					// position yet.
					if(display_now_lon==0 && display_now_lat==0){
						Toast.makeText(mActivity, R.string.no_current_position_value, Toast.LENGTH_SHORT).show();
					} else {
						communicate.gl_movePositionANDZoom((float)display_now_lon, (float)display_now_lat, -1);
					}
					break;
				}

				case R.id.ibtn_zoom_out_map:
					communicate.gl_zoomFit();
					break;
					
				case R.id.ibtn_layer:
					openLayerDialog();
					break;
				case R.id.lin_cur_pos:{
					//좌표표시모드 변경
					++pos_disp_lonlat;
					// Cycles the coordinate display mode 0, 1, 2 and back to 0, and persists it.
					if(pos_disp_lonlat>=3){
						pos_disp_lonlat = 0;
					}

					showPointDisplayUnit(get_m_point);

					//좌표표시모드 저장.
					edit.putInt("DISPLAY_POS", pos_disp_lonlat);
					edit.commit();
					break;
				}
				case R.id.btn_ExtruTmpPoint:
					// Temp points and intersection snapping are exclusive, so one is refused while
					// the other is active.
					if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						mGLView.pUnit.setTempPointShow(!mGLView.pUnit.isTempPointShow());
						selectTempPoint(btn_ExtruTmpPoint);
					}
					break;
				case R.id.btn_ExtruNgap:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						// Clears the pick list and any pending intersection before computing the
						// divided points, which arrive through setPointDraw.
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_ngap);
						calcNDivide(ExtruNgap.getText().toString());
					}
					break;
				case R.id.btn_ExtruMeter:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_meter);
						calcMeterDivide(ExtruMeter.getText().toString());
					}
					break;
				case R.id.btn_ExtruCenter:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_center);
						calcCenterPolygon();
					}
					break;
				case R.id.btn_ExtruInter:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else {
						setPointDraw(null);
						// Resets the current object selection, then toggles intersection snapping;
						// the helper updates the button to match the new state.
						Environment.Select_Obj.initialize();
						Environment.OBJECT_SNAP_MODE = !Environment.OBJECT_SNAP_MODE;
						calcTwoLineMeetPoint(btn_ExtruInter);
					}
					break;
				case R.id.btn_offset:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						Util.showToast(mActivity, R.string.dccad_offsetString);
						calcOffsetPolyLine(ExtruOffset.getText().toString());
					}
					break;
				case R.id.btn_cutline:
					// Cut-line toggles one-object mode and starts from an empty selection.
					Environment.Select_Obj.initialize();
					Environment.OBJECT_ONE_MODE = !Environment.OBJECT_ONE_MODE;
					selectCutLine(btn_Cutline);
					break;
				case R.id.btn_TempSave:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						Util.showToast(mActivity, R.string.dccad_tempsaveString);
						saveTempObject();
					}
					break;
				case R.id.btn_Cross:
					if(mGLView.pUnit.isTempPointShow()) {
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE) {
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else {
						Util.showToast(mActivity, R.string.dccad_crossString);
						makeCrossLines(ExtruCross.getText().toString());
					}
					break;
				case R.id.ibtn_ruler:
					//거리재기 모드 전환
					useRuler = !useRuler;
					// Leaving ruler mode removes the measured line and resets its endpoints.
					if(useRuler) {
						ibtn_ruler.setImageResource(R.drawable.ic_ruler_white);
						ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
					} else {
						ibtn_ruler.setImageResource(R.drawable.ic_ruler_blue);
						ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
						dismissCalDistance();
					}
					break;
					
				case R.id.lin_pinfo_ant_height:
					view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_ant_height);
					
					break;

				case R.id.lin_pinfo_code:
					viewCodeAddPopup();
					break;
					
				case R.id.lin_pinfo_name:
					view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_name);
					
					break;
				case R.id.ibtn_code_1:
				case R.id.ibtn_code_2:
				case R.id.ibtn_code_3:{
				
					// Applies the tapped history code, then measures with it immediately, like the
					// grid items.
					setRecentCode(v.getId());

					//자주사용 코드로 측정
					exeMeasure();
					break;
				}
				// Switching the pick method clears the previous pick list; the drawing modes also
				// clear the random-point panel.
				case R.id.lin_select_anywhere:
					lin_point_pick.setVisibility(View.GONE);
					if(mAdapter!=null) {
						mAdapter.removeAll();
					}
					lin_point_pick.setVisibility(View.GONE);
					break;
				case R.id.lin_select_drawing_single:
					lin_point_pick.setVisibility(View.GONE);
					if(mAdapter!=null) {
						mAdapter.removeAll();
					}
					tv_random_point_lon.setText("");
					tv_random_point_lat.setText("");
					lin_random_point_pick.setVisibility(View.GONE);
					break;
				case R.id.lin_select_drawing_multi:
					lin_point_pick.setVisibility(View.GONE);
					if(mAdapter!=null) {
						mAdapter.removeAll();
					}
					tv_random_point_lon.setText("");
					tv_random_point_lat.setText("");
					lin_random_point_pick.setVisibility(View.GONE);
					break;
				case R.id.frm_gps_antenna:{
					// Opens the satellite detail screen from the antenna area.
					Intent mIntent = new Intent(mActivity, SubViewActivity.class);
					startActivity(mIntent);
				}
			}
		}
	};
	
	/**
	 * Caches the row views of a pick-list item; the text field is not filled by the adapter.
	 */
	private class ViewHolder
	{
		public CheckBox ckb_select = null;
		public TextView tv_pick_num = null;
		public TextView tv_pick_lon = null;
		public TextView tv_pick_lat = null;

		public TextView tv_point_text = null;
	}
	
	/**
	 * Backs the pick list with two parallel lists, points and check states, that must stay the
	 * same length; every add and remove changes both.
	 */
	private class ListViewAdapter extends BaseAdapter {

		private Context context = null;
		private LayoutInflater inflater = null;
		
		private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();

		//checkbox 관련변수
		private ArrayList<Boolean> list_checked = new ArrayList<Boolean>();
		
		public ListViewAdapter(Context context) {
			this.context = context;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Every new row starts unchecked.
		 */
		public void addItem(measurepoint item){
			list_data.add(item);
			list_checked.add(false);
		}
		
		/**
		 * Removes a row from both lists and redraws.
		 */
		public void removeItem(int position) {
			list_data.remove(position);
			list_checked.remove(position);
			refresh();
		}
		
		/**
		 * Delegates to the outer field, which holds this same adapter instance.
		 */
		public void refresh() {
			mAdapter.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list_data.size();
		}

		@Override
		public Object getItem(int position) {
			return list_data.get(position);
		}

		/**
		 * Does not redraw; callers call refresh or rely on a later refresh.
		 */
		public void removeAll() {
			list_data.clear();
			list_checked.clear();
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setChecked(int position, boolean chk) {
			list_checked.set(position, chk);
		}
		
		public boolean getChecked(int position) {
			return list_checked.get(position);
		}
		
		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View retView = convertView;
			if(retView == null) {
				holder = new ViewHolder();
				retView = inflater.inflate(R.layout.point_pick_list_item, null);
				holder.ckb_select = (CheckBox) retView.findViewById(R.id.ckb_select);
				holder.tv_pick_num = (TextView) retView.findViewById(R.id.tv_pick_num);
				holder.tv_pick_lon = (TextView) retView.findViewById(R.id.tv_pick_lon);
				holder.tv_pick_lat = (TextView) retView.findViewById(R.id.tv_pick_lat);
				retView.setTag(holder);
			} else {
				holder = (ViewHolder) retView.getTag();
			}
			
			measurepoint mp = list_data.get(position);
			holder.ckb_select.setChecked(list_checked.get(position));
			holder.tv_pick_num.setText("["+String.valueOf(position+1)+"]");
			holder.tv_pick_lon.setText(Util.AppPointDecimalString(mp.getX(),3));
			holder.tv_pick_lat.setText(Util.AppPointDecimalString(mp.getY(),3));
			// The checkbox itself ignores taps; the row click below changes the state, so
			// list_checked stays the single source.
			holder.ckb_select.setClickable(false);

			//listItem 선택기능
			retView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without lineAddFlag a tap toggles only this row; with it, all rows are
					// cleared first so at most one stays checked.
					if(!lineAddFlag) {
						list_checked.set(position, !holder.ckb_select.isChecked());
						refresh();
					} else {
						if(mAdapter.getCount()>0) {
							for(int i=0;i<mAdapter.getCount();i++) {
								mAdapter.setChecked(i, false);
							}

							list_checked.set(position, !holder.ckb_select.isChecked());
							refresh();

						}
					}
				}
			});			
			
			return retView;
		}
	}
	
	/**
	 * Receives the points built by AsyncDxfPointAdd; message 1 stores them for the POINTADD reply
	 * to match indexes, then sends them to the server.
	 */
	public Handler add_handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			try{
				switch(msg.what) {
				case 1:
					//complete add design point from dxf
					addDesignPoint = (Vector<measurepoint>) msg.obj;
                    design_operation.Add_Job(addDesignPoint);
                    break;
                default:
                    break;
				}
			} catch(Exception e) {e.printStackTrace();}
		}
	};
	    
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			msg.getData().equals("android.bluetooth.adapter.action.STATE_CHANGED");
		}
	};

	/**
	 * Replaces the design vectors with the given points in reverse order, redraws layer 4,
	 * collects line points and rebuilds the spinner labels. The adapter itself is only rebuilt
	 * when a refresh or edit flag asks for it.
	 */
	private void completeAddDesignPoint(Vector<measurepoint> vec) {
		getVec_design().clear();
		getVec_design_rest().clear();
		//역순으로 저장
		for(int i=vec.size()-1;i>=0;i--) {
			// Each design point also gets a check wrapper in the rest vector at the same position,
			// which near-point mode relies on.
			getVec_design().add(vec.elementAt(i));
			MeasurePointCheck check = new MeasurePointCheck();
			check.setM_point(vec.elementAt(i));
			getVec_design_rest().add(check);
		}
		
		// Labels are rebuilt even when the list is empty, so a later spinner rebuild never shows
		// stale names.
		desing_point_list = new ArrayList<String>();
		communicate.gl_removePointAll(4);
		
		// With no points, nothing is drawn and vec_line keeps its old content.
		if(getVec_design().size()>0 && getVec_design().elementAt(0)!=null) {
			vec_line.clear();
			double prev_lon = 0;
			double prev_lat = 0;
			for(int i=0;i<getVec_design().size();i++) {
				measurepoint mPoint = getVec_design().elementAt(i);
				mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				mPoint.setWorkCoord(cadCoord);
				mPoint.autoCalcByOneNoCalib();
				
				int draw_idx = mPoint.getPointIndex();
				double lon = mPoint.getMpLonMap();
				double lat = mPoint.getMpLatMap();
				String pname = mPoint.getMeasurePointName();
				// The code object is cast to the library code type to read the sign shown next to
				// each point.
				communicate.gl_drawPoint(4, (float) lon, (float) lat, "", pname, ((code) mPoint.getCode()).codeSign, mPoint.getPointIndex(), Color.CYAN);
				
				// The map centres on the last point drawn, unless recentering is suppressed or a
				// point edit is in progress.
				if(i==getVec_design().size()-1 && moveCenterFlag && !editPointFlag) {
					communicate.gl_movePositionANDZoom((float) lon, (float) lat, -1);
				}
				
				//선조사 점은 이름에 선 정보 표시
				if(!TextUtils.isEmpty(mPoint.getLine())) {
					// Line points are kept for the start/end lookup, and their label gets the tag
					// in parentheses.
					vec_line.add(mPoint);
					pname = pname + "(" + mPoint.getLine() + ")";
				}
				desing_point_list.add(pname);
				
				// A start-tagged point draws a blue segment from the previous point to it, plus a
				// marker at the midpoint. For the first point the previous coordinates are still
				// 0,0.
				if(mPoint.getLine().indexOf("_시")!=-1) {
					communicate.gl_drawLine(4, (float) prev_lon, (float) prev_lat, (float) lon, (float) lat, "", "", "", draw_idx, Color.BLUE);
					communicate.gl_drawPoint(4, (float) ((prev_lon + lon) / 2.0), (float) ((prev_lat + lat) / 2.0), "", "", "", i, Color.CYAN);
				}
				
				prev_lon = lon;
				prev_lat = lat;
			}
			mGLView.requestRender();
			
			// The POINTADD path and edit mode rebuild the adapter here; edit mode also restores
			// the position stored in selectDesignPosition.
			if(spinnerRefreshFlag || editDesignFlag) {
				spinnerRefreshFlag = false;
				adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
				adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
				spinner_design_point.setAdapter(adapter_design_point);
				spinner_design_point.invalidate();
				adapter_design_point.notifyDataSetChanged();
				if(editDesignFlag) {
					editDesignFlag = false;
					selectSpinner(0, selectDesignPosition, "");
				}
			}
		}
	}

	@Override
	public void ariseGenEvent(senderObject obj, String str, int main_action) {
		Log.i(TAG, "####  str = "+str+", action = "+main_action);
		
		switch(main_action) {
		case 10400:
            if(!app.logoutConcurrent(obj.getRetCode(), mActivity)) {
				switch(obj.getSubActionCode()) {
				case constraints.ACTIONCODE.POINTLIST: //설계점 목록 조회
					if(obj!=null) {
						switch(obj.getRetCode()) {
						case constraints.RETCODE.SUCCESS:
							if(obj!=null) {
								try{
									// On success the returned design points replace the local
									// ones.
									completeAddDesignPoint(obj.getRetObject());
								} catch(Exception e) {e.printStackTrace();}
							}
							break;
						case constraints.RETCODE.FAIL:
							try{
					            Toast.makeText(mActivity,obj.getMessage()+", retCode = "+obj.getRetCode(), Toast.LENGTH_SHORT).show();
							}catch(Exception e) {e.printStackTrace();}
							break;
						default:
							break;
						}
					}
					
                    // The first list reply ends the startup period and shows the missing-compass
                    // warning once if guidance is on.
                    if(first_compass_check) {
                    	first_compass_check = false;
                    	if(sensor_rotation==null && useGuardLine)
                        	Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                    }
                    
                    break;
				case constraints.ACTIONCODE.STAKEOUTLIST: //측설결과 목록 조회
					switch(obj.getRetCode()) {
	         		case constraints.RETCODE.SUCCESS:
	         			if(obj!=null) {
							
							Vector vec = obj.getRetObject();
							
							// Results are stored in reverse of the received order, like design
							// points.
							getVec_measure().clear();
							for(int i=vec.size()-1;i>=0;i--) {
								getVec_measure().add((measurepoint)vec.elementAt(i));
							}
							
					        displayvalue display_set = app.getCurrentWorkInfo().workDisplay;
					        coord cCoord = cadCoord;
					        
							if(getVec_measure().size()>0 && getVec_measure().elementAt(0)!=null) {
								
								// Walks the same indexes as the fresh vector, recalculating,
								// drawing on layer 3 and recording line-survey links.
								for(int i=vec.size()-1;i>=0;i--) {
									measurepoint mPoint = getVec_measure().elementAt(i);
									mPoint.setDisplayValue(display_set);
									mPoint.setWorkCoord(cCoord);
									mPoint.autoCalcByOne();
									
									float x = (float) mPoint.getMpLonMap();
									float y = (float) mPoint.getMpLatMap();
									String pname = mPoint.getMeasurePointName();
									communicate.gl_drawPoint(3, x, y, "", pname, ((code) mPoint.getCode()).codeSign, mPoint.getPointIndex(), Color.BLUE);
									
									// The index equals size-1 on the first iteration, so the map
									// centres on that point unless an edit is in progress.
									if(i==getVec_measure().size()-1 && !editPointFlag) {
										communicate.gl_movePositionANDZoom(x,y,-1);
									}

									//선조사
									if(hash_mesure!=null) {
										// Only positive plan indexes are recorded, mapping each
										// linked design point to this result's position.
										int plan_idx = mPoint.getPlanSurveyPointIndex();
										if(plan_idx>0) {
											hash_mesure.put(plan_idx, i);
										}
									}
								}
								mGLView.requestRender();
							}
	         			}
	         			break;
	         		case constraints.RETCODE.FAIL:
	         			try{
				            Toast.makeText(mActivity,obj.getMessage()+", retCode = "+obj.getRetCode(), Toast.LENGTH_SHORT).show();
	         			}catch(Exception e) {e.printStackTrace();}
	         			break;
					}
					

					try {
						// The reply that follows reqPointList rebuilds the spinner from the labels
						// set by the design reply; the flag makes this happen once per request.
						if(flagDesignPointUpdate) {
							flagDesignPointUpdate = false;
							adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, desing_point_list);
							adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
							spinner_design_point.setAdapter(adapter_design_point);
							spinner_design_point.invalidate(); // 기존데이타 삭제 하고 변경데 이터 셋팅 
							adapter_design_point.notifyDataSetChanged();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
					break;
				case constraints.ACTIONCODE.STAKEOUTADD: //측설결과 저장
					switch(obj.getRetCode()) {
					case constraints.RETCODE.SUCCESS:
						if(obj!=null) {
							obj.getRetObject();
							try {
								// The server answer is JSON whose "rs" field holds the new point
								// index; an empty answer makes getString throw, leaving the index
								// unset but still adding the point.
								String jsonStr = obj.getRetMessage();
								JSONObject json = null;
								if("".equals(jsonStr)) {
									json = new JSONObject();
								} else {
									json = new JSONObject(jsonStr);
								}
								String ansStr = json.getString("rs");
								m_result_point.setMpIndex(Integer.parseInt(ansStr));
							} catch(Exception e) {
								e.printStackTrace();
							}
							
							//complete in saving measure point.
							getVec_measure().add(m_result_point);
							
							// Reads back the element just appended, which is m_result_point
							// itself.
							measurepoint result_point = getVec_measure().get(getVec_measure().size()-1);

							double lon = result_point.getMpLonMap();
							double lat = result_point.getMpLatMap();
							
							String pname = result_point.getMeasurePointName();
							int draw_idx = result_point.getPointIndex();//graphic draw index.
							
							// The temporary red result marker is replaced by the permanent blue
							// point on layer 3.
							communicate.gl_removePointAll(7);
							communicate.gl_drawPoint(3, (float) lon, (float) lat, "", pname, ((code) result_point.getCode()).codeSign, draw_idx, Color.BLUE);
							communicate.gl_movePositionANDZoom((float)lon,(float)lat,-1);
							// Renaming after each save gives the next measurement a fresh "#n"
							// name; continuous mode relies on this.
							checkNextPointName(pname);
							refreshPinfo();
							view_interface.rightSlideDataRefresh();
							
							// Only the single-measure popup is closed and reset here; a continuous
							// run stays active for the next sample.
							if(lin_result_popup.isShown()) {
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
	         		case constraints.RETCODE.FAIL:
	         			try{
				            Toast.makeText(mActivity,obj.getMessage()+", retCode = "+obj.getRetCode(), Toast.LENGTH_SHORT).show();
	         			}catch(Exception e) {e.printStackTrace();}
	         			break;
					}
					break;
				case constraints.ACTIONCODE.POINTADD: //설계점 추가
					switch(obj.getRetCode()) {
					case constraints.RETCODE.SUCCESS:
						if(obj!=null) {
							lin_random_point_pick.setVisibility(View.GONE);
							lin_point_pick.setVisibility(View.GONE);
							tv_random_point_lat.setText("0");
							tv_random_point_lon.setText("0");

							communicate.gl_deselectObject();

							spinnerRefreshFlag = true;
							moveCenterFlag = false;

							String[] ans = null;
							try {
								// The "ans" field lists new plan indexes separated by "|"; "-1" or
								// empty means they cannot be assigned locally.
								String jsonStr = obj.getRetMessage();
								JSONObject json = null;
								if("".equals(jsonStr)) {
									json = new JSONObject();
								} else {
									json = new JSONObject(jsonStr);
								}
								String ansStr = json.getString("ans");
								boolean isLineAdd = false;
								if(StringUtils.isEmpty(ansStr) || "-1".equalsIgnoreCase(ansStr)) {
									isLineAdd = false;
								} else {
									ans = ansStr.split("[|]",-1);
									// Local merging needs exactly one index per point sent; any
									// other count falls back to reloading the list.
									if(addDesignPoint!=null && addDesignPoint.size()==ans.length) {
										isLineAdd = true;
									} else {
										isLineAdd = false;
									}
								}

								// Assigns the returned indexes in order, e.g. "11|12|13" for three
								// points.
								if(isLineAdd) {
									for(int i=0;i<addDesignPoint.size();i++) {
										int plan_idx = Integer.parseInt(Util.convertStrToZero(ans[i]));
										addDesignPoint.get(i).setMpIndex(plan_idx);
									}

									Vector<measurepoint> addPoint = new Vector<measurepoint>();
									// The stored design vector is reversed, so it is flipped back
									// before appending. completeAddDesignPoint then reverses the
									// combined list again.
									Collections.reverse(getVec_design());
									addPoint.addAll(getVec_design());
									addPoint.addAll(addDesignPoint);

									//add design point on local.
									completeAddDesignPoint(addPoint);
								} else {
									// Reloading from the server replaces local merging whenever
									// the answer cannot be matched; parse errors take the same
									// route.
									reqDesignPoint();
								}
							} catch(Exception e) {
								reqDesignPoint();
							}


							Util.showToast(mActivity, R.string.success_add_point);
						}
						break;
	         		case constraints.RETCODE.FAIL:
	         			try{
				            Toast.makeText(mActivity,obj.getMessage()+", retCode = "+obj.getRetCode(), Toast.LENGTH_SHORT).show();
	         			}catch(Exception e) {e.printStackTrace();}
	         			break;
					}
					// Closes the progress dialog from showCheckDialog whether or not adding
					// succeeded.
					view_interface.dismissProgressDialog();
					break;
                 case constraints.ACTIONCODE.FILEADD: //사진 파일 업로드
                	 if (obj.getRetCode() == constraints.RETCODE.SUCCESS) {
                		try {
                			Toast.makeText(mActivity,R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
                		} catch(Exception e) {e.printStackTrace();}
                	} else if(obj.getRetCode() == constraints.RETCODE.FAIL) {
                		try{
                			Toast.makeText(mActivity,R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                		} catch(Exception e) {e.printStackTrace();}
                     }
                	 // Assumes uploadPhotoFile created the dialog before this reply arrives.
                	 dia.dismiss();
                     break;
                 default:
                	 break;
				}	
				
			}
		// After action 10400 control falls through to default, which only breaks.
		default:
			break;
		}
		
	}

	/**
	 * Tints the CAD tool inputs, icons, scale bar and logo black when the background mode is 5.
	 * Otherwise -1 is used, the int value of opaque white. Errors are ignored so a missing view
	 * cannot stop the screen.
	 */
	protected void setBtnColorReverse() {
		// 버튼 이미지 반대로
		try {
			int c = -1, f = -1;
			if (Environment.BGColor == 5) {
				c = Color.BLACK;
				f = Color.BLACK;
			}
			ExtruMeter.setTextColor(c);
			ExtruNgap.setTextColor(c);
			ExtruOffset.setTextColor(c);
			ExtruCross.setTextColor(c);

			btn_ExtruTmpPoint.setColorFilter(c);
			btn_ExtruNgap.setColorFilter(c);
			btn_ExtruMeter.setColorFilter(c);
			btn_ExtruCenter.setColorFilter(c);
			btn_ExtruInter.setColorFilter(c);
			btn_Offset.setColorFilter(c);
			btn_Cutline.setColorFilter(c);
			btn_TempSave.setColorFilter(c);
			btn_Cross.setColorFilter(c);

			viewScale.setBackgroundColor(c);
			imgLogo.setColorFilter(c);

			tv_cal_distance.setTextColor(f);

		} catch (Exception e) {
		}
	}

	@Override
	protected void showToastMessageByScript(int type) {
	}
}
