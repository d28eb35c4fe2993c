/*
 * Drives GPS point surveying on a map screen: it builds the request operations that talk to the
 * surveying library and server, turns incoming NMEA GGA sentences into positions, collects
 * qualifying readings and submits finished points. getGGA_info handles each sentence: it parses a
 * reading into get_m_point and updates the map, the guide bearing, the nearest standard point and
 * the status icons. While the measure mode is 2 it also appends samples to vec_measure_result,
 * which checkMeasure combines and saveMeasure or autoSaveMeasure sends through
 * current_operation.Add_Job. Replies from every operation created in setInit reach ariseGenEvent,
 * because this fragment registers itself as their listener, and are dispatched there on the
 * sub-action code. measure_option, m_result_point, the seq_save_* baseline and the FisGlobal lists
 * are shared state, and createMeasureOption must run before samples are collected because the
 * collection path reads its limits and counts.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.achieveoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements magnetListner so each operation built in setInit can call back into ariseGenEvent,
 * where only action 10400 is handled.
 */
public class FisMeasurementFragment extends FisMeasureBaseFragment implements magnetListner {
	
	/**
	 * Log tag written with every callback in ariseGenEvent.
	 */
	static final String TAG = "FisMeasurementFragment";
	
	//FIS
	protected FisOperation fisAddressOperation = null;
	
	//PNU
	protected currentoperation current_operation = null;
	/**
	 * Queried by reqOfflinePointList with a date-bounded listpage; current_operation, just above,
	 * serves the first-page point list and point adds.
	 */
	protected achieveoperation achieve_operation = null;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// container.
		View view = inflater.inflate(R.layout.fis_measurement_fragment, null);
		
		// The order matters: setInit creates the operations and title, setView binds widgets,
		// setFunc wires behaviour; an exception in any step is only printed, and the partly set-up
		// view is still returned.
		try {
			
			//	초기화
			setInit();
			
			//	뷰 세팅
			setView(view);
			
			setFunc();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	@Override
	protected void setInit() throws Exception {
		super.setInit();
		
		// setTitle dereferences mWorkInfo and view_interface, so it runs only after the base
		// setInit call.
		setTitle();
		
		
		//	PNU
		{
			// Each operation wraps the shared library main object and names this fragment as
			// listener, so all their replies come through ariseGenEvent.
			current_operation = new currentoperation(app.getMagnet_libmain());
			current_operation.setEventListener(this);
			
			achieve_operation = new achieveoperation(app.getMagnet_libmain());
			achieve_operation.setEventListener(this);
		}
		
		//	FIS
		{
			//	fis-standard
			fisStdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.standard);
			// Each FisOperation is bound to one FisUrl entry; the cmd value of that entry is what
			// the FIS_LIST branch compares to tell standard-point replies from address replies.
			fisStdOperation.setEventListener(this);	//	준비점 / 준비선
			
			//	fis-photo
			fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo);
			fisPhotoOperation.setEventListener(this);
			
			//	fis-report
			fisReportOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.report);
			fisReportOperation.setEventListener(this);
			
			//	fis-address
			fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
			// Address replies are routed by the FIS_LIST branch to the map point info popup.
			fisAddressOperation.setEventListener(this);	//	주소 정보
		}
		
		
		//	사용자 인증
		login_operation = new loginoperation(app.getMagnet_libmain());
		// Registered like the others so its replies also reach ariseGenEvent.
		login_operation.setEventListener(this);
	}
	
	@Override
	protected void setView(View view) throws Exception {
		super.setView(view);
		
		//	준비점 선택 스피너
		spinner_standard_area.setOnItemSelectedListener(spinner_selected_listener);
		
	}
	
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
		
	}
	
	//	측량 실행
	@Override
	protected void exeMeasure() {
		// In view mode no survey can start; the toast is shown and neither the option nor any
		// measuring state is touched.
		if (mViewMode) {
			Util.showToast(mActivity, R.string.no_support_survey_type_for_obj_cad);
			return;
		}
		
		//	외부 GPS 장비 사용 시 연결 확인
		if (!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))
				&& !checkConnectGps()) {
			// Reached only when the saved GPS model differs from the built-in device entry and
			// checkConnectGps reports no link; with no saved preference the default equals the
			// device entry, so the check is skipped.
			Toast.makeText(mActivity, R.string.no_detect_gps, 0).show();
			return;
		}
		
		// createMeasureOption must come first: startMeasure switches to mode 2, and from then on
		// getGGA_info reads limits and counts from measure_option.
		createMeasureOption();
		startMeasure();
	}
	
	//	준비점 목록 요청
	@Override
	protected void reqGetStandardArea() throws Exception {
		// Online work asks the server for the job's standard points; the reply is handled under
		// FIS_LIST with the standard cmd, which then calls actionListStd.
		if (!app.isOffWork()) {
			JSONObject ret_obj = new JSONObject();
			ret_obj.put("userId", FisGlobal.userId);
			ret_obj.put("jobIdx", app.getCurrentWorkIndex());
			fisStdOperation.Get_JobList(ret_obj);
		} else {
			//	오프라인 작업은 로컬 DB에서 조회
			Vector<FisStandardVO> stdList = FisStandardDB.selectDataGetInvAll(mActivity, mWorkInfo);
			// Offline there is no reply callback, so the progress dialog is closed here instead.
			view_interface.dismissProgressDialog();
			
			// The shared list is cleared even when the DB returns null or nothing, so
			// actionListStd sees an empty list rather than stale entries.
			FisGlobal.standardList.clear();
			if (stdList != null && stdList.size() > 0) {
				FisGlobal.standardList.addAll(stdList);
				FisGlobal.orderStdList();
			}
			actionListStd();
		}
	}
	
	//	지도 선택 위치 정보 요청
	@Override
	protected void reqMapPointInfo(String lon, String lat) throws Exception {
		// The dialog stays open until the address branch of FIS_LIST, or the outer catch in
		// ariseGenEvent, dismisses it.
		view_interface.showProgressDialog(getString(R.string.wait_msg));
		
		JSONObject ret_obj = new JSONObject();
		// Latitude and longitude travel as the strings received, in separate keys, next to the
		// fixed request code.
		ret_obj.put("req_type", 2060);
		ret_obj.put("lat", lat);
		ret_obj.put("lon", lon);
		
		// The network arrow brackets only the call that sends the request.
		GLV.onNetworkArrow();
		fisAddressOperation.Get_JobList(ret_obj);
		GLV.offNetworkArrow();
	}
	
	
	//	측량 현황 프래그먼트 셋팅
	protected void setTitle() throws NullPointerException {
		// Builds the subtitle: a work type string A and a WBS string B give A-B, while an empty
		// WBS leaves just A.
		String str_worktype = FisListWorkType.getStrFromIdx(mWorkInfo.workType);
		String str_wbs = FisUtil.getStdAllModeStr(mActivity,mWorkInfo);
		
		if(!"".equals(str_wbs)) {
			str_worktype += ("-" + str_wbs);
		}
		
		// View mode replaces the whole subtitle, discarding the work type and WBS text built
		// above.
		if(mViewMode) {
			str_worktype = mActivity.getString(R.string.forest_area) + "(" + mActivity.getString(R.string.dccad_view_mode) + ")" ;
		}
		
		// The fragment title, subtitle and current work name are shown together in the hosting
		// view.
		view_interface.setTitle2(mActivity.getString(R.string.measure_fis), str_worktype, app.getCurrentWorkName());
	}
	
	
	
	
	
	//	등록된 측점 리스트 요청
	@Override
	protected void reqPointList() {
		// Asks for the first page only, offset 0 with at most 10 rows; the reply lands in the
		// CURRENTLIST branch, which redraws markers and sets the next point name.
		listpage list = new listpage();
		list.startPage = 0;			// offset
		list.itemCount = 10;		// row_limit
		current_operation.Get_JobList(list);
	}
	
	
	/**
	 * Requests achieved points from today 00:00:00 to the same date three years on at 23:59:59,
	 * using the device default locale and time zone through Calendar and SimpleDateFormat.
	 */
	private void reqOfflinePointList() throws Exception {
		try {
			
			Date today = new Date();
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
			String sToday = format1.format(today);
			
			Date afYear = new Date();
			Calendar cal = Calendar.getInstance();
			// Calendar.add keeps the day inside the target month, so February 29 plus three years
			// becomes February 28.
			cal.add(Calendar.YEAR, 3);
			afYear.setTime(cal.getTimeInMillis());
			String sAfYear = format1.format(afYear);
			
			
			listpage list = new listpage();
			list.srart_date = sToday+" 00:00:00";
			list.end_date = sAfYear+" 23:59:59";
			// 100 is also the mpType that saveMeasure and autoSaveMeasure set on every point this
			// fragment stores.
			list.pick_SurveyKind = 100;
			achieve_operation.Get_JobList(list);
			
			// The LOCALLIST branch of ariseGenEvent dismisses the progress dialog at its end for
			// every return code.
			view_interface.showProgressDialog(getString(R.string.wait_msg));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 400 returns a memo, 700 follows a flying-image position pick, and
		// CODE_ADD_VIEW refreshes point info; any other code only reaches the super call.
		switch (requestCode) {
			case 400:
			{		
				//	저장 메모 설정
				if(resultCode == Activity.RESULT_OK) {
					// The extra is read only on RESULT_OK, so a cancelled memo screen leaves the
					// memo as it was.
					String memo = data.getStringExtra("memo");
					reqUpdateMemo(memo);
				}				
			}
			break;
			case 700:
			{
				//	비행 이미지 위치가 선택된 경우 가이드 표시
				try {
					
					// -1 means no image position is selected; otherwise guard mode is switched on
					// and getGGA_info starts giving bearings towards that image position.
					if(FisGlobal.selectFlyImgPosIdx != -1) {
						useGuardLine = true;
						showGuide(useGuardLine);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			case ConstantValue.CODE_ADD_VIEW:
			{
				//	측량 정보 업데이트
				refreshPinfo();
			}
			
			default:
			break;
		}
	}
	
	
	@Override
	protected void createReport() {
		try {
			// The report request carries an empty JSON object.
			JSONObject ret_obj = new JSONObject();
			
			fisReportOperation.Report_Job(ret_obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void reqUpdateMemo(String memo) {
		try {
			
			// Online, the server changes the memo and the FIS_MOD reply copies the echoed memo
			// onto the selected standard point; offline, the local DB is written first and the
			// in-memory object changes only when that write succeeds.
			if (!app.isOffWork()) {				
				JSONObject ret_obj = new JSONObject();
				ret_obj.put("updateType", "memo");
				ret_obj.put("stdIdx", getSelectedFisStandardVO().getIdx());
				ret_obj.put("memo", memo);
				fisStdOperation.Mod_Job(ret_obj);
			} else {
				//	업데이트 성공 시 해당 객체의 값 업데이트
				if(FisStandardDB.updateDataForMemo(mActivity, getSelectedFisStandardVO().getIdx(), memo)) {
					if(getSelectedFisStandardVO() != null) {
						getSelectedFisStandardVO().setMemo(memo);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void uploadPhotoFile(String localPath, String newFileName) {
		try {
			
			JSONObject ret_obj = new JSONObject();
			// photoType and targetIdx depend on work type: in type 0 work a standard-point camera
			// shot uses 100 with the selected standard index and any other shot uses 0 with
			// select_point_idx; every other work type uses 100 with the standard index.
			if (mWorkInfo.workType == 0) {
				if (GLV.tmpIsStdCamera) {
					ret_obj.put("photoType", 100);
					ret_obj.put("targetIdx", getSelectedFisStandardVO().getIdx());
					// The flag is cleared after one use, so the next type 0 photo targets a survey
					// point unless the flag is set again.
					GLV.tmpIsStdCamera = false;
				} else {
					ret_obj.put("photoType", mWorkInfo.workType);
					ret_obj.put("targetIdx", select_point_idx);    //	측점
				}
			} else {
				ret_obj.put("photoType", 100);
				ret_obj.put("targetIdx", getSelectedFisStandardVO().getIdx());	//	준비점, 준비선
			}
			ret_obj.put("localPath", localPath);
			ret_obj.put("photoName", newFileName);
			
			// A single S prints milliseconds without zero padding, so 5 ms appears as .5 and 123
			// ms as .123.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault());
			String date = sdf.format(new Date());
			ret_obj.put("regDate", date);
			
			ret_obj.put("workIdx", mWorkInfo.workIndex);
			
			// Upload happens only for online work with FIS_UPLOAD_PHOTO_ACTIVATION on (default
			// false), and only after the local insert succeeds; every other case keeps just the
			// local row.
			if (!app.isOffWork()) {
				//	사진 업로드 활성화 설정 시 업로드 처리
				if (pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false)) {
					
					//	로컬 db에 저장한 뒤 업로드
					if(insertLocalPhotoData(ret_obj)) {
						// This dialog is dismissed first thing when the FIS_SAVE reply arrives.
						dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
						dia.show();
						
						fisPhotoOperation.Save_Job(ret_obj);
					}
				} else {
					insertLocalPhotoData(ret_obj);
				}
			} else {
				insertLocalPhotoData(ret_obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	//	측량 옵션 생성
	@Override
	protected void createMeasureOption() {
		
		// A fresh option object is built for each start and restart, so changes in app.getM_INFO()
		// take effect on the next run.
		measure_option= new MeasureInfo();
		// The device-GPS and external-GPS branches differ only in which preference turns the
		// limits off and in its default: true for the device GPS, false for an external receiver.
		if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps)))
		{
			//	디바이스 GPS 설정에서 오차값 사용 시
			measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_APP_GPS", true));
			// Ignoring limits means one sample, solution setting 3 and DOP/RMS ceilings of
			// 99999.99, so the comparisons in getGGA_info pass for any reading up to that value.
			if(measure_option.isValue_ignore()) {
				measure_option.setSolution(3);
				measure_option.setMeasure_count(1);
				measure_option.setPdop(99999.99f);
				measure_option.setVrms(99999.99f);
				measure_option.setHrms(99999.99f);
			} else {
				measure_option.setSolution(app.getM_INFO().getSolution());
				measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
				measure_option.setPdop(app.getM_INFO().getPdop());
				measure_option.setVrms(app.getM_INFO().getVrms());
				measure_option.setHrms(app.getM_INFO().getHrms());
			}
		}
		else
		{
			//	디바이스 GPS 모델 오차값 사용 설정
			measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_DEVICE_DPGS", false));
			if(measure_option.isValue_ignore()) {
				measure_option.setSolution(3);
				measure_option.setMeasure_count(1);
				measure_option.setPdop(99999.99f);
				measure_option.setVrms(99999.99f);
				measure_option.setHrms(99999.99f);
			} else {
				measure_option.setSolution(app.getM_INFO().getSolution());
				measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
				measure_option.setPdop(app.getM_INFO().getPdop());
				measure_option.setVrms(app.getM_INFO().getVrms());
				measure_option.setHrms(app.getM_INFO().getHrms());
			}
		}
		
		// Copied for every configuration; measure type 2 selects the sequence path in getGGA_info,
		// while interval and conti type set its spacing.
		measure_option.setMeasure_type( app.getM_INFO().getMeasure_type() );
		measure_option.setAnt_height( app.getM_INFO().getAnt_height() );
		measure_option.setPoint_connect( app.getM_INFO().getPoint_connect() );
		measure_option.setCode_connect( app.getM_INFO().getCode_connect() );
		measure_option.setCode_group( app.getM_INFO().getCode_group() );
		measure_option.setCode_name( app.getM_INFO().getCode_name() );
		measure_option.setCode_url( app.getM_INFO().getCode_url() );
		measure_option.setPoint_connect( app.getM_INFO().getPoint_connect() );
		measure_option.setPoint_name( app.getM_INFO().getPoint_name() );
		measure_option.setPoint_size( app.getM_INFO().getPoint_size() );
		measure_option.setInterval( app.getM_INFO().getInterval() );
		measure_option.setConti_type( app.getM_INFO().getConti_type() );
	}
	
	//	측량 시작
	@Override
	protected void startMeasure() {
		// Mode 2 is the collecting state tested in getGGA_info; the baseline is zeroed so the
		// first accepted sequence reading becomes the new baseline.
		setMeasureMode(2); //	측량 모드 시작
		seq_save_time = 0;
		seq_save_lon = 0;
		seq_save_lat = 0;

		// start now
		vec_measure_result.clear();

		// Result fields are reset to 0 so the popup shows nothing left over from a previous run.
		progress_measure_result.setVisibility(View.VISIBLE); // start measure result
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		// 측량 결과 확인 창 컨트롤
		if (app.getM_INFO().getMeasure_type()==2) {
			// sequence
			lin_seq_result_popup.setVisibility(View.VISIBLE);
		} else {
			// point, conti
			lin_result_popup.setVisibility(View.VISIBLE);
			// The visible save button mirrors MEASURE_RESULT_AUTOSAVE, the same preference
			// checkMeasure reads to decide whether to save by itself.
			if(app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE",false)) {
				lin_btn_auto_save.setVisibility(View.VISIBLE);
				lin_btn_not_auto_save.setVisibility(View.GONE);
			} else {
				lin_btn_auto_save.setVisibility(View.GONE);
				lin_btn_not_auto_save.setVisibility(View.VISIBLE);
			}
		}
	}
	
	//	측량 재시작
	@Override
	protected void reStartMeasure() {
		// Unlike startMeasure, the seq_save_* baseline is not reset, so a restart keeps the
		// previous sequence position and time.
		setMeasureMode(2);

		vec_measure_result.clear();
		
		progress_measure_result.setVisibility(View.VISIBLE); // start measure result
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		createMeasureOption();

		// Viewer type 0 is the web map driven through JavaScript, 2 draws nothing, and every other
		// type draws on the offline map fragment; the same three-way split recurs through the
		// file.
		if(mViewerType == 0)
		{
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnTempMeasurePoint()");
		}
		else
		{
			if (mViewerType != 2) {
				((PolarisOffMapFragment)map_frag).drawTempMeasureMarker(0.0, 0.0);
			}
		}
	}
	
	//	측량 중지
	@Override
	protected void stopMeasure() {
		// Mode 1 is idle, so getGGA_info stops collecting; measure_option becomes null, which
		// saveMeasure treats as nothing being measured.
		setMeasureMode(1);
		
		vec_measure_result.clear();
		
		measure_option= null;
		
		// Both result popups are hidden because a stop can end either a point run or a sequence
		// run.
		lin_result_popup.setVisibility(View.GONE);
		lin_seq_result_popup.setVisibility(View.GONE);
		
		if(mViewerType == 0) {
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnTempMeasurePoint()");
		} else {
			if (mViewerType != 2) ((PolarisOffMapFragment)map_frag).drawTempMeasureMarker(0.0, 0.0);
		}
	}
	
	//	포인트 , 연속 등록 과정
	protected void checkMeasure() {
	
		// compute average value of values set
		int count = vec_measure_result.size();
		// Shows how many samples have been accepted so far, for example 3 of a target of 5.
		tv_get_measure_count.setText(String.valueOf(count));
		
		// The combined sample seeds a new m_result_point with its NMEA position, quality values
		// and geoid height, replacing any earlier result.
		MeasureInfoItem temp = calcMeasureResult();
		
		m_result_point = new measurepoint();
		m_result_point.setDisplayValue(mDisplay);
		m_result_point.setWorkCoord(mCoord);
		m_result_point.setLonNmeaOne(temp.getNmea_lon());  //	lon
		m_result_point.setLatNmeaOne(temp.getNmea_lat());  //	lat
		m_result_point.setHeightNmeaOne(temp.getNmea_height());
		
		// set quality
		m_result_point.setPdop(Util.AppPointDecimal(temp.getPdop(),3));
		// Quality values are rounded to three decimals before they are stored on the point.
		m_result_point.setMpHdop(Util.AppPointDecimal(temp.getHdop(),3));
		m_result_point.setMpVdop(Util.AppPointDecimal(temp.getVdop(),3));
		m_result_point.setRmsh(Util.AppPointDecimal(temp.getHrms(),3));
		m_result_point.setRmsv(Util.AppPointDecimal(temp.getVrms(),3));
		m_result_point.setMpSatGpsNum(temp.getSat_num());
		
		
		m_result_point.setMpSolution(temp.getSolution());
		// autoCalcNmeaToOne runs before geoid_H is set and autoCalcByOne after it, the same order
		// used in saveSeqMeasure and getGGA_info.
		m_result_point.autoCalcNmeaToOne();
		m_result_point.geoid_H = temp.getGeoid_h();
		m_result_point.autoCalcByOne();
		
		// X, Y and Z use coord_decimal_num places, while the quality fields keep three.
		tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
		tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
		tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
		tv_result_pdop.setText(Util.AppPointDecimalString(temp.getPdop(), 3));
		tv_result_hrms.setText(Util.AppPointDecimalString(temp.getHrms(), 3));
		tv_result_vrms.setText(Util.AppPointDecimalString(temp.getVrms(), 3));
		
		
		
		// if you measure all points
		if (count==measure_option.getMeasure_count()) {
			// Reaching the target count ends the run: progress hides, the final sound plays and
			// mode returns to 1 so no more samples are added.
			progress_measure_result.setVisibility(View.GONE);
			Util.playAlarmSound(mActivity, appFinalSound);
			
			setMeasureMode(1);
			
			// Without autosave the result is only previewed as a temporary marker named temp_ plus
			// the point name, and the user saves it through saveMeasure.
			if(!pref.getBoolean("MEASURE_RESULT_AUTOSAVE",false)) {
				
				String str_temp = "temp_"+measure_option.getPoint_name();
				// The name goes through toJsStringContent because it sits inside a single-quoted
				// JavaScript literal; the coordinates are concatenated as plain numbers.
				if(mViewerType == 0) {
					((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addPnTempMeasurePoint('"+ m_result_point.getMpLonMap() +"', '"+ m_result_point.getMpLatMap() +"', '"+ toJsStringContent(str_temp) +"', '13')");
					((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter("+ m_result_point.getMpLonMap() +", "+ m_result_point.getMpLatMap() +", 12)");
				}
				else
				{
					if (mViewerType != 2) {
						((PolarisOffMapFragment)map_frag).drawTempMeasureMarker(m_result_point.getLonO(),m_result_point.getLatO());
						((PolarisOffMapFragment)map_frag).map_moveTargetCenter(m_result_point.getLonO(),m_result_point.getLatO());
					}
				}
				
			} else {
				saveMeasure();
			}
		}
	}
	
	//	자바스크립트 문자열 리터럴 내부용 변환
	private static String toJsStringContent(String value) {
		// A null value gives the text null.
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Only ASCII letters and digits pass through; every other char, including quotes,
			// backslashes and non-ASCII letters, becomes a backslash-u escape, so the underscore
			// in temp_P1 becomes the six characters backslash, u, 0, 0, 5, f.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				// Locale.US keeps the hex digits ASCII on any device; chars are UTF-16 units, so a
				// surrogate pair becomes two escapes.
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	//	시퀀스 등록 과정
	public void saveSeqMeasure(MeasureInfoItem item) {
		
		// Called by the sequence path for each accepted reading: unlike checkMeasure there is no
		// combining, the single item becomes the point and is saved at once.
		try {
			
			m_result_point = new measurepoint();
			m_result_point.setDisplayValue(mDisplay);
			m_result_point.setWorkCoord(mCoord);
			m_result_point.setLonNmeaOne(item.getNmea_lon());
			m_result_point.setLatNmeaOne(item.getNmea_lat());
			m_result_point.setHeightNmeaOne(item.getNmea_height());
			
			// set quality
			m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(),3));
			m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(),3));
			m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(),3));
			m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(),3));
			m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(),3));
			m_result_point.setMpSatGpsNum(item.getSat_num());
			
			m_result_point.setMpSolution(item.getSolution());
			// Start and end date are both the reading's own GGA time, since a sequence point is
			// one sample.
			m_result_point.setMpDate(Util.convertGGATime(item.getDate()));
			m_result_point.setMpEndDate(Util.convertGGATime(item.getDate()));
			m_result_point.autoCalcNmeaToOne();
			
			m_result_point.geoid_H = item.getGeoid_h();
			m_result_point.autoCalcByOne();
			
			Util.playAlarmSound(mActivity, appFinalSound);
			
			// Submits without the guards of saveMeasure; the reply arrives as CURRENTADD, which
			// moves the sequence baseline to this point.
			autoSaveMeasure();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//	등록 요청
	@Override
	protected void saveMeasure() {
		
		// A manual save needs an option, a computed point and at least one sample; otherwise the
		// user is told measuring is still in progress.
		if(measure_option==null || m_result_point==null || (vec_measure_result==null || vec_measure_result.size()==0)) {
			Util.showToast(mActivity, R.string.measuring);
			return;
		}
		
		// Saving before the target count also ends collection: saving after 3 of 5 samples stops
		// the run and stores those 3.
		if(measure_option.getMeasure_count() != vec_measure_result.size()) {
			Util.playAlarmSound(mActivity, appFinalSound);		
			setMeasureMode(1);
		}
		
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
		m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		// Repeat records the samples actually used, not the configured count.
		m_result_point.setRepeat(vec_measure_result.size());
		m_result_point.setMpType(100);
		
		// Code info is attached only when getCodeInfo returns one.
		code code_result_info = getCodeInfo();
		if(code_result_info!=null) {
			m_result_point.setCodetoMeasure(code_result_info);
		}
		
		if(vec_measure_result != null && vec_measure_result.size() > 0) {

			// With one sample, start and end share its time; otherwise the first and last samples
			// bound the period, for example samples at 10:00:01 and 10:00:05 give that span.
			if(vec_measure_result.size() == 1){
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
			}else{
				m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
				m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size()-1).getDate()));
			}
			
		}
		
		// Add_Job takes a vector, here holding only this point; the outcome comes back as
		// CURRENTADD.
		Vector<measurepoint> list = new Vector<measurepoint>();
		list.add(m_result_point);
		
		FisGlobal.writeLog("currentoperation.Add_Job " + m_result_point.toString());
		
		current_operation.Add_Job(list);
	}	
	
	//	등록 요청
	protected void autoSaveMeasure() {
		
		// Same fields as saveMeasure, except that repeat is the configured count and no code info
		// or dates are set; dates were already set by saveSeqMeasure, its only caller in this
		// file.
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
		m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
		m_result_point.setSamepoint_connect(measure_option.getCode_connect());
		m_result_point.setAnttenaHeight(measure_option.getAnt_height());
		m_result_point.setRepeat(measure_option.getMeasure_count());
		m_result_point.setMpType(100);

		
		Vector<measurepoint> list = new Vector<measurepoint>();
		list.add(m_result_point);
		
		FisGlobal.writeLog("currentoperation.Add_Job " + m_result_point.toString());
		
		current_operation.Add_Job(list); // save function
	}	
	
	
	@Override
	protected void getGGA_info(String data, int connectType) throws Exception {
		
		// Failures are printed and swallowed; unless a sequence spacing check returns early,
		// get_m_point is then published to FisGlobal.curPosition.
		try {
			if(!data.equals("")) {

					// Only sentences containing GGA are processed; anything else changes nothing
					// but the final curPosition assignment.
					if(data.contains("GGA")) {
						
						setRTKConnectInfo(ibtn_rtk, connectType);
						
						// Skipping seven characters drops a prefix such as $GPGGA, so index 0 is
						// UTC time, 1 latitude, 3 longitude, 5 quality, 6 satellite count, 8
						// altitude, 10 geoid separation and 13 the station id with checksum.
						data = data.substring(7).trim();
						// A limit of -1 keeps trailing empty fields, so the fixed indexes stay
						// valid when optional fields are blank.
						String[] gga = data.split(",",-1);

						// An empty latitude means no position: get_m_point is cleared and the
						// no-signal display is shown.
						if(!gga[1].toString().trim().equals("")) {
							get_m_point = new measurepoint();
							get_m_point.setDisplayValue(mDisplay);
							get_m_point.setWorkCoord(mCoord);
							
							

							double lat = 0.0;
							double lon = 0.0;
							double  height = 0.0;

							// The raw fields are stored in lastGGA before any parsing that might
							// throw.
							lastGGA = gga; //라스트 값 입력

							String bTime = gga[0].toString().trim();
							// Latitude and longitude stay in the NMEA degree-minute form and are
							// handed to the point's NMEA setters.
							lat = Double.parseDouble(gga[1].toString().trim());
							lon = Double.parseDouble(gga[3].toString().trim());
							// gps_type is a field, so the latest quality stays visible to other
							// methods; a non-numeric value throws here and the rest of the
							// sentence is skipped.
							gps_type = Integer.parseInt(gga[5].toString().trim());
							String numSat = gga[6].toString().trim();
							String strHeight = gga[8].toString().trim();
							String geoidHeight = gga[10].toString().trim();
							gga[12].toString().trim();
							String dgpsUpd = gga[13].toString().trim();
							String strRefSat = "";
							
							// Reference Station 정보 뽑기 (*,NUM)
							if(!StringUtils.isEmpty(dgpsUpd) && dgpsUpd.contains("*")){
								// The station id is the text before the asterisk, for example
								// 0012*47 gives 0012; without an asterisk it stays empty.
								int field = dgpsUpd.indexOf("*");
								strRefSat = dgpsUpd.substring(0, field);
							}
							
							// RFS 상태 이미지 변경
							setRefStationState(img_ref_state, strRefSat);
							
							
							try {
								
								get_m_point.setLatNmeaOne(lat);
								get_m_point.setLonNmeaOne(lon);
								get_m_point.setMpSolution(gps_type);
								get_m_point.setMpSatGpsNum(Util.convertStrToInteger(numSat));
								// Height is altitude plus geoid separation, for example 35.2 m
								// plus 24.8 m gives 60.0 m, which becomes the point's NMEA height.
								height = Util.convertStrToDouble(geoidHeight)+Util.convertStrToDouble(strHeight);
								get_m_point.setHeightNmeaOne(height);
								get_m_point.autoCalcNmeaToOne();
								// geoid_H is looked up from the converted point and must be in
								// place before autoCalcByOne.
								get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point);
								get_m_point.autoCalcByOne();

							} catch (Exception e) {
								e.printStackTrace();
							}	

							
							// Map coordinates feed the web map and the O coordinates feed the
							// offline map.
							if (mViewerType==0) drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
							else
							{
								if (mViewerType!=2)
									drawMyPosition(get_m_point.getLonO(), get_m_point.getLatO());
							}
							
							// route 저장
							saveRouteByDistance(get_m_point);
							
							// On the first reading, or on every reading while follow mode is on,
							// the map centres on the position and it is stored in preferences;
							// commit writes synchronously.
							if (first_move_pos||mylocation_mode) {
								first_move_pos = false;

								//	map 현재위치 딸려가게
								if (mViewerType==0) ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter("+ get_m_point.getMpLonMap() +", "+ get_m_point.getMpLatMap() +", 12)");
								else
								{
									if (mViewerType!=2) ((PolarisOffMapFragment)map_frag).map_moveTargetCenter(get_m_point.getLonO(), get_m_point.getLatO());
								}
								// The CUR and MY keys receive the same origin coordinates.
								edit.putString("RECENT_CUR_POS_LAT", ""+get_m_point.getOriginLatO());
								edit.putString("RECENT_CUR_POS_LON", ""+get_m_point.getOriginLonO());
								edit.putString("RECENT_MY_POS_LAT", ""+get_m_point.getOriginLatO());
								edit.putString("RECENT_MY_POS_LON", ""+get_m_point.getOriginLonO());
								edit.commit();
							}
							
							
							try {
								// guard line
								if(useGuardLine) {
									// Guard mode draws the guard line, then a bearing whose target
									// is the selected flying-image position when one is picked,
									// otherwise the selected standard point.
									startGuardLine(get_m_point);
									//	선택된 비행 이미지 위치 기준 방위각 출력
									if(FisGlobal.selectFlyImgPosIdx != -1) {
										
										// selectFlyImgPosIdx indexes img_analysis_vec directly, so
										// it must stay within that vector's range.
										FisAnalysisImageVO selectFisAnalysisImageVO = img_analysis_vec.elementAt(FisGlobal.selectFlyImgPosIdx);
										
										measurepoint bos_pos = new measurepoint();
										bos_pos.setDisplayValue(mDisplay);
										bos_pos.setWorkCoord(mCoord);
										
										// Image coordinates arrive as strings; a malformed value
										// throws into the inner catch and skips the bearing for
										// this sentence only.
										bos_pos.setLonO(Double.parseDouble(selectFisAnalysisImageVO.getLon()));
										bos_pos.setLatO(Double.parseDouble(selectFisAnalysisImageVO.getLat()));
										bos_pos.autoCalcByOneNoCalib();
										
										//	현재 위치들로 show
										measurepoint get_m_point_tm = new measurepoint();
										measurepoint bos_pos_tm = new measurepoint();
										
										// setXYZ takes latitude first, then longitude and height,
										// so both points are rebuilt from their map coordinates
										// before autoCalcByTmNoCalib.
										get_m_point_tm.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
										get_m_point_tm.setDisplayValue(mDisplay);
										get_m_point_tm.setWorkCoord(mCoord);
										get_m_point_tm.autoCalcByTmNoCalib();
										
										bos_pos_tm.setXYZ(bos_pos.getMpLatMap(), bos_pos.getMpLonMap(), bos_pos.getMpHeightMap());
										bos_pos_tm.setDisplayValue(mDisplay);
										bos_pos_tm.setWorkCoord(mCoord);
										bos_pos_tm.autoCalcByTmNoCalib();
										
										// 비교위치, 내 현재위치 순
										showDirectBearing(bos_pos_tm.getLonO(), bos_pos_tm.getLatO(), get_m_point_tm.getLonO(), get_m_point_tm.getLatO());
									}
									else
									{
										measurepoint stdPoint = null;
										// The standard point is built only when the spinner has a
										// selection.
										if(spinner_standard_area != null && spinner_standard_area.getSelectedItemPosition() >= 0) {
											FisStandardVO stdVO = getSelectedFisStandardVO();
											stdPoint = new measurepoint();
											stdPoint.setDisplayValue(mDisplay);
											stdPoint.setWorkCoord(mCoord);
											
											stdPoint.setLonO(Double.parseDouble(stdVO.getLon()));
											stdPoint.setLatO(Double.parseDouble(stdVO.getLat()));
											stdPoint.autoCalcByOneNoCalib();
										}
										
										//	현재 위치들로 show
										measurepoint get_m_point_tm = new measurepoint();
										measurepoint std_point_tm = new measurepoint();
										
										get_m_point_tm.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
										get_m_point_tm.setDisplayValue(mDisplay);
										get_m_point_tm.setWorkCoord(mCoord);
										get_m_point_tm.autoCalcByTmNoCalib();
										
										std_point_tm.setXYZ(stdPoint.getMpLatMap(), stdPoint.getMpLonMap(), stdPoint.getMpHeightMap());
										std_point_tm.setDisplayValue(mDisplay);
										std_point_tm.setWorkCoord(mCoord);
										std_point_tm.autoCalcByTmNoCalib();
										
										// 비교위치, 내 현재위치 순
										showDirectBearing(std_point_tm.getLonO(), std_point_tm.getLatO(), get_m_point_tm.getLonO(), get_m_point_tm.getLatO());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								// Nearest-standard selection runs only with mModeNearStd on and no
								// collection in progress, so the spinner does not jump during a
								// measurement.
								if(mModeNearStd && getMeasureMode() != 2) {
									
									int nearStdPos = -1;
									// Work types 17 and 18 use getNearInvPos instead of
									// getNearStdPos over the same shared list.
									if (mWorkInfo.workType == 17 || mWorkInfo.workType == 18) {
										nearStdPos = FisUtil.getNearInvPos(mActivity, mWorkInfo, get_m_point, FisGlobal.standardList);
									} else {
										nearStdPos = FisUtil.getNearStdPos(mActivity, mWorkInfo, get_m_point, FisGlobal.standardList);
									}
									
									// The returned position is applied straight to the spinner.
									spinner_standard_area.setSelection(nearStdPos);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							
							
							
							// 측점간 거리 및 거래방향
							try {
								// In line mode distance, direction, offset, height and total
								// length against line_start and line_end are refreshed for each
								// reading.
								if(line_mode) {
									LineSurveyInfo info = Util.searchLineSurvey(mActivity, get_m_point , line_start , line_end);
									if(info != null) {
										tv_line_dist.setText(info.getDistance());
										tv_line_direction.setText(info.getDirection());
										tv_line_direction_offset.setText(info.getDirectionOffset());
										tv_line_height.setText(info.getHeight());
										tv_line_length.setText(info.getLengthTotal());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							
							
							showPointDisplayUnit(get_m_point); // 좌표 표시부

							tv_gps_antenna_num.setText(numSat);
							
							
							// Quality codes follow GGA: only 4 (RTK fixed) counts as fixed;
							// fixed_flag makes the fixed sound play once on entering 4 and the
							// float sound once on leaving it.
							switch(gps_type) {
								case 0:
									ibtn_solution.setImageResource(R.drawable.rtk_status_0);
									if(fixed_flag) {
										Util.playAlarmSound(mActivity, sound_float);
										fixed_flag = false;
									}
									break;

								case 1:
									ibtn_solution.setImageResource(R.drawable.rtk_status_1);
									if(fixed_flag) {
										Util.playAlarmSound(mActivity, sound_float);
										fixed_flag = false;
									}
									break;

								case 2:
									ibtn_solution.setImageResource(R.drawable.rtk_status_2);
									if(fixed_flag) {
										Util.playAlarmSound(mActivity, sound_float);
										fixed_flag = false;
									}
									break;
									
								case 4:
									ibtn_solution.setImageResource(R.drawable.rtk_status_4);
									if(!fixed_flag) {
										Util.playAlarmSound(mActivity, sound_fixed);
										fixed_flag = true;
									}
									break;
									
								case 5:
									ibtn_solution.setImageResource(R.drawable.rtk_status_5);
									if(fixed_flag) {
										Util.playAlarmSound(mActivity, sound_float);
										fixed_flag = false;
									}
									break;
									
								default:
									ibtn_solution.setImageResource(R.drawable.rtk_status_0);
									if(fixed_flag) {
										Util.playAlarmSound(mActivity, sound_float);
										fixed_flag = false;
									}
									break;
							}

							// Samples are collected only in mode 2; in mode 1 the method ends here
							// after the display updates.
							if(getMeasureMode() != 1){
								if (getMeasureMode()==2)
								{
									double saved_pdop = measure_option.getPdop();
									double saved_hrms = measure_option.getHrms();
									double saved_vrms = measure_option.getVrms();
									
									// The configured solution is mapped to the GGA scale for
									// solutionCheckForFis: 0 to 4, 1 to 5, 2 to 2, 3 to 1, and any
									// other value stays 0.
									int saved_gps_type = measure_option.getSolution();
									int saved_gps_type_fis = 0;
									
									//	설정된 solution 값을 solutionCheckForFis 비교용 값으로 변환
									switch(saved_gps_type){
									case 0:
										saved_gps_type_fis = 4;
										break;
									case 1:
										saved_gps_type_fis = 5;
										break;
									case 2:
										saved_gps_type_fis = 2;
										break;
									case 3:
										saved_gps_type_fis = 1;
										break;
									}
									if(solutionCheckForFis(gps_type, saved_gps_type_fis)){
										
										// 오차범위 계산
										double pdop_data = 0.0;
										double hrms_data = 0.0;
										double vrms_data = 0.0;
										double hdop_data = 0.0;
										double vdop_data = 0.0;
										
										// PDOP, HRMS, VRMS, HDOP and VDOP are string fields set
										// elsewhere; a parse failure leaves that value and the
										// ones after it at 0.0.
										try {
											pdop_data = Double.parseDouble(PDOP);
											hrms_data = Double.parseDouble(HRMS);
											vrms_data = Double.parseDouble(VRMS);
											hdop_data = Double.parseDouble(HDOP);
											vdop_data = Double.parseDouble(VDOP);
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										// Point and continuous types gather up to measure_count
										// samples; type 2 takes the sequence path, which saves
										// each accepted reading as its own point.
										if(measure_option.getMeasure_type() != 2){ // if not sequence
											// point, conti
											if (pdop_data <= saved_pdop && hrms_data <= saved_hrms && vrms_data <= saved_vrms) { 
												// Readings after the target count are ignored;
												// checkMeasure also switches to mode 1 at that
												// point.
												if (vec_measure_result.size() < measure_option.getMeasure_count()) {
													// GPS model position 0 skips the period check; other
													// models add a sample only when
													// checkGpsMeasurePeriod allows it.
													if(mGpsModelPos == 0 || checkGpsMeasurePeriod()) {
														// valid distance.
														if (Util.validCheck(vec_measure_result, measure_option)) {
															// A sample that passes Util.validCheck is stored
															// with origin lon/lat as X/Y, the NMEA height, the
															// qualities and the raw NMEA position.
															double x = get_m_point.getOriginLonO();
															double y = get_m_point.getOriginLatO();
															double z = get_m_point.getHeightNmeaOne();
														
															int get_satellite = get_m_point.getMpSatGpsNum();
															int get_solution = get_m_point.getMpSolution();
										
															MeasureInfoItem item = new MeasureInfoItem();
															item.setX(x);
															item.setY(y);
															item.setZ(z);
															item.setPdop(pdop_data);
															item.setHdop(hdop_data);
															item.setVdop(vdop_data);
															item.setHrms(hrms_data);
															item.setVrms(vrms_data);
															item.setNmea_lon(lon);
															item.setNmea_lat(lat);
															item.setNmea_height(height);
															item.setGeoid_h(get_m_point.geoid_H);
															item.setSat_num(get_satellite);
															item.setSolution(get_solution);
															item.setDate(bTime);
														
															vec_measure_result.add(item);
													
															checkMeasure();
														} else {
															// A failed distance check aborts the whole run, and
															// stopMeasure discards every sample.
															Toast.makeText(mActivity, R.string.point_vaild_distance_error, 0).show();
															stopMeasure();
															Util.playAlarmSound(mActivity, appMeasureError); // play sound
														}
													}
												}
											}
										} else {
											// sequence
											if(seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
												// Spacing applies only once a baseline exists; conti
												// type 0 spaces by time, any other value by TM
												// distance.
												int interval = measure_option.getInterval();
												
												if(measure_option.getConti_type() == 0) {
													long now = System.currentTimeMillis();
													// Interval 5 needs at least 5000 ms minus time_error
													// since the baseline; returning here also skips the
													// curPosition update at the end.
													if((now-seq_save_time) < ((interval*1000)-time_error))  { // if it's not time, return
														return;
													}
												} else {
													// The TM map distance must reach interval, so
													// interval 10 rejects a reading 9.5 away.
													if(!(Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), seq_save_lon, seq_save_lat) >= interval)) { // if it's not distance, return
														return;
													}
												}
												
											} else {
												//	첫 기준 위치 및 시간 저장
												seq_save_time = System.currentTimeMillis();
												// The first reading of a run only sets the baseline
												// here, and is still saved as a point below.
												seq_save_lon = get_m_point.getMpLonMap();
												seq_save_lat = get_m_point.getMpLatMap();
											}
								
											int get_satellite = get_m_point.getMpSatGpsNum();
											int get_solution = get_m_point.getMpSolution();
													
											MeasureInfoItem item = new MeasureInfoItem();
											// Unlike the point path, X and Y here are the point's
											// computed X and Y rather than origin lon/lat.
											item.setX(get_m_point.getX());
											item.setY(get_m_point.getY());
											item.setZ(get_m_point.getHeightNmeaOne());
											item.setPdop(pdop_data);
											item.setHdop(hdop_data);
											item.setVdop(vdop_data);
											item.setHrms(hrms_data);
											item.setVrms(vrms_data);
											item.setNmea_lon(lon);
											item.setNmea_lat(lat);
											item.setNmea_height(height);
											item.setGeoid_h(get_m_point.geoid_H);
											item.setSat_num(get_satellite);
											item.setSolution(get_solution);
											item.setDate(bTime);
											// Each accepted sequence reading is saved immediately;
											// CURRENTADD then moves the baseline to it.
											saveSeqMeasure(item);
										}
									}
								}
							}
						} else {
							get_m_point = null;
							noGpsSignalDisplay();
						}
					}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other screens read the latest position from here; it is null after a sentence with no
		// position.
		FisGlobal.curPosition = get_m_point;
	}

	
	
	
	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		
		// Only action 10400 is handled; other actions are just logged.
		if(action == 10400) {
			
			// When logoutConcurrent returns true for this return code, nothing else runs.
			if (app.logoutConcurrent(sender.getRetCode(), mActivity)) return;
			
			try {
				// The sub-action picks the branch: 1101 license, FIS_SAVE photo upload, FIS_MOD
				// memo, LOCALLIST and CURRENTLIST point lists, CURRENTADD a stored point, FIS_LIST
				// standard points or address.
				switch (sender.getSubActionCode()) {
					
					case 1101: // 사용자 라이센스 체크
						
						if (sender.getRetCode() == -1) {
							Util.checkLicenseError(mContext);
						}
						
						break;
					
					case constraints.ACTIONCODE.FIS_SAVE:
					{
						// The upload dialog from uploadPhotoFile closes before anything else,
						// whatever the result.
						if(dia != null) {
							dia.dismiss();
						}
						
						// An empty message becomes an empty object, so cmd and ans default to
						// empty strings.
						String msg = sender.getRetMessage();
						JSONObject jsonObj = null;
						if("".equals(msg)) {
							jsonObj = new JSONObject();
						} else {
							jsonObj = new JSONObject(msg);
						}
						String command = "";
						if(jsonObj.has("cmd")) {
							command = jsonObj.getString("cmd");
						}
						String ans = "";
						if(jsonObj.has("ans")) {
							ans = jsonObj.getString("ans");
						}
						
						
						switch (sender.getRetCode()) {
							case constraints.RETCODE.SUCCESS:
							{
								try {
									
									Vector retObject = sender.getRetObject();
									Util.showToast(mActivity, R.string.saved);
									
									
									// Only non-zero work types append the returned photo to the
									// selected standard point; in type 0 work the toast is the
									// only effect.
									if(mWorkInfo.workType != 0) {
										
										if(retObject != null && retObject.size() > 0) {
											
											// The first returned element is a JSON array string
											// whose first object becomes the FisPhotoVO.
											JSONArray photoArray = new JSONArray(FisUtil.convertStr(retObject.get(0)));
											
											if(photoArray.length() > 0){																										
												JSONObject returnValue = (JSONObject)photoArray.get(0); // array에 담긴 json
												FisPhotoVO fisPhotoVO = new FisPhotoVO().convertJsonToClass(returnValue);
												getSelectedFisStandardVO().getPhotoList().add(fisPhotoVO);
											}
										}
									}
									
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
	
							case constraints.RETCODE.FAIL:
							try {
								Util.showToastForLibResponse(mActivity, sender);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
	
							default:
							break;
						}
					}
						break;
					
					case constraints.ACTIONCODE.FIS_MOD:
					{
						String message = sender.getRetMessage();
						
						JSONObject jsonObj = null;
						if("".equals(message)) {
							jsonObj = new JSONObject();
						} else {
							jsonObj = new JSONObject(message);
						}
						String command = "";
						if(jsonObj.has("cmd")) {
							command = jsonObj.getString("cmd");
						}
						String ans = "";
						if(jsonObj.has("ans")) {
							ans = jsonObj.getString("ans");
						}
						
						switch (sender.getRetCode()) {
							case constraints.RETCODE.SUCCESS:
							{
								try {
									
									Vector retObject = sender.getRetObject();
									if(retObject != null && retObject.size() > 0) {
										
										JSONArray returnValue = new JSONArray(FisUtil.convertStr(retObject.get(0)));
										if(returnValue.length() > 0){
											
											//	메모가 수정된 건 걸림.
											JSONObject returnJsonObj = (JSONObject)returnValue.get(0); // array에 담긴 json												
											// Only memo updates are applied; a missing updateType
											// throws into the surrounding catch.
											if(returnJsonObj.getString("updateType").equals("memo")) {
												String memo = returnJsonObj.getString("memo");
												getSelectedFisStandardVO().setMemo(memo);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}//	end case 1
						break;
	
							case constraints.RETCODE.FAIL:
							try {
								Util.showToastForLibResponse(mActivity, sender);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
	
							default:
							break;
						} //	end switch.												
					}
						break;
					
					case constraints.ACTIONCODE.LOCALLIST:
						
						switch (sender.getRetCode()) {
							
							case constraints.RETCODE.SUCCESS:
								
								if(sender != null) {
									
									// The returned list replaces getVec_measure entirely before
									// markers are drawn.
									Vector retObject = sender.getRetObject();
									getVec_measure().clear();
									for(int a = 0 ; a < retObject.size() ; a++) {
										getVec_measure().add((measurepoint)retObject.elementAt(a));
									}	
									
									displayvalue cur_display = mDisplay;
									coord cur_coord = mCoord;
									measurepoint pMReturn = null;
		
									if(getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
		
										// Each point is recomputed for the current display and
										// coordinate settings and drawn on the offline map
										// fragment whatever the viewer type; the last one is
										// centred.
										for(int a = 0 ; a < getVec_measure().size() ; a++) {
		
											pMReturn = getVec_measure().elementAt(a);
											
											pMReturn.setDisplayValue(cur_display);
											pMReturn.setWorkCoord(cur_coord);
											pMReturn.autoCalcByOne();
											((PolarisOffMapFragment)map_frag).drawMeasureMarker(pMReturn.getOriginLonO(), pMReturn.getOriginLatO());
											if (a == getVec_measure().size() - 1) ((PolarisOffMapFragment)map_frag).map_moveTargetCenter(pMReturn.getOriginLonO(), pMReturn.getOriginLatO());
											
										}
		
										// The next point name is derived from the last point in
										// the list and stored in app.getM_INFO() for the next run.
										String pointName = Util.nextPointName(pMReturn.getMeasurePointName());
										app.getM_INFO().setPoint_name(pointName);
		
										refreshPinfo();
									}
		
									view_interface.rightSlideDataRefresh();
								}
								break;
		
							case constraints.RETCODE.FAIL:
								try {	
									Toast.makeText(mActivity, sender.getMessage()+", retCode = "+sender.getRetCode(), 0).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
		
							default:
								break;
						}
						// Dismissed for every return code.
						view_interface.dismissProgressDialog();
						
						
						break;
						
					case constraints.ACTIONCODE.CURRENTLIST:
						
						switch (sender.getRetCode()) {
						
							case constraints.RETCODE.SUCCESS:
								{
									// The server page replaces the in-memory list; on failure the
									// list stays as it was.
									Vector retObject = sender.getRetObject();
									getVec_measure().clear();
									for(int a = 0 ; a < retObject.size() ; a++) {
										getVec_measure().add((measurepoint)retObject.elementAt(a));
									}
		
									
									displayvalue cur_display = mDisplay;
									coord cur_coord = mCoord;
									measurepoint pMReturn = null;
								
									
									if(getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
								
										for(int a = 0 ; a < getVec_measure().size() ; a++) {
		
											pMReturn = getVec_measure().elementAt(a);
											
											pMReturn.setDisplayValue(cur_display);
											pMReturn.setWorkCoord(cur_coord);
											pMReturn.autoCalcByOne();
											
											// Web-map markers get the name through
											// toJsStringContent plus the server index and the list
											// position a.
											String x = "" + pMReturn.getMpLonMap();
											String y = "" + pMReturn.getMpLatMap();
											String p_name = pMReturn.getMeasurePointName();
											
											//	등록된 측점 좌표에 그리기
											if(mViewerType == 0) {
												((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+ x +"', '"+ y +"', '"+ toJsStringContent(p_name) + "', '13',"+ pMReturn.getMpIndex() +", "+ a +", 0)");
											} else {
												if (mViewerType!=2)
													((PolarisOffMapFragment)map_frag).drawMeasureMarker(pMReturn.getLonO(), pMReturn.getLatO());
											}
											
											// The map zooms to the last point unless editPointFlag
											// is set.
											if ((a == getVec_measure().size() - 1) && !editPointFlag) {
												//	맨 마지막 등록된 측점 좌표로 줌처리
												if(mViewerType == 0) {
													((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter_level("+ x +", "+ y +", 12)");
												} else {
													if (mViewerType!=2)
														((PolarisOffMapFragment)map_frag).map_moveTargetCenter(pMReturn.getLonO(), pMReturn.getLatO());
												}
											}
										}
										
										String pointName = Util.nextPointName(pMReturn.getMeasurePointName());
										app.getM_INFO().setPoint_name(pointName);
		
										refreshPinfo();
									}
		
									view_interface.rightSlideDataRefresh();
								}
								break;
		
							case constraints.RETCODE.FAIL:
								try {	
									Toast.makeText(mActivity, sender.getMessage()+", retCode = "+sender.getRetCode(), 0).show();
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
								
							default:
								break;
						}
						
						break;
						
					case constraints.ACTIONCODE.CURRENTADD:
						
						//	측점 등록 결과
						switch (sender.getRetCode()) {
						
							case constraints.RETCODE.SUCCESS:
								try {
									// The online branch reads the new server index from rs, using
									// -1 when absent; the offline branch keeps the point's index
									// unchanged.
									if(mViewerType == 0) {
										
										String message = sender.getRetMessage();
										JSONObject jsonObj = null;
										if("".equals(message)) {
											jsonObj = new JSONObject();
										} else {
											jsonObj = new JSONObject(message);
										}
										String rs = jsonObj.has("rs") ? jsonObj.getString("rs") : "-1";
										m_result_point.setMpIndex(FisUtil.convertStrToInteger(rs));
										
										// The stored point joins the list, so it is both the last
										// element and m_result_point.
										getVec_measure().add(m_result_point);
										
										measurepoint pMReturn = getVec_measure().get(getVec_measure().size() - 1);
										double x = pMReturn.getMpLonMap();
										double y = pMReturn.getMpLatMap();
										String p_name = pMReturn.getMeasurePointName();
										int pointIndex = pMReturn.getMpIndex();
										int pos = getVec_measure().size() - 1;
										
										((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnTempMeasurePoint()");
										((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+ x +"', '"+ y +"', '"+ toJsStringContent(p_name) + "', '13',"+ pointIndex +", "+ pos +", 0)");
										((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.moveCenter("+ x +", "+ y +", 12)");
										
										String pointName = Util.nextPointName(pMReturn.getMeasurePointName());
										app.getM_INFO().setPoint_name(pointName);
										
										refreshPinfo();
										view_interface.rightSlideDataRefresh();
										
										// Only the point-result popup triggers this reset; in
										// sequence runs the sequence popup is shown instead, so
										// measure_option survives for the name update below.
										if(lin_result_popup.isShown()) {
											lin_result_popup.setVisibility(View.GONE);
											measure_option = null;
											tv_get_measure_count.setText("0");
											tv_result_x.setText("0");
											tv_result_y.setText("0");
											tv_result_z.setText("0");
											tv_result_pdop.setText("0");
											tv_result_hrms.setText("0");
											tv_result_vrms.setText("0");
										}
										
										Util.showToast(mActivity, R.string.add_point_success);
										
										//	시퀀스 측량은 다음 기준 위치 및 시간 갱신
										if(app.getM_INFO().getMeasure_type() == 2) {
											// The baseline moves to the stored point, so spacing
											// is measured from the last stored point, and the
											// option takes the next name.
											seq_save_lon = pMReturn.getMpLonMap();
											seq_save_lat = pMReturn.getMpLatMap();
											seq_save_time = System.currentTimeMillis();
											measure_option.setPoint_name(app.getM_INFO().getPoint_name());
										}
									} else {
										
										getVec_measure().add(m_result_point);
										
										measurepoint pMReturn = getVec_measure().get(getVec_measure().size() - 1);
										double lonO = pMReturn.getLonO();
										double latO = pMReturn.getLatO();
										
										if (mViewerType != 2) {
											((PolarisOffMapFragment)map_frag).drawTempMeasureMarker(0.0, 0.0);
											((PolarisOffMapFragment)map_frag).drawMeasureMarker(lonO, latO);
											((PolarisOffMapFragment)map_frag).map_moveTargetCenter(lonO, latO);
										}
										
										String pointName = Util.nextPointName(pMReturn.getMeasurePointName());
										app.getM_INFO().setPoint_name(pointName);
										
										refreshPinfo();
										view_interface.rightSlideDataRefresh();
										
										if(lin_result_popup.isShown()) {
											lin_result_popup.setVisibility(View.GONE);
											measure_option = null;
											tv_get_measure_count.setText("0");
											tv_result_x.setText("0");
											tv_result_y.setText("0");
											tv_result_z.setText("0");
											tv_result_pdop.setText("0");
											tv_result_hrms.setText("0");
											tv_result_vrms.setText("0");
										}
										
										Util.showToast(mActivity, R.string.add_point_success);
										
										//	시퀀스 측량은 다음 기준 위치 및 시간 갱신
										if(app.getM_INFO().getMeasure_type() == 2) {
											seq_save_lon = pMReturn.getMpLonMap();
											seq_save_lat = pMReturn.getMpLatMap();
											seq_save_time = System.currentTimeMillis();
											measure_option.setPoint_name(app.getM_INFO().getPoint_name());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
								
							case constraints.RETCODE.FAIL:
								try {
									Toast.makeText(mActivity, sender.getMessage()+", retCode = "+sender.getRetCode(), 0).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
								
							default:
								break;
						}
						
						break;
						
					// FIS_LIST serves two requests told apart by the cmd in the reply:
					// standard-point lists and address lookups.
					case constraints.ACTIONCODE.FIS_LIST: {
						String message = sender.getRetMessage();
						
						JSONObject jsonObj = null;
						if("".equals(message)) {
							jsonObj = new JSONObject();
						} else {
							jsonObj = new JSONObject(message);
						}
						String command = "";
						if(jsonObj.has("cmd")) {
							command = jsonObj.getString("cmd");
						}
						String ans = "";
						if(jsonObj.has("ans")) {
							ans = jsonObj.getString("ans");
						}
						
						if(FisUrl.standard.get("cmd").equals(command)) {
							switch (sender.getRetCode()) {
							
								case constraints.RETCODE.SUCCESS:
									try {
										// For work types 17 and 18 the break leaves the switch,
										// keeping the current standard list and skipping
										// actionListStd.
										if(app.getCurrentWorkInfo().workType == 17 || app.getCurrentWorkInfo().workType == 18) {
											break;
										}
										
										// Cleared before parsing, so an empty reply leaves an
										// empty list and actionListStd still runs.
										FisGlobal.standardList.clear();
										
										Vector retObject = sender.getRetObject();
										if(retObject != null && retObject.size() > 0) {
											
											JSONArray returnValue = new JSONArray(FisUtil.convertStr(retObject.get(0)));
											for (int i = 0; i < returnValue.length(); i++) {
												JSONObject returnJsonObj = returnValue.getJSONObject(i);
												FisGlobal.standardList.add(new FisStandardVO().convertJsonToClass(returnJsonObj));
											}
											FisGlobal.orderStdList();
										}
										actionListStd();
									} catch (Exception e) {
										e.printStackTrace();
									}
								break;
		
								case constraints.RETCODE.FAIL:
								try {
									Util.showToastForLibResponse(mActivity, sender);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
		
								default:
								break;
							}
						}
						else if(FisUrl.address.get("cmd").equals(command)) {
							// Closes the dialog from reqMapPointInfo for any return code.
							view_interface.dismissProgressDialog();
							
							switch (sender.getRetCode()) {
							case constraints.RETCODE.SUCCESS:
							{
								
								Vector retObject = sender.getRetObject();
								if(retObject.size() > 0) {
									
									// pickPointInfo is kept only when the first result has l_geom;
									// any parse error leaves it null, which shows the retry toast
									// and removes the boundary.
									pickPointInfo = null;
									try {
										
										JSONArray returnValue = new JSONArray(FisUtil.convertStr(retObject.get(0)));
										if(returnValue.length() > 0) {
											
											JSONObject arrJsonObj = returnValue.getJSONObject(0);
											
											if(arrJsonObj.has("l_geom")) {
												pickPointInfo = arrJsonObj;
											}
										}
									} catch (Exception e1) {}
									
									if(pickPointInfo != null) {
										
										//	정상적으로 선택된 경우
										rel_map_point_info_popup.setVisibility(View.VISIBLE);
										drawMapPointInfoBoundary();
										drawMapPointInfo();
										
									} else {										
										rel_map_point_info_popup.setVisibility(View.GONE);
										Util.showToast(mActivity, R.string.not_exsit_info_retry_picking_map_point);
										
										removeAllMapPointInfoBoundary();
										drawMapPointInfo();
									}
								}
							}
							break;
							
							case constraints.RETCODE.FAIL:
							{
								try {
									Util.showToastForLibResponse(mActivity, sender);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
							
							default:
							break;
							}
						}
						break;
					}
						
					default:
						break;
				}
				
			} catch (Exception e) {
				// An exception in any branch still closes the progress dialog.
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
		
	}
	
}
