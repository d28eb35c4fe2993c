package com.quadaro.smfs.view.measure;
import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoly;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.utility.AppSensorListener;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.fisDB.FisFlyImageAnalysisDB;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

    public static final String TAG;

    protected SensorManager sensorManager;
    protected Sensor sensor_rotation;
    protected AppSensorListener sensorListener;

    protected BluetoothManager mBtm;
    protected BluetoothSerialService mBts;

    protected RTCM3Client rtcm3;
    protected MbcRtkRtcm rtcm_mbc;

    protected LocationManager locationManager;
    protected GpsStatus gpsStatus;
    protected GpsStatus.Listener gpsStatusListener;

    protected GnssStatus gnssStatus;
    protected GnssStatus.Callback gnssStatusListener;

    protected OnNmeaMessageListener nmeaMessageListener;

    protected int mViewerType;

    protected FisDczInfoVO jijeog_layer, contour_layer; // 지적도, 등고선 박스

    protected Vector<FisAnalysisImageVO> img_analysis_vec; // 영상도화 실시간 분석

    protected boolean mapInfoFlag;   // 지도 속성정보

    protected boolean showMoveMenu;  // 지도 이동메뉴
    protected boolean add_direct_point_mode;   // 직접추가 - 포인트
    protected boolean add_direct_line_mode;   // 직접추가 - 라인
    protected boolean useMagnify;  // 돋보기 활성화
    protected boolean showCompassVal; // 나침반 정보

    protected Fragment map_frag;

    protected LinearLayout lin_ruler_tools;

    protected ImageView iv_map_point_info;
    protected RelativeLayout rel_map_point_info, rel_map_point_info_popup;
    protected TextView tv_map_point_info_str;

    protected FrameLayout frame_magnify;

    public Handler receiverHandler;

    protected Handler fragmentHandler;

    public Handler rtcm_mbc_handler;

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
                    String[] polygon = FisUtil.parsingPolygon(geom);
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
                            String[] polygon = FisUtil.parsingPolygon(geom);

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

                        String[] temp = FisUtil.parsingMultiLineString(geom);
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

                            String[] temp = FisUtil.parsingMultiLineString(geom);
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

                        String[] temp = FisUtil.parsingPolygon(geom);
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

                            String[] temp = FisUtil.parsingPolygon(geom);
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
}
