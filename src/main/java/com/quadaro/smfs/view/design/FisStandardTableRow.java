/*
 * Builds one row of a standards table: either a header row of column titles or a data row showing
 * a FisStandardVO. Taps are reported to a caller-supplied Handler as Messages whose Bundle carries
 * "view" and "pos". The first constructor builds a data row and the second a header row.
 * mStdAllMode picks between a three-column layout (size, address, completion) and a five-column
 * one. A leading CheckBox stays hidden until setDeleteMode(true); while delete mode is on, tapping
 * a data row toggles that box instead of sending a message.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class FisStandardTableRow extends TableRow {
	
	/**
	 * Cast from the constructor's Context, so that Context must be an Activity; it is passed to
	 * Util.setTextAppearance for every cell.
	 */
	private Activity mActivity = null;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	
	private CheckBox ckbSelect = null;

	/**
	 * Shared column widths: param is wrap-content for the checkbox, and param0 to param3 give
	 * zero-width cells whose weights 0.5, 0.8, 1.0 and 2.0 split the rest of the row. In
	 * mStdAllMode the cells weigh 0.8, 2.0 and 0.5, so the address column gets 2.0/3.3, about 61%,
	 * of the width left after the checkbox.
	 */
	TableRow.LayoutParams param  = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	TableRow.LayoutParams param0 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
	TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
	TableRow.LayoutParams param3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
	
	/**
	 * Row index sent back as "pos"; it stays -1 on the header row, whose constructor never sets
	 * it.
	 */
	private int position = -1;
	private Handler handler = null;

	private FisStandardVO mStdInfo = null;
	
	/**
	 * When true, tapping a data row toggles ckbSelect instead of sending a VIEW_DATA message.
	 */
	private boolean delMode = false;
	private boolean mStdAllMode = false;

	/**
	 * Values placed under the "view" key of outgoing messages; VIEW_CHECK is also the id given to
	 * the header checkbox, so the listener can recognise it.
	 */
	public static final int VIEW_RADIO = 100;
	public static final int VIEW_DATA = 200;
	public static final int VIEW_MENU = 400;
	public static final int VIEW_CHECK = 500;

	/**
	 * Data-row constructor: std supplies the displayed values and position is echoed in every
	 * message. Exceptions inside the try are only printed, which can leave the row partly built.
	 */
	public FisStandardTableRow(Context context, android.os.Handler handler, FisStandardVO std, int position, boolean mStdAllMode) {
		super(context);
		this.mActivity = (Activity) context;
		try {
			this.mStdAllMode = mStdAllMode;
			this.handler = handler;
			this.position = position;
			
			mStdInfo = std;
			this.setBackgroundResource(R.drawable.table_content_click);
			this.setGravity(Gravity.CENTER);
			this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
			this.setPadding(0, 5, 0, 5);
			
			// In delete mode the tap flips the checkbox and sends nothing, so the caller learns
			// which rows are selected only through isChecked().
			this.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					if(!delMode){
						clickDataView();
					}else {
						ckbSelect.setChecked(!ckbSelect.isChecked());
					}
				}
			});
			setDataView(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Header-row constructor: it has no FisStandardVO and no position, so setMenuView fills the
	 * cells with column titles.
	 */
	public FisStandardTableRow(Context context, android.os.Handler handler, boolean mStdAllMode) {
		super(context);
		this.mActivity = (Activity) context;
		this.handler = handler;
		this.mStdAllMode = mStdAllMode;
		this.setGravity(Gravity.CENTER);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
		setMenuView(context);
	}
	
	private void setMenuView(Context context){
		ckbSelect = new CheckBox(context);
		tv_1 = new TextView(context);
		tv_2 = new TextView(context);
		tv_3 = new TextView(context);
		tv_4 = new TextView(context);
		tv_5 = new TextView(context);
		
		Util.setTextAppearance(mActivity, tv_1, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_2, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_3, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_4, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_5, R.style.common_table_menu_text_style);
		
		tv_1.setGravity(Gravity.CENTER);
		tv_2.setGravity(Gravity.CENTER);
		tv_3.setGravity(Gravity.CENTER);
		tv_4.setGravity(Gravity.CENTER);
		tv_5.setGravity(Gravity.CENTER);
		
		ckbSelect.setChecked(false);
		ckbSelect.setVisibility(View.GONE);
		ckbSelect.setId(VIEW_CHECK);
		// Only the header checkbox gets an id and this listener, so tapping it sends VIEW_CHECK
		// with pos -1; data-row boxes change only through row taps or setChecked.
		ckbSelect.setOnClickListener(listener);	
		
		// The cell order and weights in each branch must match setDataView's for the same mode, or
		// header and data columns fall out of line.
		if (mStdAllMode){
			tv_1.setText(R.string.fis_std_size);
			tv_2.setText(R.string.fis_addr);
			tv_3.setText(R.string.fis_standard_complete);
			
			this.addView(ckbSelect, param);
			this.addView(tv_1, param1);
			this.addView(tv_2, param3);
			this.addView(tv_3, param0);
			
		} else {
			tv_1.setText(R.string.fis_imban);
			tv_2.setText(R.string.fis_soban);
			tv_3.setText(R.string.fis_std);
			tv_4.setText(R.string.fis_std_size);
			tv_5.setText(R.string.fis_standard_complete);
			
			this.addView(ckbSelect, param);
			this.addView(tv_1, param2);
			this.addView(tv_2, param2);
			this.addView(tv_3, param1);
			this.addView(tv_4, param2);
			this.addView(tv_5, param0);
		}
	}
	
	private void setDataView(Context context){
		ckbSelect = new CheckBox(context);
		tv_1 = new TextView(context);
		tv_2 = new TextView(context);
		tv_3 = new TextView(context);
		tv_4 = new TextView(context);
		tv_5 = new TextView(context);
		
		Util.setTextAppearance(mActivity, tv_1, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_2, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_3, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_4, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_5, R.style.common_table_menu_text_style);
		
		tv_1.setGravity(Gravity.CENTER);
		tv_2.setGravity(Gravity.CENTER);
		tv_3.setGravity(Gravity.CENTER);
		tv_4.setGravity(Gravity.CENTER);
		tv_5.setGravity(Gravity.CENTER);
		
		// Completion flag: 0 shows "X" and any other value shows "O".
		String comFlag = mStdInfo.getComFlag() == 0 ? "X" : "O";
		
		ckbSelect.setChecked(false);
		ckbSelect.setVisibility(View.GONE);
		
		tv_1.setPadding(0, 15, 0, 15);
		
		String type = FisListStdType.getStrList().get(mStdInfo.getType());
		
		if (mStdAllMode){
			tv_1.setText(""+mStdInfo.getSize());
			tv_2.setText(FisUtil.convertAddressToDisplay(mStdInfo.getAddress()));
			tv_3.setText(comFlag);
			
			this.addView(ckbSelect, param);
			this.addView(tv_1, param1);
			this.addView(tv_2, param3);
			this.addView(tv_3, param0);
			
		} else {
			// An empty imban or soban is shown as "-" so the cell is not left blank.
			String imBan = "".equals(mStdInfo.getImban()) ? "-" : mStdInfo.getImban();
			tv_1.setText(imBan);
			
			String soBan = "".equals(mStdInfo.getSoban()) ? "-" : mStdInfo.getSoban();
			tv_2.setText(soBan);
			tv_3.setText(""+mStdInfo.getNum());
			tv_4.setText(""+mStdInfo.getSize());
			tv_5.setText(comFlag);
			
			this.addView(ckbSelect, param);
			this.addView(tv_1, param2);
			this.addView(tv_2, param2);
			this.addView(tv_3, param1);
			this.addView(tv_4, param2);
			this.addView(tv_5, param0);
		}
	}
	
	/**
	 * Sends VIEW_DATA with this row's position; it does nothing without a handler, and any
	 * exception is printed rather than thrown.
	 */
	private void clickDataView(){
		try {
			if(handler != null) {
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("view", VIEW_DATA);
				bundle.putInt("pos", position);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the tapped view's id to the "view" value and adds "pos" in every case except VIEW_MENU;
	 * an id outside the four cases still sends a message, with an empty Bundle.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(handler == null) return;
			Message message = handler.obtainMessage(); 
			Bundle bundle = new Bundle(); 
        	switch(v.getId()){
        	case VIEW_RADIO:
        		bundle.putInt("view", VIEW_RADIO);
				bundle.putInt("pos", position);
				break;
			case VIEW_DATA:
				bundle.putInt("view", VIEW_DATA);
				bundle.putInt("pos", position);
				break;
			case VIEW_MENU:
				bundle.putInt("view", VIEW_MENU);
				break;
			case VIEW_CHECK:
				bundle.putInt("view", VIEW_CHECK);
				bundle.putInt("pos", position);
				break;
        	}
        	message.setData(bundle);
        	handler.sendMessage(message);
        }
    };
    
	/**
	 * Shows or hides the checkbox and switches what a row tap does; the checked state is left
	 * unchanged.
	 */
	public void setDeleteMode(boolean delMode){
		if(delMode){
			ckbSelect.setVisibility(View.VISIBLE);
		} else {
			ckbSelect.setVisibility(View.GONE);
		}
		this.delMode = delMode;
	}
	
	public boolean isDelMode() { return delMode; }
	
	/**
	 * Sets the box even while it is hidden; isChecked() reads the same box.
	 */
	public void setChecked(boolean chk){ ckbSelect.setChecked(chk); }
	
	public boolean isChecked(){ return ckbSelect.isChecked(); }

	public FisStandardVO getStandard() { return mStdInfo; }
	
}
