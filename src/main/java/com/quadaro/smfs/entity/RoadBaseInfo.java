/*
 * Holds a road cross-section's base values: driveway, sidewalk and roadway widths and left and
 * right cross slopes, all doubles that start at 0. The setters store values unchanged, and nothing
 * here checks signs or units or relates the widths to each other.
 */
package com.quadaro.smfs.entity;

public class RoadBaseInfo {

	private double  driveway_width 		= 0;
	private double  sidewalk_width 		= 0;
	private double  roadway_width 		= 0;
	private double  cross_slop_left 	= 0;
	private double  cross_slope_right 	= 0;
	
	
	public double getDriveway_width() {
		return driveway_width;
	}
	public void setDriveway_width(double driveway_width) {
		this.driveway_width = driveway_width;
	}
	public double getSidewalk_width() {
		return sidewalk_width;
	}
	public void setSidewalk_width(double sidewalk_width) {
		this.sidewalk_width = sidewalk_width;
	}
	public double getRoadway_width() {
		return roadway_width;
	}
	public void setRoadway_width(double roadway_width) {
		this.roadway_width = roadway_width;
	}
	public double getCross_slop_left() {
		return cross_slop_left;
	}
	public void setCross_slop_left(double cross_slop_left) {
		this.cross_slop_left = cross_slop_left;
	}
	public double getCross_slope_right() {
		return cross_slope_right;
	}
	public void setCross_slope_right(double cross_slope_right) {
		this.cross_slope_right = cross_slope_right;
	}
	
	
	
}
