/*
 * Shows an empty owner form and hands the entered owner back to UnusedOwnerActivity through
 * onFragmentChange. The radio group sets businessType to 200 for corporate and 100 otherwise, and
 * read stamps that value into the OwnerData. Save builds the data first, then sends it only if
 * OwnerFormView.check passes. The edit screen uses OwnerFormView too, to fill and read the same
 * fields.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedOwnerActivity;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.view.settings.unused.util.UtilPopup;
import com.quadaro.smfs.view.settings.unused.vo.OwnerData;

/**
 * 소유자 추가 입력. 저장하면 Mode 100 과 "OwnerDataAdd" 로 목록(0)에 돌아가고, 취소는 그냥 돌아간다.
 */
public class UnusedOwnerAddFragment extends Fragment {
    /**
     * Set in onAttach from getActivity(), so the host must be an UnusedOwnerActivity, and cleared
     * in onDetach.
     */
    UnusedOwnerActivity unusedOwnerActivity = null;
    /**
     * Starts at 100, the personal value, and changes only through the radio group listener.
     */
    int businessType = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        unusedOwnerActivity = (UnusedOwnerActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unusedOwnerActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the view to
        // container.
        View v = inflater.inflate(R.layout.fragment_unused_owner_add, container, false);
        final OwnerFormView form = new OwnerFormView(v);

        ((RadioGroup) v.findViewById(R.id.ownerRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                businessType = (checkedId == R.id.ownerCorporateRadioButton) ? 200 : 100;
            }
        });

        ((Button) v.findViewById(R.id.ownerCancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unusedOwnerActivity.onFragmentChange(0, null);
            }
        });

        ((Button) v.findViewById(R.id.ownerSaveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read runs before check, but the data is sent only when check returns true; a
                // failed check shows an alert and stays on this screen.
                OwnerData vo = form.read(businessType);
                if (form.check(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Mode", 100);
                    bundle.putSerializable("OwnerDataAdd", vo);
                    unusedOwnerActivity.onFragmentChange(0, bundle);
                }
            }
        });
        return v;
    }

    /**
     * 소유자 입력란 (추가와 수정 화면이 같이 쓴다)
     */
    static class OwnerFormView {
        EditText et_ownerName, et_ownerAddress, et_ownerRRN, et_ownerBirthDay, et_ownerPhoneNumber;

        OwnerFormView(View v) {
            et_ownerName = v.findViewById(R.id.ownerName);
            et_ownerAddress = v.findViewById(R.id.ownerAddress);
            et_ownerRRN = v.findViewById(R.id.ownerRRN);
            et_ownerBirthDay = v.findViewById(R.id.ownerBirthDay);
            et_ownerPhoneNumber = v.findViewById(R.id.ownerPhoneNumber);
        }

        /**
         * Fills the text fields only; businessType is not shown here, so the caller sets the radio
         * group.
         */
        void show(OwnerData vo) {
            et_ownerName.setText(vo.getOwnerName());
            et_ownerAddress.setText(vo.getOwnerAddress());
            et_ownerRRN.setText(vo.getOwnerRRN());
            et_ownerBirthDay.setText(vo.getOwnerBirthDay());
            et_ownerPhoneNumber.setText(vo.getOwnerPhoneNumber());
        }

        /**
         * Builds a new OwnerData from the raw field text, untrimmed, stamped with the given type.
         */
        OwnerData read(int businessType) {
            OwnerData vo = new OwnerData();
            vo.setBusinessType(businessType);
            vo.setOwnerName(et_ownerName.getText().toString());
            vo.setOwnerAddress(et_ownerAddress.getText().toString());
            vo.setOwnerRRN(et_ownerRRN.getText().toString());
            vo.setOwnerBirthDay(et_ownerBirthDay.getText().toString());
            vo.setOwnerPhoneNumber(et_ownerPhoneNumber.getText().toString());
            return vo;
        }

        /**
         * 성명과 연락처를 검사하고 틀리면 알린다
         */
        boolean check(androidx.fragment.app.FragmentActivity activity) {
            // Both are checked on trimmed text, unlike the untrimmed values that read stores.
            int name = TextCheck.checkName(et_ownerName.getText().toString().trim());
            int contact = TextCheck.checkContact(et_ownerPhoneNumber.getText().toString().trim());
            // Only the first failure is shown, in the order empty name, name length, empty
            // contact, contact length; any other results pass, and address, RRN and birthday are
            // not checked.
            if (name == TextCheck.NAME_EMPTY) {
                UtilPopup.confirmAlert(activity, R.string.please_enter_your_name);
            } else if (name == TextCheck.NAME_LENGTH) {
                UtilPopup.confirmAlert(activity, R.string.length_name);
            } else if (contact == TextCheck.CONTACT_EMPTY) {
                UtilPopup.confirmAlert(activity, R.string.please_enter_your_phoneNumber);
            } else if (contact == TextCheck.CONTACT_LENGTH) {
                UtilPopup.confirmAlert(activity, R.string.length_phoneNumber);
            } else {
                return true;
            }
            return false;
        }
    }
}
