package com.quadaro.smfs.utility.kmlwriter;

/**
 * 이름이 붙은 KML 도형 (점 또는 선)
 */
public class Placemark {
	private final String geometry;
	private final String name;

	public Placemark(Point point, String name) {
		this.geometry = point.toKml();
		this.name = name;
	}

	public Placemark(LineString line, String name) {
		this.geometry = line.toKml();
		this.name = name;
	}

	String toKml() {
		return "<Placemark><name>" + Document.escape(name) + "</name>" + geometry + "</Placemark>";
	}
}
