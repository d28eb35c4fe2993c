/*
 * Hosts an OpenGL view of a DXF drawing inside a fragment and turns drawing events and toolbar
 * actions into geometry work on the current selection. onAttach caches the context, application
 * and preferences. setView builds the GL view and progress dialog, and setFunc then reads that
 * view and opens the drawing, so setView must run first. setInit builds the event listener that
 * sends renderer events to overridable no-op action hooks. The calc methods write derived points
 * into the static Environment.Select_Obj, and selectObjects later gathers them into
 * vec_selected_obj for setPointDraw. Edit, snap and one-object modes live in static Environment
 * fields shared with the renderer.
 */
package com.quadaro.smfs.view.map;

import telvonex.quadaro.com.telvonex.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.format.StringUtils;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DcProgressCircleBar;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DigitalGraphic;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.FileChooser;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.Communicate;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.DcCadListener;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.SenderEvent;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.MyGlSurfaceView;
import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.androdxfglviewer.UI.LayerCheckDialog2;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.SoftKeyboard;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.util.Vector;

/**
 * Base class whose action and draw hooks do nothing here, so a subclass supplies all reactions to
 * selections, markers and zoom.
 */
public class PolarisCADMapBaseFragment extends Fragment {

	/**
	 * Context, activity, application, preferences and ViewInterface are all filled in onAttach;
	 * softKeyboard stays null until setSoftKeyboardController is called.
	 */
	protected Context mContext = null;
	protected Activity mActivity = null;
	protected SmartMGApplication app = null;
	protected SharedPreferences pref= null;
	protected SharedPreferences.Editor edit = null;
	protected ViewInterface view_interface = null;
	protected SoftKeyboard softKeyboard = null;

	/**
	 * Created in setView. setBright, viewMode, editMode, DialogDxfInfoView and the calc methods
	 * dereference it without a guard, so they need setView to have run.
	 */
	public MyGlSurfaceView mGLView;
	protected FrameLayout FrameView;
	protected int currentTestPosition = 1;
	protected DcProgressCircleBar progress = null;
	/**
	 * Refreshed from Environment.Select_Obj on every selectObjects call.
	 */
	protected SelectObject selectObject = null;
	/**
	 * Stays null until setInit runs initListener; read through getDcCadListener.
	 */
	private DcCadListener dcCadListener = null;
	protected Communicate communicate = null;
	/**
	 * Copied from the loaded drawing's total X and Y distances each time selectObjects finds
	 * something to show.
	 */
	protected double distX=0;
	protected double distY=0;

	/**
	 * Flips each time the same calc action repeats and is reset to false on a switch, so presses
	 * alternate false, true, false: the first calcNDivide sets calcType and clears it, and the
	 * second press makes it true.
	 */
	protected boolean calcFlag = true;
	/**
	 * -1 means no calc action has run yet; each calc method sets it to its CALC_TYPE_* code.
	 */
	protected int calcType = -1;
	public static final int CALC_TYPE_POINT = 1;
	public static final int CALC_TYPE_NGAP = 2;
	public static final int CALC_TYPE_METER = 3;
	public static final int CALC_TYPE_CENTER = 4;
	public static final int CALC_TYPE_OFFSET = 5;
	public static final int CALC_TYPE_CROSS = 6;
	/**
	 * Cycles 0, 1, 2, 3 on repeated makeCrossLines presses; makeCrossLines maps it to the two
	 * forward flags passed to getCrossPolyLine.
	 */
	protected int calcCrossType = 0;
	/**
	 * Captured from calcFlag on entry to cross mode, before initCalcOption clears calcFlag, so it
	 * keeps the direction the previous divide or offset calc ended with.
	 */
	protected boolean mCrossReverse = false;

	/**
	 * Layer colors used when drawing; many constants share a value, so changing one constant
	 * leaves the others as they are.
	 */
	protected static final int COLOR_POINT_FLY_IMAGE_ANALYSIS = Color.CYAN;
	protected static final int COLOR_POINT_STAKEOUT = Color.BLUE;
	protected static final int COLOR_POINT_CURRENT = Color.BLUE;	// 현재위치
	protected static final int COLOR_LINE_CURRENT = Color.BLUE; // 현재위치
	protected static final int COLOR_LINE_ROUTE = Color.RED;
	protected static final int COLOR_POINT_ROUTE = Color.RED;
	protected static final int COLOR_LINE_DESIGN = Color.BLUE;
	protected static final int COLOR_POINT_DESIGN = Color.CYAN;
	protected static final int COLOR_POINT_DOGEUN = Color.rgb(255, 0, 127);	// 도근점
	protected static final int COLOR_POINT_CALIBRATION = Color.rgb(95, 0, 255);
	protected static final int COLOR_LINE_ADMIN = Color.BLUE;
	protected static final int COLOR_LINE_JIJEOG = Color.YELLOW;
	protected static final int COLOR_POINT_JIJEOG = Color.YELLOW;
	protected static final int COLOR_TREE = Color.GREEN;
	protected static final int COLOR_LINE_CROSS_DESIGN = Color.RED;
	protected static final int COLOR_POINT_CROSS_DESIGN = Color.CYAN;
	protected static final int COLOR_POINT_CROSS = Color.GREEN;
	protected static final int COLOR_TREE_S_NO = Color.GREEN; // 임도 시공전
	protected static final int COLOR_TREE_S_COMP = Color.BLUE; // 임도 시공완료
	protected static final int COLOR_TREE_S_ERROR = Color.RED;  // 임도 이상
	protected static final int TYPE_CROSS_CALC_POINT = 0;			//교차점(한방향)
	protected static final int TYPE_CROSS_INFLECTION_POINT = 1;	//전개점(한방향)
	protected static final int TYPE_CROSS_CALC_POINT_DUP = 2;	//교차점x(양방향)
	protected static final int TYPE_CROSS_INFLECTION_POINT_DUP = 3;	//전개점x(양방향)
	protected static final int COLOR_LINE_SURVEY_DESIGN = Color.BLUE;
	protected static final int COLOR_POINT_SURVEY_DESIGN = Color.CYAN;
	protected static final int COLOR_LINE_SURVEY = Color.BLUE; // 현황측량
	protected static final int COLOR_POINT_SURVEY = Color.BLUE; // 현황측량
	protected static final int COLOR_STD_BASE = Color.CYAN; // 기준점
	protected static final int COLOR_POINT_TMP = Color.RED; //임시점
	protected static final int COLOR_POINT_SEARCH_POSITION = Color.rgb(201, 0, 0);//지피에스조사

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public PolarisCADMapBaseFragment() {
	}

	/**
	 * The host context must be an Activity that implements ViewInterface, and its application must
	 * be a SmartMGApplication; otherwise these casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
		this.mActivity = (Activity) context;
		this.view_interface = (ViewInterface) context;
		this.app = (SmartMGApplication) this.mActivity.getApplicationContext();
		this.pref = this.app.getPreferencesManager().getSharedPreferences();
		this.edit = this.app.getPreferencesManager().getSharedPreferencesEditor();
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Environment fields are static and outlive this fragment, so the modes are reset here;
	 * exceptions are swallowed so that teardown still completes.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(mGLView!=null)	mGLView.onPause();
			viewModeForOnDestroy();
		}catch(Exception e) {}
	}

	/**
	 * Registers this fragment with the application and builds the listener; until this runs,
	 * getDcCadListener returns null.
	 */
	protected void setInit() throws Exception {
		app.setCadBaseFragment(this);
		initListener();
	}

	/**
	 * Puts the GL view into the graphicsView container. The progress dialog cannot be cancelled,
	 * so only dcStopProgress closes it.
	 */
	protected void setView(View view) throws Exception {
		FrameView = view.findViewById(R.id.graphicsView);
		mGLView = new MyGlSurfaceView(this.mActivity);
		FrameView.addView(mGLView);
		mGLView.setVisibility(View.VISIBLE);

		progress = new DcProgressCircleBar(this.mActivity);
		progress.setCancelable(false);
	}

	/**
	 * The background color key defaults to 1, the first value in setBright's cycle. Opening the
	 * drawing with messages enabled shows a toast when no file can be found.
	 */
	protected void setFunc() throws Exception {
		communicate = mGLView.getCommunicate();
		Environment.BGColor = pref.getInt("CAD_OPTS_BRIGHT", 1);
		fileOpenDefault(true);//draw file open
	}


	protected void setSoftKeyboardEvent() {

	}


	/**
	 * Binds the keyboard helper to the given layout through the system input method service.
	 */
	protected void setSoftKeyboardController(LinearLayout ll){
		InputMethodManager imm  = (InputMethodManager)this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		softKeyboard = new SoftKeyboard(ll, imm);
	}

	public DcCadListener getDcCadListener() {
		return dcCadListener;
	}

	/**
	 * Sends event codes to the hooks. Codes 100 and 200 both report progress, 300 marks loading
	 * done, 1000 is a selection, 2000 a zoom change, and 3000, 4000 and 5000 are taps on points.
	 * Any other code is ignored, as are point events whose payload is not a PolaPoint.
	 */
	private void initListener() {
		this.dcCadListener = new DcCadListener() {
			@Override
			public void eventListener(SenderEvent senderEvent) {
				int event_code = senderEvent.getEventCode();

				switch (event_code) {

				// loading progress
				case 100:
				case 200:
					actionProgressLoading(senderEvent.getMsg());
					break;
				// loading finished
				case 300:
					actionFinishLoading();
					break;
				// object selected
				case 1000:
					// While temporary-point mode is showing, a selection event does not reach
					// actionSelectObject.
					if(!mGLView.pUnit.isTempPointShow()) {
						actionSelectObject();
					}
					break;
				// zoom rate changed
				case 2000:
					// The payload is cast without a type check, so a code 2000 event must carry a
					// ZoomRate.
					actionChangeZoomRate((ZoomRate)senderEvent.getSenderEventObject());
					break;
				// marker selected
				case 3000:
					if(senderEvent.getSenderEventObject() instanceof PolaPoint) {
						PolaPoint p = (PolaPoint)senderEvent.getSenderEventObject();
						// Text-only markers produce no callback. Data types 15 and 16 get their
						// own hooks, and every other type goes to actionSelectPosker.
						if( p.isTextOnly() ) break;
						if( p.getDataType() == 15 ) {
							actionSelectPoskerDogeun(p);
						}else if( p.getDataType() == 16 ) {
							actionSelectPoskerCalibration(p);
						} else {
							actionSelectPosker(p);
						}
					}
					break;

				// temporary position clicked
				case 4000:
					if(senderEvent.getSenderEventObject() instanceof PolaPoint) {
						PolaPoint p = (PolaPoint)senderEvent.getSenderEventObject();
						// Only the point's current position is passed on, as separate x, y and z
						// values.
						actionClickTempPosition(p.getCurPos().x, p.getCurPos().y, p.getCurPos().z);
					}
					break;
				// DAA position clicked
				case 5000:
					if(senderEvent.getSenderEventObject() instanceof PolaPoint) {
						PolaPoint p = (PolaPoint)senderEvent.getSenderEventObject();
						actionClickDaaPosition(p.getCurPos().x, p.getCurPos().y, p.getCurPos().z);
					}
					break;

				}
			}
		};
	}

    /**
     * Default hooks do nothing; subclasses override the ones they need.
     */
    protected void actionProgressLoading(String msg){}
    protected void actionFinishLoading(){}
    protected void actionSelectObject(){;}
    protected void actionChangeZoomRate(ZoomRate rate){}
    protected void actionSelectPosker(PolaPoint p){}
    protected void actionSelectPoskerDogeun(PolaPoint p){}
    protected void actionSelectPoskerCalibration(PolaPoint p){}
    protected void actionClickTempPosition(double x, double y, double z){}
    protected void actionClickDaaPosition(double x, double y, double z){}

    /**
     * Layer-visibility callbacks meant to be called from outside the fragment; they do nothing in
     * this base class.
     */
    public void actionCheckCalibrationLayer(boolean b){}
    public void actionCheckDogeunjeomLayer(boolean b){}
    public void actionCheckDownloadAdminLayer(boolean b){}
    public void actionCheckDownloadContourLayer(boolean b){}
    public void actionCheckDownloadJijeogLayer(boolean b){}

	/**
	 * 파일 오픈
	 */
	protected void fileOpenDefault(boolean messageYN) {

		// Returns quietly when called before setView, because there is no view to load into.
		if(FrameView == null || mGLView == null) return;

		boolean existFile = true;
		boolean extensionCheckDwg = false;

		// 입력파일 dxf (OK)
		String fullDxfFileName = app.getCurrentWorkInfo().workBgFile;
		fullDxfFileName = Util.decodeDrawFileName(fullDxfFileName);
		if (!StringUtils.isEmpty(fullDxfFileName)) {
			String extension = Util.getExtension(fullDxfFileName);
			// A dwg file is refused with its own toast, and extensionCheckDwg then blocks the
			// generic no-file toast below.
			if("dwg".equalsIgnoreCase(extension)) {//dwg 파일확장자 체크
				extensionCheckDwg = true;
				existFile = false;
				Util.showToast(this.mActivity,R.string.no_support_dwg_file_in_dccad);
			}else {
				// The directory comes from the LOCAL_FILE_PATH preference, or
				// AppPath.DrawingsFilePath when that preference is unset.
				File file = new File(Util.setFileSeparator(pref.getString("LOCAL_FILE_PATH", AppPath.DrawingsFilePath)), fullDxfFileName);
				if(file.exists()) {
					mGLView.DxfFileOpen(Utility.getPathAtFullPath(file.getPath()), file.getName());
					// Clears the shared selection after a new drawing loads, so no selection
					// carries over from the earlier drawing.
					if (Environment.Select_Obj != null) Environment.Select_Obj.initialize();
					mGLView.requestRender();
				}else {
					existFile = false;
				}
			}
		}else {
			existFile = false;
		}

        // Any failure (empty name, dwg, or missing file) loads the blank drawing instead. The
        // toast appears only when messageYN is true, the file is not dwg, and the current view is
        // not FIS_MEASURE_CAD_VIEW.
        if(existFile == false) {
        	loadEmptyDrawing();
			if(!extensionCheckDwg && messageYN)	{
				if (this.app != null && this.app.getCurrent_view() == ConstantValue.FIS_MEASURE_CAD_VIEW) {
					//지형도 화면에서 발생시키지 않음
				} else {
					Util.showToast(this.mActivity, R.string.no_selected_a_drawing_file);
				}
			}
        }
	}
	
	/**
	 * Copies the bundled empty.dxf from assets into the .d_view folder under AppMainPath on first
	 * use; later calls reuse that copy.
	 */
	private void loadEmptyDrawing() {
		final String EMPTY_FILENAME = "empty.dxf";
		String emptyPath = AppPath.AppMainPath+".d_view"+File.separator;
		File emptyFile = new File(emptyPath, EMPTY_FILENAME);
		if(!emptyFile.exists()) {
			Util.copyAssetsFileToLocal(this.mActivity, EMPTY_FILENAME, emptyPath, EMPTY_FILENAME);
		}
		mGLView.DxfFileOpen(emptyPath, EMPTY_FILENAME);
		if (Environment.Select_Obj != null) Environment.Select_Obj.initialize();
		mGLView.requestRender();
	}

	/**
	 * The chooser is filtered to dxf, and the listener checks the extension again, so any other
	 * chosen file is ignored with no message.
	 */
	protected void fileOpenDialog() {
		FileChooser fileChooser=new FileChooser(this.mActivity);
		fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
			@Override public void fileSelected(File file) {

				Log.d("DXFTOUCH", " ###  선택 파일명 : "+file.getName());
				String fileformat = Utility.getFileExecutor(file.getName());

				if(fileformat.equals("dxf")){

					mGLView.DxfFileOpen(Utility.getPathAtFullPath(file.getPath()),file.getName());
					if (Environment.Select_Obj != null) Environment.Select_Obj.initialize();
					mGLView.requestRender();

				}
			}
		});
		fileChooser.setExtension("dxf");
		fileChooser.showDialog();
	}

	/**
	 * The layer dialog opens only when a drawing is loaded; otherwise the user gets the same
	 * no-file toast as fileOpenDefault.
	 */
	protected void openLayerDialog(){
		if(mGLView!=null && mGLView.mRenderer.mObjDrawing != null &&
				mGLView.mRenderer.mObjDrawing.getDxfFileDrawing() != null){
			FragmentManager fm = getFragmentManager();
			LayerCheckDialog2 layerCheckDialog = new LayerCheckDialog2();
			layerCheckDialog.show(fm, "LayerList");
		} else {
			Util.showToast(this.mActivity,R.string.no_selected_a_drawing_file);
		}
	}


	/**
	 * Any value other than 1, 3 or 4 wraps to 1. A stored 2 therefore becomes 1, and 5 becomes 1.
	 * The new value is not written back to preferences.
	 */
	protected void setBright() {
		// cycle background color 1 -> 3 -> 4 -> 5 -> 1
		if(Environment.BGColor == 1) {
			Environment.BGColor = 3;
		}else if(Environment.BGColor == 3) {
			Environment.BGColor = 4;
		}else if(Environment.BGColor == 4) {
			Environment.BGColor = 5;
		} else {
			Environment.BGColor = 1;
		}
		mGLView.requestRender();
	}

	/**
	 * ColorDrawable(0) is fully transparent, so only the progress content is visible. Failures,
	 * such as calling this before setView, are printed and not thrown.
	 */
	public void dcRunProgress(String strMsg) {
		try {
			progress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			progress.setProgressMessage(strMsg);
			progress.show();
			progress.startProgress();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void dcStopProgress() {
		try {
			progress.setStopProgress();
			progress.dismiss();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no drawing loaded, the dialog shows a not-loaded notice. Otherwise it lists file
	 * metadata (size in kb) and the drawing bounds, each formatted to four decimals.
	 */
	protected void DialogDxfInfoView() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this.mActivity);

		DXFFileDrawing dxfFileDraw = mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();

		if (dxfFileDraw == null) {
			ad.setMessage(Html.fromHtml("<strong><font size=\"10\" color=\"#000000\"> "
					+ "DXF FILE 정보 보기</font></strong><br/><p width=\"50\" align=\"center\"><font color=\"#ff0000\">"
					+ "  파일 로딩 전입니다. </font></p>"));

		} else {

			ad.setMessage(
					Html.fromHtml(
					"<strong><h1><font color=\"#000000\">  < DXF 파일 정보 ></font></h1></strong>"      +
					"<br/><font color=\"#000000\">"                                     +  " 파 일 명 : </font>" +
					"<font color=\"#0000ff\">" + dxfFileDraw.file_information.File_Name + "</font>" +
					"<br/><font color=\"#00000\">"                                       + " 파일위치 : " + "<br/>" + "</font>" +
					"<font color=\"#0000ff\">" + dxfFileDraw.file_information.File_Position     + "</font>" +
					"<br/><font color=\"#00000\">"                                      + " 파일날짜 : " + "</font>" +
					"<font color=\"#0000ff\">" + dxfFileDraw.file_information.File_date     + "</font>" +
					"<br/><font color=\"#00000\">"                                      + " 파일크기 : " + "</font>" +
					"<font color=\"#0000ff\">" + dxfFileDraw.file_information.File_Size     + "kb </font>" +



					"<br/><br/><br/><strong><h1><font color=\"#000000\">  < DXF FILE 도면 정보 ></font></h1></strong>" +
					"<br/><font color=\"#000000\">" + " WIDTH : " + "</font>" +
					"<font color=\"#0000ff\">" + String.format("%.4f", dxfFileDraw.getBoundaryWidth()) + "</font>" +
					"<br/><font color=\"#000000\">" + " HEIGHT : " + "</font>" +
					"<font color=\"#0000ff\">" + String.format("%.4f", dxfFileDraw.getBoundaryHeight()) + "</font>" +
					"<br/><font color=\"#000000\">" + " X1 / X2 : " + "</font>" +
					"<font color=\"#0000ff\">" + String.format("%.4f", dxfFileDraw.getBoundaryLeftTopX()) + " / " + String.format("%.4f", dxfFileDraw.getBoundaryRightBotX()) + "</font>" +
					"<br/><font color=\"#000000\">" + " Y1 / Y2 : " + "</font>" +
					"<font color=\"#0000ff\">" + String.format("%.4f", dxfFileDraw.getBoundaryLeftTopY()) + " / " + String.format("%.4f", dxfFileDraw.getBoundaryRightBotY()) + "</font>" +
					"<br/><font color=\"#000000\">" + " center X/Y : " + "</font>" +
					"<font color=\"#0000ff\">" + String.format("%.4f", dxfFileDraw.getBoundaryCenterX()) + " / " + String.format("%.4f", dxfFileDraw.getBoundaryCenterY()) + "</font>" + "<br/>"
					));

		}
		ad.setPositiveButton(getString(R.string.confirm), null);
		ad.show();

	}

	protected void selectTempPoint(ImageView iv){
		this.selectTempPoint(iv, true);
	}

	/**
	 * Mirrors the renderer's temporary-point state. When the mode is off, editing is enabled, the
	 * button is unhighlighted and all temporary points are removed. When it is on, editing is
	 * disabled and the button is highlighted.
	 */
	protected void selectTempPoint(ImageView iv, boolean showToast){
		initCalcOption();

		if(!mGLView.pUnit.isTempPointShow()) {
			Environment.editable_flag = true;
			if (showToast)	Util.showToast(this.mActivity,R.string.dccad_extru_temp_point_deactive);
			if(iv!=null)	iv.setBackgroundResource(android.R.color.transparent);
			removeAllTempPoint();
		} else {
			Environment.editable_flag = false;
			if (showToast)	Util.showToast(this.mActivity,R.string.dccad_extru_temp_point_active);
			if(iv!=null)	iv.setBackgroundResource(R.color.edit_input_box_bg);
		}
	}

	/**
	 * communicate is only set in setFunc, so this does nothing until then.
	 */
	protected void removeAllTempPoint() {
		if (communicate == null || mGLView == null)
			return;
		// 7: temporary point type
		communicate.gl_removePointAll(7);
		mGLView.requestRender();
	}

	/**
	 * The input is parsed as an integer count, so "4" divides the object into four parts. A line
	 * is treated as an open two-vertex path; a polyline passes all its vertices and its closed
	 * flag. calcFlag alternates on repeated presses and goes to the divider. Results go to
	 * Select_Obj.calcInPoints, which makeCrossLines and selectObjects read.
	 */
	protected void calcNDivide(String inputVal){
		if(calcType == CALC_TYPE_NGAP){
			calcFlag = !calcFlag;
		} else {
			calcType = CALC_TYPE_NGAP;
			initCalcOption();
		}
		SelectObject so = Environment.Select_Obj;
		// Earlier calc results are cleared before the selection check, so a press with nothing
		// selected still discards them.
		so.initCalcObj();
		Vec3 [] calcPoints = null;
		if(so.getExistSelectObject()){
			int divideCount = Util.convertStrToInteger(inputVal);
			if(so.selectLine != null){
				calcPoints = DigitalGraphic.getDividePointByNum(
						new Vec3[]{so.selectLine.GetVertsStartLine(), so.selectLine.GetVertsEndLine()},
						divideCount, false, calcFlag);
			} else if(so.selectPoly != null){
				int vecCount = so.selectPoly.getPointCount();
				Vec3 [] targetPoints = new Vec3 [vecCount];
				for(int i=0; i<vecCount; i++){
					targetPoints[i] = so.selectPoly.getPoint(i);
				}
				calcPoints = DigitalGraphic.getDividePointByNum(targetPoints, divideCount, so.selectPoly.getClosed(), calcFlag);
			}
		} else {
			Util.showToast(this.mActivity,R.string.dccad_no_selected_point);
		}
		if(calcPoints != null){
			Environment.Select_Obj.calcInPoints = calcPoints;
			this.actionSelectObject();
			if(mGLView != null)	mGLView.requestRender();
		}
	}

	/**
	 * Works like calcNDivide, but the input is parsed as a double spacing, for example "2.5",
	 * passed to getDividePointByMeter.
	 */
	protected void calcMeterDivide(String inputVal){

		if(calcType == CALC_TYPE_METER){
			calcFlag = !calcFlag;
		} else {
			calcType = CALC_TYPE_METER;
			initCalcOption();
		}
		SelectObject so = Environment.Select_Obj;
		so.initCalcObj();
		Vec3 [] calcPoints = null;
		if(so.getExistSelectObject()){
			double divideMeter = Util.convertStrToDouble(inputVal);
			if(so.selectLine != null){
				calcPoints = DigitalGraphic.getDividePointByMeter(
						new Vec3[]{so.selectLine.GetVertsStartLine(), so.selectLine.GetVertsEndLine()},
						divideMeter, false, calcFlag);
			} else if(so.selectPoly != null){
				int vecCount = so.selectPoly.getPointCount();
				Vec3 [] targetPoints = new Vec3 [vecCount];
				for(int i=0; i<vecCount; i++){
					targetPoints[i] = so.selectPoly.getPoint(i);
				}
				calcPoints = DigitalGraphic.getDividePointByMeter(targetPoints, divideMeter, so.selectPoly.getClosed(), calcFlag);
			}
		} else {
			Util.showToast(this.mActivity,R.string.dccad_no_selected_point);
		}
		if(calcPoints != null){
			Environment.Select_Obj.calcInPoints = calcPoints;
			this.actionSelectObject();
			if(mGLView != null)	mGLView.requestRender();
		}
	}

	/**
	 * Stores at most one point. If nothing is selected, slot 0 stays null and nothing is stored or
	 * redrawn.
	 */
	protected void calcCenterPolygon(){

		if(calcType == CALC_TYPE_CENTER){
			calcFlag = !calcFlag;
		} else {
			calcType = CALC_TYPE_CENTER;
			initCalcOption();
		}
		Vec3 [] calcPoints = new Vec3[1];
		SelectObject so = Environment.Select_Obj;
		so.initCalcObj();
		if(so.getExistSelectObject()){
			if(so.selectLine != null){
				calcPoints[0] = DigitalGraphic.getCenterFromObject(new Vec3[]{so.selectLine.GetVertsStartLine(), so.selectLine.GetVertsEndLine()}, false);
			} else if(so.selectPoly != null){
				int vecCount = so.selectPoly.getPointCount();
				Vec3 [] targetPoints = new Vec3 [vecCount];
				for(int i=0; i<vecCount; i++){
					targetPoints[i] = so.selectPoly.getPoint(i);
				}
				calcPoints[0] = DigitalGraphic.getCenterFromObject(targetPoints, so.selectPoly.getClosed());
			}
		} else {
			Util.showToast(this.mActivity,R.string.dccad_no_selected_point);
		}
		if(calcPoints[0] != null){
			Environment.Select_Obj.calcInPoints = calcPoints;
			this.actionSelectObject();
			if(mGLView != null)	mGLView.requestRender();
		}
	}

	protected void calcTwoLineMeetPoint(ImageView iv){
		this.calcTwoLineMeetPoint(iv, true);
	}

	/**
	 * Only reports the current OBJECT_SNAP_MODE through a toast and the button background; the
	 * flag is not changed here.
	 */
	protected void calcTwoLineMeetPoint(ImageView iv, boolean showToast){
		initCalcOption();

		if(Environment.OBJECT_SNAP_MODE){
			if (showToast) {
				Util.showToast(this.mActivity,R.string.dccad_activate_inter_select_mode);
			}
			if(iv!=null)	iv.setBackgroundResource(R.color.edit_input_box_bg);
		} else {
			if (showToast) {
				Util.showToast(this.mActivity,R.string.dccad_deactivate_inter_select_mode);
			}
			if(iv!=null)	iv.setBackgroundResource(android.R.color.transparent);
		}
		
		if(mGLView != null)	mGLView.requestRender();
	}

	protected void deactiveTwoLineMeetPoint(){	
		Environment.OBJECT_SNAP_MODE = false;
		if(mGLView != null)	mGLView.requestRender();
	}

	/**
	 * Calls getOffsetObject twice on the same vertices, once with true and once with false. The
	 * true result goes to calcInPoints and the false result to calcOutPoints. A non-null
	 * calcOutPoints is what saveTempObject and makeCrossLines read as an offset result. The hook
	 * and redraw run even when nothing is selected.
	 */
	protected void calcOffsetPolyLine(String inputVal){

		if(calcType == CALC_TYPE_OFFSET){
			calcFlag = !calcFlag;
		} else {
			calcType = CALC_TYPE_OFFSET;
			initCalcOption();
		}
		SelectObject so = Environment.Select_Obj;
		so.initCalcObj();
		Vec3 [] calcPoints = null;
		Vec3 [] outPoints = null;
		double offsetVal = Util.convertStrToDouble(inputVal);

		if(so.getExistSelectObject()){
			if(so.selectLine != null){
				Vec3 [] retObj = new Vec3[]{so.selectLine.GetVertsStartLine(), so.selectLine.GetVertsEndLine()};
				calcPoints = DigitalGraphic.getOffsetObject(retObj, offsetVal, true, false);
				outPoints  = DigitalGraphic.getOffsetObject(retObj, offsetVal, false, false);
			} else if(so.selectPoly != null){
				int vecCount = so.selectPoly.getPointCount();
				Vec3 [] targetPoints = new Vec3 [vecCount];
				for(int i=0; i<vecCount; i++){
					targetPoints[i] = so.selectPoly.getPoint(i);
				}
				calcPoints = DigitalGraphic.getOffsetObject(targetPoints, offsetVal, true, so.selectPoly.getClosed());
				outPoints  = DigitalGraphic.getOffsetObject(targetPoints, offsetVal, false, so.selectPoly.getClosed());
			}
		} else {
			Util.showToast(this.mActivity,R.string.dccad_no_selected_object);
		}
		if(calcPoints != null) {
			Environment.Select_Obj.calcInPoints = calcPoints;
		}
		if(outPoints != null) {
			Environment.Select_Obj.calcOutPoints = outPoints;
		}
		this.actionSelectObject();
		if(mGLView != null)	mGLView.requestRender();
	}

	/**
	 * Acts only when a line or polyline is selected. An offset result saves both sides as cyan
	 * polylines, width 3, on the temporary layer. Otherwise cross lines are saved in yellow. With
	 * neither, a toast says which result is missing. In every case the selection is reset at the
	 * end.
	 */
	protected void saveTempObject(){
		initCalcOption();
		SelectObject so = Environment.Select_Obj;
		if(so.selectPoly != null || so.selectLine != null) {
			if(so.calcOutPoints != null){
				int vecCount = 0;
				if(so.calcInPoints != null){
					vecCount = so.calcInPoints.length;
					TinyPolyLine tmpSaveObj = new TinyPolyLine();
					tmpSaveObj.setObjType(0);
					for(int i=0; i<vecCount; i++){
						tmpSaveObj.SetVerties(so.calcInPoints[i].x, so.calcInPoints[i].y, so.calcInPoints[i].z);	
					}
					if(so.selectPoly != null){
						tmpSaveObj.setClosed(so.selectPoly.getClosed());
					} else {
						tmpSaveObj.setClosed(false);
					}
					tmpSaveObj.setColor(Color.CYAN);
					tmpSaveObj.setWidth(3.0f);
					tmpSaveObj.setLayer_name(getString(R.string.dccad_temp_save_object));
					// Appending to the drawing's polyline list makes the saved object render as
					// part of the loaded drawing, so a drawing must be loaded.
					mGLView.mRenderer.mObjDrawing.getDxfFileDrawing().mPolyLine.add(tmpSaveObj);
				}
				if(so.calcOutPoints != null){
					vecCount = so.calcOutPoints.length;
					TinyPolyLine tmpSaveObj = new TinyPolyLine();
					tmpSaveObj.setObjType(0);
					for(int i=0; i<vecCount; i++){
						tmpSaveObj.SetVerties(so.calcOutPoints[i].x, so.calcOutPoints[i].y, so.calcOutPoints[i].z);
					}
					if(so.selectPoly != null){
						tmpSaveObj.setClosed(so.selectPoly.getClosed());
					} else {
						tmpSaveObj.setClosed(false);
					}
					tmpSaveObj.setColor(Color.CYAN);
					tmpSaveObj.setWidth(3.0f);
					tmpSaveObj.setLayer_name(getString(R.string.dccad_temp_save_object));
					mGLView.mRenderer.mObjDrawing.getDxfFileDrawing().mPolyLine.add(tmpSaveObj);
				}
			} else if(so.calcCrossPoly != null){
				for(int i=0; i<so.calcCrossPoly.length; i++){
					TinyPolyLine poly = so.calcCrossPoly[i];
					poly.setColor(Color.YELLOW);
					poly.setLayer_name("Temporary Cross");
					mGLView.mRenderer.mObjDrawing.getDxfFileDrawing().mPolyLine.add(poly);
				}
			} else if(so.calcInPoints == null) {
				Util.showToast(this.mActivity,R.string.dccad_dontExistOffSetClacPointsString);
			} else {
				Util.showToast(this.mActivity,R.string.dccad_dontExistCrossLine);
			}
		}
		Environment.Select_Obj.initialize();
		if(mGLView != null)	mGLView.requestRender();
	}

	/**
	 * Needs points from a divide or center calc: calcInPoints must be set and calcOutPoints null,
	 * so offset results are refused. It does not call initCalcObj, so those points stay in place.
	 * For a line, calcCrossType is ignored.
	 */
	protected void makeCrossLines(String inputVal){

		if(calcType == CALC_TYPE_CROSS){
			calcCrossType = ( calcCrossType + 1 ) % 4;
		} else {
			calcType = CALC_TYPE_CROSS;
			mCrossReverse = calcFlag;
			initCalcOption();
		}
		SelectObject so = Environment.Select_Obj;
		double crossVal = Util.convertStrToDouble(inputVal);;
		if(so.selectLine != null){
			if(so.calcInPoints == null || so.calcOutPoints != null){
				Util.showToast(this.mActivity,R.string.dccad_no_calc_point);
			} else {
				Environment.Select_Obj.calcCrossPoly = DigitalGraphic.getCrossLine(so.calcInPoints, crossVal);
			}
		} else if(so.selectPoly != null){
			if(so.calcInPoints == null || so.calcOutPoints != null){
				Util.showToast(this.mActivity,R.string.dccad_no_calc_point);
			} else {
				boolean isForwardT = false;
				boolean isForwardF = false;
				// 0 gives neither forward flag, 1 only isForwardT, 2 only isForwardF, and 3 both.
				// After four presses the cycle returns to 0.
				switch (calcCrossType) {
				case 1:
					isForwardT = true;
					break;
				case 2:
					isForwardF = true;
					break;
				case 3:
					isForwardT = true;
					isForwardF = true;
					break;
				}
				Environment.Select_Obj.calcCrossPoly = DigitalGraphic.getCrossPolyLine(so.selectPoly, so.calcInPoints, crossVal, crossVal, so.selectPoly.getClosed(), isForwardT, isForwardF, mCrossReverse);
			}
		} else {
			Util.showToast(this.mActivity,R.string.dccad_no_selected_object);
			return;
		}
		this.actionSelectObject();
		if(mGLView != null)	mGLView.requestRender();
	}

	/**
	 * Sets the static registration flag and returns true in every case.
	 */
	public boolean setRegisterdVersion(boolean val){
		boolean ret = false;
		Environment.Registered = val;
		ret = true;
		return ret;
	}

	public void selectCutLine(ImageView iv){
		this.selectCutLine(iv, true);
	}

	/**
	 * Only reports the current OBJECT_ONE_MODE through a toast and the button highlight; the flag
	 * is not changed here.
	 */
	public void selectCutLine(ImageView iv, boolean showToast){
		initCalcOption();
		
		if(!Environment.OBJECT_ONE_MODE){
			if (showToast) {
				Util.showToast(this.mActivity,R.string.dccad_nocutline);
			}
			if(iv!=null)	iv.setBackgroundResource(android.R.color.transparent);
		} else {
			if (showToast) {
				Util.showToast(this.mActivity,R.string.dccad_cutline);
			}
			if(iv!=null)	iv.setBackgroundResource(R.color.edit_input_box_bg);
		}
		
		if(mGLView != null)	mGLView.requestRender();
	}

	/**
	 * calcType is left as it is, so calling this from a non-calc action resets calcFlag while the
	 * next press of the same calc still counts as a repeat.
	 */
	protected void initCalcOption(){
		calcFlag = false;
		calcCrossType = 0;
	}

	/**
	 * Unlike viewMode, this also resets the snap size to 1.0 and shows no toast.
	 */
	private void viewModeForOnDestroy(){
		Environment.editable_flag             = false;
		Environment.OBJECT_SNAP_MODE          = false;
		Environment.OBJECT_SNAP_SIZE          = 1.0f;
		Environment.OBJECT_ONE_MODE           = false;
		
		if(mGLView != null) {
			mGLView.pUnit.setTempPointShow(false);
			mGLView.SetModeScreenClear();
			if(mGLView != null)	mGLView.requestRender();
		}
	}

	/**
	 * Turns off edit, snap and one-object modes and hides temporary points. The method
	 * dereferences mGLView before the null check, so the view must already exist.
	 */
	protected void viewMode(boolean isMessage){
		Environment.editable_flag             = false;
		Environment.OBJECT_SNAP_MODE          = false;
		Environment.OBJECT_ONE_MODE           = false;
		mGLView.pUnit.setTempPointShow(false);
		if(isMessage) Util.showToast(this.mActivity,R.string.dccad_view_mode);
		mGLView.SetModeScreenClear();
		if(mGLView != null)	mGLView.requestRender();
	}

	protected void viewMode(){
		viewMode(true);
	}

	/**
	 * Enables editing and clears the other modes; unlike viewMode it neither clears the screen nor
	 * requests a render.
	 */
	protected void editMode(boolean isMessage){
		Environment.editable_flag             = true;
		Environment.OBJECT_SNAP_MODE          = false;
		Environment.OBJECT_ONE_MODE           = false;
		mGLView.pUnit.setTempPointShow(false);
		if(isMessage) Util.showToast(this.mActivity,R.string.dccad_edit_mode);
	}

	protected void editMode(){
		editMode(true);
	}

    /**
     * One buffer reused across calls and cleared whenever selectObjects finds something, so
     * setPointDraw receives the same Vector instance each time.
     */
    Vector<Vec3>        vec_selected_obj        = new Vector<> ();
    
    /**
     * Receives the collected points, or null when nothing is selected or calculated.
     */
    protected void setPointDraw(Vector<Vec3>vec){}

	/**
	 * obj_name is not used; only the point is added.
	 */
	private void setPointVector(String obj_name, Vec3 point) {
		vec_selected_obj.add(point);
	}

	/**
	 * Something is shown when an object is selected, or when calcInPoints has a non-null first
	 * entry. A selected point takes priority over a line, a line over a polyline, and a polyline
	 * over bare calc points. Within a line or polyline, cross lines take priority over calc
	 * points, and calc points over the raw vertices.
	 */
	protected void selectObjects() {
		
		this.selectObject = Environment.Select_Obj;
		
		boolean navigateFlag = false;

		if (selectObject != null) {
			if (selectObject.getExistSelectObject()) {
				navigateFlag = true;
			} else if (Environment.Select_Obj.calcInPoints != null
					&& Environment.Select_Obj.calcInPoints.length >0
					&& Environment.Select_Obj.calcInPoints[0] != null) {
				navigateFlag = true;
			}
		}

		if(navigateFlag){
			DXFFileDrawing dxfFileDraw = mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();
			if(dxfFileDraw != null){
				distX = dxfFileDraw.getTotalDistX();
				distY = dxfFileDraw.getTotalDistY();
			}
			vec_selected_obj.clear();

			if(selectObject.selectPoint != null){

				Vec3 vec = selectObject.selectPoint.GetVertsPoint();
				setPointVector("Point", vec);
				setPointDraw(vec_selected_obj);

			} else if(selectObject.selectLine != null){
				if(selectObject.calcCrossPoly != null){
					for(int j=0; j<selectObject.calcCrossPoly.length; j++){
						TinyPolyLine crossObj = selectObject.calcCrossPoly[j];
						for(int i=0; i<crossObj.getPointCount(); i++){
							setPointVector("Point", crossObj.getPoint(i));
						}
					}
					setPointDraw(vec_selected_obj);
				} else if(selectObject.calcInPoints != null){
					int calcPointCount = selectObject.calcInPoints.length;
					Vec3[] calcPoint = selectObject.calcInPoints;
					for(int i=0; i<calcPointCount; i++){
						setPointVector("Point", calcPoint[i]);
					}

					if(selectObject.calcOutPoints != null){
						int calcOutPointCount = selectObject.calcOutPoints.length;
						Vec3[] calcOutPoint = selectObject.calcOutPoints;
						for(int i=0; i<calcOutPointCount; i++){
							setPointVector("Point", calcOutPoint[i]);
						}
					}
					setPointDraw(vec_selected_obj);
				} else {
					setPointVector("Line", selectObject.selectLine.GetVertsStartLine());
					setPointVector("Line", selectObject.selectLine.GetVertsEndLine());
					setPointDraw(vec_selected_obj);
				}

			} else if(selectObject.selectPoly != null){
				if(selectObject.calcCrossPoly != null){
					for(int j=0; j<selectObject.calcCrossPoly.length; j++){
						TinyPolyLine crossObj = selectObject.calcCrossPoly[j];
						for(int i=0; i<crossObj.getPointCount(); i++){
							setPointVector("Point", crossObj.getPoint(i));
						}
					}
					setPointDraw(vec_selected_obj);
				} else if(selectObject.calcInPoints != null){
					int calcPointCount = selectObject.calcInPoints.length;
					Vec3[] calcPoint = selectObject.calcInPoints;
					for(int i=0; i<calcPointCount; i++){
						setPointVector("Point", calcPoint[i]);
					}

					if(selectObject.calcOutPoints != null){
						int calcOutPointCount = selectObject.calcOutPoints.length;
						Vec3[] calcOutPoint = selectObject.calcOutPoints;
						for(int i=0; i<calcOutPointCount; i++){
							setPointVector("Point", calcOutPoint[i]);
						}
					}
					setPointDraw(vec_selected_obj);
				} else {
					// A four-vertex polyline yields four entries. An object of type 30 also adds
					// its center, so it yields one more.
					int cCount = selectObject.selectPoly.getPointCount();
					for(int i=0; i<cCount; i++){
						setPointVector("PolyLine", selectObject.selectPoly.getPoint(i));
					}
					// 30: circle object type
					if(selectObject.selectPoly.getObjType() == 30) {
						setPointVector("Circle-C(폴리라인)", selectObject.selectPoly.getCenterPoint());
					}
					setPointDraw(vec_selected_obj);
				}
			} else if(selectObject.calcInPoints != null){
				int calcPointCount = selectObject.calcInPoints.length;
				Vec3[] calcPoint = selectObject.calcInPoints;
				for(int i=0; i<calcPointCount; i++){
					setPointVector("Point", calcPoint[i]);
				}
				setPointDraw(vec_selected_obj);
			}
		} else {
			// null tells the hook that there is nothing to draw.
			setPointDraw( null );
		}
	}
	
	
	
}
