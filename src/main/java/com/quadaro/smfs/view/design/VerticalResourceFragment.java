/*
 * Runs an editing screen with two tables: IP rows (X, Y, r, a1, a2) and VIP rows (station, height,
 * width), and verticalMode picks which one is shown and edited. Adds, edits, deletes and file
 * imports are sent to surveydesignoperation or surveyvertoperation. Their replies come back later
 * in ariseGenEvent, which rebuilds the tables from the returned lists. The creation button passes
 * the IP rows to dxfClothoid and turns the returned lines into result points. It then sets their Z
 * from the VIP rows with calcVertHeight, stores the design on the current work and uploads it.
 * Shared row counters match a file import against the add replies for each row.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesign;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.job.surveyvertoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.clothoid.dxfClothoid;
import com.quadaro.smfs.view.ViewInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class VerticalResourceFragment extends Fragment implements magnetListner{

	/**
	 * Used only as the log tag in ariseGenEvent.
	 */
	final static String TAG = "CrossManagementFragment";

	ViewInterface view_interface;

	/**
	 * Defaults for the four input fields, used only when the shared preferences hold no saved
	 * value under STATION_START, STATION_INTERVAL, OFFSET_LEFT or OFFSET_RIGHT.
	 */
	private final float STATION_START			= 0.0f;
	private final float STATION_INTERVAL		= 20.0f;
	private final float CROSS_OFFSET			= 10.0f;

	/**
	 * Field-count threshold used by both file readers: a row with at least this many fields takes
	 * the layout with an extra column at index 3, which is the layout saveIpList writes.
	 */
	int design_vert_point_field_num = 7;

	SmartMGApplication app = null;

	surveydesignoperation survey_design_operation	= null;
	surveyvertoperation survey_vert_operation		= null;

	TableLayout table_menu			= null;
	TableLayout table_list			= null;
	TableLayout table_menu_vertical	= null;
	TableLayout table_list_vertical	= null;

	Button btn_add_ip		= null;
	Button btn_del_ip		= null;
	Button btn_save_ip		= null;
	Button btn_open_ip		= null;
	Button btn_road_line	= null;
	Button btn_vertical_curve= null;

	EditText et_start_station		= null;
	EditText et_interval_station	= null;
	EditText et_cross_offset_left	= null;
	EditText et_cross_offset_right	= null;

	/**
	 * delMode switches the delete and open buttons between their two roles; verticalMode picks
	 * whether mode changes, add and delete act on the IP tables or the VIP tables.
	 */
	boolean delMode 	= false;
	boolean verticalMode= false;

	/**
	 * Holds the 1-based line numbers of rows the last file import rejected; completeFileOpen lists
	 * them in its dialog.
	 */
	Vector vec_error_row = null;

	/**
	 * Import counters: row_count counts lines read, row_add counts rows sent to Add_Job,
	 * row_compare counts add replies received. file_add_complete is set once reading ends, so the
	 * final report runs only when reading has finished and every sent row has a reply.
	 */
	int row_count = 0;
	int row_add = 0;
	int row_compare = 0;
	boolean file_add_complete = false;

	/**
	 * ip_idx is the row index from the last edit request, so the external handler can reopen the
	 * same edit dialog; ip_point and ip_size hold the row being edited and the table size passed
	 * to that dialog.
	 */
	int ip_idx = 0;
	int ip_size = 0;
	measurepoint ip_point = null;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface; otherwise this cast throws
		// ClassCastException while the fragment attaches.
		view_interface = (ViewInterface)activity;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;

		view = inflater.inflate(R.layout.vertical_resource_fragment, null);

		// Order matters: setView reads preferences through app, which setInit assigns, and setFunc
		// fills the tables that setView looks up. An exception is only printed, and the view is
		// still returned.
		try {
			setInit();
			setView( view );
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}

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


	/**
	 * 클래스, 객체 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception {
		// Both operation objects get this fragment as their listener, so every list, add, delete
		// and save reply reaches ariseGenEvent.
		app = (SmartMGApplication)getActivity().getApplicationContext();

		survey_design_operation = new surveydesignoperation( app.getMagnet_libmain() );
		survey_design_operation.setEventListener(VerticalResourceFragment.this);

		survey_vert_operation = new surveyvertoperation( app.getMagnet_libmain() );
		survey_vert_operation.setEventListener(VerticalResourceFragment.this);

		vec_error_row = new Vector();
		verticalMode = false;
	}


	/**
	 * 뷰 초기화
	 * @param v
	 * @throws Exception
	 */
	private void setView(View v) throws Exception {
		LinearLayout root = (LinearLayout)v.findViewById(R.id.main_root_view);

		btn_add_ip		= (Button)v.findViewById(R.id.btn_add_ip);
		btn_add_ip.setOnClickListener(listener);

		btn_del_ip		= (Button)v.findViewById(R.id.btn_del_ip);
		btn_del_ip.setOnClickListener(listener);

		btn_save_ip		= (Button)v.findViewById(R.id.btn_save_ip);
		btn_save_ip.setOnClickListener(listener);

		btn_open_ip		= (Button)v.findViewById(R.id.btn_open_ip);
		btn_open_ip.setOnClickListener(listener);

		btn_road_line		= (Button)v.findViewById(R.id.btn_road_line);
		btn_road_line.setOnClickListener(listener);

		btn_vertical_curve		= (Button)v.findViewById(R.id.btn_vertical_curve);
		btn_vertical_curve.setOnClickListener(listener);

		et_start_station		= (EditText)v.findViewById(R.id.et_start_station);
		et_interval_station		= (EditText)v.findViewById(R.id.et_interval_station);
		et_cross_offset_left	= (EditText)v.findViewById(R.id.et_cross_offset_left);
		et_cross_offset_right	= (EditText)v.findViewById(R.id.et_cross_offset_right);

		// Each field shows the saved float, or the class default if none is saved; for example,
		// with nothing stored the interval field reads "20.0".
		et_start_station.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("STATION_START", STATION_START)));
		et_interval_station.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("STATION_INTERVAL", STATION_INTERVAL)));
		et_cross_offset_left.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("OFFSET_LEFT", CROSS_OFFSET)));
		et_cross_offset_right.setText(String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("OFFSET_RIGHT", CROSS_OFFSET)));

		table_menu				= (TableLayout)v.findViewById(R.id.table_menu);
		table_list				= (TableLayout)v.findViewById(R.id.table_list);
		table_menu_vertical		= (TableLayout)v.findViewById(R.id.table_menu_vertical);
		table_list_vertical		= (TableLayout)v.findViewById(R.id.table_list_vertical);

		// 도면생성 버튼
		v.findViewById(R.id.btn_resource_creation).setOnClickListener(listener);

		// 닫기 버튼
		v.findViewById(R.id.btn_close).setOnClickListener(listener);

	}


	/**
	 * 뷰 설정
	 * @throws Exception
	 */
	private void setFunc() throws Exception {
		// Adds the two header rows first, because setDeleteMode and setNormalMode later read them
		// as child 0 of the menu tables. Then it asks for both point lists; the tables fill when
		// the replies arrive.
		initTableMenuView();
		requestIpPointInfo();
		requestVipPointInfo();
	}


	/**
	 * 상단 테이블 메뉴 초기화
	 * @throws Exception
	 */
	private void initTableMenuView() throws Exception {
		// Each header row and each data row reports checkbox and edit events through
		// table_row_handler.
		IPinputTableRow table_row = new IPinputTableRow(getActivity().getApplicationContext(), table_row_handler);
		table_menu.addView(table_row, new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

		VIPinputTableRow table_row2 = new VIPinputTableRow(getActivity().getApplicationContext(), table_row_handler);
		table_menu_vertical.addView(table_row2, new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sorts VIP points by ascending station distance; equal distances compare as 0, and
	 * calcVertHeight rejects them after sorting.
	 */
	class DistComparator implements Comparator<measurepoint> {
		public int compare(measurepoint arg0, measurepoint arg1) {

			if( arg0.getMpVipStationDist() > arg1.getMpVipStationDist() ) return 1;
			if( arg0.getMpVipStationDist() < arg1.getMpVipStationDist() ) return -1;

			return 0;
		}
	}

	/**
	 * Sets result-point Z values in sd from the VIP rows. Between two VIP stations the height is a
	 * straight line. Near an inner VIP whose width is not zero, a parabola term bends the line
	 * over width/2 on each side. Returns false only when two VIP points share a station, which
	 * would make a slope divide by zero. Returns true when there are no VIP rows, and then it
	 * changes nothing.
	 */
	private boolean calcVertHeight ( surveydesign sd ) {
		Vector vip_point = new Vector();

		for( int i = 0; i < table_list_vertical.getChildCount(); i ++ ) {
			VIPinputTableRow child = (VIPinputTableRow) table_list_vertical.getChildAt(i);
			vip_point.add( child.getMeasurePoint() );
		}

		if( vip_point.size() == 0 ) return true;

		// vip 1개일 경우 station 값이 일치하는 결과점에만 높이 적용
		if( vip_point.size() == 1 ) {

			// The station of each result point is parsed from its name; points whose name is not a
			// number are skipped.
			for( int i = 0; i < sd.getResultList().size(); i ++ ) {
				measurepoint p = (measurepoint)sd.getResultList().elementAt(i);

				double sta;

				try {
					sta = Double.parseDouble(p.getMeasurePointName());
				} catch (Exception e) {
					continue;
				}

				if( sta == ((measurepoint)vip_point.elementAt(0)).getMpVipStationDist() ) {
					p.setZ( ((measurepoint)vip_point.elementAt(0)).getMpVipHeight() );
					// Only the first result whose station exactly equals the single VIP station
					// gets its height; all other points keep their Z.
					break;
				}

			}
			return true;
		}

		// 거리기준 정렬
		Collections.sort( vip_point, new DistComparator() );

		// 종점 간 거리차이값이 0이면 표시없이 종료
		for( int i = 0; i < vip_point.size() - 1; i ++ ) {
			measurepoint sp = (measurepoint)vip_point.elementAt(i);
			measurepoint ep = (measurepoint)vip_point.elementAt(i + 1);

			if( ep.getMpVipStationDist() - sp.getMpVipStationDist() == 0 ) {
				return false;
			}
		}


		// 첫 번째, 마지막 종점 곡선 폭 0
		((measurepoint)vip_point.elementAt(0)).setMpVipWidth(0.0f);
		((measurepoint)vip_point.elementAt(vip_point.size()-1)).setMpVipWidth(0.0f);

		// Segment cursor shared by all result points. It only moves forward, so results are
		// expected in ascending station order; a point with a smaller station than the one before
		// it is placed using a later segment.
		int idx = 0;

		for( int i = 0; i < sd.getResultList().size(); i ++ ) {
			measurepoint p = (measurepoint)sd.getResultList().elementAt(i);

			double sta;

			try {
				sta = Double.parseDouble(p.getMeasurePointName());
			} catch (Exception e) {
				continue;
			}

			// 첫 번째 종점보다 이전 station 값 표시 X
			if( sta < ((measurepoint)vip_point.elementAt(0)).getMpVipStationDist() ) {
				// Points outside the VIP range have their VIP height field set to 0 and keep their
				// Z unchanged.
				p.setMpVipHeight(0.0);
				continue;
			}

			// 마지막 종점보다 이후 station 값 표시 X
			if( sta > ((measurepoint)vip_point.elementAt(vip_point.size()-1)).getMpVipStationDist() ) {
				p.setMpVipHeight(0.0);
				continue;
			}

			// 첫 번째 종점과 현재 결과 station값이 일치하면 첫 번째 종점 높이 적용
			if( sta == ((measurepoint)vip_point.elementAt(0)).getMpVipStationDist() ) {
				p.setZ( ((measurepoint)vip_point.elementAt(0)).getMpVipHeight() );
				continue;
			}

			// 마지막 종점과 현재 결과 station값이 일치하면 마지막 종점 높이 적용
			if( sta == ((measurepoint)vip_point.elementAt(vip_point.size()-1)).getMpVipStationDist() ) {
				p.setZ( ((measurepoint)vip_point.elementAt(vip_point.size()-1)).getMpVipHeight() );
				continue;
			}


			// Moves idx forward to the first segment whose end station is at or past sta, then
			// sets Z and breaks out, so idx stays there for the next result point.
			for( ; idx < vip_point.size() - 1; idx ++ ) {

				// 현재 결과 station값이 vip station 보다 큰 경우 continue
				if( sta > ((measurepoint)vip_point.elementAt(idx+1)).getMpVipStationDist()) {
					continue;
				}

				// gh is the slope of segment idx and adjust_h is the straight-line height at sta.
				// For example, with VIPs (0, 10), (100, 20) and (200, 10), a point at station 50
				// gets gh = 10/100 = 0.1 and adjust_h = 0.1*50 + 10 = 15.
				double gh = (((measurepoint)vip_point.elementAt(idx+1)).getMpVipHeight() - ((measurepoint)vip_point.elementAt(idx)).getMpVipHeight()) 
						  / (((measurepoint)vip_point.elementAt(idx+1)).getMpVipStationDist() - ((measurepoint)vip_point.elementAt(idx)).getMpVipStationDist());

				double adjust_h = gh * (sta - ((measurepoint)vip_point.elementAt(idx)).getMpVipStationDist())
								+ ((measurepoint)vip_point.elementAt(idx)).getMpVipHeight();

                double a;

				// 현재 결과 station값이 vip station 보다 크고 이전 vip 곡선구간일 경우
                if( ((measurepoint)vip_point.elementAt(idx)).getMpVipWidth() != 0 ) {
                	// a is the change in slope across VIP idx, divided by twice its width.
                	// sta_start is the end of that curve, width/2 past the VIP. With width 40 at
                	// station 100 in the example, a = (-0.1 - 0.1)/80 = -0.0025 and sta_start =
                	// 120. Station 110 then gets 19 - 0.0025*(110-120)^2 = 18.75.
                	a = (gh - (((measurepoint)vip_point.elementAt(idx)).getMpVipHeight() - 
                			   ((measurepoint)vip_point.elementAt(idx-1)).getMpVipHeight()) 
                			/(((measurepoint)vip_point.elementAt(idx)).getMpVipStationDist() -
                			  ((measurepoint)vip_point.elementAt(idx-1)).getMpVipStationDist())) 
                			/ (((measurepoint)vip_point.elementAt(idx)).getMpVipWidth() * 2 );

                	double sta_start = ((measurepoint)vip_point.elementAt(idx)).getMpVipStationDist() + ((measurepoint)vip_point.elementAt(idx)).getMpVipWidth()/2;

                	if( sta < sta_start ) {
                    	p.setZ( adjust_h + a * Math.pow( sta - sta_start, 2 ) );
                    	break;
                	}
				}


				// 현재 결과 station값이 vip station 보다 크고 다음 vip 곡선구간일 경우
                if( ((measurepoint)vip_point.elementAt(idx + 1)).getMpVipWidth() != 0 ) {
                  	// This is the same curve seen from the segment before it: it starts width/2
                  	// before VIP idx+1. In the example, sta_start = 80, so station 90 gets 19 -
                  	// 0.0025*(90-80)^2 = 18.75 and station 50 (before 80) stays at 15. The two
                  	// sides match at the VIP.
                  	a = ((((measurepoint)vip_point.elementAt(idx+2)).getMpVipHeight() - ((measurepoint)vip_point.elementAt(idx+1)).getMpVipHeight()) 
           			/(((measurepoint)vip_point.elementAt(idx+2)).getMpVipStationDist() -
           			  ((measurepoint)vip_point.elementAt(idx+1)).getMpVipStationDist()) - gh)
           			/ (((measurepoint)vip_point.elementAt(idx+1)).getMpVipWidth() * 2);

                	double sta_start = ((measurepoint)vip_point.elementAt(idx+1)).getMpVipStationDist() - ((measurepoint)vip_point.elementAt(idx+1)).getMpVipWidth()/2;

                  	if( sta > sta_start ) {
                    	p.setZ( adjust_h + a * Math.pow( sta - sta_start, 2 ) );
                    	break;
                  	}
				}


				// Reached when sta lies on no curve, so the straight-line height is used.
				p.setZ(adjust_h);
				break;
			}


		}

		return true;

	}


	/**
	 * 종단계획점 저장 확인 창 표시
	 */
	public void reqSaveIpList() {
		try {
			// Saving needs at least one IP row; with none, only a toast is shown and no dialog
			// opens.
			if (table_list.getChildCount() <= 0)  {
				Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
				return;
			}

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setTitle(R.string.notification)
					.setMessage(R.string.are_you_sure_save_file)
					.setCancelable(false)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							saveIpList();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			AlertDialog dialog = alertDialog.create();
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 종단계획점 파일로 저장(csv)
	 */
	public void saveIpList() {

		// The file goes to the design data folder, named from the current work name passed through
		// Util.convertFileName. An existing file of that name is written over.
		String PathName = AppPath.DesignDataPath + Util.convertFileName(app.getCurrentWorkName())+"_종단계획점.csv";
		File SaveFile = new File(PathName);

		try {
	        // output file
			CSVWriter writer = new CSVWriter(new FileWriterWithEncoding( SaveFile, "EUC-KR" ), ',', ' ',' ', "\n" );

			for (int i = 0; i < table_list.getChildCount(); i++) {
				IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);

				// Columns are ip, x, y, z, r, a1, a2. That is seven fields, so reading the file
				// back takes the seven-field branch, which skips z and the name column.
				String arr[] = new String[7];

				arr[0] = table_row.ip;
				arr[1] = table_row.x;
				arr[2] = table_row.y;
				arr[3] = table_row.z;
				arr[4] = table_row.r;
				arr[5] = table_row.a1;
				arr[6] = table_row.a2;

				writer.writeNext(arr);
			}


			writer.close();

		}  catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), R.string.fail_save, Toast.LENGTH_SHORT).show();
			return;
		}

		// After the write finishes, success is judged by whether the file exists.
		if (Util.fileCheck(PathName)) {
			MediaScanner.newInstance().mediaScanning(getContext(), PathName);
			Toast.makeText(getActivity(), R.string.complete_save, Toast.LENGTH_SHORT).show();
		}
		else  {
			Toast.makeText(getActivity(), R.string.fail_save, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 종단도 생성
	 */
	private void createPointList() {

		// The whole build runs as a task posted to the UI thread, because it reads the input
		// fields and table rows and shows toasts.
		getActivity().runOnUiThread( new Runnable() {
			public void run() {
				try {

					listpage lp = new listpage();
					dxfClothoid cp = new dxfClothoid();

					Vector List = new Vector();
					for (int i = 0; i < table_list.getChildCount(); i++) {
						IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);

						List.add(table_row.getAllDataString());
					}

					// The start station is added to every returned station below. The interval and
					// the left and right offsets go to the curve builder. Text that is not a
					// number throws here, and the outer catch shows create_error and closes the
					// progress dialog.
					double start_sta = Double.parseDouble(et_start_station.getText().toString().trim());
					Vector Ret_NewData = cp.MyClosoidCurve(List, Double.parseDouble(et_interval_station.getText().toString().trim()), Double.parseDouble(et_cross_offset_left.getText().toString().trim()), Double.parseDouble(et_cross_offset_right.getText().toString().trim()));

					// result
					if( Ret_NewData != null ) {

						Vector data_list = new Vector();
						String[] array = null;

						for (int j = 0; j < Ret_NewData.size(); j++) {
							// Each returned line is split on commas with -1, which keeps trailing
							// empty fields. Fields 2 to 8 are parsed as numbers, and field 1 plus
							// the start station, formatted by Util.AppPointDecimal with 3, becomes
							// the point name. calcVertHeight later parses that name back as the
							// station.
							array = Ret_NewData.elementAt(j).toString().split(",", -1);

							measurepoint temp = new measurepoint();

							temp.setResultSurveyCross(array[0], String.valueOf(Util.AppPointDecimal((Double.parseDouble(array[1]) + start_sta), 3)),
									Double.parseDouble(array[2]), Double.parseDouble(array[3]), Double.parseDouble(array[4]),
									Double.parseDouble(array[5]), Double.parseDouble(array[6]), Double.parseDouble(array[7]),
									Double.parseDouble(array[8]));

							data_list.add(temp);
						}

						surveydesign sd = new surveydesign();
						sd.setResultList( data_list );


						// The road widths and slopes come from preferences, with defaults 10 and
						// 2. They are stored as strings on the design together with the four input
						// fields.
						String roadLeft = String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_LEFT", 10.0f));
						String roadRight = String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_RIGHT", 10.0f));
						String roadLeftSlope = String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_LEFT_SLOPE", 2.0f));
						String roadRightSlope = String.valueOf(app.getPreferencesManager().getSharedPreferences().getFloat("ROAD_RIGHT_SLOPE", 2.0f));

						String startStation = et_start_station.getText().toString().trim();
					    String startStationGap = et_interval_station.getText().toString().trim();
						String startStationLeft = et_cross_offset_left.getText().toString().trim();
					    String startStationRight = et_cross_offset_right.getText().toString().trim();

					    sd.roadLeft = roadLeft;
					    sd.roadRight = roadRight;
					    sd.roadLeftSlope = roadLeftSlope;
					    sd.roadRightSlope = roadRightSlope;
					    sd.startStation = startStation;
					    sd.startStationGap = startStationGap;
					    sd.startStationLeft = startStationLeft;
					    sd.startStationRight = startStationRight;

					    // The design is attached to the current work before the heights are
					    // computed. The same object is changed in place afterwards, so the stored
					    // design also carries the Z values.
					    app.getCurrentWorkInfo().workOutputSurveyDesign = sd;

						// calc_type is 100 when the fragment's calculation_type argument is 0, and
						// -1 otherwise. A null argument bundle throws here, and the outer catch
						// handles it.
						int calc_type = -1;

						if( getArguments().getInt("calculation_type") == 0 ) {
							calc_type = 100;
						}

						// Duplicate VIP stations stop the build with a toast. Any other exception
						// in the height step is only printed, and the upload still runs with
						// whatever Z values were already set.
						try {
							if( calcVertHeight( sd ) == false ) {

								view_interface.dismissProgressDialog();
								Toast.makeText(getActivity(), R.string.please_check_vip_info, Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// On this path the progress dialog stays open until the save reply reaches
						// ariseGenEvent.
						survey_design_operation.uploadData(sd, calc_type);

					} else {
						Toast.makeText(getActivity(), R.string.create_error, Toast.LENGTH_SHORT).show();
						view_interface.dismissProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.create_error, Toast.LENGTH_SHORT).show();
					view_interface.dismissProgressDialog();
				}
			}
		});
	}


	/**
	 * 삭제버튼 UI 설정
	 */
	private void setDeleteMode() {
		try {

			// Puts only the table chosen by verticalMode into delete mode, including its header
			// row at child 0. The add and save buttons are hidden, and the open button becomes a
			// close button that calls setNormalMode.
			if( verticalMode == false ) {
				for (int i = 0; i < table_list.getChildCount(); i++) {
					IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);
					table_row.setDeleteMode(true);
				}

				IPinputTableRow menu = (IPinputTableRow) table_menu.getChildAt(0);
				menu.setDeleteMode(true);
			}
			else {
				for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
					VIPinputTableRow table_row = (VIPinputTableRow) table_list_vertical.getChildAt(i);
					table_row.setDeleteMode(true);
				}

				VIPinputTableRow menu = (VIPinputTableRow) table_menu_vertical.getChildAt(0);
				menu.setDeleteMode(true);
			}

			delMode = true;

			btn_add_ip		.setVisibility(View.INVISIBLE);
			btn_del_ip		.setBackgroundResource(R.drawable.button_left);
			btn_save_ip		.setVisibility(View.GONE);
			btn_open_ip		.setText(R.string.close);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 일반모드 UI 설정
	 */
	private void setNormalMode() {

		try {

			// Also unchecks every row, so a later delete starts with no rows selected.
			if( verticalMode == false ) {
				for (int i = 0; i < table_list.getChildCount(); i++) {
					IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);
					table_row.setDeleteMode(false);
					table_row.setChecked(false);
				}

				IPinputTableRow menu = (IPinputTableRow) table_menu.getChildAt(0);
				menu.setDeleteMode(false);
			}
			else {
				for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
					VIPinputTableRow table_row = (VIPinputTableRow) table_list_vertical.getChildAt(i);
					table_row.setDeleteMode(false);
					table_row.setChecked(false);
				}

				VIPinputTableRow menu = (VIPinputTableRow) table_menu_vertical.getChildAt(0);
				menu.setDeleteMode(false);
			}

			delMode = false;

			btn_add_ip		.setVisibility(View.VISIBLE);
			btn_del_ip		.setBackgroundResource(R.drawable.button_mid);
			btn_save_ip		.setVisibility(View.VISIBLE);
			btn_open_ip		.setText(R.string.open_ip);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 삭제버튼 클릭 이벤트 처리
	 */
	private void deleteCode() {

		try {

			// Collects the point index of each checked row. With none checked nothing is sent and
			// the screen stays in delete mode. The matching delete reply in ariseGenEvent switches
			// back to normal mode and reloads the list.
			Vector del_Idx_List = new Vector();

			if( verticalMode == false ) {
				for (int i = 0; i < table_list.getChildCount(); i++) {
					IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);
					if (table_row.getChecked())			del_Idx_List.add(table_row.getMeasurePoint().getPointIndex());
				}

				if (del_Idx_List.size() > 0) {
					listpage lp = new listpage();
					lp.pick_itemIDX = del_Idx_List;
					view_interface.showProgressDialog(getString(R.string.del_msg));
					survey_design_operation.Del_Job(lp);
				}
			}
			else {
				for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
					VIPinputTableRow table_row = (VIPinputTableRow) table_list_vertical.getChildAt(i);
					if (table_row.getChecked())			del_Idx_List.add(table_row.getMeasurePoint().getPointIndex());
				}

				if (del_Idx_List.size() > 0) {
					listpage lp = new listpage();
					lp.pick_itemIDX = del_Idx_List;
					view_interface.showProgressDialog(getString(R.string.del_msg));
					survey_vert_operation.Del_Job(lp);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * IP table에 point객체 추가
	 * @param data
	 */
	private void addTableContentView(measurepoint data) {
		// The new row gets the current child count as its position; checkAction and the header
		// checkbox use that position to find it.
		if (data == null) return;

		IPinputTableRow table_row = new IPinputTableRow(getActivity().getApplicationContext(), table_row_handler, data, table_list.getChildCount());
		table_list.addView(table_row, new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}


	private void viewAddIpInputDialog() {
		try {

			AddIpInputPopupDialog dialog = new AddIpInputPopupDialog();

			String add_lon = "";
			String add_lat = "";

			// add_lon and add_lat are optional fragment arguments; when they are missing or the
			// bundle is null they become "" before going into the dialog bundle.
			try {
				add_lon = getArguments().getString("add_lon");
				add_lat = getArguments().getString("add_lat");
			} catch (Exception e) {

			}

			Bundle bundle = new Bundle();
			bundle.putInt("type", ConstantValue.ADD_IP_VIEW);
			bundle.putInt("size", table_list.getChildCount());

			bundle.putString("add_lon", add_lon == null ? "" : add_lon);
			bundle.putString("add_lat", add_lat == null ? "" : add_lat);

			dialog.setArguments(bundle);
			// The dialog's result comes back through onActivityResult with ADD_IP_VIEW, which
			// reloads the IP list.
			dialog.setTargetFragment(this, ConstantValue.ADD_IP_VIEW);
			dialog.show(getFragmentManager(),  String.valueOf(ConstantValue.ADD_IP_VIEW));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void viewAddVipInputDialog() {
		try {

			AddVipInputPopupDialog dialog = new AddVipInputPopupDialog();

			Bundle parameters = getArguments();

			Bundle bundle = new Bundle();
			bundle.putInt("type", ConstantValue.ADD_VIP_VIEW);
			bundle.putInt("size", table_list_vertical.getChildCount());

			dialog.setArguments(bundle);
			dialog.setTargetFragment(this, ConstantValue.ADD_VIP_VIEW);
			dialog.show(getFragmentManager(),  String.valueOf(ConstantValue.ADD_VIP_VIEW));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Finds the row whose getMpIndex equals pIdx and sends its values to the dialog as strings; a
	 * matching row is required before the dialog opens.
	 */
	private void viewEditIpInputDialog(int pIdx) {

		try {

			for (int i = 0; i < table_list.getChildCount(); i++) {
				IPinputTableRow child = (IPinputTableRow) table_list.getChildAt(i);
				if (pIdx == child.getMeasurePoint().getMpIndex()) {
					ip_point = child.getMeasurePoint();
					ip_size = table_list.getChildCount();
					break;
				}
			}


			if (ip_point != null) {

				AddIpInputPopupDialog dialog = new AddIpInputPopupDialog();

				String add_lon = "";
				String add_lat = "";

				try {
					add_lon = getArguments().getString("add_lon");
					add_lat = getArguments().getString("add_lat");
				} catch (Exception e) {

				} finally {
					// The position arguments are cleared even if reading them fails, so a passed-in
					// position fills X and Y for one edit only.
					getArguments().remove("add_lon");
					getArguments().remove("add_lat");
				}

				Bundle bundle = new Bundle();
				bundle.putInt("type", ConstantValue.MOD_IP_VIEW);
				bundle.putInt("size", ip_size);
				bundle.putInt("idx", pIdx);

				ip_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				ip_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

				String x_temp = "";
				String y_temp = "";
				String r_temp = "";
				String a1_temp = "";
				String a2_temp = "";

				x_temp = String.valueOf(ip_point.getX());
				y_temp = String.valueOf(ip_point.getY());
				r_temp = String.valueOf(ip_point.getR());
				a1_temp = String.valueOf(ip_point.getA1());
				a2_temp = String.valueOf(ip_point.getA2());

				// A position passed in replaces the stored X and Y. This makes the dialog start
				// from that position instead of the row's own coordinates.
				if( add_lon != null ) x_temp = add_lon;
				if( add_lat != null ) y_temp = add_lat;

				bundle.putString("x", x_temp);
				bundle.putString("y", y_temp);
				bundle.putString("r", r_temp);
				bundle.putString("a1", a1_temp);
				bundle.putString("a2", a2_temp);

				dialog.setArguments(bundle);
				dialog.setTargetFragment(this, ConstantValue.MOD_IP_VIEW);
				dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_IP_VIEW));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Works like viewEditIpInputDialog but searches the VIP table and sends station, station
	 * distance, height and width; its result returns with MOD_VIP_VIEW and reloads the VIP list.
	 */
	private void viewEditVipInputDialog(int pIdx) {
		try {

			for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
				VIPinputTableRow child = (VIPinputTableRow) table_list_vertical.getChildAt(i);
				if (pIdx == child.getMeasurePoint().getMpIndex()) {
					ip_point = child.getMeasurePoint();
					ip_size = table_list_vertical.getChildCount();
					break;
				}
			}

			if (ip_point != null) {

				AddVipInputPopupDialog dialog = new AddVipInputPopupDialog();

				Bundle bundle = new Bundle();
				bundle.putInt("type", ConstantValue.MOD_VIP_VIEW);
				bundle.putInt("size", ip_size);
				bundle.putInt("idx", pIdx);

				ip_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				ip_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

				String Station_temp = "";
				String StaDist_temp = "";
				String h_temp = "";
				String w_temp = "";

				Station_temp = ip_point.getMpVipStation();
				StaDist_temp = String.valueOf(ip_point.getMpVipStationDist());
				h_temp = String.valueOf(ip_point.getMpVipHeight());
				w_temp = String.valueOf(ip_point.getMpVipWidth());

				bundle.putString("station", Station_temp);
				bundle.putString("station_dist", StaDist_temp);
				bundle.putString("height", h_temp);
				bundle.putString("width", w_temp);

				dialog.setArguments(bundle);
				dialog.setTargetFragment(this, ConstantValue.MOD_VIP_VIEW);
				dialog.show(getFragmentManager(), String.valueOf(ConstantValue.MOD_VIP_VIEW));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * IP Point 리스트 요청
	 */
	private void requestIpPointInfo() {

		// Asks for page 0 with 10 items per page; the table is rebuilt only when the SURVEYDLIST
		// reply arrives in ariseGenEvent.
		listpage lp = new listpage();
		lp.startPage = 0;
		lp.itemCount = 10 ;

		survey_design_operation.Get_JobList(lp);
	}


	/**
	 * VIP Point 리스트 요청
	 */
	private void requestVipPointInfo() {

		listpage lp = new listpage();
		lp.startPage = 0;
		lp.itemCount = 10 ;

		survey_vert_operation.Get_JobList(lp);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			// Request code 1 is the file picker started by the open button; on RESULT_OK its path
			// and file name are imported.
			case 1:
				if (resultCode == getActivity().RESULT_OK) {
					String path = data.getStringExtra("GetPath");
					String file = data.getStringExtra("GetFileName");
					requestGetPointToFile(path, file);
				}
				break;

			case ConstantValue.ADD_IP_VIEW:	// ip add
			case ConstantValue.MOD_IP_VIEW:	// ip edit
				requestIpPointInfo();
				break;

			case ConstantValue.ADD_VIP_VIEW:	// vip add
			case ConstantValue.MOD_VIP_VIEW:	// vip edit
				requestVipPointInfo();
				break;
		}

	}


	/**
	 * 파일로 종단계획점 입력
	 * @param workPath
	 * @param fileName
	 */
	private void requestGetPointToFile(String workPath, String fileName) {
		try {

			// The extension is the text after the last dot, in upper case, so "Road.csv" gives
			// "CSV". A name with no dot gives the whole name, which then fails the format check.
			if (workPath.equals("")) return;
			if (fileName.equals("")) return;

			File targetFile = new File(workPath, fileName);

			if( !targetFile.exists() ) {
				Toast.makeText(getActivity(), R.string.the_file_does_not_exist, Toast.LENGTH_SHORT).show();
				return;
			}

			// 확장자별 파일별 분기 처리
			String ex_name =fileName.substring(fileName.lastIndexOf(".")+1).toUpperCase(); //파일형식 추출

			if(ex_name.equals("CSV"))	{
				readCSVFileToVertPoint(targetFile);
			}
			else if(ex_name.equals("TXT"))	{
				readTXTFileToVertPoint(targetFile);
			}
			else	{
				Toast.makeText(getActivity(), getActivity().getString(R.string.unsupported_format) + "\n" + getActivity().getString(R.string.supported_format_info) , Toast.LENGTH_SHORT).show();
				view_interface.dismissProgressDialog();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void readTXTFileToVertPoint(File targetFile) {
		try {

			String  line;
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile), "EUC-KR"));
			Vector vector_list = new Vector();
			String[] sArr;

			vec_error_row.clear();

			row_add = 0;
			row_count = 0;
			row_compare = 0;
			file_add_complete = false;

			while ((line = in.readLine()) != null) {
				measurepoint p;

				++row_count;

				if(line.indexOf("\t") != -1) 	sArr = line.split("\t", -1);
				else 						    sArr = line.split(",", -1);

				// Lines with fewer than 3 fields are rejected. Field 0 is never read, and fields 1
				// and 2 give X and Y.
				if(sArr.length < 3) 		{
					vec_error_row.add(row_count);
				    continue;
				}

				p = new measurepoint();
		        double dX = 0;
		        double dY = 0;
		        double dR = 0;
		        double dA1 = 0;
		        double dA2 = 0;

		        // Every numeric field defaults to 0. A bad number, or an index past the end of a
		        // short row, throws inside its own try and leaves that value at 0, so a
		        // three-field row gets r, a1 and a2 of 0.
		        try	{
		        	dX = Double.parseDouble(sArr[1]);
		        }	catch(Exception e)	{
	        	}
				try {
					dY = Double.parseDouble(sArr[2]);
				} catch (Exception e) {
				}

				if( sArr.length >= design_vert_point_field_num ) {	// vertical 파일인 경우 heading 추가로 7개 항목
					// 4번째 항목은 사용하지 않음
					try {
						Double.parseDouble(sArr[3]);
					} catch (Exception e) {
					}

					try {
						dR = Double.parseDouble(sArr[4]);
					} catch (Exception e) {
					}

					try {
						dA1 = Double.parseDouble(sArr[5]);
					} catch (Exception e) {
					}

					try {
						dA2 = Double.parseDouble(sArr[6]);
					} catch (Exception e) {
					}
				}
				else {
					try {
						dR = Double.parseDouble(sArr[3]);
					} catch (Exception e) {
					}

					try {
						dA1 = Double.parseDouble(sArr[4]);
					} catch (Exception e) {
					}

					try {
						dA2 = Double.parseDouble(sArr[5]);
					} catch (Exception e) {
					}
				}

				try	{
					p.setDesignSurveyCross("IP", dX, dY, dR, dA1, dA2);	//설계점 세팅.
				} catch(Exception e) {
					vec_error_row.add(row_count);
					continue;
				}

				// A new list per row, so each Add_Job call carries exactly one point and produces
				// one add reply to count.
				vector_list = new Vector();
				vector_list.add( p );
				row_add ++;
				survey_design_operation.Add_Job(vector_list);
			}

			in.close();
			file_add_complete = true;
			// With no rows sent no reply will come, so the report and reload run here; otherwise
			// the last add reply starts them.
			if( row_add == 0 ) completeFileOpen();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does the same as readTXTFileToVertPoint, but CSVReader splits the fields; the counters, the
	 * seven-field layout and the completion rule are the same.
	 */
	public void readCSVFileToVertPoint(File targetFile) {
		try {
			String[] fileRowData;

			CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream( targetFile ), "EUC-KR"));
			Vector vector_list = new Vector();

			vec_error_row.clear();

			row_add = 0;
			row_count = 0;
			row_compare = 0;
			file_add_complete = false;

			while ((fileRowData = reader.readNext()) != null) {
				measurepoint p;
				++row_count;

				if(fileRowData.length < 3) 		{
					vec_error_row.add(row_count);
				    continue;
				}

				p = new measurepoint();

		        double dX = 0;
		        double dY = 0;
		        double dR = 0;
		        double dA1 = 0;
		        double dA2 = 0;

		        try	{
		        	dX = Double.parseDouble(fileRowData[1]);
		        }	catch(Exception e)	{
	        	}

				try {
					dY = Double.parseDouble(fileRowData[2]);
				} catch (Exception e) {
				}

				if( fileRowData.length >= design_vert_point_field_num ) {	// vertical 파일인 경우 heading 추가로 7개 항목
					// 4번째 항목은 사용하지 않음
					try {
						Double.parseDouble(fileRowData[3]);
					} catch (Exception e) {
					}

					try {
						dR = Double.parseDouble(fileRowData[4]);
					} catch (Exception e) {
					}

					try {
						dA1 = Double.parseDouble(fileRowData[5]);
					} catch (Exception e) {
					}

					try {
						dA2 = Double.parseDouble(fileRowData[6]);
					} catch (Exception e) {
					}
				}
				else {
					try {
						dR = Double.parseDouble(fileRowData[3]);
					} catch (Exception e) {
					}

					try {
						dA1 = Double.parseDouble(fileRowData[4]);
					} catch (Exception e) {
					}

					try {
						dA2 = Double.parseDouble(fileRowData[5]);
					} catch (Exception e) {
					}
				}

				try	{
					p.setDesignSurveyCross("IP", dX, dY, dR, dA1, dA2);	//설계점 세팅.
				} catch(Exception e) {
					vec_error_row.add(row_count);
					continue;
				}

				vector_list = new Vector();
				vector_list.add( p );
				row_add ++;
				survey_design_operation.Add_Job(vector_list);
			}

			reader.close();
			file_add_complete = true;
			if( row_add == 0 ) completeFileOpen();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void completeFileOpen() {
		if (vec_error_row.size() > 0)		{
			String message = "";

			// Joins the row numbers with ", " and the unit_row string, for example "2" + unit + ",
			// " + "5" + unit.
			for (int i = 0; i < vec_error_row.size(); i++) {
				message += vec_error_row.elementAt(i) + getActivity().getString(R.string.unit_row);
				if (i != vec_error_row.size() - 1) message += ", ";
			}

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setTitle(R.string.notification)
					.setMessage(getString(R.string.read_file_error) + message)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			AlertDialog dialog = alertDialog.create();
			dialog.show();
		}

		// The IP list is reloaded whether or not any rows were rejected, so the table shows what
		// was actually added.
		requestIpPointInfo();
	}


	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_add_ip:
					if( verticalMode == false )		viewAddIpInputDialog();
					else									viewAddVipInputDialog();
					break;

				case R.id.btn_del_ip:
					// The delete button works in two steps: the first press enters delete mode,
					// and a press in delete mode deletes the checked rows.
					if (delMode)	deleteCode();
					else			setDeleteMode();
					break;

				case R.id.btn_save_ip:
					reqSaveIpList();
					break;

				case R.id.btn_open_ip:	{
					if (delMode)	setNormalMode();
					else	{
						Intent dlgIntent = new Intent(getActivity(), FileExplorer.class);
						dlgIntent.putExtra("base_path", AppPath.DesignDataPath);
						dlgIntent.putExtra("work_type", globalmain.g_onoffline_flag);
						dlgIntent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
						dlgIntent.putExtra("select_type", 10);
						// The picker is started from the fragment found by the
						// VERTICAL_RESOURCE_VIEW tag, so that fragment gets request code 1 in
						// onActivityResult. If no fragment has that tag, mfm is null and the click
						// throws.
						Fragment mfm = getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.VERTICAL_RESOURCE_VIEW));
						mfm.startActivityForResult(dlgIntent, 1);
					}
				}
					break;

				case R.id.btn_close:
					view_interface.viewPreviousScreen();
					break;

				case R.id.btn_road_line:

					// Switching tables first leaves delete mode, so the other table never shows
					// stale delete checkboxes; the pressed tab gets btn_mid_n and the other
					// btn_mid_p.
					if (delMode)	setNormalMode();
					verticalMode = false;

					btn_road_line.setBackgroundResource(R.drawable.btn_mid_n);
					btn_vertical_curve.setBackgroundResource(R.drawable.btn_mid_p);

					table_menu.setVisibility(View.VISIBLE);
					table_list.setVisibility(View.VISIBLE);
					table_menu_vertical.setVisibility(View.GONE);
					table_list_vertical.setVisibility(View.GONE);

					break;

				case R.id.btn_vertical_curve:

					if (delMode)	setNormalMode();
					verticalMode = true;

					btn_road_line.setBackgroundResource(R.drawable.btn_mid_p);
					btn_vertical_curve.setBackgroundResource(R.drawable.btn_mid_n);

					table_menu.setVisibility(View.GONE);
					table_list.setVisibility(View.GONE);
					table_menu_vertical.setVisibility(View.VISIBLE);
					table_list_vertical.setVisibility(View.VISIBLE);

					break;

				case R.id.btn_resource_creation:
					// IP 좌표셋팅
					if (table_list.getChildCount() < 3) {
						Toast.makeText(getActivity(), R.string.please_input_3_points, Toast.LENGTH_SHORT).show();
						return;
					}

					view_interface.showProgressDialog( getString(R.string.create_data_msg) );
					createPointList();
					break;
			}
		}
	};


	/**
	 * Handler for other components: a message's what code opens the matching add or edit dialog.
	 * Edits reopen the row stored in ip_idx by the last row edit request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				case ConstantValue.ADD_IP_VIEW:	// ip add
					viewAddIpInputDialog();
					break;

				case ConstantValue.MOD_IP_VIEW:	// ip edit
					viewEditIpInputDialog(ip_idx);
					break;

				case ConstantValue.ADD_VIP_VIEW:	// vip add
					viewAddVipInputDialog();
					break;

				case ConstantValue.MOD_VIP_VIEW:	// vip edit
					viewEditVipInputDialog(ip_idx);
					break;

			}
		}
	};

	public Handler getHandler() {
		return handler;
	}


	/**
	 * Receives row events by the bundle's "flag" value. IP and VIP constants share this switch, so
	 * all six values must differ, or the code will not compile.
	 */
	public Handler table_row_handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int nFlag = bundle.getInt("flag");

			switch (nFlag) {
				case IPinputTableRow.MENU_CHECKBOX:
					for (int i = 0; i < table_list.getChildCount(); i++) {
						IPinputTableRow table_row = (IPinputTableRow) table_list.getChildAt(i);
						// The header checkbox's state, stored under its own constant as key, is
						// copied to every data row.
						table_row.setChecked(msg.getData().getBoolean(String.valueOf(IPinputTableRow.MENU_CHECKBOX)));
					}
					break;

				case IPinputTableRow.MOD_VIEW_POPUP_DIALOG:
					ip_idx = bundle.getInt("idx");
					viewEditIpInputDialog(ip_idx);
					break;

				case IPinputTableRow.VIEW_CHECKBOX:
					checkAction(bundle.getInt("pos"));
					break;

				case VIPinputTableRow.VIEW_CHECKBOX:
					checkActionVip(bundle.getInt("pos"));
					break;

				case VIPinputTableRow.MENU_CHECKBOX:
					for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
						VIPinputTableRow table_row = (VIPinputTableRow) table_list_vertical.getChildAt(i);
						table_row.setChecked(msg.getData().getBoolean(String.valueOf(VIPinputTableRow.MENU_CHECKBOX)));
					}
					break;

				case VIPinputTableRow.MOD_VIEW_POPUP_DIALOG:
					ip_idx = bundle.getInt("idx");
					viewEditVipInputDialog(ip_idx);
					break;

			}
		}
	};


	/**
	 * 추가된 checkbox view 상태 변경
	 * @param pos
	 */
	private void checkAction(int pos) {
		try {
			// Only the row at pos is toggled; a pos outside the table changes nothing.
			for (int i = 0; i < table_list.getChildCount(); i++) {
				IPinputTableRow child = (IPinputTableRow) table_list.getChildAt(i);
				if (i == pos) {
					child.setChecked(!child.getChecked());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 추가된 checkbox view 상태 변경
	 * @param pos
	 */
	private void checkActionVip(int pos) {
		try {
			for (int i = 0; i < table_list_vertical.getChildCount(); i++) {
				VIPinputTableRow child = (VIPinputTableRow) table_list_vertical.getChildAt(i);
				if (i == pos) {
					child.setChecked(!child.getChecked());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void ariseGenEvent(senderObject sObject, String str, int action) {
		// Called by both operation objects for every reply. Only action 10400 is handled; inside
		// it the sub action code picks the list, add, delete or save branch for IP or VIP data.
		Log.i(TAG, "####  str = " + str + ", action = " + action + "\n" + "SubActionCode = " + sObject.getSubActionCode());

		int nRet = 0;

		switch (action) {

		case 10400:

			// When logoutConcurrent returns true the method returns at once, before the progress
			// dialog is closed at the end.
			if( app.logoutConcurrent( sObject.getRetCode(), getActivity() ) ) return;

			switch (sObject.getSubActionCode()) {

			case constraints.ACTIONCODE.SURVEYVLIST: {	// VIP 리스트 수신
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					if (sObject != null) {
						// The VIP table is cleared and rebuilt from the reply; each row's position
						// is the child count before it is added. A first element of null leaves
						// the table empty.
						table_list_vertical.removeAllViews();

						Vector temp = sObject.getRetObject();

						if (temp.size() > 0) {
							if (temp.elementAt(0) != null) {
								for (int i = 0; i < temp.size(); i++) {
									measurepoint m_point = (measurepoint)temp.elementAt(i);

									m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
									m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

									VIPinputTableRow table_row = new VIPinputTableRow(getActivity().getApplicationContext(), table_row_handler, m_point, table_list_vertical.getChildCount());
									table_list_vertical.addView(table_row, new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
								}
							}
						}
					}
					break;
				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;

			case constraints.ACTIONCODE.SURVEYVADD:	// 작업 등록
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					// Counts successful VIP add replies against row_add. A failed VIP add is not
					// counted, unlike the IP add branch.
					row_compare ++;
					if( file_add_complete && row_compare == row_add ) completeFileOpen();
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				break;

			case constraints.ACTIONCODE.SURVEYVDEL:	 // VIP 삭제
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					// After a delete succeeds the table leaves delete mode and is reloaded, which
					// also removes the deleted rows.
					setNormalMode();

					requestVipPointInfo();
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				break;

			case constraints.ACTIONCODE.SURVEYDLIST: {	// IP 리스트 수신
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					if (sObject != null) {
						table_list.removeAllViews();

						Vector temp = sObject.getRetObject();

						if (temp.size() > 0) {
							if (temp.elementAt(0) != null) {
								for (int i = 0; i < temp.size(); i++) {
									measurepoint m_point = (measurepoint)temp.elementAt(i);

									m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
									m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);

									addTableContentView(m_point);
								}

								// With three or more rows, changeIpName runs on every row except
								// the first and the last.
								if (table_list.getChildCount() >= 3) {
									for (int i = 1; i < table_list.getChildCount() - 1; i++) {
										IPinputTableRow child = (IPinputTableRow) table_list.getChildAt(i);
										child.changeIpName();
									}
								}
								table_list.invalidate();
							}
						}
					}
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;

			case constraints.ACTIONCODE.SURVEYDADD:	// 작업 등록
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					row_compare ++;
					if( file_add_complete && row_compare == row_add ) completeFileOpen();
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A failed IP add still counts as a reply, so an import with failed rows still
					// reaches completeFileOpen.
					row_compare ++;
					if( file_add_complete && row_compare == row_add ) completeFileOpen();
					break;
				}
				break;

			case constraints.ACTIONCODE.SURVEYDDEL:	{	// 성공 시 일반모드 전환 후 IP 리스트 재요청
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					setNormalMode();
					requestIpPointInfo();
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;

			case constraints.ACTIONCODE.SURVEYDRESULTSAVE:	{	// 성공 시 이전 화면으로 이동
				nRet = sObject.getRetCode();

				switch (nRet) {
				case constraints.RETCODE.SUCCESS:	// 성공
					// A successful result save closes this screen; the progress dialog shown for
					// the build is closed just below.
					view_interface.viewPreviousScreen();
					break;

				case constraints.RETCODE.FAIL:	// 실패
					try {
						Toast.makeText(getActivity(), sObject.getMessage() + ", retCode = " + sObject.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
			}

			// Closes the progress dialog after every reply of action 10400, except when
			// logoutConcurrent returned early.
			view_interface.dismissProgressDialog();

			break;
		}

	}


}
