package com.quadaro.smfs.view.measure;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.log.dgpslog;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.entity.point.VipList;
import com.quadaro.smfs.mbclib.CTSLocation;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.AppLocationListener;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.commonTools.CadTools;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.measure.adapter.AddLinePointListAdapter;
import com.quadaro.smfs.view.measure.data.SlopeInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import org.json.JSONObject;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.mbclib.SendRequestToServer;
import com.quadaro.smfs.utility.AppGeoPoint;
import com.quadaro.smfs.utility.AppGeoTrans;
import com.quadaro.smfs.utility.ConstantBluetoothValue;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.weather.Weather2;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.ArrayList;
import android.content.Context;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.JSGenerator.JSInfo;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import android.graphics.Color;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.MapZoomResolution;
import androidx.core.content.ContextCompat;
import android.view.animation.AnimationUtils;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import java.io.File;
import android.content.SharedPreferences;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.utility.ConstantValueLineData;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;
import androidx.appcompat.app.AppCompatActivity;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoly;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;
import com.quadaro.smfs.view.measure.popup.SearchLocationPopupDialog;
import com.quadaro.smfs.view.measure.popup.SearchReferencePointPopupDialog;
import java.util.Iterator;
import java.util.Random;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.view.measure.data.CalibrationFile;
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;
import com.quadaro.smfs.view.measure.popup.ViewDetailCalibrationPointPopupDialog;
import com.quadaro.smfs.view.measure.popup.ViewDetailReferencePointPopupDialog;
import android.content.DialogInterface;
import com.quadaro.smfs.utility.ConstantValueBase;
import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import androidx.core.app.ActivityCompat;
import com.quadaro.smfs.utility.fisDB.FisFlyImageAnalysisDB;
import com.quadaro.smfs.view.design.ViewPointDetailtPopupDialog;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.quadaro.fislib.job.cross;
import com.quadaro.smfs.view.measure.popup.SlopeAnalysisDialog;
import android.os.Looper;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.fisDB.FisDczInfoDB;
import com.quadaro.smfs.utility.weather.WeatherAPITask;
import com.quadaro.smfs.utility.weather.WeatherUtil;
import org.json.JSONArray;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.UtilCadTools;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.senderObject;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    public final static String TAG = "MeasureCommonViewBaseFragment";

    // 요청 코드
    public static final int REQ_CODE_PICK_CAMERA = 942;
    /**
     * Together with REQ_CODE_PICK_CAMERA above, these request codes must stay pairwise distinct,
     * because results are told apart only by their code. Fragment request codes must also fit in
     * the lower 16 bits, so every value must stay at or below 65535; the largest here is 5001.
     */
    public static final int REQ_CODE_PICK_CROP = 943;
    public static final int REQ_CODE_PICK_GALLERY = 941;
    public static final int REQ_FLY_IMAGE_INFO = 700;
    public static final int REQ_MAP_POINT_INFO = 600;
    public static final int REQ_MEMO = 400;
    public static final int REQ_ROUTE_SETTING = 5001;
    public static final int REQ_STANDARD_AREA_INFO = 500;

    /**
     * These three flags are static. Every instance of this fragment and of its subclasses shares
     * one value, and that value outlives any single fragment instance within the same process.
     */
    protected static boolean line_mode;
    protected static boolean mModeNearStd;
    protected static boolean rulerSelectPointOption;

    //FIS 작업
    protected FisOperation fisStdOperation, fisPhotoOperation, fisReportOperation;
    protected FisOperation fisAddressOperation;

    protected loginoperation login_operation;        //사용자 정보
    protected designoperarion design_operation;        //설계 정보
    protected stakeoutoperation stakeout_operation;    //스테이크 정보

    /**
     * 프래그먼트 매니저 클래스.
     */
    protected FragmentManager mFragmentManager;

    /**
     * 실시간 측정 컨트롤 처리를 위한 Vector
     */
    protected Vector<MeasureInfoItem> vec_measure_result = new Vector<MeasureInfoItem>();
    /**
     * A listener registered with sensorManager keeps receiving rotation events, and keeps using
     * power, until it is unregistered.
     */
    protected Sensor sensor_rotation;                        //회전센서 감지

    protected SensorManager sensorManager;        //센서매니저

    /**
     * 센서 관련 이벤트 리스너 클래스
     */
    protected AppSensorListener sensorListener;

    protected BluetoothManager mBtm;                //블루투스리스너!
    protected BluetoothAdapter mBta;                //블루투스어댑터

    /**
     * 블루투스 연결 처리를 위한 클래스
     */
    protected BluetoothSerialService mBts;                    //블루투스서비스

    protected RtkInfo rtkInfo;
    protected RTCM3Client rtcm3;
    protected MbcRtkRtcm rtcm_mbc;
    protected CTSLocation best_station;

    // alarm sound
    protected AppAlarmSound routeSaveSound, appFinalSound, appFixedSound, appMeasureError;
    protected AppAlarmSound sound_use_magnify, dist_1_0, dist_2_0;

    protected AppAlarmSound sound_bt_con, sound_bt_discon, sound_fixed, sound_float;

    /**
     * 측점이 저장된 정보
     */
    protected measurepoint get_m_point;

    /**
     * Location 에서 받아온 정보
     */
    protected measurepoint mbc_point;

    /**
     * locationListener and the GNSS callbacks below keep receiving updates until they are removed
     * from locationManager. Each registration needs a matching removal.
     */
    protected LocationManager locationManager;            //GPS 위치 가져오는 매니저
    protected AppLocationListener locationListener;        //GPS 위치 가져오는 리스너

    /**
     * GpsStatus, its Listener and NmeaListener belong to the location API before level 24. The
     * GnssStatus, GnssMeasurementsEvent, OnNmeaMessageListener and GnssNavigationMessage callbacks
     * below exist only from API 24, so code that touches them needs a version check on older
     * devices.
     */
    protected GpsStatus gpsStatus;
    protected GpsStatus.Listener gpsStatusListener;
    protected GpsStatus.NmeaListener nmeaListener;

    protected GnssStatus gnssStatus;
    protected GnssStatus.Callback gnssStatusListener;

    protected GnssMeasurementsEvent.Callback gnssMeasurementsListener;

    protected OnNmeaMessageListener nmeaMessageListener;

    protected GnssNavigationMessage.Callback gnssNavMessageListener;

    protected dgpslog nmeaLog;
    protected dgpslog testLog;

    /**
     * dia and mDialog must be dismissed before the fragment's window goes away, or Android reports
     * a leaked window.
     */
    protected Dialog dia;
    /**
     * Unlike the Vector fields, HashMap is not synchronized. The same applies to hash_mesure
     * below, so access from more than one thread needs outside locking.
     */
    protected HashMap<Integer, Integer> measure_code_hashmap = new HashMap<Integer, Integer>();                //코드 리스트

    /**
     * 실시간 측정값 (List Vector)
     */
    protected Vector<measurepoint> vec_measure = new Vector<measurepoint>();
    protected HashMap<Integer, Integer> hash_mesure = new HashMap<Integer, Integer>();                            //실시간 측정 점번호 (Hash Map)
    /**
     * Vector synchronizes each call separately. A check followed by a get or remove on these lists
     * still needs a synchronized block on the list when more than one thread uses it.
     */
    protected Vector<measurepoint> vec_design = new Vector<measurepoint>();                                    //디자인(설계/부터) 리스트 Vector

    /**
     * 현재 작업중인 도면 넘버 + 측점 리스트 Vector
     */
    protected Vector<MeasureLineManager> vec_measure_line = new Vector<MeasureLineManager>();
    protected Vector<MeasurePointCheck> vec_design_rest = new Vector<MeasurePointCheck>();
    protected Vector<measurepoint> vec_cross_measure = new Vector<measurepoint>();                            //CAD+측량 교차점 측점들

    protected int mViewerType;
    protected boolean fixed_flag;
    protected ArrayAdapter<String> adapter_standard_area;
    protected Vector<FisAnalysisImageVO> img_analysis_vec;
    protected FisStandardVO selectedFisStandardVO;
    protected workinfo mWorkInfo; // 작업 정보
    /**
     * These display strings are kept apart from the hrms and vrms doubles below. Updating one does
     * not update the other, so both must be set when a new fix arrives.
     */
    protected String PDOP = "0.0", HDOP = "0.0", VDOP = "0.0", HRMS = "0.0", VRMS = "0.0";                //dop 값
    protected double hrms, vrms;

    protected boolean mylocation_mode; // 내 위치 모드
    protected float compass_degree;                // 오른쪽 위 나침반 막대 각도
    protected boolean first_compass_check = true;         // 처음 나침반 나타내는 플래그
    protected MeasureInfo measure_option;            //측정 option 설정값
    protected long seq_save_time;                    //순차측정시 저장된 시간
    protected long time_error = 700;
    protected double seq_save_lon, seq_save_lat;   //순차측정시 저장된 위치

    protected boolean useGuardLine = true;                        //거리,선 측정 그리드 설정시 사용 flag
    protected boolean useDistNE = true;                        // 거리,선 측정시 동북 거리 표시 사용 flag
    protected boolean initLoadingFlag;

    protected RotateAnimation rotateAnimation;            //회전 애니메이션 (왼쪽 상단 회전값 표시 앨리먼트)
    protected RotateAnimation rotatieDirectAnimation;    //회전 애니메이션 (측점추가 방향표시)
    protected displayvalue mDisplay;                             //{@link displayvalue}
    protected coord mCoord;                                    //coord 변환 처리용
    protected measurepoint display_point;                //측정 아이콘 표시를 위한 변수
    protected measurepoint m_result_point;            //실시간 측정 화면 측점정보 저장
    protected String[] lastGGA;

    // setup default
    protected int pos_disp_lonlat = 1, coord_decimal_num = 3;

    protected Vector<measurepoint> vec_line = new Vector<measurepoint>();                //라인 연결 포인트 정보
    protected measurepoint line_start, line_end;    //라인의 시작점과 끝점


    /**
     * RULER_NONE is -1 so it cannot clash with the positive ruler kinds 1 to 4.
     */
    protected static final int RULER_NONE = -1;
    protected static final int RULER_DIST = 1;
    protected static final int RULER_AREA = 2;
    protected static final int RULER_ANGLE = 3;
    protected static final int RULER_SLOPE = 4;            //보상경사측정

    /**
     * This field is private and static. It is shared by all instances, starts at RULER_DIST, and
     * cannot be seen by subclasses, so they must go through this class to read or change it.
     */
    private static int lastSelectUseRuler = RULER_DIST;
    protected int useRuler = -1;    //거리계산, 좌표계산

    protected boolean dcCadPickRealPoint = true;
    protected Vector<measurepoint> addDesignPoint;

    protected boolean isCalcDegree;
    protected float compass_pick_degree;            //설계점 포인트 선택 후 드래그로 이동 시 지도의 방향

    // CAD 레이어 관련

    protected String mCadFileName = "";
    protected FisDczInfoVO jijeog_layer     ;            // 레이어 지적
    protected FisDczInfoVO admin_layer      ;            // 레이어 배경도
    protected FisDczInfoVO contour_layer    ;            // 레이어 등고선
    protected boolean mViewMode;
    protected boolean blockMoveFlag;

    protected int saveTrackWorkIdx = -1;
    protected boolean mapInfoFlag;                // online 지도정보 보여주는 플래그
    protected JSONObject pickPointInfo;        // online 지도정보 선택 측점

    /**
     * moveDxf and moveDcz are the values compared against moveDrawFlag. They are public so other
     * classes can use the same constants.
     */
    public static final int moveDxf = 1;
    public static final int moveDcz = 2;
    protected int moveDrawFlag = 1;                // online 지도이동, dxf 이동, dcz 이동 설정 값
    protected String pick_lat, pick_lon;        // overpass api용
    protected double display_now_lat, display_now_lon;    // overpass api용

    protected boolean[] view_layer_val;
    protected boolean recentGgaFlag = true;                        //gga ToastMsg 띄울 때 사용
    protected int gps_type;

    /**
     * This flag is private, so subclasses cannot read or reset it. The same holds for mSbasFlag
     * and pickMode.
     */
    private boolean showAlarmSlopeCalcFlag = true;

    protected long mBatteryCheckTime;
    protected int BATTERY_CHECK_INTERVAL;

    // Variables controlling toast
    protected boolean bluetooth_recon_flag, first_no_mount_flag, first_no_id_flag, first_wrong_id_flag, first_no_bluetooth_flag;
    /**
     * This flag is package-private, unlike the toast flags above it. Subclasses outside
     * com.quadaro.smfs.view.measure cannot see it.
     */
    boolean first_wrong_rtk_info_flag;
    protected boolean first_move_pos;

    protected int mStdIdx;
    protected int select_point_idx, select_point_pos;            // DC용으로 사용

    // 측점 수정
    protected boolean editPointFlag;
    protected int selectDesignPosition;
    protected boolean editDesignFlag;

    // camera
    protected Uri photoUri;
    protected String camera_image_name;

    protected String equip_model;

    protected int mCriticalAngle;
    private boolean mSbasFlag;

    protected measurepoint cal_distance_startpoint, cal_distance_endpoint;
    protected float currentDegree, currentDirect;

    protected boolean showMoveMenu;
    protected boolean add_direct_point_mode;
    protected boolean add_direct_line_mode;

    protected boolean mbc_rtk_first_error_flag;
    protected boolean mbc_rtk_first_connect_error_flag;

    /**
     * 설계 점정보 처리를 위한 Array Adapter
     */
    ArrayAdapter<String> adapter_design_point;
    /**
     * Like adapter_design_point above, this list is package-private. The same holds for
     * next_point_name, spinnerRefreshFlag and moveCenterFlag below. A subclass in another package
     * cannot reach them.
     */
    List<String> desing_point_list;

    /**
     * MEASURE_TYPE, VC_TYPE and STAKEOUT_TYPE are the values measureMode takes: 1 survey, 2 VC, 3
     * stake-out. They must stay distinct.
     */
    protected final static int MEASURE_TYPE = 1;

    protected final static int VC_TYPE = 2;

    protected final static int STAKEOUT_TYPE = 3;

    protected int measureMode;                    // 1: 측량 2: VC 3: 스테이크아웃

    protected boolean flagDesignPointUpdate;

    protected boolean useMagnify;
    protected boolean onlyOnMagnify;
    protected boolean setMagnify;

    String next_point_name;

    boolean spinnerRefreshFlag = true;

    boolean moveCenterFlag;

    protected ListViewAdapter mAdapter;

    protected boolean lineAddFlag = true;

    protected List<measurepoint> calc_point_list;

    protected Vector<measurepoint> addLinePointInfo;

    protected boolean showCompassVal;

    // 출력 주기 1000ms
    public static final float OUTPUT_RARE_1000MS = 1f;

    // 출력 주기 200ms
    public static final float OUTPUT_RARE_200MS = 0.2f;

    // 출력 주기 100ms
    public static final float OUTPUT_RARE_100MS = 0.1f;

    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";
    /**
     * MOVE_PREV and MOVE_NEXT are final, so they cannot change after construction.
     */
    public final int MOVE_PREV = -1;
    public final int MOVE_NEXT = 1;

    protected Fragment map_frag;

    // UI, Widget
    protected LinearLayout lin_cur_pos,lin_pdop;
    protected TextView tv_cur_x, tv_cur_y, tv_cur_z,tv_disp_x, tv_disp_y, tv_disp_z,tv_gps_antenna_num;
    protected TextView tv_hdop;
    protected TextView tv_vdop;
    protected TextView tv_pdop;
    protected TextView tv_hrms;
    protected TextView tv_vrms;
    protected TextView tv_rtk_type;
    protected TextView tv_rtk_status;
    protected ImageView img_ref_state;
    protected FrameLayout frm_gps_antenna;
    protected TextView tv_osm_contributors;
    protected ImageButton ibtn_onoffline, ibtn_rtk, ibtn_point_list, ibtn_solution, ibtn_bluetooth, btn_measure_start;
    protected Spinner spinner_standard_area;
    protected RelativeLayout rel_std_info_oc; // information on 주소/도엽/구역 기준으로 지번리스트 열림
    protected TextView tv_pinfo_name, tv_pinfo_ant_height, tv_pinfo_code;
    protected ImageButton ibtn_battery;
    protected TextView tv_battery;
    protected LinearLayout lin_ibtn_move; // 이동, 초기화 버튼 모음
    protected RelativeLayout rel_bright;
    protected ImageButton ibtn_move_menu;
    protected TextView tv_move_menu;
    protected LinearLayout lin_move_menu;
    protected TextView tv_find_mylocation_str; // 현재 내 위치 중심으로 이동 버튼의 text
    protected ImageButton ibtn_find_mylocation; // 현재 내 위치 중심으로 이동 버튼
    protected TextView tv_fix_mylocation; // 이동 고정 버튼 text (지도 이동 시, 현재 내 위치가 중심이 되도록)
    protected ImageButton ibtn_fix_mylocation; // 이동 고정 버튼 (지도 이동 시, 현재 내 위치가 중심이 되도록)
    protected ImageButton ibtn_search_position; // 도면 선택 (dxf, dcz)
    protected ImageButton ibtn_move_drawing_point; // 작도면 위치 이동
    protected ImageButton ibtn_reference_position; // 내 위치에 이동	(위치 좌표 텍스트로 이동)
    protected ImageButton ibtn_calibration_position; // 위치 보정
    protected ImageButton ibtn_prev_move, ibtn_next_move; // 이동 (중심점 기준으로 dxf, dcz, 설계점 이동)
    protected ImageButton ibtn_guardline; // 그리드
    // 날씨 정보 표시영역
    protected RelativeLayout rel_weather;
    protected ImageButton ibtn_weather;
    protected TextView tv_weather;
    protected FrameLayout frame_weather_info;
    protected LinearLayout lin_weather_info;
    protected TextView tv_temp;
    protected TextView tv_humi;
    protected TextView tv_wind;

    protected LinearLayout lin_zoom; // 확대, 축소 버튼
    protected AnimationDrawable animationDrawable;
    protected measurepoint save_route_point; // 초록색 경로 측점 임시 저장

    protected FrameLayout frame_route; // 측점 중복 저장 방지 팝업 영역
    protected ImageView iv_route;   // 측점 중복 저장 방지 팝업 내 애니메이션
    /**
     * A Timer runs its tasks on its own background thread, so the route task must not touch views
     * directly. A cancelled Timer cannot take new tasks, and each TimerTask can be scheduled only
     * once, so both need fresh instances after a cancel.
     */
    protected TimerTask route_timertask;
    protected Timer route_timer;

    protected LinearLayout lin_guardline_info; // 그리드 설정시, 나타나는 4개의 좌표 정보
    protected RelativeLayout rel_compass;
    protected TextView tv_dist, tv_dist_unit,tv_dist_north_disp,tv_dist_east_disp, tv_dist_north, tv_dist_east, tv_unit_north, tv_unit_east, tv_design_height, tv_interval_height;
    protected ImageView iv_compass;
    protected LinearLayout lin_line_info; // 선 측정시, 나타나는 각각의 3개 버튼
    protected TextView tv_line_dist, tv_line_direction, tv_line_direction_offset, tv_line_height, tv_line_length;
    protected ImageView iv_direct;
    protected LinearLayout lin_recent_code; // 최근 사용 코드 표시
    protected ImageButton ibtn_code_1, ibtn_code_2, ibtn_code_3;
    protected TextView tv_code_1, tv_code_2, tv_code_3;


    protected LinearLayout lin_result_popup, lin_seq_result_popup;
    protected ProgressBar progress_measure_result;
    protected TextView tv_get_measure_count;
    protected TextView tv_result_x;
    protected TextView tv_result_y;
    protected TextView tv_result_z;
    protected TextView tv_result_pdop;
    protected TextView tv_result_hrms;
    protected TextView tv_result_vrms;

    protected LinearLayout lin_btn_auto_save, lin_btn_not_auto_save;
    protected RecyclerView rv_recent_code; // 측점연속시, 최근 코드
    protected RecentCodeAdapter mRecentCodeAdapter; // 최근 코드
    protected LinearLayout lin_recent_code_page; //최근 사용 코드 페이지용 라인

    protected ImageButton ibtn_ruler;    // 거리, 좌표등 계산하는 Ruler 버튼
    protected TextView tv_cal_distance, tv_cal_area, tv_cal_angle, tv_cal_slope;
    protected RelativeLayout rlin_cal_slope;
    protected ImageButton ibtn_cancel_calc_point, ibtn_ruler_option;
    protected LinearLayout lin_ruler_random_target_toggle;                // ruler 기반 측정을 위한 토글
    protected TextView tv_ruler_random_point, tv_ruler_target_point;    // ruler 기반 측정을 위한 토글
    protected RelativeLayout lin_ruler;
    protected TextView tv_ruler_str;
    protected LinearLayout lin_ruler_tools;                    // ruler 시작하면 하단 좌하단 거리 면적등이 보이는 영역..
    protected TextView tv_ruler, tv_area, tv_angle, tv_slope;            // ruler 시작하면 하단 좌하단 거리 면적등이 보이는 영역..
    protected Button btn_std_near;  // 현재 기준 근처 주소/도엽번호/구역  가져오기
    protected LinearLayout lin_std_info; // 현재 기준 근처 주소/도엽번호/구역  정보 보이는 영역
    protected TextView tv_std_area_addr, tv_std_area_lonlat, tv_std_area_tree_count; // 현재 기준 근처 주소/도엽번호/구역  정보 표시되는 텍스트
    protected LinearLayout lin_offline_func;
    protected ImageView iv_change_point_unit_type; // 도북좌표 <--> 그리드 변경 토글
    protected ImageView iv_title_toggle;           // 지적도가 있는 타이틀과 없는 타이틀 토글
    protected RelativeLayout rel_rotation_angle;    // 현재 그리드 지도 회전값 표시 영역 (오른쪽 상단 나침반 부근)
    protected ImageButton ibtn_compass_val;        // 현재 그리드 지도 회전값 enable/disable
    protected TextView tv_compass_val;                // 현재 그리드 지도 회전값 표시 텍스트
    protected RelativeLayout rel_compass_val;        // 현재 그리드 지도 회전값 표시 나침반
    protected ImageView iv_compass_val;            // 현재 그리드 지도 회전값 표시 나침반

    protected ImageButton btn_calc_degree;            // 그리드,도북 지도 회전각도계산 버튼 표준좌표계 true<->false
    protected TextView tv_calc_degree;                // 지도 회전각도 문자 표시
    protected ImageView iv_map_point_info;            // 지도 포인트 정보 활성화/비활성화
    protected RelativeLayout rel_map_point_info;    // 지도 포인트 정보
    protected ImageView iv_map_point_info_popup;    // 지도 포인트 정보 팝업
    protected TextView tv_map_point_info_str;        // 지도 포인트 정보 str
    protected RelativeLayout rel_map_point_info_popup; // 지도 포인트 정보 팝업 영역
    protected ImageButton ibtnRtkCommon;            // rtk 페이지 이동버튼
    protected AlertDialog mDialog;                    // 지도클릭 MBC RTK 이동 등의 alertDialog

    protected View viewScale;
    protected ImageView imgLogo;
    // 돋보기
    protected RelativeLayout rel_magnify;
    protected ImageButton ibtn_magnify;
    protected TextView tv_magnify;
    protected FrameLayout frame_magnify;
    protected MagnifyView magnifyView;
    protected Animation anim_magnify;
    protected ListView list_point;

    protected LinearLayout lin_point_pick; //측점 선택하는 팝업
    protected LinearLayout lin_random_point_pick; //임의 측점 측정 팝업
    protected TextView tv_random_point_lon; //임의 측점 측정 팝업 x좌표
    protected TextView tv_random_point_lat; //임의 측점 측정 팝업 y좌표
    protected RelativeLayout rel_add_direct_point; //측점추가: 점추가 팝업
    protected LinearLayout lin_add_line_view; //측점추가 : 포인트 추가 팝업 영역
    protected RelativeLayout rel_add_direct_line; //측점추가 : 선 추가 팝업
    protected LinearLayout lin_select_type; //측점추가 : 세로 팝업 선택 영역
    protected Button btn_add_direct_point; //측점추가 : 점 추가 버튼
    protected Button btn_add_direct_line; //측점추가: 선 추가 버튼
    protected RecyclerView recycler_list_add_line;
    protected AddLinePointListAdapter addLinePointListAdapter; //연속측정 어댑터
    protected TextView tv_add_line_empty_str; // 추가된 연속측정이 없을때 나타나는 문구
    protected LinearLayout lin_select_tool; // CAD 이동, 이전, 다음, 저장 등의 도구

    protected EditText ExtruMeter;        // 교차점 측정 > 연속이동
    protected EditText ExtruNgap;        // 교차점 측정 > N-gap
    protected EditText ExtruOffset;    // 교차점 측정 > OFF-SET
    protected EditText ExtruCross;        // 교차점 측정 > Cross

    protected ImageView btn_ExtruTmpPointDC; // 교차점 측정 > 임시 측점 저장
    protected ImageView btn_ExtruNgapDC; // 교차점 측정 > N-gap
    protected ImageView btn_ExtruMeterDC;
    protected ImageView btn_ExtruCenterDC;
    protected ImageView btn_ExtruInterDC;
    protected ImageView btn_offsetDC;
    protected ImageView btn_cutlineDC;
    protected ImageView btn_TempSaveDC; // 교차점 측정 > 측점 저장
    protected ImageView btn_CrossDC; // 교차점 측정 > 세 점의 교차점 가져오기


    /**
     * lin_progressbar and lin_rendering_progressbar are separate overlays. tv_rendering_percent
     * shows rendering progress only.
     */
    protected FrameLayout lin_progressbar;//dcache progressbar layout
    protected FrameLayout lin_rendering_progressbar;//dcache progressbar layout
    protected TextView tv_rendering_percent; //dcache rendering percent

    protected ImageButton ibtn_area, ibtn_angle, ibtn_slope;
    /**
     * These two buttons are package-private. Only classes in this package can wire them up.
     */
    ImageButton ibtn_refresh_add_line;
    ImageButton ibtn_save_add_line; // 측점연속시 저장버튼
    protected Button lin_map_move;
    protected Button lin_select_anywhere;    // 터치 선택
    protected Button lin_select_drawing_single;    // 도형 선택
    protected Button lin_select_drawing_double;    // 도형 선택 경계 제외
    protected Button lin_select_drawing_multi;    // 도형 다중 선택
    protected CadTools cad_tools;
    private int pickMode;
    protected Vector<String> vecSelectObject = new Vector<String>();            // 영역내 전체구조물을 선택했을때 선택된 구조물들 리스트
    protected Vector<measurepoint> vecSelectList = new Vector<measurepoint>();        //선택된 구조물들의 교차점 좌표들
    protected Vector<measurepoint> vecCalcList = new Vector<measurepoint>();            //선택된 구조물들의 교차점 좌표들 중 계산에 활용할 점들 (가운데 교차점은 제거)
    protected Vector<measurepoint> vecCopyCalcList;            //vecCalcList에서 순서를 정렬한 값을 만든 결과
    protected Vector<Vector<measurepoint>> vecCrossList; // 4점 이상 교차점 계산한 것들 vec (3점 교차점 구한 것은 제거)
    protected boolean usingBoxSelect;            // 네모박스로 범위지정해서 선택하기 사용중

    protected SlopeInfo mSlopeInfo;						//보상경사를 위한 측점 정보

    protected VipList mVipList;
    /**
     * GPS_MEASURE_PERIOD is a blank final, so every constructor must set it exactly once. Being
     * private, subclasses cannot read it directly. mGpsMeasurePeriodCheck below stays writable.
     */
    private final int GPS_MEASURE_PERIOD;
    protected long mGpsMeasurePeriodCheck;

    /**
     * ALARM_PERIOD follows the same blank-final rule as GPS_MEASURE_PERIOD. The period is fixed
     * once the fragment is built, while mAlarmPeriodCheck can still change.
     */
    private final int ALARM_PERIOD;
    protected long mAlarmPeriodCheck;

    // 장비 모델 position
    protected int mGpsModelPos;

    protected AdapterView.OnItemSelectedListener spinner_selected_listener;
    protected View.OnClickListener listener;
    protected View.OnLongClickListener long_listener;

    protected Handler handler;

    /**
     * These handlers are public, so any class can post to them. Each message runs on the thread
     * that owns the Handler's Looper, not on the thread that posted it.
     */
    public Handler receiverHandler;    //BTN 이벤트 리시버용
    public Handler localLocationHandler;        //Local GNSS용
    protected Handler sensorHandler;

    protected Handler weather_handler;

    protected Handler fragmentHandler;
    public Handler rtcm_mbc_handler;

    protected Handler saveComplateHandler;
    protected Handler offmap_handler;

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
					view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, data);
				} else if(view_id == R.id.ibtn_rtk) {
					view_interface.viewScreen(ConstantValue.RTK_SETTINGS, data);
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
						case ConstantValue.FIS_SURVEY_VIEW:
						case ConstantValue.FIS_SURVEY_CAD_VIEW:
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
						case ConstantValue.FIS_SURVEY_VIEW:
						case ConstantValue.FIS_SURVEY_CAD_VIEW:
							movePoint(direction);
							onlyOnMagnify = true;
							break;
						case ConstantValue.FIS_MEASURE_VIEW:
						case ConstantValue.FIS_MEASURE_CAD_VIEW:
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
							case ConstantValue.FIS_SURVEY_VIEW:
							case ConstantValue.FIS_SURVEY_CAD_VIEW:
								view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_STAKEOUT, bundle);
								break;
							default:
								// The point list screen depends on the work type: 0, 7/8 (with the
								// selected standard index, or -1 when none is selected), 17/18,
								// and then stdMode for everything else.
								if(mWorkInfo.workType == 0){
									view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_MEASURE, bundle);
								} else if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
									bundle.putInt("std_idx", getSelectedFisStandardVO() != null ? getSelectedFisStandardVO().getIdx() : -1);
									view_interface.viewScreen(ConstantValue.FIS_INVENTORY_LIST_VIEW, bundle);
								} else if(mWorkInfo.workType == 17 || mWorkInfo.workType == 18){
									view_interface.viewScreen(ConstantValue.LOAD_PRESIDING_FILE_VIEW, null);
								} else {
									if (mWorkInfo.stdMode == 1) {
										view_interface.viewScreen(ConstantValue.FIS_ALL_STD_MANAGE_VIEW, null);
									} else {
										view_interface.viewScreen(ConstantValue.STANDARD_MANAGE_VIEW, null);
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
					if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
						view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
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
							if(mBts.getState() == BluetoothSerialService.STATE_CONNECTED){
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
						if(mBts.getState() == BluetoothSerialService.STATE_CONNECTED){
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
					case ConstantBluetoothValue.MESSAGE_READ_DATA_FOR_VRS:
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
					case ConstantBluetoothValue.MESSAGE_READ_CORRECT_DATA:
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
					case ConstantBluetoothValue.MESSAGE_READ_VRS_DATA:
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
					case ConstantBluetoothValue.MESSAGE_READ:
						Log.i("subHandler", "#### NTRIP MESSAGE_READ");
						try {
							byte[] readByte = (byte[]) msg.obj;
							Log.i("ntrip_write", ">> " + new String(readByte));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case ConstantBluetoothValue.MESSAGE_WRITE:
						Log.i(TAG, "#### NTRIP MESSAGE_WRITE");
						try {
							byte[] writeBuf = (byte[]) msg.obj;
							Log.i("ntrip_write", "<< " + new String(writeBuf));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case ConstantBluetoothValue.MESSAGE_NTRIP_CONNECT:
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
	                    receiverHandler.obtainMessage(ConstantBluetoothValue.MESSAGE_READ_VRS_DATA, tpsData.length, -1, tpsData).sendToTarget();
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
            if (app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);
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
        if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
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

/**
 * Binds the measurement screen's widgets from the layout into protected fields and wires them to
 * the shared click listeners. Subclasses read and update these fields.
 */

	@Override
	protected void setView(View root) throws Exception {
		// Only viewer type 2 runs the base map setup and resumes the GL view. Any other value
		// skips super.setView entirely, so nothing the base class would bind there is set by this
		// call.
		if(mViewerType == 2){
			super.setView(root);

			// mGLView can still be null after the base setup, so it is only resumed when present.
			if(mGLView != null) {
				mGLView.onResume();
			}
		}

		// Used only to scope the measure start button lookup below.
		View bottom_layout = root.findViewById(R.id.measure_bottom);
		tv_gps_antenna_num 		    = (TextView) root.findViewById(R.id.tv_gps_antenna_num);

		tv_pdop 					= (TextView) root.findViewById(R.id.tv_pdop);
		tv_hrms 					= (TextView) root.findViewById(R.id.tv_hrms);
		tv_vrms 					= (TextView) root.findViewById(R.id.tv_vrms);

		tv_hdop                     = (TextView) root.findViewById(R.id.tv_hdop);
		tv_vdop                     = (TextView) root.findViewById(R.id.tv_vdop);


		tv_disp_x 					= (TextView) root.findViewById(R.id.tv_disp_x);
		tv_disp_y 					= (TextView) root.findViewById(R.id.tv_disp_y);
		tv_disp_z 					= (TextView) root.findViewById(R.id.tv_disp_z);
		
		tv_cur_x 					= (TextView) root.findViewById(R.id.tv_cur_x);
		tv_cur_y 					= (TextView) root.findViewById(R.id.tv_cur_y);
		tv_cur_z 					= (TextView) root.findViewById(R.id.tv_cur_z);
		
		lin_cur_pos					= (LinearLayout) root.findViewById(R.id.lin_cur_pos);
		ibtn_point_list             = (ImageButton)  root.findViewById(R.id.ibtn_point_list);
		ibtn_solution               = (ImageButton) root.findViewById(R.id.ibtn_solution);
		lin_pdop                    = (LinearLayout) root.findViewById(R.id.lin_pdop);
		frm_gps_antenna 			= (FrameLayout) root.findViewById(R.id.frm_gps_antenna);
		ibtn_rtk 					= (ImageButton) root.findViewById(R.id.ibtn_rtk);
		tv_rtk_type 				= (TextView) root.findViewById(R.id.tv_rtk_type);
		tv_rtk_status 				= (TextView) root.findViewById(R.id.tv_rtk_status);
		img_ref_state 				= (ImageView) root.findViewById(R.id.img_ref_state);

		ibtn_bluetooth 				= (ImageButton) root.findViewById(R.id.ibtn_bluetooth);
		ibtn_onoffline 				= (ImageButton) root.findViewById(R.id.ibtn_onoffline);
		// Looked up inside the bottom layout instead of root, so this id resolves to the button
		// under measure_bottom.
		btn_measure_start 			= (ImageButton) bottom_layout.findViewById(R.id.btn_measure_start);

		tv_osm_contributors 		= (TextView) root.findViewById(R.id.tv_osm_contributors);
		// Attribution text for OpenStreetMap data, built from HTML so the name shows as a colored
		// link.
		Spanned sp = Html.fromHtml("©  <font color='#0100FF'><a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font> contributors");
		tv_osm_contributors.setText(sp);
		
		iv_change_point_unit_type   = (ImageView) root.findViewById(R.id.iv_change_point_unit_type);
		iv_change_point_unit_type.setOnClickListener(listener);

		iv_title_toggle 			= (ImageView) root.findViewById(R.id.iv_title_toggle);
		iv_title_toggle.setOnClickListener(listener);

		ibtn_move_menu 				= (ImageButton) root.findViewById(R.id.ibtn_move_menu);
		ibtn_move_menu.setOnClickListener(listener);

		tv_move_menu 				= (TextView) root.findViewById(R.id.tv_move_menu);
		lin_move_menu 				= (LinearLayout) root.findViewById(R.id.lin_move_menu);
		iv_direct 	= (ImageView) root.findViewById(R.id.iv_direct);
    	
    	lin_zoom = (LinearLayout) root.findViewById(R.id.lin_zoom);

    	lin_recent_code 	  = (LinearLayout) root.findViewById(R.id.lin_recent_code);
		ibtn_code_1 = (ImageButton) root.findViewById(R.id.ibtn_code_1);
		ibtn_code_2 = (ImageButton) root.findViewById(R.id.ibtn_code_2);
		ibtn_code_3 = (ImageButton) root.findViewById(R.id.ibtn_code_3);
    	
    	ibtn_code_1.setOnClickListener(listener);
    	ibtn_code_2.setOnClickListener(listener);
    	ibtn_code_3.setOnClickListener(listener);
    	
		tv_code_1 = (TextView) root.findViewById(R.id.tv_code_1);
		tv_code_2 = (TextView) root.findViewById(R.id.tv_code_2);
		tv_code_3 = (TextView) root.findViewById(R.id.tv_code_3);
    	
		ibtn_battery 				= (ImageButton) root.findViewById(R.id.ibtn_battery);
		tv_battery 					= (TextView) root.findViewById(R.id.tv_battery);

    	lin_result_popup 			= (LinearLayout) root.findViewById(R.id.lin_result_popup);
    	progress_measure_result = (ProgressBar) root.findViewById(R.id.progress_measure_result);

    	tv_get_measure_count 		= (TextView) root.findViewById(R.id.tv_get_measure_count);
    	tv_result_x 				= (TextView) root.findViewById(R.id.tv_result_x);
    	tv_result_y 				= (TextView) root.findViewById(R.id.tv_result_y);
    	tv_result_z 				= (TextView) root.findViewById(R.id.tv_result_z);

		tv_result_pdop				= (TextView) root.findViewById(R.id.tv_result_pdop);
		tv_result_hrms				= (TextView) root.findViewById(R.id.tv_result_hrms);
		tv_result_vrms				= (TextView) root.findViewById(R.id.tv_result_vrms);

    	lin_btn_auto_save 			= (LinearLayout) root.findViewById(R.id.lin_btn_auto_save);
    	lin_btn_not_auto_save 		= (LinearLayout) root.findViewById(R.id.lin_btn_not_auto_save);
    	
    	View iocv_cancel_measure = root.findViewById(R.id.btn_re_measure);
		iocv_cancel_measure.setOnClickListener(listener);

		View iocv_save_measure = root.findViewById(R.id.btn_save_measure);
		iocv_save_measure.setOnClickListener(listener);

		// The same local is bound to two different buttons in turn. Reassigning it later leaves
		// the first button's listener in place.
		View iocv_cancel_auto_save = root.findViewById(R.id.btn_cancel_measure);
		iocv_cancel_auto_save.setOnClickListener(listener);

		iocv_cancel_auto_save = root.findViewById(R.id.btn_cancel_auto_save);
		iocv_cancel_auto_save.setOnClickListener(listener);

		lin_seq_result_popup = (LinearLayout) root.findViewById(R.id.lin_seq_result_popup);
    	
    	// Reuses the local from above. The earlier btn_re_measure listener stays attached.
    	iocv_cancel_measure = root.findViewById(R.id.btn_seq_cancel_measure);
		iocv_cancel_measure.setOnClickListener(listener);

		lin_guardline_info = (LinearLayout) root.findViewById(R.id.lin_guardline_info);
		tv_dist_north_disp = (TextView) root.findViewById(R.id.tv_dist_north_disp);
		tv_dist_east_disp = (TextView) root.findViewById(R.id.tv_dist_east_disp);
		tv_dist_north = (TextView) root.findViewById(R.id.tv_dist_north);
		tv_dist_east = (TextView) root.findViewById(R.id.tv_dist_east);
		tv_dist = (TextView) root.findViewById(R.id.tv_dist);
		tv_dist_unit = (TextView) root.findViewById(R.id.tv_dist_unit);
		tv_unit_north = (TextView) root.findViewById(R.id.tv_unit_north);
		tv_unit_east = (TextView) root.findViewById(R.id.tv_unit_east);

		rel_compass = (RelativeLayout) root.findViewById(R.id.rel_compass);
		iv_compass = (ImageView) root.findViewById(R.id.iv_compass);
		
		tv_design_height = (TextView) root.findViewById(R.id.tv_design_height);
		tv_interval_height = (TextView) root.findViewById(R.id.tv_interval_height);

		btn_std_near = (Button) root.findViewById(R.id.btn_std_near);
		btn_std_near.setOnClickListener(listener);
		
		
		rel_weather = (RelativeLayout) root.findViewById(R.id.rel_weather);
		ibtn_weather = (ImageButton) root.findViewById(R.id.ibtn_weather);
		ibtn_weather.setOnClickListener(listener);
		tv_weather = (TextView) root.findViewById(R.id.tv_weather);
		iv_route = (ImageView) root.findViewById(R.id.iv_route);
		frame_route = (FrameLayout) root.findViewById(R.id.frame_route);
		frame_route.setOnClickListener(listener);
		
		frame_weather_info = (FrameLayout) root.findViewById(R.id.frame_weather_info);
		lin_weather_info = (LinearLayout) root.findViewById(R.id.lin_weather_info);
		tv_temp = (TextView) root.findViewById(R.id.tv_temp);
		tv_humi = (TextView) root.findViewById(R.id.tv_humi);
		tv_wind = (TextView) root.findViewById(R.id.tv_wind);
		
		lin_line_info = (LinearLayout) root.findViewById(R.id.lin_line_info);
		tv_line_dist = (TextView) root.findViewById(R.id.tv_line_dist);
		tv_line_direction = (TextView) root.findViewById(R.id.tv_line_direction);
		tv_line_direction_offset = (TextView) root.findViewById(R.id.tv_line_direction_offset);
		tv_line_height = (TextView) root.findViewById(R.id.tv_line_height);
		tv_line_length = (TextView) root.findViewById(R.id.tv_line_length);
		
		frame_magnify = (FrameLayout) root.findViewById(R.id.frame_magnify);
		rel_magnify = (RelativeLayout) root.findViewById(R.id.rel_magnify);
		ibtn_magnify = (ImageButton) root.findViewById(R.id.ibtn_magnify);
		ibtn_magnify.setOnClickListener(listener);
		
		tv_magnify = (TextView) root.findViewById(R.id.tv_magnify);
		// A new MagnifyView is created and added on each setView call. It fills frame_magnify
		// through MATCH_PARENT in both directions.
		magnifyView = new MagnifyView(mActivity);
		frame_magnify.addView(magnifyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		tv_pinfo_name = (TextView) root.findViewById(R.id.tv_pinfo_name);
		tv_pinfo_ant_height = (TextView) root.findViewById(R.id.tv_pinfo_ant_height);
		tv_pinfo_code = (TextView) root.findViewById(R.id.tv_pinfo_code);
		
		View lin_pinfo_name =  root.findViewById(R.id.lin_pinfo_name);
		View lin_pinfo_ant_height =  root.findViewById(R.id.lin_pinfo_ant_height);
		View lin_pinfo_code =  root.findViewById(R.id.lin_pinfo_code);
		lin_pinfo_name.setOnClickListener(listener);
		lin_pinfo_ant_height.setOnClickListener(listener);
		lin_pinfo_code.setOnClickListener(listener);
		
		
		// Listeners for widgets looked up earlier are attached here in one block.
		lin_cur_pos.setOnClickListener(listener);
		ibtn_point_list.setOnClickListener(listener);
		ibtn_solution.setOnClickListener(listener);
		lin_pdop.setOnClickListener(listener);
		frm_gps_antenna.setOnClickListener(listener);
		ibtn_rtk.setOnClickListener(listener);
		// The RTK and Bluetooth buttons react to long presses as well as taps, through a separate
		// listener.
		ibtn_rtk.setOnLongClickListener(long_listener);
		ibtn_bluetooth.setOnClickListener(listener);
		ibtn_bluetooth.setOnLongClickListener(long_listener);
		ibtn_onoffline.setOnClickListener(listener);
		btn_measure_start.setOnClickListener(listener);

        rel_bright = (RelativeLayout) root.findViewById(R.id.rel_bright);
		View iocv_zoom_out_map = root.findViewById(R.id.ibtn_zoom_out_map);
		iocv_zoom_out_map.setOnClickListener(listener);
		View iocv_slidebar = root.findViewById(R.id.ibtn_bright);
		iocv_slidebar.setOnClickListener(listener);
		View iocv_zoom_in = root.findViewById(R.id.ibtn_zoom_in);
		iocv_zoom_in.setOnClickListener(listener);
		View iocv_zoom_out = root.findViewById(R.id.ibtn_zoom_out);
		iocv_zoom_out.setOnClickListener(listener);
		View iocv_move = root.findViewById(R.id.ibtn_layer);
		iocv_move.setOnClickListener(listener);

		ibtn_ruler_option = (ImageButton) root.findViewById(R.id.ibtn_ruler_option);
		ibtn_ruler_option.setOnClickListener(listener);
		lin_ruler = (RelativeLayout) root.findViewById(R.id.lin_ruler);

		tv_ruler_str =  (TextView) root.findViewById(R.id.tv_ruler_str);
		lin_ruler_tools =  (LinearLayout) root.findViewById(R.id.lin_ruler_tools);
		
		ibtn_cancel_calc_point = (ImageButton) root.findViewById(R.id.ibtn_cancel_calc_point);

		ibtn_cancel_calc_point.setOnClickListener(listener);

		tv_ruler =  (TextView) root.findViewById(R.id.tv_ruler);
		tv_area =  (TextView) root.findViewById(R.id.tv_area);
		tv_angle =  (TextView) root.findViewById(R.id.tv_angle);
		tv_slope =  (TextView) root.findViewById(R.id.tv_slope);
		lin_select_type = (LinearLayout) root.findViewById(R.id.lin_select_type);

		tv_cal_distance = (TextView) root.findViewById(R.id.tv_cal_distance);
		tv_cal_area = (TextView) root.findViewById(R.id.tv_cal_area);
		tv_cal_angle = (TextView) root.findViewById(R.id.tv_cal_angle);
		tv_cal_slope = (TextView) root.findViewById(R.id.tv_cal_slope);

		rlin_cal_slope = (RelativeLayout) root.findViewById(R.id.rlin_cal_slope);
		rlin_cal_slope.setOnClickListener(listener);

		View btn_left_menu = root.findViewById(R.id.btn_left_menu);
		btn_left_menu.setOnClickListener(listener);
		
		View btn_right_menu = root.findViewById(R.id.btn_right_menu);
		btn_right_menu.setOnClickListener(listener);
		
		spinner_standard_area = (Spinner) root.findViewById(R.id.spinner_standard_area);

		viewScale = root.findViewById(R.id.tv_bar);
		imgLogo	 = (ImageView) root.findViewById(R.id.quadaro);
		
		lin_ibtn_move = (LinearLayout) root.findViewById(R.id.lin_ibtn_move);
		ibtn_prev_move = (ImageButton) root.findViewById(R.id.ibtn_prev_move);
		ibtn_prev_move.setOnClickListener(listener);
		ibtn_next_move = (ImageButton) root.findViewById(R.id.ibtn_next_move);
		ibtn_next_move.setOnClickListener(listener);
		ibtn_guardline = (ImageButton) root.findViewById(R.id.ibtn_guardline);
		ibtn_guardline.setOnClickListener(listener);

		tv_find_mylocation_str = (TextView) root.findViewById(R.id.tv_find_mylocation_str);
		ibtn_find_mylocation = (ImageButton) root.findViewById(R.id.ibtn_find_mylocation);
		ibtn_find_mylocation.setOnClickListener(listener);
		tv_fix_mylocation = (TextView) root.findViewById(R.id.tv_fix_mylocation);
		ibtn_fix_mylocation = (ImageButton) root.findViewById(R.id.ibtn_fix_mylocation);
		ibtn_fix_mylocation.setOnClickListener(listener);
		ibtn_search_position = (ImageButton) root.findViewById(R.id.ibtn_search_position);
		ibtn_search_position.setOnClickListener(listener);
		ibtn_move_drawing_point = (ImageButton) root.findViewById(R.id.ibtn_move_drawing_point);
		ibtn_move_drawing_point.setOnClickListener(listener);
		ibtn_reference_position = (ImageButton) root.findViewById(R.id.ibtn_reference_position);
		ibtn_reference_position.setOnClickListener(listener);
		ibtn_calibration_position = (ImageButton) root.findViewById(R.id.ibtn_calibration_position);
		ibtn_calibration_position.setOnClickListener(listener);

		lin_recent_code_page = (LinearLayout) root.findViewById(R.id.lin_recent_code_page);
		final View ibtn_recent_code_open = root.findViewById(R.id.ibtn_recent_code_open);
		// This toggle is handled inline instead of through the shared listener. It flips the
		// recent code page between VISIBLE and GONE.
		ibtn_recent_code_open.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(lin_recent_code_page.getVisibility() == View.VISIBLE) {
					lin_recent_code_page.setVisibility(View.GONE);
				} else {
					lin_recent_code_page.setVisibility(View.VISIBLE);
				}
			}
		});
		rv_recent_code = (RecyclerView) root.findViewById(R.id.rv_recent_code);

		// Recent codes are laid out four per row.
		rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));
		// The adapter shows the app's shared recent code list. A tap on a null entry is ignored. A
		// long press opens the code add popup without selecting anything.
		mRecentCodeAdapter = new RecentCodeAdapter(mActivity, app.getRecentCodeInfo().getRecentCode(),
				new RecentCodeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int pos, code codeInfo) {
						if(codeInfo != null) {
							String sign = codeInfo.codeSign;
							// The code sign and history are stored before setInitValues and the
							// panel refresh, so both run with the newly chosen code.
							app.getM_INFO().setCode_sign(sign);
							app.getM_INFO().setCodeHistory(sign);

							setInitValues();
							view_interface.rightSlideDataRefresh();

							// A measurement starts right after choosing a code only when
							// checkActionMeasure allows it.
							if (checkActionMeasure()) {
								exeMeasure();
							}
						}
					}
				}, new RecentCodeAdapter.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(View view, int pos) {
						viewCodeAddPopup();
					}
				});
		rv_recent_code.setAdapter(mRecentCodeAdapter);
		// Hands the same adapter to the shared recent code holder that supplied its list.
		app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

		lin_std_info = (LinearLayout) root.findViewById(R.id.lin_std_info);
		tv_std_area_addr = (TextView) root.findViewById(R.id.tv_std_area_addr);
		// Selected state is what lets a marquee-ellipsized TextView scroll long text. The same is
		// done for the two fields below.
		tv_std_area_addr.setSelected(true);
		tv_std_area_lonlat = (TextView) root.findViewById(R.id.tv_std_area_lonlat);
		tv_std_area_lonlat.setSelected(true);
		tv_std_area_tree_count = (TextView) root.findViewById(R.id.tv_std_area_tree_count);
		tv_std_area_tree_count.setSelected(true);
		rel_std_info_oc = (RelativeLayout) root.findViewById(R.id.rel_std_info_oc);
		View ibtn_std_info_oc = root.findViewById(R.id.ibtn_std_info_oc);
		ibtn_std_info_oc.setOnClickListener(listener);

		rel_rotation_angle = (RelativeLayout) root.findViewById(R.id.rel_rotation_angle);
		ibtn_compass_val = (ImageButton) root.findViewById(R.id.ibtn_compass_val);
		ibtn_compass_val.setOnClickListener(listener);

		tv_compass_val = (TextView) root.findViewById(R.id.tv_compass_val);

		rel_compass_val = (RelativeLayout) root.findViewById(R.id.rel_compass_val);
		iv_compass_val = (ImageView) root.findViewById(R.id.iv_compass_val);
		tv_calc_degree = (TextView) root.findViewById(R.id.tv_calc_degree);
		btn_calc_degree = (ImageButton) root.findViewById(R.id.btn_calc_degree);
		btn_calc_degree.setOnClickListener(listener);

		rel_map_point_info = (RelativeLayout) root.findViewById(R.id.rel_map_point_info);
		iv_map_point_info = (ImageView) root.findViewById(R.id.iv_map_point_info);
		iv_map_point_info.setOnClickListener(listener);
		tv_map_point_info_str = (TextView) root.findViewById(R.id.tv_map_point_info_str);

		rel_map_point_info_popup = (RelativeLayout) root.findViewById(R.id.rel_map_point_info_popup);
		iv_map_point_info_popup = (ImageView) root.findViewById(R.id.iv_map_point_info_popup);
		iv_map_point_info_popup.setOnClickListener(listener);

		// > ==== add direct point section start ====
		rel_add_direct_point = (RelativeLayout) root.findViewById(R.id.rel_add_direct_point);

		lin_add_line_view = (LinearLayout) root.findViewById(R.id.lin_add_line_view);

		rel_add_direct_line = (RelativeLayout) root.findViewById(R.id.rel_add_direct_line);

		btn_add_direct_point = (Button) root.findViewById(R.id.btn_add_direct_point);
		btn_add_direct_point.setOnClickListener(listener);

		btn_add_direct_line = (Button) root.findViewById(R.id.btn_add_direct_line);
		btn_add_direct_line.setOnClickListener(listener);

		recycler_list_add_line = (RecyclerView) root.findViewById(R.id.recycler_list_add_line);
		recycler_list_add_line.setLayoutManager(new LinearLayoutManager(mActivity));
		// The add-line list is bound to the adapter instance present at this point. A later
		// replacement of that field is not picked up.
		recycler_list_add_line.setAdapter(addLinePointListAdapter);

		tv_add_line_empty_str = (TextView) root.findViewById(R.id.tv_add_line_empty_str);

		ibtn_refresh_add_line = (ImageButton) root.findViewById(R.id.ibtn_refresh_add_line);
		ibtn_refresh_add_line.setOnClickListener(listener);

		ibtn_save_add_line = (ImageButton) root.findViewById(R.id.ibtn_save_add_line);
		ibtn_save_add_line.setOnClickListener(listener);
		// < ==== add direct point section end ====

		lin_map_move = (Button) root.findViewById(R.id.lin_map_move);
		lin_map_move.setOnClickListener(listener);

		lin_select_anywhere = (Button) root.findViewById(R.id.lin_select_anywhere);
		lin_select_anywhere.setOnClickListener(listener);

		lin_select_drawing_single = (Button) root.findViewById(R.id.lin_select_drawing_single);
		lin_select_drawing_single.setOnClickListener(listener);

		lin_select_drawing_double = (Button) root.findViewById(R.id.lin_select_drawing_double);
		lin_select_drawing_double.setOnClickListener(listener);

		lin_select_drawing_multi = (Button) root.findViewById(R.id.lin_select_drawing_multi);
		lin_select_drawing_multi.setOnClickListener(listener);

		// > ==== add direct point section start ====
		lin_point_pick = (LinearLayout) root.findViewById(R.id.lin_point_pick);
		// < ==== add direct point section end ====

		// > ==== random pick point lat long section start ====
		lin_random_point_pick = (LinearLayout) root.findViewById(R.id.lin_random_point_pick);
		// < ==== random pick point lat long section end ====

		// > ==== add direct point section start ====
		list_point = (ListView) root.findViewById(R.id.list_point);
		// < ==== add direct point section end ====

		// > ==== random pick point lat long section start ====
		tv_random_point_lon = (TextView) root.findViewById(R.id.tv_random_point_lon);
		tv_random_point_lat = (TextView) root.findViewById(R.id.tv_random_point_lat);

		View random_point_add = root.findViewById(R.id.btn_random_point_add);
		random_point_add.setOnClickListener(listener);

		View random_point_cancel = root.findViewById(R.id.btn_random_point_cancel);
		random_point_cancel.setOnClickListener(listener);

		View add_all = root.findViewById(R.id.btn_add_all);
		add_all.setOnClickListener(listener);

		View add_select = root.findViewById(R.id.btn_add_select);
		add_select.setOnClickListener(listener);

		View add_cancel = root.findViewById(R.id.btn_add_cancel);
		add_cancel.setOnClickListener(listener);

		// list_point keeps whatever adapter instance mAdapter holds at this moment. Assigning a
		// new one to mAdapter later does not rebind the list.
		list_point.setAdapter(mAdapter);


		lin_ruler_random_target_toggle = (LinearLayout) root.findViewById(R.id.lin_ruler_random_target_toggle);
		lin_ruler_random_target_toggle.setOnClickListener(listener);
		tv_ruler_random_point = (TextView) root.findViewById(R.id.tv_ruler_random_point);
		tv_ruler_target_point = (TextView) root.findViewById(R.id.tv_ruler_target_point);
		// < ==== random pick point lat long section end ====

		ibtn_ruler =  (ImageButton) root.findViewById(R.id.ibtn_ruler);
		ibtn_ruler.setOnClickListener(listener);
		ibtn_area =  (ImageButton) root.findViewById(R.id.ibtn_area);
		ibtn_area.setOnClickListener(listener);
		ibtn_angle =  (ImageButton) root.findViewById(R.id.ibtn_angle);
		ibtn_angle.setOnClickListener(listener);
		ibtn_slope =  (ImageButton) root.findViewById(R.id.ibtn_slope);
		ibtn_slope.setOnClickListener(listener);
		
		// Only one CAD tool set is bound, chosen by the current view id. For 40901 the option
		// fields and image buttons are bound, for 40900 the CadTools widget is bound. For any
		// other view none of these fields are assigned by this method.
		if(app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW){
			lin_select_tool = (LinearLayout) root.findViewById(R.id.lin_select_tool);

			ExtruMeter = (EditText) root.findViewById(R.id.et_ExtruMeterDC);
			// The four option fields start from stored preferences, falling back to 5.0 metres, 4
			// divisions, 2.0 offset and 5.0 cross when a key is absent.
			ExtruMeter.setText(String.valueOf(pref.getFloat("CAD_OPTS_METER", 5.0f)));

			ExtruNgap = (EditText) root.findViewById(R.id.et_ExtruNgapDC);
			ExtruNgap.setText(String.valueOf(pref.getInt("CAD_OPTS_NGAP", 4)));

			ExtruOffset = (EditText) root.findViewById(R.id.et_ExtruOffsetDC);
			ExtruOffset.setText(String.valueOf(pref.getFloat("CAD_OPTS_OFFSET", 2.0f)));

			ExtruCross = (EditText) root.findViewById(R.id.et_ExtruCrossDC);
			ExtruCross.setText(String.valueOf(pref.getFloat("CAD_OPTS_CROSS", 5.0f)));

			// Each watcher writes its field back to preferences after every edit. commit() writes
			// synchronously, so typing "12" stores 1 and then 12. What gets stored for empty or
			// unparsable text depends on the Util conversion.
			ExtruMeter.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					// The parsed double is narrowed to float to match the float preference type
					// read above.
					edit.putFloat("CAD_OPTS_METER", (float)Util.convertStrToDouble(ExtruMeter.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruNgap.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					// Stored with putInt, matching the getInt read above. Reading the key as a
					// float would fail.
					edit.putInt("CAD_OPTS_NGAP", Util.convertStrToInteger(ExtruNgap.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruOffset.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					edit.putFloat("CAD_OPTS_OFFSET", (float)Util.convertStrToDouble(ExtruOffset.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruCross.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					edit.putFloat("CAD_OPTS_CROSS", (float)Util.convertStrToDouble(ExtruCross.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

			btn_ExtruTmpPointDC = (ImageView) root.findViewById(R.id.btn_ExtruTmpPointDC);
			btn_ExtruTmpPointDC.setOnClickListener(listener);

			btn_ExtruNgapDC = (ImageView) root.findViewById(R.id.btn_ExtruNgapDC);
			btn_ExtruNgapDC.setOnClickListener(listener);
			btn_ExtruMeterDC = (ImageView) root.findViewById(R.id.btn_ExtruMeterDC);
			btn_ExtruMeterDC.setOnClickListener(listener);
			btn_ExtruCenterDC = (ImageView) root.findViewById(R.id.btn_ExtruCenterDC);
			btn_ExtruCenterDC.setOnClickListener(listener);
			btn_ExtruInterDC = (ImageView) root.findViewById(R.id.btn_ExtruInterDC);
			btn_ExtruInterDC.setOnClickListener(listener);
			btn_offsetDC = (ImageView) root.findViewById(R.id.btn_offsetDC);
			btn_offsetDC.setOnClickListener(listener);
			btn_cutlineDC = (ImageView) root.findViewById(R.id.btn_cutlineDC);
			btn_cutlineDC.setOnClickListener(listener);
			btn_TempSaveDC = (ImageView) root.findViewById(R.id.btn_TempSaveDC);
			btn_TempSaveDC.setOnClickListener(listener);
			btn_CrossDC = (ImageView) root.findViewById(R.id.btn_CrossDC);
			btn_CrossDC.setOnClickListener(listener);
		} else if(app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW) {
			cad_tools = (CadTools) root.findViewById(R.id.cad_tools);
			cad_tools.setClickListener(new CadTools.CadToolsClickListener() {
				// Ids not listed here fall through the switch and do nothing.
				@Override public void clickListener(int id, double value) {
					// id selects the CAD tool: 500 cross, 700 offset, 100 n-divide, 200 meter-divide, 300 center, 400 intersection
					switch (id) {
						case 500:
							// In pick mode 1 every tool only shows a toast, and no calculation
							// runs until that mode is left.
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								// value + "" turns the double into text for the calc methods, so
								// 5.0 is passed as "5.0".
								calcCrossLineObj(value + "");
							}
							// Focus is cleared and the keyboard hidden only for the four tools
							// that take a typed value. Center (300) and intersection (400) leave
							// focus as it is.
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 700:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_offsetString);
								calcOffsetPolyLineObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 100:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_ngap);
								calcNDivideObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 200:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_meter);
								calcMeterDivideObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 300:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_center);
								calcCenterPolygonObj();
							}
							break;
						case 400:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else if(vecSelectObject.size() < 2) {
								Util.showToast(mActivity, R.string.two_objects_are_not_selected);
							} else {
								calcTwoLineMeetPointObj();
							}
							break;
					}
				}
			});
		}

		// Assigned without a cast, so the generic findViewById infers the field's type.
		lin_progressbar = root.findViewById(R.id.lin_progressbar);

		lin_rendering_progressbar = root.findViewById(R.id.lin_rendering_progressbar);
		tv_rendering_percent = root.findViewById(R.id.tv_rendering_percent);
	}

	// < ==== random pick point lat long section end ====

    @Override
    protected void setFunc() throws Exception {
        // Only the CAD viewer (type 2) runs the base setup and reversed button colours.
        // loadMapViewer creates no fragment for that type.
        if (mViewerType == 2) {
            super.setFunc();
            setBtnColorReverse();
        }
        loadMapViewer();

        // This runs before showPointDisplayUnit and the route loading, since it fills the point
        // info bar and save_route_point.
        setInitValues();

        pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);
        showPointDisplayUnit(get_m_point);
        view_interface.rightSlideViewSetting(app.getCurrent_view()); //우측 슬라이드 화면 show

        // 3 : 블루투스 연결됨
        if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
        } else {
            ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
        }

        // 인터넷 연결 방식 아이콘 변화
        if (globalmain.g_onoffline_flag == 2) {
            ibtn_onoffline.setImageResource(R.drawable.online_g);
        } else if (globalmain.g_onoffline_flag == 0) {
            ibtn_onoffline.setImageResource(R.drawable.online_r);
        }

        checkRtcmPref();

        // The guard-line setting is reread from preferences only while first_compass_check is set.
        // Otherwise the current value is kept.
        if (first_compass_check) {
            useGuardLine = pref.getBoolean("ELECTRONIC_COMPASS", false);
        }
        showGuide(useGuardLine);
        useDistNE = pref.getBoolean("ELECTRONIC_DISTANCE", true);
        if (app.getM_INFO().getVec_history_code().size() > 0) {
            //코드 히스토리가 있으면 가장 최근 것을 store.
            String recent_code = app.getM_INFO().getVec_history_code().elementAt(0);
            app.getM_INFO().setCode_sign(recent_code);
            app.getM_INFO().setCodeHistory(recent_code);
        }

        setMyLocationButtonColor();

        // ibtnRtkCommon points at the same button as ibtn_rtk.
        ibtnRtkCommon = ibtn_rtk;
        setRTKConnectInfo(ibtn_rtk, -1);
        setRtkType();
        // Network RTK starts only when the RTK type is neither SBAS (2) nor RTK (6) and an RTK id
        // is set. An empty id starts nothing and stops nothing.
        if (checkNetworkRtkAvail(false)) {
            if (!"".equals(rtkInfo.getId())) {
                app.startRTK();
            }
        } else {
            app.stopRTCM3Client();
            app.stopRtcmMbc();
        }

        //route
        loadRouteInfo();

        //mViewerType -> 0 : 온라인 , 1 : 오프라인, 2 : CAD
        if (mViewerType == 0) {
            if (pref.getBoolean("FIS_DOWNLOAD_LAYER_ACTIVATION", true) == true) {
                //레이어 체크
                checkDownloadLayer();
            }
        } else if (mViewerType == 2) {
            if (pref.getBoolean("FIS_DOWNLOAD_LAYER_ACTIVATION", true) == true) {
                checkDownloadLayer();
            }
        } else {
            setFuncOffLine();
        }

        setStdNearButtonUi(mModeNearStd);
        setButtonVisibility();
    }

    protected void checkLicense() {
        try {
            // License checking runs only when the on/offline flag is 1. Any exception is printed
            // and ignored.
            if (globalmain.g_onoffline_flag == 1) {
                if (Util.checkLicense(getContext(), false)) {
                    String userId = pref.getString("LOGIN_ID", "");
                    String userPw = pref.getString("LOGIN_PASSWD", "");
                    String uuid = Util.getDeviceUUID(mContext, app);
                    byte[] uuidByte = Util.ascii_to_byte(uuid);
                    String macId;
                    String deviceKey = "PLACEHOLDER_KEY_";
                    byte[] key = deviceKey.getBytes();
                    int byte_len = uuidByte.length;
                    // The device UUID bytes are decrypted with HIGHT in ECB mode under deviceKey.
                    // The result is sent as the device id in the license request.
                    macId = new String(KISA_HIGHT_ECB.HIGHT_ECB_Decrypt(key, uuidByte, 0, byte_len));

                    // The network indicator is shown around the license request.
                    GLV.onNetworkArrow();
                    login_operation.checkLicense(userId, userPw, macId, Util.getCountryCode(mContext));
                    GLV.offNetworkArrow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for SBAS (type 2) and RTK (type 6), where network RTK is not used. With isMsg
     * a toast names the active mode.
     */
    private boolean checkNetworkRtkAvail(boolean isMsg) {
        if (rtkInfo.getTypePos() == 2) { //sbas
            if (isMsg) Util.showToast(mActivity, R.string.sbas_mode);
            return false;
        } else if (rtkInfo.getTypePos() == 6) { //rtk
            if (isMsg) Util.showToast(mActivity, R.string.rtk_mode);
            return false;
        }
        return true;
    }

    private void checkViewContactValue() {
        if (mViewerType == 0) {
            if (app.getCurrent_view() != ConstantValue.FIS_SURVEY_VIEW)
                app.setCurrent_view(ConstantValue.FIS_MEASURE_VIEW);
        } else if (mViewerType == 2) {
            if (app.getCurrent_view() != ConstantValue.FIS_SURVEY_CAD_VIEW)
                app.setCurrent_view(ConstantValue.FIS_MEASURE_CAD_VIEW);
        }
    }

    /**
     * Views 40900 and 40901 hide the measuring status widgets. Other views hide the direct-add and
     * magnify controls instead, plus the standard info bar when workType is 0. Apart from
     * rel_bright, nothing is made visible here.
     */
    private void setButtonVisibility() {
        if (mViewerType == 0) {
            rel_bright.setVisibility(View.GONE);
            if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW) {
                rel_std_info_oc.setVisibility(View.GONE);
                frame_route.setVisibility(View.GONE);
                rel_compass_val.setVisibility(View.GONE);
                rel_weather.setVisibility(View.GONE);
            } else {
                if (app.getCurrentWorkInfo().workType == 0) rel_std_info_oc.setVisibility(View.GONE);
                rel_magnify.setVisibility(View.GONE);
                rel_add_direct_point.setVisibility(View.GONE);
                rel_add_direct_line.setVisibility(View.GONE);
            }
        } else if (mViewerType == 2) {
            rel_bright.setVisibility(View.VISIBLE);
            rel_map_point_info.setVisibility(View.GONE);
            if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW) {
                rel_std_info_oc.setVisibility(View.GONE);
                frame_route.setVisibility(View.GONE);
                rel_compass_val.setVisibility(View.GONE);
                rel_weather.setVisibility(View.GONE);
            } else {
                if (app.getCurrentWorkInfo().workType == 0) rel_std_info_oc.setVisibility(View.GONE);
                rel_magnify.setVisibility(View.GONE);
                rel_add_direct_point.setVisibility(View.GONE);
                rel_add_direct_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 객체탐색 모드를 세팅한다.
     * 0 - 화면이동
     * 1 - 지점선택
     * 2 - 드로잉 선택
     * 3 - 다각형 선택
     * 5 - 드로잉 선택
     *
     * @param mode 객체탐색 모드
     */
    protected void setPickMode(int mode) {
        // The mode is stored even when it is not one of 0, 1, 2, 3 or 5. Such a mode leaves all
        // button styles unchanged.
        pickMode = mode;
        switch (mode) {
            case 0:
                lin_map_move.setBackgroundResource(R.drawable.button_bg_white_p);
                lin_select_anywhere.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_single.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_double.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_multi.setBackgroundResource(R.drawable.btn_bg_transparent);

                lin_map_move.setTextColor(Util.getColor(getContext(), R.color.white));
                lin_select_anywhere.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_single.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_double.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_multi.setTextColor(Util.getColor(getContext(), R.color.main_color));
                break;
            case 1:
                lin_map_move.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_anywhere.setBackgroundResource(R.drawable.button_bg_white_p);
                lin_select_drawing_single.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_double.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_multi.setBackgroundResource(R.drawable.btn_bg_transparent);

                lin_map_move.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_anywhere.setTextColor(Util.getColor(getContext(), R.color.white));
                lin_select_drawing_single.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_double.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_multi.setTextColor(Util.getColor(getContext(), R.color.main_color));
                break;

            case 2:
                lin_map_move.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_anywhere.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_single.setBackgroundResource(R.drawable.button_bg_white_p);
                lin_select_drawing_double.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_multi.setBackgroundResource(R.drawable.btn_bg_transparent);

                lin_map_move.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_anywhere.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_single.setTextColor(Util.getColor(getContext(), R.color.white));
                lin_select_drawing_double.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_multi.setTextColor(Util.getColor(getContext(), R.color.main_color));
                break;

            case 3:
                lin_map_move.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_anywhere.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_single.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_double.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_multi.setBackgroundResource(R.drawable.button_bg_white_p);

                lin_map_move.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_anywhere.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_single.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_double.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_multi.setTextColor(Util.getColor(getContext(), R.color.white));
                break;
            // Mode 5 highlights the double drawing button. Mode 2 highlights the single one.
            case 5:
                lin_map_move.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_anywhere.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_single.setBackgroundResource(R.drawable.btn_bg_transparent);
                lin_select_drawing_double.setBackgroundResource(R.drawable.button_bg_white_p);
                lin_select_drawing_multi.setBackgroundResource(R.drawable.btn_bg_transparent);

                lin_map_move.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_anywhere.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_single.setTextColor(Util.getColor(getContext(), R.color.main_color));
                lin_select_drawing_double.setTextColor(Util.getColor(getContext(), R.color.white));
                lin_select_drawing_multi.setTextColor(Util.getColor(getContext(), R.color.main_color));
                break;
            default:
                break;
        }

    }

    /**
     * 객체탐색 모드를 알아온다.
     *
     * @return int 0 - 화면이동
     * 1 - 지점선택
     * 2 - 드로잉 선택
     */
    protected int getPickMode() {
        return pickMode;
    }

    /**
     * Turning box select on clears picked drawing points. Turning it off builds the selection list
     * from vecSelectObject.
     */
    protected void setBoxSelector(boolean isBoxSelect) {
        this.usingBoxSelect = isBoxSelect;
        if (isBoxSelect) {
            clearDrawPickPoint();
        } else {
            selectFinishSetDataList();
        }
    }

    protected boolean getBoxSelector() {
        return usingBoxSelect;
    }

    private void selectFinishSetDataList() {
        if (vecSelectList == null) {
            vecSelectList = new Vector<measurepoint>();
        }
        // Only vecSelectList is reset here. The adapter is not cleared, so each finished selection
        // is appended to what it already shows.
        vecSelectList.clear();

        int pickMode = getPickMode();
        String[] vec_obj = null;
        int count2 = 0;
        int count = vecSelectObject.size();
        for (int i = 0; i < count; i++) {
            String str_obj = vecSelectObject.elementAt(i);
            // The limit of -1 keeps trailing empty fields, so a point string always yields its
            // four fields in fixed slots even when some are blank. Fewer than four fields makes
            // the s_str[3] read throw.
            vec_obj = str_obj.split("\\|", -1);
            for (int j = 0; j < vec_obj.length; j++) {
                String[] s_str = vec_obj[j].split("\\,", -1);  //s_str[0] : y|LatO , s_str[1] : x|LonO , s_str[2] : z|heightO , s_str[3] : Name
                measurepoint data = new measurepoint();
                data.setDisplayValue(mDisplay);
                data.setWorkCoord(mCoord);

                data.setMeasurePointName(s_str[3]);

                if (JSInfo.version >= 2) {
                    data.setMpLonMap(Util.convertStrToDouble(s_str[1]));
                    data.setMpLatMap(Util.convertStrToDouble(s_str[0]));
                    data.setMpHeightMap(Util.convertStrToDouble(s_str[2]));
                    // With mapFlag the map values are read as Daum TM. Otherwise the original map
                    // values become X/Y/Z and plain TM is applied.
                    if (JSInfo.mapFlag)
                        data.autoCalcByDaumTmNoCalib();
                    else {
                        data.setX(data.getMpOrgLonMap());
                        data.setY(data.getMpOrgLatMap());
                        data.setZ(data.getMpOrgHeightMap());
                        data.autoCalcByTmNoCalib();
                    }
                } else if (JSInfo.version >= 1) {
                    // Version 1 passes the fields as x, y, z, that is field 1, field 0, field 2.
                    Vec3 orig = JSInfo.getOrigCoord(s_str[1], s_str[0], s_str[2]);
                    data.setX(orig.x);
                    data.setY(orig.y);
                    data.setZ(orig.z);

                    data.autoCalcByTmNoCalib();
                } else {
                    data.setMpLonMap(Util.convertStrToDouble(s_str[1]));
                    data.setMpLatMap(Util.convertStrToDouble(s_str[0]));
                    data.setMpHeightMap(Util.convertStrToDouble(s_str[2]));

                    // Map 100000 with a current work is treated as plain TM from the original
                    // values. Every other case is read as Daum TM.
                    if (app.getCurrentWorkInfo() != null && (mCoord.workMap.getMapSelected() == 100000)) {
                        data.setX(data.getMpOrgLonMap());
                        data.setY(data.getMpOrgLatMap());
                        data.setZ(data.getMpOrgHeightMap());
                        data.autoCalcByTmNoCalib();
                    } else
                        data.autoCalcByDaumTmNoCalib();    //fisMap 에서는 다음 TM 좌표계로 온다
                }
                vecSelectList.add(data);

                // 여러 점으로 된 객체의 마지막 점은 첫 점과 같으면 추가하지 않는다
                if (vec_obj.length > 1 && j == (vec_obj.length - 1)) {
                    if (vecSelectList.get(count2).getOriginX() != data.getOriginX() ||
                            vecSelectList.get(count2).getOriginY() != data.getOriginY() ||
                            vecSelectList.get(count2).getOriginZ() != data.getOriginZ()) {
                        mAdapter.addItem(data);
                    }
                } else {
                    mAdapter.addItem(data);
                }

            }
            // Moving count2 past the points just added makes the next object compare its last
            // point with its own first point.
            count2 = vecSelectList.size();
            // In pick mode 2 only the first selected object is turned into points.
            if (pickMode == 2)
                break;

        }//end for
        mAdapter.refresh();

        PolarisOnMapFragment onMapFragment = (PolarisOnMapFragment) map_frag;
        // The map is told to end its selection before the pick mode goes back to moving the
        // screen.
        onMapFragment.webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");

        //선택 list append 후 화면이동 모드로 변경
        setPickMode(0);
    }



    private boolean checkActionMeasure() {
        if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW ||
                app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW) {
            return true;
        } else {
            return mWorkInfo.workType == 0;
        }
    }

    public FisStandardVO getSelectedFisStandardVO() {
        return selectedFisStandardVO;
    }

    public void setSelectedFisStandardVO(FisStandardVO iFisStandardVO) {
        selectedFisStandardVO = iFisStandardVO;
    }

    protected void setInitValues() {
        try {
            String name = app.getM_INFO().getPoint_name();
            String ant_h;
            // An antenna height of 0 means none is set. The setup value is used, defaulting to
            // "1.8", and written back so later reads are non-zero.
            if (app.getM_INFO().getAnt_height() == 0) {
                //안테나 높이가 없으면 setup 에 설정된 안테나 높이로 보여준다.
                ant_h = pref.getString("ANTENNA_HEIGHT", "1.8");
            } else
                ant_h = String.valueOf(app.getM_INFO().getAnt_height());
            // A preference value that is not a number throws here. All steps after it are then
            // skipped, including the title bar setting.
            app.getM_INFO().setAnt_height(Double.parseDouble(ant_h));

            String codeString = app.getM_INFO().getCode_sign();

            tv_pinfo_name.setText(name);
            tv_pinfo_ant_height.setText(ant_h);
            // An empty code is shown as the "none" string.
            tv_pinfo_code.setText(codeString.equals("") ? getString(R.string.none) : codeString);
            showRecentCode();

            // The last route position is loaded only once, while save_route_point is still null.
            // Element 0 of the query result is used.
            if (save_route_point == null) {
                // 현재 작업의 마지막 route 위치를 가져와서 좌표 세팅
                Vector<FisRouteVO> start_point = FisRouteDB.selectLastPosition(app, mWorkInfo.workIndex);
                if (start_point != null && start_point.size() > 0) {
                    FisRouteVO routePoint = start_point.elementAt(0);

                    save_route_point = new measurepoint();
                    save_route_point.setDisplayValue(mDisplay);
                    save_route_point.setWorkCoord(mCoord);
                    save_route_point.setLonO(routePoint.getLon());
                    save_route_point.setLatO(routePoint.getLat());
                    save_route_point.setHeightO(routePoint.getAlt());
                    // The route point is stored as longitude, latitude and altitude, and the other
                    // coordinates are derived from them.
                    save_route_point.autoCalcByOne();
                }
            }

            if (pref.getBoolean("TITLE_BAR_SHOW", true)) {
                Util.setTitleBarOnOff(mActivity, true);
                iv_title_toggle.setImageResource(R.drawable.ic_up);
            } else {
                Util.setTitleBarOnOff(mActivity, false);
                iv_title_toggle.setImageResource(R.drawable.ic_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadMapViewer() throws Exception{
        if (mViewerType == 0) {
            map_frag = new PolarisOnMapFragment();
            ibtn_onoffline.setImageResource(R.drawable.online_g);
            tv_osm_contributors.setVisibility(View.GONE);
            // The online map fragment is registered under the tag "ONLINE".
            mFragmentManager.beginTransaction().replace(R.id.frame_map, map_frag, "ONLINE").commit();
        } else if (mViewerType != 2){
            map_frag = new PolarisOffMapFragment();
            ((PolarisOffMapFragment)map_frag).setOffmapHandler(offmap_handler);
            ibtn_onoffline.setImageResource(R.drawable.online_r);
            tv_osm_contributors.setVisibility(View.VISIBLE);
            reqPointList();
            checkConGps();
            mFragmentManager.beginTransaction().replace(R.id.frame_map, map_frag, "OFFLINE").commit();
        }
    }

/**
 * 조사 common 화면 fragment
 */

    /**
     * 선택한 기준점의 주소, 좌표, 수종 표시
     *
     * @param vo
     */
    protected void setSelectStandardAreaInfo(FisStandardVO vo) {
        tv_std_area_addr.setText(getString(R.string.fis_addr) + ":" + FisUtil.convertAddressToDisplay(vo.getAddress()));
        // Double.parseDouble throws on a missing or non-numeric lat/lon. Both values are shown
        // rounded to 5 decimals.
        tv_std_area_lonlat.setText(getString(R.string.lat) + ":" + Util.AppPointDecimal(Double.parseDouble(vo.getLat()), 5) + ", " + getString(R.string.lon) + ":" + Util.AppPointDecimal(Double.parseDouble(vo.getLon()), 5));

        // Tree names are joined with commas in result order. An empty first name is replaced by
        // the next one, so that one gets no leading comma.
        String tree = "";
        for (FisResultVO result : vo.getResultList()) {
            if (tree.equals("")) {
                tree = result.getTree();
            } else {
                tree += "," + result.getTree();
            }
        }

        tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + tree);

        // With no result trees, this falls back to the tree kinds name with "|" turned into ",".
        // For example, "A|B" shows as "A,B", and an empty kinds name shows the "none" string.
        if (!tree.equals("")) {
            tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + tree);
        } else {
            tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + ("".equals(vo.getTreeKindsName()) ? getString(R.string.none) : vo.getTreeKindsName().replaceAll("\\|", ",")));
        }
    }


    /**
     * 기준점 범위 그리기
     */
    protected void drawStdAreaRange() {
        FisStandardVO fisStandardVO = getSelectedFisStandardVO();

        measurepoint m_point = new measurepoint();
        m_point.setDisplayValue(mDisplay);
        m_point.setWorkCoord(mCoord);
        m_point.setLonO(FisUtil.convertStrToDouble(fisStandardVO.getLon()));
        m_point.setLatO(FisUtil.convertStrToDouble(fisStandardVO.getLat()));
        // Runs after display, coord and lon/lat are set and before the map coordinates are read
        // below, which depend on them.
        m_point.autoCalcByOneNoCalib();
        // Only stdMode 0 draws a range, and only the web map (viewer 0) gets a shape. Other
        // viewers draw nothing here.
        if (mWorkInfo.stdMode == 0) {
            if (fisStandardVO.getType() == 0) {
                // rectangle
                double left = (m_point.getMpLonMap() - FisUtil.convertStrToDouble(fisStandardVO.getW()) / 2);
                double right = (m_point.getMpLonMap() + FisUtil.convertStrToDouble(fisStandardVO.getW()) / 2);
                double top = (m_point.getMpLatMap() + FisUtil.convertStrToDouble(fisStandardVO.getH()) / 2);
                double bottom = (m_point.getMpLatMap() - FisUtil.convertStrToDouble(fisStandardVO.getH()) / 2);

                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardAreaRangeR('" + left + "','" + top + "','" + left + "','" + bottom + "','" + right + "','" + bottom + "','" + right + "','" + top + "')");
                }
            } else {
                // circle
                String sizeArray = MapZoomResolution.createSizeArrByZoomRes(FisUtil.convertStrToDouble(fisStandardVO.getR()));
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisSetStdAreaSizeArray('" + sizeArray + "')");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardAreaRangeC('" + m_point.getMpLonMap() + "', '" + m_point.getMpLatMap() + "')");
                }
            }
        }
    }

    /**
     * 선택한 조사 객체 그리기
     */
    protected void drawSurveyTree() {
        try {
            // Only work types 7 and 8 draw survey trees.
            if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
                if (getSelectedFisStandardVO() != null) {
                    if(mViewerType == 0){
                        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.fisRemoveAllTree()");
                    }else if(mViewerType == 2){
                        communicate.gl_removePointAll(9);
                    }
                    if (getSelectedFisStandardVO().getResultList().size() > 0) {
                        for (FisResultVO sResult : getSelectedFisStandardVO().getResultList()) {
                            if(sResult.getInvList().size() > 0) {
                                for (FisInventoryVO sInventory : sResult.getInvList()) {
                                    measurepoint m_point = new measurepoint();
                                    m_point.setDisplayValue(mDisplay);
                                    m_point.setWorkCoord(mCoord);
                                    // parseDouble throws on a bad lat/lon. The outer catch then
                                    // ends the whole loop, so trees after that one are not drawn.
                                    m_point.setLonO(Double.parseDouble(sInventory.getLon()));
                                    m_point.setLatO(Double.parseDouble(sInventory.getLat()));
                                    m_point.autoCalcByOne();
                                    if(mViewerType == 0){
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddTree('" + m_point.getMpLonMap() + "','" + m_point.getMpLatMap() + "','" + sInventory.getIdx() + "','" + mWorkInfo.workType + "','" + sInventory.getLabelNum() + "')");
                                    }else if(mViewerType == 2){
                                        communicate.gl_drawPoint(9, (float)m_point.getMpLonMap(), (float)m_point.getMpLatMap(), "", sInventory.getLabelNum(), "", sInventory.getIdx(),Color.GREEN);
                                    }
                                }
                            }
                        }
                        // The OpenGL view repaints only on requestRender, so this runs once after
                        // all points are added.
                        if(mViewerType == 2 && mGLView != null){
                            mGLView.requestRender();
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * my location button color by mylocation_mode
     */
    protected void setMyLocationButtonColor() {
        if (mylocation_mode) {
            ibtn_fix_mylocation.setColorFilter(Util.getColor(mActivity, R.color.white));
            ibtn_fix_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
            tv_fix_mylocation.setTextColor(Util.getColor(mActivity, R.color.white));
        } else {
            ibtn_fix_mylocation.setColorFilter(Util.getColor(mActivity, R.color.main_color));
            ibtn_fix_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
            tv_fix_mylocation.setTextColor(Util.getColor(mActivity, R.color.main_color));
        }
    }

    /**
     * isOn: true shows the guide line UI, false stops and hides it
     *
     * @param isOn
     * @throws Exception
     */
    protected void showGuide(boolean isOn) throws Exception {
        try {
            if (isOn) {
                // The toast appears only when first_compass_check is false and no rotation sensor
                // was found. The guide UI is still shown.
                if (!first_compass_check && sensor_rotation == null) {
                    Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                }

                // The compass panel follows the ELECTRONIC_COMPASS preference, which is off when
                // unset.
                if (pref.getBoolean("ELECTRONIC_COMPASS", false)) {
                    rel_compass.setVisibility(View.VISIBLE);
                } else {
                    rel_compass.setVisibility(View.GONE);
                }
                lin_guardline_info.setVisibility(View.VISIBLE);
                iv_direct.setAlpha(0.5f);
                iv_direct.setVisibility(View.VISIBLE);
                ibtn_guardline.setImageResource(R.drawable.ic_guardline);
            } else {
                // The guard line is stopped before its UI is hidden.
                stopGuardLine();

                // INVISIBLE keeps the info panel's layout space, while the direction image is
                // removed with GONE.
                lin_guardline_info.setVisibility(View.INVISIBLE);
                iv_direct.setAlpha(0.0f);
                iv_direct.setVisibility(View.GONE);
                ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setShowCompass(boolean isOn) throws Exception {
        try {
            if (isOn) {
                rel_compass.setVisibility(View.VISIBLE);
            } else {
                rel_compass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * web map only
     *
     * @param newObjIdx
     * @param newPresidingIdx
     */
    protected void reDrawPresidingTree(int newObjIdx, int newPresidingIdx) {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisRedrawTreePresiding('" + newObjIdx + "','" + newPresidingIdx + "')");
        }
    }

    /**
     * whether a drawing is loaded/shown
     *
     * @return
     */
    private boolean isMoveDrawing() {
        if (mViewerType == 2) {
            // For the OpenGL viewer, an empty mCadFileName means no drawing is loaded.
            // mCadFileName must not be null here.
            return !mCadFileName.equals("");
        } else {
            // onmap
            return pref.getBoolean("LAYER_STATE_9000", false);
        }
    }

    /**
     * whether a downloaded jijeog / admin / contour layer is active
     *
     * @return
     */
    private boolean isMoveJijeogAdminLayer() {
        // With no downloaded layer of any kind, the result is false whatever the activation
        // preferences say.
        if (this.jijeog_layer == null && this.admin_layer == null && this.contour_layer == null) {
            return false;
        } else {
            // An unset download type counts as 1, which checks the jijeog/admin layers. Type 3
            // checks contour, and any other type gives false.
            if (pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1) {
                if (jijeog_layer != null && admin_layer == null) {
                    return pref.getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false);
                } else if (jijeog_layer == null && admin_layer != null) {
                    return pref.getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
                } else {
                    // Reached when both jijeog and admin layers are present, so either activation
                    // flag is enough.
                    return pref.getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false) || pref.getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
                }
            } else if (pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3) {
                // In both branches the result equals the FIS_CONTOUR_LAYER_ACTIVATION preference.
                if (contour_layer != null) {
                    return pref.getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false);
                } else if (pref.getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    protected void setBtnColorReverse() {
        try {
            int bgColor = Color.WHITE;
            // BGColor 5 switches the scale bar and logo tint to black. Any failure here is ignored
            // silently.
            if (Environment.BGColor == 5) {
                bgColor = Color.BLACK;
            }
            viewScale.setBackgroundColor(bgColor);
            imgLogo.setColorFilter(bgColor);
        } catch (Exception e) {
        }
    }

    /**
     * enable/disable prev/next buttons by position
     *
     * @param vec_design_pos
     */
    protected void setPointMoveButton(int vec_design_pos) throws Exception {
        // An empty list disables both buttons. Otherwise the first position enables only next, the
        // last only prev, and any other position both.
        if (vec_design_pos == 0) {
            if (vec_design_pos != getVec_design().size()) {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(true);
            } else {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(false);
            }
        } else if (vec_design_pos == getVec_design().size() - 1) {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(false);
        } else {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(true);
        }
    }

    /**
     * name + suffix, numbered with "#n" when the name already exists
     *
     * @param default_name
     */
    protected void checkNextPointName(String default_name) {
        try {
            String suffix = pref.getString("MEASURE_SUFFIX", "_stk");
            // Strips any "#n" and then the suffix, and adds the suffix back, so names already
            // numbered or suffixed start from the same base. With suffix "_stk", "P1_stk#2" and
            // "P1" both become "P1_stk".
            String tmp_name = default_name.contains("#") ? default_name.substring(0, default_name.lastIndexOf("#")) : default_name;

            String _name = tmp_name.contains(suffix) ? tmp_name.substring(0, tmp_name.lastIndexOf(suffix)) : tmp_name;
            _name = _name + suffix;
            int same_name_cnt = 0;
            for (int i = 0; i < getVec_measure().size(); i++) {
                measurepoint m_point = getVec_measure().elementAt(i);
                // Any measured name that begins with the base counts, not just exact matches. With
                // "P1_stk" and "P1_stk#1" already measured, the count is 2 and the next name is
                // "P1_stk#2".
                if (m_point.getMeasurePointName().equals(_name) || m_point.getMeasurePointName().startsWith(_name)) {
                    same_name_cnt++;
                }
            }
            // A base with no match keeps its bare name. The first numbered copy is "#1".
            if (same_name_cnt > 0) {
                _name = _name + "#" + same_name_cnt;
            }

            app.getM_INFO().setPoint_name(_name);
            tv_pinfo_name.setText(_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void refreshPinfo() {
        try {
            tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
            tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
            // An empty code sign is shown as the "none" string.
            tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());
            showRecentCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getDesignPointPosition() {
        return spinner_standard_area.getSelectedItemPosition();
    }

    protected int getDesignPointCount() {
        return spinner_standard_area.getCount();
    }

    /**
     * out-of-range positions select the first item
     *
     * @param position
     */
    protected void setDesignPointPosition(int position) {
        // Negative or too-large positions fall back to 0. A spinner with no items still gets
        // setSelection(0).
        if (position < 0 || position >= spinner_standard_area.getCount()) {
            position = 0;
        }
        spinner_standard_area.setSelection(position);
    }

    protected void moveStandardArea(String move) {
        try {
            // With more than one area this steps the spinner. With exactly one area it recenters
            // on it instead: zoom 12 on the web map, level 17 offline, and nothing for OpenGL.
            if (FisGlobal.standardList.size() > 1) {
                int position = spinner_standard_area.getSelectedItemPosition();
                // Any value other than "prev" moves forward.
                if (move.equals("prev")) {
                    if (position > 0) {
                        spinner_standard_area.setSelection(position - 1);
                    }
                } else {
                    if (position < spinner_standard_area.getCount() - 1) {
                        spinner_standard_area.setSelection(position + 1);
                    }
                }
            } else if (FisGlobal.standardList.size() == 1) {
                if (mViewerType == 0) {
                    measurepoint m_point = getSelectedFisStandardVO().getM_point();
                    moveMap(m_point.getMpLonMap(), m_point.getMpLatMap(), 12);
                } else if (mViewerType != 2) {
                    measurepoint m_point = getSelectedFisStandardVO().getM_point();
                    ((PolarisOffMapFragment) (map_frag)).map_moveTargetCenter(m_point.getLonO(), m_point.getLatO());
                    ((PolarisOffMapFragment) (map_frag)).map_moveCenter((byte) 17);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * select the previous/next spinner item
     *
     * @param prev_next
     */
    private void movePoint(String prev_next) {
        try {
            int count = spinner_standard_area.getCount();
            // Uses the spinner's own count rather than FisGlobal.standardList. Selection stops at
            // both ends and does not wrap.
            if (count > 1) {
                int position = spinner_standard_area.getSelectedItemPosition();
                if (prev_next.equals("prev")) {
                    if (position > 0) {
                        spinner_standard_area.setSelection(position - 1);
                    }
                } else {
                    if (position < count - 1) {
                        spinner_standard_area.setSelection(position + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * move map center (no-op for the OpenGL viewer)
     *
     * @param lon
     * @param lat
     * @param zoom_level
     */
    protected void moveMap(double lon, double lat, int zoom_level) {
        // The web map gets -1 for zoom, and the offline map always uses level 17. The OpenGL
        // viewer (2) does not move.
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) (map_frag)).webview.loadUrl("javascript:fisMap.moveCenter(" + lon + ", " + lat + ", -1)");
        } else if (mViewerType != 2) {
            ((PolarisOffMapFragment) (map_frag)).map_moveTargetCenter(lon, lat);
            ((PolarisOffMapFragment) (map_frag)).map_moveCenter((byte) 17);
        }
    }

    /**
     * @param calDistance
     */
    protected void showCalDistance(double calDistance) {
        tv_cal_distance.setVisibility(View.VISIBLE);
        // Shown in meters with 3 decimal places.
        tv_cal_distance.setText(Util.AppPointDecimalString(calDistance, 3) + "m");
    }

    protected void dismissCalDistance() {
        // The line layer is removed first, then both end points are reset to map coordinate 0.0.
        removeCalLineLayer();
        tv_cal_distance.setVisibility(View.GONE);
        cal_distance_startpoint.setMpLonMap(0.0);
        cal_distance_startpoint.setMpLatMap(0.0);
        cal_distance_endpoint.setMpLonMap(0.0);
        cal_distance_endpoint.setMpLatMap(0.0);
    }

    /**
     * show memo popup
     */
    protected void openInputMemoPopup() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            // The tag check keeps repeated taps from opening a second memo popup.
            if (fragmentManager.findFragmentByTag(FisMemoPopupDialog.TAG) == null) {
                FisMemoPopupDialog fisMemoPopupDialog = new FisMemoPopupDialog();
                Bundle args = new Bundle();
                args.putString("memo", getSelectedFisStandardVO().getMemo());
                fisMemoPopupDialog.setArguments(args);
                // Request code 400 tells the memo result apart from the std info (500) and map
                // point (600) popups.
                fisMemoPopupDialog.setTargetFragment(this, 400);
                fisMemoPopupDialog.show(fragmentManager, FisMemoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openMemo() {
        openInputMemoPopup();
    }

    /**
     * select the standard area with the given idx
     *
     * @param standard_idx
     */
    protected void selectStd(int standard_idx) {
        if (spinner_standard_area != null) {
            // The first area whose idx matches is selected without animation and then handled
            // directly. No match leaves the selection as it is.
            for (int i = 0; i < FisGlobal.standardList.size(); i++) {
                if (FisGlobal.standardList.elementAt(i).getIdx() == standard_idx) {
                    spinner_standard_area.setSelection(i, false);
                    actionSelectSpinner(i);
                    break;
                }
            }
        }
    }

    /**
     * show std info popup
     */
    protected void openStdInfo() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(FisStdInfoPopupDialog.TAG) == null) {
                FisStdInfoPopupDialog fisStdInfoPopupDialog = new FisStdInfoPopupDialog();
                Bundle args = new Bundle();
                // The popup gets the spinner position, not the area idx.
                args.putInt("std_pos", spinner_standard_area.getSelectedItemPosition());
                fisStdInfoPopupDialog.setArguments(args);
                fisStdInfoPopupDialog.setTargetFragment(this, 500);
                fisStdInfoPopupDialog.show(fragmentManager, FisStdInfoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show map point info popup
     */
    protected void openMapPointInfo(JSONObject data) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(FisMapPointInfoPopupDialog.TAG) == null) {
                FisMapPointInfoPopupDialog fisMapPointInfoPopupDialog = new FisMapPointInfoPopupDialog();
                Bundle args = new Bundle();
                // The JSON is passed as a string because Bundle holds no JSONObject.
                args.putString("data", data.toString());
                fisMapPointInfoPopupDialog.setArguments(args);
                fisMapPointInfoPopupDialog.setTargetFragment(this, 600);
                fisMapPointInfoPopupDialog.show(fragmentManager, FisMapPointInfoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isOn
     */
    protected void setStdNearButtonUi(boolean isOn) {
        if (isOn) {
            Util.setTextAppearance(mActivity, btn_std_near, R.style.nearpoint_search_on_text_style);
            btn_std_near.setBackgroundResource(R.drawable.button_bg_white_p);
        } else {
            Util.setTextAppearance(mActivity, btn_std_near, R.style.nearpoint_search_off_text_style);
            btn_std_near.setBackgroundResource(R.drawable.button_bg_white_n);
        }
    }

    protected void actionButtonZoomIn() {
        if (mViewerType == 2) {
            Log.i(TAG, "Environment.mScale = " + Environment.mScale);
            // Each zoom-in halves the scale, clamped at 0.001. For example, 0.0016 becomes 0.0008
            // and is raised to 0.001.
            Environment.mScale /= 2;
            // minimum OpenGL scale
            if (0.001F > Environment.mScale) {
                Environment.mScale = 0.001F;
            }
            mGLView.displayScreenZoomRate(Environment.mScale);
            if (mGLView != null) {
                mGLView.requestRender();
            }

        } else if (mViewerType == 0) {
            ((PolarisOnMapFragment) (map_frag)).webview.loadUrl("javascript:fisMap.mapZoomIn()");
        } else {
            ((PolarisOffMapFragment) (map_frag)).map_zoomIn();
        }
    }

/**
 * Base for the measure screens. It holds the toolbar state shared by the CAD viewer and the map
 * viewers. The move menu, direct point input, direct line input, calc tools, map info and compass
 * value are kept mutually exclusive: opening one closes any other that is open.
 */

    // Zoom out (viewer type 2: CAD viewer, 0: online map, otherwise offline map).
    protected void actionButtonZoomOut() {
        if(mViewerType == 2){
            // Each tap doubles the scale, e.g. 0.5 becomes 1.0. The zoom rate is displayed after
            // the multiply, so it shows the new value.
            Environment.mScale *= 2;
            mGLView.displayScreenZoomRate(Environment.mScale);
            if (mGLView != null) {
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.mapZoomOut()");
        } else {
            ((PolarisOffMapFragment)map_frag).map_zoomOut();
        }


    }


    /** 이동메뉴 */
    protected void actionButtonMoveMenu() {
        try{
            // The flag is flipped before anything else. The close helpers below only run for modes
            // that are on, so each call turns its mode off and takes its closing path, which does
            // not call back into this method.
            showMoveMenu = !showMoveMenu;

            actionButtonCadTools();
            if (showMoveMenu) {
                // 직접입력 열려있으면 닫음.
                if (add_direct_point_mode) {
                    actionButtonAddDirectPoint();
                }
                if(add_direct_line_mode){
                    actionButtonAddDirectLine();
                }
                if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
                    actionButtonOpenCloseCalcTools();
                }
                if(mapInfoFlag){
                    actionClickGetMapInfo();
                }
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.GONE);
                }

                if (showCompassVal) {
                    actionButtonCompassVal();
                }
            } else {
                if(useMagnify){
                    if(frame_magnify != null){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(frame_magnify != null){
                        frame_magnify.setVisibility(View.GONE);
                    }
                }
            }

            // The guide is reapplied only for these view codes. It stays hidden while the move
            // menu is open and goes back to useGuardLine when the menu closes.
            if(app.getCurrent_view() == ConstantValue.STAKEOUT_VIEW || app.getCurrent_view() == ConstantValue.STAKEOUT_CAD_VIEW || app.getCurrent_view() == ConstantValue.CROSS_MEASURE_VIEW || app.getCurrent_view() == ConstantValue.CROSS_MEASURE_CAD_VIEW) {
                // 가이드 다시 적용
                if (showMoveMenu) {
                    showGuide(false);
                }else{
                    showGuide(useGuardLine);
                }
            }


            // Temporary search marks are removed on both open and close. The offline map has no
            // branch here.
            if (mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllPosSearchNotSave()");
            } else if(mViewerType == 2){
                communicate.gl_removePointAll(17);
                communicate.gl_removePolyLineAll(19);
                if (mGLView != null) {
                    mGLView.requestRender();
                }
            }


            // The button and label colours follow showMoveMenu so they match the panel's
            // visibility.
            ibtn_move_menu.setBackgroundResource(showMoveMenu ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
            ibtn_move_menu.setColorFilter(ContextCompat.getColor(mActivity, showMoveMenu ? R.color.colorWhite : R.color.main_color));
            tv_move_menu.setTextColor(ContextCompat.getColor(mActivity, showMoveMenu ? R.color.colorWhite : R.color.main_color));
            lin_move_menu.setVisibility(showMoveMenu ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /** 레이어 */
    private void actionButtonLayer() {
        // 이동메뉴 열려있으면 닫음.
        if (showMoveMenu)
            actionButtonMoveMenu();
        // 직접입력 열려있으면 닫음.
        if (add_direct_point_mode) {
            actionButtonAddDirectPoint();
        }
        if(add_direct_line_mode){
            actionButtonAddDirectLine();
        }
        if(mapInfoFlag){
            actionClickGetMapInfo();
        }
        if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
            actionButtonOpenCloseCalcTools();
        }
        if(showCompassVal){
            actionButtonCompassVal();
        }


        // Only the CAD viewer opens the layer dialog. The online map switches layers in place, and
        // the offline map only shows a toast.
        if(mViewerType == 2){
            openLayerDialog();
        }else if(mViewerType == 0){
            viewLayer(1);
        }else{
            Util.showToast(mActivity, R.string.support_later);
        }

    }


    private void initBgRulerTools(){
        // Calc points are removed on every call, so switching tools always starts with no points.
        removeAllCalPoint();
        // Exactly one tool is highlighted for 1 to 4, and -1 resets all four. Any other value
        // keeps the current colours after the points are cleared.
        switch (useRuler){
            case -1 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 1 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 2 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 3 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 4 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.white));
                break;


        }
    }



    private void showAlarmSlopeCalc(){

        // Shown only with the point option on and the slope tool active. The flag is cleared
        // first, so the toast appears once until the flag is set again.
        if(showAlarmSlopeCalcFlag && rulerSelectPointOption && useRuler == 4){
            showAlarmSlopeCalcFlag = false;
            Util.showToast(mActivity, R.string.using_geoid_height_for_slope_calc);
        }
    }

    /** 거리/면적/각도/경사 계산 */
    private void actionButtonOpenCloseCalcTools(){
        // The tool selection is reset before the toggle, so both closing and opening start with
        // nothing highlighted and no calc points.
        useRuler = -1;
        initBgRulerTools();

        // isShown() is false if this view or any ancestor is not visible, so a hidden parent makes
        // this call take the opening path.
        if(lin_ruler_tools.isShown()){
            if(useMagnify){
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.VISIBLE);
                }
            }else{
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.GONE);
                }
            }
            lin_ruler_tools.setVisibility(View.GONE);
            tv_ruler_str.setTextColor(Util.getColor(mActivity, R.color.main_color));
            ibtn_ruler_option.setColorFilter(Util.getColor(mActivity, R.color.main_color));
            ibtn_ruler_option.setBackgroundResource(R.drawable.button_bg_white_n);

            if(mViewerType == 2){
                mGLView.pUnit.setDaaTempPointShow(false);
            }else if(mViewerType == 0){
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false)");
            }
        }else {

            // 이동메뉴 열려있으면 닫음.
            if (showMoveMenu)
                actionButtonMoveMenu();
            // 직접입력 열려있으면 닫음.
            if (add_direct_point_mode) {
                actionButtonAddDirectPoint();
            }
            if(add_direct_line_mode){
                actionButtonAddDirectLine();
            }
            if(mapInfoFlag){
                actionClickGetMapInfo();
            }
            if(showCompassVal){
                actionButtonCompassVal();
            }


            if(frame_magnify != null){
                frame_magnify.setVisibility(View.GONE);
            }

            lin_ruler_tools.setVisibility(View.VISIBLE);
            tv_ruler_str.setTextColor(Util.getColor(mActivity, R.color.white));
            ibtn_ruler_option.setColorFilter(Util.getColor(mActivity, R.color.white));
            ibtn_ruler_option.setBackgroundResource(R.drawable.button_bg_white_p);

            // Reopen the last selected tool; -1 means none.
            switch (lastSelectUseRuler){
                case -1 :
                    break;
                case 2 :
                    actionButtonArea();
                    break;
                case 3 :
                    actionButtonAngle();
                    break;
                case 4 :
                    actionButtonSlope();
                    break;
                // Covers 1 and any unexpected value, which open the ruler.
                default  :
                    actionButtonRuler();
                    break;
            }
        }

    }


    /** Clears the added line points and their drawing. */
    private void actionButtonInitAddLine() {
        tv_add_line_empty_str.setVisibility(View.VISIBLE);
        // Created lazily so the adapter never gets null. An existing Vector is cleared in place
        // rather than replaced.
        if (addLinePointInfo == null)
            addLinePointInfo = new Vector<>();
        else
            addLinePointInfo.clear();

        addLinePointListAdapter.setDate(addLinePointInfo);
        // Needed so the list redraws empty. The empty-list text is already visible above.
        addLinePointListAdapter.notifyDataSetChanged();

        if(mViewerType == 2){
            // 거리 재기 스테레오[선들] 모두지우기.
            communicate.gl_removeLineAll(7);
            if (mGLView != null) {
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
        }


    }


    /** 측정 직접 입력 버튼 */
    private void actionButtonAddDirectPoint() {
        try{
            // Flipped first. Other panels are closed only when entering this mode, and their
            // helpers close the move menu only while it is open, so the calls do not loop.
            add_direct_point_mode = !add_direct_point_mode;
            // Any picked point drawing is cleared on both entering and leaving.
            clearDrawPickPoint();
            if(add_direct_point_mode){
                if(showMoveMenu){
                    actionButtonMoveMenu();
                }
                if(add_direct_line_mode){
                    actionButtonAddDirectLine();
                }
                if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
                    actionButtonOpenCloseCalcTools();
                }
                if(mapInfoFlag){
                    actionClickGetMapInfo();
                }
                // INVISIBLE rather than GONE keeps the layout space, so surrounding views do not
                // shift while the mode is on.
                lin_guardline_info.setVisibility(View.INVISIBLE);
            }else{
                lin_guardline_info.setVisibility(View.VISIBLE);

            }

            // For the offline map, only the flag, the pick point and the guard line info change.
            if(mViewerType == 2){
                if(add_direct_point_mode){
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);

                    // 편집모드 진입.
                    editMode();
                    lin_select_tool.setVisibility(View.VISIBLE);

                    frame_magnify.setVisibility(View.GONE);
                    // 가이드 끄기
                    showGuide(false);

                    btn_measure_start.setVisibility(View.GONE);
                    lin_line_info.setVisibility(View.GONE);

                    // 포인트 네임 리스트 불러오기
                    if(app.getCurrentWorkInfo().workMeasure != null) {
                        // next_point_name is updated only when the design point list is non-empty.
                        // Otherwise it keeps its previous value, which may be null.
                        Vector vector = app.getCurrentWorkInfo().workMeasure.designPointList();
                        if(vector != null && vector.size() >0){
                            next_point_name = Util.getLastPointNameNext(vector);
                        }
                    }
                }else{
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);

                    viewMode();
                    // All three selection tools are switched off with their buttons before editing
                    // is disabled, so none stays active in view mode.
                    selectTempPoint(btn_ExtruTmpPointDC, false);
                    calcTwoLineMeetPoint(btn_ExtruInterDC, false);
                    selectCutLine(btn_cutlineDC, false);
                    Environment.editable_flag = false;

                    lin_select_tool.setVisibility(View.GONE);

                    if(useMagnify){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }else{
                        frame_magnify.setVisibility(View.GONE);
                    }

                    // 가이드 켜기
                    showGuide(useGuardLine);

                    btn_measure_start.setVisibility(View.VISIBLE);

                    // Line info comes back only in line mode. Otherwise it stays hidden as set on
                    // entry.
                    if(line_mode){
                        lin_line_info.setVisibility(View.VISIBLE);
                    }

                    // The random point coordinates are cleared so old values are not shown the
                    // next time the mode is entered.
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    lin_point_pick.setVisibility(View.GONE);
                }
            }else if(mViewerType == 0){
                // The online map calls this on every toggle, before its own setup.
                actionButtonCadTools();
                if(add_direct_point_mode){
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(true)");

                    frame_magnify.setVisibility(View.GONE);
                    // 가이드 끄기
                    showGuide(false);

                    btn_measure_start.setVisibility(View.GONE);
                    lin_line_info.setVisibility(View.GONE);
                    lin_select_type.setVisibility(View.VISIBLE);

                    // 포인트 네임 리스트 불러오기
                    if(app.getCurrentWorkInfo().workMeasure != null) {
                        Vector vector = app.getCurrentWorkInfo().workMeasure.designPointList();
                        if(vector != null && vector.size() >0){
                            next_point_name = Util.getLastPointNameNext(vector);
                        }
                    }
                }else{
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(false)");

                    lin_select_type.setVisibility(View.GONE);

                    if(useMagnify){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }else{
                        frame_magnify.setVisibility(View.GONE);
                    }

                    // 가이드 켜기
                    showGuide(useGuardLine);

                    btn_measure_start.setVisibility(View.VISIBLE);

                    if(line_mode){
                        lin_line_info.setVisibility(View.VISIBLE);
                    }

                    // As on the CAD path, the coordinates and pick panels are reset. The click
                    // marker, selected drawing and stakeout selection in the webview are cleared
                    // as well.
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
                    lin_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*##################################     Methods      ##################################*/
    private void actionButtonAddDirectLine() {
        // Toggles direct line adding. Turning it on first closes the move menu, point adding,
        // ruler tools and map info, so only one tool is active at a time.
        try {
            // 기존 작업들 모두 비 활성
            actionButtonInitAddLine();

            add_direct_line_mode = !add_direct_line_mode;
            // The other tools are closed only when entering the mode, not when leaving it.
            if (add_direct_line_mode) {
                // 메뉴 초기화 추가
                if (showMoveMenu) actionButtonMoveMenu();
                if (add_direct_point_mode) actionButtonAddDirectPoint();
                if (lin_ruler_tools != null && lin_ruler_tools.isShown())
                    actionButtonOpenCloseCalcTools();
                if (mapInfoFlag) {
                    actionClickGetMapInfo();
                }
            }

            // Viewer type 2 (3D) only swaps views. Type 0 also tells the web map; for any other
            // type only the flag changes.
            if (mViewerType == 2) {
                if (add_direct_line_mode) {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_on_text_style);

                    frame_magnify.setVisibility(View.GONE);
                    btn_measure_start.setVisibility(View.GONE);
                    lin_add_line_view.setVisibility(View.VISIBLE);
                } else {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_off_text_style);

                    if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
                    else frame_magnify.setVisibility(View.GONE);
                    showGuide(useGuardLine);
                    btn_measure_start.setVisibility(View.VISIBLE);
                    if (line_mode) {
                        lin_line_info.setVisibility(View.VISIBLE);
                    }
                    lin_add_line_view.setVisibility(View.GONE);
                }
            } else if (mViewerType == 0) {
                // Leaving the mode on the web map also clears its stakeout point mode, feature
                // selection and stakeout selection.
                if (add_direct_line_mode) {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_on_text_style);

                    frame_magnify.setVisibility(View.GONE);
                    btn_measure_start.setVisibility(View.GONE);
                    lin_add_line_view.setVisibility(View.VISIBLE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_add_line_select(" + add_direct_line_mode + ")");
                } else {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_off_text_style);

                    if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
                    else frame_magnify.setVisibility(View.GONE);
                    showGuide(useGuardLine);
                    btn_measure_start.setVisibility(View.VISIBLE);
                    if (line_mode) {
                        lin_line_info.setVisibility(View.VISIBLE);
                    }
                    lin_add_line_view.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_add_line_select(" + add_direct_line_mode + ")");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(false)");

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The magnifier may be toggled only while no point, line, ruler or map info tool is active.
     */
    private boolean canDisplayMagnify() {
        // 작업 요소가 선택되어 있는 경우
        if (add_direct_point_mode) return false;
        if (add_direct_line_mode) return false;
        if (lin_ruler_tools != null && lin_ruler_tools.isShown()) return false;
        if (mapInfoFlag) return false;

        return true;
    }

    // 선택된 포인트/객체 목록 초기화
    private void clearDrawPickPoint() {
        // Either list may be null; only existing lists are cleared.
        if (vecSelectList != null) {
            vecSelectList.clear();
        }
        if (vecSelectObject != null) {
            vecSelectObject.clear();
        }
    }

    protected void actionButtonCadTools() {
        try {
            if (!add_direct_point_mode) {
                if (cad_tools != null) {
                    cad_tools.setVisibility(View.GONE);
                }
            } else {
                if (cad_tools != null) {
                    cad_tools.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void actionButtonMagnify() {
        // Does nothing while another tool is active, so useMagnify is not flipped in that case.
        if (!canDisplayMagnify()) return;

        useMagnify = !useMagnify;

        // 메뉴 초기화
        if (add_direct_point_mode) actionButtonAddDirectPoint();
        if (add_direct_line_mode) actionButtonAddDirectLine();
        if (lin_ruler_tools != null && lin_ruler_tools.isShown())
            actionButtonOpenCloseCalcTools();
        if (mapInfoFlag) {
            actionClickGetMapInfo();
        }
        if (showMoveMenu) actionButtonMoveMenu();

        if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
        else frame_magnify.setVisibility(View.GONE);
        setManifyButtonUI(useMagnify);
    }

    /**
     * Toggles the compass readout. Turning it on closes every other tool. Turning it off restores
     * the magnifier only if useMagnify is still set.
     */
    protected void actionButtonCompassVal() {
        try {
            showCompassVal = !showCompassVal;
            final int COLOR_WHITE_P = R.color.colorWhite;
            final int COLOR_WHITE_N = R.color.main_color;
            // CAD tools follow add_direct_point_mode as it stands here, before the calls below may
            // toggle it.
            actionButtonCadTools();
            if (showCompassVal) {
                if (add_direct_point_mode) actionButtonAddDirectPoint();
                if (add_direct_line_mode) actionButtonAddDirectLine();
                if (lin_ruler_tools != null && lin_ruler_tools.isShown()) {
                    actionButtonOpenCloseCalcTools();
                }
                if (mapInfoFlag) {
                    actionClickGetMapInfo();
                }
                // Hides the magnifier without clearing useMagnify, so switching the compass off
                // can bring it back.
                if (frame_magnify != null)
                    frame_magnify.setVisibility(View.GONE);
                if (showMoveMenu) actionButtonMoveMenu();
            } else {
                // off
                if (useMagnify) {
                    if (frame_magnify != null) frame_magnify.setVisibility(View.VISIBLE);
                } else {
                    if (frame_magnify != null) frame_magnify.setVisibility(View.GONE);
                }

            }
            // The guide line is off while the compass is shown. Switching the compass off forces
            // useGuardLine true, whatever it was before.
            if (showCompassVal) {
                useGuardLine = false;
                showGuide(false);
            } else {
                useGuardLine = true;
                showGuide(true);
            }

            // Pressed state uses a white icon and text, released state uses main_color.
            ibtn_compass_val.setBackgroundResource(showCompassVal ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
            ibtn_compass_val.setColorFilter(ContextCompat.getColor(mActivity, showCompassVal ? COLOR_WHITE_P : COLOR_WHITE_N));
            tv_compass_val.setTextColor(ContextCompat.getColor(mActivity, !showCompassVal ? COLOR_WHITE_N : COLOR_WHITE_P));
            rel_compass_val.setVisibility(!showCompassVal ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 영상의 위치정보 선택된 idx 값 초기화
    protected void initFlyImagePosIdx() {
        // -1 means no image position is selected. startGuardLine then falls back to the design
        // point or the standard.
        FisGlobal.selectFlyImgPosIdx = -1;
    }

    protected void enterSurveyPage() {
        try {

            // Work type 0 needs no standard and goes straight to measurement.
            if (mWorkInfo.workType == 0) {
                exeMeasure();
            } else {
                // Types 17 and 18 use the stored selectedFisStandardVO and pass it as "inv_idx"
                // with op_mode 300. All other types need a standard chosen in the spinner.
                if (mWorkInfo.workType != 17 && mWorkInfo.workType != 18) {
                    // 기준자료가 셋팅되었을 경우 조사 화면으로 전환
                    FisStandardVO fisStandardVO = FisGlobal.getStdFromPos(spinner_standard_area.getSelectedItemPosition());
                    if (fisStandardVO == null) {
                        Util.showToast(mActivity, R.string.fis_please_select_standard);
                    } else {
                        exeSurvey(fisStandardVO);
                    }
                }
                else {
                    // 전환시 동작 방지 플래그 on
                    blockMoveFlag = true;

                    Bundle bundle = new Bundle();
                    // selectedFisStandardVO must be set here. If it is null, the exception is
                    // caught and no screen opens.
                    bundle.putInt("inv_idx", selectedFisStandardVO.getIdx());

                    switch (mWorkInfo.workType) {
                        case 17:
                            bundle.putInt("op_mode", 300);
                            view_interface.viewScreen(ConstantValue.FIS_TYPE17_VIEW, bundle);
                            break;
                        case 18:
                            bundle.putInt("op_mode", 300);
                            view_interface.viewScreen(ConstantValue.FIS_TYPE18_VIEW, bundle);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps workType n (1..8) to screen 40400 + n*10; for example, type 3 opens 40430. Types 7 and
     * 8 also pass op_mode 100. The block flag is set even for a type that opens no screen.
     */
    protected void exeSurvey(FisStandardVO fisStandardVO) {
        // 전환시 동작 방지 플래그 on
        blockMoveFlag = true;

        Bundle bundle = new Bundle();
        bundle.putInt("std_idx", fisStandardVO.getIdx());

        switch (mWorkInfo.workType) {
            case 1:
                view_interface.viewScreen(ConstantValue.FIS_TYPE1_VIEW, bundle);
                break;
            case 2:
                view_interface.viewScreen(ConstantValue.FIS_TYPE2_VIEW, bundle);
                break;
            case 3:
                view_interface.viewScreen(ConstantValue.FIS_TYPE3_VIEW, bundle);
                break;
            case 4:
                view_interface.viewScreen(ConstantValue.FIS_TYPE4_VIEW, bundle);
                break;
            case 5:
                view_interface.viewScreen(ConstantValue.FIS_TYPE5_VIEW, bundle);
                break;
            case 6:
                view_interface.viewScreen(ConstantValue.FIS_TYPE6_VIEW, bundle);
                break;
            case 7:
                bundle.putInt("op_mode", 100);
                view_interface.viewScreen(ConstantValue.FIS_TYPE7_VIEW, bundle);
                break;
            case 8:
                bundle.putInt("op_mode", 100);
                view_interface.viewScreen(ConstantValue.FIS_TYPE8_VIEW, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 안내선 데이터 입력
     *
     * @param current_point 현재 위치 좌표
     */
    protected void startGuardLine(final measurepoint current_point) {
        // The reference point is taken from the selected flight image if one is chosen. Otherwise,
        // on views 40900/40901, it is the design point at the spinner position. Otherwise it is
        // the selected standard's position.
        try {
            measurepoint reverse_point = null;
            if (FisGlobal.selectFlyImgPosIdx != -1) {
                FisAnalysisImageVO fisAnalysisImageVO = img_analysis_vec.elementAt(FisGlobal.selectFlyImgPosIdx);
                reverse_point = new measurepoint();
                reverse_point.setDisplayValue(mDisplay);
                reverse_point.setWorkCoord(mCoord);
                reverse_point.setLonO(Double.parseDouble(fisAnalysisImageVO.getLon()));
                reverse_point.setLatO(Double.parseDouble(fisAnalysisImageVO.getLat()));
                // An empty altitude string counts as 0. A null or non-numeric lat, lon or alt
                // throws, the catch swallows it, and no guide line is drawn.
                reverse_point.setHeightO(Double.parseDouble("".equals(fisAnalysisImageVO.getAlt()) ? "0" : fisAnalysisImageVO.getAlt()));
                reverse_point.autoCalcByOneNoCalib();
            } else {
                // Returns early with nothing drawn if the spinner is missing or empty.
                if (spinner_standard_area == null || spinner_standard_area.getCount() == 0) return;
                if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW || app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW) {
                    int select_key = spinner_standard_area.getSelectedItemPosition();
                    // Bounds check, so an out-of-range spinner position never indexes the design
                    // vector.
                    if (select_key >= 0 && select_key < getVec_design().size()) {
                        reverse_point = getVec_design().elementAt(select_key);
                    }
                } else {
                    if (getSelectedFisStandardVO() == null) return;

                    reverse_point = new measurepoint();
                    reverse_point.setDisplayValue(mDisplay);
                    reverse_point.setWorkCoord(mCoord);
                    reverse_point.setLonO(Double.parseDouble(getSelectedFisStandardVO().getLon()));
                    reverse_point.setLatO(Double.parseDouble(getSelectedFisStandardVO().getLat()));
                    reverse_point.setHeightO(Double.parseDouble("".equals(getSelectedFisStandardVO().getAlt()) ? "0" : getSelectedFisStandardVO().getAlt()));
                    reverse_point.autoCalcByOneNoCalib();
                }
            }


            // Map coordinates of exactly (0, 0) are treated as an unknown current position.
            if (current_point.getMpLonMap() == 0 && current_point.getMpLatMap() == 0) {
                Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
                return;
            }

            // The web map takes projected map coordinates as quoted strings. The 3D view takes the
            // same values cast to float. The offline map takes geographic lat/lon, with latitude
            // first.
            if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignGuardLine('" + reverse_point.getMpLonMap() + "', '" + reverse_point.getMpLatMap() + "', '" + current_point.getMpLonMap() + "', '" + current_point.getMpLatMap() + "')");
            } else if (mViewerType == 2) { //3D
                communicate.gl_drawGuideLine((float) reverse_point.getMpLonMap(), (float) reverse_point.getMpLatMap(), (float) current_point.getMpLonMap(), (float) current_point.getMpLatMap(), true);
                if (mGLView != null) mGLView.requestRender();
            } else { //offmap
                ((PolarisOffMapFragment) map_frag).drawGuardLine(reverse_point.getLatO(), reverse_point.getLonO(), current_point.getLatO(), current_point.getLonO());
            }
            // The guide info uses the reference point's height but the current point's Z.
            showGuideInfo(reverse_point.getMpLonMap(), reverse_point.getMpLatMap(), reverse_point.getHeightO(), current_point.getMpLonMap(), current_point.getMpLatMap(), current_point.getZ());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopGuardLine() {
        try {
            // Only the web map (0) and 3D view (2) remove a guide line here. The web view is
            // null-checked because it may not exist yet.
            if (mViewerType == 0) {
                if (((PolarisOnMapFragment) map_frag).webview != null)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignGuardLine()");
            } else if (mViewerType == 2) {
                communicate.gl_setGuideLineShow(false);
                if (mGLView != null) mGLView.requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void viewCodeAddPopup() {
        int idx = pref.getInt("CODE_GROUP_IDX", 1);
        // Groups 1 to 4 are full code groups that cannot take new codes. A missing preference
        // defaults to 1, which blocks adding.
        if (idx <= 4) {
            // 전체 코드는 추가 할 수 없음
            Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
        } else {
            CodeAddPopupDialog dialogFragment = new CodeAddPopupDialog();

            // The same value, 40020, serves as both the request code and the dialog tag.
            dialogFragment.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
            dialogFragment.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
        }
    }

    protected void returnMapPointInfo(final String lon, final String lat) {
        try {
            Log.i(TAG, "@@@@@@@@@@@@\nx = " + lon + ", y = " + lat);
            // Kept so later handling of the map info request can use the picked coordinates.
            pick_lat = lat;
            pick_lon = lon;
            reqMapPointInfo(lon, lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 분석 이미지 보기
     *
     * @param position --> 이미지 포지션
     */
    protected void actionImageAnalysisView(int position) {
        try {
            // The tag check keeps repeated taps from stacking a second photo dialog. An
            // out-of-range position throws and is caught.
            if(getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG) == null) {
                PointPhotoViewPopupDialog pointPhotoViewPopupDialog = new PointPhotoViewPopupDialog();
                // 이미지 정보 넘기기
                Bundle bundle = new Bundle();
                bundle.putString("local_photo_url", img_analysis_vec.elementAt(position).getFilePath());
                bundle.putInt("pos_idx", position);
                bundle.putBoolean("image_info", true);
                bundle.putString("image_name", img_analysis_vec.elementAt(position).getFileName());
                bundle.putString("lat", img_analysis_vec.elementAt(position).getLat());
                bundle.putString("lon", img_analysis_vec.elementAt(position).getLon());
                pointPhotoViewPopupDialog.setArguments(bundle);
                pointPhotoViewPopupDialog.setTargetFragment(this, 700);
                pointPhotoViewPopupDialog.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Animation roateAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.animate_rotate);
    }

    protected void setRefStationState(ImageView iv, String state) {
        if (iv == null) return;
        // A null or empty state shows red; any other text shows green.
        if (state == null || "".equals(state)) {
            iv.setColorFilter(Util.getColor(mActivity, R.color.red));
        } else {
            iv.setColorFilter(Util.getColor(mActivity, R.color.colorGreen));
        }
    }

    /**
     * Gps 연결 상태 판단
     */
    protected boolean checkConnectGps() {
        // 3 : 연결됨
        return mBts.getState() == BluetoothSerialService.STATE_CONNECTED;
    }

    /**
     * 코드 정보 반환
     *
     * @return 코드 classs
     */
    protected code getCodeInfo() {
        // Resolves the configured code sign to a code object. A blank sign, or one equal to the
        // localized "none" text, yields a placeholder with codeIdx -1. If getCode_sign() returns
        // null or anything else throws, the catch returns whatever was set so far, which may be
        // null.
        code return_code = null;
        try {
            String code_sign = app.getM_INFO().getCode_sign();
            if(code_sign.trim().equals(getString(R.string.none)) || code_sign.trim().equals("")) {
                return_code = new code();
                return_code.codeIdx = -1;
                return_code.codeSign = "";
                return_code.codeName = getString(R.string.none);
                return_code.codeUri = "";
                return_code.codeType = 0;
            } else {
                Vector<code> code_vec = new Vector<>();
                code_vec.addAll(app.getCode_list());
                code_vec.addAll(app.getBase_code_list());
                for(int i = 0; i < code_vec.size(); i++) {
                    code code_code = code_vec.elementAt(i);
                    // The match ignores case, and the first hit wins. User codes are added before
                    // base codes, so a user code shadows a base code with the same sign. The
                    // returned object is the list element itself, not a copy.
                    if(code_sign.equalsIgnoreCase(code_code.codeSign)) {
                        return_code = code_code;
                        break;
                    }
                }

                // An unmatched sign also gets the same codeIdx -1 placeholder, so callers cannot
                // tell it apart from "no code".
                if(return_code == null) {
                    return_code = new code();
                    return_code.codeIdx = -1;
                    return_code.codeSign = "";
                    return_code.codeName = getString(R.string.none);
                    return_code.codeUri = "";
                    return_code.codeType = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return return_code;
        }
        return return_code;
    }

/**
 * 측정 화면 공통 베이스 Fragment.
 *
 */

	/**
	 * 설정된 코드 표시 (수동화면, 사용자화면만 해당)
	 */
	protected void showRecentCode() {
		
		try {
			if(pref.getBoolean("RECENT_CODE", true) == true) {
				
				final int count = pref.getInt("RECENT_CODE_COUNT", 3);
				
				Vector<String> vec_history_code = app.getM_INFO().getVec_history_code();
				
				if(vec_history_code.size() > 0) {
					
					// If the first history entry is the "none" string, the method returns without
					// touching visibility, so the previous state stays.
					if(vec_history_code.get(0).equals(getString(R.string.none)) == true) return;
					
					// Only counts 1 to 3 set visibility here. The loop ignores indexes above 2,
					// and a count of 0 or less skips the loop.
					if(count == 1) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.GONE);
						ibtn_code_3.setVisibility(View.GONE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.GONE);
						tv_code_3.setVisibility(View.GONE);
						
					}
					else if(count == 2) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.GONE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.GONE);
						
					}
					else if(count == 3) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.VISIBLE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.VISIBLE);
					}
					
					for(int i=0; i<count; i++) {
						
						if(i < vec_history_code.size()) {
							String str = vec_history_code.elementAt(i);
							String drawableName = "@drawable/" + str.toLowerCase(Locale.ROOT);
							int resID = getResources().getIdentifier(drawableName, "drawable", mActivity.getPackageName());
							
							String name = "";
							
							// 코드 이미지가 없으면 기본 이미지와 코드 이름을 표시
							if(resID == 0) {
								resID = getResources().getIdentifier("@drawable/none", "drawable", mActivity.getPackageName());
								name = str;
							}
							
							switch(i) {
							case 0: {
								ibtn_code_1.setVisibility(View.VISIBLE);
								ibtn_code_1.setImageResource(resID);
								tv_code_1.setVisibility(View.VISIBLE);
								tv_code_1.setText(name);
								break;
							}
							case 1: {
								ibtn_code_2.setVisibility(View.VISIBLE);
								ibtn_code_2.setImageResource(resID);
								tv_code_2.setVisibility(View.VISIBLE);
								tv_code_2.setText(name);
								break;
							}
							case 2: {
								ibtn_code_3.setVisibility(View.VISIBLE);
								ibtn_code_3.setImageResource(resID);
								tv_code_3.setVisibility(View.VISIBLE);
								tv_code_3.setText(name);
								break;
							}
							}
						}
						else {
							
							switch(i) {
							case 0: {
								ibtn_code_1.setVisibility(View.GONE);
								tv_code_1.setVisibility(View.GONE);
								break;
							}
							case 1: {
								ibtn_code_2.setVisibility(View.GONE);
								tv_code_2.setVisibility(View.GONE);
								break;
							}
							case 2: {
								ibtn_code_3.setVisibility(View.GONE);
								tv_code_3.setVisibility(View.GONE);
								break;
							}
							}
						}
					}
				}
				else {
					
					ibtn_code_1.setVisibility(View.GONE);
					ibtn_code_2.setVisibility(View.GONE);
					ibtn_code_3.setVisibility(View.GONE);

					tv_code_1.setVisibility(View.GONE);
					tv_code_2.setVisibility(View.GONE);
					tv_code_3.setVisibility(View.GONE);
				}
			}
			else {
				
				ibtn_code_1.setVisibility(View.GONE);
				ibtn_code_2.setVisibility(View.GONE);
				ibtn_code_3.setVisibility(View.GONE);

				tv_code_1.setVisibility(View.GONE);
				tv_code_2.setVisibility(View.GONE);
				tv_code_3.setVisibility(View.GONE);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * guide 정보 화면에 표시
	 * @param cur_n 현재X 좌표
	 * @param cur_e 현재Y 좌표
	 * @param cur_alt 현재 고도
	 * @param targe_n 목표X 좌표
	 * @param target_e 목표Y 좌표
	 * @param target_alt 목표 고도
	 */
	protected void showGuideInfo (double cur_n, double cur_e, double cur_alt, double targe_n, double target_e, double target_alt) {
		
		try {
			// The east field is cur_n minus targe_n, and the north field is cur_e minus target_e.
			// A positive result shows east2 or north2, a negative one west2 or south2.
			final double d_east_dispF = cur_n - targe_n ;		// 동서 거리
			final double d_north_dispF = cur_e - target_e ;		// 남북 거리

			int point_num;
			
			try {
				if(Math.abs(d_east_dispF) >= 1000) {
					
					if(useDistNE) {
						tv_dist_east.setText(Util.AppPointDecimalString(d_east_dispF/1000, 1));
					}
					else {
						tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(d_east_dispF/1000), 1));
						if(d_east_dispF/1000 < 0) {
							tv_dist_east_disp.setText(R.string.west2);
						}
						else {
							tv_dist_east_disp.setText(R.string.east2);
						}
					}
					
					tv_unit_east.setText("km");
				}
				else {
					
					point_num = 3;
					
					// Counts integer-part characters, including a minus sign. Under 1000 the most
					// is "-999" (4 characters), so this branch always shows 3 decimals. Example:
					// -999.5 gives "-999", and point_num stays 3.
					int i = String.valueOf(d_east_dispF).substring(0, String.valueOf(d_east_dispF).lastIndexOf(".")).length();
					if(i > 4) point_num = point_num - (i-4);
					if(point_num <= 0) point_num = 1;
					
					if(useDistNE) {
						tv_dist_east.setText(Util.AppPointDecimalString(d_east_dispF, point_num));
					}
					else {
						tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(d_east_dispF), point_num));
						if(d_east_dispF < 0) {
							tv_dist_east_disp.setText(R.string.west2);
						}
						else {
							tv_dist_east_disp.setText(R.string.east2);
						}
					}
					
					tv_unit_east.setText("m");
				}
				
				if(Math.abs(d_north_dispF) >= 1000) {
					
					if(useDistNE) {
						tv_dist_north.setText(Util.AppPointDecimalString(d_north_dispF/1000, 1));
					}
					else {
						tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(d_north_dispF/1000), 1));
						if(d_north_dispF/1000 < 0) {
							tv_dist_north_disp.setText(R.string.south2);
						}
						else {
							tv_dist_north_disp.setText(R.string.north2);
						}
					}
					
					tv_unit_north.setText("km");
				}
				else {

					point_num = 3;
					
					int i = String.valueOf(d_north_dispF).substring(0, String.valueOf(d_north_dispF).lastIndexOf(".")).length();
					if(i > 4) point_num = point_num - (i-4);
					if(point_num <= 0) point_num = 1;
					
					if(useDistNE) {
						tv_dist_north.setText(Util.AppPointDecimalString(d_north_dispF, point_num));
					}
					else {
						tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(d_north_dispF), point_num));
						if(d_north_dispF < 0) {
							tv_dist_north_disp.setText(R.string.south2);
						}
						else {
							tv_dist_north_disp.setText(R.string.north2);
						}
					}
					
					tv_unit_north.setText("m");
				}
				
				tv_design_height.setText(Util.AppPointDecimalString(cur_alt, 3));
				tv_interval_height.setText(Util.AppPointDecimalString(cur_alt - target_alt, 3));
				
				final double dd = Util.getDistancePointToPointTM(cur_n, cur_e, targe_n, target_e);
				
				if(Math.abs(dd) >= 1000) {
					double dist_km = dd/1000;
					tv_dist.setText(Util.AppPointDecimalString(dist_km, 1));
					tv_dist_unit.setText("km");
				}
				else {
					point_num = 3;
					
					// For distances, decimals drop once the integer part passes 2 characters.
					// Examples: 45.6 shows 3 decimals, 123.4 shows 2.
					int i = String.valueOf(dd).substring(0, String.valueOf(dd).lastIndexOf(".")).length();
					if(i > 2) point_num = point_num - (i-2);
					if(point_num <= 0) point_num = 1;
					
					tv_dist.setText(Util.AppPointDecimalString(dd, point_num));
					tv_dist_unit.setText("m");
				}
				
				// Inside 2 m the icon blinks. Tones are 5 cm or less, 1 m or less, and 2 m or
				// less, and they play only while the app is in the foreground.
				if(dd <= 2) {
					
					// 알람 기간 확인
					if(checkAlarmPeriod()) {
						
						ibtn_magnify.startAnimation(anim_magnify);	// 범위 안에 들어오면 돋보기 아이콘 깜빡이게 한다.
						
						// In mode 2 the icon still blinks, but there are no sounds and the magnify
						// window is left as it is.
						if(measureMode != 2) {
							
							if(app.isForground()) {
								
								if(dd <= 0.05) {
									// 0.05m 인 5cm 이내
									Util.playAlarmSound(mActivity, sound_use_magnify);
								}
								else if(dd <= 1) {
	                            	// 1m 이내
		                            Util.playAlarmSound(mActivity, dist_1_0);
		                        }
		                        else {
		                        	// 2m 이내
		                            Util.playAlarmSound(mActivity, dist_2_0);
		                        }
							}
							
							if(setMagnify || useMagnify) {	// 자동 or 수동 ON
								
								if(dd <= 1) {	// 1m 이내 (자동 기준 거리는 1m 이내)
									
									// 돋보기를 표시할 수 없는 상태면 켜지 않음
									if(!canDisplayMagnify()) return;
									
									// 라인 모드에서는 돋보기를 켜지 않음
									if(line_mode) return;
									
									// Auto mode reopens the window on every update within 1 m.
									// Manual mode opens it only once, when onlyOnMagnify is set,
									// and clears the flag so later updates do not repeat it.
									if(useMagnify == false) {
										
										frame_magnify.setVisibility(View.VISIBLE);	// 상세 정보 window 가 보이도록 함
										setManifyButtonUI(true);
										
										// 돋보기 아이콘 깜빡임 중지
										ibtn_magnify.clearAnimation();
										
									}
									else {
										
										if(onlyOnMagnify) {
											
											onlyOnMagnify = false;
											
											frame_magnify.setVisibility(View.VISIBLE);
											setManifyButtonUI(true);
											ibtn_magnify.clearAnimation();
										}
									}
								}
								else {
									frame_magnify.setVisibility(View.GONE);
									setManifyButtonUI(false);
								}
							}
							else {	// OFF
								frame_magnify.setVisibility(View.GONE);	// 상세 정보 window 가 안 보이도록 함
								setManifyButtonUI(false);
							}
						}
					}
				}
				else {
					// Beyond 2 m only the automatic window is closed; a manually opened one stays
					// open.
					if(!useMagnify) {
						frame_magnify.setVisibility(View.GONE);	// 상세 정보 window 가 안 보이도록 함
						setManifyButtonUI(false);
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On gives a pressed background with a white icon and text; off gives the normal background in
	 * the main color.
	 */
	private void setManifyButtonUI(boolean on)
	{
		ibtn_magnify.setBackgroundResource(on ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
		ibtn_magnify.setColorFilter(ContextCompat.getColor(mActivity, (on ? R.color.colorWhite : R.color.main_color)));
		tv_magnify.setTextColor(ContextCompat.getColor(mActivity, (!on ? R.color.main_color : R.color.colorWhite)));
	}

	/**
	 * 현재 위치에서 목표점까지의 방향을 표시한다.
	 * @param lon
	 * @param lat
	 * @param cur_lon
	 * @param cur_lat
	 */
	protected void showDirectBearing(double lon, double lat, double cur_lon, double cur_lat) {
		short direct_f = Util.bearingP1toP2(cur_lat, cur_lon, lat, lon);

		Log.i("test", "direct = " + direct_f);
		
        // Adds 360 only once, so this assumes the value is at least -360; setSensorData supplies
        // it negated.
        if (compass_degree < 0.0f) {
        	compass_degree += 360;
        }

        // compass_degree was normalized to 0..360 above, so both terms are non-negative. Example:
        // bearing 90 with compass -30 becomes 330, so direct is 60.
        int direct = direct_f + (int)compass_degree;	// 디스플레이 각도 보정 (360 도 기준)
        
		rotatieDirectAnimation = new RotateAnimation(
				currentDirect % 360,
				(direct % 360),
				Animation.RELATIVE_TO_SELF, 0.50f,
				Animation.RELATIVE_TO_SELF, 0.50f
		);
		
		rotatieDirectAnimation.setDuration(100);
		rotatieDirectAnimation.setFillAfter(true);

		iv_direct.startAnimation(rotatieDirectAnimation);
		// Stored unwrapped; the next animation wraps it with % 360 as its start angle.
		currentDirect = direct;
	}

	/**
	 * 나침반 센서 값 반영
	 * @param degree 나침반 각도
	 */
	synchronized protected void setSensorData(float degree) {

		try {
			// The image is rotated by the negated heading. Both animations start from
			// currentDegree, which is updated last so the next call starts where this one ended.
			degree = -1 * degree;

			if(iv_compass != null) {

				compass_degree = degree;

				rotateAnimation = new RotateAnimation( 
						currentDegree, 
						degree, 
						Animation.RELATIVE_TO_SELF, 0.50f,
						Animation.RELATIVE_TO_SELF, 0.50f
				);

				rotateAnimation.setDuration(100);
				rotateAnimation.setFillAfter(true);

				iv_compass.startAnimation(rotateAnimation);
			}

			if(iv_compass_val != null) {

				RotateAnimation rotateAnimation1 = new RotateAnimation(
						currentDegree,
						degree,
						Animation.RELATIVE_TO_SELF, 0.50f,
						Animation.RELATIVE_TO_SELF, 0.50f
				);

				rotateAnimation1.setDuration(100);
				rotateAnimation1.setFillAfter(true);

				iv_compass_val.startAnimation(rotateAnimation1);
			}

			// Only while an angle measurement is active, compared against the heading captured at
			// the pick.
			if(isCalcDegree) {


				Log.i(TAG, "compass_pick_degree = " + compass_pick_degree + ", degree = " + degree);

				String str_degree_val = "";

				float val_degree = compass_pick_degree - degree;
				if(val_degree < 0) str_degree_val = "-";

				/**
				 * 180도가 넘는 각도 차이 보정
				 *
				 * compass_pick_degree : 찍는 순간 나침반 값
				 * degree : 현재 나침반 값
				 */
		        double partner = Math.abs(val_degree);
				// Folds the difference into 0..180 while keeping the sign of the raw difference.
				// Example: pick -10, current -350 gives raw 340, shown as 20.
				if(partner > 180){
					partner = (180 - (partner - 180));
				}

				double val_degree_abs = Util.AppPointDecimal(Math.abs(partner), 1);

				tv_calc_degree.setText(str_degree_val + String.valueOf(val_degree_abs));
			}

			currentDegree = degree;

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 로컬 사진 정보 db 저장 (현장 사진)
	 * @param jobj
	 * @return 저장 성공 여부
	 */
	protected boolean insertLocalPhotoData(JSONObject jobj) throws Exception {
		
		boolean isSuccess = false;
		
		try {
			int work_idx = jobj.getInt("workIdx");
			int photo_type = jobj.getInt("photoType");
			int target_idx = jobj.getInt("targetIdx");
			String photo_name = jobj.getString("photoName");
			File image_file = new File(jobj.getString("localPath"));
			// File.length() gives 0 for a missing file, so the row is still inserted with size 0.
			int photo_size = (int)image_file.length();
			String reg_date = jobj.getString("regDate");

			FisPhotoDB.insertPhoto(
					app, 
					work_idx, 
					photo_type, 
					target_idx, 
					photo_name, 
					photo_size,
					reg_date
			);
			
			isSuccess = true;
		}
		catch(Exception e) {
			
			e.printStackTrace();
			
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 블루투스 상태 이미지 설정
	 * @param res_id
	 */
	protected void setBluetoothImage(int res_id) {
		ibtn_bluetooth.setImageResource(res_id);
	}
	
	/**
	 * rtk 상태 이미지 설정
	 * @param res_id
	 */
	protected void setRTKImage(int res_id) {
		ibtn_rtk.setImageResource(res_id);
	}
	
	/**
	 * 기능 수행시 toast message 로 보여줄 메세지
	 * @param status
	 */
	protected void showToastMessageByScript(int status) {
		
		switch(status) {
		case 1000: {
			
			// 줌 레벨 제한
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
			
			Toast.makeText(mActivity, R.string.please_try_after_zooming, Toast.LENGTH_SHORT).show();
			break;
		}
		case 1401: {
			
			// 도면을 지도와 함께 표시할 수 없음
			Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
			
			break;
		}
		// Any other status is ignored.
		default: {
			break;
		}
		}
	}
	
	protected void sendStakeout_select_random_point(double lat, double lon) {
		
		lin_random_point_pick.setVisibility(View.VISIBLE);
		
		measurepoint new_point = new measurepoint();
		new_point.setMpLonMap(lon);
		new_point.setMpLatMap(lat);
		new_point.setDisplayValue(mDisplay);
		new_point.setWorkCoord(mCoord);

		// With map 100000, the original map coordinates become X/Y/Z for the TM conversion;
		// otherwise the Daum TM conversion is used.
		if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
			new_point.setX(new_point.getMpOrgLonMap());
			new_point.setY(new_point.getMpOrgLatMap());
			new_point.setZ(new_point.getMpOrgHeightMap());
			new_point.autoCalcByTmNoCalib();
		}
		else {
			new_point.autoCalcByDaumTmNoCalib();
		}

		tv_random_point_lon.setText(String.valueOf(new_point.getX()));
		tv_random_point_lat.setText(String.valueOf(new_point.getY()));
	}
	
	protected void sendStakeout_select_drawing_point2(String plain_drawing) {
		
		lin_point_pick.setVisibility(View.VISIBLE);
		
		// In box-select mode entries only accumulate; nothing here clears them.
		if(usingBoxSelect) {
			vecSelectObject.add(plain_drawing);
		}
	}
	
	/**
	 * 도면에서 선택한 좌표를 목록에 표시
	 * @param plain_drawing 좌표데이터
	 */
	protected void sendStakeout_select_drawing_point(String plain_drawing) {
		
		lin_point_pick.setVisibility(View.VISIBLE);

		// Each selection replaces the list rather than adding to it.
		mAdapter.removeAll();

		try {
			/* POINT(x y)  */
			if(plain_drawing.toLowerCase().contains("point")){
				// Takes the text between the first "(" and the first ")". The first token goes to
				// the lat side and the second to the lon side, so "POINT(a b)" sets lat = a and
				// lon = b.
				String coord_string = plain_drawing.substring(plain_drawing.indexOf("(") + 1, plain_drawing.indexOf(")"));
				String[] coord_string2 = coord_string.split(" ", -1);
				String coord_e = coord_string2[1];
				String coord_n = coord_string2[0];

				measurepoint new_point = new measurepoint();
				new_point.setDisplayValue(mDisplay);
				new_point.setWorkCoord(mCoord);
				new_point.setMpLonMap(Double.parseDouble(coord_e));
				new_point.setMpLatMap(Double.parseDouble(coord_n));
				
				/**
				 * 좌표 변환
				 */
				if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
					new_point.setX(new_point.getMpOrgLonMap());
					new_point.setY(new_point.getMpOrgLatMap());
					new_point.setZ(new_point.getMpOrgHeightMap());
					new_point.autoCalcByTmNoCalib();
				}
				else {
					new_point.autoCalcByDaumTmNoCalib();
				}
									
				mAdapter.addItem(new_point);


			}else {
				// Strips a fixed 11-character prefix and the last 2 characters, then expects
				// comma-separated "n e" pairs with single spaces. A space after a comma leaves an
				// empty first token, which fails to parse and lands in the catch before refresh().
				String coord_string = plain_drawing.substring(11, plain_drawing.length() - 2);
				String[] coord_string2 = coord_string.split("\\,", -1);

				for (int i=0 ; i < coord_string2.length; i++) {
					String[] coord_string3 = coord_string2[i].split(" ", -1);

					String coord_e = coord_string3[1];
					String coord_n = coord_string3[0];

					measurepoint new_point = new measurepoint();
					new_point.setDisplayValue(mDisplay);
					new_point.setWorkCoord(mCoord);
					new_point.setMpLonMap(Double.parseDouble(coord_e));
					new_point.setMpLatMap(Double.parseDouble(coord_n));

					/**
					 * 좌표 변환
					 */
					if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
						new_point.setX(new_point.getMpOrgLonMap());
						new_point.setY(new_point.getMpOrgLatMap());
						new_point.setZ(new_point.getMpOrgHeightMap());
						new_point.autoCalcByTmNoCalib();
					}
					else {
						new_point.autoCalcByDaumTmNoCalib();
					}

					mAdapter.addItem(new_point);
				}
			}
			mAdapter.refresh();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void sendStakeout_select_drawing_point(String lat, String lon, String height, String pointname) {
		lin_point_pick.setVisibility(View.VISIBLE);
		measurepoint mp = new measurepoint();
		mp.setDisplayValue(mDisplay);
		mp.setWorkCoord(mCoord);
		mp.setMeasurePointName(pointname);
		mp.setMpLatMap(Util.convertStrToDouble(lat));
		mp.setMpLonMap(Util.convertStrToDouble(lon));
		// The height argument is not used; map height is always set to 0.
		mp.setMpHeightMap(0.0d);

		if (mWorkInfo != null) {
			// When the selected map is 100000, the original map lon/lat/height become X/Y/Z and
			// the TM calculation runs from them. All other maps, and a null mWorkInfo, use the
			// Daum TM calculation.
			if (mCoord.workMap.getMapSelected() == 100000) {
				mp.setX(mp.getMpOrgLonMap());
				mp.setY(mp.getMpOrgLatMap());
				mp.setZ(mp.getMpOrgHeightMap());
				mp.autoCalcByTmNoCalib();
			} else {
				mp.autoCalcByDaumTmNoCalib();
			}
		} else {
			mp.autoCalcByDaumTmNoCalib();
		}

		mAdapter.addItem(mp);
		mAdapter.refresh();
	}
	
	protected void showPointDisplayUnit(measurepoint mp) {
		// Display errors are only logged, so a bad point leaves the text views unchanged instead
		// of crashing the fragment.
		try {
			Util.showPointDisplayUnit(pos_disp_lonlat, mp, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 저장된 이동 경로 포인트를 지도에 표시
	 *
	 */
	protected void loadRoutePoint() {
		try {
			switch (app.getCurrent_view()) {
			// Route points are drawn only in views 40400 and 40401, and only while the track layer
			// preference is on. The preference defaults to on when it has never been saved.
			case ConstantValue.FIS_MEASURE_VIEW:
			case ConstantValue.FIS_MEASURE_CAD_VIEW:
				SharedPreferences pref2 = app.getPreferencesManager().getSharedPreferences();
				boolean track_layer_toggle_state = pref2.getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
				if (track_layer_toggle_state) {
					Vector<FisRouteVO> list = FisRouteDB.selectAll(app, mWorkInfo.workIndex);
					if (list.size() > 0) {
						for (FisRouteVO vo : list) {
							measurepoint m_point = new measurepoint();
							m_point.setWorkCoord(mCoord);
							m_point.setDisplayValue(mDisplay);
							m_point.setLatO(vo.getLat());
							m_point.setLonO(vo.getLon());
							m_point.setHeightO(vo.getAlt());
							m_point.autoCalcByOne();

							// Type 0 is the web map, 2 the GL view, and anything else the offline
							// map fragment; the casts below depend on this mapping.
							if( mViewerType == 0 ) {
								((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + m_point.getMpLonMap() + ", " + m_point.getMpLatMap() + ")");
								SharedPreferences pref4 = app.getPreferencesManager().getSharedPreferences();
								boolean track_layer_toggle_state2 = pref4.getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
								((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewRoute(" + track_layer_toggle_state2 + ")");
							} else if( mViewerType == 2 ) {
								communicate.gl_drawPoint(10, (float) m_point.getMpLonMap(), (float) m_point.getMpLatMap(), "", "", ((code) m_point.getCode()).codeSign, m_point.getPointIndex(), Color.RED);
								if (mGLView != null) mGLView.requestRender();
							} else {
								// off-line
								((PolarisOffMapFragment) map_frag).drawRoutePoint(list);
							}
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void drawMapPointInfoBoundary() {
		try {
			for( String polygon : FisUtil.parsingPolygon(pickPointInfo.getString("l_geom")) ) {
				// 따옴표와 역슬래시를 이스케이프하여 자바스크립트 문자열로 전달
				String safePolygon = String.valueOf(polygon).replace("\\", "\\\\").replace("'", "\\'");
				((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawMapPointInfoBoundary('" + safePolygon + "')");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void drawMapPointInfo() {
		try {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawMapPointInfo("+pick_lon+", "+pick_lat+")");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void removeAllMapPointInfoBoundary() {
		try {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllMapPointInfoBoundary()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionButtonSelectDrawingDouble() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickDoubleMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectDrawingMulti() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickMultiMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectDrawingSingle() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickSingleMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectAnywhere() {
		if( mViewerType == 2 ) {

			// The anywhere mode resets only the point panel. The random-point fields are left as
			// they are, unlike the drawing-select modes.
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			lin_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			lin_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_anywhere_point()");
		}
	}

	private void actionButtonAddLine() {
		// At least two points are needed for a segment; with fewer, only a toast is shown and
		// nothing is saved.
		if(addLinePointInfo != null && addLinePointInfo.size()>=2) {
			String startLine = "";
			// Consecutive picked points become one segment each, so 3 points give 2 segments.
			// Every inner point is p2 in one pass and p1 in the next, and it is recalculated both
			// times.
			for (int i=0; i<addLinePointInfo.size()-1; i++) {
				measurepoint p1 = addLinePointInfo.elementAt(i);
				measurepoint p2 = addLinePointInfo.elementAt(i + 1);
				
				// 좌표 계산
				try {
					if (Util.checkMeasurePointType(p1.getMpType())) {
						p1.autoCalcByTmNoCalib();
						p1.setHeightO(p1.getHeightO() + p1.geoid_H);
					} else {
						p1.geoid_H = Util.getGeoidHeight(mActivity, p1);
						p1.autoCalcByOneNoCalib();
					}
					// The type is set to 700 only after the coordinate step, so that step still
					// branches on the point's original type.
					p1.setMpType(700);
					
					if (Util.checkMeasurePointType(p2.getMpType())) {
						p2.autoCalcByTmNoCalib();
						p2.setHeightO(p2.getHeightO() + p2.geoid_H);
					} else {
						p2.geoid_H = Util.getGeoidHeight(mActivity, p2);
						p2.autoCalcByOneNoCalib();
					}
					p2.setMpType(700);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The design list is re-read on every pass after the previous saveAddLine. It is
				// searched from the end for the most recent non-empty line name, with its start
				// and end suffixes stripped.
				Vector<measurepoint> list = app.getCurrentWorkInfo().workMeasure.designPointList();
				for (int j=list.size()-1; j>=0; j--) {
					measurepoint ms = list.elementAt(j);
					if(!TextUtils.isEmpty(ms.getLine().trim())) {
						startLine = ms.getLine().trim().replace(ConstantValueLineData.POSTFIX_START, "").replace(ConstantValueLineData.POSTFIX_END, "");
						break;
					}
				}
				
				if( TextUtils.isEmpty(startLine) ) {
					// With no named line yet, "L0" is the seed handed to nextPointName.
					startLine = "L0";
				}
				startLine = Util.nextPointName(startLine);
				p1.setLine(startLine + ConstantValueLineData.POSTFIX_START);
				p2.setLine(startLine + ConstantValueLineData.POSTFIX_END);
				
				saveAddLine(p1, p2);
			}
			actionButtonInitAddLine();
		} else {
			Util.showToast(mActivity, R.string.please_select_point);
		}
	}

	protected void loadMapFinish() {
		try {
			// Work types 17 and 18 read presiding points from the local DB and build the standard
			// list from them. All other types request standard areas instead.
			if( mWorkInfo.workType == 17 || mWorkInfo.workType == 18 ) {
				FisGlobal.invPresidingList = FisInventoryPresidingDB.selectDataFromResultIdx(mActivity, mWorkInfo.workIndex);
				setFisStandardVOByPresidingVO(FisGlobal.invPresidingList);
				loadPresidingData(FisGlobal.invPresidingList);
			} else {
				reqGetStandardArea();
			}

			// Layer drawing is posted to the UI thread and runs after the presiding data above has
			// loaded.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initShowDrawing();
					drawDownloadLayers();
					loadRoutePoint();
					drawFlyImageAnalysisLayers();
					drawSavedSearchBoundary();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setFisStandardVOByPresidingVO(Vector<FisInventoryPresidingVO> invPresidingList) {
		// The shared list is cleared even when the input is null or empty; in that case the
		// spinner keeps whatever adapter it already had.
		FisGlobal.standardList.clear();
		if(invPresidingList != null && invPresidingList.size()>0) {
			for(int i=0; i< invPresidingList.size(); i++) {
				measurepoint mp = new measurepoint();
				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				// The stored Y goes into X and the stored X into Y; loadPresidingData does the
				// same, so both paths place a presiding point at the same spot.
				mp.setX(Double.parseDouble(invPresidingList.elementAt(i).getY()));
				mp.setY(Double.parseDouble(invPresidingList.elementAt(i).getX()));
				mp.autoCalcByTm();
				FisStandardVO vo = new FisStandardVO();
				vo.setIdx(invPresidingList.elementAt(i).getIdx());
				vo.setM_point(mp);
				vo.setLat(String.format(Locale.US, "%.8f", mp.getOriginLatO()));
				vo.setLon(String.format(Locale.US, "%.8f", mp.getOriginLonO()));
				vo.setLabelName(invPresidingList.elementAt(i).getLabelNum());
				vo.setComFlag(invPresidingList.elementAt(i).getsState());
				FisGlobal.standardList.add(vo);
			}

			// Sorting comes before the spinner is built, so spinner positions match indexes in
			// FisGlobal.standardList.
			Collections.sort(FisGlobal.standardList, new Comparator<FisStandardVO>() {
				/**
				 * 숫자와 문자를 분할하는 Pattern
				 *  - 숫자 앞이 숫자가 아니거나, 숫자 뒤가 숫자가 아닌 위치를 문자열 분할위치로 판단
				 */
				final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
				// Labels are split into digit and non-digit runs and compared run by run, numbers
				// by value. "A9" against "A10" gives ["A","9"] and ["A","10"], then 9 - 10 = -1,
				// so "A9" sorts first.
				@Override
				public int compare(FisStandardVO arg0, FisStandardVO arg1) {
					// 위치기반 분할 문자열 비교 알고리즘
					String[] strSplitArgs1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(arg0.getLabelName()));
					String[] strSplitArgs2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(arg1.getLabelName()));

					// Only the shorter token list is walked, so a label that is a prefix of
					// another compares equal to it: "A" and "A1" return 0 and keep their order
					// from before the sort.
					for(int i=0; i < strSplitArgs1.length && i < strSplitArgs2.length; i++) {

						if(strSplitArgs1[i].compareTo(strSplitArgs2[i]) != 0) {
							int num0, num1, nResult;
							try {
								// Tokens that differ as text but are equal as numbers, such as
								// "007" and "7", give a difference of 0 and the loop moves on to
								// the next token.
								num0 = Integer.parseInt(strSplitArgs1[i]);
								num1 = Integer.parseInt(strSplitArgs2[i]);
							}catch(NumberFormatException ex) {
								//Number값이 아닌 경우 문자열 비교 값 리턴
								return strSplitArgs1[i].compareTo(strSplitArgs2[i]);
							}
							//Number값의 차를 리턴
							nResult = num0 - num1;
							if(nResult != 0) {
								return nResult;
							}
						}
					}
					return 0;
				}
			});

			//Spinner 리스트 구성
			List<String> spinnerArray =  new ArrayList<String>();
			if(FisGlobal.standardList != null) {
				for(int i=0; i<FisGlobal.standardList.size(); i++) {
					spinnerArray.add(FisGlobal.standardList.get(i).getLabelName() +"");
				}
			}
			adapter_standard_area = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, spinnerArray);

			adapter_standard_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_standard_area.setAdapter(adapter_standard_area);

			spinner_standard_area.invalidate();
			adapter_standard_area.notifyDataSetChanged();
		}
	}

	private void loadPresidingData(Vector<FisInventoryPresidingVO> list) {
		try {
			for(FisInventoryPresidingVO obj : list) {
				measurepoint m_point = new measurepoint();
				m_point.setDisplayValue(mDisplay);
				m_point.setWorkCoord(mCoord);
				m_point.setX(Double.parseDouble(obj.getY()));
				m_point.setY(Double.parseDouble(obj.getX()));
				m_point.autoCalcByTm();
				if( mViewerType == 0 ) {
					// 라벨의 따옴표와 역슬래시를 이스케이프하여 자바스크립트 문자열로 전달
					String safeLabel = String.valueOf(obj.getLabelNum()).replace("\\", "\\\\").replace("'", "\\'");
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddTreePresiding(" +
							"'" + m_point.getMpLonMap() + "'," +
							"'" + m_point.getMpLatMap() + "'," +
							"'" + obj.getIdx() + "'," +
							"'" + mWorkInfo.workType + "'," +
							"'" + safeLabel + "', " +
							"'" + obj.getsState() + "')");
				} else if( mViewerType == 2 ) {
					// Any state other than 1 or 2, including 0, keeps this default colour.
					int colorState = -16711936;
					if(obj.getsState() != 0) {
						if(obj.getsState() == 1) colorState = Color.BLUE;
						else if(obj.getsState() == 2) colorState = Color.RED;
					}
					communicate.gl_drawPoint(9
							,(float)m_point.getMpLonMap(),(float)m_point.getMpLatMap(), "", obj.getLabelNum(), "", obj.getIdx(), colorState);
					if (mGLView != null) mGLView.requestRender();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    protected void removePointAll() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
        } else if (mViewerType == 2) {
            // On the GL viewer, layers 0, 8 and 9 are cleared. Layer 8 holds the standard-area
            // points that actionListStd draws.
            communicate.gl_removePointAll(0);
            communicate.gl_removePointAll(8);
            communicate.gl_removePointAll(9);
        }
    }
    protected void removePointAllDesign() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        }
    }
    protected void removePointAllMeasure() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
        }
    }

    protected void actionListStd() {
        measurepoint mppoint;
        String lattitude;
        String longitude;
        int idx;
        String sName;
        for(int i = 0; i < FisGlobal.standardList.size(); i++) {
            idx = FisGlobal.standardList.get(i).getIdx();
            lattitude = FisGlobal.standardList.get(i).getLat();
            longitude = FisGlobal.standardList.get(i).getLon();
            sName = String.valueOf(FisGlobal.standardList.get(i).getNum());

            mppoint = new measurepoint();
            mppoint.setDisplayValue(mDisplay);
            mppoint.setWorkCoord(mCoord);
            // Double.parseDouble throws on a non-numeric coordinate. Nothing here catches it, so
            // the whole loop stops.
            mppoint.setLonO(Double.parseDouble(longitude));
            mppoint.setLatO(Double.parseDouble(lattitude));
            mppoint.autoCalcByOneNoCalib();

            // The converted point is cached on the area so that actionSelectSpinner can move the
            // map to it without converting again.
            FisGlobal.standardList.get(i).setM_point(mppoint);

            if(mViewerType == 0){
                String amend_sName = sName;
                // In stdMode 1 the label is the location-area text plus the number. Other modes
                // use the label built by getStdStr.
                if (mWorkInfo.stdMode == 1) {
                    amend_sName = getString(R.string.location_area) + ":" + sName;
                }else{
                    amend_sName = FisGlobal.getStdStr(FisGlobal.standardList.get(i));
                }
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardArea('" + mppoint.getMpLonMap() + "', '" + mppoint.getMpLatMap() + "', '" + amend_sName + "', '" + idx + "', 1)");
            }else if(mViewerType == 2){
                String amend_sName = sName;
                if (mWorkInfo.stdMode == 1) {
                    amend_sName = getString(R.string.location_area) + ":" + sName;
                }else{
                    amend_sName = FisGlobal.getStdStr(FisGlobal.standardList.get(i));
                }
                // 0xff00ffff is ARGB for opaque cyan.
                communicate.gl_drawPoint(8, (float) mppoint.getMpLonMap(), (float) mppoint.getMpLatMap(), "", amend_sName, "", idx, 0xff00ffff);
            }else{
                ((PolarisOffMapFragment) map_frag).drawStdList(FisGlobal.standardList.get(i));
            }

        }

        // The GL view redraws only on request, so one render after the loop shows every point at
        // once.
        if(mViewerType == 2){
            if(mGLView != null){ mGLView.requestRender(); }
        }

        /** Spinner with standard area. */
        spinner_standard_area.setOnItemSelectedListener(null);
        adapter_standard_area = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item, FisGlobal.getStdStrList());
        adapter_standard_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_standard_area.setAdapter(adapter_standard_area);
        spinner_standard_area.setSelection(0, false);
        spinner_standard_area.invalidate();
        adapter_standard_area.notifyDataSetChanged();

        // The flag is one-shot. It makes the next actionSelectSpinner call skip the map move and
        // then clears itself, so rebuilding the list does not jump the view away from where the
        // user is looking.
        blockMoveFlag = true;
        if (mStdIdx != -1) {
            selectStd(mStdIdx);
        } else {
            if (app.getCurrentWorkInfo().workType != 0) {
                if (adapter_standard_area != null && adapter_standard_area.getCount() > 0) {
                    // If no area was remembered and the work type is not 0, the last row is
                    // selected. The handler is called directly because the listener is still
                    // detached.
                    spinner_standard_area.setSelection(adapter_standard_area.getCount() - 1, false);
                    actionSelectSpinner(adapter_standard_area.getCount() - 1);
                }
            }
        }
        // The listener is reattached only after the selection is settled, so later changes come
        // from the user.
        spinner_standard_area.setOnItemSelectedListener(spinner_selected_listener);
    }


    /**
     * The position is used directly as an index into FisGlobal.standardList, so the spinner rows
     * must stay in the same order as that list. An out-of-range position ends up in the catch
     * below.
     */
    private void actionSelectSpinner(int position) {
        try {
            setSelectedFisStandardVO(FisGlobal.standardList.get(position));
            setSelectStandardAreaInfo(getSelectedFisStandardVO());
            // mStdIdx keeps the area's own idx, not the spinner position, so it still names the
            // same area after the list is rebuilt.
            mStdIdx = (getSelectedFisStandardVO() == null) ? -1 : getSelectedFisStandardVO().getIdx();
            // While blockMoveFlag is set, this call skips the camera move and resets the flag.
            // Later user selections move the map again.
            if(!blockMoveFlag){
                measurepoint sPoint = getSelectedFisStandardVO().getM_point();
                if (mViewerType == 0) {
                    moveMap(sPoint.getMpLonMap(), sPoint.getMpLatMap(), 12);
                } else if (mViewerType == 2) {
                    communicate.gl_movePositionANDZoom((float) sPoint.getMpLonMap(), (float) sPoint.getMpLatMap(), -1);
                }
            }else{
                blockMoveFlag = false;
            }
            drawStdAreaRange();
            drawSurveyTree();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is for reload data.
     * @throws Exception
     */
    public void reloadDataOnly() throws Exception {
        // Viewer type 0 casts map_frag to PolarisOnMapFragment, type 2 uses the GL view, and any
        // other type casts it to PolarisOffMapFragment. map_frag must match mViewerType.
        if(mViewerType == 0){
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardArea()");
            if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisRemoveAllTree()");
            }
            if (mWorkInfo.stdMode == 1) {
                blockMoveFlag = true;
                // A zero coordinate counts as "no current position", so the centre is left
                // unchanged.
                if (display_now_lat != 0 && display_now_lon != 0)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", -1)");
            }

        }else if(mViewerType != 2){
            if (mWorkInfo.stdMode == 1) {
                blockMoveFlag = true;
                if (display_now_lat != 0 && display_now_lon != 0) {
                    ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(display_now_lon, display_now_lat);
                }
            }
        }

        // This shows a toast when no position is known, even during a reload.
        actionButtonFindMyLocation();

        reqGetStandardArea();
    }

    protected void initShowDrawing() {
        // The drawing layer is shown when the preference has never been set.
        boolean spvalue = pref.getBoolean("LAYER_STATE_9000", true);
        if (mViewerType == 0) {
            if (spvalue) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer(true)");
            } else {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer(false)");
            }
        }
    }
    private void actionButtonFindMyLocation() {
        if (display_now_lon != 0 && display_now_lat != 0) {
            if (mViewerType == 2) {
                communicate.gl_movePositionANDZoom((float) display_now_lon, (float) display_now_lat, -1);
            } else if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", 12)");
            } else {
                ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(display_now_lon, display_now_lat);
            }
        } else {
            Util.showToast(mActivity, R.string.no_current_position_value);
        }
    }

    private void actionButtonFixMyLocation() {
        try {
            // The toggle is written with commit(), which writes synchronously, before the button
            // colour is refreshed.
            mylocation_mode = !mylocation_mode;
            edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
            edit.commit();

            setMyLocationButtonColor();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void actionButtonSearchPosition() {
        try {
            // Only one search dialog can be open at a time, because the tag lookup blocks a second
            // one.
            if (mFragmentManager.findFragmentByTag(SearchLocationPopupDialog.TAG) == null) {
                SearchLocationPopupDialog dialog = new SearchLocationPopupDialog();
                dialog.setDialogListener(new SearchLocationPopupDialog.DialogListener() {
                    @Override
                    public void dialogListener(int requestCode, Object data) {
                        if (requestCode == AppCompatActivity.RESULT_OK) {
                            Bundle bundle = (Bundle) data;
                            double lat = bundle.getDouble("KEY_SEARCH_LAT", 0.d);
                            double lon = bundle.getDouble("KEY_SEARCH_LON", 0.d);
                            String geomString = bundle.getString("KEY_SEARCH_BOUNDARY", "");

                            // A zero latitude or longitude is treated as "no result" and rejected.
                            if (lat != 0.d && lon != 0.d) {
                                moveSearchPoint(lat, lon, geomString);
                            } else {
                                Util.showToast(mActivity, R.string.check_the_input_coordinates);
                            }
                        }
                    }
                });
                dialog.show(mFragmentManager, SearchLocationPopupDialog.TAG);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void moveSearchPoint(double lat, double lon, String geomString) {
        boolean savePosition = pref.getBoolean("CHECK_SAVE_SEARCH_POSITION", true);
        if (mViewerType == 2) {
            // An empty geometry string means a point result. Otherwise the result is a boundary
            // polygon. The bundle default is "", so this value is never null here.
            if(geomString.equals("")) {
                measurepoint mppoint = new measurepoint();
                mppoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mppoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mppoint.setMpLonMap(lat);
                mppoint.setMpLatMap(lon);
                mppoint.setMpHeightMap(0.d);
                mppoint.autoCalcByDaumTmNoCalib();
                // The Y origin goes first, as the horizontal map coordinate, the same order used
                // for the reference points below.
                communicate.gl_drawPosSearchPoint(17, (float) mppoint.getOriginY(), (float) mppoint.getOriginX(), "", "", "", -1, COLOR_POINT_SEARCH_POSITION);
                communicate.gl_movePositionANDZoom((float) mppoint.getOriginY(), (float) mppoint.getOriginX(), -1);
                if(mGLView != null){ mGLView.requestRender(); }
            }else{
                drawSearchBoundary(geomString, true, savePosition);
            }
        } else if (mViewerType == 0) {
            if(geomString.equals("")) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawPosSearch(" + lon + ", " + lat + ")");
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 10)");
            }else{
                drawSearchBoundary(geomString, true, savePosition);
            }
        }
    }

    private void drawSearchBoundary(String _geomString, boolean isMoveCenter, boolean savePosition) {
        try {
            if (mViewerType == 2) {
                if(!"".equals(_geomString)) {
                    // minLon, maxLon, minLat and maxLat are declared outside the polygon loop, so
                    // the bounds add up across polygons. The centre used after each polygon covers
                    // every polygon drawn so far.
                    Iterator<String> plgStrIter = FisUtil.parsingPolygon(_geomString).iterator();
                    double minLon = Double.NaN, maxLon = Double.NaN, minLat = Double.NaN, maxLat = Double.NaN;
                    while (plgStrIter.hasNext()) {
                        // The limit of -1 keeps trailing empty tokens. A vertex token without a
                        // space throws on ptStr[1], and the catch then stops drawing every
                        // remaining polygon.
                        String[] polyStr = plgStrIter.next().split("\\,", -1);
                        PolaPoly poly = new PolaPoly();
                        for (int i = 0; i < polyStr.length; i++) {
                            // each vertex is "x y", the first and last ones wrapped in parentheses
                            String[] ptStr = polyStr[i].split(" ", -1);
                            double tmpLon = FisUtil.convertStrToDouble(ptStr[1].replaceAll("\\)", ""));
                            double tmpLat = FisUtil.convertStrToDouble(ptStr[0].replaceAll("\\(", ""));

                            // NaN marks "no vertex yet", so the first vertex sets both bounds.
                            if (Double.isNaN(minLon) || Double.isNaN(maxLon)) {
                                maxLon = tmpLon;
                                minLon = tmpLon;
                            } else {
                                // Because the test is negated, a NaN vertex value also becomes the
                                // bound, and the next valid vertex resets it.
                                if (!(minLon < tmpLon)) minLon = tmpLon;
                                if (!(maxLon > tmpLon)) maxLon = tmpLon;
                            }

                            if (Double.isNaN(minLat) || Double.isNaN(maxLat)) {
                                maxLat = tmpLat;
                                minLat = tmpLat;
                            } else {
                                if (!(minLat < tmpLat)) minLat = tmpLat;
                                if (!(maxLat > tmpLat)) maxLat = tmpLat;
                            }

                            poly.setVerties((float) tmpLat, (float) tmpLon, 0.d);
                        }
                        // A saved search result goes to layer 18 and a temporary one to layer 19,
                        // so each can be cleared on its own.
                        int pointType = savePosition ? 18 : 19;
                        communicate.gl_drawPolyLine(pointType, poly, "", "", "", -1, COLOR_POINT_SEARCH_POSITION);
                        if (isMoveCenter) {
                            // Bounds that never got a value fall back to 0 before averaging. For
                            // example, x values 10 and 20 give a centre of 15.
                            if (Double.isNaN(minLon)) minLon = 0.d;
                            if (Double.isNaN(maxLon)) maxLon = 0.d;
                            if (Double.isNaN(minLat)) minLat = 0.d;
                            if (Double.isNaN(maxLat)) maxLat = 0.d;
                            double centerLon = (minLon + maxLon) / 2.d;
                            double centerLat = (minLat + maxLat) / 2.d;
                            // The first token of each vertex (held in the "Lat" variables) is
                            // passed as the first map coordinate.
                            communicate.gl_movePositionANDZoom((float) centerLat, (float) centerLon, -1);
                        }
                    }
                }
                // A render is requested even for an empty geometry string, so any earlier change
                // to the GL scene is still shown.
                if (mGLView != null) mGLView.requestRender();
            } else if (mViewerType == 0) {
                for (String poly : FisUtil.parsingPolygon(_geomString)) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawSearchBoundary('" + poly + "', " + isMoveCenter + ", " + savePosition + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void drawSavedSearchBoundary() {
        if (FisGlobal.hashmap_search_position == null)
            return;

        // The GL viewer draws from getDcGeom and the web map from getObjGeom. isMoveCenter is
        // false so that redrawing saved boundaries leaves the view where it is.
        if (mViewerType == 2) {
            for (String posDesc : FisGlobal.hashmap_search_position.keySet()) {
                drawSearchBoundary(FisGlobal.hashmap_search_position.get(posDesc).getDcGeom(), false, true);
            }
        } else if (mViewerType == 0) {
            for (String posDesc : FisGlobal.hashmap_search_position.keySet()) {
                drawSearchBoundary(FisGlobal.hashmap_search_position.get(posDesc).getObjGeom(), false, true);
            }
        }
    }

    private void actionButtonMoveDrawingPoint() {
        try {
            if (mViewerType == 2) {
                communicate.gl_moveRandomPoint();
            } else if (mViewerType == 0) {
                Random rnd = new Random();
                // nextInt(16) + 1 gives a value from 1 to 16.
                int rand_idx = rnd.nextInt(16) + 1;

                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveDrawingPoint(" + rand_idx + ")");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void actionButtonReferencePosition() {
        try {
            if (mViewerType == 2) {
                // Both coordinates must be non-zero. A zero in either one counts as having no
                // position fix.
                if (display_now_lon != 0) {
                    if (display_now_lat != 0) {
                        // This stored centre is where drawDogeunDccad moves the view once the
                        // dialog returns OK.
                        FisGlobal.center_map_n = display_now_lat;
                        FisGlobal.center_map_e = display_now_lon;
                        FisGlobal.center_coord_n = FisGlobal.center_map_n;
                        FisGlobal.center_coord_e = FisGlobal.center_map_e;
                    } else {
                        Util.showToast(mActivity, R.string.no_current_position_value);
                        return;
                    }
                } else {
                    Util.showToast(mActivity, R.string.no_current_position_value);
                    return;
                }
            } else if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.getMapCenter()");

            }

                // The tag lookup stops repeated taps from stacking several copies of the dialog.
                // The dialog opens for every viewer type that gets past the early returns.
                if (mFragmentManager.findFragmentByTag(SearchReferencePointPopupDialog.TAG) == null) {
                    SearchReferencePointPopupDialog dialog = new SearchReferencePointPopupDialog();
                    dialog.setDialogListener(new SearchReferencePointPopupDialog.DialogListener() {
                        @Override
                        public void dialogListener(int requestCode, Object data) {
                            if (requestCode == AppCompatActivity.RESULT_OK) {

                                if (mViewerType == 2) {
                                    drawDogeunDccad(true);
                                } else if (mViewerType == 0) {
                                    drawDogeunObjcad(true, true);
                                }

                            }
                        }
                    });
                    dialog.show(mFragmentManager, SearchReferencePointPopupDialog.TAG);
                }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    private void drawDogeunDccad(boolean isMoveCenter) {
        try {
            // A null vector means the reference points were never loaded, so the user is asked to
            // retry.
            if (FisGlobal.dogeunjeomVOVector == null) {
                Util.showToast(mActivity, R.string.please_retry_and_confirm_connection);
                return;
            }
            for (DogeunjeomVO dogeun : FisGlobal.dogeunjeomVOVector) {
                measurepoint mppoint = new measurepoint();
                mppoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mppoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mppoint.setMpLonMap(dogeun.getLat());
                mppoint.setMpLatMap(dogeun.getLon());
                mppoint.setMpHeightMap(0.d);
                mppoint.autoCalcByDaumTmNoCalib();
                communicate.gl_drawRefPoint(15, (float) mppoint.getOriginY(), (float) mppoint.getOriginX(), "", dogeun.getDogeun_poi(), "", dogeun.getGid(), COLOR_POINT_DOGEUN);
            }
            // The view moves to the centre that actionButtonReferencePosition stored, easting
            // first.
            if (isMoveCenter)
                communicate.gl_movePositionANDZoom((float) FisGlobal.center_map_e, (float) FisGlobal.center_map_n, -1);
            if (mGLView != null)
                mGLView.requestRender();
        } catch (Exception e) {
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2).append('\'');
        for (char c : value.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == ',' || c == '|' || c == '.' || c == '-' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * Sends every reference point as "gid,name,lon,lat" records joined by "|". An empty vector
     * sends an empty string, while a null vector shows a toast and draws nothing. The map is only
     * recentred, at level 11, when isMapMove is set.
     */
    private void drawDogeunObjcad(boolean isVisible, boolean isMapMove) {
        try {
            if (FisGlobal.dogeunjeomVOVector == null) {
                Util.showToast(mActivity, R.string.please_retry_and_confirm_connection);
                return;
            }
            String dogeunData = "";
            for (DogeunjeomVO vo : FisGlobal.dogeunjeomVOVector) {
                /** gid, 명칭, 경도, 위도*/
                if(dogeunData.equals("")){
                    dogeunData = vo.getGid()
                            + "," + vo.getDogeun_poi()
                            + "," + vo.getLon()
                            + "," + vo.getLat();
                }else{
                    dogeunData =
                            dogeunData + "|"
                            + vo.getGid()
                            + "," + vo.getDogeun_poi()
                            + "," + vo.getLon()
                            + "," + vo.getLat()
                    ;
                }
            }
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawDogeun(" + toJsStringLiteral(dogeunData) + ")");
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewDogeun(" + isVisible + ")");

            if(isMapMove) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + FisGlobal.center_map_e + "," + FisGlobal.center_map_n + ",11)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void actionSelectPoskerDogeun(PolaPoint point) {
        createPointDogeunjeomPopup(point.getIndex());   // 기준점 상세정보 팝업창
    }

    @Override
    protected void actionSelectPoskerCalibration(PolaPoint point) {
        createPointCalibrationPopup(point.getIndex());  // 보정점 상세정보 팝업창
    }

    protected void createPointDogeunjeomPopup(int index) {
        // The tag lookup stops repeated taps from stacking a second detail dialog.
        if(mFragmentManager.findFragmentByTag(ViewDetailReferencePointPopupDialog.TAG) == null) {
            Bundle opts = new Bundle();
            opts.putInt("gid", index);
            ViewDetailReferencePointPopupDialog popup = new ViewDetailReferencePointPopupDialog();
            popup.setArguments(opts);
            popup.setDialogListener(new ViewDetailReferencePointPopupDialog.DialogListener() {
                @Override
                public void dialogListener(int actionType, Object obj, measurepoint designPoint) {
                    // Only actionType -1 is handled. addDesignPoint is reset first so an earlier
                    // point is not reused, and the refresh runs even when no point was returned.
                    if(actionType == -1) {
                        addDesignPoint = null;
                        if(designPoint != null) {
                            addDesignPoint = new Vector<>();
                            addDesignPoint.add(designPoint);
                        }
                        refreshAddDesignPointComplete(obj);
                    }
                }
            });
            popup.show(mFragmentManager, ViewDetailReferencePointPopupDialog.TAG);
        }
    }

    protected void createPointCalibrationPopup(int pos) {
        if(mFragmentManager.findFragmentByTag(ViewDetailCalibrationPointPopupDialog.TAG) == null) {
            Bundle opts = new Bundle();
            opts.putInt("pos", pos);
            ViewDetailCalibrationPointPopupDialog popup = new ViewDetailCalibrationPointPopupDialog();
            popup.setArguments(opts);
            popup.setDialogListener(new ViewDetailCalibrationPointPopupDialog.DialogListener() {
                @Override
                public void dialogListener(int actionType, Object obj, measurepoint designPoint) {
                    if(actionType == -1) {
                        addDesignPoint = null;
                        if(designPoint != null) {
                            addDesignPoint = new Vector<>();
                            addDesignPoint.add(designPoint);
                        }
                        refreshAddDesignPointComplete(obj);
                    }
                }
            });
            popup.show(mFragmentManager, ViewDetailCalibrationPointPopupDialog.TAG);
        }
    }

    /**
     * Reloads the selected calibration file into FisGlobal.vecCalibration, then draws it.
     * mViewerType 2 draws in the GL viewer and 0 on the web map; other types load the file but
     * draw nothing.
     */
    protected void actionButtonCalibrationPosition() {
        try {
            String workName = app.getCurrentWorkInfo().workCalib.calibData;
            String calibName = app.getCurrentWorkInfo().workCalib.calibFile;
            Vector calibList = app.getCurrentWorkInfo().workCalib.CalibList;

            Log.d(TAG, "data = " + workName);
            Log.d(TAG, "file = " + calibName);
            Log.d(TAG, "list size = " + calibList.size());

            // A file name equal to the cal_no_use string means no file is selected.
            if(calibName.equals(getString(R.string.cal_no_use))) {
                Util.showToast(mActivity, R.string.no_localization_file_is_selected);
                return;
            }

            // The vector is cleared before the read, so a failed read leaves it empty rather than
            // holding the previous file.
            if(FisGlobal.vecCalibration == null) FisGlobal.vecCalibration = new Vector<>();
            else FisGlobal.vecCalibration.clear();

            CalibrationFile fileCal = Util.readCalibrationFile(AppPath.CalibrationFilePath, calibName);

            if(fileCal == null) {
                Util.showToast(mActivity, R.string.file_cannot_be_read);
                return;
            }

            FisGlobal.vecCalibration.add(fileCal);

            if(mViewerType == 2) {
                drawCalibrationPointDccad(true);
            } else if(mViewerType == 0) {
                drawCalibrationPointObjcad(true, true);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void drawCalibrationPointDccad(boolean viewMode) {
        try {
            int i = 0;
            // Any exception here, including an empty row list leaving temp null, is caught and
            // only printed.
            if(FisGlobal.vecCalibration == null && FisGlobal.vecCalibration.size() > 0) {
                Util.showToast(mActivity, R.string.please_retry_and_confirm_connection);
                return;
            }

            measurepoint temp = null;
            for (CalibrationRowVO vo : FisGlobal.vecCalibration.elementAt(0).getRowList()) {
                temp = new measurepoint();
                temp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                temp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                temp.setLonO(vo.getLon());
                temp.setLatO(vo.getLat());
                temp.setHeightO(vo.getAlt());
                temp.autoCalcByOneNoCalib();

                // i is the row position in the file's row list; it is the index later passed back
                // as pos to the calibration popup.
                communicate.gl_drawCalibrationPoint(16,
                        (float)temp.getOriginY(), (float)temp.getOriginX(), "",
                        "(" + getString(R.string.dogeun) + ")" + vo.getName()
                        ,"",i++, COLOR_POINT_CALIBRATION);
            }
            // The camera moves to the last drawn row, not to the centre of all rows.
            if(viewMode) communicate.gl_movePositionANDZoom((float)temp.getOriginY(), (float)temp.getOriginX(), -1);
            if(mGLView != null) mGLView.requestRender();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void drawCalibrationPointObjcad(boolean isVisible, boolean isMapMove) {
        try {
            measurepoint temp = null;
            String calibData = "";
            // The file is always at element 0 because actionButtonCalibrationPosition clears the
            // vector before adding it.
            if(FisGlobal.vecCalibration.size() > 0) {
                CalibrationFile file = FisGlobal.vecCalibration.elementAt(0);
                for (int i = 0; i < file.getRowList().size(); i++) {
                    CalibrationRowVO vo = file.getRowList().elementAt(i);
                    temp = new measurepoint();
                    temp.setWorkCoord(mCoord);
                    temp.setDisplayValue(mDisplay);
                    temp.setLonO(vo.getLon());
                    temp.setLatO(vo.getLat());
                    temp.setHeightO(vo.getAlt());
                    temp.autoCalcByOneNoCalib();

                    /** 유형, 명칭, 경도, 위도, 표고, 부여구분, 수평, 수직, 인덱스*/
                    if(calibData.equals("")){
                        calibData =
                                vo.getType() //마커색상
                                        + "," + vo.getName() //명칭
                                        + "," + temp.getMpLonMap() //경도
                                        + "," + temp.getMpLatMap() //위도
                                        + "," + temp.getMpHeightMap() //표고
                                        + "," + vo.getTypeVH() //부여구분
                                        + "," + vo.getHori() //X좌표
                                        + "," + vo.getVert() //Y좌표
                                        + "," + i
                        ;
                    } else{
                        calibData =
                                calibData + "|"
                                        + vo.getType() //마커색상
                                        + "," + vo.getName() //명칭
                                        + "," + temp.getMpLonMap() //경도
                                        + "," + temp.getMpLatMap() //위도
                                        + "," + temp.getMpHeightMap() //표고
                                        + "," + vo.getTypeVH() //부여구분
                                        + "," + vo.getHori() //X좌표
                                        + "," + vo.getVert() //Y좌표
                                        + "," + i
                        ;
                    }
                }
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawCalibration(" + toJsStringLiteral(calibData) + ")");
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewCalibration(" + isVisible + ")");

                // The map centres at level 10 on the last row's converted coordinates.
                if(isMapMove) {
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + temp.getMpLonMap() + ", " + temp.getMpLatMap() + ", 10)");
                }
                // This flag is stored only after a successful draw; commit writes synchronously.
                app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("CALIBRATION_LAYER_ACTIVATION", true);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 화면 전체 보이기 버튼 클릭
    private void actionButtonZoomOutMap() {
        if(mViewerType == 2) {
            // When both a drawing and a boundary layer exist, each press alternates between them:
            // flag 1 fits the drawing, flag 2 moves to the boundary.
            if(isMoveDrawing() && isMoveJijeogAdminLayer()) {
                if(moveDrawFlag == 1) {
                    communicate.gl_zoomFit();
                    moveDrawFlag = 2;
                } else if(moveDrawFlag == 2) {
                    // FIS_DOWNLOAD_SELECT_TYPE 1 centres on jijeog_layer and 3 on contour_layer.
                    // Any other value leaves the view unchanged, but the flag still flips.
                    if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1)
                        communicate.gl_movePositionANDZoom((float)jijeog_layer.getCenterX(), (float)jijeog_layer.getCenterY(), -1);
                    else if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3)
                        communicate.gl_movePositionANDZoom((float)contour_layer.getCenterX(), (float)contour_layer.getCenterY(), -1);
                    moveDrawFlag = 1;
                }
            } else if(isMoveDrawing() && !isMoveJijeogAdminLayer()) {
                communicate.gl_zoomFit();
            } else if(!isMoveDrawing() && isMoveJijeogAdminLayer()) {
                if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1)
                    communicate.gl_movePositionANDZoom((float)jijeog_layer.getCenterX(), (float)jijeog_layer.getCenterY(), -1);
                else if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3)
                    communicate.gl_movePositionANDZoom((float)contour_layer.getCenterX(), (float)contour_layer.getCenterY(), -1);
            } else {
                Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
            }
        } else if(mViewerType == 0) {
            // This mirrors the mViewerType 2 branch, but the web map script does the moves instead
            // of the GL viewer.
            if(isMoveDrawing() && isMoveJijeogAdminLayer()) {
                if(moveDrawFlag == 1) {
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
                    moveDrawFlag = 2;
                } else if(moveDrawFlag == 2) {
                    if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1)
                        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveAdminBoundary()");
                    else if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3)
                        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveContourBoundary()");
                    moveDrawFlag = 1;
                }
            } else if(isMoveDrawing() && !isMoveJijeogAdminLayer()) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
            } else if(!isMoveDrawing() && isMoveJijeogAdminLayer()) {
                if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1)
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveAdminBoundary()");
                else if(pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3)
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveContourBoundary()");
            } else {
                Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
            }
        }
    }

    /**
     * Button ids other than the three code buttons fall back to index 0.
     */
    protected void setRecentCode(int btn_id) {
        int index = 0;

        switch (btn_id) {
            case R.id.ibtn_code_1:
                index = 0;
                break;
            case R.id.ibtn_code_2:
                index = 1;
                break;
            case R.id.ibtn_code_3:
                index = 2;
                break;
        }
        // Guards only the history vector; the recent-code list is indexed with the same value.
        if(app.getM_INFO().getVec_history_code().size() <= index) return;

        String code = app.getM_INFO().getVec_history_code().elementAt(index);
        app.getM_INFO().setCode_sign(code);
        app.getM_INFO().setCodeHistory(code);

        code recent_code = app.getM_INFO().getRecentCodeList().get(index);
        app.getM_INFO().setCodeHistory(recent_code);

        // 최근 코드 목록에 추가
        app.getRecentCodeInfo().addRecentCode(recent_code);

        view_interface.rightSlideDataRefresh();
    }

    /**
     * GPS 위치 신호 없을때 앱 화면에 표시
     */
    protected void noGpsSignalDisplay() {
        showPointDisplayUnit(null);
        tv_gps_antenna_num.setText("0");
        ibtn_solution.setImageResource(R.drawable.rtk_status_1);
        tv_pdop.setText("0");
        tv_hrms.setText("0");
        tv_vrms.setText("0");
        tv_hdop.setText("0");
        tv_vdop.setText("0");
        // With RMS display turned off, HRMS and VRMS show "-" instead of "0".
        if(!app.isDisplay_rms()){
            tv_hrms.setText("-");
            tv_vrms.setText("-");
        }
    }

    /**
     * parsing한 GPS 측량 데이터 앱 화면에 표시 주기 1초
     * @return GPS 측량데이터 표시 주기에 true return, 아니면 false return
     */
    protected boolean checkGpsMeasurePeriod() {
        // The first call always returns true because the stored time starts at 0. Later calls
        // return true at most once per 1000 ms.
        long currentTime = System.currentTimeMillis();
        if(currentTime - mGpsMeasurePeriodCheck >= 1000) {
            mGpsMeasurePeriodCheck = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 알람 제한시간 900ms
     * @return 알람시간에 true return, 아니면 false return
     */
    protected boolean checkAlarmPeriod() {
        // This is the same throttle with a 900 ms window; the first call is always true.
        if(System.currentTimeMillis()-mAlarmPeriodCheck >= 900.0) {
            mAlarmPeriodCheck = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Input that is null, empty or not a number is ignored, and the previous icon and text stay.
     * At 50 or more the icon is green, at 15 up to 50 orange, and below 15 red. The text shows the
     * double, for example "87" becomes "87.0%".
     */
    protected void getBattery_info(String data) throws Exception {
        if (data != null && !"".equals(data)) {
            try{
                double bat = Double.parseDouble(data);
                if(bat >= 50){
                    ibtn_battery.setImageResource(R.drawable.ic_battery_green);
                } else if(bat >= 15){
                    ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
                } else{
                    ibtn_battery.setImageResource(R.drawable.ic_battery_red);
                }
                tv_battery.setText(bat + "%");
            } catch(Exception e) {

            }
        }
    }

    protected void checkBatteryInfo() {
        try {
            // The three commands are sent in order; an exception from one skips the ones after it.
            setCmd("%BATTERY%print,pwr/charge:on");
            setCmd("%BATTERY_A%print,pwr/pb/bat/a/cap");
            setCmd("%BATTERY_B%print,pwr/pb/bat/b/cap");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GSA 문장의 PDOP/HDOP/VDOP 와 HRMS/VRMS 값을 파싱해 화면에 표시 (RMS 미표시 설정이면 -)
     */
    protected void getGNGSA_info(String[] arr_gp, String[] arr_pash) throws Exception {
        // Defaults are set before parsing. If parsing fails partway, fields already read keep
        // their values and the rest show "0.0".
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";

        try {
            // The last three fields of the sentence are PDOP, HDOP and VDOP.
            PDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 3]).trim();	// PDOP
            HDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 2]).trim();	// HDOP
            VDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 1]).trim();	// VDOP
            // Removes the checksum joined to the last field, for example "1.2*3A" becomes "1.2".
            if(VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            // arr_pash holds HRMS at 0 and VRMS at 1; if it is too short, the DOP values are still
            // shown.
            HRMS = FisUtil.convertStr(arr_pash[0]).trim();
            VRMS = FisUtil.convertStr(arr_pash[1]).trim();
        } catch(Exception e) {
            e.printStackTrace();

        } finally {
            // The views are updated on every call, even after a parse failure.
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);
            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);
            if(!app.isDisplay_rms()){
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

    /**
     * Same parsing and display as getGNGSA_info.
     */
    protected void getGPGSA_info(String[] arr_gp, String[] arr_pash) throws Exception {
        PDOP = "0.0";
        HDOP = "0.0";
        VDOP = "0.0";
        HRMS = "0.0";
        VRMS = "0.0";

        try {
            PDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 3]).trim();	// PDOP
            HDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 2]).trim();	// HDOP
            VDOP = FisUtil.convertStr(arr_gp[arr_gp.length - 1]).trim();	// VDOP
            if(VDOP.contains("*")) {
                VDOP = VDOP.substring(0, VDOP.indexOf("*"));
            }

            HRMS = FisUtil.convertStr(arr_pash[0]).trim();
            VRMS = FisUtil.convertStr(arr_pash[1]).trim();
        } catch(Exception e) {
            e.printStackTrace();

        } finally {
            tv_pdop.setText(PDOP);
            tv_hrms.setText(HRMS);
            tv_vrms.setText(VRMS);
            tv_hdop.setText(HDOP);
            tv_vdop.setText(VDOP);
            if(!app.isDisplay_rms()){
                tv_hrms.setText("-");
                tv_vrms.setText("-");
            }
        }
    }

/**
 * Shared base for measurement screens. It holds the Bluetooth and RTK links, the alarm sounds, the
 * measured and design point vectors, the DOP display and the add-line selection.
 */

	// 선택한 포인트 정보 ======
	protected int getSelect_point_idx() {
		return select_point_idx;
	}

	protected int getSelect_point_pos() {
		return select_point_pos;
	}
	
	// ---------------------------------------------------------------

	// Bluetooth, RTK setting start
	protected void setBluetoothRtk() {
		// Takes the application-wide instances, so changes made through these fields are seen by
		// every screen sharing them.
		mBta = app.getBluetoothAdapter();
		mBtm = app.getBluetoothManager();
		mBts = app.getBluetoothSerialService();
		rtcm3 = app.getRtcm();
		rtcm_mbc = app.getMbcRtcm();
		rtkInfo = app.getRtkInfo();
	}
	// Bluetooth, RTK setting end

	// 알람 소리 start
	protected void setAlarmSound() {
		// Sound fields stay null until this runs.
		appFinalSound = new AppAlarmSound(mActivity, R.raw.final_sound);
		appFixedSound = new AppAlarmSound(mActivity, R.raw.fixed_sound);
		appMeasureError = new AppAlarmSound(mActivity, R.raw.error);
		sound_use_magnify = new AppAlarmSound(mActivity, R.raw.bubble_sound);
		dist_1_0 = new AppAlarmSound(mActivity, R.raw.distance_1_0);
		dist_2_0 = new AppAlarmSound(mActivity, R.raw.distance_2_0);
		sound_bt_con = new AppAlarmSound(mActivity, R.raw.bt_con);								// bt 연결
		sound_bt_discon = new AppAlarmSound(mActivity, R.raw.bt_discon);						// bt 연결해제
		sound_fixed = new AppAlarmSound(mActivity, R.raw.rtk_fixed);							// rtk fixed solution
		sound_float = new AppAlarmSound(mActivity, R.raw.rtk_float);							// rtk float solution
		routeSaveSound = new AppAlarmSound(mActivity, R.raw.beeu);
	}
	// 알람 소리 end
	
	// 코드 설정 start
	
	protected void addMeasure_code_hashmap(int mea_pos, int code_key) {
		// A second code for the same position replaces the first.
		measure_code_hashmap.put(mea_pos, code_key);
	}

	protected void setMeasure_code_hashmap(HashMap<Integer, Integer> measure_code_hashmap) {
		this.measure_code_hashmap = measure_code_hashmap;
	}

	protected HashMap<Integer, Integer> getMeasure_code_hashmap() {
		return measure_code_hashmap;
	}
	// 코드 설정 end
	
	// 측정한 좌표 스토어 start
	protected void measureDataAllClear() {
		// If any vector is null the clear stops there, and later vectors keep their contents. The
		// design-rest and line vectors are never cleared here.
		try {
			getVec_measure().clear();
			getVec_cross_measure().clear();
			getVec_design().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Vector<measurepoint> getVec_measure() {
		return vec_measure;
	}

	protected void setVec_measure(Vector<measurepoint> vec_measure) {
		this.vec_measure = vec_measure;
	}

	protected Vector<measurepoint> getVec_design() {
		return vec_design;
	}

	protected void setVec_design(Vector<measurepoint> vec_design) {
		this.vec_design = vec_design;
	}

	protected Vector<MeasurePointCheck> getVec_design_rest() {
		return vec_design_rest;
	}

	protected void setVec_design_rest(Vector<MeasurePointCheck> vec_design_rest) {
		this.vec_design_rest = vec_design_rest;
	}

	protected Vector<measurepoint> getVec_cross_measure() {
		return vec_cross_measure;
	}

	protected void setVec_cross_measure(Vector<measurepoint> vec_cross_measure) {
		this.vec_cross_measure = vec_cross_measure;
	}

	protected Vector<MeasureLineManager> getVec_measure_line() {
		return vec_measure_line;
	}

	protected void setVec_measure_line(Vector<MeasureLineManager> vec_measure_line) {
		this.vec_measure_line = vec_measure_line;
	}

	// 측정한 좌표 스토어 end
	
	protected void getGPGSA_simul_info(String gpgga, int count) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			// Split with limit -1 keeps trailing empty fields, so the last three entries are
			// always PDOP, HDOP and VDOP even when some are blank. For "...,1.8,1.0,1.5*33" this
			// gives PDOP "1.8", HDOP "1.0" and VDOP "1.5*33", which is cut to "1.5" below. With
			// fewer than three fields the index goes negative and throws, so all three keep "0.0".
			String[] arrGPGSA = gpgga.split("\\,", -1);
			PDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-3]).trim();
			HDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-2]).trim();
			VDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-1]).trim();
			if(VDOP.contains("*")) {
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
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	protected void getGNGSA_simul_info(String gngsa, int count) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			// Same parsing as the GPGSA variant. A sentence with fewer than three fields leaves
			// every value at "0.0".
			String[] arrGNGSA = gngsa.split("\\,", -1);
			PDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-3]).trim();
			HDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-2]).trim();
			VDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-1]).trim();
			if(VDOP.contains("*")) {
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
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}
	
	private void setRtkType() {
		if(tv_rtk_type == null) {
			return;
		}

		String rtkType;
		switch(rtkInfo.getTypePos()) {
			case 1:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_fkp);
				break;
			case 2:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_sbas);
				break;
			case 3:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_mbc);
				break;
			case 4:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_gnss);
				break;
			case 5:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_user);
				break;
			case 6:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_rtk);
				break;
			case 0:
			// Type position 0 and any unknown position both show VRS.
			default:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_vrs);
				break;
		}
		tv_rtk_type.setText(rtkType);

		// When network RTK is unavailable the label is forced to connected.
		if(!checkNetworkRtkAvail(false)) {
			setRtkConnectStatus(true);
		}
	}

	protected void setRTKConnectInfo(ImageButton btn_down_rtk, int status) {
		setRTKConnectInfo(btn_down_rtk, status, true);
	}
	protected void setRTKConnectInfo(ImageButton btn_down_rtk, int status, boolean value) {
		if(btn_down_rtk == null || rtkInfo == null || rtcm3 == null) {
			return;
		}

		// Returns early so this method never changes the label when network RTK is unavailable.
		if(!checkNetworkRtkAvail(false)) {
			return;
		}
		
		if(!rtkInfo.isMbcRtkUse()) {
			// With value false the label shows disconnected whatever the client reports.
			if(value && rtcm3.getRTKConnectionStatus()) {
				setRtkConnectStatus(true);
			} else {
				setRtkConnectStatus(false);
			}
		} else {
			// Status 12 marks the link connected and 201 marks it disconnected. Any other status
			// leaves the label as it is. When MBC is unauthenticated or not running, the label
			// always shows disconnected.
			if(rtkInfo.isMbcRtkAuth() && rtcm_mbc.getStatus()) {
				if(status == 12) {
					setRtkConnectStatus(true);
				} else if(status == 201) {
					setRtkConnectStatus(false);
				}

			} else {
				setRtkConnectStatus(false);
			}
		}
	}

	private void setRtkConnectStatus(boolean isConnect) {
		// Layouts without a status label skip the update.
		if(tv_rtk_status == null)
			return;
		if(isConnect) {
			tv_rtk_status.setText(ConstantValueBase.getString(R.string.rtk_conn));
			tv_rtk_status.setTextColor(Util.getColor(mActivity, R.color.colorGreen2));
		} else {
			tv_rtk_status.setText(ConstantValueBase.getString(R.string.rtk_disconn));
			tv_rtk_status.setTextColor(Util.getColor(mActivity, R.color.red));
		}
	}

	// ntrip, mbc failure alarm
	protected void confirmNtripPopup(int failureResult) {
		if(app.isOffWork()) {
			return;
		}
		try {
			String strMessage = "";
			// Codes -3 and -4 share a message. Any code not listed leaves the message empty but
			// still shows the dialog.
			switch (failureResult) {
				case -4:
				case -3:
					strMessage = getString(R.string.ntrip_no_id);
					break;
				case -5:
					strMessage = getString(R.string.ntrip_wrong_id);
					break;
				case -1:
					strMessage = getString(R.string.bluetooth_not_connect);
					break;
				default:
					break;
			}

			// 해당 화면이 이미 떠 있으면 팝업을 띄우지 않는다
			if(mFragmentManager.findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS)) != null) {
				return;
			}
			if(mFragmentManager.findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS)) != null) {
				return;
			}
			if(app.isOffWork() && failureResult != -1) {
				return;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.notification)
				.setMessage(strMessage)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							Fragment f1 = mFragmentManager.findFragmentByTag(String.valueOf(ConstantValue.RTK_SETTINGS));
							
							if(f1 != null) {
								dialog.cancel();
								return;
							}

							f1 = mFragmentManager.findFragmentByTag(String.valueOf(ConstantValue.EQUIPMENT_SETTINGS));

							if(f1 != null) {
								dialog.cancel();
								return;
							}
							// -3, -4 and -5 open screen 50300 and -1 opens screen 50200. Other
							// codes only dismiss.
							switch (failureResult) {
								case -4:
								case -3:
								case -5:
									view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
									break;
								case -1:
									view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
									break;
								default:
									break;
							}

						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

			// Each call replaces the stored dialog reference.
			mDialog = builder.create();
			mDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// select line layer ==============================================================================
	protected void selectAddLineInfo(int edit_pt_idx) {
		// Runs on the UI thread because it changes views and the adapter.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				tv_add_line_empty_str.setVisibility(View.GONE);
				
				// 'idx'에 해당하는 포인트 찾기
				measurepoint mp = null;
				// Design points are searched before measured ones, so a design point wins when
				// both share an index. Within one vector the last match wins.
				for (int i = 0; i < vec_design.size(); i++)
				{
					measurepoint dp = vec_design.get(i);
					if(edit_pt_idx == dp.getPointIndex()) {
						mp = dp;
					}
				}
				if(mp == null) {
					for(int i=0; i<getVec_measure().size(); ++i) {
						measurepoint ptInfo = getVec_measure().get(i);
						if(edit_pt_idx == ptInfo.getPointIndex()) {
							mp = ptInfo;
						}
					}
				}

				if(mp == null) {		// 선택한 index의 정보가 없다면 안함
					return;
				}

				boolean isSamePoint = false;
				// A point already in the line is rejected, so consecutive segments never join a
				// point to itself.
				for(measurepoint info : addLinePointInfo) {
					if(mp.getPointIndex() == info.getPointIndex()) {
						isSamePoint = true;
					}
				}
				if(isSamePoint) {
					Util.showToast(mActivity, R.string.select_same_point_please_select_different_point);
					return;
				}

				addLinePointInfo.add(mp);
				addLinePointListAdapter.setDate(addLinePointInfo);
				addLinePointListAdapter.notifyDataSetChanged();
				recycler_list_add_line.smoothScrollToPosition(addLinePointInfo.size()-1);

				// 2개 이상의 점이 선택되면 마지막 두 점을 잇는 선을 긋는다.
				if(addLinePointInfo.size() >= 2) {
					measurepoint lastPoint = addLinePointInfo.elementAt(addLinePointInfo.size()-2);
					measurepoint newPoint = addLinePointInfo.elementAt(addLinePointInfo.size()-1);
					// Viewer type 2 draws through the GL view and type 0 draws through the map web
					// view. Any other type adds the point without drawing.
					if(mViewerType == 2) {
						communicate.gl_drawLine(7,
								(float) lastPoint.getMpLonMap(), (float) lastPoint.getMpLatMap(),
								(float) newPoint.getMpLonMap(), (float) newPoint.getMpLatMap(), "", "", "",
								lastPoint.getMpIndex(), -65536);

                        if (mGLView != null) {
                            mGLView.requestRender();
                        }
					} else if(mViewerType == 0) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempStakeoutLine('"
								+ lastPoint.getMpLonMap() + "', '"
								+ lastPoint.getMpLatMap() + "', '"
								+ newPoint.getMpLonMap() + "', '"
								+ newPoint.getMpLatMap() + "')");
					}
				}
			}
		});
	}
	
	// NTRIP Start
	protected void connectRTKOnOff() {
		// The toggle decision reads the RTCM3 client's running state in both modes.
		if(rtcm3.isRunning()) {
			connectRTKOff();
			Toast.makeText(mActivity, R.string.disconnect_network_rtk, Toast.LENGTH_SHORT).show();
		} else {
			connectRTKOn();
			Toast.makeText(mActivity, R.string.connect_network_rtk, Toast.LENGTH_SHORT).show();
		}
	}


	protected void connectRTKOn() {
		if(!rtkInfo.isMbcRtkUse()) {
			app.startRTCM3Client();
		} else {
			app.startRtcmMbc();
		}
	}
	
	protected void connectRTKOff() {
		if(!rtkInfo.isMbcRtkUse()) {
			try {
				// Exceptions from stopping the client are ignored.
				rtcm3.stop(false);
			} catch (Exception e) {}
		} else {
			app.stopRtcmMbc();
		}
	}

	protected boolean checkSimul() throws Exception {
		boolean result = false;
		// Simulation mode applies only when the model equals the GPS device string, ignoring case.
		if(equip_model.equalsIgnoreCase(mActivity.getString(R.string.device_gps))) { // 장치명이 GPS 면 simul 모드로
			result = true;
		}
		return result;
	}

	// Bluetooth 연결 시도
	protected void checkConGps() {
		try {
			// A null equip_model throws here and is caught below, so neither simulation nor NTRIP
			// starts.
			if (checkSimul()) {
				runSimul();
			} else {

				// ntrip initialization
				int result = initNTRIP();

				switch (result) {
					case -4:
						// Each failure popup is shown once. The flag is cleared here, so later
						// retries with the same result stay silent until the flag is set true
						// again.
						if (first_no_mount_flag) {
							confirmNtripPopup(-4);
							first_no_mount_flag = false;
						}
						break;
					case -3:
						if (first_no_id_flag) {
							confirmNtripPopup(-3);
							first_no_id_flag = false;
						}
						break;
					case -1:
						if (first_no_bluetooth_flag) {
							confirmNtripPopup(-1);
							first_no_bluetooth_flag = false;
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

	// View Layer ===========================================================================================
	protected void viewLayer(int viewer_type) {		
		LayerPopupDialog dialog = new LayerPopupDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("measure_type", viewer_type);
		bundle.putBooleanArray("view_layer_val", view_layer_val);
		dialog.setArguments(bundle);
		// The chosen layers come back to this fragment with request code 40030, which also serves
		// as the tag.
		dialog.setTargetFragment(this, ConstantValue.LAYER_SELECT_VIEW);
		dialog.show(getFragmentManager(), String.valueOf(ConstantValue.LAYER_SELECT_VIEW));
	}
	//==============================================================================================================
	
	protected void openRouteSettingPopup() {
		try {
			// Calls the action of every active mode or tool before opening the popup.
			if (showMoveMenu) {
				actionButtonMoveMenu();
			}
			if (add_direct_point_mode) {
				actionButtonAddDirectPoint();
			}
			if (add_direct_line_mode) {
				actionButtonAddDirectLine();
			}
			if (mapInfoFlag) {
				actionClickGetMapInfo();
			}
			if (lin_ruler_tools != null && lin_ruler_tools.isShown()) {
				actionButtonOpenCloseCalcTools();
			}
			if (showCompassVal) {
				actionButtonCompassVal();
			}
			FragmentManager fm = getFragmentManager();
			Fragment f1 = fm.findFragmentByTag(FisRouteSettingPopupDialog.TAG);
			// Opens the popup only if one with this tag is not already showing. Results come back
			// to this fragment with request code 5001.
			if (f1 == null) {
				FisRouteSettingPopupDialog dialog = new FisRouteSettingPopupDialog();
				Bundle bundle = new Bundle();
				dialog.setArguments(bundle);
				dialog.setTargetFragment(this, REQ_ROUTE_SETTING);
				dialog.show(fm, FisRouteSettingPopupDialog.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires map_frag to be a PolarisOnMapFragment. Any other type throws ClassCastException.
	 */
	protected void removeCalLineLayer() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTmpLine()");
	}

	/**
	 * Returns the position in vec of the first point whose point index equals idx, or -1 when vec
	 * is null or no point matches.
	 */
	protected int findPosFromIndex(Vector<measurepoint> vec, int idx)
	{
		if(vec == null) return -1;
		
		int pos = -1;
		for(int i=0; i<vec.size(); i++)
		{
			if(vec.get(i).getPointIndex() == idx)
			{
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Registers the GPS listener. Fixes are delivered through localLocationHandler, so that
	 * handler must be set before this runs.
	 */
	protected void runSimul()throws Exception
	{
		//GPS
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

		// The GNSS status and Android N NMEA listeners are used where supported, and the older GPS
		// status and NMEA listeners otherwise.
		if(Util.isGnssStatusListenerSupported())
		{
			addGnssStatusListener();
			addNmeaListenerAndroidN();
		}else{
			addgpsStatusListener();
			addNmeaListener();
		}
		// A minimum time and distance of 0 asks for every GPS fix, with no throttling.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}
	
	/**
	 * Builds the standard-point popup on the UI thread, so it can be called from a worker thread.
	 * The standard is selected before the popup is shown.
	 */
	protected void createFisStdPopup(final int std_idx)
	{
		try
		{
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					selectStd(std_idx);
					
					LayoutInflater LayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = LayoutInflater.inflate(R.layout.std_popup_1, null);
					final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					popup.setFocusable(true);
					popup.setOutsideTouchable(true);
					popup.setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss() {
							// Only the on-map viewer has selected areas to clear. Every dismiss
							// runs this, whether from the close icon, an outside touch or the
							// survey button.
							if(mViewerType == 0){
								((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.unselectAllStdArea()");
							}
						}
					});
					
					ImageView iv_popup_close = (ImageView) view.findViewById(R.id.iv_popup_close);
					iv_popup_close.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							popup.dismiss();
						}
					});
					
					//현장사진
					ImageButton ibtn_camera = (ImageButton) view.findViewById(R.id.ibtn_camera);
					ibtn_camera.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							try {
								// The flag is set before startCamera so the camera flow can see
								// it. It is only set when the work type is 0.
								if(app.getCurrentWorkInfo().workType == 0){
									GLV.tmpIsStdCamera = true;
								}
								startCamera(std_idx);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					//메모
					ImageButton ibtn_std_memo = (ImageButton) view.findViewById(R.id.ibtn_std_memo);
					ibtn_std_memo.setOnClickListener(new View.OnClickListener()
					{	
						@Override
						public void onClick(View v)
						{
							try {
								openMemo();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					//점 정보
					ImageButton ibtn_point_info = (ImageButton) view.findViewById(R.id.ibtn_point_info);
					ibtn_point_info.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							openStdInfo();
						}
					});
					
					//세부측량 탭으로
					ImageButton ibtn_enter_survey = (ImageButton) view.findViewById(R.id.ibtn_enter_survey);
					ibtn_enter_survey.setOnClickListener(new View.OnClickListener() 
					{	
						@Override
						public void onClick(View v)
						{
							// The survey page is entered before the dismiss, so the dismiss
							// listener's area unselect comes afterwards.
							enterSurveyPage();
							popup.dismiss();
						}
					});
					
					// The offsets scale with app.getDp(). For example, 2.0 gives 140 to the right
					// and -100 vertically from center.
					int Xvalue = (int) (app.getDp() * 70);
					int Yvalue = (int) (app.getDp() * -50);
					popup.setBackgroundDrawable(new BitmapDrawable());	//pop 창 바깥을 터치하면 dismess 되게 하려면 이걸 set해줘야 된다한다.
					popup.showAtLocation(view, Gravity.CENTER, Xvalue, Yvalue);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void actionCheckFlyImageLayer(boolean isChecked)
	{
		// Removal on uncheck must use the same layer id as the drawing code. The render request is
		// skipped when there is no GL view.
		if(isChecked){	//조회 활성화
			loadFlyImageAnalysisInfo();
		}else{	//조회 비활성화
			communicate.gl_removePointAll(13);
			communicate.gl_removeLineAll(13);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	public void actionCheckRouteLayer(boolean isChecked) {
		if(isChecked){	//노선 조회 활성화
			loadRoutePoint();
					
		}else{	//노선 조회 비활성화
			communicate.gl_removePointAll(10);
			communicate.gl_removeLineAll(10);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//다운로드 경계 조회
	@Override
	public void actionCheckDownloadAdminLayer(boolean isChecked)
	{
		if(isChecked)
		{	//다운로드 경계 조회 활성화
			drawDcaAdmin();
		}else
		{	//다운로드 경계 조회 비활성화
			communicate.gl_removeLineAll(11);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//다운로드 지적도.
	@Override
	public void actionCheckDownloadJijeogLayer(boolean isChecked)
	{
		// gl_setPolyLineShow takes no layer id. Unchecking either this layer or the contour layer
		// hides the polylines of both.
		communicate.gl_setPolyLineShow(isChecked);
		communicate.gl_setPointShow(12, isChecked);
		if (mGLView != null) {
			mGLView.requestRender();
		}
	}
	
	//다운로드 등고선.
	@Override
	public void actionCheckDownloadContourLayer(boolean isChecked)
	{
		communicate.gl_setPolyLineShow(isChecked);
		communicate.gl_setPointShow(20, isChecked);
		if (mGLView != null) {
			mGLView.requestRender();
		}
	}
	
	//도근점 조회
	@Override
	public void actionCheckDogeunjeomLayer(boolean isChecked) {
		if(isChecked)
		{	//도근점 조회 활성화
			drawDogeunDccad(false);
		}else{	//도근점 조회 비활성화
			communicate.gl_removePointAll(15);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//기지점 정보
	@Override
	public void actionCheckCalibrationLayer(boolean isChecked) {
		if(isChecked)
		{	//도근기지점(기지점) 조회 활성화
			drawCalibrationPointDccad(false);
		}else{	//도근기지점(기지점) 조회 비활성화
			communicate.gl_removePointAll(16);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}

	/**
	 * Option true highlights the random-point button and clears dcCadPickRealPoint; false picks
	 * real points. The web map always keeps distance measuring on (first argument true) and only
	 * switches the pick mode.
	 */
	private void actionButtonSelectCalcPointOption()
	{
		showAlarmSlopeCalc();
		if(rulerSelectPointOption){
			tv_ruler_random_point.setBackgroundResource(R.drawable.button_half_top_bg_white_p);
			tv_ruler_target_point.setBackgroundResource(R.drawable.button_half_bottom_bg_white_n);
			tv_ruler_random_point.setTextColor(Util.getColor(mActivity, R.color.white));
			tv_ruler_target_point.setTextColor(Util.getColor(mActivity, R.color.main_color));
			
			dcCadPickRealPoint = false;
		}else{
			tv_ruler_random_point.setBackgroundResource(R.drawable.button_half_top_bg_white_n);
			tv_ruler_target_point.setBackgroundResource(R.drawable.button_half_bottom_bg_white_p);
			tv_ruler_random_point.setTextColor(Util.getColor(mActivity, R.color.main_color));
			tv_ruler_target_point.setTextColor(Util.getColor(mActivity, R.color.white));
			
			dcCadPickRealPoint = true;
		}
		if(map_frag != null && ((PolarisOnMapFragment) map_frag).webview != null)
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
	}
	
	/**
	 * Keeps the loaded rows in img_analysis_vec and draws each with its position as index. One
	 * render follows all draws. An exception stops drawing partway and skips the render.
	 */
	private void loadFlyImageAnalysisInfo()
	{
		try
		{
			img_analysis_vec = FisFlyImageAnalysisDB.selectAllData(app);
			for(int i=0; i<img_analysis_vec.size(); i++)
			{
				drawFlyImageAnalysis(img_analysis_vec.elementAt(i), i);
			}
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * No-op on an empty list. Otherwise clears all points or drops only the last one. Viewer 2
	 * redraws from the list, viewer 0 mirrors the removal in the web map, and calcData then
	 * recomputes from what remains.
	 */
	private void actionButtonDeleteCalcPoint(boolean allRemove) {
		try 
		{
			if(calc_point_list.size() < 1) return;
			
			if(allRemove)
			{
				calc_point_list.clear();
			}
			else
			{
				calc_point_list.remove(calc_point_list.size()-1);
			}
			
			if (mViewerType == 2) 
			{
				drawDaaDcad();
			} 
			else if (mViewerType == 0){
				if (allRemove) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllCalcLayerPointData()");
				}
				else
				{
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeLastOneCalcLayerPointData()");
					((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawCalcLayerPoint('"+useRuler+"')");
				}
			}
			
			calcData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Pressing the tool that is already active clears all its points instead of turning it off.
	 * Otherwise it switches to tool 1; the area and angle buttons use 2 and 3.
	 */
	private void actionButtonRuler()
	{
		try 
		{
			if(useRuler == 1){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 1;
				lastSelectUseRuler = 1;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 1) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 1) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionButtonArea()
	{
		try 
		{
			if(useRuler == 2){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 2;
				lastSelectUseRuler = 2;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 2) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 2) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void actionButtonAngle()
	{	
		try 
		{
			if(useRuler == 3){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 3;
				lastSelectUseRuler = 3;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 3) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 3) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Returns an empty item, not null, for no results. Starting from the last result, an item
	 * replaces the pick only when both its Hrms and Vrms are no larger. An item better in one
	 * value but worse in the other never wins, and ties go to the later item.
	 */
	protected MeasureInfoItem calcMeasureResult()
	{	
		int size = vec_measure_result.size();
		if(size == 0) return new MeasureInfoItem();
		
		MeasureInfoItem selectedMeasureInfoItem = vec_measure_result.elementAt(size-1);		
		double min_h = selectedMeasureInfoItem.getHrms();
		double min_v = selectedMeasureInfoItem.getVrms();
		for(int i=0;i<size;i++)
		{
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			double h = item.getHrms();
			double v = item.getVrms();
			if(h <= min_h && v <= min_v)
			{
				min_h = item.getHrms();
				min_v = item.getVrms();
				selectedMeasureInfoItem = item;
			}
		}
		return selectedMeasureInfoItem;
	}
		
	//마그니파이 띄우기
	protected void startMagnify(double lon, double lat)
	{
		try 
		{
			// The spinner position is used directly as the index into the design vector, so the
			// spinner entries must follow that vector's order.
			if(getVec_design().size() > 0)
			{
				measurepoint mp = getVec_design().get(spinner_standard_area.getSelectedItemPosition());
				double target_lon = mp.getMpLonMap();	//기준점 경도
				double target_lat = mp.getMpLatMap();	//기준점 위도
				
				// The bundle keys must match what the magnify handler reads.
				Message msg = magnifyView.getMagnifyHandler().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putDouble("current_lon", lon);
				bundle.putDouble("current_lat", lat);
				bundle.putDouble("target_lon", target_lon);
				bundle.putDouble("target_lat", target_lat);
				msg.setData(bundle);
				magnifyView.getMagnifyHandler().sendMessage(msg);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void drawLine(int point_idx, int line_idx, String x1, String y1, String x2, String y2)
	{
		try 
		{
			Log.i(TAG, "point_idx = " + point_idx + ", line_idx = " + line_idx);
			
			if (mViewerType == 0) 
			{
				((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnMeasureLine3('" + point_idx + "', '" + line_idx + "', '" + x1
						+ "', '" + y1 + "', '" + x2 + "', '" + y2 + "')");
			} 
			else if (mViewerType == 2) 
			{
				// without a line index the negated point index identifies the line
				int draw_idx = line_idx == 0 ? point_idx * -1 : line_idx;
				double start_x = Util.convertStrToDouble(x1);
				double start_y = Util.convertStrToDouble(y1);
				double end_x = Util.convertStrToDouble(x2);
				double end_y = Util.convertStrToDouble(y2);
				// Coordinates arrive as strings and are narrowed from double to float for the GL
				// layer.
				communicate.gl_drawLine(0, (float)start_x, (float)start_y, (float)end_x, (float)end_y, "", "", "", draw_idx, -16776961);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void drawMyPosition(double lon, double lat) 
	{
		try 
		{
			display_now_lat = lat;
			// The raw values are kept even when they are zero.
			display_now_lon = lon;
			
			if (mViewerType == 0) 
			{
				((PolarisOnMapFragment) map_frag).drawMyMarker(lon, lat);
			} 
			else if (mViewerType == 2) 
			{
				// A zero latitude or longitude is treated as having no fix, and the marker is
				// hidden.
				if(lat == 0 || lon == 0){
					communicate.gl_setMarkerShow(false);
				}else{
					communicate.gl_setMarkerShow(true);
					if(globalmain.g_onoffline_flag == 2){
						communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
					}else{
						communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
					}
				}
			} 
			else 
			{
				((PolarisOffMapFragment) map_frag).drawMyMarker(lon, lat);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	protected void getPost(Integer integer) 
	{
		// The empty-string prefix turns the value into text, so a null shows as "null".
		Toast.makeText(mActivity, "" + integer, Toast.LENGTH_SHORT).show();
	}

	protected void doFinalCameraProcess(String photoName, String allPath) 
	{
		uploadPhotoFile(photoName, allPath);
	}
	
	/**
	 * Reads 17 bytes from the start, whatever the buffer's current position: four little-endian
	 * floats as text, then one byte as hex. The buffer is left at position 17. A short buffer
	 * throws partway, and the fields read so far are returned.
	 */
	protected Vector parseSGCommand(ByteBuffer byteBuffer) 
	{
		Vector vec = new Vector();
		
		try 
		{
			byteBuffer.position(0);
			
			byte[] srcbufVN = new byte[4]; // 공도장 일 경우 VN
			byteBuffer.get(srcbufVN, 0, 4);
			Util.byteArrayToHexString(srcbufVN);
			float x = ByteBuffer.wrap(srcbufVN, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(x+"");
			
			byte[] srcbufVE = new byte[4]; // 공도장 일 경우 VE
			byteBuffer.get(srcbufVE, 0, 4);
			Util.byteArrayToHexString(srcbufVE);
			float y = ByteBuffer.wrap(srcbufVE, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(y+"");
			
			byte[] srcbufF1 = new byte[4]; // 공도장 일 경우 F1
			byteBuffer.get(srcbufF1, 0, 4);
			Util.byteArrayToHexString(srcbufF1);
			float f1 = ByteBuffer.wrap(srcbufF1, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(f1+"");
			
			byte[] srcbufConfinergy = new byte[4]; // 공도장 일 경우 Confinergy => 변화하는 accuracy
			byteBuffer.get(srcbufConfinergy, 0, 4);
			Util.byteArrayToHexString(srcbufConfinergy);
			float Confinergy = ByteBuffer.wrap(srcbufConfinergy, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(Confinergy+"");
			
			byte[] srcbufGPSQual = new byte[1]; // 공도장 일 경우 GPS Qual
			byteBuffer.get(srcbufGPSQual, 0, 1);
			String GPSQual = Util.byteArrayToHexString(srcbufGPSQual);
			vec.add(GPSQual);
		} 
		catch (Exception e) 
		{
			try 
			{
				// array() throws for buffers without a backing array. That case is swallowed so
				// the original exception is still printed.
				Log.i("parseAZCommand", "##############" + new String(byteBuffer.array(), "US-ASCII"));
			} 
			catch (Exception e2) 
			{
			}
			e.printStackTrace();
		}

		return vec;
	}

	/**
	 * Returns the current name and advances next_point_name to the following one. If
	 * Util.nextPointName throws, the current name is still returned but not advanced, so the next
	 * call returns it again.
	 */
	protected String makePointName()
	{
		String point_name = "";
		try 
		{
			String tmp_point_name = next_point_name;
			point_name = tmp_point_name;
			
			String newName = Util.nextPointName(tmp_point_name);
			next_point_name = newName;
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return point_name;
	}

	protected void setMeasureMode(int mode) 
	{
		measureMode = mode;
	}

	protected int getMeasureMode() 
	{
		return measureMode;
	}

	/**
	 * Both detail dialogs use request code 30220 and the same tag, so results come back to this
	 * fragment under one code.
	 */
	protected void viewPointDetailtPopupDialog(Bundle args) //db 기설점 ViewPointDetailtPopupDialog 띄우기.
	{
		ViewPointDetailtPopupDialog pop = new ViewPointDetailtPopupDialog();
		pop.setArguments(args);
		pop.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		pop.show(getFragmentManager(), ConstantValue.MOD_VIEW_DIALOG + "");
	}
	
	
	protected void viewPointDetailInfoDialog(int i) {
		final Bundle args = new Bundle();
		args.putInt("pos", i);
		
		ViewVerticalPlanDetailtPopupDialog pop = new ViewVerticalPlanDetailtPopupDialog();
		pop.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		pop.setArguments(args);
		pop.show(getFragmentManager(), ConstantValue.MOD_VIEW_DIALOG +"");
	}

    private void actionButtonSlope(){ // 경사
        try {
            // Pressing slope while it is already active clears the points instead of reselecting
            // it.
            if(useRuler == 4){
                actionButtonDeleteCalcPoint(true);
                return;
            }
            useRuler = 4;
            lastSelectUseRuler = 4;
            initBgRulerTools();

            if(mViewerType == 2){
                if(useRuler==4){
                    mGLView.pUnit.setDaaTempPointShow(true);
                }else{
                    mGLView.pUnit.setDaaTempPointShow(false);
                }
            }else if(mViewerType == 0){
                if(useRuler==4){
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(" + true + ", " + dcCadPickRealPoint + ")");
                }else{
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(" + false + ", " + dcCadPickRealPoint + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The alarm is shown even if the block above threw. It is not shown when the second press
        // turns the slope ruler off.
        showAlarmSlopeCalc();
    }

    private void showSlopeAnalysis(){
        // The tag lookup stops a second dialog from stacking on one that is already open. Nothing
        // is shown without a fragment manager.
        if(mFragmentManager != null && mFragmentManager.findFragmentByTag(SlopeAnalysisDialog.TAG) == null){
            SlopeAnalysisDialog mDialog = new SlopeAnalysisDialog();
            mDialog.setData(mSlopeInfo);
            mDialog.show(mFragmentManager, SlopeAnalysisDialog.TAG);
        }
    }

    protected void actionCalcPoint(PolaPoint polaPoint) { //클릭한 포인트 선택해서 Add하기
        if(dcCadPickRealPoint) {
            // The point is built and added on the UI thread because addCalcPoint updates
            // TextViews. Points are picked only when dcCadPickRealPoint is set.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    measurepoint mp = getPointInfo(polaPoint.getDataType(), polaPoint.getIndex(), false);
                    if (mp == null) {
                        // If the picked item is not found in any point list, a point is built from
                        // its map position instead, with y passed as lat and x as lon.
                        mp = calcPointByMapPosForDCCAD(polaPoint.getCurPos().y, polaPoint.getCurPos().x, polaPoint.getCurPos().z);
                    }
                    addCalcPoint(mp);
                }
            });
        }
    }

    protected measurepoint calcPointByMapPosForDCCAD(double mapLat, double mapLon, double mapHeight){ //DCCAD의 경우
        measurepoint mp = new measurepoint();
        mp.setDisplayValue(mDisplay);
        mp.setWorkCoord(mCoord);
        mp.setX(mapLat);
        mp.setY(mapLon);
        mp.setZ(mapHeight);
        mp.autoCalcByTm();
        mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
        // The stored height is shifted by the geoid height, and Z is then overwritten with the
        // geoid height itself. For example, origin height 50.0 and geoid 25.3 give HeightO 75.3
        // and Z 25.3.
        double tempOri_h = mp.getOriginHeightO();
        mp.setHeightO(tempOri_h + mp.geoid_H);
        mp.setZ(mp.geoid_H);
        return mp;
    }

    protected measurepoint calcPointByMapPosForOBJ(double mapLat, double mapLon, double mapHeight){ //OBJ
        measurepoint mp = new measurepoint();
        mp.setDisplayValue(mDisplay);
        mp.setWorkCoord(mCoord);
        // Lon goes into the Lat setter and lat into the Lon setter here. The else branch below
        // writes them back unswapped after the Daum TM calculation.
        mp.setMpLatMap(mapLon);
        mp.setMpLonMap(mapLat);
        mp.setMpHeightMap(mapHeight);
        // Map selection 100000 takes TM values from the original map coordinates without
        // calibration.
        if(app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000){
            //OBJ에서 갖고오는 좌표의 경우 EMD 값으로 들어오므로 TM 값은 별도로 갖고 와야한다.
            mp.setX(mp.getMpOrgLonMap());
            mp.setY(mp.getMpOrgLatMap());
            mp.setZ(mp.getMpOrgHeightMap());
            mp.autoCalcByTmNoCalib();
        }else{
            mp.autoCalcByDaumTmNoCalib();
            mp.setMpLatMap(mapLat);
            mp.setMpLonMap(mapLon);
        }
        mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
        double tempOri_h = mp.getOriginHeightO();
        mp.setHeightO(tempOri_h + mp.geoid_H);
        mp.setZ(mp.geoid_H);
        return mp;
    }

    protected void addCalcPoint(measurepoint mp){
        // The angle ruler keeps at most three points, and a fourth click replaces the third. For
        // example, A, B, C then D gives A, B, D, so point 0 stays the vertex.
        if(useRuler == 3 && calc_point_list.size() == 3){
            calc_point_list.remove(2);
        }
        calc_point_list.add(mp);
        if(mViewerType == 2){
            drawDaaDcad();
        }else if(mViewerType == 0){
            int ruler = useRuler;
            if (ruler == 4) {
                // The web map gets ruler 1 for slope, so slope points go on the distance layer as
                // a polyline.
                ruler = 1;
            }
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addCalcLayerPointData('" + mp.getMpLonMap() + "', '" + mp.getMpLatMap() + "', '" + ruler + "')");
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawCalcLayerPoint('" + ruler + "')");
        }
        calcData();
    }
    
    private void drawDaaDcad(){
        // Everything is cleared and the whole list is redrawn on every add. Getting the render
        // order wrong would leave stale lines on screen.
        communicate.gl_removeDaaLineAll();
        communicate.gl_removeDaaPointAll();
        if(mGLView!=null){
            mGLView.requestRender();
        }

        if(useRuler == 1){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
        }else if(useRuler == 2){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
            if (calc_point_list.size() >= 3) {
                // The closing edge from the last point back to the first uses index size-1, after
                // the segment indexes 0 to size-2.
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(calc_point_list.size() - 1).getY()), (float) (calc_point_list.get(calc_point_list.size() - 1).getX()),
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        "", "", "",
                        calc_point_list.size() - 1, Color.RED);
            }
        }else if(useRuler == 3){
            if (calc_point_list.size() == 2) {
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(1).getY()), (float) (calc_point_list.get(1).getX()),
                        "", "", "",
                        0, Color.RED);
            }
            if (calc_point_list.size() == 3) {
                // Both lines start at point 0, which is the vertex of the angle.
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(1).getY()), (float) (calc_point_list.get(1).getX()),
                        "", "", "",
                        0, Color.RED);
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(2).getY()), (float) (calc_point_list.get(2).getX()),
                        "", "", "",
                        1, Color.RED);
            }
        }else if(useRuler == 4){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
        }

        for(int i=0; i<calc_point_list.size(); i++) {
            communicate.gl_drawDaaPoint(14,
                    (float)(calc_point_list.get(i).getY()), (float)(calc_point_list.get(i).getX()), (float)calc_point_list.get(i).getZ(),
                    "", "", "",
                    0, Color.RED);
        }
        if(mGLView!=null){
            mGLView.requestRender();
        }
    }

    protected void removeAllCalPoint(){
        calc_point_list.clear();
        if(mViewerType == 2){
            communicate.gl_removeDaaLineAll();
            communicate.gl_removeDaaPointAll();
            if(mGLView!=null){
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllCalcLayerPointData()");
        }
        tv_cal_distance.setText("");
        tv_cal_area.setText("");
        tv_cal_angle.setText("");
        tv_cal_slope.setText("");
        tv_cal_distance.setVisibility(View.GONE);
        tv_cal_area.setVisibility(View.GONE);
        tv_cal_angle.setVisibility(View.GONE);
        // The slope value is hidden through its container layout, not through tv_cal_slope itself.
        rlin_cal_slope.setVisibility(View.GONE);
    }

    private void calcData(){
        if(useRuler == 1){
            if(calc_point_list.size() >= 2){
                double dist = 0;
                for (int i=0; i<calc_point_list.size()-1; i++) {
                    // The distance is the sum of segment lengths on the origin X/Y, and it is
                    // shown only once there are two points.
                    dist += Util.getDistancePointToPointTM(calc_point_list.get(i).getOriginX(), calc_point_list.get(i).getOriginY(),
                            calc_point_list.get(i+1).getOriginX(), calc_point_list.get(i+1).getOriginY());
                }
                String result = Util.AppPointDecimalString(dist, 2);
                result += "m";
                tv_cal_distance.setText(result);
                tv_cal_distance.setVisibility(View.VISIBLE);
            }else{
                tv_cal_distance.setVisibility(View.GONE);
            }
        }else if(useRuler == 2){
            // An area needs at least three points. Below that the result view is hidden.
            if(calc_point_list.size() >= 3) {
                double result_double = Util.getPolygonArea(calc_point_list, mViewerType);
                String result = Util.AppPointDecimalString(result_double, 2);
                result += "㎡";
                tv_cal_area.setVisibility(View.VISIBLE);
                tv_cal_area.setText(result);
            }else{
                tv_cal_area.setVisibility(View.GONE);
            }
        }else if(useRuler == 3){
            if(calc_point_list.size() == 3) {
                double a1 = Util.getAngle(calc_point_list, mViewerType);
                tv_cal_angle.setVisibility(View.VISIBLE);

                String result = Util.AppPointDecimalString(a1, 2);
                // The reflex angle is taken from the rounded text, not from a1, so the two
                // displayed values always add up to 360. For example, 123.456 shows as 123.46° and
                // 236.54°. This relies on the formatted text being readable by Double.parseDouble.
                result += "°\n" + Util.AppPointDecimalString(360 - Double.parseDouble(result), 2) + "°";
                tv_cal_angle.setText(result);
            }else{
                tv_cal_angle.setVisibility(View.GONE);
            }
        }else if(useRuler == 4){
            if(calc_point_list.size() >= 2) {
                double slopeResult = 0.0;
                double totalDist = 0.0;
                // A new SlopeInfo is built on every recalculation, so the dialog only sees the
                // current point list.
                mSlopeInfo = new SlopeInfo();
                for (int i = 0; i < calc_point_list.size()-1; i++) {
                    measurepoint startPoint = calc_point_list.get(i);
                    measurepoint endPoint = calc_point_list.get(i+1);
                    double dist = Util.getDistancePointToPointTM(startPoint.getOriginX(), startPoint.getOriginY(), endPoint.getOriginX(), endPoint.getOriginY());
                    double dHeight = endPoint.getOriginZ() - startPoint.getOriginZ();
                    // Each segment's slope is the rise over the horizontal distance, converted to
                    // degrees. For example, a rise of 10 over 100 gives about 5.71°.
                    double slope = Math.atan2(dHeight, dist);
                    slope = slope * 180 / Math.PI;
                    mSlopeInfo.vecSlope.add(slope);
                    if(i == 0){
                        // vecDist and vecHeight get one entry more than vecSlope. With n points
                        // there are n-1 slopes but n distances and heights, and the distance
                        // starts at 0.
                        mSlopeInfo.vecDist.add(0d);
                        mSlopeInfo.vecHeight.add(startPoint.getOriginZ());
                    }
                    // 누적 거리
                    totalDist += dist;
                    mSlopeInfo.vecDist.add(totalDist);
                    mSlopeInfo.vecHeight.add(endPoint.getOriginZ());
                }

                if(mSlopeInfo.vecSlope.size() > 0) {
                    for (int i = 0; i < mSlopeInfo.vecSlope.size(); i++) {
                        slopeResult += mSlopeInfo.vecSlope.get(i);
                    }
                    // This is an unweighted mean of the segment slopes, so a short steep segment
                    // counts as much as a long flat one. For example, 5.71° and -45° average to
                    // about -19.65°.
                    slopeResult = slopeResult / mSlopeInfo.vecSlope.size();
                }

                String result = Util.AppPointDecimalString(slopeResult, 2);
                result += ConstantValueBase.getString(R.string.unit_degree);
                tv_cal_slope.setText(result);
                rlin_cal_slope.setVisibility(View.VISIBLE);
            }else{
                rlin_cal_slope.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a point by index in the lists chosen by dataType. It returns null when the point is
     * not found.
     */
    protected measurepoint getPointInfo(int dataType, int index, boolean showMsg){ //선택한 포인트 정보 조회
        Vector<Object> vecPoint = new Vector<Object>();
        workinfo mWorkInfo = app.getCurrentWorkInfo();
        if(mWorkInfo != null){
            if(dataType == 0){
                if(mWorkInfo.currentMeasure != null){
                    vecPoint.addAll(mWorkInfo.currentMeasure.designPointList());
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 1){
                if(mWorkInfo.surveyMeasure != null){
                    vecPoint.addAll(mWorkInfo.surveyMeasure.surveyList);
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 2){
                Vector<measurepoint> surveyList = null;
                if(mWorkInfo.surveyMeasure != null){
                    surveyList = mWorkInfo.surveyMeasure.surveyList;
                }
                if(surveyList != null && surveyList.size() > 0){
                    measurepoint surveyPoint;
                    for (int i = 0; i < surveyList.size(); i++) {
                        surveyPoint = surveyList.elementAt(i);
                        // A cross point matching the index is returned straight away. If none
                        // matches, the collected cross points are dropped and only the viewer's
                        // cross list is searched. If the survey list is empty, that viewer list is
                        // not consulted at all.
                        int tempSurveyPointIdx = surveyPoint.getPlanSurveyPointIndex();
                        cross crossIndex = mWorkInfo.surveyMeasure.getCross(tempSurveyPointIdx);
                        if(crossIndex != null){
                            Vector crossList = crossIndex.getCrossList();
                            if(crossList != null && crossList.size() > 0){
                                measurepoint crossPoint;
                                for (int j = 0; j < crossList.size(); j++) {
                                    crossPoint = (measurepoint) crossList.elementAt(j);
                                    vecPoint.add(crossPoint);
                                    if(crossPoint.getPointIndex()==index){
                                        return crossPoint;
                                    }
                                }
                            }
                        }
                    }
                    vecPoint.clear();
                    if(getVec_cross_measure() != null){
                        vecPoint.addAll(getVec_cross_measure());
                    }
                }
            }else if(dataType == 3){
                if(mWorkInfo.stakeoutMeasure != null){
                    vecPoint.addAll(mWorkInfo.stakeoutMeasure.getStakeOutList());
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 5){
                if(mWorkInfo.workOutputSurveyDesign != null){
                    vecPoint.addAll(mWorkInfo.workOutputSurveyDesign.getResultList());
                }
                if(getVec_design() != null){
                    vecPoint.addAll(getVec_design());
                }
            }else if(dataType == 4){
                if(mWorkInfo.workMeasure != null){
                    vecPoint.addAll(mWorkInfo.workMeasure.designPointList());
                }
                if(getVec_design() != null){
                    vecPoint.addAll(getVec_design());
                }
            }else if(dataType == 8){
                if (FisGlobal.standardList != null) {
                    FisStandardVO vo = null;
                    for (int i = 0; i < FisGlobal.standardList.size(); i++) {
                        if (FisGlobal.standardList.get(i).getIdx() == index) {
                            vo = FisGlobal.standardList.get(i);
                            break;
                        }
                    }

                    if (vo != null) {
                        String sX = vo.getLat();
                        String sY = vo.getLon();
                        String sZ = vo.getAlt();
                        double dX = Util.convertStrToDouble(sX);
                        double dY = Util.convertStrToDouble(sY);
                        double dZ = Util.convertStrToDouble(sZ);
                        // A standard point whose coordinates parse as 0,0 is treated as missing,
                        // and no point is returned.
                        if (dX == 0 && dY == 0) {
                            return null;
                        }

                        measurepoint tempMeasurePoint = new measurepoint();
                        tempMeasurePoint.setWorkCoord(mCoord);
                        tempMeasurePoint.setDisplayValue(mDisplay);
                        tempMeasurePoint.setLatO(dX);
                        tempMeasurePoint.setLonO(dY);
                        tempMeasurePoint.setHeightO(dZ);
                        // The geoid height is set before autoCalcByOneNoCalib runs on the
                        // lat/lon/height values.
                        tempMeasurePoint.geoid_H = Util.getGeoidHeight(mActivity, tempMeasurePoint);
                        tempMeasurePoint.autoCalcByOneNoCalib();
                        return tempMeasurePoint;
                    }
                }
            }
        }

        // An unknown dataType, a null work info or empty source lists all end here. A toast is
        // shown only when showMsg is set.
        if(vecPoint.size() <= 0){
            if(showMsg){
                Util.showToast(mActivity, R.string.error_point_info);
            }
            return null;
        }

        measurepoint mp = null;
        // The first point with a matching index wins. The work info list is added before the
        // viewer list, so its points take precedence.
        for(int i=0; i<vecPoint.size(); i++){
            // The vector holds plain Objects, so entries that are not measurepoints are skipped.
            if(vecPoint.get(i) instanceof measurepoint){
                measurepoint candidate = (measurepoint)vecPoint.get(i);
                if(candidate.getPointIndex() == index){
                    mp = candidate;
                    break;
                }
            }
        }

        if(mp == null){
            if(showMsg){
                Util.showToast(mActivity, R.string.error_point_info);
            }
            return null;
        }

        return mp;
    }

    /**
     * Latitude and longitude both at -1 mean no position is known yet, so no request is made. A
     * request is sent when nothing is cached, or when the cached base date or base time no longer
     * matches the current one.
     */
    protected void reqWeatherInfo() throws Exception {
        try {
            if (PdcGlobal.lat == -1 && PdcGlobal.lon == -1) return;
            if (app.getWeather2() == null) {
                callWeatherInfo();
            }
            else {
                Weather2 weather2 = app.getWeather2();
                String today = WeatherUtil.getDate();
                if (!weather2.getBaseDate().equals(today)) {
                    callWeatherInfo();
                    return;
                }
                String time = WeatherUtil.getTime();
                if (!weather2.getBaseTime().equals(time)) {
                    callWeatherInfo();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callWeatherInfo() throws Exception {
        // The result comes back through weather_handler, so that handler should be set before this
        // is called.
        WeatherAPITask w = new WeatherAPITask(getContext(), PdcGlobal.lat, PdcGlobal.lon, weather_handler);
        w.execute(0);
    }

    /**
     * Toggles the weather panel. With no cached weather, each value shows a dash. The button
     * colours are picked after the visibility change, so they follow the new state.
     */
    protected void showWeatherInfo() {
        try {
            // 날씨 정보 프레임 레이아웃이 보여지지 않는 상태에서 버튼 클릭 했을 때
            if (!frame_weather_info.isShown()) {
                frame_weather_info.setVisibility(View.VISIBLE);

                Weather2 weather2 = app.getWeather2();
                if (weather2 == null) {
                    tv_temp.setText(getString(R.string.temperature) + "- ℃");
                    tv_humi.setText(getString(R.string.humidity) + "- %");
                    tv_wind.setText(getString(R.string.wind) + "- m/s");
                } else {
                    tv_temp.setText(getString(R.string.temperature) + weather2.getT1H() + " ℃");
                    tv_humi.setText(getString(R.string.humidity) + weather2.getREH() + " %");
                    tv_wind.setText(getString(R.string.wind) + weather2.resultWindDirection() + "  " + weather2.resultWind() + " m/s");
                }
            } else {
                frame_weather_info.setVisibility(View.GONE);
            }
            ibtn_weather.setBackgroundResource(frame_weather_info.isShown() ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
            ibtn_weather.setColorFilter(ContextCompat.getColor(mActivity, frame_weather_info.isShown() ? R.color.colorWhite : R.color.main_color));
            tv_weather.setTextColor(ContextCompat.getColor(mActivity, frame_weather_info.isShown() ? R.color.colorWhite : R.color.main_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////// 자동 경로 저장
    protected void initRouteTimer() {
        try {
            if (route_timertask != null) {
                route_timertask.cancel();
                route_timertask = null;
            }
            route_timertask = new TimerTask() {
                @Override
                public void run() {
                    saveRouteByTime();
                }
            };

            if (route_timer != null) {
                route_timer.cancel();
                route_timer = null;
            }

            // The interval is stored in seconds and Timer needs milliseconds. With the default of
            // 10, that is a period of 10000 ms.
            int time_interval = pref.getInt("ROUTE_TIME_INTERVAL", 10); // 단위(초)

            // The first save runs at once (delay 0). saveRouteByTime then runs on the timer
            // thread, not the UI thread.
            route_timer = new java.util.Timer();
            route_timer.schedule(route_timertask, 0, (time_interval * 1000));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setRouteTwIdx() {
        saveTrackWorkIdx = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_SAVE_TW_IDX", -1);
    }

    /**
     * In distance mode (ROUTE_TYPE 1) no timer is running, so only the other modes stop one.
     * Clearing ROUTE_SAVE afterwards also makes saveRouteByDistance return early.
     */
    protected void finishRoute() {
        try {
            if (pref.getInt("ROUTE_TYPE", 1) != 1) { // 거리 모드가 아닐 때 경로 타이머 중지
                if (route_timertask != null) {
                    route_timertask.cancel();
                }
                if (route_timer != null) {
                    route_timer.cancel();
                }
            }
            // finish route 세팅
            actionSaveRoute(3002);

            edit.putBoolean("ROUTE_SAVE", false);
            // commit writes synchronously, so the flag is stored before this method returns.
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3001 starts the footprint animation and 3002 stops it and shows the still icon. Any other
     * value does nothing.
     */
    protected void actionSaveRoute(int action) {
        switch (action) {
            default:
                break;
            case 3001: // on save route
                iv_route.setImageResource(R.drawable.foot_animation_list);
                animationDrawable = (AnimationDrawable) iv_route.getDrawable();
                animationDrawable.start();
                break;
            case 3002: // off save route
                // 3002 can arrive before any 3001, when no animation has been created yet.
                if(animationDrawable!=null)
                    animationDrawable.stop();
                iv_route.setImageResource(R.drawable.ic_foot);
                break;
        }
    }

    /**
     * Returns null when the work has no stored route points.
     */
    protected FisRouteVO getRouteLastPoint() {
        Vector<FisRouteVO> route_point_vec = FisRouteDB.selectLastPosition(app, mWorkInfo.workIndex);
        if (route_point_vec != null && route_point_vec.size() > 0) {
            return route_point_vec.elementAt(0);
        }
        return null;
    }

    /**
     * Runs on the timer thread. It does nothing until a current position has been set.
     */
    protected void saveRouteByTime() {
        if (get_m_point == null) return;

        FisRouteVO rvo = getRouteLastPoint();
        if(rvo!=null) {
            measurepoint prev_point = new measurepoint();
            prev_point.setDisplayValue(mDisplay);
            prev_point.setWorkCoord(mCoord);
            prev_point.setLonO(rvo.getLon()); // original map calaulate 값
            prev_point.setLatO(rvo.getLat());
            prev_point.setHeightO(rvo.getAlt());
            prev_point.autoCalcByOne();
        }

        // 현재 위치 저장
        if (FisRouteDB.insertRoutePoint(app, mWorkInfo.workIndex, get_m_point.getOriginLatO(), get_m_point.getOriginLonO(), get_m_point.getHeightO(), System.currentTimeMillis(), saveTrackWorkIdx)) {
            Util.playAlarmSound(mActivity, routeSaveSound);

            measurepoint temp_mpoint = new measurepoint();
            temp_mpoint.setWorkCoord(mCoord);
            temp_mpoint.setDisplayValue(mDisplay);
            temp_mpoint.setLatO(get_m_point.getLatO());
            temp_mpoint.setLonO(get_m_point.getLonO());
            temp_mpoint.setHeightO(get_m_point.getHeightO());
            // autoCalcByOne fills the map-projected values read just below, using mCoord and
            // mDisplay. Those must be set before this call.
            temp_mpoint.autoCalcByOne();

            final double mapLon = temp_mpoint.getMpLonMap();
            final double mapLat = temp_mpoint.getMpLatMap();
            // Drawing must happen on the UI thread because this method runs on the timer thread.
            // Viewer type 0 is the web map, 2 is the GL view, and any other value goes to the
            // offline map fragment.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mViewerType == 0) {
                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + mapLon + ", " + mapLat + ")");
                    } else if (mViewerType == 2) {
                        communicate.gl_drawPoint(10, (float)mapLon, (float)mapLat, "", "", ((code) temp_mpoint.getCode()).codeSign, temp_mpoint.getPointIndex(),0xffff0000);
                        if(mGLView!=null) mGLView.requestRender();
                    } else {
                        ((PolarisOffMapFragment) map_frag).addRoutePoint(get_m_point.getLatO(), get_m_point.getLonO());
                    }
                }
            });
        } else {
            Log.e(TAG, "#### route save Error !!!!!!!");
        }
    }

    /**
     * Saves a point only when automatic saving is on and the mode is distance (ROUTE_TYPE 1). The
     * first point is always saved. After that, a point is saved only once it is at least the set
     * distance from the last reference point.
     */
    protected void saveRouteByDistance(measurepoint cur_point) {
        if (pref.getBoolean("ROUTE_SAVE", false) == false) return; // 자동 경로 저장 여부 파악(설정에서 세팅)
        if (pref.getInt("ROUTE_TYPE", 1) != 1) return; // 경로 저장 모드 체크(거리에 따라)

        if (save_route_point == null) { // 경로 저장 첫 포인트는 무조건 저장
            if (FisRouteDB.insertRoutePoint(app, mWorkInfo.workIndex, cur_point.getOriginLatO(), cur_point.getOriginLonO(), cur_point.getHeightO(), System.currentTimeMillis(), saveTrackWorkIdx)) {
                Util.playAlarmSound(mActivity, routeSaveSound);

                measurepoint temp_mpoint = new measurepoint();
                temp_mpoint.setWorkCoord(mCoord);
                temp_mpoint.setDisplayValue(mDisplay);
                temp_mpoint.setLatO(cur_point.getLatO());
                temp_mpoint.setLonO(cur_point.getLonO());
                temp_mpoint.setHeightO(cur_point.getHeightO());
                temp_mpoint.autoCalcByOne();

                final double mapLon = temp_mpoint.getMpLonMap();
                final double mapLat = temp_mpoint.getMpLatMap();
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mViewerType == 0) {
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + mapLon + ", " + mapLat + ")");
                        } else if (mViewerType == 2) {
                            communicate.gl_drawPoint(10, (float)mapLon, (float)mapLat, "", "", ((code) temp_mpoint.getCode()).codeSign, temp_mpoint.getPointIndex(),0xffff0000);
                            if(mGLView!=null) mGLView.requestRender();
                        } else {
                            ((PolarisOffMapFragment) map_frag).addRoutePoint(get_m_point.getLatO(), get_m_point.getLonO());
                        }
                    }
                });
            } else {
                Log.e(TAG, "#### route save Error !!!!!!!");
            }
            // The reference point moves even when the insert failed. The next save then waits for
            // another full interval from this point.
            save_route_point = cur_point;
        } else {
            // The interval is in metres, default 5. A move of 4.9 m is skipped and 5.0 m is saved.
            int distance_interval = pref.getInt("ROUTE_DISTANCE_INTERVAL", 5); // 단위(m)

            // This is a planar distance between map-projected coordinates, not between raw
            // latitude and longitude.
            double distance_model = Util.getDistancePointToPointTM(save_route_point.getMpLonMap(), save_route_point.getMpLatMap(),
                    cur_point.getMpLonMap(), cur_point.getMpLatMap());

            if (distance_model >= distance_interval) {
                if (FisRouteDB.insertRoutePoint(app, mWorkInfo.workIndex, cur_point.getOriginLatO(), cur_point.getOriginLonO(), cur_point.getHeightO(), System.currentTimeMillis(), saveTrackWorkIdx)) {
                    Util.playAlarmSound(mActivity, routeSaveSound);

                    measurepoint temp_mpoint = new measurepoint();
                    temp_mpoint.setWorkCoord(mCoord);
                    temp_mpoint.setDisplayValue(mDisplay);
                    temp_mpoint.setLatO(cur_point.getLatO());
                    temp_mpoint.setLonO(cur_point.getLonO());
                    temp_mpoint.setHeightO(cur_point.getHeightO());
                    temp_mpoint.autoCalcByOne();
                    final double mapLon = temp_mpoint.getMpLonMap();
                    final double mapLat = temp_mpoint.getMpLatMap();
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mViewerType == 0) {
                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + mapLon + ", " + mapLat + ")");
                            } else if (mViewerType == 2) {
                                communicate.gl_drawPoint(10, (float)cur_point.getMpLonMap(), (float)cur_point.getMpLatMap(), "", "", ((code) cur_point.getCode()).codeSign, cur_point.getPointIndex(),0xffff0000);
                                if(mGLView!=null) mGLView.requestRender();
                            } else {
                                ((PolarisOffMapFragment) map_frag).addRoutePoint(get_m_point.getLatO(), get_m_point.getLonO());
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "#### route save Error !!!!!!!");
                }
                save_route_point = cur_point;
            }
        }
    }

    /**
     * The route indicator and timer are restored only for views 40400 and 40401. Other views leave
     * them untouched.
     */
    protected void loadRouteInfo() {
        try {
            switch (app.getCurrent_view()) {
                default:
                    break;
                case ConstantValue.FIS_MEASURE_VIEW:
                case ConstantValue.FIS_MEASURE_CAD_VIEW:
                    if (pref.getBoolean("ROUTE_SAVE", false)) {
                        // on route
                        actionSaveRoute(3001);

                        // Only the time mode (0) needs a timer. In distance mode, points are saved
                        // through saveRouteByDistance instead.
                        if (pref.getInt("ROUTE_TYPE", 1) == 0) { // 시간 자동 경로저장 타입 일때 실행
                            initRouteTimer();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current value of listener. It must be assigned before this call, or the three
     * offline buttons get no click handling.
     */
    protected void setViewOffLine(View view) throws Exception {
        lin_offline_func = view.findViewById(R.id.lin_offline_func);
        lin_offline_func.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ibtn_offline_std_memo).setOnClickListener(listener);
        view.findViewById(R.id.ibtn_offline_std_camera).setOnClickListener(listener);
        view.findViewById(R.id.ibtn_offline_std_info).setOnClickListener(listener);
        view.findViewById(R.id.ibtn_layer).setVisibility(View.GONE);
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a looper
     * thread. After a fixed 3 s the dialog is closed, then the standard area and route points are
     * loaded.
     */
    protected void setFuncOffLine() throws Exception {
        view_interface.showProgressDialog("오프라인 지도를 읽고 있습니다.");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view_interface.dismissProgressDialog();

                    reqGetStandardArea();
                    loadRoutePoint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }


    /**
     * A stored index of 0 or below means the layer was not downloaded. Admin is looked up as a DCA
     * entry, jijeog and contour as DCZ entries. A field keeps its earlier value when no row is
     * found.
     */
    protected void checkDownloadLayer() {
        ////////////// admin
        int admin_idx = app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_ADMIN_IDX", 0);
        if (admin_idx > 0) {
            Vector<FisDczInfoVO> vec = FisDczInfoDB.selectForIndexDca(mActivity, admin_idx);
            if (vec.size() > 0) {
                admin_layer = vec.elementAt(0);
            }
        }
        ////////////// jijeog
        int jijeog_idx = app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_JIJEOG_IDX", 0);
        if (jijeog_idx > 0) {
            Vector<FisDczInfoVO> vec = FisDczInfoDB.selectForIndexDcz(mActivity, jijeog_idx);
            if (vec.size() > 0) {
                jijeog_layer = vec.elementAt(0);
            }
        }
        ////////////// contour
        int contour_idx = app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_CONTOUR_IDX", 0);
        if (contour_idx > 0) {
            Vector<FisDczInfoVO> vec = FisDczInfoDB.selectForIndexDcz(mActivity, contour_idx);
            if (vec.size() > 0) {
                contour_layer = vec.elementAt(0);
            }
        }
    }

    /**
     * A missing or unparsable file only skips viewBoundary. The visibility setting is still sent.
     * Only the web viewer gets the admin visibility call.
     */
    protected void drawDcaAdmin() {
        try {
            if (admin_layer != null) {
                String route_contents = "";
                route_contents = Util.readLocalFileToString(AppPath.AppDczFilePath, admin_layer.getFileName());
                try {
                    JSONArray admin_array = new JSONArray(route_contents);
                    viewBoundary(admin_array);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isAdminActive = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewAdminBoundary(" + isAdminActive + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void drawDczJijeog() {
        try {
            if (jijeog_layer != null) {
                String route_contents = "";
                route_contents = Util.readLocalFileToString(AppPath.AppDczFilePath, jijeog_layer.getFileName());
                try {
                    JSONArray jijeog_array = new JSONArray(route_contents);
                    viewJijeog(jijeog_array);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isJijeogActive = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false);
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewJijeog(" + isJijeogActive + ")");
                } else if (mViewerType == 2) {
                    // The contour draw also sets this shared polyline flag. Because
                    // drawDownloadLayers calls contour after jijeog, the contour setting decides
                    // polyline visibility in the GL view.
                    communicate.gl_setPolyLineShow(isJijeogActive);
                    communicate.gl_setPointShow(12, isJijeogActive);
                    if(mGLView!=null) mGLView.requestRender();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void drawDczContour() {
        try {
            if (contour_layer != null) {
                String route_contents = "";
                route_contents = Util.readLocalFileToString(AppPath.AppDczFilePath, contour_layer.getFileName());
                try {
                    JSONArray contour_array = new JSONArray(route_contents);
                    viewContour(contour_array);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isContourActive = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false);
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewContour(" + isContourActive + ")");
                } else if (mViewerType == 2) {
                    communicate.gl_setPolyLineShow(isContourActive);
                    communicate.gl_setPointShow(20, isContourActive);
                    if(mGLView!=null) mGLView.requestRender();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////// map layers
    protected void drawDownloadLayers() {
        // Download layers are drawn by default unless this setting was turned off. All three
        // layers are drawn in a fixed order: admin, jijeog, contour.
        boolean isDownloadActive = pref.getBoolean("FIS_DOWNLOAD_LAYER_ACTIVATION", true);
        if (isDownloadActive == true) {
            drawDcaAdmin();
            drawDczJijeog();
            drawDczContour();
        }
    }

    // 행정경계
    protected void viewBoundary(JSONArray json_arr){
        // Any exception from parsing or drawing is only printed. Features after the failing one
        // are not drawn.
        try {

            // Viewer type 0 draws through the web map's JavaScript and type 2 draws through the GL
            // layer. Other values do nothing.
            if(mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllAdminBoundary()");
                // Old boundaries are cleared first, so calling this again does not stack them.
                for (int i = 0; i < json_arr.length(); i++) {
                    String geom = json_arr.getJSONObject(i).getString("geom");
                    Log.i(TAG, "Admin geom = " + geom);
                    Vector<String> polygon = FisUtil.parsingPolygon(geom);
                    for(String str : polygon){
                        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawAdminBoundary('" + escapeJsString(str) + "', true)");
                    }
                }
            } else if(mViewerType == 2){

                SharedPreferences sharedPref = app.getPreferencesManager().getSharedPreferences();
                // In the GL viewer the boundary layer is drawn only while this preference is on.
                // Otherwise its lines are removed.
                boolean is_admin_on = sharedPref.getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);

                if(is_admin_on) {
                    for (int i = 0; i < json_arr.length(); i++) {
                        JSONObject obj = json_arr.getJSONObject(i);
                        if (obj.has("geomOffLine")) {
                            String geom = obj.getString("geomOffLine");
                            Log.i(TAG, "Admin geom = " + geom);
                            Vector<String> polygon = FisUtil.parsingPolygon(geom);

                            for (String str : polygon) {

                                // The -1 limit keeps empty trailing fields, so every
                                // comma-separated entry is parsed as a vertex. An empty entry
                                // throws and ends the whole call.
                                String[] vertex_arr = str.split("\\,", -1);

                                // 이전 꼭짓점
                                double bx = 0, by = 0;
                                // bx/by hold the previous vertex, and (0, 0) means "none yet".
                                // They are reset for each ring, so separate rings are never
                                // joined.
                                for (int j = 0; j < vertex_arr.length; j++) {
                                    String[] get_jeogdp = vertex_arr[j].split(" ", -1);
                                    double ey = Double.parseDouble(get_jeogdp[1]);
                                    double ex = Double.parseDouble(get_jeogdp[0]);
                                    // A segment is drawn only when both previous coordinates are
                                    // nonzero. The first vertex of each ring only sets the start
                                    // point.
                                    if (bx != 0 && by != 0) {
                                        // Drawn under id 11, which is the same id that
                                        // gl_removeLineAll(11) clears when the layer is turned
                                        // off.
                                        communicate.gl_drawLine(11, (float) bx, (float) by, (float) ex, (float) ey, "", "", "", j, Color.BLUE);
                                    }
                                    bx = ex;
                                    by = ey;
                                }
                            }
                        } else {
                            // A record without offline geometry stops the whole call here. Nothing
                            // more is drawn, and requestRender below is skipped.
                            Util.showToast(mActivity, R.string.download_new_dcz_version);
                            return;
                        }
                    }
                    if(mGLView != null) mGLView.requestRender();

                }else{
                    // Turning the preference off removes the lines drawn under id 11.
                    communicate.gl_removeLineAll(11);
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 등고선
    protected void viewContour(JSONArray json_arr){
        try {

            if(mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllContour()");
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllContourText()");

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject obj =json_arr.getJSONObject(i);
                    String geom = obj.getString("geom");
                    if(!"".equals(geom)){
                        // The level is turned into text through a double, so a value of 100 is
                        // shown as "100.0".
                        String cont = "" + obj.getDouble("cont");
                        String divi = "" + obj.getString("divi");

                        Vector<String> temp = FisUtil.parsingMultiLineString(geom);
                        for(String str : temp){
                            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawContour('" + escapeJsString(str) + "', '" + escapeJsString(cont) + "', '" + escapeJsString(divi) + "')");
                        }
                    }
                }
            }else if(mViewerType == 2){

                // NaN marks "no vertex seen yet". The box is not reset between features, so it
                // grows over all contours in the array.
                final double NULL = Double.NaN;
                double minjx, maxjx, minjy, maxjy;
                minjx = maxjx = minjy = maxjy = NULL;

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject obj = json_arr.getJSONObject(i);
                    if (obj.has("geomOffLine")) {
                        String geom = obj.getString("geomOffLine");
                        if (!"".equals(geom)) {
                            String cont = "" + obj.getDouble("cont");
                            String divi = "" + obj.getString("divi");

                            Vector<String> temp = FisUtil.parsingMultiLineString(geom);
                            for (String str : temp) {

                                String[] vertex_arr = str.split("\\,", -1);
                                PolaPoly polypoly = new PolaPoly();
                                for (int j = 0; j < vertex_arr.length; j++) {
                                    String[] get_jeogdp = vertex_arr[j].split(" ", -1);

                                    double ey = FisUtil.convertStrToDouble(get_jeogdp[1].replaceAll("\\)", ""));
                                    double ex = FisUtil.convertStrToDouble(get_jeogdp[0].replaceAll("\\(", ""));

                                    //box 설정
                                    if (Double.isNaN(minjx) || Double.isNaN(maxjx)) {
                                        minjx = maxjx = ex;
                                    } else {
                                        // These are negated comparisons, so a value equal to the
                                        // current bound still replaces it. Both ends of the box
                                        // stay inclusive.
                                        if (!(minjx < ex)) minjx = ex;
                                        if (!(maxjx > ex)) maxjx = ex;
                                    }
                                    if (Double.isNaN(minjy) || Double.isNaN(maxjy)) {
                                        minjy = maxjy = ey;
                                    } else {
                                        if (!(minjy < ey)) minjy = ey;
                                        if (!(maxjy > ey)) maxjy = ey;
                                    }
                                    polypoly.setVerties((float) ex, (float) ey, 0.0);
                                }

                                //gl 그리기
                                communicate.gl_drawText(20, (float) (polypoly.getPoint(0).x),
                                        (float) (polypoly.getPoint(0).y), "", cont, "", Color.WHITE, Color.YELLOW);

                                /**
                                 * 시작 점이 아닌 중간 점에도 계곡선 text표출
                                 */
                                if (polypoly.getVertiesSize() >= 30) {
                                    // Long lines also get a label at the middle vertex. With 31
                                    // vertices that is index 15.
                                    int half_idx = polypoly.getVertiesSize() / 2;
                                    communicate.gl_drawText(20, (float) (polypoly.getPoint(half_idx).x),
                                            (float) (polypoly.getPoint(half_idx).y), "", cont, "", Color.WHITE, Color.YELLOW);
                                }

                                // The feature index i is passed along with each polyline, so all
                                // rings from one feature share the same index.
                                communicate.gl_drawPolyLine(20, polypoly, "", "", "", i, Color.YELLOW);

                                // The box is replaced with 0 only if a bound is still NaN, so the
                                // center is always a number.
                                if (Double.isNaN(minjx)) minjx = 0;
                                if (Double.isNaN(maxjx)) maxjx = 0;
                                if (Double.isNaN(minjy)) minjy = 0;
                                if (Double.isNaN(maxjy)) maxjy = 0;

                                // The center is rewritten after every line, so the last value is
                                // the midpoint of the box over everything drawn so far. For
                                // example, x from 100 to 300 gives 200.
                                contour_layer.setCenterX((minjx + maxjx) / 2);
                                contour_layer.setCenterY((minjy + maxjy) / 2);
                            }
                        }
                    } else {
                        // Unlike viewBoundary, a missing offline geometry only stops the loop.
                        // Whatever was already drawn is still rendered below.
                        Util.showToast(mActivity, R.string.download_new_dcz_version);
                        break;
                    }
                }

                if(mGLView != null) mGLView.requestRender();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 지적도
    protected void viewJijeog(JSONArray json_arr){
        try {

            if(mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllJijeog()");
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllJijeogText()");

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject obj = json_arr.getJSONObject(i);
                    String geom = obj.getString("geom");
                    if (!"".equals(geom)) {
                        String a5 = obj.getString("a5");
                        String a6 = obj.getString("a6");

                        Vector<String> temp = FisUtil.parsingPolygon(geom);
                        for (String str : temp) {
                            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawJijeog('" + escapeJsString(str) + "', '" + escapeJsString(a5) + "', '" + escapeJsString(a6) + "')");
                        }
                    }
                }
            }else if(mViewerType == 2){
                final double NULL = Double.NaN;
                double minjx, maxjx, minjy, maxjy;
                minjx = maxjx = minjy = maxjy = NULL;

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject obj = json_arr.getJSONObject(i);

                    if (obj.has("geomOffLine")) {
                        String geom = obj.getString("geomOffLine");
                        if (!"".equals(geom)) {

                            Vector<String> temp = FisUtil.parsingPolygon(geom);
                            for (String str : temp) {

                                String[] vertex_arr = str.split("\\,", -1);
                                PolaPoly polypoly = new PolaPoly();
                                for (int j = 0; j < vertex_arr.length; j++) {
                                    String[] get_jeogdp = vertex_arr[j].split(" ", -1);

                                    double ey = FisUtil.convertStrToDouble(get_jeogdp[1].replaceAll("\\)", ""));
                                    double ex = FisUtil.convertStrToDouble(get_jeogdp[0].replaceAll("\\(", ""));

                                    //box 설정
                                    if (Double.isNaN(minjx) || Double.isNaN(maxjx)) {
                                        minjx = maxjx = ex;
                                    } else {
                                        if (!(minjx < ex)) minjx = ex;
                                        if (!(maxjx > ex)) maxjx = ex;
                                    }
                                    if (Double.isNaN(minjy) || Double.isNaN(maxjy)) {
                                        minjy = maxjy = ey;
                                    } else {
                                        if (!(minjy < ey)) minjy = ey;
                                        if (!(maxjy > ey)) maxjy = ey;
                                    }
                                    polypoly.setVerties((float) ex, (float) ey, 0.0);
                                }

                                //gl 그리기
                                communicate.gl_drawPolyLine(12, polypoly, "", "", "", i, Color.YELLOW);

                                if (Double.isNaN(minjx)) minjx = 0;
                                if (Double.isNaN(maxjx)) maxjx = 0;
                                if (Double.isNaN(minjy)) minjy = 0;
                                if (Double.isNaN(maxjy)) maxjy = 0;

                                jijeog_layer.setCenterX((minjx + maxjx) / 2);
                                jijeog_layer.setCenterY((minjy + maxjy) / 2);
                            }

                            String jibun = obj.getString("a4");
                            String cPoint = "";
                            if (obj.has("cPointOffLine")) {
                                cPoint = obj.getString("cPointOffLine");
                            }
                            if (!"".equals(cPoint)) {

                                // Expects text like "POINT(12.5 34.0)". The coordinates are taken
                                // between "POINT(" and the last ")", giving "12.5 34.0", in
                                // x-then-y order.
                                int st = cPoint.indexOf("POINT(") + 6;
                                int ed = cPoint.lastIndexOf(")");
                                String tt = cPoint.substring(st, ed);

                                String[] get_jeogdp = tt.split(" ", -1);

                                double csx = Double.parseDouble(get_jeogdp[0]);
                                double csy = Double.parseDouble(get_jeogdp[1]);

                                // The lot number label is drawn at the feature's center point
                                // under the same id 12 as its polygons.
                                communicate.gl_drawText(12, (float) csx, (float) csy, "", jibun, "", Color.WHITE, Color.YELLOW);
                            }

                        }
                    } else {
                        Util.showToast(mActivity, R.string.download_new_dcz_version);
                        break;
                    }
                }

                if(mGLView != null) mGLView.requestRender();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * All handlers are set inside one try block. If one call throws, every call after it is
     * skipped, so the order decides which handlers still get set.
     */
    private void setHandlerAndListener() {
        try{
            view_interface.setHandler(fragmentHandler);
            rtcm_mbc.setMbcHandler(rtcm_mbc_handler);
            mBts.registorHandler(app.MainMeasureInfoHandler);
            rtcm3.setHandler(app.MainMeasureInfoHandler);
            app.setMeasureTargetHandler(receiverHandler);
            mBtm.getReceiver().setHandler(receiverHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void addSensor(){
        if(sensorManager != null) {
            // Runs only when a SensorManager is present. Readings go to sensorListener at game
            // rate.
            sensor_rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            sensorManager.registerListener(sensorListener, sensor_rotation, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void addGnssStatusListener() {
        // The callback is created before the permission check, so the field is set even when
        // registration is skipped.
        gnssStatusListener = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onStopped() {
                super.onStopped();
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                super.onFirstFix(ttffMillis);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                // Only the latest satellite status is kept. The start, stop and first-fix
                // callbacks just call the base class.
                gnssStatus = status;
            }
        };
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Registered only when fine location permission is granted. Without it, gnssStatus stays
        // unset.
        locationManager.registerGnssStatusCallback(gnssStatusListener);
    }

    private void addgpsStatusListener() {
        gpsStatusListener = new GpsStatus.Listener() {

            @Override
            public void onGpsStatusChanged(int event) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Passing the previous GpsStatus lets the platform refill that object instead of
                // creating a new one.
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

            } // end onGpsStatusChanged
        };
        // Registered without a permission check here. The check happens on each event instead, and
        // events without permission are ignored.
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    private void addNmeaListenerAndroidN() {
        // The listener is created only once, so repeated calls register the same instance.
        if (nmeaMessageListener == null) {
            nmeaMessageListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    // parse nmea message here
                    try {
                        Log.i(TAG, message);

                        // Messages are handled only while checkSimul() is true. All others are
                        // just logged.
                        if(checkSimul()){
                            if(message.startsWith("$GNGSA")){
                                getGNGSA_simul_info(message, 400);
                            } else if(message.startsWith("$GPGSA")){
                                getGPGSA_simul_info(message, 400);
                            } else if(message.startsWith("$GPRMC")){
                                // $GPRMC는 처리하지 않음
                            } else if(message.startsWith("$GPGGA") || message.startsWith("$GNGGA")){
                                // The GGA sentence is stored as the last NMEA data before it is
                                // parsed, so it is recorded even if parsing throws.
                                FisGlobal.setLastNmeaData(message);
                                getGGA_info(message,400);
                            }
                        }

                    }catch (Exception e){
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

    // 지도정보
    protected void actionClickGetMapInfo(){

        // Each click flips map-info mode on or off.
        mapInfoFlag = !mapInfoFlag;

        if(mapInfoFlag){

            // When turning on, the handler of each mode that is currently active is called, and
            // the magnifier is hidden.
            if(showMoveMenu) actionButtonMoveMenu();
            if(add_direct_point_mode) actionButtonAddDirectPoint();
            if(add_direct_line_mode) actionButtonAddDirectLine();
            if(lin_ruler_tools != null && lin_ruler_tools.isShown()) actionButtonOpenCloseCalcTools();
            if(showCompassVal) actionButtonCompassVal();

            if(frame_magnify != null) frame_magnify.setVisibility(View.GONE);
        }

        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.getMapPointInfoFlag(" + mapInfoFlag + ")");

        // The button colors show the new state. White means on and the main color means off.
        if(mapInfoFlag){
            iv_map_point_info.setColorFilter(Util.getColor(mContext, R.color.white));
            rel_map_point_info.setBackgroundResource(R.drawable.button_bg_white_p);
            tv_map_point_info_str.setTextColor(Util.getColor(mContext, R.color.white));
        }else{
            iv_map_point_info.setColorFilter(Util.getColor(mContext, R.color.main_color));
            rel_map_point_info.setBackgroundResource(R.drawable.button_bg_white_n);
            tv_map_point_info_str.setTextColor(Util.getColor(mContext, R.color.main_color));

            // When turning off, the highlighted boundaries and the popup are cleared, and the
            // magnifier is shown again only if useMagnify is set.
            removeAllMapPointInfoBoundary();
            rel_map_point_info_popup.setVisibility(View.GONE);

            if(useMagnify) frame_magnify.setVisibility(View.VISIBLE);
            else frame_magnify.setVisibility(View.GONE);
        }

    }

    // 영상도화 실시간 분석
    protected void drawFlyImageAnalysisLayers(){
        try{
            if(mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllImageAnalysis()");

                // The analysis list is reloaded from the database on every call, and each entry is
                // drawn with its list index.
                img_analysis_vec = FisFlyImageAnalysisDB.selectAllData(app);

                for(int i=0; i<img_analysis_vec.size(); i++){
                    FisAnalysisImageVO vo = img_analysis_vec.elementAt(i);
                    drawFlyImageAnalysis(vo, i);
                }

                SharedPreferences sharedPref = app.getPreferencesManager().getSharedPreferences();
                // The layer's visibility comes from the preference, which defaults to hidden.
                boolean db_exist = sharedPref.getBoolean("FIS_FLY_IMAGE_ANALYSIS_ACTIVATION", false);
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewImageAnalysis(" + db_exist + ")");
            } else if(mViewerType == 2){
                loadFlyImageAnalysisInfo();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

/**
 * Base fragment for the measure views: NTRIP/RTK receiver setup, camera capture,
 * and the calculation of divided or centred point sets for the map.
 */

    protected void startCamera(int folderNum) throws Exception {
        try {
            // File name is job index, folder number and capture time, e.g. job 1, folder 1 at
            // 14:07:30 gives 1_1_20200728_140730.png.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date currentTime = new Date();
            String dTime = formatter.format(currentTime);
			/*
			 	file name rule
			 	. [job_index_number]_[folder_number]_[yyyyMMdd_HHmmss].png
			 	. ex) 1_1_20200728_140730.png
			 */
            camera_image_name = mWorkInfo.workIndex+"_"+folderNum+"_"+dTime+".png";
            // camera_image_name is set before this call, so if building the URI fails the new name
            // sits beside the previous photoUri.
            photoUri = FileProvider.getUriForFile(mActivity, "com.quadaro.smfs.provider", CameraUtil.getTempImageFile(camera_image_name));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            //take a picture and pass result along to onActivityResult
            intent.putExtra("return-data", true);
            // The result comes back with request code 942, so the result handler must check that
            // same number.
            mActivity.startActivityForResult(intent, REQ_CODE_PICK_CAMERA);
        } catch (Exception e) {
            // Any failure is only printed; no camera is started and the caller gets no exception.
            e.printStackTrace();
        }
    }


    protected void drawFlyImageAnalysis(FisAnalysisImageVO vo, int pos) {
        try {
            measurepoint point = new measurepoint();
            point.setDisplayValue(mDisplay);
            point.setWorkCoord(mCoord);
            point.setLonO(FisUtil.convertStrToDouble(vo.getLon()));
            point.setLatO(FisUtil.convertStrToDouble(vo.getLat()));
            // Map coordinates are read only after this conversion from the stored longitude and
            // latitude.
            point.autoCalcByOneNoCalib();

            Log.i(TAG, "## point.getMpLonMap() = "+point.getMpLonMap());
            Log.i(TAG, "## point.getMpLatMap() = "+point.getMpLatMap());
            Log.i(TAG, "## vo.getFileName() = "+vo.getFileName());
            Log.i(TAG, "## pos = "+pos);

            // Viewer type 0 draws on the web map, 2 on the GL view; any other value draws nothing.
            if(mViewerType == 0){
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawImageAnalysis('"+ point.getMpLonMap() +"','"+ point.getMpLatMap() +"','"+ vo.getFileName()+"','"+pos+"')");
            }else if(mViewerType == 2){
                communicate.gl_drawPoint(13,
                        (float) point.getMpLonMap(),
                        (float) point.getMpLatMap(),
                        "", vo.getFileName(), "", pos, Color.CYAN
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean checkRtcmPref() {
        boolean isOk = true;
        // Returns false when either the id or the mount point is the empty string.
        if(rtkInfo.getId().equals("") || rtkInfo.getMountPoint().equals("")) {
            isOk = false;
        }
        return isOk;
    }

    protected int initNTRIP() throws Exception {
        //RTCWM3 연결 완료 시에 작업을 진행한다.
        if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED) return -1;

        // Stays 1 when the check below is skipped; the id check runs last, so with both id and
        // mount point empty the result is -3, not -4.
        int ret = 1;    //RTKLIB 세팅 값들 확인 후 ret가 false면 예외처리
        // A negative ret does not stop the setup: every command below is still sent and ret is
        // only handed back to the caller.
        if(checkNetworkRtkAvail(false) && rtkInfo.getTypePos() != 3){
            if("".equals(rtkInfo.getMountPoint())) ret = -4;
            if("".equals(rtkInfo.getId())) ret = -3;
        }
        BluetoothSerialService.writeMode = 3;
        checkBatteryInfo();

        // Only position type 2 sets this flag, and it drives the position mode, the VRS/FKP choice
        // and whether the controller routing at the end is sent.
        if(rtkInfo.getTypePos() == 2) mSbasFlag = true;     //SBAS
        else mSbasFlag = false;

        setCmd("%AIM_EXIT%set,dev/ntrip/a/imode,cmd");
        setCmd("%AIM_EXIT%set,dev/btsp/a/imode,cmd");
        setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
        setCmd("%DM%dm,/dev/ntrip/a");	//NTRIP 수신기
        setCmd("%DM%dm");
        setCmd("%DM%dm");

        // The same elevation mask value goes to five receiver paths; changing the angle means all
        // five must stay in step.
        setCmd("set,lock/elm,"+mCriticalAngle);
        setCmd("set,pos/rtk/elm,"+mCriticalAngle);
        setCmd("set,/par/pos/elm,"+mCriticalAngle);
        setCmd("set,out/elm/cur/term,"+mCriticalAngle);
        setCmd("set,out/elm/dev/ntrip/a,"+mCriticalAngle);

        setCmd("%004%set,/par/pos/pd/mode,extrap");
        setCmd("%005%set,/par/pos/pd/delay,every");

        //connect RTKBASE output receive to NTRIP Decoder
        setCmd("set,dev/btc/a/imode,rtcm3");

        //connect RTKROVER CMD to "Controller"
        setCmd("set,dev/btsvc/a/imode,cmd");
        setCmd("dm,/dev/btsvc/a");
        setCmd("set,/par/bt/svc/a/type,none");
        setCmd("set,bt/client/enable,n");

        //set modem type to off
        setCmd("set,dev/modem/a/type,off");
        setCmd("set,dev/phone/c/type,off");

        //set internal antena
        setCmd("set,ant/inp,int");
        setCmd("set,lock/notvis,off");

        setCmd("set,pos/sp/maxsat,-1");

        //set receiver mode
        setCmd("set,rover/mode/,off");
        setCmd("set,base/mode/,off");
        setCmd("set,pos/navsys/gps,on");
        setCmd("set,pos/gps/sat,on");
        setCmd("set,lock/gps/sat,on");
        setCmd("set,lock/gps/l2c,{on,on}");
        setCmd("set,lock/gps/l5,{off,off}");
        setCmd("set,lock/gps/pcode,{on,on}");

        // Each satellite system is on by default when its preference has never been saved.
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
            setCmd("set,lock/qzss/sat,off");
        }

        if(pref.getBoolean("USE_SAT_GALILEO", true)){
            setCmd("set,pos/navsys/galileo,on");
            setCmd("set,lock/galileo/sat,y");
            setCmd("set,lock/galileo/E5,{on,on,on}");
            setCmd("set,lock/galileo/E6,{off,off,off}");
        }else{
            setCmd("set,pos/navsys/galileo,off");
            setCmd("set,lock/galileo/sat,n");
        }

        if(pref.getBoolean("USE_SAT_BEIDOU", true)){
            setCmd("set,pos/navsys/beidou,on");
            setCmd("set,pos/beidou/geo/sat,on");
            setCmd("set,pos/beidou/meo/sat,on");
            setCmd("set,lock/beidou/sat,on");
            setCmd("set,lock/beidou/b2,on");
        }else{
            setCmd("set,pos/navsys/beidou,off");
            setCmd("set,lock/beidou/sat,off");
        }

        setCmd("set,waas/1/ion,1");
        setCmd("set,waas/1/trop,on");
        setCmd("set,waas/1/alp,0.5");
        setCmd("set,waas/1/zrate,on");
        setCmd("set,waas/1/instead0,2");
        setCmd("set,lock/waas/sat,on");
        setCmd("set,raw/corr/ca/code,mpnew");
        setCmd("set,raw/corr/ca/carrier,mpnew");
        setCmd("set,rover/base/pos/cur,got");
        setCmd("set,rover/base/rcv/cur,got");

        if(mSbasFlag){
            setCmd("set,pos/mode/cur,cd");
            setCmd("set,pos/dion/mode,smooth");
            setCmd("set,pos/dion/switch,on");
        }else{
            setCmd("set,pos/mode/cur,"+rtkInfo.getPosModeStr());
            setCmd("set,pos/dion/mode,off");
            setCmd("set,pos/dion/switch,on");
        }
        setCmd("set,pos/msint,100");
        setCmd("set,pos/sys,{on,on}");
        setCmd("set,pos/pd/dyn,1");
        setCmd("set,pos/pd/fixpos,off");
        setCmd("set,pos/pd/env,open");
        setCmd("set,pos/pd/netrtk,off");
        setCmd("set,pos/pd/period,1.00");
        setCmd("set,pos/pd/afperiod,1.00");
        setCmd("set,pos/pd/inuse,-1");
        setCmd("set,pos/pd/textr,10");
        setCmd("set,raw/clp/qll,off");
        setCmd("set,raw/clp/wait,10");
        setCmd("set,ajm/mode,off");
        setCmd("set,osc/mode,off");
        setCmd("set,raw/msint,100");
        setCmd("set,bt/svc/a/type,none");

        setCmd("set,out/elm/dev/ser/c,-90");
        // The NMEA output rate falls back to 0.2 when SET_HZ_GPS is unset.
        setCmd("em,/cur/term,nmea/{GSV,GSA,GST,GGA}:"+pref.getFloat("SET_HZ_GPS", 0.2f));

        int RtcmType = rtkInfo.getTypePos();

        if(mSbasFlag){
            setCmd("set,pos/cd/src/sbas,on");
            setCmd("set,pos/pd/vrs,off");
            setCmd("set,pos/pd/fkp,off");
        }else{
            setCmd("set,pos/cd/src/sbas,off");
            // Type 1 (FKP) turns FKP on and VRS off, type 0 (VRS) the reverse; every other type
            // turns both off.
            if(RtcmType == 1) {
                setCmd("set,pos/pd/vrs,off");
                setCmd("set,pos/pd/fkp,on");
            }else if(RtcmType == 0){
                setCmd("set,pos/pd/vrs,on");
                setCmd("set,pos/pd/fkp,off");
            }else{
                setCmd("set,pos/pd/vrs,off");
                setCmd("set,pos/pd/fkp,off");
            }
        }

        setCmd("set,/par/rover/base/ant/cur,got");
        setCmd("set,/par/rover/mode/cmr,off");

        setCmd("set,/par/rtcm/rover/reset,y"); 	// reset all parameters of the NTRIP controller

        //set real controller
        if(!mSbasFlag) {
            // The virtual controller chain is sent only when neither SBAS nor the RTCM mode check
            // applies.
            if (RtkInfo.checkRtcmMode(rtkInfo)) {
                setCmd("set,/par/dev/btsp/a/imode,rtcm3");
            } else {
                setCmd("%AIM0%set,cur/term/jps/0,{nscmd,37,n,\"\"}");		//RTKBASE Virtual Controller
                setCmd("%AIM1%set,cur/term/jps/1,{rtcm3,-1,y,/dev/ntrip/a}");	//NTRIP Virtual Controller
                setCmd("%AIM2%set,cur/term/jps/2,{none,-1,y,\"\"}");		//Real Controller
                setCmd("%AIM3%set,dev/ntrip/a/imode,rtcm3");			//NTRIP => ON Mode
                setCmd("%AIM4%set,cur/term/imode,jps");				//Controller => ON Mode
            }
        }

        // Set last, after the whole command sequence has been sent.
        rtcm3.setAutoStartCheck(true);  //for NTRIP Start

        return ret;
    }

    /**
     * Commands reach the receiver in call order, so the order of setCmd calls in initNTRIP is the
     * order the receiver applies them; a failure propagates and stops the sequence.
     */
    protected void setCmd(String cmd) throws Exception {
        mBts.commitACmd(null, false, cmd);
    }

    protected void calcNDivideObj(String p_num) {
        // Repeating the same calculation type flips calcFlag; switching from another type resets
        // it to false.
        if(calcType == 2){calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 2;
        int n = Util.convertStrToInteger(p_num);

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            // Works on a clone so that dropping the closing point does not shorten vecSelectList;
            // the clone is shallow, so the point objects are shared.
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null){
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        // A shape counts as closed only with at least four points whose first equals its last,
        // e.g. A,B,C,D,A becomes A,B,C,D with complete true; three points are never treated as
        // closed.
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        vecCalcList = UtilCadTools.getDividePointByNum(vecTempSelectList, n, complete, calcFlag);
        // Vector.clone is shallow, so the renaming below also shows through vecCopyCalcList.
        vecCopyCalcList = (Vector<measurepoint>) vecCalcList.clone();

        int snum = vecCalcList.size();

        String jstring = "";
        for (int j = 0; j < snum; j++) {
            measurepoint pt = vecCalcList.elementAt(j);
            // Result points are renamed 1..n, replacing any earlier names.
            pt.setMeasurePointName(String.valueOf(j + 1));
            pt.setDisplayValue(mDisplay);
            pt.setWorkCoord(mCoord);

            pt.autoCalcByTmNoCalib();

            if (jstring.equals("")) {
                // Builds "lon,lat,height,name" entries joined by "|", e.g. two points give
                // "x1,y1,z1,1|x2,y2,z2,2"; an empty result sends an empty string.
                jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            } else {
                jstring += "|" + pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            }
        }
        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }

    protected void calcMeterDivideObj(String value) {
        // Same toggle rule as the count division, with its own calculation type 3.
        if(calcType == 3){calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 3;

        // Points are spaced by this distance instead of divided into a count.
        double dist = Util.convertStrToDouble(value);

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null){
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        vecCalcList = UtilCadTools.getDividePointByMeter(vecTempSelectList, dist, complete, calcFlag);
        vecCopyCalcList = (Vector<measurepoint>) vecCalcList.clone();

        int snum = vecCalcList.size();

        String jstring = "";
        for (int j = 0; j < snum; j++) {
            measurepoint pt = vecCalcList.elementAt(j);
            pt.setMeasurePointName(String.valueOf(j + 1));
            pt.setDisplayValue(mDisplay);
            pt.setWorkCoord(mCoord);

            pt.autoCalcByTmNoCalib();

            if (jstring.equals("")) {
                jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            } else {
                jstring += "|" + pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            }
        }

        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }

    protected void calcCenterPolygonObj() {
        // Same toggle rule, calculation type 4.
        if(calcType == 4) {calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 4;

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        // A single centre point is produced from the open or closed shape.
        measurepoint pt = UtilCadTools.getCenterFromObject(vecTempSelectList, complete);

        pt.setMeasurePointName(String.valueOf(1));
        pt.setDisplayValue(mDisplay);
        pt.setWorkCoord(mCoord);

        pt.autoCalcByTmNoCalib();

        String jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();

        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        // The list is replaced by this one point, named "1", and vecCopyCalcList is not updated
        // here.
        vecCalcList = new Vector<measurepoint>();
        vecCalcList.add(pt);

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }

/**
 * The empty protected methods do nothing in this class. Only the calculation methods, the adapter
 * and the solution checks have behaviour here.
 */

	private class ViewHolder{
		public CheckBox ckb_select = null;
		public TextView tv_pick_num = null;
		public TextView tv_pick_lon = null;
		public TextView tv_pick_lat = null;
		public TextView tv_point_text = null;
	}
	
	/**
	 * 체크박스 리스트뷰 Adapter class
	 */
	protected class ListViewAdapter extends BaseAdapter {        
		private Context context = null;
		private LayoutInflater inflater = null;
		/**
		 * list_data and list_checked are parallel: index i of one belongs to index i of the other,
		 * so every add or remove must touch both.
		 */
		private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();
		private ArrayList<Boolean> list_checked = new ArrayList<Boolean>();
		
		public ListViewAdapter(Context context) {      
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(measurepoint item){
			this.list_data.add(item);
			this.list_checked.add(false);
		}
		
		public void removeItem(int i) {
			this.list_data.remove(i);
			this.list_checked.remove(i);
			refresh();
		}

		public void refresh() {
			// This notifies the fragment's current mAdapter, so mAdapter must be set before
			// refresh() is called.
			MeasureCommonViewBaseFragment.this.mAdapter.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return this.list_data.size();
		}

		@Override
		public Object getItem(int position) {
			return list_data.get(position);
		}

		/**
		 * Clears both lists without notifying the view. The caller has to call refresh().
		 */
		public void removeAll() {
			int M_Size = list_data.size();
			for( int i = 0 ; i < M_Size ; i++ ) {
				this.list_data.remove(0);
			}
			
			M_Size = list_checked.size();
			for( int i = 0 ; i < M_Size ; i++ ) {
				this.list_checked.remove(0);
			}
		}

		public void setList(Vector<measurepoint> vecSelectList2) {
			// The vector is copied, so later changes to the caller's vector do not reach the
			// adapter.
			list_data = new ArrayList<measurepoint> (vecSelectList2);
			for(int i=0;i<list_data.size();i++) {
				list_checked.add(false);
			}
		}
		
		public Vector<measurepoint> getList() {
			return new Vector<measurepoint>(list_data);
		}

		public void setChecked(int position, boolean value) {
			list_checked.set(position, value);
		}

		public boolean getChecked(int position) {
			return list_checked.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 리스트 아이템을 담을 그릇을 만든다.
			final ViewHolder holder;
			final View view;
			
			// 리스트 아이템이 들어오면...
			if (convertView == null) {
				// 새롭게 화면에 붙을 리스트 아이템을 만들고...
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.point_pick_list_item, null);

				// 그릇을 채운다.
				holder.ckb_select			= (CheckBox)	view.findViewById(R.id.ckb_select);
				holder.tv_pick_num			= (TextView)	view.findViewById(R.id.tv_pick_num);
				holder.tv_pick_lon			= (TextView)	view.findViewById(R.id.tv_pick_lon);
				holder.tv_pick_lat			= (TextView)	view.findViewById(R.id.tv_pick_lat);

				// 새롭게 만든 뷰에 그릇이 담긴 이름표를 붙여준다.
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			final measurepoint mData = this.list_data.get(position);
			
			// 이름표가 붙은 그릇을 채워서 화면에 보여준다.
			
			holder.ckb_select.setChecked(list_checked.get(position));

			// Row labels are 1-based: position 0 shows "[1]".
			holder.tv_pick_num.setText("[" + String.valueOf(position+1) + "]");
			
			holder.tv_pick_lon.setText(Util.AppPointDecimalString(mData.getX(),3));
			holder.tv_pick_lat.setText(Util.AppPointDecimalString(mData.getY(),3));

			// The checkbox ignores direct touches, so the only way to toggle it is through the row
			// click below.
			holder.ckb_select.setClickable(false);
			
			// 리스트 아이템을 터치했을 때 이벤트 발생
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 체크박스 체크 여부 설정
					if (lineAddFlag == false) {
						// With lineAddFlag off, rows toggle independently, allowing multiple
						// selection.
						list_checked.set(position, !holder.ckb_select.isChecked());
						mAdapter.refresh();
					} else {
						// With lineAddFlag on, at most one row stays checked.
						if( MeasureCommonViewBaseFragment.this.mAdapter.getCount() > 0 ) {
							for (int i = 0; i < MeasureCommonViewBaseFragment.this.mAdapter.getCount(); i++){
								MeasureCommonViewBaseFragment.this.mAdapter.setChecked(i, false);
							}
							// The checkbox view has not been redrawn yet, so isChecked() still
							// shows this row's old state. Clicking the only selected row therefore
							// clears it, and clicking any other row makes it the single selection.
							list_checked.set(position, !holder.ckb_select.isChecked());
							mAdapter.refresh();
						}
					}
					
				}
			});			
			
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
	}

	//저장
	protected void saveMeasure() {
		
	}
	//측정
	protected void exeMeasure() {

	}
	//기종변경
	protected void changeNtripState(int position) throws Exception {

	}
	//측량옵션
	protected void createMeasureOption() {

	}

	protected void createReport() {
		
	}
	//시작
	protected void startMeasure() {

	}
	//일시정지
	protected void stopMeasure() {
		
	}
	//재시작
	protected  void reStartMeasure() {
		
	}

	protected void getGGA_info(String gga, int type) throws Exception {

	}

	protected void selectSpinner(int first, int second, String value) {

	}

	protected void refreshAddDesignPointComplete(Object obj) {
		spinnerRefreshFlag = true;
		moveCenterFlag = false;
		String[] coordArr = null;
		boolean index_ok = false;

		try {
			senderObject sobj = (senderObject) obj;
			String data = sobj.getRetMessage();

			JSONObject jobj = new JSONObject(data);

			String ans = jobj.getString("ans");

			if(!StringUtils.isEmpty(ans) && !"-1".equalsIgnoreCase(ans)) {
				// The -1 limit keeps trailing empty fields, so "12|13|" gives 3 entries. The count
				// then has to match addDesignPoint exactly.
				coordArr = ans.split("[|]", -1);
				if(addDesignPoint != null && addDesignPoint.size() == coordArr.length) {
					index_ok = true;
				}
			}

			// If the answer is empty, is "-1", or its count does not match the pending points, the
			// design points are requested again instead of being indexed.
			if(!index_ok) {
				reqDesignPoint();
			}else {
				for (int i = 0; i < addDesignPoint.size(); i++) {
					addDesignPoint.get(i).setMpIndex(Integer.parseInt(Util.convertStrToZero(coordArr[i])));
				}
				completeAddDesignPoint(addDesignPoint);
			}

		}catch (Exception e) {
			// Any failure, such as a bad cast, bad JSON, a missing "ans" or a non-numeric index,
			// also leads to a new request.
			reqDesignPoint();
		}

		// This toast runs on every path, including the ones that request the points again.
		Util.showToast(mActivity, R.string.success_add_point);
	}
	
	protected void completeAddDesignPoint(Vector<measurepoint> vec_mp) {
		
	}
	
	protected void saveAddLine(measurepoint smp, measurepoint emp) {
		
	}
	
	protected void reqGetStandardArea() throws Exception {
		
	}
	////////////////////리퀘스트////////////////////



	/**
	 * 선의 교점
	 */
	protected void calcTwoLineMeetPointObj() {
		Vector<measurepoint> vecInterObj = new Vector<measurepoint>();
		
		measurepoint[] m1, m2;
		
		if(vecSelectObject.size() >= 2){
			String[] temp1 = vecSelectObject.elementAt(0).split("\\|", -1);
			String[] temp2 = vecSelectObject.elementAt(1).split("\\|", -1);

			// An object with fewer than two nodes has no segment, so nothing is computed.
			if(temp1.length < 2 || temp2.length < 2){
				return;
			}

			// Each pair of neighbouring nodes forms one segment, and the last node is skipped
			// because it has nothing after it. Every segment of the first object is tested against
			// every segment of the second, so objects with 3 and 4 nodes give 2 × 3 = 6 tests.
			for(int i=0; i<temp1.length; i++){
				if(i == temp1.length-1){
					continue;
				}
				String[] node1 = temp1[i].split("\\,", -1);
				String[] node2 = temp1[i+1].split("\\,", -1);

				m1 = new measurepoint[2];
				m1[0] = new measurepoint();
				m1[0].setDisplayValue(mDisplay);
				m1[0].setWorkCoord(mCoord);
				// Node fields are read as "a,b,c,name", and setXYZ takes field 1 before field 0. A
				// node with fewer than four fields, or a field that is not a number, throws here,
				// and nothing in this method catches it.
				m1[0].setXYZ(Double.parseDouble(node1[1]), Double.parseDouble(node1[0]), Double.parseDouble(node1[2]));
				m1[0].setMeasurePointName(node1[3]);
				m1[1] = new measurepoint();
				m1[1].setDisplayValue(mDisplay);
				m1[1].setWorkCoord(mCoord);
				m1[1].setXYZ(Double.parseDouble(node2[1]), Double.parseDouble(node2[0]), Double.parseDouble(node2[2]));
				m1[1].setMeasurePointName(node2[3]);

				for(int j=0; j<temp2.length; j++){
					if(j == temp2.length-1){
						continue;
					}
					String[] node3 = temp2[j].split("\\,", -1);
					String[] node4 = temp2[j+1].split("\\,", -1);

					m2 = new measurepoint[2];
					m2[0] = new measurepoint();
					m2[0].setDisplayValue(mDisplay);
					m2[0].setWorkCoord(mCoord);
					m2[0].setXYZ(Double.parseDouble(node3[1]), Double.parseDouble(node3[0]), Double.parseDouble(node3[2]));
					m2[0].setMeasurePointName(node3[3]);
					m2[1] = new measurepoint();
					m2[1].setDisplayValue(mDisplay);
					m2[1].setWorkCoord(mCoord);
					m2[1].setXYZ(Double.parseDouble(node4[1]), Double.parseDouble(node4[0]), Double.parseDouble(node4[2]));
					m2[1].setMeasurePointName(node4[3]);

					measurepoint interP = UtilCadTools.calcSelectObjAdd(m1[0], m1[1], m2[0], m2[1]);

					if(interP != null){
						vecInterObj.add(interP);
					}

				}

			}
			Log.i(TAG, "EINTER POINT SIZE = "+vecInterObj.size());

			this.vecCalcList = new Vector<measurepoint>();

			int count = 0;
			String AppPoint = "";

			for(int k=0; k< vecInterObj.size(); k++) {
				measurepoint mp = vecInterObj.elementAt(k);
				// Intersections are renamed 1, 2, 3, … in the order they were found.
				count++;
				mp.setMeasurePointName(String.valueOf(count));

				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				mp.setMpLonMap(mp.getOriginX());
				mp.setMpLatMap(mp.getOriginY());
				mp.setMpHeightMap(mp.getOriginZ());

				// With a current work and map selection 100000, the origin coordinates are copied
				// into X/Y/Z before the TM calculation. Otherwise autoCalcByDaumTmNoCalib is used.
				if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
					mp.setX(mp.getOriginX());
					mp.setY(mp.getOriginY());
					mp.setZ(mp.getOriginZ());
					mp.autoCalcByTmNoCalib();
				} else {
					mp.autoCalcByDaumTmNoCalib();
				}




				if(AppPoint.equals("")){
					// Entries here are "lat,lon,height,name" joined by '|', for example
					// "lat,lon,h,1|lat,lon,h,2".
					AppPoint = mp.getMpLatMap() +","+ mp.getMpLonMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}else{
					AppPoint = AppPoint +"|"+ mp.getMpLatMap() +","+ mp.getMpLonMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}

				// The list gets a separate point built from the map coordinates of mp, not mp
				// itself.
				measurepoint mapPoint = new measurepoint();
				mapPoint.setMeasurePointName(String.valueOf(count));
				mapPoint.setDisplayValue(mDisplay);
				mapPoint.setWorkCoord(mCoord);

				mapPoint.setMpLonMap(mp.getMpLonMap());
				mapPoint.setMpLatMap(mp.getMpLatMap());
				mapPoint.setMpHeightMap(mp.getMpHeightMap());


				if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
					mapPoint.setX(mp.getMpLonMap());
					mapPoint.setY(mp.getMpLatMap());
					mapPoint.setZ(mp.getMpHeightMap());
					mapPoint.autoCalcByTmNoCalib();
				} else {
					mapPoint.autoCalcByDaumTmNoCalib();
				}

				vecCalcList.add(mapPoint);
			}

			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
			mAdapter.setList(vecCalcList);
			mAdapter.refresh();

		}
	}

	private void addNmeaListener() {

	}

	/**
	 * 평행선 계산
	 * @param dist
	 */
	private void calcOffsetPolyLineObj(String dist){

		// A repeat call on type 5 toggles calcFlag. Switching from another type resets calcFlag to
		// false.
		if(calcType == 5){
            calcFlag = !calcFlag;
		}else{
			calcFlag = false;
			calcType = 5;
		}

		Vector<measurepoint> aVecTemp = null;

		double distValue = Util.convertStrToDouble(dist);

		if(this.vecSelectList != null){
			// The selection is cloned so that dropping the closing point does not change
			// vecSelectList.
			aVecTemp = (Vector<measurepoint>) this.vecSelectList.clone();
		}

		if(aVecTemp == null){
			Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
			return;
		}else{
			if(aVecTemp.size() == 0){
				Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
				return;
			}
		}

		if(aVecTemp.size() > 0){
			boolean isClosed = false;
			if(aVecTemp.size() >= 4){
				// Closure is tested only with four or more points, because a closed shape needs at
				// least three distinct points plus the repeated first point.
				isClosed = UtilCadTools.compareEquals(aVecTemp.elementAt(0), aVecTemp.elementAt(aVecTemp.size()-1));
			}

			Vector<measurepoint> vecLeft = null, vecRight = null;

			if(isClosed){
				// The repeated closing point is dropped so the offset is not computed on a
				// zero-length last segment.
				aVecTemp.removeElementAt(aVecTemp.size()-1);
			}

			// Two points are always offset as an open line. A single point falls through to the
			// error toast.
			if(aVecTemp.size() == 2){
				vecLeft = UtilCadTools.getOffsetObject(aVecTemp, distValue, true, false);
				vecRight = UtilCadTools.getOffsetObject(aVecTemp, distValue, false, false);

			}else if(aVecTemp.size() >= 3){
				vecLeft = UtilCadTools.getOffsetObject(aVecTemp, distValue, true, isClosed);
				vecRight = UtilCadTools.getOffsetObject(aVecTemp, distValue, false, isClosed);
			}else{
				Util.showToast(mActivity, R.string.select_an_object_with_two_or_more_points);
				return;
			}

			// The result lists the left-offset points first, then the right-offset points.
			this.vecCalcList = new Vector<measurepoint>();

			for(int i=0; i<vecLeft.size(); i++){
				vecCalcList.add(vecLeft.elementAt(i));
			}
			for(int i=0; i<vecRight.size(); i++){
				vecCalcList.add(vecRight.elementAt(i));
			}

			int count = 0;
			String AppPoint = "";
			for(int k=0; k< this.vecCalcList.size();k++) {
				measurepoint mp = this.vecCalcList.elementAt(k);
				count++;
				mp.setMeasurePointName(String.valueOf(count));
				
				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				mp.autoCalcByTmNoCalib();

				if(AppPoint.equals("")){
					// Map entries here are "lon,lat,height,name" joined by '|'.
					AppPoint = mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}else{
					AppPoint = AppPoint +"|"+ mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}
			}

			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_line('"+AppPoint+"', "+5+", "+isClosed+")");

			mAdapter.setList(vecCalcList);
			mAdapter.refresh();
		}else{
			Util.showToast(this.mActivity, R.string.dccad_no_selected_object);
			return;
		}
	}

	/**
	 * 객체 상호교차 계산
	 * @param command
	 */
	private void calcCrossLineObj(String command){
		
		if(this.calcType == 6){
			// Each repeat call cycles the cross type 0 → 1 → 2 → 3 → 0. Only the first call
			// switches to type 6 and copies calcFlag into mCrossReverse.
			this.calcCrossType = ((this.calcCrossType+1) % 4);
		}else{
			this.calcType = 6;
			this.mCrossReverse = this.calcFlag;
			initCalcOption();
		}

		Vector<measurepoint> aVecTemp = null;
		boolean aIsObjDivision = false, aIsPointDivision = false;
		boolean isClosed = false;
		double distValue = Util.convertStrToDouble(command);

		if(this.vecSelectList != null){
			aVecTemp = (Vector<measurepoint>) this.vecSelectList.clone();
		}

		if(aVecTemp == null){
			Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
			return;
		}else{
			if(aVecTemp.size() == 0){
				Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
				return;
			}
		}


		if(aVecTemp.size() == 1){
			vecCrossList = UtilCadTools.getCrossLine(aVecTemp, distValue);
		}else if(aVecTemp.size() >= 2){
			if(aVecTemp.size() >= 4){
				isClosed = UtilCadTools.compareEquals(aVecTemp.elementAt(0), aVecTemp.elementAt(aVecTemp.size()-1));
			}
			if(isClosed){
				aVecTemp.removeElementAt(aVecTemp.size()-1);
			}


			switch (this.calcCrossType)
			{
				case 0:
				{
					aIsObjDivision = false;  
		            aIsPointDivision = false;
					break;
				}
		        case 1:
		        {
		        	aIsObjDivision = true;
		            aIsPointDivision = false;
		            break;
		        }
		        case 2:
		        {
		        	aIsObjDivision = false;
		            aIsPointDivision = true;
		            break;
		        }
		        case 3:
		        {
		        	aIsObjDivision = true;
		            aIsPointDivision = true;
		            break;
		        }
			}

			/** 객체의 상호 교차 */
			
			if(vecCopyCalcList == null||vecCopyCalcList.size() <= 1) {
				// A cross with two or more points needs an earlier division result with at least
				// two points in vecCopyCalcList.
				Util.showToast(this.mActivity, "n등분 또는 미터 등분후 사용하세요.");
				return;
			}
			// The same distance is passed for both distance arguments.
			vecCrossList = UtilCadTools.getCrossPolyLine(aVecTemp, vecCopyCalcList, distValue, distValue, isClosed, aIsObjDivision, aIsPointDivision, mCrossReverse);
		}

		
		

		// A null or empty result leaves the list and the map unchanged.
		if(vecCrossList != null){
			if(vecCrossList.size() > 0){
				if(this.vecCalcList != null){
					// The existing vector is emptied in place, so any other reference to it sees
					// the clear as well.
					this.vecCalcList.clear();
				}else{
					this.vecCalcList = new Vector<measurepoint>();
				}
				int count = 0;
				String AppPoint = "";
				for(Vector<measurepoint> aVec : vecCrossList){
					for(measurepoint mp : aVec){
						// Numbering runs on across all result sub-lists, starting at 1.
						++count;
						mp.setMeasurePointName(String.valueOf(count));

						mp.setDisplayValue(mDisplay);
						mp.setWorkCoord(mCoord);
						mp.autoCalcByTmNoCalib();

						vecCalcList.add(mp);

						if(AppPoint.equals("")){
							AppPoint = mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
						}else{
							AppPoint = AppPoint +"|"+ mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
						}
					}
				}
				((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
				((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_line('"+AppPoint+"', "+6+", "+isClosed+")");

				mAdapter.setList(vecCalcList);
				mAdapter.refresh();
			}
		}
		
	}

	/**
	 * 설계점 정보 요청
	 */
	protected void reqDesignPoint() {
		
	}

	/**
	 * 설계점 리스트 요청
	 * 
	 */
	protected void reqPointList() {

	}

	/**
	 * 설계점에 대한 특성정보 요청 AL_MAP
	 * 
	 */
	protected void reqMapPointInfo(String takeLength, String point_id) throws Exception {


	}

	/**
	 * 현장의 메모 업데이트
	 * 
	 */
	protected void reqUpdateMemo(String memo) {

	}

	/**
	 * 조사한게 맞다면 true 아니면 false 
	 * @param workcode
	 * @param pointcode
	 */
	protected boolean solutionCheck(int workcode, int pointcode) {
		boolean isSolution = false;
//		1선점 2결이 3조점 4검사 5결이+조점

		switch(pointcode) {
			// Point code 1 is accepted for any work code. Code 3 and unknown codes are never
			// accepted.
			case 1:
				isSolution = true;
				break;
			case 2: //결이
				// Code 2 passes only for work codes 2, 4 and 5.
				if(workcode == 4 || workcode == 5 || workcode == 2) {
					isSolution = true;
				}
				break;
			case 4: //검사
				if(workcode == 4) {
					isSolution = true;
				}
				break;
			case 5: //결이+조점
				if(workcode == 4 || workcode == 5) {
					isSolution = true;
				}
				break;
			default: //기타등등
				isSolution = false;
		}

		return isSolution;
	}

	protected boolean solutionCheckForFis(int workcode, int pointcode) {
		boolean isSolution = false;
//		1선점 2결이 3조점 4검사 5결이+조점

		switch(pointcode) {
			// Unlike solutionCheck, codes 1 and 2 pass for every work code.
			case 1:
				isSolution = true;
				break;
			case 2: //결이
				isSolution = true;
				break;
			case 4: //검사
				if(workcode == 4 || workcode == 5) {
					isSolution = true;
				}
				break;
			case 5: //결이+조점
				// Code 5 passes here for work code 2 as well.
				if(workcode == 4 || workcode == 5 || workcode == 2) {
					isSolution = true;
				}
				break;
			default: //기타등등
				isSolution = false;
		}

		return isSolution;
	}
	
	
	protected void showCheckDialog(int dialog_type, Vector param) {

	}

	protected void uploadPhotoFile(String filePath, String fileName) {
		
	}
}
