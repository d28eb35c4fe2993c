/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a CIRCLE entity of a centre and radius.
 */
package org.dxfBuilder.entities;

import org.dxfBuilder.DXFEntity;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class Circle extends DXFEntity {
	private final DXFPoint center;
	private final double radius;

	public Circle(DXFPoint center, double radius) {
		this.center = center;
		this.radius = radius;
	}

	@Override
	public void write(StringBuilder out) {
		writeStart(out, "CIRCLE");
		DXFFile.point(out, 10, center);
		DXFFile.group(out, 40, radius);
	}
}
