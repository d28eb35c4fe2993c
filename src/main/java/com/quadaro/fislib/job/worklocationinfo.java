package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * Description : 작업지 기본 위치 정보 (Spinner GUI)
 */
public class worklocationinfo {

	/**
	 * Always holds the ten sample locations built by the constructor, and init() leaves them in
	 * place.
	 */
	Vector list = new Vector();			// 저장 Vector
	/**
	 * setLocationSelected stores any int without a range check, and init() resets it to 0.
	 */
	int selected;
	
	/**
	 * Description : 생성자
	 */
	public worklocationinfo() {
		// 설정 정보 초기화
		selected = 0;

		// 샘플 위치 10개 생성
		for(int i = 0; i < 10 ; i++) {
			worklocation temp = new worklocation();
			// Names run from "서울시 0번지" to "서울시 9번지".
			temp.workLocationName = "서울시 " + i + "번지";
			list.add(temp);
		}
	}
	
	/**
	 * Description : 설정 정보 초기화
	 */
	public void init() {
		// 설정 정보 초기화
		selected = 0;
	}

	
	/**
	 * Description : 설정된 작업 위치 저장 정보 회수
	 */
	public Vector getLocationList() {
		return list;
	}
	
	/**
	 * Description : 선택된 작업 위치 회수
	 */
	public int getLocationSelected() {
		return selected;
	}
	
	
	/****************************************************************************************************************************
	 * set/get method
	 ****************************************************************************************************************************/
	public void setLocationSelected(int locID) {
		selected = locID;
	}
}
