/*
 * Stand-in for the MBC RTK correction service's client (MbcRtkRtcm of mbclib, an outside library
 * that can't be had), written from its callers (SmartMGApplication, the measuring fragments): it
 * holds the connection state (token, in use) and the handler the service's answers go to; with no
 * server or access details here, every request ends with error 9 "MBC RTK service not available".
 */
package com.quadaro.smfs.mbclib;

import android.content.Context;
import android.os.Handler;

/**
 * MBC RTK 보정 서비스 연결 상태 (토큰, 사용 여부) 와 서비스 응답을 받을 handler.
 * handler 로 가는 메시지: 0 토큰 생성, 1 기준국 목록 (CTSLocation[]), 2 QuickFix, 3 보정정보 (Bundle "rtcm"), 9 오류 (arg1 코드, obj 메시지).
 * 이 서비스의 서버와 접속 정보는 앱에 들어 있지 않다: 요청은 모두 오류(9) "MBC RTK service not available" 로 끝난다.
 */
public class MbcRtkRtcm {
	public static final String SERVICE_NOT_AVAILABLE = "MBC RTK service not available";
	public static final int ERROR_SERVICE_NOT_AVAILABLE = 0x01;

	private Handler mbcHandler;
	private String m_Token = null;
	private boolean status = false;
	private final MBCLib m_MBCLib = new MBCLib();
	private final RequestCallback m_RequestCallback = new RequestCallback();

	public MbcRtkRtcm(Context context, Handler handler) {
		this.mbcHandler = handler;
	}

	public void setMbcHandler(Handler handler) {
		this.mbcHandler = handler;
	}

	public MBCLib getM_MBCLib() {
		return m_MBCLib;
	}

	public RequestCallback getM_RequestCallback() {
		return m_RequestCallback;
	}

	public String getM_Token() {
		return m_Token;
	}

	public void setM_Token(String token) {
		this.m_Token = token;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * 서비스 인증: 라이선스(시리얼 키)로 토큰을 받는다
	 */
	public class MBCLib {
		public void generateToken(String license) {
			m_RequestCallback.onError(ERROR_SERVICE_NOT_AVAILABLE, SERVICE_NOT_AVAILABLE);
		}
	}

	/**
	 * 서비스 응답을 handler 메시지로 바꾼다
	 */
	public class RequestCallback {
		void onError(int errorCode, String message) {
			if (mbcHandler != null) {
				mbcHandler.obtainMessage(9, errorCode, 0, message).sendToTarget();
			}
		}
	}
}
