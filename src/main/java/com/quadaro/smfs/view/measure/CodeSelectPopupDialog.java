/*
 * Shows two linked spinners: a code group list and the codes of the chosen group. onCreateDialog
 * runs setInit to build the group adapter from the application, and setView wires both spinners
 * and the buttons. Choosing a group builds a fresh adapter for the code spinner from
 * app.getCodeList. The Select button's case has no statements, and Close dismisses.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;

public class CodeSelectPopupDialog extends DialogFragment {
	
	/**
	 * Set in onAttach; the hosting activity must implement ViewInterface or the cast throws.
	 */
	ViewInterface view_interface;
	
	SmartMGApplication app;
	
	ArrayAdapter<String> adapter_code_group = null;
	ArrayAdapter<String> adapter_code = null;
	Spinner spinner_code_group, spinner_code;
	
	public CodeSelectPopupDialog() {
		this.app = null;
		adapter_code_group = null;
		adapter_code = null;
		spinner_code_group = null;
		spinner_code = null;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}
	
	@Override
	public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.code_select_popupdialog, null);
		
		try {
			setInit();
			setView(rootView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		builder.setView(rootView);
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
		
		// The application context is cast to SmartMGApplication, which supplies both the group
		// list and the per-group code lists.
		app = (SmartMGApplication) this.getActivity().getApplicationContext();
		
		// Group rows use the custom item layout; the dropdown uses its own layout set on the next
		// line.
		adapter_code_group = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, app.getCodeGroupList());
		adapter_code_group.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
	}
	
	private void setView(View rootView) throws Exception {
		
		spinner_code_group = (Spinner) rootView.findViewById(R.id.spinner_code_group);
		spinner_code_group.setAdapter(adapter_code_group);
		// Spinner selection callbacks are delivered after layout, so spinner_code, assigned below,
		// is already set when this runs.
		spinner_code_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Groups are looked up from 1 upward, so group position 0 loads
					// app.getCodeList(1); each selection replaces the code spinner's adapter.
					adapter_code = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, app.getCodeList(position+1));
					adapter_code.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
					spinner_code.setAdapter(adapter_code);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		spinner_code = (Spinner) rootView.findViewById(R.id.spinner_code);
		spinner_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		rootView.findViewById(R.id.btn_select).setOnClickListener(listener);
		rootView.findViewById(R.id.btn_close).setOnClickListener(listener);
	}
	
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_select:
				break;

			case R.id.btn_close:
				// Dismisses without reading either spinner.
				getDialog().dismiss();
				break;
			}
		}

	};
	
	private void setFunc() throws Exception {
		
	}
	
	
}
