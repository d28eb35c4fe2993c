/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a point in drawing units (z is 0 unless given).
 */
package org.dxfBuilder;

public class DXFPoint {
	public final double x;
	public final double y;
	public final double z;

	public DXFPoint(double x, double y) {
		this(x, y, 0);
	}

	public DXFPoint(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
