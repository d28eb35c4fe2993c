/*
 * Builds one row of a four-column survey point table. The one-argument constructor builds the
 * header row from label strings. The data constructor builds a row for a single measurepoint,
 * showing its name, latitude, longitude and height. Both paths use the same column weights, so
 * header and data cells line up. A data row keeps its list position and the point's index, and a
 * click on it becomes a Message sent to the Handler it was given, with the row's view id, position
 * and point index in the Message's Bundle.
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

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class AchieveMeasurePointListTableRow extends TableRow {
	
	/**
	 * These are the view ids the click listener switches on. The data row sets its own id to
	 * VIEW_POINT_TEXT, so a click anywhere on the row takes that branch.
	 */
	public static final int VIEW_RADIO = 100;			// 측량점 TABLE Row 라디오 선택 ID
    public static final int VIEW_POINT_TEXT = 200;		// 측량점 TABLE Row 텍스트 선택 ID
    public static final int VIEW_DETAIL_INFO = 300;   	// 측량점 TABLE Row 상세 정보 버튼 선택 ID
	   
	/**
	 * A width of 0 with a weight makes each column's width come from its share of the total
	 * weight. The name and height columns get 0.8 and the latitude and longitude columns 1.0, so
	 * out of 3.6 the name column takes about 22% of the row and each coordinate column about 28%.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f);		// Column 레이아웃 설정
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);		// Column 레이아웃 설정
	
	/**
	 * Stays -1 in a header row; a data row takes the caller's position and sends it back as "pos"
	 * on click.
	 */
	int position = -1;							// TABLE Row position 정보
	/**
	 * Copied from the point's getPointIndex at construction and returned by getIndex; stays -1 in
	 * a header row.
	 */
	int index = -1;
	
	measurepoint m_point = null;				// 측량점 목록 정보
	Handler handler = null;						// Handler
	
	private LinearLayout lin;
	
	private TextView tv_point_name;				// 측량점명
	private TextView tv_point_lat;				// 경위도 위도
	private TextView tv_point_lon;				// 경위도 경도
	private TextView tv_point_alt;				// 경위도 표고
	private ImageView iv_detail_info;			// 상세 정보 아이콘
  
	/**
	 * The header row gets no background, padding, id or click listener, so it never reports
	 * clicks.
	 */
	public  AchieveMeasurePointListTableRow(Context context) { 
		super(context);
		setGravity(Gravity.CENTER);
		setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext() , R.drawable.color_black));
		   
		setMenuView(context);
	}
	  
	/**
	 * @param handler Handler
	 * @param m_point 측량점 아이템 정보
	 * @param position TABLE Row position 정보
	 */
	public  AchieveMeasurePointListTableRow(Context context, Handler handler, measurepoint m_point, int position) {
		super(context); 
		// Any exception here, such as a null m_point failing at getPointIndex, is printed and
		// swallowed, leaving a row with no cells and no click listener.
		try { 
			this.handler = handler;
			this.position = position;
			this.m_point = m_point;
			this.index = m_point.getPointIndex();
			
        	setBackgroundResource(R.drawable.table_content_click);
			setGravity(Gravity.CENTER);
			setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
			setDividerDrawable(Util.getDrawable(getContext() , R.drawable.color_black));
			setPadding(5, 5, 5, 5);
			// Must run after m_point is assigned, because it reads the point's name and
			// coordinates to fill the cells.
			setAchieveDataView(context);
			setId(VIEW_POINT_TEXT);
			setOnClickListener(listener);
		   
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	  
	private void setMenuView(Context context){
	      
		tv_point_name = new TextView(context);
		tv_point_lat = new TextView(context);
		tv_point_lon = new TextView(context);
		tv_point_alt = new TextView(context);
	      
		tv_point_name.setText(R.string.point_name);
		tv_point_lat.setText(R.string.lat);
		tv_point_lon.setText(R.string.lon);
		tv_point_alt.setText(R.string.alt);
	      
		// setTextAppearance(int) exists only from API 23 (M), so older devices need the overload
		// that takes a Context.
		if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			tv_point_name.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_point_lat.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_point_lon.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_point_alt.setTextAppearance(context, R.style.common_table_menu_text_style);
		}else{
			tv_point_name.setTextAppearance(R.style.common_table_menu_text_style);
			tv_point_lat.setTextAppearance(R.style.common_table_menu_text_style);
			tv_point_lon.setTextAppearance(R.style.common_table_menu_text_style);
			tv_point_alt.setTextAppearance(R.style.common_table_menu_text_style);
		}
	      
		tv_point_name.setGravity(Gravity.CENTER);
		tv_point_lat.setGravity(Gravity.CENTER);
		tv_point_lon.setGravity(Gravity.CENTER);
		tv_point_alt.setGravity(Gravity.CENTER);

		// The order of addView calls fixes the column order: name, latitude, longitude, height.
		this.addView(tv_point_name, param);
		this.addView(tv_point_lat, param1);
		this.addView(tv_point_lon, param1);
		this.addView(tv_point_alt, param);
	}

	private void setAchieveDataView(Context context) {

		tv_point_name = new TextView(context);
		tv_point_lat = new TextView(context);
		tv_point_lon = new TextView(context);
		tv_point_alt = new TextView(context);

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			tv_point_name.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_point_lat.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_point_lon.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_point_alt.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_point_name.setTextAppearance(R.style.common_table_contents_text_style);
			tv_point_lat.setTextAppearance(R.style.common_table_contents_text_style);
			tv_point_lon.setTextAppearance(R.style.common_table_contents_text_style);
			tv_point_alt.setTextAppearance(R.style.common_table_contents_text_style);
		}

		tv_point_name.setGravity(Gravity.CENTER);
		tv_point_lat.setGravity(Gravity.CENTER);
		tv_point_lon.setGravity(Gravity.CENTER);
		tv_point_alt.setGravity(Gravity.CENTER);

		tv_point_name.setText(m_point.getMeasurePointName());
		// Concatenating with an empty string turns each value into text by Java's default string
		// conversion; no rounding or formatting is applied here.
		tv_point_lat.setText(m_point.getLatO()+"");
		tv_point_lon.setText(m_point.getLonO()+"");
		tv_point_alt.setText(m_point.getHeightO()+"");
		
		this.addView(tv_point_name, param);
		this.addView(tv_point_lat, param1);
		this.addView(tv_point_lon, param1);
		this.addView(tv_point_alt, param);
	}
	
	public int getIndex() {
        return index;
    }

	private OnClickListener listener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
           // The Message is obtained before the switch, so a view id that matches no case leaves
           // it unsent.
           Message m_msg = handler.obtainMessage();
           Bundle b = new Bundle();
           
		   switch (v.getId()) {
		   case VIEW_RADIO: 
			   b.putInt("view", VIEW_RADIO);
               b.putInt("pos", position);
               m_msg.setData(b);
               handler.sendMessage(m_msg);
               break;
		   case VIEW_POINT_TEXT: 
			   b.putInt("view", VIEW_POINT_TEXT);
               b.putInt("pos", position);
               // Reads the index from m_point again rather than from the cached field; both come
               // from getPointIndex.
               b.putInt("index", m_point.getPointIndex());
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
