package com.quadaro.smfs.view.settings.unused;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.unused.UnusedReportVO;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.vo.ApplicantData;
import com.quadaro.smfs.view.settings.unused.vo.OwnerData;
import com.quadaro.smfs.view.settings.unused.vo.SurveyorData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 미이용산지조사서에서 조사서 기초자료입력 xml과 연결된 java class 파일
 */
public class UnusedBaseInputActivity extends AppCompatActivity
{
    public static final String    TAG                         = "UnusedBaseInputActivity";

    Activity           mActivity                              = null;
    SmartMGApplication app                                    = null;
    SharedPreferences  pref                                   = null;
    SharedPreferences.Editor edit                             = null;

    UnusedReportVO reportVO                                   = null;

    List<SurveyorData>   mSurveyorList                        = null;
    List<OwnerData>      mOwnerList                           = null;
    List<ApplicantData>  mApplicantList                       = null;

    private ArrayAdapter<String> surveyorAdapter              = null;
    private ArrayAdapter<String> ownerAdapter                 = null;
    private ArrayAdapter<String> applicantAdapter             = null;
    Spinner surveyorSpinner                                   = null;
    Spinner ownerSpinner                                      = null;
    Spinner applicantSpinner                                  = null;

    /**
     * Request codes used to tell apart the three child screens in onActivityResult. They must stay
     * distinct from one another.
     */
    public static final int CALL_SURVEYOR_INFO                = 1000;
    public static final int CALL_OWNER_INFO                   = 2000;
    public static final int CALL_APPLICANT_INFO               = 3000;
    
    TextView tv_baseInputChangeDay                            = null;
    TextView tv_baseInputReportDay                            = null;
    TextView tv_treePlanStartDay                              = null;
    TextView tv_treePlanEndDay                                = null;
    TextView tv_woodCuttingStartDay                           = null;
    TextView tv_woodCuttingEndDay                             = null;
    TextView tv_woodCuttingPlanYear                           = null;
    TextView tv_assemblePlanYear                              = null;
    TextView tv_leafCutYear                                   = null;

    /**
     * These defaults are what gets saved when no radio listener has fired. They match the codes of
     * the first button in each group: 1000 for rbtn_permission, 100 for the branch button and 100
     * for the JAKUPRO button.
     */
    int permission                                            = 1000;
    int bioCoefficient                                        = 100;
    int facilityType                                          = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unused_base_input);

        // setInit must run first because every later step reads from pref.
        setInit();
        // setView must run before setFunc. loadInputData restores the radio groups by calling
        // check(), and only the listeners attached in setView copy those choices into permission,
        // bioCoefficient and facilityType. initSpinners also needs the spinner fields that setView
        // assigns.
        setView();
        setFunc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 클래싀내 사용할 object 선언
     */
    private void setInit(){
        try{
            mActivity = UnusedBaseInputActivity.this;
            // The preferences and editor come from the application's preference manager. All keys
            // used by this screen are read through pref and written through edit.
            app = (SmartMGApplication) getApplication();
            pref = app.getPreferencesManager().getSharedPreferences();
            edit = app.getPreferencesManager().getSharedPreferencesEditor();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setView(){
        try{
            surveyorSpinner                = findViewById(R.id.surveyorSpinner); //조사자 스피너
            ownerSpinner                   = findViewById(R.id.ownerSpinner); //산주 스피너
            applicantSpinner               = findViewById(R.id.applicantSpinner); //신청인 스피너

            Button surveyorSpinnerButton   = findViewById(R.id.surveyorSpinnerButton); //조사자 추가
            Button ownerSpinnerButton      = findViewById(R.id.ownerSpinnerButton); //산주 추가
            Button applicantSpinnerButton  = findViewById(R.id.applicantSpinnerButton); //신청인 추가
            
            surveyorSpinnerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), UnusedSurveyorActivity.class);
                    // On return, onActivityResult rebuilds this spinner from preferences.
                    startActivityForResult(intent, CALL_SURVEYOR_INFO);
                }
            });

            ownerSpinnerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), UnusedOwnerActivity.class);
                    startActivityForResult(intent, CALL_OWNER_INFO);
                }
            });

            applicantSpinnerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), UnusedApplicantActivity.class);
                    startActivityForResult(intent, CALL_APPLICANT_INFO);
                }
            });

            RadioGroup rg_permission        = findViewById(R.id.rg_permission);
            rg_permission.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkLd) {
                    switch(checkLd){
                        // These codes are what saveInputData stores with setPermission.
                        // loadInputData maps 1000 and 2000 back to these same buttons.
                        case R.id.rbtn_permission:
                            permission = 1000;
                            break;

                        case R.id.rbtn_change_permission:
                            permission = 2000;
                            break;
                    }
                }
            });

            //생물화학적 환산계수
            RadioGroup bioCoefficientRadioGroup = findViewById(R.id.bioCoefficientRadioGroup);
            bioCoefficientRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // 100, 200 and 300 are translated into stored strings in saveInputData;
                        // the codes themselves are never saved.
                        case R.id.bioCoefficientBranchRadioButton:
                            bioCoefficient = 100;
                            break;

                        case R.id.bioCoefficientLeafRadioButton:
                            bioCoefficient = 200;
                            break;

                        case R.id.bioCoefficientRootRadioButton:
                            bioCoefficient = 300;
                            break;
                    }
                }
            });

            RadioGroup facilityTypeRadioGroup = findViewById(R.id.facilityTypeRadioGroup);
            facilityTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // 100 and 200 are translated into stored strings in saveInputData;
                        // loadInputData maps the strings back to these buttons.
                        case R.id.facilityTypeJAKUPRORadioButton:
                            facilityType = 100;
                            break;

                        case R.id.facilityTypeUNJAERORadioButton:
                            facilityType = 200;
                            break;
                    }
                }
            });

            tv_baseInputChangeDay           = findViewById(R.id.baseInputChangeDay);
            tv_baseInputReportDay           = findViewById(R.id.baseInputReportDay);
            tv_treePlanStartDay             = findViewById(R.id.treePlanStartDay);
            tv_treePlanEndDay               = findViewById(R.id.treePlanEndDay);
            tv_woodCuttingStartDay          = findViewById(R.id.woodCuttingStartDay);
            tv_woodCuttingEndDay            = findViewById(R.id.woodCuttingEndDay);

            JHDatePicker(tv_baseInputChangeDay);
            JHDatePicker(tv_baseInputReportDay);
            JHDatePicker(tv_treePlanStartDay);
            JHDatePicker(tv_treePlanEndDay);
            JHDatePicker(tv_woodCuttingStartDay);
            JHDatePicker(tv_woodCuttingEndDay);

            tv_woodCuttingPlanYear          = findViewById(R.id.woodCuttingPlanYear);
            tv_assemblePlanYear             = findViewById(R.id.assemblePlanYear);
            tv_leafCutYear                  = findViewById(R.id.leafCutYear);
            
            JHYearPicker(tv_woodCuttingPlanYear);
            JHYearPicker(tv_assemblePlanYear);
            JHYearPicker(tv_leafCutYear);

            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveInputData();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setFunc(){
        try{
            initSpinners();
            loadInputData();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initSpinners(){
        try{
            initSpinnerSurveyorInfo();
            initSpinnerOnwerInfo();
            initSpinnerApplicantInfo();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void initSpinnerSurveyorInfo(){
        try{
            // With no stored value, the list stays as it was (null on first run) and the spinner
            // gets no adapter. saveInputData and savePreferencesReportData then skip the surveyor
            // fields.
            String jsonData = pref.getString("UNUSED_SURVEYOR_LIST", "");
            if(jsonData.equals("") == false){

                if(mSurveyorList == null){
                    mSurveyorList = new ArrayList<>();
                }
                mSurveyorList.clear();

                // Each array element must be a JSON object. Otherwise getJSONObject throws, the
                // catch below ends the rebuild with the list only partly filled, and the spinner
                // keeps its previous adapter.
                JSONArray ja = new JSONArray(jsonData);
                if(ja.length() > 0){
                    for(int i=0; i<ja.length(); i++){
                        JSONObject jo = ja.getJSONObject(i);
                        SurveyorData vo = new SurveyorData();
                        vo.convertJsonToClass(jo);
                        mSurveyorList.add(vo);
                    }
                }

                // The spinner items are built in the same order as mSurveyorList, so a spinner
                // position is also a valid index into the list. selectSurveyorData and
                // saveInputData rely on this.
                if(mSurveyorList != null && mSurveyorList.size() > 0){
                    List<String> spinner_item = new ArrayList<>();
                    for(SurveyorData vo : mSurveyorList){
                        spinner_item.add(vo.getSurveyorName());
                    }

                    surveyorAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item4, spinner_item);
                    surveyorAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    surveyorSpinner.setAdapter(surveyorAdapter);
                    surveyorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selectSurveyorData(i);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initSpinnerOnwerInfo(){
        try{
            String jsonData = pref.getString("UNUSED_OWNER_LIST", "");
            if(jsonData.equals("") == false){

                if(mOwnerList == null){
                    mOwnerList = new ArrayList<>();
                }
                mOwnerList.clear();

                // Same rules as the surveyor list: every element must be an object, and on a parse
                // error the old adapter remains.
                JSONArray ja = new JSONArray(jsonData);
                if(ja.length() > 0){
                    for(int i=0; i<ja.length(); i++){
                        JSONObject jo = ja.getJSONObject(i);
                        OwnerData vo = new OwnerData();
                        vo.convertJsonToClass(jo);
                        mOwnerList.add(vo);
                    }
                }

                // Owner names are listed in mOwnerList order, so the spinner position indexes
                // mOwnerList directly.
                if(mOwnerList != null && mOwnerList.size() > 0){
                    List<String> spinner_item = new ArrayList<>();
                    for(OwnerData vo : mOwnerList){
                        spinner_item.add(vo.getOwnerName());
                    }

                    ownerAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item4, spinner_item);
                    ownerAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    ownerSpinner.setAdapter(ownerAdapter);
                    ownerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selectOwnerData(i);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initSpinnerApplicantInfo(){
        try{
            String jsonData = pref.getString("UNUSED_APPLICANT_LIST", "");
            if(jsonData.equals("") == false){

                if(mApplicantList == null){
                    mApplicantList = new ArrayList<>();
                }
                mApplicantList.clear();

                // Same rules as the other two lists: every element must be an object, and on a
                // parse error the old adapter remains.
                JSONArray ja = new JSONArray(jsonData);
                if(ja.length() > 0){
                    for(int i=0; i<ja.length(); i++){
                        JSONObject jo = ja.getJSONObject(i);
                        ApplicantData vo = new ApplicantData();
                        vo.convertJsonToClass(jo);
                        mApplicantList.add(vo);
                    }
                }


                // The applicant spinner shows the business name, while the detail view shows the
                // leader name. Both come from the same list index.
                if(mApplicantList != null && mApplicantList.size() > 0){
                    List<String> spinner_item = new ArrayList<>();
                    for(ApplicantData vo : mApplicantList){
                        spinner_item.add(vo.getApplicantBusinessName());
                    }

                    applicantAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item4, spinner_item);
                    applicantAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    applicantSpinner.setAdapter(applicantAdapter);
                    applicantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selectApplicantData(i);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //조사자 스피너 선택에 따라 해당 조사자 데이터 보여주기
    private void selectSurveyorData(int pos){
        try{
            TextView surveyorAddress = findViewById(R.id.surveyorSpinnerAddress);
            TextView surveyorPosition = findViewById(R.id.surveyorSpinnerPosition);
            TextView PhoneNumber = findViewById(R.id.surveyorSpinnerPhoneNumber);

            surveyorAddress.setText("" + mSurveyorList.get(pos).getSurveyorAddress());
            surveyorPosition.setText("" + mSurveyorList.get(pos).getSurveyorPosition());
            // The phone number is stored without change and passed through TextCheck only for
            // display. saveInputData copies the unformatted value.
            PhoneNumber.setText("" + TextCheck.convertContainHyphenText(mSurveyorList.get(pos).getSurveyorPhoneNumber()));

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //산주정보 스피너 선택에 따라 해당 산주정보 보여주기
    private void selectOwnerData(int pos){
        try{
            TextView ownerAddress = findViewById(R.id.ownerSpinnerAddress);
            TextView ownerRRN = findViewById(R.id.ownerSpinnerRRN);
            TextView ownerBirthDay = findViewById(R.id.ownerSpinnerBirthDay);
            TextView ownerPhoneNumber = findViewById(R.id.ownerSpinnerPhoneNumber);

            ownerAddress.setText("" + mOwnerList.get(pos).getOwnerAddress());
            ownerRRN.setText("" + mOwnerList.get(pos).getOwnerRRN());
            ownerBirthDay.setText("" + mOwnerList.get(pos).getOwnerBirthDay());
            ownerPhoneNumber.setText("" + TextCheck.convertContainHyphenText(mOwnerList.get(pos).getOwnerPhoneNumber()));

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //신청인 스피너 선택에 따라 해당 신청인 데이터 보여주기
    private void selectApplicantData(int pos){
        try{
            TextView applicantName = findViewById(R.id.applicantSpinnerName);
            TextView applicantBRN = findViewById(R.id.applicantSpinnrBRN);
            TextView applicantAddress = findViewById(R.id.applicantSpinnerAddress);
            TextView applicantCRN = findViewById(R.id.applicantSpinnerCRN);
            TextView applicantBirthDay = findViewById(R.id.applicantSpinnerBirthDay);
            TextView applicantPhoneNumber = findViewById(R.id.applicantSpinnerPhoneNumber);

            applicantName.setText("" + mApplicantList.get(pos).getApplicantLeaderName());
            applicantBRN.setText("" + mApplicantList.get(pos).getApplicantBRN());
            applicantAddress.setText("" + mApplicantList.get(pos).getApplicantAddress());
            applicantCRN.setText("" + mApplicantList.get(pos).getApplicantCRN());
            applicantBirthDay.setText("" + mApplicantList.get(pos).getApplicantBirthday());
            applicantPhoneNumber.setText("" + TextCheck.convertContainHyphenText(mApplicantList.get(pos).getApplicantPhoneNumber()));

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    // 날짜 선택 다이얼로그 호출
    public void JHDatePicker(final TextView textView)
    {
        // The dialog is built once per TextView, with today's date from when setView ran as its
        // starting value. Because the same instance is reused, reopening it shows the date picked
        // last.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // dialog 객체 생성: 콜백 및 기본 날짜 입력
        final DatePickerDialog datePickerDialogReport = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener()
        {
            // dialog에서 확인 버튼이 눌릴 경우 해당 함수가 call된다
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // monthOfYear의 경우 0~11 값이 저장됨(+1을 해주면 됨) //
                textView.setText(year + "년 " + (month + 1) + "월 " + dayOfMonth + "일");
            }
        }, year, month, day);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener makes the view clickable, so this check passes unless
                // something later calls setClickable(false) on the view. That call is the way to
                // stop the picker from opening.
                if(textView.isClickable())
                {
                    // 이 부분이 없으면 다이얼로그 background가 흰색임 //
                    // 배경을 투명으로 하지않으면 다이얼로그 둥근모서리에 흰색이 삐져나옴 //
                    datePickerDialogReport.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    datePickerDialogReport.show();
                }
            }
        });
    }

    // 날짜 선택 다이얼로그 호출
    public void JHYearPicker(final TextView textView)
    {
        // Same single-dialog setup as JHDatePicker. Only the year is kept; the month and day
        // picked are ignored.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // dialog 객체 생성: 콜백 및 기본 날짜 입력
        final DatePickerDialog datePickerDialogReport = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener()
        {
            // dialog에서 확인 버튼이 눌릴 경우 해당 함수가 call된다
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // The suffix "년" written here is what saveInputData strips with fis_year_unit
                // before parsing.
                textView.setText(year + "년");
            }
        }, year, month, day);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(textView.isClickable())
                {
                    // 이 부분이 없으면 다이얼로그 background가 흰색임 //
                    // 배경을 투명으로 하지않으면 다이얼로그 둥근모서리에 흰색이 삐져나옴 //
                    datePickerDialogReport.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    datePickerDialogReport.show();
                }
            }
        });
    }

    // 기본입력자료 view에 데이터 셋팅 및 보여주기
    private void loadInputData(){
        try{
            // Everything below runs inside a single try. The first exception, for example a null
            // string from reportVO reaching equals(), stops every later field from being restored,
            // and earlier fields keep the values already set.
            String jsonData = pref.getString("UNUSED_REPORT_DATA", "");
            if(jsonData.equals("") == false){
                JSONObject jo                     = new JSONObject(jsonData);
                reportVO                          = new UnusedReportVO();
                reportVO.convertJsonToClass(jo);

                // This local int hides the field of the same name. The field is not set here: it
                // changes only through the rg_permission listener that fires when check() below
                // selects a button.
                int permission = reportVO.getPermission();
                switch(permission){
                    case 1000:
                        RadioGroup rg_permission  = findViewById(R.id.rg_permission);
                        rg_permission.check(R.id.rbtn_permission);
                        break;

                    case 2000:
                        RadioGroup rg_permission2  = findViewById(R.id.rg_permission);
                        rg_permission2.check(R.id.rbtn_change_permission);
                        break;
                }

                EditText et_planning_district    = findViewById(R.id.et_planning_district);
                et_planning_district.setText(reportVO.getPlanningDistrict());

                EditText et_ctprvn               = findViewById(R.id.et_ctprvn);
                et_ctprvn.setText(reportVO.getAddressCptrvn());

                EditText et_sgg                  = findViewById(R.id.et_sgg);
                et_sgg.setText(reportVO.getAddressSgg());

                EditText et_emd                  = findViewById(R.id.et_emd);
                et_emd.setText(reportVO.getAddressEmd());

                EditText et_li                   = findViewById(R.id.et_li);
                et_li.setText(reportVO.getAddressLi());

                EditText et_etc                  = findViewById(R.id.et_etc);
                et_etc.setText(reportVO.getAddressEtc());

                EditText ForestAreaM             = findViewById(R.id.baseInputForestAreaM);
                // A value of 0 is treated as not entered and shown as empty. This matches
                // saveInputData, which stores 0 for empty input.
                ForestAreaM.setText(reportVO.getForestAreaSize()!= 0 ? "" + reportVO.getForestAreaSize() : "");

                EditText TreeOk                  = findViewById(R.id.baseInputTreeOk);
                TreeOk.setText(reportVO.getTreesAreaSize()!= 0 ? "" + reportVO.getTreesAreaSize() : "");

                // Positions are restored only inside this branch, so they are ignored unless
                // UNUSED_REPORT_DATA is present.
                if(mSurveyorList != null && mSurveyorList.size() > 0){
                    // The stored position is the index saved by savePreferencesReportData, so it
                    // refers to the list order at that time. Passing false selects without
                    // animation. onItemSelected still runs afterwards and fills the detail views.
                    int surveyorPos = pref.getInt("UNUSED_SURVEYOR_SELECTED_POS", 0);
                    surveyorSpinner.setSelection(surveyorPos, false);
                }

                TextView changeDayText = findViewById(R.id.baseInputChangeDay);
                changeDayText.setText(reportVO.getForestManagementPlanApprovalAndChangeApprovalDate());

                TextView reportDayText = findViewById(R.id.baseInputReportDay);
                reportDayText.setText(reportVO.getTimberFellingAndBusinessReportingApplicationDate());


                if(mOwnerList != null && mOwnerList.size() > 0){
                    int ownerPos = pref.getInt("UNUSED_OWNER_SELECTED_POS", 0);
                    ownerSpinner.setSelection(ownerPos, false);
                }

                if(mApplicantList != null && mApplicantList.size() > 0){
                    int applicantPos = pref.getInt("UNUSED_APPLICANT_SELECTED_POS", 0);
                    applicantSpinner.setSelection(applicantPos, false);
                }

                // The stored period has the form "start ~ end", as written by saveInputData.
                // Splitting with limit -1 keeps an empty side, so exactly two parts are required.
                // If either side contains "~", the split gives more than two parts and neither
                // text view is restored. A side equal to the year_month_day placeholder is shown
                // as empty, which reverses the substitution made on save.
                String forestManagementPlanPeriod = reportVO.getForestManagementPlanPeriod();
                if(forestManagementPlanPeriod.equals("") == false && forestManagementPlanPeriod.contains("~")){
                    String[] stringList = forestManagementPlanPeriod.split("\\~", -1);
                    if(stringList != null && stringList.length == 2){
                        String startDay = stringList[0].trim();
                        String endDay = stringList[1].trim();

                        TextView tv_treePlanStartDay = findViewById(R.id.treePlanStartDay);
                        String checkStr = getString(R.string.year_month_day);
                        tv_treePlanStartDay.setText(startDay.equals(checkStr) ? "" : startDay);

                        TextView tv_treePlanEndDay = findViewById(R.id.treePlanEndDay);
                        checkStr = getString(R.string.year_month_day);
                        tv_treePlanEndDay.setText(endDay.equals(checkStr) ? "" : endDay);
                    }
                }

                String timberHarvestingPermitPeriod = reportVO.getTimberHarvestingPermitPeriod();
                if(timberHarvestingPermitPeriod.equals("") == false && timberHarvestingPermitPeriod.contains("~")){
                    String[] stringList = timberHarvestingPermitPeriod.split("\\~", -1);
                    if(stringList != null && stringList.length == 2){
                        String startDay = stringList[0].trim();
                        String endDay = stringList[1].trim();

                        TextView tv_woodCuttingStartDay = findViewById(R.id.woodCuttingStartDay);
                        String checkStr = getString(R.string.year_month_day);
                        tv_woodCuttingStartDay.setText(startDay.equals(checkStr) ? "" : startDay);

                        TextView tv_woodCuttingEndDay = findViewById(R.id.woodCuttingEndDay);
                        checkStr = getString(R.string.year_month_day);
                        tv_woodCuttingEndDay.setText(endDay.equals(checkStr) ? "" : endDay);
                    }
                }

                String receivingOrganization = reportVO.getReceivingOrganization();
                EditText et_receivingOrganization = findViewById(R.id.receivingOrganization);
                et_receivingOrganization.setText(receivingOrganization);

                String facilityType_str = reportVO.getFacilityType();
                // These strings must match the ones written in saveInputData's facilityType
                // switch. A stored string that matches neither leaves the group unchanged.
                if(facilityType_str.equals("작업로")){
                    RadioGroup facilityTypeRadioGroup = findViewById(R.id.facilityTypeRadioGroup);
                    facilityTypeRadioGroup.check(R.id.facilityTypeJAKUPRORadioButton);
                }else if(facilityType_str.equals("운재로")){
                    RadioGroup facilityTypeRadioGroup = findViewById(R.id.facilityTypeRadioGroup);
                    facilityTypeRadioGroup.check(R.id.facilityTypeUNJAERORadioButton);
                }

                int facilityNum = reportVO.getFacilityCount();
                EditText et_facilityNum = findViewById(R.id.facilityNum);
                // 0 is shown as empty, matching saveInputData, which stores 0 for empty or invalid
                // input.
                et_facilityNum.setText(facilityNum != 0 ? facilityNum + "" : "");

                int woodCuttingPlanYear = reportVO.getDeforestationRunYear();
                TextView tv_woodCuttingYear = findViewById(R.id.woodCuttingPlanYear);
                // The suffix added here must be the one saveInputData strips with replaceAll;
                // otherwise the next save parses to 0.
                tv_woodCuttingYear.setText(woodCuttingPlanYear != 0 ? woodCuttingPlanYear + getString(R.string.fis_year_unit) : "");

                int assemblePlanYear = reportVO.getReforestationRunYear();
                TextView tv_assemblePlanYear = findViewById(R.id.assemblePlanYear);
                tv_assemblePlanYear.setText(assemblePlanYear != 0 ? assemblePlanYear + getString(R.string.fis_year_unit) : "");

                int leafCutYear = reportVO.getForestMowingRunYear();
                TextView tv_leafCutYear = findViewById(R.id.leafCutYear);
                tv_leafCutYear.setText(leafCutYear != 0 ? leafCutYear + getString(R.string.fis_year_unit) : "");

                String joRimSuJongText          = reportVO.getReforestationTreeSpecies();
                EditText joRimSuJong            =  findViewById(R.id.joRimSuJong);
                joRimSuJong.setText(joRimSuJongText);

                double haBonsuNum               = reportVO.getTreesPerHectare();
                EditText haBonsu                =  findViewById(R.id.haBonsu);
                haBonsu.setText(haBonsuNum != 0 ? haBonsuNum + "" : "");

                // This local String hides the int field bioCoefficient. The field is updated only
                // by the radio group listener that check() triggers, and saveInputData reads that
                // field.
                String bioCoefficient = reportVO.getUnusedForestryConversionFactor();
                // These three strings must match those written in saveInputData's bioCoefficient
                // switch. Any other stored value leaves the group unchanged.
                if(bioCoefficient.equals("가지")){
                    RadioGroup bioCoefficientRadioGroup = findViewById(R.id.bioCoefficientRadioGroup);
                    bioCoefficientRadioGroup.check(R.id.bioCoefficientBranchRadioButton);
                }
                else if(bioCoefficient.equals("잎")){
                    RadioGroup bioCoefficientRadioGroup = findViewById(R.id.bioCoefficientRadioGroup);
                    bioCoefficientRadioGroup.check(R.id.bioCoefficientLeafRadioButton);
                }
                else if(bioCoefficient.equals("뿌리")){
                    RadioGroup bioCoefficientRadioGroup = findViewById(R.id.bioCoefficientRadioGroup);
                    bioCoefficientRadioGroup.check(R.id.bioCoefficientRootRadioButton);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    //데이터 저장
    private void saveInputData(){
        // If anything in this block throws, savePreferencesReportData is never reached. Nothing is
        // written and the activity stays open.
        try{
            if(reportVO == null){
                // Without an earlier saved report, a new object is filled from the screen alone.
                // Fields with no input on this screen keep the defaults of UnusedReportVO.
                reportVO = new UnusedReportVO();
            }

            reportVO.setPermission(permission);

            EditText et_planning_district = findViewById(R.id.et_planning_district);
            String planning_district = et_planning_district.getText().toString();
            reportVO.setPlanningDistrict(planning_district);

            EditText et_ctprvn = findViewById(R.id.et_ctprvn);
            String ctprvn = et_ctprvn.getText().toString();

            EditText et_sgg = findViewById(R.id.et_sgg);
            String sgg = et_sgg.getText().toString();

            EditText et_emd = findViewById(R.id.et_emd);
            String emd = et_emd.getText().toString();

            EditText et_li = findViewById(R.id.et_li);
            String li = et_li.getText().toString();

            EditText et_etc = findViewById(R.id.et_etc);
            String etc = et_etc.getText().toString();

            reportVO.setAddressCptrvn(ctprvn);
            reportVO.setAddressSgg(sgg);
            reportVO.setAddressEmd(emd);
            reportVO.setAddressLi(li);
            reportVO.setAddressEtc(etc);

            EditText et_forest_area_size = findViewById(R.id.baseInputForestAreaM);
            String forest_area_size = et_forest_area_size.getText().toString();
            // Empty or unparseable input is stored as 0. loadInputData shows 0 as an empty field,
            // so an entered 0 does not survive a reload.
            if(forest_area_size.equals("")){
                reportVO.setForestAreaSize(0);
            }else{
                try{
                    double userInputNum = Double.parseDouble(forest_area_size);
                    reportVO.setForestAreaSize(userInputNum);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setForestAreaSize(0);
                }
            }

            EditText full_area_size = findViewById(R.id.baseInputTreeOk);
            String full_area_size_str = full_area_size.getText().toString();
            // Same rule as the forest area: empty or invalid input becomes 0, and 0 is shown as
            // empty.
            if(full_area_size_str.equals("")){
                reportVO.setTreesAreaSize(0);
            }else{
                try{
                    double userInputNum = Double.parseDouble(full_area_size_str);
                    reportVO.setTreesAreaSize(userInputNum);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setTreesAreaSize(0);
                }
            }

            if(mSurveyorList != null && mSurveyorList.size() > 0){
                // Valid because the adapter and mSurveyorList are built from the same array in the
                // same order. A non-empty adapter always has a selected position of 0 or more.
                SurveyorData surveyorData = mSurveyorList.get(surveyorSpinner.getSelectedItemPosition());
                reportVO.setInvestigatorAddress(surveyorData.getSurveyorAddress());
                reportVO.setInvestigatorPosition(surveyorData.getSurveyorPosition());
                reportVO.setInvestigatorName(surveyorData.getSurveyorName());
                reportVO.setInvestigatorPhoneNumber(surveyorData.getSurveyorPhoneNumber());
            }

            // Date text is stored exactly as displayed, in the picker's year-month-day text form,
            // and restored as is by loadInputData.
            TextView changeDay = findViewById(R.id.baseInputChangeDay);
            String changeDay_str = changeDay.getText().toString();
            reportVO.setForestManagementPlanApprovalAndChangeApprovalDate(changeDay_str);

            TextView reportDay = findViewById(R.id.baseInputReportDay);
            String reportDay_str = reportDay.getText().toString();
            reportVO.setTimberFellingAndBusinessReportingApplicationDate(reportDay_str);

            if(mOwnerList != null && mOwnerList.size() > 0){
                // Same index alignment as the surveyor spinner. Note that the owner's RRN is
                // stored under setOwnerTypeNumber.
                OwnerData ownerData = mOwnerList.get(ownerSpinner.getSelectedItemPosition());
                reportVO.setOwnerType(ownerData.getBusinessType());
                reportVO.setOwnerName(ownerData.getOwnerName());
                reportVO.setOwnerAddress(ownerData.getOwnerAddress());
                reportVO.setOwnerTypeNumber(ownerData.getOwnerRRN());
                reportVO.setOwnerBirthday(ownerData.getOwnerBirthDay());
                reportVO.setOwnerPhoneNumber(ownerData.getOwnerPhoneNumber());
            }

            if(mApplicantList != null && mApplicantList.size() > 0){
                // Same index alignment. BRN is stored under setApplicantTypeNumber and CRN under
                // setApplicantCorporationNumber.
                ApplicantData applicantData = mApplicantList.get(applicantSpinner.getSelectedItemPosition());
                reportVO.setApplicantType(applicantData.getBusinessType());
                reportVO.setApplicantBusinessName(applicantData.getApplicantBusinessName());
                reportVO.setApplicantRepresentatives(applicantData.getApplicantLeaderName());
                reportVO.setApplicantTypeNumber(applicantData.getApplicantBRN());
                reportVO.setApplicantAddress(applicantData.getApplicantAddress());
                reportVO.setApplicantCorporationNumber(applicantData.getApplicantCRN());
                reportVO.setApplicantBirthDay(applicantData.getApplicantBirthday());
                reportVO.setApplicantPhoneNumber(applicantData.getApplicantPhoneNumber());
            }

            TextView treePlanStartDay = findViewById(R.id.treePlanStartDay);
            String tr_startDay = treePlanStartDay.getText().toString();

            TextView treePlanEndDay = findViewById(R.id.treePlanEndDay);
            String tr_endDay = treePlanEndDay.getText().toString();

            // Each empty side is replaced by the year_month_day string, so the stored value always
            // has two non-empty sides around " ~ ". For example, with both fields empty it becomes
            // placeholder + " ~ " + placeholder. loadInputData maps the placeholder back to an
            // empty field.
            tr_startDay = tr_startDay.equals("") ? getString(R.string.year_month_day) : tr_startDay;
            tr_endDay = tr_endDay.equals("") ? getString(R.string.year_month_day) : tr_endDay;
            String treePlanPriodStr = tr_startDay + " ~ " + tr_endDay;
            reportVO.setForestManagementPlanPeriod(treePlanPriodStr);


            TextView woodCuttingStartDay = findViewById(R.id.woodCuttingStartDay);
            String wc_startDay = woodCuttingStartDay.getText().toString();

            TextView woodCuttingEndDay = findViewById(R.id.woodCuttingEndDay);
            String wc_endDay = woodCuttingEndDay.getText().toString();

            wc_startDay = wc_startDay.equals("") ? getString(R.string.year_month_day) : wc_startDay;
            wc_endDay = wc_endDay.equals("") ? getString(R.string.year_month_day) : wc_endDay;
            String woodCuttingPriodStr = wc_startDay + " ~ " + wc_endDay;

            reportVO.setTimberHarvestingPermitPeriod(woodCuttingPriodStr);

            EditText et_receivingOrganization = findViewById(R.id.receivingOrganization);
            String receivingOrganization = et_receivingOrganization.getText().toString();
            reportVO.setReceivingOrganization(receivingOrganization);

            // Only codes 100 and 200 are mapped. Any other value keeps whatever facility type
            // reportVO already holds.
            switch(facilityType){
                case 100:
                    reportVO.setFacilityType("작업로");
                    break;

                case 200:
                    reportVO.setFacilityType("운재로");
                    break;
            }

            EditText et_facilityNum = findViewById(R.id.facilityNum);
            String et_facilityNum_Str = et_facilityNum.getText().toString();
            // Same rule as the area fields: empty or invalid input becomes 0.
            if(et_facilityNum_Str.equals("")){
                reportVO.setFacilityCount(0);
            }else{
                try{
                    int userInputNum = Integer.parseInt(et_facilityNum_Str);
                    reportVO.setFacilityCount(userInputNum);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setFacilityCount(0);
                }
            }

            TextView tv_woodCuttingYear = findViewById(R.id.woodCuttingPlanYear);
            String tv_woodCuttingYearStr = tv_woodCuttingYear.getText().toString();
            // JHYearPicker writes the year followed by "년", and loadInputData appends
            // fis_year_unit. This replaceAll treats the resource text as a regular expression. If
            // what remains is not a plain integer, parseInt throws and 0 is stored.
            tv_woodCuttingYearStr = tv_woodCuttingYearStr.replaceAll(getString(R.string.fis_year_unit), "");
            if(tv_woodCuttingYearStr.equals("")){
                reportVO.setDeforestationRunYear(0);
            }else{
                try{
                    int woodCuting_number = Integer.parseInt(tv_woodCuttingYearStr);
                    reportVO.setDeforestationRunYear(woodCuting_number);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setDeforestationRunYear(0);
                }
            }

            TextView tv_assemblePlanYear = findViewById(R.id.assemblePlanYear);
            String tv_assemblePlanYearSrt = tv_assemblePlanYear.getText().toString();
            tv_assemblePlanYearSrt = tv_assemblePlanYearSrt.replaceAll(getString(R.string.fis_year_unit), "");
            if(tv_assemblePlanYearSrt.equals("")){
                reportVO.setReforestationRunYear(0);
            }else{
                try{
                    int assembleCut = Integer.parseInt(tv_assemblePlanYearSrt);
                    reportVO.setReforestationRunYear(assembleCut);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setReforestationRunYear(0);
                }
            }

            TextView tv_leafCutYearStr = findViewById(R.id.leafCutYear);
            String tv_leafCutYearSrt = tv_leafCutYearStr.getText().toString();
            tv_leafCutYearSrt = tv_leafCutYearSrt.replaceAll(getString(R.string.fis_year_unit), "");
            if(tv_leafCutYearSrt.equals("")){
                reportVO.setForestMowingRunYear(0);
            }else{
                try{
                    int leafCut = Integer.parseInt(tv_leafCutYearSrt);
                    reportVO.setForestMowingRunYear(leafCut);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setForestMowingRunYear(0);
                }
            }

            EditText et_joRimSuJong = findViewById(R.id.joRimSuJong);
            String et_joRimSuJongStr = et_joRimSuJong.getText().toString();
            reportVO.setReforestationTreeSpecies(et_joRimSuJongStr);

            EditText haBonsu = findViewById(R.id.haBonsu);
            String haBonsuStr = haBonsu.getText().toString();
            // Same rule as the area fields: empty or invalid input becomes 0.
            if(haBonsuStr.equals("")){
                reportVO.setTreesPerHectare(0);
            }else{
                try{
                    double userInputNum = Double.parseDouble(haBonsuStr);
                    reportVO.setTreesPerHectare(userInputNum);
                }catch(Exception e){
                    e.printStackTrace();
                    reportVO.setTreesPerHectare(0);
                }
            }

            // Codes 100, 200 and 300 come from the bioCoefficient radio listener. Any other value
            // leaves the stored factor unchanged.
            switch(bioCoefficient){
                case 100:
                    reportVO.setUnusedForestryConversionFactor("가지");
                    break;

                case 200:
                    reportVO.setUnusedForestryConversionFactor("잎");
                    break;

                case 300:
                    reportVO.setUnusedForestryConversionFactor("뿌리");
                    break;
            }

            savePreferencesReportData();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //기초자료 데이터 최종저장
    private void savePreferencesReportData(){
        // A selected position is written only when its list has entries. Otherwise the position
        // stored earlier under that key stays unchanged.
        if(mSurveyorList != null && mSurveyorList.size() > 0){
            int surveyorPos = surveyorSpinner.getSelectedItemPosition();
            edit.putInt("UNUSED_SURVEYOR_SELECTED_POS", surveyorPos);
        }

        if(mOwnerList != null && mOwnerList.size() > 0){
            int ownerPos = ownerSpinner.getSelectedItemPosition();
            edit.putInt("UNUSED_OWNER_SELECTED_POS", ownerPos);
        }

        if(mApplicantList != null && mApplicantList.size() > 0){
            int applicantPos = applicantSpinner.getSelectedItemPosition();
            edit.putInt("UNUSED_APPLICANT_SELECTED_POS", applicantPos);
        }

        // reportVO is always non-null when this is reached from saveInputData, because that method
        // creates it if needed. A report that convertClassToJson cannot write (null) leaves the
        // stored data as it was.
        JSONObject reportJson = (reportVO != null) ? reportVO.convertClassToJson() : null;
        if(reportJson != null){
            edit.putString("UNUSED_REPORT_DATA", reportJson.toString());
        }
        // commit() writes synchronously, so the preferences are stored before finish() closes the
        // screen.
        edit.commit();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The stored list is re-read whatever resultCode is, so even a cancelled child screen
        // leads to a reload. Each rebuild sets a new adapter, which moves that spinner back to its
        // first entry.
        switch(requestCode){
            case CALL_SURVEYOR_INFO:
                Log.d(TAG, "@@@@ result CALL_SURVEYOR_INFO");
                initSpinnerSurveyorInfo();
                break;

            case CALL_OWNER_INFO:
                Log.d(TAG, "@@@@ result CALL_OWNER_INFO");
                initSpinnerOnwerInfo();
                break;

            case CALL_APPLICANT_INFO:
                Log.d(TAG, "@@@@ result CALL_APPLICANT_INFO");
                initSpinnerApplicantInfo();
                break;
        }
    }
}
