/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served by any
 * registry): the text LineChart writes in its lower right corner. Written from
 * SlopeAnalysisDialog.
 */
package com.github.mikephil.charting.components;

public class Description {
	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
