/*
 * Shows a settings menu of eight rows and forwards a tap on any row to the hosting activity as a
 * request to open a screen. onAttach casts the activity to ViewInterface. onCreateView inflates
 * the layout and runs setInit, setView and setFunc through runOnUiThread. setView binds every row
 * to one shared click listener, which switches on the tapped view's id and calls viewScreen with
 * the matching ConstantValue code and a null second argument. The host activity must implement
 * ViewInterface.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;

public class SettingsFragment extends Fragment{

	private SmartMGApplication app;
	/**
	 * Callback to the host activity, set in onAttach and used only by the click listener to ask
	 * for a screen change.
	 */
	private ViewInterface view_interface;
	
	//------------------------------------------------------------------
	// 프레그먼트 연결 시 호출
	//------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity) {
		// After the superclass call the activity is cast to ViewInterface; a host that does not
		// implement it makes this method throw ClassCastException.
		super.onAttach(activity);
		
		// activity 및 변수 view_interface 초기화(Callback)
		view_interface = (ViewInterface)activity;
	}
	
	//------------------------------------------------------------------
	// 프레그먼트 생성
	//------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// With a null root, the layout is inflated without a parent, so layout params declared on
		// its root element are not applied here.
		View view = inflater.inflate(R.layout.settings_fragment, null);
		
		// onCreateView is called on the UI thread, so runOnUiThread runs the Runnable at once and
		// the rows are wired before the view is returned. An exception is only printed, which can
		// leave some rows without a listener.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setInit();
					setView(view);
					setFunc();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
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

	//------------------------------------------------------------------
	// 초기화
	//------------------------------------------------------------------
	private void setInit() throws Exception {
		
		// 어플리케이션 정보 (ex, 전역변수)
		app = ((SmartMGApplication)getActivity().getApplication());
	}
	
	//------------------------------------------------------------------
	// 화면 셋팅
	//------------------------------------------------------------------
	private void setView(View view) throws Exception
	{
		LinearLayout main_root_view = (LinearLayout)view.findViewById(R.id.main_root_view);
		
		// 기본설정
		LinearLayout lin_base_settings = (LinearLayout)view.findViewById(R.id.lin_base_settings);
		
		// 장비설정
		LinearLayout lin_equipment_settings = (LinearLayout)view.findViewById(R.id.lin_equipment_settings);
		
		// RTK설정
		LinearLayout lin_rtk_settings = (LinearLayout)view.findViewById(R.id.lin_rtk_settings);
		
		// 좌표계설정
		LinearLayout lin_coordinate_settings = (LinearLayout)view.findViewById(R.id.lin_coordinate_settings);
		
		// 측정값설정
		LinearLayout lin_measure_value_settings = (LinearLayout)view.findViewById(R.id.lin_measure_value_settings);
		
		// 스테이크아웃설정
		LinearLayout lin_stakeout_settings = (LinearLayout)view.findViewById(R.id.lin_stakeout_settings);
		
		// 코드관리
		LinearLayout lin_code_management = (LinearLayout)view.findViewById(R.id.lin_code_management);
		
		// 기기 등록 설정
		LinearLayout lin_device_reg_settings = view.findViewById(R.id.lin_device_reg_settings);
		
		// The listener field is initialized when the fragment is constructed, so it is already
		// non-null when these calls share it across all eight rows.
		lin_base_settings.setOnClickListener(listener);
		lin_equipment_settings.setOnClickListener(listener);
		lin_rtk_settings.setOnClickListener(listener);
		lin_coordinate_settings.setOnClickListener(listener);
		lin_measure_value_settings.setOnClickListener(listener);
		lin_stakeout_settings.setOnClickListener(listener);
		lin_code_management.setOnClickListener(listener);
		lin_device_reg_settings.setOnClickListener(listener);
	}

	//------------------------------------------------------------------
	// 화면 매핑 처리
	//------------------------------------------------------------------
	private void setFunc() throws Exception
	{
		
	}
	
	/**
	 * Maps the id of the tapped row to a screen code; for example, a tap on lin_rtk_settings calls
	 * viewScreen(ConstantValue.RTK_SETTINGS, null). An id not listed falls through the switch and
	 * does nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View view) 
		{
			switch(view.getId())
			{
				case R.id.lin_base_settings: 				view_interface.viewScreen(ConstantValue.BASE_SETTINGS, null); 					break; // 기본설정
				case R.id.lin_equipment_settings: 			view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null); 				break; // 장비설정
				case R.id.lin_rtk_settings: 				view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null); 					break; // RTK설정
				case R.id.lin_coordinate_settings: 			view_interface.viewScreen(ConstantValue.COORDINATE_SETTINGS, null); 			break; // 좌표계설정
				case R.id.lin_measure_value_settings: 		view_interface.viewScreen(ConstantValue.MEASURE_VALUE_SETTINGS, null); 			break; // 측정값설정
				case R.id.lin_stakeout_settings: 			view_interface.viewScreen(ConstantValue.STAKEOUT_SETTINGS, null); 				break; // 스테이크아웃설정
				case R.id.lin_code_management: 				view_interface.viewScreen(ConstantValue.CODE_MANAGEMENT, null); 		break; // 코드관리
				case R.id.lin_device_reg_settings: 			view_interface.viewScreen(ConstantValue.DEVICE_REG_SETTINGS, null); 					break; // VRS 설정
			}
		}
	};
}
