package com.quadaro.fislib;

/**
 * 라이브러리 전역 상태.
 */
public class globalmain {
    /** constraints.ONOFFLINE: 2 온라인, 1 작업내 오프라인, 0 오프라인. 2 일 때 webcomm 이 서버로 보낸다. */
    public static int g_onoffline_flag = 0;
    /** true 이면 g_onoffline_flag 와 상관없이 서버로 보낸다. */
    public static boolean isUseNetwork = false;
    /** magnetdb 가 여는 DB: 0 일반 DB, 1 지오이드 DB. */
    public static int connectDbType = 0;
    /** true 이면 webcomm 이 DEV_APPSERVER_URL 을 쓴다. */
    public static boolean g_debug_flag = false;
    /** magnetLibMain 이 생성되면 true. */
    public static boolean g_start_flag = false;
}
