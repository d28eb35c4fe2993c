/*
 * Describes one map layer by name, URL and a selected flag, each with a getter and setter. The
 * constructor also builds a private list of twelve fixed Korean layer titles, from the cadastral
 * map through the flight-restricted and no-fly areas. That list is not passed to or taken from
 * callers.
 */
package com.quadaro.fislib.setup;

import java.util.ArrayList;
import java.util.List;

public class layer {
	private boolean selected = false;
	private String layerName = "";
	private String layerUrl = "";
	/**
	 * Replaced with a new list in the constructor, so it is not null once construction finishes.
	 */
	private List<String> list = null;
	
	public layer(){
		list = new ArrayList<String>();
		
		list.add("지적도");
		list.add("용도지역도");
		list.add("용도지구도");
		list.add("용도구역도");
		list.add("택지개발지구도");
		list.add("행정구역도");
		list.add("수자원관리도");
		list.add("국가교통정보도");
		list.add("개발행위허가도");
		list.add("산지정보도");
		list.add("비행제한구역");
		list.add("비행금지구역");
	}

	public String getLayerName() {
		return layerName;
	}
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
	
	public void setLayerUrl(String layerUrl) {
		this.layerUrl = layerUrl;
	}
	public String getLayerUrl() {
		return layerUrl;
	}
	
	public boolean getLayerSelect() {
		return selected;
	}
	public void setLayerSelect(boolean selected){
		this.selected = selected;
	}

}
