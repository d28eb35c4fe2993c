package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * 측설(스테이크 아웃) 결과점 목록 (작업의 stakeoutMeasure).
 */
public class stakeout {

	Vector stakeOutList = null;

	public stakeout() {
		stakeOutList = new Vector();
	}

	public Vector getStakeOutList() {
		return stakeOutList;
	}
}
