/*
 * Reports the active connection as TYPE_WIFI, TYPE_MOBILE or TYPE_NOT_CONNECTED.
 */
package com.quadaro.smfs.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 네트워크 연결 상태: 1 WIFI, 2 MOBILE, 3 연결 없음
 */
public class NetworkUtil {
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_NOT_CONNECTED = 3;

	public static int getNetworkConnectionStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI;
			// A connected network of any other type, such as Ethernet, also falls through to
			// TYPE_NOT_CONNECTED.
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) return TYPE_MOBILE;
		}
		return TYPE_NOT_CONNECTED;
	}
}
