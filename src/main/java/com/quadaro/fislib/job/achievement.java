package com.quadaro.fislib.job;

/**
 * 업무정보 생성 클래스
 */
public class achievement
{ 	
	private int achieve_Type = 100;		// 업무 분류 내역 (내업 / 외업 구분 저장)	
	private int achieve_Kind = 300;		// 업무 유형 정보 (업무 종류 구분)
	
	public String workIndex = "10009";		// 업무명 저장			
	public survey surveyWork = null;
	
	
	//Work Achieve 생성
	public achievement()
	{
		// surveyWork gets a new survey here, so it starts non-null.
		surveyWork = new survey();		
	}
	
	
	public void init(){
		
	}

}
