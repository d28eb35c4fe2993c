package com.quadaro.smfs.view.measure.popup;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.measure.data.SlopeInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slope profile chart, opened as the measuring screen's slope tool opens it, on points the test makes. */
@RunWith(RobolectricTestRunner.class)
public class SlopeAnalysisDialogTest {

	@Test
	public void profileOfThePointsReachesTheChart() throws Exception {
		MainActivity activity = StartState.mainBehindLicence("경사");
		double[][] points = {{0, 120.5}, {35.2, 131.0}, {80.0, 126.25}};	// distance from the first point, height
		SlopeInfo slope = new SlopeInfo();
		for (double[] p : points) {
			slope.vecDist.add(p[0]);
			slope.vecHeight.add(p[1]);
		}
		SlopeAnalysisDialog dialog = new SlopeAnalysisDialog();
		dialog.setData(slope);
		dialog.show(activity.getSupportFragmentManager(), SlopeAnalysisDialog.TAG);
		StartState.idle(Duration.ZERO);

		LineDataSet set = ((LineChart) dialog.getDialog().findViewById(R.id.line_chart)).getData().getDataSetByIndex(0);
		assertEquals(activity.getString(R.string.slop), set.getLabel());
		assertEquals(points.length, set.getEntryCount());
		for (int i = 0; i < points.length; i++) {
			assertEquals(points[i][0], set.getEntryForIndex(i).getX(), 1e-4);
			assertEquals(points[i][1], set.getEntryForIndex(i).getY(), 1e-4);
		}
	}
}
