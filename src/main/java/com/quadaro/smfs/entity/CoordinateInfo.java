/*
 * Plain holder for the coordinate settings of a job: names for the background map, ellipsoid,
 * coordinate system, projection origin and geoid, a calibration file, and an X/Y/Z offset with a
 * flag for whether to use it. Text fields start empty and numbers start at zero. The getters and
 * setters do no checking or conversion.
 */
package com.quadaro.smfs.entity;

public class CoordinateInfo {

	private String			background_map			= "";
	private String			ellipsoid				= "";
	private String			coordinate_sys			= "";
	private String			projection_origin		= "";
	private String			geoid					= "";
	
	private String			calibration_file		= "";
	/**
	 * Nothing in this class links the flag to the offset values; the offsets are kept whether the
	 * flag is set or not.
	 */
	private boolean			use_offset				= false;
	
	private double 			offset_x				= 0;
	private double			offset_y				= 0;
	private double			offset_z				= 0;
	
	public String getBackground_map() {
		return background_map;
	}
	public void setBackground_map(String background_map) {
		this.background_map = background_map;
	}
	public String getEllipsoid() {
		return ellipsoid;
	}
	public void setEllipsoid(String ellipsoid) {
		this.ellipsoid = ellipsoid;
	}
	public String getCoordinate_sys() {
		return coordinate_sys;
	}
	public void setCoordinate_sys(String coordinate_sys) {
		this.coordinate_sys = coordinate_sys;
	}
	public String getProjection_origin() {
		return projection_origin;
	}
	public void setProjection_origin(String projection_origin) {
		this.projection_origin = projection_origin;
	}
	public String getGeoid() {
		return geoid;
	}
	public void setGeoid(String geoid) {
		this.geoid = geoid;
	}
	public String getCalibration_file() {
		return calibration_file;
	}
	public void setCalibration_file(String calibration_file) {
		this.calibration_file = calibration_file;
	}
	public boolean isUse_offset() {
		return use_offset;
	}
	public void setUse_offset(boolean use_offset) {
		this.use_offset = use_offset;
	}
	public double getOffset_x() {
		return offset_x;
	}
	public void setOffset_x(double offset_x) {
		this.offset_x = offset_x;
	}
	public double getOffset_y() {
		return offset_y;
	}
	public void setOffset_y(double offset_y) {
		this.offset_y = offset_y;
	}
	public double getOffset_z() {
		return offset_z;
	}
	public void setOffset_z(double offset_z) {
		this.offset_z = offset_z;
	}
	
	
}
