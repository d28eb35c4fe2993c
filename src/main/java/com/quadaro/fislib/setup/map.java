/*
 * Keeps four map names and the numeric code of the selected map, and converts between name and
 * code in both directions.
 */
package com.quadaro.fislib.setup;

import java.util.ArrayList;
import java.util.List;

//맵정보 클래스 
public class map {
	List<String> list;
	int selected;
	
	public map() 
	{
		list 	 = new ArrayList<String>();
		// 100000 is the code that getSelectedMapName reports as NONE.
		selected = 100000;
		
		//디폴트 맵 리스트 
		list.add("NONE");
		list.add("DAUM");
		list.add("GOOGLE");
		list.add("NAVER");
	}
	
	public void init() 	{selected = 100000;}
	public List<String> getMapList() {return list;}
	public int getMapSelected() {return selected;}
	public void setMapSelected(int selected) {this.selected = selected;}
	/**
	 * Only the argument is upper-cased, so "google" finds index 2 and gives 160900; an unknown
	 * name leaves selected unchanged, and a null name throws.
	 */
	public void setMapSelected(String name){
		for(int i=0; i<list.size(); i++) {
			if (list.get(i).toString().equals(name.toUpperCase())) 
			{
				switch(i) {
				case 0: selected = 100000; break;
				case 1: selected = 150900; break;
				case 2: selected = 160900; break;
				case 3: selected = 20310; break;
				}

			}
		}
	}
	
	public String getSelectedMapName() 
	{
		String name = "";
		// An unknown code, for example one set through the int setter, returns the empty string.
		switch(selected) {
		case 100000: name = "NONE" ; break;
		case 150900: name = "DAUM" ; break;
		case 160900: name = "GOOGLE"; break;
		case 20310 : name = "NAVER" ; break;
		}
		return name;
	}

}
