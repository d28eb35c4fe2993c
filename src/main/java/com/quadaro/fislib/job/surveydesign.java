package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * 측량 설계성과: 점 목록과 노선 설계 정보.
 */
public class surveydesign {

	// 노선 설계 정보 (surveydesignoperation 이 보낸다)
	public String roadLeft = "";
	public String roadRight = "";
	public String roadLeftSlope = "";
	public String roadRightSlope = "";
	public String startStation = "";
	public String startStationGap = "";
	public String startStationLeft = "";
	public String startStationRight = "";

	Vector resultList = null;
	public surveydesign()
	{
		resultList = new Vector();
	}

	public void init()
	{
		resultList.removeAllElements();
	}

	public void add(measurepoint iObject)
	{
		resultList.add(iObject);
	}

	/**
	 * 실시설계도 점 결과값을 넣어준다.
	 * @param result vector
	 */
	public void setResultList(Vector result) {
		// Keeps the given vector itself, so later add and init calls change the caller's vector.
		this.resultList = result;
	}
	
	/**
	 * 실시설계도 점 결과값을 받는다.
	 * @return Vector type
	 */
	public Vector getResultList() {
		return resultList;
	}
}
