/*
 * Plain holder for one photogrammetry flight record; setters store values as given without checks,
 * and each record owns one PdcValueInfo.
 */
package com.quadaro.fislib.pdc;

/**
 * 사진측량 비행(작업) 정보와 그 비행 설정 (PdcValueInfo).
 */
public class PdcJobInfo {
	/**
	 * idx and prjIdx start at -1 rather than 0, while text fields start as empty strings.
	 */
	private int idx = -1;
	private int prjIdx = -1;
	private String flightName = "";
	private String descript = "";
	private String regDate = "";
	private int calib = 0;
	private int status = 0;
	private int delFlag = 0;
	private String delDate = "";
	private String note = "";
	/**
	 * Created by the constructor and never replaced, because there is no setter; getValueInfo
	 * returns this same instance, so callers change the settings in place.
	 */
	private PdcValueInfo valueInfo = null;

	public PdcJobInfo() {
		valueInfo = new PdcValueInfo();
	}

	public PdcValueInfo getValueInfo() {
		return valueInfo;
	}

	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getPrjIdx() {
		return prjIdx;
	}
	public void setPrjIdx(int prjIdx) {
		this.prjIdx = prjIdx;
	}

	public String getFlightName() {
		return flightName;
	}
	public void setFlightName(String flightName) {
		this.flightName = flightName;
	}

	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public int getCalib() {
		return calib;
	}
	public void setCalib(int calib) {
		this.calib = calib;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public int getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public String getDelDate() {
		return delDate;
	}
	public void setDelDate(String delDate) {
		this.delDate = delDate;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
