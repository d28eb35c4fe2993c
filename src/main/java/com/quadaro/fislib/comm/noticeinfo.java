/*
 * Holds one notice as filled in by noticeoperation; the defaults keep the strings non-null and set
 * the date to the time the object is created.
 */
package com.quadaro.fislib.comm;

import java.util.Date;

/**
 * 공지사항 한 건.
 */
public class noticeinfo {
	public String noticeTitle = "";
	public String noticeContent = "";
	public Date noticeRegDate = new Date();
	public String noticeUri = "";

	public noticeinfo() {
	}
}
