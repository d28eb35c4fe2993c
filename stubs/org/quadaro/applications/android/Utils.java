/*
 * Stand-in for the helpers of the app's renamed mapsforge fork (org.quadaro.applications.android
 * .Utils, from mapsforge's sample app, which no registry serves), written from its caller,
 * view/map/PolarisOffMapFragment, on top of mapsforge 0.21.0: markers made from the app's
 * drawables and paints for overlays. A drawable must have a size of its own (an image).
 */
package org.quadaro.applications.android;

import android.content.Context;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.overlay.Marker;

public final class Utils {
	private Utils() {
	}

	/** A pin: the drawable's bottom centre stands on the position. */
	public static Marker createMarker(Context context, int drawableId, LatLong latLong) {
		Bitmap bitmap = AndroidGraphicFactory.convertToBitmap(context.getDrawable(drawableId));
		return new Marker(latLong, bitmap, 0, -bitmap.getHeight() / 2);
	}

	/** A point symbol: the drawable's centre stands on the position. */
	public static Marker createPointMarker(Context context, int drawableId, LatLong latLong) {
		Bitmap bitmap = AndroidGraphicFactory.convertToBitmap(context.getDrawable(drawableId));
		return new Marker(latLong, bitmap, 0, 0);
	}

	public static Paint createPaint(int color, int strokeWidth, Style style) {
		Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(style);
		return paint;
	}
}
