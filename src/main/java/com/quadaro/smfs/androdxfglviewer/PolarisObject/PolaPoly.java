package com.quadaro.smfs.androdxfglviewer.PolarisObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

import java.util.Vector;

/** A line or polyline drawn over the drawing in world coordinates, with its overlay layer, index and colour. */
public class PolaPoly {
	private final Vector<Vec3> verts = new Vector<>();
	public int dataType = 0;
	public int index = -1;
	public int color = 0xFFFFFFFF;

	public void setVerties(float x, float y, double z) {
		verts.add(new Vec3(x, y, z));
	}

	public Vec3 getPoint(int i) {
		return verts.get(i);
	}

	public int getVertiesSize() {
		return verts.size();
	}
}
