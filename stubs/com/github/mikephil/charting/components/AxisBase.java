/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting, not served by any
 * registry): what XAxis and YAxis share, read by LineChart when it draws. Written from the axis
 * calls in SlopeAnalysisDialog. Dash lengths are in dp; the spaces are in the axis's own units.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class AxisBase {
	private int textColor = Color.BLACK;
	private boolean drawLabels = true;
	private boolean drawAxisLine = true;
	private boolean drawGridLines = true;
	private float[] gridDash = null;
	private float spaceMin = 0f;
	private float spaceMax = 0f;

	public int getTextColor() {
		return textColor;
	}

	public boolean isDrawLabelsEnabled() {
		return drawLabels;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public float getSpaceMin() {
		return spaceMin;
	}

	public float getSpaceMax() {
		return spaceMax;
	}

	/** The dash of the grid lines, scaled by density (pixels per dp), or null for solid lines. */
	public DashPathEffect getGridDashPathEffect(float density) {
		return gridDash == null ? null
				: new DashPathEffect(new float[] { gridDash[0] * density, gridDash[1] * density }, gridDash[2] * density);
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setDrawLabels(boolean enabled) {
		drawLabels = enabled;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new float[] { lineLength, spaceLength, phase };
	}

	public void setSpaceMin(float space) {
		spaceMin = space;
	}

	public void setSpaceMax(float space) {
		spaceMax = space;
	}
}
