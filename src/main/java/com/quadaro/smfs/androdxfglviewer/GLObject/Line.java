/*
 * Holds one segment's two endpoints, its RGBA colour and its pixel width, and draws them through
 * GLProgram with GL_LINES. The vertex buffer is built on the first draw and rebuilt only after
 * SetVerts changes the endpoints.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** One line segment in one colour. */
public class Line {
	protected final float[] verts = new float[6];
	protected float[] color = {1f, 1f, 1f, 1f};
	protected float width = 1f;
	private FloatBuffer buf;

	public void SetVerts(float x1, float y1, float z1, float x2, float y2, float z2) {
		verts[0] = x1; verts[1] = y1; verts[2] = z1;
		verts[3] = x2; verts[4] = y2; verts[5] = z2;
		// Drops the cached buffer so that the next draw builds it again from the new endpoints.
		buf = null;
	}

	public void SetColor(float r, float g, float b, float a) {
		color = new float[]{r, g, b, a};
	}

	public void draw(float[] mvpMatrix) {
		if (buf == null) buf = GLProgram.buffer(verts);
		GLProgram.draw(mvpMatrix, buf, null, color, GLES20.GL_LINES, 2, width);
	}
}
