/*
 * Lets the user edit the coordinate settings of the current work (background map, coordinate
 * system, ellipsoid, projection origin, geoid), plus calibration, offset and drawing-detail
 * preferences, and writes the result back to that work. onCreateView runs setInit, setView and
 * setFunc in that order: setInit builds the adapters, setView binds them to the spinners and wires
 * listeners, and setFunc loads the work's numeric codes into spinner positions. The selected_*
 * strings are shared between the spinner handler, the view-rebuild helpers and editCoord. When the
 * view is destroyed, editCoord maps the spinner texts back to codes, stores them in
 * SharedPreferences and submits the work through workoperation.Mod_Job. The result arrives
 * asynchronously in ariseGenEvent.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Acts as the selection listener for all five spinners, which onItemSelected tells apart by parent
 * id. It is also the workoperation event listener, so Mod_Job results come back to ariseGenEvent
 * on this object.
 */
public class CoordinateSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, magnetListner{

    public static final String TAG = "coordinate_settings";

    SmartMGApplication app = null;

    /**
     * Set in onAttach from the host activity and used to switch screens and to show or dismiss the
     * progress dialog.
     */
    ViewInterface view_interface = null;

    /**
     * Editor and preferences come from the application's preferences manager; each listener below
     * commits right after it puts a value.
     */
    SharedPreferences.Editor edit = null;
    SharedPreferences pref = null;

    // 작업 연동용
    workoperation work_operation = null;
    /**
     * A fresh workinfo that supplies the background map list for the map adapter;
     * setCoordinateView also writes its workProjection. It is never the work that editCoord saves.
     */
    workinfo m_work_info = null;

    ArrayAdapter<String> adapter_background_map = null;
    ArrayAdapter<CharSequence> adapter_coord_system = null;
    ArrayAdapter<CharSequence> adapter_coord_ellipsoid = null;
    ArrayAdapter<CharSequence> adapter_coord_projection_origin = null;
    ArrayAdapter<CharSequence> adapter_geoid = null;
    ArrayAdapter<String> adapter_calibration = null;
    /**
     * Container for the projection-origin row; setCoordinateView shows or hides it depending on
     * the coordinate system.
     */
    LinearLayout lin_projection = null;

    /**
     * Display texts of the current spinner choices, compared against adapter items to work out
     * which branch applies; editCoord refreshes them from the spinners before saving.
     */
    String selected_map;
    String selected_coord_system;
    String selected_ellipsoid;
    String selected_projection;
    String selected_geoid;
    String selected_calibration;

    Spinner spinner_coord_background_map = null;
    Spinner spinner_coord_system = null;
    Spinner spinner_coord_ellipsoid = null;
    Spinner spinner_coord_projection_origin = null;
    Spinner spinner_coord_geoid = null;

    TextView tv_calibration = null;
    Button btn_cal_select = null;

    CheckBox ckb_coord_use_offset = null;
    EditText et_input_coord_use_offset_x = null;
    EditText et_input_coord_use_offset_y = null;
    EditText et_input_coord_use_offset_z = null;

    TextView tv_seekbar_value = null;
    TextView tv_seekbar_value2 = null;
    SeekBar seekbar_drawing_option = null;
    SeekBar seekbar_drawing_text_option = null;

    /**
     * Directory that getCalibrationList scans for calibration files.
     */
    String cal_file_path = AppPath.CalibrationFilePath;

    /**
     * Number of onItemSelected callbacks still to ignore; setInit sets it to 3 and each qualifying
     * callback decrements it, so selections fired while the screen is first laid out run no
     * handler logic.
     */
    int init_flag = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.coordinate_settings_fragment, null);

        // onCreateView already runs on the UI thread, so Activity.runOnUiThread runs this block at
        // once, before the view is returned. Setup must stay in this order because setView
        // attaches the adapters built by setInit and setFunc reads the bound views. Any exception
        // stops the remaining steps and is only printed.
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

    /**
     * onDestroyView
     * 좌표계를 변경하지 않았으면 저장할 필요 없으나, 체크를 위한 로직을 빼고 무조건 재저장하도록 함...
     */
    @Override
    public void onDestroyView() { // xml 을 inflate 해 화면에 보여지는 View 가 사용자에게
        // 더이상 보여지지 않을 때 호출

        super.onDestroyView();

        try {
            editCoord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setInit() throws Exception {

        // Caches the application object; later steps read the current work and the magnet library
        // main object from it.
        app = ((SmartMGApplication) getActivity().getApplicationContext());

        // 설정 저장
        pref = ((SmartMGApplication) getActivity().getApplication()).getPreferencesManager().getSharedPreferences();
        edit = ((SmartMGApplication) getActivity().getApplication()).getPreferencesManager().getSharedPreferencesEditor();

        // 작업 연동용
        m_work_info = new workinfo();
        // The workoperation is bound to the application's library main object and reports back to
        // this fragment through ariseGenEvent.
        work_operation = new workoperation(((SmartMGApplication) getActivity().getApplicationContext()).getMagnet_libmain());
        work_operation.setEventListener(this);

        // The map list comes from the fresh workinfo, so its item order fixes the positions that
        // initView selects and that editCoord compares against.
        adapter_background_map = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, m_work_info.workCoord.workMap.getMapList());
        adapter_background_map.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Ellipsoid and projection-origin adapters built here are temporary; setCoordinateView and
        // setEllipsoidView replace them with arrays that depend on the chosen coordinate system
        // and ellipsoid.
        adapter_coord_system = ArrayAdapter.createFromResource(getActivity(), R.array.coord_system, R.layout.spinner_custom_item);
        adapter_coord_system.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid, R.layout.spinner_custom_item);
        adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_coord_projection_origin = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin, R.layout.spinner_custom_item);
        adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_geoid = ArrayAdapter.createFromResource(getActivity(), R.array.geoid, R.layout.spinner_custom_item);
        adapter_geoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Reads the calibration directory now; this list is used in initView only to check whether
        // the work's calibration file still exists.
        adapter_calibration = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, getCalibrationList());
        adapter_calibration.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Must be set after the adapters exist and before the spinners get listeners in setView,
        // so the first three selection callbacks are swallowed.
        init_flag = 3;
    }

    private void setView(View view) throws Exception{

        // Looked up but not used further in this method.
        LinearLayout main_root_view = view.findViewById(R.id.main_root_view);

        lin_projection = view.findViewById(R.id.lin_projection);

        spinner_coord_background_map = view.findViewById(R.id.spinner_coord_background_map); // 배경 지도
        spinner_coord_background_map.setAdapter(adapter_background_map);
        spinner_coord_background_map.setOnItemSelectedListener(this);

        spinner_coord_system = view.findViewById(R.id.spinner_coord_system);	// 좌표계 시스템
        spinner_coord_system.setAdapter(adapter_coord_system);
        spinner_coord_system.setOnItemSelectedListener(this);

        spinner_coord_ellipsoid = view.findViewById(R.id.spinner_coord_ellipsoid); // 타원체 설정
        spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
        spinner_coord_ellipsoid.setOnItemSelectedListener(this);

        spinner_coord_projection_origin = view.findViewById(R.id.spinner_coord_projection_origin);	// 원점 설정
        spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
        spinner_coord_projection_origin.setOnItemSelectedListener(this);

        spinner_coord_geoid = view.findViewById(R.id.spinner_coord_geoid);
        spinner_coord_geoid.setAdapter(adapter_geoid);
        spinner_coord_geoid.setOnItemSelectedListener(this);

        tv_calibration = view.findViewById(R.id.tv_calibration);

        btn_cal_select = view.findViewById(R.id.btn_cal_select);
        // Opens the calibration screen only when the library reports a selected work; otherwise it
        // shows a toast and stays here. OnSingleClickListener is the click wrapper used for this
        // button.
        btn_cal_select.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if ( app.getMagnet_libmain().getSelectedWorkInfo() != null ) {
                    view_interface.viewScreen(ConstantValue.CALIBRATION, null);
                } else {
                    Toast.makeText(getActivity(), R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ckb_coord_use_offset = view.findViewById(R.id.ckb_coord_use_offset);
        et_input_coord_use_offset_x = view.findViewById(R.id.et_input_coord_use_offset_x);
        et_input_coord_use_offset_y = view.findViewById(R.id.et_input_coord_use_offset_y);
        et_input_coord_use_offset_z = view.findViewById(R.id.et_input_coord_use_offset_z);
        // Any toggle shows the support-later popup and forces the box back to unchecked, so the
        // offset option can't be switched on from this screen.
        ckb_coord_use_offset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Util.showPopupSupportLater(getActivity());

                ckb_coord_use_offset.setChecked(false);
            }
        });
        // Each offset field saves on every edit: the text goes through Util.convertDecimalString
        // and is committed under COORD_OFFSET_X, _Y or _Z. Setting the text in code (as
        // initViewPref does) also triggers a save.
        et_input_coord_use_offset_x.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String coord_offset = Util.convertDecimalString(s.toString());
                edit.putString("COORD_OFFSET_X", coord_offset);
                edit.commit();
            }
        });
        et_input_coord_use_offset_y.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String coord_offset = Util.convertDecimalString(s.toString());
                edit.putString("COORD_OFFSET_Y", coord_offset);
                edit.commit();
            }
        });
        et_input_coord_use_offset_z.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String coord_offset = Util.convertDecimalString(s.toString());
                edit.putString("COORD_OFFSET_Z", coord_offset);
                edit.commit();
            }
        });

        tv_seekbar_value = view.findViewById(R.id.tv_seekbar_value);
        seekbar_drawing_option = view.findViewById(R.id.seekbar_drawing_option);
        seekbar_drawing_option.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is zero-based while the label is one-based; for example, progress 5
                // shows "6". The raw progress is what is stored.
                tv_seekbar_value.setText(String.valueOf(progress + 1));

                edit.putInt("VIEW_DRAWING_OPTION", progress);
                edit.commit();

                // The warning toast appears from progress 7 upward, that is, from a shown value of
                // 8. It fires on every change in that range, including changes made in code.
                if ( progress >= 7 ) {
                    Toast.makeText(getActivity(), "도면 처리 속도가 느려질수 있습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tv_seekbar_value2 = view.findViewById(R.id.tv_seekbar_value2);
        seekbar_drawing_text_option = view.findViewById(R.id.seekbar_drawing_text_option);
        seekbar_drawing_text_option.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same zero-based-to-one-based display as the first seekbar, with no warning
                // threshold; the value is stored under VIEW_DRAWING_TEXT_OPTION.
                tv_seekbar_value2.setText(String.valueOf(progress + 1));

                edit.putInt("VIEW_DRAWING_TEXT_OPTION", progress);
                edit.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setFunc() throws Exception{

        // initView must run before checkUseCalib, because the enable rules read tv_calibration and
        // selected_coord_system as initView leaves them.
        initView();
        checkUseCalib();
    }

    /**
     * Restores the spinners from stored display texts rather than work codes, using the same
     * defaults as the keys editCoord writes. getPosition returns -1 for a text missing from the
     * adapter.
     */
    private void initViewPref() throws Exception {

        selected_map = pref.getString("COORD_BGMAP", "DAUM");

        selected_coord_system = pref.getString("COORD_SYSTEM", "TM");

        selected_ellipsoid = pref.getString("COORD_ELLIP", "GRS80");

        selected_projection = pref.getString("COORD_PROJECTION", "중부원점");

        selected_geoid = pref.getString("COORD_GEOID", "KNGeoid18");

        selected_calibration = pref.getString("COORD_CALIB_FILE_NAME", "사용안함");
        // Swaps the stored value for the current R.string.cal_no_use text only when the two are
        // already equal.
        if ( selected_calibration.equals(getString(R.string.cal_no_use)) ) {
            // 사용안함
            selected_calibration = getString(R.string.cal_no_use);
        }

        spinner_coord_background_map.setSelection(adapter_background_map.getPosition(selected_map));
        spinner_coord_system.setSelection(adapter_coord_system.getPosition(selected_coord_system));
        // The coordinate system is selected before setCoordinateView rebuilds the ellipsoid
        // adapter, and the ellipsoid before setEllipsoidView rebuilds the projection adapter. Each
        // selection must come after the rebuild it depends on.
        setCoordinateView();
        spinner_coord_ellipsoid.setSelection(adapter_coord_ellipsoid.getPosition(selected_ellipsoid));
        setEllipsoidView();
        spinner_coord_projection_origin.setSelection(adapter_coord_projection_origin.getPosition(selected_projection));
        spinner_coord_geoid.setSelection(adapter_geoid.getPosition(selected_geoid));
        tv_calibration.setText(selected_calibration);

        ckb_coord_use_offset.setChecked(pref.getBoolean("COORD_USE_OFFSET", false));

        et_input_coord_use_offset_x.setText(pref.getString("COORD_OFFSET_X", "0.000").toString());
        et_input_coord_use_offset_y.setText(pref.getString("COORD_OFFSET_Y", "0.000").toString());
        et_input_coord_use_offset_z.setText(pref.getString("COORD_OFFSET_Z", "0.000").toString());
    }

    private void initView() throws Exception {

        // Without a current work nothing is loaded, and the spinners keep their adapter defaults.
        final workinfo work_info = app.getCurrentWorkInfo();
        if ( work_info == null ) {
            return;
        }

        // 배경지도
        int map = work_info.workCoord.workMap.getMapSelected();
        // Converts the stored map code into a spinner position. An unlisted code leaves the
        // current selection as it is, and the same holds for the coordinate and geoid switches
        // below.
        switch (map) {
            case 100000:	//다음
                spinner_coord_background_map.setSelection(0);
                break;
            case 150900:	//구글
                spinner_coord_background_map.setSelection(1);
                break;
            case 160900:	//네이버
                spinner_coord_background_map.setSelection(2);
                break;
            case 20310:		//없음
                spinner_coord_background_map.setSelection(3);
                break;
        }

        // 좌표계
        int coord = work_info.workCoord.workCoord;
        switch (coord) {
            case 30000:		//경위도
                spinner_coord_system.setSelection(0);
                break;
            case 10100:		//TM
                spinner_coord_system.setSelection(1);
                break;
            case 10200:		//UTM
                spinner_coord_system.setSelection(2);
                break;
            case 10300:		//UPS
                spinner_coord_system.setSelection(3);
                break;
        }
        // Reads back the text now shown rather than the code. If the code was not listed, this is
        // whatever position the spinner already had.
        selected_coord_system = spinner_coord_system.getSelectedItem().toString();
        setCoordinateView();

        // This call order matters: setCoordinateView replaces the ellipsoid adapter,
        // selectEllipsoid then picks a position in the new one, setEllipsoidView replaces the
        // projection adapter, and selectProjection picks in that. Reversing any pair would select
        // in an adapter that is about to be discarded.
        selectEllipsoid();
        selected_ellipsoid = spinner_coord_ellipsoid.getSelectedItem().toString();
        setEllipsoidView();

        selectProjection();

        // 지오이드
        int geoid=work_info.workCoord.workGeoid;
        switch (geoid) {
            case 200:		//KNGeoid18
                spinner_coord_geoid.setSelection(0);
                break;
            case 300:		//KoGeoid04
                spinner_coord_geoid.setSelection(1);
                break;
            case 400:		//KoGeoid08
                spinner_coord_geoid.setSelection(2);
                break;
        }

        // 보정파일
        String calib_name = work_info.workCalib.calibFile;
        // Shows the work's calibration file name even when the file is not in the scanned list.
        // The toast below is only a warning, and checkUseCalib still treats a non-empty name as
        // "calibration in use".
        tv_calibration.setText(calib_name);

        int idx_cal = adapter_calibration.getPosition(calib_name);
        if ( idx_cal == -1 ) {
            // 파일이 없음.
            Toast.makeText(getActivity(), R.string.can_not_use_this_calibration_file, Toast.LENGTH_SHORT).show();
        }

        // The seekbars come from preferences, not from the work, with defaults 5 and 0 (shown as 6
        // and 1).
        int draw_idx = pref.getInt("VIEW_DRAWING_OPTION", 5);
        seekbar_drawing_option.setProgress(draw_idx);
        tv_seekbar_value.setText(String.valueOf(draw_idx + 1));

        draw_idx = pref.getInt("VIEW_DRAWING_TEXT_OPTION", 0);
        seekbar_drawing_text_option.setProgress(draw_idx);
        tv_seekbar_value2.setText(String.valueOf(draw_idx + 1));
    }

    /**
     * Locks the coordinate system, ellipsoid and projection spinners, with the disabled
     * background, when the work's workCalib is 200 or when tv_calibration holds a name other than
     * the no-use text and is not empty. Otherwise it unlocks them.
     */
    private void checkUseCalib() {

        final workinfo work_info = app.getCurrentWorkInfo();
        if ( work_info != null && work_info.workCoord.workCalib == 200 ) {
            spinner_coord_system.setEnabled(false);
            spinner_coord_ellipsoid.setEnabled(false);
            spinner_coord_projection_origin.setEnabled(false);

            spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
            spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
            spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);

        } else {

            if ( !getString(R.string.cal_no_use).equals(tv_calibration.getText().toString())
                    && !StringUtils.isEmpty(tv_calibration.getText().toString()) ) { // 보정파일 사용 중

                spinner_coord_system.setEnabled(false);
                spinner_coord_ellipsoid.setEnabled(false);
                spinner_coord_projection_origin.setEnabled(false);

                spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
                spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
                spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);

            } else {
                // 보정파일이 없을 경우 좌표계 변경 사용

                spinner_coord_system.setEnabled(true);
                try {

                    // UTM, UPS 경우는 타원체가 고정이므로 설정하지 않도록 막음
                    if (selected_coord_system.equals(adapter_coord_system.getItem(2).toString())) {

                        spinner_coord_ellipsoid.setEnabled(false);
                    } else if (selected_coord_system.equals(adapter_coord_system.getItem(3).toString())) {

                        spinner_coord_ellipsoid.setEnabled(false);
                    } else {

                        spinner_coord_ellipsoid.setEnabled(true);
                    }
                } catch ( Exception e ) { }


                spinner_coord_projection_origin.setEnabled(true);



                spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner);
                spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner);
                spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner);
            }
        }
    }

    /**
     * Builds the calibration choice list: the no-use text and the add text always come first,
     * followed by the directory's regular files whose extension is "cdc" in any letter case.
     */
    private Vector getCalibrationList() throws Exception {

        Vector v = new Vector();

        // 보정 사용안함
        v.add(getResources().getText(R.string.cal_no_use));
        // 보정 파일 선택
        v.add(getResources().getText(R.string.cal_add));

        // 내부 스토리지에서 file 읽기
        File file_list = new File(cal_file_path);			// 파일을 읽기 위한 File Obj 생성
        File[] list = file_list.listFiles();		// 파일 read 해서 list 에 담기
        // Sorting File objects compares their abstract pathnames, and since every entry shares the
        // same directory, the order follows the file names.
        Arrays.sort(list);							// list 들을 이름 순서대로 정렬하기

        for(int i= 0 ; i < list.length; i++) {
            if(list[i].isFile()) {		// 파일만 읽기. 폴더 배제

                String fileName = list[i].getName();
                if ( Util.getExtension( fileName ).equalsIgnoreCase("cdc") )
                    v.add(fileName);
            }
        }

        return v;
    }

    /**
     * 좌표계 타원체 뷰 셋팅
     */
    private void setCoordinateView() throws Exception {

        // Returns when nothing has been read yet, so the rebuild only runs once a
        // coordinate-system text exists.
        if ( selected_coord_system == null ) {
            return;
        }

        try {
            // Chooses the ellipsoid array by the system's position: items 0, 1 and 3 use
            // coord_ellipsoid and item 2 uses coord_ellipsoid_wgs84. Setting a new adapter resets
            // the ellipsoid selection, which is why items 2 and 3 then force a position and lock
            // the spinner.
            if (selected_coord_system.equals(adapter_coord_system.getItem(0).toString())) {	//경위도
                adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid, R.layout.spinner_custom_item);
                adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
                // Only the first system clears the projection code, and only on the scratch
                // m_work_info; the saved code comes from editCoord.
                m_work_info.workCoord.workProjection = 0;
                lin_projection.setVisibility(View.GONE);

                spinner_coord_ellipsoid.setEnabled(true);
            } else if (selected_coord_system.equals(adapter_coord_system.getItem(1).toString())) {   //TM
                adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid, R.layout.spinner_custom_item);
                adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
                lin_projection.setVisibility(View.VISIBLE);

                spinner_coord_ellipsoid.setEnabled(true);
            } else if (selected_coord_system.equals(adapter_coord_system.getItem(2).toString())) {   //UTM
                adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
                adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
                lin_projection.setVisibility(View.VISIBLE);

                spinner_coord_ellipsoid.setSelection(2);

                spinner_coord_ellipsoid.setEnabled(false);
            } else if (selected_coord_system.equals(adapter_coord_system.getItem(3).toString())) {   //UPS
                adapter_coord_ellipsoid = ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid, R.layout.spinner_custom_item);
                adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
                lin_projection.setVisibility(View.GONE);

                spinner_coord_ellipsoid.setSelection(0);

                spinner_coord_ellipsoid.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the projection position from the work's code, but only for coordinate-system items 1
     * and 2; for other systems the projection spinner keeps its adapter default. It relies on a
     * current work being present, which initView has already checked.
     */
    private void selectProjection() throws Exception {

        final workinfo work_info = app.getCurrentWorkInfo();
        selected_coord_system = spinner_coord_system.getSelectedItem().toString();

        // 배율값
        if (selected_coord_system.equals(adapter_coord_system.getItem(1).toString())) { // TM경우(배율)
            int projection=work_info.workCoord.workProjection;
            switch (projection) {
                case 100:		//중부원점
                    spinner_coord_projection_origin.setSelection(0);
                    break;
                case 200:		//서부2nd
                    spinner_coord_projection_origin.setSelection(1);
                    break;
                case 300:		//서부원점
                    spinner_coord_projection_origin.setSelection(2);
                    break;
                case 400:		//동부원점
                    spinner_coord_projection_origin.setSelection(3);
                    break;
                case 500:		//동해원점
                    spinner_coord_projection_origin.setSelection(4);
                    break;
            }
        } else if(selected_coord_system.equals(adapter_coord_system.getItem(2).toString())) { // UTM경우(대역)
            int projection=work_info.workCoord.workProjection;
            switch (projection) {
                case 600:		// 51 (동부지역 - UTM-K)
                    spinner_coord_projection_origin.setSelection(0);
                    break;
                case 700:		// 52 (서부지역 - UTM-K)
                    spinner_coord_projection_origin.setSelection(1);
                    break;
            }
        }
    }

    /**
     * 타원체 선택
     */
    private void selectEllipsoid() throws Exception {

        // Maps ellipsoid codes 10, 20 and 30 to positions 0 to 2 in whatever ellipsoid adapter
        // setCoordinateView installed last, then records the resulting text.
        final workinfo work_info = app.getCurrentWorkInfo();

        int ellipsoid=work_info.workCoord.workEllipsoid;
        switch (ellipsoid) {
            case 10:		//GRS80 Elli.
                spinner_coord_ellipsoid.setSelection(0);
                break;
            case 20:		//Bessel Elli.
                spinner_coord_ellipsoid.setSelection(1);
                break;
            case 30:		//WGS84 Elli.
                spinner_coord_ellipsoid.setSelection(2);
                break;
        }

        selected_ellipsoid = spinner_coord_ellipsoid.getSelectedItem().toString();
    }

    /**
     * 타원체 뷰 설정
     */
    private void setEllipsoidView() throws Exception {

        // The projection array depends on which current ellipsoid item matches the text: item 0
        // gives coord_projection_origin, item 1 gives the bessel array, and any other text,
        // including one not in the list, gives the utm array. The new adapter resets the
        // projection selection to its first entry.
        if ( selected_ellipsoid == null ) {
            return;
        }

        try {
            if (selected_ellipsoid.equals(adapter_coord_ellipsoid.getItem(0).toString())) {    // GRS80
                adapter_coord_projection_origin = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin, R.layout.spinner_custom_item);
            } else if (selected_ellipsoid.equals(adapter_coord_ellipsoid.getItem(1).toString())){   // BESSEL
                adapter_coord_projection_origin = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_bessel, R.layout.spinner_custom_item);
            } else {    // WGS84
                adapter_coord_projection_origin = ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_utm, R.layout.spinner_custom_item);
            }
            adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the spinner texts back into work codes, stores the texts in preferences and submits
     * the current work. It needs a current work; if there is none, the exception is thrown and
     * caught in onDestroyView.
     */
    private void editCoord() throws Exception{

        final workinfo work_info = app.getCurrentWorkInfo();

        // Keeps the old coordinate, ellipsoid and projection codes before they are overwritten,
        // for the drawing-file check at the end.
        workinfo old_work_info = new workinfo();
        old_work_info.workCoord.workCoord = work_info.workCoord.workCoord;
        old_work_info.workCoord.workEllipsoid = work_info.workCoord.workEllipsoid;
        old_work_info.workCoord.workProjection = work_info.workCoord.workProjection;

        // 배경 지도
        String map_name = spinner_coord_background_map.getSelectedItem().toString();
        selected_map = map_name;
        // Each text is matched to a fixed adapter position. If nothing matches, the map,
        // coordinate and geoid codes keep their previous values, while an unmatched ellipsoid
        // falls into the last branch and becomes 30.
        if ( map_name.equals(adapter_background_map.getItem(0).toString())) {				//다음
            work_info.workCoord.workMap.setMapSelected(100000);
        } else if ( map_name.equals(adapter_background_map.getItem(1).toString()) ) {		//구글
            work_info.workCoord.workMap.setMapSelected(150900);
        } else if ( map_name.equals(adapter_background_map.getItem(2).toString()) ) {		//네이버
            work_info.workCoord.workMap.setMapSelected(160900);
        } else if ( map_name.equals(adapter_background_map.getItem(3).toString()) ) {		//없음
            work_info.workCoord.workMap.setMapSelected(20310);
        }

        // 좌표계 시스템
        selected_coord_system = spinner_coord_system.getSelectedItem().toString();
        if ( selected_coord_system.equals(adapter_coord_system.getItem(0).toString()) ) {			//경위도
            work_info.workCoord.workCoord = 30000;
        } else if ( selected_coord_system.equals(adapter_coord_system.getItem(1).toString()) ) {	//TM
            work_info.workCoord.workCoord = 10100;
        } else if ( selected_coord_system.equals(adapter_coord_system.getItem(2).toString()) ) {	//UTM
            work_info.workCoord.workCoord = 10200;
        } else if ( selected_coord_system.equals(adapter_coord_system.getItem(3).toString()) ) {	//UPS
            work_info.workCoord.workCoord = 10300;
        }

        // 타원체 설정
        selected_ellipsoid = spinner_coord_ellipsoid.getSelectedItem().toString();
        if ( selected_ellipsoid.equals(adapter_coord_ellipsoid.getItem(0).toString()) ) {				// GRS80
            work_info.workCoord.workEllipsoid = 10;
        } else if ( selected_ellipsoid.equals(adapter_coord_ellipsoid.getItem(1).toString()) ) {		// BESSEL
            work_info.workCoord.workEllipsoid = 20;
        } else {																		// WGS84
            work_info.workCoord.workEllipsoid = 30;
        }

        // 원점 설정
        selected_projection = spinner_coord_projection_origin.getSelectedItem().toString();
        // The projection code depends on the system. Item 1 uses five positions (100 to 500), item
        // 2 uses two (600 and 700), item 3 always gets 10000, and any other system gets 0. For
        // example, system item 2 with projection item 1 saves workCoord 10200 and workProjection
        // 700.
        if ( selected_coord_system.equals(adapter_coord_system.getItem(1).toString()) ) {			// TM
            if ( selected_projection.equals(adapter_coord_projection_origin.getItem(0).toString()) ) {		// 중부원점
                work_info.workCoord.workProjection = 100;
            } else if ( selected_projection.equals(adapter_coord_projection_origin.getItem(1).toString()) ) {	// 서부2nd
                work_info.workCoord.workProjection = 200;
            } else if ( selected_projection.equals(adapter_coord_projection_origin.getItem(2).toString()) ) { // 서부원점
                work_info.workCoord.workProjection = 300;
            } else if ( selected_projection.equals(adapter_coord_projection_origin.getItem(3).toString()) ) { // 동부원점
                work_info.workCoord.workProjection = 400;
            } else if ( selected_projection.equals(adapter_coord_projection_origin.getItem(4).toString()) ) { // 동해원점
                work_info.workCoord.workProjection = 500;
            }
        } else if( selected_coord_system.equals(adapter_coord_system.getItem(2).toString()) ) { // UTM 일때
            if ( selected_projection.equals(adapter_coord_projection_origin.getItem(0).toString()) ) {		// 51(동부)
                work_info.workCoord.workProjection = 600;
            } else if ( selected_projection.equals(adapter_coord_projection_origin.getItem(1).toString()) ) {	// 52(서부지역 - UTM-K)
                work_info.workCoord.workProjection = 700;
            }
        } else if(selected_coord_system.equals(adapter_coord_system.getItem(3).toString())) { // UPS 일때
            work_info.workCoord.workProjection = 10000;

        } else {
            work_info.workCoord.workProjection = 0;
        }

        // 지오이드
        String geoid_name = spinner_coord_geoid.getSelectedItem().toString();
        selected_geoid = geoid_name;
        if ( geoid_name.equals(adapter_geoid.getItem(0).toString()) ) {				// KNGeoid18
            work_info.workCoord.workGeoid = 200;
        } else if ( geoid_name.equals(adapter_geoid.getItem(1).toString()) ) {		// KoGeoid04
            work_info.workCoord.workGeoid = 300;
        } else if ( geoid_name.equals(adapter_geoid.getItem(2).toString()) ) {		// KoGeoid08
            work_info.workCoord.workGeoid = 400;
        }

        // The background file name is passed through Util.decodeDrawFileName before the work is
        // submitted.
        work_info.workBgFile = Util.decodeDrawFileName( work_info.workBgFile );

        // Preferences store display texts, not codes, taken from the spinner values read above.
        edit.putString("COORD_BGMAP", selected_map);
        edit.putString("COORD_SYSTEM", selected_coord_system);
        edit.putString("COORD_ELLIP", selected_ellipsoid);
        edit.putString("COORD_PROJECTION", selected_projection);
        edit.putString("COORD_GEOID", selected_geoid);

        edit.commit();

        // The dialog shown here is dismissed in ariseGenEvent once the modify result arrives.
        view_interface.showProgressDialog(getString(R.string.wait_msg2));
        work_operation.Mod_Job(work_info); // 작업 수정 실행

        // 도면 파일이 있는데 좌표계가 바뀌면 도면 확인 안내
        if ( !TextUtils.isEmpty(work_info.workBgFile) ) {
            if ( old_work_info.workCoord.workCoord != work_info.workCoord.workCoord
                    || old_work_info.workCoord.workEllipsoid != work_info.workCoord.workEllipsoid
                    || old_work_info.workCoord.workProjection != work_info.workCoord.workProjection) {

                if ( !app.isOffWork() ) {
                    Toast.makeText(getContext(), R.string.please_check_drawing_file_for_coord, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // spinner의 item을 클릭 이벤트
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A callback without an item view is ignored and does not use up init_flag.
        if ( view == null ) {
            return;
        }

        if ( init_flag > 0 ) {
            init_flag--;
            return;
        }

        try {

            // Logs the item view's id, not the spinner's; dispatch below uses parent.getId().
            Log.i(TAG, "#### onItemSelected view.getId() = " + view.getId() + ", position = " + position );

            switch ( parent.getId() ) {

                case R.id.spinner_coord_background_map: {

                    // When either of the two map texts matched here is chosen, the selection snaps
                    // back to the R.string.daum entry and the support-later popup is shown. That
                    // snap-back triggers another selection callback.
                    selected_map = spinner_coord_background_map.getSelectedItem().toString();
                    if ( selected_map.equals(getString(R.string.google)) || selected_map.equals(getString(R.string.naver)) ) {
                        spinner_coord_background_map.setSelection(adapter_background_map.getPosition(getString(R.string.daum)));
                        Util.showPopupSupportLater(getActivity());
                    }
                    break;
                }

                case R.id.spinner_coord_system: {

                    selected_coord_system = spinner_coord_system.getSelectedItem().toString();
                    // Choosing the lonlat text snaps back to the TM entry instead of rebuilding.
                    // Any other system rebuilds the ellipsoid list through setCoordinateView.
                    if ( selected_coord_system.equals(getString(R.string.lonlat)) ) {
                        spinner_coord_system.setSelection(adapter_coord_system.getPosition(getString(R.string.tm)));
                        Util.showPopupSupportLater(getActivity());
                    } else {
                        setCoordinateView();
                    }
                    break;
                }

                case R.id.spinner_coord_ellipsoid: {

                    // A new ellipsoid rebuilds the projection list, which resets the projection
                    // choice.
                    selected_ellipsoid = spinner_coord_ellipsoid.getSelectedItem().toString();
                    setEllipsoidView();
                    break;
                }

                // Projection and geoid changes only update the cached text; nothing is saved until
                // editCoord runs.
                case R.id.spinner_coord_projection_origin: {

                    selected_projection = spinner_coord_projection_origin.getSelectedItem().toString();
                    break;
                }

                case R.id.spinner_coord_geoid: {

                    selected_geoid = spinner_coord_geoid.getSelectedItem().toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    /* work operation 결과값 받는 부분 */
    @Override
    public void ariseGenEvent(senderObject data, String str, int actionCode) {
        // Only action code 10400 is handled; all other events are just logged.
        Log.i(TAG, "####  str = " + str + ", action = " + actionCode );
        if (actionCode == 10400) {
            try {
                // When logoutConcurrent returns true for the return code, the method returns at
                // once, before reaching the dialog dismissal below.
                if ( app.logoutConcurrent(data.getRetCode(), getActivity()) ) {
                    return;
                }

                // A failed work-modify result shows the message and return code in a toast; the
                // inner catch keeps a toast failure from skipping the dismissal.
                if ( data.getSubActionCode() == constraints.ACTIONCODE.WORKMOD && data.getRetCode() == constraints.RETCODE.FAIL ) {
                    try {
                        Toast.makeText(getActivity(), data.getMessage()+", retCode = "+data.getRetCode(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The dialog shown in editCoord is dismissed on both the normal and the exception
                // path.
                view_interface.dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
                view_interface.dismissProgressDialog();
            }
        }
    }
}
