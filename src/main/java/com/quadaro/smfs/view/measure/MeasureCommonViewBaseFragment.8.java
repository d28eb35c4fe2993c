package com.quadaro.smfs.view.measure;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.commonTools.CadTools;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
    public static final String TAG = MeasureCommonViewBaseFragment.class.getSimpleName();
    /*##################################     State      ##################################*/
    protected static boolean line_mode = false;
    protected boolean useMagnify = false;
    protected boolean add_direct_point_mode = false;
    protected boolean add_direct_line_mode = false;
    protected boolean showMoveMenu = false;
    /*##################################     Variables      ##################################*/
    protected Fragment map_frag;

    protected Vector<FisAnalysisImageVO> img_analysis_vec;
    protected String pick_lat, pick_lon;

    /*##################################     Components      ##################################*/
    protected ImageButton btn_measure_start;
    protected Spinner spinner_standard_area;
    protected LinearLayout lin_line_info;
    protected LinearLayout lin_add_line_view, lin_ruler_tools;
    protected Button btn_add_direct_line;
    protected FrameLayout frame_magnify;
    protected CadTools cad_tools;

    /*##################################     boolean      ##################################*/
    protected boolean useGuardLine;

    // CODE 관련 목록
    protected Vector<String> vecSelectObject;//코드 관련 select lineobjid 및 걸러내기 기준
    protected Vector<measurepoint> vecSelectList;//코드 관련 select 유사 코드 제거 리스트

    // Survey 결과 저장에 필요한값
    protected coord mCoord;
    protected displayvalue mDisplay;
    protected workinfo mWorkInfo;

    // 장치 타입
    protected int mViewerType = 0;
    // 장치 연결 여부
    protected BluetoothSerialService mBts;
    /**
     * Set before switching screens, so movement handling is blocked during the transition.
     */
    protected boolean blockMoveFlag = false;
    protected FisStandardVO selectedFisStandardVO; //기준 자료 선택 저장함
    // 지도 정보 필요 변수
    protected boolean mapInfoFlag = false;

    protected boolean showCompassVal = false;
    protected ImageButton ibtn_compass_val;
    protected TextView tv_compass_val;
    protected RelativeLayout rel_compass_val;

    /*##################################     Methods      ##################################*/
    private void actionButtonAddDirectLine() {
        // Toggles direct line adding. Turning it on first closes the move menu, point adding,
        // ruler tools and map info, so only one tool is active at a time.
        try {
            // 기존 작업들 모두 비 활성
            actionButtonInitAddLine();

            add_direct_line_mode = !add_direct_line_mode;
            // The other tools are closed only when entering the mode, not when leaving it.
            if (add_direct_line_mode) {
                // 메뉴 초기화 추가
                if (showMoveMenu) actionButtonMoveMenu();
                if (add_direct_point_mode) actionButtonAddDirectPoint();
                if (lin_ruler_tools != null && lin_ruler_tools.isShown())
                    actionButtonOpenCloseCalcTools();
                if (mapInfoFlag) {
                    actionClickGetMapInfo();
                }
            }

            // Viewer type 2 (3D) only swaps views. Type 0 also tells the web map; for any other
            // type only the flag changes.
            if (mViewerType == 2) {
                if (add_direct_line_mode) {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_on_text_style);

                    frame_magnify.setVisibility(View.GONE);
                    btn_measure_start.setVisibility(View.GONE);
                    lin_add_line_view.setVisibility(View.VISIBLE);
                } else {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_off_text_style);

                    if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
                    else frame_magnify.setVisibility(View.GONE);
                    showGuide(useGuardLine);
                    btn_measure_start.setVisibility(View.VISIBLE);
                    if (line_mode) {
                        lin_line_info.setVisibility(View.VISIBLE);
                    }
                    lin_add_line_view.setVisibility(View.GONE);
                }
            } else if (mViewerType == 0) {
                // Leaving the mode on the web map also clears its stakeout point mode, feature
                // selection and stakeout selection.
                if (add_direct_line_mode) {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_p);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_on_text_style);

                    frame_magnify.setVisibility(View.GONE);
                    btn_measure_start.setVisibility(View.GONE);
                    lin_add_line_view.setVisibility(View.VISIBLE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_add_line_select(" + add_direct_line_mode + ")");
                } else {
                    btn_add_direct_line.setBackgroundResource(R.drawable.button_bg_white_n);
                    Util.setTextAppearance(mActivity, btn_add_direct_line, R.style.nearpoint_search_off_text_style);

                    if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
                    else frame_magnify.setVisibility(View.GONE);
                    showGuide(useGuardLine);
                    btn_measure_start.setVisibility(View.VISIBLE);
                    if (line_mode) {
                        lin_line_info.setVisibility(View.VISIBLE);
                    }
                    lin_add_line_view.setVisibility(View.GONE);
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_add_line_select(" + add_direct_line_mode + ")");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point(false)");

                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The magnifier may be toggled only while no point, line, ruler or map info tool is active.
     */
    private boolean canDisplayMagnify() {
        // 작업 요소가 선택되어 있는 경우
        if (add_direct_point_mode) return false;
        if (add_direct_line_mode) return false;
        if (lin_ruler_tools != null && lin_ruler_tools.isShown()) return false;
        if (mapInfoFlag) return false;

        return true;
    }

    // 선택된 포인트/객체 목록 초기화
    private void clearDrawPickPoint() {
        // Either list may be null; only existing lists are cleared.
        if (vecSelectList != null) {
            vecSelectList.clear();
        }
        if (vecSelectObject != null) {
            vecSelectObject.clear();
        }
    }

    protected void actionButtonCadTools() {
        try {
            if (!add_direct_point_mode) {
                if (cad_tools != null) {
                    cad_tools.setVisibility(View.GONE);
                }
            } else {
                if (cad_tools != null) {
                    cad_tools.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void actionButtonMagnify() {
        // Does nothing while another tool is active, so useMagnify is not flipped in that case.
        if (!canDisplayMagnify()) return;

        useMagnify = !useMagnify;

        // 메뉴 초기화
        if (add_direct_point_mode) actionButtonAddDirectPoint();
        if (add_direct_line_mode) actionButtonAddDirectLine();
        if (lin_ruler_tools != null && lin_ruler_tools.isShown())
            actionButtonOpenCloseCalcTools();
        if (mapInfoFlag) {
            actionClickGetMapInfo();
        }
        if (showMoveMenu) actionButtonMoveMenu();

        if (useMagnify) frame_magnify.setVisibility(View.VISIBLE);
        else frame_magnify.setVisibility(View.GONE);
        setManifyButtonUI(useMagnify);
    }

    /**
     * Toggles the compass readout. Turning it on closes every other tool. Turning it off restores
     * the magnifier only if useMagnify is still set.
     */
    protected void actionButtonCompassVal() {
        try {
            showCompassVal = !showCompassVal;
            final int COLOR_WHITE_P = R.color.colorWhite;
            final int COLOR_WHITE_N = R.color.main_color;
            // CAD tools follow add_direct_point_mode as it stands here, before the calls below may
            // toggle it.
            actionButtonCadTools();
            if (showCompassVal) {
                if (add_direct_point_mode) actionButtonAddDirectPoint();
                if (add_direct_line_mode) actionButtonAddDirectLine();
                if (lin_ruler_tools != null && lin_ruler_tools.isShown()) {
                    actionButtonOpenCloseCalcTools();
                }
                if (mapInfoFlag) {
                    actionClickGetMapInfo();
                }
                // Hides the magnifier without clearing useMagnify, so switching the compass off
                // can bring it back.
                if (frame_magnify != null)
                    frame_magnify.setVisibility(View.GONE);
                if (showMoveMenu) actionButtonMoveMenu();
            } else {
                // off
                if (useMagnify) {
                    if (frame_magnify != null) frame_magnify.setVisibility(View.VISIBLE);
                } else {
                    if (frame_magnify != null) frame_magnify.setVisibility(View.GONE);
                }

            }
            // The guide line is off while the compass is shown. Switching the compass off forces
            // useGuardLine true, whatever it was before.
            if (showCompassVal) {
                useGuardLine = false;
                showGuide(false);
            } else {
                useGuardLine = true;
                showGuide(true);
            }

            // Pressed state uses a white icon and text, released state uses main_color.
            ibtn_compass_val.setBackgroundResource(showCompassVal ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
            ibtn_compass_val.setColorFilter(ContextCompat.getColor(mActivity, showCompassVal ? COLOR_WHITE_P : COLOR_WHITE_N));
            tv_compass_val.setTextColor(ContextCompat.getColor(mActivity, !showCompassVal ? COLOR_WHITE_N : COLOR_WHITE_P));
            rel_compass_val.setVisibility(!showCompassVal ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 영상의 위치정보 선택된 idx 값 초기화
    protected void initFlyImagePosIdx() {
        // -1 means no image position is selected. startGuardLine then falls back to the design
        // point or the standard.
        FisGlobal.selectFlyImgPosIdx = -1;
    }

    protected void enterSurveyPage() {
        try {

            // Work type 0 needs no standard and goes straight to measurement.
            if (mWorkInfo.workType == 0) {
                exeMeasure();
            } else {
                // Types 17 and 18 use the stored selectedFisStandardVO and pass it as "inv_idx"
                // with op_mode 300. All other types need a standard chosen in the spinner.
                if (mWorkInfo.workType != 17 && mWorkInfo.workType != 18) {
                    // 기준자료가 셋팅되었을 경우 조사 화면으로 전환
                    FisStandardVO fisStandardVO = FisGlobal.getStdFromPos(spinner_standard_area.getSelectedItemPosition());
                    if (fisStandardVO == null) {
                        Util.showToast(mActivity, R.string.fis_please_select_standard);
                    } else {
                        exeSurvey(fisStandardVO);
                    }
                }
                else {
                    // 전환시 동작 방지 플래그 on
                    blockMoveFlag = true;

                    Bundle bundle = new Bundle();
                    // selectedFisStandardVO must be set here. If it is null, the exception is
                    // caught and no screen opens.
                    bundle.putInt("inv_idx", selectedFisStandardVO.getIdx());

                    switch (mWorkInfo.workType) {
                        case 17:
                            bundle.putInt("op_mode", 300);
                            view_interface.viewScreen(40471, bundle);
                            break;
                        case 18:
                            bundle.putInt("op_mode", 300);
                            view_interface.viewScreen(40481, bundle);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps workType n (1..8) to screen 40400 + n*10; for example, type 3 opens 40430. Types 7 and
     * 8 also pass op_mode 100. The block flag is set even for a type that opens no screen.
     */
    protected void exeSurvey(FisStandardVO fisStandardVO) {
        // 전환시 동작 방지 플래그 on
        blockMoveFlag = true;

        Bundle bundle = new Bundle();
        bundle.putInt("std_idx", fisStandardVO.getIdx());

        switch (mWorkInfo.workType) {
            case 1:
                view_interface.viewScreen(40410, bundle);
                break;
            case 2:
                view_interface.viewScreen(40420, bundle);
                break;
            case 3:
                view_interface.viewScreen(40430, bundle);
                break;
            case 4:
                view_interface.viewScreen(40440, bundle);
                break;
            case 5:
                view_interface.viewScreen(40450, bundle);
                break;
            case 6:
                view_interface.viewScreen(40460, bundle);
                break;
            case 7:
                bundle.putInt("op_mode", 100);
                view_interface.viewScreen(40470, bundle);
                break;
            case 8:
                bundle.putInt("op_mode", 100);
                view_interface.viewScreen(40480, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 안내선 데이터 입력
     *
     * @param current_point 현재 위치 좌표
     */
    protected void startGuardLine(final measurepoint current_point) {
        // The reference point is taken from the selected flight image if one is chosen. Otherwise,
        // on views 40900/40901, it is the design point at the spinner position. Otherwise it is
        // the selected standard's position.
        try {
            measurepoint reverse_point = null;
            if (FisGlobal.selectFlyImgPosIdx != -1) {
                FisAnalysisImageVO fisAnalysisImageVO = img_analysis_vec.elementAt(FisGlobal.selectFlyImgPosIdx);
                reverse_point = new measurepoint();
                reverse_point.setDisplayValue(mDisplay);
                reverse_point.setWorkCoord(mCoord);
                reverse_point.setLonO(Double.parseDouble(fisAnalysisImageVO.getLon()));
                reverse_point.setLatO(Double.parseDouble(fisAnalysisImageVO.getLat()));
                // An empty altitude string counts as 0. A null or non-numeric lat, lon or alt
                // throws, the catch swallows it, and no guide line is drawn.
                reverse_point.setHeightO(Double.parseDouble("".equals(fisAnalysisImageVO.getAlt()) ? "0" : fisAnalysisImageVO.getAlt()));
                reverse_point.autoCalcByOneNoCalib();
            } else {
                // Returns early with nothing drawn if the spinner is missing or empty.
                if (spinner_standard_area == null || spinner_standard_area.getCount() == 0) return;
                if (app.getCurrent_view() == 40900 || app.getCurrent_view() == 40901) {
                    int select_key = spinner_standard_area.getSelectedItemPosition();
                    // Bounds check, so an out-of-range spinner position never indexes the design
                    // vector.
                    if (select_key >= 0 && select_key < getVec_design().size()) {
                        reverse_point = getVec_design().elementAt(select_key);
                    }
                } else {
                    if (getSelectedFisStandardVO() == null) return;

                    reverse_point = new measurepoint();
                    reverse_point.setDisplayValue(mDisplay);
                    reverse_point.setWorkCoord(mCoord);
                    reverse_point.setLonO(Double.parseDouble(getSelectedFisStandardVO().getLon()));
                    reverse_point.setLatO(Double.parseDouble(getSelectedFisStandardVO().getLat()));
                    reverse_point.setHeightO(Double.parseDouble("".equals(getSelectedFisStandardVO().getAlt()) ? "0" : getSelectedFisStandardVO().getAlt()));
                    reverse_point.autoCalcByOneNoCalib();
                }
            }


            // Map coordinates of exactly (0, 0) are treated as an unknown current position.
            if (current_point.getMpLonMap() == 0 && current_point.getMpLatMap() == 0) {
                Toast.makeText(mActivity, R.string.my_position_not_known, Toast.LENGTH_SHORT).show();
                return;
            }

            // The web map takes projected map coordinates as quoted strings. The 3D view takes the
            // same values cast to float. The offline map takes geographic lat/lon, with latitude
            // first.
            if (mViewerType == 0) {
                ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnStakeoutDesignGuardLine('" + reverse_point.getMpLonMap() + "', '" + reverse_point.getMpLatMap() + "', '" + current_point.getMpLonMap() + "', '" + current_point.getMpLatMap() + "')");
            } else if (mViewerType == 2) { //3D
                communicate.gl_drawGuideLine((float) reverse_point.getMpLonMap(), (float) reverse_point.getMpLatMap(), (float) current_point.getMpLonMap(), (float) current_point.getMpLatMap(), true);
                if (mGLView != null) mGLView.requestRender();
            } else { //offmap
                ((PolarisOffMapFragment) map_frag).drawGuardLine(reverse_point.getLatO(), reverse_point.getLonO(), current_point.getLatO(), current_point.getLonO());
            }
            // The guide info uses the reference point's height but the current point's Z.
            showGuideInfo(reverse_point.getMpLonMap(), reverse_point.getMpLatMap(), reverse_point.getHeightO(), current_point.getMpLonMap(), current_point.getMpLatMap(), current_point.getZ());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopGuardLine() {
        try {
            // Only the web map (0) and 3D view (2) remove a guide line here. The web view is
            // null-checked because it may not exist yet.
            if (mViewerType == 0) {
                if (((PolarisOnMapFragment) map_frag).webview != null)
                    ((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnStakeoutDesignGuardLine()");
            } else if (mViewerType == 2) {
                communicate.gl_setGuideLineShow(false);
                if (mGLView != null) mGLView.requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void viewCodeAddPopup() {
        int idx = pref.getInt("CODE_GROUP_IDX", 1);
        // Groups 1 to 4 are full code groups that cannot take new codes. A missing preference
        // defaults to 1, which blocks adding.
        if (idx <= 4) {
            // 전체 코드는 추가 할 수 없음
            Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
        } else {
            CodeAddPopupDialog dialogFragment = new CodeAddPopupDialog();

            // The same value, 40020, serves as both the request code and the dialog tag.
            dialogFragment.setTargetFragment(this, 40020);
            dialogFragment.show(getFragmentManager(), String.valueOf(40020));
        }
    }

    protected void returnMapPointInfo(final String lon, final String lat) {
        try {
            Log.i(TAG, "@@@@@@@@@@@@\nx = " + lon + ", y = " + lat);
            // Kept so later handling of the map info request can use the picked coordinates.
            pick_lat = lat;
            pick_lon = lon;
            reqMapPointInfo(lon, lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 분석 이미지 보기
     *
     * @param position --> 이미지 포지션
     */
    protected void actionImageAnalysisView(int position) {
        try {
            // The tag check keeps repeated taps from stacking a second photo dialog. An
            // out-of-range position throws and is caught.
            if(getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG) == null) {
                PointPhotoViewPopupDialog pointPhotoViewPopupDialog = new PointPhotoViewPopupDialog();
                // 이미지 정보 넘기기
                Bundle bundle = new Bundle();
                bundle.putString("local_photo_url", img_analysis_vec.elementAt(position).getFilePath());
                bundle.putInt("pos_idx", position);
                bundle.putBoolean("image_info", true);
                bundle.putString("image_name", img_analysis_vec.elementAt(position).getFileName());
                bundle.putString("lat", img_analysis_vec.elementAt(position).getLat());
                bundle.putString("lon", img_analysis_vec.elementAt(position).getLon());
                pointPhotoViewPopupDialog.setArguments(bundle);
                pointPhotoViewPopupDialog.setTargetFragment(this, 700);
                pointPhotoViewPopupDialog.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Animation roateAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.animate_rotate);
    }

    protected void setRefStationState(ImageView iv, String state) {
        if (iv == null) return;
        // A null or empty state shows red; any other text shows green.
        if (state == null || "".equals(state)) {
            iv.setColorFilter(Util.getColor(mActivity, R.color.red));
        } else {
            iv.setColorFilter(Util.getColor(mActivity, R.color.colorGreen));
        }
    }

    /**
     * Gps 연결 상태 판단
     */
    protected boolean checkConnectGps() {
        // 3 : 연결됨
        return mBts.getState() == 3;
    }

    /**
     * 코드 정보 반환
     *
     * @return 코드 classs
     */
    protected code getCodeInfo() {
        // Resolves the configured code sign to a code object. A blank sign, or one equal to the
        // localized "none" text, yields a placeholder with codeIdx -1. If getCode_sign() returns
        // null or anything else throws, the catch returns whatever was set so far, which may be
        // null.
        code return_code = null;
        try {
            String code_sign = app.getM_INFO().getCode_sign();
            if(code_sign.trim().equals(getString(R.string.none)) || code_sign.trim().equals("")) {
                return_code = new code();
                return_code.codeIdx = -1;
                return_code.codeSign = "";
                return_code.codeName = getString(R.string.none);
                return_code.codeUri = "";
                return_code.codeType = 0;
            } else {
                Vector<code> code_vec = new Vector<>();
                code_vec.addAll(app.getCode_list());
                code_vec.addAll(app.getBase_code_list());
                for(int i = 0; i < code_vec.size(); i++) {
                    code code_code = code_vec.elementAt(i);
                    // The match ignores case, and the first hit wins. User codes are added before
                    // base codes, so a user code shadows a base code with the same sign. The
                    // returned object is the list element itself, not a copy.
                    if(code_sign.equalsIgnoreCase(code_code.codeSign)) {
                        return_code = code_code;
                        break;
                    }
                }

                // An unmatched sign also gets the same codeIdx -1 placeholder, so callers cannot
                // tell it apart from "no code".
                if(return_code == null) {
                    return_code = new code();
                    return_code.codeIdx = -1;
                    return_code.codeSign = "";
                    return_code.codeName = getString(R.string.none);
                    return_code.codeUri = "";
                    return_code.codeType = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return return_code;
        }
        return return_code;
    }
}
