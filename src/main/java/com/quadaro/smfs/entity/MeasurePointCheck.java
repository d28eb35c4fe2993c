/*
 * Pairs a measurepoint with a boolean flag. The point starts as a new measurepoint rather than
 * null and the flag starts false; setM_point stores whatever it is given, null included.
 */
package com.quadaro.smfs.entity;

import com.quadaro.fislib.job.measurepoint;

public class MeasurePointCheck {
	
	/**
	 * 측량포인트
	 */
	measurepoint m_point 	= new measurepoint();
	/**
	 * 측량했는지 여부
	 */
	boolean measure_flag 	= false;
	
	public measurepoint getM_point() {
		return m_point;
	}
	public void setM_point(measurepoint m_point) {
		this.m_point = m_point;
	}
	public boolean isMeasure_flag() {
		return measure_flag;
	}
	public void setMeasure_flag(boolean measure_flag) {
		this.measure_flag = measure_flag;
	}
	

}
