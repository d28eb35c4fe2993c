package com.quadaro.smfs.utility;

/**
 * 초성 검색 도우미 (수종 목록 검색)
 */
public class FisSearchStrUtil {

	private static final char[] CHOSEONG = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
	private static final char HANGUL_BEGIN = 0xAC00, HANGUL_END = 0xD7A3;
	private static final int SYLLABLES_PER_CHOSEONG = 21 * 28;

	/**
	 * 검색어가 초성으로만 되어 있으면 text 의 각 한글 음절을 초성으로 바꾼 문자열 ("소나무" → "ㅅㄴㅁ"),
	 * 아니면 text 그대로. 호출한 쪽이 이 결과에 검색어가 들어 있는지 본다.
	 */
	public static String getInitialSound(String text, String query) {
		if (text == null) return "";
		if (query == null || query.isEmpty() || !isChoseongOnly(query)) return text;

		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c >= HANGUL_BEGIN && c <= HANGUL_END) {
				sb.append(CHOSEONG[(c - HANGUL_BEGIN) / SYLLABLES_PER_CHOSEONG]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean isChoseongOnly(String query) {
		for (char c : query.toCharArray()) {
			if (new String(CHOSEONG).indexOf(c) < 0) return false;
		}
		return true;
	}
}
