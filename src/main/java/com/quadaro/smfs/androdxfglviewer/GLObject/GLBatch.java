package com.quadaro.smfs.androdxfglviewer.GLObject;

import java.nio.FloatBuffer;

/**
 * Vertices with one colour each, gathered once and drawn in one call (the Mod objects rebuild it
 * when their content or the hidden layers change).
 */
class GLBatch {
	private float[] xyz = new float[96];
	private float[] rgba = new float[128];
	private int count = 0;
	private FloatBuffer xyzBuf, rgbaBuf;

	/** White is drawn black on a light background. */
	void add(double x, double y, double z, int argb, boolean lightBg) {
		if ((count + 1) * 3 > xyz.length) {
			xyz = java.util.Arrays.copyOf(xyz, xyz.length * 2);
			rgba = java.util.Arrays.copyOf(rgba, rgba.length * 2);
		}
		xyz[count * 3] = (float) x;
		xyz[count * 3 + 1] = (float) y;
		xyz[count * 3 + 2] = (float) z;
		float[] c = GLProgram.rgba(lightBg && (argb & 0xFFFFFF) == 0xFFFFFF ? 0xFF000000 : argb);
		System.arraycopy(c, 0, rgba, count * 4, 4);
		count++;
		xyzBuf = null;
	}

	void draw(float[] mvp, int mode, float size) {
		if (count == 0) return;
		if (xyzBuf == null) {
			xyzBuf = GLProgram.buffer(java.util.Arrays.copyOf(xyz, count * 3));
			rgbaBuf = GLProgram.buffer(java.util.Arrays.copyOf(rgba, count * 4));
		}
		GLProgram.draw(mvp, xyzBuf, rgbaBuf, null, mode, count, size);
	}
}
