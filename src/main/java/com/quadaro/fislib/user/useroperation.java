/*
 * Sends device-connection requests (get, list and delete) over webcomm and passes the events that
 * come back on to a registered listener. Each request method resets one shared senderObject, puts
 * a query string or JSON body and a sub-action code on it, and hands it to a new webcomm built
 * with this object as its callback. Codes 10100 to 10300 are only forwarded; on 10400 the
 * sub-action code picks which result fields are written before forwarding. Every request reads the
 * user info and activity context from the main object given to the constructor.
 */
package com.quadaro.fislib.user;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;

import java.io.Serializable;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class useroperation extends MagException implements magnetListner, communicate, Serializable {
	
	magnetLibMain magnetMain = null;
	int  subAction  = 0;
	int  fileDownFlag = 0;		

	KISA_HIGHT_ECB  userEnc = null;
	
	protected magnetListner   mListener     = null;
	/**
	 * One sender object, reused by every request and handed to the listener on every event instead
	 * of the object webcomm passes in.
	 */
	protected senderObject    mSenderObj    = null;
	

	   /**
	    * A null listener is only logged, so any listener set earlier stays registered.
	    */
	   public void setEventListener(magnetListner listener) {
	        if(listener == null) {
	           System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
	        }
	        else mListener = listener;
	    }
//===================================================================
	
	public useroperation(magnetLibMain magnet) {
		
		userEnc = new KISA_HIGHT_ECB();
		
		if(magnet != null) magnetMain = magnet;
		mSenderObj = new senderObject();
	}
//===================================================================
	public void Get_Job(Object jobInfo) {
		
		mSenderObj.init();
		
		// Web 통신 객체
		webcomm pComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		String sparam = "fis/connect/get.do?start=0&item=13";
		mSenderObj.setParam(sparam); 	System.out.println("### PARAM =>> " + sparam);
		subAction = constraints.ACTIONCODE.DEVICEGET;
		mSenderObj.setSubActionCode(subAction);
		
		// The results come back in ariseGenEvent, where the sub-action code set just above decides
		// how the reply is handled.
		pComm.throwRequestData(mSenderObj,0, fileDownFlag);
	}

	public void Get_JobList(Object jobInfo) {
		
		mSenderObj.init();
		// Web 통신 객체
		webcomm pComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		String sparam = "fis/connect/list.do?start=0&item=13";
		mSenderObj.setParam(sparam); 	System.out.println("### PARAM =>> " + sparam);
		subAction = constraints.ACTIONCODE.DEVICELIST;
		mSenderObj.setSubActionCode(subAction);
		pComm.throwRequestData(mSenderObj,0, fileDownFlag);
	}

	public void Mod_Job(Object jobInfo) {
		
	}

	public void Add_Job(Object jobInfo) {
		
	}

	public void View_Job(Object jobInfo) {
		
		
	}

	public void Del_Job(Object jobInfo) {
		
		// Throws ClassCastException if jobInfo is not a listpage, before the shared sender object
		// is touched.
		listpage pList = (listpage) jobInfo;
		mSenderObj.init();
		
		// Web 통신 객체
		webcomm pComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/connect/del.do"); 	
		JSONObject sendObject = new JSONObject();
		
		// A failure while building the body is only printed; the request below is still sent
		// without this parameter.
		try {
		
			sendObject.put("userId", magnetMain.getUserInfo().userID);
			sendObject.put("modelName", pList.pick_deviceModelName);
			sendObject.put("modelUUID", pList.pick_deviceUUID);
		
			mSenderObj.setParam(sendObject.toString());
		
		} catch (Exception pe) 	{	pe.printStackTrace();	}
		
		System.out.println("### PARAM =>> " + sendObject.toString());
		
		subAction = constraints.ACTIONCODE.DEVICEDEL;
		mSenderObj.setSubActionCode(subAction);
		pComm.throwRequestData(mSenderObj,0, fileDownFlag);


	}

	public int initialize() {
		
		return 0;
	}

	public boolean Select_Job(Object jobInfo) {
		
	    
		return false;
	}

	public void Save_Job(Object jobInfo) {
		
	}
	

	@Override
	public void ariseGenEvent(senderObject sObj, String msg, int eventcode) {
				
		// Codes 10100, 10200 and 10300 are re-sent with the shared sender object and a fixed
		// message; any code not listed is ignored.
		switch(eventcode) {
		    case 10100:
		    	if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### DEVICE START", 10100);
		    	break;
		    case 10200:
		    	if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### DEVICE DOING", 10200);
		    	break;
		    case 10300:
		    	sObj.getProcess();
                if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### DEVICE UPDATE", 10300);
                break;
		    case 10400:
		    	String msgObj = sObj.getRetMessage();
		    	
				int  subaction = sObj.getSubActionCode();
		    	switch(subaction) {
		    	       case constraints.ACTIONCODE.DEVICELIST:
		    	    	   // The list reply is always marked successful, and the user's connect
		    	    	   // list is replaced by the shared object's return object.
		    	    	   mSenderObj.setRetMessage(msgObj);
				           mSenderObj.setRetCode(constraints.RETCODE.SUCCESS);
				           mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
				             
				           if(magnetMain != null) {
				        	   
				        	   magnetMain.getUserInfo().setConnectList(mSenderObj.getRetObject());
				             
				           }
		    	    	   break;
		    	       case constraints.ACTIONCODE.DEVICEGET:
		    	    	   // The reply's ret is the return code (1 when it cannot be read); sObj is this
		    	    	   // sender object, whose own return code webcomm never sets.
		    	    	   int retCode = constraints.RETCODE.SUCCESS;
		    	    	   try {
		    	    	       // Example: a reply of {"ret":0} gives retCode 0; an empty reply, or
		    	    	       // one that fails to parse or lacks "ret", keeps SUCCESS.
		    	    	       if(!msgObj.equals("")) retCode = Integer.parseInt(((JSONObject) new JSONParser().parse(msgObj)).get("ret").toString());
		    	    	   } catch (Exception e) {	e.printStackTrace();	}
		    	    	   mSenderObj.setRetCode(retCode);
				           mSenderObj.setRetMessage(msgObj);
				           mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
		    	    	   
		    	    	   break;
		    	       case constraints.ACTIONCODE.DEVICEDEL:
		    	    	   
		    	    	   mSenderObj.setRetCode(constraints.RETCODE.SUCCESS);
				           mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
		    	    	   break;
		    					
		    	}
				   // Sent for every sub-action, including ones no case matches, which leave the
				   // shared object's result fields as init() left them.
				   if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### DEVICE  FINISH", 10400);
				   
		    	   break;
		}
		

	}

}
