/*
 * Holds a fixed number of xyz vertices and draws them as one strip in a single colour. SetClosed
 * chooses between an open strip and a loop, and the cached buffer is rebuilt after any vertex
 * changes.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A polyline of a fixed number of vertices in one colour, open or closed. */
public class PolyLine {
	private final float[] verts;
	private float[] color = {1f, 1f, 1f, 1f};
	private boolean closed = false;
	private FloatBuffer buf;

	public PolyLine(int count) {
		// Three floats per vertex, so count 4 gives 12 floats. Vertices never set stay at the
		// origin.
		verts = new float[count * 3];
	}

	public void SetVerts(int i, float x, float y, float z) {
		verts[i * 3] = x;
		verts[i * 3 + 1] = y;
		verts[i * 3 + 2] = z;
		buf = null;
	}

	public void SetColor(float r, float g, float b, float a) {
		color = new float[]{r, g, b, a};
	}

	public void SetClosed(boolean closed) {
		this.closed = closed;
	}

	public void draw(float[] mvpMatrix) {
		if (buf == null) buf = GLProgram.buffer(verts);
		// A closed polyline uses GL_LINE_LOOP, which adds the edge from the last vertex back to
		// the first. An open one uses GL_LINE_STRIP, so 4 vertices draw 3 edges.
		GLProgram.draw(mvpMatrix, buf, null, color, closed ? GLES20.GL_LINE_LOOP : GLES20.GL_LINE_STRIP, verts.length / 3, 1f);
	}
}
