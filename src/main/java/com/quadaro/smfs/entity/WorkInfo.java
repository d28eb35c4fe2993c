/*
 * Holds one work record as plain get/set state: name, registration date, location, type, a share
 * flag and a memo. Every string field starts as "" and share starts false, so a new object reads
 * as empty rather than null. Nothing here checks or parses the values, so the date and type are
 * kept exactly as the caller sets them.
 */
package com.quadaro.smfs.entity;

public class WorkInfo {
	private String work_name = "";
	private String reg_date = "";
	private String work_locaion = "";
	private String work_type = "";
	private boolean share = false;
	private String memo = "";

	public String getWork_name() {
		return work_name;
	}
	public void setWork_name(String work_name) {
		this.work_name = work_name;
	}
	public String getReg_date() {
		return reg_date;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}
	public String getWork_locaion() {
		return work_locaion;
	}
	public void setWork_locaion(String work_locaion) {
		this.work_locaion = work_locaion;
	}
	public String getWork_type() {
		return work_type;
	}
	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}
	public boolean isShare() {
		return share;
	}
	public void setShare(boolean share) {
		this.share = share;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

}
