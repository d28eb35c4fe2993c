package com.quadaro.fislib.fis;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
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
	Map<String, String> urlTable = null;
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

	private void request(String action, JSONObject json, int subAction) {
		mSenderObj.init();
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg(urlTable.get(action));
		mSenderObj.setCmd(urlTable.get("cmd"));
		mSenderObj.setParam(json == null ? "" : json.toString());
		mSenderObj.setSubActionCode(subAction);
		System.out.println("### PARAM =>> " + mSenderObj.getParam());

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	public void Get_JobList(JSONObject json) {
		request("list", json, 30100);
	}

	public void Add_Job(JSONObject json) {
		request("add", json, 30200);
	}

	public void Del_Job(JSONObject json) {
		request("del", json, 30300);
	}

	public void Get_Job(JSONObject json) {
		request("get", json, 30400);
	}

	public void Mod_Job(JSONObject json) {
		request("mod", json, 30500);
	}

	/** 저장 (사진 올리기): json 의 localPath ("경로|경로") 파일들을 함께 보낸다. */
	@SuppressWarnings("unchecked")
	public void Save_Job(JSONObject json) {
		fileDownFlag = 1;
		Vector files = new Vector();
		String localPath = json.optString("localPath", "");
		if (!"".equals(localPath)) {
			for (String path : localPath.split("\\|")) files.add(path);
		}
		mSenderObj.init();
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg(urlTable.get("save"));
		mSenderObj.setCmd(urlTable.get("cmd"));
		mSenderObj.setParam(json.toString());
		mSenderObj.setSubActionCode(30600);
		mSenderObj.setpFile(files);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
		fileDownFlag = 0;
	}

	public void Report_Job(JSONObject json) {
		request("report", json, 30700);
	}

	public void Download_Job(JSONObject json) {
		request("download", json, 30800);
	}

	/** 도근점 조회 (표의 list 주소). */
	public void Get_Dogeunjeom(JSONObject json) {
		request("list", json, 30900);
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		if (event != 10400) {
			if (mListener != null) mListener.ariseGenEvent(mSenderObj, " ### FIS " + event, event);
			return;
		}

		int rCode = -1;
		int eCode = 5110;
		String retStr = sobj.getRetMessage();
		mSenderObj.setMessage(sobj.getMessage());
		try {
			if (retStr == null || retStr.equals("")) {
				eCode = 5120;
				magnetLog.i(" ### Return String is NULL");
			} else {
				JSONObject returnObj = new JSONObject(retStr);
				rCode = returnObj.has("ret") ? returnObj.getInt("ret") : -1;
				if (rCode == 1) {
					eCode = 5140;
					if (returnObj.has("content")) mSenderObj.setRetObject(returnObj.get("content").toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			rCode = -1;
		}
		mSenderObj.setRetMessage(retStr);
		mSenderObj.setRetCode(rCode);
		mSenderObj.setErrCode(eCode);

		if (mListener != null) {
			mListener.ariseGenEvent(mSenderObj, " ### FIS FINISH", 10400);
		}
	}
}
