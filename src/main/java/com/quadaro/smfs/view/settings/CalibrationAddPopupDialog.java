/*
 * Shows the menu of sources for a calibration point and sends the choice on. setInit reads
 * CAL_POINT_TYPE from the arguments, and the value is forwarded in one of two ways. Self input
 * passes it in a new bundle. The design, measurement and stakeout lists get this dialog's own
 * arguments bundle through ViewInterface.viewScreen. Results from the self-input dialog and the
 * file explorer go to the fragment registered under the CALIBRATION_ADD tag, not to this dialog,
 * which dismisses itself after each choice. The file and crossing entries are hidden in setView,
 * so only self input, design, measurement and stakeout points can be picked.
 */
package com.quadaro.smfs.view.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.AddPointSelfInputPopupDialog;

import java.io.File;

/**
 * 설정 화면 캘리브레이션 점 추가 팝업
 */
public class CalibrationAddPopupDialog extends DialogFragment {

    final static String TAG = CalibrationAddPopupDialog.class.getName();

    ViewInterface view_interface;

    LinearLayout lin_selfinput, lin_add_file, lin_add_design_point, lin_measurement_point, lin_cross_design_point, lin_cross_measurement_point;

    int calib_type = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast so the list entries can open other screens through the host. It throws
        // ClassCastException if the host does not implement ViewInterface.
        view_interface = (ViewInterface) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setInit must run before setView and setFunc. If it throws, for example on null
        // arguments, the rest is skipped, the trace is printed, and an unwired dialog is still
        // returned.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        View dialog_layout = getActivity().getLayoutInflater().inflate(R.layout.calibration_add_popupdialog, null);
        try {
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
        Bundle bundle = getArguments();
        // A missing key reads as 0. The arguments must be set before show, as
        // CalibrationAddFragment.addDesignPoint does.
        calib_type = bundle.getInt("CAL_POINT_TYPE");
    }

    private void setView(View v) throws Exception {
        //Main function
        v.findViewById(R.id.btn_close).setOnClickListener(listener);
        v.findViewById(R.id.lin_selfinput).setOnClickListener(listener);
        lin_add_file = v.findViewById(R.id.lin_add_file);
        lin_add_file.setOnClickListener(listener);
        v.findViewById(R.id.lin_add_design_point).setOnClickListener(listener);
        v.findViewById(R.id.lin_measurement_point).setOnClickListener(listener);
        v.findViewById(R.id.lin_stakeout_point).setOnClickListener(listener);
        lin_cross_design_point = v.findViewById(R.id.lin_cross_design_point);
        lin_cross_design_point.setOnClickListener(listener);
        lin_cross_measurement_point = v.findViewById(R.id.lin_cross_measurement_point);
        lin_cross_measurement_point.setOnClickListener(listener);

        // These three entries keep their click handlers but are hidden, so those handlers run only
        // if the visibility is changed elsewhere.
        lin_add_file.setVisibility(View.GONE);
        lin_cross_design_point.setVisibility(View.GONE);
        lin_cross_measurement_point.setVisibility(View.GONE);
    }

    private void setFunc() throws Exception {
    }

    private void viewSelfInputDialog() {
        AddPointSelfInputPopupDialog selfinput_popup = new AddPointSelfInputPopupDialog();
        Bundle bundle = new Bundle();
        // The target is looked up by the CALIBRATION_ADD tag, so that fragment's onActivityResult
        // receives request code SELF_INPUT_DIALOG. It must handle that code, as
        // CalibrationAddFragment does.
        selfinput_popup.setTargetFragment(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CALIBRATION_ADD)), ConstantValue.SELF_INPUT_DIALOG);
        bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
        bundle.putInt("CAL_POINT_TYPE", calib_type);
        selfinput_popup.setArguments(bundle);
        selfinput_popup.show(getFragmentManager(), String.valueOf(ConstantValue.SELF_INPUT_DIALOG));
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For the list entries this arguments bundle is changed in place: CALL_TYPE is added
            // next to CAL_POINT_TYPE before the bundle goes to the new screen.
            Bundle bundle = getArguments();
            switch(v.getId()) {
                case R.id.btn_close:
                    getDialog().dismiss();
                    break;

                case R.id.lin_selfinput:
                    viewSelfInputDialog();
                    // Dismissing here does not cut the result path, because the self-input dialog
                    // targets the calibration fragment rather than this dialog.
                    getDialog().dismiss();
                    break;

                case R.id.lin_add_file:
                    Intent intent = new Intent(getActivity(), FileExplorer.class); //com.quadaro.fileexplorer.FileExplorer
                    //파일탐색기 시작 경로 설정
                    intent.putExtra("base_path", AppPath.AppDownloadsPath);
                    //on/off 구분 플래그
                    intent.putExtra("work_type", globalmain.g_onoffline_flag);
                    intent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
                    intent.putExtra("select_type",10);
                    (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CALIBRATION_ADD)))
                            .startActivityForResult(intent, 1);
                    // The explorer was started from the fragment tagged CALIBRATION_ADD with
                    // request code 1. Its result therefore reaches that fragment's case 1 even
                    // after this dialog is gone.
                    getDialog().dismiss();
                    break;

                case R.id.lin_add_design_point: //Add design point
                    bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
                    view_interface.viewScreen(ConstantValue.CATEGORY_DESIGN_POINT_LIST, bundle);
                    getDialog().dismiss();
                    break;

                case R.id.lin_measurement_point: //Add measurement point
                    bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
                    view_interface.viewScreen(ConstantValue.CATEGORY_MEASUREMENT_RESULT_POINT_LIST, bundle);
                    getDialog().dismiss();
                    break;

                case R.id.lin_stakeout_point: //Add stakeout point
                    bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
                    view_interface.viewScreen(ConstantValue.CATEGORY_STAKEOUT_RESULT_POINT_LIST, bundle);
                    getDialog().dismiss();
                    break;

                case R.id.lin_cross_design_point: //Add design point for crossing measurement
                    bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
                    view_interface.viewScreen(ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST, bundle);
                    getDialog().dismiss();
                    break;

                case R.id.lin_cross_measurement_point: //Add measurement point for crossing measurement
                    bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
                    view_interface.viewScreen(ConstantValue.CATEGORY_CROSS_RESULT_POINT_LIST, bundle);
                    getDialog().dismiss();
                    break;

                default:
                    break;
            }
        }
    };
}
