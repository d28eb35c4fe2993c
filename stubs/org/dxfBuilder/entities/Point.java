/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a POINT entity.
 */
package org.dxfBuilder.entities;

import org.dxfBuilder.DXFEntity;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class Point extends DXFEntity {
	private final DXFPoint position;

	public Point(DXFPoint position) {
		this.position = position;
	}

	@Override
	public void write(StringBuilder out) {
		writeStart(out, "POINT");
		DXFFile.point(out, 10, position);
	}
}
