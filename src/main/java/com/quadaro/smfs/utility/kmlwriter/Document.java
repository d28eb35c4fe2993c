package com.quadaro.smfs.utility.kmlwriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Placemark 를 모아 KML 문서(XML) 로 만든다.
 */
public class Document {
	private final List<Placemark> placemarks = new ArrayList<>();

	public void addPlacemark(Placemark placemark) {
		placemarks.add(placemark);
	}

	public String build() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
		for (Placemark p : placemarks) {
			sb.append(p.toKml()).append('\n');
		}
		return sb.append("</Document></kml>\n").toString();
	}

	static String escape(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
