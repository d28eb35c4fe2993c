/*
 * Holds flags and constants shared across the app, plus small helpers that check the Android SDK
 * level and switch network use on or off in globalmain.
 */
package com.quadaro.smfs.utility;

import android.os.Build;

import com.quadaro.fislib.globalmain;

public class GLV {
    public static final int NANO_PORT = 7224;

    public static final String UserKey = "YOUR_USER_KEY";
    public static Boolean measure_on_test = false;

    public static int hiddenCAD = 0;
    public static boolean useDroneFunc = false;     //drone function use flag

    /**
     * True on devices running SDK level 31 or higher, and false below that.
     */
    public static boolean checkApi31() {
        return (Build.VERSION.SDK_INT >= 31) ? true : false;
    }

    /**
     * Returns false on every device, whatever its SDK level.
     */
    public static boolean checkApi30() {
        return false;
    }

    /**
     * local js use flag
     */
    public static final boolean useLocalJs = true;

    /**
     * saf use flag
     */
    public static final boolean isSAF = false;



    public static final int mode = 0;

    /**
     * release setting flag
     */
    public static final int releaseType = 0;

    public class ReleaseType {
        public static final int Fis = 0;

        /**
         * global 버전 구분
         */
        public static final int Global = 1;
    }

    public static String uploadBackUpFileName = "";


    public static boolean tmpIsStdCamera = false;

    /**
     * Sets globalmain.isUseNetwork to true; offNetworkArrow sets it back to false.
     */
    public static void onNetworkArrow() { globalmain.isUseNetwork = true; }

    public static void offNetworkArrow() { globalmain.isUseNetwork = false; }

}
