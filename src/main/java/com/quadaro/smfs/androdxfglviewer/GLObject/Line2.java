/*
 * Packs count segments into one array, six floats each, and draws them all in one GL_LINES call at
 * width 1. The buffer is cached between draws and dropped when any segment changes.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A fixed number of line segments in one colour, drawn in one call. */
public class Line2 {
	private final float[] verts;
	private float[] color = {1f, 1f, 1f, 1f};
	private FloatBuffer buf;

	public Line2(int count) {
		// Each segment takes six floats, start xyz then end xyz, so count 3 gives 18 floats.
		verts = new float[count * 6];
	}

	public void SetVerts(int i, float x1, float y1, float z1, float x2, float y2, float z2) {
		System.arraycopy(new float[]{x1, y1, z1, x2, y2, z2}, 0, verts, i * 6, 6);
		buf = null;
	}

	public void draw(float[] mvpMatrix) {
		if (buf == null) buf = GLProgram.buffer(verts);
		// Each vertex is three floats, so 3 segments (18 floats) draw 6 vertices. Slots never set
		// stay at the origin.
		GLProgram.draw(mvpMatrix, buf, null, color, GLES20.GL_LINES, verts.length / 3, 1f);
	}
}
