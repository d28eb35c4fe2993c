/*
 * Sends flight job requests (list, get, add, modify, delete) to server endpoints through webcomm
 * and turns the asynchronous replies into results for a registered listener. Each request method
 * resets the shared mSenderObj, then fills in the URL, the JSON parameters and a sub action code,
 * and hands it to throwRequestData. ariseGenEvent later receives progress states and, on the
 * finish state, parses the reply according to the sub action code carried by the event. Parsed
 * jobs, the return code and the error code are written back into that same mSenderObj, which is
 * what the listener receives, so all requests on one instance share it. setJson and setClassInfo
 * map between PdcJobInfo and the flat JSON keys used in both directions.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.pdc.PdcJobInfo;
import com.quadaro.fislib.senderObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

	/**
	 * Serves both as the job API for callers and as the webcomm callback, since each request
	 * passes this as the callback when it creates its webcomm.
	 */
	public class PdcJobOperation extends MagException implements magnetListner, communicate,Serializable{
	/**
	 * Supplies the user info and activity context for every webcomm the request methods create; it
	 * stays null when the constructor gets null.
	 */
	magnetLibMain magnetMain = null;

	/**
	 * Records the last request's action code; the finish handling dispatches on the code carried
	 * by the event object instead.
	 */
	int      subAction = 0;
	/**
	 * Passed unchanged as the third argument of every throwRequestData call; nothing in this class
	 * changes it from 0.
	 */
	int 	 fileDownFlag = 0;
	KISA_HIGHT_ECB userEnc = null;

	protected magnetListner mListener = null; // insert listener
	protected senderObject  mSenderObj = null; // sender object

	/*******************************************************************
	 * function explain : 생성자.
	 * @param magnetLibMain  : magnet 라이브러리 메인
	 * @throws Exception
	 *******************************************************************/
	public PdcJobOperation(magnetLibMain magnetLibMain) throws Exception {
		userEnc = new KISA_HIGHT_ECB();

		if (magnetLibMain != null)
		{
			magnetMain = magnetLibMain;
		}

		mSenderObj = new senderObject();
	}

	/**
	 * A null listener is rejected with a console message, and any listener set earlier stays in
	 * place; with no listener, ariseGenEvent still fills mSenderObj but notifies no one.
	 */
	public void setEventListener(magnetListner listner)
	{
		if(listner == null)
		{
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else
			mListener = listner;
	}

	/**
	 * Always reports 0; no setup is done here.
	 */
	@Override
	public int initialize()
	{
		return 0;
	}

	@Override
	public void Save_Job(Object obj) {
		
	}

	@Override
	public boolean Select_Job(Object obj) {
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void Get_Job(Object objInput)
	{
		// init() comes first so that values from the previous request do not carry into this one.
		mSenderObj.init();

		// The input must be a listpage; any other type throws ClassCastException before a request
		// is sent.
		listpage objParam = (listpage)objInput;

		webcomm web = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());// user info, callback

		String urlstr = "fis/flightJob/get.do";
		mSenderObj.setUrlMsg(urlstr);

		JSONObject jsObj  = new JSONObject();
		try{
			// If building the parameter throws, the exception is only printed and the request is
			// still sent with whatever parameter mSenderObj holds after init.
			jsObj.put("pick_itemIDX",  objParam.makeJsonParameter(objParam.pick_itemIDX));
			
			mSenderObj.setParam(jsObj.toString());

		}catch(Exception ex){
			ex.printStackTrace();
		}

		// The full parameter JSON is printed to standard output on every request.
		String msg = "### PARAM =>> "+jsObj.toString();
		System.out.println(msg);

		subAction = constraints.ACTIONCODE.PDC_JOBGET; // job get
		// The finish branch of ariseGenEvent chooses its parsing by this code, so it must match
		// the endpoint set above.
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_JOBGET);    
		web.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Get_JobList(Object objInput)
	{
		mSenderObj.init();

		listpage objParam = (listpage)objInput;

		webcomm web = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());// user info, callback

		String urlstr = "fis/flightJob/list.do";
		mSenderObj.setUrlMsg(urlstr);

		JSONObject jsObj  = new JSONObject();
		try{
			// Paging values are sent exactly as given, with no range check here.
			jsObj.put("startPage",  objParam.startPage);
			jsObj.put("itemCount",  objParam.itemCount);			
			jsObj.put("pick_itemIDX",  objParam.makeJsonParameter(objParam.pick_itemIDX));
			
			mSenderObj.setParam(jsObj.toString());

		}catch(Exception ex){
			ex.printStackTrace();
		}

		String msg = "### PARAM =>> "+jsObj.toString();
		System.out.println(msg);

		subAction = constraints.ACTIONCODE.PDC_JOBLIST; // job list
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_JOBLIST);    
		web.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Add_Job(Object objInput)
	{
		// The cast happens before init(), so a wrong input type throws before mSenderObj is
		// touched.
		PdcJobInfo objParam = (PdcJobInfo)objInput;
		mSenderObj.init();

		webcomm web = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());// user info, callback

		String urlstr = "fis/flightJob/add.do";
		mSenderObj.setUrlMsg(urlstr);

		JSONObject jsObj  = new JSONObject();
		try{
			// Add and modify use the same field mapping, so the server tells them apart only by
			// URL.
			setJson(jsObj, objParam);
			mSenderObj.setParam(jsObj.toString());

		}catch(Exception ex){
			ex.printStackTrace();
		}

		String msg = "### PARAM =>> "+jsObj.toString();
		System.out.println(msg);

		subAction = constraints.ACTIONCODE.PDC_JOBADD; // job add
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_JOBADD);    
		web.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@Override
	public void View_Job(Object objInput) {
		
		// Delegates entirely, so a view reply arrives as PDC_JOBGET and is parsed by the get
		// branch.
		Get_Job(objInput);		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Mod_Job(Object objInput)
	{
		PdcJobInfo objParam = (PdcJobInfo)objInput;
		mSenderObj.init();

		webcomm web = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());// user info, callback

		String urlstr = "fis/flightJob/mod.do";
		mSenderObj.setUrlMsg(urlstr);

		JSONObject jsObj  = new JSONObject();
		try{
			setJson(jsObj, objParam);
			mSenderObj.setParam(jsObj.toString());

		}catch(Exception ex){
			ex.printStackTrace();
		}

		String msg = "### PARAM =>> "+jsObj.toString();
		System.out.println(msg);

		subAction = constraints.ACTIONCODE.PDC_JOBMOD; // job modify
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_JOBMOD);    
		web.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Del_Job(Object objInput)
	{
		mSenderObj.init();

		// Deletion is addressed by the same pick_itemIDX parameter as Get_Job, not by a
		// PdcJobInfo.
		listpage objParam = (listpage)objInput;

		webcomm web = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());// user info, callback

		String urlstr = "fis/flightJob/del.do";
		mSenderObj.setUrlMsg(urlstr);

		JSONObject jsObj  = new JSONObject();
		try{
			jsObj.put("pick_itemIDX",  objParam.makeJsonParameter(objParam.pick_itemIDX));
			
			mSenderObj.setParam(jsObj.toString());

		}catch(Exception ex){
			ex.printStackTrace();
		}

		String msg = "### PARAM =>> "+jsObj.toString();
		System.out.println(msg);

		subAction = constraints.ACTIONCODE.PDC_JOBDEL; // job delete
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_JOBDEL);    
		web.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * States 10100, 10200 and 10300 are only relayed, while 10400 parses the reply. The listener
	 * always receives mSenderObj, not eventObj; the finish branch reads the reply text and action
	 * code from eventObj but writes its results into mSenderObj.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void ariseGenEvent(senderObject eventObj, String msg, int state)
	{
		if(state == 10100) { // start
			if(mListener != null)  mListener.ariseGenEvent(mSenderObj, " ### WORK START", 10100);
		}
		else if(state == 10200) { // process
			if(mListener != null)  mListener.ariseGenEvent(mSenderObj, " ### WORK DOING", 10200);
		}
		else if(state == 10300) { // received
			// Its return value is not kept; only the relay below follows.
			eventObj.getProcess();
			if(mListener != null)  mListener.ariseGenEvent(mSenderObj, " ### WORK UPDATE", 10300);

		}
		else if(state == 10400) { // finish

			// An empty reply is handled per action: list and get mark it CRITICAL, while add,
			// modify and delete keep the FAIL and ERROR defaults.
			String retMsg = eventObj.getRetMessage();
			JSONParser parser = new JSONParser();

			// failure codes until a valid answer has been parsed
			int ret = constraints.RETCODE.FAIL;
			int errCode = constraints.ERRORCODE.ERROR;

			// A code that matches no case leaves the return and error codes untouched, yet the
			// listener below still gets the finish event.
			switch(eventObj.getSubActionCode())
			{
			case constraints.ACTIONCODE.PDC_JOBLIST: // job list
			{
				
				Vector<PdcJobInfo> vecInfo = new Vector<PdcJobInfo>();

				try {

					if(retMsg.equals("")) {
						ret = constraints.RETCODE.FAIL;
						errCode = constraints.ERRORCODE.CRITICAL;
						mSenderObj.setRetObject(null);
						magnetLog.i(" ### Return String is NULL");
					}
					else
					{
						JSONObject json = (JSONObject)parser.parse(retMsg);
						// A reply with no "ret" key or with non-integer text under it throws here,
						// and the catch below leaves the FAIL and ERROR defaults in place.
						int retValue = Integer.parseInt(json.get("ret").toString());

						if(retValue == constraints.RETCODE.SUCCESS)
						{

							// 정상리턴..
							ret = constraints.RETCODE.SUCCESS;
							errCode = constraints.ERRORCODE.NORMAL;

							JSONArray  itemInfo  = (JSONArray) json.get("content");

							Iterator<JSONObject> itItemInfo = itemInfo.iterator();

							while(itItemInfo.hasNext())
							{
								PdcJobInfo objInfo = new PdcJobInfo();

								JSONObject info = itItemInfo.next();

								try
								{
									// When a field fails to parse, filling stops for this item,
									// but the partly filled item is still added, so one bad row
									// does not drop the rest of the list.
									setClassInfo(objInfo, info);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}

								vecInfo.add(objInfo);
								// Each parsed job is appended to the return objects, which
								// Get_JobList's init() emptied; an empty content array leaves none.
								mSenderObj.setRetObject(objInfo);
							}
						}
						else
						{
							// the server's ret value is passed on as the return code
							ret = retValue;
							errCode = constraints.ERRORCODE.ERROR;
							
							// Codes -3 and -4 both pass null to setRetObject; any other failing
							// code leaves the return object as init() left it. Unlike the get
							// branch, the server's value is still passed on as the return code.
							if( Integer.parseInt(json.get("ret").toString()) == -3 )
							{
								mSenderObj.setRetObject(null);
							}
							else if( Integer.parseInt(json.get("ret").toString()) == -4 )
							{
								mSenderObj.setRetObject(null);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Set after the try so that the listener gets a code even when parsing threw.
				mSenderObj.setRetCode(ret);
				mSenderObj.setErrCode(errCode);
			}
			break;

			case constraints.ACTIONCODE.PDC_JOBADD: // job add
			{
				JSONObject json;

				try {

					if(!retMsg.equals("")) {
						json = (JSONObject)parser.parse(retMsg);

						// Only a SUCCESS ret changes the codes; any other value, or an empty
						// reply, yields FAIL and ERROR with no object set.
						if(Integer.parseInt(json.get("ret").toString()) == constraints.RETCODE.SUCCESS)
						{
							// 정상리턴..
							ret = constraints.RETCODE.SUCCESS;
							errCode = constraints.ERRORCODE.NORMAL;

							json.get("ans").toString(); // a missing ans only gets logged
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				mSenderObj.setRetCode(ret);
				mSenderObj.setErrCode(errCode);
			}

			break;

			case constraints.ACTIONCODE.PDC_JOBGET: // job get
			{
				try {

					if(retMsg.equals("")) {
						ret = constraints.RETCODE.FAIL;
						errCode = constraints.ERRORCODE.CRITICAL;
						mSenderObj.setRetObject(null);
						magnetLog.i(" ### Return String is NULL");
					}
					else
					{
						JSONObject json = (JSONObject)parser.parse(retMsg);

						if(Integer.parseInt(json.get("ret").toString()) == constraints.RETCODE.SUCCESS)
						{
							// 정상리턴..
							ret = constraints.RETCODE.SUCCESS;
							errCode = constraints.ERRORCODE.NORMAL;

							JSONArray  itemInfo  = (JSONArray) json.get("content");

							Iterator<JSONObject> itItemInfo = itemInfo.iterator();

							while(itItemInfo.hasNext())
							{
								PdcJobInfo objInfo = new PdcJobInfo();

								JSONObject info = itItemInfo.next();

								try
								{
									setClassInfo(objInfo, info);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}

								// Each item in content goes to setRetObject in order, so a get
								// reply with several entries yields several objects.
								mSenderObj.setRetObject(objInfo);
							}
						}
						else
						{
							if( Integer.parseInt(json.get("ret").toString()) == -3 )
							{
								mSenderObj.setRetObject(null);
							}
							else if( Integer.parseInt(json.get("ret").toString()) == -4 )
							{
								mSenderObj.setRetObject(null);
							}

							// Any failing server code is reported as plain FAIL, so callers of get
							// cannot see -3 or -4 in the return code.
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				mSenderObj.setRetCode(ret);
				mSenderObj.setErrCode(errCode);
				break;
			}

			case constraints.ACTIONCODE.PDC_JOBMOD: // job modify
			{
				try {

					if(!retMsg.equals("")) {
						JSONObject json = (JSONObject)parser.parse(retMsg);

						// Same pattern as add: only a SUCCESS ret turns the default FAIL and ERROR
						// into SUCCESS and NORMAL.
						if(Integer.parseInt(json.get("ret").toString()) == constraints.RETCODE.SUCCESS)
						{

							// 정상리턴..
							ret = constraints.RETCODE.SUCCESS;
							errCode = constraints.ERRORCODE.NORMAL;

							json.get("ans").toString(); // a missing ans only gets logged
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				mSenderObj.setRetCode(ret);
				mSenderObj.setErrCode(errCode);
			}
			break;

			case constraints.ACTIONCODE.PDC_JOBDEL: // job delete
			{
				try {

					if(!retMsg.equals("")) {
						JSONObject json = (JSONObject)parser.parse(retMsg);

						// Same pattern as add and modify; nothing is parsed from the reply beyond
						// ret and ans.
						if(Integer.parseInt(json.get("ret").toString()) == constraints.RETCODE.SUCCESS)
						{
							// 정상리턴..
							ret = constraints.RETCODE.SUCCESS;
							errCode = constraints.ERRORCODE.NORMAL;

							json.get("ans").toString(); // a missing ans only gets logged
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				mSenderObj.setRetCode(ret);
				mSenderObj.setErrCode(errCode);
			}
			break;		

			}

			// Sent for every finish event, whichever branch ran, after the codes are written.
			if(mListener != null)  mListener.ariseGenEvent(mSenderObj, " ### PDC JOB FINISH", 10400);
		}

	}

	
	/**
	 * Writes the job's own fields first and then the value info fields, all under flat keys that
	 * setClassInfo reads back.
	 */
	private void setJson(JSONObject jsObj, PdcJobInfo objParam)
	{
		jsObj.put("idx",  objParam.getIdx());
		jsObj.put("prjIdx",  objParam.getPrjIdx());
		jsObj.put("flightName",  objParam.getFlightName());
		jsObj.put("descript",  objParam.getDescript());
		jsObj.put("regDate",  objParam.getRegDate());
		jsObj.put("calib",  objParam.getCalib());
		jsObj.put("status",  objParam.getStatus());
		jsObj.put("delFlag",  objParam.getDelFlag());
		jsObj.put("delDate",  objParam.getDelDate());
		jsObj.put("note",  objParam.getNote());
		
		// If reading the value info throws, for example when getValueInfo() returns null, the keys
		// put before the failure stay and the rest are left out, so the request still goes out.
		try {
			jsObj.put("valueIdx",  objParam.getValueInfo().getIdx());
			jsObj.put("flightIdx",  objParam.getValueInfo().getFlightIdx());
			jsObj.put("model",  objParam.getValueInfo().getModel());
			jsObj.put("flightPlan",  objParam.getValueInfo().getFlightPlan());
			jsObj.put("overlayRate",  objParam.getValueInfo().getOverlayRate());
			jsObj.put("alt", objParam.getValueInfo().getAlt());
			jsObj.put("sync",  objParam.getValueInfo().getSync());
			jsObj.put("gsd",  objParam.getValueInfo().getGsd());
			jsObj.put("flightRoute",  objParam.getValueInfo().getFlightRoute());
			jsObj.put("createMethod",  objParam.getValueInfo().getCreateMethod());
			jsObj.put("flightMethod",  objParam.getValueInfo().getFlightMethod());
		} catch (Exception e) {
			
		}
		
	}

	
	/**
	 * Numeric keys go through Integer.parseInt, so text such as "1.5" under calib throws
	 * NumberFormatException. In that case idx, prjIdx, flightName, descript and regDate are
	 * already set, while calib and every later field keep the values a new PdcJobInfo starts with.
	 * The caller catches the exception and prints it.
	 */
	private void setClassInfo(PdcJobInfo info, JSONObject jsObj)
	{
		info.setIdx(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("idx"))));
		info.setPrjIdx(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("prjIdx"))));
		info.setFlightName(StringUtils.nullStrToEmpty(jsObj.get("flightName")));
		info.setDescript(StringUtils.nullStrToEmpty(jsObj.get("descript")));
		info.setRegDate(StringUtils.nullStrToEmpty(jsObj.get("regDate")));
		info.setCalib(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("calib"))));
		info.setStatus(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("status"))));
		info.setDelFlag(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("delFlag"))));
		info.setDelDate(StringUtils.nullStrToEmpty(jsObj.get("delDate")));
		info.setNote(StringUtils.nullStrToEmpty(jsObj.get("note")));

		// The value info keys share one flat object with the job keys, so "idx" belongs to the job
		// and "valueIdx" to the value info.
		info.getValueInfo().setIdx(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("valueIdx"))));
		info.getValueInfo().setFlightIdx(Integer.parseInt(StringUtils.nullStrToZero(jsObj.get("flightIdx"))));
		info.getValueInfo().setModel(StringUtils.nullStrToEmpty(jsObj.get("model")));
		info.getValueInfo().setFlightPlan(StringUtils.nullStrToEmpty(jsObj.get("flightPlan")));
		info.getValueInfo().setOverlayRate(StringUtils.nullStrToEmpty(jsObj.get("overlayRate")));
		info.getValueInfo().setAlt(StringUtils.nullStrToEmpty(jsObj.get("alt")));
		info.getValueInfo().setGsd(StringUtils.nullStrToEmpty(jsObj.get("gsd")));
		info.getValueInfo().setSync(StringUtils.nullStrToEmpty(jsObj.get("sync")));
		info.getValueInfo().setFlightRoute(StringUtils.nullStrToEmpty(jsObj.get("flightRoute")));
		info.getValueInfo().setCreateMethod(StringUtils.nullStrToEmpty(jsObj.get("createMethod")));
		info.getValueInfo().setFlightMethod(StringUtils.nullStrToEmpty(jsObj.get("flightMethod")));

	}

}
