/*
 * Builds one row of a vertical-point table, either as a header (two-argument constructor) showing
 * localized column titles or as a data row (four-argument constructor) showing a point's index,
 * station distance, height and width. Both layouts put a hidden checkbox first and then four
 * weighted text columns, so header and data rows line up. Every click goes through the shared
 * listener, which puts a "flag" and its payload in a Bundle and sends it as a Message to the
 * handler given by the owner. setDeleteMode switches what a data-row tap reports: the row position
 * for deletion, or a request to open the point's detail popup.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class VIPinputTableRow extends TableRow {
    private TextView tv_width;

    /**
     * Id given to data rows so the listener can tell a row tap from the header checkbox; the same
     * value is sent as "flag" in delete mode.
     */
    public static final int VIEW_CHECKBOX = 1100;
    public static final int MENU_CHECKBOX = 1200;
    /**
     * Flag sent instead of VIEW_CHECKBOX when a data row is tapped outside delete mode; that
     * message carries the point index under "idx".
     */
    public static final int MOD_VIEW_POPUP_DIALOG = 1300;
    /**
     * Decides which message a data-row tap sends; it changes only through setDeleteMode.
     */
    private boolean deleteMode = false;
    private TextView tv_ip = null;
    private TextView tv_sta = null;
    private TextView tv_height = null;
    private CheckBox ckb_select = null;
    /**
     * ip is written only by refreshAfterRemove. sta, height and width keep their empty start
     * values if formatting throws.
     */
    String ip = "", sta = "", height= "", width = "";
    TableRow.LayoutParams param = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The text columns have zero width and weights, so they share the free width 0.8:1.5:1.5:1.5.
     * Of the 5.3 total weight, the index column gets about 15% and each of the others about 28%.
     */
    TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
    TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.5f);
    /**
     * Stays -1 for header rows. Data rows get the caller's index, which is shown in the first text
     * column and sent under "pos".
     */
    int position = -1;
    measurepoint m_point = null;
    /**
     * Receives every click Message; it must be set before any click, because the listener calls
     * obtainMessage on it.
     */
    Handler handler = null;


    /**
     * The header row itself gets no id and no click listener, so only its checkbox (id
     * MENU_CHECKBOX) reports clicks. A setup exception is printed and leaves the row partly built.
     */
    public VIPinputTableRow(Context context, Handler handler) {
        super(context);
        try {
            this.handler = handler;

            setGravity(Gravity.CENTER);
            setShowDividers(SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
            setMenuView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are assigned before setDataView, which reads m_point and position. The listener is
     * set on the whole row, so a tap anywhere in it reaches the VIEW_CHECKBOX case.
     */
    public VIPinputTableRow(Context context, Handler handler, measurepoint m_point, int position) {
        super(context);
        try {
            this.handler = handler;
            this.m_point = m_point;
            this.position = position;

            setId(VIEW_CHECKBOX);
            setBackgroundResource(R.drawable.table_content_click);
            setGravity(Gravity.CENTER);
            setShowDividers(SHOW_DIVIDER_MIDDLE);

            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
            setOnClickListener(listener);

            setDataView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header checkbox is clickable but GONE until delete mode shows it; clicking it selects or
     * clears every row.
     */
    private void setMenuView(Context context) {
        ckb_select = new CheckBox(context);
        tv_ip = new TextView(context);
        tv_sta = new TextView(context);
        tv_height = new TextView(context);
        tv_width = new TextView(context);

        ckb_select.setChecked(false);
        ckb_select.setId(MENU_CHECKBOX);
        ckb_select.setVisibility(View.GONE);
        ckb_select.setOnClickListener(listener);

        tv_ip.setText(context.getString(R.string.vertical_ip));
        tv_sta.setText(context.getString(R.string.vertical_sta));
        tv_height.setText(context.getString(R.string.vertical_height));
        tv_width.setText(context.getString(R.string.vertical_width));

        // Below API 23, setTextAppearance needs a Context; from API 23 on, the one-argument form
        // is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv_ip.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_sta.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_height.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_width.setTextAppearance(context, R.style.common_table_menu_text_style);
        } else {
            tv_ip.setTextAppearance(R.style.common_table_menu_text_style);
            tv_sta.setTextAppearance(R.style.common_table_menu_text_style);
            tv_height.setTextAppearance(R.style.common_table_menu_text_style);
            tv_width.setTextAppearance(R.style.common_table_menu_text_style);
        }
        ckb_select.setGravity(Gravity.CENTER);
        tv_ip.setGravity(Gravity.CENTER);
        tv_sta.setGravity(Gravity.CENTER);
        tv_height.setGravity(Gravity.CENTER);
        tv_width.setGravity(Gravity.CENTER);

        // The order of addView sets the column order (checkbox, ip, station, height, width) and
        // must match setDataView so the columns align.
        addView(ckb_select, param);
        addView(tv_ip, param1);
        addView(tv_sta, param2);
        addView(tv_height, param2);
        addView(tv_width, param2);
    }

    /**
     * Here the checkbox is not clickable, so its state changes only through setChecked and
     * setDeleteMode, and the tap is handled by the row.
     */
    private void setDataView(Context context) {
        ckb_select = new CheckBox(context);
        tv_ip = new TextView(context);
        tv_sta = new TextView(context);
        tv_height = new TextView(context);
        tv_width = new TextView(context);

        ckb_select.setChecked(false);
        ckb_select.setClickable(false);
        ckb_select.setVisibility(View.GONE);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv_ip.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_sta.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_height.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_width.setTextAppearance(context, R.style.common_table_menu_text_style);
        } else {
            tv_ip.setTextAppearance(R.style.common_table_menu_text_style);
            tv_sta.setTextAppearance(R.style.common_table_menu_text_style);
            tv_height.setTextAppearance(R.style.common_table_menu_text_style);
            tv_width.setTextAppearance(R.style.common_table_menu_text_style);
        }
        ckb_select.setGravity(Gravity.CENTER);
        tv_ip.setGravity(Gravity.CENTER);
        tv_sta.setGravity(Gravity.CENTER);
        tv_height.setGravity(Gravity.CENTER);
        tv_width.setGravity(Gravity.CENTER);

        try {
            // Each value is formatted to three decimals. If one call throws, the values after it
            // stay empty.
            sta = Util.AppPointDecimalString(m_point.getMpVipStationDist(), 3);
            height = Util.AppPointDecimalString(m_point.getMpVipHeight(), 3);
            width = Util.AppPointDecimalString(m_point.getMpVipWidth(), 3);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The first column starts as the bare index, e.g. "3". The BP/IP/EP labels replace it only
        // after refreshAfterRemove.
        tv_ip.setText("" + position);
        tv_sta.setText(sta);
        tv_height.setText(height);
        tv_width.setText(width);

        addView(ckb_select, param);
        addView(tv_ip, param1);
        addView(tv_sta, param2);
        addView(tv_height, param2);
        addView(tv_width, param2);
    }

    /**
     * Relabels a row after rows are removed, and updates the position later sent under "pos". With
     * size 4, positions 0 to 3 become BP, IP1, IP2 and EP. With size 1, position 0 hits the first
     * branch and shows BP.
     */
    public void refreshAfterRemove(int position, int size) {
        try {
            this.position = position;

            if(position == 0) {
                ip = "BP";
            } else
            if(position == size - 1) {
                ip = "EP";
            } else {
                ip = "IP" + position;
            }

            tv_ip.setText(ip);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance serves both the data row and the header checkbox, and picks its action from the
     * clicked view's id.
     */
    public OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int retFlag = -1;

            // The message is obtained for any id but sent only in the two matched cases.
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();

            switch (v.getId()) {
                case MENU_CHECKBOX:
                    retFlag = MENU_CHECKBOX;
                    bundle.putInt("flag",retFlag);
                    // The checked state is sent under the key "1200" (String.valueOf of
                    // MENU_CHECKBOX). A CheckBox toggles before its click listener runs, so this
                    // is the state after the click.
                    bundle.putBoolean(String.valueOf(MENU_CHECKBOX), ckb_select.isChecked());
                    message.setData(bundle);
                    handler.sendMessage(message);
                    break;
                case VIEW_CHECKBOX:
                    // In delete mode the receiver gets this row's position. Otherwise it gets
                    // MOD_VIEW_POPUP_DIALOG with the point index under "idx".
                    if(deleteMode) {
                        retFlag = VIEW_CHECKBOX;
                        bundle.putInt("flag",retFlag);
                        bundle.putInt("pos",position);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        retFlag = MOD_VIEW_POPUP_DIALOG;
                        bundle.putInt("flag",retFlag);
                        bundle.putInt("idx", m_point.getPointIndex());
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                default:
                    break;
            }
        }
    };

    private void setVisibleDel() {
        ckb_select.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDel() {
        ckb_select.setVisibility(View.GONE);
    }

    public void setChecked(boolean isCheck) {
        ckb_select.setChecked(isCheck);
    }

    public boolean getChecked() {
        return ckb_select.isChecked();
    }

    /**
     * The checkbox is cleared on every switch, so no selection carries over from one mode to the
     * other.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        deleteMode = isDeleteMode;
        ckb_select.setChecked(false);
        if (isDeleteMode) {
            setVisibleDel();
        } else {
            setInvisibleDel();
        }
    }

    public boolean getDeleteMode() {
        return deleteMode;
    }

    public measurepoint getMeasurePoint() {
        return m_point;
    }

}
