/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting, not served by any
 * registry): the horizontal axis of a LineChart, with the side its labels go on. Written from
 * SlopeAnalysisDialog.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition position = XAxisPosition.TOP;

	public XAxisPosition getPosition() {
		return position;
	}

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}
}
