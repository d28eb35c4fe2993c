/*
 * Gathers the app's shared constants in one holder: int codes for screens, menus, modes, results,
 * statuses and errors, String keys and texts, default setting values, date patterns, file names
 * and extensions, and a few lookup arrays. Nested classes group related values, and other code
 * reads them by qualified name such as ConstantValue.Pref_key.RTK_TYPE. All fields are static, and
 * all but LayerWMSName and LayerWMSStyle are final. The fields set from constant expressions are
 * compile-time constants that javac copies into each class reading them, so a changed value
 * reaches those classes only when they are recompiled. Many groups reuse the same numbers, so an
 * int code means something only together with the group it came from.
 */
package com.quadaro.smfs.utility;

/**
 * 상수 파일
 */
public class ConstantValue {

    /// Common Flag ///////////////////////////////////////////////////////////////////////////////////

    public static final int OLD_FLAG = 0;
    /**
     * OLD_FLAG and NEW_FLAG are 0 and 1, so a flag kept as an int matches NEW_FLAG only at exactly
     * 1; any value other than 0 or 1 matches neither constant.
     */
    public static final int NEW_FLAG = 1;

    /**
     * Data_type, like every nested class in this holder, is an inner class declared without
     * static; before Java 16 an inner class may declare static fields only if they are constant
     * variables, so adding a static array or a field set by a method call would not compile at
     * such a language level. The codes here run without gaps from 0 to 9, the two conversion codes
     * at 8 and 9 continuing the sequence, so a range check of 0 to 9 covers all of them.
     */
    public class Data_type {
        public static final int TYPE_CURRENT = 0;
        public static final int TYPE_SURVEY = 1;
        public static final int TYPE_CROSS = 2;
        public static final int TYPE_STAKEOUT = 3;
        public static final int TYPE_DESIGN = 4;
        public static final int TYPE_SURVEY_DESIGN = 5;
        public static final int TYPE_PDC_GCP = 6;
        public static final int TYPE_FIS_STD = 7;

        public static final int DCZ_TO_DXF = 8;
        public static final int DCA_TO_DXF = 9;
    }

    /**
     * ADD, MOD and PRE are 100, 200 and 300, the same numbers as ViewMode.ADD, EDIT and DELETE, so
     * an int holding 200 cannot show by itself which of the two groups it came from.
     */
    public class OP_MODE {
        public static final int ADD = 100;
        public static final int MOD = 200;
        public static final int PRE = 300;
    }

    public static final int OFFLINE_LOGIN = 812345;

    /**
     * The two login types differ by 1000; LOGIN_TYPE_NORMAL shares the value 1000 with
     * REQCODE_LICENSE and CALL_TYPE_DESIGN, so these three are told apart only by where they are
     * used.
     */
    public static final int LOGIN_TYPE_NORMAL = 1000;
    public static final int LOGIN_TYPE_FORESTRY_ASSOCIATION = 2000;

    /**
     * CONCURRENT_ERROR, FAIL and SUCCESS form one result scale in which both failures are negative
     * and success is 1; a test such as result > 0 separates SUCCESS from both failure codes, while
     * 0 matches none of the three.
     */
    public static final int CONCURRENT_ERROR = -10000;    // 예외사항 범례 코드
    public static final int FAIL = -1;
    public static final int SUCCESS = 1;

    /**
     * Both extensions are upper case and include the leading dot, unlike the lower-case extensions
     * in File; String.equals and endsWith compare case-sensitively, so a name ending in .dcz
     * matches neither constant unless the comparison ignores case.
     */
    public class FILE_EXT {
        public static final String DCZ = ".DCZ"; // DCZ
        public static final String DCA = ".DCA"; // DCA
    }

    public static final int GET_LAST_SELECT = -1100;
    public static final int VIEW_RECENT_CODE_ID = 15600;

    /// Action Mode Key ///////////////////////////////////////////////////////////////////////////
    public static final int ACTION_SAVE_AND_BACK = 111111;

    /// TopMenu Mode Key ///////////////////////////////////////////////////////////////////////////
    public class TopMenu {
        /**
         * MainMenu, BackMenu and NoMenu are 10, 20 and 30, the same values as APP_QUIT,
         * BLUETOOTH_ENABLE and BLUETOOTH_DISABLE below, so these codes are kept apart by context
         * rather than by value.
         */
        public static final int MainMenu = 10;
        public static final int BackMenu = 20;
        public static final int NoMenu = 30;
    }

    /// MainMenu Key //////////////////////////////////////////////////////////////////////////////////

    public static final int APP_QUIT = 10;
    /**
     * The main-menu keys are declared as 10, 20, 30, 40, 60, 50, 70 and 120, so declaration order
     * is not numeric order; when several of them serve as case labels in one switch, each must
     * stay distinct or the switch will not compile.
     */
    public static final int BLUETOOTH_ENABLE = 20;
    public static final int BLUETOOTH_DISABLE = 30;
    public static final int APP_LOGOUT = 40;
    public static final int MEASURE_QUIT = 60;
    public static final int WORK_SELECT = 50;
    public static final int FIS_WORK_DATA_INIT = 70;
    public static final int FIS_WORK_2_FILL_ALL = 120;

    /**
     * The FIS check keys 100, 110, 130 and 140 sit around FIS_WORK_2_FILL_ALL at 120, so the two
     * blocks interleave and a new key in either needs a number the other block does not already
     * use.
     */
    public static final int FIS_CHECK_CANCEL = 100;
    public static final int FIS_CHECK_DELETE = 110;
    public static final int FIS_CHECK_DELETE_PHOTO = 130;
    public static final int FIS_CHECK_DELETE_WEB_PHOTO = 140;

    /**
     * These three keys step by 100 from 300 and repeat none of the menu or FIS check values above.
     */
    public static final int ADD_DESIGN_POINT = 300;
    public static final int ADD_STAKEOUT_POINT = 400;
    public static final int EDIT_POINT_NAME = 500;

    /**
     * REQCODE_LICENSE is an int, while TYPE_LICENSE and CALL_TYPE are strings whose text equals
     * their own constant names; a match on either string needs that exact, case-sensitive text.
     */
    public static final int REQCODE_LICENSE = 1000;
    public static final String TYPE_LICENSE = "TYPE_LICENSE";
    public static final String CALL_TYPE = "CALL_TYPE";

    /**
     * The call types step by 1000 from 1000 to 6000; CALL_TYPE_DESIGN shares 1000 with
     * REQCODE_LICENSE and LOGIN_TYPE_NORMAL.
     */
    public static final int CALL_TYPE_DESIGN = 1000;
    public static final int CALL_TYPE_CALIBRATION = 2000;
    public static final int CALL_TYPE_RESULT_POINTLIST = 3000;
    public static final int CALL_TYPE_LINE_ADD = 4000;
    public static final int CALL_TYPE_FLIGHT = 5000;
    public static final int CALL_TYPE_STD_ADD = 6000;

    /**
     * BusinessType, FacilityType and BioCoefficient all use the BT_ prefix and all start at 100 in
     * steps of 100; RadioButton.PERSONAL and COMPANY near the end also hold 100 and 200.
     */
    public class BusinessType {
        public static final int BT_SOLE_PROPRIETORSHIP = 100; // 개인
        public static final int BT_CORPORATION = 200;         // 법인
    }

    /**
     * FacilityType reuses 100 and 200, so BT_JAK_UP_RO equals BusinessType.BT_SOLE_PROPRIETORSHIP
     * numerically; the shared prefix and numbers do not make the two groups interchangeable.
     */
    public class FacilityType {
        public static final int BT_JAK_UP_RO = 100;        // 작업로 or 확장이설로
        public static final int BT_UN_JAE_RO = 200;        // 운재로
    }

    /**
     * BioCoefficient adds a third value, 300, to the same 100-step scale used by the two groups
     * above.
     */
    public class BioCoefficient {
        public static final int BT_BIO_BRANCH = 100;        // 지상부(가지)
        public static final int BT_BIO_LEAF = 200;        // 지상부(잎)
        public static final int BT_BIO_ROOT = 300;        // 지하부(뿌리)
    }

    /**
     * ViewMode.ADD, EDIT and DELETE equal OP_MODE.ADD, MOD and PRE numerically; since both groups
     * are plain ints, passing one where the other is expected compiles without any warning.
     */
    public class ViewMode {
        public static final int ADD = 100;
        public static final int EDIT = 200;
        public static final int DELETE = 300;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The patterns use the letters shared by java.text.SimpleDateFormat and java.time's
     * DateTimeFormatter: MM is the month and mm the minute, HH the hour from 0 to 23, dd the day,
     * and yyyy a four-digit year, so yyyy-MM formats to 7 characters.
     */
    public static final String DATE_FORMAT_YM = "yyyy-MM";
    /**
     * DATE_FORMAT_YMD holds the same pattern as DATE_FORMAT, so output from either is identical
     * and text written with one parses with the other.
     */
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    /**
     * Each of these patterns adds one field to the previous: yyyy-MM-dd gives 10 characters,
     * adding a space and HH makes 13, :mm makes 16 and :ss makes 19.
     */
    public static final String DATE_FORMAT_YMDH = "yyyy-MM-dd HH";
    public static final String DATE_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * yy keeps only the last two digits of the year, so parsing text in this pattern needs a rule
     * to pick the century; SimpleDateFormat places such a year within 80 years before and 20 years
     * after the time the formatter is created.
     */
    public static final String DATE_FORMAT_SIMPLE_FOR_JOB = "yy.MM.dd";
    /**
     * DATE_FORMAT_WITH_TIME holds the same pattern as DATE_FORMAT_YMDHMS and formats to 19
     * characters.
     */
    public static final String DATE_FORMAT_WITH_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * DATE_FORMAT_FILE has no separators and formats to 8 digits, with no colon or slash,
     * characters that file paths treat specially.
     */
    public static final String DATE_FORMAT_FILE = "yyyyMMdd";
    /**
     * yyyyMMdd_HHmmss formats to 15 characters and DATE_FORMAT_WITH_TIME2 to 13; because every
     * field is zero-padded and ordered from year down, strings built from either sort by time when
     * compared as plain text.
     */
    public static final String DATE_FORMAT_FILE_WITH_TIME = "yyyyMMdd_HHmmss";
    public static final String DATE_FORMAT_WITH_TIME2 = "yyyyMMdd_HHmm";
    public static final String DATE_FORMAT_YEAR = "yyyy";
    /**
     * The Korean characters are not ASCII letters, so SimpleDateFormat copies them as literal text
     * without quotes; yyyy년 yields the four-digit year followed by 년.
     */
    public static final String DATE_FORMAT_YEAR_KOR = "yyyy년";
    /**
     * MM and dd are two letters each, so month and day keep a leading zero; a single M or d would
     * drop it.
     */
    public static final String DATE_FORMAT_KOR = "yyyy년 MM월 dd일";


    ///////////////////////////////////////////////////////////////////////////////////////////

    public static final int MAIN_VIEW = 10000;
    /**
     * The popup codes follow MAIN_VIEW at 10010 and 10020, a step of 10, while POLARIS_MOD_LINE at
     * 11001 sits outside that run.
     */
    public static final int NOTICE_POPUP = 10010;
    public static final int MainSubMenuPopupDialog = 10020;
    public static final int POLARIS_MOD_LINE = 11001;

    /// WorkView Key ///////////////////////////////////////////////////////////////////////////////
    public static final int WORK_VIEW = 20000;
    /**
     * The work-view codes add 10 per view to WORK_VIEW's 20000, with SERVER_FILE_LIST and
     * LOCAL_FILE_LIST taking 20011 and 20012, one and two above ADD_WORK at 20010.
     */
    public static final int ADD_WORK = 20010;
    public static final int SERVER_FILE_LIST = 20011;
    public static final int LOCAL_FILE_LIST = 20012;
    public static final int EDIT_WORK = 20020;
    public static final int VIEW_WORK = 20030;
    public static final int INFO_WORK = 20040;

    /// Measure Mode Key ///////////////////////////////////////////////////////////////////////////
    public static final int FAST_MEASURE = 0;
    /**
     * FAST_MEASURE, ACCU_MEASURE and CONTI_MEASURE are 0, 1 and 2 without gaps;
     * MeasureDefaultValue.measure_type is 2, numerically CONTI_MEASURE.
     */
    public static final int ACCU_MEASURE = 1;
    public static final int CONTI_MEASURE = 2;


    /**
     * The cross types are strings of digits, not ints, so they must be compared with equals; a
     * string read at run time that holds 1233 is a separate object from this constant, and == on
     * the two can be false.
     */
    public static final String CROSS_TYPE_LEFT = "1233";
    public static final String CROSS_TYPE_RIGHT = "1234";


    /// Achievement Key ///////////////////////////////////////////////////////////////////////////
    public static final int ACHIEVEMENT_VIEW = 20200;
    /**
     * The achievement codes step by 10 from 20200 up to 20270, a block of their own above
     * WORK_VIEW's 200xx codes.
     */
    public static final int ACHIEVEMENT_MEASURE_DATA_VIEW = 20210;
    public static final int ACHIEVEMENT_CROSS_MEASURE_DATA_VIEW = 20220;
    public static final int ACHIEVEMENT_STAKEOUT_MEASURE_DATA_VIEW = 20230;
    public static final int ACHIEVEMENT_LIST = 20240;
    public static final int ACHIEVEMENT_EMERGENCY_RESTORE_VIEW = 20250;
    public static final int ACHIEVEMENT_FILE_SAVE = 20260;
    public static final int ACHIEVEMENT_RAWDATA_SAVE = 20270;


    /// Vertical Measure View Key ///////////////////////////////////////////////////////////////////////////////
    public static final int DESIGN_VIEW = 30000;
    /**
     * LAYER_MANAGE_VIEW opens the 30100 block under DESIGN_VIEW's 30000, with its two download
     * codes at +10 and +20; the value 30100 is also LayerTag.layer_m_cross.
     */
    public static final int LAYER_MANAGE_VIEW = 30100;
    public static final int DOWNLOAD_PUBLIC_LAYER = 30110;
    public static final int DOWNLOAD_PUBLIC_LAYER_LIST = 30120;   // 공도도 layer list

    /**
     * POINT_MANAGE_VIEW opens the 30200 block and its three dialogs follow in steps of 10.
     */
    public static final int POINT_MANAGE_VIEW = 30200;
    public static final int SELF_INPUT_DIALOG = 30210;
    public static final int MOD_VIEW_DIALOG = 30220;
    public static final int LINE_ADD_VIEW = 30230;

    /**
     * The cross codes occupy 303xx; the IP and VIP views take single-step values 30311 to 30314,
     * declared out of numeric order with ADD_VIP_VIEW (30313) before MOD_IP_VIEW (30312).
     */
    public static final int CROSS_MANAGE_VIEW = 30300;
    public static final int VERTICAL_RESOURCE_VIEW = 30310;
    public static final int ADD_IP_VIEW = 30311;
    public static final int ADD_VIP_VIEW = 30313;
    public static final int MOD_IP_VIEW = 30312;
    public static final int MOD_VIP_VIEW = 30314;
    public static final int BASE_RESOURCE_VIEW = 30320;
    public static final int CROSS_DESIGN_LEFT_RIGHT_VIEW = 30330;

    /**
     * The FIS views here rise by 100 from 30800 to 31300, while STANDARD_MANAGE_VIEW below sits
     * lower at 30600 inside the same 30000 range.
     */
    public static final int FIS_STD_ADD_VIEW = 30800;
    public static final int FIS_STD_EDIT_VIEW = 30900;
    public static final int FIS_ALL_STD_MANAGE_VIEW = 31000;
    public static final int FIS_ALL_STD_EDIT_VIEW = 31100;
    public static final int LOAD_PRESIDING_FILE_VIEW = 31200;
    public static final int FIS_FLY_IMAGE_ANALYSIS = 31300;

    public static final int STANDARD_MANAGE_VIEW = 30600;

    /// STAKEOUT Key ///////////////////////////////////////////////////////////////////////////////
    public static final int STAKEOUT_VIEW = 40200;
    /**
     * The list and add codes follow STAKEOUT_VIEW at 40210 and 40211.
     */
    public static final int STAKEOUT_LIST_VIEW = 40210;
    public static final int ADD_STAKEOUT_WORK_VIEW = 40211;
    /**
     * STAKEOUT_POINTLIST_TAG is a string equal to its own name, unlike the int codes around it.
     */
    public static final String STAKEOUT_POINTLIST_TAG = "STAKEOUT_POINTLIST_TAG";

    /// PolarisDC Key //////////////////////////////////////////////////////////////////////////
    public static final int POLARISMS = 100000;

    /**
     * The codes from POLARISMS down form a tree by place value: the ten-thousands digit picks the
     * branch, hundreds the sub-view; integer division by 10000 gives the branch, so
     * PDC_ADD_MODELING_ACHIEVE 112200 / 10000 = 11, the same as POLARISDC_WORK 110000 / 10000.
     */
    public static final int POLARISDC_WORK = 110000;
    public static final int PDC_ADD_ACHIEVE = 110100;
    public static final int PDC_VIEW_ACHIEVE = 110200;
    public static final int PDC_ACHIEVE = 111000;
    public static final int PDC_MODELING_ACHIEVE = 112000;
    public static final int PDC_VIEW_MODELING_ACHIEVE = 112100;
    public static final int PDC_ADD_MODELING_ACHIEVE = 112200;

    /**
     * Design-branch codes are 120000 plus a hundreds part; PDC_JOB at 120100 has PDC_DESIGN,
     * PDC_VIEW and PDC_EDIT at +10, +20 and +30 below it.
     */
    public static final int POLARISDC_DESIGN = 120000;
    public static final int PDC_JOB = 120100;
    public static final int PDC_DESIGN = 120110;
    public static final int PDC_VIEW = 120120;
    public static final int PDC_EDIT = 120130;
    public static final int PDC_GCP_MANAGE = 120200;
    public static final int PDC_ACHIEVE_CALIB = 120300;
    public static final int PDC_VIEW_MAP_DESIGN = 120400;
    public static final int PDC_VIEW_MAP_GCP = 120500;

    /**
     * The measure branch follows the same scheme: PDC_FLIGHT 130100 with its popups at 130110 and
     * 130120, and PDC_FLIGHT_RESULT 130200 with PDC_IMAGE_INFO at 130210.
     */
    public static final int POLARISDC_MEASURE = 130000;
    public static final int PDC_GCP_MEASURE = 130010;
    public static final int PDC_FLIGHT = 130100;
    public static final int PDC_CHECKLIST_POPUP = 130110;
    public static final int PDC_CAMERA_POPUP = 130120;
    public static final int PDC_FLIGHT_RESULT = 130200;
    public static final int PDC_IMAGE_INFO = 130210;
    public static final int PDC_GCP_MATCH = 130300;

    /**
     * The settings branch takes 140000 with three sub-views at 140100, 140200 and 140300.
     */
    public static final int POLARISDC_SETTING = 140000;
    public static final int PDC_SELECT_MODEL = 140100;
    public static final int PDC_VALUE_SETTING = 140200;
    public static final int PDC_VIEW_ACHIEVE_FILE = 140300;

    /// FIS GCP MEASURE KEY //////////////////////////////////////////////////////////////////////////
    public static final int FIS_GCP_MEASURE_VIEW = 40500;

    /// CROSS Key ///////////////////////////////////////////////////////////////////////////////
    public static final int MEASURE_VIEW = 40000;
    /**
     * The CAD, code and layer views sit at 40010 to 40040 under MEASURE_VIEW, declared out of
     * numeric order: 40010, 40040, 40030, then 40020.
     */
    public static final int MEASURE_CAD_VIEW = 40010;
    public static final int CODE_SELECT_VIEW = 40040;
    public static final int LAYER_SELECT_VIEW = 40030;
    public static final int CODE_ADD_VIEW = 40020;

    /**
     * The viewer modes are 0, 1 and 2, a small scale of their own amid the 40000-range view codes.
     */
    public static final int MS_VIEWER_OBJ_ON = 0;
    public static final int MS_VIEWER_OBJ_OFF = 1;
    public static final int MS_VIEWER_DCCAD = 2;

    /**
     * FIS_MEASURE_VIEW and its CAD view are 40400 and 40401, and the type views step by 10 from
     * 40410 to 40480.
     */
    public static final int FIS_MEASURE_VIEW = 40400;
    public static final int FIS_MEASURE_CAD_VIEW = 40401;
    public static final int FIS_TYPE1_VIEW = 40410;
    public static final int FIS_TYPE2_VIEW = 40420;
    public static final int FIS_TYPE3_VIEW = 40430;
    public static final int FIS_TYPE4_VIEW = 40440;
    public static final int FIS_TYPE5_VIEW = 40450;
    public static final int FIS_TYPE6_VIEW = 40460;
    public static final int FIS_TYPE7_VIEW = 40470;
    public static final int FIS_TYPE8_VIEW = 40480;
    /**
     * FIS_TYPE17_VIEW and FIS_TYPE18_VIEW take one above TYPE7 and TYPE8, 40471 and 40481, rather
     * than a new step of 10.
     */
    public static final int FIS_TYPE17_VIEW = 40471;
    public static final int FIS_TYPE18_VIEW = 40481;

    /**
     * CROSS_MEASURE_VIEW 40100 equals LayerTag.layer_m_stakeout, and the flight codes continue the
     * hundreds at 40600 and 40700.
     */
    public static final int CROSS_MEASURE_VIEW = 40100;
    public static final int CROSS_MEASURE_CAD_VIEW = 40110;
    public static final int FIS_FLIGHT = 40600;
    public static final int FIS_FLIGHT_RESULT = 40700;

    /// Measurement Result Key ///////////////////////////////////////////////////////////////////////////////
    public static final int MEASURE_POINT_LIST_MEASURE = 41000;
    /**
     * The point-list codes are declared as 41000 measure, 43000 cross, 42000 stakeout, so the
     * cross code is the largest though listed second.
     */
    public static final int MEASURE_POINT_LIST_CROSS = 43000;
    public static final int MEASURE_POINT_LIST_STAKEOUT = 42000;

    /**
     * STAKEOUT_CAD_VIEW at 40300 and the FIS survey views at 40900 and 40901 fill other hundreds
     * of the 40000 range, and FIS_INVENTORY_LIST_VIEW at 44000 follows the point-list thousands.
     */
    public static final int STAKEOUT_CAD_VIEW = 40300;
    public static final int FIS_SURVEY_VIEW = 40900;
    public static final int FIS_SURVEY_CAD_VIEW = 40901;

    public static final int FIS_INVENTORY_LIST_VIEW = 44000;

    /// Point List Category Key ///////////////////////////////////////////////////////////////////////////////
    public static final int CATEGORY_POINT_LIST = 80000;
    /**
     * Category codes add 100 per list to CATEGORY_POINT_LIST's 80000, ending at 80500.
     */
    public static final int CATEGORY_MEASUREMENT_RESULT_POINT_LIST = 80100;
    public static final int CATEGORY_STAKEOUT_RESULT_POINT_LIST = 80200;
    public static final int CATEGORY_CROSS_DESIGNE_POINT_LIST = 80300;
    public static final int CATEGORY_CROSS_RESULT_POINT_LIST = 80400;
    public static final int CATEGORY_DESIGN_POINT_LIST = 80500;
    /// Setting Key ///////////////////////////////////////////////////////////////////////////////
    public static final int SETTINGS_VIEW = 50000;
    /**
     * Settings codes use hundreds under SETTINGS_VIEW 50000 for each page and tens or ones for
     * sub-screens: RTK_SETTINGS 50300 has the debug modes at 50310 and 50320, and
     * COORDINATE_SETTINGS 50400 has the calibration screens at 50401 to 50406.
     */
    public static final int EQUIPMENT_SETTINGS = 50200;
    public static final int RTK_SETTINGS = 50300;
    public static final int RTK_DEBUG_MODE = 50320;
    public static final int VRS_DEBUG_MODE = 50310;
    public static final int COORDINATE_SETTINGS = 50400;
    public static final int CALIBRATION = 50401;
    public static final int CALIBRATION_ADD = 50402;
    public static final int CALIBRATION_ADD_POINT = 50403;
    public static final int CALIBRATION_ADD_FILE = 50404;

    public static final int CALIBRATION_RESULT = 50405;
    public static final int CALIBRATION_DISPLAY = 50406;

    /**
     * Under CODE_MANAGEMENT 50700, MANAGE_CODE_GROUP is 50710 with its add and edit popups at
     * 50711 and 50712, while ADD_CODE and EDIT_CODE are 50720 and 50730.
     */
    public static final int BASE_SETTINGS = 50100;
    public static final int CODE_MANAGEMENT = 50700;
    public static final int ADD_CODE = 50720;
    public static final int EDIT_CODE = 50730;
    public static final int ADD_CODE_GROUP_POPUP = 50711;
    public static final int EDIT_CODE_GROUP_POPUP = 50712;
    public static final int MANAGE_CODE_GROUP = 50710;
    public static final int STAKEOUT_SETTINGS = 50600;
    public static final int MEASURE_VALUE_SETTINGS = 50500;
    public static final int DEVICE_REG_SETTINGS = 50800;

    /// Help Key ////////////////////////////////////////////////////////////////////////////////////
    public static final int HELP_VIEW = 60000;
    /**
     * Help codes add hundreds to HELP_VIEW's 60000, with FAQ_VIEW 60300 declared after
     * ALARM_MESSAGE_VIEW 60400.
     */
    public static final int SOFTWARE_INFO_VIEW = 60100;
    public static final int SERVICE_INFO_VIEW = 60200;
    public static final int ALARM_MESSAGE_VIEW = 60400;
    public static final int FAQ_VIEW = 60300;
    public static final int AGENCY_INFO = 60500;

    /**
     * APP_PERMISSIONS is larger than every other screen code here, including the 1x0000 codes of
     * the tree above.
     */
    public static final int APP_PERMISSIONS = 999999;

    /// Common Map View Key ///////////////////////////////////////////////////////////////////////////
    public static final int COMMON_MAP_VIEW = 70000;
    /**
     * Map-view codes add hundreds to COMMON_MAP_VIEW's 70000; DRAWINGS_OFFMAP_VIEW and
     * DRAWINGS_YSKIM_TEST_MAP_VIEW take one above 70200 and 70500.
     */
    public static final int DISPLAY_MAP_VIEW = 70100;
    public static final int DRAWINGS_MAP_VIEW = 70200;
    public static final int DRAWINGS_RMAP_VIEW = 70400;
    public static final int DRAWINGS_YSKIM_TEST_MAP_VIEW = 70501;

    public static final int DRAW_ADD_STD_MAP_VIEW = 70700;

    public static final int DRAWINGS_OFFMAP_VIEW = 70201;
    public static final int DRAWING_MAP_FOR_DESIGN_ADD_POINT = 70300;
    public static final int DRAWING_CADMAP_FOR_DESIGN_ADD_POINT = 70600;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static final int CONNECT_LINE_NONE = 0;
    /**
     * CONNECT_LINE_NONE, CONNECT_LINE and DISCONNECT_LINE are 0, 1 and 2;
     * MeasureDefaultValue.point_connection (1) and same_code_connection (2) hold the same numbers.
     */
    public static final int CONNECT_LINE = 1;
    public static final int DISCONNECT_LINE = 2;

    /// Geoid grid size ///////////////////////////////////////////////////////////////////////////
    public static final int KNGEOID13_LAT_NUM = 368;
    /**
     * Read as rows by columns, each geoid grid has LAT_NUM × LON_NUM nodes: 368 × 429 = 157,872
     * for KNGEOID13. All three models share 368 on the latitude side, so only the longitude count
     * differs.
     */
    public static final int KNGEOID13_LON_NUM = 429;
    public static final int KNGEOID14_LAT_NUM = 368;
    /**
     * KNGEOID14 is square, 368 × 368 = 135,424 nodes.
     */
    public static final int KNGEOID14_LON_NUM = 368;
    public static final int KNGEOID18_LAT_NUM = 368;
    /**
     * KNGEOID18 has the widest longitude count, 368 × 490 = 180,320 nodes;
     * MeasureDefaultValue.coord_geoid defaults to the text KNGeoid18.
     */
    public static final int KNGEOID18_LON_NUM = 490;

    /**
     * DEVICE through GCX3 (0 to 6) equal the indexes of the matching names in gps_model_list,
     * whose entry 0 is the device GPS and entry 6 is GCX3. ATLAS at 7 is past that array's last
     * index, and its name sits in gps_model_atlas instead; NONE is -1, no valid index at all, so
     * code indexing gps_model_list by model value must handle NONE and ATLAS first.
     */
    public class GPS_MODEL {
        public static final int NONE = -1;
        public static final int DEVICE = 0;
        public static final int GRX1 = 1;
        public static final int GRX2 = 2;
        public static final int GRX3 = 3;
        public static final int GSX2 = 4;
        public static final int GCX2 = 5;
        public static final int GCX3 = 6;
        public static final int ATLAS = 7;
    }

    /// display last current postion value ///////////////////////////////////////////////////
    public static final int normalMode = 1;
    /**
     * The display modes are 1 to 3, with no mode at 0.
     */
    public static final int measureMode = 2;
    public static final int measureMode2 = 3;

    /**
     * The focus targets step by 10 from 10 to 60; refreshValue.refresh_pinfo below continues at
     * 100, outside that run.
     */
    public class measureFocus {
        public static final int p_name = 10;
        public static final int p_ant_height = 20;
        public static final int p_code = 30;
        public static final int right_menu_all_refresh = 40;
        public static final int left_menu_all_refresh = 50;
        public static final int select_last_add_code = 60;
    }

    public class refreshValue {
        public static final int refresh_pinfo = 100;
    }


    /**
     * FisDefValue mixes int, String and boolean defaults; several amounts are kept as strings
     * (STD_RADIUS, STD_WIDTH, STD_HEIGHT and both STD_SIZE values), so they need parsing before
     * arithmetic.
     */
    public class FisDefValue {
        public static final String GRID_SEEDLING = ""; // 임목가
        public static final int GRID_YEAR_TYPE = 0;
        public static final int GRID_YEAR_PLANT = 0;
        public static final int GRID_REMOVE_TYPE = 0;

        public static final int DEF_JIMOK = 4;
        public static final int SIZE_DEC = 0;
        public static final int STD_TYPE = 0;
        /**
         * STD_RADIUS, STD_WIDTH and STD_HEIGHT are the strings 8, 20 and 20.
         */
        public static final String STD_RADIUS = "8";
        public static final String STD_WIDTH = "20";
        public static final String STD_HEIGHT = "20";
        public static final int STD_NUM = 1;
        public static final int TREE_NUM_PER_HA = 3000;
        public static final String TREE_NAME = "소나무";
        /**
         * STD_SIZE_RECT is its own literal, not computed: STD_WIDTH × STD_HEIGHT = 20 × 20 = 400
         * matches it, but changing either of those leaves it at 400 until it is edited too.
         */
        public static final String STD_SIZE_RECT = "400";   //20*20

        public static final int TYPE4_STD_MODE = 0;


        /**
         * STD_SIZE_CIRCLE is likewise a literal string and does not follow STD_RADIUS; for
         * comparison, π × 8² is about 201.06.
         */
        public static final String STD_SIZE_CIRCLE = "200";
        /**
         * The TYPEn_STD_MODE values are 1 for types 1, 7 and 8 and 0 for types 4, 5 and 6,
         * declared in mixed order with TYPE4 above.
         */
        public static final int TYPE1_STD_MODE = 1;
        public static final int TYPE5_STD_MODE = 0;
        public static final int TYPE7_STD_MODE = 1;
        public static final int TYPE6_STD_MODE = 0;
        public static final int TYPE8_STD_MODE = 1;

        public static final int CUR_POS_TYPE = 2;

        /**
         * UPLOAD_PHOTO and DOWNLOAD_LAYER_ACTIVATION are boolean compile-time constants, so a
         * branch on them is fixed when the reading class is compiled.
         */
        public static final boolean UPLOAD_PHOTO = false;

        public static final boolean DOWNLOAD_LAYER_ACTIVATION = true;
    }


    /**
     * MeasureDefaultValue keeps many numbers as strings with a fixed count of decimals, two for
     * base_angle and three for base_coordinate and base_distance, so these defaults need parsing
     * before use in arithmetic.
     */
    public class MeasureDefaultValue {
        public static final String base_angle = "0.00";  // after unit. if ddd.mms -> unit is degree.
        public static final String base_coordinate = "0.000";
        public static final String base_distance = "0.000";
        public static final String base_language = "한국어";
        public static final String base_unit = "ddd.mmss";
        /**
         * workType, measure_type and measure_count are plain ints 1, 2 and 3.
         */
        public static final int workType = 1;
        public static final int measure_type = 2;
        public static final int measure_count = 3;

        /**
         * rtk_type is the string VRS, while RTK_TYPE.VRS near the end is the int 0, so comparing
         * the two needs a conversion.
         */
        public static final String rtk_type = "VRS";
        /**
         * The (float) casts narrow double literals: 0.05 becomes the nearest float, about
         * 0.0500000007, and 0.1 about 0.100000001, while 3.0 is exact; comparing such a float,
         * widened, with the double 0.05 by == therefore gives false.
         */
        public static final float fast_hrms = (float) 0.05;
        public static final float fast_vrms = (float) 0.1;
        public static final float fast_pdop = (float) 3.0;
        public static final int fast_count = 5;
        public static final int fast_solution = 0;

        public static final float accu_hrms = (float) 0.05;
        public static final float accu_vrms = (float) 0.1;
        public static final float accu_pdop = (float) 3.0;
        public static final int accu_count = 5;
        public static final int accu_solution = 0;

        /**
         * The three measure modes share the thresholds 0.05, 0.1 and 3.0; fast_count and
         * accu_count are 5, as is conti_interval, and only conti_solution differs, at 1 against 0.
         */
        public static final float conti_hrms = (float) 0.05;
        public static final float conti_vrms = (float) 0.1;
        public static final float conti_pdop = (float) 3.0;
        public static final int conti_interval = 5;
        public static final int conti_solution = 1;
        public static final int conti_type = 0;

        /**
         * equip_gps_model equals gps_model_list[0], the entry at GPS_MODEL.DEVICE's index 0.
         */
        public static final String equip_gps_model = "단말GPS"; //GPS 모델명.
        /**
         * equip_critical_angle is the string 15, not an int.
         */
        public static final String equip_critical_angle = "15";

        /**
         * The coordinate defaults are names matched as text: coord_system TM, coord_proj a Korean
         * origin name, coord_ellip GRS80 and coord_geoid KNGeoid18; the alternatives in the
         * trailing comments exist only as comments.
         */
        public static final String coord_system = "TM"; //"UTM"
        public static final String coord_proj = "중부원점";  //서부원점
        public static final String coord_ellip = "GRS80"; //"WGS84"
        public static final String coord_geoid = "KNGeoid18";
        /**
         * coord_use_offet is false and coord_offset the string 0.000, so the offset default is
         * both off and zero.
         */
        public static final boolean coord_use_offet = false;
        public static final String coord_offset = "0.000";
        public static final String coord_bg_map = "DAUM";
        /**
         * coord_calib holds a Korean text for not in use, with the other accepted text named in
         * its comment, so this setting is matched by string content.
         */
        public static final String coord_calib = "사용안함";    //사용안함. 사용함.

        /**
         * display_point_size is the string 3, while point_size is the int 13; they are separate
         * values, not one number in two forms.
         */
        public static final String display_point_size = "3";
        public static final int point_size = 13;
        public static final boolean display_symbol = true;
        public static final boolean display_name = true;
        public static final boolean display_rms = true;
        public static final String display_rms_no = "-";
        public static final boolean display_current_code = true;
        /**
         * count_current_code and recent_code_count are both 3, and display_current_code and
         * recent_code both default to true.
         */
        public static final int count_current_code = 3;
        public static final boolean recent_code = true;
        public static final int recent_code_count = 3;
        public static final String code_group = "일반";  //기본임.

        /**
         * Seven decimals of a degree give steps of 0.0000001°, and since one degree at the equator
         * spans about 111 km, a step is about 1.1 cm; three decimals of height give 0.001, a
         * millimetre if heights are in metres.
         */
        public static final int decimal_latlon_num = 7;
        public static final int decimal_height_num = 3;

        /**
         * point_name is the int 1000 and point_name_first the string 1000; they are independent
         * literals, so changing one leaves the other as it was.
         */
        public static final int point_name = 1000;
        public static final String point_name_first = "1000";
        public static final int point_connection = 1;
        public static final int same_code_connection = 2;
        /**
         * electronic_compass defaults to false and electronic_distance to true.
         */
        public static final boolean electronic_compass = false;
        public static final boolean electronic_distance = true;

        public static final boolean magnify = true;
        public static final boolean measure_alarm_goal = true;
        /**
         * measure_dist_goal is the string 3.0.
         */
        public static final String measure_dist_goal = "3.0"; //측정목표치

        /**
         * route_base_time is 10 and route_base_distance 5, which their comments give as 10 seconds
         * and 5 m.
         */
        public static final int route_base_type = 1;  //기본 시간.
        public static final int route_base_time = 10;   //기본 시간 10초.
        public static final int route_base_distance = 5;  //거리 5m

        /**
         * antenna_height 1.8 and antenna_offset 0.0 are strings.
         */
        public static final String antenna_height = "1.8";
        public static final String antenna_offset = "0.0";

        /**
         * The distance limits are doubles that increase down the list, 0.05, 0.15, 0.25, then 1.00
         * for both sgps and dgps, so those last two allow the same spread.
         */
        public static final double base_dist = 0.05;    //상시 RTK
        public static final double limit_dist_fixed = 0.15;
        public static final double limit_dist_float = 0.25;
        public static final double limit_dist_sgps = 1.00;
        public static final double limit_dist_dgps = 1.00;

        //fixed 수신 시 설정값.
        public static final String fixed_mode = "extrap";   //extrap, predict
        /**
         * fixed_mode and fixed_delay are chosen by text, each with one alternative named in its
         * comment; any other text matches neither.
         */
        public static final String fixed_delay = "every";   //every, epoch

        /**
         * measure_suffix begins with an underscore, so appending it to a name such as P1 gives
         * P1_stk.
         */
        public static final String measure_suffix = "_stk";
        public static final boolean measure_result_autosave = false;

    }

    /**
     * Every entry is a String, and the key is its value, which mostly equals the constant name but
     * not always: the LICENSE constants hold LICNESE texts, IGNORE_VALUE_DEVICE_PGS holds
     * IGNORE_VALUE_DEVICE_DPGS, several APP_ and EQUIP_ constants drop their prefix, and
     * PDC_DOMAIN_CENTER_LAT and LON drop CENTER. Code using a literal must use the value text, and
     * anything saved under a key stays under the old text if the value is changed.
     */
    public class Pref_key {
        public static final String LANGUAGE = "LANGUAGE";
        public static final String ANGLE_UNIT = "ANGLE_UNIT";
        public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
        public static final String COORDINATES_UNIT = "COORDINATES_UNIT";
        public static final String BASE_UNIT = "BASE_UNIT";

        public static final String RTK_TYPE = "RTK_TYPE";
        public static final String RTK_TYPE_POS = "RTK_TYPE_POS";
        public static final String MBC_USE = "MBC_USE";
        public static final String MBC_AUTH = "MBC_AUTH";
        public static final String RTK_MOUNT_POINT = "RTK_MOUNT_POINT";
        public static final String RTK_ADDRESS = "RTK_ADDRESS";
        public static final String RTK_PORT = "RTK_PORT";
        public static final String RTK_ID = "RTK_ID";
        public static final String RTK_PW = "RTK_PW";
        public static final String RTK_ID_EXTRA = "RTK_ID_EXTRA";
        /**
         * The _USER keys repeat the address, port, id and password keys with a _USER suffix, so
         * two sets of connection values can be kept side by side.
         */
        public static final String RTK_ADDRESS_USER = "RTK_ADDRESS_USER";
        public static final String RTK_PORT_USER = "RTK_PORT_USER";
        public static final String RTK_ID_USER = "RTK_ID_USER";
        public static final String RTK_PW_USER = "RTK_PW_USER";

        /**
         * The FAST_, ACCU_ and CONTI_ groups each hold HRMS, VRMS, PDOP and SOLU keys, with COUNT
         * for the first two and INVERTAL and TYPE for the third, the same shape as the fast_,
         * accu_ and conti_ fields of MeasureDefaultValue.
         */
        public static final String FAST_HRMS = "FAST_HRMS";
        public static final String FAST_VRMS = "FAST_VRMS";
        public static final String FAST_PDOP = "FAST_PDOP";
        public static final String FAST_SOLU = "FAST_SOLU";
        public static final String FAST_COUNT = "FAST_COUNT";

        public static final String ACCU_HRMS = "ACCU_HRMS";
        public static final String ACCU_VRMS = "ACCU_VRMS";
        public static final String ACCU_PDOP = "ACCU_PDOP";
        public static final String ACCU_SOLU = "ACCU_SOLU";
        public static final String ACCU_COUNT = "ACCU_COUNT";

        public static final String CONTI_HRMS = "CONTI_HRMS";
        public static final String CONTI_VRMS = "CONTI_VRMS";
        public static final String CONTI_PDOP = "CONTI_PDOP";
        public static final String CONTI_INVERTAL = "CONTI_INVERTAL";
        public static final String CONTI_SOLU = "CONTI_SOLU";
        public static final String CONTI_TYPE = "CONTI_TYPE";

        public static final String ADD_DESIGN_CONTI = "ADD_DESIGN_CONTI";   //설계 연속입력 모드.

        public static final String RECENT_CODE = "RECENT_CODE";
        public static final String RECENT_CODE_COUNT = "RECENT_CODE_COUNT";
        public static final String CODE_GROUP = "CODE_GROUP";
        public static final String CODE_GROUP_IDX = "CODE_GROUP_IDX";

        /**
         * The COORD_ keys cover system, projection, ellipsoid, geoid, background map and
         * calibration, the same six topics as MeasureDefaultValue's coord_system, coord_proj,
         * coord_ellip, coord_geoid, coord_bg_map and coord_calib.
         */
        public static final String COORD_SYSTEM = "COORD_SYSTEM";
        public static final String COORD_PROJECTION = "COORD_PROJECTION";
        public static final String COORD_ELLIP = "COORD_ELLIP";
        public static final String COORD_GEOID = "COORD_GEOID";
        public static final String COORD_BGMAP = "COORD_BGMAP";
        public static final String COORD_CALIB = "COORD_CALIB";

        /**
         * The offset uses one on/off key and three axis keys, X, Y and Z, whereas
         * MeasureDefaultValue has a single coord_offset string.
         */
        public static final String COORD_USE_OFFSET = "COORD_USE_OFFSET";
        public static final String COORD_OFFSET_X = "COORD_OFFSET_X";
        public static final String COORD_OFFSET_Y = "COORD_OFFSET_Y";
        public static final String COORD_OFFSET_Z = "COORD_OFFSET_Z";

        public static final String COORD_CALIB_FILE_NAME = "COORD_CALIB_FILE_NAME";

        /**
         * CALIB_ and CALIB_MAP_ hold the same seven names, A1, A2, DX, DY, H0, K and THETA, so two
         * parameter sets of identical shape are kept apart only by prefix.
         */
        public static final String CALIB_A1 = "CALIB_A1";
        public static final String CALIB_A2 = "CALIB_A2";
        public static final String CALIB_DX = "CALIB_DX";
        public static final String CALIB_DY = "CALIB_DY";
        public static final String CALIB_H0 = "CALIB_H0";
        public static final String CALIB_K = "CALIB_K";
        public static final String CALIB_THETA = "CALIB_THETA";

        public static final String CALIB_MAP_A1 = "CALIB_MAP_A1";
        public static final String CALIB_MAP_A2 = "CALIB_MAP_A2";
        public static final String CALIB_MAP_DX = "CALIB_MAP_DX";
        public static final String CALIB_MAP_DY = "CALIB_MAP_DY";
        public static final String CALIB_MAP_H0 = "CALIB_MAP_H0";
        public static final String CALIB_MAP_K = "CALIB_MAP_K";
        public static final String CALIB_MAP_THETA = "CALIB_MAP_THETA";

        public static final String APP_FIRST_RUN = "APP_FIRST_RUN";
        public static final String APP_VERSION_CODE = "APP_VERSION_CODE";


        public static final String RECENT_SELECTED_WORK = "RECENT_SELECTED_WORK";
        public static final String RECENT_SELECTED_WORK_OFF = "RECENT_SELECTED_WORK_OFF";

        /**
         * RECENT_MY_POS_ and RECENT_CUR_POS_ each have a LAT and a LON key, kept as separate
         * pairs.
         */
        public static final String RECENT_MY_POS_LAT = "RECENT_MY_POS_LAT";
        public static final String RECENT_MY_POS_LON = "RECENT_MY_POS_LON";

        public static final String RECENT_CUR_POS_LAT = "RECENT_CUR_POS_LAT";
        public static final String RECENT_CUR_POS_LON = "RECENT_CUR_POS_LON";

        public static final String RECENT_GGA = "RECENT_GGA";

        public static final String ELECTRONIC_COMPASS = "ELECTRONIC_COMPASS";
        public static final String ELECTRONIC_DISTANCE = "ELECTRONIC_DISTANCE";

        public static final String MAGNIFY = "MAGNIFY";
        public static final String MEASURE_ALARM_GOAL = "MEASURE_ALARM_GOAL";
        public static final String MEASURE_DIST_GOAL = "MEASURE_DIST_GOAL";

        public static final String NO_APPLY_CALIB = "NO_APPLY_CALIB";

        public static final String DISPLAY_POINT_NAME = "DISPLAY_POINT_NAME";
        public static final String DISPLAY_POINT_SIZE = "DISPLAY_POINT_SIZE";
        public static final String DISPLAY_SYMBOL = "DISPLAY_SYMBOL";

        public static final String RESULT_LATLON = "RESULT_LATLON";

        public static final String DISPLAY_RMS = "DISPLAY_RMS";

        public static final String SET_HZ_GPS = "SET_HZ_GPS";
        public static final String IGNORE_VALUE_DEVICE_PGS = "IGNORE_VALUE_DEVICE_DPGS";
        public static final String IGNORE_VALUE_APP_GPS = "IGNORE_VALUE_APP_GPS";

        public static final String DISPLAY_POS = "DISPLAY_POS";

        public static final String ROUTE_TIME_INTERVAL = "ROUTE_TIME_INTERVAL";
        public static final String ROUTE_DISTANCE_INTERVAL = "ROUTE_DISTANCE_INTERVAL";

        public static final String REALTIME_MY_LOCATION = "REALTIME_MY_LOCATION";

        public static final String ROUTE_SAVE = "ROUTE_SAVE";
        public static final String ROUTE_TYPE = "ROUTE_TYPE";
        public static final String ROUTE_SAVE_TW_IDX = "ROUTE_SAVE_TW_IDX";

        public static final String STATION_INTERVAL = "STATION_INTERVAL";
        public static final String STATION_START = "STATION_START";

        public static final String OFFSET_LEFT = "OFFSET_LEFT";
        public static final String OFFSET_RIGHT = "OFFSET_RIGHT";

        public static final String ROAD_LEFT = "ROAD_LEFT";
        public static final String ROAD_RIGHT = "ROAD_RIGHT";
        public static final String ROAD_LEFT_SLOPE = "ROAD_LEFT_SLOPE";
        public static final String ROAD_RIGHT_SLOPE = "ROAD_RIGHT_SLOPE";

        /**
         * LICENSE to LICENSE6 store under LICNESE to LICNESE6, while LICENSE_TYPE and the two date
         * keys use LICENSE in their text.
         */
        public static final String LICENSE = "LICNESE";
        public static final String LICENSE1 = "LICNESE1";
        public static final String LICENSE2 = "LICNESE2";
        public static final String LICENSE3 = "LICNESE3";
        public static final String LICENSE4 = "LICNESE4";
        public static final String LICENSE5 = "LICNESE5";
        public static final String LICENSE6 = "LICNESE6";
        public static final String LICENSE_TYPE = "LICENSE_TYPE";
        public static final String LICENSE_START_DATE = "LICENSE_START_DATE";
        public static final String LICENSE_END_DATE = "LICENSE_END_DATE";

        public static final String LOGIN_PASSWD = "LOGIN_PASSWD";
        public static final String LOGIN_TYPE = "LOGIN_TYPE";
        public static final String LOGIN_WORKER = "LOGIN_WORKER";
        public static final String LOGIN_DATE = "LOGIN_DATE";
        public static final String LOGIN_ID = "LOGIN_ID";
        public static final String LOGIN_LICENSE = "LOGIN_LICENSE";
        public static final String LOGIN_LICENSE_AUTH = "LOGIN_LICENSE_AUTH";

        public static final String CHECK_SAVE_SEARCH_POSITION = "CHECK_SAVE_SEARCH_POSITION";
        public static final String CHECK_USE_ALL_TREE = "CHECK_USE_ALL_TREE";
        public static final String CHECK_LICENSE_DATE = "CHECK_LICENSE_DATE";
        public static final String CHECK_COMMON_LAYERS = "CHECK_COMMON_LAYERS";

        public static final String NO_PIN = "NO_PIN";

        public static final String MEASURE_CAD_FLAG = "MEASURE_CAD_FLAG";
        public static final String MEASURE_VIEWER_TYPE = "MEASURE_VIEWER_TYPE";

        public static final String API_30_CHANGE_ROOT_DIR = "API_30_CHANGE_ROOT_DIR";

        /**
         * APP_DEVICE_ID and APP_DEVICE_UUID store under DEVICE_ID and DEVICE_UUID, without the
         * APP_ prefix.
         */
        public static final String APP_DEVICE_ID = "DEVICE_ID";
        public static final String APP_DEVICE_UUID = "DEVICE_UUID";

        /**
         * The EQUIP_DEVICE_, EQUIP_ANTENNA_ and EQUIP_CRITICAL_ANGLE keys drop EQUIP_ from their
         * text, while EQUIP_GPS_MODEL, EQUIP_GPS_MODEL_POS and the EQUIP_RECENT_ keys keep it.
         */
        public static final String EQUIP_DEVICE_NAME = "DEVICE_NAME";
        public static final String EQUIP_DEVICE_ADDRESS = "DEVICE_ADDRESS";
        public static final String EQUIP_ANTENNA_HEIGHT = "ANTENNA_HEIGHT";
        public static final String EQUIP_ANTENNA_OFFSET = "ANTENNA_OFFSET";
        public static final String EQUIP_CRITICAL_ANGLE = "CRITICAL_ANGLE";
        public static final String EQUIP_GPS_MODEL = "EQUIP_GPS_MODEL";
        public static final String EQUIP_GPS_MODEL_POS = "EQUIP_GPS_MODEL_POS";

        public static final String EQUIP_RECENT_NAME = "EQUIP_RECENT_NAME";
        public static final String EQUIP_RECENT_ADDRESS = "EQUIP_RECENT_ADDRESS";

        public static final String TITLE_BAR_SHOW = "TITLE_BAR_SHOW";

        public static final String MEASURE_RESULT_AUTOSAVE = "MEASURE_RESULT_AUTOSAVE";

        public static final String MEASURE_SUFFIX = "MEASURE_SUFFIX";

        /**
         * The ACHIEVE_SAVE_ keys cover file kinds (CSV_SIMPLE, KML, DXF, CSV), DXF content parts
         * (POINT_X, POS_LEVEL, NAME, POS, CODE, LINE) and raw data kinds (RAW_CURRENT,
         * RAW_STAKEOUT, RAW_SURVEY).
         */
        public static final String ACHIEVE_SAVE_CSV_SIMPLE = "ACHIEVE_SAVE_CSV_SIMPLE";
        public static final String ACHIEVE_SAVE_KML = "ACHIEVE_SAVE_KML";
        public static final String ACHIEVE_SAVE_DXF = "ACHIEVE_SAVE_DXF";
        public static final String ACHIEVE_SAVE_DXF_POINT_X = "ACHIEVE_SAVE_DXF_POINT_X";
        public static final String ACHIEVE_SAVE_DXF_POS_LEVEL = "ACHIEVE_SAVE_DXF_POS_LEVEL";
        public static final String ACHIEVE_SAVE_CSV = "ACHIEVE_SAVE_CSV";
        public static final String ACHIEVE_SAVE_DXF_NAME = "ACHIEVE_SAVE_DXF_NAME";
        public static final String ACHIEVE_SAVE_DXF_POS = "ACHIEVE_SAVE_DXF_POS";
        public static final String ACHIEVE_SAVE_DXF_CODE = "ACHIEVE_SAVE_DXF_CODE";
        public static final String ACHIEVE_SAVE_DXF_LINE = "ACHIEVE_SAVE_DXF_LINE";
        public static final String ACHIEVE_SAVE_RAW_CURRENT = "ACHIEVE_SAVE_RAW_CURRENT";
        public static final String ACHIEVE_SAVE_RAW_STAKEOUT = "ACHIEVE_SAVE_RAW_STAKEOUT";
        public static final String ACHIEVE_SAVE_RAW_SURVEY = "ACHIEVE_SAVE_RAW_SURVEY";

        public static final String ACHIEVE_DXF_OPTION_POINT_SHAPE = "ACHIEVE_DXF_OPTION_POINT_SHAPE";
        public static final String ACHIEVE_DXF_OPTION_POINT_SIZE = "ACHIEVE_DXF_OPTION_POINT_SIZE";
        public static final String ACHIEVE_DXF_OPTION_POINT_COLOR = "ACHIEVE_DXF_OPTION_POINT_COLOR";
        public static final String ACHIEVE_DXF_OPTION_POINT_NAME_COLOR = "ACHIEVE_DXF_OPTION_POINT_NAME_COLOR";
        public static final String ACHIEVE_DXF_OPTION_LINE_COLOR = "ACHIEVE_DXF_OPTION_LINE_COLOR";
        public static final String ACHIEVE_DXF_OPTION_LEVEL_COLOR = "ACHIEVE_DXF_OPTION_LEVEL_COLOR";
        public static final String ACHIEVE_DXF_OPTION_CODE_COLOR = "ACHIEVE_DXF_OPTION_CODE_COLOR";
        public static final String ACHIEVE_DXF_OPTION_COORD_COLOR = "ACHIEVE_DXF_OPTION_COORD_COLOR";
        public static final String ACHIEVE_DXF_OPTION_TEXT_SIZE = "ACHIEVE_DXF_OPTION_TEXT_SIZE";
        public static final String ACHIEVE_DXF_TRACK_LINE_OPTION = "ACHIEVE_DXF_TRACK_LINE_OPTION";

        public static final String VIEW_DRAWING_OPTION = "VIEW_DRAWING_OPTION";
        public static final String VIEW_DRAWING_TEXT_OPTION = "VIEW_DRAWING_TEXT_OPTION";

        public static final String WORK_TYPE = "WORK_TYPE";

        /**
         * The five CAD_OPTS_ keys match by suffix the five fields of CadMapOptions at the end:
         * bright, offset, cross, ngap and meter.
         */
        public static final String CAD_OPTS_BRIGHT = "CAD_OPTS_BRIGHT";
        public static final String CAD_OPTS_OFFSET = "CAD_OPTS_OFFSET";
        public static final String CAD_OPTS_CROSS = "CAD_OPTS_CROSS";
        public static final String CAD_OPTS_NGAP = "CAD_OPTS_NGAP";
        public static final String CAD_OPTS_METER = "CAD_OPTS_METER";

        public static final String CON_BEFORE_POINT = "CON_BEFORE_POINT";
        public static final String CON_SAME_CODE = "CON_SAME_CODE";

        public static final String CALIBRATION_LAYER_ACTIVATION = "CALIBRATION_LAYER_ACTIVATION";
        public static final String DOGEUNJEOM_LAYER_ACTIVATION = "DOGEUNJEOM_LAYER_ACTIVATION";

        /**
         * The FIS_DOWNLOAD_ keys hold three _IDX entries and a selection type, while the layer
         * activation keys form online and OFFLINE_ pairs for the jijeog, admin and track layers.
         */
        public static final String FIS_DOWNLOAD_CONTOUR_IDX = "FIS_DOWNLOAD_CONTOUR_IDX";
        public static final String FIS_DOWNLOAD_JIJEOG_IDX = "FIS_DOWNLOAD_JIJEOG_IDX";
        public static final String FIS_DOWNLOAD_ADMIN_IDX = "FIS_DOWNLOAD_ADMIN_IDX";
        public static final String FIS_DOWNLOAD_SELECT_TYPE = "FIS_DOWNLOAD_SELECT_TYPE";
        public static final String FIS_CONTOUR_LAYER_ACTIVATION = "FIS_CONTOUR_LAYER_ACTIVATION";
        public static final String FIS_FLY_IMAGE_ANALYSIS_PATH = "FIS_FLY_IMAGE_ANALYSIS_PATH";
        public static final String FIS_FLY_IMAGE_ANALYSIS_ACTIVATION = "FIS_FLY_IMAGE_ANALYSIS_ACTIVATION";
        public static final String FIS_DOWNLOAD_LAYER_ACTIVATION = "FIS_DOWNLOAD_LAYER_ACTIVATION";
        public static final String FIS_JIJEOG_LAYER_ACTIVATION = "FIS_JIJEOG_LAYER_ACTIVATION";
        public static final String FIS_ADMIN_LAYER_ACTIVATION = "FIS_ADMIN_LAYER_ACTIVATION";
        public static final String FIS_OFFLINE_JIJEOG_LAYER_ACTIVATION = "FIS_OFFLINE_JIJEOG_LAYER_ACTIVATION";
        public static final String FIS_OFFLINE_ADMIN_LAYER_ACTIVATION = "FIS_OFFLINE_ADMIN_LAYER_ACTIVATION";
        public static final String FIS_OFFLINE_TRACK_LAYER_ACTIVATION = "FIS_OFFLINE_TRACK_LAYER_ACTIVATION";
        public static final String FIS_TRACK_LAYER_ACTIVATION = "FIS_TRACK_LAYER_ACTIVATION";
        public static final String FIS_UPLOAD_PHOTO_ACTIVATION = "FIS_UPLOAD_PHOTO_ACTIVATION";
        public static final String FIS_SEEDLING_TYPE = "FIS_SEEDLING_TYPE";


        public static final String FIS_SUPER_FLAG = "FIS_SUPER_FLAG";

        public static final String LOCAL_FILE_PATH = "LOCAL_FILE_PATH";
        public static final String SAVE_STD_FILE_PATH = "SAVE_STD_FILE_PATH";
        public static final String SAVE_ACHIEVE_FILE_PATH = "SAVE_ACHIEVE_FILE_PATH";
        public static final String SAVE_DESIGN_FILE_PATH = "SAVE_DESIGN_FILE_PATH";

        public static final String FIS_PRESIDING_FILE_NAME = "FIS_PRESIDING_FILE_NAME";

        public static final String GEOID_DB_CREATE = "GEOID_DB_CREATE";

        /**
         * The FIS_STD_ keys parallel by name FisDefValue's STD_TYPE, STD_HEIGHT, STD_RADIUS,
         * STD_WIDTH, STD_SIZE_CIRCLE and STD_SIZE_RECT, and the two tree keys parallel
         * TREE_NUM_PER_HA and TREE_NAME; there STD_TYPE and TREE_NUM_PER_HA are ints and the rest
         * strings.
         */
        public static final String FIS_STD_TYPE = "FIS_STD_TYPE";
        public static final String FIS_STD_HEIGHT = "FIS_STD_HEIGHT";
        public static final String FIS_STD_RADIUS = "FIS_STD_RADIUS";
        public static final String FIS_STD_WIDTH = "FIS_STD_WIDTH";
        public static final String FIS_STD_SIZE_CIRCLE = "FIS_STD_SIZE_CIRCLE";
        public static final String FIS_STD_SIZE_RECT = "FIS_STD_SIZE_RECT";
        public static final String FIS_TREE_NUM_PER_HA = "FIS_TREE_NUM_PER_HA"; //산주가 입력하는 헥타르당 나무 수(3000)
        public static final String FIS_TREE_NAME = "FIS_TREE_NAME";

        /**
         * The UNUSED_ keys come in list and selected-position pairs for surveyor, applicant and
         * owner, plus one report key.
         */
        public static final String UNUSED_SURVEYOR_LIST = "UNUSED_SURVEYOR_LIST";
        public static final String UNUSED_SURVEYOR_SELECTED_POS = "UNUSED_SURVEYOR_SELECTED_POS";
        public static final String UNUSED_APPLICANT_LIST = "UNUSED_APPLICANT_LIST";
        public static final String UNUSED_APPLICANT_SELECTED_POS = "UNUSED_APPLICANT_SELECTED_POS";
        public static final String UNUSED_OWNER_LIST = "UNUSED_OWNER_LIST";
        public static final String UNUSED_OWNER_SELECTED_POS = "UNUSED_OWNER_SELECTED_POS";
        public static final String UNUSED_REPORT_DATA = "UNUSED_REPORT_DATA";

        /**
         * FIS_INV_LABEL and LAYER_STATE end with an underscore, as does PDC_JOB_IDX_PREFIX below,
         * so concatenating a suffix such as 3 gives LAYER_STATE_3; LAYER_MAP has no underscore and
         * stands as a whole key.
         */
        public static final String FIS_INV_LABEL = "FIS_INV_LABEL_";

        public static final String LAYER_STATE = "LAYER_STATE_";
        public static final String LAYER_MAP = "LAYER_MAP";

        /**
         * The USE_SAT_ keys cover five satellite systems: GLONASS, SBAS, BeiDou, QZSS and Galileo.
         */
        public static final String USE_SAT_GLONASS = "USE_SAT_GLONASS";
        public static final String USE_SAT_SBAS = "USE_SAT_SBAS";
        public static final String USE_SAT_BEIDOU = "USE_SAT_BEIDOU";
        public static final String USE_SAT_QZSS = "USE_SAT_QZSS";
        public static final String USE_SAT_GALILEO = "USE_SAT_GALILEO";

        public static final String LOCAL_DB_COMPLETE = "LOCAL_DB_COMPLETE";

        /**
         * These PDC_ keys parallel by name the FlightDefault fields MODEL, CREATE_METHOD,
         * FLIGHT_METHOD, FLIGHT_ROUTE, FLIGHT_PLAN and SYNC, whose values come from DroneModel and
         * FlightConstant.
         */
        public static final String PDC_MODEL = "PDC_MODEL";
        public static final String PDC_CREATE_METHOD = "PDC_CREATE_METHOD";
        public static final String PDC_FLIGHT_METHOD = "PDC_FLIGHT_METHOD";
        public static final String PDC_FLIGHT_ROUTE = "PDC_FLIGHT_ROUTE";
        public static final String PDC_FLIGHT_PLAN = "PDC_FLIGHT_PLAN";
        public static final String PDC_SYNC = "PDC_SYNC";

        public static final String PDC_DOMAIN_CENTER_LAT = "PDC_DOMAIN_LAT";
        public static final String PDC_DOMAIN_CENTER_LON = "PDC_DOMAIN_LON";

        /**
         * PDC_ALT and PDC_OVERLAY_RATE parallel FlightDefault.ALT (50) and OVERLAY_RATE (60), both
         * strings, whose bounds are in FlightConstant.
         */
        public static final String PDC_ALT = "PDC_ALT";
        public static final String PDC_OVERLAY_RATE = "PDC_OVERLAY_RATE";

        public static final String PDC_JOB_IDX_PREFIX = "PDC_JOB_IDX_";

    }

    /**
     * CAL_POINT_TYPE_KNOWN and CAL_POINT_TYPE_MEASURE are 1001 and 1002, the same numbers as
     * Line_data.LINE_TYPE_START and LINE_TYPE_END, so the two groups are kept apart by context
     * only.
     */
    public class Cal_data {
        public static final int CAL_POINT_TYPE_KNOWN = 1001;
        public static final int CAL_POINT_TYPE_MEASURE = 1002;

        public static final String CAL_DEFAULT_POINT_NAME = "CP1";

        /**
         * The CAL_ string constants equal their own names; the CAL_POINT_M_ set repeats the name,
         * X, Y, Z and two height keys of the plain CAL_POINT_ set with an M_ marker.
         */
        public static final String CAL_HV_TYPE = "CAL_HV_TYPE";

        public static final String CAL_POINT_TYPE = "CAL_POINT_TYPE";
        public static final String CAL_POINT_NAME = "CAL_POINT_NAME";
        public static final String CAL_POINT_X = "CAL_POINT_X";
        public static final String CAL_POINT_Y = "CAL_POINT_Y";
        public static final String CAL_POINT_Z = "CAL_POINT_Z";

        public static final String CAL_POINT_GEOID_H = "CAL_POINT_GEOID_H";
        public static final String CAL_POINT_ELLIP_H = "CAL_POINT_ELLIP_H";
        public static final String CAL_POINT_M_NAME = "CAL_POINT_M_NAME";

        public static final String CAL_POINT_M_X = "CAL_POINT_M_X";
        public static final String CAL_POINT_M_Y = "CAL_POINT_M_Y";
        public static final String CAL_POINT_M_Z = "CAL_POINT_M_Z";
        public static final String CAL_POINT_M_GEOID_H = "CAL_POINT_M_GEOID_H";
        public static final String CAL_POINT_M_ELLIP_H = "CAL_POINT_M_ELLIP_H";

        public static final String CAL_FILE_NAME = "CAL_FILE_NAME";

        /**
         * CAL_CDC_MEASURE and CAL_CDC_KNOWN are the texts GNSS and GRID, unlike the other Cal_data
         * strings, which equal their own names.
         */
        public static final String CAL_CDC_MEASURE = "GNSS";
        public static final String CAL_CDC_KNOWN = "GRID";

    }

    /**
     * LINE_RETURN is 1000, one below LINE_TYPE_START and two below LINE_TYPE_END.
     */
    public class Line_data {
        public static final int LINE_TYPE_START = 1001;
        public static final int LINE_TYPE_END = 1002;
        public static final int LINE_RETURN = 1000;

        /**
         * PREFIX is the letter L, and each postfix is an underscore followed by one Korean
         * syllable, so joining PREFIX, a number and a postfix gives text like L1_시.
         */
        public static final String PREFIX = "L";
        public static final String POSTFIX_START = "_시";
        public static final String POSTFIX_END = "_종";

        public static final String LINE_TYPE = "LINE_TYPE";

        /**
         * The LINE_START_ and LINE_END_ keys form matching sets of name, latitude, longitude,
         * height, geoid height and ellipsoid height, with LINE_START and LINE_END as two more
         * keys.
         */
        public static final String LINE_START_NAME = "LINE_START_NAME";
        public static final String LINE_START_LAT = "LINE_START_LAT";
        public static final String LINE_START_LON = "LINE_START_LON";
        public static final String LINE_START_H = "LINE_START_H";
        public static final String LINE_START_GEOID_H = "LINE_START_GEOID_H";
        public static final String LINE_START_ELLIP_H = "LINE_START_ELLIP_H";

        public static final String LINE_END_NAME = "LINE_END_NAME";
        public static final String LINE_START = "LINE_START";
        public static final String LINE_END = "LINE_END";
        public static final String LINE_END_LAT = "LINE_END_LAT";
        public static final String LINE_END_LON = "LINE_END_LON";
        public static final String LINE_END_H = "LINE_END_H";
        public static final String LINE_END_GEOID_H = "LINE_END_GEOID_H";
        public static final String LINE_END_ELLIP_H = "LINE_END_ELLIP_H";
    }


    /**
     * The solution types are upper-case strings, so comparing with lower-case text such as fixed
     * fails unless case is ignored; MeasureDefaultValue's limit_dist_ fields use the same four
     * names in lower case.
     */
    public class Solution {
        public static final String DGPS = "DGPS";
        public static final String FLOAT = "FLOAT";
        public static final String FIXED = "FIXED";
        public static final String SGPS = "SGPS";
    }


    /**
     * One complete NMEA 0183 GGA sentence: time 050740.00, latitude 3734.4898320 N in ddmm.mmmm
     * form, longitude 12654.3022993 E in dddmm.mmmm, fix quality 1, 5 satellites, HDOP 6.72,
     * altitude 29.1335 M and checksum 58. The position converts as 37 + 34.4898320/60 ≈ 37.574831
     * and 126 + 54.3022993/60 ≈ 126.905038. NMEA's checksum is the XOR of every character between
     * $ and *, so editing a field means recomputing it for any parser that checks it.
     */
    public static final String RECENT_GGA_BASE = "$GPGGA,050740.00,3734.4898320,N,12654.3022993,E,1,05,6.72,29.1335,M,0.0000,M,,*58";

    /**
     * DIST_INTERVAL is 1 and TIME_INTERVAL 0; MeasureDefaultValue.route_base_type is 1,
     * numerically DIST_INTERVAL.
     */
    public static final int DIST_INTERVAL = 1;
    public static final int TIME_INTERVAL = 0;

    /**
     * The postfix begins with a hyphen, so appending it to a name gives name-작업;
     * FlightDefault.FlightNamePostfix has the same form.
     */
    public static final String defaultWorkNamePostfix = "-작업";

    public class FlightConstant {
        /**
         * FlightDefault takes FLIGHT_METHOD, FLIGHT_ROUTE, FLIGHT_PLAN, SYNC and CREATE_METHOD
         * straight from these constants, so editing one here changes that default too.
         */
        public static final String FLIGHT_RECT = "FLIGHT_RECT";
        public static final String FLIGHT_FREE = "FLIGHT_FREE";
        public static final String FLIGHT_CUR = "FLIGHT_CUR";
        public static final String FLIGHT_CUR_DUP = "FLIGHT_CUR_DUP";

        public static final String PLAN_NORMAL = "PLAN_NORMAL";
        public static final String PLAN_DETAIL = "PLAN_DETAIL";

        public static final String ROUTE_CUR = "ROUTE_CUR";
        public static final String ROUTE_LOCATION = "ROUTE_LOCATION";

        public static final String METHOD_DRAW = "METHOD_DRAW";
        public static final String METHOD_MANUAL = "METHOD_MANUAL";

        public static final String SYNC_AUTO = "SYNC_AUTO";
        public static final String SYNC_MANUAL = "SYNC_MANUAL";

        /**
         * These two statuses are strings, while FlightAchieveStatus below defines PROGRESS and
         * COMPLETE as ints 0 and 1.
         */
        public static final String ACHIEVE_STATUS_PROGRESS = "PROGRESS";
        public static final String ACHIEVE_STATUS_COMPLETE = "COMPLETE";

        /**
         * FOUR_POINT and MULTIPLE_POINT are 0 and 1.
         */
        public static final int FOUR_POINT = 0;
        public static final int MULTIPLE_POINT = 1;

        // 리미트 값 정의
        public static final double FLIGHT_ALT_MAX = 1000;
        /**
         * The bounds are doubles: altitude 0 to 1000, domain width and height up to 5000, overlay
         * rate 0 to 90. FlightDefault's ALT 50, OVERLAY_RATE 60 and DOMAIN_WIDTH and DOMAIN_HEIGHT
         * 100 lie inside them; ALT and OVERLAY_RATE are strings and must be parsed before a
         * comparison with these bounds.
         */
        public static final double FLIGHT_ALT_MIN = 0;
        public static final double FLIGHT_DOMAIN_WIDTH_MAX = 5000;
        public static final double FLIGHT_DOMAIN_HEIGHT_MAX = 5000;
        public static final double OVERLAY_RATE_MAX = 90;
        public static final double OVERLAY_RATE_MIN = 0;

        /**
         * FLIGHT_BATTERY_MIN 40 lies below FLIGHT_BATTERY_ALARM 70, so a level of 55 is under the
         * alarm value yet still above the minimum.
         */
        public static final int FLIGHT_BATTERY_MIN = 40;
        public static final int FLIGHT_BATTERY_ALARM = 70;
    }

    public class FlightDefault {
        /**
         * FlightNamePostfix begins with a hyphen, so appending it gives name-비행.
         */
        public static final String FlightNamePostfix = "-비행";

        /**
         * MAX_ALT and MAX_RADIUS are ints whose comments give 30 m for 3000 and 100 m for 10000, a
         * factor of 100 per metre in both.
         */
        public static final int MAX_ALT = 3000;      //30m
        public static final int MAX_RADIUS = 10000;     //100m

        /**
         * MODEL copies DroneModel.PHANTOM4_PRO_V2_KEY, a compile-time constant, so it holds that
         * key string rather than the matching _DISP_NAME.
         */
        public static final String MODEL = DroneModel.PHANTOM4_PRO_V2_KEY;

        public static final String FLIGHT_METHOD = ConstantValue.FlightConstant.FLIGHT_RECT;
        public static final String FLIGHT_ROUTE = ConstantValue.FlightConstant.ROUTE_LOCATION;
        public static final String FLIGHT_PLAN = ConstantValue.FlightConstant.PLAN_NORMAL;

        public static final String SYNC = ConstantValue.FlightConstant.SYNC_AUTO;
        public static final String CREATE_METHOD = ConstantValue.FlightConstant.METHOD_DRAW;

        /**
         * DOMAIN_WIDTH and DOMAIN_HEIGHT are doubles of 100 each, far under the 5000 limits,
         * whereas ALT and OVERLAY_RATE below are strings.
         */
        public static final double DOMAIN_WIDTH = 100;
        public static final double DOMAIN_HEIGHT = 100;

        public static final String ALT = "50";

        public static final String OVERLAY_RATE = "60";

        /**
         * Both speeds are floats, and the auto speed of 5 is half the maximum of 10.
         */
        public static final float FLIGHT_MAX_SPEED = 10;
        public static final float FLIGHT_AUTO_SPEED = 5;

        //Type of filnish action for mission
        public static final int FINISHED_ACTION = 1;
        //Type of heading mode during flight
        public static final int HEADING_MODE = 0;
        //Path of the aircraft before executing GoToWaypoint
        public static final int GOTO_WAYPOINT_MODE = 0;
        //Flight-path mode for waypoint missions
        public static final int FLIGHT_PATH_MODE = 0;
        //The number of times of execution used only for mission
        public static final int REPEAT_TIMES = 1;

        // If RC signal is lost, This param is used to configure if the aircraft will exit from the mission or not.
        public static final boolean EXIT_MISSION_ON_RC_SIGNAL_LOST_ENABLED = false;
        // 활성 시뮬레이트 코드 정의
        public static final int ACTIVE_SIM_MODE_NUM = 3;


        // domain
        public static final String CENTER_DOMAIN_LAT = "37.574847";
        /**
         * CENTER_DOMAIN_LAT and LON hold 37.574847 and 126.905039 in decimal degrees as strings,
         * within about 0.00002 of the position in RECENT_GGA_BASE.
         */
        public static final String CENTER_DOMAIN_LON = "126.905039";
    }

    /**
     * The File names are Korean words used as text; every extension begins with a dot except
     * EXT_CDC, the bare cdc, so joining a name and that extension needs the dot added separately.
     */
    public class File {
        public static final String SIMPLE = "간소화";
        public static final String SURVEY = "종단측량";
        public static final String SURVEYCROSS = "종횡단측량";
        public static final String RAWDATA = "원시데이터";
        public static final String STAKOUT = "측설";
        public static final String CROSS = "횡단측량";
        public static final String STD = "표준지";
        public static final String ACHIEVE = "성과";
        public static final String RESTORE = "복구참조";
        public static final String DESIGN = "계획점";
        public static final String CURRENT = "현황측량";
        public static final String IP_LIST = "종단계획점";


        public static final String EXT_TXT = ".txt";
        public static final String EXT_CDC = "cdc";

        /**
         * EXT_RAW is .sdc.
         */
        public static final String EXT_RAW = ".sdc";

        public static final String EXT_DWG = ".dwg";
        public static final String EXT_KML = ".kml";
        public static final String EXT_DXF = ".dxf";

        public static final String EXT_XLSX = ".xlsx";
        public static final String EXT_CSV = ".csv";

        public static final String EXT_ZIP = ".zip";

        public static final String rawKey1 = "RAW_KEY1_PLACEHOLDER";
        public static final String rawKey2 = "RAW_KEY2_PLACEHOLDER";

        /**
         * Charset.forName accepts both EUC-KR and UTF-8, but EUC-KR is not among the charsets
         * every Java platform must provide (US-ASCII, ISO-8859-1, UTF-8 and the UTF-16 forms), so
         * a runtime without it throws UnsupportedCharsetException.
         */
        public static final String ENC = "EUC-KR";
        public static final String ENC_DRAW_NAME ="UTF-8";
    }

    /**
     * PdcFile holds four Korean texts meaning flight info, meta info, flight log and flight route.
     */
    public class PdcFile {
        public static final String INFO = "비행정보";
        public static final String META = "메타정보";
        public static final String LOG = "비행로그";
        public static final String ROUTE = "비행경로";
    }

    /**
     * The types 0 to 4 run without gaps and the modeling types start again at 10 and 11, leaving 5
     * to 9 unused, so a range check of 0 to 4 leaves out both modeling types.
     */
    public class FlightAchieveType {
        public static final int DETAIL = 0;
        public static final int NORMAL = 1;
        public static final int WAYPOINT = 2;
        public static final int FLIGHT_INFO = 3;
        public static final int META_INFO = 4;
        public static final int MODELING = 10;
        public static final int MODELING_3D = 11;
    }

    public class FlightAchieveStatus {
        public static final int PROGRESS = 0;
        public static final int COMPLETE = 1;
    }

    /**
     * FlightAchieveStatus and FlightPointStatus both use 0 and 1 only.
     */
    public class FlightPointStatus {
        public static final int NORMAL = 0;
        public static final int FINISHED = 1;
    }

    /**
     * The three COMPLETE_ values rise 1, 2, 3 in declaration order after NORMAL at 0.
     */
    public class FlightJobStatus {
        public static final int NORMAL = 0;
        public static final int COMPLETE_CAPTURE = 1;
        public static final int COMPLETE_DOWNLOAD = 2;
        public static final int COMPLETE_UPLOAD = 3;
    }

    /**
     * FlightPointKind puts PLAN at 0 and DOMAIN at 100, leaving room between them.
     */
    public class FlightPointKind {
        public static final int PLAN = 0;
        public static final int DOMAIN = 100;
    }

    /**
     * The ten KEY_ strings are distinct and each equals its own name.
     */
    public class PdcCheckList {
        public static final String KEY_DRONE_CONNECT = "KEY_DRONE_CONNECT";
        public static final String KEY_BATTERY = "KEY_BATTERY";
        public static final String KEY_DISTANCE = "KEY_DISTANCE";
        public static final String KEY_STORAGE = "KEY_STORAGE";
        public static final String KEY_UPLOAD = "KEY_UPLOAD";
        public static final String KEY_HOME_SET = "KEY_HOME_SET";
        public static final String KEY_GPS = "KEY_GPS";
        public static final String KEY_MODE = "KEY_MODE";
        public static final String KEY_CALIB = "KEY_CALIB";
        public static final String KEY_CAMERA = "KEY_CAMERA";

        /**
         * MIN_SAT_NUM is 9.
         */
        public static final int MIN_SAT_NUM = 9;
    }

    /**
     * Each model has a _KEY string equal to its constant name without _KEY and a _DISP_NAME string
     * for display, fourteen pairs in all; FlightDefault.MODEL takes one of the keys.
     */
    public class DroneModel {
        public static final String INSPIRE1_KEY = "INSPIRE1";
        public static final String INSPIRE1_DISP_NAME = "Inspire 1";
        public static final String INSPIRE2_KEY = "INSPIRE2";
        public static final String INSPIRE2_DISP_NAME = "Inspire 2";

        public static final String MATRICE_200_KEY = "MATRICE_200";
        public static final String MATRICE_200_DISP_NAME = "Matrice 200";

        public static final String MATRICE_210_KEY = "MATRICE_210";
        public static final String MATRICE_210_DISP_NAME = "Matrice 210";

        public static final String MATRICE_210_RTK_KEY = "MATRICE_210_RTK";
        public static final String MATRICE_210_RTK_DISP_NAME = "Matrice 210 RTK";

        public static final String PHANTOM3_STANDARD_KEY = "PHANTOM3_STANDARD";
        public static final String PHANTOM3_STANDARD_DISP_NAME = "Phantom 3 Standard";

        public static final String PHANTOM3_PROFESSIONAL_KEY = "PHANTOM3_PROFESSIONAL";
        public static final String PHANTOM3_PROFESSIONAL_DISP_NAME = "Phantom 3 Professional";

        public static final String PHANTOM3_ADVANCED_KEY = "PHANTOM3_ADVANCED";
        public static final String PHANTOM3_ADVANCED_DISP_NAME = "Phantom 3 Advanced";

        public static final String PHANTOM4_KEY = "PHANTOM4";
        public static final String PHANTOM4_DISP_NAME = "Phantom 4";

        public static final String PHANTOM4_PRO_KEY = "PHANTOM4_PRO";
        public static final String PHANTOM4_PRO_DISP_NAME = "Phantom 4 Pro";

        public static final String PHANTOM4_PRO_V2_KEY = "PHANTOM4_PRO_V2";
        public static final String PHANTOM4_PRO_V2_DISP_NAME = "Phantom 4 Pro V2.0";

        public static final String MAVIC_PRO_KEY = "MAVIC_PRO";
        public static final String MAVIC_PRO_DISP_NAME = "Mavic Pro";

        public static final String MAVIC_AIR_KEY = "MAVIC_AIR";
        public static final String MAVIC_AIR_DISP_NAME = "Mavic Air";

        public static final String MAVIC2_PRO_KEY = "MAVIC2_PRO";
        public static final String MAVIC2_PRO_DISP_NAME = "Mavic 2 Pro";
    }

    /**
     * gps_model_list has seven names at indexes 0 to 6, matching GPS_MODEL.DEVICE through GCX3,
     * and gps_model_atlas has two names found in neither that list nor GPS_MODEL beyond ATLAS;
     * final fixes each array reference but not its elements.
     */
    public static final String[] gps_model_list = {"단말GPS", "GRX1", "GRX2", "GRX3", "GSX2", "GCX2", "GCX3"};
    public static final String[] gps_model_atlas = {"ATLAS", "GR5+"};

    /**
     * LayerWMSName has twelve entries, indexes 0 to 11, each a comma-separated list of layer
     * names; LayerPublicTag defines twelve tags as well. The field is not final, so any assignment
     * to it replaces the whole array for every reader.
     */
    public static String[] LayerWMSName = {
            "LP_PA_CBND_BUBUN,LP_PA_CBND_BONBUN",           // 22 지번 및 건물
            "LT_C_UQ111,LT_C_UQ112,LT_C_UQ113,LT_C_UQ114",  // 1 관리 / 2 자연환경 보존 / 3 아름다운경관 / 4 습지 보호
            "LT_C_UQ126,LT_C_UQ127,LT_C_UQ128,LT_C_UQ130",  // 17 개발제한구역 / 27 공익용산지 / 28 자연공원 / 31 백두대간보호 
            "LT_C_UQ141,LT_C_UQ162,LT_C_UD801",             // 36 과항정비구간 / 72 홍수추정구간 / 지구단위계획구역 ??? MZC01?
            "LT_C_LHZONE,LT_C_LHBLPN",                      // 550 녹지지역 / ??? 220"자연녹지지역 / ??? 210"보전녹지지역 
            "LT_C_ADSIDO,LT_C_ADSIGG,LT_C_ADEMD,LT_C_ADRI", // bnd_sd_pg / bnd_sgg_pg / bnd_emd_pg / bnd_ri_pg
            "LT_C_WKMBBSN,LT_C_WKMMBSN,LT_C_WKMSBSN,LT_C_WKMSTRM",  // LT_C_WKMBBSN_NMPG / LT_C_WKMMBSN_NMPG / LT_C_WKMSBSN_NMPG / LT_C_WKMSTRM_NMPG
            "LT_L_MOCTLINK,LT_P_MOCTNODE",                  // LT_L_MOCTLINK / LT_P_MOCTNODE
            "LT_C_UPISUQ171,LT_C_UPISUQ173,LT_C_UPISUQ174,LT_C_UPISUQ175",  // 9 하수관로 / 13 오수관로 / 14 우수관로 / 15 합류관로
            "LT_C_FLISFK100,LT_C_FLISFK200,LT_C_FLISFK300", // 수정 임도구간 / 임도노드 / 임도시설물
            "LT_C_AISRESC",                             // 건축물민원
            "LT_C_AISPRHC",                              // 항공사진 민원
    };

    /**
     * LayerWMSStyle holds the same twelve strings in the same order as LayerWMSName, so entry i
     * has as many comma-separated items as LayerWMSName[i], which WMS requires when the two are
     * sent as STYLES and LAYERS together; editing one array alone breaks that match.
     */
    public static String[] LayerWMSStyle = {
            "LP_PA_CBND_BUBUN,LP_PA_CBND_BONBUN",           // 22 지번 및 건물
            "LT_C_UQ111,LT_C_UQ112,LT_C_UQ113,LT_C_UQ114",  // 1 관리 / 2 자연환경 보존 / 3 아름다운경관 / 4 습지 보호
            "LT_C_UQ126,LT_C_UQ127,LT_C_UQ128,LT_C_UQ130",  // 17 개발제한구역 / 27 공익용산지 / 28 자연공원 / 31 백두대간보호
            "LT_C_UQ141,LT_C_UQ162,LT_C_UD801",             // 36 과항정비구간 / 72 홍수추정구간 / 지구단위계획구역 ??? MZC01?
            "LT_C_LHZONE,LT_C_LHBLPN",                      // 550 녹지지역 / ??? 220"자연녹지지역 / ??? 210"보전녹지지역
            "LT_C_ADSIDO,LT_C_ADSIGG,LT_C_ADEMD,LT_C_ADRI", // bnd_sd_pg / bnd_sgg_pg / bnd_emd_pg / bnd_ri_pg
            "LT_C_WKMBBSN,LT_C_WKMMBSN,LT_C_WKMSBSN,LT_C_WKMSTRM",  // LT_C_WKMBBSN_NMPG / LT_C_WKMMBSN_NMPG / LT_C_WKMSBSN_NMPG / LT_C_WKMSTRM_NMPG
            "LT_L_MOCTLINK,LT_P_MOCTNODE",                  // LT_L_MOCTLINK / LT_P_MOCTNODE
            "LT_C_UPISUQ171,LT_C_UPISUQ173,LT_C_UPISUQ174,LT_C_UPISUQ175",  // 9 하수관로 / 13 오수관로 / 14 우수관로 / 15 합류관로
            "LT_C_FLISFK100,LT_C_FLISFK200,LT_C_FLISFK300", // 수정 임도구간 / 임도노드 / 임도시설물
            "LT_C_AISRESC", // 건축물민원
            "LT_C_AISPRHC", // 항공사진 민원
    };

    /**
     * Each demo type is its full type times 10 plus 1, giving 11, 21 and 31 for 1, 2 and 3, and
     * integer division by 10 maps a demo code back, 21 / 10 = 2; TYPE_NONE is 0.
     */
    public class LicenseType {
        public static final int TYPE_NONE = 0; // License none
        public static final int TYPE_DCSTEK = 1; // License smms
        public static final int TYPE_SKYFOREST = 2; // License smms for forestry association
        public static final int TYPE_SOKKIA = 3;
        public static final int TYPE_DCSTEK_D = 11; // Demo License smms
        public static final int TYPE_SKYFOREST_D = 21; // Demo License smms for forestry association
        public static final int TYPE_SOKKIA_D = 31;
    }

    /**
     * WhereToBuy codes run from 123001 to 123003, declared out of numeric order.
     */
    public class WhereToBuy {
        public static final int DCSTEK = 123002;
        public static final int SKYFOREST = 123001;
        public static final int SOKKIA_KOREA = 123003;
    }

    /**
     * isEvent is a boolean compile-time constant set to true. The event prices 600000, 300000 and
     * 50000 sit below the regular 900000, 500000 and 80000 by 300000, 200000 and 30000; all are
     * ints far under Integer.MAX_VALUE.
     */
    public class LicensePrice {
        public static final boolean isEvent = true; // Event price & policy
        public static final int PRICE_MANAGER = 900000; // smms price for manager
        public static final int PRICE_WORKER = 500000; // smms price for worker
        public static final int PRICE_RENTAL = 80000; // smms price for rental
        public static final int PRICE_MANAGER_EVENT = 600000; // smms event price for manager
        public static final int PRICE_WORKER_EVENT = 300000; // smms event price for worker
        public static final int PRICE_RENTAL_EVENT = 50000; // smms event price for rental
    }

    /**
     * The d_ and m_ tags pair by kind 100 apart: 20000 and 20100, 30000 and 30100, 40000 and
     * 40100. Several also equal view codes above (WORK_VIEW 20000, DESIGN_VIEW 30000,
     * LAYER_MANAGE_VIEW 30100, MEASURE_VIEW 40000, CROSS_MEASURE_VIEW 40100), so a tag and a view
     * code cannot share one int field without ambiguity.
     */
    public class LayerTag {
        public static final int layer_measure = 1000;

        public static final int layer_d_vertical = 20000;
        public static final int layer_d_cross = 30000;
        public static final int layer_d_stakeout = 40000;

        public static final int layer_m_vertical = 20100;
        public static final int layer_m_cross = 30100;
        public static final int layer_m_stakeout = 40100;

        /**
         * layer_drawing and layer_my_position are 9000 and 9001, apart from the 20000 to 40100
         * tags above.
         */
        public static final int layer_drawing = 9000;

        public static final int layer_my_position = 9001;
    }

    public class LayerPublicTag {
        /**
         * public_layer_i equals 771000 + i for i from 0 to 11, so subtracting 771000 recovers the
         * index, 771007 − 771000 = 7; the twelve tags match in count the twelve entries of
         * LayerWMSName.
         */
        public static final int public_layer_0 = 771000;
        public static final int public_layer_1 = 771001;
        public static final int public_layer_2 = 771002;
        public static final int public_layer_3 = 771003;
        public static final int public_layer_4 = 771004;
        public static final int public_layer_5 = 771005;
        public static final int public_layer_6 = 771006;
        public static final int public_layer_7 = 771007;
        public static final int public_layer_8 = 771008;
        public static final int public_layer_9 = 771009;
        public static final int public_layer_10 = 771010;
        public static final int public_layer_11 = 771011;

    }

    /**
     * The value is 100,845,826; counted in bytes that is about 96.2 MiB (100,845,826 / 1,048,576).
     * An int stops at 2,147,483,647, so a size past about 2 GiB would need a long.
     */
    public static final int OFFLINE_MAP_SIZE_2019 = 100845826;    // 산림엣지 50m버퍼 임상라벨 오프라인맵 총용량

    /**
     * Each field has its own thousand: −5xxx name, −6xxx contact, −7xxx birth. Java integer
     * division truncates toward zero, so −5100 / 1000 = −5 and −7200 / 1000 = −7 yield the field;
     * BLANK_ codes end in 100 and FORMAT_ codes in 000.
     */
    public class RegisterError {
        public static final int BLANK_NAME    = -5100;
        public static final int NAME_WORD_LENGTH = -5000;

        public static final int BLANK_CONTACT = -6100;
        public static final int FORMAT_CONTACT = -6000;

        public static final int BLANK_BIRTH = -7100;
        public static final int FORMAT_BIRTH = -7000;
        public static final int NOT_BIRTH = -7200;
    }

    /**
     * PERMISSION and CHANGE_PERMISSION are 1000 and 2000.
     */
    public class PermissionOption {
        public static final int PERMISSION = 1000;
        public static final int CHANGE_PERMISSION = 2000;
    }

    /**
     * NTRIP.SUCCESS is 1 like the outer SUCCESS, and the failures run −1 to −5 without gaps;
     * inside NTRIP the simple name SUCCESS means NTRIP's own field, which shadows the outer one.
     */
    public class NTRIP {
        public static final int SUCCESS = 1;
        public static final int NOTCOONNECTBLUETOOTH = -1;
        public static final int NOTRTK = -2;
        public static final int NOID = -3;
        public static final int NOMOUNTPOINT = -4;
        public static final int WRONGRTK = -5;
    }

    /**
     * The RTK types run 0 to 6 without gaps, VRS at 0; this class shares its name with the
     * Pref_key field RTK_TYPE, but they are separate members reached as ConstantValue.RTK_TYPE and
     * ConstantValue.Pref_key.RTK_TYPE.
     */
    public class RTK_TYPE {
        public static final int VRS = 0;
        public static final int FKP = 1;
        public static final int SBAS = 2;
        public static final int MBC = 3;
        public static final int GNSS = 4;
        public static final int USER = 5;
        public static final int RTK = 6;
    }

    /**
     * PERSONAL and COMPANY are 100 and 200, the same values as BusinessType's two codes.
     */
    public class RadioButton {
        public static final int PERSONAL = 100;
        public static final int COMPANY = 200;
    }

    /**
     * cad_opts_cross and cad_opts_meter are both 5, so the two cannot be told apart by value; with
     * bright 1, offset 2 and ngap 4, the five values do not form a sequence.
     */
    public class CadMapOptions {
        public static final int cad_opts_bright = 1;
        public static final int cad_opts_offset = 2;

        public static final int cad_opts_cross = 5;
        public static final int cad_opts_meter = 5;
        public static final int cad_opts_ngap = 4;
    }

}
