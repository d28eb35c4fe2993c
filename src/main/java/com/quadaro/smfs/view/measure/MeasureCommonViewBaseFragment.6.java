package com.quadaro.smfs.view.measure;

import android.graphics.Color;
import android.hardware.Sensor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.MapZoomResolution;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import org.json.JSONObject;

/**
 * 조사 common 화면 fragment
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    public static final String TAG;

    protected boolean mylocation_mode;

    protected TextView tv_cal_distance;
    protected TextView tv_pinfo_name;
    protected TextView tv_pinfo_ant_height;
    protected TextView tv_pinfo_code;
    protected TextView tv_fix_mylocation;
    protected ImageButton ibtn_fix_mylocation;
    protected ImageButton ibtn_guardline;
    protected LinearLayout lin_guardline_info;
    protected ImageView iv_direct;
    protected RelativeLayout rel_compass;

    protected coord mCoord;

    protected displayvalue mDisplay;
    // 0: web map, 2: OpenGL CAD viewer, otherwise offline map
    protected int mViewerType;
    protected String mCadFileName;
    protected FisDczInfoVO jijeog_layer;
    protected FisDczInfoVO admin_layer;
    protected FisDczInfoVO contour_layer;

    //Rotation센서
    protected Sensor sensor_rotation;

    protected measurepoint cal_distance_startpoint;
    protected measurepoint cal_distance_endpoint;

    protected workinfo mWorkInfo;

    protected boolean first_compass_check;

    protected Fragment map_frag;

    protected Spinner spinner_standard_area;
    protected TextView tv_std_area_addr;
    protected TextView tv_std_area_lonlat;
    protected TextView tv_std_area_tree_count;

    protected Button btn_std_near;

    protected ImageButton ibtn_prev_move;
    protected ImageButton ibtn_next_move;

    protected View viewScale;
    protected ImageView imgLogo;

    /**
     * 선택한 기준점의 주소, 좌표, 수종 표시
     *
     * @param vo
     */
    protected void setSelectStandardAreaInfo(FisStandardVO vo) {
        tv_std_area_addr.setText(getString(R.string.fis_addr) + ":" + FisUtil.convertAddressToDisplay(vo.getAddress()));
        // Double.parseDouble throws on a missing or non-numeric lat/lon. Both values are shown
        // rounded to 5 decimals.
        tv_std_area_lonlat.setText(getString(R.string.lat) + ":" + Util.AppPointDecimal(Double.parseDouble(vo.getLat()), 5) + ", " + getString(R.string.lon) + ":" + Util.AppPointDecimal(Double.parseDouble(vo.getLon()), 5));

        // Tree names are joined with commas in result order. An empty first name is replaced by
        // the next one, so that one gets no leading comma.
        String tree = "";
        for (FisResultVO result : vo.getResultList()) {
            if (tree.equals("")) {
                tree = result.getTree();
            } else {
                tree += "," + result.getTree();
            }
        }

        tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + tree);

        // With no result trees, this falls back to the tree kinds name with "|" turned into ",".
        // For example, "A|B" shows as "A,B", and an empty kinds name shows the "none" string.
        if (!tree.equals("")) {
            tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + tree);
        } else {
            tv_std_area_tree_count.setText(getString(R.string.fis_tree) + ":" + ("".equals(vo.getTreeKindsName()) ? getString(R.string.none) : vo.getTreeKindsName().replaceAll("\\|", ",")));
        }
    }


    /**
     * 기준점 범위 그리기
     */
    protected void drawStdAreaRange() {
        FisStandardVO fisStandardVO = getSelectedFisStandardVO();

        measurepoint m_point = new measurepoint();
        m_point.setDisplayValue(mDisplay);
        m_point.setWorkCoord(mCoord);
        m_point.setLonO(FisUtil.convertStrToDouble(fisStandardVO.getLon()));
        m_point.setLatO(FisUtil.convertStrToDouble(fisStandardVO.getLat()));
        // Runs after display, coord and lon/lat are set and before the map coordinates are read
        // below, which depend on them.
        m_point.autoCalcByOneNoCalib();
        // Only stdMode 0 draws a range, and only the web map (viewer 0) gets a shape. Other
        // viewers draw nothing here.
        if (mWorkInfo.stdMode == 0) {
            if (fisStandardVO.getType() == 0) {
                // rectangle
                double left = (m_point.getMpLonMap() - FisUtil.convertStrToDouble(fisStandardVO.getW()) / 2);
                double right = (m_point.getMpLonMap() + FisUtil.convertStrToDouble(fisStandardVO.getW()) / 2);
                double top = (m_point.getMpLatMap() + FisUtil.convertStrToDouble(fisStandardVO.getH()) / 2);
                double bottom = (m_point.getMpLatMap() - FisUtil.convertStrToDouble(fisStandardVO.getH()) / 2);

                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardAreaRangeR('" + left + "','" + top + "','" + left + "','" + bottom + "','" + right + "','" + bottom + "','" + right + "','" + top + "')");
                }
            } else {
                // circle
                String sizeArray = MapZoomResolution.createSizeArrByZoomRes(FisUtil.convertStrToDouble(fisStandardVO.getR()));
                if (mViewerType == 0) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisSetStdAreaSizeArray('" + sizeArray + "')");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardAreaRangeC('" + m_point.getMpLonMap() + "', '" + m_point.getMpLatMap() + "')");
                }
            }
        }
    }

    /**
     * 선택한 조사 객체 그리기
     */
    protected void drawSurveyTree() {
        try {
            // Only work types 7 and 8 draw survey trees.
            if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
                if (getSelectedFisStandardVO() != null) {
                    if(mViewerType == 0){
                        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.fisRemoveAllTree()");
                    }else if(mViewerType == 2){
                        communicate.gl_removePointAll(9);
                    }
                    if (getSelectedFisStandardVO().getResultList().size() > 0) {
                        for (FisResultVO sResult : getSelectedFisStandardVO().getResultList()) {
                            if(sResult.getInvList().size() > 0) {
                                for (FisInventoryVO sInventory : sResult.getInvList()) {
                                    measurepoint m_point = new measurepoint();
                                    m_point.setDisplayValue(mDisplay);
                                    m_point.setWorkCoord(mCoord);
                                    // parseDouble throws on a bad lat/lon. The outer catch then
                                    // ends the whole loop, so trees after that one are not drawn.
                                    m_point.setLonO(Double.parseDouble(sInventory.getLon()));
                                    m_point.setLatO(Double.parseDouble(sInventory.getLat()));
                                    m_point.autoCalcByOne();
                                    if(mViewerType == 0){
                                        ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddTree('" + m_point.getMpLonMap() + "','" + m_point.getMpLatMap() + "','" + sInventory.getIdx() + "','" + mWorkInfo.workType + "','" + sInventory.getLabelNum() + "')");
                                    }else if(mViewerType == 2){
                                        communicate.gl_drawPoint(9, (float)m_point.getMpLonMap(), (float)m_point.getMpLatMap(), "", sInventory.getLabelNum(), "", sInventory.getIdx(),Color.GREEN);
                                    }
                                }
                            }
                        }
                        // The OpenGL view repaints only on requestRender, so this runs once after
                        // all points are added.
                        if(mViewerType == 2 && mGLView != null){
                            mGLView.requestRender();
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * my location button color by mylocation_mode
     */
    protected void setMyLocationButtonColor() {
        if (mylocation_mode) {
            ibtn_fix_mylocation.setColorFilter(Util.getColor(mActivity, R.color.white));
            ibtn_fix_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
            tv_fix_mylocation.setTextColor(Util.getColor(mActivity, R.color.white));
        } else {
            ibtn_fix_mylocation.setColorFilter(Util.getColor(mActivity, R.color.main_color));
            ibtn_fix_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
            tv_fix_mylocation.setTextColor(Util.getColor(mActivity, R.color.main_color));
        }
    }

    /**
     * isOn: true shows the guide line UI, false stops and hides it
     *
     * @param isOn
     * @throws Exception
     */
    protected void showGuide(boolean isOn) throws Exception {
        try {
            if (isOn) {
                // The toast appears only when first_compass_check is false and no rotation sensor
                // was found. The guide UI is still shown.
                if (!first_compass_check && sensor_rotation == null) {
                    Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                }

                // The compass panel follows the ELECTRONIC_COMPASS preference, which is off when
                // unset.
                if (pref.getBoolean("ELECTRONIC_COMPASS", false)) {
                    rel_compass.setVisibility(View.VISIBLE);
                } else {
                    rel_compass.setVisibility(View.GONE);
                }
                lin_guardline_info.setVisibility(View.VISIBLE);
                iv_direct.setAlpha(0.5f);
                iv_direct.setVisibility(View.VISIBLE);
                ibtn_guardline.setImageResource(R.drawable.ic_guardline);
            } else {
                // The guard line is stopped before its UI is hidden.
                stopGuardLine();

                // INVISIBLE keeps the info panel's layout space, while the direction image is
                // removed with GONE.
                lin_guardline_info.setVisibility(View.INVISIBLE);
                iv_direct.setAlpha(0.0f);
                iv_direct.setVisibility(View.GONE);
                ibtn_guardline.setImageResource(R.drawable.ic_x_guardline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setShowCompass(boolean isOn) throws Exception {
        try {
            if (isOn) {
                rel_compass.setVisibility(View.VISIBLE);
            } else {
                rel_compass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * web map only
     *
     * @param newObjIdx
     * @param newPresidingIdx
     */
    protected void reDrawPresidingTree(int newObjIdx, int newPresidingIdx) {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisRedrawTreePresiding('" + newObjIdx + "','" + newPresidingIdx + "')");
        }
    }

    /**
     * whether a drawing is loaded/shown
     *
     * @return
     */
    private boolean isMoveDrawing() {
        if (mViewerType == 2) {
            // For the OpenGL viewer, an empty mCadFileName means no drawing is loaded.
            // mCadFileName must not be null here.
            return !mCadFileName.equals("");
        } else {
            // onmap
            return pref.getBoolean("LAYER_STATE_9000", false);
        }
    }

    /**
     * whether a downloaded jijeog / admin / contour layer is active
     *
     * @return
     */
    private boolean isMoveJijeogAdminLayer() {
        // With no downloaded layer of any kind, the result is false whatever the activation
        // preferences say.
        if (this.jijeog_layer == null && this.admin_layer == null && this.contour_layer == null) {
            return false;
        } else {
            // An unset download type counts as 1, which checks the jijeog/admin layers. Type 3
            // checks contour, and any other type gives false.
            if (pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1) {
                if (jijeog_layer != null && admin_layer == null) {
                    return pref.getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false);
                } else if (jijeog_layer == null && admin_layer != null) {
                    return pref.getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
                } else {
                    // Reached when both jijeog and admin layers are present, so either activation
                    // flag is enough.
                    return pref.getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false) || pref.getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
                }
            } else if (pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3) {
                // In both branches the result equals the FIS_CONTOUR_LAYER_ACTIVATION preference.
                if (contour_layer != null) {
                    return pref.getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false);
                } else if (pref.getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    protected void setBtnColorReverse() {
        try {
            int bgColor = Color.WHITE;
            // BGColor 5 switches the scale bar and logo tint to black. Any failure here is ignored
            // silently.
            if (Environment.BGColor == 5) {
                bgColor = Color.BLACK;
            }
            viewScale.setBackgroundColor(bgColor);
            imgLogo.setColorFilter(bgColor);
        } catch (Exception e) {
        }
    }

    /**
     * enable/disable prev/next buttons by position
     *
     * @param vec_design_pos
     */
    protected void setPointMoveButton(int vec_design_pos) throws Exception {
        // An empty list disables both buttons. Otherwise the first position enables only next, the
        // last only prev, and any other position both.
        if (vec_design_pos == 0) {
            if (vec_design_pos != getVec_design().size()) {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(true);
            } else {
                ibtn_prev_move.setEnabled(false);
                ibtn_next_move.setEnabled(false);
            }
        } else if (vec_design_pos == getVec_design().size() - 1) {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(false);
        } else {
            ibtn_prev_move.setEnabled(true);
            ibtn_next_move.setEnabled(true);
        }
    }

    /**
     * name + suffix, numbered with "#n" when the name already exists
     *
     * @param default_name
     */
    protected void checkNextPointName(String default_name) {
        try {
            String suffix = pref.getString("MEASURE_SUFFIX", "_stk");
            // Strips any "#n" and then the suffix, and adds the suffix back, so names already
            // numbered or suffixed start from the same base. With suffix "_stk", "P1_stk#2" and
            // "P1" both become "P1_stk".
            String tmp_name = default_name.contains("#") ? default_name.substring(0, default_name.lastIndexOf("#")) : default_name;

            String _name = tmp_name.contains(suffix) ? tmp_name.substring(0, tmp_name.lastIndexOf(suffix)) : tmp_name;
            _name = _name + suffix;
            int same_name_cnt = 0;
            for (int i = 0; i < getVec_measure().size(); i++) {
                measurepoint m_point = getVec_measure().elementAt(i);
                // Any measured name that begins with the base counts, not just exact matches. With
                // "P1_stk" and "P1_stk#1" already measured, the count is 2 and the next name is
                // "P1_stk#2".
                if (m_point.getMeasurePointName().equals(_name) || m_point.getMeasurePointName().startsWith(_name)) {
                    same_name_cnt++;
                }
            }
            // A base with no match keeps its bare name. The first numbered copy is "#1".
            if (same_name_cnt > 0) {
                _name = _name + "#" + same_name_cnt;
            }

            app.getM_INFO().setPoint_name(_name);
            tv_pinfo_name.setText(_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void refreshPinfo() {
        try {
            tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
            tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
            // An empty code sign is shown as the "none" string.
            tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());
            showRecentCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getDesignPointPosition() {
        return spinner_standard_area.getSelectedItemPosition();
    }

    protected int getDesignPointCount() {
        return spinner_standard_area.getCount();
    }

    /**
     * out-of-range positions select the first item
     *
     * @param position
     */
    protected void setDesignPointPosition(int position) {
        // Negative or too-large positions fall back to 0. A spinner with no items still gets
        // setSelection(0).
        if (position < 0 || position >= spinner_standard_area.getCount()) {
            position = 0;
        }
        spinner_standard_area.setSelection(position);
    }

    protected void moveStandardArea(String move) {
        try {
            // With more than one area this steps the spinner. With exactly one area it recenters
            // on it instead: zoom 12 on the web map, level 17 offline, and nothing for OpenGL.
            if (FisGlobal.standardList.size() > 1) {
                int position = spinner_standard_area.getSelectedItemPosition();
                // Any value other than "prev" moves forward.
                if (move.equals("prev")) {
                    if (position > 0) {
                        spinner_standard_area.setSelection(position - 1);
                    }
                } else {
                    if (position < spinner_standard_area.getCount() - 1) {
                        spinner_standard_area.setSelection(position + 1);
                    }
                }
            } else if (FisGlobal.standardList.size() == 1) {
                if (mViewerType == 0) {
                    measurepoint m_point = getSelectedFisStandardVO().getM_point();
                    moveMap(m_point.getMpLonMap(), m_point.getMpLatMap(), 12);
                } else if (mViewerType != 2) {
                    measurepoint m_point = getSelectedFisStandardVO().getM_point();
                    ((PolarisOffMapFragment) (map_frag)).map_moveTargetCenter(m_point.getLonO(), m_point.getLatO());
                    ((PolarisOffMapFragment) (map_frag)).map_moveCenter((byte) 17);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * select the previous/next spinner item
     *
     * @param prev_next
     */
    private void movePoint(String prev_next) {
        try {
            int count = spinner_standard_area.getCount();
            // Uses the spinner's own count rather than FisGlobal.standardList. Selection stops at
            // both ends and does not wrap.
            if (count > 1) {
                int position = spinner_standard_area.getSelectedItemPosition();
                if (prev_next.equals("prev")) {
                    if (position > 0) {
                        spinner_standard_area.setSelection(position - 1);
                    }
                } else {
                    if (position < count - 1) {
                        spinner_standard_area.setSelection(position + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * move map center (no-op for the OpenGL viewer)
     *
     * @param lon
     * @param lat
     * @param zoom_level
     */
    protected void moveMap(double lon, double lat, int zoom_level) {
        // The web map gets -1 for zoom, and the offline map always uses level 17. The OpenGL
        // viewer (2) does not move.
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) (map_frag)).webview.loadUrl("javascript:fisMap.moveCenter(" + lon + ", " + lat + ", -1)");
        } else if (mViewerType != 2) {
            ((PolarisOffMapFragment) (map_frag)).map_moveTargetCenter(lon, lat);
            ((PolarisOffMapFragment) (map_frag)).map_moveCenter((byte) 17);
        }
    }

    /**
     * @param calDistance
     */
    protected void showCalDistance(double calDistance) {
        tv_cal_distance.setVisibility(View.VISIBLE);
        // Shown in meters with 3 decimal places.
        tv_cal_distance.setText(Util.AppPointDecimalString(calDistance, 3) + "m");
    }

    protected void dismissCalDistance() {
        // The line layer is removed first, then both end points are reset to map coordinate 0.0.
        removeCalLineLayer();
        tv_cal_distance.setVisibility(View.GONE);
        cal_distance_startpoint.setMpLonMap(0.0);
        cal_distance_startpoint.setMpLatMap(0.0);
        cal_distance_endpoint.setMpLonMap(0.0);
        cal_distance_endpoint.setMpLatMap(0.0);
    }

    /**
     * show memo popup
     */
    protected void openInputMemoPopup() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            // The tag check keeps repeated taps from opening a second memo popup.
            if (fragmentManager.findFragmentByTag(FisMemoPopupDialog.TAG) == null) {
                FisMemoPopupDialog fisMemoPopupDialog = new FisMemoPopupDialog();
                Bundle args = new Bundle();
                args.putString("memo", getSelectedFisStandardVO().getMemo());
                fisMemoPopupDialog.setArguments(args);
                // Request code 400 tells the memo result apart from the std info (500) and map
                // point (600) popups.
                fisMemoPopupDialog.setTargetFragment(this, 400);
                fisMemoPopupDialog.show(fragmentManager, FisMemoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openMemo() {
        openInputMemoPopup();
    }

    /**
     * select the standard area with the given idx
     *
     * @param standard_idx
     */
    protected void selectStd(int standard_idx) {
        if (spinner_standard_area != null) {
            // The first area whose idx matches is selected without animation and then handled
            // directly. No match leaves the selection as it is.
            for (int i = 0; i < FisGlobal.standardList.size(); i++) {
                if (FisGlobal.standardList.elementAt(i).getIdx() == standard_idx) {
                    spinner_standard_area.setSelection(i, false);
                    actionSelectSpinner(i);
                    break;
                }
            }
        }
    }

    /**
     * show std info popup
     */
    protected void openStdInfo() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(FisStdInfoPopupDialog.TAG) == null) {
                FisStdInfoPopupDialog fisStdInfoPopupDialog = new FisStdInfoPopupDialog();
                Bundle args = new Bundle();
                // The popup gets the spinner position, not the area idx.
                args.putInt("std_pos", spinner_standard_area.getSelectedItemPosition());
                fisStdInfoPopupDialog.setArguments(args);
                fisStdInfoPopupDialog.setTargetFragment(this, 500);
                fisStdInfoPopupDialog.show(fragmentManager, FisStdInfoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show map point info popup
     */
    protected void openMapPointInfo(JSONObject data) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(FisMapPointInfoPopupDialog.TAG) == null) {
                FisMapPointInfoPopupDialog fisMapPointInfoPopupDialog = new FisMapPointInfoPopupDialog();
                Bundle args = new Bundle();
                // The JSON is passed as a string because Bundle holds no JSONObject.
                args.putString("data", data.toString());
                fisMapPointInfoPopupDialog.setArguments(args);
                fisMapPointInfoPopupDialog.setTargetFragment(this, 600);
                fisMapPointInfoPopupDialog.show(fragmentManager, FisMapPointInfoPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isOn
     */
    protected void setStdNearButtonUi(boolean isOn) {
        if (isOn) {
            Util.setTextAppearance(mActivity, btn_std_near, R.style.nearpoint_search_on_text_style);
            btn_std_near.setBackgroundResource(R.drawable.button_bg_white_p);
        } else {
            Util.setTextAppearance(mActivity, btn_std_near, R.style.nearpoint_search_off_text_style);
            btn_std_near.setBackgroundResource(R.drawable.button_bg_white_n);
        }
    }

    protected void actionButtonZoomIn() {
        if (mViewerType == 2) {
            Log.i(TAG, "Environment.mScale = " + Environment.mScale);
            // Each zoom-in halves the scale, clamped at 0.001. For example, 0.0016 becomes 0.0008
            // and is raised to 0.001.
            Environment.mScale /= 2;
            // minimum OpenGL scale
            if (0.001F > Environment.mScale) {
                Environment.mScale = 0.001F;
            }
            mGLView.displayScreenZoomRate(Environment.mScale);
            if (mGLView != null) {
                mGLView.requestRender();
            }

        } else if (mViewerType == 0) {
            ((PolarisOnMapFragment) (map_frag)).webview.loadUrl("javascript:fisMap.mapZoomIn()");
        } else {
            ((PolarisOffMapFragment) (map_frag)).map_zoomIn();
        }
    }
}
