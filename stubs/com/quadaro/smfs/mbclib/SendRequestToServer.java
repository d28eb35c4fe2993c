/*
 * Stand-in for the MBC RTK correction service's request thread (SendRequestToServer of mbclib, an
 * outside library that can't be had), written from its callers (SmartMGApplication, the measuring
 * fragments): every request (160 station list, 161 station connect, 162 token release) ends at the
 * callback with "MBC RTK service not available".
 */
package com.quadaro.smfs.mbclib;

import android.app.Activity;

/**
 * MBC RTK 서비스 요청 (160 기준국 목록, 161 기준국 접속, 162 토큰 해제) 을 따로 스레드에서 보낸다.
 * 서비스가 앱에 없으므로 결과는 callback 의 오류(9) 로 돌아간다.
 */
public class SendRequestToServer extends Thread {
	private final int requestCode;
	private final MbcRtkRtcm.RequestCallback callback;

	public SendRequestToServer(Activity activity, int requestCode, String token, String stationId, MbcRtkRtcm.RequestCallback callback) {
		this.requestCode = requestCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onError(MbcRtkRtcm.ERROR_SERVICE_NOT_AVAILABLE, MbcRtkRtcm.SERVICE_NOT_AVAILABLE + " (" + requestCode + ")");
	}
}
