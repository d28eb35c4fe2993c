/*
 * Defines one row of a measure-point table, which takes one of two forms. The three-argument
 * constructor builds a header row of column captions. The five-argument constructor builds a data
 * row for a measurepoint: its name, its X/Y/Z values stacked vertically and formatted to the
 * current work's coordinate precision, and its code sign. Clicks do not act directly; they post
 * Messages carrying a Bundle to the Handler passed in. setDeleteMode swaps the code column for a
 * selection checkbox.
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class AchievementPointTableRow extends TableRow {
	/**
	 * These constants serve twice: as view ids set on the row or its checkbox, and as the "view"
	 * or "flag" values in the Bundles sent to the handler.
	 */
	public static final int VIEW_CHECKBOX 	= 100;
	public static final int MENU_CHECKBOX	= 200;
	public static final int VIEW_POINT_TEXT	= 300;
	
	/**
	 * Read only by the header row's own click listener; the data row's listener ignores it.
	 */
	private boolean deleteMode 				= false;
	TableRow.LayoutParams param				= new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
	/**
	 * A width of 0 with a weight splits the row by weight. With the broken column GONE and the
	 * checkbox wrap-content, 0.6 + 1.0 + 0.4 = 2.0 gives the name 30%, XYZ 50% and code 20% of the
	 * remaining width. In delete mode the code column is GONE, so the name gets 0.6/1.6 = 37.5%
	 * and XYZ gets 62.5%.
	 */
	TableRow.LayoutParams param1			= new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.6f);
	TableRow.LayoutParams param2			= new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
	/**
	 * Used inside the vertical XYZ layout: full width and zero height with weight 1, so X, Y and Z
	 * each take a third of the cell height.
	 */
	TableRow.LayoutParams param3			= new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0, 1.0f);
	TableRow.LayoutParams param4			= new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.4f);

	int data_type = 0;
	/**
	 * Stays -1 on header rows; on data rows it is the caller-supplied position sent back as "pos".
	 */
	int position = -1;
	Handler handler = null;

	private measurepoint m_point = null;
	private CheckBox ckb_select = null;
	private TextView tv_stk_name = null;
	private TextView tv_broken = null;		//제공되지 않음
	private TextView tv_xyz = null;
	private TextView tv_x = null;
	private TextView tv_y = null;
	private TextView tv_z = null;
	private TextView tv_code = null;
	private LinearLayout lin_xyz = null;
	
	/**
	 * These cache the display strings returned by the getters; a header row keeps these defaults
	 * ("" and "-").
	 */
	String stk_name = "";
	String broken = "-";
	String x = "";
	String y = "";
	String z = "";
	
	/**
	 * Builds the header row: captions only, no measurepoint, centered in both directions.
	 */
	public AchievementPointTableRow(Context context, Handler handler, int data_type)
	{
		super(context);
		this.data_type = data_type;
		this.handler = handler;
		setGravity(Gravity.CENTER);
		// setting divider
		setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Outside delete mode a click asks for the detail view; in delete mode it toggles
				// the header checkbox instead.
				if(!deleteMode) showDetailView();
				else ckb_select.setChecked(!ckb_select.isChecked());
			}
		});
		setMenuView(context);
	}
	
	/**
	 * Builds a data row. m_point must be non-null, because setDataView and both click paths read
	 * it.
	 */
	public AchievementPointTableRow(Context context, measurepoint m_point, int position, Handler handler, int data_type)
	{
		super(context);
		this.data_type = data_type;
		this.m_point = m_point;
		this.handler = handler;
		this.position = position;
		// Giving the row this id routes its own clicks into the VIEW_POINT_TEXT branch of the
		// shared listener.
		this.setId(VIEW_POINT_TEXT);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// setting divider
		setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		setBackgroundResource(R.drawable.table_content_click);
		setOnClickListener(listener);
		setDataView(context);
	}
	
	private void setMenuView(Context context)
	{
		this.ckb_select = new CheckBox(context);
		this.tv_stk_name = new TextView(context);
		this.tv_broken = new TextView(context);
		this.tv_x = new TextView(context);
		this.tv_y = new TextView(context);
		this.tv_z = new TextView(context);
		this.tv_xyz = new TextView(context);
		this.tv_code = new TextView(context);
		
		this.ckb_select.setChecked(false);
		// With this id, clicks on the header checkbox reach the MENU_CHECKBOX branch, which
		// reports the checked state.
		this.ckb_select.setId(MENU_CHECKBOX);
		this.ckb_select.setGravity(Gravity.CENTER);
		this.ckb_select.setOnClickListener(listener);

		int padding = (int)getResources().getDimension(R.dimen.sp5);
		this.ckb_select.setPadding(0, padding, 0, padding);

		tv_stk_name.setGravity(Gravity.CENTER);
		tv_broken.setGravity(Gravity.CENTER);
		tv_x.setGravity(Gravity.CENTER);
		tv_y.setGravity(Gravity.CENTER);
		tv_z.setGravity(Gravity.CENTER);
		tv_xyz.setGravity(Gravity.CENTER);
		tv_code.setGravity(Gravity.CENTER);

		tv_stk_name.setText(R.string.point_name);
		tv_broken.setText(R.string.broken);
		tv_xyz.setText(R.string.x_y_z);
		tv_code.setText(R.string.code);
		
		// The checkbox stays hidden until setDeleteMode(true) shows it.
		ckb_select.setVisibility(View.GONE);
		tv_broken.setVisibility(View.GONE);	// 제공되지 않는 정보

		// setTextAppearance(Context, int) is deprecated from API 23 (M), where the one-argument
		// form was added, so older devices take the first branch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			tv_stk_name.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_broken.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_x.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_y.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_z.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_xyz.setTextAppearance(context, R.style.common_table_menu_text_style);
			tv_code.setTextAppearance(context, R.style.common_table_menu_text_style);
		}
		else
		{
			tv_stk_name.setTextAppearance(R.style.common_table_menu_text_style);
			tv_broken.setTextAppearance(R.style.common_table_menu_text_style);
			tv_x.setTextAppearance(R.style.common_table_menu_text_style);
			tv_y.setTextAppearance(R.style.common_table_menu_text_style);
			tv_z.setTextAppearance(R.style.common_table_menu_text_style);
			tv_xyz.setTextAppearance(R.style.common_table_menu_text_style);
			tv_code.setTextAppearance(R.style.common_table_menu_text_style);
		}

		// The column order and weights here must match the order in setDataView, or captions and
		// values would fall out of line.
		this.addView(ckb_select, param);
		this.addView(tv_stk_name, param1);
		this.addView(tv_broken, param1);		// 제공되지 않는 정보
		this.addView(tv_xyz, param2);
		this.addView(tv_code, param4);
	}
	
	private void setDataView(Context context)
	{
		this.ckb_select = new CheckBox(context);
		this.tv_stk_name = new TextView(context);
		this.tv_broken = new TextView(context);
		this.tv_x = new TextView(context);
		this.tv_y = new TextView(context);
		this.tv_z = new TextView(context);
		this.tv_code = new TextView(context);

		this.ckb_select.setChecked(false);
		// The data-row checkbox does not react to touch; its state changes only through
		// setChecked.
		this.ckb_select.setClickable(false);
		this.ckb_select.setGravity(Gravity.CENTER);
		int padding = (int)getResources().getDimension(R.dimen.sp5);
		this.ckb_select.setPadding(0, padding, 0, padding);
		this.ckb_select.setVisibility(View.GONE);

		tv_stk_name.setGravity(Gravity.CENTER);
		tv_broken.setGravity(Gravity.CENTER);
		tv_x.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_y.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		tv_z.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		tv_code.setGravity(Gravity.CENTER);

		padding = (int)getResources().getDimension(R.dimen.sp10);
		tv_x.setPadding(0, 0, padding, 0);
		tv_y.setPadding(0, 0, padding, 0);
		tv_z.setPadding(0, 0, padding, 0);

		stk_name = m_point.getMeasurePointName();
		broken = m_point.getMeasurePointSecondName();
		// The context passed in must be the SmartMGApplication instance itself; any other Context
		// makes this cast throw ClassCastException.
		SmartMGApplication mApplication = (SmartMGApplication) context;
		// The current work's coordinate format is converted to a number and passed as the
		// precision argument when formatting each axis.
		int coord = Util.decimal2Num(mApplication.getCurrentWorkInfo().workDisplay.coordFormat);
		x = Util.AppPointDecimalString(m_point.getX(), coord);
		y = Util.AppPointDecimalString(m_point.getY(), coord);
		z = Util.AppPointDecimalString(m_point.getZ(), coord);

		
		if(data_type==1) this.tv_stk_name.setText(stk_name);
		else this.tv_stk_name.setText(stk_name);
		this.tv_x.setText(x);
		this.tv_y.setText(y);
		this.tv_z.setText(z);
		
		// 제공되지 않는 정보 :: 보여주지 않도록 
		this.tv_broken.setVisibility(View.GONE);
		this.ckb_select.setVisibility(View.GONE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			tv_stk_name.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_broken.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_x.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_y.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_z.setTextAppearance(context, R.style.common_table_contents_text_style);
			tv_code.setTextAppearance(context, R.style.common_table_contents_text_style);
		}
		else
		{
			tv_stk_name.setTextAppearance(R.style.common_table_contents_text_style);
			tv_broken.setTextAppearance(R.style.common_table_contents_text_style);
			tv_x.setTextAppearance(R.style.common_table_contents_text_style);
			tv_y.setTextAppearance(R.style.common_table_contents_text_style);
			tv_z.setTextAppearance(R.style.common_table_contents_text_style);
			tv_code.setTextAppearance(R.style.common_table_contents_text_style);
		}

		// When the point has no code, tv_code keeps its empty text.
		code c = null;
		if(m_point.getCode() != null) c = (code)m_point.getCode();
		if(c != null)
		{
			this.tv_code.setText(c.codeSign);
		}

		// X, Y and Z are stacked in one vertical layout with dividers, so they share a single
		// weighted column of the row.
		lin_xyz = new LinearLayout(context);
		lin_xyz.setOrientation(LinearLayout.VERTICAL);
		lin_xyz.setGravity(Gravity.CENTER);
		lin_xyz.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		lin_xyz.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		lin_xyz.setBackgroundResource(R.drawable.table_content_click);
		lin_xyz.addView(tv_x, param3);
		lin_xyz.addView(tv_y, param3);
		lin_xyz.addView(tv_z, param3);
		
		// Same column order as the header row in setMenuView.
		addView(ckb_select, param);
		addView(tv_stk_name, param1);
		addView(tv_broken, param1);
		addView(lin_xyz, param2);
		addView(tv_code, param4);
	}
	
	public void setChecked(boolean isCheck)
	{
		this.ckb_select.setChecked(isCheck);
	}
	
	public boolean getChecked()
	{
		return this.ckb_select.isChecked();
	}

	public measurepoint getMeasurepoint()
	{
		return m_point;
	}

	public String getStk_name()
	{
		return stk_name;
	}
	
	public String getBroken()
	{
		return broken;
	}
	
	public String getXinfo()
	{
		return x;
	}

	public String getYinfo()
	{
		return y;
	}	

	public String getZinfo()
	{
		return z;
	}
	
	public measurepoint getMeasurePoint()
	{
		return m_point;
	}	

	/**
	 * This message carries the key "flag", while the shared listener uses "view", so the handler
	 * must check both keys to tell the two senders apart.
	 */
	private void showDetailView()
	{
		try
		{
			// obtainMessage already targets this handler; a null handler makes this throw, and the
			// catch below only prints it.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("flag", VIEW_POINT_TEXT);
			bundle.putInt("index", m_point.getPointIndex());
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void setVisibleDel()
	{
		ckb_select.setVisibility(View.VISIBLE);
		tv_code.setVisibility(View.GONE);
	}
	
	private void setInvisibleDel()
	{
		ckb_select.setVisibility(View.GONE);
		tv_code.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the columns first and then records the mode, so the header row's next click reads the
	 * new mode.
	 */
	public void setDeleteMode(boolean flag)
	{
		if(flag == true) setVisibleDel();
		else setInvisibleDel();
		deleteMode = flag;
	}




	public View.OnClickListener listener = new OnSingleClickListener()
	{
		@Override
		public void onSingleClick(View v)
		{
			// The handler must be non-null on any row whose views use this listener.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			int viewId = v.getId();

			switch(viewId)
			{
				// Sends the checked state under the key "100", the string form of the constant.
				case VIEW_CHECKBOX :
					bundle.putInt("view", AchievementPointTableRow.VIEW_CHECKBOX);
					bundle.putBoolean(String.valueOf(AchievementPointTableRow.VIEW_CHECKBOX), ckb_select.isChecked());
					msg.setData(bundle);
					handler.sendMessage(msg);
					break;
					
				case MENU_CHECKBOX :
					bundle.putInt("view", AchievementPointTableRow.MENU_CHECKBOX);
					bundle.putBoolean(String.valueOf(AchievementPointTableRow.MENU_CHECKBOX), ckb_select.isChecked());
					msg.setData(bundle);
					handler.sendMessage(msg);
					break;
					
				case VIEW_POINT_TEXT :
					bundle.putInt("view", AchievementPointTableRow.VIEW_POINT_TEXT);
					// "pos" is the row's position in the table, and "index" is the point's own
					// index taken from the measurepoint.
					bundle.putInt("pos", position);
					bundle.putInt("index", m_point.getPointIndex());
					msg.setData(bundle);
					handler.sendMessage(msg);
					break;
			}
		}
	};
}
