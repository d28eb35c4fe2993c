/*
 * Stores four corners and draws them as a GL_TRIANGLE_FAN in one RGBA colour. The vertex buffer is
 * cached between draws and rebuilt after SetVerts.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A quadrilateral filled in one colour, its four corners given in order around it. */
public class Square {
	private final float[] verts = new float[12];
	private float[] color = {1f, 1f, 1f, 1f};
	private FloatBuffer buf;

	public void SetVerts(float x1, float y1, float z1, float x2, float y2, float z2,
			float x3, float y3, float z3, float x4, float y4, float z4) {
		float[] v = {x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4};
		System.arraycopy(v, 0, verts, 0, 12);
		buf = null;
	}

	public void SetColor(float r, float g, float b, float a) {
		color = new float[]{r, g, b, a};
	}

	public void draw(float[] mvpMatrix) {
		if (buf == null) buf = GLProgram.buffer(verts);
		// The fan draws the triangles 0-1-2 and 0-2-3, so the corners must go around the edge in
		// order. Crossed corners give a bow-tie shape.
		GLProgram.draw(mvpMatrix, buf, null, color, GLES20.GL_TRIANGLE_FAN, 4, 1f);
	}
}
