package com.quadaro.smfs.androdxfglviewer.InterfaceMethod;

import com.quadaro.smfs.androdxfglviewer.Environment;

import java.util.Locale;

/** The zoom as the width of the view in the world, in metres (or km from 1000 m). */
public class ZoomRate {
	private final float scale;

	public ZoomRate(float scale) {
		this.scale = scale;
	}

	public String getZoomRate() {
		float m = Environment.calcZoomToMeter(scale);
		return m >= 1000 ? String.format(Locale.US, "%.2fkm", m / 1000) : String.format(Locale.US, "%.1fm", m);
	}
}
