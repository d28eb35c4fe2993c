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
    protected Vector<MeasureInfoItem> vec_measure_result;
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
    protected HashMap<Integer, Integer> measure_code_hashmap;                //코드 리스트

    /**
     * 실시간 측정값 (List Vector)
     */
    protected Vector<measurepoint> vec_measure;
    protected HashMap<Integer, Integer> hash_mesure;                            //실시간 측정 점번호 (Hash Map)
    /**
     * Vector synchronizes each call separately. A check followed by a get or remove on these lists
     * still needs a synchronized block on the list when more than one thread uses it.
     */
    protected Vector<measurepoint> vec_design;                                    //디자인(설계/부터) 리스트 Vector

    /**
     * 현재 작업중인 도면 넘버 + 측점 리스트 Vector
     */
    protected Vector<MeasureLineManager> vec_measure_line;
    protected Vector<MeasurePointCheck> vec_design_rest;
    protected Vector<measurepoint> vec_cross_measure;                            //CAD+측량 교차점 측점들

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
    protected String PDOP, HDOP, VDOP, HRMS, VRMS;                //dop 값
    protected double hrms, vrms;

    protected boolean mylocation_mode; // 내 위치 모드
    protected float compass_degree;                // 오른쪽 위 나침반 막대 각도
    protected boolean first_compass_check;         // 처음 나침반 나타내는 플래그
    protected MeasureInfo measure_option;            //측정 option 설정값
    protected long seq_save_time;                    //순차측정시 저장된 시간
    protected long time_error;
    protected double seq_save_lon, seq_save_lat;   //순차측정시 저장된 위치

    protected boolean useGuardLine;                        //거리,선 측정 그리드 설정시 사용 flag
    protected boolean useDistNE;                        // 거리,선 측정시 동북 거리 표시 사용 flag
    protected boolean initLoadingFlag;

    protected RotateAnimation rotateAnimation;            //회전 애니메이션 (왼쪽 상단 회전값 표시 앨리먼트)
    protected RotateAnimation rotatieDirectAnimation;    //회전 애니메이션 (측점추가 방향표시)
    protected displayvalue mDisplay;                             //{@link displayvalue}
    protected coord mCoord;                                    //coord 변환 처리용
    protected measurepoint display_point;                //측정 아이콘 표시를 위한 변수
    protected measurepoint m_result_point;            //실시간 측정 화면 측점정보 저장
    protected String[] lastGGA;

    // setup default
    protected int pos_disp_lonlat, coord_decimal_num;

    protected Vector<measurepoint> vec_line;                //라인 연결 포인트 정보
    protected measurepoint line_start, line_end;    //라인의 시작점과 끝점


    /**
     * RULER_NONE is -1 so it cannot clash with the positive ruler kinds 1 to 4. As an int field,
     * useRuler holds 0 until it is assigned.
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
    protected int useRuler;    //거리계산, 좌표계산

    protected boolean dcCadPickRealPoint;
    protected Vector<measurepoint> addDesignPoint;

    protected boolean isCalcDegree;
    protected float compass_pick_degree;            //설계점 포인트 선택 후 드래그로 이동 시 지도의 방향

    // CAD 레이어 관련

    protected String mCadFileName;
    protected FisDczInfoVO jijeog_layer     ;            // 레이어 지적
    protected FisDczInfoVO admin_layer      ;            // 레이어 배경도
    protected FisDczInfoVO contour_layer    ;            // 레이어 등고선
    protected boolean mViewMode;
    protected boolean blockMoveFlag;

    protected int saveTrackWorkIdx;
    protected boolean mapInfoFlag;                // online 지도정보 보여주는 플래그
    protected JSONObject pickPointInfo;        // online 지도정보 선택 측점

    /**
     * moveDxf and moveDcz are the values compared against moveDrawFlag. They are public so other
     * classes can use the same constants.
     */
    public static final int moveDxf = 1;
    public static final int moveDcz = 2;
    protected int moveDrawFlag;                // online 지도이동, dxf 이동, dcz 이동 설정 값
    protected String pick_lat, pick_lon;        // overpass api용
    protected double display_now_lat, display_now_lon;    // overpass api용

    protected boolean[] view_layer_val;
    protected boolean recentGgaFlag;                        //gga ToastMsg 띄울 때 사용
    protected int gps_type;

    /**
     * This flag is private, so subclasses cannot read or reset it. The same holds for mSbasFlag
     * and pickMode.
     */
    private boolean showAlarmSlopeCalcFlag;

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

    boolean spinnerRefreshFlag;

    boolean moveCenterFlag;

    protected ListViewAdapter mAdapter;

    protected boolean lineAddFlag;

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
     * MOVE_PREV and MOVE_NEXT are blank finals. Each constructor must assign them exactly once,
     * and they cannot change after construction.
     */
    public final int MOVE_PREV;
    public final int MOVE_NEXT;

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
    protected Vector<String> vecSelectObject;            // 영역내 전체구조물을 선택했을때 선택된 구조물들 리스트
    protected Vector<measurepoint> vecSelectList;        //선택된 구조물들의 교차점 좌표들
    protected Vector<measurepoint> vecCalcList;            //선택된 구조물들의 교차점 좌표들 중 계산에 활용할 점들 (가운데 교차점은 제거)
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

}
