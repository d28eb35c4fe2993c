/*
 * Plain bean for one downloaded layer file record: its ids, address, file name, an int type, the
 * registration date as text and a centre point as doubles.
 */
package com.quadaro.smfs.entity.fis;

/**
 * 내려받은 지적/행정/등고 레이어 파일 정보 (tbl_fis_dcz_info)
 */
public class FisDczInfoVO {
	private int idx = 0;
	private int workIdx = 0;
	private String address = "";
	private String fileName = "";
	/**
	 * type is 0 until set. The meaning of each value comes from the callers that set it.
	 */
	private int type = 0;
	private String regDate = "";
	/**
	 * The centre defaults to (0, 0), which cannot be told apart from a real coordinate of zero.
	 */
	private double centerX = 0;
	private double centerY = 0;

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setWorkIdx(int workIdx) {
		this.workIdx = workIdx;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public double getCenterX() {
		return centerX;
	}

	public void setCenterX(double centerX) {
		this.centerX = centerX;
	}

	public double getCenterY() {
		return centerY;
	}

	public void setCenterY(double centerY) {
		this.centerY = centerY;
	}
}
