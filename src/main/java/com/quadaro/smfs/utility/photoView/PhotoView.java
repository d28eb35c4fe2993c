package com.quadaro.smfs.utility.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for a photo that fits the view and can be zoomed with two fingers (1x to 4x) and
 * moved with one while zoomed. The photo never leaves the view's bounds.
 */
public class PhotoView extends AppCompatImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix base = new Matrix();		// fit-centre of the drawable
	private final Matrix supp = new Matrix();		// the user's zoom and move on top of it
	private final Matrix draw = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				supp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (supp == null) return;	// called by the super constructor for android:src
		supp.reset();
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** The zoom the user has added to the fitted photo (1 = fitted). */
	public float getScale() {
		float[] v = new float[9];
		supp.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
					supp.postTranslate(event.getX() - lastX, event.getY() - lastY);
					apply();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
		}
		return true;
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		apply();
	}

	/** Sets base then supp as the image matrix, moved back so that the photo covers what it can of the view. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) return;
		draw.set(base);
		draw.postConcat(supp);
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		draw.mapRect(r);
		float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
		float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
		supp.postTranslate(dx, dy);
		draw.postTranslate(dx, dy);
		setImageMatrix(draw);
	}
}
