/*
 * Describes one map layer by name, image reference and type text, plus whether it is selected.
 * Strings start empty and selection starts false, and the setters store values as given.
 */
package com.quadaro.smfs.entity;

public class LayerInfo {

	private String 		layer_name				= "";
	private String 		layer_image				= "";
	private String 		layer_type				= "";
	private boolean 	layer_selected			= false;
	
	public String getLayer_name() {
		return layer_name;
	}
	public void setLayer_name(String layer_name) {
		this.layer_name = layer_name;
	}
	public String getLayer_image() {
		return layer_image;
	}
	public void setLayer_image(String layer_image) {
		this.layer_image = layer_image;
	}
	public String getLayer_type() {
		return layer_type;
	}
	public void setLayer_type(String layer_type) {
		this.layer_type = layer_type;
	}
	public boolean isLayer_selected() {
		return layer_selected;
	}
	public void setLayer_selected(boolean layer_selected) {
		this.layer_selected = layer_selected;
	}
	
	
	
}
