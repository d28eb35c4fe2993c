package com.quadaro.fislib.geo;

/**
 * 현장 보정 (로컬라이제이션): 평면 닮음변환과 높이 평면.
 * x' = k(cosθ·x − sinθ·y) + dx,  y' = k(sinθ·x + cosθ·y) + dy,  z' = z + h0 + a1·x + a2·y
 * (Util.getLocalizationParameters / getLocalizationParameters4Map 의 추정식과 같다).
 */
public class CalibParameters {
	public double k = 1;
	public double theta = 0;
	public double dx = 0;
	public double dy = 0;
	public double h0 = 0;
	public double a1 = 0;
	public double a2 = 0;

	public CalibParameters() {
	}

	public void setCalibParameters(double k, double theta, double dx, double dy, double h0, double a1, double a2) {
		this.k = k;
		this.theta = theta;
		this.dx = dx;
		this.dy = dy;
		this.h0 = h0;
		this.a1 = a1;
		this.a2 = a2;
	}

	public geopoint transform(geopoint p) {
		double c = Math.cos(theta), s = Math.sin(theta);
		return new geopoint(k * (c * p.x - s * p.y) + dx,
				k * (s * p.x + c * p.y) + dy,
				p.z + h0 + a1 * p.x + a2 * p.y);
	}

	/** transform 의 역변환. */
	public geopoint reverseTransfom(geopoint p) {
		double c = Math.cos(theta), s = Math.sin(theta);
		double u = p.x - dx, v = p.y - dy;
		double x = (c * u + s * v) / k;
		double y = (-s * u + c * v) / k;
		return new geopoint(x, y, p.z - h0 - a1 * x - a2 * y);
	}
}
