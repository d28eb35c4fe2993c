/*
 * Keeps a fixed catalogue of twelve named layers, sends layer-selection, layer-list,
 * background-file and file-registration requests to the server through webcomm, and passes the
 * progress and results on to a registered listener. Each request method fills the shared
 * mSenderObj with a URL, JSON parameters and an action code, then creates a webcomm with this
 * object and throws the request. ariseGenEvent receives the progress codes 10100 to 10400. On
 * 10400 it branches on the sender's action code, turns the reply's "ret" into return and error
 * codes on mSenderObj, and then forwards mSenderObj to mListener. The layer-list reply and
 * setLayerSelected both replace the selected work's workLayer, so setEventListener should be
 * called before any request if a caller needs the results.
 */
package com.quadaro.fislib.setup;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.communicate;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.geo.geotrans;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class layeroperation extends MagException
    					   implements magnetListner, communicate 
{
	//디폴트 레이어 정의
	List<String> list = null;
	/**
	 * Holds one layer object for each name in list, in the same order, so index i refers to the
	 * same layer in both; setLayerSelected sets flags on these shared objects, so selections
	 * persist between calls.
	 */
	Vector layerlist = new Vector();	

	magnetLibMain	magnetMain = null;		//LibMain객체 포인터 
	protected magnetListner mListener; 		//리스너 핸들러
	protected senderObject mSenderObj;		//Sender 객체 포인터
	/**
	 * Passed as the third argument to every throwRequestData; Save_Job sets it to 1 for its single
	 * send and then sets it back to 0.
	 */
	int				fileDownFlag 	= 0;	//파일 다운로드 플래그
	/**
	 * Last action code sent; ariseGenEvent reads the code stored on the sender object, not this
	 * field.
	 */
	int				subAction 		= 0;	//subMsg 값 설정
//-------------------------------------------------------------------------

	public layeroperation(magnetLibMain magnet)  throws MagException
	{	
		// Every request method dereferences magnetMain for user info and context, so a null
		// instance is refused here.
		if(magnet==null) {
			magnetLog.i(" ## layer operation - magnetLibMain ERROR ( NULL )");					
			throw new MagException("###  Assertion LibMain NULL ERROR");
		}
		magnetMain = magnet;						//LibMain객체 포인터 획득			
		mSenderObj = new senderObject(); 			//Sender 객체 포인터 획득
		
		list = new ArrayList<String>();
		list.add("지적도");
		list.add("용도지역도");
		list.add("용도지구도");
		list.add("용도구역도");
		list.add("택지개발지구도");
		list.add("행정구역도");
		list.add("수자원관리도");
		list.add("국가교통정보도");
		list.add("개발행위허가도");
		list.add("산지정보도");
		list.add("비행제한구역");
		list.add("비행금지구역");
		
		// Only the name is set here; layer URLs come from elsewhere.
		for(int i=0; i<list.size(); i++) {
			layer fl = new layer();
			fl.setLayerName(list.get(i));
			layerlist.add(fl);
		}
	}
//-------------------------------------------------------------------------
	
	//리스너 핸들러 
	public void setEventListener(magnetListner eventListener) {
		// A null listener is ignored and any earlier listener stays in place; without a listener
		// ariseGenEvent drops every event.
		if(eventListener==null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
			return;	
		}else {
			mListener = eventListener;			
		}
	}
	
	
	//전체 레이어 선택 해제
	public void init() {
		// Clears the select flag on each catalogue layer only; the selected work's workLayer is
		// left as it is.
		for(int i=0; i<list.size(); i++) {
			layer fl = (layer)layerlist.elementAt(i);
			fl.setLayerSelect(false);
		}
	}
	
	
	//전체 레이어 리스트 메소드 
	public Vector getLayerAllList() {
		// Returns the live catalogue Vector, so changes the caller makes to it affect this object.
		return layerlist;
	}
	public Vector getLayerSelectList() {
		// This Vector is replaced by setLayerSelected and by a successful or failed layer-list
		// reply.
		return magnetMain.getSelectedWorkInfo().workLayer;
	}	

	
	/**
	 * The parameter shadows the field: this.layerlist is the catalogue, layerlist is the names
	 * requested.
	 */
	public void setLayerSelected(List<String> layerlist) {
		
		Vector layers = new Vector();
		// Matching is by exact equals, so names missing from the catalogue are skipped and a name
		// given twice adds its layer twice; flags on layers that are not named stay as they were
		// unless init ran first.
		for(int i=0; i<this.layerlist.size(); i++) {
	        layer fl = (layer)this.layerlist.elementAt(i);
			
			for(int j=0; j<layerlist.size(); j++) {
		        if(fl.getLayerName().equals(layerlist.get(j))) {
		        	fl.setLayerSelect(true);
		        	layers.add(fl);
		        	magnetLog.i(" ## SetLayer Name is " + layerlist.get(j));
				}
			}
		}
		
		webcomm commWeb = new webcomm( magnetMain.getUserInfo(), this, magnetMain.getActivityContext() );
		mSenderObj.setUrlMsg("fis/layer/mod.do");
		
		//파라메터 전송 부분 
        JSONArray layerArray = new JSONArray();
		JSONObject jo = new JSONObject();
		try {
			if (magnetMain!=null) {
				jo.put("workIndex", magnetMain.getSelectedWorkInfo().workIndex);
			}

			// Each chosen layer becomes {layerName, layerUrl}; for the names ["지적도"] the body is
			// {"workIndex":…, "content":[{"layerName":"지적도","layerUrl":…}]}.
			for(int i=0; i<layers.size(); i++) {
				
				layer fl = (layer)layers.elementAt(i);
				JSONObject job = new JSONObject();
				job.put("layerName", fl.getLayerName());
				job.put("layerUrl", fl.getLayerUrl());
				layerArray.add(job);
			}		
			jo.put("content", layerArray);
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		//값을 설정한다. 
		mSenderObj.setParam(jo.toString());		
		System.out.println( "### PARAM =>> " + jo.toString() );
		// LAYERMOD sends the reply into the LAYERMOD branch of ariseGenEvent.
		subAction = constraints.ACTIONCODE.LAYERMOD;
		mSenderObj.setSubActionCode(subAction); 			//메세지 코드 입력		
		commWeb.throwRequestData(mSenderObj, 0, fileDownFlag); //요청 전송	
		
		// workLayer is replaced as soon as the request is thrown, before any reply, whatever the
		// server answers.
		if(this.magnetMain != null) this.magnetMain.getSelectedWorkInfo().workLayer = layers;
	}	
	
	
	//리스너 핸들러 
	@Override
	public void ariseGenEvent(senderObject sObj, String msg, int subMsg) 
	{
		// These start as failure and are raised to success only when the reply's ret equals
		// SUCCESS.
		int rCode = constraints.RETCODE.FAIL;//return code 1:정상, -1:에러
		int eCode = constraints.ERRORCODE.ERROR;//error code 
		String returnStringValue = "";
		JSONParser jp = null;
		JSONObject jo = null;
		// The reply text is read from the sObj passed in, but it is always mSenderObj that goes to
		// the listener.
		returnStringValue = sObj.getRetMessage();//return value 획득 
		
		switch(subMsg) 
		{
			// Codes 10100 to 10300 are passed on unchanged, each with a fixed message.
			case 10100:			// 레이어 처리 시작
				if(mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### LAYER START", 10100); 
				}
				break; 
			case 10200:			// 레이어 처리 진행
				if(mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### LAYER DOING", 10200); 
				}				
				break; 
			case 10300:			// 레이어 처리 업데이트
				sObj.getProcess(); 
				
				if(mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### LAYER UPDATE", 10300); 
				}
				break; 	
			case 10400:			// 레이어 처리 완료

				// The action code stored by the request method chooses how the reply is read.
				switch(sObj.getSubActionCode()) 
				{
					case constraints.ACTIONCODE.LAYERMOD: //레이어 설정값 등록 후
						
						jp = new JSONParser();
						try {
							// An empty reply keeps FAIL/ERROR; a parse error or a missing "ret" is
							// caught and also keeps them.
							if (!returnStringValue.equals("")) {
								jo = (JSONObject) jp.parse(returnStringValue);
								if (Integer.parseInt( jo.get("ret").toString() ) == constraints.RETCODE.SUCCESS) {
									rCode = constraints.RETCODE.SUCCESS;
									eCode = constraints.ERRORCODE.NORMAL;
								}
							}
						} catch (Exception e) {e.printStackTrace();}
						
						mSenderObj.setRetCode(rCode);
						mSenderObj.setErrCode(eCode);
						
						break;
					case constraints.ACTIONCODE.FILEADD: // 파일 등록 후
						
						jp = new JSONParser();
						try {
							if (!returnStringValue.equals("")) {
								jo = (JSONObject) jp.parse(returnStringValue);
								if (Integer.parseInt( jo.get("ret").toString() ) == constraints.RETCODE.SUCCESS) {
									rCode = constraints.RETCODE.SUCCESS;
									eCode = constraints.ERRORCODE.NORMAL;
								}
							}
						} catch (Exception e) {e.printStackTrace();}
						
						mSenderObj.setRetCode(rCode);
						mSenderObj.setErrCode(eCode);						
						
						break;
						
					case constraints.ACTIONCODE.LAYERLIST:	// 레이어 리스트 구성

						Vector returnObjectValue = new Vector();
						jp = new JSONParser();
						try {
							if (!returnStringValue.equals("")) {
								jo = (JSONObject) jp.parse(returnStringValue);
								// Here rCode takes the server's ret as it is, so a code other than
								// SUCCESS or FAIL reaches the listener unchanged.
								rCode = Integer.parseInt( jo.get("ret").toString() );
								
								// 레이어 리스트 구성 
								if (rCode == constraints.RETCODE.SUCCESS) {
									
									eCode = constraints.ERRORCODE.NORMAL;
									new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									// Each content entry becomes a selected layer; setRetObject is
									// called once per entry with that single layer, not with the
									// whole Vector.
									JSONArray array = (JSONArray) jo.get("content"); 
									Iterator iter = array.iterator();
									while (iter.hasNext()) {
										layer il = new layer();
										JSONObject ljo = (JSONObject) iter.next();	
										// A missing key throws inside the loop, and the catch
										// keeps the layers already added while rCode stays as
										// already set.
										il.setLayerName(ljo.get("layerName").toString());	//name
										il.setLayerUrl(ljo.get("layerUrl").toString());
										il.setLayerSelect(true);
										returnObjectValue.add(il);
										mSenderObj.setRetObject(il);//리턴객체값 전달
									}
								}
							} else {
								// An empty reply is marked CRITICAL, and the empty Vector becomes
								// the return object.
								eCode = constraints.ERRORCODE.CRITICAL;
								mSenderObj.setRetObject(returnObjectValue);//리턴객체값 전달
								magnetLog.i(" ### Return String is NULL");
							}
						} catch (Exception e) {e.printStackTrace();}

						mSenderObj.setRetMessage(sObj.getMessage()); //return string value
						mSenderObj.setRetCode(rCode);
						mSenderObj.setErrCode(eCode);	
						// workLayer takes the parsed list even when it is empty because of a
						// failure.
						if(this.magnetMain != null && this.magnetMain.getSelectedWorkInfo() != null) 
							this.magnetMain.getSelectedWorkInfo().workLayer = returnObjectValue;

						break; 						
						
					case constraints.ACTIONCODE.BGDXFMOD:	// 배경 파일 수정 후
						
						jp = new JSONParser();
						try {
							if (!returnStringValue.equals("")) {
								jo = (JSONObject) jp.parse(returnStringValue);
								if (Integer.parseInt( jo.get("ret").toString() ) == constraints.RETCODE.SUCCESS) {
									rCode = constraints.RETCODE.SUCCESS;
									eCode = constraints.ERRORCODE.NORMAL;
								}
							}
						} catch (Exception e) {e.printStackTrace();}
						
						mSenderObj.setRetCode(rCode);
						mSenderObj.setErrCode(eCode);
						
						break;
				}
				
				
				// This runs after every action branch; an unknown action code reaches the listener
				// with mSenderObj unchanged.
				if(mListener != null) {
					mListener.ariseGenEvent(mSenderObj, " ### LAYER FINISH", 10400); 
				}
				
				break; 	
		}		
	}
//-------------------------------------------------------------------------	
	//레이어 리스트 구성 
	@Override
	public void Get_JobList(Object obj) {
		// The argument must be a listpage, or the cast throws ClassCastException.
		listpage vo = (listpage)obj;
		// Clears the values left by the previous request before the shared sender is reused.
		mSenderObj.init();
		webcomm commWeb = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext() );
		mSenderObj.setUrlMsg("fis/layer/list.do");
		
		//파라메터 전송 부분 
		JSONObject jo = new JSONObject();
		try {
			jo.put("pick_itemIDX", vo.makeJsonParameter(vo.pick_itemIDX));
			
			//값을 설정한다. 
			mSenderObj.setParam(jo.toString()); 	//메세지 매개변수 추가
			
		} catch (Exception e) {e.printStackTrace();}

		System.out.println( "### PARAM =>> " + jo.toString() );
		subAction = constraints.ACTIONCODE.LAYERLIST;
		mSenderObj.setSubActionCode(subAction); 		//메세지 코드 입력		
		commWeb.throwRequestData(mSenderObj, 0, fileDownFlag); //요청 전송	
	}
	

	//배경 DXF 파일 수정 
	@Override
	public void Mod_Job(Object obj) {
		// The item index goes into "workIdx" and the file name into "dxfFile"; the reply is
		// handled under BGDXFMOD.
		listpage vo = (listpage)obj;
		mSenderObj.init();
		webcomm commWeb = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext() );
		mSenderObj.setUrlMsg("fis/work/modbg.do");
		
		//파라메터 전송 부분 
		JSONObject jo = new JSONObject();
		try {
			jo.put("workIdx", vo.makeJsonParameter(vo.pick_itemIDX));
			jo.put("dxfFile", vo.makeJsonParameter(vo.pick_fileName));
			
			//값을 설정한다. 
			mSenderObj.setParam(jo.toString()); 	//메세지 매개변수 추가
			
		} catch (Exception e) {e.printStackTrace();}

		System.out.println( "### PARAM =>> " + jo.toString() );
		subAction = constraints.ACTIONCODE.BGDXFMOD;
		mSenderObj.setSubActionCode(subAction); 		//메세지 코드 입력		
		commWeb.throwRequestData(mSenderObj, 0, fileDownFlag); //요청 전송	
	}	
	
	//파일 등록 요청
	@Override
	public void Save_Job(Object obj) {
		listpage vo = (listpage)obj;
		mSenderObj.init();
		webcomm commWeb = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext() );
		mSenderObj.setUrlMsg("fis/file/add.do");
		// A file transfer; reset once the request is sent.
		fileDownFlag = 1;
		
		//파라메터 전송 부분 
		JSONObject jo = new JSONObject();
		try {
			jo.put("workIdx", vo.workIdx);
			jo.put("userId", vo.userId);
			// The source coordinate fields come from the selected work, so a work must be selected
			// first.
			jo.put("coord", magnetMain.getSelectedWorkInfo().workCoord.workCoord);
			jo.put("ellipsoid", magnetMain.getSelectedWorkInfo().workCoord.workEllipsoid);
			jo.put("projection", magnetMain.getSelectedWorkInfo().workCoord.workProjection);
			// S_EPSG comes from the three coordinate strings joined in the order coord, ellipsoid,
			// projection.
			jo.put("S_EPSG", geotrans.getESRIParameter(magnetMain.getSelectedWorkInfo().workCoord.workCoord
					+ magnetMain.getSelectedWorkInfo().workCoord.workEllipsoid
					+ magnetMain.getSelectedWorkInfo().workCoord.workProjection));
			
			//선택된 지도에 따른 대상 EPSG 코드
			int mapSelected = magnetMain.getSelectedWorkInfo().workCoord.workMap.getMapSelected();
			// Trace: NAVER (20310) gives 5179; NONE (100000) or DAUM (150900) keep 5181; GOOGLE
			// (160900) gives 900913; any other code gives 0.
			int targetEpsg = 5181;
			if (mapSelected == 20310) {
				targetEpsg = 5179;
			} else if (mapSelected != 100000 && mapSelected != 150900) {
				targetEpsg = (mapSelected == 160900) ? 900913 : 0;
			}
			jo.put("T_EPSG", targetEpsg);
			jo.put("pick_fileName", vo.makeJsonParameter(vo.pick_fileName));
			jo.put("pick_fileType", vo.pick_fileType);
			jo.put("reqDownFlag", vo.reqDownFlag);
			jo.put("convertDwgFlag", vo.convertDwgFlag);
			
			//값을 설정한다. 
			mSenderObj.setParam(jo.toString()); 	//메세지 매개변수 추가
			
		} catch (Exception e) {e.printStackTrace();}

		System.out.println( "### PARAM =>> " + jo.toString() );
		subAction = constraints.ACTIONCODE.FILEADD;
		mSenderObj.setSubActionCode(subAction); 		//메세지 코드 입력		
		// The file name and download directory go on the sender separately from the JSON body, so
		// the file is sent with the flag set to 1.
		mSenderObj.setpFile(vo.pick_fileName);
		mSenderObj.setpDownDir(vo.pick_downDir);
		commWeb.throwRequestData(mSenderObj, 0, fileDownFlag); //요청 전송	
		fileDownFlag = 0;
	}
//-------------------------------------------------------------------------
	
	@Override
	public void Add_Job(Object obj) {}
//-------------------------------------------------------------------------

	@Override
	public void Del_Job(Object obj) {}
//-------------------------------------------------------------------------

	@Override
	public void Get_Job(Object obj) {}
//-------------------------------------------------------------------------
	
	@Override
	public boolean Select_Job(Object obj) {return false;}
//-------------------------------------------------------------------------
	
	@Override
	public void View_Job(Object obj) {}
//-------------------------------------------------------------------------
	
	@Override
	public int initialize() {return 0;}
//-------------------------------------------------------------------------
	
}
