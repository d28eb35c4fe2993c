/*
 * Sends group list, add, modify and delete requests through webcomm and turns the replies into
 * results for a registered listener. Each request method resets the shared senderObject and fills
 * it with a URL path, a JSON parameter string and an action code, then passes this object to a new
 * webcomm. In ariseGenEvent, event 10400 parses the reply according to the action code carried by
 * the returned sender. It writes return and error codes, plus group entries for a list, into the
 * shared senderObject and forwards that object to the listener. A single senderObject is reused
 * for every request and result.
 */
package com.quadaro.fislib.type;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class codegroupoperation extends MagException implements magnetListner, communicate  {
	/**
	 * Supplies user info and the activity context to every request. If the constructor got null,
	 * this stays null and each request method throws a NullPointerException.
	 */
	magnetLibMain magnetMain = null;
	/**
	 * Records the last action code sent; ariseGenEvent reads the code from the returned sender
	 * instead.
	 */
	int subAction = 0;
	int fileDownFlag = 0;          // 파일이 있으면 1, 없으면 0
	KISA_HIGHT_ECB userEnc = null;	
	/**
	 * Receives every relayed event; while it is null, replies are still parsed but no one is told.
	 */
	protected magnetListner mListener = null;
	/**
	 * Request and result carrier shared by all calls. Request methods reset and refill it, and
	 * ariseGenEvent writes results into it and hands it, not the received sender, to the listener.
	 */
	protected senderObject mSenderObj = null;
	
	public codegroupoperation(magnetLibMain magnetMain) {
		userEnc = new KISA_HIGHT_ECB();
		
		if (magnetMain != null) {
			this.magnetMain = magnetMain;
		}
		mSenderObj = new senderObject();
	}

	@Override
	public int initialize() {
		return 0;
	}
	
	/**
	 * A null listener is reported on stdout and ignored, so any earlier listener stays in place.
	 */
	public void setEventListener(magnetListner listner){
		if (listner == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else {
			mListener = listner;
		}
	}

	@Override
	public boolean Select_Job(Object obj) {
		return false;
	}

	@Override
	public void Get_Job(Object obj) {
	}

	/**
	 * obj must be a listpage, and its userId becomes the only JSON field. If the cast fails, the
	 * exception is caught and printed, and the request still goes out without the parameter being
	 * set here.
	 */
	@Override
	public void Get_JobList(Object obj) {

		/**
		 * 코드그룹 리스트를 얻어온다. 
		 **/
		mSenderObj.init();
		
		// A fresh webcomm is built per call, with this object passed as its callback.
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/group/list.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
			cmd.put("userId", ((listpage)obj).userId);
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		// The action code goes on the sender because the 10400 branch picks its parsing from the
		// code read back from the returned sender.
		subAction = constraints.ACTIONCODE.GROUPLIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.GROUPLIST);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Needs a listpage carrying userId, pick_groupName and pick_groupMemo; those three fields make
	 * up the JSON sent.
	 */
	@Override
	public void Add_Job(Object obj) {
		/**
		 * 코드그룹 정보를 추가한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/group/add.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
			cmd.put("userId", ((listpage)obj).userId);
			cmd.put("groupName", ((listpage)obj).pick_groupName);
			cmd.put("groupMemo", ((listpage)obj).pick_groupMemo);
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.GROUPADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.GROUPADD);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * groupIdx is taken from the first element of pick_itemIDX. If that vector is empty, the
	 * exception is printed inside the try and the request is still sent without the parameter
	 * being set here.
	 */
	@Override
	public void Mod_Job(Object obj) {
		/**
		 * 코드그룹 정보를 변경한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/group/mod.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
			cmd.put("groupIdx", ((listpage)obj).pick_itemIDX.elementAt(0));
			cmd.put("groupName", ((listpage)obj).pick_groupName);
			cmd.put("groupMemo", ((listpage)obj).pick_groupMemo);
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.GROUPMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.GROUPMOD);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Sends only groupIdx, taken from the first picked item, and behaves like Mod_Job when nothing
	 * is picked.
	 */
	@Override
	public void Del_Job(Object obj) {
		/**
		 * 코드그룹 정보를 삭제한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/group/del.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
    		cmd.put("groupIdx", ((listpage)obj).pick_itemIDX.elementAt(0));
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.GROUPDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.GROUPDEL);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@Override
	public void Save_Job(Object obj) {
	}

	@Override
	public void View_Job(Object obj) {
	}

	/**
	 * Events 10100 to 10300 are relayed with fixed messages, and 10400 parses the reply first. Any
	 * other event number is ignored.
	 */
	@Override
	public void ariseGenEvent(senderObject sobj, String msg, int event) {
		switch( event ) {
			case 10100:
				if (mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### CODE START", 10100);
				}
				break;
			case 10200:
				if (mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### CODE DOING", 10200);
				}
				break;
			case 10300:
				sobj.getProcess();
				if (mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### CODE UPDATE", 10300);
				}
				break;
			case 10400:
				JSONObject resObj = null;
				String sCode = sobj.getRetMessage();
				int subActCode = sobj.getSubActionCode();
				// These defaults are reported whenever a branch leaves them unchanged.
				int retCode = constraints.RETCODE.SUCCESS; // ret
				int errCode = constraints.ERRORCODE.NORMAL; // INTERNAL ERROR 
				switch( subActCode ) {
					// For a list reply whose ret equals SUCCESS, each element of content becomes
					// one codegroupinfo passed to setRetObject. For example, a content array of
					// two objects gives two calls. A different ret changes only errCode to ERROR;
					// retCode stays SUCCESS.
					case constraints.ACTIONCODE.GROUPLIST:
						JSONParser parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								int res = Integer.parseInt(resObj.get("ret").toString());
								if(res == constraints.RETCODE.SUCCESS) {
									JSONArray array = (JSONArray)resObj.get("content");
									Iterator iec = array.iterator();
									while( iec.hasNext() ) {
										codegroupinfo qu = new codegroupinfo();
										JSONObject qrow = (JSONObject)iec.next();
										try {
											// If a row lacks a field or has a non-numeric
											// groupIdx, the error is printed and the entry is
											// still passed on. The field that failed and any later
											// fields keep their defaults.
											qu.groupIdx = Integer.parseInt(qrow.get("groupIdx").toString());
											qu.groupName = qrow.get("groupName").toString();
											qu.groupMemo = qrow.get("groupMemo").toString();
										}
										catch( Exception e ) {
											e.printStackTrace();
										}
										mSenderObj.setRetObject(qu);
									}
								}
								else {
									// 작업수행 오류
									errCode = constraints.ERRORCODE.ERROR;
								}
							}
							else {
								// An empty reply is logged and marked CRITICAL, while retCode
								// stays SUCCESS.
								magnetLog.i(" ### Return String is NULL");
								errCode = constraints.ERRORCODE.CRITICAL; // EXCEPTION ERROR
							}
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
						// Copies sobj's message, not the raw reply text held in sCode.
						mSenderObj.setRetMessage(sobj.getMessage());
						mSenderObj.setRetCode(retCode);
						mSenderObj.setErrCode(errCode);
						break;
					// An empty or unparsable reply leaves retCode SUCCESS and errCode NORMAL, so
					// it is reported the same way as a successful add.
					case constraints.ACTIONCODE.GROUPADD:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과에 쓰고, 1이 아니면 작업수행 오류로 처리한다
								retCode = Integer.parseInt(resObj.get("ret").toString());
								if( retCode != constraints.RETCODE.SUCCESS ) {
									errCode = constraints.ERRORCODE.ERROR;
								}
							}
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						mSenderObj.setRetCode(sobj.getRetCode());
						// This call overrides the previous one, so the reported return code is
						// the response's ret value, or 1 when it could not be read.
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
					// Handled exactly like GROUPADD: ret becomes the return code, and any ret
					// other than SUCCESS sets errCode ERROR.
					case constraints.ACTIONCODE.GROUPMOD:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과에 쓰고, 1이 아니면 작업수행 오류로 처리한다
								retCode = Integer.parseInt(resObj.get("ret").toString());
								if( retCode != constraints.RETCODE.SUCCESS ) {
									errCode = constraints.ERRORCODE.ERROR;
								}
							}
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						// As in GROUPADD, the second setRetCode replaces the value copied from
						// sobj.
						mSenderObj.setRetCode(sobj.getRetCode());
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
					// Same handling as GROUPADD and GROUPMOD.
					case constraints.ACTIONCODE.GROUPDEL:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과에 쓰고, 1이 아니면 작업수행 오류로 처리한다
								retCode = Integer.parseInt(resObj.get("ret").toString());
								if( retCode != constraints.RETCODE.SUCCESS ) {
									errCode = constraints.ERRORCODE.ERROR;
								}
							}
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						mSenderObj.setRetCode(sobj.getRetCode());
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
				}
				
				// FINISH is sent only after the results are written. An action code with no case
				// above still reaches the listener, carrying whatever the shared sender already
				// held.
				if (mListener != null) 
					mListener.ariseGenEvent(mSenderObj, " ### CODE FINISH", 10400);
				break;
		}
	}
}
