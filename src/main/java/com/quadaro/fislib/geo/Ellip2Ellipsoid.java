/*
 * Converts latitude, longitude and height from one ellipsoid to another. Points go from geodetic
 * to geocentric on the source ellipsoid, through the Helmert transform, then back to geodetic on
 * the target. reverseTransform swaps the ellipsoids and applies the inverse transform. The
 * no-argument constructor leaves the ellipsoids and parameters null, so only the two conversion
 * helpers can be used on such an instance.
 */
package com.quadaro.fislib.geo;

import com.quadaro.fislib.setup.coord;

/**
 * 타원체 간 변환. 경위도(°)·타원체고 → 지심좌표 → 7 파라메터 → 경위도.
 * transfom: from 타원체 → to 타원체, reverseTransform: to → from.
 */
public class Ellip2Ellipsoid {
	private static final double DEG = Math.PI / 180.0;

	Ellipsoid from;
	Ellipsoid to;
	Parameters7 param;
	coord workCoord;

	public Ellip2Ellipsoid() {
	}

	public Ellip2Ellipsoid(Ellipsoid from, Ellipsoid to, Parameters7 param, coord c) {
		this.from = from;
		this.to = to;
		this.param = param;
		this.workCoord = c;
	}

	public void transfom(Values3 in, Values3 out) {
		Values3 xyz = new Values3();
		Values3 xyz2 = new Values3();
		LatLong2Geocentric(in, xyz, from);
		param.transform(xyz, xyz2);
		Geocentric2LatLong(xyz2, out, to);
	}

	public void reverseTransform(Values3 in, Values3 out) {
		Values3 xyz = new Values3();
		Values3 xyz2 = new Values3();
		LatLong2Geocentric(in, xyz, to);
		param.inverseTransform(xyz, xyz2);
		Geocentric2LatLong(xyz2, out, from);
	}

	/** (위도°, 경도°, 타원체고) → 지심좌표 (X, Y, Z). */
	public void LatLong2Geocentric(Values3 latLonH, Values3 xyz, Ellipsoid e) {
		double lat = latLonH.V1 * DEG, lon = latLonH.V2 * DEG, h = latLonH.V3;
		double sinLat = Math.sin(lat);
		// n is the prime vertical radius of curvature at this latitude.
		double n = e.a / Math.sqrt(1 - e.e2 * sinLat * sinLat);
		xyz.V1 = (n + h) * Math.cos(lat) * Math.cos(lon);
		xyz.V2 = (n + h) * Math.cos(lat) * Math.sin(lon);
		xyz.V3 = (n * (1 - e.e2) + h) * sinLat;
	}

	/** 지심좌표 (X, Y, Z) → (위도°, 경도°, 타원체고), 위도는 반복 계산. */
	public void Geocentric2LatLong(Values3 xyz, Values3 latLonH, Ellipsoid e) {
		double x = xyz.V1, y = xyz.V2, z = xyz.V3;
		double p = Math.sqrt(x * x + y * y);
		double lon = Math.atan2(y, x);
		// The starting latitude assumes zero height and is refined in the loop below.
		double lat = Math.atan2(z, p * (1 - e.e2));
		double n = e.a;
		double h = 0;
		// Runs exactly 10 refinement passes with no convergence test; each pass recomputes n and h
		// from the latest latitude.
		for (int i = 0; i < 10; i++) {
			double sinLat = Math.sin(lat);
			n = e.a / Math.sqrt(1 - e.e2 * sinLat * sinLat);
			h = p / Math.cos(lat) - n;
			lat = Math.atan2(z, p * (1 - e.e2 * n / (n + h)));
		}
		latLonH.V1 = lat / DEG;
		latLonH.V2 = lon / DEG;
		latLonH.V3 = h;
	}
}
