package com.quadaro.fislib.job;

import java.util.Vector;

/**
 * 요청 파라메터 묶음 (목록 페이지, 선택 항목, 파일, 기간 등).
 */
public class listpage {
	public int startPage = 0;
	public int itemCount = 0;
	public String userId = "";
	public int workIdx = 0;

	public Vector pick_itemIDX = new Vector();			// 선택 항목 인덱스
	public Vector pick_fileName = new Vector();			// 파일 이름(경로)
	public int pick_fileType = 0;						// constraints.DOWNFILETYPE
	public String pick_downDir = "";
	public int pick_SurveyPointIndex = -1;
	public int pick_SurveyKind = 0;						// constraints.SURVEYKIND
	public String pick_groupName = "";
	public String pick_groupMemo = "";
	public String pick_deviceModelName = "";
	public String pick_deviceUUID = "";

	public String srart_date = "";						// "yyyy-MM-dd HH:mm:ss"
	public String end_date = "";
	public int line_index = 0;

	public int coord = 0;
	public int ellipse = 0;
	public int projection = 0;
	public int selectedmap = 0;
	public boolean reqDownFlag = false;
	public boolean convertDwgFlag = false;

	public listpage() {
	}

	/** 항목들을 "|" 로 이어 붙인다 (null 은 ""). */
	public String makeJsonParameter(Vector param) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < param.size(); i++) {
			if (i > 0) sb.append("|");
			if (param.get(i) != null) sb.append(param.get(i).toString());
		}
		return sb.toString();
	}
}
