package com.quadaro.smfs.utility.kmlwriter;

import java.util.LinkedList;

/**
 * KML 선 (좌표 순서대로 연결)
 */
public class LineString {
	private final LinkedList<Coordinate> coordinates;

	public LineString(LinkedList<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	String toKml() {
		StringBuilder sb = new StringBuilder("<LineString><coordinates>");
		for (Coordinate c : coordinates) {
			sb.append(c.toKml()).append(' ');
		}
		return sb.append("</coordinates></LineString>").toString();
	}
}
