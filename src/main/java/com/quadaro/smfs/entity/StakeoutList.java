/*
 * Holds one stakeout entry's name, registration date string and share flag as plain get/set state;
 * the strings start as "" and share starts false, so none of them reads as null.
 */
package com.quadaro.smfs.entity;

public class StakeoutList {
	private String stakeout_name = "";
	private String stakeout_regdate = "";
	private boolean share = false;

	public String getStakeout_name() {
		return stakeout_name;
	}
	public void setStakeout_name(String stakeout_name) {
		this.stakeout_name = stakeout_name;
	}
	public String getStakeout_regdate() {
		return stakeout_regdate;
	}
	public void setStakeout_regdate(String stakeout_regdate) {
		this.stakeout_regdate = stakeout_regdate;
	}
	public boolean isShare() {
		return share;
	}
	public void setShare(boolean share) {
		this.share = share;
	}

}
