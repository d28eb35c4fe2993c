package com.quadaro.smfs.view.measure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisDczInfoDB;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.weather.Weather2;
import com.quadaro.smfs.utility.weather.WeatherAPITask;
import com.quadaro.smfs.utility.weather.WeatherUtil;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    public static final String TAG;

    protected workinfo mWorkInfo;
    protected displayvalue mDisplay;
    protected coord mCoord;
    protected int mViewerType;
    ///////////////////////////
    protected Fragment map_frag; //map fragment(on, off, cad)

    //////////////////////////// 다운로드 DCA, DCZ 데이터
    protected FisDczInfoVO admin_layer;
    protected FisDczInfoVO jijeog_layer;
    protected FisDczInfoVO contour_layer;

    //////////////////////////// 자동 경로 저장
    protected measurepoint save_route_point = null;
    protected TimerTask route_timertask;
    protected Timer route_timer;
    protected int saveTrackWorkIdx;

    protected Handler weather_handler = null;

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

    protected FrameLayout frame_weather_info;
    protected TextView tv_weather, tv_temp, tv_humi, tv_wind;
    protected ImageButton ibtn_weather;

    protected AnimationDrawable animationDrawable;
    protected ImageView iv_route; // 오른쪽 발자국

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
                case 40400:
                case 40401:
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

    protected LinearLayout lin_offline_func;
    protected View.OnClickListener listener = null;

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

 protected AppAlarmSound routeSaveSound;

    /**
     * The latest measured position. It stays null until set, and saveRouteByTime skips saving
     * while it is null.
     */
    protected measurepoint get_m_point;

}
