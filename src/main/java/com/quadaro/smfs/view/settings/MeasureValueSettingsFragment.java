/*
 * Lets the user edit three sets of GPS measurement limits (fast, accurate and sequential), each
 * with PDOP, horizontal and vertical RMS, a count or interval and a solution choice, and saves
 * them to shared preferences. onCreateView runs setInit, then setView, then setFunc; that chain
 * loads every stored value into the float and int fields and selects the starting type. The type
 * spinner's callback then shows one panel at a time. When the type changes, it first reads the old
 * panel back into the fields and then fills the new one. onDestroyView reads the visible panel
 * once more and writes all three sets back, while the ignore checkbox commits its own key at once.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

/**
 * Registers itself as the listener for all five spinners. Only onItemSelected does any work;
 * onItemClick and onNothingSelected are empty.
 */
public class MeasureValueSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    public static final String TAG = "MeasureValueSettingsFragment";

    /**
     * Both come from the application's preferences manager in setInit. The checkbox listener and
     * saveValueAll share the same editor, and each of them commits.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    /**
     * Checked means the limits are ignored. Its state is stored under one of two keys, chosen by
     * EQUIP_GPS_MODEL.
     */
    CheckBox ckb_value_ignore = null;

    /**
     * Positions 0, 1 and 2 are read as fast, accurate and sequential when values are captured, but
     * the panel to show is chosen by comparing the item label with string resources, so the array
     * order and those strings must agree.
     */
    Spinner spinner_measure_setting_type = null;

    Spinner spinner_fast_solution = null;
    Spinner spinner_accu_solution = null;
    /**
     * spinner_seq_type picks the unit of the sequential interval: position 0 is seconds and
     * position 1 is metres.
     */
    Spinner spinner_seq_solution = null, spinner_seq_type = null;

    EditText et_input_fast_pdop = null;
    EditText et_input_fast_rms_v = null;
    EditText et_input_fast_rms_h = null;
    EditText et_input_fast_epoch = null;

    EditText et_input_accu_pdop = null;
    EditText et_input_accu_rms_v = null;
    EditText et_input_accu_rms_h = null;
    EditText et_input_accu_epoch = null;

    EditText et_input_conti_pdop = null;
    EditText et_input_conti_rms_v = null;
    EditText et_input_conti_rms_h = null;
    /**
     * Holds the conti_interval value even though its name says seq; it belongs with the sequential
     * panel.
     */
    EditText et_input_seq_interval = null;

    /**
     * Shows the unit next to the sequential interval, and onItemSelected changes it whenever
     * spinner_seq_type changes.
     */
    TextView tv_unit = null;

    /**
     * The three panels, of which onItemSelected keeps exactly one VISIBLE and the other two GONE.
     */
    LinearLayout lin_fast_measure_setting, lin_accu_measure_setting, lin_seq_measure_setting;
    ArrayAdapter<CharSequence> adapter_measure_setting_type = null;
    ArrayAdapter<CharSequence> adapter_fast_solution = null, adapter_accu_solution = null, adapter_seq_solution = null, adapter_seq_type = null;

    private SmartMGApplication app;

    /**
     * The working copy of all three value sets. Between panel switches these fields, not the
     * EditTexts, hold the values; only saveValueAll persists them.
     */
    float fast_pdop = 0, fast_hrms = 0, fast_vrms = 0;
    int fast_count = 0, fast_solution = 0;
    float accu_pdop = 0, accu_hrms = 0, accu_vrms = 0;
    int accu_count = 0, accu_solution = 0;
    float conti_pdop = 0, conti_hrms = 0, conti_vrms = 0;
    int conti_type = 0, conti_interval = 0, conti_solution = 0;

    /**
     * The type position whose panel is currently shown, so the next switch knows which panel to
     * read back before it is replaced.
     */
    int selected_measure_type_prev = 0;

    public MeasureValueSettingsFragment() { }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The whole setup runs in one try block, so if setInit throws, setView and setFunc are
        // skipped and the view is returned with no listeners or values.
        View view = inflater.inflate( R.layout.measure_value_settings_fragment, null);

        try {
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

        try {
            // The visible panel is captured first, because only its fields may have been edited
            // since the last switch. A parse failure here is caught on its own, so saveValueAll
            // and the reset below still run.
            try {
            switch (selected_measure_type_prev) {
                case 0:
                    // FAST
                    inputValueFast();
                    break;
                case 1:
                    // ACCU
                    inputValueAccu();
                    break;
                case 2:
                    // SEQ
                    inputValueConti();
                    break;
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Writes all three sets even though only one panel was read, because the other two
            // were captured into the fields when the user switched away from them. After that, the
            // measure count and interval on getM_INFO() are set to zero.
            saveValueAll();

            // 초기화
            app.getM_INFO().setMeasure_count(0);
            app.getM_INFO().setInterval(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run first: setView and setFunc use app, pref, edit and the adapters built here.
     */
    private void setInit() throws Exception {

        // Casting the activity's Application assumes the app class is SmartMGApplication; a
        // different class would throw ClassCastException, which onCreateView catches.
        app = (SmartMGApplication) getActivity().getApplication();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        adapter_measure_setting_type = ArrayAdapter.createFromResource(getActivity(), R.array.measure_setting_type, R.layout.spinner_custom_item);
        adapter_measure_setting_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Each solution spinner gets its own adapter from the same array, so every panel keeps its
        // own selection.
        adapter_fast_solution = ArrayAdapter.createFromResource(getActivity(), R.array.solution, R.layout.spinner_custom_item);
        adapter_fast_solution.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_accu_solution = ArrayAdapter.createFromResource(getActivity(), R.array.solution, R.layout.spinner_custom_item);
        adapter_accu_solution.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_seq_solution = ArrayAdapter.createFromResource(getActivity(), R.array.solution, R.layout.spinner_custom_item);
        adapter_seq_solution.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_seq_type = ArrayAdapter.createFromResource(getActivity(), R.array.seq_type, R.layout.spinner_custom_item);
        adapter_seq_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    }

    /**
     * Finds each widget and attaches listeners. It does not load any values; setFunc does that
     * afterwards.
     */
    private void setView(View view) throws Exception {

        LinearLayout main_root_view = (LinearLayout) view.findViewById( R.id.main_root_view );

        et_input_seq_interval = view.findViewById( R.id.et_input_seq_interval );
        tv_unit = view.findViewById( R.id.tv_unit );

        ckb_value_ignore = view.findViewById( R.id.ckb_value_ignore );
        // This is registered before initValueSetting calls setChecked. A setChecked that changes
        // the state therefore runs this listener, which writes the loaded value back and refreshes
        // the enabled state.
        ckb_value_ignore.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key depends on the stored model: when EQUIP_GPS_MODEL equals its own default
                // string, the app-GPS key is used, and every other model uses the device key.
                if( pref.getString( "EQUIP_GPS_MODEL", "\ub2e8\ub9d0GPS" ).equals( "\ub2e8\ub9d0GPS" ) ) {
                    edit.putBoolean("IGNORE_VALUE_APP_GPS", isChecked);
                } else {
                    edit.putBoolean("IGNORE_VALUE_DEVICE_DPGS", isChecked);
                }
                // Commits at once rather than waiting for saveValueAll, so the checkbox state is
                // stored even if reading a panel fails later.
                edit.commit();

                // The argument is inverted: unchecked, meaning the limits apply, enables the
                // inputs.
                measureValueUiChange(!isChecked);
            }
        });

        lin_fast_measure_setting = view.findViewById(R.id.lin_fast_measure_setting);
        lin_accu_measure_setting = view.findViewById(R.id.lin_accu_measure_setting);
        lin_seq_measure_setting = view.findViewById(R.id.lin_seq_measure_setting);

        et_input_fast_pdop = view.findViewById(R.id.et_input_fast_pdop);
        et_input_fast_rms_v = view.findViewById(R.id.et_input_fast_rms_v);
        et_input_fast_rms_h = view.findViewById(R.id.et_input_fast_rms_h);
        et_input_fast_epoch = view.findViewById(R.id.et_input_fast_epoch);

        et_input_accu_pdop = view.findViewById(R.id.et_input_accu_pdop);
        et_input_accu_rms_v = view.findViewById(R.id.et_input_accu_rms_v);
        et_input_accu_rms_h = view.findViewById(R.id.et_input_accu_rms_h);
        et_input_accu_epoch = view.findViewById(R.id.et_input_accu_epoch);

        et_input_conti_pdop = view.findViewById(R.id.et_input_conti_pdop);
        et_input_conti_rms_v = view.findViewById(R.id.et_input_conti_rms_v);
        et_input_conti_rms_h = view.findViewById(R.id.et_input_conti_rms_h);

        // Setting the adapter makes the spinner report its selection through onItemSelected, and
        // that callback is what fills the first panel.
        spinner_measure_setting_type = view.findViewById( R.id.spinner_measure_setting_type );
        spinner_measure_setting_type.setAdapter( adapter_measure_setting_type );
        spinner_measure_setting_type.setOnItemSelectedListener(this);

        spinner_fast_solution = view.findViewById(R.id.spinner_fast_solution);
        spinner_fast_solution.setAdapter(adapter_fast_solution);
        spinner_fast_solution.setOnItemSelectedListener(this);

        spinner_accu_solution = view.findViewById(R.id.spinner_accu_solution);
        spinner_accu_solution.setAdapter(adapter_accu_solution);
        spinner_accu_solution.setOnItemSelectedListener(this);

        spinner_seq_solution = view.findViewById(R.id.spinner_seq_solution);
        spinner_seq_solution.setAdapter(adapter_seq_solution);
        spinner_seq_solution.setOnItemSelectedListener(this);

        // Its callback only updates tv_unit and the input type; it never reads or writes the value
        // fields.
        spinner_seq_type = view.findViewById( R.id.spinner_seq_type );
        spinner_seq_type.setAdapter( adapter_seq_type );
        spinner_seq_type.setOnItemSelectedListener(this);
    }

    /**
     * Order matters here. The values must be loaded before any onItemSelected callback copies them
     * into a panel, and prev must be recorded last.
     */
    private void setFunc() throws Exception {

        initValueSetting();
        // Applied directly because setChecked does not call the listener when the loaded state
        // equals the checkbox's current state.
        measureValueUiChange(!ckb_value_ignore.isChecked());

        // An optional "measure_value_type" argument chooses the starting panel by position. When
        // there are no arguments, the spinner keeps its default position.
        Bundle bundle = getArguments();
        if(bundle != null) {
            int msg = bundle.getInt("measure_value_type");
            spinner_measure_setting_type.setSelection(msg);
        }

        // Recording the current position makes the first selection callback match prev, so no
        // panel is read back before it has been filled.
        selected_measure_type_prev = spinner_measure_setting_type.getSelectedItemPosition();
    }

    /**
     * Loads the checkbox state and all three value sets, using defaults for keys that have never
     * been saved. It does not touch any EditText.
     */
    private void initValueSetting() throws Exception {

        boolean isCheck = false;
        // The defaults differ: the app-GPS key defaults to true (ignore) and the device key
        // defaults to false.
        if( pref.getString( "EQUIP_GPS_MODEL", "\ub2e8\ub9d0GPS" ).equals( "\ub2e8\ub9d0GPS" ) ) {
            isCheck = pref.getBoolean( "IGNORE_VALUE_APP_GPS", true );
        } else {
            isCheck = pref.getBoolean( "IGNORE_VALUE_DEVICE_DPGS", false );
        }
        ckb_value_ignore.setChecked(isCheck);

        // Fast and accurate share the defaults PDOP 3.0, HRMS 0.05, VRMS 0.1, count 5 and solution
        // 0.
        fast_pdop = pref.getFloat( "FAST_PDOP", 3.0F );
        fast_hrms = pref.getFloat( "FAST_HRMS", 0.05F );
        fast_vrms = pref.getFloat( "FAST_VRMS", 0.1F );
        fast_count = pref.getInt( "FAST_COUNT", 5 );
        fast_solution = pref.getInt( "FAST_SOLU", 0 );

        accu_pdop = pref.getFloat( "ACCU_PDOP", 3.0F );
        accu_hrms = pref.getFloat( "ACCU_HRMS", 0.05F );
        accu_vrms = pref.getFloat( "ACCU_VRMS", 0.1F );
        accu_count = pref.getInt( "ACCU_COUNT", 5 );
        accu_solution = pref.getInt( "ACCU_SOLU", 0 );

        conti_pdop = pref.getFloat( "CONTI_PDOP", 3.0F );
        conti_hrms = pref.getFloat( "CONTI_HRMS", 0.05F );
        conti_vrms = pref.getFloat( "CONTI_VRMS", 0.1F );
        conti_type = pref.getInt( "CONTI_TYPE", 0 );
        // The key is spelled CONTI_INVERTAL here and in saveValueAll; both must stay identical or
        // saved intervals will not be read back.
        conti_interval = pref.getInt( "CONTI_INVERTAL", 5 );
        // The sequential solution defaults to position 1, unlike fast and accurate, which default
        // to 0.
        conti_solution = pref.getInt( "CONTI_SOLU", 1 );
    }

    // Enables or greys out the measurement limit inputs
    private void measureValueUiChange(boolean isMeasureValuableIgnore) {
        // true enables and brightens the fields; false disables them and greys them out.
        et_input_fast_pdop.setEnabled(isMeasureValuableIgnore);
        et_input_accu_pdop.setEnabled(isMeasureValuableIgnore);
        et_input_conti_pdop.setEnabled(isMeasureValuableIgnore);

        et_input_fast_rms_h.setEnabled(isMeasureValuableIgnore);
        et_input_accu_rms_h.setEnabled(isMeasureValuableIgnore);
        et_input_conti_rms_h.setEnabled(isMeasureValuableIgnore);

        et_input_fast_rms_v.setEnabled(isMeasureValuableIgnore);
        et_input_accu_rms_v.setEnabled(isMeasureValuableIgnore);
        et_input_conti_rms_v.setEnabled(isMeasureValuableIgnore);

        // Only the fast and accurate panels have an epoch field. The sequential interval field and
        // seq type spinner are never changed here, so they stay editable in both states.
        et_input_fast_epoch.setEnabled(isMeasureValuableIgnore);
        et_input_accu_epoch.setEnabled(isMeasureValuableIgnore);

        // Spinners have no text colour to grey out, so they are dimmed by alpha instead: 1.0 when
        // enabled, 0.3 when disabled.
        spinner_fast_solution.setEnabled(isMeasureValuableIgnore);
        spinner_accu_solution.setEnabled(isMeasureValuableIgnore);
        spinner_seq_solution.setEnabled(isMeasureValuableIgnore);

        if (isMeasureValuableIgnore) {
            et_input_fast_pdop.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_accu_pdop.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_conti_pdop.setTextColor(Util.getColor(getContext(), R.color.white));

            et_input_fast_rms_h.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_accu_rms_h.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_conti_rms_h.setTextColor(Util.getColor(getContext(), R.color.white));

            et_input_fast_rms_v.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_accu_rms_v.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_conti_rms_v.setTextColor(Util.getColor(getContext(), R.color.white));

            et_input_fast_epoch.setTextColor(Util.getColor(getContext(), R.color.white));
            et_input_accu_epoch.setTextColor(Util.getColor(getContext(), R.color.white));

            spinner_fast_solution.setAlpha((float) 1.0);
            spinner_accu_solution.setAlpha((float) 1.0);
            spinner_seq_solution.setAlpha((float) 1.0);

        } else {
            et_input_fast_pdop.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_accu_pdop.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_conti_pdop.setTextColor(Util.getColor(getContext(), R.color.colorGray));

            et_input_fast_rms_h.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_accu_rms_h.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_conti_rms_h.setTextColor(Util.getColor(getContext(), R.color.colorGray));

            et_input_fast_rms_v.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_accu_rms_v.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_conti_rms_v.setTextColor(Util.getColor(getContext(), R.color.colorGray));

            et_input_fast_epoch.setTextColor(Util.getColor(getContext(), R.color.colorGray));
            et_input_accu_epoch.setTextColor(Util.getColor(getContext(), R.color.colorGray));

            spinner_fast_solution.setAlpha((float) 0.3);
            spinner_accu_solution.setAlpha((float) 0.3);
            spinner_seq_solution.setAlpha((float) 0.3);
        }
    }

    /**
     * Writes every field, including sets the user never opened, and these still hold the values
     * read in initValueSetting. It commits once at the end.
     */
    private void saveValueAll() throws Exception {

        edit.putFloat( "FAST_PDOP", fast_pdop );
        edit.putFloat( "FAST_HRMS", fast_hrms );
        edit.putFloat( "FAST_VRMS", fast_vrms );
        edit.putInt( "FAST_COUNT", fast_count );
        edit.putInt( "FAST_SOLU", fast_solution );

        edit.putFloat( "ACCU_PDOP", accu_pdop );
        edit.putFloat( "ACCU_HRMS", accu_hrms );
        edit.putFloat( "ACCU_VRMS", accu_vrms );
        edit.putInt( "ACCU_COUNT", accu_count );
        edit.putInt( "ACCU_SOLU", accu_solution );

        edit.putFloat( "CONTI_PDOP", conti_pdop );
        edit.putFloat( "CONTI_HRMS", conti_hrms );
        edit.putFloat( "CONTI_VRMS", conti_vrms );
        edit.putInt( "CONTI_TYPE", conti_type );
        edit.putInt( "CONTI_INVERTAL", conti_interval );
        edit.putInt( "CONTI_SOLU", conti_solution );

        edit.commit();
    }

    /**
     * Parses the fast panel into the fields in order. A value that does not parse, such as empty
     * text, throws at that line, so earlier fields keep their new values. For example, PDOP "2.5"
     * with an empty HRMS leaves fast_pdop at 2.5 and the rest unchanged.
     */
    private void inputValueFast() throws Exception {

        fast_pdop = Float.valueOf(et_input_fast_pdop.getText().toString());
        fast_hrms = Float.valueOf(et_input_fast_rms_h.getText().toString());
        fast_vrms = Float.valueOf(et_input_fast_rms_v.getText().toString());
        fast_count = Integer.valueOf(et_input_fast_epoch.getText().toString());
        // The spinner position is stored, not its label, and setSelection restores it by the same
        // index.
        fast_solution = spinner_fast_solution.getSelectedItemPosition();
    }

    /**
     * Same as inputValueFast, but for the accurate panel and its fields.
     */
    private void inputValueAccu() throws Exception {

        accu_pdop = Float.valueOf(et_input_accu_pdop.getText().toString());
        accu_hrms = Float.valueOf(et_input_accu_rms_h.getText().toString());
        accu_vrms = Float.valueOf(et_input_accu_rms_v.getText().toString());
        accu_count = Integer.valueOf(et_input_accu_epoch.getText().toString());
        accu_solution = spinner_accu_solution.getSelectedItemPosition();
    }

    /**
     * The sequential panel stores a type position and an interval in place of an epoch count;
     * conti_interval must parse as an integer.
     */
    private void inputValueConti() throws Exception {

        conti_pdop = Float.valueOf(et_input_conti_pdop.getText().toString());
        conti_hrms = Float.valueOf(et_input_conti_rms_h.getText().toString());
        conti_vrms = Float.valueOf(et_input_conti_rms_v.getText().toString());
        conti_type = spinner_seq_type.getSelectedItemPosition();
        conti_interval = Integer.valueOf(et_input_seq_interval.getText().toString());
        conti_solution = spinner_seq_solution.getSelectedItemPosition();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Handles two spinners. The type spinner switches panels, saving first and then filling, and
     * spinner_seq_type sets the interval unit. Selections on the solution spinners fall through to
     * default.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Returns early when the spinner supplies no item view, so nothing is read or shown.
        if(view == null) return;

        try {
            // The label of the selected item, used below to decide which panel to show.
            String select_measure_setting_type = parent.getSelectedItem().toString();

            Log.i(TAG, "select_measure_setting_type = " + select_measure_setting_type);

            switch (parent.getId()) {
                case R.id.spinner_measure_setting_type:
                    // Reads the old panel only when the type really changed; a repeated selection
                    // of the same position would otherwise read the panel being refreshed. If
                    // parsing throws, the catch below skips the prev update and the panel switch.
                    if ( position != selected_measure_type_prev ) {
                        switch (selected_measure_type_prev) {
                            case 0:
                                // FAST
                                inputValueFast();
                                break;
                            case 1:
                                // ACCU
                                inputValueAccu();
                                break;
                            case 2:
                                // SEQ
                                inputValueConti();
                                break;
                        }
                    }

                    // Updated after the old values are captured and before the new panel is
                    // filled, so the next switch reads the panel filled here.
                    selected_measure_type_prev = position;

                    // Each branch shows its panel and hides the other two, then writes the fields
                    // into that panel's widgets. String.valueOf turns 3.0F into "3.0" and 5 into
                    // "5".
                    if(select_measure_setting_type.equals(getString(R.string.measure_setting_fast))) {
                        lin_fast_measure_setting.setVisibility(View.VISIBLE);
                        lin_accu_measure_setting.setVisibility(View.GONE);
                        lin_seq_measure_setting.setVisibility(View.GONE);

                        et_input_fast_pdop.setText(String.valueOf(fast_pdop));
                        et_input_fast_rms_h.setText(String.valueOf(fast_hrms));
                        et_input_fast_rms_v.setText(String.valueOf(fast_vrms));
                        et_input_fast_epoch.setText(String.valueOf(fast_count));
                        spinner_fast_solution.setSelection(fast_solution);

                    } else if(select_measure_setting_type.equals(getString(R.string.measure_setting_accu))) {
                        lin_fast_measure_setting.setVisibility(View.GONE);
                        lin_accu_measure_setting.setVisibility(View.VISIBLE);
                        lin_seq_measure_setting.setVisibility(View.GONE);

                        et_input_accu_pdop.setText(String.valueOf(accu_pdop));
                        et_input_accu_rms_h.setText(String.valueOf(accu_hrms));
                        et_input_accu_rms_v.setText(String.valueOf(accu_vrms));
                        et_input_accu_epoch.setText(String.valueOf(accu_count));
                        spinner_accu_solution.setSelection(accu_solution);

                    } else if(select_measure_setting_type.equals(getString(R.string.measure_setting_seq))) {
                        lin_fast_measure_setting.setVisibility(View.GONE);
                        lin_accu_measure_setting.setVisibility(View.GONE);
                        lin_seq_measure_setting.setVisibility(View.VISIBLE);

                        et_input_conti_pdop.setText(String.valueOf(conti_pdop));
                        et_input_conti_rms_h.setText(String.valueOf(conti_hrms));
                        et_input_conti_rms_v.setText(String.valueOf(conti_vrms));
                        // Setting spinner_seq_type can trigger its own onItemSelected, which then
                        // sets the unit to match conti_type.
                        spinner_seq_type.setSelection(conti_type);
                        et_input_seq_interval.setText(String.valueOf(conti_interval));
                        spinner_seq_solution.setSelection(conti_solution);
                    }
                    break;
                case R.id.spinner_seq_type:
                    // Both cases keep numeric input and differ only in the unit label. Any other
                    // position leaves the label as it was.
                    switch ( spinner_seq_type.getSelectedItemPosition() ) {
                        case 0: {
                            tv_unit.setText(getString(R.string.unit_sec));
                            et_input_seq_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }break;

                        case 1: {
                            tv_unit.setText(getString(R.string.unit_m));
                            et_input_seq_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }break;
                    }
                break;
                default: break;
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is needed here because every panel keeps its last values in the fields.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }

}
