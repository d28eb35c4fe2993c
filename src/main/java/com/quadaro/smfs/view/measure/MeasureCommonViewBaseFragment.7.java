package com.quadaro.smfs.view.measure;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.quadaro.smfs.view.measure.adapter.AddLinePointListAdapter;
import java.util.Vector;

/**
 * Base for the measure screens. It holds the toolbar state shared by the CAD viewer and the map
 * viewers. The move menu, direct point input, direct line input, calc tools, map info and compass
 * value are kept mutually exclusive: opening one closes any other that is open.
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

    /**
     * 2 selects the GL/CAD path, 0 the online map and its webview, and any other value the offline
     * map; map_frag is cast to match.
     */
    protected int mViewerType;

    protected boolean showMoveMenu;
    protected boolean showCompassVal;
    protected boolean useMagnify;

    protected Fragment map_frag;

    protected ImageButton btn_measure_start;

    protected ImageButton ibtn_move_menu;
    protected TextView tv_move_menu;
    protected LinearLayout lin_move_menu;

    protected boolean useGuardLine;
    protected LinearLayout lin_guardline_info;
    protected LinearLayout lin_line_info;
    protected ImageButton ibtn_ruler;
    protected ImageButton ibtn_ruler_option;
    protected TextView tv_ruler_str;
    protected LinearLayout lin_ruler_tools;
    protected TextView tv_ruler;
    protected TextView tv_area;
    protected TextView tv_angle;
    protected TextView tv_slope;

    protected FrameLayout frame_magnify;

    protected LinearLayout lin_point_pick;
    protected LinearLayout lin_random_point_pick;
    protected TextView tv_random_point_lon, tv_random_point_lat;

    protected Button btn_add_direct_point;
    protected boolean add_direct_point_mode;
    protected AddLinePointListAdapter addLinePointListAdapter;
    protected Vector<measurepoint> addLinePointInfo;
    protected LinearLayout lin_select_type;
    protected TextView tv_add_line_empty_str;
    protected LinearLayout lin_select_tool;
    protected ImageView btn_ExtruTmpPointDC, btn_ExtruInterDC, btn_cutlineDC;
    String next_point_name;

    protected boolean mapInfoFlag;
    protected boolean add_direct_line_mode;
    /**
     * Static, so the value is shared by every instance of this class and its subclasses.
     */
    protected static boolean line_mode;

    protected ImageButton ibtn_area, ibtn_angle, ibtn_slope;
    /**
     * Which calc tool is highlighted: -1 none, 1 ruler, 2 area, 3 angle, 4 slope.
     */
    protected int useRuler;
    /**
     * Static, so the last chosen tool is reused when the calc tools are reopened, even from
     * another instance.
     */
    private static int lastSelectUseRuler;
    private boolean showAlarmSlopeCalcFlag;
    protected static boolean rulerSelectPointOption;

    // Zoom out (viewer type 2: CAD viewer, 0: online map, otherwise offline map).
    protected void actionButtonZoomOut() {
        if(mViewerType == 2){
            // Each tap doubles the scale, e.g. 0.5 becomes 1.0. The zoom rate is displayed after
            // the multiply, so it shows the new value.
            Environment.mScale *= 2;
            mGLView.displayScreenZoomRate(Environment.mScale);
            if (mGLView != null) {
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.mapZoomOut()");
        } else {
            ((PolarisOffMapFragment)map_frag).map_zoomOut();
        }


    }


    /** 이동메뉴 */
    protected void actionButtonMoveMenu() {
        try{
            // The flag is flipped before anything else. The close helpers below only run for modes
            // that are on, so each call turns its mode off and takes its closing path, which does
            // not call back into this method.
            showMoveMenu = !showMoveMenu;

            actionButtonCadTools();
            if (showMoveMenu) {
                // 직접입력 열려있으면 닫음.
                if (add_direct_point_mode) {
                    actionButtonAddDirectPoint();
                }
                if(add_direct_line_mode){
                    actionButtonAddDirectLine();
                }
                if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
                    actionButtonOpenCloseCalcTools();
                }
                if(mapInfoFlag){
                    actionClickGetMapInfo();
                }
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.GONE);
                }

                if (showCompassVal) {
                    actionButtonCompassVal();
                }
            } else {
                if(useMagnify){
                    if(frame_magnify != null){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(frame_magnify != null){
                        frame_magnify.setVisibility(View.GONE);
                    }
                }
            }

            // The guide is reapplied only for these view codes. It stays hidden while the move
            // menu is open and goes back to useGuardLine when the menu closes.
            if(app.getCurrent_view() == 40200 || app.getCurrent_view() == 40300 || app.getCurrent_view() == 40100 || app.getCurrent_view() == 40110) {
                // 가이드 다시 적용
                if (showMoveMenu) {
                    showGuide(false);
                }else{
                    showGuide(useGuardLine);
                }
            }


            // Temporary search marks are removed on both open and close. The offline map has no
            // branch here.
            if (mViewerType == 0) {
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllPosSearchNotSave()");
            } else if(mViewerType == 2){
                communicate.gl_removePointAll(17);
                communicate.gl_removePolyLineAll(19);
                if (mGLView != null) {
                    mGLView.requestRender();
                }
            }


            // The button and label colours follow showMoveMenu so they match the panel's
            // visibility.
            ibtn_move_menu.setBackgroundResource(showMoveMenu ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
            ibtn_move_menu.setColorFilter(ContextCompat.getColor(mActivity, showMoveMenu ? R.color.colorWhite : R.color.main_color));
            tv_move_menu.setTextColor(ContextCompat.getColor(mActivity, showMoveMenu ? R.color.colorWhite : R.color.main_color));
            lin_move_menu.setVisibility(showMoveMenu ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /** 레이어 */
    private void actionButtonLayer() {
        // 이동메뉴 열려있으면 닫음.
        if (showMoveMenu)
            actionButtonMoveMenu();
        // 직접입력 열려있으면 닫음.
        if (add_direct_point_mode) {
            actionButtonAddDirectPoint();
        }
        if(add_direct_line_mode){
            actionButtonAddDirectLine();
        }
        if(mapInfoFlag){
            actionClickGetMapInfo();
        }
        if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
            actionButtonOpenCloseCalcTools();
        }
        if(showCompassVal){
            actionButtonCompassVal();
        }


        // Only the CAD viewer opens the layer dialog. The online map switches layers in place, and
        // the offline map only shows a toast.
        if(mViewerType == 2){
            openLayerDialog();
        }else if(mViewerType == 0){
            viewLayer(1);
        }else{
            Util.showToast(mActivity, R.string.support_later);
        }

    }


    private void initBgRulerTools(){
        // Calc points are removed on every call, so switching tools always starts with no points.
        removeAllCalPoint();
        // Exactly one tool is highlighted for 1 to 4, and -1 resets all four. Any other value
        // keeps the current colours after the points are cleared.
        switch (useRuler){
            case -1 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 1 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 2 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 3 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.white));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.main_color));
                break;
            case 4 :
                ibtn_ruler.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_ruler.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_area.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_area.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_area.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_angle.setColorFilter(ContextCompat.getColor(mActivity, R.color.main_color));
                ibtn_angle.setBackgroundResource(R.drawable.button_bg_white_n);
                tv_angle.setTextColor(Util.getColor(mActivity, R.color.main_color));
                ibtn_slope.setColorFilter(ContextCompat.getColor(mActivity, R.color.white));
                ibtn_slope.setBackgroundResource(R.drawable.button_bg_white_p);
                tv_slope.setTextColor(Util.getColor(mActivity, R.color.white));
                break;


        }
    }



    private void showAlarmSlopeCalc(){

        // Shown only with the point option on and the slope tool active. The flag is cleared
        // first, so the toast appears once until the flag is set again.
        if(showAlarmSlopeCalcFlag && rulerSelectPointOption && useRuler == 4){
            showAlarmSlopeCalcFlag = false;
            Util.showToast(mActivity, R.string.using_geoid_height_for_slope_calc);
        }
    }

    /** 거리/면적/각도/경사 계산 */
    private void actionButtonOpenCloseCalcTools(){
        // The tool selection is reset before the toggle, so both closing and opening start with
        // nothing highlighted and no calc points.
        useRuler = -1;
        initBgRulerTools();

        // isShown() is false if this view or any ancestor is not visible, so a hidden parent makes
        // this call take the opening path.
        if(lin_ruler_tools.isShown()){
            if(useMagnify){
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.VISIBLE);
                }
            }else{
                if(frame_magnify != null){
                    frame_magnify.setVisibility(View.GONE);
                }
            }
            lin_ruler_tools.setVisibility(View.GONE);
            tv_ruler_str.setTextColor(Util.getColor(mActivity, R.color.main_color));
            ibtn_ruler_option.setColorFilter(Util.getColor(mActivity, R.color.main_color));
            ibtn_ruler_option.setBackgroundResource(R.drawable.button_bg_white_n);

            if(mViewerType == 2){
                mGLView.pUnit.setDaaTempPointShow(false);
            }else if(mViewerType == 0){
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false)");
            }
        }else {

            // 이동메뉴 열려있으면 닫음.
            if (showMoveMenu)
                actionButtonMoveMenu();
            // 직접입력 열려있으면 닫음.
            if (add_direct_point_mode) {
                actionButtonAddDirectPoint();
            }
            if(add_direct_line_mode){
                actionButtonAddDirectLine();
            }
            if(mapInfoFlag){
                actionClickGetMapInfo();
            }
            if(showCompassVal){
                actionButtonCompassVal();
            }


            if(frame_magnify != null){
                frame_magnify.setVisibility(View.GONE);
            }

            lin_ruler_tools.setVisibility(View.VISIBLE);
            tv_ruler_str.setTextColor(Util.getColor(mActivity, R.color.white));
            ibtn_ruler_option.setColorFilter(Util.getColor(mActivity, R.color.white));
            ibtn_ruler_option.setBackgroundResource(R.drawable.button_bg_white_p);

            // Reopen the last selected tool; -1 means none.
            switch (lastSelectUseRuler){
                case -1 :
                    break;
                case 2 :
                    actionButtonArea();
                    break;
                case 3 :
                    actionButtonAngle();
                    break;
                case 4 :
                    actionButtonSlope();
                    break;
                // Covers 1 and any unexpected value, which open the ruler.
                default  :
                    actionButtonRuler();
                    break;
            }
        }

    }


    /** Clears the added line points and their drawing. */
    private void actionButtonInitAddLine() {
        tv_add_line_empty_str.setVisibility(View.VISIBLE);
        // Created lazily so the adapter never gets null. An existing Vector is cleared in place
        // rather than replaced.
        if (addLinePointInfo == null)
            addLinePointInfo = new Vector<>();
        else
            addLinePointInfo.clear();

        addLinePointListAdapter.setDate(addLinePointInfo);
        // Needed so the list redraws empty. The empty-list text is already visible above.
        addLinePointListAdapter.notifyDataSetChanged();

        if(mViewerType == 2){
            // 거리 재기 스테레오[선들] 모두지우기.
            communicate.gl_removeLineAll(7);
            if (mGLView != null) {
                mGLView.requestRender();
            }
        }else if(mViewerType == 0){
            ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
        }


    }


    /** 측정 직접 입력 버튼 */
    private void actionButtonAddDirectPoint() {
        try{
            // Flipped first. Other panels are closed only when entering this mode, and their
            // helpers close the move menu only while it is open, so the calls do not loop.
            add_direct_point_mode = !add_direct_point_mode;
            // Any picked point drawing is cleared on both entering and leaving.
            clearDrawPickPoint();
            if(add_direct_point_mode){
                if(showMoveMenu){
                    actionButtonMoveMenu();
                }
                if(add_direct_line_mode){
                    actionButtonAddDirectLine();
                }
                if(lin_ruler_tools != null && lin_ruler_tools.isShown() ){
                    actionButtonOpenCloseCalcTools();
                }
                if(mapInfoFlag){
                    actionClickGetMapInfo();
                }
                // INVISIBLE rather than GONE keeps the layout space, so surrounding views do not
                // shift while the mode is on.
                lin_guardline_info.setVisibility(View.INVISIBLE);
            }else{
                lin_guardline_info.setVisibility(View.VISIBLE);

            }

            // For the offline map, only the flag, the pick point and the guard line info change.
            if(mViewerType == 2){
                if(add_direct_point_mode){
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);

                    // 편집모드 진입.
                    editMode();
                    lin_select_tool.setVisibility(View.VISIBLE);

                    frame_magnify.setVisibility(View.GONE);
                    // 가이드 끄기
                    showGuide(false);

                    btn_measure_start.setVisibility(View.GONE);
                    lin_line_info.setVisibility(View.GONE);

                    // 포인트 네임 리스트 불러오기
                    if(app.getCurrentWorkInfo().workMeasure != null) {
                        // next_point_name is updated only when the design point list is non-empty.
                        // Otherwise it keeps its previous value, which may be null.
                        Vector vector = app.getCurrentWorkInfo().workMeasure.designPointList();
                        if(vector != null && vector.size() >0){
                            next_point_name = Util.getLastPointNameNext(vector);
                        }
                    }
                }else{
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);

                    viewMode();
                    // All three selection tools are switched off with their buttons before editing
                    // is disabled, so none stays active in view mode.
                    selectTempPoint(btn_ExtruTmpPointDC, false);
                    calcTwoLineMeetPoint(btn_ExtruInterDC, false);
                    selectCutLine(btn_cutlineDC, false);
                    Environment.editable_flag = false;

                    lin_select_tool.setVisibility(View.GONE);

                    if(useMagnify){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }else{
                        frame_magnify.setVisibility(View.GONE);
                    }

                    // 가이드 켜기
                    showGuide(useGuardLine);

                    btn_measure_start.setVisibility(View.VISIBLE);

                    // Line info comes back only in line mode. Otherwise it stays hidden as set on
                    // entry.
                    if(line_mode){
                        lin_line_info.setVisibility(View.VISIBLE);
                    }

                    // The random point coordinates are cleared so old values are not shown the
                    // next time the mode is entered.
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    lin_point_pick.setVisibility(View.GONE);
                }
            }else if(mViewerType == 0){
                // The online map calls this on every toggle, before its own setup.
                actionButtonCadTools();
                if(add_direct_point_mode){
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_on_text_style);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(true)");

                    frame_magnify.setVisibility(View.GONE);
                    // 가이드 끄기
                    showGuide(false);

                    btn_measure_start.setVisibility(View.GONE);
                    lin_line_info.setVisibility(View.GONE);
                    lin_select_type.setVisibility(View.VISIBLE);

                    // 포인트 네임 리스트 불러오기
                    if(app.getCurrentWorkInfo().workMeasure != null) {
                        Vector vector = app.getCurrentWorkInfo().workMeasure.designPointList();
                        if(vector != null && vector.size() >0){
                            next_point_name = Util.getLastPointNameNext(vector);
                        }
                    }
                }else{
                    btn_add_direct_point.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_point, R.style.nearpoint_search_off_text_style);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(false)");

                    lin_select_type.setVisibility(View.GONE);

                    if(useMagnify){
                        frame_magnify.setVisibility(View.VISIBLE);
                    }else{
                        frame_magnify.setVisibility(View.GONE);
                    }

                    // 가이드 켜기
                    showGuide(useGuardLine);

                    btn_measure_start.setVisibility(View.VISIBLE);

                    if(line_mode){
                        lin_line_info.setVisibility(View.VISIBLE);
                    }

                    // As on the CAD path, the coordinates and pick panels are reset. The click
                    // marker, selected drawing and stakeout selection in the webview are cleared
                    // as well.
                    tv_random_point_lon.setText("");
                    tv_random_point_lat.setText("");
                    lin_random_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
                    lin_point_pick.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
