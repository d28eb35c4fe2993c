/*
 * Builds one row of the server file table, either the header row or a row for one server file. The
 * header row has a select-all checkbox whose clicks are sent to the owning list's handler; a data
 * row toggles its own checkbox when the row is clicked. The owning list reads and sets each row's
 * check state through getRbtn_selected and setRbtn_selected.
 */
package com.quadaro.smfs.view.work;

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

import com.quadaro.fislib.job.fileinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class ServerFileTableRow extends TableRow {
	
	/**
	 * These values serve both as view ids, told apart in the click listener, and as the "flag"
	 * value in messages to the handler.
	 */
	public static final int VIEW_CHECKBOX = 100;
	public static final int VIEW_MENU = 200;

	private TextView tv_file_name = null;
	private CheckBox ckb_select = null;
	
	/**
	 * The checkbox keeps its natural width, and the name text gets all remaining width through
	 * weight 1.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
	
	int position = -1;
	
	String file_name = "";
	String file_url = "";
	
	Handler handler = null;
	
	/**
	 * 테이블의 선택버튼 리스너
	 * 타이틀 선택버튼을 선택했다면...  handler 클래스를 통해서 ServerFileList로 전달...
	 */
	public View.OnClickListener listener = new OnSingleClickListener() {
		
		@Override
		public void onSingleClick(View v) {
			// A data row click flips its own checkbox without messaging anyone, while a header
			// checkbox click only posts a message, leaving the data rows to the handler.
			Bundle bun = new Bundle();
			Message msg = handler.obtainMessage();
			switch(v.getId()) {
				case VIEW_CHECKBOX:
					setRbtn_selected(!getRbtn_selected());
					break;
				case VIEW_MENU:
					bun.putInt("flag", VIEW_MENU);
					bun.putBoolean("checked", !getRbtn_selected());
					
					msg.setData(bun);
					handler.sendMessage(msg);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * ServerFileTableRow 생성자 0 (테이블 메뉴를 위해 사용)
	 * @param context
	 */
	public ServerFileTableRow(Context context, Handler handler) {
		// The header row needs the handler, because its checkbox listener sends every click there.
		super(context);
		
		this.handler = handler;
		
		setGravity(Gravity.CENTER);
		setShowDividers(SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		setMenuView(context);
		
	}

	/**
	 * ServerFileTableRow 생성자 1 (테이블 데이터 표시를 위해 사용)
	 * @param context
	 */
	public ServerFileTableRow(Context context, Handler handler, fileinfo fi,  int position) {
		super(context);
		
		try {
			this.handler = handler;
			this.position = position;
			
			file_name = fi.pName;
			file_url = fi.pUrl;
			
			// The id goes on the whole row rather than on the checkbox, so a click anywhere on the
			// row reaches the listener's VIEW_CHECKBOX case.
			setId(VIEW_CHECKBOX);
			setGravity(Gravity.CENTER);
			setShowDividers(SHOW_DIVIDER_MIDDLE);
			setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));		
			setPadding(5, 5, 5, 5);
			
			setOnClickListener(listener);
			
			setDataView(context);	
		} catch (Exception e) {
			// A failure while building the row is only printed; the row may then lack its
			// checkbox.
			e.printStackTrace();
		}
		
	}
	
	private void setMenuView(Context context) {
		ckb_select = new CheckBox(context);
		tv_file_name = new TextView(context);
		
		ckb_select.setChecked(false);
		ckb_select.setId(VIEW_MENU);
		ckb_select.setOnClickListener(listener);
		
		tv_file_name.setText(context.getString(R.string.server_file_name));
		// The two-argument setTextAppearance is for APIs below 23, where the one-argument form
		// does not exist.
		if (Build.VERSION.SDK_INT < 23) {			
			tv_file_name.setTextAppearance(context, R.style.common_table_menu_text_style);
		} else {
			tv_file_name.setTextAppearance(R.style.common_table_menu_text_style);
		}
		
		ckb_select.setGravity(Gravity.CENTER);
		tv_file_name.setGravity(Gravity.CENTER);
		
		
		addView(ckb_select, param);
		addView(tv_file_name, param1); 
		
	}
	
	private void setDataView(Context context) {
		ckb_select = new CheckBox(context);
		tv_file_name = new TextView(context);
		
		if (Build.VERSION.SDK_INT < 23) {
			tv_file_name.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_file_name.setTextAppearance(R.style.common_table_contents_text_style);
		}
		
		ckb_select.setChecked(false);
		// The checkbox takes no clicks itself, so its state changes only through the row's
		// listener or setRbtn_selected.
		ckb_select.setClickable(false);
		
		ckb_select.setGravity(Gravity.CENTER);
		tv_file_name.setGravity(Gravity.CENTER);
		
		tv_file_name.setText(file_name);
		
		addView(ckb_select, param);
		addView(tv_file_name, param1); 
	}
	
	/**
	 * The row's selection state is just its checkbox state, which the owning list reads when
	 * building download and upload requests.
	 */
	public boolean getRbtn_selected() {
		return ckb_select.isChecked();
	} 
	
	public void setRbtn_selected(boolean value) {
		ckb_select.setChecked(value);
	}
}
