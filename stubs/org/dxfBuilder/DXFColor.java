/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: the colours they name, with their AutoCAD colour index.
 */
package org.dxfBuilder;

public enum DXFColor {
	RED(1), CYAN(4), BLUE(5);

	private final int colorCode;

	DXFColor(int colorCode) {
		this.colorCode = colorCode;
	}

	public int getColorCode() {
		return colorCode;
	}
}
