/*
 * A map-based stakeout screen: it loads design (reference) points and previously staked points
 * from job operations, plots them on an online web map or an offline map, and collects GNSS
 * samples from GGA sentences into stakeout measurements. getGGA_info drives the live side: it
 * updates position, fix-quality status, guide lines and line-survey readouts, and while the
 * measure mode is 2 it appends samples that checkMeasure or saveSeqMeasure turn into a point for
 * saveMeasure. Requests go out through the operation objects created in setInit, and every
 * response comes back asynchronously through ariseGenEvent, which dispatches on the sub-action
 * code. Shared fields such as measure_option, m_result_point, vec_measure_result, addDesignPoint
 * and several one-shot flags tie those steps together, so a response handler depends on what the
 * requesting method left in them.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.JSGenerator.JSInfo;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stakeout fragment that is registered as the event listener of every operation it creates, so all
 * library results for this screen arrive in ariseGenEvent.
 */
public class FisSurveyFragmentStakeout extends FisMeasureBaseFragment implements magnetListner {

    /**
     * Log tag made from the fully qualified class name.
     */
    final static String TAG = FisSurveyFragmentStakeout.class.getName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment machinery attaches the returned
        // view.
        View viewLayout = inflater.inflate(R.layout.fis_survey_fragment_stakeout, null);
        // Initialisation runs in a fixed order: operations first, then views, then base-class
        // functions. A failure in any step is only logged, so the view is still returned, possibly
        // partly wired.
        try {
            setInit();
            setView(viewLayout);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void setInit() throws Exception {
        // Five operation objects are built on the same library main handle, and each one reports
        // back to this fragment. Their results are told apart in ariseGenEvent by sub-action code,
        // not by which object sent them.
        super.setInit();

        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

        stakeout_operation = new stakeoutoperation(app.getMagnet_libmain());
        stakeout_operation.setEventListener(this);

        fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo);
        fisPhotoOperation.setEventListener(this);

        fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
        fisAddressOperation.setEventListener(this);

        login_operation = new loginoperation(app.getMagnet_libmain());
        login_operation.setEventListener(this);
    }

    @Override
    protected void setView(View viewLayout) throws Exception {
        super.setView(viewLayout);

        // Selecting a spinner entry makes that design point the current stakeout target;
        // completeAddDesignPoint detaches and reattaches this same listener around programmatic
        // changes.
        spinner_standard_area.setOnItemSelectedListener(itemSelectedListener);

        // The rotation-angle row is always hidden on this screen.
        rel_rotation_angle.setVisibility(View.GONE);
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
    }

    @Override
    protected void reqPointList() {
        // Both lists are requested with the same paging: 10 items starting at page 0.
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;
        design_operation.Get_JobList(page);

        // Setting this flag before the stakeout-list request makes the STAKEOUTLIST response
        // rebuild the spinner adapter from desing_point_list, which the design-list response fills
        // in completeAddDesignPoint.
        flagDesignPointUpdate = true;
        stakeout_operation.Get_JobList(page);
    }

    @Override
    protected void reqDesignPoint() {
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;
        design_operation.Get_JobList(page);

        flagDesignPointUpdate = true;
    }

    /**
     * Requests only the stakeout (measured) point list, with the same first-page paging, and
     * leaves the spinner-update flag alone.
     */
    protected void reqMeasurePoint() {
        listpage page = new listpage();
        page.itemCount = 10;
        page.startPage = 0;
        stakeout_operation.Get_JobList(page);
    }

    @Override
    protected void reqMapPointInfo(String lon, String lat) throws Exception {
        // The progress dialog opened here is dismissed in the address branch of the FIS_LIST
        // response in ariseGenEvent.
        view_interface.showProgressDialog(getString(R.string.wait_msg));

        JSONObject input = new JSONObject();
        // Request type 2060 is sent with the picked map coordinate; the reply is matched by its
        // "cmd" value against FisUrl.address.
        input.put("req_type", 2060);
        input.put("lat", lat);
        input.put("lon", lon);
        GLV.onNetworkArrow();
        fisAddressOperation.Get_JobList(input);
        GLV.offNetworkArrow();
    }

    @Override
    protected void showCheckDialog(int dialog_type, Vector vec_point) {

        String msg = "";
        switch (dialog_type) {
            case 111200:
                msg = getString(R.string.drawings_add_all_select_point);
                break;
            case 111201:
                msg = getString(R.string.drawings_add_select_point);
                break;
            default:
                break;
        }

        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(mActivity);
        choiceDialog.setTitle(R.string.notification).setMessage(msg).setCancelable(false)
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected point gets type 500, the current work display and
                        // coordinate settings, and a generated name before the batch is handed to
                        // AsyncDxfPointAdd.
                        view_interface.showProgressDialog(getString(R.string.add_msg));
                        for (int i = 0; i < vec_point.size(); i++) {
                            measurepoint point = (measurepoint) vec_point.get(i);
                            point.setMpType(500);
                            point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                            point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                            point.setMeasurePointName(makePointName());
                        }

                        // Cleared so that a POINTADD response cannot be matched against an older
                        // batch; add_handler fills it again when the background task posts its
                        // result.
                        addDesignPoint = null;
                        new AsyncDxfPointAdd(mActivity, vec_point, add_handler).execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog uploadDialog = choiceDialog.create();
        uploadDialog.show();
    }

    @Override
    protected void exeMeasure() {

        //외부 GPS 장비를 사용하는데 연결되어 있지 않으면 관측하지 않음
        if (!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
            if (!checkConnectGps()) {
                Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // INVALID_POSITION (-1) means no design point is selected, so there would be no stakeout
        // target.
        if (spinner_standard_area.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
            return;
        }

        // The options must be built before startMeasure, because getGGA_info reads measure_option
        // as soon as the mode becomes 2.
        createMeasureOption();
        startMeasure();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass result handling runs first; only two request codes are handled here.
        switch (requestCode) {
            case ConstantValue.MOD_VIEW_DIALOG:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle extra = data.getExtras();
                        // After an edit, the edited position is remembered, the design markers are
                        // cleared from the web map, and both lists are reloaded.
                        // completeAddDesignPoint then sees editDesignFlag and reselects that
                        // position.
                        if (extra.getBoolean("edit_check") == true) {
                            selectDesignPosition = select_point_pos;
                            editDesignFlag = true;
                            spinnerRefreshFlag = true;
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
                            reqPointList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ConstantValue.CODE_ADD_VIEW:
                // Returning from the code-add screen only refreshes the point information.
                refreshPinfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void createMeasureOption() {
        measure_option = new MeasureInfo();

        // Whether quality checks are ignored has a different preference per receiver type: it
        // defaults to true for the built-in GPS and to false for an external device.
        if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
            measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_APP_GPS", true));
            // When ignoring, one sample is enough. Solution 3 maps to GGA quality 1 in
            // getGGA_info, and PDOP, HRMS and VRMS limits of 99999.99 let any value below that
            // pass.
            if (measure_option.isValue_ignore()) {
                measure_option.setSolution(3);
                measure_option.setMeasure_count(1);
                measure_option.setPdop(99999.99f);
                measure_option.setVrms(99999.99f);
                measure_option.setHrms(99999.99f);
            } else {
                measure_option.setSolution(app.getM_INFO().getSolution());
                measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
                measure_option.setPdop(app.getM_INFO().getPdop());
                measure_option.setVrms(app.getM_INFO().getVrms());
                measure_option.setHrms(app.getM_INFO().getHrms());
            }
        } else {
            measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_DEVICE_DPGS", false));
            if (measure_option.isValue_ignore()) {
                measure_option.setSolution(3);
                measure_option.setMeasure_count(1);
                measure_option.setPdop(99999.99f);
                measure_option.setVrms(99999.99f);
                measure_option.setHrms(99999.99f);
            } else {
                measure_option.setSolution(app.getM_INFO().getSolution());
                measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
                measure_option.setPdop(app.getM_INFO().getPdop());
                measure_option.setVrms(app.getM_INFO().getVrms());
                measure_option.setHrms(app.getM_INFO().getHrms());
            }
        }


        // These settings are copied whatever the ignore choice was; measure type 2 selects
        // sequential (continuous) saving in getGGA_info.
        measure_option.setMeasure_type(app.getM_INFO().getMeasure_type());
        measure_option.setAnt_height(app.getM_INFO().getAnt_height());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setCode_connect(app.getM_INFO().getCode_connect());
        measure_option.setCode_group(app.getM_INFO().getCode_group());
        measure_option.setCode_name(app.getM_INFO().getCode_name());
        measure_option.setCode_url(app.getM_INFO().getCode_url());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setPoint_name(app.getM_INFO().getPoint_name());
        measure_option.setPoint_size(app.getM_INFO().getPoint_size());
        measure_option.setInterval(app.getM_INFO().getInterval());
        measure_option.setConti_type(app.getM_INFO().getConti_type());
    }

    @Override
    protected void startMeasure() {

        // Mode 2 is the collecting state that getGGA_info checks. The seq_save_* values are reset
        // to zero so that the next sequential sample takes the first-save branch.
        setMeasureMode(2);
        seq_save_time = 0;
        seq_save_lon = 0;
        seq_save_lat = 0;
        vec_measure_result.clear();
        progress_measure_result.setVisibility(View.VISIBLE);
        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        // Sequential measuring shows its own popup; otherwise the result popup shows whichever
        // save button matches the autosave preference.
        if (app.getM_INFO().getMeasure_type() == 2) {
            lin_seq_result_popup.setVisibility(View.VISIBLE);
        } else {
            lin_result_popup.setVisibility(View.VISIBLE);
            if (app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                lin_btn_auto_save.setVisibility(View.VISIBLE);
                lin_btn_not_auto_save.setVisibility(View.GONE);
            } else {
                lin_btn_auto_save.setVisibility(View.GONE);
                lin_btn_not_auto_save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void reStartMeasure() {
        setMeasureMode(2);
        vec_measure_result.clear();
        progress_measure_result.setVisibility(View.VISIBLE);
        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        createMeasureOption();

        // Viewer type 0 uses the web map, so the temporary marker is removed by script; any type
        // other than 2 uses the offline map, where drawing at 0,0 replaces the marker. Type 2
        // draws nothing.
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
        } else if (mViewerType != 2) {
            ((PolarisOffMapFragment) map_frag).drawTempMeasureMarker(0, 0);
        }

    }

    @Override
    protected void stopMeasure() {
        // Mode 1 stops sample collection in getGGA_info. Clearing measure_option makes a later
        // saveMeasure show the "measuring" toast and return.
        setMeasureMode(1);
        vec_measure_result.clear();
        measure_option = null;
        lin_result_popup.setVisibility(View.GONE);
        lin_seq_result_popup.setVisibility(View.GONE);

        //임시 포인트 삭제
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
        } else if (mViewerType != 2) {
            ((PolarisOffMapFragment) map_frag).drawTempMeasureMarker(0, 0);
        }
    }

    /**
     * Called after each accepted non-sequential sample. It recomputes the averaged result from all
     * samples so far, shows it, and finishes once the sample count reaches the configured count.
     */
    protected void checkMeasure() {
        int count = vec_measure_result.size();
        tv_get_measure_count.setText(String.valueOf(count));
        // calcMeasureResult combines vec_measure_result into one item; the point is rebuilt from
        // its NMEA values, and then the geoid height is applied before autoCalcByOne.
        MeasureInfoItem item = calcMeasureResult();
        m_result_point = new measurepoint();
        m_result_point.setDisplayValue(mDisplay);
        m_result_point.setWorkCoord(mCoord);
        m_result_point.setLonNmeaOne(item.getNmea_lon());
        m_result_point.setLatNmeaOne(item.getNmea_lat());
        m_result_point.setHeightNmeaOne(item.getNmea_height());
        // Quality figures are stored rounded to 3 decimals; the on-screen X/Y/Z use
        // coord_decimal_num instead.
        m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(), 3));
        m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(), 3));
        m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(), 3));
        m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(), 3));
        m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(), 3));
        m_result_point.setMpSatGpsNum(item.getSat_num());
        m_result_point.setMpSolution(item.getSolution());
        m_result_point.autoCalcNmeaToOne();
        m_result_point.geoid_H = item.getGeoid_h();
        m_result_point.autoCalcByOne();

        tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
        tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
        tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
        tv_result_pdop.setText(Util.AppPointDecimalString(item.getPdop(), 3));
        tv_result_hrms.setText(Util.AppPointDecimalString(item.getHrms(), 3));
        tv_result_vrms.setText(Util.AppPointDecimalString(item.getVrms(), 3));
        // Completion is tested with equality; getGGA_info stops adding once size reaches the
        // count, so the count cannot pass it. For example, with a count of 5 the fifth sample ends
        // collection here.
        if (count == measure_option.getMeasure_count()) {
            progress_measure_result.setVisibility(View.GONE);
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);

            // Without autosave, the result is only previewed as a temporary marker named "temp_"
            // plus the point name, and the user saves it by hand. With autosave it goes straight
            // to saveMeasure.
            if (!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                String pointname = "temp_" + measure_option.getPoint_name();
                //임시포인트로 지도에 표출
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempStakeoutPoint('" + m_result_point.getMpLonMap() + "', '" + m_result_point.getMpLatMap() + "', '" + escapeJs(pointname) + "', '13')");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + m_result_point.getMpLonMap() + ", " + m_result_point.getMpLatMap() + ", 12)");
                } else if (mViewerType != 2) {
                    ((PolarisOffMapFragment) map_frag).drawTempMeasureMarker(m_result_point.getLonO(), m_result_point.getLatO());
                    ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(m_result_point.getLonO(), m_result_point.getLatO());
                }
            } else {
                saveMeasure();
            }
        }
    }

    /**
     * Builds the result point directly from one sample and saves it at once. The start and end
     * dates are both that sample's GGA time.
     */
    public void saveSeqMeasure(MeasureInfoItem m_mtime) {   // 연속 측량 시 현재 위치값으로 저장
        try {
            m_result_point = new measurepoint();
            m_result_point.setDisplayValue(mDisplay);
            m_result_point.setWorkCoord(mCoord);
            m_result_point.setLonNmeaOne(m_mtime.getNmea_lon());
            m_result_point.setLatNmeaOne(m_mtime.getNmea_lat());
            m_result_point.setHeightNmeaOne(m_mtime.getNmea_height());
            m_result_point.setPdop(Util.AppPointDecimal(m_mtime.getPdop(), 3));
            m_result_point.setMpHdop(Util.AppPointDecimal(m_mtime.getHdop(), 3));
            m_result_point.setMpVdop(Util.AppPointDecimal(m_mtime.getVdop(), 3));
            m_result_point.setRmsh(Util.AppPointDecimal(m_mtime.getHrms(), 3));
            m_result_point.setRmsv(Util.AppPointDecimal(m_mtime.getVrms(), 3));
            m_result_point.setMpSatGpsNum(m_mtime.getSat_num());
            m_result_point.setMpSolution(m_mtime.getSolution());
            m_result_point.setMpDate(Util.convertGGATime(m_mtime.getDate()));
            m_result_point.setMpEndDate(Util.convertGGATime(m_mtime.getDate()));
            m_result_point.autoCalcNmeaToOne();
            m_result_point.geoid_H = m_mtime.getGeoid_h();
            m_result_point.autoCalcByOne();
            Util.playAlarmSound(mActivity, appFinalSound);
            // The sample list is reduced to this one item, so saveMeasure passes its non-empty
            // check and records a repeat count of 1.
            vec_measure_result.clear();
            vec_measure_result.add(m_mtime);
            // The point name is read again from the app settings for each saved sample, not taken
            // from the option captured when measuring started.
            measure_option.setPoint_name(app.getM_INFO().getPoint_name());
            saveMeasure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void saveMeasure() {
        // Saving needs options, a result point and at least one sample; anything missing shows the
        // "measuring" toast instead.
        if (measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
            Util.showToast(mActivity, R.string.measuring);
            return;
        }

        // A manual save before a non-sequential run reaches its count ends collection here, so the
        // partial set is what gets saved.
        if (measure_option.getMeasure_type() != 2 && measure_option.getMeasure_count() != vec_measure_result.size()) {
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);
        }
        m_result_point.setMeasurePointName(measure_option.getPoint_name());
        m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
        m_result_point.setSamepoint_connect(measure_option.getCode_connect());
        m_result_point.setAnttenaHeight(measure_option.getAnt_height());
        m_result_point.setRepeat(vec_measure_result.size());
        // Measured stakeout points are stored with type 110; design points added through
        // showCheckDialog use 500.
        m_result_point.setMpType(110);

        code mCode = getCodeInfo();
        if (mCode != null) {
            m_result_point.setCodetoMeasure(mCode);
        }

        // The date range comes from the first and last samples. For example, samples at 10:00:01,
        // 10:00:02 and 10:00:03 give a start of 10:00:01 and an end of 10:00:03.
        if (vec_measure_result.size() > 0) {
            if (vec_measure_result.size() == 1) {
                m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
            } else {
                m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
                m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
            }
        }

        Vector points = new Vector();
        points.add(m_result_point);

        FisGlobal.writeLog("stakeoutoperation.Add_Job " + m_result_point.toString());
        // The server index and map marker for this point are filled in by the STAKEOUTADD branch
        // of ariseGenEvent, which reuses m_result_point.
        stakeout_operation.Add_Job(points);
    }

    @Override
    protected void uploadPhotoFile(String file_path, String file_name) {
        try {
            // The target index is the text between the first and second underscores. For example,
            // "P_42_3.jpg" gives "42_3.jpg" and then 42. A name with fewer underscores throws, and
            // the exception is only logged.
            String idx_str = file_name.substring(file_name.indexOf("_") + 1);
            int target_idx = Integer.parseInt(idx_str.substring(0, idx_str.indexOf("_")));

            JSONObject input = new JSONObject();
            input.put("photoType", 200);
            input.put("targetIdx", target_idx);
            input.put("localPath", file_path);
            input.put("photoName", file_name);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault());
            Date to = new Date();
            input.put("regDate", dateFormat.format(to));
            input.put("workIdx", mWorkInfo.workIndex);

            // The photo is always recorded locally. It is uploaded only when working online,
            // auto-upload is enabled and the local insert succeeded; the dialog is dismissed in
            // the FILEADD response.
            if (!app.isOffWork()) {
                boolean autoUpload = pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false);
                if (autoUpload) {
                    boolean registResult = this.insertLocalPhotoData(input);
                    if (registResult) {
                        dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
                        dia.show();
                        fisPhotoOperation.Save_Job(input);
                    }
                } else {
                    boolean registResult = this.insertLocalPhotoData(input);
                }
            } else {
                boolean registResult = this.insertLocalPhotoData(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void sendStakeout_select_random_point(double lat, double lon) {
        lin_random_point_pick.setVisibility(View.VISIBLE);

        measurepoint mp = new measurepoint();
        mp.setDisplayValue(mDisplay);
        mp.setWorkCoord(mCoord);
        mp.setMeasurePointName("1");

        // The conversion depends on the map script version and map flag. Version 2 or higher with
        // mapFlag false, or the legacy branch with map selection 100000, treats the map values as
        // original coordinates. Version 1 asks JSInfo for the original coordinates.
        if (JSInfo.version >= 2) {
            mp.setMpLonMap(lon);
            mp.setMpLatMap(lat);
            mp.setMpHeightMap(0);
            if (JSInfo.mapFlag == false) {
                mp.setX(mp.getMpOrgLonMap());
                mp.setY(mp.getMpOrgLatMap());
                mp.setZ(mp.getMpOrgHeightMap());
                mp.autoCalcByTmNoCalib();
            } else {
                mp.autoCalcByDaumTmNoCalib();
            }
        } else if (JSInfo.version >= 1) {
            Vec3 vec = JSInfo.getOrigCoord(lon, lat, 0.0);
            mp.setX(vec.x);
            mp.setY(vec.y);
            mp.setZ(vec.z);
            mp.autoCalcByTmNoCalib();
        } else {
            mp.setMpLonMap(lon);
            mp.setMpLatMap(lat);
            mp.setMpHeightMap(0);
            if (app.getCurrentWorkInfo() != null) {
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
        }

        tv_random_point_lon.setText(Util.AppPointDecimalString(mp.getOriginX(), 4));
        tv_random_point_lat.setText(Util.AppPointDecimalString(mp.getOriginY(), 4));
    }

    //드로잉셀렉트
    @Override
    protected void sendStakeout_select_drawing_point2(String pointName) {
        lin_point_pick.setVisibility(View.VISIBLE);

        if (usingBoxSelect) {
            vecSelectObject.add(pointName);
        }
    }

    //도면데이터 하나 선택
    @Override
    protected void sendStakeout_select_drawing_point(String lat, String lon, String height, String pointName) {
        lin_point_pick.setVisibility(View.VISIBLE);

        measurepoint mesure_point = new measurepoint();
        mesure_point.setDisplayValue(mDisplay);
        mesure_point.setWorkCoord(mCoord);

        mesure_point.setMeasurePointName(pointName);

        if (JSInfo.version >= 2) {
            mesure_point.setMpLonMap(Util.convertStrToDouble(lon));
            mesure_point.setMpLatMap(Util.convertStrToDouble(lat));
            mesure_point.setMpHeightMap(0);
            if (JSInfo.mapFlag == false) {
                mesure_point.setX(mesure_point.getMpOrgLonMap());
                mesure_point.setY(mesure_point.getMpOrgLatMap());
                mesure_point.setZ(mesure_point.getMpOrgHeightMap());
                mesure_point.autoCalcByTmNoCalib();
            } else {
                mesure_point.autoCalcByDaumTmNoCalib();
            }
        } else if (JSInfo.version >= 1) {
            Vec3 vec = JSInfo.getOrigCoord(lon, lat, height);
            mesure_point.setX(vec.x);
            mesure_point.setY(vec.y);
            mesure_point.setZ(vec.z);
            mesure_point.autoCalcByTmNoCalib();
        } else {
            mesure_point.setMpLonMap(Util.convertStrToDouble(lon));
            mesure_point.setMpLatMap(Util.convertStrToDouble(lat));
            mesure_point.setMpHeightMap(0);
            if (app.getCurrentWorkInfo() != null) {
                if (mCoord.workMap.getMapSelected() == 100000) {
                    mesure_point.setX(mesure_point.getMpOrgLonMap());
                    mesure_point.setY(mesure_point.getMpOrgLatMap());
                    mesure_point.setZ(mesure_point.getMpOrgHeightMap());
                    mesure_point.autoCalcByTmNoCalib();
                } else {
                    mesure_point.autoCalcByDaumTmNoCalib();
                }
            } else {
                mesure_point.autoCalcByDaumTmNoCalib();
            }
        }

        mAdapter.addItem(mesure_point);
        mAdapter.refresh();

        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:polaMap.all_stop_stakeout_activate_select()");
    }

    //GGA 문장으로 현재 위치 표시 및 관측값 수집
    @Override
    protected void getGGA_info(String data, final int connect_type) throws Exception {

        try {
            if (data.equals("")) {
                return;
            }

            if (data.contains("GGA")) {
                setRTKConnectInfo(this.ibtn_rtk, connect_type);
            } else {
                return;
            }

            // Dropping the first 7 characters removes a "$xxGGA," prefix. The -1 limit keeps empty
            // trailing fields, so the indexes follow GGA order: 0 time, 1 latitude, 3 longitude, 5
            // quality, 6 satellites, 8 altitude, 10 geoid separation, 12 correction age, 13
            // station and checksum.
            String[] get_data = data.substring(7).trim().split(",", -1);

            // An empty latitude field means no fix; get_m_point is cleared so that later users see
            // no position.
            if (get_data[1].toString().trim().equals("")) {
                get_m_point = null;
                noGpsSignalDisplay();
                return;
            }

            get_m_point = new measurepoint();
            get_m_point.setDisplayValue(mDisplay);
            get_m_point.setWorkCoord(mCoord);

            lastGGA = get_data;
            String dateData = get_data[0].toString().trim();
            double lat = Double.parseDouble(get_data[1].toString().trim());
            double lon = Double.parseDouble(get_data[3].toString().trim());
            gps_type = Integer.parseInt(get_data[5].toString().trim());
            String satnum = get_data[6].toString().trim();
            String altitude = get_data[8].toString().trim();
            String sepe = get_data[10].toString().trim();
            String diffage = get_data[12].toString().trim();
            String station = get_data[13].toString().trim();
            // The station field carries the checksum after '*'. For example, "0123*6A" becomes
            // "0123"; a field without '*' becomes "".
            if (!StringUtils.isEmpty(station) && station.contains("*")) {
                int tempFindChar = station.indexOf("*");
                String tempStation = station.substring(0, tempFindChar);
                String tempChecksum = station.substring(tempFindChar);
                station = tempStation;
            } else {
                station = "";
            }
            setRefStationState(img_ref_state, station);

            double height = 0;
            try {
                get_m_point.setLatNmeaOne(lat);
                get_m_point.setLonNmeaOne(lon);
                get_m_point.setMpSolution(gps_type);
                get_m_point.setMpSatGpsNum(Util.convertStrToInteger(satnum));
                // Ellipsoidal height is the GGA altitude plus the geoid separation. For example,
                // an altitude of 45.2 and a separation of 25.1 give 70.3.
                height = Util.convertStrToDouble(sepe) + Util.convertStrToDouble(altitude);
                get_m_point.setHeightNmeaOne(height);
                get_m_point.autoCalcNmeaToOne();
                double geoidH = Util.getGeoidHeight(mActivity, get_m_point);
                get_m_point.geoid_H = geoidH;
                get_m_point.autoCalcByOne();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If any conversion above failed, the exception is only logged, and the marker is
            // still drawn from whatever get_m_point holds.
            drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            // The first fix, or my-location mode, recenters the map and stores the position as
            // both the recent current position and my position.
            if (first_move_pos || mylocation_mode) {
                first_move_pos = false;
                if (map_frag instanceof PolarisOnMapFragment) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + get_m_point.getMpLonMap() + ", " + get_m_point.getMpLatMap() + ", 12)");
                } else if (map_frag instanceof PolarisOffMapFragment) {
                    ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(get_m_point.getLonO(), get_m_point.getLatO());
                }

                edit.putString("RECENT_CUR_POS_LAT", "" + get_m_point.getOriginLatO());
                edit.putString("RECENT_CUR_POS_LON", "" + get_m_point.getOriginLonO());
                edit.putString("RECENT_MY_POS_LAT", "" + get_m_point.getOriginLatO());
                edit.putString("RECENT_MY_POS_LON", "" + get_m_point.getOriginLonO());
                edit.commit();
            }

            try {
                // The guide line shows the bearing from the current position to the selected
                // design point. Both points are rebuilt from map values with setXYZ, which takes
                // latitude before longitude, and are converted without calibration before
                // getLonO/getLatO are read.
                if (useGuardLine) {
                    startGuardLine(get_m_point);
                    if (spinner_standard_area != null && spinner_standard_area.getSelectedItemPosition() >= 0 && getVec_design().size() > 0) {
                        measurepoint design_point = getVec_design().get(spinner_standard_area.getSelectedItemPosition());
                        measurepoint gps_point = new measurepoint();
                        measurepoint design = new measurepoint();
                        gps_point.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
                        gps_point.setDisplayValue(mDisplay);
                        gps_point.setWorkCoord(mCoord);
                        gps_point.autoCalcByTmNoCalib();
                        design.setXYZ(design_point.getMpLatMap(), design_point.getMpLonMap(), design_point.getMpHeightMap());
                        design.setDisplayValue(mDisplay);
                        design.setWorkCoord(mCoord);
                        design.autoCalcByTmNoCalib();
                        double design_o_lon = design.getLonO();
                        double design_o_lat = design.getLatO();
                        double gps_o_lon = gps_point.getLonO();
                        double gps_o_lat = gps_point.getLatO();
                        showDirectBearing(design_o_lon, design_o_lat, gps_o_lon, gps_o_lat);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            try {
                // In nearest-point mode the spinner follows the closest remaining design point,
                // but not while collecting, so the target cannot change during a measurement.
                if (mModeNearStd && getMeasureMode() != 2) {
                    spinner_standard_area.setSelection(Util.searchNearPoint(get_m_point, getVec_design_rest()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Line mode is set by the spinner listener when the selected point has a line tag;
                // line_start and line_end are found there.
                if (line_mode) {
                    LineSurveyInfo lsi = Util.searchLineSurvey(mActivity, get_m_point, line_start, line_end);
                    if (lsi != null) {
                        tv_line_dist.setText(lsi.getDistance());
                        tv_line_direction.setText(lsi.getDirection());
                        tv_line_direction_offset.setText(lsi.getDirectionOffset());
                        tv_line_height.setText(lsi.getHeight());
                        tv_line_length.setText(lsi.getLengthTotal());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            showPointDisplayUnit(get_m_point);

            tv_gps_antenna_num.setText(satnum);
            // The icon follows the GGA quality field. Gaining fix 4 plays the fixed sound once,
            // and losing it plays the float sound once, with fixed_flag preventing repeats on
            // every sentence.
            switch (gps_type) {
                case 0:
                    // Invalid
                    ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }

                    break;
                case 1:
                    // Single
                    ibtn_solution.setImageResource(R.drawable.rtk_status_1);

                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }

                    break;
                case 2:
                    // DGPS
                    ibtn_solution.setImageResource(R.drawable.rtk_status_2);

                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }

                    break;
                case 4:
                    // Fixed
                    ibtn_solution.setImageResource(R.drawable.rtk_status_4);
                    if (!fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_fixed);
                        fixed_flag = true;
                    }
                    break;
                case 5:
                    // Float
                    ibtn_solution.setImageResource(R.drawable.rtk_status_5);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;
                default:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;
            }


            // Mode 1 is idle; samples are taken only in mode 2.
            if (getMeasureMode() == 1) {
                ;
            } else if (getMeasureMode() == 2) {
                double threshold_pdop = measure_option.getPdop();
                double threshold_rms_h = measure_option.getHrms();
                double threshold_rms_v = measure_option.getVrms();
                int threshold_solution = measure_option.getSolution();
                // The option's solution index is mapped to the lowest acceptable GGA quality: 0→4,
                // 1→5, 2→2, 3→1, and anything else→0.
                switch (threshold_solution) {
                    case 0:
                        threshold_solution = 4;
                        break;
                    case 1:
                        threshold_solution = 5;
                        break;
                    case 2:
                        threshold_solution = 2;
                        break;
                    case 3:
                        threshold_solution = 1;
                        break;
                    default:
                        threshold_solution = 0;
                }
                if (!solutionCheckForFis(gps_type, threshold_solution)) {
                    return;
                }
                double pdop = 0;
                double rms_h = 0;
                double rms_v = 0;
                double hdop = 0;
                double vdop = 0;
                try {
                    // PDOP and the other figures come from fields filled elsewhere. Parsing stops
                    // at the first bad value, leaving that value and every later one at 0.
                    pdop = Double.parseDouble(PDOP);
                    rms_h = Double.parseDouble(HRMS);
                    rms_v = Double.parseDouble(VRMS);
                    hdop = Double.parseDouble(HDOP);
                    vdop = Double.parseDouble(VDOP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (measure_option.getMeasure_type() == 2) {
                    // All three saved values must be positive to compare spacing; startMeasure
                    // zeroes them, so the first accepted sentence always saves.
                    if (seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {   // 1번 이상 저장을 한 상태일 때만 판단해서 저장
                        //측량간격 체크
                        int distance = measure_option.getInterval();
                        boolean check_interval = true;
                        if (measure_option.getConti_type() == 0) {    //시간 간격

                            // Time spacing: for an interval of 5 the sample is saved once at least
                            // 5000 ms minus time_error have passed since the last save. Only the
                            // time is updated here, not the saved position.
                            if (System.currentTimeMillis() - seq_save_time < ((distance * 1000) - time_error)) {
                                check_interval = false;
                            }

                            if (check_interval) {
                                seq_save_time = System.currentTimeMillis();
                                double _nmea_lon = lon;
                                double _nmea_lat = lat;
                                double _nmea_height = height;
                                int _sat_count = get_m_point.getMpSatGpsNum();
                                String _solution = (get_m_point.getMpSolution() + "");
                                double _m_x = get_m_point.getX();
                                double _m_y = get_m_point.getY();
                                double _m_height = get_m_point.getHeightNmeaOne();


                                double _pdop = pdop;
                                double _rms_h = rms_h;
                                double _rms_v = rms_v;
                                double _hdop = hdop;
                                double _vdop = vdop;

                                MeasureInfoItem m_mtime = new MeasureInfoItem();
                                m_mtime.setX(_m_x);
                                m_mtime.setY(_m_y);
                                m_mtime.setZ(_m_height);
                                m_mtime.setPdop(_pdop);
                                m_mtime.setHdop(_hdop);
                                m_mtime.setVdop(_vdop);
                                m_mtime.setHrms(_rms_h);
                                m_mtime.setVrms(_rms_v);
                                m_mtime.setNmea_lon(_nmea_lon);
                                m_mtime.setNmea_lat(_nmea_lat);
                                m_mtime.setNmea_height(_nmea_height);
                                m_mtime.setGeoid_h(get_m_point.geoid_H);
                                m_mtime.setSat_num(_sat_count);
                                m_mtime.setSolution(Integer.parseInt(_solution));
                                m_mtime.setDate(dateData);
                                saveSeqMeasure(m_mtime);
                            }

                        } else { //거리 간격
                            boolean conti_type_dist = true;
                            // Distance spacing compares the map position with the last saved
                            // position; for an interval of 3, a point 2.4 away is skipped and one
                            // 3.1 away is saved. Only the position is updated here, not the time.
                            double dist = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);
                            if (dist < distance) {//거리가 측량간격을 충족하지 못했을 경우
                                conti_type_dist = false;
                            }
                            if (conti_type_dist) {
                                seq_save_lon = get_m_point.getMpLonMap();
                                seq_save_lat = get_m_point.getMpLatMap();
                                double _m_x = get_m_point.getX();
                                double _m_y = get_m_point.getY();
                                double _m_height = get_m_point.getHeightNmeaOne();
                                double _nmea_lon = lon;
                                double _nmea_lat = lat;
                                double _nmea_height = height;
                                int _sat_count = get_m_point.getMpSatGpsNum();
                                String _solution = (get_m_point.getMpSolution() + "");

                                double _pdop = pdop;
                                double _rms_h = rms_h;
                                double _rms_v = rms_v;
                                double _hdop = hdop;
                                double _vdop = vdop;

                                MeasureInfoItem m_mtime = new MeasureInfoItem();
                                m_mtime.setX(_m_x);
                                m_mtime.setY(_m_y);
                                m_mtime.setZ(_m_height);
                                m_mtime.setPdop(_pdop);
                                m_mtime.setHdop(_hdop);
                                m_mtime.setVdop(_vdop);
                                m_mtime.setHrms(_rms_h);
                                m_mtime.setVrms(_rms_v);
                                m_mtime.setNmea_lon(_nmea_lon);
                                m_mtime.setNmea_lat(_nmea_lat);
                                m_mtime.setNmea_height(_nmea_height);
                                m_mtime.setGeoid_h(get_m_point.geoid_H);
                                m_mtime.setSat_num(_sat_count);
                                m_mtime.setSolution(Integer.parseInt(_solution));
                                m_mtime.setDate(dateData);
                                saveSeqMeasure(m_mtime);
                            }

                        }
                    } else {// 첫번째 저장일 때
                        // The first save records both time and position, so both spacing modes
                        // have a reference point.
                        seq_save_time = System.currentTimeMillis();
                        seq_save_lon = get_m_point.getMpLonMap();
                        seq_save_lat = get_m_point.getMpLatMap();
                        double _m_x = get_m_point.getX();
                        double _m_y = get_m_point.getY();
                        double _m_height = get_m_point.getHeightNmeaOne();
                        double _nmea_lon = lon;
                        double _nmea_lat = lat;
                        double _nmea_height = height;
                        int _sat_count = get_m_point.getMpSatGpsNum();
                        String _solution = (get_m_point.getMpSolution() + "");
                        double _pdop = pdop;
                        double _rms_h = rms_h;
                        double _rms_v = rms_v;
                        double _hdop = hdop;
                        double _vdop = vdop;

                        MeasureInfoItem m_mtime = new MeasureInfoItem();
                        m_mtime.setX(_m_x);
                        m_mtime.setY(_m_y);
                        m_mtime.setZ(_m_height);
                        m_mtime.setPdop(_pdop);
                        m_mtime.setHdop(_hdop);
                        m_mtime.setVdop(_vdop);
                        m_mtime.setHrms(_rms_h);
                        m_mtime.setVrms(_rms_v);
                        m_mtime.setNmea_lon(_nmea_lon);
                        m_mtime.setNmea_lat(_nmea_lat);
                        m_mtime.setNmea_height(_nmea_height);
                        m_mtime.setGeoid_h(get_m_point.geoid_H);
                        m_mtime.setSat_num(_sat_count);
                        m_mtime.setSolution(Integer.parseInt(_solution));
                        m_mtime.setDate(dateData);
                        saveSeqMeasure(m_mtime);
                    }
                } else {
                    //PDOP
                    if (pdop <= threshold_pdop
                            //HRMS
                            && rms_h <= threshold_rms_h
                            //VRMS
                            && rms_v <= threshold_rms_v
                            //Count
                            && vec_measure_result.size() < measure_option.getMeasure_count() &&
                            (mGpsModelPos == 0 || checkGpsMeasurePeriod())
                    ) {
                        // validCheck compares the new fix with the samples so far. A failure stops
                        // the whole measurement rather than dropping one sample, so the user
                        // starts again.
                        if (Util.validCheck(vec_measure_result, measure_option)) {
                            // Stored X/Y here are the origin coordinates; the sequential branches
                            // store getX/getY instead.
                            double _m_x = get_m_point.getOriginLonO();
                            double _m_y = get_m_point.getOriginLatO();
                            double _m_height = get_m_point.getHeightNmeaOne();
                            int _sat_count = get_m_point.getMpSatGpsNum();
                            int _solution = get_m_point.getMpSolution();

                            double _pdop = pdop;
                            double _rms_h = rms_h;
                            double _rms_v = rms_v;
                            double _hdop = hdop;
                            double _vdop = vdop;
                            double _nmea_lon = lon;
                            double _nmea_lat = lat;
                            double _nmea_height = height;

                            MeasureInfoItem m_mtime = new MeasureInfoItem();
                            m_mtime.setX(_m_x);
                            m_mtime.setY(_m_y);
                            m_mtime.setZ(_m_height);
                            m_mtime.setPdop(_pdop);
                            m_mtime.setHdop(_hdop);
                            m_mtime.setVdop(_vdop);
                            m_mtime.setHrms(_rms_h);
                            m_mtime.setVrms(_rms_v);
                            m_mtime.setNmea_lon(_nmea_lon);
                            m_mtime.setNmea_lat(_nmea_lat);
                            m_mtime.setNmea_height(_nmea_height);
                            m_mtime.setGeoid_h(get_m_point.geoid_H);
                            m_mtime.setSat_num(_sat_count);
                            m_mtime.setSolution(_solution);
                            m_mtime.setDate(dateData);

                            vec_measure_result.add(m_mtime);

                            checkMeasure();
                        } else {
                            //이전 측량포인트와 거리 오차 범위를 벗어났을 때
                            Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show(); //측량 포인트의 거리 오차범위를 다시 설정해주세요
                            stopMeasure(); //재 측량을 위해 팝업 삭제
                            Util.playAlarmSound(mActivity, appMeasureError);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void completeAddDesignPoint(Vector<measurepoint> getObject) {
        getVec_design().clear();
        getVec_design_rest().clear();
        for (int i = getObject.size() - 1; i >= 0; i--) {
            getVec_design().add(getObject.elementAt(i));
            MeasurePointCheck mpc = new MeasurePointCheck();
            mpc.setM_point(getObject.elementAt(i));
            getVec_design_rest().add(mpc);
        }

        desing_point_list = new ArrayList<String>();
        // Nothing is drawn and the spinner is left as it was when the list is empty or starts with
        // null, although desing_point_list is already a new empty list.
        if (getVec_design().size() > 0 && getVec_design().elementAt(0) != null) {
            vec_line.clear();
            boolean onMap = map_frag instanceof PolarisOnMapFragment;
            String oldLon = "";
            String oldLat = "";
            for (int i = 0; i < getVec_design().size(); i++) {
                measurepoint mpoint = getVec_design().elementAt(i);
                mpoint.setDisplayValue(mDisplay);
                mpoint.setWorkCoord(mCoord);
                // Each point is recomputed for the current display and coordinate settings before
                // its map position is read.
                mpoint.autoCalcByOneNoCalib();

                int point_idx = mpoint.getPointIndex();
                String getLon = mpoint.getMpLonMap() + "";
                String getLat = mpoint.getMpLatMap() + "";
                String point_name = mpoint.getMeasurePointName();

                if (onMap)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignPoint('" + getLon + "', '" + getLat + "', '" + escapeJs(point_name) + "', '15', '" + point_idx + "', '" + i + "', 4)");

                // Recentering happens once, on the last point, and only when moveCenterFlag allows
                // it and no point edit is in progress.
                if (onMap && i == getVec_design().size() - 1 && moveCenterFlag == true && editPointFlag == false)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + getLon + ", " + getLat + ", 12)");
                // Points with a line tag are kept in vec_line for the line pairing in the spinner
                // listener, and their label gets the tag in parentheses, for example "P3(A_시)".
                if (!TextUtils.isEmpty(mpoint.getLine())) {
                    vec_line.add(mpoint);
                    point_name += "(" + mpoint.getLine() + ")";
                }
                desing_point_list.add(point_name);

                //라인 시작점이면 이전 점과 선으로 연결하고 중간점을 추가한다
                if (onMap && mpoint.getLine().indexOf("_시") != -1) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignLine('" + oldLon + "', '" + oldLat + "', '" + getLon + "', '" + getLat + "')");

                    String tempLon = "";
                    String tempLat = "";
                    try {
                        tempLon = String.valueOf((Double.parseDouble(oldLon) + Double.parseDouble(getLon)) / 2);
                        tempLat = String.valueOf((Double.parseDouble(oldLat) + Double.parseDouble(getLat)) / 2);
                    } catch (Exception e) {
                    }

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignPoint('" + tempLon + "', '" + tempLat + "', '', '15', '', '" + i + "', 4)");
                }
                oldLon = getLon;
                oldLat = getLat;
            }

            // The listener is removed while the adapter and selection change, so the programmatic
            // selection of entry 0 does not run onItemSelected. The false argument skips
            // animation.
            if (spinnerRefreshFlag || editDesignFlag) {
                spinnerRefreshFlag = false;
                spinner_standard_area.setOnItemSelectedListener(null);
                adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
                adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_standard_area.setAdapter(adapter_design_point);

                spinner_standard_area.setSelection(0, false);
                spinner_standard_area.setOnItemSelectedListener(itemSelectedListener);

                // After an edit from onActivityResult, the previously selected position is
                // restored through selectSpinner.
                if (editDesignFlag) {
                    editDesignFlag = false;
                    selectSpinner(0, selectDesignPosition, "");
                }
            }
        }
    }

    @Override
    protected void saveAddLine(measurepoint mp, measurepoint mp2) {
        Vector points = new Vector();
        points.add(mp);
        points.add(mp2);
        design_operation.Add_Job(points);
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Makes the chosen design point the stakeout target: it highlights it on the web map, may
        // recenter, updates the next point name and works out the line pair.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                Log.d(TAG, "@@@@@@@@@@@@@@@@@@@@@@@ spinner pos = " + position);
                // A null view is skipped, and the target is not changed while a measurement is
                // collecting.
                if (view == null) {
                    return;
                }
                if (getMeasureMode() == 2) {
                    return;
                }

                // 해당 point의 버튼 활성화. 이전, 이후 버튼 활성화 여부 판단
                setPointMoveButton(position);

                measurepoint mp = getVec_design().get(position);
                int point_idx = mp.getPointIndex();
                double getLon = mp.getMpLonMap();
                double getLat = mp.getMpLatMap();

                if (map_frag instanceof PolarisOnMapFragment)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.selectPnStakeoutDesignPointFromAppSpinner(" + point_idx + ")");

                // A moveCenterFlag of false skips one recenter and turns the flag back on. After a
                // point add clears it, the first selection stays put and later ones recenter.
                if (mModeNearStd == false) {
                    if (moveCenterFlag == true) {
                        if (map_frag instanceof PolarisOnMapFragment)
                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + getLon + ", " + getLat + ", 12)");
                    } else {
                        moveCenterFlag = !moveCenterFlag;
                    }
                }

                checkNextPointName(mp.getMeasurePointName());

                view_interface.rightSlideDataRefresh();
                String line = mp.getLine().trim();
                if (!TextUtils.isEmpty(line)) {
                    line_mode = true;
                    if (!add_direct_point_mode) {
                        lin_line_info.setVisibility(View.VISIBLE);
                    }

                    line_start = null;
                    line_end = null;
                    String line2;
                    // Start and end tags are paired by swapping "_시" and "_종". For example, "A_종"
                    // searches for "A_시" as the start, and "A_시" searches for "A_종" as the end.
                    // The search stops once both are found.
                    if (line.indexOf("_시") != -1) {
                        line2 = line;
                        line = line2.replace("_시", "_종");
                    } else {
                        line2 = line.replace("_종", "_시");
                    }
                    for (int i = 0; i < vec_line.size(); i++) {
                        measurepoint mp_line = vec_line.elementAt(i);
                        String mtyep_line = mp_line.getLine().trim();
                        if (mtyep_line.equals(line2)) {
                            line_start = mp_line;
                        } else if (mtyep_line.equals(line)) {
                            line_end = mp_line;
                        }

                        if (line_start != null && line_end != null) {
                            break;
                        }
                    }
                } else {
                    line_mode = false;
                    lin_line_info.setVisibility(View.GONE);
                    line_start = null;
                    line_end = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Receives the batch from AsyncDxfPointAdd. what 1 carries the prepared points, which are kept
     * in addDesignPoint so that the POINTADD response can assign their server indexes.
     */
    public Handler add_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    addDesignPoint = (Vector<measurepoint>) msg.obj;
                    design_operation.Add_Job(addDesignPoint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void ariseGenEvent(senderObject result, String str, int action) {
        Log.i(TAG, "####  str = " + str + ", action = " + action);
        switch (action) {
            case 10400:
                // A concurrent-login logout ends handling before any result is used.
                if (app.logoutConcurrent(result.getRetCode(), mActivity)) {
                    return;
                }
                try {
                    switch (result.getSubActionCode()) {
                        case 1101:                                    //LOCAL_ACTIVATION
                            if (result.getRetCode() == -1) {
                                Util.checkLicenseError(mContext);
                            }
                            break;
                        case constraints.ACTIONCODE.POINTLIST:                                    //기준점 목록 조회
                            switch (result.getRetCode()) {
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.SUCCESS:
                                    if (result != null) {
                                        try {
                                            completeAddDesignPoint(result.getRetObject());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }    //end.retCode

                            //컴파스 연결체크. 첫번째 실행만한다.
                            if (first_compass_check) {
                                first_compass_check = false;
                                if (sensor_rotation == null) {
                                    if (useGuardLine) {
                                        Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            break;
                        case constraints.ACTIONCODE.POINTADD:                                    //ADD_DRAWINGS
                            switch (result.getRetCode()) {
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.SUCCESS:
                                    if (result == null) {
                                        return;
                                    }
                                    // In line mode the whole design list is reloaded. Otherwise
                                    // the returned indexes are merged into the current list
                                    // locally.
                                    if (add_direct_line_mode) {
                                        spinnerRefreshFlag = true;
                                        reqDesignPoint(); //기준점 업데이트
                                        Util.showToast(mActivity, R.string.success_add_line);
                                    } else {
                                        // 측량 결과 팝업의 값들 초기화
                                        lin_random_point_pick.setVisibility(View.GONE);
                                        lin_point_pick.setVisibility(View.GONE);
                                        tv_random_point_lat.setText("0");
                                        tv_random_point_lon.setText("0");

                                        //도면 데이터 or 임의의 점 선택 후 레이어 삭제
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");    //벡터 래스터 모두 초기화
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");        //래스터 초기화

                                        spinnerRefreshFlag = true;
                                        moveCenterFlag = false;

                                        try {

                                            JSONObject json = null;
                                            if ("".equals(result.getRetMessage())) {
                                                json = new JSONObject();
                                            } else {
                                                json = new JSONObject(result.getRetMessage());
                                            }

                                            String ans = json.getString("ans");
                                            boolean checkAns = false;
                                            String[] point_idx_arr = null;
                                            // "ans" holds the new indexes separated by '|'; they
                                            // are used only when their count matches the submitted
                                            // batch. For example, "12|13" for two points gives
                                            // indexes 12 and 13 in order. "-1", an empty value or
                                            // a count mismatch triggers a full reload instead.
                                            if (!StringUtils.isEmpty(ans) && !"-1".equalsIgnoreCase(ans)) {
                                                point_idx_arr = ans.split("[|]", -1);
                                                if (addDesignPoint != null && addDesignPoint.size() == point_idx_arr.length) {
                                                    checkAns = true;
                                                }
                                            }

                                            //성공이면. 리스트에 merge한다.
                                            if (checkAns) {
                                                for (int i = 0; i < addDesignPoint.size(); i++) {

                                                    measurepoint point_staout = addDesignPoint.get(i);
                                                    String index_temp = point_idx_arr[i];
                                                    point_staout.setMpIndex(Integer.parseInt(Util.convertStrToZero(index_temp)));
                                                }

                                                Vector<measurepoint> getObject = new Vector<measurepoint>();

                                                // completeAddDesignPoint reverses its input, so the
                                                // current list is first put back into server order.
                                                // For example, a list [A,B] becomes [B,A], then
                                                // [B,A,N1,N2] is built, and the final list is
                                                // [N2,N1,A,B]. The copy is made before
                                                // completeAddDesignPoint clears the list.
                                                Collections.reverse(getVec_design());
                                                getObject.addAll(getVec_design());
                                                getObject.addAll(addDesignPoint);

                                                completeAddDesignPoint(getObject);

                                            } else {
                                                reqDesignPoint(); //기준점 업데이트
                                            }
                                        } catch (Exception e) {
                                            reqDesignPoint(); //기준점 업데이트
                                        }

                                        Util.showToast(mActivity, R.string.success_add_point);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The progress dialog from showCheckDialog is dismissed on every
                            // POINTADD result, success or failure.
                            view_interface.dismissProgressDialog();
                            break;
                        case constraints.ACTIONCODE.STAKEOUTLIST:                                    //GET_JOB_LIST
                            switch (result.getRetCode()) {
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.SUCCESS:
                                    if (result == null) {
                                        return;
                                    }

                                    // Measured points are stored in reverse order and drawn on the
                                    // web map. hash_mesure maps each plan survey point index above
                                    // 0 to its position in that list.
                                    Vector<measurepoint> getObject = result.getRetObject();
                                    getVec_measure().clear();
                                    for (int i = getObject.size() - 1; i >= 0; i--) {
                                        getVec_measure().add(getObject.elementAt(i));
                                    }
                                    if (getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
                                        for (int i = getObject.size() - 1; i >= 0; i--) {
                                            measurepoint mpoint = getVec_measure().elementAt(i);
                                            mpoint.setDisplayValue(mDisplay);
                                            mpoint.setWorkCoord(mCoord);
                                            mpoint.autoCalcByOne();

                                            int point_idx = mpoint.getPointIndex();
                                            String getLon = mpoint.getMpLonMap() + "";
                                            String getLat = mpoint.getMpLatMap() + "";
                                            String point_name = mpoint.getMeasurePointName();

                                            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutPoint2('" + getLon + "', '" + getLat + "', '" + escapeJs(point_name) + "', '13'," + point_idx + ", '-1', 3)");

                                            if (i == getVec_measure().size() - 1 && !editPointFlag) {
                                                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + getLon + ", " + getLat + ", 12)");
                                            }
                                            if (hash_mesure != null) {
                                                int pl_index = mpoint.getPlanSurveyPointIndex();
                                                if (pl_index > 0) {
                                                    hash_mesure.put(pl_index, i);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            try {
                                // This one-shot flag comes from reqPointList or reqDesignPoint.
                                // The spinner is rebuilt from the current desing_point_list even
                                // if this response failed.
                                if (flagDesignPointUpdate) {
                                    flagDesignPointUpdate = false;

                                    adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);

                                    adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

                                    spinner_standard_area.setAdapter(adapter_design_point);
                                    spinner_standard_area.invalidate();
                                    adapter_design_point.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case constraints.ACTIONCODE.STAKEOUTADD:                                    //ADD_JOB
                            switch (result.getRetCode()) {
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.SUCCESS:
                                    if (result == null) {
                                        return;
                                    }
                                    Vector<measurepoint> getObject = result.getRetObject();
                                    JSONObject json2;
                                    try {
                                        if ("".equals(result.getRetMessage())) {
                                            json2 = new JSONObject();
                                        } else {
                                            json2 = new JSONObject(result.getRetMessage());
                                        }
                                        // The server index of the saved point is read from "rs".
                                        // If it is missing or not a number, the point is still
                                        // added with its old index.
                                        String getPointIdx = json2.getString("rs");
                                        m_result_point.setMpIndex(Integer.parseInt(getPointIdx));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The point from the latest saveMeasure is appended, its
                                    // temporary marker is replaced by a permanent one, and the map
                                    // recenters on it.
                                    getVec_measure().add(m_result_point);
                                    measurepoint mpoint = getVec_measure().get(getVec_measure().size() - 1);
                                    double getLon = mpoint.getMpLonMap();
                                    double getLat = mpoint.getMpLatMap();
                                    String point_name = mpoint.getMeasurePointName();
                                    int point_idx = mpoint.getPointIndex();
                                    int index = getVec_measure().size();
                                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");

                                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutPoint2('" + getLon + "', '" + getLat + "', '" + escapeJs(point_name) + "', '13'," + point_idx + ", '-1', 3)");
                                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + getLon + ", " + getLat + ", 12)");

                                    checkNextPointName(point_name);
                                    refreshPinfo();
                                    view_interface.rightSlideDataRefresh();

                                    // 측량 결과 팝업을 비활성화 하고, 측량 설정에서 지정한 설정값 초기화 (start)
                                    if (lin_result_popup.isShown()) {
                                        setMeasureMode(1);
                                        lin_result_popup.setVisibility(View.GONE);
                                        measure_option = null;

                                        tv_get_measure_count.setText("0");
                                        tv_result_x.setText("0");
                                        tv_result_y.setText("0");
                                        tv_result_z.setText("0");
                                        tv_result_pdop.setText("0");
                                        tv_result_hrms.setText("0");
                                        tv_result_vrms.setText("0");
                                    }
                                    // 측량 결과 팝업을 비활성화 하고, 측량 설정에서 지정한 설정값 초기화 (end)

                                    Util.showToast(mActivity, R.string.add_point_success);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case constraints.ACTIONCODE.FILEADD:                                    //PHOTO_UPLOAD
                            switch (result.getRetCode()) {
                                case constraints.RETCODE.FAIL:
                                    try {
                                        Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case constraints.RETCODE.SUCCESS:
                                    try {
                                        Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The upload dialog is created in uploadPhotoFile before Save_Job, so
                            // it exists by the time this response arrives.
                            dia.dismiss();
                            break;
                        case constraints.ACTIONCODE.FIS_LIST:
                            JSONObject json = null;
                            // An empty message is treated as an empty JSON object, which leaves
                            // cmd and ans empty so that neither branch below matches.
                            if ("".equals(result.getRetMessage())) {
                                json = new JSONObject();
                            } else {
                                json = new JSONObject(result.getRetMessage());
                            }
                            String cmd = "";
                            String ans = "";
                            if (json.has("cmd")) {
                                cmd = json.getString("cmd");
                            }
                            if (json.has("ans")) {
                                ans = json.getString("ans");
                            }
                            //기준좌표 List
                            if (FisUrl.standard.get("cmd").equals(cmd)) {
                                switch (result.getRetCode()) {
                                    case constraints.RETCODE.FAIL:
                                        try {
                                            Util.showToastForLibResponse(mActivity, result);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case constraints.RETCODE.SUCCESS: //성공
                                        try {
                                            // Work types 17 and 18 ignore the standard-point list
                                            // entirely, leaving FisGlobal.standardList untouched.
                                            if (app.getCurrentWorkInfo().workType == 17 || app.getCurrentWorkInfo().workType == 18) {
                                                return;
                                            }
                                            FisGlobal.standardList.clear();
                                            Vector v = result.getRetObject();
                                            if (v != null && v.size() > 0) {
                                                // The first returned element holds a JSON array
                                                // text. Each entry becomes a FisStandardVO in the
                                                // shared list, which is then ordered before
                                                // actionListStd uses it.
                                                String contents = FisUtil.convertStr(v.get(0));
                                                JSONArray jArray = new JSONArray(contents);

                                                JSONObject item = null;
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    item = jArray.getJSONObject(i);
                                                    FisStandardVO fsVo = new FisStandardVO();
                                                    fsVo = fsVo.convertJsonToClass(item);
                                                    FisGlobal.standardList.add(fsVo);
                                                }
                                                FisGlobal.orderStdList();
                                            }
                                            actionListStd();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }    //end.switch.result.getRetCode()
                            }
                            //주소
                            else if (FisUrl.address.get("cmd").equals(cmd)) {
                                view_interface.dismissProgressDialog();
                                switch (result.getRetCode()) {
                                    case constraints.RETCODE.FAIL:
                                        try {
                                            Util.showToastForLibResponse(mActivity, result);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case constraints.RETCODE.SUCCESS: //성공
                                        Vector v = result.getRetObject();
                                        // The picked-point info is accepted only if the first
                                        // array entry has an "l_geom" field. Otherwise any drawn
                                        // boundary is removed and the user is asked to pick again;
                                        // either way drawMapPointInfo runs.
                                        if (v.size() > 0) {
                                            pickPointInfo = null;
                                            try {
                                                String contents = FisUtil.convertStr(v.get(0));
                                                JSONArray jArray = new JSONArray(contents);
                                                if (jArray.length() > 0) {
                                                    JSONObject json_array = jArray.getJSONObject(0);
                                                    if (json_array.has("l_geom")) {
                                                        pickPointInfo = json_array;
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }

                                            if (pickPointInfo != null) {
                                                rel_map_point_info_popup.setVisibility(View.VISIBLE);
                                                drawMapPointInfoBoundary();
                                                drawMapPointInfo();
                                            } else {
                                                rel_map_point_info_popup.setVisibility(View.GONE);
                                                Util.showToast(mActivity, R.string.not_exsit_info_retry_picking_map_point);
                                                removeAllMapPointInfoBoundary();
                                                drawMapPointInfo();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case constraints.ACTIONCODE.FIS_SAVE:
                            try {
                                // dia may be null here if no upload dialog was ever shown, so it
                                // is checked before dismissing.
                                if (dia != null) {
                                    dia.dismiss();
                                }
                                JSONObject json2 = null;
                                if ("".equals(result.getRetMessage())) {
                                    json2 = new JSONObject();
                                } else {
                                    json2 = new JSONObject(result.getRetMessage());
                                }
                                String cmd2 = "";
                                String ans2 = "";
                                if (json2.has("cmd")) {
                                    cmd2 = json2.getString("cmd");
                                }
                                if (json2.has("ans")) {
                                    ans2 = json2.getString("ans");
                                }

                                switch (result.getRetCode()) {
                                    case constraints.RETCODE.FAIL:
                                        try {
                                            Util.showToastForLibResponse(mActivity, result);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case constraints.RETCODE.SUCCESS:
                                        try {
                                            Vector v = result.getRetObject();
                                            if (v != null && v.size() > 0) {
                                                Util.showToast(mActivity, R.string.saved);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            default:
                break;
        }
    }

    // 자바스크립트 문자열 리터럴에 넣을 값의 역슬래시와 따옴표를 이스케이프
    private static String escapeJs(String value) {
        // The backslash is escaped before the quote, so the backslashes added for quotes are not
        // doubled. For example, O'Neil becomes O\'Neil, and a null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }
}
