/*
 * A map-based survey screen for field investigation work: it draws standards, investigations,
 * images and measured points, and turns incoming GGA sentences into measured points. setInit
 * builds the library operation objects and registers this fragment as their listener. getGGA_info
 * then runs on every position fix: it moves the position marker, shows the guide bearing, picks
 * the nearest standard and, while the measure mode is 2, collects samples into vec_measure_result.
 * Saves go through current_operation.Add_Job, and every reply arrives in ariseGenEvent, which
 * draws the saved point, moves on to the next point name and refreshes the views. Offline work
 * reads and writes FisStandardDB instead of calling the server.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 표준 면 조사 또는 지도 데이터 작성 작업 전용 클래스
 */
public class FisMeasurementCADFragment extends FisMeasureBaseCADFragment implements magnetListner {
	
	/**
	 * Log tag used by ariseGenEvent to trace each library callback.
	 */
	final static String TAG = "FisMeasurementCADFragment";

	/**
	 * Sends point list requests and Add_Job saves; its replies come back to ariseGenEvent as
	 * CURRENTLIST and CURRENTADD.
	 */
	currentoperation current_operation = null;
	/**
	 * Sends the date-range query built in reqOfflinePointList.
	 */
	achieveoperation achieve_operation = null;
	
	/**
	 * Progress dialog shown while a photo is uploaded; the FIS_SAVE reply in ariseGenEvent
	 * dismisses it.
	 */
	Dialog dia = null;
	/**
	 * Zoom label bound in setView and written by actionChangeZoomRate.
	 */
	TextView tv_zoomrate = null;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	/**
	 * The layout is inflated without a parent, so it gets no layout params from the container.
	 * setInit has to run before setView, because setView relies on the base setup and attaches the
	 * spinner listener. Any exception in the three steps is only printed, and the view is returned
	 * even if it is only partly set up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.fis_measurement_cad_fragment, null);
		try {
			setInit();
			setView(v);
			setFunc();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return v;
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
	 * The map options are saved after the base teardown, and a failure is swallowed so that
	 * destruction still finishes.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			saveCadMapOptions();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the current map background colour under CAD_OPTS_BRIGHT; commit writes it at once
	 * rather than in the background.
	 */
	private void saveCadMapOptions() {
		edit.putInt("CAD_OPTS_BRIGHT", Environment.BGColor);
		edit.commit();
	}

	/**
	 * The base initialisation runs first because setTitle reads mWorkInfo and app. A
	 * NullPointerException from setTitle leaves setInit, which means none of the operation objects
	 * below get created.
	 */
	@Override
	protected void setInit() throws Exception {
		super.setInit();
		setTitle();
		
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(FisMeasurementCADFragment.this);
		
		achieve_operation = new achieveoperation(app.getMagnet_libmain());
		achieve_operation.setEventListener(FisMeasurementCADFragment.this);
		
		// The three FisOperation instances differ only by URL constant. ariseGenEvent tells their
		// replies apart by sub-action code (FIS_LIST, FIS_SAVE, FIS_MOD).
		fisStdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.standard);
		fisStdOperation.setEventListener(this);
		
		fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo);
		fisPhotoOperation.setEventListener(this);
		
		fisReportOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.report);
		fisReportOperation.setEventListener(this);
		
		login_operation = new loginoperation(app.getMagnet_libmain());
		login_operation.setEventListener(FisMeasurementCADFragment.this);
	}
	
	/**
	 * Binds the zoom label and attaches the base class spinner listener, so that choosing a
	 * standard runs the shared selection handling.
	 */
	@Override
	protected void setView(View v) throws Exception {
		super.setView(v);
		tv_zoomrate = (TextView) v.findViewById(R.id.tv_scale);
		spinner_standard_area.setOnItemSelectedListener(spinner_selected_listener);
	}
	
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
	}
	
	/**
	 * Online, this asks the server for the standard list of the current job for this user, and the
	 * reply is handled as FIS_LIST in ariseGenEvent. Offline, it reads every investigation
	 * standard of the work from the local DB at once and closes the progress dialog itself.
	 */
	@Override
	protected void reqGetStandardArea() throws Exception {
		if(!app.isOffWork()) {
			JSONObject json = new JSONObject();
			json.put("userId", FisGlobal.userId);
			json.put("jobIdx", app.getCurrentWorkIndex());
			fisStdOperation.Get_JobList(json);
		} else {
			Vector<FisStandardVO> vo = FisStandardDB.selectDataGetInvAll(mActivity, mWorkInfo);
			view_interface.dismissProgressDialog();
			// The global list is cleared even when the DB returns null or nothing, so the spinner
			// shows an empty list rather than entries left over from another work.
			FisGlobal.standardList.clear();
			if(vo != null && vo.size() > 0) {
				FisGlobal.standardList.addAll(vo);
				FisGlobal.orderStdList();
			}
			
			actionListStd(); // 스피너 정보 갱신
		}
	}
	
	/**
	 * Builds the second title part from the work type name and appends "-" plus the mode text when
	 * it is not empty; for example, "A" and "B" give "A-B". A null mWorkInfo throws
	 * NullPointerException.
	 */
	private void setTitle() throws NullPointerException {
		String titleStr = FisListWorkType.getStrFromIdx(mWorkInfo.workType);
		String stdAllModeStr = FisUtil.getStdAllModeStr(mActivity, mWorkInfo);
		if(!"".equals(stdAllModeStr)) {
			titleStr += "-"+stdAllModeStr;
		}
		view_interface.setTitle2(mActivity.getString(R.string.measure_fis), titleStr, app.getCurrentWorkName());
	}
	
	@Override
	protected void reqPointList() {
		// Asks for page 0 with 10 items; the points come back through the CURRENTLIST case of
		// ariseGenEvent.
		listpage _listpage = new listpage();
		_listpage.startPage = 0;
		_listpage.itemCount = 10;
		current_operation.Get_JobList(_listpage);
	}

	/**
	 * 오프라인 작업 측점 목록 조회
	 */
	private void reqOfflinePointList() throws Exception {
		try {
			// The query covers today from 00:00:00 to the same calendar day three years later at
			// 23:59:59. Both dates are formatted in the default time zone. Survey kind 100 is sent
			// as it stands, and the progress dialog opens only after the request has gone out.
			Date toDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String fromDateStr = format.format(toDate);
			// 오늘 날짜 기준 3년뒤 날짜 계산
			Date todate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, 3);
			todate.setTime(cal.getTimeInMillis());
			String toDateStr = format.format(todate);
			
			listpage lp = new listpage();
			lp.srart_date = fromDateStr + " 00:00:00";
			lp.end_date = toDateStr + " 23:59:59";
			lp.pick_SurveyKind = 100;
			achieve_operation.Get_JobList(lp);
			view_interface.showProgressDialog(getString(R.string.wait_msg));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void actionSelectObject() {
		selectObjects();
	}

	/**
	 * The zoom callback may arrive off the UI thread, so the label update is posted to the UI
	 * thread.
	 */
	@Override
	protected void actionChangeZoomRate(final ZoomRate zoomRate) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_zoomrate.setText(zoomRate.getZoomRate());
			}
		});
	}
	
	/**
	 * useRuler == -1 means no ruler is active; otherwise the tap feeds the distance calculation.
	 * Data types 8, 9, 13 and 0 each open their own view, and any other type is ignored. The
	 * standard popup runs on the calling thread, while the other three are posted to the UI
	 * thread.
	 */
	@Override
	protected void actionSelectPosker(final PolaPoint polaPoint) {
		/*
		 * 사용자가 포인트 또는 도형을 클릭한 경우 실행
		 */
		if(useRuler == -1) {
			if(polaPoint.getDataType() == 8) { // std
				createFisStdPopup(polaPoint.getIndex());
				communicate.gl_movePositionANDZoom((float) polaPoint.getCurPos().x, (float) polaPoint.getCurPos().y, -1);
			} else if(polaPoint.getDataType() == 9) { // inv
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// blockMoveFlag is set before the detail screen opens.
						blockMoveFlag = true;
						int inv_index = polaPoint.getIndex();
						Bundle data = new Bundle();
						data.putInt("std_idx", mStdIdx);
						data.putInt("inv_idx", inv_index);
						// The work type picks both the screen and op_mode: types 7 and 8 get 200,
						// types 17 and 18 get 300. Any other work type opens nothing.
						switch(mWorkInfo.workType) {
						case 7:
							data.putInt("op_mode", 200);
							view_interface.viewScreen(ConstantValue.FIS_TYPE7_VIEW, data);
							break;
						case 8:
							data.putInt("op_mode", 200);
							view_interface.viewScreen(ConstantValue.FIS_TYPE8_VIEW, data);
							break;
						case 17:
							data.putInt("op_mode", 300);
							view_interface.viewScreen(ConstantValue.FIS_TYPE17_VIEW, data);
							break;
						case 18:
							data.putInt("op_mode", 300);
							view_interface.viewScreen(ConstantValue.FIS_TYPE18_VIEW, data);
							break;
						}
					}
				});
			} else if(polaPoint.getDataType() == 13) { // image
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						int img_idx = polaPoint.getIndex();
						actionImageAnalysisView(img_idx);
					}
				});
			} else if(polaPoint.getDataType() == 0) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						int selIdx = polaPoint.getIndex();
						// The tapped object carries the point index, and findPosFromIndex turns it
						// into the position inside the measured-point vector that the popup needs.
						int vecIndex = findPosFromIndex(getVec_measure(), selIdx);
						createPointPopup(polaPoint, vecIndex);
						communicate.gl_movePositionANDZoom((float)polaPoint.getCurPos().x, (float)polaPoint.getCurPos().y, -1);
					}
				});
			}
		} else {
			actionCalcPoint(polaPoint); // 각 작업 타입별 거리 계산 처리
		}
	}

	@Override
	protected void exeMeasure() {
		// 장치 선택 및 기기 연결 여부 확인
		if(!pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
			if(checkConnectGps()) {
				createMeasureOption();
				startMeasure();
			}
			else {
				Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
			}
		}
		else {
			createMeasureOption();
			startMeasure();
		}
	}
	
	/**
	 * CODE_ADD_VIEW reloads the point info. Code 400 saves a memo only on RESULT_OK. Code 700
	 * turns the guide line on only when a fly image position is selected, that is, when the index
	 * is not -1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode) {
		case ConstantValue.CODE_ADD_VIEW:
			refreshPinfo();
			break;
		case 400:
			if(resultCode == Activity.RESULT_OK) {
				String imgMemo = data.getStringExtra("memo");
				reqUpdateMemo(imgMemo);
			}
			break;
		case 700:
			try {
				if(FisGlobal.selectFlyImgPosIdx != -1) {
					useGuardLine = true;
					showGuide(useGuardLine);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Sends the report request with an empty JSON body; any exception is only printed.
	 */
	@Override
	protected void createReport() {
		try {
			JSONObject json = new JSONObject();
			fisReportOperation.Report_Job(json);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Online, the memo is sent as a Mod_Job with updateType "memo", and the standard is updated
	 * later from the FIS_MOD reply. Offline, the DB is updated and, on success, the in-memory
	 * standard is changed right away.
	 */
	@Override
	protected void reqUpdateMemo(String inputStr) {
		try {
			if(!app.isOffWork()) {
				JSONObject json = new JSONObject();
				json.put("updateType", "memo");
				json.put("stdIdx", getSelectedFisStandardVO().getIdx());
				json.put("memo", inputStr);
				fisStdOperation.Mod_Job(json);
			} else {
				boolean isSuccess = FisStandardDB.updateDataForMemo(mActivity, getSelectedFisStandardVO().getIdx(), inputStr);
				if(isSuccess) {
					if(getSelectedFisStandardVO() != null) {
						getSelectedFisStandardVO().setMemo(inputStr);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds measure_option from the app's measure settings. The ignore flag comes from
	 * IGNORE_VALUE_APP_GPS (default true) for the built-in GPS, or from IGNORE_VALUE_DEVICE_DPGS
	 * (default false) for an external receiver. When ignoring, the thresholds are 99999.99, so any
	 * received PDOP, HRMS or VRMS passes the <= checks in getGGA_info. One sample is taken, and
	 * solution 3 maps to GGA quality 1 there.
	 */
	@Override
	protected void createMeasureOption() {
		
		/*
		 * 	 포인트 측량 설정값 생성
		 */
	    measure_option = new MeasureInfo();
		if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
			measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_APP_GPS", true)); //값 무시
			if(measure_option.isValue_ignore()){
				measure_option.setSolution(3); //해법 (fix)
	        	measure_option.setMeasure_count(1); //측정 횟수 (1번)
	        	measure_option.setPdop(99999.99f); //PDOP
	        	measure_option.setVrms(99999.99f); //VRMS
	        	measure_option.setHrms(99999.99f); //HRMS
			} else {
				measure_option.setSolution(app.getM_INFO().getSolution());
				measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
				measure_option.setPdop(app.getM_INFO().getPdop());
				measure_option.setVrms(app.getM_INFO().getVrms());
				measure_option.setHrms(app.getM_INFO().getHrms());
			}
		} else {
			measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_DEVICE_DPGS", false)); //값 무시
	        if(measure_option.isValue_ignore()){
	        	measure_option.setSolution(3); //해법 (fix)
	        	measure_option.setMeasure_count(1); //측정 횟수 (1번)
	        	measure_option.setPdop(99999.99f); //PDOP
	        	measure_option.setVrms(99999.99f); //VRMS
	        	measure_option.setHrms(99999.99f); //HRMS
	        } else {
	        	measure_option.setSolution(app.getM_INFO().getSolution());
				measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
				measure_option.setPdop(app.getM_INFO().getPdop());
				measure_option.setVrms(app.getM_INFO().getVrms());
				measure_option.setHrms(app.getM_INFO().getHrms());
			}
		}
		// The fields from here on are always copied from the app settings, whatever the ignore
		// flag.
		measure_option.setMeasure_type(app.getM_INFO().getMeasure_type()); // 측정타입
		measure_option.setAnt_height(app.getM_INFO().getAnt_height()); // 안테나 높이
		measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
    	measure_option.setCode_connect(app.getM_INFO().getCode_connect()); // 코드 연결
    	measure_option.setCode_group(app.getM_INFO().getCode_group());
    	measure_option.setCode_name(app.getM_INFO().getCode_name());
    	measure_option.setCode_url(app.getM_INFO().getCode_url());
    	measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
	    measure_option.setPoint_name(app.getM_INFO().getPoint_name());
	    measure_option.setPoint_size(app.getM_INFO().getPoint_size());
	    measure_option.setInterval(app.getM_INFO().getInterval());
	    measure_option.setConti_type(app.getM_INFO().getConti_type());
	    
	}

	/**
	 * Measure mode 2 is what makes getGGA_info collect samples. The seq_save_* anchor values are
	 * set back to 0, so the first sequential sample takes the branch that records a new anchor and
	 * saves at once.
	 */
	@Override
	protected void startMeasure() {
		
		setMeasureMode(2);
		seq_save_time = 0;
		seq_save_lon = 0;
		seq_save_lat = 0;
		vec_measure_result.clear(); //결과측정값 벡터 초기화
		progress_measure_result.setVisibility(View.VISIBLE); //결과측정값 프로그레스바 활성화
		
		/*
		 *  결과측정값 항목 초기화
		 */
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		// Measure type 2 is sequential and shows the sequential popup. Other types show the result
		// popup, with the auto-save or manual-save button chosen by MEASURE_RESULT_AUTOSAVE.
		if(app.getM_INFO().getMeasure_type() == 2) {

			lin_seq_result_popup.setVisibility(View.VISIBLE);						
		} else {
			
			lin_result_popup.setVisibility(View.VISIBLE);
			
			// 측정 결과 자동 저장 여부
			if (app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
				lin_btn_auto_save.setVisibility(View.VISIBLE);
				lin_btn_not_auto_save.setVisibility(View.GONE);
			} else {
				lin_btn_auto_save.setVisibility(View.GONE);
				lin_btn_not_auto_save.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Unlike startMeasure, this keeps the sequential anchor and rebuilds measure_option itself. It
	 * also clears layer 7, where the temporary result point is drawn.
	 */
	@Override
	protected void reStartMeasure() {
		
		setMeasureMode(2);
		vec_measure_result.clear(); //결과측정값 벡터 초기화
		progress_measure_result.setVisibility(View.VISIBLE); //결과측정값 프로그레스바 활성화
		
		/*
		 *  결과측정값 항목 초기화
		 */
		tv_get_measure_count.setText("0");
		tv_result_x.setText("0");
		tv_result_y.setText("0");
		tv_result_z.setText("0");
		tv_result_pdop.setText("0");
		tv_result_hrms.setText("0");
		tv_result_vrms.setText("0");
		
		createMeasureOption();
		
		communicate.gl_removePointAll(7);
	}

	/**
	 * Measure mode 1 stops sample collection, and measure_option is nulled, so createMeasureOption
	 * must run again before the next measurement. Layer 7 holds only the temporary result point.
	 */
	@Override
	protected void stopMeasure() {
		
		setMeasureMode(1);
		vec_measure_result.clear();
		measure_option = null;
		
		lin_result_popup.setVisibility(View.GONE);
		lin_seq_result_popup.setVisibility(View.GONE);
		
		communicate.gl_removePointAll(7); //이전 측량포인트 삭제
				
	}
	
	/**
	 * Runs after each accepted sample. calcMeasureResult combines all samples into one item, which
	 * is turned into m_result_point. The NMEA conversion runs before geoid_H is set, and
	 * autoCalcByOne after it, so the map coordinates use the combined geoid height. For example,
	 * with a measure count of 3, the first two calls only update the labels.
	 */
	protected void checkMeasure() {
		
		int count_result = vec_measure_result.size();
		tv_get_measure_count.setText(String.valueOf(count_result)); // 측정 원본 데이터 갯수
		MeasureInfoItem rtn_item = calcMeasureResult();
		m_result_point = new measurepoint();
		m_result_point.setDisplayValue(mDisplay);
		m_result_point.setWorkCoord(mCoord);
		m_result_point.setLonNmeaOne(rtn_item.getNmea_lon());
		m_result_point.setLatNmeaOne(rtn_item.getNmea_lat());
		m_result_point.setHeightNmeaOne(rtn_item.getNmea_height());
		m_result_point.setPdop(Util.AppPointDecimal(rtn_item.getPdop(), 3));
		m_result_point.setMpHdop(Util.AppPointDecimal(rtn_item.getHdop(), 3));
		m_result_point.setMpVdop(Util.AppPointDecimal(rtn_item.getVdop(), 3));
		m_result_point.setRmsh(Util.AppPointDecimal(rtn_item.getHrms(), 3));
		m_result_point.setRmsv(Util.AppPointDecimal(rtn_item.getVrms(), 3));
		m_result_point.setMpSatGpsNum(rtn_item.getSat_num());
		m_result_point.setMpSolution(rtn_item.getSolution());
		m_result_point.autoCalcNmeaToOne();
		m_result_point.geoid_H = rtn_item.getGeoid_h();
		m_result_point.autoCalcByOne();
		
		tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
		tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
		tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));
		tv_result_pdop.setText(Util.AppPointDecimalString(rtn_item.getPdop(), 3));
		tv_result_hrms.setText(Util.AppPointDecimalString(rtn_item.getHrms(), 3));
		tv_result_vrms.setText(Util.AppPointDecimalString(rtn_item.getVrms(), 3));
		
		/*
		 *  결과값을 모두 측정한 경우 작업 종료
		 */
		if (count_result == measure_option.getMeasure_count()) {
			// The last sample has arrived: sample collection stops and the completion sound plays.
			progress_measure_result.setVisibility(View.GONE);
			Util.playAlarmSound(mActivity, appFinalSound);

			setMeasureMode(1);
			
			// Without auto-save, the result is only drawn: it is named "temp_" plus the point name
			// (for example "temp_P1"), drawn in red on layer 7 and centred on the map. saveMeasure
			// can later store it.
			if (!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
				communicate.gl_removePointAll(7);
				String point_name = "temp_" + measure_option.getPoint_name();

				communicate.gl_drawPoint(7, (float) m_result_point.getMpLonMap(), (float)m_result_point.getMpLatMap(), "",
						point_name, "", 0, Color.RED);
				communicate.gl_movePositionANDZoom((float) m_result_point.getMpLonMap(),
						(float) m_result_point.getMpLatMap(), -1);
				if (mGLView != null) mGLView.requestRender();
			} else {
				//측점 저장
				saveMeasure();
			}
		}
	}

	/**
	 * Turns one sequential sample straight into m_result_point, with start and end dates both set
	 * from its GGA time. It then saves the point through autoSaveMeasure; any failure is only
	 * printed.
	 */
	public void saveSeqMeasure(MeasureInfoItem item) {

		try {
			m_result_point = new measurepoint();
			m_result_point.setDisplayValue(mDisplay);
			m_result_point.setWorkCoord(mCoord);
			m_result_point.setLonNmeaOne(item.getNmea_lon());
			m_result_point.setLatNmeaOne(item.getNmea_lat());
			m_result_point.setHeightNmeaOne(item.getNmea_height());
			m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(), 3));
			m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(), 3));
			m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(), 3));
			m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(), 3));
			m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(), 3));
			m_result_point.setMpSatGpsNum(item.getSat_num());
			m_result_point.setMpSolution(item.getSolution());
			m_result_point.setMpDate(Util.convertGGATime(item.getDate()));
			m_result_point.setMpEndDate(Util.convertGGATime(item.getDate()));
			m_result_point.autoCalcNmeaToOne();
			m_result_point.geoid_H = item.getGeoid_h();
			m_result_point.autoCalcByOne();
			Util.playAlarmSound(mActivity, appFinalSound);
			autoSaveMeasure();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saving needs a measure_option, a result point and at least one sample; otherwise a
	 * "measuring" toast is shown. A save made before the measure count is reached plays the sound
	 * and stops measuring, so no later samples change the point while the request is pending.
	 */
	@Override
	protected void saveMeasure() {
		    
			if (measure_option != null && m_result_point != null  && vec_measure_result != null && vec_measure_result.size() != 0) {
				
				if (measure_option.getMeasure_count() != vec_measure_result.size()) {
			    	Util.playAlarmSound(mActivity, appFinalSound);
			    	setMeasureMode(1);
			    }
			    
			    m_result_point.setMeasurePointName(measure_option.getPoint_name());
			    m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
			    m_result_point.setSamepoint_connect(measure_option.getCode_connect());
			    m_result_point.setAnttenaHeight(measure_option.getAnt_height());
			    // The repeat count is the number of samples actually taken, which can be fewer
			    // than the measure count.
			    m_result_point.setRepeat(vec_measure_result.size()); //측정 갯수
			    m_result_point.setMpType(100);
			    
			    
			    // A code is attached only when the base class returns one.
			    code _code = getCodeInfo();
			    if (_code != null) m_result_point.setCodetoMeasure(_code);
				
			    if (vec_measure_result.size() > 0) {
			    	// With one sample, start and end both take its GGA time; otherwise they take
			    	// the first and the last sample times.
			    	if (vec_measure_result.size() == 1) {
						m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
						m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
					} else {
						m_result_point.setMpDate(Util.convertGGATime(vec_measure_result.elementAt(0).getDate()));
						m_result_point.setMpEndDate(Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size()-1).getDate()));
					}
				}
			    
			    Vector<measurepoint> param = new Vector<>();
			    param.add(m_result_point);
			    FisGlobal.writeLog("currentoperation.Add_Job "+m_result_point.toString());
			    // The point is sent as a one-element vector. CURRENTADD appends m_result_point
			    // itself when the reply arrives, so the field must still hold this point at that
			    // moment.
			    current_operation.Add_Job(param);
			    
		} else {
			Util.showToast(mActivity, R.string.measuring);
		}
	} // end of saveMeasure()
	
	/**
	 * Fills in the save fields for a sequential point. The repeat count is the measure count from
	 * the options, no code is attached, and the dates stay as saveSeqMeasure set them. The request
	 * goes through the same CURRENTADD path as saveMeasure.
	 */
	protected void autoSaveMeasure() {
		
		m_result_point.setMeasurePointName(measure_option.getPoint_name());
	    m_result_point.setPrepoint_connect(measure_option.getPoint_connect());
	    m_result_point.setSamepoint_connect(measure_option.getCode_connect());
	    m_result_point.setAnttenaHeight(measure_option.getAnt_height());
	    m_result_point.setRepeat(measure_option.getMeasure_count());
	    m_result_point.setMpType(100);
	    
	    Vector<measurepoint> param = new Vector<>();
	    param.add(m_result_point);
	    FisGlobal.writeLog("currentoperation.Add_Job "+m_result_point.toString());
	    current_operation.Add_Job(param);

	}

	@Override
	protected void uploadPhotoFile(String path, String name) {
	try {
			// 현장 조사 사진 촬영및 갤러리 선택 후 데이터 저장
			
			JSONObject json = new JSONObject();
			
			// 선택한 standard 또는 invest 테이블 인덱스 값 입력
			if(mWorkInfo.workType == 0) {
				// For work type 0, tmpIsStdCamera decides whether the photo belongs to the
				// selected standard (type 100) or to the selected point (photo type 0). The flag
				// is cleared after use, so the next photo falls back to the point.
				if(GLV.tmpIsStdCamera) {
					json.put("photoType", 100);
					json.put("targetIdx", getSelectedFisStandardVO().getIdx());
					GLV.tmpIsStdCamera = false;
				} else {
					json.put("photoType", mWorkInfo.workType);
					json.put("targetIdx", select_point_idx);
				}
			} else {
				// Every other work type attaches the photo to the selected standard with type 100.
				json.put("photoType", 100);
				json.put("targetIdx", getSelectedFisStandardVO().getIdx());
			}
			json.put("localPath", path); // local path information(folder)
			json.put("photoName", name); // local photo is filename
			// The registration time uses the default locale and a single "S" pattern letter for
			// milliseconds.
			json.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault()).format(new Date()));
			json.put("workIdx", mWorkInfo.workIndex);
			
			// The local record is written in every case. The server upload also runs only when
			// online with FIS_UPLOAD_PHOTO_ACTIVATION on, and only if the local insert succeeded;
			// the dialog it opens is closed by the FIS_SAVE reply.
			if(!app.isOffWork()) {
				if(pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false)) {
					boolean isSuccess = insertLocalPhotoData(json);
					if(isSuccess) {
						// 실제 서버에 이미지 업로드
						dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
						dia.show();
						fisPhotoOperation.Save_Job(json);
					}
				} else {
					// 업로드 비활성 -> photo local path 입력
					insertLocalPhotoData(json);
				}
			} else {
				// offwork -> photo local path 입력
				insertLocalPhotoData(json);
			}
			
			if(mGLView != null) {
				mGLView.requestRender();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles one NMEA GGA sentence per call. A sentence with an empty latitude counts as no
	 * signal and clears get_m_point. Whatever the outcome, the last value of get_m_point ends up
	 * in FisGlobal.curPosition.
	 */
	@Override
	protected void getGGA_info(String gga, int RTK_DPGS_state) throws Exception {
		try {
			double lat = 0;
			double lon = 0;
			if(!gga.equals("") && gga.contains("GGA")) {
				setRTKConnectInfo(ibtn_rtk, RTK_DPGS_state);
				// substring(7) removes the seven-character talker prefix such as "$GPGGA,".
				// Splitting with -1 keeps empty trailing fields, so the indexes stay fixed: 0
				// time, 1 latitude, 3 longitude, 5 quality, 6 satellites, 8 altitude, 10 geoid
				// separation, 12 correction age and 13 station ID with checksum.
				gga = gga.substring(7).trim();
				String[] ggas = gga.split(",", -1);
				if(!ggas[1].toString().trim().equals("")) {
				
					get_m_point = new measurepoint();
					get_m_point.setDisplayValue(mDisplay);
					get_m_point.setWorkCoord(mCoord);
					
					// The raw split fields are kept in lastGGA before any parsing, so they stay
					// available even if a later conversion fails.
					lastGGA = ggas;
					String str_time = ggas[0].toString().trim();
					lat = Double.parseDouble(ggas[1].toString().trim());
					lon = Double.parseDouble(ggas[3].toString().trim());
					gps_type = Integer.parseInt(ggas[5].toString().trim()); //solution 눈으로 확인하는 용
					String str_sat_num = ggas[6].toString().trim();
					String str_height = ggas[8].toString().trim();
					String str_geoidH = ggas[10].toString().trim();
					String str_deiff = ggas[12].toString().trim();
					String str_base_station_id = ggas[13].toString().trim();
					// 체크섬('*') 앞의 기준국 ID, 없으면 빈 문자열
					String str_ref_station = "";
					if(StringUtils.isEmpty(str_base_station_id) == false && str_base_station_id.contains("*") == true) {
						// For a field like "0001*6A", indexOf returns 4, so the station ID becomes
						// "0001".
						int start_index = str_base_station_id.indexOf("*");
						str_ref_station = str_base_station_id.substring(0, start_index);
					}
					setRefStationState(img_ref_state, str_ref_station);
					
					double alti = 0.0;
					try {
						// The latitude and longitude are still in the NMEA degree-minute form;
						// autoCalcNmeaToOne converts them before the map coordinates are computed.
						get_m_point.setLatNmeaOne(lat);
						get_m_point.setLonNmeaOne(lon);
						get_m_point.setMpSolution(gps_type);
						get_m_point.setMpSatGpsNum(Util.convertStrToInteger(str_sat_num));
						// Altitude above mean sea level plus geoid separation gives ellipsoidal
						// height, e.g. 35.2 + 23.8 = 59.0 m. An empty field counts as 0.
						alti = Util.convertStrToDouble(str_geoidH) + Util.convertStrToDouble(str_height);
						get_m_point.setHeightNmeaOne(alti);
						get_m_point.autoCalcNmeaToOne();
						// The geoid height is computed by Util.getGeoidHeight rather than read
						// from the GGA field. A failure in this block is only printed, and the
						// partly filled point is still drawn below.
						get_m_point.geoid_H = Util.getGeoidHeight(mActivity, get_m_point); //geoid height
						get_m_point.autoCalcByOne();
					} catch (Exception e) {
						e.printStackTrace();
					}

					drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());
					
					// The route point is saved before the map is moved.
					saveRouteByDistance(get_m_point);
					// On the first fix, or in my-location mode, the map is centred and the
					// position is stored under both the CUR and MY preference keys; first_move_pos
					// then stops later fixes from recentring.
					if(first_move_pos || mylocation_mode) {
						first_move_pos = false;
						communicate.gl_movePositionANDZoom((float)get_m_point.getMpLonMap(), (float)get_m_point.getMpLatMap(), -1);
						edit.putString("RECENT_CUR_POS_LAT", ""+get_m_point.getOriginLatO());
						edit.putString("RECENT_CUR_POS_LON", ""+get_m_point.getOriginLonO());
						edit.putString("RECENT_MY_POS_LAT", ""+get_m_point.getOriginLatO());
						edit.putString("RECENT_MY_POS_LON", ""+get_m_point.getOriginLonO());
						edit.commit();
					}
					
					try {
						// Guide
						if(useGuardLine) {
							// The reference point is the selected fly image when its index is set,
							// otherwise the selected standard. Both the reference and the current
							// position are then rebuilt from map X/Y/height with setXYZ taking
							// latitude first. The bearing is drawn from the current position
							// towards the reference, and any exception only skips this display.
							startGuardLine(get_m_point);
							measurepoint m_refe_point = null;
							if(FisGlobal.selectFlyImgPosIdx != -1) {
								FisAnalysisImageVO avo = img_analysis_vec.elementAt(FisGlobal.selectFlyImgPosIdx);
								m_refe_point = new measurepoint();
								m_refe_point.setDisplayValue(mDisplay);
								m_refe_point.setWorkCoord(mCoord);
								m_refe_point.setLonO(Double.parseDouble(avo.getLon()));
								m_refe_point.setLatO(Double.parseDouble(avo.getLat()));
								m_refe_point.autoCalcByOneNoCalib();
							} else {
								// 선택된 표준 면 위치 기준
								if(spinner_standard_area != null && spinner_standard_area.getSelectedItemPosition() >= 0) {
									FisStandardVO vo = getSelectedFisStandardVO();
									m_refe_point = new measurepoint();
									m_refe_point.setDisplayValue(mDisplay);
									m_refe_point.setWorkCoord(mCoord);
									m_refe_point.setLonO(Double.parseDouble(vo.getLon()));
									m_refe_point.setLatO(Double.parseDouble(vo.getLat()));
									m_refe_point.autoCalcByOneNoCalib();
								}
							}
							measurepoint c_temp = new measurepoint();
							measurepoint s_temp = new measurepoint();
							c_temp.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
							c_temp.setDisplayValue(mDisplay);
							c_temp.setWorkCoord(mCoord);
							c_temp.autoCalcByTmNoCalib();
							s_temp.setXYZ(m_refe_point.getMpLatMap(), m_refe_point.getMpLonMap(), m_refe_point.getMpHeightMap());
							s_temp.setDisplayValue(mDisplay);
							s_temp.setWorkCoord(mCoord);
							s_temp.autoCalcByTmNoCalib();

							double e_lon = s_temp.getLonO();
							double e_lat = s_temp.getLatO();
							double s_lon = c_temp.getLonO();
							double s_lat = c_temp.getLatO();

							//방위각
							showDirectBearing(e_lon, e_lat, s_lon, s_lat);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					try {
						// 근접 표준 자동 선택
						// 근접 위치에 따라 자동으로 표준 리스트를 선택해 준다.
						if(mModeNearStd && getMeasureMode() != 2) {
							// The nearest standard is picked only outside measure mode 2, so the
							// spinner does not change during a measurement. Work types 17 and 18
							// search investigation positions instead of standards.
							int nPos;
							if(mWorkInfo.workType != 17 && mWorkInfo.workType != 18) {
								nPos = FisUtil.getNearStdPos(mActivity, mWorkInfo, get_m_point, FisGlobal.standardList);
							} else {
								nPos = FisUtil.getNearInvPos(mActivity, mWorkInfo, get_m_point, FisGlobal.standardList);
							}
							spinner_standard_area.setSelection(nPos);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
		
					try {
						// 라인 측량 정보 표시
						if(line_mode) {
							// In line mode, the distance, direction, offset, height and total
							// length towards the line are shown when Util.searchLineSurvey returns
							// a result.
							LineSurveyInfo lineSurveyInfo = Util.searchLineSurvey(mActivity, get_m_point, line_start, line_end);
							if(lineSurveyInfo != null) {
								tv_line_dist.setText(lineSurveyInfo.getDistance());
								tv_line_direction.setText(lineSurveyInfo.getDirection());
								tv_line_direction_offset.setText(lineSurveyInfo.getDirectionOffset());
								tv_line_height.setText(lineSurveyInfo.getHeight());
								tv_line_length.setText(lineSurveyInfo.getLengthTotal());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					showPointDisplayUnit(get_m_point);	
					
					tv_gps_antenna_num.setText(str_sat_num);
					// The icon follows the GGA quality, and the sounds mark only changes of state.
					// Quality 4 (RTK fixed in NMEA) plays sound_fixed once and sets fixed_flag.
					// Any other quality plays sound_float once when fixed_flag was set, then
					// clears it.
					switch (gps_type) {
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

					// Samples are taken only in measure mode 2, which startMeasure or
					// reStartMeasure sets after measure_option has been built.
					if(getMeasureMode() == 2) {
					
						// 측정 조건 확인
						double measure_pdop = 0.0;
						double measure_hrms = 0.0;
						double measure_vrms = 0.0;
						
						measure_pdop = measure_option.getPdop();
						measure_hrms = measure_option.getHrms();
						measure_vrms = measure_option.getVrms();
						int _solution = measure_option.getSolution();
						int solution = 0;
						// Maps the chosen solution setting to the value handed to
						// solutionCheckForFis: 0 gives 4, 1 gives 5, 2 gives 2, 3 gives 1, and
						// anything else gives 0. For example, the ignore settings (solution 3)
						// pass 1.
						switch(_solution) {
						case 0:
							solution = 4;
							break;
						case 1:
							solution = 5;
							break;
						case 2:
							solution = 2;
							break;
						case 3:
							solution = 1;
							break;
						default:
							solution = 0;
							break;
						}
							
						if(solutionCheckForFis(gps_type, solution)) {
							
							// 앞의 값 변환에 실패하면 나머지 값은 0
							double pdop = 0.0;
							double hrms = 0.0;
							double vrms = 0.0;
							double hdop = 0.0;
							double vdop = 0.0;
							try {
								// PDOP, HRMS, VRMS, HDOP and VDOP are string fields updated
								// outside this method.
								pdop = Double.parseDouble(PDOP);
								hrms = Double.parseDouble(HRMS);
								vrms = Double.parseDouble(VRMS);
								hdop = Double.parseDouble(HDOP);
								vdop = Double.parseDouble(VDOP);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// In point mode, a sample is accepted only if PDOP, HRMS and VRMS are
							// within the option thresholds, fewer samples than the measure count
							// are held, and either mGpsModelPos is 0 or checkGpsMeasurePeriod
							// allows it. Point mode stores getOriginLonO/LatO as X/Y, whereas
							// sequential mode stores getX/getY.
							if(measure_option.getMeasure_type() != 2 ) {
								// 측정 도중 수신 PDOP 및 신뢰도 체크, 갯수, 시간 주기
								if(pdop <= measure_pdop && hrms <= measure_hrms && vrms <= measure_vrms
										&& vec_measure_result.size() < measure_option.getMeasure_count()
										&& (mGpsModelPos == 0 || checkGpsMeasurePeriod())) {
									//포인트간 거리 체크
									boolean isValid = Util.validCheck(vec_measure_result, measure_option);
									if(isValid) {
										double mx = get_m_point.getOriginLonO();
										double my = get_m_point.getOriginLatO();
										double mz = get_m_point.getHeightNmeaOne();
										int rtk_num = get_m_point.getMpSatGpsNum();
										int rtk_soluton = get_m_point.getMpSolution();
										MeasureInfoItem item = new MeasureInfoItem();
										item.setX(mx);
										item.setY(my);
										item.setZ(mz);
										item.setPdop(pdop);
										item.setHdop(hdop);
										item.setVdop(vdop);
										item.setHrms(hrms);
										item.setVrms(vrms);
										item.setNmea_lon(lon);
										item.setNmea_lat(lat);
										item.setNmea_height(alti);
										item.setGeoid_h(get_m_point.geoid_H);
										item.setSat_num(rtk_num);
										item.setSolution(rtk_soluton);
										item.setDate(str_time);
										vec_measure_result.add(item);
										// checkMeasure updates the labels and, when the sample
										// count reaches the measure count, finishes the point.
										checkMeasure();
									}
									else{
										Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show(); 
										stopMeasure();
										Util.playAlarmSound(mActivity, appMeasureError);
									}
								}
							} else {
								// A zero anchor time or position means no sequential point has
								// been stored since startMeasure, so the else branch saves one at
								// once. After that, the anchor moves only when CURRENTADD confirms
								// a save.
								if (this.seq_save_lon > 0 && this.seq_save_lat > 0 && this.seq_save_time > 0) {
		                            
									int term = measure_option.getInterval();
									
			                        // Conti type 0 spaces points by time, and any other conti type
			                        // by distance in metres.
			                        if (measure_option.getConti_type() == 0) { //- 측정시간간격 (초간격)
										
			                            long cur_time = System.currentTimeMillis();
			                            
			                            // A sample is taken once the interval minus time_error has
			                            // passed since the anchor; for example, a 2-second
			                            // interval needs 2000 − time_error ms. Earlier fixes leave
			                            // the method here.
			                            if (cur_time - this.seq_save_time < ((term * 1000) - time_error)) {
			                                return;
										}
			                            
			                            double mx = get_m_point.getX();
			                            double my = get_m_point.getY();
			                            double mz = get_m_point.getHeightNmeaOne();
			                            int rtk_num = get_m_point.getMpSatGpsNum();
			                            int rtk_soluton = get_m_point.getMpSolution();
			                                                
			                            // 수신기 연속신호 선분 좌표 저장
			                            MeasureInfoItem item = new MeasureInfoItem();
			                            item.setX(mx);
			                            item.setY(my);
										item.setZ(mz);
										item.setPdop(pdop);
			                            item.setHdop(hdop);
			                            item.setVdop(vdop);
			                            item.setHrms(hrms);
			                            item.setVrms(vrms);
			                            item.setNmea_lon(lon);
			                            item.setNmea_lat(lat);
			                            item.setNmea_height(alti);
			                            item.setGeoid_h(get_m_point.geoid_H);
			                            item.setSat_num(rtk_num);
			                            item.setSolution(rtk_soluton);
										item.setDate(str_time);
			                            saveSeqMeasure(item);
										
									} else { //- 측정거리간격 (m간격)
			                            
			                            // The distance from the anchor is measured in map (TM)
			                            // coordinates; a fix closer than the interval leaves the
			                            // method here.
			                            if (!(Util.getDistancePointToPointTM(get_m_point.getMpLonMap(), get_m_point.getMpLatMap(), this.seq_save_lon, this.seq_save_lat) >= term )) {
											return;
										}
										
			                            double mx = get_m_point.getX();
			                            double my = get_m_point.getY();
			                            double mz = get_m_point.getHeightNmeaOne();
			                            int rtk_num = get_m_point.getMpSatGpsNum();
			                            int rtk_soluton = get_m_point.getMpSolution();
			                            
			                            // 수신기 연속신호 선분 좌표 저장
			                            MeasureInfoItem item = null;
			                            item = new MeasureInfoItem();
			                            item.setX(mx);
			                            item.setY(my);
			                            item.setZ(mz);
			                            item.setPdop(pdop);
			                            item.setHdop(hdop);
			                            item.setVdop(vdop);
			                            item.setHrms(hrms);
			                            item.setVrms(vrms);
			                            item.setNmea_lon(lon);
			                            item.setNmea_lat(lat);
			                            item.setNmea_height(alti);
			                            item.setGeoid_h(get_m_point.geoid_H);
			                            item.setSat_num(rtk_num);
			                            item.setSolution(rtk_soluton);
										item.setDate(str_time);
			                            saveSeqMeasure(item);
										
									}
								} else {
		                            // The first sample sets the anchor right away, so that the
		                            // next fixes are measured against it even before the server
		                            // replies.
		                            this.seq_save_time = System.currentTimeMillis(); 
		                            this.seq_save_lon = get_m_point.getMpLonMap(); 
		                            this.seq_save_lat = get_m_point.getMpLatMap(); 
		                            double mx = get_m_point.getX();
		                            double my = get_m_point.getY();
		                            double mz = get_m_point.getHeightNmeaOne();
		                            int rtk_num = get_m_point.getMpSatGpsNum();
		                            int rtk_soluton = get_m_point.getMpSolution();
		                            MeasureInfoItem item = new MeasureInfoItem();
		                            item.setX(mx);
									item.setY(my);
									item.setZ(mz);
		                            item.setPdop(pdop);
		                            item.setHdop(hdop);
		                            item.setVdop(vdop);
		                            item.setHrms(hrms);
		                            item.setVrms(vrms);
		                            item.setNmea_lon(lon);
									item.setNmea_lat(lat);
									item.setNmea_height(alti);
		                            item.setGeoid_h(get_m_point.geoid_H);
		                            item.setSat_num(rtk_num);
		                            item.setSolution(rtk_soluton);
									item.setDate(str_time);
		                            
		                            saveSeqMeasure(item);
								}
							}
						}
					}
				} else {
					// An empty latitude clears the current point, so FisGlobal.curPosition becomes
					// null below.
					get_m_point = null;
					noGpsSignalDisplay();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other screens read the latest fix from here; it stays null while there is no signal.
		FisGlobal.curPosition = get_m_point;
	}

	@Override
	public void ariseGenEvent(senderObject message, String str, int actionCode) {
		// Every callback is logged, but only action code 10400 is handled, and a concurrent-logout
		// check can end the handling early.
		Log.i(TAG, "####  str = "+str+", action = "+actionCode);
		if(actionCode == 10400) {
			if(app.logoutConcurrent(message.getRetCode(), mActivity)) return;
			try {
				int subActionCode = message.getSubActionCode();
				// The sub-action code selects which request this reply belongs to.
				switch(subActionCode) {
					case 1101: {
						// 라이선스 오류 확인
						if(message.getRetCode() == -1) {
							Util.checkLicenseError(mContext);
						}
					}
					break;
					// On success, the measured-point vector is replaced by the returned points.
					// Each point gets map coordinates and is drawn in blue on layer 0 with its
					// index, and the map moves to the last point unless editPointFlag is set. The
					// next default point name is taken from that last point.
					case constraints.ACTIONCODE.CURRENTLIST: {
						if(message.getRetCode() == constraints.RETCODE.FAIL){
							try {
								Toast.makeText(mActivity, message.getMessage()+", retCode = "+message.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(message.getRetCode() == constraints.RETCODE.SUCCESS) {
							// The raw vector is cast element by element to measurepoint, so any
							// other element type throws and lands in the outer catch.
							Vector ll = message.getRetObject();
							
							getVec_measure().clear();
							for(int i = 0; i < ll.size(); i++) {
								getVec_measure().add((measurepoint) ll.elementAt(i));
							}
							if(getVec_measure().size() > 0 && getVec_measure().elementAt(0) != null) {
								measurepoint val = null;
								for(int i = 0; i < getVec_measure().size(); i++) {
									val = getVec_measure().elementAt(i);
									val.setDisplayValue(mDisplay);
									val.setWorkCoord(mCoord);
									val.autoCalcByOne();
									double lon = val.getMpLonMap();
									double lat = val.getMpLatMap();
									String point_name = val.getMeasurePointName();
									communicate.gl_drawPoint(0, (float)lon, (float)lat, "", point_name, ((code)val.getCode()).codeSign, val.getPointIndex(), Color.BLUE);
									if(i == getVec_measure().size() - 1 && !editPointFlag) {
										communicate.gl_movePositionANDZoom((float)lon, (float)lat, -1);
									}
								}
								if(mGLView != null) mGLView.requestRender();
								String next_name = Util.nextPointName(val.getMeasurePointName());
								app.getM_INFO().setPoint_name(next_name);
								refreshPinfo();
							}
							// The side panel is refreshed on any successful reply, even an empty
							// one.
							view_interface.rightSlideDataRefresh();
						}
					}
					break;
					// On success, the saved point is the pending m_result_point, with the index
					// read from "rs" in the reply (the text "-1" when missing). The temporary
					// layer 7 is cleared, and the point is drawn permanently in blue, centred, and
					// used to advance the default point name.
					case constraints.ACTIONCODE.CURRENTADD: {
						if(message.getRetCode() == constraints.RETCODE.FAIL){
							try {
								Toast.makeText(mActivity, message.getMessage()+", retCode = "+message.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(message.getRetCode() == constraints.RETCODE.SUCCESS) {

							try {
								String str_extra = message.getRetMessage();
								JSONObject obj = null;
								if("".equals(str_extra)) {
									obj = new JSONObject();
								} else {
									obj = new JSONObject(str_extra);
								}
								String rs = obj.has("rs") ? obj.getString("rs") : "-1";
								m_result_point.setMpIndex(FisUtil.convertStrToInteger(rs));
								getVec_measure().add(m_result_point);

								measurepoint getmpoint = getVec_measure().get(getVec_measure().size() - 1);
								double lon = getmpoint.getLonO();
								double lat = getmpoint.getLatO();
								double map_X = getmpoint.getMpLonMap();
								double map_Y = getmpoint.getMpLatMap();
								String point_name = getmpoint.getMeasurePointName();
								int jobIdx = getmpoint.getPointIndex();

								int vec_size = getVec_measure().size();

								communicate.gl_removePointAll(7);
								communicate.gl_drawPoint(0, (float)map_X, (float)map_Y, "", point_name, ((code)getmpoint.getCode()).codeSign, jobIdx, Color.BLUE);
								if(mGLView != null) mGLView.requestRender();
								communicate.gl_movePositionANDZoom((float)map_X, (float)map_Y, -1);

								String nextPointName = Util.nextPointName(getmpoint.getMeasurePointName());
								app.getM_INFO().setPoint_name(nextPointName);
								refreshPinfo();
								view_interface.rightSlideDataRefresh();

								// The result popup is visible only in point mode. Closing it nulls
								// measure_option, so the next measurement has to rebuild its
								// options.
								if (lin_result_popup.isShown()) {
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

								// In sequential mode, the anchor moves to the saved point and the
								// current time, so the next interval is measured from there. The
								// option takes the next point name, so the next automatic save
								// uses it.
								if (app.getM_INFO().getMeasure_type() == 2) {
									this.seq_save_lon = getmpoint.getMpLonMap();
									this.seq_save_lat = getmpoint.getMpLatMap();
									this.seq_save_time = System.currentTimeMillis();
									measure_option.setPoint_name(app.getM_INFO().getPoint_name());
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
					break;
					// Reply to a photo upload from uploadPhotoFile; the progress dialog is closed
					// first, whatever the result.
					case constraints.ACTIONCODE.FIS_SAVE: {
						// 파일 업로드 완료 액션 
						if(dia != null) dia.dismiss();
						String str_extra = message.getRetMessage();
						JSONObject obj = null;
						if("".equals(str_extra)) {
							obj = new JSONObject();
						} else {
							obj = new JSONObject(str_extra);
						}
						String cmd = "";
						String ans = "";
						if(obj.has("cmd")) cmd = obj.getString("cmd");
						if(obj.has("ans")) ans = obj.getString("ans");
						
						int retCode = -1;
						retCode = message.getRetCode();
						if(retCode == constraints.RETCODE.FAIL){
							try {
								Util.showToastForLibResponse(mActivity, message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(retCode == constraints.RETCODE.SUCCESS) {
							try {
								Vector rtnObject = message.getRetObject(); // insert photo info list
								Util.showToast(mActivity, R.string.saved);
	
								// For work types other than 0, the first photo in the returned
								// JSON array is added to the selected standard's photo list; for
								// type 0, the list is left unchanged.
								if(mWorkInfo.workType != 0) {
									//데이터 추가
									if(rtnObject != null && rtnObject.size() > 0) {
										JSONArray pic_arr = new JSONArray(FisUtil.convertStr(rtnObject.get(0)));
										if(pic_arr.length() > 0) {
											JSONObject pic_json = (JSONObject) pic_arr.get(0);
											FisPhotoVO pp = new FisPhotoVO().convertJsonToClass(pic_json);
											getSelectedFisStandardVO().getPhotoList().add(pp);
										}
									}
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
							
						}
					}
					break;
					// Reply to the memo update from reqUpdateMemo.
					case constraints.ACTIONCODE.FIS_MOD: {
						// updateType:memo 액션
						String str_extra = message.getRetMessage();
						JSONObject obj = null;
						if("".equals(str_extra)) {
							obj = new JSONObject();
						} else {
							obj = new JSONObject(str_extra);
						}
						String cmd = "";
						String ans = "";
						if(obj.has("cmd")) cmd = obj.getString("cmd");
						if(obj.has("ans")) ans = obj.getString("ans");
						
						int retCode = -1;
						retCode = message.getRetCode();
						if(retCode == constraints.RETCODE.FAIL){
							try {
								Util.showToastForLibResponse(mActivity, message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(retCode == constraints.RETCODE.SUCCESS) {
							try {
								Vector rtnObject = message.getRetObject();
								if(rtnObject != null && rtnObject.size() > 0) {
									JSONArray mod_arr = new JSONArray(FisUtil.convertStr(rtnObject.get(0)));
									if(mod_arr.length() > 0) {
										JSONObject mod_json = (JSONObject) mod_arr.get(0);
										// The memo is copied onto the selected standard only when
										// the reply's updateType is "memo".
										String updateType = mod_json.getString("updateType");
										if(updateType.equals("memo")) {
											String memos = mod_json.getString("memo");
											getSelectedFisStandardVO().setMemo(memos);
										}
									}
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
							
						}
					}
						
					break;
					// Reply to the standard list request from reqGetStandardArea.
					case constraints.ACTIONCODE.FIS_LIST: {
						// 표준 리스트 목록 조회
						String str_extra = message.getRetMessage();
						JSONObject obj = null;
						if("".equals(str_extra)) {
							obj = new JSONObject();
						} else {
							obj = new JSONObject(str_extra);
						}
						String cmd = "";
						String ans = "";
						if(obj.has("cmd")) cmd = obj.getString("cmd");
						if(obj.has("ans")) ans = obj.getString("ans");
						
						int retCode = -1;
						retCode = message.getRetCode();
						if(retCode == constraints.RETCODE.FAIL){
							try {
								Util.showToastForLibResponse(mActivity, message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(retCode == constraints.RETCODE.SUCCESS) {
							try {
								// For work types 17 and 18, the reply is not applied here. For the
								// others, the global standard list is rebuilt from the returned
								// JSON array, ordered, and pushed to the spinner.
								if(mWorkInfo.workType != 17 && mWorkInfo.workType != 18) {

									FisGlobal.standardList.clear();

									Vector rtnObject = message.getRetObject();
									if(rtnObject != null && rtnObject.size() > 0) {
										JSONArray std_arr = new JSONArray(FisUtil.convertStr(rtnObject.get(0)));
										for(int i = 0; i < std_arr.length(); i++) {
											JSONObject std_json = std_arr.getJSONObject(i);
											FisStandardVO svo = new FisStandardVO().convertJsonToClass(std_json);
											FisGlobal.standardList.add(svo);
										}
										
										FisGlobal.orderStdList();
									}
									actionListStd(); // 스피너 정보 갱신
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch(Exception e) {
				// An error while handling any reply also closes the progress dialog, so a failed
				// response does not leave it open.
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	}
	
}
