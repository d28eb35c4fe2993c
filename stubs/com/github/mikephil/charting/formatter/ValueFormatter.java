/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served by any
 * registry): turns a chart value into the text drawn for it. Written from SlopeAnalysisDialog.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
	private final DecimalFormat format = new DecimalFormat("0.#");

	public String getFormattedValue(float value) {
		return format.format(value);
	}
}
