/*
 * Sends vertical survey design requests (list, add, modify, delete) for the selected work to the
 * server through webcomm, and turns the replies into return data for a registered listener. Each
 * request method resets the shared mSenderObj, then fills in its URL, JSON parameter and
 * sub-action code, and hands it to a new webcomm with this object as the callback. Progress comes
 * back through ariseGenEvent with types 10100 to 10400. Only 10400 reads the reply, and it chooses
 * a handler by the sub-action code on the incoming senderObj. Every forwarded event passes
 * mSenderObj, not the incoming object, so a listener sees results only after the 10400 handling
 * has copied them across. A new request resets mSenderObj, so an earlier result must be read
 * before the next call.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Description : 종단 측량 설계 정보를 서버와 주고받는다.
 */

public class surveyvertoperation extends MagException implements magnetListner, communicate{
	/**
	 * Holds the points from the latest list reply. The same instance is stored in the selected
	 * work info after each list reply, so later changes to it are visible there too.
	 */
	surveydesign sDesign = null;
	magnetLibMain magnetMain = null;
	/**
	 * Records the last request's action code. The reply handler switches on the code carried by
	 * senderObj, not on this field.
	 */
	int subAction = 0;
	/**
	 * Passed as the third argument of every throwRequestData call and never changed in this class,
	 * so requests always go with 0.
	 */
	int fileDownFlag = 0;
	KISA_HIGHT_ECB userEnc = null;
	
	// 통신모듈변수
	int actionKind = 4;
	protected magnetListner mListener = null;
	
	protected senderObject mSenderObj = null;
	
	/**
	 * A null magnet is accepted and leaves magnetMain null. The request methods then fall back to
	 * workIndex 0.
	 */
	public surveyvertoperation(magnetLibMain magnet) {
		userEnc = new KISA_HIGHT_ECB();
		
		if(magnet != null) magnetMain = magnet;
		mSenderObj = new senderObject();
		sDesign = new surveydesign();
	}
	
	
	/**
	 * Description : 이벤트 listner 지정
	 */
	public void setEventListener(magnetListner listener) {
		// A null listener is only reported on the console, and any listener set earlier stays in
		// place.
		if(listener == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else {
			this.mListener = listener;
		}
	}


	@Override
	public int initialize() {
		return 0;
	}

	
	/**
	 * Description : 종단 측량성과표 정보를 서버로부터 가저온다. 
	 * webcomm 연동
	 */
	@Override
	public void Get_JobList(Object param) {
		// sender Object 회수사용...
		mSenderObj.init();
		
		int workIndex = 0;
		// The work index comes from the work currently selected in magnetMain, and stays 0 when
		// there is none.
		if(magnetMain != null) workIndex = magnetMain.getSelectedWorkInfo().workIndex;
		// param must be a listpage. Its startPage and itemCount choose the page of points the
		// server returns.
		listpage obj = (listpage) param;

		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		mSenderObj.setUrlMsg("fis/surveyvert/list.do");
		JSONObject obj2 = new JSONObject();
		
		try { 
			obj2.put("workIndex", workIndex);
			obj2.put("startPage", obj.startPage);
			obj2.put("itemCount", obj.itemCount);
			// setParam sits inside the try, so if building the JSON throws, the request goes out
			// with whatever init() left in the parameter.
			mSenderObj.setParam(obj2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> " + obj2.toString());
		
		// The code set on mSenderObj must match a case in ariseGenEvent, because the reply handler
		// switches on the code that comes back with the sender object.
		subAction = constraints.ACTIONCODE.SURVEYVLIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.SURVEYVLIST);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Description : 종단 측량성과표 정보를 추가 등록한다.
	 */
	@Override
	public void Add_Job(Object param) {
		//sender Object 회수사용...
		mSenderObj.init();

		int workIndex = 0;
		if(magnetMain != null) workIndex = magnetMain.getSelectedWorkInfo().workIndex;
		// Unchecked cast, and only element 0 is read. An empty vector makes elementAt(0) throw
		// ArrayIndexOutOfBoundsException before any request is made.
		Vector<measurepoint> vList = (Vector<measurepoint>) param;
		
		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		mSenderObj.setUrlMsg("fis/surveyvert/add.do");
		JSONArray obj2 = new JSONArray();
		JSONObject obj3 = new JSONObject();
		JSONObject obj4 = new JSONObject();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// 첫 번째 항목만 전송한다.
		obj3.put("workIndex" 		, workIndex);
		obj3.put("mpVipStation"		, vList.elementAt(0).mpVipStation);
		obj3.put("mpVipStationDist"	, vList.elementAt(0).mpVipStationDist);
		obj3.put("mpVipWidth"		, vList.elementAt(0).mpVipWidth);
		obj3.put("mpVipHeight"		, vList.elementAt(0).mpVipHeight);

		obj2.add(obj3);
		
		// The payload has the shape {"listcontent":[{workIndex, mpVipStation, ...}]}, an array
		// holding one point under listcontent.
		obj4.put("listcontent", obj2);
		
		mSenderObj.setParam(obj4.toString());
		
		// Prints only the inner point object, not the wrapped payload that is actually sent.
		System.out.println("### PARAM =>> " + obj3.toString());
		
		subAction = constraints.ACTIONCODE.SURVEYVADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.SURVEYVADD);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Description : 종단 측량성과표 정보를 수정한다. 
	 */
	@Override
	public void Mod_Job(Object param) {
		//sender Object 회수사용...
		mSenderObj.init();

		int workIndex = 0;
		if(magnetMain != null) workIndex = magnetMain.getSelectedWorkInfo().workIndex;

		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		mSenderObj.setUrlMsg("fis/surveyvert/mod.do");
		
		Vector<measurepoint> vList = (Vector<measurepoint>) param;

		JSONArray obj2 = new JSONArray();
		JSONObject obj3 = new JSONObject();
		JSONObject obj4 = new JSONObject();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// 첫 번째 항목만 전송한다.
		obj3.put("workIndex" , workIndex);
		// mpIdx names the stored point to change; Add_Job sends no index.
		obj3.put("mpIdx", vList.elementAt(0).getMpIndex());
		obj3.put("mpVipStation", vList.elementAt(0).mpVipStation);
		obj3.put("mpVipStationDist", vList.elementAt(0).mpVipStationDist);
		obj3.put("mpVipWidth", vList.elementAt(0).mpVipWidth);
		obj3.put("mpVipHeight", vList.elementAt(0).mpVipHeight);
		
		obj2.add(obj3);
		
		obj4.put("listcontent", obj2);
		
		mSenderObj.setParam(obj4.toString());
		
		System.out.println("### PARAM =>> " + obj3.toString());
		
		subAction = constraints.ACTIONCODE.SURVEYVMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.SURVEYVMOD);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Description : 기 작성된 종단 정보를 삭제한다.
	 */
	@Override
	public void Del_Job(Object param) {
		//sender Object 회수사용...
		mSenderObj.init();
		
		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		int workIndex = 0;
		if(magnetMain != null) workIndex = magnetMain.getSelectedWorkInfo().workIndex;
		
		listpage obj = (listpage) param;
		mSenderObj.setUrlMsg("fis/surveyvert/del.do");
		
		JSONObject obj2 = new JSONObject();

		try {
			obj2.put("workIndex", workIndex);
			// The picked item indexes are rendered by makeJsonParameter and sent under
			// pick_itemIDX, together with the work index.
			obj2.put("pick_itemIDX", obj.makeJsonParameter(obj.pick_itemIDX));
			mSenderObj.setParam(obj2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> " + obj2.toString());
		
		subAction = constraints.ACTIONCODE.SURVEYVDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.SURVEYVDEL);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	@Override
	public void Get_Job(Object param) {
		
	}


	@Override
	public void View_Job(Object param) {
		
	}


	@Override
	public void Save_Job(Object param) {

	}

	
	public void Get_ResultJobList(Object param) {
		
		
	}

	
	@Override
	public boolean Select_Job(Object param) {

		return false;
	}


	@Override
	public void ariseGenEvent(senderObject senderObj, String msg, int type) {
		String retStr;
		int action;
		switch(type){
	    	case 10100:

	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### SURVEY VIP DESIGN START", 10100);
	    		break;
	    		
	    	case 10200:
		    	
		    	if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### SURVEY VIP DESIGN DOING", 10200);
	    		break;
	    		
	    	case 10300:
	    		/**
	    		 * Transfer object 받기
	    		 */
	    		int process = senderObj.getProcess();
		    	
	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### SURVEY VIP DESIGN UPDATE", 10300);
		    	
	    		break;
	    		
	    	case 10400:
	    		
	    		// The reply text and the action code are read from the incoming senderObj, while
	    		// the results are written onto mSenderObj for the listener.
	    		retStr =  senderObj.getRetMessage();
	    		action=senderObj.getSubActionCode();

	    		switch(action) {
	    		
			    	case constraints.ACTIONCODE.SURVEYVLIST:	

			    		// Runs before parsing, so the sDesign stored below holds only what this
			    		// reply adds, even when the reply is empty or fails.
			    		sDesign.init();

			    		JSONParser jsonParse2 = new JSONParser();
			    		int retResult2;
			    		// 5140 stays on success. 5110 means ret was not 1 or a parsing exception,
			    		// and 5120 means an empty reply.
			    		int resultLevel2 = constraints.ERRORCODE.NORMAL;
			    		int retCode2 = constraints.RETCODE.SUCCESS;
			    		try {
			    			// A null reply string throws here inside the try, which gives error
			    			// code ERROR and ret code FAIL.
			    			if(!retStr.equals("")) {
			    				JSONObject jObj2 = (JSONObject) jsonParse2.parse(retStr);
					    		// ret must be present and numeric. Otherwise the exception skips
					    		// the list and sets 5110.
					    		retResult2 = Integer.parseInt(jObj2.get("ret").toString());
			    				
			    				// 데이터 집합 처리
								if(retResult2 == constraints.RETCODE.SUCCESS) {
									
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									
									JSONArray jArray2 = (JSONArray) jObj2.get("listcontent");

									// If a point lacks a key, toString throws and the catch sets
									// ERROR and FAIL. Points parsed before it stay in sDesign.
									for (Iterator<JSONObject> iterator = jArray2.iterator(); iterator.hasNext();) {

										// Each point is appended to the return objects, and the
										// full list also lives in sDesign.
										measurepoint sPoint = new measurepoint();
										JSONObject jObj3 = iterator.next();
										
										// Each value goes through toString before parsing, so
										// numbers and numeric strings are both accepted; for
										// example, "12.5" or 12.5 both give 12.5 for
										// mpVipStationDist.
										sPoint.mpIdx				= Integer.parseInt(jObj3.get("mpIdx").toString());	// 측정데이터 고유값
										sPoint.mpVipStation			= (jObj3.get("mpVipStation").toString());
										sPoint.mpVipStationDist		= Double.parseDouble(jObj3.get("mpVipStationDist").toString());
										sPoint.mpVipWidth			= Double.parseDouble(jObj3.get("mpVipWidth").toString());
										sPoint.mpVipHeight			= Double.parseDouble(jObj3.get("mpVipHeight").toString());

										// 리스트에 추가
										sDesign.add(sPoint);

										//사용자 반환 객체
										mSenderObj.setRetObject(sPoint);
									}

								} else {
									// A ret other than SUCCESS, such as 0, changes only the error
									// code. retCode2 stays SUCCESS because only an exception sets
									// FAIL.
									resultLevel2 = constraints.ERRORCODE.ERROR;
									mSenderObj.setRetObject(null);
								}
			    			} else {
			    				resultLevel2 = constraints.ERRORCODE.CRITICAL;
						    	mSenderObj.setRetObject(null);
			    				magnetLog.i(" ### Return String is NULL");
			    			}
			    		} catch(Exception e) {
			    			resultLevel2 = constraints.ERRORCODE.ERROR;
			    			retCode2 = constraints.RETCODE.FAIL;
			    			e.printStackTrace();
			    		}

			    		mSenderObj.setRetMessage(senderObj.getMessage());
					    // The ret code is 1, or -1 when the reply could not be parsed.
					    mSenderObj.setRetCode(retCode2);
					    mSenderObj.setErrCode(resultLevel2);

					    // 작업 변수 저장
						if(magnetMain != null) {
							// sDesign is stored on the work info after every list reply, including
							// failed ones.
							magnetMain.getSelectedWorkInfo().workInputSurveyDesign = sDesign;
						}
						break;
						
			    	// Add, modify and delete share one handler. The reply's ret is passed on as
			    	// the return code, and a ret other than 1 sets error code 5110.
			    	case constraints.ACTIONCODE.SURVEYVADD :	
			    	case constraints.ACTIONCODE.SURVEYVMOD :	
			    	case constraints.ACTIONCODE.SURVEYVDEL :
			    		
			    		JSONParser jsonParse = new JSONParser();
			    		// An empty reply or a parse exception leaves this at SUCCESS, so the error
			    		// code becomes NORMAL. A reply of {"ret":0} gives ret code 0 and ERROR.
			    		retResult2 = constraints.RETCODE.SUCCESS;
			    		
			    		try {
			    			if(!retStr.equals("")) {
					    		JSONObject jObj = (JSONObject) jsonParse.parse(retStr);
					    		retResult2 = Integer.parseInt(jObj.get("ret").toString());
			    			}
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
			    		
			    		mSenderObj.setRetCode(retResult2);
				    	mSenderObj.setErrCode(retResult2 == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
	
			    		break;
	    		}
	    		
	    		// Sent for every 10400 event. For an action code that matches no case, mSenderObj
	    		// still holds what init() left.
	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### SURVEY VIP DESIGN FINISH", 10400);
	    		
	    		break;

		    }
	}


	public void uploadData(Object param, int workIndex) {
		
		
	}
	
	
}
