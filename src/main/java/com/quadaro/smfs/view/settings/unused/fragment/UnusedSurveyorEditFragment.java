/*
 * Form for changing or deleting one surveyor, pre-filled from the "SurveyorData" and
 * "SurveyorDataPosition" arguments. Cancel returns to the hosting UnusedSurveyorActivity through
 * onFragmentChange(0, null). Delete asks for confirmation, then sends Mode 300 with the remembered
 * position. Save runs the same checks as the add form in the same order, then asks for
 * confirmation and sends Mode 200 with the edited record under "SurveyorDataEdit". Both delete and
 * save also send the position under "SurveyorDataEditPosition". Choosing "아니오" in either dialog
 * only shows a toast and sends nothing.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedSurveyorActivity;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.util.UtilPopup;
import com.quadaro.smfs.view.settings.unused.vo.SurveyorData;

public class UnusedSurveyorEditFragment extends Fragment {
    UnusedSurveyorActivity unusedSurveyorActivity;
    /**
     * The four field references are assigned in onCreateView and read on every save click.
     */
    EditText et_surveyorName = null;
    EditText et_surveyorAddress = null;
    EditText et_surveyorPosition = null;
    EditText et_surveyorPhoneNumber = null;
    /**
     * Index of the record being edited; it stays 0 when there are no arguments or no
     * "SurveyorDataPosition", and it is returned unchanged with both edit and delete results.
     */
    int position = 0;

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
        View v = inflater.inflate(R.layout.fragment_unused_surveyor_edit, container, false);

        et_surveyorName = v.findViewById(R.id.surveyorName);
        et_surveyorAddress = v.findViewById(R.id.surveyorAddress);
        et_surveyorPosition = v.findViewById(R.id.surveyorPosition);
        et_surveyorPhoneNumber = v.findViewById(R.id.surveyorPhoneNumber);

        // With no arguments the fields stay empty and position stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle must carry "SurveyorData", because the setText calls below dereference it.
            SurveyorData vo = (SurveyorData) bundle.getSerializable("SurveyorData");
            position = bundle.getInt("SurveyorDataPosition");

            et_surveyorName.setText(vo.getSurveyorName());
            et_surveyorAddress.setText(vo.getSurveyorAddress());
            et_surveyorPosition.setText(vo.getSurveyorPosition());
            et_surveyorPhoneNumber.setText(vo.getSurveyorPhoneNumber());
        }

        // 취소버튼 클릭 이벤트
        Button listBtn = (Button) v.findViewById(R.id.surveyorEditCancelButton);
        listBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A null bundle returns without a mode, so nothing is changed.
                unusedSurveyorActivity.onFragmentChange(0,null);
            }
        });

        // 삭제버튼 클릭 이벤트
        Button deleteBtn = (Button) v.findViewById(R.id.surveyorEditDeleteButton);
        deleteBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Nothing is sent until the positive button is chosen.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage("정말 삭제하시겠습니까?");
                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 선택한 값의 position을 SurveyorActivity로 보내서 해당 값을 삭제한다
                        Bundle editBundle = new Bundle();
                        //delete
                        editBundle.putInt("Mode", 300);
                        // Deletion needs only the mode and the index; no record is attached.
                        editBundle.putInt("SurveyorDataEditPosition",position);

                        unusedSurveyorActivity.onFragmentChange(0,editBundle);
                    }
                });
                builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog closes and the fragment stays on screen with its fields as
                        // they were.
                        Toast.makeText(getActivity(), "취소했습니다", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.show();
            }
        });

        Button addBtn = (Button) v.findViewById(R.id.surveyorEditSaveButton);
        addBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Filled before validation and discarded when a check fails.
                SurveyorData surveyorData = new SurveyorData();

                String surveyorName = et_surveyorName.getText().toString().trim();
                String surveyorNumber = et_surveyorPhoneNumber.getText().toString().trim();
                String surveyorAddress = et_surveyorAddress.getText().toString().trim();
                String surveyorPosition = et_surveyorPosition.getText().toString().trim();

                // All fields are validated trimmed but stored as typed. Whitespace alone fails the
                // address and position empty checks.
                int nameValue = TextCheck.checkName(surveyorName);
                // Only -5100 and -5000 from checkName and -6100 and -6000 from checkContact are
                // rejected below; any other returned value passes.
                int phoneNumberValue = TextCheck.checkContact(surveyorNumber);

                surveyorData.setSurveyorName(et_surveyorName.getText().toString());
                surveyorData.setSurveyorAddress(et_surveyorAddress.getText().toString());
                surveyorData.setSurveyorPosition(et_surveyorPosition.getText().toString());
                surveyorData.setSurveyorPhoneNumber(et_surveyorPhoneNumber.getText().toString());

                // 성명 입력부분 체크
                if (nameValue == -5100) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_name);
                    return;
                }
                else if (nameValue == -5000) {
                    UtilPopup.confirmAlert(getActivity(), R.string.length_name);
                    return;
                }
                else if (surveyorAddress.equals("")) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_address);
                    return;
                }
                else if (surveyorPosition.equals("")) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_position);
                    return;
                }
                else if (phoneNumberValue == -6100) {
                    UtilPopup.confirmAlert(getActivity(), R.string.please_enter_your_phoneNumber);
                    return;
                }
                else if (phoneNumberValue == -6000) {
                    UtilPopup.confirmAlert(getActivity(), R.string.length_phoneNumber);
                    return;
                } else {
                    // Valid input still needs confirmation. The record was filled before the
                    // dialog opened, so text typed while it is showing is not included.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("정말 수정하시겠습니까?");
                    builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // 수정한 값과 position을 SurveyorActivity로 보낸다
                            Bundle editBundle = new Bundle();
                            //edit
                            editBundle.putInt("Mode", 200);
                            // The edited record goes under "SurveyorDataEdit", and the index the
                            // form was opened with goes under "SurveyorDataEditPosition".
                            editBundle.putSerializable("SurveyorDataEdit", surveyorData);
                            editBundle.putInt("SurveyorDataEditPosition",position);

                            unusedSurveyorActivity.onFragmentChange(0,editBundle);
                        }
                    });
                    builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Declining keeps the edited text in the fields and leaves the
                            // fragment open for another save or cancel.
                            Toast.makeText(getActivity(), "취소했습니다", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.show();
                }
            }
        });

        return v;
    }
}
