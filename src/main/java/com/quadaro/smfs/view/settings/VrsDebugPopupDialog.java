/*
 * A debug dialog that sends positioning-mode and Bluetooth PIN commands to a connected device.
 * onAttach keeps the activity. onCreateDialog inflates the layout and runs setInit, setView and
 * setFunc, then wraps the view in a dark holo AlertDialog. setInit takes the RtkInfo from the
 * application and an optional "pincode" argument. setView binds the buttons to one listener and
 * hides the DGPS button. setFunc shows the PIN, or a placeholder text when no PIN was given. Every
 * click first checks the device connection. The mode buttons update the RtkInfo and send a command
 * string through the application's Bluetooth serial service.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.utility.Util;

public class VrsDebugPopupDialog extends DialogFragment {
	static final String TAG = VrsDebugPopupDialog.class.getName();
	
	private SmartMGApplication app;

	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, where this
	 * activity builds the dialog and inflates its view.
	 */
	private Activity mActivity = null;

	private Button btn_vrs_init = null; // VRS 초기화 버튼
	private Button btn_vrs_standard_mode = null; // VRS 스탠다드 모드 버튼
	private Button btn_vrs_dgps_mode = null; // VRS dgps모드 버튼
	private Button btn_vrs_rtk_mode = null; // VRS rtk모드 버튼
	private Button btn_vrs_check_mode = null; // VRS check 모드 버튼

	private EditText et_pin = null; 	// PIN 코드
	private Button btn_edit_pin = null;	// PIN 코드 수정 버튼

	/**
	 * Object returned by app.getRtkInfo() in setInit; the mode buttons change its mode and change
	 * flag.
	 */
	private RtkInfo mRtkInfo = null;

	/**
	 * Null when the dialog has no arguments or no "pincode" key. While null, setFunc shows a
	 * placeholder and the PIN edit button refuses to send.
	 */
	private String mPinCode = null;

	//-----------------------------------------------------------------
	// 생성자
	//-----------------------------------------------------------------
	public VrsDebugPopupDialog() 
	{
		
	}
	
	//-----------------------------------------------------------------
    // 다이얼로그 프레그먼트 부착시 호출
    //-----------------------------------------------------------------
    @Override
    public void onAttach(Context context) 
    {
        super.onAttach(context);
        
        mActivity = (Activity)context;
    }
	
	//------------------------------------------------------------------
	// 다이얼로그 프레그먼트 생성 시 호출
	//------------------------------------------------------------------
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
		View view = mActivity.getLayoutInflater().inflate(R.layout.vrs_debug_popupdialog, null);
		
		// An exception is only printed, and the dialog is still built around a view that may be
		// only partly wired.
		try {
			setInit();
			setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		builder.setView(view);
		
		return builder.create();
	}
	
	//------------------------------------------------------------------
	// 다이얼로그 프레그먼트 화면에 나타났을 때 호출
	//------------------------------------------------------------------
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	//------------------------------------------------------------------
	// 다이얼로그 프레그먼트 영역을 벗어났을 때 호출
	//------------------------------------------------------------------
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	//------------------------------------------------------------------
	// 다이얼로그 프레그먼트가 종료될 때 호출
	//------------------------------------------------------------------
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}
	
	//------------------------------------------------------------------
	// 초기화
	//------------------------------------------------------------------
	private void setInit() throws Exception 
	{	
		// 어플리케이션 정보 (ex, 전역변수)
		app = (SmartMGApplication)mActivity.getApplication();
		mRtkInfo = app.getRtkInfo();

		// getArguments returns null when no Bundle was set on the fragment, and in that case
		// mPinCode stays null.
		Bundle args = getArguments();
		if(args != null){
			mPinCode = args.getString("pincode");
		}
	}
	
	//------------------------------------------------------------------
	// 화면 셋팅
	//------------------------------------------------------------------
	private void setView(View view) throws Exception 
	{
		// VRS 초기화 버튼
		btn_vrs_init = (Button)view.findViewById(R.id.btn_vrs_init);

		// VRS 스탠다드 모드 설정 버튼
		btn_vrs_standard_mode = (Button)view.findViewById(R.id.btn_vrs_standard_mode);

		// VRS DGPS 모드 설정 버튼
		btn_vrs_dgps_mode = (Button)view.findViewById(R.id.btn_vrs_dgps_mode);

		// VRS RTK 모드 설정 버튼
		btn_vrs_rtk_mode = (Button)view.findViewById(R.id.btn_vrs_rtk_mode);

		// VRS 체크 모드 설정 버튼
		btn_vrs_check_mode = (Button)view.findViewById(R.id.btn_vrs_check_mode);

		btn_vrs_init.setOnClickListener(listener);
		btn_vrs_standard_mode.setOnClickListener(listener);
		btn_vrs_dgps_mode.setOnClickListener(listener);
		btn_vrs_rtk_mode.setOnClickListener(listener);
		btn_vrs_check_mode.setOnClickListener(listener);

		// The DGPS button keeps its listener but is hidden, so its case in the listener cannot be
		// reached by a tap while it stays GONE.
		btn_vrs_dgps_mode.setVisibility(View.GONE);
		
		et_pin = (EditText)view.findViewById(R.id.et_pin);
		
		btn_edit_pin = (Button)view.findViewById(R.id.btn_edit_pin); 
		btn_edit_pin.setOnClickListener(listener);
	}

	//------------------------------------------------------------------
	// 화면 매핑 처리
	//------------------------------------------------------------------
	private void setFunc() throws Exception 
	{
		// When no PIN argument was supplied, this placeholder text goes into the editable PIN
		// field.
		String pin_alarm = mActivity.getString(R.string.vrs_debug_pin_unknown);
		
		String pin = null;
		
		if(mPinCode != null){
			pin = mPinCode;
		}else{
			pin = pin_alarm;
		}
		
		et_pin.setText(pin);
	}
	
	//------------------------------------------------------------------
	// 버튼 이벤트 리스너
	//------------------------------------------------------------------
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// The check guards every button, including the check-mode and PIN buttons. Without a
			// connection the listener shows a toast and returns before the switch.
			boolean is_connect = Util.checkConnectDevice(mActivity);
			if(!is_connect){
				Util.showToast(mActivity, R.string.no_detect_device);
				return;
			}
			
			switch(v.getId()){
				// VRS 초기화 버튼
				case R.id.btn_vrs_init:
					// Initialization only raises the change flag on the RtkInfo and shows a toast;
					// no command is sent.
					mRtkInfo.setChangeFlag(true);
					Util.showToast(mActivity, R.string.vrs_init_complete);
					break;
				// VRS 스탠다드 모드 설정 버튼
				case R.id.btn_vrs_standard_mode:
					// Each mode button pairs a stored mode number with a command suffix: standard
					// is 0 and "sp", DGPS is 1 and "cd", RTK is 3 and "pd". Each also raises the
					// change flag.
					mRtkInfo.setPosMode(0);
					mRtkInfo.setChangeFlag(true);
					app.getBluetoothSerialService().commitACmd(null, false, "%POS_MODE%set,pos/mode/cur,sp;");
					break;
				// VRS DGPS 모드 설정 버튼
				case R.id.btn_vrs_dgps_mode:
					mRtkInfo.setPosMode(1);
					mRtkInfo.setChangeFlag(true);
					app.getBluetoothSerialService().commitACmd(null, false, "%POS_MODE%set,pos/mode/cur,cd;");
					break;
				// VRS RTK 모드 설정 버튼
				case R.id.btn_vrs_rtk_mode:
					mRtkInfo.setPosMode(3);
					mRtkInfo.setChangeFlag(true);
					app.getBluetoothSerialService().commitACmd(null, false, "%POS_MODE%set,pos/mode/cur,pd;");
					break;
				// VRS 체크 모드 설정 버튼
				case R.id.btn_vrs_check_mode:
					// Sends only the print query for the current mode and leaves the RtkInfo
					// unchanged.
					app.getBluetoothSerialService().commitACmd(null, false, "%POS_MODE_PRINT%print,pos/mode/cur;");
					break;
				// PIN 코드 수정 버튼
				case R.id.btn_edit_pin:
					// With no PIN argument the edit is refused with a toast, even if the user
					// typed something in the field.
					if(mPinCode == null){
						Util.showToast(mActivity, R.string.vrs_debug_pin_unknown_alarm);
						return;
					}
					String str = et_pin.getText().toString();
					
					// An empty field is replaced by two double-quote characters, so the command
					// ends in "" rather than nothing. For example, typing 1234 sends
					// %BT_PIN_EDIT%set,bt/device/pincode,1234.
					if("".equals(str)){
						str = "\"\"";
					}
					
					app.getBluetoothSerialService().commitACmd(null, false, "%BT_PIN_EDIT%set,bt/device/pincode," + str);
					break;
				}
		}
	};


}
