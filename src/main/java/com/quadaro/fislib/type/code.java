/*
 * Holds one code's fields with preset defaults; because it extends codegroup, each instance also
 * builds that class's one-entry group list, and init is overridden to do nothing.
 */
package com.quadaro.fislib.type;

public class code extends codegroup {
	public int codeIdx = -1;
	public int codeGroupIdx = -1;
	public String codeName = "일반";     // 코드명
	public String codeSign = "EN";    // 코드 약어
	public String codeGroup = "NORMAL";	 // 코드 그룹명
	public String codePicture = "icode.png";
	public String codeUri = "http://develop.example/smagnet/image/icon/";
	public int codeType = 100;
	
	@Override
	public void init() {
	}
}
