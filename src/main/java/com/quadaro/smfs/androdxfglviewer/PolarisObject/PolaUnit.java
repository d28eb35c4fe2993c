package com.quadaro.smfs.androdxfglviewer.PolarisObject;

import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the screens draw over the drawing through Communicate (world coordinates), and the tap
 * modes: temporary points (event 4000) and ruler points (5000).
 */
public class PolaUnit {
	private boolean tempPointShow = false;
	private boolean daaTempPointShow = false;

	public final List<PolaPoint> points = new CopyOnWriteArrayList<>();
	public final List<PolaPoly> lines = new CopyOnWriteArrayList<>();
	public final List<PolaPoly> polyLines = new CopyOnWriteArrayList<>();
	public final List<PolaPoint> daaPoints = new CopyOnWriteArrayList<>();
	public final List<PolaPoly> daaLines = new CopyOnWriteArrayList<>();
	/** Overlay layers whose points are hidden. */
	public final Set<Integer> hiddenPointTypes = new HashSet<>();
	public boolean polyLineShow = true;

	/** From the current position to the stake-out target, dashed. */
	public PolaPoly guideLine = null;
	public boolean guideLineShow = false;
	public PolaPoly calcLine = null;
	public boolean calcLineShow = false;
	/** The current GNSS position. */
	public Vec3 gpsMarker = null;
	public boolean markerShow = true;
	/** The highlighted marker. */
	public PolaPoint selected = null;

	public boolean isTempPointShow() {
		return tempPointShow;
	}

	public void setTempPointShow(boolean show) {
		tempPointShow = show;
	}

	public boolean isDaaTempPointShow() {
		return daaTempPointShow;
	}

	public void setDaaTempPointShow(boolean show) {
		daaTempPointShow = show;
	}

	/** The nearest shown marker (not a text) within tol of world (x, y), or null. */
	public PolaPoint pickPoint(double x, double y, double tol) {
		PolaPoint best = null;
		for (PolaPoint p : points) {
			if (p.isTextOnly() || hiddenPointTypes.contains(p.getDataType())) continue;
			double d = Math.hypot(p.getCurPos().x - x, p.getCurPos().y - y);
			if (d <= tol) {
				tol = d;
				best = p;
			}
		}
		return best;
	}
}
