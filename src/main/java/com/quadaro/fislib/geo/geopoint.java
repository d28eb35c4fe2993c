package com.quadaro.fislib.geo;

/**
 * 좌표점. x: 위도 또는 북거(N), y: 경도 또는 동거(E), z: 높이.
 */
public class geopoint {
	public double x = 0;
	public double y = 0;
	public double z = 0;

	public geopoint() {
	}

	public geopoint(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
}
