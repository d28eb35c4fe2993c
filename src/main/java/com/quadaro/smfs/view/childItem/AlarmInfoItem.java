package com.quadaro.smfs.view.childItem;

/**
 * 알람 메세지 한 건 (tbl_notice 의 한 행): 종류, 제목, 내용, 받은 시각(ms), 새 알림 여부(1 새 알림, 0 읽음)
 */
public class AlarmInfoItem {
	private int idx;
	private int type;
	private String title;
	private String body;
	private long time;
	private int new_flag;

	public AlarmInfoItem(int idx, int type, String title, String body, long time, int new_flag) {
		this.idx = idx;
		this.type = type;
		this.title = title;
		this.body = body;
		this.time = time;
		this.new_flag = new_flag;
	}

	public int getIdx() {
		return idx;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public long getTime() {
		return time;
	}

	public int getNew_flag() {
		return new_flag;
	}

	public void setNew_flag(int new_flag) {
		this.new_flag = new_flag;
	}
}
