/*
 * Builds a popup submenu for one of five main-menu sections, chosen by the integer "choice_menu"
 * argument, and turns each tapped row into a screen request on the host activity. onAttach keeps
 * the host as both Activity and ViewInterface. onCreateDialog then runs setInit, which loads
 * preferences and the measurement viewer type, and setView, which reveals that section's block of
 * the layout and wires its rows to the shared click listener. The measurement section also shows
 * three viewer radio buttons; their listener saves the choice to preferences and to viewerType,
 * which the click listener reads when a measurement row is tapped. Paths that end in return leave
 * the dialog open, and every other path ends in a dismiss.
 */
package com.quadaro.smfs.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.help.FisDecreeWebViewActivity;
import com.quadaro.smfs.view.settings.unused.UnusedBaseInputActivity;

/**
 * Each instance shows only one section, and viewerType and the radio buttons belong to that
 * instance; the hidden-CAD tap counter and the drone switch are static fields of GLV and are
 * shared across instances.
 */
public class MainSubMenuPopupDialog extends DialogFragment {

    /**
     * Filled by setInit; the click handlers read the current work info, the selected work and the
     * login type from it, so it must be set before any row is tapped.
     */
    SmartMGApplication app = null;

    /**
     * Host activity kept from onAttach; used as the context for toasts and intents, and as the
     * source of the application context in setInit.
     */
    private Activity mActivity = null;
    /**
     * Same host cast to ViewInterface; every screen change goes through its viewScreen call, so
     * the host activity must implement this interface or the cast in onAttach throws
     * ClassCastException.
     */
    private ViewInterface view_interface;
    /**
     * Both are taken from the application's preferences manager in setInit; pref is read for the
     * license type on every demo check, while edit is used only by the viewer radio listener.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    // 이벤트 처리를 위한 객체 선언
    private RadioButton rbtn_obj_on = null;
    /**
     * With rbtn_obj_on, these are the three viewer choices (online, offline, CAD), bound only when
     * the measurement section (40000) is built; they stay null in other sections, where
     * checkListener is never attached.
     */
    private RadioButton rbtn_obj_off = null;
    private RadioButton rbtn_cad = null;
    /**
     * Title view; in the settings section it also counts taps toward the hidden CAD switch.
     */
    TextView tv_title;

    /**
     * Read once in setInit from "MEASURE_CAD_FLAG"; decides between the CAD and FIS screens for
     * the measurement, cross and stake-out rows.
     */
    boolean isCAD = false; // cad 여부
    /**
     * Starts as the stored "MEASURE_VIEWER_TYPE", is forced to 0 for a demo license, and is then
     * changed and saved by checkListener; lin_fis_measurement and lin_fis_survey read it and pick
     * the CAD screen when it is 2.
     */
    int viewerType = 0; // 0: online, 1: offline, 2: cad

    /**
     * Runs before onCreateDialog, so both references are ready when setInit and the listeners use
     * them; a context that is not an Activity implementing ViewInterface fails here with
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        view_interface= (ViewInterface) context;
    }

    /**
     * Uses a dark Holo AlertDialog as the frame and inflates the menu layout with no parent,
     * because the builder attaches it through setView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.main_submenu_popupdialog, null);

        // setInit must run before setView, because setView reads pref, app and viewerType. Any
        // exception from the three steps is printed and swallowed, so the dialog is still created
        // from the view in whatever state it reached, for example with no rows wired if the
        // arguments bundle was null.
        try {
            setInit();
            setView(view);
            setFunc();

        } catch(Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);

        return builder.create();
    }

    /**
     * Makes the window background transparent once the dialog exists, so only the inflated
     * layout's own drawing shows and not the default window background.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

    /**
     * Loads the shared state the rest of the dialog needs. The license type defaults to 1 when
     * absent. When FisUtil.checkDemoLicense reports a demo license, the stored viewer type is
     * ignored and 0 (online) is used, so a demo user never starts in offline or CAD mode, even if
     * 2 was saved earlier.
     */
    private void setInit() throws Exception {
        // The application context is cast to SmartMGApplication, so the app must run with that
        // Application class or this throws and is caught in onCreateDialog.
        app = ((SmartMGApplication) mActivity.getApplicationContext());
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        isCAD = pref.getBoolean("MEASURE_CAD_FLAG", false);
        viewerType = pref.getInt("MEASURE_VIEWER_TYPE", 0); // 0: online, 1: offline, 2: cad, 계측 보기 유형
        if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
            viewerType = 0; // 0 (online)고정
        }
    }

    /**
     * Picks one section by the "choice_menu" argument, sets the title, makes that section's
     * container visible and attaches the shared click listener to its rows. Drone rows are wired
     * only when GLV.useDroneFunc is true; otherwise their whole container is set to GONE so it
     * takes no space.
     */
    private void setView(View view) throws Exception {
        tv_title = view.findViewById(R.id.tv_title);

        // getInt returns 0 for a missing key, which matches no case, so no section is shown or
        // wired; a null arguments bundle throws here and is caught in onCreateDialog.
        int choice_menu = getArguments().getInt("choice_menu");
        switch (choice_menu) {
            case 20000: // 작업
                tv_title.setText(getString(R.string.work));
                view.findViewById(R.id.lin_work_menu).setVisibility(View.VISIBLE);

                view.findViewById(R.id.lin_work_management).setOnClickListener(listener);// TODO 작업관리
                if(FisGlobal.surveyWorker) {
                    view.findViewById(R.id.lin_achievement_management).setVisibility(View.VISIBLE);// TODO 실적관리
                } else {
                    view.findViewById(R.id.lin_achievement_management).setVisibility(View.VISIBLE);// TODO 실적관리
                }
                view.findViewById(R.id.lin_achievement_management).setOnClickListener(listener);// TODO 실적관리

                // Without drone functions the flight-achievement row keeps no listener, and its
                // parent block lin_drone_achieve is removed from the layout.
                if(GLV.useDroneFunc) {
                    view.findViewById(R.id.lin_flight_achievement).setOnClickListener(listener); // TDOO 비행실적
                } else {
                    view.findViewById(R.id.lin_drone_achieve).setVisibility(View.GONE);
                }

                break;

            case 30000: // 설계 (검수)
                tv_title.setText(getString(R.string.design));
                view.findViewById(R.id.lin_design_menu).setVisibility(View.VISIBLE);

                view.findViewById(R.id.lin_layer_management).setOnClickListener(listener);// TODO 레이어관리
                view.findViewById(R.id.lin_layer_download).setOnClickListener(listener);// TODO 레이어 다운로드
                view.findViewById(R.id.lin_layer_download_list).setOnClickListener(listener);// TODO 레이어 다운로드 리스트

                view.findViewById(R.id.lin_standard_area_management).setOnClickListener(listener);// TODO 표준구간관리 --> 현장제출
                // For work types 17 and 18 the standard-area row is hidden and replaced by the
                // presiding-file row; its listener was already set above, but a GONE view cannot
                // be tapped.
                if(app.getCurrentWorkInfo().workType==17 || app.getCurrentWorkInfo().workType==18) {
                    view.findViewById(R.id.lin_standard_area_management).setVisibility(View.GONE);// TODO 표준구간관리 --> 현장제출
                    view.findViewById(R.id.lin_load_presiding_file).setVisibility(View.VISIBLE);// TODO 입회(조서)파일 불러오기
                    view.findViewById(R.id.lin_load_presiding_file).setOnClickListener(listener);
                }

                // The aerial image row is revealed and wired only when FisGlobal.surveyWorker is
                // false; otherwise it keeps its layout visibility and has no listener.
                if(!FisGlobal.surveyWorker) {
                    view.findViewById(R.id.lin_fly_image_analysis).setVisibility(View.VISIBLE);// TODO 항공영상보기
                    view.findViewById(R.id.lin_fly_image_analysis).setOnClickListener(listener);// TODO 항공영상보기 (검수자)
                }
                view.findViewById(R.id.lin_point_management).setOnClickListener(listener);// TODO 기준점 관리

                TextView tv_std_manage = view.findViewById(R.id.tv_std_manage);
                // The same stdMode test is repeated in the click listener for
                // lin_standard_area_management: STD_MODE_ALL opens FIS_ALL_STD_MANAGE_VIEW and any
                // other mode opens STANDARD_MANAGE_VIEW.
                if(app.getCurrentWorkInfo().stdMode==FisListWorkType.STD_MODE_ALL) {   //stdMode==1 -> 전체 기준관리
                    tv_std_manage.setText(R.string.fis_std_all_manage_menu);
                } else {    //stdMode==0 -> 기준 관리
                    tv_std_manage.setText(R.string.fis_std_manage_menu);
                }

                if(GLV.useDroneFunc) {
                    view.findViewById(R.id.lin_flight_design).setOnClickListener(listener); // TDOO 비행설계
                    view.findViewById(R.id.lin_gcp_point_management).setOnClickListener(listener); // TDOO GCP 기준점 관리
                } else {
                    view.findViewById(R.id.lin_drone_design).setVisibility(View.GONE);
                }

                break;

            case 40000: // 계측
                tv_title.setText(getString(R.string.measure_fis));
                view.findViewById(R.id.lin_hidden_cad).setVisibility(View.VISIBLE);
                LinearLayout lin_obj = view.findViewById(R.id.lin_obj);
                LinearLayout lin_cad = view.findViewById(R.id.lin_cad);
                rbtn_obj_on = view.findViewById(R.id.rbtn_obj_on);
                rbtn_obj_off = view.findViewById(R.id.rbtn_obj_off);
                rbtn_cad = view.findViewById(R.id.rbtn_cad);

                // setTextSize with a single argument uses scaled pixels, so the measurement title
                // becomes 30 sp.
                tv_title.setTextSize(30);
                lin_obj.setVisibility(View.VISIBLE);
                lin_cad.setVisibility(View.VISIBLE);
                // Sets the initial radio state. A demo license always shows online; otherwise the
                // stored viewerType selects one button, and a value outside 0 to 2 leaves all
                // three unchecked.
                if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                    rbtn_obj_on.setChecked(true); // online 모드만 지원
                } else {
                    switch (viewerType) {
                        case 0: // online
                            rbtn_obj_on.setChecked(true);
                            break;
                        case 1: // offline
                            rbtn_obj_off.setChecked(true);
                            break;
                        case 2: // cad
                            rbtn_cad.setChecked(true);
                            break;
                    }
                }

                // Listeners are attached only after the initial setChecked calls, so restoring the
                // saved choice does not run checkListener and write the preference again.
                rbtn_obj_on.setOnCheckedChangeListener(checkListener);
                rbtn_obj_off.setOnCheckedChangeListener(checkListener);
                rbtn_cad.setOnCheckedChangeListener(checkListener);

                view.findViewById(R.id.lin_measure_menu).setVisibility(View.VISIBLE);
                view.findViewById(R.id.lin_fis_measurement).setOnClickListener(listener);// TODO, FIS 측량
                view.findViewById(R.id.lin_fis_survey).setOnClickListener(listener);// TODO, FIS 조사

                // Without drone functions the four GCP and flight rows get no listeners, and their
                // container lin_drone_survey is removed.
                if(GLV.useDroneFunc) {
                    view.findViewById(R.id.lin_gcp_measure).setOnClickListener(listener); // TDOO GCP측량
                    view.findViewById(R.id.lin_flight).setOnClickListener(listener); // TDOO 비행

                    view.findViewById(R.id.lin_flight_result).setOnClickListener(listener); // TDOO 비행결과
                    view.findViewById(R.id.lin_gcp_match).setOnClickListener(listener); // TDOO GCP매칭

                } else {
                    view.findViewById(R.id.lin_drone_survey).setVisibility(View.GONE);
                }

                break;

            case 50000: // 설정
                tv_title.setText(getString(R.string.settings));

                // 제목을 5번 누르면 숨겨진 CAD 기능 활성화
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The counter stops at 5. Starting from 0, five taps bring it to 5 and the
                        // fifth tap shows the toast. Every later tap fails the first test, leaves
                        // it at 5 and shows the toast again. Because hiddenCAD is a static field
                        // of GLV, taps made in earlier settings dialogs also count.
                        if(GLV.hiddenCAD<=4) {
                            GLV.hiddenCAD += 1;
                        }

                        if(GLV.hiddenCAD==5) {
                            Toast.makeText(getContext(), R.string.toast_active_hidde_cad, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                view.findViewById(R.id.lin_setting_menu).setVisibility(View.VISIBLE);

                view.findViewById(R.id.lin_base_settings).setOnClickListener(listener);// TODO 기초설정
                view.findViewById(R.id.lin_equipment_settings).setOnClickListener(listener);// TODO 장비연결 설정
                view.findViewById(R.id.lin_rtk_settings).setOnClickListener(listener);// TODO RTK 설정
                view.findViewById(R.id.lin_coordinate_settings).setOnClickListener(listener);// TODO 좌표계 설정
                view.findViewById(R.id.lin_measure_value_settings).setOnClickListener(listener);// TODO 측정값 설정
                view.findViewById(R.id.lin_stakeout_settings).setOnClickListener(listener);// TODO 스테이크 아웃 설정
                view.findViewById(R.id.lin_code_management).setOnClickListener(listener);// TODO 코드 관리

                // Login type 2000 shows the biomass row. Other login types hide it with INVISIBLE,
                // which keeps its space in the layout and stops it from receiving taps, so the
                // listener set below only acts for type 2000.
                if (app.getLoginType() == 2000)
                    view.findViewById(R.id.lin_base_input_unused_biomass).setVisibility(View.VISIBLE);// TODO 생물량 기초정보 입력 측량
                else
                    view.findViewById(R.id.lin_base_input_unused_biomass).setVisibility(View.INVISIBLE);// TODO 생물량 기초정보 입력 조사

                view.findViewById(R.id.lin_base_input_unused_biomass).setOnClickListener(listener);// TODO 생물량 기초정보 입력 측량

                view.findViewById(R.id.lin_device_reg_settings).setOnClickListener(listener);// TODO 장치 등록

                // Without drone functions the model and flight value rows stay unwired, and their
                // block lin_drone_setting is removed.
                if(GLV.useDroneFunc) {
                    view.findViewById(R.id.lin_flight_select_model).setOnClickListener(listener); // TDOO 비행기 모델 선택
                    view.findViewById(R.id.lin_flight_value_setting).setOnClickListener(listener); // TDOO 비행 값  (속도, 고도)
                } else {
                    view.findViewById(R.id.lin_drone_setting).setVisibility(View.GONE);
                }

                break;

            case 60000: // 도움말
                tv_title.setText(getString(R.string.help));

                view.findViewById(R.id.lin_help_menu).setVisibility(View.VISIBLE);
                // The service introduction and 1:1 inquiry rows get listeners but are set to GONE
                // right after, so only SW info and the decree page can be tapped in this section.
                view.findViewById(R.id.lin_sw_info).setOnClickListener(listener);// TODO SW정보
                view.findViewById(R.id.lin_decree).setOnClickListener(listener);// TODO 개인정보처리방침
                view.findViewById(R.id.lin_service_introduce).setOnClickListener(listener);// TODO 사용방법 동영상 활용
                view.findViewById(R.id.lin_service_introduce).setVisibility(View.GONE);// TODO 서비스 소개 표시 제거
                view.findViewById(R.id.lin_faq).setOnClickListener(listener);// TODO 1:1 문의
                view.findViewById(R.id.lin_faq).setVisibility(View.GONE); // 1:1 문의 버튼 제거
                break;
        }

    }

    private void setFunc() throws Exception {

    }

    /**====================================================================================
     * 클릭 이벤트 - 보기 선택
     ====================================================================================**/
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            // Reacts only when a button becomes checked. The setChecked(false) calls inside each
            // case fire this listener again with isChecked false and are ignored, and
            // setChecked(true) on the button that is already checked fires nothing, so the handler
            // does not loop.
            if (isChecked) {
                switch (btn.getId()) {
                    case R.id.rbtn_obj_on: // online
                        rbtn_obj_on.setChecked(true);
                        rbtn_obj_off.setChecked(false);
                        rbtn_cad.setChecked(false);
                        viewerType = 0;
                        break;

                    // Offline is refused: the toast explains why and the button is unchecked
                    // again. viewerType keeps its previous value, and that value is what gets
                    // stored below.
                    case R.id.rbtn_obj_off: // offline (설정 제거)
                        Toast.makeText(mActivity, R.string.no_support_offline_map, Toast.LENGTH_LONG).show();
                        rbtn_obj_off.setChecked(false);
                        break;

                    case R.id.rbtn_cad: // cad
                        // A demo license cannot pick CAD. The selection is pushed back to online
                        // and 0 is stored, which matches the value setInit forces for demo
                        // licenses.
                        if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                            rbtn_obj_on.setChecked(true);
                            rbtn_obj_off.setChecked(false);
                            rbtn_cad.setChecked(false);
                            viewerType = 0;
                            Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                        } else {
                            rbtn_obj_on.setChecked(false);
                            rbtn_obj_off.setChecked(false);
                            rbtn_cad.setChecked(true);
                            viewerType = 2;
                        }
                        break;

                }
                // Runs after every case, including the refused offline choice. commit writes
                // synchronously, so the next dialog's setInit reads the new value.
                edit.putInt("MEASURE_VIEWER_TYPE", viewerType);
                edit.commit();
            }
        }
    };


    /**====================================================================================
     * 클릭 이벤트 리스너 - 메뉴 선택
     ====================================================================================**/
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set only for the two rows that start an activity directly instead of going through
            // viewScreen.
            Intent i = null;

            // Each case requests a screen, shows a toast, or both. Paths that end in return leave
            // the dialog open; every break, including the default, reaches the dismiss at the end.
            switch (v.getId()) {
                // 작업
                case R.id.lin_work_management: // 작업관리
                    view_interface.viewScreen(ConstantValue.WORK_VIEW, null);
                    break;
                case R.id.lin_achievement_management: // 실적관리
                    // Achievement needs a selected work; without one the toast shows and the
                    // return keeps the dialog open.
                    if (app.getMagnet_libmain().getSelectedWorkInfo() != null) {
                        view_interface.viewScreen(ConstantValue.ACHIEVEMENT_VIEW, null);
                    } else {
                        Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.lin_flight_achievement: // 비행 실적
                    // Flight rows need a selected flight job. Unlike the work check, the
                    // missing-job toast is followed by break, so the dialog still closes.
                    if (PdcGlobal.getSelectedFlightJob() != null) {
                        view_interface.viewScreen(ConstantValue.PDC_ACHIEVE, null);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.please_select_an_flight_job));
                    }
                    break;

                // 설계
                case R.id.lin_layer_management: // 레이어관리
                    view_interface.viewScreen(ConstantValue.LAYER_MANAGE_VIEW, null);
                    break;
                case R.id.lin_layer_download: // 레이어 다운로드
                    // Demo licenses get a toast instead of the screen. The dialog then closes,
                    // because these cases break rather than return.
                    if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                        Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                    } else {
                        view_interface.viewScreen(ConstantValue.DOWNLOAD_PUBLIC_LAYER, null);
                    }
                    break;
                case R.id.lin_layer_download_list: // 레이어 다운로드 리스트
                    if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                        Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                    } else {
                        view_interface.viewScreen(ConstantValue.DOWNLOAD_PUBLIC_LAYER_LIST, null);
                    }
                    break;
                case R.id.lin_standard_area_management: // 표준구간관리
                    if(app.getCurrentWorkInfo().stdMode == FisListWorkType.STD_MODE_ALL) { // 표준구간 전체 관리 버젼
                        view_interface.viewScreen(ConstantValue.FIS_ALL_STD_MANAGE_VIEW, null);

                    } else {
                        view_interface.viewScreen(ConstantValue.STANDARD_MANAGE_VIEW, null);
                    }
                    break;
                case R.id.lin_load_presiding_file: // 입회(조서)파일 불러오기
                    view_interface.viewScreen(ConstantValue.LOAD_PRESIDING_FILE_VIEW, null);
                    break;
                case R.id.lin_fly_image_analysis: // 항공영상 분석
                    if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                        Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                    } else {
                        view_interface.viewScreen(ConstantValue.FIS_FLY_IMAGE_ANALYSIS, null);
                    }
                    break;
                case R.id.lin_point_management: // 기준점 관리
                    view_interface.viewScreen(ConstantValue.POINT_MANAGE_VIEW, null);
                    break;
                case R.id.lin_flight_design: // 비행 설계
                    view_interface.viewScreen(ConstantValue.PDC_JOB, null);
                    break;
                case R.id.lin_gcp_point_management: // GCP 기준점 관리
                    view_interface.viewScreen(ConstantValue.PDC_GCP_MANAGE, null);
                    break;
                // 계측
                case R.id.lin_fis_measurement:
                    // viewerType is the live value, so a change made with the radio buttons in
                    // this same dialog applies at once. A value of 2 opens CAD measurement unless
                    // the license is demo; any other value opens FIS measurement.
                    if (viewerType == 2) { // CAD
                        if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                            Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                        } else {
                            view_interface.viewScreen(ConstantValue.FIS_MEASURE_CAD_VIEW, null); // CAD 계측
                        }
                    } else {
                        view_interface.viewScreen(ConstantValue.FIS_MEASURE_VIEW, null); // FIS 계측
                    }
                    break;
                // This row and the cross and stake-out rows choose by isCAD, not viewerType. In
                // FIS mode they check globalmain.g_onoffline_flag, and a value of 1 blocks cross
                // and stake-out with a toast and keeps the dialog open.
                case R.id.lin_measurement: // 측량
                    if(isCAD) { // CAD
                        view_interface.viewScreen(ConstantValue.MEASURE_CAD_VIEW, null);
                    } else { // FIS
                        if(globalmain.g_onoffline_flag==1) {
                            view_interface.viewScreen(ConstantValue.MEASURE_VIEW, null);
                        } else {
                            view_interface.viewScreen(ConstantValue.MEASURE_VIEW, null);
                        }
                    }
                    break;
                case R.id.lin_cross_measurement: // 교차점
                    if(isCAD) { // CAD
                        view_interface.viewScreen(ConstantValue.CROSS_MEASURE_CAD_VIEW, null);
                    } else { // FIS
                        if(globalmain.g_onoffline_flag==1) {
                            Toast.makeText(mActivity, R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            view_interface.viewScreen(ConstantValue.CROSS_MEASURE_VIEW, null);
                        }
                    }

                    break;
                case R.id.lin_stakeout_measurement: // stake out
                    if(isCAD) { // CAD
                        view_interface.viewScreen(ConstantValue.STAKEOUT_CAD_VIEW, null);
                    } else { // FIS
                        if(globalmain.g_onoffline_flag==1) {
                            Toast.makeText(mActivity, R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            view_interface.viewScreen(ConstantValue.FIS_MEASURE_VIEW, null);
                        }
                    }
                    break;
                case R.id.lin_fis_survey: // 조사계측
                    // Survey is blocked for demo licenses before the viewer type is checked;
                    // otherwise viewerType 2 opens the CAD survey screen.
                    if (FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1))) {
                        Toast.makeText(mActivity, R.string.demo_licenses_cannot_used_menu, Toast.LENGTH_SHORT).show();
                    } else {
                        if(viewerType == 2) { // CAD
                            view_interface.viewScreen(ConstantValue.FIS_SURVEY_CAD_VIEW, null);
                        } else {
                            view_interface.viewScreen(ConstantValue.FIS_SURVEY_VIEW, null);
                        }
                    }
                    break;
                case R.id.lin_flight: // 비행
                    if (PdcGlobal.getSelectedFlightJob() != null) {
                        // Clears PdcGlobal.missionExecuting before the flight screen is requested.
                        PdcGlobal.missionExecuting = false;
                        view_interface.viewScreen(ConstantValue.PDC_FLIGHT, null);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.please_select_an_flight_job));
                    }
                    break;

                case R.id.lin_flight_result: // 비행 결과
                    if (PdcGlobal.getSelectedFlightJob() != null) {
                        view_interface.viewScreen(ConstantValue.PDC_FLIGHT_RESULT, null);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.please_select_an_flight_job));
                    }
                    break;
                case R.id.lin_gcp_match: // GCP 매칭
                    if (PdcGlobal.getSelectedFlightJob() != null) {
                        view_interface.viewScreen(ConstantValue.PDC_GCP_MATCH, null);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.please_select_an_flight_job));
                    }
                    break;

                case R.id.lin_gcp_measure: // GCP 측정
                    if (PdcGlobal.getSelectedFlightJob() != null) {
                        view_interface.viewScreen(ConstantValue.PDC_GCP_MEASURE, null);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.please_select_an_flight_job));
                    }
                    break;

                // 설정
                case R.id.lin_base_settings: // 기초설정
                    // Settings rows also call setAutoReCreateDialog with 50000, the same code
                    // setView uses for the settings section.
                    view_interface.viewScreen(ConstantValue.BASE_SETTINGS, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_equipment_settings: // 장비연결 설정
                    view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_rtk_settings: // RTK 설정
                    view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_coordinate_settings: // 좌표계 설정
                    // Coordinate settings need a selected work; the early return skips both the
                    // screen and setAutoReCreateDialog and keeps the dialog open.
                    if (app.getMagnet_libmain().getSelectedWorkInfo() != null) {
                        view_interface.viewScreen(ConstantValue.COORDINATE_SETTINGS, null);
                        view_interface.setAutoReCreateDialog(50000);
                    } else {
                        Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.lin_measure_value_settings: // 측정값 설정
                    view_interface.viewScreen(ConstantValue.MEASURE_VALUE_SETTINGS, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_stakeout_settings: // 스테이크아웃 설정
                    view_interface.viewScreen(ConstantValue.STAKEOUT_SETTINGS, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_code_management: // 코드 관리
                    view_interface.viewScreen(ConstantValue.CODE_MANAGEMENT, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_base_input_unused_biomass: // 생물량 기초정보 입력
                    // Opens the biomass input activity with an explicit intent; the dialog is
                    // still dismissed afterwards, like the viewScreen cases.
                    i = new Intent(mActivity, UnusedBaseInputActivity.class);
                    startActivity(i);
                    break;

                case R.id.lin_device_reg_settings: // 장치 등록
                    // Device registration is refused when globalmain.g_onoffline_flag is 1; the
                    // early return keeps the dialog open and skips setAutoReCreateDialog.
                    if (globalmain.g_onoffline_flag == 1) {
                        Toast.makeText(mActivity, R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    view_interface.viewScreen(ConstantValue.DEVICE_REG_SETTINGS, null); // 모델, 시리얼 정보표시
                    view_interface.setAutoReCreateDialog(50000);
                    break;
                case R.id.lin_flight_select_model: // 비행기 종류 제어
                    view_interface.viewScreen(ConstantValue.PDC_SELECT_MODEL, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;

                case R.id.lin_flight_value_setting: // 비행 설정 값 (고도, 속도)
                    view_interface.viewScreen(ConstantValue.PDC_VALUE_SETTING, null);
                    view_interface.setAutoReCreateDialog(50000);
                    break;

                // 도움말
                case R.id.lin_sw_info: // SW 정보
                    view_interface.viewScreen(ConstantValue.SOFTWARE_INFO_VIEW, null);
                    break;
                case R.id.lin_decree: // 개인정보처리방침
                    // The decree page is started as its own activity and the method returns, so
                    // this dialog is not dismissed.
                    i = new Intent(mActivity, FisDecreeWebViewActivity.class);
                    startActivity(i);
                    return;
                case R.id.lin_service_introduce: // 서비스 소개
                    // Both rows are set to GONE in setView, so these handlers only run if that
                    // visibility changes.
                    Util.showPopupSupportLater(mActivity);
                    return;
                case R.id.lin_faq: // 1:1 문의
                    Util.showPopupSupportLater(mActivity);
                    return;

                default: break;
            }

            // Closes the popup after any path that did not return, including unmatched ids in the
            // default case.
            getDialog().dismiss();
        }

    };


}
