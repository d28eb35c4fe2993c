/*
 * Collects a new applicant entry from a form and hands it back to the host activity. onCreateView
 * binds the fields and wires four controls: the birthday row opens a date picker, the radio group
 * switches businessType, Cancel returns with no bundle, and Save validates and returns. On Save,
 * the trimmed leader name is checked with TextCheck. The two error codes show an alert and keep
 * the form open. Otherwise a bundle with Mode 100 and the filled ApplicantData goes to
 * onFragmentChange(0, ...). The host reference exists only between onAttach and onDetach, and
 * every navigation call goes through it.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedApplicantActivity;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.util.UtilPopup;
import com.quadaro.smfs.view.settings.unused.vo.ApplicantData;

import java.util.Calendar;
import java.util.Date;

public class UnusedApplicantAddFragment extends Fragment {
    /**
     * Host activity cast from getActivity() in onAttach and cleared in onDetach; both buttons
     * navigate only through this reference.
     */
    UnusedApplicantActivity unusedApplicantActivity = null;

    /**
     * Date last chosen in the picker. It is null until the picker first opens, and at that point
     * it becomes the current date.
     */
    Date applicantBirthDay = null;

    LinearLayout linClickBirthday = null;
    RadioGroup rg_radioGroup = null;
    EditText et_applicantBusinessName = null;
    EditText et_applicantLeaderName = null;
    EditText et_applicantBRN = null;
    EditText et_applicantAddress = null;
    EditText et_applicantCRN = null;
    EditText et_applicantBirthday = null;
    EditText et_applicantPhoneNumber = null;

    /**
     * 100 means personal and 200 means corporate, as set by the radio listener. It stays 100 until
     * a radio button is checked.
     */
    int businessType = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.unusedApplicantActivity = (UnusedApplicantActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.unusedApplicantActivity = null;
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unused_applicant_add, container, false);
        rg_radioGroup = view.findViewById(R.id.applicantAddRadioGroup);
        et_applicantBusinessName = view.findViewById(R.id.applicantBusinessName);
        et_applicantLeaderName = view.findViewById(R.id.applicantLeaderName);
        et_applicantBRN = view.findViewById(R.id.applicantBRN);
        et_applicantAddress = view.findViewById(R.id.applicantAddress);
        et_applicantCRN = view.findViewById(R.id.applicantCRN);
        et_applicantBirthday = view.findViewById(R.id.applicantBirthday);
        et_applicantPhoneNumber = view.findViewById(R.id.applicantPhoneNumber);
        linClickBirthday = view.findViewById(R.id.linClickBirthday);
        // Tapping the surrounding row opens the picker, and the picker writes its label into the
        // birthday field.
        linClickBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDatePicker(et_applicantBirthday);
            }
        });


        rg_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves businessType as it was.
                switch (checkedId){
                    case R.id.applicantAddCorporateRadioButton :
                        businessType = 200;
                        break;

                    case R.id.applicantAddPersonalRadioButton :
                        businessType = 100;
                        break;
                }
            }
        });

        Button btn_cancel = view.findViewById(R.id.applicantAddCancelButton);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 0 with no bundle, so no Mode result is handed back.
                UnusedApplicantAddFragment.this.unusedApplicantActivity.onFragmentChange(0, null);
            }
        });

        Button btn_save = view.findViewById(R.id.applicantAddSaveButton);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new object is filled on every tap, so each successful save yields a separate
                // entry.
                ApplicantData applicantData = new ApplicantData();
                String strApplicantBusinessName = et_applicantBusinessName.getText().toString();
                String strApplicantLeaderName = et_applicantLeaderName.getText().toString().trim();
                String strApplicantBRN = et_applicantBRN.getText().toString();
                String strApplicantAddress = et_applicantAddress.getText().toString();
                String strApplicantCRN = et_applicantCRN.getText().toString();
                String strApplicantBirthday = et_applicantBirthday.getText().toString().trim();
                String strApplicantPhoneNumber = et_applicantPhoneNumber.getText().toString().trim();

                //사용자 이름 유효성 검사
                //사용자 연락처 유효성 검사
                //사용자 생년월일 유효성 검사
                int name = 0;
                int contact = 0;
                int day = 0;
                // TextCheck returns int codes. The branch below tests only the name code, against
                // -5100 and -5000.
                name = TextCheck.checkName(strApplicantLeaderName);
                contact = TextCheck.checkContact(strApplicantPhoneNumber);
                day = TextCheck.checkBirth(strApplicantBirthday);

                // Values are read again from the fields without trim. The leader name is therefore
                // validated trimmed but saved as typed, so a leading space stays in the stored
                // value.
                applicantData.setBusinessType(businessType);
                applicantData.setApplicantBusinessName(et_applicantBusinessName.getText().toString());
                applicantData.setApplicantLeaderName(et_applicantLeaderName.getText().toString());
                applicantData.setApplicantBRN(et_applicantBRN.getText().toString());
                applicantData.setApplicantAddress(et_applicantAddress.getText().toString());
                applicantData.setApplicantCRN(et_applicantCRN.getText().toString());
                applicantData.setApplicantBirthday(et_applicantBirthday.getText().toString());
                applicantData.setApplicantPhoneNumber(et_applicantPhoneNumber.getText().toString());

                // -5100 shows the please_enter_your_name alert and -5000 shows the length_name
                // alert. In both cases nothing is sent and the form stays open.
                if (name == -5100) {

                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_name);

                } else{
                    if (name == -5000) {

                        UtilPopup.confirmAlert(getActivity(), R.string.length_name);

                    } else {
                        // Mode 100 under "ApplicantDataAdd" is the add result that the receiving
                        // list appends to the end.
                        Bundle data = new Bundle();
                        data.putInt("Mode", 100);
                        data.putSerializable("ApplicantDataAdd", applicantData);
                        UnusedApplicantAddFragment.this.unusedApplicantActivity.onFragmentChange(0, data);
                    }
                }
            }
        });

        return view;
    }

    /**
     * 달력 출력
     */
    public void callDatePicker(final EditText editText) {
        // The picker opens on the previously chosen date, or on today when none was chosen yet; in
        // that case today is also recorded as the chosen date.
        Calendar calendar = Calendar.getInstance();
        int mYear;
        int mMonth;
        int mDay;
        if (applicantBirthDay == null) {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DATE);
            applicantBirthDay = calendar.getTime();

        } else {
            calendar.setTime(applicantBirthDay);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DATE);
        }

        // The listener records the picked date and writes the label. The month is shifted by one
        // because DatePicker months are 0-based, so month index 0 and day 5 are written as "1월
        // 5일". calendar.set keeps the current time of day.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                applicantBirthDay = calendar.getTime();
                editText.setText(year + "년 " + (monthOfYear + 1) + "월 " + dayOfMonth + "일");
            }
        }, mYear, mMonth, mDay);
        // Gives the Holo dialog theme a transparent window background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
