/*
 * Plain bean holding both a volume table row (tree species, integer diameter and height, and a
 * double volume) and the upload details of the table file (its name, its size in bytes and a
 * registration Date).
 */
package com.quadaro.smfs.entity.fis;

import java.util.Date;

/**
 * 재적표 한 행 (수종, 흉고직경, 수고, 재적) 과 재적표 파일 업로드 정보
 */
public class FisJaeJeokVO {
	private int idx = 0;
	private String treeName = "";
	private int dia = 0;
	private int height = 0;
	/**
	 * The volume is a double, while diameter and height are ints, so fractional volumes are kept.
	 */
	private double jaeJeok = 0;
	private String fileName = "";
	/**
	 * The file size is a long in bytes and is 0 until set.
	 */
	private long fileSize = 0;
	/**
	 * regDate starts as null, unlike the string fields, so callers must check it before
	 * formatting.
	 */
	private Date regDate = null;

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public int getDia() {
		return dia;
	}

	public void setDia(int dia) {
		this.dia = dia;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getJaeJeok() {
		return jaeJeok;
	}

	public void setJaeJeok(double jaeJeok) {
		this.jaeJeok = jaeJeok;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}
}
