/*
 * Plain holder for one photogrammetry point. It records the flight, photo and EXIF records the
 * point links to, its kind, position and photo path, and its result and delete state with their
 * dates. Getters return values exactly as stored, and setters store them as given, with no checks
 * or conversion.
 */
package com.quadaro.fislib.pdc;

/**
 * 사진측량 점 정보 (비행 flight_idx, 사진 photo_idx, 위치 lat/lon/height).
 */
public class PdcPointInfo {
	/**
	 * idx and the three link indexes start at -1 rather than 0.
	 */
	private int idx = -1;
	private int flight_idx = -1;
	private int photo_idx = -1;
	private int exif_idx = -1;
	private int kind = 0;
	/**
	 * Position is kept as text, exactly as set; nothing here parses it into numbers, so an empty
	 * or malformed value is found only by whoever reads it.
	 */
	private String lat = "";
	private String lon = "";
	private String height = "";
	private String photo_path = "";
	private String reg_date = "";
	/**
	 * result_flag and del_flag start at 0 with empty dates; setting a flag does not fill in its
	 * date.
	 */
	private int result_flag = 0;
	private String result_date = "";
	private int del_flag = 0;
	private String del_date = "";
	private String note = "";

	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getFlight_idx() {
		return flight_idx;
	}
	public void setFlight_idx(int flight_idx) {
		this.flight_idx = flight_idx;
	}

	public int getPhoto_idx() {
		return photo_idx;
	}
	public void setPhoto_idx(int photo_idx) {
		this.photo_idx = photo_idx;
	}

	public int getExif_idx() {
		return exif_idx;
	}
	public void setExif_idx(int exif_idx) {
		this.exif_idx = exif_idx;
	}

	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}

	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public String getReg_date() {
		return reg_date;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public int getResult_flag() {
		return result_flag;
	}
	public void setResult_flag(int result_flag) {
		this.result_flag = result_flag;
	}

	public String getResult_date() {
		return result_date;
	}
	public void setResult_date(String result_date) {
		this.result_date = result_date;
	}

	public int getDel_flag() {
		return del_flag;
	}
	public void setDel_flag(int del_flag) {
		this.del_flag = del_flag;
	}

	public String getDel_date() {
		return del_date;
	}
	public void setDel_date(String del_date) {
		this.del_date = del_date;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
