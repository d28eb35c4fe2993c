/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: what every entity of the ENTITIES section shares, its
 * layer ("0") and colour (by layer unless set).
 */
package org.dxfBuilder;

public abstract class DXFEntity {
	private int colorNumber = 256;

	public void setColorNumber(int colorNumber) {
		this.colorNumber = colorNumber;
	}

	/** Writes the entity's group codes, starting with its type and common groups. */
	public abstract void write(StringBuilder out);

	protected void writeStart(StringBuilder out, String type) {
		DXFFile.group(out, 0, type);
		DXFFile.group(out, 8, "0");
		if (colorNumber != 256) DXFFile.group(out, 62, colorNumber);
	}
}
