/*
 * Lets the user edit four road values (left and right driveway width, left and right cross slope)
 * and keeps them in shared preferences. onCreateDialog inflates the layout and then runs setInit,
 * setView and setFunc in that order, because setView reads preferences through the app reference
 * that setInit sets. The save button checks and parses the fields, stores all four floats, and
 * dismisses the dialog. The dialog also listens on a survey design operation; events with action
 * code 10400 show a failure toast and close the host's progress dialog.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;

//기본자원 조사출력 설정 
public class BaseResourcePopupDialog extends DialogFragment implements magnetListner{

	/**
	 * Set in onAttach by casting the host activity, so the host must implement ViewInterface or
	 * the cast throws ClassCastException.
	 */
	ViewInterface view_interface;
	SmartMGApplication app = null;
	surveydesignoperation survey_design_operation = null;
	EditText et_driveway_width_left = null;
	EditText et_driveway_width_right = null;
	EditText et_cross_slop_left = null;
	EditText et_cross_slop_right = null;
	
	/**
	 * Defaults shown when a preference key has never been saved: width 10.0 and slope 2.0.
	 */
	public static final float ROAD_WIDTH = (float) 10.0;
	public static final float ROAD_SLOPE = (float) 2.0;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2); 
		LayoutInflater inflater = getActivity().getLayoutInflater();
        View dailogView = inflater.inflate(R.layout.base_resource_popupdialog, null);
        
		// A setup failure is only printed and the dialog is still built, so some fields may stay
		// null and a later button press can then fail.
		try {
			
			setInit();
			setView(dailogView);
			setFunc();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		builder.setView(dailogView);
		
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
	
	/**
	 * Must run before setView, which reads preferences through app.
	 */
	private void setInit() throws Exception {
		app = (SmartMGApplication) getActivity().getApplication();
		survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
		survey_design_operation.setEventListener(this);
	}
	
	private void setView(View view) throws Exception {
		et_driveway_width_left = view.findViewById(R.id.et_driveway_width_left);
		et_driveway_width_right = view.findViewById(R.id.et_driveway_width_right);
		et_cross_slop_left = view.findViewById(R.id.et_cross_slop_left);
		et_cross_slop_right = view.findViewById(R.id.et_cross_slop_right);
		
		// Each field shows the stored float or its default; with no ROAD_LEFT saved the left width
		// field reads "10.0".
		et_driveway_width_left.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_LEFT", ROAD_WIDTH)));
		et_driveway_width_right.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_RIGHT", ROAD_WIDTH)));
		et_cross_slop_left.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_LEFT_SLOPE", ROAD_SLOPE)));
		et_cross_slop_right.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_RIGHT_SLOPE", ROAD_SLOPE)));
		
		view.findViewById(R.id.btn_save).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		
	}
	

	/**
	 * Save keeps the dialog open on bad input and closes it only after all four values are
	 * committed; cancel closes it without writing anything.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_save:
				String str_driveway_width_left = et_driveway_width_left.getText().toString();
				String str_driveway_width_right = et_driveway_width_right.getText().toString();
				String str_cross_slop_left = et_cross_slop_left.getText().toString();
				String str_cross_slop_right = et_cross_slop_right.getText().toString();
				
				// Empty fields are checked before parsing, so a blank field gets its own message
				// instead of a parse error.
				if(str_driveway_width_left.equals("") || str_driveway_width_right.equals("") || str_cross_slop_left.equals("") || str_cross_slop_right.equals("")) {
					Toast.makeText(getActivity(), R.string.please_check_input_value, Toast.LENGTH_SHORT).show();
					return;
				}
				
				float driveway_width_left, driveway_width_right, cross_slop_left, cross_slop_right;
				
				// Input such as "abc" or "1.2.3" makes parseFloat throw, and nothing is written
				// when it does.
				try {
					
					driveway_width_left = Float.parseFloat(str_driveway_width_left);
					driveway_width_right = Float.parseFloat(str_driveway_width_right);
					cross_slop_left = Float.parseFloat(str_cross_slop_left);
					cross_slop_right = Float.parseFloat(str_cross_slop_right);
					
				} catch (Exception e) {
					Toast.makeText(getActivity(), R.string.invalid_numeric_value, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The four keys match the ones read in setView, so the saved values appear the
				// next time the dialog opens; the commit call after the puts writes them to
				// storage.
				app.getPreferencesManager().getSharedPreferencesEditor().putFloat("ROAD_LEFT", driveway_width_left);
				app.getPreferencesManager().getSharedPreferencesEditor().putFloat("ROAD_RIGHT", driveway_width_right);
				app.getPreferencesManager().getSharedPreferencesEditor().putFloat("ROAD_LEFT_SLOPE", cross_slop_left);
				app.getPreferencesManager().getSharedPreferencesEditor().putFloat("ROAD_RIGHT_SLOPE", cross_slop_right);
				app.getPreferencesManager().getSharedPreferencesEditor().commit();
				
				Toast.makeText(getActivity(), com.quadaro.smfs.R.string.saved, Toast.LENGTH_SHORT).show();
				
				getDialog().dismiss();
				
				break;
				
			case R.id.btn_cancel:
				getDialog().dismiss();
				break;
			}
			
		}
	};
	
	private void setFunc() throws Exception {
	}

	@Override
	public void ariseGenEvent(senderObject sender, String cmd, int action_code) {
		// Only action code 10400 is handled, and the progress dialog is dismissed for every
		// sub-action under it.
		if (action_code == 10400) {
			switch (sender.getSubActionCode()) {
			case constraints.ACTIONCODE.SURVEYDRESULTLIST :
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case constraints.RETCODE.SUCCESS:
					if(sender != null) {
						sender.getRetObject();
					}
					break;
				}
			}
			view_interface.dismissProgressDialog();
		}
		
	}

}
