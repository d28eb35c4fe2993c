/*
 * Form for a new surveyor with four text fields. Cancel returns to the hosting
 * UnusedSurveyorActivity with no arguments. Save checks the name and phone through TextCheck and
 * rejects an empty address or position, stopping at the first failure and showing an alert. When
 * every check passes, it sends a bundle with Mode 100 and the record under "SurveyorDataAdd"
 * through onFragmentChange(0, bundle).
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedSurveyorActivity;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.util.UtilPopup;
import com.quadaro.smfs.view.settings.unused.vo.SurveyorData;

public class UnusedSurveyorAddFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; both button handlers call through it.
     */
    UnusedSurveyorActivity unusedSurveyorActivity;
    /**
     * The four field references are assigned in onCreateView and read again on every save click.
     */
    EditText et_surveyorName = null;
    EditText et_surveyorAddress = null;
    EditText et_surveyorPosition = null;
    EditText et_surveyorPhoneNumber = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        unusedSurveyorActivity = (UnusedSurveyorActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unusedSurveyorActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_unused_surveyor_add, container, false);

        et_surveyorName = v.findViewById(R.id.surveyorName);
        et_surveyorAddress = v.findViewById(R.id.surveyorAddress);
        et_surveyorPosition = v.findViewById(R.id.surveyorPosition);
        et_surveyorPhoneNumber = v.findViewById(R.id.surveyorPhoneNumber);

        // 취소버튼 클릭 이벤트
        Button listBtn = (Button) v.findViewById(R.id.surveyorAddCancelButton);
        listBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With a null bundle the receiving side gets no mode and no record.
                unusedSurveyorActivity.onFragmentChange(0,null);
            }
        });

        // 추가버튼 클릭 이벤트
        Button addBtn = (Button) v.findViewById(R.id.surveyorAddSaveButton);
        addBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The record is filled before validation and is simply dropped when any check
                // fails.
                SurveyorData vo = new SurveyorData();

                // 이름
                String surveyorName = et_surveyorName.getText().toString().trim();
                // 주소
                String surveyorAddress = et_surveyorAddress.getText().toString().trim();
                // 직위
                String surveyorPosition = et_surveyorPosition.getText().toString().trim();
                // 연락처
                String surveyorNumber = et_surveyorPhoneNumber.getText().toString().trim();

                // All fields are checked after trimming, but the object below stores the
                // untrimmed text. Whitespace alone fails the address and position empty checks.
                int nameValue = TextCheck.checkName(surveyorName);
                // Only the return values -6100 and -6000 are rejected below; any other value from
                // checkContact counts as a pass, and the same holds for -5100 and -5000 from
                // checkName.
                int phoneNumberValue = TextCheck.checkContact(surveyorNumber);

                vo.setSurveyorName(et_surveyorName.getText().toString());
                vo.setSurveyorAddress(et_surveyorAddress.getText().toString());
                vo.setSurveyorPosition(et_surveyorPosition.getText().toString());
                vo.setSurveyorPhoneNumber(et_surveyorPhoneNumber.getText().toString());

                // 성명 입력부분 체크
                if (nameValue == -5100) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_name);
                }
                else if (nameValue == -5000) {
                    UtilPopup.confirmAlert(getActivity(), R.string.length_name);
                }
                else if (surveyorAddress.equals("")) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_address);
                }
                else if (surveyorPosition.equals("")) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_position);
                }
                else if (phoneNumberValue == -6100) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_phoneNumber);
                }
                else if (phoneNumberValue == -6000) {
                    UtilPopup.confirmAlert(getActivity(), R.string.length_phoneNumber);
                } else {
                    // Reached only when every check passed; the bundle carries mode 100 and the
                    // record built above.
                    Bundle bundle = new Bundle();
                    //add
                    bundle.putInt("Mode", 100);
                    bundle.putSerializable("SurveyorDataAdd", vo);

                    // The same index 0 as cancel, but now with the add result attached.
                    unusedSurveyorActivity.onFragmentChange(0, bundle);
                }
            }
        });
        return v;
    }
}
