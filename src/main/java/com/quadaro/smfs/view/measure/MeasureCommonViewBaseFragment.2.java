package com.quadaro.smfs.view.measure;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.log.dgpslog;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.mbclib.CTSLocation;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.mbclib.SendRequestToServer;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.AppGeoPoint;
import com.quadaro.smfs.utility.AppGeoTrans;
import com.quadaro.smfs.utility.AppLocationListener;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.weather.Weather2;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import org.json.JSONObject;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
	
    public static final String TAG;

	public final int MOVE_PREV = -1;
	public final int MOVE_NEXT = 1;
	
	
	/**
	 * Static, so this setting is shared by every instance of this fragment and its subclasses and
	 * survives view re-creation.
	 */
	protected static boolean rulerSelectPointOption = false; // 거리 - 면적계산 시 point 사이의 계산 형태. true: 점 기반 / false: 클릭 지점 기반
	
	/**
	 * Static, so the near-standard mode is shared across instances, like the ruler option above.
	 */
	protected static boolean mModeNearStd = false;
	
	protected ImageButton btn_measure_start;
	protected FrameLayout frm_gps_antenna;
	protected ImageButton ibtn_bluetooth;
	protected ImageButton ibtn_point_list;
	protected ImageButton ibtn_rtk;
	
	
	protected FisOperation fisStdOperation = null;
	protected FisOperation fisPhotoOperation = null;
	protected FisOperation fisReportOperation = null;
	protected loginoperation login_operation = null;
	protected FisOperation fisAddressOperation = null;
	protected designoperarion design_operation = null;
	protected stakeoutoperation stakeout_operation = null;
	
	
	protected FragmentManager mFragmentManager = null;
	
	
	/**
	 * 측량된 항목, 결과를 담기 위한 벡터
	 * */
	protected Vector<MeasureInfoItem> vec_measure_result = new Vector<MeasureInfoItem>();
	
	
	/**
	 * 센서
	 */
	protected Sensor sensor_rotation = null;
	protected SensorManager sensorManager = null;
	protected AppSensorListener sensorListener = null;
	
	
	/**
	 * 블루투스 연결
	 * */
	protected BluetoothManager mBtm = null;
	protected BluetoothAdapter mBta = null;
	protected BluetoothSerialService mBts = null;
	protected RtkInfo rtkInfo = null;
	
	
	/**
	 * 네트워크 RTK 연결
	 * */
	protected RTCM3Client rtcm3 = null;
	protected MbcRtkRtcm rtcm_mbc = null;
	protected CTSLocation best_station = null;
	
	
	/**
	 * 알람음
	 * */
	protected AppAlarmSound routeSaveSound = null; // 궤적 저장 알람음
	protected AppAlarmSound appFinalSound = null; // 측량완료 알람음
	protected AppAlarmSound appFixedSound = null; // 정밀도 달성 알람음
	protected AppAlarmSound appMeasureError = null; // 측량시의 정밀도 범위 초과 알람
	protected AppAlarmSound sound_use_magnify = null; // 확대보기 사용 시 사운드
	protected AppAlarmSound dist_1_0 = null;
	protected AppAlarmSound dist_2_0 = null;
	protected AppAlarmSound sound_bt_con = null;
	protected AppAlarmSound sound_bt_discon = null;
	protected AppAlarmSound sound_fixed = null;
	protected AppAlarmSound sound_float = null;
	
	
	/**
	 * Measure Point
	 */
	protected measurepoint get_m_point = null;
	
	
	/**
	 * mbc 기준국 선택에 쓰이는 측정 위치
	 */
	protected measurepoint mbc_point = null;
	
	
	/**
	 * GPS 정보 얻어오기
	 */
	protected LocationManager locationManager = null;
	protected AppLocationListener locationListener = null;
	protected GpsStatus gpsStatus = null;
	protected GpsStatus.Listener gpsStatusListener = null;
	protected GpsStatus.NmeaListener nmeaListener = null;
	
	protected GnssStatus gnssStatus = null;
	protected GnssStatus.Callback gnssStatusListener = null;
	protected GnssMeasurementsEvent.Callback gnssMeasurementsListener = null;
	protected OnNmeaMessageListener nmeaMessageListener = null;
	protected GnssNavigationMessage.Callback gnssNavMessageListener = null;
	
	
	/**
	 * NMEA 로깅
	 */
	protected dgpslog nmeaLog = null;
	protected dgpslog testLog = null;
	
	
	/**
	 * Dialog Popup
	 */
	protected Dialog dia = null;
	
	
	protected HashMap<Integer, Integer> measure_code_hashmap = new HashMap<Integer, Integer>();
	
	
	protected Vector<measurepoint> vec_measure = new Vector<measurepoint>();
	
	
	protected HashMap<Integer, Integer> hash_mesure = new HashMap<Integer, Integer>();
	

	/**
	 * design 을 출력하기 위한 값들
	 */
	protected Vector<measurepoint> vec_design = new Vector<measurepoint>();
	
	
	/**
	 * intermediate design 을 출력하기 위한 값들
	 */
	protected Vector<MeasureLineManager> vec_measure_line = new Vector<MeasureLineManager>();
	
	
	protected Vector<MeasurePointCheck> vec_design_rest = new Vector<MeasurePointCheck>();
	

	/**
	 * vec_cross_measure : 교차측정 용 points
	 */
	protected Vector<measurepoint> vec_cross_measure = new Vector<measurepoint>();

	
	/**
	 * 맵 타입 지정
	 */
	protected int mViewerType = 0;
	
	
	protected boolean fixed_flag = false;
	
	
	/**
	 * 소속지번 콤보박스 처리 Adapter
	 */
	protected ArrayAdapter<String> adapter_standard_area = null;
	
	
	protected workinfo mWorkInfo = null;
	
	
	/**
	 * hdop. vdop dilution of position 처리 변수
	 */
	protected String PDOP = "0.0";
	protected String HDOP = "0.0";
	protected String VDOP = "0.0";
	
	
	/**
	 * mbc rtk signal rms info 처리 변수
	 */
	protected String HRMS = "0.0";
	protected String VRMS = "0.0";
	
	
	/**
	 * nmea gst 처리를 위한 변수
	 */
	protected double hrms = 0.0;
	protected double vrms = 0.0;
	
	
	/**
	 * button setup
	 */
	protected boolean mylocation_mode = false; // 내위치 위젯 상태 값
	protected float compass_degree = 0.0f; // 나침반 값
	protected boolean first_compass_check = true; // 시작 여부를 판단하여 compass_degree 값을 처리하기 위한 변수
	
	
	/**
	 * option 값들
	 */
	protected MeasureInfo measure_option = null;
	
	
	/**
	 * 	seqSave 연속성 보장을 위한 시간 및 좌표 값 보관 변수 선언
	 */
	protected long seq_save_time = 0;
	protected long time_error = 700;
	protected double seq_save_lon = 0.0;
	protected double seq_save_lat = 0.0;
	
	protected boolean useGuardLine = true;
	protected boolean useDistNE = true;
	
	
	/**
	 * 초기 트랙 정보 로딩을 위한 변수
	 */
	protected boolean initLoadingFlag = true;
	
	
	protected RotateAnimation rotateAnimation = null;
	protected RotateAnimation rotatieDirectAnimation = null;
	
	/***현재 화면에 표시되는 포인트 항목 관련***/
	protected displayvalue mDisplay = null;
	protected coord mCoord = null;
	protected measurepoint display_point = null;
	protected measurepoint m_result_point = null;
	protected String[] lastGGA = null;
	protected int pos_disp_lonlat = 1, coord_decimal_num = 3;
	
	
	/**
	 * 통합 점 라인 측량
	 */
	protected Vector<measurepoint> vec_line = new Vector<measurepoint>();
	protected measurepoint line_start = null;
	protected measurepoint line_end = null;
	protected int useRuler = -1;
	protected boolean dcCadPickRealPoint = true;
	
	
	/**
	 * Mode 보관 변수 선언
	 * */
	protected Vector<measurepoint> addDesignPoint = null; // desing 하는 과정에서 사용자가 지도를 클릭하며 선택할 임시 point array
	
	
	/**
	 * 나침반 설정 여부
	 */
	protected boolean isCalcDegree = false;
	protected float compass_pick_degree = 0f;
	
	
	/**
	 * DC CAD
	 */
	protected String mCadFileName = "";
	protected FisDczInfoVO jijeog_layer = null;
	protected FisDczInfoVO admin_layer = null;
	protected FisDczInfoVO contour_layer = null;
	protected boolean mViewMode = false;
	protected boolean blockMoveFlag = false;
	protected int saveTrackWorkIdx = -1;
	protected boolean mapInfoFlag = false;
	protected JSONObject pickPointInfo = null;
	
	protected int moveDrawFlag = 1;
	
	protected String pick_lat = "", pick_lon = "";
	protected double display_now_lat = 0, display_now_lon = 0;
	
	protected boolean[] view_layer_val = null;
	
	protected boolean recentGgaFlag = true;
	
	protected int gps_type = 0;
	private boolean showAlarmSlopeCalcFlag = true;
	
	
	/**
	 * Initialises inherited state and builds every listener and handler here, so they exist before
	 * any view or service is bound to them.
	 */
	public MeasureCommonViewBaseFragment() {
		mBatteryCheckTime = 0L;
		BATTERY_CHECK_INTERVAL = 60;
		bluetooth_recon_flag = false;
		first_no_mount_flag = true;
		first_no_id_flag = true;
		first_wrong_id_flag = true;
		first_no_bluetooth_flag = true;
		first_wrong_rtk_info_flag = true;
		first_move_pos = false;
		mStdIdx = -1;
		select_point_idx = 0;
		select_point_pos = -1;
		editPointFlag = false;
		selectDesignPosition = 0;
		editDesignFlag = false;
		photoUri = null;
		camera_image_name = "";
		equip_model = "";
		mCriticalAngle = 15;
		mSbasFlag = false;
		cal_distance_startpoint = new measurepoint();
		cal_distance_endpoint = new measurepoint();
		currentDegree = 0f;
		currentDirect = 0f;
		showMoveMenu = false;
		add_direct_point_mode = false;
		add_direct_line_mode = false;
		mbc_rtk_first_error_flag = true;
		mbc_rtk_first_connect_error_flag = true;
		adapter_design_point = null;
		desing_point_list = null;
		measureMode = 1;
		flagDesignPointUpdate = true;
		useMagnify = false;
		onlyOnMagnify = true;
		setMagnify = true;
		next_point_name = "1000";
		spinnerRefreshFlag = false;
		moveCenterFlag = true;
		mAdapter = null;
		lineAddFlag = false;
		calc_point_list = new ArrayList<>();
		addLinePointInfo = null;
		showCompassVal = false;
		map_frag = null;
		lin_cur_pos = null;
		tv_hdop = null;
		tv_vdop = null;
		tv_rtk_type = null;
		tv_rtk_status = null;
		img_ref_state = null;
		tv_osm_contributors = null;
		spinner_standard_area = null;
		rel_std_info_oc = null;
		tv_pinfo_name = null;
		tv_pinfo_ant_height = null;
		tv_pinfo_code = null;
		ibtn_battery = null;
		tv_battery = null;
		lin_ibtn_move = null;
		rel_bright = null;
		ibtn_move_menu = null;
		tv_move_menu = null;
		lin_move_menu = null;
		tv_find_mylocation_str = null;
		ibtn_find_mylocation = null;
		tv_fix_mylocation = null;
		ibtn_fix_mylocation = null;
		ibtn_search_position = null;
		ibtn_move_drawing_point = null;
		ibtn_reference_position = null;
		ibtn_calibration_position = null;
		ibtn_prev_move = null;
		ibtn_next_move = null;
		ibtn_guardline = null;
		rel_weather = null;
		ibtn_weather = null;
		tv_weather = null;
		frame_weather_info = null;
		lin_weather_info = null;
		tv_temp = null;
		tv_humi = null;
		tv_wind = null;
		lin_zoom = null;
		animationDrawable = null;
		save_route_point = null;
		frame_route = null;
		iv_route = null;
		route_timertask = null;
		route_timer = null;
		lin_guardline_info = null;
		rel_compass = null;
		tv_dist = null;
		tv_dist_unit = null;
		tv_dist_north_disp = null;
		tv_dist_east_disp = null;
		tv_dist_north = null;
		tv_dist_east = null;
		tv_unit_north = null;
		tv_unit_east = null;
		tv_design_height = null;
		tv_interval_height = null;
		iv_compass = null;
		lin_line_info = null;
		tv_line_dist = null;
		tv_line_direction = null;
		tv_line_direction_offset = null;
		tv_line_height = null;
		tv_line_length = null;
		iv_direct = null;
		lin_recent_code = null;
		ibtn_code_1 = null;
		ibtn_code_2 = null;
		ibtn_code_3 = null;
		tv_code_1 = null;
		tv_code_2 = null;
		tv_code_3 = null;
		lin_result_popup = null;
		progress_measure_result = null;
		tv_get_measure_count = null;
		tv_result_x = null;
		tv_result_y = null;
		tv_result_z = null;
		tv_result_pdop = null;
		tv_result_hrms = null;
		tv_result_vrms = null;
		lin_btn_auto_save = null;
		lin_btn_not_auto_save = null;
		lin_seq_result_popup = null;
		rv_recent_code = null;
		mRecentCodeAdapter = null;
		lin_recent_code_page = null;
		ibtn_ruler = null;
		tv_cal_distance = null;
		tv_cal_area = null;
		tv_cal_angle = null;
		tv_cal_slope = null;
		rlin_cal_slope = null;
		ibtn_cancel_calc_point = null;
		ibtn_ruler_option = null;
		lin_ruler_random_target_toggle = null;
		tv_ruler_random_point = null;
		tv_ruler_target_point = null;
		lin_ruler = null;
		tv_ruler_str = null;
		lin_ruler_tools = null;
		tv_ruler = null;
		tv_area = null;
		tv_angle = null;
		tv_slope = null;
		btn_std_near = null;
		lin_std_info = null;
		tv_std_area_addr = null;
		tv_std_area_lonlat = null;
		tv_std_area_tree_count = null;
		lin_offline_func = null;
		iv_change_point_unit_type = null;
		iv_title_toggle = null;
		rel_rotation_angle = null;
		ibtn_compass_val = null;
		tv_compass_val = null;
		rel_compass_val = null;
		iv_compass_val = null;
		btn_calc_degree = null;
		tv_calc_degree = null;
		iv_map_point_info = null;
		rel_map_point_info = null;
		iv_map_point_info_popup = null;
		tv_map_point_info_str = null;
		rel_map_point_info_popup = null;
		ibtnRtkCommon = null;
		mDialog = null;
		viewScale = null;
		imgLogo = null;
		rel_magnify = null;
		ibtn_magnify = null;
		tv_magnify = null;
		frame_magnify = null;
		magnifyView = null;
		anim_magnify = null;
		list_point = null;
		lin_point_pick = null;
		lin_random_point_pick = null;
		tv_random_point_lon = null;
		tv_random_point_lat = null;
		rel_add_direct_point = null;
		lin_add_line_view = null;
		rel_add_direct_line = null;
		lin_select_type = null;
		btn_add_direct_point = null;
		btn_add_direct_line = null;
		recycler_list_add_line = null;
		addLinePointListAdapter = null;
		tv_add_line_empty_str = null;
		lin_select_tool = null;
		ExtruMeter = null;
		ExtruNgap = null;
		ExtruOffset = null;
		ExtruCross = null;
		btn_ExtruTmpPointDC = null;
		btn_ExtruNgapDC = null;
		btn_ExtruMeterDC = null;
		btn_ExtruCenterDC = null;
		btn_ExtruInterDC = null;
		btn_offsetDC = null;
		btn_cutlineDC = null;
		btn_TempSaveDC = null;
		btn_CrossDC = null;
		lin_progressbar = null;
		lin_rendering_progressbar = null;
		tv_rendering_percent = null;
		ibtn_area = null;
		ibtn_angle = null;
		ibtn_slope = null;
		ibtn_refresh_add_line = null;
		ibtn_save_add_line = null;
		lin_map_move = null;
		lin_select_anywhere = null;
		lin_select_drawing_single = null;
		lin_select_drawing_double = null;
		lin_select_drawing_multi = null;
		cad_tools = null;
		pickMode = 0;
		vecSelectObject = new Vector<>();
		vecSelectList = null;
		vecCalcList = null;
		vecCopyCalcList = null;
		vecCrossList = null;
		usingBoxSelect = false;
		mSlopeInfo = null;
		mVipList = null;
		GPS_MEASURE_PERIOD = 1000;
		mGpsMeasurePeriodCheck = 0L;
		ALARM_PERIOD = 1000;
		mAlarmPeriodCheck = 0L;
		mGpsModelPos = 6;
		
		/**
		 * OnLongClickListener
		 */
		long_listener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				int view_id = view.getId();
				Bundle data = null;
				if (view_id == R.id.ibtn_bluetooth) {
					view_interface.viewScreen(50200, data);
				} else if(view_id == R.id.ibtn_rtk) {
					view_interface.viewScreen(50300, data);
				}
				// Returning false leaves the long press unconsumed, so the normal click handler
				// for the same button also runs when the finger is lifted.
				return false;
			}
		};
		
		/**
		 * OnClickListener
		 */
		listener = new OnSingleClickListener() {

			@Override
			public void onSingleClick(View view) {
				int view_id = view.getId();
				
				if (view_id == R.id.btn_ExtruTmpPointDC) {
					// DC CAD tools are mutually exclusive. Temp-point display blocks every other
					// tool, and snap mode blocks every tool except the intersection toggle. The
					// checks run in that order.
					if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						mGLView.pUnit.setTempPointShow(!mGLView.pUnit.isTempPointShow());
						selectTempPoint(btn_ExtruTmpPointDC);
					}
				} 
				else if (view_id == R.id.btn_ExtruCenterDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_center);
						calcCenterPolygon();
					}
				} 
				else if (view_id == R.id.btn_CrossDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						Util.showToast(mActivity, R.string.dccad_crossString);
						makeCrossLines(ExtruCross.getText().toString());
					}
					Util.callHideSoftKeyBoard(mActivity);
				}
				else if (view_id == R.id.btn_offsetDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						Util.showToast(mActivity, R.string.dccad_offsetString);
						calcOffsetPolyLine(ExtruOffset.getText().toString());
					}
					Util.callHideSoftKeyBoard(mActivity);
				} 
				else if (view_id == R.id.btn_TempSaveDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						Util.showToast(mActivity, R.string.dccad_tempsaveString);
						saveTempObject();
					}
				} 
				else if (view_id == R.id.btn_ExtruNgapDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_ngap);
						calcNDivide(ExtruNgap.getText().toString());
					}
					Util.callHideSoftKeyBoard(mActivity);
				} 
				else if (view_id == R.id.btn_ExtruMeterDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					} else if(Environment.OBJECT_SNAP_MODE){
						Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					} else{
						setPointDraw(null);
						deactiveTwoLineMeetPoint();
						Util.showToast(mActivity, R.string.dccad_extru_meter);
						calcMeterDivide(ExtruMeter.getText().toString());
					}
					Util.callHideSoftKeyBoard(mActivity);
				} 
				else if (view_id == R.id.btn_ExtruInterDC) {
					if(mGLView.pUnit.isTempPointShow()){
						Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					}else{
						setPointDraw(null);
						// The current selection is cleared before snap mode is flipped, so objects
						// picked in the previous mode do not carry over.
						Environment.Select_Obj.initialize();
						Environment.OBJECT_SNAP_MODE = !Environment.OBJECT_SNAP_MODE;
						calcTwoLineMeetPoint(btn_ExtruInterDC);
					}
				}else if (view_id == R.id.btn_cutlineDC) {
					// The selection is cleared before one-object mode is flipped, for the same
					// reason as the intersection toggle above.
					Environment.Select_Obj.initialize();
					Environment.OBJECT_ONE_MODE = !Environment.OBJECT_ONE_MODE;
					selectCutLine(btn_cutlineDC);
				}
				else if (view_id == R.id.btn_left_menu) {
					view_interface.openSlideMenu("left");
				}
				else if (view_id == R.id.btn_right_menu) {
					view_interface.openSlideMenu("right");
				}
				else if (view_id == R.id.iv_title_toggle) {
					// The title bar setting defaults to shown and is flipped here. commit() writes
					// it synchronously so the stored value matches the UI immediately.
					boolean onOff = !pref.getBoolean("TITLE_BAR_SHOW", true);
					if(onOff){
						Util.setTitleBarOnOff(mActivity, true);
						iv_title_toggle.setImageResource(R.drawable.ic_up);
					} else{
						Util.setTitleBarOnOff(mActivity, false);
						iv_title_toggle.setImageResource(R.drawable.ic_down);
					}
					edit.putBoolean("TITLE_BAR_SHOW", onOff);
					edit.commit();
				}
				else if (view_id == R.id.ibtn_calibration_position) {
					actionButtonCalibrationPosition();
				} 
				else if (view_id == R.id.ibtn_move_menu) {
					actionButtonMoveMenu();
				}
				else if (view_id == R.id.ibtn_move_drawing_point) {
					actionButtonMoveDrawingPoint();
				}
				else if (view_id == R.id.lin_map_move) {
					/** 이동버튼을 누르면 선택을 초기화한다 */
					setPickMode(0);
					((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
					clearDrawPickPoint();
				}
				else if (view_id == R.id.lin_select_anywhere) {
					setPickMode(1);
					actionButtonSelectAnywhere();
					clearDrawPickPoint();
				}
				else if (view_id == R.id.lin_select_drawing_single) {
					setPickMode(2);
					actionButtonSelectDrawingSingle();
					clearDrawPickPoint();
				}
				else if (view_id == R.id.lin_select_drawing_double) {
					setPickMode(5);
					actionButtonSelectDrawingDouble();
					clearDrawPickPoint();
				}
				else if (view_id == R.id.lin_select_drawing_multi) {
					setPickMode(3);
					actionButtonSelectDrawingMulti();
					clearDrawPickPoint();
				}
				else if (view_id == R.id.btn_cancel_measure) {
					stopMeasure();
				}
				else if (view_id == R.id.btn_re_measure) {
					reStartMeasure();
				}
				else if (view_id == R.id.btn_seq_cancel_measure) {
					stopMeasure();
				}
				else if (view_id == R.id.btn_cancel_auto_save) {
					stopMeasure();
				}
				else if (view_id == R.id.btn_save_measure) {
					editPointFlag = false;
					saveMeasure();
				}
				else if (view_id == R.id.btn_measure_start) {
					// On views 40900 and 40901 the start button measures directly. Elsewhere it
					// opens the survey page, except in CAD object view mode, which has no survey
					// support.
					switch (app.getCurrent_view()) {
						case 40900:
						case 40901:
							exeMeasure();
							break;
						default:
							if (mViewMode) {
								Util.showToast(mActivity, R.string.no_support_survey_type_for_obj_cad);
							} else {
								enterSurveyPage();
							}
							break;
					}
				}
				else if (view_id == R.id.btn_add_cancel) {
					clearDrawPickPoint();
					
					switch (mViewerType) {
						case 0:
							tv_random_point_lon.setText("");
							tv_random_point_lat.setText("");
							lin_random_point_pick.setVisibility(View.GONE);
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
							
							lin_point_pick.setVisibility(View.GONE);
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
							break;
						case 2:
							tv_random_point_lon.setText("");
							tv_random_point_lat.setText("");
							lin_random_point_pick.setVisibility(View.GONE);
							
							lin_point_pick.setVisibility(View.GONE);
							communicate.gl_deselectObject();
							break;
					}
				}
				else if (view_id == R.id.btn_add_all) {
					// Every row is checked first, then all rows are collected. The list is
					// therefore the whole adapter, not just the previously checked rows.
					if(mAdapter.getCount() > 0) {
						for(int i = 0; i < mAdapter.getCount(); i++){
							mAdapter.setChecked(i, true);
						}
						mAdapter.notifyDataSetChanged();
						
						Vector<measurepoint> point_list = new Vector<measurepoint>();
						try{
							for(int i = 0; i < mAdapter.getCount(); i++){
								point_list.add((measurepoint) mAdapter.getItem(i));	
							}
							if(point_list.size() > 0){
								showCheckDialog(111200, point_list);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					clearDrawPickPoint();
				}
				else if (view_id == R.id.btn_add_select) {
					if(mAdapter.getCount() > 0) {
						Vector<measurepoint> point_list = new Vector<measurepoint>();
						try{
							for(int i = 0; i < mAdapter.getCount(); i++){
								if(mAdapter.getChecked(i))
									point_list.add((measurepoint) mAdapter.getItem(i));
							}
							if(point_list.size() > 0){
								showCheckDialog(111201, point_list);
							} else
								Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					clearDrawPickPoint();
				}
				else if (view_id == R.id.ibtn_refresh_add_line) {
					actionButtonInitAddLine();
				}
				else if (view_id == R.id.ibtn_save_add_line) {
					actionButtonAddLine();
				}
				else if (view_id == R.id.btn_random_point_add) {
					Vector<measurepoint> point_list = new Vector<measurepoint>();
					measurepoint pickPoint = new measurepoint();
					// The picked point uses longitude as X and latitude as Y, with height 0.
					pickPoint.setXYZ(
						Double.parseDouble(tv_random_point_lon.getText().toString()),
						Double.parseDouble(tv_random_point_lat.getText().toString()),
						0
					);
					point_list.add(pickPoint);
					
					showCheckDialog(111201, point_list);
				}
				else if (view_id == R.id.btn_random_point_cancel) {
					clearDrawPickPoint();
					
					switch (mViewerType) {
						case 0:
							tv_random_point_lon.setText("");
							tv_random_point_lat.setText("");
							lin_random_point_pick.setVisibility(View.GONE);
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
							
							lin_point_pick.setVisibility(View.GONE);
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
							break;
						case 2:
							tv_random_point_lon.setText("");
							tv_random_point_lat.setText("");
							lin_random_point_pick.setVisibility(View.GONE);
							
							lin_point_pick.setVisibility(View.GONE);
							communicate.gl_deselectObject();
							break;
					}
				}
				else if (view_id == R.id.ibtn_prev_move || view_id == R.id.ibtn_next_move) {
					String direction = "";
					if (view_id == R.id.ibtn_prev_move) {
						direction = "prev";
					} else if(view_id == R.id.ibtn_next_move) {
						direction = "next";
					}
					
					// Only views 40900/40901 step through points, and only 40400/40401 step
					// through standard areas. Other views ignore the arrows.
					switch(app.getCurrent_view()){
						case 40900:
						case 40901:
							movePoint(direction);
							onlyOnMagnify = true;
							break;
						case 40400:
						case 40401:
							moveStandardArea(direction);
							break;
					}
				}
				else if (view_id == R.id.ibtn_guardline) {
					try {
						useGuardLine = !useGuardLine;
						// Turning the guard line off also resets the fly image position index
						// before the guide is hidden.
						if (useGuardLine == false) {
							initFlyImagePosIdx();
						}
						showGuide(useGuardLine);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (view_id == R.id.ibtn_weather) {
					try {
						showWeatherInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (view_id == R.id.ibtn_zoom_out_map) {
					actionButtonZoomOutMap();
				}
				else if (view_id == R.id.ibtn_find_mylocation) {
					actionButtonFindMyLocation();
				}
				else if (view_id == R.id.ibtn_fix_mylocation) {
					actionButtonFixMyLocation();
				}
				else if (view_id == R.id.ibtn_search_position) {
					actionButtonSearchPosition();
				}
				else if (view_id == R.id.ibtn_layer) {
					actionButtonLayer();
				}
				else if (view_id == R.id.ibtn_offline_std_info) {
					if (getSelectedFisStandardVO() != null) {
						openStdInfo();
					}
				}
				else if (view_id == R.id.ibtn_offline_std_memo) {
					if (getSelectedFisStandardVO() != null) {
						openInputMemoPopup();
					}
				}
				else if (view_id == R.id.ibtn_offline_std_camera) {
					try {
						if (getSelectedFisStandardVO() != null) {
							startCamera(getSelectedFisStandardVO().getIdx());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				else if (view_id == R.id.ibtn_point_list) {
					if (mViewMode) {
						Util.showToast(mActivity, R.string.no_support_survey_type_for_obj_cad);
					} else {
						Bundle bundle = new Bundle();
						switch(app.getCurrent_view()){
							case 40900:
							case 40901:
								view_interface.viewScreen(42000, bundle);
								break;
							default:
								// The point list screen depends on the work type: 0, 7/8 (with the
								// selected standard index, or -1 when none is selected), 17/18,
								// and then stdMode for everything else.
								if(mWorkInfo.workType == 0){
									view_interface.viewScreen(41000, bundle);
								} else if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
									bundle.putInt("std_idx", getSelectedFisStandardVO() != null ? getSelectedFisStandardVO().getIdx() : -1);
									view_interface.viewScreen(44000, bundle);
								} else if(mWorkInfo.workType == 17 || mWorkInfo.workType == 18){
									view_interface.viewScreen(31200, null);
								} else {
									if (mWorkInfo.stdMode == 1) {
										view_interface.viewScreen(31000, null);
									} else {
										view_interface.viewScreen(30600, null);
									}
								}
								break;
						}
					}
				}
				else if (view_id == R.id.ibtn_reference_position) {
					actionButtonReferencePosition();
				}
				else if (view_id == R.id.ibtn_zoom_in) {
					actionButtonZoomIn();
				}
				else if (view_id == R.id.ibtn_zoom_out) {
					actionButtonZoomOut();
				}
				else if (view_id == R.id.ibtn_rtk) {
					if (checkNetworkRtkAvail(true)) {
						connectRTKOnOff();
					}
				}
				else if (view_id == R.id.ibtn_bright) {
					setBright();
					setBtnColorReverse();
				}
				else if (view_id == R.id.ibtn_bluetooth) {
					// 블루투스가 연결 상태가 아닐때, 블루투스 연결 페이지로 이동
					if (mBts.getState() != 3) {
						view_interface.viewScreen(50200, null);
					}
				}
				else if (view_id == R.id.iv_change_point_unit_type) {
					// The display unit cycles 0 → 1 → 2 → 0, and the choice is persisted as
					// DISPLAY_POS.
					pos_disp_lonlat++;
					if (pos_disp_lonlat >= 3) {
						pos_disp_lonlat = 0;
					}
					showPointDisplayUnit(get_m_point);
					
	                edit.putInt("DISPLAY_POS", pos_disp_lonlat);
	                edit.commit();
				}
				
				else if (view_id == R.id.ibtn_compass_val) {
					actionButtonCompassVal();
				}
				
				else if (view_id == R.id.btn_add_direct_point) {
					try {
						setPickMode(0);
						actionButtonAddDirectPoint();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				else if (view_id == R.id.btn_add_direct_line) {
					try {
						actionButtonAddDirectLine();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				else if(view_id == R.id.ibtn_cancel_calc_point) {
					actionButtonDeleteCalcPoint(false);
				}
				else if(view_id == R.id.ibtn_ruler_option) {
					actionButtonOpenCloseCalcTools();
				}
				
				else if (view_id == R.id.ibtn_magnify) {
					actionButtonMagnify();
				}
				
				else if (view_id == R.id.btn_calc_degree) {
					isCalcDegree = !isCalcDegree;
					
					if (isCalcDegree) {
						// Starting the measurement freezes the current compass heading as the
						// reference. Stopping it resets the reference to 0.
						compass_pick_degree = compass_degree;
						btn_calc_degree.setImageResource(R.drawable.ic_pause);
					} else {
						compass_pick_degree = 0;
						btn_calc_degree.setImageResource(R.drawable.ic_play);
					}
				}
				
				else if(view_id == R.id.iv_map_point_info) {
					// Connection status 3 blocks the map info lookup, which needs the network.
					if (NetworkUtil.getNetworkConnectionStatus(mContext) == 3) {
						Util.showToast(mActivity, R.string.offline_work_not_used);
					} else {
						actionClickGetMapInfo();
					}
				}
				else if(view_id == R.id.iv_map_point_info_popup) {
					openMapPointInfo(pickPointInfo);
				}
				
				else if(view_id == R.id.lin_ruler_random_target_toggle) {
					rulerSelectPointOption = !rulerSelectPointOption;
					actionButtonSelectCalcPointOption();
				}
				
				else if(view_id == R.id.btn_std_near) {
					mModeNearStd = !mModeNearStd;
					setStdNearButtonUi(mModeNearStd);
				}
				
				else if(view_id == R.id.lin_pinfo_name) {
					view_interface.openSlideMenu("right", 10);
				}
				else if(view_id == R.id.lin_pinfo_ant_height) {
					view_interface.openSlideMenu("right", 20);
				}
				else if(view_id == R.id.lin_pinfo_code) {
					viewCodeAddPopup();
				}
				else if(view_id == R.id.frm_gps_antenna) {
					Intent sub_intent = new Intent(mActivity, SubViewActivity.class);
					startActivity(sub_intent);
				}
				
				else if(view_id == R.id.frame_route) {
					openRouteSettingPopup();
				}
				else if(view_id == R.id.ibtn_code_1) {
					// The code is set before checkActionMeasure decides whether a measurement
					// starts, so the code is kept even when no measurement begins.
					setRecentCode(view.getId());
					if(checkActionMeasure())
						exeMeasure();
				}
				else if(view_id == R.id.ibtn_code_2) {
					setRecentCode(view.getId());
					if(checkActionMeasure())
						exeMeasure();
				}
				else if(view_id == R.id.ibtn_code_3) {
					setRecentCode(view.getId());
					if(checkActionMeasure())
						exeMeasure();
				}
				
				else if(view_id == R.id.ibtn_area) {
					actionButtonArea();
				}
				else if(view_id == R.id.ibtn_angle) {
					actionButtonAngle();
				}
				else if(view_id == R.id.ibtn_slope) {
					actionButtonSlope();
				}
				
				else if(view_id == R.id.rlin_cal_slope) {
					showSlopeAnalysis();
				}
				
				else if(view_id == R.id.ibtn_std_info_oc) {
					if (lin_std_info.isShown()) {
						((ImageButton) view).setImageResource(R.drawable.ic_down);
						lin_std_info.setVisibility(View.GONE);
					} else {
						((ImageButton) view).setImageResource(R.drawable.ic_up);
						lin_std_info.setVisibility(View.VISIBLE);
					}
				}
				
				else if(view_id == R.id.ibtn_ruler) {
					actionButtonRuler();
				}
			}
		
		};
		
		
		spinner_selected_listener = new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				actionSelectSpinner(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
		
		offmap_handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 100){
					// Message 100 assumes a standard is currently selected.
					createFisStdPopup(getSelectedFisStandardVO().getIdx());
				}
			};
		};
		
		saveComplateHandler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what == 17){
					Bundle b = msg.getData();
					int drawIdx = b.getInt("saveComplateIdx");
					int drawState = b.getInt("saveComplateState");
					reDrawPresidingTree(drawIdx, drawState);
				}
			};
		};
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				msg.getData().equals(BluetoothAdapter.ACTION_STATE_CHANGED);
			}
		};
		
		sensorHandler = new Handler(){
			public void handleMessage(Message msg) {
				try {
					// Only message 101010 is handled. It carries the sensor x value under
					// "sensor_data_x".
					if (msg.what == 101010) {
						Bundle b = msg.getData();
						float x_val = b.getFloat("sensor_data_x");
						setSensorData(x_val);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		
		/**
		 *  날씨 정보 Handler
		 * */
		weather_handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == 1050){
					try {
						// The weather object is stored on the app before being shown, so other
						// screens can read it. A null payload clears it and leaves the labels
						// unchanged.
						app.setWeather2((Weather2) msg.obj);
						if(app.getWeather2() != null){
							tv_temp.setText(getString(R.string.temperature) + app.getWeather2().getT1H() + " ℃");
							tv_humi.setText(getString(R.string.humidity) + app.getWeather2().getREH() + " %");
							tv_wind.setText(getString(R.string.wind) + app.getWeather2().resultWindDirection() + "  " + app.getWeather2().resultWind() +" m/s");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
		
		/**
		 * Rtcm 을 처리하기 위한 Main Handler
		 */
		receiverHandler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg == null)
					return;
				
				// Every message with arg1 == 0 is dropped here. For byte messages arg1 is the byte
				// count, so an empty read never reaches the parsers. For Bluetooth state messages
				// (what 10) it is the state, so a state of 0 is ignored as well.
				if(msg.arg1 == 0)
					return;
				
				if(msg.what == 1){
					String str = (String) msg.obj;
					if(str.contains("401 Unauthorized")){
						// The first 401 reply, while Bluetooth is in state 3, opens the NTRIP
						// settings popup once. Later 401 replies only toast, and not during
						// offline work. In every case the RTK button is reset and the rest of this
						// message is skipped.
						if(first_wrong_id_flag){
							if(mBts.getState() == 3){
								first_wrong_id_flag = false;
								confirmNtripPopup(-5);
							}
						}else{
							if(!app.isOffWork()){
								Toast.makeText(mActivity, R.string.wrong_rtk_info, Toast.LENGTH_SHORT).show();
							}
						}
						setRTKConnectInfo(ibtnRtkCommon, -1, false);
                        return;
					}
					if(str.contains("ICY 200 OK")){
						setRTKConnectInfo(ibtnRtkCommon, -1);
					}
				}else if(msg.what == 2){
					// An NTRIP info error (what 2) is acted on only the first time. The popup, and
					// the clearing of the flag, happen only while Bluetooth is in state 3.
					if(first_wrong_rtk_info_flag){
						setRTKConnectInfo(ibtnRtkCommon, -1, false);
						if(mBts.getState() == 3){
							first_wrong_rtk_info_flag = false;
							confirmNtripPopup(-5);
						}
					}
				}
				
				// Only what 10 carries a Bluetooth state. Every other message goes to the else
				// branch, which scans the payload for receiver battery replies. The same message
				// then also reaches the switch below, which does the per-type NMEA and RTCM
				// handling.
				if (msg.what == 10) {
					try {
                        // State 3 is treated as connected. The connect sound plays, the reconnect
                        // flag is cleared, and NTRIP is set up again and switched on.
                        if (msg.arg1 == 3) {
							Util.playAlarmSound(mActivity, sound_bt_con);
							setBluetoothImage(R.drawable.bluetooth_enable);
							bluetooth_recon_flag = false;
							initNTRIP();
							connectRTKOn();
                        } else if(msg.arg1 == 9) {
							setBluetoothImage(R.drawable.bluetooth_disable);
							// bluetooth_recon_flag makes repeated disconnect messages (state 9)
							// trigger only one reconnect attempt until the next connect resets it.
							// The RTK link is switched off on every disconnect.
							if (bluetooth_recon_flag == false) {
								Util.playAlarmSound(mActivity, sound_bt_discon);
								bluetooth_recon_flag = true;
								// The serial service is stopped and restarted before reconnecting
								// to the device address saved under DEVICE_ADDRESS. The reconnect
								// happens only when the Bluetooth adapter is on.
								mBts.stop();
								mBts.start();
								try {
									if(mBtm.getBluetoothState() == true) {
										String address = pref.getString("DEVICE_ADDRESS", "");
										BluetoothDevice mDevice = mBta.getRemoteDevice(address);
										mBts.connect(mDevice);
									}
								}catch(Exception e) {
									e.printStackTrace();
								}
							}
							
							connectRTKOff();
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					String state_data = "";
					try {
						if(!msg.obj.toString().trim().equals("")){
							byte[] getData = (byte[]) msg.obj;
							int msg_arg1 = msg.arg1;
							// arg1 is the byte count reported by the sender. If it differs from
							// the array length, the array length is used so the String constructor
							// never reads past the buffer. For example, arg1 = 120 with a 100-byte
							// array decodes 100 bytes.
							if(getData.length != msg_arg1)
								msg.arg1 = getData.length;
							state_data = new String((byte[]) msg.obj, 0, msg.arg1);
							// A payload starting with "ER012" is logged but not scanned for
							// battery replies.
							if(!state_data.startsWith("ER012")){
								String[] ntrip_type = state_data.split("\\r?\\n", -1);
								int idx = 0;
								for(int i = 0; i < ntrip_type.length; i++){
									// indexOf > 0 requires "GGA" after the first character, as in
									// "$GPGGA" where it sits at index 3. The last matching line
									// wins. If no line matches, idx stays 0 and the first line is
									// logged.
									if(ntrip_type[i].indexOf("GGA") > 0){
										idx = i;
									}
								}
								Log.i("NMEA", "## N : "+ state_data.length() + "## GGA : " + ntrip_type[idx]);
								for(int i = 0; i < ntrip_type.length; i++){						// NMEA data check
									ntrip_type[i] = ntrip_type[i].toString().trim();
									// Position sentences (GGA, GSA, GST) and lines starting with
									// "dm", "em" or "set" are skipped. Only lines containing "RE"
									// are checked for a battery token.
									if(ntrip_type[i].contains("GGA") || ntrip_type[i].startsWith("dm") ||
											ntrip_type[i].startsWith("em") || ntrip_type[i].startsWith("set") ||
											ntrip_type[i].contains("GSA") || ntrip_type[i].contains("GST")){
										continue;
									} else if(ntrip_type[i].contains("RE")){
										if(ntrip_type[i].contains("%BATTERY%")){
											// The battery value is whatever follows the last '=',
											// with any '}' removed. For example, a line ending in
											// "=85}" gives "85".
											String[] temp = ntrip_type[i].split("=", -1);
											String temp_bat = temp[temp.length -1];
											temp_bat = temp_bat.replaceAll("[}]", "");
											
											getBattery_info(temp_bat);
										} else if(ntrip_type[i].contains("%BATTERY_A%")){
											// 11 is the length of "%BATTERY_A%", so the substring
											// starts right after the token. The "%BATTERY%" test
											// above does not match this token, because the
											// character after BATTERY differs.
											String bat_a = ntrip_type[i].substring(ntrip_type[i].indexOf("%BATTERY_A%") + 11);
											
											getBattery_info(bat_a);
										} else if(ntrip_type[i].contains("%BATTERY_B%")){
											// Same offset as above: "%BATTERY_B%" is also 11
											// characters long.
											String bat_a = ntrip_type[i].substring(ntrip_type[i].indexOf("%BATTERY_B%") + 11);
											
											getBattery_info(bat_a);
										} else{
											continue;
										}
									} else if(ntrip_type[i].equals("")){
										continue;
									}
								}
							}
							Log.i(TAG, ">> " + state_data);
						}
						// 처리 된 블루투스 를 통해 들어온 전체문자열 buffer에서 배터리정보를 얻기 위해 특정간격으로 요청한다.
						long currentTime = System.currentTimeMillis();
						// BATTERY_CHECK_INTERVAL is in seconds. With the constructor value of 60,
						// a battery request is sent at most once every 60,000 ms, checked only
						// when a byte message arrives.
						if(currentTime - mBatteryCheckTime > BATTERY_CHECK_INTERVAL*1000){
							checkBatteryInfo();
							mBatteryCheckTime = currentTime;
						}
					} catch (Exception e) {
						Log.i(TAG, "BluetoothSerialService err : " + e.toString() + " >>>>>>>>> " + state_data);
					}
					
				}
				
				switch (msg.what) {
					case 201:
						Log.i("subHandler", "##### Call MESSAGE_READ_DATA_FOR_VRS -> setNtripGGA");
						
						try {
							changeNtripState(1);
							
							String data = new String((byte[]) msg.obj, 0, msg.arg1);
							Log.i("####", "MESSAGE_READ_DATA_FOR_VRS get str : " + data);
							
							String[] gga_gsa_array = data.split("\\r?\\n", -1);
							String temp_gga = "";
							String temp_gsa = "";
							for(int i = 0; i < gga_gsa_array.length; i++){
								String temp_str = gga_gsa_array[i].toString().trim();
								if(temp_str.contains("GGA")){
									temp_gga = temp_str;
								} else if(temp_str.contains("GSA")){
									temp_gsa = temp_str;
								} else if(temp_str.contains("GST")){
									String[] gst_str = temp_str.split(",", -1);
									if(gst_str.length > 0){
										// This uses the NMEA GST field layout: [6] latitude sigma,
										// [7] longitude sigma, [8] altitude sigma followed by
										// "*checksum". At least 9 fields are needed. A shorter
										// sentence throws, and the catch below abandons the rest
										// of this message.
										if(!gst_str[6].equals("") && !gst_str[7].equals("")){
											double ggst_h_rms = Double.parseDouble(gst_str[6].toString());
											double gst_v_rms = Double.parseDouble(gst_str[7].toString());
											// Horizontal RMS combines both horizontal sigmas. For
											// example, sqrt(0.012² + 0.016²) = 0.020.
											hrms = Math.sqrt(Math.pow(ggst_h_rms,2) + Math.pow(gst_v_rms, 2));
											// Vertical RMS is the altitude sigma with the checksum
											// stripped. For example, "0.030*4A" gives 0.030.
											vrms = Double.parseDouble(gst_str[8].toString().split("[*]", -1)[0]);
										}
									}
								}
							}
							
							// The GGA is parsed into mbc_point and checked for the caster only
							// when both the NTRIP client and the mbc RTK client exist.
							if(rtcm3 != null && rtcm_mbc != null){
								
								if(!temp_gga.equals("") && temp_gga.contains("GGA")){
									// Dropping the 7-character header leaves time at [0], latitude
									// at [1], N/S at [2] and longitude at [3]. The values stay in
									// NMEA ddmm.mmmm form for setLatNmeaOne and setLonNmeaOne.
									String gga_get_str = temp_gga.substring(7).trim(); // remove header("$GPGGA,") from gga message
									String[] sub_data = gga_get_str.split("\\,", -1);
									if(!sub_data[1].toString().trim().equals("")){
										// mbc_point is replaced only when the GGA has a latitude.
										// The mbc station list handler needs it to pick the
										// nearest base station, and does nothing until it is set.
										mbc_point = new measurepoint();
										mbc_point.setDisplayValue(mDisplay);
										mbc_point.setWorkCoord(mCoord);
										double lat = Double.parseDouble(sub_data[1].toString().trim());
										double lon = Double.parseDouble(sub_data[3].toString().trim());
										mbc_point.setLatNmeaOne(lat);
										mbc_point.setLonNmeaOne(lon);
									}
								}
								
								boolean vrsinfo = rtcm3.isValidGGA(temp_gga);
								if(!vrsinfo){
									changeNtripState(4);
								}
								else{
									// recentGgaFlag lets only the first valid GGA be sent to the
									// caster and stored as RECENT_GGA for this path. It is skipped
									// while mbc RTK is in use or the NTRIP link is down. Message
									// 12 instead sends every valid GGA.
									if(recentGgaFlag == true && !rtkInfo.isMbcRtkUse() && rtcm3.getRTKConnectionStatus() == true){
										recentGgaFlag = false;
										rtcm3.setNtripGAA(temp_gga);
										edit.putString("RECENT_GGA", temp_gga);
										edit.commit();
									}
								}
							}
							
							if(!temp_gsa.equals("") && temp_gsa.contains("GSA")){
								// After the 7-character header, a full GSA has 17 fields: mode,
								// fix type, 12 satellite slots, and PDOP, HDOP and VDOP. Only then
								// are the RMS strings filled. Otherwise both entries stay null.
								String gsa_value = temp_gsa.substring(7).trim();
								String[] rms_values = new String[2];
								String[] gsa_split = gsa_value.split(",", -1);
								// hrms and vrms are fields, so they keep the last GST values seen
								// in any earlier message. Zero means no usable GST has arrived
								// yet.
								if(hrms != 0 && vrms != 0){
									if(gsa_split.length >= 17){
										double ghrms = hrms;
										double gvrms = vrms;
										// RMS values are shown with three decimals. For example,
										// 0.0204 becomes "0.020".
										String hrms_str = String.format("%.3f", ghrms);
										String vrms_str = String.format("%.3f", gvrms);
										rms_values[0] = hrms_str;
										rms_values[1] = vrms_str;
									}
								}
								
								getGNGSA_info(gsa_split, rms_values);
							}
							
							// The latest GGA is stored even when this message held none, in which
							// case it is an empty string.
							FisGlobal.setLastNmeaData(temp_gga);
							
							getGGA_info(temp_gga, 201);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 12:
						try {
							if(rtcm3 != null && rtcm3.isRunning()){
								changeNtripState(2);
							}
							
							String tempStr = new String((byte[]) msg.obj, 0, msg.arg1);
							String[] gga_gsa_array = tempStr.split("\\r?\\n", -1);
							String temp_gga = "";
							String temp_gsa = "";
							for (int i = 0; i < gga_gsa_array.length; i++) {
								String temp_str = gga_gsa_array[i].toString().trim();
								if (temp_str.contains("GGA")) {
									temp_gga = temp_str;
								} else if (temp_str.contains("GSA")) {
									temp_gsa = temp_str;
								} else if (temp_str.contains("GST")) {
									String[] gst_str = temp_str.split(",", -1);
									if (gst_str.length > 0) {
										if(!gst_str[6].equals("") && !gst_str[7].equals("")){
											double ggst_h_rms = Double.parseDouble(gst_str[6].toString());
											double gst_v_rms = Double.parseDouble(gst_str[7].toString());
											hrms = Math.sqrt(
													Math.pow(ggst_h_rms, 2) + Math.pow(gst_v_rms, 2));
											vrms = Double.parseDouble(gst_str[8].toString().split("[*]", -1)[0]);
										}
									}
								}
							}
							
							// Nothing further runs unless the read contained a GGA or a GSA line.
							if (!temp_gga.equals("") || !temp_gsa.equals("")) {
								
								// Ntrip 연결이 있다면, GGA를 Caster로 보내도록 처리한다.
								if(rtcm3 != null){
									// Every valid GGA is forwarded to the caster on this path, and
									// the NTRIP state is set from its validity. State 5 means
									// valid and sent, state 4 means invalid.
									boolean validGGA = rtcm3.isValidGGA(temp_gga);
									if(validGGA){
										changeNtripState(5);
										// GGA정보 전송
										rtcm3.setNtripGAA(temp_gga);	
									} else{
										changeNtripState(4);
									}
								}
								
								if (!temp_gsa.equals("") && temp_gsa.contains("GSA")) {
									String gsa_value = temp_gsa.substring(7).trim();
									String[] rms_values = new String[2];
									String[] gsa_split = gsa_value.split(",", -1);
									if (hrms != 0 && vrms != 0) {
										if (gsa_split.length >= 17) {
											double ghrms = hrms;
											double gvrms = vrms;

											String hrms_str = String.format("%.3f", ghrms);
											String vrms_str = String.format("%.3f", gvrms);

											rms_values[0] = hrms_str;
											rms_values[1] = vrms_str;
										}
									}
									
									getGNGSA_info(gsa_split, rms_values);
								}

								FisGlobal.setLastNmeaData(temp_gga);
								
								getGGA_info(temp_gga, 12);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					case 11:
						Log.i("subHandler", "#### MESSAGE_READ_VRS_DATA");
						try {
							byte[] readData = (byte[])msg.obj;
							// Correction bytes are sent to the receiver as-is in RTCM mode.
							// Otherwise they are converted with convertTpsMessage first.
							if(!RtkInfo.checkRtcmMode(rtkInfo)){
								readData = Util.convertTpsMessage(readData);
							}
							mBts.commitACmd(null, true, readData);
							
							String temp = "";
							// This builds a comma-separated dump of the signed byte values. The
							// trailing comma is cut off in the log line below.
							for(int i =0; i < readData.length; i++)
								temp += readData[i] + ",";
							Log.i("MESSAGE_READ_VRS_DATA", " MESSAGE_READ_VRS_DATA = " + (!temp.equals("")?"["+temp.substring(0, temp.length()-1)+"]" : temp));
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 20:
						Log.i("subHandler", "#### NTRIP MESSAGE_READ");
						try {
							byte[] readByte = (byte[]) msg.obj;
							Log.i("ntrip_write", ">> " + new String(readByte));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 30:
						Log.i(TAG, "#### NTRIP MESSAGE_WRITE");
						try {
							byte[] writeBuf = (byte[]) msg.obj;
							Log.i("ntrip_write", "<< " + new String(writeBuf));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 300:
						try {
							changeNtripState(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 10001:
						setRTKConnectInfo(ibtnRtkCommon, -1);
						break;
				}
			};
		};
		
		/**
		 * Local Location 을 사용하는 경우 발생 Handler
		 */
		localLocationHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					Location location = (Location) msg.obj;
					location.getBearing();
					
					// Positions are converted and logged only when g_onoffline_flag is 2.
					if (globalmain.g_onoffline_flag == 2) {
						AppGeoPoint nowPoint = AppGeoTrans.convert(0, 3,
								new AppGeoPoint(location.getLongitude(), location.getLatitude()));
						
						Log.i("app", "@@@@ 11 lat \t   ==>  " + nowPoint.getLat());
						Log.i("app", "@@@@ 11 lon  \t   ==>  " + nowPoint.getLon());
						Log.i("app", "@@@@ 11 bearing  ==>  " + location.getBearing());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		
		fragmentHandler = new Handler() {
			public void handleMessage(Message msg) {
				int msg_what = msg.what;
				// Message 100 refreshes the point info, and 60 returns to the previous screen.
				switch(msg_what){
					case 100:
						refreshPinfo();
						break;
					case 60:
						view_interface.viewPreviousScreen();
						break;
				}
			};
		};
		
		/**
		 * mbc rtk callback Handler<br>
		 */
	    rtcm_mbc_handler = new Handler(new Handler.Callback() {

	        /**
	         * 수신한 message를 처리한다.
	         *
	         * @param msg 수신한 message
	         * @return 항상 false
	         */
	        @Override
	        public boolean handleMessage(Message msg) {

	            switch (msg.what) {

	                case 0:     //토큰 발행의 경우
	                    Log.d(TAG, "생성된 토큰을 받았습니다.");
	                    if (!TextUtils.isEmpty(rtcm_mbc.getM_Token())) {
	                        // A station list request (160) is sent only once a non-empty token
	                        // exists.
	                        SendRequestToServer request = new SendRequestToServer(mActivity, 160, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback());
	                        request.start();
	                    }
	                    break;

	                case 1:     //기준국 리스트의 경우
	                    Log.d(TAG, "기준국 리스트를 받았습니다.");

	                    CTSLocation[] tempList = (CTSLocation[]) msg.obj;
	                    // An empty or missing station list shows the error toast only once, and
	                    // marks the mbc client as not running.
	                    if(tempList != null && tempList.length > 0) {
	                    	if(mbc_point != null) {
	                    		Toast.makeText(mActivity, R.string.connect_mbc_rtk, Toast.LENGTH_SHORT).show();
	                    		
	                    		mbc_point.autoCalcByNmea();
	                    		// The base station nearest to the last GGA position is chosen and
	                    		// requested (161) by its id. The mbc client is marked running.
	                    		int nearBasePos = Util.getNearBaseStationMbcRtk(mbc_point, tempList);
	                    		best_station = tempList[nearBasePos];
	                    		SendRequestToServer request2 = new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback());
	                    		request2.start();
	                    		
	                    		rtcm_mbc.setStatus(true);
	                    	}
	                    } else {
	                    	if(mbc_rtk_first_error_flag) {
	                    		mbc_rtk_first_error_flag = false;
	                    		Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();
	                    	}
	                    	rtcm_mbc.setStatus(false);
	                    }
	                    break;

	                case 2:     //QuickFix 수신 데이터의 경우
	                    Log.d(TAG, "QuickFix 정보 수신 : " + (String) msg.obj);

	                    // This reuses best_station, so a station list (case 1) must have been
	                    // handled first.
	                    SendRequestToServer request = new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback());
	                    request.start();

	                    break;

	                case 3:     //보정정보 수신 중
	                    Log.d(TAG, "보정정보 수신 중 : " + (String) msg.obj);
	                    
	                    byte[] tpsData = msg.getData().getByteArray("rtcm");
	                    // RTCM bytes from the mbc client are passed to receiverHandler as what 11,
	                    // with arg1 set to the length. A zero-length block is therefore dropped by
	                    // the arg1 guard there.
	                    receiverHandler.obtainMessage(11, tpsData.length, -1, tpsData).sendToTarget();
	                    break;

	                case 4:     //보정정보 수신 중지
	                    Log.d(TAG, "보정정보 수신 중지");

	                    break;

	                case 9:     //에러 메시지
	                    Log.d(TAG, "errorCode=0x" + Integer.toHexString(msg.arg1) + ", errorMessage=" + (String) msg.obj);

	                    String errorMsg = (String) msg.obj;
	                    Log.d(TAG, "에러 메시지 발생. 오류 메시지를 확인하세요.");
	                    // Only the first error is examined. "Invalid Serial Key" toasts and sends
	                    // request 162. "Already Registered Device ID" is silently accepted.
	                    // Anything else shows the generic mbc error.
	                    if(mbc_rtk_first_connect_error_flag) {
	                        mbc_rtk_first_connect_error_flag = false;
	                        if (errorMsg.trim().equalsIgnoreCase("Invalid Serial Key")) {
	                        	Toast.makeText(mActivity, R.string.wrong_mbc_license_info, Toast.LENGTH_SHORT).show();
	                        	
	                            request = new SendRequestToServer(mActivity, 162, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback());
	                            request.start();
	                        } else if (errorMsg.trim().equalsIgnoreCase("Already Registered Device ID")) {
	                        } else {
	                        	Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();
	                        }
	                    }
	                    
	                    break;
	            }

	            // Always returns false, so the message is never marked as consumed.
	            return false;

	        }
	    });
	}
}
