/*
 * A side menu fragment for the measurement screens. It holds display toggles for compass,
 * distance, magnify, RMS and recent code, a spinner for how many recent codes to keep, and buttons
 * that switch between measurement screens. onCreateView runs setInit, setView and setFunc in that
 * order. Together they fetch the application and its preferences, bind the widgets to one shared
 * click listener, load the saved state into the toggles and attach the spinner listener. Most
 * toggle clicks flip the widget, save the flag to SharedPreferences and push it into whichever
 * measurement fragment is found by tag. The application holds leftHandler so other code can ask
 * this menu to reload its toggles.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;
import com.zcw.togglebutton.ToggleButton;

public class MenuLeftFragment extends Fragment {

    /**
     * Set in setInit. It supplies the preferences, the RMS display flag, the offline-work flag and
     * the point and recent-code data used by the click handlers.
     */
    SmartMGApplication app = null;
    ViewInterface view_interface;
    /**
     * pref and edit come from the same preferences manager: setDefaultValue reads through pref,
     * and the click and spinner handlers write through edit.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    ArrayAdapter<CharSequence> adapter_use_code_count = null;

    ToggleButton toggle_view_compass = null;
    ToggleButton toggle_view_dist = null;
    ToggleButton toggle_view_magnify = null;
    ToggleButton toggle_view_rms = null;
    ToggleButton toggle_view_recent_code = null;

    Button btn_move_measurement = null;
    Button btn_move_cross_measurement = null;
    Button btn_move_stakeout_measurement = null;

    Button btn_init_recent_code = null;

    Spinner spinner_use_code_count = null;

    /**
     * Counts spinner selection callbacks that are swallowed instead of stored. With
     * spinner_ui_count at 1, only the first callback restores the saved count, and every later one
     * saves the user's choice.
     */
    int spinner_first_check = 0;
    int spinner_ui_count = 1;

    public MenuLeftFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ViewInterface. The
        // click handlers rely on it for viewScreen and refresh_pinfo.
        this.view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.left_menu, null);

        // The order matters. setView needs the adapter built in setInit, and setFunc needs both
        // the bound widgets and pref. An exception in any step is only printed, and the view is
        // still returned with the remaining steps skipped.
        try {
            setInit();
            setView(v);
            setFunc();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the application's handler only if it still points at this fragment's handler, so
        // a newer menu instance that already registered its own stays registered.
        if (app != null && app.getLeftHadler() == leftHandler) {
            app.setLeftHadler(null);
        }
        // Drops any queued refresh messages so setDefaultValue never runs against a destroyed
        // view.
        leftHandler.removeCallbacksAndMessages(null);
    }


    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplication();
        // Registering here lets other components post left_menu_all_refresh to this fragment
        // through the application.
        app.setLeftHadler(leftHandler);

        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        // The entries come from R.array.use_code_count. The spinner listener parses the selected
        // item with Integer.parseInt, so each entry must be numeric text.
        adapter_use_code_count = ArrayAdapter.createFromResource(getActivity(), R.array.use_code_count, R.layout.spinner_custom_item2);
        adapter_use_code_count.setDropDownViewResource(R.layout.spinner_custom_dropdown_item2);

    }

    private void setView(View v) throws Exception {
        toggle_view_compass = (ToggleButton) v.findViewById(R.id.toggle_view_compass);
        toggle_view_dist = (ToggleButton) v.findViewById(R.id.toggle_view_dist);
        toggle_view_magnify = (ToggleButton) v.findViewById(R.id.toggle_view_magnify);
        toggle_view_rms = (ToggleButton) v.findViewById(R.id.toggle_view_rms);
        toggle_view_recent_code = (ToggleButton) v.findViewById(R.id.toggle_view_recent_code);

        // All toggles and buttons share one listener, which branches on the clicked view's id.
        toggle_view_compass.setOnClickListener(listener);
        toggle_view_dist.setOnClickListener(listener);
        toggle_view_magnify.setOnClickListener(listener);
        toggle_view_rms.setOnClickListener(listener);
        toggle_view_recent_code.setOnClickListener(listener);

        spinner_use_code_count = (Spinner) v.findViewById(R.id.spinner_use_code_count);
        spinner_use_code_count.setAdapter(adapter_use_code_count);

        btn_move_measurement =(Button) v.findViewById(R.id.btn_move_measurement);
        btn_move_measurement.setOnClickListener(listener);

        btn_move_cross_measurement =(Button) v.findViewById(R.id.btn_move_cross_measurement);
        btn_move_cross_measurement.setOnClickListener(listener);

        btn_move_stakeout_measurement = (Button) v.findViewById(R.id.btn_move_stakeout_measurement);
        btn_move_stakeout_measurement.setOnClickListener(listener);

        btn_init_recent_code = (Button) v.findViewById(R.id.btn_init_recent_code);
        btn_init_recent_code.setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        setDefaultValue();
        viewListener();
    }


    // Fragment tags: 40100/40110 cross measure, 40400/40401 measurement,
    // 40300 stakeout measurement, 40900/40901 stakeout (plain/CAD)
    private View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            try {
                // Read on every click so that the navigation buttons choose the CAD or plain
                // fragment tag according to the current setting.
                boolean isCAD = pref.getBoolean("MEASURE_CAD_FLAG", false);

                switch(v.getId()) {
                    case R.id.toggle_view_compass:

                        // The new state is the inverse of the widget's current state. It is shown,
                        // saved under ELECTRONIC_COMPASS, and then applied to the open measurement
                        // fragment.
                        boolean toggle_flag_compass = false;

                        if (toggle_view_compass.isToggleOn()) {
                            toggle_view_compass.toggleOff();
                            toggle_flag_compass = false;

                        } else {
                            toggle_view_compass.toggleOn();
                            toggle_flag_compass = true;

                        }

                        edit.putBoolean("ELECTRONIC_COMPASS", toggle_flag_compass);
                        // commit writes synchronously, so the saved value is in place before the
                        // target fragment is updated.
                        edit.commit();

                        try {
                            // The else-if chain stops at the first tag found, so only one fragment
                            // is updated, and the order of checks sets the priority. Cross measure
                            // and stakeout CAD targets get showGuide plus useGuardLine, while the
                            // Fis measure and survey targets get setShowCompass.
                            if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null){
                                CrossMeasureMentFragment target =((CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)));
                                target.showGuide(toggle_flag_compass);
                                target.useGuardLine = toggle_flag_compass;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null){
                                CrossMeasureMentCADFragment target =((CrossMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)));
                                target.showGuide(toggle_flag_compass);
                                target.useGuardLine = toggle_flag_compass;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null){
                                FisMeasurementFragment target =((FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)));
                                target.setShowCompass(toggle_flag_compass);
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)) != null){
                                FisMeasurementCADFragment target =((FisMeasurementCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)));
                                target.setShowCompass(toggle_flag_compass);
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null){
                                StakOutMeasureMentCADFragment target =((StakOutMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)));
                                target.showGuide(toggle_flag_compass);
                                target.useGuardLine = toggle_flag_compass;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)) != null){
                                FisSurveyFragmentStakeout target =((FisSurveyFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)));
                                target.setShowCompass(toggle_flag_compass);
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)) != null){
                                FisSurveyCADFragmentStakeout target =((FisSurveyCADFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)));
                                target.setShowCompass(toggle_flag_compass);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case R.id.toggle_view_dist:

                        boolean toggle_flag_dist = false;

                        if (toggle_view_dist.isToggleOn()) {
                            toggle_view_dist.toggleOff();
                            toggle_flag_dist = false;

                        } else {
                            toggle_view_dist.toggleOn();
                            toggle_flag_dist = true;

                        }

                        // Saved under ELECTRONIC_DISTANCE. Each branch below copies the flag into
                        // the target's useDistNE field.
                        edit.putBoolean("ELECTRONIC_DISTANCE", toggle_flag_dist);
                        edit.commit();

                        try {
                            if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null){
                                CrossMeasureMentFragment target =((CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                // The north/east labels are set to north2 and east2 only when the
                                // flag is turned on. Turning it off changes only useDistNE here.
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null){
                                CrossMeasureMentCADFragment target =((CrossMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null){
                                FisMeasurementFragment target =((FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)) != null){
                                FisMeasurementCADFragment target =((FisMeasurementCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null){
                                StakOutMeasureMentCADFragment target =((StakOutMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)) != null){
                                FisSurveyFragmentStakeout target =((FisSurveyFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)) != null){
                                FisSurveyCADFragmentStakeout target =((FisSurveyCADFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)));
                                target.useDistNE = toggle_flag_dist;
                                if(toggle_flag_dist){
                                    target.tv_dist_north_disp.setText(R.string.north2);
                                    target.tv_dist_east_disp.setText(R.string.east2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case R.id.toggle_view_magnify:

                        boolean toggle_flag_magnify = false;

                        if (toggle_view_magnify.isToggleOn()) {
                            toggle_view_magnify.toggleOff();
                            toggle_flag_magnify = false;

                        } else {
                            toggle_view_magnify.toggleOn();
                            toggle_flag_magnify = true;

                        }

                        // Saved under MAGNIFY. The cross measure, stakeout CAD and survey targets
                        // receive the flag in their setMagnify field.
                        edit.putBoolean("MAGNIFY", toggle_flag_magnify);
                        edit.commit();

                        try {
                            if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null){
                                CrossMeasureMentFragment target =((CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)));
                                target.setMagnify = toggle_flag_magnify;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null){
                                CrossMeasureMentCADFragment target =((CrossMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)));
                                target.setMagnify = toggle_flag_magnify;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null){
                                FisMeasurementFragment target =((FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)));
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)) != null){
                                FisMeasurementCADFragment target =((FisMeasurementCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)));
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null){
                                StakOutMeasureMentCADFragment target =((StakOutMeasureMentCADFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)));
                                target.setMagnify = toggle_flag_magnify;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)) != null){
                                FisSurveyFragmentStakeout target =((FisSurveyFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)));
                                target.setMagnify = toggle_flag_magnify;
                            }
                            else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)) != null){
                                FisSurveyCADFragmentStakeout target =((FisSurveyCADFragmentStakeout)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)));
                                target.setMagnify = toggle_flag_magnify;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case R.id.toggle_view_rms:

                        // The state comes from the application's display_rms flag rather than from
                        // the widget or preferences. setDefaultValue seeds that flag from
                        // DISPLAY_RMS.
                        if (app.isDisplay_rms()) {
                            toggle_view_rms.toggleOff();
                            app.setDisplay_rms(false);

                        } else {
                            toggle_view_rms.toggleOn();
                            app.setDisplay_rms(true);

                        }


                        break;

                    case R.id.toggle_view_recent_code:

                        boolean toggle_flag_recent_code = false;

                        // This toggle only saves RECENT_CODE. No open fragment is looked up or
                        // updated.
                        if (toggle_view_recent_code.isToggleOn()) {
                            toggle_view_recent_code.toggleOff();
                            toggle_flag_recent_code = false;
                            edit.putBoolean("RECENT_CODE", toggle_flag_recent_code);

                        } else {
                            toggle_view_recent_code.toggleOn();
                            toggle_flag_recent_code = true;
                            edit.putBoolean("RECENT_CODE", toggle_flag_recent_code);

                        }

                        edit.commit();

                        break;

                    case R.id.btn_move_measurement:

                        // For example, with MEASURE_CAD_FLAG true the tag is 40401. If a fragment
                        // with that tag already exists, a toast says so. Otherwise the back stack
                        // is popped and the host is asked to show 40401.
                        int measure_fra_id = (isCAD) ? 40401 : 40400;

                        if(getFragmentManager().findFragmentByTag(String.valueOf(measure_fra_id)) != null){
                            Toast.makeText(getActivity(), R.string.already_selected_measure, Toast.LENGTH_SHORT).show();

                        }else{
                            // popBackStack is queued rather than run immediately, and viewScreen
                            // follows right after it.
                            getFragmentManager().popBackStack();
                            view_interface.viewScreen(measure_fra_id, null);

                        }

                        break;

                    case R.id.btn_move_cross_measurement:

                        int cross_measure_fra_id = (isCAD) ? 40110 : 40100;

                        if(getFragmentManager().findFragmentByTag(String.valueOf(cross_measure_fra_id)) != null){
                            Toast.makeText(getActivity(), R.string.already_selected_measure, Toast.LENGTH_SHORT).show();

                        }else{
                            // The pop happens before the offline check. When app.isOffWork() is
                            // true, the back stack entry is still removed and only the toast
                            // follows, with no new screen shown.
                            getFragmentManager().popBackStack();

                            if(app.isOffWork()){
                                Toast.makeText(getActivity(), R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            view_interface.viewScreen(cross_measure_fra_id, null);

                        }
                        break;

                    case R.id.btn_move_stakeout_measurement:

                        // With MEASURE_CAD_FLAG false this picks 40900, and with it true 40901. It
                        // then follows the same already-open and offline checks as cross
                        // measurement.
                        int stakeout_measure_fra_id = (isCAD) ? 40901 : 40900;

                        if(getFragmentManager().findFragmentByTag(String.valueOf(stakeout_measure_fra_id)) != null){
                            Toast.makeText(getActivity(), R.string.already_selected_measure, Toast.LENGTH_SHORT).show();

                        }else{
                            getFragmentManager().popBackStack();

                            if(app.isOffWork()){
                                Toast.makeText(getActivity(), R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            view_interface.viewScreen(stakeout_measure_fra_id, null);

                        }

                        break;

                    case R.id.btn_init_recent_code:
                        // Both the history code vector and the recent code list are cleared, and
                        // the host refreshes its point info. initRecentCode runs whenever M_INFO
                        // exists, even if the history vector is null.
                        if (app.getM_INFO() != null) {
                            if (app.getM_INFO().getVec_history_code() != null) {
                                app.getM_INFO().getVec_history_code().clear();
                                app.getM_INFO().getRecentCodeList().clear();

                                view_interface.refresh_pinfo();
                            }

                            app.getRecentCodeInfo().initRecentCode();
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment. Only left_menu_all_refresh is acted on, and other message
     * codes are ignored.
     */
    public Handler leftHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            try{
                if(msg.what == ConstantValue.measureFocus.left_menu_all_refresh) {
                    setDefaultValue();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    private void viewListener() throws Exception {

        // Example with the initial values: the first callback sees 0 < 1, so it raises the counter
        // to 1 and reselects the saved count. A later user choice sees 1 >= 1 and saves the parsed
        // number under RECENT_CODE_COUNT.
        spinner_use_code_count.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first selection comes from the UI setup; restore the saved count instead of storing it
                if(spinner_first_check >= spinner_ui_count ) {
                    edit.putInt("RECENT_CODE_COUNT", Integer.parseInt(spinner_use_code_count.getSelectedItem().toString()));
                    edit.commit();

                } else {
                    spinner_first_check++;
                    // Assumes the item at index n-1 holds the number n. With no saved value the
                    // default 3 selects index 2. Passing false means the change is not animated.
                    int recent_code_count = pref.getInt("RECENT_CODE_COUNT", 3);
                    spinner_use_code_count.setSelection(recent_code_count-1, false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }



    /**
     * Only pushes saved values into the widgets and writes nothing back to preferences. Compass,
     * distance and magnify follow their saved flags only when globalmain.g_onoffline_flag is 2.
     * Otherwise they are forced off and disabled, and nothing here re-enables them on a later
     * refresh.
     */
    private void setDefaultValue() {
        try {
            if (globalmain.g_onoffline_flag == 2) {
                // Defaults when the key is missing: compass off, while distance, magnify, RMS and
                // recent code are on.
                boolean b = pref.getBoolean("ELECTRONIC_COMPASS", false);
                if(b){
                    toggle_view_compass.setToggleOn();
                }else{
                    toggle_view_compass.setToggleOff();
                }
            }else{
                toggle_view_compass.setToggleOff();
                toggle_view_compass.setEnabled(false);
            }

            if (globalmain.g_onoffline_flag == 2) {
                boolean b = pref.getBoolean("ELECTRONIC_DISTANCE", true);
                if(b){
                    toggle_view_dist.setToggleOn();
                }else{
                    toggle_view_dist.setToggleOff();
                }
            }else{
                toggle_view_dist.setToggleOff();
                toggle_view_dist.setEnabled(false);
            }

            if (globalmain.g_onoffline_flag == 2) {
                boolean b = pref.getBoolean("MAGNIFY", true);
                if(b){
                    toggle_view_magnify.setToggleOn();
                }else{
                    toggle_view_magnify.setToggleOff();
                }
            }else{
                toggle_view_magnify.setToggleOff();
                toggle_view_magnify.setEnabled(false);
            }

            boolean b = pref.getBoolean("DISPLAY_RMS", true);
            if(b){
                toggle_view_rms.toggleOn();
            }else{
                toggle_view_rms.toggleOff();
            }
            // Copies the preference into the application so that the RMS click handler starts from
            // the same state the widget shows.
            app.setDisplay_rms(b);

            // Reuses b for the recent-code flag, which is shown regardless of the online/offline
            // flag.
            b = pref.getBoolean("RECENT_CODE", true);
            if(b){
                toggle_view_recent_code.setToggleOn();
            }else{
                toggle_view_recent_code.setToggleOff();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
