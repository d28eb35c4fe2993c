/*
 * Holds the chosen ellipsoid, coordinate, projection, geoid and calibration codes with a map
 * object and two calibration parameter sets. init resets the codes and calls the map's own init.
 */
package com.quadaro.fislib.setup;

import com.quadaro.fislib.geo.CalibParameters;

public class coord {
	public map workMap = new map();
	
	public int	workEllipsoid = 10;
	public int	workCoord = 10100;
	public int	workProjection = 200;
	public int	workGeoid = 300;
	public int	workCalib = 100;
	
	/**
	 * Both parameter sets start null, and nothing here fills them.
	 */
	public CalibParameters parameter = null;
	public CalibParameters parameter_map = null;
	
	public coord(){
	}
	
	public void init() {
		workEllipsoid = 10;
		workCoord = 10100;
		// init sets 400 here, while the field starts at 200. A new object and one that has been
		// through init therefore differ in projection.
		workProjection = 400;
		workGeoid = 300;
		workCalib = 100;

		workMap.init();
	}
	
}
