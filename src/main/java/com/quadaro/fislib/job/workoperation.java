/*
 * Builds job (work) requests for a server and turns the JSON replies into workinfo objects. Each
 * request method resets the shared mSenderObj, fills it with an endpoint path, a JSON parameter
 * string and an action code, and hands it to a new webcomm that is given this object.
 * ariseGenEvent is the magnetListner callback. It passes progress codes on to the registered
 * listener. On the finish code it parses the reply according to the action code stored on the
 * sender, writes return and error codes into mSenderObj, and then notifies the listener.
 * Select_Job makes no request; it only changes the selection held by magnetMain.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.geo.geotrans;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.map;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Acts as both the caller of the job operations and the listener for their results, which is why
 * each webcomm is built with this as its second argument.
 */
public class workoperation extends MagException implements magnetListner, communicate, Serializable  {

	/**
	 * Supplies user info, the activity context and the shared job list and selection. Every
	 * request method dereferences it, so it must be set before any of them is called.
	 */
	magnetLibMain magnetMain = null;
	/**
	 * Holds the action code of the most recent request; the completion handler reads the code from
	 * the sender rather than from this field.
	 */
	int subAction = 0;
	/**
	 * Passed to every throwRequestData call. It is 0, except while Save_Job sends its file.
	 */
	int fileDownFlag = 0;
	KISA_HIGHT_ECB userEnc = null;
	
	/**
	 * Receives the forwarded start, progress and finish events; while it is null, events are
	 * handled but not reported.
	 */
	protected magnetListner mListener = null;
	/**
	 * The one sender reused by every request and by every reply: init() clears it at the start of
	 * each request, and ariseGenEvent writes the results into it before passing it to mListener.
	 */
	protected senderObject mSenderObj = null;
	
	
	coord workCoord = null;
	surveydesign workSurveyDesign = new surveydesign();
	
	/**
	 * A null argument is accepted but leaves magnetMain null, and the request methods would then
	 * fail on their first magnetMain call.
	 */
	public workoperation(magnetLibMain magFIS_main) throws Exception { // 생성자
		
		userEnc = new KISA_HIGHT_ECB();
		
		if (magFIS_main != null) {
			this.magnetMain = magFIS_main;
		}	
		mSenderObj = new senderObject();
	}
	
	/**
	 * Does no setup and always reports 0.
	 */
	@Override
	public int initialize() {
		return 0;
	}
	
	
	/*
	 * 2. 고급함수 / 발송 함수
	 */
	public void setEventListener(magnetListner listener) {
		// JOB 이벤트 전송 처리에 대한 리스너(사용자 결과 입수)
		if (listener == null) {
			// A null listener is rejected with a console message, and any listener set earlier
			// stays in place.
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		} else {
			this.mListener = listener;
		}
	}
	
	/**
	 * Sends the selected item indexes to the detail endpoint; the reply is parsed by the WORKGET
	 * branch of ariseGenEvent.
	 */
	@Override
	public void Get_Job(Object work) {
		// 작업 상세 정보 받기
		mSenderObj.init();	// sender 내부 변수 초기화
		
		// The argument must be a listpage, otherwise the cast throws ClassCastException before any
		// request is built.
		listpage opt = (listpage)work;
		// A new webcomm is built for each call, with this as the object that gets its events back.
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/work/get.do");
		
		JSONObject param = new JSONObject();
		
		try {
			// makeJsonParameter turns the picked index list into the value sent under
			// pick_itemIDX; Del_Job and Select_Job use the same conversion.
			param.put("pick_itemIDX", opt.makeJsonParameter(opt.pick_itemIDX));
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}		
		System.out.println("### PARAM =>> "+param.toString());
		
		// Storing the action code on the sender is what lets the finish event be routed to the
		// matching parsing branch.
		subAction = constraints.ACTIONCODE.WORKGET;
		mSenderObj.setSubActionCode(subAction);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}
	
	/**
	 * Requests one page of jobs for a user; the WORKLIST branch of ariseGenEvent parses the reply
	 * and may replace magnetMain's job list.
	 */
	@Override
	public void Get_JobList(Object work) {
		// 작업 목록 받기
		mSenderObj.init();
		
		listpage opt = (listpage)work;
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/work/list.do");
		
		JSONObject param = new JSONObject();
		
		try {
			// startPage and itemCount are passed through as given, so the paging rules are
			// whatever the server applies.
			param.put("startPage", opt.startPage);
			param.put("itemCount", opt.itemCount);
			param.put("userId", opt.userId);
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}		
		System.out.println("### PARAM =>> "+param.toString());
		
		subAction = constraints.ACTIONCODE.WORKLIST;
		mSenderObj.setSubActionCode(subAction);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}
	
	/**
	 * Sends a new job's fields, nested location and coordinate settings to the add endpoint; the
	 * reply only yields a success or failure code.
	 */
	@Override
	public void Add_Job(Object work) {
		// 작업 정보 추가
		if(magnetMain != null) {
			// Clears the job state in magnetMain before the add, so the list is rebuilt from a
			// later list request.
			magnetMain.workInfoInit();
		}
		
		workinfo wi = (workinfo)work;
		new worklocation();
		
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/work/add.do");
		
		JSONObject param = new JSONObject();
		JSONObject lParam = new JSONObject();
		JSONObject cParam = new JSONObject();
		
		try {
			// Uses the same pattern that the reply parsers use, so dates round-trip in one format.
			SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// userId is only sent when user info exists; the webcomm above is given the same user
			// info.
			if(magnetMain.getUserInfo() != null) {
				param.put("userId", magnetMain.getUserInfo().userID);
			}
			
			param.put("workName", wi.workName);
			param.put("workRegDate", transFormat.format(wi.workRegDate));
			param.put("workType", wi.workType);
			param.put("workMemo", wi.workMemo);
			param.put("workStatus", wi.workStatus);
			param.put("workBgFile", wi.workBgFile);
			
			// Calibration file and data are sent only when a non-empty calibration file name is
			// set; otherwise both keys are left out.
			if(wi.workCalib.calibFile != null && !wi.workCalib.calibFile.equals("")) {
				param.put("workCalibFile", wi.workCalib.calibFile);
				param.put("workCalibData", wi.workCalib.calibData);
			}
			
			param.put("workGroupIdx", wi.codeGroupInfo.groupIdx);
			param.put("workGroup", wi.codeGroupInfo.groupName);
			param.put("stdMode", wi.stdMode);
			param.put("shareFlag", wi.shareFlag);
			
			// Location fields go in a nested object under lcontent, matching what the reply
			// parsers read back.
			lParam.put("workLocationName", wi.workLocation.workLocationName);
			lParam.put("workLatitude", wi.workLocation.workLatitude);
			lParam.put("workLongitude", wi.workLocation.workLongitude);
			
			param.put("lcontent", lParam);
			
			// The map is sent by its selected name, and the reply parser restores it with
			// setMapSelected from that name.
			cParam.put("workMap", wi.workCoord.workMap.getSelectedMapName());
			cParam.put("workCalib", wi.workCoord.workCalib);	// int
			cParam.put("workCoord", wi.workCoord.workCoord);
			cParam.put("workEllipsoid", wi.workCoord.workEllipsoid);
			cParam.put("workGeoid", wi.workCoord.workGeoid);	// int
			cParam.put("workProjection", wi.workCoord.workProjection);
			
			param.put("ccontent", cParam);
			
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		System.out.println("### PARAM =>> "+param.toString());
		subAction = constraints.ACTIONCODE.WORKADD;
		mSenderObj.setSubActionCode(subAction);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}
	
	/**
	 * Same request and reply handling as Get_Job, since it only delegates.
	 */
	@Override
	public void View_Job(Object workIDX) {
		// 작업 정보 조회( == Get_Job )
		Get_Job(workIDX);
	}
	
	/**
	 * Same payload as Add_Job with workIndex added to name the job to change and userId left out;
	 * the reply may carry an ans string.
	 */
	@Override
	public void Mod_Job(Object work) {
		// 작업 정보 수정
		
		if(magnetMain != null) {
			magnetMain.workInfoInit();
		}
		
		mSenderObj.init();
		workinfo wi = (workinfo)work;
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/work/mod.do");
		
		JSONObject param = new JSONObject();
		JSONObject lParam = new JSONObject();
		JSONObject cParam = new JSONObject();
		
		try {
			SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// workIndex is the key the server uses to find the job; the other fields are its new
			// values.
			param.put("workIndex", wi.workIndex);
			param.put("workName", wi.workName);
			param.put("workRegDate", transFormat.format(wi.workRegDate));
			param.put("workType", wi.workType);
			param.put("workMemo", wi.workMemo);
			param.put("workStatus", wi.workStatus);
			param.put("workBgFile", wi.workBgFile);
			
			if(wi.workCalib.calibFile != null && !wi.workCalib.calibFile.equals("")) {
				param.put("workCalibFile", wi.workCalib.calibFile);
				param.put("workCalibData", wi.workCalib.calibData);
			}
			
			param.put("workGroupIdx", wi.codeGroupInfo.groupIdx);
			param.put("workGroup", wi.codeGroupInfo.groupName);
			param.put("stdMode", wi.stdMode);
			param.put("shareFlag", wi.shareFlag);
			
			lParam.put("workLocationName", wi.workLocation.workLocationName);
			lParam.put("workLatitude", wi.workLocation.workLatitude);
			lParam.put("workLongitude", wi.workLocation.workLongitude);
			
			param.put("lcontent", lParam);
			
			cParam.put("workMap", wi.workCoord.workMap.getSelectedMapName());
			cParam.put("workCalib", wi.workCoord.workCalib);	// int
			cParam.put("workCoord", wi.workCoord.workCoord);
			cParam.put("workEllipsoid", wi.workCoord.workEllipsoid);
			cParam.put("workGeoid", wi.workCoord.workGeoid);	// int
			cParam.put("workProjection", wi.workCoord.workProjection);
			
			param.put("ccontent", cParam);
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		System.out.println("### PARAM =>> "+param.toString());
		subAction = constraints.ACTIONCODE.WORKMOD;
		mSenderObj.setSubActionCode(subAction);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);		
	}
	
	/**
	 * Sends the picked item indexes to the delete endpoint; the WORKDEL branch reduces the reply
	 * to success or failure.
	 */
	@Override
	public void Del_Job(Object work) {
		// 작업 삭제
		listpage opt = (listpage)work;
		
		mSenderObj.init();	// sender 내부 변수 초기화
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/work/del.do");
		
		JSONObject param = new JSONObject();
		
		try {
			param.put("pick_itemIDX", opt.makeJsonParameter(opt.pick_itemIDX));
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		System.out.println("### PARAM =>> "+param.toString());
		subAction = constraints.ACTIONCODE.WORKDEL;
		mSenderObj.setSubActionCode(subAction);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);		
	}
	
	/**
	 * Changes only local state and sends nothing, so no finish event follows from it.
	 */
	@Override
	public boolean Select_Job(Object workIDX) {
		
		listpage opt = (listpage)workIDX;
		String strWorkIDX = opt.makeJsonParameter(opt.pick_itemIDX);
		// The converted pick value must be a plain integer string; anything else makes
		// Integer.parseInt throw NumberFormatException to the caller.
		int index = Integer.parseInt(strWorkIDX);
		
		// Hands the parsed index to magnetMain, which holds the selected job that Save_Job reads
		// later.
		magnetMain.setWorkInfo(index);
		magnetLog.i("## Selected Work Info : "+ index);
		
		return true;
	}
	
	/**
	 * Uploads a survey result file together with its coordinate settings; the FILEADD branch of
	 * ariseGenEvent reduces the reply to success or failure.
	 */
	@Override
	public void Save_Job(Object work) {
		// 작업 파일(측량성과) 저장
		listpage opt = (listpage)work;
		
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/file/add.do");
		
		// Marks this request as a file transfer; reset once it is sent.
		fileDownFlag = 1;	// 파일 다운로드
		
		JSONObject param = new JSONObject();
		
		
		try {
			/*------------ json 처리 부분 -----------------*/
			param.put("workIdx", opt.workIdx);
			param.put("userId", opt.userId);
			
			// The selected job's coordinate settings take priority; the coord, ellipse, projection
			// and selectedmap values on opt are used only when no job is selected.
			if(magnetMain.getSelectedWorkInfo() != null) {
				param.put("coord", magnetMain.getSelectedWorkInfo().workCoord.workCoord);
				param.put("ellipsoid", magnetMain.getSelectedWorkInfo().workCoord.workEllipsoid);
				param.put("projection", magnetMain.getSelectedWorkInfo().workCoord.workProjection);
				
				// These three fields hold parsed integers, so + adds them and the lookup key is
				// their sum, not joined text.
				param.put("S_EPSG", geotrans.getESRIParameter(magnetMain.getSelectedWorkInfo().workCoord.workCoord+magnetMain.getSelectedWorkInfo().workCoord.workEllipsoid+magnetMain.getSelectedWorkInfo().workCoord.workProjection));
				
				// 선택된 지도에 따른 대상 EPSG
				int targetEPSG = 0;
				int target = magnetMain.getSelectedWorkInfo().workCoord.workMap.getMapSelected();
				
				// Maps the selected map value to a target EPSG code, for example 150900 gives
				// 5181; any value not listed leaves T_EPSG at 0.
				switch (target) {
				case 20310:
					targetEPSG = 5179;	// UTMK
					break;
					
				case 100000:
				case 150900:
					targetEPSG = 5181;	// KORTM
					break;
					
				case 160900:
					targetEPSG = 900913;	// Mercator
					break;
				}
				
				param.put("T_EPSG", targetEPSG);
				
			}else {
				// Fallback path with the same key layout and the same map-to-EPSG table, taken
				// from the caller's listpage.
				param.put("coord", opt.coord);
				param.put("ellipsoid", opt.ellipse);
				param.put("projection", opt.projection);
				
				param.put("S_EPSG", geotrans.getESRIParameter(opt.coord+opt.ellipse+opt.projection));
				
				// 선택된 지도에 따른 대상 EPSG
				int targetEPSG = 0;
				int target = opt.selectedmap;
				
				switch (target) {
				case 20310:
					targetEPSG = 5179;	// UTMK
					break;
					
				case 100000:
				case 150900:
					targetEPSG = 5181;	// KORTM
					break;
					
				case 160900:
					targetEPSG = 900913;	// Mercator
					break;
				}

				param.put("T_EPSG", targetEPSG);
			}			
			
			// The JSON gets the converted file name, while setpFile below gets the raw
			// pick_fileName.
			param.put("pick_fileName", opt.makeJsonParameter(opt.pick_fileName));
			param.put("pick_fileType", opt.pick_fileType);

			// reqDownFlag is passed through from the caller unchanged.
			param.put("reqDownFlag", opt.reqDownFlag);
			mSenderObj.setParam(param.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		System.out.println("### PARAM =>> "+param.toString());
		
		subAction = constraints.ACTIONCODE.FILEADD;
		mSenderObj.setSubActionCode(subAction);
		// The sender also carries the file and target directory alongside the JSON parameters.
		mSenderObj.setpFile(opt.pick_fileName);
		mSenderObj.setpDownDir(opt.pick_downDir);
		
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);		
		fileDownFlag = 0;
	}

	
	/*
	 * 3. 리스너 메소드
	 */
	@Override
	public void ariseGenEvent(senderObject sender, String strEventMessage, int arisedEventCode) {
		//requester 이벤트 append
		JSONParser parser = new JSONParser();
		// Stays empty unless the finish branch reads the reply; every finish branch tests it for
		// "" before parsing.
		String retStr = "";
		// Starts as FAIL, so a branch that never parses a ret value reports failure.
		int rCode = constraints.RETCODE.FAIL;
		
		
		// 10100, 10200 and 10300 are only forwarded to mListener; all parsing happens on 10400.
		switch(arisedEventCode) {
		case 10100 :	// 시작
			
			// The listener is given mSenderObj, not the incoming sender, so it sees the state of
			// the last request started here.
			if (mListener != null) {
				mListener.ariseGenEvent(mSenderObj, " ### WORK START", 10100);
			}
			break;
						
		case 10200 : 	// 진행 중
			
			if (mListener != null) {
				mListener.ariseGenEvent(mSenderObj, " ### WORK DOING", 10200);
			}
			break;
			
		case 10300 :	// 진행 상태 갱신
			
			sender.getProcess();
			if (mListener != null) {
				mListener.ariseGenEvent(mSenderObj, " ### WORK UPDATE", 10300);
			}
			break;

		case 10400 :	// 완료
			
			// Raw reply text; an empty string is treated as an error in every branch.
			retStr = sender.getRetMessage();    // return String
			int eCode = constraints.ERRORCODE.ERROR;
			
			// Dispatches on the action code the request method stored, so each reply is parsed
			// according to the request that produced it.
			switch(sender.getSubActionCode()) {	// user subAction
			case constraints.ACTIONCODE.WORKLIST:	// 작업 목록

		    	// Collects the parsed jobs so they can replace magnetMain's job list at the end.
		    	Vector<workinfo> tempList = new Vector<workinfo>();
				try {
					// An empty reply is marked CRITICAL instead of ERROR, and the return object is
					// cleared.
					if( retStr.equals("")) { // 에러 발생
						eCode = constraints.ERRORCODE.CRITICAL;

						mSenderObj.setRetObject(null);
						magnetLog.i(" ### Return String is NULL");
						rCode = constraints.RETCODE.FAIL;
					}else {

						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						// rCode keeps the server's ret value, so on a non-success reply the caller
						// sees that value rather than FAIL.
						rCode = Integer.parseInt(returnObj.get("ret").toString());		// ret: 1 - success
						
						if(rCode == constraints.RETCODE.SUCCESS) {
							eCode = constraints.ERRORCODE.NORMAL;
							
							SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							JSONArray contArray = (JSONArray) returnObj.get("content");
							// Each content element becomes one workinfo; a missing required key
							// throws into the outer catch, which stops the loop and leaves the
							// jobs parsed so far.
							for(Iterator iterator = contArray.iterator(); iterator.hasNext();) {

								workinfo wi = new workinfo();
								
								JSONObject wObj = (JSONObject) iterator.next();
								
								wi.setWorkInfoName(wObj.get("workName").toString());
								wi.workIndex = Integer.parseInt(wObj.get("workIndex").toString());									
								
								// Type and status are parsed after the date in one try, so a bad
								// date sets the date to now and also leaves type and status at
								// their workinfo defaults.
								try {
									wi.workRegDate = transFormat.parse(wObj.get("workRegDate").toString());
									wi.workType = Integer.parseInt(wObj.get("workType").toString());
									wi.workStatus = Integer.parseInt(wObj.get("workStatus").toString());
								}catch(Exception e) {
									wi.workRegDate = new Date();
									magnetLog.i(" ####  DATE FORMAT ERROR !!! - need to confirm"+wi.workRegDate);
								}
								
								// workMemo is read outside the inner tries, so a missing memo key
								// ends the whole list parse.
								wi.workMemo = wObj.get("workMemo").toString();

								
								// Each step depends on the previous one: if workBgFile is missing,
								// group and calibration stay at their defaults.
								try {
									wi.workBgFile = URLDecoder.decode(wObj.get("workBgFile").toString(),"UTF-8");
									wi.codeGroupInfo.groupIdx = Integer.parseInt(wObj.get("workGroupIdx").toString());
									wi.codeGroupInfo.groupName = wObj.get("workGroup").toString();
									wi.workCalib.calibFile = wObj.get("workCalibFile").toString();
									wi.workCalib.calibData = wObj.get("workCalibData").toString();
									
								}catch(Exception e) {
									e.printStackTrace();
								}
								
								// stdMode and shareFlag are optional in the reply and default to 0
								// when absent.
								wi.stdMode = (wObj.containsKey("stdMode")) ? Integer.parseInt(wObj.get("stdMode").toString()) : 0;
								wi.shareFlag = (wObj.containsKey("shareFlag")) ? Integer.parseInt(wObj.get("shareFlag").toString()) : 0;
								// Parsed jobs always start unselected.
								wi.workSelect = false;

								/*------------ 좌표계 처리 부분 -----------------*/
								
								JSONObject ccontentObj = (JSONObject) parser.parse(wObj.get("ccontent").toString());
								
								// ccontent is reparsed from its toString form, which gives JSON
								// text whether the server nested an object or sent an encoded
								// string.
								map mapforwork = new map();
								mapforwork.setMapSelected(ccontentObj.get("workMap").toString());
								wi.workCoord.workMap = mapforwork;
								
								wi.workCoord.workCalib = Integer.parseInt(ccontentObj.get("workCalib").toString());
								wi.workCoord.workCoord = Integer.parseInt(ccontentObj.get("workCoord").toString());
								wi.workCoord.workEllipsoid = Integer.parseInt(ccontentObj.get("workEllipsoid").toString());
								wi.workCoord.workGeoid = Integer.parseInt(ccontentObj.get("workGeoid").toString());
								wi.workCoord.workProjection = Integer.parseInt(ccontentObj.get("workProjection").toString());
						
								/*------------ 좌표계 처리 부분 -----------------*/
								
								/*------------ 위치 처리 부분 -----------------*/
								
								JSONObject lcontentObj = (JSONObject) parser.parse(wObj.get("lcontent").toString());
								
								// Latitude and longitude are kept as strings, exactly as the
								// server sent them.
								wi.workLocation.workLocationName = lcontentObj.get("workLocationName").toString();
								wi.workLocation.workLatitude = lcontentObj.get("workLatitude").toString();
								wi.workLocation.workLongitude = lcontentObj.get("workLongitude").toString();
								
								/*------------ 위치 처리 부분 -----------------*/
								
								tempList.add(wi);
								// Called once per item, so every job is appended to the return
								// objects, the same list as tempList.
								mSenderObj.setRetObject(wi);
							}
						}else{
							// Only ret values -3 and -4 clear the return object; any other failure
							// code leaves whatever it already holds.
							if(Integer.parseInt(returnObj.get("ret").toString()) == -3) {
								
								mSenderObj.setRetObject(null);
								
							}else if(Integer.parseInt(returnObj.get("ret").toString()) == -4) {
								
								mSenderObj.setRetObject(null);
								
							}
							
							eCode = constraints.ERRORCODE.ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
					eCode = constraints.ERRORCODE.ERROR;
				}
				
				// The message written here comes from sender.getMessage(), not from the reply text
				// parsed above.
				mSenderObj.setRetMessage(sender.getMessage());
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				// 선택된 작업이 없을 때만 작업 목록 갱신
				if(magnetMain != null) {
					// The list is replaced only when magnetMain already has a list and no job is
					// selected, so an active selection keeps the old list.
					Vector workInfoList = magnetMain.getWorkInfoList();
					if(workInfoList != null) {
						if(magnetMain.getSelectedWorkInfo() == null) {
							// Empties the old list before setting the new one.
							workInfoList.removeAllElements();
							magnetMain.setWorkInfoList(tempList);
						}
					}else {
						// With no list yet, the sender's return objects are used instead of
						// tempList.
						magnetMain.setWorkInfoList(mSenderObj.getRetObject());
					}
				}
				
				break;	
				
			// Any non-success ret is reduced to FAIL and ERROR, so the caller sees only two
			// outcomes.
			case constraints.ACTIONCODE.WORKADD :	// 작업 추가
				
				try {

					if( retStr.equals("")) { // 에러 발생
						eCode = constraints.ERRORCODE.ERROR;
					}else {
						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						rCode = Integer.parseInt(returnObj.get("ret").toString());		// ret: 1 - success
						
						if(rCode == constraints.RETCODE.SUCCESS) {
							rCode = constraints.RETCODE.SUCCESS;
							eCode = constraints.ERRORCODE.NORMAL;
						}else {
							rCode = constraints.RETCODE.FAIL;
							eCode = constraints.ERRORCODE.ERROR;
						}				
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
					eCode = constraints.ERRORCODE.ERROR;
				}
				
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				break;
				
			// Handled the same way as WORKADD: success or failure, with no content read.
			case constraints.ACTIONCODE.WORKDEL :	// 작업 삭제
				
				try {
					if( retStr.equals("")) { // 에러 발생
						eCode = constraints.ERRORCODE.ERROR;
					}else {
						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						rCode = Integer.parseInt(returnObj.get("ret").toString());		// ret: 1 - success
						
						if(rCode == constraints.RETCODE.SUCCESS) {
							rCode = constraints.RETCODE.SUCCESS;
							eCode = constraints.ERRORCODE.NORMAL;
						}else {
							rCode = constraints.RETCODE.FAIL;
							eCode = constraints.ERRORCODE.ERROR;
						}				
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
					eCode = constraints.ERRORCODE.ERROR;
				}
				
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				break;
				
			// Unlike the list branch, a bad date here is not caught per item, so it ends parsing
			// with FAIL and ERROR.
			case constraints.ACTIONCODE.WORKGET:	// 작업 상세 정보
				try {
					if( retStr.equals("")) {
						eCode = constraints.ERRORCODE.CRITICAL;
						mSenderObj.setRetObject(null);
						magnetLog.i(" ### Return String is NULL");
					}else {
						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						if(Integer.parseInt(returnObj.get("ret").toString()) == constraints.RETCODE.SUCCESS) {		// ret: 1 - success
							rCode = constraints.RETCODE.SUCCESS;
							eCode = constraints.ERRORCODE.NORMAL;
							
							SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							JSONArray contArray = (JSONArray) returnObj.get("content");
							// Every item is appended to the return objects.
							for(Iterator iterator = contArray.iterator(); iterator.hasNext();) {

								workinfo wi = new workinfo();
								
								JSONObject wObj = (JSONObject) iterator.next();
								
								wi.setWorkInfoName(wObj.get("workName").toString());
								wi.workIndex = Integer.parseInt(wObj.get("workIndex").toString());
								wi.workRegDate = transFormat.parse(wObj.get("workRegDate").toString());
								wi.workType = Integer.parseInt(wObj.get("workType").toString());
								wi.workStatus = Integer.parseInt(wObj.get("workStatus").toString());
								wi.workMemo = wObj.get("workMemo").toString();
								
								try {
									wi.workBgFile = URLDecoder.decode(wObj.get("workBgFile").toString(),"UTF-8");
									wi.codeGroupInfo.groupIdx = Integer.parseInt(wObj.get("workGroupIdx").toString());
									wi.codeGroupInfo.groupName = wObj.get("workGroup").toString();
									wi.workCalib.calibFile = wObj.get("workCalibFile").toString();
									wi.workCalib.calibData = wObj.get("workCalibData").toString();
									
								}catch(Exception e) {
									e.printStackTrace();
								}
								
								wi.stdMode = (wObj.containsKey("stdMode")) ? Integer.parseInt(wObj.get("stdMode").toString()) : 0;
								wi.shareFlag = (wObj.containsKey("shareFlag")) ? Integer.parseInt(wObj.get("shareFlag").toString()) : 0;
								wi.workSelect = false;

								/*------------ 좌표계 처리 부분 -----------------*/
								
								JSONObject ccontentObj = (JSONObject) parser.parse(wObj.get("ccontent").toString());
								
								map mapforwork = new map();
								mapforwork.setMapSelected(ccontentObj.get("workMap").toString());
								wi.workCoord.workMap = mapforwork;
								
								wi.workCoord.workCalib = Integer.parseInt(ccontentObj.get("workCalib").toString());
								wi.workCoord.workCoord = Integer.parseInt(ccontentObj.get("workCoord").toString());
								wi.workCoord.workEllipsoid = Integer.parseInt(ccontentObj.get("workEllipsoid").toString());
								wi.workCoord.workGeoid = Integer.parseInt(ccontentObj.get("workGeoid").toString());
								wi.workCoord.workProjection = Integer.parseInt(ccontentObj.get("workProjection").toString());
						
								/*------------ 위치 처리 부분 -----------------*/
								
								JSONObject lcontentObj = (JSONObject) parser.parse(wObj.get("lcontent").toString());
								
								wi.workLocation.workLocationName = lcontentObj.get("workLocationName").toString();
								wi.workLocation.workLatitude = lcontentObj.get("workLatitude").toString();
								wi.workLocation.workLongitude = lcontentObj.get("workLongitude").toString();
								
								mSenderObj.setRetObject(wi);
							}
						}else {
							// A non-success reply leaves rCode at its starting FAIL; as in the
							// list branch, only -3 and -4 clear the return object.
							if(Integer.parseInt(returnObj.get("ret").toString()) == -3) {
								
								mSenderObj.setRetObject(null);
								
							}else if(Integer.parseInt(returnObj.get("ret").toString()) == -4) {
								
								mSenderObj.setRetObject(null);
								
							}
							
							eCode = constraints.ERRORCODE.ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
					eCode = constraints.ERRORCODE.ERROR;
				}
				
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				break;
				
			// A successful reply must carry ans, which becomes the return message; otherwise the
			// message stays empty.
			case constraints.ACTIONCODE.WORKMOD :	// 작업 수정
				
				String ans = "";
				try {
					if( retStr.equals("")) { // 에러 발생
						eCode = constraints.ERRORCODE.ERROR;
					}else {
						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						
						if(Integer.parseInt(returnObj.get("ret").toString()) == constraints.RETCODE.SUCCESS) {		// ret: 1 - success
							rCode = constraints.RETCODE.SUCCESS;
							eCode = constraints.ERRORCODE.NORMAL;
							ans = returnObj.get("ans").toString();
						}else {
							eCode = constraints.ERRORCODE.ERROR;
						}				
						
					}
				} catch (Exception e) {
					// This catch does not reset the codes, so a missing ans after a success ret
					// leaves SUCCESS and NORMAL with an empty message.
					e.printStackTrace();
				}
				
				mSenderObj.setRetMessage(ans);
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				break;
				
			// Select_Job sends no request, so a finish event with this code always reports FAIL
			// and ERROR.
			case constraints.ACTIONCODE.WORKSEL :
				
				mSenderObj.setRetCode(constraints.RETCODE.FAIL);
				mSenderObj.setErrCode(constraints.ERRORCODE.ERROR);
				
				break;
				
			// Same two-outcome handling as WORKADD; the upload's reply carries no content that is
			// read here.
			case constraints.ACTIONCODE.FILEADD:	// 파일업로드 후 수신
				
				try {
					if( retStr.equals("")) { // 에러 발생
						eCode = constraints.ERRORCODE.ERROR;
					}else {
						JSONObject returnObj = (JSONObject) parser.parse(retStr);
						rCode = Integer.parseInt(returnObj.get("ret").toString());		// ret: 1 - success
						
						if(rCode == constraints.RETCODE.SUCCESS) {
							rCode = constraints.RETCODE.SUCCESS;
							eCode = constraints.ERRORCODE.NORMAL;
						}else {
							rCode = constraints.RETCODE.FAIL;
							eCode = constraints.ERRORCODE.ERROR;
						}				
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
					eCode = constraints.ERRORCODE.ERROR;
				}
				
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);
				
				break;
				
			// Unknown action codes leave mSenderObj's codes untouched, but the finish event below
			// is still sent.
			default :
				
				break;
			}
			
			// Sent after whichever action branch ran, with results already written into
			// mSenderObj.
			if (mListener != null) {
				mListener.ariseGenEvent(mSenderObj, " ### WORK FINISH", 10400);
			}
			
			break;
			
		// Event codes other than the four listed are ignored and not forwarded.
		default :
			
			break;
		}		
	}
	
}
