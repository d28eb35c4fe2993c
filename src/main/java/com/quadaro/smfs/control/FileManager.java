/*
 * Keeps a list of FileInfo records. Construction creates the list, and loadData then appends one
 * default FileInfo, so a new manager holds exactly one entry. refreshData and saveData do nothing.
 */
package com.quadaro.smfs.control;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.FileInfo;

import java.util.Vector;

public class FileManager implements Manager{

	Vector<FileInfo> vec_info = null;
	
	public FileManager() {
		super();
		init();
	}

	@Override
	public void init() {
		try{
			// The list must exist before loadData adds to it.
			vec_info = new Vector<FileInfo>();
			loadData();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		try{
			FileInfo info = new FileInfo();
			vec_info.add(info);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshData() {
		
		
	}

	@Override
	public void saveData() {
		
		
	}
}
