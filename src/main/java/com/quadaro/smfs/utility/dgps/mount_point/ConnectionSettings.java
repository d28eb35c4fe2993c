package com.quadaro.smfs.utility.dgps.mount_point;

import android.util.Base64;

/**
 * NTRIP 캐스터 접속 정보 (주소, 포트, 아이디, 비밀번호).
 */
public class ConnectionSettings {
	private final String host;
	private final int port;
	private final String user;
	private final String password;

	public ConnectionSettings(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user == null ? "" : user;
		this.password = password == null ? "" : password;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * NTRIP Authorization 헤더에 들어가는 "아이디:비밀번호" 의 Base64
	 */
	public String getAuthbase64() {
		return Base64.encodeToString((user + ":" + password).getBytes(), Base64.NO_WRAP);
	}
}
