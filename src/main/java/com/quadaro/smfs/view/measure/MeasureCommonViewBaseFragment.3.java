package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppLocationListener;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.measure.adapter.AddLinePointListAdapter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

    protected FragmentManager mFragmentManager;

    // sensor
    protected SensorManager sensorManager;
    protected AppSensorListener sensorListener;

    // dgps
    protected BluetoothSerialService mBts;

	protected LocationManager locationManager;	// gps
	protected AppLocationListener locationListener;
    protected GpsStatus.Listener gpsStatusListener;
	//gps satellite status
    protected GnssStatus.Callback gnssStatusListener;
	//gnss
	protected GnssMeasurementsEvent.Callback gnssMeasurementsListener;
	protected OnNmeaMessageListener nmeaMessageListener;
	protected GnssNavigationMessage.Callback gnssNavMessageListener;

    protected int mViewerType; // 좌표표출 형식

	// 현재 작업 정보
	protected workinfo mWorkInfo;

	protected boolean mylocation_mode = false;

    protected boolean initLoadingFlag = false;

	protected displayvalue mDisplay; // coord format
    protected coord mCoord; // 좌표계
    protected measurepoint display_point; // gps정보

    protected int coord_decimal_num;

    // 측량설정 > 도엽파일명
    protected String mCadFileName;
    // 작업정보 > view only 여부
    protected boolean mViewMode;

    // 노선설정 작업한 idx 저장
    protected int saveTrackWorkIdx;

    // 현장속성데이터정보 > 저장 여부
    protected boolean mapInfoFlag;

	// bluetooth reconnection flag
	protected boolean bluetooth_recon_flag;
	
	// 도형목록 > 편집 여부
	protected boolean editPointFlag;
	
	// 측량기 정보
	protected String equip_model;
	
	// 보정각 임계값
	protected int mCriticalAngle;
	
	protected boolean showMoveMenu;

	// 직접입력
	protected boolean add_direct_point_mode, add_direct_line_mode;

	protected boolean mbc_rtk_first_error_flag, mbc_rtk_first_connect_error_flag;

    // 자동줌
    protected boolean useMagnify, setMagnify;

    protected ListViewAdapter mAdapter;

    protected Vector<measurepoint> addLinePointInfo;

    protected boolean showCompassVal; // 나침반 표출 여부

    protected TimerTask route_timertask;
    protected Timer route_timer;

    // 자동줌 애니메이션
    protected Animation anim_magnify;

	protected AddLinePointListAdapter addLinePointListAdapter;
	
	protected int mGpsModelPos; // spinner값을 설정하기 위한 위치 변수
	
	protected Handler sensorHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

		mFragmentManager = getFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If one step throws, the later steps are skipped, so weather is not requested when sensor
        // setup fails.
        try {
            //sensor 셋팅
            addSensor();

            setHandlerAndListener();

            //날씨정보 가져오기
            reqWeatherInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // One failing removal skips all later ones, including removeUpdates and clearing nmeaData.
        try {
            // sensor listener 없애기
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }

            //리스너 해제
            removeStatusListener();
            removeNmeaListener();

            //gnss
            if (Util.isGnssStatusListenerSupported())
                removeNavMessageListener();

            //gnss
            if (Util.isGnssStatusListenerSupported())
                removeGnssMeasurementsListener();
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            // Cleared only after the NMEA listener is removed, so no callback repopulates it
            // afterwards.
            FisGlobal.nmeaData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the GnssStatus callback API where supported and the legacy GpsStatus listener
     * otherwise.
     */
    private void removeStatusListener() {		// gpsStatus를 관리하기 위해 필요한 이벤트 제거
        if (Util.isGnssStatusListenerSupported()) {
			removeGnssStatusListener();
		} else {
			removeLegacyStatusListener();
		}
	}

	private void removeGnssStatusListener() {
		if (locationManager != null && gnssStatusListener != null) {
            locationManager.unregisterGnssStatusCallback(gnssStatusListener);
		}
	}

	// gps status
	private void removeLegacyStatusListener() {
		if (locationManager != null && gpsStatusListener != null) {
			locationManager.removeGpsStatusListener(gpsStatusListener);
		}
	}
	
	private void removeNmeaListener() {
		if (Util.isGnssStatusListenerSupported()) {
			if (locationManager != null && nmeaMessageListener != null) {
				locationManager.removeNmeaListener(nmeaMessageListener);
			}
		}
	}

	private void removeNavMessageListener() {
        if (locationManager != null && gnssNavMessageListener != null) {
            locationManager.unregisterGnssNavigationMessageCallback(gnssNavMessageListener);
		}
	}

	private void removeGnssMeasurementsListener() {
        if (locationManager != null && gnssMeasurementsListener != null) {
            locationManager.unregisterGnssMeasurementsCallback(gnssMeasurementsListener);
		}
	}


    @Override
    public void onDestroyView() {
        // A failure here skips the remaining resets, but super.onDestroyView still runs because it
        // is outside the try.
        try {
            // 도형이동 메뉴 사용하지 않도록
            showMoveMenu = false;

            add_direct_point_mode = false;
            add_direct_line_mode = false;
            mapInfoFlag = false;
            useMagnify = false;
            showCompassVal = false;

            app.setMeasure(false);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // 현장속성데이터 초기화
            app.getM_INFO().setPoint_name(String.valueOf(1000));
            app.getM_INFO().setCode_sign(getString(R.string.none));

            // 도형 정보 사용하지 않도록 설정
            view_interface.setLockSlideMenuActivation(false);

            //측정화면 이동시 MainActivity의 title bar visible
            Util.setTitleBarOnOff(mActivity, true);

            // 노선설정 정지 처리
            finishRoute();

            if (route_timertask != null)
                route_timertask.cancel();

            // A cancelled Timer cannot schedule again, so a new Timer is needed before routing
            // restarts. The field is not nulled here.
            if (route_timer != null)
                route_timer.cancel();

            initFlyImagePosIdx();

            measureDataAllClear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    protected void setInit() throws Exception {
        // Paired with setMeasure(false) and clearing FLAG_KEEP_SCREEN_ON in onDestroyView.
        app.setMeasure(true);

        // 좌표표출 형식
        mViewerType = pref.getInt("MEASURE_VIEWER_TYPE", 0);

        // screen이 꺼지지 않도록 처리
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //현재 작업정보를 가져와서 설정
        mWorkInfo = app.getCurrentWorkInfo();

        checkViewContactValue();

        // Only viewer type 2 runs the parent map initialisation; other coordinate display types
        // skip it.
        if (mViewerType == 2) {
            super.setInit();
        }

        // view only 여부
        mViewMode = false;

        Bundle extras = getArguments();
        if (extras != null) {
            // A missing "obj_view" argument leaves the view editable.
            mViewMode = extras.getBoolean("obj_view", false);
        }

        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        WindowManager mWindowManager = mActivity.getWindowManager();

        // sensorHandler is passed in at construction, so it must be set before setInit runs.
        sensorListener = new AppSensorListener(sensorManager, mWindowManager, sensorHandler);

        view_interface.setLockSlideMenuActivation(true);

        view_interface.rightSlideDataRefresh();

        //표출용 좌표 초기화
        display_point = new measurepoint();

        // coord format
        mDisplay = mWorkInfo.workDisplay;
        // 좌표계
        mCoord = mWorkInfo.workCoord;

        // Number of decimal places used when formatting coordinates, taken from the work's display
        // format.
        coord_decimal_num = Util.decimal2Num(mDisplay.coordFormat);

        setMagnify = pref.getBoolean("MAGNIFY", true);

        mAdapter = new ListViewAdapter(mActivity);

        //mylocation사용
        mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);

        // Marks that the initial setup has completed.
        initLoadingFlag = true;

        // 알람 설정
        setAlarmSound();

        // 블루투스 RTK 설정
        setBluetoothRtk();

        // The position default 6 and the model name default are read separately; keep them
        // pointing at the same model.
        mGpsModelPos = pref.getInt("EQUIP_GPS_MODEL_POS", 6);
        equip_model = pref.getString("EQUIP_GPS_MODEL", "\ub2e8\ub9d0GPS");

        try {
            // A non-numeric CRITICAL_ANGLE string throws NumberFormatException, which is caught,
            // so mCriticalAngle keeps its previous value (0 on first use).
            mCriticalAngle = Integer.valueOf(pref.getString("CRITICAL_ANGLE", "15"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 도엽파일명 셋팅
        mCadFileName = mWorkInfo.workBgFile;
        mCadFileName = Util.decodeDrawFileName(mCadFileName);

        // 노선설정 작업한 idx 가져오기
        saveTrackWorkIdx = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_SAVE_TW_IDX", -1);

        // These are reset on every init so the first RTK error and the first connect error are
        // each handled again.
        mbc_rtk_first_error_flag = true;
        mbc_rtk_first_connect_error_flag = true;

        bluetooth_recon_flag = false;

        // 3: 연결된 상태
        if (mBts.getState() != 3) {
            // Any Bluetooth service state other than 3 marks the link for reconnection. mBts must
            // already be assigned here or this call throws.
            bluetooth_recon_flag = true;
        }

        editPointFlag = false;

        addLinePointListAdapter = new AddLinePointListAdapter(mActivity, addLinePointInfo);

        // 자동줌 추가
        anim_magnify = new AlphaAnimation(0.0f, 1.0f);
        anim_magnify.setDuration(50);
        anim_magnify.setStartOffset(20);
        anim_magnify.setRepeatMode(Animation.RESTART);
    }
}
