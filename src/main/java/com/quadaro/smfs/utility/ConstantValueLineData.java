/*
 * String constants and numeric markers for line measurement: a prefix and two start/end suffixes,
 * key names for the start and end point's name, latitude, longitude and three heights, a type key,
 * and three distinct int values. Unlike the literals, the suffixes are resource strings read
 * through the inherited getString when the class is first initialised.
 */
package com.quadaro.smfs.utility;

import com.quadaro.smfs.R;

// Line Data Constant value
public class ConstantValueLineData extends ConstantValueBase {

    // 라인 측량을 위한 postfix 변수 및 prefix 변수
    public static final String PREFIX = "L";
    /**
     * Both suffixes are fixed at class initialisation, so they keep the resource text resolved at
     * that moment.
     */
    public final static String POSTFIX_START = getString(R.string.line_measure_postfix_start);
    public final static String POSTFIX_END = getString(R.string.line_measure_postfix_end);

    // 라인 측량일 경우 오버레이 하는 부분
    public static final String LINE_START = "LINE_START";
    public static final String LINE_START_NAME = "LINE_START_NAME";
    public static final String LINE_START_LAT = "LINE_START_LAT";
    public static final String LINE_START_LON = "LINE_START_LON";

    public static final String LINE_START_H = "LINE_START_H";
    public static final String LINE_START_GEOID_H = "LINE_START_GEOID_H";
    public static final String LINE_START_ELLIP_H = "LINE_START_ELLIP_H";

    public static final String LINE_END = "LINE_END";
    public static final String LINE_END_NAME = "LINE_END_NAME";
    public static final String LINE_END_LAT = "LINE_END_LAT";
    public static final String LINE_END_LON = "LINE_END_LON";

    public static final String LINE_END_H = "LINE_END_H";
    public static final String LINE_END_GEOID_H = "LINE_END_GEOID_H";
    public static final String LINE_END_ELLIP_H = "LINE_END_ELLIP_H";

    /**
     * The three ints below are consecutive and distinct, so they can be told apart in a single
     * switch or comparison.
     */
    public static final String LINE_TYPE = "LINE_TYPE";
    public static final int LINE_RETURN = 1000;
    public static final int LINE_TYPE_START = 1001;
    public static final int LINE_TYPE_END = 1002;

}
