package com.quadaro.fislib.job;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 평면 측량점 목록 (작업의 surveyMeasure) 과 측량점 인덱스별 횡단 정보.
 */
public class survey {

	public Vector surveyList = null;
	public Hashtable<Integer, cross> surveyCross = null;

	public survey() {
		surveyList = new Vector();
		surveyCross = new Hashtable<Integer, cross>();
	}

	/** 측량점 목록을 비운다. 횡단 정보는 crossoperation 이 따로 채우므로 둔다. */
	public void init() {
		surveyList.removeAllElements();
	}

	public void add(measurepoint iObject) {
		surveyList.add(iObject);
	}

	public cross getCross(int surveyIndex) {
		return surveyCross.get(surveyIndex);
	}
}
