/*
 * Keeps design points in one Vector; designPointList returns that Vector itself, so init and add
 * change what callers already hold.
 */
package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * 설계점 목록 (작업의 workMeasure).
 */
public class designinfo {

	Vector designList = null;

	public designinfo() {
		designList = new Vector();
	}

	public void init() {
		designList.removeAllElements();
	}

	public void add(measurepoint iObject) {
		designList.add(iObject);
	}

	public Vector designPointList() {
		return designList;
	}
}
