package com.quadaro.smfs.utility;

// Default Constant value
public class ConstantValueDefault extends ConstantValueBase {

    // electronic compass 여부
    public final static boolean electronic_compass      = true;

    // electronic distance 여부
    public final static boolean electronic_distance     = true;

    // magnify 여부
    public final static boolean magnify                 = true;

    // display_name
    public final static boolean display_name                = true;

    // bluetooth pin 설정 생략
    public final static boolean BLUETOOTH_NO_PIN        = true;

    // display_symbol
    public final static boolean display_symbol                = true;

    // 1. 기지국 관련 default
    public final static double base_dist            = 0.050;

    // 2. 커넥션 관련 default
    public final static int point_connection        = 1;
    /**
     * The two connection defaults hold different values, 1 and 2; keep them distinct.
     */
    public final static int same_code_connection    = 2;

    // 3. RTK 관련 default
    public final static String fixed_delay              = "every";
    public final static String fixed_mode               = "extrap";
    /**
     * Antenna height and offset are text, not numbers; callers must parse them before arithmetic.
     */
    public final static String antenna_height           = "1.8";
    public final static String antenna_offset           = "0.0";
    public final static String rtk_type                 = "VRS";

    // 6. 정확도 관련 default
    public final static int accu_count          = 5;
    /**
     * The vertical RMS limit is twice the horizontal one: 0.2 against 0.1.
     */
    public final static float accu_hrms         = 0.1f;
    public final static float accu_vrms         = 0.2f;
    public final static int accu_solution       = 0;
    public final static float accu_pdop         = 5.0f;


    // 7. 배경지도 관련 default
    public final static String coord_bg_map     = "DAUM";
    public final static String coord_system     = "TM";
    public final static String coord_ellip      = "GRS80";
    public final static String coord_geoid      = "KNGeoid18";
    public final static boolean coord_use_offet = false;

    // 9. 화면표시기능
    public final static String display_point_size         = "3";
    /**
     * display_point_size is the text "3" while point_size is the int 13; they are separate
     * settings with different types.
     */
    public final static int point_size                    = 13;

    // 10. 터치특성
    public final static int count_current_code  = 3;

    // 11. DXF track line option
    public final static int dxf_track_line_option  = 0;

    // 장비 관련 default
    public final static int EQUIP_GPS_MODEL_POS             = 6;
    /**
     * EQUIP_GPS_MODEL_POS (6) and equip_gps_model are independent constants; changing one does not
     * update the other.
     */
    public final static String equip_gps_model              = "GSX2";
    public final static String equip_critical_angle         = "15";

    // GPS 연속측량 시 사용되는 default
    public final static double limit_dist_fixed = 0.15;
    public final static double limit_dist_float = 0.25;
    public final static double limit_dist_sgps  = 1.0;
    public final static double limit_dist_dgps  = 1.0;
    public final static float GPS_HZ            = 0.2f;

    // 절토/성토 사용 기본값 true
    public final static boolean use_z_cut_fill = true;

    // 측정 결과 자동 저장 default
    public final static boolean measure_result_autosave = false;


    // 기준값 default
    public final static String base_coordinate          = "0.000";
    public final static String base_distance            = "0.000";

    /**
     * Angle has two decimals while coordinate and distance have three.
     */
    public final static String base_angle               = "0.00";
    public final static String base_unit                = "ddd.mmss";

    public final static boolean recent_code             = true;
    public final static int recent_code_count           = 3;

    public final static boolean arrows_distance         = true;

    // 측설 - 목표점 근접 알람 - default true(설정해놓지 않으면)
    public final static boolean measure_alarm_goal          = true;
    // 측설 - 목표점 근접 범위 - default 3.0
    public final static String measure_dist_goal                = "3.0";

    // 소수점 위치 설정
    public final static int decimal_height_num          = 3;
    /**
     * Lat/lon keeps seven decimals against three for heights.
     */
    public final static int decimal_latlon_num          = 7;

    // 측량데이터 저장 시 suffix 붙이기: ON
    public final static String measure_suffix          = "_stk";

    // 이번 측량의 시작점 번호설정: default 0.0
    public static final String cs_point_name_first = "0.0";
    // 포인트 시작 이름.
    public static final String point_name_first = "1000";
    // 포인트 이름.
    public static final int point_name = 1000;

    // 선택된 코드 표시: default true
    public static final boolean display_current_code = true;
    // 반경 표시: default true
    public static final boolean display_rms = true;
    public static final String display_rms_no = "-";

    // 연속 측량 관련 설정값.
    public static final int conti_type = 0;
    /**
     * Continuous measuring allows PDOP 6.0, looser than accu_pdop 5.0, and defaults to solution 1
     * instead of 0.
     */
    public static final float conti_vrms = 0.2f;
    public static final float conti_hrms = 0.1f;
    public static final float conti_pdop = 6.0f;
    public static final int conti_interval = 5;
    public static final int conti_solution = 1;

    // 빠른 측량 관련 설정값.
    public static final float fast_vrms = 0.2f;
    public static final float fast_hrms = 0.1f;
    public static final float fast_pdop = 6.0f;
    public static final int fast_count = 5;
    public static final int fast_solution = 0;

    // 좌표계 offset default
    public static final String coord_offset = "0.000";

    // DXF/DWG 추출 제한 - default false
    public static final boolean dccad_only = false;

    // 지도 확대/축소 버튼 표시 여부 -> default:false
    public static final boolean display_map_zoom_inout	= false;
}
