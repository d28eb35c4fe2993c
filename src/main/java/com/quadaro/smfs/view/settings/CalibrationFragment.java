/*
 * Keeps an in-memory list of two-row pairs, each a GRID row and a GNSS row, and shows them as a
 * single-choice list with fitted parameters underneath. The list is read from the work's
 * calibration file only while the field is still null, and a new pair arrives once through the
 * arguments bundle. Each change to the list, whether an add, a delete or a new use label, goes
 * through refreshList, which rebuilds the list rows, clears the selection and refits the
 * parameters. Saving writes the file first and then copies its name, its data and both parameter
 * sets onto the work and into preferences.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 좌표 보정 목록 화면 (CALIBRATION 50401). Lists the known (GRID) and measured (GNSS) point pairs
 * of the current work's calibration file, takes new pairs back from CalibrationAddFragment (50402),
 * shows the local transformation parameters computed from them, and saves the pairs as a .cdc
 * file (EUC-KR CSV in /FIS/지역좌표화/) that becomes the work's calibration.
 */
public class CalibrationFragment extends Fragment {

    static final String TAG = CalibrationFragment.class.getSimpleName();

    SmartMGApplication app = null;
    ViewInterface view_interface = null;
    SharedPreferences.Editor edit = null;

    ListView list_calibration = null;
    TextView tv_cal_file_name = null, tv_cal_parameter = null;
    ArrayAdapter<String> adapter_calibration = null;

    /** Point pairs: [0] known point (GRID), [1] measured point (GNSS). Kept while the screen is in the back stack. */
    Vector<CalibrationRowVO[]> vec_pair = null;
    /**
     * Index into vec_pair of the tapped row, or -1 for none; refreshList sets it back to -1
     * because a rebuilt list may no longer match the old positions.
     */
    int selected_pos = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ViewInterface; the cast throws otherwise, and every
        // screen change and back navigation goes through this reference.
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calibration_fragment, null);
        // Any exception here is only printed, so the screen can come up with some of its views or
        // listeners unset rather than failing.
        try {
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplication();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
        // The adapter starts on an empty list and is filled only by refreshList; its row layout
        // shows a radio mark for the single choice set on the ListView.
        adapter_calibration = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, new Vector<String>());
    }

    private void setView(View v) throws Exception {
        tv_cal_file_name = v.findViewById(R.id.tv_cal_file_name);
        tv_cal_parameter = v.findViewById(R.id.tv_cal_parameter);
        list_calibration = v.findViewById(R.id.list_calibration);
        list_calibration.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list_calibration.setAdapter(adapter_calibration);
        list_calibration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is recorded; each button reads it later, so a tap never
                // changes data by itself.
                selected_pos = position;
            }
        });

        v.findViewById(R.id.btn_cal_point_add).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_point_view).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_point_del).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_save).setOnClickListener(listener);
        v.findViewById(R.id.btn_cal_list_close).setOnClickListener(listener);
    }

    /**
     * The first time, the pairs are read from the work's calibration file. A pair handed back by
     * CalibrationAddFragment (CAL_POINT_* / CAL_POINT_M_* / CAL_HV_TYPE) is added once and its
     * marker key removed, so a rebuilt view does not add it again.
     */
    private void setFunc() throws Exception {
        workinfo work = app.getCurrentWorkInfo();
        // A null current work is treated like a work with no calibration file, and readPairs then
        // returns an empty list.
        String file_name = work == null ? "" : work.workCalib.calibFile;
        // vec_pair survives when the view is rebuilt, so reading the file only while it is null
        // keeps unsaved adds, deletes and label changes.
        if (vec_pair == null) {
            vec_pair = readPairs(file_name);
        }
        tv_cal_file_name.setText(file_name);

        Bundle b = getArguments();
        // CAL_HV_TYPE is the marker key: the pair is built only when the marker exists, and both
        // rows get the same use label.
        if (b != null && b.containsKey("CAL_HV_TYPE")) {
            vec_pair.add(new CalibrationRowVO[]{
                    makeRow("GRID", b.getString("CAL_POINT_NAME"), b.getDouble("CAL_POINT_X"), b.getDouble("CAL_POINT_Y"),
                            b.getDouble("CAL_POINT_Z"), b.getString("CAL_HV_TYPE"), b.getDouble("CAL_POINT_GEOID_H"), b.getDouble("CAL_POINT_ELLIP_H")),
                    makeRow("GNSS", b.getString("CAL_POINT_M_NAME"), b.getDouble("CAL_POINT_M_X"), b.getDouble("CAL_POINT_M_Y"),
                            b.getDouble("CAL_POINT_M_Z"), b.getString("CAL_HV_TYPE"), b.getDouble("CAL_POINT_M_GEOID_H"), b.getDouble("CAL_POINT_M_ELLIP_H"))});
            // Removing only the marker key is enough, because the containsKey test above decides
            // whether the pair is added; the other CAL_POINT_* values may stay in the bundle.
            b.remove("CAL_HV_TYPE");
        }
        refreshList();
    }

    /**
     * The use label goes into typeVH, and the two extra heights go into hori and vert in that
     * order, matching columns 5 to 7 of the file.
     */
    private CalibrationRowVO makeRow(String type, String name, double lat, double lon, double alt, String use, double geoid_h, double ellip_h) {
        CalibrationRowVO row = new CalibrationRowVO();
        row.setType(type);
        row.setName(name);
        row.setLat(lat);
        row.setLon(lon);
        row.setAlt(alt);
        row.setTypeVH(use);
        row.setHori(geoid_h);
        row.setVert(ellip_h);
        return row;
    }

    /**
     * Reads the GRID and GNSS rows of a calibration file and pairs them in file order (the same
     * order WorkFragment uses when it applies the file).
     */
    private Vector<CalibrationRowVO[]> readPairs(String file_name) {
        Vector<CalibrationRowVO[]> pairs = new Vector<>();
        // AppPath.CalibrationFilePath is joined directly to the name, so the name must be a bare
        // file name such as "site.cdc".
        File file = new File(AppPath.CalibrationFilePath + file_name);
        // Returns an empty list for an empty name, for the string shown when no calibration is
        // used, or when no regular file exists at the path.
        if (file_name.equals("") || file_name.equals(getString(R.string.cal_no_use)) || !file.isFile()) {
            return pairs;
        }
        Vector<CalibrationRowVO> known = new Vector<>(), measured = new Vector<>();
        try {
            // The file is decoded as EUC-KR to match the encoding saveCalibration writes with.
            CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(file), "EUC-KR"));
            String[] line;
            while ((line = reader.readNext()) != null) {
                // Rows with fewer than eight columns are skipped, so indexes 0 to 7 below are
                // always in range.
                if (line.length < 8) continue;
                CalibrationRowVO row = makeRow(line[0], line[1], Util.convertStrToDouble(line[2]), Util.convertStrToDouble(line[3]),
                        Util.convertStrToDouble(line[4]), line[5], Util.convertStrToDouble(line[6]), Util.convertStrToDouble(line[7]));
                // Rows whose first column is neither GRID nor GNSS are read and then dropped.
                if (line[0].equals("GRID")) known.add(row);
                else if (line[0].equals("GNSS")) measured.add(row);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs are matched by position, not by name, and the count is the smaller of the two
        // lists: with 3 GRID rows and 2 GNSS rows you get 2 pairs, and the third GRID row is
        // dropped.
        for (int i = 0; i < known.size() && i < measured.size(); i++) {
            pairs.add(new CalibrationRowVO[]{known.elementAt(i), measured.elementAt(i)});
        }
        return pairs;
    }

    private void refreshList() {
        adapter_calibration.clear();
        for (CalibrationRowVO[] pair : vec_pair) {
            // Each list item reads "known name / measured name (use label)", taking the label from
            // the GRID row, which onActivityResult keeps equal to the GNSS row's label.
            adapter_calibration.add(pair[0].getName() + " / " + pair[1].getName() + " (" + pair[0].getTypeVH() + ")");
        }
        adapter_calibration.notifyDataSetChanged();
        // Selection is cleared in both the field and the ListView, because deleting or adding rows
        // shifts positions.
        selected_pos = -1;
        list_calibration.clearChoices();

        // Only param[0], the TM-coordinate set, is shown; param[1] is computed here too and is
        // used only when saving.
        CalibParameters[] param = calcParameters();
        tv_cal_parameter.setText(param == null ? "" : getString(R.string.cal_parameter_format,
                param[0].k, param[0].theta, param[0].dx, param[0].dy, param[0].h0, param[0].a1, param[0].a2));
    }

    /**
     * Groups the pairs by their use label as WorkFragment does (cal_use[0] none, [1] group 1 for
     * the plane fit, [2] group 2 for the height fit, any other both) and fits the parameters for
     * the TM coordinates and for the map. Null when there is no current work.
     */
    private CalibParameters[] calcParameters() {
        workinfo work = app.getCurrentWorkInfo();
        if (work == null) return null;
        // The order of the cal_use array matters: index 0 means the pair is unused, 1 puts it in
        // group 1 only, 2 in group 2 only, and any other label in both groups.
        String[] cal_use = getResources().getStringArray(R.array.cal_use);
        Vector<measurepoint> grid_group_1 = new Vector<>(), grid_group_2 = new Vector<>();
        Vector<measurepoint> gnss_group_1 = new Vector<>(), gnss_group_2 = new Vector<>();
        for (CalibrationRowVO[] pair : vec_pair) {
            String use = pair[0].getTypeVH();
            // A pair labelled cal_use[0] adds no points to either group.
            if (use.equals(cal_use[0])) continue;
            // Both rows of a pair are converted against the same work, so the two point lists of
            // each group stay index-aligned.
            measurepoint known = toPoint(pair[0], work), measured = toPoint(pair[1], work);
            // Example: a pair labelled cal_use[1] passes this test but fails the next one, so it
            // goes only into group 1; a pair labelled cal_use[3] passes both tests and goes into
            // both groups.
            if (!use.equals(cal_use[2])) {
                grid_group_1.add(known);
                gnss_group_1.add(measured);
            }
            if (!use.equals(cal_use[1])) {
                grid_group_2.add(known);
                gnss_group_2.add(measured);
            }
        }
        // Both parameter sets are always fitted from the same four lists; when every pair is
        // cal_use[0] they are fitted from empty lists.
        return new CalibParameters[]{
                Util.getLocalizationParameters(gnss_group_1, grid_group_1, gnss_group_2, grid_group_2),
                Util.getLocalizationParameters4Map(gnss_group_1, grid_group_1, gnss_group_2, grid_group_2)};
    }

    private measurepoint toPoint(CalibrationRowVO row, workinfo work) {
        measurepoint mp = new measurepoint();
        mp.setMeasurePointName(row.getName());
        mp.setLatO(row.getLat());
        mp.setLonO(row.getLon());
        mp.setHeightO(row.getAlt());
        // Only hori is copied into geoid_H; vert is stored in the file but not used by the fit.
        mp.geoid_H = row.getHori();
        mp.setDisplayValue(work.workDisplay);
        mp.setWorkCoord(work.workCoord);
        // A geoid height of exactly zero is read as "not given" and replaced by a value computed
        // from the point.
        if (mp.geoid_H == 0) {
            mp.geoid_H = Util.getGeoidHeight(getActivity(), mp);
        }
        mp.autoCalcByOneNoCalib();
        return mp;
    }

    /**
     * Writes the pairs to the .cdc file (GRID row, then GNSS row, per pair) and makes it the
     * current work's calibration: file name and data on the work, the parameters on its
     * coordinate settings, and the COORD_CALIB / CALIB_* preferences that Util.setCalibData reads.
     * The work itself is sent to the server when the coordinate settings screen closes.
     */
    private void saveCalibration(String name) {
        workinfo work = app.getCurrentWorkInfo();
        if (work == null) return;
        // "site" becomes "site.cdc", while "site.CDC" is kept as it is because the extension check
        // ignores case.
        if (!Util.getExtension(name).equalsIgnoreCase("cdc")) {
            name = name + ".cdc";
        }
        try {
            // Creates the calibration directory if it is missing; the writer below would fail
            // without it.
            new File(AppPath.CalibrationFilePath).mkdirs();
            CSVWriter writer = new CSVWriter(new FileWriterWithEncoding(AppPath.CalibrationFilePath + name, "EUC-KR"));
            for (CalibrationRowVO[] pair : vec_pair) {
                for (CalibrationRowVO row : pair) {
                    // Eight columns in the same order readPairs reads them, GRID row before GNSS
                    // row for each pair, so a saved file reads back into the same pairs.
                    writer.writeNext(new String[]{row.getType(), row.getName(), String.valueOf(row.getLat()), String.valueOf(row.getLon()),
                            String.valueOf(row.getAlt()), row.getTypeVH(), String.valueOf(row.getHori()), String.valueOf(row.getVert())});
                }
            }
            writer.close();
        } catch (Exception e) {
            // On a write failure the method returns before any work field or preference is
            // touched, so the earlier calibration stays in effect.
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.can_not_use_this_calibration_file, Toast.LENGTH_SHORT).show();
            return;
        }

        // Cannot be null here because work was checked above; it is recomputed so the saved
        // parameters match the pairs just written.
        CalibParameters[] param = calcParameters();
        work.workCalib.calibFile = name;
        // Must run after the file is written, since it builds the work's calibration data from
        // that file by name.
        work.workCalib.calibData = Util.calibFileToStringData(name);
        // The same 200 is written to COORD_CALIB below, so the work and the preferences agree.
        work.workCoord.workCalib = 200;
        work.workCoord.parameter = param[0];
        work.workCoord.parameter_map = param[1];

        edit.putString("COORD_CALIB_FILE_NAME", name);
        edit.putInt("COORD_CALIB", 200);
        String[] keys = {"CALIB_", "CALIB_MAP_"};
        // i = 0 writes param[0] under CALIB_* keys and i = 1 writes param[1] under CALIB_MAP_*
        // keys, for example CALIB_K and CALIB_MAP_K.
        for (int i = 0; i < 2; i++) {
            edit.putString(keys[i] + "K", String.valueOf(param[i].k));
            edit.putString(keys[i] + "THETA", String.valueOf(param[i].theta));
            edit.putString(keys[i] + "DX", String.valueOf(param[i].dx));
            edit.putString(keys[i] + "DY", String.valueOf(param[i].dy));
            edit.putString(keys[i] + "H0", String.valueOf(param[i].h0));
            edit.putString(keys[i] + "A1", String.valueOf(param[i].a1));
            edit.putString(keys[i] + "A2", String.valueOf(param[i].a2));
        }
        // commit writes synchronously, so the preferences are stored by the time the file name is
        // shown.
        edit.commit();
        tv_cal_file_name.setText(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancels and empty results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case ConstantValue.CALIBRATION_ADD_FILE: // 저장 파일명
                // The dialog returns the name under CAL_FILE_NAME, and saveCalibration adds ".cdc"
                // if it is missing.
                saveCalibration(data.getStringExtra("CAL_FILE_NAME"));
                break;
            case ConstantValue.CALIBRATION_DISPLAY: // 사용 구분 변경
                String use = data.getStringExtra("ret_cal_use");
                // The bounds check guards against a stale selection; both rows get the new label
                // so the pair stays in one group, and refreshList then refits the parameters.
                if (selected_pos >= 0 && selected_pos < vec_pair.size()) {
                    vec_pair.elementAt(selected_pos)[0].setTypeVH(use);
                    vec_pair.elementAt(selected_pos)[1].setTypeVH(use);
                }
                refreshList();
                break;
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cal_point_add:
                    // Opens the add screen with no arguments; the new pair comes back later
                    // through this fragment's arguments, read in setFunc.
                    view_interface.viewScreen(ConstantValue.CALIBRATION_ADD, null);
                    break;

                case R.id.btn_cal_point_view: {
                    if (selected_pos < 0) {
                        Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    CalibrationRowVO[] pair = vec_pair.elementAt(selected_pos);
                    Bundle bundle = new Bundle();
                    // The popup gets the coordinates as strings and the use label of the GRID row;
                    // its choice comes back as ret_cal_use.
                    bundle.putString("point_known_name", pair[0].getName());
                    bundle.putString("point_known_x", String.valueOf(pair[0].getLat()));
                    bundle.putString("point_known_y", String.valueOf(pair[0].getLon()));
                    bundle.putString("point_known_z", String.valueOf(pair[0].getAlt()));
                    bundle.putString("point_measure_name", pair[1].getName());
                    bundle.putString("point_measure_x", String.valueOf(pair[1].getLat()));
                    bundle.putString("point_measure_y", String.valueOf(pair[1].getLon()));
                    bundle.putString("point_measure_z", String.valueOf(pair[1].getAlt()));
                    bundle.putString("cal_use", pair[0].getTypeVH());
                    CalibrationDisplayPopupDialog popup = new CalibrationDisplayPopupDialog();
                    popup.setArguments(bundle);
                    // Setting this fragment as target is what routes the popup's result to
                    // onActivityResult with CALIBRATION_DISPLAY.
                    popup.setTargetFragment(CalibrationFragment.this, ConstantValue.CALIBRATION_DISPLAY);
                    popup.show(getFragmentManager(), String.valueOf(ConstantValue.CALIBRATION_DISPLAY));
                    break;
                }

                case R.id.btn_cal_point_del:
                    if (selected_pos < 0) {
                        Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // refreshList resets the selection, so each delete needs a fresh tap on a row.
                    vec_pair.removeElementAt(selected_pos);
                    refreshList();
                    break;

                case R.id.btn_cal_save: {
                    // An empty list cannot be saved; this case shows the same message as having no
                    // selection.
                    if (vec_pair.size() == 0) {
                        Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    CalibrationAddFilePopupDialog popup = new CalibrationAddFilePopupDialog();
                    popup.setTargetFragment(CalibrationFragment.this, ConstantValue.CALIBRATION_ADD_FILE);
                    popup.show(getFragmentManager(), String.valueOf(ConstantValue.CALIBRATION_ADD_FILE));
                    break;
                }

                case R.id.btn_cal_list_close:
                    view_interface.viewPreviousScreen();
                    break;
            }
        }
    };
}
