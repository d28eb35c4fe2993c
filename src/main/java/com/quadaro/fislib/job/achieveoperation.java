/*
 * Sends the results requests. The request methods build a JSON param from a listpage, reset the
 * shared mSenderObj and call send. Down_Job and Save_Job also put the file list and directory on
 * the sender; NetworkTask reads these as the names to fetch or the paths to upload. ariseGenEvent
 * relays the intermediate events. On 10400 it hands point-list replies to
 * designoperarion.readPointList and parses all other replies here, then forwards mSenderObj to the
 * listener.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 성과 요청: 12000 기간별 측정점 목록 (로컬 DB), 12100 파일 올리기, 12200 파일 받기, 12300 서버 파일 목록.
 * 12300 응답의 content 항목 {"pName", "pUrl"} 은 fileinfo 로 돌려준다.
 */
public class achieveoperation extends MagException implements magnetListner, communicate {

	magnetLibMain magnetMain = null;
	/**
	 * Set by send to the code of the latest request.
	 */
	int subAction = 0;
	int fileDownFlag = 0;
	protected magnetListner mListener = null;
	protected senderObject mSenderObj = null;

	public achieveoperation(magnetLibMain magnetMain) {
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

	/**
	 * Does not reset the sender; every caller calls init first.
	 */
	private void send(String url, JSONObject param, int code) {
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg(url);
		mSenderObj.setParam(param.toString());
		System.out.println("### PARAM =>> " + param.toString());
		subAction = code;
		mSenderObj.setSubActionCode(code);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/** 기간 (srart_date ~ end_date) 과 조사 구분 (pick_SurveyKind) 으로 선택 작업의 측정점을 읽는다. */
	@SuppressWarnings("unchecked")
	@Override
	public void Get_JobList(Object obj) {
		listpage page = (listpage) obj;
		mSenderObj.init();
		fileDownFlag = 0;
		JSONObject param = new JSONObject();
		// workIndex is 0 when no work is selected.
		param.put("workIndex", (magnetMain.getSelectedWorkInfo() != null) ? magnetMain.getSelectedWorkInfo().workIndex : 0);
		param.put("surveyKind", page.pick_SurveyKind);
		param.put("startdate", page.srart_date);
		param.put("enddate", page.end_date);
		send("fis/achieve/list.do", param, constraints.ACTIONCODE.LOCALLIST);
	}

	@SuppressWarnings("unchecked")
	private JSONObject fileParam(listpage page) {
		JSONObject param = new JSONObject();
		param.put("workIdx", page.workIdx);
		param.put("userId", page.userId);
		param.put("pick_fileName", page.makeJsonParameter(page.pick_fileName));
		param.put("pick_fileType", page.pick_fileType);
		return param;
	}

	/** 서버 파일 목록. */
	public void Down_JobList(Object obj) {
		mSenderObj.init();
		fileDownFlag = 0;
		// Listing sends with flag 0.
		send("fis/file/downlist.do", fileParam((listpage) obj), constraints.ACTIONCODE.FILEDOWNLIST);
	}

	/** pick_fileName 의 파일들을 pick_downDir 로 받는다. */
	public void Down_Job(Object obj) {
		listpage page = (listpage) obj;
		mSenderObj.init();
		// Download and upload both send flag 1; NetworkTask chooses the download path from the
		// FILEDOWN sub-action code.
		fileDownFlag = 1;
		mSenderObj.setpFile(page.pick_fileName);
		// Downloaded files are written here by base name.
		mSenderObj.setpDownDir(page.pick_downDir);
		send("fis/file/down.do", fileParam(page), constraints.ACTIONCODE.FILEDOWN);
	}

	/** pick_fileName 의 파일들을 올린다. */
	@Override
	public void Save_Job(Object obj) {
		listpage page = (listpage) obj;
		mSenderObj.init();
		fileDownFlag = 1;
		mSenderObj.setpFile(page.pick_fileName);
		mSenderObj.setpDownDir(page.pick_downDir);
		send("fis/file/add.do", fileParam(page), constraints.ACTIONCODE.FILEADD);
	}

	@Override
	public void Get_Job(Object obj) {
	}

	@Override
	public void Add_Job(Object obj) {
	}

	@Override
	public void View_Job(Object obj) {
	}

	@Override
	public void Mod_Job(Object obj) {
	}

	@Override
	public void Del_Job(Object obj) {
	}

	@Override
	public boolean Select_Job(Object obj) {
		return false;
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		if (event != 10400) {
			if (event == 10300) sobj.getProcess();
			if (mListener != null) mListener.ariseGenEvent(mSenderObj, " ### ACHIEVE " + event, event);
			return;
		}

		String retStr = sobj.getRetMessage();
		mSenderObj.setRetMessage(retStr);
		mSenderObj.setMessage(sobj.getMessage());
		if (sobj.getSubActionCode() == constraints.ACTIONCODE.LOCALLIST) {
			mSenderObj.setRetCode(designoperarion.readPointList(retStr, mSenderObj, null));
		} else {
			int ret = constraints.RETCODE.FAIL;
			try {
				JSONObject reply = (JSONObject) new JSONParser().parse(retStr);
				// A missing ret or an empty reply throws, which gives FAIL.
				ret = Integer.parseInt(reply.get("ret").toString());
				// Only file-list replies produce fileinfo objects; a download reply such as
				// {"ret":1,"rs":2} yields just the code.
				if (ret == constraints.RETCODE.SUCCESS && sobj.getSubActionCode() == constraints.ACTIONCODE.FILEDOWNLIST) {
					JSONArray content = (JSONArray) reply.get("content");
					for (Iterator it = content.iterator(); it.hasNext();) {
						JSONObject item = (JSONObject) it.next();
						fileinfo fi = new fileinfo();
						fi.pName = designoperarion.str(item.get("pName"), "");
						fi.pUrl = designoperarion.str(item.get("pUrl"), "");
						mSenderObj.setRetObject(fi);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = constraints.RETCODE.FAIL;
			}
			// Keeps 1 or -10000 and maps anything else to FAIL; for example, a partly failed
			// download with ret -1 reports FAIL with errCode ERROR.
			mSenderObj.setRetCode(ret == constraints.RETCODE.SUCCESS || ret == -10000 ? ret : constraints.RETCODE.FAIL);
			mSenderObj.setErrCode(ret == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
		}

		if (mListener != null) {
			mListener.ariseGenEvent(mSenderObj, " ### ACHIEVE FINISH", 10400);
		}
	}
}
