/*
 * Sends requests to the server to get, list, add, modify and delete flight point records as JSON,
 * and turns the server's JSON replies back into PdcPointInfo objects. Each request method fills
 * the one shared mSenderObj with a path, a JSON parameter string and a sub-action code, then
 * passes it to a new webcomm built with this object. When event 10400 arrives, ariseGenEvent
 * parses the reply according to the sub-action code it carries. It stores the outcome in
 * mSenderObj and hands that object to the listener. Every request calls init() on the same
 * mSenderObj, so a second request started before the first reply arrives works on the same object.
 * setEventListener must be called first, or the results reach nobody.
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
import com.quadaro.fislib.pdc.PdcPointInfo;
import com.quadaro.fislib.senderObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Implements magnetListner so that it can receive ariseGenEvent calls, and each request method
 * passes this to its webcomm.
 */
public class PdcPointOperation extends MagException implements magnetListner, communicate, Serializable
{
	magnetLibMain magnetMain=null;
	/**
	 * Records the sub-action of the last request; reply handling reads the code from the event's
	 * senderObject instead of this field.
	 */
	int subAction=0;
	/**
	 * Passed as the last argument of every throwRequestData call; this class never assigns it, so
	 * it stays 0.
	 */
	int fileDownFlag=0;
	KISA_HIGHT_ECB userEnc = null;
	
	/**
	 * magMain may be null here, but every request method then dereferences magnetMain, so a null
	 * argument only fails later with a NullPointerException.
	 */
	public PdcPointOperation(magnetLibMain magMain) throws Exception
	{	
		userEnc = new KISA_HIGHT_ECB();
		if(magMain!=null)
		{        
			magnetMain=magMain;
		}
		
		// One senderObject lives for the whole instance; each request calls init() on it, and each
		// reply writes its result codes into it.
		mSenderObj = new senderObject();
	}
	
	/**
	 * Stays null until setEventListener gets a non-null value; until then progress and results are
	 * dropped without notice.
	 */
	protected magnetListner mListener = null;
	protected senderObject mSenderObj = null;

	// 이벤트 리스너 지정
	/**
	 * 작업결과를 통보할 Listener 지정
	 *
	 * @param listener
	 *            작업결과를 통보받은 Listener
	 */
	public void setEventListener(magnetListner listener)
	{
		// 이벤트 리스너 지정
		if (listener == null) {
			// A null listener only prints this message and keeps whatever listener was set before.
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		} else {
			mListener = listener;
		}
	}
	
	@Override
	public void Save_Job(Object objArr) {
		
	}


	@Override
	public void Get_Job(Object objarr) {
		mSenderObj.init();
		
		// objarr must be a listpage; any other type throws a ClassCastException here, outside the
		// try, so no request is sent.
		listpage lPage = (listpage) objarr;
		webcomm mWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/flightPoint/get.do");
		
		JSONObject parameter = new JSONObject();
		try
		{
			// Only the picked item indexes are sent, in the form listpage.makeJsonParameter
			// produces. If that throws, the stack trace is printed and the request still goes out
			// without setParam having been called.
			parameter.put("pick_itemIDX", lPage.makeJsonParameter(lPage.pick_itemIDX)); 
			mSenderObj.setParam(parameter.toString());			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> "+parameter.toString());
		
		// The sub-action code travels with mSenderObj so that the 10400 handler can choose the
		// matching reply parser.
		subAction=constraints.ACTIONCODE.PDC_POINTGET;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_POINTGET);
		mWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}
	
	@Override
	public void Get_JobList(Object objarr) {
		mSenderObj.init();
		
		listpage lPage = (listpage) objarr;
		webcomm mWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/flightPoint/list.do");
		
		JSONObject parameter = new JSONObject();
		try
		{
			// The paging values come straight from the listpage: startPage 1 and itemCount 20 are
			// sent as the startPage and itemCount keys beside pick_itemIDX.
			parameter.put("startPage", lPage.startPage); 
			parameter.put("itemCount", lPage.itemCount);
			parameter.put("pick_itemIDX", lPage.makeJsonParameter(lPage.pick_itemIDX)); 
			mSenderObj.setParam(parameter.toString());			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> "+parameter.toString());
		
		subAction=constraints.ACTIONCODE.PDC_POINTLIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_POINTLIST);		
		mWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);		
	}

	
	@Override
	public void Add_Job(Object objarr) {
		mSenderObj.init();
		
		webcomm mWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/flightPoint/add.do");
		
		JSONArray jsonArray = new JSONArray();
		JSONObject parameter = new JSONObject();
		JSONObject obj = null;

		
		try
		{
			// The unchecked cast sits inside the try, so a non-Vector argument or an element that
			// is not a PdcPointInfo prints a stack trace, and the request is still sent without
			// setParam. An empty vector sends listcontent as []; two points send an array of two
			// objects, each with the fifteen keys from setJson.
			for(int i=0;i<((Vector<PdcPointInfo>)objarr).size();i++){
				obj = new JSONObject();
				PdcPointInfo mPdcPoint = ((Vector<PdcPointInfo>)objarr).elementAt(i);
				setJson(obj, mPdcPoint);
				jsonArray.add(obj);
			}
			
			parameter.put("listcontent", jsonArray); 
			mSenderObj.setParam(parameter.toString());			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> "+parameter.toString());
		
		subAction=constraints.ACTIONCODE.PDC_POINTADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_POINTADD);		
		mWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);		
		
	}


	/**
	 * Viewing makes the same server call as Get_Job, including its listpage requirement.
	 */
	@Override
	public void View_Job(Object objarr) {
		//원래 get 호출인데 view로 호출이올 수 있음..	
		this.Get_Job(objarr);
	}
	

	@Override
	public void Mod_Job(Object objarr) {
		
		// Unlike Add_Job, this expects a single PdcPointInfo and sends its fields as a flat
		// object, not wrapped in listcontent; the cast is outside any try.
		PdcPointInfo mPdcPoint = (PdcPointInfo)objarr;
		
		mSenderObj.init();
		
		webcomm mWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/flightPoint/mod.do");
		
		JSONObject parameter = new JSONObject();
		try
		{
			setJson(parameter, mPdcPoint);
			
			mSenderObj.setParam(parameter.toString());	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> "+parameter.toString());
		
		subAction=constraints.ACTIONCODE.PDC_POINTMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_POINTMOD);		
		mWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);	
	}

	@Override
	public void Del_Job(Object objarr) {
		mSenderObj.init();
		
		listpage lPage = (listpage) objarr;
		webcomm mWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		
		mSenderObj.setUrlMsg("fis/flightPoint/del.do");
		
		JSONObject parameter = new JSONObject();
		try
		{
			// Deletion is keyed only by the picked indexes, in the same form Get_Job sends them.
			parameter.put("pick_itemIDX", lPage.makeJsonParameter(lPage.pick_itemIDX)); 
			mSenderObj.setParam(parameter.toString());			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("### PARAM =>> "+parameter.toString());
		
		subAction=constraints.ACTIONCODE.PDC_POINTDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.PDC_POINTDEL);		
		mWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);	
		
	}
	
	/**
	 * Reports success without any server call.
	 */
	@Override
	public boolean Select_Job(Object objarr) {
		return true;
	}



	/**
	 * Events 10100, 10200 and 10300 are forwarded to the listener as they arrive, and 10400 is
	 * where the reply is parsed. Any other id is ignored and not forwarded. The listener always
	 * receives mSenderObj, not evsender.
	 */
	@Override
	public void ariseGenEvent(senderObject evsender, String msg, int eventId)
	{
		switch (eventId)
		{
			case 10100:	// 작업실행이벤트(서비스downLoad,Upload Start)							
				if (mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### WORK START", 10100);
				break;

			case 10200:	// 작업진행이벤트(통신 작업중)					
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### WORK DOING", 10200);
				break;
													
			case 10300:// 작업상태변경이벤트
				evsender.getProcess();
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### WORK UPDATE", 10300);
				break;
														
			case 10400: // 작업완료이벤트(정상수신완료)					
				//Json String을 파싱.
				String njsonStr = evsender.getRetMessage();
				// The sub-action is read from the event's senderObject, so the reply is matched to
				// the request that produced it rather than to the subAction field.
				int subcode = evsender.getSubActionCode();
				// Defaults are success and normal, and each case below overwrites them. A
				// sub-action with no case sets no codes but still notifies the listener with
				// whatever codes mSenderObj already held.
				int ret = constraints.RETCODE.SUCCESS; 
				int errCode = constraints.ERRORCODE.NORMAL;
				int data;
				switch(subcode)
				{
					case constraints.ACTIONCODE.PDC_POINTLIST:
						Vector<PdcPointInfo> vectorProjectInfo = new Vector<PdcPointInfo>();

						JSONParser parser = new JSONParser();
						PdcPointInfo mDcflightPoints;
						
						try{
 
							// A null reply makes equals throw inside the try, so it ends as FAIL
							// with ERROR. An empty string is instead marked CRITICAL, with a null
							// retObject.
							if (njsonStr.equals("")) {
								errCode = constraints.ERRORCODE.CRITICAL;
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");//if the return result is null, write log.										
								ret = constraints.RETCODE.FAIL;
							} else {
								
								//parse...
								Object obj = parser.parse(njsonStr);			
								JSONObject jobj = (JSONObject) obj;

								// A missing ret key makes toString throw, and a non-numeric ret
								// makes parseInt throw; both land in the outer catch as FAIL with
								// ERROR.
								data = Integer.parseInt(jobj.get("ret").toString());
								
								if(data == constraints.RETCODE.SUCCESS)
								{
									errCode = constraints.ERRORCODE.NORMAL;
									
									// a broken content list still counts as a successful answer
									try {
										// If content is absent, calling iterator on null throws
										// into the inner catch, leaving ret at SUCCESS with no
										// points. A point whose setClassInfo fails part way is
										// still added, with the fields that were set before the
										// failure.
										JSONArray dataList = (JSONArray) jobj.get("content");
										Iterator<JSONObject> iter = dataList.iterator();

										while (iter.hasNext()) 
										{ 
											mDcflightPoints = new PdcPointInfo(); 
											JSONObject obj2 = iter.next(); 
										
											try {
												//데이터 설정
												setClassInfo(mDcflightPoints, obj2);
											} catch(Exception e)
											{
												e.printStackTrace();
											}
										
											vectorProjectInfo.add(mDcflightPoints); 
											// Each point is appended to retObject. With an empty
											// list it stays as init left it (empty).
											mSenderObj.setRetObject(mDcflightPoints); 
										}
									} catch(Exception e)
									{
										e.printStackTrace();
									}
								}else
								{
									//ret가 음수 일 경우 전송 실패로 -3, -4 에러 처리
									if(Integer.parseInt(jobj.get("ret").toString()) == -3)
									{
										mSenderObj.setRetObject(null);
									}else if(Integer.parseInt(jobj.get("ret").toString()) == -4)
									{
										mSenderObj.setRetObject(null);
									}
									
									errCode = constraints.ERRORCODE.ERROR;
									// The server's own code is passed through here, so ret -4
									// gives retCode -4. The get case below turns every non-success
									// code into FAIL.
									ret = data;
								}
							}
						}catch(Exception e){
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						break;
					case constraints.ACTIONCODE.PDC_POINTGET:
						
						JSONParser parser2 = new JSONParser();
						PdcPointInfo mDcflightPoints2;
						
						
						try{
 
							if (njsonStr.equals("")) {
								errCode = constraints.ERRORCODE.CRITICAL;
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");//return string 이 null 일 경우 로그를 남김
								ret = constraints.RETCODE.FAIL;
							} else {

								
								//parse
								Object obj = parser2.parse(njsonStr);			
								JSONObject jobj = (JSONObject) obj;

								data = Integer.parseInt(jobj.get("ret").toString());
								
								if(data == constraints.RETCODE.SUCCESS)
								{
									errCode = constraints.ERRORCODE.NORMAL;
									
									// a broken content list still counts as a successful answer
									try {
										JSONArray dataList = (JSONArray) jobj.get("content");
										Iterator<JSONObject> iter = dataList.iterator();

										while (iter.hasNext()) 
										{ 
											mDcflightPoints2 = new PdcPointInfo(); 
											JSONObject obj2 = iter.next(); 
										
											try {
												//데이터 설정
												setClassInfo(mDcflightPoints2, obj2);
											} catch(Exception e)
											{
												e.printStackTrace();
											}
										
											// As in the list case, every point in content is
											// appended to retObject.
											mSenderObj.setRetObject(mDcflightPoints2); 
										}
									} catch(Exception e)
									{
										e.printStackTrace();
									}
								}else
								{
									//ret가 음수 일 경우 전송 실패로 -3, -4 에러 처리
									if(Integer.parseInt(jobj.get("ret").toString()) == -3)
									{
										mSenderObj.setRetObject(null);
									}else if(Integer.parseInt(jobj.get("ret").toString()) == -4)
									{
										mSenderObj.setRetObject(null);
									}
									
									errCode = constraints.ERRORCODE.ERROR;
									ret = constraints.RETCODE.FAIL;
								}
							}
						}catch(Exception e){
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						break;
					case constraints.ACTIONCODE.PDC_POINTADD:
						JSONParser parser3 = new JSONParser();
						try{
 
							// Unlike the list and get cases, an empty reply here counts as ERROR
							// rather than CRITICAL, and retObject is not touched.
							if (njsonStr.equals("")) {
								ret = constraints.RETCODE.FAIL;
								errCode = constraints.ERRORCODE.ERROR;
							} else {

								
								//parse
								Object obj = parser3.parse(njsonStr);			
								JSONObject jobj = (JSONObject) obj;

								data = Integer.parseInt(jobj.get("ret").toString());
								
								if(data == constraints.RETCODE.SUCCESS)
								{
									ret = constraints.RETCODE.SUCCESS;
									errCode = constraints.ERRORCODE.NORMAL;

									try {
										// The value of ans is read and thrown away; a missing ans
										// only prints a stack trace, and the result stays SUCCESS.
										// The modify and delete cases below do the same.
										jobj.get("ans").toString();
									} catch(Exception e)
									{
										e.printStackTrace();
									}
								}else
								{
									errCode = constraints.ERRORCODE.ERROR;
									ret = constraints.RETCODE.FAIL;
								}
							}
						}catch(Exception e){
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						break;

					case constraints.ACTIONCODE.PDC_POINTMOD:
						JSONParser parser4 = new JSONParser();
						try{
 
							if (njsonStr.equals("")) {
								ret = constraints.RETCODE.FAIL;
								errCode = constraints.ERRORCODE.ERROR;
							} else {

								//parse
								Object obj = parser4.parse(njsonStr);			
								JSONObject jobj = (JSONObject) obj;

								data = Integer.parseInt(jobj.get("ret").toString());
								
								if(data == constraints.RETCODE.SUCCESS)
								{
									ret = constraints.RETCODE.SUCCESS;
									errCode = constraints.ERRORCODE.NORMAL;
									
									try {
										jobj.get("ans").toString();
									} catch(Exception e)
									{
										e.printStackTrace();
									}
								}else
								{
									errCode = constraints.ERRORCODE.ERROR;
									ret = constraints.RETCODE.FAIL;
								}
							}
						}catch(Exception e){
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						break;

					case constraints.ACTIONCODE.PDC_POINTDEL:
						JSONParser parser5 = new JSONParser();
						try{
 
							if (njsonStr.equals("")) {
								ret = constraints.RETCODE.FAIL;
								errCode = constraints.ERRORCODE.ERROR;
							} else {
								//parse
								Object obj = parser5.parse(njsonStr);			
								JSONObject jobj = (JSONObject) obj;

								data = Integer.parseInt(jobj.get("ret").toString());
								
								if(data == constraints.RETCODE.SUCCESS)
								{
									ret = constraints.RETCODE.SUCCESS;
									errCode = constraints.ERRORCODE.NORMAL;
									try {
										jobj.get("ans").toString();
									} catch(Exception e)
									{
										e.printStackTrace();
									}
								}else
								{
									errCode = constraints.ERRORCODE.ERROR;
									ret = constraints.RETCODE.FAIL;
								}
							}
						}catch(Exception e){
							ret = constraints.RETCODE.FAIL;
							errCode = constraints.ERRORCODE.ERROR;
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						break;
				}

				// Sent after every 10400 event, whether or not parsing succeeded, so callers must
				// check retCode and errCode on the object they receive.
				if (mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### PDC JOB FINISH", 10400);
					
				break;
				
			default:
				break;
		}
	}

	/**
	 * Does no setup; the constructor has already created the encoder and the senderObject.
	 */
	@Override
	public int initialize() {
		return 0;
	}
	
	
	/**
	 * Writes the fifteen PdcPointInfo fields under camelCase keys. setClassInfo reads back the
	 * same keys, so a key renamed here must be renamed there too.
	 */
	private void setJson(JSONObject obj, PdcPointInfo mPdcPoint){
		
		obj.put("idx", mPdcPoint.getIdx());
		obj.put("flightIdx", mPdcPoint.getFlight_idx());
		obj.put("photoIdx", mPdcPoint.getPhoto_idx());
		obj.put("exifIdx", mPdcPoint.getExif_idx());
		obj.put("kind", mPdcPoint.getKind());
		obj.put("lat", mPdcPoint.getLat());
		obj.put("lon", mPdcPoint.getLon());
		obj.put("height", mPdcPoint.getHeight());
		obj.put("regDate", mPdcPoint.getReg_date());
		obj.put("resultFlag", mPdcPoint.getResult_flag());
		obj.put("resultDate", mPdcPoint.getResult_date());
		obj.put("note", mPdcPoint.getNote());
		obj.put("delFlag", mPdcPoint.getDel_flag());
		obj.put("delDate", mPdcPoint.getDel_date());
		obj.put("photoPath", mPdcPoint.getPhoto_path());
	}
	
	/**
	 * Integer fields go through nullStrToZero and Integer.parseInt, and text fields through
	 * nullStrToEmpty. Fields are set in order, so if one parseInt throws a NumberFormatException,
	 * the fields after it keep the values a new PdcPointInfo starts with, and the caller's catch
	 * decides what happens next.
	 */
	private void setClassInfo(PdcPointInfo mPdcPointInfo, JSONObject obj){
		
		mPdcPointInfo.setIdx(Integer.parseInt(StringUtils.nullStrToZero(obj.get("idx"))));
		mPdcPointInfo.setFlight_idx(Integer.parseInt(StringUtils.nullStrToZero(obj.get("flightIdx"))));
		mPdcPointInfo.setPhoto_idx(Integer.parseInt(StringUtils.nullStrToZero(obj.get("photoIdx"))));
		mPdcPointInfo.setExif_idx(Integer.parseInt(StringUtils.nullStrToZero(obj.get("exifIdx"))));
		mPdcPointInfo.setKind(Integer.parseInt(StringUtils.nullStrToZero(obj.get("kind"))));
		mPdcPointInfo.setLat(StringUtils.nullStrToEmpty(obj.get("lat")));
		mPdcPointInfo.setLon(StringUtils.nullStrToEmpty(obj.get("lon")));
		mPdcPointInfo.setHeight(StringUtils.nullStrToEmpty(obj.get("height")));
		mPdcPointInfo.setReg_date(StringUtils.nullStrToEmpty(obj.get("regDate")));
		mPdcPointInfo.setResult_flag(Integer.parseInt(StringUtils.nullStrToZero(obj.get("resultFlag"))));
		mPdcPointInfo.setResult_date(StringUtils.nullStrToEmpty(obj.get("resultDate")));
		mPdcPointInfo.setNote(StringUtils.nullStrToEmpty(obj.get("note")));
		mPdcPointInfo.setDel_flag(Integer.parseInt(StringUtils.nullStrToZero(obj.get("delFlag"))));
		mPdcPointInfo.setDel_date(StringUtils.nullStrToEmpty(obj.get("delDate")));
		mPdcPointInfo.setPhoto_path(StringUtils.nullStrToEmpty(obj.get("photoPath")));

	}
}
