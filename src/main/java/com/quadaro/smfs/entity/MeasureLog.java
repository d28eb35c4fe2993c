/*
 * Two private string fields that start empty, with no accessors or methods.
 */
package com.quadaro.smfs.entity;

public class MeasureLog {
	
	private String measure_info 			= "";
	private String coordinate_gps			= "";

}
