/*
 * Shows a popup with the details of one point, chosen by the fragment arguments. After wiring its
 * views, the dialog checks "data_type". When that is present, it shows a left or right cross-guide
 * point built from the "x" and "y" arguments, with z set to 0. Otherwise it loads the measurepoint
 * at "pos" from the current work's survey-design result list. Closing dismisses the dialog and,
 * only in the second case, reports RESULT_OK to the target fragment. Arguments must therefore be
 * set before the dialog is shown.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;

public class ViewVerticalPlanDetailtPopupDialog extends DialogFragment{
    static final String TAG = "ViewVerticalPlanDetailtPopupDialog";
    SmartMGApplication app = null;
    magnetLibMain lib_main = null;
    surveydesignoperation survey_design_operation = null;
    measurepoint receiveMeasure_point = null;

    LinearLayout lin_cross_left_right_info = null;
    TextView tv_popup_title = null;
    EditText et_ip = null;
    EditText et_station_name = null;
    EditText et_broken = null;
    EditText et_x = null;
    EditText et_y = null;
    EditText et_z = null;
    EditText et_lx = null;
    EditText et_ly = null;
    EditText et_rx = null;
    EditText et_ry = null;
    Button btn_close = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All three setup steps share one try. If one throws, the later ones are skipped, and the
        // dialog still shows the layout with whatever was already filled.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2);
        View dialog_layout = getActivity().getLayoutInflater().inflate(R.layout.view_vertical_plan_detail_popup_dialog, null);

        try {
            // The order matters: setInit supplies app, which getPointInfo reads, and setView finds
            // the fields that setFunc writes into.
            setInit();
            setView(dialog_layout);
            setFunc();
        } catch(Exception e) {
            e.printStackTrace();
        }

        builder.setView(dialog_layout);
        return builder.create();
    }

    /**
     * app and lib_main both come from the application object, cast to SmartMGApplication.
     */
    private void setInit() throws Exception {
        app = ((SmartMGApplication)getActivity().getApplicationContext());
        lib_main = ((SmartMGApplication)getActivity().getApplication()).getMagnet_libmain();
    }

    private void setView(View dialog_layout) throws Exception {
        tv_popup_title = dialog_layout.findViewById(R.id.tv_popup_title);
        et_ip = dialog_layout.findViewById(R.id.et_ip);
        et_station_name = dialog_layout.findViewById(R.id.et_station_name);
        et_broken = dialog_layout.findViewById(R.id.et_broken);
        et_x = dialog_layout.findViewById(R.id.et_x);
        et_y = dialog_layout.findViewById(R.id.et_y);
        et_z = dialog_layout.findViewById(R.id.et_z);
        et_lx = dialog_layout.findViewById(R.id.et_lx);
        et_ly = dialog_layout.findViewById(R.id.et_ly);
        et_rx = dialog_layout.findViewById(R.id.et_rx);
        et_ry = dialog_layout.findViewById(R.id.et_ry);
        lin_cross_left_right_info = dialog_layout.findViewById(R.id.lin_cross_left_right_info);
        btn_close = dialog_layout.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        // Whether "data_type" is present picks the mode here. The close handler checks it again to
        // decide whether to report a result.
        if(getArguments().getString("data_type") != null) {
            setCrossGuidePointInfo();
        } else {
            getPointInfo();
        }
    }

    private void setCrossGuidePointInfo() throws Exception {
        String data_type = getArguments().getString("data_type");
        double x = getArguments().getDouble("x");
        double y = getArguments().getDouble("y");

        // A data_type of "1233" shows the left label, and any other value shows the right label.
        // Coordinates go through String.valueOf, so 12.5 becomes "12.5".
        if(data_type.equals("1233")) {
            et_station_name.setText(R.string.left);
        } else {
            et_station_name.setText(R.string.right);
        }
        et_x.setText(String.valueOf(x));
        et_y.setText(String.valueOf(y));
        et_z.setText(String.valueOf(0.0));

        // In this mode the left/right offset panel is hidden, and et_ip and et_broken are left
        // unfilled.
        lin_cross_left_right_info.setVisibility(View.GONE);
    }

    private void getPointInfo() throws Exception {
        // "pos" indexes the current work's result list. An out-of-range index throws, and
        // onCreateDialog catches it.
        measurepoint itemrow = (measurepoint) app.getCurrentWorkInfo().workOutputSurveyDesign.getResultList().elementAt(getArguments().getInt("pos"));
        et_ip.setText(itemrow.getMeasurePointIpKind());

        String point_name = "";
        // A leading minus is replaced by the prefix rather than kept, so "-12.3" becomes
        // "stn-12.3" and "12.3" becomes "stn+12.3".
        if(itemrow.getMeasurePointName().startsWith("-")){
            String point_name_tmp = itemrow.getMeasurePointName().substring(1);
            point_name = "stn-" + point_name_tmp;
            et_station_name.setText(point_name);
        } else {
            point_name = "stn+" + itemrow.getMeasurePointName();
            et_station_name.setText(point_name);
        }

        et_broken.setText(itemrow.getMeasurePointSecondName());
        et_x.setText(String.valueOf(itemrow.getX()));
        et_y.setText(String.valueOf(itemrow.getY()));
        et_z.setText(String.valueOf(itemrow.getZ()));
        et_lx.setText(String.valueOf(itemrow.getMpLEFTX()));
        et_ly.setText(String.valueOf(itemrow.getMpLEFTY()));
        et_rx.setText(String.valueOf(itemrow.getMpRIGHTX()));
        et_ry.setText(String.valueOf(itemrow.getMpRIGHTY()));
    }

    /**
     * The dialog is dismissed first. In point mode the target fragment's onActivityResult is then
     * called directly with an empty Intent, so a target fragment must have been set.
     */
    public View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    ViewVerticalPlanDetailtPopupDialog.this.getDialog().dismiss();
                    if(getArguments().getString("data_type") == null) {
                        Intent data = new Intent();
                        Fragment fragment = getTargetFragment();
                        int requestCode = getTargetRequestCode();
                        Activity activity = getActivity();
                        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
                    }
                    break;
            }
        }
    };
}
