/*
 * Holds process-wide state and services for the app and prepares them once in onCreate:
 * preferences, the local databases and their seed data, the map scale, the image loader, the
 * Bluetooth chain, RTK settings and the drone flight defaults. Screens reach this object to share
 * handlers, the selected work, code lists and drawing-file state. MainMeasureInfoHandler relays
 * measurement messages to whichever handler was last registered as the measure target. GPS
 * correction data comes from one of two sources, an RTCM3 client or an MBC token service, and
 * startRTK stops one before starting the other. An activity-lifecycle counter tracks whether the
 * app is in the foreground.
 */
package com.quadaro.smfs;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.pdc.PdcJobInfo;
import com.quadaro.fislib.pdc.PdcValueInfo;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codegroup;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.control.PreferencesManager;
import com.quadaro.smfs.entity.RecentCodeInfo;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.ServerCfgInfo;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.mbclib.SendRequestToServer;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisLog;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.fisDB.FisDczInfoDB;
import com.quadaro.smfs.utility.fisDB.FisDiaDB;
import com.quadaro.smfs.utility.fisDB.FisFlyImageAnalysisDB;
import com.quadaro.smfs.utility.fisDB.FisGridDB;
import com.quadaro.smfs.utility.fisDB.FisGridItemDB;
import com.quadaro.smfs.utility.fisDB.FisHeightDB;
import com.quadaro.smfs.utility.fisDB.FisInventoryDB;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokDB;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokUploadDB;
import com.quadaro.smfs.utility.fisDB.FisLocalDB;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.utility.fisDB.FisResultDB;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.utility.fisDB.FisTreeDB;
import com.quadaro.smfs.utility.localDB.DBNoticeHelper;
import com.quadaro.smfs.utility.localDB.LocalDB;
import com.quadaro.smfs.utility.localDB.localCodeDLL;
import com.quadaro.smfs.utility.weather.Weather2;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.measure.MeasureInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.model.DisplayModel;

// 전역 변수 관리 클래스
public class SmartMGApplication extends Application{
    /**
     * MainActivity reference
     */
    private Activity main_activity = null;

    /**
     * Stays null until createMagnetLibMain runs; onCreate does not call it.
     */
    private magnetLibMain magnet_libmain = null;

    private static final String TAG = "SmartMGApplication";
    /**
     * 공지사항 로컬 DB
     */
    private DBNoticeHelper noticeHelper = null;
    /**
     * Created in onCreate before initFirst, because first-run code seeding writes through it; the
     * code-list queries below also read through it, and its rows come back as strings with fields
     * joined by "&&&".
     */
    private magnetdb magent_db = null;
    private Handler realtime_notice_handler = null;

    private Handler leftHadler = null;
    private Handler rightHandler = null;
    private Locale locale = null;
    private Weather2 weather2 = null;
    private String myPhonenum  = "";

    /**
     * Must exist before initFirst, checkLocalDB, the GPS model check and getPrefFlightValueInfo,
     * all of which read it, so createPreferences is the first store set up in onCreate.
     */
    private PreferencesManager preferencesManager = null;
    private boolean isTablet = false;

    private int last_d_point_name = 1000; 
    private String nano_ip_address = "";

    private PolarisCADMapBaseFragment cadBaseFragment = null;

    private int current_view = 0;

    private boolean isMeasure = false;
    private boolean local_db_complete = false;
    private boolean drawing_file_change_flag = false;
    private String drawing_file_name = "";
    private String drawing_file_path = "";
    /**
     * setServer_list never stores null here: a null argument empties this list in place instead.
     */
    private ArrayList<ServerCfgInfo> server_list = new ArrayList<>();
    private Bundle bundle = null;

    private Vector tmp_file_name = new Vector();
    private Vector tmp_file_path = new Vector();

    private  int tmpNewAddIdx = 0;

    /**
     * for Bluetooth
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothManager mBluetoothManager = null;
    private BluetoothSerialService mBluetoothSerialService = null;
    /**
     * Built at field initialisation, so getRtkInfo and getRtcm never return null, unlike mMbcRtcm.
     */
    private RtkInfo mRtkInfo = new RtkInfo();
    private RTCM3Client mRtcm = new RTCM3Client();
    /**
     * Null until onCreate builds it after the preferences and RTK settings are loaded.
     */
    private MbcRtkRtcm mMbcRtcm = null;
    private MeasureInfo M_INFO = null;

    private boolean display_rms = true;

    /**
     * Target of MainMeasureInfoHandler; while it is null, relayed messages are dropped.
     */
    private Handler measureTargetHandler = null;

    public Vector<code> code_list = new Vector<>();
    public Vector<code> base_code_list = new Vector<>();
    public Vector<codegroupinfo> code_group_list = new Vector<>();
    public Vector<measurepoint> calibPointKnown = new Vector<>();
    public Vector<measurepoint> calibPointMeasure = new Vector<>();

    // 측정 메시지를 measureTargetHandler 로 전달한다
    public Handler MainMeasureInfoHandler = new Handler(){
        // The no-argument Handler binds to the looper of the thread constructing the Application,
        // the main thread, so handleMessage runs there.
        @Override
        public void handleMessage(Message msg){
            // With no target registered the message is dropped silently; the null check on msg
            // only matters once a target exists.
            if(measureTargetHandler != null) {
                if(msg == null) return;

                // Every message reaches the target, those whose arg1 is 0 (state 0, disconnected)
                // too. A copy is sent instead of msg because msg is still in use while being
                // delivered, and sending a Message that is in use fails.
                Message parent_msg = this.obtainMessage();
                parent_msg.what = msg.what;
                parent_msg.arg1 = msg.arg1;
                parent_msg.arg2 = msg.arg2;
                parent_msg.obj = msg.obj;
                measureTargetHandler.sendMessage(parent_msg);
            }
        }
    };

    public boolean first_ent_main_flag = true;

    public RecentCodeInfo recentCodeInfo = new RecentCodeInfo();

    public static final String SETTING_SCALE = "scale";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * 화면 밀도(density)
     */
    float dp = 0;

    public int loginType = 1000;

    /**
     * Starts as FOREGROUND and is rewritten by AppActivityLifecycleCallbacks as activities start
     * and stop; if registration in onCreate is skipped by an earlier exception, it stays
     * FOREGROUND.
     */
    AppStatus mAppStatus = AppStatus.FOREGROUND;

    /**
     * 전역 context
     */
    private static Context mContext;
    /**
     * Returns the static application context assigned in onCreate, or null before that.
     */
    public static Context getContext() {
        return mContext;
    }

    public PolarisCADMapBaseFragment getCadBaseFragment() {
        return cadBaseFragment;
    }

    public void setCadBaseFragment(PolarisCADMapBaseFragment cadBaseFragment) {
        this.cadBaseFragment = cadBaseFragment;
    }

    public RtkInfo getRtkInfo() {
        return mRtkInfo;
    }

    public RTCM3Client getRtcm() {
        return mRtcm;
    }

    public MbcRtkRtcm getMbcRtcm() {
        return mMbcRtcm;
    }

    public ArrayList<ServerCfgInfo> getServer_list() {
        return server_list;
    }

    /**
     * A non-null list is stored by reference, so later changes the caller makes to it show here
     * too.
     */
    public void setServer_list(ArrayList<ServerCfgInfo> server_list) {
        if (server_list == null) {
            this.server_list.clear();
        } else {
            this.server_list = server_list;
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Vector<code> getCode_list() {
        return code_list;
    }

    public void setCode_list(Vector<code> code_list) {
        this.code_list = code_list;
    }

    public Vector<code> getBase_code_list() {
        return base_code_list;
    }

    public void setBase_code_list(Vector<code> base_code_list) {
        this.base_code_list = base_code_list;
    }

    public Vector<codegroupinfo> getCode_group_list() {
        return code_group_list;
    }

    public void setCode_group_list(Vector<codegroupinfo> code_group_list) {
        this.code_group_list = code_group_list;
    }

    public RecentCodeInfo getRecentCodeInfo() {
        return recentCodeInfo;
    }

    public Handler getRightHandler() {
        return rightHandler;
    }

    public void setRightHandler(Handler rightHandler) {
        this.rightHandler = rightHandler;
    }

    public void setDp(float dp) {
        this.dp = dp;
    }

    public float getDp() {
        return dp;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Builds a PdcValueInfo from eight string preferences, each with its own default when the key
     * is absent; e.g. no PDC_ALT gives "50" and no PDC_OVERLAY_RATE gives "60". Numeric settings
     * are kept as strings. onCreate hands the result to PdcGlobal.
     */
    public PdcValueInfo getPrefFlightValueInfo() {
        PdcValueInfo pvi = new PdcValueInfo();

        String model = preferencesManager.getSharedPreferences().getString("PDC_MODEL", "PHANTOM4_PRO_V2");
        String flightPlan = preferencesManager.getSharedPreferences().getString("PDC_FLIGHT_PLAN", "PLAN_NORMAL");
        String overlayRate = preferencesManager.getSharedPreferences().getString("PDC_OVERLAY_RATE", "60");
        String alt = preferencesManager.getSharedPreferences().getString("PDC_ALT", "50");
        String sync = preferencesManager.getSharedPreferences().getString("PDC_SYNC", "SYNC_AUTO");
        String flightRoute = preferencesManager.getSharedPreferences().getString("PDC_FLIGHT_ROUTE", "ROUTE_LOCATION");
        String createMethod = preferencesManager.getSharedPreferences().getString("PDC_CREATE_METHOD", "METHOD_DRAW");
        String flightMethod = preferencesManager.getSharedPreferences().getString("PDC_FLIGHT_METHOD", "FLIGHT_RECT");

        pvi.setModel(model);
        pvi.setFlightPlan(flightPlan);
        pvi.setOverlayRate(overlayRate);
        pvi.setAlt(alt);
        pvi.setSync(sync);
        pvi.setFlightRoute(flightRoute);
        pvi.setCreateMethod(createMethod);
        pvi.setFlightMethod(flightMethod);

        return pvi;
    }

    /**
     * Writes the same eight keys that getPrefFlightValueInfo reads, taken from the job's value
     * info, and commits synchronously so the next read sees them.
     */
    public void setPrefFlightValueInfo(PdcJobInfo pdcFlightValueInfo) {
        SharedPreferences.Editor editor = preferencesManager.getSharedPreferencesEditor();

        editor.putString("PDC_MODEL", pdcFlightValueInfo.getValueInfo().getModel());
        editor.putString("PDC_FLIGHT_PLAN", pdcFlightValueInfo.getValueInfo().getFlightPlan());
        editor.putString("PDC_OVERLAY_RATE", pdcFlightValueInfo.getValueInfo().getOverlayRate());
        editor.putString("PDC_ALT", pdcFlightValueInfo.getValueInfo().getAlt());
        editor.putString("PDC_SYNC", pdcFlightValueInfo.getValueInfo().getSync());
        editor.putString("PDC_FLIGHT_ROUTE", pdcFlightValueInfo.getValueInfo().getFlightRoute());
        editor.putString("PDC_CREATE_METHOD", pdcFlightValueInfo.getValueInfo().getCreateMethod());
        editor.putString("PDC_FLIGHT_METHOD", pdcFlightValueInfo.getValueInfo().getFlightMethod());

        editor.commit();
    }

    public AppStatus getAppStatus() {
        return mAppStatus;
    }

    /**
     * 현재 앱이 foreground 상태인지 판단함.
     * @return
     */
    public boolean isForground() {
        // Both RETURNED_TO_FOREGROUND and FOREGROUND count as foreground; only BACKGROUND gives
        // false.
        return mAppStatus.ordinal() != AppStatus.BACKGROUND.ordinal();
    }


    /**
     * application 의 활동 상태
     * FOREGROUND:                     onActivityStarted 호출 카운트가 1 보다 큰 경우
     * BACKGROUND:                     onActivityStopped 후 카운트가 0 인 경우
     * RETURNED_TO_FOREGROUND:         onActivityStarted 호출 카운트가 1 인 경우(백그라운드→포그라운드)
     */
    public enum  AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND;
    }

    /**
     * Counts activities that have started but not yet stopped to drive mAppStatus. Example: A
     * starts (1, RETURNED_TO_FOREGROUND), B starts before A stops (2, FOREGROUND), A stops (1,
     * status unchanged), B stops (0, BACKGROUND).
     */
    public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private int running = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            running += 1;
            if(running == 1) {
                mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            } else if(running > 1) {
                mAppStatus = AppStatus.FOREGROUND;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            running -= 1;
            // Only reaching exactly zero marks BACKGROUND; an intermediate count keeps the last
            // status.
            if(running == 0) {
                mAppStatus = AppStatus.BACKGROUND;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Steps run in dependency order inside one try block: preferences before anything reading
     * them, magnetdb before initFirst seeds codes through it, and the adapter before
     * BluetoothManager before the serial service taken from it. An exception at any step skips
     * every later one; e.g. a non-numeric scale string in setOfflineMap leaves the image loader,
     * Bluetooth objects, M_INFO and the lifecycle callbacks unset.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Log.i("SmartMGApplication", "=========================\ncall onCreate()\n=========================");
            mContext = getApplicationContext();
            Util.getDisplaySize(this);
            Util.getDisplayType(this);
            // DisplayMetrics.density is the screen dpi divided by 160, e.g. 2.0 on a 320 dpi
            // screen; dp stays 0 if an earlier step throws.
            dp = getResources().getDisplayMetrics().density;
            createPreferences();
            createLocalNoticeDB();
            magent_db = new magnetdb(this);
            initFirst();
            checkLocalDB();
            setOfflineMap();
            settingsImageLoader(getApplicationContext());
            setLocale();
            Log.i("SmartMGApplication", "country = " + getLocale().getCountry());
            Log.i("SmartMGApplication", "language = " + getLocale().getLanguage());
            initBluetoothAdapter();
            initBluetoothManager();
            initBluetoothSerialService();
            M_INFO = new MeasureInfo();
            isTablet = isTabletDevice(this);
            // GPS 모델 위치가 저장되어 있지 않으면 모델명으로부터 구해 저장한다
            if (getPreferencesManager().getSharedPreferences().getInt("EQUIP_GPS_MODEL_POS", -1) == -1) {
                // -1 marks a position that was never stored, so this runs on each launch until one
                // is saved. An empty model name maps to position 6; otherwise Util.getGpsModelPos
                // derives it from the name.
                String gpsModel = getPreferencesManager().getSharedPreferences().getString("EQUIP_GPS_MODEL", "");
                int gpsModelPos = "".equals(gpsModel) ? 6 : Util.getGpsModelPos(gpsModel);
                getPreferencesManager().getSharedPreferencesEditor().putInt("EQUIP_GPS_MODEL_POS", gpsModelPos);
                getPreferencesManager().getSharedPreferencesEditor().commit();
            }
            registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
            // Loads the RTK connection settings from shared preferences; restartRtkInfo later
            // reads them back to configure mRtcm.
            mRtkInfo.init(preferencesManager.getSharedPreferences());
            mMbcRtcm = new MbcRtkRtcm(getApplicationContext(), null);
            PdcGlobal.setPdcFlightValueInfo(getPrefFlightValueInfo());
            // The log is given AppPath.FisLogFilePath, a folder made by createLocalPath rather
            // than by onCreate.
            FisGlobal.fisLog = new FisLog(this, AppPath.FisLogFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("SmartMGApplication",
                "=========================\ncall onConfigurationChanged()\n=========================");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i("SmartMGApplication", "=========================\ncall onLowMemory()\n=========================");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("SmartMGApplication", "=========================\ncall onTerminate()\n=========================");
    }

    public void setLocale()
    {
        // Captures the locale at the moment of the call; a later configuration change is not
        // picked up, since onConfigurationChanged only logs.
        locale = getResources().getConfiguration().locale;
    }
    public Locale getLocale() { return locale; }

    public String getMyPhonenum() {
        return myPhonenum;
    }

    /**
     * Until this runs, getCurrentWorkInfo and the related getters return their fallback values;
     * the library is pointed at URL.HOST_URL.
     */
    public void createMagnetLibMain(){
        magnet_libmain = new magnetLibMain();

        magnet_libmain.setDevAppServerURL(URL.HOST_URL);
    }

    /**
     * Copies the LOCAL_DB_COMPLETE preference into the field; it runs after initFirst in onCreate,
     * so a geoid set-up finished in the same launch is seen.
     */
    private void checkLocalDB(){
        if(preferencesManager.getSharedPreferences().getBoolean("LOCAL_DB_COMPLETE", false)){
            local_db_complete = true;
        }else{
            local_db_complete = false;
        }
    }
    private void createLocalNoticeDB(){
        noticeHelper = new DBNoticeHelper(this);
    }

    /**
     * Creates and migrates the local tables on every launch. The first-run block seeds codes and
     * the tree table, then sets APP_FIRST_RUN; since setCodeInit catches its own exceptions, the
     * flag is written even if seeding stopped partway. Geoid set-up repeats on each launch until
     * it succeeds.
     */
    private void initFirst(){
        if(!preferencesManager.getSharedPreferences().getBoolean("APP_FIRST_RUN", false)) {
            setCodeInit();

            FisTreeDB.createTable(this);
            FisTreeDB.deleteAll(this);
            FisTreeDB.insertAll(this);

            preferencesManager.getSharedPreferencesEditor().putBoolean("APP_FIRST_RUN", true);
            preferencesManager.getSharedPreferencesEditor().commit();
        }
        if(!preferencesManager.getSharedPreferences().getBoolean("GEOID_DB_CREATE", false)){
            setGeoidInit();
        }

        LocalDB.createTable(this);
        FisStandardDB.createTable(this);
        FisResultDB.createTable(this);

        // Older installs lack the azimuth column in the result table; checkColumn makes sure it is
        // added only once across launches.
        if(!FisResultDB.checkColumn(this, "azimuth")){
            FisResultDB.alterTableAddColumn(this, "azimuth");
        }

        FisInventoryDB.createTable(this);

        FisGridDB.createTable(this);
        FisGridItemDB.createTable(this);
        FisDiaDB.createTable(this);

        FisHeightDB.createTable(this);
        FisRouteDB.createTable(this);
        // Same one-time column migration, here adding tw_idx to the route table.
        if(!FisRouteDB.checkColumn(this, "tw_idx")){
            FisRouteDB.alterTableAddColumn(this, "tw_idx");
        }

        FisRouteWorkDB.createTable(this);
        FisDczInfoDB.createTable(this);

        FisPhotoDB.createTable(this);
        FisLocalDB.createTable(this);

        //소나무재선충 Table
        FisInventoryPresidingDB.createTable(this);

        // 재적표 table 생성
        FisJaeJeokDB.createTable(this);

        // 재적표 업로드 table 생성
        FisJaeJeokUploadDB.createTable(this);

        // 드론 이미지 판독 결과 table 생성
        FisFlyImageAnalysisDB.createTable(this);
    }

    /**
     * The two flags and the field are set only when LocalDB.actionInitLocalDB returns true; on
     * false nothing is written, so initFirst tries again on the next launch.
     */
    public void setGeoidInit(){
        if(LocalDB.actionInitLocalDB(getApplicationContext())) {
            preferencesManager.getSharedPreferencesEditor().putBoolean("LOCAL_DB_COMPLETE", true);
            preferencesManager.getSharedPreferencesEditor().putBoolean("GEOID_DB_CREATE", true);
            preferencesManager.getSharedPreferencesEditor().commit();

            setLocal_db_complete(true);
        }
    }
    /**
     * Inserts the code groups before the codes, then exactly one entry from the none-code array,
     * then the normal, road, rail and river codes. A failing insert ends the sequence, skipping
     * the remaining inserts and the final update.
     */
    private void setCodeInit() {
        try {
            for (int index = 0 ; index < localCodeDLL.getInsert_code_group().length ; index++){
                magent_db.insert(localCodeDLL.getInsert_code_group()[index]);
            }
            magent_db.insert(localCodeDLL.getInsert_none_code()[0]);
            for (int index = 0 ; index < localCodeDLL.getInsert_normal_code().length ; index++){
                magent_db.insert(localCodeDLL.getInsert_normal_code()[index]);
            }
            for (int index = 0 ; index < localCodeDLL.getInsert_road_code().length ; index++){
                magent_db.insert(localCodeDLL.getInsert_road_code()[index]);
            }
            for (int index = 0 ; index < localCodeDLL.getInsert_rail_code().length ; index++){
                magent_db.insert(localCodeDLL.getInsert_rail_code()[index]);
            }
            for (int index = 0 ; index < localCodeDLL.getInsert_river_code().length ; index++){
                magent_db.insert(localCodeDLL.getInsert_river_code()[index]);
            }
            // Rescales large group indexes with SQL division, e.g. grp_Idx 300 becomes 3; values
            // below 100 are left as they are.
            magent_db.update("UPDATE tbl_code SET grp_Idx = grp_Idx / 100 WHERE grp_Idx >= 100");
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Read the PreferenceManager options and set the user scale factor accordingly.
     */
    private void setOfflineMap() {
        // Mapsforge needs its graphic factory created before map views are built, so this runs
        // once at application start.
        AndroidGraphicFactory.createInstance(this);
        magnetLog.i("Device scale factor " + Float.toString(DisplayModel.getDeviceScaleFactor()));

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        // The scale is kept as a string under "scale" in the default shared preferences, not the
        // PreferencesManager store. With no entry it falls back to the current default, and a
        // non-numeric string throws NumberFormatException out to onCreate.
        float scaleFactor = Float.valueOf(sharedPreferences.getString(
                SETTING_SCALE, Float.toString(DisplayModel
                        .getDefaultUserScaleFactor())));

        magnetLog.i("User ScaleFactor " + Float.toString(scaleFactor));
        // Only a value different from the current default is applied.
        if (scaleFactor != DisplayModel.getDefaultUserScaleFactor())
            DisplayModel.setDefaultUserScaleFactor(scaleFactor);
    }
    private void createPreferences(){
        preferencesManager = new PreferencesManager(getApplicationContext());
    }
    /**
     * 앱에서 사용하는 폴더를 생성한다
     * @param context
     */
    public void createLocalPath(Context context){
        // Not called from onCreate; each folder is made through Util.createFolder, including
        // FisLogFilePath used by the log set up in onCreate.
        Util.createFolder(context, AppPath.AppMainPath);
        Util.createFolder(context, AppPath.AppDownloadsPath);
        Util.createFolder(context, AppPath.AppBackUpPath);

        Util.createFolder(context, AppPath.MapDataPath);
        Util.createFolder(context, AppPath.AchieveDataPath);
        Util.createFolder(context, AppPath.DesignDataPath);
        Util.createFolder(context, AppPath.DrawingsFilePath);
        Util.createFolder(context, AppPath.SetupFilePath);
        Util.createFolder(context, AppPath.CalibrationFilePath);


        Util.createFolder(context, AppPath.DataFilePath);
        Util.createFolder(context, AppPath.CameraImagePath);
        Util.createFolder(context, AppPath.ViewDrawingPath);
        Util.createFolder(context, AppPath.ViewMapBgPath);
        Util.createFolder(context, AppPath.AppDczFilePath);
        Util.createFolder(context, AppPath.FisLogFilePath);

        //소나무재선충-감리용백업
        Util.createFolder(context, AppPath.FisPresidingFilePath);

        // 드론 이미지 판독 결과 목록
        Util.createFolder(context, AppPath.FisFlyImageAnalysisPath);

        Util.createFolder(context, AppPath.JijeogDrawingsFilePath);
    }

    // 앱 버전이 바뀌었으면 asset 파일들을 로컬로 복사한다
    public void copyServerConfigFile(Context context) {
        // Copies run when the installed versionCode differs from APP_VERSION_CODE, which reads -1
        // when never saved so the first launch always copies, or whenever versionCode is 1.
        try {
            int currentApplicationVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int savedApplicationVersionCode = preferencesManager.getSharedPreferences().getInt("APP_VERSION_CODE", -1);

            if(currentApplicationVersionCode == 1
                    || currentApplicationVersionCode != savedApplicationVersionCode){
                String path = AppPath.PathServerConfig;
                Util.copyAssetsFileToLocal(context, "server.cfg", path+"server.cfg");

                // The version is saved only if server.cfg now exists, so a failed copy is retried
                // on the next launch.
                if(new File(path+"server.cfg").exists()) {
                    preferencesManager.getSharedPreferencesEditor().putInt("APP_VERSION_CODE", currentApplicationVersionCode);
                    preferencesManager.getSharedPreferencesEditor().commit();
                }

                // The sample and table files are copied only when missing, so existing local
                // copies are kept; they are checked only on launches that pass the version test.
                if (!new File(AppPath.DesignDataPath + "표준지_샘플.csv").exists())
                    Util.copyAssetsFileToLocal(context, "표준지_샘플.csv", AppPath.DesignDataPath + "표준지_샘플.csv");

                if(!new File(AppPath.FisPresidingFilePath + "소나무재선충_감리_샘플.xlsx").exists())
                    Util.copyAssetsFileToLocal(context, "소나무재선충_감리_샘플.xlsx", AppPath.FisPresidingFilePath + "소나무재선충_감리_샘플.xlsx");

                File dbfile = new File(AppPath.DataFilePath + "통합재적표(2018-08-01).xlsx");
                if(!dbfile.exists()) {
                    Util.copyAssetsFileToLocal(context, "통합재적표(2018-08-01).xlsx", dbfile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image Loader 설정
     */
    private void settingsImageLoader(Context context) throws Exception {

        // ImageLoader.getInstance().init must run before the instance is stored and used; the
        // display options are built afterwards and handed out by getImageOption.
        setImageInit(context);
        setImageLoader();
        setImageOption();

    }

    /**
     * Image Loader 초기화
     */
    private void setImageInit(Context context) throws Exception {
        // Loader threads run at NORM_PRIORITY - 2, which is 3; the memory cache keeps one size per
        // image; disk cache file names are MD5 hashes of the image URI; LIFO order loads the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    private void setImageLoader() throws Exception {
        imageLoader = ImageLoader.getInstance();
    }

    public ImageLoader getImageLoader() throws Exception {
        return this.imageLoader;
    }

    public void setImageOption() throws Exception {
        // The same transparent drawable is shown while loading, for an empty URI and on failure.
        // RGB_565 uses 2 bytes per pixel without alpha, half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.btn_bg_transparent)
                .showImageForEmptyUri(R.drawable.btn_bg_transparent)
                .showImageOnFail(R.drawable.btn_bg_transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public DisplayImageOptions getImageOption() throws Exception {
        return this.options;
    }

    /**
     * Check if the device is a tablet
     */
    public static boolean isTabletDevice(Context context) {
        // True only for the xlarge screen-size bucket with a densityDpi in the listed set; e.g. an
        // xlarge screen at DENSITY_XXHIGH, or a large screen at any density, gives false.
        boolean check_result = false;
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (xlarge) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            if ((metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_TV)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH)) {
                check_result = true; // is tablet
            }
        }

        return check_result; // not tablet
    }

    /**
     * Returns the current workinfo
     */
    public workinfo getCurrentWorkInfo(){
        // Before createMagnetLibMain the library is null and the call throws; the exception is
        // caught and null is returned.
        try {
            return getMagnet_libmain().getSelectedWorkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the current workname
     */
    public String getCurrentWorkName() {
        // Gives "" when no work is selected or the library has not been created yet.
        String name = "";
        try {
            workinfo currentWork = getMagnet_libmain().getSelectedWorkInfo();
            if(currentWork!=null)
                name = currentWork.workName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
    /**
     * Returns the current workindex
     */
    public int getCurrentWorkIndex() {
        // Gives -1 when no work is selected or the library has not been created yet.
        int idx = -1;
        try {
            workinfo currentWork = getMagnet_libmain().getSelectedWorkInfo();
            if(currentWork!=null)
                idx = currentWork.workIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idx;
    }

    //code group 이름 전체 list
    public Vector<String> getCodeGroupList() throws Exception {
        // Each row's value is turned into a string and added in result order; an empty table gives
        // an empty vector.
        Vector<String> groupList = new Vector<>();
        String query = "SELECT groupName FROM tbl_codegroup";
        Vector result = getMagent_db().select(query, 1);

        for(int i=0;  i<result.size(); i++) {
            groupList.add(result.get(i).toString());
        }
        return groupList;
    }
    //code group 전체 list
    public Vector<codegroupinfo> getCodeGroupListAll() throws Exception {
        // The loop starts at row 4, so the first four result entries are skipped and a result of
        // four or fewer gives an empty list. split with limit -1 keeps trailing empty fields, so
        // positions 0, 2 and 4 stay in place; a non-numeric first field throws
        // NumberFormatException to the caller.
        String query = "SELECT * FROM tbl_codegroup";
        Vector result = getMagent_db().select(query, 5);
        codegroup actcodegroup = new codegroup();
        if(result.size() > 4) {
            for (int i = 4; i < result.size(); i++) {
                String[] value = result.get(i).toString().split("&&&", -1);
                actcodegroup.addCodeGroup(value[2], value[4], Integer.parseInt(value[0]));
            }
        }
        return actcodegroup.getCodeGroupList();
    }
    // Code group의 code list
    public Vector<String> getCodeList(int grpIdx) throws Exception {
        Vector<String> codeList = new Vector<>();
        // grpIdx is an int, so concatenating it into the SQL needs no quoting.
        String query = "SELECT codeName FROM tbl_code WHERE grp_Idx = " + grpIdx;
        Vector result = getMagent_db().select(query, 1);

        for(int i=0;  i<result.size(); i++) {
            codeList.add(result.get(i).toString());
        }
        return codeList;
    }

    //code group의 code 전체 list
    public  Vector<code> getCodeListAll(int grpIdx) throws Exception {
        Vector<code> codeList2 = new Vector<>();
        // Each row is split into eight fields; field 1 is not copied into the code. An empty
        // result gives an empty vector.
        String query = "SELECT * FROM tbl_code WHERE grp_idx = " + grpIdx;
        Vector result = getMagent_db().select(query, 8);
        for (int i = 0; i < result.size(); i++) {
            String[] value = result.get(i).toString().split("&&&", -1);
            code actCode = new code();
            actCode.codeIdx = Integer.parseInt(value[0]);
            actCode.codeName = value[2];
            actCode.codeSign = value[3];
            actCode.codeGroup = value[4];
            actCode.codePicture = value[5];
            actCode.codeUri = value[6];
            actCode.codeType = Integer.parseInt(value[7]);
            codeList2.add(actCode);
        }
        return codeList2;
    }
    //code sign, group index로 code 찾기
    public code getCodeInfo(String code_sign, int grpIdx) throws Exception {
        // Starts as an empty code, so with no match the caller gets an empty object rather than
        // null.
        code actCode = new code();

        // 작은따옴표를 이스케이프하여 쿼리에 넣는다
        String escapedSign = code_sign == null ? null : code_sign.replace("'", "''");
        // Doubling quotes keeps the sign inside the SQL literal, e.g. O'K becomes O''K. A null
        // sign is concatenated as the text null.
        String query = "SELECT * FROM tbl_code WHERE grp_idx = " + grpIdx +" and codeSign = '" + escapedSign + "'";

        Vector result = getMagent_db().select(query, 8);
        // When several rows match, each overwrites actCode, so the last row returned wins.
        if(result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                String[] value = result.get(i).toString().split("&&&", -1);

                actCode = new code();
                actCode.codeIdx = Integer.parseInt(value[0]);
                actCode.codeName = value[2];
                actCode.codeSign = value[3];
                actCode.codeGroup = value[4];
                actCode.codePicture = value[5];
                actCode.codeUri = value[6];
                actCode.codeType = Integer.parseInt(value[7]);
            }
        }
        return actCode;
    }

    public void initBluetoothAdapter() {
        // getDefaultAdapter returns null on hardware without Bluetooth; that null is then handed
        // to BluetoothManager.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void initBluetoothManager(){
        mBluetoothManager
                = new BluetoothManager(getApplicationContext(), mBluetoothAdapter);
    }
    /**
     * Needs mBluetoothManager to exist, so onCreate calls the three init methods in this order.
     */
    public void initBluetoothSerialService(){
        mBluetoothSerialService =
                mBluetoothManager.getBluetoothSerialService();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public BluetoothManager getBluetoothManager() {
        return mBluetoothManager;
    }

    public BluetoothSerialService getBluetoothSerialService() {
        return mBluetoothSerialService;
    }

    public magnetLibMain getMagnet_libmain() {
        return magnet_libmain;
    }

    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    public void setPreferencesManager(PreferencesManager preferencesManager){
        this.preferencesManager = preferencesManager;
    }

    public int getCurrent_view() {
        return current_view;
    }

    public void setCurrent_view(int current_view) {
        this.current_view = current_view;
    }

    public DBNoticeHelper getNoticeHelper() {
        return noticeHelper;
    }

    public Handler getRealtime_notice_handler() {
        return realtime_notice_handler;
    }

    public magnetdb getMagent_db() {
        return magent_db;
    }

    public void setMagent_db(magnetdb magent_db) { this.magent_db = magent_db; }

    public void setRealtime_notice_handler(Handler realtime_notice_handler) {
        this.realtime_notice_handler = realtime_notice_handler;
    }
    public boolean isOffWork(){
        // Only a flag value of 1 counts as offline; every other value is treated as online.
        if(globalmain.g_onoffline_flag == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The two vectors only grow; nothing in this class clears them.
     */
    public Vector getTmp_file_name() {
        return tmp_file_name;
    }

    public void addTmp_file_name(String path) {
        tmp_file_name.add(path);
    }

    public Vector getTmp_file_path() {
        return tmp_file_path;
    }

    public void addTmp_file_path(String path) {
        tmp_file_path.add(path);
    }

    public boolean isDrawing_file_change_flag() {
        return drawing_file_change_flag;
    }

    public void setDrawing_file_change_flag(boolean drawing_file_change_flag) {
        this.drawing_file_change_flag = drawing_file_change_flag;
    }

    public String getDrawing_file_name() {
        return drawing_file_name;
    }

    public void setDrawing_file_name(String drawing_file_name) {
        this.drawing_file_name = drawing_file_name;
    }

    public String getDrawing_file_path() {
        return drawing_file_path;
    }

    public void setDrawing_file_path(String drawing_file_path) {
        this.drawing_file_path = drawing_file_path;
    }


    public int getTmpNewAddIdx() {
        return tmpNewAddIdx;
    }
    public void setTmpNewAddIdx(int newAddIdx) {
        tmpNewAddIdx = newAddIdx;
    }

    public MeasureInfo getM_INFO(){
        return M_INFO;
    }
    public void setM_INFO(MeasureInfo m_info){
        this.M_INFO = m_info;
    }

    public Handler getLeftHadler() {
        return leftHadler;
    }

    public void setLeftHadler(Handler leftHadler) {
        this.leftHadler = leftHadler;
    }

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    public boolean isDisplay_rms() {
        return display_rms;
    }

    public void setDisplay_rms(boolean display_rms) {
        this.display_rms = display_rms;
    }

    public Handler getMeasureTargetHandler() {
        return measureTargetHandler;
    }

    public void setMeasureTargetHandler(Handler measureTargetHandler) {
        this.measureTargetHandler = measureTargetHandler;
    }

    public boolean isLocal_db_complete() {
        return local_db_complete;
    }
    public void setLocal_db_complete(boolean local_db_complete) {
        this.local_db_complete = local_db_complete;
    }

    public Activity getMain_activity() {
        return main_activity;
    }

    /**
     * main_activity is the Context for the license toast in startRtcmMbc and the server request in
     * stopRtcmMbc, so it must be set before they run.
     */
    public void setMain_activity(Activity main_activity) {
        this.main_activity = main_activity;
    }

    public String getNano_ip_address() {
        return nano_ip_address;
    }

    public void setNano_ip_address(String nano_ip_address) {
        this.nano_ip_address = nano_ip_address;
    }

    /**
     * error_code 가 -10000(중복 로그인)이면 로그인 화면으로 이동한다
     * @param error_code
     * @param activity
     * @return
     */
    public boolean logoutConcurrent(int error_code, Activity activity) {
        // An exception anywhere in this branch still leads to false, the same result as for other
        // error codes.
        if(error_code == -10000) { // 중복로그인에러
            try {
                // Resets the selected work and empties the work list so the next login starts
                // without stale work.
                if (getCurrentWorkInfo() != null) {
                    getCurrentWorkInfo().init();
                    getMagnet_libmain().getWorkInfoList().clear();
                }

                Intent goLoginActivity = new Intent(activity, LoginActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // the toast and finish use the caller's activity.
                goLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goLoginActivity);
                Toast.makeText(activity, R.string.cannot_accept_concurrent_login, Toast.LENGTH_SHORT).show();
                activity.finish();
                return true;
            } catch (Exception e) { e.printStackTrace(); }
        }
        return false;
    }

    /**
     * Stops both correction sources, then reloads mRtcm's VRS settings from mRtkInfo, converting
     * the stored port string through Util. Nothing is started again here; startRTK does that.
     */
    public void restartRtkInfo() {
        try {
            stopRTCM3Client();
            stopRtcmMbc();
            mRtcm.settingVRSInfo(mRtkInfo.getAddress(), Util.convertStrToInteger(mRtkInfo.getPort()),
                    mRtkInfo.getId(), mRtkInfo.getPw(), mRtkInfo.getMountPoint());
            mRtcm.running = false;
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * RTCM3Client
     */
    public void startRTCM3Client() {
        Log.i("SmartMGApplication","startRTCM3Client");

        try {
            // Any exception, number-format ones included, is only printed, so the caller is not
            // told that the start failed.
            mRtcm.init();
        } catch (NumberFormatException e) { e.printStackTrace();
        } catch (Exception e) { e.printStackTrace(); }
    }
    public void stopRTCM3Client(long timeout, long delay) {
        Log.i("SmartMGApplication","stopRTCM3Client");
        try {
            BluetoothSerialService.writeMode = 3;
            if (mRtcm.running){
                mRtcm.stop(false);
            }
            if (mRtcm.stopped()) {
                mRtcm.stop(false);
            }
        } catch (InterruptedException e) { e.printStackTrace();
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Convenience form used by restartRtkInfo, startRTK and the MBC start path.
     */
    public void stopRTCM3Client() {
        stopRTCM3Client(1000,0);
    }

    public void startRtcmMbc() {
        try {
            // The license is read under the key "LICNESE"; an empty value only shows a toast.
            String license = getPreferencesManager().getSharedPreferences().getString("LICNESE", "");
            if(!license.equals("")){
                // While mRtcm reports running, no new token is requested, so repeated calls do not
                // generate a second one; running is set right after the request.
                if(!mRtcm.isRunning()){
                    mMbcRtcm.getM_MBCLib().generateToken(license);
                    mRtcm.running = true;
                }
            } else {
                Toast.makeText(main_activity,R.string.wrong_mbc_license_info,Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) { e.printStackTrace(); }
    }

    public void stopRtcmMbc() {
        try {
            if (mMbcRtcm != null) {
                // Sends the current token through SendRequestToServer and then clears it, so a
                // second stop does not send it again.
                if (!TextUtils.isEmpty(mMbcRtcm.getM_Token())) {
                    SendRequestToServer sendRequestToServer = new SendRequestToServer(
                            main_activity, 162, mMbcRtcm.getM_Token(),
                            null, mMbcRtcm.getM_RequestCallback());
                    sendRequestToServer.start();
                    mMbcRtcm.setM_Token(null);
                }

                mMbcRtcm.setStatus(false);
            }
            // running is cleared even when mMbcRtcm is null.
            mRtcm.running = false;
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Chooses the correction source from mRtkInfo: the RTCM3 client when MBC RTK is off, otherwise
     * MBC when it is authorized. Each path first stops the other source so only one feeds
     * corrections, and does nothing when its own source is already connected.
     */
    public void startRTK() {
        try {
            if (!mRtkInfo.isMbcRtkUse()) {
                if (!mRtcm.getRTKConnectionStatus()) {
                    // A saved RECENT_GGA sentence, or the fixed fallback, is given to the client
                    // before it starts.
                    String ggaStr = preferencesManager.getSharedPreferences().getString("RECENT_GGA", "$GPGGA,050740.00,3734.4898320,N,12654.3022993,E,1,05,6.72,29.1335,M,0.0000,M,,*58");
                    mRtcm.setMostRecentGGA(ggaStr);

                    stopRtcmMbc();
                    startRTCM3Client();
                }
            } else {
                // When MBC is selected but not authorized, nothing is started or stopped.
                if (!mMbcRtcm.getStatus() && mRtkInfo.isMbcRtkAuth()) {
                    stopRTCM3Client();
                    startRtcmMbc();
                }
            }
        } catch(Exception e) { e.printStackTrace(); }
    }

    public Weather2 getWeather2() {
        return weather2;
    }
    public void setWeather2(Weather2 weather2) { this.weather2 = weather2; }

    public void actionGpsOff() {
        try {
            // Commands go only to a connected receiver. They run in three stages, command mode,
            // the dm commands, then power off, with some sent more than once; an exception in any
            // send skips the rest, including the restart and the address reset.
            if (getBluetoothSerialService() != null
                    && getBluetoothSerialService().getState() == BluetoothSerialService.STATE_CONNECTED) {
                // 1. 명령 모드로 전환
                setCmd("%AIM_EXIT%set,dev/ntrip/a/imode,cmd");
                setCmd("%AIM_EXIT%set,dev/btsp/a/imode,cmd");
                setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
                // 2. DM 명령
                setCmd("%DM%dm,/dev/ntrip/a");
                setCmd("%DM%dm");
                setCmd("%DM%dm");
                // 3. now power down!!
                setCmd("%POWER_OFF%set,/par/power,off");
                setCmd("%POWER_OFF%set,/par/power,off");
                setCmd("%POWER_OFF%set,/par/power,off");

                // Restarts the serial service and then blanks the stored device address and name,
                // so later setCmd calls have no device address to resolve.
                getBluetoothSerialService().stop();
                getBluetoothSerialService().start();

                getBluetoothManager().setDeviceAddress("");
                getBluetoothManager().setDeviceName("");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setCmd(String cmd) throws Exception {
        // The device is looked up from the stored address on every call;
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for an address that is
        // not a valid MAC, such as the empty one left by actionGpsOff.
        BluetoothDevice bt = getBluetoothAdapter().getRemoteDevice(getBluetoothManager().getDeviceAddress());
        getBluetoothSerialService().commitACmd(bt,false,cmd);
    }

    public void setMyPhonenum() {}

}
