/*
 * Stores one line's start and end in local coordinates together with its ARGB colour and layer
 * name. LineMod reads these through the getters, which return copies of the endpoints.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

/** A line of the drawing (local coordinates) with its colour and layer; LineMod draws it. */
public class TinyLine {
	private final Vec3 start = new Vec3();
	private final Vec3 end = new Vec3();
	private int color = 0xFFFFFFFF;
	private String layer_name = "";

	public void SetVerts(double x1, double y1, double z1, double x2, double y2, double z2) {
		start.x = x1; start.y = y1; start.z = z1;
		end.x = x2; end.y = y2; end.z = z2;
	}

	public Vec3 GetVertsStartLine() {
		// Returns a new Vec3 so that callers cannot move the stored endpoint. The end getter does
		// the same.
		return new Vec3(start.x, start.y, start.z);
	}

	public Vec3 GetVertsEndLine() {
		return new Vec3(end.x, end.y, end.z);
	}

	public void setColor(int argb) {
		color = argb;
	}

	public int getColor() {
		return color;
	}

	public void setLayer_name(String layer_name) {
		this.layer_name = layer_name;
	}

	public String getLayer_name() {
		return layer_name;
	}
}
