/*
 * Shows a layer-selection dialog over a survey map screen and passes each change to the host map
 * fragment as a Handler Message. onCreateDialog runs setInit, setView and setFunc in that order.
 * setInit loads the application, the preferences and an optional per-row boolean array from the
 * arguments; setView wires seven preference-backed checkboxes; setFunc fills table_list with
 * base-map rows, screen-specific layer rows and common online layer rows. Row taps arrive at
 * table_row_handler and checkbox toggles at ckb_listener, and the integer argument measure_type
 * (1, 2 or 3) picks which tagged fragment receives the messages. Closing packs every row's state
 * into view_layer_val and returns it to the target fragment.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.setup.layer;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListCommonOnlineLayer;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;

import java.util.Arrays;
import java.util.Vector;

/**
 * Callers supply the arguments "measure_type" (int) and optionally "view_layer_val" (boolean[]),
 * and set a target fragment before showing the dialog, because the close button reports through
 * getTargetFragment().onActivityResult. The host fragments are found through getFragmentManager()
 * by tag: String.valueOf of FIS_MEASURE_VIEW, FIS_SURVEY_VIEW or CROSS_MEASURE_VIEW.
 */
public class LayerPopupDialog extends DialogFragment {

    static final String TAG = "LayerPopupDialog";

    /**
     * Assigned in setInit from the host activity's Application. Every preference read and write
     * below goes through its preferences manager, so nothing here works before setInit has run.
     */
    private SmartMGApplication app;
    /**
     * The same SharedPreferences instance the manager returns. initTableListView and
     * requestLayerList use it to read the LAYER_STATE_<n> keys, each with its own default.
     */
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;
    /**
     * table_list holds one MapLayerTableRow per layer. A row's child position is also its index
     * into view_layer_val and the layer_code that is passed to viewLayerControll, so rows must
     * stay in the order they were added.
     */
    TableLayout table_menu, table_list;

    /**
     * Containers for the checkbox groups. setView shows or hides each one as a whole,
     * independently of the visibility of the individual boxes inside it.
     */
    LinearLayout lin_download_layers = null;
    LinearLayout lin_track_layers = null;

    /**
     * Each checkbox mirrors one boolean preference key. initEtcLayer restores the checked states
     * and ckb_listener saves them again and forwards them to the map.
     */
    CheckBox ckb_download_jijeog = null;
    CheckBox ckb_download_admin = null;
    CheckBox ckb_download_contour = null;
    CheckBox ckb_track = null;
    CheckBox ckb_img_analysis = null;
    CheckBox ckb_dogeunjeom = null;
    CheckBox ckb_calibration = null;

    /**
     * Per-row layer states indexed by row position, with the first layer_gubun rows holding radio
     * selections and the rest holding checkbox states. It starts as the "view_layer_val" argument,
     * which may be null, and is replaced by a freshly built array when the close button is
     * pressed.
     */
    protected boolean[] view_layer_val = null;

    // 지도 선택(라디오) 행 수. 이 인덱스부터 체크박스 레이어 행
    public static final int layer_gubun = 3;

    /**
     * One LayoutParams instance shared by every row that initTableListView adds. requestLayerList
     * builds a new instance for each row instead.
     */
    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

    /**
     * Handles all seven checkboxes. For each box it saves the new state under its own preference
     * key, commits at once, then forwards the change through callLayerAction. It fires both on
     * user taps and on the setChecked calls in initEtcLayer, because the listener is attached in
     * setView before initEtcLayer runs.
     */
    private CompoundButton.OnCheckedChangeListener ckb_listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The view id both picks the preference key and becomes msg.what in callLayerAction.
            // Checkbox messages therefore carry R.id values, while table-row messages carry layer
            // tags.
            switch (compoundButton.getId()) {
                case R.id.ckb_download_jijeog:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_JIJEOG_LAYER_ACTIVATION", b);
                    // commit() writes synchronously, so the saved value is already on disk before
                    // the map fragment receives the message sent on the next line.
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_download_jijeog, b);
                    break;
                case R.id.ckb_download_admin:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_ADMIN_LAYER_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_download_admin, b);
                    break;
                case R.id.ckb_download_contour:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_CONTOUR_LAYER_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_download_contour, b);
                    break;
                case R.id.ckb_track:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_TRACK_LAYER_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_track, b);
                    break;
                case R.id.ckb_img_analysis:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_FLY_IMAGE_ANALYSIS_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_img_analysis, b);
                    break;
                case R.id.ckb_dogeunjeom:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("DOGEUNJEOM_LAYER_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_dogeunjeom, b);
                    break;
                case R.id.ckb_calibration:
                    app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("CALIBRATION_LAYER_ACTIVATION", b);
                    app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    callLayerAction(R.id.ckb_calibration, b);
                    break;
            }
        }
    };

    /**
     * An OnSingleClickListener guards the close button, whose handler sends a result and dismisses
     * the dialog.
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    // The array is rebuilt at the current row count. Its length therefore matches
                    // this dialog's table, not the array that came in through the arguments.
                    // Example: 7 fixed rows plus 5 common rows give a length of 12.
                    view_layer_val = new boolean[table_list.getChildCount()];
                    for (int i = 0; i < table_list.getChildCount(); i++) {
                        // The cast requires every child of table_list to be a MapLayerTableRow,
                        // which holds for all rows added in this class.
                        MapLayerTableRow row = (MapLayerTableRow) table_list.getChildAt(i);
                        // Rows below layer_gubun store their radio selection and rows from
                        // layer_gubun on store their checkbox state. With layer_gubun = 3, rows
                        // 0–2 are read as radios and row 3 onwards as checkboxes.
                        if (i >= layer_gubun) { // list checkbox..
                            view_layer_val[i] = row.isCkb_checked();
                        } else { // select checkbox..
                            view_layer_val[i] = row.getRbtn_select();
                        }
                    }
                    // The extra is put on the host activity's own Intent object, not on a new
                    // Intent, and that Intent is then handed to the target fragment as result
                    // data.
                    Intent intent = LayerPopupDialog.this.getActivity().getIntent();
                    intent.putExtra("view_layer_val", view_layer_val);
                    // Delivers the states straight to the target fragment with the request code it
                    // was registered under. This is the only channel through which the row states
                    // leave the dialog.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    getDialog().dismiss();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the dark Holo AlertDialog theme, and its whole content is the inflated
        // layer_popupdialog layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        View view = getActivity().getLayoutInflater().inflate(R.layout.layer_popupdialog, null);
        // The three setup steps must run in this order: setView needs app from setInit, and
        // setFunc needs the views found in setView. An exception in any step skips the remaining
        // steps, but the dialog is still built with whatever was set up.
        try {
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is attached even if setup failed, so a partly filled dialog can still appear.
        builder.setView(view);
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

    /**
     * Casts getActivity().getApplication() to SmartMGApplication, caches the preferences and
     * editor, and takes the incoming row-state array from the arguments. The array may be absent,
     * and viewLayerChecker handles the null case.
     */
    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplication();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
        view_layer_val = getArguments().getBooleanArray("view_layer_val");
    }

    /**
     * Binds the table layouts and checkbox fields and attaches ckb_listener and the close
     * listener. It also sets container visibility from a preference and from the application's
     * current screen.
     */
    private void setView(View view) throws Exception {
        table_menu = (TableLayout) view.findViewById(R.id.table_menu);
        table_list = (TableLayout) view.findViewById(R.id.table_list);

        lin_download_layers = view.findViewById(R.id.lin_download_layers);
        // The download-layer group is shown unless FIS_DOWNLOAD_LAYER_ACTIVATION is stored as
        // false; when the key is missing it defaults to true.
        boolean is_visible_layer = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_DOWNLOAD_LAYER_ACTIVATION", true);
        if (is_visible_layer) {
            lin_download_layers.setVisibility(View.VISIBLE);
        } else {
            lin_download_layers.setVisibility(View.GONE);
        }

        ckb_download_jijeog = view.findViewById(R.id.ckb_download_jijeog);
        // Attaching the listener here, before initEtcLayer calls setChecked, means the restore
        // step can itself trigger a save and a layer message for any box whose state changes.
        ckb_download_jijeog.setOnCheckedChangeListener(ckb_listener);
        ckb_download_admin = view.findViewById(R.id.ckb_download_admin);
        ckb_download_admin.setOnCheckedChangeListener(ckb_listener);
        ckb_download_contour = view.findViewById(R.id.ckb_download_contour);
        ckb_download_contour.setOnCheckedChangeListener(ckb_listener);

        lin_track_layers = view.findViewById(R.id.lin_track_layers);
        // 화면 40900, 40901 에서는 트랙 레이어 메뉴 숨김
        if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW || app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW) {
            // Only the container is hidden. The track and other checkboxes inside it are still
            // found and given listeners below, so their setChecked calls in initEtcLayer still
            // run.
            lin_track_layers.setVisibility(View.GONE);
        }
        ckb_track = view.findViewById(R.id.ckb_track);
        ckb_track.setOnCheckedChangeListener(ckb_listener);
        ckb_img_analysis = view.findViewById(R.id.ckb_img_analysis);
        ckb_img_analysis.setOnCheckedChangeListener(ckb_listener);
        ckb_dogeunjeom = view.findViewById(R.id.ckb_dogeunjeom);
        ckb_dogeunjeom.setOnCheckedChangeListener(ckb_listener);
        ckb_calibration = view.findViewById(R.id.ckb_calibration);
        ckb_calibration.setOnCheckedChangeListener(ckb_listener);

        // The close button is the only path that builds the result array and calls
        // onActivityResult.
        view.findViewById(R.id.btn_close).setOnClickListener(listener);
    }

    /**
     * initTableListView must run before requestLayerList so the fixed rows take positions 0 and
     * up, and the common online rows are appended after them.
     */
    private void setFunc() throws Exception {
        initEtcLayer();
        initTableListView(); // 지도별 레이어메뉴
        requestLayerList(); // 사용자 레이어 받기 요청.
    }

    /**
     * Shows either the jijeog/admin pair or the contour box, depending on
     * FIS_DOWNLOAD_SELECT_TYPE, then restores all seven checked states from preferences.
     */
    private void initEtcLayer() {
        // The type defaults to 1. Type 1 shows jijeog and admin and hides contour, type 3 does the
        // reverse, and any other value leaves the layout's own visibility unchanged.
        int type = app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_SELECT_TYPE", 1);
        if (type == 1) {
            ckb_download_jijeog.setVisibility(View.VISIBLE);
            ckb_download_admin.setVisibility(View.VISIBLE);
            ckb_download_contour.setVisibility(View.GONE);
        } else if (type == 3) {
            ckb_download_jijeog.setVisibility(View.GONE);
            ckb_download_admin.setVisibility(View.GONE);
            ckb_download_contour.setVisibility(View.VISIBLE);
        }

        // CompoundButton.setChecked calls the listener only when the state actually changes. So a
        // stored true on an unchecked box goes through ckb_listener, which writes the same value
        // back and sends a layer message, while a stored false on an unchecked box does nothing.
        boolean chk_jijeog = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false);
        ckb_download_jijeog.setChecked(chk_jijeog);
        boolean chk_admin = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
        ckb_download_admin.setChecked(chk_admin);
        boolean chk_contour = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false);
        ckb_download_contour.setChecked(chk_contour);
        // Track is the only checkbox whose missing key defaults to true; the other six default to
        // false.
        boolean chk_track = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
        ckb_track.setChecked(chk_track);
        boolean chk_img_analysis = app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_FLY_IMAGE_ANALYSIS_ACTIVATION", false);
        ckb_img_analysis.setChecked(chk_img_analysis);
        boolean chk_dogeunjeom = app.getPreferencesManager().getSharedPreferences().getBoolean("DOGEUNJEOM_LAYER_ACTIVATION", false);
        ckb_dogeunjeom.setChecked(chk_dogeunjeom);
        boolean chk_calibration = app.getPreferencesManager().getSharedPreferences().getBoolean("CALIBRATION_LAYER_ACTIVATION", false);
        ckb_calibration.setChecked(chk_calibration);
    }

    /**
     * Sends a checkbox change to the host map fragment, with msg.what set to the checkbox view id
     * and a bundle holding is_create = true and is_show. A measure_type of 2, or of any value
     * other than 1 or 3, sends nothing. Missing fragments are skipped, and exceptions such as a
     * failed cast are caught and printed.
     */
    private void callLayerAction(int layer_code, boolean isShow) {
        try {
            switch (getArguments().getInt("measure_type")) {
                case 1: { //MeasureFrag
                    // For type 1 the measurement fragment is tried first. If no fragment has that
                    // tag, the stakeout fragment is used instead. Both can be assigned to
                    // FisMeasureBaseFragment, so either one exposes layerHandler.
                    FisMeasureBaseFragment frag = (FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
                    if (frag == null) {
                        frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    }
                    if (frag != null) {
                        // obtainMessage ties the message to the fragment's handler, so sendMessage
                        // queues it on that handler's thread instead of running it inside this
                        // listener.
                        Message msg = frag.layerHandler.obtainMessage();
                        msg.what = layer_code;
                        Bundle b = new Bundle();
                        b.putBoolean("is_create", true);
                        b.putBoolean("is_show", isShow);
                        msg.setData(b);
                        frag.layerHandler.sendMessage(msg);
                    }
                }
                break;
                // Type 3 goes only to the stakeout fragment and has no fallback lookup.
                case 3: //StakeoutFrag
                    FisSurveyFragmentStakeout stakeout_frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    if (stakeout_frag != null) {
                        Message msg = stakeout_frag.layerHandler.obtainMessage();
                        msg.what = layer_code;
                        Bundle b = new Bundle();
                        b.putBoolean("is_create", true);
                        b.putBoolean("is_show", isShow);
                        msg.setData(b);
                        stakeout_frag.layerHandler.sendMessage(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a single MapLayerTableRow, built with the handler-only constructor, to table_menu.
     */
    private void initTableMenuView() throws Exception {
        MapLayerTableRow row = new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler);
        table_menu.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the previously reported state for the given row if one exists, otherwise the
     * preference default select. If the array is null, select is returned at once. If index is
     * past the array's end, the exception is caught and value still holds select. Example: a
     * 5-entry array and index 6 return the saved LAYER_STATE preference value.
     */
    private boolean viewLayerChecker(boolean select, int index) {
        boolean value = select;
        try {
            if (view_layer_val == null) {
                return value;
            }
            value = view_layer_val[index];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return in finally always runs, so this method never throws, and an out-of-range
            // read falls back to the default.
            return value;
        }
    }

    /**
     * Adds the fixed rows for the current screen (measure_type) and map type. Map type 150900 adds
     * four base-map rows and 100000 adds a forced "none" row plus three rows built with an extra
     * 100000 argument. Drawing and current position follow in both cases, then the screen's own
     * layers. Any other measure_type or map type adds no rows.
     */
    private void initTableListView() throws Exception {
        layer map_layer = null;
        boolean isLayerSelect = false;
        // The selected map of the current work decides which row set is built. Only 150900 and
        // 100000 are handled.
        int map_type = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();

        switch (getArguments().getInt("measure_type")) {
            case 1: //MeasurementFrag
                switch (map_type) {
                    // Builds the 7-row set for the measurement screen: none, satellite, street,
                    // hybrid, drawing (4), current position (5) and measure point (6). Positions
                    // 4–6 are the layer_code values that viewLayerControll maps to fixed tags for
                    // type 1.
                    case 150900:
                        isLayerSelect = pref.getBoolean("LAYER_STATE_0", false);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        // Passing getChildCount() before addView makes the index equal to the new
                        // row's position. The first row here gets index 0, the fifth (drawing)
                        // gets 4, and so on.
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        // The same count is passed to the row as its position, so the row reports
                        // that position back in its handler messages.
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", true);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        // From here on the defaults change to true, so with no saved state the
                        // drawing, position and measure-point rows start checked.
                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.measure_point_layer)); // 측정점
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;

                    // With map type 100000, the "none" row ignores preferences and defaults to
                    // selected unless a reported state exists. The three base-map rows that follow
                    // get 100000 as an extra constructor argument.
                    case 100000:
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        map_layer.setLayerSelect(viewLayerChecker(true, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.measure_point_layer)); // 측정점
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;
                }
                break;
            // Cross screen: after the six shared rows come vertical design (6), vertical measure
            // (7), cross guardline (8) and cross measure (9). These positions match the fixed
            // mapping in viewLayerControll's case 2.
            case 2: //FisCrossFrag
                switch (map_type) {
                    case 150900:
                        isLayerSelect = pref.getBoolean("LAYER_STATE_0", false);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", true);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        // The vertical and cross layers are keyed by their own numbers in
                        // LAYER_STATE_ and all default to true.
                        isLayerSelect = pref.getBoolean("LAYER_STATE_20000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.vertical_design_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_20100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.vertical_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_30000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.cross_guardline_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_30100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.cross_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;

                    case 100000:
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        map_layer.setLayerSelect(viewLayerChecker(true, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_20000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.vertical_design_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_20100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.vertical_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_30000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.cross_guardline_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_30100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.cross_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;
                }
                break;
            // Stakeout screen: after the six shared rows come stakeout design (6) and stakeout
            // measure (7). These positions match the fixed mapping in viewLayerControll's case 3.
            case 3: //StakeoutFrag
                switch (map_type) {
                    case 150900:
                        isLayerSelect = pref.getBoolean("LAYER_STATE_0", false);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", true);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        // Both stakeout layer rows default to checked when no preference is saved.
                        isLayerSelect = pref.getBoolean("LAYER_STATE_40000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.stakeout_design_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_40100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.stakeout_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;

                    case 100000:
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.none)); // none
                        map_layer.setLayerSelect(viewLayerChecker(true, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_1", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Satellite)"); // satellite
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_2", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Street)"); // street
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_3", false);
                        map_layer = new layer();
                        map_layer.setLayerName("Daum(Hybrid)"); // hybrid
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount(), 100000), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.drawing)); // 도면
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_9001", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.current_position_layer)); // 현재위치
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_40000", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.stakeout_design_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);

                        isLayerSelect = pref.getBoolean("LAYER_STATE_40100", true);
                        map_layer = new layer();
                        map_layer.setLayerName(getString(R.string.stakeout_measure_point_layer));
                        map_layer.setLayerSelect(viewLayerChecker(isLayerSelect, table_list.getChildCount()));
                        table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), params);
                        break;
                }
                break;
        }
    }

    /**
     * Adds one row per common online layer index listed in CHECK_COMMON_LAYERS. Each new row's
     * initial state is also sent to the host fragment right away, so the map creates the layer. It
     * does nothing for map type 100000.
     */
    private void requestLayerList() throws Exception {
        int map_type = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
        // Returning here means a 100000 map shows only the fixed rows built by initTableListView.
        if (map_type == 100000) {
            return;
        }

        layer map_layer;
        boolean isLayerSelect = false;

        int idx;
        int generalTag;

        // The list is a pipe-separated string of layer indexes, with "0|5|9|10|11" used when the
        // key is missing. The default produces five rows, appended after the fixed rows, so after
        // a 7-row table they sit at positions 7 to 11.
        String check_layers = app.getPreferencesManager().getSharedPreferences().getString("CHECK_COMMON_LAYERS", "0|5|9|10|11");
        String regex = "\\|";
        // The limit of -1 keeps trailing empty segments. Each segment is parsed below, so any
        // segment that is not a number makes parseInt throw, which ends this method and is caught
        // in onCreateDialog.
        Vector<String> temp_list = new Vector<String>(Arrays.asList(check_layers.split(regex, -1)));
        for (int i = 0; i < temp_list.size(); i++) {
            idx = Integer.parseInt(temp_list.elementAt(i));
            String strLayerName = FisListCommonOnlineLayer.getStrFromIdx(idx);
            // The index itself is the fallback tag. Example: if index 5 resolves to a name whose
            // index is 5, the tag becomes public_layer_5, and that tag names both the preference
            // key and msg.what.
            generalTag = getLayerTag(strLayerName, idx);

            // These rows read their state only from LAYER_STATE_<tag>, defaulting to false, and do
            // not consult view_layer_val the way the fixed rows do.
            isLayerSelect = pref.getBoolean("LAYER_STATE_" + generalTag, false);
            map_layer = new layer();
            map_layer.setLayerName(strLayerName);
            map_layer.setLayerSelect(isLayerSelect);
            // The row's position is the current child count, which is what checkAction and
            // viewLayerControll later receive back as pos and layer_code.
            table_list.addView(new MapLayerTableRow(getActivity().getApplicationContext(), table_row_handler, map_layer, table_list.getChildCount()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            FisSurveyFragmentStakeout stakeout_frag;
            CrossMeasureMentFragment cross_frag;

            // The create message carries the layer name, so the fragment can build the layer by
            // name. is_show holds the stored visibility.
            switch (getArguments().getInt("measure_type")) {
                case 1: { //MeasureFrag
                    // Same lookup as callLayerAction: the measurement fragment first, falling back
                    // to the stakeout fragment when that tag is not found.
                    FisMeasureBaseFragment frag = (FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
                    if (frag == null) {
                        frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    }
                    Message msg = frag.layerHandler.obtainMessage();
                    msg.what = generalTag;
                    Bundle b = new Bundle();
                    b.putString("layer_name", map_layer.getLayerName());
                    b.putBoolean("is_create", true);
                    b.putBoolean("is_show", isLayerSelect);
                    msg.setData(b);
                    frag.layerHandler.sendMessage(msg);
                    break;
                }
                // The cross screen is found by the CROSS_MEASURE_VIEW tag and cast to
                // CrossMeasureMentFragment.
                case 2: //CrossFrag
                    cross_frag = (CrossMeasureMentFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW));
                    Message msg = cross_frag.layerHandler.obtainMessage();
                    msg.what = generalTag;
                    Bundle b = new Bundle();
                    b.putString("layer_name", map_layer.getLayerName());
                    b.putBoolean("is_create", true);
                    b.putBoolean("is_show", isLayerSelect);
                    msg.setData(b);
                    cross_frag.layerHandler.sendMessage(msg);
                    break;
                // The stakeout screen has no fallback here.
                case 3: //StakeoutFrag
                    stakeout_frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    Message msg2 = stakeout_frag.layerHandler.obtainMessage();
                    msg2.what = generalTag;
                    Bundle b2 = new Bundle();
                    b2.putString("layer_name", map_layer.getLayerName());
                    b2.putBoolean("is_create", true);
                    b2.putBoolean("is_show", isLayerSelect);
                    msg2.setData(b2);
                    stakeout_frag.layerHandler.sendMessage(msg2);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Receives tap events from the rows, which put the row position under "pos" and the row kind
     * under "view" in the message data. It runs on the thread whose Looper was current when this
     * dialog was constructed.
     */
    public Handler table_row_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // pos is the row's position in table_list, as assigned when the row was added.
            int pos = b.getInt("pos");

            switch (b.getInt("view")) {
                // Base-map taps behave like a radio group over rows 0–2: the tapped row is
                // selected and the other two cleared. A pos outside 0–2 changes no radio button
                // but is still forwarded.
                case MapLayerTableRow.VIEW_MAPLAYER: // select
                    MapLayerTableRow row1 = (MapLayerTableRow) table_list.getChildAt(0);
                    MapLayerTableRow row2 = (MapLayerTableRow) table_list.getChildAt(1);
                    MapLayerTableRow row3 = (MapLayerTableRow) table_list.getChildAt(2);

                    if (pos == 0) {
                        row1.setRbtn_select(true);
                        row2.setRbtn_select(false);
                        row3.setRbtn_select(false);
                    } else if (pos == 1) {
                        row1.setRbtn_select(false);
                        row2.setRbtn_select(true);
                        row3.setRbtn_select(false);
                    } else if (pos == 2) {
                        row1.setRbtn_select(false);
                        row2.setRbtn_select(false);
                        row3.setRbtn_select(true);
                    }
                    // Selecting a base map always sends false as the checked flag; the row index
                    // alone tells viewLayerControll which row was tapped.
                    viewLayerControll(pos, false);
                    break;
                // Checkbox rows are toggled in checkAction, which also forwards the new state.
                case MapLayerTableRow.VIEW_APPLAYER: //list
                    int measure_type = getArguments().getInt("measure_type");
                    checkAction(pos);
                    break;
            }
        }
    };


    /**
     * @param index 체크 이벤트
     */
    private void checkAction(int index) {
        try {
            // Only positions from layer_gubun up to the last row can match, so an index below 3 or
            // past the end does nothing. Example: index 5 toggles row 5's checkbox and sends its
            // new state.
            for (int i = layer_gubun; i < table_list.getChildCount(); i++) {
                MapLayerTableRow child = (MapLayerTableRow) table_list.getChildAt(i);
                if (i == index) {
                    // The checkbox is flipped here, not by the row, and the flipped value is read
                    // back and forwarded on the next line.
                    child.setCkb_check(!child.isCkb_checked());
                    viewLayerControll(i, child.isCkb_checked());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a row position into a layer tag and sends it to the host fragment. The positions where
     * initTableListView puts each screen's fixed rows map to ConstantValue.LayerTag constants.
     * Every other position takes the row's displayed name and resolves it through getLayerTag,
     * falling back to the position itself. Exceptions are caught and printed.
     */
    private void viewLayerControll(int layer_code, boolean isChecked) {
        try {
            FisSurveyFragmentStakeout stakeout_frag;
            CrossMeasureMentFragment cross_frag;

            switch (getArguments().getInt("measure_type")) {
                case 1: { //MeasureFrag
                    FisMeasureBaseFragment frag = (FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
                    if (frag == null) {
                        frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    }
                    // Like callLayerAction, type 1 tries the measurement fragment first and falls
                    // back to the stakeout fragment.
                    Message msg = frag.layerHandler.obtainMessage();
                    // FIS 측량화면 추가 레이어 tag
                    int layer_tag = 0;
                    String layer_name = "";
                    // For the measurement screen, positions 4, 5 and 6 are the drawing,
                    // current-position and measure-point rows built in initTableListView. Moving
                    // those rows would break this mapping.
                    if (layer_code == 4) {
                        layer_tag = ConstantValue.LayerTag.layer_drawing;
                    } else if (layer_code == 5) {
                        layer_tag = ConstantValue.LayerTag.layer_my_position;
                    } else if (layer_code == 6) {
                        layer_tag = ConstantValue.LayerTag.layer_measure;
                    } else {
                        layer_name = ((MapLayerTableRow) table_list.getChildAt(layer_code)).getLayerName(); //layer name
                        layer_tag = getLayerTag(layer_name, layer_code);
                    }
                    msg.what = layer_tag;
                    Bundle b = new Bundle();
                    // Only tags of 3 or more get the name, the create flag and the visibility. A
                    // tag below that, such as a fallback position 0–2 from a base-map tap, sends
                    // an empty bundle, and only msg.what tells the fragment which row was tapped.
                    if (layer_tag >= layer_gubun) {
                        b.putString("layer_name", layer_name);
                        b.putBoolean("is_create", true);
                        b.putBoolean("is_show", isChecked);
                    }
                    msg.setData(b);
                    // The message goes to the handler of whichever fragment was found; it is
                    // queued, not handled inline.
                    frag.layerHandler.sendMessage(msg);
                    break;
                }
                case 2: //CrossFrag
                    // The cross screen maps positions 4–9 to drawing, position, vertical design
                    // and measure, and cross design and measure, matching the row order of case 2
                    // in initTableListView.
                    cross_frag = (CrossMeasureMentFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW));

                    Message msg = cross_frag.layerHandler.obtainMessage();
                    // FIS 측량화면 추가 레이어 tag
                    int layer_tag = 0;
                    String layer_name = "";
                    // Here position 6 becomes the vertical design tag, whereas on the measurement
                    // screen it is the measure tag. Each screen's row layout decides what a given
                    // position means.
                    if (layer_code == 4) {
                        layer_tag = ConstantValue.LayerTag.layer_drawing;
                    } else if (layer_code == 5) {
                        layer_tag = ConstantValue.LayerTag.layer_my_position;
                    } else if (layer_code == 6) {
                        layer_tag = ConstantValue.LayerTag.layer_d_vertical;
                    } else if (layer_code == 7) {
                        layer_tag = ConstantValue.LayerTag.layer_m_vertical;
                    } else if (layer_code == 8) {
                        layer_tag = ConstantValue.LayerTag.layer_d_cross;
                    } else if (layer_code == 9) {
                        layer_tag = ConstantValue.LayerTag.layer_m_cross;
                    } else {
                        layer_name = ((MapLayerTableRow) table_list.getChildAt(layer_code)).getLayerName(); //layer name
                        layer_tag = getLayerTag(layer_name, layer_code);
                    }
                    msg.what = layer_tag;

                    Bundle b2 = new Bundle();
                    if (layer_tag >= layer_gubun) {
                        b2.putString("layer_name", layer_name);
                        b2.putBoolean("is_create", true);
                        b2.putBoolean("is_show", isChecked);
                    }
                    msg.setData(b2);
                    cross_frag.layerHandler.sendMessage(msg);
                    break;
                // The stakeout screen maps positions 4–7 to drawing, position, stakeout design and
                // stakeout measure, matching the row order of case 3 in initTableListView.
                case 3: //StakeoutFrag
                    stakeout_frag = (FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW));
                    Message msg1 = stakeout_frag.layerHandler.obtainMessage();
                    // FIS 측량화면 추가 레이어 tag
                    int layer_tag1 = 0;
                    String layer_name1 = "";
                    if (layer_code == 4) {
                        layer_tag1 = ConstantValue.LayerTag.layer_drawing;
                    } else if (layer_code == 5) {
                        layer_tag1 = ConstantValue.LayerTag.layer_my_position;
                    } else if (layer_code == 6) {
                        layer_tag1 = ConstantValue.LayerTag.layer_d_stakeout;
                    } else if (layer_code == 7) {
                        layer_tag1 = ConstantValue.LayerTag.layer_m_stakeout;
                    } else {
                        layer_name1 = ((MapLayerTableRow) table_list.getChildAt(layer_code)).getLayerName(); //layer name
                        layer_tag1 = getLayerTag(layer_name1, layer_code);
                    }
                    msg1.what = layer_tag1;
                    Bundle b1 = new Bundle();
                    if (layer_tag1 >= layer_gubun) {
                        b1.putString("layer_name", layer_name1);
                        b1.putBoolean("is_create", true);
                        b1.putBoolean("is_show", isChecked);
                    }
                    msg1.setData(b1);
                    stakeout_frag.layerHandler.sendMessage(msg1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the layer name up in FisListCommonOnlineLayer and maps indexes 0 to 11 to the matching
     * LayerPublicTag constant. Any other index, including a name that is not in the list, returns
     * default_val unchanged.
     */
    private int getLayerTag(String layerName, int default_val) {
        int genTag = default_val;
        // The tag depends only on the name. Two rows showing the same name resolve to the same
        // tag, whatever their positions or default values.
        int idx = FisListCommonOnlineLayer.getIdxFromStr(layerName);
        switch (idx) {
            case 0:
                genTag = ConstantValue.LayerPublicTag.public_layer_0;
                break;
            case 1:
                genTag = ConstantValue.LayerPublicTag.public_layer_1;
                break;
            case 2:
                genTag = ConstantValue.LayerPublicTag.public_layer_2;
                break;
            case 3:
                genTag = ConstantValue.LayerPublicTag.public_layer_3;
                break;
            case 4:
                genTag = ConstantValue.LayerPublicTag.public_layer_4;
                break;
            case 5:
                genTag = ConstantValue.LayerPublicTag.public_layer_5;
                break;
            case 6:
                genTag = ConstantValue.LayerPublicTag.public_layer_6;
                break;
            case 7:
                genTag = ConstantValue.LayerPublicTag.public_layer_7;
                break;
            case 8:
                genTag = ConstantValue.LayerPublicTag.public_layer_8;
                break;
            case 9:
                genTag = ConstantValue.LayerPublicTag.public_layer_9;
                break;
            case 10:
                genTag = ConstantValue.LayerPublicTag.public_layer_10;
                break;
            case 11:
                genTag = ConstantValue.LayerPublicTag.public_layer_11;
                break;
        }
        // Example: a name with index 9 returns public_layer_9, and a base-map name that is not in
        // the list, passed with default 2, returns 2.
        return genTag;
    }

}
