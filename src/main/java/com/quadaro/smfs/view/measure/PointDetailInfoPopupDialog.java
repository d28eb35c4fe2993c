/*
 * A dialog fragment that inflates the measure_detail_info_popupdialog layout into a dark holo
 * AlertDialog and also receives events as a magnetListner. The setInit, setView and setFunc steps
 * have empty bodies, so the dialog shows the layout exactly as inflated.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.view.ViewInterface;

public class PointDetailInfoPopupDialog extends DialogFragment implements magnetListner {

	static final String TAG = "PointDetailInfoPopupDialog";

	private ViewInterface view_interface;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException if the host activity does not implement ViewInterface.
		view_interface = (ViewInterface) activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflate = getActivity().getLayoutInflater();
		View v = inflate.inflate(R.layout.measure_detail_info_popupdialog, null);
		
		// Any exception from the setup steps is printed, and the dialog is still built from the
		// inflated view.
		try{
			setInit();
			setView(v);
			setFunc();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		builder.setView(v);

		return builder.create();
	}


	private void setInit() throws Exception{

	}
	
	private void setView(View v) throws Exception{

	}
	
	private void setFunc() throws Exception{
	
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

	@Override
	public void ariseGenEvent(senderObject senderobj, String str, int action) {
		// Logs every event, with its string and action code, before any filtering.
		Log.i(TAG, "####  str = "+str+", action = "+action);
		
		// Only action 10400 whose sub-action is WORKGET reaches the return code read.
		if(action == 10400 && senderobj.getSubActionCode() == constraints.ACTIONCODE.WORKGET){
			senderobj.getRetCode();
		}


	}

	
}
