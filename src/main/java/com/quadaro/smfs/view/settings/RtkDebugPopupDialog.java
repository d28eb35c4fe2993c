/*
 * Shows three buttons that set the application's RTK info GNSS mode and report it with toasts.
 * onAttach keeps the activity, setInit fetches the RtkInfo object from the application, and
 * setView wires all three buttons to one shared listener that branches on the clicked view's id.
 * Mode 0 pairs with the JPS button and string, and mode 1 with RTCM. The check button shows the
 * toast for the current mode.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.utility.Util;

/**
 * 환경 설정중 RTK 항목의 팝업 화면
 * 
 */
public class RtkDebugPopupDialog extends DialogFragment {
	
	private SmartMGApplication app;	
	private Activity mActivity = null;
	
	final static String TAG = "com.quadaro.smfs.view.settings.RtkDebugPopupDialog";
	
	public RtkDebugPopupDialog() {}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is kept as an Activity; onCreateDialog uses it for the builder and inflater,
		// so it must be set here first.
		mActivity = (Activity)context;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);

		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.rtk_debug_popupdialog, null);
		try {
			setInit();				//초기 설정
			setView(view);				//view 설정
			setFunc();				    //이벤트 설정
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		app = (SmartMGApplication) mActivity.getApplication();
		// The listener reads and changes the mode on the object the application returns here.
		mRtkInfo = app.getRtkInfo();
	}
	private Button btn_rtk_gnss_jps = null;
	private Button btn_rtk_gnss_rtcm = null;
	private Button btn_rtk_gnss_mode_check = null;
	
	private RtkInfo mRtkInfo = null;

	private void setView(View view) throws Exception {

		btn_rtk_gnss_jps = (Button)view.findViewById(R.id.btn_rtk_gnss_jps);
		btn_rtk_gnss_rtcm = (Button)view.findViewById(R.id.btn_rtk_gnss_rtcm);
		btn_rtk_gnss_mode_check = (Button)view.findViewById(R.id.btn_rtk_gnss_mode_check);
		
		btn_rtk_gnss_jps.setOnClickListener(listener);
		btn_rtk_gnss_rtcm.setOnClickListener(listener);
		btn_rtk_gnss_mode_check.setOnClickListener(listener);

	}
	private void setFunc() throws Exception {

	}
	
	/**
	 * One listener shared by all three buttons; it tells them apart by view id.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// A click from any other view id does nothing.
			switch (v.getId()) {

			case R.id.btn_rtk_gnss_jps:
				mRtkInfo.setGnssMode(0);
				Util.showToast(mActivity, R.string.rtk_gnss_jps);
				break;
				
			case R.id.btn_rtk_gnss_rtcm:
				mRtkInfo.setGnssMode(1);
				Util.showToast(mActivity, R.string.rtk_gnss_rtcm);
				break;
				
			case R.id.btn_rtk_gnss_mode_check:
				
				int gnss_mode = mRtkInfo.getGnssMode();
	
				// Modes other than 0 and 1 show no toast.
				switch (gnss_mode) {
				case 0:
					Util.showToast(mActivity, R.string.rtk_gnss_jps);
					break;
		
				case 1:
					Util.showToast(mActivity, R.string.rtk_gnss_rtcm);
					break;
		
				}
				break;
			}
		}
	};
}
