/*
 * Holds the cross points of one survey point in the order they were added; the Vector returned by
 * getCrossList is the same one that add and init change.
 */
package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * 한 측량점(surveyIndex)에 딸린 횡단점 목록.
 */
public class cross {

	public int surveyIndex = -1;
	Vector crossList = null;

	public cross(int surveyIndex) {
		this.surveyIndex = surveyIndex;
		crossList = new Vector();
	}

	public void init() {
		crossList.removeAllElements();
	}

	public void add(measurepoint iObject) {
		crossList.add(iObject);
	}

	public Vector getCrossList() {
		return crossList;
	}
}
