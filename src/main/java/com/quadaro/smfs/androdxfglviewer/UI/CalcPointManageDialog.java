/*
 * Builds a dark-themed dialog that lists the points in Environment.Select_Obj.calcInPoints, one
 * row per point, in a recycler view. onCreateDialog must run setInit, setView and setFunc in that
 * order. setInit fills mList and the one-entry layerList. setView creates the spinner adapter over
 * layerList and an empty PointListAdapter. setFunc then hands mList to that adapter. Each row's X
 * and Y are shifted by the drawing's total X/Y distances and rounded to three decimals by
 * convertDecimal, while Z is shown as is.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadaro.fislib.format.StringUtils;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;
import com.quadaro.smfs.utility.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CalcPointManageDialog extends DialogFragment {
    Activity mActivity = null;
    private SmartMGApplication app = null;

    TextView tvTitle = null;

    TextView tvLayer = null;
    Spinner spLayerList = null;
    ArrayAdapter<String> arrLayerList = null;
    List<String> layerList = null;

    CustomRecyclerView rvList = null;
    PointListAdapter adapter = null;
    /**
     * Holds one PointInfo per calculated point, in input order; it stays empty when the selection
     * has no calcInPoints, so the list shows no rows.
     */
    Vector<PointInfo> mList = null;

    /**
     * Offsets added to every point's X and Y before display; both stay 0 when the renderer has no
     * DXF drawing loaded.
     */
    double distX = 0;
    double distY = 0;

    /**
     * {@link DialogFragment#onCreate(Bundle)} method overriding
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@link DialogFragment#onCreateDialog(Bundle)} method overriding
     * @param savedInstanceState saved instance state.
     * @return a new Dialog instance to be displayed by the Fragment.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater li = getActivity().getLayoutInflater();
        View v = li.inflate(R.layout.dialog_point_manage, null);

        // Any exception in the three setup steps is printed and swallowed, so a dialog is still
        // returned with whatever parts were wired before the failure.
        try {
            setInit();
            setView(v);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(v);
        return builder.create();
    }

    /**
     * Initialize variables.
     */
    private void setInit() {
        this.mActivity = getActivity();
        this.app = ((SmartMGApplication) getActivity().getApplicationContext());
        this.layerList = new ArrayList<>();
        this.mList = new Vector<>();

        SelectObject obj = Environment.Select_Obj;

        // Walks the app's CAD base fragment down to the renderer's drawing; a null link anywhere
        // in this chain throws here, and onCreateDialog catches it.
        DXFFileDrawing mdxf = this.app.getCadBaseFragment().mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();
        if (mdxf != null) {
            this.distX = mdxf.getTotalDistX();
            this.distY = mdxf.getTotalDistY();
        }

        if (obj.calcInPoints != null) {
            // The spinner gets exactly one entry, the empty string, because setLayerName("")
            // returns "".
            this.layerList.add(setLayerName(""));
            int i = 0;
            // Numbering starts at 1, so the first point gets index "1" and name "1001".
            for (Vec3 p : obj.calcInPoints) {
                setPointInfo(i+1, "Point", p);
                i++;
            }
        } else {
            Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
        }
    }

    /**
     * Initialize View controls.
     * @param v The view to display.
     */
    private void setView(View v) {
        this.tvTitle = (TextView) v.findViewById(R.id.tv_title);
        this.tvTitle.setText("Point Manage List");

        this.tvLayer = (TextView) v.findViewById(R.id.tv_layer);
        this.tvLayer.setText("Layer Name");
        this.spLayerList = (Spinner) v.findViewById(R.id.sp_layer_list);
        this.arrLayerList = new ArrayAdapter<String>(this.mActivity, android.R.layout.simple_list_item_1, this.layerList);
        this.arrLayerList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spLayerList.setAdapter(arrLayerList);
        this.spLayerList.setOnItemSelectedListener(spnItenSelectedListener);

        this.rvList = (CustomRecyclerView) v.findViewById(R.id.rv_list);
        float dpi = this.getResources().getDisplayMetrics().density;
        // Heights are given in dp and converted with the screen density: at density 2.0 the list
        // may grow to 800 px and starts at least 200 px tall.
        this.rvList.setMaximumHeight((int)((float)400 * dpi));
        this.rvList.setMinimumHeight((int)((float)100 * dpi));
        this.rvList.setLayoutManager(new LinearLayoutManager(this.mActivity));
        this.adapter = new PointListAdapter(this.mActivity, null, this.rvItemClickListener);
        this.rvList.setAdapter(this.adapter);

        v.findViewById(R.id.tv_cancel).setOnClickListener(this.clickListener);
        v.findViewById(R.id.tv_confirm).setOnClickListener(this.clickListener);

    }

    /**
     * The method that associates data with a view.
     */
    private void setFunc() {
        this.adapter.setDate(this.mList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns the input unchanged unless StringUtils.isEmpty reports it empty, in which case it
     * returns "".
     */
    private String setLayerName(String layerName) {
        String retVal = "";
        if (StringUtils.isEmpty(layerName)) retVal = "";
        else retVal = layerName;

        return retVal;
    }

    /**
     * Adds one row for point p: index is cnt, name is cnt+1000, X and Y are p plus distX/distY
     * formatted to three decimals, and Z is p.z as text with no offset; e.g. cnt 3, p.x 10.5,
     * distX 200000 gives index "3", name "1003", X "200010.500".
     */
    private void setPointInfo(int cnt, String objName, Vec3 p) {
        PointInfo pi = new PointInfo();

        pi.setLayerName("");
        pi.setObjectType(objName);
        pi.setPointName(""+(cnt+1000));
        pi.setIndex(""+cnt);
        pi.setX(convertDecimal(p.x+this.distX, 3));
        pi.setY(convertDecimal(p.y+this.distY, 3));
        pi.setZ("" + p.z);

        this.mList.add(pi);
    }

    /**
     * Builds a DecimalFormat pattern with roundingPosition decimals: 0 gives "0" (whole number),
     * and a negative value falls back to "0.000". If formatting throws, the raw double is returned
     * as text; e.g. convertDecimal(12.3456, 2) uses "0.00" and gives "12.35".
     */
    public static String convertDecimal(double source, int roundingPosition) {
        // The tiny offset lifts values sitting on a halfway point just above it, so
        // DecimalFormat's default half-even rounding rounds them up; e.g. 2.0005 becomes about
        // 2.0005001 and formats as "2.001" at three places.
        source = source + 0.0000001;
        String sDemincal = "0";
        if (roundingPosition != 0) {
            if (roundingPosition > 0) {
                sDemincal += ".";
                for (int i = 0; i < roundingPosition; i++) {
                    sDemincal += "0";
                }
            } else sDemincal = "0.000";
        }
        try {
            DecimalFormat df = new DecimalFormat(sDemincal);
            return "" + df.format(source);
        } catch (Exception e) {
            return "" + source;
        }
    }


    /**
     * Listener class that manages click events of UI.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        /**
         * Click event handling method for UI.
         * @param v clicked UI-managed View
         */
        @Override
        public void onClick(View v) {
            // Cancel and confirm both only dismiss the dialog; the listed points are not written
            // back anywhere.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.tv_confirm:
                    getDialog().dismiss();
                    break;

            }
        }
    };

    /**
     * Spinner Listener class that manages item selection events of UI.
     */
    private AdapterView.OnItemSelectedListener spnItenSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private PointListAdapter.OnItemClickListener rvItemClickListener = new PointListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(PointListAdapter.ViewHolder holder, int position) {

        }
    };
}
