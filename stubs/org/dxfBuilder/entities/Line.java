/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a LINE entity from start to end.
 */
package org.dxfBuilder.entities;

import org.dxfBuilder.DXFEntity;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class Line extends DXFEntity {
	private final DXFPoint start;
	private final DXFPoint end;

	public Line(DXFPoint start, DXFPoint end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void write(StringBuilder out) {
		writeStart(out, "LINE");
		DXFFile.point(out, 10, start);
		DXFFile.point(out, 11, end);
	}
}
