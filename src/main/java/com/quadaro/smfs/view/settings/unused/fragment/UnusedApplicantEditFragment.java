/*
 * Edits or deletes one stored applicant entry that the list screen passes in. The arguments
 * "ApplicantData" and "ApplicantDataPosition" fill the form, the radio group and the position.
 * Cancel returns page 0 with no bundle. Delete asks for confirmation and returns Mode 300 with the
 * position. Save validates the leader name as the add form does, asks for confirmation, and
 * returns Mode 200 with a newly built entry and the same position. The position is the only value
 * that identifies which list entry is replaced or removed, so the list's order must be the same
 * when the result is applied.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedApplicantActivity;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.util.UtilPopup;
import com.quadaro.smfs.view.settings.unused.vo.ApplicantData;

import java.util.Calendar;
import java.util.Date;

public class UnusedApplicantEditFragment extends Fragment {

    /**
     * Host activity set in onAttach and cleared in onDetach. Cancel, delete and save all navigate
     * through it.
     */
    UnusedApplicantActivity unusedApplicantActivity = null;

    /**
     * Picker date. It starts null even when a birthday text is loaded from the arguments, so the
     * first picker opens on today rather than on the stored birthday.
     */
    Date applicantBirthDay = null;

    LinearLayout linClickBirthday = null;
    RadioGroup radioGroup = null;
    EditText et_applicantBusinessName = null;
    EditText et_applicantLeaderName = null;
    EditText et_applicantBRN = null;
    EditText et_applicantAddress = null;
    EditText et_applicantCRN = null;
    EditText et_applicantBirthday = null;
    EditText et_applicantPhoneNumber = null;

    /**
     * Index of the edited entry, read from "ApplicantDataPosition". It is sent back with both the
     * Mode 200 and the Mode 300 result, and stays 0 without arguments.
     */
    int position = 0;
    /**
     * Set from the loaded entry together with the radio group. A save without touching the radio
     * buttons therefore keeps the stored type.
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
        final View view = inflater.inflate(R.layout.fragment_unused_applicant_edit, container, false);
        radioGroup = view.findViewById(R.id.applicantEditRadioGroup);
        et_applicantBusinessName = view.findViewById(R.id.applicantBusinessName);
        et_applicantLeaderName = view.findViewById(R.id.applicantLeaderName);
        et_applicantBRN = view.findViewById(R.id.applicantBRN);
        et_applicantAddress = view.findViewById(R.id.applicantAddress);
        et_applicantCRN = view.findViewById(R.id.applicantCRN);
        et_applicantBirthday = view.findViewById(R.id.applicantBirthday);
        et_applicantPhoneNumber = view.findViewById(R.id.applicantPhoneNumber);

        linClickBirthday = view.findViewById(R.id.linClickBirthday);
        // Tapping the row opens the picker, and the picker overwrites the loaded birthday text
        // with its own label format.
        linClickBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDatePicker(et_applicantBirthday);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves businessType unchanged.
                switch (checkedId){
                    case R.id.applicantEditCorporateRadioButton :
                        businessType = 200;
                        break;

                    case R.id.applicantEditPersonalRadioButton :
                        businessType = 100;
                        break;
                }
            }
        });

        // Arguments are applied after the radio listener is installed, so radioGroup.check also
        // fires the listener. A stored 200 stays 200, but any other stored value checks the
        // personal button and the listener turns it into 100. For example, a loaded 150 is saved
        // as 100.
        Bundle bundle = getArguments();
        if(bundle != null){
            ApplicantData applicantData = (ApplicantData) bundle.getSerializable("ApplicantData");
            // getInt yields 0 when the key is absent.
            position = bundle.getInt("ApplicantDataPosition");
            businessType = applicantData.getBusinessType();
            radioGroup.check(businessType == 200
                    ? R.id.applicantEditCorporateRadioButton : R.id.applicantEditPersonalRadioButton);
            et_applicantBusinessName.setText(applicantData.getApplicantBusinessName());
            et_applicantLeaderName.setText(applicantData.getApplicantLeaderName());
            et_applicantBRN.setText(applicantData.getApplicantBRN());
            et_applicantAddress.setText(applicantData.getApplicantAddress());
            et_applicantCRN.setText(applicantData.getApplicantCRN());
            et_applicantBirthday.setText(applicantData.getApplicantBirthday());
            et_applicantPhoneNumber.setText(applicantData.getApplicantPhoneNumber());
        }

        Button btn_cancel = view.findViewById(R.id.applicantEditCancelButton);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 0 with no bundle, so the list keeps what it has stored.
                UnusedApplicantEditFragment.this.unusedApplicantActivity.onFragmentChange(0, null);
            }
        });
        Button btn_delete = view.findViewById(R.id.applicantEditDeleteButton);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends a result. The negative button shows a toast and
                // leaves the form open.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage("정말 삭제하시겠습니까?");
                builder.setPositiveButton("예",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Mode 300 carries only the position; the list removes the entry
                                // at that index.
                                Bundle data = new Bundle();
                                data.putInt("Mode", 300);
                                data.putInt("ApplicantDataEditPosition", position);
                                UnusedApplicantEditFragment.this.unusedApplicantActivity.onFragmentChange(0, data);
                            }
                        });
                builder.setNegativeButton("아니오",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getActivity(),
                                        "취소했습니다", Toast.LENGTH_SHORT).show();
                            }
                        });
                builder.show();
            }
        });

        Button btn_save = view.findViewById(R.id.applicantEditSaveButton);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is built from scratch from the current form contents rather than from
                // the loaded object.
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
                // TextCheck returns int codes. Only the name code is tested below.
                name = TextCheck.checkName(strApplicantLeaderName);
                contact = TextCheck.checkContact(strApplicantPhoneNumber);
                day = TextCheck.checkBirth(strApplicantBirthday);

                // Fields are read again without trim, so the leader name is checked trimmed but
                // stored as typed.
                applicantData.setBusinessType(businessType);
                applicantData.setApplicantBusinessName(et_applicantBusinessName.getText().toString());
                applicantData.setApplicantLeaderName(et_applicantLeaderName.getText().toString());
                applicantData.setApplicantBRN(et_applicantBRN.getText().toString());
                applicantData.setApplicantAddress(et_applicantAddress.getText().toString());
                applicantData.setApplicantCRN(et_applicantCRN.getText().toString());
                applicantData.setApplicantBirthday(et_applicantBirthday.getText().toString());
                applicantData.setApplicantPhoneNumber(et_applicantPhoneNumber.getText().toString());

                // -5100 and -5000 show their alerts and keep the form open without asking for
                // confirmation.
                if (name == -5100) {

                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_name);

                } else{
                    if (name == -5000) {

                        UtilPopup.confirmAlert(getActivity(), R.string.length_name);

                    } else {
                        // The listener captures the applicantData built at tap time, so edits made
                        // while the dialog is open are not included.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.notification);
                        builder.setMessage("정말 수정하시겠습니까?");
                        builder.setPositiveButton("예",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Mode 200 with the new entry under "ApplicantDataEdit"
                                        // and the position. The list replaces the entry at that
                                        // index.
                                        Bundle data = new Bundle();
                                        data.putInt("Mode", 200);
                                        data.putSerializable("ApplicantDataEdit", applicantData);
                                        data.putInt("ApplicantDataEditPosition", position);
                                        UnusedApplicantEditFragment.this.unusedApplicantActivity.onFragmentChange(0, data);
                                    }
                                });
                        builder.setNegativeButton("아니오",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining only shows a toast; nothing is sent and the
                                        // form stays open.
                                        Toast.makeText(getActivity(),
                                                "취소했습니다", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        builder.show();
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
        // The picker opens on the last chosen date, or on today when none was chosen yet; in that
        // case today is also recorded.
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

        // The listener stores the pick and writes it as year, month+1 and day, because DatePicker
        // months are 0-based. For example, month index 11 is written as "12월".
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
