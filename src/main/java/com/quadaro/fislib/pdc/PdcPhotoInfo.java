/*
 * Plain record describing one photo tied to a flight and a point. It holds the photo's folder
 * path, saved file name, display name and registration date as strings, plus an integer kind.
 * Indexes start at -1, kind at 0 and every string at "", so an unset field is never null unless a
 * setter passes null.
 */
package com.quadaro.fislib.pdc;

public class PdcPhotoInfo {
	private int idx = -1;
	private int flight_idx = -1;
	private int point_idx = -1;
	/**
	 * Defaults to 0. The class gives no meaning to other values.
	 */
	private int kind = 0;
	private String photo_path = "";
	private String photo_save_name = "";
	private String photo_name = "";
	private String reg_date = "";
	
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
	
	public int getPoint_idx() {
		return point_idx;
	}
	public void setPoint_idx(int point_idx) {
		this.point_idx = point_idx;
	}

	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}
	
	public String getPhoto_save_name() {
		return photo_save_name;
	}
	public void setPhoto_save_name(String photo_save_name) {
		this.photo_save_name = photo_save_name;
	}
	
	public String getPhoto_name() {
		return photo_name;
	}
	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}
	
	public String getReg_date() {
		return reg_date;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}
}
