/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, not served by any
 * registry): the entries of one line with its label and how LineChart draws it. Written from
 * SlopeAnalysisDialog. Sizes are in dp, as in the library.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
	final List<Entry> entries;
	final String label;
	float lineWidth = 1f;
	int color = Color.rgb(140, 234, 255);
	float circleRadius = 4f;
	float circleHoleRadius = 2f;
	int circleColor = color;
	int circleHoleColor = Color.WHITE;
	boolean drawCircles = true;
	boolean drawCircleHole = true;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public int getEntryCount() {
		return entries.size();
	}

	public Entry getEntryForIndex(int index) {
		return entries.get(index);
	}

	public String getLabel() {
		return label;
	}

	public int getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleRadius() {
		return circleRadius;
	}

	public float getCircleHoleRadius() {
		return circleHoleRadius;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getCircleHoleColor() {
		return circleHoleColor;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public boolean isDrawCircleHoleEnabled() {
		return drawCircleHole;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleRadius(float radius) {
		circleRadius = radius;
	}

	public void setCircleHoleRadius(float radius) {
		circleHoleRadius = radius;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public void setCircleHoleColor(int color) {
		circleHoleColor = color;
	}

	public void setDrawCircles(boolean enabled) {
		drawCircles = enabled;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	// The stand-in chart selects no value on touch, so there is no highlight line to show or hide.
	public void setDrawHorizontalHighlightIndicator(boolean enabled) {
	}

	public void setDrawHighlightIndicators(boolean enabled) {
	}
}
