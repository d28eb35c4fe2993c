/*
 * Sends measurement-point requests to the server and turns the replies into listener events. A
 * request method resets the shared mSenderObj, fills it with a URL, a JSON parameter string and a
 * sub-action code, and hands it to a new webcomm with this object as the callback. Replies come
 * back through ariseGenEvent, where message 10400 is decoded by sub-action and the return and
 * error codes are set on mSenderObj before the listener is told. List replies are stored on the
 * selected work info as its input or output survey design, as is the point set passed to
 * uploadData.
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
 * The class is both the job interface the caller drives and the magnetListner passed to webcomm,
 * so request building and reply handling meet in this one object and share its mSenderObj.
 */
public class surveydesignoperation extends MagException implements magnetListner, communicate {

    /** FIS 성과.실시설계도 관련 선언 및 정의 */
    surveydesign sDesign = null;

    /** Magnet Lib 메인 */
    magnetLibMain magnetMain = null;

    /** 1차 세부 업무 구분 값 */
    int subAction = 0;

    /** 파일 다운로드 유무 구분 값 - 0(미사용), 1(사용) */
    int fileDownFlag = 0;

    KISA_HIGHT_ECB userEnc = null;

    /** 서버사용자가 지정한 업무명 */
    int actionKind = 3;

    /** 메시지 리스너 */
    protected magnetListner mListener = null;
    /** 메시지 발송자 */
    protected senderObject mSenderObj = null;

    /**
     * A null mMain is accepted. Every request then sends workIndex 0 with null user info and
     * activity context, and no reply or upload is stored on any work info.
     */
    public surveydesignoperation(magnetLibMain mMain) {
        userEnc = new KISA_HIGHT_ECB();
        if (mMain != null)
            magnetMain = mMain;
        mSenderObj = new senderObject();
        sDesign = new surveydesign();
    }

    /**
     * 이벤트 리스너 등록
     * @param lsnr
     */
    public void setEventListener(magnetListner lsnr) {
        // A null listener is refused with a console message, and any listener already set stays in
        // place. Until one is set, every event that ariseGenEvent would forward is dropped.
        if (lsnr == null) {
            System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
            return;
        }
        mListener = lsnr;
    }

    /**
     * 구조물/판넬/점 추가
     * @param obj
     */
    @Override
    public void Add_Job(Object obj) {
        // Resets the one sender object that all requests and replies in this class reuse, before
        // it is refilled for this request.
        mSenderObj.init();

        int workIndex = 0;
        // When no main object was given, the work index stays 0.
        if(magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        }
        Vector paramList = (Vector) obj;
        // This object is passed as the callback for the reply, and actionKind is passed unchanged
        // on every request.
        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);
        String urlMsg = "fis/surveydesign/add.do";
        mSenderObj.setUrlMsg(urlMsg);


        // The single point becomes the only row of a listcontent array. For example, it gives
        // {"listcontent":[{"workIndex":3,"mpName":...}]}, with workIndex inside the row.
        JSONArray paramArray = new JSONArray();
        JSONObject pObject = new JSONObject();

        JSONObject inner = new JSONObject();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        pObject.put("workIndex", workIndex);

        // Only element 0 of the Vector is read, and it must be a measurepoint. An empty Vector
        // throws ArrayIndexOutOfBoundsException before anything is sent, and any further elements
        // are ignored.
        pObject.put("mpName", ((measurepoint) paramList.elementAt(0)).mpName);
        pObject.put("mpX", ((measurepoint) paramList.elementAt(0)).mpX);
        pObject.put("mpY", ((measurepoint) paramList.elementAt(0)).mpY);
        pObject.put("mpZ", ((measurepoint) paramList.elementAt(0)).mpZ);
        pObject.put("mpKind", ((measurepoint) paramList.elementAt(0)).mpKind);
        pObject.put("mpA1", ((measurepoint) paramList.elementAt(0)).mpA1);
        pObject.put("mpA2", ((measurepoint) paramList.elementAt(0)).mpA2);
        pObject.put("mpR", ((measurepoint) paramList.elementAt(0)).mpR);
        // mpRegDate goes through toString, not the yyyy-MM-dd HH:mm:ss form uploadData uses. A
        // null date throws NullPointerException before the request is sent.
        pObject.put("mpRegDate", ((measurepoint) paramList.elementAt(0)).mpRegDate.toString());

        paramArray.add(pObject);                                    //리스트에 항목을 추가함
        inner.put("listcontent", paramArray);

        mSenderObj.setParam(inner.toString());


        System.out.println("### PARAM =>> " + pObject.toString());

        // This code selects the SURVEYDADD branch of ariseGenEvent when the reply arrives, so it
        // has to agree with the add URL above.
        subAction = constraints.ACTIONCODE.SURVEYDADD;
        mSenderObj.setSubActionCode(subAction);
        // Passes 0 and fileDownFlag, which nothing in this class sets to anything but 0.
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * 구조물/판넬/점 수정
     * @param obj
     */
    @Override
    public void Mod_Job(Object obj) {
        mSenderObj.init();

        int workIndex = 0;
        if(magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        }
        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);
        String urlMsg = "fis/surveydesign/mod.do";
        mSenderObj.setUrlMsg(urlMsg);

        //해당 항목의 idx 및 변경요청된 값을 같이 보낸다.

        Vector paramList = (Vector) obj;

        JSONArray paramArray = new JSONArray();
        JSONObject pObject = new JSONObject();

        JSONObject inner = new JSONObject();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        pObject.put("workIndex", workIndex);

        // Unlike Add_Job, the row carries mpIdx and mpSecondName but no mpKind. As in Add_Job,
        // only element 0 of the Vector is read.
        pObject.put("mpIdx", ((measurepoint) paramList.elementAt(0)).mpIdx);
        pObject.put("mpName",((measurepoint) paramList.elementAt(0)).mpName);
        pObject.put("mpSecondName", ((measurepoint) paramList.elementAt(0)).mpSecondName);
        pObject.put("mpX", ((measurepoint) paramList.elementAt(0)).mpX);
        pObject.put("mpY", ((measurepoint) paramList.elementAt(0)).mpY);
        pObject.put("mpZ", ((measurepoint) paramList.elementAt(0)).mpZ);
        pObject.put("mpA1", ((measurepoint) paramList.elementAt(0)).mpA1);
        pObject.put("mpA2", ((measurepoint) paramList.elementAt(0)).mpA2);
        pObject.put("mpR", ((measurepoint) paramList.elementAt(0)).mpR);
        pObject.put("mpRegDate", ((measurepoint) paramList.elementAt(0)).mpRegDate.toString());

        paramArray.add(pObject);                                    //리스트에 항목을 추가함
        inner.put("listcontent", paramArray);

        mSenderObj.setParam(inner.toString());

        System.out.println("### PARAM =>> " + pObject.toString());

        subAction = constraints.ACTIONCODE.SURVEYDMOD;
        mSenderObj.setSubActionCode(subAction);
        // The reply is handled by the SURVEYDMOD branch, whose result depends only on the ret
        // value in the reply.
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * 구조물/판넬/점 삭제
     * @param obj
     */
    @Override
    public void Del_Job(Object obj) {
        mSenderObj.init();
        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);

        int workIndex = 0;
        if(magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        }
        // obj must be a listpage. Its pick_itemIDX selection is turned into a JSON value by
        // makeJsonParameter.
        listpage lPage = (listpage) obj;
        String urlMsg = "fis/surveydesign/del.do";
        mSenderObj.setUrlMsg(urlMsg);

        //해당 항목의 idx들의 리스트를 같이 보낸다.
        JSONObject pObject = new JSONObject();
        // Unlike add and modify, the parameter is a flat object with no listcontent array. If
        // building it throws, setParam is skipped, but the request below is still sent.
        try {
            pObject.put("workIndex", workIndex);
            pObject.put("pick_itemIDX",lPage.makeJsonParameter(lPage.pick_itemIDX));
            mSenderObj.setParam(pObject.toString());
        }catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("### PARAM =>> " + pObject.toString());
        subAction = constraints.ACTIONCODE.SURVEYDDEL;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Get_Job, Select_Job, View_Job, Save_Job and initialize send nothing. Select_Job returns
     * false and initialize returns 0.
     */
    @Override
    public void Get_Job(Object obj) {
    }

    @Override
    public boolean Select_Job(Object obj) {

        return false;
    }

    @Override
    public void Get_JobList(Object obj) {
        mSenderObj.init();

        int workIndex = 0;
        if(magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        }

        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);
        // obj must be a listpage, and only its startPage and itemCount are sent. For example, work
        // 3 with startPage 1 and itemCount 20 gives an object holding workIndex 3, startPage 1 and
        // itemCount 20.
        listpage lPage = (listpage) obj;
        String urlMsg = "fis/surveydesign/list.do";
        mSenderObj.setUrlMsg(urlMsg);

        JSONObject pObject = new JSONObject();
        try {
            pObject.put("workIndex", workIndex);
            pObject.put("startPage",lPage.startPage);
            pObject.put("itemCount", lPage.itemCount);
            mSenderObj.setParam(pObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("### PARAM =>> " + pObject.toString());
        // The SURVEYDLIST reply fills a new sDesign and stores it as the work's input survey
        // design.
        subAction = constraints.ACTIONCODE.SURVEYDLIST;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }
    /**
     * 구조물/판넬/점 결과값 목록 조회
     * @param obj
     */
    public void Get_ResultJobList(Object obj) {

        mSenderObj.init();

        int workIndex = 0;
        if(magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        }   //현재 작업 인덱스 가져옴

        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);
        // This sends the same paging parameters as Get_JobList. Only the URL and sub-action
        // differ, and the reply is stored as the work's output survey design instead.
        listpage lPage = (listpage) obj;
        String urlMsg = "fis/surveydesign/result_list.do";
        mSenderObj.setUrlMsg(urlMsg);

        JSONObject pObject = new JSONObject();
        try {
            pObject.put("workIndex", workIndex);
            pObject.put("startPage",lPage.startPage);
            pObject.put("itemCount", lPage.itemCount);
            mSenderObj.setParam(pObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("### PARAM =>> " + pObject.toString());

        subAction = constraints.ACTIONCODE.SURVEYDRESULTLIST;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    @Override
    public void View_Job(Object obj) {
    }

    @Override
    public void Save_Job(Object obj) {

    }

    @Override
    public int initialize() {
        return 0;
    }

    /**
     * 실시설계도 점 결과값 반영
     * @param obj 결과값을 가진 성과.점기하량
     */
    public void uploadData(Object obj,int vertIdx){

        mSenderObj.init();

        int workIndex = 0;
        if (magnetMain != null) {
            workIndex = magnetMain.getSelectedWorkInfo().workIndex;
        } //현재 작업 인덱스 가져옴

        webcomm comm = new webcomm(magnetMain != null ? magnetMain.getUserInfo() : null, this, magnetMain != null ? magnetMain.getActivityContext() : null, actionKind);
        // obj must be a surveydesign. Its road and start-station fields go at the top level of the
        // parameter and its result points go as listcontent rows.
        surveydesign sResult = (surveydesign) obj;
        Vector resultList = sResult.getResultList();
        String urlMsg = "fis/surveydesign/result_update.do";
        mSenderObj.setUrlMsg(urlMsg);

        JSONArray array = new JSONArray();
        JSONObject pObject = new JSONObject();

        try {
            pObject.put("workIndex",workIndex);
            // vertIdx is sent under the name calcType.
            pObject.put("calcType",vertIdx);
            pObject.put("roadLeft",sResult.roadLeft);
            pObject.put("roadRight",sResult.roadRight);
            pObject.put("roadLeftSlope",sResult.roadLeftSlope);
            pObject.put("roadRightSlope",sResult.roadRightSlope);
            pObject.put("startStation",sResult.startStation);
            pObject.put("startStationGap",sResult.startStationGap);
            pObject.put("startStationLeft",sResult.startStationLeft);
            pObject.put("startStationRight",sResult.startStationRight);

            measurepoint mp;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null result list throws here, inside the try, and so takes the failure path below.
            for(int i = 0; i < resultList.size(); i++) {
                mp = new measurepoint();
                JSONObject row = new JSONObject();
                row.put("mpKind", ((measurepoint) resultList.elementAt(i)).mpKind);
                row.put("mpName", ((measurepoint) resultList.elementAt(i)).mpName);
                row.put("mpSecondName", ((measurepoint) resultList.elementAt(i)).mpSecondName);
                row.put("mpX", ((measurepoint) resultList.elementAt(i)).mpX);
                row.put("mpY", ((measurepoint) resultList.elementAt(i)).mpY);
                row.put("mpZ", ((measurepoint) resultList.elementAt(i)).mpZ);
                row.put("mpD", ((measurepoint) resultList.elementAt(i)).mpD);
                row.put("mpLEFTX", ((measurepoint) resultList.elementAt(i)).mpLEFTX);
                row.put("mpLEFTY", ((measurepoint) resultList.elementAt(i)).mpLEFTY);
                row.put("mpRIGHTX",((measurepoint) resultList.elementAt(i)).mpRIGHTX);
                row.put("mpRIGHTY",((measurepoint) resultList.elementAt(i)).mpRIGHTY);
                // A null mpRegDate makes format throw, which also lands in the catch below.
                row.put("mpRegDate",formatter.format(((measurepoint) resultList.elementAt(i)).mpRegDate));

                array.add(row);
            }

            pObject.put("listcontent", array);
            mSenderObj.setParam(pObject.toString());

        }catch (Exception e){
            e.printStackTrace();
            // Nothing is sent; the listener gets the failure as the 8500 reply.
            mSenderObj.setSubActionCode(constraints.ACTIONCODE.SURVEYDRESULTSAVE);
            mSenderObj.setRetCode(constraints.RETCODE.FAIL);
            mSenderObj.setErrCode(constraints.ERRORCODE.ERROR);
            // The failure event goes straight to the listener. Because the method returns here,
            // the work's output survey design is left unchanged.
            if (mListener != null)
                mListener.ariseGenEvent(mSenderObj, " ### SURVEY DESIGN FINISH", 10400);
            return;
        }

        System.out.println("### PARAM =>> " + pObject.toString());

        subAction = constraints.ACTIONCODE.SURVEYDRESULTSAVE;
        mSenderObj.setSubActionCode(subAction);

        comm.throwRequestData(mSenderObj, 0, fileDownFlag);

        // The output survey design is set to sResult as soon as the request is handed off, without
        // waiting for the server's ret. A later SURVEYDRESULTLIST reply replaces it.
        if (magnetMain != null) {
            magnetMain.getSelectedWorkInfo().workOutputSurveyDesign = sResult;
        }

    }
    
    /** The reply's "ret": 1 for an empty reply, -1 when the reply cannot be parsed. */
    private int replyRet(String retMsg) {
        // A null message throws on equals and also gives FAIL. For example, {"ret":1} gives 1,
        // while {} fails on get("ret").toString() and gives FAIL.
        try {
            if (retMsg.equals(""))
                return constraints.RETCODE.SUCCESS;
            JSONObject root = (JSONObject) new JSONParser().parse(retMsg);
            return Integer.parseInt(root.get("ret").toString());
        } catch (Exception e) {
            return constraints.RETCODE.FAIL;
        }
    }

    /** 서버에서 받은 데이터들을 가공해서 결과를 전달해주는 부분 */
	@Override
	public void ariseGenEvent(senderObject senderObj, String process,
			int message) {
		// 클라이언트의 이벤트 리스너에 이벤트를 리턴시킨다.
		switch (message) {
		// Start, progress and update events are forwarded with this object's mSenderObj, not with
		// the senderObj that webcomm passed in.
		case 10100:
			if (mListener != null)
				mListener.ariseGenEvent(mSenderObj, " ### SURVEY DESIGN START", 10100);
			break;
			
		case 10200:
			if (mListener != null)
				mListener.ariseGenEvent(mSenderObj, " ### SURVEY DESIGN DOING",	10200);
			break;
			
		case 10300:
			process = String.valueOf(senderObj.getProcess());
			if (mListener != null)
				mListener.ariseGenEvent(mSenderObj, " ### SURVEY DESIGN UPDATE", 10300);
			break;
			
		case 10400:
			// The reply text and sub-action code are read from the incoming senderObj, but results
			// are written to mSenderObj, which is what the listener receives.
			String retMsg = senderObj.getRetMessage();
			int subActionCode = senderObj.getSubActionCode();
			// Both codes start at success. The list branches change them only on failure, and the
			// other branches overwrite them from replyRet.
			int retCode = constraints.RETCODE.SUCCESS;
			int errCode = constraints.ERRORCODE.NORMAL;
			switch(subActionCode) {
					/** 8100 : 실시설계도 점 성과.점 리스트 조회 */
				case constraints.ACTIONCODE.SURVEYDLIST:
					// A fresh surveydesign per reply means earlier list results are never merged
					// with this one.
					sDesign = new surveydesign();
					JSONParser jParser = new JSONParser();
					try {
						
						// An empty reply gives error code 5120 and a null return object. A server
						// ret other than 1 gives 5110 and that ret as the return code.
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) jParser.parse(retMsg);
	
							int ret = Integer.parseInt(root.get("ret").toString());
							switch (ret) {
							case constraints.RETCODE.SUCCESS:
								
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								// A reply without listcontent makes iterator throw
								// NullPointerException, which ends in the catch with FAIL.
								JSONArray msgList = (JSONArray) root.get("listcontent");
								Iterator<JSONObject> iter = msgList.iterator();
								while(iter.hasNext())
								{
									measurepoint mpItem = new measurepoint();
	
									JSONObject jObject = iter.next();
	
									// A missing or non-numeric field throws here and ends the loop
									// through the catch. Points added before it stay in sDesign, and the
									// listener gets return code -1 and 5110.
									mpItem.mpIdx = Integer.parseInt(jObject.get("mpIdx").toString());
									mpItem.mpName = jObject.get("mpName").toString();
									mpItem.mpX = Double.parseDouble(jObject.get("mpX").toString());
									mpItem.mpY = Double.parseDouble(jObject.get("mpY").toString());
									mpItem.mpZ = Double.parseDouble(jObject.get("mpZ").toString());
									mpItem.mpA1 = Double.parseDouble(jObject.get("mpA1").toString());
									mpItem.mpA2 = Double.parseDouble(jObject.get("mpA2").toString());
									// Only the index, name, coordinates and mpA1, mpA2 and mpR are
									// read from each row. Other measurepoint fields are left as
									// the constructor set them.
									mpItem.mpR = Double.parseDouble(jObject.get("mpR").toString());
	
									sDesign.add(mpItem);		// 성과.점의 입력
	
									// Each row is appended to the return objects, so the listener
									// sees every parsed point. The full list is also held in
									// sDesign.
									mSenderObj.setRetObject(mpItem);
								}
								errCode = constraints.ERRORCODE.NORMAL;
								break;
								/** 에러 처리 */
							default:
								errCode = constraints.ERRORCODE.ERROR;
								/** 결과값을 받을수 없으면 NULL 처리 */
								mSenderObj.setRetObject(null);
								retCode = ret;
							}
						}
						else {
							errCode = constraints.ERRORCODE.CRITICAL;
							/** 결과값을 받을수 없으면 NULL 처리 */
							mSenderObj.setRetObject(null);
							magnetLog.i(" ### Return String is NULL");
						}
					} catch (Exception e) {
						// Any exception ends here with FAIL and ERROR. This includes a null reply,
						// a root that is not a JSON object, or a missing or non-numeric ret.
						e.printStackTrace();
						retCode = constraints.RETCODE.FAIL;
						errCode = constraints.ERRORCODE.ERROR;
					}
					
					// The listener always gets the incoming message text as the return message,
					// whatever the outcome.
					mSenderObj.setRetMessage(senderObj.getMessage());
					/** 리턴값 설정 */
					mSenderObj.setRetCode(retCode);
					// After the codes are set, sDesign is stored as the work's input survey design
					// even when the reply failed. A failed reply therefore leaves an empty or
					// partly filled set there.
					mSenderObj.setErrCode(errCode);
					
					/** 작업파일에 저장( 입력 설계도 점 읽기 ) */
					if (magnetMain != null)
						magnetMain.getSelectedWorkInfo().workInputSurveyDesign = sDesign;
					break;
					/** 8150 : 실시설계도 점 성과.점 결과값 리스트 조회 */
				case constraints.ACTIONCODE.SURVEYDRESULTLIST:
					// Same flow as SURVEYDLIST, but each row also carries kind, second name, mpD
					// and the left and right X and Y values instead of mpA1, mpA2 and mpR. The set
					// becomes the work's output survey design.
					sDesign = new surveydesign();
					jParser = new JSONParser();
					try {
						
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) jParser.parse(retMsg);
	
							int ret = Integer.parseInt(root.get("ret").toString());
							switch (ret) {
							case constraints.RETCODE.SUCCESS:
								
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								JSONArray msgList = (JSONArray) root.get("listcontent");
								Iterator<JSONObject> iter = msgList.iterator();
								while(iter.hasNext())
								{
									measurepoint mpItem = new measurepoint();
	
									JSONObject jObject = iter.next();
	
									mpItem.mpIdx = Integer.parseInt(jObject.get("mpIdx").toString());
									mpItem.mpKind = jObject.get("mpKind").toString();
									mpItem.mpName = jObject.get("mpName").toString();
									mpItem.mpSecondName = jObject.get("mpSecondName").toString();
									mpItem.mpX = Double.parseDouble(jObject.get("mpX").toString());
									mpItem.mpY = Double.parseDouble(jObject.get("mpY").toString());
									mpItem.mpZ = Double.parseDouble(jObject.get("mpZ").toString());
									mpItem.mpD = Double.parseDouble(jObject.get("mpD").toString());
									mpItem.mpLEFTX = Double.parseDouble(jObject.get("mpLEFTX").toString());
									mpItem.mpLEFTY = Double.parseDouble(jObject.get("mpLEFTY").toString());
									mpItem.mpRIGHTX = Double.parseDouble(jObject.get("mpRIGHTX").toString());
									mpItem.mpRIGHTY = Double.parseDouble(jObject.get("mpRIGHTY").toString());
	
									sDesign.add(mpItem);		// 성과.점의 입력
	
									mSenderObj.setRetObject(mpItem);
								}
								errCode = constraints.ERRORCODE.NORMAL;
								break;
								/** 에러 처리 */
							default:
								errCode = constraints.ERRORCODE.ERROR;
								/** 결과값을 받을수 없으면 NULL 처리 */
								mSenderObj.setRetObject(null);
								// As in 8100, a failed 8150 reply passes the server's ret value
								// to the listener as the return code.
								retCode = ret;
							}
						}
						else {
							errCode = constraints.ERRORCODE.CRITICAL;
							/** 결과값을 받을수 없으면 NULL 처리 */
							mSenderObj.setRetObject(null);
							magnetLog.i(" ### Return String is NULL");
						}
					} catch (Exception e) {
						e.printStackTrace();
						retCode = constraints.RETCODE.FAIL;
						errCode = constraints.ERRORCODE.ERROR;
					}
					
					mSenderObj.setRetMessage(senderObj.getMessage());
					/** 리턴값 설정 */
					mSenderObj.setRetCode(retCode);
					mSenderObj.setErrCode(errCode);
					
					/** 작업파일에 저장( 결과 설계도 점 읽기 ) */
					if (magnetMain != null)
						magnetMain.getSelectedWorkInfo().workOutputSurveyDesign = sDesign;
					break;
					// 성과.점의 추가
				case constraints.ACTIONCODE.SURVEYDADD:
					// retMsg is read again from the same senderObj, so it equals the value taken
					// before the switch.
					retMsg = senderObj.getRetMessage();
					JSONParser parser = new JSONParser();
					try {
						
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) parser.parse(retMsg);
	
							// The add, modify, delete and update replies are parsed but not
							// branched on here. The listener gets the server's ret as return code
							// (-1 when the reply cannot be parsed), and error code 5110 when it is
							// not 1.
							switch(Integer.parseInt(root.get("ret").toString()))
							{
							default:
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					/** 리턴값 설정 */
					retCode = replyRet(retMsg);
					// An empty reply counts as SUCCESS here, while the two list branches treat it
					// as CRITICAL with a null return object.
					mSenderObj.setRetCode(retCode);
					mSenderObj.setErrCode(retCode == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
					break;
					// 성과.점의 변경
				case constraints.ACTIONCODE.SURVEYDMOD:
					retMsg = senderObj.getRetMessage();
					parser = new JSONParser();
					try {
						
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) parser.parse(retMsg);
	
							switch(Integer.parseInt(root.get("ret").toString()))
							{
							default:
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					/** 리턴값 설정 */
					retCode = replyRet(retMsg);
					mSenderObj.setRetCode(retCode);
					mSenderObj.setErrCode(retCode == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
					break;
					// 성과.점의 삭제
				case constraints.ACTIONCODE.SURVEYDDEL:
					retMsg = senderObj.getRetMessage();
					parser = new JSONParser();
					try {
						
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) parser.parse(retMsg);
	
							switch(Integer.parseInt(root.get("ret").toString()))
							{
							default:
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					/** 리턴값 설정 */
					retCode = replyRet(retMsg);
					mSenderObj.setRetCode(retCode);
					mSenderObj.setErrCode(retCode == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
					break;
					// 성과.점 결과값 반영
				case constraints.ACTIONCODE.SURVEYDRESULTSAVE:
					// The save reply gets the same handling as add, modify and delete. The work's
					// output survey design was already set when uploadData sent the request,
					// whatever ret comes back.
					retMsg = senderObj.getRetMessage();
					parser = new JSONParser();
					try {
						
						if(!retMsg.equals(""))
						{
							JSONObject root = (JSONObject) parser.parse(retMsg);
	
							switch(Integer.parseInt(root.get("ret").toString()))
							{
							default:
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					/** 리턴값 설정 */
					retCode = replyRet(retMsg);
					mSenderObj.setRetCode(retCode);
					mSenderObj.setErrCode(retCode == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
					break;
	
				// An unknown sub-action leaves mSenderObj as it was, yet the listener below is
				// still sent the finish event.
				default:
				{
				}
				break;
			}
			
			if (mListener != null)
				mListener.ariseGenEvent(mSenderObj, " ### SURVEY DESIGN FINISH", 10400);
			break;
		}
	}
}
