/*
 * Sends stakeout-result list, add, delete, modify and get requests and uploads files, reusing
 * designoperarion's static JSON and reply helpers. Each request method resets the shared
 * mSenderObj and calls send() with a new webcomm. The finish event (10400) in ariseGenEvent parses
 * the reply according to the stored sub-action code and forwards mSenderObj to mListener. Other
 * events are forwarded without parsing. A list reply replaces the selected work's stakeoutMeasure
 * with a new stakeout object.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;

import java.util.Vector;

import org.json.simple.JSONObject;

/**
 * 측설(스테이크 아웃) 결과점 요청: 10100 목록, 10200 추가, 10300 삭제, 10400 수정, 10500 조회,
 * 12100 파일 올리기. 요청 코드 10100~10400 은 이벤트 코드와 같은 값이므로 getSubActionCode() 로 구분한다.
 * 목록 응답은 작업의 stakeoutMeasure 에 넣는다. 추가/수정/삭제는 retCode 1, errCode 5140 으로 알린다
 * (추가의 점 번호는 retMessage 의 rs).
 */
public class stakeoutoperation extends MagException implements magnetListner, communicate {

	magnetLibMain magnetMain = null;
	int subAction = 0;
	/**
	 * Passed to every throwRequestData call; only Save_Job raises it to 1, and only for its own
	 * request.
	 */
	int fileDownFlag = 0;
	int actionKind = 110;		// SURVEYKIND.STAKEOUTRESULT
	protected magnetListner mListener = null;
	protected senderObject mSenderObj = null;

	public stakeoutoperation(magnetLibMain magnetMain) {
		if (magnetMain != null) {
			this.magnetMain = magnetMain;
		}
		mSenderObj = new senderObject();
	}

	public void setEventListener(magnetListner listener) {
		if (listener == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		} else {
			mListener = listener;
		}
	}

	@Override
	public int initialize() {
		return 0;
	}

	private int selectedWorkIndex() {
		return (magnetMain != null && magnetMain.getSelectedWorkInfo() != null) ? magnetMain.getSelectedWorkInfo().workIndex : 0;
	}

	/**
	 * Expects mSenderObj.init() to have run first; ariseGenEvent later switches on the sub-action
	 * code stored here.
	 */
	private void send(webcomm comm, String url, String param, int code) {
		mSenderObj.setUrlMsg(url);
		mSenderObj.setParam(param);
		System.out.println("### PARAM =>> " + param);
		subAction = code;
		mSenderObj.setSubActionCode(code);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Builds a new webcomm for each request, and dereferences magnetMain, so magnetMain must not
	 * be null.
	 */
	private webcomm comm() {
		return new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
	}

	@SuppressWarnings("unchecked")
	private String pickParam(Object obj) {
		JSONObject param = new JSONObject();
		param.put("workIndex", selectedWorkIndex());
		// Shared by Del_Job and Get_Job; picked items [3, 7] are sent as "3|7".
		param.put("pick_itemIDX", ((listpage) obj).makeJsonParameter(((listpage) obj).pick_itemIDX));
		return param.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Get_JobList(Object obj) {
		mSenderObj.init();
		JSONObject param = new JSONObject();
		param.put("workIndex", selectedWorkIndex());
		param.put("startPage", ((listpage) obj).startPage);
		param.put("itemCount", ((listpage) obj).itemCount);
		send(comm(), "fis/stakeout/list.do", param.toString(), constraints.ACTIONCODE.STAKEOUTLIST);
	}

	@Override
	public void Add_Job(Object obj) {
		mSenderObj.init();
		send(comm(), "fis/stakeout/add.do", designoperarion.listContent((Vector) obj, selectedWorkIndex()), constraints.ACTIONCODE.STAKEOUTADD);
	}

	@Override
	public void Del_Job(Object obj) {
		mSenderObj.init();
		send(comm(), "fis/stakeout/del.do", pickParam(obj), constraints.ACTIONCODE.STAKEOUTDEL);
	}

	@Override
	public void Mod_Job(Object obj) {
		mSenderObj.init();
		// Unlike the design Mod_Job, every point in the Vector is sent, all inside listcontent.
		send(comm(), "fis/stakeout/mod.do", designoperarion.listContent((Vector) obj, selectedWorkIndex()), constraints.ACTIONCODE.STAKEOUTMOD);
	}

	@Override
	public void Get_Job(Object obj) {
		mSenderObj.init();
		send(comm(), "fis/stakeout/get.do", pickParam(obj), constraints.ACTIONCODE.STAKEOUTGET);
	}

	/** 측설 사진 등 파일 올리기 (pick_fileName 의 파일들). */
	@SuppressWarnings("unchecked")
	@Override
	public void Save_Job(Object obj) {
		listpage page = (listpage) obj;
		mSenderObj.init();
		// Set to 1 only around this upload and put back to 0 after throwRequestData returns, so
		// later requests go out with 0.
		fileDownFlag = 1;
		JSONObject param = new JSONObject();
		param.put("workIdx", page.workIdx);
		param.put("userId", page.userId);
		param.put("pick_fileName", page.makeJsonParameter(page.pick_fileName));
		param.put("pick_fileType", page.pick_fileType);
		// mSenderObj keeps the listpage's own pick_fileName Vector, not a copy of it.
		mSenderObj.setpFile(page.pick_fileName);
		mSenderObj.setpDownDir(page.pick_downDir);
		// This webcomm is built without actionKind, unlike the one from comm().
		send(new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext()), "fis/file/add.do", param.toString(), constraints.ACTIONCODE.FILEADD);
		fileDownFlag = 0;
	}

	@Override
	public void View_Job(Object obj) {
		Get_Job(obj);
	}

	@Override
	public boolean Select_Job(Object obj) {
		return false;
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		if (event != 10400) {
			if (event == 10300) sobj.getProcess();
			if (mListener != null) mListener.ariseGenEvent(mSenderObj, " ### STAKEOUT " + event, event);
			return;
		}

		String retStr = sobj.getRetMessage();
		mSenderObj.setRetMessage(retStr);
		mSenderObj.setMessage(sobj.getMessage());
		switch (sobj.getSubActionCode()) {
			case constraints.ACTIONCODE.STAKEOUTLIST:
				// A new stakeout replaces stakeoutMeasure instead of clearing the old one, so
				// Vectors taken from the previous stakeoutMeasure keep their points.
				stakeout result = new stakeout();
				mSenderObj.setRetCode(designoperarion.readPointList(retStr, mSenderObj, result.getStakeOutList()));
				if (magnetMain != null && magnetMain.getSelectedWorkInfo() != null) {
					// Assigned even when the reply failed, which leaves the selected work with an
					// empty or partly filled list.
					magnetMain.getSelectedWorkInfo().stakeoutMeasure = result;
				}
				break;
			case constraints.ACTIONCODE.STAKEOUTGET:
				mSenderObj.setRetCode(designoperarion.readPointList(retStr, mSenderObj, null));
				break;
			case constraints.ACTIONCODE.STAKEOUTADD:
			case constraints.ACTIONCODE.STAKEOUTDEL:
			case constraints.ACTIONCODE.STAKEOUTMOD:
				mSenderObj.setRetCode(designoperarion.readRet(retStr));
				mSenderObj.setErrCode(mSenderObj.getRetCode() == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
				break;
			case constraints.ACTIONCODE.FILEADD:
				int ret = constraints.RETCODE.FAIL;
				try {
					// Parsed here rather than through readRet; any parse error leaves ret at FAIL.
					ret = Integer.parseInt(((JSONObject) new org.json.simple.parser.JSONParser().parse(retStr)).get("ret").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				mSenderObj.setRetCode(ret == constraints.RETCODE.SUCCESS ? constraints.RETCODE.SUCCESS : constraints.RETCODE.FAIL);
				mSenderObj.setErrCode(ret == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
				break;
			default:
				break;
		}

		if (mListener != null) {
			mListener.ariseGenEvent(mSenderObj, " ### STAKEOUT FINISH", 10400);
		}
	}
}
