package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

/**
 * A flag standing on a position: a pole scale units high with a pennant at its top, in lines
 * width pixels wide. Other markers change the shape (in units of scale from the position).
 */
public class PosFlag {
	protected float[] color = {1f, 1f, 1f, 1f};
	protected float scale = 1f;
	protected float width = 1f;
	protected float x, y, z;

	public void SetColor(float r, float g, float b, float a) {
		color = new float[]{r, g, b, a};
	}

	public void SetScale(float scale) {
		this.scale = scale;
	}

	/** Line width in pixels. */
	public void SetWidth(float width) {
		this.width = width;
	}

	public void SetPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** x, y pairs of the shape. */
	protected float[] shape() {
		return new float[]{0f, 0f, 0f, 1f, 0.6f, 0.8f, 0f, 0.6f};
	}

	protected int mode() {
		return GLES20.GL_LINE_STRIP;
	}

	public void draw(float[] mvpMatrix) {
		float[] s = shape();
		float[] v = new float[s.length / 2 * 3];
		for (int i = 0; i < s.length / 2; i++) {
			v[i * 3] = x + s[i * 2] * scale;
			v[i * 3 + 1] = y + s[i * 2 + 1] * scale;
			v[i * 3 + 2] = z;
		}
		GLProgram.draw(mvpMatrix, GLProgram.buffer(v), null, color, mode(), s.length / 2, width);
	}
}
