/*
 * A TableRow for the layer table, built in one of two forms. The header form has a clickable
 * select-all checkbox and a title. The data form has a checkbox the user cannot click and a layer
 * name, and the whole row is clickable. Clicks go to the Handler passed in as Messages: "view" is
 * VIEW_CHECKBOX with "pos", or MENU_CHECKBOX with the header's state under the key "200". The
 * owner then changes the checkbox through setChecked or setCkb_check.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;

public class LayerTableRow extends TableRow {
	
	/**
	 * These values serve both as view ids for click dispatch and as the "view" value in messages.
	 */
	public final static int MENU_CHECKBOX = 200;
	public final static int VIEW_CHECKBOX = 100;
	
	private TextView tv_layer_name = null;
	private CheckBox ckb_select = null;
	
	/**
	 * The checkbox takes only its own width, and the name fills the rest through weight 1.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);	
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
	
	/**
	 * Stays -1 on the header row; on a data row it is the index given by the owner.
	 */
	int position = -1;

	String mlayerName = null;
	
	Handler handler = null;
	
	/**
	 * Header constructor: mlayerName stays null and the row itself gets no click listener, only
	 * its checkbox.
	 */
	public LayerTableRow(Context context, Handler h) {
		super(context);
		
		try {
			handler = h;
			setGravity(Gravity.CENTER);
			setMenuView(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LayerTableRow(Context context, Handler h, String layer_name, int pos) {
		super(context);
		
		try {
			handler = h;
			position = pos;
			mlayerName = layer_name;
			setGravity(Gravity.CENTER_HORIZONTAL);
			setPadding(0, 5, 0, 5);
			// Every data row gets id 100, which is how the listener tells a row click from a click
			// on the header checkbox.
			setId(VIEW_CHECKBOX);
			setOnClickListener(listener);
			setBackgroundResource(R.drawable.table_content_click);
			setDataView(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setMenuView(Context context) {
		ckb_select = new CheckBox(context);
		tv_layer_name = new TextView(context);
		
		ckb_select.setChecked(false);
		ckb_select.setId(MENU_CHECKBOX);
		ckb_select.setGravity(Gravity.CENTER_HORIZONTAL);
		ckb_select.setOnClickListener(listener); //only 버튼 클릭시 리스너 발동

		tv_layer_name.setGravity(Gravity.CENTER);
		tv_layer_name.setText(context.getString(R.string.layer_name));
		if (android.os.Build.VERSION.SDK_INT < 23) {
			tv_layer_name.setTextAppearance(context, R.style.common_table_menu_text_style);
		} else {
			tv_layer_name.setTextAppearance(R.style.common_table_menu_text_style);
		}
		
		addView(ckb_select, param);
		addView(tv_layer_name, param1);
	}
	
	private void setDataView(Context context) {
		ckb_select = new CheckBox(context);
		tv_layer_name = new TextView(context);
		if (android.os.Build.VERSION.SDK_INT < 23) {
			tv_layer_name.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_layer_name.setTextAppearance(R.style.common_table_contents_text_style);
		}
		
		ckb_select.setChecked(false);
		ckb_select.setClickable(false); //only 전체에 관한 체크박스만 클릭시 리스너 발동
		ckb_select.setGravity(Gravity.CENTER_HORIZONTAL);
		
		tv_layer_name.setPadding(100, 0, 0, 0);
		tv_layer_name.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv_layer_name.setText(mlayerName);
		
		addView(ckb_select, param);
		addView(tv_layer_name, param1);
	}
	
	public void setChecked(boolean bool) {
		ckb_select.setChecked(bool);
	}
	
	public boolean getChecked() {
		return ckb_select.isChecked();
	}
	
	public String getLayerName() {
		return mlayerName;
	}

	public boolean isCkb_checked() {
		return ckb_select.isChecked();
	}

	public void setCkb_check(boolean bool) {
		ckb_select.setChecked(bool);
	}
	
	public View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			// handler must be non-null; each click obtains a fresh Message from it.
			Message msg = handler.obtainMessage();
			Bundle bun = new Bundle();
			
			switch(v.getId()) {
			case VIEW_CHECKBOX:
				bun.putInt("view", VIEW_CHECKBOX);
				bun.putInt("pos", position);
				msg.setData(bun);
				handler.sendMessage(msg);
				break;
			case MENU_CHECKBOX: 
				bun.putInt("view", MENU_CHECKBOX);
				// Read after the click, so this is the header checkbox's new state.
				bun.putBoolean(String.valueOf(MENU_CHECKBOX), ckb_select.isChecked()); 
				msg.setData(bun);
				handler.sendMessage(msg);
				break; 
			}
		}
	};
}
