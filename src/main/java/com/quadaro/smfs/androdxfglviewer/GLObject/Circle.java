/*
 * Draws a circle from a vertex buffer that is built on the first draw after SetPos and then
 * reused. SetPos clears that buffer. Colour and fill are read at every draw, so changing them
 * needs no rebuild.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A circle outline (36 segments) in one colour, filled when SetFill(true). */
public class Circle {
	private static final int SEGMENTS = 36;
	private float x, y, radius;
	private float[] color = {1f, 1f, 1f, 1f};
	private boolean fill = false;
	private FloatBuffer buf;

	public void SetPos(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		buf = null;
	}

	public void SetColor(float r, float g, float b, float a) {
		color = new float[]{r, g, b, a};
	}

	public void SetFill(boolean fill) {
		this.fill = fill;
	}

	public void draw(float[] mvpMatrix) {
		if (buf == null) {
			// Vertices are 10 degrees apart. z stays 0, so the circle lies in the z = 0 plane.
			float[] v = new float[SEGMENTS * 3];
			for (int i = 0; i < SEGMENTS; i++) {
				double a = 2 * Math.PI * i / SEGMENTS;
				v[i * 3] = x + (float) (radius * Math.cos(a));
				v[i * 3 + 1] = y + (float) (radius * Math.sin(a));
			}
			buf = GLProgram.buffer(v);
		}
		// The line width passed is 2 pixels.
		GLProgram.draw(mvpMatrix, buf, null, color, fill ? GLES20.GL_TRIANGLE_FAN : GLES20.GL_LINE_LOOP, SEGMENTS, 2f);
	}
}
