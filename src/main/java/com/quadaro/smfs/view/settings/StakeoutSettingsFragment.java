/*
 * Edits stakeout and map display options that are kept in the application's shared preferences.
 * setInit gets the preferences and editor from the application's preferences manager and builds
 * the point-size adapter. setView finds the widgets and registers listeners that write each change
 * back with commit. setFunc then loads the stored values, or defaults, into the widgets. setInit
 * must run first, because setView uses the adapter and every listener uses edit. Listeners are
 * attached before setFunc fills the widgets, so loading fires the text watchers, which write the
 * loaded text straight back. The spinner's first selection event is skipped through spinner_count.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;
import com.zcw.togglebutton.ToggleButton;

public class StakeoutSettingsFragment extends Fragment{
	
	private SmartMGApplication app;
	/**
	 * Both handles come from the application's preferences manager in setInit; every listener puts
	 * one key and then calls commit, which writes synchronously.
	 */
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	// 전자 나침반 사용 ON/OFF 토글버튼
	ToggleButton toggle_use_compass;
	
	// 스테이크 아웃 측정 주해 설정 사용 ON/OFF 토글버튼
	ToggleButton toggle_stakeout_use_alarm_goal;
	
	// 스테이크 아웃 측정 주해 설정 거리 값 입력 받는 edittext
	EditText et_input_stakeout_dist_alarm_goal;
	
	// 스테이크 아웃 수행 시 point number suffix
	EditText et_input_stakeout_suffix;
	
	// 지도 화면 표출 항목(포인트 이름, 심볼) 설정 체크박스
	CheckBox ckb_point_name;
	CheckBox ckb_symbol;
	
	// 지도 화면 위치 표출 사이즈 설정 관련 스피너
	Spinner spinner_point_size = null;
	/**
	 * Built from the display_point_size array in setInit. setFunc looks up the stored string's
	 * position in it, and the spinner listener reads the chosen item back as the stored string.
	 * spinner_count, below, starts at 1, so the first selection callback only lowers it to 0, and
	 * every later selection is saved.
	 */
	ArrayAdapter<CharSequence> adapter_display_point_size = null;
	// 최초 선택 이벤트는 저장하지 않고 건너뜀
	int spinner_count = 1;
	
	//------------------------------------------------------------------
	// 프레그먼트 연결 시 호출
	//------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	
	//------------------------------------------------------------------
	// 프레그먼트 생성
	//------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.stakeout_settings_fragment, null);
		
		// Runs at once, because onCreateView is on the UI thread. Any exception is only printed,
		// which can leave widgets unbound or unfilled.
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
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		// The spinner shows its closed item with spinner_custom_item and its open list with
		// spinner_custom_dropdown_item.
		adapter_display_point_size = ArrayAdapter.createFromResource(getActivity(), R.array.display_point_size, R.layout.spinner_custom_item);
		adapter_display_point_size.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
	}
	
	//------------------------------------------------------------------
	// 화면 셋팅
	//------------------------------------------------------------------
	private void setView(View view) throws Exception
	{
		LinearLayout main_root_view = (LinearLayout)view.findViewById(R.id.main_root_view);
		
		toggle_use_compass = (ToggleButton)view.findViewById(R.id.toggle_use_compass);
		
		toggle_stakeout_use_alarm_goal = (ToggleButton)view.findViewById(R.id.toggle_stakeout_use_alarm_goal);
		et_input_stakeout_dist_alarm_goal = (EditText)view.findViewById(R.id.et_input_stakeout_dist_alarm_goal);
		et_input_stakeout_suffix = (EditText)view.findViewById(R.id.et_input_stakeout_suffix);
		
		spinner_point_size = (Spinner)view.findViewById(R.id.spinner_point_size);
		// The adapter is set before the listener is attached, and setFunc later calls
		// setSelection. Either can lead to a selection callback that nobody chose, and
		// spinner_count absorbs only the first one.
		spinner_point_size.setAdapter(adapter_display_point_size);
		spinner_point_size.setOnItemSelectedListener(spinner_listener);
		
		ckb_point_name = (CheckBox)view.findViewById(R.id.ckb_point_name);
		ckb_point_name.setOnCheckedChangeListener(ckb_listener);
		ckb_symbol = (CheckBox)view.findViewById(R.id.ckb_symbol);
		ckb_symbol.setOnCheckedChangeListener(ckb_listener);
		
		//전자 나침반 사용 ON/OFF 버튼을 위한 토글버튼 이벤트 
		toggle_use_compass.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Stores the compass flag, commits it, then sends an empty message with what = 50
				// to the handler returned by getLeftHadler.
				edit.putBoolean("ELECTRONIC_COMPASS", on);
				edit.commit();
				app.getLeftHadler().sendEmptyMessage(50);
			}
		});
		
		//스테이크아웃 경고값 설정 ON/OFF 버튼을 위한 토글버튼 이벤트 
		toggle_stakeout_use_alarm_goal.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				edit.putBoolean("MEASURE_ALARM_GOAL", on);
				edit.commit();
			}
		});
		
		// 스테이크아웃 경고 거리 값 에디트 포커스 변경 이벤트 리스너
		et_input_stakeout_dist_alarm_goal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try{
					// When focus leaves the field, the text is passed through
					// Util.convertDecimalString and written back. That setText fires the text
					// watcher below, so the converted form is what ends up in MEASURE_DIST_GOAL.
					// If the conversion throws, the exception is printed and the typed text stays
					// stored.
					String input_value = et_input_stakeout_dist_alarm_goal.getText().toString();
					
					if(!hasFocus){
						String str = Util.convertDecimalString(input_value);
						et_input_stakeout_dist_alarm_goal.setText(str);
					}
				}catch(Exception e){e.printStackTrace();}
				
			}
		});
		
		et_input_stakeout_dist_alarm_goal.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including each keystroke and the setText in setFunc,
				// and stores the field's raw text as a string.
				edit.putString("MEASURE_DIST_GOAL", s.toString());
				edit.commit();
			}
		});
		
		//스테이크 아웃 suffix
		et_input_stakeout_suffix.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Stores the suffix text exactly as typed on every change; an empty field stores
				// an empty string.
				edit.putString("MEASURE_SUFFIX", s.toString());
				edit.commit();
			}
		});
		
		
	}

	//------------------------------------------------------------------
	// 화면 매핑 처리
	//------------------------------------------------------------------
	private void setFunc() throws Exception
	{
		//전자 나침반 옵션 가져오기
		if (pref.getBoolean("ELECTRONIC_COMPASS", false)) {
			toggle_use_compass.setToggleOn();
		}else{
			toggle_use_compass.setToggleOff();
		}
		
		//스테이크아웃 경고 옵션 가져오기
		if (pref.getBoolean("MEASURE_ALARM_GOAL", true)) {
			toggle_stakeout_use_alarm_goal.setToggleOn();
		}else{
			toggle_stakeout_use_alarm_goal.setToggleOff();
		}
		
		// Defaults apply when a key is absent: distance 3.0, suffix _stk, point size "3", and
		// point names and symbols shown. Above, the compass defaults to off and the alarm to on.
		// use_suffix holds the MEASURE_DIST_GOAL string.
		String use_suffix = pref.getString("MEASURE_DIST_GOAL", "3.0");
		String measure_suffix = pref.getString("MEASURE_SUFFIX", "_stk");
		String display_point_size = pref.getString("DISPLAY_POINT_SIZE", "3");
		boolean display_point_name = pref.getBoolean("DISPLAY_POINT_NAME", true);
		boolean display_symbol = pref.getBoolean("DISPLAY_SYMBOL", true);
		
		// These setText calls fire the afterTextChanged watchers registered in setView, so the
		// loaded values, or the defaults, are committed back under the same keys.
		et_input_stakeout_dist_alarm_goal.setText(use_suffix);
		et_input_stakeout_suffix.setText(measure_suffix);
		// The stored string must equal an entry of display_point_size to be selected; getPosition
		// returns -1 when it matches none.
		spinner_point_size.setSelection(adapter_display_point_size.getPosition(display_point_size));
		ckb_point_name.setChecked(display_point_name);
		ckb_symbol.setChecked(display_symbol);
	}
	
	//스피너 아이템 선택 이벤트
	public AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		{
			// The first callback lowers spinner_count from 1 to 0 and saves nothing. After that,
			// picking position 2, for example, stores getItem(2).toString() under
			// DISPLAY_POINT_SIZE.
			if(spinner_count == 0){
				edit.putString("DISPLAY_POINT_SIZE", adapter_display_point_size.getItem(position).toString());
				edit.commit();
			}else{
				spinner_count--;
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	public CompoundButton.OnCheckedChangeListener ckb_listener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// Only ckb_point_name and ckb_symbol are handled; each stores its checked state under
			// its own key and commits.
			int buttonId = buttonView.getId();
			switch(buttonId)
			{
				case R.id.ckb_point_name:
					edit.putBoolean("DISPLAY_POINT_NAME", isChecked);
					edit.commit();
					break;
				case R.id.ckb_symbol:
					edit.putBoolean("DISPLAY_SYMBOL", isChecked);
					edit.commit();
					break;
			}
			
		}
	};
}
