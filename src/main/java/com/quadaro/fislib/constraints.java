/*
 * Defines the shared numeric and string constants the library compares against: request action
 * codes, result and login codes, relative endpoint paths, base server addresses, and value sets
 * for coordinate systems, geoids, licenses, survey screens and file kinds. Each group is a nested
 * class that holds only static fields and no methods, so callers read a value as
 * constraints.GROUP.NAME. The final int, boolean and String fields are compile-time constants, and
 * Java copies them into every class that reads them, so editing one means recompiling those
 * classes; only the SERVERURL fields are read at run time. Numbers repeat across groups, and in
 * two groups within the group, so a bare int does not show which group it came from.
 */
package com.quadaro.fislib;

/**
 * Acts only as a namespace and declares no members of its own. Every group except SERVERURL is an
 * inner, non-static class, which Java still allows to hold static final constants, so reading them
 * needs no instance of constraints.
 */
public class constraints {
    /**
     * Result codes fall in 5110..5190 in steps of ten. No ACTIONCODE value lies in that band,
     * because the nearest action codes are POINTLIST at 5100 and POINTADD at 5200.
     */
    public class ERRORCODE {
        /**
         * NORMAL and LOGIN_OK share 5140, so a 5140 result matches both names. A switch cannot
         * list both as case labels, because Java rejects duplicate case constants.
         */
        public static final int NORMAL = 5140;
        public static final int ERROR = 5110;
        public static final int LOGIN_OK = 5140;
        /**
         * Each login failure has its own value from 5150 to 5190, all different from LOGIN_OK, so
         * an equality test against LOGIN_OK separates success from every listed failure.
         */
        public static final int LOGINERR_ID = 5150;
        public static final int LOGINERR_PASSWD = 5160;
        public static final int LOGINERR_NOLICENSE = 5170;
        public static final int LOGINERR_ENDLICENSE = 5180;
        public static final int LOGINERR_TWODEVICE = 5190;
        /**
         * CRITICAL at 5120 and ERROR at 5110 sit below the login codes and differ from NORMAL, so
         * neither passes an equality test for success.
         */
        public static final int CRITICAL = 5120;
    }

    /**
     * Numeric operation identifiers grouped by data area. Every value in this class is distinct,
     * so a switch can give each constant its own case. Most groups step by one hundred per
     * operation, but the operation at each step varies from group to group, so compare against the
     * named constant and do not infer the operation from the digits.
     */
    public class ACTIONCODE {
        /**
         * Account and license actions take the consecutive values 1100 to 1106, not the
         * hundred-step spacing of the data groups below.
         */
        public static final int LOGIN = 1100;
        public static final int CHECKLICENSE = 1101;
        public static final int LOGOUT = 1102;
        public static final int IDVALID_REGISTER= 1103;
        public static final int REGISTER_DEMO = 1104;
        public static final int REG_PAY_INFO = 1105;
        public static final int CHECK_LICENSE_COUNT = 1106;

        //Job
        public static final int JOBLIST = 2100;
        /**
         * Job actions run list, add, delete, get, modify and select at 2100 through 2600, one
         * hundred apart.
         */
        public static final int JOBADD = 2200;
        public static final int JOBDEL = 2300;
        public static final int JOBGET = 2400;
        public static final int JOBMOD = 2500;
        public static final int JOBSEL = 2600;

        //Work
        public static final int WORKLIST = 1200;
        /**
         * Work actions keep the job order but start at 1200, so each operation's hundreds digit is
         * one higher than in the job group: WORKDEL is 1400 where JOBDEL is 2300.
         */
        public static final int WORKADD = 1300;
        public static final int WORKDEL = 1400;
        public static final int WORKGET = 1500;
        public static final int WORKMOD = 1600;
        public static final int WORKSEL = 1700;

        //Layer
        public static final int LAYERLIST = 2950;
        /**
         * Layer codes are not in declaration order: LAYERLIST at 2950 is above LAYERMOD at 2900.
         * BGDXFMOD at 2980 shares the band, although its path constant BGDXFMOD_URL lies under the
         * work area.
         */
        public static final int LAYERMOD = 2900;
        public static final int BGDXFMOD = 2980;

        //Point
        public static final int POINTLIST = 5100;
        /**
         * The five record operations take 5100..5500, and four file-import variants follow at 5600
         * to 5900. POINTTYPE numbers point origins from 0 to 900, so none of these action values
         * equals an origin value.
         */
        public static final int POINTADD = 5200;
        public static final int POINTDEL = 5300;
        public static final int POINTGET = 5400;
        public static final int POINTMOD = 5500;
        public static final int POINTDXFADD = 5600;
        public static final int POINTSHPADD = 5700;
        public static final int POINTCSVADD = 5800;
        public static final int POINTTXTADD = 5900;

        //Code
        public static final int CODELIST = 6200;
        /**
         * Code actions start at 6200, not 6100. In this group the 64xx slot is delete and get
         * moves to 6500.
         */
        public static final int CODEADD = 6300;
        public static final int CODEDEL = 6400;
        public static final int CODEGET = 6500;
        public static final int CODEMOD = 6600;

        //Group
        public static final int GROUPLIST = 7100;
        /**
         * Group actions have no get, so modify drops to 7400, the slot that holds get in the job
         * and point groups.
         */
        public static final int GROUPADD = 7200;
        public static final int GROUPDEL = 7300;
        public static final int GROUPMOD = 7400;

        //Design
        public static final int SURVEYDLIST = 8100;
        /**
         * SURVEYDRESULTLIST at 8150 falls between list (8100) and add (8200). Modify (8300) comes
         * before delete (8400), the reverse of the job group's order.
         */
        public static final int SURVEYDADD = 8200;
        public static final int SURVEYDMOD = 8300;
        public static final int SURVEYDDEL = 8400;
        public static final int SURVEYDRESULTSAVE = 8500;
        public static final int SURVEYDRESULTLIST = 8150;

        //====================================
        // 수직조사 코드 정의
        //====================================
        public static final int SURVEYVLIST = 8010;
        /**
         * These four codes step by ten from 8010 and stay below 8100, so they cannot collide with
         * the 81xx group above.
         */
        public static final int SURVEYVADD = 8020;
        public static final int SURVEYVMOD = 8030;
        public static final int SURVEYVDEL = 8040;

        //Survey
        public static final int SURVEYLIST = 9000;
        /**
         * Survey actions run from 9000 to 9400, and the current group continues from 9500. Both
         * stay inside 9000..9910 without overlap.
         */
        public static final int SURVEYADD = 9100;
        public static final int SURVEYDEL = 9200;
        public static final int SURVEYMOD = 9300;
        public static final int SURVEYGET = 9400;

        //Current
        public static final int CURRENTLIST = 9500;
        /**
         * CURRENTLINEMOD is ten above CURRENTGET, not a full hundred step.
         */
        public static final int CURRENTADD = 9600;
        public static final int CURRENTDEL = 9700;
        public static final int CURRENTMOD = 9800;
        public static final int CURRENTGET = 9900;
        public static final int CURRENTLINEMOD = 9910;

        //Stakeout
        public static final int STAKEOUTLIST = 10100;
        /**
         * STAKEOUTLIST shares 10100 with LISTNEREVENT.START and COORDINATE.TM, so an action code
         * keeps its meaning only when it is compared against ACTIONCODE constants.
         */
        public static final int STAKEOUTADD = 10200;
        public static final int STAKEOUTDEL = 10300;
        public static final int STAKEOUTMOD = 10400;
        public static final int STAKEOUTGET = 10500;

        //Cross
        public static final int CROSSLIST = 11500;
        /**
         * Cross actions run from 11500 to 11900. The value 11000 is used elsewhere by
         * LISTNEREVENT.CONNECT_TIMEOUT.
         */
        public static final int CROSSADD = 11600;
        public static final int CROSSDEL = 11700;
        public static final int CROSSMOD = 11800;
        public static final int CROSSGET = 11900;

        //File
        public static final int FILEADD = 12100;
        /**
         * LOCALLIST is declared last but has the lowest file code, 12000, below FILEADD at 12100.
         */
        public static final int FILEDOWN = 12200;
        public static final int FILEDOWNLIST = 12300;
        public static final int LOCALLIST = 12000;

        //Device
        public static final int DEVICELIST = 4100;
        /**
         * Device actions cover list, get and delete only, at 4100, 4200 and 4300.
         */
        public static final int DEVICEGET = 4200;
        public static final int DEVICEDEL = 4300;

        //Notice
        public static final int NOTICELIST = 3100;
        public static final int NOTICEGET = 3200;

        /**
         * SVRFILELIST at 2000 sits just below the job group's first value, 2100.
         */
        public static final int SVRFILELIST = 2000;

        public static final int OFFLINELOGIN = 13100;

        // FIS 메뉴에 대한 정의
        public static final int FIS_LIST = 30100;
        /**
         * These actions run from 30100 to 30900 in hundred steps, adding save, report, download
         * and FIS_DOGEUN after the usual five. The two contour actions continue at 31000 and
         * 31100.
         */
        public static final int FIS_ADD = 30200;
        public static final int FIS_DEL = 30300;
        public static final int FIS_GET = 30400;
        public static final int FIS_MOD = 30500;
        public static final int FIS_SAVE = 30600;
        public static final int FIS_REPORT = 30700;
        public static final int FIS_DOWNLOAD = 30800;
        public static final int FIS_DOGEUN = 30900;

        public static final int FIS_CONTOUR = 31000;
        public static final int FIS_CADASTRAL_CONTOUR = 31100;

        // 사진측량 관련 정의 : PDC - photo data collection
        public static final int PDC_JOBLIST = 21100;
        /**
         * Each of the eight PDC groups reads as a group number from 21 to 28, then an operation
         * digit (1 list, 2 add, 3 delete, 4 get, 5 modify), then two zeros. For example,
         * PDC_CALIBMOD is 26500: group 26, digit 5.
         */
        public static final int PDC_JOBADD = 21200;
        public static final int PDC_JOBDEL = 21300;
        public static final int PDC_JOBGET = 21400;
        public static final int PDC_JOBMOD = 21500;

        public static final int PDC_ACHIEVELIST = 22100;
        public static final int PDC_ACHIEVEADD = 22200;
        public static final int PDC_ACHIEVEDEL = 22300;
        public static final int PDC_ACHIEVEGET = 22400;
        public static final int PDC_ACHIEVEMOD = 22500;

        public static final int PDC_VALUELIST = 23100;
        public static final int PDC_VALUEADD = 23200;
        public static final int PDC_VALUEDEL = 23300;
        public static final int PDC_VALUEGET = 23400;
        public static final int PDC_VALUEMOD = 23500;

        public static final int PDC_PHOTOLIST = 24100;
        public static final int PDC_PHOTOADD = 24200;
        public static final int PDC_PHOTODEL = 24300;
        public static final int PDC_PHOTOGET = 24400;
        public static final int PDC_PHOTOMOD = 24500;

        public static final int PDC_POINTLIST = 25100;
        public static final int PDC_POINTADD = 25200;
        public static final int PDC_POINTDEL = 25300;
        public static final int PDC_POINTGET = 25400;
        public static final int PDC_POINTMOD = 25500;

        public static final int PDC_CALIBLIST = 26100;
        public static final int PDC_CALIBADD = 26200;
        public static final int PDC_CALIBDEL = 26300;
        public static final int PDC_CALIBGET = 26400;
        public static final int PDC_CALIBMOD = 26500;

        public static final int PDC_MATCHLIST = 27100;
        public static final int PDC_MATCHADD = 27200;
        public static final int PDC_MATCHDEL = 27300;
        public static final int PDC_MATCHGET = 27400;
        public static final int PDC_MATCHMOD = 27500;

        public static final int PDC_GCPLIST = 28100;
        public static final int PDC_GCPADD = 28200;
        public static final int PDC_GCPDEL = 28300;
        public static final int PDC_GCPGET = 28400;
        public static final int PDC_GCPMOD = 28500;

    }

    //===========================================================
    //===========================================================
    //===========================================================
    // server url 정의
    public class SERVICEURL {
        // Login
        public static final String LOGIN_URL = "fis/p_login_m.do";
        /**
         * Every path begins with fis/ and has no leading slash, while each SERVERURL base ends in
         * a slash. Joining a base and a path by plain string concatenation therefore gives exactly
         * one separator.
         */
        public static final String LOGOUT_URL = "fis/p_logout_m.do";
        public static final String CHECK_LICENSE_COUNT = "fis/check_license_count.do";
        public static final String CHECK_LICENSE_URL = "fis/check_license_m.do";
        public static final String ID_VALIDATION_URL = "fis/idvalid.do";
        public static final String REGISTER_AND_DEMO_USR = "fis/reg_and_demo.do";
        public static final String REG_PAY_INFO = "fis/reg_pay_info.do";

        // Notice
        public static final String NOTICELIST_URL = "fis/notice/list.do";
        public static final String NOTICEGET_URL = "fis/notice/get.do";

        // Job
        public static final String JOBLIST_URL = "fis/job/list.do";
        /**
         * Job paths use an area segment followed by a verb file (list, add, del, get, mod or sel),
         * matching the verbs in the ACTIONCODE names.
         */
        public static final String JOBADD_URL = "fis/job/add.do";
        public static final String JOBDEL_URL = "fis/job/del.do";
        public static final String JOBGET_URL = "fis/job/get.do";
        public static final String JOBMOD_URL = "fis/job/mod.do";
        public static final String JOBSEL_URL = "fis/job/sel.do";

        // Work
        public static final String WORKLIST_URL = "fis/work/list.do";
        public static final String WORKADD_URL = "fis/work/add.do";
        public static final String WORKDEL_URL = "fis/work/del.do";
        public static final String WORKGET_URL = "fis/work/get.do";
        public static final String WORKMOD_URL = "fis/work/mod.do";
        public static final String WORKSEL_URL = "fis/work/sel.do";
        /**
         * Unlike the paths around it, this one has no area segment and sits directly under fis/.
         */
        public static final String FILELIST_URL = "fis/getFileList.do";

        // Layer
        public static final String LAYERLIST_URL = "fis/layer/list.do";
        public static final String LAYERMOD_URL = "fis/layer/mod.do";
        public static final String BGDXFMOD_URL = "fis/work/modbg.do";

        // Design
        public static final String POINTFILE_URL = "fis/design/fileadd.do";
        /**
         * The POINT paths all live under the design area, while the SURVEYD paths below use the
         * separate surveydesign area. The ACTIONCODE Point and Design headings therefore do not
         * match these path segments.
         */
        public static final String POINTLIST_URL = "fis/design/list.do";
        public static final String POINTADD_URL = "fis/design/add.do";
        public static final String POINTDEL_URL = "fis/design/del.do";
        public static final String POINTGET_URL = "fis/design/get.do";
        public static final String POINTMOD_URL = "fis/design/mod.do";

        // code
        public static final String CODELIST_URL = "fis/code/list.do";
        public static final String CODEADD_URL = "fis/code/add.do";
        public static final String CODEDEL_URL = "fis/code/del.do";
        public static final String CODEGET_URL = "fis/code/get.do";
        public static final String CODEMOD_URL = "fis/code/mod.do";

        // group
        public static final String GROUPLIST_URL = "fis/group/list.do";
        public static final String GROUPADD_URL = "fis/group/add.do";
        public static final String GROUPDEL_URL = "fis/group/del.do";
        public static final String GROUPMOD_URL = "fis/group/mod.do";

        // survey design
        public static final String SURVEYDLIST_URL = "fis/surveydesign/list.do";
        /**
         * Saving a result maps to result_update.do, not to a save verb, so this path does not
         * follow its constant name.
         */
        public static final String SURVEYDADD_URL = "fis/surveydesign/add.do";
        public static final String SURVEYDMOD_URL = "fis/surveydesign/mod.do";
        public static final String SURVEYDDEL_URL = "fis/surveydesign/del.do";
        public static final String SURVEYDRESULTSAVE_URL = "fis/surveydesign/result_update.do";
        public static final String SURVEYDRESULTLIST_URL = "fis/surveydesign/result_list.do";

        //=================================================
        // Vertical Survey 에 대한 정의
        //=================================================
        public static final String SURVEYVLIST_URL = "fis/surveyvert/list.do";
        public static final String SURVEYVADD_URL = "fis/surveyvert/add.do";
        public static final String SURVEYVMOD_URL = "fis/surveyvert/mod.do";
        public static final String SURVEYVDEL_URL = "fis/surveyvert/del.do";

        // survey
        public static final String SURVEYLIST_URL = "fis/survey/list.do";
        public static final String SURVEYADD_URL = "fis/survey/add.do";
        public static final String SURVEYDEL_URL = "fis/survey/del.do";
        public static final String SURVEYMOD_URL = "fis/survey/mod.do";
        public static final String SURVEYGET_URL = "fis/survey/get.do";

        // current
        public static final String CURRENTLIST_URL = "fis/current/list.do";
        public static final String CURRENTADD_URL = "fis/current/add.do";
        public static final String CURRENTDEL_URL = "fis/current/del.do";
        public static final String CURRENTMOD_URL = "fis/current/mod.do";
        public static final String CURRENTGET_URL = "fis/current/get.do";

        // stakeout
        public static final String STAKEOUTLIST_URL = "fis/stakeout/list.do";
        public static final String STAKEOUTADD_URL = "fis/stakeout/add.do";
        public static final String STAKEOUTDEL_URL = "fis/stakeout/del.do";
        public static final String STAKEOUTMOD_URL = "fis/stakeout/mod.do";
        public static final String STAKEOUTGET_URL = "fis/stakeout/get.do";

        // cross
        public static final String CROSSLIST_URL = "fis/cross/list.do";
        public static final String CROSSADD_URL = "fis/cross/add.do";
        public static final String CROSSDEL_URL = "fis/cross/del.do";
        public static final String CROSSMOD_URL = "fis/cross/mod.do";
        public static final String CROSSGET_URL = "fis/cross/get.do";

        // device
        public static final String DEVICELIST_URL = "fis/connect/list.do";
        /**
         * The device constants map to the connect area, not to a segment named after devices.
         */
        public static final String DEVICEGET_URL = "fis/connect/get.do";
        public static final String DEVICEDEL_URL = "fis/connect/del.do";

        // 파일 업로드
        public static final String FILEADD_URL = "fis/file/add.do";
        public static final String FILEDOWN_URL = "fis/file/down.do";
        public static final String FILEDOWNLIST_URL = "fis/file/downlist.do";

        //=========================================
        // 매핑DATA를 정리한 작업관리 메뉴
        //=========================================
        public static final String PDC_JOBLIST_URL = "fis/flightJob/list.do";
        /**
         * Each PDC area uses a camel-case flight prefix. URL paths are case sensitive, so the
         * capital letter in the segment must be kept.
         */
        public static final String PDC_JOBADD_URL = "fis/flightJob/add.do";
        public static final String PDC_JOBDEL_URL = "fis/flightJob/del.do";
        public static final String PDC_JOBGET_URL = "fis/flightJob/get.do";
        public static final String PDC_JOBMOD_URL = "fis/flightJob/mod.do";

        //=========================================
        // 검증관리(성과) 메뉴
        //=========================================
        public static final String PDC_ACHIEVELIST_URL = "fis/flightAchieve/list.do";
        public static final String PDC_ACHIEVEADD_URL = "fis/flightAchieve/add.do";
        public static final String PDC_ACHIEVEDEL_URL = "fis/flightAchieve/del.do";
        public static final String PDC_ACHIEVEGET_URL = "fis/flightAchieve/get.do";
        public static final String PDC_ACHIEVEMOD_URL = "fis/flightAchieve/mod.do";

        //=========================================
        // Value 메뉴
        //=========================================
        public static final String PDC_VALUELIST_URL = "fis/flightValue/list.do";
        public static final String PDC_VALUEADD_URL = "fis/flightValue/add.do";
        public static final String PDC_VALUEDEL_URL = "fis/flightValue/del.do";
        public static final String PDC_VALUEGET_URL = "fis/flightValue/get.do";
        public static final String PDC_VALUEMOD_URL = "fis/flightValue/mod.do";

        //=========================================
        // Photo 메뉴
        //=========================================
        public static final String PDC_PHOTOLIST_URL = "fis/flightPhoto/list.do";
        public static final String PDC_PHOTOADD_URL = "fis/flightPhoto/add.do";
        public static final String PDC_PHOTODEL_URL = "fis/flightPhoto/del.do";
        public static final String PDC_PHOTOGET_URL = "fis/flightPhoto/get.do";
        public static final String PDC_PHOTOMOD_URL = "fis/flightPhoto/mod.do";

        //=========================================
        // Point 메뉴
        //=========================================
        public static final String PDC_POINTLIST_URL = "fis/flightPoint/list.do";
        public static final String PDC_POINTADD_URL = "fis/flightPoint/add.do";
        public static final String PDC_POINTDEL_URL = "fis/flightPoint/del.do";
        public static final String PDC_POINTGET_URL = "fis/flightPoint/get.do";
        public static final String PDC_POINTMOD_URL = "fis/flightPoint/mod.do";

        //=========================================
        // Calibration 메뉴
        //=========================================
        public static final String PDC_CALIBLIST_URL = "fis/flightCalib/list.do";
        public static final String PDC_CALIBADD_URL = "fis/flightCalib/add.do";
        public static final String PDC_CALIBDEL_URL = "fis/flightCalib/del.do";
        public static final String PDC_CALIBGET_URL = "fis/flightCalib/get.do";
        public static final String PDC_CALIBMOD_URL = "fis/flightCalib/mod.do";

        //=========================================
        // Match 메뉴
        //=========================================
        public static final String PDC_MATCHLIST_URL = "fis/flightMatch/list.do";
        public static final String PDC_MATCHADD_URL = "fis/flightMatch/add.do";
        public static final String PDC_MATCHDEL_URL = "fis/flightMatch/del.do";
        public static final String PDC_MATCHGET_URL = "fis/flightMatch/get.do";
        public static final String PDC_MATCHMOD_URL = "fis/flightMatch/mod.do";

        //=========================================
        // GCP 메뉴
        //=========================================
        public static final String PDC_GCPLIST_URL = "fis/flightGcp/list.do";
        public static final String PDC_GCPADD_URL = "fis/flightGcp/add.do";
        public static final String PDC_GCPDEL_URL = "fis/flightGcp/del.do";
        public static final String PDC_GCPGET_URL = "fis/flightGcp/get.do";
        public static final String PDC_GCPMOD_URL = "fis/flightGcp/mod.do";
    }



    //===========================================================
    //===========================================================
    //===========================================================
    // service server url 정의
    public static class SERVERURL {

        /**
         * This is the only static nested class and the only group whose fields are not final.
         * Because the fields are not compile-time constants, every read fetches the current value,
         * so reassigning a base address changes what later reads return.
         */
        public static String DEV_APPSERVER_URL = "http://app.vendor.example:7080/";
        public static String DEV_GEOSEREVER_URL = "http://geodev.vendor.example:7080/";

        /**
         * The DEV_ pair and the unprefixed pair are separate fields, so the base a request uses
         * depends on which field the caller reads. Every base ends with a slash so that it joins
         * with a SERVICEURL path.
         */
        public static String GEOSEREVER_URL = "http://geo.vendor.example:7080/";
        public static String APPSERVER_URL = "http://app.vendor.example:7090/";
    }

    public class ENCDESKEY {
        public static final String encKey = "ENC_KEY_PLACEHOLDER";
    }

    /* Response Code */
    public class RETCODE{
        /**
         * SUCCESS and FAIL have opposite signs, but FUTURE_SUPPORT is also positive, so only an
         * equality test tells it apart from SUCCESS.
         */
        public static final int SUCCESS = 1;
        public static final int FAIL = -1;
        public static final int FUTURE_SUPPORT = 99;
    }

    public class RUNMODE {
        /**
         * Both are literal compile-time booleans. Java copies their values into each reader, and
         * javac may drop the body of an if whose condition is a constant false.
         */
        public static final boolean DEBUG_MODE = true;
        public static final boolean RELEASE_MODE = false;
    }


    public class LOGTAG {
        public static final String MAGNET_TAG = "MagLib";
    }

    public class WORKTYPE {
        /**
         * NORMAL_TYPE and FIS_INIT_TYPE are both 1, so a work type of 1 matches either name and
         * the two cannot both be switch cases. DEFINE_TYPE is 0, the default of an int field that
         * was never assigned.
         */
        public static final int DEFINE_TYPE = 0;
        public static final int NORMAL_TYPE = 1;
        public static final int FIS_INIT_TYPE = 1;
        public static final int ROAD_TYPE = 2;
        public static final int RAIL_TYPE = 3;
        public static final int RIVER_TYPE = 4;
    }

    public class ONOFFLINE {
        /**
         * These are written as bit values. The two nonzero values use different bits, so 0x02 |
         * 0x01 gives 0x03, which equals none of the three constants, and OFF_LINE_TYPE has no bits
         * set.
         */
        public static final int ONLINE_TYPE = 0x02;
        public static final int OFF_LINE_TYPE = 0x00;
        public static final int OFF_INWORK_TYPE = 0x01;
    }

    public class DOWNFILETYPE {
        /**
         * File kinds step by one hundred from 100 to 700, except DESIGNFILE at 510, which sits
         * just after DATAFILE's 500 instead of taking its own hundred.
         */
        public static final int CALIBFILE = 100;            // 서버와 동기화되어야 하는 calib 파일
        public static final int BGDRAWFILE = 200;           // 백그라운드 dxf
        public static final int SETUPFILE = 300;            // 환경파일
        public static final int ACHIVEFILE = 400;           // 성과품업로드 파일
        public static final int DATAFILE = 500;             // Raw Data
        public static final int DESIGNFILE = 510;             // 설계파일
        public static final int SITEPHOTOFILE = 600;        // 현장사진촬영
        public static final int DBBACKUPFILE = 700;
    }


    public class WORKSTATUS {
        /**
         * The statuses rise from 100 to 300, so a numeric comparison orders them start, doing,
         * finish.
         */
        public static final int START = 100;
        public static final int DOING = 200;
        public static final int FINISH = 300;
    }

    public class WORKSELECT {
        public static final boolean TRUE = true;
        public static final boolean FALSE = false;
    }

    public class STORAGE {
        public static final int LOCAL = 100;
        public static final int ONLINE = 200;
    }

    /* 좌표계 선언 */
    public class COORDINATE {
        /**
         * LONLAT shares 30000 with PRJECTION_PARAM.params_longlat and ESRI.ESRI_4326, so a
         * longitude/latitude choice compares equal across all three groups. The projected types
         * use 10100, 10200 and 10300.
         */
        public static final int TM = 10100;         // TM projection
        public static final int UTM = 10200;        // UTM projection
        public static final int UTM_K = 10300;      // UTM_K projection
        public static final int LONLAT = 30000;     // Longitude latitude projection : 경도
    }

    /* geoid model */
    public class GEOID {
        /**
         * No geoid value is zero, so an int left at its default of 0 matches none of them, not
         * even NOTUSE.
         */
        public static final int NOTUSE = 100;
        public static final int KNGEOID2013 = 200;
        public static final int KNGEOID2014 = 300;
        public static final int KNGEOID2018 = 400;

        public static final int EGM08 = 500;
        public static final int EGM96 = 600;
    }

    public class CALLIBRATION {
        /**
         * NOTUSE is 100 here as in GEOID, so the two cannot be told apart as bare ints.
         */
        public static final int NOTUSE = 100;
        public static final int USERDEFINE = 200;
    }


    /* projection 원점 타입 */
    public class PRJECTION_ORIGIN {
        /**
         * NONE is 0, so an int field that was never assigned reads as NONE in this group. The zone
         * values step by one hundred, the two UTM zone entries continue at 600 and 700, and UTM_K
         * stands apart at 10000.
         */
        public static final int UTM_K = 10000;
        public static final int NONE = 0;
        public static final int WESTZONE1 = 100;    // 서부원점
        public static final int MIDZONE2 = 200;     // 중부원점
        public static final int EASTZONE3 = 300;    // 동부원점
        public static final int EASTSEA4 = 400;     // 동해원점
        public static final int JEJUZONE5 = 500;    // 제주원점
        // for UTM 한국 좌표계 관련 원점
        public static final int ZONE51WLON180174 = 600;
        public static final int ZONE52WLON174168 = 700;
    }

    // 기준모델
    public class ELLIPSOID {
        /**
         * Ellipsoid codes step by ten from 10 to 40, and none of them is 0.
         */
        public static final int GRS80 = 10;
        public static final int BESSEL = 20;
        public static final int WGS84 = 30;
        public static final int GOOGLE = 40;
    }


    /* projection 파라미터 타입 */

    public class PRJECTION_PARAM {
        /**
         * Projection parameter identifiers. Each value is also declared under an ESRI_ name in the
         * ESRI group, so the two groups are interchangeable as ints. params_none at 100000 also
         * equals ELLIPSE.Default and BGMAP.NONE.
         */
        public static final int params_none = 100000;

        // FOR UTM
        public static final int params_wgs84_utm_51 = 10830;
        public static final int params_wgs84_utm_52 = 10930;

        // FOR GRS1980 : ESRI 5185 ~ 5188
        public static final int params_grs80_tm_westzone      = 10210;  // ESRI 5185
        public static final int params_grs80_tm_midzone       = 10310;  // ESRI 5186
        public static final int params_grs80_tm_eastzone      = 10410;  // ESRI 5187
        public static final int params_grs80_tm_eastsea       = 10510;  // ESRI 5188
        // FOR GRS1980 UTM-K(보정계수)
        public static final int params_grs80_utm_k            = 20310;  // ESRI 5179

        // FOR old GRS1980 : ESRI 5180 ~ 5184
        public static final int params_grs80_tm_westzone_old  = 150800; // ESRI 5180
        public static final int params_grs80_tm_midzone_old   = 150900; // ESRI 5181
        public static final int params_grs80_tm_jejuzone_old  = 151000; // ESRI 5182
        public static final int params_grs80_tm_eastzone_old  = 151100; // ESRI 5183
        public static final int params_grs80_tm_eastsea_old   = 151200; // ESRI 5184

        // FOR BESSEL : ESRI 5173 ~ 5177
        public static final int params_bessel_tm_westzone     = 10220;  // ESRI 5173
        public static final int params_bessel_tm_midzone      = 10320;  // ESRI 5174
        public static final int params_bessel_tm_eastzone     = 10420;  // ESRI 5175
        public static final int params_bessel_tm_jejuzone     = 10620;  // ESRI 5176 - KTM 원점
        public static final int params_bessel_tm_eastsea      = 10520;  // ESRI 5177



        // GOOGLE 3857
        public static final int params_google_merc                 = 160900;
        /**
         * params_bessel_utm_k sits under the Google heading, but its name places it with the
         * Bessel values. Its 150700 lies just below the old GRS80 run that starts at 150800.
         */
        public static final int params_bessel_utm_k            = 150700;  // ESRI 5178

        // User Define Parameter
        public static final int params_userdefine              = 400000;

        public static final int params_longlat = 30000;
    }

    // esri 좌표계를 가지는 타입
    public class ESRI {
        // FOR UTM
        public static final int ESRI_32651 = 10830; // WGS84-UTM51
        /**
         * Holds the same 22 values as PRJECTION_PARAM, one to one. For example, ESRI_5186 and
         * params_grs80_tm_midzone are both 10310.
         */
        public static final int ESRI_32652 = 10930; // WGS84-UTM52

        // FOR BESSEL
        public static final int ESRI_5173 = 10220;  // TM 서부원점
        public static final int ESRI_5174 = 10320;
        public static final int ESRI_5175 = 10420;
        public static final int ESRI_5176 = 10620;
        public static final int ESRI_5177 = 10520;
        public static final int ESRI_5178 = 150700;

        // FOR GRS1980
        public static final int ESRI_5179 = 20310;  // UTM-K(보정계수)
        public static final int ESRI_5185 = 10210;  // ESRI_5185 = westzone
        public static final int ESRI_5186 = 10310;  // ESRI_5186 = midzone
        public static final int ESRI_5187 = 10410;  // ESRI_5187 = eastzone
        public static final int ESRI_5188 = 10510;  // ESRI_5188 = eastsea

        // FOR old GRS1980 : esri 5180 ~ 5184
        public static final int ESRI_5180 = 150800; // TM-old 서부원점
        public static final int ESRI_5181 = 150900; // TM-old 중부원점
        public static final int ESRI_5182 = 151000; // TM-old 제주원점
        public static final int ESRI_5183 = 151100; // TM-old 동부원점
        public static final int ESRI_5184 = 151200; // TM-old 동해원점

        public static final int ESRI_4326 = 30000;  // longitude/latitude

        // GOOGLE 3857
        public static final int ESRI_900913 = 160900;

        // for none
        public static final int params_none = 100000;
        public static final int params_userdefine = 400000;
    }


    /**
     * Uses 100 and 200. FIS_CODETYPE below makes a similar split with 0 and 1, so a value from one
     * group never equals its counterpart in the other.
     */
    public class CODETYPE{
        public static final int RESERVED = 100;   // 예약된 코드 (읽기전용)
        public static final int USERDEFINE = 200; // 사용자가 정의한 코드
    }

    public class FIS_CODETYPE{
        public static final int NORMAL = 0;   // 예약된 코드 (읽기전용)
        public static final int CUSTOM = 1; // 사용자가 정의한 코드
    }

    public class SURVEYKIND {
        /**
         * Screen kinds are not numbered in declaration order: STAKEOUTRESULT (110) is above
         * CURRENTRESULT (100) but below NOONE (150). Select a kind by equality, not by range.
         */
        public static final int STAKEOUTDESIGN = 1;     // 상세설계 화면

        public static final int SURVEYDESIGN = 3;       // 조사설계 화면 또는 조사결과 화면

        public static final int SURVEYRESULT = 20;      // 신규조사 결과 화면

        // 현황측량, 교차측량 별도의 화면을 통일
        // 현황측량 : CURRENTRESULT, 교차측량 : CROSSRESULT
        public static final int CROSSRESULT = 30;
        public static final int CURRENTRESULT = 100;
        public static final int NOONE = 150;            // 빈화면 (사용처가 없고 ,, 대기용)
        public static final int STAKEOUTRESULT = 110;   // 상세설계 결과용
    }

    public class LICENSETYPE {
        /**
         * License durations step by one hundred from 100 to 500, with ADMIN set apart at 1000.
         * LICENSESTATUSCODE also uses 300, 400 and 500, so a type and a status can hold the same
         * number.
         */
        public static final int FOREVER = 100;      // 영구
        public static final int PERYEAR = 200;      // 1년
        public static final int PERMONTH = 300;     // 1개월
        public static final int PERWEEK = 400;      // 1주
        public static final int VISITOR = 500;      // 3시간 체험

        public static final int ADMIN = 1000; // 1000 : 어드민 사용자
    }

    public class LICENSESTATUSCODE {
        /**
         * Status codes skip 200: LICENSE_OK is 100 and the rest run from 300 to 600, each
         * distinct.
         */
        public static final int LICENSE_OK = 100;       // 라이센스가 등록된 상태

        public static final int LICENSE_IMSI = 300;     // 유효기간이 남았지만, 신청을 받고 결제를 하지 않은 사용자

        public static final int LICENSE_ABSENSE = 400;  // 라이센스가 있지만 유효기간이 정해지지 않은 상태,, 식별코드만 저장된 상태

        public static final int LICENSE_DEMO = 500;     // 3시간 제한으로 체험판 사용

        public static final int LICENSE_END = 600;      // 유효기간이 끝난 사용자
    }

    public class LOGINTYPE {
        /**
         * ONLINE and OFFLINE use 100 and 200, a different scale from ONOFFLINE's 0, 1 and 2. They
         * are also the reverse of STORAGE, where 200 is ONLINE, so same-named values from these
         * groups are not interchangeable.
         */
        public static final int ONLINE = 100;   // 온라인

        public static final int OFFLINE = 200;  // 오프라인
    }

    public class LISTNEREVENT {
        /**
         * The event stages step by one hundred from 10100 to 10400. CONNECT_TIMEOUT at 11000 lies
         * outside that run, so a range check over the stages excludes it.
         */
        public static final int START = 10100;
        public static final int DOING = 10200;
        public static final int UPDATE = 10300;
        public static final int FINISH = 10400;

        public static final int  CONNECT_TIMEOUT = 11000;
    }

    // 디자인 피일 저장전에 , 저장하고 난 뒤에 계산하기 위한 방식...
    public class DESIGNCALCULATION {
        /**
         * Curve calculation kinds step by one hundred from 100 to 500, with the three parabola
         * variants consecutive.
         */
        public static final int CLOTHODID = 100;
        public static final int PARABOLA1 = 200;
        public static final int PARABOLA2 = 300;
        public static final int PARABOLA3 = 400;
        public static final int CIRCLECURVE = 500;

    }

    // 원점좌표계 정보를 가진 클래스
    public class ELLIPSE {

        /**
         * Default equals PRJECTION_PARAM.params_none (100000), and Default_2003 is one hundred
         * above it.
         */
        public static final int Default = 100000;

        /**** 원점좌표계 타입 ********/
        public static final int Default_2003 = 100100;
    }

    // 작업관리 sync 요청 파라미터 키
    public class JSON_PARAM{
        /**
         * JSON object keys are case sensitive, so each key string must be sent with its exact
         * capitalisation. The field names differ from the key strings they hold.
         */
        public static final String pickItemIdx = "pick_itemIDX";
        public static final String startPage = "startPage";
        public static final String itemCount = "itemCount";
    }

    // 배경지도 구조체
    public class BGMAP {
        /**
         * Each background map value equals a PRJECTION_PARAM identifier: 160900 is
         * params_google_merc, 150900 is params_grs80_tm_midzone_old, 20310 is params_grs80_utm_k
         * and NONE's 100000 is params_none. A map choice therefore compares equal to that
         * projection code.
         */
        public static final int GOOGLEMAP = 160900;
        public static final int DAUMMAP = 150900;
        public static final int NAVERMAP = 20310;

        public static final int NONE = 100000;
    }

    // 포인트 생성 출처
    public class POINTTYPE {
        /**
         * Point origins step by one hundred from 0 to 900. SURVEY is 0, so an int left at its
         * default equals SURVEY.
         */
        public static final int SURVEY = 0;
        public static final int DESIGN = 100;
        public static final int CSVFILE = 200;
        public static final int SHPFILE = 300;
        public static final int TXTFILE = 400;
        public static final int DXFFILE = 500;
        public static final int REAL = 600;
        public static final int DIRECT = 700;
        public static final int SIMULATION = 800;
        public static final int RTK = 900;
    }

    // 성과 종류
    public class ACHIEVEKIND {
        /**
         * Achievement kinds and the ACHIEVETYPE values below both use 100, 200 and 300, so a kind
         * and a type are indistinguishable as bare ints.
         */
        public static final int STAKEOUT = 100;
        public static final int CROSS = 200;
        public static final int MEASURE = 300;
    }

    // 성과 타입
    public class ACHIEVETYPE {
        public static final int EXCELOUT = 100;
        public static final int ARTIFACT = 200;
        public static final int RAWDATA = 300;
    }

}
