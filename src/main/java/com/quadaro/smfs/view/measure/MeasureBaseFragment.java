/*
 * Base class for the measurement screens. setInit takes the shared Bluetooth serial service, RTCM
 * clients, preferences and sounds from the application and points their handlers at this fragment.
 * It must run after view_interface is set and before setFunc or any handler message, because every
 * later step reads app, pref, mBts and rtcm3. When the web map reports it has loaded (mapHandler
 * code 100), the fragment restores layer visibility and either follows the device's own location
 * or sends the external receiver its command list in initNTRIP. receiverHandler then parses
 * incoming NMEA and correction bytes, updates hrms/vrms and calls empty protected hooks, which a
 * subclass overrides to show the values.
 */
package com.quadaro.smfs.view.measure;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.log.dgpslog;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.setup.layer;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.mbclib.CTSLocation;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.mbclib.SendRequestToServer;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.AppGeoPoint;
import com.quadaro.smfs.utility.AppGeoTrans;
import com.quadaro.smfs.utility.AppLocationListener;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.UrlTask;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.ViewPointDetailtPopupDialog;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.json.simple.JSONObject;

/**
 * Fragment with no layout of its own. Each screen state below is reached only through setInit, the
 * handlers and the map callbacks, so a subclass must call setInit from its view setup before using
 * any other method.
 */
public class MeasureBaseFragment extends Fragment {
	
	static final String TAG = "MeasureBaseFragment";
	
	/**
	 * Never assigned in this class, so it must be set before setInit, which calls setHandler on it
	 * twice and would otherwise throw NullPointerException.
	 */
	protected ViewInterface view_interface;
	protected SmartMGApplication app = null;
	/**
	 * Cast from getActivity() in setInit, so the host activity must be a MainActivity; toasts,
	 * system services and the camera intent all go through it.
	 */
	private MainActivity mActivity;
	private Context mContext;
	private AlertDialog mDialog;
	/**
	 * Shared NTRIP client taken from the application in setInit. receiverHandler passes it each
	 * valid GGA with setNtripGAA and asks it for the connection status that drives the RTK icon.
	 */
	protected RTCM3Client rtcm3;
	
	protected AppAlarmSound appFinalSound = null;
	protected AppAlarmSound appFixedSound = null;
	protected AppAlarmSound appMeasureError = null;

	protected AppAlarmSound sound_use_magnify = null;
	protected AppAlarmSound dist_1_0 = null;
	protected AppAlarmSound dist_2_0 = null;
	
	protected AppAlarmSound sound_bt_con = null;
	protected AppAlarmSound sound_bt_discon = null;
	protected AppAlarmSound sound_fixed = null;
	protected AppAlarmSound sound_float = null;
	
	/**
	 * Not read or written anywhere in this class.
	 */
	protected boolean fixed_flag = false;
	
	/**
	 * Holds the map fragment, which must be set before the map handlers run. Most calls cast it to
	 * PolarisOnMapFragment, and only drawMyPosition also accepts PolarisOffMapFragment when
	 * offline.
	 */
	protected Fragment map_frag = null;
	
	protected BluetoothManager mBtm = null;
	protected BluetoothAdapter mBta = null;
	protected BluetoothSerialService mBts = null;
	
	/**
	 * Both refer to the application's single preference store; every edit.putX here is followed by
	 * commit, so layer and GGA values are written synchronously.
	 */
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor edit = null;

	protected LocationManager locationManager = null;
	protected AppLocationListener locationListener = null;
	protected Uri photoUri = null;

	/**
	 * Updated from GST sentences in receiverHandler cases 12 and 201 and kept between messages. A
	 * value of 0 means not known yet, and in that case the GSA step leaves its rms strings null.
	 */
	protected double hrms = 0;
	protected double vrms = 0;
	
	/**
	 * Set true when the point detail dialog returns edit_check, and reset when the point info
	 * button opens a dialog; editDesignFlag says whether the edit touched design points or
	 * measured points.
	 */
	protected boolean editPointFlag = false;
	protected int selectDesignPosition = 0;
	protected boolean editDesignFlag = false;
	
	String camera_image_name = "";

	/** 측정 방법 */
	protected int measureMode = 1;
	
	/**
	 * Samples gathered for one measurement; calcMeasureResult_average and calcMeasureResult both
	 * read this vector and return zeros or an empty item when it is empty.
	 */
	protected Vector<MeasureInfoItem> vec_measure_result = new Vector<>();
	
	/**
	 * Legacy status fields and the callbacks kept here so onDestroyView can unregister exactly the
	 * listeners that runSimul added.
	 */
	protected GpsStatus gpsStatus = null;
	protected GpsStatus.Listener gpsStatusListener = null;
	protected GnssStatus gnssStatus = null;
	protected GnssStatus.Callback gnssStatusListener = null;
	protected GnssMeasurementsEvent.Callback gnssMeasurementsListener = null;
	protected OnNmeaMessageListener nmeaMessageListener = null;
	protected GnssNavigationMessage.Callback gnssNavMessageListener = null;
	
	
	protected Sensor sensor_rotation = null;
	protected SensorManager sensorManager = null;
	protected AppSensorListener sensorListener = null;

	/**
	 * Read from EQUIP_GPS_MODEL in setInit; checkSimul compares it with the device_gps string, and
	 * it selects the battery polling interval.
	 */
	protected String equip_model = ""; //장비 정보 (시뮬레이션에 필요)
	/**
	 * Read from the CRITICAL_ANGLE preference, stored there as a string. A non-numeric value keeps
	 * the previous number, 15 at first. The value is appended to two elm commands in initNTRIP.
	 */
	protected int critical_angle = 15; //고정지정각

	/**
	 * Last position passed to drawMyPosition. Map message 600 shows the drawing only while both
	 * values are still 0, that is, before any position has been drawn.
	 */
	protected double display_now_lat = 0.0;
	protected double display_now_lon = 0.0;
	
	/**
	 * Layer flags returned by LayerPopupDialog through onActivityResult and passed back to it by
	 * viewLayer, so the popup reopens with the last choice; null until the first result.
	 */
	protected boolean[] view_layer_val = null;

	/**
	 * The point vectors and this map are cleared or replaced by subclasses and by
	 * measureDataAllClear; the getters return the live objects, so callers change this fragment's
	 * own state.
	 */
	private HashMap<Integer, Integer> measure_code_hashmap = new HashMap<>();
	private Vector<measurepoint> vec_measure = new Vector<>();
	protected HashMap<Integer, Integer> hash_mesure = new HashMap<>();
	private Vector<measurepoint> vec_design = new Vector<>();
	
	//Map Line
	private Vector<MeasureLineManager> vec_measure_line = new Vector<>();
	
	private Vector<MeasurePointCheck> vec_design_rest = new Vector<>();
	
	private Vector<measurepoint> vec_cross_measure = new Vector<>();
	
	protected MbcRtkRtcm rtcm_mbc = null;
	
	protected CTSLocation best_station = null;
	private measurepoint mbc_point = null;
	
	/**
	 * Public one-shot flags reset in setInit, so each MBC error toast appears at most once per
	 * setInit call, even when the server keeps failing.
	 */
	public boolean mbc_rtk_first_error_flag = true;
	public boolean mbc_rtk_first_connect_error_flag = true;

	/**
	 * Shared RTK settings from the application. Its id, mount point, type and MBC flags decide the
	 * return code of initNTRIP, the receiver input mode and which client connectRTKOn starts.
	 */
	RtkInfo rtkInfo = null;

	/**
	 * Lets only the first valid GGA in receiverHandler case 201 be sent to the caster and saved
	 * under RECENT_GGA; nothing in this class sets it back to true.
	 */
	private boolean recentGgaFlag = true;
	
	protected dgpslog nmeaLog = null; //NMEA logging
	protected dgpslog testLog = null;
	
	protected int gps_type = 0;

	/**
	 * battery_count counts correction packets in receiverHandler case 11. When it passes
	 * battery_check_time, a charge query is sent and the count restarts at 0. With 10 the query
	 * goes out on every 12th packet: 11 packets raise the count to 11, and the 12th packet finds
	 * 11 > 10.
	 */
	int battery_count =0;
	int battery_check_time = 60;
	
	/**
	 * True while the receiver is known to be disconnected. It keeps a stream of disconnect
	 * messages from restarting the serial service more than once, and it is cleared when a connect
	 * message arrives.
	 */
	boolean bluetooth_recon_flag = false;
	
	/**
	 * Make each NTRIP warning popup appear at most once per fragment instance; setInit does not
	 * reset them.
	 */
	boolean first_no_mount_flag = true;
	boolean first_no_id_flag = true;
	boolean first_wrong_id_flag = true;
	boolean first_no_bluetooth_flag = true;
	
	/**
	 * Set when the map finishes loading; a subclass can use it to move to the current position
	 * once.
	 */
	boolean first_move_pos = false;
	
	/**
	 * Index and position of the point whose popup was opened last; the line routines use the index
	 * to find that point's MeasureLineManager.
	 */
	protected int getSelect_point_idx() {
		return select_point_idx;
	}

	protected int getSelect_point_pos() {
		return select_point_pos;
	}

	/**
	 * Written only by createPointPopup. select_point_pos starts at -1 until a popup has opened.
	 */
	protected int select_point_idx = 0;
	protected int select_point_pos = -1;

	//거리계산
	protected measurepoint cal_distance_startpoint = new measurepoint();
	protected measurepoint cal_distance_endpoint = new measurepoint();

	protected ImageButton ibtnRtkCommon = null;

	private int mImageSizeBoundary = 500;
	/**
	 * Never set true here, so a successful camera result always goes straight to
	 * doFinalCameraProcess.
	 */
	private boolean mCropRequested = false;
	
	protected static final String ONLINE = "ONLINE";
	protected static final String OFFLINE = "OFFLINE";
	protected static final int MEASURE_TYPE = 1;
	protected static final int VC_TYPE = 2;
	protected static final int STAKEOUT_TYPE = 3;

	/**
	 * Request codes checked in onActivityResult; startCamera starts the capture with
	 * REQ_CODE_PICK_CAMERA through the activity.
	 */
	public static final int REQ_CODE_PICK_GALLERY = 941;
	public static final int REQ_CODE_PICK_CAMERA = 942;
	public static final int REQ_CODE_PICK_CROP = 943;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
	}
	
	/**
	 * Must run once the fragment is attached and view_interface is set. The activity is cast to
	 * MainActivity and the application to SmartMGApplication, and the rest of the class relies on
	 * the objects gathered here.
	 */
	protected void setInit() throws Exception {
		
		mActivity = (MainActivity) getActivity();
		mContext = getContext();
		
		// Marks measurement as active in the application; onDestroyView clears it again.
		app = (SmartMGApplication) mActivity.getApplicationContext();
		app.setMeasure(true);

		view_interface.setHandler(fragmentHandler);
		
		appFinalSound = new AppAlarmSound(mActivity, R.raw.final_sound);
		appFixedSound = new AppAlarmSound(mActivity, R.raw.fixed_sound);
		appMeasureError = new AppAlarmSound(mActivity, R.raw.error);
		
		sound_use_magnify = new AppAlarmSound(mActivity, R.raw.bubble_sound);
		dist_1_0 = new AppAlarmSound(mActivity, R.raw.distance_1_0);
		dist_2_0 = new AppAlarmSound(mActivity, R.raw.distance_2_0);
		
		sound_bt_con = new AppAlarmSound(mActivity, R.raw.bt_con);
		sound_bt_discon = new AppAlarmSound(mActivity, R.raw.bt_discon);
		sound_fixed = new AppAlarmSound(mActivity, R.raw.rtk_fixed);
		sound_float = new AppAlarmSound(mActivity, R.raw.rtk_float);

		sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		WindowManager windowManager = mActivity.getWindowManager();
		sensorListener = new AppSensorListener(sensorManager, windowManager, sensorHandler);
		
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		mBta = app.getBluetoothAdapter();
		mBtm = app.getBluetoothManager();
		mBts = app.getBluetoothSerialService();
		rtcm3 = app.getRtcm();
		rtcm_mbc = app.getMbcRtcm();
		rtkInfo = app.getRtkInfo();
		
		// MBC replies go to rtcm_mbc_handler, while serial service, NTRIP and receiver events go
		// to receiverHandler, either directly or through the application's MainMeasureInfoHandler.
		rtcm_mbc.setMbcHandler(rtcm_mbc_handler);
		
		view_interface.setHandler(fragmentHandler);
		mBts.registorHandler(app.MainMeasureInfoHandler);

		rtcm3.setHandler(app.MainMeasureInfoHandler);
		app.setMeasureTargetHandler(receiverHandler);
		mBtm.getReceiver().setHandler(receiverHandler);

		// Models listed below poll the battery every 10 correction packets. Any other model,
		// including the default device value, keeps 60.
		equip_model = pref.getString("EQUIP_GPS_MODEL", "단말GPS");
		if (equip_model.equals("GRX1") || equip_model.equals("GRX2") || equip_model.equals("ATLAS") || equip_model.equals("GCX3")) {
			battery_check_time = 10;
		} else if (equip_model.equals("GSX2") || equip_model.equals("")) {
			battery_check_time = 10;
		} else if(equip_model.equals("GCX2")){
			battery_check_time = 10;
		}

		// Integer.valueOf throws on a value such as "abc"; the catch keeps the earlier angle and
		// lets setInit continue.
		try {
			critical_angle = Integer.valueOf(pref.getString("CRITICAL_ANGLE", "15"));
		} catch(Exception e){
			e.printStackTrace();
		}
		mBts.setGps_model(equip_model);
		
		mbc_rtk_first_error_flag = true;
		mbc_rtk_first_connect_error_flag = true;

		bluetooth_recon_flag = false;
		// Starts in the disconnected state when the serial link is down, so the first disconnect
		// message from receiverHandler does not trigger another reconnect attempt.
		if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED) { //블루투스 미연결
            bluetooth_recon_flag = true;
        }
		
		editPointFlag = false;

		// Both distance endpoints share the current work's display and coordinate settings, so
		// their map coordinates use the same system as the points drawn on the map.
		cal_distance_startpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		cal_distance_startpoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		cal_distance_endpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		cal_distance_endpoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
	}
	
	/**
	 * Call after setInit. Follows the device's own location unless the online flag is 2, then
	 * starts the application's RTK connection.
	 */
	protected void setFunc() throws Exception {

		view_interface.rightSlideViewSetting(app.getCurrent_view());

		setStorageVolume();
		
		if (globalmain.g_onoffline_flag != 2)
			runSimul();

		app.startRTK();
	}

	/**
	 * Returns true when the device's own location should be used: always when the online flag is
	 * not 2, and when it is 2 only if the equipment model equals the device_gps string, ignoring
	 * case.
	 */
	protected boolean checkSimul() throws Exception {

		if (globalmain.g_onoffline_flag == 2) {
			if(equip_model.equalsIgnoreCase(getString(R.string.device_gps))) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Removes any listener left by an earlier call before creating a new one, because both setFunc
	 * and map message 100 can call this method.
	 */
	protected void runSimul() throws Exception {
		if(locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
		locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new AppLocationListener(mActivity,localLocationHandler);
		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);			
		} else {
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// Newer devices get the GnssStatus callback and the NMEA listener that takes a timestamp;
		// the fallback uses the legacy GpsStatus listener, and its NMEA method is empty.
		if(Util.isGnssStatusListenerSupported()){
			addGnssStatusListener();
			addNmeaListenerAndroidN();
		}else{
			addgpsStatusListener();
			addNmeaListener();
		}
		// Minimum time 0 and distance 0 ask for every GPS fix; AppLocationListener receives them
		// and forwards to localLocationHandler.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}
	
	protected void setMeasureMode(int measure_mode) {
		this.measureMode = measure_mode;
	}
	
	protected int getMeasureMode() {
		return this.measureMode;
	}
	
	/**
	 * Resets the web map's zoom through its javascript API; map_frag must be a
	 * PolarisOnMapFragment.
	 */
	protected void setInitZoom() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setExtZoom()");					
	}

	/**
	 * Picks a layer list for whichever screen fragment is found first by tag (measure, cross, then
	 * FIS), reads each layer's saved state and posts it to layerHandler. The messages are queued,
	 * so they run after this method returns, in the order they were posted.
	 */
	protected void setLayerState() {
		Vector<layer> vec_layer = app.getCurrentWorkInfo().workLayer;
		Vector<Integer> vec_code_v = new Vector<>();
		
		try {
			
			int layer_id = 0;
			
			// Example: measure screen, map selection not 100000, LAYER_STATE_LAYER_MAP = 1.
			// Messages go out for drawing, my position, measure, 1 and 3, each with
			// LAYER_STATE_<id> defaulting to true, except 3, which defaults to false.
			if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW)) != null) {
				
				vec_code_v.clear();
				vec_code_v.add(ConstantValue.LayerTag.layer_drawing);
				vec_code_v.add(ConstantValue.LayerTag.layer_my_position);
				vec_code_v.add(ConstantValue.LayerTag.layer_measure);
				
				//지적이 아닐 경우에는 SharedPreference에 저장된 기본맵 값을 가져온다
				if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
					// The saved base map id (default 2) and hybrid layer 3 are added only when the
					// map selection is not 100000.
					vec_code_v.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					vec_code_v.add(3);
				}
				
				for (int i=0; i<vec_code_v.size(); i++) {
					layer_id = vec_code_v.elementAt(i);

					boolean is_show = false;
					if (layer_id == 3) { //3번 레이어는 보이지 않는다가 기본 값
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, false);
					} else {
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, true);
					}
					
					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
				
				vec_code_v.clear();
				vec_code_v.add(ConstantValue.LayerTag.layer_drawing);
				vec_code_v.add(ConstantValue.LayerTag.layer_my_position);

				vec_code_v.add(ConstantValue.LayerTag.layer_d_vertical);
				vec_code_v.add(ConstantValue.LayerTag.layer_m_vertical);
				vec_code_v.add(ConstantValue.LayerTag.layer_d_cross);
				vec_code_v.add(ConstantValue.LayerTag.layer_m_cross);

				//지적이 아닐 경우에는 SharedPreference에 저장된 기본맵 값을 가져온다
				if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
					vec_code_v.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					vec_code_v.add(3);
				}
				
				for (int i=0; i<vec_code_v.size(); i++) {
					layer_id = vec_code_v.elementAt(i);

					boolean is_show = false;
					if(layer_id == 3) { //3번 레이어는 보이지 않는다가 기본 값
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, false);
					} else {
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, true);
					}
					
					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {

				vec_code_v.clear();
				vec_code_v.add(ConstantValue.LayerTag.layer_drawing);
				vec_code_v.add(ConstantValue.LayerTag.layer_my_position);
				vec_code_v.add(ConstantValue.LayerTag.layer_d_stakeout);
				vec_code_v.add(ConstantValue.LayerTag.layer_m_stakeout);

				//지적이 아닐 경우에는 SharedPreference에 저장된 기본맵 값을 가져온다
				if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
					vec_code_v.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					vec_code_v.add(3);
				}

				for (int i=0; i<vec_code_v.size(); i++) {
					layer_id = vec_code_v.elementAt(i);

					boolean is_show = false;
					if(layer_id == 3) { //3번 레이어는 보이지 않는다가 기본 값
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, false);
					} else {
						is_show = pref.getBoolean("LAYER_STATE_" + layer_id, true);
					}

					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			}
			
			//기본맵 외에 추가된 레이어
			if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
				
				String[] public_layer_data = getResources().getStringArray(R.array.public_layer_data);
				
				
				for(int i=0; i<vec_layer.size(); i++) {

					layer lyr = vec_layer.elementAt(i);

					if(lyr.getLayerName().equals("")) {
						continue;
					}
					
					// Names are compared in array order and the first match wins, so a name
					// appearing twice in the array always maps to the lower index.
					if(lyr.getLayerName().equals(public_layer_data[0])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_0;
					} else if(lyr.getLayerName().equals(public_layer_data[1])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_1;
					} else if(lyr.getLayerName().equals(public_layer_data[2])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_2;
					} else if(lyr.getLayerName().equals(public_layer_data[3])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_3;
					} else if(lyr.getLayerName().equals(public_layer_data[4])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_4;
					} else if(lyr.getLayerName().equals(public_layer_data[5])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_5;
					} else if(lyr.getLayerName().equals(public_layer_data[6])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_6;
					} else if(lyr.getLayerName().equals(public_layer_data[7])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_7;
					} else if(lyr.getLayerName().equals(public_layer_data[8])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_8;
					} else if(lyr.getLayerName().equals(public_layer_data[9])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_9;
					} else if(lyr.getLayerName().equals(public_layer_data[10]))	{
						layer_id = ConstantValue.LayerPublicTag.public_layer_10;
					} else if(lyr.getLayerName().equals(public_layer_data[11])) {
						layer_id = ConstantValue.LayerPublicTag.public_layer_11;
					} else {
						continue;
					}
					
					boolean is_show = pref.getBoolean("LAYER_STATE_" + layer_id, false);
					
					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putString("layer_name", lyr.getLayerName());
					bundle.putBoolean("is_create", true);
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives events from the web map and the reply of modLine's UrlTask. Every case reads its
	 * arguments from the message bundle, or from msg.obj for the line reply, and hands them to a
	 * method that a subclass may override.
	 */
	protected Handler mapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				
				switch (msg.what) {
					
				//지도 로딩 후 결과 처리 message
				case 100:
					// Code 100 arrives once the map has loaded: zoom, restore layers, request the
					// points, then choose between the device location and the external receiver.
					setInitZoom();

					//--layer 선택
					setLayerState();
					
					//--내위치로 이동
					first_move_pos = true;
					reqPointList();

					if (checkSimul()) {
						runSimul();
					} else {
						// initNTRIP returns -1 before it sends any command, but -3 and -4 are
						// returned after the full command list has gone out. Each popup is shown
						// only the first time its code appears.
						int nState = initNTRIP();

						switch (nState) {
							case -1: //블루투스 미연결
								if (first_no_bluetooth_flag) {
									confirmNtripPopup(-1);
									first_no_bluetooth_flag = false;
								}
								break;
							case -3: //모바일 아이디 없음
								if (first_no_id_flag) {
									confirmNtripPopup(-3);
									first_no_id_flag = false;
								}
								break;
							case -4: //모바일 마운트 없음
								if (first_no_mount_flag) {
									confirmNtripPopup(-4);
									first_no_mount_flag = false;
								}
								break;
						}
					}
					
					loadMapFinish();
					
					break;
					
				case 200: //메인 스피너 선택
					int idx200 = msg.getData().getInt("point_idx");
					int pos200 = msg.getData().getInt("point_position");
					String id200 = msg.getData().getString("point_id");
					
					selectSpinner(idx200, pos200, id200);
					
					break;
					
				case 300: //출력기준 스피너 선택
					int idx300 = msg.getData().getInt("point_idx");
					int pos300 = msg.getData().getInt("point_position");
					String id300 = msg.getData().getString("point_id");
					
					selectSpinner(idx300, pos300, id300);
					
					break;
					
				case 400: // 점 선택
					int idx400 = msg.getData().getInt("point_idx");
					int pos400 = msg.getData().getInt("point_position");
					String id400 = msg.getData().getString("point_id");
					
					selectMeasruePoint(idx400, pos400, id400);
					break;
					
				case 500: //점 제거
					int idx500 = msg.getData().getInt("point_idx");
					int pos500 = msg.getData().getInt("point_position");
					String id500 = msg.getData().getString("point_id");
					
					selectRemoveMeasruePoint(idx500, pos500, id500);
					break;
					
				case 600:	//drawing file 전송
					// Shows the drawing only while no position has been drawn yet; drawMyPosition
					// stores any non-zero position.
					if (display_now_lat == 0 && display_now_lon == 0) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
					}
					break;

				case 1000:
				case 1401:
					showToastMessageByScript(msg.what);
					break;
					
				case 1500: //점 파라미터 표시 팝업 실행
					int idx1500 = msg.getData().getInt("point_idx");
					int pos1500 = msg.getData().getInt("point_position");
					String id1500 = msg.getData().getString("point_id");
					String type1500 = msg.getData().getString("point_data_type");
					
					createPointPopup(idx1500, pos1500, id1500, type1500);
					break;
					
				case 1600: //거리 계산 팝업
					int idx1600 = msg.getData().getInt("point_idx");
					int pos1600 = msg.getData().getInt("point_position");
					String id1600 = msg.getData().getString("point_id");
					String type1600 = msg.getData().getString("point_data_type");
					String lon1600 = msg.getData().getString("point_lon");
					String lat1600 = msg.getData().getString("point_lat");
					
					createPointDistancePopup(idx1600, pos1600, id1600, type1600, lon1600, lat1600);
					break;
					
				case 3100:
					double lat3100 = msg.getData().getDouble("random_point_lat");
					double lon3100 = msg.getData().getDouble("random_point_lon");

					sendStakeout_select_random_point(lat3100, lon3100);
					break;

				case 3300: //도면 참조기능 (Polyline)
					String geometry_str = msg.getData().getString("geometry_str");
					sendStakeout_select_drawing_point(geometry_str);
					break;
					
				case 3400: //도면 참조기능 (Point)
					String lon = msg.getData().getString("lon");
					String lat = msg.getData().getString("lat");
					String alt = msg.getData().getString("alt");
					String text = msg.getData().getString("text");

					sendStakeout_select_drawing_point(lon, lat, alt, text);
					break;
					
				// msg.obj is the JSON reply to modLine. connect_type "2" (line removal) removes
				// lines, and any other value clears that point's lines and redraws them from the
				// record string. The reply's point_position field carries that record string. Both
				// paths end point selection mode.
				case ConstantValue.POLARIS_MOD_LINE: //polaris_mod_line 결과 처리
					try {
						
						JSONObject data = (JSONObject) msg.obj;
						
						String connect_type = data.get("connect_type").toString();
						int idx = Integer.parseInt(data.get("point_idx").toString());
						String pos = data.get("point_position").toString();
						String id = data.get("point_id").toString();
						
						if (connect_type.equals("2")) {
							resetLineManager_and_removeline(idx, id, pos);
							
							show_select_point_message(0, "");
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(0)");
						} else {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnMeasureLine(" + idx + ", '" + id + "')");
							resetLineManager_and_drawline(pos);
							
							show_select_point_message(0, "");
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(0)");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
					
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Rebuilds the line list of the selected point from a string of records separated by "|", each
	 * holding 13 comma-separated fields. A MeasureLineManager for select_point_idx must exist; if
	 * none does, mlm stays null and the call throws, which the caller's catch logs.
	 */
	protected void resetLineManager_and_drawline(String info) {
		MeasureLineManager mlm = null;
		for (MeasureLineManager data : getVec_measure_line()) {
			if (data.getPoint_idx() == getSelect_point_idx()) {
				mlm = data;
				break;
			}
		}
		
		measurepoint smp = new measurepoint();
		measurepoint emp = new measurepoint();
		
		displayvalue wdv = app.getCurrentWorkInfo().workDisplay;
		coord wc = app.getCurrentWorkInfo().workCoord;
		
		//----- 선 그리기
		mlm.getVec_line().clear();

		// The -1 limit keeps empty trailing fields, so a record missing a value fails on parseInt
		// or parseDouble rather than shifting fields. An empty info string also fails here, which
		// is why resetLineManager_and_removeline deals with "" itself.
		String[] lines = info.split("\\|", -1);
		for (String r : lines) {
			String[] d = r.split("\\,", -1);
			// Field order: line index, start point index, start x, start y, end point index, end
			// x, end y, color, width, start lon, start lat, end lon, end lat.
			measureline line = new measureline();
			line.setLine_idx(Integer.parseInt(d[0]));
			line.setS_point_idx(Integer.parseInt(d[1]));
			line.setS_x(d[2]);
			line.setS_y(d[3]);
			line.setE_point_idx(Integer.parseInt(d[4]));
			line.setE_x(d[5]);
			line.setE_y(d[6]);
			line.setColor(d[7]);
			line.setWidth(d[8]);
			line.setS_lon(d[9]);
			line.setS_lat(d[10]);
			line.setE_lon(d[11]);
			line.setE_lat(d[12]);

			// smp and emp are reused for every record; each record sets lon, lat and settings
			// again before autoCalcByOne, so no values carry over from the previous record.
			smp.setLonO(Double.parseDouble(line.getS_lon()));
			smp.setLatO(Double.parseDouble(line.getS_lat()));
			smp.setDisplayValue(wdv);
			smp.setWorkCoord(wc);
			smp.autoCalcByOne();

			emp.setLonO(Double.parseDouble(line.getE_lon()));
			emp.setLatO(Double.parseDouble(line.getE_lat()));
			emp.setDisplayValue(wdv);
			emp.setWorkCoord(wc);
			emp.autoCalcByOne();

			// Map coordinates are recomputed from lon/lat with the current work settings rather
			// than taken from the x/y fields, and these recomputed values are what drawLine sends
			// to the map.
			line.setS_map_x(String.valueOf(smp.getMpLonMap()));
			line.setS_map_y(String.valueOf(smp.getMpLatMap()));
			line.setE_map_x(String.valueOf(emp.getMpLonMap()));
			line.setE_map_y(String.valueOf(emp.getMpLatMap()));

			mlm.getVec_line().add(line);

			drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
		}
	}


	/**
	 * An empty send_info means no lines remain, so the list is cleared and the point's lines are
	 * removed from the map. Otherwise all of the point's lines are removed and the remaining
	 * records are drawn again.
	 */
	protected void resetLineManager_and_removeline(int idx, String id, String send_info) {
		MeasureLineManager mlm = null;
		for (MeasureLineManager data : getVec_measure_line()) {
			if (data.getPoint_idx() == getSelect_point_idx()) {
				mlm = data;
				break;
			}
		}
		
		if (send_info.equals("")) {
			mlm.getVec_line().clear();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasureLine(" + idx + ", '" + id + "')");
		} else {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnMeasureLine(" + idx + ", '" + id + "')");
			resetLineManager_and_drawline(send_info);
		}
	}

	/**
	 * The dialog is targeted at this fragment with MOD_VIEW_DIALOG, so its result arrives in
	 * onActivityResult, where an edit clears and reloads the points.
	 */
	private void viewPointDetailtPopupDialog(Bundle bundle) {
		
		ViewPointDetailtPopupDialog dialog = new ViewPointDetailtPopupDialog();
		dialog.setArguments(bundle);
		dialog.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
	}
	
	private void viewPointDetailInfoDialog(int pos) {
		
		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		
		ViewVerticalPlanDetailtPopupDialog dialog = new ViewVerticalPlanDetailtPopupDialog();
		dialog.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		dialog.setArguments(bundle);
		dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
	}
	
	/**
	 * measure_type tells the popup which screen it serves; its result comes back as
	 * LAYER_SELECT_VIEW and is saved in view_layer_val.
	 */
	protected void viewLayer(int measure_type) {
		LayerPopupDialog popup = new LayerPopupDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("measure_type", measure_type);
		bundle.putBooleanArray("view_layer_val", view_layer_val);
		popup.setArguments(bundle);
		popup.setTargetFragment(this, ConstantValue.LAYER_SELECT_VIEW);
		popup.show(getFragmentManager(), String.valueOf(ConstantValue.LAYER_SELECT_VIEW));
	}

	/**
	 * Each message first saves its is_show under LAYER_STATE_<what> and then changes the map. The
	 * base map cases then overwrite the three base map flags so that only the chosen one stays
	 * true.
	 */
	protected Handler layerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				
				boolean is_create = msg.getData().getBoolean("is_create");
				
				edit.putBoolean("LAYER_STATE_" + msg.what, msg.getData().getBoolean("is_show"));
				edit.commit();
				
				switch (msg.what) {
				// Base maps 0, 1 and 2 exclude each other. For example, message 1 saves
				// LAYER_STATE_LAYER_MAP = 1 and the flags 0 = false, 1 = true, 2 = false, but only
				// when the map selection is not 100000.
				case 0: //기본맵 없음
					
					if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
						edit.putInt("LAYER_STATE_LAYER_MAP", msg.what); //현재 기본맵 설정 정보 저장
						edit.putBoolean("LAYER_STATE_0", true);  //On
						edit.putBoolean("LAYER_STATE_1", false); //Off
						edit.putBoolean("LAYER_STATE_2", false); //Off
						edit.commit();
					}
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewNonMapLayer()");	
					
					break;
					
				case 1: //위성 기본맵
					
					if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
						edit.putInt("LAYER_STATE_LAYER_MAP", msg.what); //현재 기본맵 설정 정보 저장
						edit.putBoolean("LAYER_STATE_0", false); //Off
						edit.putBoolean("LAYER_STATE_1", true);	 //On
						edit.putBoolean("LAYER_STATE_2", false); //Off
						edit.commit();
					}

					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumSatelliteLayer()");		
					
					break;
					
				case 2: //일반 기본맵

					if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
						edit.putInt("LAYER_STATE_LAYER_MAP", msg.what); //현재 기본맵 설정 정보 저장
						edit.putBoolean("LAYER_STATE_0", false); //Off
						edit.putBoolean("LAYER_STATE_1", false); //Off
						edit.putBoolean("LAYER_STATE_2", true);  //On
						edit.commit();
					}

					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumStreetLayer()");	
					
					break;	
					
				// Hybrid is an overlay switched by is_show, and only when the map selection is not
				// 100000; its state was already saved above.
				case 3: //하이브리드
					
					if (app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() != 100000) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumHybridLayer("+ msg.getData().getBoolean("is_show")+")");
					}
					
					break;
					
				case ConstantValue.LayerTag.layer_my_position: //내 위치
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMyPositionLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
					
				// Showing the drawing first checks the decoded file name. An empty name and a name
				// that fails either file check each give a toast and leave the map unchanged,
				// while hiding always goes to the map.
				case ConstantValue.LayerTag.layer_drawing: //도면 파일
					
					if(msg.getData().getBoolean("is_show")) {
						String fileName = Util.decodeDrawFileName(app.getCurrentWorkInfo().workBgFile);
						if (fileName.equals("")) { //선택된 파일이 없을 경우
							Toast.makeText(mActivity, R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
						} else if (Util.jsMapFileCheck(fileName) && Util.jsFileCheck(fileName)) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer("+ msg.getData().getBoolean("is_show")+")");
						} else {
							Toast.makeText(mActivity, R.string.please_check_drawing_file, Toast.LENGTH_SHORT).show();
						}
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer("+ msg.getData().getBoolean("is_show")+")");
					}
					
					break;
					
				case ConstantValue.LayerTag.layer_measure: 
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMeasureLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
					
				case ConstantValue.LayerTag.layer_d_stakeout:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDStakeoutLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
					
				case ConstantValue.LayerTag.layer_m_stakeout:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMStakeoutLayer("+ msg.getData().getBoolean("is_show")+")");
					break;

				case ConstantValue.LayerTag.layer_d_cross:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDCrossLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
				case ConstantValue.LayerTag.layer_m_cross:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMCrossLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
				case ConstantValue.LayerTag.layer_d_vertical:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDVerticalLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
				case ConstantValue.LayerTag.layer_m_vertical:
					
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMVerticalLayer("+ msg.getData().getBoolean("is_show")+")");
					break;
					
				//공공 레이어
				case ConstantValue.LayerPublicTag.public_layer_0:
				case ConstantValue.LayerPublicTag.public_layer_1:
				case ConstantValue.LayerPublicTag.public_layer_2:
				case ConstantValue.LayerPublicTag.public_layer_3:
				case ConstantValue.LayerPublicTag.public_layer_4:
				case ConstantValue.LayerPublicTag.public_layer_5:
				case ConstantValue.LayerPublicTag.public_layer_6:
				case ConstantValue.LayerPublicTag.public_layer_7:
				case ConstantValue.LayerPublicTag.public_layer_8:
				case ConstantValue.LayerPublicTag.public_layer_9:
					
					// Converts the message code to the layer number used in the javascript layer
					// name and as the index into LayerWMSName and LayerWMSStyle. A layer is added,
					// hidden at first, only when is_create is set, which only setLayerState's
					// public layer loop does, and its visibility is then set from is_show.
					int layer_no = msg.what - 771000;
					String public_layer = "public_layer_" + layer_no;
					
					if(is_create) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('"+public_layer+"', '"+ConstantValue.LayerWMSName[layer_no]+"', '"+ConstantValue.LayerWMSStyle[layer_no]+"', false)");		
					}
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('"+public_layer+"', "+msg.getData().getBoolean("is_show")+")");
					
					break;
				}
				
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
	};

	/**
	 * Empty hooks; map message 100 calls loadMapFinish last, after layers and positioning are set
	 * up.
	 */
	protected void loadMapFinish() {
		
	}
	
	protected void moveCurPosition() {
		
	}
	
	protected void show_select_point_message(int show, String msg) {
		
	}
	
	
	protected void viewPointDetailCrossInfoDialog(int idx, int pos, String datatype) {
		
	}
	
	/**
	 * Otto subscriber: shows any Integer posted on a bus this fragment is registered with as a
	 * short toast.
	 */
	@Subscribe
	public void getPost(Integer msg){
		Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Dispatches results of the layer popup, the camera and the point detail dialog; any other
	 * request code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ConstantValue.LAYER_SELECT_VIEW: //레이어 팝업
			if(resultCode==MainActivity.RESULT_OK) {
				view_layer_val = data.getBooleanArrayExtra("view_layer_val"); 
			} 
			break;

		case REQ_CODE_PICK_CAMERA:

			if(requestCode==REQ_CODE_PICK_CAMERA) {

				if(resultCode==MainActivity.RESULT_OK) {
					// Rebuilds the photo file from camera_image_name set in startCamera, so the
					// name must still hold that value; a recreated fragment starts with "" because
					// the field is not saved.
					File newFile = CameraUtil.getTempImageFile(camera_image_name);
					CameraUtil.correctCameraOrientation(newFile);

					if (!mCropRequested) {
						doFinalCameraProcess(newFile.getAbsolutePath(), newFile.getName());
					}
				}
			}
			break;
		case ConstantValue.MOD_VIEW_DIALOG: //점 상세 정보
			try {
				if(resultCode==MainActivity.RESULT_OK) {
					// After an edit in the detail dialog, the screen fragment found by tag drops
					// its points and reloads them. On the FIS screen only the design points or
					// only the measured points are removed, depending on design_check.
					if (data.getExtras().getBoolean("edit_check")) {
						
						editPointFlag = true;
						
						if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
							FisMeasurementFragment f = (FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
							
							//설계점 편집
							if (data.getExtras().getBoolean("design_check")) {
								
								editDesignFlag = true;
								
								f.removePointAllDesign();
							} else { //측정점 편집
								
								editDesignFlag = false;
								
								f.removePointAllMeasure();
							}
						} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW)) != null) {
							//측정 편집
							MeasureMentFragment f = (MeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW));
							f.removePointAll();
							f.reqPointList();
						} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
							//교차점 편집
							CrossMeasureMentFragment f = (CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW));
							f.removePointAll();
							f.reqMeasurePointList();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * Only forwards to uploadPhotoFile, which is empty here.
	 */
	protected void doFinalCameraProcess(String file_path, String file_name) {
		uploadPhotoFile(file_path, file_name);
	}

	protected void uploadPhotoFile(String file_path, String file_name) {
		
	}

	/**
	 * Rotation updates are active only while the fragment is resumed. sensorManager stays null
	 * until setInit, so an onResume before setInit registers nothing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (sensorManager != null) {
			addSensor();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	/**
	 * Undoes setInit and runSimul: clears the measurement flag, unregisters the sensor and every
	 * location or GNSS callback that is non-null, then empties the point vectors. One try wraps it
	 * all, so an exception skips the steps after it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		try {
			
			app.setMeasure(false);
			
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
			if (locationManager != null && locationListener !=null) {
				locationManager.removeUpdates(locationListener);
			}
			
			if (locationManager != null && gpsStatusListener != null) {
				locationManager.removeGpsStatusListener(gpsStatusListener);
			}
			
			if (locationManager != null && gnssStatusListener != null){
				locationManager.unregisterGnssStatusCallback(gnssStatusListener);
			}
			
			if (locationManager != null && gnssMeasurementsListener != null){
				locationManager.unregisterGnssMeasurementsCallback(gnssMeasurementsListener);
			}
			
			if (locationManager != null && gnssNavMessageListener != null){
				locationManager.unregisterGnssNavigationMessageCallback(gnssNavMessageListener);
			}
			
			if (locationManager != null && nmeaMessageListener != null){
				locationManager.removeNmeaListener(nmeaMessageListener);
			}
			
			measureDataAllClear();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the vectors currently held, so a vector set through setVec_* is cleared rather than
	 * the original one.
	 */
	private void measureDataAllClear() {
		try {
			getVec_measure().clear();
			getVec_cross_measure().clear();
			getVec_design().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * SENSOR_DELAY_GAME gives frequent rotation vector updates to AppSensorListener, which reports
	 * through sensorHandler.
	 */
	private void addSensor() {
		if (sensorManager != null) {
			sensor_rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			sensorManager.registerListener(sensorListener, sensor_rotation, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	/**
	 * Code 101010 carries the sensor_data_x float, which is handed to the setSensorData hook;
	 * other codes are ignored.
	 */
	protected Handler sensorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				
				switch (msg.what) {
				case 101010: //회전값 전달
					float r = msg.getData().getFloat("sensor_data_x");
					setSensorData(r);
					break;

				}
				
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
	};

	
	/**
	 * Only keeps the latest GnssStatus in gnssStatus. Registration is skipped without fine
	 * location permission, but the callback object is still stored.
	 */
	private void addGnssStatusListener() {
		gnssStatusListener = new GnssStatus.Callback() {
			@Override
			public void onStarted() {

			}

			@Override
			public void onStopped() {
			}

			@Override
			public void onFirstFix(int i) {

			}
			
			@Override
			public void onSatelliteStatusChanged(GnssStatus status) {
				gnssStatus = status;
			}
			
		};

		if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		locationManager.registerGnssStatusCallback(gnssStatusListener);
	}

	/**
	 * Legacy API: getGpsStatus is given the previous object so it fills that object instead of
	 * making a new one; the event cases only log.
	 */
	private void addgpsStatusListener() {

		gpsStatusListener = new GpsStatus.Listener() {

			@Override
			public void onGpsStatusChanged(int event) {
				if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				gpsStatus = locationManager.getGpsStatus(gpsStatus);

				switch (event) {
					case GpsStatus.GPS_EVENT_FIRST_FIX:
						Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_FIRST_FIX");
						break;
					case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
						Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_SATELLITE_STATUS");
						break;
					case GpsStatus.GPS_EVENT_STARTED:
						Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_STARTED");
						break;
					case GpsStatus.GPS_EVENT_STOPPED:
						Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_STOPPED");
						break;
				}
			}
		};

		locationManager.addGpsStatusListener(gpsStatusListener);
	}

	/**
	 * Created only while the field is null, so a second runSimul registers the same listener again
	 * instead of a new one.
	 */
	private void addNmeaListenerAndroidN() {
		if(nmeaMessageListener == null) {
			nmeaMessageListener = new OnNmeaMessageListener() {
				@Override
				public void onNmeaMessage(String nmeaSentence, long timestamp) {
					try {

						Log.i(TAG, nmeaSentence);

						// Sentences are used only while checkSimul holds. GNGSA, GPGSA and GPGGA
						// go to the hooks with type 400, and GPRMC is ignored.
						if(checkSimul()){
							if(nmeaSentence.startsWith("$GNGSA")) {
								getGNGSA_simul_info(nmeaSentence, 400);
							} else if(nmeaSentence.startsWith("$GPGSA")) {
								getGPGSA_simul_info(nmeaSentence, 400);
							} else if(nmeaSentence.startsWith("$GPRMC")) {

							} else if(nmeaSentence.startsWith("$GPGGA")) {
								getGGA_info(nmeaSentence, 400);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
		if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		locationManager.addNmeaListener(nmeaMessageListener);
	}


	/**
	 * Drives the MBC correction exchange: 0 token received, 1 station list, 2 QuickFix, 3
	 * correction bytes, 4 stop, 9 error. Returning false also lets Handler.handleMessage run,
	 * which does nothing here.
	 */
	public Handler rtcm_mbc_handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 0: //토큰 생성
				
				Log.d(TAG, "생성된 토큰을 받았습니다.");
				
				// Requests the station list (request 160) only when a non-empty token exists; the
				// reply comes back as message 1.
				if (!TextUtils.isEmpty(rtcm_mbc.getM_Token())) {
					new SendRequestToServer(mActivity, 160, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback()).start();
				}
				
				break;
				
			case 1: //기준국 리스트 수신
				
				Log.d(TAG, "기준국 리스트를 받았습니다.");
				
				CTSLocation[] nRTK = (CTSLocation[]) msg.obj;
				
				if (nRTK != null && nRTK.length > 0 ) {
					
					//가장 가까운 기준국 선택
					if (mbc_point != null) {
						
						Toast.makeText(mActivity, R.string.connect_mbc_rtk, Toast.LENGTH_SHORT).show();
						
						mbc_point.autoCalcByNmea();
						
						// The index returned for the station nearest to the current position
						// selects best_station, which request 161 uses and which case 2 reuses.
						int n = Util.getNearBaseStationMbcRtk(mbc_point, nRTK);
						best_station = nRTK[n];
						
						new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback()).start();
						rtcm_mbc.setStatus(true);
					}
				} else {
					if (mbc_rtk_first_error_flag) {
						mbc_rtk_first_error_flag = false;
						Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();
					}
					rtcm_mbc.setStatus(false);
				}
				
				break;
				
			case 2: // QuickFix 정보 수신
				
				Log.d(TAG, "QuickFix 정보 수신 : " + (String) msg.obj);
				
				// Uses the best_station chosen in case 1; if case 1 has not run, best_station is
				// null and this line throws.
				new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback()).start();
				
				break;
				
			case 3: //보정정보 처리
				
				Log.d(TAG, "보정정보 수신 중 : " + (String) msg.obj);
				
				Bundle bundle = msg.getData();
				byte[] buf = bundle.getByteArray("rtcm");

				// Passes the bytes to receiverHandler as message 11 with arg1 set to the length.
				// receiverHandler drops messages with arg1 0, so an empty buffer is never written
				// to the receiver.
				receiverHandler.obtainMessage(11, buf.length, -1, buf).sendToTarget();
				break;
				
			case 4: //보정정보 수신 중지
				Log.d(TAG, "보정정보 수신 중지");
		  
				break;
			
			case 9: //오류
				Log.d(TAG, "errorCode=0x" + Integer.toHexString(msg.arg1) + ", errorMessage=" + (String) msg.obj);
				Log.d(TAG, "에러 메시지 발생. 오류 메시지를 확인하세요.");
				
				String error_msg = (String) msg.obj;
				// Only the first error since setInit is reported. An invalid serial key also sends
				// request 162, and "Already Registered Device ID" is passed over without a
				// message.
				if (mbc_rtk_first_connect_error_flag) {
					mbc_rtk_first_connect_error_flag = false;
					if (error_msg.trim().equalsIgnoreCase("Invalid Serial Key")) {
						Toast.makeText(mActivity, R.string.wrong_mbc_license_info, Toast.LENGTH_SHORT).show();
						
						new SendRequestToServer(mActivity, 162, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback()).start();
					} else if (error_msg.trim().equalsIgnoreCase("Already Registered Device ID")) {
						//이미 등록된 기기: Toast 메시지 없이 넘어감
					} else {
						Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();
					}
				}
				
				break;	
			}
						
			return false;
		}
	});

	/**
	 * False when either the NTRIP id or the mount point is empty.
	 */
	protected boolean checkRtcmPref() 
	{
		if(rtkInfo.getId().equals("") || rtkInfo.getMountPoint().equals("")) 
		{
			return false;
		}
		return true;
	}

	/**
	 * Sends the receiver its full command list over Bluetooth and reports the state of the RTK
	 * settings. Every command goes through setCmd in this order, and only a missing Bluetooth
	 * connection stops the method before any command is sent.
	 */
	protected int initNTRIP() throws Exception {

		// The -9 is replaced on every path past the Bluetooth check, so callers see -1, 1, -3 or
		// -4. When both the id and the mount point are empty, -4 overwrites -3.
		int result_data = -9; //-1 : no_bluetooth, -3 : no_mobile_id, -4 : no_mount_point

		if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
			result_data = -1;
			return result_data;
		}

		if(rtkInfo.isMbcRtkUse()) {
			 result_data = 1;
		} else {
			result_data = 1;
			if (rtkInfo.getId().equals( "")) {
				result_data = -3;
			}
			if (rtkInfo.getMountPoint().equals("")) {
				result_data = -4;
			}
		}

		// A static field, so this write mode applies to every user of BluetoothSerialService, not
		// only this fragment.
		BluetoothSerialService.writeMode = 3;

		setCmd("%SET_BTSP_A_CMD%set,dev/btsp/a/imode,cmd");

		setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
		setCmd("%AIM_EXIT%set,cur/term/imode,cmd");

		setCmd("dm");
		setCmd("dm");
		setCmd("dm,/dev/ntrip/a");

		// The saved critical angle is appended to both elm commands; with the default it becomes
		// "set,/par/pos/elm,15".
		setCmd("set,/par/pos/elm," + critical_angle);
		setCmd("set,out/elm/dev/ntrip/a," + critical_angle);
		setCmd("%004%set,/par/pos/pd/mode,extrap");
		setCmd("%005%set,/par/pos/pd/delay,every");

		setCmd("print,pwr/charge:on");
		setCmd("print,pwr/charge:on");
		setCmd("print,pwr/charge:on");

		setCmd("set,dev/btc/a/imode,rtcm3");
		setCmd("set,dev/btsvc/a/imode,cmd");
		setCmd("dm,/dev/btsvc/a");
		setCmd("set,/par/bt/svc/a/type,none");
		setCmd("set,bt/client/enable,n");
		setCmd("set,dev/modem/a/type,off");
		setCmd("set,ant/inp,int");

		setCmd("set,rover/base/ant/cur,fix");

		setCmd("set,lock/notvis,off");
		setCmd("set,rover/mode/,off");
		setCmd("set,base/mode/,off");

		setCmd("set,pos/navsys/gps,on");
		setCmd("set,pos/gps/sat,on");
		setCmd("set,lock/gps/sat,on");
		setCmd("set,lock/gps/l2c,{on,on}");
		setCmd("set,lock/gps/l5,{off,off}");
		setCmd("set,lock/gps/pcode,{on,on}");

		// Each satellite system is switched on with its full command group when its preference is
		// true (the default) and switched off with one command otherwise.
		if (pref.getBoolean("USE_SAT_GLONASS", true)) {
			setCmd("set,pos/navsys/gln,on");
			setCmd("set,pos/glo/sat,on");
			setCmd("set,pos/glo/fcn,on");
			setCmd("set,lock/glo/fcn,on");
			setCmd("set,lock/glo/l2c,on");
			setCmd("set,lock/glo/pcode,{on,on}");
		} else {
			setCmd("set,pos/navsys/gln,off");
		}
		if (pref.getBoolean("USE_SAT_SBAS", true)) {
			setCmd("set,pos/navsys/sbas,on");
			setCmd("set,pos/sbas/sat,on");
		} else {
			setCmd("set,pos/navsys/sbas,off");
		}
		if (pref.getBoolean("USE_SAT_QZSS", true)) {
			setCmd("set,pos/navsys/qzss,on");
			setCmd("set,pos/qzss/sat,on");
			setCmd("set,lock/qzss/sat,on");
			setCmd("set,lock/qzss/l2c,{on,on}");
			setCmd("set,lock/qzss/l5,{off,off}");
		} else {
			setCmd("set,pos/navsys/qzss,off");
		}
		if (pref.getBoolean("USE_SAT_GALILEO", true)) {
			setCmd("set,pos/navsys/galileo,on");
			setCmd("set,lock/galileo/sat,y");
		} else {
			setCmd("set,pos/navsys/galileo,off");
		}
		if (pref.getBoolean("USE_SAT_BEIDOU", true)) {
			setCmd("set,pos/navsys/beidou,on");
			setCmd("set,pos/beidou/geo/sat,on");
			setCmd("set,pos/beidou/meo/sat,on");
			setCmd("set,lock/beidou/sat,on");
			setCmd("set,lock/beidou/b2,on");
		} else {
			setCmd("set,pos/navsys/beidou,off");
		}

		setCmd("set,waas/1/ion,1");
		setCmd("set,waas/1/trop,on");
		setCmd("set,waas/1/alp,0.5");
		setCmd("set,waas/1/zrate,on");
		setCmd("set,waas/1/instead0,2");
		setCmd("set,lock/waas/sat,on");

		setCmd("set,/par/rover/mode/cmr,off");
		setCmd("set,/par/rtcm/rover/reset,y");

		setCmd("set,raw/corr/ca/code,mpnew");
		setCmd("set,raw/corr/ca/carrier,mpnew");

		setCmd("set,rover/base/pos/cur,got");
		setCmd("set,rover/base/rcv/cur,got");

		// The mode string comes from the RTK settings, so changing it there takes effect the next
		// time initNTRIP runs.
		setCmd("set,pos/mode/cur," + rtkInfo.getPosModeStr());  // 해석 모드 설정

		setCmd("set,pos/msint,100");
		setCmd("set,pos/sys,{on,on}");
		setCmd("set,pos/dion/mode,off");

		setCmd("set,pos/pd/dyn,1");
		setCmd("set,pos/pd/fixpos,off"); //위치 고정 off
		setCmd("set,pos/pd/env,open");
		setCmd("set,pos/pd/netrtk,off");
		setCmd("set,pos/pd/textr,10");
		setCmd("set,pos/pd/period,1.00");
		setCmd("set,pos/pd/afperiod,1.00");
		setCmd("set,ajm/mode,off");
		setCmd("set,osc/mode,off");
		setCmd("set,raw/clp/qll,off");
		setCmd("set,raw/msint,100");

		setCmd("set,bt/svc/a/type,none");
		setCmd("set,out/elm/dev/ser/c,-90");
		
		// The NMEA output rate comes from SET_HZ_GPS, default 0.2; with the default the command
		// ends in ":0.2".
		setCmd("em,/cur/term,nmea/{GSV,GSA,GST,GGA}:" + pref.getFloat("SET_HZ_GPS", 0.2f));

		String type = app.getRtkInfo().getType();
		// FKP types turn fkp on and vrs off, VRS types the reverse; any other type turns both off.
		if(type.contains("FKP")) {
			setCmd("set,pos/pd/vrs,off");
			setCmd("set,pos/pd/fkp,on");
		} else if(type.contains("VRS")) {
			setCmd("set,pos/pd/vrs,on");
			setCmd("set,pos/pd/fkp,off");
		} else {
			setCmd("set,pos/pd/vrs,off");
			setCmd("set,pos/pd/fkp,off");
		}

		// MBC, and GNSS with mode 1, take corrections on the Bluetooth port. Every other type
		// routes them through the NTRIP port and the jps terminal mode. receiverHandler case 11
		// uses the same test to decide whether correction bytes need converting.
		if (type.contains("MBC") || (type.contains("GNSS") && app.getRtkInfo().getGnssMode() == 1)) {
			setCmd("set,/par/dev/btsp/a/imode,rtcm3");
		} else {
			setCmd("%CTRLSETUPAIMI1%set,dev/ntrip/a/imode,rtcm3");
			setCmd("dm,/dev/ntrip/a");
			setCmd("set,cur/term/imode,cmd");
			
			setCmd("%AIM0%set,cur/term/jps/0,{nscmd,37,n,\"\"}");
			setCmd("%AIM1%set,cur/term/jps/1,{rtcm3,-1,y,/dev/ntrip/a}");
			setCmd("%AIM2%set,cur/term/jps/2,{none,-1,y,\"\"}");
			setCmd("%AIM5%set,cur/term/imode,jps");
		}
		setCmd("%RVRANTBASESRC%set,/par/rover/base/ant/cur,got");
		setCmd("%SETMULTIBASESTUSEDID%set,/par/pos/pd/inuse,-1");

		// Lets the NTRIP client start on its own once configuration has been sent.
		rtcm3.setAutoStartCheck(true);
		return result_data;
	}


	/**
	 * Every receiver command goes to the serial service as text with a null first argument and
	 * false; receiverHandler case 11 sends correction bytes through the same method with true.
	 */
	protected void setCmd(String s) throws Exception {
		mBts.commitACmd(null, false, s);
	}

	/**
	 * Asks the serial service for data from the remote device at the address held by the Bluetooth
	 * manager; rtcm3 must exist.
	 */
	protected void reqGGA2SendVRS() {
		Log.i(TAG, "#########    call reqGGA2SendVRS");
		if(rtcm3!=null) {
			BluetoothDevice device1 = mBta.getRemoteDevice(mBtm.getDeviceAddress());
			mBts.putRequestDGPSData(device1, false, 3);
		}
	}

	/**
	 * Returns the last line that is longer than 8 characters and ends two characters after its
	 * final "*", cut from its last "$". For "xx$GPGGA,...*4A" that is "$GPGGA,...*4A". A
	 * qualifying line with no "$" makes substring(-1) throw, and "" is returned when no line
	 * qualifies.
	 */
	protected static String parseGGA(String val) {
		String rtn = "";
		String[] sst = val.split("\\r?\\n");
		if (sst.length > 0) {
			for (int i = 0; i < sst.length; i++) {
				if (sst[i].length() > 8) {
					if (sst[i].lastIndexOf("*") + 3 == sst[i].length()) {
						rtn = sst[i].substring(sst[i].lastIndexOf("$"));
					}
				}
			}
		}
		return rtn;
	}
	/**
	 * Reads from position 0 four little-endian 4-byte floats (x, y, z, pdop) and then one byte,
	 * added as text and as hex. For example, bytes 00 00 80 3F give "1.0". A short buffer throws
	 * BufferUnderflowException; the catch logs the buffer as ASCII and returns the values read so
	 * far.
	 */
	private Vector parseSGCommand(ByteBuffer b) {

		Vector<String> hex_vec = new Vector<>();

		int pre = 0;
		try {
			b.position(pre);

			byte[] x = new byte[4];
			b.get(x, 0, 4);
			Util.byteArrayToHexString(x);
			float x_float = ByteBuffer.wrap(x, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			hex_vec.add(x_float+"");

			byte[] y = new byte[4];
			b.get(y, 0, 4);
			Util.byteArrayToHexString(y);
			float y_float = ByteBuffer.wrap(y, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			hex_vec.add(y_float+"");

			byte[] z = new byte[4];
			b.get(z, 0, 4);
			Util.byteArrayToHexString(z);
			float z_float = ByteBuffer.wrap(z, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			hex_vec.add(z_float+"");

			byte[] pdop = new byte[4];
			b.get(pdop, 0, 4);
			Util.byteArrayToHexString(pdop);
			float pdop_float = ByteBuffer.wrap(pdop, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			hex_vec.add(pdop_float+"");

			byte[] flag = new byte[1];
			b.get(flag, 0, 1);
			String flag_hex = Util.byteArrayToHexString(flag);
			hex_vec.add(flag_hex);

		} catch(Exception e) {
			try {
				Log.i("parseAZCommand", "##############"+new String(b.array(), "US-ASCII"));
			} catch(Exception e2) {
			}
			e.printStackTrace();
		}

		return hex_vec;
	}

	/**
	 * Gets each device fix from AppLocationListener. Only when the online flag is 2 are the
	 * converted coordinates and the bearing logged; nothing else uses the fix here.
	 */
	public Handler localLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Location location = (Location) msg.obj;
				location.getBearing();
				if (globalmain.g_onoffline_flag == 2) {
					AppGeoPoint point = AppGeoTrans.convert(0, 3, new AppGeoPoint(location.getLongitude(), location.getLatitude()));
					Log.i("app", "@@@@ 11 lat \t   ==>  " + point.getLat());
					Log.i("app", "@@@@ 11 lon  \t   ==>  " + point.getLon());
					Log.i("app", "@@@@ 11 bearing  ==>  " + location.getBearing());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Set on view_interface in setInit: code 60 goes back a screen, and refresh_pinfo calls the
	 * refreshPinfo hook.
	 */
	protected Handler fragmentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 60: //이전 화면
				view_interface.viewPreviousScreen();
				break;
			case ConstantValue.refreshValue.refresh_pinfo:
				refreshPinfo();
				break;
			}
		}
	};

	/**
	 * Single entry point for serial service, NTRIP and MBC events. Messages with arg1 0 are
	 * dropped. Codes 1, 2 and 10 handle connection state, every other code is also scanned as raw
	 * text for battery lines, and the switch at the end handles correction data and NMEA.
	 */
	public Handler receiverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			if (msg.arg1 == 0) {
				return;
			}

			//RTK 서버 응답
			if (msg.what == 1) {
				String response = (String) msg.obj;
				// A "401 Unauthorized" reply forces the disconnected icon and stops here. "ICY 200
				// OK" only asks for the icon, which still depends on the client's connection
				// status.
				if (response.indexOf("401 Unauthorized") > -1) {
					setRTKConnectInfo(ibtnRtkCommon, -1, false);
					return;
				}
				if (response.indexOf("ICY 200 OK") > -1) {
					setRTKConnectInfo(ibtnRtkCommon, -1);
				}
			} else if (msg.what == 2) {
				Toast.makeText(mActivity, R.string.error_connect_rtk_server, Toast.LENGTH_SHORT).show();
				setRTKConnectInfo(ibtnRtkCommon, -1, false);
			}

			if (msg.what == 10) { //블루투스 상태 변경
				try {
					// arg1 3 is a connection: sound, icon, the full initNTRIP command list again,
					// then the RTK client. arg1 9 is a disconnection: the serial service is
					// restarted and reconnected to the saved DEVICE_ADDRESS only on the first such
					// message, while the RTK client is stopped on every one.
					if (msg.arg1 == 3) { //연결
						Util.playAlarmSound(mActivity, sound_bt_con);
						setBluetoothImage(R.drawable.bluetooth_enable);
						bluetooth_recon_flag = false;
						initNTRIP();
						connectRTKOn();
					} else if (msg.arg1 == 9) { //연결 끊김
						setBluetoothImage(R.drawable.bluetooth_disable);
						if (!bluetooth_recon_flag) {
							Util.playAlarmSound(mActivity, sound_bt_discon);
							bluetooth_recon_flag = true;
							mBts.stop();
							mBts.start();
							try {
								if (mBtm.getBluetoothState()) {
									String address = pref.getString("DEVICE_ADDRESS", "");
									BluetoothDevice device = mBta.getRemoteDevice(address);
									mBts.connect(device);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						connectRTKOff();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String readStr = "";
				try {
					if (!msg.obj.toString().trim().equals("")) {
						byte[] buf = (byte[]) msg.obj;
						// Caps the length at the real buffer size; for example arg1 1024 with a
						// 512-byte buffer decodes 512 bytes instead of throwing.
						if (buf.length != msg.arg1) {
							msg.arg1 = buf.length;
						}
						readStr = new String(buf, 0, msg.arg1);

						if (!readStr.startsWith("ER012")) {
							String[] lines = readStr.split("\\r?\\n", -1);
							int gga_idx = 0;
							for (int i = 0; i < lines.length; i++) {
								if (lines[i].indexOf("GGA") > 0) {
									gga_idx = i;
								}
							}
							Log.i("NMEA", "## N : " + readStr.length() + "## GGA : " + lines[gga_idx]);
							for (int i = 0; i < lines.length; i++) {
								String line = lines[i].trim();
								if (!line.contains("GGA") && !line.startsWith("dm") && !line.startsWith("em")
										&& !line.startsWith("set") && !line.contains("GSA") && !line.contains("GST")) {
									// Battery replies are recognized in any line that is not NMEA
									// or an echoed command. The text after the last "=", with "}"
									// removed, goes to getBattery_info; for example
									// "...charge=85}" gives "85".
									if (line.contains("/par/pwr/charge")) { //배터리 정보
										String[] values = line.split("=", -1);
										getBattery_info(values[values.length - 1].replaceAll("[}]", ""));
									}
								}
							}
						}
					}
					Log.i(TAG, ">> " + readStr);
				} catch (Exception e) {
					Log.i(TAG, "BluetoothSerialService err : " + e.toString() + " >>>>>>>>> " + readStr);
				}
			}

			switch (msg.what) {
			case 11: //VRS 보정정보 수신
				Log.i("subHandler", "#### MESSAGE_READ_VRS_DATA");
				try {
					// Corrections are converted unless they come from MBC, or from GNSS with mode
					// 1, matching the input mode chosen in initNTRIP, and are then written to the
					// receiver.
					byte[] buf = (byte[]) msg.obj;
					RtkInfo info = app.getRtkInfo();
					if (!info.getType().contains("MBC") && (!info.getType().contains("GNSS") || app.getRtkInfo().getGnssMode() != 1)) {
						buf = Util.convertTpsMessage(buf);
					}
					mBts.commitACmd(null, true, buf);

					String data = "";
					for (int i = 0; i < buf.length; i++) {
						data = data + (int) buf[i] + ",";
					}
					Log.i("MESSAGE_READ_VRS_DATA", " MESSAGE_READ_VRS_DATA = " + (!data.equals("") ? "[" + data.substring(0, data.length() - 1) + "]" : data));

					//일정 횟수마다 배터리 정보 요청
					if (battery_count > battery_check_time) {
						setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
						setCmd("print,pwr/charge:on");
						setCmd("%AIM5%set,cur/term/imode,jps");
						battery_count = 0;
					} else {
						battery_count++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 12: //NMEA 수신
				try {
					if (rtcm3 != null && rtcm3.isRunning()) {
						changeNtripState(2);
					}
					// For every sentence type the last matching line wins. GST field 6 and field 7
					// are the latitude and longitude errors, and field 8 the height error before
					// "*"; for example 0.012 and 0.016 give hrms 0.02, and "0.030*4F" gives vrms
					// 0.03.
					String[] lines = new String((byte[]) msg.obj, 0, msg.arg1).split("\\r?\\n", -1);
					String gga = "";
					String gsa = "";
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i].trim();
						if (line.contains("GGA")) {
							gga = line;
						} else if (line.contains("GSA")) {
							gsa = line;
						} else if (line.contains("GST")) {
							String[] fields = line.split(",", -1);
							if (fields.length > 8 && !fields[6].equals("") && !fields[7].equals("")) {
								double lat_err = Double.parseDouble(fields[6]);
								double lon_err = Double.parseDouble(fields[7]);
								hrms = Math.sqrt(Math.pow(lat_err, 2.0) + Math.pow(lon_err, 2.0));
								vrms = Double.parseDouble(fields[8].split("[*]", -1)[0]);
							}
						} else if (line.startsWith("RE01C/par/pwr/charge=")) {
							String[] values = line.split("=", -1);
							getBattery_info(values[values.length - 1].replaceAll("[}]", ""));
						}
					}
					if (!gga.equals("")) {
						if (rtcm3 != null) {
							// A valid GGA sets state 5 and is sent to the caster, and an invalid
							// one sets state 4; nothing happens without a GGA line.
							if (rtcm3.isValidGGA(gga)) {
								changeNtripState(5);
								rtcm3.setNtripGAA(gga);
							} else {
								changeNtripState(4);
							}
						}
						if (!gsa.equals("") && gsa.contains("GSA")) {
							// substring(7) drops a 7-character prefix such as "$GNGSA,". The rms
							// strings are filled only when both rms values are known and the body
							// has 17 fields, otherwise they stay null.
							String body = gsa.substring(7).trim();
							String[] rms = new String[2];
							String[] fields = body.split(",", -1);
							if (hrms != 0.0 && vrms != 0.0 && fields.length == 17) {
								rms[0] = String.format("%.3f", Double.valueOf(hrms));
								rms[1] = String.format("%.3f", Double.valueOf(vrms));
							}
							getGNGSA_info(fields, rms);
						}
						getGGA_info(gga, 12);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 20:
				Log.i("subHandler", "#### NTRIP MESSAGE_READ");
				try {
					byte[] buf = (byte[]) msg.obj;
					Log.i("ntrip_write", ">> " + new String(buf));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 30:
				Log.i(TAG, "#### NTRIP MESSAGE_WRITE");
				try {
					byte[] buf = (byte[]) msg.obj;
					Log.i("ntrip_write", "<< " + new String(buf));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 201: //VRS용 NMEA 수신
				Log.i("subHandler", "##### Call MESSAGE_READ_DATA_FOR_VRS -> setNtripGGA");
				try {
					// Message 201 carries NMEA for VRS. It marks state 1 and parses GGA, GSA and
					// GST as in case 12, but it also records the MBC position and sends the caster
					// at most one GGA.
					changeNtripState(1);
					String readData = new String((byte[]) msg.obj, 0, msg.arg1);
					Log.i("####", "MESSAGE_READ_DATA_FOR_VRS get str : " + readData);
					String[] lines = readData.split("\\r?\\n", -1);
					String gga = "";
					String gsa = "";
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i].trim();
						if (line.contains("GGA")) {
							gga = line;
						} else if (line.contains("GSA")) {
							gsa = line;
						} else if (line.contains("GST")) {
							String[] fields = line.split(",", -1);
							if (fields.length > 8 && !fields[6].equals("") && !fields[7].equals("")) {
								double lat_err = Double.parseDouble(fields[6]);
								double lon_err = Double.parseDouble(fields[7]);
								hrms = Math.sqrt(Math.pow(lat_err, 2.0) + Math.pow(lon_err, 2.0));
								vrms = Double.parseDouble(fields[8].split("[*]", -1)[0]);
							}
						}
					}
					if (rtcm3 != null && rtcm_mbc != null) {
						//MBC 기준국 선택용 현재 위치
						if (!gga.equals("") && gga.contains("GGA")) {
							// After the 7-character prefix, GGA field 1 is latitude and field 3
							// longitude in NMEA form. They become mbc_point, which
							// rtcm_mbc_handler uses to choose the nearest station; an empty
							// latitude keeps the previous point.
							String[] fields = gga.substring(7).trim().split("\\,", -1);
							if (!fields[1].trim().equals("")) {
								mbc_point = new measurepoint();
								mbc_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mbc_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								double nmea_lat = Double.parseDouble(fields[1].trim());
								double nmea_lon = Double.parseDouble(fields[3].trim());
								mbc_point.setLatNmeaOne(nmea_lat);
								mbc_point.setLonNmeaOne(nmea_lon);
							}
						}
						if (!rtcm3.isValidGGA(gga)) {
							changeNtripState(4);
						} else if (recentGgaFlag && !rtkInfo.isMbcRtkUse() && rtcm3.getRTKConnectionStatus()) {
							recentGgaFlag = false;
							rtcm3.setNtripGAA(gga);
							edit.putString("RECENT_GGA", gga);
							edit.commit();
						}
					}
					if (!gsa.equals("") && gsa.contains("GSA")) {
						String body = gsa.substring(7).trim();
						String[] rms = new String[2];
						String[] fields = body.split(",", -1);
						// Accepts 17 or 18 GSA fields here, where case 12 accepts only 17.
						if (hrms != 0.0 && vrms != 0.0 && (fields.length == 18 || fields.length == 17)) {
							rms[0] = String.format("%.3f", Double.valueOf(hrms));
							rms[1] = String.format("%.3f", Double.valueOf(vrms));
						}
						getGNGSA_info(fields, rms);
					}
					getGGA_info(gga, 201);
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
		}
	};

	/**
	 * Needs two different, chosen endpoints. Equal coordinates are checked first, so two unchosen
	 * (0, 0) points show the same-point toast, while one chosen point returns silently. The
	 * distance from Util is shown by whichever screen fragment is present, and the old temporary
	 * line is replaced.
	 */
	protected void calDistance() {
		if (cal_distance_startpoint != null && cal_distance_endpoint != null) {
			if (cal_distance_startpoint.getMpLonMap() == cal_distance_endpoint.getMpLonMap()
					&& cal_distance_startpoint.getMpLatMap() == cal_distance_endpoint.getMpLatMap()) {
				Toast.makeText(getContext(), R.string.select_same_point_please_select_different_point, Toast.LENGTH_SHORT).show();
				return;
			}
			if (cal_distance_startpoint.getMpLonMap() == 0.0 && cal_distance_startpoint.getMpLatMap() == 0.0) {
				return;
			}
			if (cal_distance_endpoint.getMpLonMap() == 0.0 && cal_distance_endpoint.getMpLatMap() == 0.0) {
				return;
			}
			double distance = Util.getDistancePointToPointTM(cal_distance_startpoint.getMpLonMap(),
					cal_distance_startpoint.getMpLatMap(), cal_distance_endpoint.getMpLonMap(),
					cal_distance_endpoint.getMpLatMap());

			removeCalLineLayer();

			String s_lon = "" + cal_distance_startpoint.getMpLonMap();
			String s_lat = "" + cal_distance_startpoint.getMpLatMap();
			String e_lon = "" + cal_distance_endpoint.getMpLonMap();
			String e_lat = "" + cal_distance_endpoint.getMpLatMap();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTmpLine(" + s_lon + ", " + s_lat + "," + e_lon + ", " + e_lat + ")");

			if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
				((FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW))).showCalDistance(distance);
			} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW)) != null) {
				((MeasureMentFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW))).showCalDistance(distance);
			} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
				((CrossMeasureMentFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW))).showCalDistance(distance);
			}
		}
	}

	protected void removeCalLineLayer() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTmpLine()");
	}

	/**
	 * The lon and lat strings are map coordinates: the buttons parse them into the start or end
	 * point, recompute the distance and close the popup.
	 */
	protected void createPointDistancePopup(int point_idx, int point_position, String point_id, String point_data_type, final String lon, final String lat) {
		View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.point_popup_2, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		((ImageView) view.findViewById(R.id.iv_popup_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		//시작점 지정
		((ImageButton) view.findViewById(R.id.ibtn_distance_start_point)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal_distance_startpoint.setMpLonMap(Double.parseDouble(lon));
				cal_distance_startpoint.setMpLatMap(Double.parseDouble(lat));
				calDistance();
				popup.dismiss();
			}
		});
		//끝점 지정
		((ImageButton) view.findViewById(R.id.ibtn_distance_end_point)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal_distance_endpoint.setMpLonMap(Double.parseDouble(lon));
				cal_distance_endpoint.setMpLatMap(Double.parseDouble(lat));
				calDistance();
				popup.dismiss();
			}
		});
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(view, Gravity.CENTER, 300, 0);
	}

	/**
	 * Saves the point's index and position first, so the line routines find the point later, then
	 * builds a popup whose buttons depend on the current screen and data type.
	 */
	protected void createPointPopup(final int point_idx, final int point_position, String point_id, final String point_data_type) {
		try {
			select_point_idx = point_idx;
			select_point_pos = point_position;

			View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.point_popup_1, null);
			final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			((ImageView) view.findViewById(R.id.iv_popup_close)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
				}
			});

			ImageButton btnCamera = (ImageButton) view.findViewById(R.id.ibtn_camera);
			btnCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						startCamera(point_idx);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			//선 연결
			ImageButton btnConnectLine = (ImageButton) view.findViewById(R.id.ibtn_connect_line);
			btnConnectLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(1)");
					show_select_point_message(1, getString(R.string.select_a_selection_point_and_a_selection_point));
				}
			});

			//선 삭제
			ImageButton btnDisconnectLine = (ImageButton) view.findViewById(R.id.ibtn_disconnect_line);
			btnDisconnectLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MeasureLineManager mlm = null;
					for (MeasureLineManager data : getVec_measure_line()) {
						if (data.getPoint_idx() == getSelect_point_idx()) {
							mlm = data;
							break;
						}
					}
					// No line manager for the point gives a toast. With exactly one line, removal
					// goes to the server; a line index of 0 is sent as an empty line_info. With
					// two or more lines the map switches to selection mode 2 so the user can pick
					// one. An empty line list does nothing and leaves the popup open.
					if (mlm == null) {
						Toast.makeText(mActivity, R.string.not_exist_delete_line, Toast.LENGTH_SHORT).show();
						return;
					}
					if (mlm.getVec_line().size() == 1) {
						popup.dismiss();
						measureline line = mlm.getVec_line().elementAt(0);
						if (line.getLine_idx() == 0) {
							modLine(2, point_idx, "0", "");
						} else {
							modLine(2, point_idx, "0", String.valueOf(line.getLine_idx()));
						}
						return;
					}
					if (mlm.getVec_line().size() >= 2) {
						popup.dismiss();
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(2)");
						show_select_point_message(1, getString(R.string.select_the_point_of_the_line_you_want_to_delete));
					}
				}
			});

			//점 정보
			((ImageButton) view.findViewById(R.id.ibtn_point_info)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editPointFlag = false;
					editDesignFlag = false;
					// Data type "5" opens the vertical plan detail, types 1233 and 1234 go to the
					// cross detail hook, and any other type must parse as an int for the detail
					// dialog. On the FIS screen the design position is saved first.
					if (point_data_type.equals(String.valueOf(5))) {
						viewPointDetailInfoDialog(point_position);
					} else if (!point_data_type.equals("1233") && !point_data_type.equals("1234")) {
						Bundle bundle = new Bundle();
						bundle.putInt("index", point_idx);
						bundle.putInt("data_type", Integer.parseInt(point_data_type));
						if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
							FisMeasurementFragment f = (FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
							selectDesignPosition = f.getDesignPointPosition();
						}
						viewPointDetailtPopupDialog(bundle);
					} else {
						viewPointDetailCrossInfoDialog(point_idx, point_position, point_data_type);
					}
				}
			});

			// The popup is shown 300 px from the centre, or 150 px when the camera button is
			// hidden. The cross and FIS screens always hide both line buttons.
			int popup_x = 300;
			int current_view = app.getCurrent_view();
			if (current_view == ConstantValue.CROSS_MEASURE_VIEW) {
				if (point_data_type.equals(String.valueOf(5))) {
					btnCamera.setVisibility(View.GONE);
					popup_x = 150;
				}
				btnConnectLine.setVisibility(View.GONE);
				btnDisconnectLine.setVisibility(View.GONE);
			} else if (current_view == ConstantValue.FIS_MEASURE_VIEW) {
				if (point_data_type.equals(String.valueOf(4))) {
					btnCamera.setVisibility(View.GONE);
					popup_x = 150;
				}
				btnConnectLine.setVisibility(View.GONE);
				btnDisconnectLine.setVisibility(View.GONE);
			}
			if (point_data_type.equals("1233") || point_data_type.equals("1234")) {
				btnCamera.setVisibility(View.GONE);
				popup_x = 150;
			}

			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.showAtLocation(view, Gravity.CENTER, popup_x, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file name is work index, point index and a yyyyMMdd_HHmmss timestamp, for example
	 * "12_34_" + timestamp + ".png". The FileProvider authority must match the provider declared
	 * for the app, and the capture starts through the activity.
	 */
	public void startCamera(int point_idx) throws Exception {
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			camera_image_name = app.getCurrentWorkIndex() + "_" + point_idx + "_" + timeStamp + ".png";
			photoUri = FileProvider.getUriForFile(mActivity, "com.quadaro.smfs.provider", CameraUtil.getTempImageFile(camera_image_name));

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			intent.putExtra("return-data", true);
			mActivity.startActivityForResult(intent, REQ_CODE_PICK_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the line change as form parameters. mapHandler is given to UrlTask, and its
	 * POLARIS_MOD_LINE case reads the reply; connect_type 2 removes lines.
	 */
	protected void modLine(int connect_type, int point_idx, String target_point_idx, String line_info) {
		try {
			String url = URL.REQ_URL + "polaris_mod_line.do";
			String param = "point_idx=" + point_idx + "&connect_type=" + connect_type + "&point_position=0&point_id=&target_point_idx=" + target_point_idx
					+ "&line_info=" + line_info;
			new UrlTask(mActivity, mapHandler).execute(new String[]{url, param});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every argument is sent to the map as a quoted javascript string, including the two indexes.
	 */
	protected void drawLine(int point_idx, int line_idx, String s_x, String s_y, String e_x, String e_y) {
		try {
			Log.i(TAG, "point_idx = " + point_idx + ", line_idx = " + line_idx);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnMeasureLine3('" + point_idx + "', '" + line_idx + "', '" + s_x + "', '" + s_y
					+ "', '" + e_x + "', '" + e_y + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the position first, so case 600 knows a position exists, then draws it on the online
	 * or offline map fragment according to the online flag.
	 */
	protected void drawMyPosition(double display_now_lon, double display_now_lat) {
		try {
			this.display_now_lat = display_now_lat;
			this.display_now_lon = display_now_lon;
			if (globalmain.g_onoffline_flag == 2) {
				((PolarisOnMapFragment) map_frag).drawMyMarker(display_now_lon, display_now_lat);
			} else {
				((PolarisOffMapFragment) map_frag).drawMyMarker(display_now_lon, display_now_lat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only when the online flag is 2. Codes -3 and -4 share one message, and -1 names Bluetooth.
	 * Nothing is shown when an RTK or equipment settings screen is open, and this is checked again
	 * on confirm because one may have opened while the dialog was up.
	 */
	protected void confirmNtripPopup(final int type) {
		if (globalmain.g_onoffline_flag != 2) {
			return;
		}
		try {
			String message = "";
			if (type == -5) {
				message = getString(R.string.ntrip_wrong_id);
			} else if (type == -4 || type == -3) {
				message = getString(R.string.ntrip_no_id);
			} else if (type == -1) {
				message = getString(R.string.bluetooth_not_connect);
			}

			//설정 화면이 이미 열려 있으면 표시하지 않는다
			if (mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS)) != null) {
				return;
			}
			if (mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS)) != null) {
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.notification).setMessage(message).setCancelable(false)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								if (mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS)) != null) {
									dialog.cancel();
									return;
								}
								if (mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS)) != null) {
									dialog.cancel();
									return;
								}
								if (type == -5 || type == -4 || type == -3) {
									view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
								} else if (type == -1) {
									view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mDialog = builder.create();
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 13 values: averages of x, y, z, pdop, hdop, vdop, hrms, vrms and NMEA lon, lat and
	 * height, then the highest satellite count and a combined solution code. An empty vector gives
	 * 13 zeros.
	 */
	protected double[] calcMeasureResult_average() {
		int size = vec_measure_result.size();
		if (size == 0) {
			return new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		}

		int[] solution_weight = new int[4];
		double sum_x = 0.0;
		double sum_y = 0.0;
		double sum_z = 0.0;
		double sum_pdop = 0.0;
		double sum_hdop = 0.0;
		double sum_vdop = 0.0;
		double sum_hrms = 0.0;
		double sum_vrms = 0.0;
		double sum_nmea_lon = 0.0;
		double sum_nmea_lat = 0.0;
		double sum_nmea_height = 0.0;
		int max_sat_num = 0;

		for (int i = 0; i < size; i++) {
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			sum_x += item.getX();
			sum_y += item.getY();
			sum_z += item.getZ();
			sum_pdop += item.getPdop();
			sum_hdop += item.getHdop();
			sum_vdop += item.getVdop();
			sum_hrms += item.getHrms();
			sum_vrms += item.getVrms();
			sum_nmea_lon += item.getNmea_lon();
			sum_nmea_lat += item.getNmea_lat();
			sum_nmea_height += item.getNmea_height();
			if (max_sat_num < item.getSat_num()) {
				max_sat_num = item.getSat_num();
			}

			//solution 별 가중치
			switch (item.getSolution()) {
			case 2:
				solution_weight[1] += 2;
				break;
			case 4:
				solution_weight[3] += 4;
				break;
			case 5:
				solution_weight[2] += 3;
				break;
			default:
				solution_weight[0]++;
				break;
			}
		}

		int round = Math.round((float) (solution_weight[0] + solution_weight[1] + solution_weight[2] + solution_weight[3]) / size);
		int solution;
		if (round == 2) {
			solution = 2;
		} else if (round == 3) {
			solution = 5;
		} else if (round == 4) {
			solution = 4;
		} else {
			solution = 1;
		}

		double[] result = new double[13];
		double count = size;
		result[0] = sum_x / count;
		result[1] = sum_y / count;
		result[2] = sum_z / count;
		result[3] = sum_pdop / count;
		result[4] = sum_hdop / count;
		result[5] = sum_vdop / count;
		result[6] = sum_hrms / count;
		result[7] = sum_vrms / count;
		result[8] = sum_nmea_lon / count;
		result[9] = sum_nmea_lat / count;
		result[10] = sum_nmea_height / count;
		result[11] = max_sat_num;
		result[12] = solution;
		return result;
	}

	/**
	 * Starts from the last sample and takes any sample whose hrms and vrms are both no larger than
	 * the best so far. Ties go to the later sample, and a sample that is lower in only one value
	 * does not replace the best.
	 */
	protected MeasureInfoItem calcMeasureResult() {
		int size = vec_measure_result.size();
		if (size == 0) {
			return new MeasureInfoItem();
		}

		//hrms, vrms가 가장 작은 결과
		MeasureInfoItem best = vec_measure_result.elementAt(size - 1);
		double min_hrms = best.getHrms();
		double min_vrms = best.getVrms();
		for (int i = 0; i < size; i++) {
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			if (item.getHrms() <= min_hrms && item.getVrms() <= min_vrms) {
				min_hrms = item.getHrms();
				min_vrms = item.getVrms();
				best = item;
			}
		}
		return best;
	}

	/**
	 * Switches on rtcm3.isRunning alone and shows the matching toast even when MBC, not rtcm3, is
	 * the active client.
	 */
	protected void connectRTKOnOff() {
		if (rtcm3.isRunning()) {
			connectRTKOff();
			Toast.makeText(mActivity, R.string.disconnect_network_rtk, Toast.LENGTH_SHORT).show();
		} else {
			connectRTKOn();
			Toast.makeText(mActivity, R.string.connect_network_rtk, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * isMbcRtkUse decides between the NTRIP client and the MBC client; connectRTKOff uses the same
	 * test, so the two stay paired.
	 */
	protected void connectRTKOn() {
		if (!rtkInfo.isMbcRtkUse()) {
			app.startRTCM3Client();
		} else {
			app.startRtcmMbc();
		}
	}

	protected void connectRTKOff() {
		if (!rtkInfo.isMbcRtkUse()) {
			try {
				// Exceptions while stopping the NTRIP client are ignored so the caller can carry
				// on.
				rtcm3.stop(false);
			} catch (Exception e) {
			}
		} else {
			app.stopRtcmMbc();
		}
	}

	protected void setRTKConnectInfo(ImageButton button, int type) {
		setRTKConnectInfo(button, type, true);
	}

	/**
	 * Without MBC the icon shows connected only when is_connect holds and the client reports a
	 * connection. With MBC authorized and active, type 12 shows connected and type 201
	 * disconnected, while other types such as -1 leave the icon unchanged. Does nothing if the
	 * button, rtkInfo or rtcm3 is null.
	 */
	protected void setRTKConnectInfo(ImageButton button, int type, boolean is_connect) {
		if (button != null && rtkInfo != null && rtcm3 != null) {
			if (!rtkInfo.isMbcRtkUse()) {
				if (is_connect && rtcm3.getRTKConnectionStatus()) {
					button.setImageResource(R.drawable.vrs_1);
				} else {
					button.setImageResource(R.drawable.vrs_3);
				}
			} else if (rtkInfo.isMbcRtkAuth() && rtcm_mbc.getStatus()) {
				if (type == 12) {
					button.setImageResource(R.drawable.vrs_1);
				} else if (type == 201) {
					button.setImageResource(R.drawable.vrs_3);
				}
			} else {
				button.setImageResource(R.drawable.vrs_3);
			}
		}
	}

	/**
	 * Maps the second and third code buttons to history index 1 and 2, and any other view to 0. If
	 * the history is too short, nothing changes; otherwise the code sign and the recent code at
	 * the same index are applied and the side panel is refreshed. getRecentCodeList must have that
	 * index too.
	 */
	protected void setRecentCode(int view_id) {
		int idx = 0;
		if (view_id == R.id.ibtn_code_2) {
			idx = 1;
		} else if (view_id == R.id.ibtn_code_3) {
			idx = 2;
		}
		if (app.getM_INFO().getVec_history_code().size() <= idx) {
			return;
		}
		String code_sign = app.getM_INFO().getVec_history_code().elementAt(idx);
		app.getM_INFO().setCode_sign(code_sign);
		app.getM_INFO().setCodeHistory(code_sign);
		setInitValues();
		code recentCode = app.getM_INFO().getRecentCodeList().get(idx);
		app.getM_INFO().setCodeHistory(recentCode);
		app.getRecentCodeInfo().addRecentCode(recentCode);
		view_interface.rightSlideDataRefresh();
	}

	/**
	 * The getters return the live vectors and map, and the setters replace the reference, so
	 * changes by callers show up here directly.
	 */
	public Vector<measurepoint> getVec_measure() {
		return vec_measure;
	}

	public void setVec_measure(Vector<measurepoint> vec_measure) {
		this.vec_measure = vec_measure;
	}

	public Vector<measurepoint> getVec_design() {
		return vec_design;
	}

	public void setVec_design(Vector<measurepoint> vec_design) {
		this.vec_design = vec_design;
	}

	public Vector<MeasurePointCheck> getVec_design_rest() {
		return vec_design_rest;
	}

	public void setVec_design_rest(Vector<MeasurePointCheck> vec_design_rest) {
		this.vec_design_rest = vec_design_rest;
	}

	public Vector<measurepoint> getVec_cross_measure() {
		return vec_cross_measure;
	}

	public void setVec_cross_measure(Vector<measurepoint> vec_cross_measure) {
		this.vec_cross_measure = vec_cross_measure;
	}

	public HashMap<Integer, Integer> getMeasure_code_hashmap() {
		return measure_code_hashmap;
	}

	public void setMeasure_code_hashmap(HashMap<Integer, Integer> measure_code_hashmap) {
		this.measure_code_hashmap = measure_code_hashmap;
	}

	/**
	 * HashMap.put replaces the value of an existing key, so the last value added for a key wins.
	 */
	public void addMeasure_code_hashmap(int key, int value) {
		measure_code_hashmap.put(key, value);
	}

	public Vector<MeasureLineManager> getVec_measure_line() {
		return vec_measure_line;
	}

	public void setVec_measure_line(Vector<MeasureLineManager> vec_measure_line) {
		this.vec_measure_line = vec_measure_line;
	}

	public Handler getMapHandler() {
		return mapHandler;
	}

	/**
	 * Empty, so on the legacy status path no NMEA listener is registered and no simulated NMEA
	 * reaches the hooks.
	 */
	private void addNmeaListener() {
	}

	private void setStorageVolume() throws Exception {
	}

	protected void changeDGPSState(int state) throws Exception {
	}

	/**
	 * Empty hook. This class passes 1 when VRS NMEA or message 300 arrives, 2 when NMEA arrives
	 * while the client runs, 4 for an invalid GGA and 5 for a valid one.
	 */
	protected void changeNtripState(int state) throws Exception {
	}

	/**
	 * Empty hook. Receives the charge text after the last "=" with "}" removed.
	 */
	protected void getBattery_info(String value) throws Exception {
	}

	/**
	 * Empty hook. type tells the source: 12 for receiver NMEA, 201 for VRS NMEA, 400 for device
	 * NMEA; in case 201 the string may be "".
	 */
	protected void getGGA_info(String data, int type) throws Exception {
	}

	protected void getGGA_info(String[] data, int type) throws Exception {
	}

	protected void getGNGSA_info(String data, int type) throws Exception {
	}

	protected void getGNGSA_info(String[] data) throws Exception {
	}

	/**
	 * Empty hook. fields is the GSA body without its prefix, and rms holds formatted hrms and
	 * vrms, or two nulls when they are not known yet.
	 */
	protected void getGNGSA_info(String[] data, String[] rms) throws Exception {
	}

	protected void getGNGSA_simul_info(String data, int type) throws Exception {
	}

	protected void getGPGSA_info(String data, int type) throws Exception {
	}

	protected void getGPGSA_info(String[] data) throws Exception {
	}

	protected void getGPGSA_info(String[] data, String[] rms) throws Exception {
	}

	protected void getGPGSA_simul_info(String data, int type) throws Exception {
	}

	protected void getGPS_info(String[] data) throws Exception {
	}

	protected void getGSA_info(Vector<String> data) throws Exception {
	}

	protected void refreshPinfo() {
	}

	protected void removePointAll() {
	}

	protected void reqPointList() {
	}

	protected void selectMeasruePoint(int idx, int pos, String id) {
	}

	protected void selectRemoveMeasruePoint(int idx, int pos, String id) {
	}

	protected void selectSpinner(int idx, int pos, String id) {
	}

	protected void sendStakeout_select_drawing_point(String geometry_str) {
	}

	protected void sendStakeout_select_drawing_point(String lon, String lat, String alt, String text) {
	}

	protected void sendStakeout_select_random_point(double lat, double lon) {
	}

	protected void setBluetoothImage(int res_id) {
	}

	protected void setInitValues() {
	}

	/**
	 * Empty hook; receives the rotation value that sensorHandler takes from AppSensorListener.
	 */
	protected void setSensorData(float value) {
	}

	protected void showToastMessageByScript(int type) {
	}
}
