package com.quadaro.smfs.view.measure;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoly;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;
import com.quadaro.smfs.view.measure.popup.SearchLocationPopupDialog;
import com.quadaro.smfs.view.measure.popup.SearchReferencePointPopupDialog;
import java.util.Iterator;
import java.util.Random;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    public static final String TAG = MeasureCommonViewBaseFragment.class.getSimpleName();

    protected Fragment map_frag;
    protected coord mCoord;
    protected displayvalue mDisplay;
    protected FragmentManager mFragmentManager;
    protected boolean blockMoveFlag;

    protected ArrayAdapter<String> adapter_standard_area;
    protected Spinner spinner_standard_area;
    protected AdapterView.OnItemSelectedListener spinner_selected_listener;
    protected workinfo mWorkInfo;
    protected int mStdIdx;

    protected double display_now_lat;
    protected double display_now_lon;

    protected boolean mylocation_mode;
    protected int mViewerType;
    protected void removePointAll() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
        } else if (mViewerType == 2) {
            // On the GL viewer, layers 0, 8 and 9 are cleared. Layer 8 holds the standard-area
            // points that actionListStd draws.
            communicate.gl_removePointAll(0);
            communicate.gl_removePointAll(8);
            communicate.gl_removePointAll(9);
        }
    }
    protected void removePointAllDesign() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
        }
    }
    protected void removePointAllMeasure() {
        if (mViewerType == 0) {
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
        }
    }

    protected void actionListStd() {
        measurepoint mppoint;
        String lattitude;
        String longitude;
        int idx;
        String sName;
        for(int i = 0; i < FisGlobal.standardList.size(); i++) {
            idx = FisGlobal.standardList.get(i).getIdx();
            lattitude = FisGlobal.standardList.get(i).getLat();
            longitude = FisGlobal.standardList.get(i).getLon();
            sName = String.valueOf(FisGlobal.standardList.get(i).getNum());

            mppoint = new measurepoint();
            mppoint.setDisplayValue(mDisplay);
            mppoint.setWorkCoord(mCoord);
            // Double.parseDouble throws on a non-numeric coordinate. Nothing here catches it, so
            // the whole loop stops.
            mppoint.setLonO(Double.parseDouble(longitude));
            mppoint.setLatO(Double.parseDouble(lattitude));
            mppoint.autoCalcByOneNoCalib();

            // The converted point is cached on the area so that actionSelectSpinner can move the
            // map to it without converting again.
            FisGlobal.standardList.get(i).setM_point(mppoint);

            if(mViewerType == 0){
                String amend_sName = sName;
                // In stdMode 1 the label is the location-area text plus the number. Other modes
                // use the label built by getStdStr.
                if (mWorkInfo.stdMode == 1) {
                    amend_sName = getString(R.string.location_area) + ":" + sName;
                }else{
                    amend_sName = FisGlobal.getStdStr(FisGlobal.standardList.get(i));
                }
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardArea('" + mppoint.getMpLonMap() + "', '" + mppoint.getMpLatMap() + "', '" + amend_sName + "', '" + idx + "', 1)");
            }else if(mViewerType == 2){
                String amend_sName = sName;
                if (mWorkInfo.stdMode == 1) {
                    amend_sName = getString(R.string.location_area) + ":" + sName;
                }else{
                    amend_sName = FisGlobal.getStdStr(FisGlobal.standardList.get(i));
                }
                // 0xff00ffff is ARGB for opaque cyan.
                communicate.gl_drawPoint(8, (float) mppoint.getMpLonMap(), (float) mppoint.getMpLatMap(), "", amend_sName, "", idx, 0xff00ffff);
            }else{
                ((PolarisOffMapFragment) map_frag).drawStdList(FisGlobal.standardList.get(i));
            }

        }

        // The GL view redraws only on request, so one render after the loop shows every point at
        // once.
        if(mViewerType == 2){
            if(mGLView != null){ mGLView.requestRender(); }
        }

        /** Spinner with standard area. */
        spinner_standard_area.setOnItemSelectedListener(null);
        adapter_standard_area = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item, FisGlobal.getStdStrList());
        adapter_standard_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_standard_area.setAdapter(adapter_standard_area);
        spinner_standard_area.setSelection(0, false);
        spinner_standard_area.invalidate();
        adapter_standard_area.notifyDataSetChanged();

        // The flag is one-shot. It makes the next actionSelectSpinner call skip the map move and
        // then clears itself, so rebuilding the list does not jump the view away from where the
        // user is looking.
        blockMoveFlag = true;
        if (mStdIdx != -1) {
            selectStd(mStdIdx);
        } else {
            if (app.getCurrentWorkInfo().workType != 0) {
                if (adapter_standard_area != null && adapter_standard_area.getCount() > 0) {
                    // If no area was remembered and the work type is not 0, the last row is
                    // selected. The handler is called directly because the listener is still
                    // detached.
                    spinner_standard_area.setSelection(adapter_standard_area.getCount() - 1, false);
                    actionSelectSpinner(adapter_standard_area.getCount() - 1);
                }
            }
        }
        // The listener is reattached only after the selection is settled, so later changes come
        // from the user.
        spinner_standard_area.setOnItemSelectedListener(spinner_selected_listener);
    }


    /**
     * The position is used directly as an index into FisGlobal.standardList, so the spinner rows
     * must stay in the same order as that list. An out-of-range position ends up in the catch
     * below.
     */
    private void actionSelectSpinner(int position) {
        try {
            setSelectedFisStandardVO(FisGlobal.standardList.get(position));
            setSelectStandardAreaInfo(getSelectedFisStandardVO());
            // mStdIdx keeps the area's own idx, not the spinner position, so it still names the
            // same area after the list is rebuilt.
            mStdIdx = (getSelectedFisStandardVO() == null) ? -1 : getSelectedFisStandardVO().getIdx();
            // While blockMoveFlag is set, this call skips the camera move and resets the flag.
            // Later user selections move the map again.
            if(!blockMoveFlag){
                measurepoint sPoint = getSelectedFisStandardVO().getM_point();
                if (mViewerType == 0) {
                    moveMap(sPoint.getMpLonMap(), sPoint.getMpLatMap(), 12);
                } else if (mViewerType == 2) {
                    communicate.gl_movePositionANDZoom((float) sPoint.getMpLonMap(), (float) sPoint.getMpLatMap(), -1);
                }
            }else{
                blockMoveFlag = false;
            }
            drawStdAreaRange();
            drawSurveyTree();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is for reload data.
     * @throws Exception
     */
    public void reloadDataOnly() throws Exception {
        // Viewer type 0 casts map_frag to PolarisOnMapFragment, type 2 uses the GL view, and any
        // other type casts it to PolarisOffMapFragment. map_frag must match mViewerType.
        if(mViewerType == 0){
            ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddStandardArea()");
            if(mWorkInfo.workType == 7 || mWorkInfo.workType == 8){
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisRemoveAllTree()");
            }
            if (mWorkInfo.stdMode == 1) {
                blockMoveFlag = true;
                // A zero coordinate counts as "no current position", so the centre is left
                // unchanged.
                if (display_now_lat != 0 && display_now_lon != 0)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", -1)");
            }

        }else if(mViewerType != 2){
            if (mWorkInfo.stdMode == 1) {
                blockMoveFlag = true;
                if (display_now_lat != 0 && display_now_lon != 0) {
                    ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(display_now_lon, display_now_lat);
                }
            }
        }

        // This shows a toast when no position is known, even during a reload.
        actionButtonFindMyLocation();

        reqGetStandardArea();
    }

    protected void initShowDrawing() {
        // The drawing layer is shown when the preference has never been set.
        boolean spvalue = pref.getBoolean("LAYER_STATE_9000", true);
        if (mViewerType == 0) {
            if (spvalue) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer(true)");
            } else {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer(false)");
            }
        }
    }
    private void actionButtonFindMyLocation() {
        if (display_now_lon != 0 && display_now_lat != 0) {
            if (mViewerType == 2) {
                communicate.gl_movePositionANDZoom((float) display_now_lon, (float) display_now_lat, -1);
            } else if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter(" + display_now_lon + ", " + display_now_lat + ", 12)");
            } else {
                ((PolarisOffMapFragment) map_frag).map_moveTargetCenter(display_now_lon, display_now_lat);
            }
        } else {
            Util.showToast(mActivity, R.string.no_current_position_value);
        }
    }

    private void actionButtonFixMyLocation() {
        try {
            // The toggle is written with commit(), which writes synchronously, before the button
            // colour is refreshed.
            mylocation_mode = !mylocation_mode;
            edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
            edit.commit();

            setMyLocationButtonColor();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void actionButtonSearchPosition() {
        try {
            // Only one search dialog can be open at a time, because the tag lookup blocks a second
            // one.
            if (mFragmentManager.findFragmentByTag(SearchLocationPopupDialog.TAG) == null) {
                SearchLocationPopupDialog dialog = new SearchLocationPopupDialog();
                dialog.setDialogListener(new SearchLocationPopupDialog.DialogListener() {
                    @Override
                    public void dialogListener(int requestCode, Object data) {
                        if (requestCode == AppCompatActivity.RESULT_OK) {
                            Bundle bundle = (Bundle) data;
                            double lat = bundle.getDouble("KEY_SEARCH_LAT", 0.d);
                            double lon = bundle.getDouble("KEY_SEARCH_LON", 0.d);
                            String geomString = bundle.getString("KEY_SEARCH_BOUNDARY", "");

                            // A zero latitude or longitude is treated as "no result" and rejected.
                            if (lat != 0.d && lon != 0.d) {
                                moveSearchPoint(lat, lon, geomString);
                            } else {
                                Util.showToast(mActivity, R.string.check_the_input_coordinates);
                            }
                        }
                    }
                });
                dialog.show(mFragmentManager, SearchLocationPopupDialog.TAG);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void moveSearchPoint(double lat, double lon, String geomString) {
        boolean savePosition = pref.getBoolean("CHECK_SAVE_SEARCH_POSITION", true);
        if (mViewerType == 2) {
            // An empty geometry string means a point result. Otherwise the result is a boundary
            // polygon. The bundle default is "", so this value is never null here.
            if(geomString.equals("")) {
                measurepoint mppoint = new measurepoint();
                mppoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mppoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mppoint.setMpLonMap(lat);
                mppoint.setMpLatMap(lon);
                mppoint.setMpHeightMap(0.d);
                mppoint.autoCalcByDaumTmNoCalib();
                // The Y origin goes first, as the horizontal map coordinate, the same order used
                // for the reference points below.
                communicate.gl_drawPosSearchPoint(17, (float) mppoint.getOriginY(), (float) mppoint.getOriginX(), "", "", "", -1, COLOR_POINT_SEARCH_POSITION);
                communicate.gl_movePositionANDZoom((float) mppoint.getOriginY(), (float) mppoint.getOriginX(), -1);
                if(mGLView != null){ mGLView.requestRender(); }
            }else{
                drawSearchBoundary(geomString, true, savePosition);
            }
        } else if (mViewerType == 0) {
            if(geomString.equals("")) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawPosSearch(" + lon + ", " + lat + ")");
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 10)");
            }else{
                drawSearchBoundary(geomString, true, savePosition);
            }
        }
    }

    private void drawSearchBoundary(String _geomString, boolean isMoveCenter, boolean savePosition) {
        try {
            if (mViewerType == 2) {
                if(!"".equals(_geomString)) {
                    // minLon, maxLon, minLat and maxLat are declared outside the polygon loop, so
                    // the bounds add up across polygons. The centre used after each polygon covers
                    // every polygon drawn so far.
                    Iterator<String> plgStrIter = FisUtil.parsingPolygon(_geomString).iterator();
                    double minLon = Double.NaN, maxLon = Double.NaN, minLat = Double.NaN, maxLat = Double.NaN;
                    while (plgStrIter.hasNext()) {
                        // The limit of -1 keeps trailing empty tokens. A vertex token without a
                        // space throws on ptStr[1], and the catch then stops drawing every
                        // remaining polygon.
                        String[] polyStr = plgStrIter.next().split("\\,", -1);
                        PolaPoly poly = new PolaPoly();
                        for (int i = 0; i < polyStr.length; i++) {
                            // each vertex is "x y", the first and last ones wrapped in parentheses
                            String[] ptStr = polyStr[i].split(" ", -1);
                            double tmpLon = FisUtil.convertStrToDouble(ptStr[1].replaceAll("\\)", ""));
                            double tmpLat = FisUtil.convertStrToDouble(ptStr[0].replaceAll("\\(", ""));

                            // NaN marks "no vertex yet", so the first vertex sets both bounds.
                            if (Double.isNaN(minLon) || Double.isNaN(maxLon)) {
                                maxLon = tmpLon;
                                minLon = tmpLon;
                            } else {
                                // Because the test is negated, a NaN vertex value also becomes the
                                // bound, and the next valid vertex resets it.
                                if (!(minLon < tmpLon)) minLon = tmpLon;
                                if (!(maxLon > tmpLon)) maxLon = tmpLon;
                            }

                            if (Double.isNaN(minLat) || Double.isNaN(maxLat)) {
                                maxLat = tmpLat;
                                minLat = tmpLat;
                            } else {
                                if (!(minLat < tmpLat)) minLat = tmpLat;
                                if (!(maxLat > tmpLat)) maxLat = tmpLat;
                            }

                            poly.setVerties((float) tmpLat, (float) tmpLon, 0.d);
                        }
                        // A saved search result goes to layer 18 and a temporary one to layer 19,
                        // so each can be cleared on its own.
                        int pointType = savePosition ? 18 : 19;
                        communicate.gl_drawPolyLine(pointType, poly, "", "", "", -1, COLOR_POINT_SEARCH_POSITION);
                        if (isMoveCenter) {
                            // Bounds that never got a value fall back to 0 before averaging. For
                            // example, x values 10 and 20 give a centre of 15.
                            if (Double.isNaN(minLon)) minLon = 0.d;
                            if (Double.isNaN(maxLon)) maxLon = 0.d;
                            if (Double.isNaN(minLat)) minLat = 0.d;
                            if (Double.isNaN(maxLat)) maxLat = 0.d;
                            double centerLon = (minLon + maxLon) / 2.d;
                            double centerLat = (minLat + maxLat) / 2.d;
                            // The first token of each vertex (held in the "Lat" variables) is
                            // passed as the first map coordinate.
                            communicate.gl_movePositionANDZoom((float) centerLat, (float) centerLon, -1);
                        }
                    }
                }
                // A render is requested even for an empty geometry string, so any earlier change
                // to the GL scene is still shown.
                if (mGLView != null) mGLView.requestRender();
            } else if (mViewerType == 0) {
                for (String poly : FisUtil.parsingPolygon(_geomString)) {
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawSearchBoundary('" + poly + "', " + isMoveCenter + ", " + savePosition + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void drawSavedSearchBoundary() {
        if (FisGlobal.hashmap_search_position == null)
            return;

        // The GL viewer draws from getDcGeom and the web map from getObjGeom. isMoveCenter is
        // false so that redrawing saved boundaries leaves the view where it is.
        if (mViewerType == 2) {
            for (String posDesc : FisGlobal.hashmap_search_position.keySet()) {
                drawSearchBoundary(FisGlobal.hashmap_search_position.get(posDesc).getDcGeom(), false, true);
            }
        } else if (mViewerType == 0) {
            for (String posDesc : FisGlobal.hashmap_search_position.keySet()) {
                drawSearchBoundary(FisGlobal.hashmap_search_position.get(posDesc).getObjGeom(), false, true);
            }
        }
    }

    private void actionButtonMoveDrawingPoint() {
        try {
            if (mViewerType == 2) {
                communicate.gl_moveRandomPoint();
            } else if (mViewerType == 0) {
                Random rnd = new Random();
                // nextInt(16) + 1 gives a value from 1 to 16.
                int rand_idx = rnd.nextInt(16) + 1;

                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.moveDrawingPoint(" + rand_idx + ")");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void actionButtonReferencePosition() {
        try {
            if (mViewerType == 2) {
                // Both coordinates must be non-zero. A zero in either one counts as having no
                // position fix.
                if (display_now_lon != 0) {
                    if (display_now_lat != 0) {
                        // This stored centre is where drawDogeunDccad moves the view once the
                        // dialog returns OK.
                        FisGlobal.center_map_n = display_now_lat;
                        FisGlobal.center_map_e = display_now_lon;
                        FisGlobal.center_coord_n = FisGlobal.center_map_n;
                        FisGlobal.center_coord_e = FisGlobal.center_map_e;
                    } else {
                        Util.showToast(mActivity, R.string.no_current_position_value);
                        return;
                    }
                } else {
                    Util.showToast(mActivity, R.string.no_current_position_value);
                    return;
                }
            } else if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.getMapCenter()");

            }

                // The tag lookup stops repeated taps from stacking several copies of the dialog.
                // The dialog opens for every viewer type that gets past the early returns.
                if (mFragmentManager.findFragmentByTag(SearchReferencePointPopupDialog.TAG) == null) {
                    SearchReferencePointPopupDialog dialog = new SearchReferencePointPopupDialog();
                    dialog.setDialogListener(new SearchReferencePointPopupDialog.DialogListener() {
                        @Override
                        public void dialogListener(int requestCode, Object data) {
                            if (requestCode == AppCompatActivity.RESULT_OK) {

                                if (mViewerType == 2) {
                                    drawDogeunDccad(true);
                                } else if (mViewerType == 0) {
                                    drawDogeunObjcad(true, true);
                                }

                            }
                        }
                    });
                    dialog.show(mFragmentManager, SearchReferencePointPopupDialog.TAG);
                }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    private void drawDogeunDccad(boolean isMoveCenter) {
        try {
            // A null vector means the reference points were never loaded, so the user is asked to
            // retry.
            if (FisGlobal.dogeunjeomVOVector == null) {
                Util.showToast(mActivity, R.string.please_retry_and_confirm_connection);
                return;
            }
            for (DogeunjeomVO dogeun : FisGlobal.dogeunjeomVOVector) {
                measurepoint mppoint = new measurepoint();
                mppoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                mppoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                mppoint.setMpLonMap(dogeun.getLat());
                mppoint.setMpLatMap(dogeun.getLon());
                mppoint.setMpHeightMap(0.d);
                mppoint.autoCalcByDaumTmNoCalib();
                communicate.gl_drawRefPoint(15, (float) mppoint.getOriginY(), (float) mppoint.getOriginX(), "", dogeun.getDogeun_poi(), "", dogeun.getGid(), COLOR_POINT_DOGEUN);
            }
            // The view moves to the centre that actionButtonReferencePosition stored, easting
            // first.
            if (isMoveCenter)
                communicate.gl_movePositionANDZoom((float) FisGlobal.center_map_e, (float) FisGlobal.center_map_n, -1);
            if (mGLView != null)
                mGLView.requestRender();
        } catch (Exception e) {
        }
    }
}
