/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: the active viewport (*ACTIVE) of the VPORT table, with
 * its view centre and view height.
 */
package org.dxfBuilder.tables;

import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class VPort {
	private final DXFPoint center;
	private final double height;

	public VPort(DXFPoint center, double height) {
		this.center = center;
		this.height = height;
	}

	public void write(StringBuilder out) {
		DXFFile.group(out, 0, "VPORT");
		DXFFile.group(out, 2, "*ACTIVE");
		DXFFile.group(out, 70, 0);
		DXFFile.group(out, 12, center.x);
		DXFFile.group(out, 22, center.y);
		DXFFile.group(out, 40, height);
		DXFFile.group(out, 41, 1.0);
	}
}
