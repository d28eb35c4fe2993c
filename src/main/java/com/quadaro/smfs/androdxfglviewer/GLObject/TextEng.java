package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.DrawAttribute;
import com.quadaro.smfs.androdxfglviewer.Environment;

/**
 * A text drawn in the world: the string is rendered to a bitmap (size pixels high) that is drawn
 * as a texture on a quad of the text's height, anchored by its alignment code (DrawAttribute's
 * nine positions, 0 for the baseline at the left) and turned by its rotation.
 */
public class TextEng {
	private String text = "";
	private int align = 0;
	private float rotation = 0;
	private int color = 0xFFFFFFFF;
	private float x, y, z;
	private float height = 0;
	private float skew = 1f;
	private int size = 64;
	private String layer_name = "";
	/** The font (Text's); the default one when null. */
	Typeface typeface = null;

	private int texture = 0;
	private int textureGeneration = -1;
	/** The bitmap must be made again (new text, colour or size). */
	private boolean stale = true;
	private float aspect = 1f;

	public void setContext(Context context) {
	}

	/** skew stretches the width; size is the bitmap's text size in pixels. */
	public void init(float skew, int width, int size) {
		this.skew = skew;
		this.size = Math.max(8, size);
		stale = true;
	}

	/** height 0 takes the bitmap size times Environment.TextRate. rotation in degrees. The bitmap is made again only for a new text or colour. */
	public void setText(String text, int align, float rotation, int color, float x, float y, float z, float height) {
		if (!(text == null ? "" : text).equals(this.text) || color != this.color) stale = true;
		this.text = text == null ? "" : text;
		this.align = align;
		this.rotation = rotation;
		this.color = color;
		this.x = x;
		this.y = y;
		this.z = z;
		this.height = height;
	}

	public String getText() {
		return text;
	}

	public int getColor() {
		return color;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setLayer_name(String layer_name) {
		this.layer_name = layer_name;
	}

	public String getLayer_name() {
		return layer_name;
	}

	/** Frees the texture (on the GL thread) of a text that is no longer drawn. */
	public void release() {
		if (textureGeneration == GLProgram.generation && texture != 0) {
			android.opengl.GLES20.glDeleteTextures(1, new int[]{texture}, 0);
		}
		texture = 0;
		stale = true;
	}

	public void draw(float[] mvpMatrix) {
		if (text.length() == 0) return;
		if (stale || textureGeneration != GLProgram.generation) {
			release();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(size);
			paint.setTypeface(typeface);
			paint.setColor(color);
			Paint.FontMetrics fm = paint.getFontMetrics();
			int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
			int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			new Canvas(bmp).drawText(text, 0, -fm.ascent, paint);
			texture = GLProgram.texture(bmp);
			bmp.recycle();
			aspect = (float) w / h;
			textureGeneration = GLProgram.generation;
			stale = false;
		}
		float hgt = (height > 0 ? height : size * Environment.TextRate) * 1.3f;
		float wid = hgt * aspect * skew;
		// column 0..2 and row 0 (top) .. 2 (bottom) of the anchor; 0 is the bottom left
		int col = align >= DrawAttribute.ALIGN_TOP_LEFT && align <= DrawAttribute.ALIGN_BOT_RIGHT ? (align - 1) % 3 : 0;
		int row = align >= DrawAttribute.ALIGN_TOP_LEFT && align <= DrawAttribute.ALIGN_BOT_RIGHT ? (align - 1) / 3 : 2;
		float left = -wid * col / 2f, bottom = -hgt * (2 - row) / 2f;
		float[][] corners = {{left, bottom}, {left + wid, bottom}, {left + wid, bottom + hgt}, {left, bottom + hgt}};
		double r = Math.toRadians(rotation);
		float[] quad = new float[12];
		for (int i = 0; i < 4; i++) {
			quad[i * 3] = x + (float) (corners[i][0] * Math.cos(r) - corners[i][1] * Math.sin(r));
			quad[i * 3 + 1] = y + (float) (corners[i][0] * Math.sin(r) + corners[i][1] * Math.cos(r));
			quad[i * 3 + 2] = z;
		}
		GLProgram.drawTexture(mvpMatrix, GLProgram.buffer(quad), GLProgram.buffer(new float[]{0, 1, 1, 1, 1, 0, 0, 0}), texture);
	}
}
