package com.quadaro.smfs.utility;

// File Constant value
public class ConstantValueFile extends ConstantValueBase {

    // 레이아웃 파일 읽기 encoding
    public final static String ENC 						= "EUC-KR";
    /**
     * Layout files are read as EUC-KR but drawing names as UTF-8; swapping them garbles Korean
     * text.
     */
    public final static String ENC_DRAW_NAME 			= "UTF-8";

    // 원시측량데이터 확장자
    public final static String EXT_RAW 					= ".sdc";
    // 2차 파일 확장자: 대소문자 구별 필요.
    public final static String EXT_CSV 					= ".csv";
    public final static String EXT_KML 					= ".kml";
    public final static String EXT_DXF 					= ".dxf";
    public final static String EXT_DWG 					= ".dwg";
    public final static String EXT_TXT 					= ".txt";
    /**
     * DCA and DCZ stay upper case, unlike the others.
     */
    public final static String EXT_DCA 					= ".DCA";
    public final static String EXT_DCZ 					= ".DCZ";
    public final static String EXT_JS					= ".js";

    // Import 시 ext location
    public final static String EXT_CDC					= "cdc";
    public final static String EXT_IP_ELE				= "ELE";
    public final static String EXT_IP_TXT				= "TXT";
    public final static String EXT_IP_CSV				= "CSV";
    public final static String EXT_IP_IPD				= "IPD";

    // raw 읽고 쓰기 시 키
    public final static String rawKey1 					= "digital_";
    public final static String rawKey2 					= "_curve";
}
