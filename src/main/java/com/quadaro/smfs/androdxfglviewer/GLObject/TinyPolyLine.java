package com.quadaro.smfs.androdxfglviewer.GLObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

import java.util.Vector;

/**
 * A polyline of the drawing (local coordinates) with its colour, width and layer; PolyLineMod
 * draws it. Object type 30 is a circle (its centre kept apart from the vertices).
 */
public class TinyPolyLine {
	public static final int OBJ_CIRCLE = 30;

	private final Vector<Vec3> verts = new Vector<>();
	private int objType = 0;
	private boolean closed = false;
	private int color = 0xFFFFFFFF;
	private float width = 1f;
	private String layer_name = "";
	private Vec3 center = null;

	public void SetVerties(double x, double y, double z) {
		verts.add(new Vec3(x, y, z));
	}

	public int getPointCount() {
		return verts.size();
	}

	public Vec3 getPoint(int i) {
		Vec3 v = verts.get(i);
		return new Vec3(v.x, v.y, v.z);
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getObjType() {
		return objType;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public boolean getClosed() {
		return closed;
	}

	public void setColor(int argb) {
		color = argb;
	}

	public int getColor() {
		return color;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getWidth() {
		return width;
	}

	public void setLayer_name(String layer_name) {
		this.layer_name = layer_name;
	}

	public String getLayer_name() {
		return layer_name;
	}

	public void setCenterPoint(Vec3 center) {
		this.center = center;
	}

	/** The circle's centre, or the mean of the vertices for other polylines. */
	public Vec3 getCenterPoint() {
		if (center != null) return new Vec3(center.x, center.y, center.z);
		Vec3 c = new Vec3();
		for (Vec3 v : verts) {
			c.x += v.x / verts.size();
			c.y += v.y / verts.size();
			c.z += v.z / verts.size();
		}
		return c;
	}
}
