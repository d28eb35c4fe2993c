package com.quadaro.smfs.utility.JSGenerator;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.utility.Util;

/**
 * What the web maps' drawing scripts hold, as JSGenerateTask last wrote them; the measuring screens
 * read it to turn a point picked on the drawing back into survey coordinates.
 * version 0: scripts made by the server (coordinates follow the work's background map);
 * 1: the drawing's own coordinates, which getOrigCoord hands back as a Vec3;
 * 2: background-map coordinates, where mapFlag tells the web map's (Daum) TM from the drawing's
 * own coordinates (a work without background map).
 */
public class JSInfo {

	public static int version = 0;
	public static boolean mapFlag = false;

	public static Vec3 getOrigCoord(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	public static Vec3 getOrigCoord(String x, String y, String z) {
		return getOrigCoord(Util.convertStrToDouble(x), Util.convertStrToDouble(y), Util.convertStrToDouble(z));
	}
}
