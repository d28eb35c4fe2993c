/*
 * Stand-in for com.jhlabs.map.Point2D of the Android port of the jhlabs Java map projection
 * library, which no registry serves: a point with public x (east / longitude) and y (north /
 * latitude). Only what com.quadaro.fislib.geo.geotrans uses.
 */
package com.jhlabs.map;

public abstract class Point2D {

	public static class Double extends Point2D {
		public double x;
		public double y;

		public Double() {
		}
	}
}
