/*
 * Checks DigitalGraphic's division, offset and centre functions on a fixed L-shaped polyline. The
 * tests cover division by count and by step from either end, closed shapes, a zero step, offsets
 * to each side, and the point halfway along.
 */
package com.quadaro.smfs.androdxfglviewer.DxfLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The CAD tools' geometry on an L-shaped polyline (0,0)-(10,0)-(10,10). */
public class DigitalGraphicTest {
	/**
	 * Two 10-unit edges make 20 units in all.
	 */
	private final Vec3[] ell = {new Vec3(0, 0, 0), new Vec3(10, 0, 0), new Vec3(10, 10, 0)};

	private static void assertPoints(double[] xy, Vec3[] pts) {
		assertEquals(xy.length / 2, pts.length);
		for (int i = 0; i < pts.length; i++) {
			assertEquals("x" + i, xy[i * 2], pts[i].x, 1e-9);
			assertEquals("y" + i, xy[i * 2 + 1], pts[i].y, 1e-9);
		}
	}

	@Test
	public void dividesByCountAndByLengthFromEitherEnd() {
		// 4 parts of 20 place a point every 5, with both ends included, for 5 points.
		assertPoints(new double[]{0, 0, 5, 0, 10, 0, 10, 5, 10, 10}, DigitalGraphic.getDividePointByNum(ell, 4, false, false));
		// The last flag starts from the final vertex, so the same points come out reversed.
		assertPoints(new double[]{10, 10, 10, 5, 10, 0, 5, 0, 0, 0}, DigitalGraphic.getDividePointByNum(ell, 4, false, true));
		// Steps of 6 land at 0, 6, 12 (10,2) and 18 (10,8), and the end (10,10) is added even
		// though only 2 units remain.
		assertPoints(new double[]{0, 0, 6, 0, 10, 2, 10, 8, 10, 10}, DigitalGraphic.getDividePointByMeter(ell, 6, false, false));
		// closed: the edge back to the start counts, and the start comes once
		Vec3[] square = {new Vec3(0, 0, 0), new Vec3(10, 0, 0), new Vec3(10, 10, 0), new Vec3(0, 10, 0)};
		// Closed, the perimeter is 40, so 4 parts of 10 fall on the corners, with the start listed
		// once.
		assertPoints(new double[]{0, 0, 10, 0, 10, 10, 0, 10}, DigitalGraphic.getDividePointByNum(square, 4, true, false));
		// A step of 0 gives null.
		assertNull(DigitalGraphic.getDividePointByMeter(ell, 0, false, false));
	}

	@Test
	public void offsetsToBothSidesMeetingAtTheCorner() {
		// Offset by 1 to the inner side, the lines y=1 and x=9 meet at the corner (9,1).
		assertPoints(new double[]{0, 1, 9, 1, 9, 10}, DigitalGraphic.getOffsetObject(ell, 1, true, false));
		assertPoints(new double[]{0, -1, 11, -1, 11, 10}, DigitalGraphic.getOffsetObject(ell, 1, false, false));
		// Halfway along the 20 units is 10, the corner (10,0).
		Vec3 c = DigitalGraphic.getCenterFromObject(ell, false);	// halfway along
		assertEquals(10, c.x, 1e-9);
		assertEquals(0, c.y, 1e-9);
	}
}
