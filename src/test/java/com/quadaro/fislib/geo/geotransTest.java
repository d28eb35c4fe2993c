/*
 * Tests geotrans projections and their reverse, and the DMS text form. tm() picks element 2 of a
 * convert result, the projected point, where x holds northing and y holds easting.
 */
package com.quadaro.fislib.geo;

import static org.junit.Assert.assertEquals;

import com.quadaro.fislib.setup.coord;

import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

public class geotransTest {

	private static geopoint tm(Vector converted) {
		return (geopoint) converted.get(2);
	}

	@Test
	public void projectsTheOriginToTheFalseOriginAndTmRoundTripsToGeographic() {
		coord work = new coord();
		// GRS80 central origin (38N 127E, false northing 600000, false easting 200000)
		geopoint origin = tm(geotrans.convert(work, 10, 10, 10310, new geopoint(38, 127, 0), true, false, false));
		assertEquals(600000, origin.x, 1e-6);
		assertEquals(200000, origin.y, 1e-6);

		// GNSS (GRS80) to the Bessel central origin: datum shift, projection, and back
		geopoint gnss = new geopoint(37.7519, 128.8761, 25.0);
		geopoint bessel = tm(geotrans.convert(work, 10, 20, 10320, gnss, true, false, false));
		// The second-to-last argument differs from the forward call; only latitude and longitude
		// are compared, with a tolerance of 1e-8 degrees.
		geopoint back = (geopoint) geotrans.convertReverse(work, 10, 20, 10320, bessel, false, false).get(0);
		assertEquals(gnss.x, back.x, 1e-8);
		assertEquals(gnss.y, back.y, 1e-8);
	}

	@Test
	public void dmsTextUnderACommaLocaleAndANegativeAngleRoundTrip() {
		Locale saved = Locale.getDefault();
		// A German default locale writes decimals with a comma, yet the text is expected to use
		// '.'.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("127:30.15/500", geotrans.DegreeToDMS(127.5043056));
			// A negative angle with 0 whole degrees checks that the sign survives even though the
			// degree part cannot carry it.
			assertEquals(-0.5043056, geotrans.DMSToDegree(geotrans.DegreeToDMS(-0.5043056)), 1e-7);
			assertEquals(-127.5043056, geotrans.DMSToDegree(geotrans.DegreeToDMS(-127.5043056)), 1e-7);
		} finally {
			// The locale is restored so other tests keep their default.
			Locale.setDefault(saved);
		}
	}
}
