/*
 * Holds one GNSS measurement as plain mutable values: X/Y/Z coordinates, precision figures (PDOP,
 * HDOP, VDOP, HRMS, VRMS), NMEA latitude, longitude and height, geoid height, satellite count,
 * solution type and a date string. Every field starts at zero or the empty string, and each
 * getter/setter pair only reads or writes its own field. Nothing is derived from anything else, so
 * a caller must set every value it needs.
 */
package com.quadaro.smfs.view.childItem;

/**
 * GNSS 측정 한 회분 (좌표, DOP, RMS, NMEA 위경도/높이, 위성수, 해 종류, GGA 시각)
 */
public class MeasureInfoItem {
	/**
	 * The coordinates are stored apart from the NMEA latitude, longitude and height below; setting
	 * one never updates the other.
	 */
	private double x = 0;
	private double y = 0;
	private double z = 0;
	private double pdop = 0;
	private double hdop = 0;
	private double vdop = 0;
	private double hrms = 0;
	private double vrms = 0;
	private double nmea_lon = 0;
	private double nmea_lat = 0;
	private double nmea_height = 0;
	/**
	 * The geoid height is kept beside nmea_height, and no height conversion happens in this class.
	 */
	private double geoid_h = 0;
	private int sat_num = 0;
	/**
	 * The solution is an int passed through unchanged; this class gives its values no meaning.
	 */
	private int solution = 0;
	/**
	 * It starts as the empty string rather than null, so getDate only returns null after
	 * setDate(null).
	 */
	private String date = "";

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public double getPdop() {
		return pdop;
	}

	public void setPdop(double pdop) {
		this.pdop = pdop;
	}

	public double getHdop() {
		return hdop;
	}

	public void setHdop(double hdop) {
		this.hdop = hdop;
	}

	public double getVdop() {
		return vdop;
	}

	public void setVdop(double vdop) {
		this.vdop = vdop;
	}

	public double getHrms() {
		return hrms;
	}

	public void setHrms(double hrms) {
		this.hrms = hrms;
	}

	public double getVrms() {
		return vrms;
	}

	public void setVrms(double vrms) {
		this.vrms = vrms;
	}

	public double getNmea_lon() {
		return nmea_lon;
	}

	public void setNmea_lon(double nmea_lon) {
		this.nmea_lon = nmea_lon;
	}

	public double getNmea_lat() {
		return nmea_lat;
	}

	public void setNmea_lat(double nmea_lat) {
		this.nmea_lat = nmea_lat;
	}

	public double getNmea_height() {
		return nmea_height;
	}

	public void setNmea_height(double nmea_height) {
		this.nmea_height = nmea_height;
	}

	public double getGeoid_h() {
		return geoid_h;
	}

	public void setGeoid_h(double geoid_h) {
		this.geoid_h = geoid_h;
	}

	public int getSat_num() {
		return sat_num;
	}

	public void setSat_num(int sat_num) {
		this.sat_num = sat_num;
	}

	public int getSolution() {
		return solution;
	}

	public void setSolution(int solution) {
		this.solution = solution;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
