/*
 * Holds a calibration file name, its raw data text and an untyped Vector of entries.
 */
package com.quadaro.fislib.setup;

import java.util.Vector;

public class calibvalue {
	public String calibFile = "";
	public String calibData = "";
	
	public Vector CalibList = new Vector();
	
	public calibvalue(){
		
	}
	
}
