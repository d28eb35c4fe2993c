package com.quadaro.smfs.view.measure;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.log.dgpslog;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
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
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.json.simple.JSONObject;

/**
 * Subclasses override the empty hooks near the end to react to positions, satellite data, battery
 * text and point selections; the rest of the class only calls them.
 */
public class MeasureBaseCADFragment extends PolarisCADMapBaseFragment {
	final static String TAG = MeasureBaseCADFragment.class.getName();
	/**
	 * Values for measureMode; this class only stores and returns them through setMeasureMode and
	 * getMeasureMode.
	 */
	protected final static int MEASURE_TYPE = 1;
	protected final static int VC_TYPE = 2;
	protected final static int STAKEOUT_TYPE = 3;
	public static final int REQ_CODE_PICK_GALLERY = 941;
	/**
	 * Request code sent with the camera intent in startCamera and matched in onActivityResult.
	 */
	public static final int REQ_CODE_PICK_CAMERA = 942;
	public static final int REQ_CODE_PICK_CROP = 943;
	
	protected SmartMGApplication app = null;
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
	
	protected boolean fixed_flag = false;
	protected BluetoothManager mBtm = null;
	protected BluetoothAdapter mBta = null;
	protected BluetoothSerialService mBts = null;	
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor  edit = null;
	protected LocationManager locationManager = null;
	protected AppLocationListener locationListener = null;
	protected Uri photoUri = null;
	/**
	 * Horizontal and vertical accuracy from the latest GST sentence: hrms is the root of the
	 * summed squared latitude and longitude errors, and vrms is the height error. receiverHandler
	 * fills them, and the GSA handling passes them on only when both are nonzero.
	 */
	protected double hrms = 0.0;
	protected double vrms = 0.0;
	protected RTCM3Client rtcm3 = null;
	private MainActivity mActivity = null;
	private Context mContext = null;
	protected boolean editPointFlag = false;
	protected int selectDesignPosition = 0;
	protected boolean editDesignFlag = false;
	protected Fragment cad_frag = null;
	protected ViewInterface view_interface = null;
	protected ImageButton ibtnRtkCommon = null;


	String camera_image_name = "";
	protected int measureMode = MEASURE_TYPE;
	protected Vector<MeasureInfoItem> vec_measure_result = new Vector<MeasureInfoItem>();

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
	protected String equip_model = "";
	/**
	 * Elevation mask in degrees. setInit reads it from the CRITICAL_ANGLE preference and initNTRIP
	 * sends it to the receiver; it stays 15 if the preference does not parse as an integer.
	 */
	protected int critical_angle = 15;
	/**
	 * Last position passed to drawMyPosition; mapHandler message 600 returns early while both
	 * values are zero.
	 */
	protected double display_now_lat = 0.0;
	protected double display_now_lon = 0.0;
	
	
	/**
	 * Layer visibility flags; viewLayer sends them to the layer dialog and onActivityResult
	 * replaces them with its result.
	 */
	protected boolean[] view_layer_val = null;
	private HashMap<Integer, Integer> measure_code_hashmap = new HashMap();
	
	private Vector<measurepoint> vec_measure = new Vector<measurepoint>();

	protected HashMap<Integer, Integer> hash_mesure = new HashMap<Integer, Integer>();  
	
	private Vector<measurepoint> vec_design = new Vector<measurepoint>();
	
	private Vector<MeasureLineManager> vec_measure_line = new Vector<MeasureLineManager>();
	
	private Vector<MeasurePointCheck> vec_design_rest = new Vector<MeasurePointCheck>();
	
	private Vector<measurepoint> vec_cross_measure = new Vector<measurepoint>();
	
	
	
	protected MbcRtkRtcm rtcm_mbc = null;
	protected CTSLocation best_station = null; 
	/**
	 * Position built from the receiver's GGA in receiverHandler message 201. rtcm_mbc_handler uses
	 * it to pick the nearest MBC base station and ignores a station list until it exists.
	 */
	private measurepoint mbc_point = null;
	/**
	 * These flags let the MBC error toast and the connection error handling fire once per setInit;
	 * setInit resets both to true.
	 */
	public boolean mbc_rtk_first_error_flag = true;
	public boolean mbc_rtk_first_connect_error_flag = true;
	RtkInfo rtkInfo = null;

	protected dgpslog nmeaLog = null;
	protected dgpslog testLog = null;
	
	protected int gps_type = 0;
	/**
	 * Counts correction packets written to the receiver. When the count exceeds
	 * battery_check_time, message 11 asks the receiver for its charge and resets the count.
	 */
	int battery_count = 0;
	int battery_check_time = 60;
	/**
	 * True while a Bluetooth disconnect is already being handled, so a repeated disconnect message
	 * does not replay the sound or restart the link; a connect message clears it.
	 */
	boolean bluetooth_recon_flag = false;
	/**
	 * Each of these flags lets its NTRIP warning dialog appear once; after the first showing it
	 * stays false for the rest of the fragment's life.
	 */
	boolean first_no_mount_flag = true;
	boolean first_no_id_flag = true;
	boolean first_wrong_id_flag = true;
	boolean first_no_bluetooth_flag = true;
	boolean first_move_pos = false;


	protected int getSelect_point_idx() {
		return select_point_idx;
	}

	protected int getSelect_point_pos() {
		return select_point_pos;
	}

	/**
	 * Point chosen in the last point popup. The line and detail actions look up the
	 * MeasureLineManager whose point index equals select_point_idx; select_point_pos is -1 until a
	 * point is selected.
	 */
	protected int select_point_idx = 0;
	protected int select_point_pos = -1;
	
	/**
	 * End points for the two-point distance tool. setInit binds them to cadCoord and the work
	 * display settings, and createPointDistancePopup fills their map coordinates.
	 */
	protected measurepoint cal_distance_startpoint = new measurepoint();
	protected measurepoint cal_distance_endpoint = new measurepoint();
	
	/**
	 * Coordinate settings built in setInit with their own map selection; point and line
	 * conversions in this class use them instead of the shared work coordinates.
	 */
	protected coord cadCoord = null;
	/**
	 * Makes actionFinishLoading run its one-time setup only on the first finished render after
	 * setInit.
	 */
	private boolean initLoadingFlag = true;
	
	public FrameLayout lin_progressbar = null;
	public FrameLayout lin_rendering_progressbar = null;
	public TextView tv_rendering_percent = null;
	protected boolean useRuler = false;

	protected ActionBar actionBar = null;

	/**
	 * Lets message 201 send and save a GGA to the NTRIP caster only once; the flag is cleared
	 * after that first send.
	 */
	private boolean recentGgaFlag = true;
	private int mImageSizeBoundary = 500;
	/**
	 * Checked after a camera result; when it is false the photo goes straight to
	 * doFinalCameraProcess.
	 */
	private boolean mCropRequested = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Forwards resume to the embedded CAD fragment and registers the rotation sensor again,
	 * because onPause unregisters it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(cad_frag!=null) {
			cad_frag.onResume();
		}
		addSensor();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(cad_frag!=null) {
			cad_frag.onPause();
		}
		// Stops rotation callbacks while the fragment is not visible.
		if(sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// All teardown runs in one try block, so a failure in any step skips the remaining steps
		// and is only printed.
		try {
			app.setMeasure(false);
			if(sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
			// Each listener is removed only if it was created. runSimul creates the location
			// listeners, so they stay null when phone GPS was never started.
			if(locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
			if(locationManager != null && gpsStatusListener != null) locationManager.removeGpsStatusListener(gpsStatusListener);
			if(locationManager != null && gnssStatusListener != null) locationManager.unregisterGnssStatusCallback(gnssStatusListener);
			if(locationManager != null && gnssMeasurementsListener != null) locationManager.unregisterGnssMeasurementsCallback(gnssMeasurementsListener);
			if(locationManager != null && gnssNavMessageListener != null) locationManager.unregisterGnssNavigationMessageCallback(gnssNavMessageListener);
			if(locationManager != null && nmeaMessageListener != null) locationManager.removeNmeaListener(nmeaMessageListener);
			// Empties the measured, cross and design point vectors in place, so anyone holding
			// these Vector references sees them empty too.
			measureDataAllClear();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the shared services from the application and points their messages at this
	 * fragment's handlers. view_interface, mBts, rtcm3, rtcm_mbc and mBtm are used without checks,
	 * so they must exist beforehand; nothing here assigns view_interface.
	 */
	@Override
	protected void setInit() throws Exception {
		super.setInit();
		// The host must be a MainActivity: the cast throws otherwise, and actionBar later comes
		// from its action_bar field.
		mActivity = (MainActivity) getActivity();
		mContext = getContext();
		
		app = (SmartMGApplication)mActivity.getApplicationContext();
		// Marks a measurement screen as active; onDestroyView sets the flag back to false.
		app.setMeasure(true);
		view_interface.setHandler(fragmentHandler);
		
		appFinalSound 		= new AppAlarmSound(mActivity, R.raw.final_sound);
		appFixedSound 		= new AppAlarmSound(mActivity, R.raw.fixed_sound);
		appMeasureError 	= new AppAlarmSound(mActivity, R.raw.error);

		sound_use_magnify 	= new AppAlarmSound(mActivity, R.raw.bubble_sound);

		dist_1_0 			= new AppAlarmSound(mActivity, R.raw.distance_1_0);
		dist_2_0 			= new AppAlarmSound(mActivity, R.raw.distance_2_0);
		sound_bt_con		= new AppAlarmSound(mActivity, R.raw.bt_con);
		sound_bt_discon 	= new AppAlarmSound(mActivity, R.raw.bt_discon);
		sound_fixed 		= new AppAlarmSound(mActivity, R.raw.rtk_fixed);
		sound_float 		= new AppAlarmSound(mActivity, R.raw.rtk_float);

		// The sensor listener reports through sensorHandler; addSensor registers it on resume.
		sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		WindowManager windowManager = mActivity.getWindowManager();
		sensorListener = new AppSensorListener(sensorManager, windowManager, sensorHandler);
		
		pref =	app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		mBta = app.getBluetoothAdapter();
		mBtm = app.getBluetoothManager();
		mBts = app.getBluetoothSerialService();
		rtcm3 = app.getRtcm();

		rtcm_mbc = app.getMbcRtcm();
		rtkInfo =  app.getRtkInfo();
		// MBC correction events (token, station list, correction bytes, errors) arrive on
		// rtcm_mbc_handler.
		rtcm_mbc.setMbcHandler(rtcm_mbc_handler);
		
		view_interface.setHandler(fragmentHandler);
		// Bluetooth serial and RTCM3 messages go to the application's MainMeasureInfoHandler,
		// while the application's measure target and the Bluetooth receiver are given
		// receiverHandler.
		mBts.registorHandler(app.MainMeasureInfoHandler);
		rtcm3.setHandler(app.MainMeasureInfoHandler);
		app.setMeasureTargetHandler(receiverHandler);
		mBtm.getReceiver().setHandler(receiverHandler);
		
		
		equip_model = pref.getString("EQUIP_GPS_MODEL", "단말GPS");
		// Battery poll interval in correction packets. Each listed model and an empty model string
		// set it to 10; any other model keeps 60.
		if(equip_model.equals("GRX1") || equip_model.equals("GRX2") || equip_model.equals("ATLAS") || equip_model.equals("GCX3")){
			battery_check_time = 10;
		}else if(equip_model.equals("GSX2") || equip_model.equals("")){
			battery_check_time = 10;
		}else if(equip_model.equals("GCX2")){
			battery_check_time = 10;
		}
		
		try{
			// A non-integer preference throws here, the exception is printed, and critical_angle
			// keeps its previous value.
			critical_angle = Integer.valueOf(pref.getString("CRITICAL_ANGLE", "15"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		mBts.setGps_model(equip_model);
		
		
		mbc_rtk_first_error_flag = true;
		mbc_rtk_first_connect_error_flag = true;
		
		
		bluetooth_recon_flag = false;
		// If the link is already down, the reconnect flag is set so that the first disconnect
		// message does not trigger another restart and sound.
		if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
			bluetooth_recon_flag = true;
		}
		editPointFlag = false;
		
		coord mainCoord = app.getCurrentWorkInfo().workCoord;
		cadCoord = new coord();
		// The CAD copy gets its own map selection but shares every other part with the work
		// coordinates by reference, so changes to those objects show up in both.
		cadCoord.workMap.setMapSelected(100000);
        cadCoord.workEllipsoid = mainCoord.workEllipsoid;
        cadCoord.workCoord = mainCoord.workCoord;
        cadCoord.workProjection = mainCoord.workProjection;
        cadCoord.workGeoid = mainCoord.workGeoid;
        cadCoord.workCalib = mainCoord.workCalib;
        cadCoord.parameter = mainCoord.parameter;
        cadCoord.parameter_map = mainCoord.parameter;
        
        // The distance points are bound to cadCoord so their map coordinates use the same system
        // as the drawn geometry.
        cal_distance_startpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        cal_distance_startpoint.setWorkCoord(cadCoord);
        cal_distance_endpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        cal_distance_endpoint.setWorkCoord(cadCoord);

        // Arms the one-time setup in actionFinishLoading.
        initLoadingFlag = true;

		actionBar = mActivity.action_bar;
	}

	@Override
	protected void setView(View v) throws Exception {
		super.setView(v);
		lin_progressbar = v.findViewById(R.id.lin_progressbar);
		lin_rendering_progressbar = v.findViewById(R.id.lin_rendering_progressbar);
		tv_rendering_percent = v.findViewById(R.id.tv_rendering_percent);
	}
	
	/**
	 * Phone GPS starts here whenever g_onoffline_flag is anything but 2; the app then starts RTK.
	 */
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
		view_interface.rightSlideViewSetting(app.getCurrent_view());


		if(globalmain.g_onoffline_flag != 2){
			runSimul();
		}
		app.startRTK();
	}
	
	/**
	 * Shows the rendering overlay while the map draws.
	 */
	@Override
	protected void actionProgressLoading(String progressPercent) {
		lin_rendering_progressbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the overlay. On the first finished render only, it loads layers, requests points and
	 * starts positioning.
	 */
	@Override
	protected void actionFinishLoading() {
		lin_rendering_progressbar.setVisibility(View.GONE);
		
		if(initLoadingFlag) {
			initLoadingFlag =false;
			try {
				setLayerState();
				first_move_pos = true;
				reqPointList();
				
				// Phone GPS runs when checkSimul holds; otherwise the Bluetooth receiver is
				// configured and the returned code picks a warning.
				if(checkSimul()) {
					runSimul();
				}else {
					int check = initNTRIP();
					
					// Codes -4, -3 and -1 each show their dialog once, using their own first_
					// flags; -5 and success are silent here. For example, no RTK id and no mount
					// point gives -4, so only the mount point dialog appears.
					switch(check) {
						case -5:
							break;
						case -4:
							if(first_no_mount_flag) {
								confirmNtripPopup(-4);
								first_no_mount_flag = false;
							}
							break;
						case -3:
							if(first_no_id_flag) {
								confirmNtripPopup(-3);
								first_no_id_flag = false;
							}
							break;
						case -1:
							if(first_no_bluetooth_flag) {
								confirmNtripPopup(-1);
								first_no_bluetooth_flag = false;
							}
							break;
						default : 
							break;
					}	
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Returns true when g_onoffline_flag is not 2, or when the chosen equipment model equals the
	 * device_gps string, ignoring case.
	 */
	protected boolean checkSimul() throws Exception {
		if(globalmain.g_onoffline_flag != 2){
			return true;
		}else if(equip_model.equalsIgnoreCase(getString(R.string.device_gps))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Starts listening to the phone's GPS provider and its NMEA and status streams. Fixes go to
	 * localLocationHandler and NMEA sentences go to the hooks.
	 */
	protected void runSimul() throws Exception {
		// Drops any earlier location subscription first, since both setFunc and
		// actionFinishLoading can call this method.
		if(locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
		locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new AppLocationListener(mActivity, localLocationHandler);
		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (Build.VERSION.SDK_INT >= 23) {
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		} else {
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// Newer platforms use GnssStatus and OnNmeaMessageListener; otherwise the older GpsStatus
		// listener is used and addNmeaListener adds nothing.
		if (Util.isGnssStatusListenerSupported()) {
			addGnssStatusListener();
			addNmeaListenerAndroidN();
		} else {
			addgpsStatusListener();
			addNmeaListener();
		}
		// A minimum time and distance of zero ask for every fix the provider produces.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}
	
	protected void setMeasureMode(int type) {
		measureMode = type;
	}

	protected int getMeasureMode() {
		return measureMode;
	}


	
	/**
	 * Rebuilds the line list of the selected point from the server's lineInfo and draws each line.
	 * Records are split on '|' and fields on ','. Each record needs 13 fields in this order: line
	 * index, start point index, start x, start y, end point index, end x, end y, color, width,
	 * start lon, start lat, end lon, end lat.
	 */
	protected void resetLineManager_and_drawline(String lineInfo) {
		MeasureLineManager manager = null;
		// Linear search for the MeasureLineManager of select_point_idx; manager is left null when
		// none matches.
		Iterator<MeasureLineManager> it = getVec_measure_line().iterator();
		while (it.hasNext()) {
			manager = it.next();
	        int t_idx = manager.getPoint_idx();
	        if (t_idx == getSelect_point_idx()) {
	        	break;
	        }
	        manager = null;
	    }
		measurepoint mp1 = new measurepoint();
		measurepoint mp2 = new measurepoint();
		displayvalue workDisplay = app.getCurrentWorkInfo().workDisplay;
		coord workCoord = cadCoord;
		
		// The list is cleared first so it mirrors lineInfo exactly; lines already on screen must
		// be erased by the caller, as resetLineManager_and_removeline does.
		Vector vec_line = manager.getVec_line();
		vec_line.clear();
		// A limit of -1 keeps trailing empty fields, so field positions stay fixed even when the
		// last values are blank.
		String[] array_line = lineInfo.split("\\|", -1);
		for(String str : array_line) {
			String[] array_item = str.split("\\,",-1);
			measureline ml = new measureline();
			ml.setLine_idx(Integer.parseInt(array_item[0]));
			ml.setS_point_idx(Integer.parseInt(array_item[1]));
			ml.setS_x(array_item[2]);
			ml.setS_y(array_item[3]);
			ml.setE_point_idx(Integer.parseInt(array_item[4]));
			ml.setE_x(array_item[5]);
			ml.setE_y(array_item[6]);
			ml.setColor(array_item[7]);
			ml.setWidth(array_item[8]);
			ml.setS_lon(array_item[9]);
			ml.setS_lat(array_item[10]);
			ml.setE_lon(array_item[11]);
			ml.setE_lat(array_item[12]);
			
			// Map coordinates are recomputed from longitude and latitude through cadCoord; the
			// record's x and y fields are stored but not used for drawing.
			mp1.setLonO(Double.parseDouble(ml.getS_lon()));
			mp1.setLatO(Double.parseDouble(ml.getS_lat()));
			mp1.setDisplayValue(workDisplay);
			mp1.setWorkCoord(workCoord);
			mp1.autoCalcByOne();
			
			mp2.setLonO(Double.parseDouble(ml.getE_lon()));
			mp2.setLatO(Double.parseDouble(ml.getE_lat()));
			mp2.setDisplayValue(workDisplay);
			mp2.setWorkCoord(workCoord);
			mp2.autoCalcByOne();

			// The values are copied into strings before the next record, so reusing mp1 and mp2
			// across iterations does not change earlier lines.
			ml.setS_map_x(String.valueOf(mp1.getMpLonMap()));
			ml.setS_map_y(String.valueOf(mp1.getMpLatMap()));
			ml.setE_map_x(String.valueOf(mp2.getMpLonMap()));
			ml.setE_map_y(String.valueOf(mp2.getMpLatMap()));

			vec_line.add(ml);
			// Lines with index 0 are drawn under the negated start point index; see drawLine.
			drawLine(ml.getS_point_idx(), ml.getLine_idx(), ml.getS_map_x(), ml.getS_map_y(), ml.getE_map_x(), ml.getE_map_y());
		}
	}
	
	/**
	 * With an empty lineInfo, all lines of the selected point are erased and its list is emptied.
	 * Otherwise the old lines are erased and the list is rebuilt and redrawn from lineInfo.
	 */
	protected void resetLineManager_and_removeline(int point_idx, String point_id, String lineInfo) {
		MeasureLineManager manager = null;
		Iterator<MeasureLineManager> it = getVec_measure_line().iterator();
		while (it.hasNext()) {
			manager = it.next();
	        int t_idx = manager.getPoint_idx();
	        if (t_idx == getSelect_point_idx()) {
	        	break;
	        }
	        manager = null;
	    }
		if(lineInfo.equals("")) {
			removeLineAllAtPoint(manager);
			manager.getVec_line().clear();
		}else {
			removeLineAllAtPoint(manager);
			resetLineManager_and_drawline(lineInfo);
		}
	}
	
	/**
	 * Removes only a manager's drawn lines from the GL view and leaves its list untouched; a null
	 * manager or list is ignored.
	 */
	private void removeLineAllAtPoint(MeasureLineManager manager) {
		if(manager != null) {
			if(manager.getVec_line()!=null) {
				for(int i=0; i<manager.getVec_line().size(); i++) {
					int line_idx = manager.getVec_line().get(i).getLine_idx();
					// lines without an index are keyed by the negated point index
					if(line_idx == 0) {
						line_idx = manager.getPoint_idx() * -1;
					}
					communicate.gl_removeLineOne(line_idx);
				}
			}
		}
	}
	
	/**
	 * Draws the measurement line and shows the distance once both end points are set and differ. A
	 * point at map (0, 0) counts as not yet chosen, so picking only the start point returns
	 * without effect until the end point is picked.
	 */
	protected void calDistance() {
		if(cal_distance_startpoint != null && cal_distance_endpoint != null) {
			if(cal_distance_startpoint.getMpLonMap() == cal_distance_endpoint.getMpLonMap() &&
					cal_distance_startpoint.getMpLatMap() == cal_distance_endpoint.getMpLatMap()) {
				Toast.makeText(getContext(), R.string.select_same_point_please_select_different_point, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(cal_distance_startpoint.getMpLonMap() == 0.0 && cal_distance_startpoint.getMpLatMap() == 0.0) {
				return;
			}
			if(cal_distance_endpoint.getMpLonMap() == 0.0 && cal_distance_endpoint.getMpLatMap() == 0.0) {
				return;
			}
			
			// The distance is computed on map coordinates with Util.getDistancePointToPointTM; the
			// old helper line is then hidden and a new one drawn.
			double distance = Util.getDistancePointToPointTM(cal_distance_startpoint.getMpLonMap(), cal_distance_startpoint.getMpLatMap(), cal_distance_endpoint.getMpLonMap(), cal_distance_endpoint.getMpLatMap());
			removeCalLineLayer();
			double startX, startY, endX, endY;
			startX = cal_distance_startpoint.getMpLonMap();
			startY = cal_distance_startpoint.getMpLatMap();
			endX = cal_distance_endpoint.getMpLonMap();
			endY = cal_distance_endpoint.getMpLatMap();
			
			communicate.gl_drawCalcLine((float)startX, (float)startY, (float)endX, (float)endY, true);
			// The distance goes to the first of the measurement, stakeout or cross-measurement CAD
			// fragments found by tag, checked in that order.
			if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_CAD_VIEW)) != null) {
				((MeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_CAD_VIEW))).showCalDistance(distance);
			}else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null) {
				((StakOutMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW))).showCalDistance(distance);
			}else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null) {
				((CrossMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW))).showCalDistance(distance);
			}
		}
	}
	
	protected void removeCalLineLayer() {
		communicate.gl_setCalcLineShow(false);
	}
	
	/**
	 * Shows a popup for a tapped map location so the user can make it the start or end of the
	 * distance tool; x and y are map coordinates.
	 */
	protected void createPointDistancePopup(double x, double y) {
		try {
			// The popup is built on the UI thread, since view work has to run there.
			getActivity().runOnUiThread(new Runnable() {
				@Override
			    public void run() {
					LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.point_popup_2, null);
					final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					popup.setFocusable(true);
			        popup.setOutsideTouchable(true); 
			        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
						}
					});

					ImageView iv_popup_close = view.findViewById(R.id.iv_popup_close);
					iv_popup_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popup.dismiss();
						}
					});
					
					ImageButton ibtn_distance_start_point = view.findViewById(R.id.ibtn_distance_start_point);
					ibtn_distance_start_point.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both the map and the plain coordinates are set before calDistance,
							// which compares and draws with the map ones.
							cal_distance_startpoint.setMpLonMap(x);
							cal_distance_startpoint.setMpLatMap(y);
							cal_distance_startpoint.setX(x);
							cal_distance_startpoint.setY(y);
							calDistance();
							popup.dismiss();
						}
					});

					ImageButton ibtn_distance_end_point = view.findViewById(R.id.ibtn_distance_end_point);
					ibtn_distance_end_point.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cal_distance_endpoint.setMpLonMap(x);
							cal_distance_endpoint.setMpLatMap(y);
							cal_distance_endpoint.setX(x);
							cal_distance_endpoint.setY(y);
							calDistance();
							popup.dismiss();
						}
					});

					// Offsets from the center are 200 to the right and 50 up. They move another 40
					// up when the action bar is hidden, giving -90.
					int y_off_set = -50;
					if(actionBar!=null) {
						if(!actionBar.isShowing()) {
							y_off_set = y_off_set -40;
						}
					}
					
					// An empty BitmapDrawable background lets touches outside the popup dismiss
					// it.
					popup.setBackgroundDrawable(new BitmapDrawable());
					popup.showAtLocation(view, Gravity.CENTER, 200, y_off_set);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the action popup for a tapped point and records it as the selected point; pos is the
	 * point's position in the caller's list.
	 */
	protected void createPointPopup(PolaPoint polaPoint, int pos) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
			    public void run() {
					int point_idx = polaPoint.getIndex();
					int point_position = pos;
					int point_data_type = polaPoint.getDataType();
					// The selection is stored before the popup appears, so the line actions and
					// later POLARIS_MOD_LINE replies work on this point.
					select_point_idx = point_idx;
					select_point_pos = point_position;
					LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.point_popup_1, null);
					final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					popup.setFocusable(true);
			        popup.setOutsideTouchable(true); 
			        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
						}
					});

					ImageView iv_popup_close = view.findViewById(R.id.iv_popup_close);
					iv_popup_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popup.dismiss();
						}
					});
					
					ImageButton ibtn_camera = view.findViewById(R.id.ibtn_camera);
					ibtn_camera.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startCamera(point_idx);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					ImageButton ibtn_connect_line = view.findViewById(R.id.ibtn_connect_line);
					ibtn_connect_line.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popup.dismiss();
							// Type 1 hands off to the subclass's selection prompt for the second
							// point of the new line.
							show_select_point_message(1, getString(R.string.select_a_selection_point_and_a_selection_point));
						}
					});

					ImageButton ibtn_disconnect_line = view.findViewById(R.id.ibtn_disconnect_line);
					ibtn_disconnect_line.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MeasureLineManager manager = null;
							Iterator<MeasureLineManager> it = getVec_measure_line().iterator();
							while (it.hasNext()) {
								manager = it.next();
						        int t_idx = manager.getPoint_idx();
						        if (t_idx == getSelect_point_idx()) {
						        	break;
						        }
						        manager = null;
						    }
							// With no manager or no lines, there is nothing to delete.
							if(manager == null || manager.getVec_line().size() == 0) {
								Toast.makeText(mActivity, R.string.not_exist_delete_line, Toast.LENGTH_SHORT).show();
								return;
							}
							// A single line is deleted right away with connect type 2, and a line
							// index of 0 is sent as an empty line_info. With two or more lines,
							// the user must first pick which one to delete.
							if(manager.getVec_line().size() == 1) {
								popup.dismiss();
								measureline ml = manager.getVec_line().elementAt(0);
								if(ml.getLine_idx() == 0) {
									modLine(2, point_idx, "0", "");
								}else {
									modLine(2, point_idx, "0", String.valueOf(ml.getLine_idx()));
								}
								show_select_point_message(2, null);
							}else if(manager.getVec_line().size() >= 2) {
								popup.dismiss();
								show_select_point_message(2, getString(R.string.select_the_point_of_the_line_you_want_to_delete));
							}
						}
					});

					ImageButton ibtn_point_info = view.findViewById(R.id.ibtn_point_info);
					ibtn_point_info.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							editPointFlag = false;
							editDesignFlag = false;
								// Details are routed by data type: type 5 opens the vertical-plan
								// dialog by list position, types 1233 and 1234 open the cross info
								// hook, and any other type opens the point detail dialog by index.
								if(point_data_type == 5) {
									viewPointDetailInfoDialog(pos);
								}else if(point_data_type == Integer.parseInt("1233")
										|| point_data_type == Integer.parseInt("1234")) {
									viewPointDetailCrossInfoDialog(point_idx, pos, String.valueOf(point_data_type));
								}else {
									Bundle bun = new Bundle();
									bun.putInt("index", point_idx);
									bun.putInt("data_type", point_data_type);
									
									// On stakeout and cross screens, the current design point
									// position is saved in selectDesignPosition before the dialog
									// opens.
									if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null) {
										StakOutMeasureMentCADFragment frag = ((StakOutMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)));
										selectDesignPosition = frag.getDesignPointPosition();
									}else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null) {
										CrossMeasureMentCADFragment frag = ((CrossMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)));
										selectDesignPosition = frag.getDesignPointPosition();
									}
									
									viewPointDetailtPopupDialog(bun);
								}
						}
					});


					// The default popup offset is 200 right and 70 up. In view 40110 with data
					// type 5, or view 40300 with type 4, the camera button is hidden and the
					// offset becomes 150, -30; both views hide the line buttons. For example, view
					// 40110, type 5 with a hidden action bar gives 150, -70.
					int iint_popup_vertical_offset = -70;
					int int_popup_horizontal_offset = 200;
					switch(app.getCurrent_view()) {
						case 40110:
							if(point_data_type == 5) {
								ibtn_camera.setVisibility(View.GONE);
								int_popup_horizontal_offset = 150;
								iint_popup_vertical_offset = -30;
							}
							ibtn_connect_line.setVisibility(View.GONE);
							ibtn_disconnect_line.setVisibility(View.GONE);
							break;
						case 40300:
							if(point_data_type == 4) {
								ibtn_camera.setVisibility(View.GONE);
								int_popup_horizontal_offset = 150;
								iint_popup_vertical_offset = -30;
							}
							ibtn_connect_line.setVisibility(View.GONE);
							ibtn_disconnect_line.setVisibility(View.GONE);
							break;
						default:
							break;
					}
					
					// Types 1233 and 1234 hide the camera button and move the popup to 150 right,
					// keeping the vertical offset.
					if(point_data_type == Integer.parseInt("1233")
							|| point_data_type == Integer.parseInt("1234")) {
						ibtn_camera.setVisibility(View.GONE);
						int_popup_horizontal_offset = 150;
					}

					if(actionBar!=null) {
						if(!actionBar.isShowing()) {
							iint_popup_vertical_offset = iint_popup_vertical_offset -40;
						}
					}
					
					popup.setBackgroundDrawable(new BitmapDrawable());
					popup.showAtLocation(view, Gravity.CENTER, int_popup_horizontal_offset, iint_popup_vertical_offset);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the point detail dialog with this fragment as its target, so its result arrives in
	 * onActivityResult under MOD_VIEW_DIALOG.
	 */
	private void viewPointDetailtPopupDialog(Bundle bun) {
		ViewPointDetailtPopupDialog frag = new ViewPointDetailtPopupDialog();
		frag.setArguments(bun);
		frag.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		frag.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
	}

	/**
	 * Starts the camera app to photograph a point. The file name joins the work index, the point
	 * index and a timestamp; for example, work 3 and point 15 give a name that begins 3_15_ and
	 * ends .png.
	 */
	public void startCamera(int point_idx) throws Exception{
		try {
			String file_name = "";
			String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			file_name = app.getCurrentWorkIndex() + "_" + point_idx + "_" + time + ".png";
			// Kept so that onActivityResult can find the same temporary file after the camera
			// returns.
			camera_image_name = file_name;

			// The content URI comes from the FileProvider authority, which must match the provider
			// declared for the app.
			photoUri = FileProvider.getUriForFile(mActivity, "com.quadaro.smfs.provider", CameraUtil.getTempImageFile(file_name));

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			intent.putExtra("return-data", true);

			// The camera is started from the activity, so the activity receives the result and
			// must pass REQ_CODE_PICK_CAMERA on to this fragment's onActivityResult.
			mActivity.startActivityForResult(intent, REQ_CODE_PICK_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the vertical-plan detail dialog for list position pos; its result also returns under
	 * MOD_VIEW_DIALOG.
	 */
	private void viewPointDetailInfoDialog(int pos) {
		Bundle bun = new Bundle();
		bun.putInt("pos", pos);
		ViewVerticalPlanDetailtPopupDialog frag = new ViewVerticalPlanDetailtPopupDialog();
		frag.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		frag.setArguments(bun);
		frag.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
	}

	/**
	 * Sends a line change to the server as form parameters, and the reply is delivered to
	 * mapHandler. Connect type 2 removes lines; point_position is sent as 0 and point_id as empty.
	 */
	protected void modLine(int connect_type, int point_idx, String target_point_idx, String line_info){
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
	 * Draws one line in map coordinates. Its GL index is line_idx, or the negated point index when
	 * line_idx is 0; for example, point 12 with index 0 is drawn as -12, and removeLineAllAtPoint
	 * uses the same rule to erase it.
	 */
	protected void drawLine(int point_idx, int line_idx, String s_x, String s_y, String e_x, String e_y) {
		try {
			Log.i(TAG, "point_idx = " + point_idx + ", line_idx = " + line_idx);
			int draw_idx = line_idx == 0 ? point_idx * -1 : line_idx;
			double startX = Util.convertStrToDouble(s_x);
			double startY = Util.convertStrToDouble(s_y);
			double endX = Util.convertStrToDouble(e_x);
			double endY = Util.convertStrToDouble(e_y);
			communicate.gl_drawLine(0, (float)startX, (float)startY, (float)endX, (float)endY, "", "", "", draw_idx, -16776961);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Records the position, then hides the marker if either coordinate is exactly 0, which is
	 * treated as having no position.
	 */
	protected void drawMyPosition(double lon, double lat) {
		try {
			display_now_lat = lat;
			display_now_lon = lon;
			if(display_now_lat == 0 || display_now_lon == 0){
				communicate.gl_setMarkerShow(false);
				return;
			} 
			communicate.gl_setMarkerShow(true);
			if(globalmain.g_onoffline_flag == 2){
				communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
			}else {
				communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a warning for an NTRIP setup code and offers to open the matching settings screen. It
	 * runs only when g_onoffline_flag is 2, and not while the RTK or equipment settings screen is
	 * already open. Codes -4 and -3 share a message, and an unlisted code gives an empty message.
	 */
	protected void confirmNtripPopup(int result) {
		if(globalmain.g_onoffline_flag != 2){
			return;
		}
		try {
			String msg = "";
			switch(result) {
				case -5:	msg = getString(R.string.ntrip_wrong_id);
						break;
				case -4:	msg = getString(R.string.ntrip_no_id);
						break;
				case -3:	msg = getString(R.string.ntrip_no_id);
						break;
				case -1:	msg = getString(R.string.bluetooth_not_connect);
						break;
						
			}
			
			if(mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS)) != null){
				return;
			}else if(mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS)) != null){
				return;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			
			builder.setTitle(R.string.notification)
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							try {
								// The check is repeated on confirm, because the user may have
								// opened a settings screen while the dialog was up.
								if(mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS)) != null){
									dialog.cancel();
									return;
								}else if(mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS)) != null){
									dialog.cancel();
									return;
								}
								// Codes -5, -4 and -3 open RTK settings; -1 opens equipment
								// settings.
								switch(result) {
									case -5:
									case -4:
									case -3:	
											view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
											break;
									case -1:	
											view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
									default:
										break;
								}
								
								
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mDialog = builder.create();
			mDialog.show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	private AlertDialog mDialog;
	
	/**
	 * Averages all collected samples. The result holds x, y and z at 0 to 2; PDOP, HDOP and VDOP
	 * at 3 to 5; HRMS and VRMS at 6 and 7; NMEA longitude, latitude and height at 8 to 10; the
	 * largest satellite count seen at 11; and a solution code at 12. With no samples, every entry
	 * is 0.
	 */
	protected double[] calcMeasureResult_average() {
		
		int vec_count = vec_measure_result.size();
		if (vec_count == 0) {
			return new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		}
		int fix_count = 0;
		int float_count = 0;
		int reference_count = 0;
		int dgps_count = 0;
		double x_total = 0.0;
		double y_total = 0.0;
		double z_total = 0.0;
		double pdop_total = 0.0;
		double hdop_total = 0.0;
		double vdop_total = 0.0;
		double hrms_total = 0.0;
		double vrms_total = 0.0;
		double nmea_lon = 0.0;
		double nmea_lat = 0.0;
		double nmea_height = 0.0;
		int max_sat_num = 0;
		
		double fixed_percent = 0;
		
		
		for (int i=0; i<vec_count; i++) {
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			x_total = x_total + item.getX();
			y_total = y_total + item.getY();
			z_total = z_total + item.getZ();
			pdop_total = pdop_total + item.getPdop();
			hdop_total = hdop_total + item.getHdop();
			vdop_total = vdop_total + item.getVdop();
			hrms_total = hrms_total + item.getHrms();
			vrms_total = vrms_total + item.getVrms();
			nmea_lon = nmea_lon + item.getNmea_lon();
			nmea_lat = nmea_lat + item.getNmea_lat();
			nmea_height = nmea_height + item.getNmea_height();
			if(max_sat_num < item.getSat_num()) {
				max_sat_num = item.getSat_num();
			}
			
			// weight each solution type so the rounded mean picks the dominant one
			switch(item.getSolution()) {
				case 1:
					fix_count++;
					break;
				case 2:
					float_count = float_count+2;
					break;
				case 4:
					dgps_count = dgps_count + 4;
					break;
				case 5:
					reference_count = reference_count+3;
					break;
				default:
					fix_count++;
					break;
			}
		}
		
		
		// Solutions are weighted fix 1, float 2, reference 3, DGPS 4. The weighted sum is divided
		// by the sample count in floating point, so Math.round rounds the mean. Example: three
		// float samples give 6/3 = 2, and two float samples and one fix give 5/3, which rounds
		// to 2.
		double integer_fixed_percent = (double) (fix_count + float_count + reference_count + dgps_count) / vec_count;
		integer_fixed_percent = Math.round(integer_fixed_percent);
		// The rounded weighted mean maps back to a solution code: 2 stays 2, 3 becomes 5, 4 stays
		// 4, and anything else becomes 1. For example, one fix and one reference sample give (1 +
		// 3) / 2 = 2, so the code is 2.
		if(integer_fixed_percent == 2) {
			fixed_percent = 2;
		}else if(integer_fixed_percent == 3) {
			fixed_percent = 5;
		}else if(integer_fixed_percent == 4) {
			fixed_percent = 4;
		}else {
			fixed_percent = 1;
		}
		double[] result = new double[13];
		result[0] = x_total/vec_count;
		result[1] = y_total/vec_count; 
		result[2] = z_total/vec_count;
		result[3] = pdop_total/vec_count; 
		result[4] = hdop_total/vec_count;
		result[5] = vdop_total/vec_count;
		result[6] = hrms_total/vec_count; 
		result[7] = vrms_total/vec_count;
		result[8] = nmea_lon/vec_count;
		result[9] = nmea_lat/vec_count;
		result[10] = nmea_height/vec_count;
		// The satellite count is the maximum, not the mean.
		result[11] = max_sat_num;
		result[12] = fixed_percent;
		return result;
	}
	
	
	/**
	 * Picks the sample with the best accuracy. It starts from the last sample and, scanning in
	 * index order, switches to each sample whose HRMS and VRMS are both no larger than the current
	 * pick's. For example, samples (0.01, 0.01) then (0.02, 0.02) start at the second, switch to
	 * the first and stay there. A sample that is better in only one value does not replace the
	 * pick. Returns the stored item itself, or a new empty item when there are no samples.
	 */
	protected MeasureInfoItem calcMeasureResult() {
		
		int vec_count = vec_measure_result.size();
		MeasureInfoItem result_item = null;
		if (vec_count == 0) return new MeasureInfoItem();
		
		result_item = vec_measure_result.elementAt(vec_count-1);
		double hrms = result_item.getHrms(); 
		double vrms = result_item.getVrms(); 
		
		for(int i=0; i<vec_count; i++) {
			
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			
			if(item.getHrms() <= hrms && item.getVrms() <= vrms) {
				hrms = item.getHrms(); 
				vrms = item.getVrms();
				
				result_item = item;
			}
		}
		return result_item;
	}

	/**
	 * Opens the layer dialog with the current flags; its result comes back through
	 * onActivityResult under LAYER_SELECT_VIEW.
	 */
	protected void viewLayer(int measure_type) {
		LayerPopupDialog frag = new LayerPopupDialog();
		Bundle bun = new Bundle();
		bun.putInt("measure_type", measure_type);
		bun.putBooleanArray("view_layer_val", view_layer_val);
		frag.setArguments(bun);
		frag.setTargetFragment(this, ConstantValue.LAYER_SELECT_VIEW);
		frag.show(getFragmentManager(), String.valueOf(ConstantValue.LAYER_SELECT_VIEW));
	}

	/**
	 * Otto event subscriber that shows the posted integer as a toast.
	 */
	@Subscribe
	public void getPost(Integer event) {
		Toast.makeText(mActivity, "" + event, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles the results of the layer dialog, the camera and the point detail dialogs.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ConstantValue.LAYER_SELECT_VIEW){
			if(resultCode == Activity.RESULT_OK){
				view_layer_val = data.getBooleanArrayExtra("view_layer_val");
			}
		} else if(requestCode == REQ_CODE_PICK_CAMERA){
			// The camera image is rotated upright in the temporary file, then handed on by
			// absolute path and name.
			if(requestCode == REQ_CODE_PICK_CAMERA && resultCode == Activity.RESULT_OK){
				File file = CameraUtil.getTempImageFile(camera_image_name);
				CameraUtil.correctCameraOrientation(file);
				if(!mCropRequested){
					doFinalCameraProcess(file.getAbsolutePath(), file.getName());
				}
			}
		}

		try {
			// When a detail dialog reports an edit, the first matching measurement screen found by
			// tag clears and reloads its points. In the FIS screen, design_check decides whether
			// design points or measured points are cleared.
			if(requestCode == ConstantValue.MOD_VIEW_DIALOG){
				if(resultCode == Activity.RESULT_OK){
					boolean edit_check = data.getExtras().getBoolean("edit_check");
					if(edit_check){
						editPointFlag = true;
						if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
							FisMeasurementFragment frag = (FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
							editDesignFlag = data.getExtras().getBoolean("design_check");
							if(editDesignFlag){
								frag.removePointAllDesign();
							}else {
								frag.removePointAllMeasure();
							}
						}else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW)) != null) {
							MeasureMentFragment frag = (MeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW));
							frag.removePointAll();
							frag.reqPointList();
						}else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
							CrossMeasureMentFragment frag = (CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW));
							frag.removePointAll();
							frag.reqMeasurePointList();
						}
					}
				}
				
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the corrected photo to uploadPhotoFile; subclasses can override either step.
	 */
	protected void doFinalCameraProcess(String url, String fileName){
		uploadPhotoFile(url, fileName);
	}

	/**
	 * Clears the measured, cross and design points; the line managers and vec_design_rest are
	 * kept.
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
	 * Registers the rotation vector sensor at game rate; readings reach setSensorData through
	 * sensorHandler.
	 */
	@SuppressLint("NewApi")
	private void addSensor() {
		if(sensorManager != null) {
			sensor_rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			sensorManager.registerListener(sensorListener, sensor_rotation, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void addGnssStatusListener() {
		// The callback only keeps the latest satellite status in gnssStatus; the other callbacks
		// do nothing.
		gnssStatusListener = new GnssStatus.Callback() {
			@Override
			public void onSatelliteStatusChanged(GnssStatus currentGnssStatus) {
				gnssStatus = currentGnssStatus;
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onStopped() {
			}

			@Override
			public void onFirstFix(int ttffMillis) {
			}
		};
		
        // Without fine location permission, the callback is created but not registered.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
		locationManager.registerGnssStatusCallback(gnssStatusListener);
	}

	private void addgpsStatusListener() {
		// On older platforms, each event refreshes gpsStatus, reusing the previous object, and
		// logs the event type.
		gpsStatusListener = new GpsStatus.Listener() {
			@Override
			public void onGpsStatusChanged(int event) {

                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
				gpsStatus = locationManager.getGpsStatus(gpsStatus);

				switch (event) {
				case GpsStatus.GPS_EVENT_STARTED:
					Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_STARTED");
					break;
				case GpsStatus.GPS_EVENT_STOPPED:
					Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_STOPPED");
					break;
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_FIRST_FIX");
					break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					Log.i(TAG, "onGpsStatusChanged event = GPS_EVENT_SATELLITE_STATUS");
					break;
				}
			}
		};
		locationManager.addGpsStatusListener(gpsStatusListener);
	}

	/**
	 * Creates the NMEA listener once and registers it if fine location permission is granted.
	 * Sentences are passed on only while checkSimul holds: $GNGSA and $GPGSA go to the simul GSA
	 * hooks and $GPGGA goes to getGGA_info, all with type 400. $GPRMC and other sentences are only
	 * logged.
	 */
	private void  addNmeaListenerAndroidN() {
		if(nmeaMessageListener == null) {
			nmeaMessageListener = new OnNmeaMessageListener() {
				@Override
				public void onNmeaMessage(String nmea, long timestamp) {
					try{
						Log.i(TAG, nmea);

						if(checkSimul()) {
							if(nmea.startsWith("$GNGSA")){
								getGNGSA_simul_info(nmea, 400);
							}else if(nmea.startsWith("$GPGSA")) {
								getGPGSA_simul_info(nmea, 400);
							}else if(nmea.startsWith("$GPRMC")) {
							}else if(nmea.startsWith("$GPGGA")) {
								getGGA_info(nmea, 400);
							}
						}
					}catch(Exception e){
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
	 * Returns false when either the RTK user id or the mount point is empty.
	 */
	protected boolean checkRtcmPref() {
		boolean state = true;
		if (rtkInfo.getId().equals("")) state = false;
		if (rtkInfo.getMountPoint().equals("")) state = false;
		return state;
	}

	/**
	 * Sends the receiver its full setup through setCmd. Returns -1 without sending anything when
	 * Bluetooth is not connected. For NTRIP (not MBC), a missing id gives -3 and a missing mount
	 * point gives -4; they are checked in that order, so both missing gives -4, and the commands
	 * are still sent. Otherwise returns 1.
	 */
	protected int initNTRIP() throws Exception {
		int result = 1;
		if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
			return -1;
		}

		if (!rtkInfo.isMbcRtkUse()) {
			if (rtkInfo.getId().equals("")) result = -3;
			if (rtkInfo.getMountPoint().equals("")) result = -4;
		}

		// Switches the serial service's static write mode before any command below is queued.
		BluetoothSerialService.writeMode = 3;
		setCmd("%SET_BTSP_A_CMD%set,dev/btsp/a/imode,cmd");
		setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
		setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
		setCmd("dm");
		setCmd("dm");
		setCmd("dm,/dev/ntrip/a");
		
		// critical_angle is sent as the elevation mask for positioning and for the NTRIP output.
		setCmd("set,/par/pos/elm,"+critical_angle);
		setCmd("set,out/elm/dev/ntrip/a,"+critical_angle);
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
		// Each constellation is switched by its own preference, which defaults to on; turning one
		// off sends only its navsys off command.
		if(pref.getBoolean("USE_SAT_GLONASS", true)){
			setCmd("set,pos/navsys/gln,on");
			setCmd("set,pos/glo/sat,on");
			setCmd("set,pos/glo/fcn,on");
			setCmd("set,lock/glo/fcn,on");
			setCmd("set,lock/glo/l2c,on");
			setCmd("set,lock/glo/pcode,{on,on}");
		}else{
			setCmd("set,pos/navsys/gln,off");
		}
		
		if(pref.getBoolean("USE_SAT_SBAS", true)){
			setCmd("set,pos/navsys/sbas,on");
			setCmd("set,pos/sbas/sat,on");
		}else{
			setCmd("set,pos/navsys/sbas,off");
		}
		
		if(pref.getBoolean("USE_SAT_QZSS", true)){
			setCmd("set,pos/navsys/qzss,on");
			setCmd("set,pos/qzss/sat,on");
			setCmd("set,lock/qzss/sat,on");
			setCmd("set,lock/qzss/l2c,{on,on}");
			setCmd("set,lock/qzss/l5,{off,off}");
		}else{
			setCmd("set,pos/navsys/qzss,off");
		}
		
		if(pref.getBoolean("USE_SAT_GALILEO", true)){
			setCmd("set,pos/navsys/galileo,on");
			setCmd("set,lock/galileo/sat,y");
		}else{
			setCmd("set,pos/navsys/galileo,off");
		}
		
		if(pref.getBoolean("USE_SAT_BEIDOU", true)){
			setCmd("set,pos/navsys/beidou,on");
			setCmd("set,pos/beidou/geo/sat,on");
			setCmd("set,pos/beidou/meo/sat,on");
			setCmd("set,lock/beidou/sat,on");
			setCmd("set,lock/beidou/b2,on");
		}else{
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
		
		// The positioning mode text comes from the RTK settings.
		setCmd("set,pos/mode/cur,"+rtkInfo.getPosModeStr());
		
		setCmd("set,pos/msint,100");
		setCmd("set,pos/sys,{on,on}");
		setCmd("set,pos/dion/mode,off");
		setCmd("set,pos/pd/dyn,1");
		setCmd("set,pos/pd/fixpos,off");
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
		
		
		
		// Requests GSV, GSA, GST and GGA output at the SET_HZ_GPS preference value, 0.2 by
		// default; receiverHandler parses GGA, GSA and GST from this stream.
		setCmd("em,/cur/term,nmea/{GSV,GSA,GST,GGA}:"+pref.getFloat("SET_HZ_GPS", 0.2f));
		String ntrip_address = app.getRtkInfo().getType();
		// FKP or VRS network mode is chosen by a substring of the RTK type; a type containing
		// neither turns both off.
		if(ntrip_address.contains("FKP")){
			setCmd("set,pos/pd/vrs,off");
			setCmd("set,pos/pd/fkp,on");
		}else if(ntrip_address.contains("VRS")){
			setCmd("set,pos/pd/vrs,on");
			setCmd("set,pos/pd/fkp,off");
		}else{
			setCmd("set,pos/pd/vrs,off");
			setCmd("set,pos/pd/fkp,off");
		}




		// && binds tighter than ||, so the condition holds for any MBC type, or for a GNSS type
		// with gnss mode 1. Those types get the single rtcm3 input command on the btsp port; every
		// other type gets the ntrip device and jps routing commands.
		if (ntrip_address.contains("MBC") || ntrip_address.contains("GNSS")&&app.getRtkInfo().getGnssMode()==1){
			setCmd("set,/par/dev/btsp/a/imode,rtcm3");
		}else{
			setCmd("%CTRLSETUPAIMI1%set,dev/ntrip/a/imode,rtcm3");
			setCmd("dm,/dev/ntrip/a");	
			setCmd("set,cur/term/imode,cmd");
			setCmd("%AIM0%set,cur/term/jps/0,{nscmd,37,n,\"\"}");
			setCmd("%AIM1%set,cur/term/jps/1,{rtcm3,-1,y,/dev/ntrip/a}");
			setCmd("%AIM5%set,cur/term/imode,jps");
		}
		setCmd("%RVRANTBASESRC%set,/par/rover/base/ant/cur,got");
		setCmd("%SETMULTIBASESTUSEDID%set,/par/pos/pd/inuse,-1");
		
		// Turns on the RTCM3 client's auto start check once the receiver setup has been queued.
		rtcm3.setAutoStartCheck(true);
		return result;
	}
	
	/**
	 * Commands are committed as text, with the second argument false; message 11 uses true to send
	 * raw correction bytes.
	 */
	protected void setCmd(String data) throws Exception {
		mBts.commitACmd(null, false, data);
	}
	
	/**
	 * Asks the serial service for receiver data to send to the caster, using the saved device
	 * address; does nothing without an RTCM3 client.
	 */
	protected void reqGGA2SendVRS() {
		Log.i(TAG, "#########    call reqGGA2SendVRS");
		if(rtcm3 != null) {
			BluetoothDevice device = mBta.getRemoteDevice(mBtm.getDeviceAddress());
			mBts.putRequestDGPSData(device, false, 3);
		}
	}
	
	/**
	 * Returns the last line that is longer than 8 characters and ends with '*' plus two checksum
	 * characters, cut from its last '$'. For example, "xx$GPGGA,...*4F" yields "$GPGGA,...*4F".
	 * Lines with any other tail are skipped, and no match gives an empty string.
	 */
	protected static String parseGGA(String data){
		String[] NMEA 	= data.split("\\r?\\n");
		int NMEA_len =  NMEA.length;
		String GGA="";
		if(NMEA_len>0){	
			for (int i=0; i<NMEA.length; i++) {
	    		
	    		if(NMEA[i].length() > 8){
	    			
	    			if(NMEA[i].lastIndexOf("*")+3 == NMEA[i].length()){
	    				GGA = NMEA[i].substring(NMEA[i].lastIndexOf("$"));
	    			}
	    		}
	    	}
		}
		return GGA;
	}

	/**
	 * Reads a binary record from the start of the buffer: four little-endian floats kept as text,
	 * then one byte as hex, in that order. If the buffer is too short, the vector holds the fields
	 * read so far and the buffer is logged as ASCII.
	 */
	private Vector parseSGCommand(ByteBuffer data){
		
		Vector vec = new Vector();
		try {
		((Buffer) data).position(0);
		
		byte[] dataBytes = new byte[4];
		data.get(dataBytes, 0, 4);
		String degree = Util.byteArrayToHexString(dataBytes);
		degree = "" + ByteBuffer.wrap(dataBytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		vec.add(degree);
		
		byte[] dataBytes2 = new byte[4];
		data.get(dataBytes2, 0, 4);
		String hdop = Util.byteArrayToHexString(dataBytes2);
		hdop = "" + ByteBuffer.wrap(dataBytes2, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		vec.add(hdop);
		
		byte[] dataBytes3 = new byte[4];
		data.get(dataBytes3, 0, 4);
		String vdop = Util.byteArrayToHexString(dataBytes3);
		vdop = "" + ByteBuffer.wrap(dataBytes3, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		vec.add(vdop);
		
		byte[] dataBytes4 = new byte[4];
		data.get(dataBytes4, 0, 4);
		String labmda = Util.byteArrayToHexString(dataBytes4);
		labmda = "" + ByteBuffer.wrap(dataBytes4, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		vec.add(labmda);
		
		byte[] dataBytes5 = new byte[1];
		data.get(dataBytes5, 0, 1);
		String solution = Util.byteArrayToHexString(dataBytes5);
		vec.add(solution);		
		
		}catch(Exception e) {
			try {
				String temp = new String(data.array(), "US-ASCII");
				Log.i("parseAZCommand", "##############"+temp);
			}catch(Exception e1) {
				
			}
			
			e.printStackTrace();
		}
		
		return vec;
	}

	/**
	 * Receives phone location fixes from AppLocationListener; when g_onoffline_flag is 2, it
	 * converts them with AppGeoTrans and only logs the result.
	 */
	@SuppressLint("HandlerLeak")
	public Handler localLocationHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				
				Location location = ((Location)msg.obj);
				location.getBearing();
				
				if(globalmain.g_onoffline_flag == 2){
					AppGeoPoint grsPoint = new AppGeoPoint(location.getLongitude(), location.getLatitude()); 
					AppGeoPoint tmPoint = AppGeoTrans.convert(0, 3, grsPoint);
					
					Log.i("app", "@@@@ 11 lat \t   ==>  " + tmPoint.getLat());
					Log.i("app", "@@@@ 11 lon  \t   ==>  " + tmPoint.getLon());
					Log.i("app", "@@@@ 11 bearing  ==>  " + location.getBearing());
					
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};
	
	@SuppressLint("HandlerLeak")
	protected Handler sensorHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				if(msg.what == 101010){
					float degreeZ = msg.getData().getFloat("sensor_data_x");
					setSensorData(degreeZ);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Routes map and server messages to the subclass hooks, with the message code choosing the
	 * hook.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Codes 200 and 300 both select a point in the spinner, 400 selects a measure
				// point and 500 removes one, each using point_idx, point_position and point_id
				// from the bundle.
				case 200 : 
					int point_idx = msg.getData().getInt("point_idx");
					int point_position = msg.getData().getInt("point_position");
					String p_id = msg.getData().getString("point_id");
					selectSpinner(point_idx, point_position, p_id);
				break;
				case 300 : 
					int point_idx2 = msg.getData().getInt("point_idx");
					int point_position2 = msg.getData().getInt("point_position");
					String p_id2 = msg.getData().getString("point_id");
					selectSpinner(point_idx2, point_position2, p_id2);
				break;
				case 400 : 
					int point_idx3 = msg.getData().getInt("point_idx");
					int point_position3 = msg.getData().getInt("point_position");
					String p_id3 = msg.getData().getString("point_id");
					selectMeasruePoint(point_idx3, point_position3, p_id3);
					break;
				case 500 : 
					int point_idx4 = msg.getData().getInt("point_idx");
					int point_position4 = msg.getData().getInt("point_position");
					String p_id4 = msg.getData().getString("point_id");
					selectRemoveMeasruePoint(point_idx4, point_position4, p_id4);
				break;
				// Code 600 only returns early when there is no position yet.
				case 600 : 
					if(display_now_lat == 0 && display_now_lon == 0){
						return;
					}
				break;
				case 1000 : 
					showToastMessageByScript(msg.what);
				break;
				case 1401 : 
					showToastMessageByScript(msg.what);
				break;
				// Reply to modLine. The reply's point_position value is used as the line string:
				// for connect type 2, an empty value erases the selected point's lines; otherwise
				// the lines are erased and redrawn from it.
				case ConstantValue.POLARIS_MOD_LINE : 
					JSONObject temp = (JSONObject) msg.obj;
					String connect_type = temp.get("connect_type").toString();
					int point_idx6 = Integer.parseInt(temp.get("point_idx").toString());
					String point_position6 = temp.get("point_position").toString();
					String point_id = temp.get("point_id").toString();
					
					// connect_type 2 removes lines, otherwise the point's lines are redrawn
					if(connect_type.equals("2")) {
						resetLineManager_and_removeline(point_idx6,point_id,point_position6);
						show_select_point_message(0, "");
					}else {
						MeasureLineManager manager = null;
						Iterator<MeasureLineManager> it = getVec_measure_line().iterator();
						while (it.hasNext()) {
							manager = it.next();
					        int t_idx = manager.getPoint_idx();
					        if (t_idx == getSelect_point_idx()) {
					        	break;
					        }
					        manager = null;
					    }
						removeLineAllAtPoint(manager);
						resetLineManager_and_drawline(point_position6);
						show_select_point_message(0, "");
					}
					break;
					
				// Stakeout picks: 3100 is a free map location, 3300 a geometry string, and 3400 a
				// coordinate with a path text.
				case 3100 : 
					Bundle b = msg.getData();
					double lat = b.getDouble("random_point_lat");
					double lon = b.getDouble("random_point_lon");
					sendStakeout_select_random_point(lat, lon);
					break;
					
				case 3300 : 
					Bundle b1 = msg.getData();
					String geometryStr = b1.getString("geometry_str");
					sendStakeout_select_drawing_point(geometryStr);
					break;
				
				case 3400 :
					Bundle bd = msg.getData();
					String lon_doc = bd.getString("lon");
					String lat_doc = bd.getString("lat");
					String alt_doc = bd.getString("alt");
					String path = bd.getString("text");
					sendStakeout_select_drawing_point(lon_doc, lat_doc, alt_doc, path);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	protected Handler layerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Messages from the view interface: 60 returns to the previous screen and refresh_pinfo
	 * refreshes the point info.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler fragmentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 60:
					view_interface.viewPreviousScreen();
					break;
				case ConstantValue.refreshValue.refresh_pinfo:
					refreshPinfo();
					break;
				default:
					break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			msg.getData().getInt("bluetooth_enable_return");
			msg.getData().equals("android.bluetooth.adapter.action.STATE_CHANGED");
		}
	};

	/**
	 * Main input from the Bluetooth receiver, the NTRIP client and the MBC forwarder. Messages
	 * with arg1 equal to 0 are dropped, so senders must put a nonzero length or state there. The
	 * first block handles NTRIP replies, Bluetooth state and raw receiver text; the switch below
	 * handles corrections and NMEA.
	 */
	@SuppressLint("HandlerLeak")
	public Handler receiverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			if (msg.arg1 == 0) {
				return;
			}

			// NTRIP server response
			if (msg.what == 1) {
				String response = (String) msg.obj;
				// An unauthorized reply shows the setup dialog the first time, then a toast unless
				// off work, and marks the RTK icon as not connected.
				if (response.indexOf("401 Unauthorized") > -1) {
					if (first_wrong_id_flag) {
						first_wrong_id_flag = false;
						confirmNtripPopup(-5);
					} else if (!app.isOffWork()) {
						Toast.makeText(mActivity, R.string.wrong_rtk_info, Toast.LENGTH_SHORT).show();
					}
					setRTKConnectInfo(ibtnRtkCommon, -1, false);
					return;
				}
				// ICY 200 OK is the caster's accept reply; the icon is then set from the client's
				// connection status.
				if (response.indexOf("ICY 200 OK") > -1) {
					setRTKConnectInfo(ibtnRtkCommon, -1);
				}
			} else if (msg.what == 2) {
				Toast.makeText(mActivity, R.string.error_connect_rtk_server, Toast.LENGTH_SHORT).show();
				setRTKConnectInfo(ibtnRtkCommon, -1, false);
			}

			// bluetooth state change
			if (msg.what == 10) {
				try {
					int state = msg.arg1;
					// State 3 is handled as connected: play the sound, update the icon, resend the
					// receiver setup and start corrections. State 9 is handled as lost: the first
					// time only, play the sound, restart the serial service and reconnect to the
					// saved DEVICE_ADDRESS; corrections are stopped in either case.
					if (state == 3) {
						Util.playAlarmSound(mActivity, sound_bt_con);
						setBluetoothImage(R.drawable.bluetooth_enable);
						bluetooth_recon_flag = false;
						initNTRIP();
						connectRTKOn();
					} else if (state == 9) {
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
				String data = "";
				try {
					if (!msg.obj.toString().trim().equals("")) {
						// arg1 is replaced by the array length when the two differ, so the String
						// below never reads past the buffer.
						if (((byte[]) msg.obj).length != msg.arg1) {
							msg.arg1 = ((byte[]) msg.obj).length;
						}
						data = new String((byte[]) msg.obj, 0, msg.arg1);
						// Receiver replies that start with ER012 are ignored.
						if (!data.startsWith("ER012")) {
							String[] lines = data.split("\\r?\\n", -1);
							int gga_index = 0;
							for (int i = 0; i < lines.length; i++) {
								if (lines[i].indexOf("GGA") > 0) {
									gga_index = i;
								}
							}
							Log.i("NMEA", "## N : " + data.length() + "## GGA : " + lines[gga_index]);
							for (int i = 0; i < lines.length; i++) {
								String line = lines[i].toString().trim();
								if (!line.contains("GGA") && !line.startsWith("dm") && !line.startsWith("em")
										&& !line.startsWith("set") && !line.contains("GSA") && !line.contains("GST")) {
									// Only lines that are not NMEA or echoed commands are checked
									// for the charge reply; the text after its last '=', with '}'
									// removed, goes to getBattery_info.
									if (line.contains("/par/pwr/charge")) {
										String[] parts = line.split("=", -1);
										getBattery_info(parts[parts.length - 1].replaceAll("[}]", ""));
									}
								}
							}
						}
					}
					Log.i(TAG, ">> " + data);
				} catch (Exception e) {
					Log.i(TAG, "BluetoothSerialService err : " + e.toString() + " >>>>>>>>> " + data);
				}
			}

			switch (msg.what) {
				case 11:
					Log.i("subHandler", "#### MESSAGE_READ_VRS_DATA");
					try {
						// Correction bytes from NTRIP or MBC. They are converted with
						// Util.convertTpsMessage except for MBC types or GNSS with mode 1 (the
						// same condition initNTRIP branches on), then written to the receiver as
						// binary.
						byte[] rtcm = (byte[]) msg.obj;
						RtkInfo info = app.getRtkInfo();
						if (!info.getType().contains("MBC")
								&& (!info.getType().contains("GNSS") || app.getRtkInfo().getGnssMode() != 1)) {
							rtcm = Util.convertTpsMessage(rtcm);
						}
						mBts.commitACmd(null, true, rtcm);
						String str = "";
						for (int i = 0; i < rtcm.length; i++) {
							str = str + (int) rtcm[i] + ",";
						}
						Log.i("MESSAGE_READ_VRS_DATA", " MESSAGE_READ_VRS_DATA = "
								+ (!str.equals("") ? "[" + str.substring(0, str.length() - 1) + "]" : str));
						// periodically ask the receiver for its battery state
						if (battery_count > battery_check_time) {
							// With battery_check_time at 10, the count runs from 0 to 11, so the
							// poll is sent on every 12th packet. The poll sets the terminal input
							// mode to cmd, prints the charge, then sets the mode back to jps.
							setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
							setCmd("print,pwr/charge:on");
							setCmd("%AIM5%set,cur/term/imode,jps");
							battery_count = 0;
							return;
						}
						battery_count++;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 12:
					try {
						// NMEA from the receiver. The last GGA and GSA lines are kept. A GST line
						// sets hrms to the root of its summed squared latitude and longitude
						// errors (for example, 0.003 and 0.004 give 0.005) and vrms to field 8
						// before the '*'.
						if (rtcm3 != null && rtcm3.isRunning()) {
							changeNtripState(2);
						}
						String[] lines = new String((byte[]) msg.obj, 0, msg.arg1).split("\\r?\\n", -1);
						String gga = "";
						String gsa = "";
						for (int i = 0; i < lines.length; i++) {
							String line = lines[i].toString().trim();
							if (line.contains("GGA")) {
								gga = line;
							} else if (line.contains("GSA")) {
								gsa = line;
							} else if (line.contains("GST")) {
								String[] gst = line.split(",", -1);
								if (gst.length > 0 && !gst[6].equals("") && !gst[7].equals("")) {
									double lat_err = Double.parseDouble(gst[6].toString());
									double lon_err = Double.parseDouble(gst[7].toString());
									hrms = Math.sqrt(Math.pow(lat_err, 2.0) + Math.pow(lon_err, 2.0));
									vrms = Double.parseDouble(gst[8].toString().split("[*]", -1)[0]);
								}
							} else if (line.startsWith("RE01C/par/pwr/charge=")) {
								String[] parts = line.split("=", -1);
								getBattery_info(parts[parts.length - 1].replaceAll("[}]", ""));
							}
						}
						if (!gga.equals("")) {
							if (rtcm3 != null) {
								// A valid GGA sets state 5 and is sent on to the caster; an
								// invalid one sets state 4.
								if (rtcm3.isValidGGA(gga)) {
									changeNtripState(5);
									rtcm3.setNtripGAA(gga);
								} else {
									changeNtripState(4);
								}
							}
							if (!gsa.equals("") && gsa.contains("GSA")) {
								// Dropping the first 7 characters removes the sentence tag and its
								// comma, such as $GNGSA,. The rms pair is filled only when both
								// values are nonzero and 17 fields remain; otherwise it is passed
								// with null entries.
								String gsa_body = gsa.substring(7).trim();
								String[] rms = new String[2];
								String[] fields = gsa_body.split(",", -1);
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
						byte[] read = (byte[]) msg.obj;
						Log.i("ntrip_write", ">> " + new String(read));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 30:
					Log.i(TAG, "#### NTRIP MESSAGE_WRITE");
					try {
						byte[] write = (byte[]) msg.obj;
						Log.i("ntrip_write", "<< " + new String(write));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 201:
					Log.i("subHandler", "##### Call MESSAGE_READ_DATA_FOR_VRS -> setNtripGGA");
					try {
						// Receiver data requested by reqGGA2SendVRS. It uses the same GST parsing
						// as message 12, and its GGA also feeds mbc_point and the caster.
						changeNtripState(1);
						String str = new String((byte[]) msg.obj, 0, msg.arg1);
						Log.i("####", "MESSAGE_READ_DATA_FOR_VRS get str : " + str);
						String[] lines = str.split("\\r?\\n", -1);
						String gga = "";
						String gsa = "";
						for (int i = 0; i < lines.length; i++) {
							String line = lines[i].toString().trim();
							if (line.contains("GGA")) {
								gga = line;
							} else if (line.contains("GSA")) {
								gsa = line;
							} else if (line.contains("GST")) {
								String[] gst = line.split(",", -1);
								if (gst.length > 0 && !gst[6].equals("") && !gst[7].equals("")) {
									double lat_err = Double.parseDouble(gst[6].toString());
									double lon_err = Double.parseDouble(gst[7].toString());
									hrms = Math.sqrt(Math.pow(lat_err, 2.0) + Math.pow(lon_err, 2.0));
									vrms = Double.parseDouble(gst[8].toString().split("[*]", -1)[0]);
								}
							}
						}
						if (rtcm3 != null && rtcm_mbc != null) {
							if (!gga.equals("") && gga.contains("GGA")) {
								// After the tag is removed, field 1 is latitude and field 3 is
								// longitude in NMEA form; an empty latitude leaves mbc_point as it
								// was.
								String[] fields = gga.substring(7).trim().split("\\,", -1);
								if (!fields[1].toString().trim().equals("")) {
									mbc_point = new measurepoint();
									mbc_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
									mbc_point.setWorkCoord(cadCoord);
									double nmea_lat = Double.parseDouble(fields[1].toString().trim());
									double nmea_lon = Double.parseDouble(fields[3].toString().trim());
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
							String gsa_body = gsa.substring(7).trim();
							String[] rms = new String[2];
							String[] fields = gsa_body.split(",", -1);
							// Here a GSA with either 17 or 18 fields is accepted.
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

				// Code 10001 only refreshes the RTK icon.
				case 10001:
					setRTKConnectInfo(ibtnRtkCommon, -1);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Switches corrections on or off depending on whether the RTCM3 client is running, and tells
	 * the user which way.
	 */
	protected void connectRTKOnOff(){
		if(rtcm3.isRunning()){
			connectRTKOff();
				Toast.makeText(mActivity, R.string.disconnect_network_rtk, Toast.LENGTH_SHORT).show();
		}else{
			connectRTKOn();
				Toast.makeText(mActivity, R.string.connect_network_rtk, Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Whether NTRIP or MBC starts depends on isMbcRtkUse in the RTK settings.
	 */
	protected void connectRTKOn(){
		if (!rtkInfo.isMbcRtkUse()) {
			app.startRTCM3Client();
		} else {
			app.startRtcmMbc();
		}
	}

	protected void connectRTKOff() {
		if (!rtkInfo.isMbcRtkUse()) {
			try {
				rtcm3.stop(false);
			} catch(Exception e){

			}
		} else {
			app.stopRtcmMbc();
		}
	}

	protected void setRTKConnectInfo(ImageButton ibtn, int rtkStatus){
			setRTKConnectInfo(ibtn,rtkStatus,true);
	}
	/**
	 * Sets the RTK icon; nothing happens if the button, the RTK info or the RTCM3 client is
	 * missing. For NTRIP, vrs_1 is shown only when the flag is true and the client reports a
	 * connection. For MBC with auth and an active status, status 12 shows vrs_1 and 201 shows
	 * vrs_3, while other values leave the image as it is, so the -1 used by receiverHandler
	 * changes nothing there.
	 */
	protected void setRTKConnectInfo(ImageButton ibtn ,int rtkStatus, boolean rtkNTRIPConnectState){
		if(ibtn!=null&&rtkInfo!=null&&rtcm3!=null){
			if (!rtkInfo.isMbcRtkUse()) {
				if(rtkNTRIPConnectState &&  rtcm3.getRTKConnectionStatus()){
					ibtn.setImageResource(R.drawable.vrs_1);
				} else {
					ibtn.setImageResource(R.drawable.vrs_3);
				}

			}else{

				if (rtkInfo.isMbcRtkAuth() && rtcm_mbc.getStatus()) {
					if(rtkStatus == 12){
						ibtn.setImageResource(R.drawable.vrs_1);
					}else if(rtkStatus == 201){
						ibtn.setImageResource(R.drawable.vrs_3);
					}

				}else{
					ibtn.setImageResource(R.drawable.vrs_3);
				}
			}
		}

	}

	/**
	 * Applies a recent code from one of three buttons: code 2 uses index 1, code 3 uses index 2,
	 * and any other button uses index 0. Returns if the history has no entry at that index.
	 * Otherwise it sets the code, resets values through setInitValues and records the code as
	 * recent before refreshing the side panel.
	 */
	protected void setRecentCode(int id) {
		int index = 0;
		if(id == R.id.ibtn_code_2) {
			index = 1;
		}else if(id == R.id.ibtn_code_3) {
			index = 2;
		}
		if(app.getM_INFO().getVec_history_code().size() <= index) {
			return;
		}
		String code_sign = app.getM_INFO().getVec_history_code().elementAt(index);
		app.getM_INFO().setCode_sign(code_sign);
		app.getM_INFO().setCodeHistory(code_sign);
		setInitValues();
		code recentCode = app.getM_INFO().getRecentCodeList().get(index);
		app.getM_INFO().setCodeHistory(recentCode);
		app.getRecentCodeInfo().addRecentCode(recentCode);
		view_interface.rightSlideDataRefresh();
	}

	@SuppressLint("HandlerLeak")
	public Handler rtcm_mbc_handler = new Handler(new Handler.Callback(){
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
			// Station list. With a known mbc_point, the nearest station is chosen and requested,
			// and the client is marked active. An empty list shows one error toast and marks the
			// client inactive. Without mbc_point, a non-empty list is ignored.
			case 1:
				Log.d(TAG, "기준국 리스트를 받았습니다.");
				CTSLocation[] stations = (CTSLocation[]) msg.obj;

				if (stations != null && stations.length > 0) {
					if(mbc_point != null){
						Toast.makeText(mActivity, R.string.connect_mbc_rtk, Toast.LENGTH_SHORT).show();

						mbc_point.autoCalcByNmea();

						int station_id = Util.getNearBaseStationMbcRtk(mbc_point, stations);
						best_station = stations[station_id];

						new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback()).start();
						rtcm_mbc.setStatus(true);
					}
				} else {
					if(mbc_rtk_first_error_flag){
						mbc_rtk_first_error_flag = false;
						Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();
					}

					rtcm_mbc.setStatus(false);
				}
				break;

			// Repeats the request to the station chosen in case 1, so best_station must already be
			// set.
			case 2:
				Log.d(TAG, "QuickFix 정보 수신 : " + (String)msg.obj);
				new SendRequestToServer(mActivity, 161, rtcm_mbc.getM_Token(), best_station.id, rtcm_mbc.getM_RequestCallback()).start();
				break;

			// After a token arrives, the station list is requested; an empty token stops here.
			case 0:
				Log.d(TAG, "생성된 토큰을 받았습니다.");

				if (!TextUtils.isEmpty(rtcm_mbc.getM_Token())) {
					new SendRequestToServer(mActivity, 160, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback()).start();
				}
				break;

			// Correction bytes are passed to receiverHandler as message 11 with their length in
			// arg1, so they take the same path as NTRIP corrections; an empty array would be
			// dropped by the arg1 check.
			case 3:
				Log.d(TAG, "보정정보 수신 중 : " + (String)msg.obj);
				Bundle bundle = msg.getData();
				byte[] rtcm = bundle.getByteArray("rtcm");

				receiverHandler.obtainMessage(11, rtcm.length, -1, rtcm).sendToTarget();
				break;

			case 4:
				Log.d(TAG, "보정정보 수신 중지");
				break;

			// Only the first error after setInit is acted on. An invalid key shows a license toast
			// and sends request 162, an already registered device is silent, and any other error
			// shows a general toast.
			case 9:
				Log.d(TAG, "errorCode=0x" + Integer.toHexString(msg.arg1) + ", errorMessage=" + (String)msg.obj);
				Log.d(TAG, "에러 메시지 발생. 오류 메시지를 확인하세요.");

				String error = (String) msg.obj;
				if (mbc_rtk_first_connect_error_flag){
					mbc_rtk_first_connect_error_flag = false;

					if( error.trim().equalsIgnoreCase("Invalid Serial Key")){
						Toast.makeText(mActivity, R.string.wrong_mbc_license_info, Toast.LENGTH_SHORT).show();
						new SendRequestToServer(mActivity, 162, rtcm_mbc.getM_Token(), null, rtcm_mbc.getM_RequestCallback()).start();
					} else if ( error.trim().equalsIgnoreCase("Already Registered Device ID") ){

					} else
						Toast.makeText(mActivity, R.string.error_mbc_rtk, Toast.LENGTH_SHORT).show();

				}
				break;
			}

			return false;
		}

	});

	/**
	 * The getters hand out the live collections; the setters replace the reference, so earlier
	 * holders keep the old object.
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

	public void addMeasure_code_hashmap(int key, int data) {
		this.measure_code_hashmap.put(key, data);
	}

	public Vector<MeasureLineManager> getVec_measure_line() {
		return vec_measure_line;
	}

	public void setVec_measure_line(Vector<MeasureLineManager> vec_measure_line) {
		this.vec_measure_line = vec_measure_line;
	}

	/**
	 * Empty, so on platforms without GnssStatus support no NMEA listener is added.
	 */
	private void addNmeaListener() {

	}

	protected void changeDGPSState(int state) throws Exception {

	}

	/**
	 * Called by receiverHandler with 1 for messages 201 and 300, 2 while the RTCM3 client is
	 * running, 4 for an invalid GGA and 5 for a valid one.
	 */
	protected void changeNtripState(int state) throws Exception {

	}

	/**
	 * Receives the receiver's charge text with closing braces removed.
	 */
	protected void getBattery_info(String data) throws Exception {

	}

	/**
	 * type names the source: 12 is receiver NMEA, 201 is data requested for the caster, and 400 is
	 * phone NMEA.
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
	 * array holds the GSA fields after the tag; data holds the formatted HRMS and VRMS, or nulls.
	 */
	protected void getGNGSA_info(String[] array, String[] data) throws Exception {

	}

	/**
	 * Phone NMEA GSA hook, called with type 400 from the NMEA listener.
	 */
	protected void getGNGSA_simul_info(String data, int type) throws Exception {

	}

	protected void getGPGSA_info(String data, int type) throws Exception {

	}

	protected void getGPGSA_info(String[] data) throws Exception {

	}

	protected void getGPGSA_info(String[] array, String[] data) throws Exception {

	}

	protected void getGPGSA_simul_info(String data, int type) throws Exception {

	}

	protected void getGPS_info(String[] data) throws Exception {

	}

	protected void getGSA_info(Vector<String> vec_str_data) throws Exception {

	}

	protected void moveCurPosition() {
		
	}

	protected void refreshPinfo(){

	}

	protected void removePointAll() {
		
	}

	/**
	 * Called once, after the first finished render, to load points.
	 */
	protected void reqPointList(){
	}

	protected void selectMeasruePoint(int point_idx, int select_index, String point_id) {
		
	}

	protected void selectRemoveMeasruePoint(int point_idx, int select_index, String point_id) {
		
	}

	/**
	 * Hook for mapHandler messages 200 and 300; 400 and 500 use the two hooks above.
	 */
	protected void selectSpinner(int point_idx, int select_index, String point_id) {
		
	}

	protected void sendStakeout_select_drawing_point(String geometry_str){

	}

	protected void sendStakeout_select_drawing_point(String lon, String lat, String alt, String path){

	}

	/**
	 * Stakeout hook for mapHandler message 3100; 3300 and 3400 use the two overloads above.
	 */
	protected void sendStakeout_select_random_point(double lat, double lon){

	}

	/**
	 * Receives a drawable for the Bluetooth state icon from receiverHandler.
	 */
	protected void setBluetoothImage(int resource) {
		
	}

	protected void setInitValues() {}

	protected void setLayerState() {
		
	}

	/**
	 * Receives the rotation value passed on by sensorHandler.
	 */
	protected void setSensorData(float degreeZ) {
	}

	protected void showToastMessageByScript(int msg) {

	}

	/**
	 * Type 0 comes with an empty string after a line change reply, 1 when connecting a line, and 2
	 * when deleting one, with null text after a single-line delete.
	 */
	protected void show_select_point_message(int type, String select_string) {
		
	}

	/**
	 * Receives the absolute path and name of the corrected photo.
	 */
	protected void uploadPhotoFile(String url, String fileName){

	}

	/**
	 * Called from the point popup for data types 1233 and 1234.
	 */
	protected void viewPointDetailCrossInfoDialog(int index, int pos, String data_type) {

	}

}
