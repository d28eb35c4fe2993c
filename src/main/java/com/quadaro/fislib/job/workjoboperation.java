/*
 * Sends job requests (get, add, modify, delete) to the server and records fetched or added jobs in
 * magnetLibMain. Each request method resets the shared mSenderObj and sets as its parameter a
 * relative URL with a query string. It then tags the object with a sub-action code and hands it to
 * a new webcomm with this object as the callback. Replies arrive through ariseGenEvent. Type 10400
 * parses the reply's ret once and copies it with an error level onto mSenderObj, and for get and
 * add it registers a workjobinfo with magnetMain before the listener is told. A missing
 * magnetLibMain stops construction with MagException, while a missing workinfo is only logged.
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

import java.io.Serializable;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Description : JOB LIST(작업정보 통합)를 처리 컨트롤 한다.
 */

public class workjoboperation extends MagException implements magnetListner, communicate, Serializable {
	magnetLibMain magnetMain = null;
	int subAction = 0;
	int fileDownFlag = 0;
	KISA_HIGHT_ECB userEnc = null;
	
	// 통신모듈변수
	int actionKind = 150;
	protected magnetListner mListener = null;
	protected senderObject mSenderObj = null;
	
	// 프로젝트 정보
	workinfo workInfo = null;
	
	// 작업별 FIS job 정보
	workjobinfo workJobInfo = null;
	
	/**
	 * 초기화
	 */
	public workjoboperation(magnetLibMain magnet, workinfo info) throws MagException {
		userEnc = new KISA_HIGHT_ECB();
		// Throwing here means every later call can use magnetMain without a null check.
		if(magnet == null) {
			magnetLog.i("workjoboperation 에 magnetLibMain 전달 오류");
			throw new MagException("workjoboperation 에 magnetLibMain 전달 오류");
		} 
		else magnetMain = magnet;
		
		// A null info is logged and leaves workInfo null, and construction continues.
		if(info != null) workInfo = info;
		else {
			magnetLog.i("workjoboperation 에 workinfo 전달 오류");
		}

		// sender object
		mSenderObj = new senderObject();
	}
	
	
	@Override
	public int initialize() {
		return 0;
	}
	

	@Override
	public void Get_JobList(Object param) {
	}


	/**
	 * Description : 작업 정보를 조회한다.
	 */
	@Override
	public void Get_Job(Object param) {
		listpage currListPage = (listpage) param;
		//sender Object 회수사용...
		mSenderObj.init();
		
		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this);

		// The reply handler for JOBGET reads the work index back from the text after "item=", so
		// the item value must stay last and be an integer. For example, a rendered value of 12
		// gives "fis/job/get.do?start=0&item=12".
		String Param = "fis/job/get.do?start=0&item=" + currListPage.makeJsonParameter(currListPage.pick_itemIDX);
		mSenderObj.setParam(Param);
		
		System.out.println("### PARAM =>> " + Param);
		
		subAction = constraints.ACTIONCODE.JOBGET;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.JOBGET);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Description : 작업을 생성한다.
	 */
	@Override
	public void Add_Job(Object param) {
		//sender Object 회수사용...
		mSenderObj.init();
		
		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this);

		// param is ignored, so the request carries no job data beyond start=0. Mod_Job below is
		// built the same way.
		String Param = "fis/job/add.do?start=0";
		mSenderObj.setParam(Param);
		
		System.out.println("### PARAM =>> " + Param);
		
		subAction = constraints.ACTIONCODE.JOBADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.JOBADD);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Description : 작업을 수정한다.
	 */
	@Override
	public void Mod_Job(Object param) {
		//sender Object 회수사용...
		mSenderObj.init();
		
		// 공통 업무 코드 획득
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this);

		String Param = "fis/job/mod.do?start=0";
		mSenderObj.setParam(Param);
		
		System.out.println("### PARAM =>> " + Param);
		
		subAction = constraints.ACTIONCODE.JOBMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.JOBMOD);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	@Override
	public void View_Job(Object param) {
		// Viewing sends the same request and JOBGET code as Get_Job, so both are handled alike
		// when the reply arrives.
		Get_Job(param);
	}

	
	@Override
	public void Del_Job(Object param) {
		// param must be a listpage; the request names its picked item indexes.
		listpage currListPage = (listpage) param;

		// 1. 페이지 정보 담기 
		mSenderObj.init();

		// 2. webcomm 연동
		webcomm mWebConn = new webcomm(magnetMain.getUserInfo(), this);

		// The item list is sent, but the JOBDEL reply handler does not read it back.
		String Param = "fis/job/del.do?item=" + currListPage.makeJsonParameter(currListPage.pick_itemIDX);
		mSenderObj.setParam(Param);
		System.out.println("### PARAM =>> " + Param);

		// 3. 전송 요청.
		this.subAction = constraints.ACTIONCODE.JOBDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.JOBDEL);
		mWebConn.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	@Override
	public void Save_Job(Object param) {
		
	}

	
	@Override
	public boolean Select_Job(Object param) {
		return false;
	}


	
	/**
	 * Description : 이벤트 listner 지정
	 */
	public void setEventListener(magnetListner listener) {
		if(listener == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else {
			this.mListener = listener;
		}
	}
	
	/****************************************************************************************************************************
	 * MAG internal event callback method
	 ****************************************************************************************************************************/
	@Override
	public void ariseGenEvent(senderObject senderObj, String msg, int type) {
		// 마그넷 객체로 부터 넘겨 받은 이벤트를 처리한다.
		String retStr;
		int action;
		
		switch(type){
	    	case 10100:
	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### JOB START", 10100);
	    		break;
	    		
	    	case 10200:
	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### JOB DOING", 10200);
	    		break;
	    		
	    	case 10300:
	    		/**
	    		 * Transfer object 받기
	    		 */
	    		int process = senderObj.getProcess();
		    	
		    	if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### JOB UPDATE", 10300);
		    	
	    		break;
	    		
	    	case 10400:
	    		
	    		retStr =  senderObj.getRetMessage();
	    		action=senderObj.getSubActionCode();

    			// 공통 업무 처리
	    		int resultLevel = constraints.ERRORCODE.NORMAL;
	    		// The reply's "ret" goes to the listener as the return code, -1 when the reply has none.
	    		int retCode = constraints.RETCODE.FAIL;
	    		try {
	    			// Parsed once for all actions. A reply that is not JSON, or has no ret, or a
	    			// non-numeric ret, keeps FAIL.
	    			retCode = Integer.parseInt(((JSONObject) new JSONParser().parse(retStr)).get("ret").toString());
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		switch(action) {
			    	case constraints.ACTIONCODE.JOBGET:
	    	   			// The error level is NORMAL for every action, whatever ret says.
	    	   			resultLevel = constraints.ERRORCODE.NORMAL;
	    	    		
	    	    		// The greedy ".*item=" removes everything up to the last "item=". If the
	    	    		// remainder is not an integer, parseInt throws outside the try and the
	    	    		// listener is never called.
	    	    		workjobinfo context = new workjobinfo();
	    	    		// The work index is the item the request asked for, after "item=" in getParam().
	    	    		context.setWorkIndex(Integer.parseInt(senderObj.getParam().replaceAll(".*item=", "")));
			    		
					    // Passes the reply's ret code through to the listener.
					    mSenderObj.setRetCode(retCode);
					    mSenderObj.setErrCode(resultLevel);
					    
					    if(magnetMain != null) {
					    	// The existence check stops the same job from being registered twice.
					    	if(!magnetMain.isExistJobInfo(context)) magnetMain.addJobInfo(context);
					    }

					    break;
			    	case constraints.ACTIONCODE.JOBADD:
	    	    		// No index is taken from the reply, so the registered job keeps
	    	    		// workjobinfo's default work index of 10009.
	    	    		workjobinfo context2 = new workjobinfo();
	    	    		
	    	    		mSenderObj.setRetCode(retCode);
					    mSenderObj.setErrCode(resultLevel);
					    
					    if(magnetMain != null) {
					    	if(!magnetMain.isExistJobInfo(context2)) magnetMain.addJobInfo(context2);
					    }

					    break;
			    	case constraints.ACTIONCODE.JOBDEL:
				    	mSenderObj.setRetCode(retCode);
				    	mSenderObj.setErrCode(resultLevel);

			    		break;
			    	case constraints.ACTIONCODE.JOBMOD:
	    	   			mSenderObj.setRetCode(retCode);
				    	mSenderObj.setErrCode(resultLevel);

			    		break;
	    		}
	    		
	    		
	    		// Sent for every 10400 event once the reply has been handled.
	    		if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### JOB FINISH", 10400);
	    		
	    		break;

		    }
	}
}
