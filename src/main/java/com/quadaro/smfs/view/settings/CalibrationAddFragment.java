/*
 * Lets the user pick a known point and a measured point for coordinate calibration, choose a
 * calibration use from a spinner, and hand both points back to the previous screen. Each select
 * button records which slot is being filled and opens CalibrationAddPopupDialog. A self-entered
 * point comes back through onActivityResult. There it is stored in point_known or point_measure,
 * shown in its label and also written into the fragment's arguments. setFunc reads the same
 * argument keys when the view is built, so points already chosen come back whenever the view is
 * recreated. The add button packs both points and the spinner text into one bundle for
 * viewPreviousScreen.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;

/*
    스마트 측량 프로그램 좌표 보정 화면
 */
public class CalibrationAddFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener {

    static final String TAG = CalibrationAddFragment.class.getSimpleName();

    SmartMGApplication app = null;
    /**
     * Host activity, cast in onAttach. It is used to return to the previous screen with or without
     * a result bundle. The cast throws ClassCastException if the host does not implement
     * ViewInterface.
     */
    ViewInterface view_interface = null;

    Spinner spinner_cal_use = null;
    TextView tv_point_known = null, tv_point_measure = null;

    ////////////// Spinner var
    ArrayAdapter<CharSequence> adapter_cal_use = null;
    ////////////// Spinner var

    measurepoint point_known = new measurepoint();
    /**
     * Both points are created with the fragment and changed in place, so they outlive a destroyed
     * view for as long as this instance lives. The labels are refilled from them.
     */
    measurepoint point_measure = new measurepoint();

    /**
     * Stays -1 until a select button is pressed. In onActivityResult any value other than 1001,
     * including -1, sends a returned point into point_measure.
     */
    int point_type = -1; //1001 : Known, 1002 : Measure
    /**
     * Text of the spinner's selected entry, sent back as CAL_HV_TYPE. It stays empty until
     * onItemSelected first stores a value.
     */
    String cal_use = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the click listener can leave this screen through the host without knowing its
        // concrete type.
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.calibration_add_fragment, null);
        // Activity.runOnUiThread runs the Runnable at once when called on the UI thread, as
        // onCreateView is, so setup finishes before the view is returned. The order matters:
        // setInit builds the adapter that setView attaches, and setFunc writes into labels that
        // setView looked up. An exception is only printed, which leaves the view partly wired.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setInit();
                    setView(view);
                    setFunc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setInit() throws Exception {
        // The application object is cast here but not read again in this class.
        this.app = (SmartMGApplication) getActivity().getApplication();

        ////////////// Spinner Listener init
        adapter_cal_use = ArrayAdapter.createFromResource(getActivity(), R.array.cal_use, R.layout.spinner_custom_item);
        adapter_cal_use.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        ////////////// Spinner Listener init
    }

    private void setView(View v) throws Exception {
        //Main function
        v.findViewById(R.id.btn_cal_add_select_known).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_add_select_measure).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_add).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_close).setOnClickListener(listener);

        //TextView
        tv_point_known = (TextView) v.findViewById(R.id.tv_point_known);
        tv_point_measure = (TextView) v.findViewById(R.id.tv_point_measure);

        //Spinner
        spinner_cal_use = v.findViewById(R.id.spinner_cal_use);
        spinner_cal_use.setAdapter(adapter_cal_use);
        spinner_cal_use.setOnItemSelectedListener(this);
        // Starts on the last entry of R.array.cal_use. The listener is attached first, so cal_use
        // is filled from that entry once the spinner reports its selection.
        spinner_cal_use.setSelection(adapter_cal_use.getCount() - 1);
    }

    private void setFunc() throws Exception {
        // Restores points from the arguments. A null or empty bundle returns early and leaves both
        // labels as the layout set them.
        Bundle bundle = getArguments();

        if(bundle == null){
            return;
        }else if(bundle.isEmpty()){
            return;
        } else {
            int calib_type = bundle.getInt("CAL_POINT_TYPE");
            // Example: arguments {CAL_POINT_TYPE:1002, CAL_POINT_NAME:"A"} still fill the known
            // point, because the key is present. {CAL_POINT_TYPE:1001} alone fills it too, with a
            // null name and 0.0 values, since Bundle returns those for missing keys.
            if(calib_type == 1001 || bundle.containsKey("CAL_POINT_NAME")) {
                String name = bundle.getString("CAL_POINT_NAME");
                double x = bundle.getDouble("CAL_POINT_X");
                double y = bundle.getDouble("CAL_POINT_Y");
                double z = bundle.getDouble("CAL_POINT_Z");
                // Despite their names, these two locals hold the geoid height and the ellipsoidal
                // height, not latitude or longitude.
                double mpos_latG = bundle.getDouble("CAL_POINT_GEOID_H");
                double mpos_lonG = bundle.getDouble("CAL_POINT_ELLIP_H");
                point_known.setMeasurePointName(name);
                point_known.setLatO(x);
                point_known.setLonO(y);
                point_known.setHeightO(z);
                point_known.geoid_H = mpos_latG;
                point_known.setEllipHeight(mpos_lonG);
            }
            // A missing CAL_POINT_TYPE reads as 0, and 0 is not 1001. So this block runs and fills
            // the measured point with null and 0.0 unless M_ keys were saved.
            if(calib_type != 1001 || bundle.containsKey("CAL_POINT_M_NAME")) {
                String name = bundle.getString("CAL_POINT_M_NAME");
                double x = bundle.getDouble("CAL_POINT_M_X");
                double y = bundle.getDouble("CAL_POINT_M_Y");
                double z = bundle.getDouble("CAL_POINT_M_Z");
                double mpos_latG = bundle.getDouble("CAL_POINT_M_GEOID_H");
                double mpos_lonG = bundle.getDouble("CAL_POINT_M_ELLIP_H");
                point_measure.setMeasurePointName(name);
                point_measure.setLatO(x);
                point_measure.setLonO(y);
                point_measure.setHeightO(z);
                point_measure.geoid_H = mpos_latG;
                point_measure.setEllipHeight(mpos_lonG);
            }

            // Both labels are refreshed. A point whose keys are absent shows whatever its
            // measurepoint already holds.
            tv_point_known.setText(point_known.getMeasurePointName());
            tv_point_measure.setText(point_measure.getMeasurePointName());
        }
    }

    private void addDesignPoint(){
        // The popup gets the slot in CAL_POINT_TYPE and this fragment as target with request code
        // CALIBRATION_ADD_POINT. The self-input result comes back under SELF_INPUT_DIALOG instead,
        // because the popup sets its own target on that dialog.
        CalibrationAddPopupDialog point_popup = new CalibrationAddPopupDialog(); //Select Point Popup
        Bundle bundle = new Bundle();
        bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_CALIBRATION);
        bundle.putInt("CAL_POINT_TYPE", point_type);
        point_popup.setArguments(bundle);
        point_popup.setTargetFragment(CalibrationAddFragment.this, ConstantValue.CALIBRATION_ADD_POINT);
        point_popup.show(getFragmentManager(), String.valueOf(ConstantValue.CALIBRATION_ADD_POINT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes are handled. Code 1 comes from the file explorer that the popup starts
        // on this fragment's behalf; its path and name are only shown in a toast.
        // SELF_INPUT_DIALOG comes from the self-input dialog.
        switch (requestCode) { //requestCode
            case 1: //FileExplorer Request Code
                if (resultCode == getActivity().RESULT_OK){ //resultCode val : -1(RESULT_OK)
                    String path = data.getStringExtra("GetPath");
                    String file_name = data.getStringExtra("GetFileName");
                    Toast.makeText(getActivity(), "select file path = " + path + "\n" + "select file name = " + file_name , Toast.LENGTH_SHORT).show();
                }
                break;

            case ConstantValue.SELF_INPUT_DIALOG:
                // Only result code 5200 carries a point. Any other code is ignored and both slots
                // keep their previous values.
                if (resultCode == 5200) {
                    Bundle bundle_result = data.getExtras();
                    String name = bundle_result.getString("CAL_POINT_NAME");
                    double x = bundle_result.getDouble("CAL_POINT_X");
                    double y = bundle_result.getDouble("CAL_POINT_Y");
                    double z = bundle_result.getDouble("CAL_POINT_Z");
                    double mpos_latG = bundle_result.getDouble("CAL_POINT_GEOID_H");
                    double mpos_lonG = bundle_result.getDouble("CAL_POINT_ELLIP_H");

                    // Routing uses point_type as it was when the select button was pressed, not
                    // the CAL_POINT_TYPE sent to the popup.
                    if(point_type == 1001){
                        point_known.setMeasurePointName(name);
                        point_known.setLatO(x);
                        point_known.setLonO(y);
                        point_known.setHeightO(z);
                        point_known.geoid_H = mpos_latG;
                        point_known.setEllipHeight(mpos_lonG);
                        tv_point_known.setText(name);
                    }else{
                        point_measure.setMeasurePointName(name);
                        point_measure.setLatO(x);
                        point_measure.setLonO(y);
                        point_measure.setHeightO(z);
                        point_measure.geoid_H = mpos_latG;
                        point_measure.setEllipHeight(mpos_lonG);
                        tv_point_measure.setText(name);
                    }

                    // The result is copied into the arguments under the same keys that setFunc
                    // reads, so a rebuilt view shows both points. CAL_POINT_TYPE is overwritten
                    // with the last slot filled, which decides which branches setFunc takes next
                    // time.
                    Bundle bundle = getArguments();
                    if(bundle == null){
                        bundle = new Bundle();
                        setArguments(bundle);
                    }
                    if(point_type == 1001){
                        bundle.putString("CAL_POINT_NAME", name);
                        bundle.putDouble("CAL_POINT_X", x);
                        bundle.putDouble("CAL_POINT_Y", y);
                        bundle.putDouble("CAL_POINT_Z", z);
                        bundle.putDouble("CAL_POINT_GEOID_H", mpos_latG);
                        bundle.putDouble("CAL_POINT_ELLIP_H", mpos_lonG);
                    }else{
                        bundle.putString("CAL_POINT_M_NAME", name);
                        bundle.putDouble("CAL_POINT_M_X", x);
                        bundle.putDouble("CAL_POINT_M_Y", y);
                        bundle.putDouble("CAL_POINT_M_Z", z);
                        bundle.putDouble("CAL_POINT_M_GEOID_H", mpos_latG);
                        bundle.putDouble("CAL_POINT_M_ELLIP_H", mpos_lonG);
                    }
                    bundle.putInt("CAL_POINT_TYPE", point_type);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A null item view ends the callback early, leaving cal_use as it was.
        if (view == null) {
            return;
        }

        try {
            String selItem = parent.getSelectedItem().toString();
            int selView = view.getId();
            Log.i(TAG, "#### onItemSelected view.getId() = " + selView + ", position = " + position);
            // Only the calibration-use spinner is handled. Selections from any other adapter view
            // are logged and dropped.
            switch (parent.getId()) {
                case R.id.spinner_cal_use:
                    cal_use = selItem;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void ariseGenEvent(senderObject senderObj, String str, int num) {
        // Magnet library events are only logged; this screen takes no action on them.
        Log.i(TAG, "####  str = " + str + ", action = " + num);
    }

    /**
     * Assigned at construction, before onCreateView runs, so setView can attach this listener to
     * all four buttons.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_cal_add_select_known:
                    point_type = 1001;
                    addDesignPoint();
                    break;
                case R.id.btn_cal_add_select_measure:
                    point_type = 1002;
                    addDesignPoint();
                    break;
                case R.id.btn_cal_add:
                    // Both labels must show a name. Otherwise a toast asks for a point and nothing
                    // is returned.
                    if(tv_point_known.getText().equals("") || tv_point_measure.getText().equals("")){
                        Toast.makeText(getActivity().getApplicationContext(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Keys match those used by setFunc and onActivityResult, with M_ marking the
                    // measured point. CAL_HV_TYPE is added for the spinner text.
                    Bundle bundle = new Bundle();
                    bundle.putString("CAL_POINT_NAME", point_known.getMeasurePointName());
                    bundle.putDouble("CAL_POINT_X", point_known.getOriginLatO());
                    bundle.putDouble("CAL_POINT_Y", point_known.getOriginLonO());
                    bundle.putDouble("CAL_POINT_Z", point_known.getOriginHeightO());
                    bundle.putDouble("CAL_POINT_GEOID_H", point_known.geoid_H);
                    bundle.putDouble("CAL_POINT_ELLIP_H", point_known.getEllipHeight());
                    bundle.putString("CAL_POINT_M_NAME", point_measure.getMeasurePointName());
                    bundle.putDouble("CAL_POINT_M_X", point_measure.getOriginLatO());
                    bundle.putDouble("CAL_POINT_M_Y", point_measure.getOriginLonO());
                    bundle.putDouble("CAL_POINT_M_Z", point_measure.getOriginHeightO());
                    bundle.putDouble("CAL_POINT_M_GEOID_H", point_measure.geoid_H);
                    bundle.putDouble("CAL_POINT_M_ELLIP_H", point_measure.getEllipHeight());
                    bundle.putString("CAL_HV_TYPE", cal_use);
                    view_interface.viewPreviousScreen(bundle);
                    break;
                case R.id.btn_cal_close:
                    // Closing returns without a bundle, so the chosen points are not passed back.
                    view_interface.viewPreviousScreen();
                    break;
            }
        }
    };
}
