/*
 * Stand-in for com.zcw.togglebutton.ToggleButton (a switch view that no registry serves), written
 * from its callers (StakeoutSettingsFragment, MenuLeftFragment, MenuRightFragment): a plain Canvas
 * switch, a rounded track with a round knob, on or off. A tap switches it and reports the new state
 * to its OnToggleChanged listener, unless the app sets its own click listener, which then takes
 * the tap. toggleOn()/toggleOff() switch and report; setToggleOn()/setToggleOff() only set the
 * state shown (used to load a saved setting).
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean toggleOn = false;
	private OnToggleChanged listener = null;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toggleOn) toggleOff(); else toggleOn();
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	public void toggleOn() {
		setToggleOn();
		if (listener != null) listener.onToggle(true);
	}

	public void toggleOff() {
		setToggleOff();
		if (listener != null) listener.onToggle(false);
	}

	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
		float r = Math.min(h, w / 2) / 2, cy = getPaddingTop() + h / 2;
		RectF track = new RectF(getPaddingLeft(), cy - r, getPaddingLeft() + w, cy + r);
		paint.setAlpha(255);
		paint.setColor(toggleOn ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
		if (!isEnabled()) paint.setAlpha(110);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(Color.WHITE);
		if (!isEnabled()) paint.setAlpha(200);
		canvas.drawCircle(toggleOn ? track.right - r : track.left + r, cy, r * 0.8f, paint);
	}
}
