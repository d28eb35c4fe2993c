/*
 * Sends a request described by a senderObject to a local task, a network task or both, depending
 * on the global online state and the request's sub-action code. A constructor stores the result
 * listener, Android context and action kind. throwRequestData then builds the server URL and
 * starts the tasks, which report back through the stored listener.
 */
package com.quadaro.fislib.comm;

import android.content.Context;

import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.userinfo;

public class webcomm
{
	protected magnetListner mListener	=	null; // 콜벡
	protected int netActionCode			=	-1;

	protected Context lib_context		=	null;

	protected userinfo m_user_info		= null;
	
	KISA_HIGHT_ECB userEnc = null;

	/**
	 * A null listener is only logged, so mListener and userEnc stay null. This constructor leaves
	 * lib_context null and actionKind at -1.
	 */
	public webcomm(userinfo u, magnetListner listener) 
	{
		if(listener==null)
			magnetLog.d(" ### ERROR - LISTNER 생성자 오류 1 !!!!!");
		else
		{
			userEnc = new KISA_HIGHT_ECB();

			mListener = listener;
		}

		this.m_user_info = u;

	}
	public webcomm(userinfo u, magnetListner listener, Context context) 
	{
		if(listener==null)
			magnetLog.d(" ### ERROR - LISTNER 생성자 오류  1 !!!!!");
		else
		{
			userEnc = new KISA_HIGHT_ECB();
			mListener = listener;
		}
		if(context != null)  
			lib_context = context;
		else
			magnetLog.d(" ### ERROR - LIB Context 생성 오류  2 !!!!!");

		this.m_user_info = u;

	}
	
	/**
	 * Passed unchanged to every LocalTask and NetworkTask that throwRequestData starts; stays -1
	 * unless the four-argument constructor sets it.
	 */
	protected int actionKind = -1;

	public webcomm(userinfo u, magnetListner listener, Context context, int actionKind) 
	{
		if(listener==null)
			magnetLog.d(" ### ERROR - LISTNER 생성자 오류 2 !!!!!");
		else
		{
			userEnc = new KISA_HIGHT_ECB();
			mListener = listener;
		}
		if(context != null) 
			lib_context = context;
		else
			magnetLog.d(" ### ERROR - LIB Context 생성 오류 3!!!!!");

		this.actionKind = actionKind;

		this.m_user_info = u;

	}

	/**
	 * The cast and URL building run before the try, so a sender that is not a senderObject throws
	 * to the caller. The host is the dev or live server base, picked by the global debug flag,
	 * followed by the sender's URL message.
	 */
	public void throwRequestData(Object senderdata, int local_actionCode, int net_actionCode)
	{
		senderObject ss = (senderObject)senderdata;
		netActionCode = 1100;

		String host = ((globalmain.g_debug_flag==true) ? constraints.SERVERURL.DEV_APPSERVER_URL:constraints.SERVERURL.APPSERVER_URL)
				+ss.getUrlMsg();

		magnetLog.i("##URL =>> "+host);

		try {

			if (globalmain.g_onoffline_flag == 2 || globalmain.isUseNetwork == true)
			{
				int subActionCode = ss.getSubActionCode();
				// Example: online with SURVEYADD, a copy relabelled CURRENTADD is saved locally
				// with no listener attached. The original then goes to the server through the
				// NetworkTask below, whose result reaches mListener.
				if (subActionCode == constraints.ACTIONCODE.SURVEYADD || subActionCode == constraints.ACTIONCODE.CURRENTADD || subActionCode == constraints.ACTIONCODE.STAKEOUTADD || subActionCode == constraints.ACTIONCODE.CROSSADD)
				{
					senderObject sSd = new senderObject();
					sSd.setSubActionCode(constraints.ACTIONCODE.CURRENTADD);
					sSd.setParam(ss.getParam());
					sSd.setMessage(ss.getMessage());
					sSd.setRetMessage(ss.getRetMessage());

					String refineSpStr = sSd.getUrlMsg();
					sSd.setUrlMsg(refineSpStr);

					LocalTask tsk = new LocalTask(local_actionCode, null, sSd, actionKind);
					tsk.setContext(lib_context);
					tsk.execute();
				}
				else if(subActionCode == constraints.ACTIONCODE.LOCALLIST)
				{
					LocalTask tsk = new LocalTask(local_actionCode, null, ss, actionKind);
					tsk.setEventListener(mListener);
					tsk.setContext(lib_context);
					tsk.execute();
				}

				// Every online sub-code except LOCALLIST reaches the server; LOCALLIST is handled
				// only locally.
				if (ss.getSubActionCode() != constraints.ACTIONCODE.LOCALLIST)
				{
					NetworkTask tsk = new NetworkTask(m_user_info, net_actionCode, host, null, ss, actionKind);
					tsk.setEventListener(mListener);
					tsk.execute();
				}

			} else {

				// 오프라인: 로컬 처리만 수행
				LocalTask tsk = new LocalTask(local_actionCode, null, ss, actionKind);
				tsk.setEventListener(mListener);
				tsk.setContext(lib_context);
				tsk.execute();

			}
		}catch (Exception e)
		{
			magnetLog.e(" ##Exception>"+e.getMessage());
		}
	}
}
