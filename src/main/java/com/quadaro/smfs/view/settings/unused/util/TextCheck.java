/*
 * Checks name, contact and birth text for a form, each returning 0 when it passes or a negative
 * code, and formats all-digit phone numbers with hyphens.
 */
package com.quadaro.smfs.view.settings.unused.util;

/**
 * 입력값 검사와 전화번호 표기: 검사 결과 0 은 정상, 음수는 오류 코드
 */
public class TextCheck {
	/**
	 * Name and contact each have an "empty" code and a "length" code; birth only has an "empty"
	 * code.
	 */
	public static final int NAME_EMPTY = -5100;
	public static final int NAME_LENGTH = -5000;
	public static final int CONTACT_EMPTY = -6100;
	public static final int CONTACT_LENGTH = -6000;
	public static final int BIRTH_EMPTY = -7100;

	private static final int NAME_MAX_LENGTH = 20;

	public static int checkName(String name) {
		// Blank text made only of spaces is not treated as empty.
		if (name == null || name.equals("")) return NAME_EMPTY;
		// 20 characters pass and 21 return NAME_LENGTH.
		if (name.length() > NAME_MAX_LENGTH) return NAME_LENGTH;
		return 0;
	}

	/**
	 * 연락처는 숫자(와 '-') 로 9~11 자리
	 */
	public static int checkContact(String contact) {
		if (contact == null || contact.equals("")) return CONTACT_EMPTY;
		// Hyphens anywhere are dropped, so "010-1234-5678" is checked as 11 digits; a space or '+'
		// still fails the match below.
		String digits = contact.replace("-", "");
		// Too few or too many digits, or any non-digit left over, all give CONTACT_LENGTH: "12-34"
		// becomes "1234" and fails.
		if (!digits.matches("[0-9]{9,11}")) return CONTACT_LENGTH;
		return 0;
	}

	public static int checkBirth(String birth) {
		if (birth == null || birth.equals("")) return BIRTH_EMPTY;
		return 0;
	}

	/**
	 * 숫자만 있는 전화번호에 '-' 를 넣는다: 01012345678 -> 010-1234-5678, 0212345678 -> 02-1234-5678.
	 * 그 밖의 값은 그대로 둔다.
	 */
	public static String convertContainHyphenText(String text) {
		// Null, text that already holds hyphens, and the wrong digit count all come back
		// unchanged.
		if (text == null || !text.matches("[0-9]{9,11}")) return text;
		int area = text.startsWith("02") ? 2 : 3;
		// The last group is always 4 digits, and the middle group takes what is left: "021234567"
		// gives area 2 and middle 3, so the result is 02-123-4567.
		int middle = text.length() - area - 4;
		return text.substring(0, area) + "-" + text.substring(area, area + middle) + "-" + text.substring(area + middle);
	}
}
