/*
 * Builds one row of a local file table. The one-argument constructor makes a header row with a
 * single title column, and the other makes a data row with a checkbox and the file's name, size
 * and modification date. Taps and long presses on a data row are posted to the supplied Handler as
 * a Message whose Bundle holds the view id, position, file name, path and action. The owner reads
 * and changes the checkbox through getRbtn_selected and setRbtn_selected.
 */
package com.quadaro.smfs.view.work;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalFileTableRow extends TableRow {

	public static final int ACTION_CLICK = 0;
	public static final int ACTION_LONG_CLICK = 1;

    // 테이블 뷰 id들
    public static final int VIEW_CHECKBOX = 100;
    /**
     * Used as the data row's own view id, so the listeners' switch matches only when the row
     * itself is clicked.
     */
    public static final int VIEW_TEXT = 200;
   
    // 행에 표시되는 뷰들
    private TextView tv_file_name = null;
    private TextView tv_file_info = null;
    private CheckBox ckb_select = null;
    
    // 컬럼들의 파라미터
    TableRow.LayoutParams checkParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    /**
     * Zero width with weight 1 makes this column take all the width left after the checkbox.
     */
    TableRow.LayoutParams columnParams = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    TableRow.LayoutParams infoParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
    
    /**
     * Index supplied by the owner and echoed back as "pos"; header rows keep -1.
     */
    int position = -1;
    String file_name = "";
    String file_path = "";
    String file_size = "";
    String file_date = "";
    Handler handler = null;
    
    /**
     * Header rows get no handler or listeners, so tapping them does nothing.
     */
    public LocalFileTableRow(Context context) {
       super(context);
       this.setGravity(Gravity.CENTER);
       setMenuView(context);
    }
    
    public LocalFileTableRow(Context context, Handler handler, File file, int position) {
    	super(context);
    	try {
    		this.handler = handler;
	    	this.position = position;
	    	this.file_name = file.getName();
	    	this.file_path = file.getAbsolutePath();
	    	this.file_size = Util.getFileSizeString(file.length());
	    	try {
				// If formatting fails, file_date stays "" and the info line shows only the size.
				this.file_date = new SimpleDateFormat("yyyy.MM.dd").format(new Date(file.lastModified()));
	    	} catch(Exception e) {}

			this.setId(VIEW_TEXT);
			this.setGravity(Gravity.CENTER);
			this.setShowDividers(SHOW_DIVIDER_MIDDLE);
			this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
			this.setPadding(5, 5, 5, 5);
			this.setOnClickListener(listener);
			this.setOnLongClickListener(long_listener);
			setDataView(context);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
	}

	private void setMenuView(Context context) {
		tv_file_name = new TextView(context);
    	tv_file_name.setText(context.getString(R.string.local_file_name));
    	// Below API 23 only the setTextAppearance form that takes a Context exists; newer levels
    	// use the one-argument form.
    	if(Build.VERSION.SDK_INT < 23) {
			tv_file_name.setTextAppearance(context, R.style.common_table_menu_text_style);
		} else {
			tv_file_name.setTextAppearance(R.style.common_table_menu_text_style);
		}
		tv_file_name.setGravity(Gravity.CENTER);
		
		addView(tv_file_name, columnParams);
    }

    private void setDataView(Context context) {
    	ckb_select = new CheckBox(context);
    	tv_file_name = new TextView(context);
    	tv_file_info = new TextView(context);
		if(Build.VERSION.SDK_INT < 23) {
			tv_file_name.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_file_name.setTextAppearance(R.style.common_table_contents_text_style);
		}
    	ckb_select.setChecked(false);
    	// Not clickable, so touches reach the row's listeners, and the check state changes only
    	// through setRbtn_selected.
    	ckb_select.setClickable(false);    	
    	ckb_select.setGravity(Gravity.CENTER);

		tv_file_name.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	tv_file_name.setPadding(20, 0, 0, 0);
    	tv_file_name.setText(file_name);
    	
    	tv_file_info.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tv_file_info.setPadding(20, 0, 0, 0);
		// The size and the date are joined by three spaces on one line.
		tv_file_info.setText(file_size + "   " + file_date);

    	LinearLayout layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The name and info lines stack vertically inside one weighted column next to the
		// checkbox.
		layout.addView(tv_file_name, infoParams);
		layout.addView(tv_file_info, infoParams);

		addView(ckb_select, checkParams);
		addView(layout, columnParams);
    }
           
    public boolean getRbtn_selected() {
    	return ckb_select.isChecked();
    }
    
    public void setRbtn_selected(boolean state) {
    	ckb_select.setChecked(state);
    }
    
/***************************************************************************************************/
    public View.OnClickListener listener = new OnSingleClickListener() {
		public void onSingleClick(android.view.View v) {
			// The handler is set only by the data-row constructor, so this listener is attached
			// only to rows that have one.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			switch(v.getId()) {
				case VIEW_TEXT:
					bundle.putInt("view", VIEW_TEXT);
					bundle.putInt("pos", position);
					bundle.putString("file_name", file_name);
					bundle.putString("file_path", file_path);
					bundle.putInt("action", ACTION_CLICK);
					msg.setData(bundle);
					handler.sendMessage(msg);							
					break;
			}
		}
	};

	public View.OnLongClickListener long_listener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			switch(v.getId()) {
				case VIEW_TEXT:
					bundle.putInt("view", VIEW_TEXT);
					bundle.putInt("pos", position);
					bundle.putString("file_name", file_name);
					bundle.putString("file_path", file_path);
					bundle.putInt("action", ACTION_LONG_CLICK);
					msg.setData(bundle);
					handler.sendMessage(msg);
					break;
			}
			// Returning true consumes the long press, so the click listener does not also fire
			// when the finger lifts.
			return true;
		}
	};
	
}
