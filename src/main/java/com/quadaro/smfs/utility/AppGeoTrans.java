/*
 * Converts a point between geographic longitude/latitude and the GRS80 central-origin TM plane
 * through fislib's geotrans. It supports copies between the same type and GEO↔TM conversions, and
 * any other pair throws IllegalArgumentException.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.geo.geotrans;

/**
 * 경위도(GEO, GRS80)와 평면직각좌표(GRS80 중부원점 TM) 사이의 변환.
 */
public class AppGeoTrans {
	public static final int GEO = 0;
	public static final int TM = 3;

	/** fislib geotrans 의 GRS80 중부원점 투영 코드 */
	private static final int PROJ_TM_GRS80_CENTRAL = 10310;

	public static AppGeoPoint convert(int srcType, int dstType, AppGeoPoint in) {
		if (srcType == dstType) {
			// A new point is returned even when no conversion is needed, so the result never
			// shares the input object.
			return new AppGeoPoint(in.getLon(), in.getLat());
		}
		// The geopoint is built with y first and x second. The result is read back as (out.y,
		// out.x), so the axis order is swapped on both sides of the call.
		geopoint pt = new geopoint(in.getLat(), in.getLon(), 0);
		geopoint out;
		if (srcType == GEO && dstType == TM) {
			out = geotrans.convertCoordProj(PROJ_TM_GRS80_CENTRAL, pt);
		} else if (srcType == TM && dstType == GEO) {
			out = geotrans.convertReverseCoordProj(PROJ_TM_GRS80_CENTRAL, pt);
		} else {
			throw new IllegalArgumentException("unsupported conversion " + srcType + " -> " + dstType);
		}
		return new AppGeoPoint(out.y, out.x);
	}
}
