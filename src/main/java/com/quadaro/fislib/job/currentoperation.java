/*
 * Sends requests about the current measurement points of the selected work to a server, and turns
 * the replies into results for a registered listener. Each request method resets the shared
 * mSenderObj, sets a URL path, a JSON parameter and a sub-action code on it, and hands it to a new
 * webcomm. The outcome arrives through ariseGenEvent. On event 10400 the reply text is parsed
 * according to the stored sub-action code; the return code, error code and any parsed measurepoint
 * objects are written into mSenderObj, which is then passed to mListener. Events 10100 to 10300
 * are forwarded as progress. All requests share the one mSenderObj and call init on it before
 * filling it.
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
 * 현재 작업 중인 데이터를 관리하는 클래스.
 */
public class currentoperation extends MagException implements magnetListner, communicate {
	
	/**
	 * Holds the points collected from a list reply; the constructor gives it an empty instance and
	 * each CURRENTLIST result replaces it.
	 */
	currentinfo cDesign = null;
	/**
	 * Source of user info, activity context and the selected work; stays null if the constructor
	 * receives null.
	 */
	magnetLibMain magnetMain = null;
	
	// 부가로직 구현을 위한 변수
	int subAction = 0;
	/**
	 * Passed as the last argument of every throwRequestData call; only Save_Job sets it to 1, and
	 * it resets it to 0 once its request has been handed over.
	 */
	int fileDownFlag = 0;
	
	// 통신 암호화 객체
	KISA_HIGHT_ECB userEnc = null;
	
	/**
	 * Passed to webcomm by every request method except Save_Job, which uses the webcomm
	 * constructor without it.
	 */
	int actionKind = 100;
	/**
	 * Receiver of progress and finish events from ariseGenEvent; while it is null, replies are
	 * still parsed but nothing is forwarded.
	 */
	protected magnetListner mListener = null;
	/**
	 * The one request and result object shared by all methods: each request resets and fills it,
	 * and ariseGenEvent writes the parsed result into it before forwarding it.
	 */
	protected senderObject mSenderObj = null;
	
	/**
	 * 생성자.
	 * @param dealer
	 */
	public currentoperation(magnetLibMain dealer){
		userEnc = new KISA_HIGHT_ECB();
		
		// A null dealer leaves magnetMain null, and the null checks in the request methods then
		// fall back to work index 0.
		if(dealer != null){
			magnetMain = dealer;
		}
		// mSenderObj and cDesign exist from construction on, so neither is null when the request
		// methods and ariseGenEvent use them.
		mSenderObj = new senderObject();
		cDesign = new currentinfo();
	}
	
	/**
	 * 액티비티간의 통신을 위한 이벤트 생성시, 외부에서 생성한 Listener를 삽입하는 함수.
	 * @param listener 액티비티간 통신을 위한 Listener 객체
	 */
	public void setEventListener(magnetListner listener){
		// A null listener is reported on the console, and any earlier listener stays in place.
		if(listener == null){
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else{
			mListener = listener;
		}
	}
	
	/**
	 * 현재 작업 중인 점 목록을 전송하는 함수.
	 * @param req 전송할 측정점 목록(Vector)
	 */
	@Override
	public void Add_Job(Object req){
		
		// Stays 0 when no magnetLibMain was given.
		int wIdx = 0;
		// Resets the shared object before this request's URL, parameter and sub-action are set on
		// it.
		mSenderObj.init();
		
		if(magnetMain != null){
			wIdx = magnetMain.getSelectedWorkInfo().workIndex;
		}
		
		// A new webcomm is built for each request, with this object and actionKind passed in.
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		// send parameter setting
		mSenderObj.setUrlMsg("fis/current/add.do");
		
		// Dates go out as text in this pattern, the same one the list and get replies are parsed
		// with.
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		JSONArray JSONArrayCont = new JSONArray();
		JSONObject job = new JSONObject();
		
		try{
			
			// req must be a Vector of measurepoint. Any other type throws here, the outer catch
			// skips setParam, and the request is still sent. An empty Vector sends an empty
			// listcontent array.
			for(int i=0; i<((Vector)req).size(); i++){
				
				JSONObject jo = new JSONObject();
				JSONObject jo2 = new JSONObject();
				
				measurepoint mPoint = (measurepoint)((Vector)req).elementAt(i);
				
				// Every point carries the selected work's index, so all points in one call belong
				// to the same work.
				jo.put("workIndex", wIdx);
				jo.put("mpName", mPoint.mpName);
				jo.put("mpType", mPoint.mpType);
				jo.put("mpX", mPoint.mpX);
				jo.put("mpY", mPoint.mpY);
				jo.put("mpZ", mPoint.mpZ);
				jo.put("mpLatOne", mPoint.mpLatOne);
				jo.put("mpLonOne", mPoint.mpLonOne);
				jo.put("mpHeightOne", mPoint.mpHeightOne);
				jo.put("mpLatThree", mPoint.mpLatThree);
				jo.put("mpLonThree", mPoint.mpLonThree);
				jo.put("mpHeightThree", mPoint.mpHeightThree);
				jo.put("geoid_H", mPoint.geoid_H);
				jo.put("mpAnttenaHeight",mPoint.mpAnttenaHeight);
				jo.put("mpPdop", mPoint.mpPdop);
				jo.put("mpRmsH", mPoint.mpRmsH);
				jo.put("mpRmsV", mPoint.mpRmsV);
				// A null mpRegDate throws, which ends the whole loop through the outer catch, not
				// just this point.
				jo.put("mpRegDate", myFormat.format(mPoint.mpRegDate));
				jo.put("mpRepeat", mPoint.mpRepeat);
				jo.put("mpMemo", mPoint.mpMemo);
				jo.put("prepoint_connect", mPoint.prepoint_connect);
				jo.put("samepoint_connect", mPoint.samepoint_connect);

				// 선택 항목은 실패해도 무시한다
				try{
					// A failure here keeps the optional fields put before it and drops those after
					// it. For example, a null mpEndDate keeps mpHdop, mpVdop and mpSolution but
					// omits mpEndDate, both satellite counts and mpError.
					jo.put("mpHdop", mPoint.mpHdop);
					jo.put("mpVdop", mPoint.mpVdop);
					jo.put("mpSolution", mPoint.mpSolution);
					jo.put("mpEndDate", myFormat.format(mPoint.mpEndDate));
					jo.put("mpSatGpsNum", mPoint.mpSatGpsNum);
					jo.put("mpSatGlonassNum", mPoint.mpSatGlonassNum);
					jo.put("mpError", mPoint.mpError);
				}catch(Exception e){
				}
				
				// The code object is nested under the key content; mpCode must be non-null, or the
				// outer catch is taken.
				jo2.put("codeIdx", mPoint.mpCode.codeIdx);
				jo2.put("codeName", mPoint.mpCode.codeName);
				jo2.put("codeGroup", mPoint.mpCode.codeGroup);
				jo2.put("codePicture", mPoint.mpCode.codePicture);
				jo2.put("codeSign", mPoint.mpCode.codeSign);
				jo2.put("codeType", mPoint.mpCode.codeType);
				jo2.put("codeUri", mPoint.mpCode.codeUri);
				
				jo.put("content", jo2);
				
				JSONArrayCont.add(jo);
			}
			
			// Body shape: one object whose listcontent array holds one object per point.
			job.put("listcontent", JSONArrayCont);
			
			mSenderObj.setParam(job.toString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// When building failed before the array was attached, this prints {}.
		System.out.println("### PARAM =>> "+ job.toString());
		
		// The sub-action code stored in mSenderObj is what ariseGenEvent later switches on to
		// choose how to parse the reply.
		subAction = constraints.ACTIONCODE.CURRENTADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTADD);

		// The second argument is 0 here; Save_Job passes its local pk, which is also 0.
		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
		
	}
	
	/**
	 * Sends edited points to fis/current/mod.do. Unlike Add_Job, it identifies each point by
	 * getPointIndex() under mpIdx and sends neither workIndex nor the optional DOP, solution and
	 * satellite fields. Any failure, including a null mpRegDate or mpCode, skips setParam for the
	 * whole list.
	 */
	@Override
	public void Mod_Job(Object req){
		
		mSenderObj.init();
		
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		// send parameter setting
		mSenderObj.setUrlMsg("fis/current/mod.do");
		
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		JSONArray JSONArrayCont = new JSONArray();
		JSONObject job = new JSONObject();
		
		try{
			
			for(int i=0; i<((Vector)req).size(); i++){
				
				JSONObject jo = new JSONObject();
				JSONObject jo2 = new JSONObject();
				
				measurepoint mPoint = (measurepoint)((Vector)req).elementAt(i);
				
				jo.put("mpIdx", mPoint.getPointIndex());
				jo.put("mpName", mPoint.mpName);
				jo.put("mpType", mPoint.mpType);
				jo.put("mpX", mPoint.mpX);
				jo.put("mpY", mPoint.mpY);
				jo.put("mpZ", mPoint.mpZ);
				jo.put("mpLatOne", mPoint.mpLatOne);
				jo.put("mpLonOne", mPoint.mpLonOne);
				jo.put("mpHeightOne", mPoint.mpHeightOne);
				jo.put("mpLatThree", mPoint.mpLatThree);
				jo.put("mpLonThree", mPoint.mpLonThree);
				jo.put("mpHeightThree", mPoint.mpHeightThree);
				jo.put("geoid_H", mPoint.geoid_H);
				jo.put("mpAnttenaHeight",mPoint.mpAnttenaHeight);
				jo.put("mpPdop", mPoint.mpPdop);
				jo.put("mpRmsH", mPoint.mpRmsH);
				jo.put("mpRmsV", mPoint.mpRmsV);
				jo.put("mpRegDate", myFormat.format(mPoint.mpRegDate));
				jo.put("mpRepeat", mPoint.mpRepeat);
				jo.put("mpMemo", mPoint.mpMemo);
				jo.put("prepoint_connect", mPoint.prepoint_connect);
				jo.put("samepoint_connect", mPoint.samepoint_connect);
				
				jo2.put("codeIdx", mPoint.mpCode.codeIdx);
				jo2.put("codeName", mPoint.mpCode.codeName);
				jo2.put("codeGroup", mPoint.mpCode.codeGroup);
				jo2.put("codePicture", mPoint.mpCode.codePicture);
				jo2.put("codeSign", mPoint.mpCode.codeSign);
				jo2.put("codeType", mPoint.mpCode.codeType);
				jo2.put("codeUri", mPoint.mpCode.codeUri);
				
				jo.put("content", jo2);
				
				JSONArrayCont.add(jo);
			}
			
			job.put("listcontent", JSONArrayCont);
			
			mSenderObj.setParam(job.toString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> "+ job.toString());
		
		subAction = constraints.ACTIONCODE.CURRENTMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTMOD);

		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
		
	}
	
	/**
	 * Asks fis/current/del.do to delete points of the selected work. req must be a listpage; its
	 * pick_itemIDX is converted with makeJsonParameter and sent with the work index.
	 */
	@Override
	public void Del_Job(Object req){
		
		int wIdx = 0;
		
		mSenderObj.init();
		// send parameter setting
		mSenderObj.setUrlMsg("fis/current/del.do");
		
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		if(magnetMain != null){
			wIdx = magnetMain.getSelectedWorkInfo().workIndex;
		}

		JSONObject job = new JSONObject();
		
		try{
			
			job.put("workIndex", wIdx);
			// A req that is not a listpage throws here; the catch leaves setParam uncalled, and
			// the request still goes out.
			job.put("pick_itemIDX", ((listpage)req).makeJsonParameter(((listpage)req).pick_itemIDX));
			mSenderObj.setParam(job.toString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> "+ job.toString());
		
		subAction = constraints.ACTIONCODE.CURRENTDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTDEL);

		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
		
	}
	
	/**
	 * Sends a file request to fis/file/add.do, taking the work index and user id from the listpage
	 * rather than from magnetMain. It is the only request that passes fileDownFlag 1 and gives a
	 * file name and download directory to mSenderObj. FILEADD has no case in ariseGenEvent, so the
	 * listener gets the finish event with no parsed fields.
	 */
	@Override
	public void Save_Job(Object req){
		int pk = 0;
			
		listpage mPage = (listpage)req;
		mSenderObj.init();
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/file/add.do");
		// Set before throwRequestData and cleared right after it returns, so only this call passes
		// 1.
		fileDownFlag = 1;
		
		JSONObject job = new JSONObject();
		
			try{
				job.put("workIdx", mPage.workIdx);
				job.put("userId", mPage.userId);
				job.put("pick_fileName", mPage.makeJsonParameter(mPage.pick_fileName));
				job.put("pick_fileType", mPage.pick_fileType);
				
				mSenderObj.setParam(job.toString());
			}catch(Exception e){
				e.printStackTrace();
			}
		System.out.println("### PARAM =>> "+job.toString());
		
		subAction = constraints.ACTIONCODE.FILEADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.FILEADD);
		
		// pick_fileName is sent twice: once inside the JSON body through makeJsonParameter, and
		// once directly as the file.
		mSenderObj.setpFile(mPage.pick_fileName);
		mSenderObj.setpDownDir(mPage.pick_downDir);
		
		myWebComm.throwRequestData(mSenderObj, pk, fileDownFlag);
		fileDownFlag = 0;
	}

	/**
	 * Fetches selected points of the selected work from fis/current/get.do, using the same
	 * workIndex and pick_itemIDX body as Del_Job; the CURRENTGET case parses the reply.
	 */
	@Override
	public void Get_Job(Object req) {
		int wIdx = 0;
		mSenderObj.init();
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		mSenderObj.setUrlMsg("fis/current/get.do");
		
		if(magnetMain != null){
			wIdx = magnetMain.getSelectedWorkInfo().workIndex;
		}
		JSONObject job = new JSONObject();
		try{
			job.put("workIndex", wIdx);
			job.put("pick_itemIDX", ((listpage)req).makeJsonParameter(((listpage)req).pick_itemIDX));
			mSenderObj.setParam(job.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> "+job.toString());
		
		subAction = constraints.ACTIONCODE.CURRENTGET;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTGET);	
		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}
	
	/**
	 * Requests one page of current points of the selected work from fis/current/list.do. The
	 * CURRENTLIST case parses the reply, and on success it also replaces the work's
	 * currentMeasure.
	 */
	@Override
	public void Get_JobList(Object req) {
		int wIdx = 0;
		mSenderObj.init();
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		mSenderObj.setUrlMsg("fis/current/list.do");
		
		if(magnetMain != null){
			wIdx = magnetMain.getSelectedWorkInfo().workIndex;
		}
		JSONObject job = new JSONObject();
		try{
			job.put("workIndex", wIdx);
			// startPage, itemCount and line_index come from the listpage; line_index is sent under
			// the key lineIndex.
			job.put("startPage", ((listpage)req).startPage);
			job.put("itemCount", ((listpage)req).itemCount);
			job.put("lineIndex", ((listpage)req).line_index);
			mSenderObj.setParam(job.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> "+job.toString());
		
		subAction = constraints.ACTIONCODE.CURRENTLIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTLIST);	
		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Builds a line-connection update for one point and sends it with an empty URL message.
	 * point_position is always "0" and point_id always empty; the arguments fill the rest.
	 * CURRENTLINEMOD has no case in ariseGenEvent, so the finish event carries mSenderObj with no
	 * return code set by this class.
	 */
	public void modLineForOffline(int connect_type, int point_idx, String target_point_idx, String line_info) {
		mSenderObj.init();
		mSenderObj.setUrlMsg("");
		webcomm myWebComm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		
		JSONObject job = new JSONObject();
		try{
			job.put("point_idx", point_idx);
			job.put("connect_type", connect_type);
			job.put("point_position", "0");
			job.put("point_id", "");
			job.put("target_point_idx", target_point_idx);
			job.put("line_info", line_info);
			mSenderObj.setParam(job.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> "+job.toString());
		
		subAction = constraints.ACTIONCODE.CURRENTLINEMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CURRENTLINEMOD);	

		myWebComm.throwRequestData(mSenderObj, 0, fileDownFlag);
		
	}
	
	/**
	 * 통신 결과 받아오는 함수.
	 */
	@Override
	public void ariseGenEvent(senderObject obj, String msg, int event_code) {

		// Codes 10100, 10200 and 10300 are progress steps and 10400 is the finish; other codes are
		// ignored. Progress is forwarded with mSenderObj, not with the obj received.
		switch(event_code){
			case 10100:
				if(mListener != null){
					
					mListener.ariseGenEvent(mSenderObj, " ### CURRENT MEASURE START", 10100);
				}
				break;
			case 10200:
				if(mListener != null){
					mListener.ariseGenEvent(mSenderObj, " ### CURRENT MEASURE DOING", 10200);
				}
				break;
			case 10300:
				// The return value is not used; the call is made before the update is forwarded.
				obj.getProcess();
				if(mListener != null){
					mListener.ariseGenEvent(mSenderObj, " ### CURRENT MEASURE UPDATE", 10300);
				}
				break;
			case 10400:
				// Starts at CRITICAL. Only the list and get cases change it: to NORMAL once a
				// non-empty reply is seen, and to ERROR when its ret is not SUCCESS.
				int errCode = constraints.ERRORCODE.CRITICAL;
				JSONParser parser = null;
				int ret = 0;
				String getM = null;
				
				getM = obj.getRetMessage();
				// Chooses the parsing by the sub-action code carried by the event's object. A code
				// without a case, such as FILEADD or CURRENTLINEMOD, goes straight to the finish
				// event.
				switch(obj.getSubActionCode()) {
					case constraints.ACTIONCODE.CURRENTADD:	
						parser = new JSONParser();
						
						try {
							// An empty reply keeps ret at 0; a null reply throws here, is caught,
							// and gives the same result.
							if(!getM.equals("")) {
								JSONObject obj2 = (JSONObject)parser.parse(getM);
								// Only the integer under ret is read. For example, the reply
								// {"ret":1} gives ret 1, while a reply without ret throws and
								// leaves ret at 0.
								ret = Integer.parseInt(obj2.get("ret").toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// The second setRetCode overwrites the first. For add, modify and delete
						// the listener sees the response's "ret" (0 if it could not be read) and
						// errCode 5140.
						mSenderObj.setRetCode(obj.getRetCode());
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
						break;
					// Same handling as the add case.
					case constraints.ACTIONCODE.CURRENTMOD:	
						parser = new JSONParser();
						
						try {
							if(!getM.equals("")) {
								JSONObject obj2 = (JSONObject)parser.parse(getM);
								ret = Integer.parseInt(obj2.get("ret").toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(obj.getRetCode());
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
						break;
					// Same handling as add and modify; the reply's other fields are ignored.
					case constraints.ACTIONCODE.CURRENTDEL:
						parser = new JSONParser();
						
						try {
							if(!getM.equals("")) {
								JSONObject obj2 = (JSONObject)parser.parse(getM);
								ret = Integer.parseInt(obj2.get("ret").toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(obj.getRetCode());
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(constraints.ERRORCODE.NORMAL);
						break;
						
					
					case constraints.ACTIONCODE.CURRENTLIST:
						// Re-created on every list response. It is published to the selected
						// work info below only when ret ends as 1 (parsing completed).
						cDesign = new currentinfo();
						// init runs on the fresh instance before any points are added.
						cDesign.init();
						parser = new JSONParser();
						// Starting at SUCCESS means an empty reply counts as a success with no
						// points.
						ret = constraints.RETCODE.SUCCESS;

						try {
							// A null reply throws here, and the catch below sets ret to 0.
							if(getM.equals("")) {
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");
							}
							else {
								// 파싱 실패 시에도 이 오류 코드가 남는다
								errCode = constraints.ERRORCODE.NORMAL;
								JSONObject obj2 = (JSONObject)parser.parse(getM);
								// If "ret" is missing or not an integer, the exception sets ret
								// to 0 with errCode 5140.
								ret = Integer.parseInt(obj2.get("ret").toString());
								// Any ret other than SUCCESS sets ERROR and clears the result
								// object; no points are parsed.
								if(ret == constraints.RETCODE.SUCCESS) {
									JSONObject task;
									
									SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									// A missing listcontent makes the iterator call throw, which
									// ends with ret 0.
									JSONArray task2 = (JSONArray) obj2.get("listcontent");
									Iterator i = task2.iterator();
									while(i.hasNext()) {
										
										measurepoint cp = new measurepoint();
										task = (JSONObject) i.next();
										task.toString();
										// Each required field is read through toString and parsed;
										// a missing key or a bad number throws and stops the loop.
										// Points parsed before that stay in mSenderObj and
										// cDesign, but ret becomes 0, so cDesign is not published.
										cp.mpIdx = Integer.parseInt(task.get("mpIdx").toString());
										cp.mpName = task.get("mpName").toString();
										cp.mpType = Integer.parseInt(task.get("mpType").toString());
										cp.mpX = Double.parseDouble(task.get("mpX").toString());
										cp.mpY = Double.parseDouble(task.get("mpY").toString());
										cp.mpZ = Double.parseDouble(task.get("mpZ").toString());
										cp.mpLatOne = Double.parseDouble(task.get("mpLatOne").toString());
										cp.mpLonOne = Double.parseDouble(task.get("mpLonOne").toString());
										cp.mpHeightOne = Double.parseDouble(task.get("mpHeightOne").toString());
										// The Three coordinates are kept as text, while the One
										// coordinates are parsed to double.
										cp.mpLonThree = task.get("mpLonThree").toString();
										cp.mpLatThree = task.get("mpLatThree").toString();
										cp.mpHeightThree = task.get("mpHeightThree").toString();
										cp.geoid_H = Double.parseDouble(task.get("geoid_H").toString());
										cp.mpAnttenaHeight = Double.parseDouble(task.get("mpAnttenaHeight").toString());
										cp.mpPdop = Double.parseDouble(task.get("mpPdop").toString());
										cp.mpRmsH = Double.parseDouble(task.get("mpRmsH").toString());
										cp.mpRmsV = Double.parseDouble(task.get("mpRmsV").toString());
										// Dates must match yyyy-MM-dd HH:mm:ss, the pattern
										// Add_Job writes, or parse throws.
										cp.mpRegDate = myFormat.parse(task.get("mpRegDate").toString());
										cp.mpRepeat = Double.parseDouble(task.get("mpRepeat").toString());
										cp.mpMemo = task.get("mpMemo").toString();
										cp.prepoint_connect = Integer.parseInt(task.get("prepoint_connect").toString());
										cp.samepoint_connect = Integer.parseInt(task.get("samepoint_connect").toString());
										
										// For the optional fields, the first failure logs a trace
										// and skips the rest of this block. For example, a missing
										// mpSolution leaves mpEndDate, both satellite counts and
										// lineIndex unset, while the point is still kept.
										try {
											cp.mpHdop = Double.parseDouble(task.get("mpHdop").toString());
											cp.mpVdop = Double.parseDouble(task.get("mpVdop").toString());
											cp.mpSolution = Integer.parseInt(task.get("mpSolution").toString());
											cp.mpEndDate = myFormat.parse(task.get("mpEndDate").toString());
											cp.mpSatGpsNum = Integer.parseInt(task.get("mpSatGpsNum").toString());
											cp.mpSatGlonassNum = Integer.parseInt(task.get("mpSatGlonassNum").toString());
											// lineIndex is copied only when present, so its
											// absence does not end the block.
											if(task.get("lineIndex")!=null) {
												cp.lineIndex = task.get("lineIndex").toString();
											}
										}catch(Exception e) {
											e.printStackTrace();
										}
										
										
										// 측정점에 대응되는 코드 객체 할당 //
										String getContent = task.get("content").toString();
										
										JSONObject task3 = null;
										
										// content is parsed again from its JSON text. An empty
										// string leaves mpCode as measurepoint built it, while a
										// missing content key throws before this check.
										if(!getContent.equals("")) {
											task3 = (JSONObject)parser.parse(getContent);
											
											cp.mpCode.codeIdx = Integer.parseInt(task3.get("codeIdx").toString());
											cp.mpCode.codeName = task3.get("codeName").toString();
											cp.mpCode.codeGroup = task3.get("codeGroup").toString();
											cp.mpCode.codePicture = task3.get("codePicture").toString();
											cp.mpCode.codeSign = task3.get("codeSign").toString();
											cp.mpCode.codeType = Integer.parseInt(task3.get("codeType").toString());
											cp.mpCode.codeUri = task3.get("codeUri").toString();
										}
										
										// Each point is appended to the result objects, and the
										// full list is also in cDesign.
										mSenderObj.setRetObject(cp);
										cDesign.add(cp);
										
									}
								}
								else {
									// A ret other than SUCCESS is reported as ERROR, with no
									// result object.
									errCode = constraints.ERRORCODE.ERROR;
									mSenderObj.setRetObject(null);
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure in the list parse sets ret to 0, so the work's
							// currentMeasure is not replaced.
							ret = 0;
						}
						// Only the list case copies the reply message into the result.
						mSenderObj.setRetMessage(obj.getMessage());
						mSenderObj.setRetCode(ret);
						mSenderObj.setErrCode(errCode);
						if(magnetMain != null && ret == constraints.RETCODE.SUCCESS){
							// Assigned when ret is 1 (an empty response too) and parsing did not
							// fail, replacing the selected work's current points with cDesign.
							magnetMain.getSelectedWorkInfo().currentMeasure = cDesign;
						}
						
						break;
					// Parses like the list case but reads only the base fields plus mpPicUrl; it
					// adds nothing to cDesign and publishes nothing to the selected work.
					case constraints.ACTIONCODE.CURRENTGET:
						
						parser = new JSONParser();

						try {
							// Here ret starts at 0, so an empty reply ends with ret 0 and errCode
							// CRITICAL.
							if(getM.equals("")) {
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");
							}
							else {
								// 파싱 실패 시에도 이 오류 코드가 남는다
								errCode = constraints.ERRORCODE.NORMAL;
								JSONObject obj2 = (JSONObject)parser.parse(getM);
								ret = Integer.parseInt(obj2.get("ret").toString());
								if(ret == constraints.RETCODE.SUCCESS) {
									JSONObject task;
									
									SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									JSONArray task2 = (JSONArray) obj2.get("listcontent");
									Iterator i = task2.iterator();
									while(i.hasNext()) {
										
										measurepoint cp = new measurepoint();
										task = (JSONObject) i.next();
										task.toString();
										cp.mpIdx = Integer.parseInt(task.get("mpIdx").toString());
										cp.mpName = task.get("mpName").toString();
										cp.mpType = Integer.parseInt(task.get("mpType").toString());
										cp.mpX = Double.parseDouble(task.get("mpX").toString());
										cp.mpY = Double.parseDouble(task.get("mpY").toString());
										cp.mpZ = Double.parseDouble(task.get("mpZ").toString());
										cp.mpLatOne = Double.parseDouble(task.get("mpLatOne").toString());
										cp.mpLonOne = Double.parseDouble(task.get("mpLonOne").toString());
										cp.mpHeightOne = Double.parseDouble(task.get("mpHeightOne").toString());
										cp.mpLonThree = task.get("mpLonThree").toString();
										cp.mpLatThree = task.get("mpLatThree").toString();
										cp.mpHeightThree = task.get("mpHeightThree").toString();
										cp.geoid_H = Double.parseDouble(task.get("geoid_H").toString());
										cp.mpAnttenaHeight = Double.parseDouble(task.get("mpAnttenaHeight").toString());
										cp.mpPdop = Double.parseDouble(task.get("mpPdop").toString());
										cp.mpRmsH = Double.parseDouble(task.get("mpRmsH").toString());
										cp.mpRmsV = Double.parseDouble(task.get("mpRmsV").toString());
										cp.mpRegDate = myFormat.parse(task.get("mpRegDate").toString());
										cp.mpRepeat = Double.parseDouble(task.get("mpRepeat").toString());
										cp.mpMemo = task.get("mpMemo").toString();
										// mpPicUrl is optional; if it is missing, a trace is
										// logged and the point is still kept.
										try {
											cp.mpPicUrl = task.get("mpPicUrl").toString();
										}catch(Exception e) {
											e.printStackTrace();
										}
										
										
										// 측정점에 대응되는 코드 객체 할당 //
										String getContent = task.get("content").toString();
										
										JSONObject task3 = null;
										
										if(!getContent.equals("")) {
											task3 = (JSONObject)parser.parse(getContent);
											
											cp.mpCode.codeIdx = Integer.parseInt(task3.get("codeIdx").toString());
											cp.mpCode.codeName = task3.get("codeName").toString();
											cp.mpCode.codeGroup = task3.get("codeGroup").toString();
											cp.mpCode.codePicture = task3.get("codePicture").toString();
											cp.mpCode.codeSign = task3.get("codeSign").toString();
											cp.mpCode.codeType = Integer.parseInt(task3.get("codeType").toString());
											cp.mpCode.codeUri = task3.get("codeUri").toString();
										}
										
										// Every point in the response is appended to the result
										// objects.
										mSenderObj.setRetObject(cp);
										
									}
									
								}
								else {
									errCode = constraints.ERRORCODE.ERROR;
									mSenderObj.setRetObject(null);
								}
							}
							
						} catch (Exception e) {
							// Unlike the list case, ret is not reset here. A failure after ret was
							// read leaves it at the parsed value, and any points parsed before the
							// failure stay in mSenderObj.
							e.printStackTrace();
						}
						
						mSenderObj.setRetCode(obj.getRetCode());
						// The listener sees the response's "ret" for get (0 if the response
						// was empty).
						mSenderObj.setRetCode(ret);
						// errCode is NORMAL for a non-empty reply, ERROR when its ret is not
						// SUCCESS, and CRITICAL for an empty one.
						mSenderObj.setErrCode(errCode);
						break;
						
				}
				
				// Once mListener is set, the finish event is sent for every sub-action, parsed or
				// not.
				if(mListener != null){
					mListener.ariseGenEvent(mSenderObj, " ### CURRENT MEASURE FINISH", 10400);
				}
				break;
			default:
				break;
		}		
	}

	/**
	 * Does no setup and returns 0; all state is prepared in the constructor.
	 */
	@Override
	public int initialize() {
		return 0;
	}

	/**
	 * Has no behavior in this class; req is ignored.
	 */
	@Override
	public void View_Job(Object req) {
		
	}

	/**
	 * Returns false for any req without reading it.
	 */
	@Override
	public boolean Select_Job(Object req) {
		return false;
	}	
	
	
}
