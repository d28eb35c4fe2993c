/*
 * Keeps static mobile and Wi-Fi connection flags that callers set, and reports the device as
 * connected when either one is true.
 */
package com.quadaro.smfs.utility;

public class GLVNetworkState {
    private static boolean mobileConnected = false;
    private static boolean wifiConnected = false;
    private static boolean connected = false;

    public static boolean isMobileConnected() {
        return mobileConnected;
    }

    public static void setMobileConnected(boolean mobileConnected) {
        GLVNetworkState.mobileConnected = mobileConnected;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static void setWifiConnected(boolean wifiConnected) {
        GLVNetworkState.wifiConnected = wifiConnected;
    }

    /**
     * Computed from the two flags on each call, so it reflects the most recent setter calls.
     */
    public static boolean isConnected() { return mobileConnected || wifiConnected;  }
}
