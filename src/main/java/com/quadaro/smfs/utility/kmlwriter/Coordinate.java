package com.quadaro.smfs.utility.kmlwriter;

/**
 * KML 좌표 (경도, 위도)
 */
public class Coordinate {
	private final double lon;
	private final double lat;

	public Coordinate(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	// KML 순서: 경도,위도
	String toKml() {
		return lon + "," + lat;
	}
}
