/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, not served by any
 * registry): the data sets a LineChart draws, with how their values are labelled. Written from
 * SlopeAnalysisDialog. The text size is in dp, as in the library.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public class LineData {
	private final List<LineDataSet> dataSets;
	private float valueTextSize = 9f;
	private int valueTextColor = Color.BLACK;
	private boolean drawValues = true;
	private ValueFormatter valueFormatter = new ValueFormatter() { };

	public LineData(LineDataSet... dataSets) {
		this.dataSets = Arrays.asList(dataSets);
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	public LineDataSet getDataSetByIndex(int index) {
		return dataSets.get(index);
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}
}
