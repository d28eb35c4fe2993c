/*
 * Shows the stored points of the current work as a table of rows, lets the user switch between
 * current, vertical, cross and stakeout data, delete checked rows, jump to a row, and write the
 * data to CSV or DXF files. The field data_type selects the kind (0 current, 1 vertical, 2 cross,
 * 3 stakeout) and picks which of four operation objects reqPointList and removePoint call. Replies
 * come back through ariseGenEvent, which redraws the table with tableList and dismisses the
 * progress dialog. A vertical reply also fills the vertical-point spinner behind an 'All' entry
 * and requests every cross list at once, counting replies in survey_point_count. Row taps arrive
 * through table_row_handler, and dialog results arrive through onActivityResult.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.DxfWriter;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.ViewPointDetailtPopupDialog;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Listens both to operation events (ariseGenEvent) and to the two spinners of this layout;
 * onItemSelected tells them apart by the parent's id, while the find-point spinner has its own
 * listener.
 */
public class AchievementDataFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener {
	final static String TAG = "AchievementDataFragment";

	SmartMGApplication app = null;
	magnetLibMain lib_main = null;

	Bundle bundle = null;

	/**
	 * Vertical points of the current work, reloaded from the work info before cross requests; its
	 * size is the number of cross-list replies the batch started in reqCrossListAll waits for.
	 */
	Vector<measurepoint> survey_list = null;

	/**
	 * Position in the vertical-point spinner, where 0 is the 'All' entry placed at the front;
	 * vertical point k of survey_list sits at position k+1, which is why reqPointList reads
	 * elementAt(vertical_pos-1).
	 */
	int vertical_pos = 0;

	/* UI */
	private ArrayAdapter<CharSequence> adapter_data_type = null;		// 측량 데이터 타입.
	
	private LinearLayout lin_achievement_spinner = null;		// 종단 데이터 선택 리스트.
	private LinearLayout lin_achievement_btns = null;			// 종단, 종횡단 선택 버튼.
	private Button btn_achievement_vertical_item = null;		// 종단 데이터.
	private Button btn_achievement_cross_item = null;			// 종횡단 데이터.
	private Spinner spinner_select_achievement_vertical_point = null;		// 종단 데이터 선택 리스트.
	private Spinner spinner_measure_data2= null;				// 측량 데이터 타입.
	private TextView tv_work_name = null;						// 작업명.
	
	TableLayout table_menu;
	TableLayout table_list;

	Button btn_creation;
	Button btn_achievement_list;
	Button btn_remove;
	Button btn_view_map;

	ArrayAdapter<String> adapter_achievement_vertical_point = null;// 종단 데이터 선택 리스트용 어뎁터.

	private ViewInterface view_interface = null;

	/**
	 * One operation object per data kind, all built in setInit on the same library instance with
	 * this fragment as their event listener.
	 */
	currentoperation current_operation = null;
	surveyoperation survey_operation = null;
	crossoperation cross_operation = null;
	stakeoutoperation stake_operation = null;

	/**
	 * Scratch reference reused by tableList, tableCrossList and the list-reply loop for whichever
	 * point they are currently handling.
	 */
	measurepoint m_point = null;

	/**
	 * 0 current, 1 vertical, 2 cross, 3 stakeout; the same values pick the file suffix, the
	 * operation object and the 'data_type' passed to the detail dialog.
	 */
	public int data_type = 0;						// 측량 종류(데이터 종류).
	int tab_selected = 0;			// 선택된 탭(Selected tab) : 0=종단, 1=종횡단.
	int list_type = -1; // 메뉴(목록) 선택시 받아오는 리스트 타입 초기화
	/**
	 * Plan index of the vertical point chosen in the spinner; reqPointList stores it and
	 * removePoint reuses it so a cross delete targets the vertical point the table shows.
	 */
	int survey_point_index = 0;			// 종단 점번호 index
	
	/**
	 * Starts true and is cleared only when the map or list button leaves this screen;
	 * initDataTypeView requests the current-survey list itself only when it is false.
	 */
	boolean init_spinner_flag = true;
	/**
	 * True while the cross-list batch from reqCrossListAll is outstanding; in that state success
	 * replies only count toward survey_point_count and do not redraw the table.
	 */
	boolean cross_list_wait  = false;
	
	/**
	 * Reset to 0 by reqCrossListAll and raised by one per batch reply; initCrossView puts it back
	 * to -1.
	 */
	int survey_point_count = -1;// 기본 값 -1.

	boolean delMode = false;// 선택 삭제 모드.
	/**
	 * Export options filled from the file-select dialog in onActivityResult; these starting values
	 * apply only until that dialog first returns.
	 */
	boolean radio_csv = true;// csv 파일 선택.
	boolean radio_dxf = false;// dxf 파일 선택.
	boolean cb_csv_simple = false;// csv 등록 간소화.
	boolean cb_point_name = false;// dxf : 점이름.
	boolean cb_point_position = false;// dxf : Northing/Easting.
	boolean cb_point_position_level = false;// dxf : 점위치+표고.
	boolean cb_point_code = false;// dxf : 점코드.
	boolean cb_line_connect = false;// dxf : 라인연결.
	boolean cb_point_x = false;// dxf : x.

	/**
	 *  포인트 찾기.
	 */
	ScrollView scrollView = null;
	EditText et_find_point = null;
	Button btn_find_point = null;
	Spinner spinner_find_point = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement ViewInterface, or this cast throws
		// ClassCastException.
		view_interface = (ViewInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated without a parent, so the XML root's layout params are not resolved against
		// container.
		View root = inflater.inflate( R.layout.achievement_data_fragment, null);

		// Order matters: setInit creates adapter_data_type that setView hands to the spinner, and
		// setFunc uses the views setView finds. Any exception is only printed and the partly built
		// view is still returned.
		try {
			setInit();
			setView(root);
			setFunc();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setInit() throws Exception{
		app = (SmartMGApplication) getActivity().getApplicationContext();
		lib_main = ((SmartMGApplication) this.getActivity().getApplication()).getMagnet_libmain();

		survey_list = new Vector<measurepoint>();

		if(bundle == null){
			bundle = new Bundle();
		}

		// Each operation shares the application's library instance and reports to this fragment,
		// so all four kinds of reply end in ariseGenEvent.
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(this);
		survey_operation = new surveyoperation(app.getMagnet_libmain());
		survey_operation.setEventListener(this);
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		stake_operation = new stakeoutoperation(app.getMagnet_libmain());
		stake_operation.setEventListener(this);
		
		// Entry order of the measurement_type array matters: onItemSelected maps positions 0, 1
		// and 2 to data kinds.
		adapter_data_type = ArrayAdapter.createFromResource(getActivity(), R.array.measurement_type, R.layout.spinner_custom_item);
		adapter_data_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
	}

	private void setView(View v) throws Exception{
		LinearLayout main_root_view = ((LinearLayout)v.findViewById(R.id.main_root_view));
		lin_achievement_spinner = (LinearLayout)v.findViewById(R.id.lin_achievement_spinner);
		lin_achievement_btns = (LinearLayout)v.findViewById(R.id.lin_achievement_btns);
		tv_work_name= (TextView)v.findViewById(R.id.tv_work_name);

		btn_achievement_vertical_item = (Button)v.findViewById(R.id.btn_achievement_vertical_item);
		btn_achievement_vertical_item.setOnClickListener(listener);

		btn_achievement_cross_item = (Button)v.findViewById(R.id.btn_achievement_cross_item);
		btn_achievement_cross_item.setOnClickListener(listener);

		spinner_select_achievement_vertical_point = (Spinner)v.findViewById(R.id.spinner_select_achievement_vertical_point);
		spinner_select_achievement_vertical_point.setOnItemSelectedListener(this);

		spinner_measure_data2 = (Spinner)v.findViewById(R.id.spinner_measure_data2);
		spinner_measure_data2.setAdapter(adapter_data_type);
		spinner_measure_data2.setOnItemSelectedListener(this);

		table_menu = (TableLayout)v.findViewById(R.id.table_menu);
		table_list = (TableLayout)v.findViewById(R.id.table_list);

		btn_creation = (Button)v.findViewById(R.id.btn_creation);
		btn_creation.setOnClickListener(listener);

		btn_achievement_list = (Button)v.findViewById(R.id.btn_achievement_list);
		btn_achievement_list.setOnClickListener(listener);

		btn_remove = (Button)v.findViewById(R.id.btn_remove);
		btn_remove.setOnClickListener(listener);

		btn_view_map = (Button)v.findViewById(R.id.btn_view_map);
		btn_view_map.setOnClickListener(listener);

		View tv_click_work_info = v.findViewById(R.id.iv_work_detail);
		tv_click_work_info.setOnClickListener(listener);
		
		// Views for jumping to a point: a name search box with its button, and a spinner of row
		// numbers.
		scrollView = v.findViewById(R.id.table_scrollview);
		et_find_point = v.findViewById(R.id.et_find_point);
		btn_find_point = v.findViewById(R.id.btn_find_point);
		spinner_find_point = v.findViewById(R.id.spinner_find_point);
		
		initPointFind();
	}

	private void setFunc() throws Exception{

		checkCurrentWork();
		initDataTypeView();

	}
	
	private void initPointFind() {
		btn_find_point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// y stays -1 when no row matches, which skips the scroll.
				int y = -1;
				String point = et_find_point.getText().toString();
				// Blank or whitespace-only text does nothing; otherwise the untrimmed text is
				// matched as a substring of each point name in table order, stopping at the first
				// hit. E.g. '12' matches both 'P12' and 'P120' and scrolls to whichever row comes
				// first.
				if(!TextUtils.isEmpty(point.trim())){
					for(int i=0; i<table_list.getChildCount(); i++){
						// The cast holds as long as table_list only ever receives
						// AchievementPointTableRow children, which tableList and tableCrossList
						// ensure.
						AchievementPointTableRow childAt = (AchievementPointTableRow) table_list.getChildAt(i);
						measurepoint m_point = childAt.getMeasurePoint();
						if(m_point != null){
							String measurePointName = m_point.getMeasurePointName();
							if(measurePointName.contains(point)){
								y = childAt.getTop();
								break;
							}
						}
					}
					if(y != -1){
						scrollView.smoothScrollTo(0, y);
					}
				}
			}
		});
		spinner_find_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					String selected = (String)parent.getSelectedItem();
					// Entries are read as 1-based row numbers: selecting '3' scrolls to child 2. A
					// number outside 1..row count is ignored, and a non-numeric entry throws
					// NumberFormatException, which the empty catch swallows.
					int index = Integer.parseInt(selected);
					if(index > 0 && index <= table_list.getChildCount()){
						index = index - 1;
						int y = table_list.getChildAt(index).getTop();
						scrollView.smoothScrollTo(0, y);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	
	private void setPointFindList() {
		// Called after every table rebuild so the spinner entries follow the current row count.
		List<String> pointFindList = Util.getPointFindList(table_list.getChildCount());
		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_measure_custom_item, pointFindList);
		adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_find_point.setAdapter(adapter);
	}

	/**
	 * 현재 선택 작업명 가져오는 메소드.
	 * @throws Exception
	 */
	private void checkCurrentWork() throws Exception{
		String current_work_name = app.getCurrentWorkName();
		// An empty name keeps the label's layout text; a null name makes equals throw, which
		// onCreateView catches and prints.
		if(!current_work_name.equals("")){
			tv_work_name.setText(current_work_name);
		}
	}

	/**
	 * 측정 타입 초기화 메소드.
	 * @throws Exception
	 */
	private void initDataTypeView() throws Exception{
		// Requires an arguments Bundle; a missing 'type' key reads as 0 and matches no case,
		// leaving data_type unchanged.
		int extra_type = getArguments().getInt("type");
		list_type = extra_type; // 메뉴(목록) 선택시 받아오는 리스트 타입 초기화
		switch (extra_type) {
		case ConstantValue.ACHIEVEMENT_MEASURE_DATA_VIEW:
			// The entry is found by its label, so this string must equal an item of the
			// measurement_type array, or getPosition returns -1.
			spinner_measure_data2.setSelection(adapter_data_type.getPosition(getString(R.string.measurement)));
			data_type = 0;

			// While the flag is still true the list is not requested here.
			if(!init_spinner_flag){
				reqPointList();
				initCurrentStakeView();
				initTableMenuView();
			}			

			break;
		// The cross and stakeout cases only set the spinner and data_type and request nothing
		// here.
		case ConstantValue.ACHIEVEMENT_CROSS_MEASURE_DATA_VIEW:
			spinner_measure_data2.setSelection(adapter_data_type.getPosition(getString(R.string.cross_measurement)));
			data_type = 2;
			break;
		case ConstantValue.ACHIEVEMENT_STAKEOUT_MEASURE_DATA_VIEW:
			spinner_measure_data2.setSelection(adapter_data_type.getPosition(getString(R.string.stakeout_measurement)));
			data_type = 3;
			break;
		}
	}

	/**
	 * table menu 그려주는 메소드.
	 * @throws Exception
	 */
	private void initTableMenuView() throws Exception{
		// The header row is built with data_type, so it must be rebuilt whenever data_type
		// changes; setDeleteMode and setNormalMode read it as child 0 of table_menu.
		table_menu.removeAllViews();
		table_menu.addView(new AchievementPointTableRow(getActivity().getApplicationContext(), table_row_handler, data_type),new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 현황(측정), 측설 버튼.
	 * @throws Exception
	 */
	private void initCurrentStakeView() throws Exception{
		// Current and stakeout data have no vertical/cross tabs and no vertical-point spinner.
		lin_achievement_btns.setVisibility(View.GONE);
		lin_achievement_spinner.setVisibility(View.GONE);
	}

	/**
	 * 종횡단 버튼 그리는 메소드.
	 * @throws Exception
	 */
	private void initCrossView() throws Exception{
		// Resets to the vertical tab, so the button backgrounds match the ones set when the
		// vertical button is clicked, and puts the cross-batch counter back to -1.
		tab_selected = 0; // 종횡단 초기화 세팅시 종단('item')으로 이동.
		survey_point_count = -1;

		btn_achievement_vertical_item.setBackgroundResource(R.drawable.btn_left_n);
		btn_achievement_cross_item.setBackgroundResource(R.drawable.btn_right_p);
		
		lin_achievement_btns.setVisibility(View.VISIBLE);
		lin_achievement_spinner.setVisibility(View.GONE);
	}

	/**
	 * 리스트 요청하는 메소드.
	 * @throws Exception
	 */
	private void reqPointList() throws Exception {
		// Every request asks for page 0 with 10 items; the progress dialog shown here is dismissed
		// when ariseGenEvent handles the reply.
		listpage list_page = new listpage();
		list_page.itemCount = 10;
		list_page.startPage = 0;
		switch (data_type){
			case 0:
				current_operation.Get_JobList(list_page);
				view_interface.showProgressDialog(getString(R.string.wait_msg));
				break;
			case 1:
				survey_operation.Get_JobList(list_page);
				view_interface.showProgressDialog(getString(R.string.wait_msg));
				break;
			case 2:
				// With 'All' (position 0) nothing is sent: the table is drawn at once from cross
				// lists already held in the work info, so no progress dialog appears.
				if(vertical_pos == 0){
					tableCrossList();	// 종단 선택리스트가 '전체' 일때 (0).
				} else {
					// Position k reads vertical point k-1; e.g. position 3 takes the third
					// vertical point and sends its plan index as pick_SurveyPointIndex so only
					// that point's cross list is fetched.
					survey_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
					survey_point_index = survey_list.elementAt(vertical_pos-1).getPlanSurveyPointIndex();
					list_page.pick_SurveyPointIndex = survey_point_index;
					cross_operation.Get_JobList(list_page);
					view_interface.showProgressDialog(getString(R.string.wait_msg));
				}
				break;
			case 3:
				stake_operation.Get_JobList(list_page);
				view_interface.showProgressDialog(getString(R.string.wait_msg));
				break;
		}
	}

	/**
	 * 포인트 상세보기 팝업 띄우는 메소드.
	 * @param pos
	 */
	private void viewPointDetailInfoDialog(int pos) {
		// 측량 결과보기 대화상자 보여주기.
		Bundle arguments = new Bundle();
		// The index is the one the row reported in its message; the switch copies only values 0 to
		// 3 into 'data_type'.
		arguments.putInt("index", pos);

		switch (data_type) {
		case 0:
			arguments.putInt("data_type", 0);
			break;
		case 1:
			arguments.putInt("data_type", 1);
			break;
		case 2:
			arguments.putInt("data_type", 2);
			break;
		case 3:
			arguments.putInt("data_type", 3);
			break;
		}

		ViewPointDetailtPopupDialog newFragment = new ViewPointDetailtPopupDialog();
		// The dialog's result comes back to onActivityResult under MOD_VIEW_DIALOG.
		newFragment.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		newFragment.setArguments(arguments);

		newFragment.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG));
	}

	/**
	 * 성과 파일 생성 팝업 띄우는 메소드.
	 */
	private void viewAchievementFileSelectPopupDialog(){
		AchievementFileSelectPopupDialog newFragment = new AchievementFileSelectPopupDialog();
		// The chosen formats and options come back to onActivityResult under
		// ACHIEVEMENT_FILE_SAVE.
		newFragment.setTargetFragment(this, ConstantValue.ACHIEVEMENT_FILE_SAVE);
		newFragment.show(getFragmentManager(), String.valueOf(ConstantValue.ACHIEVEMENT_FILE_SAVE));
	}

	/**
	 * 포인트 리스트 내 checkbox 변경시 수행되는 핸들러.
	 */
	public Handler table_row_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each message carries an int 'view' naming which part of a row was touched.
			int view = msg.getData().getInt("view");

			switch (view) {
			case AchievementPointTableRow.MENU_CHECKBOX:// 전체체크박스 클릭시.
				// The header checkbox state is stored under the view code turned into a string,
				// and every row copies it.
				boolean checked = msg.getData().getBoolean(String.valueOf(view));
				for(int i=0,len=table_list.getChildCount(); i<len; i++){
					AchievementPointTableRow childAt = (AchievementPointTableRow) table_list.getChildAt(i);
					childAt.setChecked(checked);
				}
				break;
			case AchievementPointTableRow.VIEW_POINT_TEXT:
				// In delete mode a tap on the point text toggles that row's checkbox, found by its
				// child position 'pos'; outside delete mode it opens the detail dialog with
				// 'index'.
				if(delMode){// 삭제모드일때 체크박스 클릭시.
					AchievementPointTableRow row = (AchievementPointTableRow) table_list.getChildAt(msg.getData().getInt("pos"));
					row.setChecked(!row.getChecked());
				}else{// 삭제모드가 아닐때 해당 포인트 상세보기 팝업 생성.
					viewPointDetailInfoDialog(msg.getData().getInt("index"));
				}
				break;
			}
		}
	};

	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			// All buttons of this screen share this listener and are told apart by view id.
			switch (v.getId()) {
			case R.id.iv_work_detail:// 상단 체크 인포 아이콘.
				// 해당 작업 클릭시 작업 상세정보 팝업 띄워지는 함수.
				try {
					if(app.getMagnet_libmain().getSelectedWorkInfo() != null){
						WorkInfoPopupDialog newFragment = new WorkInfoPopupDialog();
						// The info popup reports to the parent fragment, not to this one.
						newFragment.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
						newFragment.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
					}else{
						Toast.makeText(getActivity(), R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_achievement_vertical_item:

				// Leaves delete mode before the rows are replaced or reloaded.
				setNormalMode();

				// Acts only while the cross tab is showing: data_type returns to 1, the stored
				// vertical list is redrawn directly, and a request is sent only when that list is
				// null or empty.
				if(tab_selected == 1){
					tab_selected = 0;
					data_type = 1;

					try {
						survey_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
						if(survey_list == null || survey_list.size() == 0){
							// 리스트 요청.
							reqPointList();
						}else{
							// 저장된 종단 리스트를 화면에 출력.
							tableList(survey_list);
						}
						initTableMenuView();
					} catch(Exception e){
						e.printStackTrace();
					}

					btn_achievement_vertical_item.setBackgroundResource(R.drawable.btn_left_n);
					btn_achievement_cross_item.setBackgroundResource(R.drawable.btn_right_p);

					lin_achievement_spinner.setVisibility(View.GONE);
				}

				break;
			case R.id.btn_achievement_cross_item:

				setNormalMode();

				if(tab_selected == 0){
					// The cross tab needs vertical rows in the table first; vertical_pos is
					// restored into the spinner before the request so the cross list matches the
					// last chosen vertical point.
					if(table_list.getChildCount() > 0){
						tab_selected = 1;
						data_type = 2;
						try {
							spinner_select_achievement_vertical_point.setSelection(vertical_pos);
							reqPointList();
							initTableMenuView();
						}catch (Exception e){
							e.printStackTrace();
						}

						btn_achievement_vertical_item.setBackgroundResource(R.drawable.btn_left_p);
						btn_achievement_cross_item.setBackgroundResource(R.drawable.btn_right_n);
						lin_achievement_spinner.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(getActivity(), R.string.not_exist_vertical_point_list, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.btn_remove:// 포인트 삭제 버튼.

				// The first press enters delete mode; later presses ask for confirmation only if
				// at least one row is checked.
				if(delMode){

					if(checkDeletePoint()){
						// 팝업 생성
						showRemoveDialog();
					}else{
						Toast.makeText(getActivity().getApplicationContext(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
					}

				}else{// 아닐때.
					setDeleteMode();
				}
				break;
			case R.id.btn_view_map:
				// In delete mode this button reads 'close' (set in setDeleteMode) and returns to
				// normal mode.
				if(delMode){
					setNormalMode();
				}else{
					init_spinner_flag = false;

					Bundle b = new Bundle();
					// The map screen receives the current data kind under 'type'.
					b.putInt("type", data_type);

					view_interface.viewScreen(ConstantValue.DISPLAY_MAP_VIEW, b);
				}
				break;
			
			case R.id.btn_achievement_list:// 하단 목록 버튼.(측량현황 리스트)
				init_spinner_flag = false;

				view_interface.viewScreen(ConstantValue.ACHIEVEMENT_LIST, null);
				break;				
			case R.id.btn_creation:// 성과 파일 생성 버튼.

				// Cross data (2) may export with an empty table, because its file is built from
				// the whole survey measure, not from the table rows.
				if(table_list.getChildCount() > 0 || data_type == 2){
					viewAchievementFileSelectPopupDialog();
				}else{// table_list내 리스트가 존재 하지 않아 알림.
					Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * setNormalMode undoes every change made here; both assume table_menu already holds the header
	 * row, otherwise the call on child 0 throws and is printed.
	 */
	private void setDeleteMode() {
		try{
			for(int i=0,len=table_list.getChildCount(); i<len; i++){
				AchievementPointTableRow row = (AchievementPointTableRow) table_list.getChildAt(i);
				row.setDeleteMode(true);
			}
			AchievementPointTableRow row = (AchievementPointTableRow) table_menu.getChildAt(0);
			row.setDeleteMode(true);;
			
			delMode = true;
			btn_creation.setVisibility(View.INVISIBLE);
			btn_achievement_list.setVisibility(View.INVISIBLE);
			btn_remove.setBackgroundResource(R.drawable.button_left);
			btn_view_map.setText(R.string.close);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Also unchecks the header row; runs before each tab or type switch and after a successful
	 * delete.
	 */
	private void setNormalMode() {
		try{
			for(int i=0,len=table_list.getChildCount(); i<len; i++){
				AchievementPointTableRow row = (AchievementPointTableRow) table_list.getChildAt(i);
				row.setDeleteMode(false);
			}

			AchievementPointTableRow row = (AchievementPointTableRow) table_menu.getChildAt(0);
			row.setChecked(false);
			row.setDeleteMode(false);
			
			delMode = false;
			btn_creation.setVisibility(View.VISIBLE);
			btn_achievement_list.setVisibility(View.VISIBLE);
			btn_remove.setBackgroundResource(R.drawable.button_mid);
			btn_view_map.setText(R.string.view_map);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private boolean checkDeletePoint(){
		// Returns at the first checked row; an empty table gives false.
		for(int i=0,len=table_list.getChildCount(); i<len; i++){
			AchievementPointTableRow childAt = (AchievementPointTableRow) table_list.getChildAt(i);
			if(childAt.getChecked()){
				return true;
			}
		}
		return false;
	}

	private void showRemoveDialog() {
		 // The dialog cannot be dismissed by back or an outside tap, so only Confirm (which runs
		 // removePoint) or Cancel closes it.
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 builder
		 .setTitle(R.string.notification)
		 .setMessage(R.string.are_you_sure_you_want_to_delete_this_point)
		 .setCancelable(false)
		 .setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,int id) {
				 removePoint();
			 }
		 })
		 .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,int id) {
				 dialog.cancel();
			 }
		 });
		 AlertDialog alertDialog = builder.create();
		 alertDialog.show();
	}

	private void removePoint() {

		try{
			// Collects one index per checked row: the plan survey point index for vertical rows,
			// the point index for every other kind.
			Vector<Integer> pickIndex=new Vector<Integer>();

            for(int i=0; i<table_list.getChildCount(); i++) {
				AchievementPointTableRow childAt = (AchievementPointTableRow) table_list.getChildAt(i);
				if(childAt.getChecked()){
					// A checked vertical point that still owns cross points stops the whole delete
					// before any request is sent, even when other checked rows have none.
					if(data_type == 1){ // 종단 삭제시 해당 종단 교차측량 리스트 확인.
						pickIndex.add(childAt.getMeasurePoint().getPlanSurveyPointIndex());

						survey surveyMeasure = app.getCurrentWorkInfo().surveyMeasure;
						cross cross = surveyMeasure.getCross(childAt.getMeasurePoint().getPlanSurveyPointIndex());
						if(cross != null){
							if(cross.getCrossList() != null && cross.getCrossList().size() > 0){
								Toast.makeText(getActivity(), R.string.cannot_delete_survey_point_for_cross_point, Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}else{
						pickIndex.add(childAt.getMeasurePoint().getPointIndex());
					}
				}
			}

			if(pickIndex.size() > 0){
				listpage list = new listpage();
				list.pick_itemIDX = pickIndex;
				
				// Shown once; the delete reply in ariseGenEvent dismisses it.
				view_interface.showProgressDialog(getString(R.string.del_msg));
				
				switch (data_type) {
				case 0:// 현황 삭제.
					current_operation.Del_Job(list);
					break;
				case 1:// 종단 삭제.
					survey_operation.Del_Job(list);
					break;
				case 2:// 종횡단 삭제.
					// A cross delete is scoped to one vertical point. With 'All' selected, the
					// checked rows are grouped by the vertical point whose cross list holds them.
					if(vertical_pos == 0){
						survey crossMeasure = app.getCurrentWorkInfo().surveyMeasure;
						// Example: rows A and B checked, A in vertical point 1's cross list and B
						// in point 3's; two requests go out, one with point 1's plan index holding
						// A's index and one with point 3's holding B's.
						for(int s=0; s<crossMeasure.surveyList.size(); s++){
							int spIndex = ((measurepoint) crossMeasure.surveyList.elementAt(s)).getPlanSurveyPointIndex();
							cross crossSet = crossMeasure.getCross(spIndex);
							if(crossSet == null || crossSet.getCrossList() == null){
								continue;
							}
							Vector<Integer> crossPick = new Vector<Integer>();
							for(int i=0; i<table_list.getChildCount(); i++){
								AchievementPointTableRow row = (AchievementPointTableRow) table_list.getChildAt(i);
								if(row.getChecked() && crossSet.getCrossList().contains(row.getMeasurePoint())){
									crossPick.add(row.getMeasurePoint().getPointIndex());
								}
							}
							if(crossPick.size() > 0){
								listpage crossPage = new listpage();
								crossPage.pick_itemIDX = crossPick;
								crossPage.pick_SurveyPointIndex = spIndex;
								// Each request gets its own operation: an operation reuses its one
								// sender object, which the next Del_Job would overwrite before the
								// background task has read it.
								crossoperation crossDel = new crossoperation(app.getMagnet_libmain());
								crossDel.setEventListener(this);
								crossDel.Del_Job(crossPage);
							}
						}
					}else{
						// A single vertical point reuses survey_point_index stored by the last
						// reqPointList.
						list.pick_SurveyPointIndex = survey_point_index;
						cross_operation.Del_Job(list);
					}
					break;
				case 3:// 측설 삭제.
					stake_operation.Del_Job(list);
					break; 
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 종횡단 출력.
	 */
	private void tableCrossList() {
		
		// Draws the cross points of every vertical point in vertical order, skipping vertical
		// points with no cross entry; row positions run on across groups through the child count.
		if(table_list != null)
			table_list.removeAllViews();
		
		survey_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
		for(int i=0; i<survey_list.size(); i++){
			cross crossPoint = app.getCurrentWorkInfo().surveyMeasure.getCross(survey_list.elementAt(i).getPlanSurveyPointIndex());
			if(crossPoint == null){
				continue;
			}
			for(int j=0; j<crossPoint.getCrossList().size(); j++){
				m_point = (measurepoint) crossPoint.getCrossList().elementAt(j);
				// Each point gets the work's display and coordinate settings, a geoid height
				// looked up only when geoid_H is exactly 0, and autoCalcByOne before its row is
				// built.
				m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
				if(m_point.geoid_H == 0)
					m_point.geoid_H = Util.getGeoidHeight(getActivity(), m_point);
				m_point.autoCalcByOne();
				table_list.addView(new AchievementPointTableRow(getActivity().getApplicationContext(), m_point, table_list.getChildCount(), table_row_handler, data_type), new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			}			
		}
		setPointFindList();
	}

	/**
	 * 리스트 출력.
	 * @param arrList
	 */
	private void tableList(Vector arrList){
		
		// Accepts any Vector of measurepoint; an empty list or one whose first element is null
		// leaves the table empty, and the find spinner is still rebuilt for zero rows.
		if(table_list != null)
			table_list.removeAllViews();

		if(arrList.size() > 0 && arrList.elementAt(0) != null){
			for(int i=0; i<arrList.size(); i++){
				m_point = (measurepoint) arrList.elementAt(i);
				m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

				if(m_point.geoid_H == 0)
					m_point.geoid_H = Util.getGeoidHeight(getActivity(), m_point);
				m_point.autoCalcByOne();
				table_list.addView(new AchievementPointTableRow(getActivity().getApplicationContext(), m_point, i, table_row_handler, data_type), new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			}
		}
		setPointFindList();
	}

	/**
	 * 성과 파일 생성.
	 */
	private void reqCreateAchievementFile(){
		try{
			// Only data_type 0 to 3 reach createAchievementFile; any other value does nothing.
			switch(data_type){
			case 0:
			case 1:
			case 2:
			case 3:
				createAchievementFile();
				break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 성과 파일 생성 메소드.
	 */
	public void createAchievementFile(){
		// Each file lands in AppPath.AchieveDataPath under the converted work name plus a kind
		// suffix. CSV and DXF are separate flags, so both files can be written in one call.
		String full_file_path = "";

		try{

			if(radio_csv){

				String simple_str = "";
				if(cb_csv_simple){
					// The simplified option changes the file name, so the full CSV of the same
					// work is kept.
					simple_str = "_간소화";
				}

				switch(data_type){
				case 0:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_현황측량_성과" + simple_str + ".csv";
					Util.savePointList(getActivity(), full_file_path, app.getCurrentWorkInfo().currentMeasure.designPointList(), cb_csv_simple);
					break;
				case 1:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종단측량_성과" + simple_str + ".csv";
					Util.savePointList(getActivity(), full_file_path, app.getCurrentWorkInfo().surveyMeasure.surveyList, cb_csv_simple);
					break;
				case 2:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종횡단측량_성과" + simple_str + ".csv";
					Util.saveSurveyCrossPointList(getActivity(), full_file_path, app.getCurrentWorkInfo().surveyMeasure, cb_csv_simple);
					break;
				case 3:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_측설_성과" + simple_str + ".csv";
					Util.savePointList(getActivity(), full_file_path, app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList(), cb_csv_simple);
					break;
				}

			}
			if(radio_dxf){
				DxfWriter dxfWriter = new DxfWriter();
				// DxfWriter receives the options by position in this order: name, position,
				// position with level, code, line connect, x; the int after the path is the data
				// kind.
				Vector item = new Vector();
				item.add(cb_point_name);
				item.add(cb_point_position);
				item.add(cb_point_position_level);
				item.add(cb_point_code);
				item.add(cb_line_connect);
				item.add(cb_point_x);

				switch(data_type){
				case 0:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_현황측량_성과" + ".dxf";
					dxfWriter.saveToFile(app.getCurrentWorkInfo().currentMeasure.designPointList(), full_file_path, item, 0, getActivity());
					break;
				case 1:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종단측량_성과" + ".dxf";
					dxfWriter.saveToFile(app.getCurrentWorkInfo().surveyMeasure.surveyList, full_file_path, item, 1, getActivity());
					break;
				case 2:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종횡단측량_성과" + ".dxf";
					// Each vertical point is followed by its own cross points: V1 with C1 and C2,
					// then V2 with none, gives V1, C1, C2, V2. A vertical point without a cross
					// entry throws inside the try and stays in the list alone.
					survey surveyMeasure = app.getCurrentWorkInfo().surveyMeasure;
					Vector<measurepoint> surveyCrossList = new Vector<measurepoint>();
					for(int i=0; i<surveyMeasure.surveyList.size(); i++){
						measurepoint item2 = (measurepoint) surveyMeasure.surveyList.elementAt(i);
						surveyCrossList.add(item2);
						try{
							cross surveyCross = surveyMeasure.getCross(item2.getPlanSurveyPointIndex());
							Vector<measurepoint> crossList = surveyCross.getCrossList();
							for(int j=0; j<crossList.size(); j++){
								measurepoint item3 = crossList.elementAt(j);
								surveyCrossList.add(item3);
							}
						}catch (Exception e) {/* EMPTY */}
					}
					dxfWriter.saveToFile(surveyCrossList, full_file_path, item, 2, getActivity());
					break;
				case 3:
					full_file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_측설_성과" + ".dxf";
					dxfWriter.saveToFile(app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList(), full_file_path, item, 3, getActivity());
					break;
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		// full_file_path holds the last file written, and only that path decides the toast and the
		// media scan, whether or not an exception was caught above.
		if(Util.fileCheck(full_file_path)){
			MediaScanner.newInstance().mediaScanning(getContext(), full_file_path);
			Toast.makeText(getActivity(), R.string.complete_save, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getActivity(), R.string.fail_save, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try{
			switch (requestCode) {
			case ConstantValue.MOD_VIEW_DIALOG:// 포인트 상세보기 팝업.
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = data.getExtras();
					boolean checkMod = bundle.getBoolean("edit_check");

					if(checkMod){// 포인트 수정시 리스트 갱신.
						// Only an edit made in the detail dialog reloads the list.
						reqPointList();
					}
				}
				break;
			case ConstantValue.ACHIEVEMENT_FILE_SAVE:// CSV, DXF 파일 생성 팝업.

				if (resultCode == Activity.RESULT_OK) {
					// Missing extras fall back to CSV on, DXF off, and name, level, code and line
					// connect on.
					radio_csv = data.getBooleanExtra("radio_csv", true) ;
					radio_dxf = data.getBooleanExtra("radio_dxf", false);
					cb_csv_simple = data.getBooleanExtra("cb_csv_simple", false);
					cb_point_name = data.getBooleanExtra("cb_point_name", true);
					cb_point_position = data.getBooleanExtra("cb_point_position", false);
					cb_point_position_level = data.getBooleanExtra("cb_point_position_level", true);
					cb_point_code = data.getBooleanExtra("cb_point_code", true);
					cb_line_connect = data.getBooleanExtra("cb_line_connect", true);
					cb_point_x = data.getBooleanExtra("cb_point_x", false);

					reqCreateAchievementFile();
				}
				break;
			default:
				// Any other request code reloads the list of the current kind.
				reqPointList();
				break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Selection events without a view are ignored.
		if(view == null){
			return;
		}

		try {
			Log.i(TAG, "#### onItemSelected view.getId() = " + view.getId() + ", position = " + position);
			switch (parent.getId()) {
			case R.id.spinner_measure_data2:
				setNormalMode();
				
				// Positions 0, 1 and 2 map to data_type 0, 1 and 3; position 1 opens the vertical
				// tab, so cross data (2) is reached only through the cross button. The 'type'
				// argument is rewritten so initDataTypeView restores this choice when the view is
				// built again.
				switch (position) {
				case 0:// 현황 측량.
					data_type = 0;
					getArguments().putInt("type", ConstantValue.ACHIEVEMENT_MEASURE_DATA_VIEW);
					initCurrentStakeView();
					break;
				case 1:// 종횡단 측량.
					data_type = 1;
					getArguments().putInt("type", ConstantValue.ACHIEVEMENT_CROSS_MEASURE_DATA_VIEW);
					initCrossView();
					break;
				case 2:	// 측설 측량.
					data_type = 3;
					getArguments().putInt("type", ConstantValue.ACHIEVEMENT_STAKEOUT_MEASURE_DATA_VIEW);
					initCurrentStakeView();
					break;
				}

				// Runs after the switch so the request and the header both use the new data_type.
				reqPointList();		// 각각 전환될 data_type 별 포인트 리스트 채우는 함수.
				initTableMenuView();
				
				break;
			case R.id.spinner_select_achievement_vertical_point:
				try{
					setNormalMode();

					// Stored before reqPointList, which reads it to choose between drawing 'All'
					// and requesting one vertical point.
					vertical_pos = parent.getSelectedItemPosition();

					reqPointList();
					
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void ariseGenEvent(senderObject sender, String str, int evtType) {
		Log.i("AchievementDataFragment", "####  str = " + str + ", action = " + evtType);
		// Only evtType 10400 is handled, and app.logoutConcurrent is checked first; a true result
		// stops all handling.
		if (evtType == 10400) {
			if (app.logoutConcurrent(sender.getRetCode(), getActivity()))
				return;

			switch (sender.getSubActionCode()) {
			case constraints.ACTIONCODE.SURVEYLIST:		// 측량 리스트 조회.
			case constraints.ACTIONCODE.CURRENTLIST:
			case constraints.ACTIONCODE.STAKEOUTLIST:
			case constraints.ACTIONCODE.CROSSLIST:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(),sender.getMessage() + ", retCode = " + sender.getRetCode(),Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					view_interface.dismissProgressDialog();
					break;
				case constraints.RETCODE.SUCCESS:
					// During the cross batch a success is only counted: with 4 vertical points the
					// count goes from 0 to 4, and the fourth reply closes the dialog.
					if(cross_list_wait){
						survey_point_count++;
						if(survey_point_count >= survey_list.size()){
							cross_list_wait = false;
							view_interface.dismissProgressDialog();
						}
						break;
					}
					if (sender != null) {
						Vector pos = sender.getRetObject();
						ArrayList<String> data = new ArrayList<String>(); // 종단 데이터 밑 선택 spinner Arraylist.

						// The table is redrawn from the reply before the spinner is built, so
						// cross tab switching finds rows in table_list.
						tableList(pos);

						if(pos.size() > 0 && pos.elementAt(0) != null){

							// 리스트의 첫번째 아이템부터 끝까지 포인트 이름 담음.
							for (int i = 0; i < pos.size(); i++) {
								m_point = (measurepoint) pos.elementAt(i);
								data.add(m_point.getMeasurePointName());
							}

							/* 종단 선택 spinner 목록 맨 앞에 '전체' 추가. */
							if(data_type == 1){
								
								// Only vertical replies fill the spinner: 'All' goes first so
								// point names sit at position k+1. The dialog stays open for the
								// cross batch, and the return skips the dismiss below.
								data.add(0, getString(R.string.all));

								adapter_achievement_vertical_point = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, data);
								adapter_achievement_vertical_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
								spinner_select_achievement_vertical_point.setAdapter(adapter_achievement_vertical_point);

								cross_list_wait  = true;
								reqCrossListAll();
								return;
							}
						}
					}

					view_interface.dismissProgressDialog();
					break;
				default:
					break;
				}
				break;
			case constraints.ACTIONCODE.SURVEYADD:
			case constraints.ACTIONCODE.CURRENTADD:
			case constraints.ACTIONCODE.STAKEOUTADD:
			case constraints.ACTIONCODE.CROSSADD:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(),sender.getMessage() + ", retCode = " + sender.getRetCode(),Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case constraints.RETCODE.SUCCESS:
					// A successful add reloads the list of the current kind.
					try{reqPointList();}catch(Exception e){e.printStackTrace();}
					Toast.makeText(getActivity(), R.string.add_success, Toast.LENGTH_SHORT).show();
					break;
				}
				view_interface.dismissProgressDialog();
				break;
			case constraints.ACTIONCODE.SURVEYDEL:
			case constraints.ACTIONCODE.CURRENTDEL:
			case constraints.ACTIONCODE.STAKEOUTDEL:
			case constraints.ACTIONCODE.CROSSDEL:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(),sender.getMessage() + ", retCode = " + sender.getRetCode(),Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case constraints.RETCODE.SUCCESS:
					// A successful delete reloads the list and then leaves delete mode.
					try{reqPointList();setNormalMode();}catch(Exception e){e.printStackTrace();}
					Toast.makeText(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
					break;
				}
				view_interface.dismissProgressDialog();
				break;
			case constraints.ACTIONCODE.SURVEYMOD:
			case constraints.ACTIONCODE.CURRENTMOD:
			case constraints.ACTIONCODE.STAKEOUTMOD:
			case constraints.ACTIONCODE.CROSSMOD:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(),sender.getMessage() + ", retCode = " + sender.getRetCode(),Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case constraints.RETCODE.SUCCESS:
					try{reqPointList();}catch(Exception e){e.printStackTrace();}
					Toast.makeText(getActivity(), R.string.mod_success, Toast.LENGTH_SHORT).show();
					break;
				}
				view_interface.dismissProgressDialog();
				break;
			case -1:
				// Sub-action -1 counts toward the cross batch the same way a success does, so it
				// also helps close the dialog.
				if(cross_list_wait){
					survey_point_count++;
					if(survey_point_count >= survey_list.size()){
						cross_list_wait = false;
						view_interface.dismissProgressDialog();
					}
				}
				break;
			}
		}
	}

	/**
	 * 모든 종단점의 종횡단 리스트 요청.
	 */
	private void reqCrossListAll(){
		listpage list = new listpage();
		list.itemCount = 10;
		list.startPage = 0;

		// Both the counter and survey_list must be reset before replies arrive, since
		// ariseGenEvent compares one to the size of the other.
		survey_point_count = 0;
		survey_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
		cross_operation.Get_JobListAll(survey_list);
	}

}
