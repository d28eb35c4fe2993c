/*
 * Builds the layer dialog from the CAD screen's loaded drawing, with one check row per layer. Row
 * taps change only a local array, and that array replaces desel_layerList when the user confirms,
 * followed by a redraw. The overlay boxes in the custom title work differently: each change is
 * stored and applied to the screen at once, so cancelling undoes nothing done with them.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;

/**
 * The drawing's layers to show or hide (unchecked ones go to desel_layerList on confirm), and the
 * downloaded and point layers every CAD screen has (each applied at once through the screen and
 * kept in its preference).
 */
public class LayerCheckDialog2 extends DialogFragment {
    /**
     * Both arrays run parallel to drawing.layerList as it stood when the dialog was built, and
     * checked is also the array the list rows start from.
     */
    private String[] names;
    private boolean[] checked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog expects a CAD screen holding a loaded drawing, because both are used without
        // any check.
        SmartMGApplication app = (SmartMGApplication) getActivity().getApplication();
        final PolarisCADMapBaseFragment screen = app.getCadBaseFragment();
        final DXFFileDrawing drawing = screen.mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();
        final SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
        final SharedPreferences.Editor edit = app.getPreferencesManager().getSharedPreferencesEditor();

        // For example, layers A, B and C with B deselected give checked {true, false, true}.
        int count = drawing.layerList.size();
        names = new String[count];
        checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            names[i] = drawing.layerList.get(i);
            checked[i] = !drawing.desel_layerList.contains(names[i]);
        }

        View title = View.inflate(getActivity(), R.layout.layer_mod_title, null);
        ((TextView) title.findViewById(R.id.layer_title)).setText(getString(R.string.dccad_layer_list, count));
        ((CheckBox) title.findViewById(R.id.layer_all_uncheck)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The array and the list rows are set together so that what the user sees matches
                // what confirm applies: checking the box checks every layer, and unchecking it
                // clears them all.
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = isChecked;
                    ((AlertDialog) getDialog()).getListView().setItemChecked(i, isChecked);
                }
            }
        });
        // fly-image and route layers belong to the measuring screens' own dialog
        title.findViewById(R.id.ckb_img_analysis).setVisibility(View.GONE);
        title.findViewById(R.id.ckb_route).setVisibility(View.GONE);
        // ids and keys are parallel: index k selects the box, its preference key and, in the
        // switch below, the screen action. Index 4 reaches the calibration action through default.
        int[] ids = {R.id.ckb_download_jijeog, R.id.ckb_download_admin, R.id.ckb_download_contour, R.id.ckb_dogeunjeom, R.id.ckb_calibration};
        final String[] keys = {"FIS_JIJEOG_LAYER_ACTIVATION", "FIS_ADMIN_LAYER_ACTIVATION", "FIS_CONTOUR_LAYER_ACTIVATION",
                "DOGEUNJEOM_LAYER_ACTIVATION", "CALIBRATION_LAYER_ACTIVATION"};
        for (int i = 0; i < ids.length; i++) {
            final int k = i;
            CheckBox box = title.findViewById(ids[i]);
            // The stored state is set before the listener is attached, so opening the dialog
            // neither writes the preference nor calls the screen.
            box.setChecked(pref.getBoolean(keys[i], false));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // commit() writes synchronously, so the stored flag already matches before the
                    // screen action runs.
                    edit.putBoolean(keys[k], isChecked);
                    edit.commit();
                    switch (k) {
                    case 0: screen.actionCheckDownloadJijeogLayer(isChecked); break;
                    case 1: screen.actionCheckDownloadAdminLayer(isChecked); break;
                    case 2: screen.actionCheckDownloadContourLayer(isChecked); break;
                    case 3: screen.actionCheckDogeunjeomLayer(isChecked); break;
                    default: screen.actionCheckCalibrationLayer(isChecked); break;
                    }
                }
            });
        }
        // With the default 1, the contour box is hidden. With 3, the jijeog and admin boxes are
        // hidden. Any other value leaves all three shown.
        int type = pref.getInt("FIS_DOWNLOAD_SELECT_TYPE", 1);
        if (type == 1) {
            title.findViewById(R.id.ckb_download_contour).setVisibility(View.GONE);
        } else if (type == 3) {
            title.findViewById(R.id.ckb_download_jijeog).setVisibility(View.GONE);
            title.findViewById(R.id.ckb_download_admin).setVisibility(View.GONE);
        }

        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // A row tap updates only checked, and the drawing stays as it is until
                        // confirm.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.dccad_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // desel_layerList is rebuilt from scratch, so a layer that was hidden
                        // before and is now checked shows again. The view then redraws once.
                        drawing.desel_layerList.clear();
                        for (int i = 0; i < checked.length; i++) {
                            if (!checked[i]) drawing.desel_layerList.add(names[i]);
                        }
                        screen.mGLView.requestRender();
                    }
                })
                .setNegativeButton(R.string.dccad_cancel, null)
                .create();
    }
}
