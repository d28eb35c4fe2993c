/*
 * Record for a local database entry: an index that starts at -1, and backup, restore and edit
 * times that start null. The setters keep the Date references passed in, so later changes to those
 * Date objects show through here.
 */
package com.quadaro.smfs.entity;

import java.util.Date;

public class LocalDbVO {
	private int idx = -1;
	private Date timeBackup = null;
	private Date timeRestore = null;
	private Date timeEdit = null;
	
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	public Date getTimeBackup() {
		return timeBackup;
	}
	public void setTimeBackup(Date timeBackup) {
		this.timeBackup = timeBackup;
	}
	public Date getTimeRestore() {
		return timeRestore;
	}
	public void setTimeRestore(Date timeRestore) {
		this.timeRestore = timeRestore;
	}
	public Date getTimeEdit() {
		return timeEdit;
	}
	public void setTimeEdit(Date timeEdit) {
		this.timeEdit = timeEdit;
	}
	
	
}
