/*
 * Sends the requests of one FIS menu. urlTable maps action keys to request paths and also holds
 * the cmd. Each public call goes through request, except Save_Job, which builds its own sender so
 * it can attach files. In both cases mSenderObj is reset and filled, then handed to webcomm with
 * this object as the callback. ariseGenEvent relays the intermediate events and, on 10400, sets
 * the return code and content. Get_Dogeunjeom uses the list path with its own sub-action code, so
 * its replies can be told apart.
 */
package com.quadaro.fislib.fis;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

/**
 * FIS 메뉴 공통 요청. urlTable (smfs FisUrl 의 표) 의 list/get/add/mod/del/save/report/download 주소로
 * JSON 을 보내고, cmd 는 응답에 실려 돌아온다 (한 리스너가 여러 FisOperation 을 구분할 때 쓴다).
 * 결과: retMessage 는 응답 JSON, retObject(0) 은 content 배열 문자열, retCode 는 응답의 ret (1 성공, -1 오류).
 * 오프라인에서는 LocalTask 가 답한다 (FIS 표는 화면들이 fisDB 클래스로 직접 읽고 쓴다).
 */
public class FisOperation extends MagException implements magnetListner {

	magnetLibMain magnetMain = null;
	/**
	 * Must contain every action key used plus "cmd"; a missing key makes Map.get return null for
	 * that path.
	 */
	Map<String, String> urlTable = null;
	/**
	 * Stays 0 except during a Save_Job call.
	 */
	int fileDownFlag = 0;
	protected magnetListner mListener = null;
	protected senderObject mSenderObj = null;

	public FisOperation(magnetLibMain magnetMain, Map<String, String> urlTable) {
		if (magnetMain != null) {
			this.magnetMain = magnetMain;
		}
		this.urlTable = urlTable;
		mSenderObj = new senderObject();
	}

	public void setEventListener(magnetListner listener) {
		if (listener == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		} else {
			mListener = listener;
		}
	}

	/**
	 * Shared by every request except Save_Job: reset the sender, fill path, cmd, param and
	 * sub-action, then send.
	 */
	private void request(String action, JSONObject json, int subAction) {
		mSenderObj.init();
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg(urlTable.get(action));
		// Every action of this instance carries the same cmd, taken from the table.
		mSenderObj.setCmd(urlTable.get("cmd"));
		// A null json is sent as an empty param.
		mSenderObj.setParam(json == null ? "" : json.toString());
		mSenderObj.setSubActionCode(subAction);
		System.out.println("### PARAM =>> " + mSenderObj.getParam());

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	public void Get_JobList(JSONObject json) {
		request("list", json, constraints.ACTIONCODE.FIS_LIST);
	}

	public void Add_Job(JSONObject json) {
		request("add", json, constraints.ACTIONCODE.FIS_ADD);
	}

	public void Del_Job(JSONObject json) {
		request("del", json, constraints.ACTIONCODE.FIS_DEL);
	}

	public void Get_Job(JSONObject json) {
		request("get", json, constraints.ACTIONCODE.FIS_GET);
	}

	public void Mod_Job(JSONObject json) {
		request("mod", json, constraints.ACTIONCODE.FIS_MOD);
	}

	/** 저장 (사진 올리기): json 의 localPath ("경로|경로") 파일들을 함께 보낸다. */
	@SuppressWarnings("unchecked")
	public void Save_Job(JSONObject json) {
		// The flag is raised for this call only and reset after throwRequestData returns, so later
		// requests go out with 0 whenever the reply arrives.
		fileDownFlag = 1;
		Vector files = new Vector();
		// optString treats a missing localPath the same as an empty one, giving no files; unlike
		// request, json must be non-null here.
		String localPath = json.optString("localPath", "");
		if (!"".equals(localPath)) {
			// The split uses an escaped '|' because split takes a regex; "a.jpg|b.jpg" gives two
			// paths.
			for (String path : localPath.split("\\|")) files.add(path);
		}
		mSenderObj.init();
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg(urlTable.get("save"));
		mSenderObj.setCmd(urlTable.get("cmd"));
		mSenderObj.setParam(json.toString());
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.FIS_SAVE);
		mSenderObj.setpFile(files);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
		fileDownFlag = 0;
	}

	public void Report_Job(JSONObject json) {
		request("report", json, constraints.ACTIONCODE.FIS_REPORT);
	}

	public void Download_Job(JSONObject json) {
		request("download", json, constraints.ACTIONCODE.FIS_DOWNLOAD);
	}

	/** 도근점 조회 (표의 list 주소). */
	public void Get_Dogeunjeom(JSONObject json) {
		request("list", json, constraints.ACTIONCODE.FIS_DOGEUN);
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		// Anything but the final event is relayed with mSenderObj and nothing else is done.
		if (event != 10400) {
			if (mListener != null) mListener.ariseGenEvent(mSenderObj, " ### FIS " + event, event);
			return;
		}

		int rCode = constraints.RETCODE.FAIL;
		int eCode = constraints.ERRORCODE.ERROR;
		String retStr = sobj.getRetMessage();
		// The message is copied before parsing so it survives a parse failure.
		mSenderObj.setMessage(sobj.getMessage());
		try {
			if (retStr == null || retStr.equals("")) {
				eCode = constraints.ERRORCODE.CRITICAL;
				magnetLog.i(" ### Return String is NULL");
			} else {
				JSONObject returnObj = new JSONObject(retStr);
				// A reply without ret counts as FAIL instead of throwing.
				rCode = returnObj.has("ret") ? returnObj.getInt("ret") : constraints.RETCODE.FAIL;
				if (rCode == constraints.RETCODE.SUCCESS) {
					eCode = constraints.ERRORCODE.NORMAL;
					// content is stored as its JSON text, for example an array string, and only on
					// success.
					if (returnObj.has("content")) mSenderObj.setRetObject(returnObj.get("content").toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			rCode = constraints.RETCODE.FAIL;
		}
		// The raw reply is kept even on failure, so the listener can still read what the server
		// sent.
		mSenderObj.setRetMessage(retStr);
		mSenderObj.setRetCode(rCode);
		mSenderObj.setErrCode(eCode);

		if (mListener != null) {
			mListener.ariseGenEvent(mSenderObj, " ### FIS FINISH", 10400);
		}
	}
}
