/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served by any
 * registry): a plain Canvas view that draws its LineData as lines through the entries, with
 * circles, value labels, axes, grid, legend and description as the settings given ask. Written
 * from SlopeAnalysisDialog, the app's one chart. It has no touch interaction (no highlight, no
 * zoom). Sizes are in dp, as in the library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;

public class LineChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat axisFormat = new DecimalFormat("0.###");
	private final float dp;
	private LineData data = null;
	/**
	 * The no-data text is empty by default here, where MPAndroidChart shows "No chart data
	 * available." until a text is set.
	 */
	private String noDataText = "";
	/**
	 * With no description set, nothing is drawn in the corner in this stub, while MPAndroidChart
	 * draws its default description label.
	 */
	private Description description = null;
	private boolean drawGridBackground = false;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = context.getResources().getDisplayMetrics().density;
	}

	public LineData getData() {
		return data;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	// This chart does not zoom, so there is nothing to switch.
	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = 10f * dp;
		paint.setTextSize(textSize);
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
			LineDataSet set = data.getDataSetByIndex(s);
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				minX = Math.min(minX, e.getX());
				maxX = Math.max(maxX, e.getX());
				minY = Math.min(minY, e.getY());
				maxY = Math.max(maxY, e.getY());
			}
		}
		if (minX > maxX) {
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		minX -= xAxis.getSpaceMin();
		maxX += xAxis.getSpaceMax();
		// Only the left axis's spaces widen the Y range here, and the right axis labels that same
		// scale, unlike MPAndroidChart, where each Y axis works out its own range.
		minY -= axisLeft.getSpaceMin();
		maxY += axisLeft.getSpaceMax();
		if (maxX - minX < 1e-6f) { minX -= 1; maxX += 1; }
		if (maxY - minY < 1e-6f) { minY -= 1; maxY += 1; }
		float stepX = niceStep(maxX - minX), stepY = niceStep(maxY - minY);
		minY = (float) Math.floor(minY / stepY) * stepY;
		maxY = (float) Math.ceil(maxY / stepY) * stepY;

		// The plot area leaves room for the labels each axis shows and for the legend below.
		boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
		float labelWidthY = Math.max(paint.measureText(axisFormat.format(minY)), paint.measureText(axisFormat.format(maxY))) + 4 * dp;
		float left = getPaddingLeft() + 8 * dp + (axisLeft.isDrawLabelsEnabled() ? labelWidthY : 0);
		float right = getWidth() - getPaddingRight() - 8 * dp - (axisRight.isDrawLabelsEnabled() ? labelWidthY : 0);
		float labelHeightX = xAxis.isDrawLabelsEnabled() ? textSize + 4 * dp : 0;
		float valuesHeight = data.isDrawValuesEnabled() ? (data.getValueTextSize() + 12) * dp : 0;
		float top = getPaddingTop() + 8 * dp + Math.max(valuesHeight, xBottom ? 0 : labelHeightX);
		float bottom = getHeight() - getPaddingBottom() - 8 * dp - textSize - 6 * dp - (xBottom ? labelHeightX : 0);
		float scaleX = (right - left) / (maxX - minX), scaleY = (bottom - top) / (maxY - minY);

		paint.setStyle(Paint.Style.FILL);
		if (drawGridBackground) {
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// Grid lines and labels at round steps of each axis.
		for (int i = (int) Math.ceil(minX / stepX); i <= (int) Math.floor(maxX / stepX); i++) {
			float x = left + (i * stepX - minX) * scaleX;
			drawGridLine(canvas, xAxis, x, top, x, bottom);
			drawLabel(canvas, xAxis, i * stepX, x, xBottom ? bottom + textSize + 2 * dp : top - 4 * dp, Paint.Align.CENTER);
		}
		for (int i = Math.round(minY / stepY); i <= Math.round(maxY / stepY); i++) {
			float y = bottom - (i * stepY - minY) * scaleY;
			drawGridLine(canvas, axisLeft.isDrawGridLinesEnabled() ? axisLeft : axisRight, left, y, right, y);
			drawLabel(canvas, axisLeft, i * stepY, left - 4 * dp, y + textSize / 3, Paint.Align.RIGHT);
			drawLabel(canvas, axisRight, i * stepY, right + 4 * dp, y + textSize / 3, Paint.Align.LEFT);
		}
		paint.setPathEffect(null);
		paint.setStrokeWidth(dp);
		paint.setColor(Color.GRAY);
		if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, xBottom ? bottom : top, right, xBottom ? bottom : top, paint);
		if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
		if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, paint);

		float legendX = left;
		for (int s = 0; s < data.getDataSetCount(); s++) {
			LineDataSet set = data.getDataSetByIndex(s);
			Path path = new Path();
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float x = left + (e.getX() - minX) * scaleX, y = bottom - (e.getY() - minY) * scaleY;
				if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.getLineWidth() * dp);
			paint.setColor(set.getColor());
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float x = left + (e.getX() - minX) * scaleX, y = bottom - (e.getY() - minY) * scaleY;
				if (set.isDrawCirclesEnabled()) {
					paint.setColor(set.getCircleColor());
					canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
					if (set.isDrawCircleHoleEnabled()) {
						paint.setColor(set.getCircleHoleColor());
						canvas.drawCircle(x, y, set.getCircleHoleRadius() * dp, paint);
					}
				}
				if (data.isDrawValuesEnabled()) {
					paint.setTextSize(data.getValueTextSize() * dp);
					paint.setColor(data.getValueTextColor());
					float above = (set.isDrawCirclesEnabled() ? set.getCircleRadius() * dp : 0) + 4 * dp;
					canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()), x, y - above, paint);
				}
			}
			// The legend: a square in the line's colour and the data set's label.
			paint.setTextSize(textSize);
			paint.setColor(set.getColor());
			float legendY = getHeight() - getPaddingBottom() - 8 * dp;
			canvas.drawRect(legendX, legendY - textSize * 0.8f, legendX + textSize * 0.8f, legendY, paint);
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.LEFT);
			String label = set.getLabel() == null ? "" : set.getLabel();
			canvas.drawText(label, legendX + textSize, legendY, paint);
			legendX += textSize * 2 + paint.measureText(label);
		}
		if (description != null && description.getText() != null) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 8 * dp, getHeight() - getPaddingBottom() - 8 * dp, paint);
		}
	}

	private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
		if (!axis.isDrawGridLinesEnabled()) return;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp);
		paint.setColor(Color.LTGRAY);
		paint.setPathEffect(axis.getGridDashPathEffect(dp));
		Path line = new Path();
		line.moveTo(x1, y1);
		line.lineTo(x2, y2);
		canvas.drawPath(line, paint);
		paint.setPathEffect(null);
	}

	private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
		if (!axis.isDrawLabelsEnabled()) return;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(axis.getTextColor());
		paint.setTextAlign(align);
		canvas.drawText(axisFormat.format(value), x, y, paint);
	}

	/** A step of 1, 2 or 5 times a power of ten that cuts the range into about five parts. */
	private static float niceStep(float range) {
		double raw = range / 5.0, magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / magnitude;
		return (float) ((n < 1.5 ? 1 : n < 3 ? 2 : n < 7 ? 5 : 10) * magnitude);
	}
}
