package com.quadaro.fislib.pdc;

/**
 * 사진 메타(EXIF) 정보.
 */
public class PdcImageMetaInfo {

	public PdcImageMetaInfo() {
	}
}
