/*
 * Keeps a list of WorkInfo jobs and the index of the selected job, reachable through a shared
 * instance that is created on first use. Construction creates the list if it is absent and then
 * fills it with three fixed sample entries, so a fresh manager holds three items. Callers can
 * empty the list, replace it or read its size. selected_pos starts at -1, which is outside any
 * list index.
 */
package com.quadaro.smfs.control;

import com.quadaro.smfs.entity.WorkInfo;

import java.util.Vector;

public class WorkManager {
	
	public static WorkManager work_manager = null;
	Vector<WorkInfo> work_info = null;
	int selected_pos 	= -1;
	
	public static WorkManager getInstance(){
		// The first call creates the instance and later calls return the same one; the constructor
		// is public, so other instances can still be created with new.
		if(work_manager == null){
			work_manager = new WorkManager();
		}
		
		return work_manager;
	}
	
	public WorkManager() {
		init();
		requestDataInfo();
	}
	
	public void init(){
		try{
			// The list is created only when absent, so calling init again keeps existing entries.
			if(work_info == null){
				work_info = new Vector<WorkInfo>();
			}
		}catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * Appends without clearing, so each call adds three more entries; for example, two calls leave
	 * six.
	 */
	public void requestDataInfo(){
		
		try{
			WorkInfo info = new WorkInfo();
			info.setWork_name("20170615");
			info.setReg_date("2017.06.15");
			info.setWork_type("일반");
			info.setShare(false);
			info.setMemo("111111111111111111");
			info.setWork_locaion("서울");
			
			WorkInfo info2 = new WorkInfo();
			info2.setWork_name("20170616");
			info2.setReg_date("2017.06.16");
			info2.setWork_type("도로");
			info2.setShare(false);
			info2.setMemo("2222222222222222");
			info2.setWork_locaion("경기도");
			
			WorkInfo info3 = new WorkInfo();
			info3.setWork_name("20170617");
			info3.setReg_date("2017.06.17");
			info3.setWork_type("일반");
			info3.setShare(true);
			info3.setMemo("33333333333333333333333333");
			info3.setWork_locaion("인천");
			
			work_info.add(info);
			work_info.add(info2);
			work_info.add(info3);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int getWorkInfoSize(){
		// Throws NullPointerException if setWork_info was given null.
		return work_info.size();
		
	}
	public void removeAllWorkInfo(){
		// A null list is left as it is instead of being cleared.
		if(work_info != null){
			work_info.removeAllElements();
		}
	}
	
	
	public Vector<WorkInfo> getWork_info() {
		return work_info;
	}

	public void setWork_info(Vector<WorkInfo> work_info) {
		this.work_info = work_info;
	}

	public int getSelected_pos() {
		return selected_pos;
	}

	public void setSelected_pos(int selected_pos) {
		this.selected_pos = selected_pos;
	}
	
	

}
