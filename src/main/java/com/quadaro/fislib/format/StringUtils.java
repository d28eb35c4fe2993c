package com.quadaro.fislib.format;

/**
 * 문자열 도움 함수.
 */
public class StringUtils {

	/** null 이거나 길이 0 이면 true. */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/** null 이면 "", 아니면 toString(). */
	public static String nullStrToEmpty(Object obj) {
		return (obj == null) ? "" : obj.toString();
	}

	/** null 이거나 빈 문자열이면 "0", 아니면 toString(). */
	public static String nullStrToZero(Object obj) {
		String str = nullStrToEmpty(obj);
		return str.length() == 0 ? "0" : str;
	}
}
