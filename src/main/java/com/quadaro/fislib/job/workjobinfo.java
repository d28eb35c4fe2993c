package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * Description : 작업에 종속적인 작업정보 관리
 */

public class workjobinfo {
	/**
	 * Starts at the same default as workinfo until setWorkIndex is called.
	 */
	private int workIndex = 10009;							// 작업 고유 제번 
	// 작업별 단위 정보
	private survey surveyJob = null;						// 측량 작업
	private cross crossJob = null;							// 횡단 작업
	private Vector<stakeout> stakeoutJobList = null;		// Stakeout 작업 리스트
	

	/**
	 * Description : 생성자
	 */
	public workjobinfo() {
		stakeoutJobList = new Vector<stakeout>();
	}
	
	public void init() {
		surveyJob = null;
		crossJob = null;
		stakeoutJobList.removeAllElements();
	}
	
	
	/**
	 * 측량 작업을 설정한다.
	 */
	public void setSurvey(survey context) {
		// The replaced survey is init()'d before the new one is stored, so passing the current
		// object re-initialises it.
		if(surveyJob == null) surveyJob = context;
		else {
			surveyJob.init();
			surveyJob = context;
		}
	}
	
	/**
	 * 측량 작업 회수
	 */
	public survey getSurvey() {
		return surveyJob;
	}
	
	
	/**
	 * 횡단 작업을 설정한다.
	 */
	public void setCross(cross context) {
		if(crossJob == null) crossJob = context;
		else {
			crossJob.init();
			crossJob = context;
		}
	}
	
	/**
	 * 횡단 작업 회수
	 */
	public cross getCross() {
		return crossJob;
	}

	/**
	 * Stake out 작업을 설정한다.
	 */
	public void setStakeOutList(Vector stakeoutList) {
		// The old list is emptied only when it is a different vector, so passing the current list
		// keeps its contents.
		if(stakeoutJobList != null && stakeoutJobList != stakeoutList) {
			if(stakeoutJobList.size() > 0) {
				stakeoutJobList.removeAllElements();
			}
		}
		// A null list is stored as is; init and addStakeOutList then throw NullPointerException.
		stakeoutJobList = stakeoutList;
	}
	
	/**
	 * Stake out 계산된 data 추가
	 */
	public void addStakeOutList(stakeout obj) {
		stakeoutJobList.add(obj);
	}
	
	/**
	 * Stake out 작업 회수
	 */
	public Vector getStakeOutList() {
		return stakeoutJobList;
	}

	/**
	 * 작업 고유 제번을 설정한다.
	 */
	public void setWorkIndex(int index) {
		this.workIndex = index;
	}
	
	public int getWorkIndex() {
		return workIndex;
	}

}
