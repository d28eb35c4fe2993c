package com.quadaro.fislib.job;

import com.quadaro.fislib.setup.calibvalue;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.codegroup;
import com.quadaro.fislib.type.codegroupinfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Descript : 현재 작업의 모든 작업 정보에 대한 합수/변수를 정의한다.
 */

public class workinfo {

	/**
	 * init() resets most fields but leaves workIndex, workSelect, workBgFile and workSvgFile as
	 * they are.
	 */
	public int workIndex = 10009;						// 작업 고유 제번
	public String workName = "20170101";						// 현장 명
	public Date workRegDate = null;						// 작업 등록 일자
	public worklocation workLocation = null;			// 실제 현장 주소
	public int workType = 1;							// 작업 타입
	public String workMemo = "샘플입니다.";					// 작업 메모(설명)
	public int workStatus = 100;						// 작업 상태
	public boolean workSelect = true;					// 작업 채택여부								
	public String  workBgFile = "";						// 작업 바탕화면 이미지
	public String  workSvgFile = "";					// 작업 벡터화면 이미지
	public int  stdMode = 0;							// STD 모드 여부
	public int shareFlag = 0;							// 공유 작업 여부 0: 공유안함, 1:공유중
	public coord workCoord = null;						// 작업시점 좌표 정보
	/**
	 * Stays null until setServerFileList supplies a vector.
	 */
	public Vector workFileManage	= null;				// 작업시점 서버 등록 파일 정보
	private boolean isSelected = false;					// selected or not
	/**
	 * Left null by the constructor, so init() clears it only once a vector has been assigned.
	 */
	public Vector workLayer = null;						// layer vector
	public codegroup workCodeGroup = null;				// code data
	public codegroupinfo codeGroupInfo = null;			// code data 그룹핑 data
	public designinfo workMeasure = null;				// design data 그룹핑 data
	/**
	 * Filled by the vertical survey list reply, which stores its own surveydesign instance here.
	 */
	public surveydesign workInputSurveyDesign = null;	// 측량 설계성과 (입력)
	public surveydesign workOutputSurveyDesign = null;	// 측량 설계성과 (출력)
	public displayvalue workDisplay = null;				// display를 위한 각종 값
	public calibvalue workCalib = null;					// 보정 및 계산을 위한 각종 값
	
	public currentinfo currentMeasure = null;			// 실시간 측정 정보
	public survey surveyMeasure = null;					// 평면 측량 정보
	public stakeout stakeoutMeasure = null;				// 평면 스테이크 아웃 정보 
	
	public workinfo() {
		try {
			// Pattern and text are fixed; a parse failure leaves workRegDate null.
			workRegDate = new SimpleDateFormat("yyyyMMdd").parse("20170401");
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		workLocation = new worklocation();
		workCoord = new coord();

		// layer
		workLayer = null;

		// code data
		workCodeGroup = new codegroup();

		// code data group info
		codeGroupInfo = new codegroupinfo();

		// display data
		workDisplay = new displayvalue();
		
		// calibration data
		workCalib = new calibvalue();
		
		// design data 
		workMeasure = new designinfo();
	}
	
	
	/**
	 * Description : WorkInfo 정보 초기화
	 */
	public void init() {
		workName = "";
		// After init, workRegDate and workLocation are null, so readers must check them.
		workRegDate = null;
		workLocation = null;
		workType = 1;
		workMemo = "";
		workStatus = 100;
		if(workCoord != null) workCoord.init();
		
		// 벡터 파일 관련 설정
		if(workFileManage != null) workFileManage.removeAllElements();
		
		if(workLayer != null) workLayer.removeAllElements();
		
		if(workMeasure != null) workMeasure.init();
		
		stdMode = 0;
		
		shareFlag = 0;

	}
	
	
	// Selection
	public void setSelect(boolean isSelectedFlag) {
		isSelected = isSelectedFlag;
	}
	
	public boolean getSelect() {
		if(isSelected) return true;
		else return false;
	}
	
	
	// custom method area
	public String getWorkInfoName() {
		return workName;
	}
	
	// 작업 명을 설정한다.
	public void setWorkInfoName(String workTitle) {
		this.workName = workTitle;
	}
	
	// 서버 파일 리스트 정보를 설정한다.
	public void setServerFileList(Vector list) {
		// The previous vector is emptied before it is replaced. Passing the vector already held
		// empties it, and any other holder of the old vector sees it empty.
		if(workFileManage != null) workFileManage.removeAllElements();
		workFileManage = list;
	}

}
