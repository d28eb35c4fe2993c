/*
 * Plain record that links a flight, a gcp entry and a calibration entry by integer index. All four
 * indexes start at -1 and have simple getters and setters with no checks.
 */
package com.quadaro.fislib.pdc;

public class PdcGcpMatchInfo {
	private int idx = -1;
	private int flight_idx = -1;
	private int gcp_idx = -1;
	private int calib_idx = -1;
	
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
	
	public int getGcp_idx() {
		return gcp_idx;
	}
	public void setGcp_idx(int gcp_idx) {
		this.gcp_idx = gcp_idx;
	}
	
	public int getCalib_idx() {
		return calib_idx;
	}
	public void setCalib_idx(int calib_idx) {
		this.calib_idx = calib_idx;
	}
	
}
