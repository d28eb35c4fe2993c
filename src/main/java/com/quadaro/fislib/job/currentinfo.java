package com.quadaro.fislib.job;

/**
 * 실시간 측정점 목록 (작업의 currentMeasure). 설계점 목록과 같은 모양이다.
 */
public class currentinfo extends designinfo {

	public currentinfo() {
		super();
	}
}
