/*
 * Hosts a CAD drawing viewer. It wires the edit toolbar to the GL view it inherits, and it lets
 * the user pick computed or tapped points into a checkable list. Confirmed picks become design
 * points, line endpoints or standard locations. Arguments set the mode: map_type decides which
 * pick panel exists and which stored points are drawn after the first load, and CALL_TYPE decides
 * single selection and where confirmed points go. Confirmed picks either go back to the previous
 * screen in a Bundle, or pass through AsyncDxfPointAdd and add_handler to design_operation, whose
 * result arrives in ariseGenEvent. drawingPoint takes a different route and renders point lists
 * and their lines into a WebView map through JavaScript calls.
 */
package com.quadaro.smfs.view.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.UI.CalcPointManageDialog;
import com.quadaro.smfs.androdxfglviewer.UI.LayerCheckDialog2;
import com.quadaro.smfs.androdxfglviewer.UI.PointManageDialog;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.SoftKeyboard;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements magnetListner so that design_operation can report add results through ariseGenEvent.
 * mGLView, communicate, app, pref, edit, distX and distY are not declared here and are used as
 * inherited members.
 */
public class PolarisCommonOnCADMapFragment extends PolarisCADMapBaseFragment implements magnetListner {

	static final String TAG = "PolarisCommonOnCADMapFragment";

	static final String ONLINE = "ONLINE";
	static final String OFFLINE = "OFFLINE";

	public static final int LOAD_MAP_FINISH = 100;
	/**
	 * map_type values read in setInit. Only CADMAP_DRAWING_FOR_DESIGN_ADD_POINT and
	 * CADMAP_DRAWING_FOR_ADD_STD bind the pick panel in setView and choose a list in
	 * actionFinishLoading.
	 */
	public static final int MAP_TYPE_PICK_POINT = 1000;
	public static final int MAP_TYPE_DISPLAY = 2000;
	public static final int MAP_TYPE_DRAWINGS = 3000;
	public static final int MAP_TYPE_YSKIM_TEST = 3001;
	/**
	 * Also compared against call_type. In that role it turns on single selection and sends the
	 * first confirmed point back as a line endpoint.
	 */
	public static final int CADMAP_DRAWING_FOR_DESIGN_ADD_POINT = 4000;
	public static final int CADMAP_DRAWING_FOR_ADD_STD = 5000;
	/**
	 * check_type values for showCheckDialog. They only choose the dialog message.
	 */
	public static final int SELECT_ALL_POINT = 111200;
	public static final int SELECT_POINT = 111201;
	public Handler mapHandler = null;
	/**
	 * Receives every JavaScript call that drawingPoint issues.
	 */
	public WebView webview = null;
	LinearLayout lin_add_click_point = null;
	TextView tv_x = null;
	TextView tv_y = null;
	Button btn_add_click = null;
	Button btn_cancel_point = null;
	public FrameLayout lin_progressbar = null;
	public FrameLayout lin_rendering_progressbar = null;
	public TextView tv_rendering_percent = null;
	/** 좌표추가 */
	LinearLayout lin_point_pick = null;
	/**
	 * Hidden and reset to "0" only in the POINTADD success branch, and only when lin_point_pick is
	 * also set.
	 */
	LinearLayout lin_random_point_pick = null;
	TextView tv_random_point_lon = null;
	TextView tv_random_point_lat = null;
	ListView list_point = null;
	/**
	 * The adapter instance created in setInit. Its own refresh method notifies through this field.
	 */
	ListViewAdapter mAdapter = null;
	/**
	 * When true, tapping a list row clears every other check, so at most one row stays checked.
	 * setView sets it from CALL_TYPE.
	 */
	boolean singleSelMode = false;

	// 지도 컨트롤
	RelativeLayout rlin_map_control = null;
	ImageView iv_select_move = null;
	ImageView iv_select_marker = null;
	ImageView iv_select_marker1 = null;
	ImageView iv_select_marker2 = null;
	ImageView iv_select_marker3 = null;
	
	ImageButton ibtn_zoom_out_map = null;
	ImageButton ibtn_zoom_in = null;
	ImageButton ibtn_zoom_out = null;

	LinearLayout lin_select_type = null;
	int map_type = -1;
	/**
	 * Chooses which work list viewAchievePoint draws and how drawingPoint renders each point.
	 * viewAchievePoint changes it from 1 to 2 partway through.
	 */
	int data_type = -1;
	/**
	 * Index into the survey list used by viewAchievePoint to pick the survey point whose job list
	 * is requested.
	 */
	int survey_point_count = 0;
	Vector vec_survey = null;
	ViewInterface view_interface = null;
	crossoperation cross_operation = null;
	designoperarion design_operation = null;

	/* 설계점 삽입 */
	int inc_value = 0;
	/**
	 * first_point_name is the name the next confirmed batch starts at, and next_point_name moves
	 * forward as makePointName hands out names. The dialog's cancel button rewinds next_point_name
	 * to first_point_name, so the names given to a cancelled batch are reused.
	 */
	String first_point_name = "";
	String next_point_name = "";

	// CAD View에 추가된 버튼들.
	LinearLayout mtool = null;
	LinearLayout mtool3 = null;
	ImageView btn_bright = null;
	ImageView btn_edit = null;
	ImageView btn_curpos = null;
	ImageView btn_fullscreen = null;
	ImageView btn_axis = null;
	ImageView btn_guide = null;
	ImageView btn_layer = null;
	ImageView btn_info = null;
	ImageView btn_open = null;
	ImageView btn_calc_point = null;
	ImageView btn_manage_point = null;

	EditText ExtruMeter = null;
	EditText ExtruNgap = null;
	ImageView btn_ExtruTmpPoint = null;
	ImageView btn_ExtruNgap = null;
	ImageView btn_ExtruMeter = null;
	ImageView btn_ExtruCenter = null;
	ImageView btn_ExtruInter = null;
	EditText ExtruOffset = null;
	EditText ExtruCross = null;
	ImageView btn_Offset = null;
	ImageView btn_Cutline = null;
	ImageView btn_TempSave = null;
	ImageView btn_Cross = null;

	// 기타
	View viewScale = null;
	ImageView imgLogo = null;
	TextView tv_zoomrate = null;

	// 설계점 삽입
	Vector<measurepoint> addVecPoint = new Vector<measurepoint>();

	/**
	 * Lets actionFinishLoading draw the stored points only after the first load finishes. setInit
	 * sets it back to true.
	 */
	private boolean initLoadingFlag = true;
	/**
	 * Toggled by btn_edit. When false, both toolbars are hidden and every selection mode is
	 * switched off.
	 */
	boolean editFlag = false;
	/**
	 * Holds the CALL_TYPE argument. showCheckDialog reads it to decide where confirmed points go.
	 */
	int call_type = -1;

	/*****************************************************************/

	/**
	 * CAD 도구 버튼 리스너
	 */
	View.OnClickListener GLViewerButtonListListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Most geometry tools first check temp-point mode and object-snap mode, and only show
			// a toast while either is on. This keeps a single interactive mode in charge of the GL
			// view.
			switch(v.getId()) {
			case R.id.btn_Cross:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				Util.showToast(mActivity, R.string.dccad_crossString);
				// The cross length goes in as raw text. Parsing it is left to makeCrossLines.
				makeCrossLines(ExtruCross.getText().toString());
				break;

			case R.id.btn_ExtruCenter:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				// setPointDraw(null) empties the pick list and deactiveTwoLineMeetPoint leaves
				// intersection mode before the centre is computed, so picks from an earlier tool
				// do not stay in the panel.
				setPointDraw(null);
				deactiveTwoLineMeetPoint();
				Util.showToast(mActivity, R.string.dccad_extru_center);
				calcCenterPolygon();
				break;

			case R.id.btn_ExtruInter:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				setPointDraw(null);
				// The shared selection is reset before snap mode is toggled, so an intersection
				// always starts from an empty selection. The button is then passed to
				// calcTwoLineMeetPoint.
				Environment.Select_Obj.initialize();
				Environment.OBJECT_SNAP_MODE = !Environment.OBJECT_SNAP_MODE;
				calcTwoLineMeetPoint(btn_ExtruInter);
				break;

			case R.id.btn_ExtruMeter:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				setPointDraw(null);
				deactiveTwoLineMeetPoint();
				Util.showToast(mActivity, R.string.dccad_extru_meter);
				calcMeterDivide(ExtruMeter.getText().toString());
				break;

			case R.id.btn_ExtruNgap:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				setPointDraw(null);
				deactiveTwoLineMeetPoint();
				Util.showToast(mActivity, R.string.dccad_extru_ngap);
				calcNDivide(ExtruNgap.getText().toString());
				break;

			case R.id.btn_ExtruTmpPoint:
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				// Flips temp-point display first, then passes the button to selectTempPoint. That
				// is why this case checks only snap mode.
				mGLView.pUnit.setTempPointShow(!mGLView.pUnit.isTempPointShow());
				selectTempPoint(btn_ExtruTmpPoint);
				break;

			case R.id.btn_TempSave:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				Util.showToast(mActivity, R.string.dccad_tempsaveString);
				saveTempObject();
				break;

			case R.id.btn_axis:
				// Switches between 100 and 200 and redraws. Any other value becomes 100 on the
				// first tap.
				if(Environment.guide_Display == 100) {
					Environment.guide_Display = 200;
				} else {
					Environment.guide_Display = 100;
				}
				mGLView.requestRender();
				break;

			case R.id.btn_bright:
				setBright();
				// setBtnColorReverse reads Environment.BGColor, so it runs after setBright.
				setBtnColorReverse();
				break;

			case R.id.btn_calc_point:
				if(mGLView.mRenderer.mObjDrawing.getDxfFileDrawing() == null) {
					Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
					break;
				}
				// Opens the dialog only when calcInPoints exists, is non-empty and has a non-null
				// first slot. Otherwise a toast is shown.
				if(Environment.Select_Obj.calcInPoints != null && Environment.Select_Obj.calcInPoints.length != 0
						&& Environment.Select_Obj.calcInPoints[0] != null) {
					if(Environment.Select_Obj.calcInPoints.length == 0) {
						Util.showToast(mActivity, R.string.dccad_no_calc_point);
						return;
					}
					new CalcPointManageDialog().show(getActivity().getSupportFragmentManager(), "Calc Point Manage");
					break;
				}
				Util.showToast(mActivity, R.string.dccad_no_calc_point);
				break;

			case R.id.btn_curpos:
				communicate.gl_moveCenter();
				break;

			case R.id.btn_cutline:
				// Uses the same reset-then-toggle pattern as the intersection tool, but on
				// OBJECT_ONE_MODE.
				Environment.Select_Obj.initialize();
				Environment.OBJECT_ONE_MODE = !Environment.OBJECT_ONE_MODE;
				selectCutLine(btn_Cutline);
				break;

			case R.id.btn_edit:
				// Leaving edit mode turns off each selection mode with an explicit false, clears
				// the global editable flag, hides both toolbars and the pick panel, and empties
				// the list. Entering edit mode only calls editMode and shows the toolbars.
				editFlag = !editFlag;
				if(!editFlag) {
					viewMode();
					selectTempPoint(btn_ExtruTmpPoint, false);
					calcTwoLineMeetPoint(btn_ExtruInter, false);
					selectCutLine(btn_Cutline, false);
					Environment.editable_flag = false;
					mtool.setVisibility(View.GONE);
					mtool3.setVisibility(View.GONE);
					if(lin_point_pick != null) {
						lin_point_pick.setVisibility(View.GONE);
					}
					if(mAdapter != null) {
						mAdapter.removeAll();
					}
					break;
				}
				editMode();
				mtool.setVisibility(View.VISIBLE);
				mtool3.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_fullscreen:
				communicate.gl_zoomFit();
				break;

			case R.id.btn_guide:
				if(Environment.guide_Axis_Display == 100) {
					Environment.guide_Axis_Display = 200;
				} else {
					Environment.guide_Axis_Display = 100;
				}
				mGLView.requestRender();
				break;

			case R.id.btn_info:
				DialogDxfInfoView();
				break;

			case R.id.btn_layer:
				// Needs a loaded drawing. Otherwise a toast is shown.
				if(mGLView.mRenderer.mObjDrawing.getDxfFileDrawing() != null) {
					FragmentManager fm = getFragmentManager();
					new LayerCheckDialog2().show(fm, "Layer List");
					break;
				}
				Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
				break;

			case R.id.btn_manage_point:
				if(mGLView.mRenderer.mObjDrawing.getDxfFileDrawing() == null) {
					Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
					break;
				}
				// Needs a loaded drawing and at least one selected object before the manage dialog
				// opens.
				if(!Environment.Select_Obj.getExistSelectObject()) {
					Util.showToast(mActivity, R.string.dccad_no_selected_point);
					break;
				}
				new PointManageDialog().show(getActivity().getSupportFragmentManager(), "Point Manage");
				break;

			case R.id.btn_offset:
				if(mGLView.pUnit.isTempPointShow()) {
					Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
					break;
				}
				if(Environment.OBJECT_SNAP_MODE) {
					Util.showToast(mActivity, R.string.dccad_inter_select_mode);
					break;
				}
				Util.showToast(mActivity, R.string.dccad_offsetString);
				calcOffsetPolyLine(ExtruOffset.getText().toString());
				break;

			case R.id.btn_open:
				fileOpenDialog();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Tints the text fields, every toolbar icon, the scale bar and the logo white, or black when
	 * BGColor is 5, so they stay visible on the current background. Any exception is swallowed, so
	 * a failure leaves the views after it untinted.
	 */
	protected void setBtnColorReverse() {
		try {
			int color = 0xFFFFFFFF;
			if(Environment.BGColor == 5) {
				color = 0xFF000000;				
			}
			ExtruMeter.setTextColor(color);
			ExtruNgap.setTextColor(color);
			ExtruOffset.setTextColor(color);
			ExtruCross.setTextColor(color);

			btn_bright.setColorFilter(color);
			btn_edit.setColorFilter(color);
			btn_curpos.setColorFilter(color);
			btn_fullscreen.setColorFilter(color);
			btn_axis.setColorFilter(color);
			btn_guide.setColorFilter(color);
			btn_layer.setColorFilter(color);
			btn_info.setColorFilter(color);
			btn_open.setColorFilter(color);
			btn_calc_point.setColorFilter(color);
			btn_manage_point.setColorFilter(color);

			btn_ExtruTmpPoint.setColorFilter(color);
			btn_ExtruNgap.setColorFilter(color);
			btn_ExtruMeter.setColorFilter(color);
			btn_ExtruCenter.setColorFilter(color);
			btn_ExtruInter.setColorFilter(color);
			btn_Offset.setColorFilter(color);
			btn_Cutline.setColorFilter(color);
			btn_TempSave.setColorFilter(color);
			btn_Cross.setColorFilter(color);
			
			viewScale.setBackgroundColor(color);		
			imgLogo.setColorFilter(color);

		} catch (Exception e) {
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement ViewInterface. Otherwise this cast throws
		// ClassCastException when the fragment attaches.
		view_interface = (ViewInterface) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, and setup runs setInit, then setView, then
		// setFunc. setView needs map_type and mAdapter from setInit, and setFunc's tinting needs
		// the views bound by setView. Exceptions are only printed, so a failure returns a partly
		// wired view.
		View v = inflater.inflate(R.layout.mapviewer_cad_online, null);

		try {		
			setInit();
			setView(v);
			setFunc();			
		} catch (Exception e) {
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

		// Environment fields are static, so each mode is switched off and the edit flag is cleared
		// here to keep this viewer's state out of the next one. The toolbar values are then
		// persisted.
		this.viewMode(false);
		this.selectTempPoint(btn_ExtruTmpPoint, false);
		this.calcTwoLineMeetPoint(btn_ExtruInter, false);
		this.selectCutLine(btn_Cutline, false);
		Environment.editable_flag = false;
		this.editFlag = false;	
		
		saveCadMapOptions();
	}			

	private void saveCadMapOptions() {
		// Uses the same keys that setView reads, so the background code and the four toolbar
		// values come back the next time the viewer opens.
		edit.putInt("CAD_OPTS_BRIGHT",  Environment.BGColor);
		edit.putInt("CAD_OPTS_NGAP",  Util.convertStrToInteger(ExtruNgap.getText().toString()));
		edit.putFloat("CAD_OPTS_METER",  (float)Util.convertStrToDouble(ExtruMeter.getText().toString()));
		edit.putFloat("CAD_OPTS_OFFSET",  (float)Util.convertStrToDouble(ExtruOffset.getText().toString()));
		edit.putFloat("CAD_OPTS_CROSS",  (float)Util.convertStrToDouble(ExtruCross.getText().toString()));
		edit.commit();
	}

	/**
	 * 기타 초기화
	 * @throws Exception
	 */
	@Override
	protected void setInit() throws Exception {		
		super.setInit();
		
		/*
		 * map_type
		 * 1000 : 좌표추가
		 * 2000 : 좌표결과
		 * 3000 : 작업도면
		 * 4000 : 설계파일 추출
		 * 5000 : 표준설계 추출(웹)
		 */
		map_type = getArguments().getInt("map_type");
		// type
		// 0 :설계점, 1: 종횡단, 2: 교차점, 3: 말뚝, 4: 측량점, 5: 설계속도
		data_type = getArguments().getInt("type");

		design_operation = new designoperarion(app.getMagnet_libmain());
		// Add_Job results come back to this fragment's ariseGenEvent.
		design_operation.setEventListener(this);

		// 좌표 추가
		mAdapter = new ListViewAdapter(mActivity);
		
		initLoadingFlag = true;
		
		// 설계점 삽입
		try {
			// The first new name follows the caller's last_point_name. When it is missing or blank
			// the name starts at "1000"; otherwise Util.nextPointName gives the successor.
			// next_point_name starts equal to it.
			if(getArguments().getString("last_point_name") != null) {
				first_point_name = getArguments().getString("last_point_name").toString().trim();
				if(first_point_name.equals("")) {
					first_point_name = "1000";
				} else {
					first_point_name = Util.nextPointName(first_point_name);
				}			
			} else {
				first_point_name = "1000";
			}				
			next_point_name = first_point_name;
		} catch(Exception e) {					
			e.printStackTrace();
		}
	}	

	/**
	 * 화면 UI
	 * @param v
	 * @throws Exception
	 */
	@Override
	protected void setView(View v) throws Exception {		
		super.setView(v);

		tv_zoomrate = (TextView) v.findViewById(R.id.tv_scale);

		mtool = (LinearLayout) v.findViewById(R.id.l_tool);
		mtool3 = (LinearLayout) v.findViewById(R.id.l_tool3);


		// Both toolbars start hidden, and btn_edit shows them.
		mtool.setVisibility(View.GONE);
		mtool3.setVisibility(View.GONE);

		// Edit 기능 작동을 위함
		mtool.setFocusable(true);
		mtool.setFocusableInTouchMode(true); 

		// Editing
		ExtruMeter = (EditText) v.findViewById(R.id.et_ExtruMeter);
		// Values are restored from preferences with these defaults when nothing is saved: meter
		// 5.0, n-gap 4, offset 2.0, cross 5.0.
		ExtruMeter.setText(String.valueOf(pref.getFloat("CAD_OPTS_METER", 5.0f)));
		
		ExtruNgap = (EditText) v.findViewById(R.id.et_ExtruNgap);
		ExtruNgap.setText(String.valueOf(pref.getInt("CAD_OPTS_NGAP", 4)));
		
		ExtruOffset = (EditText) v.findViewById(R.id.et_offset);
		ExtruOffset.setText(String.valueOf(pref.getFloat("CAD_OPTS_OFFSET", 2.0f)));
		
		ExtruCross = (EditText) v.findViewById(R.id.et_ExtruCross);
		ExtruCross.setText(String.valueOf(pref.getFloat("CAD_OPTS_CROSS", 5.0f)));

		btn_bright = (ImageView) v.findViewById(R.id.btn_bright);
		btn_bright.setOnClickListener(GLViewerButtonListListner);
		
		btn_edit = (ImageView) v.findViewById(R.id.btn_edit);
		btn_edit.setOnClickListener(GLViewerButtonListListner);

		btn_curpos = (ImageView) v.findViewById(R.id.btn_curpos);
		btn_curpos.setOnClickListener(GLViewerButtonListListner);
		
		btn_fullscreen = (ImageView) v.findViewById(R.id.btn_fullscreen);
		btn_fullscreen.setOnClickListener(GLViewerButtonListListner);

		btn_axis = (ImageView) v.findViewById(R.id.btn_axis);
		btn_axis.setOnClickListener(GLViewerButtonListListner);

		btn_guide = (ImageView) v.findViewById(R.id.btn_guide);
		btn_guide.setOnClickListener(GLViewerButtonListListner);

		btn_layer = (ImageView) v.findViewById(R.id.btn_layer);
		btn_layer.setOnClickListener(GLViewerButtonListListner);

		btn_info = (ImageView) v.findViewById(R.id.btn_info);
		btn_info.setOnClickListener(GLViewerButtonListListner);

		btn_open = (ImageView) v.findViewById(R.id.btn_open);
		btn_open.setOnClickListener(GLViewerButtonListListner);
		
		btn_calc_point = (ImageView) v.findViewById(R.id.btn_calc_point);
		btn_calc_point.setOnClickListener(GLViewerButtonListListner);
		
		btn_manage_point = (ImageView) v.findViewById(R.id.btn_manage_point);
		btn_manage_point.setOnClickListener(GLViewerButtonListListner);
		
		btn_ExtruTmpPoint = (ImageView) v.findViewById(R.id.btn_ExtruTmpPoint);
		btn_ExtruTmpPoint.setOnClickListener(GLViewerButtonListListner);
		
		btn_ExtruNgap = (ImageView) v.findViewById(R.id.btn_ExtruNgap);
		btn_ExtruNgap.setOnClickListener(GLViewerButtonListListner);
		
		btn_ExtruMeter = (ImageView) v.findViewById(R.id.btn_ExtruMeter);
		btn_ExtruMeter.setOnClickListener(GLViewerButtonListListner);
		 			
		btn_ExtruCenter = (ImageView) v.findViewById(R.id.btn_ExtruCenter);
		btn_ExtruCenter.setOnClickListener(GLViewerButtonListListner);
		
		btn_ExtruInter = (ImageView) v.findViewById(R.id.btn_ExtruInter);
		btn_ExtruInter.setOnClickListener(GLViewerButtonListListner);
		
		btn_Offset = (ImageView) v.findViewById(R.id.btn_offset);
		btn_Offset.setOnClickListener(GLViewerButtonListListner);
		
		btn_Cutline = (ImageView) v.findViewById(R.id.btn_cutline);
		btn_Cutline.setOnClickListener(GLViewerButtonListListner);
		
		btn_TempSave = (ImageView) v.findViewById(R.id.btn_TempSave);
		btn_TempSave.setOnClickListener(GLViewerButtonListListner);
		
		btn_Cross = (ImageView) v.findViewById(R.id.btn_Cross);
		btn_Cross.setOnClickListener(GLViewerButtonListListner);
		
		viewScale = v.findViewById(R.id.tv_bar);
		imgLogo =  (ImageView) v.findViewById(R.id.quadaro);

		
		// Only the two picking modes bind the pick panel, its list and its buttons, and hide the
		// file-open button. In other modes lin_point_pick and list_point stay null, which is why
		// later code null-checks lin_point_pick.
		if(map_type == CADMAP_DRAWING_FOR_DESIGN_ADD_POINT || map_type == CADMAP_DRAWING_FOR_ADD_STD) {
			lin_point_pick = (LinearLayout) v.findViewById(R.id.lin_point_pick);
			list_point = (ListView) v.findViewById(R.id.list_point);
			list_point.setAdapter(mAdapter);

			v.findViewById(R.id.btn_add_all).setOnClickListener(listener);
			v.findViewById(R.id.btn_add_select).setOnClickListener(listener);
			v.findViewById(R.id.btn_add_cancel).setOnClickListener(listener);
			
			btn_open.setVisibility(View.GONE);
		}
		
		// This local shadows the field and both hold the same value. Single selection applies when
		// the viewer is called to add a design point or a standard location.
		int call_type = getArguments().getInt("CALL_TYPE");
		this.call_type = call_type;
		if(call_type == CADMAP_DRAWING_FOR_DESIGN_ADD_POINT || call_type == ConstantValue.CALL_TYPE_STD_ADD) {
			singleSelMode = true;
		} else {
			singleSelMode = false;
		}

		// 좌표 추가
		if(singleSelMode == false) {//전체 추가 기능
			v.findViewById(R.id.btn_add_all).setVisibility(View.VISIBLE);
			v.findViewById(R.id.btn_add_select).setBackgroundResource(R.drawable.button_mid_green);
		} else {//개별 추가 기능
			// In single mode the add-all button is INVISIBLE, so it keeps its space, and
			// add-select takes the left-edge background.
			v.findViewById(R.id.btn_add_all).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.btn_add_select).setBackgroundResource(R.drawable.button_left_green);
		}	
	}

	/**
	 * 기타 기능
	 * @throws Exception
	 */
	@Override
	protected void setFunc() throws Exception{
		super.setFunc();
		// Tints after the base setup so the colours match the restored background code.
		setBtnColorReverse();
	}

	@Override
	protected void setSoftKeyboardEvent() {
		// Both keyboard callbacks post empty runnables to the main looper, so showing or hiding
		// the keyboard has no visible effect here.
		softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
			@Override
			public void onSoftKeyboardHide() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			@Override
			public void onSoftKeyboardShow() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
	}


	/** 좌표 추가 : Start ******************************************************/

	@Override
	protected void actionSelectObject() {
		selectObjects();
	}	

	@Override
	protected void actionClickTempPosition(double x, double y, double z) {
		// Replaces any earlier tap marker in point group 7 with one at the tapped position. The
		// list is then rebuilt on the UI thread with this one entry.
		communicate.gl_removePointAll(7);
		communicate.gl_drawPoint(7, (float)x, (float)y, "", "", "", 0, 0xff00ffff);
		mGLView.requestRender();

		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {

					if(mAdapter != null) {
						if(mAdapter.getCount() > 0) {
							mAdapter.removeAll();
						}
					}

					if(lin_point_pick != null && !lin_point_pick.isShown()) {
						lin_point_pick.setVisibility(View.VISIBLE);
					}

					measurepoint designVO = new measurepoint();
					designVO.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					designVO.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					// The axes are swapped: y goes to setXYZ first and x second. Each value is
					// formatted to three decimals as a string and parsed back.
					designVO.setXYZ(Double.parseDouble(Util.AppPointDecimalString(y, 3)), Double.parseDouble(Util.AppPointDecimalString(x, 3)), 0);
					// The list was just cleared, so this single entry is always named "1".
					designVO.setMeasurePointName(String.valueOf(mAdapter.getCount() + 1));

					mAdapter.addItem(designVO);
					mAdapter.refresh();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}	    	
		});


	}

	@Override
	protected void actionProgressLoading(String str) {
		dcRunProgress(str);
	}

	@Override
	protected void actionFinishLoading() {
		dcStopProgress();
		
		// Runs only after the first load following setInit, and only while the app's current view
		// is the design-add-point screen. map_type decides whether stored design points or
		// standard locations are drawn.
		if(initLoadingFlag == true) {
			initLoadingFlag = false;

			try {
				if(app.getCurrent_view() == ConstantValue.DRAWING_CADMAP_FOR_DESIGN_ADD_POINT)
				{
					if(map_type == CADMAP_DRAWING_FOR_DESIGN_ADD_POINT)
					{
						requestPointList();
					}
					else if(map_type == CADMAP_DRAWING_FOR_ADD_STD)
					{
						requestStdList();
					}						
				} 
			}
			catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}	

	@Override
	protected void setPointDraw(Vector<Vec3> vec_tmpPoint) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// A null or empty input just clears and refreshes the list. This is how the
					// toolbar tools wipe earlier picks.
					if(vec_tmpPoint == null || vec_tmpPoint.size() <= 0) {
						if(mAdapter !=  null) {
							mAdapter.removeAll();
							mAdapter.refresh();
						}
						return;
					}

					if(mAdapter != null) {
						if(mAdapter.getCount() > 0) {
							mAdapter.removeAll();
						}
					}

					if(lin_point_pick != null && !lin_point_pick.isShown()) {
						lin_point_pick.setVisibility(View.VISIBLE);
					}

					for(Vec3 v: vec_tmpPoint) {
						measurepoint designVO = new measurepoint();
						designVO.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
						designVO.setWorkCoord(app.getCurrentWorkInfo().workCoord);
						// distX and distY are added before storing, and y and x are passed in
						// swapped order as with taps. Three points produce rows named "1", "2" and
						// "3", because each name is the count before adding plus one.
						designVO.setXYZ(Double.parseDouble(Util.AppPointDecimalString(v.y + distY, 3)), Double.parseDouble(Util.AppPointDecimalString(v.x + distX, 3)), v.z);
						designVO.setMeasurePointName(String.valueOf(mAdapter.getCount() + 1));

						mAdapter.addItem(designVO);
					}
					mAdapter.refresh();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}	    	
		});


	}

	private void requestPointList() throws Exception{
		// Draws each stored design point into point group 4 with its name, code sign and point
		// index, passing Y as the first drawing coordinate. A null list returns without a render
		// request. The loop stops at the first null entry rather than skipping it.
		Vector vec_point = app.getCurrentWorkInfo().workMeasure.designPointList();
		if(vec_point == null)
		{
			return;
		}
		for(int i=0;i < vec_point.size();i++)
		{
			measurepoint pvo = (measurepoint) vec_point.elementAt(i);
			if(pvo == null)
			{
				break;
			}


			communicate.gl_drawPoint(4, (float)pvo.getY(),(float)pvo.getX(),"",pvo.getMeasurePointName(),((code)pvo.getCode()).codeSign, pvo.getPointIndex(), 0xff00ffff);			
		}	
		mGLView.requestRender();
	}

	private void requestStdList() throws Exception{
		// Converts each standard entry's lat, lon and alt to a work-coordinate point through
		// FisUtil, then draws it labelled with its number and tagged with its idx. The null rules
		// are the same as in requestPointList.
		Vector<FisStandardVO> vec_point = FisGlobal.standardList;
		if(vec_point == null)
			return;

		for(int i=0;i < vec_point.size();i++)
		{
			FisStandardVO vo = vec_point.elementAt(i);
			if(vo == null)
				break;

			measurepoint temp = FisUtil.calcLocationFromLatLon(app, vo.getLat(), vo.getLon(), vo.getAlt(), false);

			String str_num = vo.getNum() + "";
			communicate.gl_drawPoint(4, (float)temp.getY(), (float)temp.getX(), "", str_num, "", vo.getIdx(), 0xff00ffff);			
		}	
		mGLView.requestRender();
			
	}

	/**
	 * 데이터 타입별 좌표 표시
	 */
	private void viewAchievePoint() {
		// Types 1 and 2 both draw the survey list as type 1, which gives vertical points joined by
		// lines. data_type then switches to 2, and the job list is requested for the first survey
		// point. Types 4 and 5 pass a shallow Vector clone, so the elements are still shared.
		if(data_type == 0) {
			drawingPoint(app.getCurrentWorkInfo().currentMeasure.designPointList());
		} else if(data_type == 1 || data_type == 2) {
			data_type = 1;
			vec_survey = app.getCurrentWorkInfo().surveyMeasure.surveyList;
			drawingPoint(vec_survey);
			survey_point_count = 0;
			data_type = 2;
			listpage pvo = new listpage();
			if(vec_survey.size() > 0) {
				pvo.pick_SurveyPointIndex = ((measurepoint) app.getCurrentWorkInfo().surveyMeasure.surveyList.elementAt(survey_point_count)).getPlanSurveyPointIndex();
				cross_operation.Get_JobList(pvo);
			}
		} else if(data_type == 3) {
			drawingPoint(app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList());
		} else if(data_type == 4) {
			drawingPoint((Vector) app.getCurrentWorkInfo().workMeasure.designPointList().clone());
		} else if(data_type == 5) {
			drawingPoint((Vector) app.getCurrentWorkInfo().workOutputSurveyDesign.getResultList().clone());
		}
	}

	/**
	 * 스크립트 문자열 리터럴용 이스케이프
	 */
	private static String escapeJs(String str) {
		// Backslashes are escaped first so that the backslashes added later for quotes and line
		// breaks are not doubled again. For example a'b becomes a\'b. String.valueOf turns a null
		// name into the text "null".
		return String.valueOf(str).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 좌표 및 연결선을 지도에 표시
	 */
	public void drawingPoint(Vector vec_point) {
		// An empty list returns at once. If the first element is null nothing is drawn. Otherwise
		// every point is recalculated and then drawn according to data_type, and the map is
		// centred on the last point at level 12.
		if(vec_point.size() == 0) {
			return;
		}
		displayvalue workDisplay = app.getCurrentWorkInfo().workDisplay;
		coord workCoord = app.getCurrentWorkInfo().workCoord;
		if(vec_point.size() > 0 && vec_point.elementAt(0) != null) {
			String pre_lon = "";
			String pre_lat = "";
			int i = 0;
			while(i < vec_point.size()) {
				measurepoint pvo = (measurepoint) vec_point.elementAt(i);
				pvo.setDisplayValue(workDisplay);
				pvo.setWorkCoord(workCoord);
				try {
					// Type 5 and any point with mpType 500 use autoCalcByTmNoCalib. Type 4 first
					// fills a geoid height of exactly 0.0 and then uses autoCalcByOneNoCalib.
					// Every other point uses autoCalcByOne. A failure is printed and the point is
					// still drawn with the values it holds.
					if(data_type == 5) {
						pvo.autoCalcByTmNoCalib();
					} else if(pvo.getMpType() == 500) {
						pvo.autoCalcByTmNoCalib();
					} else if(data_type == 4) {
						pvo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
						pvo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
						if(pvo.geoid_H == 0.0) {
							pvo.geoid_H = Util.getGeoidHeight(mActivity, pvo);
						}
						pvo.autoCalcByOneNoCalib();
					} else {
						pvo.autoCalcByOne();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String lon = "" + pvo.getMpOrgLonMap();
				String lat = "" + pvo.getMpOrgLatMap();
				pvo.getMpIndex();
				// Names are escaped because they go inside single-quoted script literals.
				String point_name = escapeJs(pvo.getMeasurePointName());

				if(data_type == 0) {
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint('" + lon + "', '" + lat + "', '" + point_name + "', '13')");
					// The lineIndex text decides the connections. "0" links to an earlier point. A
					// bare number or '|'-separated numbers link to the points with those indexes.
					// ','-separated records carry full line data, and several records are joined
					// by '|'.
					String lineIndex = pvo.getLineIndex();
					if(lineIndex.equals("0")) {
						// A link needs a point before this one and prepoint_connect set to 1.
						// samepoint_connect then chooses between the nearest earlier point with
						// the same code index and the point directly before.
						if(i != 0 && pvo.getPrepoint_connect() == 1) {
							if(pvo.getSamepoint_connect() == 1) {
								// 같은 코드의 이전 점과 연결
								code pvo_code = (code) pvo.getCode();
								// Scans backwards and stops at the first match, so at most one
								// line is drawn. If nothing matches, no line is drawn.
								for(int j = i - 1; j >= 0; j--) {
									measurepoint pvo2 = (measurepoint) vec_point.elementAt(j);
									if(((code) pvo2.getCode()).codeIdx == pvo_code.codeIdx) {
										measureline line = new measureline();
										line.setS_point_idx(pvo.getPointIndex());
										line.setS_x(String.valueOf(pvo.getX()));
										line.setS_y(String.valueOf(pvo.getY()));
										line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
										line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
										line.setS_lon(String.valueOf(pvo.getLonO()));
										line.setS_lat(String.valueOf(pvo.getLatO()));
										pvo2.setDisplayValue(workDisplay);
										pvo2.setWorkCoord(workCoord);
										pvo2.autoCalcByOne();
										line.setE_point_idx(pvo2.getPointIndex());
										line.setE_x(String.valueOf(pvo2.getX()));
										line.setE_y(String.valueOf(pvo2.getY()));
										line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
										line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
										line.setE_lon(String.valueOf(pvo2.getLonO()));
										line.setE_lat(String.valueOf(pvo2.getLatO()));
										// Every addPnMeasureLine call in the type 0 branches
										// passes the other point's map coordinates first and this
										// point's second.
										webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
										break;
									}
								}
							} else {
								// 바로 이전 점과 연결
								new MeasureLineManager();
								measureline line = new measureline();
								line.setS_point_idx(pvo.getPointIndex());
								line.setS_x(String.valueOf(pvo.getX()));
								line.setS_y(String.valueOf(pvo.getY()));
								line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
								line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
								line.setS_lon(String.valueOf(pvo.getLonO()));
								line.setS_lat(String.valueOf(pvo.getLatO()));
								measurepoint pvo2 = (measurepoint) vec_point.elementAt(i - 1);
								pvo2.setDisplayValue(workDisplay);
								pvo2.setWorkCoord(workCoord);
								pvo2.autoCalcByOne();
								line.setE_point_idx(pvo2.getPointIndex());
								line.setE_x(String.valueOf(pvo2.getX()));
								line.setE_y(String.valueOf(pvo2.getY()));
								line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
								line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
								line.setE_lon(String.valueOf(pvo2.getLonO()));
								line.setE_lat(String.valueOf(pvo2.getLatO()));
								webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
							}
						}
					} else if(!lineIndex.contains(",")) {
						if(!lineIndex.contains("|")) {
							// 점 인덱스 하나로 연결
							measurepoint pvo2 = null;
							for(int j = 0; j < vec_point.size(); j++) {
								pvo2 = (measurepoint) vec_point.elementAt(j);
								if(pvo2.getPointIndex() == Integer.parseInt(pvo.getLineIndex())) {
									break;
								}
								// pvo2 is set back to null after each element that does not match,
								// so after the loop it is non-null only when a match was found.
								pvo2 = null;
							}
							if(pvo2 != null) {
								new MeasureLineManager();
								measureline line = new measureline();
								line.setS_point_idx(pvo.getPointIndex());
								line.setS_x(String.valueOf(pvo.getX()));
								line.setS_y(String.valueOf(pvo.getY()));
								line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
								line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
								line.setS_lon(String.valueOf(pvo.getLonO()));
								line.setS_lat(String.valueOf(pvo.getLatO()));
								pvo2.setDisplayValue(workDisplay);
								pvo2.setWorkCoord(workCoord);
								pvo2.autoCalcByOne();
								line.setE_point_idx(pvo2.getPointIndex());
								line.setE_x(String.valueOf(pvo2.getX()));
								line.setE_y(String.valueOf(pvo2.getY()));
								line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
								line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
								line.setE_lon(String.valueOf(pvo2.getLonO()));
								line.setE_lat(String.valueOf(pvo2.getLatO()));
								webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
							}
						} else {
							// '|'로 구분된 여러 점 인덱스로 연결
							String[] indexes = pvo.getLineIndex().split("\\|", -1);
							for(int j = 0; j < indexes.length; j++) {
								measurepoint pvo2 = null;
								for(int k = 0; k < vec_point.size(); k++) {
									pvo2 = (measurepoint) vec_point.elementAt(k);
									if(pvo2.getPointIndex() == Integer.parseInt(indexes[j])) {
										break;
									}
									pvo2 = null;
								}
								if(pvo2 != null) {
									measureline line = new measureline();
									line.setS_point_idx(pvo.getPointIndex());
									line.setS_x(String.valueOf(pvo.getX()));
									line.setS_y(String.valueOf(pvo.getY()));
									line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
									line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
									line.setS_lon(String.valueOf(pvo.getLonO()));
									line.setS_lat(String.valueOf(pvo.getLatO()));
									pvo2.setDisplayValue(workDisplay);
									pvo2.setWorkCoord(workCoord);
									pvo2.autoCalcByOne();
									line.setE_point_idx(pvo2.getPointIndex());
									line.setE_x(String.valueOf(pvo2.getX()));
									line.setE_y(String.valueOf(pvo2.getY()));
									line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
									line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
									line.setE_lon(String.valueOf(pvo2.getLonO()));
									line.setE_lat(String.valueOf(pvo2.getLatO()));
									webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
								}
							}
						}
					} else if(!lineIndex.contains("|")) {
						// ','로 구분된 선 정보 하나
						String[] items = pvo.getLineIndex().split("\\,", -1);
						measureline line = new measureline();
						line.setLine_idx(Integer.parseInt(items[0]));
						line.setS_point_idx(Integer.parseInt(items[1]));
						line.setS_x(items[2]);
						line.setS_y(items[3]);
						line.setE_point_idx(Integer.parseInt(items[4]));
						line.setE_x(items[5]);
						line.setE_y(items[6]);
						line.setColor(items[7]);
						line.setWidth(items[8]);
						line.setS_lon(items[9]);
						line.setS_lat(items[10]);
						line.setE_lon(items[11]);
						line.setE_lat(items[12]);
						// The start map position comes from this point. The end map position is
						// recomputed from the record's end lon and lat through a temporary
						// measurepoint.
						line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
						line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
						measurepoint pvo2 = new measurepoint();
						pvo2.setLonO(Double.parseDouble(line.getE_lon()));
						pvo2.setLatO(Double.parseDouble(line.getE_lat()));
						pvo2.setDisplayValue(workDisplay);
						pvo2.setWorkCoord(workCoord);
						pvo2.autoCalcByOne();
						line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
						line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
						webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
					} else {
						// '|'로 구분된 여러 선 정보
						String[] lines = pvo.getLineIndex().split("\\|", -1);
						for(int j = 0; j < lines.length; j++) {
							String[] items = lines[j].split("\\,", -1);
							measureline line = new measureline();
							line.setLine_idx(Integer.parseInt(items[0]));
							line.setS_point_idx(Integer.parseInt(items[1]));
							line.setS_x(items[2]);
							line.setS_y(items[3]);
							line.setE_point_idx(Integer.parseInt(items[4]));
							line.setE_x(items[5]);
							line.setE_y(items[6]);
							line.setColor(items[7]);
							line.setWidth(items[8]);
							line.setS_lon(items[9]);
							line.setS_lat(items[10]);
							line.setE_lon(items[11]);
							line.setE_lat(items[12]);
							line.setS_map_x(String.valueOf(pvo.getMpLonMap()));
							line.setS_map_y(String.valueOf(pvo.getMpLatMap()));
							measurepoint pvo2 = new measurepoint();
							pvo2.setLonO(Double.parseDouble(line.getE_lon()));
							pvo2.setLatO(Double.parseDouble(line.getE_lat()));
							pvo2.setDisplayValue(workDisplay);
							pvo2.setWorkCoord(workCoord);
							pvo2.autoCalcByOne();
							line.setE_map_x(String.valueOf(pvo2.getMpLonMap()));
							line.setE_map_y(String.valueOf(pvo2.getMpLatMap()));
							webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + line.getE_map_x() + "', '" + line.getE_map_y() + "', '" + line.getS_map_x() + "', '" + line.getS_map_y() + "')");
						}
					}
					// Centring happens once, on the last point, after its marker and lines are
					// drawn.
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
				} else if(data_type == 3) {
					// Stakeout points are drawn as markers only, with no connecting lines.
					webview.loadUrl("javascript:fisMap.addPnStakeoutPoint('" + lon + "', '" + lat + "', '" + point_name + "', '13')");
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
				} else if(data_type == 1) {
					// Consecutive points are always joined, using the previous iteration's map
					// coordinates.
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint('" + lon + "', '" + lat + "', '" + point_name + "', '15')");
					if(i != 0) {
						webview.loadUrl("javascript:fisMap.addPnVerticalLine('" + pre_lon + "', '" + pre_lat + "', '" + lon + "', '" + lat + "')");
					}
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
				} else if(data_type == 2) {
					webview.loadUrl("javascript:fisMap.addPnCrossPoint('" + lon + "', '" + lat + "', '" + point_name + "', '15')");
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
				} else if(data_type == 4) {
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint('" + lon + "', '" + lat + "', '" + point_name + "', '13')");
					// In type 4 a point joins the previous one only when prepoint_connect is 1.
					if(i != 0 && pvo.getPrepoint_connect() == 1) {
						webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + pre_lon + "', '" + pre_lat + "', '" + lon + "', '" + lat + "')");
					}
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
					// A line text containing this marker substring adds a second line from the
					// previous point and an unnamed marker at the midpoint. For example,
					// 127.0/37.0 followed by 127.2/37.4 gives a marker at 127.1/37.2.
					if(pvo.getLine().indexOf("_\uc885") != -1) {
						webview.loadUrl("javascript:fisMap.addPnMeasureLine('" + pre_lon + "', '" + pre_lat + "', '" + lon + "', '" + lat + "')");
						// 이전 점과의 중간점 표시
						String mid_lon = "";
						String mid_lat;
						// On the first point pre_lon is empty, so parsing throws and both midpoint
						// strings stay empty.
						try {
							mid_lon = String.valueOf((Double.parseDouble(pre_lon) + Double.parseDouble(lon)) / 2.0);
							mid_lat = String.valueOf((Double.parseDouble(pre_lat) + Double.parseDouble(lat)) / 2.0);
						} catch (Exception e) {
							mid_lat = "";
						}
						webview.loadUrl("javascript:fisMap.addPnMeasurePoint('" + mid_lon + "', '" + mid_lat + "', '', '13')");
					}
				} else if(data_type == 5) {
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint('" + lon + "', '" + lat + "', '" + point_name + "', '15')");
					if(i != 0) {
						webview.loadUrl("javascript:fisMap.addPnVerticalLine('" + pre_lon + "', '" + pre_lat + "', '" + lon + "', '" + lat + "')");
					}
					if(i == vec_point.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level(" + lon + ", " + lat + ", 12)");
					}
				}
				// The previous coordinates are updated after drawing, so the next point links back
				// to this one.
				i++;
				pre_lon = lon;
				pre_lat = lat;
			}
		}
	}
	
	/**
	 * 설계점 리스트 삽입 처리(새로운 설계점 추가)
	 * */
	public Handler add_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Only what == 1 is handled. The Vector from AsyncDxfPointAdd is kept in
				// addVecPoint so ariseGenEvent can append it after a successful add, and it is
				// then sent to design_operation.Add_Job.
				if(msg.what == 1) // 설계점 삽입
				{
					addVecPoint = (Vector<measurepoint>) msg.obj;

					// DESIGNADD
					design_operation.Add_Job(addVecPoint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 좌표추가 리스너
	 */
	public View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch(v.getId()) {
			case R.id.btn_add_all:
			{
				// Checks every row for display, then gives each item mpType 500 and the next name
				// from makePointName in row order. The items are the adapter's own objects, so the
				// rows now carry the new names.
				if(mAdapter.getCount() > 0) {

					// 체크리스트 전체 체크
					for(int i = 0; i < mAdapter.getCount(); i++) {
						mAdapter.setChecked(i, true);

					}
					mAdapter.notifyDataSetChanged();


					Vector<measurepoint> vec_point = new Vector<measurepoint>();
					try {
						for(int i = 0; i < mAdapter.getCount(); i++) {
							measurepoint designVO = (measurepoint) mAdapter.getItem(i);
							designVO.setMpType(500);
							designVO.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							designVO.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							designVO.setMeasurePointName((makePointName()));
							vec_point.add(designVO);
						}

						if(vec_point.size() > 0) {
							showCheckDialog(SELECT_ALL_POINT, vec_point);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;

			case R.id.btn_add_select:
			{
				if(mAdapter.getCount() > 0) {

					// Same steps as add-all, but only for checked rows and without changing any
					// check. With no row checked, a toast is shown instead of the dialog.
					Vector<measurepoint> vec_point = new Vector<measurepoint>();
					try {
						for(int i = 0; i < mAdapter.getCount(); i++) {
							if(mAdapter.getChecked(i)) {
								measurepoint designVO = (measurepoint) mAdapter.getItem(i);
								designVO.setMpType(500);
								designVO.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								designVO.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								designVO.setMeasurePointName((makePointName()));
								vec_point.add(designVO);	
							}
						}					

						if(vec_point.size() > 0) {
							showCheckDialog(SELECT_POINT, vec_point);
						} else {
							Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} 
			}
			break;

			case R.id.btn_add_cancel:
			{					
				// 선택된 좌표 등록 화면 닫기
				if(lin_point_pick !=  null) {
					lin_point_pick.setVisibility(View.GONE);
				}

				// 어댑터 초기화
				if(mAdapter != null) {
					mAdapter.removeAll();
				}
			}
			break;

			case R.id.btn_cancel_point:
			{
				view_interface.viewPreviousScreen();
			}
			break;

			case R.id.btn_add_point:
			{
				// Sends the shown x and y text back to the previous screen as add_lon and add_lat.
				String add_lon = tv_x.getText().toString();
				String add_lat = tv_y.getText().toString();

				Bundle bundle = new Bundle();
				bundle.putString("add_lon", add_lon);
				bundle.putString("add_lat", add_lat);
				view_interface.viewPreviousScreen(bundle);
			}
			break;

			}
		}
	};




	// 좌표 추가
	/**
	 * 선택된 좌표 리스트 아답터
	 */
	private class ViewHolder {
		/**
		 * Caches the row views so that getView can skip findViewById on recycled rows.
		 */
		public CheckBox ckb_select = null;
		public TextView tv_pick_num = null;
		public TextView tv_pick_lon = null;
		public TextView tv_pick_lat = null;
		public TextView tv_point_text = null;


	}

	/**
	 * list_data and list_checked are parallel lists. Every add, remove and clear changes both, so
	 * index i always describes the same row. Only removeItem notifies the view itself; callers of
	 * the other mutators must call refresh.
	 */
	private class ListViewAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater = null;
		private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();
		private ArrayList<Boolean> list_checked = new ArrayList<Boolean>(); 

		public ListViewAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		}

		public void addItem(final measurepoint vo) {
			list_data.add(vo);
			// New rows always start unchecked.
			list_checked.add(false);
		}

		public void removeItem(final int position) {
			list_data.remove(position);
			list_checked.remove(position);

			refresh();
		}

		public void refresh() {
			// Notifies through the outer mAdapter field, which holds the only instance, created in
			// setInit.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list_data.size();
		}

		@Override
		public Object getItem(int position) {
			return list_data.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void removeAll() {
			list_data.clear();
			list_checked.clear();
		}

		public void setChecked(int position, boolean checked) {
			list_checked.set(position, checked);
		}

		public boolean getChecked(int position) {
			return list_checked.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View v = convertView;
			// Inflates and caches a holder only when there is no view to recycle.
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.point_pick_list_item, null);

				holder.ckb_select = (CheckBox) v.findViewById(R.id.ckb_select);					
				holder.tv_pick_num = (TextView) v.findViewById(R.id.tv_pick_num);
				holder.tv_pick_lon = (TextView) v.findViewById(R.id.tv_pick_lon);
				holder.tv_pick_lat = (TextView) v.findViewById(R.id.tv_pick_lat);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final measurepoint vo = list_data.get(position);
			// The check state comes from list_checked, not from the CheckBox. The box is made
			// non-clickable so only the row click listener changes the state.
			holder.ckb_select.setChecked(list_checked.get(position));
			holder.tv_pick_num.setText("[" + vo.getMeasurePointName() + "]");
			// Shows X in the lon column and Y in the lat column, each to three decimals.
			holder.tv_pick_lon.setText(Util.AppPointDecimalString(vo.getX(), 3));
			holder.tv_pick_lat.setText(Util.AppPointDecimalString(vo.getY(), 3));

			holder.ckb_select.setClickable(false);

			final ViewHolder holder2 = holder;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 리스트 클릭 시 체크 상태 토글
					if(singleSelMode == false) {				
						list_checked.set(position, !holder2.ckb_select.isChecked());
						mAdapter.refresh();
					} else {
						if(mAdapter.getCount() > 0) {

							for(int i = 0; i < mAdapter.getCount(); i++) {
								mAdapter.setChecked(i, false);
							}

							list_checked.set(position, !holder2.ckb_select.isChecked());
							mAdapter.refresh();							
						}
					}
				}	
			});


			return v;
		}
	}

	/**
	 * 전체선택, 선택 좌표 추가 구분 다이얼로그
	 * @param check_type
	 * @param vec_point
	 */
	private void showCheckDialog(int check_type, final Vector vec_point) {
		String title_store = "";

		// An unknown check_type leaves the message empty.
		switch(check_type) {
		case SELECT_ALL_POINT:
			title_store = getString(R.string.drawings_add_all_select_point);
			break;
		case SELECT_POINT:
			title_store = getString(R.string.drawings_add_select_point);
			break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// The dialog cannot be dismissed by back or outside taps. Add shows a progress dialog and
		// routes by call_type. Design-add-point returns only the first point as a line endpoint,
		// standard add returns the first point's location, and any other caller saves the whole
		// batch through AsyncDxfPointAdd.
		builder.setTitle(R.string.notification).setMessage(title_store).setCancelable(false).setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				view_interface.showProgressDialog(getString(R.string.add_msg));
				if(call_type == PolarisCommonOnCADMapFragment.CADMAP_DRAWING_FOR_DESIGN_ADD_POINT)
				{
					add_line_point(vec_point);
				} 
				else if(call_type == ConstantValue.CALL_TYPE_STD_ADD)
				{
					addStdLocation(vec_point);
				}
				else {
					// Committing the batch moves the rewind point to the next unused name.
					first_point_name = next_point_name;
					// 설계점 삽입
					new AsyncDxfPointAdd(mActivity, vec_point, add_handler).execute();
				}

			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Rewinds naming so the names handed out for this batch are given again next time.
				next_point_name = first_point_name;
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}






	private void add_line_point(Vector vec_point)
	{
		// Only the first point is used. After the TM calculation without calibration, the geoid
		// height is added to the stored height, for example 10.0 plus 25.3 gives 35.3. The point
		// is then named first_point_name.
		measurepoint pvo = (measurepoint) vec_point.elementAt(0);
		pvo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		pvo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		pvo.autoCalcByTmNoCalib();

		pvo.geoid_H = Util.getGeoidHeight(mActivity, pvo);

		pvo.setHeightO(pvo.getHeightO() + pvo.geoid_H);
		pvo.setMeasurePointName(first_point_name);

		Bundle bundle = new Bundle();	
		// LINE_TYPE 1001 fills the start keys and 1002 fills the end keys. Any other value returns
		// only LINE_TYPE, which the line after these branches always puts.
		if(getArguments().getInt("LINE_TYPE") == 1001)
		{
			bundle.putInt("LINE_TYPE", 1001);
			bundle.putString("LINE_START_NAME", pvo.getMeasurePointName());
			bundle.putDouble("LINE_START_LAT", pvo.getOriginLatO());
			bundle.putDouble("LINE_START_LON", pvo.getOriginLonO());
			bundle.putDouble("LINE_START_H", pvo.getOriginHeightO());
			bundle.putDouble("LINE_START_GEOID_H", pvo.geoid_H);
			bundle.putDouble("LINE_START_ELLIP_H", pvo.getEllipHeight());		

		}
		else if(getArguments().getInt("LINE_TYPE") == 1002)
		{
			bundle.putInt("LINE_TYPE", 1002);
			bundle.putString("LINE_END_NAME", pvo.getMeasurePointName());
			bundle.putDouble("LINE_END_LAT", pvo.getOriginLatO());
			bundle.putDouble("LINE_END_LON", pvo.getOriginLonO());
			bundle.putDouble("LINE_END_H", pvo.getOriginHeightO());
			bundle.putDouble("LINE_END_GEOID_H", pvo.geoid_H);
			bundle.putDouble("LINE_END_ELLIP_H", pvo.getEllipHeight());


		}
		bundle.putInt("LINE_TYPE", getArguments().getInt("LINE_TYPE"));
		view_interface.viewPreviousScreen(bundle);
		view_interface.dismissProgressDialog();
	}

	private void addStdLocation(Vector vec_point)
	{
		measurepoint pvo = (measurepoint) vec_point.elementAt(0);
		pvo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		pvo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		pvo.autoCalcByTmNoCalib();

		pvo.geoid_H = Util.getGeoidHeight(mActivity, pvo);
		pvo.setHeightO(pvo.getHeightO() + pvo.geoid_H);

		// Reuses the fragment's own argument Bundle when it exists, so the previous screen also
		// gets back every original argument next to lat and lon, both as strings.
		Bundle bundle = getArguments();
		if(bundle == null)
		{
			bundle = new Bundle();
		}
		bundle.putString("lat", "" + pvo.getOriginLatO());
		bundle.putString("lon", "" + pvo.getOriginLonO());

		view_interface.viewPreviousScreen(bundle);
		view_interface.dismissProgressDialog();

	}

	/**
	 * 좌표추가 이름 측점명
	 */
	private String makePointName() {
		// Returns the current next_point_name and advances it. If nextPointName throws, the name
		// is still returned but not advanced, so the next call returns the same name.
		String point_name = "";		
		try {
			point_name = next_point_name;					
			next_point_name = Util.nextPointName(point_name);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return point_name;
	}

	/** 좌표 추가 : End ********************************************************/

	@Override
	public void actionChangeZoomRate(ZoomRate zoomRate) {
		// Zoom changes may arrive off the UI thread, so the label update is posted to it.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_zoomrate.setText(zoomRate.getZoomRate());
			}
		});
	}




	/*=====================================================================================================================*/
	
	@Override
	public void ariseGenEvent(senderObject senderAsync, String str,
			int action) {
		// DESIGNADD
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		// Only action 10400 is handled. When logoutConcurrent reports a concurrent logout for the
		// return code, the method stops there.
		if(action == 10400)
		{
			if (app.logoutConcurrent(senderAsync.getRetCode(), mActivity)) {
				return;
			}

			switch(senderAsync.getSubActionCode())
			{
			case constraints.ACTIONCODE.POINTADD:
				int result = senderAsync.getRetCode();
				switch (result) {

				// 정상 등록
				case constraints.RETCODE.SUCCESS:	
					if(senderAsync != null)
					{								
						senderAsync.getRetObject();

						// The random-point panel is reset only when both panels are bound.
						if(lin_point_pick != null  && lin_random_point_pick != null) {	
							lin_point_pick.setVisibility(View.GONE);
							lin_random_point_pick.setVisibility(View.GONE);
							tv_random_point_lat.setText("0");
							tv_random_point_lon.setText("0");
						}
						
						// marker clear
						communicate.gl_deselectObject();

						if(addVecPoint != null && addVecPoint.size() > 0)
						{
							// Added points join the local design list only after a SUCCESS result.
							// addVecPoint is then cleared so a later event cannot append them
							// twice.
							app.getCurrentWorkInfo().workMeasure.designPointList().addAll(addVecPoint);
							addVecPoint.clear();
						}

						try {
							// Redraws the markers so the points just added appear.
							requestPointList();// 마커를 새레 그린다.
						} catch (Exception e) {
							e.printStackTrace();
						}							

						if(lin_point_pick != null) {
							lin_point_pick.setVisibility(View.GONE);
						}

						Util.showToast(mActivity, R.string.success_add_point);

					}
					break;	
					// 실패
				case constraints.RETCODE.FAIL:	
					try {
						Toast.makeText(mActivity, senderAsync.getMessage() + ", retCode = " +  senderAsync.getRetCode(), Toast.LENGTH_SHORT).show();	
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				}
				// The progress dialog from showCheckDialog is dismissed for every POINTADD result
				// code, not only for SUCCESS or FAIL.
				view_interface.dismissProgressDialog();
				break;
			case constraints.ACTIONCODE.POINTLIST:
			{
				int result_type = senderAsync.getRetCode();
				switch (result_type) {

				// 정상 등록
				case constraints.RETCODE.SUCCESS:	
					if(senderAsync != null)
					{
						try {
							// Inside the try, so an unbound panel only prints a stack trace.
							lin_point_pick.setVisibility(View.GONE);
							Util.showToast(mActivity, R.string.success_add_point);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;	
					// 실패
				case constraints.RETCODE.FAIL:	
					try {
						Toast.makeText(mActivity, senderAsync.getMessage() + ", retCode = " +  senderAsync.getRetCode(), Toast.LENGTH_SHORT).show();					
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
			}
			break;										        								

			}
		}
	} 

}
