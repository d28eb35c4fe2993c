/*
 * Checks that calibration in geotrans.convert scales, rotates and shifts the plain projected point
 * and adds a height plane to z. It also checks that convertReverse brings the calibrated point
 * back to the site.
 */
package com.quadaro.fislib.geo;

import static org.junit.Assert.assertEquals;

import com.quadaro.fislib.setup.coord;

import org.junit.Test;

public class CalibParametersTest {

	@Test
	public void calibratedTmIsTheSimilarityAndHeightPlaneOfTheProjectionAndReverses() {
		coord work = new coord();
		work.workCalib = 200;
		work.parameter = new CalibParameters();
		double k = 1.0002, theta = 0.0015, dx = 12.5, dy = -7.25, h0 = 1.2, a1 = 2e-5, a2 = -3e-5;
		work.parameter.setCalibParameters(k, theta, dx, dy, h0, a1, a2);

		geopoint site = new geopoint(37.5, 127.3, 80.0);
		// This call and the next differ only in the sixth argument, so any difference between them
		// is the calibration alone; element 2 is the projected point.
		geopoint plain = (geopoint) geotrans.convert(work, 10, 10, 10310, site, true, false, false).get(2);
		geopoint calibrated = (geopoint) geotrans.convert(work, 10, 10, 10310, site, true, true, false).get(2);

		// With theta 0.0015, k 1.0002 and shifts of 12.5 and -7.25, a rotated, scaled and shifted
		// point is expected.
		assertEquals(k * (Math.cos(theta) * plain.x - Math.sin(theta) * plain.y) + dx, calibrated.x, 1e-6);
		assertEquals(k * (Math.sin(theta) * plain.x + Math.cos(theta) * plain.y) + dy, calibrated.y, 1e-6);
		assertEquals(80.0 + h0 + a1 * plain.x + a2 * plain.y, calibrated.z, 1e-9);

		geopoint back = (geopoint) geotrans.convertReverse(work, 10, 10, 10310, calibrated, true, false).get(0);
		assertEquals(site.x, back.x, 1e-9);
		assertEquals(site.y, back.y, 1e-9);
		// The height tolerance is looser than the 1e-9 used for the horizontal values.
		assertEquals(site.z, back.z, 1e-6);
	}
}
