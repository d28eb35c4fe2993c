/*
 * Supplies the line entities to GLMod: each line's layer for filtering, and its two endpoints as
 * one GL_LINES pair at width 1.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

/** The drawing's lines. */
public class LineMod extends GLMod<TinyLine> {
	@Override
	String layerOf(TinyLine item) {
		return item.getLayer_name();
	}

	@Override
	void build(TinyLine item, GLBatch b, boolean lightBg) {
		// Both endpoints get the line's ARGB colour, and lightBg is passed along with it so
		// GLBatch can adjust that colour for the background.
		Vec3 s = item.GetVertsStartLine(), e = item.GetVertsEndLine();
		b.add(s.x, s.y, s.z, item.getColor(), lightBg);
		b.add(e.x, e.y, e.z, item.getColor(), lightBg);
	}

	@Override
	void drawBatch(float[] mvp, GLBatch b) {
		b.draw(mvp, GLES20.GL_LINES, 1f);
	}
}
