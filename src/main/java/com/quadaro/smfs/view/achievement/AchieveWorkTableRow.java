/*
 * Builds one row of a three-column work table. The header row carries label strings, and a data
 * row shows a work item's name, registration date and status text. The data constructors copy
 * values out of workinfo into fields first and only then create the cells, which read those
 * fields. The four-argument constructor also makes the row clickable: a click sends a Message to
 * the supplied Handler whose Bundle carries the view id, list position and work name.
 */
package com.quadaro.smfs.view.achievement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

import java.util.Date;

public class AchieveWorkTableRow extends TableRow {
	
    /**
     * A clickable data row gives itself the VIEW_WORK_TEXT id, so a click on it sends "view",
     * "pos" and "name".
     */
    public static final int VIEW_WORK_TEXT = 200;		// 작업 TABLE Row 텍스트 선택 ID
    public static final int VIEW_DETAIL_INFO = 300;   	// 작업 TABLE Row 상세 정보 버튼 선택 ID
    	   
	/**
	 * The name and date columns weigh 4.0 each and the status column 1.0. Out of 9.0 in total,
	 * each of the first two gets about 44% of the row width and status about 11%. Header and data
	 * rows share these params, so their columns align.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);	// Column 레이아웃 설정
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 4.0f);	// Column 레이아웃 설정
	
	/**
	 * Stays -1 in header rows; data rows keep the caller's position and report it back as "pos".
	 */
	int position = -1;					// TABLE Row position 정보
	int index = -1;                     // 작업 아이템 인덱스 정보
	/**
	 * Empty until a data constructor fills it. setAchieveDataView reads these three fields, so
	 * they must be set before it runs.
	 */
	String work_name = "";				// 작업명
    String work_status = "";			// 작업상태
    Date work_reg_date = null;			// 작업 등록 일시
	
	Handler handler = null;				// Handler
	
	private LinearLayout lin;
	
	private TextView tv_work_name;		// 작업명
	private TextView tv_work_reg_date;	// 작업 등록일시
	private TextView tv_work_status;    // 작업상태
	private ImageView iv_detail_info;	// 상세 정보 아이콘
    
	public  AchieveWorkTableRow(Context context) { 
		super(context);
		setGravity(Gravity.CENTER);
		setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext() , R.drawable.color_black));
		   
		setMenuView(context);
	}
	  
	/**
	 * @param handler Handler
	 * @param work 작업 아이템 정보
	 * @param position TABLE Row position 정보
	 */
	public  AchieveWorkTableRow(Context context, Handler handler, workinfo work, int position) {
		super(context); 
		// Any exception, such as a null work, is printed and swallowed. If it happens before
		// setAchieveDataView, the row is left with no cells.
		try {
			this.handler = handler;
			this.position = position;
            this.index = work.workIndex;
            this.work_name =	work.workName;
            this.work_reg_date = work.workRegDate;
            // Status codes map 100 to the start string, 200 to doing and 300 to finish. Any other
            // value, such as 0, leaves work_status as "" and the status cell blank.
            switch (work.workStatus) {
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
			setDividerDrawable(Util.getDrawable(getContext() , R.drawable.color_black));
			setPadding(5, 5, 5, 5);
			// The id makes a click on this row take the VIEW_WORK_TEXT branch of the listener.
			setId(VIEW_WORK_TEXT);
			setOnClickListener(listener);
			setAchieveDataView(context);
		   
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * @param handler Handler
	 * @param work 작업 아이템 정보
	 * @param position TABLE Row position 정보
	 * @param index 사용하지 않음
	 */
	public  AchieveWorkTableRow(Context context, Handler handler, workinfo work, int position, int index) {
		// This variant sets no background, id or click listener and leaves the index field at -1.
		// The row is display-only, and getIndex returns -1 for it.
		super(context); 
		try {
			this.handler = handler;
			this.position = position;
            this.work_name =	work.workName;
            this.work_reg_date = work.workRegDate;
            switch (work.workStatus) {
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
			setAchieveDataView(context);
		   
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	  
	/**
	 * Header cells use the menu text style and label strings, with the same column order and
	 * weights as a data row.
	 */
	private void setMenuView(Context context){
	      
		tv_work_name = new TextView(context);
		tv_work_reg_date = new TextView(context);
		tv_work_status = new TextView(context);
	      
		tv_work_name.setText(context.getString(R.string.work_name));
		tv_work_reg_date.setText(context.getString(R.string.work_reg_date));
		tv_work_status.setText(context.getString(R.string.status));
	      
		if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			tv_work_name.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_work_reg_date.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_work_status.setTextAppearance(context, R.style.common_table_menu_text_style);
		}else{
			tv_work_name.setTextAppearance(R.style.common_table_menu_text_style);
			tv_work_reg_date.setTextAppearance(R.style.common_table_menu_text_style);
			tv_work_status.setTextAppearance(R.style.common_table_menu_text_style);
		}
	      
		tv_work_name.setGravity(Gravity.CENTER);
		tv_work_reg_date.setGravity(Gravity.CENTER);
		tv_work_status.setGravity(Gravity.CENTER);
	
		this.addView(tv_work_name, param1);
		this.addView(tv_work_reg_date, param1);
		this.addView(tv_work_status, param);
	}
	/**
	 * Creates fresh cells and fills them from the fields copied in the constructor. The
	 * registration date is formatted through Util.showDateFormat.
	 */
	private void setAchieveDataView(Context context) {

		tv_work_name = new TextView(context);
		tv_work_reg_date = new TextView(context);
		tv_work_status = new TextView(context);

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			tv_work_name.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_work_reg_date.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_work_status.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_work_name.setTextAppearance(R.style.common_table_contents_text_style);
			tv_work_reg_date.setTextAppearance(R.style.common_table_contents_text_style);
			tv_work_status.setTextAppearance(R.style.common_table_contents_text_style);
		}

		tv_work_name.setGravity(Gravity.CENTER);
		tv_work_reg_date.setGravity(Gravity.CENTER);
		tv_work_status.setGravity(Gravity.CENTER);

		tv_work_name.setText(work_name);
		tv_work_reg_date.setText(Util.showDateFormat(work_reg_date, 2));
		tv_work_status.setText(work_status);

		this.addView(tv_work_name, param1);
		this.addView(tv_work_reg_date, param1);
		this.addView(tv_work_status, param);
	}
	
	public int getIndex() {
        return index;
    }
    
    /**
     * Returns the name copied from workinfo, or "" for a header row or when construction failed
     * before the copy.
     */
    public String getWorkName() {
    	return work_name;
	}

	private OnClickListener listener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
           // The Message is obtained before the switch, so a view id that matches no case leaves
           // it unsent.
           Message m_msg = handler.obtainMessage();
           Bundle b = new Bundle();
           
		   switch (v.getId()) {
		   case VIEW_WORK_TEXT:
			   b.putInt("view", VIEW_WORK_TEXT);
               b.putInt("pos", position);
               // The name is read back from the cell text, which the data row filled from
               // work_name.
               b.putString("name", tv_work_name.getText().toString());
               m_msg.setData(b);
               handler.sendMessage(m_msg);
               break;
		   case VIEW_DETAIL_INFO: 
			   b.putInt("view", VIEW_DETAIL_INFO);
               b.putInt("pos", position);
               b.putInt("index", index);
               m_msg.setData(b);
               handler.sendMessage(m_msg);
               break;					
	       }
		}
	};
}
