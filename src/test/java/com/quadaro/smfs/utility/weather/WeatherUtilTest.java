package com.quadaro.smfs.utility.weather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Positions in the weather service's grid (its published Lambert conformal grid of 5 km cells). */
public class WeatherUtilTest {

	@Test
	public void positionsFallInTheServicesPublishedCells() {
		double[][] places = {{37.5665, 126.9780, 60, 127}, {33.4996, 126.5312, 53, 38}, {35.1796, 129.0756, 98, 76}, {38, 126, 43, 136}};
		for (double[] p : places) {
			LatXLngY cell = WeatherUtil.convertGRID_GPS(WeatherUtil.TO_GRID, p[0], p[1]);
			assertEquals(p[2], cell.x, 0);
			assertEquals(p[3], cell.y, 0);
			// and back: the cell's centre lies within half a cell (2.5 km) of the position
			LatXLngY centre = WeatherUtil.convertGRID_GPS(WeatherUtil.TO_GPS, cell.x, cell.y);
			assertEquals(p[0], centre.lat, 0.03);
			assertEquals(p[1], centre.lng, 0.03);
		}
	}
}
