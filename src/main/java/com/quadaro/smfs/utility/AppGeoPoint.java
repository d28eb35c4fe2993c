package com.quadaro.smfs.utility;

/**
 * AppGeoTrans 가 변환하는 좌표점. x: 경도 또는 동거(E), y: 위도 또는 북거(N).
 */
public class AppGeoPoint {
	private double x = 0;
	private double y = 0;

	public AppGeoPoint() {
	}

	public AppGeoPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getLon() {
		return x;
	}

	public double getLat() {
		return y;
	}
}
