/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: an aligned DIMENSION entity measuring the distance
 * between two points, its dimension line through them and its text at their midpoint.
 */
package org.dxfBuilder.entities;

import org.dxfBuilder.DXFEntity;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class AlignedDimension extends DXFEntity {
	private final DXFPoint first;
	private final DXFPoint second;

	public AlignedDimension(DXFPoint first, DXFPoint second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void write(StringBuilder out) {
		writeStart(out, "DIMENSION");
		DXFFile.point(out, 10, second);
		DXFFile.point(out, 11, new DXFPoint((first.x + second.x) / 2, (first.y + second.y) / 2, (first.z + second.z) / 2));
		DXFFile.group(out, 70, 1);
		DXFFile.point(out, 13, first);
		DXFFile.point(out, 14, second);
	}
}
