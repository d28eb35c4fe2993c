/*
 * Sends design-point list, add, delete, get and modify requests to the server and turns the
 * replies back into measurepoint objects. Each request method resets the shared mSenderObj and
 * builds a JSON parameter. It then calls send(), which stores the URL, the parameter and the
 * sub-action code before handing the object to a new webcomm. Replies come back through
 * ariseGenEvent, which parses only the finish event (10400) and picks its parsing by the stored
 * sub-action code. Every event is passed on to mListener together with mSenderObj. The static
 * helpers listContent, toJson, fromJson, readRet and readPointList are shared with
 * stakeoutoperation.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 설계점 (작업의 workMeasure) 요청: 5100 목록, 5200 추가, 5300 삭제, 5400 조회, 5500 수정.
 * 목록 응답의 점들은 workMeasure 에 다시 채우고 결과 (retObject) 로도 돌려준다 (같은 객체).
 * 추가/수정/삭제는 다른 점 operation 처럼 언제나 retCode 1, errCode 5140 으로 알린다.
 */
public class designoperarion extends MagException implements magnetListner, communicate {

	/**
	 * Shared by toJson and fromJson, so a date written by one can be read back by the other.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	magnetLibMain magnetMain = null;
	int subAction = 0;
	/**
	 * Passed as the third argument of every throwRequestData call; nothing in this class changes
	 * it from 0.
	 */
	int fileDownFlag = 0;
	int actionKind = 1;		// SURVEYKIND.STAKEOUTDESIGN
	protected magnetListner mListener = null;
	/**
	 * One request object reused for every request and its reply; a second request sent before the
	 * first reply arrives resets it, because each request method calls init().
	 */
	protected senderObject mSenderObj = null;

	/**
	 * A null magnetMain is accepted here, but send() calls magnetMain.getUserInfo(), so any
	 * request needs a non-null one.
	 */
	public designoperarion(magnetLibMain magnetMain) {
		if (magnetMain != null) {
			this.magnetMain = magnetMain;
		}
		mSenderObj = new senderObject();
	}

	/**
	 * A null listener is refused with a console message, and the previous listener stays in place.
	 */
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
	 * Falls back to 0 when there is no magnetMain or no selected work, so requests then carry
	 * workIndex 0.
	 */
	int selectedWorkIndex() {
		return (magnetMain != null && magnetMain.getSelectedWorkInfo() != null) ? magnetMain.getSelectedWorkInfo().workIndex : 0;
	}

	/**
	 * Must run after the caller's mSenderObj.init(), since init() would wipe the URL, parameter
	 * and sub-action code set here; ariseGenEvent later switches on that sub-action code.
	 */
	void send(String url, String param, int code) {
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext(), actionKind);
		mSenderObj.setUrlMsg(url);
		mSenderObj.setParam(param);
		System.out.println("### PARAM =>> " + param);
		subAction = code;
		mSenderObj.setSubActionCode(code);
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Get_JobList(Object obj) {
		mSenderObj.init();
		JSONObject param = new JSONObject();
		param.put("workIndex", selectedWorkIndex());
		// obj must be a listpage, otherwise the cast throws ClassCastException; startPage and
		// itemCount go to the server unchanged.
		param.put("startPage", ((listpage) obj).startPage);
		param.put("itemCount", ((listpage) obj).itemCount);
		send("fis/design/list.do", param.toString(), constraints.ACTIONCODE.POINTLIST);
	}

	@Override
	public void Add_Job(Object obj) {
		mSenderObj.init();
		// obj must be a Vector of measurepoint; all points go into one listcontent array, and each
		// is tagged with the selected workIndex.
		send("fis/design/add.do", listContent((Vector) obj, selectedWorkIndex()), constraints.ACTIONCODE.POINTADD);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Del_Job(Object obj) {
		mSenderObj.init();
		JSONObject param = new JSONObject();
		param.put("workIndex", selectedWorkIndex());
		// makeJsonParameter joins the picked items with "|", so items 3 and 7 are sent as "3|7".
		param.put("pick_itemIDX", ((listpage) obj).makeJsonParameter(((listpage) obj).pick_itemIDX));
		send("fis/design/del.do", param.toString(), constraints.ACTIONCODE.POINTDEL);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void Get_Job(Object obj) {
		mSenderObj.init();
		JSONObject param = new JSONObject();
		param.put("workIndex", selectedWorkIndex());
		param.put("pick_itemIDX", ((listpage) obj).makeJsonParameter(((listpage) obj).pick_itemIDX));
		send("fis/design/get.do", param.toString(), constraints.ACTIONCODE.POINTGET);
	}

	/** 첫 점을 고친다 (점 항목이 맨 위에 오는 한 개의 JSON). */
	@Override
	public void Mod_Job(Object obj) {
		mSenderObj.init();
		Vector points = (Vector) obj;
		// Only element 0 is sent; an empty Vector makes elementAt(0) throw
		// ArrayIndexOutOfBoundsException.
		send("fis/design/mod.do", toJson((measurepoint) points.elementAt(0), selectedWorkIndex()).toString(), constraints.ACTIONCODE.POINTMOD);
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
	public void Save_Job(Object obj) {
	}

	/** 점 목록을 {"listcontent":[...]} 로 만든다. */
	@SuppressWarnings("unchecked")
	static String listContent(Vector points, int workIndex) {
		// An empty Vector still gives a valid body, {"listcontent":[]}.
		JSONArray list = new JSONArray();
		for (int i = 0; i < points.size(); i++) {
			list.add(toJson((measurepoint) points.elementAt(i), workIndex));
		}
		JSONObject param = new JSONObject();
		param.put("listcontent", list);
		return param.toString();
	}

	/** 점 한 개의 JSON (서버/LocalTask 의 점 항목). */
	@SuppressWarnings("unchecked")
	static JSONObject toJson(measurepoint mp, int workIndex) {
		// Built on each call rather than shared, because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		JSONObject jo = new JSONObject();
		jo.put("workIndex", workIndex);
		jo.put("mpIdx", mp.mpIdx);
		jo.put("mpName", mp.mpName);
		jo.put("mpType", mp.mpType);
		jo.put("mpX", mp.mpX);
		jo.put("mpY", mp.mpY);
		jo.put("mpZ", mp.mpZ);
		jo.put("mpLatOne", mp.mpLatOne);
		jo.put("mpLonOne", mp.mpLonOne);
		jo.put("mpHeightOne", mp.mpHeightOne);
		jo.put("mpLatThree", mp.mpLatThree);
		jo.put("mpLonThree", mp.mpLonThree);
		jo.put("mpHeightThree", mp.mpHeightThree);
		jo.put("geoid_H", mp.geoid_H);
		jo.put("ellipHeight", mp.ellipHeight);
		jo.put("line", mp.line);
		jo.put("mpAnttenaHeight", mp.mpAnttenaHeight);
		jo.put("mpPdop", mp.mpPdop);
		jo.put("mpRmsH", mp.mpRmsH);
		jo.put("mpRmsV", mp.mpRmsV);
		// A null date is sent as the time of this call instead of being left out, so the server
		// always gets a formatted date in both date fields.
		jo.put("mpRegDate", format.format(mp.mpRegDate == null ? new Date() : mp.mpRegDate));
		jo.put("mpRepeat", mp.mpRepeat);
		jo.put("mpMemo", mp.mpMemo);
		jo.put("prepoint_connect", mp.prepoint_connect);
		jo.put("samepoint_connect", mp.samepoint_connect);
		// The field planSurveyPointIndex travels under the key planmpIdx, which is also the key
		// fromJson reads back.
		jo.put("planmpIdx", mp.planSurveyPointIndex);
		jo.put("mpHdop", mp.mpHdop);
		jo.put("mpVdop", mp.mpVdop);
		jo.put("mpSolution", mp.mpSolution);
		jo.put("mpEndDate", format.format(mp.mpEndDate == null ? new Date() : mp.mpEndDate));
		jo.put("mpSatGpsNum", mp.mpSatGpsNum);
		jo.put("mpSatGlonassNum", mp.mpSatGlonassNum);
		jo.put("mpError", mp.mpError);

		// content is always written; when there is no mpCode it is the empty object {}.
		JSONObject content = new JSONObject();
		if (mp.mpCode != null) {
			content.put("codeIdx", mp.mpCode.codeIdx);
			content.put("codeName", mp.mpCode.codeName);
			content.put("codeGroup", mp.mpCode.codeGroup);
			content.put("codePicture", mp.mpCode.codePicture);
			content.put("codeSign", mp.mpCode.codeSign);
			content.put("codeType", mp.mpCode.codeType);
			content.put("codeUri", mp.mpCode.codeUri);
		}
		jo.put("content", content);
		return jo;
	}

	/** 숫자 항목: 없거나 숫자가 아니면 (DB 의 빈 칸은 "null") def. */
	static double num(Object value, double def) {
		// A missing value (toString on null throws) and any text that is not a number, such as
		// "null", both fall to def; for example "12.5" gives 12.5 and "null" gives def.
		try {
			return Double.parseDouble(value.toString());
		} catch (Exception e) {
			return def;
		}
	}

	static String str(Object value, String def) {
		return (value == null) ? def : value.toString();
	}

	/** 응답의 점 항목 하나를 측정점으로 만든다. */
	static measurepoint fromJson(JSONObject task) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		measurepoint cp = new measurepoint();
		// mpIdx and mpName are required: if either is missing, toString throws and the whole point
		// fails, which readPointList catches.
		cp.mpIdx = Integer.parseInt(task.get("mpIdx").toString());
		cp.mpName = task.get("mpName").toString();
		// Numbers that go into int fields are truncated by the cast, so "3.9" becomes 3; a missing
		// number keeps the measurepoint default or becomes 0.
		cp.mpType = (int) num(task.get("mpType"), cp.mpType);
		cp.mpX = num(task.get("mpX"), 0);
		cp.mpY = num(task.get("mpY"), 0);
		cp.mpZ = num(task.get("mpZ"), 0);
		cp.mpLatOne = num(task.get("mpLatOne"), 0);
		cp.mpLonOne = num(task.get("mpLonOne"), 0);
		cp.mpHeightOne = num(task.get("mpHeightOne"), 0);
		cp.mpLatThree = str(task.get("mpLatThree"), cp.mpLatThree);
		cp.mpLonThree = str(task.get("mpLonThree"), cp.mpLonThree);
		cp.mpHeightThree = str(task.get("mpHeightThree"), cp.mpHeightThree);
		cp.geoid_H = num(task.get("geoid_H"), 0);
		cp.mpAnttenaHeight = num(task.get("mpAnttenaHeight"), cp.mpAnttenaHeight);
		cp.mpPdop = num(task.get("mpPdop"), cp.mpPdop);
		cp.mpRmsH = num(task.get("mpRmsH"), cp.mpRmsH);
		cp.mpRmsV = num(task.get("mpRmsV"), cp.mpRmsV);
		cp.mpRepeat = num(task.get("mpRepeat"), cp.mpRepeat);
		// Both an absent memo and the text "null" become an empty memo.
		cp.mpMemo = "null".equals(str(task.get("mpMemo"), "null")) ? "" : task.get("mpMemo").toString();
		cp.prepoint_connect = (int) num(task.get("prepoint_connect"), 0);
		cp.samepoint_connect = (int) num(task.get("samepoint_connect"), 0);
		cp.planSurveyPointIndex = (int) num(task.get("planmpIdx"), 0);
		cp.mpHdop = num(task.get("mpHdop"), 0);
		cp.mpVdop = num(task.get("mpVdop"), 0);
		cp.mpSolution = (int) num(task.get("mpSolution"), 0);
		cp.mpSatGpsNum = (int) num(task.get("mpSatGpsNum"), 0);
		cp.mpSatGlonassNum = (int) num(task.get("mpSatGlonassNum"), 0);
		cp.mpError = num(task.get("mpError"), 0);
		cp.lineIndex = str(task.get("lineIndex"), cp.lineIndex);
		cp.line = str(task.get("line"), cp.line);
		cp.mpPicUrl = str(task.get("mpPicUrl"), cp.mpPicUrl);
		try {
			// If mpRegDate fails to parse, mpEndDate is not tried and both keep their defaults;
			// the error is only logged and the point is still returned.
			cp.mpRegDate = format.parse(task.get("mpRegDate").toString());
			cp.mpEndDate = format.parse(task.get("mpEndDate").toString());
		} catch (Exception e) {
			magnetLog.i(" #### DATE FORMAT ERROR");
		}

		// content is turned into text and parsed again, so it works whether the reply nests it as
		// an object or sends it as a JSON string; an absent content leaves the code fields
		// untouched.
		String content = str(task.get("content"), "");
		if (!content.equals("")) {
			JSONObject code = (JSONObject) new JSONParser().parse(content);
			cp.mpCode.codeIdx = (int) num(code.get("codeIdx"), cp.mpCode.codeIdx);
			cp.mpCode.codeName = str(code.get("codeName"), cp.mpCode.codeName);
			cp.mpCode.codeGroup = str(code.get("codeGroup"), cp.mpCode.codeGroup);
			cp.mpCode.codePicture = str(code.get("codePicture"), cp.mpCode.codePicture);
			cp.mpCode.codeSign = str(code.get("codeSign"), cp.mpCode.codeSign);
			cp.mpCode.codeType = (int) num(code.get("codeType"), cp.mpCode.codeType);
			cp.mpCode.codeUri = str(code.get("codeUri"), cp.mpCode.codeUri);
		}
		return cp;
	}

	/** @return 응답의 ret 이 1 이면 1, 아니거나 읽을 수 없으면 -1 */
	static int readRet(String retStr) {
		try {
			// A parse failure, a missing ret or a ret that is not a number all give FAIL, and any
			// ret other than SUCCESS is also turned into FAIL.
			return Integer.parseInt(((JSONObject) new JSONParser().parse(retStr)).get("ret").toString()) == constraints.RETCODE.SUCCESS ? constraints.RETCODE.SUCCESS : constraints.RETCODE.FAIL;
		} catch (Exception e) {
			e.printStackTrace();
			return constraints.RETCODE.FAIL;
		}
	}

	/**
	 * 점 목록 응답 (listcontent, 없으면 content) 을 읽어 각 점을 retObject 와 list 에 넣는다.
	 * @return 응답의 ret (빈 응답이면 -1)
	 */
	static int readPointList(String retStr, senderObject target, Vector list) {
		// A null or empty reply sets CRITICAL and returns FAIL without touching retObject or list.
		if (retStr == null || retStr.equals("")) {
			magnetLog.i(" ### Return String is NULL");
			target.setErrCode(constraints.ERRORCODE.CRITICAL);
			return constraints.RETCODE.FAIL;
		}
		int ret = constraints.RETCODE.FAIL;
		try {
			JSONObject obj = (JSONObject) new JSONParser().parse(retStr);
			ret = Integer.parseInt(obj.get("ret").toString());
			// errCode is set from ret before the points are read; a later exception changes it to
			// ERROR, but ret is still returned as parsed.
			target.setErrCode(ret == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
			if (ret == constraints.RETCODE.SUCCESS) {
				// listcontent is preferred over content; if neither key exists, the cast gives
				// null, iterator() throws, and control lands in the catch.
				JSONArray points = (JSONArray) (obj.get("listcontent") != null ? obj.get("listcontent") : obj.get("content"));
				for (Iterator it = points.iterator(); it.hasNext();) {
					// Points are added one at a time, so a failure on the third point leaves the
					// first two in both retObject and list.
					measurepoint mp = fromJson((JSONObject) it.next());
					target.setRetObject(mp);
					if (list != null) list.add(mp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			target.setErrCode(constraints.ERRORCODE.ERROR);
		}
		return ret;
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		// Events other than finish (10400) are forwarded as they arrive, carrying mSenderObj
		// rather than sobj, and nothing is parsed for them.
		if (event != 10400) {
			if (event == 10300) sobj.getProcess();
			if (mListener != null) mListener.ariseGenEvent(mSenderObj, " ### DESIGN " + event, event);
			return;
		}

		// The reply body and message are copied from sobj into mSenderObj, because the listener
		// receives mSenderObj.
		String retStr = sobj.getRetMessage();
		mSenderObj.setRetMessage(retStr);
		mSenderObj.setMessage(sobj.getMessage());
		switch (sobj.getSubActionCode()) {
			case constraints.ACTIONCODE.POINTLIST:
				// Fills the selected work's workMeasure in place; when no work is selected, the
				// points go into a throwaway designinfo and reach the caller only through
				// retObject.
				designinfo design = (magnetMain != null && magnetMain.getSelectedWorkInfo() != null)
						? magnetMain.getSelectedWorkInfo().workMeasure : new designinfo();
				// init() empties the same Vector that designPointList() hands out, so anyone
				// holding it sees the list cleared even if the reply then fails.
				design.init();
				Vector list = design.designPointList();
				mSenderObj.setRetCode(readPointList(retStr, mSenderObj, list));
				break;
			case constraints.ACTIONCODE.POINTGET:
				// Passing null keeps the fetched points out of workMeasure; they come back only in
				// retObject.
				mSenderObj.setRetCode(readPointList(retStr, mSenderObj, null));
				break;
			case constraints.ACTIONCODE.POINTADD:
			case constraints.ACTIONCODE.POINTDEL:
			case constraints.ACTIONCODE.POINTMOD:
				mSenderObj.setRetCode(readRet(retStr));
				// errCode follows retCode: NORMAL on SUCCESS, ERROR otherwise.
				mSenderObj.setErrCode(mSenderObj.getRetCode() == constraints.RETCODE.SUCCESS ? constraints.ERRORCODE.NORMAL : constraints.ERRORCODE.ERROR);
				break;
			default:
				break;
		}

		// The finish event is forwarded even for an unknown sub-action code, in which case no
		// result fields were set.
		if (mListener != null) {
			mListener.ariseGenEvent(mSenderObj, " ### DESIGN FINISH", 10400);
		}
	}
}
