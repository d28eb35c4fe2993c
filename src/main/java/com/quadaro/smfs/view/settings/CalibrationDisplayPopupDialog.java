/*
 * Shows a finished calibration pair read-only and lets the user change the calibration use before
 * closing. Every shown value comes from string arguments (point_known_*, point_measure_*, cal_use)
 * that setFunc copies into the labels. setFunc needs the adapter from setInit and the views from
 * setView to exist first. The close button sends the spinner's current text back to the target
 * fragment as ret_cal_use with RESULT_OK, by calling its onActivityResult directly, and then
 * dismisses.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;

/*
    스마트 측량 프로그램 좌표 보정 화면 - Display Result
 */
public class CalibrationDisplayPopupDialog extends DialogFragment implements AdapterView.OnItemSelectedListener {

    static final String TAG = CalibrationDisplayPopupDialog.class.getSimpleName();

    SmartMGApplication app = null;
    private ViewInterface view_interface;

    TextView tv_calib_known_name = null, tv_calib_known_x = null, tv_calib_known_y = null, tv_calib_known_z = null;
    TextView tv_calib_measure_name = null, tv_calib_measure_x = null, tv_calib_measure_y = null, tv_calib_measure_z = null;

    Spinner spinner_cal_use = null;

    ////////////// Spinner var
    ArrayAdapter<CharSequence> adapter_cal_use= null;
    ////////////// Spinner var

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement ViewInterface. The
        // host is needed at once, since setInit calls it.
        view_interface = (ViewInterface) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        View dialog_layout = getActivity().getLayoutInflater().inflate(R.layout.calibration_display_popupdialog, null);

        try {
            // The order is required: the adapter exists before setView attaches it, and the
            // spinner exists before setFunc selects the saved use. Any exception is only printed.
            setInit();
            setView(dialog_layout);
            setFunc();
        } catch(Exception e) {
            e.printStackTrace();
        }
        builder.setView(dialog_layout);
        return builder.create();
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


    private void setInit() throws Exception {
        // Runs on every dialog creation, before any view work.
        view_interface.setAutoReCreateDialog(0);
        this.app = (SmartMGApplication) getActivity().getApplication();

        ////////////// Spinner Listener init
        adapter_cal_use = ArrayAdapter.createFromResource(getActivity(), R.array.cal_use, R.layout.spinner_custom_item);
        adapter_cal_use.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        ////////////// Spinner Listener init
    }

    private void setView(View v) throws Exception {
        tv_calib_known_name = v.findViewById(R.id.tv_calib_known_name);
        tv_calib_known_x = v.findViewById(R.id.tv_calib_known_x);
        tv_calib_known_y = v.findViewById(R.id.tv_calib_known_y);
        tv_calib_known_z = v.findViewById(R.id.tv_calib_known_z);
        tv_calib_measure_name = v.findViewById(R.id.tv_calib_measure_name);
        tv_calib_measure_x = v.findViewById(R.id.tv_calib_measure_x);
        tv_calib_measure_y = v.findViewById(R.id.tv_calib_measure_y);
        tv_calib_measure_z = v.findViewById(R.id.tv_calib_measure_z);

        //Spinner
        spinner_cal_use = v.findViewById(R.id.spinner_cal_use);
        spinner_cal_use.setAdapter(adapter_cal_use);
        spinner_cal_use.setOnItemSelectedListener(this);

        v.findViewById(R.id.btn_cal_result_close).setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        Bundle bundle = getArguments();

        // Bundle.getString gives null for a missing key, and setText(null) shows an empty label.
        // Coordinates arrive already formatted as strings, so no number formatting is done here.
        tv_calib_known_name.setText(bundle.getString("point_known_name"));
        tv_calib_known_x.setText(bundle.getString("point_known_x"));
        tv_calib_known_y.setText(bundle.getString("point_known_y"));
        tv_calib_known_z.setText(bundle.getString("point_known_z"));

        tv_calib_measure_name.setText(bundle.getString("point_measure_name"));
        tv_calib_measure_x.setText(bundle.getString("point_measure_x"));
        tv_calib_measure_y.setText(bundle.getString("point_measure_y"));
        tv_calib_measure_z.setText(bundle.getString("point_measure_z"));

        // The saved use is matched by its exact text. ArrayAdapter.getPosition returns -1 when
        // that text is not an entry of R.array.cal_use.
        spinner_cal_use.setSelection(adapter_cal_use.getPosition(bundle.getString("cal_use")));
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btn_cal_result_close:
                    //선택 결과를 대상 프래그먼트로 전달
                    String cal_use = spinner_cal_use.getSelectedItem().toString();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ret_cal_use", cal_use);
                    // A target fragment must have been set by whoever shows this dialog. The
                    // request code passed back is the one given with setTargetFragment.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), getActivity().RESULT_OK, resultIntent);
                    getDialog().dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Nothing is stored here. The chosen use is read straight from the spinner only when the close
     * button is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view == null) {
            return;
        }

        try {
            String selItem = parent.getSelectedItem().toString();
            int selView = parent.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
