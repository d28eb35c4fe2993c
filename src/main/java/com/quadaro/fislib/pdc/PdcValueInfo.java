/*
 * Plain record of settings tied to one flight: model, plan, overlay rate, altitude, sync, gsd,
 * route, and create and flight methods. Every value except the two indexes is kept as a String,
 * including the numeric-looking overlay rate and altitude. Callers must parse those themselves,
 * and nothing checks their form on the way in. The indexes start at -1, and the strings start at
 * "" or "0.0".
 */
package com.quadaro.fislib.pdc;

public class PdcValueInfo {
	private int idx = -1;
	private int flightIdx = -1;
	private String model = "";
	private String flightPlan = "";
	
	/**
	 * Starts as the text "0.0", not as a number; no conversion happens in this class.
	 */
	private String overlayRate = "0.0";
	/**
	 * Stored as text like overlayRate, with the same "0.0" default.
	 */
	private String alt = "0.0";
	private String sync = "";
	
	private String gsd = "";
	private String flightRoute = "";
	private String createMethod = "";
	private String flightMethod = "";
	
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	
	public int getFlightIdx() {
		return flightIdx;
	}
	public void setFlightIdx(int flightIdx) {
		this.flightIdx = flightIdx;
	}
	
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	
	public String getFlightPlan() {
		return flightPlan;
	}
	public void setFlightPlan(String flightPlan) {
		this.flightPlan = flightPlan;
	}
	
	public String getOverlayRate() {
		return overlayRate;
	}
	public void setOverlayRate(String overlayRate) {
		this.overlayRate = overlayRate;
	}
	
	public String getAlt() {
		return alt;
	}
	public void setAlt(String alt) {
		this.alt = alt;
	}
	
	public String getGsd() {
		return gsd;
	}
	public void setGsd(String gsd) {
		this.gsd = gsd;
	}
	
	public String getSync() {
		return sync;
	}
	public void setSync(String sync) {
		this.sync = sync;
	}
	
	public String getFlightRoute() {
		return flightRoute;
	}
	public void setFlightRoute(String flightRoute) {
		this.flightRoute = flightRoute;
	}
	
	public String getCreateMethod() {
		return createMethod;
	}
	public void setCreateMethod(String createMethod) {
		this.createMethod = createMethod;
	}
	
	public String getFlightMethod() {
		return flightMethod;
	}
	public void setFlightMethod(String flightMethod) {
		this.flightMethod = flightMethod;
	}
}
