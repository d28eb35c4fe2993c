/*
 * Builds one table row for a list of measurement points, in one of two forms. The two-argument
 * constructor makes the header row, and the four-argument one makes a data row for a single point.
 * Both forms add their cells with the same layout weights, so header and data columns line up. The
 * row reports user actions only through the given Handler, as a Message whose Bundle holds an int
 * under "flag" (one of the public constants) plus any extra value. setDeleteMode swaps the code
 * column for a selection checkbox, and while that mode is on, tapping a data row toggles its
 * checkbox instead of requesting the detail view.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class PointTableRow extends TableRow {
	
	/**
	 * Application object, used to read the current work's coordinate display format when the
	 * coordinates are turned into text.
	 */
	SmartMGApplication		app					= null;
	/**
	 * Read by the click handlers: when true, taps select rows instead of opening details or
	 * requesting name ordering.
	 */
	private boolean			deleteMode			= false;
	private TextView		tv_point_name		= null;
	private TextView		tv_xyz				= null;
	private TextView		tv_x				= null;
	private TextView		tv_y				= null;
	private TextView		tv_z				= null;
	private TextView		tv_code				= null;
	private TextView		tv_point_type		= null;
	private ImageView		iv_point_type		= null;
	private CheckBox		ckb_select			= null;
	private LinearLayout	lin_xyz				= null;
	/**
	 * Column weights shared by both row forms. The checkbox takes its natural width and the rest
	 * is split 0.5 : 1 : 2.2 : 0.7 among type, name, coordinates and code. For example, of 440 px
	 * left after the checkbox, the coordinate column gets 220 px and the type column 50 px.
	 */
	LayoutParams			param				= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	LayoutParams			param0_5			= new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
	LayoutParams			param0_7			= new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.7f);
	LayoutParams			param1				= new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
	LayoutParams			param2_2			= new LayoutParams(0, LayoutParams.MATCH_PARENT, 2.2f);
	/**
	 * Zero height with weight 1 makes X, Y and Z share the coordinate cell's height equally.
	 */
	LayoutParams			param_h				= new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);//높이 weight 맞춤
	LayoutParams			param_h1			= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);//높이 weight 맞춤
	LayoutParams			param_h2			= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);//높이 weight 맞춤
	int						position			= -1;
	Handler					handler				= null;
	measurepoint			m_point				= null;
	/**
	 * VIEW_CHECKBOX and MENU_CHECKBOX are also used as view ids, which is how the shared listener
	 * tells a header checkbox from a data row's.
	 */
	public static final int	VIEW_CHECKBOX		= 100;
	public static final int	MENU_CHECKBOX		= 200;
	public static final int	MOD_VIEW_POPUP_DIALOG	= 300;
	public static final int	POINT_NAME_ORDER	= 400;

	
	
	/**
	 * Data-row constructor. The handler must be non-null because clicks and checkbox changes post
	 * through it, and m_point supplies every cell. Any exception while building is printed and
	 * swallowed, so the row may be left with only some of its cells.
	 */
	public PointTableRow(Context context, Handler handler, measurepoint m_point, int position) {
		super(context);
		app = (SmartMGApplication) context.getApplicationContext();
		
        try {
        	this.handler	= handler;
        	this.position	= position;
        	this.m_point	= m_point;
        	
        	//PointTableRow 설정
        	this.setBackgroundResource(R.drawable.table_content_click);	//Row 클릭 효과
        	this.setGravity(Gravity.CENTER);
        	this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        	this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
        	// Outside delete mode a tap requests the detail dialog for this point. Inside it, the
        	// tap flips the checkbox, which fires listener but sends nothing for a data row
        	// because its id is VIEW_CHECKBOX.
        	this.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					if(deleteMode == false) {
						showDetailView();
					} else {
						ckb_select.setChecked(!ckb_select.isChecked());
					}
				}
        	});
        	
        	//항목 설정
        	setDataView(context);
        } catch(Exception e) { e.printStackTrace();	}
	}

	/**
	 * Header-row constructor. No point and no row click listener are set, so m_point stays null
	 * and getMeasurePoint returns null for this form.
	 */
	public PointTableRow(Context context, Handler handler) {
		super(context);
		app = (SmartMGApplication) context.getApplicationContext();
		
        try {
        	this.handler	= handler;
        	
        	//PointTableRow 설정
        	this.setGravity(Gravity.CENTER);
        	this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        	this.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
        	
        	//항목 설정
        	setMenuView(context);
        } catch(Exception e) { e.printStackTrace();	}
	}

	/**
	 * 각 항목 View 지정(메뉴)
	 * @param context
	 */
	private void setMenuView(Context context) {
		// Header cells are all text: the type column is a label here, and the coordinates are
		// headed by one combined tv_xyz label.
		ckb_select			= new CheckBox(context);
		tv_point_type		= new TextView(context);
		tv_point_name		= new TextView(context);
		tv_x				= new TextView(context);
		tv_y				= new TextView(context);
		tv_z				= new TextView(context);
		tv_code				= new TextView(context);
		tv_xyz				= new TextView(context);

		// Unchecked before the listener is attached, so building the header posts no message.
		ckb_select.setChecked(false);
		ckb_select.setId(MENU_CHECKBOX);
		ckb_select.setVisibility(TableRow.GONE);
		ckb_select.setOnCheckedChangeListener(listener);

		// Tapping the header's name cell asks the host to order by point name, but only outside
		// delete mode. The message carries only the POINT_NAME_ORDER flag.
		tv_point_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(deleteMode == false) {
					Message msg = handler.obtainMessage();
	            	Bundle bundle = new Bundle();
	            	bundle.putInt("flag", POINT_NAME_ORDER);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});

		tv_point_type.setText(R.string.type);
		tv_point_name.setText(context.getString(R.string.point_name));
		tv_x.setText(context.getString(R.string.x));
		tv_y.setText(context.getString(R.string.y));
		tv_z.setText(context.getString(R.string.z));
		tv_code.setText(context.getString(R.string.code));
		tv_xyz.setText(context.getString(R.string.x_y_z));

		// Below API 23 only the Context overload of setTextAppearance exists, so each styling
		// block branches on the SDK level.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			tv_point_type.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_point_name.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_x.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_y.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_z.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_code.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_xyz.setTextAppearance(context, R.style.common_table_menu_text_style);
		} else {
			tv_point_type.setTextAppearance(R.style.common_table_menu_text_style);
			tv_point_name.setTextAppearance(R.style.common_table_menu_text_style);
			tv_x.setTextAppearance(R.style.common_table_menu_text_style);
			tv_y.setTextAppearance(R.style.common_table_menu_text_style);
			tv_z.setTextAppearance(R.style.common_table_menu_text_style);
			tv_code.setTextAppearance(R.style.common_table_menu_text_style);
			tv_xyz.setTextAppearance(R.style.common_table_menu_text_style);
		}

		ckb_select.setGravity(Gravity.CENTER);
		tv_point_type.setGravity(Gravity.CENTER);
		tv_point_name.setGravity(Gravity.CENTER);
		tv_x.setGravity(Gravity.CENTER);
		tv_y.setGravity(Gravity.CENTER);
		tv_z.setGravity(Gravity.CENTER);
		tv_code.setGravity(Gravity.CENTER);
		tv_xyz.setGravity(Gravity.CENTER);

    	// Same params in the same order as setDataView, keeping each header cell above its data
    	// column.
    	this.addView(ckb_select, param);
    	this.addView(tv_point_type, param0_5);
    	this.addView(tv_point_name, param1);
    	this.addView(tv_xyz, param2_2);
    	this.addView(tv_code, param0_7);
	}

	/**
	 * 각 항목 View 지정(데이터)
	 * @param context
	 */
	private void setDataView(Context context) {
        ckb_select		= new CheckBox(context);
        iv_point_type	= new ImageView(context);
		tv_point_name	= new TextView(context);
		tv_x			= new TextView(context);
		tv_y			= new TextView(context);
		tv_z			= new TextView(context);
		tv_code			= new TextView(context);
		
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			tv_x.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_y.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_z.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_code.setTextAppearance(context, R.style.common_table_contents_text_style);
		} else {
			tv_x.setTextAppearance(R.style.common_table_contents_text_style);
			tv_y.setTextAppearance(R.style.common_table_contents_text_style);
			tv_z.setTextAppearance(R.style.common_table_contents_text_style);
			tv_code.setTextAppearance(R.style.common_table_contents_text_style);
		}
		
		ckb_select.setChecked(false);
		// Data checkboxes carry VIEW_CHECKBOX, so listener posts nothing for them; the host reads
		// their state through getChecked.
		ckb_select.setId(VIEW_CHECKBOX);
		ckb_select.setVisibility(TableRow.GONE);
		ckb_select.setOnCheckedChangeListener(listener);
		
		// Right alignment plus the sp10 right padding set below keeps the X, Y and Z values
		// aligned at their right edge.
		tv_x.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);//동서남북 같은 범위에 있기에 맞출필요가 있음
		tv_y.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);//동서남북 같은 범위에 있기에 맞출필요가 있음
		tv_z.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);//동서남북 같은 범위에 있기에 맞출필요가 있음
		tv_code.setGravity(Gravity.CENTER);
		
		iv_point_type.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The point-type code selects the icon; a code outside the listed cases leaves the image
		// empty. Only the three padded cases get 20 px side padding.
		switch(m_point.getMpType()) {
		case 100:
			iv_point_type.setImageResource(R.drawable.measure_2_b_r);
			iv_point_type.setPadding(20, 0, 20, 0);
			break;	//"관측지점"
		case 200:
			iv_point_type.setImageResource(R.drawable.csv_2_b);
			break;	//CSV FORMAT PARSING
		case 300:
			iv_point_type.setImageResource(R.drawable.shp_2_b);
			break;	//SHP FORMAT PARSING
		case 400:
			iv_point_type.setImageResource(R.drawable.txt_2_b);
			break;	//TXT FORMAT PARSING
		case 500:
			iv_point_type.setImageResource(R.drawable.dxf_2_b);
			break;	//DXF FORMAT PARSING
		case 600:
			iv_point_type.setImageResource(R.drawable.measure_2_b);
			iv_point_type.setPadding(20, 0, 20, 0);
			break;	//"관측지점"
		case 700:
			iv_point_type.setImageResource(R.drawable.self_1_b);
			iv_point_type.setPadding(20, 0, 20, 0);
			break;	//"관측지점"
		}

		tv_x.setMaxLines(1);
		tv_y.setMaxLines(1);
		tv_z.setMaxLines(1);
		
		tv_point_name.setText(m_point.getMeasurePointName());
		TextView tv_line = new TextView(context);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			tv_point_name.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_line.setTextAppearance(context, R.style.line_name_text_style);
		} else {
			tv_point_name.setTextAppearance(R.style.common_table_contents_text_style);
			tv_line.setTextAppearance(R.style.line_name_text_style);
		}
		// A non-blank line name is shown in parentheses under the point name. The name is
		// bottom-aligned and the line top-aligned, so the pair meets at the cell's middle.
		// Otherwise the line view is GONE and the name is centered alone.
		if(!TextUtils.isEmpty(m_point.getLine().trim())) {
			tv_point_name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			tv_line.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			tv_line.setText("(" + m_point.getLine().trim() +")");
			tv_line.setVisibility(VISIBLE);
		} else {
			tv_point_name.setGravity(Gravity.CENTER);
			tv_line.setGravity(Gravity.CENTER);
			tv_line.setVisibility(GONE);
		}
		
		// Name and line are stacked vertically, each taking weight 1 of the name column's height.
		LinearLayout ll_pointname = new LinearLayout(context);
		ll_pointname.setOrientation(LinearLayout.VERTICAL);
		ll_pointname.setGravity(Gravity.CENTER);
		ll_pointname.addView(tv_point_name, param_h1);
		ll_pointname.addView(tv_line, param_h2);
		
		
        //xyz 좌표를 text로 전환
		int decimal2Num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
		tv_x.setText(Util.AppPointDecimalString(m_point.getX(), decimal2Num));
		tv_y.setText(Util.AppPointDecimalString(m_point.getY(), decimal2Num));
		tv_z.setText(Util.AppPointDecimalString(m_point.getZ(), decimal2Num));
		
		tv_x.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp10), 0);
		tv_y.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp10), 0);
		tv_z.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp10), 0);

		// A point without a code leaves the code cell blank.
		code code = null;
		if (m_point.getCode() != null) {
			code = (com.quadaro.fislib.type.code) m_point.getCode();
		}
		if (code != null) {
			tv_code.setText(code.codeSign);
		}

		// The coordinate cell gets its own click background and black dividers between X, Y and Z.
		lin_xyz = new LinearLayout(context);
		lin_xyz.setOrientation(LinearLayout.VERTICAL);
		lin_xyz.setGravity(Gravity.CENTER);
		lin_xyz.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		lin_xyz.setDividerDrawable(Util.getDrawable(this.getContext(), R.drawable.color_black));
		lin_xyz.setBackgroundResource(R.drawable.table_content_click);	//Row 클릭 효과
		
		lin_xyz.addView(tv_x, param_h);
		lin_xyz.addView(tv_y, param_h);
		lin_xyz.addView(tv_z, param_h);

		
    	this.addView(ckb_select, param);
    	this.addView(iv_point_type, param0_5);
    	this.addView(ll_pointname, param1);
    	this.addView(lin_xyz, param2_2);
    	this.addView(tv_code, param0_7);
	}

	/**
	 * deleteMode인 경우 check box Change listener
	 */
	public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	Message msg = handler.obtainMessage();
        	Bundle bundle = new Bundle();
			if(ckb_select.getId() == MENU_CHECKBOX) {
	        	bundle.putInt("flag", MENU_CHECKBOX);
				bundle.putBoolean(String.valueOf(MENU_CHECKBOX), isChecked);
	        	msg.setData(bundle);
	        	handler.sendMessage(msg);
			}
        }
    };
    
	/**
	 * 항목 상세보기
	 */
	private void showDetailView() {
		// Posts MOD_VIEW_POPUP_DIALOG with the point's index under "index". It is reached only
		// from the data row's click handler, where m_point is set.
		try {
        	Message msg = handler.obtainMessage();
        	Bundle bundle = new Bundle();
        	bundle.putInt("flag", MOD_VIEW_POPUP_DIALOG);
        	bundle.putInt("index", this.m_point.getPointIndex());
			msg.setData(bundle);
			handler.sendMessage(msg);
		}catch (Exception e) { e.printStackTrace();	}
	}
	
	/**
	 * delete Button표시됨(checkbox 삭제화면으로 전환)
	 */
	private void setVisibleDel() {
		// With code GONE, its 0.7 weight drops out and the other weighted cells widen to share its
		// space, while the checkbox takes only its natural width.
		this.ckb_select.setVisibility(TableRow.VISIBLE);
		this.tv_code.setVisibility(TableRow.GONE);	//code는 check box와 겹치므로 GONE시킴
	}

	/**
	 * delete Button사라짐(일반화면으로 전환)
	 */
	private void setInvisibleDel() {
		// Restores the normal columns; the checkbox keeps whatever checked state it had.
		this.ckb_select.setVisibility(TableRow.GONE);
		this.tv_code.setVisibility(TableRow.VISIBLE);
	}

	/**
	 * @param checked : check box 상태 변경
	 */
	public void setChecked(boolean checked) {
		this.ckb_select.setChecked(checked);
	}
	
	/**
	 * Reads the checkbox whether or not it is visible, so a row left checked after leaving delete
	 * mode still reports true.
	 */
	public boolean getChecked() {
		return this.ckb_select.isChecked();
	}
	
	/**
	 * @param deleteMode : 상태 변경
	 *        deleteMode == true --> delete Button표시됨(checkbox 삭제화면으로 전환)
	 *        deleteMode == false) --> delete Button사라짐(일반화면으로 전환)
	 */
	public void setDeleteMode(boolean deleteMode) {
		// Updates the cells first, then the flag read by the click handlers. Passing the current
		// value just reapplies the same visibility.
		if(deleteMode == true) setVisibleDel();
		else setInvisibleDel();
		this.deleteMode = deleteMode;
	}
	public boolean getDeleteMode() {
		return this.deleteMode;
	}
	
	public measurepoint getMeasurePoint() {
		return this.m_point;
	}
}
