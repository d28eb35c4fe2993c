/*
 * Runs a GNSS field-survey screen over a CAD map. The base class delivers NMEA data to hook
 * methods. The GSA hooks fill the PDOP/HDOP/VDOP/HRMS/VRMS strings, and getGGA_info parses each
 * position, updates the readouts and, while measure mode is 2, turns fixes into samples in
 * vec_measure_result. The order is: exeMeasure snapshots the options into measure_option, then
 * startMeasure opens a popup and GGA fixes fill the samples. checkMeasure then averages them into
 * m_result_point, and saveMeasure or autoSaveMeasure sends that point through
 * current_operation.Add_Job. Server and local replies come back through ariseGenEvent, which draws
 * points and connecting lines and keeps getVec_measure and getVec_measure_line in step with the
 * map.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.achieveoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.AppGeoPoint;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.event.ActivityResultEvent;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements magnetListner so the two operation objects created in setInit can report results back
 * through ariseGenEvent.
 */
public class MeasureMentCADFragment extends MeasureBaseCADFragment implements magnetListner {

	final static String TAG = MeasureMentCADFragment.class.getName();

	final static String ONLINE = "ONLINE";
	final static String OFFLINE = "OFFLINE";

	private Activity mActivity;

	//op-object
	currentoperation current_operation = null;
	/**
	 * current_operation serves online point lists, point adds and file uploads, while
	 * achieve_operation serves the offline list request in reqOfflinePointList; both call back
	 * this fragment.
	 */
	achieveoperation achieve_operation = null;

	//progress poop up
	Dialog dia = null;

	//상단 좌표 Layer
	LinearLayout lin_cur_pos = null;
	/**
	 * The cur and disp text views are filled together by Util.showPointDisplayUnit, in the layout
	 * picked by pos_disp_lonlat; the DOP and RMS views are rewritten by every GSA handler.
	 */
	TextView tv_pdop = null;
	TextView tv_hrms = null;
	TextView tv_vrms = null;
	TextView tv_hdop = null;
	TextView tv_vdop = null;
	TextView tv_cur_x = null;
	TextView tv_cur_y = null;
	TextView tv_cur_z = null;
	TextView tv_disp_x = null;
	TextView tv_disp_y = null;
	TextView tv_disp_z = null;

	//상단 위성정보 Layer
	TextView tv_gps_antenna_num = null;
	ImageButton ibtn_point_list = null;
	ImageButton ibtn_solution = null;
	LinearLayout lin_pdop = null;
	FrameLayout frm_gps_antenna = null;
	ImageButton ibtn_rtk = null;
	ImageButton ibtn_bluetooth = null;
	ImageButton ibtn_onoffline = null;
	ImageButton btn_measure_start = null;
	TextView tv_osm_contributors = null;	// OSM Contributors link
	TextView tv_pinfo_name = null;
	TextView tv_pinfo_ant_height = null;
	TextView tv_pinfo_code = null;

	//DOP / RMS 값 (GSA 수신 시 변경됨)
	String PDOP = "0.0";
	/**
	 * These strings are shared between handlers: each GSA handler resets all five to "0.0" and
	 * then overwrites them, and getGGA_info parses them to doubles to test a sample against the
	 * measure_option limits.
	 */
	String HDOP = "0.0";
	String VDOP = "0.0";
	String HRMS = "0.0";
	String VRMS = "0.0";

	// 최근 code
	LinearLayout lin_recent_code = null;
	/**
	 * Up to three shortcut buttons for recently used codes. showRecentCode decides how many are
	 * visible and which icon or text each shows; tapping one calls setRecentCode with the button
	 * id and then starts a measurement.
	 */
	ImageButton ibtn_code_1 = null;
	ImageButton ibtn_code_2 = null;
	ImageButton ibtn_code_3 = null;
	TextView tv_code_1 = null;
	TextView tv_code_2 = null;
	TextView tv_code_3 = null;

	//하단 배터리 상태
	ImageButton ibtn_battery = null;
	TextView tv_battery = null;

	//--------------------------------------------------------------------------
	//측량결과 popup layer
	//--------------------------------------------------------------------------
	protected LinearLayout lin_result_popup = null;
	/**
	 * Hidden by checkMeasure once the sample count reaches the configured count, and made visible
	 * again by startMeasure and reStartMeasure.
	 */
	protected ProgressBar progress_measure_result = null;
	protected TextView tv_get_measure_count = null;
	protected TextView tv_result_x = null;
	protected TextView tv_result_y = null;
	protected TextView tv_result_z = null;
	protected TextView tv_result_pdop = null;
	protected TextView tv_result_hrms = null;
	protected TextView tv_result_vrms = null;
	/**
	 * startMeasure shows exactly one of these two rows, chosen by the MEASURE_RESULT_AUTOSAVE
	 * preference.
	 */
	protected LinearLayout lin_btn_auto_save = null;
	protected LinearLayout lin_btn_not_auto_save = null;
	/**
	 * Shown instead of lin_result_popup when the measure type is 2 (continuous); its cancel button
	 * also clears the continuous reference values.
	 */
	protected LinearLayout lin_seq_result_popup = null;
	/**
	 * Snapshot of app.getM_INFO() taken by createMeasureOption. getGGA_info reads its limits while
	 * measure mode is 2, and the save methods read its name, connect options and antenna height.
	 * stopMeasure sets it to null, and so does a successful add while the single-shot popup is
	 * shown.
	 */
	MeasureInfo measure_option = null;
	//연속모드에서 마지막으로 저장된 시간과, 위치정보
	long seq_save_time = 0;
	/**
	 * Milliseconds taken off the time interval in continuous mode. With an interval of 5 seconds,
	 * the next save is allowed once 5000 - 700 = 4300 ms have passed since seq_save_time.
	 */
	long time_error = 700;
	/**
	 * Map coordinates of the last continuous save. The interval test runs only while both of these
	 * and seq_save_time are greater than zero; otherwise the next accepted fix is saved at once
	 * and becomes the reference.
	 */
	double seq_save_lon = 0;
	double seq_save_lat = 0;

	//하단 버튼 Layer
	ImageButton ibtn_layer = null;
	ImageButton ibtn_ruler = null;
	TextView tv_cal_distance = null;
	
	/**
	 * When true, map taps measure distance from the tapped point instead of opening a point popup
	 * or editing lines.
	 */
	boolean useRuler = false;
	/**
	 * Map tap mode set by show_select_point_message: 0 opens the point popup, 1 connects the
	 * selected point to the tapped one, and 2 removes the line between them.
	 */
	int lineFlag = 0;
	measurepoint display_point = null;
	/**
	 * Result point built by checkMeasure (from the averaged samples) or by saveSeqMeasure (from
	 * one sample). It is what the save methods send, and the CURRENTADD success handler appends
	 * this same object to getVec_measure.
	 */
	measurepoint m_result_point = null;
	AppGeoPoint disp_point = null;
	/**
	 * Fields of the latest GGA sentence that had a latitude, already split with the sentence
	 * header removed.
	 */
	String lastGGA[] = null;
	/**
	 * Coordinate display layout cycling through 0, 1 and 2 each time lin_cur_pos is tapped. It is
	 * saved as DISPLAY_POS, which setFunc reads back with a default of 2.
	 */
	int pos_disp_lonlat = 1;
	TextView tv_show_select_point_msg = null;
	Button btn_point_connect_cancel = null;
	TextView tv_nmea_test = null;
	Date start_date = new Date();
	Date end_date = new Date();
	/**
	 * Number of decimals used for result coordinates, derived in setInit from the work's
	 * coordFormat through Util.decimal2Num.
	 */
	int coord_decimal_num = 3;
	ImageButton ibtn_find_mylocation = null;
	/**
	 * When true, every online GGA fix recenters the map on the current position, not just the
	 * first one. It is toggled by a long press and stored as REALTIME_MY_LOCATION.
	 */
	boolean mylocation_mode = false;
	ImageButton ibtn_option_connect = null;
	Button btn_option_same_code = null;
	/**
	 * optConLine and optConCode each hold 1 or 2. A click turns any value other than 2 into 2 and
	 * turns 2 into 1. They are loaded from CON_BEFORE_POINT (default 1) and CON_SAME_CODE (default
	 * 2); the value 2 shows the disconnect icon or the off text style.
	 */
	int optConLine = 0;
	int optConCode = 0;

	//최근사용 코드 - grid
	RecyclerView rv_recent_code = null;
	/**
	 * Registered with app.getRecentCodeInfo() in setView. onDestroyView unregisters it only if it
	 * is still the registered adapter, so a newer registration is left in place.
	 */
	RecentCodeAdapter mRecentCodeAdapter = null;
	LinearLayout lin_recent_code_page = null;

	View viewScale = null;
	ImageView imgLogo = null;
	TextView tv_zoomrate = null;

	//GGA 수신으로 계산된 현재 위치
	measurepoint get_m_point = null;

	/**
	 * Returning true consumes the long press, so Android does not also deliver the normal click
	 * when the finger lifts.
	 */
	private View.OnLongClickListener long_listener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Long presses open settings screens whatever the connection state, whereas a short
			// press on the bluetooth button opens equipment settings only while disconnected.
			switch (v.getId()) {
				case R.id.ibtn_bluetooth: {
					view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
				}
				break;

				case R.id.ibtn_find_mylocation: {
					//실시간 내 위치 따라가기 모드 전환
					mylocation_mode = !mylocation_mode;
					// Stored so that setInit restores the follow mode the next time the screen is
					// built; the button colour is updated right after to match the new value.
					edit.putBoolean("REALTIME_MY_LOCATION", mylocation_mode);
					edit.commit();
					setMyLocationButtonColor();
				}
				break;

				case R.id.ibtn_rtk: {
					view_interface.viewScreen(ConstantValue.RTK_SETTINGS, null);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * One listener serves every click wired in setView and dispatches on the view id; ids with no
	 * case here fall to default and do nothing in this switch.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
				// Both cancel buttons of the single-shot popup end the run the same way: measure
				// mode 1, samples cleared, popups hidden and the temporary result layer 7 removed.
				case R.id.btn_cancel_auto_save:
				case R.id.btn_cancel_measure: {
					stopMeasure();
				}
				break;

				case R.id.btn_left_menu: {
					view_interface.openSlideMenu("left");
				}
				break;

				// Exceptions from starting a measurement are caught here, so a failed start only
				// prints a trace and the click handler returns normally.
				case R.id.btn_measure_start: {
					try {
						exeMeasure();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

				case R.id.btn_option_same_code: {
					// Toggles between 1 and 2, saves the value, restyles the button and refreshes
					// the right slide menu so it shows the new option.
					optConCode = (optConCode != 2) ? 2 : 1;
					edit.putInt("CON_SAME_CODE", optConCode);
					edit.commit();
					setOptConCodeButton();
					view_interface.rightSlideDataRefresh();
				}
				break;

				case R.id.btn_point_connect_cancel: {
					// Passing 0 leaves connect/remove mode and hides the guide message and its
					// cancel button.
					show_select_point_message(0, "");
				}
				break;

				case R.id.btn_re_measure: {
					reStartMeasure();
				}
				break;

				case R.id.btn_right_menu: {
					view_interface.openSlideMenu("right");
				}
				break;

				case R.id.btn_save_measure: {
					// Cleared before saving. The CURRENTLIST handler moves the map to the last
					// listed point only while this flag is false.
					editPointFlag = false;
					saveMeasure();
				}
				break;

				case R.id.btn_seq_cancel_measure: {
					// Unlike the single-shot cancel, this also zeroes the continuous reference, so
					// the next continuous run saves its first accepted fix immediately.
					stopMeasure();
					seq_save_time = 0;
					seq_save_lon = 0;
					seq_save_lat = 0;
				}
				break;

				case R.id.frm_gps_antenna: {
					Intent intent = new Intent(mActivity, SubViewActivity.class);
					startActivity(intent);
				}
				break;

				case R.id.ibtn_bluetooth: {
					// While connected a short press does nothing here; the long-press listener
					// still opens equipment settings.
					if (mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
						view_interface.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
					}
				}
				break;

				case R.id.ibtn_bright: {
					// setBright changes Environment.BGColor, so the overlay colours must be
					// recomputed afterwards: BGColor 5 gives black overlays, and any other value
					// gives white.
					setBright();
					setBtnColorReverse();
				}
				break;

				case R.id.ibtn_code_1:
				case R.id.ibtn_code_2:
				case R.id.ibtn_code_3: {
					// The id of the tapped shortcut goes to setRecentCode, and a measurement then
					// starts straight away through the same path as the start button.
					setRecentCode(v.getId());
					exeMeasure();
				}
				break;

				case R.id.ibtn_find_mylocation: {
					// A position of exactly 0,0 is treated as "no fix received yet", so the map is
					// not moved.
					if (display_now_lon == 0 && display_now_lat == 0) {
						Util.showToast(mActivity, R.string.no_current_position_value);
					} else {
						communicate.gl_movePositionANDZoom((float) display_now_lon, (float) display_now_lat, -1);
					}
				}
				break;

				case R.id.ibtn_layer: {
					openLayerDialog();
				}
				break;

				case R.id.ibtn_option_connect: {
					// Same 1/2 toggle as the same-code option, stored under CON_BEFORE_POINT and
					// reloaded by setOptConButtonColor.
					optConLine = (optConLine != 2) ? 2 : 1;
					edit.putInt("CON_BEFORE_POINT", optConLine);
					edit.commit();
					setOptConLineButton();
					view_interface.rightSlideDataRefresh();
				}
				break;

				case R.id.ibtn_point_list: {
					Bundle bundle = new Bundle();
					view_interface.viewScreen(ConstantValue.MEASURE_POINT_LIST_MEASURE, bundle);
				}
				break;

				case R.id.ibtn_rtk: {
					connectRTKOnOff();
				}
				break;

				case R.id.ibtn_ruler: {
					// Turning the ruler off also clears the distance line and resets the stored
					// start and end points through dismissCalDistance.
					useRuler = !useRuler;
					if (useRuler) {
						ibtn_ruler.setImageResource(R.drawable.ic_ruler_white);
						ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_p);
					} else {
						ibtn_ruler.setImageResource(R.drawable.ic_ruler_blue);
						ibtn_ruler.setBackgroundResource(R.drawable.button_bg_white_n);
						dismissCalDistance();
					}
				}
				break;

				case R.id.ibtn_zoom_out_map: {
					communicate.gl_zoomFit();
				}
				break;

				case R.id.lin_cur_pos: {
					//좌표 표시 방식 순환
					pos_disp_lonlat++;
					// Cycles the layout: from 2 the increment gives 3, which wraps to 0; then 1,
					// then 2. The display is redrawn with the latest GGA point before the value is
					// saved.
					if (pos_disp_lonlat >= 3) {
						pos_disp_lonlat = 0;
					}
					showPointDisplayUnit(get_m_point);
					edit.putInt("DISPLAY_POS", pos_disp_lonlat);
					edit.commit();
				}
				break;

				case R.id.lin_pinfo_ant_height: {
					// Both info rows open the right slide menu with focus on the matching field;
					// the code row opens the code-add popup instead.
					view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_ant_height);
				}
				break;

				case R.id.lin_pinfo_code: {
					viewCodeAddPopup();
				}
				break;

				case R.id.lin_pinfo_name: {
					view_interface.openSlideMenu("right", ConstantValue.measureFocus.p_name);
				}
				break;

				default:
					break;
			}
		}
	};
	
	@Override
	public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity)context;
        view_interface = (ViewInterface) context;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the view is returned to the fragment manager, which attaches
		// it.
		View rootView = inflater.inflate(R.layout.measurement_cad_fragment, null);

		// Keeps the screen on while surveying; onDestroyView clears the flag.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	//화면 켜져있게

		// The order matters: setInit creates the operations and reads preferences, setView binds
		// the widgets, and setFunc needs both. An exception stops the remaining steps but the root
		// view is still returned.
		try {
			setInit();
			setView(rootView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return rootView;
	}
	
	@Override
    public void onResume() {
        super.onResume();
		try {
			// Re-attaches this fragment's handler to the receiver on every resume, so incoming
			// device data is routed here again after another screen has used the receiver.
			mBtm.getReceiver().setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onDestroyView() {
		// Undoes the screen's side effects: the keep-on flag, the slide menu lock, the title bar
		// and view mode. It also saves the map background colour and resets the point name and
		// code for the next session.
		super.onDestroyView();
		try {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	//화면 켜져있는 것을 해제

			// Point name goes back to "1000" and the code to the "none" string, so the next
			// session starts from these defaults.
			app.getM_INFO().setPoint_name(String.valueOf(1000));
			app.getM_INFO().setCode_sign(getString(R.string.none));

			view_interface.setLockSlideMenuActivation(false);   //메뉴 사용
			Util.setTitleBarOnOff(mActivity, true);
			viewMode(false);
			saveCadMapOptions();
			// Only clears the shared adapter reference if it still points at this fragment's
			// adapter.
			if(app.getRecentCodeInfo().getAdapter() == mRecentCodeAdapter) app.getRecentCodeInfo().setAdapter(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * cad map options
	 * opts - bright
	 */
	private void saveCadMapOptions(){
		// Stores the current CAD background colour so the brightness choice outlives this screen.
		edit.putInt("CAD_OPTS_BRIGHT", Environment.BGColor);
		edit.commit();
	}

	@Override
	protected void setInit() throws Exception {
		// The base setInit runs first because app, pref and the other shared fields used below
		// come from it.
		super.setInit();
		
		// Both operations share the library's main object and report back to this fragment through
		// magnetListner.
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(this);
		achieve_operation = new achieveoperation(app.getMagnet_libmain());
		achieve_operation.setEventListener(this);
		

		// Passes true while this screen is active; onDestroyView passes false to undo it.
		view_interface.setLockSlideMenuActivation(true);   //메뉴 사용
		view_interface.rightSlideDataRefresh();
		// These are fresh holders for display use; no GGA data has arrived yet.
		display_point = new measurepoint();
		disp_point = new AppGeoPoint();
		
		//setProjItem
		coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
		
		//my location mode.
		mylocation_mode = pref.getBoolean("REALTIME_MY_LOCATION", false);

	}

	@Override
	protected void setView(View v) throws Exception {
		super.setView(v);
		LinearLayout main_root_view = (LinearLayout) v.findViewById(R.id.main_root_view);

		View LL_bottom = v.findViewById(R.id.measure_bottom);  //하단 Layer

		//상단 좌표 Layer
		tv_gps_antenna_num = (TextView) v.findViewById(R.id.tv_gps_antenna_num); 
		tv_pdop = (TextView) v.findViewById(R.id.tv_pdop);
		tv_hrms = (TextView) v.findViewById(R.id.tv_hrms);
		tv_vrms = (TextView) v.findViewById(R.id.tv_vrms);
		tv_hdop = (TextView) v.findViewById(R.id.tv_hdop);
		tv_vdop = (TextView) v.findViewById(R.id.tv_vdop);
		tv_disp_x = (TextView) v.findViewById(R.id.tv_disp_x);
		tv_disp_y = (TextView) v.findViewById(R.id.tv_disp_y);
		tv_disp_z = (TextView) v.findViewById(R.id.tv_disp_z);
		tv_cur_x = (TextView) v.findViewById(R.id.tv_cur_x);
		tv_cur_y = (TextView) v.findViewById(R.id.tv_cur_y);
		tv_cur_z = (TextView) v.findViewById(R.id.tv_cur_z);
		lin_cur_pos = (LinearLayout) v.findViewById(R.id.lin_cur_pos);
		ibtn_point_list = (ImageButton) v.findViewById(R.id.ibtn_point_list);
		ibtn_solution = (ImageButton) v.findViewById(R.id.ibtn_solution);
		lin_pdop = (LinearLayout) v.findViewById(R.id.lin_pdop);
		frm_gps_antenna = (FrameLayout) v.findViewById(R.id.frm_gps_antenna);
		ibtn_rtk = (ImageButton) v.findViewById(R.id.ibtn_rtk);
		ibtn_bluetooth = (ImageButton) v.findViewById(R.id.ibtn_bluetooth);
		ibtn_onoffline = (ImageButton) v.findViewById(R.id.ibtn_onoffline);		
		// The start button is looked up inside the bottom layer instead of the whole root view.
		btn_measure_start = (ImageButton) LL_bottom.findViewById(R.id.btn_measure_start);

		tv_osm_contributors = (TextView) v.findViewById(R.id.tv_osm_contributors);
		// Builds the map attribution text as HTML with a coloured link, then converts it with
		// Html.fromHtml into styled text.
		String osm_contributors = "© " + " <font color='#0100FF'>" + "<a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font>" + " contributors";
		Spanned spanned_osm = Html.fromHtml(osm_contributors);
		tv_osm_contributors.setText(spanned_osm);

		// Recent code
		lin_recent_code = (LinearLayout) v.findViewById(R.id.lin_recent_code);
		ibtn_code_1 = (ImageButton) v.findViewById(R.id.ibtn_code_1);
		ibtn_code_2 = (ImageButton) v.findViewById(R.id.ibtn_code_2);
		ibtn_code_3 = (ImageButton) v.findViewById(R.id.ibtn_code_3);
		ibtn_code_1.setOnClickListener(listener);
		ibtn_code_2.setOnClickListener(listener);
		ibtn_code_3.setOnClickListener(listener);
		tv_code_1 = (TextView) v.findViewById(R.id.tv_code_1);
		tv_code_2 = (TextView) v.findViewById(R.id.tv_code_2);
		tv_code_3 = (TextView) v.findViewById(R.id.tv_code_3);
		
		//하단 배터리 상태
		ibtn_battery = (ImageButton) v.findViewById(R.id.ibtn_battery);
		tv_battery = (TextView) v.findViewById(R.id.tv_battery);

		//--------------------------------------------------------------------------
		//측량결과 popup layer
		//--------------------------------------------------------------------------
		lin_result_popup = (LinearLayout) v.findViewById(R.id.lin_result_popup);
		progress_measure_result = (ProgressBar) v.findViewById(R.id.progress_measure_result);
		tv_get_measure_count = (TextView) v.findViewById(R.id.tv_get_measure_count);
		tv_result_x = (TextView) v.findViewById(R.id.tv_result_x);
		tv_result_y = (TextView) v.findViewById(R.id.tv_result_y);
		tv_result_z = (TextView) v.findViewById(R.id.tv_result_z);
		tv_result_pdop = (TextView) v.findViewById(R.id.tv_result_pdop);
		tv_result_hrms = (TextView) v.findViewById(R.id.tv_result_hrms);
		tv_result_vrms = (TextView) v.findViewById(R.id.tv_result_vrms);
		lin_btn_auto_save = (LinearLayout) v.findViewById(R.id.lin_btn_auto_save);
		lin_btn_not_auto_save = (LinearLayout) v.findViewById(R.id.lin_btn_not_auto_save);
		v.findViewById(R.id.btn_re_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_save_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_auto_save).setOnClickListener(listener);
		lin_seq_result_popup = (LinearLayout) v.findViewById(R.id.lin_seq_result_popup);
		v.findViewById(R.id.btn_seq_cancel_measure).setOnClickListener(listener);
		
		tv_pinfo_name = (TextView) v.findViewById(R.id.tv_pinfo_name);
		tv_pinfo_ant_height = (TextView) v.findViewById(R.id.tv_pinfo_ant_height);
		tv_pinfo_code = (TextView) v.findViewById(R.id.tv_pinfo_code);

		v.findViewById(R.id.lin_pinfo_name).setOnClickListener(listener);
		v.findViewById(R.id.lin_pinfo_ant_height).setOnClickListener(listener);
		v.findViewById(R.id.lin_pinfo_code).setOnClickListener(listener);
		
		lin_cur_pos.setOnClickListener(listener);
		ibtn_point_list.setOnClickListener(listener);
		ibtn_solution.setOnClickListener(listener);
		lin_pdop.setOnClickListener(listener);
		frm_gps_antenna.setOnClickListener(listener);
		
		ibtn_rtk.setOnClickListener(listener);
		ibtn_rtk.setOnLongClickListener(long_listener);
		ibtn_bluetooth.setOnClickListener(listener);
		ibtn_bluetooth.setOnLongClickListener(long_listener);
		ibtn_onoffline.setOnClickListener(listener);
		btn_measure_start.setOnClickListener(listener);

		v.findViewById(R.id.ibtn_find_mylocation).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_zoom_out_map).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_zoom_in).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_zoom_out).setOnClickListener(listener);
		v.findViewById(R.id.ibtn_bright).setOnClickListener(listener);
		ibtn_layer = (ImageButton) v.findViewById(R.id.ibtn_layer);
		ibtn_layer.setOnClickListener(listener);
		ibtn_ruler = (ImageButton) v.findViewById(R.id.ibtn_ruler);
		ibtn_ruler.setOnClickListener(listener);
		tv_cal_distance = (TextView) v.findViewById(R.id.tv_cal_distance);
		
		v.findViewById(R.id.btn_left_menu).setOnClickListener(listener);
		v.findViewById(R.id.btn_right_menu).setOnClickListener(listener);
		
		//점 연결 안내 메시지
		tv_show_select_point_msg = (TextView) v.findViewById(R.id.tv_show_select_point_msg);
		String strPointConnectMsg = mActivity.getString(R.string.select_a_selection_point_and_a_selection_point);
		tv_show_select_point_msg.setText(strPointConnectMsg);
		
		btn_point_connect_cancel = (Button) v.findViewById(R.id.btn_point_connect_cancel);
		btn_point_connect_cancel.setOnClickListener(listener);

		tv_nmea_test = (TextView) v.findViewById(R.id.tv_nmea_test);
		ibtn_find_mylocation = (ImageButton) v.findViewById(R.id.ibtn_find_mylocation);
		ibtn_find_mylocation.setOnLongClickListener(long_listener);
		ibtn_option_connect = (ImageButton) v.findViewById(R.id.ibtn_option_connect);
		ibtn_option_connect.setOnClickListener(listener);
		btn_option_same_code = (Button) v.findViewById(R.id.btn_option_same_code);
		btn_option_same_code.setOnClickListener(listener);

		lin_recent_code_page = (LinearLayout) v.findViewById(R.id.lin_recent_code_page);
		// The recent-code grid page is toggled directly here, outside the shared click listener.
		v.findViewById(R.id.ibtn_recent_code_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (lin_recent_code_page.getVisibility() == View.VISIBLE) {
					lin_recent_code_page.setVisibility(View.GONE);
				} else {
					lin_recent_code_page.setVisibility(View.VISIBLE);
				}
			}
		});

		// recent code
		rv_recent_code = (RecyclerView) v.findViewById(R.id.rv_recent_code);
		// Recent codes are laid out in a grid four columns wide.
		rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));
		mRecentCodeAdapter = new RecentCodeAdapter(
				mActivity,
				app.getRecentCodeInfo().getRecentCode(),
				new RecentCodeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int pos, code code) {
						// A null code is ignored. Otherwise the code becomes current, is pushed to
						// the history, the labels and slide menu are refreshed, and a measurement
						// starts with it.
						if (code != null) {
							String codeSign = code.codeSign;
							app.getM_INFO().setCode_sign(codeSign);
							app.getM_INFO().setCodeHistory(codeSign);
							setInitValues();
							view_interface.rightSlideDataRefresh();

							// measure
							exeMeasure();
						}
					}
				},
				new RecentCodeAdapter.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(View v, int pos) {
						viewCodeAddPopup();
					}
				});
		rv_recent_code.setAdapter(mRecentCodeAdapter);
		// Shared registration so other parts of the app can refresh this adapter; onDestroyView
		// removes it.
		app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

		viewScale = v.findViewById(R.id.tv_bar);
		imgLogo = v.findViewById(R.id.quadaro);
		tv_zoomrate = v.findViewById(R.id.tv_scale);

		// A double tap on the coordinate bar toggles the title bar, and a single tap cycles the
		// coordinate layout.
		Util.setDoubleTapTitleBarOnOff(mActivity, lin_cur_pos);
	}
	
	
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();

		setBtnColorReverse();
		setInitValues();
		// Default 2 is used when the layout has never been changed.
		pos_disp_lonlat = pref.getInt("DISPLAY_POS", 2);

		// get_m_point holds whatever the last parsed GGA left, which is null before any fix has
		// been parsed.
		showPointDisplayUnit(get_m_point);

		// bluetooth connect info
		if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_enable);
		} else {
			ibtn_bluetooth.setImageResource(R.drawable.bluetooth_disable);
		}

		// 온라인/오프라인 상태
		if (globalmain.g_onoffline_flag == 2) {
			ibtn_onoffline.setImageResource(R.drawable.online_g);
		} else if (globalmain.g_onoffline_flag == 1) {
			ibtn_onoffline.setImageResource(R.drawable.online_r);
		}

		checkRtcmPref();

		// default code. NONE이라면 기존의 Code History 에 따른다.
		if(app.getM_INFO().getVec_history_code().size() > 0) {
			String selectedCode = app.getM_INFO().getVec_history_code().elementAt(0);

			app.getM_INFO().setCode_sign(selectedCode);
			app.getM_INFO().setCodeHistory(selectedCode);
		}

		// Second pass so the labels show the code possibly taken from the history above.
		setInitValues();

		setMyLocationButtonColor();

		setOptConButtonColor();

		// Hands the RTK button to the base class, then draws its initial state with connect type
		// -1 because no GGA has been received yet.
		ibtnRtkCommon = ibtn_rtk;
		setRTKConnectInfo(ibtn_rtk, -1);

	}

	/**
	 * Picks black for BGColor 5 and white otherwise, so the scale bar, logo and distance text
	 * contrast with the map background. Any exception, for example before the views are bound, is
	 * ignored.
	 */
	protected void setBtnColorReverse() {
		try {
			int setColor;
			if (Environment.BGColor == 5) {
				setColor = Color.BLACK;
			} else {
				setColor = Color.WHITE;
			}
			viewScale.setBackgroundColor(setColor);
			imgLogo.setColorFilter(setColor);
			tv_cal_distance.setTextColor(setColor);
		} catch (Exception e) {
		}
	}

	private void setMyLocationButtonColor() {
		// The pressed background and inverted icon mark follow mode as on.
		if (mylocation_mode) {
			ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found_inv);
			ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_p);
		} else {
			ibtn_find_mylocation.setImageResource(R.drawable.ic_action_location_found);
			ibtn_find_mylocation.setBackgroundResource(R.drawable.button_bg_white_n);
		}
	}

	private void setOptConButtonColor() {
		// Re-reads both options from preferences, so changes made elsewhere, such as in the slide
		// menu, are picked up by refreshPinfo.
		optConLine = pref.getInt("CON_BEFORE_POINT", 1);
		optConCode = pref.getInt("CON_SAME_CODE", 2);

		setOptConLineButton();
		setOptConCodeButton();
	}

	private void setOptConLineButton() {
		// Value 2 shows the disconnect icon; 1 or any other value shows the connect icon.
		if (optConLine == 2) {
			ibtn_option_connect.setImageResource(R.drawable.ic_disconnect_line);
		} else {
			ibtn_option_connect.setImageResource(R.drawable.ic_connect_line);
		}
	}

	private void setOptConCodeButton() {
		// Value 2 uses the normal background and the off text style; any other value uses the
		// pressed background and the on style.
		if (optConCode == 2) {
			btn_option_same_code.setBackgroundResource(R.drawable.btn_mapicon_duo2_bg_n);
			Util.setTextAppearance(mActivity, btn_option_same_code, R.style.opt_connect_code_off_text_style);
		} else {
			btn_option_same_code.setBackgroundResource(R.drawable.btn_mapicon_duo2_bg_p);
			Util.setTextAppearance(mActivity, btn_option_same_code, R.style.opt_connect_code_on_text_style);
		}
	}
	
	@Override
	protected void setInitValues() {
		try {
			String name = app.getM_INFO().getPoint_name();
			// An antenna height of exactly 0.0 falls back to the ANTENNA_HEIGHT preference, whose
			// default is "1.8". refreshPinfo, by contrast, prints the stored value even when it is
			// 0.0.
			String antHeight = (app.getM_INFO().getAnt_height() == 0.0) ? pref.getString("ANTENNA_HEIGHT", "1.8") : String.valueOf(app.getM_INFO().getAnt_height());
			String code = app.getM_INFO().getCode_sign();

			tv_pinfo_name.setText(name);
			tv_pinfo_ant_height.setText(antHeight);
			// An empty code sign is shown as the localized "none" text.
			tv_pinfo_code.setText(code.equals("") ? getString(R.string.none) : code);

			showRecentCode();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void actionSelectPosker(PolaPoint point) {
		if (!useRuler) {
			//측량점을 체크하는것이다.
			if(lineFlag == 0) {
				createPointPopup(point, 0);
                // Only the popup case recenters on the tapped point; the connect and remove modes
                // leave the map where it is.
                communicate.gl_movePositionANDZoom((float)point.getCurPos().x, (float)point.getCurPos().y, -1);
			} else if(lineFlag == 1) {
				//측량점 연결
				selectMeasruePoint(point.getIndex());
			} else if(lineFlag == 2) {
	    		//라인제거
	    		selectRemoveMeasruePoint(point.getIndex());
			}
		} else {
			//거리계산에 사용된다.
			double targetWorldPosLat = point.getCurPos().y;
	        // Map x holds longitude and y holds latitude, which is the order
	        // gl_movePositionANDZoom expects.
	        double targetWorldPosLon = point.getCurPos().x;
	        createPointDistancePopup(targetWorldPosLat, targetWorldPosLon);
	        communicate.gl_movePositionANDZoom((float) targetWorldPosLon, (float) targetWorldPosLat, -1);
		}	
	}	
	
	//폴리곤제거
	@Override
	protected void removePointAll() {
		// Layer 0 is the layer where the listed survey points are drawn in ariseGenEvent.
		communicate.gl_removePointAll(0);
	}

	@Override
	protected void reqPointList() {
		if (globalmain.g_onoffline_flag == 2) {
			listpage lp = new listpage();
			lp.startPage = 0;
			lp.itemCount = 10;
			current_operation.Get_JobList(lp);
		} else {
			reqOfflinePointList();
		}
	}

	private void reqOfflinePointList() {
		// Builds the offline request window and shows a wait dialog.
		// view_interface.dismissProgressDialog runs in ariseGenEvent when a LOCALLIST result
		// arrives.
		try {
			// 1. start date
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String start = sdf.format(now);

			// 2. end date
			Date end = new Date();
			Calendar cal = Calendar.getInstance();
			// The window runs from today to three years ahead, and the end date keeps the same
			// format.
			cal.add(Calendar.YEAR, +3);
			end.setTime(cal.getTimeInMillis());
			String endDT = sdf.format(end);

			// 3. request list-page
			listpage lp = new listpage();
			// The date strings are padded to full-day bounds, 00:00:00 to 23:59:59.
			// pick_SurveyKind 100 matches the setMpType(100) that both save methods apply.
			lp.srart_date = start + " 00:00:00";
			lp.end_date = endDT + " 23:59:59";
			lp.pick_SurveyKind = 100;
			achieve_operation.Get_JobList(lp);

			//wait message show
			view_interface.showProgressDialog(getString(R.string.wait_msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void refreshPinfo() {
		try {
			tv_pinfo_name.setText(app.getM_INFO().getPoint_name());
			tv_pinfo_ant_height.setText(String.valueOf(app.getM_INFO().getAnt_height()));
			tv_pinfo_code.setText(app.getM_INFO().getCode_sign().equals("") ? getString(R.string.none) : app.getM_INFO().getCode_sign());

			showRecentCode();

			// Reloads both connect options from preferences, since they may have changed in the
			// right slide menu.
			setOptConButtonColor(); // 연결 옵션 변경 설정 적용

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//선택된 측정점을 선택후 이값을 이용해서 라인을 그린다.
	protected void selectMeasruePoint(int target_point_idx) {
		// Connects the previously selected point (source) to the tapped point (target). A target
		// equal to the source, or a line that already exists from source to target, only shows a
		// toast. Otherwise a new line is added to the source's MeasureLineManager, and the
		// manager's full line list is sent to modLine with mode 1.
		Log.i(TAG, "target_point_idx = " + target_point_idx);
		
		// The source index comes from the base class's current selection.
		int sour_point_idx = getSelect_point_idx();
		if(sour_point_idx != target_point_idx) {
			//기존에 선택된 라인이 있는지 확인하고, 또한 종료점연이 같은 점과 이어져 있는지 확인합니다.
			int e_point_pos = -1;
			// Finds the source point's position in getVec_measure by matching its point index.
			for(int i = 0; i < getVec_measure().size(); i++) {
				measurepoint m = getVec_measure().elementAt(i);
				if(m.getPointIndex() == sour_point_idx) {
					e_point_pos = i;
					break;
				}
			}
			
			// The position found by the search above is used directly.
			measurepoint s_point = getVec_measure().elementAt(e_point_pos);
			
			//시작점과 기준점을 이용해서 라인을 추가하는과정
			//기존에 이어진라인이 잇어야 지우고, 지우기위한 기반데이터를 만들어서 전달해야한다.
			//최종 등록할 라인의 모든 측량점 정보를 가지고 있다가 하나의 String 으로 만들어서 Addin하면된다.
			MeasureLineManager mlm = null;
			for(int i = 0; i < getVec_measure_line().size(); i++) {
				if(getVec_measure_line().elementAt(i).getPoint_idx() == sour_point_idx) {
					mlm = getVec_measure_line().elementAt(i);
					break;
				}
			}
			
			// A source may own several lines; only a line ending at this exact target counts as a
			// duplicate.
			boolean findLines = false;
			measureline newline = null;
			if(mlm != null) {
				//기존에 선택되어 있는 라인이 있는거다.
				for(int k = 0; k < mlm.getVec_line().size(); k++) {
					if(mlm.getVec_line().elementAt(k).getE_point_idx() == target_point_idx) {
						findLines = true;
						break;
					}
				}
			}
			
			if(!findLines) {
				// Both endpoints are recomputed with the current work display and CAD coordinates,
				// so their X/Y and map values match the current settings.
				displayvalue disp = app.getCurrentWorkInfo().workDisplay;
				coord coord = cadCoord;
				
				//첫번째 연결되는 라인을 생성한다. 
				newline = new measureline();
				s_point.setDisplayValue(disp);
				s_point.setWorkCoord(coord);
				s_point.autoCalcByOne();
				
				newline.setS_point_idx(s_point.getPointIndex());	//index  
				newline.setS_x(String.valueOf(s_point.getX()));	//x
				newline.setS_y(String.valueOf(s_point.getY()));	//y
				newline.setS_map_x(String.valueOf(s_point.getMpLonMap()));	//x
				newline.setS_map_y(String.valueOf(s_point.getMpLatMap()));	//y
				newline.setS_lon(String.valueOf(s_point.getLonO()));	//x
				newline.setS_lat(String.valueOf(s_point.getLatO()));	//y
				
				//가운데 떨어진점에 대한 연결 추가 
				int s_point_pos = -1;
				for(int i = 0; i < getVec_measure().size(); i++) {
					measurepoint m = getVec_measure().elementAt(i);
					if(m.getPointIndex() == target_point_idx) {
						s_point_pos = i;
						break;
					}
				}
				
				measurepoint e_point = getVec_measure().elementAt(s_point_pos);
				
				e_point.setDisplayValue(disp);
				e_point.setWorkCoord(coord);
				e_point.autoCalcByOne();
				
				newline.setE_point_idx(e_point.getPointIndex());	//index
				newline.setE_x(String.valueOf(e_point.getX()));	//x
				newline.setE_y(String.valueOf(e_point.getY()));	//y
				newline.setE_map_x(String.valueOf(e_point.getMpLonMap()));	//x
				newline.setE_map_y(String.valueOf(e_point.getMpLatMap()));	//y
				newline.setE_lon(String.valueOf(e_point.getLonO()));	//x
				newline.setE_lat(String.valueOf(e_point.getLatO()));	//y
				
				// A source without lines gets a new manager, which is registered in
				// getVec_measure_line; otherwise the line is appended to its existing manager.
				if(mlm == null) {
					mlm = new MeasureLineManager();
					mlm.setPoint_idx(sour_point_idx);
					mlm.getVec_line().add(newline);
					
					getVec_measure_line().add(mlm);	//등록
				} else {
					//기존에 포함 가능한데, 추가만하면된다.
					mlm.getVec_line().add(newline);
				}
				
				// Serializes every line of the manager. Each line is 13 comma-separated fields:
				// line idx, start idx, start x, start y, end idx, end x, end y, color, width,
				// start lon, start lat, end lon, end lat. Lines are joined with "|". This is the
				// same layout the CURRENTLIST handler parses back. The whole string then goes to
				// modLine with mode 1.
				String points = "";
				for(measureline lines : mlm.getVec_line()) {
					if(points.equals("")) {
						points += lines.getLine_idx();
						points += ("," + lines.getS_point_idx());
						points += ("," + lines.getS_x());
						points += ("," + lines.getS_y());
						points += ("," + lines.getE_point_idx());
						points += ("," + lines.getE_x());
						points += ("," + lines.getE_y());
						points += ("," + lines.getColor());
						points += ("," + lines.getWidth());
						points += ("," + lines.getS_lon());
						points += ("," + lines.getS_lat());
						points += ("," + lines.getE_lon());
						points += ("," + lines.getE_lat());
					} else {
						points += ("|" + lines.getLine_idx());
						points += ("," + lines.getS_point_idx());
						points += ("," + lines.getS_x());
						points += ("," + lines.getS_y());
						points += ("," + lines.getE_point_idx());
						points += ("," + lines.getE_x());
						points += ("," + lines.getE_y());
						points += ("," + lines.getColor());
						points += ("," + lines.getWidth());
						points += ("," + lines.getS_lon());
						points += ("," + lines.getS_lat());
						points += ("," + lines.getE_lon());
						points += ("," + lines.getE_lat());
					}
				}
				
				//서버 정보를 업데이트한다.
				modLine(1, sour_point_idx, String.valueOf(target_point_idx), points);
				
			} else {
				//기존에 이미 연결이 되어 있는 정보가 있습니다. - 다른데로 선택하세요. 라고 띄워주면된다.
				Util.showToast(mActivity, R.string.already_connected_line_exist_please_select_different_point);
			}				
		} else {
			//기준점으로 클릭햇기때문에 재선택을 하면된다.
			Util.showToast(mActivity, R.string.select_same_point_please_select_different_point);
		}
	}
	
	//선택된 측량점을 선택하면, 라인을 삭제한다.
	protected void selectRemoveMeasruePoint(int target_point_idx) {
		//삭제할 라인을 찾는다.
		Log.i(TAG, "target_point_idx = " + target_point_idx);
		
		// Removes the line from the selected source to the tapped target. The source's position
		// comes from getSelect_point_pos instead of a search.
		int sour_point_idx = getSelect_point_idx();
		if(sour_point_idx != target_point_idx) {
			//기존에 선택된 라인이 있는지 확인하고, 또한 종료점연이 같은 점과 이어져 있는지 확인합니다.
			int s_point_pos = getSelect_point_pos();			
			measurepoint s_point = getVec_measure().elementAt(s_point_pos);
			
			//시작점과 기준점을 이용해서 라인을 추가하는과정
			//기존에 이어진라인이 잇어야 지우고, 지우기위한 기반데이터를 만들어서 전달해야한다.
			//최종 등록할 라인의 모든 측량점 정보를 가지고 있다가 하나의 String 으로 만들어서 Addin하면된다.
			MeasureLineManager mlm = null;
			for(int i = 0; i < getVec_measure_line().size(); i++) {
				if(getVec_measure_line().elementAt(i).getPoint_idx() == sour_point_idx) {
					mlm = getVec_measure_line().elementAt(i);
					break;
				}
			}
			
			// Only lines of the manager whose end index equals the target are serialized, in the
			// same 13-field layout as above. If none match, modLine still receives an empty string
			// with mode 2.
			if(mlm != null) {
				//기존에 선택되어 있는 라인이 있는거다. 시작되는 라인을 찾습니다. - 있다면 삭제를 위한 메시지 만들고, 라인삭제
				String points = "";
				for(measureline lines : mlm.getVec_line()) {
					if(lines.getE_point_idx() == target_point_idx) {
						//이 라인을 삭제한다.
						points += lines.getLine_idx();
						points += ("," + lines.getS_point_idx());
						points += ("," + lines.getS_x());
						points += ("," + lines.getS_y());
						points += ("," + lines.getE_point_idx());
						points += ("," + lines.getE_x());
						points += ("," + lines.getE_y());
						points += ("," + lines.getColor());
						points += ("," + lines.getWidth());
						points += ("," + lines.getS_lon());
						points += ("," + lines.getS_lat());
						points += ("," + lines.getE_lon());
						points += ("," + lines.getE_lat());
					}
				}
				
				//서버요청
				modLine(2, sour_point_idx, String.valueOf(target_point_idx), points);

			} else {
				//없어삭제할 라인이 없습니다. - 지울것이 없습니다. 라고 띄워주면된다.
				Util.showToast(mActivity, R.string.not_exist_delete_line);
			}

		} else {
			//기준점으로 클릭햇기때문에 재선택을 하면된다.
			Util.showToast(mActivity, R.string.select_same_point_please_select_different_point);
		}
	}
	
	public Handler getMapHandler() {
		return mapHandler;
	}

	protected void exeMeasure() {
		// Internal device GPS skips the Bluetooth check; any other configured model requires the
		// serial service to be connected before measuring.
		if (!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
			if (!checkConnectGps()) {
				Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The options must be snapshotted before startMeasure switches the mode, because the next
		// GGA fix already reads measure_option.
		createMeasureOption();
		startMeasure();
	}

	/**
	 * Opens the code-add dialog only when CODE_GROUP_IDX is greater than 4; with the default of 1,
	 * or any value up to 4, a toast is shown instead. The dialog reports back through
	 * onActivityResult with CODE_ADD_VIEW.
	 */
	private void viewCodeAddPopup() {
		//추가한도는 코드 리스트 그룹 번호를 결정짓습니다.
		if(pref.getInt("CODE_GROUP_IDX", 1) <= 4) {
			Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
			return;
		}
		final CodeAddPopupDialog dialog = new CodeAddPopupDialog();
		// The target fragment lets the dialog deliver its result to this fragment's
		// onActivityResult.
		dialog.setTargetFragment(this, ConstantValue.CODE_ADD_VIEW);
		dialog.show(getFragmentManager(), String.valueOf(ConstantValue.CODE_ADD_VIEW));
	}

	/**
	 * Otto bus entry point: it unpacks the ActivityResultEvent and passes its request code, result
	 * code and data to the superclass onActivityResult.
	 */
	@Subscribe
	public void onActivityResult(ActivityResultEvent result) {		
		super.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A CODE_ADD_VIEW result refreshes the info labels so a newly added code shows up; other
		// request codes are left to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		    case ConstantValue.CODE_ADD_VIEW: {
		    	//코드 추가 팝업 결과
		    	refreshPinfo();
		    }
		    break;
		}
	}
	
	
	protected boolean checkConnectGps() {
		// True only while the Bluetooth serial service reports STATE_CONNECTED.
		return mBts.getState() == BluetoothSerialService.STATE_CONNECTED;
	}
	
	protected void createMeasureOption() {
		// Copies the current measurement settings into a new MeasureInfo. A run keeps using this
		// snapshot even if app.getM_INFO() changes afterwards.
		measure_option = new MeasureInfo();
		measure_option.setSolution(app.getM_INFO().getSolution());
		measure_option.setPdop(app.getM_INFO().getPdop());
		measure_option.setVrms(app.getM_INFO().getVrms());
		measure_option.setHrms(app.getM_INFO().getHrms());
		measure_option.setMeasure_type(app.getM_INFO().getMeasure_type());
		measure_option.setAnt_height(app.getM_INFO().getAnt_height());
		measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
		measure_option.setCode_connect(app.getM_INFO().getCode_connect());
		measure_option.setCode_group(app.getM_INFO().getCode_group());
		measure_option.setCode_name(app.getM_INFO().getCode_name());
		measure_option.setCode_url(app.getM_INFO().getCode_url());
		measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
		measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
		measure_option.setPoint_name(app.getM_INFO().getPoint_name());
		measure_option.setPoint_size(app.getM_INFO().getPoint_size());
		measure_option.setInterval(app.getM_INFO().getInterval());
		measure_option.setConti_type(app.getM_INFO().getConti_type());
	}

	@Override
	protected void actionChangeZoomRate(ZoomRate zoomRate) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_zoomrate.setText(zoomRate.getZoomRate());
			}
		});
	}

	/**
	 * Resolves the current code sign to a code object. An empty or "none" sign yields a
	 * placeholder with codeIdx -1 and the "none" name; otherwise the first case-insensitive match
	 * is returned. If an exception occurs, whatever has been found so far, possibly null, is
	 * returned.
	 */
	public code getCodeInfo() {
		code code_info = null;
		try {
			String code_value = app.getM_INFO().getCode_sign();
			
			// Compares the trimmed sign with both the localized "none" text and the empty string.
			if(code_value.trim().equals(getString(R.string.none)) || code_value.trim().equals("")) {
				code_info = new code();
				code_info.codeIdx = -1;
				code_info.codeSign = "";
				code_info.codeName = getString(R.string.none);
				code_info.codeUri = "";
				code_info.codeType = 0;
				return code_info;
			}
			
			// User codes are added before base codes, so a user code whose sign matches a base
			// code wins the search.
			Vector<code> vec_total_code = new Vector<code>();
			vec_total_code.addAll(app.getCode_list());
			vec_total_code.addAll(app.getBase_code_list());
			
			for(int i = 0; i < vec_total_code.size(); i++) {
				code c = vec_total_code.elementAt(i);
				
				if(code_value.equalsIgnoreCase(c.codeSign)) {
					code_info = c;
					break;
				}
			}
			
			// An unknown sign falls back to the same placeholder as "none", so callers still
			// receive a non-null code.
			if(code_info == null) {
				//표시 할 코드가 없다면, NONE을 표시해준다.
				code_info = new code();
				code_info.codeIdx = -1;
				code_info.codeSign = "";
				code_info.codeName = getString(R.string.none);
				code_info.codeUri = "";
				code_info.codeType = 0;
				return code_info;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return code_info;
	}
	
	protected void startMeasure() {
		// Mode 2 makes getGGA_info start collecting samples. The sample list and popup readouts
		// are reset to "0" so earlier values do not show.
		setMeasureMode(2);
		vec_measure_result.clear();
		progress_measure_result.setVisibility(View.VISIBLE);
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		// Continuous mode (type 2) uses its own popup; any other type uses the single-shot result
		// popup.
		if(app.getM_INFO().getMeasure_type() == 2) {
			//연속모드의 경우는 NONE 상태 버튼만 들어 있는 것을 사용한다.
			lin_seq_result_popup.setVisibility(View.VISIBLE);
		} else {
			//기본 팝업을 그대로 표시하도록 처리함, 자동저장은 추가로 기능수행
			lin_result_popup.setVisibility(View.VISIBLE);
			//나머지 자동화 저장 및 결과에 대한 처리
			boolean result_autosave = app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false); 
			// With auto save on, checkMeasure saves by itself once enough samples arrive;
			// otherwise the user decides through the other button row.
			if(result_autosave) {
				lin_btn_auto_save.setVisibility(View.VISIBLE);
				lin_btn_not_auto_save.setVisibility(View.GONE);	
			} else {
				lin_btn_auto_save.setVisibility(View.GONE);
				lin_btn_not_auto_save.setVisibility(View.VISIBLE);
			}
			
		}

	}

	/**
	 * Repeats a run without closing the popup: the samples are cleared, the options snapshot is
	 * retaken and the temporary red result point on layer 7 is removed.
	 */
	protected void reStartMeasure() {
		//리스타트까지 하면서 버튼상태는 동일하다.
		setMeasureMode(2);
		vec_measure_result.clear();
		progress_measure_result.setVisibility(View.VISIBLE);
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		createMeasureOption();
		// Layer 7 holds the temporary result marker drawn by checkMeasure.
		communicate.gl_removePointAll(7);
	}

	protected void stopMeasure() {
		// Mode 1 makes getGGA_info ignore fixes for measuring; measure_option is dropped and both
		// popups and the temporary marker are removed.
		setMeasureMode(1);
		vec_measure_result.clear();
		measure_option = null;
		lin_result_popup.setVisibility(View.GONE);
		lin_seq_result_popup.setVisibility(View.GONE);
		communicate.gl_removePointAll(7);
	}

	// 측량점 갯수 체크
	protected void checkMeasure() {
		// Runs after each accepted sample. It averages all samples so far into m_result_point,
		// updates the popup and, once the target count is reached, ends the run and either shows
		// the result or saves it.
		int get_count = vec_measure_result.size();

		// The progress bar is tested against the live app.getM_INFO() count, while completion
		// below is tested against the measure_option snapshot.
		if(get_count == app.getM_INFO().getMeasure_count()) {
			progress_measure_result.setVisibility(View.GONE);
		}

		tv_get_measure_count.setText(String.valueOf(get_count));

		// The averaging is done by calcMeasureResult over vec_measure_result, and the result is
		// converted in the current work's display and coordinate settings.
		MeasureInfoItem mi = calcMeasureResult();
		m_result_point = new measurepoint();
		m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		m_result_point.setWorkCoord(cadCoord);

		m_result_point.setLonNmeaOne(mi.getNmea_lon());
		m_result_point.setLatNmeaOne(mi.getNmea_lat());
		m_result_point.setHeightNmeaOne(mi.getNmea_height());

		m_result_point.setPdop(Util.AppPointDecimal(mi.getPdop(), 3));
		m_result_point.setMpHdop(Util.AppPointDecimal(mi.getHdop(), 3));
		m_result_point.setMpVdop(Util.AppPointDecimal(mi.getVdop(), 3));
		m_result_point.setRmsh(Util.AppPointDecimal(mi.getHrms(), 3));
		m_result_point.setRmsv(Util.AppPointDecimal(mi.getVrms(), 3));


		m_result_point.setMpSatGpsNum(mi.getSat_num());
		m_result_point.setMpSolution(mi.getSolution());
		// The NMEA values are converted first, then the sample's geoid height is assigned, and
		// autoCalcByOne runs last so the projected coordinates use that geoid.
		m_result_point.autoCalcNmeaToOne();

		//고도분석결과 변경
		m_result_point.geoid_H = mi.getGeoid_h();

		m_result_point.autoCalcByOne();

		tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
		tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
		tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
		tv_result_pdop.setText(Util.AppPointDecimalString(mi.getPdop(), 3));
		tv_result_hrms.setText(Util.AppPointDecimalString(mi.getHrms(), 3));
		tv_result_vrms.setText(Util.AppPointDecimalString(mi.getVrms(), 3));
		
		// Example: with a count of 5, the fifth accepted sample plays the finish sound and sets
		// mode 1, so later fixes no longer add samples.
		if(get_count == measure_option.getMeasure_count()) {
			//측량완료가 되엇을때 처리
			Util.playAlarmSound(mActivity, appFinalSound);

			setMeasureMode(1);

			//자동저장 옵션
			boolean result_autosave = pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false); 
			// Without auto save, the result is drawn as a red marker on layer 7 and the map
			// centres on it, waiting for the save or re-measure buttons.
			if(!result_autosave) {
				//자동저장이 아닐때만 ( 측량 결과창을 표시해준다. ) - display m_result_pos
				float lon = (float)m_result_point.getMpLonMap();
				float lat = (float)m_result_point.getMpLatMap();
				// The marker label is "temp_" plus the planned point name, so it can be told apart
				// from saved points.
				String code_sign = "temp_" + measure_option.getPoint_name();
				communicate.gl_drawPoint(7, lon, lat, "", code_sign, "", 0, Color.RED);
				communicate.gl_movePositionANDZoom(lon, lat, -1);
			} else {
				saveMeasure();
			}
		}
		
	}

	//연속측량일때 -> 측량정보를 등록유도
	public void saveSeqMeasure(MeasureInfoItem mi) {
		// Continuous-mode save of a single fix with no averaging. The point is built from the
		// sample, its start and end dates both come from the sample's GGA time, and it is sent
		// right away by autoSaveMeasure.
		try {
			m_result_point = new measurepoint();
			m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			m_result_point.setWorkCoord(cadCoord);

			m_result_point.setLonNmeaOne(mi.getNmea_lon());
			m_result_point.setLatNmeaOne(mi.getNmea_lat());
			m_result_point.setHeightNmeaOne(mi.getNmea_height());

			m_result_point.setPdop(Util.AppPointDecimal(mi.getPdop(), 3));
			m_result_point.setMpHdop(Util.AppPointDecimal(mi.getHdop(), 3));
			m_result_point.setMpVdop(Util.AppPointDecimal(mi.getVdop(), 3));
			m_result_point.setRmsh(Util.AppPointDecimal(mi.getHrms(), 3));
			m_result_point.setRmsv(Util.AppPointDecimal(mi.getVrms(), 3));

			m_result_point.setMpSatGpsNum(mi.getSat_num());
			m_result_point.setMpSolution(mi.getSolution());

			// One sample gives one time, so the start and end dates are the same.
			m_result_point.setMpDate(Util.convertGGATime(mi.getDate()));
			m_result_point.setMpEndDate(Util.convertGGATime(mi.getDate()));
			m_result_point.autoCalcNmeaToOne();

			//고도분석결과 변경
			m_result_point.geoid_H = mi.getGeoid_h();

			m_result_point.autoCalcByOne();
			
			// The finish sound plays before the request is sent; the reply arrives later through
			// CURRENTADD.
			Util.playAlarmSound(mActivity, appFinalSound);
			
			//기존의 수동저장을 하지않고, 바로 저장처리.
			autoSaveMeasure();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void saveMeasure() {
		// Manual or automatic save of the single-shot result. It refuses with a "measuring" toast
		// if there is no snapshot, no result point or no samples. The point is then completed with
		// its name, connect flags, antenna height, code, repeat count and sample time range, and
		// sent with Add_Job.
		if(measure_option == null || m_result_point == null || vec_measure_result == null) {
			//저장대상이 아닙니다. - 측량중입니다.
			Util.showToast(mActivity, R.string.measuring);
			return;
		}
		
		// An empty sample list is refused in the same way as missing objects.
		if(vec_measure_result.size() == 0) {
			//저장대상이 아닙니다. - 측량중입니다.
			Util.showToast(mActivity, R.string.measuring);
			return;
		}
		
		// Saving before the target count is reached is allowed: the finish sound plays and
		// measuring stops, so no further samples arrive.
		if(measure_option.getMeasure_count() != vec_measure_result.size()) {
			//측량설정한 갯수와 다른상태로 저장을 시도한다. 이러한 경우는 알람사운드를 한번 재생해주고, 종료해야한다.
			Util.playAlarmSound(mActivity, appFinalSound);
			setMeasureMode(1);
		}
		
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
		m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		// The repeat count is the number of samples actually taken, which can be lower than the
		// configured count after an early save.
		m_result_point.setRepeat(vec_measure_result.size());
		m_result_point.setMpType(100);
		
		// getCodeInfo returns a placeholder for "none", so a code is attached here unless it
		// returned null after an exception.
		code cd = getCodeInfo();
		if(cd != null) {
			m_result_point.setCodetoMeasure(cd);
		}

		//measure start && end time
		if(vec_measure_result.size() > 0) {
			// The start date comes from the first sample and the end date from the last; with a
			// single sample they are the same.
			if (vec_measure_result.size() == 1) {
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
			} else {
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()));
			}
		}

		Vector<measurepoint> vecMeasurepoint = new Vector<measurepoint>();
		vecMeasurepoint.add(m_result_point);

		// The reply, including the new point index when online, arrives in ariseGenEvent under
		// CURRENTADD.
		current_operation.Add_Job(vecMeasurepoint);
	}

	protected void autoSaveMeasure() {
		// Used by continuous mode. It has no guards, so measure_option and m_result_point must
		// both be set. The repeat count is the configured count, and no code or dates are set
		// here; saveSeqMeasure has already set the dates.
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
		m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		// Unlike saveMeasure, the configured count is used here rather than the number of samples.
		m_result_point.setRepeat(measure_option.getMeasure_count());
		m_result_point.setMpType(100);

		Vector<measurepoint> vecMeasurepoint = new Vector<measurepoint>();
		vecMeasurepoint.add(m_result_point);

		current_operation.Add_Job(vecMeasurepoint);
	}

	/**
	 * Updates the three recent-code shortcuts from the code history. They are hidden when the
	 * feature is off or the history is empty. When the newest entry equals the "none" text,
	 * nothing here changes their visibility.
	 */
	private void showRecentCode() {
		try {
			// RECENT_CODE defaults to on, and RECENT_CODE_COUNT to 3.
			boolean isRecent = pref.getBoolean("RECENT_CODE", true);
			if (isRecent) {
				int recentCount = pref.getInt("RECENT_CODE_COUNT", 3);

				Vector<String> vec_history_code = app.getM_INFO().getVec_history_code();

				if(vec_history_code.size() > 0) {
					String codestr = vec_history_code.get(0);
					// Only visibility is set from the count here; icons and texts are filled in
					// the loop below.
					if(!codestr.equals(getString(R.string.none))) {
						// view 갯수 설정
						if (recentCount == 1) {
							ibtn_code_1.setVisibility(View.VISIBLE);
							ibtn_code_2.setVisibility(View.GONE);
							ibtn_code_3.setVisibility(View.GONE);
							tv_code_1.setVisibility(View.VISIBLE);
							tv_code_2.setVisibility(View.GONE);
							tv_code_3.setVisibility(View.GONE);
						} else if (recentCount == 2) {
							ibtn_code_1.setVisibility(View.VISIBLE);
							ibtn_code_2.setVisibility(View.VISIBLE);
							ibtn_code_3.setVisibility(View.GONE);
							tv_code_1.setVisibility(View.VISIBLE);
							tv_code_2.setVisibility(View.VISIBLE);
							tv_code_3.setVisibility(View.GONE);
						} else if (recentCount == 3) {
							ibtn_code_1.setVisibility(View.VISIBLE);
							ibtn_code_2.setVisibility(View.VISIBLE);
							ibtn_code_3.setVisibility(View.VISIBLE);
							tv_code_1.setVisibility(View.VISIBLE);
							tv_code_2.setVisibility(View.VISIBLE);
							tv_code_3.setVisibility(View.VISIBLE);
						}

						//기존의 측량시 사용했던 code sign 이력을 표시한다.
						for(int i = 0; i < recentCount; i++) {
							// Slots beyond the history length are hidden. A count above 3 runs the
							// loop past index 2, where no switch case matches, so it has no
							// effect.
							if(i < vec_history_code.size()) {
								String sign = vec_history_code.elementAt(i);
								// Looks up a drawable named after the lowercased sign: a sign "MH"
								// looks up drawable "mh".
								String resource = "@drawable/" + sign.toLowerCase(Locale.ROOT);

								int imageResource = this.getResources().getIdentifier(resource, "drawable", mActivity.getPackageName());

								// getIdentifier returns 0 when no such drawable exists. The "none"
								// icon is then used and the sign is kept as text; when an icon is
								// found, the text is cleared so only the icon shows.
								if(imageResource == 0) {
									//해당하는 code icon이 없다면, none code를 표현
									resource = "@drawable/" + "none";
									imageResource = this.getResources().getIdentifier(resource, "drawable", mActivity.getPackageName());
								} else {
									//정상적으로 ICON 표시를 했다면, 해당하는 코드 텍스트를 지워준다.
									sign = "";
								}

								switch(i) {
									case 0: {
										ibtn_code_1.setVisibility(View.VISIBLE);
										ibtn_code_1.setImageResource(imageResource);
										tv_code_1.setVisibility(View.VISIBLE);
										tv_code_1.setText(sign);
									}
									break;

									case 1: {
										ibtn_code_2.setVisibility(View.VISIBLE);
										ibtn_code_2.setImageResource(imageResource);
										tv_code_2.setVisibility(View.VISIBLE);
										tv_code_2.setText(sign);
									}
									break;

									case 2: {
										ibtn_code_3.setVisibility(View.VISIBLE);
										ibtn_code_3.setImageResource(imageResource);
										tv_code_3.setVisibility(View.VISIBLE);
										tv_code_3.setText(sign);
									}
									break;
								}
							} else {
								//이력이 없는 위치는 표시하지 않는다.
								switch(i) {
									case 0: {
										ibtn_code_1.setVisibility(View.GONE);
										tv_code_1.setVisibility(View.GONE);
									}
									break;

									case 1: {
										ibtn_code_2.setVisibility(View.GONE);
										tv_code_2.setVisibility(View.GONE);
									}
									break;

									case 2: {
										ibtn_code_3.setVisibility(View.GONE);
										tv_code_3.setVisibility(View.GONE);
									}
									break;
								}
							}
						}
					}
				} else {
					ibtn_code_1.setVisibility(View.GONE);
					ibtn_code_2.setVisibility(View.GONE);
					ibtn_code_3.setVisibility(View.GONE);
					tv_code_1.setVisibility(View.GONE);
					tv_code_2.setVisibility(View.GONE);
					tv_code_3.setVisibility(View.GONE);
				}

			} else {
				ibtn_code_1.setVisibility(View.GONE);
				ibtn_code_2.setVisibility(View.GONE);
				ibtn_code_3.setVisibility(View.GONE);
				tv_code_1.setVisibility(View.GONE);
				tv_code_2.setVisibility(View.GONE);
				tv_code_3.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void uploadPhotoFile(String photo_path, String photo_name) {
		//기존의 SaveJob함수에 filePath 를 연속으로 붙이면된다.
		// 1. 파일을 upload
		// 2. 점mp정보의 photo_file_name을 전달한다.
		Vector fileVec = new Vector();	
		fileVec.add(photo_path);
		
		listpage lp = new listpage();
		lp.pick_fileName = fileVec;
		lp.userId = app.getMagnet_libmain().getUserInfo().userID;	//반드시 주세요
		lp.workIdx = app.getCurrentWorkIndex();	//반드시 주세요
		// File type 600 and the user and work ids travel in the same listpage used for list
		// requests.
		lp.pick_fileType = 600;
		current_operation.Save_Job(lp);
		
		// The dialog is kept in dia so the FILEADD handler can dismiss it.
		dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
		dia.show();
	}
	
	@Override
	protected void show_select_point_message(int lineFlag, String message) {
		this.lineFlag = lineFlag;
		// Null keeps the current message and visibility; an empty string, as sent by the cancel
		// button, still hides them when lineFlag is 0.
		if(message == null) {
			return;
		}
		
		tv_show_select_point_msg.setText(message);
		if(lineFlag == 0) {
			tv_show_select_point_msg.setVisibility(View.GONE);
			btn_point_connect_cancel.setVisibility(View.GONE);
		} else {
			tv_show_select_point_msg.setVisibility(View.VISIBLE);
			btn_point_connect_cancel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the ruler distance with 3 passed as the decimals argument and an "m" suffix.
	 */
	protected void showCalDistance(double cal_distance) {
		tv_cal_distance.setVisibility(View.VISIBLE);
		tv_cal_distance.setText(Util.AppPointDecimalString(cal_distance, 3) + "m");
	}
	
	protected void dismissCalDistance() {
		// Removes the ruler line layer, hides the label and zeroes both endpoints' map coordinates
		// so the next tap starts a new measurement.
		removeCalLineLayer();
        tv_cal_distance.setVisibility(View.GONE);
        cal_distance_startpoint.setMpLonMap(0);
        cal_distance_startpoint.setMpLatMap(0);
        cal_distance_endpoint.setMpLonMap(0);
        cal_distance_endpoint.setMpLatMap(0);
	}
	
	@Override
	protected void setBluetoothImage(int status) {
		// The status argument is a drawable resource id, set directly as the image.
		ibtn_bluetooth.setImageResource(status);
	}

	@Override
	protected void showToastMessageByScript(int message) {
		// Script message 1401 is the only one handled; any other code is ignored.
		if (message == 1401) {
			Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
		}
	}

	private void showPointDisplayUnit(measurepoint p) {
		// Exceptions from formatting, for example with a null point, are printed and swallowed so
		// the GGA handling continues.
		try {
			Util.showPointDisplayUnit(pos_disp_lonlat, p, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void getGNGSA_info(String arr[], String[] vrms_hrms) throws Exception {
		// Reads PDOP, HDOP and VDOP from the last three fields of the sentence. HRMS and VRMS come
		// from the separate array, index 0 being HRMS and index 1 VRMS. All five are reset first,
		// so a parse failure leaves "0.0" for the values not yet read.
		try {
			//댜른 장비에 따라 무조건 변경하도록 합비다.
			PDOP = HRMS = VRMS = HDOP = VDOP = "0.0";
			
			// pdop
			String pdop = arr[arr.length - 3];
			// FisUtil.convertStr is applied to each field before it is trimmed.
			pdop = FisUtil.convertStr(pdop);
			PDOP = pdop.trim();
			
			// hdop
			String hdop = arr[arr.length - 2];
			hdop = FisUtil.convertStr(hdop);
			HDOP = hdop.trim();
			
			// vdop
			String vdop = arr[arr.length - 1];
			vdop = FisUtil.convertStr(vdop);
			vdop = vdop.trim();

			// Strips the checksum after '*': a last field of "1.8*3A" becomes "1.8".
			if(vdop.contains("*")) {
				vdop = vdop.substring(0, vdop.indexOf("*"));
			}

			VDOP = vdop;
			
			// vrms , hrms
			HRMS = vrms_hrms[0];
			HRMS = FisUtil.convertStr(HRMS);
			HRMS = HRMS.trim();

			VRMS = vrms_hrms[1];
			VRMS = FisUtil.convertStr(VRMS);
			VRMS = VRMS.trim();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block writes the views even after a parse failure, so they show the
			// reset "0.0" values.
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			// When RMS display is off, only the labels show "-"; HRMS and VRMS keep their values
			// for the limit checks in getGGA_info.
			if (!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
		
	}
	
	@Override
	protected void getGPGSA_info(String arr[], String[] vrms_hrms) throws Exception {
		// Same parsing as the GNGSA handler, applied to the GPGSA sentence.
		try {
			//다른 장비에 따라 무조건 변경하도록 합비다.
			PDOP = HRMS = VRMS = HDOP = VDOP = "0.0";
			
			// pdop
			String pdop = arr[arr.length - 3];
			pdop = FisUtil.convertStr(pdop);
			PDOP = pdop.trim();
			
			// hdop
			String hdop = arr[arr.length - 2];
			hdop = FisUtil.convertStr(hdop);
			HDOP = hdop.trim();
			
			// vdop
			String vdop = arr[arr.length - 1];
			vdop = FisUtil.convertStr(vdop);
			vdop = vdop.trim();

			if(vdop.contains("*")) {
				vdop = vdop.substring(0, vdop.indexOf("*"));
			}

			VDOP = vdop;
			
			// vrms , hrms
			HRMS = vrms_hrms[0];
			HRMS = FisUtil.convertStr(HRMS);
			HRMS = HRMS.trim();

			VRMS = vrms_hrms[1];
			VRMS = FisUtil.convertStr(VRMS);
			VRMS = VRMS.trim();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}
	
	@Override
	protected void getGNGSA_simul_info(String arrStr, int hrvrms) throws Exception {
		try {
			//다른 장비에 따라 무조건 변경하도록 합비다.
			PDOP = HRMS = VRMS = HDOP = VDOP = "0.0";
			// pdop
			String arr[] = arrStr.split("\\,", -1);
			// The -1 limit keeps trailing empty fields, so the last three positions still line up
			// with the sentence's DOP fields.
			String pdop = arr[arr.length - 3];
			pdop = FisUtil.convertStr(pdop);
			PDOP = pdop.trim();
			
			// hdop
			String hdop = arr[arr.length - 2];
			hdop = FisUtil.convertStr(hdop);
			HDOP = hdop.trim();
			
			// vdop
			String vdop = arr[arr.length - 1];
			vdop = FisUtil.convertStr(vdop);
			vdop = vdop.trim();

			if(vdop.contains("*")) {
				vdop = vdop.substring(0, vdop.indexOf("*"));
			}

			VDOP = vdop;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// HRMS and VRMS stay "0.0" in the simulated path, and those are the values the GGA
			// threshold check reads.
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}
	
	@Override
	protected void getGPGSA_simul_info(String arrStr, int hrvrms) throws Exception {
		try {
			//다른 장비에 따라 무조건 변경하도록 합비다.
			PDOP = HRMS = VRMS = HDOP = VDOP = "0.0";
			
			// pdop
			String arr[] = arrStr.split("\\,", -1);
			String pdop = arr[arr.length - 3];
			pdop = FisUtil.convertStr(pdop);
			PDOP = pdop.trim();
			
			// hdop
			String hdop = arr[arr.length - 2];
			hdop = FisUtil.convertStr(hdop);
			HDOP = hdop.trim();
			
			// vdop
			String vdop = arr[arr.length - 1];
			vdop = FisUtil.convertStr(vdop);
			vdop = vdop.trim();

			if(vdop.contains("*")) {
				vdop = vdop.substring(0, vdop.indexOf("*"));
			}

			VDOP = vdop;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HRMS);
			tv_vrms.setText(VRMS);
			tv_hdop.setText(HDOP);
			tv_vdop.setText(VDOP);
			if (!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}
	
	//상단 battery update
	@Override
	protected void getBattery_info(String vol) throws Exception {
		// Parses the battery percentage; a non-numeric value throws to the caller. Example: "42"
		// becomes 42.0, which shows the orange icon and the text "42.0%".
		double target_level = Double.parseDouble(vol);
		
		// Thresholds: 50 and above is green, 15 up to below 50 is orange, and anything lower is
		// red.
		if(target_level >= 50) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_green);
		} else if(target_level >= 15) {
			ibtn_battery.setImageResource(R.drawable.ic_battery_orange);
		} else {
			ibtn_battery.setImageResource(R.drawable.ic_battery_red);
		}
		
		tv_battery.setText(target_level + "%");
	}

	@Override
	protected void getGGA_info(String arr, int connectType) throws Exception {
		try {
			// Empty input or text without "GGA" is ignored before the RTK icon is touched.
			if(arr.equals("") || !arr.contains("GGA")) {
				return;
			}

			// The connect type reported with this fix updates the RTK button before parsing.
			setRTKConnectInfo(ibtn_rtk, connectType);

			String strings[] = null;
			// substring(7) drops the seven-character header, such as "$GPGGA,", so index 0 is the
			// UTC time, 1 the latitude, 3 the longitude, 5 the fix quality and 6 the satellite
			// count.
			strings = arr.substring(7).trim().split("\\,", -1);
			// An empty latitude means no fix: the current point is cleared and the readout is
			// blanked.
			if(strings[1].toString().trim().equals("")){
				get_m_point = null;
				showPointDisplayUnit(null);
				return;
			}
			get_m_point = new measurepoint();
			get_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			get_m_point.setWorkCoord(cadCoord);

			lastGGA = strings;

			String nmeaTime = strings[0].toString().trim();
			double nmeaLatitude = Double.parseDouble(strings[1].toString().trim());
			double nmeaLongitude = Double.parseDouble(strings[3].toString().trim());
			// gps_type keeps the GGA fix quality for the switch below and for solutionCheck; a
			// non-numeric field throws, and the catch at the end of this method stops the
			// handling.
			gps_type = Integer.parseInt(strings[5].toString().trim());
			String SatelliteStr = strings[6].toString().trim();
			String geoidHeightStr = strings[8].toString().trim();
			String elipthHeightStr = strings[10].toString().trim();
			String dgpsUpdateTime = strings[12].toString().trim();
			String stationID = strings[13].toString().trim();

			get_m_point.setLatNmeaOne(nmeaLatitude);
			get_m_point.setLonNmeaOne(nmeaLongitude);
			get_m_point.setMpSolution(gps_type);
			get_m_point.setMpSatGpsNum(Util.convertStrToInteger(SatelliteStr));
			// Height is the value at index 8 plus the value at index 10. In a standard GGA these
			// are the altitude above mean sea level and the geoid separation, which add up to the
			// ellipsoidal height.
			double nmeaHeight = Util.convertStrToDouble(elipthHeightStr) + Util.convertStrToDouble(geoidHeightStr);
			get_m_point.setHeightNmeaOne(nmeaHeight);
			get_m_point.autoCalcNmeaToOne();

			//고도분석결과 변경
			get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);

			// The geoid height from Util.getGeoidHeight is assigned before this final calculation,
			// so projected values use it.
			get_m_point.autoCalcByOne();

			showPointDisplayUnit(get_m_point);
			tv_gps_antenna_num.setText(SatelliteStr);
			
			//solution
			switch (gps_type) {
				// fixed_flag remembers whether the last fix had quality 4, so each sound plays
				// only on a change. For the qualities 5, 5, 4, 4, 5, the fixed sound plays once at
				// the first 4 and the float sound once at the final 5.
				case 0 : {
					//psr
					ibtn_solution.setImageResource(R.drawable.rtk_status_0);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
				}
				break;

				case 1 : {
					//sbas
					ibtn_solution.setImageResource(R.drawable.rtk_status_1);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
				}
				break;
				
				case 2 : {
					//dgps
					ibtn_solution.setImageResource(R.drawable.rtk_status_2);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
				}
				break;
				
				case 4 : {
					//rtk
					ibtn_solution.setImageResource(R.drawable.rtk_status_4);
					// Quality 4 is the only value that sets fixed_flag; every other case,
					// including default, clears it.
					if (!fixed_flag) {
						Util.playAlarmSound(mActivity, sound_fixed);	
						fixed_flag = true;
					}
				}
				break;
				
				case 5 : {
					//float
					ibtn_solution.setImageResource(R.drawable.rtk_status_5);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
				}
				break;

				default : {
					//psr
					ibtn_solution.setImageResource(R.drawable.rtk_status_0);
					if (fixed_flag) {
						Util.playAlarmSound(mActivity, sound_float);
						fixed_flag = false;
					}
				}
				break;
			}

			// Online mode draws the position in projected map coordinates; the offline branch
			// below uses raw WGS values instead.
			if(globalmain.g_onoffline_flag == 2) {
				drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
				
				// The first fix, or every fix while follow mode is on, recenters the map and
				// stores the position under the RECENT_* keys.
				if(first_move_pos || mylocation_mode) {
					first_move_pos = false;

					communicate.gl_movePositionANDZoom((float)get_m_point.getMpLonMap(), (float)get_m_point.getMpLatMap(), -1);

					//start gps point save
					edit.putString("RECENT_CUR_POS_LAT", get_m_point.getOriginLatO() + "");
					// The CUR and MY keys receive the same coordinates here.
					edit.putString("RECENT_CUR_POS_LON", get_m_point.getOriginLonO() + "");
					edit.putString("RECENT_MY_POS_LAT", get_m_point.getOriginLatO() + "");
					edit.putString("RECENT_MY_POS_LON", get_m_point.getOriginLonO() + "");
					edit.commit();
				}

				//측량 모드에 따라서 특정처리를 수행합니다.
				if(getMeasureMode() == 1) {
					//일반측량은 일반화면의 좌표 정보만 표시하면된다.
					return;
				} else if(getMeasureMode() == 2) {
					//측량진행 - 측량 좌표 및 다른 정보를 상단에 표시 - 시작을 체크하고, 결과 업데이트
					float pdopnum = measure_option.getPdop();
					// Limits come from the snapshot taken when measuring started, so
					// measure_option must not be null while the mode is 2.
					float hrmsnum = measure_option.getHrms();
					float vrmsnum = measure_option.getVrms();
					int sol_num = measure_option.getSolution();
					
					// Maps the option index to a required GGA quality: 0 requires 4, 1 requires 5,
					// 2 requires 2 and 3 requires 1. Any other index leaves 0, which solutionCheck
					// rejects, so such fixes are skipped.
					int target_solution = 0;
					switch (sol_num) {
						case 0 : {
							target_solution = 4;
						}
						break;
						
						case 1 : {
							target_solution = 5;
						}
						break;
						
						case 2 : {
							target_solution = 2;
						}
						break;
						
						case 3 : {
							target_solution = 1;
						}
						break;
					}
					
					// A fix below the required solution is dropped silently; measuring continues
					// with the next fix.
					if(!solutionCheck(gps_type, target_solution)) {
						return;
					}
					
					double target_pdop = 0.0;
					double target_hrms = 0.0;
					double target_vrms = 0.0;
					double target_hdop = 0.0;
					double target_vdop = 0.0;
					// The values are parsed in order; a failure leaves that value and every later
					// one in this block at 0.0.
					try {
						target_pdop = Double.parseDouble(PDOP);
						target_hrms = Double.parseDouble(HRMS);
						target_vrms = Double.parseDouble(VRMS);

						target_hdop = Double.parseDouble(HDOP);
						target_vdop = Double.parseDouble(VDOP);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Continuous mode saves whole points at a set time or distance interval, with
					// no DOP/RMS limits applied.
					if(measure_option.getMeasure_type() == 2) {
						//연속
						if(seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
							//기존에 저장된 값이 있는 경우
							int interval = measure_option.getInterval();
							// conti_type 0 measures the interval in seconds; any other value
							// compares the interval with the distance from the last saved point.
							int conti_type = measure_option.getConti_type();

							//conti_type => 0:시간, 그 외:거리
							if(conti_type == 0) {
								//저장한 시간과, 현재 시간을 비교 후 등록처리
								long proc_time = System.currentTimeMillis();
								// Example: with an interval of 3, a fix is saved once at least
								// 3000 - 700 = 2300 ms have passed. seq_save_time is refreshed by
								// the CURRENTADD success handler, not here.
								if(proc_time - seq_save_time >= interval * 1000 - time_error) {
									//저장처리가 가능합니다.
									double m_x = get_m_point.getX();
									double m_y = get_m_point.getY();
									double m_z = get_m_point.getHeightNmeaOne();
									int satgpsnum = get_m_point.getMpSatGpsNum();
									int solutiontype = get_m_point.getMpSolution();
			
									MeasureInfoItem mi = new MeasureInfoItem();
									mi.setX(m_x);
									mi.setY(m_y);
									mi.setZ(m_z);
									mi.setPdop(target_pdop);
									mi.setHdop(target_hdop);
									mi.setVdop(target_vdop);
									mi.setHrms(target_hrms);
									mi.setVrms(target_vrms);
									mi.setNmea_lon(nmeaLongitude);
									mi.setNmea_lat(nmeaLatitude);
									mi.setNmea_height(nmeaHeight);
									mi.setGeoid_h(get_m_point.geoid_H);
									mi.setSat_num(satgpsnum);
									mi.setSolution(solutiontype);
									mi.setDate(nmeaTime);

									saveSeqMeasure(mi);
								}
							} else {
								// The distance is measured between map coordinates, and the
								// interval is compared directly with it. The reference point moves
								// only when CURRENTADD succeeds.
								double distance = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);
								//저장된 측량점과의 거리를 이용하여 측량을 저장하면된다.
								if(distance >= interval) {
									//저장처리가 가능합니다.
									double m_x = get_m_point.getX();
									double m_y = get_m_point.getY();
									double m_z = get_m_point.getHeightNmeaOne();
									int satgpsnum = get_m_point.getMpSatGpsNum();
									int solutiontype = get_m_point.getMpSolution();
			
									MeasureInfoItem mi = new MeasureInfoItem();
									mi.setX(m_x);
									mi.setY(m_y);
									mi.setZ(m_z);
									mi.setPdop(target_pdop);
									mi.setHdop(target_hdop);
									mi.setVdop(target_vdop);
									mi.setHrms(target_hrms);
									mi.setVrms(target_vrms);
									mi.setNmea_lon(nmeaLongitude);
									mi.setNmea_lat(nmeaLatitude);
									mi.setNmea_height(nmeaHeight);
									mi.setGeoid_h(get_m_point.geoid_H);
									mi.setSat_num(satgpsnum);
									mi.setSolution(solutiontype);
									mi.setDate(nmeaTime);

									saveSeqMeasure(mi);
								}
							}
						} else {
							//처음 저장된 정보가 없을 경우 - 초기화
							seq_save_time = System.currentTimeMillis();
							// The first accepted fix of a continuous run sets the reference and is
							// saved at once.
							seq_save_lon = get_m_point.getMpLonMap();
							seq_save_lat = get_m_point.getMpLatMap();
							
							double m_x = get_m_point.getX();
							double m_y = get_m_point.getY();
							double m_z = get_m_point.getHeightNmeaOne();
							int satgpsnum = get_m_point.getMpSatGpsNum();
							int solutiontype = get_m_point.getMpSolution();
	
							MeasureInfoItem mi = new MeasureInfoItem();
							mi.setX(m_x);
							mi.setY(m_y);
							mi.setZ(m_z);
							mi.setPdop(target_pdop);
							mi.setHdop(target_hdop);
							mi.setVdop(target_vdop);
							mi.setHrms(target_hrms);
							mi.setVrms(target_vrms);
							mi.setNmea_lon(nmeaLongitude);
							mi.setNmea_lat(nmeaLatitude);
							mi.setNmea_height(nmeaHeight);
							mi.setGeoid_h(get_m_point.geoid_H);
							mi.setSat_num(satgpsnum);
							mi.setSolution(solutiontype);
							mi.setDate(nmeaTime);

							saveSeqMeasure(mi);
						}
					} else {
						//설정된 기준값을 만족하고, 갯수가 남아있을 때만 측량한다.
						if(target_pdop <= pdopnum &&
							target_hrms <= hrmsnum &&
							target_vrms <= vrmsnum &&
							vec_measure_result.size() < measure_option.getMeasure_count()) {
							//유사여부를 판단하여 측량한다.
							if(Util.validCheck(vec_measure_result, measure_option)) {
								// Single-shot sample. It is taken only while PDOP, HRMS and VRMS
								// are at or below the limits and fewer than the target samples
								// exist. For example, a PDOP limit of 3.0 accepts "2.1" but skips
								// "3.5". Util.validCheck then tests the earlier samples against
								// the options. Unlike continuous mode, x and y here are the
								// original longitude and latitude.
								double m_x = get_m_point.getOriginLonO();
								double m_y = get_m_point.getOriginLatO();
								double m_z = get_m_point.getHeightNmeaOne();
								int satgpsnum = get_m_point.getMpSatGpsNum();
								int solutiontype = get_m_point.getMpSolution();

								MeasureInfoItem mi = new MeasureInfoItem();
								mi.setX(m_x);
								mi.setY(m_y);
								mi.setZ(m_z);
								mi.setPdop(target_pdop);
								mi.setHdop(target_hdop);
								mi.setVdop(target_vdop);
								mi.setHrms(target_hrms);
								mi.setVrms(target_vrms);
								mi.setNmea_lon(nmeaLongitude);
								mi.setNmea_lat(nmeaLatitude);
								mi.setNmea_height(nmeaHeight);
								mi.setGeoid_h(get_m_point.geoid_H);
								mi.setSat_num(satgpsnum);
								mi.setSolution(solutiontype);
								mi.setDate(nmeaTime);

								//점추가 진행
								vec_measure_result.add(mi);
								
								// The sample is appended before checkMeasure runs, which may
								// finish or save the run.
								checkMeasure();
							} else {
								//유사하지 못하면, 측량이 되지않는다.
								Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
								
								//측량을 중단해야합니다.
								stopMeasure();
								// A failed validCheck shows a toast, stops the run and plays the
								// error sound, so the user must start again.
								Util.playAlarmSound(mActivity, appMeasureError);
							}
						}
					}
				} else {
					return;
				}

			} else {
				// Offline mode draws the raw NMEA longitude and latitude converted by
				// Util.GPStoWGS, and skips follow mode and the RECENT_* storage.
				drawMyPosition(Util.GPStoWGS(nmeaLongitude), Util.GPStoWGS(nmeaLatitude));
				
				// Offline measuring does not check the solution type or the DOP/RMS limits; the
				// values are still parsed so they can be stored in each sample.
				if(getMeasureMode() == 2) {
					//측량진행 - 결과 업데이트
					double target_pdop = 0.0;
					double target_hrms = 0.0;
					double target_vrms = 0.0;
					double target_hdop = 0.0;
					double target_vdop = 0.0;
					try {
						target_pdop = Double.parseDouble(PDOP);
						target_hrms = Double.parseDouble(HRMS);
						target_vrms = Double.parseDouble(VRMS);

						target_hdop = Double.parseDouble(HDOP);
						target_vdop = Double.parseDouble(VDOP);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The continuous logic matches the online branch: the same time tolerance,
					// distance test and first-fix reference.
					if(measure_option.getMeasure_type() == 2) {
						//연속
						if(seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
							//기존에 저장된 값이 있는 경우
							int interval = measure_option.getInterval();
							int conti_type = measure_option.getConti_type();
							if(conti_type == 0) {
								//저장한 시간과, 현재 시간을 비교 후 등록처리
								long proc_time = System.currentTimeMillis();
								if(proc_time - seq_save_time >= interval * 1000 - time_error) {
									//저장처리가 가능합니다.
									double m_x = get_m_point.getX();
									double m_y = get_m_point.getY();
									double m_z = get_m_point.getHeightNmeaOne();
									int satgpsnum = get_m_point.getMpSatGpsNum();
									int solutiontype = get_m_point.getMpSolution();
			
									MeasureInfoItem mi = new MeasureInfoItem();
									mi.setX(m_x);
									mi.setY(m_y);
									mi.setZ(m_z);
									mi.setPdop(target_pdop);
									mi.setHdop(target_hdop);
									mi.setVdop(target_vdop);
									mi.setHrms(target_hrms);
									mi.setVrms(target_vrms);
									mi.setNmea_lon(nmeaLongitude);
									mi.setNmea_lat(nmeaLatitude);
									mi.setNmea_height(nmeaHeight);
									mi.setGeoid_h(get_m_point.geoid_H);
									mi.setSat_num(satgpsnum);
									mi.setSolution(solutiontype);
									mi.setDate(nmeaTime);

									saveSeqMeasure(mi);
								}
							} else {
								double distance = Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat);
								//저장된 측량점과의 거리를 이용하여 측량을 저장하면된다.
								if(distance >= interval) {
									//저장처리가 가능합니다.
									double m_x = get_m_point.getX();
									double m_y = get_m_point.getY();
									double m_z = get_m_point.getHeightNmeaOne();
									int satgpsnum = get_m_point.getMpSatGpsNum();
									int solutiontype = get_m_point.getMpSolution();
			
									MeasureInfoItem mi = new MeasureInfoItem();
									mi.setX(m_x);
									mi.setY(m_y);
									mi.setZ(m_z);
									mi.setPdop(target_pdop);
									mi.setHdop(target_hdop);
									mi.setVdop(target_vdop);
									mi.setHrms(target_hrms);
									mi.setVrms(target_vrms);
									mi.setNmea_lon(nmeaLongitude);
									mi.setNmea_lat(nmeaLatitude);
									mi.setNmea_height(nmeaHeight);
									mi.setGeoid_h(get_m_point.geoid_H);
									mi.setSat_num(satgpsnum);
									mi.setSolution(solutiontype);
									mi.setDate(nmeaTime);

									saveSeqMeasure(mi);
								}
							}
						} else {
							//처음 저장된 정보가 없을 경우 - 초기화
							seq_save_time = System.currentTimeMillis();
							seq_save_lon = get_m_point.getMpLonMap();
							seq_save_lat = get_m_point.getMpLatMap();
							
							double m_x = get_m_point.getX();
							double m_y = get_m_point.getY();
							double m_z = get_m_point.getHeightNmeaOne();
							int satgpsnum = get_m_point.getMpSatGpsNum();
							int solutiontype = get_m_point.getMpSolution();
	
							MeasureInfoItem mi = new MeasureInfoItem();
							mi.setX(m_x);
							mi.setY(m_y);
							mi.setZ(m_z);
							mi.setPdop(target_pdop);
							mi.setHdop(target_hdop);
							mi.setVdop(target_vdop);
							mi.setHrms(target_hrms);
							mi.setVrms(target_vrms);
							mi.setNmea_lon(nmeaLongitude);
							mi.setNmea_lat(nmeaLatitude);
							mi.setNmea_height(nmeaHeight);
							mi.setGeoid_h(get_m_point.geoid_H);
							mi.setSat_num(satgpsnum);
							mi.setSolution(solutiontype);
							mi.setDate(nmeaTime);
							
							saveSeqMeasure(mi);
						}
					} else {
						//설정한 갯수가 채워질 때까지 측량한다.
						if(vec_measure_result.size() < measure_option.getMeasure_count()) {
							// Offline single-shot samples store projected X/Y, whereas online
							// samples store original longitude and latitude; only the target count
							// limits them.
							double m_x = get_m_point.getX();
							double m_y = get_m_point.getY();
							double m_z = get_m_point.getHeightNmeaOne();
							int satgpsnum = get_m_point.getMpSatGpsNum();
							int solutiontype = get_m_point.getMpSolution();

							MeasureInfoItem mi = new MeasureInfoItem();
							mi.setX(m_x);
							mi.setY(m_y);
							mi.setZ(m_z);
							mi.setPdop(target_pdop);
							mi.setHdop(target_hdop);
							mi.setVdop(target_vdop);
							mi.setHrms(target_hrms);
							mi.setVrms(target_vrms);
							mi.setNmea_lon(nmeaLongitude);
							mi.setNmea_lat(nmeaLatitude);
							mi.setNmea_height(nmeaHeight);
							mi.setGeoid_h(get_m_point.geoid_H);
							mi.setSat_num(satgpsnum);
							mi.setSolution(solutiontype);
							mi.setDate(nmeaTime);

							//점추가 진행
							vec_measure_result.add(mi);
							
							checkMeasure();
						}
					}
				}
				
			}
		
		} catch (Exception e) {
			// Any failure while parsing or measuring, such as a sentence with too few fields, is
			// printed and ends handling of this fix.
			e.printStackTrace();
		}
	}


	@Override
	public void ariseGenEvent(senderObject mSobj, String str, int evtFlag) {
		Log.i(TAG, "####  str = " + str + ", action = " + evtFlag);
		// Other event flags are logged above and otherwise ignored.
		if(evtFlag == 10400) {
			if(app.logoutConcurrent(mSobj.getRetCode(), mActivity)) {
				return;
			}
			
			switch(mSobj.getSubActionCode()) {
				case constraints.ACTIONCODE.CURRENTLIST: {
					//측량점 목록을 받아서 점과 연결선을 그린다.
					int retCode = mSobj.getRetCode();
					// CURRENTLIST reply: on failure a toast shows the server message; on success
					// the point list is replaced, each point is drawn, and its stored connections
					// are rebuilt into lines.
					switch(retCode) {
						case constraints.RETCODE.FAIL : {
							try {
								Toast.makeText(mActivity, mSobj.getMessage() + ", retCode = " + mSobj.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
						
						case constraints.RETCODE.SUCCESS: {
							Vector vec_object = mSobj.getRetObject();

							// The local list is cleared and refilled, so the reply replaces what
							// was shown before rather than merging with it.
							getVec_measure().clear();
							
							for(int i = 0; i < vec_object.size(); i++) {
								getVec_measure().add((measurepoint)vec_object.elementAt(i));
							}
							
							measurepoint m_point = null;
							displayvalue disp = app.getCurrentWorkInfo().workDisplay;
							coord coord = cadCoord;
							
							// Points are drawn only when the first element is non-null; the slide
							// menu is refreshed either way.
							if(getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
								for(int i = 0; i < getVec_measure().size(); i++) {
									m_point = getVec_measure().elementAt(i);
									m_point.setDisplayValue(disp);
									m_point.setWorkCoord(coord);
									m_point.autoCalcByOne();

									//공간정보를 맵에 출력
									double target_x = m_point.getMpLonMap();
									double target_y = m_point.getMpLatMap();
									String target_point_name = m_point.getMeasurePointName();

									// Listed points go to layer 0 in blue, labelled with the point
									// name and its code sign; getCode must return a code object
									// for the cast.
									communicate.gl_drawPoint(0, (float)target_x, (float)target_y, "", target_point_name, ((code)m_point.getCode()).codeSign, m_point.getPointIndex(), Color.BLUE);

									//저장된 라인 정보를 이용하여 선을 연결한다.
									try {
										Log.i(TAG, "m_point.getLineIndex() = " + m_point.getLineIndex());
										// getLineIndex "0" means no stored connection. The point
										// then links automatically when it is not the first in the
										// list and its previous-point option is 1. With the
										// same-code option 1 it links to the nearest earlier point
										// with the same codeIdx; otherwise it links to the point
										// just before it.
										if(m_point.getLineIndex().equals("0")) {
											//기존에 연결된 측량점이 아닙니다. - 이전 점과 연결
											if(i != 0 && m_point.getPrepoint_connect() == 1) {
												// The backward search stops at the first earlier
												// point with the same codeIdx. If none is found, an
												// empty manager is still added to
												// getVec_measure_line.
												if(m_point.getSamepoint_connect() == 1) {
													//같은 code 중 가장 최근 점과 연결
													code cd = (code) m_point.getCode();
													
													MeasureLineManager mlm = new MeasureLineManager();
													// Scans from i - 1 down to 0, so the most recent
													// matching point wins.
													for(int j = i - 1; j >= 0; j--) {
														measurepoint mp = getVec_measure().elementAt(j);
														if(((code) mp.getCode()).codeIdx == cd.codeIdx) {
															measureline line = new measureline();
															line.setS_point_idx(m_point.getPointIndex());	//index 
															line.setS_x(String.valueOf(m_point.getX()));	//x
															line.setS_y(String.valueOf(m_point.getY()));	//y
															line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
															line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
															line.setS_lon(String.valueOf(m_point.getLonO()));	//x
															line.setS_lat(String.valueOf(m_point.getLatO()));	//y
															
															mp.setDisplayValue(disp);
															mp.setWorkCoord(coord);
															mp.autoCalcByOne();
															
															line.setE_point_idx(mp.getPointIndex());	//index
															line.setE_x(String.valueOf(mp.getX()));	//x
															line.setE_y(String.valueOf(mp.getY()));	//y
															line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
															line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
															line.setE_lon(String.valueOf(mp.getLonO()));	//x
															line.setE_lat(String.valueOf(mp.getLatO()));	//y
															
															mlm.setPoint_idx(line.getS_point_idx());
															mlm.getVec_line().add(line);
															
															drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
															
															break;
														}
													}
													
													// The manager is added whether or not a matching
													// point was found.
													getVec_measure_line().add(mlm);
												} else {
													//전에 측량한 바로 직전에 점과의 연결
													MeasureLineManager mlm = new MeasureLineManager();
													
													// This line runs from the current point to the point
													// just before it in the list.
													measureline line = new measureline();
													line.setS_point_idx(m_point.getPointIndex());	//index 
													line.setS_x(String.valueOf(m_point.getX()));	//x
													line.setS_y(String.valueOf(m_point.getY()));	//y
													line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
													line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
													line.setS_lon(String.valueOf(m_point.getLonO()));	//x
													line.setS_lat(String.valueOf(m_point.getLatO()));	//y
													
													// The earlier point is recomputed in the current
													// display and coordinates before its values go into
													// the line.
													measurepoint mp = getVec_measure().elementAt(i - 1);

													mp.setDisplayValue(disp);
													mp.setWorkCoord(coord);
													mp.autoCalcByOne();
													
													line.setE_point_idx(mp.getPointIndex());	//index
													line.setE_x(String.valueOf(mp.getX()));	//x
													line.setE_y(String.valueOf(mp.getY()));	//y
													line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
													line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
													line.setE_lon(String.valueOf(mp.getLonO()));	//x
													line.setE_lat(String.valueOf(mp.getLatO()));	//y
													
													mlm.setPoint_idx(line.getS_point_idx());
													mlm.getVec_line().add(line);
													
													getVec_measure_line().add(mlm);
													
													drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
												}
											}
										} else {
											//연결된라인이 존재합니다.
											measureline line = null;
											
											// A stored value containing "|" describes several
											// connections: with commas it is a list of full
											// 13-field lines, and without commas it is a list of
											// point indexes.
											if(m_point.getLineIndex().contains("|")) {
												//다중선
												if(m_point.getLineIndex().contains(",")) {
													//라인 정보 전체가 '|' 로 구분되어 있다.
													String line_info_arr[] = m_point.getLineIndex().split("\\|", -1);
													
													MeasureLineManager mlm = new MeasureLineManager();
													
													for(int l = 0; l < line_info_arr.length; l++) {
														String arr[] = line_info_arr[l].split("\\,", -1);
														
														line = new measureline();
														line.setLine_idx(Integer.parseInt(arr[0]));
														line.setS_point_idx(Integer.parseInt(arr[1]));
														line.setS_x(arr[2]);
														line.setS_y(arr[3]);
														line.setE_point_idx(Integer.parseInt(arr[4]));
														line.setE_x(arr[5]);
														line.setE_y(arr[6]);
														line.setColor(arr[7]);
														line.setWidth(arr[8]);
														line.setS_lon(arr[9]);
														line.setS_lat(arr[10]);
														line.setE_lon(arr[11]);
														line.setE_lat(arr[12]);
														
														// The start map position comes from the current
														// point; the end position is rebuilt from the stored
														// end longitude and latitude.
														line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
														line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
														
														// A temporary point converts the stored end
														// longitude and latitude into map coordinates, so
														// the end need not be in the current list.
														measurepoint mp = new measurepoint();
														mp.setLonO(Double.parseDouble(line.getE_lon()));
														mp.setLatO(Double.parseDouble(line.getE_lat()));
														mp.setDisplayValue(disp);
														mp.setWorkCoord(coord);
														mp.autoCalcByOne();
														
														line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
														line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
														
														mlm.setPoint_idx(line.getS_point_idx());
														mlm.getVec_line().add(line);
														
														drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
													}
													
													getVec_measure_line().add(mlm);
												} else {
													//연결점 index 가 '|' 로 구분되어 있다.
													String line_index_arr[] = m_point.getLineIndex().split("\\|", -1);
													
													MeasureLineManager mlm = new MeasureLineManager();
													
													// Each index is matched against getVec_measure;
													// empty entries, such as the one after a trailing
													// "|", and unknown indexes draw nothing.
													for(int i2 = 0; i2 < line_index_arr.length; i2++) {
														measurepoint mp = null;
														for(int j = 0; j < getVec_measure().size(); j++) {
															mp = getVec_measure().elementAt(j);
															// The empty check runs before parseInt, so an empty
															// entry is skipped rather than parsed.
															if(!line_index_arr[i2].equals("") && mp.getPointIndex() == Integer.parseInt(line_index_arr[i2])) {
																//찾았다.
																break;
															}
															mp = null;
														}
														
														if(mp != null) {
															line = new measureline();
															line.setS_point_idx(m_point.getPointIndex());	//index 
															line.setS_x(String.valueOf(m_point.getX()));	//x
															line.setS_y(String.valueOf(m_point.getY()));	//y
															line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
															line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
															line.setS_lon(String.valueOf(m_point.getLonO()));	//x
															line.setS_lat(String.valueOf(m_point.getLatO()));	//y

															mp.setDisplayValue(disp);
															mp.setWorkCoord(coord);
															mp.autoCalcByOne();
															
															line.setE_point_idx(mp.getPointIndex());	//index
															line.setE_x(String.valueOf(mp.getX()));	//x
															line.setE_y(String.valueOf(mp.getY()));	//y
															line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
															line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
															line.setE_lon(String.valueOf(mp.getLonO()));	//x
															line.setE_lat(String.valueOf(mp.getLatO()));	//y
																							
															mlm.setPoint_idx(line.getS_point_idx());
															mlm.getVec_line().add(line);
															
															// In this branch drawLine receives the target point
															// index as its line id, while the branches that
															// parse full lines pass the stored line index.
															drawLine(line.getS_point_idx(), Integer.parseInt(line_index_arr[i2]), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
														}
													}
													
													getVec_measure_line().add(mlm);
												}
											} else {
												// Without "|", a value with no comma is one target
												// point index, and a value with commas is one full
												// 13-field line.
												if(!m_point.getLineIndex().contains(",")) {
													//단일 연결점 index
													measurepoint mp = null;
													for(int j = 0; j < getVec_measure().size(); j++) {
														mp = getVec_measure().elementAt(j);
														// Same lookup as the multi-index branch: an empty or
														// unmatched index leaves mp null, and no line is
														// drawn.
														if(!m_point.getLineIndex().equals("") && mp.getPointIndex() == Integer.parseInt(m_point.getLineIndex())) {
															//찾았다.
															break;
														}
														mp = null;
													}
																																				
													if(mp != null) {
														MeasureLineManager mlm = new MeasureLineManager();
														
														line = new measureline();
														line.setS_point_idx(m_point.getPointIndex());	//index 
														line.setS_x(String.valueOf(m_point.getX()));	//x
														line.setS_y(String.valueOf(m_point.getY()));	//y
														line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
														line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
														line.setS_lon(String.valueOf(m_point.getLonO()));	//x
														line.setS_lat(String.valueOf(m_point.getLatO()));	//y

														mp.setDisplayValue(disp);
														mp.setWorkCoord(coord);
														mp.autoCalcByOne();
														
														line.setE_point_idx(mp.getPointIndex());	//index
														line.setE_x(String.valueOf(mp.getX()));	//x
														line.setE_y(String.valueOf(mp.getY()));	//y
														line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
														line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
														line.setE_lon(String.valueOf(mp.getLonO()));	//x
														line.setE_lat(String.valueOf(mp.getLatO()));	//y
																						
														mlm.setPoint_idx(line.getS_point_idx());
														mlm.getVec_line().add(line);
														
														getVec_measure_line().add(mlm);
														
														drawLine(line.getS_point_idx(), Integer.parseInt(m_point.getLineIndex()), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
													}
												} else {
													//단일 라인 정보 전체
													String arr[] = m_point.getLineIndex().split("\\,", -1);
													
													MeasureLineManager mlm = new MeasureLineManager();
													
													line = new measureline();
													// Same 13-field parse as the multi-line branch, for
													// a single line.
													line.setLine_idx(Integer.parseInt(arr[0]));
													line.setS_point_idx(Integer.parseInt(arr[1]));
													line.setS_x(arr[2]);
													line.setS_y(arr[3]);
													line.setE_point_idx(Integer.parseInt(arr[4]));
													line.setE_x(arr[5]);
													line.setE_y(arr[6]);
													line.setColor(arr[7]);
													line.setWidth(arr[8]);
													line.setS_lon(arr[9]);
													line.setS_lat(arr[10]);
													line.setE_lon(arr[11]);
													line.setE_lat(arr[12]);
													
													line.setS_map_x(String.valueOf(m_point.getMpLonMap()));	//x
													line.setS_map_y(String.valueOf(m_point.getMpLatMap()));	//y
													
													// As above, the end map position is computed from
													// the stored end longitude and latitude.
													measurepoint mp = new measurepoint();
													mp.setLonO(Double.parseDouble(line.getE_lon()));
													mp.setLatO(Double.parseDouble(line.getE_lat()));
													mp.setDisplayValue(disp);
													mp.setWorkCoord(coord);
													mp.autoCalcByOne();
													
													line.setE_map_x(String.valueOf(mp.getMpLonMap()));	//x
													line.setE_map_y(String.valueOf(mp.getMpLatMap()));	//y
													
													mlm.setPoint_idx(line.getS_point_idx());
													mlm.getVec_line().add(line);
												
													getVec_measure_line().add(mlm);
													
													drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// The map moves to the last listed point unless editPointFlag
									// is set.
									if(i == getVec_measure().size() - 1 && !editPointFlag) {
										communicate.gl_movePositionANDZoom((float)target_x, (float)target_y, -1);
									}
								}
								// The next point name is derived from the last listed point's name
								// and shown at once through refreshPinfo.
								String next_name = Util.nextPointName(m_point.getMeasurePointName());
								app.getM_INFO().setPoint_name(next_name);
								refreshPinfo();
							}
							view_interface.rightSlideDataRefresh();									
						}
						break;
						
						default: break;
					}
				} break;
				
				// CURRENTADD reply to a save. On success the saved point is appended to the list,
				// drawn and linked to earlier points, and the next point name is prepared; the
				// popup state is then reset, or the continuous reference is moved.
				case constraints.ACTIONCODE.CURRENTADD : {
					//점추가 요청에 대한 응답
					int retCode = mSobj.getRetCode();
					// A FAIL reply shows the server message with its code; the result popup and
					// temporary marker stay as they were.
					switch(retCode) {
						case constraints.RETCODE.FAIL : {
							try {
								Toast.makeText(mActivity, mSobj.getMessage() + ", retCode = " + mSobj.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} break;
						
						case constraints.RETCODE.SUCCESS : {
							try {
								// Offline success, where the flag is not 2. The point is drawn on
								// layer 2 at its original longitude and latitude, with no
								// connecting lines.
								if(globalmain.g_onoffline_flag != 2){
									getVec_measure().add(m_result_point);
									
									// The point just appended is read back from the end of the
									// list; it is the same object as m_result_point.
									final measurepoint mp = getVec_measure().get(getVec_measure().size() - 1);
									
									double x = mp.getLonO();
									double y = mp.getLatO();
									
									// Offline saves show the raw coordinates in a toast.
									Toast.makeText(mActivity, "" + x + ", " + y, Toast.LENGTH_SHORT).show();
									
									double target_x = mp.getMpLonMap();
									double target_y = mp.getMpLatMap();
									String target_point_name = mp.getMeasurePointName();
									int target_idx = mp.getPointIndex();

									int sizes = getVec_measure().size();

									// Removes the temporary layer 7 marker before the saved point
									// is drawn.
									communicate.gl_removePointAll(7);
									communicate.gl_drawPoint(2, (float)x, (float)y, "", target_point_name, ((code)mp.getCode()).codeSign, target_idx, Color.BLUE);									
									communicate.gl_movePositionANDZoom((float)x, (float)y, -1);

									String next_name = Util.nextPointName(mp.getMeasurePointName());
									app.getM_INFO().setPoint_name(next_name);
									refreshPinfo();
									view_interface.rightSlideDataRefresh();
									
									// If the single-shot popup is showing, it is closed and the
									// snapshot dropped, which ends that run. The continuous popup
									// is left open so the run goes on.
									if(lin_result_popup.isShown()) {
										lin_result_popup.setVisibility(View.GONE);
										measure_option = null;
										
										//일반측량결과 popup으로 표시되던 내용 삭제
										tv_get_measure_count.setText("0");
										tv_result_x.setText("0");
										tv_result_y.setText("0");
										tv_result_z.setText("0");
										tv_result_pdop.setText("0");
										tv_result_hrms.setText("0");
										tv_result_vrms.setText("0");
									}
									
									Util.showToast(mActivity, R.string.add_point_success);

									// In continuous mode the saved point becomes the new interval
									// reference, and the snapshot takes the next point name so the
									// following save uses it.
									if(app.getM_INFO().getMeasure_type() == 2) {
										//연속측량일때만 처리
										//측량이 완료되었기 때문에 이값이 없다면, 기존에 계속 연속측량이 진행될것이다.
										seq_save_lon = mp.getMpLonMap();
										seq_save_lat = mp.getMpLatMap();
										seq_save_time = System.currentTimeMillis();

										measure_option.setPoint_name(app.getM_INFO().getPoint_name());
									}
								} else {
									// The online reply is JSON. Its "rs" field holds the server's
									// index for the new point. An empty reply gives an empty
									// object, whose getString throws; the catch at the end of this
									// case then ends the handler.
									String result = mSobj.getRetMessage();

									JSONObject json = null;
									// An empty string is turned into an empty JSONObject instead
									// of being parsed.
									if("".equals(result)) {
										json = new JSONObject();
									} else {
										json = new JSONObject(result);
									}
									
									String cmd = json.getString("cmd");
									int ans = json.getInt("ans");
									String rs = json.getString("rs");
									String ret = json.getString("ret");

									//서버에서 넘어온 mp_index를 저장한다.
									m_result_point.setMpIndex(Integer.parseInt(rs));
									
									// The point is appended only after its server index is set, so
									// list lookups by point index can find it.
									getVec_measure().add(m_result_point);
									
									measurepoint mp = getVec_measure().get(getVec_measure().size() - 1);
									
									double x = mp.getLonO();
									double y = mp.getLatO();
									
									double target_x = mp.getMpLonMap();
									double target_y = mp.getMpLatMap();
									String target_point_name = mp.getMeasurePointName();
									int target_idx = mp.getPointIndex();

									int sizes = getVec_measure().size();
									
									communicate.gl_removePointAll(7);
									// Online saves are drawn on layer 1 at projected map
									// coordinates.
									communicate.gl_drawPoint(1, (float)target_x, (float)target_y, "", target_point_name, ((code)mp.getCode()).codeSign, target_idx, Color.BLUE);
									
									//측량점 선추가 로직 - 연결된 정보를 이용해서 선추가하는 로직입니다.
									try {
										displayvalue disp = app.getCurrentWorkInfo().workDisplay;
										coord coord = cadCoord;

										// Auto-connect needs at least one earlier point and the
										// previous-point option set to 1; the rules match the
										// CURRENTLIST "0" case, with the new point at the end of
										// the list.
										if(getVec_measure().size() >= 2 && mp.getPrepoint_connect() == 1) {
											if(mp.getSamepoint_connect() == 1) {
												//같은 code 중 가장 최근 점과 연결
												code cd = (code) mp.getCode();
												
												MeasureLineManager mlm = new MeasureLineManager();
												// Searches back from the second-to-last entry,
												// skipping the new point itself, for the most recent
												// point with the same codeIdx.
												for(int j = getVec_measure().size() - 2; j >= 0; j--) {
													measurepoint mp_temp = getVec_measure().elementAt(j);
													if(((code) mp_temp.getCode()).codeIdx == cd.codeIdx) {
														measureline line = new measureline();
														line.setS_point_idx(mp.getPointIndex());	//index 
														line.setS_x(String.valueOf(mp.getX()));	//x
														line.setS_y(String.valueOf(mp.getY()));	//y
														line.setS_map_x(String.valueOf(mp.getMpLonMap()));	//x
														line.setS_map_y(String.valueOf(mp.getMpLatMap()));	//y
														line.setS_lon(String.valueOf(mp.getLonO()));	//x
														line.setS_lat(String.valueOf(mp.getLatO()));	//y
														
														mp_temp.setDisplayValue(disp);
														mp_temp.setWorkCoord(coord);
														mp_temp.autoCalcByOne();
														
														line.setE_point_idx(mp_temp.getPointIndex());	//index
														line.setE_x(String.valueOf(mp_temp.getX()));	//x
														line.setE_y(String.valueOf(mp_temp.getY()));	//y
														line.setE_map_x(String.valueOf(mp_temp.getMpLonMap()));	//x
														line.setE_map_y(String.valueOf(mp_temp.getMpLatMap()));	//y
														line.setE_lon(String.valueOf(mp_temp.getLonO()));	//x
														line.setE_lat(String.valueOf(mp_temp.getLatO()));	//y
														
														mlm.setPoint_idx(line.getS_point_idx());
														mlm.getVec_line().add(line);

														drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
														
														break;
													}
												}
												
												getVec_measure_line().add(mlm);

											} else {
												//전에 측량한 바로 직전에 점과의 연결
												MeasureLineManager mlm = new MeasureLineManager();
												
												measureline line = new measureline();
												line.setS_point_idx(mp.getPointIndex());	//index 
												line.setS_x(String.valueOf(mp.getX()));	//x
												line.setS_y(String.valueOf(mp.getY()));	//y
												line.setS_map_x(String.valueOf(mp.getMpLonMap()));	//x
												line.setS_map_y(String.valueOf(mp.getMpLatMap()));	//y
												line.setS_lon(String.valueOf(mp.getLonO()));	//x
												line.setS_lat(String.valueOf(mp.getLatO()));	//y
												
												// Without the same-code option, the new point links
												// to the entry saved just before it.
												measurepoint mp_temp = getVec_measure().get(getVec_measure().size() - 2);

												mp_temp.setDisplayValue(disp);
												mp_temp.setWorkCoord(coord);
												mp_temp.autoCalcByOne();
												
												line.setE_point_idx(mp_temp.getPointIndex());	//index
												line.setE_x(String.valueOf(mp_temp.getX()));	//x
												line.setE_y(String.valueOf(mp_temp.getY()));	//y
												line.setE_map_x(String.valueOf(mp_temp.getMpLonMap()));	//x
												line.setE_map_y(String.valueOf(mp_temp.getMpLatMap()));	//y
												line.setE_lon(String.valueOf(mp_temp.getLonO()));	//x
												line.setE_lat(String.valueOf(mp_temp.getLatO()));	//y
												
												mlm.setPoint_idx(line.getS_point_idx());
												mlm.getVec_line().add(line);
												
												getVec_measure_line().add(mlm);
												
												drawLine(line.getS_point_idx(), line.getLine_idx(), line.getS_map_x(), line.getS_map_y(), line.getE_map_x(), line.getE_map_y());
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									communicate.gl_movePositionANDZoom((float)target_x, (float)target_y, -1);

									String next_name = Util.nextPointName(mp.getMeasurePointName());
									app.getM_INFO().setPoint_name(next_name);
									refreshPinfo();
									view_interface.rightSlideDataRefresh();
									
									// Same reset of the single-shot popup as in the offline
									// branch.
									if(lin_result_popup.isShown()) {
										lin_result_popup.setVisibility(View.GONE);
										measure_option = null;
										
										//일반측량결과 popup으로 표시되던 내용 삭제
										tv_get_measure_count.setText("0");
										tv_result_x.setText("0");
										tv_result_y.setText("0");
										tv_result_z.setText("0");
										tv_result_pdop.setText("0");
										tv_result_hrms.setText("0");
										tv_result_vrms.setText("0");
									}
									
									Util.showToast(mActivity, R.string.add_point_success);

									// Moves the continuous reference to the saved point, as in the
									// offline branch.
									if(app.getM_INFO().getMeasure_type() == 2) {
										//연속측량일때만 처리
										//측량이 완료되었기 때문에 이값이 없다면, 기존에 계속 연속측량이 진행될것이다.
										seq_save_lon = mp.getMpLonMap();
										seq_save_lat = mp.getMpLatMap();
										seq_save_time = System.currentTimeMillis();

										measure_option.setPoint_name(app.getM_INFO().getPoint_name());
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						} break;
					}
				} break;
				
				// work 내 측량점 정보 일괄 업데이트
				case constraints.ACTIONCODE.LOCALLIST : {
					// LOCALLIST reply. The points replace the list and are drawn on layer 0
					// without rebuilding lines, the map centres on the last one, and the progress
					// dialog is closed whatever the result.
					int retCode = mSobj.getRetCode();
					switch(retCode) {
						case constraints.RETCODE.FAIL : {
							try {
								Toast.makeText(mActivity, mSobj.getMessage() + ", retCode = " + mSobj.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} break;
						// Unlike CURRENTLIST, this success path does not rebuild connecting lines
						// and does not check editPointFlag before moving the map.
						case constraints.RETCODE.SUCCESS : {
							if (mSobj != null) {
								Vector vec_object = mSobj.getRetObject();

								getVec_measure().clear();

								for(int i = 0; i < vec_object.size(); i++) {
									getVec_measure().add((measurepoint)vec_object.elementAt(i));
								}

								measurepoint m_point = null;
								displayvalue disp = app.getCurrentWorkInfo().workDisplay;
								coord coord = cadCoord;

								if(getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
									for(int i = 0; i < getVec_measure().size(); i++) {
										m_point = getVec_measure().elementAt(i);
										m_point.setDisplayValue(disp);
										m_point.setWorkCoord(coord);
										m_point.autoCalcByOne();

										//공간정보를 맵에 출력
										double target_x = m_point.getMpLonMap();
										double target_y = m_point.getMpLatMap();
										String target_point_name = m_point.getMeasurePointName();

										communicate.gl_drawPoint(0, (float)target_x, (float)target_y, "", target_point_name, ((code)m_point.getCode()).codeSign, m_point.getPointIndex(), Color.BLUE);

										// The map moves to the last listed point.
										if(i == getVec_measure().size() - 1) {
											communicate.gl_movePositionANDZoom((float)target_x, (float)target_y, -1);
										}
									}

									String next_name = Util.nextPointName(m_point.getMeasurePointName());
									app.getM_INFO().setPoint_name(next_name);
									refreshPinfo();
								}

								view_interface.rightSlideDataRefresh();

							}
						} break;
					}
					// Runs after every result code, so the wait dialog opened by
					// reqOfflinePointList is always closed.
					view_interface.dismissProgressDialog();
				} break;
				
				// FILEADD reply to uploadPhotoFile: a toast reports failure or success, and the
				// upload dialog is dismissed after either one.
				case constraints.ACTIONCODE.FILEADD : {
					//파일 업로드가 완료되었다.
					int retCode = mSobj.getRetCode();
					switch(retCode) {
						case constraints.RETCODE.FAIL : {
							try {
								Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again, Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
						
						case constraints.RETCODE.SUCCESS : {
							try {
								Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
						
						default : break;
					}	
					
					// dia is the dialog created in uploadPhotoFile; this case relies on that
					// method having run first.
					dia.dismiss();
				} break;
								
				default: {
				} break;
			}
		}
	}


	/**
	 * Decides whether a GGA fix quality meets the required solution. Target 1 accepts any quality;
	 * 2 accepts 2, 4 or 5; 4 accepts only 4; 5 accepts 4 or 5. Any other target returns false.
	 * Example: quality 1 against target 2 is rejected.
	 */
	private boolean solutionCheck(int gps_type, int target_solution) {
		boolean flag = false;
		
		switch(target_solution) {
		case 1:
			flag = true;
			break;

		case 2: 
			if(gps_type == 2 || gps_type == 4 || gps_type == 5) {
				flag = true;
			}
			break;
			
		case 4: 
			if(gps_type == 4) {
				flag = true;
			}
			break;
			
		case 5: 
			if(gps_type == 5 || gps_type == 4) {
				flag = true;
			}
			break;
		}

		return flag;
	}

}
