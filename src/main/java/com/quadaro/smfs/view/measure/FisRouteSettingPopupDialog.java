/*
 * Shows a dialog for picking a route or trail of the current work, choosing time or distance
 * sampling with an interval, and starting or stopping trail saving. onCreateDialog inflates the
 * layout and then runs setInit, setView and setFunc in that order. setFunc fills the route list
 * from the database and restores the saved row and sampling type from shared preferences. The
 * dialog shares its state through preference keys (ROUTE_SAVE, ROUTE_TYPE, the two intervals,
 * ROUTE_SAVE_TW_IDX) and through the static FisGlobal.selectTwIdx, which is refreshed from the
 * list selection before a child popup opens or saving starts. Start and stop are reported to the
 * target fragment's onActivityResult.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisRouteWorkVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FisRouteSettingPopupDialog extends DialogFragment {
	public static final String TAG = "FisRouteSettingPopupDialog";
	
	/**
	 * Values put in the "saveRoute" extra of the intent handed to the target fragment, so it can
	 * tell a start from a stop.
	 */
	public static final int ACTION_START = 3001;
	public static final int ACTION_FINISH = 3002;
	
    /**
     * Request codes given to setTargetFragment for child popups; only REQ_REOUTE_ADD is acted on
     * in this class's onActivityResult.
     */
    public static final int REQ_ROUTE_POINT_LIST = 4001;
    public static final int REQ_ROUTE_POINT_MAP = 4002;
    public static final int REQ_REOUTE_ADD = 4003;
    
    /**
     * Lower bounds checked in startSaveRoute, in seconds for time and meters for distance; they
     * are also the defaults when no interval is stored yet.
     */
    public static final int MIN_TIME = 10; //시간 설정 최소값
    public static final int MIN_DISTACNE = 5; //거리 설정 최소값
	
	private Activity mActivity = null;
	private SmartMGApplication app = null;
	FisRouteListAdapter adapter_route;
	
	RecyclerView recyclerview_route_list = null;
	ArrayAdapter<CharSequence> adapter_seq_type = null;
	Spinner spinner_seq_type = null;
	EditText et_seq_interval = null;
	TextView tv_seq_unit = null;
	Button btn_action = null;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2);
		LayoutInflater li = null;
		View view = null;
		
		li = getActivity().getLayoutInflater();
		view = li.inflate(R.layout.fis_route_setting_dialog, null);
		// setInit must come first because setView and setFunc read app. setView must come before
		// setFunc because setFunc fills widgets that setView looks up. A failure is only logged,
		// so the dialog is still built, possibly half wired.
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
	
	/**
	 * Object 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception {
		mActivity = getActivity();
		app = (SmartMGApplication) mActivity.getApplication();
	}
	
	/**
	 * view 구성
	 * @param v
	 * @throws Exception
	 */
	private void setView(View v) throws Exception {
		View lin_add_route = v.findViewById(R.id.lin_add_route);
		lin_add_route.setOnClickListener(listener);
		//recyclerview_route_list
		recyclerview_route_list = v.findViewById(R.id.recyclerview_route_list);
		recyclerview_route_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

		//spinner_seq_type
		adapter_seq_type = ArrayAdapter.createFromResource(getActivity(), R.array.seq_type, R.layout.spinner_custom_item2);
		adapter_seq_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item2);
		spinner_seq_type = v.findViewById(R.id.spinner_seq_type);
		spinner_seq_type.setAdapter(adapter_seq_type);
		spinner_seq_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each selection change, including the one made by setFunc's setSelection, reloads
				// the interval and unit for that type and stores the position as ROUTE_TYPE at
				// once.
				initData(position);
				app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_TYPE", position);
				app.getPreferencesManager().getSharedPreferencesEditor().commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		//et_seq_interval
		et_seq_interval = v.findViewById(R.id.et_seq_interval);
		//tv_seq_unit
		tv_seq_unit = v.findViewById(R.id.tv_seq_unit);
		//btn_action
		btn_action = v.findViewById(R.id.btn_action);
		btn_action.setOnClickListener(listener);
		
		// btn_close
		v.findViewById(R.id.btn_close).setOnClickListener(listener);
		
		// TW 포인트 리스트 팝업 버튼
		View ibtn_point_list = v.findViewById(R.id.ibtn_point_list);
		ibtn_point_list.setOnClickListener(listener);
		
		// TW 포인트 지도 팝업 버튼
		View ibtn_point_map = v.findViewById(R.id.ibtn_point_map);
		ibtn_point_map.setOnClickListener(listener);
		
		// 오프라인 버전일때는 지도 버튼 숨김
		if( app.isOffWork() ) {
			setViewOffline(v);
		}
	}
	
	/**
	 * 오프라인 뷰 처리
	 * @param v
	 * @throws Exception
	 */
	private void setViewOffline(View v) throws Exception{
		// TW 포인트 지도 팝업 버튼
		View ibtn_point_map = v.findViewById(R.id.ibtn_point_map);
		ibtn_point_map.setVisibility(View.GONE);
	}
	
	/**
	 * 기능 처리
	 * @throws Exception
	 */
	private void setFunc() throws Exception {
		// loadRouteList creates adapter_route, which setSelectedRow reads, so this order must be
		// kept.
		loadRouteList();
		setSelectedRow();
		
		// With no stored type, position 1 (distance) is selected.
		int type = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_TYPE", 1);
		spinner_seq_type.setSelection(type);
		
		if( app.isOffWork() ) {
			setFuncOffline();
		}
	}
	
	/**
	 * 기능처리(오프라인)
	 * @throws Exception
	 */
	private void setFuncOffline() throws Exception {
		
	}
	
	private void setSelectedRow() {
		// -1 means no route has been saved for trail recording, and in that case no row is
		// preselected.
		int twIdx = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_SAVE_TW_IDX", -1);
		
		if( twIdx != -1 ) {
			// If the stored idx is no longer in the list, position stays 0 and the first row is
			// selected. Example: rows [all(-1), A(7), B(9)] with a stored 9 give position 2.
			int position = 0;
			
			for(int i = 0; i < adapter_route.getDataList().size(); i++) {
				if(adapter_route.getDataList().get(i).idx == twIdx) {
					position = i;
					break;
				}
			}
			
			adapter_route.setSelectedItem(position);
			adapter_route.notifyItemChanged(position);
			recyclerview_route_list.scrollToPosition(position);
		}
	}
	
	/**
	 * 데이터 초기화
	 * @param type 1: 거리, 그 외: 시간
	 */
	private void initData(int type) {
		int interval = 0;
		
		// Position 1 reads the distance interval shown in meters, and every other position reads
		// the time interval in seconds; startSaveRoute treats position 0 as time.
		if(type == 1) {
			interval = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_DISTANCE_INTERVAL", MIN_DISTACNE);
			
			tv_seq_unit.setText(getString(R.string.unit_m));
		} else {
			interval = app.getPreferencesManager().getSharedPreferences().getInt("ROUTE_TIME_INTERVAL", MIN_TIME);
			
			tv_seq_unit.setText(getString(R.string.unit_sec));
		}
		
		et_seq_interval.setText(String.valueOf(interval));
		
		// While a save is running, type and interval are locked, greyed, and the button turns into
		// stop.
		if( !app.getPreferencesManager().getSharedPreferences().getBoolean("ROUTE_SAVE", false) ) {
			spinner_seq_type.setEnabled(true);
			et_seq_interval.setEnabled(true);
			et_seq_interval.setTextColor(Util.getColor(getContext(), R.color.white));
			btn_action.setText(R.string.start);
		} else {
			spinner_seq_type.setEnabled(false);
			et_seq_interval.setEnabled(false);
			et_seq_interval.setTextColor(Util.getColor(getContext(), R.color.color_gray));
			btn_action.setText(R.string.stop);
		}
	}
	
	/**
	 * 이벤트 처리
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The list, map and action buttons first copy the current list selection into
			// FisGlobal.selectTwIdx, because the popups and startSaveRoute read it from there.
			switch (v.getId()) {
			case R.id.lin_add_route:
				openAddRoutePopup();
				break;
			case R.id.ibtn_point_list:
				getSelectedTwIdx();
				openRoutePointListPopup();
				break;
			case R.id.ibtn_point_map:
				getSelectedTwIdx();
				openRoutePointMapPopup();
				break;
			case R.id.btn_action:
				getSelectedTwIdx();
				// The toggle follows the stored ROUTE_SAVE flag, not the button label.
				if( !app.getPreferencesManager().getSharedPreferences().getBoolean("ROUTE_SAVE", false) ) {
					startSaveRoute();
				} else {
					endSaveRoute();
				}
				break;
			case R.id.btn_close:
				closePopup();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 경로/트레일 리스트 가져오기
	 */
	private void loadRouteList(){
		try {
			List<FisRouteListAdapter.Item> itemList = new ArrayList<>();
			
			// 현재 작업에 등록된 경로/트레일 정보 가져오기
			Vector<FisRouteWorkVO> routeList = FisRouteWorkDB.selectForWorkIdx(mActivity, app.getCurrentWorkInfo().workIndex);
			
			// 경로/트레일 포인트 저장된 정보가 없으면 전체 그룹을 표시하지 않는다.
			if( FisRouteDB.selectLastPosition(mActivity, app.getCurrentWorkInfo().workIndex).size() > 0 ) {
				// The "all" row carries idx -1 and is added only when the work already has stored
				// route positions.
				FisRouteListAdapter.Item allItem = new FisRouteListAdapter.Item(20, -1, getString(R.string.all));
				itemList.add(allItem);
			}
			for(int i = 0; i < routeList.size(); i++) {
				FisRouteListAdapter.Item item = new FisRouteListAdapter.Item(20,routeList.get(i).getTwIdx(),routeList.get(i).getRouteTitle());
				itemList.add(item);
			}
			
			// A new adapter replaces the old one, so any selection is lost; setSelectedRow and
			// onActivityResult reselect after calling this.
			adapter_route = new FisRouteListAdapter(itemList);
			recyclerview_route_list.setAdapter(adapter_route);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void getSelectedTwIdx() {
		try {
			Vector<FisRouteListAdapter.Item> routeList = adapter_route.getSelectedItem();
			// Takes the idx of the first selected item, or -1 when nothing is selected. If an
			// exception is thrown, the previous value is kept.
			FisGlobal.selectTwIdx = routeList.size() > 0 ? routeList.get(0).idx : -1;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 경로/트레일 등록 팝업 열기
     */
    private void openAddRoutePopup() {
    	try {
			FragmentManager fm = getFragmentManager();
			Fragment prev = fm.findFragmentByTag(FisRouteAddPopupDialog.TAG);
			// A popup already shown under the same tag is not opened a second time, so a double
			// tap opens it once.
			if (prev == null) {
				FisRouteAddPopupDialog fragment = new FisRouteAddPopupDialog();
				
				Bundle bundle = new Bundle();
				bundle.putInt("workIdx", app.getCurrentWorkInfo().workIndex);
				fragment.setArguments(bundle);
				
				// Sets this dialog as target so the add popup's result comes back to
				// onActivityResult with REQ_REOUTE_ADD.
				fragment.setTargetFragment(this, REQ_REOUTE_ADD);
				fragment.show(fm,  FisRouteAddPopupDialog.TAG);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
    
	/**
     * TW 포인트 저장 목록 팝업 열기
     */
    private void openRoutePointListPopup() {
    	try {
    		FragmentManager fm = getFragmentManager();
			Fragment prev = fm.findFragmentByTag(FisRoutePointListPopupDialog.TAG);
			if (prev == null) {
				FisRoutePointListPopupDialog fragment = new FisRoutePointListPopupDialog();
				
				Bundle bundle = new Bundle();
				bundle.putInt("workIdx", app.getCurrentWorkInfo().workIndex);
				// twIdx may be -1 when the "all" row or no row is selected.
				bundle.putInt("twIdx", FisGlobal.selectTwIdx);
				fragment.setArguments(bundle);
				
				fragment.setTargetFragment(this, REQ_ROUTE_POINT_LIST);
				fragment.show(fm,  FisRoutePointListPopupDialog.TAG);
			}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * TW 포인트 지도 팝업 열기
     */
    private void openRoutePointMapPopup() {
    	try {
    		FragmentManager fm = getFragmentManager();
			Fragment prev = fm.findFragmentByTag(FisRoutePointMapPopupDialog.TAG);
			if (prev == null) {
				FisRoutePointMapPopupDialog fragment = new FisRoutePointMapPopupDialog();
				
				Bundle bundle = new Bundle();
				bundle.putInt("workIdx", app.getCurrentWorkInfo().workIndex);
				bundle.putInt("twIdx", FisGlobal.selectTwIdx);
				fragment.setArguments(bundle);
				
				fragment.setTargetFragment(this, REQ_ROUTE_POINT_MAP);
				fragment.show(fm,  FisRoutePointMapPopupDialog.TAG);
			}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 트레일 저장 시작
     */
    private void startSaveRoute() {
		// Saving needs a non-empty list and a selected row that is a real route; the "all" row is
		// rejected below.
		if( adapter_route.getDataList().size() == 0 ) {
			Util.showToast(mActivity, R.string.please_add_track);
			return;
		}
		
		if( adapter_route.getSelectedItem().size() == 0 ) {
			Util.showToast(mActivity, R.string.please_select_track);
			return;
		}
		
		// 전체 항목(-1)은 조회 전용
		if( adapter_route.getSelectedItem().get(0).idx == -1 ) {
			Util.showToast(mActivity, R.string.all_track_is_only_view);
			return;
		}
		
		int interval;
		try {
			// Empty or non-numeric input becomes 0, which always fails the minimum check that
			// follows. For example, "3" in distance mode gives 3 < 5, and only a toast is shown.
			interval = Integer.parseInt(et_seq_interval.getText().toString().trim());
		} catch (NumberFormatException e) {
			// 숫자가 아니면 최소값 미만으로 처리
			interval = 0;
		}
		// 0: 시간, 그 외: 거리
		if(spinner_seq_type.getSelectedItemPosition() == 0) {
			// Preferences are written only after the interval passes its minimum. The single
			// commit further down saves type, flag, interval and route idx together.
			if(interval < MIN_TIME) {
				Util.showToast(mActivity, R.string.input_min_value_is_ten_s);
				return;
			}
			
			app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_TYPE", spinner_seq_type.getSelectedItemPosition());
			app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("ROUTE_SAVE", true);
			app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_TIME_INTERVAL", interval);
		} else {
			if(interval < MIN_DISTACNE) {
				Util.showToast(mActivity, R.string.input_min_value_is_five_m);
				return;
			}
			
			app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_TYPE", spinner_seq_type.getSelectedItemPosition());
			app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("ROUTE_SAVE", true);
			app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_DISTANCE_INTERVAL", interval);
		}
		
		// Stored so that reopening this dialog preselects the route being recorded.
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("ROUTE_SAVE_TW_IDX", FisGlobal.selectTwIdx);
		app.getPreferencesManager().getSharedPreferencesEditor().commit();
		
		// The extras are added to the host activity's intent, which is then passed straight to the
		// target fragment under this dialog's own request code. getTargetFragment must therefore
		// have been set by whoever showed this dialog.
		Intent intent = mActivity.getIntent();
        intent.putExtra("saveRoute", ACTION_START);
        intent.putExtra("routeType", spinner_seq_type.getSelectedItemPosition());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		closePopup();
    }
    
    /**
     * 트레일 저장 종료
     */
    private void endSaveRoute() {
    	// Unlike a start, a stop leaves the dialog open and resets the controls in place to the
    	// idle start state.
    	app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("ROUTE_SAVE", false);
    	app.getPreferencesManager().getSharedPreferencesEditor().commit();
    	
    	spinner_seq_type.setEnabled(true);
		et_seq_interval.setEnabled(true);
		et_seq_interval.setTextColor(Util.getColor(getContext(), R.color.white));
		btn_action.setText(R.string.start);
		
    	Intent intent = mActivity.getIntent();
        intent.putExtra("saveRoute", ACTION_FINISH);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
	
	/**
	 * close popup
	 */
	private void closePopup(){
		// Dismissing the dialog ends this fragment as well, so a start returns control to the
		// target fragment.
		getDialog().dismiss();
	}
	
	@Override
    public void onActivityResult(int reqeustCode, int resultCode, Intent intent){
        super.onActivityResult(reqeustCode, resultCode, intent);
        
        // After a route is added, the list is reloaded and its last row is selected and scrolled
        // into view. The route idx is not stored here; it is read from the selection when a button
        // is pressed.
        if(REQ_REOUTE_ADD == reqeustCode){
            if(resultCode == Activity.RESULT_OK){
            	loadRouteList();
            	
            	adapter_route.setSelectedItem(adapter_route.getItemCount() - 1);
				adapter_route.notifyItemChanged(adapter_route.getItemCount() - 1);
				recyclerview_route_list.scrollToPosition(adapter_route.getItemCount() - 1);
                
            }
        }
    }
}
