package com.quadaro.smfs.view.measure;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValueBase;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.quadaro.smfs.view.measure.data.SlopeInfo;
import com.quadaro.smfs.view.measure.popup.SlopeAnalysisDialog;
import java.util.List;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    // ruler types: 1 distance, 2 area, 3 angle, 4 slope
    private static int lastSelectUseRuler;

    protected List<measurepoint> calc_point_list;

    protected SlopeInfo mSlopeInfo; //경사분석 데이터

    protected TextView tv_cal_distance;
    protected TextView tv_cal_area;
    protected TextView tv_cal_angle;
    protected TextView tv_cal_slope;

    protected RelativeLayout rlin_cal_slope;

    protected int mViewerType;
    protected coord mCoord;
    protected displayvalue mDisplay;

    protected int useRuler;

    protected Fragment map_frag;

    protected FragmentManager mFragmentManager;

    protected boolean dcCadPickRealPoint;

    private void actionButtonSlope(){ // 경사
        try {
            // Pressing slope while it is already active clears the points instead of reselecting
            // it.
            if(useRuler == 4){
                actionButtonDeleteCalcPoint(true);
                return;
            }
            useRuler = 4;
            lastSelectUseRuler = 4;
            initBgRulerTools();

            if(mViewerType == 2){
                if(useRuler==4){
                    mGLView.pUnit.setDaaTempPointShow(true);
                }else{
                    mGLView.pUnit.setDaaTempPointShow(false);
                }
            }else if(mViewerType == 0){
                if(useRuler==4){
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(" + true + ", " + dcCadPickRealPoint + ")");
                }else{
                    ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(" + false + ", " + dcCadPickRealPoint + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The alarm is shown even if the block above threw. It is not shown when the second press
        // turns the slope ruler off.
        showAlarmSlopeCalc();
    }

    private void showSlopeAnalysis(){
        // The tag lookup stops a second dialog from stacking on one that is already open. Nothing
        // is shown without a fragment manager.
        if(mFragmentManager != null && mFragmentManager.findFragmentByTag(SlopeAnalysisDialog.TAG) == null){
            SlopeAnalysisDialog mDialog = new SlopeAnalysisDialog();
            mDialog.setData(mSlopeInfo);
            mDialog.show(mFragmentManager, SlopeAnalysisDialog.TAG);
        }
    }

    protected void actionCalcPoint(PolaPoint polaPoint) { //클릭한 포인트 선택해서 Add하기
        if(dcCadPickRealPoint) {
            // The point is built and added on the UI thread because addCalcPoint updates
            // TextViews. Points are picked only when dcCadPickRealPoint is set.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    measurepoint mp = getPointInfo(polaPoint.getDataType(), polaPoint.getIndex(), false);
                    if (mp == null) {
                        // If the picked item is not found in any point list, a point is built from
                        // its map position instead, with y passed as lat and x as lon.
                        mp = calcPointByMapPosForDCCAD(polaPoint.getCurPos().y, polaPoint.getCurPos().x, polaPoint.getCurPos().z);
                    }
                    addCalcPoint(mp);
                }
            });
        }
    }

    protected measurepoint calcPointByMapPosForDCCAD(double mapLat, double mapLon, double mapHeight){ //DCCAD의 경우
        measurepoint mp = new measurepoint();
        mp.setDisplayValue(mDisplay);
        mp.setWorkCoord(mCoord);
        mp.setX(mapLat);
        mp.setY(mapLon);
        mp.setZ(mapHeight);
        mp.autoCalcByTm();
        mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
        // The stored height is shifted by the geoid height, and Z is then overwritten with the
        // geoid height itself. For example, origin height 50.0 and geoid 25.3 give HeightO 75.3
        // and Z 25.3.
        double tempOri_h = mp.getOriginHeightO();
        mp.setHeightO(tempOri_h + mp.geoid_H);
        mp.setZ(mp.geoid_H);
        return mp;
    }

    protected measurepoint calcPointByMapPosForOBJ(double mapLat, double mapLon, double mapHeight){ //OBJ
        measurepoint mp = new measurepoint();
        mp.setDisplayValue(mDisplay);
        mp.setWorkCoord(mCoord);
        // Lon goes into the Lat setter and lat into the Lon setter here. The else branch below
        // writes them back unswapped after the Daum TM calculation.
        mp.setMpLatMap(mapLon);
        mp.setMpLonMap(mapLat);
        mp.setMpHeightMap(mapHeight);
        // Map selection 100000 takes TM values from the original map coordinates without
        // calibration.
        if(app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000){
            //OBJ에서 갖고오는 좌표의 경우 EMD 값으로 들어오므로 TM 값은 별도로 갖고 와야한다.
            mp.setX(mp.getMpOrgLonMap());
            mp.setY(mp.getMpOrgLatMap());
            mp.setZ(mp.getMpOrgHeightMap());
            mp.autoCalcByTmNoCalib();
        }else{
            mp.autoCalcByDaumTmNoCalib();
            mp.setMpLatMap(mapLat);
            mp.setMpLonMap(mapLon);
        }
        mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
        double tempOri_h = mp.getOriginHeightO();
        mp.setHeightO(tempOri_h + mp.geoid_H);
        mp.setZ(mp.geoid_H);
        return mp;
    }

    protected void addCalcPoint(measurepoint mp){
        // The angle ruler keeps at most three points, and a fourth click replaces the third. For
        // example, A, B, C then D gives A, B, D, so point 0 stays the vertex.
        if(useRuler == 3 && calc_point_list.size() == 3){
            calc_point_list.remove(2);
        }
        calc_point_list.add(mp);
        if(mViewerType == 2){
            drawDaaDcad();
        }else if(mViewerType == 0){
            int ruler = useRuler;
            if (ruler == 4) {
                // The web map gets ruler 1 for slope, so slope points go on the distance layer as
                // a polyline.
                ruler = 1;
            }
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addCalcLayerPointData('" + mp.getMpLonMap() + "', '" + mp.getMpLatMap() + "', '" + ruler + "')");
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawCalcLayerPoint('" + ruler + "')");
        }
        calcData();
    }
    
    private void drawDaaDcad(){
        // Everything is cleared and the whole list is redrawn on every add. Getting the render
        // order wrong would leave stale lines on screen.
        communicate.gl_removeDaaLineAll();
        communicate.gl_removeDaaPointAll();
        if(mGLView!=null){
            mGLView.requestRender();
        }

        if(useRuler == 1){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
        }else if(useRuler == 2){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
            if (calc_point_list.size() >= 3) {
                // The closing edge from the last point back to the first uses index size-1, after
                // the segment indexes 0 to size-2.
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(calc_point_list.size() - 1).getY()), (float) (calc_point_list.get(calc_point_list.size() - 1).getX()),
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        "", "", "",
                        calc_point_list.size() - 1, Color.RED);
            }
        }else if(useRuler == 3){
            if (calc_point_list.size() == 2) {
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(1).getY()), (float) (calc_point_list.get(1).getX()),
                        "", "", "",
                        0, Color.RED);
            }
            if (calc_point_list.size() == 3) {
                // Both lines start at point 0, which is the vertex of the angle.
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(1).getY()), (float) (calc_point_list.get(1).getX()),
                        "", "", "",
                        0, Color.RED);
                communicate.gl_drawDaaLine(14,
                        (float) (calc_point_list.get(0).getY()), (float) (calc_point_list.get(0).getX()),
                        (float) (calc_point_list.get(2).getY()), (float) (calc_point_list.get(2).getX()),
                        "", "", "",
                        1, Color.RED);
            }
        }else if(useRuler == 4){
            if(calc_point_list.size() >= 2) {
                for (int i = 0; i < calc_point_list.size() - 1; i++) {
                    communicate.gl_drawDaaLine(14,
                            (float) (calc_point_list.get(i).getY()), (float) (calc_point_list.get(i).getX()),
                            (float) (calc_point_list.get(i + 1).getY()), (float) (calc_point_list.get(i + 1).getX()),
                            "", "", "",
                            i, Color.RED);
                }
            }
        }

        for(int i=0; i<calc_point_list.size(); i++) {
            communicate.gl_drawDaaPoint(14,
                    (float)(calc_point_list.get(i).getY()), (float)(calc_point_list.get(i).getX()), (float)calc_point_list.get(i).getZ(),
                    "", "", "",
                    0, Color.RED);
        }
        if(mGLView!=null){
            mGLView.requestRender();
        }
    }

    protected void removeAllCalPoint(){
        calc_point_list.clear();
        if(mViewerType == 2){
            communicate.gl_removeDaaLineAll();
            communicate.gl_removeDaaPointAll();
            if(mGLView!=null){
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllCalcLayerPointData()");
        }
        tv_cal_distance.setText("");
        tv_cal_area.setText("");
        tv_cal_angle.setText("");
        tv_cal_slope.setText("");
        tv_cal_distance.setVisibility(View.GONE);
        tv_cal_area.setVisibility(View.GONE);
        tv_cal_angle.setVisibility(View.GONE);
        // The slope value is hidden through its container layout, not through tv_cal_slope itself.
        rlin_cal_slope.setVisibility(View.GONE);
    }

    private void calcData(){
        if(useRuler == 1){
            if(calc_point_list.size() >= 2){
                double dist = 0;
                for (int i=0; i<calc_point_list.size()-1; i++) {
                    // The distance is the sum of segment lengths on the origin X/Y, and it is
                    // shown only once there are two points.
                    dist += Util.getDistancePointToPointTM(calc_point_list.get(i).getOriginX(), calc_point_list.get(i).getOriginY(),
                            calc_point_list.get(i+1).getOriginX(), calc_point_list.get(i+1).getOriginY());
                }
                String result = Util.AppPointDecimalString(dist, 2);
                result += "m";
                tv_cal_distance.setText(result);
                tv_cal_distance.setVisibility(View.VISIBLE);
            }else{
                tv_cal_distance.setVisibility(View.GONE);
            }
        }else if(useRuler == 2){
            // An area needs at least three points. Below that the result view is hidden.
            if(calc_point_list.size() >= 3) {
                double result_double = Util.getPolygonArea(calc_point_list, mViewerType);
                String result = Util.AppPointDecimalString(result_double, 2);
                result += "㎡";
                tv_cal_area.setVisibility(View.VISIBLE);
                tv_cal_area.setText(result);
            }else{
                tv_cal_area.setVisibility(View.GONE);
            }
        }else if(useRuler == 3){
            if(calc_point_list.size() == 3) {
                double a1 = Util.getAngle(calc_point_list, mViewerType);
                tv_cal_angle.setVisibility(View.VISIBLE);

                String result = Util.AppPointDecimalString(a1, 2);
                // The reflex angle is taken from the rounded text, not from a1, so the two
                // displayed values always add up to 360. For example, 123.456 shows as 123.46° and
                // 236.54°. This relies on the formatted text being readable by Double.parseDouble.
                result += "°\n" + Util.AppPointDecimalString(360 - Double.parseDouble(result), 2) + "°";
                tv_cal_angle.setText(result);
            }else{
                tv_cal_angle.setVisibility(View.GONE);
            }
        }else if(useRuler == 4){
            if(calc_point_list.size() >= 2) {
                double slopeResult = 0.0;
                double totalDist = 0.0;
                // A new SlopeInfo is built on every recalculation, so the dialog only sees the
                // current point list.
                mSlopeInfo = new SlopeInfo();
                for (int i = 0; i < calc_point_list.size()-1; i++) {
                    measurepoint startPoint = calc_point_list.get(i);
                    measurepoint endPoint = calc_point_list.get(i+1);
                    double dist = Util.getDistancePointToPointTM(startPoint.getOriginX(), startPoint.getOriginY(), endPoint.getOriginX(), endPoint.getOriginY());
                    double dHeight = endPoint.getOriginZ() - startPoint.getOriginZ();
                    // Each segment's slope is the rise over the horizontal distance, converted to
                    // degrees. For example, a rise of 10 over 100 gives about 5.71°.
                    double slope = Math.atan2(dHeight, dist);
                    slope = slope * 180 / Math.PI;
                    mSlopeInfo.vecSlope.add(slope);
                    if(i == 0){
                        // vecDist and vecHeight get one entry more than vecSlope. With n points
                        // there are n-1 slopes but n distances and heights, and the distance
                        // starts at 0.
                        mSlopeInfo.vecDist.add(0d);
                        mSlopeInfo.vecHeight.add(startPoint.getOriginZ());
                    }
                    // 누적 거리
                    totalDist += dist;
                    mSlopeInfo.vecDist.add(totalDist);
                    mSlopeInfo.vecHeight.add(endPoint.getOriginZ());
                }

                if(mSlopeInfo.vecSlope.size() > 0) {
                    for (int i = 0; i < mSlopeInfo.vecSlope.size(); i++) {
                        slopeResult += mSlopeInfo.vecSlope.get(i);
                    }
                    // This is an unweighted mean of the segment slopes, so a short steep segment
                    // counts as much as a long flat one. For example, 5.71° and -45° average to
                    // about -19.65°.
                    slopeResult = slopeResult / mSlopeInfo.vecSlope.size();
                }

                String result = Util.AppPointDecimalString(slopeResult, 2);
                result += ConstantValueBase.getString(R.string.unit_degree);
                tv_cal_slope.setText(result);
                rlin_cal_slope.setVisibility(View.VISIBLE);
            }else{
                rlin_cal_slope.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a point by index in the lists chosen by dataType. It returns null when the point is
     * not found.
     */
    protected measurepoint getPointInfo(int dataType, int index, boolean showMsg){ //선택한 포인트 정보 조회
        Vector<Object> vecPoint = new Vector<Object>();
        workinfo mWorkInfo = app.getCurrentWorkInfo();
        if(mWorkInfo != null){
            if(dataType == 0){
                if(mWorkInfo.currentMeasure != null){
                    vecPoint.addAll(mWorkInfo.currentMeasure.designPointList());
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 1){
                if(mWorkInfo.surveyMeasure != null){
                    vecPoint.addAll(mWorkInfo.surveyMeasure.surveyList);
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 2){
                Vector<measurepoint> surveyList = null;
                if(mWorkInfo.surveyMeasure != null){
                    surveyList = mWorkInfo.surveyMeasure.surveyList;
                }
                if(surveyList != null && surveyList.size() > 0){
                    measurepoint surveyPoint;
                    for (int i = 0; i < surveyList.size(); i++) {
                        surveyPoint = surveyList.elementAt(i);
                        // A cross point matching the index is returned straight away. If none
                        // matches, the collected cross points are dropped and only the viewer's
                        // cross list is searched. If the survey list is empty, that viewer list is
                        // not consulted at all.
                        int tempSurveyPointIdx = surveyPoint.getPlanSurveyPointIndex();
                        cross crossIndex = mWorkInfo.surveyMeasure.getCross(tempSurveyPointIdx);
                        if(crossIndex != null){
                            Vector crossList = crossIndex.getCrossList();
                            if(crossList != null && crossList.size() > 0){
                                measurepoint crossPoint;
                                for (int j = 0; j < crossList.size(); j++) {
                                    crossPoint = (measurepoint) crossList.elementAt(j);
                                    vecPoint.add(crossPoint);
                                    if(crossPoint.getPointIndex()==index){
                                        return crossPoint;
                                    }
                                }
                            }
                        }
                    }
                    vecPoint.clear();
                    if(getVec_cross_measure() != null){
                        vecPoint.addAll(getVec_cross_measure());
                    }
                }
            }else if(dataType == 3){
                if(mWorkInfo.stakeoutMeasure != null){
                    vecPoint.addAll(mWorkInfo.stakeoutMeasure.getStakeOutList());
                }
                if(getVec_measure() != null){
                    vecPoint.addAll(getVec_measure());
                }
            }else if(dataType == 5){
                if(mWorkInfo.workOutputSurveyDesign != null){
                    vecPoint.addAll(mWorkInfo.workOutputSurveyDesign.getResultList());
                }
                if(getVec_design() != null){
                    vecPoint.addAll(getVec_design());
                }
            }else if(dataType == 4){
                if(mWorkInfo.workMeasure != null){
                    vecPoint.addAll(mWorkInfo.workMeasure.designPointList());
                }
                if(getVec_design() != null){
                    vecPoint.addAll(getVec_design());
                }
            }else if(dataType == 8){
                if (FisGlobal.standardList != null) {
                    FisStandardVO vo = null;
                    for (int i = 0; i < FisGlobal.standardList.size(); i++) {
                        if (FisGlobal.standardList.get(i).getIdx() == index) {
                            vo = FisGlobal.standardList.get(i);
                            break;
                        }
                    }

                    if (vo != null) {
                        String sX = vo.getLat();
                        String sY = vo.getLon();
                        String sZ = vo.getAlt();
                        double dX = Util.convertStrToDouble(sX);
                        double dY = Util.convertStrToDouble(sY);
                        double dZ = Util.convertStrToDouble(sZ);
                        // A standard point whose coordinates parse as 0,0 is treated as missing,
                        // and no point is returned.
                        if (dX == 0 && dY == 0) {
                            return null;
                        }

                        measurepoint tempMeasurePoint = new measurepoint();
                        tempMeasurePoint.setWorkCoord(mCoord);
                        tempMeasurePoint.setDisplayValue(mDisplay);
                        tempMeasurePoint.setLatO(dX);
                        tempMeasurePoint.setLonO(dY);
                        tempMeasurePoint.setHeightO(dZ);
                        // The geoid height is set before autoCalcByOneNoCalib runs on the
                        // lat/lon/height values.
                        tempMeasurePoint.geoid_H = Util.getGeoidHeight(mActivity, tempMeasurePoint);
                        tempMeasurePoint.autoCalcByOneNoCalib();
                        return tempMeasurePoint;
                    }
                }
            }
        }

        // An unknown dataType, a null work info or empty source lists all end here. A toast is
        // shown only when showMsg is set.
        if(vecPoint.size() <= 0){
            if(showMsg){
                Util.showToast(mActivity, R.string.error_point_info);
            }
            return null;
        }

        measurepoint mp = null;
        // The first point with a matching index wins. The work info list is added before the
        // viewer list, so its points take precedence.
        for(int i=0; i<vecPoint.size(); i++){
            // The vector holds plain Objects, so entries that are not measurepoints are skipped.
            if(vecPoint.get(i) instanceof measurepoint){
                measurepoint candidate = (measurepoint)vecPoint.get(i);
                if(candidate.getPointIndex() == index){
                    mp = candidate;
                    break;
                }
            }
        }

        if(mp == null){
            if(showMsg){
                Util.showToast(mActivity, R.string.error_point_info);
            }
            return null;
        }

        return mp;
    }

}
