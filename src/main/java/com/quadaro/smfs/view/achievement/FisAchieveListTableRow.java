/*
 * Builds one row of a file table as a TableRow, either a header row or a data row for one file at
 * a list position. Each row holds a hidden checkbox and a text cell, and setDeleteMode shows or
 * hides that checkbox. Taps on a data row, and check changes on the header checkbox, are reported
 * as Messages to the Handler passed in. Each Message Bundle carries an id plus either the position
 * and file name or the checked state. The handler must be non-null for either listener to run
 * without failing.
 */
package com.quadaro.smfs.view.achievement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class FisAchieveListTableRow extends TableRow {

    /**
     * wrapParam sizes the checkbox column to its content. weightParam gives the text cell zero
     * width and weight 1, so it takes all of the remaining row width.
     */
    TableRow.LayoutParams wrapParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    TableRow.LayoutParams weightParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);

    /**
     * These ids serve both as view ids and as codes in the Bundle. MENU_CHECKBOX marks the header
     * checkbox, VIEW_CHECKBOX marks data-row checkboxes, and VIEW_FILE_TEXT is set on the data row
     * itself.
     */
    public final static int MENU_CHECKBOX = 100;
    public final static int VIEW_CHECKBOX = 200;
    public final static int VIEW_FILE_TEXT = 300;

    Handler handler = null;

    private CheckBox ckb_select = null;

    /**
     * A header row keeps -1 and the empty name, because only the data-row constructor assigns
     * these fields.
     */
    int position = -1;
    String file_name = "";
    TextView tv_file_name = null;

    // Header row
    public FisAchieveListTableRow(Context context, Handler handler) {
        // The header row gets no background selector and no click listener, so tapping it sends no
        // message.
        super(context);

        this.handler = handler;

        setGravity(Gravity.CENTER);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

        setMenuView(context);
    }

    // Data row for a single file
    public FisAchieveListTableRow(Context context, Handler handler, int position, String file_name) {
        super(context);

        // Any exception during setup is printed and not rethrown, so the constructor still returns
        // a row.
        try {
            this.handler = handler;
            this.file_name = file_name;
            this.position = position;

            setBackgroundResource(R.drawable.table_content_click);

            setGravity(Gravity.CENTER);
            setShowDividers(SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

            setAchieveDataView(context);

            // The click listener checks for this id. Without it, taps on a data row would send
            // nothing.
            setId(VIEW_FILE_TEXT);
            setOnClickListener(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On a tap, the row's position and file name are sent to the handler under "pos" and
     * "file_name", with "view" set to VIEW_FILE_TEXT.
     */
    private OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if(v.getId() == VIEW_FILE_TEXT){
                bundle.putInt("view", VIEW_FILE_TEXT);
                bundle.putInt("pos", position);
                bundle.putString("file_name", file_name);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Both kinds of checkbox get this listener, but only the header id passes the check. For
     * example, checking the header sends flag=100 and "100"=true, the key being
     * String.valueOf(MENU_CHECKBOX). A data-row checkbox sends nothing, so callers read its state
     * through getChecked.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if(buttonView.getId() == MENU_CHECKBOX){
                bundle.putInt("flag", MENU_CHECKBOX);
                bundle.putBoolean(String.valueOf(MENU_CHECKBOX), isChecked);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };


    private void setMenuView(Context context) {
        ckb_select = new CheckBox(context);
        tv_file_name = new TextView(context);

        // Before API 23 only the setTextAppearance(Context, int) form exists. From 23 on, the form
        // without a Context is used.
        if(Build.VERSION.SDK_INT < 23){
            tv_file_name.setTextAppearance(context, R.style.common_table_menu_text_style);
        }else{
            tv_file_name.setTextAppearance(R.style.common_table_menu_text_style);
        }

        ckb_select.setGravity(Gravity.CENTER);
        tv_file_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // The checkbox starts unchecked and GONE, taking no space in the row until
        // setDeleteMode(true) is called.
        ckb_select.setChecked(false);
        ckb_select.setId(MENU_CHECKBOX);
        ckb_select.setVisibility(View.GONE);
        ckb_select.setOnCheckedChangeListener(checkedChangeListener);


        tv_file_name.setPadding(25, 5, 0, 5);
        // The header text comes from the file_name string resource, not from the file_name field.
        tv_file_name.setText(R.string.file_name);

        addView(ckb_select, wrapParam);
        addView(tv_file_name, weightParam);
    }

    private void setAchieveDataView(Context context) {
        ckb_select = new CheckBox(context);
        tv_file_name = new TextView(context);

        if(Build.VERSION.SDK_INT < 23){
            tv_file_name.setTextAppearance(context, R.style.common_table_contents_text_style);
        }else{
            tv_file_name.setTextAppearance(R.style.common_table_contents_text_style);
        }

        ckb_select.setGravity(Gravity.CENTER);
        tv_file_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ckb_select.setChecked(false);
        ckb_select.setId(VIEW_CHECKBOX);
        ckb_select.setVisibility(View.GONE);
        ckb_select.setOnCheckedChangeListener(checkedChangeListener);


        // Data rows use more vertical padding than the header, 25 against 5, and show the actual
        // file name.
        tv_file_name.setPadding(20, 25, 0, 25);
        tv_file_name.setText(file_name);

        addView(ckb_select, wrapParam);
        addView(tv_file_name, weightParam);
    }

    /**
     * Only visibility changes here. A box that was checked stays checked after it is hidden.
     */
    public void setDeleteMode(boolean flag){
        if(flag){
            ckb_select.setVisibility(View.VISIBLE);
        }else{
            ckb_select.setVisibility(View.GONE);
        }
    }

    /**
     * Android fires OnCheckedChangeListener on programmatic changes too. Calling this on the
     * header row with a new state therefore sends a MENU_CHECKBOX message.
     */
    public void setChecked(boolean flag){
        ckb_select.setChecked(flag);
    }
    public boolean getChecked(){
        return ckb_select.isChecked();
    }

    /**
     * Returns the name given to the data-row constructor, or "" for a header row.
     */
    public String getFile_name(){
        return file_name;
    }
}
