package com.quadaro.smfs.entity;

/**
 * 백업 목록의 한 행: 선택 여부, 파일 이름, 업로드 일시 ("yyyy-MM-dd HH:mm:ss.S")
 */
public class BackupVO {
	private boolean check = false;
	private String fileName = "";
	private String uploadDate = "";

	public boolean isCheck() {
		return check;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUploadDate() {
		return uploadDate;
	}
}
