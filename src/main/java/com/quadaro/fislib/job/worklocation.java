package com.quadaro.fislib.job;

/**
 * Description : 작업지 기본 위치 정보
 */
public class worklocation {
	/**
	 * Only classes in this package can construct it. Fields start as empty strings, never null,
	 * and coordinates are kept as text.
	 */
	public String workLocationName = "";		// 위치 명
	public String workLatitude = "";			// 위도
	public String workLongitude = "";			// 경도

	/**
	 * Description : 생성자
	 */
	worklocation() {
	}
}
