/*
 * Stand-in for com.jhlabs.map.proj.Projection of the Android port of the jhlabs Java map
 * projection library, which no registry serves. It hands the work on to
 * org.locationtech.proj4j (served): transform takes longitude/latitude in degrees and gives
 * easting/northing in the projection's units; inverseTransform does the reverse.
 */
package com.jhlabs.map.proj;

import com.jhlabs.map.Point2D;

import org.locationtech.proj4j.ProjCoordinate;

public class Projection {

	private final org.locationtech.proj4j.proj.Projection projection;

	Projection(org.locationtech.proj4j.proj.Projection projection) {
		this.projection = projection;
	}

	public Point2D.Double transform(Point2D.Double src, Point2D.Double dst) {
		ProjCoordinate out = new ProjCoordinate();
		projection.project(new ProjCoordinate(src.x, src.y), out);
		dst.x = out.x;
		dst.y = out.y;
		return dst;
	}

	public Point2D.Double inverseTransform(Point2D.Double src, Point2D.Double dst) {
		ProjCoordinate out = new ProjCoordinate();
		projection.inverseProject(new ProjCoordinate(src.x, src.y), out);
		dst.x = out.x;
		dst.y = out.y;
		return dst;
	}
}
