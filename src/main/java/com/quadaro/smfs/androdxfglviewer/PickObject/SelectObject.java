package com.quadaro.smfs.androdxfglviewer.PickObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.GLObject.Point;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;

/**
 * The drawing object picked on the GL view (at most one of point, line, polyline; local
 * coordinates) and what the CAD tools calculated from it.
 */
public class SelectObject {
	public Point selectPoint = null;
	public TinyLine selectLine = null;
	public TinyPolyLine selectPoly = null;

	public Vec3[] calcInPoints = null;
	public Vec3[] calcOutPoints = null;
	public TinyPolyLine[] calcCrossPoly = null;

	/** Forgets the picked object and the calculated results. */
	public void initialize() {
		selectPoint = null;
		selectLine = null;
		selectPoly = null;
		initCalcObj();
	}

	/** Forgets the calculated results only. */
	public void initCalcObj() {
		calcInPoints = null;
		calcOutPoints = null;
		calcCrossPoly = null;
	}

	public boolean getExistSelectObject() {
		return selectPoint != null || selectLine != null || selectPoly != null;
	}
}
