package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A dashed line segment: DASHES dashes with gaps of the same length between them. */
public class DotLine extends Line {
	private static final int DASHES = 40;
	private FloatBuffer dashes;

	@Override
	public void SetVerts(float x1, float y1, float z1, float x2, float y2, float z2) {
		super.SetVerts(x1, y1, z1, x2, y2, z2);
		dashes = null;
	}

	/** Line width in pixels. */
	public void SetWidth(float width) {
		this.width = width;
	}

	@Override
	public void draw(float[] mvpMatrix) {
		if (dashes == null) {
			float[] d = new float[DASHES * 6];
			for (int i = 0; i < DASHES * 2; i++) {	// dash i runs from step 2i to 2i+1 of 2*DASHES-1 steps
				float t = (float) (i / 2 * 2 + i % 2) / (DASHES * 2 - 1);
				for (int k = 0; k < 3; k++) d[i * 3 + k] = verts[k] + (verts[3 + k] - verts[k]) * t;
			}
			dashes = GLProgram.buffer(d);
		}
		GLProgram.draw(mvpMatrix, dashes, null, color, GLES20.GL_LINES, DASHES * 2, width);
	}
}
