/*
 * Shows a dark holo AlertDialog with five tab panels that describe the application, its licence
 * pricing, the manual download, document downloads and demo sign-up. onAttach stores the host
 * Activity and application object. onCreateDialog then inflates the layout and runs setInit,
 * setView and setFunc in that order, so every view is bound before the first tab is selected. One
 * shared click listener routes every button to an action method, and the radio group's selection
 * decides the call text, the dialled number and which document a download button requests.
 * Downloads run in DownloadTask2 and report back through a Handler, and the buy and demo buttons
 * open child popups that can close this one.
 */
package com.quadaro.smfs.view.login.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask2;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.Util;

public class UseManualPopup extends DialogFragment {

    public final static String TAG = "UseManualPopup";
    protected DialogListener mDialogListener = null;
    protected Activity mActivity = null;
    /**
     * These tel: URIs are passed to actionButtonCallDirect, and which one is used depends on the
     * radio button checked when tv_call is tapped.
     */
    protected static final String CALL_DCSTEK = "tel:010-0000-0001";
    protected static final String CALL_SYKFOREST = "tel:010-0000-0003";
    protected static final String CALL_SOKKIA = "tel:010-0000-0002";
    protected SmartMGApplication app = null;
    /**
     * Panels, tab buttons and tab text views share the indexes 1 to 5, and actionButtonTab shows
     * panel N, highlights button N and fills text view N together. Adding a tab therefore means
     * adding one of each and extending every case in actionButtonTab.
     */
    LinearLayout lin_tab1 = null;
    LinearLayout lin_tab2 = null;
    LinearLayout lin_tab3 = null;
    LinearLayout lin_tab4 = null;
    LinearLayout lin_tab5 = null;
    Button btn_tab1 = null;
    Button btn_tab2 = null;
    Button btn_tab3 = null;
    Button btn_tab4 = null;
    Button btn_tab5 = null;
    TextView tv_tab1 = null;
    TextView tv_tab2 = null;
    TextView tv_tab3 = null;
    TextView tv_tab4 = null;
    TextView tv_tab5 = null;
    /**
     * The click branches for calling and document downloads read the checked radio button at click
     * time. Its change listener rewrites tv_call, and tv_call and tv_email are only updated from
     * that listener and from setView.
     */
    RadioGroup rg_select_company = null;
    TextView tv_call = null;
    TextView tv_email = null;

    /**
     * 현재 프래그먼트를 띄운 액티비티에게 메시지를 전송하고자 할때 사용하는 리스너
     */
    public interface DialogListener{
        // result = 해당 다이얼로그에서 수행한 작업에 대한 yes, no 결과
        // obj = 해당 다이얼로그에서 가져간 데이터가 있다면 해당 데이터, 없다면 보내지 않는다.
        public void dialogListener(int result, Object obj);
    }
    /**
     * Show 함수를 호출한 activity의 listener 등록해주는 함수
     */
    public void setDialogListener(DialogListener dialogListener){
        mDialogListener = dialogListener;
    }

    /**
     * 해당 다이얼로그 객체를 가진 activity를 parent activity로 등록한다.
     * 따라서 해당 activity는 dialog fragment를 호출한 activity 일 수 밖에 없다.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, and any other context throws
        // ClassCastException here. onAttach runs before onCreateDialog, so mActivity is already
        // set when the builder and inflater use it.
        this.mActivity = (Activity) context;
        // The application object must likewise be a SmartMGApplication or this cast fails.
        this.app = (SmartMGApplication)mActivity.getApplicationContext();
    }
    
    /**
     * Builds the dialog from the inflated layout. The layout is inflated with no parent because
     * AlertDialog.Builder.setView attaches it itself.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.use_manual_popup, null);
        // setFunc selects tab 1 through actionButtonTab, which uses the views bound in setView, so
        // these three calls must keep this order. Any exception is only printed, and the dialog is
        // still created from the layout, possibly with some views unbound or without listeners.
        try {
            setInit();
            setView(dialogLayout);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(dialogLayout);
        return builder.create();
    }

    /**
     * 해당 Dialog 가 호출되었을 때
     */
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Empty hook called first in onCreateDialog. Because it is protected and declared to throw
     * Exception, an override can fail without stopping the dialog from being created.
     */
    protected void setInit()  throws Exception {
        /* 초기값 부여, 설정 */
    }

    /**
     * Binds every view the class uses and attaches the shared listener. A missing id gives a null
     * view and a NullPointerException, which onCreateDialog catches, so the binding after that
     * point is skipped.
     */
    protected void setView(View v)  throws Exception {
        /* 화면 구성 */
        this.btn_tab1 = v.findViewById(R.id.btn_tab1);
        this.btn_tab1.setOnClickListener(this.listener);
        this.btn_tab2 = v.findViewById(R.id.btn_tab2);
        this.btn_tab2.setOnClickListener(this.listener);
        this.btn_tab3 = v.findViewById(R.id.btn_tab3);
        this.btn_tab3.setOnClickListener(this.listener);
        this.btn_tab4 = v.findViewById(R.id.btn_tab4);
        this.btn_tab4.setOnClickListener(this.listener);
        this.btn_tab5 = v.findViewById(R.id.btn_tab5);
        this.btn_tab5.setOnClickListener(this.listener);
        this.lin_tab1 = v.findViewById(R.id.lin_tab1);
        this.lin_tab2 = v.findViewById(R.id.lin_tab2);
        this.lin_tab3 = v.findViewById(R.id.lin_tab3);
        this.lin_tab4 = v.findViewById(R.id.lin_tab4);
        this.lin_tab5 = v.findViewById(R.id.lin_tab5);
        this.tv_tab1 = v.findViewById(R.id.tv_tab1);
        this.tv_tab2 = v.findViewById(R.id.tv_tab2);
        this.tv_tab3 = v.findViewById(R.id.tv_tab3);
        this.tv_tab4 = v.findViewById(R.id.tv_tab4);
        this.tv_tab5 = v.findViewById(R.id.tv_tab5);
        v.findViewById(R.id.btn_download_manual).setOnClickListener(this.listener);
        v.findViewById(R.id.btn_req_demo_and_signup).setOnClickListener(this.listener);
        v.findViewById(R.id.btn_buy).setOnClickListener(this.listener);
        tv_call = v.findViewById(R.id.tv_call);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the other paint flags and underlines tv_call, which
        // also gets the click listener on the next line.
        tv_call.setPaintFlags(tv_call.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_call.setOnClickListener(this.listener);
        tv_email = v.findViewById(R.id.tv_email);
        rg_select_company = v.findViewById(R.id.rg_select_company);
        // The listener is registered before the check() call below, so the initial selection
        // already fires this callback and fills tv_call.
        rg_select_company.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch swaps tv_call to the chosen contact's string, applies the underline
                // again and sets the email text. An id outside the three buttons leaves both text
                // views unchanged.
                switch (checkedId){
                    case R.id.rbtn_sokkia:
                        tv_call.setText(R.string.call_direct_sokkia2);
                        tv_call.setPaintFlags(tv_call.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tv_email.setText(getString(R.string.buyer_information)+"\nEmail(admin@company.example)");
                        break;
                    case R.id.rbtn_dcstek:
                        tv_call.setText(R.string.call_direct_dcstek);
                        tv_call.setPaintFlags(tv_call.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tv_email.setText(getString(R.string.buyer_information)+"\nEmail(admin@company.example)");
                        break;
                    case R.id.rbtn_sky:
                        tv_call.setText(R.string.call_direct_skyforest2);
                        tv_call.setPaintFlags(tv_call.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tv_email.setText(getString(R.string.buyer_information)+"\nEmail(admin@company.example)");
                        break;
                    default:
                        break;
                }
            }
        });
        // Default selection. It triggers the listener above, so tv_call shows the matching string
        // as soon as the dialog opens. Because a user tap cannot uncheck a radio button,
        // getCheckedRadioButtonId in the click branches then returns one of the three ids.
        rg_select_company.check(R.id.rbtn_sky);
        // Sets the email text again after check(), so it is present even if the checked id matched
        // no case in the listener.
        tv_email.setText(getString(R.string.buyer_information)+"\nEmail(admin@company.example)");
        v.findViewById(R.id.btn_download_estimation).setOnClickListener(this.listener);
        v.findViewById(R.id.btn_download_business_registration).setOnClickListener(this.listener);
        v.findViewById(R.id.btn_download_copy_of_bankbook).setOnClickListener(this.listener);
        v.findViewById(R.id.btn_close).setOnClickListener(this.listener);
    }

    /**
     * Runs last in onCreateDialog, so tab 1 is shown and highlighted when the dialog first
     * appears.
     */
    protected void setFunc()  throws Exception {
        /* 기능 구성 */
        this.actionButtonTab(R.id.btn_tab1);
    }

    /**
     * One listener serves every clickable view and dispatches on the view id. As a field
     * initializer it is assigned when the fragment is constructed, before onCreateDialog, so
     * setView never attaches null.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                // Tab buttons pass their own id along, because actionButtonTab switches on the
                // same ids.
                case R.id.btn_tab1: // TAB 버튼 클릭 이벤트
                    actionButtonTab(R.id.btn_tab1);
                    break;
                case R.id.btn_tab2: // TAB 버튼 클릭 이벤트
                    actionButtonTab(R.id.btn_tab2);
                    break;
                case R.id.btn_tab3: // TAB 버튼 클릭 이벤트
                    actionButtonTab(R.id.btn_tab3);
                    break;
                case R.id.btn_tab4: // TAB 버튼 클릭 이벤트
                    actionButtonTab(R.id.btn_tab4);
                    break;
                case R.id.btn_tab5: // TAB 버튼 클릭 이벤트
                    actionButtonTab(R.id.btn_tab5);
                    break;
                // The manual's file name is passed unchanged to actionButtonDownload, which uses
                // it both in the remote URL and as the local file name.
                case R.id.btn_download_manual: // FIS사용설명서 다운로드
                    actionButtonDownload("FIS산림조사_매뉴얼_v1.0.pdf");
                    break;
                case R.id.btn_req_demo_and_signup: // 데모 신청 및 회원가입 버튼
                    actionButtonReqDemoAndSignUp();
                    break;
                case R.id.btn_buy: // 구매하기
                    actionButtonFisBuy();
                    break;
                // The number dialled follows the radio button checked at the moment of the tap. If
                // the id matches none of the three cases, nothing happens.
                case R.id.tv_call: // 직접전화하기
                    switch (rg_select_company.getCheckedRadioButtonId()){
                        case R.id.rbtn_sokkia:
                            actionButtonCallDirect(CALL_SOKKIA);
                            break;
                        case R.id.rbtn_sky:
                            actionButtonCallDirect(CALL_SYKFOREST);
                            break;
                        case R.id.rbtn_dcstek:
                            actionButtonCallDirect(CALL_DCSTEK);
                            break;
                        default:
                            break;
                    }
                    break;
                // The three document buttons pick a file name by the checked radio button and all
                // go through the same download path. An unmatched id downloads nothing.
                case R.id.btn_download_estimation: // 문서 다운로드
                    switch (rg_select_company.getCheckedRadioButtonId()){
                        case R.id.rbtn_sokkia:
                        case R.id.rbtn_dcstek:
                            actionButtonDownload("FIS_견적서(EXAMPLECO).xlsx");
                            break;
                        case R.id.rbtn_sky:
                            actionButtonDownload("FIS_견적서(EXAMPLECO).xlsx");
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_download_business_registration: // 문서 다운로드
                    switch (rg_select_company.getCheckedRadioButtonId()){
                        case R.id.rbtn_sokkia:
                        case R.id.rbtn_dcstek:
                            actionButtonDownload("사업자등록증(EXAMPLECO).xlsx");
                            break;
                        case R.id.rbtn_sky:
                            actionButtonDownload("사업자등록증(EXAMPLECO).xlsx");
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_download_copy_of_bankbook: // 문서 다운로드
                    switch (rg_select_company.getCheckedRadioButtonId()){
                        case R.id.rbtn_sokkia:
                        case R.id.rbtn_dcstek:
                            actionButtonDownload("통장사본(EXAMPLECO).xlsx");
                            break;
                        case R.id.rbtn_sky:
                            actionButtonDownload("통장사본(EXAMPLECO).xlsx");
                            break;
                        default:
                            break;
                    }
                    break;
                // Closes only this popup. No result is sent through mDialogListener on this path.
                case R.id.btn_close:
                    actionButtonClose();
                    break;
            }
        }
    };

    // FIS구매 버튼 액션
    private void actionButtonFisBuy(){
        // The tag lookup stops repeated taps from stacking a second BuyLicensePopup while one is
        // already in the fragment manager.
        if(getFragmentManager().findFragmentByTag(BuyLicensePopup.TAG) == null){
            BuyLicensePopup dg = new BuyLicensePopup();
            dg.setDialogListener(new BuyLicensePopup.DialogListener() {
                @Override
                public void dialogListener(int result,Object obj) {
                    // Result 1 from the child closes this popup as well, and any other result
                    // leaves it open underneath.
                    if(result == 1){
                        actionButtonClose();
                    }
                }
            });
            dg.show(getFragmentManager(), BuyLicensePopup.TAG);
        }
    }

    // 데모 신청 및 회원가입 버튼
    private void actionButtonReqDemoAndSignUp(){
        // A device with an empty phone number gets a toast and no popup opens, which matches the
        // rule stated in the tab 5 text.
        if(Util.getDevicePhoneNumber(mActivity).equals("")){
            Util.showToast(mActivity, R.string.error_not_exist_phonenumber);
            return;
        }
        // Uses the same duplicate guard and close-on-result-1 behaviour as actionButtonFisBuy,
        // keyed on DemoSignUpPopup.TAG.
        if(getFragmentManager().findFragmentByTag(DemoSignUpPopup.TAG) == null){
            DemoSignUpPopup dg = new DemoSignUpPopup();
            dg.setDialogListener(new DemoSignUpPopup.DialogListener() {
                @Override
                public void dialogListener(int result,Object obj) {
                    if(result == 1){
                        actionButtonClose();
                    }
                }
            });
            dg.show(getFragmentManager(), DemoSignUpPopup.TAG);
        }
    }

    // TAB 버튼 클릭 이벤트
    private void actionButtonTab(int actionID){
        // Each case shows one panel and hides the other four. It gives the chosen button the
        // selected background and main colour, resets the rest to background resource 0 and white
        // text, and then fills that tab's text view. For example, btn_tab3 makes lin_tab3 VISIBLE,
        // makes lin_tab1, 2, 4 and 5 GONE, and colours only btn_tab3 with the main colour. The
        // text is set again on every selection, and an id not listed leaves everything unchanged.
        switch(actionID) {
            case R.id.btn_tab1:
                this.lin_tab1.setVisibility(View.VISIBLE);
                this.lin_tab2.setVisibility(View.GONE);
                this.lin_tab3.setVisibility(View.GONE);
                this.lin_tab4.setVisibility(View.GONE);
                this.lin_tab5.setVisibility(View.GONE);
                this.btn_tab1.setBackgroundResource(R.drawable.bg_tab_select);
                this.btn_tab2.setBackgroundResource(0);
                this.btn_tab3.setBackgroundResource(0);
                this.btn_tab4.setBackgroundResource(0);
                this.btn_tab5.setBackgroundResource(0);
                this.btn_tab1.setTextColor(Util.getColor(getContext(), R.color.main_color));
                this.btn_tab2.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab3.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab4.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab5.setTextColor(Util.getColor(getContext(), R.color.white));
                // The string is rendered with Html.fromHtml, so the b and br tags become bold runs
                // and line breaks in the TextView.
                this.tv_tab1.setText(Html.fromHtml(
                        "<B>FIS 산림조사 소개</B>" +
                        "<br>" +
                        "1) 관리자버전 2) 작업자버전" +
                        "<br>" +
                        "FIS 산림조사는 최신 기술로 개발된 산림전용 소프트웨어입니다." +
                        "<br><br>" +
                        "국내 최고의 측량기술기반으로 산림현장용 전문 소프트웨어로 국내환경에 적합하도록 설계되었습니다. 산림전문 연구진의 참여로, 현실적이고 보다 특화된 전문 서비스이며 산림환경에 최적화되어 현장 요구에 빠르게 적용 가능한 최고의 서비스입니다." +
                        "<br>" +
                        "◆관리자 / 작업자들 간 동시에 조사가능/조사자료 공유 기능/원격 리포팅기능" +
                        "<br>" +
                        "◆지도 위 고정밀 도면 표시 기능(DXF표시 기능) - DCCAD 지원" +
                        "<br>" +
                        "◆다양하고 작성이 용이한 산림조사용 9가지 야장지원" +
                        "<br>" +
                        "▷ 산림조사 야장" +
                        "<br>" +
                        "▷ 조림감리 야장" +
                        "<br>" +
                        "▷ 풀베기 야장" +
                        "<br>" +
                        "▷ 벌채조사 야장" +
                        "<br>" +
                        "▷ 숲가꾸기 야장(큰나무, 어린나무)" +
                        "<br>" +
                        "▷ 소나무 재선충 조사 야장" +
                        "<br>" +
                        "▷ 참나무 시들음 조사 야장" +
                        "<br>" +
                        "◆다양한 레이어 지원 및 소유별 실시간 정보확인(사유림, 국유림 등) - 예정" +
                        "<br>" +
                        "◆현장에서 법령정보 및 설계/감리 지침서 열람가능 - 예정" +
                        "<br>" +
                        "◆휴대폰 데이터 접속이 불량한 구간에서도 “오프라인 측량” 기능지원" +
                        "<br>" +
                        "◆휴대폰 및 GPS와 RTK를 통한 고정밀 측량 및 현황조사 기능" +
                        "<br>" +
                        "◆FIS모바일을 통해 작성한 조사자료는 FISWORK로 전송 기능" +
                        "<br>" +
                        "▷내업용 리포팅 완성 (내업의 간소화 및 시간 단축)" +
                        "<br><br>" +
                        "<B>FIS 산림조사 사용방법</B>" +
                        "<br>" +
                        "대리점문의 후 회원가입 및 라이선스 등록하셔야 사용가능합니다."
                ));
                break;
            case R.id.btn_tab2:
                this.lin_tab1.setVisibility(View.GONE);
                this.lin_tab2.setVisibility(View.VISIBLE);
                this.lin_tab3.setVisibility(View.GONE);
                this.lin_tab4.setVisibility(View.GONE);
                this.lin_tab5.setVisibility(View.GONE);
                this.btn_tab1.setBackgroundResource(0);
                this.btn_tab2.setBackgroundResource(R.drawable.bg_tab_select);
                this.btn_tab3.setBackgroundResource(0);
                this.btn_tab4.setBackgroundResource(0);
                this.btn_tab5.setBackgroundResource(0);
                this.btn_tab1.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab2.setTextColor(Util.getColor(getContext(), R.color.main_color));
                this.btn_tab3.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab4.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab5.setTextColor(Util.getColor(getContext(), R.color.white));
                this.tv_tab2.setText(Html.fromHtml(
                        "FIS산림조사는 1년 사용 계약 라이선스 방식으로 판매됩니다." +
                        "<br>" +
                        "계약 기간 1년 동안, 계약기간 중 구매하신 제품의 최신버전을 사용할 수 있습니다. 계약기간 만료 후 사용권은 소멸되며 연장하지 않으셨을 때, 저장되지  않은 데이터는 사라집니다.  계약 갱신 시 사용기간은 기존 계약 만료일로부터 1년 입니다." +
                        "<br><br>" +
                        "<b>현재 500대 한정 특가 이벤트 진행 중입니다.</b>" +
                        "<br><br>" +
                        "<b>관리자모드 1년 라이선스</b>" +
                        "<br>" +
                        "정가 : <del>900,000</del>  / <span style=\"color: #ff0000;\">특가 : 600,000</span>  (V.A.T 별도)" +
                        "<br><br>" +
                        "<b>작업자모드 1년 라이선스</b>" +
                        "<br>" +
                        "정가 : <del>500,000</del>  / <span style=\"color: #ff0000;\">특가 : 300,000</span>  (V.A.T 별도)" +
                        "<br><br>" +
                        "<b>작업자모드 라이선스 1개월 렌탈</b>" +
                        "<br>" +
                        "정가 : <del>80,000</del>  / <span style=\"color: #ff0000;\">특가 : 50,000</span>  (V.A.T 별도)" +
                        "<br><br>" +
                        "<b>소끼아 측량기기는 전화나 메일 문의</b>"
                ));
                break;
            case R.id.btn_tab3:
                this.lin_tab1.setVisibility(View.GONE);
                this.lin_tab2.setVisibility(View.GONE);
                this.lin_tab3.setVisibility(View.VISIBLE);
                this.lin_tab4.setVisibility(View.GONE);
                this.lin_tab5.setVisibility(View.GONE);
                this.btn_tab1.setBackgroundResource(0);
                this.btn_tab2.setBackgroundResource(0);
                this.btn_tab3.setBackgroundResource(R.drawable.bg_tab_select);
                this.btn_tab4.setBackgroundResource(0);
                this.btn_tab5.setBackgroundResource(0);
                this.btn_tab1.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab2.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab3.setTextColor(Util.getColor(getContext(), R.color.main_color));
                this.btn_tab4.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab5.setTextColor(Util.getColor(getContext(), R.color.white));
                this.tv_tab3.setText(Html.fromHtml(
                        "아래 '다운로드'를 클릭하여 FIS산림조사 매뉴얼을 다운로드 받으실 수 있습니다." +
                        "<br>" +
                        "다운로드 경로는 'FIS/다운로드/' 폴더 입니다." +
                        "<br>"
                ));
                break;
            case R.id.btn_tab4:
                this.lin_tab1.setVisibility(View.GONE);
                this.lin_tab2.setVisibility(View.GONE);
                this.lin_tab3.setVisibility(View.GONE);
                this.lin_tab4.setVisibility(View.VISIBLE);
                this.lin_tab5.setVisibility(View.GONE);
                this.btn_tab1.setBackgroundResource(0);
                this.btn_tab2.setBackgroundResource(0);
                this.btn_tab3.setBackgroundResource(0);
                this.btn_tab4.setBackgroundResource(R.drawable.bg_tab_select);
                this.btn_tab5.setBackgroundResource(0);
                this.btn_tab1.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab2.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab3.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab4.setTextColor(Util.getColor(getContext(), R.color.main_color));
                this.btn_tab5.setTextColor(Util.getColor(getContext(), R.color.white));
                this.tv_tab4.setText(Html.fromHtml(
                        "FIS산림조사 견적서와 선택회사의 사업자등록증 및 통장사본을 다운로드 받을 수 있습니다." +
                        "<br>" +
                        "다운로드 경로는 'FIS/다운로드/' 폴더 입니다."
                ));
                break;
            case R.id.btn_tab5:
                this.lin_tab1.setVisibility(View.GONE);
                this.lin_tab2.setVisibility(View.GONE);
                this.lin_tab3.setVisibility(View.GONE);
                this.lin_tab4.setVisibility(View.GONE);
                this.lin_tab5.setVisibility(View.VISIBLE);
                this.btn_tab1.setBackgroundResource(0);
                this.btn_tab2.setBackgroundResource(0);
                this.btn_tab3.setBackgroundResource(0);
                this.btn_tab4.setBackgroundResource(0);
                this.btn_tab5.setBackgroundResource(R.drawable.bg_tab_select);
                this.btn_tab1.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab2.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab3.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab4.setTextColor(Util.getColor(getContext(), R.color.white));
                this.btn_tab5.setTextColor(Util.getColor(getContext(), R.color.main_color));
                this.tv_tab5.setText(Html.fromHtml(
                        "아래 '데모 신청 및 회원가입'을 클릭하여 회원가입 후 " +
                        "<span style=\"color: #ff0000;\">30일 동안 데모 라이선스</span>를 발급받아 사용할 수 있습니다." +
                        "<br><br>" +
                        "<span style=\"color: #ff0000;\">※주의사항</span>" +
                        "<br>" +
                        "1. 전화번호가 있는 휴대폰 및 태블릿만 데모 신청할 수 있습니다." +
                        "<br>" +
                        "2. 중복으로 신청할 수 없습니다."
                ));
                break;
        }
    }

    // 전화연결
    private void actionButtonCallDirect(String tel){
        // The tel: string from a CALL_ constant becomes the URI of an ACTION_VIEW intent.
        // startActivity throws ActivityNotFoundException if no installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel));
        startActivity(intent);
    }

    // 문서 다운로드
    private void actionButtonDownload(String fileName){
        // A status code of 3 from NetworkUtil is handled as no usable connection: only a toast is
        // shown and no task starts.
        if(NetworkUtil.getNetworkConnectionStatus(mActivity) == 3){
            Util.showToast(mActivity, R.string.check_you_network_status);
        }else{

            // The file name is appended unchanged to both the server path and
            // AppPath.AppDownloadsPath. The local copy therefore keeps the remote name, and a
            // repeat download of the same name targets the same local path.
            String url = "http://www.downloads.example:9090/download/" + fileName;
            String local = AppPath.AppDownloadsPath + fileName;

            // DownloadTask2 receives the URL and the local path as its two execute arguments, in
            // that order. It reports through the Handler: what 1 shows the completion toast, what
            // 2 shows the retry toast, and other values are ignored.
            new DownloadTask2(mActivity,
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            switch (msg.what) {
                                case 1: // 다운로드 성공
                                    Util.showToast(mActivity, R.string.complete_download);
                                    break;
                                case 2: // 다운로드 실패
                                    Util.showToast(mActivity, R.string.check_your_network_and_retry);
                                    break;
                            }
                            // Returning false lets the Handler's own handleMessage run after this
                            // callback.
                            return false;
                        }
                    })).execute(url, local);

        }
    }

    // 팝업닫기
    private void actionButtonClose(){
        // Called by the close button and by both child popups on result 1. getDialog returns the
        // dialog built in onCreateDialog.
        this.getDialog().dismiss();
    }
    
}
