/*
 * Supplies the point entities to GLMod, each as one vertex filtered by its layer name and drawn as
 * GL_POINTS of size 5.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import android.opengl.GLES20;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

/** The drawing's points. */
public class PointMod extends GLMod<Point> {
	@Override
	String layerOf(Point item) {
		return item.getLayer_name();
	}

	@Override
	void build(Point item, GLBatch b, boolean lightBg) {
		Vec3 p = item.GetVertsPoint();
		b.add(p.x, p.y, p.z, item.getColor(), lightBg);
	}

	@Override
	void drawBatch(float[] mvp, GLBatch b) {
		b.draw(mvp, GLES20.GL_POINTS, 5f);
	}
}
