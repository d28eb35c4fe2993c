package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

/** A filled triangle pointing down at the position, scale units high (a pin). */
public class TriFlag extends PosFlag {
	@Override
	protected float[] shape() {
		return new float[]{0f, 0f, -0.5f, 1f, 0.5f, 1f};
	}

	@Override
	protected int mode() {
		return GLES20.GL_TRIANGLES;
	}
}
