/*
 * Sends survey point requests for the selected work to a web service and turns the replies back
 * into measurepoint objects. Each request method resets the shared senderObject and fills in a URL
 * path, a JSON parameter string and a sub-action code. It then hands the object to a new webcomm
 * that has this instance as its callback. webcomm reports start, progress and completion back
 * through ariseGenEvent. On completion the reply string is parsed according to the sub-action code
 * carried by the incoming message, and return and error codes are written onto the shared
 * senderObject. The registered listener is then notified with that same shared object and event
 * code.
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
 * Acts both as the job interface used by callers (Get_Job, Add_Job and the rest) and as the
 * callback that webcomm reports to, so the request side and the reply side share the fields below.
 */
public class surveyoperation extends MagException  implements magnetListner, communicate{

	/**
	 * Collects the points parsed from a list reply; it is re-initialised at the start of every
	 * list reply and then handed to the selected work info.
	 */
	survey suDesign = null;
	
	/**
	 * Supplies the user info, activity context and selected work index used by every request;
	 * stays null if the constructor was given null.
	 */
	magnetLibMain magnetMain = null;  // =>> lib main

	/**
	 * Sub-action code of the request most recently built, copied into the senderObject so the
	 * reply handler can tell which operation a completion belongs to.
	 */
	int 	subAction = 0;
	/**
	 * Passed as the last argument of every throwRequestData call; it is 0 for the survey requests
	 * and 1 only while Save_Job hands over its file upload.
	 */
	int 	fileDownFlag = 0;
	
	KISA_HIGHT_ECB userEnc = null;
	/**
	 * Extra argument given to the four-argument webcomm constructor by every request method except
	 * Save_Job.
	 */
	int actionKind = 20;

	/**
	 * 리스너 설정 => 이벤트 발생에 의한 콜백 함수 호출할 대상
	 */
	protected magnetListner mListener = null;
	
	
	/**
	 * 업무 내용을 전달하기 위한 전송 객체
	 */
	protected senderObject mSenderObj = null;

	/**
	 * 생성자
	 * @param mainlib
	 */
	public surveyoperation(magnetLibMain mainlib){

		userEnc = new KISA_HIGHT_ECB();

		// A null argument is ignored, leaving magnetMain null.
		if(mainlib != null){
			this.magnetMain = mainlib;
		}
		
		// This single senderObject is reused for every request and every reply, and init() is
		// called on it at the start of each request method.
		mSenderObj = new senderObject();

		suDesign = new survey(); //작업 측량 
	}
	
	/**
	 * 아규먼트의 리스너를 객체 내부의 mListener로 등록<br>
	 * 이벤트 처리를 위해 콜백 대상 핸들러를 등록
	 * @param _listener
	 */
	public void setEventListener(magnetListner _listener){
		
		// A null listener only prints a message, and any listener registered earlier stays in
		// place.
		if(_listener == null)
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		else
			this.mListener = _listener; // 리스너 핸들러 등록
	}
	@Override
	public int initialize() {
		// Performs no setup and always reports 0.
		return 0;
	}
	//측량실행 업무 다운로드
	@Override
	public void Get_Job(Object param) {
		// Reset before anything else so values from the previous request or reply do not leak into
		// this one.
		mSenderObj.init();
		
		// This object is passed as the callback, so the reply for this request arrives later in
		// ariseGenEvent.
		webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext(),actionKind); //요청객체

		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/survey/get.do"); //실행경로

		int tmpSelWorkIdx = 0;

		// The work index defaults to 0 and is replaced by the selected work's index when a main
		// library object is present.
		if(magnetMain != null)
			tmpSelWorkIdx = magnetMain.getSelectedWorkInfo().workIndex;

		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("workIndex", tmpSelWorkIdx);
			// param must be a listpage; makeJsonParameter turns its picked item indexes into the
			// value sent under pick_itemIDX, and any cast or put failure is only printed, leaving
			// the parameter unset.
			jsonObj.put("pick_itemIDX", ((listpage)param).makeJsonParameter(((listpage)param).pick_itemIDX));	//작업대상
			mSenderObj.setParam(jsonObj.toString());
			
		} catch (Exception e) {
            e.printStackTrace();
        }

		// Logs the parameter that was built, even when building it failed part-way.
		System.out.println("### PARAM =>> " + jsonObj.toString());

		// SURVEYGET routes the completion to the download branch of ariseGenEvent.
		subAction = constraints.ACTIONCODE.SURVEYGET;
		mSenderObj.setSubActionCode(subAction);

		// Sends the request with fileDownFlag still 0, since only Save_Job raises it.
		request.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	//측량실행 업무 목록
	@Override
	public void Get_JobList(Object param) {
		// The list request follows the same reset, build and send sequence as Get_Job, with paging
		// values in place of picked items.
		mSenderObj.init();
		
		webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext(),actionKind); //요청객체

		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/survey/list.do"); //실행경로

		int tmpSelWorkIdx = 0;

		if(magnetMain != null)
			tmpSelWorkIdx = magnetMain.getSelectedWorkInfo().workIndex;

		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("workIndex", tmpSelWorkIdx);
			// Paging comes from the listpage argument: startPage 1 with itemCount 20 sends those
			// two numbers alongside the work index.
			jsonObj.put("startPage", ((listpage)param).startPage);
			jsonObj.put("itemCount", ((listpage)param).itemCount);
			mSenderObj.setParam(jsonObj.toString());
			
		} catch (Exception e) {
            e.printStackTrace();
        }

		System.out.println("### PARAM =>> " + jsonObj.toString());

		// SURVEYLIST makes the reply rebuild suDesign and store it on the selected work info.
		subAction = constraints.ACTIONCODE.SURVEYLIST;
		mSenderObj.setSubActionCode(subAction);

		request.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	//측량실행 업무(현황)
	@Override
	public void View_Job(Object param) {
		
	}

	/* 측량실행 업무(추가)
	 * 측점 Vector 전체를 listcontent로 전송
	 */
	@Override
	public void Add_Job(Object param) {
		// param must be a non-empty Vector of measurepoint; elementAt(0) throws
		// ArrayIndexOutOfBoundsException on an empty vector before anything is sent.
		measurepoint tmpPoint = ((Vector<measurepoint>) param).elementAt(0);

		mSenderObj.init();
		/* 설계의 번호 */
		int tmpWorkIdx = 0;
		// Every point in the batch is tagged with the same selected work index.
		if(magnetMain != null)
			tmpWorkIdx = magnetMain.getSelectedWorkInfo().workIndex;
	    
	    webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext(),actionKind); //요청객체

		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/survey/add.do"); //실행경로

		// Dates are sent as text in this pattern, so a registration time of five past two in the
		// afternoon is written with hour 14 and minute 05; replies are parsed back with the same
		// pattern.
		SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
		// Collects one JSON object per point; the whole array is sent under listcontent in a
		// single request.
		JSONArray listParam = new JSONArray();
		
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj2 = null;

		try{
			jsonObj2 = null;

			// The points are added to the array in the vector's order.
			for(int i = 0; i < ((Vector<measurepoint>) param).size(); i++){
				
				jsonObj2 = new JSONObject();
				// Holds the point's code fields; Add_Job nests this as a JSON object under
				// content, while Mod_Job sends it as a string.
				JSONObject codeJsonObj = new JSONObject();
				
				measurepoint one_point = ((Vector<measurepoint>) param).elementAt(i);

				/* 설계 */
				jsonObj2.put("workIndex", tmpWorkIdx);
				/* 기준점 명 */
				jsonObj2.put("mpName", one_point.mpName);
				/* 기준점 종류  */
				jsonObj2.put("mpType", one_point.mpType);
				/* 기준점 x */
				jsonObj2.put("mpX", one_point.mpX);
				/* 기준점 y */
				jsonObj2.put("mpY", one_point.mpY);
				/* 기준점 z */
				jsonObj2.put("mpZ", one_point.mpZ);
				/* 기준점 latOne */
				jsonObj2.put("mpLatOne", one_point.mpLatOne);
				/* 기준점 lonOne */
				jsonObj2.put("mpLonOne", one_point.mpLonOne);
				/* 기준점 heightOne */
				jsonObj2.put("mpHeightOne", one_point.mpHeightOne);
				/* 기준점 latThree */
				jsonObj2.put("mpLatThree", one_point.mpLatThree);
				/* 기준점 lonThree */
				jsonObj2.put("mpLonThree", one_point.mpLonThree);
				/* 기준점 heightThree */
				jsonObj2.put("mpHeightThree", one_point.mpHeightThree);
				/* second name 기준점명 => 지번 */
				jsonObj2.put("mpSecondName", one_point.mpSecondName);
				/* 지오이드 값 */
				jsonObj2.put("geoid_H", one_point.geoid_H);
				/* h 안테나 높이  */
				jsonObj2.put("mpAnttenaHeight", one_point.mpAnttenaHeight);
				/* 위성배치 정도 */
				jsonObj2.put("mpPdop", one_point.mpPdop);
				/* H 편차 */
				jsonObj2.put("mpRmsH", one_point.mpRmsH);
				/* V 편차 */
				jsonObj2.put("mpRmsV", one_point.mpRmsV);
				/* 등록시각 */
				jsonObj2.put("mpRegDate", format.format(one_point.mpRegDate));
				/* 관측 간격 */
				jsonObj2.put("mpRepeat", one_point.mpRepeat);
				/* 기준점 memo */
				jsonObj2.put("mpMemo", one_point.mpMemo);
				/* 도면 point connect */
				jsonObj2.put("planmpIdx", one_point.getPlanSurveyPointIndex());
				/* 이전 point 연결 */
				jsonObj2.put("prepoint_connect", one_point.prepoint_connect);
				/* 동일 point 연결 */
				jsonObj2.put("samepoint_connect", one_point.samepoint_connect);

				/*추가 애트리뷰트*/
				try{
					/* HDOP */
					jsonObj2.put("mpHdop", one_point.mpHdop);
					/* VDOP */
					jsonObj2.put("mpVdop", one_point.mpVdop);
					/* solution */
					jsonObj2.put("mpSolution", one_point.mpSolution);
					/* 종료 시간 */
					jsonObj2.put("mpEndDate", format.format(one_point.mpEndDate));
					/* sat Gps Num */
					jsonObj2.put("mpSatGpsNum", one_point.mpSatGpsNum);
					/* sat Glonass Num */
					jsonObj2.put("mpSatGlonassNum", one_point.mpSatGlonassNum);
					/* error */
					jsonObj2.put("mpError", one_point.mpError);
				}catch(Exception e){
				
				}
				/* codeInformation */
				/* code index */
				codeJsonObj.put("codeIdx", one_point.mpCode.codeIdx); 
				/* code name */
				codeJsonObj.put("codeName", one_point.mpCode.codeName); 
				/* code group */
				codeJsonObj.put("codeGroup", one_point.mpCode.codeGroup); 
				/* codePicture */
				codeJsonObj.put("codePicture", one_point.mpCode.codePicture); 
				/* codeSign */
				codeJsonObj.put("codeSign", one_point.mpCode.codeSign); 
				/* codeType */
				codeJsonObj.put("codeType", one_point.mpCode.codeType); 
				/* codeUri */
				codeJsonObj.put("codeUri", one_point.mpCode.codeUri); 
				jsonObj2.put("content", codeJsonObj);
				// A point is appended only after all of its fields were put, so an exception on
				// mpCode or mpRegDate ends the loop and skips the setParam call below.
				listParam.add(jsonObj2);
			}
			// Built as an object with a single key, for example {"listcontent":[{...},{...}]} for
			// two points.
			jsonObj.put("listcontent", listParam);
			mSenderObj.setParam(jsonObj.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		// Prints only the last point's object rather than the whole parameter.
		System.out.println("### PARAM =>> " + jsonObj2.toString());

		// SURVEYADD makes the reply be read only for its ret value.
		subAction = constraints.ACTIONCODE.SURVEYADD;
		mSenderObj.setSubActionCode(subAction);

		request.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/* 측량실행 업무(수정)*/
	@Override
	public void Mod_Job(Object param) {
		// Only the first point of the vector is modified; any further elements are ignored.
		measurepoint one_point = ((Vector<measurepoint>) param).elementAt(0);

		mSenderObj.init();
		
		// ***** 사용 정보 입력 설정 */
		webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext(),actionKind); //요청객체

		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/survey/mod.do");
		// Unlike Add_Job, the modification sends one flat object keyed by the point's own index
		// (mpIdx) and carries no work index or plan point link.
		JSONObject jsonObj = new JSONObject();
		SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
		// The reply parser calls toString on content before parsing it, which lets it read both
		// this string form and the nested object form sent by Add_Job.
		JSONObject codeJsonObj = new JSONObject();
		try{
			/* 측점 번호 */
			jsonObj.put("mpIdx", one_point.getPointIndex());
			/* 기준점 명 */
			jsonObj.put("mpName", one_point.mpName);
			/* 기준점 종류  */
			jsonObj.put("mpType", one_point.mpType);
			/* 기준점 x */
			jsonObj.put("mpX", one_point.mpX);
			/* 기준점 y */
			jsonObj.put("mpY", one_point.mpY);
			/* 기준점 z */
			jsonObj.put("mpZ", one_point.mpZ);
			/* 기준점 latOne */
			jsonObj.put("mpLatOne", one_point.mpLatOne);
			/* 기준점 lonOne */
			jsonObj.put("mpLonOne", one_point.mpLonOne);
			/* 기준점 heightOne */
			jsonObj.put("mpHeightOne", one_point.mpHeightOne);
			/* 기준점 latThree */
			jsonObj.put("mpLatThree", one_point.mpLatThree);
			/* 기준점 lonThree */
			jsonObj.put("mpLonThree", one_point.mpLonThree);
			/* 기준점 heightThree */
			jsonObj.put("mpHeightThree", one_point.mpHeightThree);
			/* second name 기준점명 => 지번 */
			jsonObj.put("mpSecondName", one_point.mpSecondName);
			/* 지오이드 값 */
			jsonObj.put("geoid_H", one_point.geoid_H);
			/* h 안테나 높이  */
			jsonObj.put("mpAnttenaHeight", one_point.mpAnttenaHeight);
			/* 위성배치 정도 */
			jsonObj.put("mpPdop", one_point.mpPdop);
			/* H 편차 */
			jsonObj.put("mpRmsH", one_point.mpRmsH);
			/* V 편차 */
			jsonObj.put("mpRmsV", one_point.mpRmsV);
			/* 등록시각 */
			jsonObj.put("mpRegDate", format.format(one_point.mpRegDate));
			/* 관측 간격 */
			jsonObj.put("mpRepeat", one_point.mpRepeat);
			/* 기준점 memo */
			jsonObj.put("mpMemo", one_point.mpMemo);
			/* 이전 point 연결 */
			jsonObj.put("prepoint_connect", one_point.prepoint_connect);
			/* 동일 point 연결 */
			jsonObj.put("samepoint_connect", one_point.samepoint_connect);
			/* codeInformation */
			/* code index */
			codeJsonObj.put("codeIdx", one_point.mpCode.codeIdx); 
			/* code name */
			codeJsonObj.put("codeName", one_point.mpCode.codeName); 
			/* code group */
			codeJsonObj.put("codeGroup", one_point.mpCode.codeGroup); 
			/* codePicture */
			codeJsonObj.put("codePicture", one_point.mpCode.codePicture); 
			/* codeSign */
			codeJsonObj.put("codeSign", one_point.mpCode.codeSign); 
			/* codeType */
			codeJsonObj.put("codeType", one_point.mpCode.codeType); 
			/* codeUri */
			codeJsonObj.put("codeUri", one_point.mpCode.codeUri); 
			
			// The code object is sent as a JSON string inside the outer object, so it is escaped
			// once more when the outer object is serialised.
			jsonObj.put("content", codeJsonObj.toString());
			mSenderObj.setParam(jsonObj.toString());
		} catch (Exception e) {
            e.printStackTrace();
        }

		System.out.println("### PARAM =>> " + jsonObj.toString());

		// SURVEYMOD makes the reply be read only for its ret value.
		subAction = constraints.ACTIONCODE.SURVEYMOD;
		mSenderObj.setSubActionCode(subAction);

		request.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/* 측량실행 업무(삭제)*/
	@Override
	public void Del_Job(Object param) {
		
		mSenderObj.init();
		
		webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext(),actionKind); //요청객체

		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/survey/del.do"); //실행경로

		int tmpSelWorkIdx = 0;

		if(magnetMain != null)
			tmpSelWorkIdx = magnetMain.getSelectedWorkInfo().workIndex;

		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("workIndex", tmpSelWorkIdx);
			// Deletion sends the same work index and picked item list as the download request, but
			// under the delete path and code.
			jsonObj.put("pick_itemIDX", ((listpage)param).makeJsonParameter(((listpage)param).pick_itemIDX));	//작업대상
			mSenderObj.setParam(jsonObj.toString());
			
		} catch (Exception e) {
            e.printStackTrace();
        }

		System.out.println("### PARAM =>> " + jsonObj.toString());

		// SURVEYDEL makes the reply be read only for its ret value.
		subAction = constraints.ACTIONCODE.SURVEYDEL;
		mSenderObj.setSubActionCode(subAction);

		request.throwRequestData(mSenderObj, 0, fileDownFlag);
	}	
	//측량 파일 저장(업로드)
	@Override
	public void Save_Job(Object param) {
		
		// param must be a listpage carrying the work index, user id, picked file names and type,
		// and the download directory.
		listpage pickInfo = (listpage) param;  

		mSenderObj.init();
		
		// Uses the three-argument webcomm constructor, unlike the survey requests.
		webcomm request = new webcomm(magnetMain.getUserInfo(),this, magnetMain.getActivityContext()); //요청객체
		
		// ***** 사용 정보 입력 설정
		mSenderObj.setUrlMsg("fis/file/add.do"); //실행경로

		// fileDownFlag is a field. It is set to 1 for this upload and reset to 0 once the
		// request has been handed to throwRequestData.
		fileDownFlag = 1;  //파일전송활성화

		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("workIdx", pickInfo.workIdx);
			jsonObj.put("userId", pickInfo.userId);
			// File names go through the same makeJsonParameter call that the item index lists use.
			jsonObj.put("pick_fileName", pickInfo.makeJsonParameter(pickInfo.pick_fileName));
			jsonObj.put("pick_fileType", pickInfo.pick_fileType);
	        mSenderObj.setParam(jsonObj.toString());
		}catch(Exception e) {
            e.printStackTrace();
        }
		System.out.println("### PARAM =>> " + jsonObj.toString());

		// FILEADD has no branch in ariseGenEvent, so its completion only forwards the FINISH event
		// without setting any codes here.
		subAction = constraints.ACTIONCODE.FILEADD;
		mSenderObj.setSubActionCode(subAction);
		// The file and directory given to the senderObject are passed along to webcomm together
		// with the raised flag.
		mSenderObj.setpFile(pickInfo.pick_fileName);
		mSenderObj.setpDownDir(pickInfo.pick_downDir);

		request.throwRequestData(mSenderObj, 0, fileDownFlag);
		// Reset after the hand-off so later survey requests are sent with the flag at 0 again.
		fileDownFlag = 0;
	}
	
	/*@param Object - 실행정보 
	@remark Job_Selection <-------------- 측량 실행 -------------->
	*/
	@Override
	public boolean Select_Job(Object param) {
		// Always reports false, regardless of param.
		return false;
	}
	
	//########## 최종 Operation 결과 처리
	@Override
	public void ariseGenEvent(senderObject _msgObj, String _msg, int _eCode) {
		
		// Event codes 10100 to 10400 are relayed to the listener under the same code, and only
		// 10400 also parses the reply; any other code is ignored.
		switch(_eCode)
		{
			// Each relay passes the shared mSenderObj rather than the _msgObj received, and
			// nothing is sent when no listener is registered.
			case 10100:  {	// 시작
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### SURVEY MEASURE START", 10100);
				break;
			}
			case 10200:  {	// 진행중
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### SURVEY MEASURE DOING", 10200);
				
				break;
			}
			
			case 10300:  {	// 진행상황 갱신
				// The progress value is read but not stored or forwarded.
				_msgObj.getProcess();
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### SURVEY MEASURE UPDATE", 10300);
				
				break;
			}
			
			case 10400: {	// 처리 완료
				
				// The raw reply text; it is expected to be a JSON object with a ret field and, for
				// download and list, a listcontent array.
				String tmpStr = _msgObj.getRetMessage();
				// Starts as success, so the add, modify and delete branches report success when
				// the reply is empty or cannot be parsed.
				int tmpResult = constraints.RETCODE.SUCCESS;
				// Starts as critical; the download and list branches always overwrite it, and the
				// others set their error code from tmpResult instead.
				int tmpCode = constraints.ERRORCODE.CRITICAL;
				
				// The branch is chosen from the code on the incoming message, not from the
				// subAction field, which a later request may already have changed.
				switch(_msgObj.getSubActionCode()){
					
					case constraints.ACTIONCODE.SURVEYGET: {	// 측량실행 업무 다운로드
						JSONParser jsonParser = new JSONParser();
						
						try{
							// An empty reply clears the return object and leaves the return code
							// at success with the critical error code.
							if(tmpStr.equals("")){
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");
							}else{
								JSONObject jsonObject = (JSONObject) jsonParser.parse(tmpStr);
								// A reply without ret makes get return null, so toString throws
								// and the catch below reports failure.
								int tmpInt = Integer.parseInt(jsonObject.get("ret").toString());
								// On any other ret value the return object is cleared, and only
								// the error code changes.
								if(tmpInt == constraints.RETCODE.SUCCESS){
									
									SimpleDateFormat format1 = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
									// Every element must be a JSON object; a missing listcontent
									// key throws in iterator() and is reported as failure.
									JSONArray listContents = (JSONArray) jsonObject.get("listcontent");
									Iterator<JSONObject> iterator = listContents.iterator();
									while (iterator.hasNext()) {
										// A new point is built for each element, so fields missing
										// from the reply keep the defaults of a fresh
										// measurepoint.
										measurepoint one_point = new measurepoint();
										JSONObject outputJson = iterator.next();
										outputJson.toString();
										// Each of these keys is required; a missing key throws and
										// ends the whole reply with failure, while points read
										// before it stay set.
										one_point.mpIdx = Integer.parseInt(outputJson.get("mpIdx").toString());
										one_point.mpName = outputJson.get("mpName").toString();
										one_point.mpType = Integer.parseInt(outputJson.get("mpType").toString());
										one_point.mpX = Double.parseDouble(outputJson.get("mpX").toString());
										one_point.mpY = Double.parseDouble(outputJson.get("mpY").toString());
										one_point.mpZ = Double.parseDouble(outputJson.get("mpZ").toString());
										one_point.mpLatOne = Double.parseDouble(outputJson.get("mpLatOne").toString());
										one_point.mpLonOne = Double.parseDouble(outputJson.get("mpLonOne").toString());
										one_point.mpHeightOne = Double.parseDouble(outputJson.get("mpHeightOne").toString());
										// The Three coordinates are kept as text, while the One
										// coordinates are parsed to doubles.
										one_point.mpLonThree = outputJson.get("mpLonThree").toString();
										one_point.mpLatThree = outputJson.get("mpLatThree").toString();
										one_point.mpHeightThree = outputJson.get("mpHeightThree").toString();
										one_point.geoid_H = Double.parseDouble(outputJson.get("geoid_H").toString());
										one_point.mpAnttenaHeight = Double.parseDouble(outputJson.get("mpAnttenaHeight").toString());
										one_point.mpPdop = Double.parseDouble(outputJson.get("mpPdop").toString());
										one_point.mpRmsH = Double.parseDouble(outputJson.get("mpRmsH").toString());
										one_point.mpRmsV = Double.parseDouble(outputJson.get("mpRmsV").toString());
										
										// Parsed with the same pattern the requests use for
										// sending.
										one_point.mpRegDate = format1.parse(outputJson.get("mpRegDate").toString());
										one_point.mpRepeat = Double.parseDouble(outputJson.get("mpRepeat").toString());
										one_point.mpMemo = outputJson.get("mpMemo").toString();
										/*추가 정의 - 이미지정보*/
										try{
											// The picture URL is optional: its absence is printed
											// and the point is still kept.
											one_point.mpPicUrl = outputJson.get("mpPicUrl").toString();
										}catch(Exception err){
											err.printStackTrace();
										}
										
										/* content - 코드 정보 */
										String contentStr = outputJson.get("content").toString();
										JSONObject codeObject = new JSONObject();
										// An empty content string leaves the point's code fields
										// untouched; otherwise all seven code keys must be
										// present.
										if(!contentStr.equals("")){
											codeObject = (JSONObject)jsonParser.parse(contentStr);
											
											one_point.mpCode.codeIdx= Integer.parseInt(codeObject.get("codeIdx").toString());
											one_point.mpCode.codeName= codeObject.get("codeName").toString();
											one_point.mpCode.codeGroup= codeObject.get("codeGroup").toString();
											one_point.mpCode.codePicture= codeObject.get("codePicture").toString();
											one_point.mpCode.codeSign= codeObject.get("codeSign").toString();
											one_point.mpCode.codeType= Integer.parseInt(codeObject.get("codeType").toString());
											one_point.mpCode.codeUri= codeObject.get("codeUri").toString();
										}
										
										// Each point replaces the previous return object, so after
										// the loop it holds the last point in listcontent.
										mSenderObj.setRetObject(one_point);
									}//while END
									// Reached only when every element parsed; an empty listcontent
									// array also ends here with the normal error code.
									tmpCode = constraints.ERRORCODE.NORMAL;
								}else{
									tmpCode = constraints.ERRORCODE.ERROR;
									mSenderObj.setRetObject(null);
								}
							}
						}catch(Exception err){
							// Any parse or cast failure marks the reply as failed, whatever codes
							// were set before.
							err.printStackTrace();
							tmpResult = constraints.RETCODE.FAIL;
							tmpCode = constraints.ERRORCODE.ERROR;
						}
						
						mSenderObj.setRetCode(tmpResult);
						mSenderObj.setErrCode(tmpCode);
						
						break;
					}
					// Add, modify and delete read nothing but ret, and they copy its value
					// directly as the return code.
					case constraints.ACTIONCODE.SURVEYADD: {	// 추가 결과
						
						JSONParser jsonParse = new JSONParser();
						
						try{
							// A null reply text throws inside this try and is only printed, so the
							// codes then follow the initial success value.
							if(!tmpStr.equals("")){
								JSONObject jsonObject = (JSONObject) jsonParse.parse(tmpStr); 
								int tempInt =  Integer.parseInt(jsonObject.get("ret").toString());
								tmpResult = tempInt;
							}
						} catch (Exception e) {
				            e.printStackTrace();
				        }						
						
						// Add, modify and delete report the "ret" value as the return code, with
						// error code 5110 when it is not 1 and 5140 otherwise.
						mSenderObj.setRetCode(tmpResult);
						mSenderObj.setErrCode(tmpResult == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
						
						break;
					}
					
					case constraints.ACTIONCODE.SURVEYMOD: {	// 수정 결과
						JSONParser jsonParse = new JSONParser();						
						try{
							if(!tmpStr.equals("")){
								JSONObject jsonObject = (JSONObject) jsonParse.parse(tmpStr); 
								int tempInt =  Integer.parseInt(jsonObject.get("ret").toString());
								tmpResult = tempInt;
							}
						} catch (Exception e) {
				            e.printStackTrace();
				        }						
						
						mSenderObj.setRetCode(tmpResult);
						mSenderObj.setErrCode(tmpResult == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
						
						break;
					}
					case constraints.ACTIONCODE.SURVEYDEL: {	// 삭제 결과
						JSONParser jsonParse = new JSONParser();						
						try{
							if(!tmpStr.equals("")){
								JSONObject jsonObject = (JSONObject) jsonParse.parse(tmpStr); 
								int tempInt =  Integer.parseInt(jsonObject.get("ret").toString());
								tmpResult = tempInt;
							}
						} catch (Exception e) {
				            e.printStackTrace();
				        }						
						
						mSenderObj.setRetCode(tmpResult);
						mSenderObj.setErrCode(tmpResult == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
						
						break;
					}
					case constraints.ACTIONCODE.SURVEYLIST: {	// 목록 결과
						// Called on every list reply, before parsing, so a failed or empty reply
						// still leaves the instance that was re-initialised here.
						suDesign.init();
						JSONParser jsonParser = new JSONParser();
						try{
							// An empty reply keeps the success return code with the critical error
							// code, as in the download branch.
							if(tmpStr.equals("")){
								mSenderObj.setRetObject(null);
								magnetLog.i(" ### Return String is NULL");
							}else{
								JSONObject jsonObject = (JSONObject) jsonParser.parse(tmpStr);
								
								int tmpInt = Integer.parseInt(jsonObject.get("ret").toString());
								if(tmpInt == constraints.RETCODE.SUCCESS){
									SimpleDateFormat format1 = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
									JSONArray listContents = (JSONArray) jsonObject.get("listcontent");
									Iterator<JSONObject> iterator = listContents.iterator();
									while (iterator.hasNext()) {
										measurepoint one_point = new measurepoint();
										JSONObject outputJson = iterator.next();
										outputJson.toString();
										one_point.mpIdx = Integer.parseInt(outputJson.get("mpIdx").toString());
										one_point.mpName = outputJson.get("mpName").toString();
										one_point.mpType = Integer.parseInt(outputJson.get("mpType").toString());
										one_point.mpX = Double.parseDouble(outputJson.get("mpX").toString());
										one_point.mpY = Double.parseDouble(outputJson.get("mpY").toString());
										one_point.mpZ = Double.parseDouble(outputJson.get("mpZ").toString());
										one_point.mpLatOne = Double.parseDouble(outputJson.get("mpLatOne").toString());
										one_point.mpLonOne = Double.parseDouble(outputJson.get("mpLonOne").toString());
										one_point.mpHeightOne = Double.parseDouble(outputJson.get("mpHeightOne").toString());
										one_point.mpLonThree = outputJson.get("mpLonThree").toString();
										one_point.mpLatThree = outputJson.get("mpLatThree").toString();
										one_point.mpHeightThree = outputJson.get("mpHeightThree").toString();
										one_point.geoid_H = Double.parseDouble(outputJson.get("geoid_H").toString());
										one_point.mpAnttenaHeight = Double.parseDouble(outputJson.get("mpAnttenaHeight").toString());
										one_point.mpPdop = Double.parseDouble(outputJson.get("mpPdop").toString());
										one_point.mpRmsH = Double.parseDouble(outputJson.get("mpRmsH").toString());
										one_point.mpRmsV = Double.parseDouble(outputJson.get("mpRmsV").toString());
										
										one_point.mpRegDate = format1.parse(outputJson.get("mpRegDate").toString());
										one_point.mpRepeat = Double.parseDouble(outputJson.get("mpRepeat").toString());
										one_point.mpMemo = outputJson.get("mpMemo").toString();
										
										// Unlike the download branch, the list branch also
										// requires the plan point and connection links.
										one_point.planSurveyPointIndex  = Integer.parseInt(outputJson.get("planmpIdx").toString());
										one_point.prepoint_connect = Integer.parseInt(outputJson.get("prepoint_connect").toString());
										one_point.samepoint_connect = Integer.parseInt(outputJson.get("samepoint_connect").toString());

										/*추가 애트리뷰트 - 없으면 무시*/
										try{
										// These attributes are optional; parsing stops at the
										// first missing one, so the values read before it are kept
										// and the rest keep their defaults.
										one_point.mpHdop = Double.parseDouble(outputJson.get("mpHdop").toString());
										one_point.mpVdop = Double.parseDouble(outputJson.get("mpVdop").toString());								
										one_point.mpSolution = Integer.parseInt(outputJson.get("mpSolution").toString());	
										one_point.mpEndDate = format1.parse(outputJson.get("mpEndDate").toString());
										one_point.mpSatGpsNum = Integer.parseInt(outputJson.get("mpSatGpsNum").toString());
										one_point.mpSatGlonassNum = Integer.parseInt(outputJson.get("mpSatGlonassNum").toString());
										one_point.mpError = Integer.parseInt(outputJson.get("mpError").toString());
										}catch(Exception err){
											
										}
										/* content - 코드 정보 */
										String contentStr = outputJson.get("content").toString();
										JSONObject codeObject = new JSONObject();
										// An empty content string leaves the point's code fields
										// at their defaults.
										if(!contentStr.equals("")){
											codeObject = (JSONObject)jsonParser.parse(contentStr);
											
											one_point.mpCode.codeIdx= Integer.parseInt(codeObject.get("codeIdx").toString());
											one_point.mpCode.codeName= codeObject.get("codeName").toString();
											one_point.mpCode.codeGroup= codeObject.get("codeGroup").toString();
											one_point.mpCode.codePicture= codeObject.get("codePicture").toString();
											one_point.mpCode.codeSign= codeObject.get("codeSign").toString();
											one_point.mpCode.codeType= Integer.parseInt(codeObject.get("codeType").toString());
											one_point.mpCode.codeUri= codeObject.get("codeUri").toString();
										}
										
										// The return object ends up holding the last listed point,
										// while suDesign gathers all of them in reply order.
										mSenderObj.setRetObject(one_point);
										// A failure part-way keeps the points added before it:
										// with three elements and a missing mpName in the second,
										// suDesign holds only the first, and the reply is reported
										// as failed.
										suDesign.add(one_point);
									}
									tmpCode = constraints.ERRORCODE.NORMAL;
								}else{
									mSenderObj.setRetObject(null);
									// The list, add, modify and delete cases pass a non-1 "ret"
									// value on as the return code. The download case reports 1, or -1
									// when the reply cannot be parsed, as the list case does.
									tmpResult = tmpInt;
									tmpCode = constraints.ERRORCODE.ERROR;
								}
							}							
						}catch(Exception err){
							// Overrides whatever return code and error code were set earlier in
							// this branch.
							err.printStackTrace();
							tmpResult = constraints.RETCODE.FAIL;
							tmpCode = constraints.ERRORCODE.ERROR;
						}
						mSenderObj.setRetCode(tmpResult);
						mSenderObj.setErrCode(tmpCode);							
						// The survey instance is stored on the selected work info whether or not
						// the reply succeeded, so an empty or partial list replaces the previous
						// one.
						if(magnetMain != null)
							magnetMain.getSelectedWorkInfo().surveyMeasure = suDesign;	//작업중인 항목 Main에 설정
						break;
					}
				}
				
				//결과 수신 판별 수행
				if(mListener != null)
					mListener.ariseGenEvent(mSenderObj, " ### SURVEY MEASURE FINISH", 10400);
				// The listener is told FINISH for every sub-action, including ones with no branch
				// above, and it reads the outcome from the codes set on mSenderObj.
				break;
			}
		}		
	}
	
}
