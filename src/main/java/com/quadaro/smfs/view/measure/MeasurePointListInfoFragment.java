/*
 * Shows a table of stored points for the list kind given by the "type" argument (measured points,
 * stakeout design or stakeout results, survey design, vertical survey points and their cross
 * points), and lets the user delete checked rows, add design points or lines, jump to a row and
 * import point files. Requests go through one operation object per list kind, and their answers
 * come back later through ariseGenEvent, which rebuilds table_list, reloads after deletes and
 * adds, or finishes a pending deletion. The shared field data_type decides which operation is
 * asked and how each row's values are computed, and the toggle buttons change it. Deleting
 * vertical survey points first reads the cross list of every survey point and counts the answers
 * in survey_point_count before removePoint runs. A file import answers in two messages on
 * open_handler, and the import goes on once both vec_points and error_row are set.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.AddPointSelfInputPopupDialog;
import com.quadaro.smfs.view.design.AsyncFileOpen;
import com.quadaro.smfs.view.design.PointManagementAddPopupDialog;
import com.quadaro.smfs.view.design.ViewPointDetailtPopupDialog;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 측정값 리스트를 보여주는 화면 
 */
public class MeasurePointListInfoFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener {

	static final String TAG = MeasurePointListInfoFragment.class.getName();
	/**
	 * Set in onAttach and used as the context for dialogs, toasts and the application lookup.
	 */
	private Activity mActivity;
	SmartMGApplication app = null;	
	Bundle bundle = null;
	
	/**
	 * The host activity, used to show and dismiss the progress dialog and to switch screens;
	 * onAttach throws ClassCastException if the host does not implement ViewInterface.
	 */
	ViewInterface view_interface;
	
	/**
	 * One operation per list kind, each created in setInit with this fragment as listener, so all
	 * their answers arrive in ariseGenEvent.
	 */
	currentoperation current_operation = null;
	designoperarion design_operation = null;
	stakeoutoperation stake_operation = null;
	surveydesignoperation survey_design_operation = null;
	surveyoperation survey_operation = null;
	crossoperation cross_operation = null;
	
	/** 리스트 Table **/
	int page_type = -1;
	/**
	 * Holds one of the CODE_DATATYPE_* values, or -1 if setInit met an unknown "type". It chooses
	 * the operation in reqPointList and removePoint, the row calculation in ariseGenEvent, and it
	 * is passed to every table row.
	 */
	int data_type = -1;
	LinearLayout lin_main_btn = null;
	Button btn_design = null;
	Button btn_measure = null;
	TableLayout table_menu;
	TableLayout table_list;
	/**
	 * Points of the last vertical survey point list in row order, so a spinner position picks the
	 * matching survey point; a delete confirmation replaces it with the work's own surveyList.
	 */
	Vector<measurepoint> survey_list = null;
	ArrayAdapter<String> adapter_point_list_vertical_point = null;
	
	private LinearLayout lin_point_list_btns = null;
	private Button btn_point_list_vertical_item = null;
	private Button btn_point_list_cross_item = null;
	private LinearLayout lin_point_list_spinner = null;
	private Spinner spinner_select_point_list_vertical_point = null;
	
	/**
	 * 0 while the vertical tab is shown, 1 for the cross tab; pressing the tab already shown does
	 * nothing.
	 */
	int tab_selected = 0;
	/**
	 * Plan survey point index picked in the vertical point spinner, sent as pick_SurveyPointIndex
	 * when cross points are listed or deleted; -1 until a pick is made.
	 */
	int survey_point_index = -1;
	
	/** 추가, 삭제 Button **/
	LinearLayout lin_add = null;
	LinearLayout lin_add_line = null;
	LinearLayout lin_add_point = null;
	Button btn_delete = null;
	
	/** CSV 데이터 저장용 **/
	CSVWriter csv_write = null;
	CSVReader csv_read = null;

	/**
	 * error_row and vec_points are the two halves of one file import result; requestGetPointToFile
	 * nulls both and open_handler acts once both have arrived.
	 */
	FileLoadError error_row = null;
	Vector<measurepoint> vec_points = null;
	int design_point_field_num = 5;
	
	/** 횡단 리스트를 읽어오기 위한 값들 **/
	Boolean read_cross_mode = false;
	/**
	 * Set when any cross list read during a survey point deletion fails; the deletion is then
	 * dropped.
	 */
	boolean read_cross_failed = false;
	/**
	 * Counts cross list answers, success or failure, during that read; it is compared with
	 * survey_list.size() to know when every survey point has answered.
	 */
	int survey_point_count = -1;
	
	/** 좌표 정렬 정보 **/
	boolean name_order = false;
	
	/**
	 * 포인트 찾기 **/
	ScrollView scrollView = null;
	EditText et_find_point = null;
	Button btn_find_point = null;
	Spinner spinner_find_point = null;
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public MeasurePointListInfoFragment() {
		
	}
	
	/**
	 * Both casts throw ClassCastException unless the host is an Activity implementing
	 * ViewInterface.
	 */
	@Override	
	public void onAttach(Context context) 
	{
		super.onAttach(context);
		mActivity = (Activity) context;
		view_interface = (ViewInterface) context;
	}
	
	/**
	 * Inflated with no parent. The order matters: setInit fixes data_type, setView uses it for
	 * visibility, and setFunc uses it to ask for the first list; an exception stops the later
	 * steps but the view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// 메인 화면 붙이기
		View view = inflater.inflate(R.layout.result_tab_measure_point_list_fragment2, null);
		
		try {
			
			setInit();
			setView(view);
			setFunc();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Each operation is bound to the library object held by the application and reports to this
	 * fragment. The "type" argument maps to data_type: the stakeout list starts on its design tab
	 * and the cross list on its survey design tab.
	 */
	private void setInit() throws Exception
	{
		error_row = new FileLoadError();
		vec_points = new Vector<measurepoint>();
		
		app = (SmartMGApplication) mActivity.getApplicationContext();
		view_interface = (ViewInterface) mActivity;
		
		// bundle 값 전달 체크
		if (bundle == null)
			bundle = new Bundle();
		
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(this);
		
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		
		stake_operation = new stakeoutoperation(app.getMagnet_libmain());
		stake_operation.setEventListener(this);
		
		survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
		survey_design_operation.setEventListener(this);
		
		survey_operation = new surveyoperation(app.getMagnet_libmain());
		survey_operation.setEventListener(this);
		
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		
		survey_list = new Vector<measurepoint>();
		
		// Any other type leaves data_type at -1, so reqPointList asks for nothing.
		switch (getArguments().getInt("type")) {
			case ConstantValue.MEASURE_POINT_LIST_MEASURE:
				data_type = CODE_DATATYPE_MEASURE; 
				break;
			case ConstantValue.MEASURE_POINT_LIST_STAKEOUT:
				data_type = CODE_DATATYPE_DESIGN; 
				break;
			case ConstantValue.MEASURE_POINT_LIST_CROSS:
				data_type = CODE_DATATYPE_SURVEY_DESIGN; 
				break;
			default:
				break;
		}
		
	}

	private void setView(View view) throws Exception
	{
		LinearLayout main_root_view = (LinearLayout) view.findViewById(R.id.main_root_view);

		lin_add = view.findViewById(R.id.lin_add);
		lin_add_line = view.findViewById(R.id.lin_add_line);
		lin_add_point = view.findViewById(R.id.lin_add_point);
		// The add line and add point buttons belong to the design tab; the tab buttons show or
		// hide them later.
		if (data_type == CODE_DATATYPE_DESIGN) {
			lin_add.setVisibility(View.VISIBLE);
			lin_add_line.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					viewLineAddFragment();
				}
			});
			lin_add_point.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					addDesignPoint();
				}
			});
		} else {
			lin_add.setVisibility(View.GONE);
		}
		
		// 리스트 Table 
		table_menu = view.findViewById(R.id.table_menu);
		table_list = view.findViewById(R.id.table_list);
		
		// 추가, 삭제 Button
		btn_delete = view.findViewById(R.id.btn_delete);
		// Deleting needs at least one checked row; otherwise only a toast is shown.
		btn_delete.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (!checkDeletePoint()) {
					Toast.makeText(mActivity.getApplicationContext(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
				} else {
					showRemoveDialog();
				}
			}
		});
		
		
		// The two-tab bar is hidden for the measured list, which has a single list.
		lin_main_btn = (LinearLayout) view.findViewById(R.id.lin_main_btn);
		btn_design = (Button) view.findViewById(R.id.btn_design);
		btn_design.setOnClickListener(listener);
		btn_measure = (Button) view.findViewById(R.id.btn_measure);
		btn_measure.setOnClickListener(listener);
		
		lin_point_list_btns = (LinearLayout) view.findViewById(R.id.lin_point_list_btns);
		lin_point_list_spinner = (LinearLayout) view.findViewById(R.id.lin_point_list_spinner);
		
		btn_point_list_vertical_item = (Button) view.findViewById(R.id.btn_point_list_vertical_item);
		btn_point_list_vertical_item.setOnClickListener(listener);
		btn_point_list_cross_item = (Button) view.findViewById(R.id.btn_point_list_cross_item);
		btn_point_list_cross_item.setOnClickListener(listener);
		
		spinner_select_point_list_vertical_point = (Spinner) view.findViewById(R.id.spinner_select_point_list_vertical_point);
		spinner_select_point_list_vertical_point.setOnItemSelectedListener(this);
		
		// type 별 버튼 visibility 설정
		if (data_type == CODE_DATATYPE_MEASURE) {
			lin_main_btn.setVisibility(View.GONE);
		} else {
			lin_main_btn.setVisibility(View.VISIBLE);
			switch (getArguments().getInt("type")) {
				case ConstantValue.MEASURE_POINT_LIST_STAKEOUT:
					btn_design.setText(R.string.design_stakeout_point_list);
					btn_measure.setText(R.string.measure_stakeout_point_list);
					break;
				case 43000:
					btn_design.setText(R.string.desing_point_list);
					btn_measure.setText(R.string.vertical_cross_point_list);
					btn_delete.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
		// The vertical and cross toggle starts hidden for the other kinds; the btn_measure handler
		// shows it when the cross list switches to its vertical tab.
		if (data_type == CODE_DATATYPE_SURVEY_POINT) {
			lin_point_list_btns.setVisibility(View.VISIBLE);
			
			if ( data_type == CODE_DATATYPE_SURVEY_POINT2 ) {
				lin_point_list_spinner.setVisibility(View.VISIBLE);
			} else {
				lin_point_list_spinner.setVisibility(View.GONE);
			}
		} else {
			lin_point_list_btns.setVisibility(View.GONE);
			lin_point_list_spinner.setVisibility(View.GONE);
			
		}
		
		// 좌표 찾기 버튼
		scrollView = (ScrollView) view.findViewById(R.id.table_scrollview);
		et_find_point = (EditText) view.findViewById(R.id.et_find_point);
		btn_find_point = (Button) view.findViewById(R.id.btn_find_point);
		spinner_find_point = (Spinner) view.findViewById(R.id.spinner_find_point);
		
		// Listeners only; the find spinner is filled after each list answer by setPointFindList.
		initPointFind();
	}
	
	/**
	 * The header row is built first so it exists before any answer. LINE_TYPE 1000, 1001 or 1002
	 * means the arguments carry a new line, which addLineInfo adds instead of listing; its
	 * POINTADD answer later reloads the list. The progress dialog is shown first only on the
	 * empty-argument and failure paths.
	 */
	private void setFunc() throws Exception
	{	
		// Table 메뉴 초기화
		initTableMenuView();
		
		// 데이터 타입별 리스트 요청
		try {
			// This local bundle hides the bundle field.
			Bundle bundle = getArguments();
			if (bundle != null && !bundle.isEmpty()) {
				int line_type = bundle.getInt("LINE_TYPE");
				if ( line_type == 1000 ||
						line_type == 1001 ||
						line_type == 1002 ) {
					addLineInfo(bundle);
				} else {
					reqPointList();
				}
			} else {
				// 로딩바 보여주기
				view_interface.showProgressDialog( getString(R.string.wait_msg) );
				reqPointList();
			}
		} catch (Exception e) {
			// 로딩바 보여주기
			view_interface.showProgressDialog( getString(R.string.wait_msg) );
			
			reqPointList();
		}
	}
	
	/**
	 * 포인트 찾기
	 */
	private void initPointFind() {
		
		// 좌표 찾기 버튼 클릭
		btn_find_point.setOnClickListener((new View.OnClickListener() {
			// Scrolls to the first row whose point name contains the typed text as a
			// case-sensitive substring; blank or whitespace-only input does nothing, and with no
			// match the scroll stays. Example: rows "P1" and "P10" with input "P1" stop at "P1".
			// top stays -1 as the "not found" mark.
			@Override
			public void onClick(View v) {
				String find_name = et_find_point.getText().toString();
				if (!TextUtils.isEmpty(find_name.trim())) {
					int top = -1;
					for (int i=0; i<table_list.getChildCount(); i++) {
						ResultTabMeasurePointListTableRow row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i);
						measurepoint point = row.getMeasurePoint();
						if (point != null && point.getMeasurePointName().contains(find_name)) {
							top = row.getTop();
							break;
						}
					}

					if (top != -1) {
						// Scrolling top
						scrollView.smoothScrollTo(0, top);
					}
				}
			}
		}));

		// Spinner items are read as 1-based row numbers, so "3" scrolls to child 2; values out of
		// range or not numeric (NumberFormatException is caught) do nothing.
		spinner_find_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				try {
					String strIndex = (String) adapterView.getSelectedItem();
					int index = Integer.parseInt(strIndex);
					if (index > 0 && index <= table_list.getChildCount()) {

						View row = table_list.getChildAt(index - 1);
						int top = row.getTop();

						// Scrolling top
						scrollView.smoothScrollTo(0, top);
					}
				} catch (Exception e) {}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	}

	/**
	 * Rebuilt after each list answer so its choices follow the current row count.
	 */
	private void setPointFindList() {
		List<String> spinner_items = Util.getPointFindList(table_list.getChildCount());

		ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item, spinner_items);
		adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_find_point.setAdapter(adapter);
	}

	/**
	 * Builds start and end points from the LINE_START_* and LINE_END_* extras, fills a zero geoid
	 * height by lookup and runs the no-calibration calculation. The line name follows the last
	 * named design line, and both points go to design_operation in one Add_Job, answered as
	 * POINTADD in ariseGenEvent.
	 */
	private void addLineInfo(Bundle bundle) {
		measurepoint start_point = new measurepoint();
		measurepoint end_point = new measurepoint();

		// 라인 시작점 정보
		String start_name = bundle.getString("LINE_START_NAME");
		double start_lat = bundle.getDouble("LINE_START_LAT");
		double start_lon = bundle.getDouble("LINE_START_LON");
		double start_h = bundle.getDouble("LINE_START_H");
		double start_geoid_h = bundle.getDouble("LINE_START_GEOID_H");
		double start_ellip_h = bundle.getDouble("LINE_START_ELLIP_H");
		start_point.setMeasurePointName( start_name );
		start_point.setLatO(start_lat);
		start_point.setLonO(start_lon);
		start_point.setHeightO(start_h);
		start_point.geoid_H = start_geoid_h;
		start_point.setEllipHeight(start_ellip_h);
		start_point.setMpType(700);

		try {
			// geoid h 체크
			if (start_point.geoid_H == 0.0) {
				// A geoid height of exactly 0.0 is taken as not given.
				start_point.geoid_H = Util.getGeoidHeight(mActivity, start_point);
			}

			// Method_Calculate
			start_point.autoCalcByOneNoCalib();

		} catch ( Exception e ) {
			e.printStackTrace();
		}


		// 라인 끝점 정보
		String end_name = bundle.getString("LINE_END_NAME");
		double end_lat = bundle.getDouble("LINE_END_LAT");
		double end_lon = bundle.getDouble("LINE_END_LON");
		double end_h = bundle.getDouble("LINE_END_H");
		double end_geoid_h = bundle.getDouble("LINE_END_GEOID_H");
		double end_ellip_h = bundle.getDouble("LINE_END_ELLIP_H");
		end_point.setMeasurePointName( end_name );
		end_point.setLatO( end_lat );
		end_point.setLonO( end_lon );
		end_point.setHeightO( end_h );
		end_point.geoid_H = end_geoid_h;
		end_point.setEllipHeight( end_ellip_h );
		end_point.setMpType( 700 );

		try {
			// geoid h 체크
			if ( end_point.geoid_H == 0.0 ) {
				end_point.geoid_H = Util.getGeoidHeight( mActivity, end_point );
			}

			// Method_Calculate
			end_point.autoCalcByOneNoCalib();

		} catch ( Exception e ) {
			e.printStackTrace();
		}

		// 설계 포인트 line 구분 값 조회 ( 현재 open 된 open work )
		Vector<measurepoint> design_points = app.getCurrentWorkInfo().workMeasure.designPointList();
		String line = "";
		// Walks the design points from the end and takes the first non-blank line, with its start
		// or end suffix removed; for example "L3_종" gives "L3", which is passed to
		// Util.nextPointName.
		for (int i = design_points.size() - 1; i >= 0; i --) {
			String previous_line = design_points.elementAt(i).getLine().trim();
			if (!TextUtils.isEmpty(previous_line)) {
				// 공백이 아니면
				previous_line = previous_line.replace("_시", "").replace("_종", "");
				line = previous_line;
				break;
			}
		}
		// With no named line yet, "L0" is the base passed to Util.nextPointName.
		if (TextUtils.isEmpty(line)) {
			line = "L0";
		}
		line = Util.nextPointName(line);	// line name 변경

		// 라인name 생성
		start_point.setLine( line + "_시" );
		end_point.setLine( line + "_종" );

		// 데이터 초기화: the line data goes so the line is not added again, the list type stays
		int type = getArguments().getInt("type");
		getArguments().clear();
		getArguments().putInt("type", type);

		// 설계 포인트 추가
		Vector<measurepoint> points = new Vector<>();
		points.add(start_point);
		points.add(end_point);
		design_operation.Add_Job(points);
	}

	/**
	 * Table 메뉴 초기화
	 */
	private void initTableMenuView() throws Exception
	{
		// Table 메뉴 초기화
		table_menu.removeAllViews();
		// The header row has no point; its check-all box posts VIEW_CHECK_ALL to
		// table_row_handler.
		ResultTabMeasurePointListTableRow row = new ResultTabMeasurePointListTableRow( mActivity.getApplicationContext(), table_row_handler, data_type );
		table_menu.addView( row, new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT ) );
	}
	
	/**
	 * 리스트 요청
	 * @throws Exception
	 */
	private void reqPointList() throws Exception
	{
		// Asks for the list from the first page with itemCount 10; the answer arrives in
		// ariseGenEvent, which dismisses the progress dialog the caller showed.
		listpage data_page = new listpage();
		data_page.startPage = 0;
		data_page.itemCount = 10;
		switch (data_type) {
			case CODE_DATATYPE_SURVEY_DESIGN:
				survey_design_operation.Get_ResultJobList(data_page);
				break;
			case CODE_DATATYPE_DESIGN:
				design_operation.Get_JobList(data_page);
				break;
			case CODE_DATATYPE_STAKEOUT:
				stake_operation.Get_JobList(data_page);
				break;
			case CODE_DATATYPE_SURVEY_POINT2:
				// Cross points are listed per survey point, so the spinner's pick goes along.
				data_page.pick_SurveyPointIndex = survey_point_index;
				cross_operation.Get_JobList(data_page);
				break;
			case CODE_DATATYPE_SURVEY_POINT:
				survey_operation.Get_JobList(data_page);
				break;
			case CODE_DATATYPE_MEASURE:
				current_operation.Get_JobList(data_page);
				break;
			default:
				break;
		}
	}

	/**
	 * 좌표 Checked check
	 * @return
	 */
	private boolean checkDeletePoint() {
		// True at the first checked row; an empty table gives false.
		boolean checked = false;
		for (int i=0; i<table_list.getChildCount(); i++) {
			ResultTabMeasurePointListTableRow row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i);
			if (row.getChecked()) {
				checked = true;
				break;
			}
		}
		return checked;
	}

	/**
	 * 선택한 포인트를 삭제하겠습니까?
	 */
	private void showRemoveDialog() {
		// Confirming a vertical survey point delete first requests the cross list of every survey
		// point in the work, so removePoint can refuse points that still own cross points.
		// Example: three survey points give three requests; the third answer, with none failed,
		// starts removePoint from ariseGenEvent.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.notification)
				.setMessage(R.string.are_you_sure_you_want_to_delete_this_point)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// 알관 정점 삭제 시, 연결된 횡단 포인트 정보를 먼저 읽어옴
						if (data_type == CODE_DATATYPE_SURVEY_POINT) {
							listpage data_page = new listpage();
							data_page.itemCount = 10;
							data_page.startPage = 0;

							// The flags are set before the requests so each answer is counted
							// instead of redrawing the table.
							read_cross_mode = true;
							read_cross_failed = false;
							survey_point_count = 0;
							// 연결된 횡단 포인트 정보 읽어오기
							survey_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
							for (int i=0; i<survey_list.size(); i++) {
								data_page.pick_SurveyPointIndex = survey_list.elementAt(i).getPlanSurveyPointIndex();
								cross_operation.Get_JobList(data_page);
							}
							// With no survey point no cross list is asked for, so the deletion runs at once
							if (survey_list.size() == 0) {
								read_cross_mode = false;
								removePoint();
							}
						} else {
							removePoint();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();	//닫기
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 선택한 포인트 삭제
	 */
	private void removePoint() {
		// Collects the indexes of checked rows in del_list and sends one delete for the current
		// data_type. If any checked survey point still has cross points, a toast is shown and
		// nothing is deleted, not even rows collected earlier. Rows without a line suffix add only
		// themselves.
		try {
			
			boolean check = false;
			Vector<Integer> del_list = new Vector<Integer>();
			for (int i=0; i<table_list.getChildCount(); i++) {
				ResultTabMeasurePointListTableRow row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i);
				check = row.getChecked();
				
				// 선택된 포인트만 삭제리스트에 추가
				if (check) {
					// 알관 정점 삭제 시, 연결된 횡단 포인트가 있으면 삭제하지 않음
					if (data_type == CODE_DATATYPE_SURVEY_POINT) {
						// Survey points are deleted by plan survey point index, other kinds by
						// point index.
						del_list.add( row.getMeasurePoint().getPlanSurveyPointIndex() );

						cross temp_cross = app.getCurrentWorkInfo().surveyMeasure.getCross( row.getMeasurePoint().getPlanSurveyPointIndex() );
						if (temp_cross != null && temp_cross.getCrossList() != null && temp_cross.getCrossList().size() > 0) {
							Toast.makeText(mActivity, R.string.cannot_delete_survey_point_for_cross_point, Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// 라인 포인트 삭제 시, 짝이 되는 포인트도 삭제
					else {
						String line = row.getMeasurePoint().getLine().trim();
						// The partner of a start or end point is checked too. A partner in the
						// next row is added when the loop reaches it; a partner in the previous
						// row was already passed, so it is added here unless it was checked, and
						// then it was added already. Example, name_order false: checking only the
						// end row at 3 adds row 2's index, then row 3's.
						if (line.indexOf("_시") != -1) {
							/**
							 * 시작점: name_order 이면 이전 행(row-1), 아니면 다음 행(row+1)이 끝점
							 */
							if (name_order) {
								ResultTabMeasurePointListTableRow prev_row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i-1);
								if (!prev_row.getChecked()) {
									del_list.add( prev_row.getMeasurePoint().getPointIndex() );
								}
								prev_row.setChecked(true);
							} else {
								ResultTabMeasurePointListTableRow next_row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i+1);
								next_row.setChecked(true);
							}
						} else if (line.indexOf("_종") != -1) {
							/**
							 * 끝점: name_order 이면 다음 행(row+1), 아니면 이전 행(row-1)이 시작점
							 */
							if (name_order) {
								ResultTabMeasurePointListTableRow next_row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i+1);
								next_row.setChecked(true);
							} else {
								ResultTabMeasurePointListTableRow prev_row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i-1);
								if (!prev_row.getChecked()) {
									del_list.add(prev_row.getMeasurePoint().getPointIndex());
								}
								prev_row.setChecked(true);
							}
						}


					switch ( data_type ) {
					case CODE_DATATYPE_MEASURE:
						// log insert
						FisGlobal.writeLog("currentoperation.Del_Job " + row.getMeasurePoint().toString());
						break;
					case CODE_DATATYPE_STAKEOUT:
						// log insert
						FisGlobal.writeLog("stakeoutoperation.Del_Job " + row.getMeasurePoint().toString());
						
						break;
						default:
							break;
					}
						
						del_list.add( row.getMeasurePoint().getPointIndex() );
					}
				}
			}
				
			// An empty del_list sends nothing and shows no progress dialog.
			if ( del_list.size() > 0 ) {
				listpage data_page = new listpage();
				data_page.pick_itemIDX = del_list;
				
				view_interface.showProgressDialog( getString(R.string.del_msg) );
				
				// 삭제 동작
				switch ( data_type ) {
					case CODE_DATATYPE_MEASURE:
						current_operation.Del_Job(data_page);
						break;
					case CODE_DATATYPE_STAKEOUT:
						stake_operation.Del_Job(data_page);
						break;
					case CODE_DATATYPE_DESIGN:
						design_operation.Del_Job(data_page);
						break;
					case CODE_DATATYPE_SURVEY_POINT:
						survey_operation.Del_Job(data_page);
						break;
					case CODE_DATATYPE_SURVEY_POINT2:
						// A cross point delete needs its survey point as well.
						data_page.pick_SurveyPointIndex = survey_point_index;
						cross_operation.Del_Job(data_page);
						break;
					case CODE_DATATYPE_SURVEY_DESIGN:
						survey_design_operation.Del_Job(data_page);
						break;
					default:
						break;
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 포인트 추가
	 */
	private void addDesignPoint() {
		// Reuses the fragment's own arguments bundle, so "type" reaches the dialog and the added
		// keys stay in it. last_point_name is empty when the work has no design points. Request
		// code 400 matches no explicit case in onActivityResult, so a result on it clears and
		// reloads the list.
		PointManagementAddPopupDialog dialog = new PointManagementAddPopupDialog();

		Bundle bundle;
		if (getArguments() == null) {
			bundle = new Bundle();
		} else {
			bundle =  getArguments();
		}
		
		bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_RESULT_POINTLIST);
		bundle.putString("STAKEOUT_POINTLIST_TAG", getTag());

		// 마지막 포인트 이름 정보 bundle에 추가
		Vector<measurepoint> design_points = app.getCurrentWorkInfo().workMeasure.designPointList();
		String last_point_name = "";
		if (design_points.size() > 0) {
			last_point_name = Util.getLastPointName(design_points);
		}
		bundle.putString( "last_point_name", last_point_name );
			
		dialog.setArguments(bundle);
		dialog.setTargetFragment(this, 400);
		dialog.show( getFragmentManager(), String.valueOf(400) );
	}

	/** 
	 * line add screen 이동
	 */
	private void viewLineAddFragment() {
		// The line entered there comes back through the LINE_TYPE arguments read in setFunc.
		view_interface.viewScreen(ConstantValue.LINE_ADD_VIEW, null);
	}

	
	/**
	 * btn_design and btn_measure switch between the two lists of the current type (stakeout:
	 * design or stakeout results; cross: survey design or vertical survey points), swap the button
	 * colours and reload. For other types data_type stays and the list is only reloaded.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
				
		@Override
		public void onSingleClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_design:
				btn_design.setBackgroundResource(R.drawable.btn_mid_green_n );
				btn_design.setTextColor( Util.getColor(getContext(), R.color.white) );
				btn_measure.setBackgroundResource(R.drawable.btn_mid_green_p);
				btn_measure.setTextColor( Util.getColor(getContext(), R.color.color_gray) );
				if (getArguments().getInt("type") == ConstantValue.MEASURE_POINT_LIST_STAKEOUT) {
					data_type = CODE_DATATYPE_DESIGN;
					lin_add.setVisibility(View.VISIBLE);
					
				} else if (getArguments().getInt("type") == ConstantValue.MEASURE_POINT_LIST_CROSS) {
					data_type = CODE_DATATYPE_SURVEY_DESIGN;
					btn_delete.setVisibility(View.GONE);
					lin_point_list_btns.setVisibility(View.GONE);
					lin_point_list_spinner.setVisibility(View.GONE);
				}
				try {
					// 로딩바 보여주기
					view_interface.showProgressDialog( getString(R.string.wait_msg) );
					reqPointList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_measure:
				btn_design.setBackgroundResource(R.drawable.btn_mid_green_p);
				btn_design.setTextColor( Util.getColor(getContext(), R.color.color_gray) );
				btn_measure.setBackgroundResource(R.drawable.btn_mid_green_n);
				btn_measure.setTextColor( Util.getColor(getContext(), R.color.white) );
				if (getArguments().getInt("type") == ConstantValue.MEASURE_POINT_LIST_STAKEOUT) {
					data_type = CODE_DATATYPE_STAKEOUT;
					lin_add.setVisibility(View.GONE);
				} else if (getArguments().getInt("type") == ConstantValue.MEASURE_POINT_LIST_CROSS) {
					data_type = CODE_DATATYPE_SURVEY_POINT;
					btn_delete.setVisibility(View.VISIBLE);
					lin_point_list_btns.setVisibility(View.VISIBLE);
				}
				try {
					// 로딩바 보여주기
					view_interface.showProgressDialog( getString(R.string.wait_msg) );
					reqPointList();	
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Going back to the vertical tab reloads the survey point list and hides the point
			// spinner.
			case R.id.btn_point_list_vertical_item:
				if (tab_selected == 1) {
					tab_selected = 0;
					data_type = CODE_DATATYPE_SURVEY_POINT;
					try {
						// 로딩바 보여주기
						view_interface.showProgressDialog( getString(R.string.wait_msg) );
						reqPointList();	
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					btn_point_list_vertical_item.setBackgroundResource( R.drawable.btn_left_green_n );
					btn_point_list_cross_item.setBackgroundResource( R.drawable.btn_right_green_p );
					
					lin_point_list_spinner.setVisibility(View.GONE);
				}
				break;
			// The cross tab lists cross points per survey point, so it opens only while vertical
			// rows are loaded.
			case R.id.btn_point_list_cross_item:
				if (tab_selected == 0) {
					if (table_list.getChildCount() > 0) {
						tab_selected = 1;
						data_type = CODE_DATATYPE_SURVEY_POINT2;
						try {
							// 로딩바 보여주기
							view_interface.showProgressDialog( getString(R.string.wait_msg) );
							reqPointList();	
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						btn_point_list_vertical_item.setBackgroundResource( R.drawable.btn_left_green_p );
						btn_point_list_cross_item.setBackgroundResource( R.drawable.btn_right_green_n );
						
						lin_point_list_spinner.setVisibility(View.VISIBLE);						
					} else {
						Toast.makeText(mActivity, R.string.not_exist_vertical_point_list, Toast.LENGTH_SHORT).show();
					}
				}
				break;
				

				default:
					break;
			}
		}
	};
	
	/**
	 * Each message stores one half of the import result: what 1 carries the points and what 2 the
	 * FileLoadError. Once both are set, points go to add_check_point, which keeps the progress
	 * dialog up until the add answer; an empty result shows the error dialog or a "no added point"
	 * toast and dismisses the dialog.
	 */
	public Handler open_handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == 1) {
					vec_points = (Vector<measurepoint>) msg.obj;
				}
				if (msg.what == 2) {
					error_row = (FileLoadError) msg.obj;	
				}
	
				if (vec_points != null && error_row != null) {
					if (vec_points.size() > 0) {
						add_check_point();
					} else {
						if (error_row.getErrorList().size() > 0) {
							showLoadFileErrorDialog();
						} else {
							Toast.makeText(mActivity, R.string.no_added_point, Toast.LENGTH_SHORT).show();
						}

						view_interface.dismissProgressDialog();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	};
	
	
	/**
	 * Message code 30210 opens the manual coordinate entry dialog; other codes are ignored.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			int orderType = msg.what;
			
			switch (orderType) {
			case 30210:
				// 좌표 수기 입력
				viewSelfInputDialog();
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * 데이터 타입 선언
	 */
	private final int CODE_DATATYPE_MEASURE = 0;		// 관측
	/**
	 * These are constant variables, so they can serve as switch case labels.
	 */
	private final int CODE_DATATYPE_SURVEY_POINT = 1;	// 알관 정점
	private final int CODE_DATATYPE_SURVEY_POINT2 = 2;	// 알관 횡단
	private final int CODE_DATATYPE_STAKEOUT = 3;		// 측설
	private final int CODE_DATATYPE_DESIGN = 4;			// 설계
	private final int CODE_DATATYPE_SURVEY_DESIGN = 5;	// 알관 설계
	
	/**
	 * Rows post a Bundle with "view", "pos" and "index". VIEW_CHECK_ALL from the header sets every
	 * row to the boolean stored under its own code as key; VIEW_DATA opens survey design details
	 * by row position and other details by point index.
	 */
	public Handler table_row_handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			Bundle bun = msg.getData();
			
			int view_code = bun.getInt("view");
			int pos = bun.getInt("pos");
			int index = bun.getInt("index");
			
			switch (view_code) {
				case ResultTabMeasurePointListTableRow.VIEW_CHECK_ALL:
					boolean check = bun.getBoolean(String.valueOf(ResultTabMeasurePointListTableRow.VIEW_CHECK_ALL));
					for (int i=0; i<table_list.getChildCount(); i++) {
						ResultTabMeasurePointListTableRow row = (ResultTabMeasurePointListTableRow) table_list.getChildAt(i);
						row.setChecked(check);
					}
					
					break;
				case ResultTabMeasurePointListTableRow.VIEW_DATA:
					if (data_type == CODE_DATATYPE_SURVEY_DESIGN) {
						viewSurveyDesignPointDetailInfoDialog(pos);
					} else {
						viewPointDetailInfoDialog(index);	
					}
					break;
				default:
					break;
			}
		}
	};
	
		
	/**
	 * Only actionCode 10400 is handled, and logoutConcurrent returning true ends it. The sub
	 * action groups list answers, delete answers and the point add answer.
	 */
	@Override
	public void ariseGenEvent(senderObject sender, String menuID, int actionCode) 
	{
		Log.i(TAG, "####  str = " + menuID + ", action = " + actionCode);
		
		if (actionCode == 10400) {
			if ( app.logoutConcurrent(sender.getRetCode(), mActivity) ) return;
			
			int subActionCode = sender.getSubActionCode();
			
			switch (subActionCode) {
			// 리스트 조회 응답
			case constraints.ACTIONCODE.POINTLIST:
			case constraints.ACTIONCODE.SURVEYDRESULTLIST:
			case constraints.ACTIONCODE.SURVEYLIST:
			case constraints.ACTIONCODE.CURRENTLIST:
			case constraints.ACTIONCODE.STAKEOUTLIST:
			case constraints.ACTIONCODE.CROSSLIST:
				switch (sender.getRetCode()) {
				// 전송 성공
				case constraints.RETCODE.SUCCESS:
					// A normal list answer redraws the table. For vertical survey points,
					// survey_list and the point spinner are rebuilt in the same order as the rows,
					// so spinner position i is survey_list element i.
					if (!read_cross_mode) {
						if (table_list != null)
							table_list.removeAllViews();
						if (data_type == CODE_DATATYPE_SURVEY_POINT) {
							// 알관 정점 데이터 생성 시 횡단 리스트 초기화
							survey_list.clear();
						}
						try {
							Vector<measurepoint> points = sender.getRetObject();
							String[] list = new String[points.size()];
							
							// An empty answer, or one whose first element is null, leaves the
							// table empty while the header and find spinner are still rebuilt.
							if (points.size() > 0 && points.elementAt(0) != null) {
								for (int i=0; i < points.size(); i++) {

									measurepoint mp = points.elementAt(i);

								// Measured, survey and stakeout rows, and any unknown type, get
								// the full calculation; design rows use the no-calibration one;
								// survey design rows only take the display and coordinate
								// settings.
								switch ( data_type ) {
								case CODE_DATATYPE_MEASURE:
								case CODE_DATATYPE_SURVEY_POINT:
								case CODE_DATATYPE_SURVEY_POINT2:
								case CODE_DATATYPE_STAKEOUT:
								default:
									// 현재 설정된 좌표계 값 적용
									mp.setDisplayValue( app.getCurrentWorkInfo().workDisplay );
									mp.setWorkCoord( app.getCurrentWorkInfo().workCoord );	
									if ( mp.geoid_H == 0.0 ) {
										mp.geoid_H = Util.getGeoidHeight( mActivity, mp );
									}
									// Method_Calculate
									mp.autoCalcByOne();
									
									break;
								
								case CODE_DATATYPE_DESIGN:
									// 현재 설정된 좌표계 값 적용
									mp.setDisplayValue( app.getCurrentWorkInfo().workDisplay );
									mp.setWorkCoord( app.getCurrentWorkInfo().workCoord );	
									if ( mp.geoid_H == 0.0 ) {
										mp.geoid_H = Util.getGeoidHeight( mActivity, mp );
									}
									// Method_Calculate
									mp.autoCalcByOneNoCalib();
									
									break;
								case CODE_DATATYPE_SURVEY_DESIGN:
									// 현재 설정된 좌표계 값 적용
									mp.setDisplayValue( app.getCurrentWorkInfo().workDisplay );
									mp.setWorkCoord( app.getCurrentWorkInfo().workCoord );
									break;
								}
									
									if (data_type == CODE_DATATYPE_SURVEY_POINT) {
										survey_list.add(mp);
									}

									// i is the row position that VIEW_DATA later reports as "pos".
									table_list.addView(new ResultTabMeasurePointListTableRow(mActivity.getApplicationContext(), mp, i, table_row_handler, data_type), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
									list[i] = mp.getMeasurePointName();
								}
									
								table_list.invalidate();
								
								// 알관 정점 데이터 생성 시
								if (data_type == CODE_DATATYPE_SURVEY_POINT) {
									adapter_point_list_vertical_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, list);
									adapter_point_list_vertical_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
									spinner_select_point_list_vertical_point.setAdapter(adapter_point_list_vertical_point);
								}
							} 

							initTableMenuView();
							
							// 좌표 찾기 Spinner put data
							setPointFindList();

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						view_interface.dismissProgressDialog();
					} else {
						// Failed answers are counted too (see FAIL). removePoint starts after the
						// last survey point has answered and read_cross_mode is cleared, unless one failed.
						if (data_type == CODE_DATATYPE_SURVEY_POINT) {
							// The answer itself is not drawn; the table keeps the checked vertical
							// rows that removePoint reads.
							survey_point_count++;
							
							// 모든 정점의 횡단 리스트를 읽은 후 삭제 진행
							if (survey_point_count == survey_list.size()) {
								read_cross_mode = false;
								if (!read_cross_failed) removePoint();
							}
						}
					}
					break;
				// 전송 실패 
				case constraints.RETCODE.FAIL:
					// A cross list that fails while survey points are read for deletion still ends
					// the wait, but nothing is deleted, since that point's cross points are unknown.
					if (read_cross_mode && data_type == CODE_DATATYPE_SURVEY_POINT) {
						read_cross_failed = true;
						if (++survey_point_count == survey_list.size()) {
							read_cross_mode = false;
						}
					}
					try {
						// The existing rows stay; only the header is rebuilt before the failure
						// toast.
						initTableMenuView();
						
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();	

					} catch (Exception e) {
						e.printStackTrace();
					}	
					
					view_interface.dismissProgressDialog();

					break;
				default:
					break;
				}
				
				break;
				
			// 삭제 응답
			case constraints.ACTIONCODE.POINTDEL:
			// After a successful delete the list is reloaded and the header's check-all box
			// cleared.
			case constraints.ACTIONCODE.SURVEYDEL:
			case constraints.ACTIONCODE.CURRENTDEL:
			case constraints.ACTIONCODE.STAKEOUTDEL:
			case constraints.ACTIONCODE.CROSSDEL:
				switch (sender.getRetCode()) {
				// 전송 성공
				case constraints.RETCODE.SUCCESS:
					try {
						// 화면 갱신
						view_interface.showProgressDialog( getString(R.string.wait_msg) );
						reqPointList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 전체 선택 해제
					ResultTabMeasurePointListTableRow row = (ResultTabMeasurePointListTableRow) table_menu.getChildAt(0);
					row.setChecked(false);
					
					Toast.makeText( mActivity, R.string.delete_success, Toast.LENGTH_SHORT ).show();
					
					break;
				// 전송 실패 
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();	
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				view_interface.dismissProgressDialog();
				
				break;
				
			// 점파일 추가 응답
			case constraints.ACTIONCODE.POINTADD:
				// On success the error dialog reports rows skipped in the last import (it shows
				// nothing when error_row holds no errors, as for a line add), then the list is
				// reloaded.
				switch (sender.getRetCode()) {
				// 전송 성공
				case constraints.RETCODE.SUCCESS:
					try {
						// 점파일 불러오기 성공
						showLoadFileErrorDialog();
						
						// 화면 갱신
						view_interface.showProgressDialog( getString(R.string.wait_msg) );
						reqPointList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				// 전송 실패 
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();	
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				view_interface.dismissProgressDialog();
				
				break;
			}
			
		}
		
	}
	
	
	/**
	 * Only the vertical point spinner is handled here; callbacks with no item view are ignored.
	 * The picked position selects the survey point whose cross list reqPointList then asks for,
	 * without a progress dialog.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if ( view == null ) return;
		
		try {
			Log.i(TAG, "#### onItemSelected view.getId() = " + view.getId() + ", position = " + position);
			
			switch ( parent.getId() ) {
			case R.id.spinner_select_point_list_vertical_point:
				/** 알관 정점 리스트 변경 **/
				try {
					survey_point_index = survey_list.elementAt(parent.getSelectedItemPosition()).getPlanSurveyPointIndex();
					reqPointList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}	// switch parent.getId()
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		return;
	}
	
	
	/**
	 * 좌표 상세 정보 팝업창 호출
	 */
	private void viewPointDetailInfoDialog(int index) 
	{	
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("data_type", data_type);
		ViewPointDetailtPopupDialog dialog = new ViewPointDetailtPopupDialog();
		dialog.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		dialog.setArguments(bundle);
		dialog.show( getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG) );
		
	}
	
	/**
	 * 알관 설계 상세 정보 팝업창 호출
	 */
	private void viewSurveyDesignPointDetailInfoDialog(int pos) 
	{	
		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		ViewVerticalPlanDetailtPopupDialog dialog = new ViewVerticalPlanDetailtPopupDialog();
		dialog.setTargetFragment(this, ConstantValue.MOD_VIEW_DIALOG);
		dialog.setArguments(bundle);
		dialog.show( getFragmentManager(), String.valueOf(ConstantValue.MOD_VIEW_DIALOG) );
		
	}
	
	/**
	 * 좌표 수기 입력 
	 */
	private void viewSelfInputDialog() 
	{	
		// Reuses the arguments bundle like addDesignPoint, adding only CALL_TYPE.
		AddPointSelfInputPopupDialog dialog = new AddPointSelfInputPopupDialog();
		
		Bundle bundle;
		if (getArguments() == null) {
			bundle = new Bundle();
		} else {
			bundle =  getArguments();
		}
		
		bundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_RESULT_POINTLIST);
		dialog.setArguments(bundle);
		dialog.setTargetFragment(this, ConstantValue.SELF_INPUT_DIALOG);
		dialog.show(getFragmentManager(), String.valueOf(ConstantValue.SELF_INPUT_DIALOG));
	}
	
		
	/**
	 * 30210 reloads only with result 5200; 30220 reloads only on RESULT_OK with "edit_check" true;
	 * 1 carries the chosen file's path and name to the import; any other code clears the table and
	 * reloads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) {
		case 30210:
			if (resultCode == 5200) {
				try {
					// 로딩바 보여주기
					view_interface.showProgressDialog( getString(R.string.wait_msg) );
					reqPointList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 30220:
			try {
				// 상세 팝업창에서 좌표값 수정이 되었는지 체크
				if ( resultCode == Activity.RESULT_OK && data.getExtras().getBoolean("edit_check")) {
					/** 좌표값 수정 됐음 **/
					table_list.removeAllViews();	// 리스트 초기화
					// 로딩바 보여주기
					view_interface.showProgressDialog( getString(R.string.wait_msg) );
					reqPointList();
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String open_file_path = data.getStringExtra("GetPath");
				String open_file_name = data.getStringExtra("GetFileName");

				requestGetPointToFile(open_file_path, open_file_name);
			}
			break;
		default:
			try {
				table_list.removeAllViews();
				// 로딩바 보여주기
				view_interface.showProgressDialog( getString(R.string.wait_msg) );
				reqPointList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * 점 파일 읽어오기
	 */
	private void requestGetPointToFile(String open_file_path, String open_file_name) {
		// Empty path or name returns silently and a missing file shows a toast. The type is the
		// text after the last dot in upper case: "pts.csv" gives "CSV", "a.txt" gives "TXT", and a
		// name without a dot is taken whole, so "points" gives "POINTS" and the unsupported format
		// toast.
		try {
			if (open_file_path.equals("")) return;
			if (open_file_name.equals("")) return;
			File open_file = new File(open_file_path, open_file_name);
			if (!open_file.exists()) {
				Toast.makeText(mActivity, R.string.the_file_does_not_exist, Toast.LENGTH_SHORT).show();
				return;
			}

			String open_file_type = open_file_name.substring(open_file_name.lastIndexOf(".") + 1).toUpperCase();

			view_interface.showProgressDialog( getString(R.string.add_msg) );

			// Cleared so open_handler waits for both new halves instead of acting on the last
			// import's values.
			error_row = null;
			vec_points = null;

			if (open_file_type.equals("CSV")) {
				// The boolean is true for CSV and false for TXT; results come back on
				// open_handler.
				new AsyncFileOpen(mActivity, open_file, true, open_handler).execute();
			} else if (open_file_type.equals("TXT")) {
				new AsyncFileOpen(mActivity, open_file, false, open_handler).execute();
			} else {
				Toast.makeText(mActivity, mActivity.getString(R.string.unsupported_format) + "\n" + mActivity.getString(R.string.supported_format_info), Toast.LENGTH_SHORT).show();

				view_interface.dismissProgressDialog();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Util.checkSamePointName with false compares the imported names with the work's design
	 * points: null means the work stopped, true means a name repeats and the user is asked, false
	 * sends the points straight to Add_Job.
	 */
	private void add_check_point() {
		try {
			Boolean same_check = Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, false);

			// null 이면 작업이 도중에 종료된 것
			if ( same_check == null ) {
				view_interface.dismissProgressDialog();
			} else {
				if ( same_check ) {
					view_interface.dismissProgressDialog();
					showSamePointNameDialog();
				} else {								// add process
					design_operation.Add_Job(vec_points);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			view_interface.dismissProgressDialog();
		}
	}

	/**
	 * 동일 이름 좌표 추가 여부 선택
	 * Point add 선택
	 */
	private void showSamePointNameDialog() {
		// Confirm runs checkSamePointName again with true before adding; cancel, or back since the
		// dialog is cancelable, drops the import.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.notification)
				.setMessage(R.string.exist_same_point_name_but_add_point)
				.setCancelable(true)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// point add process
						view_interface.showProgressDialog( getString(R.string.add_msg) );

						try {
							Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, true);
							design_operation.Add_Job(vec_points);
						} catch (Exception e) {
							view_interface.dismissProgressDialog();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();	//닫기
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shown only when the import logged errors. Rows whose error type is not 2 go under the value
	 * error heading, rows of type 2 under the code error heading, with a blank line between the
	 * groups only if the first has text. Example: rows 3 and 7 give "3" + unit_row + ", " + "7" +
	 * unit_row.
	 */
	private void showLoadFileErrorDialog() {

		if (error_row.getErrorList().size() > 0) {
			String msg = "";

			Vector<Integer> rows = error_row.getErrorListWithoutType(2);
			if ( rows.size() > 0 ) {
				msg = mActivity.getString(R.string.file_load_error_value) + "\n";
				for (int i=0; i < rows.size(); i++) {
					msg += rows.get(i) + mActivity.getString(R.string.unit_row);
					if (i != (rows.size()-1)) {
						msg += ", ";	// 마지막 행이 아니면 , 추가
					}
				}
			}

			rows = error_row.getErrorListWithType(2);
			if ( rows.size() > 0 ) {
				if ( !msg.equals("") ) {
					msg += "\n\n";	// 내용이 있을시에만
				}
				msg += mActivity.getString(R.string.file_load_error_code) + "\n";
				for (int i=0; i < rows.size(); i++) {
					msg += rows.get(i) + mActivity.getString(R.string.unit_row);
					if (i != (rows.size()-1)) {
						msg += ", ";	// 마지막 행이 아니면 , 추가
					}
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.notification)
					.setMessage(getString(R.string.read_file_error) + msg)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					});
			
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
