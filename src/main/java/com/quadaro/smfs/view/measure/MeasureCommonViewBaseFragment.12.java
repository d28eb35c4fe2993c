package com.quadaro.smfs.view.measure;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.quadaro.smfs.view.measure.data.CalibrationFile;
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;
import com.quadaro.smfs.view.measure.popup.ViewDetailCalibrationPointPopupDialog;
import com.quadaro.smfs.view.measure.popup.ViewDetailReferencePointPopupDialog;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

    public static final String TAG = MeasureCommonViewBaseFragment.class.getSimpleName();

    protected FisDczInfoVO jijeog_layer, contour_layer;

    /** 도면/경계 초점이동 토글 (1, 2) */
    protected int moveDrawFlag = 0;

    protected int mViewerType;

    protected displayvalue mDisplay;
    protected coord mCoord;

    protected Fragment map_frag;

    protected FragmentManager mFragmentManager;

    protected Vector<measurepoint> addDesignPoint;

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
            // flag 1 fits the drawing, flag 2 moves to the boundary. While the flag is 0, neither
            // branch runs.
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

    /** GPS 측량정보 표시 주기 시각 변수 */
    protected long mGpsMeasurePeriodCheck = 0;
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

    /** 알람 주기 시각 변수 */
    protected long mAlarmPeriodCheck = 0;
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

    protected ImageButton ibtn_battery;
    protected TextView tv_battery;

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

    protected TextView tv_gps_antenna_num;
    protected ImageButton ibtn_solution;
    protected TextView tv_pdop, tv_hrms, tv_vrms;
    protected TextView tv_hdop, tv_vdop;

    protected String PDOP;	// 정도저하율 DOP
    protected String HDOP;	// 수평도
    protected String VDOP;	// 수직도
    protected String HRMS;
    protected String VRMS;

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
}
