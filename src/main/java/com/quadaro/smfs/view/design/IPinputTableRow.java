/*
 * Builds one row of a point table: either a header of column titles or a data row for a
 * measurepoint. A data row shows the point's label, its X/Y coordinates stacked in one cell, and
 * R, A1 and A2 values taken from the point's printed array. Taps go to a caller-supplied Handler
 * as Messages whose Bundle carries a "flag" key. Labels follow the row's position: BP first, EP
 * last and IPn between. refreshAfterRemove must be called on each row after removals to keep these
 * labels right. setDeleteMode swaps the A2 cell for a selection checkbox and changes what a row
 * tap reports.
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

/**
 * IP 입력 테이블 로우
 *
 */
public class IPinputTableRow extends TableRow {
	/**
	 * Decides whether a row tap sends VIEW_CHECKBOX with pos, or MOD_VIEW_POPUP_DIALOG with the
	 * point index.
	 */
	private boolean deleteMode = false;

	private TextView tv_ip = null;
	private TextView tv_xy = null;
	private TextView tv_x = null;
	private TextView tv_y = null;
	private TextView tv_r = null;
	private TextView tv_a1 = null;
	private TextView tv_a2 = null;
	private CheckBox ckb_select = null;

	private LinearLayout lin_xy = null;

	/**
	 * Display strings kept as fields, so labels can be renamed and getAllDataString can rebuild
	 * the row text without reading the views.
	 */
	public String ip = "";
	public String x = "";
	public String y = "";
	public String z = "";
	public String r = "";
	public String a1 = "";
	public String a2 = "";

	// 각 칸의 비율 설정
	TableRow.LayoutParams param = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Label, R, A1 and A2 cells weigh 0.6 each and the X/Y cell 1.8, so with all six cells shown
	 * X/Y gets 1.8/4.2, about 43%, of the width left after the checkbox. param_h splits lin_xy's
	 * height evenly between X and Y.
	 */
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.6f);
	TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.8f);
	TableRow.LayoutParams param_h = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);

	/**
	 * Row index: -1 on the header and 0 for the first data row.
	 */
	int position = -1;
	measurepoint m_point = null;
	
	String[] point_data = null;
	Handler handler = null;

	/**
	 * VIEW_CHECKBOX is the id of each data row itself and MENU_CHECKBOX the id of the header
	 * checkbox. The listener switches on these ids and sends them, or MOD_VIEW_POPUP_DIALOG, under
	 * "flag".
	 */
	public static final int VIEW_CHECKBOX = 100;
	public static final int MENU_CHECKBOX = 200;
	public static final int MOD_VIEW_POPUP_DIALOG = 300;
	
	/**
	 * Header-row constructor; it keeps no point, so position stays -1.
	 */
	public IPinputTableRow(Context context, android.os.Handler handler){
		super(context);
		try {
			this.handler = handler;
			this.setGravity(Gravity.CENTER);
			this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
			this.setMenuView(context);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 데이터 row 생성자
	public IPinputTableRow(Context context, android.os.Handler handler, measurepoint pcIp, int idx){
		super(context);
		try {
			this.handler = handler;
			this.m_point = pcIp;
			this.position = idx;
			
			// Indices 4, 5 and 6 of this array become R, A1 and A2; a shorter array throws into
			// the catch, and setDataView is then never reached.
			this.point_data = m_point.printMeasurePointDesignCrossALLArray();
			
			// Initial label: index 0 is BP and every other index is EP; rows in between get
			// renamed later by changeIpName or refreshAfterRemove.
			ip = position == 0 ? "BP" : "EP";

			// The Context is cast to SmartMGApplication, so this constructor needs the application
			// object; its coordFormat sets how many decimals X and Y keep.
			SmartMGApplication smartMGApp = (SmartMGApplication) context;
			int sosu = Util.decimal2Num(smartMGApp.getCurrentWorkInfo().workDisplay.coordFormat);
			x = Util.AppPointDecimalString(pcIp.getX(), sosu);
			y = Util.AppPointDecimalString(pcIp.getY(), sosu);
			z = "0";
			r = String.valueOf(point_data[4].toString());
			a1 = String.valueOf(point_data[5].toString());
			a2 = String.valueOf(point_data[6].toString());

			// The row carries VIEW_CHECKBOX as its own id, so the shared listener can tell a
			// data-row tap from the header checkbox.
			this.setId(VIEW_CHECKBOX);
			this.setBackgroundResource(R.drawable.table_content_click);
			this.setGravity(Gravity.CENTER);
			this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
			this.setOnClickListener(listener);	

			this.setDataView(context);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 메뉴바 생성
	private void setMenuView(Context context){
		ckb_select = new CheckBox(context);
		tv_ip = new TextView(context);
		tv_x = new TextView(context);
		tv_y = new TextView(context);
		tv_r = new TextView(context);
		tv_a1 = new TextView(context);
		tv_a2 = new TextView(context);
		tv_xy = new TextView(context);
		
		ckb_select.setChecked(false);
		ckb_select.setId(MENU_CHECKBOX);
		ckb_select.setVisibility(View.GONE);
		// Header checkbox taps reach the listener as MENU_CHECKBOX, which sends the box's new
		// checked state.
		ckb_select.setOnClickListener(listener);
		
		// 텍스트 지정
		tv_ip.setText(context.getString(R.string.ip));
		tv_x.setText(context.getString(R.string.x));
		tv_y.setText(context.getString(R.string.y));
		tv_r.setText(context.getString(R.string.r));
		tv_a1.setText(context.getString(R.string.a1));
		tv_a2.setText(context.getString(R.string.a2));
		tv_xy.setText(context.getString(R.string.x_y));
		
		// 스타일 설정
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		tv_ip.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_x.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_y.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_r.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_a1.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_a2.setTextAppearance(context, R.style.common_table_menu_text_style);
		tv_xy.setTextAppearance(context, R.style.common_table_menu_text_style);
		}else {
			tv_ip.setTextAppearance(R.style.common_table_menu_text_style);
			tv_x.setTextAppearance(R.style.common_table_menu_text_style);
			tv_y.setTextAppearance(R.style.common_table_menu_text_style);
			tv_r.setTextAppearance(R.style.common_table_menu_text_style);
			tv_a1.setTextAppearance(R.style.common_table_menu_text_style);
			tv_a2.setTextAppearance(R.style.common_table_menu_text_style);
			tv_xy.setTextAppearance(R.style.common_table_menu_text_style);
		}
		
		ckb_select.setGravity(Gravity.CENTER);
		tv_ip.setGravity(Gravity.CENTER);
		tv_x.setGravity(Gravity.CENTER);
		tv_y.setGravity(Gravity.CENTER);
		tv_r.setGravity(Gravity.CENTER);
		tv_a1.setGravity(Gravity.CENTER);
		tv_a2.setGravity(Gravity.CENTER);
		tv_xy.setGravity(Gravity.CENTER);
		
		// The header shows X and Y as one combined cell, tv_xy, so its 1.8 weight lines up with
		// the stacked lin_xy cell in data rows.
		this.addView(ckb_select, param);
		this.addView(tv_ip, param1);
		this.addView(tv_xy, param2);
		this.addView(tv_r, param1);
		this.addView(tv_a1, param1);
		this.addView(tv_a2, param1);
		
	}
	
	// 데이터 입력
	private void setDataView(Context context){
		ckb_select = new CheckBox(context);
		tv_ip = new TextView(context);
		tv_x = new TextView(context);
		tv_y = new TextView(context);
		tv_r = new TextView(context);
		tv_a1 = new TextView(context);
		tv_a2 = new TextView(context);
		
		
		ckb_select.setChecked(false);
		// Not clickable, so in delete mode a row tap only sends VIEW_CHECKBOX, and the box changes
		// only when setChecked is called.
		ckb_select.setClickable(false);
		ckb_select.setVisibility(View.GONE);
		
		// 스타일 설정
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		tv_ip.setTextAppearance(context, R.style.common_table_contents_text_style);
		tv_x.setTextAppearance(context, R.style.common_table_contents_text_style);
		tv_y.setTextAppearance(context, R.style.common_table_contents_text_style);
		tv_r.setTextAppearance(context, R.style.common_table_contents_text_style);
		tv_a1.setTextAppearance(context, R.style.common_table_contents_text_style);
		tv_a2.setTextAppearance(context, R.style.common_table_contents_text_style);
		}else {
			tv_ip.setTextAppearance(R.style.common_table_contents_text_style);
			tv_x.setTextAppearance(R.style.common_table_contents_text_style);
			tv_y.setTextAppearance(R.style.common_table_contents_text_style);
			tv_r.setTextAppearance(R.style.common_table_contents_text_style);
			tv_a1.setTextAppearance(R.style.common_table_contents_text_style);
			tv_a2.setTextAppearance(R.style.common_table_contents_text_style);
		}
		tv_ip.setGravity(Gravity.CENTER);
		// Coordinates are right-aligned, with sp10 of right padding.
		tv_x.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_y.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_r.setGravity(Gravity.CENTER);
		tv_a1.setGravity(Gravity.CENTER);
		tv_a2.setGravity(Gravity.CENTER);
		
		tv_ip.setText(ip);
		tv_x.setText(x);
		tv_y.setText(y);
		tv_r.setText(r);
		tv_a1.setText(a1);
		tv_a2.setText(a2);
		tv_x.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp10), 0);
		tv_y.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp10), 0);
		
		// x, y 좌표 라인 설정
		lin_xy = new LinearLayout(context);
		lin_xy.setOrientation(LinearLayout.VERTICAL);
		lin_xy.setGravity(Gravity.CENTER);
		lin_xy.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		lin_xy.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
        lin_xy.setBackgroundResource(R.drawable.table_content_click);
        lin_xy.addView(tv_x, param_h);
        lin_xy.addView(tv_y, param_h);
		
        
		this.addView(ckb_select, param);
		this.addView(tv_ip, param1);
		this.addView(lin_xy, param2);
		this.addView(tv_r, param1);
		this.addView(tv_a1, param1);
		this.addView(tv_a2, param1);
	}
	
	/** 클릭 리스너 */
	public View.OnClickListener listener = new OnSingleClickListener(){
        @Override
        public void onSingleClick(View v) {
        	Message message = handler.obtainMessage(); 
			Bundle bundle = new Bundle(); 
        	switch(v.getId()){
        	case VIEW_CHECKBOX: // 데이터 행 클릭
        		// In delete mode the row reports its position under "pos"; otherwise it reports
        		// the measurepoint's own index under "idx".
        		if(deleteMode){
        			bundle.putInt("flag", VIEW_CHECKBOX);
        			bundle.putInt("pos", position); 	        		
        			message.setData(bundle);
        			handler.sendMessage(message);
        		}else {
        			bundle.putInt("flag", MOD_VIEW_POPUP_DIALOG); 	        		
        			bundle.putInt("idx", m_point.getPointIndex());
        			message.setData(bundle);
        			handler.sendMessage(message);
        		}
				break;
			case MENU_CHECKBOX:
				bundle.putInt("flag", MENU_CHECKBOX);
				// The checked state is stored under the key "200", the string form of
				// MENU_CHECKBOX.
				bundle.putBoolean(String.valueOf(MENU_CHECKBOX), ckb_select.isChecked());
				message.setData(bundle);
				handler.sendMessage(message);
				break;
        	}
        }
    };

    /** [메소드]
	 * IP 이름 변경
	 */
    public void changeIpName() {
    	try {
    		// Uses position without the first/last rule, so position 0 gives IP0;
    		// refreshAfterRemove applies BP and EP.
    		ip = "IP" + position;
			tv_ip.setText(ip); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /** [메소드]
	 * IP 이름 변경 및 데이터 삭제 등 갱신
	 * @param position
	 * @param total
	 */
    public void refreshAfterRemove(int position, int total) {
    	// Example with total 4: positions 0, 1, 2 and 3 become BP, IP1, IP2 and EP; with total 1
    	// the single row is BP, because the position-0 test comes first.
    	try {
			this.position = position;
			if(position == 0) ip = "BP";
			else {
				if(position == total-1) ip = "EP";
				else ip = "IP" + position;
			}
			
			tv_ip.setText(ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/** [메소드]
	 * IP 이름, 좌표, R, A1, A2 전체 데이터 문자열 반환
	 * @return
	 */
	public String getAllDataString() {
		String msg = "";
		
		try {
			// Seven comma-separated fields ending in a literal "0", e.g.
			// "BP,10.50,20.25,R,A1,A2,0", where R, A1 and A2 are the point's own strings.
			msg = (ip + "," + x + "," + y + "," + r + "," +  a1 + "," + a2 + "," + "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/** [메소드]
	 * 입력뷰의 삭제 체크박스를 보이게함
	 */
	private void setVisibleDel(){
		ckb_select.setVisibility(View.VISIBLE);
		// With A2 gone, the X/Y cell's share rises to 1.8/3.6, half of the width left after the
		// checkbox.
		tv_a2.setVisibility(View.GONE);
	}
	
	/** [메소드]
	 * 입력뷰의 삭제 체크박스를 안보이게함
	 */
	private void setInvisibleDel(){
		ckb_select.setVisibility(View.GONE);
		tv_a2.setVisibility(View.VISIBLE);
	}
	
	/** [메소드]
	 * 체크박스 값 설정
	 * @param chk
	 */
	public void setChecked(boolean chk){ ckb_select.setChecked(chk); }
	
	/** [메소드]
	 * 체크박스 값 반환
	 * @return boolean
	 */
	public boolean getChecked(){ return ckb_select.isChecked(); }
	
	/** [메소드]
	 * 삭제모드 설정
	 * @param deleteMode
	 */
	public void setDeleteMode(boolean deleteMode) { 
		this.deleteMode = deleteMode;
		// Clears the check on every mode change, so entering or leaving delete mode never starts
		// with rows selected.
		ckb_select.setChecked(false);
		if(deleteMode) setVisibleDel();
		else setInvisibleDel();
	}
	
	/** [메소드]
	 * 삭제모드 반환
	 * @return boolean
	 */
	public boolean getDeleteMode() { return deleteMode; }

	/** [메소드]
	 * MeasurePoint 반환
	 * @return
	 */
	public measurepoint getMeasurePoint() {
		return m_point;
	}
}
