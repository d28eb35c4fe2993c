package com.quadaro.smfs.view.measure;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.JSGenerator.JSInfo;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    protected FisStandardVO selectedFisStandardVO;
    protected loginoperation login_operation;
    protected RtkInfo rtkInfo;

    protected int mViewerType;

    protected FragmentManager mFragmentManager;

    protected Fragment map_frag;

    protected ImageButton ibtn_bluetooth;
    protected ImageButton ibtn_onoffline;
    protected ImageButton ibtn_rtk;

    protected TextView tv_osm_contributors;

    //	[측량 상태바]
    protected RelativeLayout rel_std_info_oc;
    protected TextView tv_pinfo_name;
    protected TextView tv_pinfo_ant_height;
    protected TextView tv_pinfo_code;

    protected RelativeLayout rel_bright;
    protected RelativeLayout rel_weather;

    protected measurepoint save_route_point;

    protected FrameLayout frame_route;
    protected ImageView iv_title_toggle;
    protected RelativeLayout rel_compass_val;
    protected RelativeLayout rel_map_point_info;
    protected ImageButton ibtnRtkCommon;
    protected RelativeLayout rel_magnify;
    protected RelativeLayout rel_add_direct_point;
    protected RelativeLayout rel_add_direct_line;

    protected Button lin_map_move;                //이동
    protected Button lin_select_anywhere;            //지점선택
    protected Button lin_select_drawing_single;            //드로잉 선택
    protected Button lin_select_drawing_double;            //드로잉 선택
    protected Button lin_select_drawing_multi;            //드로잉 선택 (다각형)
    protected ListViewAdapter mAdapter;
    private int pickMode;

    protected BluetoothSerialService mBts = null;

    protected workinfo mWorkInfo;
    protected boolean usingBoxSelect; // 박스 선택 사용 중이면 true
    protected Vector<String> vecSelectObject;
    protected Vector<measurepoint> vecSelectList;
    protected boolean first_compass_check;
    protected boolean useGuardLine;
    protected boolean useDistNE;

    protected displayvalue mDisplay;
    protected coord mCoord;
    protected int pos_disp_lonlat;
    protected static boolean mModeNearStd;

    protected Handler offmap_handler;
    protected measurepoint get_m_point;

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
        if (mBts.getState() == 3) {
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
            String recent_code = (String) app.getM_INFO().getVec_history_code().elementAt(0);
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
            if (app.getCurrent_view() != 40900)
                app.setCurrent_view(40400);
        } else if (mViewerType == 2) {
            if (app.getCurrent_view() != 40901)
                app.setCurrent_view(40401);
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
            if (app.getCurrent_view() == 40900) {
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
            if (app.getCurrent_view() == 40901) {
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
        if (app.getCurrent_view() == 40900 ||
                app.getCurrent_view() == 40901) {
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

}
