/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served by any
 * registry): a vertical axis of a LineChart, left or right. Written from SlopeAnalysisDialog.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
