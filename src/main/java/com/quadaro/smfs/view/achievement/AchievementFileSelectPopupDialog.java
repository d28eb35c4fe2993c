/*
 * Shows a dialog for choosing the export format for achievement data, CSV or DXF, and the options
 * that go with it. Each checkbox or radio tap writes its state to SharedPreferences and commits at
 * once, and setFunc restores the saved states the next time the dialog is built. The save button
 * dismisses the dialog and, when a target fragment was set, passes every current choice to that
 * fragment's onActivityResult as boolean Intent extras. Cancel only dismisses, so options already
 * tapped stay saved. The host context must implement ViewInterface.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;

public class AchievementFileSelectPopupDialog extends DialogFragment {

	static final String TAG = "AchievementFileSelectPopupDialog";
	
	public static final int REQ_DXF_OUTPUT_SETTING = 102030;		// DXF 파일 출력 설정 요청 ID

	private SmartMGApplication app;

	private ViewInterface view_interface;
	
	CheckBox cb_point_name;			//	CheckBox - 이름 표시
	CheckBox cb_point_position;		//	CheckBox - 원점 좌표 표시
	CheckBox cb_point_position_level;//	CheckBox - 원점 좌표 소수점 자리 확장
	CheckBox cb_point_code; 		//	CheckBox - 부호 표시
	CheckBox cb_csv_simple; 		//	CheckBox - 간략 데이터 출력
	CheckBox cb_point_x;			//	CheckBox - 포인트 심볼 X 표시
	CheckBox cb_line_connect; 		//	CheckBox - 선 연결
	
	RadioButton radio_csv;			// 	RadioButton - CSV 출력
	RadioButton radio_dxf;			// 	RadioButton - DXF 출력

	/**
	 * Both come from the application's preferences manager in setInit and stay null until
	 * onCreateDialog runs it.
	 */
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	public AchievementFileSelectPopupDialog(){}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Throws ClassCastException if the host context does not implement ViewInterface; setInit
		// then calls through this reference.
		view_interface = (ViewInterface)context;
	}
 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {		
		// Builds a dark holo AlertDialog. The layout is inflated with a null root because the
		// dialog takes the view through setView.
		AlertDialog.Builder ad= new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.achievement_file_select_popupdialog, null);

		// The order matters: setInit loads the preferences that setFunc reads, and setView finds
		// the widgets that setFunc checks. An exception at any step is printed, and the dialog is
		// still created with the layout as it stands.
		try {
			
			// 초기화
			setInit();
			
			// 뷰
			setView(view);
			
			// 기능
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		} 
                
		ad.setView(view);
		
		return ad.create();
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
	 * 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception {
		app = (SmartMGApplication)getActivity().getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		view_interface.setAutoReCreateDialog(0);
	}
	
	/**
	 * 레이아웃 정의
	 * @param view
	 * @throws Exception
	 */
	private void setView(View view) throws Exception {
		
	    // CheckBox
		cb_csv_simple = (CheckBox) view.findViewById(R.id.cb_csv_simple);
		cb_point_name = (CheckBox) view.findViewById(R.id.cb_point_name);
		cb_point_position = (CheckBox) view.findViewById(R.id.cb_point_position);
		cb_point_position_level = (CheckBox) view.findViewById(R.id.cb_point_position_level);
		cb_point_code = (CheckBox) view.findViewById(R.id.cb_point_code);
		cb_line_connect = (CheckBox) view.findViewById(R.id.cb_line_connect);
		cb_point_x = (CheckBox) view.findViewById(R.id.cb_point_x);
		cb_csv_simple.setOnClickListener(listener);
		cb_point_name.setOnClickListener(listener);
		cb_point_position.setOnClickListener(listener);
		cb_point_position_level.setOnClickListener(listener);
		cb_point_code.setOnClickListener(listener);
		cb_line_connect.setOnClickListener(listener);
		cb_point_x.setOnClickListener(listener);
		
		// RadioButton
		radio_csv = (RadioButton) view.findViewById(R.id.radio_csv);
		radio_dxf = (RadioButton) view.findViewById(R.id.radio_dxf);
		radio_csv.setOnClickListener(listener);
		radio_dxf.setOnClickListener(listener);
		
		view.findViewById(R.id.btn_file_save).setOnClickListener(listener);
		view.findViewById(R.id.btn_file_cancel).setOnClickListener(listener);
	}
	
	private void setFunc() throws Exception {
		// When a key is missing, the defaults are CSV format with point names, extended coordinate
		// decimals, codes and line connection on, and simple CSV, coordinates and the X symbol
		// off. These keys must match the ones written in the click listener.
		cb_csv_simple.setChecked(pref.getBoolean("ACHIEVE_SAVE_CSV_SIMPLE", false));
		cb_point_name.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_NAME", true));
		cb_point_position.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POS", false));
		cb_point_position_level.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL", true));
		cb_point_code.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_CODE", true));
		cb_line_connect.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_LINE", true));
		cb_point_x.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POINT_X", false));
		radio_csv.setChecked(pref.getBoolean("ACHIEVE_SAVE_CSV", true));
		radio_dxf.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF", false));
	}
	
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_file_save :
					try {
						// Results go only to a target fragment set by the caller. Without one,
						// saving just closes the dialog, though each tap has already written its
						// preference.
						getDialog().dismiss();
						if (getTargetFragment() != null) {
							Intent i = new Intent();
							// The extra keys are the widget field names, so the receiving fragment
							// must read these exact strings.
							i.putExtra("radio_csv", radio_csv.isChecked());
							i.putExtra("radio_dxf", radio_dxf.isChecked());
							i.putExtra("cb_csv_simple", cb_csv_simple.isChecked());
							i.putExtra("cb_point_name", cb_point_name.isChecked());
							i.putExtra("cb_point_position", cb_point_position.isChecked());
							i.putExtra("cb_point_position_level", cb_point_position_level.isChecked());
							i.putExtra("cb_point_code", cb_point_code.isChecked());
							i.putExtra("cb_line_connect", cb_line_connect.isChecked());
							i.putExtra("cb_point_x", cb_point_x.isChecked());
							Fragment targetFragment = getTargetFragment();
							// Calls the target fragment's onActivityResult directly with the
							// request code the caller registered and RESULT_OK.
							targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				case R.id.btn_file_cancel :
					try {
						getDialog().dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			// Either radio writes both keys from the buttons' current states, so the saved pair
			// reflects what both buttons show after the tap.
			case R.id.radio_csv:
				edit.putBoolean("ACHIEVE_SAVE_CSV", radio_csv.isChecked());
				edit.putBoolean("ACHIEVE_SAVE_DXF", radio_dxf.isChecked());
				edit.commit();
				break;
			case R.id.radio_dxf:
				edit.putBoolean("ACHIEVE_SAVE_CSV", radio_csv.isChecked());
				edit.putBoolean("ACHIEVE_SAVE_DXF", radio_dxf.isChecked());
				edit.commit();
				break;
			// commit writes synchronously, so each tap is saved before the next event is handled.
			case R.id.cb_csv_simple:
				edit.putBoolean("ACHIEVE_SAVE_CSV_SIMPLE", cb_csv_simple.isChecked());
				edit.commit();
				break;
			case R.id.cb_point_name:
				edit.putBoolean("ACHIEVE_SAVE_DXF_NAME", cb_point_name.isChecked());
				edit.commit();
				break;
			case R.id.cb_point_position:
				edit.putBoolean("ACHIEVE_SAVE_DXF_POS", cb_point_position.isChecked());
				edit.commit();
				break;
			case R.id.cb_point_position_level:
				edit.putBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL", cb_point_position_level.isChecked());
				edit.commit();
				break;
			case R.id.cb_point_code:
				edit.putBoolean("ACHIEVE_SAVE_DXF_CODE", cb_point_code.isChecked());
				edit.commit();
				break;
			case R.id.cb_line_connect:
				edit.putBoolean("ACHIEVE_SAVE_DXF_LINE", cb_line_connect.isChecked());
				edit.commit();
				break;
			case R.id.cb_point_x:
				edit.putBoolean("ACHIEVE_SAVE_DXF_POINT_X", cb_point_x.isChecked());
				edit.commit();
				break;
			}
		}
	};
	
}
