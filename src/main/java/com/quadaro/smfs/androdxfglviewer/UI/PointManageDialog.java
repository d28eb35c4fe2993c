/*
 * Builds a read-only table of the picked object's vertices. onCreateDialog first reads the
 * drawing's X/Y shift, then takes the point, the line or the polyline of Environment.Select_Obj,
 * in that order of preference. It records the object's layer and turns each vertex into a
 * PointInfo through add, then shows the rows in a RecyclerView under a one-entry layer spinner.
 * Both buttons only close the dialog.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Lists the vertices of the picked drawing object (Environment.Select_Obj) in world coordinates,
 * with its layer; a circle adds its centre.
 */
public class PointManageDialog extends DialogFragment {
    /**
     * The list is filled before the adapter is created, and the adapter then shares this same
     * Vector.
     */
    private final Vector<PointInfo> mList = new Vector<>();
    /**
     * Each branch adds at most one layer. add copies the first entry into every row, so the layer
     * has to be added before the first add call of that branch.
     */
    private final List<String> layerList = new ArrayList<>();
    /**
     * These stay 0 when the renderer has no DXF drawing, and the coordinates are then shown
     * unshifted.
     */
    private double distX = 0, distY = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SmartMGApplication app = (SmartMGApplication) getActivity().getApplicationContext();
        DXFFileDrawing mdxf = app.getCadBaseFragment().mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();
        if (mdxf != null) {
            distX = mdxf.getTotalDistX();
            distY = mdxf.getTotalDistY();
        }
        // With nothing selected, or none of the three objects set, both the table and the spinner
        // stay empty.
        SelectObject so = Environment.Select_Obj;
        if (so != null && so.selectPoint != null) {
            layerList.add(so.selectPoint.getLayer_name());
            add("Point", so.selectPoint.GetVertsPoint());
        } else if (so != null && so.selectLine != null) {
            layerList.add(so.selectLine.getLayer_name());
            add("Line", so.selectLine.GetVertsStartLine());
            // A line gives exactly two rows, its start then its end, numbered 1 and 2.
            add("Line", so.selectLine.GetVertsEndLine());
        } else if (so != null && so.selectPoly != null) {
            layerList.add(so.selectPoly.getLayer_name());
            for (int i = 0; i < so.selectPoly.getPointCount(); i++) add("PolyLine", so.selectPoly.getPoint(i));
            if (so.selectPoly.getObjType() == 30) add("Circle-C", so.selectPoly.getCenterPoint());
        }

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_point_manage, null);
        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.dccad_point_manage_title);
        ((TextView) v.findViewById(R.id.tv_layer)).setText(R.string.dccad_layer_name);
        ArrayAdapter<String> layers = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, layerList);
        layers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) v.findViewById(R.id.sp_layer_list)).setAdapter(layers);
        CustomRecyclerView rv = v.findViewById(R.id.rv_list);
        float dpi = getResources().getDisplayMetrics().density;
        // The cap is 400 dp turned into pixels; at density 2.0 it is 800 px, and longer lists
        // scroll inside the view.
        rv.setMaximumHeight((int) (400 * dpi));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener is null, so tapping a row has no effect.
        rv.setAdapter(new PointListAdapter(getActivity(), mList, null));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        v.findViewById(R.id.tv_cancel).setOnClickListener(close);
        // Confirm and cancel share the same listener, so confirming saves nothing.
        v.findViewById(R.id.tv_confirm).setOnClickListener(close);
        return new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK).setView(v).create();
    }

    private void add(String type, Vec3 p) {
        PointInfo pi = new PointInfo();
        // n is the 1-based number of the row being added. The first row gets index "1" and name
        // "1001", and the tenth gets "10" and "1010".
        int n = mList.size() + 1;
        pi.setLayerName(layerList.isEmpty() ? "" : layerList.get(0));
        pi.setObjectType(type);
        pi.setPointName("" + (n + 1000));
        pi.setIndex("" + n);
        // Locale.US keeps '.' as the decimal separator on any device. For example, x 12.34567 with
        // distX 200000 gives "200012.346".
        pi.setX(String.format(java.util.Locale.US, "%.3f", p.x + distX));
        pi.setY(String.format(java.util.Locale.US, "%.3f", p.y + distY));
        // Z is neither shifted nor rounded, and it is written with Java's default double text, for
        // example "0.0".
        pi.setZ("" + p.z);
        mList.add(pi);
    }
}
