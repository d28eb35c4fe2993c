package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The two GLES 2.0 programs the GL objects draw with: coloured vertices (lines, points) and
 * textured quads (text). They are built on first use in the current GL context.
 */
public final class GLProgram {
	private static final String VS_COLOR = "uniform mat4 uMVP; uniform float uSize; attribute vec4 aPos; attribute vec4 aColor;"
			+ " varying vec4 vColor; void main() { gl_Position = uMVP * aPos; gl_PointSize = uSize; vColor = aColor; }";
	private static final String FS_COLOR = "precision mediump float; varying vec4 vColor; void main() { gl_FragColor = vColor; }";
	private static final String VS_TEXTURE = "uniform mat4 uMVP; attribute vec4 aPos; attribute vec2 aUV; varying vec2 vUV;"
			+ " void main() { gl_Position = uMVP * aPos; vUV = aUV; }";
	private static final String FS_TEXTURE = "precision mediump float; uniform sampler2D uTex; varying vec2 vUV;"
			+ " void main() { gl_FragColor = texture2D(uTex, vUV); }";

	private static int colorProgram = 0;
	private static int textureProgram = 0;
	/** Counts GL contexts: a texture made under an older one is made again. */
	static int generation = 0;

	private GLProgram() { }

	/** Called when the surface is created: the programs and textures of a lost context are gone. */
	public static void reset() {
		colorProgram = 0;
		textureProgram = 0;
		generation++;
	}

	static FloatBuffer buffer(float[] a) {
		FloatBuffer fb = ByteBuffer.allocateDirect(a.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(a).position(0);
		return fb;
	}

	/** ARGB as r, g, b, a in 0..1. */
	public static float[] rgba(int argb) {
		return new float[]{((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f};
	}

	/**
	 * Draws count vertices of xyz (3 floats each), coloured per vertex by rgba (4 floats each), or
	 * all by color when rgba is null. size is the line width or point size in pixels.
	 */
	static void draw(float[] mvp, FloatBuffer xyz, FloatBuffer rgba, float[] color, int mode, int count, float size) {
		if (count <= 0) return;
		if (colorProgram == 0) colorProgram = link(VS_COLOR, FS_COLOR);
		GLES20.glUseProgram(colorProgram);
		int pos = GLES20.glGetAttribLocation(colorProgram, "aPos");
		int col = GLES20.glGetAttribLocation(colorProgram, "aColor");
		xyz.position(0);
		GLES20.glEnableVertexAttribArray(pos);
		GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT, false, 0, xyz);
		if (rgba != null) {
			rgba.position(0);
			GLES20.glEnableVertexAttribArray(col);
			GLES20.glVertexAttribPointer(col, 4, GLES20.GL_FLOAT, false, 0, rgba);
		} else {
			GLES20.glDisableVertexAttribArray(col);
			GLES20.glVertexAttrib4f(col, color[0], color[1], color[2], color[3]);
		}
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(colorProgram, "uMVP"), 1, false, mvp, 0);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(colorProgram, "uSize"), size);
		GLES20.glLineWidth(size);
		GLES20.glDrawArrays(mode, 0, count);
		GLES20.glDisableVertexAttribArray(pos);
		GLES20.glDisableVertexAttribArray(col);
	}

	/** A texture holding bmp. */
	static int texture(Bitmap bmp) {
		int[] t = new int[1];
		GLES20.glGenTextures(1, t, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
		return t[0];
	}

	/** Draws texture tex on the quad (4 corners, xyz) with uv (4 pairs). */
	static void drawTexture(float[] mvp, FloatBuffer quad, FloatBuffer uv, int tex) {
		if (textureProgram == 0) textureProgram = link(VS_TEXTURE, FS_TEXTURE);
		GLES20.glUseProgram(textureProgram);
		int pos = GLES20.glGetAttribLocation(textureProgram, "aPos");
		int tc = GLES20.glGetAttribLocation(textureProgram, "aUV");
		quad.position(0);
		uv.position(0);
		GLES20.glEnableVertexAttribArray(pos);
		GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT, false, 0, quad);
		GLES20.glEnableVertexAttribArray(tc);
		GLES20.glVertexAttribPointer(tc, 2, GLES20.GL_FLOAT, false, 0, uv);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(textureProgram, "uTex"), 0);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(textureProgram, "uMVP"), 1, false, mvp, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
		GLES20.glDisableVertexAttribArray(pos);
		GLES20.glDisableVertexAttribArray(tc);
	}

	private static int link(String vs, String fs) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vs));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fs));
		GLES20.glLinkProgram(program);
		return program;
	}

	private static int shader(int type, String src) {
		int s = GLES20.glCreateShader(type);
		GLES20.glShaderSource(s, src);
		GLES20.glCompileShader(s);
		return s;
	}
}
