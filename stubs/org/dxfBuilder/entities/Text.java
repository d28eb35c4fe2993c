/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a TEXT entity with its height, rotation (degrees) and
 * horizontal justification and vertical alignment (the DXF 72 and 73 codes).
 */
package org.dxfBuilder.entities;

import org.dxfBuilder.DXFEntity;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;

public class Text extends DXFEntity {
	private final String text;
	private final DXFPoint position;
	private double textHeight = 1;
	private double textRotation = 0;
	private int justification = 0;
	private int verticalAlignment = 0;

	public Text(String text, DXFPoint position) {
		this.text = text;
		this.position = position;
	}

	public void setTextHeight(double textHeight) {
		this.textHeight = textHeight;
	}

	public void setTextRotation(double textRotation) {
		this.textRotation = textRotation;
	}

	public void setJustification(int justification) {
		this.justification = justification;
	}

	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	@Override
	public void write(StringBuilder out) {
		writeStart(out, "TEXT");
		DXFFile.point(out, 10, position);
		DXFFile.group(out, 40, textHeight);
		DXFFile.group(out, 1, text);
		DXFFile.group(out, 50, textRotation);
		DXFFile.group(out, 72, justification);
		DXFFile.group(out, 73, verticalAlignment);
		// An aligned text is placed by its alignment point, here the same as its insertion point.
		if (justification != 0 || verticalAlignment != 0) DXFFile.point(out, 11, position);
	}
}
