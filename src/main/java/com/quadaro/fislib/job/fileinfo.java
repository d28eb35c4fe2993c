package com.quadaro.fislib.job;

/**
 * 서버 파일 정보 (이름, 경로).
 */
public class fileinfo {
	public String pName = "";
	public String pUrl = "";
}
