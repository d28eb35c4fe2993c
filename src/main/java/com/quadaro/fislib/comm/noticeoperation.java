/*
 * Requests a page of notices and turns the reply into noticeinfo objects. Get_JobList fills the
 * shared mSenderObj from a listpage and hands it to a new webcomm, with this object as the
 * callback. The reply comes back through ariseGenEvent, which relays the intermediate events and
 * parses the final one before forwarding it. mSenderObj is reused across requests and init is
 * called at the start of each one. All other communicate calls do nothing.
 */
package com.quadaro.fislib.comm;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.job.listpage;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 공지사항 목록 요청 (3100). 결과: noticeinfo 들 (retObject), 온라인 목록은 magnetLibMain 에도 둔다.
 */
public class noticeoperation extends MagException implements magnetListner, communicate {

	magnetLibMain magnetMain = null;
	/**
	 * Never changed in this class, so notice requests always pass 0.
	 */
	int fileDownFlag = 0;
	protected magnetListner mListener = null;
	/**
	 * Shared between the request and its callback; listeners receive this object, not the one
	 * webcomm passes back.
	 */
	protected senderObject mSenderObj = null;

	public noticeoperation(magnetLibMain magnetMain) {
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

	@SuppressWarnings("unchecked")
	@Override
	public void Get_JobList(Object obj) {
		// init runs before any field is set for the new request.
		mSenderObj.init();

		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
		mSenderObj.setUrlMsg("fis/notice/list.do");

		JSONObject param = new JSONObject();
		try {
			// obj must be a listpage that supplies startPage and itemCount.
			param.put("startPage", ((listpage) obj).startPage);
			param.put("itemCount", ((listpage) obj).itemCount);
			mSenderObj.setParam(param.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + param.toString());

		mSenderObj.setSubActionCode(constraints.ACTIONCODE.NOTICELIST);
		// Returns right after the hand-off; the reply arrives later in ariseGenEvent.
		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		switch (event) {
			case 10100:
			case 10200:
			case 10300:
				if (mListener != null) {
					// Intermediate events are relayed with mSenderObj, so listeners always see the
					// same object.
					mListener.ariseGenEvent(mSenderObj, " ### NOTICE " + event, event);
				}
				break;

			case 10400:
				// The defaults are FAIL and ERROR, so any path that throws still reports failure.
				int rCode = constraints.RETCODE.FAIL;
				int eCode = constraints.ERRORCODE.ERROR;
				String retStr = sobj.getRetMessage();
				try {
					// "" is NetworkTask's failure result, which is reported as CRITICAL rather
					// than parsed.
					if (retStr.equals("")) {
						eCode = constraints.ERRORCODE.CRITICAL;
						magnetLog.i(" ### Return String is NULL");
					} else {
						JSONObject returnObj = (JSONObject) new JSONParser().parse(retStr);
						// ret is read through toString and parseInt, so the parser's numeric type
						// does not matter; a missing ret throws and is caught, giving FAIL.
						rCode = Integer.parseInt(returnObj.get("ret").toString());
						if (rCode == constraints.RETCODE.SUCCESS) {
							eCode = constraints.ERRORCODE.NORMAL;
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Vector list = new Vector();
							JSONArray content = (JSONArray) returnObj.get("content");
							for (Iterator it = content.iterator(); it.hasNext();) {
								JSONObject item = (JSONObject) it.next();
								noticeinfo ni = new noticeinfo();
								ni.noticeTitle = String.valueOf(item.get("noticeTitle"));
								ni.noticeContent = String.valueOf(item.get("noticeContent"));
								// noticeUri stays "" when absent, whereas a missing title or
								// content becomes the text "null" through String.valueOf.
								if (item.get("noticeUri") != null) ni.noticeUri = item.get("noticeUri").toString();
								try {
									// The date must match yyyy-MM-dd HH:mm:ss; on a mismatch the
									// item keeps its creation-time date and is still added.
									ni.noticeRegDate = format.parse(item.get("noticeRegDate").toString());
								} catch (Exception e) {
									magnetLog.i(" #### DATE FORMAT ERROR");
								}
								list.add(ni);
								mSenderObj.setRetObject(ni);
							}
							// The full list reaches magnetMain only on success.
							if (magnetMain != null) magnetMain.setNoticeList(list);
						} else if (rCode != -10000) {
							rCode = constraints.RETCODE.FAIL;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					rCode = constraints.RETCODE.FAIL;
				}
				// The message NetworkTask set (finish or network error) is copied for the
				// listener.
				mSenderObj.setMessage(sobj.getMessage());
				mSenderObj.setRetCode(rCode);
				mSenderObj.setErrCode(eCode);

				if (mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### NOTICE FINISH", 10400);
				}
				break;

			default:
				break;
		}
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
	public void Save_Job(Object obj) {
	}
}
