package com.quadaro.smfs.androdxfglviewer.PolarisObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

/**
 * A marker drawn over the drawing in world coordinates: its overlay layer (data type), the
 * index the screen gave it, a label and colour; a text-only one is a label without a marker.
 */
public class PolaPoint {
	private final int dataType;
	private final int index;
	private final Vec3 curPos;
	private final String name;
	private final int color;
	private final boolean textOnly;

	public PolaPoint(int dataType, int index, double x, double y, double z, String name, int color, boolean textOnly) {
		this.dataType = dataType;
		this.index = index;
		this.curPos = new Vec3(x, y, z);
		this.name = name == null ? "" : name;
		this.color = color;
		this.textOnly = textOnly;
	}

	public int getDataType() {
		return dataType;
	}

	public int getIndex() {
		return index;
	}

	public Vec3 getCurPos() {
		return curPos;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public boolean isTextOnly() {
		return textOnly;
	}
}
