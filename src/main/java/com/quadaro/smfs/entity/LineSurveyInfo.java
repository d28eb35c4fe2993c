/*
 * Holds the readings of a line survey as strings that start empty: distance, direction, direction
 * offset, height and total length. Values are stored as given, so the code that sets and reads
 * them does any number formatting or parsing.
 */
package com.quadaro.smfs.entity;

public class LineSurveyInfo {

	private String distance			= "";
	private String direction		= "";
	private String directionOffset  = "";
	private String height			= "";
	private String lengthTotal		= "";
	
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getDirectionOffset() {
		return directionOffset;
	}
	public void setDirectionOffset(String directionOffset) {
		this.directionOffset = directionOffset;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getLengthTotal() {
		return lengthTotal;
	}
	public void setLengthTotal(String lengthTotal) {
		this.lengthTotal = lengthTotal;
	}
	
	
	
}
