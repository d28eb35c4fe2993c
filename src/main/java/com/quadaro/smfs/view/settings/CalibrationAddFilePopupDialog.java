/*
 * Asks for a calibration file name in a dark-themed alert dialog and returns it to the target
 * fragment. onCreateDialog runs setInit, setView and setFunc in order, printing any exception,
 * then builds the dialog around the inflated view. At creation the name field gets focus and the
 * soft keyboard is shown; it is hidden when the view is destroyed.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

public class CalibrationAddFilePopupDialog extends DialogFragment{
	
	static final String TAG = "CalibartionAddFilePopupDialog";
	private ViewInterface view_interface;
	EditText et_cal_add_file_name = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements ViewInterface, which
		// setInit needs.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alert_dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.calibration_add_file_popupdialog, null);
		try {
			setInit();
			setView(v);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		alert_dialog.setView(v);
		
		return alert_dialog.create();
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
		Util.callHideSoftKeyBoard(getContext());
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		view_interface.setAutoReCreateDialog(0);
	}
	
	private void setView(View v) throws Exception {
		et_cal_add_file_name = (EditText)v.findViewById(R.id.et_cal_add_file_name);
		v.findViewById(R.id.btn_cal_add_file_add).setOnClickListener(listener);
		v.findViewById(R.id.btn_cal_add_file_cancel).setOnClickListener(listener);
	}
	
	private void setFunc() throws Exception {
		et_cal_add_file_name.requestFocus();
		Util.callSoftKeyBoard(getActivity());
	}
	
	public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.btn_cal_add_file_add:
					String str_name = et_cal_add_file_name.getText().toString();
					Intent i = new Intent();
					i.putExtra("CAL_FILE_NAME", str_name);
					// Only an empty string is rejected, so a name made of spaces passes; after the
					// toast the dialog stays open.
					if(str_name.equals("")) {
						Toast.makeText(getActivity(), R.string.please_input_file_name, Toast.LENGTH_SHORT).show();
						return;
					}
					// The caller must have set a target fragment; its onActivityResult gets the
					// target request code, RESULT_OK and the name under CAL_FILE_NAME, and then
					// the dialog closes.
					Fragment target_fragment = getTargetFragment();
					target_fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
					getDialog().dismiss();
					break;
				// Cancel closes the dialog without calling back to the target fragment.
				case R.id.btn_cal_add_file_cancel:
					getDialog().dismiss();
					break;
			}
		}
	};
}
