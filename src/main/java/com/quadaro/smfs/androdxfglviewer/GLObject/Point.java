/*
 * Stores one drawing point's position, ARGB colour and layer name. It can also draw itself
 * directly as a single 6-pixel GL_POINTS vertex.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

/** A point of the drawing (local coordinates) with its colour and layer. */
public class Point {
	private final Vec3 pos = new Vec3();
	private int color = 0xFFFFFFFF;
	private String layer_name = "";

	public void SetVerts(double x, double y, double z) {
		pos.x = x;
		pos.y = y;
		pos.z = z;
	}

	public Vec3 GetVertsPoint() {
		// Returns a new Vec3, so a caller that changes the result leaves this point's position
		// unchanged.
		return new Vec3(pos.x, pos.y, pos.z);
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

	public void draw(float[] mvpMatrix) {
		// Builds a new one-vertex buffer on every call instead of caching one, and converts the
		// ARGB int to RGBA floats with GLProgram.rgba.
		GLProgram.draw(mvpMatrix, GLProgram.buffer(new float[]{(float) pos.x, (float) pos.y, (float) pos.z}), null,
				GLProgram.rgba(color), GLES20.GL_POINTS, 1, 6f);
	}
}
