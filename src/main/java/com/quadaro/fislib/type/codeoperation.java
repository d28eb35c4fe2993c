/*
 * Sends code get, list, add, modify and delete requests through webcomm and relays the replies to
 * a registered listener. Each request method resets the shared senderObject, stores the request
 * and an action code in it, and passes this object to a new webcomm. List, add and delete set a
 * URL path plus a JSON parameter, while get and modify put a path with a query string into the
 * parameter slot. On event 10400, the reply is parsed according to the action code carried by the
 * returned sender. Codes, and for a list the code objects, are written into the shared sender
 * before it goes to the listener.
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

public class codeoperation extends MagException implements magnetListner, communicate  {
	/**
	 * Supplies user info, and for list, add and delete also the activity context. If it is null,
	 * every request method throws a NullPointerException.
	 */
	magnetLibMain magnetMain = null;
	int subAction = 0;
	int fileDownFlag = 0;          // 파일이 있으면 1, 없으면 0
	KISA_HIGHT_ECB userEnc = null;	
	/**
	 * Receives every relayed event; while it is null, results are written but no one is told.
	 */
	protected magnetListner mListener = null;
	/**
	 * One carrier reused by every request and every result, and always the object handed to the
	 * listener.
	 */
	protected senderObject mSenderObj = null;
	
	public codeoperation(magnetLibMain magnetMain) {
		userEnc = new KISA_HIGHT_ECB();
		
		if (magnetMain != null) {
			this.magnetMain = magnetMain;
		}
		mSenderObj = new senderObject();
	}

	public void init() {
	}
	
	public void setEventListener(magnetListner listner){
		if (listner == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		}
		else {
			mListener = listner;
		}
	}
	
	@Override
	public int initialize() {
		return 0;
	}

	/**
	 * Ignores obj and sends a fixed path with start 0 and item 13 as the parameter, without
	 * calling setUrlMsg. The webcomm here is built without the activity context.
	 */
	@Override
	public void Get_Job(Object obj) {
		/**
		 * 코드정보를 얻어온다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this);

		mSenderObj.setParam("fis/code/get.do?start=" + 0 + "&item=13");
		System.out.println("### PARAM =>> " + "fis/code/get.do?start=" + 0 + "&item=13");

		// Uses the literal 6300 rather than a named constant. The CODEGET case in ariseGenEvent
		// handles this reply only when that constant equals 6300.
		subAction = 6300;
		mSenderObj.setSubActionCode(6300);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@Override
	public boolean Select_Job(Object obj) {
		return false;
	}

	/**
	 * obj must be a listpage with at least one picked item, whose first element is sent as
	 * codeGroupIdx. Otherwise the exception is printed and the request is still sent.
	 */
	@Override
	public void Get_JobList(Object obj) {
		/**
		 * 코드리스트를 얻어온다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/code/list.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
			cmd.put("codeGroupIdx", ((listpage)obj).pick_itemIDX.elementAt(0));
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.CODELIST;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CODELIST);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Here obj must be a code, not a listpage. Its group index, name, sign, URI and type are sent,
	 * but codeIdx and codePicture are not.
	 */
	@Override
	public void Add_Job(Object obj) {
		/**
		 * 코드정보를 추가한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/code/add.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
    		code ref = (code)obj;
			cmd.put("codeGroupIdx", ref.codeGroupIdx);
			cmd.put("codeName", ref.codeName);
			cmd.put("codeSign", ref.codeSign);
			cmd.put("codeUri", ref.codeUri);
			cmd.put("codeType", ref.codeType);
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.CODEADD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CODEADD);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Ignores obj and sends only a fixed path with start 0 as the parameter, with no setUrlMsg and
	 * no activity context.
	 */
	@Override
	public void Mod_Job(Object obj) {
		/**
		 * 코드정보를 변경한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this);

		mSenderObj.setParam("fis/code/mod.do?start=" + 0);
		System.out.println("### PARAM =>> " + "fis/code/mod.do?start=" + 0);

		subAction = constraints.ACTIONCODE.CODEMOD;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CODEMOD);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	/**
	 * Sends the first picked index as codeIdx. An empty pick is printed and the request is still
	 * sent.
	 */
	@Override
	public void Del_Job(Object obj) {
		/**
		 * 선택 코드를 제거한다. 
		 **/
		mSenderObj.init();
		
		webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

		mSenderObj.setUrlMsg("fis/code/del.do");
		
    	JSONObject cmd = new JSONObject();
    	try {
    		listpage item = (listpage)obj;
			cmd.put("codeIdx", item.pick_itemIDX.elementAt(0));
			mSenderObj.setParam(cmd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("### PARAM =>> " + cmd.toString());

		subAction = constraints.ACTIONCODE.CODEDEL;
		mSenderObj.setSubActionCode(constraints.ACTIONCODE.CODEDEL);

		comm.throwRequestData(mSenderObj, 0, fileDownFlag);
	}

	@Override
	public void Save_Job(Object obj) {
	}

	@Override
	public void View_Job(Object obj) {
	}

	/**
	 * Relays events 10100 to 10300 with fixed messages and handles event 10400 by action code;
	 * other events are ignored.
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
				int retCode = constraints.RETCODE.SUCCESS; // ret
				int errCode = constraints.ERRORCODE.NORMAL; // INTERNAL ERROR 
				switch( subActCode ) {
					// Does not read the reply. It returns a new code with default fields and the
					// name 측점100, together with SUCCESS and NORMAL.
					case constraints.ACTIONCODE.CODEGET:
						code item = new code();
						item.codeName = "측점100";
						mSenderObj.setRetObject(item);
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
					// Unlike the group list, a ret other than SUCCESS is copied into retCode and
					// also sets errCode ERROR. For example, a reply with ret 5 reports retCode 5
					// and ERROR.
					case constraints.ACTIONCODE.CODELIST:
						JSONParser parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								int res = Integer.parseInt(resObj.get("ret").toString());
								if(res == constraints.RETCODE.SUCCESS) {
									JSONArray array = (JSONArray)resObj.get("content");
									Iterator iec = array.iterator();
									while( iec.hasNext() ) {
										// Each code runs the codegroup constructor too, so every
										// returned item carries its own seeded group list.
										code qu = new code();
										JSONObject qrow = (JSONObject)iec.next();
										// Fields are read in order, so a missing or non-numeric
										// field keeps its default, as do all later fields. The
										// object is still passed on.
										try {
											qu.codeIdx = Integer.parseInt(qrow.get("codeIdx").toString());
											qu.codeGroupIdx = Integer.parseInt(qrow.get("codeGroupIdx").toString());
											qu.codeName = qrow.get("codeName").toString();
											qu.codeSign = qrow.get("codeSign").toString();
											qu.codeUri = qrow.get("codeUri").toString();
											qu.codeType = Integer.parseInt(qrow.get("codeType").toString());
										}
										catch( Exception e ) {
											e.printStackTrace();
										}
										mSenderObj.setRetObject(qu);
									}
								}
								else {
									retCode = res;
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
						} catch (Exception e) {
							e.printStackTrace();
						}
						mSenderObj.setRetMessage(sobj.getMessage());
						mSenderObj.setRetCode(retCode);
						mSenderObj.setErrCode(errCode);
						break;
					// Modify, add and delete only read ret, and errCode stays NORMAL in each of
					// them. For example, a reply with ret 5 reports 5, an empty reply reports
					// FAIL, and a parse error leaves SUCCESS.
					case constraints.ACTIONCODE.CODEMOD:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과 코드로 쓴다
								retCode = Integer.parseInt(resObj.get("ret").toString());
							}
							else retCode = constraints.RETCODE.FAIL; // 빈 응답은 전송 실패
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						// The code copied from sobj is replaced at once by the value set on the
						// next line.
						mSenderObj.setRetCode(sobj.getRetCode());
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
					case constraints.ACTIONCODE.CODEADD:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과 코드로 쓴다
								retCode = Integer.parseInt(resObj.get("ret").toString());
							}
							else retCode = constraints.RETCODE.FAIL; // 빈 응답은 전송 실패
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						mSenderObj.setRetCode(sobj.getRetCode());
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
					case constraints.ACTIONCODE.CODEDEL:
						parser = new JSONParser();
						try {
							if( !sCode.equals("") ) {
								resObj = (JSONObject)parser.parse(sCode);
								// 응답의 ret 값을 결과 코드로 쓴다
								retCode = Integer.parseInt(resObj.get("ret").toString());
							}
							else retCode = constraints.RETCODE.FAIL; // 빈 응답은 전송 실패
						}
						catch( Exception e ) {
							e.printStackTrace();
						}
						mSenderObj.setRetCode(sobj.getRetCode());
						mSenderObj.setRetCode( retCode );
						mSenderObj.setErrCode( errCode );
						break;
				}
				
				// Sent after the results are written, including for action codes with no case, in
				// which case the sender keeps its earlier contents.
				if (mListener != null) 
					mListener.ariseGenEvent(mSenderObj, " ### CODE FINISH", 10400);
				break;
		}
	}
}
