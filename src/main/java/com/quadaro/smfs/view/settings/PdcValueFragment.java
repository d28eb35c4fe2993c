/*
 * Edits the PDC flight settings: selected model name, flight plan, overlay rate, altitude and sync
 * mode. Each change is written straight to preferences. initValue fills the controls from the
 * application's stored flight values before setListener attaches the listeners, so filling the
 * form writes nothing back. The overlay rate and altitude texts are parsed as numbers and clamped
 * to 0 to 90 and 0 to 1000, and the clamped number is what gets saved. When the view is destroyed,
 * PdcGlobal receives the application's flight value object. The archive button asks the host
 * activity to switch screens.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.pdc.PdcValueInfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.pdc.PdcDroneModelList;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.view.ViewInterface;

public class PdcValueFragment extends Fragment {

    private SmartMGApplication app;
    /**
     * Host activity cast in onAttach; the host must implement ViewInterface or that cast throws
     * ClassCastException.
     */
    private ViewInterface view_interface;

    public PdcValueFragment() {

    }

    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    TextView tv_selected_model = null;
    RadioGroup rg_flight_plan = null;
    EditText et_overlay_rate = null;
    EditText et_flight_alt = null;
    RadioGroup rg_achieve_sync = null;
    Button btn_view_achieve = null;

    /**
     * Stored flight values read in setInit and used only to fill the form.
     */
    PdcValueInfo prefFlightValueInfo = null;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdc_value_setting_fragment, null);
        // onCreateView runs on the UI thread, so this block runs at once. setView must precede
        // setFunc because initValue and setListener use the views it finds. An exception is
        // printed, and the view is still returned.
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
        // Each time the view is torn down, PdcGlobal gets the object that
        // app.getPrefFlightValueInfo() returns at that moment.
        PdcGlobal.setPdcFlightValueInfo(app.getPrefFlightValueInfo());
    }

    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplication();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        prefFlightValueInfo = app.getPrefFlightValueInfo();
    }

    private void setView(View view) throws Exception {
        LinearLayout root_view = (LinearLayout) view.findViewById(R.id.main_root_view);
        tv_selected_model = (TextView) view.findViewById(R.id.tv_selected_model);
        rg_flight_plan = (RadioGroup) view.findViewById(R.id.rg_flight_plan);
        et_overlay_rate = (EditText) view.findViewById(R.id.et_overlay_rate);
        et_flight_alt = (EditText) view.findViewById(R.id.et_flight_alt);
        rg_achieve_sync = (RadioGroup) view.findViewById(R.id.rg_achieve_sync);
        btn_view_achieve = (Button) view.findViewById(R.id.btn_view_achieve);
        btn_view_achieve.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Opens the archive file screen and passes no extra data.
                view_interface.viewScreen(ConstantValue.PDC_VIEW_ACHIEVE_FILE, null);
            }
        });
    }


    private void setFunc() throws Exception {
        initValue();
        setListener();
    }

    private void initValue() {
        // Maps the stored model key to its display name through the shared model list.
        String model = PdcDroneModelList.getInstance().get(prefFlightValueInfo.getModel()).getName();
        tv_selected_model.setText(model);
        // Any flight plan other than PLAN_NORMAL, null included, selects the detail button.
        // Calling equalsIgnoreCase on the literal lets a null value simply not match.
        if("PLAN_NORMAL".equalsIgnoreCase(prefFlightValueInfo.getFlightPlan())) {
            rg_flight_plan.check(R.id.rb_flight_plan_normal);
        } else {
            rg_flight_plan.check(R.id.rb_flight_plan_detail);
        }

        // Set before the text watchers exist, so these values are not saved again or clamped.
        et_overlay_rate.setText(prefFlightValueInfo.getOverlayRate());
        et_flight_alt.setText(prefFlightValueInfo.getAlt());

        // Any sync value other than SYNC_MANUAL, null included, selects auto.
        if("SYNC_MANUAL".equalsIgnoreCase(prefFlightValueInfo.getSync())) {
            rg_achieve_sync.check(R.id.rb_achieve_sync_manual);
        } else {
            rg_achieve_sync.check(R.id.rb_achieve_sync_auto);
        }
    }

    private void setListener() {
        rg_flight_plan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                String value = "";
                // Any checked id other than the normal button saves PLAN_DETAIL.
                if(resId == R.id.rb_flight_plan_normal) {
                    value = "PLAN_NORMAL";
                } else {
                    value = "PLAN_DETAIL";
                }
                edit.putString("PDC_FLIGHT_PLAN", value);
                edit.commit();
            }
        });

        et_overlay_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CharSequence seq = charSequence;
                // Empty or unparsable text, such as a lone "-", leaves d at 0.0, so clearing the
                // field saves "0.0" and leaves the text as it is.
                double d = 0.0;
                try {
                    d = Double.parseDouble(seq.toString());
                } catch (Exception e) {}

                // Out-of-range input is replaced by the bound. For example, typing 95 sets the
                // text to "90.0" with the cursor at the end. That setText re-enters this watcher
                // with "90.0", which is in range and saved, and then the outer call saves "90.0"
                // again.
                if(d < 0.0) {
                    d = 0.0;
                    String value = String.valueOf(d);
                    et_overlay_rate.setText(value);
                    et_overlay_rate.setSelection(value.length());

                } else if(d > 90.0) {
                    d = 90.0;
                    String value = String.valueOf(d);
                    et_overlay_rate.setText(value);
                    et_overlay_rate.setSelection(value.length());
                }

                // Saves the number in its Double text form, not the typed text: typing 45 stores
                // "45.0".
                String value = String.valueOf(d);
                edit.putString("PDC_OVERLAY_RATE", value);
                edit.commit();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        et_flight_alt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CharSequence isCheck = charSequence;
                double d = 0.0;
                try {
                    d = Double.parseDouble(isCheck.toString());
                } catch (Exception e) {}

                // Same clamping for altitude: "-5" parses to -5.0, so the text becomes "0.0" and
                // "0.0" is saved; "1500" becomes "1000.0".
                if(d < 0.0) {
                    d = 0.0;
                    String value = String.valueOf(d);
                    et_flight_alt.setText(value);
                    et_flight_alt.setSelection(value.length());

                } else if(d > 1000.0) {
                    d = 1000.0;
                    String value = String.valueOf(d);
                    et_flight_alt.setText(value);
                    et_flight_alt.setSelection(value.length());
                }

                String value = String.valueOf(d);
                edit.putString("PDC_ALT", value);
                edit.commit();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        rg_achieve_sync.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                String value = "";
                // Any checked id other than the manual button saves SYNC_AUTO.
                if(resId == R.id.rb_achieve_sync_manual) {
                    value = "SYNC_MANUAL";
                } else {
                    value = "SYNC_AUTO";
                }
                edit.putString("PDC_SYNC", value);
                edit.commit();
            }
        });
    }
}
