/*
 * Holds the fields of one received GGA sentence. A parser fills them through setters, and only lat
 * and lon can be read back. Text fields start as "" and numbers as 0, so an unset field is never
 * null.
 */
package com.quadaro.smfs.utility;

/**
 * 수신한 GGA 문장의 각 항목
 */
public class NmeaDataVO {
	private String nmea = "";
	private String sentenceId = "";
	/**
	 * UTC time of the fix as sent, hhmmss.ss.
	 */
	private String time = "";
	/**
	 * NMEA ddmm.mmmm text; the hemisphere sits separately in nsIndicator (and E/W in ewIndicator
	 * for lon).
	 */
	private String lat = "";
	private String nsIndicator = "";
	private String lon = "";
	private String ewIndicator = "";
	/**
	 * GGA fix quality; 0 means no fix.
	 */
	private int positionFix = 0;
	/**
	 * Number of satellites used in the fix.
	 */
	private int satellitesCount = 0;
	/**
	 * Horizontal dilution of precision; smaller means a better geometry.
	 */
	private double hdop = 0;
	/**
	 * Altitude above mean sea level, with its unit (normally "M") in altUnit.
	 */
	private String alt = "";
	private String altUnit = "";
	/**
	 * Height of the geoid above the ellipsoid, with its unit in geoidSeperationUnit.
	 */
	private String geoidSeperation = "";
	private String geoidSeperationUnit = "";

	public void setNmea(String nmea) {
		this.nmea = nmea;
	}

	public void setSentenceId(String sentenceId) {
		this.sentenceId = sentenceId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setNsIndicator(String nsIndicator) {
		this.nsIndicator = nsIndicator;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setEwIndicator(String ewIndicator) {
		this.ewIndicator = ewIndicator;
	}

	public void setPositionFix(int positionFix) {
		this.positionFix = positionFix;
	}

	public void setSatellitesCount(int satellitesCount) {
		this.satellitesCount = satellitesCount;
	}

	public void setHdop(double hdop) {
		this.hdop = hdop;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public void setAltUnit(String altUnit) {
		this.altUnit = altUnit;
	}

	public void setGeoidSeperation(String geoidSeperation) {
		this.geoidSeperation = geoidSeperation;
	}

	public void setGeoidSeperationUnit(String geoidSeperationUnit) {
		this.geoidSeperationUnit = geoidSeperationUnit;
	}
}
