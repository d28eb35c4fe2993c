/*
 * Shows a multi-choice dialog of the current DXF drawing's layers, where a layer starts checked
 * unless its name is in the drawing's desel_layerList. The custom title view also hosts an
 * all-check box and a set of overlay checkboxes. Each overlay box reads a boolean from shared
 * preferences, and on change writes it back, commits it and at once calls the matching toggle on
 * the CAD base fragment. Layer choices take effect only on the positive button, which rebuilds
 * desel_layerList from checkedItems and requests a redraw. onResume then resizes the dialog window
 * relative to the screen.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.measure.MeasureCommonViewBaseFragment;

import java.util.ArrayList;

/**
 * show item checklist in checkboxlist(in dialog)
 */
public class LayerCheckDialog extends DialogFragment {
    Activity mActivity = null;

    SmartMGApplication app = null;
    /**
     * Renderer drawing captured in onCreateDialog and used again by the positive button to write
     * the hidden-layer list.
     */
    private DxfObjDrawing drawing = null;
    /**
     * Layer names, parallel by index to checkedItems; both hold count entries, one per layer in
     * layerList.
     */
    String[] arr = null;
    int count = 0;
    /**
     * Passed to setMultiChoiceItems, whose list updates this same array as the user taps items, so
     * it holds the final per-layer state when the positive button runs.
     */
    boolean[] checkedItems;
    /**
     * Names of layers checked during this dialog, appended on check and removed on uncheck by the
     * item listener.
     */
    ArrayList<String> mSelectedItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the hosting context to be an Activity; any other context type makes this cast
        // throw.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.app = ((SmartMGApplication) getActivity().getApplication());

        this.drawing = this.app.getCadBaseFragment().mGLView.mRenderer.mObjDrawing;
        // With no drawing there is nothing to list, so no dialog is built.
        if (this.drawing == null) return null;

        this.mSelectedItems = new ArrayList<>();
        this.count = this.drawing.getDxfFileDrawing().layerList.size();
        this.arr = new String[this.count];
        this.checkedItems = new boolean[this.count];
        // Example: layers ["0", "WALL", "TEXT"] with desel_layerList ["WALL"] give checkedItems
        // [true, false, true].
        for (int i = 0; i < this.count; i++) {
            this.arr[i] = this.drawing.getDxfFileDrawing().layerList.get(i).toString();
            if (this.drawing.getDxfFileDrawing().desel_layerList.contains(this.arr[i])) {
                this.checkedItems[i] = false;
            } else {
                this.checkedItems[i] = true;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View titleview = View.inflate(getActivity(), R.layout.layer_mod_title, null);
        TextView tvTitle = (TextView) titleview.findViewById(R.id.layer_title);
        TextView tvCheck = (TextView) titleview.findViewById(R.id.check_layer);

        // The title carries the layer count, so 3 layers end the title with "(3)".
        tvTitle.setText("레이어 리스트(" + this.count + ")");
        CheckBox allUncheck = (CheckBox) titleview.findViewById(R.id.layer_all_uncheck);
        allUncheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both the flag array and the list view are set: the array drives what the
                // positive button saves, the list view drives what is shown. Unchecking clears
                // every layer and checking selects them all.
                for (int i = 0; i < LayerCheckDialog.this.count; i++) {
                    LayerCheckDialog.this.checkedItems[i] = isChecked;
                    ((AlertDialog) getDialog()).getListView().setItemChecked(i, checkedItems[i]);
                }
            }
        });

        CheckBox CKB_img_analysis = (CheckBox) titleview.findViewById(R.id.ckb_img_analysis);
        // Each overlay box follows the same steps: its initial state comes from a preference with
        // a default (false here). On change the preference is written and committed before the
        // fragment action runs, so the choice persists even if the dialog is then cancelled.
        boolean isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_FLY_IMAGE_ANALYSIS_ACTIVATION", false);
        CKB_img_analysis.setChecked(isActivation);
        CKB_img_analysis.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The call below casts the CAD base fragment to MeasureCommonViewBaseFragment, so
                // it must be that type whenever this box is toggled, or the cast throws.
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_FLY_IMAGE_ANALYSIS_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                ((MeasureCommonViewBaseFragment) LayerCheckDialog.this.app.getCadBaseFragment()).actionCheckFlyImageLayer(isChecked);
            }
        });

        CheckBox CKB_route = (CheckBox) titleview.findViewById(R.id.ckb_route);
        // The route box is hidden only in the two survey views; it is still initialized and wired
        // below either way.
        if(this.app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW || this.app.getCurrent_view()== ConstantValue.FIS_SURVEY_CAD_VIEW){
        	CKB_route.setVisibility(View.GONE);
        }
        // Unlike the other overlay boxes, the track layer defaults to on when its preference has
        // never been written.
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
        CKB_route.setChecked(isActivation);
        CKB_route.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_TRACK_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                ((MeasureCommonViewBaseFragment) LayerCheckDialog.this.app.getCadBaseFragment()).actionCheckRouteLayer(isChecked);
            }
        });

        CheckBox CKB_download_jijeog = (CheckBox) titleview.findViewById(R.id.ckb_download_jijeog);
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_JIJEOG_LAYER_ACTIVATION", false);
        CKB_download_jijeog.setChecked(isActivation);
        CKB_download_jijeog.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_JIJEOG_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                ((MeasureCommonViewBaseFragment) LayerCheckDialog.this.app.getCadBaseFragment()).actionCheckDownloadJijeogLayer(isChecked);
            }
        });

        CheckBox CKB_download_admin = (CheckBox) titleview.findViewById(R.id.ckb_download_admin);
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_ADMIN_LAYER_ACTIVATION", false);
        CKB_download_admin.setChecked(isActivation);
        CKB_download_admin.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_ADMIN_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                ((MeasureCommonViewBaseFragment) LayerCheckDialog.this.app.getCadBaseFragment()).actionCheckDownloadAdminLayer(isChecked);
            }
        });

        CheckBox CKB_download_contour = (CheckBox) titleview.findViewById(R.id.ckb_download_contour);
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_CONTOUR_LAYER_ACTIVATION", false);
        CKB_download_contour.setChecked(isActivation);
        CKB_download_contour.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("FIS_CONTOUR_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                ((MeasureCommonViewBaseFragment) LayerCheckDialog.this.app.getCadBaseFragment()).actionCheckDownloadContourLayer(isChecked);
            }
        });

        // FIS_DOWNLOAD_SELECT_TYPE (default 1) picks which download boxes show: 1 hides contour, 3
        // hides jijeog and admin, and any other value leaves all three visible. The hidden boxes
        // stay wired above regardless.
        if (this.app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 1) {
            CKB_download_contour.setVisibility(View.GONE);
        } else if (this.app.getPreferencesManager().getSharedPreferences().getInt("FIS_DOWNLOAD_SELECT_TYPE", 1) == 3) {
            CKB_download_jijeog.setVisibility(View.GONE);
            CKB_download_admin.setVisibility(View.GONE);
        }

        //CAD 연산용 단근점 하이라이트 레이어를 항상 보여줄 것인지 아닌지에 대한 check box
        CheckBox CKB_dogeunjeom = (CheckBox) titleview.findViewById(R.id.ckb_dogeunjeom);
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("DOGEUNJEOM_LAYER_ACTIVATION", false);
        CKB_dogeunjeom.setChecked(isActivation);
        CKB_dogeunjeom.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("DOGEUNJEOM_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                // This box and the calibration box call the fragment directly, without the
                // MeasureCommonViewBaseFragment cast.
                LayerCheckDialog.this.app.getCadBaseFragment().actionCheckDogeunjeomLayer(isChecked);
            }
        });

        CheckBox CKB_calibration = (CheckBox) titleview.findViewById(R.id.ckb_calibration);
        isActivation = this.app.getPreferencesManager().getSharedPreferences().getBoolean("CALIBRATION_LAYER_ACTIVATION", false);
        CKB_calibration.setChecked(isActivation);
        CKB_calibration.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("CALIBRATION_LAYER_ACTIVATION", isChecked);
                LayerCheckDialog.this.app.getPreferencesManager().getSharedPreferencesEditor().commit();

                LayerCheckDialog.this.app.getCadBaseFragment().actionCheckCalibrationLayer(isChecked);
            }
        });

        builder.setIcon(R.drawable.logo_quadaro)
                .setCustomTitle(titleview)
                .setMultiChoiceItems(this.arr, this.checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps mSelectedItems in step with taps: a checked layer's name is
                        // appended, and an unchecked one is removed by its first occurrence if
                        // present.
                        if (isChecked) {
                            // 사용자가 체크한 경우 리스트에 추가
                            LayerCheckDialog.this.mSelectedItems.add(LayerCheckDialog.this.arr[which]);
                        } else if (LayerCheckDialog.this.mSelectedItems.contains(LayerCheckDialog.this.arr[which])) {
                            // 이미 리스트에 포함되어 있는 경우 제거
                            LayerCheckDialog.this.mSelectedItems.remove(LayerCheckDialog.this.mSelectedItems.indexOf(LayerCheckDialog.this.arr[which]));
                        }
                    }
                })
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The hidden list is rebuilt from scratch, so names not among the current
                        // layers are dropped; e.g. final checkedItems [true, false, true] over
                        // ["0", "WALL", "TEXT"] leave only "WALL" hidden.
                        LayerCheckDialog.this.drawing.getDxfFileDrawing().desel_layerList.clear();
                        ArrayList<String> tmp = new ArrayList<>();

                        for (int i = 0; i < LayerCheckDialog.this.checkedItems.length; i++) {
                            if (!LayerCheckDialog.this.checkedItems[i]) {
                                LayerCheckDialog.this.drawing.getDxfFileDrawing().desel_layerList.add(LayerCheckDialog.this.arr[i]);
                            }
                        }

                        // Asks the GL view to redraw so the new hidden-layer set is applied.
                        LayerCheckDialog.this.app.getCadBaseFragment().mGLView.requestRender();
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            // Cancel changes no layers, but overlay boxes toggled in the title have already been
            // saved and applied.
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is skipped when the fragment holds no dialog.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        // Width is 95% of the screen and height two thirds of it, using integer division: on a
        // 1080×1920 screen the window becomes 1026×1280 pixels.
        layout.width = (int) ((double) getResources().getDisplayMetrics().widthPixels * 0.95D);
        layout.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().heightPixels/3);

        window.setAttributes(layout);
    }
}
