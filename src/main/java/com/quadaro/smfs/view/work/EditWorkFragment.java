/*
 * Lets the user edit one stored work record: its name, location, memo, background map, coordinate
 * system, ellipsoid, projection origin, geoid, code group, calibration file and drawing file. On
 * creation, setInit builds the adapters and the empty workinfo, setView binds the widgets, and
 * setFunc either fills the form from the library's cached work or requests the job list first. The
 * spinners only write into mWorkInfo after a touch has set interfaceFlag. Confirming sends the
 * record through workoperation, and ariseGenEvent walks the replies, which can lead to a drawing
 * upload and script downloads before it returns to the previous screen.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.JSGenerator.JSGenerateTask;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

import org.json.JSONObject;

/**
 * Registers itself both as the workoperation event listener, receiving every server reply in
 * ariseGenEvent, and as the item-selected listener for all eight spinners.
 */
public class EditWorkFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener{
	
	static final String TAG = EditWorkFragment.class.getName();
	
	/**
	 * The attached context cast to ViewInterface; it is used for screen navigation and for the
	 * shared progress dialog.
	 */
	private ViewInterface view_interface;
	Activity mActivity = null;
	
	// application
	SmartMGApplication app = null;
	/**
	 * Preferences from the application's manager; only the LOCAL_FILE_PATH key is read here, when
	 * the upload path for a .dwg file is built.
	 */
	SharedPreferences pref = null; 
	SharedPreferences.Editor edit = null;
	/**
	 * Upload progress dialog. It is created only on the WORKMOD success path and is later
	 * dismissed by the JSGenerateTask callback, the FILEADD branch or js_handler, so those paths
	 * assume it is already set.
	 */
	Dialog dia = null;
	
	// adapter
	ArrayAdapter<String>adapter_background_map = null;
		
	ArrayAdapter<String>adapter_code = null;
	ArrayAdapter<String>adapter_calibration = null;
	ArrayAdapter<String>adapter_work_type = null;
	ArrayAdapter<CharSequence>adapter_coord_system = null;
	ArrayAdapter<CharSequence>adapter_coord_ellipsoid = null;
	ArrayAdapter<CharSequence>adapter_coord_projection_origin = null;
	ArrayAdapter<CharSequence>adapter_geoid = null;

	/**
	 * Created in setInit with this fragment as its listener, so Get_JobList, Mod_Job and Save_Job
	 * all report back through ariseGenEvent.
	 */
	workoperation work_operation = null;
	
	/**
	 * The record being edited. It starts empty, is then replaced by a copy from the library or a
	 * record rebuilt from the arguments bundle, and text watchers and spinner handlers write into
	 * it.
	 */
	workinfo mWorkInfo = null;
	
	LinearLayout lin_projection = null;
	ScrollView scroll_edit_work = null;

	TextView tv_work_reg_date = null;
	
	EditText et_work_name = null;
	EditText et_work_location = null;
	EditText et_work_memo = null;
	
	Spinner spinner_work_type = null;
	Spinner spinner_background_map = null;
	Spinner spinner_coord_system = null;
	Spinner spinner_coord_ellipsoid = null;
	Spinner spinner_coord_projection_origin = null;
	Spinner spinner_geoid = null;
	Spinner spinner_code = null;
	Spinner spinner_coord_calibration = null;
	
	TextView tv_drawing_file_path = null;
	
	Button btn_work_type = null;
	LinearLayout lin_height_mode = null;
	Button btn_mode_all = null;
	Button btn_mode_std = null;
	
	/**
	 * Drawing file name currently chosen; an empty string means no drawing, which on confirm
	 * clears workBgFile and turns off the download request.
	 */
	String draw_file = "";
	/**
	 * Set on confirm: false when no drawing is chosen, otherwise the result of
	 * Util.checkDrawFileDown. The WORKMOD success handler reads it to choose between uploading the
	 * drawing and returning at once.
	 */
	boolean reqFileDownFlag = true;
	
	/**
	 * True until initView first loads from the library. Once false, setFunc scrolls to the bottom
	 * and initView rebuilds the record from the arguments bundle instead.
	 */
	boolean initFlag = true;
	/**
	 * Gate for onItemSelected. It is set false only in setInit and true by the first touch on any
	 * spinner, so the selections made while filling the form are not written back.
	 */
	boolean interfaceFlag = false;
	
	/**
	 * Index of the work being edited, taken from the "index" argument; -1 when no arguments are
	 * given.
	 */
	int selectedWorkIndex = -1;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both casts throw ClassCastException if the host activity does not implement
		// ViewInterface.
		mActivity = (Activity)context;
		view_interface = (ViewInterface)context;
	}

	/**
	 * setInit must run before setView because setView attaches the adapters it creates. setFunc
	 * runs last because it fills the bound views. Any exception is only printed, and the inflated
	 * view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.edit_work_fragment, null);
		try {
			setInit();
			setView(v);
			setFunc();
		}catch (Exception e) {
			e.printStackTrace();
		}	
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setInit()throws Exception {
		// Cleared here so a newly created view ignores spinner callbacks until the user touches a
		// spinner.
		interfaceFlag = false;
		
		// application
		app = (SmartMGApplication)mActivity.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		// The operation object wraps the application's library main object; replies to its
		// requests come back to this fragment.
		work_operation = new workoperation(app.getMagnet_libmain());
		work_operation.setEventListener(this);
		
		// An empty record, so the map adapter below and checkUseCalib can read workCoord before
		// real data arrives.
		mWorkInfo = new workinfo();
		
		adapter_work_type = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item3, FisListWorkType.getStrList());
		adapter_work_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item3);
		
		// The background-map list comes from the empty workinfo's map object, not from a resource
		// array.
		adapter_background_map = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item, mWorkInfo.workCoord.workMap.getMapList());
		adapter_background_map.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		// The ellipsoid adapter starts on the WGS84 list and the projection adapter on the general
		// list; setSelectCoord and setSelectEllip later replace both to suit the chosen system.
		adapter_coord_system = ArrayAdapter.createFromResource(mActivity, R.array.coord_system, R.layout.spinner_custom_item);
		adapter_coord_system.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
		adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin, R.layout.spinner_custom_item);
		adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		adapter_geoid = ArrayAdapter.createFromResource(mActivity, R.array.geoid, R.layout.spinner_custom_item);
		adapter_geoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		// The code group and calibration lists are built by Util from the activity context, so
		// their entries are names that setViewForWorkInfo later looks up by string.
		adapter_code = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item, Util.getCodeGroupList(mActivity));
		adapter_code.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		adapter_calibration = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item, Util.getCalibrationList(mActivity));
		adapter_calibration.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
	}
	
	private void setView(View v) throws Exception{
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.main_root_view);
		scroll_edit_work = v.findViewById(R.id.scroll_edit_work);
		lin_projection = v.findViewById(R.id.lin_projection);
		
		tv_work_reg_date = v.findViewById(R.id.tv_work_reg_date);
		et_work_name = v.findViewById(R.id.et_work_name);
		et_work_location = v.findViewById(R.id.et_work_location);
		et_work_memo = v.findViewById(R.id.et_work_memo);
		
		spinner_work_type = v.findViewById(R.id.spinner_work_type);
		spinner_work_type.setAdapter(adapter_work_type);
		// Every spinner gets the same touch listener, which is what lets onItemSelected start
		// writing changes.
		spinner_work_type.setOnTouchListener(interfaceListener);
		
		spinner_background_map = v.findViewById(R.id.spinner_background_map);
		spinner_background_map.setAdapter(adapter_background_map);
		spinner_background_map.setOnTouchListener(interfaceListener);
		
		spinner_coord_system = v.findViewById(R.id.spinner_coord_system);
		spinner_coord_system.setAdapter(adapter_coord_system);
		spinner_coord_system.setOnTouchListener(interfaceListener);
		
		spinner_coord_ellipsoid = v.findViewById(R.id.spinner_coord_ellipsoid);
		spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
		spinner_coord_ellipsoid.setOnTouchListener(interfaceListener);

		spinner_coord_projection_origin = v.findViewById(R.id.spinner_coord_projection_origin);
		spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
		spinner_coord_projection_origin.setOnTouchListener(interfaceListener);

		spinner_geoid = v.findViewById(R.id.spinner_geoid);
		spinner_geoid.setAdapter(adapter_geoid);
		spinner_geoid.setOnTouchListener(interfaceListener);
		
		spinner_code = v.findViewById(R.id.spinner_code);
		spinner_code.setAdapter(adapter_code);
		spinner_code.setOnTouchListener(interfaceListener);

		spinner_coord_calibration = v.findViewById(R.id.spinner_coord_calibration);
		spinner_coord_calibration.setAdapter(adapter_calibration);
		spinner_coord_calibration.setOnTouchListener(interfaceListener);
		
		tv_drawing_file_path = v.findViewById(R.id.tv_drawing_file_path);
		
		v.findViewById(R.id.btn_file_add).setOnClickListener(listener);
		v.findViewById(R.id.btn_file_cancel).setOnClickListener(listener);
		
		v.findViewById(R.id.btn_confirm_edit).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_edit).setOnClickListener(listener);
		
		// Each watcher copies the field text straight into mWorkInfo on every change, so the
		// record is already current when confirm is pressed. setText in setViewForWorkInfo also
		// fires these watchers.
		et_work_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mWorkInfo.workName = StringUtils.nullStrToEmpty(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		et_work_location.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mWorkInfo.workLocation.workLocationName = StringUtils.nullStrToEmpty(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		et_work_memo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mWorkInfo.workMemo = StringUtils.nullStrToEmpty(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		btn_work_type = v.findViewById(R.id.btn_work_type);
		btn_work_type.setOnClickListener(listener);
		// Work type cannot change: its spinner is disabled and its button, like the two
		// height-mode buttons, only shows a toast.
		spinner_work_type.setEnabled(false);
		
		lin_height_mode = v.findViewById(R.id.lin_height_mode);
		// Hidden until setViewForWorkInfo finds a work type that uses a height mode.
		lin_height_mode.setVisibility(View.GONE);
		
		btn_mode_std = v.findViewById(R.id.btn_mode_std);
		btn_mode_std.setOnClickListener(listener);
		btn_mode_all = v.findViewById(R.id.btn_mode_all);
		btn_mode_all.setOnClickListener(listener);
	}
	
	private void setFunc()throws Exception {
		Bundle bundle = getArguments();
		if (bundle!= null) {
			// getInt returns 0 when the key is missing from a non-null bundle.
			selectedWorkIndex = bundle.getInt("index");
		}

		// On a fresh fragment this is skipped; on a later view of the same instance the form jumps
		// to the bottom.
		if(!initFlag) {
			scroll_edit_work.fullScroll(ScrollView.FOCUS_DOWN);
		}
		
		// When the library already holds the work for this index, the form is filled at once.
		// Otherwise a job list request for page 0 with 10 items is sent, and the WORKLIST success
		// branch of ariseGenEvent calls initView.
		if (app.getMagnet_libmain().getWorkInfo(selectedWorkIndex) != null) {
			initView();
		}else {
			listpage listPage = new listpage();
			listPage.itemCount = 10;
			listPage.startPage= 0;
			listPage.userId = app.getMagnet_libmain().getUserInfo().userID;
			view_interface.showProgressDialog(getString(R.string.wait_msg));
			work_operation.Get_JobList(listPage);
		}
		
		// In the request path this runs before the job list arrives, on the empty workinfo created
		// in setInit; the 1200 response runs it again after initView.
		checkUseCalib();
	}
	
	/**
	 * Locks or unlocks the system, ellipsoid and projection spinners from the calibration state,
	 * and swaps the background drawable so the lock is visible.
	 */
	private void checkUseCalib() {
		// 200 marks a work that uses a calibration file, as set on confirm and in onItemSelected;
		// it locks all three spinners no matter what the file name is.
		if(mWorkInfo.workCoord.workCalib == 200) {
			spinner_coord_system.setEnabled(false);
			spinner_coord_ellipsoid.setEnabled(false);
			spinner_coord_projection_origin.setEnabled(false);
			
			spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
			spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
			spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);
		}else {
			// With no calibration (the cal_no_use entry or an empty name) the system and
			// projection spinners open. The ellipsoid opens only for systems other than 10200 and
			// 10300, matching the lock setSelectCoord applies for those two.
			if(getString(R.string.cal_no_use).equals(mWorkInfo.workCalib.calibFile) || StringUtils.isEmpty(mWorkInfo.workCalib.calibFile)) {
				spinner_coord_system.setEnabled(true);
				try {
					if(mWorkInfo.workCoord.workCoord == 10200) {
						spinner_coord_ellipsoid.setEnabled(false);
					}else if(mWorkInfo.workCoord.workCoord == 10300) {
						spinner_coord_ellipsoid.setEnabled(false);
					}else {
						spinner_coord_ellipsoid.setEnabled(true);
					}
				}catch (Exception e) {}
				spinner_coord_projection_origin.setEnabled(true);
				
				spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner);
				spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner);
				spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner);
			}else {
				spinner_coord_system.setEnabled(false);
				spinner_coord_ellipsoid.setEnabled(false);
				spinner_coord_projection_origin.setEnabled(false);
				
				spinner_coord_system.setBackgroundResource(R.drawable.bg_spinner_disable);
				spinner_coord_ellipsoid.setBackgroundResource(R.drawable.bg_spinner_disable);
				spinner_coord_projection_origin.setBackgroundResource(R.drawable.bg_spinner_disable);
			}
		}
	}
	
	/**
	 * Must run after setView, since it writes to the bound widgets.
	 */
	private void initView()throws Exception {
		// The item-selected listeners are attached only at the end of this method, after every
		// setSelection call, so filling the form does not reach onItemSelected through a listener
		// that is already set.
		spinner_background_map.setSelected(false);
		spinner_coord_system.setSelected(false);
		spinner_coord_ellipsoid.setSelected(false);
		spinner_coord_projection_origin.setSelected(false);
		spinner_code.setSelected(false);
		spinner_geoid.setSelected(false);
		spinner_coord_calibration.setSelected(false);
		
		Bundle bundle = getArguments();

		// The bundle branch rebuilds the record from the arguments with Util.getWorkInfoFromBundle
		// and takes the drawing name from the application. The first load instead copies the
		// library's record and reads its workBgFile.
		if (bundle != null && !initFlag) {
			mWorkInfo = Util.getWorkInfoFromBundle(bundle);
			
			setViewForWorkInfo(mWorkInfo);
			
			draw_file = app.getDrawing_file_name();
		}else {
			// Cleared before the copy, so any later call on this instance takes the bundle branch.
			initFlag = false;
			
			// Works on a copy, so edits do not reach the library's cached record until Mod_Job
			// succeeds.
			mWorkInfo = Util.copyWorkInfo(app.getMagnet_libmain().getWorkInfo(selectedWorkIndex));
			
			setViewForWorkInfo(mWorkInfo);
			
			draw_file = mWorkInfo.workBgFile;
		}
		
		// Both branches pass the name through Util.decodeDrawFileName before it is shown and kept
		// in draw_file.
		draw_file = Util.decodeDrawFileName(draw_file);
		tv_drawing_file_path.setText(draw_file);
		
		spinner_work_type.setOnItemSelectedListener(this);
		spinner_background_map.setOnItemSelectedListener(this);
		spinner_coord_system.setOnItemSelectedListener(this);
		spinner_coord_ellipsoid.setOnItemSelectedListener(this);
		spinner_coord_projection_origin.setOnItemSelectedListener(this);
		spinner_geoid.setOnItemSelectedListener(this);
		spinner_code.setOnItemSelectedListener(this);
		spinner_coord_calibration.setOnItemSelectedListener(this);
	}
	
	/**
	 * Turns each stored integer code into a display string with Util.getStringFromWorkInfoInt and
	 * a category key, then finds that string's position in the spinner's adapter.
	 * ArrayAdapter.getPosition returns -1 when the string is not in the list.
	 */
	private void setViewForWorkInfo(workinfo _workInfo)
	{
		if(_workInfo == null) return;
		
		tv_work_reg_date.setText(Util.showDateFormat(_workInfo.workRegDate, 2));
		et_work_name.setText(_workInfo.workName);
		// Puts the cursor after the last character of the name; this assumes workName is not null.
		et_work_name.setSelection(_workInfo.workName.length());;
		et_work_location.setText(_workInfo.workLocation.workLocationName);
		et_work_memo.setText(_workInfo.workMemo);
		
		int workType_origin = _workInfo.workType;
		String workTypeStr = Util.getStringFromWorkInfoInt(mActivity, "WORK_TYPE", workType_origin);
		
		// Each setSelection passes false for animate, so the form is filled without the selection
		// animation.
		int workType = adapter_work_type.getPosition(workTypeStr);
		spinner_work_type.setSelection(workType, false);

		int mapSelected_origin = _workInfo.workCoord.workMap.getMapSelected();
		String mapSelectedStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_BGMAP", mapSelected_origin);
		
		int mapSelected = adapter_background_map.getPosition(mapSelectedStr);
		spinner_background_map.setSelection(mapSelected, false);
		// Called with the stored code, so an unsupported map such as 160900 is replaced on screen
		// by 150900 and a popup is shown.
		setSelectMap(mapSelected_origin);

		int coordSystem_origin = _workInfo.workCoord.workCoord;
		String coordSystemStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_SYSTEM", coordSystem_origin);
		
		int coordSystem = adapter_coord_system.getPosition(coordSystemStr);
		spinner_coord_system.setSelection(coordSystem, false);
		// The system must be set before the ellipsoid because setSelectCoord replaces the
		// ellipsoid adapter. With isChange false it keeps the stored ellipsoid and projection
		// values.
		setSelectCoord(coordSystem_origin, false);
		
		int workEllipsoid_origin = _workInfo.workCoord.workEllipsoid;
		String workEllipsoidStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", workEllipsoid_origin);
		// Looked up in the adapter that setSelectCoord just installed. For example, with system
		// 10200 and ellipsoid 30, setSelectCoord loads the WGS84 list and selects the entry for
		// 30, and this line then selects the stored value again in that list.
		int workEllipsoid = adapter_coord_ellipsoid.getPosition(workEllipsoidStr);
		spinner_coord_ellipsoid.setSelection(workEllipsoid, false);
		// setSelectCoord has already called this. It runs again here with the stored ellipsoid,
		// which may install the matching projection list and select its default origin.
		setSelectEllip(coordSystem_origin, workEllipsoid_origin, false);
		
		int projectionOrigin_origin = _workInfo.workCoord.workProjection;
		String projectionOriginStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", projectionOrigin_origin);
		// Runs after setSelectEllip, so the stored projection overrides the default origin of 600
		// or 100 selected there.
		int projectionOrigin = adapter_coord_projection_origin.getPosition(projectionOriginStr);
		spinner_coord_projection_origin.setSelection(projectionOrigin, false);
		
		int geoid_origin = _workInfo.workCoord.workGeoid;
		String geoidStr = Util.getStringFromWorkInfoInt(mActivity, "COORD_GEOID", geoid_origin);
		int geoid = adapter_geoid.getPosition(geoidStr);
		spinner_geoid.setSelection(geoid, false);
		
		// Code group and calibration are stored as names, so they are matched by string without a
		// code lookup.
		String codeGroupInfoName = _workInfo.codeGroupInfo.groupName;
		int code = adapter_code.getPosition(codeGroupInfoName);
		spinner_code.setSelection(code, false);

		String workCalib = _workInfo.workCalib.calibFile;
		int calibration = adapter_calibration.getPosition(workCalib);
		spinner_coord_calibration.setSelection(calibration, false);
		
		// Height mode is only shown for work types that use it
		int stdMode_origin = -1;
		// Cases 1 and 4 through 8 read stdMode; every other type leaves -1, which hides the
		// height-mode row and draws the buttons for mode 0.
		switch (_workInfo.workType) {
			case 1:
				stdMode_origin = _workInfo.stdMode;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				stdMode_origin = _workInfo.stdMode;
				break;
			default:
				break;
		}
			
		if(stdMode_origin == -1) {
			lin_height_mode.setVisibility(View.GONE);
			stdMode_origin = 0;
		}else {
			lin_height_mode.setVisibility(View.VISIBLE);
		}
		setStdModeUi(stdMode_origin);
	}
	
	/**
	 * Mode 0 gives the standard button the _n background and white text and grays the all button;
	 * any other value reverses this.
	 */
	private void setStdModeUi(int mode){
		if(mode == 0) {
			btn_mode_std.setBackgroundResource(R.drawable.button_left_blue_n);
			btn_mode_std.setTextColor(Util.getColor(getContext(), R.color.white));
			btn_mode_all.setBackgroundResource(R.drawable.button_right_blue_p);
			btn_mode_all.setTextColor(Util.getColor(getContext(), R.color.color_gray));
		}else {
			btn_mode_std.setBackgroundResource(R.drawable.button_left_blue_p);
			btn_mode_std.setTextColor(Util.getColor(getContext(), R.color.color_gray));
			btn_mode_all.setBackgroundResource(R.drawable.button_right_blue_n);
			btn_mode_all.setTextColor(Util.getColor(getContext(), R.color.white));
		}
	}
	
	/**
	 * Only changes what the spinner shows; the caller has already stored the chosen code in
	 * mWorkInfo, and this method does not overwrite it.
	 */
	private void setSelectMap(int selectedmap){
		// Maps that are not supported yet fall back to the default map
		boolean showPopup = false;
		
		// 100000 and any code not listed keep the selection as it is; only 160900 and 20310
		// trigger the fallback.
		if (selectedmap == 100000) {
			showPopup = false;
		}else if (selectedmap == 160900) {
			showPopup = true;
		}else if (selectedmap == 20310) {
			showPopup = true;
		}
		
		// Selects the entry for 150900 in the current map adapter and shows Util's support-later
		// popup.
		if (showPopup) {
			int defaultMap = 150900;
			int map = adapter_background_map.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_BGMAP", defaultMap));
			spinner_background_map.setSelection(map, false);
			
			Util.showPopupSupportLater(mActivity);
		}
    }

    /**
     * Reloads the ellipsoid list for the given system, selects that system's default ellipsoid and
     * sets whether the user may change it, then passes on to setSelectEllip. When isChange is true
     * (a user selection), the default is also written into mWorkInfo.
     */
    private void setSelectCoord(int _coordSystem, boolean isChange) {
		// System 30000 is not set up here: the spinner is moved to the 10100 entry and a popup is
		// shown. This call omits the animate flag, unlike the other selections.
		if (_coordSystem == 30000) {
			//local Type
			int local = adapter_coord_system.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_SYSTEM", 10100));
			spinner_coord_system.setSelection(local);
			Util.showPopupSupportLater(mActivity);
		}else if (_coordSystem == 10200) {
			//UTM
			adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
			// For 10200 the WGS84-only list is loaded, the entry for ellipsoid 30 is selected and
			// the spinner is locked.
			adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
			if (isChange) {
				mWorkInfo.workCoord.workEllipsoid = 30;
			}
			
			// The default entry is selected whether or not isChange is set; on a form load,
			// setViewForWorkInfo then selects the stored ellipsoid.
			int ellipsoid = adapter_coord_ellipsoid.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 30));
			spinner_coord_ellipsoid.setSelection(ellipsoid, false);
			spinner_coord_ellipsoid.setEnabled(false);
			// When isChange is false, mWorkInfo still holds the stored ellipsoid, so the
			// projection list follows the saved value and not the default 30.
			setSelectEllip(_coordSystem, mWorkInfo.workCoord.workEllipsoid, isChange);
		}else if (_coordSystem == 10300){
			//TM
			adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid, R.layout.spinner_custom_item);
			// For 10300 the general ellipsoid list is loaded with 10 as the default, and the
			// spinner is locked as it is for 10200.
			adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
			if (isChange) {
				mWorkInfo.workCoord.workEllipsoid = 10;
			}
			
			int ellipsoid = adapter_coord_ellipsoid.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 10));
			spinner_coord_ellipsoid.setSelection(ellipsoid, false);
			spinner_coord_ellipsoid.setEnabled(false);
			setSelectEllip(_coordSystem, mWorkInfo.workCoord.workEllipsoid, isChange);
		}else {
			//Katech
			adapter_coord_ellipsoid = ArrayAdapter.createFromResource(mActivity, R.array.coord_ellipsoid, R.layout.spinner_custom_item);
			// Any other system code also uses the general list with default 10, but leaves the
			// ellipsoid spinner enabled.
			adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_coord_ellipsoid.setAdapter(adapter_coord_ellipsoid);
			if (isChange) {
				mWorkInfo.workCoord.workEllipsoid = 10;
			}
			
			int ellipsoid = adapter_coord_ellipsoid.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_ELLIP", 10));
			spinner_coord_ellipsoid.setSelection(ellipsoid, false);
			spinner_coord_ellipsoid.setEnabled(true);
			setSelectEllip(_coordSystem, mWorkInfo.workCoord.workEllipsoid, isChange);
		}
	}

    /**
     * Chooses the projection-origin list from the system and ellipsoid, and shows or hides the
     * projection row. When isChange is true, the matching default projection is written into
     * mWorkInfo.
     */
    private void setSelectEllip(int _coordSystem, int _ellipsoid, boolean isChange){

		if (_coordSystem == 30000) {
			//local Type
			if (isChange) {
				// For 30000 no projection applies: the value becomes 0 and the row is hidden.
				mWorkInfo.workCoord.workProjection = 0;
			}
			lin_projection.setVisibility(View.GONE);
		}else if (_coordSystem == 10200){
			// UTM
			if (_ellipsoid == 30) {
				//WGS
				adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin_utm, R.layout.spinner_custom_item);
				// Under 10200 only ellipsoid 30 loads the UTM origin list, with default 600. Any
				// other ellipsoid leaves the current list and row visibility as they are.
				adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
				spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
				if(isChange) {
					mWorkInfo.workCoord.workProjection = 600;
				}
				
				int origin = adapter_coord_projection_origin.getPosition( Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 600));
				spinner_coord_projection_origin.setSelection(origin, false);

				lin_projection.setVisibility(View.VISIBLE);
			}
		}else if (_coordSystem == 10300) {
			// TM
			if (isChange) {
				// System 10300 always uses projection 10000 and hides the row, without touching
				// the adapter.
				mWorkInfo.workCoord.workProjection = 10000;
			}
			lin_projection.setVisibility(View.GONE);
		}else{
			// Katech
			if (_ellipsoid == 10) {
				// Under the remaining systems, ellipsoid 10 loads the general origin list and
				// ellipsoid 20 the Bessel list, both with default 100; other ellipsoid codes
				// change nothing.
				adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin, R.layout.spinner_custom_item);
				adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
				spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
				if (isChange) {
					mWorkInfo.workCoord.workProjection = 100;
				}
					
				int origin = adapter_coord_projection_origin.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 100));
				spinner_coord_projection_origin.setSelection(origin, false);
				
				lin_projection.setVisibility(View.VISIBLE);
			}else if (_ellipsoid == 20) {
				adapter_coord_projection_origin = ArrayAdapter.createFromResource(mActivity, R.array.coord_projection_origin_bessel, R.layout.spinner_custom_item);
				adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
				spinner_coord_projection_origin.setAdapter(adapter_coord_projection_origin);
				if (isChange) {
					mWorkInfo.workCoord.workProjection = 100;
				}
				
				int origin = adapter_coord_projection_origin.getPosition(Util.getStringFromWorkInfoInt(mActivity, "COORD_PROJECTION", 100));
				spinner_coord_projection_origin.setSelection(origin, false);
				
				lin_projection.setVisibility(View.VISIBLE);
			}
		}
	}
    
    /**
     * Converts the selected entry's text back to an integer code with the same category keys that
     * setViewForWorkInfo uses, stores it in mWorkInfo, and cascades where one value limits
     * another: map, system, ellipsoid and calibration.
     */
    @Override
    public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
    	// A null item view is ignored before any other check.
    	if(v == null) return;
    	
    	// Until a spinner has been touched, selections come only from filling the form and are not
    	// stored.
    	if(!interfaceFlag) return;
    	
    	try{
    		Log.i(TAG, "#### onItemSelected view.getId() = " + v.getId() + ", position = " + pos);
    		// Assumes every adapter holds String or CharSequence items that cast to String; any
    		// exception in the switch is printed.
    		String content = (String)p.getSelectedItem();
    		switch(p.getId()){
    			case R.id.spinner_work_type:
    				int workType = Util.getIntFromWorkInfoString(mActivity, "WORK_TYPE", content);
    				mWorkInfo.workType = workType;
    				
    				break;
    				
    			case R.id.spinner_background_map:
    				int bg = Util.getIntFromWorkInfoString(mActivity, "COORD_BGMAP", content);
    				mWorkInfo.workCoord.workMap.setMapSelected(bg);
    				setSelectMap(bg);
    				break;
    			case R.id.spinner_coord_system:
    				int system = Util.getIntFromWorkInfoString(mActivity, "COORD_SYSTEM", content);
    				mWorkInfo.workCoord.workCoord = system;
    				setSelectCoord(system, true);
    				
    				break;
				case R.id.spinner_coord_ellipsoid:
    				int ellipsoid = Util.getIntFromWorkInfoString(mActivity, "COORD_ELLIP", content);
    				mWorkInfo.workCoord.workEllipsoid = ellipsoid;
    				setSelectEllip(mWorkInfo.workCoord.workCoord, ellipsoid, true);
    				
    				break;

    			case R.id.spinner_coord_projection_origin:
    				int origin = Util.getIntFromWorkInfoString(mActivity, "COORD_PROJECTION", content);
    				mWorkInfo.workCoord.workProjection = origin;
    				
    				break;
    				
    			case R.id.spinner_geoid:
    				int gdid = Util.getIntFromWorkInfoString(mActivity, "COORD_GEOID", content);
    				mWorkInfo.workCoord.workGeoid = gdid;

    				break;

    			case R.id.spinner_code:
    				mWorkInfo.codeGroupInfo.groupName = content;
					
					break;
					
    			case R.id.spinner_coord_calibration:
    				mWorkInfo.workCalib.calibFile = content;
    				// Uses the same rule as the confirm handler, cal_no_use or empty means 100 and
    				// any other name 200, so checkUseCalib can lock the coordinate spinners right
    				// away.
    				mWorkInfo.workCoord.workCalib = (getString(R.string.cal_no_use).equals(content) || StringUtils.isEmpty(content)) ? 100 : 200;
    				checkUseCalib();
					
					break;
					
    			default: break;
    		}
    	}catch(Exception e){e.printStackTrace();}
    }

	@Override
	public void onNothingSelected(AdapterView<?> p) {
		
	}
	
	/**
	 * Returns false so the touch is not consumed and the spinner still opens its dropdown. Its
	 * only effect is to enable onItemSelected.
	 */
	private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			interfaceFlag = true;
			return false;
		}
	};

	/**
	 * OnSingleClickListener is assumed to drop rapid repeat taps before onSingleClick; that
	 * matters most for confirm, which sends a server request.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
		switch(v.getId()){
			case R.id.btn_file_add: // open drawing file selection
				// Packs the current edits and the index into a bundle for the local file list
				// screen, so the form can be restored from arguments through initView's bundle
				// branch.
				Util.setDrawFileToWork(mActivity, draw_file);
				Bundle bundle = Util.getBundleFromWorkInfo(mWorkInfo);
				bundle.putInt("index", selectedWorkIndex);
				view_interface.viewScreen(ConstantValue.LOCAL_FILE_LIST, bundle);
				
				break;
			case R.id.btn_file_cancel:
				// Clearing the drawing makes confirm store an empty workBgFile and skip the
				// drawing download.
				tv_drawing_file_path.setText("");
				draw_file = "";
				
				break;
			case R.id.btn_confirm_edit:
				// 작업정보 업데이트
				String codename = mWorkInfo.codeGroupInfo.groupName; // 인식코드명
				
				// Finds the code group index by matching the stored group name against the
				// application's list. The first match wins, and 1 is used when no name matches.
				int groupIdx = -1;
				for(int i=0;i<app.getCode_group_list().size();i++) {
					codegroupinfo ci = app.getCode_group_list().elementAt(i);
					if(ci.groupName.equals(codename)) {
						groupIdx = ci.groupIdx;
						break;
					}
				}
				
				if(groupIdx == -1) {
					groupIdx = 1;
				}
				
				mWorkInfo.codeGroupInfo.groupIdx = groupIdx;
				
				String calibrationFile = mWorkInfo.workCalib.calibFile;
				
				// The cal_no_use string or an empty name counts as no calibration. Any other value
				// stores 200.
				if(getString(R.string.cal_no_use).equals(calibrationFile) || StringUtils.isEmpty(calibrationFile)) {
					mWorkInfo.workCoord.workCalib = 100;
				}else {
					mWorkInfo.workCoord.workCalib = 200;
				}
				
				// If reading the calibration file throws, calibData is saved as an empty string
				// and the update still goes ahead.
				String calibrationData = "";
				try {
					calibrationData = Util.calibFileToStringData(calibrationFile);
				}catch (Exception e) {
				}
				
				mWorkInfo.workCalib.calibData = calibrationData;
				
				if(StringUtils.isEmpty(draw_file)) {
					mWorkInfo.workBgFile = "";
					reqFileDownFlag = false;
				}else {
					mWorkInfo.workBgFile = draw_file;
					// With a drawing chosen, Util.checkDrawFileDown decides whether WORKMOD
					// success starts the upload and script steps.
					reqFileDownFlag = Util.checkDrawFileDown(mActivity, mWorkInfo, draw_file);
				}
			
				// The record is written to preferences before the server request, so it is stored
				// there even if Mod_Job later fails.
				Util.setWorkInfoToPref(mActivity, mWorkInfo);
				
				// The index is set just before sending so the update targets the work this screen
				// opened.
				mWorkInfo.workIndex = selectedWorkIndex;
				
				view_interface.showProgressDialog(getString(R.string.wait_msg2));
				// The reply arrives in ariseGenEvent as WORKMOD, which dismisses this progress
				// dialog.
				work_operation.Mod_Job(mWorkInfo);
				
				break;
			case R.id.btn_cancel_edit:
				view_interface.viewPreviousScreen();
				break;
				
			case R.id.btn_work_type:
			case R.id.btn_mode_std:
			case R.id.btn_mode_all:
				Util.showToast(mActivity, R.string.fis_cannot_edit_work_type);
				break;
				
			default: break;
			}
		}
	};
	
	/**
	 * Only action 10400 is handled; its sub action code selects the branch. If
	 * app.logoutConcurrent reports a duplicate login, nothing else runs. An exception in any
	 * branch is printed and the shared progress dialog is dismissed.
	 */
	@Override
	public void ariseGenEvent(senderObject response, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = "+action);
		
		switch(action){
		case 10400: 
			try{
				if (app.logoutConcurrent(response.getRetCode(), mActivity)) return; //중복 로그인으로 인한 로그아웃 실행
				
				switch (response.getSubActionCode()) 
				{
					case constraints.ACTIONCODE.WORKLIST:
						switch (response.getRetCode()) {
							case constraints.RETCODE.FAIL:
							try{
								Toast.makeText(mActivity, response.getMessage() + ", retCode = "+response.getRetCode(), Toast.LENGTH_SHORT).show();
							}catch(Exception e){e.printStackTrace();}
							break;
							
							case constraints.RETCODE.SUCCESS:
							try {
								// This is the second half of setFunc's request path. On success
								// the form is filled from the list now held by the library, and
								// the calibration lock is applied to the real record.
								initView();
								checkUseCalib();
							}catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						
						// Dismissed for every return code, including ones with no case.
						view_interface.dismissProgressDialog();
						
						break;
				
					
					case constraints.ACTIONCODE.WORKMOD:
						// The progress dialog from confirm is closed first, so any following step
						// opens its own upload dialog in dia.
						view_interface.dismissProgressDialog();
						
						switch (response.getRetCode()) {
							case constraints.RETCODE.SUCCESS: // 성공
								if(reqFileDownFlag) {   // 도면파일 선택시
									// Compares "." plus the extension from Util.getExtension with
									// ".dwg", ignoring case, so an extension of DWG also takes the
									// upload path.
									if(".dwg".equalsIgnoreCase("." + Util.getExtension(draw_file))) {
										Vector<String>files = new Vector<>();
										// The upload path is the preference LOCAL_FILE_PATH, with
										// AppPath.DrawingsFilePath as the fallback, normalized by
										// Util.setFileSeparator and followed by the drawing name.
										files.add(Util.setFileSeparator(pref.getString("LOCAL_FILE_PATH", AppPath.DrawingsFilePath)) + draw_file);
										
										listpage listPage = new listpage();
										listPage.pick_fileName = files;
										listPage.userId = app.getMagnet_libmain().getUserInfo().userID;
										listPage.workIdx = selectedWorkIndex;
										listPage.coord = mWorkInfo.workCoord.workCoord;
										listPage.ellipse = mWorkInfo.workCoord.workEllipsoid;
										listPage.projection = mWorkInfo.workCoord.workProjection;
										listPage.selectedmap = mWorkInfo.workCoord.workMap.getMapSelected();
										// The listpage carries the edited coordinate system,
										// ellipsoid, projection and map, so the server side gets
										// the saved settings along with the file. Its reply
										// arrives as FILEADD.
										listPage.pick_fileType = 200;
										listPage.reqDownFlag = reqFileDownFlag;
										listPage.convertDwgFlag = false;
										
										work_operation.Save_Job(listPage);
										dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.upload_drawing_file), mActivity);
										dia.show();
									}else {
										// Other drawing types are converted on the device by
										// JSGenerateTask. Its callback reads dia when it runs, by
										// which time the lines after execute have assigned it. It
										// shows an error toast if the drawing name is empty or
										// either script check still fails.
										new JSGenerateTask(mWorkInfo, app.getDrawing_file_path(), draw_file, new JSGenerateTask.Listener() {
											@Override
											public void onResult(boolean isSuccess, Object result) {
												dia.dismiss();
												view_interface.viewPreviousScreen(getArguments());
												if (StringUtils.isEmpty(draw_file) || !Util.jsFileCheck(draw_file) || !Util.jsMapFileCheck(draw_file)) {
													Util.showToast(mActivity, R.string.draw_error_occur_give_us_feedback);
												}
											}
										}).execute();
										dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.upload_drawing_file), mActivity);
										dia.show();
									}
								}else {                 // 도면파일 선택 취소시
									// With no drawing to process the update is finished, and the
									// previous screen gets null instead of the arguments.
									view_interface.viewPreviousScreen(null);
								}
								
								break;
							case constraints.RETCODE.FAIL:
							try{
								Toast.makeText(mActivity, response.getMessage()
										+ ", retCode = "+response.getRetCode(), Toast.LENGTH_SHORT).show();
							}catch(Exception e){e.printStackTrace();}

							break;
						}	
						
						break;
				
					case constraints.ACTIONCODE.WORKGET:
						switch(response.getRetCode())
						{
							case constraints.RETCODE.SUCCESS:
							try{
								if (response == null) break;
								// A successful WORKGET reply is only checked for a non-empty list;
								// nothing further is done with it.
								int workCount = response.getRetObject().size();
								if( workCount <= 0 )
								{
									break;
								}
							}catch(Exception e){e.printStackTrace();}
							break;
							case constraints.RETCODE.FAIL:
							try{
								Toast.makeText(mActivity, response.getMessage()
										+ ", retCode = "+response.getRetCode(), Toast.LENGTH_SHORT).show();
							}catch(Exception e){e.printStackTrace();}
							break;
						}
						
						break;
						
					case constraints.ACTIONCODE.FILEADD:
						// 도면파일 > 선택 완료
						switch (response.getRetCode()) {
							// The reply message is JSON. An empty message becomes an empty object,
							// and getString then throws, so the catch closes the dialog and
							// returns to the previous screen.
							case constraints.RETCODE.SUCCESS:
								if (response != null) {
									String message = response.getRetMessage();
									String fileName = "";
									try {
										JSONObject obj;
										if("".equals(message)) {
											obj = new JSONObject();
										}else {
											obj = new JSONObject(message);
										}
										
										String cmd = obj.getString("cmd");
										int ans = obj.getInt("ans");
										String rs = obj.getString("rs");
										String ret = obj.getString("ret");
										// rs holds the server-side path. After decoding,
										// everything up to the last backslash, or failing that the
										// last slash, is dropped. For example, a path ending in
										// "\\plan.dwg" gives "plan.dwg", which
										// Util.convertFileNameExt then changes to draw_file's
										// extension.
										fileName = Util.decodeDrawFileName(rs);
										String ext = Util.getExtension(draw_file);
										if(fileName.contains("\\")) {
											fileName = fileName.substring(fileName.lastIndexOf("\\") + 1, fileName.length());
										}else {
											fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
										}
										
										fileName = Util.convertFileNameExt(fileName, ext);
										// The application's current work record gets the local
										// drawing name, not the name returned by the server.
										app.getCurrentWorkInfo().workBgFile = draw_file;
									}catch (Exception e) {
										e.printStackTrace();
										// Any parse failure ends the flow here: the dialog closes,
										// the screen goes back and no download starts.
										dia.dismiss();
										view_interface.viewPreviousScreen(getArguments());
										break;
									}
									
									// js체크 && js Download
									boolean newCheck = false;
									try {
										// The missing drawing script is downloaded and the map
										// script likewise; results reach js_handler. newCheck
										// records that the drawing script was already present.
										if(!Util.jsFileCheck(draw_file)) {
											Util.jsDownload(mActivity, js_handler, fileName, draw_file);
										}else {
											newCheck = true;
										}
										if(!Util.jsMapFileCheck(draw_file)) {
											Util.mapJsDownload(mActivity, js_handler, fileName, draw_file);
										}else if(!newCheck) {
											// If the map script is already present but the drawing
											// script is being downloaded, the map is counted at
											// once with what 2, so js_handler only waits for the
											// one download.
											js_handler.sendEmptyMessage(2);
										}
										
										// When the drawing script already exists, the dialog
										// closes and the screen returns here without waiting on
										// js_handler.
										if(newCheck) {
											dia.dismiss();
											view_interface.viewPreviousScreen(getArguments());
										}
									}catch (Exception e) {
										e.printStackTrace();
										dia.dismiss();
									}
								}
								
								break;
							// On failure the dialog closes, a toast asks the user to check the
							// drawing file, and the screen goes back without arguments.
							case constraints.RETCODE.FAIL:
							try{
								dia.dismiss();
								Util.showToast(mActivity, R.string.fail_to_set_the_drawing_file_please_check_drawing_file);
							}catch(Exception e){e.printStackTrace();}
							view_interface.viewPreviousScreen();
							break;
						}		
						
						break;
				}
			}catch (Exception e) {
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
			break;
		}
	}
	
	/**
	 * Counts download results from the jsDownload and mapJsDownload calls made in ariseGenEvent;
	 * a map script already on the device is counted by the what 2 sent there.
	 */
	public Handler js_handler = new Handler(){
		// Field of this one handler instance. It is never reset in the code here, so counts from
		// earlier messages carry over.
		int downCheck = 0;

		@Override
		public void handleMessage(Message msg) {
			try {
				// what 1 and what 2 both add one; any other what closes the dialog without
				// counting.
				if(msg.what == 1) {
					// js
					downCheck++;
				}else if(msg.what == 2) {
					// map
					downCheck++;
				}else {
					dia.dismiss();
				}

				// Two counted results end the flow: the dialog closes and the previous screen gets
				// the arguments. Both script checks are then repeated, and a toast is shown if
				// either file is still missing or the drawing name is empty.
				if(downCheck >= 2) {
					dia.dismiss();
					view_interface.viewPreviousScreen(getArguments());
					if (StringUtils.isEmpty(draw_file) || !Util.jsFileCheck(draw_file) || !Util.jsMapFileCheck(draw_file)) {
						Toast.makeText(mActivity, R.string.draw_error_occur_give_us_feedback, Toast.LENGTH_SHORT).show();
					}
				}
			}catch(Exception ex) {
				ex.printStackTrace();
				dia.dismiss();
			}
		}
	};
}
