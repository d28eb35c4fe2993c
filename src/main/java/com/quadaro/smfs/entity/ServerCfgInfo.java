package com.quadaro.smfs.entity;

import android.text.TextUtils;

/**
 * 서버 접속 정보 (server.cfg 의 name / domain / ip / port 한 묶음)
 */
public class ServerCfgInfo {
	private String name = "";
	private String domain = "";
	private String ip = "";
	private String port = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 화면에 표시할 서버 이름: 이름이 없으면 서버 종류(주소)
	 */
	public String getDispName() {
		return TextUtils.isEmpty(name) ? getCheckServerType() : name;
	}

	/**
	 * 이름 없이 주소로만 지정된 서버의 종류: 주소(와 포트)로 구분한다
	 */
	public String getCheckServerType() {
		return TextUtils.isEmpty(port) ? domain : domain + ":" + port;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
