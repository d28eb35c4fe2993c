/*
 * Shows a menu with four rows: measurement data, cross measurement data, stakeout data and the
 * achievement list. A tap asks the host activity, through ViewInterface.viewScreen with a
 * ConstantValue screen id and a null argument, to open that screen, then closes the menu.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.utility.ConstantValue;

public class AchievementSubMenuPopupDialog extends DialogFragment {
	TextView tv_title;

	private ViewInterface view_interface;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ViewInterface or this cast throws ClassCastException; the click
		// listener relies on this field.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.achievement_submenu_popupdialog, null);
		
		try{
			// setInit and setFunc have empty bodies, so only setView does work here, wiring the
			// four rows to the shared listener. Errors are printed and the dialog is still built.
			setInit();
			setView(view);
			setFunc();
		}
		catch(Exception e){
			e.printStackTrace();
		}

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    builder.setView(view);

	    return builder.create();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setInit() throws Exception {

	}

	private void setView(View v) throws Exception {
		v.findViewById(R.id.lin_measure_data).setOnClickListener(listener);
		v.findViewById(R.id.lin_cross_measure_data).setOnClickListener(listener);
		v.findViewById(R.id.lin_stakeout_data).setOnClickListener(listener);
		v.findViewById(R.id.lin_measure_achievement_list).setOnClickListener(listener);
	}

	private void setFunc() throws Exception {

	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.lin_measure_data:
					view_interface.viewScreen(ConstantValue.ACHIEVEMENT_MEASURE_DATA_VIEW, null);
					break;
				case R.id.lin_cross_measure_data:
					view_interface.viewScreen(ConstantValue.ACHIEVEMENT_CROSS_MEASURE_DATA_VIEW, null);
					break;
				case R.id.lin_stakeout_data:
					view_interface.viewScreen(ConstantValue.ACHIEVEMENT_STAKEOUT_MEASURE_DATA_VIEW, null);
					break;
				case R.id.lin_measure_achievement_list:
					view_interface.viewScreen(ConstantValue.ACHIEVEMENT_LIST, null);
					break;
			}
			// Dismissal runs after every click, so the menu is gone once the chosen screen has
			// been requested.
			getDialog().dismiss();
		}
	};
}
