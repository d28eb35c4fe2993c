/*
 * A plain holder for one group's index, type, name and memo, plus a selected flag read and written
 * through its getter and setter.
 */
package com.quadaro.fislib.type;

public class codegroupinfo {
	boolean selected = false;
	public int groupIdx = 0;
	public int groupType = 0;
	public String groupName = "";
	public String groupMemo = "";
	
	public void setSelected(boolean sel) {
		selected = sel;
	}
	
	public boolean getSelected() {
		return selected;
	}
}
