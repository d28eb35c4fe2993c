/*
 * Keeps an ordered list of group entries and tracks which ones are marked selected. The
 * constructor seeds the list with one group of index 0, and addCodeGroup appends to it.
 * setCodeGroupSelected marks entries by index, and the lookups scan the list in order and return
 * the first match.
 */
package com.quadaro.fislib.type;

import java.util.Vector;

public class codegroup {
	Vector list = null;

	/**
	 * Marks the first entry selected, which relies on the constructor's seeded group; on an empty
	 * list elementAt(0) throws ArrayIndexOutOfBoundsException.
	 */
	public void init() {
		codegroupinfo grp = (codegroupinfo)list.elementAt(0);
		grp.setSelected(true);
	}

	public codegroup() {
		list = new Vector();
		
		addCodeGroup("일반" , "일반코드", 0);
	}

	public void addCodeGroup(String groupName, String memo, int groupIdx) {
		codegroupinfo tmp = new codegroupinfo();
		
		tmp.groupName = groupName;
		tmp.groupMemo = memo;
		tmp.groupIdx = groupIdx;
		
		list.add(tmp);
	}

	/**
	 * Returns the live Vector, so anything a caller adds or removes changes this object's list.
	 */
	public Vector getCodeGroupList() {
		return list;
	}
	
	/**
	 * Every entry whose groupIdx equals the argument ends up selected, duplicates included. An
	 * index that matches nothing clears every flag.
	 */
	public void setCodeGroupSelected(int groupIdx) {
		codegroupinfo grp = null;
		for(int i=0; i < list.size(); i++) {
			grp = (codegroupinfo)list.elementAt(i);
			if( grp.groupIdx == groupIdx ) {
				grp.setSelected(true);
			}
			else {
				grp.setSelected(false);
			}
		}
	}
	
	// 선택된 그룹이 없으면 마지막 그룹(목록이 비어 있으면 null)을 돌려준다
	public codegroupinfo getCodeGroupSelected() {
		codegroupinfo grp = null;
		for(int i=0; i < list.size(); i++) {
			grp = (codegroupinfo)list.elementAt(i);
			if( grp.getSelected() ) {
				return grp;
			}
		}
		return grp;
	}
	
	// 일치하는 그룹이 없으면 마지막 그룹(목록이 비어 있으면 null)을 돌려준다
	public codegroupinfo getCodeGroup(int groupIdx) {
		codegroupinfo grp = null;
		for(int i=0; i < list.size(); i++) {
			grp = (codegroupinfo)list.elementAt(i);
			if( grp.groupIdx == groupIdx ) {
				return grp;
			}
		}
		return grp;
	}
	
	/**
	 * Despite the parameter name, the value is compared with groupIdx. When nothing matches, an
	 * empty string is returned rather than the last entry.
	 */
	public String getCodeGroupName(int codeIdx) {
		codegroupinfo grp = null;
		for(int i=0; i < list.size(); i++) {
			grp = (codegroupinfo)list.elementAt(i);
			if( grp.groupIdx == codeIdx ) {
				return grp.groupName;
			}
		}
		return "";
	}
}
