package com.quadaro.dcdxf.dcxxf;

/**
 * An entry of the LAYER table: name (group 2), colour index (62; negative when the layer is off)
 * and flags (70; bit 1 frozen).
 */
public class DCxxfTblLayer {
	private final String name;
	public int aci = 7;
	public int flags = 0;

	public DCxxfTblLayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
