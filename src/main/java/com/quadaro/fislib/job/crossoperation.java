/*
 * Sends cross-point requests for the selected work to the server and turns the replies into
 * measurepoint objects for a listener. Each job method resets the shared mSenderObj and fills it
 * with a JSON parameter, a URL path and a sub action code. It then passes the sender object and
 * this instance to a new webcomm. ariseGenEvent handles the event codes that come back: progress
 * codes go straight to mListener, and the finish code 10400 parses the reply according to the
 * sender object's sub action. Results are stored back in mSenderObj and, for list replies, in the
 * work's surveyCross map. Call setEventListener before any job so the results reach a listener.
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
 * Implements both the job methods it overrides and the listener callback, so one instance issues
 * requests and also receives their events.
 */
public class crossoperation extends MagException implements magnetListner, communicate{

	/**
	 * Rebuilt on every finish event for the reply's survey point index; only a list reply fills it
	 * and stores it in surveyCross.
	 */
	cross crDesign							=	null;
	magnetLibMain magnetMain			=	null;
	/**
	 * Records the last requested sub action, but reply handling reads the code from the sender
	 * object, not from this field.
	 */
	int subAction							=	0;
	/**
	 * Stays 0 except inside Save_Job, which raises it to 1 only for its own file request.
	 */
	int fileDownFlag						=	0;
	KISA_HIGHT_ECB userEnc					=	null;

	

	/**
	 * Passed to every webcomm except the one Save_Job builds.
	 */
	int actionKind							=	30;
	protected magnetListner mListener		=	null;
	/**
	 * Shared by all job methods and by reply handling: each job calls init() on it, so starting a
	 * new job clears what an earlier reply stored there.
	 */
	protected senderObject mSenderObj		=	null;
	
	
	/**
	 * A null mMain leaves magnetMain null, but every job method builds its webcomm from magnetMain
	 * first, so jobs need a non-null one.
	 */
	public crossoperation(magnetLibMain mMain) {		

		userEnc			=	new KISA_HIGHT_ECB();
		
		if(mMain!=null)
			this.magnetMain		=	mMain;
			
		mSenderObj				=	new senderObject();
	}
	
	/**
	 * A null listener only prints a console message, and any listener set earlier is kept.
	 */
	public void setEventListener(magnetListner event)
	{
		if(event==null)
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		else
			this.mListener = event;
	}




	/**
	 * This single-argument form only resets the sender object and sends nothing; the two-argument
	 * overload below does the work.
	 */
	@Override
	public void Add_Job(Object cbObject) {
		mSenderObj.init();

		System.out.println("### IMPORTANT ### --  DON'T USE THIS FUNCTION ");
	}



	/**
	 * cbObject must be a Vector of measurepoint and argObject a listpage; all points go out in one
	 * request. For two points the parameter is {"listcontent":[{...},{...}]}, and each entry
	 * repeats workIndex and pick_SurveyPointIndex.
	 */
	public void Add_Job(Object cbObject, Object argObject) {
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		mSenderObj.setUrlMsg("fis/cross/add.do");

		measurepoint mp			=	null;
		JSONObject jTotalAddObj	=	new JSONObject();		
		JSONArray jLstContent 	=	new JSONArray();
		
		JSONObject addPgontObj	=	null;
		JSONObject jObj			=	null;

		
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}
		// Dates go out in this 19-character pattern, the same pattern ariseGenEvent uses to parse
		// them back.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try{
			for(int k=0; k<((Vector)cbObject).size(); k++){
				addPgontObj		=	new JSONObject();
				jObj			=	new JSONObject();
				
				mp	=	(measurepoint)((Vector)cbObject).elementAt(k);

				addPgontObj.put("workIndex", wIndex);
				addPgontObj.put("pick_SurveyPointIndex", ((listpage)argObject).pick_SurveyPointIndex);
				
				addPgontObj.put("mpName", mp.mpName);
				addPgontObj.put("mpType", mp.mpType);
				addPgontObj.put("mpX", mp.mpX);
				addPgontObj.put("mpY", mp.mpY);
				addPgontObj.put("mpZ", mp.mpZ);
				addPgontObj.put("mpLatOne", mp.mpLatOne);
				addPgontObj.put("mpLonOne", mp.mpLonOne);
				addPgontObj.put("mpHeightOne", mp.mpHeightOne);
				addPgontObj.put("mpLatThree", mp.mpLatThree);
				addPgontObj.put("mpLonThree", mp.mpLonThree);
				addPgontObj.put("mpHeightThree", mp.mpHeightThree);
				addPgontObj.put("geoid_H", mp.geoid_H);
				addPgontObj.put("mpAnttenaHeight", mp.mpAnttenaHeight);
				addPgontObj.put("mpPdop", mp.mpPdop);
				addPgontObj.put("mpRmsH", mp.mpRmsH);
				addPgontObj.put("mpRmsV", mp.mpRmsV);
				// A null mpRegDate makes format throw, which ends the loop in the outer catch;
				// setParam is then skipped, yet the request below is still sent.
				addPgontObj.put("mpRegDate", formatter.format(mp.mpRegDate));			
				addPgontObj.put("mpRepeat", mp.mpRepeat);
				addPgontObj.put("mpMemo", mp.mpMemo);	
				addPgontObj.put("prepoint_connect", mp.prepoint_connect);
				addPgontObj.put("samepoint_connect", mp.samepoint_connect);
				
				// Optional fields: the first one that fails, such as a null mpEndDate, stops the
				// rest of this block, and the point is still added with what was put so far.
				try {
					addPgontObj.put("mpHdop", mp.mpHdop);
					addPgontObj.put("mpVdop", mp.mpVdop);
					addPgontObj.put("mpSolution", mp.mpSolution);		
					addPgontObj.put("mpEndDate", formatter.format(mp.mpEndDate));
					addPgontObj.put("mpSatGpsNum", mp.mpSatGpsNum);
					addPgontObj.put("mpSatGlonassNum", mp.mpSatGlonassNum);
					addPgontObj.put("mpError", mp.mpError);
				}catch (Exception e) {}

				
				
				// mpCode must be non-null; its fields go in as a nested object under content.
				jObj.put("codeIdx", mp.mpCode.codeIdx);
				jObj.put("codeName", mp.mpCode.codeName);
				jObj.put("codeGroup", mp.mpCode.codeGroup);
				jObj.put("codePicture", mp.mpCode.codePicture);
				jObj.put("codeSign", mp.mpCode.codeSign);
				jObj.put("codeType", mp.mpCode.codeType);
				jObj.put("codeUri", mp.mpCode.codeUri);

				addPgontObj.put("content", jObj);
				jLstContent.add(addPgontObj);
			}
			
			jTotalAddObj.put("listcontent", jLstContent);
			
			mSenderObj.setParam(jTotalAddObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		// ariseGenEvent builds its cross from the selected index of the sender object it is
		// handed, so this index decides where a list result is keyed.
		mSenderObj.setSelectSurveyPointIndex(((listpage)argObject).pick_SurveyPointIndex);		
		// Logs only the last point's object, or null for an empty vector.
		System.out.println("### PARAM =>> " + addPgontObj);

		subAction	=	constraints.ACTIONCODE.CROSSADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CROSSADD);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);		
		
	}


	/**
	 * Does nothing but print a warning; the two-argument overload sends the change.
	 */
	@Override
	public void Mod_Job(Object cbObject) {
		System.out.println("### IMPORTANT ### --  DON'T USE THIS FUNCTION ");
	}


	/**
	 * Only the first measurepoint of the Vector is sent, and getPointIndex supplies the mpIdx that
	 * identifies the record. An empty Vector throws here, before any request is built.
	 */
	public void Mod_Job(Object cbObject, Object argObject) {
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		measurepoint mp			=	(measurepoint)((Vector)cbObject).elementAt(0);

		mSenderObj.setUrlMsg("fis/cross/mod.do");

		JSONObject jModObj		=	new JSONObject();
		JSONObject jtemp		=	new JSONObject();
		
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try {	
	
			jModObj.put("workIndex", wIndex);
			jModObj.put("pick_SurveyPointIndex", ((listpage)argObject).pick_SurveyPointIndex);									
			jModObj.put("mpIdx", mp.getPointIndex());
			jModObj.put("mpName", mp.mpName);
			jModObj.put("mpType", mp.mpType);
			jModObj.put("mpX", mp.mpX);
			jModObj.put("mpY", mp.mpY);
			jModObj.put("mpZ", mp.mpZ);
			jModObj.put("mpLatOne", mp.mpLatOne);
			jModObj.put("mpLonOne", mp.mpLonOne);
			jModObj.put("mpHeightOne", mp.mpHeightOne);
			jModObj.put("mpLatThree", mp.mpLatThree);
			jModObj.put("mpLonThree", mp.mpLonThree);
			jModObj.put("mpHeightThree", mp.mpHeightThree);
			jModObj.put("geoid_H", mp.geoid_H);
			jModObj.put("mpAnttenaHeight", mp.mpAnttenaHeight);
			jModObj.put("mpPdop", mp.mpPdop);
			jModObj.put("mpRmsH", mp.mpRmsH);
			jModObj.put("mpRmsV", mp.mpRmsV);
			jModObj.put("mpRegDate", formatter.format(mp.mpRegDate));	
			jModObj.put("mpRepeat", mp.mpRepeat);
			// Unlike Add_Job, the optional fields such as mpHdop and mpEndDate, and the connect
			// flags, are not sent.
			jModObj.put("mpMemo", mp.mpMemo);	
			

			jtemp.put("codeIdx", mp.mpCode.codeIdx);
			jtemp.put("codeName", mp.mpCode.codeName);
			jtemp.put("codeGroup", mp.mpCode.codeGroup);
			jtemp.put("codePicture", mp.mpCode.codePicture);
			jtemp.put("codeSign", mp.mpCode.codeSign);
			jtemp.put("codeType", mp.mpCode.codeType);
			jtemp.put("codeUri", mp.mpCode.codeUri);
			// Here content goes out as a JSON string, not as a nested object as in Add_Job. The
			// list reply parser accepts either form because it reparses the text of content.
			jModObj.put("content", jtemp.toString());
			
			mSenderObj.setParam(jModObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		mSenderObj.setSelectSurveyPointIndex(((listpage)argObject).pick_SurveyPointIndex);		
		System.out.println("### PARAM =>> " + jModObj.toString());
		
		
		subAction	=	constraints.ACTIONCODE.CROSSMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CROSSMOD);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
		
	}



	/**
	 * argObject must be a listpage, and makeJsonParameter over pick_itemIDX supplies the items to
	 * delete.
	 */
	@Override
	public void Del_Job(Object argObject) {
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		mSenderObj.setUrlMsg("fis/cross/del.do");

		JSONObject jDelObj		=	new JSONObject();
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}

		try {		
			jDelObj.put("workIndex", wIndex);
			jDelObj.put("pick_SurveyPointIndex", ((listpage)argObject).pick_SurveyPointIndex);					
			jDelObj.put("pick_itemIDX", ((listpage)argObject).makeJsonParameter(((listpage)argObject).pick_itemIDX));
			mSenderObj.setParam(jDelObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		// The selected index set here is the work index, not the survey point index put in the
		// parameter.
		mSenderObj.setSelectSurveyPointIndex(wIndex);		
		System.out.println("### PARAM =>> " + jDelObj.toString());
		

		subAction	=	constraints.ACTIONCODE.CROSSDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CROSSDEL);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	
	/**
	 * Same parameter shape as Del_Job but sent to get.do; this method sets no selected survey
	 * point index on the sender object.
	 */
	@Override
	public void Get_Job(Object cbObject) {
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		mSenderObj.setUrlMsg("fis/cross/get.do");

		JSONObject jViewObj		=	new JSONObject();
		
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}
		
		try {		
			jViewObj.put("workIndex", wIndex);
			jViewObj.put("pick_SurveyPointIndex", ((listpage)cbObject).pick_SurveyPointIndex);					
			jViewObj.put("pick_itemIDX", ((listpage)cbObject).makeJsonParameter(((listpage)cbObject).pick_itemIDX));			
			mSenderObj.setParam(jViewObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		System.out.println("### PARAM =>> " + jViewObj.toString());
		
		
		subAction	=	constraints.ACTIONCODE.CROSSGET;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CROSSGET);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}


	/**
	 * Requests every cross point of one survey point; the CROSSLIST reply stores a rebuilt cross
	 * under that index in surveyCross.
	 */
	@Override
	public void Get_JobList(Object cbObject) {
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);

		mSenderObj.setUrlMsg("fis/cross/list.do");
		
		JSONObject jlObj		=	new JSONObject();
		
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}

		try {		
			jlObj.put("workIndex", wIndex);
			jlObj.put("pick_SurveyPointIndex", ((listpage)cbObject).pick_SurveyPointIndex);
			
			mSenderObj.setParam(jlObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		mSenderObj.setSelectSurveyPointIndex(((listpage)cbObject).pick_SurveyPointIndex);		
		System.out.println("### PARAM =>> " + jlObj.toString());

		
		subAction	=	constraints.ACTIONCODE.CROSSLIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CROSSLIST);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}



	/**
	 * Uploads the file named in the listpage. Unlike the other jobs, it takes workIdx and userId
	 * from the listpage and uses the webcomm constructor without actionKind.
	 */
	@Override
	public void Save_Job(Object cbObject) {
		listpage argObject		=	(listpage)cbObject;
		mSenderObj.init();
		webcomm comm			=	new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/file/add.do");
		// Raised before the send so throwRequestData receives 1, then set back to 0 after it so
		// later jobs send 0.
		fileDownFlag	=	1;

		JSONObject jSaveObj		=	new JSONObject();

		try {		
			
			jSaveObj.put("workIdx", argObject.workIdx);
			jSaveObj.put("userId", argObject.userId);
			jSaveObj.put("pick_fileName", argObject.makeJsonParameter(argObject.pick_fileName));
			jSaveObj.put("pick_fileType", argObject.pick_fileType);
			mSenderObj.setParam(jSaveObj.toString());	
		} catch (Exception e) { e.printStackTrace();} 
		
		System.out.println("### PARAM =>> " + jSaveObj.toString());

		// FILEADD has no case in ariseGenEvent's switch, so its reply only triggers the finish
		// event, with no parsing.
		subAction	=	constraints.ACTIONCODE.FILEADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.FILEADD);
		mSenderObj.setpFile(argObject.pick_fileName);
		mSenderObj.setpDownDir(argObject.pick_downDir);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
		fileDownFlag	=	0;
	}





	/**
	 * Needs no setup and always returns 0.
	 */
	@Override
	public int initialize() {

		return 0;
	}



	/**
	 * Every listener call passes mSenderObj, not argObj, so listeners read results from the shared
	 * sender object.
	 */
	@Override
	public void ariseGenEvent(senderObject argObj, String msg, int what) {
		String pRetMsg		=	"";
		measurepoint mp		=	null;
		

		// Start and progress codes are forwarded with a fixed message and return at once.
		if(what==10100) {
			if(mListener!=null)
				mListener.ariseGenEvent(mSenderObj, " ### CURRENT MEASURE START", 10100);
			return;
		}


		if(what==10200) {
			if(mListener!=null)
				mListener.ariseGenEvent(mSenderObj, " ### CROSS MEASURE DOING", 10200);
			return;
		}

		// 10300 asks argObj for its progress and forwards an update. It has no return, but the
		// 10400 check below is then false, so nothing more runs.
		if(what==10300) { 
			argObj.getProcess();
			if(mListener!=null)
				mListener.ariseGenEvent(mSenderObj, " ### CROSS MEASURE UPDATE", 10300);
		}

		
		// request finished: handle the server reply by sub action
		if(what==10400) {
			// eCode starts at CRITICAL and rCode at SUCCESS; each case below sets what it reports.
			pRetMsg				=	argObj.getRetMessage();
			int eCode			=	constraints.ERRORCODE.CRITICAL;
			int rCode			=	constraints.RETCODE.SUCCESS;
			String ptMsg		=	"";


			// A fresh cross for the reply's survey point is built on every finish event, though
			// only the list case uses it.
			crDesign	=	new cross(argObj.getSelectSurveyPointIndex() );
			
			switch(argObj.getSubActionCode()) {

			case constraints.ACTIONCODE.CROSSLIST 			:		// list


				// Clearing the returned objects and the cross first means a list reply replaces
				// the earlier result instead of adding to it.
				mSenderObj.setRetObjectRemoveAll();
				crDesign.init();
			
			ptMsg		=	"";
			JSONParser jsonParser1 				= 	new JSONParser();	
			try { 	
				// An empty reply counts as success with eCode left at CRITICAL, and an empty cross
				// is still stored below.
				if(pRetMsg.equals("")) {
					mSenderObj.setRetObject(null);
					magnetLog.i(" ### Return String is NULL");
					rCode		=	constraints.RETCODE.SUCCESS;
				}
				else {

					ptMsg		=	"";
					JSONObject jRetGetObj 					= 	(JSONObject) jsonParser1.parse(pRetMsg);
	
					// A missing ret key throws here and lands in the catch below.
					rCode			 						= 	Integer.parseInt(jRetGetObj.get("ret").toString());

					// A ret other than SUCCESS is reported as it is, with ERROR, and no points are
					// read.
					if(rCode!=constraints.RETCODE.SUCCESS) {
						mSenderObj.setRetObject(null);
						eCode		=	constraints.ERRORCODE.ERROR;
					}
					else {
						SimpleDateFormat formatter 			= 	new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						JSONArray contentList 				= 	(JSONArray) jRetGetObj.get("listcontent");

						// Each array element becomes one measurepoint, added to both mSenderObj
						// and crDesign; a listcontent of three entries yields three points unless
						// one fails.
						for(Iterator iterator = contentList.iterator(); iterator.hasNext();) {
							
							mp							=	new measurepoint();
							ptMsg						= 	"";
							JSONObject jRetGet 			= 	(JSONObject) iterator.next();
							ptMsg						=	jRetGet.toString();
							
							// For required fields, a missing key throws from toString, which
							// aborts the rest of the list in the outer catch; points already added
							// stay.
							mp.mpIdx					=	Integer.parseInt(jRetGet.get("mpIdx").toString());	
							mp.mpName					=	jRetGet.get("mpName").toString();
							mp.mpType 					= 	Integer.parseInt(jRetGet.get("mpType").toString());
							mp.mpX						= 	Double.parseDouble(jRetGet.get("mpX").toString());
							mp.mpY						= 	Double.parseDouble(jRetGet.get("mpY").toString());
							mp.mpZ						= 	Double.parseDouble(jRetGet.get("mpZ").toString());
							mp.mpLatOne					= 	Double.parseDouble(jRetGet.get("mpLatOne").toString());	
							mp.mpLonOne					= 	Double.parseDouble(jRetGet.get("mpLonOne").toString());
							mp.mpHeightOne				= 	Double.parseDouble(jRetGet.get("mpHeightOne").toString());
							// These three come back as text and are not parsed to numbers.
							mp.mpLonThree				=	jRetGet.get("mpLonThree").toString();
							mp.mpLatThree				=	jRetGet.get("mpLatThree").toString();
							mp.mpHeightThree			=	jRetGet.get("mpHeightThree").toString();
							mp.geoid_H					= 	Double.parseDouble(jRetGet.get("geoid_H").toString());
							mp.mpAnttenaHeight			= 	Double.parseDouble(jRetGet.get("mpAnttenaHeight").toString());
							mp.mpPdop					= 	Double.parseDouble(jRetGet.get("mpPdop").toString());
							mp.mpRmsH					= 	Double.parseDouble(jRetGet.get("mpRmsH").toString());
							mp.mpRmsV					= 	Double.parseDouble(jRetGet.get("mpRmsV").toString());
							mp.mpRegDate				= 	formatter.parse(jRetGet.get("mpRegDate").toString());	
							mp.mpRepeat					=	Double.parseDouble(jRetGet.get("mpRepeat").toString());
							mp.mpMemo					=	jRetGet.get("mpMemo").toString();

							// Optional fields: a failure stops this block only and keeps the
							// values parsed before it. mpError is sent by Add_Job but not read
							// back.
							try {
								mp.mpHdop				=	Double.parseDouble(jRetGet.get("mpHdop").toString());
								
								mp.mpVdop				=	Double.parseDouble(jRetGet.get("mpVdop").toString());
								mp.mpSolution			=	Integer.parseInt(jRetGet.get("mpSolution").toString());
								mp.mpEndDate			= 	formatter.parse(jRetGet.get("mpEndDate").toString());
								mp.mpSatGpsNum			=	Integer.parseInt(jRetGet.get("mpSatGpsNum").toString());	
								mp.mpSatGlonassNum		=	Integer.parseInt(jRetGet.get("mpSatGlonassNum").toString());
								
							}catch (Exception e) {e.printStackTrace();}
							
							// content is turned to text and parsed again, so this works whether
							// the server sends a nested object or a JSON string; a missing content
							// key aborts the list.
							ptMsg		=	jRetGet.get("content").toString();	
							if(!ptMsg.equals("")) {		
								JSONObject jCont 					= 	(JSONObject) jsonParser1.parse(ptMsg);
	
								mp.mpCode.codeIdx					=	Integer.parseInt(jCont.get("codeIdx").toString());
								mp.mpCode.codeName					=	jCont.get("codeName").toString();
								mp.mpCode.codeGroup					=	jCont.get("codeGroup").toString();
								mp.mpCode.codePicture 				= 	jCont.get("codePicture").toString();
								mp.mpCode.codeSign					=	jCont.get("codeSign").toString();
								mp.mpCode.codeType					=	Integer.parseInt(jCont.get("codeType").toString());
								mp.mpCode.codeUri					=	jCont.get("codeUri").toString();
							}
							mSenderObj.setRetObject(mp);	
	
							crDesign.add(mp);
						}						

						eCode				= 	constraints.ERRORCODE.NORMAL;
						rCode				= 	constraints.RETCODE.SUCCESS;
					}
				}
			}
			catch(Exception e) {
				// A parse failure reports ERROR while rCode is set to SUCCESS.
				e.printStackTrace();
				eCode				=	constraints.ERRORCODE.ERROR;
				rCode				=	constraints.RETCODE.SUCCESS;
			}
			
			mSenderObj.setRetMessage(argObj.getMessage());
			mSenderObj.setRetCode(rCode);
			mSenderObj.setErrCode(eCode);

			// Stored even after an error or an empty reply, so the map can then hold an empty or
			// partial cross for that index.
			if(this.magnetMain!=null) {
				magnetMain.getSelectedWorkInfo().surveyMeasure.surveyCross.put(crDesign.surveyIndex, crDesign);
			}


			break;

				
			// Parsing matches the list case, but mpPicUrl replaces the optional fields, the
			// returned objects are not cleared first, and nothing goes into crDesign or
			// surveyCross.
			case constraints.ACTIONCODE.CROSSGET 				:		// single item
			
	
			ptMsg		=	"";
			JSONParser jsonParser2 = new JSONParser();	
			try { 	
	
				// An empty reply leaves eCode at CRITICAL.
				if(pRetMsg.equals("")) {
					mSenderObj.setRetObject(null);
					magnetLog.i(" ### Return String is NULL");
				}
				else{
					ptMsg		=	"";
					JSONObject jRetGetObj 					= 	(JSONObject) jsonParser2.parse(pRetMsg);
						
					int retKey 								= 	Integer.parseInt(jRetGetObj.get("ret").toString());
	
					if(retKey!=constraints.RETCODE.SUCCESS) {
						eCode	=	constraints.ERRORCODE.ERROR;
						mSenderObj.setRetObject(null);
					}
					else {
						SimpleDateFormat formatter 				= 	new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						JSONArray contentList 					= 	(JSONArray) jRetGetObj.get("listcontent");

						for(Iterator iterator = contentList.iterator(); iterator.hasNext();) {
							mp						=	new measurepoint();
							ptMsg					= 	"";
							JSONObject jRetGet 		= 	(JSONObject) iterator.next();
							ptMsg					=	jRetGet.toString();
							
							mp.mpIdx				=	Integer.parseInt(jRetGet.get("mpIdx").toString());	
							mp.mpName				=	jRetGet.get("mpName").toString();
							mp.mpType 				= 	Integer.parseInt(jRetGet.get("mpType").toString());
							mp.mpX					= 	Double.parseDouble(jRetGet.get("mpX").toString());
							mp.mpY					= 	Double.parseDouble(jRetGet.get("mpY").toString());
							mp.mpZ					= 	Double.parseDouble(jRetGet.get("mpZ").toString());
							mp.mpLatOne				= 	Double.parseDouble(jRetGet.get("mpLatOne").toString());	
							mp.mpLonOne				= 	Double.parseDouble(jRetGet.get("mpLonOne").toString());
							mp.mpHeightOne			= 	Double.parseDouble(jRetGet.get("mpHeightOne").toString());
							mp.mpLonThree			=	jRetGet.get("mpLonThree").toString();
							mp.mpLatThree			=	jRetGet.get("mpLatThree").toString();
							mp.mpHeightThree		=	jRetGet.get("mpHeightThree").toString();
							mp.geoid_H				= 	Double.parseDouble(jRetGet.get("geoid_H").toString());
							mp.mpAnttenaHeight		= 	Double.parseDouble(jRetGet.get("mpAnttenaHeight").toString());
							mp.mpPdop				= 	Double.parseDouble(jRetGet.get("mpPdop").toString());
							mp.mpRmsH				= 	Double.parseDouble(jRetGet.get("mpRmsH").toString());
							mp.mpRmsV				= 	Double.parseDouble(jRetGet.get("mpRmsV").toString());
							mp.mpRegDate			= 	formatter.parse(jRetGet.get("mpRegDate").toString());	
							mp.mpRepeat				=	Double.parseDouble(jRetGet.get("mpRepeat").toString());
							mp.mpMemo				=	jRetGet.get("mpMemo").toString();
							
							try {
								mp.mpPicUrl			=	jRetGet.get("mpPicUrl").toString();
								
								
							}catch (Exception e) {e.printStackTrace();}
								
							ptMsg		=	jRetGet.get("content").toString();	
							if(!ptMsg.equals("")) {		
								JSONObject jCont 					= 	(JSONObject) jsonParser2.parse(ptMsg);
	
								mp.mpCode.codeIdx					=	Integer.parseInt(jCont.get("codeIdx").toString());
								mp.mpCode.codeName					=	jCont.get("codeName").toString();
								mp.mpCode.codeGroup					=	jCont.get("codeGroup").toString();
								mp.mpCode.codePicture 				= 	jCont.get("codePicture").toString();
								mp.mpCode.codeSign					=	jCont.get("codeSign").toString();
								mp.mpCode.codeType					=	Integer.parseInt(jCont.get("codeType").toString());
								mp.mpCode.codeUri					=	jCont.get("codeUri").toString();
							}
							mSenderObj.setRetObject(mp);	
						}						
						eCode				= 	constraints.ERRORCODE.NORMAL;
					}
				}
			
			}
			catch(Exception e) { 
				e.printStackTrace();
				eCode				=	constraints.ERRORCODE.ERROR;
			}
			// The single-item reply always reports ret 1. Success, exception and ret not 1 are
			// told apart only by eCode (5140, 5110, 5110).
			mSenderObj.setRetCode(constraints.RETCODE.SUCCESS);
			mSenderObj.setErrCode(eCode);
			break;
			
				
			// Delete, modify and add replies share this pattern: rCode starts as SUCCESS, so an
			// empty reply or a parse failure is reported as success with NORMAL.
			case constraints.ACTIONCODE.CROSSDEL 				:		// delete
				JSONParser jsonParser4 			= new JSONParser();	

				try { 	

					if(!pRetMsg.equals("")) {
						// ret is parsed from the reply and reported below.
						// Parse failures just print a stack trace.
						JSONObject jRetGetObj 		= (JSONObject) jsonParser4.parse(pRetMsg);
						rCode = Integer.parseInt(jRetGetObj.get("ret").toString());
					}	

				}				
				
				catch(Exception e) { 
					e.printStackTrace();
				}
				// The second setRetCode overwrites the first, so the code reported is always
				// rCode.
				mSenderObj.setRetCode(argObj.getRetCode());
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(rCode==constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
				break;
				

				
			// Handled the same way as the delete reply.
			case constraints.ACTIONCODE.CROSSMOD 				:		// modify
			JSONParser jsonParser5 			= new JSONParser();	

			try { 

				if(!pRetMsg.equals("")) {
					JSONObject jRetGetObj 		= (JSONObject) jsonParser5.parse(pRetMsg);
					rCode = Integer.parseInt(jRetGetObj.get("ret").toString());
				}	

			}				
			
			catch(Exception e) { 
				e.printStackTrace();
			}
			mSenderObj.setRetCode(argObj.getRetCode());
			mSenderObj.setRetCode(rCode);
			mSenderObj.setErrCode(rCode==constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);			
			break;



			// Handled the same way as the delete reply.
			case constraints.ACTIONCODE.CROSSADD 				:		// add
			JSONParser jsonParser6 			= 	new JSONParser();

			try { 

				if(!pRetMsg.equals("")) {
					JSONObject jRetGetObj 		= (JSONObject) jsonParser6.parse(pRetMsg);
					rCode = Integer.parseInt(jRetGetObj.get("ret").toString());
				}	

			}				
			
			catch(Exception e) { 
				e.printStackTrace();
			}
			mSenderObj.setRetCode(argObj.getRetCode());
			mSenderObj.setRetCode(rCode);
			mSenderObj.setErrCode(rCode==constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);			
			break;

			} //end switch
			
			// Fires for every finish event, including sub actions with no case above, such as
			// FILEADD.
			if(mListener!=null)
				mListener.ariseGenEvent(mSenderObj, " ### CROSS MEASURE FINISH", 10400);
			
			
		}
		
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void View_Job(Object cbObject) {



		
	}


	/**
	 * Always returns false and selects nothing.
	 */
	@Override
	public boolean Select_Job(Object cbObject) {
		return false;
	}


	/**
	 * cbObject is a Vector of measurepoint, and one list.do request is sent per point, each with
	 * its own senderObject. Three points mean three requests. Each sObject carries its point's
	 * plan index as the selected index, which ariseGenEvent uses to key the cross it stores.
	 */
	public void Get_JobListAll(Object cbObject) {


		// The map is cleared before any request so crosses from earlier calls do not remain; this
		// requires a non-null magnetMain.
		this.magnetMain.getSelectedWorkInfo().surveyMeasure.surveyCross.clear();
		
		Vector surveyVector				=	(Vector)cbObject;
		measurepoint temPoint			=	null;
		webcomm comm					=	new webcomm(this.magnetMain.getUserInfo(), this, this.magnetMain.getActivityContext(), actionKind);

		senderObject sObject			=	null;
		int wIndex				=	0;
		if(magnetMain !=null) {
			wIndex				=	magnetMain.getSelectedWorkInfo().workIndex;
		}

		for(int i=0; i<surveyVector.size();i++) {
		
			sObject				=	new senderObject();
			sObject.setUrlMsg("fis/cross/list.do");

			temPoint			=	(measurepoint)surveyVector.elementAt(i);
			JSONObject jlObj		=	new JSONObject();

			try {		
				jlObj.put("workIndex", wIndex);
				jlObj.put("pick_SurveyPointIndex", temPoint.getPlanSurveyPointIndex());
				
				sObject.setParam(jlObj.toString());	
			} catch (Exception e) { e.printStackTrace();} 
			
			sObject.setSelectSurveyPointIndex(temPoint.getPlanSurveyPointIndex());		
			System.out.println("### PARAM =>> " + jlObj.toString());

			
			// subAction ends as CROSSLIST, and the shared mSenderObj is not reset here, though
			// each reply still writes its results into it.
			subAction	=	constraints.ACTIONCODE.CROSSLIST;
			sObject.setSubActionCode(constraints.ACTIONCODE.CROSSLIST);
			comm.throwRequestData(sObject, 0, fileDownFlag);
		}
	}
	
	





}
