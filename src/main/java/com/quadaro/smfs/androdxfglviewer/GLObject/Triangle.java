package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A filled triangle in one colour: the equilateral triangle of radius 1 around the origin, pointing up. */
public class Triangle {
	private static final float[] VERTS = {0f, 1f, 0f, -0.866f, -0.5f, 0f, 0.866f, -0.5f, 0f};
	private final float[] color = {1f, 1f, 1f, 1f};
	private FloatBuffer buf;

	public void draw(float[] mvpMatrix) {
		if (buf == null) buf = GLProgram.buffer(VERTS);
		GLProgram.draw(mvpMatrix, buf, null, color, GLES20.GL_TRIANGLES, 3, 1f);
	}
}
