/*
 * Carries one position search result, an address and two geometry strings; addr can only be set,
 * and every field starts as "" rather than null.
 */
package com.quadaro.smfs.utility;

/**
 * 위치 검색 결과 주소와 경계 도형
 */
public class SearchPositionBoundaryVO {
	private String addr = "";
	private String objGeom = "";
	private String dcGeom = "";

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getObjGeom() {
		return objGeom;
	}

	public void setObjGeom(String objGeom) {
		this.objGeom = objGeom;
	}

	public String getDcGeom() {
		return dcGeom;
	}

	public void setDcGeom(String dcGeom) {
		this.dcGeom = dcGeom;
	}
}
