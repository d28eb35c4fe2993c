package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

/** An image of the drawables on a quad SIZE units wide (as high as its aspect gives), its bottom left at the origin. */
public class Sprite {
	private static final float SIZE = 10f;
	private final Context context;
	private int resId = 0;
	private int loadedId = 0;
	private int texture = 0;
	private int textureGeneration = -1;
	private float aspect = 1f;

	public Sprite(Context context) {
		this.context = context;
	}

	/** The drawable to show; its texture is made again only for another one. */
	public void setResourceObj(int resId) {
		this.resId = resId;
	}

	public void draw(float[] mvpMatrix) {
		if (resId == 0) return;
		if (resId != loadedId || textureGeneration != GLProgram.generation) {
			if (texture != 0 && textureGeneration == GLProgram.generation) GLES20.glDeleteTextures(1, new int[]{texture}, 0);
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bmp == null) return;
			texture = GLProgram.texture(bmp);
			aspect = (float) bmp.getHeight() / bmp.getWidth();
			bmp.recycle();
			loadedId = resId;
			textureGeneration = GLProgram.generation;
		}
		float h = SIZE * aspect;
		GLProgram.drawTexture(mvpMatrix, GLProgram.buffer(new float[]{0, 0, 0, SIZE, 0, 0, SIZE, h, 0, 0, h, 0}),
				GLProgram.buffer(new float[]{0, 1, 1, 1, 1, 0, 0, 0}), texture);
	}
}
