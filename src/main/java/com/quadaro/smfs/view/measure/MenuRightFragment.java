/*
 * Builds and runs the right-hand options panel of a measuring screen. It holds the point name,
 * antenna height, code choice, line-connection options, the measuring mode (fast, accurate or
 * continuous) with its count or interval, and an autosave toggle. Each user choice is written into
 * the shared measurement object returned by app.getM_INFO(), and most choices are also saved to
 * SharedPreferences, so the panel and M_INFO stay in step. Setup runs in a fixed order in
 * onCreateView: setInit registers rightHandler with the application and builds the adapters,
 * setView binds the widgets and listeners, and setFunc loads the stored values. Other screens then
 * drive the panel by sending messages to rightHandler, which can focus a field, rebuild the whole
 * panel from M_INFO, select a newly added code or adapt the panel to the current screen.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class MenuRightFragment extends Fragment{
    /**
     * Application object shared with the rest of the program; every listener reads and writes
     * measurement state through app.getM_INFO().
     */
    SmartMGApplication app = null;
    SharedPreferences pref = null;
    LinearLayout lin_current_option = null;
    EditText et_point_name = null;
    EditText et_ant_height = null;
    RadioButton rbtn_connect_before_point = null;
    RadioButton rbtn_connect_new_point = null;
    CheckBox ckb_connect_same_code = null;
    RadioButton rbtn_accu = null;
    RadioButton rbtn_fast = null;
    RadioButton rbtn_consecution = null;
    EditText et_measure_count = null;
    ToggleButton toggle_autosave = null;

    /**
     * Container shown for fast and accurate modes, which take a measure count; lin_seq_measure is
     * its counterpart for continuous mode, and the two are never visible together.
     */
    LinearLayout lin_count_measure = null;
    LinearLayout lin_seq_measure = null;
    Spinner spinner_seq_type = null;
    EditText et_seq_interval = null;
    TextView tv_seq_unit = null;
    /**
     * Entries come from R.array.seq_type; the selected position is stored directly as CONTI_TYPE,
     * so position 0 means seconds and any other position means metres.
     */
    ArrayAdapter<CharSequence> adapter_seq_type = null;

    /**
     * Adapter for spinner_code_list. Its row 0 is always a "none" entry, so spinner position p
     * maps to vec_code_list index p - 1.
     */
    CodeCustomAdapter codeCustomAdapter = null;
    /**
     * The codes behind spinner rows 1..n. Every call to reqCodeList replaces it, and the code
     * spinner listener indexes into it.
     */
    Vector<code> vec_code_list = null;
    Spinner spinner_code_list = null;
    /**
     * Host activity, cast in onAttach; a host that does not implement ViewInterface fails there
     * with a ClassCastException.
     */
    ViewInterface view_interface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.right_menu, null);
        try {
            // The order matters: setView uses the adapters built in setInit, and setInitValue
            // fills widgets bound in setView. Any exception skips the remaining steps but still
            // returns the partly wired view.
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages so none run against views of a destroyed layout. The
        // application's handler is cleared only if it is still this instance's, so a newer
        // instance that has already registered its own handler keeps it.
        rightHandler.removeCallbacksAndMessages(null);
        if (app.getRightHandler() == rightHandler) {
            app.setRightHandler(null);
        }
    }

    private void setInit() throws Exception{
        app = (SmartMGApplication) getActivity().getApplication();
        // Registration happens before the widgets exist, but the Handler runs on the thread that
        // created it, so queued messages are handled only after onCreateView has returned.
        app.setRightHandler(rightHandler);
        pref = ((SmartMGApplication) getActivity().getApplication()).getPreferencesManager().getSharedPreferences();
        // reqCodeList also fills vec_code_list as a side effect, which the code spinner listener
        // relies on.
        codeCustomAdapter = new CodeCustomAdapter(getActivity(), reqCodeList());


        adapter_seq_type = ArrayAdapter.createFromResource(getActivity(), R.array.seq_type, R.layout.spinner_custom_item2);
        adapter_seq_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item2);
    }

    private void setView(View view) throws Exception{
        lin_current_option = (LinearLayout) view.findViewById(R.id.lin_current_option);

        lin_count_measure = (LinearLayout) view.findViewById(R.id.lin_count_measure);
        lin_seq_measure = (LinearLayout) view.findViewById(R.id.lin_seq_measure);

        spinner_seq_type = (Spinner) view.findViewById(R.id.spinner_seq_type);
        spinner_seq_type.setAdapter(adapter_seq_type);
        spinner_seq_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means a time interval, unit seconds, conti type 0; any other position
                // means a distance interval, unit metres, conti type 1. The raw position is what
                // gets persisted.
                if(position == 0){
                    // tv_seq_unit is bound a few lines below; this callback expects that binding
                    // to be done before it first fires.
                    tv_seq_unit.setText(getString(R.string.unit_sec));
                    app.getM_INFO().setConti_type(0);
                } else{
                    tv_seq_unit.setText(getString(R.string.unit_m));
                    app.getM_INFO().setConti_type(1);
                }

                app.getPreferencesManager().getSharedPreferencesEditor().putInt("CONTI_TYPE", position);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        et_seq_interval = (EditText) view.findViewById(R.id.et_seq_interval);
        tv_seq_unit = (TextView) view.findViewById(R.id.tv_seq_unit);

        et_point_name = (EditText) view.findViewById(R.id.et_point_name);
        et_ant_height = (EditText) view.findViewById(R.id.et_ant_height);

        spinner_code_list = (Spinner) view.findViewById(R.id.spinner_code);
        spinner_code_list.setAdapter(codeCustomAdapter);
        spinner_code_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String code_sign;
                // Position 0 is the "none" row and has no code behind it. For example, position 3
                // reads vec_code_list element 2, records it in the code history and adds it to the
                // recent codes.
                if(position == 0){
                    code_sign = getString(R.string.none);
                } else{
                    code_sign = vec_code_list.get(position-1).codeSign;
                    code code_idx = vec_code_list.get(position-1);
                    app.getM_INFO().setCodeHistory(code_idx);    //선택된 코드를 설정
                    app.getRecentCodeInfo().addRecentCode(code_idx);
                }
                app.getM_INFO().setCode_sign(code_sign);
                // The "none" sign is never added to the history list that btn_select_recent_code
                // reads back.
                if(!code_sign.equals(getString(R.string.none))){
                    app.getM_INFO().setCodeHistory(code_sign);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        rbtn_connect_before_point = (RadioButton) view.findViewById(R.id.rbtn_connect_before_point);
        rbtn_connect_before_point.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int on_off;
                // CON_BEFORE_POINT uses 1 for "connect to the previous point" and 2 for "start a
                // new point". The rbtn_connect_new_point listener below inverts the same mapping,
                // so when one button turns on and the other turns off, both listeners write the
                // same value and their firing order does not change the result.
                if(isChecked)
                    on_off = 1;
                else
                    on_off = 2;
                app.getPreferencesManager().getSharedPreferencesEditor().putInt("CON_BEFORE_POINT", on_off);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
                app.getM_INFO().setPoint_connect(on_off);
            }
        });

        rbtn_connect_new_point = (RadioButton) view.findViewById(R.id.rbtn_connect_new_point);
        rbtn_connect_new_point.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int on_off;
                if(isChecked)
                    on_off = 2;
                else
                    on_off = 1;
                app.getPreferencesManager().getSharedPreferencesEditor().putInt("CON_BEFORE_POINT", on_off);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
                app.getM_INFO().setPoint_connect(on_off);

            }
        });

        ckb_connect_same_code = (CheckBox) view.findViewById(R.id.ckb_connect_same_code);
        ckb_connect_same_code.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CON_SAME_CODE uses 1 for on and 2 for off, and setOptConLine reads it back with
                // the same meaning.
                int on_off;
                if(isChecked)
                    on_off = 1;
                else
                    on_off = 2;
                app.getPreferencesManager().getSharedPreferencesEditor().putInt("CON_SAME_CODE", on_off);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
                app.getM_INFO().setCode_connect(on_off);
            }
        });

        rbtn_accu = (RadioButton) view.findViewById(R.id.rbtn_accu);
        rbtn_fast = (RadioButton) view.findViewById(R.id.rbtn_fast);
        rbtn_consecution = (RadioButton) view.findViewById(R.id.rbtn_consecution);

        et_measure_count = (EditText) view.findViewById(R.id.et_measure_count);

        toggle_autosave = (ToggleButton) view.findViewById(R.id.toggle_result_popup);
        // Only the preference is updated here; M_INFO carries no autosave field in this code.
        toggle_autosave.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("MEASURE_RESULT_AUTOSAVE", on);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
            }
        });

        view.findViewById(R.id.btn_select_no_code).setOnClickListener(listener);
        view.findViewById(R.id.btn_select_recent_code).setOnClickListener(listener);
        view.findViewById(R.id.ibtn_add_code).setOnClickListener(listener);
        view.findViewById(R.id.btn_measure_count_setting).setOnClickListener(listener);
        view.findViewById(R.id.btn_code_select).setOnClickListener(listener);
        // The four text fields push their contents into M_INFO only when they lose focus, through
        // f_listener. A value typed but never blurred does not reach M_INFO.
        et_point_name.setOnFocusChangeListener(f_listener);
        et_ant_height.setOnFocusChangeListener(f_listener);
        et_measure_count.setOnFocusChangeListener(f_listener);
        et_seq_interval.setOnFocusChangeListener(f_listener);

        // The three mode buttons share one listener, which reloads the mode's stored parameters
        // whenever a button becomes checked.
        rbtn_accu.setOnCheckedChangeListener(ckc_listener);
        rbtn_fast.setOnCheckedChangeListener(ckc_listener);
        rbtn_consecution.setOnCheckedChangeListener(ckc_listener);
    }

    private void setFunc() throws Exception{
        setInitValue();
    }

    private void setInitValue() throws Exception{
        // The point name starts at "1000" each time the view is created and is not read from
        // preferences. ANTENNA_HEIGHT is stored as a string, so a non-numeric value throws here
        // and skips the rest of this method.
        et_point_name.setText(String.valueOf(1000));
        double ant_height = Double.valueOf(app.getPreferencesManager().getSharedPreferences().getString("ANTENNA_HEIGHT", "1.8"));

        et_ant_height.setText(String.valueOf(ant_height));

        setOptConLine();
        // setChecked fires ckc_listener only if the state actually changes, so the FAST_ values
        // are also read and applied explicitly below. This covers the case where the button was
        // already checked in the layout.
        rbtn_fast.setChecked(true);
        app.getM_INFO().setMeasure_type(0);

        int measure_count = app.getPreferencesManager().getSharedPreferences().getInt("FAST_COUNT", 5);
        float pdop = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_PDOP", 3.0f);
        float hrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_HRMS", 0.05f);
        float vrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_VRMS", 0.1f);
        int solution = app.getPreferencesManager().getSharedPreferences().getInt("FAST_SOLU", 0);
        et_measure_count.setText(String.valueOf(measure_count));

        // The continuous-mode type and interval go into M_INFO now, but the spinner and interval
        // field are filled only when continuous mode is selected.
        int conti_type = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_TYPE", 0);
        int conti_interval = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_INVERTAL", 5);
        boolean auto_save = app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false);
        if(auto_save){
            toggle_autosave.setToggleOn();
        } else{
            toggle_autosave.setToggleOff();
        }

        app.getM_INFO().setAnt_height(ant_height);
        app.getM_INFO().setMeasure_count(measure_count);
        app.getM_INFO().setPdop(pdop);
        app.getM_INFO().setHrms(hrms);
        app.getM_INFO().setVrms(vrms);
        app.getM_INFO().setSolution(solution);

        app.getM_INFO().setConti_type(conti_type);
        app.getM_INFO().setInterval(conti_interval);
    }

    private void setOptConLine(){
        // With no stored value the default 1 selects "connect to previous point"; any value other
        // than 1 selects "new point". CON_SAME_CODE defaults to 2, so the checkbox starts
        // unchecked, and only the value 1 checks it.
        int con_before_point = app.getPreferencesManager().getSharedPreferences().getInt("CON_BEFORE_POINT", 1);
        if(con_before_point == 1){
            // Checking these buttons can fire their listeners, which write the same values back to
            // preferences and M_INFO.
            rbtn_connect_before_point.setChecked(true);
            rbtn_connect_new_point.setChecked(false);
        }
        else{
            rbtn_connect_before_point.setChecked(false);
            rbtn_connect_new_point.setChecked(true);
        }

        int con_same_code = app.getPreferencesManager().getSharedPreferences().getInt("CON_SAME_CODE", 2);
        if(con_same_code == 1)
            ckb_connect_same_code.setChecked(true);
        else
            ckb_connect_same_code.setChecked(false);

        // The values read from preferences are applied directly, so M_INFO is correct even when no
        // listener fired because the widget state did not change.
        app.getM_INFO().setPoint_connect(con_before_point);
        app.getM_INFO().setCode_connect(con_same_code);
    }

    /**
     * Returns one "none" row (index -1, empty URL and sign) followed by one row per element of
     * app.getCode_list(), in the same order. An empty code list gives just the "none" row.
     */
    private ArrayList<CodeItem> reqCodeList() throws Exception{
        ArrayList<CodeItem> arr_result = new ArrayList<CodeItem>();

        vec_code_list = app.getCode_list();

        arr_result.add(new CodeItem(-1,getString(R.string.none),"",""));
        for(int i = 0; i< vec_code_list.size(); i++){
            code temp = vec_code_list.elementAt(i);
            arr_result.add(new CodeItem(temp.codeIdx, temp.codeName, temp.codeUri, temp.codeSign));
        }

        return arr_result;
    }

    /**
     * Chooses the code group whose name equals the CODE_GROUP preference and lists that group's
     * codes behind a "none" row. If no name matches, group_idx stays -1 and is passed on as is.
     * When no current work info exists, only the "none" row is returned and vec_code_list is left
     * unchanged.
     */
    private ArrayList<CodeItem> reqCodeList2() throws Exception{
        ArrayList<CodeItem> arr_result = new ArrayList<CodeItem>();
        Vector<codegroupinfo> vec_code_group = app.getCodeGroupListAll();
        int group_idx = -1;

        if(app.getCurrentWorkInfo() != null){
            String code_group_name = pref.getString("CODE_GROUP", "일반");

            for(int i=0; i< vec_code_group.size(); i++){
                codegroupinfo temp = vec_code_group.get(i);
                if(temp.groupName.equals(code_group_name)){
                    group_idx = temp.groupIdx;
                    break;
                }
            }

            vec_code_list = app.getCodeListAll(group_idx);

            arr_result.add(new CodeItem(-1,getString(R.string.none),"",""));
            for(int i = 0; i< vec_code_list.size(); i++){
                code temp = vec_code_list.elementAt(i);
                arr_result.add(new CodeItem(temp.codeIdx, temp.codeName, temp.codeUri, temp.codeSign));
            }
        } else{
            arr_result.add(new CodeItem(-1,getString(R.string.none),"",""));
        }

        return arr_result;
    }

    private CompoundButton.OnCheckedChangeListener ckc_listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, so switching modes is handled entirely by the button
            // that becomes checked. Mode numbers are fast 0, accurate 1 and continuous 2, matching
            // btn_measure_count_setting and the refresh message.
            if(isChecked){
                int select = buttonView.getId();
                int temp_count;
                float pdop;
                float hrms;
                float vrms;
                int solution;

                int conti_type;
                int conti_interval;
                switch (select) {
                    case R.id.rbtn_accu:
                        lin_count_measure.setVisibility(View.VISIBLE);
                        lin_seq_measure.setVisibility(View.GONE);
                        toggle_autosave.setEnabled(true);

                        app.getM_INFO().setMeasure_type(1);

                        // Each mode reads its own key prefix (ACCU_, FAST_, CONTI_) with the same
                        // fallbacks: count 5, PDOP 3.0, HRMS 0.05, VRMS 0.1. The solution fallback
                        // is 0 for the count modes and 1 for continuous.
                        temp_count = app.getPreferencesManager().getSharedPreferences().getInt("ACCU_COUNT", 5);
                        pdop = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_PDOP", 3.0f);
                        hrms = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_HRMS", 0.05f);
                        vrms = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_VRMS", 0.1f);
                        solution = app.getPreferencesManager().getSharedPreferences().getInt("ACCU_SOLU", 0);

                        app.getM_INFO().setMeasure_count(temp_count);
                        app.getM_INFO().setPdop(pdop);
                        app.getM_INFO().setHrms(hrms);
                        app.getM_INFO().setVrms(vrms);
                        app.getM_INFO().setSolution(solution);
                        et_measure_count.setText(String.valueOf(temp_count));
                        break;
                    case R.id.rbtn_fast:
                        lin_count_measure.setVisibility(View.VISIBLE);
                        lin_seq_measure.setVisibility(View.GONE);
                        // This re-enables the toggle after continuous mode but does not change its
                        // displayed state or the stored MEASURE_RESULT_AUTOSAVE value.
                        toggle_autosave.setEnabled(true);

                        app.getM_INFO().setMeasure_type(0);

                        temp_count = app.getPreferencesManager().getSharedPreferences().getInt("FAST_COUNT", 5);
                        pdop = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_PDOP", 3.0f);
                        hrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_HRMS", 0.05f);
                        vrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_VRMS", 0.1f);
                        solution = app.getPreferencesManager().getSharedPreferences().getInt("FAST_SOLU", 0);

                        app.getM_INFO().setMeasure_count(temp_count);
                        app.getM_INFO().setPdop(pdop);
                        app.getM_INFO().setHrms(hrms);
                        app.getM_INFO().setVrms(vrms);
                        app.getM_INFO().setSolution(solution);
                        et_measure_count.setText(String.valueOf(temp_count));
                        break;
                    case R.id.rbtn_consecution:
                        lin_count_measure.setVisibility(View.GONE);
                        lin_seq_measure.setVisibility(View.VISIBLE);

                        // Continuous mode locks the toggle: it is shown on and disabled, while
                        // MEASURE_RESULT_AUTOSAVE is written as false.
                        toggle_autosave.setToggleOn();
                        toggle_autosave.setEnabled(false);
                        app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("MEASURE_RESULT_AUTOSAVE", false);
                        app.getPreferencesManager().getSharedPreferencesEditor().commit();

                        app.getM_INFO().setMeasure_type(2);

                        conti_type = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_TYPE", 0);
                        pdop = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_PDOP", 3.0f);
                        hrms = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_HRMS", 0.05f);
                        vrms = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_VRMS", 0.1f);
                        conti_interval = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_INVERTAL", 5);
                        solution = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_SOLU", 1);

                        app.getM_INFO().setConti_type(conti_type);
                        // Continuous mode has no count field, so the count is fixed at 1.
                        app.getM_INFO().setMeasure_count(1);
                        app.getM_INFO().setPdop(pdop);
                        app.getM_INFO().setHrms(hrms);
                        app.getM_INFO().setVrms(vrms);
                        app.getM_INFO().setInterval(conti_interval);
                        app.getM_INFO().setSolution(solution);

                        // CONTI_TYPE must be a valid spinner position. Selecting it fires the
                        // spinner listener, which writes the same type and unit again.
                        spinner_seq_type.setSelection(conti_type);
                        et_seq_interval.setText(String.valueOf(conti_interval));
                        if(conti_type == 0)
                            tv_seq_unit.setText(getString(R.string.unit_sec));
                        else
                            tv_seq_unit.setText(getString(R.string.unit_m));
                        break;
                }
            }
        }
    };

    private View.OnFocusChangeListener f_listener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Parse errors are caught and printed, so M_INFO keeps its previous value; for
            // example, clearing the antenna field and leaving it changes nothing.
            try {
                switch (view.getId()) {
                    case R.id.et_point_name:
                        if (!hasFocus && (et_point_name != null)) {
                            String point_name = et_point_name.getText().toString();
                            app.getM_INFO().setPoint_name(point_name);
                        }
                        break;
                    case R.id.et_ant_height:
                        if (!hasFocus && (et_ant_height != null)) {
                            String ant_height = et_ant_height.getText().toString();
                            double temp_ant = Double.parseDouble(ant_height);
                            app.getM_INFO().setAnt_height(temp_ant);
                            // The antenna height is also copied into the current work's display
                            // data. If no work info exists this throws, but M_INFO has already
                            // been updated.
                            app.getCurrentWorkInfo().workDisplay.antenna_h = app.getM_INFO().getAnt_height();
                        }
                        break;
                    case R.id.et_measure_count:
                        if (!hasFocus && (et_measure_count != null)) {
                            // No range check is made, so "0" is accepted. The refresh message
                            // later treats a count of 0 as unset and falls back to the stored
                            // preference.
                            int count = Integer.parseInt(et_measure_count.getText().toString());
                            app.getM_INFO().setMeasure_count(count);
                        }
                        break;
                    case R.id.et_seq_interval:
                        if (!hasFocus && (et_seq_interval != null)) {
                            int interval = Integer.parseInt(et_seq_interval.getText().toString());
                            app.getM_INFO().setInterval(interval);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_select_no_code:
                    // Selecting row 0 triggers the spinner listener, which sets the code sign to
                    // "none".
                    spinner_code_list.setSelection(0);
                    break;
                case R.id.btn_select_recent_code:
                    // Entry 0 of the history is treated as the most recent code. getPosition
                    // matches it against each row's sign or name, and a miss (-1) falls back to
                    // row 0, "none".
                    Vector<String> recent_code_list = app.getM_INFO().getVec_history_code();
                    if(recent_code_list != null && recent_code_list.size() > 0){
                        String recent_code_sign = recent_code_list.get(0);
                        int select_pos = 0;
                        if(codeCustomAdapter != null){
                            select_pos = codeCustomAdapter.getPosition(recent_code_sign);
                            if(select_pos < 0)
                                select_pos = 0;
                            spinner_code_list.setSelection(select_pos);
                        }
                    }
                    break;
                case R.id.ibtn_add_code:
                    // CODE_GROUP_IDX defaults to 1. Any group index of 4 or below only shows a
                    // toast, and the add dialog opens only for indices above 4.
                    if(pref.getInt("CODE_GROUP_IDX", 1) <= 4){
                        Toast.makeText(getActivity(), R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
                    } else{
                        CodeAddPopupDialog code_dialog = new CodeAddPopupDialog();
                        code_dialog.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
                    }
                    break;
                case R.id.btn_measure_count_setting:
                    Bundle measure_bundle = new Bundle();
                    // The first checked button wins; if none is checked, the settings screen
                    // receives type 0.
                    int measure_type = 0;

                    if (rbtn_fast.isChecked()) {
                        measure_type = 0;
                    }else if (rbtn_accu.isChecked()) {
                        measure_type = 1;
                    }else if (rbtn_consecution.isChecked()) {
                        measure_type = 2;
                    }
                    measure_bundle.putInt("measure_value_type", measure_type);
                    view_interface.viewScreen(ConstantValue.MEASURE_VALUE_SETTINGS, measure_bundle);
                    break;
                case R.id.btn_code_select:
                    CodeSelectPopupDialog code_dialog = new CodeSelectPopupDialog();
                    code_dialog.show(getFragmentManager(), String.valueOf(40010));
                    break;
            }
        }
    };

    /**
     * Created without an explicit Looper, so messages are handled on the thread that created the
     * fragment. msg.what selects the action, and any exception is caught at the bottom so a
     * failing message does not crash the screen.
     */
    public Handler rightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ConstantValue.measureFocus.p_name:
                        et_point_name.requestFocus();
                        // Places the cursor at the end of the existing name before the keyboard
                        // opens.
                        et_point_name.setSelection(et_point_name.getText().length());
                        Util.callSoftKeyBoard(getActivity());
                        break;
                    case ConstantValue.measureFocus.p_ant_height:
                        et_ant_height.requestFocus();
                        Util.callSoftKeyBoard(getActivity());
                        break;
                    case ConstantValue.measureFocus.right_menu_all_refresh:
                        // Rebuilds the code rows from app.getCode_list(), which also refreshes
                        // vec_code_list before it is searched below.
                        codeCustomAdapter = new CodeCustomAdapter(getActivity(), reqCodeList());
                        spinner_code_list.setAdapter(codeCustomAdapter);

                        et_point_name.setText(app.getM_INFO().getPoint_name());
                        String ant_height;
                        if(app.getM_INFO().getAnt_height() == 0)    // 안테나 높이가 없으면 설정값 사용
                            ant_height = app.getPreferencesManager().getSharedPreferences().getString("ANTENNA_HEIGHT", "1.8");
                        else
                            ant_height = String.valueOf(app.getM_INFO().getAnt_height());
                        // The chosen value is written back, so after the refresh M_INFO and the
                        // field agree; for example, an M_INFO height of 0 becomes the stored "1.8"
                        // in both places.
                        app.getM_INFO().setAnt_height(Double.parseDouble(ant_height));
                        et_ant_height.setText(ant_height);
                        app.getCurrentWorkInfo().workDisplay.antenna_h = app.getM_INFO().getAnt_height();
                        setOptConLine();

                        // If setting the button changes its state, ckc_listener runs first and
                        // reloads that mode's count from preferences. The blocks below then see
                        // the preference count rather than the earlier M_INFO count.
                        int measure_type = app.getM_INFO().getMeasure_type();
                        switch (measure_type) {
                            case 0:
                                rbtn_fast.setChecked(true);
                                break;
                            case 1:
                                rbtn_accu.setChecked(true);
                                break;
                            case 2:
                                rbtn_consecution.setChecked(true);
                                break;
                        }

                        if (codeCustomAdapter == null) {
                            codeCustomAdapter = new CodeCustomAdapter(getActivity(), reqCodeList());
                            spinner_code_list.setAdapter(codeCustomAdapter);
                            codeCustomAdapter.notifyDataSetChanged();
                            spinner_code_list.invalidate();
                        } else if(codeCustomAdapter != null && vec_code_list == null)  {
                            codeCustomAdapter = new CodeCustomAdapter(getActivity(), reqCodeList());
                            spinner_code_list.setAdapter(codeCustomAdapter);
                            codeCustomAdapter.notifyDataSetChanged();
                            spinner_code_list.invalidate();
                        }

                        // Searches for the current code sign and selects position i + 1 because of
                        // the "none" row. If nothing matches, the spinner keeps its current
                        // selection.
                        for (int i = 0; i < vec_code_list.size(); i++) {
                            if (vec_code_list.elementAt(i).codeSign.equals(app.getM_INFO().getCode_sign())) {
                                spinner_code_list.setSelection(i + 1);
                                spinner_code_list.invalidate();
                                break;
                            }
                        }


                        if(rbtn_accu.isChecked()){
                            lin_count_measure.setVisibility(View.VISIBLE);
                            lin_seq_measure.setVisibility(View.GONE);

                            app.getM_INFO().setMeasure_type(1);

                            int accu_count;
                            float pdop = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_PDOP", 3.0f);
                            float hrms = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_HRMS", 0.05f);
                            float vrms = app.getPreferencesManager().getSharedPreferences().getFloat("ACCU_VRMS", 0.1f);
                            int solution = app.getPreferencesManager().getSharedPreferences().getInt("ACCU_SOLU", 0);
                            // A count of 0 is treated as unset: M_INFO count 0 gives ACCU_COUNT (5
                            // if never stored), while a count of 8 is kept as 8.
                            if(app.getM_INFO().getMeasure_count() == 0)
                                accu_count = app.getPreferencesManager().getSharedPreferences().getInt("ACCU_COUNT", 5);
                            else
                                accu_count = app.getM_INFO().getMeasure_count();

                            app.getM_INFO().setMeasure_count(accu_count);
                            app.getM_INFO().setPdop(pdop);
                            app.getM_INFO().setHrms(hrms);
                            app.getM_INFO().setVrms(vrms);
                            app.getM_INFO().setSolution(solution);
                            et_measure_count.setText(String.valueOf(accu_count));
                        }

                        if(rbtn_fast.isChecked()){
                            lin_count_measure.setVisibility(View.VISIBLE);
                            lin_seq_measure.setVisibility(View.GONE);

                            app.getM_INFO().setMeasure_type(0);

                            int fast_count;
                            float pdop = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_PDOP", 3.0f);
                            float hrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_HRMS", 0.05f);
                            float vrms = app.getPreferencesManager().getSharedPreferences().getFloat("FAST_VRMS", 0.1f);
                            int solution = app.getPreferencesManager().getSharedPreferences().getInt("FAST_SOLU", 0);
                            if(app.getM_INFO().getMeasure_count() == 0)
                                fast_count = app.getPreferencesManager().getSharedPreferences().getInt("FAST_COUNT", 5);
                            else
                                fast_count = app.getM_INFO().getMeasure_count();

                            app.getM_INFO().setMeasure_count(fast_count);
                            app.getM_INFO().setPdop(pdop);
                            app.getM_INFO().setHrms(hrms);
                            app.getM_INFO().setVrms(vrms);
                            app.getM_INFO().setSolution(solution);
                            et_measure_count.setText(String.valueOf(fast_count));
                        }

                        if(rbtn_consecution.isChecked()){
                            lin_count_measure.setVisibility(View.GONE);
                            lin_seq_measure.setVisibility(View.VISIBLE);

                            app.getM_INFO().setMeasure_type(2);

                            int conti_interval;
                            int conti_type = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_TYPE", 0);
                            float pdop = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_PDOP", 3.0f);
                            float hrms = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_HRMS", 0.05f);
                            float vrms = app.getPreferencesManager().getSharedPreferences().getFloat("CONTI_VRMS", 0.1f);
                            int solution = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_SOLU", 1);
                            // An interval of 0 means unset and falls back to CONTI_INVERTAL; a
                            // non-zero interval from M_INFO is kept.
                            if(app.getM_INFO().getInterval() == 0)
                                conti_interval = app.getPreferencesManager().getSharedPreferences().getInt("CONTI_INVERTAL", 5);
                            else
                                conti_interval = app.getM_INFO().getInterval();

                            app.getM_INFO().setConti_type(conti_type);
                            app.getM_INFO().setMeasure_count(1);
                            app.getM_INFO().setPdop(pdop);
                            app.getM_INFO().setHrms(hrms);
                            app.getM_INFO().setVrms(vrms);
                            app.getM_INFO().setInterval(conti_interval);
                            app.getM_INFO().setSolution(solution);

                            spinner_seq_type.setSelection(conti_type);
                            et_seq_interval.setText(String.valueOf(conti_interval));
                            if(conti_type == 0)
                                tv_seq_unit.setText(getString(R.string.unit_sec));
                            else
                                tv_seq_unit.setText(getString(R.string.unit_m));
                        }

                        break;
                    case ConstantValue.measureFocus.select_last_add_code:
                        // Selects the final row of the adapter's current list, counting the "none"
                        // row.
                        spinner_code_list.setSelection(codeCustomAdapter.getCount()-1);
                        break;
                    // Screen-type messages set three things: whether continuous mode is offered,
                    // whether the point name is editable and whether the current-option section is
                    // shown. The cross, stakeout and survey screens hide all three, and the FIS
                    // measure screens keep the first two but hide the section.
                    case ConstantValue.MEASURE_VIEW:
                    case ConstantValue.MEASURE_CAD_VIEW:
                        rbtn_consecution.setVisibility(View.VISIBLE);
                        et_point_name.setEnabled(true);
                        lin_current_option.setVisibility(View.VISIBLE);
                        break;
                    case ConstantValue.CROSS_MEASURE_VIEW:
                    case ConstantValue.CROSS_MEASURE_CAD_VIEW:
                        rbtn_consecution.setVisibility(View.GONE);
                        et_point_name.setEnabled(false);
                        lin_current_option.setVisibility(View.GONE);
                        break;
                    case ConstantValue.STAKEOUT_CAD_VIEW:
                    case ConstantValue.FIS_SURVEY_VIEW:
                    case ConstantValue.FIS_SURVEY_CAD_VIEW:
                        rbtn_consecution.setVisibility(View.GONE);
                        et_point_name.setEnabled(false);
                        lin_current_option.setVisibility(View.GONE);
                        break;
                    case ConstantValue.FIS_MEASURE_VIEW:
                    case ConstantValue.FIS_MEASURE_CAD_VIEW:
                        rbtn_consecution.setVisibility(View.VISIBLE);
                        et_point_name.setEnabled(true);
                        lin_current_option.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } catch (Exception le) {
                le.printStackTrace();
            }
        }
    };

    /**
     * One spinner row. Index -1 with an empty sign marks the "none" row built by reqCodeList.
     */
    class CodeItem {
        private int code_idx = 0;
        private String code_name = "";
        private String code_url = "";
        private String code_sign = "";

        public CodeItem(int code_idx, String code_name, String code_url, String code_sign) {
            this.code_idx = code_idx;
            this.code_name = code_name;
            this.code_url = code_url;
            this.code_sign = code_sign;
        }

        public int getCode_idx() {
            return code_idx;
        }

        public void setCode_idx(int code_idx) {
            this.code_idx = code_idx;
        }

        public String getCode_name() {
            return code_name;
        }

        public void setCode_name(String code_name) {
            this.code_name = code_name;
        }

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public String getCode_sign() {
            return code_sign;
        }

        public void setCode_sign(String code_sign) {
            this.code_sign = code_sign;
        }
    }

    /**
     * Spinner adapter over CodeItem rows. BaseAdapter's default drop-down view reuses getView, so
     * the list and the closed spinner show the same icon-and-name layout.
     */
    class CodeCustomAdapter extends BaseAdapter {
        Context context = null;
        ArrayList<CodeItem> arr_code_item = null;
        LayoutInflater inflater = null;

        public CodeCustomAdapter(Context context, ArrayList<CodeItem> arr_code_item) {
            this.context = context;
            this.arr_code_item = arr_code_item;
            this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arr_code_item.size();
        }

        @Override
        public Object getItem(int position) {
            return arr_code_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used to look up rows, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent; the holder is stored in the tag so recycled rows skip
                // repeated findViewById calls.
                convertView = inflater.inflate(R.layout.spinner_custom_code_item2, null);

                holder.iv_code_image = (ImageView) convertView.findViewById(R.id.iv_code_image);
                holder.tv_code_name = (TextView) convertView.findViewById(R.id.tv_code_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Takes the icon's drawable name from the lowercased code sign; for example, sign
            // "AB1" looks up "@drawable/ab1". Locale.ROOT keeps lowercasing independent of the
            // device language. getIdentifier returns 0 when no such drawable exists, which
            // includes the "none" row with its empty sign.
            String uri = "@drawable/"+ arr_code_item.get(position).getCode_sign().toLowerCase(Locale.ROOT);
            int imageResource = getResources().getIdentifier(uri, "drawable", context.getPackageName());
            holder.iv_code_image.setImageResource(imageResource);
            holder.tv_code_name.setText(arr_code_item.get(position).getCode_name());

            return convertView;
        }

        public class ViewHolder {
            public ImageView iv_code_image = null;
            public TextView tv_code_name = null;
        }

        /**
         * Returns the first row whose sign or name equals the argument, checking the sign before
         * the name on each row, or -1 if no row matches. Passing the "none" string matches row 0
         * by name.
         */
        public int getPosition(String item_code_sign) {
            for (int i = 0; i < arr_code_item.size(); i++) {
                CodeItem tempItem = arr_code_item.get(i);
                if(tempItem.code_sign != null && tempItem.code_sign.equals(item_code_sign)){
                    return i;
                }
                if(tempItem.code_name != null && tempItem.code_name.equals(item_code_sign)){
                    return i;
                }
            }
            return -1;  // Item Not Found
        }
    }
}
