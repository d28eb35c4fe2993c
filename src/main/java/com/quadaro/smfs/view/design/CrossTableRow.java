/*
 * Builds one row of the cross management table: either a header row of column titles, or a data
 * row for one measurepoint. A data row shows the point's IP kind, a station label, an editable
 * broken value and stacked X/Y/Z coordinates. Both constructors center the row, add black dividers
 * between cells and then build the cells; data rows also keep the point and their list position.
 * Tapping a data row posts a message with "view", "pos" and "index" to the owner's handler. Text
 * typed into the broken field is tracked in a field that the owner reads back when saving.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class CrossTableRow extends TableRow {

    final static String TAG = "CrossTableRow";

    public final static int VIEW_CHECKBOX = 100;
    public final static int MENU_CHECKBOX = 200;
    /**
     * This is both the id set on each data row and the "view" value posted on click, which the
     * owner's handler checks.
     */
    public final static int VIEW_POINT_TEXT = 300;
    private TextView tv_ip = null;
    private TextView tv_point_stn = null;
    private TextView tv_broken = null;
    private TextView tv_xyz = null;
    private TextView tv_x = null;
    private TextView tv_y = null;
    private TextView tv_z = null;
    private TextView tv_ip2 = null;
    private TextView tv_point_stn2 = null;
    private TextView tv_x2 = null;
    private TextView tv_y2 = null;

    private LinearLayout lin_xyz = null;
    public EditText et_broken = null;
    public EditText et_broken2 = null;

    /**
     * Cells get zero width and share the row by weight: 0.5 for IP, 0.8 each for station and
     * broken, and 1.6 for coordinates. Out of 3.7, the coordinate column gets about 43% of the
     * width and IP about 14%.
     */
    LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, (float)0.5);
    LayoutParams param1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, (float)0.8);
    LayoutParams param2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, (float)1.6);
    /**
     * param_h splits the vertical coordinate box into three equal-height lines, one each for X, Y
     * and Z.
     */
    LayoutParams param_h = new LayoutParams(LayoutParams.MATCH_PARENT, 0, (float)1);

    /**
     * position stays -1 for header rows; data rows get the index passed by the owner.
     */
    int position = -1;
    String ip = "";
    String stn = "";
    String x = "";
    String y = "";
    String z = "";
    String azimuth = "";
    String lx = "";
    String ly = "";
    String rx = "";
    String ry = "";
    /**
     * Starts as the point's second name and is then overwritten on every edit of et_broken, so it
     * follows the field's current text.
     */
    String broken = "";
    Handler handler = null;
    measurepoint m_point = null;

    /**
     * Set true on any focus change of et_broken, whether gaining or losing focus; it is reset only
     * through setHasFocused.
     */
    boolean hasFocused = false;

    public OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v)
        {
            // Assumes a handler was supplied; the message reaches the owner's handleMessage on
            // that handler's thread.
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            switch (v.getId())
            {
                case VIEW_POINT_TEXT :
                    b.putInt("view", VIEW_POINT_TEXT);
                    b.putInt("pos", position);              //지금 선택한 리스트의 index
                    // "index" carries the point's own index alongside the row position.
                    b.putInt("index", m_point.getPointIndex());     //관점 index
                    msg.setData(b);
                    handler.sendMessage(msg);
                    break;
            }
        }
    };

    /**
     * The header-row constructor attaches no point, so no click listener or id is set and position
     * stays -1.
     */
    public CrossTableRow(Context context, Handler handler) {
        super(context);
        try {
            this.handler = handler;
            setGravity(Gravity.CENTER);
            setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

            setMenuView(context);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data-row constructor expects pos to be the row's index in the owner's table, so the row
     * lines up with the owner's point list.
     */
    public CrossTableRow(Context context, Handler handler, measurepoint point, int pos) {
        super(context);
        try {
            this.handler = handler;
            this.position = pos;
            this.m_point = point;
            setGravity(Gravity.CENTER);
            setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

            ip = point.getMeasurePointIpKind();
            // A name starting with "-" gets the "stn-" prefix and loses its sign; any other name
            // gets "stn+". For example, "-12" gives "stn-\n12" and "12" gives "stn+\n12".
            if(point.getMeasurePointName().startsWith("-")) {
                stn = "stn-" + "\n" + point.getMeasurePointName().substring(1);
            } else {
                stn = "stn+" + "\n" + point.getMeasurePointName();
            }
            broken = point.getMeasurePointSecondName();
            // These raw string copies are kept as fields; the displayed coordinates are formatted
            // separately in setDataView.
            x = String.valueOf(point.getX());
            y = String.valueOf(point.getY());
            z = String.valueOf(point.getZ());
            azimuth = String.valueOf(point.getMpD());
            lx = String.valueOf(point.getMpLEFTX());
            ly = String.valueOf(point.getMpLEFTY());
            rx = String.valueOf(point.getMpRIGHTX());
            ry = String.valueOf(point.getMpRIGHTY());

            setGravity(Gravity.CENTER);
            // Every data row shares this id, and it is what the click listener's switch matches.
            setId(VIEW_POINT_TEXT);
            setOnClickListener(listener);

            setDataView(context);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setMenuView(Context context) {

        tv_ip = new TextView(context);
        tv_point_stn = new TextView(context);
        tv_broken = new TextView(context);
        tv_x = new TextView(context);
        tv_y = new TextView(context);
        tv_z = new TextView(context);
        tv_xyz = new TextView(context);

        tv_ip.setText(context.getString(R.string.ip));
        tv_point_stn.setText(context.getString(R.string.stn));
        tv_broken.setText(context.getString(R.string.broken));
        tv_x.setText(context.getString(R.string.x));
        tv_y.setText(context.getString(R.string.y));
        tv_z.setText(context.getString(R.string.z));
        tv_xyz.setText(context.getString(R.string.x_y_z));

        // The one-argument setTextAppearance exists only from API 23 (M); older devices use the
        // deprecated form that takes a context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv_ip.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_point_stn.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_broken.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_x.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_y.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_z.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_xyz.setTextAppearance(context, R.style.common_table_menu_text_style);
        } else {
            tv_ip.setTextAppearance(R.style.common_table_menu_text_style);
            tv_point_stn.setTextAppearance(R.style.common_table_menu_text_style);
            tv_broken.setTextAppearance(R.style.common_table_menu_text_style);
            tv_x.setTextAppearance(R.style.common_table_menu_text_style);
            tv_y.setTextAppearance(R.style.common_table_menu_text_style);
            tv_z.setTextAppearance(R.style.common_table_menu_text_style);
            tv_xyz.setTextAppearance(R.style.common_table_menu_text_style);
        }
        tv_ip.setGravity(Gravity.CENTER);
        tv_point_stn.setGravity(Gravity.CENTER);
        tv_broken.setGravity(Gravity.CENTER);
        tv_x.setGravity(Gravity.CENTER);
        tv_y.setGravity(Gravity.CENTER);
        tv_z.setGravity(Gravity.CENTER);
        tv_xyz.setGravity(Gravity.CENTER);

        // Cells are added in the same order and with the same weights as a data row, so the header
        // columns line up with the data.
        addView(tv_ip, param);
        addView(tv_point_stn, param1);
        addView(tv_broken, param1);
        addView(tv_xyz, param2);
    }

    private void setDataView(Context context) {

        tv_ip = new TextView(context);          //IP
        tv_point_stn = new TextView(context);   //IP (STN)
        et_broken = new EditText(context);      //BROKEN
        tv_x = new TextView(context);           //X
        tv_y = new TextView(context);           //Y
        tv_z = new TextView(context);           //Z

        // The edit field's id is the row position, so it differs between rows.
        et_broken.setId(position);
        et_broken.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "view id = " + et_broken.getId() + " hasFocus = " + hasFocus);
                hasFocused = true;
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv_ip.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_point_stn.setTextAppearance(context, R.style.common_table_contents_text_style);
            et_broken.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_x.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_y.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_z.setTextAppearance(context, R.style.common_table_contents_text_style);
        } else {
            tv_ip.setTextAppearance(R.style.common_table_contents_text_style);
            tv_point_stn.setTextAppearance(R.style.common_table_contents_text_style);
            et_broken.setTextAppearance(R.style.common_table_contents_text_style);
            tv_x.setTextAppearance(R.style.common_table_contents_text_style);
            tv_y.setTextAppearance(R.style.common_table_contents_text_style);
            tv_z.setTextAppearance(R.style.common_table_contents_text_style);
        }

        tv_ip.setGravity(Gravity.CENTER);
        tv_point_stn.setGravity(Gravity.CENTER);
        et_broken.setGravity(Gravity.CENTER);
        tv_x.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_y.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_z.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_x.setPadding(0, 0, (int)getResources().getDimension(R.dimen.sp10), 0);
        tv_y.setPadding(0, 0, (int)getResources().getDimension(R.dimen.sp10), 0);
        tv_z.setPadding(0, 0, (int)getResources().getDimension(R.dimen.sp10), 0);

        // Updates broken on each edit. The watcher is attached before the setText call below, so
        // the initial text is recorded too.
        et_broken.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                broken = s.toString();
            }
        });

        /* data display */
        String v_ip = m_point.getMeasurePointIpKind();
        String stn;
        if(m_point.getMeasurePointName().startsWith("-")) {
            stn = "stn-" + "\n" + m_point.getMeasurePointName().substring(1);
        } else {
            stn = "stn+" + "\n" + m_point.getMeasurePointName();
        }
        String v_broken = m_point.getMeasurePointSecondName();

        // Requires the application context; the owning fragment passes getApplicationContext(),
        // and any other context would throw ClassCastException here.
        SmartMGApplication app = (SmartMGApplication)context;
        displayvalue disp = app.getCurrentWorkInfo().workDisplay;
        // The decimal count comes from the work's coordinate format and is applied to X, Y and Z
        // alike.
        int num = Util.decimal2Num(disp.coordFormat);

        String v_x = Util.AppPointDecimalString(m_point.getX(), num);
        String v_y = Util.AppPointDecimalString(m_point.getY(), num);
        String v_z = Util.AppPointDecimalString(m_point.getZ(), num);

        /* IP, IP(STN)는 TextView. BROKEN란은 EditText */
        tv_ip.setText(v_ip);
        tv_point_stn.setText(stn);
        et_broken.setText(v_broken);
        tv_x.setText(v_x);
        tv_y.setText(v_y);
        tv_z.setText(v_z);

        // Stacks X, Y and Z vertically with dividers so the three coordinates share the single
        // wide cell.
        lin_xyz = new LinearLayout(context);
        lin_xyz.setOrientation(LinearLayout.VERTICAL);
        lin_xyz.setGravity(Gravity.CENTER);
        lin_xyz.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        lin_xyz.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
        lin_xyz.setBackgroundResource(R.drawable.table_content_click);
        lin_xyz.addView(tv_x, param_h);
        lin_xyz.addView(tv_y, param_h);
        lin_xyz.addView(tv_z, param_h);

        addView(tv_ip, param);
        addView(tv_point_stn, param1);
        addView(et_broken, param1);
        addView(lin_xyz, param2);
    }

    /**
     * Returns the tracked text of et_broken without trimming; the owner trims before comparing.
     */
    public String getBroken() {
        return this.broken;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHasFocused() {
        return hasFocused;
    }

    public void setHasFocused(boolean hasFocused) {
        this.hasFocused = hasFocused;
    }

    public measurepoint getMeasurePoint() {
        return this.m_point;
    }
}
