/*
 * Edits the planting details of a survey: the planting year, a seedling type text, a vegetation
 * removal type and a years-after-planting type, where each type is stored as 0, 1 or 2 from a
 * radio group. onAttach fetches the preferences editor, and onCreateDialog binds the views and
 * then fills them from the arguments bundle, using the same keys as the result. Confirming saves
 * the seedling text to preferences and sends all four values to the target fragment's
 * onActivityResult before dismissing. Cancel closes without sending or saving anything.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.FisUtil;

public class FisTypeInfoPopupDialog extends DialogFragment {

    public static final String TAG = FisTypeInfoPopupDialog.class.getSimpleName();

    /**
     * Keys used both for the input arguments and for the result extras, so a caller can pass back
     * what it received.
     */
    public static final String YEAR_PLANT = "YEAR_PLANT";
    public static final String SEEDLING = "SEEDLING";
    public static final String REMOVE_TYPE = "REMOVE_TYPE";
    public static final String YEAR_TYPE = "YEAR_TYPE";

    private SmartMGApplication app = null;
    private SharedPreferences pref = null;
    private SharedPreferences.Editor edit = null;

    private Activity mActivity = null;

    private EditText et_year_plant = null;
    private EditText et_seedling_type = null;
    private RadioGroup rg_remove_veg_types = null;
    private RadioGroup rg_after_planting = null;

    /**
     * Current values; the two types follow the checked buttons through rg_listener, while the year
     * and seedling are read from their fields only on confirm.
     */
    private int mYearPlant = 0;
    private String mSeedling = "";
    private int mRemoveType = 0;
    private int mYearType = 0;

    /**
     * The context must be an Activity and its application a SmartMGApplication, or these casts
     * throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;

        app = ((SmartMGApplication)mActivity.getApplicationContext());
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        // Get the layout inflater
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.fis_type_info_dialog, null);

        // setView runs before setFunc so the views exist and rg_listener is attached before
        // setFunc checks the buttons. Exceptions are printed and the dialog is still returned.
        try {
            setInit();

            setView(view);

            setFunc();

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setInit() throws Exception {

    }

    private void setView(View view) throws Exception {

        et_year_plant = view.findViewById(R.id.et_year_plant);
        et_seedling_type = view.findViewById(R.id.et_seedling_type);
        rg_remove_veg_types = view.findViewById(R.id.rg_remove_veg_types);
        rg_remove_veg_types.setOnCheckedChangeListener(rg_listener);
        rg_after_planting = view.findViewById(R.id.rg_after_planting);
        rg_after_planting.setOnCheckedChangeListener(rg_listener);

        view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener rg_listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // One listener serves both groups, told apart by group id; a checked id not listed
            // here leaves the value unchanged.
            switch (group.getId())
            {
                case R.id.rg_remove_veg_types:
                    switch (checkedId)
                    {
                        case R.id.rbtn_mokbon:
                            mRemoveType = 0;
                            break;
                        case R.id.rbtn_chobon:
                            mRemoveType = 1;
                            break;
                        case R.id.rbtn_mix:
                            mRemoveType = 2;
                            break;

                    }
                    break;
                case R.id.rg_after_planting:
                    switch (checkedId)
                    {
                        case R.id.rbtn_year_1:
                            mYearType = 0;
                            break;
                        case R.id.rbtn_year_2:
                            mYearType = 1;
                            break;
                        case R.id.rbtn_year_3:
                            mYearType = 2;
                            break;
                    }
                    break;
            }
        }
    };

    private void setFunc() throws Exception {
        // Without arguments the defaults stay: year 0, an empty seedling text and the first button
        // in each group.
        Bundle args = getArguments();
        if(args != null) {
            mYearPlant = args.getInt(YEAR_PLANT, 0);
            mSeedling = args.getString(SEEDLING, "");
            mRemoveType = args.getInt(REMOVE_TYPE, 0);
            mYearType = args.getInt(YEAR_TYPE, 0);
        }

        et_year_plant.setText(""+ mYearPlant);
        // Moves the cursor to the end of the year text.
        et_year_plant.setSelection(et_year_plant.getText().length());
        et_seedling_type.setText(mSeedling);

        // Values other than 0, 1 or 2 fall back to the first button.
        int resId = R.id.rbtn_mokbon;
        switch (mRemoveType)
        {
            case 0: resId = R.id.rbtn_mokbon; break;
            case 1: resId = R.id.rbtn_chobon; break;
            case 2: resId = R.id.rbtn_mix; break;
        }
        // rg_listener is already attached, so any selection change made here goes through it and
        // writes the matching index back.
        rg_remove_veg_types.check(resId);

        resId = R.id.rbtn_year_1;
        switch (mYearType)
        {
            case 0: resId = R.id.rbtn_year_1; break;
            case 1: resId = R.id.rbtn_year_2; break;
            case 2: resId = R.id.rbtn_year_3; break;
        }
        rg_after_planting.check(resId);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    closePopup();
                    break;

                case R.id.btn_cancel:
                    // Dismisses without saving preferences or notifying the target.
                    getDialog().dismiss();
                    break;
            }
        }
    };

    private void closePopup() {
        // Reuses the host activity's intent to carry the result extras.
        Intent intent = mActivity.getIntent();
        // The year text is converted only now, on confirm.
        mYearPlant = FisUtil.convertStrToInteger(et_year_plant.getText().toString());
        mSeedling = et_seedling_type.getText().toString();

        edit.putString("FIS_SEEDLING_TYPE", mSeedling);
        // commit writes synchronously, so the seedling is stored before the result is delivered.
        edit.commit();

        intent.putExtra(YEAR_PLANT, mYearPlant);
        intent.putExtra(SEEDLING, mSeedling);
        intent.putExtra(REMOVE_TYPE, mRemoveType);
        intent.putExtra(YEAR_TYPE, mYearType);

        // Requires the caller to have set a target fragment and request code.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        getDialog().dismiss();
    }

}
