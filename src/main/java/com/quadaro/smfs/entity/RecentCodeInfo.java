/*
 * Keeps a most-recently-used list of code objects, oldest first and capped at 48, and feeds the
 * newest 12 to a RecentCodeAdapter. Adding a code whose codeIdx is already present moves it to the
 * end, and a full list drops its oldest entry. After each add or reset, the adapter, if one is
 * set, gets a fresh 12-slot list and is told to redraw.
 */
package com.quadaro.smfs.entity;

import com.quadaro.fislib.type.code;
import com.quadaro.smfs.view.measure.RecentCodeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentCodeInfo {
	public static final int colNum = 4;
	/**
	 * 4 columns × 12 rows = 48 stored codes.
	 */
	private final int maxSize = colNum*12;
	/**
	 * 4 columns × 3 rows = 12 visible slots.
	 */
	private final int viewSize = colNum*3;
	private List<code> codeList = new ArrayList<>();
	private RecentCodeAdapter mAdapter = null;
	
	public void setAdapter(RecentCodeAdapter adapter) {
		mAdapter = adapter;
	}

	public RecentCodeAdapter getAdapter() {
		return mAdapter;
	}
	
	public void addRecentCode(code newCode) {
		// Matches on codeIdx and removes only the first match.
		for(int i=0; i<codeList.size(); i++) {
			if(codeList.get(i).codeIdx == newCode.codeIdx) {
				codeList.remove(i);
				break;
			}
		}
		
		// This runs after the duplicate removal, so re-adding a code already in a full list drops
		// nothing else.
		if(codeList.size() >= maxSize) codeList.remove(0);
		codeList.add(newCode);
		
		if(mAdapter != null) {
			mAdapter.setData(getRecentCode());
			mAdapter.notifyDataSetChanged();
		}
	}
	
	// newest first, padded with null up to viewSize
	public List<code> getRecentCode() {
		List<code> retList = new ArrayList<>();
		int cSize = codeList.size();
		
		for(int i=0; i<viewSize; i++) {
			// Example: with 5 codes, i = 0..4 gives u = 4..0, then i = 5..11 adds 7 nulls, for 12
			// entries with the newest first.
			int u = cSize-i-1;
			if(u >= 0) {
				retList.add(codeList.get(u));
			}else {
				retList.add(null);
			}
		}
		
		return retList;
	}
	
	public void initRecentCode() {
		// The list is cleared only when an adapter is set; without one, the codes are kept.
		if(mAdapter != null) {
			getCodeList().clear();
			mAdapter.setData(getRecentCode());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @return the codeList
	 */
	public List<code> getCodeList() {
		return codeList;
	}

	/**
	 * @param codeList the codeList to set
	 */
	public void setCodeList(List<code> codeList) {
		// Replaces the backing list; the 48-entry cap is applied only on later adds.
		this.codeList = codeList;
	}

}
