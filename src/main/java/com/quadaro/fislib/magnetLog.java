/*
 * Writes library log lines under one tag; d and i are dropped unless DEBUG_MODE is set, while e
 * always logs, and String.valueOf turns a null message into "null".
 */
package com.quadaro.fislib;

import android.util.Log;

/**
 * 라이브러리 로그 (태그 constraints.LOGTAG.MAGNET_TAG).
 */
public class magnetLog {

    public static void d(String msg) {
        if (constraints.RUNMODE.DEBUG_MODE) Log.d(constraints.LOGTAG.MAGNET_TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (constraints.RUNMODE.DEBUG_MODE) Log.i(constraints.LOGTAG.MAGNET_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(constraints.LOGTAG.MAGNET_TAG, String.valueOf(msg));
    }
}
