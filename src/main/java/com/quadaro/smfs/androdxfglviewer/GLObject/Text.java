package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts in a font of the assets, drawn between begin (colour and matrix) and end: each string
 * from its point on the baseline, size x scale units high. A string keeps its texture while it
 * is drawn in the same colour.
 */
public class Text {
	private final AssetManager assets;
	private final Map<String, TextEng> texts = new HashMap<>();
	private Typeface typeface = Typeface.DEFAULT;
	private int size = 64;
	private float scale = 1f;
	private int color = 0xFFFFFFFF;
	private float[] mvpMatrix;

	public Text(AssetManager assets) {
		this.assets = assets;
	}

	/** The font file of the assets, rendered size pixels high (the paddings are not needed: each string has its own bitmap). */
	public void load(String file, int size, int padX, int padY) {
		typeface = Typeface.createFromAsset(assets, file);
		this.size = size;
		for (TextEng t : texts.values()) t.release();
		texts.clear();
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void begin(float r, float g, float b, float a, float[] mvpMatrix) {
		color = (Math.round(a * 255) << 24) | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
		this.mvpMatrix = mvpMatrix;
	}

	public void draw(String text, float x, float y, float z) {
		TextEng t = texts.get(text);
		if (t == null) {
			t = new TextEng();
			t.typeface = typeface;
			t.init(1f, 0, size);
			texts.put(text, t);
		}
		t.setText(text, 0, 0f, color, x, y, z, size * scale);
		t.draw(mvpMatrix);
	}

	public void end() {
		mvpMatrix = null;
	}
}
