/*
 * Breaks each polyline into separate segment pairs for GLMod's batched GL_LINES at width 1. After
 * the batch, every visible polyline whose width is over 1 is rebuilt into its own GLBatch and
 * drawn again at that width, so it is drawn twice in each frame.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

import java.util.List;

/** The drawing's polylines, drawn as segments; those wider than 1 are drawn again at their width. */
public class PolyLineMod extends GLMod<TinyPolyLine> {
	@Override
	String layerOf(TinyPolyLine item) {
		return item.getLayer_name();
	}

	@Override
	void build(TinyPolyLine item, GLBatch b, boolean lightBg) {
		int n = item.getPointCount();
		// With n=4 open, i runs 0..2 for 3 segments. When closed, i=3 also adds (3+1)%4=0, the
		// closing edge. A closed polyline with 2 points gets no return segment, and 0 or 1 points
		// give none.
		for (int i = 0; i + 1 < n || (item.getClosed() && n > 2 && i < n); i++) {
			Vec3 s = item.getPoint(i), e = item.getPoint((i + 1) % n);
			b.add(s.x, s.y, s.z, item.getColor(), lightBg);
			b.add(e.x, e.y, e.z, item.getColor(), lightBg);
		}
	}

	@Override
	public void draw(float[] mvpMatrix, List<String> hiddenLayers, boolean lightBg) {
		super.draw(mvpMatrix, hiddenLayers, lightBg);
		for (int i = 0; i < size(); i++) {
			TinyPolyLine p = get(i);
			// A null hiddenLayers hides nothing. A fresh batch is built on every frame for each
			// wide polyline.
			if (p.getWidth() > 1f && (hiddenLayers == null || !hiddenLayers.contains(p.getLayer_name()))) {
				GLBatch w = new GLBatch();
				build(p, w, lightBg);
				w.draw(mvpMatrix, GLES20.GL_LINES, p.getWidth());
			}
		}
	}

	@Override
	void drawBatch(float[] mvp, GLBatch b) {
		b.draw(mvp, GLES20.GL_LINES, 1f);
	}
}
