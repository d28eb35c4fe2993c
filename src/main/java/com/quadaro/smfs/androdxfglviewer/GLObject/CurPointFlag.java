package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

/** The current point: a cross scale units each side of the position. */
public class CurPointFlag extends PosFlag {
	@Override
	protected float[] shape() {
		return new float[]{-1f, 0f, 1f, 0f, 0f, -1f, 0f, 1f};
	}

	@Override
	protected int mode() {
		return GLES20.GL_LINES;
	}
}
