/*
 * Holds display formats and antenna and offset values. The angle format gives two decimals, and
 * the distance and coordinate formats give three.
 */
package com.quadaro.fislib.setup;

import com.quadaro.fislib.geo.Parameters7;

public class displayvalue {
	public String PositionFormat = "ddd.mmss";
	/**
	 * These are String.format patterns; for example, 12.3456 prints as "12.35".
	 */
	public String angleFormat = "%.2f";
	public String distanceFormat = "%.3f";
	public String coordFormat = "%.3f";
	
	public Parameters7 calibParameter = null;
	public double offset_x = 0.0;
	public double offset_y = 0.0;
	public double offset_z = 0.0;
	public double antenna_h = 0.0;
	
	public double antenna_offset_h = 0.0;
	
	public displayvalue(){
		
	}
	
}
