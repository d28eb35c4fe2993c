/*
 * Builds one row of a work list table, either the header row or the row for a single work, and
 * reports taps on it to a Handler supplied by the owner. The two-argument constructor makes the
 * header with text labels; the four-argument constructor copies fields from a workinfo, then
 * builds a radio button, name, type, date and share icon. Both kinds add their five cells with the
 * same layout params, so header and data columns line up. A tap becomes a Message whose Bundle
 * carries a view code under "view" and, for data rows, the row position and work index.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkTableRow extends TableRow {

    /**
     * These codes serve both as view ids and as the "view" value put in the handler message, so
     * the listener can tell which part was tapped from the clicked view's id.
     */
    public static final int VIEW_RADIO = 100;
    public static final int VIEW_WORK_TEXT = 200;
    public static final int VIEW_DETAIL_INFO = 300;
    public static final int VIEW_MENU = 400;
    public static final int VIEW_WORK_SHARE = 500;

    /**
     * param sizes the first column to its content; the rest of the width is shared by weight, with
     * type and date both using param2. E.g. with 700 px left after the first column, the weights
     * total 1.8+1.1+1.1+0.6=4.6, so the name column gets about 274 px.
     */
    WorkTableRow.LayoutParams param = new WorkTableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    WorkTableRow.LayoutParams param1 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.8);
    WorkTableRow.LayoutParams param2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.1);
    WorkTableRow.LayoutParams param3 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 0.6);

    /**
     * Header row constructor: the id VIEW_MENU makes a tap anywhere on the header send a message
     * holding only view=VIEW_MENU.
     */
    public WorkTableRow(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setGravity(Gravity.CENTER);
        setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
        setId(VIEW_MENU);
        setOnClickListener(listener);

        this.setMenuView(context);
    }

    /**
     * Data row constructor: the fields are copied before setWorkDataView, which reads work_name,
     * work_type, work_reg_date and shareFlag. A status code other than 100, 200 or 300 leaves
     * work_status empty, and any exception is printed, which can leave the row only partly built.
     */
    public WorkTableRow(Context context, Handler h, workinfo job_info, int pos) {
        super(context);

        try {
            this.handler = h;
            this.position = pos;
            this.index = job_info.workIndex;
            this.work_name = job_info.workName;
            String sWorkTypeStr = FisListWorkType.getStrFromIdx(job_info.workType);
            this.work_type = sWorkTypeStr;

            this.work_reg_date = job_info.workRegDate;
            this.shareFlag = job_info.shareFlag;

            switch (job_info.workStatus) {
                case 100:
                    this.work_status = context.getString(R.string.start);
                    break;
                case 200:
                    this.work_status = context.getString(R.string.doing);
                    break;
                case 300:
                    this.work_status = context.getString(R.string.finish);
                    break;
            }

            setBackgroundResource(R.drawable.table_content_click);
            setGravity(Gravity.CENTER);
            setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
            setPadding(0,5,0,5);
            // The row itself takes id VIEW_RADIO, so tapping the row reports a selection with its
            // position; the radio button inside is made non-clickable and has no listener.
            setId(VIEW_RADIO);
            setOnClickListener(listener);

            this.setWorkDataView(context);
            setWorkDataListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private TextView tv_select, tv_work_name, tv_work_type, tv_work_reg_date, tv_work_share;
    private ImageView img_work_share;
    private RadioButton rbtn_select;
    /**
     * position and index stay -1 on the header row, which never sets them.
     */
    int position = -1;
    int index = -1;
    String work_name = "", work_type = "", work_status = "";
    int shareFlag = 0;
    Date work_reg_date = null;

    /**
     * Builds the header cells from string resources; the first cell is plain text where data rows
     * have a radio button.
     */
    private void setMenuView(Context context) {
        // TextView의 생성
        tv_select = new TextView(context);
        tv_work_name = new TextView(context);
        tv_work_type = new TextView(context);
        tv_work_reg_date = new TextView(context);
        tv_work_share= new TextView(context);

        tv_select.setText(R.string.select);
        tv_work_name.setText(R.string.work_name);
        tv_work_type.setText(R.string.type);
        tv_work_reg_date.setText(R.string.work_reg_date);
        tv_work_share.setText(R.string.share);

        Util.setTextAppearance((Activity) context, tv_select, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_name, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_type, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_reg_date, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_share, R.style.common_table_menu_text_style);

        tv_select.setGravity(Gravity.CENTER);
        tv_work_name.setGravity(Gravity.CENTER);
        tv_work_type.setGravity(Gravity.CENTER);
        tv_work_reg_date.setGravity(Gravity.CENTER);
        tv_work_share.setGravity(Gravity.CENTER);

        addView(tv_select, param);
        addView(tv_work_name, param1);
        addView(tv_work_type, param2);
        addView(tv_work_reg_date, param2);
        addView(tv_work_share, param3);
    }

    private void setWorkDataView(Context context) {
        rbtn_select = new RadioButton(context);
        tv_work_name = new TextView(context);
        tv_work_type = new TextView(context);
        tv_work_reg_date = new TextView(context);
        img_work_share = new ImageView(context);

        // The radio button is padded by the sp5 dimension above and below, converted to whole
        // pixels.
        rbtn_select.setPadding(0,(int)getResources().getDimension(R.dimen.sp5),0,(int)getResources().getDimension(R.dimen.sp5));
        img_work_share.setPadding(5,0,5,0);
        img_work_share.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img_work_share.setAdjustViewBounds(true);

        Util.setTextAppearance((Activity) context, tv_work_name, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_type, R.style.common_table_menu_text_style);
        Util.setTextAppearance((Activity) context, tv_work_reg_date, R.style.common_table_menu_text_style);

        rbtn_select.setId(VIEW_RADIO);
        tv_work_name.setId(VIEW_WORK_TEXT);

        rbtn_select.setGravity(Gravity.CENTER);
        tv_work_name.setGravity(Gravity.CENTER);
        tv_work_type.setGravity(Gravity.CENTER);
        tv_work_reg_date.setGravity(Gravity.CENTER);

        tv_work_name.setPaintFlags(tv_work_name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);   // 밑줄 추가

        rbtn_select.setChecked(false);
        // Not clickable, so its checked state changes only through setRbtn_selected.
        rbtn_select.setClickable(false);
        tv_work_name.setText(this.work_name);
        tv_work_type.setText(this.work_type);
        // Dates are shown as two-digit year, month and day separated by dots; if formatting
        // throws, the catch leaves the date cell empty.
        try {
            SimpleDateFormat formatter2;
            formatter2 = new SimpleDateFormat("yy.MM.dd", Locale.getDefault());
            tv_work_reg_date.setText(formatter2.format(this.work_reg_date));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Any flag other than SHARE or SHARED shows a transparent image, so the share cell stays
        // blank but keeps its width.
        switch (shareFlag){
            default://none
                img_work_share.setImageResource(android.R.color.transparent);
                break;
            case FisListWorkType.SHARE://upload
                img_work_share.setImageResource(R.drawable.share_upload);
                break;
            case FisListWorkType.SHARED://down
                img_work_share.setImageResource(R.drawable.share_download);
                break;
        }

        addView(rbtn_select, param);
        addView(tv_work_name, param1);
        addView(tv_work_type, param2);
        addView(tv_work_reg_date, param2);
        addView(img_work_share, param3);
    }

    private void setWorkDataListener() throws Exception {
        // Only the name text gets its own listener; since its id is VIEW_WORK_TEXT, tapping the
        // name sends view, pos and index instead of the row's selection message.
        tv_work_name.setOnClickListener(listener);
    }

    /**
     * Every case builds a fresh Bundle on a message from handler, so a non-null handler is
     * required; an id matching no case sends nothing.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = handler.obtainMessage();
            Bundle data = new Bundle();
            switch (v.getId()) {
                case (VIEW_MENU): {
                    data.putInt("view", VIEW_MENU);
                    m.setData(data);
                    handler.sendMessage(m);
                    break;
                }
                case (VIEW_RADIO): {
                    data.putInt("view", VIEW_RADIO);
                    data.putInt("pos", position);
                    m.setData(data);
                    handler.sendMessage(m);
                    break;
                }
                case (VIEW_WORK_TEXT): {
                    data.putInt("view", VIEW_WORK_TEXT);
                    data.putInt("pos", position);
                    data.putInt("index", index);
                    m.setData(data);
                    handler.sendMessage(m);
                    break;
                }
                case (VIEW_WORK_SHARE): {
                    data.putInt("view", VIEW_WORK_SHARE);
                    data.putInt("pos", position);
                    data.putInt("index", index);
                    m.setData(data);
                    handler.sendMessage(m);
                    break;
                }
                case (VIEW_DETAIL_INFO): {
                    data.putInt("view", VIEW_DETAIL_INFO);
                    data.putInt("pos", position);
                    data.putInt("index", index);
                    m.setData(data);
                    handler.sendMessage(m);
                    break;
                }
            }
        }
    };
    /**
     * Declared after the listener, but both constructors assign it before any click can reach the
     * listener.
     */
    Handler handler = null;

    /**
     * Only valid on data rows; header rows never create rbtn_select.
     */
    public boolean getRbtn_selected() {
        return rbtn_select.isChecked();
    }
    /**
     * Lets the owner check or clear this row's radio button, since the button cannot be tapped
     * directly.
     */
    public void setRbtn_selected(boolean is_selected) {
        this.rbtn_select.setChecked(is_selected);
    }
    public int getIndex() {
        return index;
    }
    public String getWorkName() {
        return work_name;
    }
}
