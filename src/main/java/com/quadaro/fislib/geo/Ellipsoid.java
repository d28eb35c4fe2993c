package com.quadaro.fislib.geo;

/**
 * 타원체: 장반경 a (m), 편평률 f, 이심률 제곱 e2 = 2f - f².
 */
public class Ellipsoid {
	final double a;
	final double f;
	final double e2;

	public Ellipsoid(double a, double f) {
		this.a = a;
		this.f = f;
		this.e2 = 2 * f - f * f;
	}
}
