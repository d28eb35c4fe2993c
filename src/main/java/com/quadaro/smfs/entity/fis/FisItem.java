package com.quadaro.smfs.entity.fis;

/**
 * FisList* 코드 목록의 한 항목: 목록 위치(pos), 코드값(idx), 표시 문자열
 */
public class FisItem {
	private int pos;
	private int idx;
	private String content;

	public FisItem(int pos, int idx, String content) {
		this.pos = pos;
		this.idx = idx;
		this.content = content;
	}

	public int getPos() {
		return pos;
	}

	public int getIdx() {
		return idx;
	}

	public String getContent() {
		return content;
	}
}
