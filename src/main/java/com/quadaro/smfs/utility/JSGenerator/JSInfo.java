package com.quadaro.smfs.utility.JSGenerator;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.utility.Util;

/**
 * What the web maps' drawing scripts hold, as JSGenerateTask last wrote them; the measuring screens
 * read it to turn a point picked on the drawing back into survey coordinates.
 * version 0: scripts made by the server (coordinates follow the work's background map);
 * 1: drawing coordinates less the origin below; 2: background-map coordinates, where mapFlag tells
 * web-map (Daum) TM from the work's own TM.
 */
public class JSInfo {

	public static int version = 0;
	public static boolean mapFlag = false;

	/** The drawing point that version-1 coordinates are measured from. */
	public static double origX = 0, origY = 0, origZ = 0;

	public static Vec3 getOrigCoord(double x, double y, double z) {
		Vec3 v = new Vec3();
		v.x = x + origX;
		v.y = y + origY;
		v.z = z + origZ;
		return v;
	}

	public static Vec3 getOrigCoord(String x, String y, String z) {
		return getOrigCoord(Util.convertStrToDouble(x), Util.convertStrToDouble(y), Util.convertStrToDouble(z));
	}
}
