package com.quadaro.smfs.utility.kmlwriter;

/**
 * KML 점
 */
public class Point {
	private final Coordinate coordinate;

	public Point(Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	String toKml() {
		return "<Point><coordinates>" + coordinate.toKml() + "</coordinates></Point>";
	}
}
