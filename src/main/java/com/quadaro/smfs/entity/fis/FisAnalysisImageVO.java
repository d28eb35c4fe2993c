/*
 * Carries one analysed photo as a plain bean: an int idx, the file name and path, and the image's
 * creation date, resolution, camera model, aperture, focal lengths and GPS position. Apart from
 * idx, every value is kept as text exactly as the caller set it.
 */
package com.quadaro.smfs.entity.fis;

/**
 * 항공(드론) 사진 판독 정보: 파일과 EXIF 값
 */
public class FisAnalysisImageVO {
	/**
	 * idx defaults to 0 until a caller sets it.
	 */
	private int idx = 0;
	/**
	 * All string fields default to "", so unset values read back as empty, never null.
	 */
	private String fileName = "";
	private String filePath = "";
	private String createDate = "";
	private String resolution = "";
	/**
	 * The resolution, its unit and the X and Y values are independent strings, and nothing here
	 * keeps them consistent with each other.
	 */
	private String resolutionUnit = "";
	private String resolutionX = "";
	private String resolutionY = "";
	private String cameraModelName = "";
	private String fNumber = "";
	private String focalLen = "";
	/**
	 * This is a separate value from focalLen, and this class does no conversion between the two.
	 */
	private String focalLen35mm = "";
	/**
	 * Latitude, longitude and altitude are stored as text and are never parsed here. Whatever
	 * number format the caller used is returned unchanged.
	 */
	private String lat = "";
	private String lon = "";
	private String alt = "";

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolutionUnit() {
		return resolutionUnit;
	}

	public void setResolutionUnit(String resolutionUnit) {
		this.resolutionUnit = resolutionUnit;
	}

	public String getResolutionX() {
		return resolutionX;
	}

	public void setResolutionX(String resolutionX) {
		this.resolutionX = resolutionX;
	}

	public String getResolutionY() {
		return resolutionY;
	}

	public void setResolutionY(String resolutionY) {
		this.resolutionY = resolutionY;
	}

	public String getCameraModelName() {
		return cameraModelName;
	}

	public void setCameraModelName(String cameraModelName) {
		this.cameraModelName = cameraModelName;
	}

	/**
	 * The accessors keep the field's lowercase f, as getfNumber and setfNumber.
	 */
	public String getfNumber() {
		return fNumber;
	}

	public void setfNumber(String fNumber) {
		this.fNumber = fNumber;
	}

	public String getFocalLen() {
		return focalLen;
	}

	public void setFocalLen(String focalLen) {
		this.focalLen = focalLen;
	}

	public String getFocalLen35mm() {
		return focalLen35mm;
	}

	public void setFocalLen35mm(String focalLen35mm) {
		this.focalLen35mm = focalLen35mm;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
