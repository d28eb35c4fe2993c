/*
 * Holds a license's name, period, price, description and registration date, all as text that
 * starts empty. Nothing here parses or validates them, so callers must convert period and price
 * themselves.
 */
package com.quadaro.smfs.entity;

public class LicenseInfo {

	private String  lic_name			= "";
	private String  lic_period			= "";
	private String  lic_price			= "";
	private String  lic_desc			= "";
	private String  lic_regdate			= "";
	
	
	public String getLic_name() {
		return lic_name;
	}
	public void setLic_name(String lic_name) {
		this.lic_name = lic_name;
	}
	public String getLic_period() {
		return lic_period;
	}
	public void setLic_period(String lic_period) {
		this.lic_period = lic_period;
	}
	public String getLic_price() {
		return lic_price;
	}
	public void setLic_price(String lic_price) {
		this.lic_price = lic_price;
	}
	public String getLic_desc() {
		return lic_desc;
	}
	public void setLic_desc(String lic_desc) {
		this.lic_desc = lic_desc;
	}
	public String getLic_regdate() {
		return lic_regdate;
	}
	public void setLic_regdate(String lic_regdate) {
		this.lic_regdate = lic_regdate;
	}
	
	
}
