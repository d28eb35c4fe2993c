/*
 * Shows one owner from the arguments in the shared owner form for change or removal, and every
 * button returns to screen 0 through UnusedOwnerActivity.onFragmentChange. The arguments give the
 * owner and its list position. The position is sent back as OwnerDataEditPosition with delete and
 * save, so the activity can tell which entry to remove or replace. Delete and save each ask for
 * confirmation through confirm, save also runs the form check first, and cancel returns without
 * data.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.UnusedOwnerActivity;
import com.quadaro.smfs.view.settings.unused.vo.OwnerData;

/**
 * 소유자 한 명의 수정/삭제. 목록 위치("OwnerDataPosition")로 구분하고, 수정은 Mode 200, 삭제는 Mode 300 으로 돌려준다.
 */
public class UnusedOwnerEditFragment extends Fragment {
    UnusedOwnerActivity unusedOwnerActivity = null;
    /**
     * List position from the arguments; stays 0 when there are none.
     */
    int position = 0;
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
        View v = inflater.inflate(R.layout.fragment_unused_owner_edit, container, false);
        final UnusedOwnerAddFragment.OwnerFormView form = new UnusedOwnerAddFragment.OwnerFormView(v);
        RadioGroup radioGroup = v.findViewById(R.id.ownerRadioGroup);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a bundle is passed it must hold OwnerData, since its type is read without a
            // null check.
            OwnerData ownerData = (OwnerData) bundle.getSerializable("OwnerData");
            position = bundle.getInt("OwnerDataPosition");
            // The button is checked before the listener is attached, so the listener doesn't fire
            // and businessType keeps the stored value; any type other than 200 shows as personal,
            // e.g. 150 shows personal yet stays 150 until a button is picked.
            businessType = ownerData.getBusinessType();
            radioGroup.check(businessType == 200 ? R.id.ownerCorporateRadioButton : R.id.ownerPersonalRadioButton);
            form.show(ownerData);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        ((Button) v.findViewById(R.id.ownerDeleteButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete sends only Mode 300 and the position, and only after the user answers
                // yes.
                confirm(R.string.delete_msg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putInt("Mode", 300);
                        data.putInt("OwnerDataEditPosition", position);
                        unusedOwnerActivity.onFragmentChange(0, data);
                    }
                });
            }
        });

        ((Button) v.findViewById(R.id.ownerSaveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the check and captured as final, so the confirm callback sends the
                // values as they were when save was pressed.
                final OwnerData vo = form.read(businessType);
                if (form.check(getActivity())) {
                    confirm(R.string.modify_msg, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle data = new Bundle();
                            data.putInt("Mode", 200);
                            data.putSerializable("OwnerDataEdit", vo);
                            data.putInt("OwnerDataEditPosition", position);
                            unusedOwnerActivity.onFragmentChange(0, data);
                        }
                    });
                }
            }
        });
        return v;
    }

    /**
     * Shows a yes/no dialog where only yes runs the given listener and no just closes it.
     */
    private void confirm(int msgResId, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notification)
                .setMessage(msgResId)
                .setPositiveButton(R.string.yes, yes)
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
