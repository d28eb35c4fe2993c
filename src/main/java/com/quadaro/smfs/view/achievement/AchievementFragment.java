/*
 * Builds the achievement screen: it inflates the layout, then runs the inherited setup steps
 * setInit, setView and setFunc in that order. setView binds the widgets and wires the three report
 * buttons to one shared click listener, and setFunc writes the work-type label and adds a header
 * row to the menu table. Each of the three buttons currently opens the same "support later" popup
 * through Util. The fragment also registers as a magnetListner, but it ignores those events.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.FisStandardTableRow;

public class AchievementFragment extends BaseFragment implements magnetListner {
	static final String TAG = "AchievementFragment";
						    /*********************************************/
							//    				view 					//
							/*********************************************/
	private TextView 	tv_location	= null;			// location info
	private TextView	tv_work_type = null;		// work type

	private TableLayout table_menu = null;			// menu table
	private TableLayout table_list = null;			// list table
	
	private Button btn_create = null;				// report create
	private Button btn_list = null;					// report list
	private Button btn_view_map = null;				// report view on map
	

							/*********************************************/
							//					main					//
							/*********************************************/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface, or this cast throws ClassCastException
		// as soon as the fragment attaches; view_interface is an inherited field.
		view_interface = (ViewInterface) activity;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.achievement_fragment, null);

		// The order matters: setFunc writes to tv_work_type and table_menu, which stay null until
		// setView has looked them up.
		try
		{
			setInit();
			setView(view);
			setFunc();
		}
		catch(Exception e)
		{
			// A setup failure is only printed, and the inflated view is still returned, so the
			// screen can appear with some widgets unbound or empty.
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

							/*********************************************/
							//					listener				//
							/*********************************************/

	protected View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();

			// Every button id maps to the same popup for now; ids not listed here fall through and
			// do nothing.
			switch (id) 
			{
				case R.id.btn_create:			// report create
				{
					Util.showPopupSupportLater(mActivity);
					break;
				}

				case R.id.btn_list:				// report list
				{
					Util.showPopupSupportLater(mActivity);
					break;
				}
				case R.id.btn_view_map:			// report view map
				{
					Util.showPopupSupportLater(mActivity);
					break;
				}
			}

		}
	};

	/**
	 * Events from the magnetListner interface are received here and deliberately ignored.
	 */
	@Override
	public void ariseGenEvent(senderObject gen, String class_name, int genType)
	{
	}

						   /*********************************************/
							//					method					//
							/*********************************************/
	
	@Override
	protected void setInit() throws Exception
	{
		super.setInit();
	}
	
	@Override
	protected void setView(View v) throws Exception
	{
		super.setView(v);

		// find id
		tv_location = (TextView) v.findViewById(R.id.tv_location);
		tv_work_type = (TextView) v.findViewById(R.id.tv_work_type);

		table_menu = (TableLayout) v.findViewById(R.id.table_menu);
		table_list = (TableLayout) v.findViewById(R.id.table_list);
		btn_create = (Button) v.findViewById(R.id.btn_create);
		btn_list = (Button) v.findViewById(R.id.btn_list);
		btn_view_map = (Button) v.findViewById(R.id.btn_view_map);

		// set listener
		btn_create.setOnClickListener(listener);
		btn_list.setOnClickListener(listener);
		btn_view_map.setOnClickListener(listener);

	}
	
	@Override
	protected void setFunc() throws Exception
	{
		super.setFunc();
		// mWorkInfo comes from the base class; its integer workType is turned into display text by
		// Util under the "WORK_TYPE" key.
		String type = Util.getStringFromWorkInfoInt(mActivity, "WORK_TYPE", mWorkInfo.workType);
		tv_work_type.setText(type);

		// init table view
		initTableMenuView();
	}


	private void initTableMenuView() throws Exception
	{
		// The header row fills the table width and is only as tall as its content; calling this
		// again would add a second header.
		TableRow table = new FisStandardTableRow(mActivity, null, false);
		TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		table_menu.addView(table, param);
	}
	
}
