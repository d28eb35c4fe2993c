/*
 * Mutable record of one calibration point: name, latitude, longitude, height, and string type tags
 * that start as "GRID" and "NONE".
 */
package com.quadaro.fislib.setup;

public class calibinfo {
	public String point_type = "GRID";
	public String point_name = "";
	public double point_lat = 0.0;
	public double point_lon = 0.0;
	public double point_height = 0.0;
	public String hv_type = "NONE";
	
	
	public calibinfo(){
		
	}
	
}
